package me.brasavia.verus.compat.v1_7_R4.packets;

import me.brasavia.verus.compat.packets.VPacketPlayOutEntityTeleport;
import me.brasavia.verus.util.java.SafeReflection;

import net.minecraft.server.v1_7_R4.PacketPlayOutEntityTeleport;

public class SPacketPlayOutEntityTeleport extends VPacketPlayOutEntityTeleport {
    public void accept(PacketPlayOutEntityTeleport packet) {
        this.id = (Integer) SafeReflection.getField(packet, "a");
        // Positions come in 32nds of a block, so dividing gives blocks: for example, 3216 / 32.0 =
        // 100.5.
        this.x = (Integer) SafeReflection.getField(packet, "b") / 32.0;
        this.y = (Integer) SafeReflection.getField(packet, "c") / 32.0;
        this.z = (Integer) SafeReflection.getField(packet, "d") / 32.0;
        this.yaw = (Byte) SafeReflection.getField(packet, "e");
        this.pitch = (Byte) SafeReflection.getField(packet, "f");
    }

    @Override
    public void accept(Object obj) {
        accept((PacketPlayOutEntityTeleport) obj);
    }
}
