// Stand-in for the 1.7 server (NMS): a client closes a window.
package net.minecraft.server.v1_7_R4;

public class PacketPlayInCloseWindow extends Packet {
    private int a;

    public PacketPlayInCloseWindow() {
    }

    public PacketPlayInCloseWindow(int windowId) {
        this.a = windowId;
    }
}
