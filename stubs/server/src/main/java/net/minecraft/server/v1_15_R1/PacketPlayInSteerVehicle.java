// Stand-in for the 1.15 server (NMS): a client steers the vehicle it rides.
package net.minecraft.server.v1_15_R1;

public class PacketPlayInSteerVehicle implements Packet<PacketListener> {
}
