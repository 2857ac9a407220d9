// Stand-in for the 1.15 server (NMS): a client changes its held slot.
package net.minecraft.server.v1_15_R1;

public class PacketPlayInHeldItemSlot implements Packet<PacketListener> {
    private int itemInHandIndex;

    public PacketPlayInHeldItemSlot() {
    }

    public PacketPlayInHeldItemSlot(int slot) {
        this.itemInHandIndex = slot;
    }

    public int b() {
        return this.itemInHandIndex;
    }
}
