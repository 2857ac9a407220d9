// Stand-in for the 1.8 server (NMS): an effect an entity gets.
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutEntityEffect implements Packet<PacketListener> {
}
