/*
 * Adapts the open-window packet: the Object form casts and forwards, but the typed accept copies
 * nothing into inherited fields.
 */
package me.brasavia.verus.compat.v1_15_R1.packets;

import me.brasavia.verus.compat.packets.VPacketPlayOutOpenWindow;

import net.minecraft.server.v1_15_R1.PacketPlayOutOpenWindow;

public class SPacketPlayOutOpenWindow extends VPacketPlayOutOpenWindow {
   @Override
   public void accept(Object packet) {
      this.accept((PacketPlayOutOpenWindow)packet);
   }

   public void accept(PacketPlayOutOpenWindow window) {
   }
}
