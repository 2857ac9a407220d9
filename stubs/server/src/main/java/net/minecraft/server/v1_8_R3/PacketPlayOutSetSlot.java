// Stand-in for the 1.8 server (NMS): a slot of a window that the server sets.
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutSetSlot implements Packet<PacketListener> {
}
