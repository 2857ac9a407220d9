package me.brasavia.verus.compat.packets;

import me.brasavia.verus.compat.VPacket;
import me.brasavia.verus.compat.api.PacketHandler;

/** A client changes its held hotbar slot. */
public abstract class VPacketPlayInHeldItemSlot extends VPacket {
    protected int slot;

    public int getSlot() {
        return this.slot;
    }

    /**
     * Read once, when the class initializes, so every instance of this packet kind returns the
     * same ordinal.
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
