// Stand-in for CraftBukkit 1.7: an entity.
package org.bukkit.craftbukkit.v1_7_R4.entity;

import org.bukkit.entity.Entity;

public abstract class CraftEntity implements Entity {
}
