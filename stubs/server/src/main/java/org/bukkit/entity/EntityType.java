// Stand-in for the Bukkit API: the kinds of entities.
package org.bukkit.entity;

public enum EntityType {
    PLAYER, BOAT, MINECART
}
