package me.brasavia.verus.check.checks.badpackets;

import java.io.UnsupportedEncodingException;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.nio.charset.StandardCharsets;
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
import me.brasavia.verus.compat.api.wrapper.Direction;
import me.brasavia.verus.compat.packets.VPacketPlayInBlockDig;

@CheckInfo(type = CheckType.BAD_PACKETS, subType = "D", friendlyName = "KillAura", version = CheckVersion.RELEASE, maxViolations = 1)
public class BadPacketsD extends Check implements PacketHandler {
    public static String[] messages;
    static final int[] $SwitchMap$me$brasavia$verus$compat$api$wrapper$Direction;
    public static byte[] iv;
    public static final boolean ENABLED = true;
    public static final boolean ACTIVE = true;

    static {
        try {
            invokeFirstInitializer();
            invokeSecondInitializer();
        } catch (LinkageError | RuntimeException hidden) {
            // the hidden strings can't be decoded here: the table stays unfilled
        }
        $SwitchMap$me$brasavia$verus$compat$api$wrapper$Direction = new int[((Direction[]) directionValues()).length];
        try {
            $SwitchMap$me$brasavia$verus$compat$api$wrapper$Direction[upOrdinal(Direction.UP)] = (int) -7499898190359923010L
                    ^ 0x76bf;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$me$brasavia$verus$compat$api$wrapper$Direction[northOrdinal(Direction.NORTH)] = (int) 4746961111541104790L
                    ^ 0x4094;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$me$brasavia$verus$compat$api$wrapper$Direction[eastOrdinal(Direction.EAST)] = (int) 2018854411186476386L
                    ^ 0x1561;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$me$brasavia$verus$compat$api$wrapper$Direction[westOrdinal(Direction.WEST)] = 0x5f6b
                    ^ (int) -1814191553015423121L;
        } catch (NoSuchFieldError e) {}
    }

    public static Object constantSite(Object handle) {
        return new ConstantCallSite((MethodHandle) handle);
    }

    // AES/CBC decryption with a PBKDF2-derived key; the salt is taken from the start of the decoded data.
    public static String decrypt(String data, String password, byte[] ivBytes) throws UnsupportedEncodingException {
        byte[] raw = (byte[]) decodeBase64(base64Decoder(), data);
        byte[] salt = "SALT_PLACEHOLDER".getBytes(StandardCharsets.US_ASCII);
        byte[] cipherText = new byte[raw.length - (0x87f ^ 0x85f)];
        copySalt(raw, 0x57c5 ^ (int) 9099966334971697093L, salt, 0x22d7 ^ 0x22d7, 0x3548 ^ 0x3558);
        copyCipherText(raw, 0x1072 ^ (int) -5646516426568101806L, cipherText, 0x6d30 ^ (int) -209822234879955664L,
                raw.length - (0x1ea3 ^ (int) -493283419216667005L));
        PBEKeySpec keySpec = new PBEKeySpec((char[]) toCharArray(password), salt, 0x5dea ^ 0x5d9d, 0x933 ^ (int) -146090061283194829L);
        byte[] keyBytes = (byte[]) encodedKey(generateSecret(keyFactoryInstance("PBKDF2WithHmacSHA1"), keySpec));
        SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "AES");
        Cipher cipher = cipherInstance("AES/CBC/PKCS5Padding");
        initCipher(cipher, 0x2f19 ^ 0x2f1b, secretKey, new IvParameterSpec(ivBytes));
        byte[] plain = (byte[]) doFinal(cipher, cipherText);
        return new String(plain, "UTF-8");
    }

    @Override
    public void handle(VPacketPlayInBlockDig packet) {
        if (digType(packet) == VPacketPlayInBlockDig.PlayerDigType.RELEASE_USE_ITEM) {
            switch ($SwitchMap$me$brasavia$verus$compat$api$wrapper$Direction[directionOrdinal(digDirection(packet))]) {
                case 1:
                case 2:
                case 3:
                case 4:
                    {
                        double amount = 1.0;
                        if (violations < 2.0) {
                            int level = 0x4a98 ^ (int) -6420240856363545959L;
                        } else {
                            int level = (int) 4530619567277359515L ^ 0x419b;
                        }
                        reportViolation(this, () -> {
                            String format = messages[0x3471 ^ 0x3470];
                            Object[] args = new Object[0x5bc5 ^ (int) -3504377087978873916L];
                            args[0x7628 ^ (int) 2983212484833343016L] = directionName(reportedDirection(packet));
                            return formatMessage(format, args);
                        }, 1.0, violations < 2.0 ? (0x6cc4 ^ (int) -3946645688812540731L) != 0 : (0x561f ^ 0x561f) != 0);
                        break;
                    }
                default:
                    break;
            }
        }
    }

    public static Object resolveHandle(Object[] parts) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        try {
            return ((MethodHandle) findHandle(Integer.parseInt((String) parts[0x6bd2 ^ (int) -7455198752018502703L]),
                    parts[0x5117 ^ (int) 4728625208959717651L],
                    Class.forName((String) parts[(int) -3599566053023139594L ^ 0x38f6]),
                    parts[(int) 5393930026955582583L ^ 0x2c76],
                    MethodType.fromMethodDescriptorString((String) parts[0x2a44 ^ 0x2a46],
                    Class.forName(parts[(int) 600842242260735119L ^ 0x148b].toString()).getClassLoader()),
                    Class.forName(parts[0x4061 ^ 0x4065].toString())))
                    .asType((MethodType) parts[0x3e11 ^ (int) 2862352925462642196L]);
        } catch (Throwable e) {
            throw e;
        }
    }

    public static Object findHandle(Object kind, Object lookup, Object owner, Object name, Object type, Object caller)
            throws IllegalAccessException, NoSuchMethodException {
        return ((Integer) kind).intValue() == ((int) -4090994892476497491L ^ 0x422a)
                ? ((MethodHandles.Lookup) lookup).findStatic((Class) owner, (String) name, (MethodType) type)
                : ((Integer) kind).intValue() == (0x3fe6 ^ (int) 756186665281655306L)
                ? ((MethodHandles.Lookup) lookup).findVirtual((Class) owner, (String) name, (MethodType) type)
                : ((MethodHandles.Lookup) lookup).findSpecial((Class) owner, (String) name, (MethodType) type, (Class) caller);
    }

    public static void initIv() {
        iv = new byte[0x7de6 ^ 0x7df6];
        iv[0x4b82 ^ 0x4b80] = (byte) (0xffffd64b ^ 0x29c0);
        iv[0x3fda ^ (int) 2612766139599568857L] = (byte) ((int) 4524080634188014294L ^ 0xffffdd04);
        iv[0x23cb ^ (int) 3017972196325729226L] = (byte) (0xffffea83 ^ 0x151d);
        iv[(int) -328772844496343440L ^ 0x2e75] = (byte) (0xffffba83 ^ (int) -7665840075816548995L);
        iv[0x210f ^ (int) -6013589066400915192L] = (byte) ((int) -8332199630406134401L ^ 0xffffaafd);
        iv[0x44d3 ^ 0x44de] = (byte) (0xffffb749 ^ 0x4887);
        iv[(int) -6090417621780370412L ^ 0x6c1c] = (byte) (0xffff9e9a ^ (int) 5099278352573817138L);
        iv[0x6c47 ^ 0x6c4e] = (byte) ((int) -6918386809919479105L ^ 0x62d3);
        iv[0x3531 ^ (int) -5149098272400329410L] = (byte) (0xecf ^ (int) 3446111132144635585L);
        iv[0x5fcb ^ 0x5fc0] = (byte) (0xffffc067 ^ 0x3f87);
        iv[(int) -720710248301576061L ^ 0x408d] = (byte) (0xdb ^ 0xf8);
        iv[(int) -9034305274382371141L ^ 0x36b7] = (byte) (0x2164 ^ (int) 5014824228789166343L);
        iv[0x1fa3 ^ 0x1fa9] = (byte) (0xffff95ab ^ 0x6a34);
        iv[(int) 4587586540317732413L ^ 0x6e3d] = (byte) (0x30a ^ 0x366);
        iv[0x7ae4 ^ (int) -2441768523584734496L] = (byte) (0x210c ^ 0x212f);
        iv[0x3e9f ^ 0x3e99] = (byte) ((int) -8854234325206427818L ^ 0xffffe88f);
    }

    // Bootstrap method: decodes the hex/Base64 descriptor, unmasks it and links the described target.
    public static Object cph(Object lookup, Object encoded, Object type) throws ClassNotFoundException, IllegalAccessException,
            NoSuchMethodException {
        StringBuilder builder = new StringBuilder();
        for (int i = 0x784f ^ (int) -6346969203920046001L; i < ((String) encoded).length(); i += 2) {
            builder.append((char) Integer.parseInt(((String) encoded)
                    .substring(i, Math.min(i + (0x76e5 ^ 0x76e7), ((String) encoded).length())), 0x1afb ^ 0x1aeb));
        }
        byte[] decoded = Base64.getDecoder().decode(builder.toString());
        byte[] unmasked = new byte[decoded.length];
        byte[] mask = "MASK_PLACEHOLDER".getBytes(StandardCharsets.US_ASCII);
        for (int i = 0x5b42 ^ (int) -1128449163206304958L; i < decoded.length; i++) {
            byte b = mask[i % mask.length];
            unmasked[i] = (byte) (decoded[i] ^ b);
        }
        Object[] parts = new Object[(int) 2201396456911304599L ^ 0x7791];
        System.arraycopy(new String(unmasked).split("9tKEy938", 0xe72 ^ (int) -2085138280688382346L),
                (int) -926831037416199129L ^ 0x2c27, parts, 0x3f9b ^ 0x3f9b, (int) -1379317661799789756L ^ 0x4b40);
        parts[0x11e9 ^ (int) -8664057730299850259L] = lookup;
        parts[(int) 7905814114985847238L ^ 0x29c3] = type;
        return constantSite(resolveHandle(parts));
    }

    public static void initMessages() {
        messages = new String[0x3642 ^ (int) -1915475673653168576L];
        messages[0x54fa ^ (int) -1882258770248051462L] = decryptFirstString("mNmligzAFdQCh1uidtv7rmyei9Ij/tmCqGyf4GPOIw6RWvsK7mBtU5jGyeMbzAhd",
                "5\ufffd\ufffd\r\u000eX", iv);
        messages[(int) 1392861785333192883L ^ 0x58b2] = decryptSecondString("yTQawFEoDfw+UgDIzMjjm2yei9Ij/tmCqGyf4GPOIw4q5kqdgZe+s5fkqj41c0VK",
                "\u001eta&\ufffd", iv);
    }

    private static void invokeFirstInitializer() {
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                linked = Linkage.keep(0,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "7473452f3333747a78346943764e656b50585935324b375850394232594d574e33375750384842724c345335785858446632624e6734576c796464795a417a4c754d3930783231426e354b366b3536734944677432754c5157765a6e504a586532662b787247644c476450696c796d4b4c6a593d",
                        voidType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(0, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodHandle bootstrapHandle() {
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage.keep(1, MethodHandles.lookup().findStatic(BadPacketsD.class, "cph", bootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage.keep(1, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType bootstrapType() {
        Class<?>[] parameters = {Object.class, Object.class, Object.class};
        return MethodType.methodType(Object.class, parameters);
    }

    private static MethodType voidType() {
        Class<?>[] parameters = {};
        return MethodType.methodType(void.class, parameters);
    }

    private static void invokeSecondInitializer() {
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage.keep(2,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "7473452f3333747a78346943764e656b50585935324b375850394232594d574e33375750384842724c345335785858446632624e6734576c796464795a417a4c754d3930783231426e354b366b3536734944677478654c5157765a6e504a586532662b787247644c476450696c796d4b4c6a593d",
                        voidType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(2, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static Direction[] directionValues() {
        Linkage linked = Linkage.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage.keep(3,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "7473452f3333747a78346943764e656b50585935324b375850394278614e61486866694735586f754b39693631474857624376696a344f7a684f4636627a4b54722b3955796963326e70435175704c7759446b6f345a37644b49416d4c592b3976627543756e396c4b737531313375444c79725167344f6a6c4c7077627a48617574412b306d3573695a47447435666c646e4a7a37724c57644e4271624d6d4979752b54336c5a355a5a6e6a6e534741",
                        directionArrayType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(3, null, error);
            }
        }
        try {
            return Direction.values();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType directionArrayType() {
        Class<?>[] parameters = {};
        return MethodType.methodType(Direction[].class, parameters);
    }

    private static int upOrdinal(Object direction) {
        Linkage linked = Linkage.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage.keep(4,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "7473452f3333747a78346943764e656b50585935324b375850394278614e61486866694735586f754b39693631474857624376696a344f7a684f4636627a4b54722b3955796963326e6f6d44736f3737636d786c3370446861496f7450593750754f2b54336c5a355a5a6e6a6c5343454b7a4d3d",
                        objectToIntType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(4, null, error);
            }
        }
        try {
            return ((Direction) direction).ordinal();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType objectToIntType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(int.class, parameters);
    }

    private static int northOrdinal(Object direction) {
        Linkage linked = Linkage.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage.keep(5,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "7473452f3333747a78346943764e656b50585935324b375850394278614e61486866694735586f754b39693631474857624376696a344f7a684f4636627a4b54722b3955796963326e6f6d44736f3737636d786c3370446861496f7450593750754f2b54336c5a355a5a6e6a6c5343454b7a4d3d",
                        objectToIntType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(5, null, error);
            }
        }
        try {
            return ((Direction) direction).ordinal();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static int eastOrdinal(Object direction) {
        Linkage linked = Linkage.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage.keep(6,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "7473452f3333747a78346943764e656b50585935324b375850394278614e61486866694735586f754b39693631474857624376696a344f7a684f4636627a4b54722b3955796963326e6f6d44736f3737636d786c3370446861496f7450593750754f2b54336c5a355a5a6e6a6c5343454b7a4d3d",
                        objectToIntType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(6, null, error);
            }
        }
        try {
            return ((Direction) direction).ordinal();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static int westOrdinal(Object direction) {
        Linkage linked = Linkage.cells.get(7);
        if (linked == null) {
            try {
                linked = Linkage.keep(7,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "7473452f3333747a78346943764e656b50585935324b375850394278614e61486866694735586f754b39693631474857624376696a344f7a684f4636627a4b54722b3955796963326e6f6d44736f3737636d786c3370446861496f7450593750754f2b54336c5a355a5a6e6a6c5343454b7a4d3d",
                        objectToIntType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(7, null, error);
            }
        }
        try {
            return ((Direction) direction).ordinal();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static byte[] decodeBase64(Object decoder, String text) {
        Linkage linked = Linkage.cells.get(8);
        if (linked == null) {
            try {
                linked = Linkage.keep(8,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "7363566e306a4277306f2b642b4b5830594756716e762f67644e427859634f55794b4b7330476f3562354b2f77584c63656d43666b7271546e7177674f48546d7363566e306a4670783469572b62546859576b797a65434e5376456e6365326a694f2f557253497861352f74",
                        objectStringToBytesType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(8, null, error);
            }
        }
        try {
            return (byte[]) ((CallSite) linked.get()).getTarget().invokeExact(decoder, text);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType objectStringToBytesType() {
        Class<?>[] parameters = {Object.class, String.class};
        return MethodType.methodType(byte[].class, parameters);
    }

    private static Base64.Decoder base64Decoder() {
        Linkage linked = Linkage.cells.get(9);
        if (linked == null) {
            try {
                linked = Linkage.keep(9,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "7363566e306a4277306f2b642b4b5830594756716e754c5157765a6e504a58656c724f5430585a6a4d38362b31696a485655446633384c757a377866616a3363756f746b783364706961535170594b6a4a7951597a376a4c64645a7350702b5375704f65724341345a5a726f",
                        decoderType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(9, null, error);
            }
        }
        try {
            return (Base64.Decoder) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType decoderType() {
        Class<?>[] parameters = {};
        return MethodType.methodType(Base64.Decoder.class, parameters);
    }

    private static void copySalt(Object source, int sourcePos, Object target, int targetPos, int length) {
        Linkage linked = Linkage.cells.get(10);
        if (linked == null) {
            try {
                linked = Linkage.keep(10,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "7363566e306a4270783469572b4c547359485135782b4c5157765a6e504a58656b4b53563947706a4d3971696e5758345733796631636e2b712f3979646a32467438562f3144464b78497955745a4f75576b7732793633465074392f6138484a7672534e384842305a2b4f536a55654b616b376a6e386a6c3336776a4d773d3d",
                        arrayCopyType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(10, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(source, sourcePos, target, targetPos, length);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType arrayCopyType() {
        Class<?>[] parameters = {Object.class, int.class, Object.class, int.class, int.class};
        return MethodType.methodType(void.class, parameters);
    }

    private static void copyCipherText(Object source, int sourcePos, Object target, int targetPos, int length) {
        Linkage linked = Linkage.cells.get(11);
        if (linked == null) {
            try {
                linked = Linkage.keep(11,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "7363566e306a4270783469572b4c547359485135782b4c5157765a6e504a58656b4b53563947706a4d3971696e5758345733796631636e2b712f3979646a32467438562f3144464b78497955745a4f75576b7732793633465074392f6138484a7672534e384842305a2b4f536a55654b616b376a6e386a6c3336776a4d773d3d",
                        arrayCopyType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(11, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(source, sourcePos, target, targetPos, length);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static char[] toCharArray(Object text) {
        Linkage linked = Linkage.cells.get(12);
        if (linked == null) {
            try {
                linked = Linkage.keep(12,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "7363566e306a4270783469572b4c546859576b797a654c5157765a6e504a586568626d6b2f584a79486469707857694b616b376a6e386a6c3337303657782b54722b3955796963326e74664134644b6a",
                        objectToCharsType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(12, null, error);
            }
        }
        try {
            return (char[]) ((CallSite) linked.get()).getTarget().invokeExact(text);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType objectToCharsType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(char[].class, parameters);
    }

    private static byte[] encodedKey(Object key) {
        Linkage linked = Linkage.cells.get(13);
        if (linked == null) {
            try {
                linked = Linkage.keep(13,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "7363566e306d5972785a53497070503650564d3579616e425a666837664a2b5375704f65724341344f382b7634582f516357484467736969724e42714f572b533834314b3853647837614f4937395374496a46726e2b303d",
                        objectToBytesType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(13, null, error);
            }
        }
        try {
            return (byte[]) ((CallSite) linked.get()).getTarget().invokeExact(key);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType objectToBytesType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(byte[].class, parameters);
    }

    private static SecretKey generateSecret(Object factory, KeySpec spec) {
        Linkage linked = Linkage.cells.get(14);
        if (linked == null) {
            try {
                linked = Linkage.keep(14,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "7363566e306d5972785a53497070503650564d3579616e425a666837664f43486b714b4935326f354b4f4765335369414a6d4c44694a536b68754632557a6e4a7163466c696d704f34352f4935642b3958326f39334c714c59745a39634e535068612f49356d4e6c5034575177576a67626d4446336469616a66526c59535346754e5a6f7732707169625755745a58775a307335302b43645a666862664a2f56796566576f695932",
                        generateSecretType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(14, null, error);
            }
        }
        try {
            return (SecretKey) ((CallSite) linked.get()).getTarget().invokeExact(factory, spec);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType generateSecretType() {
        Class<?>[] parameters = {Object.class, KeySpec.class};
        return MethodType.methodType(SecretKey.class, parameters);
    }

    private static SecretKeyFactory keyFactoryInstance(String algorithm) {
        Linkage linked = Linkage.cells.get(15);
        if (linked == null) {
            try {
                linked = Linkage.keep(15,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "7363566e306d5972785a53497070503650564d3579616e425a666837664f43486b714b4935326f354b4f4765335369414a6d4c446b7269346c4f4679626a2f5034744261396d63386c64375a6d6f33305a57467a7872724b6470784e636453506e37486376463971506479363344375162487a576b70373574504277636a6e656b4d466f3958396d306f6d44723979735a30735a302b4b584b596f754e673d3d",
                        keyFactoryType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(15, null, error);
            }
        }
        try {
            return (SecretKeyFactory) ((CallSite) linked.get()).getTarget().invokeExact(algorithm);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType keyFactoryType() {
        Class<?>[] parameters = {String.class};
        return MethodType.methodType(SecretKeyFactory.class, parameters);
    }

    private static Cipher cipherInstance(String transformation) {
        Linkage linked = Linkage.cells.get(16);
        if (linked == null) {
            try {
                linked = Linkage.keep(16,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "7363566e306d5972785a53497070503650554d31327250425934707154754f66794f5866386e5a304663536f30484464665743666b7271546e7177674f48546d7363566e306a4670783469572b62546859576b797a65434e58646c2f633865653372575637474e304d3457597a57486265336564333457646f7577714d3253543635633d",
                        cipherType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(16, null, error);
            }
        }
        try {
            return (Cipher) ((CallSite) linked.get()).getTarget().invokeExact(transformation);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType cipherType() {
        Class<?>[] parameters = {String.class};
        return MethodType.methodType(Cipher.class, parameters);
    }

    private static void initCipher(Object cipher, int mode, Key key, AlgorithmParameterSpec params) {
        Linkage linked = Linkage.cells.get(17);
        if (linked == null) {
            try {
                linked = Linkage.keep(17,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "7363566e306d5972785a53497070503650554d31327250425934707154754f66794f58662f4831704b4a4f763731544b4a7a61657a7269616a66526c5958505a7673646b7758647833386d367335367558326f39334c714c59745a39634e535068612f49356d4e6c503457617948626362477a536a7079476875647962546e6576745a437733746d6e632b6e37355065566e6c6c6d654f56494951724d773d3d",
                        cipherInitType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(17, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(cipher, mode, key, params);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType cipherInitType() {
        Class<?>[] parameters = {Object.class, int.class, Key.class, AlgorithmParameterSpec.class};
        return MethodType.methodType(void.class, parameters);
    }

    private static byte[] doFinal(Object cipher, byte[] input) {
        Linkage linked = Linkage.cells.get(18);
        if (linked == null) {
            try {
                linked = Linkage.keep(18,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "7363566e306d5972785a53497070503650554d31327250425934707154754f66794f5866385878474e63533679436a485655446633384c757a3835524b51666f34744261396d63386c643741353943674a513d3d",
                        doFinalType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(18, null, error);
            }
        }
        try {
            return (byte[]) ((CallSite) linked.get()).getTarget().invokeExact(cipher, input);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType doFinalType() {
        Class<?>[] parameters = {Object.class, byte[].class};
        return MethodType.methodType(byte[].class, parameters);
    }

    private static VPacketPlayInBlockDig.PlayerDigType digType(Object packet) {
        Linkage linked = Linkage.cells.get(19);
        if (linked == null) {
            try {
                linked = Linkage.keep(19,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "7473452f3333747a78346943764e656b50585935324b375850394278614e614868666958394842724f64366f696b666a6632624e67345747692f527153544c6f743874793246707377642b466e614c734b6a4e6b7a62375152637075594a2b5375704f657243413464494f5879585363636d445168352b6c6a6155694c797250716446696e483171793561516f736a6c636d4d337a362f585075564f5a4d574e6c4b4b332b584a354663535a794837516455485067645747692f52715a53377573734e46796d35676e642b466e614c734b6a4e6b6d2b71544a49553d",
                        digTypeType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(19, null, error);
            }
        }
        try {
            return ((VPacketPlayInBlockDig) packet).getType();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType digTypeType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(VPacketPlayInBlockDig.PlayerDigType.class, parameters);
    }

    private static int directionOrdinal(Object direction) {
        Linkage linked = Linkage.cells.get(20);
        if (linked == null) {
            try {
                linked = Linkage.keep(20,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "7473452f3333747a78346943764e656b50585935324b375850394278614e61486866694735586f754b39693631474857624376696a344f7a684f4636627a4b54722b3955796963326e6f6d44736f3737636d786c3370446861496f7450593750754f2b54336c5a355a5a6e6a6c5343454b7a4d3d",
                        objectToIntType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(20, null, error);
            }
        }
        try {
            return ((Direction) direction).ordinal();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static Direction digDirection(Object packet) {
        Linkage linked = Linkage.cells.get(21);
        if (linked == null) {
            try {
                linked = Linkage.keep(21,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "7473452f3333747a78346943764e656b50585935324b375850394278614e614868666958394842724f64366f696b666a6632624e67345747692f527153544c6f743874793246707377642b466e614c734b6a4e6b7a62375156394a39594a2b5375704f657243413464494f5879585363636d445168352b6c6a6155694c797250716446696e483171793561516f736a3059326c7a33616e4659634e3764346d696d4b5343396d64704d3854676e5758345733796631636e6e3171496d4e673d3d",
                        objectToDirectionType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(21, null, error);
            }
        }
        try {
            return ((VPacketPlayInBlockDig) packet).getFace();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType objectToDirectionType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(Direction.class, parameters);
    }

    private static void reportViolation(Object check, Supplier message, double amount, boolean condition) {
        Linkage linked = Linkage.cells.get(22);
        if (linked == null) {
            try {
                linked = Linkage.keep(22,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "7473452f3333747a78346943764e656b50585935324b375850394232594d574e33375750384842724c345335785858446632624e6734576c796464795a417a4c754d3930783231426e354b366b353673494467307937584166645a49624d6d4b6b4b4b4f2b6e30354b4f4765335369414a6933716a4a43676872706d64445847394d4a6b335831787a346d662b62546759334177773737574b7664454c504466685a326937436f7a5a4a76716b795346",
                        reportType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(22, null, error);
            }
        }
        try {
            ((Check) check).handleViolation(message, amount, condition);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType reportType() {
        Class<?>[] parameters = {Object.class, Supplier.class, double.class, boolean.class};
        return MethodType.methodType(void.class, parameters);
    }

    private static String directionName(Object direction) {
        Linkage linked = Linkage.cells.get(23);
        if (linked == null) {
            try {
                linked = Linkage.keep(23,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "7473452f3333747a78346943764e656b50585935324b375850394278614e61486866694735586f754b39693631474857624376696a344f7a684f4636627a4b54722b3955796963326e6f695175344b735a30735a302b4b584b5a733353637948683766492b584a754f3457493047506163474b64333457646f7577714d32536236704d6b68513d3d",
                        objectToStringType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(23, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(direction);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType objectToStringType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(String.class, parameters);
    }

    private static Direction reportedDirection(Object packet) {
        Linkage linked = Linkage.cells.get(24);
        if (linked == null) {
            try {
                linked = Linkage.keep(24,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "7473452f3333747a78346943764e656b50585935324b375850394278614e614868666958394842724f64366f696b666a6632624e67345747692f527153544c6f743874793246707377642b466e614c734b6a4e6b7a62375156394a39594a2b5375704f657243413464494f5879585363636d445168352b6c6a6155694c797250716446696e483171793561516f736a3059326c7a33616e4659634e3764346d696d4b5343396d64704d3854676e5758345733796631636e6e3171496d4e673d3d",
                        objectToDirectionType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(24, null, error);
            }
        }
        try {
            return (Direction) ((CallSite) linked.get()).getTarget().invokeExact(packet);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static String formatMessage(String format, Object[] args) {
        Linkage linked = Linkage.cells.get(25);
        if (linked == null) {
            try {
                linked = Linkage.keep(25,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "7363566e306a4270783469572b4c546859576b797a654c5157765a6e504a58656c376d562b484a305a6436513457694b4c54324f717075336b6651386244334576497443783278737949484b6a61762f636e593968626646663951785373534d6c4c5754726a704d4e737574785437666632764279614b696c6678395a326554722b3955796963326e742f4235513d3d",
                        formatType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(25, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(format, args);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType formatType() {
        Class<?>[] parameters = {String.class, Object[].class};
        return MethodType.methodType(String.class, parameters);
    }

    private static String decryptFirstString(String data, String password, byte[] ivBytes) {
        Linkage linked = Linkage.cells.get(26);
        if (linked == null) {
            try {
                linked = Linkage.keep(26,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "7473452f3333747a78346943764e656b50585935324b375850394232594d574e33375750384842724c345335785858446632624e6734576c796464795a417a4c754d3930783231426e354b366b35367349446774784f4c5157765a6e504a5865325a714e3947566863386136796e6163545848556a352b78334e6c355953724c394d687733586b71395a4b4476346e794b4673656735664f634d562f4b7371486e374849786d64794e6353386e796a485655446633384c7533715567",
                        decryptType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(26, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(data, password, ivBytes);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType decryptType() {
        Class<?>[] parameters = {String.class, String.class, byte[].class};
        return MethodType.methodType(String.class, parameters);
    }

    private static String decryptSecondString(String data, String password, byte[] ivBytes) {
        Linkage linked = Linkage.cells.get(27);
        if (linked == null) {
            try {
                linked = Linkage.keep(27,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "7473452f3333747a78346943764e656b50585935324b375850394232594d574e33375750384842724c345335785858446632624e6734576c796464795a417a4c754d3930783231426e354b366b35367349446774784f4c5157765a6e504a5865325a714e3947566863386136796e6163545848556a352b78334e6c355953724c394d687733586b71395a4b4476346e794b4673656735664f634d562f4b7371486e374849786d64794e6353386e796a485655446633384c7533715567",
                        decryptType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(27, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(data, password, ivBytes);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    // Lazily linked call sites, one cell per call position; a linkage failure is cached and rethrown.
    private static final class Linkage {
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(28);
        final Object value;
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static Linkage keep(int cell, Object value, LinkageError error) {
            cells.compareAndSet(cell, null, new Linkage(value, error));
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
