package me.brasavia.verus.compat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import me.brasavia.verus.compat.api.PacketHandler;
import me.brasavia.verus.compat.api.Transactionable;
import me.brasavia.verus.compat.packets.VPacketPlayInBlockDig;
import me.brasavia.verus.compat.packets.VPacketPlayInEntityAction;
import me.brasavia.verus.compat.packets.VPacketPlayInFlying;
import me.brasavia.verus.compat.packets.VPacketPlayInSteerVehicle;
import me.brasavia.verus.compat.packets.VPacketPlayOutExplosion;
import me.brasavia.verus.compat.packets.VPacketPlayOutOpenWindow;
import me.brasavia.verus.compat.packets.VPacketPlayOutPosition;
import me.brasavia.verus.data.PlayerData;
import me.brasavia.verus.data.manager.DataManager;

import net.minecraft.server.v1_8_R3.BlockPosition;
import net.minecraft.server.v1_8_R3.EnumDirection;
import net.minecraft.server.v1_8_R3.PacketPlayInBlockDig;
import net.minecraft.server.v1_8_R3.PacketPlayInEntityAction;
import net.minecraft.server.v1_8_R3.PacketPlayInFlying;
import net.minecraft.server.v1_8_R3.PacketPlayInSteerVehicle;
import net.minecraft.server.v1_8_R3.PacketPlayInTransaction;
import net.minecraft.server.v1_8_R3.PacketPlayOutExplosion;
import net.minecraft.server.v1_8_R3.PacketPlayOutOpenWindow;
import net.minecraft.server.v1_8_R3.PacketPlayOutPosition;
import net.minecraft.server.v1_8_R3.PacketPlayOutTransaction;
import net.minecraft.server.v1_8_R3.PlayerConnection;

import org.bukkit.craftbukkit.entity.StandInPlayer;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * One server and plugin serve every test in the class. Each test quits its own player.
 */
class Packets1_8Test {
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
        // The handler must sit before "packet_handler" to see inbound packets before the server
        // handles them.
        List<String> names = player.getChannel().pipeline().names();
        assertTrue(names.contains("verus_handler") && names.indexOf("verus_handler") < names.indexOf("packet_handler"),
                "the handler is in the pipeline on join, before the server's packet handler");

        player.getChannel().writeInbound(new PacketPlayInFlying.PacketPlayInPositionLook(10.5, 64.0, -3.25, 90.0F, 10.0F, true));
        player.getChannel().writeInbound(new PacketPlayInFlying.PacketPlayInLook(45.0F, 5.0F, false));
        // Each flying packet counts one tick, so two packets give 2.
        assertEquals(2, data.getTicks());
        // A look packet carries only rotation. x and z keep the first packet's values, and yaw
        // takes 45.
        assertEquals(10.5, data.getLocation().getX(), "a look keeps the last position");
        assertEquals(-3.25, data.getLocation().getZ());
        assertEquals(45.0F, data.getLocation().getYaw());
        // The ground flag follows the latest packet, and the last location keeps the earlier true.
        assertFalse(data.isGround());
        assertTrue(data.getLastLocation().isGround());

        List<Object> seen = new ArrayList<>();
        data.getChecks().add(new PacketHandler() {
            @Override
            public void handle(VPacketPlayInFlying packet) {
                seen.add(packet);
            }

            @Override
            public void handle(VPacketPlayOutExplosion packet) {
                seen.add(packet);
            }

            @Override
            public void handle(VPacketPlayOutPosition packet) {
                seen.add(packet.getFlags());
                seen.add(packet.getY());
            }

            @Override
            public void handle(VPacketPlayInEntityAction packet) {
                seen.add(packet.getAction());
            }

            @Override
            public void handle(VPacketPlayInBlockDig packet) {
                seen.add(packet.getType());
                seen.add(packet.getBlockPosition().getY());
            }
        });
        player.getChannel().writeInbound(new PacketPlayInFlying(true));
        ((org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer) player).getHandle().playerConnection.sendPacket(new PacketPlayOutExplosion());
        // One flying packet in and one explosion out: a size of 2 means both directions reach the
        // checks.
        assertEquals(2, seen.size(), "the checks get the packets in and out");
        player.getChannel().writeInbound(new PacketPlayInEntityAction(player.getEntityId(), PacketPlayInEntityAction.EnumPlayerAction.START_SPRINTING, 0));
        player.getChannel().writeInbound(new PacketPlayInBlockDig(new BlockPosition(1, 63, 2), EnumDirection.UP,
                PacketPlayInBlockDig.EnumPlayerDigType.STOP_DESTROY_BLOCK));
        // The dig packet's type and the Y of BlockPosition(1, 63, 2) are passed on, so 63 is
        // expected.
        assertEquals(List.of(VPacketPlayInEntityAction.PlayerAction.START_SPRINTING, VPacketPlayInBlockDig.PlayerDigType.STOP_DESTROY_BLOCK, 63),
                seen.subList(2, 5));
        ((org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer) player).getHandle().playerConnection.sendPacket(new PacketPlayOutPosition(0.0, 80.0, 0.0,
                0.0F, 0.0F, EnumSet.of(PacketPlayOutPosition.EnumPlayerTeleportFlags.X_ROT)));
        // The relative flag X_ROT maps to TeleportFlag.X_ROT, and y carries the absolute 80.0.
        assertEquals(List.of(EnumSet.of(VPacketPlayOutPosition.TeleportFlag.X_ROT), 80.0), seen.subList(5, 7), "a teleport and its relative parts");
        // Ground stays true from the last inbound PacketPlayInFlying(true).
        assertTrue(data.isGround());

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
    void aWrapperStoppedByHiddenNamesStopsNoOther() {
        StandInPlayer player = server.join("Alex");
        List<Object> seen = new ArrayList<>();
        DataManager.getInstance().getPlayer(player).getChecks().add(new PacketHandler() {
            @Override
            public void handle(VPacketPlayInSteerVehicle packet) {
                seen.add(packet);
            }

            @Override
            public void handle(VPacketPlayOutOpenWindow packet) {
                seen.add(packet);
            }

            @Override
            public void handleOut(Transactionable packet) {
                seen.add(packet);
            }
        });
        PlayerConnection connection = ((org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer) player).getHandle().playerConnection;
        // The transaction is sent first so its wrapper's failure comes before the other packets,
        // and they must still arrive.
        PacketPlayOutTransaction transaction = new PacketPlayOutTransaction(0, (short) 5, false);
        connection.sendPacket(transaction);
        player.getChannel().writeInbound(new PacketPlayInSteerVehicle());
        connection.sendPacket(new PacketPlayOutOpenWindow());
        // handleOut never sees the transaction; only the steer and open-window packets are
        // recorded.
        assertEquals(2, seen.size(), "the transaction's wrapper stops at its hidden field names; the others go on");
        // readOutbound returns the first outbound message, so the transaction left despite the
        // failure.
        assertEquals(transaction, player.getChannel().readOutbound(), "the stopped packet still goes out");
        server.quit(player);
    }
}
