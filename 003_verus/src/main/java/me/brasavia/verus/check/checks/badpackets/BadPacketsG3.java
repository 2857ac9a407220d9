package me.brasavia.verus.check.checks.badpackets;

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
import java.util.function.Supplier;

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
import me.brasavia.verus.compat.packets.VPacketPlayInKeepAlive;
import me.brasavia.verus.storage.StorageEngine;
import me.brasavia.verus.storage.config.VerusConfiguration;

@CheckInfo(
   type = CheckType.BAD_PACKETS,
   subType = "G3",
   friendlyName = "Ping Spoof",
   minViolations = -3.0D,
   maxViolations = 30,
   version = CheckVersion.RELEASE,
   logData = true
)
public class BadPacketsG3 extends Check implements PacketHandler {
   private boolean receivedKeepAlive;
   public static byte[] keyMaterial;
   public static final boolean alwaysOn = true;
   public static String[] decodedStrings;

   static {
      linkFirst();
      linkSecond();
   }

   @Override
   public void handle(VPacketPlayInKeepAlive<?> packet) {
      this.receivedKeepAlive = true;
   }

   public static String decryptPayload(String payload, String key, byte[] data) throws UnsupportedEncodingException {
      Base64.Decoder decoder = getBase64Decoder();
      byte[] decodedPayload = decodeWith(decoder, payload);
      byte[] salt = new byte[16]; // placeholder; filled from the payload's first 16 bytes below
      byte[] encryptedData = new byte[decodedPayload.length - 32];
      copyPrefix(decodedPayload, 0, salt, 0, 16);
      copySuffix(decodedPayload, 32, encryptedData, 0, decodedPayload.length - 32);
      PBEKeySpec pbeKeySpec = new PBEKeySpec(passwordChars(key), salt, 110, 256);
      SecretKeyFactory secretKeyFactory = keyFactoryFor("PBKDF2WithHmacSHA1");
      byte[] aesKeyBytes = encodedBytes(generateKey(secretKeyFactory, pbeKeySpec));
      SecretKeySpec secretKeySpec = new SecretKeySpec(aesKeyBytes, "AES");
      Cipher cipher = cipherFor("AES/CBC/PKCS5Padding");
      initCipher(cipher, Cipher.DECRYPT_MODE, secretKeySpec, new IvParameterSpec(data));
      byte[] decryptedData = doFinalBytes(cipher, encryptedData);
      return new String(decryptedData, "UTF-8");
   }

   // Bootstrap method of this class's call sites: decodes the hex/Base64 descriptor and links its target.
   public static Object caf(Object lookup, Object encrypted, Object type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      StringBuilder stringBuilder = new StringBuilder();

      for(int i = 0; i < ((String)encrypted).length(); i += 2) {
         String substring = ((String)encrypted).substring(i, Math.min(i + 2, ((String)encrypted).length()));
         int charCode = Integer.parseInt(substring, 16);
         stringBuilder.append((char)charCode);
      }

      byte[] decodedBytes = Base64.getDecoder().decode(stringBuilder.toString());
      byte[] decryptedRawBytes = new byte[decodedBytes.length];
      byte[] decryptedKey = new byte[16]; // placeholder key

      for(int i = 0; i < decodedBytes.length; ++i) {
         byte keyByte = decryptedKey[i % decryptedKey.length];
         decryptedRawBytes[i] = (byte)(decodedBytes[i] ^ keyByte);
      }

      String fullString = new String(decryptedRawBytes);
      String[] splitData = fullString.split("FGHYjt5m", 4);
      // owner class, method name, descriptor, lookup kind, lookup, call-site type
      Object[] targetArray = new Object[6];
      System.arraycopy(splitData, 0, targetArray, 0, 4);
      targetArray[4] = lookup;
      targetArray[5] = type;
      Object methodHandle = buildMethodHandle(targetArray);
      Object callSite = toConstantCallSite(methodHandle);
      return callSite;
   }

   public static Object toConstantCallSite(Object methodHandle) {
      return new ConstantCallSite((MethodHandle)methodHandle);
   }

   public static Object lookupMethodHandle(Object lookupType, Object lookup, Object encrypted, Object resolvedObj, Object callerType, Object associatedClass) throws IllegalAccessException, NoSuchMethodException {
      MethodHandles.Lookup lookupObj = (MethodHandles.Lookup)lookup;
      return ((Integer)lookupType).intValue() == 642 ? lookupObj.findStatic((Class)encrypted, (String)resolvedObj, (MethodType)callerType) : (((Integer)lookupType).intValue() == 12147 ? lookupObj.findVirtual((Class)encrypted, (String)resolvedObj, (MethodType)callerType) : lookupObj.findSpecial((Class)encrypted, (String)resolvedObj, (MethodType)callerType, (Class)associatedClass));
   }

   @Override
   public void handle(VPacketPlayInFlying<?> packet) {
      if (!this.receivedKeepAlive) {
         return;
      }

      double baseline = computeThreshold2(readValueA(this.playerData), readValueB(this.playerData), readValueC(this.playerData));
      Number[] values = new Number[3];
      values[0] = boxInteger(readValueD(this.playerData));
      values[1] = boxIntegerAgain(readValueE(this.playerData));
      values[2] = boxIntegerOnce(readValueF(this.playerData));
      double total = sumNumbers(values);
      if (total - baseline > 50.0D + baseline / 4.0D) {
         Supplier message = () -> {
            return buildMessage(total, baseline, packet);
         };
         flagWithSupplier(this, message, isEnabledA(getConfig(getStorage())) ? 0.25D : 1.0D);
      } else {
         setThreshold(this, isEnabledB(getConfigAgain(getStorageAgain())) ? 0.3D : 0.1D);
      }

      this.receivedKeepAlive = false;
   }

   public static void initKeyMaterial() {
      keyMaterial = new byte[16];
      keyMaterial[0] = 58;
      keyMaterial[1] = 21;
      keyMaterial[2] = -80;
      keyMaterial[3] = 39;
      keyMaterial[4] = 1;
      keyMaterial[5] = -45;
      keyMaterial[6] = -54;
      keyMaterial[7] = 38;
      keyMaterial[8] = -102;
      keyMaterial[9] = -60;
      keyMaterial[10] = 73;
      keyMaterial[11] = 47;
      keyMaterial[12] = 5;
      keyMaterial[13] = -72;
      keyMaterial[14] = -33;
      keyMaterial[15] = -77;
   }

   private static String formatPingMessage(double total, double baseline, VPacketPlayInFlying flying) {
      Object[] formatArgs = new Object[3];
      formatArgs[0] = boxDouble(total);
      formatArgs[1] = boxDoubleAgain(baseline);
      formatArgs[2] = boxBoolean(readFlag(flying));
      return formatMessage(decodedStrings[1], formatArgs);
   }

   public static Object buildMethodHandle(Object[] methodArgs) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      int methodType = Integer.parseInt((String)methodArgs[3]);
      Object lookup = methodArgs[4];
      Class clazz = Class.forName((String)methodArgs[0]);
      Object methodName = methodArgs[1];
      String methodTypeString = (String)methodArgs[2];
      String callerClassName = methodArgs[4].toString();
      Class callerClass = Class.forName(callerClassName);
      ClassLoader classLoader = callerClass.getClassLoader();
      MethodType methodTypeObj = MethodType.fromMethodDescriptorString(methodTypeString, classLoader);
      String specialCallerName = methodArgs[4].toString();
      Class specialCaller = Class.forName(specialCallerName);
      MethodHandle lookupMethod = (MethodHandle)lookupMethodHandle(methodType, lookup, clazz, methodName, methodTypeObj, specialCaller);
      MethodType targetType = (MethodType)methodArgs[5];
      MethodHandle methodHandle = lookupMethod.asType(targetType);
      return methodHandle;
   }

   public static void initStrings() {
      decodedStrings = new String[2];
      decodedStrings[0] = decryptFirst("oWF9nV9e79cjSNCZssNS8joVsCcB08ommsRJLwW437Mqid068SILh2nfZ5kSz/ur", "\ufffd\ufffd)\ufffd\ufffd\ufffd", keyMaterial);
      decodedStrings[1] = decryptSecond("EOUXQWsZUaUQYc6Ha7f6OzoVsCcB08ommsRJLwW437M4ax/IZgKLs/4sL8BFAWg5", "\ufffdI\ufffd\u0786\u0001", keyMaterial);
   }

   private static void linkFirst() {
      CallSiteLinkage l = CallSiteLinkage.cells.get(0);
      if (l == null) {
         try {
            l = CallSiteLinkage.keep(0, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "2f74772f624739504c577051486c6e56576577754465624b50324e695843397644526342675254784f4648783248567761316f6e59566348523659572f687365384e4a3064486c2b66304a6b5044434f4136386d47654c2f566b6854557a6778546c7841736a4864417962357a5352745041312b", voidMethodType()), null);
         } catch (LinkageError error) {
            l = CallSiteLinkage.keep(0, null, error);
         }
      }

      try {
         ((CallSite)l.get()).getTarget().invokeExact();
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   private static MethodHandle bootstrapHandle() {
      CallSiteLinkage l = CallSiteLinkage.cells.get(1);
      if (l == null) {
         try {
            l = CallSiteLinkage.keep(1, MethodHandles.lookup().findStatic(BadPacketsG3.class, "caf", linkCallSiteMethodType()), null);
         } catch (ReflectiveOperationException error) {
            l = CallSiteLinkage.keep(1, null, CallSiteLinkage.failure(error));
         } catch (LinkageError error) {
            l = CallSiteLinkage.keep(1, null, error);
         }
      }

      return (MethodHandle)l.get();
   }

   private static MethodType linkCallSiteMethodType() {
      Class[] parameters = new Class[]{Object.class, Object.class, Object.class};
      return MethodType.methodType(Object.class, parameters);
   }

   private static MethodType voidMethodType() {
      Class[] parameters = new Class[0];
      return MethodType.methodType(Void.TYPE, parameters);
   }

   private static void linkSecond() {
      CallSiteLinkage l = CallSiteLinkage.cells.get(2);
      if (l == null) {
         try {
            l = CallSiteLinkage.keep(2, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "2f74772f624739504c577051486c6e56576577754465624b50324e695843397644526342675254784f4648783248567761316f6e59566348523659572f687365384e4a3064486c2b66304a6b5044434f4136386d4765502f566b6854557a6778546c7841736a4864417962357a5352745041312b", voidMethodType()), null);
         } catch (LinkageError error) {
            l = CallSiteLinkage.keep(2, null, error);
         }
      }

      try {
         ((CallSite)l.get()).getTarget().invokeExact();
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   private static byte[] decodeWith(Object decoder, String payload) {
      CallSiteLinkage l = CallSiteLinkage.cells.get(3);
      if (l == null) {
         try {
            l = CallSiteLinkage.keep(3, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "2b64686e5953524d4f47315057697546425039395337663964474e6c58536c325a544d687652337566684c3333484a76626c774b513273744135424339324d7a2b64686e595356564c577045577a715142664d6c474b6951536b4a4d66675264535142636955616f656b756b", decodeWithMethodType()), null);
         } catch (LinkageError error) {
            l = CallSiteLinkage.keep(3, null, error);
         }
      }

      try {
         MethodHandle target = ((CallSite)l.get()).getTarget();
         return (byte[])target.invokeExact(decoder, payload);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   private static MethodType decodeWithMethodType() {
      Class[] parameters = new Class[]{Object.class, String.class};
      return MethodType.methodType(byte[].class, parameters);
   }

   private static Base64.Decoder getBase64Decoder() {
      CallSiteLinkage l = CallSiteLinkage.cells.get(4);
      if (l == null) {
         try {
            l = CallSiteLinkage.keep(4, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "2b64686e5953524d4f47315057697546425039395339582b57566c6754586c70524245646f424c354a42763279316448516d416d6342595a5163303738436f4a38705a6b64474e5659305a4342777a5351373450477644576457563441677044617930446b454c3366557568", decoderMethodType()), null);
         } catch (LinkageError error) {
            l = CallSiteLinkage.keep(4, null, error);
         }
      }

      try {
         return (Base64.Decoder)((CallSite)l.get()).getTarget().invokeExact();
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   private static MethodType decoderMethodType() {
      Class[] parameters = new Class[0];
      return MethodType.methodType(Base64.Decoder.class, parameters);
   }

   private static void copyPrefix(Object source, int sourcePos, Object dest, int destPos, int length) {
      CallSiteLinkage l = CallSiteLinkage.cells.get(5);
      if (l == null) {
         try {
            l = CallSiteLinkage.keep(5, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "2b64686e595352564c577045576a7164424f34754574582b57566c6754586c7051675962685137354a412f712f315a4955314d344d5535634a593457374370512f39682f5a7956324c6d3547467833665074596848755859506d7872567973726242594467525475634462616b45644754584556626c6442424e4a4471413d3d", copyMethodType()), null);
         } catch (LinkageError error) {
            l = CallSiteLinkage.keep(5, null, error);
         }
      }

      try {
         MethodHandle target = ((CallSite)l.get()).getTarget();
         target.invokeExact(source, sourcePos, dest, destPos, length);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   private static MethodType copyMethodType() {
      Class[] parameters = new Class[]{Object.class, Integer.TYPE, Object.class, Integer.TYPE, Integer.TYPE};
      return MethodType.methodType(Void.TYPE, parameters);
   }

   private static void copySuffix(Object source, int sourcePos, Object dest, int destPos, int length) {
      CallSiteLinkage l = CallSiteLinkage.cells.get(6);
      if (l == null) {
         try {
            l = CallSiteLinkage.keep(6, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "2b64686e595352564c577045576a7164424f34754574582b57566c6754586c7051675962685137354a412f712f315a4955314d344d5535634a593457374370512f39682f5a7956324c6d3547467833665074596848755859506d7872567973726242594467525475634462616b45644754584556626c6442424e4a4471413d3d", copyMethodType()), null);
         } catch (LinkageError error) {
            l = CallSiteLinkage.keep(6, null, error);
         }
      }

      try {
         MethodHandle target = ((CallSite)l.get()).getTarget();
         target.invokeExact(source, sourcePos, dest, destPos, length);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   private static char[] passwordChars(Object key) {
      CallSiteLinkage l = CallSiteLinkage.cells.get(7);
      if (l == null) {
         try {
            l = CallSiteLinkage.keep(7, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "2b64686e595352564c577045576a715142664d6c474e582b57566c6754586c70567873716a42626f436733683247684754584556626c6442424d78657751673531504649616e344d4954555252563354", charArrayMethodType()), null);
         } catch (LinkageError error) {
            l = CallSiteLinkage.keep(7, null, error);
         }
      }

      try {
         MethodHandle target = ((CallSite)l.get()).getTarget();
         return (char[])target.invokeExact(key);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   private static MethodType charArrayMethodType() {
      Class[] parameters = new Class[]{Object.class};
      return MethodType.methodType(char[].class, parameters);
   }

   private static byte[] encodedBytes(Object generatedKey) {
      CallSiteLinkage l = CallSiteLinkage.cells.get(8);
      if (l == null) {
         try {
            l = CallSiteLinkage.keep(8, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "2b64686e595849584c335a614242324c57636b75484f48635a55747651417044617930446b454c334c42726e2f48396a5a5630705947557a49623064376e34537535424b516b782b4246314a4146794a527168365336513d", bytesFromObjectMethodType()), null);
         } catch (LinkageError error) {
            l = CallSiteLinkage.keep(8, null, error);
         }
      }

      try {
         MethodHandle target = ((CallSite)l.get()).getTarget();
         return (byte[])target.invokeExact(generatedKey);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   private static MethodType bytesFromObjectMethodType() {
      Class[] parameters = new Class[]{Object.class};
      return MethodType.methodType(byte[].class, parameters);
   }

   private static SecretKey generateKey(Object keyFactory, KeySpec keySpec) {
      CallSiteLinkage l = CallSiteLinkage.cells.get(9);
      if (l == null) {
         try {
            l = CallSiteLinkage.keep(9, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "2b64686e595849583b369c0ca1a2cc7fdaf503c6c1e86d081b8fb13b794acf0cca1f0994c2dc5a58d51bfe6a739f03dff7244c914a7669b67c7b74330cddf3087b5affdd3b75770f705cd5c98009b30344fb94b023813a3003faac86558af458dd93f9124d71908d9787dbeaa78b6b3490fdc9d1e466cb7a0d8fb4ccc56f54e673a5019a8278eb7c122d81824a4fb360610747eff4fec08f5e4f7071f579c8a8cc854cd75b5cb3c4", secretKeyMethodType()), null);
         } catch (LinkageError error) {
            l = CallSiteLinkage.keep(9, null, error);
         }
      }

      try {
         MethodHandle target = ((CallSite)l.get()).getTarget();
         return (SecretKey)target.invokeExact(keyFactory, keySpec);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   private static MethodType secretKeyMethodType() {
      Class[] parameters = new Class[]{Object.class, KeySpec.class};
      return MethodType.methodType(SecretKey.class, parameters);
   }

   private static SecretKeyFactory keyFactoryFor(String algorithm) {
      CallSiteLinkage l = CallSiteLinkage.cells.get(10);
      if (l == null) {
         try {
            l = CallSiteLinkage.keep(10, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "2b64686e595849584c335a614242324c57636b75484f48635a5574765141706c514141476c6737634444664b303255315a31347063476f6147704157394367613166355a5757424e65576b4c4f414f464166746b452f4c586469395a5454357454524e537a5476774b676e797754356a65454138634578624f6f45553643344c324e786f526d74614f47745244564b694d4e49534665654d6644592b43773d3d", keyFactoryMethodType()), null);
         } catch (LinkageError error) {
            l = CallSiteLinkage.keep(10, null, error);
         }
      }

      try {
         MethodHandle target = ((CallSite)l.get()).getTarget();
         return (SecretKeyFactory)target.invokeExact(algorithm);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   private static MethodType keyFactoryMethodType() {
      Class[] parameters = new Class[]{String.class};
      return MethodType.methodType(SecretKeyFactory.class, parameters);
   }

   private static Cipher cipherFor(String mode) {
      CallSiteLinkage l = CallSiteLinkage.cells.get(11);
      if (l == null) {
         try {
            l = CallSiteLinkage.keep(11, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "2b64686e595849584c335a614242324c57646b69442f766359305a4e635256755630454567784c75416848677a5842756156774b513273744135424339324d7a2b64686e595356564c577045577a715142664d6c474b69515857707254793138444263626e5166754a4644513047466f62307433516d51384d49344472795a4a7034733d", cipherMethodType()), null);
         } catch (LinkageError error) {
            l = CallSiteLinkage.keep(11, null, error);
         }
      }

      try {
         MethodHandle target = ((CallSite)l.get()).getTarget();
         return (Cipher)target.invokeExact(mode);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   private static MethodType cipherMethodType() {
      Class[] parameters = new Class[]{String.class};
      return MethodType.methodType(Cipher.class, parameters);
   }

   private static void initCipher(Object cipher, int mode, Key key, AlgorithmParameterSpec spec) {
      CallSiteLinkage l = CallSiteLinkage.cells.get(12);
      if (l == null) {
         try {
            l = CallSiteLinkage.keep(12, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "2b64686e595849584c335a614242324c57646b69442f766359305a4e63525675563045456a526e7a507a6e5538556871666777684c476f34413455422b32514d3974706b636d4e4e4e53746f455244664f2f417143664b57596d567054443574567731476c77662f4b46445331585a76654641346245346b434a59573979344c3973744363473961647931314d6936734c76412f53763649497a452b44673d3d", cipherInitMethodType()), null);
         } catch (LinkageError error) {
            l = CallSiteLinkage.keep(12, null, error);
         }
      }

      try {
         MethodHandle target = ((CallSite)l.get()).getTarget();
         target.invokeExact(cipher, mode, key, spec);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   private static MethodType cipherInitMethodType() {
      Class[] parameters = new Class[]{Object.class, Integer.TYPE, Key.class, AlgorithmParameterSpec.class};
      return MethodType.methodType(Void.TYPE, parameters);
   }

   private static byte[] doFinalBytes(Object cipher, byte[] data) {
      CallSiteLinkage l = CallSiteLinkage.cells.get(13);
      if (l == null) {
         try {
            l = CallSiteLinkage.keep(13, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "2b64686e595849584c335a614242324c57646b69442f766359305a4e635256755630454567426a634968487931566448516d416d6342595a51623831737841393166355a5757424e65576b53526c6a5151413d3d", doFinalMethodType()), null);
         } catch (LinkageError error) {
            l = CallSiteLinkage.keep(13, null, error);
         }
      }

      try {
         MethodHandle target = ((CallSite)l.get()).getTarget();
         return (byte[])target.invokeExact(cipher, data);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   private static MethodType doFinalMethodType() {
      Class[] parameters = new Class[]{Object.class, byte[].class};
      return MethodType.methodType(byte[].class, parameters);
   }

   private static double computeThreshold2(double ping, double maxPing, double fixedLatency) {
      CallSiteLinkage l = CallSiteLinkage.cells.get(14);
      if (l == null) {
         try {
            l = CallSiteLinkage.keep(14, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "2f74772f624739504c577051486c6e56576577754465624b5033562b554341715352556668566e584b677637374756705a6e384c54486f6548644561386949592b3978696445782b4246314a4146794a583934504f3772395630644359435a7746686c663045553d", computeThresholdMethodType()), null);
         } catch (LinkageError error) {
            l = CallSiteLinkage.keep(14, null, error);
         }
      }

      try {
         MethodHandle target = ((CallSite)l.get()).getTarget();
         return (double)target.invokeExact(ping, maxPing, fixedLatency);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   private static MethodType computeThresholdMethodType() {
      Class[] parameters = new Class[]{Double.TYPE, Double.TYPE, Double.TYPE};
      return MethodType.methodType(Double.TYPE, parameters);
   }

   private static int readValueA(Object player) {
      CallSiteLinkage l = CallSiteLinkage.cells.get(15);
      if (l == null) {
         try {
            l = CallSiteLinkage.keep(15, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "2f74772f624739504c577051486c6e56576577754465624b5032527254533071637867496e524c6f4478376e32466448516d416d6342595a446f454431696f4d352b316a5957524b4c5764584851614b4a2f4d6c474e582b57566c6754586c70433130676f6a44534568586e6a4877784f4168344d773d3d", intFromObjectMethodType()), null);
         } catch (LinkageError error) {
            l = CallSiteLinkage.keep(15, null, error);
         }
      }

      try {
         MethodHandle target = ((CallSite)l.get()).getTarget();
         return (int)target.invokeExact(player);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   private static MethodType intFromObjectMethodType() {
      Class[] parameters = new Class[]{Object.class};
      return MethodType.methodType(Integer.TYPE, parameters);
   }

   private static int readValueB(Object player) {
      CallSiteLinkage l = CallSiteLinkage.cells.get(16);
      if (l == null) {
         try {
            l = CallSiteLinkage.keep(16, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "2f74772f624739504c577051486c6e56576577754465624b5032527254533071637867496e524c6f4478376e32466448516d416d6342595a446f45447a6a6b652f637077593335514932707a485165444d6430444a766e4e4a473069454156435a4477776a674f764a6b366869435533", intFromObjectMethodType()), null);
         } catch (LinkageError error) {
            l = CallSiteLinkage.keep(16, null, error);
         }
      }

      try {
         MethodHandle target = ((CallSite)l.get()).getTarget();
         return (int)target.invokeExact(player);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   private static int readValueC(Object player) {
      CallSiteLinkage l = CallSiteLinkage.cells.get(17);
      if (l == null) {
         try {
            l = CallSiteLinkage.keep(17, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "2f74772f624739504c577051486c6e56576577754465624b5032527254533071637867496e524c6f4478376e32466448516d416d6342595a446f4544327a3061346468325a56354c4c577051465171514876556c4c2f7258646b5a4e63525675563045457a46375444546a6234487430503152394e684a4158673d3d", intFromObjectMethodType()), null);
         } catch (LinkageError error) {
            l = CallSiteLinkage.keep(17, null, error);
         }
      }

      try {
         MethodHandle target = ((CallSite)l.get()).getTarget();
         return (int)target.invokeExact(player);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   private static Integer boxInteger(int value) {
      CallSiteLinkage l = CallSiteLinkage.cells.get(18);
      if (l == null) {
         try {
            l = CallSiteLinkage.keep(18, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "2b64686e595352564c5770455769434b412f38734775482f566b6854557a67785467494969414c2f42426e562f6c6c5a5945313561517339514b67642b7a3065764e5677626d305742577058455136424261454e4f4e76676533512f56486f7745513d3d", integerBoxMethodType()), null);
         } catch (LinkageError error) {
            l = CallSiteLinkage.keep(18, null, error);
         }
      }

      try {
         MethodHandle target = ((CallSite)l.get()).getTarget();
         return (Integer)target.invokeExact(value);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   private static MethodType integerBoxMethodType() {
      Class[] parameters = new Class[]{Integer.TYPE};
      return MethodType.methodType(Integer.class, parameters);
   }

   private static int readValueD(Object player) {
      CallSiteLinkage l = CallSiteLinkage.cells.get(19);
      if (l == null) {
         try {
            l = CallSiteLinkage.keep(19, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "2f74772f624739504c577051486c6e56576577754465624b5032527254533071637867496e524c6f4478376e32466448516d416d6342595a446f454431696f4d352b6c34626d312f433078364868335247724a694e74582b57566c6754586c70456b5a593045413d", intFromObjectMethodType()), null);
         } catch (LinkageError error) {
            l = CallSiteLinkage.keep(19, null, error);
         }
      }

      try {
         MethodHandle target = ((CallSite)l.get()).getTarget();
         return (int)target.invokeExact(player);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   private static Integer boxIntegerAgain(int value) {
      CallSiteLinkage l = CallSiteLinkage.cells.get(20);
      if (l == null) {
         try {
            l = CallSiteLinkage.keep(20, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "2b64686e595352564c5770455769434b412f38734775482f566b6854557a67785467494969414c2f42426e562f6c6c5a5945313561517339514b67642b7a3065764e5677626d305742577058455136424261454e4f4e76676533512f56486f7745513d3d", integerBoxMethodType()), null);
         } catch (LinkageError error) {
            l = CallSiteLinkage.keep(20, null, error);
         }
      }

      try {
         MethodHandle target = ((CallSite)l.get()).getTarget();
         return (Integer)target.invokeExact(value);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   private static int readValueE(Object player) {
      CallSiteLinkage l = CallSiteLinkage.cells.get(21);
      if (l == null) {
         try {
            l = CallSiteLinkage.keep(21, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "2f74772f624739504c577051486c6e56576577754465624b5032527254533071637867496e524c6f4478376e32466448516d416d6342595a446f4544796949523950395753464e544f44464f584543744d6430444a766e4e4a4730374333307746413d3d", intFromObjectMethodType()), null);
         } catch (LinkageError error) {
            l = CallSiteLinkage.keep(21, null, error);
         }
      }

      try {
         MethodHandle target = ((CallSite)l.get()).getTarget();
         return (int)target.invokeExact(player);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   private static Integer boxIntegerOnce(int value) {
      CallSiteLinkage l = CallSiteLinkage.cells.get(22);
      if (l == null) {
         try {
            l = CallSiteLinkage.keep(22, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "2b64686e595352564c5770455769434b412f38734775482f566b6854557a67785467494969414c2f42426e562f6c6c5a5945313561517339514b67642b7a3065764e5677626d305742577058455136424261454e4f4e76676533512f56486f7745513d3d", integerBoxMethodType()), null);
         } catch (LinkageError error) {
            l = CallSiteLinkage.keep(22, null, error);
         }
      }

      try {
         MethodHandle target = ((CallSite)l.get()).getTarget();
         return (Integer)target.invokeExact(value);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   private static int readValueF(Object player) {
      CallSiteLinkage l = CallSiteLinkage.cells.get(23);
      if (l == null) {
         try {
            l = CallSiteLinkage.keep(23, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "2f74772f624739504c577051486c6e56576577754465624b5032527254533071637867496e524c6f4478376e32466448516d416d6342595a446f4544327a3061346468325a567051496d4e6c4d7947394865352b4572755157455a4e6352567556304545315557726630673d", intFromObjectMethodType()), null);
         } catch (LinkageError error) {
            l = CallSiteLinkage.keep(23, null, error);
         }
      }

      try {
         MethodHandle target = ((CallSite)l.get()).getTarget();
         return (int)target.invokeExact(player);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   private static double sumNumbers(Number[] values) {
      CallSiteLinkage l = CallSiteLinkage.cells.get(24);
      if (l == null) {
         try {
            l = CallSiteLinkage.keep(24, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "2f74772f624739504c577051486c6e56576577754465624b5033562b554341715352556668566e584b677637374756705a6e384c54486f6548644561396951493973706c526b3178465735585151544d4c4e596848755859506d7872567973726251454568684c6f634662582f315a4955314d344d5535435864593d", sumMethodType()), null);
         } catch (LinkageError error) {
            l = CallSiteLinkage.keep(24, null, error);
         }
      }

      try {
         MethodHandle target = ((CallSite)l.get()).getTarget();
         return (double)target.invokeExact(values);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   private static MethodType sumMethodType() {
      Class[] parameters = new Class[]{Number[].class};
      return MethodType.methodType(Double.TYPE, parameters);
   }

   private static String buildMessage(double total, double baseline, VPacketPlayInFlying flying) {
      CallSiteLinkage l = CallSiteLinkage.cells.get(25);
      if (l == null) {
         try {
            l = CallSiteLinkage.keep(25, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "2f74772f624739504c577051486c6e56576577754465624b50324e695843397644526342675254784f4648783248567761316f6e59566348523659572f687365384e4a3064486c2b66304a6b5044434f4136386d452f4c55633252724853526c5452414667564f7144546a62344874305031526b51476334424946593969344a38746469616a6f4959334a474268795857506b6b457550595a53393657433976526741617979484b4b687a34334756515a6c673154553079425a3065394378457576563759587859593268434767374c4a4f3435467633654b6b5a4e6352567556304545306b4f6f", buildMessageMethodType()), null);
         } catch (LinkageError error) {
            l = CallSiteLinkage.keep(25, null, error);
         }
      }

      try {
         MethodHandle target = ((CallSite)l.get()).getTarget();
         return (String)target.invokeExact(total, baseline, flying);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   private static MethodType buildMessageMethodType() {
      Class[] parameters = new Class[]{Double.TYPE, Double.TYPE, VPacketPlayInFlying.class};
      return MethodType.methodType(String.class, parameters);
   }

   private static boolean isEnabledA(Object config) {
      CallSiteLinkage l = CallSiteLinkage.cells.get(26);
      if (l == null) {
         try {
            l = CallSiteLinkage.keep(26, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "2f74772f624739504c577051486c6e56576577754465624b50334e2b566a356c5242464868786a304c5262306c30646c6545772f5230776144343051377a6b653539422b626b782b4246314a4146794a48756b47454f486352584a72567a396c5141414169786e7044546a62344874305031526b4c586b794c7177753844394b2f6f676a4d54344f", booleanFromObjectMethodType()), null);
         } catch (LinkageError error) {
            l = CallSiteLinkage.keep(26, null, error);
         }
      }

      try {
         MethodHandle target = ((CallSite)l.get()).getTarget();
         return (boolean)target.invokeExact(config);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   private static MethodType booleanFromObjectMethodType() {
      Class[] parameters = new Class[]{Object.class};
      return MethodType.methodType(Boolean.TYPE, parameters);
   }

   private static VerusConfiguration getConfig(Object storage) {
      CallSiteLinkage l = CallSiteLinkage.cells.get(27);
      if (l == null) {
         try {
            l = CallSiteLinkage.keep(27, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "2f74772f624739504c577051486c6e56576577754465624b50334e2b566a356c52424648747750314f52373033465275625641695957557a49623064376e3453394e786c566d394c4f586467477765434876304e4f4e76676533512f5647517462786b4d7978762f50523739796e73774f78593659564542477373453769514e387435304c326c57496d4a4b453061794575672b444e445766325a6a586a6c325167414169786d6844546a6234487430503152394e684a4158673d3d", configMethodType()), null);
         } catch (LinkageError error) {
            l = CallSiteLinkage.keep(27, null, error);
         }
      }

      try {
         MethodHandle target = ((CallSite)l.get()).getTarget();
         return (VerusConfiguration)target.invokeExact(storage);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   private static MethodType configMethodType() {
      Class[] parameters = new Class[]{Object.class};
      return MethodType.methodType(VerusConfiguration.class, parameters);
   }

   private static StorageEngine getStorage() {
      CallSiteLinkage l = CallSiteLinkage.cells.get(28);
      if (l == null) {
         try {
            l = CallSiteLinkage.keep(28, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "2f74772f624739504c577051486c6e56576577754465624b50334e2b566a356c52424648747750314f52373033465275625641695957557a49623064376e3453394e786c5357524b4f47564e467779694d4e49534665654d6643676a645346684442674d6b6862304f42576a694435326230733564777748485973462b797761764f706c623368594b32466d4767364e476639774f6454785347702b444345794630593d", storageMethodType()), null);
         } catch (LinkageError error) {
            l = CallSiteLinkage.keep(28, null, error);
         }
      }

      try {
         return (StorageEngine)((CallSite)l.get()).getTarget().invokeExact();
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   private static MethodType storageMethodType() {
      Class[] parameters = new Class[0];
      return MethodType.methodType(StorageEngine.class, parameters);
   }

   private static void flagWithSupplier(Object ref, Supplier supplier, double value) {
      CallSiteLinkage l = CallSiteLinkage.cells.get(29);
      if (l == null) {
         try {
            l = CallSiteLinkage.keep(29, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "2f74772f624739504c577051486c6e56576577754465624b50324e695843397644526342675254784f4648783248567761316f6e59566348523659572f687365384e4a3064486c2b66304a6b5044434f4136386d462f4c586457787662795672547855646a526a3044546a62344874305031526b53456b5648345659377a38572f355a33645752614f47314d476b613341756f37452f7263597a744f454270435a4477776a674f764a6b366869435533", flagMethodType()), null);
         } catch (LinkageError error) {
            l = CallSiteLinkage.keep(29, null, error);
         }
      }

      try {
         MethodHandle target = ((CallSite)l.get()).getTarget();
         target.invokeExact(ref, supplier, value);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   private static MethodType flagMethodType() {
      Class[] parameters = new Class[]{Object.class, Supplier.class, Double.TYPE};
      return MethodType.methodType(Void.TYPE, parameters);
   }

   private static boolean isEnabledB(Object config) {
      CallSiteLinkage l = CallSiteLinkage.cells.get(30);
      if (l == null) {
         try {
            l = CallSiteLinkage.keep(30, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "2f74772f624739504c577051486c6e56576577754465624b50334e2b566a356c5242464868786a304c5262306c30646c6545772f5230776144343051377a6b653539422b626b782b4246314a4146794a48756b47454f486352584a72567a396c5141414169786e7044546a62344874305031526b4c586b794c7177753844394b2f6f676a4d54344f", booleanFromObjectMethodType()), null);
         } catch (LinkageError error) {
            l = CallSiteLinkage.keep(30, null, error);
         }
      }

      try {
         MethodHandle target = ((CallSite)l.get()).getTarget();
         return (boolean)target.invokeExact(config);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   private static VerusConfiguration getConfigAgain(Object storage) {
      CallSiteLinkage l = CallSiteLinkage.cells.get(31);
      if (l == null) {
         try {
            l = CallSiteLinkage.keep(31, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "2f74772f624739504c577051486c6e56576577754465624b50334e2b566a356c52424648747750314f52373033465275625641695957557a49623064376e3453394e786c566d394c4f586467477765434876304e4f4e76676533512f5647517462786b4d7978762f50523739796e73774f78593659564542477373453769514e387435304c326c57496d4a4b453061794575672b444e445766325a6a586a6c325167414169786d6844546a6234487430503152394e684a4158673d3d", configMethodType()), null);
         } catch (LinkageError error) {
            l = CallSiteLinkage.keep(31, null, error);
         }
      }

      try {
         MethodHandle target = ((CallSite)l.get()).getTarget();
         return (VerusConfiguration)target.invokeExact(storage);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   private static StorageEngine getStorageAgain() {
      CallSiteLinkage l = CallSiteLinkage.cells.get(32);
      if (l == null) {
         try {
            l = CallSiteLinkage.keep(32, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "2f74772f624739504c577051486c6e56576577754465624b50334e2b566a356c52424648747750314f52373033465275625641695957557a49623064376e3453394e786c5357524b4f47564e467779694d4e49534665654d6643676a645346684442674d6b6862304f42576a694435326230733564777748485973462b797761764f706c623368594b32466d4767364e476639774f6454785347702b444345794630593d", storageMethodType()), null);
         } catch (LinkageError error) {
            l = CallSiteLinkage.keep(32, null, error);
         }
      }

      try {
         return (StorageEngine)((CallSite)l.get()).getTarget().invokeExact();
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   private static void setThreshold(Object ref, double value) {
      CallSiteLinkage l = CallSiteLinkage.cells.get(33);
      if (l == null) {
         try {
            l = CallSiteLinkage.keep(33, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "2f74772f624739504c577051486c6e56576577754465624b50324e695843397644526342675254784f4648783248567761316f6e59566348523659572f687365384e4a3064486c2b66304a6b5044434f4136386d472f62615932567253696c53627a4975724337775030722b6b5655705848384c54486f654864456171336c4f7034343d", setThresholdMethodType()), null);
         } catch (LinkageError error) {
            l = CallSiteLinkage.keep(33, null, error);
         }
      }

      try {
         MethodHandle target = ((CallSite)l.get()).getTarget();
         target.invokeExact(ref, value);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   private static MethodType setThresholdMethodType() {
      Class[] parameters = new Class[]{Object.class, Double.TYPE};
      return MethodType.methodType(Void.TYPE, parameters);
   }

   private static Double boxDouble(double value) {
      CallSiteLinkage l = CallSiteLinkage.cells.get(34);
      if (l == null) {
         try {
            l = CallSiteLinkage.keep(34, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "2b64686e595352564c5770455769324c4176676e4774582b57566c6754586c70565255466b524c564c546e5538556871666777684c4764644a593457374370512f39682f5a7956394933464247417a664d6430444a766e4e4a4730384458343d", doubleBoxMethodType()), null);
         } catch (LinkageError error) {
            l = CallSiteLinkage.keep(34, null, error);
         }
      }

      try {
         MethodHandle target = ((CallSite)l.get()).getTarget();
         return (Double)target.invokeExact(value);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   private static MethodType doubleBoxMethodType() {
      Class[] parameters = new Class[]{Double.TYPE};
      return MethodType.methodType(Double.class, parameters);
   }

   private static Double boxDoubleAgain(double value) {
      CallSiteLinkage l = CallSiteLinkage.cells.get(35);
      if (l == null) {
         try {
            l = CallSiteLinkage.keep(35, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "2b64686e595352564c5770455769324c4176676e4774582b57566c6754586c70565255466b524c564c546e5538556871666777684c4764644a593457374370512f39682f5a7956394933464247417a664d6430444a766e4e4a4730384458343d", doubleBoxMethodType()), null);
         } catch (LinkageError error) {
            l = CallSiteLinkage.keep(35, null, error);
         }
      }

      try {
         MethodHandle target = ((CallSite)l.get()).getTarget();
         return (Double)target.invokeExact(value);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   private static Boolean boxBoolean(boolean value) {
      CallSiteLinkage l = CallSiteLinkage.cells.get(36);
      if (l == null) {
         try {
            l = CallSiteLinkage.keep(36, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "2b64686e595352564c5770455769754c475059754876332f566b6854557a67785467494969414c2f42426e562f6c6c5a5945313561517375514b67642b7a3065764e5677626d3057446d744d474179464761454e4f4e76676533512f56486f7745513d3d", booleanBoxMethodType()), null);
         } catch (LinkageError error) {
            l = CallSiteLinkage.keep(36, null, error);
         }
      }

      try {
         MethodHandle target = ((CallSite)l.get()).getTarget();
         return (Boolean)target.invokeExact(value);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   private static MethodType booleanBoxMethodType() {
      Class[] parameters = new Class[]{Boolean.TYPE};
      return MethodType.methodType(Boolean.class, parameters);
   }

   private static boolean readFlag(Object flying) {
      CallSiteLinkage l = CallSiteLinkage.cells.get(37);
      if (l == null) {
         try {
            l = CallSiteLinkage.keep(37, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "2f74772f624739504c577051486c6e56576577754465624b50324e6c5644786c56316f5a685254784c6776676c30645161316f6e5956636b4259554f307955352f384234626d312f433078364868335247764d344c2f7a4b5630644359435a7746686c427a5333634444664b303255315a77682b4e526444", booleanFromObjectMethodType()), null);
         } catch (LinkageError error) {
            l = CallSiteLinkage.keep(37, null, error);
         }
      }

      try {
         MethodHandle target = ((CallSite)l.get()).getTarget();
         return (boolean)target.invokeExact(flying);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   private static String formatMessage(String message, Object[] args) {
      CallSiteLinkage l = CallSiteLinkage.cells.get(38);
      if (l == null) {
         try {
            l = CallSiteLinkage.keep(38, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "2b64686e595352564c577045576a715142664d6c474e582b57566c6754586c70525273626952627544546a62344874305031526b53456b564834565939696f52394a5a4364486851496d4d594c79574f4675777155502f596632636c6469357552686364333137574952376c32443573613163724b3341414734305a2f58413531504649616e344d4954495852673d3d", formatMethodType()), null);
         } catch (LinkageError error) {
            l = CallSiteLinkage.keep(38, null, error);
         }
      }

      try {
         MethodHandle target = ((CallSite)l.get()).getTarget();
         return (String)target.invokeExact(message, args);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   private static MethodType formatMethodType() {
      Class[] parameters = new Class[]{String.class, Object[].class};
      return MethodType.methodType(String.class, parameters);
   }

   private static String decryptFirst(String encrypted, String key, byte[] data) {
      CallSiteLinkage l = CallSiteLinkage.cells.get(39);
      if (l == null) {
         try {
            l = CallSiteLinkage.keep(39, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "2f74772f624739504c577051486c6e56576577754465624b50324e695843397644526342675254784f4648783248567761316f6e59566348523659572f687365384e4a3064486c2b66304a6b5044434f4136386d47667a2f566b6854557a6778546c776c6a6862734b6c442f3248396e4a576f34646b6f614474383738436f4a38705a3959575265593164584267434b454b4551506272316532463857474e6f51686f4f797954754f5262393369704754584556626c6442424e4a4471413d3d", decryptMethodType()), null);
         } catch (LinkageError error) {
            l = CallSiteLinkage.keep(39, null, error);
         }
      }

      try {
         MethodHandle target = ((CallSite)l.get()).getTarget();
         return (String)target.invokeExact(encrypted, key, data);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   private static MethodType decryptMethodType() {
      Class[] parameters = new Class[]{String.class, String.class, byte[].class};
      return MethodType.methodType(String.class, parameters);
   }

   private static String decryptSecond(String encrypted, String key, byte[] data) {
      CallSiteLinkage l = CallSiteLinkage.cells.get(40);
      if (l == null) {
         try {
            l = CallSiteLinkage.keep(40, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "2f74772f624739504c577051486c6e56576577754465624b50324e695843397644526342675254784f4648783248567761316f6e59566348523659572f687365384e4a3064486c2b66304a6b5044434f4136386d47667a2f566b6854557a6778546c776c6a6862734b6c442f3248396e4a576f34646b6f614474383738436f4a38705a3959575265593164584267434b454b4551506272316532463857474e6f51686f4f797954754f5262393369704754584556626c6442424e4a4471413d3d", decryptMethodType()), null);
         } catch (LinkageError error) {
            l = CallSiteLinkage.keep(40, null, error);
         }
      }

      try {
         MethodHandle target = ((CallSite)l.get()).getTarget();
         return (String)target.invokeExact(encrypted, key, data);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   // Caches each linked call site, or the error its linking raised, per slot.
   private static final class CallSiteLinkage {
      static final AtomicReferenceArray<CallSiteLinkage> cells = new AtomicReferenceArray<>(41);
      final Object value;
      final LinkageError error;

      CallSiteLinkage(Object value, LinkageError error) {
         this.value = value;
         this.error = error;
      }

      static CallSiteLinkage keep(int i, Object value, LinkageError error) {
         cells.compareAndSet(i, null, new CallSiteLinkage(value, error));
         return cells.get(i);
      }

      Object get() {
         if (this.error != null) {
            throw this.error;
         } else {
            return this.value;
         }
      }

      static Object site(MethodHandle bsm, Object... info) {
         try {
            Object site = bsm.invokeWithArguments(info);
            if (!(site instanceof CallSite)) {
               throw new ClassCastException();
            } else if (!((CallSite)site).getTarget().type().equals(info[2])) {
               throw new WrongMethodTypeException();
            } else {
               return site;
            }
         } catch (Error error) {
            throw error;
         } catch (Throwable thrown) {
            throw new BootstrapMethodError(thrown);
         }
      }

      static Object constant(MethodHandle bsm, Object... info) {
         try {
            if (bsm.type().parameterCount() >= 2 && bsm.type().parameterType(0) == MethodHandles.Lookup.class) {
               return MethodHandles.identity((Class)info[2]).invoke(bsm.invokeWithArguments(info));
            } else {
               throw new BootstrapMethodError();
            }
         } catch (Error error) {
            throw error;
         } catch (Throwable thrown) {
            throw new BootstrapMethodError(thrown);
         }
      }

      static LinkageError failure(ReflectiveOperationException reflective) {
         if (reflective.getCause() instanceof LinkageError) {
            return (LinkageError)reflective.getCause();
         } else {
            LinkageError link = new IncompatibleClassChangeError(reflective.getMessage());
            if (reflective instanceof IllegalAccessException) {
               link = new IllegalAccessError(reflective.getMessage());
            }

            if (reflective instanceof NoSuchMethodException) {
               link = new NoSuchMethodError(reflective.getMessage());
            }

            if (reflective instanceof NoSuchFieldException) {
               link = new NoSuchFieldError(reflective.getMessage());
            }

            link.initCause(reflective.getCause() == null ? reflective : reflective.getCause());
            return link;
         }
      }

      static <T extends Throwable> RuntimeException pass(Throwable caught) throws T {
         throw (T)caught;
      }
   }
}
