// Stand-in for the Bukkit API: fired when a player clicks a slot of the inventory they have open.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event implements Cancellable {
    private static final HandlerList handlers = new HandlerList();
    private final InventoryView view;
    private final int rawSlot;
    private final ClickType click;
    private boolean cancelled;

    /** rawSlot counts the open inventory's slots first, then the player's own below them. */
    public InventoryClickEvent(InventoryView view, int rawSlot, ClickType click) {
        this.view = view;
        this.rawSlot = rawSlot;
        this.click = click;
    }

    public Inventory getInventory() {
        return this.view.getTopInventory();
    }

    public HumanEntity getWhoClicked() {
        return this.view.getPlayer();
    }

    public int getRawSlot() {
        return this.rawSlot;
    }

    /** The slot in the inventory that was clicked: the open one, or the player's own below it. */
    public int getSlot() {
        // Raw 27 of a 27-slot chest gives 0 here; Bukkit gives 9, its hotbar taking 0 to 8.
        return this.rawSlot < getInventory().getSize() ? this.rawSlot : this.rawSlot - getInventory().getSize();
    }

    /** The item in a slot of the open inventory (the player's own inventory holds none here). */
    public ItemStack getCurrentItem() {
        return this.rawSlot < 0 || this.rawSlot >= getInventory().getSize() ? null : getInventory().getItem(this.rawSlot);
    }

    public ClickType getClick() {
        return this.click;
    }

    @Override
    public boolean isCancelled() {
        return this.cancelled;
    }

    @Override
    public void setCancelled(boolean cancel) {
        this.cancelled = cancel;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
