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

import me.brasavia.verus.compat.packets.VPacketPlayOutEntity;
import me.brasavia.verus.util.java.SafeReflection;

import net.minecraft.server.v1_8_R3.PacketPlayOutEntity;

public class SPacketPlayOutEntity extends VPacketPlayOutEntity {
   private static Field id_field;
   private static Field x_field;
   private static Field y_field;
   private static Field z_field;
   private static Field yaw_field;
   private static Field pitch_field;
   private static Field ground_field;
   private static Field look_field;

   public static String[] memberNames;

   static {
      try {
         linkStaticInit();
         linkStaticInitTail();
         id_field = fieldForId(PacketPlayOutEntity.class, memberNames[0x79db ^ (int) -8824609517699302957L]);
         x_field = fieldForX(PacketPlayOutEntity.class, memberNames[(int) 271660808935575088L ^ 0xe39]);
         y_field = fieldForY(PacketPlayOutEntity.class, memberNames[0x39c2 ^ (int) 2389648670246058440L]);
         z_field = fieldForZ(PacketPlayOutEntity.class, memberNames[(int) 8951389139731772481L ^ 0x744a]);
         yaw_field = fieldForYaw(PacketPlayOutEntity.class, memberNames[0x32fd ^ 0x32f1]);
         pitch_field = fieldForPitch(PacketPlayOutEntity.class, memberNames[0x13e5 ^ (int) -5322311507424308248L]);
         ground_field = fieldForGround(PacketPlayOutEntity.class, memberNames[0x20ad ^ (int) 8816568926604370083L]);
         look_field = fieldForLook(PacketPlayOutEntity.class, memberNames[(int) -9062033200993265873L ^ 0x1720]);
      } catch (LinkageError | RuntimeException hidden) {
         // the hidden strings can't be decoded here: the table stays unfilled
      }
   }

   public PacketPlayOutEntity create() {
      PacketPlayOutEntity entity = new PacketPlayOutEntity();
      writeId(id_field, entity, boxId(this.id));
      writeX(x_field, entity, Byte.valueOf((byte) this.x));
      writeY(y_field, entity, Byte.valueOf((byte) this.y));
      writeZ(z_field, entity, Byte.valueOf((byte) this.z));
      writeYaw(yaw_field, entity, boxYaw(this.yaw));
      writePitch(pitch_field, entity, boxPitch(this.pitch));
      writeGround(ground_field, entity, boxGround(this.ground));
      writeLook(look_field, entity, boxLook(this.look));
      return entity;
   }

   @Override
   public void accept(Object packet) {
      acceptInto(this, (PacketPlayOutEntity)packet);
   }

   public void accept(PacketPlayOutEntity packet) {
      this.id = toIdInt((Integer) readIdValue(id_field, packet));
      this.x = toXByte((Byte) readXValue(x_field, packet));
      this.y = toYByte((Byte) readYValue(y_field, packet));
      this.z = toZByte((Byte) readZValue(z_field, packet));
      this.yaw = toYawByte((Byte) readYawValue(yaw_field, packet));
      this.pitch = toPitchByte((Byte) readPitchValue(pitch_field, packet));
      this.ground = toGroundBool((Boolean) readGroundValue(ground_field, packet));
      this.look = toLookBool((Boolean) readLookValue(look_field, packet));
      this.pos = packet instanceof PacketPlayOutEntity.PacketPlayOutRelEntityMoveLook || packet instanceof PacketPlayOutEntity.PacketPlayOutRelEntityMove;
   }

   public static byte[] decryptKey;

   public static String decrypt(String strToDecrypt, String secret, byte[] salt) throws UnsupportedEncodingException {
      byte[] scmBytes = (byte[]) resolveBytes(base64Decoder(),strToDecrypt);
      // filled from the first 16 bytes of the decoded input
      byte[] keyBytes = new byte[0x4124 ^ (int) 419457140466401588L];
      byte[] dataBytes = new byte[scmBytes.length - 32];
      copyBytes(scmBytes,0,keyBytes,0,16);
      copyBytesTail(scmBytes,32,dataBytes,0,scmBytes.length - 32);
      KeySpec keySpec = new PBEKeySpec((char[]) toCharArray(secret), keyBytes, 180, 256);
      SecretKey tmp = deriveKey(keyFactory("PBKDF2WithHmacSHA1"), keySpec);
      SecretKey key = new SecretKeySpec((byte[]) toByteArray(tmp), "AES");
      Cipher cipher = cipher("AES/CBC/PKCS5Padding");
      initCipher(cipher,2, key, new IvParameterSpec(salt));
      byte[] decrypt = (byte[]) doCipher(cipher, dataBytes);
      return new String(decrypt, "UTF-8");
   }

   public static Object findHandle(Object kind, Object lookup, Object owner, Object name, Object type, Object caller)
         throws IllegalAccessException, NoSuchMethodException {
      return ((Integer) kind).intValue() == (0x507f ^ 0x5342)
            ? ((MethodHandles.Lookup) lookup).findStatic((Class) owner, (String) name, (MethodType) type)
            : ((Integer) kind).intValue() == (0x6b8c ^ (int) 5275367012367881965L)
            ? ((MethodHandles.Lookup) lookup).findVirtual((Class) owner, (String) name, (MethodType) type)
            : ((MethodHandles.Lookup) lookup).findSpecial((Class) owner, (String) name, (MethodType) type, (Class) caller);
   }

   public static Object toConstantCallSite(Object target) {
      return new ConstantCallSite((MethodHandle) target);
   }

   public static Object resolveHandle(Object[] parts) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      try {
         return ((MethodHandle) findHandle(Integer.parseInt((String) parts[(int) 604982504834742633L ^ 0x396a]),
               parts[0x7e06 ^ 0x7e02], Class.forName((String) parts[0x291c ^ 0x291c]),
               parts[(int) -4032063556013768920L ^ 0x3f29],
               MethodType.fromMethodDescriptorString((String) parts[0x974 ^ (int) 4585136806936185206L],
               Class.forName(parts[0x167e ^ (int) -4445910743342115206L].toString()).getClassLoader()),
               Class.forName(parts[0x2706 ^ (int) -5496606687659809022L].toString())))
               .asType((MethodType) parts[0x7299 ^ 0x729c]);
      } catch (Throwable e) {
         throw e;
      }
   }

   // Bootstrap for the call sites below: decodes a hex-encoded, Base64, XOR-masked descriptor
   // and resolves the method handle it names.
   public static Object dwr(Object lookup, Object encoded, Object type) throws ClassNotFoundException, IllegalAccessException,
         NoSuchMethodException {
      StringBuilder builder = new StringBuilder();
      for (int i = 0x2894 ^ (int) 3169751044871694484L; i < ((String) encoded).length(); i += 2) {
         builder.append((char) Integer.parseInt(((String) encoded)
               .substring(i, Math.min(i + (0x920 ^ 0x922), ((String) encoded).length())),
               0x7412 ^ (int) -3758025495564749822L));
      }
      byte[] decoded = Base64.getDecoder().decode(builder.toString());
      byte[] plain = new byte[decoded.length];
      byte[] xorKey = "XOR_KEY_PLACEHOLDER".getBytes();
      for (int i = 0x64d5 ^ 0x64d5; i < decoded.length; i++) {
         byte keyByte = xorKey[i % xorKey.length];
         plain[i] = (byte) (decoded[i] ^ keyByte);
      }
      Object[] parts = new Object[0x3cc9 ^ 0x3ccf];
      System.arraycopy(new String(plain).split("T8NUVlJb", 0x799e ^ (int) -2269227528251999846L),
            (int) 7543319523743526106L ^ 0x6cda, parts, (int) 6625417306723845700L ^ 0x644, 0x392d ^ 0x3929);
      parts[0x6d6d ^ 0x6d69] = lookup;
      parts[(int) 3546988918811423600L ^ 0x7375] = type;
      return toConstantCallSite(resolveHandle(parts));
   }

   private static void linkStaticInit() {
      CallSiteLinker holder = CallSiteLinker.cells.get(0);

      if (holder == null) {
         try {
            holder = CallSiteLinker.keep(0, CallSiteLinker.link((bootstrapHandle()), java.lang.invoke.MethodHandles.lookup(), "784754706f637a504e583436616a71614f6e3341596478793661374731435278505335386d6b737a2b6b47614c376573797449785a446f7557667431614d353233564772724e44324957514d626e374359484c784b2b64556b61486a327a5a2b4d5651793555466479566e4c4b6536622f59456152523973514d6b734f5a773d", voidType()), null);
         } catch (LinkageError e) {
            holder = CallSiteLinker.keep(0, null, e);
         }
      }
      try {
         ((CallSite) holder.get()).getTarget().invokeExact();
      } catch (Throwable e) {
         throw CallSiteLinker.rethrow(e);
      }
   }

   private static MethodHandle bootstrapHandle() {
      CallSiteLinker holder = CallSiteLinker.cells.get(1);

      if (holder == null) {
         try {
            holder = CallSiteLinker.keep(1, MethodHandles.lookup()
               .findStatic(SPacketPlayOutEntity.class, "dwr", decodeBootstrapType()), null);
         } catch (ReflectiveOperationException e) {
            holder = CallSiteLinker.keep(1, null, CallSiteLinker.failure(e));
         } catch (LinkageError e) {
            holder = CallSiteLinker.keep(1, null, e);
         }
      }
      return (MethodHandle) holder.get();
   }

   private static MethodType decodeBootstrapType() {
      return MethodType.methodType(Object.class, new Class[] { Object.class, Object.class, Object.class });
   }

   private static MethodType voidType() {
      return MethodType.methodType(void.class, new Class[0]);
   }

   private static void linkStaticInitTail() {
      CallSiteLinker holder = CallSiteLinker.cells.get(2);

      if (holder == null) {
         try {
            holder = CallSiteLinker.keep(2, CallSiteLinker.link((bootstrapHandle()), java.lang.invoke.MethodHandles.lookup(), "784754706f637a504e583436616a71614f6e3341596478793661374731435278505335386d6b737a2b6b47614c376573797449785a446f7557667431614d353233564772724e44324957514d626e374359484c784b2b64556b61486a327a5a2b506c51793555466479566e4c4b6536622f59456152523973514d6b734f5a773d", voidType()), null);
         } catch (LinkageError e) {
            holder = CallSiteLinker.keep(2, null, e);
         }
      }
      try {
         ((CallSite) holder.get()).getTarget().invokeExact();
      } catch (Throwable e) {
         throw CallSiteLinker.rethrow(e);
      }
   }

   private static MethodType fieldLookupType() {
      return MethodType.methodType(Field.class, new Class[] { Class.class, String.class });
   }

   private static Field fieldForId(Class clazz, String f) {
      CallSiteLinker holder = CallSiteLinker.cells.get(3);

      if (holder == null) {
         try {
            holder = CallSiteLinker.keep(3, CallSiteLinker.link((bootstrapHandle()), java.lang.invoke.MethodHandles.lookup(), "784754706f637a504e583436616a71614f6e33415964787936626a643044672b49324638796a70597848584d55364b72786477335a4342765a503873526642467855756c724d72614d574d3656444c6c5156334a57637370693666497a7a552f4a57466b7a44744979584c61637679427739676963575a736138567a4a505a6e3232697071704b5147486f6f646d75456547724c64495a7a6f7176463344646b5a6b5a6a7a6e68766e6b655254354b6278664d324b487335", fieldLookupType()), null);
         } catch (LinkageError e) {
            holder = CallSiteLinker.keep(3, null, e);
         }
      }
      try {
         return (Field) ((CallSite) holder.get()).getTarget().invokeExact(clazz, f);
      } catch (Throwable e) {
         throw CallSiteLinker.rethrow(e);
      }
   }

   private static Field fieldForX(Class clazz, String f) {
      CallSiteLinker holder = CallSiteLinker.cells.get(4);

      if (holder == null) {
         try {
            holder = CallSiteLinker.keep(4, CallSiteLinker.link((bootstrapHandle()), java.lang.invoke.MethodHandles.lookup(), "784754706f637a504e583436616a71614f6e33415964787936626a643044672b49324638796a70597848584d55364b72786477335a4342765a503873526642467855756c724d72614d574d3656444c6c5156334a57637370693666497a7a552f4a57466b7a44744979584c61637679427739676963575a736138567a4a505a6e3232697071704b5147486f6f646d75456547724c64495a7a6f7176463344646b5a6b5a6a7a6e68766e6b655254354b6278664d324b487335", fieldLookupType()), null);
         } catch (LinkageError e) {
            holder = CallSiteLinker.keep(4, null, e);
         }
      }
      try {
         return (Field) ((CallSite) holder.get()).getTarget().invokeExact(clazz, f);
      } catch (Throwable e) {
         throw CallSiteLinker.rethrow(e);
      }
   }

   private static Field fieldForY(Class clazz, String f) {
      CallSiteLinker holder = CallSiteLinker.cells.get(5);

      if (holder == null) {
         try {
            holder = CallSiteLinker.keep(5, CallSiteLinker.link((bootstrapHandle()), java.lang.invoke.MethodHandles.lookup(), "784754706f637a504e583436616a71614f6e33415964787936626a643044672b49324638796a70597848584d55364b72786477335a4342765a503873526642467855756c724d72614d574d3656444c6c5156334a57637370693666497a7a552f4a57466b7a44744979584c61637679427739676963575a736138567a4a505a6e3232697071704b5147486f6f646d75456547724c64495a7a6f7176463344646b5a6b5a6a7a6e68766e6b655254354b6278664d324b487335", fieldLookupType()), null);
         } catch (LinkageError e) {
            holder = CallSiteLinker.keep(5, null, e);
         }
      }
      try {
         return (Field) ((CallSite) holder.get()).getTarget().invokeExact(clazz, f);
      } catch (Throwable e) {
         throw CallSiteLinker.rethrow(e);
      }
   }

   private static Field fieldForZ(Class clazz, String f) {
      CallSiteLinker holder = CallSiteLinker.cells.get(6);

      if (holder == null) {
         try {
            holder = CallSiteLinker.keep(6, CallSiteLinker.link((bootstrapHandle()), java.lang.invoke.MethodHandles.lookup(), "784754706f637a504e583436616a71614f6e33415964787936626a643044672b49324638796a70597848584d55364b72786477335a4342765a503873526642467855756c724d72614d574d3656444c6c5156334a57637370693666497a7a552f4a57466b7a44744979584c61637679427739676963575a736138567a4a505a6e3232697071704b5147486f6f646d75456547724c64495a7a6f7176463344646b5a6b5a6a7a6e68766e6b655254354b6278664d324b487335", fieldLookupType()), null);
         } catch (LinkageError e) {
            holder = CallSiteLinker.keep(6, null, e);
         }
      }
      try {
         return (Field) ((CallSite) holder.get()).getTarget().invokeExact(clazz, f);
      } catch (Throwable e) {
         throw CallSiteLinker.rethrow(e);
      }
   }

   private static Field fieldForYaw(Class clazz, String f) {
      CallSiteLinker holder = CallSiteLinker.cells.get(7);

      if (holder == null) {
         try {
            holder = CallSiteLinker.keep(7, CallSiteLinker.link((bootstrapHandle()), java.lang.invoke.MethodHandles.lookup(), "784754706f637a504e583436616a71614f6e33415964787936626a643044672b49324638796a70597848584d55364b72786477335a4342765a503873526642467855756c724d72614d574d3656444c6c5156334a57637370693666497a7a552f4a57466b7a44744979584c61637679427739676963575a736138567a4a505a6e3232697071704b5147486f6f646d75456547724c64495a7a6f7176463344646b5a6b5a6a7a6e68766e6b655254354b6278664d324b487335", fieldLookupType()), null);
         } catch (LinkageError e) {
            holder = CallSiteLinker.keep(7, null, e);
         }
      }
      try {
         return (Field) ((CallSite) holder.get()).getTarget().invokeExact(clazz, f);
      } catch (Throwable e) {
         throw CallSiteLinker.rethrow(e);
      }
   }

   private static Field fieldForPitch(Class clazz, String f) {
      CallSiteLinker holder = CallSiteLinker.cells.get(8);

      if (holder == null) {
         try {
            holder = CallSiteLinker.keep(8, CallSiteLinker.link((bootstrapHandle()), java.lang.invoke.MethodHandles.lookup(), "784754706f637a504e583436616a71614f6e33415964787936626a643044672b49324638796a70597848584d55364b72786477335a4342765a503873526642467855756c724d72614d574d3656444c6c5156334a57637370693666497a7a552f4a57466b7a44744979584c61637679427739676963575a736138567a4a505a6e3232697071704b5147486f6f646d75456547724c64495a7a6f7176463344646b5a6b5a6a7a6e68766e6b655254354b6278664d324b487335", fieldLookupType()), null);
         } catch (LinkageError e) {
            holder = CallSiteLinker.keep(8, null, e);
         }
      }
      try {
         return (Field) ((CallSite) holder.get()).getTarget().invokeExact(clazz, f);
      } catch (Throwable e) {
         throw CallSiteLinker.rethrow(e);
      }
   }

   private static Field fieldForGround(Class clazz, String f) {
      CallSiteLinker holder = CallSiteLinker.cells.get(9);

      if (holder == null) {
         try {
            holder = CallSiteLinker.keep(9, CallSiteLinker.link((bootstrapHandle()), java.lang.invoke.MethodHandles.lookup(), "784754706f637a504e583436616a71614f6e33415964787936626a643044672b49324638796a70597848584d55364b72786477335a4342765a503873526642467855756c724d72614d574d3656444c6c5156334a57637370693666497a7a552f4a57466b7a44744979584c61637679427739676963575a736138567a4a505a6e3232697071704b5147486f6f646d75456547724c64495a7a6f7176463344646b5a6b5a6a7a6e68766e6b655254354b6278664d324b487335", fieldLookupType()), null);
         } catch (LinkageError e) {
            holder = CallSiteLinker.keep(9, null, e);
         }
      }
      try {
         return (Field) ((CallSite) holder.get()).getTarget().invokeExact(clazz, f);
      } catch (Throwable e) {
         throw CallSiteLinker.rethrow(e);
      }
   }

   private static Field fieldForLook(Class clazz, String f) {
      CallSiteLinker holder = CallSiteLinker.cells.get(10);

      if (holder == null) {
         try {
            holder = CallSiteLinker.keep(10, CallSiteLinker.link((bootstrapHandle()), java.lang.invoke.MethodHandles.lookup(), "784754706f637a504e583436616a71614f6e33415964787936626a643044672b49324638796a70597848584d55364b72786477335a4342765a503873526642467855756c724d72614d574d3656444c6c5156334a57637370693666497a7a552f4a57466b7a44744979584c61637679427739676963575a736138567a4a505a6e3232697071704b5147486f6f646d75456547724c64495a7a6f7176463344646b5a6b5a6a7a6e68766e6b655254354b6278664d324b487335", fieldLookupType()), null);
         } catch (LinkageError e) {
            holder = CallSiteLinker.keep(10, null, e);
         }
      }
      try {
         return (Field) ((CallSite) holder.get()).getTarget().invokeExact(clazz, f);
      } catch (Throwable e) {
         throw CallSiteLinker.rethrow(e);
      }
   }

   private static MethodType toIntType() {
      return MethodType.methodType(int.class, new Class[] { Object.class });
   }

   private static int toIdInt(Object i) {
      CallSiteLinker holder = CallSiteLinker.cells.get(11);

      if (holder == null) {
         try {
            holder = CallSiteLinker.keep(11, CallSiteLinker.link((bootstrapHandle()), java.lang.invoke.MethodHandles.lookup(), "77324378724966564e5834754c6b504659473743647474562f345038377a68614b326c6b33304a717957624d56662b442f4f38345769736f492b4a414d2b74472f32324e7235694d59794636", toIntType()), null);
         } catch (LinkageError e) {
            holder = CallSiteLinker.keep(11, null, e);
         }
      }
      try {
         return ((Integer) i).intValue();
      } catch (Throwable e) {
         throw CallSiteLinker.rethrow(e);
      }
   }

   private static MethodType fieldAccessType() {
      return MethodType.methodType(Object.class, new Class[] { Field.class, Object.class });
   }

   private static Object readIdValue(Field f, Object o) {
      CallSiteLinker holder = CallSiteLinker.cells.get(12);

      if (holder == null) {
         try {
            holder = CallSiteLinker.keep(12, CallSiteLinker.link((bootstrapHandle()), java.lang.invoke.MethodHandles.lookup(), "784754706f637a504e583436616a71614f6e33415964787936626a643044672b49324638796a70597848584d55364b72786477335a4342765a503873526642467855756c71387a4e4e3367644f45542b516d66766359464e72617a66324874384b47357468475a7577332f4d597250693739417866433037527346316663513878574370716f62324e6e6f73593336515055665063743967364b4849317a4d2f426d4a677a6e642f6e6b655254354b6278664d324b487335", fieldAccessType()), null);
         } catch (LinkageError e) {
            holder = CallSiteLinker.keep(12, null, e);
         }
      }
      try {
         return SafeReflection.fetch(f, o);
      } catch (Throwable e) {
         throw CallSiteLinker.rethrow(e);
      }
   }

   private static byte toXByte(Object i) {
      CallSiteLinker holder = CallSiteLinker.cells.get(13);

      if (holder == null) {
         try {
            holder = CallSiteLinker.keep(13, CallSiteLinker.link((bootstrapHandle()), java.lang.invoke.MethodHandles.lookup(), "77324378724966564e5834754c6b6a53594737784b2b64556b61486a327a5a7050575663796e682b7745655254354b6278664d324f47424358704e6158764e2f343250322b4a36495a773d3d", toByteType()), null);
         } catch (LinkageError e) {
            holder = CallSiteLinker.keep(13, null, e);
         }
      }
      try {
         return ((Byte) i).byteValue();
      } catch (Throwable e) {
         throw CallSiteLinker.rethrow(e);
      }
   }

   private static MethodType toByteType() {
      return MethodType.methodType(byte.class, new Class[] { Object.class });
   }

   private static Object readXValue(Field f, Object o) {
      CallSiteLinker holder = CallSiteLinker.cells.get(14);

      if (holder == null) {
         try {
            holder = CallSiteLinker.keep(14, CallSiteLinker.link((bootstrapHandle()), java.lang.invoke.MethodHandles.lookup(), "784754706f637a504e583436616a71614f6e33415964787936626a643044672b49324638796a70597848584d55364b72786477335a4342765a503873526642467855756c71387a4e4e3367644f45542b516d66766359464e72617a66324874384b47357468475a7577332f4d597250693739417866433037527346316663513878574370716f62324e6e6f73593336515055665063743967364b4849317a4d2f426d4a677a6e642f6e6b655254354b6278664d324b487335", fieldAccessType()), null);
         } catch (LinkageError e) {
            holder = CallSiteLinker.keep(14, null, e);
         }
      }
      try {
         return SafeReflection.fetch(f, o);
      } catch (Throwable e) {
         throw CallSiteLinker.rethrow(e);
      }
   }

   private static byte toYByte(Object i) {
      CallSiteLinker holder = CallSiteLinker.cells.get(15);

      if (holder == null) {
         try {
            holder = CallSiteLinker.keep(15, CallSiteLinker.link((bootstrapHandle()), java.lang.invoke.MethodHandles.lookup(), "77324378724966564e5834754c6b6a53594737784b2b64556b61486a327a5a7050575663796e682b7745655254354b6278664d324f47424358704e6158764e2f343250322b4a36495a773d3d", toByteType()), null);
         } catch (LinkageError e) {
            holder = CallSiteLinker.keep(15, null, e);
         }
      }
      try {
         return ((Byte) i).byteValue();
      } catch (Throwable e) {
         throw CallSiteLinker.rethrow(e);
      }
   }

   private static Object readYValue(Field f, Object o) {
      CallSiteLinker holder = CallSiteLinker.cells.get(16);

      if (holder == null) {
         try {
            holder = CallSiteLinker.keep(16, CallSiteLinker.link((bootstrapHandle()), java.lang.invoke.MethodHandles.lookup(), "784754706f637a504e583436616a71614f6e33415964787936626a643044672b49324638796a70597848584d55364b72786477335a4342765a503873526642467855756c71387a4e4e3367644f45542b516d66766359464e72617a66324874384b47357468475a7577332f4d597250693739417866433037527346316663513878574370716f62324e6e6f73593336515055665063743967364b4849317a4d2f426d4a677a6e642f6e6b655254354b6278664d324b487335", fieldAccessType()), null);
         } catch (LinkageError e) {
            holder = CallSiteLinker.keep(16, null, e);
         }
      }
      try {
         return SafeReflection.fetch(f, o);
      } catch (Throwable e) {
         throw CallSiteLinker.rethrow(e);
      }
   }

   private static byte toZByte(Object i) {
      CallSiteLinker holder = CallSiteLinker.cells.get(17);

      if (holder == null) {
         try {
            holder = CallSiteLinker.keep(17, CallSiteLinker.link((bootstrapHandle()), java.lang.invoke.MethodHandles.lookup(), "77324378724966564e5834754c6b6a53594737784b2b64556b61486a327a5a7050575663796e682b7745655254354b6278664d324f47424358704e6158764e2f343250322b4a36495a773d3d", toByteType()), null);
         } catch (LinkageError e) {
            holder = CallSiteLinker.keep(17, null, e);
         }
      }
      try {
         return ((Byte) i).byteValue();
      } catch (Throwable e) {
         throw CallSiteLinker.rethrow(e);
      }
   }

   private static Object readZValue(Field f, Object o) {
      CallSiteLinker holder = CallSiteLinker.cells.get(18);

      if (holder == null) {
         try {
            holder = CallSiteLinker.keep(18, CallSiteLinker.link((bootstrapHandle()), java.lang.invoke.MethodHandles.lookup(), "784754706f637a504e583436616a71614f6e33415964787936626a643044672b49324638796a70597848584d55364b72786477335a4342765a503873526642467855756c71387a4e4e3367644f45542b516d66766359464e72617a66324874384b47357468475a7577332f4d597250693739417866433037527346316663513878574370716f62324e6e6f73593336515055665063743967364b4849317a4d2f426d4a677a6e642f6e6b655254354b6278664d324b487335", fieldAccessType()), null);
         } catch (LinkageError e) {
            holder = CallSiteLinker.keep(18, null, e);
         }
      }
      try {
         return SafeReflection.fetch(f, o);
      } catch (Throwable e) {
         throw CallSiteLinker.rethrow(e);
      }
   }

   private static byte toYawByte(Object i) {
      CallSiteLinker holder = CallSiteLinker.cells.get(19);

      if (holder == null) {
         try {
            holder = CallSiteLinker.keep(19, CallSiteLinker.link((bootstrapHandle()), java.lang.invoke.MethodHandles.lookup(), "77324378724966564e5834754c6b6a53594737784b2b64556b61486a327a5a7050575663796e682b7745655254354b6278664d324f47424358704e6158764e2f343250322b4a36495a773d3d", toByteType()), null);
         } catch (LinkageError e) {
            holder = CallSiteLinker.keep(19, null, e);
         }
      }
      try {
         return ((Byte) i).byteValue();
      } catch (Throwable e) {
         throw CallSiteLinker.rethrow(e);
      }
   }

   private static Object readYawValue(Field f, Object o) {
      CallSiteLinker holder = CallSiteLinker.cells.get(20);

      if (holder == null) {
         try {
            holder = CallSiteLinker.keep(20, CallSiteLinker.link((bootstrapHandle()), java.lang.invoke.MethodHandles.lookup(), "784754706f637a504e583436616a71614f6e33415964787936626a643044672b49324638796a70597848584d55364b72786477335a4342765a503873526642467855756c71387a4e4e3367644f45542b516d66766359464e72617a66324874384b47357468475a7577332f4d597250693739417866433037527346316663513878574370716f62324e6e6f73593336515055665063743967364b4849317a4d2f426d4a677a6e642f6e6b655254354b6278664d324b487335", fieldAccessType()), null);
         } catch (LinkageError e) {
            holder = CallSiteLinker.keep(20, null, e);
         }
      }
      try {
         return SafeReflection.fetch(f, o);
      } catch (Throwable e) {
         throw CallSiteLinker.rethrow(e);
      }
   }

   private static byte toPitchByte(Object i) {
      CallSiteLinker holder = CallSiteLinker.cells.get(21);

      if (holder == null) {
         try {
            holder = CallSiteLinker.keep(21, CallSiteLinker.link((bootstrapHandle()), java.lang.invoke.MethodHandles.lookup(), "77324378724966564e5834754c6b6a53594737784b2b64556b61486a327a5a7050575663796e682b7745655254354b6278664d324f47424358704e6158764e2f343250322b4a36495a773d3d", toByteType()), null);
         } catch (LinkageError e) {
            holder = CallSiteLinker.keep(21, null, e);
         }
      }
      try {
         return ((Byte) i).byteValue();
      } catch (Throwable e) {
         throw CallSiteLinker.rethrow(e);
      }
   }

   private static Object readPitchValue(Field f, Object o) {
      CallSiteLinker holder = CallSiteLinker.cells.get(22);

      if (holder == null) {
         try {
            holder = CallSiteLinker.keep(22, CallSiteLinker.link((bootstrapHandle()), java.lang.invoke.MethodHandles.lookup(), "784754706f637a504e583436616a71614f6e33415964787936626a643044672b49324638796a70597848584d55364b72786477335a4342765a503873526642467855756c71387a4e4e3367644f45542b516d66766359464e72617a66324874384b47357468475a7577332f4d597250693739417866433037527346316663513878574370716f62324e6e6f73593336515055665063743967364b4849317a4d2f426d4a677a6e642f6e6b655254354b6278664d324b487335", fieldAccessType()), null);
         } catch (LinkageError e) {
            holder = CallSiteLinker.keep(22, null, e);
         }
      }
      try {
         return SafeReflection.fetch(f, o);
      } catch (Throwable e) {
         throw CallSiteLinker.rethrow(e);
      }
   }

   private static boolean toGroundBool(Object i) {
      CallSiteLinker holder = CallSiteLinker.cells.get(23);

      if (holder == null) {
         try {
            holder = CallSiteLinker.keep(23, CallSiteLinker.link((bootstrapHandle()), java.lang.invoke.MethodHandles.lookup(), "77324378724966564e5834754c6b6a4565326641637364562f345038377a68614b324a6c784868757848332f594b75347a4f3173586878575a7546324934784a2f546d4a6d502f56486e4a344e5432614a773d3d", toBooleanType()), null);
         } catch (LinkageError e) {
            holder = CallSiteLinker.keep(23, null, e);
         }
      }
      try {
         return ((Boolean) i).booleanValue();
      } catch (Throwable e) {
         throw CallSiteLinker.rethrow(e);
      }
   }

   private static MethodType toBooleanType() {
      return MethodType.methodType(boolean.class, new Class[] { Object.class });
   }

   private static Object readGroundValue(Field f, Object o) {
      CallSiteLinker holder = CallSiteLinker.cells.get(24);

      if (holder == null) {
         try {
            holder = CallSiteLinker.keep(24, CallSiteLinker.link((bootstrapHandle()), java.lang.invoke.MethodHandles.lookup(), "784754706f637a504e583436616a71614f6e33415964787936626a643044672b49324638796a70597848584d55364b72786477335a4342765a503873526642467855756c71387a4e4e3367644f45542b516d66766359464e72617a66324874384b47357468475a7577332f4d597250693739417866433037527346316663513878574370716f62324e6e6f73593336515055665063743967364b4849317a4d2f426d4a677a6e642f6e6b655254354b6278664d324b487335", fieldAccessType()), null);
         } catch (LinkageError e) {
            holder = CallSiteLinker.keep(24, null, e);
         }
      }
      try {
         return SafeReflection.fetch(f, o);
      } catch (Throwable e) {
         throw CallSiteLinker.rethrow(e);
      }
   }

   private static boolean toLookBool(Object i) {
      CallSiteLinker holder = CallSiteLinker.cells.get(25);

      if (holder == null) {
         try {
            holder = CallSiteLinker.keep(25, CallSiteLinker.link((bootstrapHandle()), java.lang.invoke.MethodHandles.lookup(), "77324378724966564e5834754c6b6a4565326641637364562f345038377a68614b324a6c784868757848332f594b75347a4f3173586878575a7546324934784a2f546d4a6d502f56486e4a344e5432614a773d3d", toBooleanType()), null);
         } catch (LinkageError e) {
            holder = CallSiteLinker.keep(25, null, e);
         }
      }
      try {
         return ((Boolean) i).booleanValue();
      } catch (Throwable e) {
         throw CallSiteLinker.rethrow(e);
      }
   }

   private static Object readLookValue(Field f, Object o) {
      CallSiteLinker holder = CallSiteLinker.cells.get(26);

      if (holder == null) {
         try {
            holder = CallSiteLinker.keep(26, CallSiteLinker.link((bootstrapHandle()), java.lang.invoke.MethodHandles.lookup(), "784754706f637a504e583436616a71614f6e33415964787936626a643044672b49324638796a70597848584d55364b72786477335a4342765a503873526642467855756c71387a4e4e3367644f45542b516d66766359464e72617a66324874384b47357468475a7577332f4d597250693739417866433037527346316663513878574370716f62324e6e6f73593336515055665063743967364b4849317a4d2f426d4a677a6e642f6e6b655254354b6278664d324b487335", fieldAccessType()), null);
         } catch (LinkageError e) {
            holder = CallSiteLinker.keep(26, null, e);
         }
      }
      try {
         return SafeReflection.fetch(f, o);
      } catch (Throwable e) {
         throw CallSiteLinker.rethrow(e);
      }
   }

   private static MethodType decryptType() {
      return MethodType.methodType(String.class, new Class[] { String.class, String.class, byte[].class });
   }

   private static String decryptName1(String encrypted, String password, byte[] iv) {
      CallSiteLinker holder = CallSiteLinker.cells.get(27);

      if (holder == null) {
         try {
            holder = CallSiteLinker.keep(27, CallSiteLinker.link((bootstrapHandle()), java.lang.invoke.MethodHandles.lookup(), "784754706f637a504e583436616a71614f6e3341596478793661374731435278505335386d6b737a2b6b47614c376573797449785a446f7557667431614d353233564772724e44324957514d626e374359484c784b2b64556b61486a327a5a2b503151793555466479566e4c4b59756e794d3831507956685a4d7737574e466877472b67397558544e57596f4c32624b656d794b514e317a7271504f6767395359457867796d4a71696e2f49623644692b73306d6553646e4d663873526642467855756c395a7541", decryptType()), null);
         } catch (LinkageError e) {
            holder = CallSiteLinker.keep(27, null, e);
         }
      }
      try {
         return (String) ((CallSite) holder.get()).getTarget().invokeExact(encrypted, password, iv);
      } catch (Throwable e) {
         throw CallSiteLinker.rethrow(e);
      }
   }

   private static String decryptName2(String encrypted, String password, byte[] iv) {
      CallSiteLinker holder = CallSiteLinker.cells.get(28);

      if (holder == null) {
         try {
            holder = CallSiteLinker.keep(28, CallSiteLinker.link((bootstrapHandle()), java.lang.invoke.MethodHandles.lookup(), "784754706f637a504e583436616a71614f6e3341596478793661374731435278505335386d6b737a2b6b47614c376573797449785a446f7557667431614d353233564772724e44324957514d626e374359484c784b2b64556b61486a327a5a2b503151793555466479566e4c4b59756e794d3831507956685a4d7737574e466877472b67397558544e57596f4c32624b656d794b514e317a7271504f6767395359457867796d4a71696e2f49623644692b73306d6553646e4d663873526642467855756c395a7541", decryptType()), null);
         } catch (LinkageError e) {
            holder = CallSiteLinker.keep(28, null, e);
         }
      }
      try {
         return (String) ((CallSite) holder.get()).getTarget().invokeExact(encrypted, password, iv);
      } catch (Throwable e) {
         throw CallSiteLinker.rethrow(e);
      }
   }

   private static String decryptName3(String encrypted, String password, byte[] iv) {
      CallSiteLinker holder = CallSiteLinker.cells.get(29);

      if (holder == null) {
         try {
            holder = CallSiteLinker.keep(29, CallSiteLinker.link((bootstrapHandle()), java.lang.invoke.MethodHandles.lookup(), "784754706f637a504e583436616a71614f6e3341596478793661374731435278505335386d6b737a2b6b47614c376573797449785a446f7557667431614d353233564772724e44324957514d626e374359484c784b2b64556b61486a327a5a2b503151793555466479566e4c4b59756e794d3831507956685a4d7737574e466877472b67397558544e57596f4c32624b656d794b514e317a7271504f6767395359457867796d4a71696e2f49623644692b73306d6553646e4d663873526642467855756c395a7541", decryptType()), null);
         } catch (LinkageError e) {
            holder = CallSiteLinker.keep(29, null, e);
         }
      }
      try {
         return (String) ((CallSite) holder.get()).getTarget().invokeExact(encrypted, password, iv);
      } catch (Throwable e) {
         throw CallSiteLinker.rethrow(e);
      }
   }

   private static String decryptName4(String encrypted, String password, byte[] iv) {
      CallSiteLinker holder = CallSiteLinker.cells.get(30);

      if (holder == null) {
         try {
            holder = CallSiteLinker.keep(30, CallSiteLinker.link((bootstrapHandle()), java.lang.invoke.MethodHandles.lookup(), "784754706f637a504e583436616a71614f6e3341596478793661374731435278505335386d6b737a2b6b47614c376573797449785a446f7557667431614d353233564772724e44324957514d626e374359484c784b2b64556b61486a327a5a2b503151793555466479566e4c4b59756e794d3831507956685a4d7737574e466877472b67397558544e57596f4c32624b656d794b514e317a7271504f6767395359457867796d4a71696e2f49623644692b73306d6553646e4d663873526642467855756c395a7541", decryptType()), null);
         } catch (LinkageError e) {
            holder = CallSiteLinker.keep(30, null, e);
         }
      }
      try {
         return (String) ((CallSite) holder.get()).getTarget().invokeExact(encrypted, password, iv);
      } catch (Throwable e) {
         throw CallSiteLinker.rethrow(e);
      }
   }

   private static String decryptName5(String encrypted, String password, byte[] iv) {
      CallSiteLinker holder = CallSiteLinker.cells.get(31);

      if (holder == null) {
         try {
            holder = CallSiteLinker.keep(31, CallSiteLinker.link((bootstrapHandle()), java.lang.invoke.MethodHandles.lookup(), "784754706f637a504e583436616a71614f6e3341596478793661374731435278505335386d6b737a2b6b47614c376573797449785a446f7557667431614d353233564772724e44324957514d626e374359484c784b2b64556b61486a327a5a2b503151793555466479566e4c4b59756e794d3831507956685a4d7737574e466877472b67397558544e57596f4c32624b656d794b514e317a7271504f6767395359457867796d4a71696e2f49623644692b73306d6553646e4d663873526642467855756c395a7541", decryptType()), null);
         } catch (LinkageError e) {
            holder = CallSiteLinker.keep(31, null, e);
         }
      }
      try {
         return (String) ((CallSite) holder.get()).getTarget().invokeExact(encrypted, password, iv);
      } catch (Throwable e) {
         throw CallSiteLinker.rethrow(e);
      }
   }

   private static String decryptName6(String encrypted, String password, byte[] iv) {
      CallSiteLinker holder = CallSiteLinker.cells.get(32);

      if (holder == null) {
         try {
            holder = CallSiteLinker.keep(32, CallSiteLinker.link((bootstrapHandle()), java.lang.invoke.MethodHandles.lookup(), "784754706f637a504e583436616a71614f6e3341596478793661374731435278505335386d6b737a2b6b47614c376573797449785a446f7557667431614d353233564772724e44324957514d626e374359484c784b2b64556b61486a327a5a2b503151793555466479566e4c4b59756e794d3831507956685a4d7737574e466877472b67397558544e57596f4c32624b656d794b514e317a7271504f6767395359457867796d4a71696e2f49623644692b73306d6553646e4d663873526642467855756c395a7541", decryptType()), null);
         } catch (LinkageError e) {
            holder = CallSiteLinker.keep(32, null, e);
         }
      }
      try {
         return (String) ((CallSite) holder.get()).getTarget().invokeExact(encrypted, password, iv);
      } catch (Throwable e) {
         throw CallSiteLinker.rethrow(e);
      }
   }

   private static String decryptName7(String encrypted, String password, byte[] iv) {
      CallSiteLinker holder = CallSiteLinker.cells.get(33);

      if (holder == null) {
         try {
            holder = CallSiteLinker.keep(33, CallSiteLinker.link((bootstrapHandle()), java.lang.invoke.MethodHandles.lookup(), "784754706f637a504e583436616a71614f6e3341596478793661374731435278505335386d6b737a2b6b47614c376573797449785a446f7557667431614d353233564772724e44324957514d626e374359484c784b2b64556b61486a327a5a2b503151793555466479566e4c4b59756e794d3831507956685a4d7737574e466877472b67397558544e57596f4c32624b656d794b514e317a7271504f6767395359457867796d4a71696e2f49623644692b73306d6553646e4d663873526642467855756c395a7541", decryptType()), null);
         } catch (LinkageError e) {
            holder = CallSiteLinker.keep(33, null, e);
         }
      }
      try {
         return (String) ((CallSite) holder.get()).getTarget().invokeExact(encrypted, password, iv);
      } catch (Throwable e) {
         throw CallSiteLinker.rethrow(e);
      }
   }

   private static String decryptName8(String encrypted, String password, byte[] iv) {
      CallSiteLinker holder = CallSiteLinker.cells.get(34);

      if (holder == null) {
         try {
            holder = CallSiteLinker.keep(34, CallSiteLinker.link((bootstrapHandle()), java.lang.invoke.MethodHandles.lookup(), "784754706f637a504e583436616a71614f6e3341596478793661374731435278505335386d6b737a2b6b47614c376573797449785a446f7557667431614d353233564772724e44324957514d626e374359484c784b2b64556b61486a327a5a2b503151793555466479566e4c4b59756e794d3831507956685a4d7737574e466877472b67397558544e57596f4c32624b656d794b514e317a7271504f6767395359457867796d4a71696e2f49623644692b73306d6553646e4d663873526642467855756c395a7541", decryptType()), null);
         } catch (LinkageError e) {
            holder = CallSiteLinker.keep(34, null, e);
         }
      }
      try {
         return (String) ((CallSite) holder.get()).getTarget().invokeExact(encrypted, password, iv);
      } catch (Throwable e) {
         throw CallSiteLinker.rethrow(e);
      }
   }

   private static String decryptName9(String encrypted, String password, byte[] iv) {
      CallSiteLinker holder = CallSiteLinker.cells.get(35);

      if (holder == null) {
         try {
            holder = CallSiteLinker.keep(35, CallSiteLinker.link((bootstrapHandle()), java.lang.invoke.MethodHandles.lookup(), "784754706f637a504e583436616a71614f6e3341596478793661374731435278505335386d6b737a2b6b47614c376573797449785a446f7557667431614d353233564772724e44324957514d626e374359484c784b2b64556b61486a327a5a2b503151793555466479566e4c4b59756e794d3831507956685a4d7737574e466877472b67397558544e57596f4c32624b656d794b514e317a7271504f6767395359457867796d4a71696e2f49623644692b73306d6553646e4d663873526642467855756c395a7541", decryptType()), null);
         } catch (LinkageError e) {
            holder = CallSiteLinker.keep(35, null, e);
         }
      }
      try {
         return (String) ((CallSite) holder.get()).getTarget().invokeExact(encrypted, password, iv);
      } catch (Throwable e) {
         throw CallSiteLinker.rethrow(e);
      }
   }

   private static String decryptName10(String encrypted, String password, byte[] iv) {
      CallSiteLinker holder = CallSiteLinker.cells.get(36);

      if (holder == null) {
         try {
            holder = CallSiteLinker.keep(36, CallSiteLinker.link((bootstrapHandle()), java.lang.invoke.MethodHandles.lookup(), "784754706f637a504e583436616a71614f6e3341596478793661374731435278505335386d6b737a2b6b47614c376573797449785a446f7557667431614d353233564772724e44324957514d626e374359484c784b2b64556b61486a327a5a2b503151793555466479566e4c4b59756e794d3831507956685a4d7737574e466877472b67397558544e57596f4c32624b656d794b514e317a7271504f6767395359457867796d4a71696e2f49623644692b73306d6553646e4d663873526642467855756c395a7541", decryptType()), null);
         } catch (LinkageError e) {
            holder = CallSiteLinker.keep(36, null, e);
         }
      }
      try {
         return (String) ((CallSite) holder.get()).getTarget().invokeExact(encrypted, password, iv);
      } catch (Throwable e) {
         throw CallSiteLinker.rethrow(e);
      }
   }

   private static String decryptName11(String encrypted, String password, byte[] iv) {
      CallSiteLinker holder = CallSiteLinker.cells.get(37);

      if (holder == null) {
         try {
            holder = CallSiteLinker.keep(37, CallSiteLinker.link((bootstrapHandle()), java.lang.invoke.MethodHandles.lookup(), "784754706f637a504e583436616a71614f6e3341596478793661374731435278505335386d6b737a2b6b47614c376573797449785a446f7557667431614d353233564772724e44324957514d626e374359484c784b2b64556b61486a327a5a2b503151793555466479566e4c4b59756e794d3831507956685a4d7737574e466877472b67397558544e57596f4c32624b656d794b514e317a7271504f6767395359457867796d4a71696e2f49623644692b73306d6553646e4d663873526642467855756c395a7541", decryptType()), null);
         } catch (LinkageError e) {
            holder = CallSiteLinker.keep(37, null, e);
         }
      }
      try {
         return (String) ((CallSite) holder.get()).getTarget().invokeExact(encrypted, password, iv);
      } catch (Throwable e) {
         throw CallSiteLinker.rethrow(e);
      }
   }

   private static String decryptName12(String encrypted, String password, byte[] iv) {
      CallSiteLinker holder = CallSiteLinker.cells.get(38);

      if (holder == null) {
         try {
            holder = CallSiteLinker.keep(38, CallSiteLinker.link((bootstrapHandle()), java.lang.invoke.MethodHandles.lookup(), "784754706f637a504e583436616a71614f6e3341596478793661374731435278505335386d6b737a2b6b47614c376573797449785a446f7557667431614d353233564772724e44324957514d626e374359484c784b2b64556b61486a327a5a2b503151793555466479566e4c4b59756e794d3831507956685a4d7737574e466877472b67397558544e57596f4c32624b656d794b514e317a7271504f6767395359457867796d4a71696e2f49623644692b73306d6553646e4d663873526642467855756c395a7541", decryptType()), null);
         } catch (LinkageError e) {
            holder = CallSiteLinker.keep(38, null, e);
         }
      }
      try {
         return (String) ((CallSite) holder.get()).getTarget().invokeExact(encrypted, password, iv);
      } catch (Throwable e) {
         throw CallSiteLinker.rethrow(e);
      }
   }

   private static String decryptName13(String encrypted, String password, byte[] iv) {
      CallSiteLinker holder = CallSiteLinker.cells.get(39);

      if (holder == null) {
         try {
            holder = CallSiteLinker.keep(39, CallSiteLinker.link((bootstrapHandle()), java.lang.invoke.MethodHandles.lookup(), "784754706f637a504e583436616a71614f6e3341596478793661374731435278505335386d6b737a2b6b47614c376573797449785a446f7557667431614d353233564772724e44324957514d626e374359484c784b2b64556b61486a327a5a2b503151793555466479566e4c4b59756e794d3831507956685a4d7737574e466877472b67397558544e57596f4c32624b656d794b514e317a7271504f6767395359457867796d4a71696e2f49623644692b73306d6553646e4d663873526642467855756c395a7541", decryptType()), null);
         } catch (LinkageError e) {
            holder = CallSiteLinker.keep(39, null, e);
         }
      }
      try {
         return (String) ((CallSite) holder.get()).getTarget().invokeExact(encrypted, password, iv);
      } catch (Throwable e) {
         throw CallSiteLinker.rethrow(e);
      }
   }

   private static String decryptName14(String encrypted, String password, byte[] iv) {
      CallSiteLinker holder = CallSiteLinker.cells.get(40);

      if (holder == null) {
         try {
            holder = CallSiteLinker.keep(40, CallSiteLinker.link((bootstrapHandle()), java.lang.invoke.MethodHandles.lookup(), "784754706f637a504e583436616a71614f6e3341596478793661374731435278505335386d6b737a2b6b47614c376573797449785a446f7557667431614d353233564772724e44324957514d626e374359484c784b2b64556b61486a327a5a2b503151793555466479566e4c4b59756e794d3831507956685a4d7737574e466877472b67397558544e57596f4c32624b656d794b514e317a7271504f6767395359457867796d4a71696e2f49623644692b73306d6553646e4d663873526642467855756c395a7541", decryptType()), null);
         } catch (LinkageError e) {
            holder = CallSiteLinker.keep(40, null, e);
         }
      }
      try {
         return (String) ((CallSite) holder.get()).getTarget().invokeExact(encrypted, password, iv);
      } catch (Throwable e) {
         throw CallSiteLinker.rethrow(e);
      }
   }

   private static String decryptName15(String encrypted, String password, byte[] iv) {
      CallSiteLinker holder = CallSiteLinker.cells.get(41);

      if (holder == null) {
         try {
            holder = CallSiteLinker.keep(41, CallSiteLinker.link((bootstrapHandle()), java.lang.invoke.MethodHandles.lookup(), "784754706f637a504e583436616a71614f6e3341596478793661374731435278505335386d6b737a2b6b47614c376573797449785a446f7557667431614d353233564772724e44324957514d626e374359484c784b2b64556b61486a327a5a2b503151793555466479566e4c4b59756e794d3831507956685a4d7737574e466877472b67397558544e57596f4c32624b656d794b514e317a7271504f6767395359457867796d4a71696e2f49623644692b73306d6553646e4d663873526642467855756c395a7541", decryptType()), null);
         } catch (LinkageError e) {
            holder = CallSiteLinker.keep(41, null, e);
         }
      }
      try {
         return (String) ((CallSite) holder.get()).getTarget().invokeExact(encrypted, password, iv);
      } catch (Throwable e) {
         throw CallSiteLinker.rethrow(e);
      }
   }

   private static String decryptName16(String encrypted, String password, byte[] iv) {
      CallSiteLinker holder = CallSiteLinker.cells.get(42);

      if (holder == null) {
         try {
            holder = CallSiteLinker.keep(42, CallSiteLinker.link((bootstrapHandle()), java.lang.invoke.MethodHandles.lookup(), "784754706f637a504e583436616a71614f6e3341596478793661374731435278505335386d6b737a2b6b47614c376573797449785a446f7557667431614d353233564772724e44324957514d626e374359484c784b2b64556b61486a327a5a2b503151793555466479566e4c4b59756e794d3831507956685a4d7737574e466877472b67397558544e57596f4c32624b656d794b514e317a7271504f6767395359457867796d4a71696e2f49623644692b73306d6553646e4d663873526642467855756c395a7541", decryptType()), null);
         } catch (LinkageError e) {
            holder = CallSiteLinker.keep(42, null, e);
         }
      }
      try {
         return (String) ((CallSite) holder.get()).getTarget().invokeExact(encrypted, password, iv);
      } catch (Throwable e) {
         throw CallSiteLinker.rethrow(e);
      }
   }

   private static MethodType decodeBytesType() {
      return MethodType.methodType(byte[].class, new Class[] { Object.class, String.class });
   }

   private static byte[] resolveBytes(Object decoder, String value) {
      CallSiteLinker holder = CallSiteLinker.cells.get(43);

      if (holder == null) {
         try {
            holder = CallSiteLinker.keep(43, CallSiteLinker.link((bootstrapHandle()), java.lang.invoke.MethodHandles.lookup(), "773243787249664d49486b6c4c6b6a4b5a3236544a3431466f71374733544669485468452f6b4a6e3733484e5a4b53697a6477414b416456584d64656159316677324378724962564e5834754c316e665a6d4c4c644a496f6e492f3967527046483278417953552b6b694b61", decodeBytesType()), null);
         } catch (LinkageError e) {
            holder = CallSiteLinker.keep(43, null, e);
         }
      }
      try {
         return (byte[]) ((CallSite) holder.get()).getTarget().invokeExact(decoder, value);
      } catch (Throwable e) {
         throw CallSiteLinker.rethrow(e);
      }
   }

   private static MethodType base64DecoderType() {
      return MethodType.methodType(Base64.Decoder.class, new Class[0]);
   }

   private static Base64.Decoder base64Decoder() {
      CallSiteLinker holder = CallSiteLinker.cells.get(44);

      if (holder == null) {
         try {
            holder = CallSiteLinker.keep(44, CallSiteLinker.link((bootstrapHandle()), java.lang.invoke.MethodHandles.lookup(), "773243787249664d49486b6c4c6b6a4b5a3236544a2f3035695a6a2f315235794c6d562b3733466f796e664d63355031352b774366414e69496f4a595963526c79433679756344566531496f63322b6449432f68647370756f366a626767416f42315663783135706e534751", base64DecoderType()), null);
         } catch (LinkageError e) {
            holder = CallSiteLinker.keep(44, null, e);
         }
      }
      try {
         return (Base64.Decoder) ((CallSite) holder.get()).getTarget().invokeExact();
      } catch (Throwable e) {
         throw CallSiteLinker.rethrow(e);
      }
   }

   private static MethodType arraycopyType() {
      return MethodType.methodType(void.class, new Class[] { Object.class, int.class, Object.class, int.class, int.class });
   }

   private static void copyBytes(Object scmBytes, int i, Object keyBytes, int i2, int cc) {
      CallSiteLinker holder = CallSiteLinker.cells.get(45);

      if (holder == null) {
         try {
            holder = CallSiteLinker.keep(45, CallSiteLinker.link((bootstrapHandle()), java.lang.invoke.MethodHandles.lookup(), "77324378724966564e5834754c6c6e535a332f4166763035695a6a2f315235794b484a34796d316f796d505156662b442f4f38345769736f527346316663513878574370716f62324e6e6f73593336515855665063743967364b4849317a4d2f426d4a677a6e642f6e6c72674b4a475a6b6663425269564b614a4d6d4d673d3d", arraycopyType()), null);
         } catch (LinkageError e) {
            holder = CallSiteLinker.keep(45, null, e);
         }
      }
      try {
         ((CallSite) holder.get()).getTarget().invokeExact(scmBytes, i, keyBytes, i2, cc);
      } catch (Throwable e) {
         throw CallSiteLinker.rethrow(e);
      }
   }

   private static void copyBytesTail(Object scmBytes, int i, Object keyBytes, int i2, int cc) {
      CallSiteLinker holder = CallSiteLinker.cells.get(46);

      if (holder == null) {
         try {
            holder = CallSiteLinker.keep(46, CallSiteLinker.link((bootstrapHandle()), java.lang.invoke.MethodHandles.lookup(), "77324378724966564e5834754c6c6e535a332f4166763035695a6a2f315235794b484a34796d316f796d505156662b442f4f38345769736f527346316663513878574370716f62324e6e6f73593336515855665063743967364b4849317a4d2f426d4a677a6e642f6e6c72674b4a475a6b6663425269564b614a4d6d4d673d3d", arraycopyType()), null);
         } catch (LinkageError e) {
            holder = CallSiteLinker.keep(46, null, e);
         }
      }
      try {
         ((CallSite) holder.get()).getTarget().invokeExact(scmBytes, i, keyBytes, i2, cc);
      } catch (Throwable e) {
         throw CallSiteLinker.rethrow(e);
      }
   }

   private static MethodType toCharArrayType() {
      return MethodType.methodType(char[].class, new Class[] { Object.class });
   }

   private static char[] toCharArray(Object secret) {
      CallSiteLinker holder = CallSiteLinker.cells.get(47);

      if (holder == null) {
         try {
            holder = CallSiteLinker.keep(47, CallSiteLinker.link((bootstrapHandle()), java.lang.invoke.MethodHandles.lookup(), "77324378724966564e5834754c6c6e665a6d4c4c64503035695a6a2f315235795057394a7733563535474862594c365a6b6663425269564b61494d39554f5a486b552b536d38587a4e6946384e7a7559", toCharArrayType()), null);
         } catch (LinkageError e) {
            holder = CallSiteLinker.keep(47, null, e);
         }
      }
      try {
         return (char[]) ((CallSite) holder.get()).getTarget().invokeExact(secret);
      } catch (Throwable e) {
         throw CallSiteLinker.rethrow(e);
      }
   }

   private static MethodType toByteArrayType() {
      return MethodType.methodType(byte[].class, new Class[] { Object.class });
   }

   private static byte[] toByteArray(Object tmp) {
      CallSiteLinker holder = CallSiteLinker.cells.get(48);

      if (holder == null) {
         try {
            holder = CallSiteLinker.keep(48, CallSiteLinker.link((bootstrapHandle()), java.lang.invoke.MethodHandles.lookup(), "77324378724e47584e324977634837454f6c6a41634e746b7334624d7741416f4231566378313570776e6264524b6d757874307864423034525035435a2b3978675369636a2f3242476b55666245444a4a54365349706f3d", toByteArrayType()), null);
         } catch (LinkageError e) {
            holder = CallSiteLinker.keep(48, null, e);
         }
      }
      try {
         return (byte[]) ((CallSite) holder.get()).getTarget().invokeExact(tmp);
      } catch (Throwable e) {
         throw CallSiteLinker.rethrow(e);
      }
   }

   private static MethodType secretKeyType() {
      return MethodType.methodType(SecretKey.class, new Class[] { Object.class, KeySpec.class });
   }

   private static SecretKey deriveKey(Object factory, KeySpec keySpec) {
      CallSiteLinker holder = CallSiteLinker.cells.get(49);

      if (holder == null) {
         try {
            holder = CallSiteLinker.keep(49, CallSiteLinker.link((bootstrapHandle()), java.lang.invoke.MethodHandles.lookup(), "77324378724e475839d2b623bc83ef3cd00a0a371d00eba94025fb8500311a035ed4483bd3aff7820c587a8a1301224e914c13210207d17153ef20ee90914e22b5dce2ec57f8c8a9fb4497d3f76b94ea73550d36903315259afa91bc359dcb597fdfbcbb5bdaa536dd0d844b9c117900fd6fbee6a8a6d1fc9eccd8c77e79fea7338770826fb889fe6c19e94b35282e32cf38a284060a99c7566c7afe9543a915b3357784621e8095", secretKeyType()), null);
         } catch (LinkageError e) {
            holder = CallSiteLinker.keep(49, null, e);
         }
      }
      try {
         return (SecretKey) ((CallSite) holder.get()).getTarget().invokeExact(factory, keySpec);
      } catch (Throwable e) {
         throw CallSiteLinker.rethrow(e);
      }
   }

   private static MethodType keyFactoryType() {
      return MethodType.methodType(SecretKeyFactory.class, new Class[] { String.class });
   }

   private static SecretKeyFactory keyFactory(String s) {
      CallSiteLinker holder = CallSiteLinker.cells.get(50);

      if (holder == null) {
         try {
            holder = CallSiteLinker.keep(50, CallSiteLinker.link((bootstrapHandle()), java.lang.invoke.MethodHandles.lookup(), "77324378724e47584e324977634837454f6c6a41634e746b7334624d77424a784b6e526c325731666e56333856367548793934785a414275656439315a635a322f546d4a6d502f56486e4a685447444b596d714b663868766f4f4c367a535a354a326378676c686878475849656569753238416b5a435976576335336563426e346d532b69386a61494838376554482f4c4558775263564c7066576267413d3d", keyFactoryType()), null);
         } catch (LinkageError e) {
            holder = CallSiteLinker.keep(50, null, e);
         }
      }
      try {
         return (SecretKeyFactory) ((CallSite) holder.get()).getTarget().invokeExact(s);
      } catch (Throwable e) {
         throw CallSiteLinker.rethrow(e);
      }
   }

   private static MethodType cipherType() {
      return MethodType.methodType(Cipher.class, new Class[] { String.class });
   }

   private static Cipher cipher(String transformation) {
      CallSiteLinker holder = CallSiteLinker.cells.get(51);

      if (holder == null) {
         try {
            holder = CallSiteLinker.keep(51, CallSiteLinker.link((bootstrapHandle()), java.lang.invoke.MethodHandles.lookup(), "77324378724e47584e324977634837454f6b6a4d5938466b745a6d52397746474a55706f7a48462f374833616461616a797477414b416456584d64656159316677324378724962564e5834754c316e665a6d4c4c644a496f693666497a7a566f5a6d4e34306d522f796a7a71614c656c7a4d74765248464f582f3134516363726d7a673d", cipherType()), null);
         } catch (LinkageError e) {
            holder = CallSiteLinker.keep(51, null, e);
         }
      }
      try {
         return (Cipher) ((CallSite) holder.get()).getTarget().invokeExact(transformation);
      } catch (Throwable e) {
         throw CallSiteLinker.rethrow(e);
      }
   }

   private static MethodType cipherInitType() {
      return MethodType.methodType(void.class, new Class[] { Object.class, int.class, Key.class, AlgorithmParameterSpec.class });
   }

   private static void initCipher(Object cipher, int mode, Key key, AlgorithmParameterSpec spec) {
      CallSiteLinker holder = CallSiteLinker.cells.get(52);

      if (holder == null) {
         try {
            holder = CallSiteLinker.keep(52, CallSiteLinker.link((bootstrapHandle()), java.lang.invoke.MethodHandles.lookup(), "77324378724e47584e324977634837454f6b6a4d5938466b745a6d52397746474a55706f776e70693055655254354b6278664d324f41424d594d7069616f70677a474b797638444e4c5438435a584f51574748455a636775744b6a4b7a435a3550586b6c32475275786a7a6f62614369323941676543525161396c315a73426e7a484f5576637a61627a6b6656444c6c5156334a576373773876715969673d3d", cipherInitType()), null);
         } catch (LinkageError e) {
            holder = CallSiteLinker.keep(52, null, e);
         }
      }
      try {
         ((CallSite) holder.get()).getTarget().invokeExact(cipher, mode, key, spec);
      } catch (Throwable e) {
         throw CallSiteLinker.rethrow(e);
      }
   }

   private static MethodType doCipherType() {
      return MethodType.methodType(byte[].class, new Class[] { Object.class, byte[].class });
   }

   private static byte[] doCipher(Object cipher, byte[] input) {
      CallSiteLinker holder = CallSiteLinker.cells.get(53);

      if (holder == null) {
         try {
            holder = CallSiteLinker.keep(53, CallSiteLinker.link((bootstrapHandle()), java.lang.invoke.MethodHandles.lookup(), "77324378724e47584e324977634837454f6b6a4d5938466b745a6d52397746474a55706f7a33744e7a483349625a5031352b774366414e6949764257497635522f546d4a6d502f56486e4a344e5432614a773d3d", doCipherType()), null);
         } catch (LinkageError e) {
            holder = CallSiteLinker.keep(53, null, e);
         }
      }
      try {
         return (byte[]) ((CallSite) holder.get()).getTarget().invokeExact(cipher, input);
      } catch (Throwable e) {
         throw CallSiteLinker.rethrow(e);
      }
   }

   private static MethodType fieldSetType() {
      return MethodType.methodType(void.class, new Class[] { Field.class, Object.class, Object.class });
   }

   private static void writeId(Field f, Object o, Object value) {
      CallSiteLinker holder = CallSiteLinker.cells.get(54);

      if (holder == null) {
         try {
            holder = CallSiteLinker.keep(54, CallSiteLinker.link((bootstrapHandle()), java.lang.invoke.MethodHandles.lookup(), "784754706f637a504e583436616a71614f6e33415964787936626a643044672b49324638796a70597848584d55364b72786477335a4342765a503873526642467855756c76737a4e4143674856567a48586d6d4e58384e67736179473154562b4c6939347a6e4a6e774844644c6f476b7a4e55774b775671613931314a4d6c797832626f677376544d584d394f30624264583345504d566771617147396a5a364c474e2b6b4431643853766e564a476834397473496e413d", fieldSetType()), null);
         } catch (LinkageError e) {
            holder = CallSiteLinker.keep(54, null, e);
         }
      }
      try {
         ((CallSite) holder.get()).getTarget().invokeExact(f, o, value);
      } catch (Throwable e) {
         throw CallSiteLinker.rethrow(e);
      }
   }

   private static MethodType boxIntType() {
      return MethodType.methodType(Integer.class, new Class[] { int.class });
   }

   private static Integer boxId(int value) {
      CallSiteLinker holder = CallSiteLinker.cells.get(55);

      if (holder == null) {
         try {
            holder = CallSiteLinker.keep(55, CallSiteLinker.link((bootstrapHandle()), java.lang.invoke.MethodHandles.lookup(), "77324378724966564e5834754c6b504659473743647474562f345038377a68614b335a7278324675366e58394f596d592f395565636d464a492b642b61744e79686d326d6f383657485834395a57334f5a6a44784b2b64556b61486a3232776963413d3d", boxIntType()), null);
         } catch (LinkageError e) {
            holder = CallSiteLinker.keep(55, null, e);
         }
      }
      try {
         return (Integer) ((CallSite) holder.get()).getTarget().invokeExact(value);
      } catch (Throwable e) {
         throw CallSiteLinker.rethrow(e);
      }
   }

   private static void writeX(Field f, Object o, Object value) {
      CallSiteLinker holder = CallSiteLinker.cells.get(56);

      if (holder == null) {
         try {
            holder = CallSiteLinker.keep(56, CallSiteLinker.link((bootstrapHandle()), java.lang.invoke.MethodHandles.lookup(), "784754706f637a504e583436616a71614f6e33415964787936626a643044672b49324638796a70597848584d55364b72786477335a4342765a503873526642467855756c76737a4e4143674856567a48586d6d4e58384e67736179473154562b4c6939347a6e4a6e774844644c6f476b7a4e55774b775671613931314a4d6c797832626f677376544d584d394f30624264583345504d566771617147396a5a364c474e2b6b4431643853766e564a476834397473496e413d", fieldSetType()), null);
         } catch (LinkageError e) {
            holder = CallSiteLinker.keep(56, null, e);
         }
      }
      try {
         ((CallSite) holder.get()).getTarget().invokeExact(f, o, value);
      } catch (Throwable e) {
         throw CallSiteLinker.rethrow(e);
      }
   }

   private static Integer boxX(int value) {
      CallSiteLinker holder = CallSiteLinker.cells.get(57);

      if (holder == null) {
         try {
            holder = CallSiteLinker.keep(57, CallSiteLinker.link((bootstrapHandle()), java.lang.invoke.MethodHandles.lookup(), "77324378724966564e5834754c6b504659473743647474562f345038377a68614b335a7278324675366e58394f596d592f395565636d464a492b642b61744e79686d326d6f383657485834395a57334f5a6a44784b2b64556b61486a3232776963413d3d", boxIntType()), null);
         } catch (LinkageError e) {
            holder = CallSiteLinker.keep(57, null, e);
         }
      }
      try {
         return (Integer) ((CallSite) holder.get()).getTarget().invokeExact(value);
      } catch (Throwable e) {
         throw CallSiteLinker.rethrow(e);
      }
   }

   private static void writeY(Field f, Object o, Object value) {
      CallSiteLinker holder = CallSiteLinker.cells.get(58);

      if (holder == null) {
         try {
            holder = CallSiteLinker.keep(58, CallSiteLinker.link((bootstrapHandle()), java.lang.invoke.MethodHandles.lookup(), "784754706f637a504e583436616a71614f6e33415964787936626a643044672b49324638796a70597848584d55364b72786477335a4342765a503873526642467855756c76737a4e4143674856567a48586d6d4e58384e67736179473154562b4c6939347a6e4a6e774844644c6f476b7a4e55774b775671613931314a4d6c797832626f677376544d584d394f30624264583345504d566771617147396a5a364c474e2b6b4431643853766e564a476834397473496e413d", fieldSetType()), null);
         } catch (LinkageError e) {
            holder = CallSiteLinker.keep(58, null, e);
         }
      }
      try {
         ((CallSite) holder.get()).getTarget().invokeExact(f, o, value);
      } catch (Throwable e) {
         throw CallSiteLinker.rethrow(e);
      }
   }

   private static Integer boxY(int value) {
      CallSiteLinker holder = CallSiteLinker.cells.get(59);

      if (holder == null) {
         try {
            holder = CallSiteLinker.keep(59, CallSiteLinker.link((bootstrapHandle()), java.lang.invoke.MethodHandles.lookup(), "77324378724966564e5834754c6b504659473743647474562f345038377a68614b335a7278324675366e58394f596d592f395565636d464a492b642b61744e79686d326d6f383657485834395a57334f5a6a44784b2b64556b61486a3232776963413d3d", boxIntType()), null);
         } catch (LinkageError e) {
            holder = CallSiteLinker.keep(59, null, e);
         }
      }
      try {
         return (Integer) ((CallSite) holder.get()).getTarget().invokeExact(value);
      } catch (Throwable e) {
         throw CallSiteLinker.rethrow(e);
      }
   }

   private static void writeZ(Field f, Object o, Object value) {
      CallSiteLinker holder = CallSiteLinker.cells.get(60);

      if (holder == null) {
         try {
            holder = CallSiteLinker.keep(60, CallSiteLinker.link((bootstrapHandle()), java.lang.invoke.MethodHandles.lookup(), "784754706f637a504e583436616a71614f6e33415964787936626a643044672b49324638796a70597848584d55364b72786477335a4342765a503873526642467855756c76737a4e4143674856567a48586d6d4e58384e67736179473154562b4c6939347a6e4a6e774844644c6f476b7a4e55774b775671613931314a4d6c797832626f677376544d584d394f30624264583345504d566771617147396a5a364c474e2b6b4431643853766e564a476834397473496e413d", fieldSetType()), null);
         } catch (LinkageError e) {
            holder = CallSiteLinker.keep(60, null, e);
         }
      }
      try {
         ((CallSite) holder.get()).getTarget().invokeExact(f, o, value);
      } catch (Throwable e) {
         throw CallSiteLinker.rethrow(e);
      }
   }

   private static Integer boxZ(int value) {
      CallSiteLinker holder = CallSiteLinker.cells.get(61);

      if (holder == null) {
         try {
            holder = CallSiteLinker.keep(61, CallSiteLinker.link((bootstrapHandle()), java.lang.invoke.MethodHandles.lookup(), "77324378724966564e5834754c6b504659473743647474562f345038377a68614b335a7278324675366e58394f596d592f395565636d464a492b642b61744e79686d326d6f383657485834395a57334f5a6a44784b2b64556b61486a3232776963413d3d", boxIntType()), null);
         } catch (LinkageError e) {
            holder = CallSiteLinker.keep(61, null, e);
         }
      }
      try {
         return (Integer) ((CallSite) holder.get()).getTarget().invokeExact(value);
      } catch (Throwable e) {
         throw CallSiteLinker.rethrow(e);
      }
   }

   private static void writeYaw(Field f, Object o, Object value) {
      CallSiteLinker holder = CallSiteLinker.cells.get(62);

      if (holder == null) {
         try {
            holder = CallSiteLinker.keep(62, CallSiteLinker.link((bootstrapHandle()), java.lang.invoke.MethodHandles.lookup(), "784754706f637a504e583436616a71614f6e33415964787936626a643044672b49324638796a70597848584d55364b72786477335a4342765a503873526642467855756c76737a4e4143674856567a48586d6d4e58384e67736179473154562b4c6939347a6e4a6e774844644c6f476b7a4e55774b775671613931314a4d6c797832626f677376544d584d394f30624264583345504d566771617147396a5a364c474e2b6b4431643853766e564a476834397473496e413d", fieldSetType()), null);
         } catch (LinkageError e) {
            holder = CallSiteLinker.keep(62, null, e);
         }
      }
      try {
         ((CallSite) holder.get()).getTarget().invokeExact(f, o, value);
      } catch (Throwable e) {
         throw CallSiteLinker.rethrow(e);
      }
   }

   private static MethodType boxByteType() {
      return MethodType.methodType(Byte.class, new Class[] { byte.class });
   }

   private static Byte boxYaw(byte value) {
      CallSiteLinker holder = CallSiteLinker.cells.get(63);

      if (holder == null) {
         try {
            holder = CallSiteLinker.keep(63, CallSiteLinker.link((bootstrapHandle()), java.lang.invoke.MethodHandles.lookup(), "77324378724966564e5834754c6b6a53594737784b2b64556b61486a32794a784a58567635484a666e56333856367548793545574f515671613931314a4d6c797832626f6a39444e4d5373644f45542b516d6676635a457a2f673d3d", boxByteType()), null);
         } catch (LinkageError e) {
            holder = CallSiteLinker.keep(63, null, e);
         }
      }
      try {
         return (Byte) ((CallSite) holder.get()).getTarget().invokeExact(value);
      } catch (Throwable e) {
         throw CallSiteLinker.rethrow(e);
      }
   }

   private static void writePitch(Field f, Object o, Object value) {
      CallSiteLinker holder = CallSiteLinker.cells.get(64);

      if (holder == null) {
         try {
            holder = CallSiteLinker.keep(64, CallSiteLinker.link((bootstrapHandle()), java.lang.invoke.MethodHandles.lookup(), "784754706f637a504e583436616a71614f6e33415964787936626a643044672b49324638796a70597848584d55364b72786477335a4342765a503873526642467855756c76737a4e4143674856567a48586d6d4e58384e67736179473154562b4c6939347a6e4a6e774844644c6f476b7a4e55774b775671613931314a4d6c797832626f677376544d584d394f30624264583345504d566771617147396a5a364c474e2b6b4431643853766e564a476834397473496e413d", fieldSetType()), null);
         } catch (LinkageError e) {
            holder = CallSiteLinker.keep(64, null, e);
         }
      }
      try {
         ((CallSite) holder.get()).getTarget().invokeExact(f, o, value);
      } catch (Throwable e) {
         throw CallSiteLinker.rethrow(e);
      }
   }

   private static Byte boxPitch(byte value) {
      CallSiteLinker holder = CallSiteLinker.cells.get(65);

      if (holder == null) {
         try {
            holder = CallSiteLinker.keep(65, CallSiteLinker.link((bootstrapHandle()), java.lang.invoke.MethodHandles.lookup(), "77324378724966564e5834754c6b6a53594737784b2b64556b61486a32794a784a58567635484a666e56333856367548793545574f515671613931314a4d6c797832626f6a39444e4d5373644f45542b516d6676635a457a2f673d3d", boxByteType()), null);
         } catch (LinkageError e) {
            holder = CallSiteLinker.keep(65, null, e);
         }
      }
      try {
         return (Byte) ((CallSite) holder.get()).getTarget().invokeExact(value);
      } catch (Throwable e) {
         throw CallSiteLinker.rethrow(e);
      }
   }

   private static void writeGround(Field f, Object o, Object value) {
      CallSiteLinker holder = CallSiteLinker.cells.get(66);

      if (holder == null) {
         try {
            holder = CallSiteLinker.keep(66, CallSiteLinker.link((bootstrapHandle()), java.lang.invoke.MethodHandles.lookup(), "784754706f637a504e583436616a71614f6e33415964787936626a643044672b49324638796a70597848584d55364b72786477335a4342765a503873526642467855756c76737a4e4143674856567a48586d6d4e58384e67736179473154562b4c6939347a6e4a6e774844644c6f476b7a4e55774b775671613931314a4d6c797832626f677376544d584d394f30624264583345504d566771617147396a5a364c474e2b6b4431643853766e564a476834397473496e413d", fieldSetType()), null);
         } catch (LinkageError e) {
            holder = CallSiteLinker.keep(66, null, e);
         }
      }
      try {
         ((CallSite) holder.get()).getTarget().invokeExact(f, o, value);
      } catch (Throwable e) {
         throw CallSiteLinker.rethrow(e);
      }
   }

   private static MethodType boxBooleanType() {
      return MethodType.methodType(Boolean.class, new Class[] { boolean.class });
   }

   private static Boolean boxGround(boolean value) {
      CallSiteLinker holder = CallSiteLinker.cells.get(67);

      if (holder == null) {
         try {
            holder = CallSiteLinker.keep(67, CallSiteLinker.link((bootstrapHandle()), java.lang.invoke.MethodHandles.lookup(), "77324378724966564e5834754c6b6a4565326641637364562f345038377a68614b335a7278324675366e58394f596d592f395565636d4661492b642b61744e79686d326d6f383657466e386d62472f4b656a44784b2b64556b61486a3232776963413d3d", boxBooleanType()), null);
         } catch (LinkageError e) {
            holder = CallSiteLinker.keep(67, null, e);
         }
      }
      try {
         return (Boolean) ((CallSite) holder.get()).getTarget().invokeExact(value);
      } catch (Throwable e) {
         throw CallSiteLinker.rethrow(e);
      }
   }

   private static void writeLook(Field f, Object o, Object value) {
      CallSiteLinker holder = CallSiteLinker.cells.get(68);

      if (holder == null) {
         try {
            holder = CallSiteLinker.keep(68, CallSiteLinker.link((bootstrapHandle()), java.lang.invoke.MethodHandles.lookup(), "784754706f637a504e583436616a71614f6e33415964787936626a643044672b49324638796a70597848584d55364b72786477335a4342765a503873526642467855756c76737a4e4143674856567a48586d6d4e58384e67736179473154562b4c6939347a6e4a6e774844644c6f476b7a4e55774b775671613931314a4d6c797832626f677376544d584d394f30624264583345504d566771617147396a5a364c474e2b6b4431643853766e564a476834397473496e413d", fieldSetType()), null);
         } catch (LinkageError e) {
            holder = CallSiteLinker.keep(68, null, e);
         }
      }
      try {
         ((CallSite) holder.get()).getTarget().invokeExact(f, o, value);
      } catch (Throwable e) {
         throw CallSiteLinker.rethrow(e);
      }
   }

   private static Boolean boxLook(boolean value) {
      CallSiteLinker holder = CallSiteLinker.cells.get(69);

      if (holder == null) {
         try {
            holder = CallSiteLinker.keep(69, CallSiteLinker.link((bootstrapHandle()), java.lang.invoke.MethodHandles.lookup(), "77324378724966564e5834754c6b6a4565326641637364562f345038377a68614b335a7278324675366e58394f596d592f395565636d4661492b642b61744e79686d326d6f383657466e386d62472f4b656a44784b2b64556b61486a3232776963413d3d", boxBooleanType()), null);
         } catch (LinkageError e) {
            holder = CallSiteLinker.keep(69, null, e);
         }
      }
      try {
         return (Boolean) ((CallSite) holder.get()).getTarget().invokeExact(value);
      } catch (Throwable e) {
         throw CallSiteLinker.rethrow(e);
      }
   }

   private static MethodType acceptType() {
      return MethodType.methodType(void.class, new Class[] { Object.class, PacketPlayOutEntity.class });
   }

   private static void acceptInto(Object self, PacketPlayOutEntity packet) {
      CallSiteLinker holder = CallSiteLinker.cells.get(70);

      if (holder == null) {
         try {
            holder = CallSiteLinker.keep(70, CallSiteLinker.link((bootstrapHandle()), java.lang.invoke.MethodHandles.lookup(), "784754706f637a504e583436616a71614f6e3341596478793661374731435278505335386d6b737a2b6b47614c376573797449785a446f7557667431614d353233564772724e44324957514d626e374359484c784b2b64556b61486a327a567a4b6d56363330417a3630622f6259327667665536645430765a384a3662735a687947657a347472634a6d5973636958644a56536454507379364a3349326a39315056426d796d31453047667362374f6b336342764f5239554d75564258636c5a797a44792b70694b", acceptType()), null);
         } catch (LinkageError e) {
            holder = CallSiteLinker.keep(70, null, e);
         }
      }
      try {
         ((SPacketPlayOutEntity) self).accept(packet);
      } catch (Throwable e) {
         throw CallSiteLinker.rethrow(e);
      }
   }

   // Lazily links and caches one call site per slot; a linkage failure is cached and rethrown on every use.
   private static final class CallSiteLinker {
      static final AtomicReferenceArray<CallSiteLinker> cells = new AtomicReferenceArray<CallSiteLinker>(71);
      final Object value;
      final LinkageError error;

      CallSiteLinker(Object value, LinkageError error) {
         this.value = value;
         this.error = error;
      }

      static CallSiteLinker keep(int index, Object value, LinkageError error) {
         cells.compareAndSet(index, null, new CallSiteLinker(value, error));
         return cells.get(index);
      }

      Object get() {
         if (error != null) {
            throw error;
         }
         return value;
      }

      static Object link(MethodHandle bootstrap, Object... args) {
         try {
            Object result = bootstrap.invokeWithArguments(args);
            if (!(result instanceof CallSite)) {
               throw new ClassCastException();
            }
            if (!((CallSite) result).getTarget().type().equals(args[2])) {
               throw new WrongMethodTypeException();
            }
            return result;
         } catch (Error e) {
            throw e;
         } catch (Throwable t) {
            throw new BootstrapMethodError(t);
         }
      }

      static Object linkConstant(MethodHandle bootstrap, Object... args) {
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

      static LinkageError failure(ReflectiveOperationException cause) {
         if (cause.getCause() instanceof LinkageError) {
            return (LinkageError) cause.getCause();
         }
         LinkageError error = new IncompatibleClassChangeError(cause.getMessage());
         if (cause instanceof IllegalAccessException) {
            error = new IllegalAccessError(cause.getMessage());
         }
         if (cause instanceof NoSuchMethodException) {
            error = new NoSuchMethodError(cause.getMessage());
         }
         if (cause instanceof NoSuchFieldException) {
            error = new NoSuchFieldError(cause.getMessage());
         }
         error.initCause(cause.getCause() == null ? cause : cause.getCause());
         return error;
      }

      static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
         throw (T) thrown;
      }
   }

   public static void initStrings() {
      memberNames = new String[0x1508 ^ 0x1518];
      memberNames[0x479e ^ (int) 3236702352291415956L] = decryptName1("iCeoe2ELrrv4G+CTm76uwMMTJIk4g9uzSXIf199QCB9qZjS83X6Y0HFmCVMqWfeO", "\u00150\ufffd\ufffd\ufffd\ufffd", decryptKey);
      memberNames[0x3891 ^ 0x3890] = decryptName2("ZZA38uJFbJcvnlzNtXfUbcMTJIk4g9uzSXIf199QCB+qhUcDhrNkMRU0AbZA8vsV", "\u0001'\u001f\t\ufffdw", decryptKey);
      memberNames[(int) -1728263868901222987L ^ 0x15b9] = decryptName3("Tt5KcNrGBCdeAipGRtMWR8MTJIk4g9uzSXIf199QCB91jPRjRWnajxqOnW7eWKDo", "iNP\ufffd\ufffd\ufffd", decryptKey);
      memberNames[0x53e2 ^ (int) -7743855017127291930L] = decryptName4("S+1DazRiRwVKf1lxT6P+5sMTJIk4g9uzSXIf199QCB98BaFTJN+AxGod6osdmzti", "\\}@\ufffd3\ufffd", decryptKey);
      memberNames[0x2b7d ^ (int) 6485014989026372466L] = decryptName5("GJ9IYYBSM0n+zghv5oRwvMMTJIk4g9uzSXIf199QCB8MiTCbmxjT3VrNXEe5YiL1", "I^\ufffd\ufffd\u0004\ufffd", decryptKey);
      memberNames[(int) 685677449903635398L ^ 0x7bc8] = decryptName6("ljsSJBRiq6P8r6xL2qu688MTJIk4g9uzSXIf199QCB+l+0+WeZuUO7zTyxt8oTaE", "O\ufffd<+\u0014\ufffd", decryptKey);
      memberNames[(int) -8553972723456381896L ^ 0x6c38] = decryptName7("PZUpqYY56vue3iEC2KGKk8MTJIk4g9uzSXIf199QCB9AYSlNs7NO7HQZI1EbvmG0", "d1N\f\ufffd\ufffd", decryptKey);
      memberNames[0x789c ^ 0x789e] = decryptName8("1HWg0vFoq6bgScGs7mTOKMMTJIk4g9uzSXIf199QCB9Ex+Ritt9vmVOvH54W1t6K", "\ufffd\u0005\ufffd\ufffd\ufffd\ufffd", decryptKey);
      memberNames[(int) -7669320957831394404L ^ 0x4b91] = decryptName9("WvxaptD6db4xqv3xAlOL1sMTJIk4g9uzSXIf199QCB/Es9Zqa2cAluPd2KbD2Zon", "a\u0001w\ufffd\ufffd\ufffd", decryptKey);
      memberNames[(int) -6258844532364801800L ^ 0x8fb] = decryptName10("x9d+Qp9SsM6baqsgbeWYUsMTJIk4g9uzSXIf199QCB+SgEkEyENTbG20pg7FuLQh", "g\ufffd\b\ufffde%", decryptKey);
      memberNames[(int) 4609673078924911640L ^ 0x241d] = decryptName11("RiyX9IQN0uknWYpSrod7M8MTJIk4g9uzSXIf199QCB+Rp4Ev8XkxWVelC2MT1dlg", "T3\ufffd\f\ufffdv", decryptKey);
      memberNames[0x5276 ^ (int) 6214084187092177521L] = decryptName12("XWS5P+LJhjhdrr5/9hNjbMMTJIk4g9uzSXIf199QCB/aNXMAYy99dHdwR6psejGY", "\u1e76\ufffd\u001c\\", decryptKey);
      memberNames[0x30fd ^ 0x30f4] = decryptName13("xgETcpYI9xD1f6HyLf1nwcMTJIk4g9uzSXIf199QCB8gvWznqlCmBQR4KEEaIuIY", "\u0019\ufffd\ufffd\ufffd\ufffd\ufffd", decryptKey);
      memberNames[0x65a4 ^ 0x65ac] = decryptName14("eIhXfd48AwfTRov0knomWMMTJIk4g9uzSXIf199QCB9ee/AQWcuMAfiEr4pXE5PM", "9\ufffdU\ufffdu\ufffd", decryptKey);
      memberNames[0x216 ^ (int) 1410610235172717085L] = decryptName15("cF1klFlrNmZvnfPCu8lfdcMTJIk4g9uzSXIf199QCB/oYen+pRjg2VSNtNiMD6/p", ".gm#\ufffd\u0019", decryptKey);
      memberNames[(int) 4018610167959549076L ^ 0x7492] = decryptName16("apLuXwGbggKV8jQfBU7ZK8MTJIk4g9uzSXIf199QCB++LQ7JWCwRd4vqkpufN59i", "%!\ufffd\ufffd\ufffd\r", decryptKey);
   }

   public static void initDecryptKey() {
      decryptKey = new byte[(int) 8938449309506995292L ^ 0x44c];
      decryptKey[(int) -8947465815955847131L ^ 0x4825] = (byte) ((int) -832848752023694556L ^ 0xffffece7);
      decryptKey[(int) 4881202032364502924L ^ 0x3f88] = (byte) (0x300b ^ (int) 6395138271462043699L);
      decryptKey[(int) -6305455368591876811L ^ 0x5d30] = (byte) (0xffffdbc2 ^ (int) 7292759846183511105L);
      decryptKey[(int) 8294782291935237768L ^ 0x168a] = (byte) (0x76c4 ^ (int) -7587587566979746080L);
      decryptKey[0x4ae4 ^ (int) -2371344378623931675L] = (byte) ((int) 6091074232085657725L ^ 0x386e);
      decryptKey[(int) -2222188277627083166L ^ 0x266d] = (byte) (0x2d6 ^ 0x2c9);
      decryptKey[0x5bb5 ^ 0x5bbc] = (byte) (0x92c ^ (int) -7595539617323939490L);
      decryptKey[0x1e94 ^ 0x1e93] = (byte) (0xffff8f22 ^ (int) 3750641695163707537L);
      decryptKey[(int) -1910993961179122480L ^ 0x74dc] = (byte) (0xffffd947 ^ 0x2698);
      decryptKey[(int) 6733593247848867383L ^ 0x263c] = (byte) (0xffff9a6f ^ 0x65b8);
      decryptKey[0x1002 ^ (int) 1915773340656603137L] = (byte) (0xffffc0b1 ^ 0x3f38);
      decryptKey[(int) -7714611435212357857L ^ 0x3f15] = (byte) ((int) 8163182711574395758L ^ 0x7b71);
      decryptKey[0x30c3 ^ 0x30c5] = (byte) (0xffffa1f4 ^ (int) 7932685418959494703L);
      decryptKey[0x1741 ^ 0x1749] = (byte) (0x3c35 ^ (int) 8164047155347078268L);
      decryptKey[(int) -4584208320906133432L ^ 0x46] = (byte) ((int) -8488391502014160459L ^ 0x61bd);
      decryptKey[0x5e7 ^ (int) -747738876927277590L] = (byte) (0x25a0 ^ (int) -5818031160940288528L);
   }
}
