/*
 * Adapts the server's entity-use packet into the version-neutral VPacketPlayInUseEntity. accept
 * copies three things: the target id, read through a reflected field; the action; and the hit
 * position, which is kept only for INTERACT_AT. getEntity later resolves that id against a world.
 * The static initializer must run before any of this, because it builds the indices table and the
 * id field handle that accept and decodeString read. The fetchedEntity flag and the weak reference
 * together cache the lookup, so repeated getEntity calls skip the world search.
 */
package me.brasavia.verus.compat.v1_8_R3.packets;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import me.brasavia.verus.compat.packets.VPacketPlayInUseEntity;
import me.brasavia.verus.util.java.SafeReflection;

import net.minecraft.server.v1_8_R3.PacketPlayInUseEntity;

import org.bukkit.World;
import org.bukkit.craftbukkit.v1_8_R3.CraftWorld;
import org.bukkit.entity.Entity;

public class SPacketPlayInUseEntity extends VPacketPlayInUseEntity {
   /**
    * Set once getEntity has looked the id up; accept reassigns it from indices[1] for each new
    * packet.
    */
   private boolean fetchedEntity;
   private static final Field id_field;
   private static String[] lookupNames;
   private static int[] indices;

   @Override
   public void accept(Object instance) {
      this.accept((PacketPlayInUseEntity)instance);
   }

   @Override
   public Entity getEntity(World world) {
      // Searches the world only when no lookup is cached; a missing entity still stores an empty
      // reference, so the search is not repeated.
      if (isZero(this.fetchedEntity ? 1 : 0)) {
         net.minecraft.server.v1_8_R3.Entity ent = ((CraftWorld)world).getHandle().a(this.id);
         if (isNull(ent)) {
            this.entity = new WeakReference(null);
         } else {
            this.entity = new WeakReference(ent.getBukkitEntity());
         }

         // indices[0] is one, so the flag becomes true and later calls reuse the stored reference.
         this.fetchedEntity = indices[0] != 0;
      }

      Entity result;
      if (isNull(this.entity)) {
         result = null;
      } else {
         // The reference is weak, so this can yield null once the entity has been collected, not
         // only when it was never found.
         result = this.entity.get();
      }

      return result;
   }

   public void accept(PacketPlayInUseEntity packet) {
      this.id = (Integer)SafeReflection.fetch(id_field, packet);
      // Maps by ordinal, so the EntityUseAction constants must keep the same order as the server's
      // action enum.
      this.action = EntityUseAction.values()[packet.a().ordinal()];
      if (isSameReference(this.action, EntityUseAction.INTERACT_AT)) {
         this.bodyX = packet.b().a;
         this.bodyY = packet.b().b;
         this.bodyZ = packet.b().c;
      } else {
         // Other actions carry no position, so zeros replace any values left from an earlier
         // packet.
         this.bodyZ = 0.0D;
         this.bodyY = 0.0D;
         this.bodyX = 0.0D;
      }

      this.fetchedEntity = indices[1] != 0;
   }

   static {
      initIndices();
      initLookupNames();
      Class packetClass = PacketPlayInUseEntity.class;
      // The array length is indices[2], which is two; both candidate names go to
      // SafeReflection.access, which resolves the field on the packet class.
      String[] fieldNames = new String[indices[2]];
      fieldNames[indices[1]] = lookupNames[indices[1]];
      fieldNames[indices[0]] = lookupNames[indices[0]];
      id_field = SafeReflection.access(packetClass, fieldNames);
   }

   private static void initLookupNames() {
      lookupNames = new String[indices[2]];
      lookupNames[indices[1]] = decodeString("", "");
      lookupNames[indices[0]] = decodeString("", "");
   }

   // Base64-decodes the input and XORs it with the repeating key
   private static String decodeString(String encoded, String key) {
      // The Base64 bytes are turned back into UTF-8 text before the XOR, so each key character is
      // combined with a decoded char rather than a raw byte.
      encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder builder = new StringBuilder();
      char[] keyChars = key.toCharArray();
      int keyIndex = indices[1];
      char[] chars = encoded.toCharArray();
      int length = chars.length;
      int i = indices[1];

      while(isLessThan(i, length)) {
         char c = chars[i];
         // The key index wraps with modulo, so a key shorter than the text repeats from its start.
         builder.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
         keyIndex++;
         i++;
      }

      return String.valueOf(builder);
   }

   private static void initIndices() {
      indices = new int[3];
      // Entry 0 is one and entry 2 is two, taken from string lengths; entry 1 comes from a bitwise
      // expression.
      indices[0] = " ".length();
      indices[1] = (0x74 ^ 0x35 ^ 2 ^ 0x20) & (0xDE ^ 0x89 ^ 0x74 ^ 0x40 ^ -" ".length());
      indices[2] = "  ".length();
   }

   private static boolean isLessThan(int left, int right) {
      return left < right;
   }

   private static boolean isSameReference(Object left, Object right) {
      return left == right;
   }

   private static boolean isNull(Object value) {
      return value == null;
   }

   private static boolean isZero(int value) {
      return value == 0;
   }
}
