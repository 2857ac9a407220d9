package me.brasavia.verus.gui.impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import me.brasavia.verus.VerusPlugin;
import me.brasavia.verus.check.Check;
import me.brasavia.verus.check.manager.CheckManager;
import me.brasavia.verus.check.type.CheckType;
import me.brasavia.verus.gui.GUI;
import me.brasavia.verus.gui.manager.GUIManager;
import me.brasavia.verus.storage.database.check.CheckValues;
import me.brasavia.verus.util.item.ItemBuilder;
import me.brasavia.verus.util.item.MaterialList;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;

/**
 * The checks of one type with their settings: a left click turns a check on or off, a right click
 * its autoban, a middle click sets its max violations back to the check's own.
 */
public class TypeGUI extends GUI {
    private final Map<Integer, Check> checksBySlot = new HashMap<>();

    public TypeGUI(CheckType type) {
        super(VerusPlugin.COLOR + type.getName(), 45);
        // The top row, slots 0 to 8, is all Back panes; checks start at slot 9.
        for (int slot = 0; slot < 9; slot++) {
            this.inventory.setItem(slot, new ItemBuilder(MaterialList.STAINED_GLASS_PANE).setName(ChatColor.RED + "Back").build());
        }
        int slot = 9;
        // Other types are skipped; checks beyond slot 44 are left out, so at most 36 show.
        for (Check check : VerusPlugin.typeLoader.loadChecks()) {
            if (check.getType() == type && slot < this.getSize()) {
                this.checksBySlot.put(slot, check);
                // The slot only advances when a check is placed, so checks fill consecutive slots.
                this.updateItem(slot++);
            }
        }
    }

    private void updateItem(int slot) {
        Check check = this.checksBySlot.get(slot);
        // Values are read again on every redraw, so the lore shows the current settings.
        CheckValues values = CheckManager.getInstance().getValues(check.identifier());
        this.inventory.setItem(slot, new ItemBuilder(MaterialList.DIAMOND_SWORD)
                .setName(VerusPlugin.COLOR + check.getType().getName() + " (" + check.getSubType() + ")")
                .setLore(Arrays.asList(ChatColor.GRAY + "Enabled: " + ChatColor.WHITE + values.isEnabled(),
                        ChatColor.GRAY + "Autoban: " + ChatColor.WHITE + values.isAutoban(),
                        ChatColor.GRAY + "Max violations: " + ChatColor.WHITE + values.getMaxViolations()))
                .build());
    }

    @Override
    public void onClick(InventoryClickEvent event) {
        int slot = event.getRawSlot();
        // The lower bound keeps clicks outside the window, with a negative raw slot, from counting
        // as Back.
        if (slot >= 0 && slot < 9) {
            GUIManager.getInstance().getCheckGui().openGui((Player) event.getWhoClicked());
            return;
        }
        Check check = this.checksBySlot.get(slot);
        // Empty slots and slots of the player's own inventory hold no check.
        if (check == null) {
            return;
        }
        CheckManager manager = CheckManager.getInstance();
        CheckValues values = manager.getValues(check.identifier());
        // The case number follows the click type; a click with no case changes nothing and skips
        // the redraw.
        switch (TypeGUI$1.$SwitchMap$org$bukkit$event$inventory$ClickType[event.getClick().ordinal()]) {
            case 1:
                manager.setEnabled(check.identifier(), !values.isEnabled());
                break;
            case 2:
                manager.setAutoban(check.identifier(), !values.isAutoban());
                break;
            case 3:
                // Sets the check's own maximum rather than toggling, so repeated clicks change
                // nothing.
                manager.setMaxViolation(check.identifier(), check.getMaxViolations());
                break;
            default:
                return;
        }
        // Only the clicked item is redrawn.
        this.updateItem(slot);
    }
}
