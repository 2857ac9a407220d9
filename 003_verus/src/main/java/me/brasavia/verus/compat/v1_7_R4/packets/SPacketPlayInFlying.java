package me.brasavia.verus.compat.v1_7_R4.packets;

import me.brasavia.verus.compat.packets.VPacketPlayInFlying;

import net.minecraft.server.v1_7_R4.PacketPlayInFlying;

public class SPacketPlayInFlying extends VPacketPlayInFlying {
    public void accept(PacketPlayInFlying packet) {
        this.x = packet.c();
        this.y = packet.d();
        this.z = packet.e();
        this.yaw = packet.g();
        this.pitch = packet.h();
        this.ground = packet.i();
        // Both flags are copied so the wrapper still tells which of position and look this packet
        // carried.
        this.pos = packet.j();
        this.look = packet.k();
    }

    @Override
    public void accept(Object obj) {
        accept((PacketPlayInFlying) obj);
    }
}
