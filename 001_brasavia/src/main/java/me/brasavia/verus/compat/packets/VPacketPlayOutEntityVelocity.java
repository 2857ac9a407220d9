/*
 * Wraps an outgoing entity velocity packet. The motion values stay as the raw integers decoded
 * from the packet.
 */
package me.brasavia.verus.compat.packets;

import me.brasavia.verus.compat.VPacket;

public abstract class VPacketPlayOutEntityVelocity extends VPacket
{
    protected int id;
    protected int motY;
    protected int motZ;
    protected int motX;
    
    public int getMotY() {
        return this.motY;
    }
    
    public int getMotX() {
        return this.motX;
    }
    
    public int getMotZ() {
        return this.motZ;
    }
    
    public int getId() {
        return this.id;
    }
}
