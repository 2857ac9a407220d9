/*
 * Packet check that remembers whether an arm-swing packet arrived since the last flying packet or
 * attack, and flags an attack when none did and playerData reports survival. The received flag is
 * the only state and persists on the check instance between packets. As a result, the order of
 * flying, swing and use-entity packets decides the outcome.
 */
package me.brasavia.verus.check.checks.badpackets;

import me.brasavia.verus.check.PacketCheck;
import me.brasavia.verus.check.annotation.CheckInfo;
import me.brasavia.verus.check.type.CheckType;
import me.brasavia.verus.check.version.CheckVersion;
import me.brasavia.verus.compat.ServerVersion;
import me.brasavia.verus.compat.VPacket;
import me.brasavia.verus.compat.packets.VPacketPlayInArmAnimation;
import me.brasavia.verus.compat.packets.VPacketPlayInFlying;
import me.brasavia.verus.compat.packets.VPacketPlayInUseEntity;
import me.brasavia.verus.data.version.ClientVersion;

@CheckInfo(
   type = CheckType.BAD_PACKETS,
   subType = "C",
   friendlyName = "KillAura",
   unsupportedAtleast = ClientVersion.V1_9,
   version = CheckVersion.RELEASE,
   unsupportedServers = {ServerVersion.v1_11_R1, ServerVersion.v1_12_R1, ServerVersion.v1_14_R1, ServerVersion.v1_15_R1, ServerVersion.v1_16_R1}
)
public class BadPacketsC extends PacketCheck {
   private boolean received;

   @Override
   public void handle(VPacket packet, long timestamp) {
      if (isNonZero(packet instanceof VPacketPlayInFlying ? 1 : 0)) {
         // (constants[0] ^ constants[0]) is 0, so each flying packet clears the flag.
         this.received = ((constants[0] ^ constants[0]) & 1) != 0;
         // Never taken: disabled is always true.
         if (isNotEqual(disabled ? 1 : 0, constants[2])) {
            throw null;
         }
      } else if (isNonZero(packet instanceof VPacketPlayInArmAnimation ? 1 : 0)) {
         // constants[3] is odd and constants[5] is even, so their XOR is odd and a swing sets the
         // flag to true.
         this.received = ((constants[3] ^ constants[5]) & 1) != 0;
         if (isNotEqual(disabled ? 1 : 0, constants[2])) {
            throw null;
         }
      } else if (isNonZero(packet instanceof VPacketPlayInUseEntity ? 1 : 0)) {
         VPacketPlayInUseEntity.EntityUseAction action = ((VPacketPlayInUseEntity)packet).getAction();
         // Only ATTACK actions are judged; other use-entity actions leave the flag untouched.
         if (isSameRef(action, VPacketPlayInUseEntity.EntityUseAction.ATTACK)) {
            // Example: flying, swing, attack passes; flying, attack flags; swing, attack, attack
            // flags the second attack because the first one reset the flag.
            if (isZero(this.received ? 1 : 0) && isNonZero(playerData.isSurvival() ? 1 : 0)) {
               this.handleViolation();
            }

            // The flag is reset after every attack, flagged or not, so each attack needs its own
            // swing.
            this.received = ((constants[6] ^ constants[6]) & 1) != 0;
         }
      }
   }

   private static int[] constants;
   public static final boolean disabled;

   static {
      initInts();
      // constants[2] is the length of a one-character string, so disabled is always true and the
      // guarded throws never run.
      disabled = constants[2] != 0;
   }

   // Lookup table of int constants used by this class.
   private static void initInts() {
      constants = new int[8];
      constants[0] = -(~ 15024 & 1923251198);
      constants[1] = -(~ 17652 & 29941) & (~ 64 & 1178468351);
      constants[2] = " ".length();
      constants[3] = -(-(142 ^ 165) & (~ 0 & 1488387199));
      constants[4] = -(-(~ 69 & 5623) & (~ 2 & 143392767));
      constants[5] = -(-(~ 2357 & 3007) & (~ 288 & 1488388095));
      constants[6] = -(~ 793 & 3039) & (~ 8210 & 818118623);
      constants[7] = -(-(~ 5984 & 16255) & (~ 16384 & 898920383));
   }

   private static boolean isSameRef(Object o, Object o1) {
      return o == o1;
   }

   private static boolean isNonZero(int i) {
      return i != 0;
   }

   private static boolean isZero(int i) {
      return i == 0;
   }

   private static boolean isNotEqual(int i, int i1) {
      return i != i1;
   }
}
