// Stand-in for the 1.8 server (NMS): the faces of a block.
package net.minecraft.server.v1_8_R3;

public enum EnumDirection {
    DOWN, UP, NORTH, SOUTH, WEST, EAST
}
