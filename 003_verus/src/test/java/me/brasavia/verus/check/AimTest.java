package me.brasavia.verus.check;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;

import me.brasavia.verus.data.manager.DataManager;

import net.minecraft.server.v1_8_R3.PacketPlayInFlying;

import org.bukkit.craftbukkit.entity.StandInPlayer;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** AimA on a player of the stand-in 1.8 server: a turn by a float multiple of 0.1 (at least 1) flags. */
class AimTest {
    @TempDir
    static File plugins;
    /**
     * One server serves every test, so each test joins its own player.
     */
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

    static void look(StandInPlayer player, float yaw, float pitch) {
        // A look-only packet claiming ground; only the angles change.
        player.getChannel().writeInbound(new PacketPlayInFlying.PacketPlayInLook(yaw, pitch, true));
    }

    @Test
    void aimAFlagsARoundedTurn() {
        StandInPlayer player = server.join("Aimer");
        Check aim = DataManager.getInstance().getPlayer(player).getCheckData().getByIdentifier().get("AIM_ASSIST.A");
        look(player, 0.0F, 0.0F);
        // A yaw turn of 12.8, a float multiple of 0.1 of at least 1, gives one flag.
        look(player, 12.8F, 0.0F);
        assertEquals(1.0, aim.getViolations());
        // Yaw turns back by 12.8 and pitch rises by 12.8: two flags, so 1 + 2 = 3.
        look(player, 0.0F, 12.8F);
        assertEquals(3.0, aim.getViolations(), "yaw and pitch each flag");
        // Yaw goes from 0 to 30 with pitch held, which adds four to reach 7.
        look(player, 30.0F, 12.8F);
        assertEquals(7.0, aim.getViolations(), "a turn of 30 is whole, a multiple of 10 and of 30, and flags");
    }
}
