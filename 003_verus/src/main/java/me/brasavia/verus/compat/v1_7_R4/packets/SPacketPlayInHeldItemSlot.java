package me.brasavia.verus.compat.v1_7_R4.packets;

import me.brasavia.verus.compat.packets.VPacketPlayInHeldItemSlot;

import net.minecraft.server.v1_7_R4.PacketPlayInHeldItemSlot;

public class SPacketPlayInHeldItemSlot extends VPacketPlayInHeldItemSlot {
    public void accept(PacketPlayInHeldItemSlot packet) {
        // The slot is copied as the packet gives it, with no range check here.
        this.slot = packet.c();
    }

    @Override
    public void accept(Object obj) {
        accept((PacketPlayInHeldItemSlot) obj);
    }
}
