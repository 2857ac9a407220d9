/*
 * Adapts explosion packets to the shared type: the untyped accept casts its argument and passes it
 * to the typed accept, which leaves this object unchanged.
 */
package me.brasavia.verus.compat.v1_8_R3.packets;

import me.brasavia.verus.compat.packets.VPacketPlayOutExplosion;

import net.minecraft.server.v1_8_R3.PacketPlayOutExplosion;

public class SPacketPlayOutExplosion extends VPacketPlayOutExplosion {

    public void accept(PacketPlayOutExplosion explosion) {
    }

    @Override
    public void accept(Object object) {
        this.accept((PacketPlayOutExplosion)object);
    }
}
