// Stand-in for the 1.8 server (NMS): a client places a block or uses its item.
package net.minecraft.server.v1_8_R3;

public class PacketPlayInBlockPlace implements Packet<PacketListener> {
    private BlockPosition position;
    private int face;
    private ItemStack itemStack;
    private float blockX, blockY, blockZ;
    /**
     * Set when the packet is made, while the server sets it on reading.
     */
    public long timestamp = System.currentTimeMillis();

    public PacketPlayInBlockPlace() {
    }

    public PacketPlayInBlockPlace(BlockPosition position, int face, ItemStack itemStack, float blockX, float blockY, float blockZ) {
        this.position = position;
        this.face = face;
        this.itemStack = itemStack;
        this.blockX = blockX;
        this.blockY = blockY;
        this.blockZ = blockZ;
    }

    public BlockPosition a() {
        return this.position;
    }

    public int getFace() {
        return this.face;
    }

    public ItemStack getItemStack() {
        return this.itemStack;
    }

    public float d() {
        return this.blockX;
    }

    public float e() {
        return this.blockY;
    }

    public float f() {
        return this.blockZ;
    }
}
