package me.brasavia.verus.compat.v1_7_R4.packets;

import me.brasavia.verus.compat.packets.VPacketPlayOutEntityVelocity;
import me.brasavia.verus.util.java.SafeReflection;

import net.minecraft.server.v1_7_R4.PacketPlayOutEntityVelocity;

public class SPacketPlayOutEntityVelocity extends VPacketPlayOutEntityVelocity {
    public void accept(PacketPlayOutEntityVelocity packet) {
        this.id = (Integer) SafeReflection.getField(packet, "a");
        // Kept in the packet's units; PlayerData divides by 8000 to get blocks, so 4000 becomes
        // 0.5.
        this.motX = (Integer) SafeReflection.getField(packet, "b");
        this.motY = (Integer) SafeReflection.getField(packet, "c");
        this.motZ = (Integer) SafeReflection.getField(packet, "d");
    }

    @Override
    public void accept(Object obj) {
        accept((PacketPlayOutEntityVelocity) obj);
    }
}
