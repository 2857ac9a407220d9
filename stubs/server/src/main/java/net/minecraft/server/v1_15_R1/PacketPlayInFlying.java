// Stand-in for the 1.15 server (NMS): a client's move (flying) packet, a plain holder of its fields.
package net.minecraft.server.v1_15_R1;

public class PacketPlayInFlying implements Packet<PacketListener> {
    protected double x;
    protected double y;
    protected double z;
    protected float yaw;
    protected float pitch;
    protected boolean f;
    protected boolean hasPos;
    protected boolean hasLook;

    public PacketPlayInFlying() {
    }

    public PacketPlayInFlying(boolean ground) {
        this.f = ground;
    }

    public double a(double x) {
        return this.hasPos ? this.x : x;
    }

    public double b(double y) {
        return this.hasPos ? this.y : y;
    }

    public double c(double z) {
        return this.hasPos ? this.z : z;
    }

    public float a(float yaw) {
        return this.hasLook ? this.yaw : yaw;
    }

    public float b(float pitch) {
        return this.hasLook ? this.pitch : pitch;
    }

    public boolean b() {
        return this.f;
    }

    public static class PacketPlayInPosition extends PacketPlayInFlying {
        public PacketPlayInPosition(double x, double y, double z, boolean ground) {
            this.x = x;
            this.y = y;
            this.z = z;
            this.f = ground;
            this.hasPos = true;
        }
    }

    public static class PacketPlayInLook extends PacketPlayInFlying {
        public PacketPlayInLook(float yaw, float pitch, boolean ground) {
            this.yaw = yaw;
            this.pitch = pitch;
            this.f = ground;
            this.hasLook = true;
        }
    }

    public static class PacketPlayInPositionLook extends PacketPlayInFlying {
        public PacketPlayInPositionLook(double x, double y, double z, float yaw, float pitch, boolean ground) {
            this.x = x;
            this.y = y;
            this.z = z;
            this.yaw = yaw;
            this.pitch = pitch;
            this.f = ground;
            this.hasPos = true;
            this.hasLook = true;
        }
    }
}
