package me.brasavia.verus.compat.v1_15_R1.packets;

import me.brasavia.verus.compat.packets.VPacketPlayInTransaction;

import net.minecraft.server.v1_15_R1.PacketPlayInTransaction;

/**
 * Adapter that copies the transaction id into specialId.
 */
public class SPacketPlayInTransaction extends VPacketPlayInTransaction {

    @Override
    public void accept(Object obj) {
        accept((PacketPlayInTransaction) obj);
    }

    public void accept(PacketPlayInTransaction transaction) {
        id = transaction.c();
    }
}
