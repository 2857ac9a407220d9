// Stand-in for the Bukkit API: the kinds of blocks and items.
package org.bukkit;

public enum Material {
    AIR, BOOK, DIAMOND_SWORD, PAPER, STAINED_GLASS_PANE, STONE, WATER, STATIONARY_WATER, LAVA, STATIONARY_LAVA
}
