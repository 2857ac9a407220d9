/*
 * Adapts the creative-slot packet to the shared wrapper; the typed accept only receives the cast
 * packet and sets no field.
 */
package me.brasavia.verus.compat.v1_8_R3.packets;

import me.brasavia.verus.compat.packets.VPacketPlayInSetCreativeSlot;

import net.minecraft.server.v1_8_R3.PacketPlayInSetCreativeSlot;

public class SPacketPlayInSetCreativeSlot extends VPacketPlayInSetCreativeSlot {
    public void accept(PacketPlayInSetCreativeSlot packet) {
    }

    @Override
    public void accept(Object obj) {
        this.accept((PacketPlayInSetCreativeSlot)obj);
    }
}
