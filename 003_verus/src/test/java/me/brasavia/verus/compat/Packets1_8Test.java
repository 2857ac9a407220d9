package me.brasavia.verus.compat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import me.brasavia.verus.data.PlayerData;
import me.brasavia.verus.data.manager.DataManager;

import net.minecraft.server.v1_8_R3.PacketPlayInFlying;
import net.minecraft.server.v1_8_R3.PacketPlayInTransaction;

import org.bukkit.craftbukkit.entity.StandInPlayer;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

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
        assertNotNull(player.getChannel().pipeline().get("verus_handler"), "the handler is in the pipeline on join");

        player.getChannel().writeInbound(new PacketPlayInFlying.PacketPlayInPositionLook(10.5, 64.0, -3.25, 90.0F, 10.0F, true));
        player.getChannel().writeInbound(new PacketPlayInFlying.PacketPlayInLook(45.0F, 5.0F, false));
        assertEquals(2, data.getTicks());
        assertEquals(10.5, data.getLocation().getX(), "a look keeps the last position");
        assertEquals(-3.25, data.getLocation().getZ());
        assertEquals(45.0F, data.getLocation().getYaw());
        assertFalse(data.isGround());
        assertTrue(data.getLastLocation().isGround());

        server.tick();
        short id = -1;
        player.getChannel().writeInbound(new PacketPlayInTransaction(0, id, true));
        player.getChannel().writeInbound(new PacketPlayInTransaction(0, (short) 123, true));
        assertEquals(1, data.getTransactionsAnswered(), "only a transaction the server sent counts");
        assertEquals(id, data.getLastTransaction());

        server.quit(player);
        assertNull(DataManager.getInstance().getPlayer(player));
        assertNull(player.getChannel().pipeline().get("verus_handler"), "the handler goes on quit");
    }
}
