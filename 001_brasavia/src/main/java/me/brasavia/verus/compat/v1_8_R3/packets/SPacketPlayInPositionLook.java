/*
 * Adapts the position-and-look form of the movement packet, copying coordinates, rotation, ground
 * flag and both pos and look flags.
 */
package me.brasavia.verus.compat.v1_8_R3.packets;

import me.brasavia.verus.compat.packets.VPacketPlayInPositionLook;

import net.minecraft.server.v1_8_R3.PacketPlayInFlying;

public class SPacketPlayInPositionLook extends VPacketPlayInPositionLook {

	public void accept(PacketPlayInFlying.PacketPlayInPositionLook packet) {
		this.x = packet.a();
		this.y = packet.b();
		this.z = packet.c();
		this.yaw = packet.d();
		this.pitch = packet.e();
		this.ground = packet.f();
		this.pos = packet.g();
		this.look = packet.h();
	}

	@Override
	public void accept(Object obj) {
		this.accept((PacketPlayInFlying.PacketPlayInPositionLook) obj);
	}
}
