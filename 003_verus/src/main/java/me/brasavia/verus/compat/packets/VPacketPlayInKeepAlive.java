package me.brasavia.verus.compat.packets;

import java.math.BigInteger;

import me.brasavia.verus.compat.VPacket;
import me.brasavia.verus.compat.api.PacketHandler;

/** A client answers a keep-alive; the id is widened so every protocol has one form. */
public abstract class VPacketPlayInKeepAlive extends VPacket {
    /**
     * A BigInteger gives every protocol's id one type; the 1.7 and 1.8 wrappers widen the server
     * packet's value into it.
     */
    protected BigInteger id;

    public BigInteger getId() {
        return this.id;
    }

    private static final int count = VPacket.count();

    @Override
    public int ordinal() {
        return count;
    }

    @Override
    public void handle(PacketHandler handler) {
        handler.handle(this);
    }
}
