package me.brasavia.verus.storage;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.File;

import me.brasavia.verus.api.log.StorageNotConnectedException;
import me.brasavia.verus.storage.database.Ban;

import org.bukkit.craftbukkit.entity.StandInPlayer;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.plugin.Plugin;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StorageTest {
    @TempDir
    File plugins;

    @Test
    void withoutAStoreBansAreDroppedAndTheReadersSaySo() {
        CraftServer server = new CraftServer();
        Plugin plugin = server.loadPlugin(new File("target/classes"), this.plugins);
        server.getPluginManager().enablePlugin(plugin);
        StorageEngine engine = StorageEngine.getInstance();
        assertFalse(engine.isConnected(), "no Database can be made: its constructor needs a hidden string");

        StandInPlayer player = server.join("Steve");
        // Nothing is asserted here: the test fails only if addBan throws.
        engine.addBan(new Ban(player.getUniqueId(), "Steve", 1L, "Fly", "A"));
        assertThrows(StorageNotConnectedException.class, () -> engine.getBans(player.getUniqueId(), bans -> { }));
        server.shutdown();
    }
}
