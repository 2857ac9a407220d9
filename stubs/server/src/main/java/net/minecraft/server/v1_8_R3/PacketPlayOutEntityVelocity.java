// Stand-in for the 1.8 server (NMS): an entity's velocity.
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutEntityVelocity implements Packet<PacketListener> {
}
