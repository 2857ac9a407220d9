package me.brasavia.verus.check;

import java.util.function.Supplier;
import java.util.logging.Level;

import me.brasavia.launcher.VerusLauncher;
import me.brasavia.verus.api.API;
import me.brasavia.verus.check.annotation.CheckInfo;
import me.brasavia.verus.check.manager.CheckManager;
import me.brasavia.verus.check.type.CheckType;
import me.brasavia.verus.check.version.CheckVersion;
import me.brasavia.verus.data.PlayerData;
import me.brasavia.verus.data.manager.DataManager;
import me.brasavia.verus.data.version.ClientVersion;
import me.brasavia.verus.messaging.MessagingHandler;
import me.brasavia.verus.storage.StorageEngine;
import me.brasavia.verus.storage.database.Ban;
import me.brasavia.verus.storage.database.Log;
import me.brasavia.verus.storage.database.check.CheckValues;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

/**
 * The base of every check, read from its @CheckInfo: the older checks (PacketCheck, MovementCheck2,
 * AimCheck, ReachCheck) extend it, the newer ones extend it and implement PacketHandler.
 * A flag raises the level; past zero it alerts, at the max violations it bans.
 */
public abstract class Check {
    protected PlayerData playerData;
    protected Player player;
    protected double violations;
    private final CheckType type;
    private final String subType;
    private final String friendlyName;
    private final CheckVersion checkVersion;
    private int maxViolations;
    private final double minViolations;
    private final boolean logData;
    private final boolean heavy;
    private final ClientVersion[] unsupportedVersions;

    public Check() {
        // With no @CheckInfo on the class, info is null and this throws NullPointerException, so a
        // check that uses this constructor must carry the annotation.
        CheckInfo info = this.getClass().getAnnotation(CheckInfo.class);
        this.type = info.type();
        this.subType = info.subType();
        this.friendlyName = info.friendlyName();
        this.checkVersion = info.version();
        this.maxViolations = info.maxViolations();
        this.minViolations = info.minViolations();
        this.logData = info.logData();
        this.heavy = info.heavy();
        this.unsupportedVersions = info.unsupportedVersions();
    }

    public Check(CheckType type, String subType, String friendlyName, CheckVersion checkVersion, ClientVersion... versions) {
        CheckInfo info = this.getClass().getAnnotation(CheckInfo.class);
        this.type = type;
        this.subType = subType;
        this.friendlyName = friendlyName;
        this.checkVersion = checkVersion;
        // This constructor allows a missing annotation. The fallbacks 20 and 0.0 match the
        // annotation's own defaults.
        this.maxViolations = info == null ? 20 : info.maxViolations();
        this.minViolations = info == null ? 0.0 : info.minViolations();
        this.logData = info != null && info.logData();
        this.heavy = info != null && info.heavy();
        this.unsupportedVersions = versions;
    }

    /** The type and sub type, e.g. FLY.A: the key of the check's settings. */
    public String identifier() {
        return this.type.name() + "." + this.subType;
    }

    public void handleViolation() {
        // The supplier gives null, so the alert shows no message and the log gets none.
        this.handleViolation(() -> null, 1.0, true);
    }

    public void handleViolation(String message) {
        this.handleViolation(message, 1.0, true);
    }

    public void handleViolation(String message, double amount) {
        this.handleViolation(message, amount, true);
    }

    public void handleViolation(String message, double amount, boolean alert) {
        this.handleViolation(() -> message, amount, alert);
    }

    public void handleViolation(Supplier<String> message) {
        this.handleViolation(message, 1.0, true);
    }

    public void handleViolation(Supplier<String> message, double amount) {
        this.handleViolation(message, amount, true);
    }

    /**
     * Raises the level by amount. Past zero the flag alerts (unless alert is false or the API's
     * ViolationEvent is cancelled); reaching the max violations bans, when the check autobans.
     */
    public void handleViolation(Supplier<String> message, double amount, boolean alert) {
        CheckValues values = this.getValues();
        // With no settings the check still counts. Only settings that say disabled stop it, before
        // the level changes.
        if (values != null && !values.isEnabled()) {
            return;
        }
        double last = this.violations;
        this.violations += amount;
        // A level still at or below zero gives no event, alert, log or ban, e.g. amount 1 on -2.5
        // leaves -1.5.
        if (this.violations <= 0.0) {
            return;
        }
        // Rounded up for the alert, the event and the log, e.g. 2.1 shows as x3.
        int vl = (int) Math.ceil(this.violations);
        boolean cancelled = false;
        try {
            // The event fires even when alert is false. Cancelling it stops only the alert, never
            // the log or the ban.
            cancelled = API.getAPI().fireViolationEvent(this.playerData, this, vl);
        } catch (LinkageError | RuntimeException e) {
            log(Level.WARNING, "ViolationEvent not fired", e);
        }
        String text = messageOf(message);
        if (alert && !cancelled) {
            this.alert(text, vl);
        }
        // Every flag past zero is logged, cancelled or not. The log gets a supplier of the text
        // already built, so the check's own supplier runs once.
        StorageEngine.getInstance().addLog(Log.create(this.playerData, this, text == null ? null : () -> text, vl));
        // The check manager's settings win over the maximum set on the check.
        int max = values != null ? values.getMaxViolations() : this.maxViolations;
        // Bans only on the flag that crosses the max. With max 20, 19.5 to 20.5 bans but 20.5 to
        // 21.5 does not; the level is not reset here.
        if (last < max && this.violations >= max && (values == null || values.isAutoban())) {
            this.ban();
        }
    }

    /** Lowers the level by amount, not under the check's min violations. */
    public void decreaseVL(double amount) {
        // E.g. min 0, level 0.3 and amount 1 give 0, not -0.7.
        this.violations = Math.max(this.minViolations, this.violations - amount);
    }

    /** Tells the staff with alerts on and the console. */
    public void alert(String message, int vl) {
        String text = ChatColor.GRAY + "[" + ChatColor.RED + "!" + ChatColor.GRAY + "] " + ChatColor.WHITE
                + this.playerData.getName() + ChatColor.GRAY + " failed " + ChatColor.RED + this.type.getName()
                + " (" + this.subType + ")" + ChatColor.GRAY + " x" + vl + (message == null ? "" : " " + message);
        DataManager manager = DataManager.getInstance();
        if (manager != null) {
            manager.getPlayers().stream().filter(PlayerData::isAlerts).forEach(data -> data.getPlayer().sendMessage(text));
        }
        // The console gets the alert even when DataManager has no instance.
        Bukkit.getConsoleSender().sendMessage(text);
    }

    /**
     * Fires the BanEvent; unless cancelled, runs the ban command on the server (or hands it to
     * BungeeCord when bungee bans are on) and records the ban.
     */
    public void ban() {
        boolean cancelled = false;
        try {
            cancelled = API.getAPI().fireBanEvent(this.playerData, this);
        } catch (LinkageError | RuntimeException e) {
            log(Level.WARNING, "BanEvent not fired", e);
        }
        if (cancelled) {
            return;
        }
        StorageEngine engine = StorageEngine.getInstance();
        // The command is built now, on the calling thread. Only the bungee send or the dispatch
        // waits for the server thread.
        String command = engine.getVerusConfig().getBanCommand().replace("%player%", this.playerData.getName());
        this.run(() -> {
            if (engine.getVerusConfig().isBungeeBans()) {
                MessagingHandler.getInstance().sendBan(this.player, command);
            } else {
                Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command);
            }
        });
        // The ban is recorded at once, before the scheduled command has run.
        engine.addBan(Ban.create(this.playerData, this));
    }

    /** Runs the task on the server's thread (block lookups, commands). */
    public void run(Runnable task) {
        Bukkit.getScheduler().runTask(VerusLauncher.getPlugin(), task);
    }

    /** The check's settings, when the check manager holds them. */
    public CheckValues getValues() {
        CheckManager manager = CheckManager.getInstance();
        return manager == null ? null : manager.getValues(this.identifier());
    }

    /** A message built from hidden strings can't be made: the flag goes on without it. */
    private static String messageOf(Supplier<String> message) {
        try {
            return message.get();
        } catch (RuntimeException hidden) {
            return null;
        }
    }

    private static void log(Level level, String text, Throwable e) {
        VerusLauncher plugin = VerusLauncher.getPlugin();
        // Before the launcher's plugin exists there is no logger, and the warning is dropped.
        if (plugin != null) {
            plugin.getLogger().log(level, text, e);
        }
    }

    public CheckType getType() {
        return this.type;
    }

    public String getSubType() {
        return this.subType;
    }

    public String getFriendlyName() {
        return this.friendlyName;
    }

    public CheckVersion getCheckVersion() {
        return this.checkVersion;
    }

    public int getMaxViolations() {
        return this.maxViolations;
    }

    /**
     * The same value as getMaxViolations.
     */
    public int getMaxViolation() {
        return this.maxViolations;
    }

    public double getMinViolations() {
        return this.minViolations;
    }

    public double getViolations() {
        return this.violations;
    }

    public void setViolations(double violations) {
        this.violations = violations;
    }

    public boolean isLogData() {
        return this.logData;
    }

    public boolean isHeavy() {
        return this.heavy;
    }

    public ClientVersion[] getUnsupportedVersions() {
        return this.unsupportedVersions;
    }

    public PlayerData getPlayerData() {
        return this.playerData;
    }

    public Player getPlayer() {
        return this.player;
    }

    public void setPlayerData(PlayerData playerData) {
        this.playerData = playerData;
        // player always follows playerData; null data clears both.
        this.player = playerData == null ? null : playerData.getPlayer();
    }

    // for checks of 001
    public void setMaxViolation(int maxViolations) {
        // This changes only the check's own maximum; the check manager's settings still win in
        // handleViolation.
        this.maxViolations = maxViolations;
    }
}
