package me.brasavia.verus.compat.packets;

import lombok.Getter;
import lombok.RequiredArgsConstructor;
import me.brasavia.verus.data.transaction.world.LazyData;
import me.brasavia.verus.compat.VPacket;
import me.brasavia.verus.compat.api.PacketHandler;

/** The server changes several blocks of one chunk. */
public abstract class VPacketPlayOutMultiBlockChange extends VPacket {
    protected int chunkX;
    protected int chunkZ;
    /**
     * One entry per changed block; getChanges hands out this same array, not a copy.
     */
    protected BlockChange[] changes;

    public int getChunkX() {
        return this.chunkX;
    }

    public int getChunkZ() {
        return this.chunkZ;
    }

    public BlockChange[] getChanges() {
        return this.changes;
    }

    @Getter
    @RequiredArgsConstructor
    public static class BlockChange {
        /**
         * Lombok makes a getter for each field and a constructor taking x, y, z and data in that
         * order.
         */
        private final int x, y, z;
        private final LazyData data;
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
