package me.brasavia.verus.compat.v1_15_R1.packets;

import java.math.BigInteger;

import me.brasavia.verus.compat.packets.VPacketPlayInKeepAlive;

import net.minecraft.server.v1_15_R1.PacketPlayInKeepAlive;

/**
 * Adapter that widens the keep-alive id into a BigInteger, so the shared type has one id form for
 * every protocol.
 */
public class SPacketPlayInKeepAlive extends VPacketPlayInKeepAlive {

    public void accept(PacketPlayInKeepAlive alive) {
        // BigInteger.valueOf takes a long, so the value fits without truncation.
        id = BigInteger.valueOf(alive.b());
    }

    @Override
    public void accept(Object obj) {
        accept((PacketPlayInKeepAlive) obj);
    }
}
