package me.brasavia.verus.compat.v1_7_R4.packets;

import me.brasavia.verus.compat.packets.VPacketPlayOutNamedEntitySpawn;
import me.brasavia.verus.util.java.SafeReflection;

import net.minecraft.server.v1_7_R4.PacketPlayOutNamedEntitySpawn;

public class SPacketPlayOutNamedEntitySpawn extends VPacketPlayOutNamedEntitySpawn {
    public void accept(PacketPlayOutNamedEntitySpawn packet) {
        this.id = (Integer) SafeReflection.getField(packet, "a");
        // Field b is skipped; positions come in 32nds of a block, so -64 / 32.0 gives -2.0.
        this.x = (Integer) SafeReflection.getField(packet, "c") / 32.0;
        this.y = (Integer) SafeReflection.getField(packet, "d") / 32.0;
        this.z = (Integer) SafeReflection.getField(packet, "e") / 32.0;
        this.yaw = (Byte) SafeReflection.getField(packet, "f");
        this.pitch = (Byte) SafeReflection.getField(packet, "g");
    }

    @Override
    public void accept(Object obj) {
        accept((PacketPlayOutNamedEntitySpawn) obj);
    }
}
