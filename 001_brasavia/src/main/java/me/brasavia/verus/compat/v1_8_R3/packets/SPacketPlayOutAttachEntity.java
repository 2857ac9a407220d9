/*
 * Reads the leash flag and the two entity ids out of the server's attach-entity packet into
 * VPacketPlayOutAttachEntity, using reflected field handles. The static block builds indices
 * first, then lookupNames, and then resolves the three fields by those names. Any linkage or
 * runtime error there is swallowed and leaves the handles unset. accept reads all three handles,
 * so it depends on the initializer having completed.
 */
package me.brasavia.verus.compat.v1_8_R3.packets;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import me.brasavia.verus.compat.packets.VPacketPlayOutAttachEntity;
import me.brasavia.verus.util.java.SafeReflection;

import net.minecraft.server.v1_8_R3.PacketPlayOutAttachEntity;

public class SPacketPlayOutAttachEntity extends VPacketPlayOutAttachEntity {
   private static Field attachIdField;
   private static Field leashField;
   private static Field entityIdField;
   private static String[] lookupNames;
   private static int[] indices;

   @Override
   public void accept(Object instance) {
      this.accept((PacketPlayOutAttachEntity)instance);
   }

   public void accept(PacketPlayOutAttachEntity packet) {
      // The leash value is read as an Integer and narrowed to a byte, which keeps only its low
      // eight bits.
      this.leash = (byte)((Integer)SafeReflection.fetch(leashField, packet)).intValue();
      this.entityId = (Integer)SafeReflection.fetch(entityIdField, packet);
      this.attachId = (Integer)SafeReflection.fetch(attachIdField, packet);
   }

   static {
      try {
         initIndices();
         initLookupNames();
         // Each handle is resolved from its own name slot, so the order of the lookupNames entries
         // decides which handle reads which packet value.
         leashField = SafeReflection.access(PacketPlayOutAttachEntity.class, lookupNames[indices[0]]);
         entityIdField = SafeReflection.access(PacketPlayOutAttachEntity.class, lookupNames[indices[1]]);
         attachIdField = SafeReflection.access(PacketPlayOutAttachEntity.class, lookupNames[indices[2]]);
      } catch (LinkageError | RuntimeException hidden) {
         // the hidden strings can't be decoded here: the table stays unfilled
      }
   }

   private static void initLookupNames() {
      lookupNames = new String[indices[3]];
      lookupNames[indices[0]] = decodeXor("", "");
      lookupNames[indices[1]] = decodeXor("", "");
      // The third name comes from the cipher path rather than the XOR path; decryptAes returns
      // null when it fails.
      lookupNames[indices[2]] = decryptAes("", "");
   }

   // Base64-decodes the input and XORs it with the repeating key
   private static String decodeXor(String encoded, String key) {
      encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder builder = new StringBuilder();
      char[] keyChars = key.toCharArray();
      // indices[0] is zero, so decoding starts at the first char and pairs it with the key's first
      // char.
      int keyIndex = indices[0];
      char[] chars = encoded.toCharArray();
      int length = chars.length;
      int i = indices[0];

      while(isLessThan(i, length)) {
         char c = chars[i];
         builder.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
         keyIndex++;
         i++;
      }

      return String.valueOf(builder);
   }

   // Decrypts a Base64 string with a key derived from the digest of the passphrase
   private static String decryptAes(String encoded, String passphrase) {
      try {
         // The passphrase digest becomes the raw key bytes, so the key length equals the digest
         // length.
         SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(passphrase.getBytes(StandardCharsets.UTF_8)), "");
         Cipher cipher = Cipher.getInstance("");
         // The mode argument is indices[2], which is two, the value of Cipher.DECRYPT_MODE.
         cipher.init(indices[2], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         // Failures are printed and turned into null, so callers get no exception and must cope
         // with a null name.
         e.printStackTrace();
         return null;
      }
   }

   private static void initIndices() {
      indices = new int[4];
      // Both operands hold the same value, so x & ~x makes entry 0 zero; the other entries are
      // one, two and three, taken from string lengths.
      indices[0] = (0x20 ^ 0x74) & ~(0x29 ^ 0x7D);
      indices[1] = " ".length();
      indices[2] = "  ".length();
      indices[3] = "   ".length();
   }

   private static boolean isLessThan(int left, int right) {
      return left < right;
   }
}
