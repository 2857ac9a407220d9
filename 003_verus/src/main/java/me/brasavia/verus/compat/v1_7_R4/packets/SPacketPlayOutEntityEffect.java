package me.brasavia.verus.compat.v1_7_R4.packets;

import me.brasavia.verus.compat.packets.VPacketPlayOutEntityEffect;
import me.brasavia.verus.util.java.SafeReflection;

import net.minecraft.server.v1_7_R4.PacketPlayOutEntityEffect;

public class SPacketPlayOutEntityEffect extends VPacketPlayOutEntityEffect {
    public void accept(PacketPlayOutEntityEffect packet) {
        this.id = (Integer) SafeReflection.getField(packet, "a");
        // The byte and short values widen into the wrapper's fields; PlayerData.track compares the
        // effect with the numbers 25 and 8.
        this.effect = (Byte) SafeReflection.getField(packet, "b");
        this.amplifier = (Byte) SafeReflection.getField(packet, "c");
        this.duration = (Short) SafeReflection.getField(packet, "d");
    }

    @Override
    public void accept(Object obj) {
        accept((PacketPlayOutEntityEffect) obj);
    }
}
