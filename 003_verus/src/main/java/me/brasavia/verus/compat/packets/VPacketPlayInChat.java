package me.brasavia.verus.compat.packets;

import me.brasavia.verus.compat.VPacket;
import me.brasavia.verus.compat.api.PacketHandler;

/** A chat line or command a client sends. */
public abstract class VPacketPlayInChat extends VPacket {
    protected String message;
    protected boolean command;

    public String getMessage() {
        return this.message;
    }

    public boolean isCommand() {
        return this.command;
    }

    /**
     * Counted when the class loads, like the other packets, so it keeps a number even though
     * handle does nothing.
     */
    private static final int count = VPacket.count();

    @Override
    public int ordinal() {
        return count;
    }

    @Override
    public void handle(PacketHandler handler) {
        // the check API has no handler for this packet
    }
}
