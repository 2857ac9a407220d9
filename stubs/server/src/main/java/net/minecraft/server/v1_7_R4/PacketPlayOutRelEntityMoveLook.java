// Stand-in for the 1.7 server (NMS): an entity moves and turns by a little.
package net.minecraft.server.v1_7_R4;

/**
 * Only the no-argument constructor exists here; the server's class also takes the id, three byte
 * moves and two byte angles.
 */
public class PacketPlayOutRelEntityMoveLook extends PacketPlayOutEntity {
}
