package me.brasavia.verus.check.handler;

import me.brasavia.verus.compat.packets.VPacketPlayOutPosition;

/**
 * A check told of every teleport the server sends the player.
 */
public interface TeleportCheck {
    /**
     * An interface, so a check can take it on beside its Check superclass.
     */
    void handle(VPacketPlayOutPosition packet, long timestamp);
}
