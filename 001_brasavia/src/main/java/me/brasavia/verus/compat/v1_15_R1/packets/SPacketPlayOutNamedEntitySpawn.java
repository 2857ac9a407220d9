/*
 * Copies the entity id, x, y and z position, and yaw and pitch out of a server spawn packet into
 * the fields inherited from VPacketPlayOutNamedEntitySpawn. The packet's private field names are
 * not written as plain text. The static block first fills a table of integer constants, then turns
 * six encoded strings into names through the XOR, cipher and DES helpers, and then resolves each
 * name to a Field through SafeReflection. Every accept call reads those Fields, so the static
 * block must finish first.
 */
package me.brasavia.verus.compat.v1_15_R1.packets;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import me.brasavia.verus.compat.packets.VPacketPlayOutNamedEntitySpawn;
import me.brasavia.verus.util.java.SafeReflection;

import net.minecraft.server.v1_15_R1.PacketPlayOutNamedEntitySpawn;

public class SPacketPlayOutNamedEntitySpawn extends VPacketPlayOutNamedEntitySpawn {
   /**
    * Resolved once in the static block and shared by every instance; each accept call reads all
    * six.
    */
   private static final Field pitch_field;
   private static final Field z_field;
   private static final Field y_field;
   private static final Field x_field;
   private static final Field yaw_field;
   private static final Field id_field;
   /**
    * Filled by initFieldNames, with each slot picked by a constants entry, so the two tables must
    * agree on indices.
    */
   private static String[] fieldNames;
   private static int[] constants;

   @Override
   public void accept(Object packet) {
      // The cast is unchecked, so a packet of any other type throws ClassCastException.
      this.accept((PacketPlayOutNamedEntitySpawn)packet);
   }

   public void accept(PacketPlayOutNamedEntitySpawn spawn) {
      // The casts require the reflected fields to hold an Integer, then Doubles, then Bytes.
      this.id = (Integer) SafeReflection.fetch(id_field, spawn);
      this.x = (Double) SafeReflection.fetch(x_field, spawn);
      this.y = (Double) SafeReflection.fetch(y_field, spawn);
      this.z = (Double) SafeReflection.fetch(z_field, spawn);
      this.yaw = (Byte) SafeReflection.fetch(yaw_field, spawn);
      this.pitch = (Byte) SafeReflection.fetch(pitch_field, spawn);
   }

   // Decodes the names of the reflected packet fields
   private static void initFieldNames() {
      // The array length comes from constants[6], so initConstants must already have run.
      fieldNames = new String[constants[6]];
      fieldNames[constants[0]] = decodeCipher("", "");
      fieldNames[constants[1]] = decodeXor("", "");
      fieldNames[constants[2]] = decodeCipher("", "");
      fieldNames[constants[3]] = decodeDes("", "");
      fieldNames[constants[4]] = decodeDes("", "");
      fieldNames[constants[5]] = decodeDes("", "");
   }

   /**
    * Base64-decodes the input, then XORs each character with the key character at keyIndex modulo
    * the key length, so a three-character key repeats after every third character.
    */
   private static String decodeXor(String encoded, String key) {
      encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder builder = new StringBuilder();
      char[] keyChars = key.toCharArray();
      int keyIndex = constants[0];
      char[] chars = encoded.toCharArray();
      int length = chars.length;
      int i = constants[0];

      while(lessThan(i, length)) {
         char c = chars[i];
         builder.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
         "".length();
         ++keyIndex;
         ++i;
         "".length();
         if (" ".length() <= -1) {
            return null;
         }
      }

      return String.valueOf(builder);
   }

   /**
    * Uses the key's MessageDigest hash as the secret key and decrypts the Base64 input. Any
    * exception prints a stack trace and returns null, which would leave a null name in fieldNames.
    */
   private static String decodeCipher(String encoded, String key) {
      try {
         SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
         Cipher cipher = Cipher.getInstance("");
         // constants[2] is 2, the value of Cipher.DECRYPT_MODE.
         cipher.init(constants[2], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   private static String decodeDes(String encoded, String key) {
      try {
         // Unlike decodeCipher, this cuts the digest to constants[7] bytes, which is 8, the key
         // length DES requires.
         SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), constants[7]), "DES");
         Cipher cipher = Cipher.getInstance("DES");
         cipher.init(constants[2], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   /**
    * Entries are built from string lengths and XOR arithmetic instead of literals; entries 1, 2
    * and 3 come out as 1, 2 and 3.
    */
   private static void initConstants() {
      constants = new int[8];
      constants[0] = (" ".length() ^ (0x22 ^ 0x78)) & (0x97 ^ 0xb9 ^ (0xcb ^ 0xbe) ^ -" ".length());
      constants[1] = " ".length();
      constants[2] = "  ".length();
      constants[3] = "   ".length();
      constants[4] = 102 + 96 - 15 + 2 ^ 169 + 177 - 220 + 63;
      constants[5] = 129 + 39 - 40 + 25 ^ 108 + 68 - 84 + 64;
      constants[6] = 2 ^ 4;
      constants[7] = 0 ^ 8;
   }

   private static boolean lessThan(int a, int b) {
      return a < b;
   }

   static {
      // Order matters: the names need the constants, and the Field lookups need the names.
      initConstants();
      initFieldNames();
      id_field = SafeReflection.access(PacketPlayOutNamedEntitySpawn.class, fieldNames[constants[0]]);
      x_field = SafeReflection.access(PacketPlayOutNamedEntitySpawn.class, fieldNames[constants[1]]);
      y_field = SafeReflection.access(PacketPlayOutNamedEntitySpawn.class, fieldNames[constants[2]]);
      z_field = SafeReflection.access(PacketPlayOutNamedEntitySpawn.class, fieldNames[constants[3]]);
      yaw_field = SafeReflection.access(PacketPlayOutNamedEntitySpawn.class, fieldNames[constants[4]]);
      pitch_field = SafeReflection.access(PacketPlayOutNamedEntitySpawn.class, fieldNames[constants[5]]);
   }
}
