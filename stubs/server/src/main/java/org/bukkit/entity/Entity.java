// Stand-in for the Bukkit API: an entity.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.metadata.Metadatable;

public interface Entity extends Metadatable {
    int getEntityId();

    UUID getUniqueId();
}
