package me.brasavia.verus.compat.v1_7_R4.packets;

import java.math.BigInteger;

import me.brasavia.verus.compat.packets.VPacketPlayInKeepAlive;

import net.minecraft.server.v1_7_R4.PacketPlayInKeepAlive;

public class SPacketPlayInKeepAlive extends VPacketPlayInKeepAlive {
    public void accept(PacketPlayInKeepAlive packet) {
        // Widened to BigInteger; PlayerData.track narrows it back with longValue to find the id
        // that was sent.
        this.id = BigInteger.valueOf(packet.c());
    }

    @Override
    public void accept(Object obj) {
        accept((PacketPlayInKeepAlive) obj);
    }
}
