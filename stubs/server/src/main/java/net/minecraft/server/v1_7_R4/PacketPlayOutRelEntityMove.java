// Stand-in for the 1.7 server (NMS): an entity moves by a little.
package net.minecraft.server.v1_7_R4;

/**
 * Only the no-argument constructor exists here, so every field stays zero; the server's class also
 * takes the id and three byte moves.
 */
public class PacketPlayOutRelEntityMove extends PacketPlayOutEntity {
}
