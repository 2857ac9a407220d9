package me.brasavia.verus.compat.v1_8_R3.packets;

import me.brasavia.verus.compat.packets.VPacketPlayInLook;

import net.minecraft.server.v1_8_R3.PacketPlayInFlying;

public class SPacketPlayInLook extends VPacketPlayInLook {

	public void accept(PacketPlayInFlying.PacketPlayInLook obj) {
		this.x = obj.a();
		this.y = obj.b();
		this.z = obj.c();
		this.yaw = obj.d();
		this.pitch = obj.e();
		this.ground = obj.f();
		this.pos = obj.g();
		this.look = obj.h();
	}

	@Override
	public void accept(Object obj) {
		this.accept((PacketPlayInFlying.PacketPlayInLook) obj);
	}

}
