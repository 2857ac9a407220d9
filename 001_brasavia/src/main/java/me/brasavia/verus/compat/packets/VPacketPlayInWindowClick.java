/*
 * Wraps an incoming inventory click. The getters return the decoded window, slot, button, mode and
 * item, and subclasses decide the chest, shift-click and item tests.
 */
package me.brasavia.verus.compat.packets;

import me.brasavia.verus.compat.VPacket;

import org.bukkit.inventory.ItemStack;

public abstract class VPacketPlayInWindowClick extends VPacket {

    protected Integer button;
    protected Integer window;
    protected Integer slot;
    protected Integer mode;
    protected ItemStack itemStack;

    public Integer getMode() {
        return this.mode;
    }

    public Integer getSlot() {
        return this.slot;
    }

    /**
     * Left to subclasses because the way these are worked out depends on the server's own packet.
     */
    public abstract boolean isChest();

    public abstract boolean isShiftClick();

    public Integer getButton() {
        return this.button;
    }

    public Integer getWindow() {
        return this.window;
    }

    public abstract boolean isItem();

    public ItemStack getItemStack() {
        return this.itemStack;
    }
}
