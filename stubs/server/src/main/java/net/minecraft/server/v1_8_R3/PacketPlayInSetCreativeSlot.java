// Stand-in for the 1.8 server (NMS): a creative player sets a slot of the inventory.
package net.minecraft.server.v1_8_R3;

public class PacketPlayInSetCreativeSlot implements Packet<PacketListener> {
}
