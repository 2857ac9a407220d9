// Stand-in for the 1.8 server (NMS): a client's move (flying) packet, a plain holder of its fields.
package net.minecraft.server.v1_8_R3;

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

    public double a() {
        return this.x;
    }

    public double b() {
        return this.y;
    }

    public double c() {
        return this.z;
    }

    public float d() {
        return this.yaw;
    }

    public float e() {
        return this.pitch;
    }

    public boolean f() {
        return this.f;
    }

    public boolean g() {
        return this.hasPos;
    }

    public boolean h() {
        return this.hasLook;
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
