// Stand-in for the 1.8 server (NMS): a client clicks a slot of an open window.
package net.minecraft.server.v1_8_R3;

public class PacketPlayInWindowClick implements Packet<PacketListener> {
    private int window, slot, button, mode;
    private ItemStack item;

    public PacketPlayInWindowClick() {
    }

    public PacketPlayInWindowClick(int window, int slot, int button, int mode, ItemStack item) {
        this.window = window;
        this.slot = slot;
        this.button = button;
        this.mode = mode;
        this.item = item;
    }

    public int a() {
        return this.window;
    }

    public int b() {
        return this.slot;
    }

    public int c() {
        return this.button;
    }

    public ItemStack e() {
        return this.item;
    }

    public int f() {
        return this.mode;
    }
}
