package me.brasavia.verus.compat.packets;

import me.brasavia.verus.compat.VPacket;
import me.brasavia.verus.compat.api.PacketHandler;

/** A client sets an inventory slot in creative mode. */
public abstract class VPacketPlayInSetCreativeSlot extends VPacket {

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
