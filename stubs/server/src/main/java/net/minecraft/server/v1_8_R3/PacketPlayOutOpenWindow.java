// Stand-in for the 1.8 server (NMS): a window the server opens for a client.
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutOpenWindow implements Packet<PacketListener> {
}
