// Stand-in for the Bukkit API: an entity.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.metadata.Metadatable;

public interface Entity extends Metadatable {
    int getEntityId();

    UUID getUniqueId();

    EntityType getType();

    org.bukkit.World getWorld();

    java.util.List<Entity> getNearbyEntities(double x, double y, double z);

    boolean isDead();
}
