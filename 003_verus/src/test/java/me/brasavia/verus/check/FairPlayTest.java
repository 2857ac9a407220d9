package me.brasavia.verus.check;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** On the flat stand-in world, one move a tick, the player answering the server's transactions. */
class FairPlayTest {
    @TempDir
    File plugins;

    static void walk(CraftServer server, String name, double y, int moves) {
        Player player = server.join(name);
        for (int i = 1; i <= moves; i++) {
            // 0.2 along x each tick while claiming ground; 64 is ground height on the flat world,
            // 80 is in the air.
            server.move(player, i * 0.2, y, 0.0, true);
            server.tick();
        }
    }

    @Test
    void walkingOnTheGroundIsNotFlaggedGroundClaimedInTheAirIs() {
        CraftServer server = new CraftServer();
        server.getPluginManager().enablePlugin(server.loadPlugin(new File("target/classes"), this.plugins));
        walk(server, "Alice", 64.0, 40);
        walk(server, "Bob", 80.0, 20);
        // Alerts reach the console with the player's name and the check's name.
        assertTrue(server.getConsoleMessages().stream().noneMatch(m -> m.contains("Alice")), "no alert for walking on the ground");
        assertTrue(server.getConsoleMessages().stream().anyMatch(m -> m.contains("Bob") && m.contains("Fly")), "ground claimed at y = 80");
        server.shutdown();
    }
}
