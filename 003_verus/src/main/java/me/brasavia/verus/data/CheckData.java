package me.brasavia.verus.data;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

import me.brasavia.verus.VerusPlugin;
import me.brasavia.verus.check.AimCheck;
import me.brasavia.verus.check.Check;
import me.brasavia.verus.check.MovementCheck;
import me.brasavia.verus.check.MovementCheck2;
import me.brasavia.verus.check.PacketCheck;
import me.brasavia.verus.check.annotation.CheckInfo;
import me.brasavia.verus.check.checks.badpackets.BadPacketsG4;
import me.brasavia.verus.check.handler.TeleportCheck;
import me.brasavia.verus.compat.NMSManager;
import me.brasavia.verus.compat.ServerVersion;
import me.brasavia.verus.compat.VPacket;
import me.brasavia.verus.compat.api.PacketHandler;
import me.brasavia.verus.compat.packets.VPacketPlayInEntityAction;
import me.brasavia.verus.compat.packets.VPacketPlayInFlying;
import me.brasavia.verus.compat.packets.VPacketPlayInUseEntity;
import me.brasavia.verus.compat.packets.VPacketPlayOutPosition;
import me.brasavia.verus.data.version.ClientVersion;
import me.brasavia.verus.util.location.PlayerLocation;
import me.brasavia.verus.verus2.data.player.PacketLocation;
import me.brasavia.verus.verus2.data.player.Teleport;

import org.bukkit.Bukkit;

/**
 * The checks of one player: one instance of every check class the type loader hands out that runs
 * on this server and the player's client, made with the player's data.
 */
public class CheckData {
    private final List<Check> checks;
    private final Map<String, Check> byIdentifier = new HashMap<>();
    private final Set<Check> failed = new HashSet<>();
    private final PlayerData playerData;

    public CheckData(PlayerData playerData) {
        this.playerData = playerData;
        // With no type loader the list is the immutable empty list, whose removeIf removes nothing
        // and does not throw. Otherwise loadChecks must hand out a list that allows removal, or
        // the next line throws as soon as a check is unsupported.
        this.checks = VerusPlugin.typeLoader == null ? Collections.emptyList() : VerusPlugin.typeLoader.loadChecks();
        this.checks.removeIf(check -> unsupported(check, playerData.getVersion()));
        for (Check check : this.checks) {
            check.setPlayerData(playerData);
            // A later check with the same identifier replaces the earlier one in the map, while
            // the list keeps both.
            this.byIdentifier.put(check.identifier(), check);
        }
    }

    /** The server version or the client version is one the check's @CheckInfo leaves out. */
    private static boolean unsupported(Check check, ClientVersion client) {
        CheckInfo info = check.getClass().getAnnotation(CheckInfo.class);
        ServerVersion server = NMSManager.getInstance().getServerVersion();
        // The && binds tighter than ||, so the annotation's tests run only when the check has
        // @CheckInfo. A check is left out if the client is listed, the server is listed, or either
        // version is not before the annotation's lower bound.
        return Arrays.asList(check.getUnsupportedVersions()).contains(client) || info != null
                && (Arrays.asList(info.unsupportedServers()).contains(server) || !server.before(info.unsupportedServerAtleast())
                || !client.before(info.unsupportedAtleast()));
    }

    public List<Check> getChecks() {
        return this.checks;
    }

    public Map<String, Check> getByIdentifier() {
        return this.byIdentifier;
    }

    /** Sets a check's level as stored. */
    public void load(Check check, double violations) {
        check.setViolations(violations);
    }

    /** The checks with a level to store. */
    public Stream<Check> update() {
        // Lazy: the levels are read when the stream is consumed, not when update is called. A
        // check whose level is zero is left out.
        return this.checks.stream().filter(check -> check.getViolations() > 0.0);
    }

    /**
     * A packet in or out, as the packet handler hands it: the older checks take every packet, the
     * newer ones the packets they handle; attacks, sprints and teleports go to the move checks, and
     * a move packet is also a move from the data's last location to its new one.
     */
    public void handle(VPacket packet, long timestamp) {
        // Tracking runs before any check, so the checks read state that already includes this
        // packet; a tracking failure never stops them.
        try {
            this.playerData.track(packet, timestamp);
        } catch (RuntimeException | LinkageError e) {
            // a wrapper whose link can't be joined: the rest of the packet's path goes on
        }
        if (packet instanceof VPacketPlayInFlying) {
            // Set before the moves run, so the move checks see this packet's time in getLastFlying
            // and hasLag.
            this.playerData.setLastFlying(timestamp);
            // postProcess has already moved the data for this packet, so from is the previous
            // location and to is the one this packet gave.
            PacketLocation from = this.playerData.getLastLocation(), to = this.playerData.getLocation();
            this.handleMove(from, to, timestamp);
            // Both forms run: the older move checks take packet locations, and the newer ones take
            // PlayerLocations stamped with this timestamp.
            this.handleMove(this.toPlayerLocation(from, timestamp), this.toPlayerLocation(to, timestamp), timestamp);
        }
        for (Check check : this.checks) {
            // The tests are separate, so a check that is of several kinds gets the packet once for
            // each kind.
            this.run(check, () -> {
                if (check instanceof PacketCheck) {
                    ((PacketCheck) check).handle(packet, timestamp);
                }
                if (check instanceof PacketHandler) {
                    packet.handle((PacketHandler) check);
                }
                if (check instanceof TeleportCheck && packet instanceof VPacketPlayOutPosition) {
                    ((TeleportCheck) check).handle((VPacketPlayOutPosition) packet, timestamp);
                }
                if (check instanceof MovementCheck2) {
                    MovementCheck2 move = (MovementCheck2) check;
                    // Only one of the three branches applies to any packet, because they test
                    // different packet classes.
                    if (packet instanceof VPacketPlayInUseEntity
                            && ((VPacketPlayInUseEntity) packet).getAction() == VPacketPlayInUseEntity.EntityUseAction.ATTACK) {
                        move.handleAttack((VPacketPlayInUseEntity) packet);
                    } else if (packet instanceof VPacketPlayInEntityAction
                            && ((VPacketPlayInEntityAction) packet).getAction().getType() == VPacketPlayInEntityAction.PlayerAction.Type.SPRINT) {
                        move.handleSprint(((VPacketPlayInEntityAction) packet).getAction() == VPacketPlayInEntityAction.PlayerAction.START_SPRINTING);
                    } else if (packet instanceof VPacketPlayOutPosition) {
                        move.handleTeleport();
                    }
                }
            });
        }
    }

    /** A move: every move check; the aim checks when the look changed. */
    public void handleMove(PlayerLocation from, PlayerLocation to, long timestamp) {
        // The comparison is exact, so any change in yaw or pitch, however small, counts as a look.
        boolean look = from.getYaw() != to.getYaw() || from.getPitch() != to.getPitch();
        for (Check check : this.checks) {
            if (check instanceof MovementCheck) {
                this.run(check, () -> ((MovementCheck) check).handle(from, to, timestamp));
            } else if (look && check instanceof AimCheck) {
                this.run(check, () -> ((AimCheck) check).handle(from, to, timestamp));
            }
        }
    }

    /** A move as the client's packets give it, for the older move checks. */
    public void handleMove(PacketLocation from, PacketLocation to, long timestamp) {
        for (Check check : this.checks) {
            if (check instanceof MovementCheck2) {
                this.run(check, () -> ((MovementCheck2) check).handle(from, to, timestamp));
            }
        }
    }

    private PlayerLocation toPlayerLocation(PacketLocation location, long timestamp) {
        // The tick count is the data's count at the time of the call, not a count stored with the
        // location.
        return new PlayerLocation(timestamp, this.playerData.getTicks(), location.getX(), location.getY(), location.getZ(),
                location.getYaw(), location.getPitch(), location.isGround(), location.isTeleport());
    }

    /** One check's turn: its failure is told once and stops no other check. */
    private void run(Check check, Runnable task) {
        try {
            task.run();
        } catch (RuntimeException | LinkageError e) {
            // add returns true only the first time, so each check is logged once per player
            // however often it fails, and it keeps running after.
            if (this.failed.add(check)) {
                // only the kind of failure: a link's message can hold what its descriptor decodes to
                Bukkit.getLogger().warning("Check " + check.identifier() + " failed: " + e.getClass().getName());
            }
        }
    }

    /** A teleport the player answered: the checks that time the answer. */
    public void handleTeleport(long timestamp, Teleport teleport) {
        for (Check check : this.checks) {
            // Only BadPacketsG4 instances get teleport answers; no other check sees this call.
            if (check instanceof BadPacketsG4) {
                this.run(check, () -> ((BadPacketsG4) check).accept(timestamp, teleport));
            }
        }
    }
}
