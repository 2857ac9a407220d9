// Stand-in for the 1.7 server (NMS): the game state (rain, game mode, ...) changes.
package net.minecraft.server.v1_7_R4;

public class PacketPlayOutGameStateChange extends Packet {
    private int b;
    private float c;

    public PacketPlayOutGameStateChange() {
    }

    public PacketPlayOutGameStateChange(int b, float c) {
        this.b = b;
        this.c = c;
    }
}
