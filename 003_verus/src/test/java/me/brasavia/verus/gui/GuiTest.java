package me.brasavia.verus.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import me.brasavia.verus.VerusPlugin;
import me.brasavia.verus.check.Check;
import me.brasavia.verus.check.manager.CheckManager;
import me.brasavia.verus.gui.impl.CheckGUI;
import me.brasavia.verus.gui.impl.MainGUI;
import me.brasavia.verus.gui.impl.TypeGUI;
import me.brasavia.verus.gui.manager.GUIManager;
import me.brasavia.verus.storage.database.check.CheckValues;

import org.bukkit.craftbukkit.entity.StandInPlayer;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.Plugin;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GuiTest {
    @TempDir
    File plugins;

    /**
     * The holder of the top inventory tells which menu is open.
     */
    private static InventoryHolder open(StandInPlayer player) {
        return player.getOpenInventory().getTopInventory().getHolder();
    }

    @Test
    void theMenusOpenAndClicksMoveBetweenThem() {
        CraftServer server = new CraftServer();
        Plugin plugin = server.loadPlugin(new File("target/classes"), this.plugins);
        server.getPluginManager().enablePlugin(plugin);
        StandInPlayer staff = server.join("Staff");

        // the main command's gui argument does this (the main command is named by a hidden string)
        GUIManager.getInstance().getMainGui().openGui(staff);
        assertInstanceOf(MainGUI.class, open(staff));
        // Slot 11 of the main menu opens the check menu.
        InventoryClickEvent click = staff.click(11, ClickType.LEFT);
        assertTrue(click.isCancelled(), "items stay in the menu");
        assertInstanceOf(CheckGUI.class, open(staff));
        // The staff player is the menu's only viewer.
        assertEquals(1, ((CheckGUI) open(staff)).getInventory().getViewers().size());

        staff.click(9, ClickType.LEFT);
        // the type's item name is compared through hidden strings: the click stops there
        assertInstanceOf(CheckGUI.class, open(staff));
        staff.click(4, ClickType.LEFT);
        assertInstanceOf(MainGUI.class, open(staff), "the top row goes back");
        // Going back leaves the check menu with no viewers.
        assertTrue(GUIManager.getInstance().getCheckGui().getInventory().getViewers().isEmpty());

        // a type's menu: left, right and middle clicks change a check's settings
        Check check = VerusPlugin.typeLoader.loadChecks().get(0);
        // CheckValues is looked up by the check's identifier and changed in place by the clicks
        // below.
        CheckValues values = CheckManager.getInstance().getValues(check.identifier());
        GUIManager.getInstance().getTypeGui(check.getType()).openGui(staff);
        // A left click turns enabled off and a right click turns autoban off, both on the same
        // slot 9.
        staff.click(9, ClickType.LEFT);
        staff.click(9, ClickType.RIGHT);
        assertFalse(values.isEnabled() || values.isAutoban());
        // The max is set to 1 so the middle click's reset to the check's own maximum is visible.
        CheckManager.getInstance().setMaxViolation(check.identifier(), 1);
        staff.click(9, ClickType.MIDDLE);
        assertEquals(check.getMaxViolations(), values.getMaxViolations());
        // The item in slot 9 is redrawn with the new state, so its first lore line ends with
        // "false".
        assertTrue(((TypeGUI) open(staff)).getInventory().getItem(9).getItemMeta().getLore().get(0).endsWith("false"));
        // Slot 45 + 9 is past the 45 slots of the top menu, so it lands in the player's own
        // inventory.
        staff.click(45 + 9, ClickType.LEFT);
        assertFalse(values.isEnabled(), "a click in the player's own inventory changes no setting");
        // Slot 0 of a type menu goes back to the check menu.
        staff.click(0, ClickType.LEFT);
        assertInstanceOf(CheckGUI.class, open(staff));

        server.shutdown();
        // Disabling the plugin closes any open menu, so no inventory is open.
        assertEquals(null, staff.getOpenInventory(), "disable closes the menus");
    }
}
