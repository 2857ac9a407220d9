/*
 * Copies the entity ID array out of a server destroy-entity packet into the inherited ids field by
 * reading a private packet field through reflection. The static block builds an integer table,
 * then a string table from it, then resolves the field handle once for all instances.
 */
package me.brasavia.verus.compat.v1_8_R3.packets;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import me.brasavia.verus.compat.packets.VPacketPlayOutEntityDestroy;
import me.brasavia.verus.util.java.SafeReflection;

import net.minecraft.server.v1_8_R3.PacketPlayOutEntityDestroy;

public class SPacketPlayOutEntityDestroy extends VPacketPlayOutEntityDestroy {
   /**
    * Stays null if static initialization throws.
    */
   private static Field ids_field;
   private static String[] lookupStrings;
   private static int[] constants;

   static {
      try {
         // Must precede initStrings, which sizes and indexes its array from constants.
         initConstants();
         initStrings();
         ids_field = SafeReflection.access(PacketPlayOutEntityDestroy.class, lookupStrings[constants[0]]);
      } catch (LinkageError | RuntimeException hidden) {
         // the hidden strings can't be decoded here: the table stays unfilled
      }
   }

   public void accept(PacketPlayOutEntityDestroy destroy) {
      // Replaces any earlier ids with the array taken from this packet.
      this.ids = (int[])SafeReflection.fetch(ids_field, destroy);
   }

   @Override
   public void accept(Object packet) {
      // Any other packet type throws ClassCastException.
      this.accept((PacketPlayOutEntityDestroy)packet);
   }

   private static void initStrings() {
      // constants[1] is 1, so the table holds one entry, at index 0.
      SPacketPlayOutEntityDestroy.lookupStrings = new String[SPacketPlayOutEntityDestroy.constants[1]];
      lookupStrings[SPacketPlayOutEntityDestroy.constants[0]] = decrypt("", "");
   }

   // Decodes a Base64 DES-encrypted string, keyed by a digest of the given key text
   private static String decrypt(String encoded, String key) {
      try {
         // Arrays.copyOf cuts or zero-pads the digest to constants[2], the 8 bytes a DES key
         // needs.
         SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), SPacketPlayOutEntityDestroy.constants[2]), "DES");
         Cipher cipher = Cipher.getInstance("DES");
         cipher.init(SPacketPlayOutEntityDestroy.constants[3], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception exception) {
         exception.printStackTrace();
         // Failures are printed and returned as null.
         return null;
      }
   }

   // Values: 0, 1, 8 (DES key length), 2 (Cipher.DECRYPT_MODE)
   private static void initConstants() {
      SPacketPlayOutEntityDestroy.constants = new int[4];
      SPacketPlayOutEntityDestroy.constants[0] = (0x2c ^ 0x29) & ~(0x72 ^ 0x77);
      SPacketPlayOutEntityDestroy.constants[1] = " ".length();
      SPacketPlayOutEntityDestroy.constants[2] = 0x4a ^ 0x15 ^ (0xca ^ 0x9d);
      SPacketPlayOutEntityDestroy.constants[3] = "  ".length();
   }
}
