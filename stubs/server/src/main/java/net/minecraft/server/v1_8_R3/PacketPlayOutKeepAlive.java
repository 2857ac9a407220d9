// Stand-in for the 1.8 server (NMS): a keep-alive the server sends a client.
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutKeepAlive implements Packet<PacketListener> {
    private int a;

    public PacketPlayOutKeepAlive() {
    }

    public PacketPlayOutKeepAlive(int id) {
        this.a = id;
    }
}
