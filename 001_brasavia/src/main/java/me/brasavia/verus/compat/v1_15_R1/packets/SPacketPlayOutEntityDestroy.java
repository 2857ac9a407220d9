/*
 * Copies the entity id array out of a server entity-destroy packet into the inherited ids field.
 * The static block runs in a fixed order: initConstants fills the index table, initStrings uses it
 * to size and fill the name table, and the reflective field lookup then reads that table.
 * accept(Object) casts and hands off to the typed overload, which reads the field each call.
 */
package me.brasavia.verus.compat.v1_15_R1.packets;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import me.brasavia.verus.compat.packets.VPacketPlayOutEntityDestroy;
import me.brasavia.verus.util.java.SafeReflection;

import net.minecraft.server.v1_15_R1.PacketPlayOutEntityDestroy;

public class SPacketPlayOutEntityDestroy extends VPacketPlayOutEntityDestroy {
   private static final Field ids_field;
   private static String[] decodedStrings;

   @Override
   public void accept(Object object) {
      // A packet of any other type fails here with ClassCastException.
      this.accept((PacketPlayOutEntityDestroy)object);
   }

   // Base64-decodes the input, then XORs each char with the repeating key.
   private static String decodeString(String _encoded_str, String _decoded_str) {
      _encoded_str = new String(Base64.getDecoder().decode(_encoded_str.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder builder = new StringBuilder();
      char[] keyChars = _decoded_str.toCharArray();
      // constants[0] is 0, so key and input positions both start at the first char.
      int keyIndex = constants[0];
      char[] cs = _encoded_str.toCharArray();
      int length = cs.length;
      int i = constants[0];
      while (lessThan(i, length)) {
         char c = cs[i];
         // The modulo wraps the key, so a 3-char key is reused at positions 3, 6 and so on.
         builder.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
         "".length();
         keyIndex++;
         i++;
         "".length();
         if ("  ".length() > (0x47 ^ 0x43)) {
            return null;
         }
      }
      return String.valueOf(builder);
   }
   private static int[] constants;
   public void accept(PacketPlayOutEntityDestroy destroy) {
      // Overwrites ids on every call; nothing from a previous packet is kept.
      this.ids = (int[]) SafeReflection.fetch(ids_field, destroy);
   }

   private static void initStrings() {
      decodedStrings = new String[constants[1]];
      decodedStrings[constants[0]] = decodeString("", "");
   }

   private static void initConstants() {
      constants = new int[2];
      // Evaluates to 0, because 0 ANDed with any value is 0.
      constants[0] =  ( 0 ^ 0x0 ) &
         (
            (
               ( 0 ^ (0x47 ^ 0x43)) - 0x0
            )
         ) * (
            (
               ( 0 ^ 0x0 ) + 0x0
            )
         )
      ;
      constants[1] = 1;
   }

   static {
      // Must run before initStrings, which reads both slots.
      initConstants();
      initStrings();
      ids_field = SafeReflection.access(PacketPlayOutEntityDestroy.class,  decodedStrings[constants[0]]);
   }

   private static boolean lessThan(int lhs, int rhs) {
      return lhs < rhs;
   }
}
