/*
 * Watches keep-alive packets for an id that is lower than the previous one from the same player.
 * The last id is remembered in lastKeepAlive across calls. A drop is flagged only while the player
 * data says a ping should have arrived and total ticks exceed a table bound. The report carries
 * how far the id went back.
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
import me.brasavia.verus.compat.packets.VPacketPlayInKeepAlive;

@CheckInfo(type = CheckType.BAD_PACKETS, subType = "G5", friendlyName = "Ping Spoof", version = CheckVersion.RELEASE, minViolations = -1.0D, maxViolations = 50)
public class BadPacketsG5 extends PacketCheck {
   /**
    * Id of the most recent keep-alive from this player; with the default of zero, a first packet
    * with a positive id cannot flag.
    */
   private long lastKeepAlive;
   private static String[] formatStrings;
   private static int[] constants;

   static {
      initConstants();
      initStrings();
   }

   @Override
   public void handle(VPacket vpacket, long now) {
      if (isNonZero(vpacket instanceof VPacketPlayInKeepAlive ? 1 : 0)) {
         VPacketPlayInKeepAlive packet = (VPacketPlayInKeepAlive)vpacket;
         // A positive compareLongs result means the stored id is larger than the incoming one,
         // that is, the ids went backwards.
         if (isNonZero(this.playerData.shouldHaveReceivedPing() ? 1 : 0) && isPositive(compareLongs(this.lastKeepAlive, packet.getId().longValue()))) {
            int totalTicks = this.playerData.getTotalTicks();
            int ticksKey = constants[6];
            int ticksDecoy = constants[7];
            if (isGreaterThan(totalTicks, ticksKey ^ constants[8])) {
               // Always positive here; for example, a stored 500 and an incoming 480 give 20.
               long difference = this.lastKeepAlive - packet.getId().longValue();
               this.handleViolation(() -> {
                  String format = formatStrings[constants[0]];
                  int sizeKey = constants[1];
                  int sizeDecoy = constants[2];
                  Object[] args = new Object[sizeKey ^ constants[3]];
                  int indexKey = constants[4];
                  int indexDecoy = constants[5];
                  // The index is a value XORed with itself, which is zero, so the difference is
                  // args[0].
                  args[indexKey ^ constants[4]] = difference;
                  return String.format(format, args);
               });
            }
         }

         // Updated for every keep-alive, flagged or not, so each packet is compared only with the
         // one just before it.
         this.lastKeepAlive = packet.getId().longValue();
      }
   }

   private static void initStrings() {
      // constants[9] is " ".length(), so the array holds one entry.
      formatStrings = new String[constants[9]];
      formatStrings[constants[0]] = decryptBlowfish("", "");
   }

   // Decrypts Base64 Blowfish ciphertext with a key taken from the digest of the key string
   private static String decryptBlowfish(String encoded, String key) {
      try {
         SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
         Cipher cipher = Cipher.getInstance("Blowfish");
         // constants[10] is "  ".length(), two, which is the value of Cipher.DECRYPT_MODE.
         cipher.init(constants[10], secretKeySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception exception) {
         // On any failure the trace is printed and null becomes the stored format string.
         exception.printStackTrace();
         return null;
      }
   }

   // Fills the table of masked integer constants
   private static void initConstants() {
      constants = new int[11];
      constants[0] = (0x5d ^ 0x5b) & ~(3 ^ 5);
      constants[1] = ~0x318 & 0x7c88e3bf;
      constants[2] = -(~0x488 & 0x464fef9d);
      constants[3] = ~0x1c19 & 0x7c88fcbf;
      constants[4] = -(~0xc04 & 0x49daefbe);
      constants[5] = -(~0x2202 & 0x40c97f9f);
      constants[6] = -(~0x67a0 & 0x6fb9) & (~0x100 & 0x281959fe);
      constants[7] = -(-(~0x6888 & 0x788b) & (~0xa00 & 0x46167bfa));
      constants[8] = -(~0x5254 & 0x7276) & (~0xf10 & 0x28197f77);
      constants[9] = " ".length();
      constants[10] = "  ".length();
   }

   private static boolean isGreaterThan(int a, int b) {
      return a > b;
   }

   private static boolean isNonZero(int value) {
      return value != 0;
   }

   private static boolean isPositive(int value) {
      return value > 0;
   }

   private static int compareLongs(long a, long b) {
      return a < b ? -1 : (a == b ? 0 : 1);
   }
}
