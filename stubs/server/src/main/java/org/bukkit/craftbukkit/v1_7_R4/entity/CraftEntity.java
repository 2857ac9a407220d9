// Stand-in for CraftBukkit 1.7.
package org.bukkit.craftbukkit.v1_7_R4.entity;

public class CraftEntity {
}
