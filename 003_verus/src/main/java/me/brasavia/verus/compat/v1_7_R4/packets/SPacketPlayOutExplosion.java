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

import me.brasavia.verus.compat.packets.VPacketPlayOutExplosion;

import net.minecraft.server.v1_7_R4.PacketPlayOutExplosion;

public class SPacketPlayOutExplosion extends VPacketPlayOutExplosion {
    public static byte[] keyBytes;

    private static final Field motZ_field;

    private static final Field motX_field;

    public static String[] strings;

    private static final Field motY_field;

    static {
        runInit();
        runInit2();
        motX_field = lookupField(PacketPlayOutExplosion.class, strings[3]);
        motY_field = lookupField2(PacketPlayOutExplosion.class, strings[4]);
        motZ_field = lookupField3(PacketPlayOutExplosion.class, strings[0x5a8f ^ (int) -6985506553071641974L]);
    }

   @Override public void accept(Object object) {
      applyPacket(this, (PacketPlayOutExplosion) object);
   }

    public static Object resolveMethodHandle(Object[] parts)
            throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        try {
            return ((MethodHandle) findMethodHandle(Integer.parseInt((String) parts[0x44c1 ^ (int) 3637129785454380226L]), parts[0x25a5 ^ (int) 6070658122223986081L], Class.forName((String) parts[0x2fb6 ^ (int) -432974132691325002L]), parts[1], MethodType.fromMethodDescriptorString((String) parts[2], Class.forName(parts[4].toString()).getClassLoader()), Class.forName(parts[0x924 ^ (int) 5359440765258828064L].toString()))).asType((MethodType) parts[5]);
        } catch (Throwable throwable) {
            throw throwable;
        }
    }

    public static Object findMethodHandle(Object kind, Object lookup, Object owner, Object name, Object type, Object caller)
            throws IllegalAccessException, NoSuchMethodException {
        return ((Integer) kind).intValue() == 701 ? ((MethodHandles.Lookup) lookup).findStatic((Class) owner, (String) name, (MethodType) type) : (((Integer) kind).intValue() == 15147) ? ((MethodHandles.Lookup) lookup).findVirtual((Class) owner, (String) name, (MethodType) type) : ((MethodHandles.Lookup) lookup).findSpecial((Class) owner, (String) name, (MethodType) type, (Class) caller);
    }

   public void accept(PacketPlayOutExplosion packet) {
      this.motX = toFloat((Float) readField(motX_field, packet));
      this.motY = toFloat2((Float) readField2(motY_field, packet));
      this.motZ = toFloat3((Float) readField3(motZ_field, packet));
   }

    public static String decrypt(String data, String password, byte[] iv)
            throws UnsupportedEncodingException {
        byte[] decoded = (byte[]) decodeBytes(getDecoder(), data);
        byte[] salt = new byte[0x3287 ^ (int) -6224229629989735785L]; // salt placeholder, zero-filled
        byte[] cipherText = new byte[decoded.length - (0x342d ^ (int) -4375676143877999603L)];
        copyBytes(decoded, 0x76b3 ^ (int) -5642298330596739405L, salt, 0x22e ^ (int) 2878364928614335022L, (int) 761302117360095286L ^ 0x5026);
        copyBytes2(decoded, (int) -467693119303842728L ^ 0x478, cipherText, 0x65ef ^ (int) -3774499813291170321L, decoded.length - ((int) -4109965934821626320L ^ 0x2e10));
        PBEKeySpec keySpec = new PBEKeySpec((char[]) toCharArray(password), salt, 189, 256);
        SecretKeyFactory secretKeyFactory = getKeyFactory("PBKDF2WithHmacSHA1");
        SecretKey secretKey = generateSecret(secretKeyFactory, (KeySpec) keySpec);
        byte[] derivedKey = (byte[]) getEncoded(secretKey);
        SecretKeySpec secretKeySpec = new SecretKeySpec(derivedKey, "AES");
        Cipher cipher = getCipher("AES/CBC/PKCS5Padding");
        initCipher(cipher, (int) 2566790533330506692L ^ 0x13c6, (Key) secretKeySpec, (AlgorithmParameterSpec) new IvParameterSpec(iv));
        byte[] plain = (byte[]) doFinal(cipher, cipherText);
        return new String(plain, "UTF-8");
    }

    public static void initStrings() {
        strings = new String[6];
        strings[0x28f1 ^ (int) -9038878650048435983L] = decryptString("Kh9LkwlAqrKqF//im/oinh9wPxQR855zzdfb5pTD1FTVFflymoxWLf2QuKpeO7ry", "*\r\ufffdA\ufffd\ufffd", keyBytes);
        strings[0x5e78 ^ (int) 2974854362511203964L] = decryptString2("DXjxhPN2maqQdJ1tCJNqDR9wPxQR855zzdfb5pTD1FSzzUF0v3R83fGZTOjT9YvZ", "\ufffd\u0014\f\ufffd\ufffd6", keyBytes);
        strings[0xd38 ^ (int) -8345768321152447175L] = decryptString3("B7Zstazz0gnDTPK3Cj4/uR9wPxQR855zzdfb5pTD1FSfTou2jwRDaoejJGCuuOYH", "^@\ufffd\u05ab\ufffd", keyBytes);
        strings[0x74ab ^ (int) 9185633546499290280L] = decryptString4("/piNvDa3NIaLRJHP2U6ATR9wPxQR855zzdfb5pTD1FRNzuXe+JHzLC6qxGeVmjur", "\u0001,\u0015\u0001\ufffd\ufffd", keyBytes);
        strings[2] = decryptString5("DRS3cXZOjUymzRVbysyCuB9wPxQR855zzdfb5pTD1FRAF4xjCbLqXSi1q2AxXHSn", "7\ufffd\u000e$w]", keyBytes);
        strings[0x1646 ^ (int) -9139259032257685949L] = decryptString6("nGipWf1DI+PNlDTfpTi/Ix9wPxQR855zzdfb5pTD1FSv73bnQZiMFBwuoAqomIxa", "\u0019\ufffd\ufffd.\ufffdf", keyBytes);
    }

    public static Object toCallSite(Object target) {
        return new ConstantCallSite((MethodHandle) target);
    }

    public static void initKeyBytes() {
        keyBytes = new byte[0x1b45 ^ (int) 7685725864591366997L];
        keyBytes[0x9e0 ^ 0x9ea] = (byte) (0xffffb8f8 ^ (int) -242582656275953885L);
        keyBytes[0x6c1 ^ 0x6cf] = (byte) (0xffffae66 ^ (int) -7345853239759187534L);
        keyBytes[0x4d06 ^ (int) 1100051586769505537L] = (byte) (0x5f54 ^ 0x5f27);
        keyBytes[0x5202 ^ 0x520d] = (byte) ((int) 2565607183941109734L ^ 0x7b2);
        keyBytes[0x4b19 ^ (int) 630426350657751832L] = (byte) (0x325e ^ 0x322e);
        keyBytes[(int) 8774438316792638052L ^ 0x6a6c] = (byte) ((int) -1717990384438598209L ^ 0xffffda72);
        keyBytes[0x7267 ^ (int) 1302813625559315051L] = (byte) (0xffffc4db ^ (int) 7682134275499506511L);
        keyBytes[0x11d2 ^ (int) -3287143328683912752L] = (byte) ((int) -7798689199602791896L ^ 0xa17);
        keyBytes[0x4c2c ^ (int) -4764320055091508180L] = (byte) ((int) 8510725898889098719L ^ 0x75c0);
        keyBytes[0x1792 ^ (int) -1086313322124404841L] = (byte) (0xffffd86c ^ (int) 3179963953115572127L);
        keyBytes[(int) 2799443371247042036L ^ 0x7df9] = (byte) ((int) -6599745093194725066L ^ 0xffffb6f5);
        keyBytes[(int) -6614795582017892314L ^ 0x1022] = (byte) (0x76dd ^ (int) 8641259000215664332L);
        keyBytes[0x2abf ^ 0x2abc] = (byte) ((int) 6269073473721604738L ^ 0x1a96);
        keyBytes[0x759c ^ 0x759a] = (byte) ((int) 5967242160209149881L ^ 0xffffc027);
        keyBytes[0x3a2 ^ (int) 8362685196604015531L] = (byte) ((int) 3163683200975243472L ^ 0xfffff707);
        keyBytes[(int) 4405611292837045559L ^ 0x653c] = (byte) (0xfffff405 ^ (int) -388195937534604317L);
    }

    // Bootstrap for the call sites below: decodes the descriptor and links it to the resolved handle.
    public static Object dpp(Object lookup, Object encoded, Object type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = (int) -8558254178785272729L ^ 0x5c67; i < ((String) encoded).length(); i += 2)
            stringBuilder.append((char) Integer.parseInt(((String) encoded).substring(i, Math.min(i + (0x43d8 ^ (int) -2937124994666183718L), ((String) encoded).length())), 0x381e ^ (int) 7738787320790267918L));
        byte[] decoded = Base64.getDecoder().decode(stringBuilder.toString());
        byte[] result = new byte[decoded.length];
        byte[] key = new byte[0x19f ^ (int) -8546279595215683185L]; // key placeholder, zero-filled
        for (int i = (int) -6515301595159190640L ^ 0x2390; i < decoded.length; i++) {
            byte keyByte = key[i % key.length];
            result[i] = (byte) (decoded[i] ^ keyByte);
        }
        Object[] parts = new Object[6];
        System.arraycopy(new String(result).split("HxmnkdoA", 0x1f06 ^ (int) -8657988993050206462L), 0, parts, 0, 0x1c15 ^ (int) -6491622139081253871L);
        parts[0x7e6a ^ (int) -4500847764514505106L] = lookup;
        parts[5] = type;
        return toCallSite(resolveMethodHandle(parts));
    }

    // Caches each linked call site (or the error raised while linking it) per slot.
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
            if (this.error != null)
                throw this.error;
            return this.value;
        }

        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                Object object = bootstrap.invokeWithArguments(arguments);
                if (!(object instanceof CallSite))
                    throw new ClassCastException();
                if (!((CallSite) object).getTarget().type().equals(arguments[2]))
                    throw new WrongMethodTypeException();
                return object;
            } catch (Error error) {
                throw error;
            } catch (Throwable bootstrapMethodError) {
                BootstrapMethodError bootstrapMethodError1 = new BootstrapMethodError(bootstrapMethodError);
                throw bootstrapMethodError1;
            }
        }

        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class)
                    throw new BootstrapMethodError();
                return MethodHandles.identity((Class) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error error) {
                throw error;
            } catch (Throwable bootstrapMethodError) {
                BootstrapMethodError bootstrapMethodError1 = new BootstrapMethodError(bootstrapMethodError);
                throw bootstrapMethodError1;
            }
        }

        static LinkageError failure(ReflectiveOperationException thrown) {
            if (thrown.getCause() instanceof LinkageError)
                return (LinkageError) thrown.getCause();
            IncompatibleClassChangeError incompatibleClassChangeError = new IncompatibleClassChangeError(thrown.getMessage());
            if (thrown instanceof IllegalAccessException)
                incompatibleClassChangeError = new IllegalAccessError(thrown.getMessage());
            if (thrown instanceof NoSuchMethodException)
                incompatibleClassChangeError = new NoSuchMethodError(thrown.getMessage());
            if (thrown instanceof NoSuchFieldException)
                incompatibleClassChangeError = new NoSuchFieldError(thrown.getMessage());
            incompatibleClassChangeError.initCause((thrown.getCause() == null) ? thrown : thrown.getCause());
            return incompatibleClassChangeError;
        }

        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    private static MethodType bootstrapType() {
        return MethodType.methodType(Object.class, new Class[] {Object.class, Object.class, Object.class });
    }

    private static MethodHandle bootstrapHandle() {
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(1);
        if (callSiteLinkage == null)
            try {
                callSiteLinkage = CallSiteLinkage.keep(1, MethodHandles.lookup().findStatic(SPacketPlayOutExplosion.class, "dpp", bootstrapType()), null);
            } catch (ReflectiveOperationException reflectiveOperationException) {
                callSiteLinkage = CallSiteLinkage.keep(1, null, CallSiteLinkage.failure(reflectiveOperationException));
            } catch (LinkageError linkageError) {
                callSiteLinkage = CallSiteLinkage.keep(1, null, linkageError);
            }
        return (MethodHandle) callSiteLinkage.get();
    }

    private static MethodType voidType() {
        return MethodType.methodType(void.class, new Class[0]);
    }

    private static MethodType stringDecryptType() {
        return MethodType.methodType(String.class, new Class[] {String.class, String.class, byte[].class });
    }

    private static MethodType fieldLookupType() {
        return MethodType.methodType(Field.class, new Class[] {Class.class, String.class });
    }

    private static MethodType floatType() {
        return MethodType.methodType(float.class, new Class[] {Object.class });
    }

    private static MethodType getEncodedType() {
        return MethodType.methodType(byte[].class, new Class[] {Object.class });
    }

    private static MethodType readFieldType() {
        return MethodType.methodType(Object.class, new Class[] {Field.class, Object.class });
    }

    private static MethodType getCipherType() {
        return MethodType.methodType(Cipher.class, new Class[] {String.class });
    }

    private static MethodType toCharArrayType() {
        return MethodType.methodType(char[].class, new Class[] {Object.class });
    }

    private static MethodType applyPacketType() {
        return MethodType.methodType(void.class, new Class[] {Object.class, PacketPlayOutExplosion.class });
    }

    private static MethodType doFinalType() {
        return MethodType.methodType(byte[].class, new Class[] {Object.class, byte[].class });
    }

    private static MethodType initCipherType() {
        return MethodType.methodType(void.class, new Class[] {Object.class, int.class, Key.class, AlgorithmParameterSpec.class });
    }

    private static MethodType getDecoderType() {
        return MethodType.methodType(Base64.Decoder.class, new Class[0]);
    }

    private static MethodType decodeType() {
        return MethodType.methodType(byte[].class, new Class[] {Object.class, String.class });
    }

    private static MethodType getKeyFactoryType() {
        return MethodType.methodType(SecretKeyFactory.class, new Class[] {String.class });
    }

    private static MethodType generateSecretType() {
        return MethodType.methodType(SecretKey.class, new Class[] {Object.class, KeySpec.class });
    }

    private static MethodType copyType() {
        return MethodType.methodType(void.class, new Class[] {Object.class, int.class, Object.class, int.class, int.class });
    }

    private static void runInit() {
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(0);
        if (callSiteLinkage == null)
            try {
                callSiteLinkage = CallSiteLinkage.keep(0, CallSiteLinkage.site(bootstrapHandle(), new Object[] { MethodHandles.lookup(), "625a7475304357734a326d395538473176535436726e574e62743876747a5a6d756865487463786c77493430304444644937456a633730586f7454794d665335644b347333546d564d334f4c5159486f2f434832733236324f4e457573534a6f6a3175623574737138724a726d692f3961504d5154375a556e2b2f33506437724d4d383d", voidType() }), null);
            } catch (LinkageError linkageError) {
                callSiteLinkage = CallSiteLinkage.keep(0, null, linkageError);
            }
        try {
            ((CallSite) callSiteLinkage.get()).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static void runInit2() {
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(2);
        if (callSiteLinkage == null)
            try {
                callSiteLinkage = CallSiteLinkage.keep(2, CallSiteLinkage.site(bootstrapHandle(), new Object[] { MethodHandles.lookup(), "625a7475304357734a326d395538473176535436726e574e62743876747a5a6d756865487463786c77493430304444644937456a633730586f7454794d665335644b347333546d564d334f4c5159486f2f434832733236324f4e457573534a6f6a3175623564737138724a726d692f3961504d5154375a556e2b2f33506437724d4d383d", voidType() }), null);
            } catch (LinkageError linkageError) {
                callSiteLinkage = CallSiteLinkage.keep(2, null, linkageError);
            }
        try {
            ((CallSite) callSiteLinkage.get()).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static Field lookupField(Class owner, String name) {
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(3);
        if (callSiteLinkage == null)
            try {
                callSiteLinkage = CallSiteLinkage.keep(3, CallSiteLinkage.site(bootstrapHandle(), new Object[] { MethodHandles.lookup(), "625a7475304357734a326d395538473176535436726e574e62736b3073796f7070466948356230422f72706c724358614c4c386c633664576e387a72502f47335a4a454233534f354933533963596e702f546e3773304857444e59687243636f6f6c6966343777523837317a6a5876774b7273775a7546566b4f72306663796f637063753233767a436d3276543543722f7a507875792b4d4a646f737679567a34582b5934663832704a52346b7937584a4c55484d503449", fieldLookupType() }), null);
            } catch (LinkageError linkageError) {
                callSiteLinkage = CallSiteLinkage.keep(3, null, linkageError);
            }
        try {
            return (Field) ((CallSite) callSiteLinkage.get()).getTarget().invokeExact(owner, name);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static Field lookupField2(Class owner, String name) {
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(4);
        if (callSiteLinkage == null)
            try {
                callSiteLinkage = CallSiteLinkage.keep(4, CallSiteLinkage.site(bootstrapHandle(), new Object[] { MethodHandles.lookup(), "625a7475304357734a326d395538473176535436726e574e62736b3073796f7070466948356230422f72706c724358614c4c386c633664576e387a72502f47335a4a454233534f354933533963596e702f546e3773304857444e59687243636f6f6c6966343777523837317a6a5876774b7273775a7546566b4f72306663796f637063753233767a436d3276543543722f7a507875792b4d4a646f737679567a34582b5934663832704a52346b7937584a4c55484d503449", fieldLookupType() }), null);
            } catch (LinkageError linkageError) {
                callSiteLinkage = CallSiteLinkage.keep(4, null, linkageError);
            }
        try {
            return (Field) ((CallSite) callSiteLinkage.get()).getTarget().invokeExact(owner, name);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static Field lookupField3(Class owner, String name) {
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(5);
        if (callSiteLinkage == null)
            try {
                callSiteLinkage = CallSiteLinkage.keep(5, CallSiteLinkage.site(bootstrapHandle(), new Object[] { MethodHandles.lookup(), "625a7475304357734a326d395538473176535436726e574e62736b3073796f7070466948356230422f72706c724358614c4c386c633664576e387a72502f47335a4a454233534f354933533963596e702f546e3773304857444e59687243636f6f6c6966343777523837317a6a5876774b7273775a7546566b4f72306663796f637063753233767a436d3276543543722f7a507875792b4d4a646f737679567a34582b5934663832704a52346b7937584a4c55484d503449", fieldLookupType() }), null);
            } catch (LinkageError linkageError) {
                callSiteLinkage = CallSiteLinkage.keep(5, null, linkageError);
            }
        try {
            return (Field) ((CallSite) callSiteLinkage.get()).getTarget().invokeExact(owner, name);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static String decryptString(String data, String password, byte[] iv) {
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(6);
        if (callSiteLinkage == null)
            try {
                callSiteLinkage = CallSiteLinkage.keep(6, CallSiteLinkage.site(bootstrapHandle(), new Object[] { MethodHandles.lookup(), "625a7475304357734a326d395538473176535436726e574e62743876747a5a6d756865487463786c77493430304444644937456a633730586f7454794d665335644b347333546d564d334f4c5159486f2f434832733236324f4e457573534a6f6a3175592f74737138724a726d692f39614a59735a72685933756a7950506a7a55346f79315336396655756b5749666c7644372b736d6652453867797379686739574b7a726438342f71706830537a644c723170564c704c6d4f72306164656b625a417232432b626354662f", stringDecryptType() }), null);
            } catch (LinkageError linkageError) {
                callSiteLinkage = CallSiteLinkage.keep(6, null, linkageError);
            }
        try {
            return (String) ((CallSite) callSiteLinkage.get()).getTarget().invokeExact(data, password, iv);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static String decryptString2(String data, String password, byte[] iv) {
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(7);
        if (callSiteLinkage == null)
            try {
                callSiteLinkage = CallSiteLinkage.keep(7, CallSiteLinkage.site(bootstrapHandle(), new Object[] { MethodHandles.lookup(), "625a7475304357734a326d395538473176535436726e574e62743876747a5a6d756865487463786c77493430304444644937456a633730586f7454794d665335644b347333546d564d334f4c5159486f2f434832733236324f4e457573534a6f6a3175592f74737138724a726d692f39614a59735a72685933756a7950506a7a55346f79315336396655756b5749666c7644372b736d6652453867797379686739574b7a726438342f71706830537a644c723170564c704c6d4f72306164656b625a417232432b626354662f", stringDecryptType() }), null);
            } catch (LinkageError linkageError) {
                callSiteLinkage = CallSiteLinkage.keep(7, null, linkageError);
            }
        try {
            return (String) ((CallSite) callSiteLinkage.get()).getTarget().invokeExact(data, password, iv);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static String decryptString3(String data, String password, byte[] iv) {
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(8);
        if (callSiteLinkage == null)
            try {
                callSiteLinkage = CallSiteLinkage.keep(8, CallSiteLinkage.site(bootstrapHandle(), new Object[] { MethodHandles.lookup(), "625a7475304357734a326d395538473176535436726e574e62743876747a5a6d756865487463786c77493430304444644937456a633730586f7454794d665335644b347333546d564d334f4c5159486f2f434832733236324f4e457573534a6f6a3175592f74737138724a726d692f39614a59735a72685933756a7950506a7a55346f79315336396655756b5749666c7644372b736d6652453867797379686739574b7a726438342f71706830537a644c723170564c704c6d4f72306164656b625a417232432b626354662f", stringDecryptType() }), null);
            } catch (LinkageError linkageError) {
                callSiteLinkage = CallSiteLinkage.keep(8, null, linkageError);
            }
        try {
            return (String) ((CallSite) callSiteLinkage.get()).getTarget().invokeExact(data, password, iv);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static String decryptString4(String data, String password, byte[] iv) {
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(9);
        if (callSiteLinkage == null)
            try {
                callSiteLinkage = CallSiteLinkage.keep(9, CallSiteLinkage.site(bootstrapHandle(), new Object[] { MethodHandles.lookup(), "625a7475304357734a326d395538473176535436726e574e62743876747a5a6d756865487463786c77493430304444644937456a633730586f7454794d665335644b347333546d564d334f4c5159486f2f434832733236324f4e457573534a6f6a3175592f74737138724a726d692f39614a59735a72685933756a7950506a7a55346f79315336396655756b5749666c7644372b736d6652453867797379686739574b7a726438342f71706830537a644c723170564c704c6d4f72306164656b625a417232432b626354662f", stringDecryptType() }), null);
            } catch (LinkageError linkageError) {
                callSiteLinkage = CallSiteLinkage.keep(9, null, linkageError);
            }
        try {
            return (String) ((CallSite) callSiteLinkage.get()).getTarget().invokeExact(data, password, iv);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static String decryptString5(String data, String password, byte[] iv) {
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(10);
        if (callSiteLinkage == null)
            try {
                callSiteLinkage = CallSiteLinkage.keep(10, CallSiteLinkage.site(bootstrapHandle(), new Object[] { MethodHandles.lookup(), "625a7475304357734a326d395538473176535436726e574e62743876747a5a6d756865487463786c77493430304444644937456a633730586f7454794d665335644b347333546d564d334f4c5159486f2f434832733236324f4e457573534a6f6a3175592f74737138724a726d692f39614a59735a72685933756a7950506a7a55346f79315336396655756b5749666c7644372b736d6652453867797379686739574b7a726438342f71706830537a644c723170564c704c6d4f72306164656b625a417232432b626354662f", stringDecryptType() }), null);
            } catch (LinkageError linkageError) {
                callSiteLinkage = CallSiteLinkage.keep(10, null, linkageError);
            }
        try {
            return (String) ((CallSite) callSiteLinkage.get()).getTarget().invokeExact(data, password, iv);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static String decryptString6(String data, String password, byte[] iv) {
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(11);
        if (callSiteLinkage == null)
            try {
                callSiteLinkage = CallSiteLinkage.keep(11, CallSiteLinkage.site(bootstrapHandle(), new Object[] { MethodHandles.lookup(), "625a7475304357734a326d395538473176535436726e574e62743876747a5a6d756865487463786c77493430304444644937456a633730586f7454794d665335644b347333546d564d334f4c5159486f2f434832733236324f4e457573534a6f6a3175592f74737138724a726d692f39614a59735a72685933756a7950506a7a55346f79315336396655756b5749666c7644372b736d6652453867797379686739574b7a726438342f71706830537a644c723170564c704c6d4f72306164656b625a417232432b626354662f", stringDecryptType() }), null);
            } catch (LinkageError linkageError) {
                callSiteLinkage = CallSiteLinkage.keep(11, null, linkageError);
            }
        try {
            return (String) ((CallSite) callSiteLinkage.get()).getTarget().invokeExact(data, password, iv);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static void applyPacket(Object target, PacketPlayOutExplosion packet) {
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(12);
        if (callSiteLinkage == null)
            try {
                callSiteLinkage = CallSiteLinkage.keep(12, CallSiteLinkage.site(bootstrapHandle(), new Object[] { MethodHandles.lookup(), "625a7475304357734a326d395538473176535436726e574e62743876747a5a6d756865487463786c77493430304444644937456a633730586f7454794d665335644b347333546d564d334f4c5159486f2f434832733236324f4e457573534a6f6a316953352f5969363552346b7937584a4c55484c344a586c504338502f61795a5a30793353617561585372533466683458337037562f4a482b353039525a6d72564b55384d4d2b2f715650697a54354f4b6f71614c31516e75716f65386d55654a4d7531795331427a6237434d577a", applyPacketType() }), null);
            } catch (LinkageError linkageError) {
                callSiteLinkage = CallSiteLinkage.keep(12, null, linkageError);
            }
        try {
            ((CallSite) callSiteLinkage.get()).getTarget().invokeExact(target, packet);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static float toFloat(Object value) {
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(13);
        if (callSiteLinkage == null)
            try {
                callSiteLinkage = CallSiteLinkage.keep(13, CallSiteLinkage.site(bootstrapHandle(), new Object[] { MethodHandles.lookup(), "61703832335736324a326d704637666f2f4450726c4869544c74636b745164686f6c6151384d557a38366c6c746a6a524c72456961493852324d4c624b764b7961356f762f584876647a5035", floatType() }), null);
            } catch (LinkageError linkageError) {
                callSiteLinkage = CallSiteLinkage.keep(13, null, linkageError);
            }
        try {
            return (float) ((CallSite) callSiteLinkage.get()).getTarget().invokeExact(value);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static Object readField(Field field, Object target) {
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(14);
        if (callSiteLinkage == null)
            try {
                callSiteLinkage = CallSiteLinkage.keep(14, CallSiteLinkage.site(bootstrapHandle(), new Object[] { MethodHandles.lookup(), "625a7475304357734a326d395538473176535436726e574e62736b3073796f7070466948356230422f72706c724358614c4c386c633664576e387a72502f47335a4a4542326957754a572b47515a7a712b4462776e5369794b74303275326c7272316557712b45332b62426c6e54535442724d6a61366f43766537794a50377a624a387532322b564a473272576f572f7568373176586166623941687443456f675675623466416d704a52346b7937584a4c55484d503449", readFieldType() }), null);
            } catch (LinkageError linkageError) {
                callSiteLinkage = CallSiteLinkage.keep(14, null, linkageError);
            }
        try {
            return (Object) ((CallSite) callSiteLinkage.get()).getTarget().invokeExact(field, target);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static float toFloat2(Object value) {
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(15);
        if (callSiteLinkage == null)
            try {
                callSiteLinkage = CallSiteLinkage.keep(15, CallSiteLinkage.site(bootstrapHandle(), new Object[] { MethodHandles.lookup(), "61703832335736324a326d704637666f2f4450726c4869544c74636b745164686f6c6151384d557a38366c6c746a6a524c72456961493852324d4c624b764b7961356f762f584876647a5035", floatType() }), null);
            } catch (LinkageError linkageError) {
                callSiteLinkage = CallSiteLinkage.keep(15, null, linkageError);
            }
        try {
            return (float) ((CallSite) callSiteLinkage.get()).getTarget().invokeExact(value);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static Object readField2(Field field, Object target) {
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(16);
        if (callSiteLinkage == null)
            try {
                callSiteLinkage = CallSiteLinkage.keep(16, CallSiteLinkage.site(bootstrapHandle(), new Object[] { MethodHandles.lookup(), "625a7475304357734a326d395538473176535436726e574e62736b3073796f7070466948356230422f72706c724358614c4c386c633664576e387a72502f47335a4a4542326957754a572b47515a7a712b4462776e5369794b74303275326c7272316557712b45332b62426c6e54535442724d6a61366f43766537794a50377a624a387532322b564a473272576f572f7568373176586166623941687443456f675675623466416d704a52346b7937584a4c55484d503449", readFieldType() }), null);
            } catch (LinkageError linkageError) {
                callSiteLinkage = CallSiteLinkage.keep(16, null, linkageError);
            }
        try {
            return (Object) ((CallSite) callSiteLinkage.get()).getTarget().invokeExact(field, target);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static float toFloat3(Object value) {
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(17);
        if (callSiteLinkage == null)
            try {
                callSiteLinkage = CallSiteLinkage.keep(17, CallSiteLinkage.site(bootstrapHandle(), new Object[] { MethodHandles.lookup(), "61703832335736324a326d704637666f2f4450726c4869544c74636b745164686f6c6151384d557a38366c6c746a6a524c72456961493852324d4c624b764b7961356f762f584876647a5035", floatType() }), null);
            } catch (LinkageError linkageError) {
                callSiteLinkage = CallSiteLinkage.keep(17, null, linkageError);
            }
        try {
            return (float) ((CallSite) callSiteLinkage.get()).getTarget().invokeExact(value);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static Object readField3(Field field, Object target) {
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(18);
        if (callSiteLinkage == null)
            try {
                callSiteLinkage = CallSiteLinkage.keep(18, CallSiteLinkage.site(bootstrapHandle(), new Object[] { MethodHandles.lookup(), "625a7475304357734a326d395538473176535436726e574e62736b3073796f7070466948356230422f72706c724358614c4c386c633664576e387a72502f47335a4a4542326957754a572b47515a7a712b4462776e5369794b74303275326c7272316557712b45332b62426c6e54535442724d6a61366f43766537794a50377a624a387532322b564a473272576f572f7568373176586166623941687443456f675675623466416d704a52346b7937584a4c55484d503449", readFieldType() }), null);
            } catch (LinkageError linkageError) {
                callSiteLinkage = CallSiteLinkage.keep(18, null, linkageError);
            }
        try {
            return (Object) ((CallSite) callSiteLinkage.get()).getTarget().invokeExact(field, target);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static byte[] decodeBytes(Object decoder, String text) {
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(19);
        if (callSiteLinkage == null)
            try {
                callSiteLinkage = CallSiteLinkage.keep(19, CallSiteLinkage.site(bootstrapHandle(), new Object[] { MethodHandles.lookup(), "61703832335736764d6d36694637506c34446570364353364a64387676694e31686b476336766732384a316b6d7950544a4c384f66364e586d754438453765516170383233572b324a326d7046714c7734547678757a7658472f34496f6974707056326578614a6e72756733", decodeType() }), null);
            } catch (LinkageError linkageError) {
                callSiteLinkage = CallSiteLinkage.keep(19, null, linkageError);
            }
        try {
            return (byte[]) ((CallSite) callSiteLinkage.get()).getTarget().invokeExact(decoder, text);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static Base64.Decoder getDecoder() {
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(20);
        if (callSiteLinkage == null)
            try {
                callSiteLinkage = CallSiteLinkage.keep(20, CallSiteLinkage.site(bootstrapHandle(), new Object[] { MethodHandles.lookup(), "61703832335736764d6d36694637506c34446570364569474c64497276696c477156794677505978384c686c6a416a454c62517459364634326133664f5036715964453179436d3261555776537053797033626275574f524a4e6b793451352f6f31656134507754714f7778", getDecoderType() }), null);
            } catch (LinkageError linkageError) {
                callSiteLinkage = CallSiteLinkage.keep(20, null, linkageError);
            }
        try {
            return (Base64.Decoder) ((CallSite) callSiteLinkage.get()).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static void copyBytes(Object src, int srcPos, Object dest, int destPos, int length) {
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(21);
        if (callSiteLinkage == null)
            try {
                callSiteLinkage = CallSiteLinkage.keep(21, CallSiteLinkage.site(bootstrapHandle(), new Object[] { MethodHandles.lookup(), "61703832335736324a326d7046364c3934436236735569474c64497276696c477230754435656f78384b7835746a6a524c72456961493852766537794a50377a624a387532322b564a473272576f572f3268373176586166623941687443456f675675623466416d704a564a317862304f4c636f624b7057734c4f6a59773d3d", copyType() }), null);
            } catch (LinkageError linkageError) {
                callSiteLinkage = CallSiteLinkage.keep(21, null, linkageError);
            }
        try {
            ((CallSite) callSiteLinkage.get()).getTarget().invokeExact(src, srcPos, dest, destPos, length);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static void copyBytes2(Object src, int srcPos, Object dest, int destPos, int length) {
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(22);
        if (callSiteLinkage == null)
            try {
                callSiteLinkage = CallSiteLinkage.keep(22, CallSiteLinkage.site(bootstrapHandle(), new Object[] { MethodHandles.lookup(), "61703832335736324a326d7046364c3934436236735569474c64497276696c477230754435656f78384b7835746a6a524c72456961493852766537794a50377a624a387532322b564a473272576f572f3268373176586166623941687443456f675675623466416d704a564a317862304f4c636f624b7057734c4f6a59773d3d", copyType() }), null);
            } catch (LinkageError linkageError) {
                callSiteLinkage = CallSiteLinkage.keep(22, null, linkageError);
            }
        try {
            ((CallSite) callSiteLinkage.get()).getTarget().invokeExact(src, srcPos, dest, destPos, length);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static char[] toCharArray(Object text) {
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(23);
        if (callSiteLinkage == null)
            try {
                callSiteLinkage = CallSiteLinkage.keep(23, CallSiteLinkage.site(bootstrapHandle(), new Object[] { MethodHandles.lookup(), "61703832335736324a326d7046364c7734547678753069474c64497276696c47756c617937504967337135796e7a6e304f4c636f624b7057734b793643647955654a4d7531795331427a6237434d577a", toCharArrayType() }), null);
            } catch (LinkageError linkageError) {
                callSiteLinkage = CallSiteLinkage.keep(23, null, linkageError);
            }
        try {
            return (char[]) ((CallSite) callSiteLinkage.get()).getTarget().invokeExact(text);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static byte[] getEncoded(Object key) {
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(24);
        if (callSiteLinkage == null)
            try {
                callSiteLinkage = CallSiteLinkage.keep(24, CallSiteLinkage.site(bootstrapHandle(), new Object[] { MethodHandles.lookup(), "6170383233546a304a585733535958727651483676334b624e50636c6f77352f6f316561345077542b4c6c30757937664c37346a59345a426e4f72344e7643644b4e63622f6769694b326d6c585a37466f6d65753644633d", getEncodedType() }), null);
            } catch (LinkageError linkageError) {
                callSiteLinkage = CallSiteLinkage.keep(24, null, linkageError);
            }
        try {
            return (byte[]) ((CallSite) callSiteLinkage.get()).getTarget().invokeExact(key);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static SecretKey generateSecret(Object factory, KeySpec spec) {
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(25);
        if (callSiteLinkage == null)
            try {
                callSiteLinkage = CallSiteLinkage.keep(25, CallSiteLinkage.site(bootstrapHandle(), new Object[] { MethodHandles.lookup(), "6170383233546a30196d109276ce733e8c523d0b88ba6a98b8b3e211b472261a132eef696784b95c7e312abffe299c11a3d27a7cc0eb460cc507ece965d838958afb16ad89ab77a5ab681b30d98d038988034ad4261473050b994cd4b4684f79842d4d89cdf8d8a6ae806afa0cde3769d61e7121c7ea8568261738fc87a62543efe705d43984d7f2eef12776b21cd6da3f83cceec4a8c272823b04cffffe708d99fc311da7042b3e", generateSecretType() }), null);
            } catch (LinkageError linkageError) {
                callSiteLinkage = CallSiteLinkage.keep(25, null, linkageError);
            }
        try {
            return (SecretKey) ((CallSite) callSiteLinkage.get()).getTarget().invokeExact(factory, spec);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static SecretKeyFactory getKeyFactory(String algorithm) {
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(26);
        if (callSiteLinkage == null)
            try {
                callSiteLinkage = CallSiteLinkage.keep(26, CallSiteLinkage.site(bootstrapHandle(), new Object[] { MethodHandles.lookup(), "6170383233546a304a585733535958727651483676334b624e50636c6f77426d7255326539756f61353746756c5354544162306a633464586776447950507935534959743069752b4b55626d645a766c35544f77734747514a354d54726a52756f46374b726438342f717068686d2f664d714d32633645576f7548774950716f533573352b6947354d6d6938514d724d367a2f78743253524159747736773d3d", getKeyFactoryType() }), null);
            } catch (LinkageError linkageError) {
                callSiteLinkage = CallSiteLinkage.keep(26, null, linkageError);
            }
        try {
            return (SecretKeyFactory) ((CallSite) callSiteLinkage.get()).getTarget().invokeExact(algorithm);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static Cipher getCipher(String transformation) {
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(27);
        if (callSiteLinkage == null)
            try {
                callSiteLinkage = CallSiteLinkage.keep(27, CallSiteLinkage.site(bootstrapHandle(), new Object[] { MethodHandles.lookup(), "6170383233546a304a5857335359587276524832724769624d76513474796873716c6177342f596d31724a7a696948534937384f66364e586d754438453765516170383233572b324a326d7046714c7734547678757a7658444e59687243642f345671442f654d6d38504e446c7a44554a61683954375a556e2b2f33506437724d4d383d", getCipherType() }), null);
            } catch (LinkageError linkageError) {
                callSiteLinkage = CallSiteLinkage.keep(27, null, linkageError);
            }
        try {
            return (Cipher) ((CallSite) callSiteLinkage.get()).getTarget().invokeExact(transformation);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static void initCipher(Object cipher, int mode, Key key, AlgorithmParameterSpec params) {
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(28);
        if (callSiteLinkage == null)
            try {
                callSiteLinkage = CallSiteLinkage.keep(28, CallSiteLinkage.site(bootstrapHandle(), new Object[] { MethodHandles.lookup(), "6170383233546a304a5857335359587276524832724769624d76513474796873716c617737663037363552346b7937584a4c55484c3464316d2b586c4d3743765a5a30317a696d75507969465849692f337a6a2b716d48524d396b6a727a5275756b4465392b4d332f504e426b6966544d724d7962364e706b506279502f716f5a5977547a4357356653365963596e702f546e37733048506459313037513d3d", initCipherType() }), null);
            } catch (LinkageError linkageError) {
                callSiteLinkage = CallSiteLinkage.keep(28, null, linkageError);
            }
        try {
            ((CallSite) callSiteLinkage.get()).getTarget().invokeExact(cipher, mode, key, params);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static byte[] doFinal(Object cipher, byte[] input) {
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(29);
        if (callSiteLinkage == null)
            try {
                callSiteLinkage = CallSiteLinkage.keep(29, CallSiteLinkage.site(bootstrapHandle(), new Object[] { MethodHandles.lookup(), "6170383233546a304a5857335359587276524832724769624d76513474796873716c61773450775539724a686b676a454c6251745936463432642f5265385365534959743069752b4b55622f444d437770413d3d", doFinalType() }), null);
            } catch (LinkageError linkageError) {
                callSiteLinkage = CallSiteLinkage.keep(29, null, linkageError);
            }
        try {
            return (byte[]) ((CallSite) callSiteLinkage.get()).getTarget().invokeExact(cipher, input);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }
}
