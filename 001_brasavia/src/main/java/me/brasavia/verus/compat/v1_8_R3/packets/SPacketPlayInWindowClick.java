/*
 * Copies the server's inventory click packet into the VPacketPlayInWindowClick fields and answers
 * simple questions about the click. accept must run before the query methods, because they read
 * only the copied slot, window, button, mode and item.
 */
package me.brasavia.verus.compat.v1_8_R3.packets;

import me.brasavia.verus.compat.packets.VPacketPlayInWindowClick;

import net.minecraft.server.v1_8_R3.PacketPlayInWindowClick;

import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftItemStack;

public class SPacketPlayInWindowClick extends VPacketPlayInWindowClick {
   private static int[] indices;

   @Override
   public boolean isChest() {
      // A nonzero window id selects indices[0], which is one, so its low bit makes the result
      // true.
      return ((isNonZero(this.window) ? indices[0] : indices[1]) & 1) != 0;
   }

   @Override
   public boolean isItem() {
      return ((isNotNull(this.itemStack) ? indices[0] : indices[1]) & 1) != 0;
   }

   @Override
   public boolean isShiftClick() {
      // True only for a click in a nonzero window with mode equal to one and button below two; for
      // example, mode 1 with button 0 or 1 qualifies.
      return ((isNonZero(this.isChest() ? 1 : 0) && isEqual(this.mode, indices[0]) && isLessThan(this.button, indices[2]) ? indices[0] : indices[1]) & 1) != 0;
   }

   public void accept(PacketPlayInWindowClick packet) {
      this.slot = packet.b();
      this.window = packet.a();
      this.button = packet.c();
      this.mode = packet.f();
      this.itemStack = CraftItemStack.asBukkitCopy(packet.e());
   }

   @Override
   public void accept(Object instance) {
      this.accept((PacketPlayInWindowClick)instance);
   }

   static {
      initIndices();
   }

   private static void initIndices() {
      indices = new int[3];
      // Entry 0 is one and entry 2 is two, taken from string lengths; entry 1 comes from a bitwise
      // expression.
      indices[0] = " ".length();
      indices[1] = (150 + 188 - 146 + 17 ^ 150 + 189 - 210 + 65) & (0x36 ^ 7 ^ 0x8B ^ 0xA9 ^ -" ".length());
      indices[2] = "  ".length();
   }

   private static boolean isEqual(int left, int right) {
      return left == right;
   }

   private static boolean isLessThan(int left, int right) {
      return left < right;
   }

   private static boolean isNotNull(Object value) {
      return value != null;
   }

   private static boolean isNonZero(int value) {
      return value != 0;
   }
}
