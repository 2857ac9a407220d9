// Stand-in for the Bukkit API: slots of items, with their holder and viewers.
package org.bukkit.inventory;

import java.util.List;

import org.bukkit.entity.HumanEntity;

public interface Inventory {
    int getSize();

    String getTitle();

    ItemStack getItem(int index);

    void setItem(int index, ItemStack item);

    List<HumanEntity> getViewers();

    InventoryHolder getHolder();
}
