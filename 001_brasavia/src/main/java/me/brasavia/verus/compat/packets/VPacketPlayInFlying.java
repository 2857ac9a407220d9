/*
 * Wraps an incoming player movement packet. Flags tell which parts the client sent, and from
 * merges those parts onto the last known location.
 */
package me.brasavia.verus.compat.packets;

import me.brasavia.verus.compat.VPacket;
import me.brasavia.verus.verus2.data.player.PacketLocation;

public abstract class VPacketPlayInFlying extends VPacket {

    protected boolean look;
    protected boolean pos;
    protected boolean ground;
    protected float yaw;
    protected double y;
    protected double z;
    protected float pitch;
    protected double x;

    public boolean isPos() {
        return this.pos;
    }

    public boolean isLook() {
        return this.look;
    }

    public double getX() {
        return this.x;
    }

    public float getPitch() {
        return this.pitch;
    }

    public boolean isGround() {
        return this.ground;
    }

    public double getY() {
        return this.y;
    }

    public double getZ() {
        return this.z;
    }

    /**
     * Builds the next location. Coordinates come from this packet only when pos is set, and yaw
     * and pitch only when look is set; all other values are copied from packetLocation. For
     * example, with pos false and look true, x, y and z are kept from packetLocation while the
     * rotation is new. packetLocation may only be null if both flags are set. The ground, pos and
     * look flags always come from this packet.
     */
    public PacketLocation from(final PacketLocation packetLocation) {
        double x;
        double y;
        double z;
        if (isNonZero(this.pos ? 1 : 0)) {
            x = this.x;
            y = this.y;
            z = this.z;
            "".length();
            if (4 == 1) {
                return null;
            }
        }
        else {
            x = packetLocation.getX();
            y = packetLocation.getY();
            z = packetLocation.getZ();
        }
        float yaw;
        float pitch;
        if (isNonZero(this.look ? 1 : 0)) {
            yaw = this.yaw;
            pitch = this.pitch;
            "".length();
            if (1 < 0) {
                return null;
            }
        }
        else {
            yaw = packetLocation.getYaw();
            pitch = packetLocation.getPitch();
        }
        return new PacketLocation(x, y, z, yaw, pitch, this.ground, this.pos, this.look);
    }

    public float getYaw() {
        return this.yaw;
    }

    private static boolean isNonZero(final int n) {
        return n != 0;
    }
}
