// Stand-in for the 1.15 server (NMS): an explosion the server shows a player.
package net.minecraft.server.v1_15_R1;

public class PacketPlayOutExplosion implements Packet<PacketListener> {
}
