// Stand-in for CraftBukkit: a world of air, with the blocks a test sets.
package org.bukkit.craftbukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;

public class StandInWorld implements World {
    private final Map<String, Material> blocks = new HashMap<>();

    @Override
    public String getName() {
        return "world";
    }

    @Override
    public Block getBlockAt(int x, int y, int z) {
        Material type = this.blocks.getOrDefault(x + "," + y + "," + z, Material.AIR);
        return () -> type;
    }

    public void setType(int x, int y, int z, Material type) {
        this.blocks.put(x + "," + y + "," + z, type);
    }
}
