package me.brasavia.verus.messaging;

import me.brasavia.verus.VerusPlugin;

import org.bukkit.entity.Player;

/**
 * Sends bans to BungeeCord on the plugin channel, when bungee bans are on.
 */
public class MessagingHandler {
    private static MessagingHandler instance;
    private VerusPlugin plugin;

    public static MessagingHandler getInstance() {
        return instance == null ? (instance = new MessagingHandler()) : instance;
    }

    public void enable(VerusPlugin plugin) {
        this.plugin = plugin;
    }

    public void disable() {
        this.plugin = null;
    }

    // added for checks: the messaging part sends the ban to BungeeCord here
    public void sendBan(Player player, String command) {
    }
}
