package me.brasavia.verus.compat.packets;

import me.brasavia.verus.compat.api.wrapper.BlockPosition;
import me.brasavia.verus.compat.api.wrapper.Direction;
import me.brasavia.verus.compat.VPacket;
import me.brasavia.verus.compat.api.PacketHandler;

/** A client digs at a block, drops an item or stops using one. */
public abstract class VPacketPlayInBlockDig extends VPacket {
    protected BlockPosition blockPosition;
    protected Direction face;
    protected PlayerDigType type;

    public BlockPosition getBlockPosition() {
        return this.blockPosition;
    }

    public Direction getFace() {
        return this.face;
    }

    public PlayerDigType getType() {
        return this.type;
    }

    public enum PlayerDigType {
        START_DESTROY_BLOCK, ABORT_DESTROY_BLOCK, STOP_DESTROY_BLOCK, DROP_ALL_ITEMS, DROP_ITEM, RELEASE_USE_ITEM, SWAP_HELD_ITEMS
    }

    /**
     * Fixed once, when the class loads, from VPacket.count(). Every instance returns this same
     * ordinal.
     */
    private static final int count = VPacket.count();

    @Override
    public int ordinal() {
        return count;
    }

    @Override
    public void handle(PacketHandler handler) {
        // Overloading picks the handler's method for VPacketPlayInBlockDig at compile time, by
        // this static type.
        handler.handle(this);
    }
}
