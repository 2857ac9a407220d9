package me.brasavia.verus.compat.v1_7_R4.packets;

import java.util.EnumSet;

import me.brasavia.verus.compat.packets.VPacketPlayOutPosition;
import me.brasavia.verus.util.java.SafeReflection;

import net.minecraft.server.v1_7_R4.PacketPlayOutPosition;

public class SPacketPlayOutPosition extends VPacketPlayOutPosition {
    public void accept(PacketPlayOutPosition packet) {
        // Each field is cast to the boxed type it should hold; a field of another type throws
        // ClassCastException out of accept.
        this.x = (Double) SafeReflection.getField(packet, "a");
        this.y = (Double) SafeReflection.getField(packet, "b");
        this.z = (Double) SafeReflection.getField(packet, "c");
        this.yaw = (Float) SafeReflection.getField(packet, "d");
        this.pitch = (Float) SafeReflection.getField(packet, "e");
        // the 1.7 server's teleports are absolute: no relative flags
        this.flags = EnumSet.noneOf(VPacketPlayOutPosition.TeleportFlag.class);
    }

    @Override
    public void accept(Object obj) {
        accept((PacketPlayOutPosition) obj);
    }
}
