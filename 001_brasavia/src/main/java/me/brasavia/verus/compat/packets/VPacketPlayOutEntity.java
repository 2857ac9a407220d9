/*
 * Wraps an outgoing relative entity move. The integer deltas are in fixed-point units, and move
 * turns them into block offsets using a divider picked from the server version.
 */
package me.brasavia.verus.compat.packets;

import me.brasavia.verus.compat.NMSManager;
import me.brasavia.verus.compat.ServerVersion;
import me.brasavia.verus.compat.VPacket;
import me.brasavia.verus.util.PacketLocation;

public abstract class VPacketPlayOutEntity extends VPacket
{
    /**
     * 4096 on versions after v1_8_R3 and 32 otherwise. It is fixed at construction, so NMSManager
     * must already be set up.
     */
    private final double divider;
    protected int z;
    protected int x;
    protected int id;
    protected byte pitch;
    protected byte yaw;
    protected boolean ground;
    protected int y;
    protected boolean look;
    
    public int getId() {
        return this.id;
    }
    
    public int getZ() {
        return this.z;
    }
    
    public VPacketPlayOutEntity() {
        double divider;
        if (isNonZero(NMSManager.getInstance().getServerVersion().after(ServerVersion.v1_8_R3) ? 1 : 0)) {
            divider = 4096.0;
            "  ".length();
            if (1 < 1) {
                throw null;
            }
        }
        else {
            divider = 32.0;
        }
        this.divider = divider;
    }
    
    public byte getYaw() {
        return this.yaw;
    }
    
    public boolean isGround() {
        return this.ground;
    }
    
    public byte getPitch() {
        return this.pitch;
    }
    
    public int getY() {
        return this.y;
    }
    
    public int getX() {
        return this.x;
    }
    
    public double getDivider() {
        return this.divider;
    }
    
    public boolean isLook() {
        return this.look;
    }
    
    public PacketLocation move(final PacketLocation packetLocation) {
        // Int divided by double gives a double, so fractions are kept. For example, x = 2048 with
        // divider 4096 gives 0.5; x = 16 with divider 32 also gives 0.5. The result is whatever
        // add returns.
        return packetLocation.add(this.x / this.divider, this.y / this.divider, this.z / this.divider);
    }
    
    private static boolean isNonZero(final int n) {
        return n != 0;
    }
}
