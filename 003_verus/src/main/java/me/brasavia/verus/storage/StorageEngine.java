package me.brasavia.verus.storage;

import java.util.UUID;
import java.util.function.Consumer;
import java.util.logging.Level;

import me.brasavia.launcher.VerusLauncher;
import me.brasavia.verus.api.log.StorageNotConnectedException;
import me.brasavia.verus.storage.config.VerusConfiguration;
import me.brasavia.verus.storage.database.Ban;
import me.brasavia.verus.storage.database.Database;
import me.brasavia.verus.storage.database.Log;
import me.brasavia.verus.storage.database.impl.SQLDB;

/**
 * Holds the settings (startConfig/stopConfig) and the storage of logs and bans (start/stop).
 */
public class StorageEngine {
    /**
     * Made on first getInstance. startConfig must run before start, because connect reads the
     * settings.
     */
    private static StorageEngine instance;
    private VerusConfiguration verusConfig;
    private boolean connected;
    private Database database;

    public static StorageEngine getInstance() {
        return instance == null ? (instance = new StorageEngine()) : instance;
    }

    /** Copies the default config.yml out on first start and reads it. */
    public void startConfig() {
        VerusLauncher plugin = VerusLauncher.getPlugin();
        // Writes config.yml only when the file is missing, so an edited file is kept.
        plugin.saveDefaultConfig();
        // Reads the file again, so edits made while the server ran are picked up.
        plugin.reloadConfig();
        this.verusConfig = new VerusConfiguration();
        this.verusConfig.load(plugin.getConfig());
    }

    public void stopConfig() {
        // Writes the settings held in memory back to config.yml.
        VerusLauncher.getPlugin().saveConfig();
    }

    /** Makes the SQL store, connects it and starts its cleanup and log pushes. */
    public void start() {
        try {
            this.database = new SQLDB();
        } catch (RuntimeException | LinkageError hidden) {
            // every Database names its worker threads with a hidden string, in its constructor: there is no store
            VerusLauncher.getPlugin().getLogger().log(Level.WARNING, "No store", hidden);
            return;
        }
        // connected is read once, after start. A failed connect leaves it false, and every later
        // add is then dropped.
        this.database.connect(this.verusConfig);
        this.database.start();
        this.connected = this.database.isConnected();
    }

    public void stop() throws InterruptedException {
        if (this.database != null) {
            this.database.stop();
        }
        // After stop, adds are dropped and reads throw StorageNotConnectedException.
        this.connected = false;
    }

    /** Where a ban is recorded; without a store it is not kept. */
    public void addBan(Ban ban) {
        if (this.connected) {
            this.database.insertBan(ban);
        }
    }

    /** Where a log is recorded; without a store it is not kept. */
    public void addLog(Log log) {
        if (this.connected) {
            this.database.insertLog(log);
        }
    }

    public void getBans(UUID uuid, Consumer<Iterable<Ban>> consumer) throws StorageNotConnectedException {
        this.database().getBans(uuid, consumer);
    }

    public void getLogs(UUID uuid, Consumer<Iterable<Log>> consumer) throws StorageNotConnectedException {
        this.database().getLogs(uuid, consumer);
    }

    /**
     * Reads fail loudly without a store, while adds are dropped without a word.
     */
    private Database database() throws StorageNotConnectedException {
        if (!this.connected) {
            throw new StorageNotConnectedException();
        }
        return this.database;
    }

    public boolean isConnected() {
        return this.connected;
    }

    public VerusConfiguration getVerusConfig() {
        return this.verusConfig;
    }

    // for storage and commands
    public Database getDatabase() {
        return this.database;
    }
}
