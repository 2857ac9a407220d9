// Stand-in for the 1.15 server (NMS): whoever handles packets.
package net.minecraft.server.v1_15_R1;

public interface PacketListener {
}
