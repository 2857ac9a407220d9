// Stand-in for the 1.7 server (NMS): a client's move (flying) packet, a plain holder of its fields.
package net.minecraft.server.v1_7_R4;

public class PacketPlayInFlying extends Packet {
    protected double x;
    protected double y;
    protected double z;
    protected double stance;
    protected float yaw;
    protected float pitch;
    protected boolean g;
    protected boolean hasPos;
    protected boolean hasLook;

    public PacketPlayInFlying() {
    }

    public PacketPlayInFlying(boolean ground) {
        this.g = ground;
    }

    /**
     * Stance lacks a getter here, unlike the server's f().
     */
    public double c() {
        return this.x;
    }

    public double d() {
        return this.y;
    }

    public double e() {
        return this.z;
    }

    public float g() {
        return this.yaw;
    }

    public float h() {
        return this.pitch;
    }

    public boolean i() {
        return this.g;
    }

    public boolean j() {
        return this.hasPos;
    }

    public boolean k() {
        return this.hasLook;
    }
}
