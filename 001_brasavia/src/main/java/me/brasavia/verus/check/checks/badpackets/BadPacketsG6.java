/*
 * Looks at use-entity packets from a player who has been sent a transaction but has not answered
 * it. Past a total-tick bound, an attack that resolves to a real entity in the player's world adds
 * 0.25 to the violation level. Packets that fail the tick or transaction conditions instead lower
 * the level by 0.01. The reported message is one fixed string built once in the static block.
 */
package me.brasavia.verus.check.checks.badpackets;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import me.brasavia.verus.check.PacketCheck;
import me.brasavia.verus.check.annotation.CheckInfo;
import me.brasavia.verus.check.type.CheckType;
import me.brasavia.verus.check.version.CheckVersion;
import me.brasavia.verus.compat.VPacket;
import me.brasavia.verus.compat.packets.VPacketPlayInUseEntity;

@CheckInfo(friendlyName = "Ping Spoof", type = CheckType.BAD_PACKETS, subType = "G6", version = CheckVersion.RELEASE, maxViolations = 200, minViolations = -2.0D)
public class BadPacketsG6 extends PacketCheck {
   public static final boolean assertionsDisabled;
   private static String[] formatStrings;
   private static int[] constants;

   static {
      initConstants();
      initStrings();
      // constants[4] is " ".length(), one, so this flag is true; it must be set after
      // initConstants.
      assertionsDisabled = constants[4] != 0;
   }

   @Override
   public void handle(VPacket vpacket, long now) {
      if (isNonZero(vpacket instanceof VPacketPlayInUseEntity ? 1 : 0)) {
         int totalTicks = this.playerData.getTotalTicks();
         int ticksKey = constants[0];
         int ticksDecoy = constants[1];
         // All three must hold: enough total ticks, a transaction sent, and none received yet.
         if (isGreaterThan(totalTicks, ticksKey ^ constants[2]) && isNonZero(this.playerData.isSentTransaction() ? 1 : 0)
               && isZero(this.playerData.isReceivedTransaction() ? 1 : 0)) {
            // If the target cannot be resolved in the player's world, this branch neither flags
            // nor lowers the level.
            if (isNotNull(((VPacketPlayInUseEntity)vpacket).getEntity(this.player.getWorld()))) {
               this.handleViolation(formatStrings[constants[3]], 0.25D);
            }
            if (isNotEqual(assertionsDisabled ? 1 : 0, constants[4])) {
               throw null;
            }
         } else {
            // Decay is small next to the flag weight: 25 such packets offset one 0.25 flag.
            this.decreaseVL(0.01D);
         }
      }
   }

   private static void initStrings() {
      formatStrings = new String[constants[4]];
      formatStrings[constants[3]] = decryptDes("", "");
   }

   // Decrypts Base64 DES ciphertext with a key cut from the digest of the key string
   private static String decryptDes(String encoded, String key) {
      try {
         // Arrays.copyOf cuts the digest to constants[5] bytes, padding with zeros if the digest
         // is shorter.
         SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), constants[5]), "DES");
         Cipher cipher = Cipher.getInstance("DES");
         // constants[6] is "  ".length(), two, the value of Cipher.DECRYPT_MODE.
         cipher.init(constants[6], secretKeySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception exception) {
         // Any failure prints the trace and leaves null as the message string.
         exception.printStackTrace();
         return null;
      }
   }

   // Fills the table of masked integer constants
   private static void initConstants() {
      constants = new int[7];
      constants[0] = ~0x6802 & 0x84efa8f;
      constants[1] = -(-(~0x38ca & 0x3fcb) & (~0xc0 & 0x1d8fffff));
      constants[2] = -(~0x1608 & 0x562b) & (~0x814 & 0x84ed93f);
      constants[3] = (0x32 ^ 0x28) & ~(0xbb ^ 0xa1);
      constants[4] = " ".length();
      constants[5] = 0x2c ^ 0x24;
      constants[6] = "  ".length();
   }

   private static boolean isGreaterThan(int a, int b) {
      return a > b;
   }

   private static boolean isNotNull(Object value) {
      return value != null;
   }

   private static boolean isNonZero(int value) {
      return value != 0;
   }

   private static boolean isZero(int value) {
      return value == 0;
   }

   private static boolean isNotEqual(int a, int b) {
      return a != b;
   }
}
