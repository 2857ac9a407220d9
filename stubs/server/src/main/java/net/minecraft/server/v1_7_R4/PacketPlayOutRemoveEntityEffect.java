// Stand-in for the 1.7 server (NMS): a packet, a plain holder of its fields.
package net.minecraft.server.v1_7_R4;

public class PacketPlayOutRemoveEntityEffect extends Packet {
}
