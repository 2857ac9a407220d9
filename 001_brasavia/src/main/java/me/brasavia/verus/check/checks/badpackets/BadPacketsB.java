/*
 * Packet check that flags a flying packet whose absolute pitch is above 90, skipping players in
 * either teleport state. The violation message is built lazily from one decrypted format string,
 * with the pitch as its argument. The static initializer fills the constants before decrypting,
 * because both the array size and the cipher mode come from that table.
 */
package me.brasavia.verus.check.checks.badpackets;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import me.brasavia.verus.check.PacketCheck;
import me.brasavia.verus.check.annotation.CheckInfo;
import me.brasavia.verus.check.type.CheckType;
import me.brasavia.verus.check.version.CheckVersion;
import me.brasavia.verus.compat.VPacket;
import me.brasavia.verus.compat.packets.VPacketPlayInFlying;

@CheckInfo(
   type = CheckType.BAD_PACKETS,
   subType = "B",
   friendlyName = "Invalid Direction",
   version = CheckVersion.RELEASE,
   maxViolations = 1
)
public class BadPacketsB extends PacketCheck {
   @Override
   public void handle(VPacket packet, long timestamp) {
      if (isNonZero(packet instanceof VPacketPlayInFlying ? 1 : 0)
         && isZero(playerData.isTeleportingV2() ? 1 : 0)
         && isZero(playerData.isTeleporting() ? 1 : 0)) {
         float pitch = ((VPacketPlayInFlying)packet).getPitch();
         // compareFloats returns 1 only when the absolute pitch is strictly larger. So 90.0 or
         // -90.0 pass, while -91.5 gives 91.5 > 90 and flags. NaN gives -1 because both
         // comparisons are false, so it never flags.
         if (isPositive(compareFloats(Math.abs(pitch), 90.0F))) {
            this.handleViolation(
               () -> {
                  String format = messages[constants[0]];
                  Object[] args = new Object[constants[1] ^ constants[3]];
                  // args[constants[4] ^ constants[4]] is args[0], since any value XORed with
                  // itself is 0.
                  args[constants[4] ^ constants[4]] = pitch;
                  return String.format(format, args);
               }
            );
         }
      }
   }

   private static String[] messages;
   private static int[] constants;

   static {
      initInts();
      initStrings();
   }

   private static void initStrings() {
      messages = new String[constants[6]];
      messages[constants[0]] = decryptBlowfish("", "edsus");
   }

   private static String decryptBlowfish(String encrypted, String key) {
      try {
         // The full hash of the key string becomes the Blowfish key without truncation;
         // constants[7] below is 2, matching Cipher.DECRYPT_MODE.
         SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
         Cipher cipher = Cipher.getInstance("Blowfish");
         cipher.init(constants[7], secretKey);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         // On any failure the trace is printed and null is returned, so the message entry stays
         // null.
         e.printStackTrace();
         return null;
      }
   }

   // Lookup table of int constants used by this class.
   private static void initInts() {
      constants = new int[8];
      constants[0] = (246 ^ 148) & ~(204 ^ 174);
      constants[1] = -(-(~ 25274 & 29695) & (~ 552 & 3391356));
      constants[2] = -(~ 371 & 16887) & (~ 0 & 210829055);
      constants[3] = -(~ 4448 & 3390831);
      constants[4] = -(-(27 + 128 - 144 + 118) & (~ 8257 & 1835302883));
      constants[5] = -(~ 9282 & 13515) & (~ 16400 & 396492735);
      constants[6] = " ".length();
      constants[7] = "  ".length();
   }

   private static boolean isNonZero(int i) {
      return i != 0;
   }

   private static boolean isZero(int i) {
      return i == 0;
   }

   private static boolean isPositive(int i) {
      return i > 0;
   }

   private static int compareFloats(float a, float b) {
      return a > b ? 1 : a == b ? 0 : -1;
   }
}
