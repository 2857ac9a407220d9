// Stand-in for the 1.8 server (NMS): a client changes its held slot.
package net.minecraft.server.v1_8_R3;

public class PacketPlayInHeldItemSlot implements Packet<PacketListener> {
    private int itemInHandIndex;

    public PacketPlayInHeldItemSlot() {
    }

    public PacketPlayInHeldItemSlot(int slot) {
        this.itemInHandIndex = slot;
    }

    public int a() {
        return this.itemInHandIndex;
    }
}
