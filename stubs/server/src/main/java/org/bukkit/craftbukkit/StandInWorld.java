// Stand-in for CraftBukkit: a flat world (stone below y = 64, air from 64 up) and the blocks set in it.
package org.bukkit.craftbukkit;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;

public class StandInWorld implements World {
    private final String name;
    private final Map<String, Material> blocks = new ConcurrentHashMap<>();

    public StandInWorld(String name) {
        this.name = name;
    }

    public void setType(int x, int y, int z, Material type) {
        this.blocks.put(x + "," + y + "," + z, type);
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public Block getBlockAt(int x, int y, int z) {
        Material type = this.blocks.getOrDefault(x + "," + y + "," + z, y < 64 ? Material.STONE : Material.AIR);
        // The type is fixed, while Bukkit's block reflects later changes.
        return () -> type;
    }
}
