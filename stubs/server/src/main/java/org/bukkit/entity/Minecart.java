// Stand-in for the Bukkit API: a minecart.
package org.bukkit.entity;

public interface Minecart extends Entity {
}
