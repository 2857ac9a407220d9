package me.brasavia.verus.compat.v1_15_R1.packets;

import me.brasavia.verus.compat.packets.VPacketPlayInPosition;

import net.minecraft.server.v1_15_R1.PacketPlayInFlying;

public class SPacketPlayInPosition extends VPacketPlayInPosition {

    @Override
    public void accept(Object obj) {
        accept((PacketPlayInFlying.PacketPlayInPosition) obj);
    }

    public void accept(PacketPlayInFlying.PacketPlayInPosition position) {
        x = position.a(0.0);
        y = position.b(0.0);
        z = position.c(0.0);
        yaw = position.a(0.0F);
        pitch = position.b(0.0F);
        ground = position.b();
        // Entry 0 is " ".length(), which is 1, so pos is always true; look comes from entry 1 of
        // the same static table.
        pos = flagValues[0] != 0;
        look = flagValues[1] != 0;
    }
    private static int[] flagValues;
    private static void initFlagValues() {
        flagValues = new int[2];
        flagValues[0] = " ".length();
        flagValues[1] = (0x33 ^ 0x52) & ~(0xa5 ^ 0xc4);
    }
    static {
        initFlagValues();
    }
}
