package me.brasavia.verus.api;

import me.brasavia.verus.VerusPlugin;
import me.brasavia.verus.api.impl.API1_1;
import me.brasavia.verus.check.Check;
import me.brasavia.verus.data.PlayerData;

/**
 * What other plugins reach: the running API, made on first use and enabled with the plugin.
 */
public abstract class API {
    private static API api;
    private VerusPlugin plugin;

    /** Makes the API when there is none yet. */
    public static void check() {
        if (api == null) {
            // API1_1 is the one implementation made here; it stays until the class is unloaded.
            api = new API1_1();
        }
    }

    public static API getAPI() {
        check();
        return api;
    }

    public void enable(VerusPlugin plugin) {
        this.plugin = plugin;
    }

    public void disable() {
        this.plugin = null;
    }

    /**
     * getAPI still returns the API while this is false; only enable and disable change the answer.
     */
    public boolean isEnabled() {
        return this.plugin != null;
    }

    public abstract boolean fireBanEvent(PlayerData data, Check check);

    public abstract boolean fireViolationEvent(PlayerData data, Check check, int vl);
}
