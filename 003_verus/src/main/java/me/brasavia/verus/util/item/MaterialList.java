package me.brasavia.verus.util.item;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

import org.bukkit.Material;

/**
 * Materials by kind, looked up by name so that each server version finds the ones it has.
 */
public final class MaterialList {
    /**
     * Fields are set in order when the class loads; a name that no Material has gives null.
     */
    public static final Material AIR = get("AIR");
    public static final Material DIAMOND_SWORD = get("DIAMOND_SWORD");
    /**
     * The first name that exists wins: the older name first, then the newer one.
     */
    public static final Material STAINED_GLASS_PANE = get("STAINED_GLASS_PANE", "WHITE_STAINED_GLASS_PANE");
    /**
     * Null on servers whose Material has no PURPLE_SHULKER_BOX.
     */
    public static final Material PURPLE_FUCKING_SHULKER = get("PURPLE_SHULKER_BOX");
    /**
     * A set keeps only the names this server's Material has. Old and new names are both listed, so
     * either version fills it.
     */
    public static final Set<Material> LIQUIDS = of("WATER", "STATIONARY_WATER", "LAVA", "STATIONARY_LAVA");
    public static final Set<Material> CLIMBABLE = of("LADDER", "VINE", "SCAFFOLDING", "WEEPING_VINES", "TWISTING_VINES");
    public static final Set<Material> BOOKS = of("BOOK", "BOOK_AND_QUILL", "WRITABLE_BOOK", "WRITTEN_BOOK", "ENCHANTED_BOOK");
    /** Blocks that change how the player moves: liquids, climbables, webs, slime, soul sand, ice. */
    public static final Set<Material> BAD_VELOCITY = of("WATER", "STATIONARY_WATER", "LAVA", "STATIONARY_LAVA", "LADDER",
            "VINE", "WEB", "COBWEB", "SLIME_BLOCK", "SOUL_SAND", "ICE", "PACKED_ICE", "BLUE_ICE", "HONEY_BLOCK",
            "SCAFFOLDING", "BUBBLE_COLUMN");
    /** Blocks that are not a full cube. */
    public static final Set<Material> INVALID_SHAPE = of("STEP", "WOOD_STEP", "STONE_SLAB2", "SNOW", "CARPET",
            "SOUL_SAND", "SKULL", "ENDER_PORTAL_FRAME", "ENCHANTMENT_TABLE", "CAULDRON", "CHEST", "TRAPPED_CHEST",
            "ENDER_CHEST", "BED_BLOCK", "DAYLIGHT_DETECTOR", "DAYLIGHT_DETECTOR_INVERTED", "DIODE_BLOCK_OFF",
            "DIODE_BLOCK_ON", "REDSTONE_COMPARATOR_OFF", "REDSTONE_COMPARATOR_ON", "FLOWER_POT", "CAKE_BLOCK",
            "BREWING_STAND", "HOPPER", "ANVIL", "LADDER", "VINE", "WATER_LILY", "TRAP_DOOR", "IRON_TRAPDOOR",
            "FENCE", "FENCE_GATE", "NETHER_FENCE", "COBBLE_WALL", "IRON_FENCE", "THIN_GLASS", "STAINED_GLASS_PANE");

    private MaterialList() {
    }

    private static Material get(String... names) {
        for (String name : names) {
            try {
                // valueOf throws IllegalArgumentException for an unknown name, and the loop moves
                // on to the next.
                return Material.valueOf(name);
            } catch (IllegalArgumentException missing) {
                continue;
            }
        }
        // None of the names exist on this server.
        return null;
    }

    private static Set<Material> of(String... names) {
        // An EnumSet of Material. The unmodifiable wrapper makes any add by a caller throw.
        Set<Material> set = EnumSet.noneOf(Material.class);
        for (String name : names) {
            Material material = get(name);
            if (material != null) {
                set.add(material);
            }
        }
        return Collections.unmodifiableSet(set);
    }
}
