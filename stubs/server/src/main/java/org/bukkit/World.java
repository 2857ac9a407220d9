// Stand-in for Bukkit: a world.
package org.bukkit;

public interface World {
    String getName();
}
