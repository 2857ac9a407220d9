/*
 * Mutable holder for a client's brand string and ClientType; the constructor sets both, and each
 * setter replaces one without checking for null.
 */
package me.brasavia.verus.data.client;

public class ClientData {

    private String brand;
    private ClientType type;

    public String getBrand() {
        return brand;
    }

    public ClientData(String brand, ClientType type) {
        this.brand = brand;
        this.type = type;
    }

    public void setType(ClientType type) {
        this.type = type;
    }

    public ClientType getType() {
        return type;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }
}
