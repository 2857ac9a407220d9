/*
 * On each flying packet, this packet check compares the player's packet count against a threshold
 * from its constants table. It then either records a violation with a lazily built message or
 * lowers the violation level by a tiny step. A count above a second threshold weighs 2.0; one
 * above only the first weighs 0.2. The message format is decrypted once in the static initializer,
 * after the integer table it depends on.
 */
package me.brasavia.verus.check.checks.badpackets;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.function.Supplier;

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
   subType = "A",
   logData = true,
   friendlyName = "Timer",
   version = CheckVersion.RELEASE,
   maxViolations = 5
)
public class BadPacketsA extends PacketCheck {
   @Override
   public void handle(VPacket packet, long timestamp) {
      if (isNonZero(packet instanceof VPacketPlayInFlying ? 1 : 0)) {
         // Both values are held in effectively final locals, which Java requires for the message
         // lambda to capture them.
         int packets = playerData.getPackets();
         int maxPingTicks = playerData.getMaxPingTicks();
         if (isGreater(packets, constants[9] ^ constants[11])) {
            // The Supplier defers String.format, so the message text is built only if whoever
            // holds the Supplier calls get.
            Supplier message =
               () -> {
                  String format = messages[constants[0]];
                  Object[] args = new Object[constants[1] ^ constants[3]];
                  args[constants[4] ^ constants[4]] = packets;
                  args[constants[6] ^ constants[8]] = maxPingTicks;
                  return String.format(format, args);
               };
            int limitKey = constants[12];

            double weight;
            // Two tiers: a packet count above this second threshold adds weight 2.0, while one
            // above only the first threshold adds 0.2.
            if (isGreater(packets, limitKey ^ constants[14])) {
               weight = 2.0;
               // Never taken: disabled is always true.
               if (isNotEqual(disabled ? 1 : 0, constants[15])) {
                  throw null;
               }
            } else {
               weight = 0.2;
            }
            this.handleViolation(message, weight);
            if (isNotEqual(disabled ? 1 : 0, constants[15])) {
               throw null;
            }
         } else {
            // The decrease step is tiny next to the violation weights: it is 20,000 times smaller
            // than the lighter 0.2 weight.
            this.decreaseVL(0.00001);
         }
      }
   }

   private static String[] messages;
   private static int[] constants;
   public static final boolean disabled;

   static {
      initInts();
      initStrings();
      // constants[15] is the length of a one-character string, so disabled is always true.
      disabled = constants[15] != 0;
   }

   private static void initStrings() {
      messages = new String[constants[15]];
      // Must run after initInts, since the array size and the index both come from the constants
      // table.
      messages[constants[0]] = decryptDes("", "");
   }

   private static String decryptDes(String encrypted, String key) {
      try {
         // The key is a hash of the key string cut to constants[16] bytes, which is 172 ^ 164 = 8,
         // the key length DES expects.
         SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), constants[16]), "DES");
         Cipher cipher = Cipher.getInstance("DES");
         // constants[17] is 2, the value of Cipher.DECRYPT_MODE.
         cipher.init(constants[17], secretKey);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   // Lookup table of int constants used by this class.
   private static void initInts() {
      constants = new int[18];
      constants[0] = (75 ^ 97 ^ (132 ^ 148)) & (74 ^ 67 ^ (186 ^ 137) ^ -" ".length()) & ((43 + 32 - -67 + 28 ^ 134 + 12 - 92 + 111) & (144 + 65 - 65 + 34 ^ 50 + 29 - -95 + 15 ^ -" ".length()) ^ -" ".length());
      constants[1] = -(-(~ 4134 & 6126) & (~ 4096 & 1570955263));
      constants[2] = -(~ 0 & 951676031);
      constants[3] = -(-(~ 4353 & 5579) & (~ 12288 & 1570962687));
      constants[4] = -(-(~ 3744 & 12015) & (~ 6192 & 942653439));
      constants[5] = ~ 7424 & 461757811;
      constants[6] = -(~ 512 & 25225) & (~ 3329 & 1855422395);
      constants[7] = ~ 10497 & 123240445;
      constants[8] = -(~ 20624 & 32221) & (~ 16384 & 1855422335);
      constants[9] = -(-(~ 1282 & 14099) & (~ 32 & 665059323));
      constants[10] = ~ 194 & 1825633790;
      constants[11] = -(-(~ 17734 & 30567) & (~ 0 & 665059327));
      constants[12] = ~ 14337 & 1401142837;
      constants[13] = ~ 64 & 730395389;
      constants[14] = -(~ 4100 & 30941) & (~ 4096 & 1401159418);
      constants[15] = " ".length();
      constants[16] = 172 ^ 164;
      constants[17] = "  ".length();
   }

   private static boolean isGreater(int a, int b) {
      return a > b;
   }

   private static boolean isNonZero(int value) {
      return value != 0;
   }

   private static boolean isNotEqual(int a, int b) {
      return a != b;
   }
}
