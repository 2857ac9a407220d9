// Stand-in for the 1.15 server (NMS): a client answers a keep-alive.
package net.minecraft.server.v1_15_R1;

public class PacketPlayInKeepAlive implements Packet<PacketListener> {
    private long a;

    public PacketPlayInKeepAlive() {
    }

    public PacketPlayInKeepAlive(long id) {
        this.a = id;
    }

    public long b() {
        return this.a;
    }
}
