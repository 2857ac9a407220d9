// Stand-in for the 1.15 server (NMS): the server attaches an entity to another (the plugin reads its fields by names it hides).
package net.minecraft.server.v1_15_R1;

/**
 * Has no fields, unlike the server's class, so reading its fields by name fails.
 */
public class PacketPlayOutAttachEntity implements Packet<PacketListener> {
}
