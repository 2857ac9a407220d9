/*
 * Adapts the look form of the movement packet, copying all eight values read through its inherited
 * getters, including coordinates.
 */
package me.brasavia.verus.compat.v1_8_R3.packets;

import me.brasavia.verus.compat.packets.VPacketPlayInLook;

import net.minecraft.server.v1_8_R3.PacketPlayInFlying;

public class SPacketPlayInLook extends VPacketPlayInLook {

	public void accept(PacketPlayInFlying.PacketPlayInLook packet) {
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
		this.accept((PacketPlayInFlying.PacketPlayInLook) obj);
	}

}
