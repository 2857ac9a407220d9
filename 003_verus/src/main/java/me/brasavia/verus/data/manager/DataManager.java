package me.brasavia.verus.data.manager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import me.brasavia.launcher.VerusLauncher;
import me.brasavia.verus.VerusPlugin;
import me.brasavia.verus.api.events.PlayerInitEvent;
import me.brasavia.verus.compat.NMSManager;
import me.brasavia.verus.data.PlayerData;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/**
 * The data of every online player.
 */
public class DataManager {
    private static DataManager instance;
    /**
     * Copy-on-write, so iterating here never throws ConcurrentModificationException while another
     * thread adds or removes a player; every add or remove copies the whole list.
     */
    private final List<PlayerData> players = new CopyOnWriteArrayList<>();

    public static DataManager getInstance() {
        return instance;
    }

    /** Starts with the players already online (a reload). */
    public static void enable(VerusPlugin plugin) {
        instance = new DataManager();
        Bukkit.getOnlinePlayers().forEach(instance::addPlayer);
    }

    public static void disable() {
        if (instance != null) {
            // Every player is uninjected before the list is cleared and the instance dropped, or
            // they stay injected with no data left behind them.
            instance.players.forEach(data -> NMSManager.getInstance().uninject(data.getPlayer()));
            instance.players.clear();
            instance = null;
        }
    }

    public PlayerData addPlayer(Player player) {
        PlayerData data = new PlayerData(player);
        data.getCheckData();
        // Listed before inject, so getPlayer already returns this data from the moment injection
        // starts.
        this.players.add(data);
        NMSManager.getInstance().inject(data);
        // an asynchronous event: fired off the server's main thread
        Bukkit.getScheduler().runTaskAsynchronously(VerusLauncher.getPlugin(),
                () -> Bukkit.getPluginManager().callEvent(new PlayerInitEvent(player)));
        return data;
    }

    public void removePlayer(Player player) {
        NMSManager.getInstance().uninject(player);
        // Matches by identity, so a different Player object for the same player is not removed.
        this.players.removeIf(data -> data.getPlayer() == player);
    }

    /**
     * Null when the player is not tracked, and also for a different Player object of the same
     * player.
     */
    public PlayerData getPlayer(Player player) {
        return this.players.stream().filter(data -> data.getPlayer() == player).findFirst().orElse(null);
    }

    /**
     * The live list, not a copy; changes through it change the tracked players.
     */
    public List<PlayerData> getPlayers() {
        return this.players;
    }
}
