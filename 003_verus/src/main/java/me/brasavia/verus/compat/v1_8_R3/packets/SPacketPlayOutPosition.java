package me.brasavia.verus.compat.v1_8_R3.packets;

import java.util.EnumSet;
import java.util.Set;

import me.brasavia.verus.compat.packets.VPacketPlayOutPosition;
import me.brasavia.verus.util.java.SafeReflection;

import net.minecraft.server.v1_8_R3.PacketPlayOutPosition;

public class SPacketPlayOutPosition extends VPacketPlayOutPosition {
    public void accept(PacketPlayOutPosition packet) {
        this.x = (Double) SafeReflection.getField(packet, "a");
        this.y = (Double) SafeReflection.getField(packet, "b");
        this.z = (Double) SafeReflection.getField(packet, "c");
        this.yaw = (Float) SafeReflection.getField(packet, "d");
        this.pitch = (Float) SafeReflection.getField(packet, "e");
        // the flags mark the coordinates that are relative to where the player is
        this.flags = EnumSet.noneOf(TeleportFlag.class);
        for (Enum<?> flag : (Set<Enum<?>>) SafeReflection.getField(packet, "f")) {
            // Maps by ordinal, so TeleportFlag must list its constants in the server enum's order,
            // or a flag lands on the wrong coordinate.
            this.flags.add(TeleportFlag.values()[flag.ordinal()]);
        }
    }

    @Override
    public void accept(Object obj) {
        accept((PacketPlayOutPosition) obj);
    }
}
