// Stand-in for the 1.7 server (NMS): an entity.
package net.minecraft.server.v1_7_R4;

public class Entity {
}
