package me.brasavia.verus.util.item;

import java.util.List;

import lombok.Getter;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.material.MaterialData;

/**
 * Lombok generates a getter for every field.
 */
@Getter
public class ItemBuilder {

   private Material type;
   private short damage;
   /**
    * The default amount is 1. The static block runs at class initialization, before any instance
    * exists.
    */
   private int amount = constants[0];
   private String name;
   private List lore;

   public ItemBuilder() {
   }

   public ItemBuilder(Material type) {
      this.type = type;
   }

   public ItemBuilder setType(Material type) {
      this.type = type;
      return this;
   }

   /**
    * The value is narrowed to short, so 65537 becomes 1.
    */
   public ItemBuilder setDamage(int damage) {
      this.damage = (short)damage;
      return this;
   }

   public ItemBuilder setAmount(int amount) {
      this.amount = amount;
      return this;
   }

   public ItemBuilder setName(String name) {
      this.name = name;
      return this;
   }

   public ItemBuilder setLore(List lore) {
      this.lore = lore;
      return this;
   }

   public ItemBuilder setTypeAndData(MaterialData data) {
      this.type = data.getItemType();
      // Copies the byte data value as the damage.
      this.damage = (short)data.getData();
      return this;
   }

   public ItemStack build() {
      ItemStack stack = new ItemStack(this.type);
      stack.setAmount(this.amount);
      stack.setDurability(this.damage);
      ItemMeta itemMeta = stack.getItemMeta();
      itemMeta.setDisplayName(this.name);
      itemMeta.setLore(this.lore);
      stack.setItemMeta(itemMeta);
      return stack;
   }

   private static void initConstants() {
      constants = new int[1];
      constants[0] = 1;
   }

   private static int[] constants;

   static {
      initConstants();
   }
}
