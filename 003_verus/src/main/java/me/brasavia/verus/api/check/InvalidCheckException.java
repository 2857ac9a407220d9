/*
 * An exception that carries the Check that caused it and takes its message from a static table of
 * strings filled while the class initializes. Class setup runs two no-argument call sites, and
 * each private helper below builds its call site on first use. It does so by passing an encoded
 * descriptor to the chd bootstrap, which rebuilds a MethodHandle through buildMethodHandle and
 * lookupHandle. Each linked site, or the LinkageError from linking it, is cached in its own slot
 * of Linkage.cells. initStrings passes the current iv to its decryption helpers, so iv has to be
 * filled before the strings that depend on it are produced.
 */
package me.brasavia.verus.api.check;

import java.io.UnsupportedEncodingException;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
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

/**
 * The constructor reads a fixed slot of strings, so creating an instance depends on the static
 * setup having filled that table.
 */
public class InvalidCheckException extends Exception {
   /**
    * The Check this exception reports; it is set once in the constructor and returned by getCheck.
    */
   private final Check check;
   /**
    * Public and mutable; initIv allocates and fills it, and initStrings hands it unchanged to both
    * decryption helpers.
    */
   public static byte[] iv;
   /**
    * Created by initStrings; until then it is null.
    */
   public static String[] strings;

   static {
      // initStatic1 only runs if initStatic0 returned normally. Catching here keeps class
      // initialization from failing, at the cost of leaving strings possibly unset.
      try {
         initStatic0();
         initStatic1();
      } catch (LinkageError | RuntimeException hidden) {
         // the hidden strings can't be decoded here: the table stays unfilled
      }
   }

   /**
    * Picks the Lookup method by the integer kind. One constant selects findStatic and a second
    * selects findVirtual. Any other value falls through to findSpecial, which is the only branch
    * that uses caller, as the special caller class.
    */
   public static Object lookupHandle(
      Object kind,
      Object lookup,
      Object owner,
      Object name,
      Object type,
      Object caller
   ) throws IllegalAccessException, NoSuchMethodException {
      // kind is first cast to int and then to Integer, so it must be a boxed Integer or a
      // ClassCastException is thrown.
      return (int)kind == ((int) -3359621112257313835L ^ 0xa1)
         ? ((MethodHandles.Lookup)lookup).findStatic((Class<?>)owner, (String)name, (MethodType)type)
         : ((Integer)kind == ((int) 569590148954610631L ^ 0x77b5)
            ? ((MethodHandles.Lookup)lookup).findVirtual((Class<?>)owner, (String)name, (MethodType)type)
            : ((MethodHandles.Lookup)lookup).findSpecial((Class<?>)owner, (String)name, (MethodType)type, (Class<?>)caller));
   }

   /**
    * The returned call site's target is fixed forever, so a site linked through chd always calls
    * the same handle.
    */
   public static Object constantCallSite(Object target) {
      return new ConstantCallSite((MethodHandle)target);
   }

   /**
    * Allocates the table, then fills two slots. Each slot is built from a Base64 text, a second
    * text and iv, and the two helpers use separate call-site cells.
    */
   public static void initStrings() {
      strings = new String[(int) 1165235923168797529L ^ 0x235b];
      strings[0x6d4b ^ 0x6d4b] = decryptText0(
         "54QlzWPD9D4fcyJiI/occonlLdaz1Sg1A7CMGdfv0V+q8PRx1k5MX0aBqOxidzM/Cj/tu56aBLkUSutoj4OKZQ==", "n\ufffd\ufffdk'7", iv
      );
      strings[(int) 1302014332145529429L ^ 0x7254] = decryptText1(
         "XszNT/ZM8S8pMCDPFeGThonlLdaz1Sg1A7CMGdfv0V+d7LlAA/81iMWIvrGLqFHAS9XHOdjDyNkCZse2R6pG3Q==", "\r\ufffd8\ufffd)s", iv
      );
   }

   /**
    * Reads the fields laid out by chd. The kind text is parsed with Integer.parseInt, and the
    * owner name is loaded with Class.forName. The descriptor is parsed against the class loader of
    * a named class, and a further class name becomes the special caller. lookupHandle then
    * resolves the handle.
    */
   public static Object buildMethodHandle(Object[] parts) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      try {
         // asType adapts the found handle to the requested call-site type held in parts.
         // Linkage.site later compares the target's type with that requested type, so without this
         // adaptation linking would fail with WrongMethodTypeException.
         return ((MethodHandle)lookupHandle(
               Integer.parseInt((String)parts[(int) -6552587009414652305L ^ 0x1e6c]),
               parts[(int) 2863694746260357147L ^ 0x401f],
               Class.forName((String)parts[(int) -5383657556105221203L ^ 0x2bad]),
               parts[0x6e3c ^ (int) -2338606209453494723L],
               MethodType.fromMethodDescriptorString(
                  (String)parts[(int) 169512695496718165L ^ 0x3757],
                  Class.forName(parts[(int) -2330618369146878709L ^ 0x50f].toString()).getClassLoader()
               ),
               Class.forName(parts[0x32f4 ^ 0x32f0].toString())
            ))
            .asType((MethodType)parts[(int) -4782282179554044100L ^ 0x1739]);
      } catch (Throwable thrown) {
         // This is a precise rethrow: the compiler accepts it because the try block can only throw
         // the declared checked exceptions or unchecked ones.
         throw thrown;
      }
   }

   // Bootstrap: decodes the hex/Base64 site descriptor and links a constant call site.
   public static Object chd(Object lookup, Object encoded, Object type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      // The encoded argument is read as consecutive digit groups in the computed radix. Each group
      // becomes one char, so with two-character hex pairs "4142" would yield "AB".
      StringBuilder builder = new StringBuilder();

      // The step is fixed at 2, and Math.min clips the last substring to the end of the text. A
      // non-digit character makes parseInt throw NumberFormatException, which Linkage.site wraps
      // in BootstrapMethodError.
      for (int i = 0; i < ((String)encoded).length(); i += 2) {
         builder.append(
            (char)Integer.parseInt(
               ((String)encoded).substring(i, Math.min(i + ((int) 1254637784853918391L ^ 0x32b5), ((String)encoded).length())),
               0xa0d ^ 0xa1d
            )
         );
      }

      // The rebuilt text must be valid Base64, or decode throws IllegalArgumentException.
      byte[] decoded = Base64.getDecoder().decode(builder.toString());
      byte[] plain = new byte[decoded.length];
      // placeholder key
      byte[] key = new byte[0x1bd1 ^ 0x1bc1];

      // Each decoded byte is XORed with the key byte at i modulo the key length, so the key
      // repeats. For example, with a 16-byte key, byte 17 uses key[1].
      for (int i = 0; i < decoded.length; i++) {
         byte keyByte = key[i % key.length];
         plain[i] = (byte)(decoded[i] ^ keyByte);
      }

      // Holds every argument buildMethodHandle needs, including the lookup and type that are added
      // below.
      Object[] parts = new Object[0x6e69 ^ 0x6e6f];

      // The plaintext is built with the platform default charset and split on a fixed delimiter
      // with a limit. A run of the resulting fields is copied into parts; if the split gives fewer
      // fields than the copy length, arraycopy throws IndexOutOfBoundsException.
      System.arraycopy(
         new String(plain).split("HJIQLpEG", 0x4275 ^ (int) 307025281888043633L),
         0x2055 ^ (int) -7137496714008584107L,
         parts,
         (int) -4281231101529157483L ^ 0x1095,
         0x7487 ^ (int) -964497745983277949L
      );
      // The caller's lookup and requested type go into fixed slots after the copied text fields.
      // buildMethodHandle uses the lookup for resolution and the type for asType.
      parts[0x429e ^ 0x429a] = lookup;
      parts[0x5aa9 ^ 0x5aac] = type;
      return constantCallSite(buildMethodHandle(parts));
   }

   /**
    * Expects Base64 text whose first bytes are the salt, followed by the cipher text. A key is
    * derived from password and salt with PBKDF2WithHmacSHA1, producing 256 bits that are used as
    * an AES key. The cipher text is then decrypted with AES/CBC/PKCS5Padding using ivBytes and
    * decoded as UTF-8.
    */
   public static String decryptPayload(String data, String password, byte[] ivBytes) throws UnsupportedEncodingException {
      byte[] payload = (byte[])decodeBase64(base64Decoder(), data);
      // placeholder salt
      byte[] salt = new byte[0x46a3 ^ (int) 4501405225499772595L];
      // The cipher text length is the payload length minus the header size. A payload shorter than
      // the header makes this negative and throws NegativeArraySizeException.
      byte[] cipherText = new byte[payload.length - (0x1c0d ^ 0x1c2d)];
      // Copies 16 bytes from the header offset into salt. salt must have room for them, or the
      // copy fails.
      copyBytes0(payload, 0x7360 ^ (int) 7762595484153181024L, salt, 0, 16);
      copyBytes1(payload, 0x759 ^ (int) 771992132046030713L, cipherText, 0x2a00 ^ (int) -3123980037959702016L, payload.length - (0x151f ^ (int) 851514082891666751L));
      // The last argument asks PBKDF2 for 256 bits, which gives a 32-byte key, so the cipher runs
      // as AES-256. The iteration count comes from the XOR constant and must match the one used to
      // produce the data.
      PBEKeySpec spec = new PBEKeySpec(toCharArray(password), salt, 0x18df ^ (int) 1518244318928705604L, 256);
      SecretKey secretKey = generateSecret(secretKeyFactory("PBKDF2WithHmacSHA1"), spec);
      byte[] keyBytes = (byte[])getEncoded(secretKey);
      SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "AES");
      Cipher cipher = cipher("AES/CBC/PKCS5Padding");
      // The mode constant passed here decides the cipher direction. IvParameterSpec needs a
      // non-null ivBytes, and CBC needs it to be one AES block long.
      cipherInit(cipher, (int) -4758407362593664459L ^ 0x5237, keySpec, new IvParameterSpec(ivBytes));
      byte[] decrypted = (byte[])cipherDoFinal(cipher, cipherText);
      // Wrong key, salt, iv or data usually surfaces from the final step as a padding failure
      // rather than as bad text.
      return new String(decrypted, "UTF-8");
   }

   /**
    * If the static setup left strings null, this constructor throws NullPointerException before
    * check is stored.
    */
   public InvalidCheckException(Check check) {
      super(strings[0x26a9 ^ 0x26a8]);
      this.check = check;
   }

   public Check getCheck() {
      return this.check;
   }

   /**
    * Allocates a new iv array and assigns each slot from a computed index and value. Every
    * assignment replaces the previous array, and any slot no assignment names keeps the default
    * zero.
    */
   public static void initIv() {
      iv = new byte[0x5e4c ^ 0x5e5c];
      iv[0x39c7 ^ 0x39c2] = (byte) ((int) 6953644033243612966L ^ 0xfffff8f3);
      iv[0x5924 ^ (int) 6997828320322672934L] = (byte) (0x2df ^ 0x2f2);
      iv[0x3d8a ^ 0x3d86] = (byte) (0xffff88b2 ^ (int) -6930922792959314075L);
      iv[0x2325 ^ 0x232c] = (byte) ((int) 709892814820881390L ^ 0xffffcc5e);
      iv[0x7d2 ^ (int) 624636172102010837L] = (byte) (0x6940 ^ (int) 4365636945586448757L);
      iv[0x29be ^ (int) -8934045958711268936L] = (byte) ((int) 8021512588250586582L ^ 0x1dfe);
      iv[0x1efd ^ 0x1ef6] = (byte) (0x6cf7 ^ (int) -3214624098676085522L);
      iv[(int) -1490964245737624108L ^ 0x2ddb] = (byte) ((int) 7097241737889858495L ^ 0x43e0);
      iv[0x62c1 ^ (int) 8374469611906687681L] = (byte) (0xffff8016 ^ (int) 7217158324305821599L);
      iv[(int) 801212164655285542L ^ 0x527] = (byte) ((int) 5745439839906447043L ^ 0xffffc126);
      iv[0x12d7 ^ 0x12df] = (byte) ((int) -9171283042856044055L ^ 0x79ea);
      iv[(int) -25049881357833459L ^ 0x2b0e] = (byte) (0xffff84f9 ^ 0x7b2f);
      iv[0x2915 ^ (int) 4619863155122645272L] = (byte) (0xffffe7fa ^ (int) -6445200066666817515L);
      iv[0x5bf3 ^ 0x5bfd] = (byte) (0xfffff100 ^ (int) -5704464924189651247L);
      iv[(int) 8583193434670507249L ^ 0x24f5] = (byte) (0xffffe498 ^ 0x1b2b);
      iv[0x77b7 ^ (int) 64045302482499517L] = (byte) (0xfffffcd3 ^ 0x35f);
   }

   /**
    * Uses cell 0. On first use it links a site through bootstrapHandle and chd with a ()void type.
    * A LinkageError from linking is cached in that cell, so every later call rethrows the same
    * error without trying to link again.
    */
   private static void initStatic0() {
      Linkage linked = Linkage.cells.get(0);
      if (linked == null) {
         try {
            linked = Linkage.keep(
               0,
               Linkage.site(
                  bootstrapHandle(),
                  MethodHandles.lookup(),
                  "6f6e306b2f305851744736345972657153637064726270724a504a517a2f746a6f32336b38456e3156716d7564475033593836775936424e2f2f67437a4579326f485a4332576e336d58434f542b7a724c2f5a786a6f4e6f543951496a344e496755485731786635662b66334c413d3d",
                  noArgsVoidType()
               ),
               null
            );
         } catch (LinkageError error) {
            linked = Linkage.keep(0, null, error);
         }
      }

      // Anything the target throws, checked or not, leaves this method unchanged through
      // Linkage.pass.
      try {
         ((CallSite)linked.get()).getTarget().invokeExact();
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Uses cell 1 to cache the handle for chd, which every other helper uses as its bootstrap. A
    * ReflectiveOperationException is turned into the matching LinkageError by Linkage.failure and
    * cached the same way.
    */
   private static MethodHandle bootstrapHandle() {
      Linkage linked = Linkage.cells.get(1);
      if (linked == null) {
         try {
            linked = Linkage.keep(
               1, MethodHandles.lookup().findStatic(InvalidCheckException.class, "chd", bootstrapType()), null
            );
         } catch (ReflectiveOperationException error) {
            linked = Linkage.keep(1, null, Linkage.failure(error));
         } catch (LinkageError error) {
            linked = Linkage.keep(1, null, error);
         }
      }

      return (MethodHandle)linked.get();
   }

   /**
    * Matches chd's erased signature of three Objects returning Object, which findStatic requires
    * exactly.
    */
   private static MethodType bootstrapType() {
      Class[] parameters = new Class[]{Object.class, Object.class, Object.class};
      return MethodType.methodType(Object.class, parameters);
   }

   /**
    * This is the type both static-init sites must report; Linkage.site rejects a target of any
    * other type.
    */
   private static MethodType noArgsVoidType() {
      Class[] parameters = new Class[0];
      return MethodType.methodType(Void.TYPE, parameters);
   }

   /**
    * Same pattern as initStatic0, but on cell 2 and with its own descriptor, so the two sites link
    * and fail independently.
    */
   private static void initStatic1() {
      Linkage linked = Linkage.cells.get(2);
      if (linked == null) {
         try {
            linked = Linkage.keep(
               2,
               Linkage.site(
                  bootstrapHandle(),
                  MethodHandles.lookup(),
                  "6f6e306b2f305851744736345972657153637064726270724a504a517a2f746a6f32336b38456e3156716d7564475033593836775936424e2f2f67437a4579326f485a4332576e336d58434f542b7a304c2f5a786a6f4e6f543951496a344e496755485731786635662b66334c413d3d",
                  noArgsVoidType()
               ),
               null
            );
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

   /**
    * Uses cell 3. invokeExact needs the target type to be exactly (String, String, byte[])String,
    * which the site check guarantees at link time.
    */
   private static String decryptText0(String data, String password, byte[] ivBytes) {
      Linkage linked = Linkage.cells.get(3);
      if (linked == null) {
         try {
            linked = Linkage.keep(
               3,
               Linkage.site(
                  bootstrapHandle(),
                  MethodHandles.lookup(),
                  "6f6e306b2f305851744736345972657153637064726270724a504a517a2f746a6f32336b38456e3156716d7564475033593836775936424e2f2f67437a4579326f485a4332576e336d58434f542b7a314c2f5a786a6f4e6f543951493672396876576d6f39776253582f436362486a3654734875544b46703866704930466d787144645a35314c5075326677553857794b395a5a716134335a764a4f776670547633727539514348634a57475355626a5a6548744f50383d",
                  decryptTextType()
               ),
               null
            );
         } catch (LinkageError error) {
            linked = Linkage.keep(3, null, error);
         }
      }

      try {
         return (String)((CallSite)linked.get()).getTarget().invokeExact(data, password, ivBytes);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType decryptTextType() {
      Class[] parameters = new Class[]{String.class, String.class, byte[].class};
      return MethodType.methodType(String.class, parameters);
   }

   /**
    * Uses cell 4 with the same descriptor text as decryptText0. Because it has its own cell, it is
    * linked and cached separately.
    */
   private static String decryptText1(String data, String password, byte[] ivBytes) {
      Linkage linked = Linkage.cells.get(4);
      if (linked == null) {
         try {
            linked = Linkage.keep(
               4,
               Linkage.site(
                  bootstrapHandle(),
                  MethodHandles.lookup(),
                  "6f6e306b2f305851744736345972657153637064726270724a504a517a2f746a6f32336b38456e3156716d7564475033593836775936424e2f2f67437a4579326f485a4332576e336d58434f542b7a314c2f5a786a6f4e6f543951493672396876576d6f39776253582f436362486a3654734875544b46703866704930466d787144645a35314c5075326677553857794b395a5a716134335a764a4f776670547633727539514348634a57475355626a5a6548744f50383d",
                  decryptTextType()
               ),
               null
            );
         } catch (LinkageError error) {
            linked = Linkage.keep(4, null, error);
         }
      }

      try {
         return (String)((CallSite)linked.get()).getTarget().invokeExact(data, password, ivBytes);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Uses cell 5. The decoder is typed as Object, so the caller's static type does not affect the
    * exact invocation.
    */
   private static byte[] decodeBase64(Object decoder, String text) {
      Linkage linked = Linkage.cells.get(5);
      if (linked == null) {
         try {
            linked = Linkage.keep(
               5,
               Linkage.site(
                  bootstrapHandle(),
                  MethodHandles.lookup(),
                  "70586c38386737546f576d6e4a735836464e6b4f362b7463622f42507772427967304c4f7969764d665a697266576e38524d4f64536f4a5a792b73692b78435470586c3838672f4b744736734a39547646645657755051785564466f374a785268336a433346614e432b6a33",
                  decodeType()
               ),
               null
            );
         } catch (LinkageError error) {
            linked = Linkage.keep(5, null, error);
         }
      }

      try {
         return (byte[])((CallSite)linked.get()).getTarget().invokeExact(decoder, text);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType decodeType() {
      Class[] parameters = new Class[]{Object.class, String.class};
      return MethodType.methodType(byte[].class, parameters);
   }

   /**
    * Uses cell 6 and takes no arguments, so its site type is ()Base64.Decoder.
    */
   private static Base64.Decoder base64Decoder() {
      Linkage linked = Linkage.cells.get(6);
      if (linked == null) {
         try {
            linked = Linkage.keep(
               6,
               Linkage.site(
                  bootstrapHandle(),
                  MethodHandles.lookup(),
                  "70586c38386737546f576d6e4a735836464e6b4f3634645351384a73317042487247337a33774c6656377571616b4c5a6166655a6349355072374972316c6d70726a642f35306e4b2b6b4b71652b4b74553568387571783362765a536e5a314b676c6e4c36794c37414f6637",
                  decoderType()
               ),
               null
            );
         } catch (LinkageError error) {
            linked = Linkage.keep(6, null, error);
         }
      }

      try {
         return (Base64.Decoder)((CallSite)linked.get()).getTarget().invokeExact();
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType decoderType() {
      Class[] parameters = new Class[0];
      return MethodType.methodType(Base64.Decoder.class, parameters);
   }

   /**
    * Uses cell 7. The arguments are in source, source position, destination, destination position,
    * length order, and both arrays are passed as Object.
    */
   private static void copyBytes0(Object source, int sourcePos, Object dest, int destPos, int length) {
      Linkage linked = Linkage.cells.get(7);
      if (linked == null) {
         try {
            linked = Linkage.keep(
               7,
               Linkage.site(
                  bootstrapHandle(),
                  MethodHandles.lookup(),
                  "70586c383867374b744736734a745469464d6864736f645351384a7331704248716e72312b68376656362b32554544616365716c52597767792f4547796c6e776f336c6b39412f7074327175612f4f674c76425376726c354a663942794c4976684772742f675449413561474d567a6261752b45544c744e774b4e6669413d3d",
                  copyType()
               ),
               null
            );
         } catch (LinkageError error) {
            linked = Linkage.keep(7, null, error);
         }
      }

      try {
         ((CallSite)linked.get()).getTarget().invokeExact(source, sourcePos, dest, destPos, length);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType copyType() {
      Class[] parameters = new Class[]{Object.class, Integer.TYPE, Object.class, Integer.TYPE, Integer.TYPE};
      return MethodType.methodType(Void.TYPE, parameters);
   }

   /**
    * Uses cell 8 with the same descriptor and type as copyBytes0, but is linked on its own.
    */
   private static void copyBytes1(Object source, int sourcePos, Object dest, int destPos, int length) {
      Linkage linked = Linkage.cells.get(8);
      if (linked == null) {
         try {
            linked = Linkage.keep(
               8,
               Linkage.site(
                  bootstrapHandle(),
                  MethodHandles.lookup(),
                  "70586c383867374b744736734a745469464d6864736f645351384a7331704248716e72312b68376656362b32554544616365716c52597767792f4547796c6e776f336c6b39412f7074327175612f4f674c76425376726c354a663942794c4976684772742f675449413561474d567a6261752b45544c744e774b4e6669413d3d",
                  copyType()
               ),
               null
            );
         } catch (LinkageError error) {
            linked = Linkage.keep(8, null, error);
         }
      }

      try {
         ((CallSite)linked.get()).getTarget().invokeExact(source, sourcePos, dest, destPos, length);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Uses cell 9; the input is typed as Object to match the site type.
    */
   private static char[] toCharArray(Object text) {
      Linkage linked = Linkage.cells.get(9);
      if (linked == null) {
         try {
            linked = Linkage.keep(
               9,
               Linkage.site(
                  bootstrapHandle(),
                  MethodHandles.lookup(),
                  "70586c383867374b744736734a745476466456577549645351384a7331704248763266453877624f656132396558506261752b45544c744e774c4e4f35337558685646623331446a6b6a48364f37436a",
                  toCharArrayType()
               ),
               null
            );
         } catch (LinkageError error) {
            linked = Linkage.keep(9, null, error);
         }
      }

      try {
         return (char[])((CallSite)linked.get()).getTarget().invokeExact(text);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType toCharArrayType() {
      Class[] parameters = new Class[]{Object.class};
      return MethodType.methodType(char[].class, parameters);
   }

   /**
    * Uses cell 10; decryptPayload casts its result to byte[] before building the AES key spec.
    */
   private static byte[] getEncoded(Object key) {
      Linkage linked = Linkage.cells.get(10);
      if (linked == null) {
         try {
            linked = Linkage.keep(
               10,
               Linkage.site(
                  bootstrapHandle(),
                  MethodHandles.lookup(),
                  "70586c38386c6949746e4b796550503053653964764c3139667468463335314b676c6e4c36794c37583771375857547754384b775a494e437a736f727a483259357a465230576a736e464748654d4c63566f304c3650633d",
                  getEncodedType()
               ),
               null
            );
         } catch (LinkageError error) {
            linked = Linkage.keep(10, null, error);
         }
      }

      try {
         return (byte[])((CallSite)linked.get()).getTarget().invokeExact(key);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType getEncodedType() {
      Class[] parameters = new Class[]{Object.class};
      return MethodType.methodType(byte[].class, parameters);
   }

   /**
    * Uses cell 11 and passes the factory as Object and the spec as KeySpec.
    */
   private static SecretKey generateSecret(Object factory, KeySpec spec) {
      Linkage linked = Linkage.cells.get(11);
      if (linked == null) {
         try {
            linked = Linkage.keep(
               11,
               Linkage.site(
                  bootstrapHandle(),
                  MethodHandles.lookup(),
                  "70586c38386c6949746e4b796550503053653964764c31396674684633354e6871487a6f3652373063706165564872575a3847776271353635753843373132387658312b32327276684579375463437a4b395a5a7161343365665a44303664707633476f3642665a572f434566585041554d4f324f2b4a4537666f52335544777247707a3431544a2b6c4f75612f582b452f646470765251514e7078367156466a446d3271464345",
                  generateSecretType()
               ),
               null
            );
         } catch (LinkageError error) {
            linked = Linkage.keep(11, null, error);
         }
      }

      try {
         return (SecretKey)((CallSite)linked.get()).getTarget().invokeExact(factory, spec);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType generateSecretType() {
      Class[] parameters = new Class[]{Object.class, KeySpec.class};
      return MethodType.methodType(SecretKey.class, parameters);
   }

   /**
    * Uses cell 12; decryptPayload calls it with the algorithm name.
    */
   private static SecretKeyFactory secretKeyFactory(String algorithm) {
      Linkage linked = Linkage.cells.get(12);
      if (linked == null) {
         try {
            linked = Linkage.keep(
               12,
               Linkage.site(
                  bootstrapHandle(),
                  MethodHandles.lookup(),
                  "70586c38386c6949746e4b796550503053653964764c31396674684633354e6871487a6f3652373063706165564872575a38477764494a6d394f3847306c753668314a44776d7a576b45666a524f333645643058733635326262787a3071647070572b387369765757616d755943587755742b6c644b516e315034457a6c32726848317a315548466f572b3563627a544c6656706b373964546173596b673d3d",
                  secretKeyFactoryType()
               ),
               null
            );
         } catch (LinkageError error) {
            linked = Linkage.keep(12, null, error);
         }
      }

      try {
         return (SecretKeyFactory)((CallSite)linked.get()).getTarget().invokeExact(algorithm);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType secretKeyFactoryType() {
      Class[] parameters = new Class[]{String.class};
      return MethodType.methodType(SecretKeyFactory.class, parameters);
   }

   /**
    * Uses cell 13 and is called with the transformation string.
    */
   private static Cipher cipher(String transformation) {
      Linkage linked = Linkage.cells.get(13);
      if (linked == null) {
         try {
            linked = Linkage.keep(
               13,
               Linkage.site(
                  bootstrapHandle(),
                  MethodHandles.lookup(),
                  "70586c38386c6949746e4b79655050305366395272366439654e74713734524d753033412f414c49636247386247763951384f64536f4a5a792b73692b78435470586c3838672f4b744736734a395476466456577550517852766c42304c52343547763134686649562f434d635872375264547553494642317463582b582f6e3979773d",
                  cipherType()
               ),
               null
            );
         } catch (LinkageError error) {
            linked = Linkage.keep(13, null, error);
         }
      }

      try {
         return (Cipher)((CallSite)linked.get()).getTarget().invokeExact(transformation);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType cipherType() {
      Class[] parameters = new Class[]{String.class};
      return MethodType.methodType(Cipher.class, parameters);
   }

   /**
    * Uses cell 14. The int mode stays a primitive in the site type, so it is not boxed.
    */
   private static void cipherInit(Object cipher, int mode, Key key, AlgorithmParameterSpec params) {
      Linkage linked = Linkage.cells.get(14);
      if (linked == null) {
         try {
            linked = Linkage.keep(
               14,
               Linkage.site(
                  bootstrapHandle(),
                  MethodHandles.lookup(),
                  "70586c38386c6949746e4b79655050305366395272366439654e74713734524d7530334138676e56544a654655567666554f4f534b494a4537666f5233526573716e742f34556e5372432b41626636674b395a5a7161343365665a44303664707633476f3642665a572f434f6447333855732b68614b5a5935756b4730563272716d705a3430584637696d64514d33534e7642496d6f67704f3641586e673d3d",
                  cipherInitType()
               ),
               null
            );
         } catch (LinkageError error) {
            linked = Linkage.keep(14, null, error);
         }
      }

      try {
         ((CallSite)linked.get()).getTarget().invokeExact(cipher, mode, key, params);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType cipherInitType() {
      Class[] parameters = new Class[]{Object.class, Integer.TYPE, Key.class, AlgorithmParameterSpec.class};
      return MethodType.methodType(Void.TYPE, parameters);
   }

   /**
    * Uses cell 15, the last of the 16 slots in Linkage.cells. A new helper needs a larger array.
    */
   private static byte[] cipherDoFinal(Object cipher, byte[] input) {
      Linkage linked = Linkage.cells.get(15);
      if (linked == null) {
         try {
            linked = Linkage.keep(
               15,
               Linkage.site(
                  bootstrapHandle(),
                  MethodHandles.lookup(),
                  "70586c38386c6949746e4b79655050305366395272366439654e74713734524d753033412f776a365562477564454c5a6166655a634935507238416c6c574f6468314a44776d7a576b4566364f62537358773d3d",
                  cipherDoFinalType()
               ),
               null
            );
         } catch (LinkageError error) {
            linked = Linkage.keep(15, null, error);
         }
      }

      try {
         return (byte[])((CallSite)linked.get()).getTarget().invokeExact(cipher, input);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType cipherDoFinalType() {
      Class[] parameters = new Class[]{Object.class, byte[].class};
      return MethodType.methodType(byte[].class, parameters);
   }

   // Lazily linked call sites, one cell per site; a linkage failure is cached and rethrown.
   private static final class Linkage {
      /**
       * One slot per helper, indexed 0 to 15. A null slot means that site has not been linked yet.
       */
      static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(16);
      /**
       * The linked call site or MethodHandle, or null when linking failed.
       */
      final Object value;
      /**
       * The cached linking failure. get rethrows it on every call, so a failure is permanent for
       * that slot.
       */
      final LinkageError error;

      Linkage(Object value, LinkageError error) {
         this.value = value;
         this.error = error;
      }

      /**
       * Only the first Linkage stored in a slot wins. If two threads link the same slot at once,
       * both return the one that compareAndSet kept, and the loser's result is dropped.
       */
      static Linkage keep(int cell, Object value, LinkageError error) {
         cells.compareAndSet(cell, null, new Linkage(value, error));
         return cells.get(cell);
      }

      /**
       * Throws the stored error if there is one, so callers never see a null value from a failed
       * link.
       */
      Object get() {
         if (this.error != null) {
            throw this.error;
         } else {
            return this.value;
         }
      }

      /**
       * arguments are the lookup, the encoded descriptor and the requested MethodType, so
       * arguments[2] is the type the new target must have. A non-CallSite result throws
       * ClassCastException, and a type mismatch throws WrongMethodTypeException. Both are then
       * wrapped in BootstrapMethodError because they are not Errors.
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

      /**
       * Requires a bootstrap handle with at least two parameters whose first parameter is a
       * Lookup. It invokes the bootstrap and passes the result through an identity handle for the
       * class in arguments[2], which casts the result to that class.
       */
      static Object constant(MethodHandle bootstrap, Object... arguments) {
         try {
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
       * A cause that is already a LinkageError is returned as is. Otherwise the exception is
       * mapped to IllegalAccessError, NoSuchMethodError or NoSuchFieldError, and anything else
       * becomes IncompatibleClassChangeError.
       */
      static LinkageError failure(ReflectiveOperationException thrown) {
         if (thrown.getCause() instanceof LinkageError) {
            return (LinkageError)thrown.getCause();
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

            // The original exception is kept as the cause when it has none of its own. For
            // example, a NoSuchMethodException without a cause becomes a NoSuchMethodError whose
            // cause is that exception.
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
         }
      }

      /**
       * The cast to T is erased, so any Throwable, including a checked one, is thrown without
       * being wrapped. The RuntimeException return type lets callers write throw
       * Linkage.pass(...), which the compiler treats as always completing abruptly.
       */
      static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
         throw (T)thrown;
      }
   }
}
