// Stand-in for the 1.8 server (NMS): a change of the game's state (rain, game mode and the like).
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutGameStateChange implements Packet<PacketListener> {
}
