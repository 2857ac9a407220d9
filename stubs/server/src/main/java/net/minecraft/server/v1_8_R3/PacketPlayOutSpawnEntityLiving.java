// Stand-in for the 1.8 server (NMS): a mob comes into view.
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutSpawnEntityLiving implements Packet<PacketListener> {
}
