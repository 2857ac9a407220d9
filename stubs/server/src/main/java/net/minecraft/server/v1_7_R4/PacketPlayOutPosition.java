// Stand-in for the 1.7 server (NMS): the server puts the player somewhere.
package net.minecraft.server.v1_7_R4;

public class PacketPlayOutPosition extends Packet {
    private double a;
    private double b;
    private double c;
    private float d;
    private float e;
    private boolean f;

    public PacketPlayOutPosition() {
    }

    public PacketPlayOutPosition(double a, double b, double c, float d, float e, boolean f) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
    }
}
