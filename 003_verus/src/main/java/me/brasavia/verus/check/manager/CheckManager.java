package me.brasavia.verus.check.manager;

import java.util.logging.Level;

import me.brasavia.verus.VerusPlugin;
import me.brasavia.verus.check.Check;
import me.brasavia.verus.storage.database.check.CheckValues;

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
            // the settings file is named by a hidden string: the start goes on with the checks' defaults
            plugin.getPlugin().getLogger().log(Level.WARNING, "Check settings not read", e);
            // putIfAbsent keeps any settings read before the failure. Only the checks still
            // missing get defaults built from the check itself.
            plugin.getTypeLoader().loadChecks().forEach(check -> this.valuesMap.putIfAbsent(check.identifier(), new CheckValues(check)));
        }
    }

    public void disable() {
        // Uses the plugin stored by enable; before enable it passes null.
        this.onDisable(this.plugin);
    }

    // for the check settings: the GUIs change a check's settings here, by its identifier
    public void setEnabled(String identifier, boolean enabled) {
        this.getValues(identifier).setEnabled(enabled);
    }

    public void setAutoban(String identifier, boolean autoban) {
        this.getValues(identifier).setAutoban(autoban);
    }

    public void setMaxViolation(String identifier, int maxViolation) {
        this.getValues(identifier).setMaxViolations(maxViolation);
    }

    // for storage: what FlatCheckManager, the check settings kept in the config, overrides
    protected Check[] checks;

    public void setEnabled(Check check, boolean enabled) {
        // These go through the identifier, so the check forms and the identifier forms reach the
        // same settings.
        this.setEnabled(check.identifier(), enabled);
    }

    public void setAutoban(Check check, boolean autoban) {
        this.setAutoban(check.identifier(), autoban);
    }

    public void addCommand(String identifier, String command) {
    }

    public void addCommand(CheckValues values, String command) {
    }

    public void removeCommand(String identifier, int index) {
    }

    public void removeCommand(CheckValues values, int index) {
    }

    public void loadChecks() {
    }

    public void saveChecks() {
    }
}
