// Stand-in for the 1.7 server (NMS): an entity is put somewhere.
package net.minecraft.server.v1_7_R4;

public class PacketPlayOutEntityTeleport extends Packet {
    private int a;
    private int b;
    private int c;
    private int d;
    private byte e;
    private byte f;

    public PacketPlayOutEntityTeleport() {
    }

    public PacketPlayOutEntityTeleport(int a, int b, int c, int d, byte e, byte f) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
    }
}
