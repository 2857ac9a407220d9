/*
 * Wraps an outgoing player-spawn packet. Setters let callers change the id, position and rotation
 * after decoding, and toLocation turns the position into a PacketLocation.
 */
package me.brasavia.verus.compat.packets;

import me.brasavia.verus.compat.VPacket;
import me.brasavia.verus.util.PacketLocation;

public abstract class VPacketPlayOutNamedEntitySpawn extends VPacket
{
    protected int id;
    protected byte yaw;
    protected byte pitch;
    protected double x;
    protected double z;
    protected double y;
    
    public void setZ(final double z) {
        this.z = z;
    }
    
    public void setId(final int id) {
        this.id = id;
    }
    
    public PacketLocation toLocation() {
        // The first argument is the time when this is called, so two calls give different values.
        // Only x, y and z are passed; yaw and pitch are not.
        return new PacketLocation(System.currentTimeMillis(), Long.MAX_VALUE, this.x, this.y, this.z);
    }
    
    public void setY(final double y) {
        this.y = y;
    }
    
    public byte getYaw() {
        return this.yaw;
    }
    
    public double getY() {
        return this.y;
    }
    
    public void setPitch(final byte pitch) {
        this.pitch = pitch;
    }
    
    public double getZ() {
        return this.z;
    }
    
    public int getId() {
        return this.id;
    }
    
    public void setX(final double x) {
        this.x = x;
    }
    
    public double getX() {
        return this.x;
    }
    
    public void setYaw(final byte yaw) {
        this.yaw = yaw;
    }
    
    public byte getPitch() {
        return this.pitch;
    }
}
