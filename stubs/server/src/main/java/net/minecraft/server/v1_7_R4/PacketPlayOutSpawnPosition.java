// Stand-in for the 1.7 server (NMS): the world's spawn point.
package net.minecraft.server.v1_7_R4;

public class PacketPlayOutSpawnPosition extends Packet {
    public int x;
    public int y;
    public int z;
}
