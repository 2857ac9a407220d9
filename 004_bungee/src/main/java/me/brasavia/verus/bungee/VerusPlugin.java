/*
 * Starts and stops the plugin on the proxy: enabling registers the plugin-message listener, then
 * creates the configuration and loads config.yml, while disabling removes the listener again. The
 * listener reaches the settings through getConfiguration, and it ignores messages unless that
 * configuration reports a completed load.
 */
package me.brasavia.verus.bungee;

import java.io.IOException;
import java.util.logging.Level;

import me.brasavia.verus.bungee.config.VerusConfiguration;
import me.brasavia.verus.bungee.listeners.VerusListener;

import net.md_5.bungee.api.plugin.Plugin;

public class VerusPlugin extends Plugin {

    private final VerusPlugin plugin = this;

    private VerusConfiguration configuration;

    @Override
    public void onEnable() {
        this.registerListeners();

        this.configuration = new VerusConfiguration(this);

        try {
            this.configuration.load("config.yml");
        } catch (IOException exception) {
            // A load failure is logged rather than rethrown, so the plugin stays enabled; isLoaded
            // then stays false and the listener drops every message.
            this.getLogger().log(Level.SEVERE, "Failed to load configuration, ", exception);
        }
    }

    @Override
    public void onDisable() {
        this.unregisterListeners();
    }

    private void registerListeners() {
        this.getProxy().getPluginManager().registerListener(this, new VerusListener(this));
    }

    private void unregisterListeners() {
        // Removes all listeners registered under this plugin instance, including the one added on
        // enable.
        this.getProxy().getPluginManager().unregisterListeners(this);
    }

    public VerusPlugin getPlugin() {
        return this.plugin;
    }

    public VerusConfiguration getConfiguration() {
        return this.configuration;
    }
}
