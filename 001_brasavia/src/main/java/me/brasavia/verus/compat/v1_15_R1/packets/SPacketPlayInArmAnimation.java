/*
 * Adapts the server's arm-animation packet to the shared wrapper, though the typed accept copies
 * nothing from it.
 */
package me.brasavia.verus.compat.v1_15_R1.packets;

import me.brasavia.verus.compat.packets.VPacketPlayInArmAnimation;

import net.minecraft.server.v1_15_R1.PacketPlayInArmAnimation;

public class SPacketPlayInArmAnimation extends VPacketPlayInArmAnimation {

    @Override
    public void accept(Object o) {
        // The cast throws ClassCastException if handed any other packet type.
        this.accept((PacketPlayInArmAnimation) o);
    }

    public void accept(PacketPlayInArmAnimation packetPlayInAnimation) {

    }
}
