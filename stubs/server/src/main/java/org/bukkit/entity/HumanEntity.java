// Stand-in for the Bukkit API: a human entity.
package org.bukkit.entity;

public interface HumanEntity extends Entity {
    String getName();
}
