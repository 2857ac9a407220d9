// Stand-in for the 1.15 server (NMS): the server removes entities (the plugin reads its field by a name it hides).
package net.minecraft.server.v1_15_R1;

/**
 * Has no fields, unlike the server's class, so reading its field by name fails.
 */
public class PacketPlayOutEntityDestroy implements Packet<PacketListener> {
}
