// Stand-in for the 1.15 server (NMS): the faces of a block.
package net.minecraft.server.v1_15_R1;

public enum EnumDirection {
    DOWN, UP, NORTH, SOUTH, WEST, EAST
}
