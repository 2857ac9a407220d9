package me.brasavia.verus.compat.packets;

import me.brasavia.verus.compat.VPacket;
import me.brasavia.verus.compat.api.PacketHandler;

/** The server sends a player several chunks at once. */
public abstract class VPacketPlayOutMapChunkBulk extends VPacket {

    /**
     * Fixed when the class initializes and shared by every instance of this packet kind.
     */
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
