package me.brasavia.verus.storage.config;

import java.util.concurrent.TimeUnit;

import me.brasavia.verus.storage.database.pool.ConnectionType;

import org.bukkit.configuration.file.FileConfiguration;

/**
 * The plugin's settings, read from config.yml at start.
 */
public class VerusConfiguration {
    private boolean bungeeBans;
    private String bungeeChannel;
    private String secretKeyPath;
    private boolean discordBans;
    private boolean discordLogs;
    private boolean pingCommand;
    private boolean asyncTransactions;
    private boolean transactionEveryTick;
    private String banCommand;
    private boolean schemAlerts;
    private boolean heavyPullback;

    /**
     * Every key has a default, used when that key is missing from config.yml.
     */
    public void load(FileConfiguration config) {
        this.bungeeBans = config.getBoolean("bans.bungee", false);
        this.bungeeChannel = config.getString("bans.channel", "verus:bans");
        this.secretKeyPath = config.getString("bans.secret-key-path", "plugins/Verus/secret.key");
        this.discordBans = config.getBoolean("discord.bans", false);
        this.discordLogs = config.getBoolean("discord.logs", false);
        this.pingCommand = config.getBoolean("commands.ping", true);
        // The key is transactions.end-of-tick; the setting is read back through
        // isAsyncTransactions.
        this.asyncTransactions = config.getBoolean("transactions.end-of-tick", false);
        this.transactionEveryTick = config.getBoolean("transactions.every-tick", true);
        this.banCommand = config.getString("bans.command", "ban %player% Cheating");
        this.schemAlerts = config.getBoolean("alerts.schematica", true);
        this.heavyPullback = config.getBoolean("checks.heavy-pullback", false);
        // The SQL settings are read last. When the type is unknown, loadSql throws after every
        // setting above is already set.
        this.loadSql(config);
    }

    public boolean isBungeeBans() {
        return this.bungeeBans;
    }

    public String getBungeeChannel() {
        return this.bungeeChannel;
    }

    public String getSecretKeyPath() {
        return this.secretKeyPath;
    }

    public boolean isDiscordBans() {
        return this.discordBans;
    }

    public boolean isDiscordLogs() {
        return this.discordLogs;
    }

    public boolean isPingCommand() {
        return this.pingCommand;
    }

    public boolean isAsyncTransactions() {
        return this.asyncTransactions;
    }

    public boolean isTransactionEveryTick() {
        return this.transactionEveryTick;
    }

    public String getBanCommand() {
        return this.banCommand;
    }

    public boolean isSchemAlerts() {
        return this.schemAlerts;
    }

    public boolean isHeavyPullback() {
        return this.heavyPullback;
    }

    // for storage: the SQL store's server, pool and cleanup
    private String sqlHost, sqlDatabase, sqlUsername, sqlPassword;
    private int sqlPort, sqlPool, logsCleanupDays, bansCleanupDays;
    private long persistenceMillis;
    private ConnectionType sqlConnectionType;

    private void loadSql(FileConfiguration config) {
        // Upper-cased so that "mysql" matches. Any name that is not a ConnectionType throws
        // IllegalArgumentException.
        this.sqlConnectionType = ConnectionType.valueOf(config.getString("database.type", "MYSQL").toUpperCase());
        this.sqlHost = config.getString("database.host", "localhost");
        this.sqlPort = config.getInt("database.port", 3306);
        this.sqlDatabase = config.getString("database.database", "verus");
        this.sqlUsername = config.getString("database.username", "root");
        this.sqlPassword = config.getString("database.password", "");
        this.sqlPool = config.getInt("database.pool", 10);
        // Cleanup ages are in whole days: 30 for logs and 365 for bans unless set.
        this.logsCleanupDays = config.getInt("database.cleanup.logs-days", 30);
        this.bansCleanupDays = config.getInt("database.cleanup.bans-days", 365);
        // The file gives minutes and this holds milliseconds: the default 10 gives 600000.
        this.persistenceMillis = TimeUnit.MINUTES.toMillis(config.getInt("database.persistence-minutes", 10));
    }

    public ConnectionType getSqlConnectionType() {
        return this.sqlConnectionType;
    }

    public String getSqlHost() {
        return this.sqlHost;
    }

    public int getSqlPort() {
        return this.sqlPort;
    }

    public String getSqlDatabase() {
        return this.sqlDatabase;
    }

    public String getSqlUsername() {
        return this.sqlUsername;
    }

    public String getSqlPassword() {
        return this.sqlPassword;
    }

    public int getSqlPool() {
        return this.sqlPool;
    }

    public int getLogsCleanupDays() {
        return this.logsCleanupDays;
    }

    public int getBansCleanupDays() {
        return this.bansCleanupDays;
    }

    public long getPersistenceMillis() {
        return this.persistenceMillis;
    }
}
