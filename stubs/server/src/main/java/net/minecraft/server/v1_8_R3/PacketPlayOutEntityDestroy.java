// Stand-in for the 1.8 server (NMS): entities that leave a player's view.
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutEntityDestroy implements Packet<PacketListener> {
}
