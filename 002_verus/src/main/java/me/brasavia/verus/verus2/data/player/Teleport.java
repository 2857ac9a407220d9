/*
 * Records one server-sent position with its teleport flags, tick count and time. It tells whether
 * an incoming flying packet echoes that position exactly, and it converts the position into a
 * PacketLocation.
 */
package me.brasavia.verus.verus2.data.player;

import java.util.Set;

import lombok.AllArgsConstructor;
import lombok.Getter;
import me.brasavia.verus.compat.packets.VPacketPlayInFlying;
import me.brasavia.verus.compat.packets.VPacketPlayOutPosition;

@Getter
@AllArgsConstructor
public class Teleport {

    private final double x, y, z;
    private final float yaw, pitch;
    private final Set<VPacketPlayOutPosition.TeleportFlag> flags;

    private final int ticks;
    private final long time;

    @SuppressWarnings("SimplifiableIfStatement")
    public boolean matches(VPacketPlayInFlying location) {
        // Only a packet that carries both position and look and is not on ground can count as the
        // reply.
        if (location.isGround() || !location.isPos() || !location.isLook()) {
            return false;
        }
        // All five values must match exactly; any rounding on the client side makes this false.
        return location.getX() == x &&
                location.getY() == y &&
                location.getZ() == z &&
                location.getYaw() == yaw &&
                location.getPitch() == pitch;
    }

    public PacketLocation toLocation() {
        // The result has ground false and pos and look true, with teleport left false.
        return new PacketLocation(x, y, z, yaw, pitch, false, true, true);
    }
}
