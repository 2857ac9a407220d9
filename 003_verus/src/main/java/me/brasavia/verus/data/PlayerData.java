package me.brasavia.verus.data;

import java.util.ArrayDeque;
import java.util.Collection;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedDeque;
import java.util.concurrent.CopyOnWriteArrayList;

import me.brasavia.launcher.VerusLauncher;
import me.brasavia.verus.check.Check;
import me.brasavia.verus.compat.VPacket;
import me.brasavia.verus.compat.api.PacketHandler;
import me.brasavia.verus.compat.api.Transactionable;
import me.brasavia.verus.compat.NMSManager;
import me.brasavia.verus.compat.ServerVersion;
import me.brasavia.verus.compat.packets.VPacketPlayInEntityAction;
import me.brasavia.verus.compat.packets.VPacketPlayInFlying;
import me.brasavia.verus.compat.packets.VPacketPlayInKeepAlive;
import me.brasavia.verus.compat.packets.VPacketPlayInUseEntity;
import me.brasavia.verus.compat.packets.VPacketPlayOutAttachEntity;
import me.brasavia.verus.compat.packets.VPacketPlayOutEntityEffect;
import me.brasavia.verus.compat.packets.VPacketPlayOutEntityVelocity;
import me.brasavia.verus.compat.packets.VPacketPlayOutKeepAlive;
import me.brasavia.verus.compat.packets.VPacketPlayOutPosition;
import me.brasavia.verus.compat.packets.VPacketPlayOutRemoveEntityEffect;
import me.brasavia.verus.data.client.ClientData;
import me.brasavia.verus.data.client.ClientType;
import me.brasavia.verus.data.version.ClientVersion;
import me.brasavia.verus.storage.StorageEngine;
import me.brasavia.verus.util.location.PlayerLocation;
import me.brasavia.verus.verus2.data.player.Teleport;
import me.brasavia.verus.verus2.data.player.TickerMap;
import me.brasavia.verus.verus2.data.player.TickerType;
import me.brasavia.verus.verus2.data.player.Velocity;
import me.brasavia.verus.verus2.data.player.PacketLocation;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.entity.Entity;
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
    /**
     * Copy-on-write, so checks can be added while a packet is being handed round; each pass goes
     * over the list as it was when the pass began.
     */
    private final List<PacketHandler> checks = new CopyOnWriteArrayList<>();
    /** The transactions sent and not yet answered, with the time they were sent at. */
    private final Map<Short, Long> transactions = new ConcurrentHashMap<>();
    /**
     * Ids count down from -1, giving -1, -2 and so on; after -32768 the short wraps to 32767.
     * isSentTransaction depends on the start value being -1.
     */
    private short transactionId = -1;
    private short lastTransaction;
    private int transactionsAnswered;
    /**
     * The start is all zeros and lastLocation is the same object, so the first move is measured
     * from the origin.
     */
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
        // The data updates first, so the checks read state that already includes this packet.
        packet.handle(this);
        runChecks(packet, incoming);
    }

    /** Hands the packet to each check of this player; a check that fails on it fails alone. */
    public void runChecks(VPacket packet, boolean incoming) {
        for (PacketHandler check : this.checks) {
            try {
                // A check's failure is caught here so that the next check and CheckData still run.
                packet.handle(check);
            } catch (RuntimeException | LinkageError stopped) {
                // the check stops at a hidden string or a link that can't be joined
            }
        }
        // The time is taken once, after every PacketHandler check has run, and shared by all of
        // CheckData's handling of this packet.
        this.getCheckData().handle(packet, System.currentTimeMillis());
    }

    @Override
    public void handle(VPacketPlayInFlying packet) {
        // The old location is kept before the new one is built from it.
        this.lastLocation = this.location;
        this.location = packet.from(this.location);
        // Counts every move packet, whether or not it carries a position.
        this.ticks++;
    }

    @Override
    public void handleIn(Transactionable transaction) {
        // remove means a repeated or unknown answer finds nothing and changes no state.
        Long sent = this.transactions.remove(transaction.id());
        if (sent != null) {
            // The ping is the time since sending: for example, sent at 1000 ms and answered at
            // 1087 ms gives 87.
            this.transactionPing = (int) (System.currentTimeMillis() - sent);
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
        // The id is reserved and timed before the caller sends it; an id that is handed out but
        // never sent stays pending.
        short id = this.transactionId--;
        this.transactions.put(id, System.currentTimeMillis());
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

    // for checks
    private CheckData checkData;

    /** The player's checks, made once (DataManager.addPlayer makes them with the data). */
    public CheckData getCheckData() {
        // Made on the first call; CheckData's constructor reads this data's version and checks, so
        // the server version must be known by then.
        if (this.checkData == null) {
            this.checkData = new CheckData(this);
        }
        return this.checkData;
    }

    // for storage: the ping and lag a log records (the packet layer measures them)
    /** The milliseconds the player took to answer its last transaction. */
    private int transactionPing;
    private int lag;

    public int getTransactionPing() {
        return this.transactionPing;
    }

    public int getLag() {
        return this.lag;
    }

    // for checks of 003
    /** Survival or adventure: the modes the checks judge. */
    public boolean isSurvival() {
        GameMode mode = this.player.getGameMode();
        return mode == GameMode.SURVIVAL || mode == GameMode.ADVENTURE;
    }

    public void closeInventory() {
        this.player.closeInventory();
    }

    /** The transaction ping in ticks, rounded up. */
    public int getPingTicks() {
        // There are 50 ms to a tick and the result is rounded up: 120 ms gives 3 ticks, and 0 ms
        // gives 0.
        return (int) Math.ceil(this.getTransactionPing() / 50.0);
    }

    public int getMaxPingTicks2() {
        return this.getPingTicks();
    }

    // for checks of 001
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
        // The old time is shifted back first, so hasLag and hasFast compare the two latest move
        // packets.
        this.lastFlying = time;
    }

    /** Disconnects the player, on the server's thread. */
    public void fuckOff() {
        // Scheduled as a task because Bukkit expects a kick on the main thread, while packets can
        // arrive on a netty thread.
        Bukkit.getScheduler().runTask(VerusLauncher.getPlugin(), () -> this.player.kickPlayer("Disconnected"));
    }

    /** Levitation and jump boost, as the potion effects are numbered. */
    private static final int LEVITATION = 25, JUMP_BOOST = 8;
    private final TickerMap tickerMap = new TickerMap();
    private final Deque<Teleport> teleports = new ConcurrentLinkedDeque<>();
    private final Map<Long, Long> keepAlives = new ConcurrentHashMap<>();
    private final Deque<Integer> pings = new ArrayDeque<>(), transactionPings = new ArrayDeque<>();
    /**
     * jumpBoostEnd and lastAttackTick start at MIN_VALUE / 2, so ticks minus either stays far from
     * overflow yet reads as long ago.
     */
    private int packets, answered, ping, lastPing, lastTransactionPing, jumpBoostEnd = Integer.MIN_VALUE / 2;
    private boolean teleportingV2, fallFlying, levitating, vehicle;

    /**
     * Takes what the checks of 001 read from a packet (CheckData hands each one here before the
     * checks): move packets since the last transaction answer, pings, teleports, effects, riding.
     */
    public void track(VPacket packet, long now) {
        // The answered count only grows, so a difference means an answer came since the last
        // tracked packet; the move packet count then restarts.
        if (this.transactionsAnswered != this.answered) {
            this.answered = this.transactionsAnswered;
            this.packets = 0;
            // handleIn has already set transactionPing for the answer, so the queue takes the new
            // value and lastTransactionPing gets the one before it.
            this.lastTransactionPing = add(this.transactionPings, this.transactionPing);
        }
        if (packet instanceof VPacketPlayInFlying) {
            VPacketPlayInFlying flying = (VPacketPlayInFlying) packet;
            this.packets++;
            this.tickerMap.incrementAll();
            // Only the oldest pending teleport is tested, so teleports must be answered in the
            // order they were sent.
            Teleport teleport = this.teleports.peek();
            this.teleportingV2 = teleport != null && teleport.matches(flying);
            if (this.teleportingV2) {
                // poll removes the teleport just peeked; the checks are told before the TELEPORT
                // ticker resets.
                this.getCheckData().handleTeleport(now, this.teleports.poll());
                this.tickerMap.reset(TickerType.TELEPORT);
            }
            // Any move on the ground ends gliding; it starts again only with a START_FALL_FLYING
            // action.
            this.fallFlying &= !flying.isGround();
        } else if (packet instanceof VPacketPlayOutPosition) {
            this.teleports.add(((VPacketPlayOutPosition) packet).toTeleport(this.ticks, now));
        } else if (packet instanceof VPacketPlayOutKeepAlive) {
            this.keepAlives.put(((VPacketPlayOutKeepAlive) packet).getId(), now);
        } else if (packet instanceof VPacketPlayInKeepAlive) {
            // Narrowed back to long to find the id the server sent; a repeated answer finds no
            // entry and changes nothing.
            Long sent = this.keepAlives.remove(((VPacketPlayInKeepAlive) packet).getId().longValue());
            if (sent != null) {
                // The queue takes the previous ping, not the new one. After answers of 80 ms and
                // 90 ms it holds 0 and 80, ping is 90 and lastPing is 0.
                this.lastPing = add(this.pings, this.ping);
                this.ping = (int) (now - sent);
                this.lastKeepAlive = now;
            }
        } else if (packet instanceof VPacketPlayInUseEntity && ((VPacketPlayInUseEntity) packet).getAction().isAttack()) {
            this.lastAttackTick = this.ticks;
            this.lastAttacked = ((VPacketPlayInUseEntity) packet).getEntity(this.player.getWorld());
        } else if (packet instanceof VPacketPlayInEntityAction) {
            this.fallFlying |= ((VPacketPlayInEntityAction) packet).getAction() == VPacketPlayInEntityAction.PlayerAction.START_FALL_FLYING;
        } else if (packet instanceof VPacketPlayOutEntityEffect && ((VPacketPlayOutEntityEffect) packet).getId() == this.player.getEntityId()) {
            int effect = ((VPacketPlayOutEntityEffect) packet).getEffect();
            this.levitating |= effect == LEVITATION;
            // An applied jump boost lasts until it is removed: an end of MAX_VALUE keeps
            // hasJumpBoostExpired false.
            this.jumpBoostEnd = effect == JUMP_BOOST ? Integer.MAX_VALUE : this.jumpBoostEnd;
        } else if (packet instanceof VPacketPlayOutRemoveEntityEffect && ((VPacketPlayOutRemoveEntityEffect) packet).getId() == this.player.getEntityId()) {
            int effect = ((VPacketPlayOutRemoveEntityEffect) packet).getEffect();
            this.levitating &= effect != LEVITATION;
            // A removal sets the end to the current tick, which opens the 20-tick window.
            this.jumpBoostEnd = effect == JUMP_BOOST ? this.ticks : this.jumpBoostEnd;
        } else if (packet instanceof VPacketPlayOutAttachEntity && ((VPacketPlayOutAttachEntity) packet).getEntityId() == this.player.getEntityId()) {
            // An attach id of -1 clears riding; any other id sets it.
            this.vehicle = ((VPacketPlayOutAttachEntity) packet).getAttachId() != -1;
        }
    }

    /** Keeps the last five pings for the average; gives the one before the new one. */
    private static int add(Deque<Integer> pings, int ping) {
        // An empty queue gives 0 as the ping before.
        int last = pings.isEmpty() ? 0 : pings.peekLast();
        pings.add(ping);
        // Capped at five entries: the sixth ping drops the oldest.
        if (pings.size() > 5) {
            pings.poll();
        }
        return last;
    }

    private static int average(Deque<Integer> pings) {
        // The average is truncated to an int: 33 and 34 give 33, and an empty queue gives 0.
        return (int) pings.stream().mapToInt(Integer::intValue).average().orElse(0.0);
    }

    /** The move packets since the player last answered a transaction (the server sends one a tick). */
    public int getPackets() {
        return this.packets;
    }

    public int getTotalTicks() {
        return this.ticks;
    }

    public TickerMap getTickerMap() {
        return this.tickerMap;
    }

    /** The milliseconds the player took to answer its last keep-alive. */
    public int getPing() {
        return this.ping;
    }

    public int getLastPing() {
        return this.lastPing;
    }

    public int getAveragePing() {
        return average(this.pings);
    }

    public int getLastTransactionPing() {
        return this.lastTransactionPing;
    }

    public int getAverageTransactionPing() {
        return average(this.transactionPings);
    }

    /** The ticks the slower of the two pings takes. */
    public int getMaxPingTicks() {
        // For example, a ping of 70 ms and a transaction ping of 120 ms give ceil(120 / 50) = 3
        // ticks.
        return (int) Math.ceil(Math.max(this.ping, this.transactionPing) / 50.0);
    }

    /** The player has answered a keep-alive. */
    public boolean shouldHaveReceivedPing() {
        return !this.pings.isEmpty();
    }

    /** A teleport was sent that the player has not answered yet. */
    public boolean isTeleporting() {
        return !this.teleports.isEmpty();
    }

    /** Teleporting, or answered a teleport within the ticks. */
    public boolean isTeleporting(int ticks) {
        // True when a teleport is still pending, or when the TELEPORT ticker, reset on each
        // answered teleport, is at most ticks.
        return this.isTeleporting() || this.tickerMap.get(TickerType.TELEPORT) <= ticks;
    }

    /** The last move packet answered a teleport. */
    public boolean isTeleportingV2() {
        return this.teleportingV2;
    }

    /** The last move packet came more than two ticks after the one before. */
    public boolean hasLag() {
        // 100 ms is two 50 ms ticks, and a gap of exactly 100 is not lag. After the first move
        // packet the gap is measured from 0, so this is true.
        return this.lastFlying - this.lastLastFlying > 100L;
    }

    /** The last move packet came less than half a tick after the one before. */
    public boolean hasFast() {
        // Both times are 0 before the first move packet, so this starts out true.
        return this.lastFlying - this.lastLastFlying < 25L;
    }

    /** The player has sent a move packet since joining. */
    public boolean isSpawned() {
        return this.ticks > 0;
    }

    public boolean canFly() {
        return this.player.getAllowFlight();
    }

    public boolean isFlying() {
        return this.player.isFlying();
    }

    /** Started gliding (elytra) and has not touched the ground since. */
    public boolean isFallFlying() {
        return this.fallFlying;
    }

    public boolean isGliding() {
        return this.fallFlying;
    }

    public boolean isLevitating() {
        return this.levitating;
    }

    /** Jump boost ended less than a second (20 move ticks) ago. */
    public boolean hasJumpBoostExpired() {
        // The window is 20 ticks: an end at tick 100 makes this true for ticks 100 to 119.
        return this.ticks - this.jumpBoostEnd < 20 && this.ticks >= this.jumpBoostEnd;
    }

    /** Riding an entity. */
    public boolean isVehicle() {
        return this.vehicle;
    }

    /** The client speaks the server's protocol. */
    public ClientVersion getVersion() {
        ServerVersion server = NMSManager.getInstance().getServerVersion();
        // Chosen from the server version alone: for example, a server at 1.8 or later but before
        // 1.11 gives V1_8.
        return server.before(ServerVersion.v1_8_R3) ? ClientVersion.V1_7 : server.before(ServerVersion.v1_11_R1) ? ClientVersion.V1_8
                : server.before(ServerVersion.v1_13_R2) ? ClientVersion.V1_9 : server.before(ServerVersion.v1_17_R1) ? ClientVersion.V1_13 : ClientVersion.V1_17;
    }

    // for speed/velocity: sprinting, the last velocity the server sent, the locations as the move checks get them
    private boolean sprinting, lastSprinting;
    /**
     * Starts at -100 so getVelocityTicks is large before any velocity arrives.
     */
    private int velocityTick = -100;
    private double velocityY;

    @Override
    public void handle(VPacketPlayInEntityAction packet) {
        if (packet.getAction().getType() == VPacketPlayInEntityAction.PlayerAction.Type.SPRINT) {
            // Only sprint actions shift the pair; other actions leave both values as they were.
            this.lastSprinting = this.sprinting;
            this.sprinting = packet.getAction() == VPacketPlayInEntityAction.PlayerAction.START_SPRINTING;
        }
    }

    @Override
    public void handle(VPacketPlayOutEntityVelocity packet) {
        if (packet.getId() == this.player.getEntityId()) {
            this.velocityTick = this.ticks;
            // Velocity comes in 8000ths of a block per tick: 4000 becomes 0.5.
            this.velocityY = packet.getMotY() / 8000.0;
            // Every velocity for this player is queued together with the move tick and the time it
            // came.
            this.velocityData.add(new Velocity(this.ticks, System.currentTimeMillis(), packet.getMotX() / 8000.0, this.velocityY, packet.getMotZ() / 8000.0).getClient());
        }
    }

    /** Sprinting; with lenient, also when the sprint stopped on the last action. */
    public boolean isSprinting(boolean lenient) {
        return this.sprinting || lenient && this.lastSprinting;
    }

    /** The move ticks since the server last sent the player a velocity. */
    public int getVelocityTicks() {
        // Before any velocity this is ticks + 100.
        return this.ticks - this.velocityTick;
    }

    public double getVelocityY() {
        return this.velocityY;
    }

    public PlayerLocation getPlayerLocation() {
        return this.toPlayerLocation(this.location);
    }

    public PlayerLocation getLastPlayerLocation() {
        return this.toPlayerLocation(this.lastLocation);
    }

    private PlayerLocation toPlayerLocation(PacketLocation location) {
        // Stamped with the last move packet's time, not the time of the call.
        return new PlayerLocation(this.getLastFlying(), this.ticks, location.getX(), location.getY(), location.getZ(),
                location.getYaw(), location.getPitch(), location.isGround(), location.isTeleport());
    }

    // for storage and commands: what the main command's info shows, and the stored data read back
    private final ClientData clientData = new ClientData(null, ClientType.VANILLA);
    private long lastKeepAlive;

    /** The player is still online. */
    public boolean isEnabled() {
        return this.player.isOnline();
    }

    public double getTotalViolations() {
        // Makes the CheckData if it doesn't exist yet.
        return this.getCheckData().getChecks().stream().mapToDouble(Check::getViolations).sum();
    }

    public ClientData getClientData() {
        return this.clientData;
    }

    /** The transactions the connection has not answered yet. */
    public Collection<Short> getConnectionFrequency() {
        // A live view of the pending ids: it changes as answers arrive.
        return this.transactions.keySet();
    }

    /** When the player last answered a keep-alive (ms). */
    public long getLastKeepAlive() {
        return this.lastKeepAlive;
    }

    /** The horizontal distance of the last move. */
    public double getMovementSpeed() {
        // Horizontal only; the first move is measured from the all-zero start location.
        return Math.sqrt(this.location.distanceSquaredXZ(this.lastLocation));
    }

    /** The last move packet carried a position. */
    public boolean isMoved() {
        return this.location.isPos();
    }

    /** Reads the player's stored check violations back. */
    public void loadData() {
        StorageEngine.getInstance().getDatabase().loadData(this);
    }

    // for checks of 001: the last attack, the velocities, the transactions sent and answered
    private int lastAttackTick = Integer.MIN_VALUE / 2;
    private Entity lastAttacked;
    /** The velocities the server sent the player, a queue for each check that asks. */
    private final VelocityData velocityData = new VelocityData();

    public VelocityData getVelocityData() {
        return this.velocityData;
    }

    /** The move ticks since the player last attacked. */
    public int getLastAttackTicks() {
        // Before any attack this is ticks + 2^30, which reads as long ago.
        return this.ticks - this.lastAttackTick;
    }

    public Entity getLastAttacked() {
        return this.lastAttacked;
    }

    public void setTransactionPing(int transactionPing) {
        this.transactionPing = transactionPing;
    }

    /** The server has sent the player a transaction. */
    public boolean isSentTransaction() {
        // True once getTransactionId has been called, because the ids count down from -1.
        return this.transactionId != -1;
    }

    /** The player has answered a transaction. */
    public boolean isReceivedTransaction() {
        return this.transactionsAnswered > 0;
    }
}
