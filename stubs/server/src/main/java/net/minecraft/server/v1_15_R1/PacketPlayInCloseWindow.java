// Stand-in for the 1.15 server (NMS): a client closes a window (the plugin reads its field by a name it hides).
package net.minecraft.server.v1_15_R1;

public class PacketPlayInCloseWindow implements Packet<PacketListener> {
}
