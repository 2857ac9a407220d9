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

import me.brasavia.verus.compat.packets.VPacketPlayOutBlockChange;
import me.brasavia.verus.compat.NMSManager;
import me.brasavia.verus.data.transaction.world.LazyData;
import me.brasavia.verus.util.java.SafeReflection;

import net.minecraft.server.v1_8_R3.BlockPosition;
import net.minecraft.server.v1_8_R3.IBlockData;
import net.minecraft.server.v1_8_R3.PacketPlayOutBlockChange;

public class SPacketPlayOutBlockChange extends VPacketPlayOutBlockChange {

   public static byte[] keyBytes;
   public static String[] encodedStrings;
   private static Field block_field;
   private static Field position_field;

   static {
      try {
         linkInitA();
         linkInitB();
         position_field = findField(PacketPlayOutBlockChange.class, encodedStrings[2]);
         block_field = findBlockField(PacketPlayOutBlockChange.class, encodedStrings[3]);
      } catch (LinkageError | RuntimeException hidden) {
         // the hidden strings can't be decoded here: the table stays unfilled
      }
   }

   // Decodes a hex-wrapped, Base64, XOR-masked call-site descriptor and links it to a constant call site.
   public static Object dxt(Object lookup, Object tuple, Object type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      StringBuilder joiner = new StringBuilder();
      for (int i = 0; i < ((String) tuple).length(); i += 2) {
         String next = ((String) tuple).substring(i, Math.min(i + 2, ((String) tuple).length()));
         joiner.append((char) Integer.parseInt(next, 16));
      }

      byte[] base;
      Base64.Decoder decoder = Base64.getDecoder();
      base = decoder.decode(joiner.toString());
      byte[] res = new byte[base.length];
      byte[] key = new byte[16];
      for (int i = 0; i < base.length; ++i) {
         byte enc = key[i % key.length];
         res[i] = (byte) (base[i] ^ enc);
      }
      Object[] resArray = new String(res).split("YkngDbVe", 4);
      Object[] parts = new Object[6];
      System.arraycopy(resArray, 0, parts, 0, 4);
      parts[4] = lookup;
      parts[5] = type;
      return toConstantCallSite(resolveMethodHandle(parts));
   }

   public static void initKeyBytes() {
      keyBytes = new byte[]{(byte) 31, (byte) 31, (byte) 9, (byte) -42, (byte) 106, (byte) -100, (byte) 18, (byte) -77, (byte) -17, (byte) 95, (byte) 123, (byte) 65, (byte) -58, (byte) -6, (byte) -122, (byte) -47};
   }

   // The first 16 bytes of the decoded input are the PBKDF2 salt, the cipher text starts at byte 32.
   public static String decryptString(String input, String salt, byte[] ivByte) throws UnsupportedEncodingException {
      byte[] inputBytes = decodeWith(base64Decoder(), input);
      byte[] saltBytes = new byte[16];
      byte[] encBytes = new byte[inputBytes.length - 32];
      arrayCopy(inputBytes, 0, saltBytes, 0, 16);
      arrayCopyTail(inputBytes, 32, encBytes, 0, inputBytes.length - 32);
      KeySpec keySpec = new PBEKeySpec((char[]) toCharArray(salt), saltBytes, 144, 256);
      Object keyFactory = keyFactory("PBKDF2WithHmacSHA1");
      SecretKey secret = generateSecret(keyFactory, keySpec);
      byte[] encodedKey = (byte[]) encodedKey(secret);
      SecretKeySpec secretKey = new SecretKeySpec(encodedKey, "AES");
      Object cipher = cipherOf("AES/CBC/PKCS5Padding");
      initCipher(cipher, 2, secretKey, new IvParameterSpec(ivByte));
      byte[] clearBytes = (byte[]) doFinal(cipher, encBytes);
      return new String(clearBytes, "UTF-8");
   }

   public static Object toConstantCallSite(Object methodHandle) {
      return new ConstantCallSite((MethodHandle) methodHandle);
   }

   public void accept(PacketPlayOutBlockChange packet) {
      BlockPosition pos = (BlockPosition) fieldGet(position_field, packet);
      this.x = positionX(pos);
      this.y = positionY(pos);
      this.z = positionZ(pos);
      IBlockData data = (IBlockData) fieldGetBlock(block_field, packet);
      this.data = lazyDataOf(nmsManager(), data);
   }

   public static void initEncodedStrings() {
      encodedStrings = new String[4];
      encodedStrings[2] = decryptEntry("TSMqV4isZXAFZv/RBYImkx5TU7hhlD/U0ywFZP2wmN5DyYjLRrIKlLB8AS1aeBaj", "\ufffd\ufffd]\u000b\ufffd\ufffd", keyBytes);
      encodedStrings[0] = decryptEntryTwo("0QAr9TtsSeWCW00CaQCGnh5TU7hhlD/U0ywFZP2wmN7QdPYoWpwzFaqzcda9oaaU", "M\ufffd8\ufffd\u0011F", keyBytes);
      encodedStrings[3] = decryptEntryThree("uKBbsm2C9ViTaXD3DF46Ex5TU7hhlD/U0ywFZP2wmN4VsG23i3ajc7M1x4LCx58Q", "\ufffd\ufffd1\u0002U\ufffd", keyBytes);
      encodedStrings[1] = decryptEntryFour("G6djNm/cVFphnxOU++Jslx5TU7hhlD/U0ywFZP2wmN5szvyIppGF6AsEAZDh6WLX", "B\ufffd$\tRu", keyBytes);
   }

   public static Object resolveMethodHandle(Object[] arguments) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      try {
         MethodHandle target = (MethodHandle) findHandle(Integer.parseInt((String) arguments[3]), arguments[4], Class.forName((String) arguments[0]), arguments[1], MethodType.fromMethodDescriptorString((String) arguments[2], Class.forName(arguments[4].toString()).getClassLoader()), Class.forName(arguments[4].toString()));
         return target.asType((MethodType) arguments[5]);
      } catch (Throwable e) {
         throw e;
      }
   }

   @Override
   public void accept(Object packet) {
      acceptPacket(this, (PacketPlayOutBlockChange) packet);
   }

   public static Object findHandle(Object argKind, Object lookup, Object declClass, Object name, Object type, Object specialCaller) throws IllegalAccessException, NoSuchMethodException {
      return (Integer) argKind == 173 ? ((MethodHandles.Lookup) lookup).findStatic((Class) declClass, (String) name, (MethodType) type) : ((Integer) argKind == 14054 ? ((MethodHandles.Lookup) lookup).findVirtual((Class) declClass, (String) name, (MethodType) type) : ((MethodHandles.Lookup) lookup).findSpecial((Class) declClass, (String) name, (MethodType) type, (Class) specialCaller));
   }

   private static void linkInitA() {
      CallSiteLinkage linked = CallSiteLinkage.cells.get(0);
      if (linked == null) {
         try {
            linked = CallSiteLinkage.keep(0, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "79546a66512b69347871416f6d6a4a6a4c6a4f65764e457533307a696f3965764c39353059313939704a79586334464f3771584375696a6555514a684a704372304132645476534230726f5a6e4730786177615472386f366c48626d6f4d434b4f615a6e4d4738326f71584b4f72564e32367550357732706154786e415a6d5977577a4748413d3d", signature1()), null);
         } catch (LinkageError e) {
            linked = CallSiteLinkage.keep(0, null, e);
         }
      }
      try {
         ((CallSite) linked.get()).getTarget().invokeExact();
      } catch (Throwable t) {
         throw CallSiteLinkage.pass(t);
      }
   }

   private static MethodHandle bootstrapHandle() {
      CallSiteLinkage linked = CallSiteLinkage.cells.get(1);
      if (linked == null) {
         try {
            linked = CallSiteLinkage.keep(1, MethodHandles.lookup().findStatic(SPacketPlayOutBlockChange.class, "dxt", signature0()), null);
         } catch (ReflectiveOperationException e) {
            linked = CallSiteLinkage.keep(1, null, CallSiteLinkage.failure(e));
         } catch (LinkageError e) {
            linked = CallSiteLinkage.keep(1, null, e);
         }
      }
      return (MethodHandle) linked.get();
   }

   private static MethodType signature0() {
      Class<?>[] types = new Class[]{Object.class, Object.class, Object.class};
      return MethodType.methodType(Object.class, types);
   }

   private static MethodType signature1() {
      Class<?>[] types = new Class[]{};
      return MethodType.methodType(void.class, types);
   }

   private static void linkInitB() {
      CallSiteLinkage linked = CallSiteLinkage.cells.get(2);
      if (linked == null) {
         try {
            linked = CallSiteLinkage.keep(2, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "79546a66512b69347871416f6d6a4a6a4c6a4f65764e457533307a696f3965764c39353059313939704a79586334464f3771584375696a6555514a684a704372304132645476534230726f5a6e4730786177615472386f366c48626d6f4d434b4f615a6e4d4738336f71584b4f72564e32367550357732706154786e415a6d5977577a4748413d3d", signature1()), null);
         } catch (LinkageError e) {
            linked = CallSiteLinkage.keep(2, null, e);
         }
      }
      try {
         ((CallSite) linked.get()).getTarget().invokeExact();
      } catch (Throwable t) {
         throw CallSiteLinkage.pass(t);
      }
   }

   private static Field findField(Class p0, String p1) {
      CallSiteLinkage linked = CallSiteLinkage.cells.get(3);
      if (linked == null) {
         try {
            linked = CallSiteLinkage.keep(3, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "79546a66512b69347871416f6d6a4a6a4c6a4f65764e457533317235703876674d5a46304d7934576d716a424435524a34617645756a4b66624174724b35794b78677555547536747772306f71576b385a77475a6d4d463176555873754d62684e3546734e5338476c362f584c73706a35362f5272335363597a786e61716936316a5366534c626e36365136686d4e3962435356715973766c456e6871385336644c5a724e327768774a66504d355a7237356a432f327a44", signature2()), null);
         } catch (LinkageError e) {
            linked = CallSiteLinkage.keep(3, null, e);
         }
      }
      try {
         return (Field) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
      } catch (Throwable t) {
         throw CallSiteLinkage.pass(t);
      }
   }

   private static MethodType signature2() {
      Class<?>[] types = new Class[]{Class.class, String.class};
      return MethodType.methodType(Field.class, types);
   }

   private static Field findBlockField(Class p0, String p1) {
      CallSiteLinkage linked = CallSiteLinkage.cells.get(4);
      if (linked == null) {
         try {
            linked = CallSiteLinkage.keep(4, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "79546a66512b69347871416f6d6a4a6a4c6a4f65764e457533317235703876674d5a46304d7934576d716a424435524a34617645756a4b66624174724b35794b78677555547536747772306f71576b385a77475a6d4d463176555873754d62684e3546734e5338476c362f584c73706a35362f5272335363597a786e61716936316a5366534c626e36365136686d4e3962435356715973766c456e6871385336644c5a724e327768774a66504d355a7237356a432f327a44", signature2()), null);
         } catch (LinkageError e) {
            linked = CallSiteLinkage.keep(4, null, e);
         }
      }
      try {
         return (Field) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
      } catch (Throwable t) {
         throw CallSiteLinkage.pass(t);
      }
   }

   private static byte[] decodeWith(Object decoder, String encoded) {
      CallSiteLinkage linked = CallSiteLinkage.cells.get(5);
      if (linked == null) {
         try {
            linked = CallSiteLinkage.keep(5, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "7a6a794854714f3730366333336b417a6379444e2b6f415a6c457a6971734b38417074734e55516e726176414f4a4a413661762b70545758526a4257494e4f437a6a794854714b69787141383331456d63697956715a3930716d335570636d7048354a554e7a4678792f7551", signature3()), null);
         } catch (LinkageError e) {
            linked = CallSiteLinkage.keep(5, null, e);
         }
      }
      try {
         return (byte[]) ((CallSite) linked.get()).getTarget().invokeExact(decoder, encoded);
      } catch (Throwable t) {
         throw CallSiteLinkage.pass(t);
      }
   }

   private static MethodType signature3() {
      Class<?>[] types = new Class[]{Object.class, String.class};
      return MethodType.methodType(byte[].class, types);
   }

   private static Base64.Decoder base64Decoder() {
      CallSiteLinkage linked = CallSiteLinkage.cells.get(6);
      if (linked == null) {
         try {
            linked = CallSiteLinkage.keep(6, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "7a6a794854714f3730366333336b417a6379444e2b7630326e306a4a72504772504a5632466d556d6c4b72424c36684534366e6a724132564b6e744d4c35713478584b45572b5369694977366732646b4e47472f713863796c55722f3966366c4e5a64474d46596779766d58", signature4()), null);
         } catch (LinkageError e) {
            linked = CallSiteLinkage.keep(6, null, e);
         }
      }
      try {
         return (Base64.Decoder) ((CallSite) linked.get()).getTarget().invokeExact();
      } catch (Throwable t) {
         throw CallSiteLinkage.pass(t);
      }
   }

   private static MethodType signature4() {
      Class<?>[] types = new Class[]{};
      return MethodType.methodType(Base64.Decoder.class, types);
   }

   private static void arrayCopy(Object src, int srcPos, Object dest, int destPos, int length) {
      CallSiteLinkage linked = CallSiteLinkage.cells.get(7);
      if (linked == null) {
         try {
            linked = CallSiteLinkage.keep(7, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "7a6a794854714f6978714138336c4572637a47656f2f30326e306a4a725047724f6f4a774d336b6d6c4c3764424a7042366f72466d443759546a68684d35726879447966534b4b427861512b6b335a7053516d5272394938336b50736f4d4468464a4a6f4e324d7877496674644b643235714441696a6d6d5a324d3364673d3d", signature5()), null);
         } catch (LinkageError e) {
            linked = CallSiteLinkage.keep(7, null, e);
         }
      }
      try {
         ((CallSite) linked.get()).getTarget().invokeExact(src, srcPos, dest, destPos, length);
      } catch (Throwable t) {
         throw CallSiteLinkage.pass(t);
      }
   }

   private static MethodType signature5() {
      Class<?>[] types = new Class[]{Object.class, int.class, Object.class, int.class, int.class};
      return MethodType.methodType(void.class, types);
   }

   private static void arrayCopyTail(Object src, int srcPos, Object dest, int destPos, int length) {
      CallSiteLinkage linked = CallSiteLinkage.cells.get(8);
      if (linked == null) {
         try {
            linked = CallSiteLinkage.keep(8, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "7a6a794854714f6978714138336c4572637a47656f2f30326e306a4a725047724f6f4a774d336b6d6c4c3764424a7042366f72466d443759546a68684d35726879447966534b4b427861512b6b335a7053516d5272394938336b50736f4d4468464a4a6f4e324d7877496674644b643235714441696a6d6d5a324d3364673d3d", signature5()), null);
         } catch (LinkageError e) {
            linked = CallSiteLinkage.keep(8, null, e);
         }
      }
      try {
         ((CallSite) linked.get()).getTarget().invokeExact(src, srcPos, dest, destPos, length);
      } catch (Throwable t) {
         throw CallSiteLinkage.pass(t);
      }
   }

   private static char[] toCharArray(Object value) {
      CallSiteLinkage linked = CallSiteLinkage.cells.get(9);
      if (linked == null) {
         try {
            linked = CallSiteLinkage.keep(9, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "7a6a794854714f6978714138336c456d63697956716630326e306a4a725047724c3539424f6d453375727a575049683235714441696a6d6d5a336f70487269587a7a4f57612b2b59777639767744646d", signature6()), null);
         } catch (LinkageError e) {
            linked = CallSiteLinkage.keep(9, null, e);
         }
      }
      try {
         return (char[]) ((CallSite) linked.get()).getTarget().invokeExact(value);
      } catch (Throwable t) {
         throw CallSiteLinkage.pass(t);
      }
   }

   private static MethodType signature6() {
      Class<?>[] types = new Class[]{Object.class};
      return MethodType.methodType(char[].class, types);
   }

   private static byte[] encodedKey(Object keyObj) {
      CallSiteLinkage linked = CallSiteLinkage.cells.get(10);
      if (linked == null) {
         try {
            linked = CallSiteLinkage.keep(10, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "7a6a794854765867784c7769674859394c686165726459346857546f742f366c4e5a64474d4659676e4b7651474a394d3471724371674b62624456454a3632726a4853716264536c79616b666b6c51334d58484c2b35413d", signature7()), null);
         } catch (LinkageError e) {
            linked = CallSiteLinkage.keep(10, null, e);
         }
      }
      try {
         return (byte[]) ((CallSite) linked.get()).getTarget().invokeExact(keyObj);
      } catch (Throwable t) {
         throw CallSiteLinkage.pass(t);
      }
   }

   private static MethodType signature7() {
      Class<?>[] types = new Class[]{Object.class};
      return MethodType.methodType(byte[].class, types);
   }

   private static SecretKey generateSecret(Object factory, KeySpec spec) {
      CallSiteLinkage linked = CallSiteLinkage.cells.get(11);
      if (linked == null) {
         try {
            linked = CallSiteLinkage.keep(11, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "7a6a794854765867784c7769674859394c686165726459346857546f742b47764f49527449486b636b4b4444475a4e35364b6e436f44364359795a6c46703674316a69466475616777496f35706d643654432b61754d5679676b72757539576e4c346b74495841676d4f48764f4968382f61764539584b3861444e324a49506878792b49582f6d68694a302b6b33413364413665743538456d6b48716973575950734532596a5678", signature8()), null);
         } catch (LinkageError e) {
            linked = CallSiteLinkage.keep(11, null, e);
         }
      }
      try {
         return (SecretKey) ((CallSite) linked.get()).getTarget().invokeExact(factory, spec);
      } catch (Throwable t) {
         throw CallSiteLinkage.pass(t);
      }
   }

   private static MethodType signature8() {
      Class<?>[] types = new Class[]{Object.class, KeySpec.class};
      return MethodType.methodType(SecretKey.class, types);
   }

   private static SecretKeyFactory keyFactory(String name) {
      CallSiteLinkage linked = CallSiteLinkage.cells.get(12);
      if (linked == null) {
         try {
            linked = CallSiteLinkage.keep(12, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "7a6a794854765867784c7769674859394c686165726459346857546f742b47764f49527449486b636b4b4444475a4e35364b6e4375684b6563535a684b3569722f546166534d6d733861747a7647677a646954556f73557a6c6744657574576e4e5a6335653077766d726a464a64354d2f376658756a54665554646a4e353636377a6949616579743036457069546b4c617975636973594c6c4236362f513d3d", signature9()), null);
         } catch (LinkageError e) {
            linked = CallSiteLinkage.keep(12, null, e);
         }
      }
      try {
         return (SecretKeyFactory) ((CallSite) linked.get()).getTarget().invokeExact(name);
      } catch (Throwable t) {
         throw CallSiteLinkage.pass(t);
      }
   }

   private static MethodType signature9() {
      Class<?>[] types = new Class[]{String.class};
      return MethodType.methodType(SecretKeyFactory.class, types);
   }

   private static Cipher cipherOf(String transformation) {
      CallSiteLinkage linked = CallSiteLinkage.cells.get(13);
      if (linked == null) {
         try {
            linked = CallSiteLinkage.keep(13, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "7a6a794854765867784c7769674859394c676153767377346733626d6f4d434b4f615a6e4e575578737144584b5a42423771762b70545758526a4257494e4f437a6a794854714b69787141383331456d63697956715a393076555873754d6132644a4e774b3341786c4f486e4e494648364c79636c7a43655a525a694535372f6b32343d", signature10()), null);
         } catch (LinkageError e) {
            linked = CallSiteLinkage.keep(13, null, e);
         }
      }
      try {
         return (Cipher) ((CallSite) linked.get()).getTarget().invokeExact(transformation);
      } catch (Throwable t) {
         throw CallSiteLinkage.pass(t);
      }
   }

   private static MethodType signature10() {
      Class<?>[] types = new Class[]{String.class};
      return MethodType.methodType(Cipher.class, types);
   }

   private static void initCipher(Object cipher, int mode, Key key, AlgorithmParameterSpec ivSpec) {
      CallSiteLinkage linked = CallSiteLinkage.cells.get(14);
      if (linked == null) {
         try {
            linked = CallSiteLinkage.keep(14, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "7a6a794854765867784c7769674859394c676153767377346733626d6f4d434b4f615a6e4f3234736a3566504d355a7237356a4335684b3861444e324a4e53397754364558655336337545516c58747054432b61754d5679676b72757539576e4c346b74495841676d4f486c4d5a5a412f366654706a6167597942684b4a363677532b69582b69746e4f634e71576b385a77475a6d4d467378522b342b673d3d", signature11()), null);
         } catch (LinkageError e) {
            linked = CallSiteLinkage.keep(14, null, e);
         }
      }
      try {
         ((CallSite) linked.get()).getTarget().invokeExact(cipher, mode, key, ivSpec);
      } catch (Throwable t) {
         throw CallSiteLinkage.pass(t);
      }
   }

   private static MethodType signature11() {
      Class<?>[] types = new Class[]{Object.class, int.class, Key.class, AlgorithmParameterSpec.class};
      return MethodType.methodType(void.class, types);
   }

   private static byte[] doFinal(Object cipher, byte[] input) {
      CallSiteLinkage linked = CallSiteLinkage.cells.get(15);
      if (linked == null) {
         try {
            linked = CallSiteLinkage.keep(15, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "7a6a794854765867784c7769674859394c676153767377346733626d6f4d434b4f615a6e4e6d38446b7144464d61684534366e6a724132564b676c43624b434d2f546166534d6d733861747178444a6e4e413d3d", signature12()), null);
         } catch (LinkageError e) {
            linked = CallSiteLinkage.keep(15, null, e);
         }
      }
      try {
         return (byte[]) ((CallSite) linked.get()).getTarget().invokeExact(cipher, input);
      } catch (Throwable t) {
         throw CallSiteLinkage.pass(t);
      }
   }

   private static MethodType signature12() {
      Class<?>[] types = new Class[]{Object.class, byte[].class};
      return MethodType.methodType(byte[].class, types);
   }

   private static Object fieldGet(Field fld, Object value) {
      CallSiteLinkage linked = CallSiteLinkage.cells.get(16);
      if (linked == null) {
         try {
            linked = CallSiteLinkage.keep(16, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "79546a66512b69347871416f6d6a4a6a4c6a4f65764e457533317235703876674d5a46304d7934576d716a424435524a34617645756a4b66624174724b35794b7867755553656936784b59436d32773152436574713477526d303737723469694f70356c665849676e614c42506f5541793666436f6a2f4c546a68684d35726879447966534b4b427861512b6b335a704b516d5272394938336b50736f4d4468464a4a6f4e324d78774a66504d355a7237356a432f327a44", signature13()), null);
         } catch (LinkageError e) {
            linked = CallSiteLinkage.keep(16, null, e);
         }
      }
      try {
         return SafeReflection.fetch(fld, value);
      } catch (Throwable t) {
         throw CallSiteLinkage.pass(t);
      }
   }

   private static MethodType signature13() {
      Class<?>[] types = new Class[]{Field.class, Object.class};
      return MethodType.methodType(Object.class, types);
   }

   private static int positionX(Object pos) {
      CallSiteLinkage linked = CallSiteLinkage.cells.get(17);
      if (linked == null) {
         try {
            linked = CallSiteLinkage.keep(17, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "796a69464165436e79617334676d4d3064477549713959726c46326a754a615259363951595334486c3648484e7146412f716654707a5365577a6c7549722b73386a695753766d572f7155316c30597756694454352b30456d6b48716973575950734532596a5678", signature14()), null);
         } catch (LinkageError e) {
            linked = CallSiteLinkage.keep(17, null, e);
         }
      }
      try {
         return ((BlockPosition) pos).getX();
      } catch (Throwable t) {
         throw CallSiteLinkage.pass(t);
      }
   }

   private static MethodType signature14() {
      Class<?>[] types = new Class[]{Object.class};
      return MethodType.methodType(int.class, types);
   }

   private static int positionY(Object pos) {
      CallSiteLinkage linked = CallSiteLinkage.cells.get(18);
      if (linked == null) {
         try {
            linked = CallSiteLinkage.keep(18, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "796a69464165436e79617334676d4d3064477549713959726c46326a754a615259363951595334486c3648484e7146412f716654707a5365577a6c7549722b73386a695753766d582f7155316c30597756694454352b30456d6b48716973575950734532596a5678", signature14()), null);
         } catch (LinkageError e) {
            linked = CallSiteLinkage.keep(18, null, e);
         }
      }
      try {
         return ((BlockPosition) pos).getY();
      } catch (Throwable t) {
         throw CallSiteLinkage.pass(t);
      }
   }

   private static int positionZ(Object pos) {
      CallSiteLinkage linked = CallSiteLinkage.cells.get(19);
      if (linked == null) {
         try {
            linked = CallSiteLinkage.keep(19, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "796a69464165436e79617334676d4d3064477549713959726c46326a754a615259363951595334486c3648484e7146412f716654707a5365577a6c7549722b73386a695753766d552f7155316c30597756694454352b30456d6b48716973575950734532596a5678", signature14()), null);
         } catch (LinkageError e) {
            linked = CallSiteLinkage.keep(19, null, e);
         }
      }
      try {
         return ((BlockPosition) pos).getZ();
      } catch (Throwable t) {
         throw CallSiteLinkage.pass(t);
      }
   }

   private static Object fieldGetBlock(Field fld, Object value) {
      CallSiteLinkage linked = CallSiteLinkage.cells.get(20);
      if (linked == null) {
         try {
            linked = CallSiteLinkage.keep(20, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "79546a66512b69347871416f6d6a4a6a4c6a4f65764e457533317235703876674d5a46304d7934576d716a424435524a34617645756a4b66624174724b35794b7867755553656936784b59436d32773152436574713477526d303737723469694f70356c665849676e614c42506f5541793666436f6a2f4c546a68684d35726879447966534b4b427861512b6b335a704b516d5272394938336b50736f4d4468464a4a6f4e324d78774a66504d355a7237356a432f327a44", signature13()), null);
         } catch (LinkageError e) {
            linked = CallSiteLinkage.keep(20, null, e);
         }
      }
      try {
         return SafeReflection.fetch(fld, value);
      } catch (Throwable t) {
         throw CallSiteLinkage.pass(t);
      }
   }

   private static LazyData lazyDataOf(Object manager, IBlockData data) {
      CallSiteLinkage linked = CallSiteLinkage.cells.get(21);
      if (linked == null) {
         try {
            linked = CallSiteLinkage.keep(21, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "79546a66512b69347871416f6d6a4a6a4c6a4f65764e457533307a696f3965764c39353059313939704a795863373969336f50476f4471585a79425a4c70577034442b6e53766d68363638686956733562694b2f725049343257506a713950684e706c734e324d336d716a51636f4a4b2f376a43764853474d77303447716e396978537a512b4b747a496f3668474e704b516d57713473786c466e736f4e536b613845744a4755336a72324c4f5a4262374f48547644716563544e6a4d5a4b68796e4b4751502b69772b45586b58677252435350723538456d6b48716973575950734532596a5678", signature15()), null);
         } catch (LinkageError e) {
            linked = CallSiteLinkage.keep(21, null, e);
         }
      }
      try {
         return (LazyData) ((CallSite) linked.get()).getTarget().invokeExact(manager, data);
      } catch (Throwable t) {
         throw CallSiteLinkage.pass(t);
      }
   }

   private static MethodType signature15() {
      Class<?>[] types = new Class[]{Object.class, IBlockData.class};
      return MethodType.methodType(LazyData.class, types);
   }

   private static NMSManager nmsManager() {
      CallSiteLinkage linked = CallSiteLinkage.cells.get(22);
      if (linked == null) {
         try {
            linked = CallSiteLinkage.keep(22, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "79546a66512b69347871416f6d6a4a6a4c6a4f65764e457533307a696f3965764c39353059313939704a795863373969336f50476f4471585a79425a4c70577034442b6e53757172303463316733597a626961656c38387a6c6d76766d4d4c6d637278764e7938706e726a464d344a4676662b4975443643647945764a70536a314479464150762f2b5059456f6a46395467696f6738557a6b456a6f764a79584d4a356c466d49546e762b5462673d3d", signature16()), null);
         } catch (LinkageError e) {
            linked = CallSiteLinkage.keep(22, null, e);
         }
      }
      try {
         return (NMSManager) ((CallSite) linked.get()).getTarget().invokeExact();
      } catch (Throwable t) {
         throw CallSiteLinkage.pass(t);
      }
   }

   private static MethodType signature16() {
      Class<?>[] types = new Class[]{};
      return MethodType.methodType(NMSManager.class, types);
   }

   private static String decryptEntry(String input, String salt, byte[] ivByte) {
      CallSiteLinkage linked = CallSiteLinkage.cells.get(23);
      if (linked == null) {
         try {
            linked = CallSiteLinkage.keep(23, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "79546a66512b69347871416f6d6a4a6a4c6a4f65764e457533307a696f3965764c39353059313939704a79586334464f3771584375696a6555514a684a704372304132645476534230726f5a6e4730786177615472386f366c48626d6f4d434b4f615a6e4d4738306f71584b4f72564e32367550676a475264444d764b5a716777334b69572f2b6e79616c677647677a646954556f73557a6c6744657574576e4e5a633543554a73743654464b35414134612f4a7158536a646942704b357a312f546166534d6d7338617471787a453d", signature17()), null);
         } catch (LinkageError e) {
            linked = CallSiteLinkage.keep(23, null, e);
         }
      }
      try {
         return (String) ((CallSite) linked.get()).getTarget().invokeExact(input, salt, ivByte);
      } catch (Throwable t) {
         throw CallSiteLinkage.pass(t);
      }
   }

   private static MethodType signature17() {
      Class<?>[] types = new Class[]{String.class, String.class, byte[].class};
      return MethodType.methodType(String.class, types);
   }

   private static String decryptEntryTwo(String input, String salt, byte[] ivByte) {
      CallSiteLinkage linked = CallSiteLinkage.cells.get(24);
      if (linked == null) {
         try {
            linked = CallSiteLinkage.keep(24, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "79546a66512b69347871416f6d6a4a6a4c6a4f65764e457533307a696f3965764c39353059313939704a79586334464f3771584375696a6555514a684a704372304132645476534230726f5a6e4730786177615472386f366c48626d6f4d434b4f615a6e4d4738306f71584b4f72564e32367550676a475264444d764b5a716777334b69572f2b6e79616c677647677a646954556f73557a6c6744657574576e4e5a633543554a73743654464b35414134612f4a7158536a646942704b357a312f546166534d6d7338617471787a453d", signature17()), null);
         } catch (LinkageError e) {
            linked = CallSiteLinkage.keep(24, null, e);
         }
      }
      try {
         return (String) ((CallSite) linked.get()).getTarget().invokeExact(input, salt, ivByte);
      } catch (Throwable t) {
         throw CallSiteLinkage.pass(t);
      }
   }

   private static String decryptEntryThree(String input, String salt, byte[] ivByte) {
      CallSiteLinkage linked = CallSiteLinkage.cells.get(25);
      if (linked == null) {
         try {
            linked = CallSiteLinkage.keep(25, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "79546a66512b69347871416f6d6a4a6a4c6a4f65764e457533307a696f3965764c39353059313939704a79586334464f3771584375696a6555514a684a704372304132645476534230726f5a6e4730786177615472386f366c48626d6f4d434b4f615a6e4d4738306f71584b4f72564e32367550676a475264444d764b5a716777334b69572f2b6e79616c677647677a646954556f73557a6c6744657574576e4e5a633543554a73743654464b35414134612f4a7158536a646942704b357a312f546166534d6d7338617471787a453d", signature17()), null);
         } catch (LinkageError e) {
            linked = CallSiteLinkage.keep(25, null, e);
         }
      }
      try {
         return (String) ((CallSite) linked.get()).getTarget().invokeExact(input, salt, ivByte);
      } catch (Throwable t) {
         throw CallSiteLinkage.pass(t);
      }
   }

   private static String decryptEntryFour(String input, String salt, byte[] ivByte) {
      CallSiteLinkage linked = CallSiteLinkage.cells.get(26);
      if (linked == null) {
         try {
            linked = CallSiteLinkage.keep(26, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "79546a66512b69347871416f6d6a4a6a4c6a4f65764e457533307a696f3965764c39353059313939704a79586334464f3771584375696a6555514a684a704372304132645476534230726f5a6e4730786177615472386f366c48626d6f4d434b4f615a6e4d4738306f71584b4f72564e32367550676a475264444d764b5a716777334b69572f2b6e79616c677647677a646954556f73557a6c6744657574576e4e5a633543554a73743654464b35414134612f4a7158536a646942704b357a312f546166534d6d7338617471787a453d", signature17()), null);
         } catch (LinkageError e) {
            linked = CallSiteLinkage.keep(26, null, e);
         }
      }
      try {
         return (String) ((CallSite) linked.get()).getTarget().invokeExact(input, salt, ivByte);
      } catch (Throwable t) {
         throw CallSiteLinkage.pass(t);
      }
   }

   private static void acceptPacket(Object packetAccess, PacketPlayOutBlockChange packet) {
      CallSiteLinkage linked = CallSiteLinkage.cells.get(27);
      if (linked == null) {
         try {
            linked = CallSiteLinkage.keep(27, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "79546a66512b69347871416f6d6a4a6a4c6a4f65764e457533307a696f3965764c39353059313939704a79586334464f3771584375696a6555514a684a704372304132645476534230726f5a6e4730786177615472386f366c48626d6f4d434b4f615a6e4d324d6d6e723751424a7042366f72466d443759546a786c4d64536a7a544f5554502b7677627030673263676469434a34644a73726866536e4a5468433546684f57557871364c464a4c35612b597a4c6f546962515470684b3579726e33536e6475616777496f35706d646a4e48584f2b673d3d", signature18()), null);
         } catch (LinkageError e) {
            linked = CallSiteLinkage.keep(27, null, e);
         }
      }
      try {
         ((SPacketPlayOutBlockChange) packetAccess).accept(packet);
      } catch (Throwable t) {
         throw CallSiteLinkage.pass(t);
      }
   }

   private static MethodType signature18() {
      Class<?>[] types = new Class[]{Object.class, PacketPlayOutBlockChange.class};
      return MethodType.methodType(void.class, types);
   }

   private static final class CallSiteLinkage {
      static final AtomicReferenceArray<SPacketPlayOutBlockChange.CallSiteLinkage> cells = new AtomicReferenceArray(28);
      final Object value;
      final LinkageError error;

      CallSiteLinkage(final Object value, final LinkageError error) {
         this.value = value;
         this.error = error;
      }

      static SPacketPlayOutBlockChange.CallSiteLinkage keep(final int index, final Object value, final LinkageError error) {
         SPacketPlayOutBlockChange.CallSiteLinkage.cells.compareAndSet(index, null, new SPacketPlayOutBlockChange.CallSiteLinkage(value, error));
         return (SPacketPlayOutBlockChange.CallSiteLinkage) SPacketPlayOutBlockChange.CallSiteLinkage.cells.get(index);
      }

      Object get() {
         if (this.error != null) {
            throw this.error;
         }
         return this.value;
      }

      static Object site(final MethodHandle bootstrap, final Object... args) {
         try {
            final Object site = bootstrap.invokeWithArguments(args);
            if (!(site instanceof CallSite)) {
               throw new ClassCastException();
            }
            if (!((CallSite) site).getTarget().type().equals(args[2])) {
               throw new WrongMethodTypeException();
            }
            return site;
         } catch (Error e) {
            throw e;
         } catch (Throwable t) {
            throw new BootstrapMethodError(t);
         }
      }

      static Object constant(final MethodHandle bootstrap, final Object... args) {
         try {
            if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
               throw new BootstrapMethodError();
            }
            return MethodHandles.identity((Class) args[2]).invoke(bootstrap.invokeWithArguments(args));
         } catch (Error e) {
            throw e;
         } catch (Throwable t) {
            throw new BootstrapMethodError(t);
         }
      }

      static LinkageError failure(final ReflectiveOperationException e) {
         if (e.getCause() instanceof LinkageError) {
            return (LinkageError) e.getCause();
         }
         LinkageError err = new IncompatibleClassChangeError(
            e.getMessage()
         );
         if (e instanceof IllegalAccessException) {
            err = new IllegalAccessError(e.getMessage());
         }
         if (e instanceof NoSuchMethodException) {
            err = new NoSuchMethodError(e.getMessage());
         }
         if (e instanceof NoSuchFieldException) {
            err = new NoSuchFieldError(e.getMessage());
         }
         err.initCause(e.getCause() == null ? e : e.getCause());
         return err;
      }

      static <T extends Throwable> RuntimeException pass(final Throwable ex) throws T {
         throw (T) ex;
      }
   }
}
