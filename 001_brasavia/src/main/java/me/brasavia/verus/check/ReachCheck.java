/*
 * Abstract base for reach checks with two handle overloads, one for a raw list and one for a
 * ReachBase, both of which do nothing unless a subclass overrides them.
 */
package me.brasavia.verus.check;

import java.util.List;

import me.brasavia.verus.check.type.CheckType;
import me.brasavia.verus.check.version.CheckVersion;
import me.brasavia.verus.data.reach.ReachBase;
import me.brasavia.verus.data.version.ClientVersion;

public abstract class ReachCheck extends Check {
   public ReachCheck(CheckType type, String subType, String friendlyName, CheckVersion checkVersion) {
      // XORing reachConstants[0] with itself gives 0, so the version list passed to Check is
      // always empty; the second table entry is not read in this class.
      super(type, subType, friendlyName, checkVersion, new ClientVersion[reachConstants[0] ^ reachConstants[0]]);
   }

   public void handle(List list, long timestamp) {
   }

   public void handle(ReachBase base, long timestamp) {
   }

   public ReachCheck() {
   }

   private static int[] reachConstants;

   static {
      initConstants();
   }

   // Lookup table of int constants used by this class.
   private static void initConstants() {
      reachConstants = new int[2];
      reachConstants[0] = ~ 18705 & 1987604279;
      reachConstants[1] = -(~ 16384 & 370241015);
   }
}
