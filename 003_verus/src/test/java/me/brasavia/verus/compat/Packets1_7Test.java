package me.brasavia.verus.compat;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

import me.brasavia.verus.data.manager.DataManager;

import org.bukkit.craftbukkit.v1_7_R4.CraftServer;
import org.bukkit.craftbukkit.v1_7_R4.entity.CraftPlayer;
import org.bukkit.plugin.Plugin;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Each test here starts and stops its own server.
 */
class Packets1_7Test {
    @TempDir
    File plugins;

    @Test
    void joinsAndQuitsOnTheServerOf1_7() {
        CraftServer server = new CraftServer();
        Plugin plugin = server.loadPlugin(new File("target/classes"), this.plugins);
        server.getPluginManager().enablePlugin(plugin);
        assertTrue(plugin.isEnabled(), "the 1_7_R4 side is there");

        CraftPlayer player = (CraftPlayer) server.join("Steve");
        assertNotNull(DataManager.getInstance().getPlayer(player));
        // the handler's place in the pipeline is named by hidden strings: the injection stops there,
        // the failed task is logged and the channel goes on
        List<Throwable> failed = new ArrayList<>();
        // Collects the throwable of every log record; records logged without one add null.
        server.getLogger().addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                failed.add(record.getThrown());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        // Injection runs as a pending task on the connection, so running those tasks triggers it.
        player.getConnection().runPendingTasks();
        assertTrue(failed.stream().anyMatch(NullPointerException.class::isInstance));
        // checkException throws if the channel recorded an error. Passing means the failure stayed
        // inside the logged task.
        assertDoesNotThrow(player.getConnection()::checkException);
        // Only the pipeline's default-named entries remain, so no handler was added.
        assertTrue(player.getConnection().pipeline().names().stream().noneMatch(name -> name != null && !name.startsWith("DefaultChannelPipeline")));

        // Quit still removes the player's data even though injection failed.
        server.quit(player);
        assertNull(DataManager.getInstance().getPlayer(player));
        server.shutdown();
    }
}
