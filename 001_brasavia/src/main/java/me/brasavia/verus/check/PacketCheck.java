/*
 * Abstract base for checks that inspect each incoming packet with its timestamp; its constructor
 * forwards all identity fields and client versions unchanged to Check.
 */
package me.brasavia.verus.check;

import me.brasavia.verus.check.type.CheckType;
import me.brasavia.verus.check.version.CheckVersion;
import me.brasavia.verus.compat.VPacket;
import me.brasavia.verus.data.version.ClientVersion;

public abstract class PacketCheck extends Check {
   public PacketCheck() {
   }

   public PacketCheck(CheckType type, String subType, String friendlyName, CheckVersion checkVersion, ClientVersion... versions) {
      super(type, subType, friendlyName, checkVersion, versions);
   }

   public abstract void handle(VPacket packet, long timestamp);
}
