// Stand-in for the 1.8 server (NMS): an entity is attached to (or leashed to) another.
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutAttachEntity implements Packet<PacketListener> {
}
