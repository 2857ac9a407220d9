// Stand-in for the 1.8 server (NMS): an effect an entity loses.
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutRemoveEntityEffect implements Packet<PacketListener> {
}
