/*
 * Wraps explosion packets for the shared handler; the typed accept reads nothing, so the wrapper
 * keeps whatever values its superclass sets.
 */
package me.brasavia.verus.compat.v1_15_R1.packets;

import me.brasavia.verus.compat.packets.VPacketPlayOutExplosion;

import net.minecraft.server.v1_15_R1.PacketPlayOutExplosion;

public class SPacketPlayOutExplosion extends VPacketPlayOutExplosion {
    public void accept(PacketPlayOutExplosion packet) {
    }

    @Override
    public void accept(Object o) {
        this.accept((PacketPlayOutExplosion) o);
    }
}
