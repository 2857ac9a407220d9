package me.brasavia.verus.compat.v1_15_R1.packets;

import me.brasavia.verus.compat.packets.VPacketPlayInPositionLook;

import net.minecraft.server.v1_15_R1.PacketPlayInFlying;

public class SPacketPlayInPositionLook extends VPacketPlayInPositionLook {

    @Override
    public void accept(Object obj) {
        accept((PacketPlayInFlying.PacketPlayInPositionLook) obj);
    }

    public void accept(PacketPlayInFlying.PacketPlayInPositionLook look) {
        x = look.a(0.0);
        y = look.b(0.0);
        z = look.c(0.0);
        yaw = look.a(0.0F);
        pitch = look.b(0.0F);
        ground = look.b();
        // The single table entry is " ".length(), which is 1, so both pos and look are always set
        // true for this packet.
        pos = flagValues[0] != 0;
        this.look = flagValues[0] != 0;
    }
    private static int[] flagValues;
    private static void initFlagValues() {
        flagValues = new int[1];
        flagValues[0] = " ".length();
    }
    static {
        initFlagValues();
    }
}
