/*
 * Declares a world model kept up to date from outgoing block change, multi-block change, chunk,
 * chunk bulk and respawn packets and from incoming dig and place packets. It answers whether a
 * column is loaded and whether a dimension change is in progress, and as a Releasable it can be
 * released when no longer needed.
 */
package me.brasavia.verus.data.transaction.world;

import me.brasavia.verus.compat.packets.VPacketPlayInBlockDig;
import me.brasavia.verus.compat.packets.VPacketPlayInBlockPlace;
import me.brasavia.verus.compat.packets.VPacketPlayOutBlockChange;
import me.brasavia.verus.compat.packets.VPacketPlayOutMapChunk;
import me.brasavia.verus.compat.packets.VPacketPlayOutMapChunkBulk;
import me.brasavia.verus.compat.packets.VPacketPlayOutMultiBlockChange;
import me.brasavia.verus.compat.packets.VPacketPlayOutRespawn;
import me.brasavia.verus.data.state.Releasable;

import org.bukkit.util.NumberConversions;

public interface IVerusWorld extends Releasable {
   void handle(VPacketPlayOutBlockChange packet);

   void handle(VPacketPlayOutRespawn packet);

   void handle(VPacketPlayOutMapChunkBulk packet);

   /**
    * Flooring rounds negative fractions down, so x = -0.5 checks column -1; a plain int cast would
    * give 0.
    */
   default boolean isLoaded(double x, double z) {
      return this.isLoaded(NumberConversions.floor(x), NumberConversions.floor(z));
   }

   void handle(VPacketPlayOutMapChunk packet);

   void handle(VPacketPlayInBlockDig packet);

   boolean isLoaded(int x, int z);

   boolean isChangingDimension();

   void handle(VPacketPlayInBlockPlace packet);

   void handle(VPacketPlayOutMultiBlockChange packet);
}
