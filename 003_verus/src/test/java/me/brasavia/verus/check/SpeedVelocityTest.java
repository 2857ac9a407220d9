package me.brasavia.verus.check;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;

import me.brasavia.verus.data.manager.DataManager;

import net.minecraft.server.v1_8_R3.PacketPlayInEntityAction;
import net.minecraft.server.v1_8_R3.PacketPlayInFlying;

import org.bukkit.craftbukkit.entity.StandInPlayer;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The speed and velocity checks on a player of the stand-in 1.8 server. */
class SpeedVelocityTest {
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

    /** Ten ground moves sideways (along x) while facing along z. */
    static void sideways(StandInPlayer player, double x) {
        for (int i = 1; i <= 10; i++) {
            // At yaw 0 the player faces along z, so a 0.3 step in x is sideways; z only creeps by
            // 0.01.
            player.getChannel().writeInbound(new PacketPlayInFlying.PacketPlayInPositionLook(x + i * 0.3, 64.0, i * 0.01, 0.0F, 0.0F, true));
        }
        server.tick();
    }

    @Test
    void speedFlagsSprintingSideways() {
        StandInPlayer player = server.join("Strafer");
        Check speed = DataManager.getInstance().getPlayer(player).getCheckData().getByIdentifier().get("SPEED.E");
        sideways(player, 0.0);
        assertEquals(0.0, speed.getViolations(), "walking sideways is no sprint");
        // Sprinting starts only here, so the first ten moves were made without sprint.
        player.getChannel().writeInbound(new PacketPlayInEntityAction(player.getEntityId(), PacketPlayInEntityAction.EnumPlayerAction.START_SPRINTING, 0));
        // Starts at x 3.0, where the first run ended.
        sideways(player, 3.0);
        assertEquals(1.0, speed.getViolations());
    }
}
