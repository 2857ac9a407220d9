package me.brasavia.verus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

import me.brasavia.verus.data.manager.DataManager;
import me.brasavia.verus.task.ServerTickTask;

import net.minecraft.server.v1_8_R3.PacketPlayOutTransaction;

import org.bukkit.craftbukkit.entity.StandInPlayer;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.Plugin;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StartTest {
    @TempDir
    File plugins;

    @Test
    void startsOnTheServerAndStops() {
        CraftServer server = new CraftServer();
        // Loads the built classes as a plugin, with its data folder kept under the temporary
        // folder.
        Plugin plugin = server.loadPlugin(new File("target/classes"), this.plugins);
        assertTrue(plugin.getDataFolder().isDirectory(), "onLoad makes the data folder");
        server.getPluginManager().enablePlugin(plugin);

        assertTrue(plugin.isEnabled());
        assertTrue(new File(plugin.getDataFolder(), "config.yml").isFile(), "the default settings are copied out");
        // This counts every join handler, so registering twice would also fail here.
        assertEquals(1, PlayerJoinEvent.getHandlerList().size(), "the data listener is registered");
        ServerTickTask task = ServerTickTask.getInstance();
        assertTrue(server.getScheduler().isQueued(task.getBukkitTask().getTaskId()));

        // The handler is added before the join, because the checks are made as the player joins.
        List<String> notMade = new ArrayList<>();
        server.getLogger().addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                if (record.getMessage().startsWith("Check not made")) {
                    notMade.add(record.getMessage());
                }
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        StandInPlayer player = server.join("Steve");
        // Joining alone is enough to create the player's data and checks.
        assertNotNull(DataManager.getInstance().getPlayer(player));
        assertFalse(DataManager.getInstance().getPlayer(player).getCheckData().getByIdentifier().isEmpty());
        assertEquals(List.of(), notMade, "every check in the build that runs here is made for the player");
        Set<String> checks = DataManager.getInstance().getPlayer(player).getCheckData().getByIdentifier().keySet();
        // Checks are filtered by the server's version as well as the client's.
        assertFalse(checks.contains("FLY.Z"), "the elytra check is left out on a 1.8 server");
        assertFalse(checks.contains("AUTO_CLICKER.Y"), "a check for 1.7 clients is left out for a 1.8 client");
        assertTrue(checks.contains("FLY.A"));
        // One tick must both advance the tick counter and send a transaction.
        server.tick();
        assertTrue(task.getTick() > 0, "the tick task runs every tick");
        assertTrue(player.getChannel().outboundMessages().stream().anyMatch(PacketPlayOutTransaction.class::isInstance),
                "each tick sends the players a transaction");

        // Shutdown must disable the plugin, drop its listeners and cancel the tick task.
        server.shutdown();
        assertFalse(plugin.isEnabled());
        assertEquals(0, PlayerJoinEvent.getHandlerList().size(), "the listeners are gone");
        assertFalse(server.getScheduler().isQueued(task.getBukkitTask().getTaskId()));
    }
}
