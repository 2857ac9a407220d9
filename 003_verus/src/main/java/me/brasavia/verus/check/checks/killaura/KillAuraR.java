/*
 * Scores each reach sample passed to handle by reading one distance record, forming two
 * ratio-products from its values and testing a combined score against 0.5. A run of hits past a
 * limit raises a flag with a formatted message, while any other sample lowers violations and ends
 * the run. Every outside call, from reading distances to formatting, flagging and cipher work,
 * goes through a private static wrapper. Each wrapper links a call site once through bzh, from an
 * encoded descriptor string, and caches it in Linker's cell array. The static initializer links
 * and runs two void call sites at class load, and stringTable and keyBytes hold the static state
 * that message lookup later reads.
 */
package me.brasavia.verus.check.checks.killaura;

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

import me.brasavia.verus.check.ReachCheck;
import me.brasavia.verus.check.annotation.CheckInfo;
import me.brasavia.verus.check.type.CheckType;
import me.brasavia.verus.check.version.CheckVersion;
import me.brasavia.verus.data.reach.DistanceData;
import me.brasavia.verus.data.reach.ReachBase;

/**
 * Each instance keeps its own run counter in threshold, so the streak logic belongs to one check
 * object; handle is the only instance method and the sole path by which samples arrive.
 */
@CheckInfo(
      type = CheckType.KILL_AURA,
      subType = "R",
      friendlyName = "Hitbox",
      version = CheckVersion.RELEASE,
      logData = true,
      minViolations = -3.0D,
      maxViolations = 20
)
public class KillAuraR extends ReachCheck {
   /**
    * Counts consecutive samples whose score exceeded 0.5. It starts from a fixed value, where the
    * long literal is narrowed to its low 32 bits before the XOR, and any sample at or below 0.5
    * sets it to zero.
    */
   private int threshold = (int)8519735387361387805L ^ 9501;

   /**
    * Runs once per reach sample and never reads timeStamp.
    */
   @Override
   public void handle(ReachBase reach, long timeStamp) {
      // All seven distance reads in this call take this same record object.
      DistanceData dStruct = this.getDistanceData(reach);
      // Division and multiplication group left to right, so this is (first / second) * third: with
      // 3.0, 2.0 and 4.0 it gives 1.5 * 4.0 = 6.0, not 3.0 / 8.0. A zero divisor yields an
      // infinite or NaN double rather than an exception, and that value flows on unchanged.
      double d = this.distanceFirst(dStruct) / this.distanceSecond(dStruct) * this.distanceThird(dStruct);
      // Same left-to-right shape as d, built from the fourth to sixth values. d and d1 are reused
      // unconverted as the first two message arguments when flagging.
      double d1 = this.distanceFourth(dStruct) / this.distanceFifth(dStruct) * this.distanceSixth(dStruct);
      // Each ratio passes through its own one-argument call site before the two-argument combine.
      // Only a result strictly above 0.5 counts as a hit, so exactly 0.5, and NaN, for which the
      // comparison is false, both fall to the else branch.
      if (this.combine(this.firstValue(d), this.secondValue(d1)) > 0.5D) {
         // The old count is kept so the limit test below sees the streak length before this hit is
         // added. With a limit L, a flag needs the count to already exceed L when a hit arrives.
         int previous = this.threshold;
         // The step is a fixed XOR constant added on every hit. Apart from the constructor
         // default, only the reset in the else branch writes threshold.
         this.threshold = previous + (21967 ^ 21966);
         // Every hit past the limit flags again, because flagging does not clear the counter; only
         // a non-hit does.
         if (previous > (0xc51 ^ (int)-159750913437725616L)) {
            // The template is read from the shared stringTable at flag time, so the table must
            // have been filled during class initialization for a message to exist.
            String message = stringTable[0x33e6 ^ (int)-2414080892357037081L];
            // The array length and every slot index are fixed XOR constants. The three slots
            // receive d, d1 and the seventh distance value.
            Object[] args = new Object[0x445a ^ (int)36374962793104473L];
            // x ^ x is zero, so d goes in the first slot.
            args[0x4452 ^ 0x4452] = this.boxFirst(d);
            args[0x6a0d ^ (int)-4586914949166503412L] = this.boxSecond(d1);
            // The seventh value is read only here, on the flag path.
            args[0x6ab7 ^ 0x6ab5] = this.boxThird(this.distanceSeventh(dStruct));
            // Flags with a fixed violation amount of 1.0, and the last argument is true exactly
            // when a fixed constant is non-zero. this is passed as the first argument because
            // flagCheck is static and its call site takes the check as an Object.
            this.flagCheck(this, this.formatMessage(message, args), 1.0D, (0x4860 ^ (int)2730012046631389281L) != 0);
         }
      } else {
         // A non-hit passes 0.2, with this check as target, to the violation-adjusting call site
         // before the counter is cleared.
         this.adjustViolations(this, 0.2D);
         // x ^ x is zero, so any non-hit sample ends the streak outright rather than shortening
         // it.
         this.threshold = 0x42b4 ^ 0x42b4;
      }

   }

   static {
      // Runs the two void call sites in order; each links on first use through bzh and then
      // invokes its target with no arguments.
      try {
         // bootstrapA and bootstrapB use cells 0 and 2 and carry different descriptor strings, so
         // each resolves its own target.
         bootstrapA();
         bootstrapB();
      } catch (LinkageError | RuntimeException hidden) {
         // the hidden strings can't be decoded here: the table stays unfilled
      }
   }

   /**
    * Wraps the resolved handle in a ConstantCallSite, whose target cannot be changed, so every
    * later invokeExact through the cached site reaches the same method.
    */
   public static Object toConstantCallSite(Object handle) {
      return new ConstantCallSite((MethodHandle)handle);
   }

   /**
    * Chooses the lookup kind from an Integer key, unboxed and compared with two fixed constants.
    * The first match uses findStatic and the second findVirtual; any other key falls through to
    * findSpecial, the only branch that reads callerClass. Arguments arrive as Object and are cast,
    * so a wrong type in the decoded data surfaces as ClassCastException.
    */
   public static Object findMethodHandle(Object key, Object lookup, Object owner, Object name, Object descriptor, Object callerClass) throws IllegalAccessException, NoSuchMethodException {
      return (Integer)key == (0x1D87 ^ 0x1D3A) ? ((MethodHandles.Lookup)lookup).findStatic((Class)owner, (String)name, (MethodType)descriptor) : ((Integer)key == ((int)5878230221424961635L ^ 0x6f40) ? ((MethodHandles.Lookup)lookup).findVirtual((Class)owner, (String)name, (MethodType)descriptor) : ((MethodHandles.Lookup)lookup).findSpecial((Class)owner, (String)name, (MethodType)descriptor, (Class)callerClass));
   }

   /**
    * Unpacks one descriptor array: a key string parsed as an int, the lookup, an owner class name,
    * a member name, and a method descriptor string parsed with the class loader of a named class.
    * It also reads a caller class name for findSpecial. The found handle is adapted with asType to
    * the MethodType held in the array, so the call site's type equals what the wrapper passes to
    * invokeExact. Failures from parseInt or Class.forName propagate as exceptions.
    */
   public static Object resolveMethodHandle(Object[] callInfo) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      return ((MethodHandle)findMethodHandle(Integer.parseInt((String)callInfo[(int)5100153946081599698L ^ 0x20d1]), callInfo[0x3b36 ^ (int)-1762468597604533454L], Class.forName((String)callInfo[0x6b7f ^ (int)-7276508523159065729L]), callInfo[0x4931 ^ 0x4930], MethodType.fromMethodDescriptorString((String)callInfo[(int)-7696542838510564858L ^ 0x4a04], Class.forName(callInfo[(int)6671204716115918999L ^ 0x93].toString()).getClassLoader()), Class.forName(callInfo[(int)8441726686638140359L ^ 0x6bc3].toString()))).asType((MethodType)callInfo[0x3842 ^ (int)-1371199516480358329L]);
   }

   /**
    * Splits the Base64-decoded input into a salt prefix and the cipher text after it, then derives
    * a key with PBKDF2WithHmacSHA1 from passWord and that salt. It decrypts with AES in CBC mode
    * with PKCS5 padding and the given iv. The salt length, iteration count, key length in bits and
    * cipher mode are fixed XOR constants. Input shorter than the prefix makes the cipher-text
    * length negative, so the array allocation throws NegativeArraySizeException.
    */
   public static String decryptAes(String cipherTextB64, String passWord, byte[] iv) throws UnsupportedEncodingException {
      byte[] allBytes = decodeBase64(base64Decoder(), cipherTextB64);
      // the first bytes of the decoded input are copied over the salt below
      byte[] salt = new byte[0x2f3f ^ (int)2887020026450161455L];
      // The second copy below takes allBytes.length minus a fixed count, starting at a fixed
      // offset, into this buffer. That count must fit this buffer's length, or the copy throws.
      byte[] cipherTextBytes = new byte[allBytes.length - (0x2c9f ^ (int)8137852334492363967L)];
      // x ^ x is zero, so the salt is copied from the first byte of allBytes into the salt array
      // starting at index zero.
      arrayCopyFirst(allBytes, 0x4575 ^ 0x4575, salt, 0x158a ^ 0x158a, (int)-4999533694243801284L ^ 0x772c);
      arrayCopySecond(allBytes, 0x31c2 ^ 0x31e2, cipherTextBytes, 0x335d ^ (int)-2805365422478576803L, allBytes.length - (0x3f15 ^ 0x3f35));
      // The password characters, salt, iteration count and key length all feed PBKDF2. Changing
      // any one of them produces a different AES key, and decryption then fails or yields
      // different bytes.
      PBEKeySpec pbeKeySpec = new PBEKeySpec(toCharArray(passWord), salt, 0xb91 ^ 0xbea, (int)8592021748537362095L ^ 0x7af);
      // getEncoded returns the raw derived key bytes, which are rewrapped as an AES key spec.
      // Their length, set by the key-length argument, selects the AES key size.
      byte[] secretKeyBytes = getEncoded(generateSecret(getKeyFactory("PBKDF2WithHmacSHA1"), pbeKeySpec));
      SecretKeySpec secretKeySpec = new SecretKeySpec(secretKeyBytes, "AES");
      Cipher cipher = getCipher("AES/CBC/PKCS5Padding");
      // The mode argument is a fixed constant passed straight to Cipher.init. For AES in CBC mode
      // the IV must be 16 bytes, or init rejects it.
      cipherInit(cipher, 0x233 ^ (int)7063369267856540209L, secretKeySpec, new IvParameterSpec(iv));
      byte[] plainText = cipherDoFinal(cipher, cipherTextBytes);
      // The decrypted bytes are read as UTF-8. Java supports that charset on every platform, but
      // this String constructor still declares UnsupportedEncodingException.
      return new String(plainText, "UTF-8");
   }

   // Bootstrap for the call sites: decodes the hex/Base64 descriptor, XORs it with the key and resolves the target handle.
   public static Object bzh(Object callerClass, Object stringData, Object descriptor) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      // Builds a string by turning each chunk of the input into one char. Chunks start at every
      // second character, their length is a fixed constant capped by Math.min at the end of the
      // input, and each is parsed by Integer.parseInt in a fixed radix.
      StringBuilder hexBuilder = new StringBuilder();

      for(int s = 0x1f8c ^ (int)-3380551321114370164L; s < ((String)stringData).length(); s += 2) {
         int charCode = Integer.parseInt(((String)stringData).substring(s, Math.min(s + (0x5665 ^ (int)2848931496260032103L), ((String)stringData).length())), (int)-4984662631974405756L ^ 0x7994);
         hexBuilder.append((char)charCode);
      }

      // The rebuilt text must be Base64. A character outside that alphabet makes decode throw
      // IllegalArgumentException, which Linker.site wraps in BootstrapMethodError.
      byte[] dataBytes = Base64.getDecoder().decode(hexBuilder.toString());
      byte[] result = new byte[dataBytes.length];
      // XOR key for the call-site descriptors (placeholder bytes)
      byte[] key = new byte[(int)4614666279054244083L ^ 0x78e3];

      // Each byte is XORed with the key byte at i % key.length, so the key repeats over inputs
      // longer than itself.
      for(int i = (int)-8598021547266932197L ^ 0x21b; i < dataBytes.length; ++i) {
         byte k = key[i % key.length];
         result[i] = (byte)(dataBytes[i] ^ k);
      }

      Object[] data = new Object[0x36c0 ^ (int)-3273054895355185466L];
      // new String(result) uses the platform default charset. The text is split on a fixed
      // separator with a limit, and a fixed number of leading pieces are copied into data. If the
      // split yields fewer pieces than that count, System.arraycopy throws, and the error surfaces
      // as BootstrapMethodError.
      System.arraycopy(new String(result).split("HhGVpAtx", (int)-332367367050868182L ^ 0x4a2e), 0xd90 ^ 0xd90, data, 0x186e ^ (int)7055586864425605230L, (int)-6887874456010612202L ^ 0x2212);
      // Despite its name, callerClass receives the MethodHandles.Lookup that Linker.site passes
      // first. It is the only Lookup in data, so it fills the slot that resolveMethodHandle casts
      // to Lookup.
      data[0x4cbf ^ (int)-4070136542717260613L] = callerClass;
      // descriptor is the wrapper's MethodType and the only MethodType in data, since the split
      // pieces are all Strings, so it fills the slot resolveMethodHandle uses for asType.
      data[(int)-8544850092660612499L ^ 0x2268] = descriptor;
      // Linker.site still checks the returned site's target type against the wrapper's MethodType.
      return toConstantCallSite(resolveMethodHandle(data));
   }

   /**
    * Assigns a fresh array to stringTable, then writes two entries, each from encrypted text, a
    * short key string and keyBytes. keyBytes is read at call time, so initKeys must already have
    * run or null is passed to both decryption calls.
    */
   public static void initStrings() {
      // Replacing the array discards any earlier contents; handle reads whichever array is current
      // when it flags.
      stringTable = new String[(int)-2702564826198042984L ^ 0x169a];
      stringTable[(int)1185688767885760983L ^ 0x59d7] = decryptStringA("zh6hPuIkUJfoktZS47HR55r40BxU/mBiDOh7SxR4vak/z74toWy9OHCYjAwiXGFEIKdwXTjIXsluIitKjlS6HA==", "ar\"\ufffdg8", keyBytes);
      stringTable[0x4a43 ^ 0x4a42] = decryptStringB("Er3jNfIXALwzrsmTGzMh1Zr40BxU/mBiDOh7SxR4vals9UQCi4zK+1bI36fMXxytdcyRMYzva60m+s4wsiHxhQ==", "T)\u0017\u007f\ufffdl", keyBytes);
   }

   /**
    * Allocates keyBytes with a fixed length; initStrings passes this array to both decryption
    * calls.
    */
   public static void initKeys() {
      // IV bytes for the string table (placeholder bytes)
      keyBytes = new byte[(int)-8541117426777960852L ^ 0x4e7c];
   }

   /**
    * Links cell 0 on first call and invokes it with no arguments. A LinkageError from linking is
    * cached, so any later call would rethrow that same error instead of linking again.
    */
   private static void bootstrapA() {
      // A non-null cell means linking already ran, successfully or not, and nothing is rebuilt.
      Linker linked = Linker.cells.get(0);
      if (linked == null) {
         try {
            // Linker.site calls bzh with the lookup, the encoded descriptor and the expected void
            // type. keep stores the result by compareAndSet, so threads that race here all
            // continue with whichever entry was stored first.
            linked = Linker.keep(0, Linker.site(bootstrapHandle(), MethodHandles.lookup(), "3430324a624169555075766955642f6b4c6f6e345266746269574d46687a7a757631694873474f5537686e6c51637473444a6374354c397768726c737675684637337276614371304c38546c51347173534a6661596635703033684679776e4e2b5879357055474c3551613245513d3d", voidType()), null);
         } catch (LinkageError error) {
            linked = Linker.keep(0, null, error);
         }
      }

      try {
         ((CallSite)linked.get()).getTarget().invokeExact();
      } catch (Throwable thrown) {
         // pass rethrows the throwable unchanged, checked or not; the throw in front only tells
         // the compiler that this branch ends.
         throw Linker.pass(thrown);
      }
   }

   /**
    * Returns the handle to bzh, looked up once and cached in cell 1, which every wrapper shares.
    * If bzh is missing or inaccessible, failure turns that into the matching LinkageError, and get
    * rethrows it to every wrapper that asks.
    */
   private static MethodHandle bootstrapHandle() {
      Linker linked = Linker.cells.get(1);
      if (linked == null) {
         try {
            // The requested type must equal bzh's signature, three Objects in and Object out, or
            // findStatic throws NoSuchMethodException.
            linked = Linker.keep(1, MethodHandles.lookup().findStatic(KillAuraR.class, "bzh", bootstrapType()), null);
         } catch (ReflectiveOperationException error) {
            linked = Linker.keep(1, null, Linker.failure(error));
         } catch (LinkageError error) {
            linked = Linker.keep(1, null, error);
         }
      }

      return (MethodHandle)linked.get();
   }

   /**
    * Three Object parameters and an Object result, matching bzh exactly.
    */
   private static MethodType bootstrapType() {
      Class<?>[] parameters = {Object.class, Object.class, Object.class};
      return MethodType.methodType(Object.class, parameters);
   }

   /**
    * No parameters and a void return: the type of both initialization call sites.
    */
   private static MethodType voidType() {
      Class<?>[] parameters = {};
      return MethodType.methodType(Void.TYPE, parameters);
   }

   /**
    * Same steps as bootstrapA, but on cell 2 with its own descriptor string.
    */
   private static void bootstrapB() {
      Linker linked = Linker.cells.get(2);
      if (linked == null) {
         try {
            linked = Linker.keep(2, Linker.site(bootstrapHandle(), MethodHandles.lookup(), "3430324a624169555075766955642f6b4c6f6e345266746269574d46687a7a757631694873474f5537686e6c51637473444a6374354c397768726c737675684637337276614371304c38546c51347174534a6661596635703033684679776e4e2b5879357055474c3551613245513d3d", voidType()), null);
         } catch (LinkageError error) {
            linked = Linker.keep(2, null, error);
         }
      }

      try {
         ((CallSite)linked.get()).getTarget().invokeExact();
      } catch (Throwable thrown) {
         throw Linker.pass(thrown);
      }
   }

   /**
    * Links cell 3. The decoder is passed typed as Object and the input as String. invokeExact
    * requires those static argument types and the byte[] cast to equal decodeBase64Type exactly,
    * or it throws WrongMethodTypeException.
    */
   private static byte[] decodeBase64(Object decoder, String input) {
      Linker linked = Linker.cells.get(3);
      if (linked == null) {
         try {
            linked = Linker.keep(3, Linker.site(bootstrapHandle(), MethodHandles.lookup(), "35456e5259554f584b2b7a39466132306335717241367073776d4d43686a723332564f6f6733432b36552f71546352764359635837645a746e3552306837563735456e5259554b4f50757632464c79686370627a554c55422f45496c69686a5434587162725448487277612f", decodeBase64Type()), null);
         } catch (LinkageError error) {
            linked = Linker.keep(3, null, error);
         }
      }

      try {
         return (byte[])((CallSite)linked.get()).getTarget().invokeExact(decoder, input);
      } catch (Throwable thrown) {
         throw Linker.pass(thrown);
      }
   }

   /**
    * The first parameter is Object, so the decoder reference is passed without a cast.
    */
   private static MethodType decodeBase64Type() {
      Class<?>[] parameters = {Object.class, String.class};
      return MethodType.methodType(byte[].class, parameters);
   }

   /**
    * Cell 4 takes no arguments, and the result cast must be exactly Base64.Decoder to match
    * base64DecoderType.
    */
   private static Base64.Decoder base64Decoder() {
      Linker linked = Linker.cells.get(4);
      if (linked == null) {
         try {
            linked = Linker.keep(4, Linker.site(bootstrapHandle(), MethodHandles.lookup(), "35456e5259554f584b2b7a39466132306335717241385a41344659646f797639396c36626b575763386c50725775396f4b725176784f5644782f784d6c667842377766536441534f634d66775349726a4e4e765a557531487732556632526674316d32666c48534872412b33", base64DecoderType()), null);
         } catch (LinkageError error) {
            linked = Linker.keep(4, null, error);
         }
      }

      try {
         return (Base64.Decoder)((CallSite)linked.get()).getTarget().invokeExact();
      } catch (Throwable thrown) {
         throw Linker.pass(thrown);
      }
   }

   private static MethodType base64DecoderType() {
      Class<?>[] parameters = {};
      return MethodType.methodType(Base64.Decoder.class, parameters);
   }

   /**
    * Cell 5 uses the five-argument void type that cell 6 also uses. The two cells are linked and
    * cached separately even though their descriptor text is identical.
    */
   private static void arrayCopyFirst(Object src, int srcPos, Object dest, int destPos, int length) {
      Linker linked = Linker.cells.get(5);
      if (linked == null) {
         try {
            linked = Linker.keep(5, Linker.site(bootstrapHandle(), MethodHandles.lookup(), "35456e5259554f4f50757632466279736334763457735a41344659646f79763938456d6474486d63386b6633594d39484f35496538656b546f37396869667759346b6e4a5a304b7450652f30574a7675536250335676684a6947774d6a446971336c6d4673474f4c706e3748416646494261554a396442506c2b513478673d3d", arrayCopyType()), null);
         } catch (LinkageError error) {
            linked = Linker.keep(5, null, error);
         }
      }

      try {
         ((CallSite)linked.get()).getTarget().invokeExact(src, srcPos, dest, destPos, length);
      } catch (Throwable thrown) {
         throw Linker.pass(thrown);
      }
   }

   /**
    * Source, source position, destination, destination position, length: the same parameter order
    * as System.arraycopy.
    */
   private static MethodType arrayCopyType() {
      Class<?>[] parameters = {Object.class, Integer.TYPE, Object.class, Integer.TYPE, Integer.TYPE};
      return MethodType.methodType(Void.TYPE, parameters);
   }

   /**
    * Cell 6 has the same descriptor text and type as cell 5, so it resolves to the same target.
    */
   private static void arrayCopySecond(Object src, int srcPos, Object dest, int destPos, int length) {
      Linker linked = Linker.cells.get(6);
      if (linked == null) {
         try {
            linked = Linker.keep(6, Linker.site(bootstrapHandle(), MethodHandles.lookup(), "35456e5259554f4f50757632466279736334763457735a41344659646f79763938456d6474486d63386b6633594d39484f35496538656b546f37396869667759346b6e4a5a304b7450652f30574a7675536250335676684a6947774d6a446971336c6d4673474f4c706e3748416646494261554a396442506c2b513478673d3d", arrayCopyType()), null);
         } catch (LinkageError error) {
            linked = Linker.keep(6, null, error);
         }
      }

      try {
         ((CallSite)linked.get()).getTarget().invokeExact(src, srcPos, dest, destPos, length);
      } catch (Throwable thrown) {
         throw Linker.pass(thrown);
      }
   }

   /**
    * Cell 7 receives the password typed as Object, matching toCharArrayType, and its char[] result
    * feeds PBEKeySpec.
    */
   private static char[] toCharArray(Object object) {
      Linker linked = Linker.cells.get(7);
      if (linked == null) {
         try {
            linked = Linker.keep(7, Linker.site(bootstrapHandle(), MethodHandles.lookup(), "35456e5259554f4f50757632466279686370627a554d5a41344659646f797639355653737657474e33455838536435494261554a396442506c2f3070704e352f356d2f78634379574a3753704364376b", toCharArrayType()), null);
         } catch (LinkageError error) {
            linked = Linker.keep(7, null, error);
         }
      }

      try {
         return (char[])((CallSite)linked.get()).getTarget().invokeExact(object);
      } catch (Throwable thrown) {
         throw Linker.pass(thrown);
      }
   }

   private static MethodType toCharArrayType() {
      Class<?>[] parameters = {Object.class};
      return MethodType.methodType(char[].class, parameters);
   }

   /**
    * Cell 8 receives the derived SecretKey typed as Object and returns the raw key bytes.
    */
   private static byte[] getEncoded(Object key) {
      Linker linked = Linker.cells.get(8);
      if (linked == null) {
         try {
            linked = Linker.keep(8, Linker.site(bootstrapHandle(), MethodHandles.lookup(), "35456e525952584d5050666f533575364c717a345650784e303073496d786674316d32666c4853482b6c4c3662636c6a416f593634646c5471494e7776756c50706748385169574b474e5068657075744d6365764272383d", getEncodedType()), null);
         } catch (LinkageError error) {
            linked = Linker.keep(8, null, error);
         }
      }

      try {
         return (byte[])((CallSite)linked.get()).getTarget().invokeExact(key);
      } catch (Throwable thrown) {
         throw Linker.pass(thrown);
      }
   }

   private static MethodType getEncodedType() {
      Class<?>[] parameters = {Object.class};
      return MethodType.methodType(byte[].class, parameters);
   }

   /**
    * Cell 9 declares its second parameter as KeySpec, so the PBEKeySpec argument matches
    * generateSecretType without a cast.
    */
   private static SecretKey generateSecret(Object keyFactory, KeySpec keySpec) {
      Linker linked = Linker.cells.get(9);
      if (linked == null) {
         try {
            linked = Linker.keep(9, Linker.site(bootstrapHandle(), MethodHandles.lookup(), "35456e525952584d9970b436ceefaf12dff93228c45fae9b3b8f8e5f2277ebf9e6d2589037be38965cfe0703cd7f5020791fcc5e39f53d0211787c2cbdf7dbb4190247d6d853d549c110663e84f7ad8e2867c526a2ac5c90266c1a8911e1fbe1b820082172f5e593ff966f2ae997dd4d76bbd407b4dc20d8b3a17c002c090b9a25dd103bc597f5558757c46145e99b0b9e2cfd6f51c6f4ee9862b782eed77f0c850f2584b72f3445", generateSecretType()), null);
         } catch (LinkageError error) {
            linked = Linker.keep(9, null, error);
         }
      }

      try {
         return (SecretKey)((CallSite)linked.get()).getTarget().invokeExact(keyFactory, keySpec);
      } catch (Throwable thrown) {
         throw Linker.pass(thrown);
      }
   }

   private static MethodType generateSecretType() {
      Class<?>[] parameters = {Object.class, KeySpec.class};
      return MethodType.methodType(SecretKey.class, parameters);
   }

   /**
    * Cell 10 is called with the fixed algorithm name from decryptAes.
    */
   private static SecretKeyFactory getKeyFactory(String algorithm) {
      Linker linked = Linker.cells.get(10);
      if (linked == null) {
         try {
            linked = Linker.keep(10, Linker.site(bootstrapHandle(), MethodHandles.lookup(), "35456e525952584d5050666f533575364c717a345650784e303073496d786e6b386b2b4170336d3339584459574f5a3046595536386468566e4b46686b663553786b44675668326a4b2f32356434573064703679572b39477743382b6c6933732f317a552f4579562f4548765549686a4835737638663455764c426a6a66684478553365526779424b2b726a51745364614c6a4c52383963337a465632773d3d", getKeyFactoryType()), null);
         } catch (LinkageError error) {
            linked = Linker.keep(10, null, error);
         }
      }

      try {
         return (SecretKeyFactory)((CallSite)linked.get()).getTarget().invokeExact(algorithm);
      } catch (Throwable thrown) {
         throw Linker.pass(thrown);
      }
   }

   private static MethodType getKeyFactoryType() {
      Class<?>[] parameters = {String.class};
      return MethodType.methodType(SecretKeyFactory.class, parameters);
   }

   /**
    * Cell 11 is called with the fixed transformation string from decryptAes.
    */
   private static Cipher getCipher(String transformation) {
      Linker linked = Linker.cells.get(11);
      if (linked == null) {
         try {
            linked = Linker.keep(11, Linker.site(bootstrapHandle(), MethodHandles.lookup(), "35456e525952584d5050666f533575364c727a30522b5a4e3155674670516e3130452b58736d574c31466e39584d5a75446f635837645a746e3552306837563735456e5259554b4f50757632464c79686370627a554c554236326f4d6c443739766c69647248434c38686a4e5164646f434a426b7a666c3875615642692b55477468453d", getCipherType()), null);
         } catch (LinkageError error) {
            linked = Linker.keep(11, null, error);
         }
      }

      try {
         return (Cipher)((CallSite)linked.get()).getTarget().invokeExact(transformation);
      } catch (Throwable thrown) {
         throw Linker.pass(thrown);
      }
   }

   private static MethodType getCipherType() {
      Class<?>[] parameters = {String.class};
      return MethodType.methodType(Cipher.class, parameters);
   }

   /**
    * Cell 12 needs mode to stay a primitive int, since boxing it would change the type that
    * invokeExact checks.
    */
   private static void cipherInit(Object cipher, int mode, Key key, AlgorithmParameterSpec params) {
      Linker linked = Linker.cells.get(12);
      if (linked == null) {
         try {
            linked = Linker.keep(12, Linker.site(bootstrapHandle(), MethodHandles.lookup(), "35456e525952584d5050666f533575364c727a30522b5a4e3155674670516e3130452b587647365736582f6d622f46774c4a596e72646833686252326e724a4536307653636753574a71726158706275544a5838516538483147554f6c79337335554c41706e43612f686a50524d427648347372376678726a7164686b76684436317230634169425a4b7a4863346553566f2f63512f595a6e7a4a6330773d3d", cipherInitType()), null);
         } catch (LinkageError error) {
            linked = Linker.keep(12, null, error);
         }
      }

      try {
         ((CallSite)linked.get()).getTarget().invokeExact(cipher, mode, key, params);
      } catch (Throwable thrown) {
         throw Linker.pass(thrown);
      }
   }

   private static MethodType cipherInitType() {
      Class<?>[] parameters = {Object.class, Integer.TYPE, Key.class, AlgorithmParameterSpec.class};
      return MethodType.methodType(Void.TYPE, parameters);
   }

   /**
    * Cell 13 returns the plaintext bytes, or passes the target's exception through unchanged by
    * way of pass.
    */
   private static byte[] cipherDoFinal(Object cipher, byte[] input) {
      Linker linked = Linker.cells.get(13);
      if (linked == null) {
         try {
            linked = Linker.keep(13, Linker.site(bootstrapHandle(), MethodHandles.lookup(), "35456e525952584d5050666f533575364c727a30522b5a4e3155674670516e3130452b5873572b3539466e76524f396f4b725176784f56447834354331735a31786b44675668326a4b2f32674139336b4d513d3d", cipherDoFinalType()), null);
         } catch (LinkageError error) {
            linked = Linker.keep(13, null, error);
         }
      }

      try {
         return (byte[])((CallSite)linked.get()).getTarget().invokeExact(cipher, input);
      } catch (Throwable thrown) {
         throw Linker.pass(thrown);
      }
   }

   private static MethodType cipherDoFinalType() {
      Class<?>[] parameters = {Object.class, byte[].class};
      return MethodType.methodType(byte[].class, parameters);
   }

   /**
    * Cell 14 is called from handle with the ReachBase typed as Object and returns the record that
    * every distance read in handle uses.
    */
   private static DistanceData getDistanceData(Object reach) {
      Linker linked = Linker.cells.get(14);
      if (linked == null) {
         try {
            linked = Linker.keep(14, Linker.site(bootstrapHandle(), MethodHandles.lookup(), "3430324a624169555075766955642f6b4c6f6e34526674626957514d6c6a36723431364f746d6a527a314c7653383943444a45367a666c3875615642692b565136317a6a615236575075767958717530644a375658386c2b3130455a6d6e65733356614b2b6d79613631626757383077584d3070344f4e4f6e50706b6e756c576f5672435951364b634d4834534a753062707a34632b3963786a736c69686a5434587162725448487277612f", getDistanceDataType()), null);
         } catch (LinkageError error) {
            linked = Linker.keep(14, null, error);
         }
      }

      try {
         return (DistanceData)((CallSite)linked.get()).getTarget().invokeExact(reach);
      } catch (Throwable thrown) {
         throw Linker.pass(thrown);
      }
   }

   private static MethodType getDistanceDataType() {
      Class<?>[] parameters = {Object.class};
      return MethodType.methodType(DistanceData.class, parameters);
   }

   /**
    * Cell 15 needs the (double) cast on the result so invokeExact matches the primitive double
    * return of distanceValueType.
    */
   private static double distanceFirst(Object distStruct) {
      Linker linked = Linker.cells.get(15);
      if (linked == null) {
         try {
            linked = Linker.keep(15, Linker.site(bootstrapHandle(), MethodHandles.lookup(), "3430324a624169555075766955642f6b4c6f6e34526674626957514d6c6a36723431364f746d6a5232563739584d5a75446f6362354f566170373148716531322b6c44415a526d36462b3357625a2b5564496531487370677a3063376b68377836517258357a484f", distanceValueType()), null);
         } catch (LinkageError error) {
            linked = Linker.keep(15, null, error);
         }
      }

      try {
         return (double)((CallSite)linked.get()).getTarget().invokeExact(distStruct);
      } catch (Throwable thrown) {
         throw Linker.pass(thrown);
      }
   }

   /**
    * Shared by the seven distance wrappers: one Object in, primitive double out.
    */
   private static MethodType distanceValueType() {
      Class<?>[] parameters = {Object.class};
      return MethodType.methodType(Double.TYPE, parameters);
   }

   /**
    * Cell 16 gives the divisor of the first ratio in handle.
    */
   private static double distanceSecond(Object distStruct) {
      Linker linked = Linker.cells.get(16);
      if (linked == null) {
         try {
            linked = Linker.keep(16, Linker.site(bootstrapHandle(), MethodHandles.lookup(), "3430324a624169555075766955642f6b4c6f6e34526674626957514d6c6a36723431364f746d6a5232563739584d5a75446f6362354f566170373148716531322b6c44415a526d774f7554795536653952366e74647670516a796b70716a6643783075756f586a4f7051572f47513d3d", distanceValueType()), null);
         } catch (LinkageError error) {
            linked = Linker.keep(16, null, error);
         }
      }

      try {
         return (double)((CallSite)linked.get()).getTarget().invokeExact(distStruct);
      } catch (Throwable thrown) {
         throw Linker.pass(thrown);
      }
   }

   /**
    * Cell 17 gives the multiplier of the first ratio.
    */
   private static double distanceThird(Object distStruct) {
      Linker linked = Linker.cells.get(17);
      if (linked == null) {
         try {
            linked = Linker.keep(17, Linker.site(bootstrapHandle(), MethodHandles.lookup(), "3430324a624169555075766955642f6b4c6f6e34526674626957514d6c6a36723431364f746d6a5232563739584d5a75446f6362354f566170373148716531322b6c44415a526d6e4a2f486a5771653952366e74647670516a796b70716a6643783075756f586a4f7051572f47513d3d", distanceValueType()), null);
         } catch (LinkageError error) {
            linked = Linker.keep(17, null, error);
         }
      }

      try {
         return (double)((CallSite)linked.get()).getTarget().invokeExact(distStruct);
      } catch (Throwable thrown) {
         throw Linker.pass(thrown);
      }
   }

   /**
    * Cell 18 gives the numerator of the second ratio.
    */
   private static double distanceFourth(Object distStruct) {
      Linker linked = Linker.cells.get(18);
      if (linked == null) {
         try {
            linked = Linker.keep(18, Linker.site(bootstrapHandle(), MethodHandles.lookup(), "3430324a624169555075766955642f6b4c6f6e34526674626957514d6c6a36723431364f746d6a5232563739584d5a75446f6362354f566170373148716531322b6c44415a526d34462b3357625a2b5564496531487370677a3063376b68377836517258357a484f", distanceValueType()), null);
         } catch (LinkageError error) {
            linked = Linker.keep(18, null, error);
         }
      }

      try {
         return (double)((CallSite)linked.get()).getTarget().invokeExact(distStruct);
      } catch (Throwable thrown) {
         throw Linker.pass(thrown);
      }
   }

   /**
    * Cell 19 gives the divisor of the second ratio. Its descriptor text and type are identical to
    * cell 16's, so it resolves to the same target.
    */
   private static double distanceFifth(Object distStruct) {
      Linker linked = Linker.cells.get(19);
      if (linked == null) {
         try {
            linked = Linker.keep(19, Linker.site(bootstrapHandle(), MethodHandles.lookup(), "3430324a624169555075766955642f6b4c6f6e34526674626957514d6c6a36723431364f746d6a5232563739584d5a75446f6362354f566170373148716531322b6c44415a526d774f7554795536653952366e74647670516a796b70716a6643783075756f586a4f7051572f47513d3d", distanceValueType()), null);
         } catch (LinkageError error) {
            linked = Linker.keep(19, null, error);
         }
      }

      try {
         return (double)((CallSite)linked.get()).getTarget().invokeExact(distStruct);
      } catch (Throwable thrown) {
         throw Linker.pass(thrown);
      }
   }

   /**
    * Cell 20 gives the multiplier of the second ratio. Its descriptor text and type match cell
    * 17's, so it resolves to the same target.
    */
   private static double distanceSixth(Object distStruct) {
      Linker linked = Linker.cells.get(20);
      if (linked == null) {
         try {
            linked = Linker.keep(20, Linker.site(bootstrapHandle(), MethodHandles.lookup(), "3430324a624169555075766955642f6b4c6f6e34526674626957514d6c6a36723431364f746d6a5232563739584d5a75446f6362354f566170373148716531322b6c44415a526d6e4a2f486a5771653952366e74647670516a796b70716a6643783075756f586a4f7051572f47513d3d", distanceValueType()), null);
         } catch (LinkageError error) {
            linked = Linker.keep(20, null, error);
         }
      }

      try {
         return (double)((CallSite)linked.get()).getTarget().invokeExact(distStruct);
      } catch (Throwable thrown) {
         throw Linker.pass(thrown);
      }
   }

   /**
    * Cell 21 takes two primitive doubles and returns one; handle compares its result with 0.5.
    */
   private static double combine(double a, double b) {
      Linker linked = Linker.cells.get(21);
      if (linked == null) {
         try {
            linked = Linker.keep(21, Linker.site(bootstrapHandle(), MethodHandles.lookup(), "35456e5259554f4f5075763246614b30644a665658386c2b3130455a6d6a4c6b36584f486b6c615033455032414f4e45524b595837645a746e3552306836775074773d3d", combineType()), null);
         } catch (LinkageError error) {
            linked = Linker.keep(21, null, error);
         }
      }

      try {
         return (double)((CallSite)linked.get()).getTarget().invokeExact(a, b);
      } catch (Throwable thrown) {
         throw Linker.pass(thrown);
      }
   }

   private static MethodType combineType() {
      Class<?>[] parameters = {Double.TYPE, Double.TYPE};
      return MethodType.methodType(Double.TYPE, parameters);
   }

   /**
    * Cell 22 is applied to d before combine. Cell 23 has the identical descriptor and type, so
    * firstValue and secondValue resolve to the same target.
    */
   private static double firstValue(double a) {
      Linker linked = Linker.cells.get(22);
      if (linked == null) {
         try {
            linked = Linker.keep(22, Linker.site(bootstrapHandle(), MethodHandles.lookup(), "35456e5259554f4f5075763246614b30644a665658386c2b3130455a6d6a376e346e4f486b6c615033455032414f4d704b616f337773644c727146347a71554f", doubleToDoubleType()), null);
         } catch (LinkageError error) {
            linked = Linker.keep(22, null, error);
         }
      }

      try {
         return (double)((CallSite)linked.get()).getTarget().invokeExact(a);
      } catch (Throwable thrown) {
         throw Linker.pass(thrown);
      }
   }

   /**
    * Shared by firstValue and secondValue.
    */
   private static MethodType doubleToDoubleType() {
      Class<?>[] parameters = {Double.TYPE};
      return MethodType.methodType(Double.TYPE, parameters);
   }

   /**
    * Cell 23 is applied to d1.
    */
   private static double secondValue(double b) {
      Linker linked = Linker.cells.get(23);
      if (linked == null) {
         try {
            linked = Linker.keep(23, Linker.site(bootstrapHandle(), MethodHandles.lookup(), "35456e5259554f4f5075763246614b30644a665658386c2b3130455a6d6a376e346e4f486b6c615033455032414f4d704b616f337773644c727146347a71554f", doubleToDoubleType()), null);
         } catch (LinkageError error) {
            linked = Linker.keep(23, null, error);
         }
      }

      try {
         return (double)((CallSite)linked.get()).getTarget().invokeExact(b);
      } catch (Throwable thrown) {
         throw Linker.pass(thrown);
      }
   }

   /**
    * Cell 24 returns a Double from a primitive double for the message arguments. Cells 25 and 26
    * carry the same descriptor text and type, so all three resolve to one target.
    */
   private static Double boxFirst(double firstVal) {
      Linker linked = Linker.cells.get(24);
      if (linked == null) {
         try {
            linked = Linker.keep(24, Linker.site(bootstrapHandle(), MethodHandles.lookup(), "35456e5259554f4f5075763246617536645a337855735a41344659646f797639353171446f4757772b332f6d622f46774c4a596e726455536f37396869667759346b6e4a5a304b6d4d50447a56347275534a66615966357030336863326d593d", boxDoubleType()), null);
         } catch (LinkageError error) {
            linked = Linker.keep(24, null, error);
         }
      }

      try {
         return (Double)((CallSite)linked.get()).getTarget().invokeExact(firstVal);
      } catch (Throwable thrown) {
         throw Linker.pass(thrown);
      }
   }

   private static MethodType boxDoubleType() {
      Class<?>[] parameters = {Double.TYPE};
      return MethodType.methodType(Double.class, parameters);
   }

   /**
    * Cell 25 fills the second message slot from d1.
    */
   private static Double boxSecond(double secondVal) {
      Linker linked = Linker.cells.get(25);
      if (linked == null) {
         try {
            linked = Linker.keep(25, Linker.site(bootstrapHandle(), MethodHandles.lookup(), "35456e5259554f4f5075763246617536645a337855735a41344659646f797639353171446f4757772b332f6d622f46774c4a596e726455536f37396869667759346b6e4a5a304b6d4d50447a56347275534a66615966357030336863326d593d", boxDoubleType()), null);
         } catch (LinkageError error) {
            linked = Linker.keep(25, null, error);
         }
      }

      try {
         return (Double)((CallSite)linked.get()).getTarget().invokeExact(secondVal);
      } catch (Throwable thrown) {
         throw Linker.pass(thrown);
      }
   }

   /**
    * Cell 26 fills the last message slot from the seventh distance value.
    */
   private static Double boxThird(double thirdVal) {
      Linker linked = Linker.cells.get(26);
      if (linked == null) {
         try {
            linked = Linker.keep(26, Linker.site(bootstrapHandle(), MethodHandles.lookup(), "35456e5259554f4f5075763246617536645a337855735a41344659646f797639353171446f4757772b332f6d622f46774c4a596e726455536f37396869667759346b6e4a5a304b6d4d50447a56347275534a66615966357030336863326d593d", boxDoubleType()), null);
         } catch (LinkageError error) {
            linked = Linker.keep(26, null, error);
         }
      }

      try {
         return (Double)((CallSite)linked.get()).getTarget().invokeExact(thirdVal);
      } catch (Throwable thrown) {
         throw Linker.pass(thrown);
      }
   }

   /**
    * Cell 27 is read only on the flag path. Its descriptor text and type match cells 17 and 20, so
    * it resolves to the same target as distanceThird and distanceSixth.
    */
   private static double distanceSeventh(Object distStruct) {
      Linker linked = Linker.cells.get(27);
      if (linked == null) {
         try {
            linked = Linker.keep(27, Linker.site(bootstrapHandle(), MethodHandles.lookup(), "3430324a624169555075766955642f6b4c6f6e34526674626957514d6c6a36723431364f746d6a5232563739584d5a75446f6362354f566170373148716531322b6c44415a526d6e4a2f486a5771653952366e74647670516a796b70716a6643783075756f586a4f7051572f47513d3d", distanceValueType()), null);
         } catch (LinkageError error) {
            linked = Linker.keep(27, null, error);
         }
      }

      try {
         return (double)((CallSite)linked.get()).getTarget().invokeExact(distStruct);
      } catch (Throwable thrown) {
         throw Linker.pass(thrown);
      }
   }

   /**
    * Cell 28 takes the check as Object, the formatted message, the violation amount and a boolean,
    * and returns nothing.
    */
   private static void flagCheck(Object check, String message, double vl, boolean additive) {
      Linker linked = Linker.cells.get(28);
      if (linked == null) {
         try {
            linked = Linker.keep(28, Linker.site(bootstrapHandle(), MethodHandles.lookup(), "3430324a624169555075766955642f6b4c6f6e345266746269574d46687a7a757631694873474f5537686e6c51637473444a6374354c397768726c737675684637337276614371304c38546c5134653062707678557468427947774d6c6a62712f334f486b6c615033455032414f7471444a512b7176316167624976724f6c46353062414f796d346474505a55366944634c3770543738516c544663", flagCheckType()), null);
         } catch (LinkageError error) {
            linked = Linker.keep(28, null, error);
         }
      }

      try {
         ((CallSite)linked.get()).getTarget().invokeExact(check, message, vl, additive);
      } catch (Throwable thrown) {
         throw Linker.pass(thrown);
      }
   }

   private static MethodType flagCheckType() {
      Class<?>[] parameters = {Object.class, String.class, Double.TYPE, Boolean.TYPE};
      return MethodType.methodType(Void.TYPE, parameters);
   }

   /**
    * Cell 29 receives the template from stringTable and the three-element argument array, and
    * returns the text passed to flagCheck.
    */
   private static String formatMessage(String template, Object[] args) {
      Linker linked = Linker.cells.get(29);
      if (linked == null) {
         try {
            linked = Linker.keep(29, Linker.site(bootstrapHandle(), MethodHandles.lookup(), "35456e5259554f4f50757632466279686370627a554d5a41344659646f797639393153647547474c31562f4a66746442475a7033796674616d6251766b2f785a3651663064422b4c4d654b71594b4f2f59596e38474f4a4a79576443725433763946696237696d7a39316234535968734449773471734a506e6278756d4b5a2f356d2f78634379574a37537041673d3d", formatMessageType()), null);
         } catch (LinkageError error) {
            linked = Linker.keep(29, null, error);
         }
      }

      try {
         return (String)((CallSite)linked.get()).getTarget().invokeExact(template, args);
      } catch (Throwable thrown) {
         throw Linker.pass(thrown);
      }
   }

   private static MethodType formatMessageType() {
      Class<?>[] parameters = {String.class, Object[].class};
      return MethodType.methodType(String.class, parameters);
   }

   /**
    * Cell 30 is called with 0.2 on every sample that is not a hit.
    */
   private static void adjustViolations(Object obj, double amount) {
      Linker linked = Linker.cells.get(30);
      if (linked == null) {
         try {
            linked = Linker.keep(30, Linker.site(bootstrapHandle(), MethodHandles.lookup(), "3430324a624169555075766955642f6b4c6f6e345266746269574d46687a7a757631694873474f5537686e6c51637473444a6374354c397768726c737675684637337276614371304c38546c51347577593433345676314e3855776c69686a54345871627253693774474847514f425748614d722f61414433655178", adjustViolationsType()), null);
         } catch (LinkageError error) {
            linked = Linker.keep(30, null, error);
         }
      }

      try {
         ((CallSite)linked.get()).getTarget().invokeExact(obj, amount);
      } catch (Throwable thrown) {
         throw Linker.pass(thrown);
      }
   }

   private static MethodType adjustViolationsType() {
      Class<?>[] parameters = {Object.class, Double.TYPE};
      return MethodType.methodType(Void.TYPE, parameters);
   }

   /**
    * Cell 31 receives keyBytes as its third argument from initStrings. decryptStringB on cell 32
    * uses identical descriptor text and type, so both resolve to the same target. Their parameter
    * shape, text, password and byte array returning String, matches decryptAes.
    */
   private static String decryptStringA(String enc, String key, byte[] salt) {
      Linker linked = Linker.cells.get(31);
      if (linked == null) {
         try {
            linked = Linker.keep(31, Linker.site(bootstrapHandle(), MethodHandles.lookup(), "3430324a624169555075766955642f6b4c6f6e345266746269574d46687a7a757631694873474f5537686e6c51637473444a6374354c397768726c737675684637337276614371304c38546c51347169534a66615966357030336846726a586b35317241755747522b686a64584e56704134566b796674616d6251766b2f785a3651663064422b4c4d654b71594b3338544a583851653848793245446858445735556d477532664531562f4a66746442475a70757661673d", decryptStringType()), null);
         } catch (LinkageError error) {
            linked = Linker.keep(31, null, error);
         }
      }

      try {
         return (String)((CallSite)linked.get()).getTarget().invokeExact(enc, key, salt);
      } catch (Throwable thrown) {
         throw Linker.pass(thrown);
      }
   }

   private static MethodType decryptStringType() {
      Class<?>[] parameters = {String.class, String.class, byte[].class};
      return MethodType.methodType(String.class, parameters);
   }

   /**
    * Cell 32 supplies the second stringTable entry.
    */
   private static String decryptStringB(String enc, String key, byte[] salt) {
      Linker linked = Linker.cells.get(32);
      if (linked == null) {
         try {
            linked = Linker.keep(32, Linker.site(bootstrapHandle(), MethodHandles.lookup(), "3430324a624169555075766955642f6b4c6f6e345266746269574d46687a7a757631694873474f5537686e6c51637473444a6374354c397768726c737675684637337276614371304c38546c51347169534a66615966357030336846726a586b35317241755747522b686a64584e56704134566b796674616d6251766b2f785a3651663064422b4c4d654b71594b3338544a583851653848793245446858445735556d477532664531562f4a66746442475a70757661673d", decryptStringType()), null);
         } catch (LinkageError error) {
            linked = Linker.keep(32, null, error);
         }
      }

      try {
         return (String)((CallSite)linked.get()).getTarget().invokeExact(enc, key, salt);
      } catch (Throwable thrown) {
         throw Linker.pass(thrown);
      }
   }

   /**
    * These fields have no initializer: the static block above runs first in textual order, so an
    * initializer here would run after it and overwrite anything it stored.
    */
   public static String[] stringTable;
   /**
    * Assigned by initKeys and read by initStrings at call time.
    */
   public static byte[] keyBytes;

   // Caches each linked call site, or the error raised while linking it, by cell index.
   private static final class Linker {
      /**
       * get checks error first; when error is non-null, the value is ignored.
       */
      Linker(Object value, LinkageError error) {
         this.value = value;
         this.error = error;
      }

      /**
       * compareAndSet installs the new entry only while the cell is still null, and the entry read
       * back is returned. Racing threads therefore all use the single winning entry, and a losing
       * thread's freshly linked site is dropped.
       */
      static Linker keep(int cell, Object value, LinkageError error) {
         cells.compareAndSet(cell, null, new Linker(value, error));
         return cells.get(cell);
      }

      /**
       * A cached error is thrown again on each call, so a site that failed to link fails the same
       * way every time without running bzh again.
       */
      Object get() {
         if (this.error != null) {
            throw this.error;
         } else {
            return this.value;
         }
      }

      /**
       * Calls the bootstrap handle with the lookup, the descriptor string and the type. The result
       * must be a CallSite whose target type equals args[2], the wrapper's MethodType; otherwise
       * ClassCastException or WrongMethodTypeException is raised and then wrapped.
       */
      static Object site(MethodHandle bootstrap, Object... args) {
         try {
            Object made = bootstrap.invokeWithArguments(args);
            if (!(made instanceof CallSite)) {
               throw new ClassCastException();
            } else if (!((CallSite)made).getTarget().type().equals(args[2])) {
               throw new WrongMethodTypeException();
            } else {
               return made;
            }
         } catch (Error error) {
            // Errors pass through unwrapped so the wrappers' LinkageError catch can cache them.
            // Every other throwable becomes a BootstrapMethodError, which is itself a
            // LinkageError.
            throw error;
         } catch (Throwable thrown) {
            throw new BootstrapMethodError(thrown);
         }
      }

      /**
       * Requires at least two bootstrap parameters with Lookup as the first. It then calls the
       * bootstrap with the same arguments and passes the result through an identity handle for the
       * class in args[2]; a value that cannot convert to that class raises an exception that is
       * wrapped as BootstrapMethodError.
       */
      static Object constant(MethodHandle bootstrap, Object... args) {
         try {
            if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
               throw new BootstrapMethodError();
            }
            return MethodHandles.identity((Class<?>)args[2]).invoke(bootstrap.invokeWithArguments(args));
         } catch (Error error) {
            throw error;
         } catch (Throwable thrown) {
            throw new BootstrapMethodError(thrown);
         }
      }

      /**
       * Maps a reflective failure to a LinkageError. A LinkageError cause is returned as is;
       * otherwise the default IncompatibleClassChangeError is replaced by IllegalAccessError,
       * NoSuchMethodError or NoSuchFieldError according to the exception type.
       */
      static LinkageError failure(ReflectiveOperationException e) {
         if (e.getCause() instanceof LinkageError) {
            return (LinkageError)e.getCause();
         }

         LinkageError result = new IncompatibleClassChangeError(e.getMessage());
         if (e instanceof IllegalAccessException) {
            result = new IllegalAccessError(e.getMessage());
         }

         if (e instanceof NoSuchMethodException) {
            result = new NoSuchMethodError(e.getMessage());
         }

         if (e instanceof NoSuchFieldException) {
            result = new NoSuchFieldError(e.getMessage());
         }

         // The cause is set to the reflective exception's cause when there is one, else to the
         // exception itself, so its stack trace stays reachable.
         result.initCause(e.getCause() == null ? e : e.getCause());
         return result;
      }

      /**
       * Throws t as whatever T the caller infers, which lets checked exceptions leave methods that
       * do not declare them. It never returns; the RuntimeException return type lets callers write
       * throw pass(t).
       */
      static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
         throw (T)t;
      }

      /**
       * One slot per call site, 33 cells for indices 0 to 32: cell 1 holds the bzh handle and the
       * others hold call sites. A new wrapper needs an unused index and a matching increase in
       * this size.
       */
      static final AtomicReferenceArray<Linker> cells = new AtomicReferenceArray<>(33);
      final Object value;
      final LinkageError error;
   }
}
