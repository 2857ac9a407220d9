package me.brasavia.verus.compat.v1_8_R3.packets;

import java.math.BigInteger;

import me.brasavia.verus.compat.packets.VPacketPlayInKeepAlive;

import net.minecraft.server.v1_8_R3.PacketPlayInKeepAlive;

public class SPacketPlayInKeepAlive extends VPacketPlayInKeepAlive {
    public void accept(PacketPlayInKeepAlive packet) {
        // The 1.8 id is widened to BigInteger so every version gives the checks the same type.
        this.id = BigInteger.valueOf(packet.a());
    }

    @Override
    public void accept(Object obj) {
        accept((PacketPlayInKeepAlive) obj);
    }
}
