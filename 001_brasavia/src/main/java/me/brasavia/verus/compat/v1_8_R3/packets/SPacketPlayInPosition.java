/*
 * Adapts the position form of the movement packet, copying all eight values through the inherited
 * getters, including yaw and pitch.
 */
package me.brasavia.verus.compat.v1_8_R3.packets;

import me.brasavia.verus.compat.packets.VPacketPlayInPosition;

import net.minecraft.server.v1_8_R3.PacketPlayInFlying;

public class SPacketPlayInPosition extends VPacketPlayInPosition {

	@Override
	public void accept(Object obj) {
		this.accept((PacketPlayInFlying.PacketPlayInPosition) obj);
	}

	public void accept(PacketPlayInFlying.PacketPlayInPosition packet) {
		this.x = packet.a();
		this.y = packet.b();
		this.z = packet.c();
		this.yaw = packet.d();
		this.pitch = packet.e();
		this.ground = packet.f();
		this.pos = packet.g();
		this.look = packet.h();
	}
}
