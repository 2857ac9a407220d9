/*
 * Converts the server's multi-block-change packet into the plugin's own BlockChange records.
 * accept reads the packet's chunk coordinate pair and its array of change entries through two
 * Field objects that the static block looks up once, then turns each entry into chunk-local
 * coordinates plus a LazyData value. Most helpers reach their targets through call sites that are
 * linked on first use and cached one per slot in the nested CallSiteLinker table; dth and
 * resolveHandle build each target from an encoded descriptor string. The shared static state is
 * that table, the keyBytes and strings arrays and the two Field references. The static block runs
 * the two init links before it indexes strings.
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

import me.brasavia.verus.compat.packets.VPacketPlayOutMultiBlockChange;
import me.brasavia.verus.compat.NMSManager;
import me.brasavia.verus.data.transaction.world.LazyData;
import me.brasavia.verus.util.java.SafeReflection;

import net.minecraft.server.v1_8_R3.BlockPosition;
import net.minecraft.server.v1_8_R3.ChunkCoordIntPair;
import net.minecraft.server.v1_8_R3.IBlockData;
import net.minecraft.server.v1_8_R3.PacketPlayOutMultiBlockChange;

/**
 * Fills the inherited chunkX, chunkZ and changes fields, so an instance only holds packet data
 * after one of the accept methods has run.
 */
public class SPacketPlayOutMultiBlockChange extends VPacketPlayOutMultiBlockChange {
   /**
    * Assigned once by the static block from a list of candidate names; accept reads the packet's
    * chunk coordinate pair through it, so it stays null if that lookup never completed.
    */
   private static Field chunkCoordField;
   /**
    * Assigned by the static block after chunkCoordField; accept reads the packet's change-entry
    * array through it.
    */
   private static Field blockChangesField;
   /**
    * Written only by initKeyBytes and passed as the third argument of every decryptStr call in
    * initStrings, so if initKeyBytes has not run, those calls receive null.
    */
   public static byte[] keyBytes;
   /**
    * Written only by initStrings; the static block reads four entries from it to build the
    * candidate field names.
    */
   public static String[] strings;

   static {
      // Both LinkageError and RuntimeException are caught, so a failed link, a null strings array
      // or a bad index ends the block early without failing class initialization; any field
      // assigned before the failure keeps its value.
      try {
         // The static lookups below read strings, and only initStrings assigns that array. It must be
         // filled by the time this block indexes it, or the lookups are skipped and the fields
         // stay null. The two link calls therefore stay ahead of the lookups.
         linkInit();
         linkInit2();
         // Each lookup receives the packet class together with an array of candidate names taken
         // from strings; the array length and indices are constant expressions, so they are the
         // same on every run.
         Class<?> packetClass = PacketPlayOutMultiBlockChange.class;
         String[] chunkNames = new String[(int) -4254041269895932229L ^ 0x56b9];
         chunkNames[(int) -6629295752386428432L ^ 0x41f0] = strings[0x299e ^ (int) -4236739582554527334L];
         chunkNames[0x398a ^ (int) -6954662919745291893L] = strings[0x1c77 ^ (int) 880493309569539186L];
         chunkCoordField = findChunkField(packetClass, chunkNames);
         Class<?> infoPacketClass = PacketPlayOutMultiBlockChange.class;
         String[] infoNames = new String[0x961 ^ (int) 7904808409738774883L];
         infoNames[(int) 698813190766622299L ^ 0x765b] = strings[6];
         infoNames[(int) 877066651516821398L ^ 0x5f97] = strings[(int) -7897195932393903493L ^ 0x6a7c];
         // Same steps for the change array; if this lookup throws, chunkCoordField, already
         // assigned above, keeps its value.
         blockChangesField = findInfoField(infoPacketClass, infoNames);
      } catch (LinkageError | RuntimeException hidden) {
         // the hidden strings can't be decoded here: the table stays unfilled
      }
   }

   /**
    * Reads the chunk pair and the entry array from the packet, copies x and z, then builds one
    * BlockChange per entry in the same order, so changes[i] always comes from entry i and an empty
    * entry array gives a zero-length changes array.
    */
   public void accept(PacketPlayOutMultiBlockChange packet) {
      // readChunk returns Object, so this cast fixes the type; a field that holds some other type
      // fails here with ClassCastException.
      ChunkCoordIntPair chunkCoordIntPair = (ChunkCoordIntPair)readChunk(chunkCoordField, packet);
      this.chunkX = chunkCoordIntPair.x;
      this.chunkZ = chunkCoordIntPair.z;
      PacketPlayOutMultiBlockChange.MultiBlockChangeInfo[] block = (PacketPlayOutMultiBlockChange.MultiBlockChangeInfo[])readInfos(blockChangesField,
            packet);
      // A new array replaces any previous one on each call, so reusing an instance for a second
      // packet discards the first packet's changes from this object.
      this.changes = new VPacketPlayOutMultiBlockChange.BlockChange[block.length];

      for (int i = 0; i < block.length; i++) {
         PacketPlayOutMultiBlockChange.MultiBlockChangeInfo info = block[i];
         // The position comes from the entry's a() accessor and is read three times below for its
         // coordinates.
         BlockPosition blockPos = blockPositionOf(info);
         // The block state from the entry's c() accessor and the manager returned by nmsManager()
         // both go to the slot-8 call site, whose result is stored with the change.
         LazyData data = lazyDataOf(nmsManager(), blockDataOf(info));
         // X and Z are masked with 0xF to give chunk-local values 0 to 15, and negative world
         // coordinates still work through two's complement: x = -17 gives -17 & 15 = 15, and x =
         // 35 gives 3. Y is passed on unmasked.
         this.changes[i] = new VPacketPlayOutMultiBlockChange.BlockChange(
               blockX(blockPos) & 0xF, blockY(blockPos), blockZ(blockPos) & 0xF, data
         );
      }
   }

   /**
    * Base64-decodes the input, fills a salt array and a content array from the decoded bytes
    * through copyInto and copyOut, derives a 256-bit key with PBKDF2WithHmacSHA1 from secretKey
    * and that salt, and runs AES in CBC mode with PKCS5 padding over the content using the given
    * IV. Each library step goes through its own lazily linked call site.
    */
   public static String decrypt(String encrypted, String secretKey, byte[] iv) throws UnsupportedEncodingException {
      byte[] encryptData = decodeBytes(base64Decoder(), encrypted);
      byte[] salt = new byte[(int) 1403591519876707251L ^ 0x73a3]; // salt bytes are copied in from encryptData
      // The content size is the decoded length less a fixed header size, so decoded input shorter
      // than that header makes the size negative and the allocation throws
      // NegativeArraySizeException before any key work.
      byte[] realContent = new byte[encryptData.length - (0x1757 ^ (int) -2847617137483180169L)];
      copyInto(encryptData, 0, salt, 0x6d5c ^ (int) -8177897286710301348L, 0x7f3e ^ (int) -2954652133430886610L);
      // Copies the bytes after the header into realContent; the count is computed from
      // encryptData.length, so it grows with the input.
      copyOut(encryptData, 0x6e23 ^ (int) 3412206780569120259L, realContent, 0x739f ^ (int) 2677373103545283487L, encryptData.length - 32);
      // 256 is the derived key length in bits; the iteration count is the constant expression in
      // the third argument, and the password is the char[] returned by passwordChars for
      // secretKey.
      PBEKeySpec pbeKeySpec = new PBEKeySpec(passwordChars(secretKey), salt, (int) -4115816955884075174L ^ 0x7ff, 256);
      // Asks a SecretKeyFactory for PBKDF2WithHmacSHA1, generates the secret from the spec and
      // takes its encoded bytes, which then back a plain AES key spec.
      byte[] keys = keyEncoded(generateSecret(keyFactory("PBKDF2WithHmacSHA1"), pbeKeySpec));
      SecretKeySpec kspec = new SecretKeySpec(keys, "AES");
      Cipher cipher = cipher("AES/CBC/PKCS5Padding");
      // The value 2 equals Cipher.DECRYPT_MODE; the IV argument is wrapped as-is in an
      // IvParameterSpec.
      cipherInit(cipher, 2, kspec, new IvParameterSpec(iv));
      byte[] decryptedData = cipherFinal(cipher, realContent);
      // UTF-8 decoding of the plaintext is where the declared UnsupportedEncodingException comes
      // from.
      return new String(decryptedData, "UTF-8");
   }

   /**
    * Wraps a resolved handle in a ConstantCallSite, whose target can never be replaced, so a
    * linked slot always calls the same method; an argument that is not a MethodHandle fails the
    * cast with ClassCastException.
    */
   public static Object toCallSite3(Object handle) {
      return new ConstantCallSite((MethodHandle)handle);
   }

   /**
    * Allocates a fresh strings array first and then fills slots one by one, each from its own
    * decryptStr call site given an encoded text, a short password string and keyBytes. A failure
    * midway leaves strings pointing at the new, partly filled array.
    */
   public static void initStrings() {
      strings = new String[0x3af6 ^ (int) 2602589154462153470L];
      strings[(int) -6828737961845045318L ^ 0x47bc] = decryptStr0(
         "xtGfair8M+zzSMUX/TIkZyGbp0uONYW0WcndbSmUc4uHa4Ga4QEKgqR1ZIg1Is6u",
         "\u0014\ufffde\u05cb\n",
         keyBytes
      );
      strings[0x27f ^ (int) -6395522460581625220L] = decryptStr1(
         "NRbxbkOcKRBysGJBmgV6/yGbp0uONYW0WcndbSmUc4ucJa2LgQm++414NAXRPieMNpHNj77Dd+jTwMHRkGja1Q==",
         "\n7\b\ufffd\u001e\u001f",
         keyBytes
      );
      strings[0x2e38 ^ (int) 2614818902038818364L] = decryptStr2(
         "ipCzQv5yRjUgh9XStxv2RyGbp0uONYW0WcndbSmUc4uYhSmruverZGZedQ/Ttp2l",
         "\u052d,\u0017-\ufffd",
         keyBytes
      );
      strings[(int) -1643894295842756399L ^ 0x68d1] = decryptStr3(
         "wCyxTgjnioYAL+np2tyNAyGbp0uONYW0WcndbSmUc4svzJHJGTMeRA/bHKmFB8ZT",
         "\u0012Q\ufffd}\ufffd)",
         keyBytes
      );
      strings[2] = decryptStr4(
         "hGFB73EdC/FCw7Pb9ppEayGbp0uONYW0WcndbSmUc4vCP38P2mZh+jrqyP2lHft0", "uC\u07f7aJ", keyBytes
      );
      strings[(int) 1219144729170557134L ^ 0x38cb] = decryptStr5(
         "/TKZNutYI+NXmu5wm80cdiGbp0uONYW0WcndbSmUc4sBWfVS7/vrUD/Uy1E5iZ6iaYss9DVFXnrY9HiVvz2fzg==",
         "\ufffd_W\ufffd\ufffdJ",
         keyBytes
      );
      strings[0x3822 ^ (int) 109190201946945571L] = decryptStr6(
         "To7A4UIcHzn9r4xgBBuluyGbp0uONYW0WcndbSmUc4ujozOZ8Ag8HZBp0w0j3n+tmYKJuoZ0To7TTKVH44IfOw==",
         "\ufffd;J\ufffd-\ufffd",
         keyBytes
      );
      strings[0x119e ^ (int) 7303279273358397849L] = decryptStr7(
         "ygm6T+nK8s4tZdwnuLwLfSGbp0uONYW0WcndbSmUc4uk1S1vFt7URPPhfn80oO2JZAvo6CCfOrOM7bLzn3LtOQ==",
         "V\ufffdN\ufffdK\ufffd",
         keyBytes
      );
   }

   /**
    * Replaces keyBytes with a new array and assigns each entry from a constant expression, so
    * every call produces the same contents while older references keep the previous array.
    */
   public static void initKeyBytes() {
      keyBytes = new byte[0x6355 ^ (int) -401686644559682747L];
      // Each (byte) cast keeps only the low eight bits of its int result, so results above 127
      // become negative; for example (byte) 200 is -56, in the same way the literal -89 below is
      // stored directly.
      keyBytes[0x22e8 ^ (int) -3124433775484722453L] = (byte)((int) 1038666191893169625L ^ 0x592);
      keyBytes[8] = (byte)(0x67b7 ^ (int) 9194168836222380014L);
      keyBytes[(int) 7053654391135404911L ^ 0x361] = (byte)(0x4643 ^ (int) -8942056463560325584L);
      keyBytes[(int) 7420449614735620883L ^ 0x3b19] = (byte)((int) 2189733327190122321L ^ 0xffffa08c);
      keyBytes[9] = (byte)((int) 7052521241323796791L ^ 0xffff86fe);
      keyBytes[1] = (byte)(0xffffffe1 ^ (int) 4902728829358833786L);
      keyBytes[15] = (byte)((int) -5574742747048292399L ^ 0xffffb05a);
      keyBytes[0x1992 ^ (int) -2822029448910464617L] = (byte)(0x27fa ^ (int) -5377711689279985713L);
      keyBytes[0x22ea ^ (int) -5248823487413345554L] = (byte)((int) 3852413492158030835L ^ 0xffff9c7d);
      keyBytes[6] = (byte)((int) 2614609986239613439L ^ 0xffffb67a);
      keyBytes[(int) 4442633021870340996L ^ 0x7b88] = (byte)41;
      keyBytes[11] = (byte)((int) -4183181812819788003L ^ 0x7f70);
      keyBytes[0] = (byte)((int) 8765051661472241543L ^ 0x17a6);
      keyBytes[13] = (byte)((int) 788692025749831599L ^ 0xffff803b);
      keyBytes[0x769 ^ (int) -7619571127576164501L] = (byte)-89;
      keyBytes[(int) -5980681087108502048L ^ 0x2de7] = (byte)((int) -7811108286517725745L ^ 0xffffca7b);
   }

   /**
    * Picks the lookup method from the integer code: 298 selects findStatic, a second constant
    * selects findVirtual, and any other value selects findSpecial with caller as the class whose
    * special access is checked. Comparing the boxed Integer with an int literal unboxes it, so the
    * test is by value, and a null kind throws NullPointerException.
    */
   public static Object findMethodHandle5(Object kind, Object lookup, Object owner, Object name, Object type, Object caller) throws IllegalAccessException, NoSuchMethodException {
      return (Integer)kind == 298
            ? ((MethodHandles.Lookup)lookup).findStatic((Class<?>)owner, (String)name, (MethodType)type)
            : ((Integer)kind == (0x700b ^ (int) 6705045459225823516L)
               ? ((MethodHandles.Lookup)lookup).findVirtual((Class<?>)owner, (String)name, (MethodType)type)
               : ((MethodHandles.Lookup)lookup).findSpecial((Class<?>)owner, (String)name, (MethodType)type, (Class<?>)caller));
   }

   // Decodes a hex-encoded, base64, XOR-masked call-site descriptor and links its target.
   public static Object dth(Object lookup, Object encoded, Object type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      // Each pair of hex digits becomes one char, e.g. "4142" gives "AB"; with an odd-length input
      // the Math.min bound makes the last single digit its own char.
      StringBuilder key = new StringBuilder();
      int i = 0;

      while (i < ((String)encoded).length()) {
         key.append(
            (char)Integer.parseInt(
               ((String)encoded).substring(i, Math.min(i + 2, ((String)encoded).length())), 16
            )
         );
         i += 2;
      }

      // The rebuilt text must be valid Base64, otherwise decode throws IllegalArgumentException,
      // which propagates out of dth.
      byte[] src = Base64.getDecoder().decode(key.toString());
      byte[] outBytes = new byte[src.length];
      byte[] keyBytes = new byte[(int) -8293915554649969308L ^ 0x6d74]; // placeholder key bytes
      int outParsBy = 0;

      // Every decoded byte is XORed with the key byte at the same index modulo the key length, so
      // the key repeats across longer input and the same pass reverses itself.
      while (outParsBy < src.length) {
         byte k = keyBytes[outParsBy % keyBytes.length];
         outBytes[outParsBy] = (byte)(src[outParsBy] ^ k);
         outParsBy++;
      }

      Object[] parts = new Object[(int) 7139290571524298589L ^ 0x575b];
      // The bytes become a String in the platform default charset, are split on the separator text
      // with a limit, and four pieces are copied into parts; fewer than four pieces makes
      // arraycopy throw ArrayIndexOutOfBoundsException.
      System.arraycopy(new String(outBytes).split("vCkUsciL", 0x4753 ^ (int) -715065527403264169L), 0, parts, 0x3f87 ^ (int) -4358102082595569785L, 4);
      // The caller's lookup and expected type fill slots the copied pieces leave open, so
      // resolveHandle gets one array holding both the decoded text and these objects.
      parts[(int) -3634132624131195666L ^ 0x7cea] = lookup;
      parts[(int) -3163882813875279482L ^ 0x2983] = type;
      // The fixed call site goes back to CallSiteLinker.site, which compares its target type with
      // the expected type before the slot accepts it.
      return toCallSite3(resolveHandle(parts));
   }
/**
 * Generic entry point: the cast to the packet type happens before forwarding, so a wrong type
 * fails here with ClassCastException while null passes through; acceptCall then runs the typed
 * accept.
 */
@Override
   public void accept(Object object) {
      acceptCall(this, (PacketPlayOutMultiBlockChange)object);
   }

   /**
    * Builds the handle from parts: the kind is parsed from arr[3] as a decimal int, the owner
    * class is loaded by the name in arr[0], the method type is parsed from a descriptor string
    * with the class loader of another named class, and a caller class is loaded for findSpecial.
    * The found handle is then adapted with asType to the MethodType stored in the array.
    */
   public static Object resolveHandle(Object[] arr) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      try {
         return ((MethodHandle)findMethodHandle5(
                  Integer.parseInt((String)arr[3]),
                  arr[4],
                  Class.forName((String)arr[0]),
                  arr[0x44d6 ^ (int) 2980082286898201815L],
                  MethodType.fromMethodDescriptorString(
                     (String)arr[0x1df3 ^ (int) 1898184826809228785L], Class.forName(arr[(int) -5207291922460168926L ^ 0x2d26].toString()).getClassLoader()
                  ),
                  Class.forName(arr[0x7af7 ^ (int) -7260678446232077581L].toString())
               ))
            .asType((MethodType)arr[0x7098 ^ (int) 1660056996512034973L]);
      } catch (Throwable thrown) {
         // Precise rethrow: the compiler lets the throws clause list only the checked exceptions
         // the try body can raise, so nothing is wrapped, including NumberFormatException from a
         // bad kind.
         throw thrown;
      }
   }

   /**
    * Links slot 0 to a no-argument void target on first use and then runs it; the static block
    * depends on this having run before it indexes strings.
    */
   private static void linkInit() {
      // A filled slot means linking already succeeded or failed, and either outcome is reused
      // without linking again.
      SPacketPlayOutMultiBlockChange.CallSiteLinker entry = CallSiteLinker.cells.get(0);
      if (entry == null) {
         try {
            // site throws BootstrapMethodError, a LinkageError, when the bootstrap result is not a
            // CallSite or its target type differs from initType(); that lands in the catch below.
            // If two threads link at once, keep stores only the first entry and both get that one
            // back.
            entry = CallSiteLinker.keep(
               0,
               CallSiteLinker.site(
                  bootstrapHandle(),
                  MethodHandles.lookup(),
                  "62546a7851682f61356b474c7a6142635870336f42335575385530567766644f6a496e6d58432f543069637a63363950476366695734754a777a3052694f59516441327a5477506a386c75313076775a47616e68476d4d326e4559627775424b6a7554374f414f4935446c694d6139594f636653584a764f3345565a76667332617769735452506774526241",
                  initType()
               ),
               null
            );
         } catch (LinkageError error) {
            // Caching the error means every later call rethrows this same error from entry.get()
            // instead of retrying the link.
            entry = CallSiteLinker.keep(0, null, error);
         }
      }

      try {
         ((CallSite)entry.get()).getTarget().invokeExact();
      } catch (Throwable thrown) {
         // pass rethrows the original throwable unchanged, checked or not; its RuntimeException
         // return type only lets this be written as a throw statement.
         throw CallSiteLinker.pass(thrown);
      }
   }

   /**
    * Returns the handle to dth, found once with findStatic on this class and cached in slot 1.
    * Every other slot calls this while linking, so a failure here is cached once and then reaches
    * each of them as a LinkageError that they cache in their own slot.
    */
   private static MethodHandle bootstrapHandle() {
      CallSiteLinker entry = CallSiteLinker.cells.get(1);
      if (entry == null) {
         try {
            entry = CallSiteLinker.keep(
               1,
               MethodHandles.lookup()
                  .findStatic(SPacketPlayOutMultiBlockChange.class, "dth", bootstrapType()),
               null
            );
         } catch (ReflectiveOperationException reflective) {
            // ReflectiveOperationException is checked, so failure maps it to the matching
            // LinkageError before caching; for example NoSuchMethodException becomes
            // NoSuchMethodError.
            entry = CallSiteLinker.keep(1, null, CallSiteLinker.failure(reflective));
         } catch (LinkageError error) {
            entry = CallSiteLinker.keep(1, null, error);
         }
      }

      // Throws the cached LinkageError when the lookup failed; callers catch it as LinkageError
      // while linking and store it in their own slot.
      return (MethodHandle)entry.get();
   }

   /**
    * (Object, Object, Object)Object, which must match dth's declared signature exactly or
    * findStatic fails to find it.
    */
   private static MethodType bootstrapType() {
      Class<?>[] params = new Class[]{Object.class, Object.class, Object.class};
      return MethodType.methodType(Object.class, params);
   }

   /**
    * ()void, the type that slots 0 and 2 must link to.
    */
   private static MethodType initType() {
      Class<?>[] params = new Class[0];
      return MethodType.methodType(void.class, params);
   }

   /**
    * Same steps as linkInit for slot 2 with its own descriptor text; the static block calls it
    * right after linkInit.
    */
   private static void linkInit2() {
      SPacketPlayOutMultiBlockChange.CallSiteLinker entry = CallSiteLinker.cells.get(2);
      if (entry == null) {
         try {
            entry = CallSiteLinker.keep(
               2,
               CallSiteLinker.site(
                  bootstrapHandle(),
                  MethodHandles.lookup(),
                  "62546a7851682f61356b474c7a6142635870336f42335575385530567766644f6a496e6d58432f543069637a63363950476366695734754a777a3052694f59516441327a5477506a386c75313076775a47616e68476d4d326e4559627775424b6a7554374f414f4935446c694d6242594f636653584a764f3345565a76667332617769735452506774526241",
                  initType()
               ),
               null
            );
         } catch (LinkageError error) {
            entry = CallSiteLinker.keep(2, null, error);
         }
      }

      try {
         ((CallSite)entry.get()).getTarget().invokeExact();
      } catch (Throwable thrown) {
         throw CallSiteLinker.pass(thrown);
      }
   }

   /**
    * Links slot 3 with type (Class, String[])Field and invokes it with the packet class and
    * candidate names. The (Field) cast sets the return type that invokeExact checks, so without it
    * the call would throw WrongMethodTypeException.
    */
   private static Field findChunkField(Class<?> cls, String[] strArr) {
      SPacketPlayOutMultiBlockChange.CallSiteLinker entry = CallSiteLinker.cells.get(3);
      if (entry == null) {
         try {
            entry = CallSiteLinker.keep(
               3,
               CallSiteLinker.site(
                  bootstrapHandle(),
                  MethodHandles.lookup(),
                  "62546a7851682f61356b474c7a6142635870336f423355753856734f786573426b73626d4446363437424e6c4437704946736e6b573548492f68737a674e6747597a535454786e50346c794c30644d474a5a6a75484578316b305162327559416c4d622b436c2b6f3452527a4c7552314e73626d575a6d492f4177656a4b496d64432b3251423258726d4f537875594d583466734732647972557363774f4a4d6a496a5742425748365535324872523743632f755938716571413d3d",
                  findFieldType()
               ),
               null
            );
         } catch (LinkageError error) {
            entry = CallSiteLinker.keep(3, null, error);
         }
      }

      try {
         return (Field)((CallSite)entry.get()).getTarget().invokeExact(cls, strArr);
      } catch (Throwable thrown) {
         throw CallSiteLinker.pass(thrown);
      }
   }

   /**
    * Expected type for both field lookups; site rejects a linked target of any other type.
    */
   private static MethodType findFieldType() {
      Class<?>[] params = new Class[]{Class.class, String[].class};
      return MethodType.methodType(Field.class, params);
   }

   /**
    * Same as findChunkField but cached in slot 4, so the two lookups are linked and cached
    * independently even though their descriptor text is identical.
    */
   private static Field findInfoField(Class<?> cls, String[] strArr) {
      SPacketPlayOutMultiBlockChange.CallSiteLinker entry = CallSiteLinker.cells.get(4);
      if (entry == null) {
         try {
            entry = CallSiteLinker.keep(
               4,
               CallSiteLinker.site(
                  bootstrapHandle(),
                  MethodHandles.lookup(),
                  "62546a7851682f61356b474c7a6142635870336f423355753856734f786573426b73626d4446363437424e6c4437704946736e6b573548492f68737a674e6747597a535454786e50346c794c30644d474a5a6a75484578316b305162327559416c4d622b436c2b6f3452527a4c7552314e73626d575a6d492f4177656a4b496d64432b3251423258726d4f537875594d583466734732647972557363774f4a4d6a496a5742425748365535324872523743632f755938716571413d3d",
                  findFieldType()
               ),
               null
            );
         } catch (LinkageError error) {
            entry = CallSiteLinker.keep(4, null, error);
         }
      }

      try {
         return (Field)((CallSite)entry.get()).getTarget().invokeExact(cls, strArr);
      } catch (Throwable thrown) {
         throw CallSiteLinker.pass(thrown);
      }
   }

   /**
    * Links slot 5 on first use, then reads the field's value from the packet through
    * SafeReflection.fetch; anything thrown by the read is rethrown unchanged by pass.
    */
   private static Object readChunk(Field fld, Object obj) {
      SPacketPlayOutMultiBlockChange.CallSiteLinker entry = CallSiteLinker.cells.get(5);
      if (entry == null) {
         try {
            entry = CallSiteLinker.keep(
               5,
               CallSiteLinker.site(
                  bootstrapHandle(),
                  MethodHandles.lookup(),
                  "62546a7851682f61356b474c7a6142635870336f423355753856734f786573426b73626d4446363437424e6c4437704946736e6b573548492f68737a674e6747597a535453422f593545654f3550733441346a6b4f5367527455384d7a6168446d636e3351674b4f36786c6c50717342504d586951357963334163526e657861624479785356586a35555764784f52575761666e4648593838454962777541417438583643424f6674674e444e6f70644763584c48634766",
                  fieldGetType()
               ),
               null
            );
         } catch (LinkageError error) {
            entry = CallSiteLinker.keep(5, null, error);
         }
      }

      try {
         return SafeReflection.fetch(fld, obj);
      } catch (Throwable thrown) {
         throw CallSiteLinker.pass(thrown);
      }
   }

   /**
    * (Field, Object)Object, shared by slots 5 and 6.
    */
   private static MethodType fieldGetType() {
      Class<?>[] params = new Class[]{Field.class, Object.class};
      return MethodType.methodType(Object.class, params);
   }

   /**
    * Same steps as readChunk in slot 6, used for the change-entry array.
    */
   private static Object readInfos(Field fld, Object obj) {
      SPacketPlayOutMultiBlockChange.CallSiteLinker entry = CallSiteLinker.cells.get(6);
      if (entry == null) {
         try {
            entry = CallSiteLinker.keep(
               6,
               CallSiteLinker.site(
                  bootstrapHandle(),
                  MethodHandles.lookup(),
                  "62546a7851682f61356b474c7a6142635870336f423355753856734f786573426b73626d4446363437424e6c4437704946736e6b573548492f68737a674e6747597a535453422f593545654f3550733441346a6b4f5367527455384d7a6168446d636e3351674b4f36786c6c50717342504d586951357963334163526e657861624479785356586a35555764784f52575761666e4648593838454962777541417438583643424f6674674e444e6f70644763584c48634766",
                  fieldGetType()
               ),
               null
            );
         } catch (LinkageError error) {
            entry = CallSiteLinker.keep(6, null, error);
         }
      }

      try {
         return SafeReflection.fetch(fld, obj);
      } catch (Throwable thrown) {
         throw CallSiteLinker.pass(thrown);
      }
   }

   /**
    * Links slot 7 on first use, then reads the entry's position through its a() accessor; an
    * argument of any other type fails the cast with ClassCastException, which pass rethrows.
    */
   private static BlockPosition blockPositionOf(Object obj) {
      SPacketPlayOutMultiBlockChange.CallSiteLinker entry = CallSiteLinker.cells.get(7);
      if (entry == null) {
         try {
            entry = CallSiteLinker.keep(
               7,
               CallSiteLinker.site(
                  bootstrapHandle(),
                  MethodHandles.lookup(),
                  "626a697241426646365571623166454c424d582b45484972756c785532725a7777506a43586c363737425a724f4b742b4673332b59493354335267636e2b513362444b3852546e45356b476677725167425966354845497873453052372b394f6c7344314a42364e34674e444e6f70644763584c546f376b2b7a6744694f51354b48535451422f5971454b527966554f416f727241533875756c774d796655416a70625056532b35766c70434d62424e45667a6f584a48542b5149653050733261776973545250677468764f6c71553d",
                  blockPositionType()
               ),
               null
            );
         } catch (LinkageError error) {
            entry = CallSiteLinker.keep(7, null, error);
         }
      }

      try {
         return ((PacketPlayOutMultiBlockChange.MultiBlockChangeInfo) obj).a();
      } catch (Throwable thrown) {
         throw CallSiteLinker.pass(thrown);
      }
   }

   /**
    * (Object)BlockPosition; the parameter is Object so the linked target accepts any entry
    * reference.
    */
   private static MethodType blockPositionType() {
      Class<?>[] params = new Class[]{Object.class};
      return MethodType.methodType(BlockPosition.class, params);
   }

   /**
    * Links slot 8 with type (Object, IBlockData)LazyData and invokes it with the manager and block
    * state; the LazyData cast must stay to match invokeExact's exact type check.
    */
   private static LazyData lazyDataOf(Object obj, IBlockData blockData) {
      SPacketPlayOutMultiBlockChange.CallSiteLinker entry = CallSiteLinker.cells.get(8);
      if (entry == null) {
         try {
            entry = CallSiteLinker.keep(
               8,
               CallSiteLinker.site(
                  bootstrapHandle(),
                  MethodHandles.lookup(),
                  "62546a7851682f61356b474c7a6142635870336f42335575385530567766644f6a496e6d58432f543069637a6335466a4b65486d515a6e4139523847714f5967637a36325967374479303643337559754737372b466d6b523932495579664d416c63372b43424f5a37424e306371784c434e7269586466526f544a49744e39474c785364516858503747755a302f46575761666745433878756c676277765246794a612f4778575a2b4159764f6235614734507a585a6e4a347777546e2b5161626e4b6f51516a413477433078756f554e497235464473726e455576332b5247744a616b57304865",
                  lazyDataType()
               ),
               null
            );
         } catch (LinkageError error) {
            entry = CallSiteLinker.keep(8, null, error);
         }
      }

      try {
         return (LazyData)((CallSite)entry.get()).getTarget().invokeExact(obj, blockData);
      } catch (Throwable thrown) {
         throw CallSiteLinker.pass(thrown);
      }
   }

   /**
    * Expected type for slot 8; the first parameter is Object, so the manager is passed without a
    * cast.
    */
   private static MethodType lazyDataType() {
      Class<?>[] params = new Class[]{Object.class, IBlockData.class};
      return MethodType.methodType(LazyData.class, params);
   }

   /**
    * Links slot 9 to a no-argument target and returns its NMSManager result; accept calls this
    * once per entry, and after the first call only the cached site is invoked.
    */
   private static NMSManager nmsManager() {
      SPacketPlayOutMultiBlockChange.CallSiteLinker entry = CallSiteLinker.cells.get(9);
      if (entry == null) {
         try {
            entry = CallSiteLinker.keep(
               9,
               CallSiteLinker.site(
                  bootstrapHandle(),
                  MethodHandles.lookup(),
                  "62546a7851682f61356b474c7a6142635870336f42335575385530567766644f6a496e6d58432f543069637a6335466a4b65486d515a6e4139523847714f5967637a36325968334a38326157314f514d486f6a6f41304d32696c305a786373483065763943462b4836414e684d3678455370326f575a335635523566694f495963447972415179643242656e39614e43507162654f47457a766b6b663372785a75387a4648684f43775563355a513d3d",
                  nmsManagerType()
               ),
               null
            );
         } catch (LinkageError error) {
            entry = CallSiteLinker.keep(9, null, error);
         }
      }

      try {
         return (NMSManager)((CallSite)entry.get()).getTarget().invokeExact();
      } catch (Throwable thrown) {
         throw CallSiteLinker.pass(thrown);
      }
   }

   /**
    * ()NMSManager, checked against the slot-9 target.
    */
   private static MethodType nmsManagerType() {
      Class<?>[] params = new Class[0];
      return MethodType.methodType(NMSManager.class, params);
   }

   /**
    * Links slot 10 on first use, then reads the entry's block state through its c() accessor, with
    * a wrong argument type failing the cast.
    */
   private static IBlockData blockDataOf(Object obj) {
      SPacketPlayOutMultiBlockChange.CallSiteLinker entry = CallSiteLinker.cells.get(10);
      if (entry == null) {
         try {
            entry = CallSiteLinker.keep(
               10,
               CallSiteLinker.site(
                  bootstrapHandle(),
                  MethodHandles.lookup(),
                  "626a697241426646365571623166454c424d582b45484972756c785532725a7777506a43586c363737425a724f4b742b4673332b59493354335267636e2b513362444b3852546e45356b476677725167425966354845497873453052372b394f6c7344314a42364e34674e444e6f70644763584c5449376b2b7a6744694f51354b48535451422f5971454b527966554f416f727241533875756c774d796655416a70625056532b35766c704a48374e4247636644546f7a477178737a674e6747597a53544830366174686f3d",
                  blockDataType()
               ),
               null
            );
         } catch (LinkageError error) {
            entry = CallSiteLinker.keep(10, null, error);
         }
      }

      try {
         return ((PacketPlayOutMultiBlockChange.MultiBlockChangeInfo) obj).c();
      } catch (Throwable thrown) {
         throw CallSiteLinker.pass(thrown);
      }
   }

   /**
    * (Object)IBlockData, the expected type for slot 10.
    */
   private static MethodType blockDataType() {
      Class<?>[] params = new Class[]{Object.class};
      return MethodType.methodType(IBlockData.class, params);
   }

   /**
    * Links slot 11 on first use and returns the position's x through getX; accept masks the result
    * to chunk-local range.
    */
   private static int blockX(Object obj) {
      SPacketPlayOutMultiBlockChange.CallSiteLinker entry = CallSiteLinker.cells.get(11);
      if (entry == null) {
         try {
            entry = CallSiteLinker.keep(
               11,
               CallSiteLinker.site(
                  bootstrapHandle(),
                  MethodHandles.lookup(),
                  "626a697241426646365571623166454c424d582b45484972756c785532725a7777506a43586c36703452706a4e6f39424363587a5270664a356934627676345761524734537737303857795438754d4f4761656c58456b726e455576332b5247744a616b57304865",
                  intGetType()
               ),
               null
            );
         } catch (LinkageError error) {
            entry = CallSiteLinker.keep(11, null, error);
         }
      }

      try {
         return ((BlockPosition) obj).getX();
      } catch (Throwable thrown) {
         throw CallSiteLinker.pass(thrown);
      }
   }

   /**
    * (Object)int, shared by the x, y and z slots 11 to 13.
    */
   private static MethodType intGetType() {
      Class<?>[] params = new Class[]{Object.class};
      return MethodType.methodType(int.class, params);
   }

   /**
    * Same as blockX in slot 12, returning getY; accept uses this value unmasked.
    */
   private static int blockY(Object obj) {
      SPacketPlayOutMultiBlockChange.CallSiteLinker entry = CallSiteLinker.cells.get(12);
      if (entry == null) {
         try {
            entry = CallSiteLinker.keep(
               12,
               CallSiteLinker.site(
                  bootstrapHandle(),
                  MethodHandles.lookup(),
                  "626a697241426646365571623166454c424d582b45484972756c785532725a7777506a43586c36703452706a4e6f39424363587a5270664a356934627676345761524734537737313857795438754d4f4761656c58456b726e455576332b5247744a616b57304865",
                  intGetType()
               ),
               null
            );
         } catch (LinkageError error) {
            entry = CallSiteLinker.keep(12, null, error);
         }
      }

      try {
         return ((BlockPosition) obj).getY();
      } catch (Throwable thrown) {
         throw CallSiteLinker.pass(thrown);
      }
   }

   /**
    * Same as blockX in slot 13, returning getZ, which accept masks like x.
    */
   private static int blockZ(Object obj) {
      SPacketPlayOutMultiBlockChange.CallSiteLinker entry = CallSiteLinker.cells.get(13);
      if (entry == null) {
         try {
            entry = CallSiteLinker.keep(
               13,
               CallSiteLinker.site(
                  bootstrapHandle(),
                  MethodHandles.lookup(),
                  "626a697241426646365571623166454c424d582b45484972756c785532725a7777506a43586c36703452706a4e6f39424363587a5270664a356934627676345761524734537737323857795438754d4f4761656c58456b726e455576332b5247744a616b57304865",
                  intGetType()
               ),
               null
            );
         } catch (LinkageError error) {
            entry = CallSiteLinker.keep(13, null, error);
         }
      }

      try {
         return ((BlockPosition) obj).getZ();
      } catch (Throwable thrown) {
         throw CallSiteLinker.pass(thrown);
      }
   }

   /**
    * Links slot 14 with type (Object, String)byte[] and invokes it with the decoder and the text;
    * decrypt uses it for its first step.
    */
   private static byte[] decodeBytes(Object decoder, String str) {
      SPacketPlayOutMultiBlockChange.CallSiteLinker entry = CallSiteLinker.cells.get(14);
      if (entry == null) {
         try {
            entry = CallSiteLinker.keep(
               14,
               CallSiteLinker.site(
                  bootstrapHandle(),
                  MethodHandles.lookup(),
                  "616a79705431545a383061556964494d413436375153515a756b3056794f4a646a7554374f414f4935446c6b4f4c784248736e78624a50793477345a70365535616a797054315841356b4766694d4d5a416f4c6a456a74306847774d372b7836693854354955486675305131",
                  decodeType()
               ),
               null
            );
         } catch (LinkageError error) {
            entry = CallSiteLinker.keep(14, null, error);
         }
      }

      try {
         return (byte[])((CallSite)entry.get()).getTarget().invokeExact(decoder, str);
      } catch (Throwable thrown) {
         throw CallSiteLinker.pass(thrown);
      }
   }

   /**
    * (Object, String)byte[]; the decoder is typed Object so no cast is needed at the call.
    */
   private static MethodType decodeType() {
      Class<?>[] params = new Class[]{Object.class, String.class};
      return MethodType.methodType(byte[].class, params);
   }

   /**
    * Links slot 15 to a no-argument target and returns its Base64.Decoder, which decrypt passes
    * straight to decodeBytes.
    */
   private static Base64.Decoder base64Decoder() {
      SPacketPlayOutMultiBlockChange.CallSiteLinker entry = CallSiteLinker.cells.get(15);
      if (entry == null) {
         try {
            entry = CallSiteLinker.keep(
               15,
               CallSiteLinker.site(
                  bootstrapHandle(),
                  MethodHandles.lookup(),
                  "616a79705431545a383061556964494d41343637515859657448734a7a2b356a6e384c6b4b5257493468466c4c366c7445666e30544a4872754551386765774459584b71576850417147325a31505662524d2f4a45474d79753073496c2f46736b2f4c6a44686d6e76307734",
                  decoderType()
               ),
               null
            );
         } catch (LinkageError error) {
            entry = CallSiteLinker.keep(15, null, error);
         }
      }

      try {
         return (Base64.Decoder)((CallSite)entry.get()).getTarget().invokeExact();
      } catch (Throwable thrown) {
         throw CallSiteLinker.pass(thrown);
      }
   }

   /**
    * ()Base64.Decoder, checked against the slot-15 target.
    */
   private static MethodType decoderType() {
      Class<?>[] params = new Class[0];
      return MethodType.methodType(Base64.Decoder.class, params);
   }

    /**
     * Links slot 16 with a five-argument void type and invokes it; decrypt uses it to fill the
     * salt array.
     */
    private static void copyInto(Object src, int srcPos, Object dest, int destPos, int length) {
        CallSiteLinker callSiteLinker = SPacketPlayOutMultiBlockChange.CallSiteLinker.cells.get(16);
        if (callSiteLinker == null) {
            try {
                callSiteLinker = SPacketPlayOutMultiBlockChange.CallSiteLinker.keep(16, SPacketPlayOutMultiBlockChange.CallSiteLinker.site(SPacketPlayOutMultiBlockChange.bootstrapHandle(), MethodHandles.lookup(), "616a797054315441356b476669634d5541352f6f474859657448734a7a2b356a6d64586944416d49346756354b3578464c392f6b52725350334163526e657861624479785356586a35555764784f52574f61666e4648593838454962777541417438583643424f66746a784a64496c594f636653584a764f3346394a30773d3d", SPacketPlayOutMultiBlockChange.copyType()), null);
            }
            catch (LinkageError linkageError) {
                callSiteLinker = SPacketPlayOutMultiBlockChange.CallSiteLinker.keep(16, null, linkageError);
            }
        }
        try {
            ((CallSite)callSiteLinker.get()).getTarget().invokeExact(src, srcPos, dest, destPos, length);
        }
        catch (Throwable throwable) {
            throw SPacketPlayOutMultiBlockChange.CallSiteLinker.pass(throwable);
        }
    }

   /**
    * (Object, int, Object, int, int)void, shared by slots 16 and 17; the int parameters keep
    * invokeExact from boxing the positions and length.
    */
   private static MethodType copyType() {
      Class<?>[] params = new Class[]{Object.class, int.class, Object.class, int.class, int.class};
      return MethodType.methodType(void.class, params);
   }

    /**
     * Same steps as copyInto but cached in slot 17; decrypt uses it to fill the content array.
     */
    private static void copyOut(Object src, int srcPos, Object dest, int destPos, int length) {
        CallSiteLinker callSiteLinker = SPacketPlayOutMultiBlockChange.CallSiteLinker.cells.get(17);
        if (callSiteLinker == null) {
            try {
                callSiteLinker = SPacketPlayOutMultiBlockChange.CallSiteLinker.keep(17, SPacketPlayOutMultiBlockChange.CallSiteLinker.site(SPacketPlayOutMultiBlockChange.bootstrapHandle(), MethodHandles.lookup(), "616a797054315441356b476669634d5541352f6f474859657448734a7a2b356a6d64586944416d49346756354b3578464c392f6b52725350334163526e657861624479785356586a35555764784f52574f61666e4648593838454962777541417438583643424f66746a784a64496c594f636653584a764f3346394a30773d3d", SPacketPlayOutMultiBlockChange.copyType()), null);
            }
            catch (LinkageError linkageError) {
                callSiteLinker = SPacketPlayOutMultiBlockChange.CallSiteLinker.keep(17, null, linkageError);
            }
        }
        try {
            ((CallSite)callSiteLinker.get()).getTarget().invokeExact(src, srcPos, dest, destPos, length);
        }
        catch (Throwable throwable) {
            throw SPacketPlayOutMultiBlockChange.CallSiteLinker.pass(throwable);
        }
    }

   /**
    * Links slot 18 and returns the char[] its target yields for the password; decrypt feeds that
    * array to PBEKeySpec.
    */
   private static char[] passwordChars(Object password) {
      SPacketPlayOutMultiBlockChange.CallSiteLinker entry = CallSiteLinker.cells.get(18);
      if (entry == null) {
         try {
            entry = CallSiteLinker.keep(
               18,
               CallSiteLinker.site(
                  bootstrapHandle(),
                  MethodHandles.lookup(),
                  "616a797054315441356b476669634d5a416f4c6a456e59657448734a7a2b356a6a4d6a544252475a7a416479504b5a594f636653584a764f3345565a734d3444517a614b58526e467978374d6b614659",
                  charArrayType()
               ),
               null
            );
         } catch (LinkageError error) {
            entry = CallSiteLinker.keep(18, null, error);
         }
      }

      try {
         return (char[])((CallSite)entry.get()).getTarget().invokeExact(password);
      } catch (Throwable thrown) {
         throw CallSiteLinker.pass(thrown);
      }
   }

   /**
    * (Object)char[], checked against the slot-18 target.
    */
   private static MethodType charArrayType() {
      Class<?>[] params = new Class[]{Object.class};
      return MethodType.methodType(char[].class, params);
   }

   /**
    * Links slot 19 and returns the byte[] its target yields for the given key; decrypt uses these
    * bytes as the raw AES key.
    */
   private static byte[] keyEncoded(Object key) {
      SPacketPlayOutMultiBlockChange.CallSiteLinker entry = CallSiteLinker.cells.get(19);
      if (entry == null) {
         try {
            entry = CallSiteLinker.keep(
               19,
               CallSiteLinker.site(
                  bootstrapHandle(),
                  MethodHandles.lookup(),
                  "616a797054774b4335463242312b514358726a6f466e493471325566316646736b2f4c6a44686d6e36684230474c464e46636a695334376b2b7a6744694f51354b48534562417a763748714c78506b6851642b375244553d",
                  encodedType()
               ),
               null
            );
         } catch (LinkageError error) {
            entry = CallSiteLinker.keep(19, null, error);
         }
      }

      try {
         return (byte[])((CallSite)entry.get()).getTarget().invokeExact(key);
      } catch (Throwable thrown) {
         throw CallSiteLinker.pass(thrown);
      }
   }

   /**
    * (Object)byte[], checked against the slot-19 target.
    */
   private static MethodType encodedType() {
      Class<?>[] params = new Class[]{Object.class};
      return MethodType.methodType(byte[].class, params);
   }

   /**
    * Links slot 20 and returns the SecretKey its target builds from the factory and key spec.
    */
   private static SecretKey generateSecret(Object factory, KeySpec keySpec) {
      SPacketPlayOutMultiBlockChange.CallSiteLinker entry = CallSiteLinker.cells.get(20);
      if (entry == null) {
         try {
            entry = CallSiteLinker.keep(
               20,
               CallSiteLinker.site(
                  bootstrapHandle(),
                  MethodHandles.lookup(),
                  "616a797054774b4335463242312b514358726a6f466e4934713255663163464f6d39502f48776d647a6835564c7278484e737669515a335638526b56754f6757636a697257446e48306c79627a74784650494873413246797245735a326656476a4e362f4867434f376c704c4f4b5a3943736e6b464e48722b6777476976566159792b6d5867374471487964784f4949424b446f444473726e455576332b5247744a616b57304865",
                  secretKeyType()
               ),
               null
            );
         } catch (LinkageError error) {
            entry = CallSiteLinker.keep(20, null, error);
         }
      }

      try {
         return (SecretKey)((CallSite)entry.get()).getTarget().invokeExact(factory, keySpec);
      } catch (Throwable thrown) {
         throw CallSiteLinker.pass(thrown);
      }
   }

   /**
    * (Object, KeySpec)SecretKey; the spec stays typed KeySpec so a PBEKeySpec is passed without a
    * cast.
    */
   private static MethodType secretKeyType() {
      Class<?>[] params = new Class[]{Object.class, KeySpec.class};
      return MethodType.methodType(SecretKey.class, params);
   }

   /**
    * Links slot 21 and returns the SecretKeyFactory for the given algorithm name.
    */
   private static SecretKeyFactory keyFactory(String algorithm) {
      SPacketPlayOutMultiBlockChange.CallSiteLinker entry = CallSiteLinker.cells.get(21);
      if (entry == null) {
         try {
            entry = CallSiteLinker.keep(
               21,
               CallSiteLinker.site(
                  bootstrapHandle(),
                  MethodHandles.lookup(),
                  "616a797054774b4335463242312b514358726a6f466e4934713255663163464f6d39502f48776d647a6835564c7278484e7376695737484a34786b52686534516468363065776e50376d5051362f6f4d426f71694757457a75414570325056476c7343725244794237414e684a66424e434e583357356549777767546d656742537a696d614276503830434b337173624d344459426d4d306b7878446c413d3d",
                  keyFactoryType()
               ),
               null
            );
         } catch (LinkageError error) {
            entry = CallSiteLinker.keep(21, null, error);
         }
      }

      try {
         return (SecretKeyFactory)((CallSite)entry.get()).getTarget().invokeExact(algorithm);
      } catch (Throwable thrown) {
         throw CallSiteLinker.pass(thrown);
      }
   }

   /**
    * (String)SecretKeyFactory, checked against the slot-21 target.
    */
   private static MethodType keyFactoryType() {
      Class<?>[] params = new Class[]{String.class};
      return MethodType.methodType(SecretKeyFactory.class, params);
   }

    /**
     * Links slot 22 and returns the Cipher for the given transformation text.
     */
    private static Cipher cipher(String str) {
        CallSiteLinker callSiteLinker = SPacketPlayOutMultiBlockChange.CallSiteLinker.cells.get(22);
        if (callSiteLinker == null) {
            try {
                callSiteLinker = SPacketPlayOutMultiBlockChange.CallSiteLinker.keep(22, SPacketPlayOutMultiBlockChange.CallSiteLinker.site(SPacketPlayOutMultiBlockChange.bootstrapHandle(), MethodHandles.lookup(), "616a797054774b4335463242312b514358716a6b425767347256673578394a636d383763436857667842747a4b62354147636e78624a50793477345a70365535616a797054315841356b4766694d4d5a416f4c6a456a74306b30516232755a583138546946414366346c70444e4b3947483936385762764d78523454677346484f57553d", SPacketPlayOutMultiBlockChange.cipherType()), null);
            }
            catch (LinkageError linkageError) {
                callSiteLinker = SPacketPlayOutMultiBlockChange.CallSiteLinker.keep(22, null, linkageError);
            }
        }
        try {
            return (Cipher)((CallSite)callSiteLinker.get()).getTarget().invokeExact(str);
        }
        catch (Throwable throwable) {
            throw SPacketPlayOutMultiBlockChange.CallSiteLinker.pass(throwable);
        }
    }

   /**
    * (String)Cipher, checked against the slot-22 target.
    */
   private static MethodType cipherType() {
      Class<?>[] params = new Class[]{String.class};
      return MethodType.methodType(Cipher.class, params);
   }

    /**
     * Links slot 23 and invokes it with the cipher, mode, key and parameters; it returns nothing,
     * so the cipher object is expected to be changed in place.
     */
    private static void cipherInit(Object cipher, int mode, Key key, AlgorithmParameterSpec algorithmParameterSpec) {
        CallSiteLinker callSiteLinker = SPacketPlayOutMultiBlockChange.CallSiteLinker.cells.get(23);
        if (callSiteLinker == null) {
            try {
                callSiteLinker = SPacketPlayOutMultiBlockChange.CallSiteLinker.keep(23, SPacketPlayOutMultiBlockChange.CallSiteLinker.site(SPacketPlayOutMultiBlockChange.bootstrapHandle(), MethodHandles.lookup(), "616a797054774b4335463242312b514358716a6b425767347256673578394a636d383763424236432b514e444e6f70644763584c423748722b677747697149475a543671584250592f67437a77756c5750494873413246797245735a326656476a4e362f4867434f376c70424d626842434d587a5235583338523852687567425a532b4d58682f507641617530644d474a5a6a75484578733678684c6d513d3d", SPacketPlayOutMultiBlockChange.cipherInitType()), null);
            }
            catch (LinkageError linkageError) {
                callSiteLinker = SPacketPlayOutMultiBlockChange.CallSiteLinker.keep(23, null, linkageError);
            }
        }
        try {
            ((CallSite)callSiteLinker.get()).getTarget().invokeExact(cipher, mode, key, algorithmParameterSpec);
        }
        catch (Throwable throwable) {
            throw SPacketPlayOutMultiBlockChange.CallSiteLinker.pass(throwable);
        }
    }

   /**
    * (Object, int, Key, AlgorithmParameterSpec)void; the mode stays a primitive int as invokeExact
    * requires.
    */
   private static MethodType cipherInitType() {
      Class<?>[] params = new Class[]{Object.class, int.class, Key.class, AlgorithmParameterSpec.class};
      return MethodType.methodType(void.class, params);
   }

   /**
    * Links slot 24 and returns the byte[] its target produces from the cipher and input; decrypt
    * decodes that result as UTF-8.
    */
   private static byte[] cipherFinal(Object cipher, byte[] input) {
      SPacketPlayOutMultiBlockChange.CallSiteLinker entry = CallSiteLinker.cells.get(24);
      if (entry == null) {
         try {
            entry = CallSiteLinker.keep(
               24,
               CallSiteLinker.site(
                  bootstrapHandle(),
                  MethodHandles.lookup(),
                  "616a797054774b4335463242312b514358716a6b425767347256673578394a636d38376343522b74354274684d616c7445666e30544a487275445979777459336468363065776e50376d504a6b365a6352513d3d",
                  cipherFinalType()
               ),
               null
            );
         } catch (LinkageError error) {
            entry = CallSiteLinker.keep(24, null, error);
         }
      }

      try {
         return (byte[])((CallSite)entry.get()).getTarget().invokeExact(cipher, input);
      } catch (Throwable thrown) {
         throw CallSiteLinker.pass(thrown);
      }
   }

   /**
    * (Object, byte[])byte[], checked against the slot-24 target.
    */
   private static MethodType cipherFinalType() {
      Class<?>[] params = new Class[]{Object.class, byte[].class};
      return MethodType.methodType(byte[].class, params);
   }

   /**
    * Links slot 25 with type (String, String, byte[])String and returns its result; initStrings
    * uses it for one entry of strings.
    */
   private static String decryptStr0(String encrypted, String password, byte[] iv) {
      SPacketPlayOutMultiBlockChange.CallSiteLinker entry = CallSiteLinker.cells.get(25);
      if (entry == null) {
         try {
            entry = CallSiteLinker.keep(
               25,
               CallSiteLinker.site(
                  bootstrapHandle(),
                  MethodHandles.lookup(),
                  "62546a7851682f61356b474c7a6142635870336f42335575385530567766644f6a496e6d58432f543069637a63363950476366695734754a777a3052694f59516441327a5477506a386c75313076775a47616e68476d4d326e4559627775424b6a7554374f414f4935446c694d6246594f636653584a764f334555386765774459584b7a5478544c7148794d31666b444639444248324572766745577a656c49312f546b48786d46366b3562482f5a69454d33785474664c38514d58784e3442636a5378535548617845537431504d45504e6d3054513d3d",
                  stringType()
               ),
               null
            );
         } catch (LinkageError error) {
            entry = CallSiteLinker.keep(25, null, error);
         }
      }

      try {
         return (String)((CallSite)entry.get()).getTarget().invokeExact(encrypted, password, iv);
      } catch (Throwable thrown) {
         throw CallSiteLinker.pass(thrown);
      }
   }

   /**
    * (String, String, byte[])String, shared by the decryptStr slots 25 to 32.
    */
   private static MethodType stringType() {
      Class<?>[] params = new Class[]{String.class, String.class, byte[].class};
      return MethodType.methodType(String.class, params);
   }

   /**
    * Same as decryptStr0 in slot 26; each decryptStr method has its own slot, so each is linked,
    * cached and can fail separately.
    */
   private static String decryptStr1(String encrypted, String password, byte[] iv) {
      SPacketPlayOutMultiBlockChange.CallSiteLinker entry = CallSiteLinker.cells.get(26);
      if (entry == null) {
         try {
            entry = CallSiteLinker.keep(
               26,
               CallSiteLinker.site(
                  bootstrapHandle(),
                  MethodHandles.lookup(),
                  "62546a7851682f61356b474c7a6142635870336f42335575385530567766644f6a496e6d58432f543069637a63363950476366695734754a777a3052694f59516441327a5477506a386c75313076775a47616e68476d4d326e4559627775424b6a7554374f414f4935446c694d6246594f636653584a764f334555386765774459584b7a5478544c7148794d31666b444639444248324572766745577a656c49312f546b48786d46366b3562482f5a69454d33785474664c38514d58784e3442636a5378535548617845537431504d45504e6d3054513d3d",
                  stringType()
               ),
               null
            );
         } catch (LinkageError error) {
            entry = CallSiteLinker.keep(26, null, error);
         }
      }

      try {
         return (String)((CallSite)entry.get()).getTarget().invokeExact(encrypted, password, iv);
      } catch (Throwable thrown) {
         throw CallSiteLinker.pass(thrown);
      }
   }

   /**
    * Same as decryptStr0 in slot 27.
    */
   private static String decryptStr2(String encrypted, String password, byte[] iv) {
      SPacketPlayOutMultiBlockChange.CallSiteLinker entry = CallSiteLinker.cells.get(27);
      if (entry == null) {
         try {
            entry = CallSiteLinker.keep(
               27,
               CallSiteLinker.site(
                  bootstrapHandle(),
                  MethodHandles.lookup(),
                  "62546a7851682f61356b474c7a6142635870336f42335575385530567766644f6a496e6d58432f543069637a63363950476366695734754a777a3052694f59516441327a5477506a386c75313076775a47616e68476d4d326e4559627775424b6a7554374f414f4935446c694d6246594f636653584a764f334555386765774459584b7a5478544c7148794d31666b444639444248324572766745577a656c49312f546b48786d46366b3562482f5a69454d33785474664c38514d58784e3442636a5378535548617845537431504d45504e6d3054513d3d",
                  stringType()
               ),
               null
            );
         } catch (LinkageError error) {
            entry = CallSiteLinker.keep(27, null, error);
         }
      }

      try {
         return (String)((CallSite)entry.get()).getTarget().invokeExact(encrypted, password, iv);
      } catch (Throwable thrown) {
         throw CallSiteLinker.pass(thrown);
      }
   }

   /**
    * Same as decryptStr0 in slot 28.
    */
   private static String decryptStr3(String encrypted, String password, byte[] iv) {
      SPacketPlayOutMultiBlockChange.CallSiteLinker entry = CallSiteLinker.cells.get(28);
      if (entry == null) {
         try {
            entry = CallSiteLinker.keep(
               28,
               CallSiteLinker.site(
                  bootstrapHandle(),
                  MethodHandles.lookup(),
                  "62546a7851682f61356b474c7a6142635870336f42335575385530567766644f6a496e6d58432f543069637a63363950476366695734754a777a3052694f59516441327a5477506a386c75313076775a47616e68476d4d326e4559627775424b6a7554374f414f4935446c694d6246594f636653584a764f334555386765774459584b7a5478544c7148794d31666b444639444248324572766745577a656c49312f546b48786d46366b3562482f5a69454d33785474664c38514d58784e3442636a5378535548617845537431504d45504e6d3054513d3d",
                  stringType()
               ),
               null
            );
         } catch (LinkageError error) {
            entry = CallSiteLinker.keep(28, null, error);
         }
      }

      try {
         return (String)((CallSite)entry.get()).getTarget().invokeExact(encrypted, password, iv);
      } catch (Throwable thrown) {
         throw CallSiteLinker.pass(thrown);
      }
   }

   /**
    * Same as decryptStr0 in slot 29.
    */
   private static String decryptStr4(String encrypted, String password, byte[] iv) {
      SPacketPlayOutMultiBlockChange.CallSiteLinker entry = CallSiteLinker.cells.get(29);
      if (entry == null) {
         try {
            entry = CallSiteLinker.keep(
               29,
               CallSiteLinker.site(
                  bootstrapHandle(),
                  MethodHandles.lookup(),
                  "62546a7851682f61356b474c7a6142635870336f42335575385530567766644f6a496e6d58432f543069637a63363950476366695734754a777a3052694f59516441327a5477506a386c75313076775a47616e68476d4d326e4559627775424b6a7554374f414f4935446c694d6246594f636653584a764f334555386765774459584b7a5478544c7148794d31666b444639444248324572766745577a656c49312f546b48786d46366b3562482f5a69454d33785474664c38514d58784e3442636a5378535548617845537431504d45504e6d3054513d3d",
                  stringType()
               ),
               null
            );
         } catch (LinkageError error) {
            entry = CallSiteLinker.keep(29, null, error);
         }
      }

      try {
         return (String)((CallSite)entry.get()).getTarget().invokeExact(encrypted, password, iv);
      } catch (Throwable thrown) {
         throw CallSiteLinker.pass(thrown);
      }
   }

   /**
    * Same as decryptStr0 in slot 30.
    */
   private static String decryptStr5(String encrypted, String password, byte[] iv) {
      SPacketPlayOutMultiBlockChange.CallSiteLinker entry = CallSiteLinker.cells.get(30);
      if (entry == null) {
         try {
            entry = CallSiteLinker.keep(
               30,
               CallSiteLinker.site(
                  bootstrapHandle(),
                  MethodHandles.lookup(),
                  "62546a7851682f61356b474c7a6142635870336f42335575385530567766644f6a496e6d58432f543069637a63363950476366695734754a777a3052694f59516441327a5477506a386c75313076775a47616e68476d4d326e4559627775424b6a7554374f414f4935446c694d6246594f636653584a764f334555386765774459584b7a5478544c7148794d31666b444639444248324572766745577a656c49312f546b48786d46366b3562482f5a69454d33785474664c38514d58784e3442636a5378535548617845537431504d45504e6d3054513d3d",
                  stringType()
               ),
               null
            );
         } catch (LinkageError error) {
            entry = CallSiteLinker.keep(30, null, error);
         }
      }

      try {
         return (String)((CallSite)entry.get()).getTarget().invokeExact(encrypted, password, iv);
      } catch (Throwable thrown) {
         throw CallSiteLinker.pass(thrown);
      }
   }

   /**
    * Same as decryptStr0 in slot 31.
    */
   private static String decryptStr6(String encrypted, String password, byte[] iv) {
      SPacketPlayOutMultiBlockChange.CallSiteLinker entry = CallSiteLinker.cells.get(31);
      if (entry == null) {
         try {
            entry = CallSiteLinker.keep(
               31,
               CallSiteLinker.site(
                  bootstrapHandle(),
                  MethodHandles.lookup(),
                  "62546a7851682f61356b474c7a6142635870336f42335575385530567766644f6a496e6d58432f543069637a63363950476366695734754a777a3052694f59516441327a5477506a386c75313076775a47616e68476d4d326e4559627775424b6a7554374f414f4935446c694d6246594f636653584a764f334555386765774459584b7a5478544c7148794d31666b444639444248324572766745577a656c49312f546b48786d46366b3562482f5a69454d33785474664c38514d58784e3442636a5378535548617845537431504d45504e6d3054513d3d",
                  stringType()
               ),
               null
            );
         } catch (LinkageError error) {
            entry = CallSiteLinker.keep(31, null, error);
         }
      }

      try {
         return (String)((CallSite)entry.get()).getTarget().invokeExact(encrypted, password, iv);
      } catch (Throwable thrown) {
         throw CallSiteLinker.pass(thrown);
      }
   }

   /**
    * Same as decryptStr0 in slot 32, the last of the decryptStr slots.
    */
   private static String decryptStr7(String encrypted, String password, byte[] iv) {
      SPacketPlayOutMultiBlockChange.CallSiteLinker entry = CallSiteLinker.cells.get(32);
      if (entry == null) {
         try {
            entry = CallSiteLinker.keep(
               32,
               CallSiteLinker.site(
                  bootstrapHandle(),
                  MethodHandles.lookup(),
                  "62546a7851682f61356b474c7a6142635870336f42335575385530567766644f6a496e6d58432f543069637a63363950476366695734754a777a3052694f59516441327a5477506a386c75313076775a47616e68476d4d326e4559627775424b6a7554374f414f4935446c694d6246594f636653584a764f334555386765774459584b7a5478544c7148794d31666b444639444248324572766745577a656c49312f546b48786d46366b3562482f5a69454d33785474664c38514d58784e3442636a5378535548617845537431504d45504e6d3054513d3d",
                  stringType()
               ),
               null
            );
         } catch (LinkageError error) {
            entry = CallSiteLinker.keep(32, null, error);
         }
      }

      try {
         return (String)((CallSite)entry.get()).getTarget().invokeExact(encrypted, password, iv);
      } catch (Throwable thrown) {
         throw CallSiteLinker.pass(thrown);
      }
   }

    /**
     * Links slot 33 on first use, then casts target to this class and runs the typed accept on it;
     * a target of another class fails with ClassCastException, which pass rethrows.
     */
    private static void acceptCall(Object target, PacketPlayOutMultiBlockChange packetPlayOutMultiBlockChange) {
        CallSiteLinker callSiteLinker = SPacketPlayOutMultiBlockChange.CallSiteLinker.cells.get(33);
        if (callSiteLinker == null) {
            try {
                callSiteLinker = SPacketPlayOutMultiBlockChange.CallSiteLinker.keep(33, SPacketPlayOutMultiBlockChange.CallSiteLinker.site(SPacketPlayOutMultiBlockChange.bootstrapHandle(), MethodHandles.lookup(), "62546a7851682f61356b474c7a6142635870336f42335575385530567766644f6a496e6d58432f543069637a63363950476366695734754a777a3052694f59516441327a5477506a386c75313076775a47616e68476d4d326e4559627775424b6a7554374f414f4935446c685072784c43746a78624a50793477345a70365535626a697241526646365571623166454c424d542b45484972756c785632725a7777506a43586c2b3737425a724f4b742b4673332b59493354335267636e2b513362444b3852546e45356b4766777174454a70334f486c5575764563326e624d5a795a493d", SPacketPlayOutMultiBlockChange.acceptType()), null);
            }
            catch (LinkageError linkageError) {
                callSiteLinker = SPacketPlayOutMultiBlockChange.CallSiteLinker.keep(33, null, linkageError);
            }
        }
        try {
            ((SPacketPlayOutMultiBlockChange) target).accept(packetPlayOutMultiBlockChange);
        }
        catch (Throwable throwable) {
            throw SPacketPlayOutMultiBlockChange.CallSiteLinker.pass(throwable);
        }
    }

   /**
    * (Object, PacketPlayOutMultiBlockChange)void, checked against the slot-33 target.
    */
   private static MethodType acceptType() {
      Class<?>[] params = new Class[]{Object.class, PacketPlayOutMultiBlockChange.class};
      return MethodType.methodType(void.class, params);
   }

   // Holds each linked call site, or the error its linking raised, in a per-slot cache.
   private static final class CallSiteLinker {
      /**
       * 34 slots, indexes 0 to 33, one per helper; null means not linked yet, and the atomic array
       * makes a stored entry visible to every thread.
       */
      static final AtomicReferenceArray<SPacketPlayOutMultiBlockChange.CallSiteLinker> cells = new AtomicReferenceArray<>(34);
      /**
       * Holds the linked CallSite or MethodHandle on success; each entry created in this class
       * sets exactly one of value and error, and leaves the other null.
       */
      final Object value;
      final LinkageError error;

      CallSiteLinker(Object value, LinkageError error) {
         this.value = value;
         this.error = error;
      }

      /**
       * compareAndSet stores the new entry only if the slot is still null, then the slot is read
       * back, so a thread that loses a race gets the winner's entry and the two never disagree.
       */
      static SPacketPlayOutMultiBlockChange.CallSiteLinker keep(int index, Object value, LinkageError error) {
         cells.compareAndSet(index, null, new SPacketPlayOutMultiBlockChange.CallSiteLinker(value, error));
         return cells.get(index);
      }

      /**
       * Rethrows the stored linking error on every call, so a slot that failed once keeps failing
       * the same way instead of relinking.
       */
      Object get() {
         if (this.error != null) {
            throw this.error;
         } else {
            return this.value;
         }
      }

      /**
       * Runs the bootstrap with (lookup, encoded text, expected type) and accepts the result only
       * if it is a CallSite whose target type equals args[2]. Both rejections are thrown inside
       * the try, so the Throwable catch wraps them in BootstrapMethodError, while Errors raised by
       * the bootstrap pass through unchanged.
       */
      static Object site(MethodHandle handle, Object... args) {
         try {
            Object obj = (Object)handle.invokeWithArguments(args);
            if (obj instanceof CallSite) {
               if (((CallSite)obj).getTarget().type().equals(args[2])) {
                  return obj;
               } else {
                  throw new WrongMethodTypeException();
               }
            } else {
               throw new ClassCastException();
            }
         } catch (Error error) {
            throw error;
         } catch (Throwable thrown) {
            throw new BootstrapMethodError(thrown);
         }
      }

      /**
       * Accepts a handle only if it has at least two parameters and its first is
       * MethodHandles.Lookup, then invokes it and passes the result through an identity handle for
       * the class in args[2]; other handles raise BootstrapMethodError.
       */
      static Object constant(MethodHandle handle, Object... args) {
         try {
            if (handle.type().parameterCount() >= 2 && handle.type().parameterType(0) == MethodHandles.Lookup.class) {
               return MethodHandles.identity((Class<?>)args[2]).invoke(handle.invokeWithArguments(args));
            } else {
               throw new BootstrapMethodError();
            }
         } catch (Error error) {
            throw error;
         } catch (Throwable thrown) {
            throw new BootstrapMethodError(thrown);
         }
      }

      /**
       * Returns the cause directly if it is already a LinkageError; otherwise it starts from
       * IncompatibleClassChangeError and replaces it with IllegalAccessError, NoSuchMethodError or
       * NoSuchFieldError to match the exception type. The cause is the original's own cause, or
       * the original itself when it has none.
       */
      static LinkageError failure(ReflectiveOperationException reflective) {
         if (reflective.getCause() instanceof LinkageError) {
            return (LinkageError)reflective.getCause();
         } else {
            LinkageError error = new IncompatibleClassChangeError(reflective.getMessage());
            if (reflective instanceof IllegalAccessException) {
               error = new IllegalAccessError(reflective.getMessage());
            }

            if (reflective instanceof NoSuchMethodException) {
               error = new NoSuchMethodError(reflective.getMessage());
            }

            if (reflective instanceof NoSuchFieldException) {
               error = new NoSuchFieldError(reflective.getMessage());
            }

            error.initCause((Throwable)(reflective.getCause() == null ? reflective : reflective.getCause()));
            return error;
         }
      }

      /**
       * Generic erasure makes the cast to T unchecked, so the throwable leaves as it is, checked
       * exceptions included, without being wrapped or declared; the method never returns.
       */
      static <T extends Throwable> RuntimeException pass(Throwable throwable) throws T {
         throw (T)throwable;
      }
   }
}
