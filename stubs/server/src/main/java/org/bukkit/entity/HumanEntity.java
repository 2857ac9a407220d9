// Stand-in for the Bukkit API: a human entity.
package org.bukkit.entity;

import org.bukkit.GameMode;

public interface HumanEntity extends Entity {
    String getName();

    GameMode getGameMode();

    void setGameMode(GameMode mode);

    void closeInventory();
}
