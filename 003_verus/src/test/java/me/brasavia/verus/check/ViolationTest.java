package me.brasavia.verus.check;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.brasavia.verus.api.events.BanEvent;
import me.brasavia.verus.api.events.ViolationEvent;
import me.brasavia.verus.check.checks.killaura.KillAuraB;
import me.brasavia.verus.check.manager.CheckManager;
import me.brasavia.verus.data.PlayerData;
import me.brasavia.verus.data.manager.DataManager;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.entity.StandInPlayer;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** A flag raises the level, alerts the staff with alerts on and fires the API's events; max violations ban. */
class ViolationTest {
    @TempDir
    static File plugins;
    static CraftServer server;
    /**
     * Static, because the command and the listener outlive any one test.
     */
    static final List<String> bans = new ArrayList<>();
    static final List<Object> events = new ArrayList<>();

    public static class Events implements Listener {
        @EventHandler
        public void onViolation(ViolationEvent event) {
            events.add(event);
        }

        @EventHandler
        public void onBan(BanEvent event) {
            events.add(event);
        }
    }

    @BeforeAll
    static void start() {
        server = new CraftServer();
        Plugin plugin = server.loadPlugin(new File("target/classes"), plugins);
        server.getPluginManager().enablePlugin(plugin);
        server.getPluginManager().registerEvents(new Events(), plugin);
        // the server's own ban command
        server.getCommandMap().register("minecraft", new Command("ban") {
            @Override
            public boolean execute(CommandSender sender, String label, String[] args) {
                return bans.add(String.join(" ", args));
            }
        });
    }

    @AfterAll
    static void stop() {
        server.shutdown();
    }

    static Check check(String name, Class<? extends Check> type) {
        PlayerData data = DataManager.getInstance().getPlayer(server.join(name));
        // The first check of that class the player got; it throws if none was made.
        return data.getCheckData().getChecks().stream().filter(type::isInstance).findFirst().orElseThrow();
    }

    @Test
    void aFlagAlertsTheStaffWithAlertsOn() {
        StandInPlayer staff = server.join("Staff");
        // Only players with alerts on get the message.
        DataManager.getInstance().getPlayer(staff).setAlerts(true);
        StandInPlayer other = server.join("Other");
        Check check = check("Alex", KillAuraB.class);
        events.clear();

        // String.format with a null format throws, so the message is lost, yet the level still
        // rises by 1.
        check.handleViolation(() -> String.format(null, 1), 1.0);
        assertEquals(1.0, check.getViolations());
        assertTrue(staff.getMessages().stream().anyMatch(m -> m.contains("Alex") && m.contains("Kill Aura")),
                "a message from a hidden string stays out, the flag goes on");
        assertTrue(other.getMessages().stream().noneMatch(m -> m.contains("Alex")));
        assertTrue(server.getConsoleMessages().stream().anyMatch(m -> m.contains("Alex")));
        assertEquals(1, ((ViolationEvent) events.get(0)).getViolations());
    }

    @Test
    void theLevelHasToPassZeroToAlert() {
        Check check = check("Bob", KillAuraB.class);
        // Taking 5 off stops at -1, the check's floor.
        check.decreaseVL(5.0);
        assertEquals(-1.0, check.getViolations(), "not under the check's min violations");
        events.clear();
        // 0.5 on top of -1 leaves -0.5, still not past zero, so no event is fired.
        check.handleViolation("", 0.5);
        assertTrue(events.isEmpty());
    }

    @Test
    void maxViolationsBan() {
        Check check = check("Carl", KillAuraB.class);
        events.clear();
        // One flag each up to the max; the last of them fires a BanEvent.
        for (int i = 0; i < check.getMaxViolations(); i++) {
            check.handleViolation("", 1.0);
        }
        assertTrue(events.get(events.size() - 1) instanceof BanEvent);
        // The ban command runs only on the next tick.
        server.tick();
        assertEquals(List.of("Carl Cheating"), bans, "the ban command runs on the server's thread");

        bans.clear();
        // Already past the max, so no second ban is made.
        check.handleViolation("", 1.0);
        server.tick();
        assertTrue(bans.isEmpty(), "a ban when the level reaches the max, not again past it");
    }

    @Test
    void aDisabledCheckDoesNotFlag() {
        Check check = check("Dan", KillAuraB.class);
        // Switched off by identifier and back on again so the later tests still flag.
        CheckManager.getInstance().setEnabled(check.identifier(), false);
        check.handleViolation("", 1.0);
        CheckManager.getInstance().setEnabled(check.identifier(), true);
        assertEquals(0.0, check.getViolations());
        assertFalse(events.stream().anyMatch(e -> e instanceof ViolationEvent && ((ViolationEvent) e).getPlayer().getName().equals("Dan")));
    }
}
