package me.brasavia.verus.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import me.brasavia.verus.api.events.BanEvent;
import me.brasavia.verus.api.events.PlayerInitEvent;
import me.brasavia.verus.api.events.ViolationEvent;
import me.brasavia.verus.check.Check;
import me.brasavia.verus.check.annotation.CheckInfo;
import me.brasavia.verus.check.type.CheckType;
import me.brasavia.verus.check.version.CheckVersion;
import me.brasavia.verus.data.PlayerData;
import me.brasavia.verus.data.manager.DataManager;

import org.bukkit.craftbukkit.entity.StandInPlayer;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ApiTest {
    @TempDir
    File plugins;

    /**
     * A bare check whose info supplies the name and sub type that the events carry.
     */
    @CheckInfo(type = CheckType.FLY, subType = "A", friendlyName = "Fly", version = CheckVersion.RELEASE)
    static class FlyA extends Check {
    }

    /** Another plugin's listener: it sees the API's events and cancels the flags. */
    static class OtherPlugin implements Listener {
        final List<ViolationEvent> violations = new ArrayList<>();
        final List<BanEvent> bans = new ArrayList<>();

        @EventHandler
        public void onViolation(ViolationEvent event) {
            this.violations.add(event);
            // Cancelling here is what makes fireViolationEvent return true.
            event.setCancelled(true);
        }

        @EventHandler
        public void onBan(BanEvent event) {
            this.bans.add(event);
        }
    }

    @Test
    void answersAnotherPluginsListeners() {
        CraftServer server = new CraftServer();
        Plugin plugin = server.loadPlugin(new File("target/classes"), this.plugins);
        server.getPluginManager().enablePlugin(plugin);
        API api = API.getAPI();
        // The API is reached through a static getter, so it only works after the enable.
        assertTrue(api.isEnabled(), "the API is enabled at start");

        OtherPlugin other = new OtherPlugin();
        server.getPluginManager().registerEvents(other, plugin);
        StandInPlayer player = server.join("Steve");
        PlayerData data = DataManager.getInstance().getPlayer(player);

        // 3 is passed through unchanged as the event's violation count.
        assertTrue(api.fireViolationEvent(data, new FlyA(), 3), "the listener cancelled the flag");
        ViolationEvent violation = other.violations.get(0);
        assertSame(player, violation.getPlayer());
        // The event gives the friendly name, not the enum constant.
        assertEquals("Fly", violation.getCheck().getType());
        assertEquals("A", violation.getCheck().getSubType());
        assertEquals(3, violation.getViolations());

        // This is false even though the listener ran, because a ban event has no cancel.
        assertFalse(api.fireBanEvent(data, new FlyA()), "a ban can't be cancelled");
        BanEvent ban = other.bans.get(0);
        assertSame(player, ban.getPlayer());
        assertEquals("Fly", ban.getCheckType());
        assertEquals("A", ban.getCheckSubType());

        server.shutdown();
        // The same API instance is still held here; only its enabled state falls at shutdown.
        assertFalse(api.isEnabled(), "the API is disabled at stop");
    }

    @Test
    void firesPlayerInitEventOffTheMainThread() throws Exception {
        CraftServer server = new CraftServer();
        Plugin plugin = server.loadPlugin(new File("target/classes"), this.plugins);
        server.getPluginManager().enablePlugin(plugin);
        // The event may arrive on another thread, so the test waits on a future.
        CompletableFuture<Player> heard = new CompletableFuture<>();
        server.getPluginManager().registerEvents(new Listener() {
            @EventHandler
            public void onInit(PlayerInitEvent event) {
                heard.complete(event.getPlayer());
            }
        }, plugin);

        StandInPlayer player = server.join("Alex");
        // The event follows the join only after a tick; the wait gives up after five seconds.
        server.tick();
        assertSame(player, heard.get(5, TimeUnit.SECONDS), "the listener heard PlayerInitEvent for her");
        server.shutdown();
    }
}
