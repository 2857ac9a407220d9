// Stand-in for the 1.7 server (NMS): a client answers a keep-alive.
package net.minecraft.server.v1_7_R4;

public class PacketPlayInKeepAlive extends Packet {
    private int a;

    public PacketPlayInKeepAlive() {
    }

    public PacketPlayInKeepAlive(int a) {
        this.a = a;
    }

    public int c() {
        return this.a;
    }
}
