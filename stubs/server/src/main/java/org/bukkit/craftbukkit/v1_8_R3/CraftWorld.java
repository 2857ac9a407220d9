// Stand-in for CraftBukkit 1.8: a world with its NMS side.
package org.bukkit.craftbukkit.v1_8_R3;

import net.minecraft.server.v1_8_R3.WorldServer;

public class CraftWorld {
    private final WorldServer handle = new WorldServer();

    public WorldServer getHandle() {
        return this.handle;
    }
}
