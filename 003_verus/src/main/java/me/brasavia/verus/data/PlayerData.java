package me.brasavia.verus.data;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import me.brasavia.launcher.VerusLauncher;
import me.brasavia.verus.compat.VPacket;
import me.brasavia.verus.compat.api.PacketHandler;
import me.brasavia.verus.compat.api.Transactionable;
import me.brasavia.verus.compat.packets.VPacketPlayInFlying;
import me.brasavia.verus.verus2.data.player.PacketLocation;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.entity.Player;

/**
 * What the plugin knows of one online player: made on join, dropped on quit. Every packet the
 * player sends or is sent comes here wrapped (postProcess): the data takes what it tracks from it
 * (its handle methods), then the player's checks get it (runChecks).
 */
public class PlayerData implements PacketHandler {
    private final Player player;
    private final UUID uuid;
    private final String name;
    private final List<PacketHandler> checks = new CopyOnWriteArrayList<>();
    /** The transactions sent and not yet answered, with the tick they were sent at. */
    private final Map<Short, Integer> transactions = new ConcurrentHashMap<>();
    private short transactionId = -1;
    private short lastTransaction;
    private int transactionsAnswered;
    private PacketLocation location = new PacketLocation(0.0, 0.0, 0.0, 0.0F, 0.0F, false, false, false);
    private PacketLocation lastLocation = this.location;
    private int ticks;
    private boolean alerts;

    public PlayerData(Player player) {
        this.player = player;
        this.uuid = player.getUniqueId();
        this.name = player.getName();
    }

    public void postProcess(VPacket packet, boolean incoming) {
        packet.handle(this);
        runChecks(packet, incoming);
    }

    /** Hands the packet to each check of this player; a check that fails on it fails alone. */
    public void runChecks(VPacket packet, boolean incoming) {
        for (PacketHandler check : this.checks) {
            try {
                packet.handle(check);
            } catch (RuntimeException | LinkageError stopped) {
                // the check stops at a hidden string or a link that can't be joined
            }
        }
        this.getCheckData().handle(packet, System.currentTimeMillis());
    }

    @Override
    public void handle(VPacketPlayInFlying packet) {
        this.lastLocation = this.location;
        this.location = packet.from(this.location);
        this.ticks++;
    }

    @Override
    public void handleIn(Transactionable transaction) {
        if (this.transactions.remove(transaction.id()) != null) {
            this.lastTransaction = transaction.id();
            this.transactionsAnswered++;
        }
    }

    public Player getPlayer() {
        return this.player;
    }

    public UUID getUuid() {
        return this.uuid;
    }

    public String getName() {
        return this.name;
    }

    /** The checks that get this player's packets. */
    public List<PacketHandler> getChecks() {
        return this.checks;
    }

    /** The id of the next transaction the server sends this player; it then waits for the answer. */
    public short getTransactionId() {
        short id = this.transactionId--;
        this.transactions.put(id, this.ticks);
        return id;
    }

    /** The id of the last transaction the player answered. */
    public short getLastTransaction() {
        return this.lastTransaction;
    }

    public int getTransactionsAnswered() {
        return this.transactionsAnswered;
    }

    public PacketLocation getLocation() {
        return this.location;
    }

    public PacketLocation getLastLocation() {
        return this.lastLocation;
    }

    public boolean isGround() {
        return this.location.isGround();
    }

    /** The move packets the player sent: one a client tick. */
    public int getTicks() {
        return this.ticks;
    }

    public boolean isAlerts() {
        return this.alerts;
    }

    public void setAlerts(boolean alerts) {
        this.alerts = alerts;
    }

    // added for checks
    private CheckData checkData;

    /** The player's checks, made once (DataManager.addPlayer makes them with the data). */
    public CheckData getCheckData() {
        if (this.checkData == null) {
            this.checkData = new CheckData(this);
        }
        return this.checkData;
    }

    // added for storage (issue 5): the ping and lag a log records (the packet layer measures them)
    private int transactionPing;
    private int lag;

    public int getTransactionPing() {
        return this.transactionPing;
    }

    public int getLag() {
        return this.lag;
    }

    // added for checks 003
    /** Survival or adventure: the modes the checks judge. */
    public boolean isSurvival() {
        GameMode mode = this.player.getGameMode();
        return mode == GameMode.SURVIVAL || mode == GameMode.ADVENTURE;
    }

    public void closeInventory() {
        this.player.closeInventory();
    }

    public int getTotalTicks() {
        return this.getTicks();
    }

    /** The transaction ping in ticks, rounded up. */
    public int getPingTicks() {
        return (int) Math.ceil(this.getTransactionPing() / 50.0);
    }

    public int getMaxPingTicks2() {
        return this.getPingTicks();
    }

    // added for checks (001)
    private long lastFlying, lastLastFlying;

    /** When the last move packet came (ms). */
    public long getLastFlying() {
        return this.lastFlying;
    }

    /** When the move packet before the last one came (ms). */
    public long getLastLastFlying() {
        return this.lastLastFlying;
    }

    public void setLastFlying(long time) {
        this.lastLastFlying = this.lastFlying;
        this.lastFlying = time;
    }

    /** Disconnects the player, on the server's thread. */
    public void fuckOff() {
        Bukkit.getScheduler().runTask(VerusLauncher.getPlugin(), () -> this.player.kickPlayer("Disconnected"));
    }
}
