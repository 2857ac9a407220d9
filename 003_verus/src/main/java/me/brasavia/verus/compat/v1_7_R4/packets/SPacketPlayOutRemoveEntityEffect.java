package me.brasavia.verus.compat.v1_7_R4.packets;

import me.brasavia.verus.compat.packets.VPacketPlayOutRemoveEntityEffect;
import me.brasavia.verus.data.transaction.effects.EffectUpdate;
import me.brasavia.verus.util.java.SafeReflection;

import net.minecraft.server.v1_7_R4.PacketPlayOutRemoveEntityEffect;

public class SPacketPlayOutRemoveEntityEffect extends VPacketPlayOutRemoveEntityEffect {
    public void accept(PacketPlayOutRemoveEntityEffect packet) {
        this.id = (Integer) SafeReflection.getField(packet, "a");
        this.effect = (Integer) SafeReflection.getField(packet, "b");
    }

    @Override
    public EffectUpdate toEffect() {
        // Always null on this version, so callers of toEffect must allow for a missing update.
        return null;
    }

    @Override
    public void accept(Object obj) {
        accept((PacketPlayOutRemoveEntityEffect) obj);
    }
}
