package me.brasavia.verus.storage;

import me.brasavia.launcher.VerusLauncher;
import me.brasavia.verus.check.Check;
import me.brasavia.verus.data.PlayerData;
import me.brasavia.verus.storage.config.VerusConfiguration;

/**
 * Holds the settings (startConfig/stopConfig) and the storage of logs and bans (start/stop).
 */
public class StorageEngine {
    private static StorageEngine instance;
    private VerusConfiguration verusConfig;
    private boolean connected;

    public static StorageEngine getInstance() {
        return instance == null ? (instance = new StorageEngine()) : instance;
    }

    /** Copies the default config.yml out on first start and reads it. */
    public void startConfig() {
        VerusLauncher plugin = VerusLauncher.getPlugin();
        plugin.saveDefaultConfig();
        plugin.reloadConfig();
        this.verusConfig = new VerusConfiguration();
        this.verusConfig.load(plugin.getConfig());
    }

    public void stopConfig() {
        VerusLauncher.getPlugin().saveConfig();
    }

    public void start() {
        this.connected = true;
    }

    public void stop() throws InterruptedException {
        this.connected = false;
    }

    public boolean isConnected() {
        return this.connected;
    }

    public VerusConfiguration getVerusConfig() {
        return this.verusConfig;
    }

    // added for checks: the one point where a ban is recorded (the storage part writes it to the database)
    public void addBan(PlayerData data, Check check) {
    }
}
