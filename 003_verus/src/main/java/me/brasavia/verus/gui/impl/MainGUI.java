package me.brasavia.verus.gui.impl;

import java.util.Collections;

import me.brasavia.verus.VerusPlugin;
import me.brasavia.verus.gui.GUI;
import me.brasavia.verus.gui.manager.GUIManager;
import me.brasavia.verus.util.item.ItemBuilder;
import me.brasavia.verus.util.item.MaterialList;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;

/**
 * The menu the main command opens: the checks, and the information item.
 */
public class MainGUI extends GUI {
    /**
     * Raw slots of the 27-slot top inventory; clicks in the player's own inventory have other raw
     * slots.
     */
    private static final int CHECKS_SLOT = 11;
    private static final int INFO_SLOT = 15;

    public MainGUI() {
        super(VerusPlugin.COLOR + VerusPlugin.getNameFormatted(), 27);
        this.inventory.setItem(CHECKS_SLOT, new ItemBuilder(MaterialList.DIAMOND_SWORD).setName(VerusPlugin.COLOR + "Checks").build());
        this.updateInfoStack();
    }

    /** The information item: the plugin's build. */
    public void updateInfoStack() {
        this.inventory.setItem(INFO_SLOT, new ItemBuilder(Material.BOOK).setName(VerusPlugin.COLOR + "Information")
                .setLore(Collections.singletonList(ChatColor.GRAY + "Build: " + ChatColor.WHITE + VerusPlugin.getBuild()))
                .build());
    }

    @Override
    public void onClick(InventoryClickEvent event) {
        if (event.getRawSlot() == CHECKS_SLOT) {
            // Assumes the clicker is a Player.
            GUIManager.getInstance().getCheckGui().openGui((Player) event.getWhoClicked());
        }
    }
}
