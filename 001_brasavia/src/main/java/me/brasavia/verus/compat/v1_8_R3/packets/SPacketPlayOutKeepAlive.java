/*
 * Copies the id of a keep-alive packet into the shared id field. The untyped accept casts its
 * argument to the server packet type and passes it on. The typed accept then reads the packet's
 * private id field through reflection. The field handle is looked up once, when the class
 * initialises, using a name stored in a string table that is indexed through an int table.
 */
package me.brasavia.verus.compat.v1_8_R3.packets;

import java.lang.reflect.Field;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import me.brasavia.verus.compat.packets.VPacketPlayOutKeepAlive;
import me.brasavia.verus.util.java.SafeReflection;

import net.minecraft.server.v1_8_R3.PacketPlayOutKeepAlive;

public class SPacketPlayOutKeepAlive extends VPacketPlayOutKeepAlive {
   private static String[] stringTable;
   private static int[] intTable;
   private static final Field id_field;

   static {
      // The int table has to be filled first, because the string table's size and slot index come
      // from it, and the reflective lookup needs both tables.
      initIntTable();
      initStringTable();
      id_field = SafeReflection.access(PacketPlayOutKeepAlive.class, stringTable[intTable[0]]);
   }

   public void accept(PacketPlayOutKeepAlive alive) {
      // The fetched value is cast to Integer and widened to BigInteger, so a value of any other
      // type throws ClassCastException.
      this.id = BigInteger.valueOf((Integer)SafeReflection.fetch(id_field, alive));
   }

   @Override
   public void accept(Object object) {
      this.accept((PacketPlayOutKeepAlive)object);
   }

   private static void initStringTable() {
      stringTable = new String[intTable[1]];
      stringTable[intTable[0]] = decodeString("", "");
   }

   // Base64-decodes the input, then XORs each character with the repeating key
   private static String decodeString(String string, String key) {
      string = new String(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder output = new StringBuilder();
      char[] keyChars = key.toCharArray();
      int index = intTable[0];
      char[] input = string.toCharArray();
      int length = input.length;
      int ptr = intTable[0];
      while(isBelow(ptr, length)) {
         char c = input[ptr];
         output.append((char) (c ^ keyChars[index % keyChars.length]));
         ++index;
         ++ptr;
         if (((0xb0 ^ 0x81) & ~(0x76 ^ 0x47)) != 0) {
            return null;
         }
      }
      return String.valueOf(output);
   }

   private static void initIntTable() {
      intTable = new int[2];
      intTable[0] = (0x6c ^ 0x73 ^ (0xe7 ^ 0xb7)) & (0x71 ^ 0x12 ^ (0xbf ^ 0x93) ^ -" ".length());
      intTable[1] = " ".length();
   }

   private static boolean isBelow(int value, int limit) {
      return value < limit;
   }
}
