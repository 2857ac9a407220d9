/*
 * Turns a server attribute-update packet into the plugin's own snapshot form. accept reads the
 * entity id and the attribute list out of the packet through two reflected fields, copies each
 * attribute's name and amount into a Snapshot, and copies each of its modifiers' name, amount and
 * operation. Nearly every call goes through a private static helper that links a CallSite once,
 * keeps it in a shared CallSiteLinker cell by index, and then invokes its target with exact types.
 * The links come from a bootstrap path that decodes a text description into class, member and
 * descriptor. The static block links its two setup calls before the reflected fields are looked up
 * by names taken from encodedNames.
 */
package me.brasavia.verus.compat.v1_7_R4.packets;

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
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicReferenceArray;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import me.brasavia.verus.compat.packets.VPacketPlayOutUpdateAttributes;
import me.brasavia.verus.compat.packets.VPacketPlayOutUpdateAttributes.Snapshot;

import net.minecraft.server.v1_7_R4.AttributeModifier;
import net.minecraft.server.v1_7_R4.AttributeSnapshot;
import net.minecraft.server.v1_7_R4.PacketPlayOutUpdateAttributes;

public class SPacketPlayOutUpdateAttributes extends VPacketPlayOutUpdateAttributes {
   /**
    * Reflected packet field holding the entity id. accept casts what it reads to Integer, so a
    * field holding anything else fails there with ClassCastException.
    */
   private static final Field entityIdField;
   /**
    * Filled by initEncodedBytes and passed as the byte[] argument to every decryptString call in
    * initNames. It must therefore be set before initNames runs, or a null array is passed.
    */
   public static byte[] encodedBytes;
   /**
    * Reflected packet field holding the attribute list. accept casts its value to List and each
    * element to AttributeSnapshot.
    */
   private static final Field attributesField;
   /**
    * Names produced by initNames, null until it assigns the array. The static block reads two
    * entries from it to find entityIdField and attributesField.
    */
   public static String[] encodedNames;

   static {
      // Order matters here. findFieldA and findFieldB index encodedNames, which stays null until
      // initNames assigns it, and initNames is not called directly in this block, so the two
      // linked setup calls run first.
      initLinkageA();
      initLinkageB();
      // Both field lookups go through linked call sites. A cached linking error or any failure of
      // the target is rethrown through pass here, which makes class initialization fail.
      entityIdField = findFieldA(PacketPlayOutUpdateAttributes.class, encodedNames[0x28c3 ^ (int) 6995753717974706369L]);
      attributesField = findFieldB(PacketPlayOutUpdateAttributes.class, encodedNames[0x1143 ^ 0x1140]);
   }

   /**
    * The ConstantCallSite fixes its target for good and takes its type from the handle.
    * CallSiteLinker.site then compares that type with the requested one, which is why
    * linkMethodHandle adapts the handle with asType first.
    */
   public static Object wrapCallSite(Object obj) {
      return new ConstantCallSite((MethodHandle) obj);
   }

   /**
    * Allocates a fresh array on each call, so earlier names are replaced. Each of the four slots
    * comes from a different linked decrypt helper reading the same encodedBytes, so
    * initEncodedBytes has to run before this.
    */
   public static void initNames() {
      // The computed size must exceed every index written below, or ArrayIndexOutOfBoundsException
      // stops static setup.
      encodedNames = new String[0x663e ^ (int) -8816275799381350854L];
      encodedNames[0x7253 ^ (int) 4826717060794970706L] = decryptStringA("", "", encodedBytes);
      encodedNames[(int) 5957967002239772644L ^ 0x27e4] = decryptStringB("", "", encodedBytes);
      encodedNames[0x6a2a ^ (int) -8432472672792712663L] = decryptStringC("", "", encodedBytes);
      encodedNames[(int) -2282960656116192410L ^ 0x6b64] = decryptStringD("", "", encodedBytes);
   }

   /**
    * Every index and value is a constant expression. Casting a long to int keeps its low 32 bits,
    * and the byte cast keeps the low 8 bits of the result, so large or negative operands still
    * yield a value in -128..127.
    */
   public static void initEncodedBytes() {
      // The length is fixed here, and every index assigned below has to stay under it.
      encodedBytes = new byte[0x50f5 ^ 0x50e5];
      encodedBytes[(int) 6685646363260096006L ^ 0xe00] = (byte) (0x267f ^ (int) -2445915679581264335L);
      encodedBytes[0x68d9 ^ 0x68da] = (byte) (0x17e ^ (int) 8589622725834703156L);
      encodedBytes[0x1e58 ^ (int) 6390590004174790234L] = (byte) (0xffffb5fc ^ 0x4a5c);
      encodedBytes[(int) -3941538873913360465L ^ 0x3fa0] = (byte) (0xffff9b52 ^ 0x64d8);
      encodedBytes[0x6060 ^ (int) -2202283548046499730L] = (byte) (0x2f03 ^ 0x2f7e);
      encodedBytes[(int) 1711636727648507858L ^ 0x57de] = (byte) ((int) 8834940060802501525L ^ 0x4ba2);
      encodedBytes[0x10ac ^ (int) -7351516587930677083L] = (byte) ((int) -2165348319654557969L ^ 0xffffb930);
      encodedBytes[0x12d6 ^ (int) -1151221079809715497L] = (byte) (0x4a1d ^ (int) 7792692364400675340L);
      encodedBytes[0x49e1 ^ (int) -2058580462082700828L] = (byte) (0x1290 ^ 0x1283);
      encodedBytes[0x3400 ^ (int) -6429230411892640761L] = (byte) (0xffffd3c4 ^ 0x2c0b);
      encodedBytes[0x287 ^ 0x28a] = (byte) ((int) -2636126561211753839L ^ 0xffffa560);
      encodedBytes[0x3c3e ^ (int) 7110786905100270645L] = (byte) (0xfffffe12 ^ 0x1fb);
      encodedBytes[(int) 3463218974727085472L ^ 0x1da8] = (byte) (0xffffdc2d ^ (int) 7697368696297104364L);
      encodedBytes[(int) -6104018275673281230L ^ 0x6d36] = (byte) (0xffffdf07 ^ 0x20aa);
      encodedBytes[0x1aa9 ^ (int) 1846940060172163753L] = (byte) (0x2df1 ^ (int) 877748640783805919L);
      encodedBytes[0x5e80 ^ (int) -4981933472315580790L] = (byte) (0xffffea32 ^ (int) 3858468103260214768L);
   }

   /**
    * Reads the slots bootstrap filled: a handle kind parsed with Integer.parseInt, the lookup, the
    * owner class name and the member name. It also reads a descriptor string, resolved with the
    * class loader of another named class, and a class used only for special calls. asType adapts
    * the found handle to the type stored in parts, so the call site gets exactly the requested
    * type or asType throws.
    */
   public static Object linkMethodHandle(Object[] parts) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      try {
         return ((MethodHandle) findMethodHandle(
               Integer.parseInt((String) parts[(int) 7740790377573011025L ^ 0x4e52]),
               parts[0x79f0 ^ (int) -5244075968003278348L],
               Class.forName((String) parts[0x3eec ^ 0x3eec]),
               parts[0x2e8f ^ 0x2e8e],
               MethodType.fromMethodDescriptorString(
                  (String) parts[(int) 7449974568548052421L ^ 0x2dc7],
                  Class.forName(parts[(int) 2992816121901490656L ^ 0x21e4].toString()).getClassLoader()
               ),
               Class.forName(parts[0x40dc ^ 0x40d8].toString())
            ))
            .asType((MethodType) parts[(int) 1137736574717412980L ^ 0x4671]);
      } catch (Throwable e) {
         // Rethrows unchanged, so the declared checked exceptions and any other throwable leave
         // the method as they came.
         throw e;
      }
   }

   // Decodes the hex and Base64 encoded call site description and links its method handle.
   public static Object bootstrap(Object lookup, Object encodedName, Object type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      // Collects one char per parsed slice of encodedName.
      StringBuilder builder = new StringBuilder();

      // Each step takes the slice that starts at i. Math.min ends the last slice at the string
      // end, so an odd-length name finishes with a one-character slice instead of an out-of-range
      // substring. A slice that is not a number in the given radix throws NumberFormatException.
      for (int i = (int) -5459914893719232428L ^ 0x2054; i < ((String) encodedName).length(); i += 2) {
         builder.append(
            (char) Integer.parseInt(
               ((String) encodedName).substring(i, Math.min(i + (0x305d ^ 0x305f), ((String) encodedName).length())), (int) -3746982322897932661L ^ 0x2e9b
            )
         );
      }

      // The chars rebuilt from the slices must form valid Base64, or decode throws
      // IllegalArgumentException.
      byte[] decoded = Base64.getDecoder().decode(builder.toString());
      byte[] plain = new byte[decoded.length];
      // placeholder key: the key bytes are left as zeros
      byte[] xorKey = new byte[(int) 1293475494779434670L ^ 0x36be];

      // The key repeats across the data: byte i is XORed with key byte i % key length. With a
      // 4-byte key, byte 9 uses key byte 1. Because XOR is its own inverse, the same loop would
      // also encode.
      for (int i = 0x2788 ^ (int) -4994556892299647096L; i < decoded.length; i++) {
         byte keyByte = xorKey[i % xorKey.length];
         plain[i] = (byte) (decoded[i] ^ keyByte);
      }

      // Its first slots receive the split text fields. Two further slots receive the lookup and
      // the call site type, and linkMethodHandle reads all of them.
      Object[] parts = new Object[0x1b56 ^ 0x1b50];
      // The split fields are copied from the front. If the split yields fewer fields than the copy
      // length, arraycopy throws IndexOutOfBoundsException.
      System.arraycopy(
         new String(plain).split("", 0x48a1 ^ (int) -5954544166707902299L),
         0x24f9 ^ 0x24f9,
         parts,
         0x35c ^ (int) -3268262815659457700L,
         0x51e6 ^ 0x51e2
      );
      // The caller's lookup decides which members findMethodHandle is allowed to reach.
      parts[(int) -4776595110278190677L ^ 0x29af] = lookup;
      // The requested type becomes the asType target in linkMethodHandle and is checked again in
      // CallSiteLinker.site.
      parts[(int) 4412773404206195011L ^ 0x6146] = type;
      return wrapCallSite(linkMethodHandle(parts));
   }

   /**
    * Password-based decryption. The Base64-decoded input holds a header, whose front part is the
    * salt, followed by the cipher text. A PBEKeySpec built from the password, salt, an iteration
    * count and a key length yields key bytes through the factory, and those bytes become an AES
    * key. The cipher is initialised with iv as its IvParameterSpec before doFinal, and the output
    * bytes are turned into a String using the named charset.
    */
   public static String decrypt(String encoded, String password, byte[] iv) throws UnsupportedEncodingException {
      byte[] data = decodeBase64(base64Decoder(), encoded);
      // placeholder salt: the salt bytes are left as zeros
      byte[] salt = new byte[0x74c5 ^ (int) 6915761476800115925L];
      // Input shorter than the fixed header makes this length negative, which throws
      // NegativeArraySizeException.
      byte[] cipherText = new byte[data.length - ((int) 6078758417659351332L ^ 0x5104)];
      copyBytesA(data, 0x6a75 ^ (int) 316592669432244853L, salt, 0x4c45 ^ (int) -8023896299394806715L, 0x690d ^ 0x691d);
      // Passes data, a start offset, cipherText, a target offset and a length of data.length minus
      // a fixed amount, so the cipher text is what follows the header.
      copyBytesB(data, 0x57e5 ^ 0x57c5, cipherText, (int) 2458553792648459554L ^ 0x3522, data.length - (0x7c19 ^ 0x7c39));
      // PBEKeySpec takes a char[] password, hence toCharArray. The iteration count and the key
      // length, which PBEKeySpec reads in bits, are both constant expressions.
      PBEKeySpec keySpec = new PBEKeySpec(
         toCharArray(password), salt, 0x5511 ^ (int) 8618815442451977650L, (int) -6673659581983334072L ^ 0x6048
      );
      // The key spec passes through the factory to a SecretKey, and its encoded bytes become the
      // raw AES key. A key length that AES does not accept makes the cipher init fail.
      byte[] keyBytes = getEncodedKey(generateSecret(getSecretKeyFactory(""), keySpec));
      SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, "AES");
      Cipher cipher = getCipher("");
      // The opmode is an int mode value computed from a constant expression. The iv has to match
      // what the chosen transformation expects, or init throws.
      initCipher(cipher, (int) 6017524682373214560L ^ 0x3162, secretKeySpec, new IvParameterSpec(iv));
      byte[] result = doFinal(cipher, cipherText);
      return new String(result, "");
   }

   /**
    * Picks the lookup method by the kind number: one value gives findStatic, a second gives
    * findVirtual, and every other value falls through to findSpecial, which also needs
    * specialCaller. For virtual and special handles, the receiver becomes the first parameter of
    * the returned handle's type.
    */
   public static Object findMethodHandle(Object handleType, Object lookup, Object refClass, Object methodName, Object type, Object specialCaller) throws IllegalAccessException, NoSuchMethodException {
      return ((Integer) handleType).intValue() == ((int) 5629259132008665620L ^ 0x10ff)
         ? ((MethodHandles.Lookup) lookup).findStatic((Class) refClass, (String) methodName, (MethodType) type)
         : (
            ((Integer) handleType).intValue() == (0x4f39 ^ 0x7862)
               ? ((MethodHandles.Lookup) lookup).findVirtual((Class) refClass, (String) methodName, (MethodType) type)
               : ((MethodHandles.Lookup) lookup).findSpecial((Class) refClass, (String) methodName, (MethodType) type, (Class) specialCaller)
         );
   }

   /**
    * Sets entityId from the packet, then walks the attribute list. For each AttributeSnapshot it
    * builds a Snapshot of name and amount, fills that snapshot's modifier list with each
    * modifier's name, amount and operation, and appends the snapshot to this.snapshots. Each call
    * appends, so entries already in snapshots stay.
    */
   public void accept(PacketPlayOutUpdateAttributes packet) {
      this.entityId = intValue((Integer) readEntityIdField(entityIdField, packet));
      List attributes = (List) readAttributesField(attributesField, packet);
      Iterator attributeIterator = iteratorOfAttributes(attributes);

      while (hasNextAttribute(attributeIterator)) {
         AttributeSnapshot attribute = (AttributeSnapshot) nextAttribute(attributeIterator);
         // The Snapshot exists before its modifiers, which are added through the list
         // getModifierList returns for it.
         Snapshot snapshot = new Snapshot(getSnapshotName(attribute), getSnapshotAmount(attribute));
         Collection modifiers = getSnapshotModifiers(attribute);
         Iterator modifierIterator = iteratorOfModifiers(modifiers);

         while (hasNextModifier(modifierIterator)) {
            AttributeModifier modifier = (AttributeModifier) nextModifier(modifierIterator);
            // The cast in nextModifier's caller requires every element of the modifier collection
            // to be an AttributeModifier, or ClassCastException stops the walk.
            addModifier(getModifierList(snapshot), new Snapshot.Modifier(getModifierName(modifier), getModifierAmount(modifier), getModifierOperation(modifier)));
         }

         // Added only after all of its modifiers, so a failure partway through leaves this
         // attribute out of snapshots while earlier ones remain.
         addSnapshot(this.snapshots, snapshot);
      }
   }

   @Override
   public void accept(Object packet) {
      acceptPacket(this, (PacketPlayOutUpdateAttributes) packet);
   }

   /**
    * Links and runs a no-argument void call site kept in cell 0. Like every helper below, it reads
    * its cell first and links only when the cell is empty. If linking throws a LinkageError, that
    * error is stored, so each later call rethrows it instead of linking again.
    */
   private static void initLinkageA() {
      CallSiteLinker linked = CallSiteLinker.cells.get(0);
      if (linked == null) {
         try {
            linked = CallSiteLinker.keep(0,
                  CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", MethodType.methodType(void.class)), null);
         } catch (LinkageError error) {
            linked = CallSiteLinker.keep(0, null, error);
         }
      }
      // invokeExact needs the target type to be exactly ()void, which CallSiteLinker.site checked
      // when the site was linked.
      try {
         ((CallSite) linked.get()).getTarget().invokeExact();
      } catch (Throwable thrown) {
         // pass rethrows the throwable as it is, checked or not, so callers see the target's own
         // exception.
         throw CallSiteLinker.pass(thrown);
      }
   }

   /**
    * Finds a static method of this class shaped (Object, Object, Object) Object, the same shape as
    * bootstrap, and caches it in cell 1 for every site link. A reflective failure is turned into
    * the matching LinkageError by failure and cached, so every later link attempt rethrows it.
    */
   private static MethodHandle bootstrapHandle() {
      CallSiteLinker linked = CallSiteLinker.cells.get(1);
      if (linked == null) {
         try {
            linked = CallSiteLinker.keep(1,
                  MethodHandles.lookup().findStatic(SPacketPlayOutUpdateAttributes.class, "",
                        MethodType.methodType(Object.class, Object.class, Object.class, Object.class)), null);
         } catch (ReflectiveOperationException error) {
            linked = CallSiteLinker.keep(1, null, CallSiteLinker.failure(error));
         } catch (LinkageError error) {
            linked = CallSiteLinker.keep(1, null, error);
         }
      }
      return (MethodHandle) linked.get();
   }

   /**
    * Works like initLinkageA but uses cell 2, and runs second in the static block.
    */
   private static void initLinkageB() {
      CallSiteLinker linked = CallSiteLinker.cells.get(2);
      if (linked == null) {
         try {
            linked = CallSiteLinker.keep(2,
                  CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", MethodType.methodType(void.class)), null);
         } catch (LinkageError error) {
            linked = CallSiteLinker.keep(2, null, error);
         }
      }
      try {
         ((CallSite) linked.get()).getTarget().invokeExact();
      } catch (Throwable thrown) {
         throw CallSiteLinker.pass(thrown);
      }
   }

   /**
    * Links cell 3 with type (Class, String) Field and returns what its target gives for owner and
    * name. The static block uses it to set entityIdField.
    */
   private static Field findFieldA(Class owner, String name) {
      CallSiteLinker linked = CallSiteLinker.cells.get(3);
      if (linked == null) {
         try {
            linked = CallSiteLinker.keep(3,
                  CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "",
                        MethodType.methodType(Field.class, Class.class, String.class)), null);
         } catch (LinkageError error) {
            linked = CallSiteLinker.keep(3, null, error);
         }
      }
      try {
         return (Field) ((CallSite) linked.get()).getTarget().invokeExact(owner, name);
      } catch (Throwable thrown) {
         throw CallSiteLinker.pass(thrown);
      }
   }

   /**
    * Has the same type as findFieldA but its own cell 4, so it links separately. The static block
    * uses it to set attributesField.
    */
   private static Field findFieldB(Class owner, String name) {
      CallSiteLinker linked = CallSiteLinker.cells.get(4);
      if (linked == null) {
         try {
            linked = CallSiteLinker.keep(4,
                  CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "",
                        MethodType.methodType(Field.class, Class.class, String.class)), null);
         } catch (LinkageError error) {
            linked = CallSiteLinker.keep(4, null, error);
         }
      }
      try {
         return (Field) ((CallSite) linked.get()).getTarget().invokeExact(owner, name);
      } catch (Throwable thrown) {
         throw CallSiteLinker.pass(thrown);
      }
   }

   /**
    * Links cell 5 with type (String, String, byte[]) String. initNames stores its result in one
    * slot of encodedNames.
    */
   private static String decryptStringA(String encoded, String password, byte[] iv) {
      CallSiteLinker linked = CallSiteLinker.cells.get(5);
      if (linked == null) {
         try {
            linked = CallSiteLinker.keep(5,
                  CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "",
                        MethodType.methodType(String.class, String.class, String.class, byte[].class)), null);
         } catch (LinkageError error) {
            linked = CallSiteLinker.keep(5, null, error);
         }
      }
      try {
         return (String) ((CallSite) linked.get()).getTarget().invokeExact(encoded, password, iv);
      } catch (Throwable thrown) {
         throw CallSiteLinker.pass(thrown);
      }
   }

   /**
    * Same type as decryptStringA but its own cell 6, and it fills a different encodedNames slot.
    */
   private static String decryptStringB(String encoded, String password, byte[] iv) {
      CallSiteLinker linked = CallSiteLinker.cells.get(6);
      if (linked == null) {
         try {
            linked = CallSiteLinker.keep(6,
                  CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "",
                        MethodType.methodType(String.class, String.class, String.class, byte[].class)), null);
         } catch (LinkageError error) {
            linked = CallSiteLinker.keep(6, null, error);
         }
      }
      try {
         return (String) ((CallSite) linked.get()).getTarget().invokeExact(encoded, password, iv);
      } catch (Throwable thrown) {
         throw CallSiteLinker.pass(thrown);
      }
   }

   /**
    * Same type again, kept in cell 7, and it fills another encodedNames slot.
    */
   private static String decryptStringC(String encoded, String password, byte[] iv) {
      CallSiteLinker linked = CallSiteLinker.cells.get(7);
      if (linked == null) {
         try {
            linked = CallSiteLinker.keep(7,
                  CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "",
                        MethodType.methodType(String.class, String.class, String.class, byte[].class)), null);
         } catch (LinkageError error) {
            linked = CallSiteLinker.keep(7, null, error);
         }
      }
      try {
         return (String) ((CallSite) linked.get()).getTarget().invokeExact(encoded, password, iv);
      } catch (Throwable thrown) {
         throw CallSiteLinker.pass(thrown);
      }
   }

   /**
    * Same type, kept in cell 8, and it fills the last of the four encodedNames slots.
    */
   private static String decryptStringD(String encoded, String password, byte[] iv) {
      CallSiteLinker linked = CallSiteLinker.cells.get(8);
      if (linked == null) {
         try {
            linked = CallSiteLinker.keep(8,
                  CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "",
                        MethodType.methodType(String.class, String.class, String.class, byte[].class)), null);
         } catch (LinkageError error) {
            linked = CallSiteLinker.keep(8, null, error);
         }
      }
      try {
         return (String) ((CallSite) linked.get()).getTarget().invokeExact(encoded, password, iv);
      } catch (Throwable thrown) {
         throw CallSiteLinker.pass(thrown);
      }
   }

   /**
    * Cell 9, typed (Object, String) byte[]. decrypt passes it the decoder from base64Decoder and
    * the encoded text, then splits the returned bytes into salt and cipher text.
    */
   private static byte[] decodeBase64(Object decoder, String encoded) {
      CallSiteLinker linked = CallSiteLinker.cells.get(9);
      if (linked == null) {
         try {
            linked = CallSiteLinker.keep(9,
                  CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "",
                        MethodType.methodType(byte[].class, Object.class, String.class)), null);
         } catch (LinkageError error) {
            linked = CallSiteLinker.keep(9, null, error);
         }
      }
      try {
         return (byte[]) ((CallSite) linked.get()).getTarget().invokeExact(decoder, encoded);
      } catch (Throwable thrown) {
         throw CallSiteLinker.pass(thrown);
      }
   }

   /**
    * Cell 10, a no-argument site returning a Base64.Decoder. decrypt hands the result straight to
    * decodeBase64.
    */
   private static Base64.Decoder base64Decoder() {
      CallSiteLinker linked = CallSiteLinker.cells.get(10);
      if (linked == null) {
         try {
            linked = CallSiteLinker.keep(10,
                  CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "",
                        MethodType.methodType(Base64.Decoder.class)), null);
         } catch (LinkageError error) {
            linked = CallSiteLinker.keep(10, null, error);
         }
      }
      try {
         return (Base64.Decoder) ((CallSite) linked.get()).getTarget().invokeExact();
      } catch (Throwable thrown) {
         throw CallSiteLinker.pass(thrown);
      }
   }

   /**
    * Cell 11, a five-argument void site whose int arguments must be passed unboxed for
    * invokeExact. decrypt uses it to fill salt from data.
    */
   private static void copyBytesA(Object source, int sourcePos, Object target, int targetPos, int length) {
      CallSiteLinker linked = CallSiteLinker.cells.get(11);
      if (linked == null) {
         try {
            linked = CallSiteLinker.keep(11,
                  CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "",
                        MethodType.methodType(void.class, Object.class, int.class, Object.class, int.class, int.class)), null);
         } catch (LinkageError error) {
            linked = CallSiteLinker.keep(11, null, error);
         }
      }
      try {
         ((CallSite) linked.get()).getTarget().invokeExact(source, sourcePos, target, targetPos, length);
      } catch (Throwable thrown) {
         throw CallSiteLinker.pass(thrown);
      }
   }

   /**
    * Same type as copyBytesA but its own cell 12. decrypt uses it to fill cipherText.
    */
   private static void copyBytesB(Object source, int sourcePos, Object target, int targetPos, int length) {
      CallSiteLinker linked = CallSiteLinker.cells.get(12);
      if (linked == null) {
         try {
            linked = CallSiteLinker.keep(12,
                  CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "",
                        MethodType.methodType(void.class, Object.class, int.class, Object.class, int.class, int.class)), null);
         } catch (LinkageError error) {
            linked = CallSiteLinker.keep(12, null, error);
         }
      }
      try {
         ((CallSite) linked.get()).getTarget().invokeExact(source, sourcePos, target, targetPos, length);
      } catch (Throwable thrown) {
         throw CallSiteLinker.pass(thrown);
      }
   }

   /**
    * Cell 13. decrypt passes it the password and gives the returned char[] to PBEKeySpec.
    */
   private static char[] toCharArray(Object text) {
      CallSiteLinker linked = CallSiteLinker.cells.get(13);
      if (linked == null) {
         try {
            linked = CallSiteLinker.keep(13,
                  CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "",
                        MethodType.methodType(char[].class, Object.class)), null);
         } catch (LinkageError error) {
            linked = CallSiteLinker.keep(13, null, error);
         }
      }
      try {
         return (char[]) ((CallSite) linked.get()).getTarget().invokeExact(text);
      } catch (Throwable thrown) {
         throw CallSiteLinker.pass(thrown);
      }
   }

   /**
    * Cell 14. It returns the raw key bytes that decrypt wraps in a SecretKeySpec.
    */
   private static byte[] getEncodedKey(Object secretKey) {
      CallSiteLinker linked = CallSiteLinker.cells.get(14);
      if (linked == null) {
         try {
            linked = CallSiteLinker.keep(14,
                  CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "",
                        MethodType.methodType(byte[].class, Object.class)), null);
         } catch (LinkageError error) {
            linked = CallSiteLinker.keep(14, null, error);
         }
      }
      try {
         return (byte[]) ((CallSite) linked.get()).getTarget().invokeExact(secretKey);
      } catch (Throwable thrown) {
         throw CallSiteLinker.pass(thrown);
      }
   }

   /**
    * Cell 15. It takes the factory and the PBEKeySpec and returns the SecretKey whose bytes
    * getEncodedKey reads.
    */
   private static SecretKey generateSecret(Object secretKeyFactory, KeySpec keySpec) {
      CallSiteLinker linked = CallSiteLinker.cells.get(15);
      if (linked == null) {
         try {
            linked = CallSiteLinker.keep(15,
                  CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "",
                        MethodType.methodType(SecretKey.class, Object.class, KeySpec.class)), null);
         } catch (LinkageError error) {
            linked = CallSiteLinker.keep(15, null, error);
         }
      }
      try {
         return (SecretKey) ((CallSite) linked.get()).getTarget().invokeExact(secretKeyFactory, keySpec);
      } catch (Throwable thrown) {
         throw CallSiteLinker.pass(thrown);
      }
   }

   /**
    * Cell 16. It returns the factory that generateSecret is called with.
    */
   private static SecretKeyFactory getSecretKeyFactory(String algorithm) {
      CallSiteLinker linked = CallSiteLinker.cells.get(16);
      if (linked == null) {
         try {
            linked = CallSiteLinker.keep(16,
                  CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "",
                        MethodType.methodType(SecretKeyFactory.class, String.class)), null);
         } catch (LinkageError error) {
            linked = CallSiteLinker.keep(16, null, error);
         }
      }
      try {
         return (SecretKeyFactory) ((CallSite) linked.get()).getTarget().invokeExact(algorithm);
      } catch (Throwable thrown) {
         throw CallSiteLinker.pass(thrown);
      }
   }

   /**
    * Cell 17. It returns the Cipher that initCipher prepares and doFinal runs.
    */
   private static Cipher getCipher(String transformation) {
      CallSiteLinker linked = CallSiteLinker.cells.get(17);
      if (linked == null) {
         try {
            linked = CallSiteLinker.keep(17,
                  CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "",
                        MethodType.methodType(Cipher.class, String.class)), null);
         } catch (LinkageError error) {
            linked = CallSiteLinker.keep(17, null, error);
         }
      }
      try {
         return (Cipher) ((CallSite) linked.get()).getTarget().invokeExact(transformation);
      } catch (Throwable thrown) {
         throw CallSiteLinker.pass(thrown);
      }
   }

   /**
    * Cell 18. The opmode is a primitive int, so the site type must say int, not Integer, for
    * invokeExact to match.
    */
   private static void initCipher(Object cipher, int opmode, Key key, AlgorithmParameterSpec algorithmParameterSpec) {
      CallSiteLinker linked = CallSiteLinker.cells.get(18);
      if (linked == null) {
         try {
            linked = CallSiteLinker.keep(18,
                  CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "",
                        MethodType.methodType(void.class, Object.class, int.class, Key.class, AlgorithmParameterSpec.class)), null);
         } catch (LinkageError error) {
            linked = CallSiteLinker.keep(18, null, error);
         }
      }
      try {
         ((CallSite) linked.get()).getTarget().invokeExact(cipher, opmode, key, algorithmParameterSpec);
      } catch (Throwable thrown) {
         throw CallSiteLinker.pass(thrown);
      }
   }

   /**
    * Cell 19. It returns the plain bytes that decrypt turns into a String.
    */
   private static byte[] doFinal(Object cipher, byte[] input) {
      CallSiteLinker linked = CallSiteLinker.cells.get(19);
      if (linked == null) {
         try {
            linked = CallSiteLinker.keep(19,
                  CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "",
                        MethodType.methodType(byte[].class, Object.class, byte[].class)), null);
         } catch (LinkageError error) {
            linked = CallSiteLinker.keep(19, null, error);
         }
      }
      try {
         return (byte[]) ((CallSite) linked.get()).getTarget().invokeExact(cipher, input);
      } catch (Throwable thrown) {
         throw CallSiteLinker.pass(thrown);
      }
   }

   /**
    * Cell 20. accept passes it the boxed entity id and stores the int result in entityId.
    */
   private static int intValue(Object integer) {
      CallSiteLinker linked = CallSiteLinker.cells.get(20);
      if (linked == null) {
         try {
            linked = CallSiteLinker.keep(20,
                  CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "",
                        MethodType.methodType(int.class, Object.class)), null);
         } catch (LinkageError error) {
            linked = CallSiteLinker.keep(20, null, error);
         }
      }
      try {
         return (int) ((CallSite) linked.get()).getTarget().invokeExact(integer);
      } catch (Throwable thrown) {
         throw CallSiteLinker.pass(thrown);
      }
   }

   /**
    * Cell 21. It returns the entity id value read from the packet through entityIdField.
    */
   private static Object readEntityIdField(Field field, Object object) {
      CallSiteLinker linked = CallSiteLinker.cells.get(21);
      if (linked == null) {
         try {
            linked = CallSiteLinker.keep(21,
                  CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "",
                        MethodType.methodType(Object.class, Field.class, Object.class)), null);
         } catch (LinkageError error) {
            linked = CallSiteLinker.keep(21, null, error);
         }
      }
      try {
         return (Object) ((CallSite) linked.get()).getTarget().invokeExact(field, object);
      } catch (Throwable thrown) {
         throw CallSiteLinker.pass(thrown);
      }
   }

   /**
    * Same type as readEntityIdField but its own cell 22. It returns the attribute list read
    * through attributesField.
    */
   private static Object readAttributesField(Field field, Object object) {
      CallSiteLinker linked = CallSiteLinker.cells.get(22);
      if (linked == null) {
         try {
            linked = CallSiteLinker.keep(22,
                  CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "",
                        MethodType.methodType(Object.class, Field.class, Object.class)), null);
         } catch (LinkageError error) {
            linked = CallSiteLinker.keep(22, null, error);
         }
      }
      try {
         return (Object) ((CallSite) linked.get()).getTarget().invokeExact(field, object);
      } catch (Throwable thrown) {
         throw CallSiteLinker.pass(thrown);
      }
   }

   /**
    * Cell 23. It gives accept the iterator for the outer attribute loop.
    */
   private static Iterator iteratorOfAttributes(Object attributes) {
      CallSiteLinker linked = CallSiteLinker.cells.get(23);
      if (linked == null) {
         try {
            linked = CallSiteLinker.keep(23,
                  CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "",
                        MethodType.methodType(Iterator.class, Object.class)), null);
         } catch (LinkageError error) {
            linked = CallSiteLinker.keep(23, null, error);
         }
      }
      try {
         return (Iterator) ((CallSite) linked.get()).getTarget().invokeExact(attributes);
      } catch (Throwable thrown) {
         throw CallSiteLinker.pass(thrown);
      }
   }

   /**
    * Cell 24. Its boolean result controls the outer loop in accept.
    */
   private static boolean hasNextAttribute(Object iterator) {
      CallSiteLinker linked = CallSiteLinker.cells.get(24);
      if (linked == null) {
         try {
            linked = CallSiteLinker.keep(24,
                  CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "",
                        MethodType.methodType(boolean.class, Object.class)), null);
         } catch (LinkageError error) {
            linked = CallSiteLinker.keep(24, null, error);
         }
      }
      try {
         return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(iterator);
      } catch (Throwable thrown) {
         throw CallSiteLinker.pass(thrown);
      }
   }

   /**
    * Cell 25. accept casts each returned element to AttributeSnapshot.
    */
   private static Object nextAttribute(Object iterator) {
      CallSiteLinker linked = CallSiteLinker.cells.get(25);
      if (linked == null) {
         try {
            linked = CallSiteLinker.keep(25,
                  CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "",
                        MethodType.methodType(Object.class, Object.class)), null);
         } catch (LinkageError error) {
            linked = CallSiteLinker.keep(25, null, error);
         }
      }
      try {
         return (Object) ((CallSite) linked.get()).getTarget().invokeExact(iterator);
      } catch (Throwable thrown) {
         throw CallSiteLinker.pass(thrown);
      }
   }

   /**
    * Cell 26. It supplies the name passed to the Snapshot constructor.
    */
   private static String getSnapshotName(Object attribute) {
      CallSiteLinker linked = CallSiteLinker.cells.get(26);
      if (linked == null) {
         try {
            linked = CallSiteLinker.keep(26,
                  CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "",
                        MethodType.methodType(String.class, Object.class)), null);
         } catch (LinkageError error) {
            linked = CallSiteLinker.keep(26, null, error);
         }
      }
      try {
         return (String) ((CallSite) linked.get()).getTarget().invokeExact(attribute);
      } catch (Throwable thrown) {
         throw CallSiteLinker.pass(thrown);
      }
   }

   /**
    * Cell 27. It returns a primitive double, so the site type must say double exactly.
    */
   private static double getSnapshotAmount(Object attribute) {
      CallSiteLinker linked = CallSiteLinker.cells.get(27);
      if (linked == null) {
         try {
            linked = CallSiteLinker.keep(27,
                  CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "",
                        MethodType.methodType(double.class, Object.class)), null);
         } catch (LinkageError error) {
            linked = CallSiteLinker.keep(27, null, error);
         }
      }
      try {
         return (double) ((CallSite) linked.get()).getTarget().invokeExact(attribute);
      } catch (Throwable thrown) {
         throw CallSiteLinker.pass(thrown);
      }
   }

   /**
    * Cell 28. It returns the modifier collection that accept walks for one attribute.
    */
   private static Collection getSnapshotModifiers(Object attribute) {
      CallSiteLinker linked = CallSiteLinker.cells.get(28);
      if (linked == null) {
         try {
            linked = CallSiteLinker.keep(28,
                  CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "",
                        MethodType.methodType(Collection.class, Object.class)), null);
         } catch (LinkageError error) {
            linked = CallSiteLinker.keep(28, null, error);
         }
      }
      try {
         return (Collection) ((CallSite) linked.get()).getTarget().invokeExact(attribute);
      } catch (Throwable thrown) {
         throw CallSiteLinker.pass(thrown);
      }
   }

   /**
    * Cell 29. It gives accept the iterator for the inner modifier loop.
    */
   private static Iterator iteratorOfModifiers(Object modifiers) {
      CallSiteLinker linked = CallSiteLinker.cells.get(29);
      if (linked == null) {
         try {
            linked = CallSiteLinker.keep(29,
                  CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "",
                        MethodType.methodType(Iterator.class, Object.class)), null);
         } catch (LinkageError error) {
            linked = CallSiteLinker.keep(29, null, error);
         }
      }
      try {
         return (Iterator) ((CallSite) linked.get()).getTarget().invokeExact(modifiers);
      } catch (Throwable thrown) {
         throw CallSiteLinker.pass(thrown);
      }
   }

   /**
    * Cell 30. Its boolean result controls the inner loop in accept.
    */
   private static boolean hasNextModifier(Object iterator) {
      CallSiteLinker linked = CallSiteLinker.cells.get(30);
      if (linked == null) {
         try {
            linked = CallSiteLinker.keep(30,
                  CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "",
                        MethodType.methodType(boolean.class, Object.class)), null);
         } catch (LinkageError error) {
            linked = CallSiteLinker.keep(30, null, error);
         }
      }
      try {
         return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(iterator);
      } catch (Throwable thrown) {
         throw CallSiteLinker.pass(thrown);
      }
   }

   /**
    * Cell 31. accept casts each returned element to AttributeModifier.
    */
   private static Object nextModifier(Object iterator) {
      CallSiteLinker linked = CallSiteLinker.cells.get(31);
      if (linked == null) {
         try {
            linked = CallSiteLinker.keep(31,
                  CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "",
                        MethodType.methodType(Object.class, Object.class)), null);
         } catch (LinkageError error) {
            linked = CallSiteLinker.keep(31, null, error);
         }
      }
      try {
         return (Object) ((CallSite) linked.get()).getTarget().invokeExact(iterator);
      } catch (Throwable thrown) {
         throw CallSiteLinker.pass(thrown);
      }
   }

   /**
    * Cell 32. It adds one Snapshot.Modifier to a snapshot's list, and accept ignores the boolean
    * it returns.
    */
   private static boolean addModifier(Object list, Object modifier) {
      CallSiteLinker linked = CallSiteLinker.cells.get(32);
      if (linked == null) {
         try {
            linked = CallSiteLinker.keep(32,
                  CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "",
                        MethodType.methodType(boolean.class, Object.class, Object.class)), null);
         } catch (LinkageError error) {
            linked = CallSiteLinker.keep(32, null, error);
         }
      }
      try {
         return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(list, modifier);
      } catch (Throwable thrown) {
         throw CallSiteLinker.pass(thrown);
      }
   }

   /**
    * Cell 33. It returns the list that addModifier appends to for one snapshot.
    */
   private static List getModifierList(Object snapshot) {
      CallSiteLinker linked = CallSiteLinker.cells.get(33);
      if (linked == null) {
         try {
            linked = CallSiteLinker.keep(33,
                  CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "",
                        MethodType.methodType(List.class, Object.class)), null);
         } catch (LinkageError error) {
            linked = CallSiteLinker.keep(33, null, error);
         }
      }
      try {
         return (List) ((CallSite) linked.get()).getTarget().invokeExact(snapshot);
      } catch (Throwable thrown) {
         throw CallSiteLinker.pass(thrown);
      }
   }

   /**
    * Cell 34. It returns the modifier name used in Snapshot.Modifier.
    */
   private static String getModifierName(Object modifier) {
      CallSiteLinker linked = CallSiteLinker.cells.get(34);
      if (linked == null) {
         try {
            linked = CallSiteLinker.keep(34,
                  CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "",
                        MethodType.methodType(String.class, Object.class)), null);
         } catch (LinkageError error) {
            linked = CallSiteLinker.keep(34, null, error);
         }
      }
      try {
         return (String) ((CallSite) linked.get()).getTarget().invokeExact(modifier);
      } catch (Throwable thrown) {
         throw CallSiteLinker.pass(thrown);
      }
   }

   /**
    * Cell 35. It returns the modifier amount as a primitive double.
    */
   private static double getModifierAmount(Object modifier) {
      CallSiteLinker linked = CallSiteLinker.cells.get(35);
      if (linked == null) {
         try {
            linked = CallSiteLinker.keep(35,
                  CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "",
                        MethodType.methodType(double.class, Object.class)), null);
         } catch (LinkageError error) {
            linked = CallSiteLinker.keep(35, null, error);
         }
      }
      try {
         return (double) ((CallSite) linked.get()).getTarget().invokeExact(modifier);
      } catch (Throwable thrown) {
         throw CallSiteLinker.pass(thrown);
      }
   }

   /**
    * Cell 36. It returns the modifier operation as a primitive int.
    */
   private static int getModifierOperation(Object modifier) {
      CallSiteLinker linked = CallSiteLinker.cells.get(36);
      if (linked == null) {
         try {
            linked = CallSiteLinker.keep(36,
                  CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "",
                        MethodType.methodType(int.class, Object.class)), null);
         } catch (LinkageError error) {
            linked = CallSiteLinker.keep(36, null, error);
         }
      }
      try {
         return (int) ((CallSite) linked.get()).getTarget().invokeExact(modifier);
      } catch (Throwable thrown) {
         throw CallSiteLinker.pass(thrown);
      }
   }

   /**
    * Cell 37. It appends a finished snapshot to this.snapshots, and accept ignores the boolean it
    * returns.
    */
   private static boolean addSnapshot(Object snapshots, Object snapshot) {
      CallSiteLinker linked = CallSiteLinker.cells.get(37);
      if (linked == null) {
         try {
            linked = CallSiteLinker.keep(37,
                  CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "",
                        MethodType.methodType(boolean.class, Object.class, Object.class)), null);
         } catch (LinkageError error) {
            linked = CallSiteLinker.keep(37, null, error);
         }
      }
      try {
         return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(snapshots, snapshot);
      } catch (Throwable thrown) {
         throw CallSiteLinker.pass(thrown);
      }
   }

   /**
    * Cell 38, the last slot. cells holds 39 entries, 0 through 38, so a new helper needs a larger
    * array.
    */
   private static void acceptPacket(Object target, PacketPlayOutUpdateAttributes packetPlayOutUpdateAttributes) {
      CallSiteLinker linked = CallSiteLinker.cells.get(38);
      if (linked == null) {
         try {
            linked = CallSiteLinker.keep(38,
                  CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "",
                        MethodType.methodType(void.class, Object.class, PacketPlayOutUpdateAttributes.class)), null);
         } catch (LinkageError error) {
            linked = CallSiteLinker.keep(38, null, error);
         }
      }
      try {
         ((CallSite) linked.get()).getTarget().invokeExact(target, packetPlayOutUpdateAttributes);
      } catch (Throwable thrown) {
         throw CallSiteLinker.pass(thrown);
      }
   }

   /**
    * Holds one linked result per cell: either the linked value or the LinkageError from linking.
    * keep only stores into an empty cell.
    */
   private static final class CallSiteLinker {
      /**
       * Indexed by the fixed cell numbers the helpers use; an index of 39 or more throws
       * IndexOutOfBoundsException.
       */
      static final AtomicReferenceArray<CallSiteLinker> cells = new AtomicReferenceArray<>(39);
      final Object value;
      /**
       * Non-null only when linking failed, in which case get throws it instead of returning value.
       */
      final LinkageError error;

      CallSiteLinker(Object value, LinkageError error) {
         this.value = value;
         this.error = error;
      }

      // Stores the first result for a cell; later results for the same cell are dropped.
      static CallSiteLinker keep(int cell, Object value, LinkageError error) {
         // When two threads link the same cell at once, both may run the bootstrap, but
         // compareAndSet lets only the first store win. Both then return the stored holder, so
         // every caller uses the same site or the same error.
         cells.compareAndSet(cell, null, new CallSiteLinker(value, error));
         return cells.get(cell);
      }

      /**
       * Rethrows a stored linking error on every call, so a failed link fails the same way each
       * time without being retried.
       */
      Object get() {
         if (this.error != null) {
            throw this.error;
         } else {
            return this.value;
         }
      }

      /**
       * Calls the bootstrap with lookup, name and type, in that order. It accepts only a CallSite
       * whose target type equals the requested type at index 2, which the helpers' invokeExact
       * calls rely on.
       */
      static Object site(MethodHandle bootstrap, Object... arguments) {
         try {
            Object made = bootstrap.invokeWithArguments(arguments);
            if (!(made instanceof CallSite)) {
               throw new ClassCastException();
            } else if (!((CallSite) made).getTarget().type().equals(arguments[2])) {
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

      /**
       * Links a constant rather than a site. The bootstrap must take at least two parameters with
       * a Lookup first, and its result goes through an identity handle of the class at index 2,
       * which casts it to that class or throws.
       */
      static Object constant(MethodHandle bootstrap, Object... arguments) {
         try {
            if (bootstrap.type().parameterCount() < 2
               || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
               throw new BootstrapMethodError();
            }
            return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
         } catch (Error error) {
            throw error;
         } catch (Throwable thrown) {
            throw new BootstrapMethodError(thrown);
         }
      }

      /**
       * Maps a reflective exception to a LinkageError, returning a LinkageError cause as it is.
       * Otherwise the checks run in order: IllegalAccessException gives IllegalAccessError,
       * NoSuchMethodException gives NoSuchMethodError, NoSuchFieldException gives
       * NoSuchFieldError, and anything else gives IncompatibleClassChangeError.
       */
      static LinkageError failure(ReflectiveOperationException thrown) {
         if (thrown.getCause() instanceof LinkageError) {
            return (LinkageError) thrown.getCause();
         } else {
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

            // The new error's cause is the original cause, or the exception itself when it has
            // none, so the stack of the reflective failure is kept.
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
         }
      }

      /**
       * The cast to T is erased, so the throw rethrows any throwable, checked ones included,
       * without wrapping. The declared RuntimeException return only lets callers write throw
       * pass(...) and is never actually returned.
       */
      static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
         throw (T) thrown;
      }
   }
}
