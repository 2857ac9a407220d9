// Stand-in for the 1.7 server (NMS): an entity's velocity.
package net.minecraft.server.v1_7_R4;

public class PacketPlayOutEntityVelocity extends Packet {
    private int a;
    private int b;
    private int c;
    private int d;

    public PacketPlayOutEntityVelocity() {
    }

    /**
     * Takes ints that are already scaled; the server's class takes doubles, clamps each to ±3.9
     * and multiplies it by 8000, so 0.5 gives 4000.
     */
    public PacketPlayOutEntityVelocity(int a, int b, int c, int d) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }
}
