package me.brasavia.verus.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.File;
import java.util.List;

import me.brasavia.verus.command.impl.AlertsCommand;
import me.brasavia.verus.data.manager.DataManager;
import me.brasavia.verus.lang.EnumMessage;

import org.bukkit.ChatColor;
import org.bukkit.craftbukkit.entity.StandInPlayer;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.plugin.Plugin;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Enabling the plugin registers its commands in the server's command map, and shutdown removes
 * them.
 */
class CommandsTest {
    @TempDir
    File plugins;

    @Test
    void alertsIsRegisteredAndStopsAtItsHiddenPermissions() {
        CraftServer server = new CraftServer();
        Plugin plugin = server.loadPlugin(new File("target/classes"), this.plugins);
        server.getPluginManager().enablePlugin(plugin);
        assertInstanceOf(AlertsCommand.class, server.getCommandMap().getCommand("alerts"), "named by its message");
        assertNull(server.getCommandMap().getCommand(EnumMessage.LANG_COMMAND.get()), "lang's usage text is hidden");

        StandInPlayer staff = server.join("Staff");
        // The sender is op, so the failure below is not a plain refusal for missing permissions.
        staff.setOp(true);
        staff.chat("/alerts");
        // the permissions it asks for are hidden strings: it fails there, and the server goes on
        assertFalse(DataManager.getInstance().getPlayer(staff).isAlerts());
        // This is the server's generic reply when a command throws; alerts stays off for the
        // player.
        assertEquals(List.of(ChatColor.RED + "An internal error occurred while attempting to perform this command"),
                staff.getMessages());

        server.shutdown();
        // Checked after shutdown, so this shows that disabling the plugin unregisters the command.
        assertNull(server.getCommandMap().getCommand("alerts"), "stop unregisters it");
    }
}
