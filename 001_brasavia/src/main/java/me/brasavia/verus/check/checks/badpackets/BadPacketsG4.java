/*
 * Flags a player whose delay since a teleport, scaled and offset by two fixed long literals, falls
 * below the transaction ping they report. accept is called with the current time and a Teleport.
 * When that test passes and the player has enough total ticks, a running threshold grows on each
 * call. Once the threshold passes a limit, a violation is reported, weighted by the threshold.
 * Every other path resets the threshold to zero. The static block must fill the constant table
 * before building the message strings, since both indexing and array sizes read from it.
 */
package me.brasavia.verus.check.checks.badpackets;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import me.brasavia.verus.check.Check;
import me.brasavia.verus.check.annotation.CheckInfo;
import me.brasavia.verus.check.type.CheckType;
import me.brasavia.verus.check.version.CheckVersion;
import me.brasavia.verus.verus2.data.player.Teleport;

@CheckInfo(type = CheckType.BAD_PACKETS, subType = "G4", friendlyName = "Ping Spoof", version = CheckVersion.RELEASE, minViolations = -1.0D)
public class BadPacketsG4 extends Check {
   public static final boolean assertionsDisabled;
   /**
    * Counts consecutive qualifying accept calls; it only grows while every call passes both tests,
    * and any failing call sets it back to zero.
    */
   private int threshold;
   private static String[] formatStrings;
   private static int[] constants;

   static {
      initConstants();
      initStrings();
      // constants[11] is " ".length(), which is one, so this flag is true; it is set after
      // initConstants because it reads the table.
      assertionsDisabled = constants[11] != 0;
   }

   public BadPacketsG4() {
      int initialKey = constants[0];
      int initialDecoy = constants[1];
      // An int XORed with itself is zero, so every new instance starts with threshold 0.
      this.threshold = initialKey ^ constants[0];
   }

   public void accept(long now, Teleport teleport) {
      // Time since the teleport was recorded, in whatever units now and getTime share.
      long dif = now - teleport.getTime();
      final int transactionPing = this.playerData.getTransactionPing();
      // Both XOR expressions are fixed literals, so the test is a straight-line bound on dif. It
      // passes when dif times the first literal plus the second is below transactionPing;
      // compareLongs widens the int ping to long before comparing.
      if (isNegative(compareLongs(dif * (0x7b18547348036306L ^ 0x7b1854734803630cL)
            + (0x4c66f04a1c9959dcL ^ 0x4c66f04a1c9959b8L), transactionPing))) {
         int totalTicks = this.playerData.getTotalTicks();
         int ticksKey = constants[2];
         int ticksDecoy = constants[3];
         // Until the player's total ticks pass the table bound, control falls through to the reset
         // below.
         if (isGreaterThan(totalTicks, ticksKey ^ constants[4])) {
            int previousThreshold = this.threshold;
            int stepKey = constants[5];
            int stepDecoy = constants[6];
            this.threshold = previousThreshold + (stepKey ^ constants[7]);
            int limitKey = constants[8];
            int limitDecoy = constants[9];
            // The limit is checked against the value before the increment, so the call that first
            // pushes threshold past the limit does not flag; the next qualifying call does.
            if (isGreaterThan(previousThreshold, limitKey ^ constants[10])) {
               // The supplier keeps transactionPing as it was read at the top of the method,
               // before the overwrite below. getPing is only read when the supplier runs.
               this.handleViolation(() -> {
                  String format = formatStrings[constants[14]];
                  int sizeKey = constants[15];
                  int sizeDecoy = constants[16];
                  Object[] args = new Object[sizeKey ^ constants[17]];
                  int firstKey = constants[18];
                  int firstDecoy = constants[19];
                  args[firstKey ^ constants[18]] = transactionPing;
                  int secondKey = constants[20];
                  int secondDecoy = constants[21];
                  args[secondKey ^ constants[22]] = this.playerData.getPing();
                  int thirdKey = constants[23];
                  int thirdDecoy = constants[24];
                  args[thirdKey ^ constants[25]] = dif;
                  return String.format(format, args);
               }, this.threshold / 4.0D);
               // After a flag, the stored transaction ping is replaced by the measured delay cast
               // to int, so the next call compares against that value.
               this.playerData.setTransactionPing((int)dif);
               if (isNotEqual(assertionsDisabled ? 1 : 0, constants[11])) {
                  throw null;
               }
            }
            // Returning here skips the reset, which lets threshold keep rising across qualifying
            // calls.
            return;
         }
      }
      int resetKey = constants[12];
      int resetDecoy = constants[13];
      // The same-value XOR makes this a reset to zero.
      this.threshold = resetKey ^ constants[12];
   }

   private static void initStrings() {
      formatStrings = new String[constants[11]];
      formatStrings[constants[14]] = decodeString("", "");
   }

   // Base64-decodes the input, then XORs each character with the repeating key
   private static String decodeString(String encoded, String key) {
      // The Base64 bytes are turned back into a UTF-8 string first, so the key is applied to
      // chars, not raw bytes.
      encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder decoded = new StringBuilder();
      char[] keyChars = key.toCharArray();
      int keyIndex = constants[14];
      char[] encodedChars = encoded.toCharArray();
      int length = encodedChars.length;
      int index = constants[14];
      while (isLessThan(index, length)) {
         char data = encodedChars[index];
         // keyIndex moves in step with index, and the modulo wraps it, so a key shorter than the
         // text repeats from its start.
         decoded.append((char)(data ^ keyChars[keyIndex % keyChars.length]));
         "".length();
         ++keyIndex;
         ++index;
         "".length();
         // always false
         if (((142 + 52 - 76 + 75 ^ 114 + 52 - 51 + 18) & (0xb0 ^ 0x9a ^ (0xda ^ 0xb4) ^ -" ".length())) > 0) {
            return null;
         }
      }

      return String.valueOf(decoded);
   }

   // Fills the table of masked integer constants
   private static void initConstants() {
      // Each entry comes only from literal bit operations, so the table is the same on every class
      // load; every other static member reads it, so it runs first.
      constants = new int[26];
      constants[0] = -(-(~0x6e20 & 0x7e6a) & (~0x4000 & 0x4056dfef));
      constants[1] = -(~8 & 0x339) & (~0x1008 & 0x54217f3f);
      constants[2] = -(~0x102c & 0x5dc69abd);
      constants[3] = -(-(~0x1244 & 0x1347) & (~0x1c80 & 0x6e8dffd7));
      constants[4] = -(-(~0x1cc4 & 0x7dcf) & (~0x400 & 0x5dc6efff));
      constants[5] = -(~0x68 & 0xcfc) & (~0x40 & 0x2cfc7ff7);
      constants[6] = ~0x1321 & 0x5de0d76b;
      constants[7] = -(~0x5020 & 0x54bb) & (~0x800 & 0x2cfc7fbf);
      constants[8] = -(~0xc09 & 0x1498addd);
      constants[9] = -(-(~0x69e6 & 0x79f7) & (~0 & 0x7cd6f67e));
      constants[10] = -(~0xe00 & 0x1498afd1);
      constants[11] = " ".length();
      constants[12] = -(~0x4b41 & 0x1a5cdfe5);
      constants[13] = ~0x2400 & 0x6629f6f7;
      constants[14] = (0x44 ^ 0xa ^ (0xef ^ 0xa4)) & (127 + 41 - 88 + 67 ^ 63 + 20 - 13 + 80 ^ -" ".length());
      constants[15] = -(-(~0x5028 & 0x58f8) & (~0x4000 & 0x13d979ff));
      constants[16] = -(-(~0x7c88 & 0x7edd) & (~0x500 & 0x495effff));
      constants[17] = -(-(~0x6c8 & 0x4ec9) & (~0x442 & 0x13d97d6f));
      constants[18] = -(-(~0x3b0 & 0xbba) & (~0x112 & 0x48cb7fff));
      constants[19] = -(~0x4204 & 0x1ebd47e4);
      constants[20] = -(-(0x20 ^ 0x32) & (~0x480 & 0x40bb4fff));
      constants[21] = -(~0x5210 & 0x7b55) & (~0x400a & 0x3bb6ff7f);
      constants[22] = -(~0x3092 & 0x40bb7bff);
      constants[23] = -(~0x6640 & 0x77d1) & (~0x28 & 0x5c37f5ff);
      constants[24] = -(-(~0x16 & 0x35df) & (~0 & 0x3967fdff));
      constants[25] = -(~0x3458 & 0x3f7b) & (~0x1090 & 0x5c37fff7);
   }

   private static boolean isLessThan(int a, int b) {
      return a < b;
   }

   private static boolean isGreaterThan(int a, int b) {
      return a > b;
   }

   private static boolean isNegative(int value) {
      return value < 0;
   }

   private static boolean isNotEqual(int a, int b) {
      return a != b;
   }

   private static int compareLongs(long a, long b) {
      // Same sign convention as Long.compare; callers only look at whether the result is negative
      // or positive.
      return a < b ? -1 : (a == b ? 0 : 1);
   }
}
