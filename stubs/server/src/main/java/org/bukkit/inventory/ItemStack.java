// Stand-in for Bukkit: a stack of items, a plain holder.
package org.bukkit.inventory;

public class ItemStack {
}
