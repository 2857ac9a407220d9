package me.brasavia.verus.compat.v1_15_R1.packets;

import me.brasavia.verus.compat.packets.VPacketPlayInHeldItemSlot;

import net.minecraft.server.v1_15_R1.PacketPlayInHeldItemSlot;

/**
 * Adapter that copies the selected hotbar slot into the shared packet type.
 */
public class SPacketPlayInHeldItemSlot extends VPacketPlayInHeldItemSlot {

    @Override
    public void accept(Object obj) {
        accept((PacketPlayInHeldItemSlot) obj);
    }

    public void accept(PacketPlayInHeldItemSlot held) {
        slot = held.b();
    }
}
