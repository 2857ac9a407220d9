package me.brasavia.verus.check.manager;

import java.util.logging.Level;

import me.brasavia.verus.VerusPlugin;

/**
 * The check settings of CheckManagerNew, enabled and disabled with the plugin.
 */
public class CheckManager extends CheckManagerNew {
    private VerusPlugin plugin;

    public void enable(VerusPlugin plugin) {
        this.plugin = plugin;
        try {
            this.onEnable(plugin);
        } catch (NullPointerException e) {
            // the settings file is named by a hidden string: the start goes on without it
            plugin.getPlugin().getLogger().log(Level.WARNING, "Check settings not read", e);
        }
    }

    public void disable() {
        this.onDisable(this.plugin);
    }
}
