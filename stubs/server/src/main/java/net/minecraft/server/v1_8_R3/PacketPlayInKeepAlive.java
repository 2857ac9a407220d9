// Stand-in for the 1.8 server (NMS): a client answers a keep-alive.
package net.minecraft.server.v1_8_R3;

public class PacketPlayInKeepAlive implements Packet<PacketListener> {
    private int a;

    public PacketPlayInKeepAlive() {
    }

    public PacketPlayInKeepAlive(int id) {
        this.a = id;
    }

    public int a() {
        return this.a;
    }
}
