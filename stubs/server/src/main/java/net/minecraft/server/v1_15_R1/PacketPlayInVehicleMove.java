// Stand-in for the 1.15 server (NMS): a client moves the vehicle it rides.
package net.minecraft.server.v1_15_R1;

public class PacketPlayInVehicleMove implements Packet<PacketListener> {
    private double x, y, z;
    private float yaw, pitch;

    public PacketPlayInVehicleMove() {
    }

    public PacketPlayInVehicleMove(double x, double y, double z, float yaw, float pitch) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.yaw = yaw;
        this.pitch = pitch;
    }

    public double getX() {
        return this.x;
    }

    public double getY() {
        return this.y;
    }

    public double getZ() {
        return this.z;
    }

    public float getYaw() {
        return this.yaw;
    }

    public float getPitch() {
        return this.pitch;
    }
}
