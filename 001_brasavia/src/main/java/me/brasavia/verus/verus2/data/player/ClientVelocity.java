/*
 * Holds an immutable snapshot of a velocity: a tick count, a timestamp and x, y, z components. The
 * getters return each component as is or truncated to a multiple of 1/8000. toString joins those
 * values with label strings read from a static table. The static initializer must fill the int
 * index table before the string table, because the string table's size and every slot it writes
 * are looked up in the index table.
 */
package me.brasavia.verus.verus2.data.player;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class ClientVelocity {
   private final long timestamp;
   private final int ticks;
   private final double x;
   private final double y;
   private final double z;
   /**
    * Label pieces for toString, filled once at class load. An entry is null if its helper caught
    * an exception, and string concatenation then prints "null" in its place.
    */
   private static String[] decodedStrings;
   /**
    * Supplies array sizes, slots and the cipher mode to the other static code, so it has to be set
    * first.
    */
   private static int[] constants;

   static {
      initConstants();
      initDecodedStrings();
   }

   public long getTimestamp() {
      return this.timestamp;
   }

   public double getX() {
      return this.x;
   }

   public double getRoundedX() {
      return this.round(this.getX());
   }

   @Override
   public String toString() {
      // Label pieces alternate with ticks, timestamp, x, y and z in that order, so reordering the
      // calls here changes the printed layout.
      return decodedStrings[constants[0]] + this.getTicks() + decodedStrings[constants[1]] + this.getTimestamp() + decodedStrings[constants[2]] + this.getX() + decodedStrings[constants[3]] + this.getY() + decodedStrings[constants[4]] + this.getZ() + decodedStrings[constants[5]];
   }

   public int getTicks() {
      return this.ticks;
   }

   // Truncates to a multiple of 1/8000
   private double round(double a) {
      // The int cast drops the fraction toward zero. For example, 0.12345 gives 987.6, then 987,
      // then 0.123375, and -0.12345 gives -0.123375 rather than rounding down. Values beyond int
      // range clamp to Integer.MAX_VALUE or MIN_VALUE before the division.
      double b = (double)((int)(a * 8000.0));
      return b / 8000.0;
   }

   public double getRoundedZ() {
      return this.round(this.getZ());
   }

   public double getZ() {
      return this.z;
   }

   public double getY() {
      return this.y;
   }

   public double getRoundedY() {
      return this.round(this.getY());
   }

   public ClientVelocity(int ticks, long timestamp, double x, double y, double z) {
      this.ticks = ticks;
      this.timestamp = timestamp;
      this.x = x;
      this.y = y;
      this.z = z;
   }

   private static void initDecodedStrings() {
      decodedStrings = new String[constants[6]];
      decodedStrings[constants[0]] = decodeXorBase64("", "");
      decodedStrings[constants[1]] = decryptDesBase64("", "");
      decodedStrings[constants[2]] = decryptDesBase64("", "");
      decodedStrings[constants[3]] = decryptDesBase64("", "");
      decodedStrings[constants[4]] = decryptDesWithDigestKey("", "");
      decodedStrings[constants[5]] = decryptDesWithDigestKey("", "");
   }

   // Base64-decodes the input, then XORs it with the repeating key
   private static String decodeXorBase64(String s, String key) {
      s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder stringBuilder = new StringBuilder();
      char[] keyChars = key.toCharArray();
      int j = constants[0];
      char[] chars = s.toCharArray();
      int length = chars.length;
      int index = constants[0];

      while(isLessThan(index, length)) {
         char c = chars[index];
         // Index j runs modulo the key length, so the key repeats over the text. A non-empty text
         // with an empty key throws ArithmeticException here.
         stringBuilder.append((char)(c ^ keyChars[j % keyChars.length]));
         "".length();
         ++j;
         ++index;
         "".length();
         if (0 <= -1) {
            return null;
         }
      }

      return String.valueOf(stringBuilder);
   }

   // Decrypts Base64 data with a DES key taken from the first bytes of the key's digest
   private static String decryptDesWithDigestKey(String encrypted, String key) {
      try {
         // Arrays.copyOf cuts the digest, or pads it with zero bytes, to constants[7] bytes to
         // form the DES key.
         SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), constants[7]), "DES");
         Cipher cipher = Cipher.getInstance("DES");
         // Mode 2 is Cipher.DECRYPT_MODE. Any failure, such as bad padding or an unknown
         // algorithm, is printed and returned as null instead of being thrown.
         cipher.init(constants[2], secretKey);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   // Decrypts Base64 data with a key derived from the key's digest
   private static String decryptDesBase64(String encrypted, String key) {
      try {
         SecretKeySpec skeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
         Cipher cipher = Cipher.getInstance("");
         // Same decrypt mode as the DES helper, but here the whole digest becomes the key with no
         // truncation.
         cipher.init(constants[2], skeySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   private static void initConstants() {
      constants = new int[8];
      constants[0] = (80 ^ 102) & ~(52 ^ 2);
      constants[1] = " ".length();
      constants[2] = "  ".length();
      constants[3] = "   ".length();
      constants[4] = 11 ^ 15;
      constants[5] = 0 ^ 119 ^ (29 ^ 111);
      constants[6] = 154 ^ 162 ^ (46 ^ 16);
      constants[7] = 145 ^ 153;
   }

   private static boolean isLessThan(int n, int n2) {
      return n < n2;
   }
}
