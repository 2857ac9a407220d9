// Stand-in for the Bukkit API: the outgoing plugin channels each plugin registered.
package org.bukkit.plugin.messaging;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.plugin.Plugin;

public class StandardMessenger implements Messenger {
    private final Map<Plugin, Set<String>> outgoing = new ConcurrentHashMap<>();

    @Override
    public void registerOutgoingPluginChannel(Plugin plugin, String channel) {
        this.outgoing.computeIfAbsent(plugin, p -> new HashSet<>()).add(channel);
    }

    @Override
    public void unregisterOutgoingPluginChannel(Plugin plugin, String channel) {
        this.outgoing.getOrDefault(plugin, new HashSet<>()).remove(channel);
    }

    @Override
    public void unregisterOutgoingPluginChannel(Plugin plugin) {
        this.outgoing.remove(plugin);
    }

    @Override
    public boolean isOutgoingChannelRegistered(Plugin plugin, String channel) {
        return this.outgoing.getOrDefault(plugin, new HashSet<>()).contains(channel);
    }
}
