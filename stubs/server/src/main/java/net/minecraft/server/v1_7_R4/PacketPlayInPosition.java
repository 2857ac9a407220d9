// Stand-in for the 1.7 server (NMS): a move packet with a position.
package net.minecraft.server.v1_7_R4;

public class PacketPlayInPosition extends PacketPlayInFlying {
    public PacketPlayInPosition(double x, double y, double stance, double z, boolean ground) {
        this.x = x;
        this.y = y;
        this.stance = stance;
        this.z = z;
        this.g = ground;
        this.hasPos = true;
    }
}
