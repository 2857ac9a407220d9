// Stand-in for the 1.8 server (NMS): a client swings its arm.
package net.minecraft.server.v1_8_R3;

public class PacketPlayInArmAnimation implements Packet<PacketListener> {
}
