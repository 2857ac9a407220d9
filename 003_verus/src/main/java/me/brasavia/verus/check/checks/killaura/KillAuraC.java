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

import me.brasavia.verus.check.Check;
import me.brasavia.verus.check.annotation.CheckInfo;
import me.brasavia.verus.check.type.CheckType;
import me.brasavia.verus.check.version.CheckVersion;
import me.brasavia.verus.compat.api.PacketHandler;
import me.brasavia.verus.compat.packets.VPacketPlayInFlying;

@CheckInfo(
   type = CheckType.KILL_AURA,
   subType = "C",
   friendlyName = "Aimbot",
   version = CheckVersion.RELEASE,
   minViolations = -1.0,
   maxViolations = 5
)
public class KillAuraC extends Check implements PacketHandler {
   private Float lastYaw = null;
   private Float yawSpeed = boxFloat(360.0F);
   public static final boolean ENABLED = true;

   @Override
   public void handle(VPacketPlayInFlying packet) {
      if (isFlyingPacket(packet)) {
         if (this.lastYaw != null && !isExempt(this.playerData)) {
            float yawDelta = absoluteValue(unboxFloat(this.lastYaw) - packetYaw(packet));
            if (unboxYawSpeed(this.yawSpeed) < 45.0F) {
               if (yawDelta > 345.0F && yawDelta < 375.0F) {
                  float offset = absolute(wrapDelta(360.0F - (yawDelta + absDelta(180.0F - absMod(packetYaw180(packet) % 180.0F - lastYaw180(this.lastYaw) % 180.0F)))));
                  if (offset == 0.0) {
                     String message = strings[0x6f01 ^ (int) -1054568729213374717L];
                     Object[] args = new Object[0x2f8f ^ 0x2f8e];
                     args[(int) 2848450902304493048L ^ 0xdf8] = boxDelta(yawDelta);
                     fail(this, formatMessage(message, args), 1.0, (0x4303 ^ 0x4302) != 0);
                  }
               } else if (yawDelta > 172.5 && yawDelta < 187.5) {
                  float offset = absolute180(wrapDelta90(180.0F - (yawDelta + absDelta90(90.0F - absMod90(packetYaw90(packet) % 90.0F - lastYaw90(this.lastYaw) % 90.0F)))));
                  if (offset == 0.0) {
                     String message = strings[0x3da6 ^ 0x3da5];
                     Object[] args = new Object[(int) 7065903216956805601L ^ 0x11e0];
                     args[0x2b55 ^ 0x2b55] = boxDeltaSmall(yawDelta);
                     failSmall(this, formatMessage2(message, args), 0.75, (0x5188 ^ 0x5189) != 0);
                  }
               }

               adjustYawSpeed(this, 0.005);
            }

            // smoothed yaw speed: (speed * 3 + delta) / 4
            this.yawSpeed = boxYawSpeed1(unboxYawSpeedX(this.yawSpeed) * 3.0F);
            this.yawSpeed = boxYawSpeed2(unboxYawSpeedY(this.yawSpeed) + yawDelta);
            this.yawSpeed = boxYawSpeed3(unboxYawSpeedZ(this.yawSpeed) / 4.0F);
         }

         this.lastYaw = boxLastYaw(packetYawSource(packet));
      }
   }

   public static String[] strings;
   public static byte[] bytes;

   static {
      try {
         linkStrings();
         linkBytes();
      } catch (LinkageError | RuntimeException hidden) {
         // the hidden strings can't be decoded here: the table stays unfilled
      }
   }

   public static void initStrings() {
      strings = new String[0x48ad ^ (int) 601675981312247977L];
      strings[0x648 ^ 0x649] = decryptFirst("COTDvv0/sbrV2DfKqWWOaAZWzXHatjLDKB/Pkj4eyqtfR+AWKnonzmmqRWAHsDq9",
            "{\ufffd\ufffd\ufffd\ufffd#", bytes);
      strings[0x6ac4 ^ 0x6ac6] = decryptSecond("OaP18OHuGe4mQwb24SNhBAZWzXHatjLDKB/Pkj4eyqv+hEYG/fmIhYqqm0ZMx2IY",
            "_\u000e\n\ufffd`\u0002", bytes);
      strings[(int) 7012000015887399523L ^ 0x7a60] = decryptThird("IzV2ucHXFe7lb9IlKxEBGgZWzXHatjLDKB/Pkj4eyqtpcpIN6hPOnCbH7XyUy7BX",
            "\ufffd\u028f2O\ufffd", bytes);
      strings[0x17c4 ^ (int) -2192310904568145980L] = decryptFourth("ajplY/lVpkkGtI4qV3UNaQZWzXHatjLDKB/Pkj4eyqtZtYubuUVksuBD5jnuzq8H",
            "\ufffd|\ufffdH\ufffd\ufffd", bytes);
   }

   // AES/CBC decryption with a PBKDF2-derived key
   public static String decrypt(String data, String password, byte[] iv) throws UnsupportedEncodingException {
      byte[] raw = decodeBytes(base64Decoder(), data);
      // placeholder salt
      byte[] salt = new byte[0x5cc7 ^ (int) -8598414803062465321L];
      byte[] body = new byte[raw.length - ((int) -4030156792397798181L ^ 0x64fb)];
      copyHead(raw, 0x10dc ^ (int) -8603800318389514020L, salt, 0x4b9a ^ (int) 7785249722947619738L,
            (int) 477419051270818903L ^ 0x4c47);
      copyTail(raw, 0x4f6c ^ 0x4f4c, body, 0x69d5 ^ 0x69d5, raw.length - (0x6d81 ^ 0x6da1));
      PBEKeySpec spec = new PBEKeySpec(passwordChars(password), salt, 0x4c5f ^ 0x4cff, 0x309b ^ 0x319b);
      byte[] keyBytes = encodedKey(generateSecret(keyFactory("PBKDF2WithHmacSHA1"), spec));
      SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "AES");
      Cipher cipher = cipher("AES/CBC/PKCS5Padding");
      initCipher(cipher, 0x310f ^ (int) 9182440083695874317L, keySpec, new IvParameterSpec(iv));
      byte[] plain = doFinal(cipher, body);
      return new String(plain, "UTF-8");
   }

   public static void initBytes() {
      bytes = new byte[(int) 2462941239180291363L ^ 0x6d33];
      bytes[(int) -647597801705821477L ^ 0x2ad9] = (byte) (0xffffdc3a ^ (int) -2117266817905843209L);
      bytes[0x5dca ^ (int) -6607005271552139830L] = (byte) ((int) -5905042456713342651L ^ 0x5143);
      bytes[0x858 ^ 0x854] = (byte) (0x27b8 ^ 0x2786);
      bytes[(int) 7613494122514487561L ^ 0x190e] = (byte) (0xffffae46 ^ (int) -68791546287206011L);
      bytes[(int) -7856834625769805537L ^ 0x691c] = (byte) (0x6a76 ^ (int) -3372827771620267513L);
      bytes[0x5dab ^ 0x5daa] = (byte) (0x7d18 ^ 0x7d4e);
      bytes[0x3394 ^ (int) 8636823123632599952L] = (byte) (0xffff8fae ^ 0x7074);
      bytes[0x319 ^ 0x31f] = (byte) ((int) -1313115985087015259L ^ 0x5697);
      bytes[(int) -6254366492087807062L ^ 0x13a1] = (byte) (0xffffa47b ^ 0x5be9);
      bytes[0x7608 ^ 0x7606] = (byte) (0xffffe5e6 ^ 0x1a2c);
      bytes[(int) -5146151525403300103L ^ 0x6ef3] = (byte) (0xffff941a ^ (int) -121356723310007339L);
      bytes[0x7a60 ^ 0x7a6f] = (byte) ((int) 9105692441205277423L ^ 0xfffffd44);
      bytes[0x6f66 ^ 0x6f6e] = (byte) (0x1650 ^ 0x1678);
      bytes[0x50ee ^ 0x50e7] = (byte) ((int) -1491118241790024234L ^ 0x25c9);
      bytes[(int) 9038927582610872089L ^ 0x5714] = (byte) (0x704e ^ (int) -2635668099222704048L);
      bytes[0x515 ^ (int) 2309654530695890192L] = (byte) (0xffff95a8 ^ (int) 3274910441486182942L);
   }

   public static Object findHandle(Object kind, Object lookup, Object owner, Object name, Object type, Object caller)
         throws IllegalAccessException, NoSuchMethodException {
      return ((Integer) kind).intValue() == ((int) -7090481304747082806L ^ 0x7b15)
            ? ((MethodHandles.Lookup) lookup).findStatic((Class) owner, (String) name, (MethodType) type)
            : ((Integer) kind).intValue() == (0x58ec ^ 0x11c1)
            ? ((MethodHandles.Lookup) lookup).findVirtual((Class) owner, (String) name, (MethodType) type)
            : ((MethodHandles.Lookup) lookup).findSpecial((Class) owner, (String) name, (MethodType) type, (Class) caller);
   }

   public static Object constantSite(Object target) {
      return new ConstantCallSite((MethodHandle) target);
   }

   public static Object resolveHandle(Object[] parts) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      try {
         return ((MethodHandle) findHandle(Integer.parseInt((String) parts[0x6af0 ^ (int) -7215975975643747597L]),
               parts[0x3cca ^ (int) -744654394624033586L],
               Class.forName((String) parts[(int) -6792844336036836165L ^ 0xcbb]), parts[0x6828 ^ 0x6829],
               MethodType.fromMethodDescriptorString((String) parts[0x203b ^ (int) 904416191508914233L],
                     Class.forName(parts[(int) 658264739532525028L ^ 0x4de0].toString()).getClassLoader()),
               Class.forName(parts[0x1954 ^ (int) 682943136284023120L].toString())))
               .asType((MethodType) parts[0x5775 ^ 0x5770]);
      } catch (Throwable e) {
         throw e;
      }
   }

   // Bootstrap for the call sites below: decodes the descriptor string and links a constant call site
   public static Object cer(Object lookup, Object encoded, Object type) throws ClassNotFoundException, IllegalAccessException,
         NoSuchMethodException {
      StringBuilder builder = new StringBuilder();
      for (int i = (int) 8665933583036193169L ^ 0x1991; i < ((String) encoded).length(); i += 2) {
         builder.append((char) Integer.parseInt(((String) encoded)
               .substring(i, Math.min(i + ((int) 6657271034753863568L ^ 0x4f92), ((String) encoded).length())),
               (int) -1553504024743893649L ^ 0x257f));
      }
      byte[] decoded = Base64.getDecoder().decode(builder.toString());
      byte[] plain = new byte[decoded.length];
      // placeholder key
      byte[] xorKey = new byte[(int) -2501456860918296322L ^ 0x50ee];
      for (int i = 0x3e20 ^ 0x3e20; i < decoded.length; i++) {
         byte keyByte = xorKey[i % xorKey.length];
         plain[i] = (byte) (decoded[i] ^ keyByte);
      }
      Object[] parts = new Object[0x6658 ^ 0x665e];
      System.arraycopy(new String(plain).split("pp2ZGAr9", 0x7a12 ^ 0x7a16), 0x3b57 ^ (int) -2392051012958405801L, parts,
            (int) 8636893724305016420L ^ 0x4664, 0xc07 ^ (int) 2826848526770637827L);
      parts[(int) 692200281160575938L ^ 0x6bc6] = lookup;
      parts[(int) -5818336472985498999L ^ 0xa8c] = type;
      return constantSite(resolveHandle(parts));
   }

   private static void linkStrings() {
      CallLinkage _call_ = CallLinkage.cells.get(0);
      if (_call_ == null) {
         try {
            _call_ = CallLinkage.keep(0, CallLinkage.site(KillAuraC.bootstrapHandle(), MethodHandles.lookup(), "674442626e4e7a2f626257563044424d4b5a7a75335a676d5735505237472b77794e6c6f474753422b49474750426d633250782b75736a7861524672712f37646a425946674976545335715567326b4b6435713539616f5542386d526f4671726c6f68614f6b6159737033665a673d3d", KillAuraC.voidNoArgsType()), null);
         } catch (LinkageError _fail_) {
            _call_ = CallLinkage.keep(0, null, _fail_);
         }
      }

      try {
         ((CallSite)_call_.get()).getTarget().invokeExact();
      } catch (Throwable _pass_) {
         throw CallLinkage.pass(_pass_);
      }
   }

   private static MethodHandle bootstrapHandle() {
      CallLinkage _call_ = CallLinkage.cells.get(1);
      if (_call_ == null) {
         try {
            _call_ = CallLinkage.keep(1, MethodHandles.lookup().findStatic(KillAuraC.class, "cer", KillAuraC.bootstrapType()), null);
         } catch (ReflectiveOperationException _fail_) {
            _call_ = CallLinkage.keep(1, null, CallLinkage.failure(_fail_));
         } catch (LinkageError _fail_) {
            _call_ = CallLinkage.keep(1, null, _fail_);
         }
      }

      return (MethodHandle)_call_.get();
   }

   private static MethodType bootstrapType() {
      Class[] _params_ = new Class[]{Object.class, Object.class, Object.class};
      return MethodType.methodType(Object.class, _params_);
   }

   private static MethodType voidNoArgsType() {
      Class[] _params_ = new Class[0];
      return MethodType.methodType(Void.TYPE, _params_);
   }

   private static void linkBytes() {
      CallLinkage _call_ = CallLinkage.cells.get(2);
      if (_call_ == null) {
         try {
            _call_ = CallLinkage.keep(2, CallLinkage.site(KillAuraC.bootstrapHandle(), MethodHandles.lookup(), "674442626e4e7a2f626257563044424d4b5a7a75335a676d5735505237472b77794e6c6f474753422b49474750426d633250782b75736a7861524672712f37646a425946674976545335715567326b4c6435713539616f5542386d526f4671726c6f68614f6b6159737033665a673d3d", KillAuraC.voidNoArgsType()), null);
         } catch (LinkageError _fail_) {
            _call_ = CallLinkage.keep(2, null, _fail_);
         }
      }

      try {
         ((CallSite)_call_.get()).getTarget().invokeExact();
      } catch (Throwable _pass_) {
         throw CallLinkage.pass(_pass_);
      }
   }

   private static String decryptFirst(String arg0, String arg1, byte[] arg2) {
      CallLinkage _call_ = CallLinkage.cells.get(3);
      if (_call_ == null) {
         try {
            _call_ = CallLinkage.keep(3, CallLinkage.site(KillAuraC.bootstrapHandle(), MethodHandles.lookup(), "674442626e4e7a2f626257563044424d4b5a7a75335a676d5735505237472b77794e6c6f474753422b49474750426d633250782b75736a7861524672712f37646a425946674976545335715567326b496435713539616f5542386d52785761366b4e7376455761453749432b4951655a312b34336c347a626468776f68757242696e6f6d684d766759727a6434554a555334447132597836475a485837694f496b736870453244522b392f66447a4b787937412b3664553d", KillAuraC.stringStringBytesType()), null);
         } catch (LinkageError _fail_) {
            _call_ = CallLinkage.keep(3, null, _fail_);
         }
      }

      try {
         return (String)((CallSite)_call_.get()).getTarget().invokeExact(arg0, arg1, arg2);
      } catch (Throwable _pass_) {
         throw CallLinkage.pass(_pass_);
      }
   }

   private static MethodType stringStringBytesType() {
      Class[] _params_ = new Class[]{String.class, String.class, byte[].class};
      return MethodType.methodType(String.class, _params_);
   }

   private static String decryptSecond(String arg0, String arg1, byte[] arg2) {
      CallLinkage _call_ = CallLinkage.cells.get(4);
      if (_call_ == null) {
         try {
            _call_ = CallLinkage.keep(4, CallLinkage.site(KillAuraC.bootstrapHandle(), MethodHandles.lookup(), "674442626e4e7a2f626257563044424d4b5a7a75335a676d5735505237472b77794e6c6f474753422b49474750426d633250782b75736a7861524672712f37646a425946674976545335715567326b496435713539616f5542386d52785761366b4e7376455761453749432b4951655a312b34336c347a626468776f68757242696e6f6d684d766759727a6434554a555334447132597836475a485837694f496b736870453244522b392f66447a4b787937412b3664553d", KillAuraC.stringStringBytesType()), null);
         } catch (LinkageError _fail_) {
            _call_ = CallLinkage.keep(4, null, _fail_);
         }
      }

      try {
         return (String)((CallSite)_call_.get()).getTarget().invokeExact(arg0, arg1, arg2);
      } catch (Throwable _pass_) {
         throw CallLinkage.pass(_pass_);
      }
   }

   private static String decryptThird(String arg0, String arg1, byte[] arg2) {
      CallLinkage _call_ = CallLinkage.cells.get(5);
      if (_call_ == null) {
         try {
            _call_ = CallLinkage.keep(5, CallLinkage.site(KillAuraC.bootstrapHandle(), MethodHandles.lookup(), "674442626e4e7a2f626257563044424d4b5a7a75335a676d5735505237472b77794e6c6f474753422b49474750426d633250782b75736a7861524672712f37646a425946674976545335715567326b496435713539616f5542386d52785761366b4e7376455761453749432b4951655a312b34336c347a626468776f68757242696e6f6d684d766759727a6434554a555334447132597836475a485837694f496b736870453244522b392f66447a4b787937412b3664553d", KillAuraC.stringStringBytesType()), null);
         } catch (LinkageError _fail_) {
            _call_ = CallLinkage.keep(5, null, _fail_);
         }
      }

      try {
         return (String)((CallSite)_call_.get()).getTarget().invokeExact(arg0, arg1, arg2);
      } catch (Throwable _pass_) {
         throw CallLinkage.pass(_pass_);
      }
   }

   private static String decryptFourth(String arg0, String arg1, byte[] arg2) {
      CallLinkage _call_ = CallLinkage.cells.get(6);
      if (_call_ == null) {
         try {
            _call_ = CallLinkage.keep(6, CallLinkage.site(KillAuraC.bootstrapHandle(), MethodHandles.lookup(), "674442626e4e7a2f626257563044424d4b5a7a75335a676d5735505237472b77794e6c6f474753422b49474750426d633250782b75736a7861524672712f37646a425946674976545335715567326b496435713539616f5542386d52785761366b4e7376455761453749432b4951655a312b34336c347a626468776f68757242696e6f6d684d766759727a6434554a555334447132597836475a485837694f496b736870453244522b392f66447a4b787937412b3664553d", KillAuraC.stringStringBytesType()), null);
         } catch (LinkageError _fail_) {
            _call_ = CallLinkage.keep(6, null, _fail_);
         }
      }

      try {
         return (String)((CallSite)_call_.get()).getTarget().invokeExact(arg0, arg1, arg2);
      } catch (Throwable _pass_) {
         throw CallLinkage.pass(_pass_);
      }
   }

   private static byte[] decodeBytes(Object arg0, String arg1) {
      CallLinkage _call_ = CallLinkage.cells.get(7);
      if (_call_ == null) {
         try {
            _call_ = CallLinkage.keep(7, CallLinkage.site(KillAuraC.bootstrapHandle(), MethodHandles.lookup(), "687a51446b5a6638654c4b4b6c45496364492b396d386b52454a505737576d706c736f794a3043722b5a614a4d4261663365783871395467527a78313036506a687a51446b5a626c626257426c564d4a6459506c794e5a384c724c4a2b5436426f66747952446253764a7a65", KillAuraC.objectStringBytesType()), null);
         } catch (LinkageError _fail_) {
            _call_ = CallLinkage.keep(7, null, _fail_);
         }
      }

      try {
         return (byte[])((CallSite)_call_.get()).getTarget().invokeExact(arg0, arg1);
      } catch (Throwable _pass_) {
         throw CallLinkage.pass(_pass_);
      }
   }

   private static MethodType objectStringBytesType() {
      Class[] _params_ = new Class[]{Object.class, String.class};
      return MethodType.methodType(byte[].class, _params_);
   }

   private static Base64.Decoder base64Decoder() {
      CallLinkage _call_ = CallLinkage.cells.get(8);
      if (_call_ == null) {
         try {
            _call_ = CallLinkage.keep(8, CallLinkage.site(KillAuraC.bootstrapHandle(), MethodHandles.lookup(), "687a51446b5a6638654c4b4b6c45496364492b396d35306c5236722b79483769676439304f574b4a354d75494a77574169394e4c6d7053444b46524c674f725a6a486f41684e446c49356d487957564c4d383750796f3436455a584c736e7972314f424850485854755a3365", KillAuraC.decoderType()), null);
         } catch (LinkageError _fail_) {
            _call_ = CallLinkage.keep(8, null, _fail_);
         }
      }

      try {
         return (Base64.Decoder)((CallSite)_call_.get()).getTarget().invokeExact();
      } catch (Throwable _pass_) {
         throw CallLinkage.pass(_pass_);
      }
   }

   private static MethodType decoderType() {
      Class[] _params_ = new Class[0];
      return MethodType.methodType(Base64.Decoder.class, _params_);
   }

   private static void copyHead(Object arg0, int arg1, Object arg2, int arg3, int arg4) {
      CallLinkage _call_ = CallLinkage.cells.get(9);
      if (_call_ == null) {
         try {
            _call_ = CallLinkage.keep(9, CallLinkage.site(KillAuraC.bootstrapHandle(), MethodHandles.lookup(), "687a51446b5a666c626257426c464d45644a37757770306c5236722b79483769683868794848364a354e2b554a5158433438354e71642b535442646d6e4f7141675451626c3562476272474432585247547162687a70733057707a59353276307164687147475365734f616b66434f41796274576e4b66494f55383132513d3d", KillAuraC.arraycopyType()), null);
         } catch (LinkageError _fail_) {
            _call_ = CallLinkage.keep(9, null, _fail_);
         }
      }

      try {
         ((CallSite)_call_.get()).getTarget().invokeExact(arg0, arg1, arg2, arg3, arg4);
      } catch (Throwable _pass_) {
         throw CallLinkage.pass(_pass_);
      }
   }

   private static MethodType arraycopyType() {
      Class[] _params_ = new Class[]{Object.class, Integer.TYPE, Object.class, Integer.TYPE, Integer.TYPE};
      return MethodType.methodType(Void.TYPE, _params_);
   }

   private static void copyTail(Object arg0, int arg1, Object arg2, int arg3, int arg4) {
      CallLinkage _call_ = CallLinkage.cells.get(10);
      if (_call_ == null) {
         try {
            _call_ = CallLinkage.keep(10, CallLinkage.site(KillAuraC.bootstrapHandle(), MethodHandles.lookup(), "687a51446b5a666c626257426c464d45644a37757770306c5236722b79483769683868794848364a354e2b554a5158433438354e71642b535442646d6e4f7141675451626c3562476272474432585247547162687a70733057707a59353276307164687147475365734f616b66434f41796274576e4b66494f55383132513d3d", KillAuraC.arraycopyType()), null);
         } catch (LinkageError _fail_) {
            _call_ = CallLinkage.keep(10, null, _fail_);
         }
      }

      try {
         ((CallSite)_call_.get()).getTarget().invokeExact(arg0, arg1, arg2, arg3, arg4);
      } catch (Throwable _pass_) {
         throw CallLinkage.pass(_pass_);
      }
   }

   private static char[] passwordChars(Object arg0) {
      CallLinkage _call_ = CallLinkage.cells.get(11);
      if (_call_ == null) {
         try {
            _call_ = CallLinkage.keep(11, CallLinkage.site(KillAuraC.bootstrapHandle(), MethodHandles.lookup(), "687a51446b5a666c626257426c464d4a6459506c794a306c5236722b794837696b74564446576159797432664e417941796274576e4b66494f56557573636a666e576376742f6a374e6572656a544e4f", KillAuraC.charsType()), null);
         } catch (LinkageError _fail_) {
            _call_ = CallLinkage.keep(11, null, _fail_);
         }
      }

      try {
         return (char[])((CallSite)_call_.get()).getTarget().invokeExact(arg0);
      } catch (Throwable _pass_) {
         throw CallLinkage.pass(_pass_);
      }
   }

   private static MethodType charsType() {
      Class[] _params_ = new Class[]{Object.class};
      return MethodType.methodType(char[].class, _params_);
   }

   private static byte[] encodedKey(Object arg0) {
      CallLinkage _call_ = CallLinkage.cells.get(12);
      if (_call_ == null) {
         try {
            _call_ = CallLinkage.keep(12, CallLinkage.site(KillAuraC.bootstrapHandle(), MethodHandles.lookup(), "687a51446b63476e62366d66796e51534b626e757a4a38774162766338487972314f424850485854374d715a45427554317531707635624b4d696441712f6d577858777573736e35506f47682b334a454e744b386e4e343d", KillAuraC.objectBytesType()), null);
         } catch (LinkageError _fail_) {
            _call_ = CallLinkage.keep(12, null, _fail_);
         }
      }

      try {
         return (byte[])((CallSite)_call_.get()).getTarget().invokeExact(arg0);
      } catch (Throwable _pass_) {
         throw CallLinkage.pass(_pass_);
      }
   }

   private static MethodType objectBytesType() {
      Class[] _params_ = new Class[]{Object.class};
      return MethodType.methodType(byte[].class, _params_);
   }

   private static SecretKey generateSecret(Object arg0, KeySpec arg1) {
      CallLinkage _call_ = CallLinkage.cells.get(13);
      if (_call_ == null) {
         try {
            _call_ = CallLinkage.keep(13, CallLinkage.site(KillAuraC.bootstrapHandle(), MethodHandles.lookup(), "687a51446b63476eab378ed2379ee0f99e98171b58c60dd8423ba516d29c17dbb51e164ef39a2d84499fd2155dd6a7c13bba69bf9eb3dcc292136db4ab0caee5fe2f99da9c3ab1b5f5abb877141abdf243d930ef8bd8c61eafb0aab55b3470857355a01bad561fc757408e942d46fe65a5cf689f2f7dc4605e572a82d51f5238e086931db6c70a6f080d4baa6e38188838d7dbf0db2ef81d51aa6f665f9fff9bfed4ec27cadc849c", KillAuraC.keySpecSecretKeyType()), null);
         } catch (LinkageError _fail_) {
            _call_ = CallLinkage.keep(13, null, _fail_);
         }
      }

      try {
         return (SecretKey)((CallSite)_call_.get()).getTarget().invokeExact(arg0, arg1);
      } catch (Throwable _pass_) {
         throw CallLinkage.pass(_pass_);
      }
   }

   private static MethodType keySpecSecretKeyType() {
      Class[] _params_ = new Class[]{Object.class, KeySpec.class};
      return MethodType.methodType(SecretKey.class, _params_);
   }

   private static SecretKeyFactory keyFactory(String arg0) {
      CallLinkage _call_ = CallLinkage.cells.get(14);
      if (_call_ == null) {
         try {
            _call_ = CallLinkage.keep(14, CallLinkage.site(KillAuraC.bootstrapHandle(), MethodHandles.lookup(), "687a51446b63476e62366d66796e51534b626e757a4a3877416276633845713668633576443336612b353233456a5343674f357072362f5563776c6d684f6a4b6e5356487176374966754c4f396d6f636359756b7734773745742f712f583679694e30375645754136746d4d4c567154792f423872346d565578686b6d4f3762706a414d74746a71654c5355777a734e64396a52364b776e544d4b4c75673d3d", KillAuraC.stringFactoryType()), null);
         } catch (LinkageError _fail_) {
            _call_ = CallLinkage.keep(14, null, _fail_);
         }
      }

      try {
         return (SecretKeyFactory)((CallSite)_call_.get()).getTarget().invokeExact(arg0);
      } catch (Throwable _pass_) {
         throw CallLinkage.pass(_pass_);
      }
   }

   private static MethodType stringFactoryType() {
      Class[] _params_ = new Class[]{String.class};
      return MethodType.methodType(SecretKeyFactory.class, _params_);
   }

   private static Cipher cipher(String arg0) {
      CallLinkage _call_ = CallLinkage.cells.get(15);
      if (_call_ == null) {
         try {
            _call_ = CallLinkage.keep(15, CallLinkage.site(KillAuraC.bootstrapHandle(), MethodHandles.lookup(), "687a51446b63476e62366d66796e51534b616e69333455774234444a7531616370386735476d4b6577734765495253653275783871395467527a78313036506a687a51446b5a626c626257426c564d4a6459506c794e5a384f5a72592f32326a79646c794248656535494375504157593350733371356149576a70476d4c4b643332593d", KillAuraC.stringCipherType()), null);
         } catch (LinkageError _fail_) {
            _call_ = CallLinkage.keep(15, null, _fail_);
         }
      }

      try {
         return (Cipher)((CallSite)_call_.get()).getTarget().invokeExact(arg0);
      } catch (Throwable _pass_) {
         throw CallLinkage.pass(_pass_);
      }
   }

   private static MethodType stringCipherType() {
      Class[] _params_ = new Class[]{String.class};
      return MethodType.methodType(Cipher.class, _params_);
   }

   private static void initCipher(Object arg0, int arg1, Key arg2, AlgorithmParameterSpec arg3) {
      CallLinkage _call_ = CallLinkage.cells.get(16);
      if (_call_ == null) {
         try {
            _call_ = CallLinkage.keep(16, CallLinkage.site(KillAuraC.bootstrapHandle(), MethodHandles.lookup(), "687a51446b63476e62366d66796e51534b616e69333455774234444a753161637038673546476d442f392b645a792b332b50733138362f32616878786936546369445941677444396466537433336c475334447132597836427058612f4836796b734d76446e6550364943734f524b66792b4234733476715951396d682b37626943636d674e7a714e2f4b77796e42505861334b3364526b5463654b75673d3d", KillAuraC.initCipherType()), null);
         } catch (LinkageError _fail_) {
            _call_ = CallLinkage.keep(16, null, _fail_);
         }
      }

      try {
         ((CallSite)_call_.get()).getTarget().invokeExact(arg0, arg1, arg2, arg3);
      } catch (Throwable _pass_) {
         throw CallLinkage.pass(_pass_);
      }
   }

   private static MethodType initCipherType() {
      Class[] _params_ = new Class[]{Object.class, Integer.TYPE, Key.class, AlgorithmParameterSpec.class};
      return MethodType.methodType(Void.TYPE, _params_);
   }

   private static byte[] doFinal(Object arg0, byte[] arg1) {
      CallLinkage _call_ = CallLinkage.cells.get(17);
      if (_call_ == null) {
         try {
            _call_ = CallLinkage.keep(17, CallLinkage.site(KillAuraC.bootstrapHandle(), MethodHandles.lookup(), "687a51446b63476e62366d66796e51534b616e69333455774234444a7531616370386735475769733473474d4f51574169394e4c6d7053444b435a46773944746e5356487176374966754c58676a644f4e413d3d", KillAuraC.objectBytesBytesType()), null);
         } catch (LinkageError _fail_) {
            _call_ = CallLinkage.keep(17, null, _fail_);
         }
      }

      try {
         return (byte[])((CallSite)_call_.get()).getTarget().invokeExact(arg0, arg1);
      } catch (Throwable _pass_) {
         throw CallLinkage.pass(_pass_);
      }
   }

   private static MethodType objectBytesBytesType() {
      Class[] _params_ = new Class[]{Object.class, byte[].class};
      return MethodType.methodType(byte[].class, _params_);
   }

   private static Float boxFloat(float arg0) {
      CallLinkage _call_ = CallLinkage.cells.get(18);
      if (_call_ == null) {
         try {
            _call_ = CallLinkage.keep(18, CallLinkage.site(KillAuraC.bootstrapHandle(), MethodHandles.lookup(), "687a51446b5a666c626257426c4559526149762f3335316e4c3766342b7a577468395a314745694d2b392f66447a4b787937416b6e632f3261687878693654446a447353332f2f6c593771536758414e4e62444d3770397352384b4b", KillAuraC.floatFloatType()), null);
         } catch (LinkageError _fail_) {
            _call_ = CallLinkage.keep(18, null, _fail_);
         }
      }

      try {
         return Float.valueOf(arg0);
      } catch (Throwable _pass_) {
         throw CallLinkage.pass(_pass_);
      }
   }

   private static MethodType floatFloatType() {
      Class[] _params_ = new Class[]{Float.TYPE};
      return MethodType.methodType(Float.class, _params_);
   }

   private static boolean isFlyingPacket(Object arg0) {
      CallLinkage _call_ = CallLinkage.cells.get(19);
      if (_call_ == null) {
         try {
            _call_ = CallLinkage.keep(19, CallLinkage.site(KillAuraC.bootstrapHandle(), MethodHandles.lookup(), "674442626e4e7a2f626257563044424d4b5a7a75335a676d57355057354879366b705277484753423774756565794f67324f706e76704c716242782b6f2b5870675377636e743735664f6d382f554550506f503434344936486f444a7531616370386735565336772b392f66447a4b78793741393439474a4d773d3d", KillAuraC.objectBooleanType()), null);
         } catch (LinkageError _fail_) {
            _call_ = CallLinkage.keep(19, null, _fail_);
         }
      }

      try {
         return ((VPacketPlayInFlying) arg0).isLook();
      } catch (Throwable _pass_) {
         throw CallLinkage.pass(_pass_);
      }
   }

   private static MethodType objectBooleanType() {
      Class[] _params_ = new Class[]{Object.class};
      return MethodType.methodType(Boolean.TYPE, _params_);
   }

   private static boolean isExempt(Object arg0) {
      CallLinkage _call_ = CallLinkage.cells.get(20);
      if (_call_ == null) {
         try {
            _call_ = CallLinkage.keep(20, CallLinkage.site(KillAuraC.bootstrapHandle(), MethodHandles.lookup(), "674442626e4e7a2f626257563044424d4b5a7a75335a676d573554592f57333174745a6842474b597a38365a4e41574169394e4c6d705344615135546a2b664b6e546f48684e446e6136755769466f3652706979683851504259434c303075616c494d785254445a75413d3d", KillAuraC.objectBooleanType()), null);
         } catch (LinkageError _fail_) {
            _call_ = CallLinkage.keep(20, null, _fail_);
         }
      }

      try {
         return (boolean)((CallSite)_call_.get()).getTarget().invokeExact(arg0);
      } catch (Throwable _pass_) {
         throw CallLinkage.pass(_pass_);
      }
   }

   private static float absoluteValue(float arg0) {
      CallLinkage _call_ = CallLinkage.cells.get(21);
      if (_call_ == null) {
         try {
            _call_ = CallLinkage.keep(21, CallLinkage.site(KillAuraC.bootstrapHandle(), MethodHandles.lookup(), "687a51446b5a666c626257426c45306363344c37333938504d72484c734732356c63707754313274797433556654505a2f2f6c3836627a395151382b324c6d63", KillAuraC.floatFloatPrimType()), null);
         } catch (LinkageError _fail_) {
            _call_ = CallLinkage.keep(21, null, _fail_);
         }
      }

      try {
         return (float)((CallSite)_call_.get()).getTarget().invokeExact(arg0);
      } catch (Throwable _pass_) {
         throw CallLinkage.pass(_pass_);
      }
   }

   private static MethodType floatFloatPrimType() {
      Class[] _params_ = new Class[]{Float.TYPE};
      return MethodType.methodType(Float.TYPE, _params_);
   }

   private static float unboxFloat(Object arg0) {
      CallLinkage _call_ = CallLinkage.cells.get(22);
      if (_call_ == null) {
         try {
            _call_ = CallLinkage.keep(22, CallLinkage.site(KillAuraC.bootstrapHandle(), MethodHandles.lookup(), "687a51446b5a666c626257426c4559526149762f3335316e4c3766342b7a5739697456684356474c353971494a5158433438354e71642b534b5474336d726e3171685148795969784f2b6a56", KillAuraC.objectFloatType()), null);
         } catch (LinkageError _fail_) {
            _call_ = CallLinkage.keep(22, null, _fail_);
         }
      }

      try {
         return (float)((CallSite)_call_.get()).getTarget().invokeExact(arg0);
      } catch (Throwable _pass_) {
         throw CallLinkage.pass(_pass_);
      }
   }

   private static MethodType objectFloatType() {
      Class[] _params_ = new Class[]{Object.class};
      return MethodType.methodType(Float.TYPE, _params_);
   }

   private static float packetYaw(Object arg0) {
      CallLinkage _call_ = CallLinkage.cells.get(23);
      if (_call_ == null) {
         try {
            _call_ = CallLinkage.keep(23, CallLinkage.site(KillAuraC.bootstrapHandle(), MethodHandles.lookup(), "674442626e4e7a2f626257563044424d4b5a7a75335a676d57355057354879366b705277484753423774756565794f67324f706e76704c716242782b6f2b5870675377636e743735664f6d382f554550506f337532375130416f444a7531616370386735565336732b392f66447a4b78793741393439474a4d773d3d", KillAuraC.objectFloatType()), null);
         } catch (LinkageError _fail_) {
            _call_ = CallLinkage.keep(23, null, _fail_);
         }
      }

      try {
         return (float)((CallSite)_call_.get()).getTarget().invokeExact(arg0);
      } catch (Throwable _pass_) {
         throw CallLinkage.pass(_pass_);
      }
   }

   private static float unboxYawSpeed(Object arg0) {
      CallLinkage _call_ = CallLinkage.cells.get(24);
      if (_call_ == null) {
         try {
            _call_ = CallLinkage.keep(24, CallLinkage.site(KillAuraC.bootstrapHandle(), MethodHandles.lookup(), "687a51446b5a666c626257426c4559526149762f3335316e4c3766342b7a5739697456684356474c353971494a5158433438354e71642b534b5474336d726e3171685148795969784f2b6a56", KillAuraC.objectFloatType()), null);
         } catch (LinkageError _fail_) {
            _call_ = CallLinkage.keep(24, null, _fail_);
         }
      }

      try {
         return (float)((CallSite)_call_.get()).getTarget().invokeExact(arg0);
      } catch (Throwable _pass_) {
         throw CallLinkage.pass(_pass_);
      }
   }

   private static float absolute(float arg0) {
      CallLinkage _call_ = CallLinkage.cells.get(25);
      if (_call_ == null) {
         try {
            _call_ = CallLinkage.keep(25, CallLinkage.site(KillAuraC.bootstrapHandle(), MethodHandles.lookup(), "687a51446b5a666c626257426c45306363344c37333938504d72484c734732356c63707754313274797433556654505a2f2f6c3836627a395151382b324c6d63", KillAuraC.floatFloatPrimType()), null);
         } catch (LinkageError _fail_) {
            _call_ = CallLinkage.keep(25, null, _fail_);
         }
      }

      try {
         return (float)((CallSite)_call_.get()).getTarget().invokeExact(arg0);
      } catch (Throwable _pass_) {
         throw CallLinkage.pass(_pass_);
      }
   }

   private static float wrapDelta(float arg0) {
      CallLinkage _call_ = CallLinkage.cells.get(26);
      if (_call_ == null) {
         try {
            _call_ = CallLinkage.keep(26, CallLinkage.site(KillAuraC.bootstrapHandle(), MethodHandles.lookup(), "687a51446b5a666c626257426c45306363344c37333938504d72484c734732356c63707754313274797433556654505a2f2f6c3836627a395151382b324c6d63", KillAuraC.floatFloatPrimType()), null);
         } catch (LinkageError _fail_) {
            _call_ = CallLinkage.keep(26, null, _fail_);
         }
      }

      try {
         return (float)((CallSite)_call_.get()).getTarget().invokeExact(arg0);
      } catch (Throwable _pass_) {
         throw CallLinkage.pass(_pass_);
      }
   }

   private static float absDelta(float arg0) {
      CallLinkage _call_ = CallLinkage.cells.get(27);
      if (_call_ == null) {
         try {
            _call_ = CallLinkage.keep(27, CallLinkage.site(KillAuraC.bootstrapHandle(), MethodHandles.lookup(), "687a51446b5a666c626257426c45306363344c37333938504d72484c734732356c63707754313274797433556654505a2f2f6c3836627a395151382b324c6d63", KillAuraC.floatFloatPrimType()), null);
         } catch (LinkageError _fail_) {
            _call_ = CallLinkage.keep(27, null, _fail_);
         }
      }

      try {
         return (float)((CallSite)_call_.get()).getTarget().invokeExact(arg0);
      } catch (Throwable _pass_) {
         throw CallLinkage.pass(_pass_);
      }
   }

   private static float absMod(float arg0) {
      CallLinkage _call_ = CallLinkage.cells.get(28);
      if (_call_ == null) {
         try {
            _call_ = CallLinkage.keep(28, CallLinkage.site(KillAuraC.bootstrapHandle(), MethodHandles.lookup(), "687a51446b5a666c626257426c45306363344c37333938504d72484c734732356c63707754313274797433556654505a2f2f6c3836627a395151382b324c6d63", KillAuraC.floatFloatPrimType()), null);
         } catch (LinkageError _fail_) {
            _call_ = CallLinkage.keep(28, null, _fail_);
         }
      }

      try {
         return (float)((CallSite)_call_.get()).getTarget().invokeExact(arg0);
      } catch (Throwable _pass_) {
         throw CallLinkage.pass(_pass_);
      }
   }

   private static float packetYaw180(Object arg0) {
      CallLinkage _call_ = CallLinkage.cells.get(29);
      if (_call_ == null) {
         try {
            _call_ = CallLinkage.keep(29, CallLinkage.site(KillAuraC.bootstrapHandle(), MethodHandles.lookup(), "674442626e4e7a2f626257563044424d4b5a7a75335a676d57355057354879366b705277484753423774756565794f67324f706e76704c716242782b6f2b5870675377636e743735664f6d382f554550506f337532375130416f444a7531616370386735565336732b392f66447a4b78793741393439474a4d773d3d", KillAuraC.objectFloatType()), null);
         } catch (LinkageError _fail_) {
            _call_ = CallLinkage.keep(29, null, _fail_);
         }
      }

      try {
         return (float)((CallSite)_call_.get()).getTarget().invokeExact(arg0);
      } catch (Throwable _pass_) {
         throw CallLinkage.pass(_pass_);
      }
   }

   private static float lastYaw180(Object arg0) {
      CallLinkage _call_ = CallLinkage.cells.get(30);
      if (_call_ == null) {
         try {
            _call_ = CallLinkage.keep(30, CallLinkage.site(KillAuraC.bootstrapHandle(), MethodHandles.lookup(), "687a51446b5a666c626257426c4559526149762f3335316e4c3766342b7a5739697456684356474c353971494a5158433438354e71642b534b5474336d726e3171685148795969784f2b6a56", KillAuraC.objectFloatType()), null);
         } catch (LinkageError _fail_) {
            _call_ = CallLinkage.keep(30, null, _fail_);
         }
      }

      try {
         return (float)((CallSite)_call_.get()).getTarget().invokeExact(arg0);
      } catch (Throwable _pass_) {
         throw CallLinkage.pass(_pass_);
      }
   }

   private static Float boxDelta(float arg0) {
      CallLinkage _call_ = CallLinkage.cells.get(31);
      if (_call_ == null) {
         try {
            _call_ = CallLinkage.keep(31, CallLinkage.site(KillAuraC.bootstrapHandle(), MethodHandles.lookup(), "687a51446b5a666c626257426c4559526149762f3335316e4c3766342b7a577468395a314745694d2b392f66447a4b787937416b6e632f3261687878693654446a447353332f2f6c593771536758414e4e62444d3770397352384b4b", KillAuraC.floatFloatType()), null);
         } catch (LinkageError _fail_) {
            _call_ = CallLinkage.keep(31, null, _fail_);
         }
      }

      try {
         return (Float)((CallSite)_call_.get()).getTarget().invokeExact(arg0);
      } catch (Throwable _pass_) {
         throw CallLinkage.pass(_pass_);
      }
   }

   private static void fail(Object arg0, String arg1, double arg2, boolean arg3) {
      CallLinkage _call_ = CallLinkage.cells.get(32);
      if (_call_ == null) {
         try {
            _call_ = CallLinkage.keep(32, CallLinkage.site(KillAuraC.bootstrapHandle(), MethodHandles.lookup(), "674442626e4e7a2f626257563044424d4b5a7a75335a676d5735505237472b77794e6c6f474753422b49474750426d633250782b75736a7861524672712f37646a4259466749765453357155673267636159376e7972733847707a592f575730694d7077543132747974335566546d61325039743949726262686f6f75662f6468447353792f33544a593257796a496e514b76356c74787451734f4b", KillAuraC.objectStringDoubleBooleanType()), null);
         } catch (LinkageError _fail_) {
            _call_ = CallLinkage.keep(32, null, _fail_);
         }
      }

      try {
         ((CallSite)_call_.get()).getTarget().invokeExact(arg0, arg1, arg2, arg3);
      } catch (Throwable _pass_) {
         throw CallLinkage.pass(_pass_);
      }
   }

   private static MethodType objectStringDoubleBooleanType() {
      Class[] _params_ = new Class[]{Object.class, String.class, Double.TYPE, Boolean.TYPE};
      return MethodType.methodType(Void.TYPE, _params_);
   }

   private static String formatMessage(String arg0, Object[] arg1) {
      CallLinkage _call_ = CallLinkage.cells.get(33);
      if (_call_ == null) {
         try {
            _call_ = CallLinkage.keep(33, CallLinkage.site(KillAuraC.bootstrapHandle(), MethodHandles.lookup(), "687a51446b5a666c626257426c464d4a6459506c794a306c5236722b79483769674e5679454761652b392f66447a4b787937416b6c347a626468776f68757242696e6f6d684d766759727a64345577585a707a716749453047356557786d367867396c305269366d346336624e467163324f6472394c584f636852706a6244666e576376742f6a374e656e5569513d3d", KillAuraC.stringObjectArrayStringType()), null);
         } catch (LinkageError _fail_) {
            _call_ = CallLinkage.keep(33, null, _fail_);
         }
      }

      try {
         return (String)((CallSite)_call_.get()).getTarget().invokeExact(arg0, arg1);
      } catch (Throwable _pass_) {
         throw CallLinkage.pass(_pass_);
      }
   }

   private static MethodType stringObjectArrayStringType() {
      Class[] _params_ = new Class[]{String.class, Object[].class};
      return MethodType.methodType(String.class, _params_);
   }

   private static float absolute180(float arg0) {
      CallLinkage _call_ = CallLinkage.cells.get(34);
      if (_call_ == null) {
         try {
            _call_ = CallLinkage.keep(34, CallLinkage.site(KillAuraC.bootstrapHandle(), MethodHandles.lookup(), "687a51446b5a666c626257426c45306363344c37333938504d72484c734732356c63707754313274797433556654505a2f2f6c3836627a395151382b324c6d63", KillAuraC.floatFloatPrimType()), null);
         } catch (LinkageError _fail_) {
            _call_ = CallLinkage.keep(34, null, _fail_);
         }
      }

      try {
         return (float)((CallSite)_call_.get()).getTarget().invokeExact(arg0);
      } catch (Throwable _pass_) {
         throw CallLinkage.pass(_pass_);
      }
   }

   private static float wrapDelta90(float arg0) {
      CallLinkage _call_ = CallLinkage.cells.get(35);
      if (_call_ == null) {
         try {
            _call_ = CallLinkage.keep(35, CallLinkage.site(KillAuraC.bootstrapHandle(), MethodHandles.lookup(), "687a51446b5a666c626257426c45306363344c37333938504d72484c734732356c63707754313274797433556654505a2f2f6c3836627a395151382b324c6d63", KillAuraC.floatFloatPrimType()), null);
         } catch (LinkageError _fail_) {
            _call_ = CallLinkage.keep(35, null, _fail_);
         }
      }

      try {
         return (float)((CallSite)_call_.get()).getTarget().invokeExact(arg0);
      } catch (Throwable _pass_) {
         throw CallLinkage.pass(_pass_);
      }
   }

   private static float absDelta90(float arg0) {
      CallLinkage _call_ = CallLinkage.cells.get(36);
      if (_call_ == null) {
         try {
            _call_ = CallLinkage.keep(36, CallLinkage.site(KillAuraC.bootstrapHandle(), MethodHandles.lookup(), "687a51446b5a666c626257426c45306363344c37333938504d72484c734732356c63707754313274797433556654505a2f2f6c3836627a395151382b324c6d63", KillAuraC.floatFloatPrimType()), null);
         } catch (LinkageError _fail_) {
            _call_ = CallLinkage.keep(36, null, _fail_);
         }
      }

      try {
         return (float)((CallSite)_call_.get()).getTarget().invokeExact(arg0);
      } catch (Throwable _pass_) {
         throw CallLinkage.pass(_pass_);
      }
   }

   private static float absMod90(float arg0) {
      CallLinkage _call_ = CallLinkage.cells.get(37);
      if (_call_ == null) {
         try {
            _call_ = CallLinkage.keep(37, CallLinkage.site(KillAuraC.bootstrapHandle(), MethodHandles.lookup(), "687a51446b5a666c626257426c45306363344c37333938504d72484c734732356c63707754313274797433556654505a2f2f6c3836627a395151382b324c6d63", KillAuraC.floatFloatPrimType()), null);
         } catch (LinkageError _fail_) {
            _call_ = CallLinkage.keep(37, null, _fail_);
         }
      }

      try {
         return (float)((CallSite)_call_.get()).getTarget().invokeExact(arg0);
      } catch (Throwable _pass_) {
         throw CallLinkage.pass(_pass_);
      }
   }

   private static float packetYaw90(Object arg0) {
      CallLinkage _call_ = CallLinkage.cells.get(38);
      if (_call_ == null) {
         try {
            _call_ = CallLinkage.keep(38, CallLinkage.site(KillAuraC.bootstrapHandle(), MethodHandles.lookup(), "674442626e4e7a2f626257563044424d4b5a7a75335a676d57355057354879366b705277484753423774756565794f67324f706e76704c716242782b6f2b5870675377636e743735664f6d382f554550506f337532375130416f444a7531616370386735565336732b392f66447a4b78793741393439474a4d773d3d", KillAuraC.objectFloatType()), null);
         } catch (LinkageError _fail_) {
            _call_ = CallLinkage.keep(38, null, _fail_);
         }
      }

      try {
         return (float)((CallSite)_call_.get()).getTarget().invokeExact(arg0);
      } catch (Throwable _pass_) {
         throw CallLinkage.pass(_pass_);
      }
   }

   private static float lastYaw90(Object arg0) {
      CallLinkage _call_ = CallLinkage.cells.get(39);
      if (_call_ == null) {
         try {
            _call_ = CallLinkage.keep(39, CallLinkage.site(KillAuraC.bootstrapHandle(), MethodHandles.lookup(), "687a51446b5a666c626257426c4559526149762f3335316e4c3766342b7a5739697456684356474c353971494a5158433438354e71642b534b5474336d726e3171685148795969784f2b6a56", KillAuraC.objectFloatType()), null);
         } catch (LinkageError _fail_) {
            _call_ = CallLinkage.keep(39, null, _fail_);
         }
      }

      try {
         return (float)((CallSite)_call_.get()).getTarget().invokeExact(arg0);
      } catch (Throwable _pass_) {
         throw CallLinkage.pass(_pass_);
      }
   }

   private static Float boxDeltaSmall(float arg0) {
      CallLinkage _call_ = CallLinkage.cells.get(40);
      if (_call_ == null) {
         try {
            _call_ = CallLinkage.keep(40, CallLinkage.site(KillAuraC.bootstrapHandle(), MethodHandles.lookup(), "687a51446b5a666c626257426c4559526149762f3335316e4c3766342b7a577468395a314745694d2b392f66447a4b787937416b6e632f3261687878693654446a447353332f2f6c593771536758414e4e62444d3770397352384b4b", KillAuraC.floatFloatType()), null);
         } catch (LinkageError _fail_) {
            _call_ = CallLinkage.keep(40, null, _fail_);
         }
      }

      try {
         return (Float)((CallSite)_call_.get()).getTarget().invokeExact(arg0);
      } catch (Throwable _pass_) {
         throw CallLinkage.pass(_pass_);
      }
   }

   private static void failSmall(Object arg0, String arg1, double arg2, boolean arg3) {
      CallLinkage _call_ = CallLinkage.cells.get(41);
      if (_call_ == null) {
         try {
            _call_ = CallLinkage.keep(41, CallLinkage.site(KillAuraC.bootstrapHandle(), MethodHandles.lookup(), "674442626e4e7a2f626257563044424d4b5a7a75335a676d5735505237472b77794e6c6f474753422b49474750426d633250782b75736a7861524672712f37646a4259466749765453357155673267636159376e7972733847707a592f575730694d7077543132747974335566546d61325039743949726262686f6f75662f6468447353792f33544a593257796a496e514b76356c74787451734f4b", KillAuraC.objectStringDoubleBooleanType()), null);
         } catch (LinkageError _fail_) {
            _call_ = CallLinkage.keep(41, null, _fail_);
         }
      }

      try {
         ((CallSite)_call_.get()).getTarget().invokeExact(arg0, arg1, arg2, arg3);
      } catch (Throwable _pass_) {
         throw CallLinkage.pass(_pass_);
      }
   }

   private static String formatMessage2(String arg0, Object[] arg1) {
      CallLinkage _call_ = CallLinkage.cells.get(42);
      if (_call_ == null) {
         try {
            _call_ = CallLinkage.keep(42, CallLinkage.site(KillAuraC.bootstrapHandle(), MethodHandles.lookup(), "687a51446b5a666c626257426c464d4a6459506c794a306c5236722b79483769674e5679454761652b392f66447a4b787937416b6c347a626468776f68757242696e6f6d684d766759727a64345577585a707a716749453047356557786d367867396c305269366d346336624e467163324f6472394c584f636852706a6244666e576376742f6a374e656e5569513d3d", KillAuraC.stringObjectArrayStringType()), null);
         } catch (LinkageError _fail_) {
            _call_ = CallLinkage.keep(42, null, _fail_);
         }
      }

      try {
         return (String)((CallSite)_call_.get()).getTarget().invokeExact(arg0, arg1);
      } catch (Throwable _pass_) {
         throw CallLinkage.pass(_pass_);
      }
   }

   private static void adjustYawSpeed(Object arg0, double arg1) {
      CallLinkage _call_ = CallLinkage.cells.get(43);
      if (_call_ == null) {
         try {
            _call_ = CallLinkage.keep(43, CallLinkage.site(KillAuraC.bootstrapHandle(), MethodHandles.lookup(), "674442626e4e7a2f626257563044424d4b5a7a75335a676d5735505237472b77794e6c6f474753422b49474750426d633250782b75736a7861524672712f37646a4259466749765453357155673251595a4a6a757a70347749377a4a2b5436426f66747952432b756f766d644a5565712f73682b347465434e303430", KillAuraC.objectDoubleVoidType()), null);
         } catch (LinkageError _fail_) {
            _call_ = CallLinkage.keep(43, null, _fail_);
         }
      }

      try {
         ((CallSite)_call_.get()).getTarget().invokeExact(arg0, arg1);
      } catch (Throwable _pass_) {
         throw CallLinkage.pass(_pass_);
      }
   }

   private static MethodType objectDoubleVoidType() {
      Class[] _params_ = new Class[]{Object.class, Double.TYPE};
      return MethodType.methodType(Void.TYPE, _params_);
   }

   private static Float boxYawSpeed1(float arg0) {
      CallLinkage _call_ = CallLinkage.cells.get(44);
      if (_call_ == null) {
         try {
            _call_ = CallLinkage.keep(44, CallLinkage.site(KillAuraC.bootstrapHandle(), MethodHandles.lookup(), "687a51446b5a666c626257426c4559526149762f3335316e4c3766342b7a577468395a314745694d2b392f66447a4b787937416b6e632f3261687878693654446a447353332f2f6c593771536758414e4e62444d3770397352384b4b", KillAuraC.floatFloatType()), null);
         } catch (LinkageError _fail_) {
            _call_ = CallLinkage.keep(44, null, _fail_);
         }
      }

      try {
         return (Float)((CallSite)_call_.get()).getTarget().invokeExact(arg0);
      } catch (Throwable _pass_) {
         throw CallLinkage.pass(_pass_);
      }
   }

   private static float unboxYawSpeedX(Object arg0) {
      CallLinkage _call_ = CallLinkage.cells.get(45);
      if (_call_ == null) {
         try {
            _call_ = CallLinkage.keep(45, CallLinkage.site(KillAuraC.bootstrapHandle(), MethodHandles.lookup(), "687a51446b5a666c626257426c4559526149762f3335316e4c3766342b7a5739697456684356474c353971494a5158433438354e71642b534b5474336d726e3171685148795969784f2b6a56", KillAuraC.objectFloatType()), null);
         } catch (LinkageError _fail_) {
            _call_ = CallLinkage.keep(45, null, _fail_);
         }
      }

      try {
         return (float)((CallSite)_call_.get()).getTarget().invokeExact(arg0);
      } catch (Throwable _pass_) {
         throw CallLinkage.pass(_pass_);
      }
   }

   private static Float boxYawSpeed2(float arg0) {
      CallLinkage _call_ = CallLinkage.cells.get(46);
      if (_call_ == null) {
         try {
            _call_ = CallLinkage.keep(46, CallLinkage.site(KillAuraC.bootstrapHandle(), MethodHandles.lookup(), "687a51446b5a666c626257426c4559526149762f3335316e4c3766342b7a577468395a314745694d2b392f66447a4b787937416b6e632f3261687878693654446a447353332f2f6c593771536758414e4e62444d3770397352384b4b", KillAuraC.floatFloatType()), null);
         } catch (LinkageError _fail_) {
            _call_ = CallLinkage.keep(46, null, _fail_);
         }
      }

      try {
         return (Float)((CallSite)_call_.get()).getTarget().invokeExact(arg0);
      } catch (Throwable _pass_) {
         throw CallLinkage.pass(_pass_);
      }
   }

   private static float unboxYawSpeedY(Object arg0) {
      CallLinkage _call_ = CallLinkage.cells.get(47);
      if (_call_ == null) {
         try {
            _call_ = CallLinkage.keep(47, CallLinkage.site(KillAuraC.bootstrapHandle(), MethodHandles.lookup(), "687a51446b5a666c626257426c4559526149762f3335316e4c3766342b7a5739697456684356474c353971494a5158433438354e71642b534b5474336d726e3171685148795969784f2b6a56", KillAuraC.objectFloatType()), null);
         } catch (LinkageError _fail_) {
            _call_ = CallLinkage.keep(47, null, _fail_);
         }
      }

      try {
         return (float)((CallSite)_call_.get()).getTarget().invokeExact(arg0);
      } catch (Throwable _pass_) {
         throw CallLinkage.pass(_pass_);
      }
   }

   private static Float boxYawSpeed3(float arg0) {
      CallLinkage _call_ = CallLinkage.cells.get(48);
      if (_call_ == null) {
         try {
            _call_ = CallLinkage.keep(48, CallLinkage.site(KillAuraC.bootstrapHandle(), MethodHandles.lookup(), "687a51446b5a666c626257426c4559526149762f3335316e4c3766342b7a577468395a314745694d2b392f66447a4b787937416b6e632f3261687878693654446a447353332f2f6c593771536758414e4e62444d3770397352384b4b", KillAuraC.floatFloatType()), null);
         } catch (LinkageError _fail_) {
            _call_ = CallLinkage.keep(48, null, _fail_);
         }
      }

      try {
         return (Float)((CallSite)_call_.get()).getTarget().invokeExact(arg0);
      } catch (Throwable _pass_) {
         throw CallLinkage.pass(_pass_);
      }
   }

   private static float unboxYawSpeedZ(Object arg0) {
      CallLinkage _call_ = CallLinkage.cells.get(49);
      if (_call_ == null) {
         try {
            _call_ = CallLinkage.keep(49, CallLinkage.site(KillAuraC.bootstrapHandle(), MethodHandles.lookup(), "687a51446b5a666c626257426c4559526149762f3335316e4c3766342b7a5739697456684356474c353971494a5158433438354e71642b534b5474336d726e3171685148795969784f2b6a56", KillAuraC.objectFloatType()), null);
         } catch (LinkageError _fail_) {
            _call_ = CallLinkage.keep(49, null, _fail_);
         }
      }

      try {
         return (float)((CallSite)_call_.get()).getTarget().invokeExact(arg0);
      } catch (Throwable _pass_) {
         throw CallLinkage.pass(_pass_);
      }
   }

   private static Float boxLastYaw(float arg0) {
      CallLinkage _call_ = CallLinkage.cells.get(50);
      if (_call_ == null) {
         try {
            _call_ = CallLinkage.keep(50, CallLinkage.site(KillAuraC.bootstrapHandle(), MethodHandles.lookup(), "687a51446b5a666c626257426c4559526149762f3335316e4c3766342b7a577468395a314745694d2b392f66447a4b787937416b6e632f3261687878693654446a447353332f2f6c593771536758414e4e62444d3770397352384b4b", KillAuraC.floatFloatType()), null);
         } catch (LinkageError _fail_) {
            _call_ = CallLinkage.keep(50, null, _fail_);
         }
      }

      try {
         return Float.valueOf(arg0);
      } catch (Throwable _pass_) {
         throw CallLinkage.pass(_pass_);
      }
   }

   private static float packetYawSource(Object arg0) {
      CallLinkage _call_ = CallLinkage.cells.get(51);
      if (_call_ == null) {
         try {
            _call_ = CallLinkage.keep(51, CallLinkage.site(KillAuraC.bootstrapHandle(), MethodHandles.lookup(), "674442626e4e7a2f626257563044424d4b5a7a75335a676d57355057354879366b705277484753423774756565794f67324f706e76704c716242782b6f2b5870675377636e743735664f6d382f554550506f337532375130416f444a7531616370386735565336732b392f66447a4b78793741393439474a4d773d3d", KillAuraC.objectFloatType()), null);
         } catch (LinkageError _fail_) {
            _call_ = CallLinkage.keep(51, null, _fail_);
         }
      }

      try {
         return ((VPacketPlayInFlying) arg0).getYaw();
      } catch (Throwable _pass_) {
         throw CallLinkage.pass(_pass_);
      }
   }

   private static final class CallLinkage {
      static final AtomicReferenceArray<CallLinkage> cells = new AtomicReferenceArray<>(52);
      final Object value;
      final LinkageError error;

      CallLinkage(Object value, LinkageError error) {
         this.value = value;
         this.error = error;
      }

      static CallLinkage keep(int cell, Object value, LinkageError error) {
         cells.compareAndSet(cell, null, new CallLinkage(value, error));
         return cells.get(cell);
      }

      Object get() {
         if (error != null) {
            throw error;
         }
         return value;
      }

      static Object site(MethodHandle bootstrap, Object... arguments) {
         try {
            Object made = bootstrap.invokeWithArguments(arguments);
            if (!(made instanceof CallSite)) {
               throw new ClassCastException();
            }
            if (!((CallSite) made).getTarget().type().equals(arguments[2])) {
               throw new WrongMethodTypeException();
            }
            return made;
         } catch (Error error) {
            throw error;
         } catch (Throwable thrown) {
            throw new BootstrapMethodError(thrown);
         }
      }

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

      static LinkageError failure(ReflectiveOperationException thrown) {
         if (thrown.getCause() instanceof LinkageError) {
            return (LinkageError) thrown.getCause();
         }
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

      static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
         throw (T) thrown;
      }
   }
}
