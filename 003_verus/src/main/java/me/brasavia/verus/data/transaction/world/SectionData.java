/*
 * A writable section that holds block data for every local position, so contains answers true for
 * each one.
 */
package me.brasavia.verus.data.transaction.world;

import me.brasavia.verus.data.state.State;

public interface SectionData extends SectionUpdate {
   @Override
   State<me.brasavia.verus.data.transaction.world.LazyData> get(int x, int y, int z);

   void set(int x, int y, int z, me.brasavia.verus.data.transaction.world.LazyData data);

   @Override
   default boolean contains(int x, int y, int z) {
      return true;
   }
}
