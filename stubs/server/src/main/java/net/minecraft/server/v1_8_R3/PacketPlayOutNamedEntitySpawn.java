// Stand-in for the 1.8 server (NMS): a player comes into view.
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutNamedEntitySpawn implements Packet<PacketListener> {
}
