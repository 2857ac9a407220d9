package me.brasavia.verus.compat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.brasavia.verus.compat.api.PacketHandler;
import me.brasavia.verus.compat.api.Transactionable;
import me.brasavia.verus.compat.packets.VPacketPlayInBlockPlace;
import me.brasavia.verus.compat.packets.VPacketPlayInCustomPayload;
import me.brasavia.verus.compat.packets.VPacketPlayInEntityAction;
import me.brasavia.verus.compat.packets.VPacketPlayInFlying;
import me.brasavia.verus.compat.packets.VPacketPlayInWindowClick;
import me.brasavia.verus.compat.v1_15_R1.packets.SPacketPlayInFlying;
import me.brasavia.verus.compat.v1_15_R1.packets.SPacketPlayInPositionLook;

import me.brasavia.verus.data.PlayerData;
import me.brasavia.verus.data.manager.DataManager;

import io.netty.buffer.Unpooled;

import net.minecraft.server.v1_15_R1.ItemStack;
import net.minecraft.server.v1_15_R1.MinecraftKey;
import net.minecraft.server.v1_15_R1.PacketDataSerializer;
import net.minecraft.server.v1_15_R1.PacketPlayInBlockPlace;
import net.minecraft.server.v1_15_R1.PacketPlayInCustomPayload;
import net.minecraft.server.v1_15_R1.PacketPlayInEntityAction;
import net.minecraft.server.v1_15_R1.PacketPlayInFlying;
import net.minecraft.server.v1_15_R1.PacketPlayInTransaction;
import net.minecraft.server.v1_15_R1.PacketPlayInUseEntity;
import net.minecraft.server.v1_15_R1.PacketPlayOutKeepAlive;

import org.bukkit.craftbukkit.entity.StandInPlayer;
import org.bukkit.craftbukkit.v1_15_R1.CraftServer;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * One server and plugin serve every test in the class. Each test joins its own player and quits
 * it, so player data does not carry over between tests.
 */
class Packets1_15Test {
    @TempDir
    static File plugins;
    static CraftServer server;

    @BeforeAll
    static void start() {
        server = new CraftServer();
        server.getPluginManager().enablePlugin(server.loadPlugin(new File("target/classes"), plugins));
    }

    @AfterAll
    static void stop() {
        server.shutdown();
    }

    @Test
    void movesAndTransactionsReachTheData() {
        StandInPlayer player = server.join("Steve");
        PlayerData data = DataManager.getInstance().getPlayer(player);
        List<String> names = player.getChannel().pipeline().names();
        // The handler sits before "packet_handler", so it sees each inbound packet before the
        // server handles it.
        assertTrue(names.contains("verus_handler") && names.indexOf("verus_handler") < names.indexOf("packet_handler"),
                "the handler is in the pipeline on join, before the server's packet handler");
        // The check list depends on the server version: FLY.Z is present on 1.15 and KILL_AURA.N
        // is not.
        assertTrue(data.getCheckData().getByIdentifier().containsKey("FLY.Z"), "the elytra check runs on a 1.15 server");
        assertFalse(data.getCheckData().getByIdentifier().containsKey("KILL_AURA.N"), "a check for clients before 1.9 is left out");

        player.getChannel().writeInbound(new PacketPlayInFlying.PacketPlayInPositionLook(10.5, 64.0, -3.25, 90.0F, 10.0F, true));
        player.getChannel().writeInbound(new PacketPlayInFlying.PacketPlayInLook(45.0F, 5.0F, false));
        // Each flying packet counts one tick, so two packets give 2.
        assertEquals(2, data.getTicks());
        // A look packet carries only rotation. x and z keep 10.5 and -3.25 from the first packet,
        // while yaw takes 45.
        assertEquals(10.5, data.getLocation().getX(), "a look keeps the last position");
        assertEquals(-3.25, data.getLocation().getZ());
        assertEquals(45.0F, data.getLocation().getYaw());
        // The ground flag comes from the latest packet (false), and the last location keeps the
        // true of the first.
        assertFalse(data.isGround());
        assertTrue(data.getLastLocation().isGround());
        // A position packet carries no rotation, so yaw stays at the 45 set by the look.
        server.move(player, 11.0, 63.0, -3.0, true);
        assertEquals(45.0F, data.getLocation().getYaw(), "a position keeps the last look");
        assertEquals(63.0, data.getLocation().getY());
        assertTrue(data.isGround());

        List<Object> actions = new ArrayList<>();
        data.getChecks().add(new PacketHandler() {
            @Override
            public void handle(VPacketPlayInEntityAction packet) {
                actions.add(packet.getAction());
            }
        });
        // PRESS_SHIFT_KEY and STOP_RIDING_JUMP are the server's names and must arrive as
        // START_SNEAKING and RIDING_JUMP.
        for (PacketPlayInEntityAction.EnumPlayerAction action : List.of(PacketPlayInEntityAction.EnumPlayerAction.PRESS_SHIFT_KEY,
                PacketPlayInEntityAction.EnumPlayerAction.STOP_RIDING_JUMP)) {
            player.getChannel().writeInbound(new PacketPlayInEntityAction(player.getEntityId(), action, 0));
        }
        assertEquals(List.of(VPacketPlayInEntityAction.PlayerAction.START_SNEAKING, VPacketPlayInEntityAction.PlayerAction.RIDING_JUMP),
                actions, "the 1.15 names map to the plugin's actions");

        player.setAnswering(false); // the test answers the transaction itself
        // The tick sends a transaction, and the id expected back is -1.
        server.tick();
        short id = -1;
        player.getChannel().writeInbound(new PacketPlayInTransaction(0, id, true));
        // Id 123 was never sent, so the count stays at 1 and the last transaction stays -1.
        player.getChannel().writeInbound(new PacketPlayInTransaction(0, (short) 123, true));
        assertEquals(1, data.getTransactionsAnswered(), "only a transaction the server sent counts");
        assertEquals(id, data.getLastTransaction());

        server.quit(player);
        assertNull(DataManager.getInstance().getPlayer(player));
        assertNull(player.getChannel().pipeline().get("verus_handler"), "the handler goes on quit");
    }

    @Test
    void placesClicksAndPayloadsReachTheChecksAndHiddenFieldsStopAlone() {
        StandInPlayer player = server.join("Alex");
        List<Object> seen = new ArrayList<>();
        DataManager.getInstance().getPlayer(player).getChecks().add(new PacketHandler() {
            @Override
            public void handle(VPacketPlayInBlockPlace packet) {
                seen.add(packet.getTimestamp());
            }

            @Override
            public void handle(VPacketPlayInWindowClick packet) {
                seen.addAll(Arrays.asList(packet.getWindow(), packet.getSlot(), packet.isChest(), packet.isItem()));
            }

            @Override
            public void handle(VPacketPlayInCustomPayload packet) {
                seen.add(packet.getChannel());
            }
        });
        PacketPlayInBlockPlace place = new PacketPlayInBlockPlace();
        player.getChannel().writeInbound(place);
        // Window 2 and slot 5 must come through unchanged, and both isChest and isItem must be
        // true for this click.
        player.getChannel().writeInbound(new net.minecraft.server.v1_15_R1.PacketPlayInWindowClick(2, 5, 0, new ItemStack()));
        player.getChannel().writeInbound(new PacketPlayInCustomPayload(new MinecraftKey("brand"),
                new PacketDataSerializer(Unpooled.wrappedBuffer(new byte[] {1}))));
        // The place packet's own timestamp field is passed on, not a new time.
        assertEquals(List.of(place.timestamp, 2, 5, true, true, "brand"), seen);

        // the attack's target id and the keep-alive's id are read by names the wrappers hide
        PacketPlayInUseEntity attack = new PacketPlayInUseEntity(PacketPlayInUseEntity.EnumEntityUseAction.ATTACK, null);
        // The attack has a null target. It and the keep-alive must still pass on even when their
        // wrappers fail.
        player.getChannel().writeInbound(attack);
        ((org.bukkit.craftbukkit.v1_15_R1.entity.CraftPlayer) player).getHandle().playerConnection.sendPacket(new PacketPlayOutKeepAlive());
        assertTrue(player.getChannel().inboundMessages().contains(attack), "the attack still reaches the server");
        assertEquals(1, player.getChannel().outboundMessages().size(), "the keep-alive still goes out");
        // The same place packet again: seen grows from 6 to 7, so an earlier failed wrapper leaves
        // later packets working.
        player.getChannel().writeInbound(place);
        assertEquals(7, seen.size(), "later packets still reach the checks");
        server.quit(player);
    }

    @Test
    void eachPacketTypeHasItsOwnId() {
        PacketHandler handler = new PacketHandler() {
            @Override
            public void handle(VPacketPlayInFlying packet) {
            }

            @Override
            public void handleIn(Transactionable transaction) {
            }
        };
        int[] ids = handler.parse();
        assertEquals(3, ids.length, "a flying handler, and handleIn for the transaction and the pong");
        assertEquals(3, Arrays.stream(ids).distinct().count());
        // The ordinal is the packet id, and position-look shares the id of the plain flying
        // packet.
        assertEquals(new SPacketPlayInFlying().ordinal(), new SPacketPlayInPositionLook().ordinal(),
                "the flying packets share the flying id");
    }
}
