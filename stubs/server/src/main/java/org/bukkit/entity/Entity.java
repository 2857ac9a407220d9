// Stand-in for the Bukkit API: an entity.
package org.bukkit.entity;

import java.util.UUID;

public interface Entity {
    int getEntityId();

    UUID getUniqueId();
}
