// Stand-in for the 1.7 server (NMS): a packet, a plain holder of its fields.
package net.minecraft.server.v1_7_R4;

public class PacketPlayOutKeepAlive extends Packet {
    private int a;

    public PacketPlayOutKeepAlive() {
    }

    public PacketPlayOutKeepAlive(int id) {
        this.a = id;
    }
}
