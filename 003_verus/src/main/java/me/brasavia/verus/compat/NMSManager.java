package me.brasavia.verus.compat;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.brasavia.launcher.VerusLauncher;
import me.brasavia.verus.data.PlayerData;
import me.brasavia.verus.verus2.data.player.PacketLocation;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitTask;

/**
 * The side of the plugin that knows the running server's version: T is that version's packet type.
 * getInstance picks the manager of the running version (me.brasavia.verus.compat.vX.NMSManagerImpl)
 * and throws when the version has none.
 */
public abstract class NMSManager<T> {
    private static NMSManager<?> instance;
    /**
     * Keyed by the task itself, so adding one task twice keeps only the newer timer here.
     */
    private final Map<Runnable, BukkitTask> endTasks = new HashMap<>();
    private final ServerVersion serverVersion;

    protected NMSManager(ServerVersion serverVersion) {
        this.serverVersion = serverVersion;
    }

    public static NMSManager<?> getInstance() {
        // Made once, on the first call. A failure leaves instance null, so every later call tries
        // again and throws again.
        if (instance == null) {
            // A server package not listed in ServerVersion fails here, in current(), before the
            // try below.
            ServerVersion version = ServerVersion.current();
            try {
                // E.g. v1_15_R1 gives me.brasavia.verus.compat.v1_15_R1.NMSManagerImpl, which
                // needs an accessible no-argument constructor.
                instance = (NMSManager<?>) Class.forName(NMSManager.class.getPackage().getName() + "." + version.name()
                        + ".NMSManagerImpl").getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Unsupported server version " + version, e);
            }
        }
        return instance;
    }

    public ServerVersion getServerVersion() {
        return this.serverVersion;
    }

    public abstract boolean isRunning();

    public abstract void sendPacket(Player player, T packet);

    public abstract void sendTransaction(Player player, short id);

    /** The name of the plugin's packet handler in a player's netty pipeline. */
    protected static final String HANDLER = "verus_handler";

    /** Puts the packet handler that feeds the player's data into the player's netty pipeline. */
    public abstract void inject(PlayerData data);

    /** Takes the packet handler out of the player's pipeline. */
    public abstract void uninject(Player player);

    /** Servers from 1.13 on send their command tree to the players again; older ones have none. */
    public void syncCommands(List<Command> commands) {
    }

    /** Runs the task on the server thread. */
    public void registerTask(Runnable task) {
        Bukkit.getScheduler().runTask(VerusLauncher.getPlugin(), task);
    }

    /** Runs the task at every tick until removeEndTask; returns the task to remove it by. */
    public Runnable addEndTask(Runnable task) {
        // Delay 1 and period 1 are in ticks: the first run comes one tick after the call, then one
        // every tick.
        this.endTasks.put(task, Bukkit.getScheduler().runTaskTimer(VerusLauncher.getPlugin(), task, 1L, 1L));
        return task;
    }

    public void removeEndTask(Runnable task) {
        BukkitTask bukkitTask = this.endTasks.remove(task);
        // A task that is unknown or already removed is ignored.
        if (bukkitTask != null) {
            bukkitTask.cancel();
        }
    }

    // for checks of 003
    /** Puts the player back at the location (a check's pullback). */
    public void sendTeleport(Player player, PacketLocation location) {
        // The location is placed in the player's current world.
        player.teleport(location.toLocation(player.getWorld()));
    }
}
