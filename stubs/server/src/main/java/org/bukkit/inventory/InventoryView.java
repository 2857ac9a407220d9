// Stand-in for the Bukkit API: the inventory a player has open.
package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;

public class InventoryView {
    private final Inventory topInventory;
    private final HumanEntity player;

    public InventoryView(Inventory topInventory, HumanEntity player) {
        this.topInventory = topInventory;
        this.player = player;
    }

    public Inventory getTopInventory() {
        return this.topInventory;
    }

    public HumanEntity getPlayer() {
        return this.player;
    }
}
