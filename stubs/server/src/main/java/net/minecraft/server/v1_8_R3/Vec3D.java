// Stand-in for the 1.8 server (NMS): a vector.
package net.minecraft.server.v1_8_R3;

public class Vec3D {
    public final double a, b, c;

    public Vec3D(double a, double b, double c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
