package me.brasavia.verus.check.manager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import me.brasavia.launcher.VerusLauncher;
import me.brasavia.verus.VerusPlugin;
import me.brasavia.verus.check.Check;
import me.brasavia.verus.check.annotation.CheckInfo;
import me.brasavia.verus.check.type.CheckType;
import me.brasavia.verus.check.version.CheckVersion;
import me.brasavia.verus.storage.database.check.CheckValues;

import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.plugin.Plugin;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts the built plugin on a server and checks that a check's settings begin at its CheckInfo
 * defaults and that CheckManager changes show in the same CheckValues object.
 */
class CheckSettingsTest {
    @TempDir
    File plugins;

    /**
     * maxViolations = 12 is the value getValues must return before any change.
     */
    @CheckInfo(type = CheckType.SPEED, subType = "B", friendlyName = "Speed", version = CheckVersion.RELEASE, maxViolations = 12)
    public static class SpeedB extends Check {
        public SpeedB() {
        }
    }

    @Test
    void startsWithTheChecksDefaultsAndTakesChanges() throws Exception {
        CraftServer server = new CraftServer();
        Plugin plugin = server.loadPlugin(new File("target/classes"), this.plugins);
        server.getPluginManager().enablePlugin(plugin);
        // the type loader of the running plugin gets a check, and the settings load again
        Field launch = VerusLauncher.class.getDeclaredField("launch");
        launch.setAccessible(true);
        VerusPlugin verus = (VerusPlugin) launch.get(plugin);
        // SpeedB becomes the only check class, and enable runs a second time so values are built
        // for it.
        verus.getTypeLoader().setCheckClasses(new ArrayList<>(List.of(SpeedB.class)));
        CheckManager manager = CheckManager.getInstance();
        manager.enable(verus);

        // The identifier is the type and sub type joined by a dot: SPEED and B give "SPEED.B".
        CheckValues values = manager.getValues("SPEED.B");
        assertTrue(values.isEnabled() && values.isAutoban(), "the settings file is hidden: the defaults hold");
        assertEquals(12, values.getMaxViolations());

        manager.setEnabled("SPEED.B", false);
        manager.setAutoban("SPEED.B", false);
        manager.setMaxViolation("SPEED.B", 30);
        // values was fetched before the setters ran, so this shows they change that object in
        // place.
        assertFalse(values.isEnabled() || values.isAutoban());
        assertEquals(30, manager.getValues("SPEED.B").getMaxViolations());

        server.shutdown();
        assertFalse(plugin.isEnabled(), "the save at stop fails on the hidden file name without stopping the shutdown");
    }
}
