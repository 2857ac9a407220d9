// Stand-in for the 1.8 server (NMS): an entity moved to a place.
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutEntityTeleport implements Packet<PacketListener> {
}
