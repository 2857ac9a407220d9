// Stand-in for the Bukkit API: an entity.
package org.bukkit.entity;

import java.util.List;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.metadata.Metadatable;

public interface Entity extends Metadatable {
    int getEntityId();

    UUID getUniqueId();

    EntityType getType();

    World getWorld();

    List<Entity> getNearbyEntities(double x, double y, double z);

    boolean isDead();

    boolean teleport(Location location);
}
