/*
 * Stores the slot number from a held-item-slot packet on the shared wrapper.
 */
package me.brasavia.verus.compat.v1_8_R3.packets;

import me.brasavia.verus.compat.packets.VPacketPlayInHeldItemSlot;

import net.minecraft.server.v1_8_R3.PacketPlayInHeldItemSlot;

public class SPacketPlayInHeldItemSlot extends VPacketPlayInHeldItemSlot {
    public void accept(PacketPlayInHeldItemSlot packet) {
        this.slot = packet.a();
    }

    @Override
    public void accept(Object obj) {
        this.accept((PacketPlayInHeldItemSlot)obj);
    }
}
