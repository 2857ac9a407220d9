// Stand-in for the 1.15 server (NMS): a client swings its arm.
package net.minecraft.server.v1_15_R1;

public class PacketPlayInArmAnimation implements Packet<PacketListener> {
}
