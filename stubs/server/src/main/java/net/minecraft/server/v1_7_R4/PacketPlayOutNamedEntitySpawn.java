// Stand-in for the 1.7 server (NMS): a player comes into sight.
package net.minecraft.server.v1_7_R4;

public class PacketPlayOutNamedEntitySpawn extends Packet {
    private int a;
    private int c;
    private int d;
    private int e;
    private byte f;
    private byte g;

    public PacketPlayOutNamedEntitySpawn() {
    }

    /**
     * The server's constructor takes an EntityHuman rather than these values.
     */
    public PacketPlayOutNamedEntitySpawn(int a, int c, int d, int e, byte f, byte g) {
        this.a = a;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
    }
}
