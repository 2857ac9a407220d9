// Stand-in for the 1.8 server (NMS): a packet, a plain holder of its fields.
package net.minecraft.server.v1_8_R3;

/**
 * Declares no read, write or handle methods, unlike the server's Packet.
 */
public interface Packet<T extends PacketListener> {
}
