// Stand-in for the 1.8 server (NMS): a client closes a window.
package net.minecraft.server.v1_8_R3;

public class PacketPlayInCloseWindow implements Packet<PacketListener> {
}
