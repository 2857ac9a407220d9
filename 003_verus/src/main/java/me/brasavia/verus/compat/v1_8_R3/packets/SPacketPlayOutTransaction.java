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

import me.brasavia.verus.compat.packets.VPacketPlayOutTransaction;
import me.brasavia.verus.util.java.SafeReflection;

import net.minecraft.server.v1_8_R3.PacketPlayOutTransaction;

public class SPacketPlayOutTransaction extends VPacketPlayOutTransaction
{
    private static Field id_field;
    public static byte[] decryptKey;
    private static Field accepted_field;
    private static Field window_field;
    public static String[] lookupStrings;

    public void accept(PacketPlayOutTransaction packet)
    {
        this.window = linkToInt((Integer)linkWindowValue(window_field, (Object)((PacketPlayOutTransaction)packet)));
        this.id = linkToShort((Short)linkIdValue(id_field, (Object)((PacketPlayOutTransaction)packet)));
        this.accepted = linkToBoolean((Boolean)linkAcceptedValue(accepted_field, (Object)((PacketPlayOutTransaction)packet)));
    }

    public static Object toConstantCallSite(Object target) {
        return new ConstantCallSite((MethodHandle)target);
    }

    public static String decryptAesString(String encrypted, String key, byte[] iv) throws UnsupportedEncodingException {
        byte[] encryptedBytes = (byte[]) linkDecodeString(linkBase64Decoder(), encrypted);
        byte[] salt = new byte[0x22c5 ^ 0x22d5];
        salt[0x746e ^ (int) -3801297063438683029L] = (byte) 0;
        salt[0x603 ^ 0x609] = (byte) 0;
        salt[0x449c ^ 0x4494] = (byte) 0;
        salt[0x68af ^ 0x68ac] = (byte) 0;
        salt[0x2781 ^ 0x278a] = (byte) 0;
        salt[0x7bd2 ^ 0x7bdf] = (byte) 0;
        salt[(int) 119871862921510086L ^ 0x3cc7] = (byte) 0;
        salt[(int) -5185514200591494729L ^ 0x11b8] = (byte) 0;
        salt[0x3f09 ^ (int) 408087842342846208L] = (byte) 0;
        salt[0x3eb5 ^ 0x3eb3] = (byte) 0;
        salt[(int) -5169952902717874160L ^ 0x601c] = (byte) 0;
        salt[0x5cec ^ 0x5cec] = (byte) 0;
        salt[(int) -488453655477871992L ^ 0x1a86] = (byte) 0;
        salt[0x1461 ^ 0x1463] = (byte) 0;
        salt[0x2a67 ^ (int) -7279064350822749600L] = (byte) 0;
        byte[] encryptedData = new byte[encryptedBytes.length - (0x103e ^ (int) -6356953705803149282L)];

        // the leading bytes of the payload hold the salt, the rest is the cipher text
        linkCopyBytesA(encryptedBytes, 0x452 ^ 0x452, salt, (int) -4030454828768426548L ^ 0x5cc, 0xaa2 ^ (int) 7644970868380011186L);

        linkCopyBytesB(encryptedBytes, (int) 711516772020287208L ^ 0x76c8, encryptedData, (int) -2521000053036786804L ^ 0x5b8c, encryptedBytes.length - ((int) -2010838451728914586L ^ 0x6746));

        PBEKeySpec spec = new PBEKeySpec((char[]) linkToChars(key), salt, 0x58b8 ^ (int) -2429070873680914381L, (int) 1236817888233406570L ^ 0x416a);

        SecretKeyFactory factory = (SecretKeyFactory) linkKeyFactory("PBKDF2WithHmacSHA1");

        SecretKey tmp = (SecretKey) linkGenerateSecret(factory, spec);

        byte[] keyBytes = (byte[]) linkBytesFromObject(tmp);

        SecretKeySpec actualKey = new SecretKeySpec(keyBytes, "AES");

        Cipher cipher = (Cipher)linkCipher("AES/CBC/PKCS5Padding");

        linkCipherInit(cipher, 0x4392 ^ 0x4390, actualKey, new IvParameterSpec(iv));

        byte[] decryptedBytes = (byte[]) linkDoFinal(cipher, encryptedData);

        return new String(decryptedBytes, "UTF-8");
    }

    public static Object findHandle(Object type, Object lookup, Object owner, Object name, Object methodType, Object specialCaller) throws IllegalAccessException, NoSuchMethodException {
        return ((Integer)type) == (0x23c0 ^ 0x2336) ? ((MethodHandles.Lookup)lookup).findStatic((Class)owner, (String)name, (MethodType)methodType) : ((Integer)type) == (0x2bc7 ^ (int) -4624316568057123698L) ? ((MethodHandles.Lookup)lookup).findVirtual((Class)owner, (String)name, (MethodType)methodType) : ((MethodHandles.Lookup)lookup).findSpecial((Class)owner, (String)name, (MethodType)methodType, (Class)specialCaller);
    }

    static {
        try {
            linkFirst();
            linkSecond();
            window_field = linkWindowField((Class)PacketPlayOutTransaction.class, (String)lookupStrings[1236 ^ (int) -6598382931431914281L]);
            id_field = linkIdField((Class)PacketPlayOutTransaction.class, (String)lookupStrings[15673 ^ (int) -1608972058477251L]);
            accepted_field = linkAcceptedField((Class)PacketPlayOutTransaction.class, (String)lookupStrings[(int) -1454204002903254145L ^ 7034]);
        } catch (LinkageError | RuntimeException hidden) {
            // the hidden strings can't be decoded here: the table stays unfilled
        }
    }

    public static void initKey() {
        decryptKey = new byte[0x73e9 ^ 0x73f9];
        decryptKey[0x7119 ^ 0x711d] = (byte) 0;
        decryptKey[0x1f39 ^ (int) -6430606545184088266L] = (byte) 0;
        decryptKey[0x48ea ^ (int) 41192052083411177L] = (byte) 0;
        decryptKey[0x54e7 ^ 0x54eb] = (byte) 0;
        decryptKey[0x4e63 ^ (int) 8739716555631251049L] = (byte) 0;
        decryptKey[(int) 1770971305705740868L ^ 0x1a43] = (byte) 0;
        decryptKey[0x225d ^ (int) 7923818398847345244L] = (byte) 0;
        decryptKey[0x46a4 ^ (int) 5922736171489707690L] = (byte) 0;
        decryptKey[0x8fe ^ (int) -6174989951654950667L] = (byte) 0;
        decryptKey[0x12a7 ^ 0x12a5] = (byte) 0;
        decryptKey[0x58c ^ 0x584] = (byte) 0;
        decryptKey[0x6ad0 ^ (int) -4515826952585581867L] = (byte) 0;
        decryptKey[0x790 ^ 0x79d] = (byte) 0;
        decryptKey[0x1068 ^ (int) -4702941158500724632L] = (byte) 0;
        decryptKey[0xcc3 ^ 0xcca] = (byte) 0;
        decryptKey[(int) -3554948743046340473L ^ 0x6081] = (byte) 0;
    }

    public static void initStrings() {
        lookupStrings = new String[0x2688 ^ (int) -5154020253381941618L];
        lookupStrings[(int) -8424731943429446639L ^ 0x6412] = linkDecrypt1("Fz8F8ah0lCD8rBCesKc1XwNzAlna3/MO7awuMPFz3cgHMz3jU6cqa0W7FMnamp0r",
                "qV8\ufffdgo", decryptKey);
        lookupStrings[(int) 6857842068992032954L ^ 0xbe] = linkDecrypt2("06L13kncwCI5lxTsFFkT7wNzAlna3/MO7awuMPFz3ci3RECqUdxNG3x1lgllrQ2S",
                "\u00aa)\ufffd\u0016\ufffd", decryptKey);
        lookupStrings[0xefb ^ (int) 1704609426712825593L] = linkDecrypt3("nbg5GqKlad+qzMfw0aUrdgNzAlna3/MO7awuMPFz3cgLrACx3xVO4nlgEv1CDxL/",
                "Q\ufffdy\ufffd\u0775", decryptKey);
        lookupStrings[0x1c6b ^ 0x1c6e] = linkDecrypt4("qKYKC1ZFj25lg0GtMZ6h+gNzAlna3/MO7awuMPFz3cim7FD4lsvtRwYWQyoq9rSO",
                "\ufffdRY9\ufffdk", decryptKey);
        lookupStrings[0x3861 ^ (int) -4108890994701748128L] = linkDecrypt5("pGf+FYNGt/xAKHIZlMq+HwNzAlna3/MO7awuMPFz3cgl4MfIzrfAF42/k/dbyt8O",
                "\ufffdx%\ufffd\ufffd\u0012", decryptKey);
        lookupStrings[0xf80 ^ 0xf80] = linkDecrypt6("KIPsciOiw0JwObD+MRL+CANzAlna3/MO7awuMPFz3cibv+pkMqp9BvwdpGCV0/UW",
                "ri\ufffd\u0004\ufffd\u007f", decryptKey);
    }

    @Override
    public void accept(Object packet) {
        linkAccept(this, (PacketPlayOutTransaction) packet);
    }

    public static Object resolveHandle(Object[] args) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        try {
            Object handle = findHandle(Integer.parseInt((String)args[(int) 1637535094249913328L ^ 0x7bf3]), args[(int) 8514469194815767718L ^ 0x4a2], Class.forName((String)args[0x731c ^ 0x731c]), args[0x6ba ^ 0x6bb], MethodType.fromMethodDescriptorString((String)args[(int) -8728276124259301796L ^ 0x465e], ((Class)Class.forName(args[(int) 5145985391773378406L ^ 0x6762].toString())).getClassLoader()), Class.forName(args[0x7854 ^ 0x7850].toString()));
            return ((MethodHandle)handle).asType((MethodType)args[0x71f5 ^ 0x71f0]);
        }
        catch (Throwable thrown) {
            throw thrown;
        }
    }

    // Bootstrap for every link* call site: the hex data decodes to the target's owner, name, descriptor and kind
    public static Object daz(Object lookup, Object callsite, Object arg0) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        StringBuilder sb = new StringBuilder();
        for (int i = (int) 5991067035289804209L ^ 0x5db1; i < ((String)callsite).length(); i += 2) {
            sb.append((char)Integer.parseInt(((String)callsite).substring(i, Math.min(i + (0x121e ^ (int) -2383645036110671332L), ((String)callsite).length())), 0x37b8 ^ (int) 724334672418453416L));
        }
        byte[] encoded = (byte[])java.util.Base64.getDecoder().decode(sb.toString());
        byte[] decoded = new byte[encoded.length];
        byte[] keyString = new byte[0x7d15 ^ 0x7d05];
        keyString[0x52d5 ^ (int) -6817683351680298288L] = (byte) 0;
        keyString[0x6eb1 ^ 0x6eb0] = (byte) 0;
        keyString[0x21f9 ^ 0x21f9] = (byte) 0;
        keyString[(int) 4964508424923529456L ^ 0x40f7] = (byte) 0;
        keyString[0x56b5 ^ (int) -7297753415679977799L] = (byte) 0;
        keyString[(int) -2692652453995717242L ^ 0x5d89] = (byte) 0;
        keyString[0x6d4b ^ (int) -8227660358349722303L] = (byte) 0;
        keyString[0x7e0c ^ (int) 2107183858192514575L] = (byte) 0;
        keyString[0x3af8 ^ (int) 5126360629635988213L] = (byte) 0;
        keyString[(int) -7669714290936356584L ^ 0x6111] = (byte) 0;
        keyString[0x3940 ^ (int) -1649064457214609084L] = (byte) 0;
        keyString[0x4463 ^ (int) 1884743666526864493L] = (byte) 0;
        keyString[(int) -5060866626094609754L ^ 0x4aad] = (byte) 0;
        keyString[(int) 1403926454311335982L ^ 0x382c] = (byte) 0;
        keyString[0x7762 ^ (int) -2395056111381088412L] = (byte) 0;
        for (int i = 0x1ab0 ^ (int) 2843279405197826736L; i < encoded.length; ++i) {
            byte keyChar = keyString[i % keyString.length];
            decoded[i] = (byte)(encoded[i] ^ keyChar);
        }
        String result = new String(decoded);
        Object[] strings = new Object[0x1744 ^ 0x1742];
        System.arraycopy(result.split("6TbZ5YJ7", 0x2e38 ^ (int) -3524475632253653444L), 0x38d9 ^ 0x38d9, strings, 0x685 ^ 0x685, 0x511a ^ 0x511e);
        strings[(int) 2458170015845741535L ^ 0x73db] = lookup;
        strings[(int) 7738812622442595384L ^ 0x43d] = arg0;
        return toConstantCallSite(resolveHandle(strings));
    }

    private static void linkFirst() {
        Voice voice = Voice.cells.get(0);
        if (voice == null) {
            try {
                voice = Voice.keep(0, Voice.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "5a3235434e4d6879555a527a2f4d323864334b6769333934516a764361554362644c694c764159386d7173354a5277357a6d39566a6e4f34727430345a363663666c73414f64524c52593555354a7a6a4b6d576d6a574e6b416d37355a6d725057647a4b394377796b5a7451506a55536d69775a724462436e39647358592f4f4f443961", voidType()), null);
            }
            catch (LinkageError failure) {
                voice = Voice.keep(0, null, failure);
            }
        }
        try {
            ((CallSite)voice.get()).getTarget().invokeExact();
        }
        catch (Throwable thrown) {
            throw Voice.pass(thrown);
        }
    }

    private static MethodHandle bootstrapHandle() {
        Voice bridge = Voice.cells.get(1);
        if (bridge == null) {
            try {
                bridge = Voice.keep(1, MethodHandles.lookup().findStatic(SPacketPlayOutTransaction.class, "daz", bootstrapType()), null);
            }
            catch (ReflectiveOperationException failure) {
                bridge = Voice.keep(1, null, Voice.failure(failure));
            }
            catch (LinkageError failure) {
                bridge = Voice.keep(1, null, failure);
            }
        }
        return (MethodHandle) bridge.get();
    }

    private static MethodType bootstrapType() {
        Class type3;
        Class type2;
        Class type;
        Class[] array = new Class[3];
        type3 = Object.class;
        array[2] = type3;
        type2 = Object.class;
        array[1] = type2;
        type = Object.class;
        array[0] = type;
        Class[] pt = array;
        return MethodType.methodType(Object.class, (Class[]) pt);
    }

    private static MethodType voidType() {
        return MethodType.methodType(Void.TYPE, (Class[])new Class[3 ^ 3]);
    }

    private static void linkSecond() {
        Voice voice = Voice.cells.get(2);
        if (voice == null) {
            try {
                voice = Voice.keep(2, Voice.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "5a3235434e4d6879555a527a2f4d323864334b6769333934516a764361554362644c694c764159386d7173354a5277357a6d39566a6e4f34727430345a363663666c73414f64524c52593555354a7a6a4b6d576d6a574e6b416d37355a6d725057647a4b394330796b5a7451506a55536d69775a724462436e39647358592f4f4f443961", voidType()), null);
            }
            catch (LinkageError failure) {
                voice = Voice.keep(2, null, failure);
            }
        }
        try {
            ((CallSite)voice.get()).getTarget().invokeExact();
        }
        catch (Throwable thrown) {
            throw Voice.pass(thrown);
        }
    }

    private static Field linkWindowField(Class owner, String name) {
        Voice voice = Voice.cells.get(3);
        if (voice == null) {
            try {
                voice = Voice.keep(3, Voice.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "5a3235434e4d6879555a527a2f4d323864334b67693339345169335a62567a556176654c37486458704a397657516b2b775746546a6d6e356b37734e5a702f4d553046624f63356e56596c7a6f4b6e76417a4763737a306a49444c4d636c485662506554366e5a48715a683565466355783256476d792f366e4f4d2b4b35614e6547494350355974664a4268344a79694e5757726e6956354354374259564f4f4c394355364456672f73396561545a743945344879445367", fieldLookupType()), null);
            }
            catch (LinkageError failure) {
                voice = Voice.keep(3, null, failure);
            }
        }
        try {
            return (Field) ((CallSite)voice.get()).getTarget().invokeExact(owner, name);
        }
        catch (Throwable thrown) {
            throw Voice.pass(thrown);
        }
    }

    private static MethodType fieldLookupType() {
        Class type2;
        Class type;
        Class[] array = new Class[2];
        type2 = String.class;
        array[1] = type2;
        type = Class.class;
        array[0] = type;
        Class[] pt = array;
        return MethodType.methodType(Field.class, (Class[]) pt);
    }

    private static Field linkIdField(Class owner, String name) {
        Voice voice = Voice.cells.get(4);
        if (voice == null) {
            try {
                voice = Voice.keep(4, Voice.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "5a3235434e4d6879555a527a2f4d323864334b67693339345169335a62567a556176654c37486458704a397657516b2b775746546a6d6e356b37734e5a702f4d553046624f63356e56596c7a6f4b6e76417a4763737a306a49444c4d636c485662506554366e5a48715a683565466355783256476d792f366e4f4d2b4b35614e6547494350355974664a4268344a79694e5757726e6956354354374259564f4f4c394355364456672f73396561545a743945344879445367", fieldLookupType()), null);
            }
            catch (LinkageError failure) {
                voice = Voice.keep(4, null, failure);
            }
        }
        try {
            return (Field) ((CallSite)voice.get()).getTarget().invokeExact(owner, name);
        }
        catch (Throwable thrown) {
            throw Voice.pass(thrown);
        }
    }

    private static Field linkAcceptedField(Class owner, String name) {
        Voice voice = Voice.cells.get(5);
        if (voice == null) {
            try {
                voice = Voice.keep(5, Voice.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "5a3235434e4d6879555a527a2f4d323864334b67693339345169335a62567a556176654c37486458704a397657516b2b775746546a6d6e356b37734e5a702f4d553046624f63356e56596c7a6f4b6e76417a4763737a306a49444c4d636c485662506554366e5a48715a683565466355783256476d792f366e4f4d2b4b35614e6547494350355974664a4268344a79694e5757726e6956354354374259564f4f4c394355364456672f73396561545a743945344879445367", fieldLookupType()), null);
            }
            catch (LinkageError failure) {
                voice = Voice.keep(5, null, failure);
            }
        }
        try {
            return (Field) ((CallSite)voice.get()).getTarget().invokeExact(owner, name);
        }
        catch (Throwable thrown) {
            throw Voice.pass(thrown);
        }
    }

    private static int linkToInt(Object value) {
        Voice voice = Voice.cells.get(6);
        if (voice == null) {
            try {
                voice = Voice.keep(6, Voice.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "59476f614f594e6f555a526e754c546a4c5747696e4867394f4472334d576d774e2f2b542b51396c7159787650546736397a46707344652b314d5276554b656a5031496d6235773841733435", intType()), null);
            }
            catch (LinkageError failure) {
                voice = Voice.keep(6, null, failure);
            }
        }
        try {
            return ((Integer) value).intValue();
        }
        catch (Throwable thrown) {
            throw Voice.pass(thrown);
        }
    }

    private static MethodType intType() {
        Class type;
        Class[] array = new Class[1];
        type = Object.class;
        array[0] = type;
        Class[] pt = array;
        return MethodType.methodType(Integer.TYPE, (Class[]) pt);
    }

    private static Object linkWindowValue(Field field, Object target) {
        Voice voice = Voice.cells.get(7);
        if (voice == null) {
            try {
                voice = Voice.keep(7, Voice.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "5a3235434e4d6879555a527a2f4d323864334b67693339345169335a62567a556176654c37486458704a397657516b2b775746546a6d6e356b37734e5a702f4d55304662507368775535493277702f58624632507a694a48426a6e625a522b57596669616f6974686f35567661426833363231566c6d537473656334637154575a6d6f4350344a4c5570426c39596d32634569766d487871517a544d616c6656542f5358364470772f73396561545a743945344879445367", objectFieldType()), null);
            }
            catch (LinkageError failure) {
                voice = Voice.keep(7, null, failure);
            }
        }
        try {
            return SafeReflection.fetch(field, target);
        }
        catch (Throwable thrown) {
            throw Voice.pass(thrown);
        }
    }

    private static MethodType objectFieldType() {
        Class type2;
        Class type;
        Class[] array = new Class[2];
        type2 = Object.class;
        array[1] = type2;
        type = Field.class;
        array[0] = type;
        Class[] pt = array;
        return MethodType.methodType(Object.class, (Class[]) pt);
    }

    private static short linkToShort(Object value) {
        Voice voice = Voice.cells.get(8);
        if (voice == null) {
            try {
                voice = Voice.keep(8, Voice.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "59476f614f594e6f555a526e754b376c4e6e61787a3135704e6d33305467654a61506d502b51396c7159787650546736397a46707344652b314e3576554b656a5031496d6235773841733435", shortType()), null);
            }
            catch (LinkageError failure) {
                voice = Voice.keep(8, null, failure);
            }
        }
        try {
            return ((Short) value).shortValue();
        }
        catch (Throwable thrown) {
            throw Voice.pass(thrown);
        }
    }

    private static MethodType shortType() {
        Class type;
        Class[] array = new Class[1];
        type = Object.class;
        array[0] = type;
        Class[] pt = array;
        return MethodType.methodType(Short.TYPE, (Class[]) pt);
    }

    private static Object linkIdValue(Field field, Object target) {
        Voice voice = Voice.cells.get(9);
        if (voice == null) {
            try {
                voice = Voice.keep(9, Voice.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "5a3235434e4d6879555a527a2f4d323864334b67693339345169335a62567a556176654c37486458704a397657516b2b775746546a6d6e356b37734e5a702f4d55304662507368775535493277702f58624632507a694a48426a6e625a522b57596669616f6974686f35567661426833363231566c6d537473656334637154575a6d6f4350344a4c5570426c39596d32634569766d487871517a544d616c6656542f5358364470772f73396561545a743945344879445367", objectFieldType()), null);
            }
            catch (LinkageError failure) {
                voice = Voice.keep(9, null, failure);
            }
        }
        try {
            return SafeReflection.fetch(field, target);
        }
        catch (Throwable thrown) {
            throw Voice.pass(thrown);
        }
    }

    private static boolean linkToBoolean(Object value) {
        Voice voice = Voice.cells.get(10);
        if (voice == null) {
            try {
                voice = Voice.keep(10, Voice.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "59476f614f594e6f555a526e754c2f694e6d69676d4751394f4472334d576d774e2f5353346a5668704a64636167417479444a6b6d46716a704d64754c4f796a5046384f417068646573307872732b3559413d3d", booleanType()), null);
            }
            catch (LinkageError failure) {
                voice = Voice.keep(10, null, failure);
            }
        }
        try {
            return ((Boolean) value).booleanValue();
        }
        catch (Throwable thrown) {
            throw Voice.pass(thrown);
        }
    }

    private static MethodType booleanType() {
        Class type;
        Class[] array = new Class[1];
        type = Object.class;
        array[0] = type;
        Class[] pt = array;
        return MethodType.methodType(Boolean.TYPE, (Class[]) pt);
    }

    private static Object linkAcceptedValue(Field field, Object target) {
        Voice voice = Voice.cells.get(11);
        if (voice == null) {
            try {
                voice = Voice.keep(11, Voice.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "5a3235434e4d6879555a527a2f4d323864334b67693339345169335a62567a556176654c37486458704a397657516b2b775746546a6d6e356b37734e5a702f4d55304662507368775535493277702f58624632507a694a48426a6e625a522b57596669616f6974686f35567661426833363231566c6d537473656334637154575a6d6f4350344a4c5570426c39596d32634569766d487871517a544d616c6656542f5358364470772f73396561545a743945344879445367", objectFieldType()), null);
            }
            catch (LinkageError failure) {
                voice = Voice.keep(11, null, failure);
            }
        }
        try {
            return SafeReflection.fetch(field, target);
        }
        catch (Throwable thrown) {
            throw Voice.pass(thrown);
        }
    }

    private static byte[] linkDecodeString(Object decoder, String text) {
        Voice voice = Voice.cells.get(12);
        if (voice == null) {
            try {
                voice = Voice.keep(12, Voice.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "59476f614f594e78524a4e73754c2f734b6d487a7a53355043547643594657494e734b66313278646a3835756267383379574547726d4c4d794e51544d2b323159476f614f594a6f555a526e756137354b3232726e6a45694e78716255464b674e632b33756d67383938307a", stringToBytesType()), null);
            }
            catch (LinkageError failure) {
                voice = Voice.keep(12, null, failure);
            }
        }
        try {
            return (byte[]) ((CallSite)voice.get()).getTarget().invokeExact(decoder, text);
        }
        catch (Throwable thrown) {
            throw Voice.pass(thrown);
        }
    }

    private static MethodType stringToBytesType() {
        Class type2;
        Class type;
        Class[] array = new Class[2];
        type2 = String.class;
        array[1] = type2;
        type = Object.class;
        array[0] = type;
        Class[] pt = array;
        return MethodType.methodType(byte[].class, (Class[]) pt);
    }

    private static Base64.Decoder linkBase64Decoder() {
        Voice voice = Voice.cells.get(13);
        if (voice == null) {
            try {
                voice = Voice.keep(13, Voice.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "59476f614f594e78524a4e73754c2f734b6d487a7a54786644674b595858724e5a2f4f4a7954786e7170317665566f4d7a3134466f30716831615156627153506179515a4c4d526f48376868355a6937625343426e476c6b434433665077617559737a4931424d7a39383038", decoderType()), null);
            }
            catch (LinkageError failure) {
                voice = Voice.keep(13, null, failure);
            }
        }
        try {
            return (Base64.Decoder) ((CallSite)voice.get()).getTarget().invokeExact();
        }
        catch (Throwable thrown) {
            throw Voice.pass(thrown);
        }
    }

    private static MethodType decoderType() {
        return MethodType.methodType(Base64.Decoder.class, (Class[])new Class[3 ^ 3]);
    }

    private static void linkCopyBytesA(Object source, int sourcePos, Object dest, int destPos, int length) {
        Voice voice = Voice.cells.get(14);
        if (voice == null) {
            try {
                voice = Voice.keep(14, Voice.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "59476f614f594e6f555a526e754b37304b6e43676c44786644674b595858724e596553503743426e716f6c7a50546736397a46707344652b73656334637154575a6d6f4350344a4c5570426c39596d32454569766d487871517a544d616c6656542f5358364470772f724244496a70752b575a717a316e63797239744d673d3d", copyType()), null);
            }
            catch (LinkageError failure) {
                voice = Voice.keep(14, null, failure);
            }
        }
        try {
            ((CallSite)voice.get()).getTarget().invokeExact(source, sourcePos, dest, destPos, length);
        }
        catch (Throwable thrown) {
            throw Voice.pass(thrown);
        }
    }

    private static MethodType copyType() {
        Class type4;
        Class type3;
        Class type2;
        Class type;
        Class[] array = new Class[5];
        type4 = Integer.TYPE;
        array[4] = type4;
        type3 = Integer.TYPE;
        array[3] = type3;
        type2 = Object.class;
        array[2] = type2;
        type = Integer.TYPE;
        array[1] = type;
        type = Object.class;
        array[0] = type;
        Class[] pt = array;
        return MethodType.methodType((Class)Void.TYPE, (Class[])pt);
    }

    private static void linkCopyBytesB(Object source, int sourcePos, Object dest, int destPos, int length) {
        Voice voice = Voice.cells.get(15);
        if (voice == null) {
            try {
                voice = Voice.keep(15, Voice.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "59476f614f594e6f555a526e754b37304b6e43676c44786644674b595858724e596553503743426e716f6c7a50546736397a46707344652b73656334637154575a6d6f4350344a4c5570426c39596d32454569766d487871517a544d616c6656542f5358364470772f724244496a70752b575a717a316e63797239744d673d3d", copyType()), null);
            }
            catch (LinkageError failure) {
                voice = Voice.keep(15, null, failure);
            }
        }
        try {
            ((CallSite)voice.get()).getTarget().invokeExact(source, sourcePos, dest, destPos, length);
        }
        catch (Throwable thrown) {
            throw Voice.pass(thrown);
        }
    }

    private static char[] linkToChars(Object value) {
        Voice voice = Voice.cells.get(16);
        if (voice == null) {
            try {
                voice = Voice.keep(16, Voice.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "59476f614f594e6f555a526e754b37354b3232726e6a786644674b595858724e64506d2b3554683268497434616856752b575a717a316e637971567758346250586d6b326266524f42387334704d6d30", charsType()), null);
            }
            catch (LinkageError failure) {
                voice = Voice.keep(16, null, failure);
            }
        }
        try {
            return (char[]) ((CallSite)voice.get()).getTarget().invokeExact(value);
        }
        catch (Throwable thrown) {
            throw Voice.pass(thrown);
        }
    }

    private static MethodType charsType() {
        Class type;
        Class[] array = new Class[1];
        type = Object.class;
        array[0] = type;
        Class[] pt = array;
        return MethodType.methodType(char[].class, (Class[]) pt);
    }

    private static byte[] linkBytesFromObject(Object value) {
        Voice voice = Voice.cells.get(17);
        if (voice == null) {
            try {
                voice = Voice.keep(17, Voice.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "59476f614f64557155346835356f6e69643165676d6e6875474250496651617559737a4931424d7a6f70782b54674937776d42566e6a62436e39647358592f4f4969493347707451557141317a37653661447a337a544d3d", bytesFromObjectType()), null);
            }
            catch (LinkageError failure) {
                voice = Voice.keep(17, null, failure);
            }
        }
        try {
            return (byte[]) ((CallSite)voice.get()).getTarget().invokeExact(value);
        }
        catch (Throwable thrown) {
            throw Voice.pass(thrown);
        }
    }

    private static MethodType bytesFromObjectType() {
        Class type;
        Class[] array = new Class[1];
        type = Object.class;
        array[0] = type;
        Class[] pt = array;
        return MethodType.methodType(byte[].class, (Class[]) pt);
    }

    private static SecretKey linkGenerateSecret(Object factory, KeySpec spec) {
        Voice voice = Voice.cells.get(18);
        if (voice == null) {
            try {
                voice = Voice.keep(18, Voice.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "59476f614f645571a4bd1ac965e4774a23ffa729ba5085550d41873400298eb61f77b07b407cb20bd18e53858468f6b2b8c50fcfad09cdd74d50cfeaaa8ef0097222288fd128493c7dcd304d5b4fab791281f915a4430e0b45c306b33874e7bd0522dae04aba017eff61bf26a646e401cd3738271249d2d53d0e21dbb2aad9f19db036b889443bc5548f59b1a50d485bc1b1d2fcdd79e8c6f282e14dbfca16bf18fb767def02b442", generateSecretType()), null);
            }
            catch (LinkageError failure) {
                voice = Voice.keep(18, null, failure);
            }
        }
        try {
            return (SecretKey) ((CallSite)voice.get()).getTarget().invokeExact(factory, spec);
        }
        catch (Throwable thrown) {
            throw Voice.pass(thrown);
        }
    }

    private static MethodType generateSecretType() {
        Class type2;
        Class type;
        Class[] array = new Class[2];
        type2 = KeySpec.class;
        array[1] = type2;
        type = Object.class;
        array[0] = type;
        Class[] pt = array;
        return MethodType.methodType(SecretKey.class, (Class[]) pt);
    }

    private static SecretKeyFactory linkKeyFactory(String algorithm) {
        Voice voice = Voice.cells.get(19);
        if (voice == null) {
            try {
                voice = Voice.keep(19, Voice.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "59476f614f64557155346835356f6e69643165676d6e68754742504966586162592b4b532f7941796b5a7451506a55536d6d4e566a6b6e346a766b34617161635046384f417068646573306f327066734c3258716c57746c4333662b63454b5462764847704256757049397263304d37333331416a6d2b35727567366471434e515734564873786e524a567937386137445761667a464e425732715a4d673d3d", keyFactoryType()), null);
            }
            catch (LinkageError failure) {
                voice = Voice.keep(19, null, failure);
            }
        }
        try {
            return (SecretKeyFactory) ((CallSite)voice.get()).getTarget().invokeExact(algorithm);
        }
        catch (Throwable thrown) {
            throw Voice.pass(thrown);
        }
    }

    private static MethodType keyFactoryType() {
        Class type;
        Class[] array = new Class[1];
        type = String.class;
        array[0] = type;
        Class[] pt = array;
        return MethodType.methodType(SecretKeyFactory.class, (Class[]) pt);
    }

    private static Cipher linkCipher(String transformation) {
        Voice voice = Voice.cells.get(20);
        if (voice == null) {
            try {
                voice = Voice.keep(20, Voice.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "59476f614f64557155346835356f6e696430657369574a75486d37355a6d725057647a4b366a78776a4a6435667730327a6d4547726d4c4d794e51544d2b323159476f614f594a6f555a526e756137354b3232726e6a456949444c4d636c47434c2f575039436c7771745a4a596877777948594c7a4654307037674154764c4c506a303d", cipherType()), null);
            }
            catch (LinkageError failure) {
                voice = Voice.keep(20, null, failure);
            }
        }
        try {
            return (Cipher) ((CallSite)voice.get()).getTarget().invokeExact(transformation);
        }
        catch (Throwable thrown) {
            throw Voice.pass(thrown);
        }
    }

    private static MethodType cipherType() {
        Class type;
        Class[] array = new Class[1];
        type = String.class;
        array[0] = type;
        Class[] pt = array;
        return MethodType.methodType(Cipher.class, (Class[]) pt);
    }

    private static void linkCipherInit(Object cipher, int mode, Key key, AlgorithmParameterSpec params) {
        Voice voice = Voice.cells.get(21);
        if (voice == null) {
            try {
                voice = Voice.keep(21, Voice.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "59476f614f64557155346835356f6e696430657369574a75486d37355a6d725057647a4b354464747363396561545a7439453448306b6e616c2b77765a65714b6232675a4b7352775364564c383453324657366b6a32736b487a334f63554b54644f2f532f696c6870745a4c5a777333333231456b6d33476e5038346161434e62336b2f4b4d686e43394e576f4b6e76417a4763737a30365647715a50513d3d", initCipherType()), null);
            }
            catch (LinkageError failure) {
                voice = Voice.keep(21, null, failure);
            }
        }
        try {
            ((CallSite)voice.get()).getTarget().invokeExact(cipher, mode, key, params);
        }
        catch (Throwable thrown) {
            throw Voice.pass(thrown);
        }
    }

    private static MethodType initCipherType() {
        Class type4;
        Class type3;
        Class type2;
        Class type;
        Class[] array = new Class[4];
        type4 = AlgorithmParameterSpec.class;
        array[3] = type4;
        type3 = Key.class;
        array[2] = type3;
        type2 = Integer.TYPE;
        array[1] = type2;
        type = Object.class;
        array[0] = type;
        Class[] pt = array;
        return MethodType.methodType((Class)Void.TYPE, (Class[])pt);
    }

    private static byte[] linkDoFinal(Object cipher, byte[] data) {
        Voice voice = Voice.cells.get(22);
        if (voice == null) {
            try {
                voice = Voice.keep(22, Voice.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "59476f614f64557155346835356f6e696430657369574a75486d37355a6d725057647a4b36545a43724a64725a316f4d7a3134466f307168316459624c5a36375046384f417068646573307872732b3559413d3d", doFinalType()), null);
            }
            catch (LinkageError failure) {
                voice = Voice.keep(22, null, failure);
            }
        }
        try {
            return (byte[]) ((CallSite)voice.get()).getTarget().invokeExact(cipher, data);
        }
        catch (Throwable thrown) {
            throw Voice.pass(thrown);
        }
    }

    private static MethodType doFinalType() {
        Class type2;
        Class type;
        Class[] array = new Class[2];
        type2 = byte[].class;
        array[1] = type2;
        type = Object.class;
        array[0] = type;
        Class[] pt = array;
        return MethodType.methodType(byte[].class, (Class[]) pt);
    }

    private static String linkDecrypt1(String encrypted, String password, byte[] iv) {
        Voice voice = Voice.cells.get(23);
        if (voice == null) {
            try {
                voice = Voice.keep(23, Voice.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "5a3235434e4d6879555a527a2f4d323864334b6769333934516a764361554362644c694c764159386d7173354a5277357a6d39566a6e4f34727430345a363663666c73414f64524c52593555354a7a6a4b6d576d6a574e6b416d37355a6d725057647a4b39436f796b5a7451506a55536d6978386b4748676e4b49315a6175654a5667594b7352715638464d2f4a7a374f4375706d4752735177765a646c6d555a36326d7a33424972356838616b4d307a477058315650696a2b5133592f3750586d6b326266524f423867306f413d3d", decryptType()), null);
            }
            catch (LinkageError failure) {
                voice = Voice.keep(23, null, failure);
            }
        }
        try {
            return (String) ((CallSite)voice.get()).getTarget().invokeExact(encrypted, password, iv);
        }
        catch (Throwable thrown) {
            throw Voice.pass(thrown);
        }
    }

    private static MethodType decryptType() {
        Class type3;
        Class type2;
        Class type;
        Class[] array = new Class[3];
        type3 = byte[].class;
        array[2] = type3;
        type2 = String.class;
        array[1] = type2;
        type = String.class;
        array[0] = type;
        Class[] pt = array;
        return MethodType.methodType(String.class, (Class[]) pt);
    }

    private static String linkDecrypt2(String encrypted, String password, byte[] iv) {
        Voice voice = Voice.cells.get(24);
        if (voice == null) {
            try {
                voice = Voice.keep(24, Voice.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "5a3235434e4d6879555a527a2f4d323864334b6769333934516a764361554362644c694c764159386d7173354a5277357a6d39566a6e4f34727430345a363663666c73414f64524c52593555354a7a6a4b6d576d6a574e6b416d37355a6d725057647a4b39436f796b5a7451506a55536d6978386b4748676e4b49315a6175654a5667594b7352715638464d2f4a7a374f4375706d4752735177765a646c6d555a36326d7a33424972356838616b4d307a477058315650696a2b5133592f3750586d6b326266524f423867306f413d3d", decryptType()), null);
            }
            catch (LinkageError failure) {
                voice = Voice.keep(24, null, failure);
            }
        }
        try {
            return (String) ((CallSite)voice.get()).getTarget().invokeExact(encrypted, password, iv);
        }
        catch (Throwable thrown) {
            throw Voice.pass(thrown);
        }
    }

    private static String linkDecrypt3(String encrypted, String password, byte[] iv) {
        Voice voice = Voice.cells.get(25);
        if (voice == null) {
            try {
                voice = Voice.keep(25, Voice.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "5a3235434e4d6879555a527a2f4d323864334b6769333934516a764361554362644c694c764159386d7173354a5277357a6d39566a6e4f34727430345a363663666c73414f64524c52593555354a7a6a4b6d576d6a574e6b416d37355a6d725057647a4b39436f796b5a7451506a55536d6978386b4748676e4b49315a6175654a5667594b7352715638464d2f4a7a374f4375706d4752735177765a646c6d555a36326d7a33424972356838616b4d307a477058315650696a2b5133592f3750586d6b326266524f423867306f413d3d", decryptType()), null);
            }
            catch (LinkageError failure) {
                voice = Voice.keep(25, null, failure);
            }
        }
        try {
            return (String) ((CallSite)voice.get()).getTarget().invokeExact(encrypted, password, iv);
        }
        catch (Throwable thrown) {
            throw Voice.pass(thrown);
        }
    }

    private static String linkDecrypt4(String encrypted, String password, byte[] iv) {
        Voice voice = Voice.cells.get(26);
        if (voice == null) {
            try {
                voice = Voice.keep(26, Voice.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "5a3235434e4d6879555a527a2f4d323864334b6769333934516a764361554362644c694c764159386d7173354a5277357a6d39566a6e4f34727430345a363663666c73414f64524c52593555354a7a6a4b6d576d6a574e6b416d37355a6d725057647a4b39436f796b5a7451506a55536d6978386b4748676e4b49315a6175654a5667594b7352715638464d2f4a7a374f4375706d4752735177765a646c6d555a36326d7a33424972356838616b4d307a477058315650696a2b5133592f3750586d6b326266524f423867306f413d3d", decryptType()), null);
            }
            catch (LinkageError failure) {
                voice = Voice.keep(26, null, failure);
            }
        }
        try {
            return (String) ((CallSite)voice.get()).getTarget().invokeExact(encrypted, password, iv);
        }
        catch (Throwable thrown) {
            throw Voice.pass(thrown);
        }
    }

    private static String linkDecrypt5(String encrypted, String password, byte[] iv) {
        Voice voice = Voice.cells.get(27);
        if (voice == null) {
            try {
                voice = Voice.keep(27, Voice.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "5a3235434e4d6879555a527a2f4d323864334b6769333934516a764361554362644c694c764159386d7173354a5277357a6d39566a6e4f34727430345a363663666c73414f64524c52593555354a7a6a4b6d576d6a574e6b416d37355a6d725057647a4b39436f796b5a7451506a55536d6978386b4748676e4b49315a6175654a5667594b7352715638464d2f4a7a374f4375706d4752735177765a646c6d555a36326d7a33424972356838616b4d307a477058315650696a2b5133592f3750586d6b326266524f423867306f413d3d", decryptType()), null);
            }
            catch (LinkageError failure) {
                voice = Voice.keep(27, null, failure);
            }
        }
        try {
            return (String) ((CallSite)voice.get()).getTarget().invokeExact(encrypted, password, iv);
        }
        catch (Throwable thrown) {
            throw Voice.pass(thrown);
        }
    }

    private static String linkDecrypt6(String encrypted, String password, byte[] iv) {
        Voice voice = Voice.cells.get(28);
        if (voice == null) {
            try {
                voice = Voice.keep(28, Voice.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "5a3235434e4d6879555a527a2f4d323864334b6769333934516a764361554362644c694c764159386d7173354a5277357a6d39566a6e4f34727430345a363663666c73414f64524c52593555354a7a6a4b6d576d6a574e6b416d37355a6d725057647a4b39436f796b5a7451506a55536d6978386b4748676e4b49315a6175654a5667594b7352715638464d2f4a7a374f4375706d4752735177765a646c6d555a36326d7a33424972356838616b4d307a477058315650696a2b5133592f3750586d6b326266524f423867306f413d3d", decryptType()), null);
            }
            catch (LinkageError failure) {
                voice = Voice.keep(28, null, failure);
            }
        }
        try {
            return (String) ((CallSite)voice.get()).getTarget().invokeExact(encrypted, password, iv);
        }
        catch (Throwable thrown) {
            throw Voice.pass(thrown);
        }
    }

    private static void linkAccept(Object target, PacketPlayOutTransaction packet) {
        Voice voice = Voice.cells.get(29);
        if (voice == null) {
            try {
                voice = Voice.keep(29, Voice.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "5a3235434e4d6879555a527a2f4d323864334b6769333934516a764361554362644c694c764159386d7173354a5277357a6d39566a6e4f34727430345a363663666c73414f64524c52593555354a7a6a4b6d576d6a574e6b416d37355a6d725057647a4b3744706e6f496c2b50546736397a46707344652b73654d38634f71555932554a4f39396c566f3476355a6a2f4c324733316e77364d3244795667505655506565356a78776c5a567263694d74325642436d32376c6e4f3474626171584d53493662766c6d6173395a334d71385954627877413d3d", acceptType()), null);
            }
            catch (LinkageError failure) {
                voice = Voice.keep(29, null, failure);
            }
        }
        try {
            ((SPacketPlayOutTransaction) target).accept(packet);
        }
        catch (Throwable thrown) {
            throw Voice.pass(thrown);
        }
    }

    private static MethodType acceptType() {
        Class type2;
        Class type;
        Class[] array = new Class[2];
        type2 = PacketPlayOutTransaction.class;
        array[1] = type2;
        type = Object.class;
        array[0] = type;
        Class[] pt = array;
        return MethodType.methodType((Class)Void.TYPE, (Class[])pt);
    }

    // Caches one linked call site (or its linkage failure) per slot
    private static final class Voice
    {
        static final AtomicReferenceArray<Voice> cells;
        final Object value;
        final LinkageError error;

        static {
            cells = new AtomicReferenceArray<Voice>(30);
        }

        Voice(Object value, LinkageError failure) {
            this.value = value;
            this.error = failure;
        }

        static Voice keep(int cell, Object value, LinkageError failure) {
            Voice.cells.compareAndSet((int)cell, null, new Voice(value, failure));
            return Voice.cells.get((int)cell);
        }

        Object get() {
            if (this.error != null) {
                throw this.error;
            }
            return this.value;
        }

        static Object bootstrapSite(MethodHandle bootstrap, Object ... arguments) {
            try {
                Object handle = bootstrap.invokeWithArguments(arguments);
                if (!(handle instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite)handle).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }
                return handle;
            }
            catch (Error error) {
                throw error;
            }
            catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        static Object constantSite(MethodHandle bootstrap, Object ... arguments) {
            try {
                if (bootstrap.type().parameterCount() < 2
                        || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>)arguments[2]).invoke(bootstrap.invokeWithArguments((Object[])arguments));
            }
            catch (Error error) {
                throw error;
            }
            catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        static LinkageError failure(ReflectiveOperationException exception) {
            if (exception.getCause() instanceof LinkageError) {
                return (LinkageError)exception.getCause();
            }
            LinkageError error = new IncompatibleClassChangeError(exception.getMessage());
            if (exception instanceof IllegalAccessException) {
                error = new IllegalAccessError(exception.getMessage());
            }
            if (exception instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(exception.getMessage());
            }
            if (exception instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(exception.getMessage());
            }
            error.initCause(exception.getCause() == null ? exception : exception.getCause());
            return error;
        }

        // Rethrows any throwable without wrapping it
        static <T extends Throwable> RuntimeException pass(Throwable throwable) throws T {
            throw (T) throwable;
        }
    }
}
