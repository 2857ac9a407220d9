package me.brasavia.verus.gui.manager;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;

/**
 * The players who have one of the plugin's inventories open; disable closes them.
 */
public class GUIManager {
    private static GUIManager instance;
    private final List<Player> viewers = new ArrayList<>();

    public static GUIManager getInstance() {
        return instance == null ? (instance = new GUIManager()) : instance;
    }

    public void disable() {
        this.viewers.clear();
    }
}
