package me.brasavia.verus.compat.v1_15_R1.packets;

import me.brasavia.verus.compat.packets.VPacketPlayInLook;

import net.minecraft.server.v1_15_R1.PacketPlayInFlying;

public class SPacketPlayInLook extends VPacketPlayInLook {

    @Override
    public void accept(Object obj) {
        accept((PacketPlayInFlying.PacketPlayInLook) obj);
    }

    public void accept(PacketPlayInFlying.PacketPlayInLook look) {
        x = look.a(0.0);
        y = look.b(0.0);
        z = look.c(0.0);
        yaw = look.a(0.0F);
        pitch = look.b(0.0F);
        ground = look.b();
        // Both flags come from the static table. Entry 1 is " ".length(), which is 1, so look is
        // always true; pos depends on entry 0.
        pos = flagValues[0] != 0;
        this.look = flagValues[1] != 0;
    }
    private static int[] flagValues;
    private static void initFlagValues() {
        flagValues = new int[2];
        flagValues[0] = ((0x6B ^ 0x18 | (0x5E ^ 0x24)) & (" ".length() ^ 118 + 92 - 184 + 148 ^ -" ".length()) & (131 + 22 - 136 + 147 ^ 69 + 58 - -59 + 35 ^ -" ".length()));
        flagValues[1] = " ".length();
    }
    static {
        initFlagValues();
    }
}
