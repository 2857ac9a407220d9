/*
 * Base for a menu backed by a Bukkit inventory whose holder is the menu itself, so an inventory
 * event can be traced back to its menu. Subclasses supply onClick, openGui shows the menu to one
 * player, and clear closes it for every current viewer.
 */
package me.brasavia.verus.gui;

import org.bukkit.Bukkit;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

public abstract class GUI implements InventoryHolder {

    private static final boolean $assertionsOff;
    private final String header;
    public Inventory inventory;
    private final Integer size;
    private static int[] constants;

    static {
        initConstants();
        // constants[0] is 1, so this flag is true and the check in clear never throws.
        $assertionsOff = GUI.constants[0] != 0;
    }

    public Integer getSize() {
        return size;
    }

    public String getHeader() {
        return header;
    }

    public GUI(String header, Integer size) {
        // Reads the parameters rather than the fields, so it can run before they are assigned; a
        // null size fails when it is unboxed.
        this.inventory = Bukkit.createInventory(this, size, header);
        this.header = header;
        this.size = size;
    }

    public void clear() {
        try {
            // Any failure while closing is printed and ends the call instead of propagating.
            this.inventory.getViewers().stream().forEach(HumanEntity::closeInventory);
        } catch (Throwable t) {
            t.printStackTrace();
            return;
        }
        if (notEqual(GUI.$assertionsOff ? 1 : 0, GUI.constants[0])) {
            throw null;
        }
    }

    public Inventory getInventory() {
        return this.inventory;
    }

    public abstract void onClick(InventoryClickEvent inventoryClickEvent);

    public void openGui(Player player) {
        // If the inventory is null, nothing is opened.
        if (this.inventory != null) {
            player.openInventory(this.inventory);
            "".length();
        }
    }

    private static void initConstants() {
        constants = new int[1];
        constants[0] = " ".length();
    }

    private static boolean notEqual(int n, int n2) {
        return n != n2;
    }
}
