package me.brasavia.verus.listener;

import me.brasavia.verus.data.manager.DataManager;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

/**
 * Makes a player's data on join and drops it on quit.
 */
public class DataListener implements Listener {
    /**
     * LOWEST runs before the other join handlers, so the player's data exists by the time they
     * read it.
     */
    @EventHandler(priority = EventPriority.LOWEST)
    public void onJoin(PlayerJoinEvent event) {
        DataManager.getInstance().addPlayer(event.getPlayer());
    }

    /**
     * MONITOR runs after the other quit handlers, so they still find the player's data before it
     * is dropped.
     */
    @EventHandler(priority = EventPriority.MONITOR)
    public void onQuit(PlayerQuitEvent event) {
        DataManager.getInstance().removePlayer(event.getPlayer());
    }
}
