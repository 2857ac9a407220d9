// Stand-in for the 1.7 server (NMS): a client places a block or uses its item.
package net.minecraft.server.v1_7_R4;

public class PacketPlayInBlockPlace extends Packet {
    public long timestamp;
}
