/*
 * Fills the shared flying-packet fields from a 1.15 server packet. accept(Object) casts to
 * PacketPlayInFlying and forwards, so any other packet type throws ClassCastException.
 */
package me.brasavia.verus.compat.v1_15_R1.packets;

import me.brasavia.verus.compat.packets.VPacketPlayInFlying;

import net.minecraft.server.v1_15_R1.PacketPlayInFlying;

public class SPacketPlayInFlying extends VPacketPlayInFlying {

    @Override
    public void accept(Object obj) {
        accept((PacketPlayInFlying) obj);
    }

    public void accept(PacketPlayInFlying flying) {
        x = flying.a(0.0);
        y = flying.b(0.0);
        z = flying.c(0.0);
        yaw = flying.a(0.0F);
        pitch = flying.b(0.0F);
        ground = flying.b();
        // Both movement flags come from the same table entry, which the static initializer fills
        // before any instance exists.
        pos = flagValues[0] != 0;
        look = flagValues[0] != 0;
    }
    private static int[] flagValues;
    private static void initFlagValues() {
        flagValues = new int[1];
        flagValues[0] = (67 + 115 - 79 + 84 ^ 57 + 7 - -83 + 15) & (0x5c ^ 0x7e ^ (9 ^ 0x32) ^ -" ".length());
    }
    static {
        initFlagValues();
    }
}
