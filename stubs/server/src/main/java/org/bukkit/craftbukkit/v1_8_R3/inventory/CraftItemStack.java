// Stand-in for CraftBukkit 1.8: turns the server's item stacks into Bukkit's.
package org.bukkit.craftbukkit.v1_8_R3.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class CraftItemStack {
    public static ItemStack asBukkitCopy(net.minecraft.server.v1_8_R3.ItemStack original) {
        // Always AIR here; CraftBukkit copies the item's type and amount.
        return original == null ? null : new ItemStack(Material.AIR);
    }
}
