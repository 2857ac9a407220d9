/*
 * Gives read access to lazy block data for positions inside one section, with contains telling
 * whether this update covers a position.
 */
package me.brasavia.verus.data.transaction.world;

import me.brasavia.verus.compat.api.wrapper.BlockPosition;
import me.brasavia.verus.data.state.Releasable;
import me.brasavia.verus.data.state.State;

public interface SectionUpdate extends Releasable {
   State<me.brasavia.verus.data.transaction.world.LazyData> get(int x, int y, int z);

   boolean contains(int x, int y, int z);

   /**
    * Masking keeps negative world coordinates in range: x = -1 becomes local 15, x = 16 becomes 0.
    */
   default boolean contains(BlockPosition pos) {
      // coordinates local to the 16x16x16 section
      return this.contains(pos.getX() & 15, pos.getY() & 15, pos.getZ() & 15);
   }
}
