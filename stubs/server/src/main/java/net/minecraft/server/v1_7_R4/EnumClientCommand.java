// Stand-in for the 1.7 server (NMS): what a client command asks for.
package net.minecraft.server.v1_7_R4;

public enum EnumClientCommand {
    PERFORM_RESPAWN, REQUEST_STATS, OPEN_INVENTORY_ACHIEVEMENT
}
