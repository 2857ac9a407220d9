// Stand-in for Bukkit: a player's game mode.
package org.bukkit;

public enum GameMode {
    CREATIVE, SURVIVAL, ADVENTURE, SPECTATOR;

    /** The game mode by its id (0 survival, 1 creative, 2 adventure, 3 spectator); null for another id. */
    public static GameMode getByValue(int value) {
        GameMode[] byValue = {SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR};
        return value >= 0 && value < byValue.length ? byValue[value] : null;
    }
}
