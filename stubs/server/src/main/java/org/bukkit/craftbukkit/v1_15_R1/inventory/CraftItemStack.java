// Stand-in for CraftBukkit 1.15: turns the server's item stacks into Bukkit's.
package org.bukkit.craftbukkit.v1_15_R1.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class CraftItemStack {
    public static ItemStack asBukkitCopy(net.minecraft.server.v1_15_R1.ItemStack original) {
        // Always AIR here; CraftBukkit copies the item's type and amount.
        return original == null ? null : new ItemStack(Material.AIR);
    }
}
