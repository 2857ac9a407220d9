package me.brasavia.verus.data.client;

/**
 * Mutable holder. Neither the constructor nor the setters check for null, so brand and type may be
 * null.
 */
public class ClientData {

   private String brand;
   private ClientType type;

   public String getBrand() {
      return this.brand;
   }

   public void setBrand(final String brand) {
      this.brand = brand;
   }

   public ClientType getType() {
      return this.type;
   }

   public void setType(final ClientType type) {
      this.type = type;
   }

   public ClientData(final String brand, final ClientType type) {
      this.brand = brand;
      this.type = type;
   }
}
