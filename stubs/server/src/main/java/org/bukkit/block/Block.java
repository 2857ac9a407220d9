// Stand-in for Bukkit: a block of a world.
package org.bukkit.block;

import org.bukkit.Material;

public interface Block {
    Material getType();
}
