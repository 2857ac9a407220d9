// Stand-in for the 1.7 server (NMS): an entity moves or turns by a little.
package net.minecraft.server.v1_7_R4;

public class PacketPlayOutEntity extends Packet {
    private int a;
    private byte b;
    private byte c;
    private byte d;
    private byte e;
    private byte f;
    private boolean g;

    public PacketPlayOutEntity() {
    }

    public PacketPlayOutEntity(int a, byte b, byte c, byte d, byte e, byte f, boolean g) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
    }
}
