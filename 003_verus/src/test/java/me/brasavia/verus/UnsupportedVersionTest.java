package me.brasavia.verus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.File;

import org.bukkit.craftbukkit.v1_12_R1.CraftServer;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.Plugin;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class UnsupportedVersionTest {
    @TempDir
    File plugins;

    @Test
    void aServerWithoutAnNmsSideIsShutDown() {
        // A 1.12 server, which the plugin has no NMS side for.
        CraftServer server = new CraftServer();
        Plugin plugin = server.loadPlugin(new File("target/classes"), this.plugins);
        server.getPluginManager().enablePlugin(plugin);

        // Enabling the plugin stops the whole server instead of enabling it in part.
        assertFalse(server.isRunning(), "the start shuts the server down");
        assertEquals(0, PlayerJoinEvent.getHandlerList().size(), "and registers nothing");
    }
}
