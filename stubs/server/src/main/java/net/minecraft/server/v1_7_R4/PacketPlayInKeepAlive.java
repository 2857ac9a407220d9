// Stand-in for the 1.7 server (NMS): a client answers a keep-alive.
package net.minecraft.server.v1_7_R4;

public class PacketPlayInKeepAlive extends Packet {
    private int a;

    public PacketPlayInKeepAlive() {
    }

    public PacketPlayInKeepAlive(int id) {
        this.a = id;
    }

    public int c() {
        return this.a;
    }
}
