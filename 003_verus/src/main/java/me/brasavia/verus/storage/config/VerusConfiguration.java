package me.brasavia.verus.storage.config;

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

    public void load(FileConfiguration config) {
        this.bungeeBans = config.getBoolean("bans.bungee", false);
        this.bungeeChannel = config.getString("bans.channel", "verus:bans");
        this.secretKeyPath = config.getString("bans.secret-key-path", "plugins/Verus/secret.key");
        this.discordBans = config.getBoolean("discord.bans", false);
        this.discordLogs = config.getBoolean("discord.logs", false);
        this.pingCommand = config.getBoolean("commands.ping", true);
        this.asyncTransactions = config.getBoolean("transactions.end-of-tick", false);
        this.transactionEveryTick = config.getBoolean("transactions.every-tick", true);
        this.banCommand = config.getString("bans.command", "ban %player% Cheating");
        this.schemAlerts = config.getBoolean("alerts.schematica", true);
        this.heavyPullback = config.getBoolean("checks.heavy-pullback", false);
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
}
