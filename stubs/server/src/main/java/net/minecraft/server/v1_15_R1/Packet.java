// Stand-in for the 1.15 server (NMS): a packet, a plain holder of its fields.
package net.minecraft.server.v1_15_R1;

public interface Packet<T extends PacketListener> {
}
