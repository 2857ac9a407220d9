// Stand-in for CraftBukkit 1.15: a world, a holder of its server side.
package org.bukkit.craftbukkit.v1_15_R1;

import net.minecraft.server.v1_15_R1.WorldServer;

public class CraftWorld {
    private final WorldServer handle = new WorldServer();

    public WorldServer getHandle() {
        return this.handle;
    }
}
