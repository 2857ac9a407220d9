/*
 * Wraps an outgoing attach packet: the id being attached, the leash byte and the target entity id.
 */
package me.brasavia.verus.compat.packets;

import me.brasavia.verus.compat.VPacket;

public abstract class VPacketPlayOutAttachEntity extends VPacket
{
    protected int attachId;
    protected byte leash;
    protected int entityId;
    
    public int getAttachId() {
        return this.attachId;
    }
    
    public byte getLeash() {
        return this.leash;
    }
    
    public int getEntityId() {
        return this.entityId;
    }
}
