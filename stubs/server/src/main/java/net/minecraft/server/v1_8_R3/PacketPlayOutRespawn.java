// Stand-in for the 1.8 server (NMS): a player respawns (or changes worlds).
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutRespawn implements Packet<PacketListener> {
}
