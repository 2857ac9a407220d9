/*
 * Wraps the v1_8_R3 server packet that spawns a living entity and copies the packet's entity id
 * into the inherited id field, reading a field of the packet by reflection. Many helpers go
 * through a lazily linked call site. On first use a helper checks its cell in Linkage and, if the
 * cell is empty, passes an encoded descriptor to the cll bootstrap. Later calls invoke the cached
 * site's target with invokeExact. Class loading runs two such sites in order and then resolves the
 * field named by strings[1]. decrypt turns encrypted literals into text with PBKDF2 and AES, using
 * keyBytes as the IV.
 */
package me.brasavia.verus.compat.v1_8_R3.packets;

import java.io.UnsupportedEncodingException;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.lang.reflect.Field;
import java.security.Key;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.KeySpec;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicReferenceArray;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import me.brasavia.verus.compat.packets.VPacketPlayOutSpawnEntityLiving;
import me.brasavia.verus.util.java.SafeReflection;

import net.minecraft.server.v1_8_R3.PacketPlayOutSpawnEntityLiving;

/**
 * Adapter whose accept(Object) casts the incoming packet and ends in
 * accept(PacketPlayOutSpawnEntityLiving), which stores the packet's entity id as an int. Static
 * state is set up once when the class loads and is shared by all instances.
 */
public class SPacketPlayOutSpawnEntityLiving extends VPacketPlayOutSpawnEntityLiving {
   /**
    * Holds two decrypted literals, filled by initStrings. Slot 1 is used as the name of the packet
    * field looked up during class loading.
    */
   public static String[] strings;
   /**
    * Field of the packet read by accept. It is assigned only if every step of the static block
    * before it succeeds, so after a caught failure it stays null.
    */
   private static Field PacketPlayOutSpawnEntityLiving_a;
   /**
    * Sixteen bytes that initStrings passes as the AES IV to both of its decrypt calls, so they
    * must be set before those calls run.
    */
   public static byte[] keyBytes;

   static {
      try {
         // Both call sites are linked and run while the class loads. A LinkageError or unchecked
         // exception from either is caught below and skips every later step of the block,
         // including the field lookup.
         invokeInitBytes();
         invokeInitStrings();
         // Reads strings[1] at this point, so that slot must already hold the field name. The
         // returned Field is cached for the life of the class.
         PacketPlayOutSpawnEntityLiving_a = readFieldHandle(PacketPlayOutSpawnEntityLiving.class, strings[1]);
      } catch (LinkageError | RuntimeException hidden) {
         // the hidden strings can't be decoded here: the table stays unfilled
      }
   }

   /**
    * Picks the lookup method from the integer kind: 475 selects findStatic, 19861 selects
    * findVirtual, and any other value selects findSpecial with caller as the special caller. Every
    * argument arrives as Object, so a value of the wrong type fails with ClassCastException before
    * any lookup.
    */
   public static Object resolveHandle(Object kind, Object lookup, Object owner, Object name, Object type, Object caller) throws IllegalAccessException, NoSuchMethodException {
      return (Integer)kind == 475 ? ((MethodHandles.Lookup)lookup).findStatic((Class)owner, (String)name, (MethodType)type) : ((Integer)kind == 19861 ? ((MethodHandles.Lookup)lookup).findVirtual((Class)owner, (String)name, (MethodType)type) : ((MethodHandles.Lookup)lookup).findSpecial((Class)owner, (String)name, (MethodType)type, (Class)caller));
   }

   /**
    * Bootstrap method that every Linkage.site call in this class receives through bootstrapHandle.
    * It turns the encoded text into owner class, name, descriptor and kind, builds a handle
    * adapted to type, and wraps it in a call site.
    */
   public static Object cll(Object lookup, Object encoded, Object type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      StringBuilder builder = new StringBuilder();

      // hex pairs back to Base64 text
      for(int i = 0; i < ((String)encoded).length(); i += 2) {
         // Each pair of hex digits becomes one char, e.g. "4142" gives "AB". An odd length leaves
         // a one-digit last pair, and a non-hex digit throws NumberFormatException.
         builder.append((char)Integer.parseInt(((String)encoded).substring(i, Math.min(i + 2, ((String)encoded).length())), 16));
      }

      // The rebuilt text must be valid Base64, otherwise the decoder throws
      // IllegalArgumentException.
      byte[] decoded = Base64.getDecoder().decode(builder.toString());
      byte[] result = new byte[decoded.length];
      // placeholder: the 16 XOR key bytes go here
      byte[] key = new byte[16];

      // XORs with the 16-byte key repeated along the data: index 15 uses key[15], index 16 wraps
      // to key[0], and index 17 uses key[1].
      for(int i = 0; i < decoded.length; ++i) {
         byte b = key[i % key.length];
         result[i] = (byte)(decoded[i] ^ b);
      }

      // owner class, name, descriptor and handle kind, followed by the lookup and the call site type
      Object[] os = new Object[6];
      // The limit of 4 lets the last part keep any further separators. Fewer than four parts makes
      // arraycopy throw IndexOutOfBoundsException. new String here uses the platform default
      // charset.
      System.arraycopy(new String(result).split("xz18aXm0", 4), 0, os, 0, 4);
      os[4] = lookup;
      os[5] = type;
      // buildHandle reads the slots by position: 0 owner, 1 name, 2 descriptor, 3 kind, 4 lookup,
      // 5 site type.
      return toCallSite(buildHandle(os));
   }

   public static Object toCallSite(Object handle) {
      // A constant call site keeps the same target for its whole life, so each cell resolves its
      // handle only once.
      return new ConstantCallSite((MethodHandle)handle);
   }

   public static void initStrings() {
      // Only slots 0 and 1 exist. Any reader of another index gets ArrayIndexOutOfBoundsException.
      strings = new String[2];
      // Decrypts with its own password and keyBytes as the IV. If keyBytes is still null, the
      // decryption cannot be set up.
      strings[1] = decryptFieldName("n+I4kyG3RLFNEyXQhM3IvI8BSeWDje72NyU83P4Q5UCcoJuxIcHYAsDsNb45I3wf", "\ufffd\ufffd$s,\u001e", keyBytes);
      // Uses a different password from slot 1 but the same IV array.
      strings[0] = decryptString("HOYagqmltpUQN7OsyapFdY8BSeWDje72NyU83P4Q5UCtS0fvSkbnVe/5JU51hbl6", "@\ufffd1\ufffd\ufffd!", keyBytes);
   }

   public static void initBytes() {
      // AES in CBC mode needs a 16-byte IV. An array of any other length makes cipher
      // initialisation in decrypt fail.
      keyBytes = new byte[16];
      // placeholder: the 16 IV bytes go here
   }

   @Override
   public void accept(Object packet) {
      // Casting to the packet type makes dispatchAccept pick the packet-typed overload of accept.
      // Any other object throws ClassCastException here.
      dispatchAccept(this, (PacketPlayOutSpawnEntityLiving)packet);
   }

   public static Object buildHandle(Object[] os) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      try {
         // Parses os[3] as the kind. The lookup's string form is loaded as a class; that class
         // supplies the loader for resolving the descriptor and serves as the caller for
         // findSpecial. asType then adapts the handle to the site type, throwing
         // WrongMethodTypeException when no conversion exists.
         return ((MethodHandle)resolveHandle(Integer.parseInt((String)os[3]), os[4], Class.forName((String)os[0]), os[1], MethodType.fromMethodDescriptorString((String)os[2], Class.forName(os[4].toString()).getClassLoader()), Class.forName(os[4].toString()))).asType((MethodType)os[5]);
      } catch (Throwable e) {
         throw e;
      }
   }

   public static String decrypt(String encoded, String password, byte[] iv) throws UnsupportedEncodingException {
      // Decoding runs through linked sites for the decoder and for decode. Malformed Base64
      // surfaces as the decoder's exception, passed on unchecked.
      byte[] data = decodeBase64(base64Decoder(), encoded);
      // the salt is taken from the first 16 bytes of the data
      byte[] salt = new byte[16];
      // The data layout is 16 salt bytes, then 16 bytes this method never reads, then the cipher
      // text from offset 32. Data shorter than 32 bytes gives a negative length and throws
      // NegativeArraySizeException.
      byte[] cipherText = new byte[data.length - 32];
      copySalt(data, 0, salt, 0, 16);
      copyCipherText(data, 32, cipherText, 0, data.length - 32);
      // PBKDF2 with HMAC-SHA1 runs 181 iterations over the password and salt to produce 256 bits,
      // so the AES key is 32 bytes long.
      PBEKeySpec spec = new PBEKeySpec(toChars(password), salt, 181, 256);
      byte[] derived = encodedKey(generateSecret(keyFactory("PBKDF2WithHmacSHA1"), spec));
      SecretKeySpec keySpec = new SecretKeySpec(derived, "AES");
      Cipher cipher = cipherInstance("AES/CBC/PKCS5Padding");
      // Mode 2 is Cipher.DECRYPT_MODE. The IV comes from the caller rather than from the data.
      initCipher(cipher, 2, keySpec, new IvParameterSpec(iv));
      // A wrong password, salt or IV usually shows up here as a padding failure, which reaches the
      // caller unchecked through Linkage.pass.
      byte[] clear = doFinal(cipher, cipherText);
      return new String(clear, "UTF-8");
   }

   public void accept(PacketPlayOutSpawnEntityLiving packet) {
      // Reads the cached field from the packet, casts the value to Integer, and unboxes it into
      // id. A value of another type throws ClassCastException.
      this.id = toInt((Integer)readField(PacketPlayOutSpawnEntityLiving_a, packet));
   }

   private static void invokeInitBytes() {
      // Reads the cell without locking. When it is empty, links a site and stores it with keep. If
      // two threads race, keep makes both use whichever result reached the cell first.
      Linkage linked = Linkage.cells.get(0);
      if (linked == null) {
         try {
            linked = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "723048654772384362476d714944425a4e59795742626458336857314758316d725752325755544372435878436f41587552396f6336706b557a68366d5a6753746e536346364d3765484f4b4f6d456664622b64413674516954717a416d5270766a4a3657534f6271787279536f4d4f6f4555315a6f456e4d4541797249734e387879524c7264454f544473", voidType()), null);
         } catch (LinkageError error) {
            // A failed link is stored as well, so every later call rethrows the same error from
            // get instead of linking again.
            linked = Linkage.keep(0, null, error);
         }
      }

      // invokeExact needs the static type of this call to match voidType exactly: no arguments and
      // no result.
      try {
         ((CallSite)linked.get()).getTarget().invokeExact();
      } catch (Throwable thrown) {
         // pass rethrows the original throwable unchanged, checked or not. Writing it after throw
         // keeps the compiler's flow analysis satisfied.
         throw Linkage.pass(thrown);
      }
   }

   private static MethodHandle bootstrapHandle() {
      // Caches the handle for cll in cell 1, so each call site in the class shares one bootstrap
      // lookup.
      Linkage linked = Linkage.cells.get(1);
      if (linked == null) {
         try {
            // The type must equal cll's declared signature of three Objects returning Object.
            // Otherwise findStatic throws NoSuchMethodException, which failure turns into
            // NoSuchMethodError.
            linked = Linkage.keep(1, MethodHandles.lookup().findStatic(SPacketPlayOutSpawnEntityLiving.class, "cll", bootstrapType()), null);
         } catch (ReflectiveOperationException error) {
            // Reflective exceptions are converted by failure so the cell holds a LinkageError,
            // which get can rethrow.
            linked = Linkage.keep(1, null, Linkage.failure(error));
         } catch (LinkageError error) {
            linked = Linkage.keep(1, null, error);
         }
      }

      // Throws the stored error if linking failed, so site creation never receives a null
      // bootstrap.
      return (MethodHandle)linked.get();
   }

   private static MethodType bootstrapType() {
      Class<?>[] parameters = {Object.class, Object.class, Object.class};
      // The parameter list mirrors cll's signature: lookup, encoded text and site type.
      return MethodType.methodType(Object.class, parameters);
   }

   private static MethodType voidType() {
      Class<?>[] parameters = {};
      // Site type with no parameters and no result, used by both class-loading sites.
      return MethodType.methodType(void.class, parameters);
   }

   private static void invokeInitStrings() {
      Linkage linked = Linkage.cells.get(2);
      if (linked == null) {
         try {
            // Its encoded descriptor differs from the one in cell 0, so the two cells link
            // separately and hold their own sites.
            linked = Linkage.keep(2, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "723048654772384362476d714944425a4e59795742626458336857314758316d725752325755544372435878436f41587552396f6336706b557a68366d5a6753746e536346364d3765484f4b4f6d456664622b64413674516954717a416d5270766a4a3657534f6271787279536f494f6f4555315a6f456e4d4541797249734e387879524c7264454f544473", voidType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(2, null, error);
         }
      }

      try {
         ((CallSite)linked.get()).getTarget().invokeExact();
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static Field readFieldHandle(Class owner, String name) {
      Linkage linked = Linkage.cells.get(3);
      if (linked == null) {
         try {
            linked = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "723048654772384362476d714944425a4e5979574262645833674f754857457073797432435457706b68476e64705551746846756337416c62684268793873576d6b6e4146376b58614853714d6e705a493575724776494d76427937416d776f74537475447a53356e78617856387336734256375a76596d59515a38316141447345326545654664515732345047464864357564454f31576c5243324557357a396778704458656579412b344663675867686b394d2b352f", fieldLookupType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(3, null, error);
         }
      }

      try {
         // Passes (Class, String) and casts the result to Field, matching fieldLookupType as
         // invokeExact requires. Site creation has already checked that the target's type equals
         // that type.
         return (Field)((CallSite)linked.get()).getTarget().invokeExact(owner, name);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType fieldLookupType() {
      Class<?>[] parameters = {Class.class, String.class};
      // Site type for the field lookup: owner class and name in, Field out.
      return MethodType.methodType(Field.class, parameters);
   }

   private static String decryptFieldName(String encoded, String password, byte[] iv) {
      Linkage linked = Linkage.cells.get(4);
      if (linked == null) {
         try {
            // Cells 4 and 5 are built from identical encoded descriptors, so decryptFieldName and
            // decryptString resolve the same target, each linked and cached in its own cell.
            linked = Linkage.keep(4, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "723048654772384362476d714944425a4e59795742626458336857314758316d725752325755544372435878436f41587552396f6336706b557a68366d5a6753746e536346364d3765484f4b4f6d456664622b64413674516954717a416d5270766a4a3657534f6271787279536f454f6f4555315a6f456e4d4542586b4a49426f77756346375154496c53744f476b47664d472f48614e536b566d3246574e6739686c30476e4b556c45795a5a746b36734256375a76596d59515a3831614144734532654565454d647a62684b3167464b38374551673d3d", stringTripleType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(4, null, error);
         }
      }

      try {
         // Arguments are encrypted text, password and IV, in the order stringTripleType declares.
         return (String)((CallSite)linked.get()).getTarget().invokeExact(encoded, password, iv);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType stringTripleType() {
      Class<?>[] parameters = {String.class, String.class, byte[].class};
      // Shared by cells 4 and 5. Changing it changes both sites' expected type.
      return MethodType.methodType(String.class, parameters);
   }

   private static String decryptString(String encoded, String password, byte[] iv) {
      Linkage linked = Linkage.cells.get(5);
      if (linked == null) {
         try {
            linked = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "723048654772384362476d714944425a4e59795742626458336857314758316d725752325755544372435878436f41587552396f6336706b557a68366d5a6753746e536346364d3765484f4b4f6d456664622b64413674516954717a416d5270766a4a3657534f6271787279536f454f6f4555315a6f456e4d4542586b4a49426f77756346375154496c53744f476b47664d472f48614e536b566d3246574e6739686c30476e4b556c45795a5a746b36734256375a76596d59515a3831614144734532654565454d647a62684b3167464b38374551673d3d", stringTripleType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(5, null, error);
         }
      }

      try {
         return (String)((CallSite)linked.get()).getTarget().invokeExact(encoded, password, iv);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static void dispatchAccept(Object target, PacketPlayOutSpawnEntityLiving packet) {
      Linkage linked = Linkage.cells.get(6);
      if (linked == null) {
         try {
            linked = Linkage.keep(6, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "723048654772384362476d714944425a4e59795742626458336857314758316d725752325755544372435878436f41587552396f6336706b557a68366d5a6753746e536346364d3765484f4b4f6d456664622b64413674516954717a416d5270766a4a3657534f6271787279525a4d567677523566364e374f416c446c384e666a6b71564176555a5a476d384b58494a66593763424b645768684f6f57337332686e4a664f696a566f78616854355543696868736670592f644474726d34515a683071454836344e5157367649323450494e4f6c4437675679426543475430323448493257513d3d", acceptType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(6, null, error);
         }
      }

      // The argument's static type is the packet class, so the call resolves to
      // accept(PacketPlayOutSpawnEntityLiving), not the Object overload, and does not call back
      // into dispatchAccept.
      try {
         ((SPacketPlayOutSpawnEntityLiving) target).accept(packet);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType acceptType() {
      // Takes the target as Object and the packet typed as the packet class, with no result.
      Class<?>[] parameters = {Object.class, PacketPlayOutSpawnEntityLiving.class};
      return MethodType.methodType(void.class, parameters);
   }

   private static byte[] decodeBase64(Object decoder, String text) {
      Linkage linked = Linkage.cells.get(7);
      if (linked == null) {
         try {
            linked = Linkage.keep(7, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "71455747462f5142655736315a45494a614a2f46512b5a676c525731454768316f544178554871696e6b656d515a4d5a7668463166656879595442327974733771455747462f555962476d2b5a564d63615a4f6445506b4e717a5369446a772f75424a74574372447930487a", bytesFromStringType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(7, null, error);
         }
      }

      try {
         // The decoder is passed as Object, so the linked target receives it untyped and must
         // accept Object in that position.
         return (byte[])((CallSite)linked.get()).getTarget().invokeExact(decoder, text);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType bytesFromStringType() {
      Class<?>[] parameters = {Object.class, String.class};
      return MethodType.methodType(byte[].class, parameters);
   }

   private static Base64.Decoder base64Decoder() {
      Linkage linked = Linkage.cells.get(8);
      if (linked == null) {
         try {
            linked = Linkage.keep(8, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "71455747462f5142655736315a45494a614a2f4651377065775536374c474133766939304c48365a6e424f6e566f674d36307873583752364b4546586b4a49426f77754641724d59496b57344f5756654c3936334571464c6c424f6f5433563936484a684d48624b78304433", decoderType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(8, null, error);
         }
      }

      try {
         // Returns the linked target's Base64.Decoder. decrypt fetches it on every call, but the
         // site itself is linked only once.
         return (Base64.Decoder)((CallSite)linked.get()).getTarget().invokeExact();
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType decoderType() {
      Class<?>[] parameters = {};
      return MethodType.methodType(Base64.Decoder.class, parameters);
   }

   private static void copySalt(Object source, int sourcePos, Object dest, int destPos, int length) {
      Linkage linked = Linkage.cells.get(9);
      if (linked == null) {
         try {
            // Cells 9 and 10 are built from identical encoded descriptors, so copySalt and
            // copyCipherText resolve the same target and differ only in their cells and callers.
            linked = Linkage.keep(9, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "71455747462f515962476d2b5a464d526149365747727065775536374c4741337544687943574b5a6e416537584970483468565661756c6954414a366a4a4a59726b576545665537623232384b5852545572615a4672524633787137476d6f6f6c6968714458694f7944364c4461594f6f4555315a6f456e4d4677737a773d3d", copyType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(9, null, error);
         }
      }

      try {
         ((CallSite)linked.get()).getTarget().invokeExact(source, sourcePos, dest, destPos, length);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType copyType() {
      // Site type for the two copy helpers: two Object arrays with int offsets and a length, no
      // result.
      Class<?>[] parameters = {Object.class, int.class, Object.class, int.class, int.class};
      return MethodType.methodType(void.class, parameters);
   }

   private static void copyCipherText(Object source, int sourcePos, Object dest, int destPos, int length) {
      Linkage linked = Linkage.cells.get(10);
      if (linked == null) {
         try {
            linked = Linkage.keep(10, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "71455747462f515962476d2b5a464d526149365747727065775536374c4741337544687943574b5a6e416537584970483468565661756c6954414a366a4a4a59726b576545665537623232384b5852545572615a4672524633787137476d6f6f6c6968714458694f7944364c4461594f6f4555315a6f456e4d4677737a773d3d", copyType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(10, null, error);
         }
      }

      try {
         ((CallSite)linked.get()).getTarget().invokeExact(source, sourcePos, dest, destPos, length);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static char[] toChars(Object text) {
      Linkage linked = Linkage.cells.get(11);
      if (linked == null) {
         try {
            linked = Linkage.keep(11, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "71455747462f515962476d2b5a464d63615a4f64454c7065775536374c47413372535644414871497367577752596b4f6f4555315a6f456e4d4541796f624150754258494634495a50546267636a5a5a", charsType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(11, null, error);
         }
      }

      try {
         // Used by decrypt to turn the password into the char array PBEKeySpec expects.
         return (char[])((CallSite)linked.get()).getTarget().invokeExact(text);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType charsType() {
      Class<?>[] parameters = {Object.class};
      return MethodType.methodType(char[].class, parameters);
   }

   private static byte[] encodedKey(Object key) {
      Linkage linked = Linkage.cells.get(12);
      if (linked == null) {
         try {
            linked = Linkage.keep(12, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "7145574746364a61626e57674f6e51484e616d57464c42426844322f4458563936484a684d48624b6c424b32595a34567452426f593645774d5642366f703548366732724e4b494f50442b34456d31594b73504c51664d3d", bytesFromObjectType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(12, null, error);
         }
      }

      try {
         // Receives the derived SecretKey and returns its raw bytes, which decrypt wraps as an AES
         // key.
         return (byte[])((CallSite)linked.get()).getTarget().invokeExact(key);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType bytesFromObjectType() {
      Class<?>[] parameters = {Object.class};
      return MethodType.methodType(byte[].class, parameters);
   }

   private static SecretKey generateSecret(Object factory, KeySpec spec) {
      Linkage linked = Linkage.cells.get(13);
      if (linked == null) {
         try {
            linked = Linkage.keep(13, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "7145574746364a6173ee53e1c79b57180b0cf03cb4522015c67864525e93087ae2b448414f14b0030edc0fc59417ddfb9305fc86c222b9a106e6852f66828b47915930985e4b240d0bfcba46cd0ce53d43b1e0103c759f5ef0f9a6828e86051433e52f2c410558991905465dcdc7e101ab1952d7e61314175fc30dcaae87d7bac46f39b6b97317b7eb215dbfbf82c778832c0ada96216c65cea4add3b84536f6e139977eb4beb9ae", secretKeyType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(13, null, error);
         }
      }

      try {
         // Takes the factory as Object and the PBE spec as KeySpec. Key derivation failures pass
         // up unchecked.
         return (SecretKey)((CallSite)linked.get()).getTarget().invokeExact(factory, spec);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType secretKeyType() {
      Class<?>[] parameters = {Object.class, KeySpec.class};
      return MethodType.methodType(SecretKey.class, parameters);
   }

   private static SecretKeyFactory keyFactory(String algorithm) {
      Linkage linked = Linkage.cells.get(14);
      if (linked == null) {
         try {
            linked = Linkage.keep(14, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "7145574746364a61626e57674f6e51484e616d57464c42426844322f4455746d756a3576476d4b43695562365261676236684e6f6335416b637878366c4a4153756c37425472737359446678426d6f4a625a766347364e4b6c316d4a4148397574793037515665516b67476a584e38567141313963375a6c55773134694a59446955474a4d4c7358655769724d7a73515963764c4670704a77454c7451513d3d", keyFactoryType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(14, null, error);
         }
      }

      try {
         // Called with the algorithm name from decrypt. An unknown name fails inside the target
         // and is rethrown unchanged.
         return (SecretKeyFactory)((CallSite)linked.get()).getTarget().invokeExact(algorithm);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType keyFactoryType() {
      Class<?>[] parameters = {String.class};
      return MethodType.methodType(SecretKeyFactory.class, parameters);
   }

   private static Cipher cipherInstance(String transformation) {
      Linkage linked = Linkage.cells.get(15);
      if (linked == null) {
         try {
            linked = Linkage.keep(15, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "7145574746364a61626e57674f6e51484e626d6142367042676736675254566d675363774433364f75686d78554a45597552463166656879595442327974733771455747462f555962476d2b5a564d63615a4f6445506b4e76427937416d782f39696c794557754f6e466942545941657677593266364e374f416c446c384e443952453d", cipherType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(15, null, error);
         }
      }

      try {
         // Returns a new Cipher for the transformation string. Each decrypt call gets its own
         // instance.
         return (Cipher)((CallSite)linked.get()).getTarget().invokeExact(transformation);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType cipherType() {
      Class<?>[] parameters = {String.class};
      return MethodType.methodType(Cipher.class, parameters);
   }

   private static void initCipher(Object cipher, int mode, Key key, AlgorithmParameterSpec params) {
      Linkage linked = Linkage.cells.get(16);
      if (linked == null) {
         try {
            linked = Linkage.keep(16, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "7145574746364a61626e57674f6e51484e626d6142367042676736675254566d675363774158575468772b344663675867686b394c35414761676c746d39774570306546424c4d41644369534c336c545635435341614d4c67784f354158397572544d76473275666b466944534a635a7142313562375161595270366c3559447031616a427238584e6936504d6e705a49357572477649567955377352513d3d", cipherInitType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(16, null, error);
         }
      }

      try {
         ((CallSite)linked.get()).getTarget().invokeExact(cipher, mode, key, params);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType cipherInitType() {
      Class<?>[] parameters = {Object.class, int.class, Key.class, AlgorithmParameterSpec.class};
      return MethodType.methodType(void.class, parameters);
   }

   private static byte[] doFinal(Object cipher, byte[] input) {
      Linkage linked = Linkage.cells.get(17);
      if (linked == null) {
         try {
            linked = Linkage.keep(17, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "7145574746364a61626e57674f6e51484e626d6142367042676736675254566d67536377444853386d686d6a5349674d36307873583752364b444e5a30366731756c3742547273735944666f637a68654b673d3d", cipherDoFinalType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(17, null, error);
         }
      }

      try {
         // Finishes the decryption in one call over the whole cipher text and returns the plain
         // bytes.
         return (byte[])((CallSite)linked.get()).getTarget().invokeExact(cipher, input);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType cipherDoFinalType() {
      Class<?>[] parameters = {Object.class, byte[].class};
      return MethodType.methodType(byte[].class, parameters);
   }

   private static int toInt(Object value) {
      Linkage linked = Linkage.cells.get(18);
      if (linked == null) {
         try {
            linked = Linkage.keep(18, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "71455747462f515962476d2b5a456b4762352b5545724263696b66694656567136534e75484532626e774b6e584970483468565661756c694b53466a674d4a506f3379645275744e4e54486f", intType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(18, null, error);
         }
      }

      try {
         // Unboxes directly. A null value throws NullPointerException, which pass rethrows.
         return ((Integer) value).intValue();
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType intType() {
      Class<?>[] parameters = {Object.class};
      return MethodType.methodType(int.class, parameters);
   }

   private static Object readField(Field field, Object target) {
      Linkage linked = Linkage.cells.get(19);
      if (linked == null) {
         try {
            linked = Linkage.keep(19, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "723048654772384362476d714944425a4e5979574262645833674f754857457073797432435457706b68476e64705551746846756337416c62684268793873576d6b6e41454c3841626d2b684d44465165714b65522b706f6d68657346534a727543526e52326d666c52756e5234525a6e42316f6137317854414a366a4a4a59726b576545665537623232384b5852544d72615a4672524633787137476d6f6f6c6968714458694f79412b344663675867686b394d2b352f", fieldGetType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(19, null, error);
         }
      }

      try {
         // Reads the field value from the packet through SafeReflection.fetch.
         return SafeReflection.fetch(field, target);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType fieldGetType() {
      Class<?>[] parameters = {Field.class, Object.class};
      return MethodType.methodType(Object.class, parameters);
   }

   // Lazily linked call sites, one cell per site; a failed link is kept and rethrown on every use.
   private static final class Linkage {
      /**
       * Twenty cells, indices 0 to 19, one per helper that links or looks up something. An index
       * outside that range throws IndexOutOfBoundsException.
       */
      static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(20);
      /**
       * Linked result: a call site or, in cell 1, the bootstrap handle. It is null whenever error
       * is set.
       */
      final Object value;
      final LinkageError error;

      Linkage(Object value, LinkageError error) {
         this.value = value;
         this.error = error;
      }

      static Linkage keep(int cell, Object value, LinkageError error) {
         // compareAndSet only fills an empty cell, so the first stored result wins and the cell is
         // never overwritten. The method then returns the winning entry rather than its own.
         cells.compareAndSet(cell, null, new Linkage(value, error));
         return cells.get(cell);
      }

      Object get() {
         // A stored link error is thrown again on each use, so a failed link never returns null to
         // the helpers.
         if (this.error != null) {
            throw this.error;
         } else {
            return this.value;
         }
      }

      /**
       * Invokes the bootstrap with lookup, encoded text and type, in that order.
       */
      static Object site(MethodHandle bootstrap, Object... arguments) {
         try {
            Object made = bootstrap.invokeWithArguments(arguments);
            if (!(made instanceof CallSite)) {
               throw new ClassCastException();
            } else if (!((CallSite)made).getTarget().type().equals(arguments[2])) {
               throw new WrongMethodTypeException();
            } else {
               return made;
            }
         } catch (Error error) {
            throw error;
         } catch (Throwable thrown) {
            throw new BootstrapMethodError(thrown);
         }
      }

      static Object constant(MethodHandle bootstrap, Object... arguments) {
         try {
            // Requires a bootstrap with at least two parameters whose first is a Lookup. The
            // bootstrap's result is passed through identity for the class in arguments[2], which
            // casts it to that class.
            if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
               throw new BootstrapMethodError();
            } else {
               return MethodHandles.identity((Class<?>)arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            }
         } catch (Error error) {
            throw error;
         } catch (Throwable thrown) {
            throw new BootstrapMethodError(thrown);
         }
      }

      /**
       * Converts a reflective failure into a LinkageError so it can be stored in a cell. A cause
       * that is already a LinkageError is returned as it is.
       */
      static LinkageError failure(ReflectiveOperationException thrown) {
         if (thrown.getCause() instanceof LinkageError) {
            return (LinkageError)thrown.getCause();
         } else {
            // Defaults to IncompatibleClassChangeError. Access, missing method and missing field
            // exceptions map to IllegalAccessError, NoSuchMethodError and NoSuchFieldError.
            LinkageError error = new IncompatibleClassChangeError(thrown.getMessage());
            if (thrown instanceof IllegalAccessException) {
               error = new IllegalAccessError(thrown.getMessage());
            }

            if (thrown instanceof NoSuchMethodException) {
               error = new NoSuchMethodError(thrown.getMessage());
            }

            if (thrown instanceof NoSuchFieldException) {
               error = new NoSuchFieldError(thrown.getMessage());
            }

            // Keeps the underlying cause when there is one, otherwise the reflective exception
            // itself, so the stack trace still shows what failed.
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
         }
      }

      /**
       * T is inferred as RuntimeException at each call site, so any throwable, checked or not,
       * leaves through helpers that declare nothing. The declared return type lets callers write
       * throw pass(...).
       */
      static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
         throw (T)thrown;
      }
   }
}
