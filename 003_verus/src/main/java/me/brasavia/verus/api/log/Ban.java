package me.brasavia.verus.api.log;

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

import me.brasavia.verus.api.check.Check;

public class Ban {

   public static byte[] key;
   public static String[] strings;

   static {
      runFirstInitializer();
      runSecondInitializer();
   }

   private final Check check;
   private final long timestamp;

   public Ban(Check check, long timestamp) {
      this.check = check;
      this.timestamp = timestamp;
   }

   @Override
   public boolean equals(final Object o) {
      if (o == this) {
         return (0x3418 ^ (int) 897618001308693529L) != 0;
      } else if (!(o instanceof Ban)) {
         return ((int) -8022024385143492070L ^ 0x321a) != 0;
      } else {
         final Ban other = (Ban) o;
         if (!otherCanEqual(other, this)) {
            return (0x1976 ^ 0x1976) != 0;
         } else if (ownTimestamp(this) != otherTimestamp(other)) {
            return (0x334e ^ (int) -4794738151648119986L) != 0;
         } else {
            Object this$check = ownCheck(this);
            Object other$check = otherCheck(other);
            if (this$check == null) {
               if (other$check != null) {
                  return ((int) 1212922408185387407L ^ 0x598f) != 0;
               }
            } else if (!checksEqual(this$check, other$check)) {
               return ((int) 1212922408185387407L ^ 0x598f) != 0;
            }

            return ((int) -6212684598984285305L ^ 0x6386) != 0;
         }
      }
   }

   protected boolean canEqual(final Object other) {
      return other instanceof Ban;
   }

   @Override
   public int hashCode() {
      int PRIME = (int) 6799870735029400612L ^ 0x741f;
      int result = (0x120 ^ 0x121);
      long $timestamp = timestampForHash(this);
      result = result * (0x62f4 ^ 0x62cf) + (int) ($timestamp >>> (0x6a70 ^ (int) 4255608546411965008L) ^ $timestamp);
      Object $check = checkForHash(this);
      result = result * ((int) -885488511153575386L ^ 0x6a1d) + ($check == null ? (int) -8375301847719593728L ^ 0x392b : checkHash($check));
      return result;
   }

   public Check getCheck() {
      return this.check;
   }

   public long getTimestamp() {
      return this.timestamp;
   }

   @Override
   public String toString() {
      return builderToString(appendLastPart(appendTimestamp(appendMiddlePart(appendCheck(appendFirstPart(new StringBuilder(), strings[0x16d6 ^ (int) 5437093314409010901L]), checkForString(this)), strings[(int) -3612535351018507993L ^ 0x3123]), timestampForString(this)), strings[(int) -1315711721586816747L ^ 0x910]));
   }

   public static Object toCallSite(final Object o) {
      return new ConstantCallSite((MethodHandle) o);
   }

   // Decrypts a Base64 payload with AES/CBC; the key is derived from the password with PBKDF2
   public static String decrypt(
      final String enc,
      final String key,
      final byte[] iv
   )
      throws UnsupportedEncodingException {

      final byte[] src = ((byte[]) decodeBase64(base64Decoder(), enc));

      // PBKDF2 salt: placeholder bytes
      final byte[] salt = new byte[(int) -8883919747586973984L ^ 0x1ef0];

      final byte[] cipherText = new byte[src.length - (0x4ec3 ^ 0x4ee3)];
      copySalt(src, (int) -8139430962606866810L ^ 0x7e86, salt, (int) -5045482469852160980L ^ 0x5c2c, (int) 3846676811714926579L ^ 0x17e3);
      copyCipherText(src, 0x786a ^ 0x784a, cipherText, 0x7a08 ^ (int) -1380196515187754488L, src.length - ((int) -2050961894474230326L ^ 0x55ea));

      final PBEKeySpec keySpec = new PBEKeySpec(((char[]) passwordChars(key)), salt, 0x2d22 ^ (int) -3757705421716968124L, 0x33ba ^ (int) -2863512566632533318L);
      final byte[] raw = ((byte[]) encodedKey(generateSecret(keyFactory("PBKDF2WithHmacSHA1"), keySpec)));
      final SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
      final Cipher cipher = cipherInstance("AES/CBC/PKCS5Padding");
      initCipher(cipher, (int) 704542458096130510L ^ 0x19cc, skeySpec, new IvParameterSpec(iv));
      return new String(((byte[]) doFinal(cipher, cipherText)), "UTF-8");
   }

   public static Object findHandle(
      final Object typ,
      final Object lookup,
      final Object ref,
      final Object name,
      final Object type,
      final Object special
   )
      throws IllegalAccessException, NoSuchMethodException {
      return ((Integer) typ).intValue() == (0x39d3 ^ (int) 8330570983102495713L) ?
         ((MethodHandles.Lookup) lookup).findStatic(
            (Class) ref,
            (String) name,
            (MethodType) type) :
         ((Integer) typ).intValue() == ((int) 1961922407769852854L ^ 0x74a4) ?
            ((MethodHandles.Lookup) lookup).findVirtual(
            (Class) ref,
            (String) name,
            (MethodType) type) :
            ((MethodHandles.Lookup) lookup).findSpecial(
            (Class) ref,
            (String) name,
            (MethodType) type,
            (Class) special
            );
   }

   public static Object resolveBootstrap(final Object[] args)
      throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      try {
         return ((MethodHandle) findHandle(Integer.parseInt(((String) args[0x19fc ^ 0x19ff])), args[0x4d55 ^ 0x4d51], Class.forName(((String) args[0x36d3 ^ (int) 5138043834034304723L])), args[(int) -3770468763145570613L ^ 0x76ca], MethodType.fromMethodDescriptorString(((String) args[(int) -4881895845676433713L ^ 0x3ecd]), Class.forName(args[0x24b3 ^ 0x24b7].toString()).getClassLoader()), Class.forName(args[0x72da ^ (int) 4985359245605106398L].toString()))).asType(((MethodType) args[(int) 9008418437042567227L ^ 0x783e]));
      } catch (final Throwable t) {
         throw t;
      }
   }

   // Bootstrap method: decodes the hex and Base64 link data, splits it into the handle
   // description and resolves it into a constant call site.
   public static Object duz(final Object lookup, final Object encoded, final Object type)
      throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      final StringBuilder builder = new StringBuilder();
      for (int i = 0x1af9 ^ (int) -8388488402340668679L; i < ((String) encoded).length(); i += 2) {
         builder.append((char) Integer.parseInt(((String) encoded).substring(i, Math.min(i + ((int) 6302685703096529715L ^ 0x7331), ((String) encoded).length())), (int) -6364944479572436568L ^ 0x59b8));
      }
      final byte[] data = Base64.getDecoder().decode(builder.toString());
      final byte[] plain = new byte[data.length];
      // XOR key: placeholder bytes
      final byte[] xorKey = new byte[0x65ba ^ (int) -394879349028788822L];
      for (int i = 0x3f27 ^ (int) -4099823738919305433L; i < data.length; i++) {
         final byte b = xorKey[i % xorKey.length];
         plain[i] = (byte) (data[i] ^ b);
      }
      final Object[] args = new Object[(int) 5892379660469171854L ^ 0x7688];
      System.arraycopy(new String(plain).split("PuVlhNfO", (int) -6853401931801414968L ^ 0x32cc), 0x5d66 ^ (int) -5492762614620463770L, args, 0x6c5 ^ (int) -8645351992379570491L, 0x14fb ^ 0x14ff);
      args[0x48b7 ^ (int) -7757360739358062413L] = lookup;
      args[(int) -8261115211532987131L ^ 0x1500] = type;
      return toCallSite(resolveBootstrap(args));
   }

   public static void initKey() {
      key = new byte[0x2288 ^ 0x2298];
      key[0x21ab ^ 0x21a9] = (byte) (0xffff8daa ^ 0x727b);
      key[0x98c ^ (int) 6852738720131451273L] = (byte) ((int) 875920410644867941L ^ 0x6b4f);
      key[(int) -5734632710052218219L ^ 0x7a9e] = (byte) ((int) 937605559878711533L ^ 0x78d1);
      key[0x6c04 ^ (int) 322896740824935433L] = (byte) ((int) -8354153239775534120L ^ 0xffffdc43);
      key[0x3c60 ^ 0x3c6e] = (byte) (0x595b ^ 0x5909);
      key[(int) -1566916065147988343L ^ 0x568d] = (byte) (0xffffecf8 ^ (int) -1514724692013870234L);
      key[0x4d58 ^ 0x4d58] = (byte) (0x614 ^ (int) 2545873905160029717L);
      key[0x4f76 ^ 0x4f75] = (byte) (0xdd2 ^ 0xda4);
      key[0x2318 ^ (int) 8386402718977106706L] = (byte) ((int) -7226560939724616771L ^ 0x4b80);
      key[0x473d ^ (int) -2909295393294497989L] = (byte) ((int) -7525414256058025006L ^ 0x3bec);
      key[0x4b86 ^ 0x4b8a] = (byte) ((int) 1066423496080360888L ^ 0x5c8);
      key[0x649f ^ 0x6490] = (byte) (0x131a ^ (int) -7484189514978553036L);
      key[(int) -7491071680379341482L ^ 0x3551] = (byte) (0x60b2 ^ (int) -8526085569522933577L);
      key[0x4801 ^ 0x4809] = (byte) (0xffffd084 ^ (int) 8594638504607100736L);
      key[0xd39 ^ (int) 2504803761428368688L] = (byte) (0x2e60 ^ 0x2e5c);
      key[(int) -4023261183749375625L ^ 0x3976] = (byte) ((int) -1065063005059780945L ^ 0xffff9170);
   }

   public static void initStrings() {
      strings = new String[0x2bb9 ^ (int) -5686561378786071617L];
      strings[(int) -2405534401359247481L ^ 0x786] =
         decryptFirstString(
            "9gOH8AotLOravwMNBXDWHgHf0XaeKj4FxDw9PHCbUi45pltqv/MGzFmDPV2CRzYQ",
            "{l\ufffd^\ufffd\ufffd",
            key);
      strings[(int) -4804680584326532155L ^ 0x33c1] =
         decryptSecondString(
            "mahro7pw5kmsvUYbhH0jJQHf0XaeKj4FxDw9PHCbUi6o3puAlIjrw3E9fg4TvR6Q",
            "B\ufffd\ufffd\u06c4\ufffd",
            key);
      strings[0x6ab8 ^ 0x6ab8] =
         decryptThirdString(
            "/r/koBNArotos2PcuYBHigHf0XaeKj4FxDw9PHCbUi5ahpHBxiPhAzwjOsCKpR9t",
            "\u0013zX\ufffd)\ufffd",
            key);
      strings[0x2d9a ^ (int) 6468300148836412825L] =
         decryptFourthString(
            "ofjyCoI2sDsH3r3SMHi4LwHf0XaeKj4FxDw9PHCbUi7XqYRflGftDCnZPrZIWnnL",
            "\ufffd\r\ufffdj\u001e",
            key);
      strings[0x20eb ^ (int) -1893692686154587927L] =
         decryptFifthString(
            "RDab4XjkPV6Cf/wBA1ngBQHf0XaeKj4FxDw9PHCbUi42hIBSEF9As7COIV+nNwDg",
            "\ufffd\u00035\ufffd\u0013G",
            key);
      strings[(int) 1284948687616758421L ^ 0x5290] =
         decryptSixthString(
            "L8KUMhGzo4PO4FWfwywS9gHf0XaeKj4FxDw9PHCbUi6t9KThGK5zuUKsw0Z+zy7q",
            "\ufffd\ufffd\ufffdB\ufffd\ufffd",
            key);
   }

   private static void runFirstInitializer() {
      Linkage link = Linkage.cells.get(0);
      if (link == null) {
         try {
            link = Linkage.keep(0, Linkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "75327a576c766a73704f695a615865416b335a744b614e3631707674382b76716857527038397875574336415a5a43302b39576e363535544d756652614559396d534852724d33766b2b71435453482b69445936", noArgsVoidType()), null);
         } catch (final LinkageError cause) {
            link = Linkage.keep(0, null, cause);
         }
      }
      try {
         ((CallSite) link.get()).getTarget().invokeExact();
      } catch (final Throwable t) {
         throw Linkage.pass(t);
      }
   }

   private static MethodHandle bootstrapHandle() {
      Linkage link = Linkage.cells.get(1);
      if (link == null) {
         try {
            link = Linkage.keep(1, MethodHandles.lookup().findStatic(Ban.class, "duz", bootstrapType()), null);
         } catch (final ReflectiveOperationException cause) {
            link = Linkage.keep(1, null, Linkage.failure(cause));
         } catch (final LinkageError cause) {
            link = Linkage.keep(1, null, cause);
         }
      }
      return (MethodHandle) link.get();
   }

   private static MethodType bootstrapType() {
      Class<?>[] types = {Object.class, Object.class, Object.class};
      return MethodType.methodType(Object.class, types);
   }

   private static MethodType noArgsVoidType() {
      Class<?>[] types = {};
      return MethodType.methodType(void.class, types);
   }

   private static void runSecondInitializer() {
      Linkage link = Linkage.cells.get(2);
      if (link == null) {
         try {
            link = Linkage.keep(2, Linkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "75327a576c766a73704f695a615865416b335a744b614e3631707674382b76716857527038397875574336415a5a43302b39576e36356c544d756652614559396d534852724d33766b2b71435453482b69445936", noArgsVoidType()), null);
         } catch (final LinkageError cause) {
            link = Linkage.keep(2, null, cause);
         }
      }
      try {
         ((CallSite) link.get()).getTarget().invokeExact();
      } catch (final Throwable t) {
         throw Linkage.pass(t);
      }
   }

   private static String decryptFirstString(final String arg0, final String arg1, final byte[] arg2) {
      Linkage link = Linkage.cells.get(3);
      if (link == null) {
         try {
            link = Linkage.keep(3, Linkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "75327a576c766a73704f695a615865416b335a744b614e3631707674382b76716857527038397875574336415a5a43302b39576e363568544d756652614559396d5347306b507a73704b6d4759696e576b6c4e384b62396e6e384852384b547769797772304e4e6e4a776969653547552b714765784d4e504c64444c595363337432656631633775742b2b455a487a6879465a6b4d35687674382b7271413d3d", decryptType()), null);
         } catch (final LinkageError cause) {
            link = Linkage.keep(3, null, cause);
         }
      }
      try {
         return (String) ((CallSite) link.get()).getTarget().invokeExact(arg0, arg1, arg2);
      } catch (final Throwable t) {
         throw Linkage.pass(t);
      }
   }

   private static MethodType decryptType() {
      Class<?>[] types = {String.class, String.class, byte[].class};
      return MethodType.methodType(String.class, types);
   }

   private static String decryptSecondString(final String arg0, final String arg1, final byte[] arg2) {
      Linkage link = Linkage.cells.get(4);
      if (link == null) {
         try {
            link = Linkage.keep(4, Linkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "75327a576c766a73704f695a615865416b335a744b614e3631707674382b76716857527038397875574336415a5a43302b39576e363568544d756652614559396d5347306b507a73704b6d4759696e576b6c4e384b62396e6e384852384b547769797772304e4e6e4a776969653547552b714765784d4e504c64444c595363337432656631633775742b2b455a487a6879465a6b4d35687674382b7271413d3d", decryptType()), null);
         } catch (final LinkageError cause) {
            link = Linkage.keep(4, null, cause);
         }
      }
      try {
         return (String) ((CallSite) link.get()).getTarget().invokeExact(arg0, arg1, arg2);
      } catch (final Throwable t) {
         throw Linkage.pass(t);
      }
   }

   private static String decryptThirdString(final String arg0, final String arg1, final byte[] arg2) {
      Linkage link = Linkage.cells.get(5);
      if (link == null) {
         try {
            link = Linkage.keep(5, Linkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "75327a576c766a73704f695a615865416b335a744b614e3631707674382b76716857527038397875574336415a5a43302b39576e363568544d756652614559396d5347306b507a73704b6d4759696e576b6c4e384b62396e6e384852384b547769797772304e4e6e4a776969653547552b714765784d4e504c64444c595363337432656631633775742b2b455a487a6879465a6b4d35687674382b7271413d3d", decryptType()), null);
         } catch (final LinkageError cause) {
            link = Linkage.keep(5, null, cause);
         }
      }
      try {
         return (String) ((CallSite) link.get()).getTarget().invokeExact(arg0, arg1, arg2);
      } catch (final Throwable t) {
         throw Linkage.pass(t);
      }
   }

   private static String decryptFourthString(final String arg0, final String arg1, final byte[] arg2) {
      Linkage link = Linkage.cells.get(6);
      if (link == null) {
         try {
            link = Linkage.keep(6, Linkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "75327a576c766a73704f695a615865416b335a744b614e3631707674382b76716857527038397875574336415a5a43302b39576e363568544d756652614559396d5347306b507a73704b6d4759696e576b6c4e384b62396e6e384852384b547769797772304e4e6e4a776969653547552b714765784d4e504c64444c595363337432656631633775742b2b455a487a6879465a6b4d35687674382b7271413d3d", decryptType()), null);
         } catch (final LinkageError cause) {
            link = Linkage.keep(6, null, cause);
         }
      }
      try {
         return (String) ((CallSite) link.get()).getTarget().invokeExact(arg0, arg1, arg2);
      } catch (final Throwable t) {
         throw Linkage.pass(t);
      }
   }

   private static String decryptFifthString(final String arg0, final String arg1, final byte[] arg2) {
      Linkage link = Linkage.cells.get(7);
      if (link == null) {
         try {
            link = Linkage.keep(7, Linkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "75327a576c766a73704f695a615865416b335a744b614e3631707674382b76716857527038397875574336415a5a43302b39576e363568544d756652614559396d5347306b507a73704b6d4759696e576b6c4e384b62396e6e384852384b547769797772304e4e6e4a776969653547552b714765784d4e504c64444c595363337432656631633775742b2b455a487a6879465a6b4d35687674382b7271413d3d", decryptType()), null);
         } catch (final LinkageError cause) {
            link = Linkage.keep(7, null, cause);
         }
      }
      try {
         return (String) ((CallSite) link.get()).getTarget().invokeExact(arg0, arg1, arg2);
      } catch (final Throwable t) {
         throw Linkage.pass(t);
      }
   }

   private static String decryptSixthString(final String arg0, final String arg1, final byte[] arg2) {
      Linkage link = Linkage.cells.get(8);
      if (link == null) {
         try {
            link = Linkage.keep(8, Linkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "75327a576c766a73704f695a615865416b335a744b614e3631707674382b76716857527038397875574336415a5a43302b39576e363568544d756652614559396d5347306b507a73704b6d4759696e576b6c4e384b62396e6e384852384b547769797772304e4e6e4a776969653547552b714765784d4e504c64444c595363337432656631633775742b2b455a487a6879465a6b4d35687674382b7271413d3d", decryptType()), null);
         } catch (final LinkageError cause) {
            link = Linkage.keep(8, null, cause);
         }
      }
      try {
         return (String) ((CallSite) link.get()).getTarget().invokeExact(arg0, arg1, arg2);
      } catch (final Throwable t) {
         throw Linkage.pass(t);
      }
   }

   private static byte[] decodeBase64(final Object arg0, final String arg1) {
      Linkage link = Linkage.cells.get(9);
      if (link == null) {
         try {
            link = Linkage.keep(9, Linkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "7647694f6d37507673652b474c5158517a6d552b622f4a4e6e5a6e792f714430756e59523364564f62685379624a75562b662b56383778764c2f2f62547941587647694f6d374c32704f694e4c4254467a326c6d504f30676f376a4e37355071676b30682f6f77324f572f67", decodeType()), null);
         } catch (final LinkageError cause) {
            link = Linkage.keep(9, null, cause);
         }
      }
      try {
         return (byte[]) ((CallSite) link.get()).getTarget().invokeExact(arg0, arg1);
      } catch (final Throwable t) {
         throw Linkage.pass(t);
      }
   }

   private static MethodType decodeType() {
      Class<?>[] types = {Object.class, String.class};
      return MethodType.methodType(byte[].class, types);
   }

   private static Base64.Decoder base64Decoder() {
      Linkage link = Linkage.cells.get(10);
      if (link == null) {
         try {
            link = Linkage.keep(10, Linkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "7647694f6d37507673652b474c5158517a6d552b62345a3872706231314b504a6a57597a3964686a5a7a2b7a65366950792f61747949784d62356a78616d6b747479614e6a7654323673534c63434b486953524d5072566d6e4a2f766f5a587a764738762f3974505057336b", decoderType()), null);
         } catch (final LinkageError cause) {
            link = Linkage.keep(10, null, cause);
         }
      }
      try {
         return (Base64.Decoder) ((CallSite) link.get()).getTarget().invokeExact();
      } catch (final Throwable t) {
         throw Linkage.pass(t);
      }
   }

   private static MethodType decoderType() {
      Class<?>[] types = {};
      return MethodType.methodType(Base64.Decoder.class, types);
   }

   private static void copySalt(final Object arg0, final int arg1, final Object arg2, final int arg3, final int arg4) {
      Linkage link = Linkage.cells.get(11);
      if (link == null) {
         try {
            link = Linkage.keep(11, Linkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "7647694f6d375032704f694e4c5254497a6e52744e6f5a3872706231314b504a69334531304d526a5a7975765759327338664b4c344b557243397663646d6c30756d69576e624c56702b795059444f4b394578694f71426f31356238394b4b7070574574314e35304d784b66494b3671364d79703771526c4349534c4d673d3d", copyType()), null);
         } catch (final LinkageError cause) {
            link = Linkage.keep(11, null, cause);
         }
      }
      try {
         ((CallSite) link.get()).getTarget().invokeExact(arg0, arg1, arg2, arg3, arg4);
      } catch (final Throwable t) {
         throw Linkage.pass(t);
      }
   }

   private static MethodType copyType() {
      Class<?>[] types = {Object.class, int.class, Object.class, int.class, int.class};
      return MethodType.methodType(void.class, types);
   }

   private static void copyCipherText(final Object arg0, final int arg1, final Object arg2, final int arg3, final int arg4) {
      Linkage link = Linkage.cells.get(12);
      if (link == null) {
         try {
            link = Linkage.keep(12, Linkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "7647694f6d375032704f694e4c5254497a6e52744e6f5a3872706231314b504a69334531304d526a5a7975765759327338664b4c344b557243397663646d6c30756d69576e624c56702b795059444f4b394578694f71426f31356238394b4b7070574574314e35304d784b66494b3671364d79703771526c4349534c4d673d3d", copyType()), null);
         } catch (final LinkageError cause) {
            link = Linkage.keep(12, null, cause);
         }
      }
      try {
         ((CallSite) link.get()).getTarget().invokeExact(arg0, arg1, arg2, arg3, arg4);
      } catch (final Throwable t) {
         throw Linkage.pass(t);
      }
   }

   private static char[] passwordChars(final Object arg0) {
      Linkage link = Linkage.cells.get(13);
      if (link == null) {
         try {
            link = Linkage.keep(13, Linkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "7647694f6d375032704f694e4c5254467a326c6d50495a3872706231314b504a6e6d77453264787953536d6b61494771364d79703771526c434a6d555730734c6f312b556b745038697266634d6e4f48", charArrayType()), null);
         } catch (final LinkageError cause) {
            link = Linkage.keep(13, null, cause);
         }
      }
      try {
         return (char[]) ((CallSite) link.get()).getTarget().invokeExact(arg0);
      } catch (final Throwable t) {
         throw Linkage.pass(t);
      }
   }

   private static MethodType charArrayType() {
      Class<?>[] types = {Object.class};
      return MethodType.methodType(char[].class, types);
   }

   private static byte[] encodedKey(final Object arg0) {
      Linkage link = Linkage.cells.get(14);
      if (link == null) {
         try {
            link = Linkage.keep(14, Linkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "7647694f6d2b573070765354637a50656b314e744f4b52736a4c48343435587a764738762f397450627a3669544a615a387636673472703245643356546d34552f69436a754d33766b2b71435453482b6a445935622b413d", encodedType()), null);
         } catch (final LinkageError cause) {
            link = Linkage.keep(14, null, cause);
         }
      }
      try {
         return (byte[]) ((CallSite) link.get()).getTarget().invokeExact(arg0);
      } catch (final Throwable t) {
         throw Linkage.pass(t);
      }
   }

   private static MethodType encodedType() {
      Class<?>[] types = {Object.class};
      return MethodType.methodType(byte[].class, types);
   }

   private static SecretKey generateSecret(final Object arg0, final KeySpec arg1) {
      Linkage link = Linkage.cells.get(15);
      if (link == null) {
         try {
            link = Linkage.keep(15, Linkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "7647694f6d2b5730563496fcc2fc750a37e91fa9afcb259b627dac61b073ffab98b766ccb9835b8d798a3e9bc6e514a79d6f86802cb98b9db420e9d377a81ce1e90c149611b10c6e65153f2df21401c23433171545051f501cc7fa4d660c24ade37d9f483d14095ac5ee91bc20355af02c3f014f4e46cfe68ce472b64e3de5378f8b1f9c43abf7cfc93c376c1d7b23e665ab9ad13fc1e6b68c1e7a1656a6c1c8b7416e21839b54f9", generateSecretType()), null);
         } catch (final LinkageError cause) {
            link = Linkage.keep(15, null, cause);
         }
      }
      try {
         return (SecretKey) ((CallSite) link.get()).getTarget().invokeExact(arg0, arg1);
      } catch (final Throwable t) {
         throw Linkage.pass(t);
      }
   }

   private static MethodType generateSecretType() {
      Class<?>[] types = {Object.class, KeySpec.class};
      return MethodType.methodType(SecretKey.class, types);
   }

   private static SecretKeyFactory keyFactory(final String arg0) {
      Linkage link = Linkage.cells.get(16);
      if (link == null) {
         try {
            link = Linkage.keep(16, Linkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "7647694f6d2b573070765354637a50656b314e744f4b52736a4c48343434506e6958636f7738525166513236596261633076326738714e744e4d5863626d732b686e79756c7658556f386e43547933517932456e4e37646e6e39584f37726676684752386d504671615332336364655a372b4f31386f5573464e5465636d30766e57794276507a3573656d59656e7a6879465a6b4d35687674382b7271413d3d", keyFactoryType()), null);
         } catch (final LinkageError cause) {
            link = Linkage.keep(16, null, cause);
         }
      }
      try {
         return (SecretKeyFactory) ((CallSite) link.get()).getTarget().invokeExact(arg0);
      } catch (final Throwable t) {
         throw Linkage.pass(t);
      }
   }

   private static MethodType keyFactoryType() {
      Class<?>[] types = {String.class};
      return MethodType.methodType(SecretKeyFactory.class, types);
   }

   private static Cipher cipherInstance(final String arg0) {
      Linkage link = Linkage.cells.get(17);
      if (link == null) {
         try {
            link = Linkage.keep(17, Linkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "7647694f6d2b573070765354637a50656b304e684b3735736971726f7a4b6e7570475549317468305154576c665a6d552f762b56383778764c2f2f62547941587647694f6d374c32704f694e4c4254467a326c6d504f3067744a4438374b542b78574131794d31305a335356594969532b4f6a2b317039564b396e7a5a6b64753444733d", cipherType()), null);
         } catch (final LinkageError cause) {
            link = Linkage.keep(17, null, cause);
         }
      }
      try {
         return (Cipher) ((CallSite) link.get()).getTarget().invokeExact(arg0);
      } catch (final Throwable t) {
         throw Linkage.pass(t);
      }
   }

   private static MethodType cipherType() {
      Class<?>[] types = {String.class};
      return MethodType.methodType(Cipher.class, types);
   }

   private static void initCipher(final Object arg0, final int arg1, final Key arg2, final AlgorithmParameterSpec arg3) {
      Linkage link = Linkage.cells.get(18);
      if (link == null) {
         try {
            link = Linkage.keep(18, Linkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "7647694f6d2b573070765354637a50656b304e684b3735736971726f7a4b6e7570475549324e4e706641756a58355353302f794b72714e504c64444c5953636f7332714e69505475764b6d685a6a364b385770704c62636d69352f2b373766766e6e706f7773316c613353585a5a2b56372f4f78376f64544a735063625730767333757269766a352f712b38557a4c6e30576847505a6b347a73757072413d3d", cipherInitType()), null);
         } catch (final LinkageError cause) {
            link = Linkage.keep(18, null, cause);
         }
      }
      try {
         ((CallSite) link.get()).getTarget().invokeExact(arg0, arg1, arg2, arg3);
      } catch (final Throwable t) {
         throw Linkage.pass(t);
      }
   }

   private static MethodType cipherInitType() {
      Class<?>[] types = {Object.class, int.class, Key.class, AlgorithmParameterSpec.class};
      return MethodType.methodType(void.class, types);
   }

   private static byte[] doFinal(final Object arg0, final byte[] arg1) {
      Linkage link = Linkage.cells.get(19);
      if (link == null) {
         try {
            link = Linkage.keep(19, Linkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "7647694f6d2b573070765354637a50656b304e684b3735736971726f7a4b6e757047554931644a47595457335a616950792f61747949784d622b722f4b564d5a686e79756c7658556f386e624e58614669773d3d", doFinalType()), null);
         } catch (final LinkageError cause) {
            link = Linkage.keep(19, null, cause);
         }
      }
      try {
         return (byte[]) ((CallSite) link.get()).getTarget().invokeExact(arg0, arg1);
      } catch (final Throwable t) {
         throw Linkage.pass(t);
      }
   }

   private static MethodType doFinalType() {
      Class<?>[] types = {Object.class, byte[].class};
      return MethodType.methodType(byte[].class, types);
   }

   private static boolean otherCanEqual(final Object arg0, final Object arg1) {
      Linkage link = Linkage.cells.get(20);
      if (link == null) {
         try {
            link = Linkage.keep(20, Linkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "75327a576c766a73704f695a615865416b335a744b614e3631707674382b76716857527038397875574336415a5a43302b39576d353452474e73546362466775674757517450765637637141596a48516b6d78704e62456d74356a332f36627930536f64346368575a444f596237664c7136767873413d3d", objectPredicateType()), null);
         } catch (final LinkageError cause) {
            link = Linkage.keep(20, null, cause);
         }
      }
      try {
         return (boolean) ((CallSite) link.get()).getTarget().invokeExact(arg0, arg1);
      } catch (final Throwable t) {
         throw Linkage.pass(t);
      }
   }

   private static MethodType objectPredicateType() {
      Class<?>[] types = {Object.class, Object.class};
      return MethodType.methodType(boolean.class, types);
   }

   private static long ownTimestamp(final Object arg0) {
      Linkage link = Linkage.cells.get(21);
      if (link == null) {
         try {
            link = Linkage.keep(21, Linkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "75327a576c766a73704f695a615865416b335a744b614e3631707674382b76716857527038397875574336415a5a43302b395769343535584c747a596333773675336d6f6a3876327263694d54472b59393142394462706874707a53712f4f33336a553d", longGetterType()), null);
         } catch (final LinkageError cause) {
            link = Linkage.keep(21, null, cause);
         }
      }
      try {
         return (long) ((CallSite) link.get()).getTarget().invokeExact(arg0);
      } catch (final Throwable t) {
         throw Linkage.pass(t);
      }
   }

   private static MethodType longGetterType() {
      Class<?>[] types = {Object.class};
      return MethodType.methodType(long.class, types);
   }

   private static long otherTimestamp(final Object arg0) {
      Linkage link = Linkage.cells.get(22);
      if (link == null) {
         try {
            link = Linkage.keep(22, Linkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "75327a576c766a73704f695a615865416b335a744b614e3631707674382b76716857527038397875574336415a5a43302b395769343535584c747a596333773675336d6f6a3876327263694d54472b59393142394462706874707a53712f4f33336a553d", longGetterType()), null);
         } catch (final LinkageError cause) {
            link = Linkage.keep(22, null, cause);
         }
      }
      try {
         return (long) ((CallSite) link.get()).getTarget().invokeExact(arg0);
      } catch (final Throwable t) {
         throw Linkage.pass(t);
      }
   }

   private static Check ownCheck(final Object arg0) {
      Linkage link = Linkage.cells.get(23);
      if (link == null) {
         try {
            link = Linkage.keep(23, Linkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "75327a576c766a73704f695a615865416b335a744b614e3631707674382b76716857527038397875574336415a5a43302b395769343535414c39546561316775674757517450765637612b6d62694b653057562b4f7268366b7371737462506a6d4859306e74787759585331595a325a39725747376f39674c49727464563433766b656574617973394c4c63", checkGetterType()), null);
         } catch (final LinkageError cause) {
            link = Linkage.keep(23, null, cause);
         }
      }
      try {
         return (Check) ((CallSite) link.get()).getTarget().invokeExact(arg0);
      } catch (final Throwable t) {
         throw Linkage.pass(t);
      }
   }

   private static MethodType checkGetterType() {
      Class<?>[] types = {Object.class};
      return MethodType.methodType(Check.class, types);
   }

   private static Check otherCheck(final Object arg0) {
      Linkage link = Linkage.cells.get(24);
      if (link == null) {
         try {
            link = Linkage.keep(24, Linkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "75327a576c766a73704f695a615865416b335a744b614e3631707674382b76716857527038397875574336415a5a43302b395769343535414c39546561316775674757517450765637612b6d62694b653057562b4f7268366b7371737462506a6d4859306e74787759585331595a325a39725747376f39674c49727464563433766b656574617973394c4c63", checkGetterType()), null);
         } catch (final LinkageError cause) {
            link = Linkage.keep(24, null, cause);
         }
      }
      try {
         return (Check) ((CallSite) link.get()).getTarget().invokeExact(arg0);
      } catch (final Throwable t) {
         throw Linkage.pass(t);
      }
   }

   private static boolean checksEqual(final Object arg0, final Object arg1) {
      Linkage link = Linkage.cells.get(25);
      if (link == null) {
         try {
            link = Linkage.keep(25, Linkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "7647694f6d375032704f694e4c516a54313256724c345a3872706231314b504a6a334979304e467a574336415a5a43302b395874796f42694d64435362476b31735361336d50662f70764c524b68336879465a6b4d35687674387572712f4777", objectPredicateType()), null);
         } catch (final LinkageError cause) {
            link = Linkage.keep(25, null, cause);
         }
      }
      try {
         return (boolean) ((CallSite) link.get()).getTarget().invokeExact(arg0, arg1);
      } catch (final Throwable t) {
         throw Linkage.pass(t);
      }
   }

   private static String builderToString(final Object arg0) {
      Linkage link = Linkage.cells.get(26);
      if (link == null) {
         try {
            link = Linkage.keep(26, Linkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "7647694f6d375032704f694e4c5254467a326c6d504a52386b5a62352f3766576e31557232664e6d52792b35576f794939505369317039564b396e7a5a6b647a2f3057536d2b76373675714c62534365376e52364d7268757736726f7a4b6e7570475549674973785047303d", toStringType()), null);
         } catch (final LinkageError cause) {
            link = Linkage.keep(26, null, cause);
         }
      }
      try {
         return (String) ((CallSite) link.get()).getTarget().invokeExact(arg0);
      } catch (final Throwable t) {
         throw Linkage.pass(t);
      }
   }

   private static MethodType toStringType() {
      Class<?>[] types = {Object.class};
      return MethodType.methodType(String.class, types);
   }

   private static StringBuilder appendLastPart(final Object arg0, final String arg1) {
      Linkage link = Linkage.cells.get(27);
      if (link == null) {
         try {
            link = Linkage.keep(27, Linkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "7647694f6d375032704f694e4c5254467a326c6d504a52386b5a62352f3766576e31557232664e6d527a716d655a32552b63717730495a72436466794b45517874332b5a31664837712b48465544504431473576595039466b7076722b2b7271693230676e753530656a4b3462727150395061683435673446385472624741567345624a7a4b797538773d3d", appendStringType()), null);
         } catch (final LinkageError cause) {
            link = Linkage.keep(27, null, cause);
         }
      }
      try {
         return (StringBuilder) ((CallSite) link.get()).getTarget().invokeExact(arg0, arg1);
      } catch (final Throwable t) {
         throw Linkage.pass(t);
      }
   }

   private static MethodType appendStringType() {
      Class<?>[] types = {Object.class, String.class};
      return MethodType.methodType(StringBuilder.class, types);
   }

   private static StringBuilder appendTimestamp(final Object arg0, final long arg1) {
      Linkage link = Linkage.cells.get(28);
      if (link == null) {
         try {
            link = Linkage.keep(28, Linkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "7647694f6d375032704f694e4c5254467a326c6d504a52386b5a62352f3766576e31557232664e6d527a716d655a32552b63717730495a72436466794b454a796d6d4f5a6a507931716565455a476a6979584a684e62464c6a5a50782f71443030564d793539466f526a325a4f4d374c7161773d", appendLongType()), null);
         } catch (final LinkageError cause) {
            link = Linkage.keep(28, null, cause);
         }
      }
      try {
         return (StringBuilder) ((CallSite) link.get()).getTarget().invokeExact(arg0, arg1);
      } catch (final Throwable t) {
         throw Linkage.pass(t);
      }
   }

   private static MethodType appendLongType() {
      Class<?>[] types = {Object.class, long.class};
      return MethodType.methodType(StringBuilder.class, types);
   }

   private static StringBuilder appendMiddlePart(final Object arg0, final String arg1) {
      Linkage link = Linkage.cells.get(29);
      if (link == null) {
         try {
            link = Linkage.keep(29, Linkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "7647694f6d375032704f694e4c5254467a326c6d504a52386b5a62352f3766576e31557232664e6d527a716d655a32552b63717730495a72436466794b45517874332b5a31664837712b48465544504431473576595039466b7076722b2b7271693230676e753530656a4b3462727150395061683435673446385472624741567345624a7a4b797538773d3d", appendStringType()), null);
         } catch (final LinkageError cause) {
            link = Linkage.keep(29, null, cause);
         }
      }
      try {
         return (StringBuilder) ((CallSite) link.get()).getTarget().invokeExact(arg0, arg1);
      } catch (final Throwable t) {
         throw Linkage.pass(t);
      }
   }

   private static StringBuilder appendCheck(final Object arg0, final Object arg1) {
      Linkage link = Linkage.cells.get(30);
      if (link == null) {
         try {
            link = Linkage.keep(30, Linkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "7647694f6d375032704f694e4c5254467a326c6d504a52386b5a62352f3766576e31557232664e6d527a716d655a32552b63717730495a72436466794b45517874332b5a31664837712b48465443586232474e38595039466b7076722b2b7271693230676e753530656a4b3462727150395061683435673446385472624741567345624a7a4b797538773d3d", appendObjectType()), null);
         } catch (final LinkageError cause) {
            link = Linkage.keep(30, null, cause);
         }
      }
      try {
         return (StringBuilder) ((CallSite) link.get()).getTarget().invokeExact(arg0, arg1);
      } catch (final Throwable t) {
         throw Linkage.pass(t);
      }
   }

   private static MethodType appendObjectType() {
      Class<?>[] types = {Object.class, Object.class};
      return MethodType.methodType(StringBuilder.class, types);
   }

   private static StringBuilder appendFirstPart(final Object arg0, final String arg1) {
      Linkage link = Linkage.cells.get(31);
      if (link == null) {
         try {
            link = Linkage.keep(31, Linkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "7647694f6d375032704f694e4c5254467a326c6d504a52386b5a62352f3766576e31557232664e6d527a716d655a32552b63717730495a72436466794b45517874332b5a31664837712b48465544504431473576595039466b7076722b2b7271693230676e753530656a4b3462727150395061683435673446385472624741567345624a7a4b797538773d3d", appendStringType()), null);
         } catch (final LinkageError cause) {
            link = Linkage.keep(31, null, cause);
         }
      }
      try {
         return (StringBuilder) ((CallSite) link.get()).getTarget().invokeExact(arg0, arg1);
      } catch (final Throwable t) {
         throw Linkage.pass(t);
      }
   }

   private static Check checkForString(final Object arg0) {
      Linkage link = Linkage.cells.get(32);
      if (link == null) {
         try {
            link = Linkage.keep(32, Linkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "75327a576c766a73704f695a615865416b335a744b614e3631707674382b76716857527038397875574336415a5a43302b395769343535414c39546561316775674757517450765637612b6d62694b653057562b4f7268366b7371737462506a6d4859306e74787759585331595a325a39725747376f39674c49727464563433766b656574617973394c4c63", checkGetterType()), null);
         } catch (final LinkageError cause) {
            link = Linkage.keep(32, null, cause);
         }
      }
      try {
         return (Check) ((CallSite) link.get()).getTarget().invokeExact(arg0);
      } catch (final Throwable t) {
         throw Linkage.pass(t);
      }
   }

   private static long timestampForString(final Object arg0) {
      Linkage link = Linkage.cells.get(33);
      if (link == null) {
         try {
            link = Linkage.keep(33, Linkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "75327a576c766a73704f695a615865416b335a744b614e3631707674382b76716857527038397875574336415a5a43302b395769343535584c747a596333773675336d6f6a3876327263694d54472b59393142394462706874707a53712f4f33336a553d", longGetterType()), null);
         } catch (final LinkageError cause) {
            link = Linkage.keep(33, null, cause);
         }
      }
      try {
         return (long) ((CallSite) link.get()).getTarget().invokeExact(arg0);
      } catch (final Throwable t) {
         throw Linkage.pass(t);
      }
   }

   private static long timestampForHash(final Object arg0) {
      Linkage link = Linkage.cells.get(34);
      if (link == null) {
         try {
            link = Linkage.keep(34, Linkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "75327a576c766a73704f695a615865416b335a744b614e3631707674382b76716857527038397875574336415a5a43302b395769343535584c747a596333773675336d6f6a3876327263694d54472b59393142394462706874707a53712f4f33336a553d", longGetterType()), null);
         } catch (final LinkageError cause) {
            link = Linkage.keep(34, null, cause);
         }
      }
      try {
         return (long) ((CallSite) link.get()).getTarget().invokeExact(arg0);
      } catch (final Throwable t) {
         throw Linkage.pass(t);
      }
   }

   private static Check checkForHash(final Object arg0) {
      Linkage link = Linkage.cells.get(35);
      if (link == null) {
         try {
            link = Linkage.keep(35, Linkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "75327a576c766a73704f695a615865416b335a744b614e3631707674382b76716857527038397875574336415a5a43302b395769343535414c39546561316775674757517450765637612b6d62694b653057562b4f7268366b7371737462506a6d4859306e74787759585331595a325a39725747376f39674c49727464563433766b656574617973394c4c63", checkGetterType()), null);
         } catch (final LinkageError cause) {
            link = Linkage.keep(35, null, cause);
         }
      }
      try {
         return (Check) ((CallSite) link.get()).getTarget().invokeExact(arg0);
      } catch (final Throwable t) {
         throw Linkage.pass(t);
      }
   }

   private static int checkHash(final Object arg0) {
      Linkage link = Linkage.cells.get(36);
      if (link == null) {
         try {
            link = Linkage.keep(36, Linkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "7647694f6d375032704f694e4c516a54313256724c345a3872706231314b504a676d49303266357662443647664b36573964536a7963497144754849566d517a6d472b33793675723862413d", intGetterType()), null);
         } catch (final LinkageError cause) {
            link = Linkage.keep(36, null, cause);
         }
      }
      try {
         return (int) ((CallSite) link.get()).getTarget().invokeExact(arg0);
      } catch (final Throwable t) {
         throw Linkage.pass(t);
      }
   }

   private static MethodType intGetterType() {
      Class<?>[] types = {Object.class};
      return MethodType.methodType(int.class, types);
   }

   // Caches each linked call site, or the linkage error it produced, per slot
   private static final class Linkage {
      static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(37);
      final Object value;
      final LinkageError error;

      Linkage(final Object value, final LinkageError error) {
         this.value = value;
         this.error = error;
      }

      static Linkage keep(final int slot, final Object value, final LinkageError error) {
         cells.compareAndSet(slot, null, new Linkage(value, error));
         return cells.get(slot);
      }

      Object get() {
         if (this.error != null) {
            throw this.error;
         }
         return this.value;
      }

      static Object callSite(final MethodHandle bootstrap, Object... arguments) {
         try {
            final Object callSite = bootstrap.invokeWithArguments(arguments);
            if (!(callSite instanceof CallSite)) {
               throw new ClassCastException();
            }
            if (!((CallSite) callSite).getTarget().type().equals(arguments[2])) {
               throw new WrongMethodTypeException();
            }
            return callSite;
         } catch (final Error cause) {
            throw cause;
         } catch (final Throwable cause) {
            throw new BootstrapMethodError(cause);
         }
      }

      static Object constant(final MethodHandle bootstrap, Object... arguments) {
         try {
            if (bootstrap.type().parameterCount() < 2 ||
                    !bootstrap.type().parameterType(0).equals(MethodHandles.Lookup.class)) {
               throw new BootstrapMethodError();
            }
            return MethodHandles.identity(((Class<?>) arguments[2])).invoke(bootstrap.invokeWithArguments(arguments));
         } catch (final Error cause) {
            throw cause;
         } catch (final Throwable cause) {
            throw new BootstrapMethodError(cause);
         }
      }

      static LinkageError failure(final ReflectiveOperationException cause) {
         if (cause.getCause() instanceof LinkageError) {
            return ((LinkageError) cause.getCause());
         }
         LinkageError tr = new IncompatibleClassChangeError(cause.getMessage());
         if (cause instanceof IllegalAccessException) {
            tr = new IllegalAccessError(cause.getMessage());
         }
         if (cause instanceof NoSuchMethodException) {
            tr = new NoSuchMethodError(cause.getMessage());
         }
         if (cause instanceof NoSuchFieldException) {
            tr = new NoSuchFieldError(cause.getMessage());
         }
         tr.initCause((cause.getCause() == null ? cause : cause.getCause()));
         return tr;
      }

      static <T extends Throwable> RuntimeException pass(final Throwable t) throws T {
         throw ((T) t);
      }

   }
}
