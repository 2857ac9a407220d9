// Stand-in for the 1.15 server (NMS): the server opens a window.
package net.minecraft.server.v1_15_R1;

public class PacketPlayOutOpenWindow implements Packet<PacketListener> {
}
