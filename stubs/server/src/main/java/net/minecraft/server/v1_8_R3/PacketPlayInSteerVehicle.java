// Stand-in for the 1.8 server (NMS): a client steers the vehicle it rides.
package net.minecraft.server.v1_8_R3;

public class PacketPlayInSteerVehicle implements Packet<PacketListener> {
}
