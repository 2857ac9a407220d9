// Stand-in for the 1.7 server (NMS): an entity loses a potion effect.
package net.minecraft.server.v1_7_R4;

public class PacketPlayOutRemoveEntityEffect extends Packet {
    private int a;
    private int b;

    public PacketPlayOutRemoveEntityEffect() {
    }

    public PacketPlayOutRemoveEntityEffect(int a, int b) {
        this.a = a;
        this.b = b;
    }
}
