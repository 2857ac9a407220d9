// Stand-in for the 1.8 server (NMS): an explosion the server shows a player.
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutExplosion implements Packet<PacketListener> {
}
