// Stand-in for CraftBukkit: the server that loads plugins, ticks, runs commands and lets players join.
package org.bukkit.craftbukkit;

import java.io.File;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.BiConsumer;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.SimpleCommandMap;
import org.bukkit.craftbukkit.entity.StandInPlayer;
import org.bukkit.craftbukkit.inventory.StandInInventory;
import org.bukkit.craftbukkit.scheduler.CraftScheduler;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.help.HelpMap;
import org.bukkit.help.HelpTopic;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.SimplePluginManager;
import org.bukkit.plugin.messaging.Messenger;
import org.bukkit.plugin.messaging.StandardMessenger;

public abstract class StandInServer implements Server {
    private final Logger logger = Logger.getLogger("Minecraft");
    private final SimplePluginManager pluginManager = new SimplePluginManager(this);
    private final CraftScheduler scheduler = new CraftScheduler();
    private final SimpleCommandMap commandMap = new SimpleCommandMap(this);
    private final Map<String, HelpTopic> helpTopics = new LinkedHashMap<>();
    private final Map<UUID, Player> players = new LinkedHashMap<>();
    private final List<String> consoleMessages = new ArrayList<>();
    private final ConsoleCommandSender console = new Console();
    private final Messenger messenger = new StandardMessenger();
    private final StandInWorld world = new StandInWorld("world");
    // where the plugin messages sent through the players' connections go (the proxy); logged by default
    private BiConsumer<String, byte[]> pluginMessageSink = (channel, message) ->
            this.logger.info("Plugin message on " + channel + ": " + Base64.getEncoder().encodeToString(message));
    private final HelpMap helpMap = new HelpMap() {
        @Override
        public HelpTopic getHelpTopic(String topicName) {
            return StandInServer.this.helpTopics.get(topicName);
        }

        @Override
        public Collection<HelpTopic> getHelpTopics() {
            return StandInServer.this.helpTopics.values();
        }

        @Override
        public void addTopic(HelpTopic topic) {
            StandInServer.this.helpTopics.putIfAbsent(topic.getName(), topic);
        }
    };
    private long tick;
    private volatile boolean running = true;
    // the server's main thread: the one that made the server (and ticks it)
    private final Thread primaryThread = Thread.currentThread();

    protected StandInServer() {
        Bukkit.setServer(this);
    }

    /** The players of this server's version. */
    protected abstract StandInPlayer createPlayer(String name, UUID uniqueId);

    /** Loads every plugin jar (or plugin folder) of the given folder and enables them. */
    public List<Plugin> loadPlugins(File folder) {
        List<Plugin> loaded = new ArrayList<>();
        File[] files = folder.listFiles((dir, name) -> name.endsWith(".jar"));
        if (files != null) {
            for (File file : files) {
                loaded.add(loadPlugin(file, folder));
            }
        }
        this.pluginManager.enablePlugins(loaded);
        return loaded;
    }

    public Plugin loadPlugin(File file, File pluginsFolder) {
        try {
            return this.pluginManager.loadPlugin(file, pluginsFolder);
        } catch (Exception e) {
            throw new IllegalStateException("Could not load plugin " + file, e);
        }
    }

    /** One server tick: the scheduler's tasks that are due run. */
    public void tick() {
        this.scheduler.mainThreadHeartbeat(++this.tick);
    }

    /** The one world players stand in. */
    public StandInWorld getWorld() {
        return this.world;
    }

    public long getCurrentTick() {
        return this.tick;
    }

    public StandInPlayer join(String name) {
        StandInPlayer player = createPlayer(name, UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes()));
        this.players.put(player.getUniqueId(), player);
        this.pluginManager.callEvent(new PlayerJoinEvent(player));
        return player;
    }

    /** The player sends a move (a position packet of this server's version). */
    public void move(Player player, double x, double y, double z, boolean ground) {
        ((StandInPlayer) player).getChannel().writeInbound(createMove(x, y, z, ground));
    }

    protected Object createMove(double x, double y, double z, boolean ground) {
        throw new UnsupportedOperationException("no move packet on " + getVersion());
    }

    public void quit(Player player) {
        this.pluginManager.callEvent(new PlayerQuitEvent(player));
        this.players.remove(player.getUniqueId());
        ((StandInPlayer) player).setOnline(false);
        ((StandInPlayer) player).getChannel().close();
    }

    public SimpleCommandMap getCommandMap() {
        return this.commandMap;
    }

    public List<String> getConsoleMessages() {
        return this.consoleMessages;
    }

    public BiConsumer<String, byte[]> getPluginMessageSink() {
        return this.pluginMessageSink;
    }

    public void setPluginMessageSink(BiConsumer<String, byte[]> pluginMessageSink) {
        this.pluginMessageSink = pluginMessageSink;
    }

    public boolean isRunning() {
        return this.running;
    }

    @Override
    public boolean isPrimaryThread() {
        return Thread.currentThread() == this.primaryThread;
    }

    @Override
    public Logger getLogger() {
        return this.logger;
    }

    @Override
    public String getVersion() {
        return "stand-in (MC: " + getClass().getPackage().getName().replace("org.bukkit.craftbukkit.", "") + ")";
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        return Collections.unmodifiableCollection(new ArrayList<>(this.players.values()));
    }

    @Override
    public Player getPlayer(UUID id) {
        return this.players.get(id);
    }

    @Override
    public Player getPlayer(String name) {
        // Only a whole name matches, ignoring case; Bukkit also takes the nearest player whose
        // name starts with it.
        return this.players.values().stream().filter(p -> p.getName().equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    @Override
    public SimplePluginManager getPluginManager() {
        return this.pluginManager;
    }

    @Override
    public CraftScheduler getScheduler() {
        return this.scheduler;
    }

    @Override
    public ConsoleCommandSender getConsoleSender() {
        return this.console;
    }

    @Override
    public Messenger getMessenger() {
        return this.messenger;
    }

    @Override
    public HelpMap getHelpMap() {
        return this.helpMap;
    }

    @Override
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        // An unknown command gets no reply here, while CraftBukkit tells the sender the command is
        // unknown.
        return this.commandMap.dispatch(sender, commandLine);
    }

    @Override
    public int broadcastMessage(String message) {
        // Every player gets the message whatever its permissions, and the console is not counted.
        // Bukkit sends it to holders of bukkit.broadcast.user and counts every recipient.
        this.players.values().forEach(p -> p.sendMessage(message));
        this.console.sendMessage(message);
        return this.players.size();
    }

    @Override
    public Inventory createInventory(InventoryHolder owner, int size, String title) {
        return new StandInInventory(owner, size, title);
    }

    /** Players quit, the plugins are disabled and the server stops running. */
    @Override
    public void shutdown() {
        if (!this.running) {
            return;
        }
        this.running = false;
        new ArrayList<>(this.players.values()).forEach(this::quit);
        this.pluginManager.disablePlugins();
    }

    private final class Console implements ConsoleCommandSender {
        @Override
        public void sendMessage(String message) {
            StandInServer.this.consoleMessages.add(message);
            StandInServer.this.logger.info(message);
        }

        @Override
        public void sendMessage(String[] messages) {
            for (String message : messages) {
                sendMessage(message);
            }
        }

        @Override
        public Server getServer() {
            return StandInServer.this;
        }

        @Override
        public String getName() {
            return "CONSOLE";
        }

        @Override
        public boolean hasPermission(String name) {
            // The console has every permission here, even those that default to false or not-op,
            // which the Bukkit console lacks.
            return true;
        }

        @Override
        public boolean isOp() {
            return true;
        }

        /**
         * Ignored here; CraftBukkit's console throws UnsupportedOperationException.
         */
        @Override
        public void setOp(boolean value) {
        }
    }
}
