// Stand-in for the 1.15 server (NMS): a client digs at a block, drops an item or stops using one.
package net.minecraft.server.v1_15_R1;

public class PacketPlayInBlockDig implements Packet<PacketListener> {
    private BlockPosition a;
    private EnumDirection b;
    private EnumPlayerDigType c;

    public PacketPlayInBlockDig() {
    }

    public PacketPlayInBlockDig(BlockPosition position, EnumDirection face, EnumPlayerDigType type) {
        this.a = position;
        this.b = face;
        this.c = type;
    }

    public BlockPosition b() {
        return this.a;
    }

    public EnumDirection c() {
        return this.b;
    }

    public EnumPlayerDigType d() {
        return this.c;
    }

    public enum EnumPlayerDigType {
        START_DESTROY_BLOCK, ABORT_DESTROY_BLOCK, STOP_DESTROY_BLOCK, DROP_ALL_ITEMS, DROP_ITEM, RELEASE_USE_ITEM, SWAP_HELD_ITEMS
    }
}
