/*
 * Stores the identifier returned by the transaction packet's b() getter as the wrapper's id.
 */
package me.brasavia.verus.compat.v1_8_R3.packets;

import me.brasavia.verus.compat.packets.VPacketPlayInTransaction;

import net.minecraft.server.v1_8_R3.PacketPlayInTransaction;

public class SPacketPlayInTransaction extends VPacketPlayInTransaction {
    public void accept(PacketPlayInTransaction packet) {
        this.id = packet.b();
    }

    @Override
    public void accept(Object obj) {
        this.accept((PacketPlayInTransaction)obj);
    }
}
