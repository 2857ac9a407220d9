// Stand-in for the 1.15 server (NMS): a client clicks a slot of an open window.
package net.minecraft.server.v1_15_R1;

public class PacketPlayInWindowClick implements Packet<PacketListener> {
    private int window, slot, button;
    private ItemStack item;

    public PacketPlayInWindowClick() {
    }

    public PacketPlayInWindowClick(int window, int slot, int button, ItemStack item) {
        this.window = window;
        this.slot = slot;
        this.button = button;
        this.item = item;
    }

    public int b() {
        return this.window;
    }

    public int c() {
        return this.slot;
    }

    public int d() {
        return this.button;
    }

    public ItemStack f() {
        return this.item;
    }
}
