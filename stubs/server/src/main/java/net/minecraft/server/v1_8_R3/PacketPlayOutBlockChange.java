// Stand-in for the 1.8 server (NMS): a block that changed.
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutBlockChange implements Packet<PacketListener> {
}
