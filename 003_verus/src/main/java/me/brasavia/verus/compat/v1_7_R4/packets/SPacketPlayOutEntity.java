package me.brasavia.verus.compat.v1_7_R4.packets;

import me.brasavia.verus.compat.packets.VPacketPlayOutEntity;
import me.brasavia.verus.util.java.SafeReflection;

import net.minecraft.server.v1_7_R4.PacketPlayOutEntity;
import net.minecraft.server.v1_7_R4.PacketPlayOutRelEntityMove;
import net.minecraft.server.v1_7_R4.PacketPlayOutRelEntityMoveLook;

public class SPacketPlayOutEntity extends VPacketPlayOutEntity {
    public void accept(PacketPlayOutEntity packet) {
        this.id = (Integer) SafeReflection.getField(packet, "a");
        // These bytes are kept as the packet holds them; they are not divided into blocks here.
        this.x = (Byte) SafeReflection.getField(packet, "b");
        this.y = (Byte) SafeReflection.getField(packet, "c");
        this.z = (Byte) SafeReflection.getField(packet, "d");
        this.yaw = (Byte) SafeReflection.getField(packet, "e");
        this.pitch = (Byte) SafeReflection.getField(packet, "f");
        this.look = (Boolean) SafeReflection.getField(packet, "g");
        // pos comes from the packet's subclass: only the two relative-move kinds count as carrying
        // a position change.
        this.pos = packet instanceof PacketPlayOutRelEntityMove || packet instanceof PacketPlayOutRelEntityMoveLook;
    }

    @Override
    public void accept(Object obj) {
        accept((PacketPlayOutEntity) obj);
    }
}
