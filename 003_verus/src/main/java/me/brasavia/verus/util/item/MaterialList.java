package me.brasavia.verus.util.item;

import org.bukkit.Material;

/**
 * The materials the plugin names.
 */
public class MaterialList {
    public static final Material DIAMOND_SWORD = Material.DIAMOND_SWORD;
    public static final Material STAINED_GLASS_PANE = Material.STAINED_GLASS_PANE;
}
