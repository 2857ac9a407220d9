// Stand-in for the 1.15 server (NMS): the server moves an entity (the plugin reads its fields by names it hides).
package net.minecraft.server.v1_15_R1;

/**
 * Has no fields, unlike the server's class, so reading its fields by name fails.
 */
public class PacketPlayOutEntityTeleport implements Packet<PacketListener> {
}
