package me.brasavia.verus.compat.packets;

import me.brasavia.verus.compat.VPacket;
import me.brasavia.verus.compat.api.PacketHandler;

/** A client moves the vehicle it rides. */
public abstract class VPacketPlayInVehicleMove extends VPacket {
    protected double x;
    protected double y;
    protected double z;
    protected float yaw;
    protected float pitch;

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

    /**
     * The ordinal is taken like every other packet's, even though handle below passes the packet
     * to no one.
     */
    private static final int count = VPacket.count();

    @Override
    public int ordinal() {
        return count;
    }

    /**
     * Left empty, so PlayerData and the PacketHandler checks never see this packet; PacketCheck
     * instances still get it from CheckData.
     */
    @Override
    public void handle(PacketHandler handler) {
        // the check API has no handler for this packet
    }
}
