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

import me.brasavia.verus.compat.api.wrapper.PlayerAbilities;
import me.brasavia.verus.compat.packets.VPacketPlayInAbilities;

import net.minecraft.server.v1_8_R3.PacketPlayInAbilities;

public class SPacketPlayInAbilities extends VPacketPlayInAbilities
{
   public static byte[] keyBytes;

   public static String[] strings;
   
   private static final Field f_field;

   private static final Field e_field;

   public static void initKeyBytes()
   {
      keyBytes = new byte[(int) 6650162421497351342L ^ 0x4cbe];
      keyBytes[0x59b6 ^ (int) 3528561477592046014L] = (byte) (0x1026 ^ 0x106f);
      keyBytes[0x73f9 ^ 0x73f6] = (byte) ((int) 840507718094573808L ^ 0xffffaf05);
      keyBytes[0x4e91 ^ 0x4e90] = (byte) (0x46dd ^ 0x46d6);
      keyBytes[(int) -3843010524551819651L ^ 0x4e7d] = (byte) (0xffff81aa ^ 0x7e65);
      keyBytes[0x22c3 ^ (int) -8084867058128379194L] = (byte) (0x6cc4 ^ 0x6cae);
      keyBytes[0x15cc ^ 0x15c8] = (byte) (0x34b9 ^ 0x3482);
      keyBytes[0x7c7b ^ 0x7c79] = (byte) (0x39c7 ^ (int) 4240954878207211957L);
      keyBytes[0x912 ^ (int) 1255816362534635803L] = (byte) (0x64d9 ^ (int) -4105157418286029681L);
      keyBytes[(int) -6116320423513685612L ^ 0x19f] = (byte) (0x1238 ^ (int) -1690558870700682711L);
      keyBytes[(int) 8151853541330275718L ^ 0x4d81] = (byte) (0x5e9b ^ (int) 7054892351033990846L);
      keyBytes[(int) 6451440323435444787L ^ 0x3a3d] = (byte) ((int) 4010419901549277074L ^ 0x6fcb);
      keyBytes[(int) -4552499861554967861L ^ 0x4acd] = (byte) (0xffffd59d ^ (int) 8000869570971708023L);
      keyBytes[(int) -3160599302787540203L ^ 0x5b18] = (byte) ((int) 4443915645133815524L ^ 0xffff8144);
      keyBytes[0x35e3 ^ 0x35e0] = (byte) (0x5bf7 ^ 0x5b90);
      keyBytes[0x76a6 ^ (int) -1001099921136257364L] = (byte) (0xffffee51 ^ 0x11ae);
      keyBytes[0x405b ^ (int) -8863540162127183785L] = (byte) ((int) -8287422255588176047L ^ 0xf58);
   }

   public void accept(PacketPlayInAbilities packet)
   {
      this.abilities = new PlayerAbilities(readFlagOne(packet), readFlagTwo(packet), readFlagThree(packet), readFlagFour(packet), toFloatFirst((Float) readFieldValueOne(e_field, packet)), toFloatSecond((Float) readFieldValueTwo(f_field, packet)));
   }

   @Override
   public void accept(Object packet)
   {
      applyAbilities(this, (PacketPlayInAbilities) packet);
   }

   // The first 16 bytes of the decoded input are the PBKDF2 salt, the rest is the AES payload.
   public static String decryptString(String str, String secret, byte[] iv) throws UnsupportedEncodingException
   {
      final byte[] cipher = (byte[]) getBase64Bytes(getBase64Decoder(), str);

      // placeholder; filled from the first bytes of the decoded input below
      final byte[] salt = new byte[0x4793 ^ 0x4783];

      final byte[] key = new byte[cipher.length - (0x2f4e ^ (int) -8949497769278558354L)];
      arrayCopyInto(cipher, 0x4278 ^ 0x4278, salt, 0x7770 ^ 0x7770, 0x2834 ^ 0x2824);
      arrayCopyRest(cipher, (int) -5377691030487284672L ^ 0x4460, key, (int) -8106307071013550289L ^ 0x72f, cipher.length - ((int) -2526121277551248708L ^ 0x7a9c));

      final KeySpec spec = new PBEKeySpec((char[]) toCharArray(secret), salt, 0x5248 ^ (int) -3786780859957226766L, (int) 2607043623958631442L ^ 0x5512);
      final SecretKey tmp = generateSecret(getKeyFactory("PBKDF2WithHmacSHA1"), spec);
      final SecretKeySpec secretKey = new SecretKeySpec((byte[]) getEncodedKey(tmp), "AES");
      final Cipher cip = getCipher("AES/CBC/PKCS5Padding");
      initCipher(cip, 0x369c ^ (int) 7814112478702352030L, secretKey, new IvParameterSpec(iv));
      final byte[] decrypted = (byte[]) doFinal(cip, key);
      return new String(decrypted, "UTF-8");
   }

   public static Object wrapCallSite(Object obj)
   {
      return new ConstantCallSite((MethodHandle) obj);
   }

   // Bootstrap of the call sites below: decodes the hex/Base64 descriptor and resolves its target.
   public static Object cij(Object lookup, Object name, Object type)throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException
   {
      StringBuilder hex = new StringBuilder();
      Object[] source;

      for (int i = 0x5852 ^ (int) 5627236975506380882L; i < ((String) name).length(); i += 2)
      {
         String str = ((String) name).substring(i, Math.min(i + (0x623d ^ (int) 2028045477991178815L), ((String) name).length()));

         hex.append((char) Integer.parseInt(str, 0x7055 ^ 0x7045));
      }

      byte[] code = Base64.getDecoder().decode(hex.toString());
      byte[] result = new byte[code.length];
      // placeholder key bytes
      byte[] salt = new byte[0x7335 ^ (int) 2828001824273888037L];

      for (int i = 0x12b0 ^ (int) 2219008262366302896L; i < code.length; i++)
      {
         byte keyByte = salt[i % salt.length];

         result[i] = (byte) (code[i] ^ keyByte);
      }

      String resultStr = new String(result);

      source = resultStr.split("s3keQA4G", (int) 3782994867760666808L ^ 0x18bc);

      final Object[] tmp = new Object[0x2896 ^ (int) 6282544243508521104L];
      System.arraycopy(source, (int) 4799782251434873859L ^ 0x1403, tmp, 0x54ea ^ (int) 2467652058094785770L, (int) 6354955304764976412L ^ 0x2d18);
      tmp[0x3963 ^ (int) 2132141393458510183L] = lookup;
      tmp[0x585f ^ 0x585a] = type;
      source = tmp;

      return wrapCallSite(resolveMethodHandle(source));
   }

   public static void initStrings()
   {
      strings = new String[0x61f3 ^ (int) 7522355766896910839L];
      strings[0x2e4c ^ (int) 5463504897968189007L] = decryptStringOne("TtJlBVrPoiYD2kS0Dy9Cy88Lcmc7auolSVb/EQmgWfW0V76cZdqIJIGhbJ1WeueV", "v\r|\ufffd2{", keyBytes);
      strings[(int) 1302077021488153332L ^ 0x2f5] = decryptStringTwo("LV+YPY3B6pidxA6L9+XXPs8Lcmc7auolSVb/EQmgWfVnS+agOkJJ9SylWObIGHm5", "7l\ufffd\u001aX\0", keyBytes);
      strings[(int) 34277738852415560L ^ 0x784a] = decryptStringThree("HVbmS9xjlDL1RRSt+cVM9s8Lcmc7auolSVb/EQmgWfUKEdU0DrOPyXE57jxfZz4k", "s\ufffdR-o\u0010", keyBytes);
      strings[0x2014 ^ 0x2014] = decryptStringFour("qbr0Dsg2AFZ52XyyVDqUoM8Lcmc7auolSVb/EQmgWfVYyuT74Oq2+rIVHAiDJHj8", "\rt\ufffd\u0002:\ufffd", keyBytes);
   }

   public static Object lookupMethodHandle(Object type, Object lookup, Object clazz, Object name, Object methodType, Object clazzz)
           throws IllegalAccessException, NoSuchMethodException
   {
      return ((Integer) type).intValue() == (0x14ce ^ 0x17a0) ? ((MethodHandles.Lookup) lookup).findStatic((Class) clazz, (String) name, (MethodType) methodType) :
              ((Integer) type).intValue() == (0x1c4a ^ (int) -5160925684620569007L) ? ((MethodHandles.Lookup) lookup).findVirtual((Class) clazz, (String) name, (MethodType) methodType) :
                      ((MethodHandles.Lookup) lookup).findSpecial((Class) clazz, (String) name, (MethodType) methodType, (Class) clazzz);
   }

   public static Object resolveMethodHandle(Object[] source)throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException
   {
      try { return ((MethodHandle) lookupMethodHandle(Integer.parseInt((String) source[0x16c2 ^ 0x16c1]), source[0x261d ^ (int) 502483123200599577L], Class.forName((String) source[0x15a4 ^ (int) 2091115848667239844L]), source[0x60e6 ^ (int) -4625506901063343897L], MethodType.fromMethodDescriptorString((String) source[0x6262 ^ 0x6260], Class.forName(source[(int) 4565246096128871193L ^ 0xb1d].toString()).getClassLoader()), Class.forName(source[0x3517 ^ (int) 3409773475437491475L].toString()))).asType((MethodType) source[0x472c ^ (int) -3415331910442793175L]); }
      catch (Throwable t)
      { throw t;
      }
   }

   private static void initStatic0()
   {
      CallSiteLinker linker = CallSiteLinker.cells.get(0);

      if (linker == null)
      {
         try { linker = CallSiteLinker.keep(0,
                 CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "554c726737477247724c4f7633786c4f3558623673306973344f4e6733623238714a746654705134774a4d4f38623768624e756f71612b6265692b71592f536b53592b69345862356f35792b3345555776326e36736b37737065566538666d61734e3561544b426c7a6f414a6d4f61705763502b74726e6b6145754d4f4b6a35", noArgVoidType()), null); }
         catch (LinkageError e)
         { linker = CallSiteLinker.keep(0, null, e); }
      }

      try { ((CallSite) linker.get()).getTarget().invokeExact(); }
      catch (Throwable t)
      { throw CallSiteLinker.pass(t);
      }
   }

   private static MethodHandle bootstrapHandle()
   {
      CallSiteLinker linker = CallSiteLinker.cells.get(1);

      if (linker == null)
      {
         try { linker = CallSiteLinker.keep(1, MethodHandles.lookup().findStatic(SPacketPlayInAbilities.class, "cij", bootstrapType()), null); }
         catch (ReflectiveOperationException e)
         { linker = CallSiteLinker.keep(1, null, CallSiteLinker.failure(e)); }
         catch (LinkageError e)
         { linker = CallSiteLinker.keep(1, null, e); }
      }

      return (MethodHandle) linker.get();
   }

   private static MethodType bootstrapType()
   {
      Class<?>[] args = {Object.class, Object.class, Object.class};

      return MethodType.methodType(Object.class, args);
   }

   private static MethodType noArgVoidType()
   {
      Class<?>[] args = {};

      return MethodType.methodType(Void.TYPE, args);
   }

   private static void initStatic1()
   {
      CallSiteLinker linker = CallSiteLinker.cells.get(2);

      if (linker == null)
      {
         try { linker = CallSiteLinker.keep(2,
                 CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "554c726737477247724c4f7633786c4f3558623673306973344f4e6733623238714a746654705134774a4d4f38623768624e756f71612b6265692b71592f536b53592b69345862356f35792b3345555776326e36736b37737065566538666d61734e3961544b426c7a6f414a6d4f61705763502b74726e6b6145754d4f4b6a35", noArgVoidType()), null); }
         catch (LinkageError e)
         { linker = CallSiteLinker.keep(2, null, e); }
      }

      try { ((CallSite) linker.get()).getTarget().invokeExact(); }
      catch (Throwable t)
      { throw CallSiteLinker.pass(t);
      }
   }

   private static Field resolveFirstField(Class clazz, String str)
   {
      CallSiteLinker linker = CallSiteLinker.cells.get(3);

      if (linker == null)
      {
         try { linker = CallSiteLinker.keep(3,
                 CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "554c726737477247724c4f7633786c4f3558623673306973345056373261487a74745266487556542f7164596a61766d593957757162586152777a34612f7151664f754a34577a54714b367678686f55726c4865395872336775707578717a79734e5248474f52443836424f7250584d5a6447377650505a534247734c38793154376167357a535a67626539773068517032487870684b74712b5a6a31613670382f4e414771646b704c494f744b7652546f534b3565754e", fieldLookupType()), null); }
         catch (LinkageError e)
         { linker = CallSiteLinker.keep(3, null, e); }
      }

      try { return (Field) ((CallSite) linker.get()).getTarget().invokeExact(clazz, str); }
      catch (Throwable t)
      { throw CallSiteLinker.pass(t);
      }
   }

   private static MethodType fieldLookupType()
   {
      Class<?>[] args = {Class.class, String.class};

      return MethodType.methodType(Field.class, args);
   }

   private static Field resolveSecondField(Class clazz, String str)
   {
      CallSiteLinker linker = CallSiteLinker.cells.get(4);

      if (linker == null)
      {
         try { linker = CallSiteLinker.keep(4,
                 CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "554c726737477247724c4f7633786c4f3558623673306973345056373261487a74745266487556542f7164596a61766d593957757162586152777a34612f7151664f754a34577a54714b367678686f55726c4865395872336775707578717a79734e5248474f52443836424f7250584d5a6447377650505a534247734c38793154376167357a535a67626539773068517032487870684b74712b5a6a31613670382f4e414771646b704c494f744b7652546f534b3565754e", fieldLookupType()), null); }
         catch (LinkageError e)
         { linker = CallSiteLinker.keep(4, null, e); }
      }

      try { return (Field) ((CallSite) linker.get()).getTarget().invokeExact(clazz, str); }
      catch (Throwable t)
      { throw CallSiteLinker.pass(t);
      }
   }

   private static boolean readFlagOne(Object obj)
   {
      CallSiteLinker linker = CallSiteLinker.cells.get(5);

      if (linker == null)
      {
         try { linker = CallSiteLinker.keep(5,
                 CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "55377136726d4c5a6f37692f7830675a7679377370452b70712f496878767943354f7037544f56512f714a5775727251593947306c4c4c305378616e6165756f574b7939733254566e4a7a6f386b674d2b4776366b487a726961676d36723775743942345076394872766b453650383d", objectToBooleanType()), null); }
         catch (LinkageError e)
         { linker = CallSiteLinker.keep(5, null, e); }
      }

      try { return (boolean) ((CallSite) linker.get()).getTarget().invokeExact(obj); }
      catch (Throwable t)
      { throw CallSiteLinker.pass(t);
      }
   }

   private static MethodType objectToBooleanType()
   {
      Class<?>[] args = {Object.class};

      return MethodType.methodType(Boolean.TYPE, args);
   }

   private static boolean readFlagTwo(Object obj)
   {
      CallSiteLinker linker = CallSiteLinker.cells.get(6);

      if (linker == null)
      {
         try { linker = CallSiteLinker.keep(6,
                 CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "55377136726d4c5a6f37692f7830675a7679377370452b70712f496878767943354f7037544f56512f714a5775727251593947306c4c4c305378616e6165756f574b7939733254566e4a7a6f386b414d6a577a6d71464f3476624e6b315a7963365049425670467a724b70596a6f2b3053494831354f7545", objectToBooleanType()), null); }
         catch (LinkageError e)
         { linker = CallSiteLinker.keep(6, null, e); }
      }

      try { return (boolean) ((CallSite) linker.get()).getTarget().invokeExact(obj); }
      catch (Throwable t)
      { throw CallSiteLinker.pass(t);
      }
   }

   private static boolean readFlagThree(Object obj)
   {
      CallSiteLinker linker = CallSiteLinker.cells.get(7);

      if (linker == null)
      {
         try { linker = CallSiteLinker.keep(7,
                 CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "55377136726d4c5a6f37692f7830675a7679377370452b70712f496878767943354f7037544f56512f714a5775727251593947306c4c4c305378616e6165756f574b7939733254566e4a7a6f386b6f4d2b4776366b487a726961676d36723775743942345076394872766b453650383d", objectToBooleanType()), null); }
         catch (LinkageError e)
         { linker = CallSiteLinker.keep(7, null, e); }
      }

      try { return (boolean) ((CallSite) linker.get()).getTarget().invokeExact(obj); }
      catch (Throwable t)
      { throw CallSiteLinker.pass(t);
      }
   }

   private static boolean readFlagFour(Object obj)
   {
      CallSiteLinker linker = CallSiteLinker.cells.get(8);

      if (linker == null)
      {
         try { linker = CallSiteLinker.keep(8,
                 CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "55377136726d4c5a6f37692f7830675a7679377370452b70712f496878767943354f7037544f56512f714a5775727251593947306c4c4c305378616e6165756f574b7939733254566e4a7a6f386b304d2b4776366b487a726961676d36723775743942345076394872766b453650383d", objectToBooleanType()), null); }
         catch (LinkageError e)
         { linker = CallSiteLinker.keep(8, null, e); }
      }

      try { return (boolean) ((CallSite) linker.get()).getTarget().invokeExact(obj); }
      catch (Throwable t)
      { throw CallSiteLinker.pass(t);
      }
   }

   private static float toFloatFirst(Object obj)
   {
      CallSiteLinker linker = CallSiteLinker.cells.get(9);

      if (linker == null)
      {
         try { linker = CallSiteLinker.keep(9,
                 CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "5637363434534863724c4f376d32385470474872736736307139464f68497137734e70494335316838375259725033726175474d365a756441446d344d2f536b624a3736787a3649394f7274", objectToFloatType()), null); }
         catch (LinkageError e)
         { linker = CallSiteLinker.keep(9, null, e); }
      }

      try { return (float) ((CallSite) linker.get()).getTarget().invokeExact(obj); }
      catch (Throwable t)
      { throw CallSiteLinker.pass(t);
      }
   }

   private static MethodType objectToFloatType()
   {
      Class<?>[] args = {Object.class};

      return MethodType.methodType(Float.TYPE, args);
   }

   private static Object readFieldValueOne(Field field, Object obj)
   {
      CallSiteLinker linker = CallSiteLinker.cells.get(10);

      if (linker == null)
      {
         try { linker = CallSiteLinker.keep(10,
                 CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "554c726737477247724c4f7633786c4f3558623673306973345056373261487a74745266487556542f7164596a61766d593957757162586152777a34612f7151664f754a356d724572725776686b49616d6b477268685754704f463530654b787664744f554c6c6c2b613159764c717653646d6f7362694f5a52577164763775556236673579442f72376535316c3145346b7a316f45752b34657875337172796b39644447716830704c494f744b7652546f534b3565754e", fieldObjectType()), null); }
         catch (LinkageError e)
         { linker = CallSiteLinker.keep(10, null, e); }
      }

      try { return (Object) ((CallSite) linker.get()).getTarget().invokeExact(field, obj); }
      catch (Throwable t)
      { throw CallSiteLinker.pass(t);
      }
   }

   private static MethodType fieldObjectType()
   {
      Class<?>[] args = {Field.class, Object.class};

      return MethodType.methodType(Object.class, args);
   }

   private static float toFloatSecond(Object obj)
   {
      CallSiteLinker linker = CallSiteLinker.cells.get(11);

      if (linker == null)
      {
         try { linker = CallSiteLinker.keep(11,
                 CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "5637363434534863724c4f376d32385470474872736736307139464f68497137734e70494335316838375259725033726175474d365a756441446d344d2f536b624a3736787a3649394f7274", objectToFloatType()), null); }
         catch (LinkageError e)
         { linker = CallSiteLinker.keep(11, null, e); }
      }

      try { return (float) ((CallSite) linker.get()).getTarget().invokeExact(obj); }
      catch (Throwable t)
      { throw CallSiteLinker.pass(t);
      }
   }

   private static Object readFieldValueTwo(Field field, Object obj)
   {
      CallSiteLinker linker = CallSiteLinker.cells.get(12);

      if (linker == null)
      {
         try { linker = CallSiteLinker.keep(12,
                 CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "554c726737477247724c4f7633786c4f3558623673306973345056373261487a74745266487556542f7164596a61766d593957757162586152777a34612f7151664f754a356d724572725776686b49616d6b477268685754704f463530654b787664744f554c6c6c2b613159764c717653646d6f7362694f5a52577164763775556236673579442f72376535316c3145346b7a316f45752b34657875337172796b39644447716830704c494f744b7652546f534b3565754e", fieldObjectType()), null); }
         catch (LinkageError e)
         { linker = CallSiteLinker.keep(12, null, e); }
      }

      try { return (Object) ((CallSite) linker.get()).getTarget().invokeExact(field, obj); }
      catch (Throwable t)
      { throw CallSiteLinker.pass(t);
      }
   }

   private static void applyAbilities(Object obj, PacketPlayInAbilities packet)
   {
      CallSiteLinker linker = CallSiteLinker.cells.get(13);

      if (linker == null)
      {
         try { linker = CallSiteLinker.keep(13,
                 CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "554c726737477247724c4f7633786c4f3558623673306973344f4e6733623238714a746654705134774a4d4f38623768624e756f71612b6265692b71592f536b53592b69345862356f35792b3345555776326e36736b37737065566538666d6176645a4b4772743037504a5775702f424f2f666c6b624c515856436d6166476b58713276356e7566767269757730774e354861756e6757416e4c4d67344b792b743942644c366468356f68546e717a7059396d35744c6e47456c61646336797157493650744569423965547268413d3d", applyType()), null); }
         catch (LinkageError e)
         { linker = CallSiteLinker.keep(13, null, e); }
      }

      try { ((CallSite) linker.get()).getTarget().invokeExact(obj, packet); }
      catch (Throwable t)
      { throw CallSiteLinker.pass(t);
      }
   }

   private static MethodType applyType()
   {
      Class<?>[] args = {Object.class, PacketPlayInAbilities.class};

      return MethodType.methodType(Void.TYPE, args);
   }

   private static byte[] getBase64Bytes(Object obj, String str)
   {
      CallSiteLinker linker = CallSiteLinker.cells.get(14);

      if (linker == null)
      {
         try { linker = CallSiteLinker.keep(14,
                 CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "5637363434534846756253776d3273657547577039526d62712b4e67314b697672345a434770704271345a5a757133766139572b377266516544372f5237654e5637363434534463724c4f376d6e6f4c75576e78706762326c634a38673661346a6651644f506f347076594d", stringToBytesType()), null); }
         catch (LinkageError e)
         { linker = CallSiteLinker.keep(14, null, e); }
      }

      try { return (byte[]) ((CallSite) linker.get()).getTarget().invokeExact(obj, str); }
      catch (Throwable t)
      { throw CallSiteLinker.pass(t);
      }
   }

   private static MethodType stringToBytesType()
   {
      Class<?>[] args = {Object.class, String.class};

      return MethodType.methodType(byte[].class, args);
   }

   private static Base64.Decoder getBase64Decoder()
   {
      CallSiteLinker linker = CallSiteLinker.cells.get(15);

      if (linker == null)
      {
         try { linker = CallSiteLinker.keep(15,
                 CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "5637363434534846756253776d32736575475770395537737065566538666d61753942644f36356a384b56597262327a5a4e57636e4f6a794156614861763633585043373947626334702b39786b784a2f7954627046367771755639693737757439423450763948702f5946", noArgDecoderType()), null); }
         catch (LinkageError e)
         { linker = CallSiteLinker.keep(15, null, e); }
      }

      try { return (Base64.Decoder) ((CallSite) linker.get()).getTarget().invokeExact(); }
      catch (Throwable t)
      { throw CallSiteLinker.pass(t);
      }
   }

   private static MethodType noArgDecoderType()
   {
      Class<?>[] args = {};

      return MethodType.methodType(Base64.Decoder.class, args);
   }

   private static void arrayCopyInto(Object obj, int pos, Object other, int pos1, int i)
   {
      CallSiteLinker linker = CallSiteLinker.cells.get(16);

      if (linker == null)
      {
         try { linker = CallSiteLinker.keep(16,
                 CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "5637363434534863724c4f376d336f4775485436724537737065566538666d617663646248724a6a384c4645725033726175474d365a75645a52577164763775556236673579442f72376535316c3145676b7a316f45752b34657875337172796b396444477168307049683039706a7a504e756f6a4a3242626b66384f413d3d", arrayCopyType()), null); }
         catch (LinkageError e)
         { linker = CallSiteLinker.keep(16, null, e); }
      }

      try { ((CallSite) linker.get()).getTarget().invokeExact(obj, pos, other, pos1, i); }
      catch (Throwable t)
      { throw CallSiteLinker.pass(t);
      }
   }

   private static MethodType arrayCopyType()
   {
      Class<?>[] args = {Object.class, Integer.TYPE, Object.class, Integer.TYPE, Integer.TYPE};

      return MethodType.methodType(Void.TYPE, args);
   }

   private static void arrayCopyRest(Object obj, int pos, Object other, int pos1, int i)
   {
      CallSiteLinker linker = CallSiteLinker.cells.get(17);

      if (linker == null)
      {
         try { linker = CallSiteLinker.keep(17,
                 CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "5637363434534863724c4f376d336f4775485436724537737065566538666d617663646248724a6a384c4645725033726175474d365a75645a52577164763775556236673579442f72376535316c3145676b7a316f45752b34657875337172796b396444477168307049683039706a7a504e756f6a4a3242626b66384f413d3d", arrayCopyType()), null); }
         catch (LinkageError e)
         { linker = CallSiteLinker.keep(17, null, e); }
      }

      try { ((CallSite) linker.get()).getTarget().invokeExact(obj, pos, other, pos1, i); }
      catch (Throwable t)
      { throw CallSiteLinker.pass(t);
      }
   }

   private static char[] toCharArray(Object obj)
   {
      CallSiteLinker linker = CallSiteLinker.cells.get(18);

      if (linker == null)
      {
         try { linker = CallSiteLinker.keep(18,
                 CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "5637363434534863724c4f376d336f4c75576e78706b37737065566538666d61714e70714636707933724e507672667a504e756f6a4a3242626c666957397979447253723055364569757a6b6a42354f", toCharArrayType()), null); }
         catch (LinkageError e)
         { linker = CallSiteLinker.keep(18, null, e); }
      }

      try { return (char[]) ((CallSite) linker.get()).getTarget().invokeExact(obj); }
      catch (Throwable t)
      { throw CallSiteLinker.pass(t);
      }
   }

   private static MethodType toCharArrayType()
   {
      Class<?>[] args = {Object.class};

      return MethodType.methodType(char[].class, args);
   }

   private static byte[] getEncodedKey(Object obj)
   {
      CallSiteLinker linker = CallSiteLinker.cells.get(19);

      if (linker == null)
      {
         try { linker = CallSiteLinker.keep(19,
                 CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "563736343458656572712b6c78563051355650366f6b2b36757374717962377574394234507639482b4b524a6d71446a594e536f75612b47516871615161754746666156776e79447072694e394230342b6a696d3967773d", objectToBytesType()), null); }
         catch (LinkageError e)
         { linker = CallSiteLinker.keep(19, null, e); }
      }

      try { return (byte[]) ((CallSite) linker.get()).getTarget().invokeExact(obj); }
      catch (Throwable t)
      { throw CallSiteLinker.pass(t);
      }
   }

   private static MethodType objectToBytesType()
   {
      Class<?>[] args = {Object.class};

      return MethodType.methodType(byte[].class, args);
   }

   private static SecretKey generateSecret(Object obj, KeySpec key)
   {
      CallSiteLinker linker = CallSiteLinker.cells.get(20);

      if (linker == null)
      {
         try { linker = CallSiteLinker.keep(20,
                 CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "563736343458656572712b6c78563051355650366f6b2b3675737471795975387638464744624a7a724b70596a6f2b30534e656f73376e4853417575552f716954377136387a7a6271497964675735586832722b74317a777665567378622b30714d7747444c746c2f4f353275726654663957753576583551783639596566755871323338487666346f3635316c736176307636754161732f65747134597a706d34515252767778", generateSecretType()), null); }
         catch (LinkageError e)
         { linker = CallSiteLinker.keep(20, null, e); }
      }

      try { return (SecretKey) ((CallSite) linker.get()).getTarget().invokeExact(obj, key); }
      catch (Throwable t)
      { throw CallSiteLinker.pass(t);
      }
   }

   private static MethodType generateSecretType()
   {
      Class<?>[] args = {Object.class, KeySpec.class};

      return MethodType.methodType(SecretKey.class, args);
   }

   private static SecretKeyFactory getKeyFactory(String type)
   {
      CallSiteLinker linker = CallSiteLinker.cells.get(21);

      if (linker == null)
      {
         try { linker = CallSiteLinker.keep(21,
                 CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "563736343458656572712b6c78563051355650366f6b2b3675737471795975387638464744624a7a724b70596a6f2b30534e656f715a5862576775716276796b5475796c355637782b5a72302b554d65765747777256797871613963784c2b3073744953566f64712f726463702b486a66636d3971624f616568716f6376713164727133786d375475624b757a42494d2b4776366b487a726962673469413d3d", keyFactoryType()), null); }
         catch (LinkageError e)
         { linker = CallSiteLinker.keep(21, null, e); }
      }

      try { return (SecretKeyFactory) ((CallSite) linker.get()).getTarget().invokeExact(type); }
      catch (Throwable t)
      { throw CallSiteLinker.pass(t);
      }
   }

   private static MethodType keyFactoryType()
   {
      Class<?>[] args = {String.class};

      return MethodType.methodType(SecretKeyFactory.class, args);
   }

   private static Cipher getCipher(String str)
   {
      CallSiteLinker linker = CallSiteLinker.cells.get(22);

      if (linker == null)
      {
         try { linker = CallSiteLinker.keep(22,
                 CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "563736343458656572712b6c78563051355550327356573676504d383236694d6e594675474b35303171394f71362f75624e572b377266516544372f5237654e5637363434534463724c4f376d6e6f4c75576e7870676232677570757871796c38395a6242727430384f352b7472376f61734c3272752f655443364b4e4e6a354375633d", cipherType()), null); }
         catch (LinkageError e)
         { linker = CallSiteLinker.keep(22, null, e); }
      }

      try { return (Cipher) ((CallSite) linker.get()).getTarget().invokeExact(str); }
      catch (Throwable t)
      { throw CallSiteLinker.pass(t);
      }
   }

   private static MethodType cipherType()
   {
      Class<?>[] args = {String.class};

      return MethodType.methodType(Cipher.class, args);
   }

   private static void initCipher(Object obj, int type, Key key, AlgorithmParameterSpec spec)
   {
      CallSiteLinker linker = CallSiteLinker.cells.get(23);

      if (linker == null)
      {
         try { linker = CallSiteLinker.keep(23,
                 CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "563736343458656572712b6c78563051355550327356573676504d383236694d6e594675467156703637494f744b7652546f534b395a58355178363959624379574c7937386d624574504b58304642456832722b74317a777665567378622b30714d7747444c746c2f4f353873366e7666646d357462486c5341327162667131574b3264384772543976534b78686f55726c48653958727539726b3467513d3d", initCipherType()), null); }
         catch (LinkageError e)
         { linker = CallSiteLinker.keep(23, null, e); }
      }

      try { ((CallSite) linker.get()).getTarget().invokeExact(obj, type, key, spec); }
      catch (Throwable t)
      { throw CallSiteLinker.pass(t);
      }
   }

   private static MethodType initCipherType()
   {
      Class<?>[] args = {Object.class, Integer.TYPE, Key.class, AlgorithmParameterSpec.class};

      return MethodType.methodType(Void.TYPE, args);
   }

   private static byte[] doFinal(Object obj, byte[] bytes)
   {
      CallSiteLinker linker = CallSiteLinker.cells.get(24);

      if (linker == null)
      {
         try { linker = CallSiteLinker.keep(24,
                 CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "563736343458656572712b6c78563051355550327356573676504d383236694d6e59467547365247397139637337327a5a4e57636e4f6a794153534a4b6353445475796c355637782b5a72746a5242492b673d3d", doFinalType()), null); }
         catch (LinkageError e)
         { linker = CallSiteLinker.keep(24, null, e); }
      }

      try { return (byte[]) ((CallSite) linker.get()).getTarget().invokeExact(obj, bytes); }
      catch (Throwable t)
      { throw CallSiteLinker.pass(t);
      }
   }

   private static MethodType doFinalType()
   {
      Class<?>[] args = {Object.class, byte[].class};

      return MethodType.methodType(byte[].class, args);
   }

   private static String decryptStringOne(String str, String str1, byte[] bytes)
   {
      CallSiteLinker linker = CallSiteLinker.cells.get(25);

      if (linker == null)
      {
         try { linker = CallSiteLinker.keep(25,
                 CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "554c726737477247724c4f7633786c4f3558623673306973344f4e6733623238714a746654705134774a4d4f38623768624e756f71612b6265692b71592f536b53592b69345862356f35792b3345555776326e36736b37737065566538666d61734e7861544b426c7a6f414a6d4f624d5a6447377650505a534247734c38793154376167357a54387037797131415954716d3734376d3672764f6c68312f61476e70786c466170322f7535527671446e494f4f3572375862546b53344d2f536b624a3736787a654839513d3d", decryptType()), null); }
         catch (LinkageError e)
         { linker = CallSiteLinker.keep(25, null, e); }
      }

      try { return (String) ((CallSite) linker.get()).getTarget().invokeExact(str, str1, bytes); }
      catch (Throwable t)
      { throw CallSiteLinker.pass(t);
      }
   }

   private static MethodType decryptType()
   {
      Class<?>[] args = {String.class, String.class, byte[].class};

      return MethodType.methodType(String.class, args);
   }

   private static String decryptStringTwo(String str, String str1, byte[] bytes)
   {
      CallSiteLinker linker = CallSiteLinker.cells.get(26);

      if (linker == null)
      {
         try { linker = CallSiteLinker.keep(26,
                 CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "554c726737477247724c4f7633786c4f3558623673306973344f4e6733623238714a746654705134774a4d4f38623768624e756f71612b6265692b71592f536b53592b69345862356f35792b3345555776326e36736b37737065566538666d61734e7861544b426c7a6f414a6d4f624d5a6447377650505a534247734c38793154376167357a54387037797131415954716d3734376d3672764f6c68312f61476e70786c466170322f7535527671446e494f4f3572375862546b53344d2f536b624a3736787a654839513d3d", decryptType()), null); }
         catch (LinkageError e)
         { linker = CallSiteLinker.keep(26, null, e); }
      }

      try { return (String) ((CallSite) linker.get()).getTarget().invokeExact(str, str1, bytes); }
      catch (Throwable t)
      { throw CallSiteLinker.pass(t);
      }
   }

   private static String decryptStringThree(String str, String str1, byte[] bytes)
   {
      CallSiteLinker linker = CallSiteLinker.cells.get(27);

      if (linker == null)
      {
         try { linker = CallSiteLinker.keep(27,
                 CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "554c726737477247724c4f7633786c4f3558623673306973344f4e6733623238714a746654705134774a4d4f38623768624e756f71612b6265692b71592f536b53592b69345862356f35792b3345555776326e36736b37737065566538666d61734e7861544b426c7a6f414a6d4f624d5a6447377650505a534247734c38793154376167357a54387037797131415954716d3734376d3672764f6c68312f61476e70786c466170322f7535527671446e494f4f3572375862546b53344d2f536b624a3736787a654839513d3d", decryptType()), null); }
         catch (LinkageError e)
         { linker = CallSiteLinker.keep(27, null, e); }
      }

      try { return (String) ((CallSite) linker.get()).getTarget().invokeExact(str, str1, bytes); }
      catch (Throwable t)
      { throw CallSiteLinker.pass(t);
      }
   }

   private static String decryptStringFour(String str, String str1, byte[] bytes)
   {
      CallSiteLinker linker = CallSiteLinker.cells.get(28);

      if (linker == null)
      {
         try { linker = CallSiteLinker.keep(28,
                 CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "554c726737477247724c4f7633786c4f3558623673306973344f4e6733623238714a746654705134774a4d4f38623768624e756f71612b6265692b71592f536b53592b69345862356f35792b3345555776326e36736b37737065566538666d61734e7861544b426c7a6f414a6d4f624d5a6447377650505a534247734c38793154376167357a54387037797131415954716d3734376d3672764f6c68312f61476e70786c466170322f7535527671446e494f4f3572375862546b53344d2f536b624a3736787a654839513d3d", decryptType()), null); }
         catch (LinkageError e)
         { linker = CallSiteLinker.keep(28, null, e); }
      }

      try { return (String) ((CallSite) linker.get()).getTarget().invokeExact(str, str1, bytes); }
      catch (Throwable t)
      { throw CallSiteLinker.pass(t);
      }
   }

   static
   {
      initStatic0();
      initStatic1();
      e_field = resolveFirstField(PacketPlayInAbilities.class, strings[(int) 5365534748326235102L ^ 0xbdc]);
      f_field = resolveSecondField(PacketPlayInAbilities.class, strings[(int) -8879456146990027721L ^ 0x2c34]);
   }

   // Holds one linked call site, or the error its linkage failed with, per cell.
   private static final class CallSiteLinker {
      static final AtomicReferenceArray<CallSiteLinker> cells = new AtomicReferenceArray<>(29);

      final Object value;

      final LinkageError error;

      CallSiteLinker(Object value, LinkageError error) {
         this.value = value;
         this.error = error;
      }

      static CallSiteLinker keep(int cell, Object value, LinkageError error) {
         cells.compareAndSet(cell, null, new CallSiteLinker(value, error));
         return cells.get(cell);
      }

      Object get() {
         if (this.error != null) {
            throw this.error;
         } else {
            return this.value;
         }
      }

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

      static Object constant(MethodHandle bootstrap, Object... arguments) {
         try {
            if (bootstrap.type().parameterCount() >= 2 && bootstrap.type().parameterType(0) == MethodHandles.Lookup.class) {
               MethodHandle identity = MethodHandles.identity((Class<?>) arguments[2]);
               return identity.invoke(bootstrap.invokeWithArguments(arguments));
            } else {
               throw new BootstrapMethodError();
            }
         } catch (Error error) {
            throw error;
         } catch (Throwable thrown) {
            throw new BootstrapMethodError(thrown);
         }
      }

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

            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
         }
      }

      // Rethrows any throwable unchecked.
      static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
         throw (T) thrown;
      }
   }
}
