// Stand-in for the 1.7 server (NMS): an entity gets a potion effect.
package net.minecraft.server.v1_7_R4;

public class PacketPlayOutEntityEffect extends Packet {
    private int a;
    private byte b;
    private byte c;
    private short d;

    public PacketPlayOutEntityEffect() {
    }

    public PacketPlayOutEntityEffect(int a, byte b, byte c, short d) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }
}
