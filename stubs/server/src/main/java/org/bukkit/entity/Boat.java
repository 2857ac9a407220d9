// Stand-in for the Bukkit API: a boat.
package org.bukkit.entity;

public interface Boat extends Entity {
}
