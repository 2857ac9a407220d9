/*
 * Abstract base for checks that receive a pair of player locations and a timestamp; its full
 * constructor passes the check's identity to Check with an empty client-version list.
 */
package me.brasavia.verus.check;

import me.brasavia.verus.check.type.CheckType;
import me.brasavia.verus.check.version.CheckVersion;
import me.brasavia.verus.data.version.ClientVersion;
import me.brasavia.verus.util.location.PlayerLocation;

public abstract class AimCheck extends Check {
   public AimCheck(CheckType type, String subType, String friendlyName, CheckVersion checkVersion) {
      // Any int XORed with itself is 0, so this always builds a zero-length ClientVersion array.
      super(type, subType, friendlyName, checkVersion, new ClientVersion[constants[0] ^ constants[0]]);
   }

   public AimCheck() {
   }

   public abstract void handle(PlayerLocation from, PlayerLocation to, long timestamp);

   private static int[] constants;

   static {
      initConstants();
   }

   // Lookup table of int constants used by this class.
   private static void initConstants() {
      constants = new int[2];
      constants[0] = ~ 576 & 1764451314;
      constants[1] = -(-(~ 8734 & 13983) & (~ 784 & 1037893631));
   }
}
