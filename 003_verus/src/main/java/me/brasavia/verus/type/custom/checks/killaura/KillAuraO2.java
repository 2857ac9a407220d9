package me.brasavia.verus.type.custom.checks.killaura;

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
import me.brasavia.verus.compat.ServerVersion;
import me.brasavia.verus.compat.api.PacketHandler;
import me.brasavia.verus.compat.packets.VPacketPlayInFlying;
import me.brasavia.verus.compat.packets.VPacketPlayInUseEntity;
import me.brasavia.verus.compat.packets.VPacketPlayInUseEntity.EntityUseAction;

@CheckInfo(type = CheckType.KILL_AURA, subType = "O2", friendlyName = "SwitchAura", minViolations = -1.0D, version = CheckVersion.RELEASE, unsupportedServerAtleast = ServerVersion.v1_17_R1)
public class KillAuraO2 extends Check implements PacketHandler {
   public static String[] decodedStrings;
   public static final boolean ENABLED = true;
   private int entityId;
   private int ticks;
   public static byte[] keyBytes;

   static {
      try {
         initKeyBytesSite();
         initStringsSite();
      } catch (LinkageError | RuntimeException hidden) {
         // the hidden strings can't be decoded here: the table stays unfilled
      }
   }

   @Override
   public void handle(VPacketPlayInUseEntity packet) {
      if (checkEligible(getEntityUseAction(packet))) {
         if (isAttack(packet)) {
            int targetId = getEntityId(packet);
            if (this.entityId != targetId) {
               if (this.ticks <= 1 && isPlayerReady(this.playerData)) {
                  recordViolation(this);
               } else {
                  punish(this, 0.05);
               }

               this.ticks = 0;
            } else {
               addBuffer(this, 0.05);
            }

            this.entityId = targetId;
         }
      }
   }

   // Bootstrap method: decodes the hex/Base64 call-site descriptor and links it to a constant call site
   public static Object clp(Object first, Object encoded, Object last) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      StringBuilder builder = new StringBuilder();

      int ix;
      for(int i = 0; i < ((String)encoded).length(); i += 2) {
         ix = Math.min(i + 2, ((String)encoded).length());
         builder.append((char)Integer.parseInt(((String)encoded).substring(i, ix), 16));
      }

      byte[] decoded = Base64.getDecoder().decode(builder.toString());
      byte[] result = new byte[decoded.length];
      // placeholder for the 16-byte XOR key
      byte[] keyBytes = new byte[16];

      for(ix = 0; ix < decoded.length; ++ix) {
         byte keyByte = keyBytes[ix % keyBytes.length];
         result[ix] = (byte)(decoded[ix] ^ keyByte);
      }

      Object[] args = new Object[6];
      System.arraycopy(new String(result).split("sr8AwoaT", 4), 0, args, 0, 4);
      args[4] = first;
      args[5] = last;
      return toConstantCallSite(createMethodHandle(args));
   }

   public KillAuraO2() {
      // with the hidden table unfilled the name can't match
      if (decodedStrings != null && matchesName(getServerName(), decodedStrings[1])) {
         setOffset(this, 5);
      }

   }

   @Override
   public void handle(VPacketPlayInFlying packet) {
      ++this.ticks;
   }

   public static String decryptAes(String encoded, String password, byte[] iv) throws UnsupportedEncodingException {
      byte[] data = (byte[])getBytes(getBase64Decoder(), encoded);
      // filled from the first 16 bytes of the data
      byte[] salt = new byte[16];
      byte[] payload = new byte[data.length - 32];
      copyIntoKey(data, 0, salt, 0, salt.length);
      copyIntoPayload(data, 32, payload, 0, data.length - 32);
      PBEKeySpec keySpec = new PBEKeySpec((char[])toCharArray(password), salt, 124, 256);
      byte[] keyBytes = (byte[])getEncoded(generateSecret(getKeyFactory("PBKDF2WithHmacSHA1"), keySpec));
      SecretKeySpec aesKey = new SecretKeySpec(keyBytes, "AES");
      Cipher cipher = getCipher("AES/CBC/PKCS5Padding");
      initCipher(cipher, 2, aesKey, new IvParameterSpec(iv));
      byte[] plain = (byte[])doFinal(cipher, payload);
      return new String(plain, "UTF-8");
   }

   public static Object lookupHandle(Object kind, Object lookup, Object refc, Object name, Object type, Object specialCaller) throws IllegalAccessException, NoSuchMethodException {
      return ((Integer)kind).intValue() == 711 ? ((MethodHandles.Lookup)lookup).findStatic((Class)refc, (String)name, (MethodType)type) : (((Integer)kind).intValue() == 19108 ? ((MethodHandles.Lookup)lookup).findVirtual((Class)refc, (String)name, (MethodType)type) : ((MethodHandles.Lookup)lookup).findSpecial((Class)refc, (String)name, (MethodType)type, (Class)specialCaller));
   }

   public static void initStrings() {
      decodedStrings = new String[2];
      decodedStrings[0] = decryptFirst("WBP7RlsWcK/Rdhz710OXKbB5CLjgTxLsbk2on1N8VLUBgo3HO6A6NbUoWbhDjxZg", "\ufffd\ufffd\ufffd\u0005aZ", keyBytes);
      decodedStrings[1] = decryptSecond("/9tj8WED6jGvMYO78NGNrbB5CLjgTxLsbk2on1N8VLWivPPrOsuJ9NkMLYf6qvJP", "Tx`\ufffd\u03ff", keyBytes);
   }

   public static void initKeyBytes() {
      keyBytes = new byte[16];
      keyBytes[0] = -80;
      keyBytes[1] = 121;
      keyBytes[2] = 8;
      keyBytes[3] = -72;
      keyBytes[4] = -32;
      keyBytes[5] = 79;
      keyBytes[6] = 18;
      keyBytes[7] = -20;
      keyBytes[8] = 110;
      keyBytes[9] = 77;
      keyBytes[10] = -88;
      keyBytes[11] = -97;
      keyBytes[12] = 83;
      keyBytes[13] = 124;
      keyBytes[14] = 84;
      keyBytes[15] = -75;
   }

   public static Object createMethodHandle(Object[] args) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      try {
         int kind = Integer.parseInt((String)args[3]);
         Class<?> owner = Class.forName((String)args[0]);
         ClassLoader loader = Class.forName(args[4].toString()).getClassLoader();
         MethodType methodType = MethodType.fromMethodDescriptorString((String)args[2], loader);
         Class<?> caller = Class.forName(args[4].toString());
         MethodHandle handle = (MethodHandle)lookupHandle(kind, args[4], owner, args[1], methodType, caller);
         return handle.asType((MethodType)args[5]);
      } catch (Throwable e) {
         throw e;
      }
   }

   public static Object toConstantCallSite(Object target) {
      return new ConstantCallSite((MethodHandle)target);
   }

   private static void initKeyBytesSite() {
      CallSiteCache linked = (CallSiteCache)CallSiteCache.cells.get(0);
      if (linked == null) {
         try {
            linked = CallSiteCache.keep(0, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "4768675930556d62753234623535475672476a755341494f474d6c566e623875432f6a53304f317a70566b664746585758384f7861515468774e487766365678486846612f466d66753039612f744f6377326e6b57794d54514d3565315a7433422b7a316a4b74492b4568505045485354626e744d566b3d", voidNoArgsType()), null);
         } catch (LinkageError error) {
            linked = CallSiteCache.keep(0, null, error);
         }
      }

      try {
         ((CallSite)linked.get()).getTarget().invokeExact();
      } catch (Throwable thrown) {
         throw CallSiteCache.pass(thrown);
      }
   }

   private static MethodHandle bootstrapHandle() {
      CallSiteCache linked = (CallSiteCache)CallSiteCache.cells.get(1);
      if (linked == null) {
         try {
            linked = CallSiteCache.keep(1, MethodHandles.lookup().findStatic(KillAuraO2.class, "clp", buildCallTargetType()), null);
         } catch (ReflectiveOperationException error) {
            linked = CallSiteCache.keep(1, null, CallSiteCache.failure(error));
         } catch (LinkageError error) {
            linked = CallSiteCache.keep(1, null, error);
         }
      }

      return (MethodHandle)linked.get();
   }

   private static MethodType buildCallTargetType() {
      Class<?>[] parameters = new Class[]{Object.class, Object.class, Object.class};
      return MethodType.methodType(Object.class, parameters);
   }

   private static MethodType voidNoArgsType() {
      Class<?>[] parameters = new Class[0];
      return MethodType.methodType(Void.TYPE, parameters);
   }

   private static void initStringsSite() {
      CallSiteCache linked = (CallSiteCache)CallSiteCache.cells.get(2);
      if (linked == null) {
         try {
            linked = CallSiteCache.keep(2, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "4768675930556d62753234623535475672476a755341494f474d6c566e623875432f6a53304f317a70566b664746585758384f7861515468774e487766365678486846612f466d66753039612f744f6377326e6b57794d5451383565315a7433422b7a316a4b74492b4568505045485354626e744d566b3d", voidNoArgsType()), null);
         } catch (LinkageError error) {
            linked = CallSiteCache.keep(2, null, error);
         }
      }

      try {
         ((CallSite)linked.get()).getTarget().invokeExact();
      } catch (Throwable thrown) {
         throw CallSiteCache.pass(thrown);
      }
   }

   private static boolean checkEligible(Object value) {
      CallSiteCache linked = (CallSiteCache)CallSiteCache.cells.get(3);
      if (linked == null) {
         try {
            linked = CallSiteCache.keep(3, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "4768675930556d62753234623535475672476a755341494f474e3544674b7068484b505278654631376b344555324474545936785a527a647a635837562b56764242687a30316945726e6c4d794d2f51363272796277515964393559684c5675472f2b5a35665678366d3465446e664a574979356178762f6d65583163657075583152737a6c37566d3363483750575675792b3741673d3d", booleanObjectType()), null);
         } catch (LinkageError error) {
            linked = CallSiteCache.keep(3, null, error);
         }
      }

      try {
         return (boolean)((CallSite)linked.get()).getTarget().invokeExact(value);
      } catch (Throwable thrown) {
         throw CallSiteCache.pass(thrown);
      }
   }

   private static MethodType booleanObjectType() {
      Class<?>[] parameters = new Class[]{Object.class};
      return MethodType.methodType(Boolean.TYPE, parameters);
   }

   private static VPacketPlayInUseEntity.EntityUseAction getEntityUseAction(Object packet) {
      CallSiteCache linked = (CallSiteCache)CallSiteCache.cells.get(4);
      if (linked == null) {
         try {
            linked = CallSiteCache.keep(4, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "4768675930556d62753234623535475672476a755341494f474e3544674b7068484b505278654631376b344555324474545936785a527a647a635837562b56764242687a30316945726e6b622f356e6c3958487162684159517678506d624e76427637546e4d4e703546736a56522f7851596a3162413337774d7278644c734c574174547a316d6539574d48344e4846396a48375778515755386c66776f78514365374b77665a4f3531734f4e466a6f5834696662687a6b3164326d572b564f48676c5036462b496d324d63354d374b75573335416a594b57647834334f4d78574c553d", useActionType()), null);
         } catch (LinkageError error) {
            linked = CallSiteCache.keep(4, null, error);
         }
      }

      try {
         return (VPacketPlayInUseEntity.EntityUseAction)((CallSite)linked.get()).getTarget().invokeExact(packet);
      } catch (Throwable thrown) {
         throw CallSiteCache.pass(thrown);
      }
   }

   private static MethodType useActionType() {
      Class<?>[] parameters = new Class[]{Object.class};
      return MethodType.methodType(VPacketPlayInUseEntity.EntityUseAction.class, parameters);
   }

   private static boolean isAttack(Object packet) {
      CallSiteCache linked = (CallSiteCache)CallSiteCache.cells.get(5);
      if (linked == null) {
         try {
            linked = CallSiteCache.keep(5, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "4768675930556d62753234623535475672476a755341494f474e3544674b7068484b505278654631376b344555324474545936785a527a647a635837562b56764242687a30316945726e6b622f356e6c395848716268344f5a74464e6c4c3979472f2b5a35665678366d356656477a4f5874576264776673395a57374c377343", booleanObjectType()), null);
         } catch (LinkageError error) {
            linked = CallSiteCache.keep(5, null, error);
         }
      }

      try {
         return (boolean)((CallSite)linked.get()).getTarget().invokeExact(packet);
      } catch (Throwable thrown) {
         throw CallSiteCache.pass(thrown);
      }
   }

   private static int getEntityId(Object packet) {
      CallSiteCache linked = (CallSiteCache)CallSiteCache.cells.get(6);
      if (linked == null) {
         try {
            linked = CallSiteCache.keep(6, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "4768675930556d62753234623535475672476a755341494f474e3544674b7068484b505278654631376b344555324474545936785a527a647a635837562b56764242687a30316945726e6b622f356e6c3958487162684159517652496e7167344b66724f786459326f6e4d454477373857344b3756466d306b4a5336", intObjectType()), null);
         } catch (LinkageError error) {
            linked = CallSiteCache.keep(6, null, error);
         }
      }

      try {
         return (int)((CallSite)linked.get()).getTarget().invokeExact(packet);
      } catch (Throwable thrown) {
         throw CallSiteCache.pass(thrown);
      }
   }

   private static MethodType intObjectType() {
      Class<?>[] parameters = new Class[]{Object.class};
      return MethodType.methodType(Integer.TYPE, parameters);
   }

   private static boolean isPlayerReady(Object value) {
      CallSiteCache linked = (CallSiteCache)CallSiteCache.cells.get(7);
      if (linked == null) {
         try {
            linked = CallSiteCache.keep(7, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "4768675930556d62753234623535475672476a755341494f474e6c4e6d6273754f4f4841336564737a31734448455850464b797462776e5a794e6652612f6c4d4867745830562b66346b456634734477716a665253515646643870446a493478556279526e413d3d", booleanObjectType()), null);
         } catch (LinkageError error) {
            linked = CallSiteCache.keep(7, null, error);
         }
      }

      try {
         return (boolean)((CallSite)linked.get()).getTarget().invokeExact(value);
      } catch (Throwable thrown) {
         throw CallSiteCache.pass(thrown);
      }
   }

   private static void recordViolation(Object target) {
      CallSiteCache linked = (CallSiteCache)CallSiteCache.cells.get(8);
      if (linked == null) {
         try {
            linked = CallSiteCache.keep(8, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "4768675930556d62753234623535475672476a755341494f474d6c566e623875432f6a53304f317a70566b664746585758384f7861515468774e487766365678486846612f466d66753039612f744f6377326e6b57794d5656394e496762395741654c4e78665a33354651454477373857344b375645436b393966774a73704e474278696a425863366a673d", voidObjectType()), null);
         } catch (LinkageError error) {
            linked = CallSiteCache.keep(8, null, error);
         }
      }

      try {
         ((CallSite)linked.get()).getTarget().invokeExact(target);
      } catch (Throwable thrown) {
         throw CallSiteCache.pass(thrown);
      }
   }

   private static MethodType voidObjectType() {
      Class<?>[] parameters = new Class[]{Object.class};
      return MethodType.methodType(Void.TYPE, parameters);
   }

   private static void punish(Object target, double amount) {
      CallSiteCache linked = (CallSiteCache)CallSiteCache.cells.get(9);
      if (linked == null) {
         try {
            linked = CallSiteCache.keep(9, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "4768675930556d62753234623535475672476a755341494f474d6c566e623875432f6a53304f317a70566b664746585758384f7861515468774e487766365678486846612f466d66753039612f744f6377326e6b57794d5a55393565694c747a44647674312f416d796b305948474b56614d534d63787131344e50746639384c546b774768513d3d", voidObjectDoubleType()), null);
         } catch (LinkageError error) {
            linked = CallSiteCache.keep(9, null, error);
         }
      }

      try {
         ((CallSite)linked.get()).getTarget().invokeExact(target, amount);
      } catch (Throwable thrown) {
         throw CallSiteCache.pass(thrown);
      }
   }

   private static MethodType voidObjectDoubleType() {
      Class<?>[] parameters = new Class[]{Object.class, Double.TYPE};
      return MethodType.methodType(Void.TYPE, parameters);
   }

   private static void addBuffer(Object target, double amount) {
      CallSiteCache linked = (CallSiteCache)CallSiteCache.cells.get(10);
      if (linked == null) {
         try {
            linked = CallSiteCache.keep(10, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "4768675930556d62753234623535475672476a755341494f474d6c566e623875432f6a53304f317a70566b664746585758384f7861515468774e487766365678486846612f466d66753039612f744f6377326e6b57794d5a55393565694c747a44647674312f416d796b305948474b56614d534d63787131344e50746639384c546b774768513d3d", voidObjectDoubleType()), null);
         } catch (LinkageError error) {
            linked = CallSiteCache.keep(10, null, error);
         }
      }

      try {
         ((CallSite)linked.get()).getTarget().invokeExact(target, amount);
      } catch (Throwable thrown) {
         throw CallSiteCache.pass(thrown);
      }
   }

   private static boolean matchesName(Object value, String name) {
      CallSiteCache linked = (CallSiteCache)CallSiteCache.cells.get(11);
      if (linked == null) {
         try {
            linked = CallSiteCache.keep(11, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "4852784133414b42753234506f2f4c513848666c58515150447678626772745544667a5578653574776c305a456b5459623479705a52762f6d65583163657075587a46633346714d3957774a3438614c3057723555786b61445a52326e7167344b66724f786459767367744852513d3d", booleanObjectStringType()), null);
         } catch (LinkageError error) {
            linked = CallSiteCache.keep(11, null, error);
         }
      }

      try {
         return (boolean)((CallSite)linked.get()).getTarget().invokeExact(value, name);
      } catch (Throwable thrown) {
         throw CallSiteCache.pass(thrown);
      }
   }

   private static MethodType booleanObjectStringType() {
      Class<?>[] parameters = new Class[]{Object.class, String.class};
      return MethodType.methodType(Boolean.TYPE, parameters);
   }

   private static String getServerName() {
      CallSiteCache linked = (CallSiteCache)CallSiteCache.cells.get(12);
      if (linked == null) {
         try {
            linked = CallSiteCache.keep(12, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "4768675930556d62753234623535475672476a755341494f474d6c566e6238754a4f4c41774f64732b4568505045485354626d395a527a5930734877634f705845673545685732617457453870596a6f36482f395731675256394e4c776f6c304775545077376c742b514932436c6e63654e72724d513d3d", stringNoArgsType()), null);
         } catch (LinkageError error) {
            linked = CallSiteCache.keep(12, null, error);
         }
      }

      try {
         return (String)((CallSite)linked.get()).getTarget().invokeExact();
      } catch (Throwable thrown) {
         throw CallSiteCache.pass(thrown);
      }
   }

   private static MethodType stringNoArgsType() {
      Class<?>[] parameters = new Class[0];
      return MethodType.methodType(String.class, parameters);
   }

   private static void setOffset(Object target, int value) {
      CallSiteCache linked = (CallSiteCache)CallSiteCache.cells.get(13);
      if (linked == null) {
         try {
            linked = CallSiteCache.keep(13, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "4768675930556d62753234623535475672476a755341494f474d6c566e623875432f6a53304f317a70566b664746585758384f7861515468774e487766365678486846612f466d66753039612f744f6377326e6b57794d4f55386c686a4b4a5741654c4e78665a33354651454477373857344b375645444569504c78624c4e3741424a5836523355367a4251", voidObjectIntType()), null);
         } catch (LinkageError error) {
            linked = CallSiteCache.keep(13, null, error);
         }
      }

      try {
         ((CallSite)linked.get()).getTarget().invokeExact(target, value);
      } catch (Throwable thrown) {
         throw CallSiteCache.pass(thrown);
      }
   }

   private static MethodType voidObjectIntType() {
      Class<?>[] parameters = new Class[]{Object.class, Integer.TYPE};
      return MethodType.methodType(Void.TYPE, parameters);
   }

   private static byte[] getBytes(Object decoder, String text) {
      CallSiteCache linked = (CallSiteCache)CallSiteCache.cells.get(14);
      if (linked == null) {
         try {
            linked = CallSiteCache.keep(14, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "4852784133414b59726d6b456f2b504638587539446c4d355539354469623979472f2b5a35665678366d34544746585353496970636c444d3173766a53714e324852784133414f42753234506f764c513848666c58557855626639666e2b4a42482b4c41384c4d6e75677050", bytesObjectStringType()), null);
         } catch (LinkageError error) {
            linked = CallSiteCache.keep(14, null, error);
         }
      }

      try {
         return (byte[])((CallSite)linked.get()).getTarget().invokeExact(decoder, text);
      } catch (Throwable thrown) {
         throw CallSiteCache.pass(thrown);
      }
   }

   private static MethodType bytesObjectStringType() {
      Class<?>[] parameters = new Class[]{Object.class, String.class};
      return MethodType.methodType(byte[].class, parameters);
   }

   private static Base64.Decoder getBase64Decoder() {
      CallSiteCache linked = (CallSiteCache)CallSiteCache.cells.get(15);
      if (linked == null) {
         try {
            linked = CallSiteCache.keep(15, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "4852784133414b59726d6b456f2b504638587539446751504476786267727455442b6a56344f64393546345344305850464b797462776e5a6959334f644f704d466c4a44795557423955494a2f735353746a7250587851535574686531716c79554d7a57792b4e4b76417447", decoderType()), null);
         } catch (LinkageError error) {
            linked = CallSiteCache.keep(15, null, error);
         }
      }

      try {
         return (Base64.Decoder)((CallSite)linked.get()).getTarget().invokeExact();
      } catch (Throwable thrown) {
         throw CallSiteCache.pass(thrown);
      }
   }

   private static MethodType decoderType() {
      Class<?>[] parameters = new Class[0];
      return MethodType.methodType(Base64.Decoder.class, parameters);
   }

   private static void copyIntoKey(Object source, int sourceOffset, Object target, int targetOffset, int length) {
      CallSiteCache linked = (CallSiteCache)CallSiteCache.cells.get(16);
      if (linked == null) {
         try {
            linked = CallSiteCache.keep(16, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "4852784133414b42753234506f2f4c643857727556775150447678626772745543662f547866743935456f4f446b5346625a71315954796c3763376a614f6f564778785932674f6975476f4e3774576679314c68577745634764464e673730764a2b2f4c7765467173484d2b5647444f5874576264776673395a4f7a4c773d3d", copyType()), null);
         } catch (LinkageError error) {
            linked = CallSiteCache.keep(16, null, error);
         }
      }

      try {
         ((CallSite)linked.get()).getTarget().invokeExact(source, sourceOffset, target, targetOffset, length);
      } catch (Throwable thrown) {
         throw CallSiteCache.pass(thrown);
      }
   }

   private static MethodType copyType() {
      Class<?>[] parameters = new Class[]{Object.class, Integer.TYPE, Object.class, Integer.TYPE, Integer.TYPE};
      return MethodType.methodType(Void.TYPE, parameters);
   }

   private static void copyIntoPayload(Object source, int sourceOffset, Object target, int targetOffset, int length) {
      CallSiteCache linked = (CallSiteCache)CallSiteCache.cells.get(17);
      if (linked == null) {
         try {
            linked = CallSiteCache.keep(17, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "4852784133414b42753234506f2f4c643857727556775150447678626772745543662f547866743935456f4f446b5346625a71315954796c3763376a614f6f564778785932674f6975476f4e3774576679314c68577745634764464e673730764a2b2f4c7765467173484d2b5647444f5874576264776673395a4f7a4c773d3d", copyType()), null);
         } catch (LinkageError error) {
            linked = CallSiteCache.keep(17, null, error);
         }
      }

      try {
         ((CallSite)linked.get()).getTarget().invokeExact(source, sourceOffset, target, targetOffset, length);
      } catch (Throwable thrown) {
         throw CallSiteCache.pass(thrown);
      }
   }

   private static char[] toCharArray(Object value) {
      CallSiteCache linked = (CallSiteCache)CallSiteCache.cells.get(18);
      if (linked == null) {
         try {
            linked = CallSiteCache.keep(18, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "4852784133414b42753234506f2f4c513848666c585151504476786267727455484f4c697a4f4e73796b674648452f4f5874576264776673395979725263684a42555633796b4f4d6a6a4652764a4763", charsObjectType()), null);
         } catch (LinkageError error) {
            linked = CallSiteCache.keep(18, null, error);
         }
      }

      try {
         return (char[])((CallSite)linked.get()).getTarget().invokeExact(value);
      } catch (Throwable thrown) {
         throw CallSiteCache.pass(thrown);
      }
   }

   private static MethodType charsObjectType() {
      Class<?>[] parameters = new Class[]{Object.class};
      return MethodType.methodType(char[].class, parameters);
   }

   private static byte[] getEncoded(Object key) {
      CallSiteCache linked = (CallSiteCache)CallSiteCache.cells.get(19);
      if (linked == null) {
         try {
            linked = CallSiteCache.keep(19, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "4852784133465444755849522f64584c724533755751555951765a4a6c4b6c79554d7a57792b4e4b374638444f466a6551346d2f5a42762f6d65583163657075583152742f312b66346b45663473447773796536436b383d", bytesObjectType()), null);
         } catch (LinkageError error) {
            linked = CallSiteCache.keep(19, null, error);
         }
      }

      try {
         return (byte[])((CallSite)linked.get()).getTarget().invokeExact(key);
      } catch (Throwable thrown) {
         throw CallSiteCache.pass(thrown);
      }
   }

   private static MethodType bytesObjectType() {
      Class<?>[] parameters = new Class[]{Object.class};
      return MethodType.methodType(byte[].class, parameters);
   }

   private static SecretKey generateSecret(Object factory, KeySpec spec) {
      CallSiteCache linked = (CallSiteCache)CallSiteCache.cells.get(20);
      if (linked == null) {
         try {
            linked = CallSiteCache.keep(20, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "4852784133465444d50f0132758a787af04ac2610b5807e776a8dfd4c779a0806f664de59fc81fef2bdc8de051e113791d530f75eeb16be8df1959bd9fe4ed00e8bfbf9af1648922ec99f21ece2d339a4023e832d69fe62f14759225db7caa50c56ed1dd6440724a827d901c04273c973db175cafe518bd3f0dcd64cd3b4ec31363ba8fda42e1e3e0665099aeb2343bbc1a54a8c6ee8a4a2bab0e3b1de85fcae6fdefbea73fcc504", secretKeyType()), null);
         } catch (LinkageError error) {
            linked = CallSiteCache.keep(20, null, error);
         }
      }

      try {
         return (SecretKey)((CallSite)linked.get()).getTarget().invokeExact(factory, spec);
      } catch (Throwable thrown) {
         throw CallSiteCache.pass(thrown);
      }
   }

   private static MethodType secretKeyType() {
      Class<?>[] parameters = new Class[]{Object.class, KeySpec.class};
      return MethodType.methodType(SecretKey.class, parameters);
   }

   private static SecretKeyFactory getKeyFactory(String algorithm) {
      CallSiteCache linked = (CallSiteCache)CallSiteCache.cells.get(21);
      if (linked == null) {
         try {
            linked = CallSiteCache.keep(21, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "4852784133465444755849522f64584c724533755751555951765a4a6c4a7868432f6e4f317674742b514932436c6e636549712f6443486a3074446a634f68664241384f2f467543753152417763764639482b6b56685954555a4a2f6d616870427571616a633530366b775742526e65587053716441656938734868624f354f504268502b30324f726d3861394a72583843624b54526763596f6f6433413d3d", keyFactoryType()), null);
         } catch (LinkageError error) {
            linked = CallSiteCache.keep(21, null, error);
         }
      }

      try {
         return (SecretKeyFactory)((CallSite)linked.get()).getTarget().invokeExact(algorithm);
      } catch (Throwable thrown) {
         throw CallSiteCache.pass(thrown);
      }
   }

   private static MethodType keyFactoryType() {
      Class<?>[] parameters = new Class[]{String.class};
      return MethodType.methodType(SecretKeyFactory.class, parameters);
   }

   private static Cipher getCipher(String transformation) {
      CallSiteCache linked = (CallSiteCache)CallSiteCache.cells.get(22);
      if (linked == null) {
         try {
            linked = CallSiteCache.keep(22, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "4852784133465444755849522f64584c7246336953683859524d3565315a7433422b7a31772b6471776c51454356665454346970636c444d3173766a53714e324852784133414f42753234506f764c513848666c585578556574644e6d377434522b375433664a713542553046456256535a2f6863787131344e50746639384e526b773d", cipherType()), null);
         } catch (LinkageError error) {
            linked = CallSiteCache.keep(22, null, error);
         }
      }

      try {
         return (Cipher)((CallSite)linked.get()).getTarget().invokeExact(transformation);
      } catch (Throwable thrown) {
         throw CallSiteCache.pass(thrown);
      }
   }

   private static MethodType cipherType() {
      Class<?>[] parameters = new Class[]{String.class};
      return MethodType.methodType(Cipher.class, parameters);
   }

   private static void initCipher(Object cipher, int mode, Key key, AlgorithmParameterSpec params) {
      CallSiteCache linked = (CallSiteCache)CallSiteCache.cells.get(23);
      if (linked == null) {
         try {
            linked = CallSiteCache.keep(23, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "4852784133465444755849522f64584c7246336953683859524d3565315a7433422b7a317a6578332f306b465258664b5134794f4b434842793858306636524a456835447a30575a6f79386a364e69667a6e547154425a53526468506d4b68704850534f312f4a373642553245564853586f537561415864774e626a632b354f4567396c7a556d4f34536b2b2f744f6377326e6b57794e4d4434776331513d3d", initCipherType()), null);
         } catch (LinkageError error) {
            linked = CallSiteCache.keep(23, null, error);
         }
      }

      try {
         ((CallSite)linked.get()).getTarget().invokeExact(cipher, mode, key, params);
      } catch (Throwable thrown) {
         throw CallSiteCache.pass(thrown);
      }
   }

   private static MethodType initCipherType() {
      Class<?>[] parameters = new Class[]{Object.class, Integer.TYPE, Key.class, AlgorithmParameterSpec.class};
      return MethodType.methodType(Void.TYPE, parameters);
   }

   private static byte[] doFinal(Object cipher, byte[] input) {
      CallSiteCache linked = (CallSiteCache)CallSiteCache.cells.get(24);
      if (linked == null) {
         try {
            linked = CallSiteCache.keep(24, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "4852784133465444755849522f64584c7246336953683859524d3565315a7433422b7a31774f3159346c515745555850464b797462776e5a69662f414e3942344241384f2f4675437531525a744a435575673d3d", doFinalType()), null);
         } catch (LinkageError error) {
            linked = CallSiteCache.keep(24, null, error);
         }
      }

      try {
         return (byte[])((CallSite)linked.get()).getTarget().invokeExact(cipher, input);
      } catch (Throwable thrown) {
         throw CallSiteCache.pass(thrown);
      }
   }

   private static MethodType doFinalType() {
      Class<?>[] parameters = new Class[]{Object.class, byte[].class};
      return MethodType.methodType(byte[].class, parameters);
   }

   private static String decryptFirst(String encoded, String password, byte[] iv) {
      CallSiteCache linked = (CallSiteCache)CallSiteCache.cells.get(25);
      if (linked == null) {
         try {
            linked = CallSiteCache.keep(25, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "4768675930556d62753234623535475672476a755341494f474d6c566e623875432f6a53304f317a70566b664746585758384f7861515468774e487766365678486846612f466d66753039612f744f6377326e6b57794d5451733565315a7433422b7a316a4d3530366b7757556c7263516f723155787a2f794d726c4a636451466774586b6b434d7447644833745857363344734153772f482f46476a4b7868522b4841797555783245344646466a614635366f4f436e367a7358574b626f4c", decryptType()), null);
         } catch (LinkageError error) {
            linked = CallSiteCache.keep(25, null, error);
         }
      }

      try {
         return (String)((CallSite)linked.get()).getTarget().invokeExact(encoded, password, iv);
      } catch (Throwable thrown) {
         throw CallSiteCache.pass(thrown);
      }
   }

   private static MethodType decryptType() {
      Class<?>[] parameters = new Class[]{String.class, String.class, byte[].class};
      return MethodType.methodType(String.class, parameters);
   }

   private static String decryptSecond(String encoded, String password, byte[] iv) {
      CallSiteCache linked = (CallSiteCache)CallSiteCache.cells.get(26);
      if (linked == null) {
         try {
            linked = CallSiteCache.keep(26, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "4768675930556d62753234623535475672476a755341494f474d6c566e623875432f6a53304f317a70566b664746585758384f7861515468774e487766365678486846612f466d66753039612f744f6377326e6b57794d5451733565315a7433422b7a316a4d3530366b7757556c7263516f723155787a2f794d726c4a636451466774586b6b434d7447644833745857363344734153772f482f46476a4b7868522b4841797555783245344646466a614635366f4f436e367a7358574b626f4c", decryptType()), null);
         } catch (LinkageError error) {
            linked = CallSiteCache.keep(26, null, error);
         }
      }

      try {
         return (String)((CallSite)linked.get()).getTarget().invokeExact(encoded, password, iv);
      } catch (Throwable thrown) {
         throw CallSiteCache.pass(thrown);
      }
   }

   private static final class CallSiteCache {
      static final AtomicReferenceArray<KillAuraO2.CallSiteCache> cells = new AtomicReferenceArray<>(27);
      final Object value;
      final LinkageError error;

      CallSiteCache(Object value, LinkageError error) {
         this.value = value;
         this.error = error;
      }

      static KillAuraO2.CallSiteCache keep(int cell, Object value, LinkageError error) {
         cells.compareAndSet(cell, null, new KillAuraO2.CallSiteCache(value, error));
         return (KillAuraO2.CallSiteCache)cells.get(cell);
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

      static Object constant(MethodHandle bootstrap, Object... arguments) {
         try {
            if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
               throw new BootstrapMethodError();
            } else {
               return MethodHandles.identity((Class)arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            }
         } catch (Error error) {
            throw error;
         } catch (Throwable thrown) {
            throw new BootstrapMethodError(thrown);
         }
      }

      static LinkageError failure(ReflectiveOperationException thrown) {
         if (thrown.getCause() instanceof LinkageError) {
            return (LinkageError)thrown.getCause();
         } else {
            IncompatibleClassChangeError error = new IncompatibleClassChangeError(thrown.getMessage());
            if (thrown instanceof IllegalAccessException) {
               error = new IllegalAccessError(thrown.getMessage());
            }

            if (thrown instanceof NoSuchMethodException) {
               error = new NoSuchMethodError(thrown.getMessage());
            }

            if (thrown instanceof NoSuchFieldException) {
               error = new NoSuchFieldError(thrown.getMessage());
            }

            ((LinkageError)error).initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return (LinkageError)error;
         }
      }

      static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
         throw (T) thrown;
      }
   }
}
