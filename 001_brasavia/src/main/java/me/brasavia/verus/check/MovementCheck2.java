/*
 * Abstract base for movement checks that receive consecutive packet locations. Subclasses must
 * implement handle, while the sprint, teleport and attack hooks do nothing unless overridden.
 */
package me.brasavia.verus.check;

import me.brasavia.verus.check.type.CheckType;
import me.brasavia.verus.check.version.CheckVersion;
import me.brasavia.verus.compat.packets.VPacketPlayInUseEntity;
import me.brasavia.verus.data.version.ClientVersion;
import me.brasavia.verus.verus2.data.player.PacketLocation;

public abstract class MovementCheck2 extends Check {
   public abstract void handle(PacketLocation from, PacketLocation to, long timestamp);

   public void handleSprint(boolean sprinting) {
   }

   public MovementCheck2() {
   }

   public void handleTeleport() {
   }

   public void handleAttack(VPacketPlayInUseEntity entity) {
   }

   /**
    * Unlike the aim and reach bases, this constructor forwards the caller's client versions
    * unchanged to Check.
    */
   public MovementCheck2(CheckType type, String subType, String friendlyName, CheckVersion checkVersion, ClientVersion... versions) {
      super(type, subType, friendlyName, checkVersion, versions);
   }
}
