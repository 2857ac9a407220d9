// Stand-in for the 1.8 server (NMS): whoever handles packets.
package net.minecraft.server.v1_8_R3;

public interface PacketListener {
}
