package me.brasavia.verus.check;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import me.brasavia.verus.data.PlayerData;
import me.brasavia.verus.data.manager.DataManager;

import net.minecraft.server.v1_8_R3.BlockPosition;
import net.minecraft.server.v1_8_R3.ItemStack;
import net.minecraft.server.v1_8_R3.Packet;
import net.minecraft.server.v1_8_R3.PacketPlayInBlockPlace;
import net.minecraft.server.v1_8_R3.PacketPlayInFlying;
import net.minecraft.server.v1_8_R3.PacketPlayInWindowClick;

import org.bukkit.craftbukkit.entity.StandInPlayer;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The checks of 003 on a player of the stand-in 1.8 server: what each should flag raises its level. */
class Checks003Test {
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

    static Check check(PlayerData data, String identifier) {
        return data.getCheckData().getByIdentifier().get(identifier);
    }

    static void send(StandInPlayer player, Packet<?>... packets) {
        for (Packet<?> packet : packets) {
            player.getChannel().writeInbound(packet);
        }
    }

    static PacketPlayInBlockPlace place() {
        return new PacketPlayInBlockPlace(new BlockPosition(1, 63, 1), 1, new ItemStack(), 0.5F, 1.0F, 0.5F);
    }

    static PacketPlayInFlying.PacketPlayInLook look(float yaw) {
        return new PacketPlayInFlying.PacketPlayInLook(yaw, 0.0F, true);
    }

    @Test
    void scaffoldFlagsARepeatedPlacementAfterATurn() {
        StandInPlayer player = server.join("Builder");
        Check scaffold = check(DataManager.getInstance().getPlayer(player), "SCAFFOLD.B");
        send(player, look(0.0F), place(), place(), look(90.0F));
        assertEquals(-0.05, scaffold.getViolations(), 1e-9, "each move lowers the level, down to -1.5");
        send(player, place());
        assertEquals(0.95, scaffold.getViolations(), 1e-9);
        send(player, place());
        assertEquals(0.925, scaffold.getViolations(), 1e-9, "the same placement without a turn lowers it");
    }

    @Test
    void inventoryFlagsTwoHotbarSwapsOnOneButtonInOneTick() {
        StandInPlayer player = server.join("Sorter");
        Check inventory = check(DataManager.getInstance().getPlayer(player), "INVENTORY.L");
        send(player, new PacketPlayInWindowClick(1, 5, 3, 2, null), new PacketPlayInWindowClick(1, 6, 3, 2, null));
        assertEquals(1.0, inventory.getViolations());
        send(player, look(0.0F), new PacketPlayInWindowClick(1, 5, 3, 2, null), new PacketPlayInWindowClick(1, 7, 4, 2, null));
        assertTrue(inventory.getViolations() < 1.0, "another button in the same tick lowers it");
    }

    @Test
    void flyFlagsGroundClaimedOverAir() {
        StandInPlayer player = server.join("Flyer");
        Check fly = check(DataManager.getInstance().getPlayer(player), "FLY.A3");
        for (int x = 0; x < 4; x++) {
            send(player, new PacketPlayInFlying.PacketPlayInPosition(x + 0.5, 80.0, 0.5, true));
        }
        server.tick();
        assertTrue(fly.getViolations() > 0.0, "ground claimed over air on new blocks");
    }
}
