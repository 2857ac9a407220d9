// Stand-in for the Bukkit API: the server, implemented by org.bukkit.craftbukkit.StandInServer.
package org.bukkit;

import java.util.Collection;
import java.util.UUID;
import java.util.logging.Logger;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.help.HelpMap;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.messaging.Messenger;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {
    Logger getLogger();

    String getVersion();

    Collection<? extends Player> getOnlinePlayers();

    Player getPlayer(UUID id);

    Player getPlayer(String name);

    PluginManager getPluginManager();

    BukkitScheduler getScheduler();

    ConsoleCommandSender getConsoleSender();

    HelpMap getHelpMap();

    boolean dispatchCommand(CommandSender sender, String commandLine);

    int broadcastMessage(String message);

    void shutdown();

    Inventory createInventory(InventoryHolder owner, int size, String title);

    Messenger getMessenger();

    boolean isPrimaryThread();
}
