// Stand-in for the 1.7 server (NMS): a client changes its held slot.
package net.minecraft.server.v1_7_R4;

public class PacketPlayInHeldItemSlot extends Packet {
    private int itemInHandIndex;

    public PacketPlayInHeldItemSlot() {
    }

    public PacketPlayInHeldItemSlot(int itemInHandIndex) {
        this.itemInHandIndex = itemInHandIndex;
    }

    public int c() {
        return this.itemInHandIndex;
    }
}
