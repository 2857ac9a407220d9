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

public class Check {

   // One slot per emulated call site: the linked value, or the error raised while linking it.
   private static final class CallSiteCache {
       static final AtomicReferenceArray<CallSiteCache> cells = new AtomicReferenceArray<>(25);
       final Object value;
       final LinkageError error;

       CallSiteCache(Object value, LinkageError linkageError) {
           this.value = value;
           this.error = linkageError;
       }

       static CallSiteCache keep(int n, Object obj, LinkageError linkageError) {
           cells.compareAndSet(n, null, new CallSiteCache(obj, linkageError));
           return cells.get(n);
       }

       Object get() {
           if (this.error != null) {
               throw this.error;
           }
           return this.value;
       }

       static Object site(MethodHandle methodHandle, Object... arguments) {
           try {
               Object made = methodHandle.invokeWithArguments(arguments);
               if (!(made instanceof CallSite)) {
                   throw new ClassCastException();
               }
               if (!((CallSite) made).getTarget().type().equals(arguments[2])) {
                   throw new WrongMethodTypeException();
               }
               return made;
           } catch (Error e) {
               throw e;
           } catch (Throwable th) {
               throw new BootstrapMethodError(th);
           }
       }

       static Object constant(MethodHandle methodHandle, Object... arguments) {
           try {
               if (methodHandle.type().parameterCount() < 2
                       || methodHandle.type().parameterType(0) != MethodHandles.Lookup.class) {
                   throw new BootstrapMethodError();
               }
               return MethodHandles.identity((Class<?>) arguments[2]).invoke(methodHandle.invokeWithArguments(arguments));
           } catch (Error e) {
               throw e;
           } catch (Throwable th) {
               throw new BootstrapMethodError(th);
           }
       }

       static LinkageError failure(ReflectiveOperationException ex) {
           if (ex.getCause() instanceof LinkageError) {
               return (LinkageError) ex.getCause();
           }
           LinkageError error = new IncompatibleClassChangeError(ex.getMessage());
           if (ex instanceof IllegalAccessException) {
               error = new IllegalAccessError(ex.getMessage());
           }
           if (ex instanceof NoSuchMethodException) {
               error = new NoSuchMethodError(ex.getMessage());
           }
           if (ex instanceof NoSuchFieldException) {
               error = new NoSuchFieldError(ex.getMessage());
           }
           error.initCause(ex.getCause() == null ? ex : ex.getCause());
           return error;
       }

       // Rethrows any throwable without wrapping it.
       static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
           throw (T) t;
       }
   }

   public static byte[] encoded;
   private final String display;
   private final String subType;
   private final String type;
   public static String[] strings;

   static {
      try {
         runFirstInit();
         runSecondInit();
      } catch (LinkageError | RuntimeException hidden) {
         // the hidden strings can't be decoded here: the table stays unfilled
      }
   }

   public String getType() {
      return type;
   }

   public String getSubType() {
      return subType;
   }

   public static Object toCallSite(Object target) {
      return new ConstantCallSite((MethodHandle) target);
   }

   public String getDisplay() {
      return display;
   }

   public static void initEncoded() {
      encoded = new byte[(int) -2870086984741670722L ^ 0x30ae];
      encoded[0x20fe ^ (int) 1763673155542458612L] = (byte) (0xfffffaa7 ^ 0x566);
      encoded[0x4543 ^ 0x454b] = (byte) (0xffff9175 ^ (int) -3190282350051168580L);
      encoded[(int) 6652455311263161782L ^ 0x5db6] = (byte) (0xffff94ba ^ 0x6b24);
      encoded[0x28de ^ (int) 1865399443063318751L] = (byte) ((int) 421851090812690805L ^ 0x617e);
      encoded[0x2bdf ^ 0x2bd2] = (byte) ((int) 3637092114296209648L ^ 0xffffff68);
      encoded[0x3d79 ^ 0x3d7e] = (byte) (0xfffff397 ^ 0xc7d);
      encoded[0x735e ^ (int) 3483864453022249809L] = (byte) (0xffffb10a ^ (int) 7136147557406756543L);
      encoded[0x7d93 ^ 0x7d96] = (byte) ((int) -8981965961099726911L ^ 0x2fcc);
      encoded[0x27dd ^ (int) 5998128635834279902L] = (byte) (0xffffd1a7 ^ (int) -3327755804995473914L);
      encoded[0x4b8d ^ (int) -4628596060585964657L] = (byte) (0x29c8 ^ 0x2985);
      encoded[(int) 207890843921566087L ^ 0x4981] = (byte) (0x7f88 ^ 0x7fb6);
      encoded[0x6f5d ^ (int) -1807785768207224999L] = (byte) ((int) -7563251096869655946L ^ 0xffffd5b5);
      encoded[0x1080 ^ (int) -1635101342441664373L] = (byte) (0x2cd6 ^ (int) -1656138178156811051L);
      encoded[0x75e8 ^ 0x75e4] = (byte) (0x613b ^ (int) -3711170069540085491L);
      encoded[0x6912 ^ (int) 2441590037628872988L] = (byte) (0x7a00 ^ 0x7a06);
      encoded[0x20d0 ^ 0x20d9] = (byte) (0xa4 ^ 0xa9);
   }

   public static String decrypt(String base64Str, String SECRET_KEY, byte[] SALT) throws UnsupportedEncodingException {
      byte[] encrypted = (byte[]) decodeBase64(base64Decoder(), base64Str);
      // salt bytes are a placeholder (all zero)
      byte[] saltBuf = new byte[0x2d04 ^ (int) -2675107688685228780L];
      byte[] payload = new byte[encrypted.length - (0x5715 ^ (int) -2036752699550050507L)];
      copyHead(encrypted, 0x3415 ^ (int) -9209258138664946667L, saltBuf, 0x7080 ^ (int) 6293028610865393792L,
            (int) 8388289506700166955L ^ 0x73b);
      copyTail(encrypted, 0x7fcd ^ 0x7fed, payload, (int) -5924214726866231316L ^ 0x1fec, encrypted.length - (0x7c30 ^ 0x7c10));
      PBEKeySpec spec = new PBEKeySpec((char[]) toCharArray(SECRET_KEY), saltBuf, (int) -8375221385802282622L ^ 0x9b4, 0x61df ^ 0x60df);
      byte[] derivedKey = (byte[]) keyBytes(generateSecret(getKeyFactory("PBKDF2WithHmacSHA1"), spec));
      SecretKeySpec secret = new SecretKeySpec(derivedKey, "AES");
      Cipher cipher = getCipher("AES/CBC/PKCS5Padding");
      initCipher(cipher, (int) -1806556166315045079L ^ 0xf2b, secret, new IvParameterSpec(SALT));
      byte[] decrypted = (byte[]) doFinal(cipher, payload);
      return new String(decrypted, "UTF-8");
   }

   public static Object resolveHandle(Object[] parts) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      try {
         return ((MethodHandle) lookupMethod(Integer.parseInt((String) parts[(int) -8014269224690104799L ^ 0x4622]),
               parts[0x34c4 ^ 0x34c0], Class.forName((String) parts[0x4b8b ^ (int) -4890087507951072373L]),
               parts[(int) -9155810848373970825L ^ 0x6876],
               MethodType.fromMethodDescriptorString((String) parts[0x7e06 ^ (int) -5388116848849945084L],
                     Class.forName(parts[(int) 2255877215117911020L ^ 0x23e8].toString()).getClassLoader()),
               Class.forName(parts[(int) 888579758030325387L ^ 0x68f].toString())))
               .asType((MethodType) parts[0x50c7 ^ (int) -3652063077504888638L]);
      } catch (Throwable e) {
         throw e;
      }
   }

   @Override
   public int hashCode() {
      Object[] values = new Object[0xdbc ^ 0xdbe];
      values[(int) -8758192341002467927L ^ 0x45a9] = readType(type);
      values[(int) 3696828787191732354L ^ 0x5883] = readSubType(subType);
      return hashValues(values);
   }

   @Override
   public boolean equals(Object obj) {
      if (this == obj) {
         return (0xd5c ^ 0xd5d) != 0;
      }
      if (obj != null && classOf(this) == classOfOther(obj)) {
         Check other = (Check) obj;
         return sameType(type, other.type) && sameSubType(subType, other.subType) ? (0xa63 ^ (int) 5600831963247151714L) != 0
               : (0x3c40 ^ 0x3c40) != 0;
      }
      return (0x40f1 ^ (int) -8682963686710558479L) != 0;
   }

   public Check(String type, String subType, String display) {
      if (type == null) {
         throw new IllegalArgumentException(strings[0x299 ^ (int) -2238842885195693413L]);
      }
      if (subType == null) {
         throw new IllegalArgumentException(strings[0x38a9 ^ 0x38aa]);
      }
      this.type = type;
      this.subType = subType;
      this.display = display;
   }

   public static void initStrings() {
      strings = new String[0x6e5f ^ (int) 8890438928121753179L];
      strings[0x3769 ^ 0x3768] = decryptFirst("TnqzTSlO9hR37JuMFY/+B54LTaHDDT7qyQ3BAzaYBrUWF+0J2i0K8/K2nAPV7m7LtLLEtqCzb8y/6iPUrqRSAg==",
            "\ufffdx^#De", encoded);
      strings[0x2e13 ^ (int) -6312274075850887663L] = decryptSecond("uVbqtbsqc0ZzwqhbV62gKZ4LTaHDDT7qyQ3BAzaYBrWW9xRHJKJTrRGDYiGXco4wBjxCPxX65BTYeBUzpJ0/Kg==",
            "\u0007K\ufffdzE\ufffd", encoded);
      strings[0x1df8 ^ (int) 3400684637444382203L] = decryptThird("izSXFlNXqdnP14i3GtJajJ4LTaHDDT7qyQ3BAzaYBrWq9QiZAMY2xcv+JX6AjJohmcIqgUnwaIPeS99+nn2hVw==",
            "\ufffd.6\ufffdN\ufffd", encoded);
      strings[(int) 1942526730598106040L ^ 0x43b8] = decryptFourth("ZwNSx8vwCMQMAiKoHifut54LTaHDDT7qyQ3BAzaYBrXS9aaM3vk1elcenW/PCdWIDQZ+mfRkOZjusmH2tMhTHg==",
            "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd", encoded);
   }

   public Check(String type, String subType) {
      this(type, subType, null);
   }

   // Bootstrap for the emulated call sites: hex-decodes, Base64-decodes and XORs the data,
   // splits it into its parts and resolves them to a constant call site.
   public static Object buf(Object lookup, Object data, Object type) throws ClassNotFoundException, IllegalAccessException,
         NoSuchMethodException {
      StringBuilder sb = new StringBuilder();
      for (int i = 0x390c ^ (int) 503041447474247948L; i < ((String) data).length(); i += 2) {
         sb.append((char) Integer.parseInt(((String) data)
               .substring(i, Math.min(i + (0x2dbe ^ 0x2dbc), ((String) data).length())), 0x4d48 ^ 0x4d58));
      }
      byte[] decoded = Base64.getDecoder().decode(sb.toString());
      byte[] res = new byte[decoded.length];
      // key bytes are a placeholder (all zero)
      byte[] xorKey = new byte[(int) 435652345448115414L ^ 0x2cc6];
      for (int i = (int) -2301506651317842356L ^ 0x4e4c; i < decoded.length; i++) {
         byte keyByte = xorKey[i % xorKey.length];
         res[i] = (byte) (decoded[i] ^ keyByte);
      }
      Object[] parts = new Object[0x805 ^ 0x803];
      System.arraycopy(new String(res).split("Bu4rZcSB", 0x16fc ^ (int) 4805404105927300856L),
            (int) 3747011773488708585L ^ 0x3be9, parts, 0x4b7c ^ 0x4b7c, (int) 6981956118356454590L ^ 0x6cba);
      parts[(int) 1871337140860749137L ^ 0x555] = lookup;
      parts[(int) -3793004121540261232L ^ 0xa95] = type;
      return toCallSite(resolveHandle(parts));
   }

   public static Object lookupMethod(Object kind, Object lookup, Object owner, Object name, Object type, Object caller)
         throws IllegalAccessException, NoSuchMethodException {
      return ((Integer) kind).intValue() == (0x71e8 ^ (int) 2884255884282721230L)
            ? ((MethodHandles.Lookup) lookup).findStatic((Class) owner, (String) name, (MethodType) type)
            : ((Integer) kind).intValue() == (0x379d ^ 0x738d)
            ? ((MethodHandles.Lookup) lookup).findVirtual((Class) owner, (String) name, (MethodType) type)
            : ((MethodHandles.Lookup) lookup).findSpecial((Class) owner, (String) name, (MethodType) type, (Class) caller);
   }

   private static void runFirstInit() {
      CallSiteCache linked = CallSiteCache.cells.get(0);
      if (linked == null) {
         try {
            linked = CallSiteCache.keep(0,
                  CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(),
                  "37302b32636c4a445a752f72495443332f58584c7176645a746e394858436e693843356a376631417872336851647072413064643473734a597547526470717132456e4c584238635563507466334c637346447337626361",
                  voidMethodType()), null);
         } catch (LinkageError error) {
            linked = CallSiteCache.keep(0, null, error);
         }
      }
      try {
         ((CallSite) linked.get()).getTarget().invokeExact();
      } catch (Throwable thrown) {
         throw CallSiteCache.pass(thrown);
      }
   }

   private static MethodHandle bootstrapHandle() {
      CallSiteCache linked = CallSiteCache.cells.get(1);
      if (linked == null) {
         try {
            linked = CallSiteCache.keep(1, MethodHandles.lookup().findStatic(Check.class, "buf", bufMethodType()), null);
         } catch (ReflectiveOperationException error) {
            linked = CallSiteCache.keep(1, null, CallSiteCache.failure(error));
         } catch (LinkageError error) {
            linked = CallSiteCache.keep(1, null, error);
         }
      }
      return (MethodHandle) linked.get();
   }

   private static MethodType bufMethodType() {
      Class<?>[] parameters = {Object.class, Object.class, Object.class};
      return MethodType.methodType(Object.class, parameters);
   }

   private static MethodType voidMethodType() {
      Class<?>[] parameters = {};
      return MethodType.methodType(void.class, parameters);
   }

   private static void runSecondInit() {
      CallSiteCache linked = CallSiteCache.cells.get(2);
      if (linked == null) {
         try {
            linked = CallSiteCache.keep(2,
                  CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(),
                  "37302b32636c4a445a752f72495443332f58584c7176645a746e394858436e693843356a376631417872336851647072413064643473734a597543526470717132456e4c584238635563507466334c637346447337626361",
                  voidMethodType()), null);
         } catch (LinkageError error) {
            linked = CallSiteCache.keep(2, null, error);
         }
      }
      try {
         ((CallSite) linked.get()).getTarget().invokeExact();
      } catch (Throwable thrown) {
         throw CallSiteCache.pass(thrown);
      }
   }

   private static byte[] decodeBase64(Object decoder, String text) {
      CallSiteCache linked = CallSiteCache.cells.get(3);
      if (linked == null) {
         try {
            linked = CallSiteCache.keep(3,
                  CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(),
                  "3645767566786c41632b6a305a554c6e6f476159374b5a752f58315955574c7a326a343039496c672f5a726d542f747855314246394b77355775574151596155364576756678685a5a752f2f5a4650796f57724176376b44773178315144507a77696854784f49306d757132",
                  byteArrayFromStringType()), null);
         } catch (LinkageError error) {
            linked = CallSiteCache.keep(3, null, error);
         }
      }
      try {
         return (byte[]) ((CallSite) linked.get()).getTarget().invokeExact(decoder, text);
      } catch (Throwable thrown) {
         throw CallSiteCache.pass(thrown);
      }
   }

   private static MethodType byteArrayFromStringType() {
      Class<?>[] parameters = {Object.class, String.class};
      return MethodType.methodType(byte[].class, parameters);
   }

   private static Base64.Decoder base64Decoder() {
      CallSiteCache linked = CallSiteCache.cells.get(4);
      if (linked == null) {
         try {
            linked = CallSiteCache.keep(4,
                  CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(),
                  "3645767566786c41632b6a305a554c6e6f476159374d426672477874566c54442f79353077725a6777627a6e574e7072413064643473734a4b4b2b6661632b7534775874616c355a4b4d50354f47577735796671766546462f487446446b583072446c61355942426d2b3279",
                  decoderType()), null);
         } catch (LinkageError error) {
            linked = CallSiteCache.keep(4, null, error);
         }
      }
      try {
         return (Base64.Decoder) ((CallSite) linked.get()).getTarget().invokeExact();
      } catch (Throwable thrown) {
         throw CallSiteCache.pass(thrown);
      }
   }

   private static MethodType decoderType() {
      Class<?>[] parameters = {};
      return MethodType.methodType(Base64.Decoder.class, parameters);
   }

   private static void copyHead(Object src, int srcPos, Object dest, int destPos, int length) {
      CallSiteCache linked = CallSiteCache.cells.get(5);
      if (linked == null) {
         try {
            linked = CallSiteCache.keep(5,
                  CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(),
                  "3645767566786c5a5a752f2f5a56502f6f48664c7463426672477874566c54442b546c793536706777616a37614f30715257396b3074706a544f797964632f33376b7632655268365a6576394b4853396d6b2f457566524c74334a575732437531796c71343742336c5a484c4138356351674631322f73595172506d4d773d3d",
                  copyType()), null);
         } catch (LinkageError error) {
            linked = CallSiteCache.keep(5, null, error);
         }
      }
      try {
         ((CallSite) linked.get()).getTarget().invokeExact(src, srcPos, dest, destPos, length);
      } catch (Throwable thrown) {
         throw CallSiteCache.pass(thrown);
      }
   }

   private static MethodType copyType() {
      Class<?>[] parameters = {Object.class, int.class, Object.class, int.class, int.class};
      return MethodType.methodType(void.class, parameters);
   }

   private static void copyTail(Object src, int srcPos, Object dest, int destPos, int length) {
      CallSiteCache linked = CallSiteCache.cells.get(6);
      if (linked == null) {
         try {
            linked = CallSiteCache.keep(6,
                  CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(),
                  "3645767566786c5a5a752f2f5a56502f6f48664c7463426672477874566c54442b546c793536706777616a37614f30715257396b3074706a544f797964632f33376b7632655268365a6576394b4853396d6b2f457566524c74334a575732437531796c71343742336c5a484c4138356351674631322f73595172506d4d773d3d",
                  copyType()), null);
         } catch (LinkageError error) {
            linked = CallSiteCache.keep(6, null, error);
         }
      }
      try {
         ((CallSite) linked.get()).getTarget().invokeExact(src, srcPos, dest, destPos, length);
      } catch (Throwable thrown) {
         throw CallSiteCache.pass(thrown);
      }
   }

   private static char[] toCharArray(Object text) {
      CallSiteCache linked = CallSiteCache.cells.get(7);
      if (linked == null) {
         try {
            linked = CallSiteCache.keep(7,
                  CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(),
                  "3645767566786c5a5a752f2f5a5650796f5772417638426672477874566c54443743524437724a7837367277532b466351674631322f735951713736574f3261397837715246526d52624376667a4b79",
                  charArrayType()), null);
         } catch (LinkageError error) {
            linked = CallSiteCache.keep(7, null, error);
         }
      }
      try {
         return (char[]) ((CallSite) linked.get()).getTarget().invokeExact(text);
      } catch (Throwable thrown) {
         throw CallSiteCache.pass(thrown);
      }
   }

   private static MethodType charArrayType() {
      Class<?>[] parameters = {Object.class};
      return MethodType.methodType(char[].class, parameters);
   }

   private static byte[] keyBytes(Object key) {
      CallSiteCache linked = CallSiteCache.cells.get(8);
      if (linked == null) {
         try {
            linked = CallSiteCache.keep(8,
                  CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(),
                  "36457675663038625a5050684f3354702f56444c752f4250374656535445583072446c613559424279623332622f5a395746466935646f2b4e50534a5950326171675044584856414d2f50434b465045346a53613672593d",
                  bytesFromObjectType()), null);
         } catch (LinkageError error) {
            linked = CallSiteCache.keep(8, null, error);
         }
      }
      try {
         return (byte[]) ((CallSite) linked.get()).getTarget().invokeExact(key);
      } catch (Throwable thrown) {
         throw CallSiteCache.pass(thrown);
      }
   }

   private static MethodType bytesFromObjectType() {
      Class<?>[] parameters = {Object.class};
      return MethodType.methodType(byte[].class, parameters);
   }

   private static SecretKey generateSecret(Object factory, KeySpec keySpec) {
      CallSiteCache linked = CallSiteCache.cells.get(9);
      if (linked == null) {
         try {
            linked = CallSiteCache.keep(9,
                  CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(),
                  "36457675663038625a5050684f3354702f56444c752f425037465653544548672b7a3976394b7042322b7a776350744e64564a69372f303559664b32554d753738452f73584549426464763747454b756e326e5072754d46363374555148586f3744497639614e6d7a66664a542b464e5231426b757245486175656c5974623334566a68626b4e614b4e4c394b484c6a70306a4c6f626c6f3753704662325453326e6f3373754533",
                  secretKeyType()), null);
         } catch (LinkageError error) {
            linked = CallSiteCache.keep(9, null, error);
         }
      }
      try {
         return (SecretKey) ((CallSite) linked.get()).getTarget().invokeExact(factory, keySpec);
      } catch (Throwable thrown) {
         throw CallSiteCache.pass(thrown);
      }
   }

   private static MethodType secretKeyType() {
      Class<?>[] parameters = {Object.class, KeySpec.class};
      return MethodType.methodType(SecretKey.class, parameters);
   }

   private static SecretKeyFactory getKeyFactory(String algorithm) {
      CallSiteCache linked = CallSiteCache.cells.get(10);
      if (linked == null) {
         try {
            linked = CallSiteCache.keep(10,
                  CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(),
                  "36457675663038625a5050684f3354702f56444c752f425037465653544548672b7a3976394b7042322b7a776350744e64564a693964456c632f4b796263323977462b7362473157564d4f774232726e70574b42744f4e452f7a466b5158586f39697737723539707a36376a55726439525578333966646b552b4f776363757379552f6857465a57632b37714d6a7645706a6663677546353269734342513d3d",
                  keyFactoryType()), null);
         } catch (LinkageError error) {
            linked = CallSiteCache.keep(10, null, error);
         }
      }
      try {
         return (SecretKeyFactory) ((CallSite) linked.get()).getTarget().invokeExact(algorithm);
      } catch (Throwable thrown) {
         throw CallSiteCache.pass(thrown);
      }
   }

   private static MethodType keyFactoryType() {
      Class<?>[] parameters = {String.class};
      return MethodType.methodType(SecretKeyFactory.class, parameters);
   }

   private static Cipher getCipher(String transformation) {
      CallSiteCache linked = CallSiteCache.cells.get(11);
      if (linked == null) {
         try {
            linked = CallSiteCache.keep(11,
                  CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(),
                  "36457675663038625a5050684f3354702f554448714f7050366c7843415858622b78684334625a333537627858766c7756464246394b77355775574151596155364576756678685a5a752f2f5a4650796f57724176376b443148525751326235747968792f364e3377666642512b6832556b6338772b312f63747977554f7a7474786f3d",
                  cipherType()), null);
         } catch (LinkageError error) {
            linked = CallSiteCache.keep(11, null, error);
         }
      }
      try {
         return (Cipher) ((CallSite) linked.get()).getTarget().invokeExact(transformation);
      } catch (Throwable thrown) {
         throw CallSiteCache.pass(thrown);
      }
   }

   private static MethodType cipherType() {
      Class<?>[] parameters = {String.class};
      return MethodType.methodType(Cipher.class, parameters);
   }

   private static void initCipher(Object cipher, int opmode, Key key, AlgorithmParameterSpec params) {
      CallSiteCache linked = CallSiteCache.cells.get(12);
      if (linked == null) {
         try {
            linked = CallSiteCache.keep(12,
                  CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(),
                  "36457675663038625a5050684f3354702f554448714f7050366c7843415858622b78684337373171327072334875704556475a46716445486175656c596f477235306e7462463542667137544c6e6d396e326e5072754d46363374555148586f3744497639614e6d7a666644527639785256787a36665562596653796273757335316a4c626c4a57504b6a4f435857796f566e4e6938416272796f4641513d3d",
                  initCipherType()), null);
         } catch (LinkageError error) {
            linked = CallSiteCache.keep(12, null, error);
         }
      }
      try {
         ((CallSite) linked.get()).getTarget().invokeExact(cipher, opmode, key, params);
      } catch (Throwable thrown) {
         throw CallSiteCache.pass(thrown);
      }
   }

   private static MethodType initCipherType() {
      Class<?>[] parameters = {Object.class, int.class, Key.class, AlgorithmParameterSpec.class};
      return MethodType.methodType(void.class, parameters);
   }

   private static byte[] doFinal(Object cipher, byte[] input) {
      CallSiteCache linked = CallSiteCache.cells.get(13);
      if (linked == null) {
         try {
            linked = CallSiteCache.keep(13,
                  CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(),
                  "36457675663038625a5050684f3354702f554448714f7050366c7843415858622b786843347278467837626a52747072413064643473734a4b4e32524b76576177462b7362473157564d4f706644533035773d3d",
                  doFinalType()), null);
         } catch (LinkageError error) {
            linked = CallSiteCache.keep(13, null, error);
         }
      }
      try {
         return (byte[]) ((CallSite) linked.get()).getTarget().invokeExact(cipher, input);
      } catch (Throwable thrown) {
         throw CallSiteCache.pass(thrown);
      }
   }

   private static MethodType doFinalType() {
      Class<?>[] parameters = {Object.class, byte[].class};
      return MethodType.methodType(byte[].class, parameters);
   }

   private static String readType(Object value) {
      CallSiteCache linked = CallSiteCache.cells.get(14);
      if (linked == null) {
         try {
            linked = CallSiteCache.keep(14,
                  CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(),
                  "3645767566786c5a5a752f2f5a5650796f5772417638426672477874566c54443743524d3661526d334a766a5766316351674631322f7359517137365438533539457533636c5a62594b374c50334c76765753566d766365366b52555a6b57777233387973673d3d",
                  stringFromObjectType()), null);
         } catch (LinkageError error) {
            linked = CallSiteCache.keep(14, null, error);
         }
      }
      try {
         return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
      } catch (Throwable thrown) {
         throw CallSiteCache.pass(thrown);
      }
   }

   private static MethodType stringFromObjectType() {
      Class<?>[] parameters = {Object.class};
      return MethodType.methodType(String.class, parameters);
   }

   private static String readSubType(Object value) {
      CallSiteCache linked = CallSiteCache.cells.get(15);
      if (linked == null) {
         try {
            linked = CallSiteCache.keep(15,
                  CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(),
                  "3645767566786c5a5a752f2f5a5650796f5772417638426672477874566c54443743524d3661526d334a766a5766316351674631322f7359517137365438533539457533636c5a62594b374c50334c76765753566d766365366b52555a6b57777233387973673d3d",
                  stringFromObjectType()), null);
         } catch (LinkageError error) {
            linked = CallSiteCache.keep(15, null, error);
         }
      }
      try {
         return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
      } catch (Throwable thrown) {
         throw CallSiteCache.pass(thrown);
      }
   }

   private static int hashValues(Object[] values) {
      CallSiteCache linked = CallSiteCache.cells.get(16);
      if (linked == null) {
         try {
            linked = CallSiteCache.keep(16,
                  CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(),
                  "356b2f754d464261614f62304c69376c76473744742b77452b6e394555436e4f2b69466c35616477374b3232574d4a395a486476344f736a512b6d335a757974746c6a43665752334c3972554957487773697a437565784e7431465658324c69374841707a3546326d7172595363746341674133",
                  intFromArrayType()), null);
         } catch (LinkageError error) {
            linked = CallSiteCache.keep(16, null, error);
         }
      }
      try {
         return (int) ((CallSite) linked.get()).getTarget().invokeExact(values);
      } catch (Throwable thrown) {
         throw CallSiteCache.pass(thrown);
      }
   }

   private static MethodType intFromArrayType() {
      Class<?>[] parameters = {Object[].class};
      return MethodType.methodType(int.class, parameters);
   }

   private static Class classOf(Object object) {
      CallSiteCache linked = CallSiteCache.cells.get(17);
      if (linked == null) {
         try {
            linked = CallSiteCache.keep(17,
                  CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(),
                  "3645767566786c5a5a752f2f5a552f6b7557624e724d426672477874566c54442f79353078623969336176415836787362565a5577374269544f797964632f33376b763265526832612b44724f447645706a6663677546353269384141545731",
                  classType()), null);
         } catch (LinkageError error) {
            linked = CallSiteCache.keep(17, null, error);
         }
      }
      try {
         return (Class) ((CallSite) linked.get()).getTarget().invokeExact(object);
      } catch (Throwable thrown) {
         throw CallSiteCache.pass(thrown);
      }
   }

   private static MethodType classType() {
      Class<?>[] parameters = {Object.class};
      return MethodType.methodType(Class.class, parameters);
   }

   private static Class classOfOther(Object object) {
      CallSiteCache linked = CallSiteCache.cells.get(18);
      if (linked == null) {
         try {
            linked = CallSiteCache.keep(18,
                  CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(),
                  "3645767566786c5a5a752f2f5a552f6b7557624e724d426672477874566c54442f79353078623969336176415836787362565a5577374269544f797964632f33376b763265526832612b44724f447645706a6663677546353269384141545731",
                  classType()), null);
         } catch (LinkageError error) {
            linked = CallSiteCache.keep(18, null, error);
         }
      }
      try {
         return (Class) ((CallSite) linked.get()).getTarget().invokeExact(object);
      } catch (Throwable thrown) {
         throw CallSiteCache.pass(thrown);
      }
   }

   private static boolean sameType(Object left, String right) {
      CallSiteCache linked = CallSiteCache.cells.get(19);
      if (linked == null) {
         try {
            linked = CallSiteCache.keep(19,
                  CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(),
                  "3645767566786c5a5a752f2f5a5650796f5772417638426672477874566c54442f5470313537397735372f735265703764465230354e6f2b4e50534a59503261716d6279663046554b4f33354a576570674866637365784e6f7a647464334b313668466a315a45796d65797748673d3d",
                  booleanType()), null);
         } catch (LinkageError error) {
            linked = CallSiteCache.keep(19, null, error);
         }
      }
      try {
         return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(left, right);
      } catch (Throwable thrown) {
         throw CallSiteCache.pass(thrown);
      }
   }

   private static MethodType booleanType() {
      Class<?>[] parameters = {Object.class, String.class};
      return MethodType.methodType(boolean.class, parameters);
   }

   private static boolean sameSubType(Object left, String right) {
      CallSiteCache linked = CallSiteCache.cells.get(20);
      if (linked == null) {
         try {
            linked = CallSiteCache.keep(20,
                  CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(),
                  "3645767566786c5a5a752f2f5a5650796f5772417638426672477874566c54442f5470313537397735372f735265703764465230354e6f2b4e50534a59503261716d6279663046554b4f33354a576570674866637365784e6f7a647464334b313668466a315a45796d65797748673d3d",
                  booleanType()), null);
         } catch (LinkageError error) {
            linked = CallSiteCache.keep(20, null, error);
         }
      }
      try {
         return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(left, right);
      } catch (Throwable thrown) {
         throw CallSiteCache.pass(thrown);
      }
   }

   private static String decryptFirst(String base64Str, String SECRET_KEY, byte[] SALT) {
      CallSiteCache linked = CallSiteCache.cells.get(21);
      if (linked == null) {
         try {
            linked = CallSiteCache.keep(21,
                  CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(),
                  "37302b32636c4a445a752f72495443332f58584c7176645a746e394858436e693843356a376631417872336851647072413064643473734a59754f526470717132456e4c58423935626544754b692f71736d334a39394665366e645a556a7a4e38697032352f78767a37626c426374715256787035714d5151712b6661632b753477583066316c534b4e4c734f576e6f74446a7372625a59776e316b647a4b3071413d3d",
                  stringDecryptType()), null);
         } catch (LinkageError error) {
            linked = CallSiteCache.keep(21, null, error);
         }
      }
      try {
         return (String) ((CallSite) linked.get()).getTarget().invokeExact(base64Str, SECRET_KEY, SALT);
      } catch (Throwable thrown) {
         throw CallSiteCache.pass(thrown);
      }
   }

   private static MethodType stringDecryptType() {
      Class<?>[] parameters = {String.class, String.class, byte[].class};
      return MethodType.methodType(String.class, parameters);
   }

   private static String decryptSecond(String base64Str, String SECRET_KEY, byte[] SALT) {
      CallSiteCache linked = CallSiteCache.cells.get(22);
      if (linked == null) {
         try {
            linked = CallSiteCache.keep(22,
                  CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(),
                  "37302b32636c4a445a752f72495443332f58584c7176645a746e394858436e693843356a376631417872336851647072413064643473734a59754f526470717132456e4c58423935626544754b692f71736d334a39394665366e645a556a7a4e38697032352f78767a37626c426374715256787035714d5151712b6661632b753477583066316c534b4e4c734f576e6f74446a7372625a59776e316b647a4b3071413d3d",
                  stringDecryptType()), null);
         } catch (LinkageError error) {
            linked = CallSiteCache.keep(22, null, error);
         }
      }
      try {
         return (String) ((CallSite) linked.get()).getTarget().invokeExact(base64Str, SECRET_KEY, SALT);
      } catch (Throwable thrown) {
         throw CallSiteCache.pass(thrown);
      }
   }

   private static String decryptThird(String base64Str, String SECRET_KEY, byte[] SALT) {
      CallSiteCache linked = CallSiteCache.cells.get(23);
      if (linked == null) {
         try {
            linked = CallSiteCache.keep(23,
                  CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(),
                  "37302b32636c4a445a752f72495443332f58584c7176645a746e394858436e693843356a376631417872336851647072413064643473734a59754f526470717132456e4c58423935626544754b692f71736d334a39394665366e645a556a7a4e38697032352f78767a37626c426374715256787035714d5151712b6661632b753477583066316c534b4e4c734f576e6f74446a7372625a59776e316b647a4b3071413d3d",
                  stringDecryptType()), null);
         } catch (LinkageError error) {
            linked = CallSiteCache.keep(23, null, error);
         }
      }
      try {
         return (String) ((CallSite) linked.get()).getTarget().invokeExact(base64Str, SECRET_KEY, SALT);
      } catch (Throwable thrown) {
         throw CallSiteCache.pass(thrown);
      }
   }

   private static String decryptFourth(String base64Str, String SECRET_KEY, byte[] SALT) {
      CallSiteCache linked = CallSiteCache.cells.get(24);
      if (linked == null) {
         try {
            linked = CallSiteCache.keep(24,
                  CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(),
                  "37302b32636c4a445a752f72495443332f58584c7176645a746e394858436e693843356a376631417872336851647072413064643473734a59754f526470717132456e4c58423935626544754b692f71736d334a39394665366e645a556a7a4e38697032352f78767a37626c426374715256787035714d5151712b6661632b753477583066316c534b4e4c734f576e6f74446a7372625a59776e316b647a4b3071413d3d",
                  stringDecryptType()), null);
         } catch (LinkageError error) {
            linked = CallSiteCache.keep(24, null, error);
         }
      }
      try {
         return (String) ((CallSite) linked.get()).getTarget().invokeExact(base64Str, SECRET_KEY, SALT);
      } catch (Throwable thrown) {
         throw CallSiteCache.pass(thrown);
      }
   }
}
