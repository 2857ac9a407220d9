/*
 * Wraps an outgoing entity teleport with absolute double coordinates and byte rotation, and can
 * turn it into a PacketLocation.
 */
package me.brasavia.verus.compat.packets;

import me.brasavia.verus.compat.VPacket;
import me.brasavia.verus.util.PacketLocation;

public abstract class VPacketPlayOutEntityTeleport extends VPacket
{
    protected double x;
    protected int id;
    protected double z;
    protected double y;
    protected byte pitch;
    protected boolean ground;
    protected byte yaw;
    
    public boolean isGround() {
        return this.ground;
    }
    
    public byte getYaw() {
        return this.yaw;
    }
    
    public int getId() {
        return this.id;
    }
    
    /**
     * The caller supplies the first argument as n, unlike the spawn wrapper, which reads the
     * clock. Long.MAX_VALUE and the coordinates are passed as they are.
     */
    public PacketLocation toLocation(final long n) {
        return new PacketLocation(n, Long.MAX_VALUE, this.x, this.y, this.z);
    }
    
    public double getX() {
        return this.x;
    }
    
    public byte getPitch() {
        return this.pitch;
    }
    
    public double getZ() {
        return this.z;
    }
    
    public double getY() {
        return this.y;
    }
}
