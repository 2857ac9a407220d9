package me.brasavia.verus.gui.manager;

import java.util.EnumMap;
import java.util.Map;

import me.brasavia.launcher.VerusLauncher;
import me.brasavia.verus.check.type.CheckType;
import me.brasavia.verus.gui.GUI;
import me.brasavia.verus.gui.impl.CheckGUI;
import me.brasavia.verus.gui.impl.MainGUI;
import me.brasavia.verus.gui.impl.TypeGUI;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.InventoryHolder;

/**
 * The plugin's inventories: made when first opened, they take the clicks in them; disable closes them.
 */
public class GUIManager implements Listener {
    private static GUIManager instance;
    private MainGUI mainGui;
    private CheckGUI checkGui;
    private final Map<CheckType, TypeGUI> typeGuis = new EnumMap<>(CheckType.class);

    /**
     * Made and registered on first use; after disable, the next call makes and registers a new
     * one.
     */
    public static GUIManager getInstance() {
        if (instance == null) {
            instance = new GUIManager();
            Bukkit.getPluginManager().registerEvents(instance, VerusLauncher.getPlugin());
        }
        return instance;
    }

    public MainGUI getMainGui() {
        return this.mainGui == null ? (this.mainGui = new MainGUI()) : this.mainGui;
    }

    public CheckGUI getCheckGui() {
        return this.checkGui == null ? (this.checkGui = new CheckGUI()) : this.checkGui;
    }

    public TypeGUI getTypeGui(CheckType type) {
        // One per type, made on first request; checks loaded later don't appear until disable
        // drops it.
        return this.typeGuis.computeIfAbsent(type, TypeGUI::new);
    }

    @EventHandler
    public void onClick(InventoryClickEvent event) {
        // The top inventory's holder; the plugin's menus are recognised by being that holder.
        InventoryHolder holder = event.getInventory().getHolder();
        if (holder instanceof GUI) {
            // Cancelled before handing on, so no item is taken or moved, even when onClick returns
            // early.
            event.setCancelled(true);
            ((GUI) holder).onClick(event);
        }
    }

    public void disable() {
        if (this.mainGui != null) {
            this.mainGui.clear();
        }
        if (this.checkGui != null) {
            this.checkGui.clear();
        }
        this.typeGuis.values().forEach(GUI::clear);
        // Otherwise the dropped instance would keep taking clicks beside a new one.
        HandlerList.unregisterAll(this);
        instance = null;
    }
}
