package me.brasavia.verus.compat.v1_15_R1.packets;

import me.brasavia.verus.compat.packets.VPacketPlayInSetCreativeSlot;

import net.minecraft.server.v1_15_R1.PacketPlayInSetCreativeSlot;

/**
 * Adapter whose typed accept copies nothing, so the inherited fields keep whatever values they
 * already had.
 */
public class SPacketPlayInSetCreativeSlot extends VPacketPlayInSetCreativeSlot {

    public void accept(PacketPlayInSetCreativeSlot slot) {
    }

    @Override
    public void accept(Object obj) {
        accept((PacketPlayInSetCreativeSlot) obj);
    }
}
