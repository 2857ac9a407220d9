// Stand-in for the 1.15 server (NMS): a client uses the item in its hand.
package net.minecraft.server.v1_15_R1;

public class PacketPlayInBlockPlace implements Packet<PacketListener> {
    public long timestamp = System.currentTimeMillis();
}
