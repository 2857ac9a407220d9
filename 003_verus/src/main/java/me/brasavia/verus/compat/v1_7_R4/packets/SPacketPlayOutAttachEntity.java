package me.brasavia.verus.compat.v1_7_R4.packets;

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

import me.brasavia.verus.compat.packets.VPacketPlayOutAttachEntity;

import net.minecraft.server.v1_7_R4.PacketPlayOutAttachEntity;

public class SPacketPlayOutAttachEntity extends VPacketPlayOutAttachEntity {
   private static final Field entityIdField;
   private static final Field leashField;
   public static byte[] keyBytes;
   public static String[] decodedStrings;
   private static final Field attachIdField;

   static {
      bootstrapInit0();
      bootstrapInit1();
      leashField = findLeashField(PacketPlayOutAttachEntity.class, decodedStrings[3]);
      entityIdField = findEntityIdField(PacketPlayOutAttachEntity.class, decodedStrings[4]);
      attachIdField = findAttachIdField(PacketPlayOutAttachEntity.class, decodedStrings[5]);
   }

   // Bootstrap method: decodes the hex/Base64 descriptor and links a constant call site to the described method.
   public static Object ctx(Object lookup, Object encoded, Object type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      StringBuilder text = new StringBuilder();

      for(int i = 0; i < ((String)encoded).length(); i += 2) {
         text.append((char)Integer.parseInt(((String)encoded).substring(i, Math.min(i + 2, ((String)encoded).length())), 16));
      }

      byte[] data = Base64.getDecoder().decode(text.toString());
      byte[] decoded = new byte[data.length];
      byte[] key = new byte[16];

      for(int i = 0; i < data.length; ++i) {
         decoded[i] = (byte)(data[i] ^ key[i % key.length]);
      }

      Object[] parts = new Object[6];
      System.arraycopy((new String(decoded)).split("128fECjd", 4), 0, parts, 0, 4);
      parts[4] = lookup;
      parts[5] = type;
      return toConstantCallSite(resolveHandle(parts));
   }

   public static void initStrings() {
      decodedStrings = new String[6];
      decodedStrings[2] = decodeString5("ab92sa0EOFH/KDOSXf8P2S8iM9NZfOOj1yXEOZfptcuccYGs7T9xyOj2nO8Y4Aau", "`\ufffd\ufffd\ufffd)\u0007", keyBytes);
      decodedStrings[4] = decodeString6("eMyR30r0O88kSCWL743Joi8iM9NZfOOj1yXEOZfptctByGBi2jm9yQBURIboUzmA", "\u0007\ufffd\ufffdJZj", keyBytes);
      decodedStrings[0] = decodeString7("O29VLlU+sdhabS3JfN2Aai8iM9NZfOOj1yXEOZfptcuVsjNH+Lk0Y+x9U3PUlX1+", "\ufffd\ufffdw\u0010n\ufffd", keyBytes);
      decodedStrings[5] = decodeString8("zJA9e4TdjakpBBfAUaZxyi8iM9NZfOOj1yXEOZfptcvYXfN5xPMPz3I6Iu1xNNlq", "7z\ufffd\ufffd>M", keyBytes);
      decodedStrings[1] = decodeString9("jlk9zlRxjVIhkt0vbsvmKi8iM9NZfOOj1yXEOZfptcsj6sGsMP6DwhxrA89in6ks", "\ufffd\ufffdyZ\ufffdq", keyBytes);
      decodedStrings[3] = decodeString10("OoeBMtGk3HRR8mgwfh5SLC8iM9NZfOOj1yXEOZfptct19cPPnvvOXRma7aIduDJL", "\ufffd\ufffd,\ufffd\u0014\ufffd", keyBytes);
   }

   public static Object resolveHandle(Object[] parts) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      try {
         return ((MethodHandle)findHandle2(Integer.parseInt((String)parts[3]), parts[4], Class.forName((String)parts[0]), parts[1], MethodType.fromMethodDescriptorString((String)parts[2], Class.forName(parts[4].toString()).getClassLoader()), Class.forName(parts[4].toString()))).asType((MethodType)parts[5]);
      } catch (Throwable thrown) {
         throw thrown;
      }
   }

   public static String decryptString(String data, String password, byte[] iv) throws UnsupportedEncodingException {
      byte[] raw = (byte[])decodeBase64Bytes(base64Decoder(), data);
      byte[] salt = new byte[16];
      byte[] encrypted = new byte[raw.length - 16];
      copyBytesHead(raw, 0, salt, 0, 16);
      copyBytesTail(raw, 16, encrypted, 0, raw.length - 16);
      PBEKeySpec spec = new PBEKeySpec((char[])passwordChars(password), salt, 176, 256);
      byte[] encodedKey = (byte[])getEncodedKey(generateSecret(getSecretKeyFactory("PBKDF2WithHmacSHA1"), spec));
      SecretKeySpec keySpec = new SecretKeySpec(encodedKey, "AES");
      Cipher cipher = getCipher("AES/CBC/PKCS5Padding");
      initCipher(cipher, 2, keySpec, new IvParameterSpec(iv));
      byte[] decrypted = (byte[])doCipherFinal(cipher, encrypted);
      return new String(decrypted, "UTF-8");
   }

   public static Object findHandle2(Object kind, Object lookup, Object owner, Object name, Object type, Object caller) throws IllegalAccessException, NoSuchMethodException {
      return ((Integer)kind).intValue() == 602 ? ((MethodHandles.Lookup)lookup).findStatic((Class)owner, (String)name, (MethodType)type) : (((Integer)kind).intValue() == 14866 ? ((MethodHandles.Lookup)lookup).findVirtual((Class)owner, (String)name, (MethodType)type) : ((MethodHandles.Lookup)lookup).findSpecial((Class)owner, (String)name, (MethodType)type, (Class)caller));
   }

   public static void initKeyBytes() {
      keyBytes = new byte[]{57, 86, 54, -10, 111, 22, -31, -29, -77, 64, -78, 33, -28, -47, -1, -92};
   }

   @Override
   public void accept(Object packet) {
      acceptPacket(this, (PacketPlayOutAttachEntity)packet);
   }

   public void accept(PacketPlayOutAttachEntity packet) {
      super.leash = (byte)leashByte((Integer)readLeashField(leashField, packet));
      super.entityId = entityIdValue((Integer)readEntityIdField(entityIdField, packet));
      super.attachId = attachIdValue((Integer)readAttachIdField(attachIdField, packet));
   }

   public static Object toConstantCallSite(Object handle) {
      return new ConstantCallSite((MethodHandle) handle);
   }

   private static void bootstrapInit0() {
      CallSiteLinkage linkage = CallSiteLinkage.cells.get(0);
      if (linkage == null) {
         try {
            linkage = CallSiteLinkage.keep(0, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "716458735a7174692f7a52632f424232705042716372484437476d6865653437573768576474577855464c776e724a7272582f374c6c7934637866723557526c734f43756137646236793575346c516d3665354b6272445a746e502f4a7159386174564b492f2f6b506a4c38316f644a7048433263336d6e456e2f73773078716f4962794f413d3d", initType()), null);
         } catch (LinkageError error) {
            linkage = CallSiteLinkage.keep(0, null, error);
         }
      }

      try {
         CallSite callSite = (CallSite)linkage.get();
         callSite.getTarget().invokeExact();
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   private static MethodHandle bootstrapHandle() {
      CallSiteLinkage linkage = CallSiteLinkage.cells.get(1);
      if (linkage == null) {
         try {
            linkage = CallSiteLinkage.keep(1, MethodHandles.lookup().findStatic(SPacketPlayOutAttachEntity.class, "ctx", buildHandleType()), null);
         } catch (ReflectiveOperationException thrown) {
            linkage = CallSiteLinkage.keep(1, null, CallSiteLinkage.failure(thrown));
         } catch (LinkageError error) {
            linkage = CallSiteLinkage.keep(1, null, error);
         }
      }

      return (MethodHandle)linkage.get();
   }

   private static MethodType buildHandleType() {
      Class[] parameters = new Class[]{Object.class, Object.class, Object.class};
      return MethodType.methodType(Object.class, (Class[])parameters);
   }

   private static MethodType initType() {
      Class[] parameters = new Class[0];
      return MethodType.methodType(Void.TYPE, (Class[])parameters);
   }

   private static void bootstrapInit1() {
      CallSiteLinkage linkage = CallSiteLinkage.cells.get(2);
      if (linkage == null) {
         try {
            linkage = CallSiteLinkage.keep(2, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "716458735a7174692f7a52632f424232705042716372484437476d6865653437573768576474577855464c776e724a7272582f374c6c7934637866723557526c734f43756137646236793575346c516d3665354b6272445a746e502f4a7159386174564b492f2f6e506a4c38316f644a7048433263336d6e456e2f73773078716f4962794f413d3d", initType()), null);
         } catch (LinkageError error) {
            linkage = CallSiteLinkage.keep(2, null, error);
         }
      }

      try {
         CallSite callSite = (CallSite)linkage.get();
         callSite.getTarget().invokeExact();
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   private static Field findLeashField(Class owner, String name) {
      CallSiteLinkage linkage = CallSiteLinkage.cells.get(3);
      if (linkage == null) {
         try {
            linkage = CallSiteLinkage.keep(3, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "716458735a7174692f7a52632f424232705042716372484437482b3666664a30526664574a715456626d6168347164736f6e48394c6b6235546e6134766d6c466839716d613631332b796c6370784a2f374d4e4d617143596a6d437659763931512f644f494b584659324733772f6c477048586f4f77443651536e747156783074746d7362665539306a424f3445466f357564685a2b76437032796963663075414e424a497562694e444832694b52506a58373662422b6b", findFieldType()), null);
         } catch (LinkageError error) {
            linkage = CallSiteLinkage.keep(3, null, error);
         }
      }

      try {
         CallSite callSite = (CallSite)linkage.get();
         return (Field)callSite.getTarget().invokeExact(owner, name);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   private static MethodType findFieldType() {
      Class[] parameters = new Class[]{Class.class, String.class};
      return MethodType.methodType(Field.class, (Class[])parameters);
   }

   private static Field findEntityIdField(Class owner, String name) {
      CallSiteLinkage linkage = CallSiteLinkage.cells.get(4);
      if (linkage == null) {
         try {
            linkage = CallSiteLinkage.keep(4, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "716458735a7174692f7a52632f424232705042716372484437482b3666664a30526664574a715456626d6168347164736f6e48394c6b6235546e6134766d6c466839716d613631332b796c6370784a2f374d4e4d617143596a6d437659763931512f644f494b584659324733772f6c477048586f4f77443651536e747156783074746d7362665539306a424f3445466f357564685a2b76437032796963663075414e424a497562694e444832694b52506a58373662422b6b", findFieldType()), null);
         } catch (LinkageError error) {
            linkage = CallSiteLinkage.keep(4, null, error);
         }
      }

      try {
         CallSite callSite = (CallSite)linkage.get();
         return (Field)callSite.getTarget().invokeExact(owner, name);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   private static Field findAttachIdField(Class owner, String name) {
      CallSiteLinkage linkage = CallSiteLinkage.cells.get(5);
      if (linkage == null) {
         try {
            linkage = CallSiteLinkage.keep(5, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "716458735a7174692f7a52632f424232705042716372484437482b3666664a30526664574a715456626d6168347164736f6e48394c6b6235546e6134766d6c466839716d613631332b796c6370784a2f374d4e4d617143596a6d437659763931512f644f494b584659324733772f6c477048586f4f77443651536e747156783074746d7362665539306a424f3445466f357564685a2b76437032796963663075414e424a497562694e444832694b52506a58373662422b6b", findFieldType()), null);
         } catch (LinkageError error) {
            linkage = CallSiteLinkage.keep(5, null, error);
         }
      }

      try {
         CallSite callSite = (CallSite)linkage.get();
         return (Field)callSite.getTarget().invokeExact(owner, name);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   private static String decodeString5(String data, String password, byte[] iv) {
      CallSiteLinkage linkage = CallSiteLinkage.cells.get(6);
      if (linkage == null) {
         try {
            linkage = CallSiteLinkage.keep(6, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "716458735a7174692f7a52632f424232705042716372484437476d6865653437573768576474577855464c776e724a7272582f374c6c7934637866723557526c734f43756137646236793575346c516d3665354b6272445a746e502f4a7159386174564b492f3738506a4c38316f644a70484332466b58335669616c366d35756f352b526672783938443055326b6f6d2f4f6367624b586570535764594f777a51664562484d69765132716c78714d6c6f6e5877505144465644586a3647673739594c36624974583944345a7068493d", decodeStringType()), null);
         } catch (LinkageError error) {
            linkage = CallSiteLinkage.keep(6, null, error);
         }
      }

      try {
         CallSite callSite = (CallSite)linkage.get();
         return (String)callSite.getTarget().invokeExact(data, password, iv);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   private static MethodType decodeStringType() {
      Class[] parameters = new Class[]{String.class, String.class, byte[].class};
      return MethodType.methodType(String.class, (Class[])parameters);
   }

   private static String decodeString6(String data, String password, byte[] iv) {
      CallSiteLinkage linkage = CallSiteLinkage.cells.get(7);
      if (linkage == null) {
         try {
            linkage = CallSiteLinkage.keep(7, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "716458735a7174692f7a52632f424232705042716372484437476d6865653437573768576474577855464c776e724a7272582f374c6c7934637866723557526c734f43756137646236793575346c516d3665354b6272445a746e502f4a7159386174564b492f3738506a4c38316f644a70484332466b58335669616c366d35756f352b526672783938443055326b6f6d2f4f6367624b586570535764594f777a51664562484d69765132716c78714d6c6f6e5877505144465644586a3647673739594c36624974583944345a7068493d", decodeStringType()), null);
         } catch (LinkageError error) {
            linkage = CallSiteLinkage.keep(7, null, error);
         }
      }

      try {
         CallSite callSite = (CallSite)linkage.get();
         return (String)callSite.getTarget().invokeExact(data, password, iv);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   private static String decodeString7(String data, String password, byte[] iv) {
      CallSiteLinkage linkage = CallSiteLinkage.cells.get(8);
      if (linkage == null) {
         try {
            linkage = CallSiteLinkage.keep(8, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "716458735a7174692f7a52632f424232705042716372484437476d6865653437573768576474577855464c776e724a7272582f374c6c7934637866723557526c734f43756137646236793575346c516d3665354b6272445a746e502f4a7159386174564b492f3738506a4c38316f644a70484332466b58335669616c366d35756f352b526672783938443055326b6f6d2f4f6367624b586570535764594f777a51664562484d69765132716c78714d6c6f6e5877505144465644586a3647673739594c36624974583944345a7068493d", decodeStringType()), null);
         } catch (LinkageError error) {
            linkage = CallSiteLinkage.keep(8, null, error);
         }
      }

      try {
         CallSite callSite = (CallSite)linkage.get();
         return (String)callSite.getTarget().invokeExact(data, password, iv);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   private static String decodeString8(String data, String password, byte[] iv) {
      CallSiteLinkage linkage = CallSiteLinkage.cells.get(9);
      if (linkage == null) {
         try {
            linkage = CallSiteLinkage.keep(9, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "716458735a7174692f7a52632f424232705042716372484437476d6865653437573768576474577855464c776e724a7272582f374c6c7934637866723557526c734f43756137646236793575346c516d3665354b6272445a746e502f4a7159386174564b492f3738506a4c38316f644a70484332466b58335669616c366d35756f352b526672783938443055326b6f6d2f4f6367624b586570535764594f777a51664562484d69765132716c78714d6c6f6e5877505144465644586a3647673739594c36624974583944345a7068493d", decodeStringType()), null);
         } catch (LinkageError error) {
            linkage = CallSiteLinkage.keep(9, null, error);
         }
      }

      try {
         CallSite callSite = (CallSite)linkage.get();
         return (String)callSite.getTarget().invokeExact(data, password, iv);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   private static String decodeString9(String data, String password, byte[] iv) {
      CallSiteLinkage linkage = CallSiteLinkage.cells.get(10);
      if (linkage == null) {
         try {
            linkage = CallSiteLinkage.keep(10, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "716458735a7174692f7a52632f424232705042716372484437476d6865653437573768576474577855464c776e724a7272582f374c6c7934637866723557526c734f43756137646236793575346c516d3665354b6272445a746e502f4a7159386174564b492f3738506a4c38316f644a70484332466b58335669616c366d35756f352b526672783938443055326b6f6d2f4f6367624b586570535764594f777a51664562484d69765132716c78714d6c6f6e5877505144465644586a3647673739594c36624974583944345a7068493d", decodeStringType()), null);
         } catch (LinkageError error) {
            linkage = CallSiteLinkage.keep(10, null, error);
         }
      }

      try {
         CallSite callSite = (CallSite)linkage.get();
         return (String)callSite.getTarget().invokeExact(data, password, iv);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   private static String decodeString10(String data, String password, byte[] iv) {
      CallSiteLinkage linkage = CallSiteLinkage.cells.get(11);
      if (linkage == null) {
         try {
            linkage = CallSiteLinkage.keep(11, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "716458735a7174692f7a52632f424232705042716372484437476d6865653437573768576474577855464c776e724a7272582f374c6c7934637866723557526c734f43756137646236793575346c516d3665354b6272445a746e502f4a7159386174564b492f3738506a4c38316f644a70484332466b58335669616c366d35756f352b526672783938443055326b6f6d2f4f6367624b586570535764594f777a51664562484d69765132716c78714d6c6f6e5877505144465644586a3647673739594c36624974583944345a7068493d", decodeStringType()), null);
         } catch (LinkageError error) {
            linkage = CallSiteLinkage.keep(11, null, error);
         }
      }

      try {
         CallSite callSite = (CallSite)linkage.get();
         return (String)callSite.getTarget().invokeExact(data, password, iv);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   private static byte[] decodeBase64Bytes(Object decoder, String data) {
      CallSiteLinkage linkage = CallSiteLinkage.cells.get(12);
      if (linkage == null) {
         try {
            linkage = CallSiteLinkage.keep(12, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "72744730612b4268366a4e447547496d2b654d354e4f443070326d686350736f4871515949632f465a5753673161466c716e4776614266775a5154673469644d72744730612b46342f7a524975584d7a2b4f39685a2f2b5a6d556a2f4a7159386174564b493775794e7a6279", decodeBytesType()), null);
         } catch (LinkageError error) {
            linkage = CallSiteLinkage.keep(12, null, error);
         }
      }

      try {
         CallSite callSite = (CallSite)linkage.get();
         return (byte[])callSite.getTarget().invokeExact(decoder, data);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   private static MethodType decodeBytesType() {
      Class[] parameters = new Class[]{Object.class, String.class};
      return MethodType.methodType(byte[].class, (Class[])parameters);
   }

   private static Base64.Decoder base64Decoder() {
      CallSiteLinkage linkage = CallSiteLinkage.cells.get(13);
      if (linkage == null) {
         try {
            linkage = CallSiteLinkage.keep(13, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "72744730612b4268366a4e447547496d2b654d354e5057432b6d794c562f512b53504e55412b2f6c5947536877764d34396e4c62475558794347374737473532705a2b33667164347352684f3555567876714a4c5a616666706d2b384c36396f462f426c424f44694f544432", base64DecoderType()), null);
         } catch (LinkageError error) {
            linkage = CallSiteLinkage.keep(13, null, error);
         }
      }

      try {
         CallSite callSite = (CallSite)linkage.get();
         return (Base64.Decoder)callSite.getTarget().invokeExact();
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   private static MethodType base64DecoderType() {
      Class[] parameters = new Class[0];
      return MethodType.methodType(Base64.Decoder.class, (Class[])parameters);
   }

   private static void copyBytesHead(Object source, int sourcePos, Object target, int targetPos, int length) {
      CallSiteLinkage linkage = CallSiteLinkage.cells.get(14);
      if (linkage == null) {
         try {
            linkage = CallSiteLinkage.keep(14, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "72744730612b42342f7a524975484d2b2b664a71626657432b6d794c562f512b547552534a76506c5948433967664179714648644d45752b6243337238473476714e4773626546622f44424b395652387738706c59624c523757617665766c315950524b49756e794e456d4e6d5a51372f437a3448327a385248473674413d3d", copyBytesType()), null);
         } catch (LinkageError error) {
            linkage = CallSiteLinkage.keep(14, null, error);
         }
      }

      try {
         CallSite callSite = (CallSite)linkage.get();
         callSite.getTarget().invokeExact(source, sourcePos, target, targetPos, length);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   private static MethodType copyBytesType() {
      Class[] parameters = new Class[]{Object.class, Integer.TYPE, Object.class, Integer.TYPE, Integer.TYPE};
      return MethodType.methodType(Void.TYPE, (Class[])parameters);
   }

   private static void copyBytesTail(Object source, int sourcePos, Object target, int targetPos, int length) {
      CallSiteLinkage linkage = CallSiteLinkage.cells.get(15);
      if (linkage == null) {
         try {
            linkage = CallSiteLinkage.keep(15, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "72744730612b42342f7a524975484d2b2b664a71626657432b6d794c562f512b547552534a76506c5948433967664179714648644d45752b6243337238473476714e4773626546622f44424b395652387738706c59624c523757617665766c315950524b49756e794e456d4e6d5a51372f437a3448327a385248473674413d3d", copyBytesType()), null);
         } catch (LinkageError error) {
            linkage = CallSiteLinkage.keep(15, null, error);
         }
      }

      try {
         CallSite callSite = (CallSite)linkage.get();
         callSite.getTarget().invokeExact(source, sourcePos, target, targetPos, length);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   private static char[] passwordChars(Object password) {
      CallSiteLinkage linkage = CallSiteLinkage.cells.get(16);
      if (linkage == null) {
         try {
            linkage = CallSiteLinkage.keep(16, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "727447300637059cef8a709b93ae9fec4bd02dfdd4292868887bb3e6e57e42696c7a868a5a8b9987b03fefb29724ad94cb1404aa6b6d196e5290391fb8ae52c878f9fd10bbdc5b97a59cc37d0e128c45", passwordCharsType()), null);
         } catch (LinkageError error) {
            linkage = CallSiteLinkage.keep(16, null, error);
         }
      }

      try {
         CallSite callSite = (CallSite)linkage.get();
         return (char[])callSite.getTarget().invokeExact(password);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   private static MethodType passwordCharsType() {
      Class[] parameters = new Class[]{Object.class};
      return MethodType.methodType(char[].class, (Class[])parameters);
   }

   private static byte[] getEncodedKey(Object key) {
      CallSiteLinkage linkage = CallSiteLinkage.cells.get(17);
      if (linkage == null) {
         try {
            linkage = CallSiteLinkage.keep(17, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "72744730613759362f536857356c516f704e567159376256746b47726261396f462f426c424f446961475777396178706f5844375068366b474348507857566b374a6d5a5350386d706a787131556f6a753749334e76493d", getEncodedKeyType()), null);
         } catch (LinkageError error) {
            linkage = CallSiteLinkage.keep(17, null, error);
         }
      }

      try {
         CallSite callSite = (CallSite)linkage.get();
         return (byte[])callSite.getTarget().invokeExact(key);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   private static MethodType getEncodedKeyType() {
      Class[] parameters = new Class[]{Object.class};
      return MethodType.methodType(byte[].class, (Class[])parameters);
   }

   private static SecretKey generateSecret(Object factory, KeySpec spec) {
      CallSiteLinkage linkage = CallSiteLinkage.cells.get(18);
      if (linkage == null) {
         try {
            linkage = CallSiteLinkage.keep(18, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "72744730613759362f536857356c516f704e567159376256746b477262646737544f4a504e664f335054696939594667716e50374e45726b515450763157706a747457324f2f77732b4239732f455276787578756471576673572b745965777a572b38504e50726a62432b503162745a766e483959516261536962383533637670384b376572703773516c4b395649692f73317165662b4238444b6f556430775336635566377977", generateSecretType()), null);
         } catch (LinkageError error) {
            linkage = CallSiteLinkage.keep(18, null, error);
         }
      }

      try {
         CallSite callSite = (CallSite)linkage.get();
         return (SecretKey)callSite.getTarget().invokeExact(factory, spec);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   private static MethodType generateSecretType() {
      Class[] parameters = new Class[]{Object.class, KeySpec.class};
      return MethodType.methodType(SecretKey.class, (Class[])parameters);
   }

   private static SecretKeyFactory getSecretKeyFactory(String algorithm) {
      CallSiteLinkage linkage = CallSiteLinkage.cells.get(19);
      if (linkage == null) {
         try {
            linkage = CallSiteLinkage.keep(19, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "7274473061375936bca95dae4a60bcc320bc1c31eae9e9bb5b9c41b8e596f8928406b3747d0192a38ddded45bed848604dc8403fcd711dce92ad5ccf08bdba2d78791b6c51ee933400dedab284d60fc10750e0177b63f00ed794b0e6bd5c7ec9fcc9ea3b7d0157b855f425473cbf6757236fc2712e9ebe80bcb1c06dffd769d8985b45ceb429a1867ab8ba25a0347aebc1f830d4687573f73a3d156cef0051e4", secretKeyFactoryType()), null);
         } catch (LinkageError error) {
            linkage = CallSiteLinkage.keep(19, null, error);
         }
      }

      try {
         CallSite callSite = (CallSite)linkage.get();
         return (SecretKeyFactory)callSite.getTarget().invokeExact(algorithm);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   private static MethodType secretKeyFactoryType() {
      Class[] parameters = new Class[]{String.class};
      return MethodType.methodType(SecretKeyFactory.class, (Class[])parameters);
   }

   private static Cipher getCipher(String transformation) {
      CallSiteLinkage linkage = CallSiteLinkage.cells.get(20);
      if (linkage == null) {
         try {
            linkage = CallSiteLinkage.keep(20, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "72744730613759362f536857356c516f704d566d634b7a56734476384c50676662507845494f2f79526d3633784b4e6b72584776614266775a5154673469644d72744730612b46342f7a524975584d7a2b4f39685a2f2b5a6a6d437659763869415056535076727959432b4832624a697132616c6178327552674c4a374773323949493d", cipherType()), null);
         } catch (LinkageError error) {
            linkage = CallSiteLinkage.keep(20, null, error);
         }
      }

      try {
         CallSite callSite = (CallSite)linkage.get();
         return (Cipher)callSite.getTarget().invokeExact(transformation);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   private static MethodType cipherType() {
      Class[] parameters = new Class[]{String.class};
      return MethodType.methodType(Cipher.class, (Class[])parameters);
   }

   private static void initCipher(Object cipher, int mode, Key key, AlgorithmParameterSpec params) {
      CallSiteLinkage linkage = CallSiteLinkage.cells.get(21);
      if (linkage == null) {
         try {
            linkage = CallSiteLinkage.keep(21, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "72744730613759362f536857356c516f704d566d634b7a56734476384c506766625078454c755476657a4832694b52506a583736636d6261536962383579427a6f644f33654b64673533566b38316c38787578756471576673572b745965777a572b38504e50726a62432b46334b566c764833714d6b4c4751545872363270306f634b526571743370584e3570784a2f374d4e4d61714342396a4c3449673d3d", initCipherType()), null);
         } catch (LinkageError error) {
            linkage = CallSiteLinkage.keep(21, null, error);
         }
      }

      try {
         CallSite callSite = (CallSite)linkage.get();
         callSite.getTarget().invokeExact(cipher, mode, key, params);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   private static MethodType initCipherType() {
      Class[] parameters = new Class[]{Object.class, Integer.TYPE, Key.class, AlgorithmParameterSpec.class};
      return MethodType.methodType(Void.TYPE, (Class[])parameters);
   }

   private static byte[] doCipherFinal(Object cipher, byte[] input) {
      CallSiteLinkage linkage = CallSiteLinkage.cells.get(22);
      if (linkage == null) {
         try {
            linkage = CallSiteLinkage.keep(22, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "72744730613759362f536857356c516f704d566d634b7a56734476384c50676662507845492b58415a6d366c33504d34396e4c624755587943427a497231524339594c3662497458394434656f68687876413d3d", doCipherFinalType()), null);
         } catch (LinkageError error) {
            linkage = CallSiteLinkage.keep(22, null, error);
         }
      }

      try {
         CallSite callSite = (CallSite)linkage.get();
         return (byte[])callSite.getTarget().invokeExact(cipher, input);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   private static MethodType doCipherFinalType() {
      Class[] parameters = new Class[]{Object.class, byte[].class};
      return MethodType.methodType(byte[].class, (Class[])parameters);
   }

   private static void acceptPacket(Object target, PacketPlayOutAttachEntity packet) {
      CallSiteLinkage linkage = CallSiteLinkage.cells.get(23);
      if (linkage == null) {
         try {
            linkage = CallSiteLinkage.keep(23, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "716458735a7174692f7a52632f424232705042716372484437476d6865653437573768576474577855464c776e724a7272582f374c6c7934637866723557526c734f43756137646236793575346c516d3665354b6272445a746e502f4a7159386174564b492b766c6247573078504d34396e4c62475558794341766b3433737671646d736236316d2f7a786275564d692b504271637576473831583553387875414d5a424a4f486a6531436f30627446753244664c6c763351792f5036487470734d6e354935676c72474a4a30324d74377263374f504b47", acceptPacketType()), null);
         } catch (LinkageError error) {
            linkage = CallSiteLinkage.keep(23, null, error);
         }
      }

      try {
         CallSite callSite = (CallSite)linkage.get();
         callSite.getTarget().invokeExact(target, packet);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   private static MethodType acceptPacketType() {
      Class[] parameters = new Class[]{Object.class, PacketPlayOutAttachEntity.class};
      return MethodType.methodType(Void.TYPE, (Class[])parameters);
   }

   private static int leashByte(Object value) {
      CallSiteLinkage linkage = CallSiteLinkage.cells.get(24);
      if (linkage == null) {
         try {
            linkage = CallSiteLinkage.keep(24, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "72744730612b42342f7a524975476b702f754e6f5a62614238444b6f55643077532f394f4d397a6e5933576867664179714648644d45752b435136377444646d67664f6f62763867706d775a", intResultType()), null);
         } catch (LinkageError error) {
            linkage = CallSiteLinkage.keep(24, null, error);
         }
      }

      try {
         CallSite callSite = (CallSite)linkage.get();
         return (int)callSite.getTarget().invokeExact(value);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   private static MethodType intResultType() {
      Class[] parameters = new Class[]{Object.class};
      return MethodType.methodType(Integer.TYPE, (Class[])parameters);
   }

   private static Object readLeashField(Field field, Object target) {
      CallSiteLinkage linkage = CallSiteLinkage.cells.get(25);
      if (linkage == null) {
         try {
            linkage = CallSiteLinkage.keep(25, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "716458735a7174692f7a52632f424232705042716372484437482b3666664a30526664574a715456626d6168347164736f6e48394c6b6235546e6134766d6c466839716d624b74672f544965704267687a38566c5a4f7a3871477534646245325476684861506a6a615779683037596c694833374e6b75746243337238473476714e4773626546622f44424b395652386f38706c59624c523757617665766c315950524b49756e794e444832694b52506a58373662422b6b", fieldReadType()), null);
         } catch (LinkageError error) {
            linkage = CallSiteLinkage.keep(25, null, error);
         }
      }

      try {
         CallSite callSite = (CallSite)linkage.get();
         return callSite.getTarget().invokeExact(field, target);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   private static MethodType fieldReadType() {
      Class[] parameters = new Class[]{Field.class, Object.class};
      return MethodType.methodType(Object.class, (Class[])parameters);
   }

   private static int entityIdValue(Object value) {
      CallSiteLinkage linkage = CallSiteLinkage.cells.get(26);
      if (linkage == null) {
         try {
            linkage = CallSiteLinkage.keep(26, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "72744730612b42342f7a524975476b702f754e6f5a62614238444b6f55643077532f394f4d397a6e5933576867664179714648644d45752b435136377444646d67664f6f62763867706d775a", intResultType()), null);
         } catch (LinkageError error) {
            linkage = CallSiteLinkage.keep(26, null, error);
         }
      }

      try {
         CallSite callSite = (CallSite)linkage.get();
         return (int)callSite.getTarget().invokeExact(value);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   private static Object readEntityIdField(Field field, Object target) {
      CallSiteLinkage linkage = CallSiteLinkage.cells.get(27);
      if (linkage == null) {
         try {
            linkage = CallSiteLinkage.keep(27, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "716458735a7174692f7a52632f424232705042716372484437482b3666664a30526664574a715456626d6168347164736f6e48394c6b6235546e6134766d6c466839716d624b74672f544965704267687a38566c5a4f7a3871477534646245325476684861506a6a615779683037596c694833374e6b75746243337238473476714e4773626546622f44424b395652386f38706c59624c523757617665766c315950524b49756e794e444832694b52506a58373662422b6b", fieldReadType()), null);
         } catch (LinkageError error) {
            linkage = CallSiteLinkage.keep(27, null, error);
         }
      }

      try {
         CallSite callSite = (CallSite)linkage.get();
         return callSite.getTarget().invokeExact(field, target);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   private static int attachIdValue(Object value) {
      CallSiteLinkage linkage = CallSiteLinkage.cells.get(28);
      if (linkage == null) {
         try {
            linkage = CallSiteLinkage.keep(28, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "72744730612b42342f7a524975476b702f754e6f5a62614238444b6f55643077532f394f4d397a6e5933576867664179714648644d45752b435136377444646d67664f6f62763867706d775a", intResultType()), null);
         } catch (LinkageError error) {
            linkage = CallSiteLinkage.keep(28, null, error);
         }
      }

      try {
         CallSite callSite = (CallSite)linkage.get();
         return (int)callSite.getTarget().invokeExact(value);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   private static Object readAttachIdField(Field field, Object target) {
      CallSiteLinkage linkage = CallSiteLinkage.cells.get(29);
      if (linkage == null) {
         try {
            linkage = CallSiteLinkage.keep(29, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "716458735a7174692f7a52632f424232705042716372484437482b3666664a30526664574a715456626d6168347164736f6e48394c6b6235546e6134766d6c466839716d624b74672f544965704267687a38566c5a4f7a3871477534646245325476684861506a6a615779683037596c694833374e6b75746243337238473476714e4773626546622f44424b395652386f38706c59624c523757617665766c315950524b49756e794e444832694b52506a58373662422b6b", fieldReadType()), null);
         } catch (LinkageError error) {
            linkage = CallSiteLinkage.keep(29, null, error);
         }
      }

      try {
         CallSite callSite = (CallSite)linkage.get();
         return callSite.getTarget().invokeExact(field, target);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   private static final class CallSiteLinkage {
      static final AtomicReferenceArray<CallSiteLinkage> cells = new AtomicReferenceArray<>(30);
      final Object value;
      final LinkageError error;

      CallSiteLinkage(Object value, LinkageError error) {
         this.value = value;
         this.error = error;
      }

      static CallSiteLinkage keep(int cell, Object value, LinkageError error) {
         cells.compareAndSet(cell, null, new CallSiteLinkage(value, error));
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
            } else {
               MethodType type = ((CallSite)made).getTarget().type();
               if (!type.equals(arguments[2])) {
                  throw new WrongMethodTypeException();
               } else {
                  return made;
               }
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
               return MethodHandles.identity((Class)arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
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
            return (LinkageError)thrown.getCause();
         } else {
            LinkageError error = new IncompatibleClassChangeError(thrown.getMessage());
            error = (LinkageError)(thrown instanceof IllegalAccessException ? new IllegalAccessError(thrown.getMessage()) : error);
            error = (LinkageError)(thrown instanceof NoSuchMethodException ? new NoSuchMethodError(thrown.getMessage()) : error);
            error = (LinkageError)(thrown instanceof NoSuchFieldException ? new NoSuchFieldError(thrown.getMessage()) : error);
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
         }
      }

      static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
         throw (T)thrown;
      }
   }
}
