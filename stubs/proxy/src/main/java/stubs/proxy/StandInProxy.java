// Stand-in for the BungeeCord proxy: the ProxyServer members that proxy plugins call, on the real bungeecord-api.
package stubs.proxy;

import java.io.File;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.ProxyConfig;
import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.ReconnectHandler;
import net.md_5.bungee.api.Title;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.config.ConfigurationAdapter;
import net.md_5.bungee.api.config.ServerInfo;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.event.PluginMessageEvent;
import net.md_5.bungee.api.plugin.Plugin;
import net.md_5.bungee.api.plugin.PluginManager;
import net.md_5.bungee.api.scheduler.TaskScheduler;

public class StandInProxy extends ProxyServer {

    private final Logger logger = Logger.getLogger("Proxy");
    private final File pluginsFolder;
    private final PluginManager pluginManager;
    private final CommandSender console = new Console();
    // The proxy's settings: commands run are logged, nothing else is read.
    private final ProxyConfig config = (ProxyConfig) Proxy.newProxyInstance(ProxyConfig.class.getClassLoader(),
            new Class<?>[]{ProxyConfig.class}, (proxy, method, args) -> {
                // Only isLogCommands answers. Every other ProxyConfig getter throws here, where
                // BungeeCord reads them from its config.
                if (method.getName().equals("isLogCommands")) {
                    return true;
                }
                throw new UnsupportedOperationException(method.getName());
            });

    public StandInProxy(File pluginsFolder) {
        this.pluginsFolder = pluginsFolder;
        // Only the first proxy becomes ProxyServer.getInstance(); later ones leave it as it is.
        if (ProxyServer.getInstance() == null) {
            ProxyServer.setInstance(this);
        }
        this.pluginManager = new PluginManager(this);
    }

    /** Loads the plugin jars of the plugins folder by their plugin file, then enables them. */
    public void loadPlugins() {
        this.pluginsFolder.mkdirs();
        this.pluginManager.detectPlugins(this.pluginsFolder);
        this.pluginManager.loadPlugins();
        this.pluginManager.enablePlugins();
    }

    /** A plugin message that the named server sent to the proxy, through the plugin manager's events. */
    public PluginMessageEvent sendPluginMessage(String server, String channel, byte[] data) {
        // The receiver is null here. On BungeeCord, a message from a server names the player
        // connection it came through.
        return this.pluginManager.callEvent(new PluginMessageEvent(new StandInServer(server), null, channel, data));
    }

    @Override
    public void stop() {
        this.stop("Proxy stopping");
    }

    @Override
    public void stop(String reason) {
        this.logger.info(reason);
        // Unlike BungeeCord's stop, this only disables plugins and drops their commands and
        // listeners. It neither disconnects players nor exits the JVM.
        for (Plugin plugin : this.pluginManager.getPlugins()) {
            try {
                plugin.onDisable();
            } catch (Throwable throwable) {
                this.logger.log(Level.WARNING, "Exception disabling plugin " + plugin.getDescription().getName(), throwable);
            }
            this.pluginManager.unregisterCommands(plugin);
            this.pluginManager.unregisterListeners(plugin);
        }
    }

    @Override
    public String getName() {
        return "StandInProxy";
    }

    @Override
    public String getVersion() {
        return "1.0.0";
    }

    @Override
    public Logger getLogger() {
        return this.logger;
    }

    @Override
    public PluginManager getPluginManager() {
        return this.pluginManager;
    }

    @Override
    public CommandSender getConsole() {
        return this.console;
    }

    @Override
    public File getPluginsFolder() {
        return this.pluginsFolder;
    }

    @Override
    public ProxyConfig getConfig() {
        return this.config;
    }

    @Override
    public Collection<String> getDisabledCommands() {
        return Collections.emptyList();
    }

    @Override
    public String getTranslation(String name, Object... args) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Collection<ProxiedPlayer> getPlayers() {
        throw new UnsupportedOperationException();
    }

    @Override
    public ProxiedPlayer getPlayer(String name) {
        throw new UnsupportedOperationException();
    }

    @Override
    public ProxiedPlayer getPlayer(UUID uuid) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Map<String, ServerInfo> getServers() {
        throw new UnsupportedOperationException();
    }

    @Override
    public ServerInfo getServerInfo(String name) {
        throw new UnsupportedOperationException();
    }

    @Override
    public ConfigurationAdapter getConfigurationAdapter() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setConfigurationAdapter(ConfigurationAdapter adapter) {
        throw new UnsupportedOperationException();
    }

    @Override
    public ReconnectHandler getReconnectHandler() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setReconnectHandler(ReconnectHandler handler) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void registerChannel(String channel) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void unregisterChannel(String channel) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Collection<String> getChannels() {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getGameVersion() {
        throw new UnsupportedOperationException();
    }

    @Override
    public int getProtocolVersion() {
        throw new UnsupportedOperationException();
    }

    @Override
    public ServerInfo constructServerInfo(String name, InetSocketAddress address, String motd, boolean restricted) {
        throw new UnsupportedOperationException();
    }

    @Override
    public ServerInfo constructServerInfo(String name, SocketAddress address, String motd, boolean restricted) {
        throw new UnsupportedOperationException();
    }

    @Override
    public TaskScheduler getScheduler() {
        throw new UnsupportedOperationException();
    }

    @Override
    public int getOnlineCount() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void broadcast(String message) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void broadcast(BaseComponent... message) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void broadcast(BaseComponent message) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Collection<ProxiedPlayer> matchPlayer(String partialName) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Title createTitle() {
        throw new UnsupportedOperationException();
    }

    @Override
    public Unsafe unsafe() {
        throw new UnsupportedOperationException();
    }

    /** The proxy console: every permission, messages go to the log. */
    private class Console implements CommandSender {

        @Override
        public String getName() {
            return "CONSOLE";
        }

        @Override
        public void sendMessage(String message) {
            StandInProxy.this.logger.info(message);
        }

        @Override
        public void sendMessages(String... messages) {
            for (String message : messages) {
                this.sendMessage(message);
            }
        }

        @Override
        public void sendMessage(BaseComponent... message) {
            this.sendMessage(BaseComponent.toLegacyText(message));
        }

        @Override
        public void sendMessage(BaseComponent message) {
            this.sendMessage(message.toLegacyText());
        }

        @Override
        public Collection<String> getGroups() {
            return Collections.emptySet();
        }

        @Override
        public void addGroups(String... groups) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void removeGroups(String... groups) {
            throw new UnsupportedOperationException();
        }

        @Override
        public boolean hasPermission(String permission) {
            return true;
        }

        @Override
        public void setPermission(String permission, boolean value) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Collection<String> getPermissions() {
            return Collections.emptySet();
        }
    }
}
