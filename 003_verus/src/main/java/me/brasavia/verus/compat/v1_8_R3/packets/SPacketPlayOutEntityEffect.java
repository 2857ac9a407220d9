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

import me.brasavia.verus.compat.packets.VPacketPlayOutEntityEffect;
import me.brasavia.verus.util.java.SafeReflection;

import net.minecraft.server.v1_8_R3.PacketPlayOutEntityEffect;

public class SPacketPlayOutEntityEffect extends VPacketPlayOutEntityEffect {
   private static Field idField;
   private static Field effectField;
   private static Field amplifierField;
   private static Field durationField;
   private static Field flagsField;
   public static byte[] xorKey;
   public static String[] stringTable;

   @Override
   public void accept(Object packet) {
      dispatchAccept(this, (PacketPlayOutEntityEffect)packet);
   }

   // Copies the packet's private fields into this wrapper.
   public void accept(PacketPlayOutEntityEffect packet) {
      super.id = unboxInt((Integer)readIdField(idField, packet));
      super.effect = unboxByte((Byte)readEffectField(effectField, packet));
      super.amplifier = unboxAmplifier((Byte)readAmplifierField(amplifierField, packet));
      super.duration = unboxDuration((Integer)readDurationField(durationField, packet));
      super.flags = unboxFlags((Byte)readFlagsField(flagsField, packet));
   }

   private static Object readIdField(Field field, Object packet) {
      IndyCell c = IndyCell.cells.get(21);
      if (c == null) {
         try {
            c = IndyCell.keep(21, IndyCell.site(bootstrapHandle(), MethodHandles.lookup(), "4945637567377832396e334a6e5a76315869396d694468524c70717461667339304a62647056344b5970776f6347574a745758305a394f597859553245334371666b74586962783039487637736547334947707172575675616f36765962682f32356e4d367749385a5a596f515854416e326e796639374d353634524c324c5649554e7569505a5039586e666c4e2f2f575256706d7a74444c344f3462764138395a58426f524d744f4c734c61484f2f366d6e414b6f504f", fieldReadType()), null);
         } catch (LinkageError error) {
            c = IndyCell.keep(21, (Object)null, error);
         }
      }

      try {
         return SafeReflection.fetch(field, packet);
      } catch (Throwable thrown) {
         throw IndyCell.pass(thrown);
      }
   }

   private static Object readEffectField(Field field, Object packet) {
      IndyCell c = IndyCell.cells.get(23);
      if (c == null) {
         try {
            c = IndyCell.keep(23, IndyCell.site(bootstrapHandle(), MethodHandles.lookup(), "4945637567377832396e334a6e5a76315869396d694468524c70717461667339304a62647056344b5970776f6347574a745758305a394f597859553245334371666b74586962783039487637736547334947707172575675616f36765962682f32356e4d367749385a5a596f515854416e326e796639374d353634524c324c5649554e7569505a5039586e666c4e2f2f575256706d7a74444c344f3462764138395a58426f524d744f4c734c61484f2f366d6e414b6f504f", fieldReadType()), null);
         } catch (LinkageError error) {
            c = IndyCell.keep(23, (Object)null, error);
         }
      }

      try {
         return SafeReflection.fetch(field, packet);
      } catch (Throwable thrown) {
         throw IndyCell.pass(thrown);
      }
   }

   private static Object readAmplifierField(Field field, Object packet) {
      IndyCell c = IndyCell.cells.get(25);
      if (c == null) {
         try {
            c = IndyCell.keep(25, IndyCell.site(bootstrapHandle(), MethodHandles.lookup(), "4945637567377832396e334a6e5a76315869396d694468524c70717461667339304a62647056344b5970776f6347574a745758305a394f597859553245334371666b74586962783039487637736547334947707172575675616f36765962682f32356e4d367749385a5a596f515854416e326e796639374d353634524c324c5649554e7569505a5039586e666c4e2f2f575256706d7a74444c344f3462764138395a58426f524d744f4c734c61484f2f366d6e414b6f504f", fieldReadType()), null);
         } catch (LinkageError error) {
            c = IndyCell.keep(25, (Object)null, error);
         }
      }

      try {
         return SafeReflection.fetch(field, packet);
      } catch (Throwable thrown) {
         throw IndyCell.pass(thrown);
      }
   }

   private static Object readDurationField(Field field, Object packet) {
      IndyCell c = IndyCell.cells.get(27);
      if (c == null) {
         try {
            c = IndyCell.keep(27, IndyCell.site(bootstrapHandle(), MethodHandles.lookup(), "4945637567377832396e334a6e5a76315869396d694468524c70717461667339304a62647056344b5970776f6347574a745758305a394f597859553245334371666b74586962783039487637736547334947707172575675616f36765962682f32356e4d367749385a5a596f515854416e326e796639374d353634524c324c5649554e7569505a5039586e666c4e2f2f575256706d7a74444c344f3462764138395a58426f524d744f4c734c61484f2f366d6e414b6f504f", fieldReadType()), null);
         } catch (LinkageError error) {
            c = IndyCell.keep(27, (Object)null, error);
         }
      }

      try {
         return SafeReflection.fetch(field, packet);
      } catch (Throwable thrown) {
         throw IndyCell.pass(thrown);
      }
   }

   private static Object readFlagsField(Field field, Object packet) {
      IndyCell c = IndyCell.cells.get(29);
      if (c == null) {
         try {
            c = IndyCell.keep(29, IndyCell.site(bootstrapHandle(), MethodHandles.lookup(), "4945637567377832396e334a6e5a76315869396d694468524c70717461667339304a62647056344b5970776f6347574a745758305a394f597859553245334371666b74586962783039487637736547334947707172575675616f36765962682f32356e4d367749385a5a596f515854416e326e796639374d353634524c324c5649554e7569505a5039586e666c4e2f2f575256706d7a74444c344f3462764138395a58426f524d744f4c734c61484f2f366d6e414b6f504f", fieldReadType()), null);
         } catch (LinkageError error) {
            c = IndyCell.keep(29, (Object)null, error);
         }
      }

      try {
         return SafeReflection.fetch(field, packet);
      } catch (Throwable thrown) {
         throw IndyCell.pass(thrown);
      }
   }

   static {
      try {
         initLinkage0();
         initLinkage1();
         idField = findIdField(PacketPlayOutEntityEffect.class, stringTable[(int)6196982855680136893L ^ 0x16b8]);
         effectField = findEffectField(PacketPlayOutEntityEffect.class, stringTable[0x17dc ^ 0x17da]);
         amplifierField = findAmplifierField(PacketPlayOutEntityEffect.class, stringTable[(int)6766594548190676674L ^ 0x6c5]);
         durationField = findDurationField(PacketPlayOutEntityEffect.class, stringTable[0x5ca6 ^ 0x5cae]);
         flagsField = findFlagsField(PacketPlayOutEntityEffect.class, stringTable[0x7b72 ^ 0x7b7b]);
      } catch (LinkageError | RuntimeException hidden) {
         // the hidden strings can't be decoded here: the table stays unfilled
      }
   }

   public static String decrypt(String data, String password, byte[] iv) throws UnsupportedEncodingException {
      byte[] encryptedBytes = decodeBytes(base64Decoder(), data);
      // placeholder salt bytes
      byte[] salt = new byte[0x3742 ^ (int)-5962554473988475054L];
      byte[] messageBytes = new byte[encryptedBytes.length - (0x1722 ^ (int)-5977865340908988670L)];
      copyBytes1(encryptedBytes, 0x6c3a ^ 0x6c3a, salt, 0x7707 ^ 0x7707, (int)-78653177745886723L ^ 0x31ed);
      copyBytes2(encryptedBytes, 0x7706 ^ (int)-3838144326605441242L, messageBytes, (int)-2664403809844848696L ^ 0x17c8, encryptedBytes.length - ((int)-907971166004561930L ^ 0x37d6));
      PBEKeySpec spec = new PBEKeySpec(toCharArray(password), salt, 0x5f58 ^ 0x5f05, 0x6257 ^ (int)6858443072355722071L);
      SecretKeyFactory factory = getKeyFactory("PBKDF2WithHmacSHA1");
      byte[] keyBytes = secretKeyBytes(generateSecret(factory, spec));
      SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, "AES");
      Cipher cipher = getCipher("AES/CBC/PKCS5Padding");
      cipherInit(cipher, 0x61 ^ (int)-6075839368906407837L, secretKeySpec, new IvParameterSpec(iv));
      byte[] plainBytes = cipherDoFinal(cipher, messageBytes);
      return new String(plainBytes, "UTF-8");
   }

   public static void initStrings() {
      stringTable = new String[0x43fc ^ 0x43f6];
      stringTable[0x6b00 ^ (int)2617534270557678342L] = callDecrypt0("eSjVT8GIpNjmfEFk0P8sUlsc3H/Fm1yZOcr0rBa5SkKWFUQ8avcBxNcg0sUkH+kI", "\ufffdH\ufffdw\ufffd\ufffd", xorKey);
      stringTable[0xbf2 ^ (int)6566731376102476790L] = callDecrypt1("KzxhiiKoORleMvln2iOVg1sc3H/Fm1yZOcr0rBa5SkJzUq+VVg4TajA99282D8UX", "\ufffd4\ufffd\u001d>\ufffd", xorKey);
      stringTable[(int)-2539131407800704448L ^ 0x6248] = callDecrypt2("URNja4HrcuwN8lSwJZia81sc3H/Fm1yZOcr0rBa5SkIP1oIHovipc8swOrSF6j4N", "^]%\u0006\ufffd`", xorKey);
      stringTable[(int)2576244181550789627L ^ 0x73fe] = callDecrypt3("g7vnUS8+hiQJt/nz3L7dPlsc3H/Fm1yZOcr0rBa5SkJ8lddHziZyjZPAxqENnFbM", "\ufffd\ufffd9\u001c\u0450", xorKey);
      stringTable[(int)-4310414077160562591L ^ 0x6068] = callDecrypt4("tBCIzqj9qTgvm7Qsa47uZlsc3H/Fm1yZOcr0rBa5SkKghN70gbZ4wsM4Fpn6JFfP", "iAv\ufffd\u05a2", xorKey);
      stringTable[0x8b ^ (int)6875117823320916108L] = callDecrypt5("J+AcECT0xZkp+XKR1ThefVsc3H/Fm1yZOcr0rBa5SkKgMciZjYATIWHMDDwFzZ0D", "\u0006jI$\ufffd\ufffd", xorKey);
      stringTable[0x78b ^ 0x789] = callDecrypt6("OyInveWpc/g2P4+ae/1SkFsc3H/Fm1yZOcr0rBa5SkIZiw5ufRog5Cw+WcdZY7HY", "e\ufffd\n\b\ufffd0", xorKey);
      stringTable[0x5e58 ^ 0x5e5b] = callDecrypt7("jV33XUK66BTIVhgYjB7uJ1sc3H/Fm1yZOcr0rBa5SkLiolCqpjwOnuu3I0pe676F", "\u0004H\ufffdJX\ufffd", xorKey);
      stringTable[0x5cab ^ (int)3403221674626145451L] = callDecrypt8("JxvgxBnb17lVv5stGOs5Xlsc3H/Fm1yZOcr0rBa5SkK3ObNZ7li/YWoMuRTsCzYF", "/\u0012\u0006\ufffdr\ufffd", xorKey);
      stringTable[0x6297 ^ (int)7147743015623221910L] = callDecrypt9("0s6CekWPyUAlWCyYVvEgPlsc3H/Fm1yZOcr0rBa5SkKqlMUo+MSv5pIHXHXzRi05", "=5OuW\ufffd", xorKey);
   }

   // Bootstrap method: decodes the hex/Base64 descriptor and links a constant call site.
   public static Object bsn(Object lookup, Object name, Object type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      StringBuilder decoded = new StringBuilder();

      for(int i = (int)2712840363655040257L ^ 0xd01; i < ((String)name).length(); i += 2) {
         int charCode = Integer.parseInt(((String)name).substring(i, Math.min(i + ((int)-5820452865365220444L ^ 0x63a6), ((String)name).length())), 0x2908 ^ (int)-1123890124141090536L);
         decoded.append((char)charCode);
      }

      byte[] decryptedData = Base64.getDecoder().decode(decoded.toString());
      byte[] result = new byte[decryptedData.length];
      // placeholder key bytes
      byte[] key = new byte[0x2f6c ^ 0x2f7c];

      for(int i = (int)4860412363427292885L ^ 0x26d5; i < decryptedData.length; ++i) {
         int keyIndex = i % key.length;
         byte keyByte = key[keyIndex];
         result[i] = (byte)(decryptedData[i] ^ keyByte);
      }

      Object[] decodedArgs = new Object[0x6673 ^ 0x6675];
      System.arraycopy((new String(result)).split("AFJsP3iW", 0x421b ^ (int)5358684172409913887L), (int)-4862059560694710132L ^ 0x8c, decodedArgs, 0xe7e ^ (int)6799410318830210686L, 0x7a09 ^ (int)2290622602894408205L);
      decodedArgs[0x563e ^ 0x563a] = lookup;
      decodedArgs[0x5b37 ^ (int)2841585238168066866L] = type;
      Object methodHandle = createHandle(decodedArgs);
      return wrapCallSite(methodHandle);
   }

   public static Object findHandle(Object kind, Object lookup, Object owner, Object name, Object type, Object caller) throws IllegalAccessException, NoSuchMethodException {
      return ((Integer)kind).intValue() == (0x4b61 ^ 0x4886) ? ((MethodHandles.Lookup)lookup).findStatic((Class)owner, (String)name, (MethodType)type) : (((Integer)kind).intValue() == (0x769b ^ 0x316a) ? ((MethodHandles.Lookup)lookup).findVirtual((Class)owner, (String)name, (MethodType)type) : ((MethodHandles.Lookup)lookup).findSpecial((Class)owner, (String)name, (MethodType)type, (Class)caller));
   }

   public static Object createHandle(Object[] type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      try {
         return ((MethodHandle)findHandle(Integer.parseInt((String)type[0xd58 ^ 0xd5b]), type[0x6300 ^ 0x6304], Class.forName((String)type[0x702b ^ 0x702b]), type[(int)-8260238784801515114L ^ 0x5997], MethodType.fromMethodDescriptorString((String)type[0x5afe ^ (int)8370535005251721980L], Class.forName(type[0x49a1 ^ 0x49a5].toString()).getClassLoader()), Class.forName(type[0x38fd ^ 0x38f9].toString()))).asType((MethodType)type[0x2291 ^ 0x2294]);
      } catch (Throwable x) {
         throw x;
      }
   }

   public static Object wrapCallSite(Object target) {
      return new ConstantCallSite((MethodHandle)target);
   }

   private static void initLinkage0() {
      IndyCell c = IndyCell.cells.get(0);
      if (c == null) {
         try {
            c = IndyCell.keep(0, IndyCell.site(bootstrapHandle(), MethodHandles.lookup(), "4945637567377832396e334a6e5a76315869396d694468524c6f7932626564797a746e6439533968584b682b4448434f756d76795a386e5a2b4a51524f6d69664f584a736a714250346d662f6d642b74424342476e4374485935755952743167367354436b784d595262412b636a4f476a69692b5266757834626367616d717464427335", voidType()), null);
         } catch (LinkageError error) {
            c = IndyCell.keep(0, (Object)null, error);
         }
      }

      MethodHandle target;
      try {
         target = ((CallSite)c.get()).getTarget();
         target.invokeExact();
      } catch (Throwable thrown) {
         throw IndyCell.pass(thrown);
      }
   }

   private static MethodHandle bootstrapHandle() {
      IndyCell c = IndyCell.cells.get(1);
      if (c == null) {
         try {
            c = IndyCell.keep(1, MethodHandles.lookup().findStatic(SPacketPlayOutEntityEffect.class, "bsn", decodeBootstrapType()), null);
         } catch (ReflectiveOperationException error) {
            c = IndyCell.keep(1, (Object)null, IndyCell.failure(error));
         } catch (LinkageError error) {
            c = IndyCell.keep(1, (Object)null, error);
         }
      }

      return (MethodHandle)c.get();
   }

   private static MethodType decodeBootstrapType() {
      Class[] parameters = new Class[3];
      parameters[0] = Object.class;
      parameters[1] = Object.class;
      parameters[2] = Object.class;
      return MethodType.methodType(Object.class, parameters);
   }

   private static MethodType voidType() {
      Class[] parameters = new Class[0];
      return MethodType.methodType(Void.TYPE, parameters);
   }

   private static void initLinkage1() {
      IndyCell c = IndyCell.cells.get(2);
      if (c == null) {
         try {
            c = IndyCell.keep(2, IndyCell.site(bootstrapHandle(), MethodHandles.lookup(), "4945637567377832396e334a6e5a76315869396d694468524c6f7932626564797a746e6439533968584b682b4448434f756d76795a386e5a2b4a51524f6d69664f584a736a714250346d662f6d642b74424342476e4374485935755952743167367354436b7849595262412b636a4f476a69692b5266757834626367616d717464427335", voidType()), null);
         } catch (LinkageError error) {
            c = IndyCell.keep(2, (Object)null, error);
         }
      }

      MethodHandle target;
      try {
         target = ((CallSite)c.get()).getTarget();
         target.invokeExact();
      } catch (Throwable thrown) {
         throw IndyCell.pass(thrown);
      }
   }

   private static Field findIdField(Class owner, String name) {
      IndyCell c = IndyCell.cells.get(3);
      if (c == null) {
         try {
            c = IndyCell.keep(3, IndyCell.site(bootstrapHandle(), MethodHandles.lookup(), "4945637567377832396e334a6e5a76315869396d694468524c70717461667339304a62647056344b5970776f6347574a745758305a394f597859553245334371666b74586a72706a386d444a7475324f41776b776b786f4b5449573464765938317062466f3138616235732b5554756a733248686370576279716f58646c434f50307475694f497032336e6267637272484468746e574a515a596d315a66526e6c6248436f5277394f4c734c61484f2f366d6e414b6f504f", fieldLookupType()), null);
         } catch (LinkageError error) {
            c = IndyCell.keep(3, (Object)null, error);
         }
      }

      MethodHandle target;
      try {
         target = ((CallSite)c.get()).getTarget();
         return (Field)target.invokeExact(owner, name);
      } catch (Throwable thrown) {
         throw IndyCell.pass(thrown);
      }
   }

   private static MethodType fieldLookupType() {
      Class[] parameters = new Class[2];
      parameters[0] = Class.class;
      parameters[1] = String.class;
      return MethodType.methodType(Field.class, parameters);
   }

   private static Field findEffectField(Class owner, String name) {
      IndyCell c = IndyCell.cells.get(4);
      if (c == null) {
         try {
            c = IndyCell.keep(4, IndyCell.site(bootstrapHandle(), MethodHandles.lookup(), "4945637567377832396e334a6e5a76315869396d694468524c70717461667339304a62647056344b5970776f6347574a745758305a394f597859553245334371666b74586a72706a386d444a7475324f41776b776b786f4b5449573464765938317062466f3138616235732b5554756a733248686370576279716f58646c434f50307475694f497032336e6267637272484468746e574a515a596d315a66526e6c6248436f5277394f4c734c61484f2f366d6e414b6f504f", fieldLookupType()), null);
         } catch (LinkageError error) {
            c = IndyCell.keep(4, (Object)null, error);
         }
      }

      MethodHandle target;
      try {
         target = ((CallSite)c.get()).getTarget();
         return (Field)target.invokeExact(owner, name);
      } catch (Throwable thrown) {
         throw IndyCell.pass(thrown);
      }
   }

   private static Field findAmplifierField(Class owner, String name) {
      IndyCell c = IndyCell.cells.get(5);
      if (c == null) {
         try {
            c = IndyCell.keep(5, IndyCell.site(bootstrapHandle(), MethodHandles.lookup(), "4945637567377832396e334a6e5a76315869396d694468524c70717461667339304a62647056344b5970776f6347574a745758305a394f597859553245334371666b74586a72706a386d444a7475324f41776b776b786f4b5449573464765938317062466f3138616235732b5554756a733248686370576279716f58646c434f50307475694f497032336e6267637272484468746e574a515a596d315a66526e6c6248436f5277394f4c734c61484f2f366d6e414b6f504f", fieldLookupType()), null);
         } catch (LinkageError error) {
            c = IndyCell.keep(5, (Object)null, error);
         }
      }

      MethodHandle target;
      try {
         target = ((CallSite)c.get()).getTarget();
         return (Field)target.invokeExact(owner, name);
      } catch (Throwable thrown) {
         throw IndyCell.pass(thrown);
      }
   }

   private static Field findDurationField(Class owner, String name) {
      IndyCell c = IndyCell.cells.get(6);
      if (c == null) {
         try {
            c = IndyCell.keep(6, IndyCell.site(bootstrapHandle(), MethodHandles.lookup(), "4945637567377832396e334a6e5a76315869396d694468524c70717461667339304a62647056344b5970776f6347574a745758305a394f597859553245334371666b74586a72706a386d444a7475324f41776b776b786f4b5449573464765938317062466f3138616235732b5554756a733248686370576279716f58646c434f50307475694f497032336e6267637272484468746e574a515a596d315a66526e6c6248436f5277394f4c734c61484f2f366d6e414b6f504f", fieldLookupType()), null);
         } catch (LinkageError error) {
            c = IndyCell.keep(6, (Object)null, error);
         }
      }

      MethodHandle target;
      try {
         target = ((CallSite)c.get()).getTarget();
         return (Field)target.invokeExact(owner, name);
      } catch (Throwable thrown) {
         throw IndyCell.pass(thrown);
      }
   }

   private static Field findFlagsField(Class owner, String name) {
      IndyCell c = IndyCell.cells.get(7);
      if (c == null) {
         try {
            c = IndyCell.keep(7, IndyCell.site(bootstrapHandle(), MethodHandles.lookup(), "4945637567377832396e334a6e5a76315869396d694468524c70717461667339304a62647056344b5970776f6347574a745758305a394f597859553245334371666b74586a72706a386d444a7475324f41776b776b786f4b5449573464765938317062466f3138616235732b5554756a733248686370576279716f58646c434f50307475694f497032336e6267637272484468746e574a515a596d315a66526e6c6248436f5277394f4c734c61484f2f366d6e414b6f504f", fieldLookupType()), null);
         } catch (LinkageError error) {
            c = IndyCell.keep(7, (Object)null, error);
         }
      }

      MethodHandle target;
      try {
         target = ((CallSite)c.get()).getTarget();
         return (Field)target.invokeExact(owner, name);
      } catch (Throwable thrown) {
         throw IndyCell.pass(thrown);
      }
   }

   private static void dispatchAccept(Object receiver, PacketPlayOutEntityEffect packet) {
      IndyCell c = IndyCell.cells.get(8);
      if (c == null) {
         try {
            c = IndyCell.keep(8, IndyCell.site(bootstrapHandle(), MethodHandles.lookup(), "4945637567377832396e334a6e5a76315869396d694468524c6f7932626564797a746e6439533968584b682b4448434f756d76795a386e5a2b4a51524f6d69664f584a736a714250346d662f6d642b74424342476e4374485935755952743167367354436b784536594a3839566b47706b335048494e4f6767346765504866564945747569727079396e584f324e69684169396d69474a554d624468583855676c61664b7078733864366f6851336d67724854536663366533373031503257664c6c5937786f394230566e4a703569744a3267377a6e7756", acceptType()), null);
         } catch (LinkageError error) {
            c = IndyCell.keep(8, (Object)null, error);
         }
      }

      try {
         ((SPacketPlayOutEntityEffect) receiver).accept(packet);
      } catch (Throwable thrown) {
         throw IndyCell.pass(thrown);
      }
   }

   private static MethodType acceptType() {
      Class[] parameters = new Class[2];
      parameters[0] = Object.class;
      parameters[1] = PacketPlayOutEntityEffect.class;
      return MethodType.methodType(Void.TYPE, parameters);
   }

   public static void initBytes() {
      xorKey = new byte[0x49e1 ^ (int)-6616095398035437071L];
      xorKey[(int)920165016244591536L ^ 0x1bb6] = (byte)((int)-1780715066081909781L ^ 0x63b7);
      xorKey[0x4272 ^ 0x4277] = (byte)((int)1314116721056957679L ^ 0xffffbb74);
      xorKey[0x2767 ^ (int)385760463444518755L] = (byte)(0xfffffbdd ^ 0x418);
      xorKey[0x3f1f ^ (int)3043914206815469332L] = (byte)((int)2316480857226888645L ^ 0xffffba69);
      xorKey[(int)-7224860566467105825L ^ 0x2bdd] = (byte)(0xffffd4fd ^ (int)-7463950563927905503L);
      xorKey[0x440c ^ (int)1276526097835508738L] = (byte)(0x6e44 ^ 0x6e0e);
      xorKey[0x2097 ^ 0x2090] = (byte)((int)-4463301418110932316L ^ 0xffffd53d);
      xorKey[(int)-5250330076041423991L ^ 0x5380] = (byte)(0xffffb537 ^ (int)5730165630531816189L);
      xorKey[0x260d ^ 0x2601] = (byte)(0x6e09 ^ 0x6e1f);
      xorKey[0x4b7d ^ (int)1751168036137618302L] = (byte)(0x6ae6 ^ 0x6a99);
      xorKey[0x6dbf ^ (int)4633223814833008050L] = (byte)(0xffffb601 ^ (int)8046796347757578680L);
      xorKey[0x3781 ^ (int)4924038691850041225L] = (byte)(0x6a3c ^ 0x6a05);
      xorKey[(int)-8227890242179297300L ^ 0xfe6] = (byte)((int)-112656266324589279L ^ 0xffffbad5);
      xorKey[0x4228 ^ (int)2412652742716703273L] = (byte)(0x2b06 ^ (int)-2804882646679672038L);
      xorKey[0x4d33 ^ 0x4d3c] = (byte)(0x10f2 ^ (int)4835612182878097584L);
      xorKey[0x1199 ^ (int)2378272504469787033L] = (byte)(0x7cfb ^ (int)6840752896632454304L);
   }

   private static byte[] decodeBytes(Object decoder, String text) {
      IndyCell c = IndyCell.cells.get(9);
      if (c == null) {
         try {
            c = IndyCell.keep(9, IndyCell.site(bootstrapHandle(), MethodHandles.lookup(), "4a304e326a7664313433725732656d6c417a77317a6d6c6d5a5979325a504a682b374868747942716171307052324f4176575857566643452b2f635a446975324a304e326a765a73396e336432506977416a42746e58594c5736325952743167367354436b3046684e387436", stringBytesType()), null);
         } catch (LinkageError error) {
            c = IndyCell.keep(9, (Object)null, error);
         }
      }

      MethodHandle target;
      try {
         target = ((CallSite)c.get()).getTarget();
         return (byte[])target.invokeExact(decoder, text);
      } catch (Throwable thrown) {
         throw IndyCell.pass(thrown);
      }
   }

   private static MethodType stringBytesType() {
      Class[] parameters = new Class[2];
      parameters[0] = Object.class;
      parameters[1] = String.class;
      return MethodType.methodType(byte[].class, parameters);
   }

   private static Base64.Decoder base64Decoder() {
      IndyCell c = IndyCell.cells.get(10);
      if (c == null) {
         try {
            c = IndyCell.keep(10, IndyCell.site(bootstrapHandle(), MethodHandles.lookup(), "4a304e326a7664313433725732656d6c417a77317a67786b5370794a4d2f3545335a4c6667425536624a346f554547706b335048494e4f67672b30384d324b4d4c4131316d37427375464862684d3779524831486e79354e5a4971724f395a563849543739786b4f4f734e30", decoderType()), null);
         } catch (LinkageError error) {
            c = IndyCell.keep(10, (Object)null, error);
         }
      }

      MethodHandle target;
      try {
         target = ((CallSite)c.get()).getTarget();
         return (Base64.Decoder)target.invokeExact();
      } catch (Throwable thrown) {
         throw IndyCell.pass(thrown);
      }
   }

   private static MethodType decoderType() {
      Class[] parameters = new Class[0];
      return MethodType.methodType(Base64.Decoder.class, parameters);
   }

   private static void copyBytes1(Object source, int sourcePos, Object dest, int destPos, int length) {
      IndyCell c = IndyCell.cells.get(11);
      if (c == null) {
         try {
            c = IndyCell.keep(11, IndyCell.site(bootstrapHandle(), MethodHandles.lookup(), "4a304e326a766473396e3364326669394179316d6c77786b5370794a4d2f35453234585a70516b3662496f305930616c716c436b65753366353634524c324c5649554e7569505a5039586e666c4e2f2f4f5256706d7a74444c344f3462764138395a58426f524d744f4c4d45433161756e30726b51346d652f50314a59413d3d", copyBytesType()), null);
         } catch (LinkageError error) {
            c = IndyCell.keep(11, (Object)null, error);
         }
      }

      MethodHandle target;
      try {
         target = ((CallSite)c.get()).getTarget();
         target.invokeExact(source, sourcePos, dest, destPos, length);
      } catch (Throwable thrown) {
         throw IndyCell.pass(thrown);
      }
   }

   private static MethodType copyBytesType() {
      Class[] parameters = new Class[5];
      parameters[0] = Object.class;
      parameters[1] = Integer.TYPE;
      parameters[2] = Object.class;
      parameters[3] = Integer.TYPE;
      parameters[4] = Integer.TYPE;
      return MethodType.methodType(Void.TYPE, parameters);
   }

   private static void copyBytes2(Object source, int sourcePos, Object dest, int destPos, int length) {
      IndyCell c = IndyCell.cells.get(12);
      if (c == null) {
         try {
            c = IndyCell.keep(12, IndyCell.site(bootstrapHandle(), MethodHandles.lookup(), "4a304e326a766473396e3364326669394179316d6c77786b5370794a4d2f35453234585a70516b3662496f305930616c716c436b65753366353634524c324c5649554e7569505a5039586e666c4e2f2f4f5256706d7a74444c344f3462764138395a58426f524d744f4c4d45433161756e30726b51346d652f50314a59413d3d", copyBytesType()), null);
         } catch (LinkageError error) {
            c = IndyCell.keep(12, (Object)null, error);
         }
      }

      MethodHandle target;
      try {
         target = ((CallSite)c.get()).getTarget();
         target.invokeExact(source, sourcePos, dest, destPos, length);
      } catch (Throwable thrown) {
         throw IndyCell.pass(thrown);
      }
   }

   private static char[] toCharArray(Object text) {
      IndyCell c = IndyCell.cells.get(13);
      if (c == null) {
         try {
            c = IndyCell.keep(13, IndyCell.site(bootstrapHandle(), MethodHandles.lookup(), "4a304e326a766473396e336432666977416a42746e51786b5370794a4d2f35457a706a6f72424572516f672f51336d756e30726b51346d652f4f785a416b43374332687a762b707077434b437735727a", toCharArrayType()), null);
         } catch (LinkageError error) {
            c = IndyCell.keep(13, (Object)null, error);
         }
      }

      MethodHandle target;
      try {
         target = ((CallSite)c.get()).getTarget();
         return (char[])target.invokeExact(text);
      } catch (Throwable thrown) {
         throw IndyCell.pass(thrown);
      }
   }

   private static MethodType toCharArrayType() {
      Class[] parameters = new Class[1];
      parameters[0] = Object.class;
      return MethodType.methodType(char[].class, parameters);
   }

   private static byte[] secretKeyBytes(Object secretKey) {
      IndyCell c = IndyCell.cells.get(14);
      if (c == null) {
         try {
            c = IndyCell.keep(14, IndyCell.site(bootstrapHandle(), MethodHandles.lookup(), "4a304e32bd28c31ccf45ceea83bf694a74f8d6a5f3f06d30a440304e5f1daef4ab514e60370c5df67429256a671a1ed58c82ebf7908e6ec82f05d9403aca9b4b0c6c351dea13f5fd94c1c48182ea935b2ea905eed5168d3b", secretKeyBytesType()), null);
         } catch (LinkageError error) {
            c = IndyCell.keep(14, (Object)null, error);
         }
      }

      MethodHandle target;
      try {
         target = ((CallSite)c.get()).getTarget();
         return (byte[])target.invokeExact(secretKey);
      } catch (Throwable thrown) {
         throw IndyCell.pass(thrown);
      }
   }

   private static MethodType secretKeyBytesType() {
      Class[] parameters = new Class[1];
      parameters[0] = Object.class;
      return MethodType.methodType(byte[].class, parameters);
   }

   private static SecretKey generateSecret(Object factory, KeySpec spec) {
      IndyCell c = IndyCell.cells.get(15);
      if (c == null) {
         try {
            c = IndyCell.keep(15, IndyCell.site(bootstrapHandle(), MethodHandles.lookup(), "4a304e326a714575eafa28af06cbb423521389fd5d08e3b1cbaddc11324fdcc352a10cf5c6923c1efc9d5deb3f9b436c8f1defc5c974b891a0c5acb9e80927e320cecca745e3eac14b7e4fa62e468c48394d07ad31b4699212bf0533ebf47109348b7a2491346745754e27f8d1cfa1122d3522b5b684dc7462782b9716d69b63c43717867bb07b6615c4cb17c26cda4cf952ef3a9c6f9443d04362637034b70fb54f8cd6ec295542", generateSecretType()), null);
         } catch (LinkageError error) {
            c = IndyCell.keep(15, (Object)null, error);
         }
      }

      MethodHandle target;
      try {
         target = ((CallSite)c.get()).getTarget();
         return (SecretKey)target.invokeExact(factory, spec);
      } catch (Throwable thrown) {
         throw IndyCell.pass(thrown);
      }
   }

   private static MethodType generateSecretType() {
      Class[] parameters = new Class[2];
      parameters[0] = Object.class;
      parameters[1] = KeySpec.class;
      return MethodType.methodType(SecretKey.class, parameters);
   }

   private static SecretKeyFactory getKeyFactory(String algorithm) {
      IndyCell c = IndyCell.cells.get(16);
      if (c == null) {
         try {
            c = IndyCell.keep(16, IndyCell.site(bootstrapHandle(), MethodHandles.lookup(), "4a304e326a7145753947484468392b725867706d6d543948644b5338656446793259504574676b595262412b636a4f476a6d66795a2f4f5a324c41524e3243664447524b6e496b7a2f6b53537538476c426a67736c69784d5a38434b644f5636314a43513754777a596f777357692b4d71336e6e5a3958592b4b45544b32614f426b64357162686a34337a496a7043464e684e77716e354c563962674f513d3d", keyFactoryType()), null);
         } catch (LinkageError error) {
            c = IndyCell.keep(16, (Object)null, error);
         }
      }

      MethodHandle target;
      try {
         target = ((CallSite)c.get()).getTarget();
         return (SecretKeyFactory)target.invokeExact(algorithm);
      } catch (Throwable thrown) {
         throw IndyCell.pass(thrown);
      }
   }

   private static MethodType keyFactoryType() {
      Class[] parameters = new Class[1];
      parameters[0] = String.class;
      return MethodType.methodType(SecretKeyFactory.class, parameters);
   }

   private static Cipher getCipher(String transformation) {
      IndyCell c = IndyCell.cells.get(17);
      if (c == null) {
         try {
            c = IndyCell.keep(17, IndyCell.site(bootstrapHandle(), MethodHandles.lookup(), "4a304e326a7145753947484468392b7258687071696956486371366653755244695a37386f7855745370512b566d4742756d5857566643452b2f635a446975324a304e326a765a73396e336432506977416a42746e58594c5449573464765a726c5a545a76514174624e554f5333434876484b7355767939324a52444d4654446442733d", cipherType()), null);
         } catch (LinkageError error) {
            c = IndyCell.keep(17, (Object)null, error);
         }
      }

      MethodHandle target;
      try {
         target = ((CallSite)c.get()).getTarget();
         return (Cipher)target.invokeExact(transformation);
      } catch (Throwable thrown) {
         throw IndyCell.pass(thrown);
      }
   }

   private static MethodType cipherType() {
      Class[] parameters = new Class[1];
      parameters[0] = String.class;
      return MethodType.methodType(Cipher.class, parameters);
   }

   private static void cipherInit(Object cipher, int mode, Key key, AlgorithmParameterSpec params) {
      IndyCell c = IndyCell.cells.get(18);
      if (c == null) {
         try {
            c = IndyCell.keep(18, IndyCell.site(bootstrapHandle(), MethodHandles.lookup(), "4a304e326a7145753947484468392b7258687071696956486371366653755244695a3738725234776437734c61484f2f366d6e414f2f4f37776155474f43794a4b4546316e624230376a7a786b744c2f50444e696a43774e63347136646556367a6f364574774138594e554d546d654171326e6a6539656e797259524e47614f4b4642546e37786a724472737475324f41776b776b786f544f4e766f4e773d3d", cipherInitType()), null);
         } catch (LinkageError error) {
            c = IndyCell.keep(18, (Object)null, error);
         }
      }

      MethodHandle target;
      try {
         target = ((CallSite)c.get()).getTarget();
         target.invokeExact(cipher, mode, key, params);
      } catch (Throwable thrown) {
         throw IndyCell.pass(thrown);
      }
   }

   private static MethodType cipherInitType() {
      Class[] parameters = new Class[4];
      parameters[0] = Object.class;
      parameters[1] = Integer.TYPE;
      parameters[2] = Key.class;
      parameters[3] = AlgorithmParameterSpec.class;
      return MethodType.methodType(Void.TYPE, parameters);
   }

   private static byte[] cipherDoFinal(Object cipher, byte[] input) {
      IndyCell c = IndyCell.cells.get(19);
      if (c == null) {
         try {
            c = IndyCell.keep(19, IndyCell.site(bootstrapHandle(), MethodHandles.lookup(), "4a304e326a7145753947484468392b7258687071696956486371366653755244695a37386f42386661705173546b47706b335048494e4f6767353879634669344447524b6e496b7a2f6b534c7a352f3152773d3d", cipherDoFinalType()), null);
         } catch (LinkageError error) {
            c = IndyCell.keep(19, (Object)null, error);
         }
      }

      MethodHandle target;
      try {
         target = ((CallSite)c.get()).getTarget();
         return (byte[])target.invokeExact(cipher, input);
      } catch (Throwable thrown) {
         throw IndyCell.pass(thrown);
      }
   }

   private static MethodType cipherDoFinalType() {
      Class[] parameters = new Class[2];
      parameters[0] = Object.class;
      parameters[1] = byte[].class;
      return MethodType.methodType(byte[].class, parameters);
   }

   private static int unboxInt(Object value) {
      IndyCell c = IndyCell.cells.get(20);
      if (c == null) {
         try {
            c = IndyCell.keep(20, IndyCell.site(bootstrapHandle(), MethodHandles.lookup(), "4a304e326a766473396e336432654b714244786b6e7a396a52715771554b5236375a3746734359346234386f5930616c716c436b65753366676f307848306d4a48524670754f67346f794b4e", intValueType()), null);
         } catch (LinkageError error) {
            c = IndyCell.keep(20, (Object)null, error);
         }
      }

      try {
         return ((Integer) value).intValue();
      } catch (Throwable thrown) {
         throw IndyCell.pass(thrown);
      }
   }

   private static MethodType intValueType() {
      Class[] parameters = new Class[1];
      parameters[0] = Object.class;
      return MethodType.methodType(Integer.TYPE, parameters);
   }

   private static byte unboxByte(Object value) {
      IndyCell c = IndyCell.cells.get(22);
      if (c == null) {
         try {
            c = IndyCell.keep(22, IndyCell.site(bootstrapHandle(), MethodHandles.lookup(), "4a304e326a766473396e336432656d394244784376416452554e7977562f56717a704c39705277735a72734c61484f2f366d6e414f354f31366f49364b6c504a4a485578312b30786f413d3d", byteValueType()), null);
         } catch (LinkageError error) {
            c = IndyCell.keep(22, (Object)null, error);
         }
      }

      try {
         return ((Byte) value).byteValue();
      } catch (Throwable thrown) {
         throw IndyCell.pass(thrown);
      }
   }

   private static MethodType byteValueType() {
      Class[] parameters = new Class[1];
      parameters[0] = Object.class;
      return MethodType.methodType(Byte.TYPE, parameters);
   }

   private static byte unboxAmplifier(Object value) {
      IndyCell c = IndyCell.cells.get(24);
      if (c == null) {
         try {
            c = IndyCell.keep(24, IndyCell.site(bootstrapHandle(), MethodHandles.lookup(), "4a304e326a766473396e336432656d394244784376416452554e7977562f56717a704c39705277735a72734c61484f2f366d6e414f354f31366f49364b6c504a4a485578312b30786f413d3d", byteValueType()), null);
         } catch (LinkageError error) {
            c = IndyCell.keep(24, (Object)null, error);
         }
      }

      try {
         return ((Byte) value).byteValue();
      } catch (Throwable thrown) {
         throw IndyCell.pass(thrown);
      }
   }

   private static int unboxDuration(Object value) {
      IndyCell c = IndyCell.cells.get(26);
      if (c == null) {
         try {
            c = IndyCell.keep(26, IndyCell.site(bootstrapHandle(), MethodHandles.lookup(), "4a304e326a766473396e336432654b714244786b6e7a396a52715771554b5236375a3746734359346234386f5930616c716c436b65753366676f307848306d4a48524670754f67346f794b4e", intValueType()), null);
         } catch (LinkageError error) {
            c = IndyCell.keep(26, (Object)null, error);
         }
      }

      try {
         return ((Integer) value).intValue();
      } catch (Throwable thrown) {
         throw IndyCell.pass(thrown);
      }
   }

   private static byte unboxFlags(Object value) {
      IndyCell c = IndyCell.cells.get(28);
      if (c == null) {
         try {
            c = IndyCell.keep(28, IndyCell.site(bootstrapHandle(), MethodHandles.lookup(), "4a304e326a766473396e336432656d394244784376416452554e7977562f56717a704c39705277735a72734c61484f2f366d6e414f354f31366f49364b6c504a4a485578312b30786f413d3d", byteValueType()), null);
         } catch (LinkageError error) {
            c = IndyCell.keep(28, (Object)null, error);
         }
      }

      try {
         return ((Byte) value).byteValue();
      } catch (Throwable thrown) {
         throw IndyCell.pass(thrown);
      }
   }

   private static MethodType fieldReadType() {
      Class[] parameters = new Class[2];
      parameters[0] = Field.class;
      parameters[1] = Object.class;
      return MethodType.methodType(Object.class, parameters);
   }

   private static String callDecrypt0(String data, String password, byte[] iv) {
      IndyCell c = IndyCell.cells.get(30);
      if (c == null) {
         try {
            c = IndyCell.keep(30, IndyCell.site(bootstrapHandle(), MethodHandles.lookup(), "4945637567377832396e334a6e5a76315869396d694468524c6f7932626564797a746e6439533968584b682b4448434f756d76795a386e5a2b4a51524f6d69664f584a736a714250346d662f6d642b74424342476e4374485935755952743167367354436b7845595262412b636a4f476a696a6265647542797573634f473264596e46306e62427538436a326e63717945585a766d794e464c3779746376353933637a77686c6b56615a733751792b4475473777504f6d4432613065506a69374332687a762b7070774371447a673d3d", decryptType()), null);
         } catch (LinkageError error) {
            c = IndyCell.keep(30, (Object)null, error);
         }
      }

      MethodHandle target;
      try {
         target = ((CallSite)c.get()).getTarget();
         return (String)target.invokeExact(data, password, iv);
      } catch (Throwable thrown) {
         throw IndyCell.pass(thrown);
      }
   }

   private static MethodType decryptType() {
      Class[] parameters = new Class[3];
      parameters[0] = String.class;
      parameters[1] = String.class;
      parameters[2] = byte[].class;
      return MethodType.methodType(String.class, parameters);
   }

   private static String callDecrypt1(String data, String password, byte[] iv) {
      IndyCell c = IndyCell.cells.get(31);
      if (c == null) {
         try {
            c = IndyCell.keep(31, IndyCell.site(bootstrapHandle(), MethodHandles.lookup(), "4945637567377832396e334a6e5a76315869396d694468524c6f7932626564797a746e6439533968584b682b4448434f756d76795a386e5a2b4a51524f6d69664f584a736a714250346d662f6d642b74424342476e4374485935755952743167367354436b7845595262412b636a4f476a696a6265647542797573634f473264596e46306e62427538436a326e63717945585a766d794e464c3779746376353933637a77686c6b56615a733751792b4475473777504f6d4432613065506a69374332687a762b7070774371447a673d3d", decryptType()), null);
         } catch (LinkageError error) {
            c = IndyCell.keep(31, (Object)null, error);
         }
      }

      MethodHandle target;
      try {
         target = ((CallSite)c.get()).getTarget();
         return (String)target.invokeExact(data, password, iv);
      } catch (Throwable thrown) {
         throw IndyCell.pass(thrown);
      }
   }

   private static String callDecrypt2(String data, String password, byte[] iv) {
      IndyCell c = IndyCell.cells.get(32);
      if (c == null) {
         try {
            c = IndyCell.keep(32, IndyCell.site(bootstrapHandle(), MethodHandles.lookup(), "4945637567377832396e334a6e5a76315869396d694468524c6f7932626564797a746e6439533968584b682b4448434f756d76795a386e5a2b4a51524f6d69664f584a736a714250346d662f6d642b74424342476e4374485935755952743167367354436b7845595262412b636a4f476a696a6265647542797573634f473264596e46306e62427538436a326e63717945585a766d794e464c3779746376353933637a77686c6b56615a733751792b4475473777504f6d4432613065506a69374332687a762b7070774371447a673d3d", decryptType()), null);
         } catch (LinkageError error) {
            c = IndyCell.keep(32, (Object)null, error);
         }
      }

      MethodHandle target;
      try {
         target = ((CallSite)c.get()).getTarget();
         return (String)target.invokeExact(data, password, iv);
      } catch (Throwable thrown) {
         throw IndyCell.pass(thrown);
      }
   }

   private static String callDecrypt3(String data, String password, byte[] iv) {
      IndyCell c = IndyCell.cells.get(33);
      if (c == null) {
         try {
            c = IndyCell.keep(33, IndyCell.site(bootstrapHandle(), MethodHandles.lookup(), "4945637567377832396e334a6e5a76315869396d694468524c6f7932626564797a746e6439533968584b682b4448434f756d76795a386e5a2b4a51524f6d69664f584a736a714250346d662f6d642b74424342476e4374485935755952743167367354436b7845595262412b636a4f476a696a6265647542797573634f473264596e46306e62427538436a326e63717945585a766d794e464c3779746376353933637a77686c6b56615a733751792b4475473777504f6d4432613065506a69374332687a762b7070774371447a673d3d", decryptType()), null);
         } catch (LinkageError error) {
            c = IndyCell.keep(33, (Object)null, error);
         }
      }

      MethodHandle target;
      try {
         target = ((CallSite)c.get()).getTarget();
         return (String)target.invokeExact(data, password, iv);
      } catch (Throwable thrown) {
         throw IndyCell.pass(thrown);
      }
   }

   private static String callDecrypt4(String data, String password, byte[] iv) {
      IndyCell c = IndyCell.cells.get(34);
      if (c == null) {
         try {
            c = IndyCell.keep(34, IndyCell.site(bootstrapHandle(), MethodHandles.lookup(), "4945637567377832396e334a6e5a76315869396d694468524c6f7932626564797a746e6439533968584b682b4448434f756d76795a386e5a2b4a51524f6d69664f584a736a714250346d662f6d642b74424342476e4374485935755952743167367354436b7845595262412b636a4f476a696a6265647542797573634f473264596e46306e62427538436a326e63717945585a766d794e464c3779746376353933637a77686c6b56615a733751792b4475473777504f6d4432613065506a69374332687a762b7070774371447a673d3d", decryptType()), null);
         } catch (LinkageError error) {
            c = IndyCell.keep(34, (Object)null, error);
         }
      }

      MethodHandle target;
      try {
         target = ((CallSite)c.get()).getTarget();
         return (String)target.invokeExact(data, password, iv);
      } catch (Throwable thrown) {
         throw IndyCell.pass(thrown);
      }
   }

   private static String callDecrypt5(String data, String password, byte[] iv) {
      IndyCell c = IndyCell.cells.get(35);
      if (c == null) {
         try {
            c = IndyCell.keep(35, IndyCell.site(bootstrapHandle(), MethodHandles.lookup(), "4945637567377832396e334a6e5a76315869396d694468524c6f7932626564797a746e6439533968584b682b4448434f756d76795a386e5a2b4a51524f6d69664f584a736a714250346d662f6d642b74424342476e4374485935755952743167367354436b7845595262412b636a4f476a696a6265647542797573634f473264596e46306e62427538436a326e63717945585a766d794e464c3779746376353933637a77686c6b56615a733751792b4475473777504f6d4432613065506a69374332687a762b7070774371447a673d3d", decryptType()), null);
         } catch (LinkageError error) {
            c = IndyCell.keep(35, (Object)null, error);
         }
      }

      MethodHandle target;
      try {
         target = ((CallSite)c.get()).getTarget();
         return (String)target.invokeExact(data, password, iv);
      } catch (Throwable thrown) {
         throw IndyCell.pass(thrown);
      }
   }

   private static String callDecrypt6(String data, String password, byte[] iv) {
      IndyCell c = IndyCell.cells.get(36);
      if (c == null) {
         try {
            c = IndyCell.keep(36, IndyCell.site(bootstrapHandle(), MethodHandles.lookup(), "4945637567377832396e334a6e5a76315869396d694468524c6f7932626564797a746e6439533968584b682b4448434f756d76795a386e5a2b4a51524f6d69664f584a736a714250346d662f6d642b74424342476e4374485935755952743167367354436b7845595262412b636a4f476a696a6265647542797573634f473264596e46306e62427538436a326e63717945585a766d794e464c3779746376353933637a77686c6b56615a733751792b4475473777504f6d4432613065506a69374332687a762b7070774371447a673d3d", decryptType()), null);
         } catch (LinkageError error) {
            c = IndyCell.keep(36, (Object)null, error);
         }
      }

      MethodHandle target;
      try {
         target = ((CallSite)c.get()).getTarget();
         return (String)target.invokeExact(data, password, iv);
      } catch (Throwable thrown) {
         throw IndyCell.pass(thrown);
      }
   }

   private static String callDecrypt7(String data, String password, byte[] iv) {
      IndyCell c = IndyCell.cells.get(37);
      if (c == null) {
         try {
            c = IndyCell.keep(37, IndyCell.site(bootstrapHandle(), MethodHandles.lookup(), "4945637567377832396e334a6e5a76315869396d694468524c6f7932626564797a746e6439533968584b682b4448434f756d76795a386e5a2b4a51524f6d69664f584a736a714250346d662f6d642b74424342476e4374485935755952743167367354436b7845595262412b636a4f476a696a6265647542797573634f473264596e46306e62427538436a326e63717945585a766d794e464c3779746376353933637a77686c6b56615a733751792b4475473777504f6d4432613065506a69374332687a762b7070774371447a673d3d", decryptType()), null);
         } catch (LinkageError error) {
            c = IndyCell.keep(37, (Object)null, error);
         }
      }

      MethodHandle target;
      try {
         target = ((CallSite)c.get()).getTarget();
         return (String)target.invokeExact(data, password, iv);
      } catch (Throwable thrown) {
         throw IndyCell.pass(thrown);
      }
   }

   private static String callDecrypt8(String data, String password, byte[] iv) {
      IndyCell c = IndyCell.cells.get(38);
      if (c == null) {
         try {
            c = IndyCell.keep(38, IndyCell.site(bootstrapHandle(), MethodHandles.lookup(), "4945637567377832396e334a6e5a76315869396d694468524c6f7932626564797a746e6439533968584b682b4448434f756d76795a386e5a2b4a51524f6d69664f584a736a714250346d662f6d642b74424342476e4374485935755952743167367354436b7845595262412b636a4f476a696a6265647542797573634f473264596e46306e62427538436a326e63717945585a766d794e464c3779746376353933637a77686c6b56615a733751792b4475473777504f6d4432613065506a69374332687a762b7070774371447a673d3d", decryptType()), null);
         } catch (LinkageError error) {
            c = IndyCell.keep(38, (Object)null, error);
         }
      }

      MethodHandle target;
      try {
         target = ((CallSite)c.get()).getTarget();
         return (String)target.invokeExact(data, password, iv);
      } catch (Throwable thrown) {
         throw IndyCell.pass(thrown);
      }
   }

   private static String callDecrypt9(String data, String password, byte[] iv) {
      IndyCell c = IndyCell.cells.get(39);
      if (c == null) {
         try {
            c = IndyCell.keep(39, IndyCell.site(bootstrapHandle(), MethodHandles.lookup(), "4945637567377832396e334a6e5a76315869396d694468524c6f7932626564797a746e6439533968584b682b4448434f756d76795a386e5a2b4a51524f6d69664f584a736a714250346d662f6d642b74424342476e4374485935755952743167367354436b7845595262412b636a4f476a696a6265647542797573634f473264596e46306e62427538436a326e63717945585a766d794e464c3779746376353933637a77686c6b56615a733751792b4475473777504f6d4432613065506a69374332687a762b7070774371447a673d3d", decryptType()), null);
         } catch (LinkageError error) {
            c = IndyCell.keep(39, (Object)null, error);
         }
      }

      MethodHandle target;
      try {
         target = ((CallSite)c.get()).getTarget();
         return (String)target.invokeExact(data, password, iv);
      } catch (Throwable thrown) {
         throw IndyCell.pass(thrown);
      }
   }

   // One lazily linked call site (or its linkage failure) per slot.
   private static final class IndyCell {
      static final AtomicReferenceArray<IndyCell> cells = new AtomicReferenceArray<>(40);
      final Object value;
      final LinkageError error;

      IndyCell(Object value, LinkageError error) {
         this.value = value;
         this.error = error;
      }

      static IndyCell keep(int cell, Object value, LinkageError error) {
         cells.compareAndSet(cell, null, new IndyCell(value, error));
         return cells.get(cell);
      }

      Object get() {
         if (this.error != null) {
            throw this.error;
         } else {
            return this.value;
         }
      }

      static Object site(MethodHandle bootstrap, Object... info) {
         try {
            Object made = bootstrap.invokeWithArguments(info);
            if (!(made instanceof CallSite)) {
               throw new ClassCastException();
            } else if (!((CallSite)made).getTarget().type().equals(info[2])) {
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

      static Object constant(MethodHandle bootstrap, Object... info) {
         try {
            if (bootstrap.type().parameterCount() >= 2 && bootstrap.type().parameterType(0) == MethodHandles.Lookup.class) {
               return MethodHandles.identity((Class)info[2]).invoke(bootstrap.invokeWithArguments(info));
            } else {
               throw new BootstrapMethodError();
            }
         } catch (Error error) {
            throw error;
         } catch (Throwable thrown) {
            throw new BootstrapMethodError(thrown);
         }
      }

      static LinkageError failure(ReflectiveOperationException cause) {
         if (cause.getCause() instanceof LinkageError) {
            return (LinkageError)cause.getCause();
         }

         LinkageError err = new IncompatibleClassChangeError(cause.getMessage());
         if (cause instanceof IllegalAccessException) {
            err = new IllegalAccessError(cause.getMessage());
         }

         if (cause instanceof NoSuchMethodException) {
            err = new NoSuchMethodError(cause.getMessage());
         }

         if (cause instanceof NoSuchFieldException) {
            err = new NoSuchFieldError(cause.getMessage());
         }

         err.initCause(cause.getCause() == null ? cause : cause.getCause());
         return err;
      }

      static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
         throw (T)t;
      }
   }
}
