/*
 * Adapts the arm-animation packet to the shared wrapper; the typed accept only receives the cast
 * packet and sets no field.
 */
package me.brasavia.verus.compat.v1_8_R3.packets;

import me.brasavia.verus.compat.packets.VPacketPlayInArmAnimation;

import net.minecraft.server.v1_8_R3.PacketPlayInArmAnimation;

public class SPacketPlayInArmAnimation extends VPacketPlayInArmAnimation {
    @Override
    public void accept(Object obj) {
        this.accept((PacketPlayInArmAnimation)obj);
    }

    public void accept(PacketPlayInArmAnimation packet) {
    }
}
