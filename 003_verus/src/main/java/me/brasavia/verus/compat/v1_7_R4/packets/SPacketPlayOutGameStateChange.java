package me.brasavia.verus.compat.v1_7_R4.packets;

import me.brasavia.verus.compat.packets.VPacketPlayOutGameStateChange;
import me.brasavia.verus.util.java.SafeReflection;

import net.minecraft.server.v1_7_R4.PacketPlayOutGameStateChange;

public class SPacketPlayOutGameStateChange extends VPacketPlayOutGameStateChange {
    public void accept(PacketPlayOutGameStateChange packet) {
        // The int and the float are kept raw; what a setting number means is left to the code that
        // reads it.
        this.setting = (Integer) SafeReflection.getField(packet, "b");
        this.value = (Float) SafeReflection.getField(packet, "c");
    }

    @Override
    public void accept(Object obj) {
        accept((PacketPlayOutGameStateChange) obj);
    }
}
