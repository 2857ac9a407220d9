// Stand-in for the 1.15 server (NMS): a client sets a slot in creative mode.
package net.minecraft.server.v1_15_R1;

public class PacketPlayInSetCreativeSlot implements Packet<PacketListener> {
}
