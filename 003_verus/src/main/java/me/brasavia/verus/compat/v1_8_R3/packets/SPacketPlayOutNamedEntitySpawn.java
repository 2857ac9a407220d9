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

import me.brasavia.verus.compat.packets.VPacketPlayOutNamedEntitySpawn;
import me.brasavia.verus.util.java.SafeReflection;

import net.minecraft.server.v1_8_R3.PacketPlayOutNamedEntitySpawn;

public class SPacketPlayOutNamedEntitySpawn
extends VPacketPlayOutNamedEntitySpawn {
    private static Field id_field;
    private static Field x_field;
    protected int blockX;
    private static Field y_field;
    protected int blockY;
    private static Field z_field;
    protected int blockZ;
    private static Field yaw_field;
    private static Field pitch_field;
    public static byte[] keyBytes;
    public static String[] strings;

    // Input layout: 16 bytes of salt followed by the AES/CBC cipher text, all Base64 encoded.
    public static String decryptPayload(String encrypted, String password, byte[] iv) throws UnsupportedEncodingException {
        byte[] cipherText = decodeBase64(base64Decoder(), encrypted);
        byte[] salt = new byte[0x775c ^ 0x774c];
        byte[] ciper = new byte[cipherText.length - ((int) -7833611660290920720L ^ 0x6ed0)];
        copyHead(cipherText, (int) -5458577019996447960L ^ 0x5b28, salt, 0x72b7 ^ (int) -4952007415802334537L, 0x1b66 ^ 0x1b76);
        copyTail(cipherText, 0x3d00 ^ (int) 4760077426267012384L, ciper, (int) 8195523059399027033L ^ 0x6959,
                cipherText.length - (0x5112 ^ 0x5132));
        PBEKeySpec spec = new PBEKeySpec(toCharArray(password), salt, 0x5d64 ^ (int) 8593782848337501521L,
                0x20ea ^ (int) 6395550850315461098L);
        byte[] derived = getEncoded(generateSecret(getSecretKeyFactory("PBKDF2WithHmacSHA1"), spec));
        SecretKeySpec secret = new SecretKeySpec(derived, "AES");
        Cipher cipher = getCipher("AES/CBC/PKCS5Padding");
        initCipher(cipher, 0x2ff2 ^ (int) -1857428632301981712L, secret, new IvParameterSpec(iv));
        byte[] plain = doFinal(cipher, ciper);
        return new String(plain, "UTF-8");
    }

    public PacketPlayOutNamedEntitySpawn create() {
        PacketPlayOutNamedEntitySpawn packet = new PacketPlayOutNamedEntitySpawn();
        setId(id_field, packet, boxId(id));
        setX(x_field, packet, boxX(toFixedX(x * 32.0)));
        setY(y_field, packet, boxY(toFixedY(y * 32.0)));
        setZ(z_field, packet, boxZ(toFixedZ(z * 32.0)));
        setYaw(yaw_field, packet, boxYaw(yaw));
        setPitch(pitch_field, packet, boxPitch(pitch));
        return packet;
    }

    public static Object findHandle(Object kind, Object lookup, Object owner, Object name, Object type, Object caller)
            throws IllegalAccessException, NoSuchMethodException {
        return ((Integer) kind).intValue() == (0x418d ^ (int) -1954245733548801169L)
                ? ((MethodHandles.Lookup) lookup).findStatic((Class) owner, (String) name, (MethodType) type)
                : ((Integer) kind).intValue() == (0x7226 ^ (int) 2332702957293821792L)
                ? ((MethodHandles.Lookup) lookup).findVirtual((Class) owner, (String) name, (MethodType) type)
                : ((MethodHandles.Lookup) lookup).findSpecial((Class) owner, (String) name, (MethodType) type, (Class) caller);
    }

    public static Object resolveHandle(Object[] parts) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        try {
            return ((MethodHandle) findHandle(Integer.parseInt((String) parts[0x418a ^ (int) 7806137355793875337L]),
                    parts[(int) 617288707124240482L ^ 0x2066],
                    Class.forName((String) parts[(int) -1536309020095151993L ^ 0x87]),
                    parts[(int) 1948844301072999934L ^ 0x25ff],
                    MethodType.fromMethodDescriptorString((String) parts[0x2481 ^ 0x2483],
                    Class.forName(parts[0x7beb ^ (int) 1122284248754060271L].toString()).getClassLoader()),
                    Class.forName(parts[0x408d ^ (int) 3655988123562688649L].toString())))
                    .asType((MethodType) parts[(int) -1399233562590296469L ^ 0x466e]);
        } catch (Throwable thrown) {
            throw thrown;
        }
    }

    static {
        try {
            runFirstInitializer();
            runSecondInitializer();
            id_field = findIdField(PacketPlayOutNamedEntitySpawn.class, strings[(int) 2643048747117847650L ^ 0x2464]);
            x_field = findXField(PacketPlayOutNamedEntitySpawn.class, strings[0xb68 ^ (int) -7232996385576973457L]);
            y_field = findYField(PacketPlayOutNamedEntitySpawn.class, strings[0x1df5 ^ (int) -5981669685500830211L]);
            z_field = findZField(PacketPlayOutNamedEntitySpawn.class, strings[0x1e9c ^ (int) 2736405006667226773L]);
            yaw_field = findYawField(PacketPlayOutNamedEntitySpawn.class, strings[(int) 8939948570920902758L ^ 0x606c]);
            pitch_field = findPitchField(PacketPlayOutNamedEntitySpawn.class, strings[(int) -2672941783922497935L ^ 0x267a]);
        } catch (LinkageError | RuntimeException hidden) {
            // the hidden strings can't be decoded here: the table stays unfilled
        }
    }

    public void accept(PacketPlayOutNamedEntitySpawn packet) {
        id = unboxId((Integer) readId(id_field, packet));
        blockX = unboxX((Integer) readX(x_field, packet));
        blockY = unboxY((Integer) readY(y_field, packet));
        blockZ = unboxZ((Integer) readZ(z_field, packet));
        x = blockX / 32.0;
        y = blockY / 32.0;
        z = blockZ / 32.0;
        yaw = unboxYaw((Byte) readYaw(yaw_field, packet));
        pitch = unboxPitch((Byte) readPitch(pitch_field, packet));
    }

    @Override
    public void accept(Object packet) {
        acceptPacket(this, (PacketPlayOutNamedEntitySpawn) packet);
    }

    public static void initStrings() {
        strings = new String[0x6c49 ^ 0x6c45];
        strings[0x23a8 ^ (int) -7334389448060165202L] = decryptString47("mNpq7/o+JqXi1aba3ras0kE1EMwbmyW4JSlX8+2oicwYISxjdJnXGzupdzEIsmlo",
                "\ufffd%O\ufffd\ufffd\ufffd", keyBytes);
        strings[0x4ecf ^ 0x4ec8] = decryptString48("uA9+dZP8LHZ1Z2DLzqNFR0E1EMwbmyW4JSlX8+2oicxaDNfUKhA2Xl0LQwlEq0YO",
                "\ufffd\ufffd\u02c4U", keyBytes);
        strings[(int) -7561639041024624251L ^ 0x798c] = decryptString49("WIweaPRRNiDjrI0ob3Tu/kE1EMwbmyW4JSlX8+2oicxqMYPcEGfdjrUogyapc6fV",
                "&\ufffdX\ufffdH\ufffd", keyBytes);
        strings[0x5baf ^ 0x5baf] = decryptString50("JFGjwWnir2mF27GXOIW1m0E1EMwbmyW4JSlX8+2oicwltJ+yPQbmdBx2uO1LqOI+",
                "\ufffd\ufffd\ufffdhy|", keyBytes);
        strings[(int) -424821228201551116L ^ 0x5af5] = decryptString51("zDo+6b+JOmUd82U1MKeqcUE1EMwbmyW4JSlX8+2oiczk+qFMaRRCJiKPji6KiyLS",
                "\ufffdr\u03ca\u0019`", keyBytes);
        strings[0x6a0 ^ (int) -567752345333528918L] = decryptString52("BGqANaJmGeK01M8lIxNF5EE1EMwbmyW4JSlX8+2oicx4j67xKj0VIJ6AojtovQYm",
                "*n9\u001dV\ufffd", keyBytes);
        strings[0x2a1e ^ 0x2a16] = decryptString53("I42tVsybI5jmhC4QNA8bbkE1EMwbmyW4JSlX8+2oicxkWR6dmhXdDXeopPcyUP+f",
                "J\ufffdX\ufffd\ufffd", keyBytes);
        strings[(int) -2312423427392123568L ^ 0x4d54] = decryptString54("TkrcR+Kp/mJv9pgjjcr5uUE1EMwbmyW4JSlX8+2oicz76bVgO5mNDtzzLJZ4CUs4",
                "\ufffd\ufffd!r\ufffd\u001b", keyBytes);
        strings[0x8b2 ^ 0x8b9] = decryptString55("Ig16T4JgjBdCd4zUcve72UE1EMwbmyW4JSlX8+2oicz+9wSOHFeqtSayzRzJ51My",
                "\ufffd\ua85f\ufffdu", keyBytes);
        strings[0x6145 ^ 0x6147] = decryptString56("LcEC5P1xOIOeniR7zCT7b0E1EMwbmyW4JSlX8+2oicyWDXrLTKMov8yl+E71sIrG",
                "\ufffd\ufffd,\ufffd\ufffd\u000b", keyBytes);
        strings[(int) -2615595930342127955L ^ 0x6ae] = decryptString57("jNZaz2oA0Ke1KFnh7ERuZ0E1EMwbmyW4JSlX8+2oicxefgz1rvucCFlGJZDVD3VC",
                "\u001a\ufffdx]\ufffd\ufffd", keyBytes);
        strings[0x5752 ^ 0x5757] = decryptString58("qiobC1TNpVCfUXUpYAZ6aUE1EMwbmyW4JSlX8+2oicxolanxCaoHtvC+b61VHgsW",
                "\ufffd\ufffd6R\u06f4", keyBytes);
    }

    // Bootstrap for the call sites below: the name is hex text of a masked Base64 descriptor
    // that is split into the parts of the target handle.
    public static Object ckz(Object lookup, Object encoded, Object type) throws ClassNotFoundException, IllegalAccessException,
            NoSuchMethodException {
        StringBuilder builder = new StringBuilder();
        for (int i = 0x69f8 ^ (int) -3413330816460101128L; i < ((String) encoded).length(); i += 2) {
            builder.append((char) Integer.parseInt(((String) encoded)
                    .substring(i, Math.min(i + (0x5d1a ^ 0x5d18), ((String) encoded).length())),
                    (int) -2243816779446992475L ^ 0x41b5));
        }
        byte[] decoded = Base64.getDecoder().decode(builder.toString());
        byte[] plain = new byte[decoded.length];
        byte[] mask = new byte[0x645d ^ (int) -2213977988079262643L];
        for (int i = (int) -8041545883382174384L ^ 0x2d50; i < decoded.length; i++) {
            byte b = mask[i % mask.length];
            plain[i] = (byte) (decoded[i] ^ b);
        }
        Object[] parts = new Object[0x401a ^ 0x401c];
        System.arraycopy(new String(plain).split("4AHj04Z4", 0x1cd6 ^ (int) 5916719240135580882L),
                0x6f2e ^ (int) -7665791886283477202L, parts, 0x3c8a ^ (int) 6801461127059356810L, 0x2fa2 ^ 0x2fa6);
        parts[(int) 6854911123179719743L ^ 0x4c3b] = lookup;
        parts[0x292c ^ 0x2929] = type;
        return toCallSite(resolveHandle(parts));
    }

    public static Object toCallSite(Object handle) {
        return new ConstantCallSite((MethodHandle) handle);
    }

    public static void initKeyBytes() {
        keyBytes = new byte[0x5f00 ^ 0x5f10];
        keyBytes[0x5b66 ^ 0x5b6e] = (byte) (0x67ad ^ (int) 1077111840024061832L);
        keyBytes[0x4a73 ^ 0x4a7d] = (byte) (0xffff8b5d ^ (int) 6080122112725513428L);
        keyBytes[0x52f6 ^ (int) -2784851400247454990L] = (byte) (0x1298 ^ (int) -5876034118747155837L);
        keyBytes[(int) -6139174704704892926L ^ 0x5004] = (byte) (0x5065 ^ (int) 623222668300144704L);
        keyBytes[(int) -4329004667007636816L ^ 0x6ab1] = (byte) (0x4e34 ^ 0x4e01);
        keyBytes[(int) -2947395618680601004L ^ 0x651] = (byte) ((int) -8789508618299895928L ^ 0xfffff013);
        keyBytes[(int) 3534200374514682748L ^ 0xb71] = (byte) (0xffffb613 ^ (int) 2281421825168656827L);
        keyBytes[0xda9 ^ 0xda3] = (byte) (0x3c13 ^ 0x3c44);
        keyBytes[0xa66 ^ 0xa69] = (byte) (0xffffacf9 ^ 0x5335);
        keyBytes[(int) 1478790916851399512L ^ 0x7b58] = (byte) (0x5ad0 ^ (int) 2005522776865135249L);
        keyBytes[0x5569 ^ (int) -915880545848634002L] = (byte) ((int) 4226385576045072681L ^ 0xffffae91);
        keyBytes[0x2daa ^ 0x2da8] = (byte) ((int) -4228432759321758461L ^ 0x7513);
        keyBytes[(int) -4116560616586450284L ^ 0x6a9d] = (byte) (0xf76 ^ (int) 7703490527932452703L);
        keyBytes[0x7040 ^ 0x704b] = (byte) (0xffffba86 ^ (int) -3728815319905450635L);
        keyBytes[(int) 7235799380018594521L ^ 0x2d5] = (byte) ((int) -2127894392357230916L ^ 0xffff9951);
        keyBytes[(int) 9039469465749692378L ^ 0x1fd9] = (byte) (0xffffa6be ^ (int) -3275676195500304014L);
    }

    private static void runFirstInitializer() {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(0);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(0,
                        CallSiteLinkage.bind(bootstrapHandle(), MethodHandles.lookup(),
                        "6b546a536b696a6a4d50567563507778776f696f37596b75307030692b434836615453364d6250476b733350633479664c763430373234306e31434e6e616236694132516e7a54614a4f39546536466c694c756a3635557068613039394362314b56754561747a4b6c3675534e38692f426639687230637535436d36796f7a586c6d334970486d6959714d3d",
                        voidNoArgsType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.store(0, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw CallSiteLinkage.rethrow(thrown);
        }
    }

    private static MethodHandle bootstrapHandle() {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(1);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(1,
                        MethodHandles.lookup().findStatic(SPacketPlayOutNamedEntitySpawn.class, "ckz", bootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                linked = CallSiteLinkage.store(1, null, CallSiteLinkage.toError(error));
            } catch (LinkageError error) {
                linked = CallSiteLinkage.store(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType bootstrapType() {
        Class<?>[] parameters = {Object.class, Object.class, Object.class};
        return MethodType.methodType(Object.class, parameters);
    }

    private static MethodType voidNoArgsType() {
        Class<?>[] parameters = {};
        return MethodType.methodType(void.class, parameters);
    }

    private static void runSecondInitializer() {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(2);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(2,
                        CallSiteLinkage.bind(bootstrapHandle(), MethodHandles.lookup(),
                        "6b546a536b696a6a4d50567563507778776f696f37596b75307030692b434836615453364d6250476b733350633479664c763430373234306e31434e6e616236694132516e7a54614a4f39546536466c694c756a3635557068613039394362314b56754561747a4b6c3675534e4d692f426639687230637535436d36796f7a586c6d334970486d6959714d3d",
                        voidNoArgsType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.store(2, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw CallSiteLinkage.rethrow(thrown);
        }
    }

    private static Field findIdField(Class owner, String name) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(3);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(3,
                        CallSiteLinkage.bind(bootstrapHandle(), MethodHandles.lookup(),
                        "6b546a536b696a6a4d50567563507778776f696f37596b75306f73352f4432316433753659634b7472506d5a44356d5949664179373352316f6a537474716576794166496e7937324e4f68754c6f31496873373578636831734a5173347a4330635875695a384f396f6636504c7365794a2f516e2b6a4a327257364c305a37726a6a53536d58613848664638624b3076674a2b6a2b4e4d766d5a676838444c764d6c796c5a59436139717539465a624f6563396c72433469",
                        fieldLookupType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.store(3, null, error);
            }
        }
        try {
            return (Field) ((CallSite) linked.get()).getTarget().invokeExact(owner, name);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.rethrow(thrown);
        }
    }

    private static MethodType fieldLookupType() {
        Class<?>[] parameters = {Class.class, String.class};
        return MethodType.methodType(Field.class, parameters);
    }

    private static Field findXField(Class owner, String name) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(4);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(4,
                        CallSiteLinkage.bind(bootstrapHandle(), MethodHandles.lookup(),
                        "6b546a536b696a6a4d50567563507778776f696f37596b75306f73352f4432316433753659634b7472506d5a44356d5949664179373352316f6a537474716576794166496e7937324e4f68754c6f31496873373578636831734a5173347a4330635875695a384f396f6636504c7365794a2f516e2b6a4a327257364c305a37726a6a53536d58613848664638624b3076674a2b6a2b4e4d766d5a676838444c764d6c796c5a59436139717539465a624f6563396c72433469",
                        fieldLookupType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.store(4, null, error);
            }
        }
        try {
            return (Field) ((CallSite) linked.get()).getTarget().invokeExact(owner, name);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.rethrow(thrown);
        }
    }

    private static Field findYField(Class owner, String name) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(5);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(5,
                        CallSiteLinkage.bind(bootstrapHandle(), MethodHandles.lookup(),
                        "6b546a536b696a6a4d50567563507778776f696f37596b75306f73352f4432316433753659634b7472506d5a44356d5949664179373352316f6a537474716576794166496e7937324e4f68754c6f31496873373578636831734a5173347a4330635875695a384f396f6636504c7365794a2f516e2b6a4a327257364c305a37726a6a53536d58613848664638624b3076674a2b6a2b4e4d766d5a676838444c764d6c796c5a59436139717539465a624f6563396c72433469",
                        fieldLookupType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.store(5, null, error);
            }
        }
        try {
            return (Field) ((CallSite) linked.get()).getTarget().invokeExact(owner, name);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.rethrow(thrown);
        }
    }

    private static Field findZField(Class owner, String name) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(6);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(6,
                        CallSiteLinkage.bind(bootstrapHandle(), MethodHandles.lookup(),
                        "6b546a536b696a6a4d50567563507778776f696f37596b75306f73352f4432316433753659634b7472506d5a44356d5949664179373352316f6a537474716576794166496e7937324e4f68754c6f31496873373578636831734a5173347a4330635875695a384f396f6636504c7365794a2f516e2b6a4a327257364c305a37726a6a53536d58613848664638624b3076674a2b6a2b4e4d766d5a676838444c764d6c796c5a59436139717539465a624f6563396c72433469",
                        fieldLookupType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.store(6, null, error);
            }
        }
        try {
            return (Field) ((CallSite) linked.get()).getTarget().invokeExact(owner, name);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.rethrow(thrown);
        }
    }

    private static Field findYawField(Class owner, String name) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(7);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(7,
                        CallSiteLinkage.bind(bootstrapHandle(), MethodHandles.lookup(),
                        "6b546a536b696a6a4d50567563507778776f696f37596b75306f73352f4432316433753659634b7472506d5a44356d5949664179373352316f6a537474716576794166496e7937324e4f68754c6f31496873373578636831734a5173347a4330635875695a384f396f6636504c7365794a2f516e2b6a4a327257364c305a37726a6a53536d58613848664638624b3076674a2b6a2b4e4d766d5a676838444c764d6c796c5a59436139717539465a624f6563396c72433469",
                        fieldLookupType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.store(7, null, error);
            }
        }
        try {
            return (Field) ((CallSite) linked.get()).getTarget().invokeExact(owner, name);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.rethrow(thrown);
        }
    }

    private static Field findPitchField(Class owner, String name) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(8);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(8,
                        CallSiteLinkage.bind(bootstrapHandle(), MethodHandles.lookup(),
                        "6b546a536b696a6a4d50567563507778776f696f37596b75306f73352f4432316433753659634b7472506d5a44356d5949664179373352316f6a537474716576794166496e7937324e4f68754c6f31496873373578636831734a5173347a4330635875695a384f396f6636504c7365794a2f516e2b6a4a327257364c305a37726a6a53536d58613848664638624b3076674a2b6a2b4e4d766d5a676838444c764d6c796c5a59436139717539465a624f6563396c72433469",
                        fieldLookupType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.store(8, null, error);
            }
        }
        try {
            return (Field) ((CallSite) linked.get()).getTarget().invokeExact(owner, name);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.rethrow(thrown);
        }
    }

    private static void setId(Field field, Object target, Object value) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(9);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(9,
                        CallSiteLinkage.bind(bootstrapHandle(), MethodHandles.lookup(),
                        "6b546a536b696a6a4d50567563507778776f696f37596b75306f73352f4432316433753659634b7472506d5a44356d5949664179373352316f6a537474716576794166496a536a685a647056635077307473726c30355938697039692b544431656a572b5a59715371507949637271584b506b316f4646777258614e3061482b6b6a725473532f2f4e506870495942716a596973734a41386b706c69326a507865486d344f38576f2b6436304e387a4b4636466d7143553d",
                        fieldSetType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.store(9, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(field, target, value);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.rethrow(thrown);
        }
    }

    private static MethodType fieldSetType() {
        Class<?>[] parameters = {Field.class, Object.class, Object.class};
        return MethodType.methodType(void.class, parameters);
    }

    private static Integer boxId(int value) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(10);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(10,
                        CallSiteLinkage.bind(bootstrapHandle(), MethodHandles.lookup(),
                        "6c6a794b6e3250354d5056364e4956756d4a75712b6f35707662596e705758424b577974624a6d6267766e49484c53556661454c727a5654355579476e37762b307a47646b437136475056706636746c6e735835337251337a4d6f586f57616f4a513d3d",
                        intBoxType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.store(10, null, error);
            }
        }
        try {
            return (Integer) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.rethrow(thrown);
        }
    }

    private static MethodType intBoxType() {
        Class<?>[] parameters = {int.class};
        return MethodType.methodType(Integer.class, parameters);
    }

    private static void setX(Field field, Object target, Object value) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(11);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(11,
                        CallSiteLinkage.bind(bootstrapHandle(), MethodHandles.lookup(),
                        "6b546a536b696a6a4d50567563507778776f696f37596b75306f73352f4432316433753659634b7472506d5a44356d5949664179373352316f6a537474716576794166496a536a685a647056635077307473726c30355938697039692b544431656a572b5a59715371507949637271584b506b316f4646777258614e3061482b6b6a725473532f2f4e506870495942716a596973734a41386b706c69326a507865486d344f38576f2b6436304e387a4b4636466d7143553d",
                        fieldSetType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.store(11, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(field, target, value);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.rethrow(thrown);
        }
    }

    private static Integer boxX(int value) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(12);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(12,
                        CallSiteLinkage.bind(bootstrapHandle(), MethodHandles.lookup(),
                        "6c6a794b6e3250354d5056364e4956756d4a75712b6f35707662596e705758424b577974624a6d6267766e49484c53556661454c727a5654355579476e37762b307a47646b437136475056706636746c6e735835337251337a4d6f586f57616f4a513d3d",
                        intBoxType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.store(12, null, error);
            }
        }
        try {
            return (Integer) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.rethrow(thrown);
        }
    }

    private static int toFixedX(double value) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(13);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(13,
                        CallSiteLinkage.bind(bootstrapHandle(), MethodHandles.lookup(),
                        "6b6a694930434438502f352b614b316d6d4e432b2b6f34726d59786a343244454a5557654d384b7a724f7555465a6d535066416a72317853706a445970506e356b444b546a486e55476645744c705930784c726b31736763744a52396f5175764b696e30",
                        doubleToIntType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.store(13, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.rethrow(thrown);
        }
    }

    private static MethodType doubleToIntType() {
        Class<?>[] parameters = {double.class};
        return MethodType.methodType(int.class, parameters);
    }

    private static void setY(Field field, Object target, Object value) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(14);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(14,
                        CallSiteLinkage.bind(bootstrapHandle(), MethodHandles.lookup(),
                        "6b546a536b696a6a4d50567563507778776f696f37596b75306f73352f4432316433753659634b7472506d5a44356d5949664179373352316f6a537474716576794166496a536a685a647056635077307473726c30355938697039692b544431656a572b5a59715371507949637271584b506b316f4646777258614e3061482b6b6a725473532f2f4e506870495942716a596973734a41386b706c69326a507865486d344f38576f2b6436304e387a4b4636466d7143553d",
                        fieldSetType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.store(14, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(field, target, value);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.rethrow(thrown);
        }
    }

    private static Integer boxY(int value) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(15);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(15,
                        CallSiteLinkage.bind(bootstrapHandle(), MethodHandles.lookup(),
                        "6c6a794b6e3250354d5056364e4956756d4a75712b6f35707662596e705758424b577974624a6d6267766e49484c53556661454c727a5654355579476e37762b307a47646b437136475056706636746c6e735835337251337a4d6f586f57616f4a513d3d",
                        intBoxType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.store(15, null, error);
            }
        }
        try {
            return (Integer) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.rethrow(thrown);
        }
    }

    private static int toFixedY(double value) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(16);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(16,
                        CallSiteLinkage.bind(bootstrapHandle(), MethodHandles.lookup(),
                        "6b6a694930434438502f352b614b316d6d4e432b2b6f34726d59786a343244454a5557654d384b7a724f7555465a6d535066416a72317853706a445970506e356b444b546a486e55476645744c705930784c726b31736763744a52396f5175764b696e30",
                        doubleToIntType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.store(16, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.rethrow(thrown);
        }
    }

    private static void setZ(Field field, Object target, Object value) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(17);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(17,
                        CallSiteLinkage.bind(bootstrapHandle(), MethodHandles.lookup(),
                        "6b546a536b696a6a4d50567563507778776f696f37596b75306f73352f4432316433753659634b7472506d5a44356d5949664179373352316f6a537474716576794166496a536a685a647056635077307473726c30355938697039692b544431656a572b5a59715371507949637271584b506b316f4646777258614e3061482b6b6a725473532f2f4e506870495942716a596973734a41386b706c69326a507865486d344f38576f2b6436304e387a4b4636466d7143553d",
                        fieldSetType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.store(17, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(field, target, value);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.rethrow(thrown);
        }
    }

    private static Integer boxZ(int value) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(18);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(18,
                        CallSiteLinkage.bind(bootstrapHandle(), MethodHandles.lookup(),
                        "6c6a794b6e3250354d5056364e4956756d4a75712b6f35707662596e705758424b577974624a6d6267766e49484c53556661454c727a5654355579476e37762b307a47646b437136475056706636746c6e735835337251337a4d6f586f57616f4a513d3d",
                        intBoxType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.store(18, null, error);
            }
        }
        try {
            return (Integer) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.rethrow(thrown);
        }
    }

    private static int toFixedZ(double value) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(19);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(19,
                        CallSiteLinkage.bind(bootstrapHandle(), MethodHandles.lookup(),
                        "6b6a694930434438502f352b614b316d6d4e432b2b6f34726d59786a343244454a5557654d384b7a724f7555465a6d535066416a72317853706a445970506e356b444b546a486e55476645744c705930784c726b31736763744a52396f5175764b696e30",
                        doubleToIntType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.store(19, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.rethrow(thrown);
        }
    }

    private static void setYaw(Field field, Object target, Object value) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(20);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(20,
                        CallSiteLinkage.bind(bootstrapHandle(), MethodHandles.lookup(),
                        "6b546a536b696a6a4d50567563507778776f696f37596b75306f73352f4432316433753659634b7472506d5a44356d5949664179373352316f6a537474716576794166496a536a685a647056635077307473726c30355938697039692b544431656a572b5a59715371507949637271584b506b316f4646777258614e3061482b6b6a725473532f2f4e506870495942716a596973734a41386b706c69326a507865486d344f38576f2b6436304e387a4b4636466d7143553d",
                        fieldSetType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.store(20, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(field, target, value);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.rethrow(thrown);
        }
    }

    private static Byte boxYaw(byte value) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(21);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(21,
                        CallSiteLinkage.bind(bootstrapHandle(), MethodHandles.lookup(),
                        "6c6a794b6e3250354d5056364e4935356d4a7635337251337a4d6f586f53663663572b705434724b6a4e65576263696b65623054736c46777258614e3061482b6b6a7254764454684e4b417057345271334d71587138747578413d3d",
                        byteBoxType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.store(21, null, error);
            }
        }
        try {
            return (Byte) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.rethrow(thrown);
        }
    }

    private static MethodType byteBoxType() {
        Class<?>[] parameters = {byte.class};
        return MethodType.methodType(Byte.class, parameters);
    }

    private static void setPitch(Field field, Object target, Object value) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(22);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(22,
                        CallSiteLinkage.bind(bootstrapHandle(), MethodHandles.lookup(),
                        "6b546a536b696a6a4d50567563507778776f696f37596b75306f73352f4432316433753659634b7472506d5a44356d5949664179373352316f6a537474716576794166496a536a685a647056635077307473726c30355938697039692b544431656a572b5a59715371507949637271584b506b316f4646777258614e3061482b6b6a725473532f2f4e506870495942716a596973734a41386b706c69326a507865486d344f38576f2b6436304e387a4b4636466d7143553d",
                        fieldSetType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.store(22, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(field, target, value);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.rethrow(thrown);
        }
    }

    private static Byte boxPitch(byte value) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(23);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(23,
                        CallSiteLinkage.bind(bootstrapHandle(), MethodHandles.lookup(),
                        "6c6a794b6e3250354d5056364e4935356d4a7635337251337a4d6f586f53663663572b705434724b6a4e65576263696b65623054736c46777258614e3061482b6b6a7254764454684e4b417057345271334d71587138747578413d3d",
                        byteBoxType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.store(23, null, error);
            }
        }
        try {
            return (Byte) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.rethrow(thrown);
        }
    }

    private static byte[] decodeBase64(Object decoder, String text) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(24);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(24,
                        CallSiteLinkage.bind(bootstrapHandle(), MethodHandles.lookup(),
                        "6c6a794b6e3250674a664a784e4935686e3576377139675a6d5a3069385454704b56754561747a4b6c3675594f4a2b524b66426c326c56772f445332797558546c6a794b6e324c354d5056364e5a39306e70656a2b4d64307037783531426e784c5336574e4e33502b4b624d",
                        decodeType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.store(24, null, error);
            }
        }
        try {
            return (byte[]) ((CallSite) linked.get()).getTarget().invokeExact(decoder, text);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.rethrow(thrown);
        }
    }

    private static MethodType decodeType() {
        Class<?>[] parameters = {Object.class, String.class};
        return MethodType.methodType(byte[].class, parameters);
    }

    private static Base64.Decoder base64Decoder() {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(25);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(25,
                        CallSiteLinkage.bind(bootstrapHandle(), MethodHandles.lookup(),
                        "6c6a794b6e3250674a664a784e4935686e35763771386763744a52396f517576656e2b3452496d646f76755a4c38692f426639687230637535436d676c4b7a706e584b4a6969543566746c3861616b32324e714a2b7038796d4a732f726d5861565844384e4c624b2b717a45",
                        decoderType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.store(25, null, error);
            }
        }
        try {
            return (Base64.Decoder) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw CallSiteLinkage.rethrow(thrown);
        }
    }

    private static MethodType decoderType() {
        Class<?>[] parameters = {};
        return MethodType.methodType(Base64.Decoder.class, parameters);
    }

    private static void copyHead(Object source, int sourcePos, Object dest, int destPos, int length) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(26);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(26,
                        CallSiteLinkage.bind(bootstrapHandle(), MethodHandles.lookup(),
                        "6c6a794b6e3250354d5056364e4a39356e34716f38736763744a52396f5175766647692b595a57646f752b46616232324a36566c77536b796747714e694b79776b4479536d574c614d2f46346562673770624b6e2f6f6f38303549732b7a6130556e696d5a592b4b39746131644b724b444e303771796c412b44666678673d3d",
                        arrayCopyType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.store(26, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(source, sourcePos, dest, destPos, length);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.rethrow(thrown);
        }
    }

    private static MethodType arrayCopyType() {
        Class<?>[] parameters = {Object.class, int.class, Object.class, int.class, int.class};
        return MethodType.methodType(void.class, parameters);
    }

    private static void copyTail(Object source, int sourcePos, Object dest, int destPos, int length) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(27);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(27,
                        CallSiteLinkage.bind(bootstrapHandle(), MethodHandles.lookup(),
                        "6c6a794b6e3250354d5056364e4a39356e34716f38736763744a52396f5175766647692b595a57646f752b46616232324a36566c77536b796747714e694b79776b4479536d574c614d2f46346562673770624b6e2f6f6f38303549732b7a6130556e696d5a592b4b39746131644b724b444e303771796c412b44666678673d3d",
                        arrayCopyType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.store(27, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(source, sourcePos, dest, destPos, length);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.rethrow(thrown);
        }
    }

    private static char[] toCharArray(Object text) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(28);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(28,
                        CallSiteLinkage.bind(bootstrapHandle(), MethodHandles.lookup(),
                        "6c6a794b6e3250354d5056364e4a39306e70656a2b4d6763744a52396f517576615857506149324d6a4f324f5049584b444e303771796c412b436a4670593672765257577a6e6e505a616f734c2f5577",
                        toCharArrayType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.store(28, null, error);
            }
        }
        try {
            return (char[]) ((CallSite) linked.get()).getTarget().invokeExact(text);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.rethrow(thrown);
        }
    }

    private static MethodType toCharArrayType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(char[].class, parameters);
    }

    private static byte[] getEncoded(Object key) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(29);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(29,
                        CallSiteLinkage.bind(bootstrapHandle(), MethodHandles.lookup(),
                        "6c6a794b6e7a57374d756c6b617268767771326f2f493434694c556f37475861565844384e4c624b71767149474a4b64497645302f796c6268477263797065723148536e76486e55476645744c70593033632f347073773d",
                        encodedType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.store(29, null, error);
            }
        }
        try {
            return (byte[]) ((CallSite) linked.get()).getTarget().invokeExact(key);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.rethrow(thrown);
        }
    }

    private static MethodType encodedType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(byte[].class, parameters);
    }

    private static SecretKey generateSecret(Object factory, KeySpec spec) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(30);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(30,
                        CallSiteLinkage.bind(bootstrapHandle(), MethodHandles.lookup(),
                        "6c6a794b6e7a57374d756c6b617268767771326f2f493434694c556f37426636666d366a6370584b6a4e65576263696b656649303958686f7258534a72616a386a6a694979677a644f3673705150676f6f4a5373365a31796a357375344350796157506a63357962727243334f495774506641796f445257706d47616e3757776e792b466a6a6e36667368346562356c6d4c576f357364707662596e705758424b5376394e64584f",
                        generateSecretType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.store(30, null, error);
            }
        }
        try {
            return (SecretKey) ((CallSite) linked.get()).getTarget().invokeExact(factory, spec);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.rethrow(thrown);
        }
    }

    private static MethodType generateSecretType() {
        Class<?>[] parameters = {Object.class, KeySpec.class};
        return MethodType.methodType(SecretKey.class, parameters);
    }

    private static SecretKeyFactory getSecretKeyFactory(String algorithm) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(31);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(31,
                        CallSiteLinkage.bind(bootstrapHandle(), MethodHandles.lookup(),
                        "6c6a794b6e7a57374d756c6b617268767771326f2f493434694c556f37426636666d366a6370584b6a4e65576263696b65664930373152307633534e6b4b3736794279306c4832684336383156715a686d702f693835307a6d39456534535079633333334b614355724f6d644a644f64502b7768373349316e3257506a4b6a72747a694675437a324a665276592f63307262616e72386748794d6c2b72513d3d",
                        keyFactoryType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.store(31, null, error);
            }
        }
        try {
            return (SecretKeyFactory) ((CallSite) linked.get()).getTarget().invokeExact(algorithm);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.rethrow(thrown);
        }
    }

    private static MethodType keyFactoryType() {
        Class<?>[] parameters = {String.class};
        return MethodType.methodType(SecretKeyFactory.class, parameters);
    }

    private static Cipher getCipher(String transformation) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(32);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(32,
                        CallSiteLinkage.bind(bootstrapHandle(), MethodHandles.lookup(),
                        "6c6a794b6e7a57374d756c6b617268767772326b373551346a736f4d335475724b5544345a346d4b685047504b5a32514c76426c326c56772f445332797558546c6a794b6e324c354d5056364e5a39306e70656a2b4d6430734a5173347a446a4d6e6d2b655a794b6f72432f4e4979574b4f647172317853706a445970506d6f7a32553d",
                        cipherType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.store(32, null, error);
            }
        }
        try {
            return (Cipher) ((CallSite) linked.get()).getTarget().invokeExact(transformation);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.rethrow(thrown);
        }
    }

    private static MethodType cipherType() {
        Class<?>[] parameters = {String.class};
        return MethodType.methodType(Cipher.class, parameters);
    }

    private static void initCipher(Object cipher, int mode, Key key, AlgorithmParameterSpec params) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(33);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(33,
                        CallSiteLinkage.bind(bootstrapHandle(), MethodHandles.lookup(),
                        "6c6a794b6e7a57374d756c6b617268767772326b373551346a736f4d335475724b55443461594b5875617539465a624f6563396c73315257706d47616e2b4c736d54364a6a4354684b4c5257663755376f4a5373365a31796a357375344350796157506a63357962727243394d5a7552502f776c3833424b72584b4e6b366a726d532b766a696a3261724a4c4c6f314968733735786368737a63743070513d3d",
                        cipherInitType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.store(33, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(cipher, mode, key, params);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.rethrow(thrown);
        }
    }

    private static MethodType cipherInitType() {
        Class<?>[] parameters = {Object.class, int.class, Key.class, AlgorithmParameterSpec.class};
        return MethodType.methodType(void.class, parameters);
    }

    private static byte[] doFinal(Object cipher, byte[] input) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(34);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(34,
                        CallSiteLinkage.bind(bootstrapHandle(), MethodHandles.lookup(),
                        "6c6a794b6e7a57374d756c6b617268767772326b373551346a736f4d335475724b5544345a494f34705047644d63692f42663968723063753546757531356264794279306c483268433638734b2f6b3533413d3d",
                        doFinalType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.store(34, null, error);
            }
        }
        try {
            return (byte[]) ((CallSite) linked.get()).getTarget().invokeExact(cipher, input);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.rethrow(thrown);
        }
    }

    private static MethodType doFinalType() {
        Class<?>[] parameters = {Object.class, byte[].class};
        return MethodType.methodType(byte[].class, parameters);
    }

    private static int unboxId(Object value) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(35);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(35,
                        CallSiteLinkage.bind(bootstrapHandle(), MethodHandles.lookup(),
                        "6c6a794b6e3250354d5056364e4956756d4a75712b6f35707662596e705758424b584f69644c71666f65715a616232324a36566c77536b7935556e59763458317a476d6d796e796b5a4b4974",
                        intUnboxType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.store(35, null, error);
            }
        }
        try {
            return ((Integer) value).intValue();
        } catch (Throwable thrown) {
            throw CallSiteLinkage.rethrow(thrown);
        }
    }

    private static MethodType intUnboxType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(int.class, parameters);
    }

    private static Object readId(Field field, Object target) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(36);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(36,
                        CallSiteLinkage.bind(bootstrapHandle(), MethodHandles.lookup(),
                        "6b546a536b696a6a4d50567563507778776f696f37596b75306f73352f4432316433753659634b7472506d5a44356d5949664179373352316f6a537474716576794166496d436a684d764d7057345271334d7158713951526c70383739483733664853724c353662712f4f5a506f6a52432f773039336b686747714e694b79776b4479536d574c614d2f46346562673778624b6e2f6f6f38303549732b7a6130556e696d5a592b4b39717539465a624f6563396c72433469",
                        fieldGetType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.store(36, null, error);
            }
        }
        try {
            return SafeReflection.fetch(field, target);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.rethrow(thrown);
        }
    }

    private static MethodType fieldGetType() {
        Class<?>[] parameters = {Field.class, Object.class};
        return MethodType.methodType(Object.class, parameters);
    }

    private static int unboxX(Object value) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(37);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(37,
                        CallSiteLinkage.bind(bootstrapHandle(), MethodHandles.lookup(),
                        "6c6a794b6e3250354d5056364e4956756d4a75712b6f35707662596e705758424b584f69644c71666f65715a616232324a36566c77536b7935556e59763458317a476d6d796e796b5a4b4974",
                        intUnboxType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.store(37, null, error);
            }
        }
        try {
            return ((Integer) value).intValue();
        } catch (Throwable thrown) {
            throw CallSiteLinkage.rethrow(thrown);
        }
    }

    private static Object readX(Field field, Object target) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(38);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(38,
                        CallSiteLinkage.bind(bootstrapHandle(), MethodHandles.lookup(),
                        "6b546a536b696a6a4d50567563507778776f696f37596b75306f73352f4432316433753659634b7472506d5a44356d5949664179373352316f6a537474716576794166496d436a684d764d7057345271334d7158713951526c70383739483733664853724c353662712f4f5a506f6a52432f773039336b686747714e694b79776b4479536d574c614d2f46346562673778624b6e2f6f6f38303549732b7a6130556e696d5a592b4b39717539465a624f6563396c72433469",
                        fieldGetType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.store(38, null, error);
            }
        }
        try {
            return SafeReflection.fetch(field, target);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.rethrow(thrown);
        }
    }

    private static int unboxY(Object value) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(39);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(39,
                        CallSiteLinkage.bind(bootstrapHandle(), MethodHandles.lookup(),
                        "6c6a794b6e3250354d5056364e4956756d4a75712b6f35707662596e705758424b584f69644c71666f65715a616232324a36566c77536b7935556e59763458317a476d6d796e796b5a4b4974",
                        intUnboxType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.store(39, null, error);
            }
        }
        try {
            return ((Integer) value).intValue();
        } catch (Throwable thrown) {
            throw CallSiteLinkage.rethrow(thrown);
        }
    }

    private static Object readY(Field field, Object target) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(40);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(40,
                        CallSiteLinkage.bind(bootstrapHandle(), MethodHandles.lookup(),
                        "6b546a536b696a6a4d50567563507778776f696f37596b75306f73352f4432316433753659634b7472506d5a44356d5949664179373352316f6a537474716576794166496d436a684d764d7057345271334d7158713951526c70383739483733664853724c353662712f4f5a506f6a52432f773039336b686747714e694b79776b4479536d574c614d2f46346562673778624b6e2f6f6f38303549732b7a6130556e696d5a592b4b39717539465a624f6563396c72433469",
                        fieldGetType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.store(40, null, error);
            }
        }
        try {
            return SafeReflection.fetch(field, target);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.rethrow(thrown);
        }
    }

    private static int unboxZ(Object value) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(41);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(41,
                        CallSiteLinkage.bind(bootstrapHandle(), MethodHandles.lookup(),
                        "6c6a794b6e3250354d5056364e4956756d4a75712b6f35707662596e705758424b584f69644c71666f65715a616232324a36566c77536b7935556e59763458317a476d6d796e796b5a4b4974",
                        intUnboxType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.store(41, null, error);
            }
        }
        try {
            return ((Integer) value).intValue();
        } catch (Throwable thrown) {
            throw CallSiteLinkage.rethrow(thrown);
        }
    }

    private static Object readZ(Field field, Object target) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(42);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(42,
                        CallSiteLinkage.bind(bootstrapHandle(), MethodHandles.lookup(),
                        "6b546a536b696a6a4d50567563507778776f696f37596b75306f73352f4432316433753659634b7472506d5a44356d5949664179373352316f6a537474716576794166496d436a684d764d7057345271334d7158713951526c70383739483733664853724c353662712f4f5a506f6a52432f773039336b686747714e694b79776b4479536d574c614d2f46346562673778624b6e2f6f6f38303549732b7a6130556e696d5a592b4b39717539465a624f6563396c72433469",
                        fieldGetType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.store(42, null, error);
            }
        }
        try {
            return SafeReflection.fetch(field, target);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.rethrow(thrown);
        }
    }

    private static byte unboxYaw(Object value) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(43);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(43,
                        CallSiteLinkage.bind(bootstrapHandle(), MethodHandles.lookup(),
                        "6c6a794b6e3250354d5056364e4935356d4a7635337251337a4d6f586f54506961582b615959434c714b7539465a624f6563396c737a52592b45476b6c503272706d6e4e7a33697359513d3d",
                        byteUnboxType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.store(43, null, error);
            }
        }
        try {
            return ((Byte) value).byteValue();
        } catch (Throwable thrown) {
            throw CallSiteLinkage.rethrow(thrown);
        }
    }

    private static MethodType byteUnboxType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(byte.class, parameters);
    }

    private static Object readYaw(Field field, Object target) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(44);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(44,
                        CallSiteLinkage.bind(bootstrapHandle(), MethodHandles.lookup(),
                        "6b546a536b696a6a4d50567563507778776f696f37596b75306f73352f4432316433753659634b7472506d5a44356d5949664179373352316f6a537474716576794166496d436a684d764d7057345271334d7158713951526c70383739483733664853724c353662712f4f5a506f6a52432f773039336b686747714e694b79776b4479536d574c614d2f46346562673778624b6e2f6f6f38303549732b7a6130556e696d5a592b4b39717539465a624f6563396c72433469",
                        fieldGetType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.store(44, null, error);
            }
        }
        try {
            return SafeReflection.fetch(field, target);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.rethrow(thrown);
        }
    }

    private static byte unboxPitch(Object value) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(45);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(45,
                        CallSiteLinkage.bind(bootstrapHandle(), MethodHandles.lookup(),
                        "6c6a794b6e3250354d5056364e4935356d4a7635337251337a4d6f586f54506961582b615959434c714b7539465a624f6563396c737a52592b45476b6c503272706d6e4e7a33697359513d3d",
                        byteUnboxType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.store(45, null, error);
            }
        }
        try {
            return ((Byte) value).byteValue();
        } catch (Throwable thrown) {
            throw CallSiteLinkage.rethrow(thrown);
        }
    }

    private static Object readPitch(Field field, Object target) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(46);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(46,
                        CallSiteLinkage.bind(bootstrapHandle(), MethodHandles.lookup(),
                        "6b546a536b696a6a4d50567563507778776f696f37596b75306f73352f4432316433753659634b7472506d5a44356d5949664179373352316f6a537474716576794166496d436a684d764d7057345271334d7158713951526c70383739483733664853724c353662712f4f5a506f6a52432f773039336b686747714e694b79776b4479536d574c614d2f46346562673778624b6e2f6f6f38303549732b7a6130556e696d5a592b4b39717539465a624f6563396c72433469",
                        fieldGetType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.store(46, null, error);
            }
        }
        try {
            return SafeReflection.fetch(field, target);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.rethrow(thrown);
        }
    }

    private static void acceptPacket(Object target, PacketPlayOutNamedEntitySpawn packet) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(47);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(47,
                        CallSiteLinkage.bind(bootstrapHandle(), MethodHandles.lookup(),
                        "6b546a536b696a6a4d50567563507778776f696f37596b75307030692b434836615453364d6250476b733350633479664c763430373234306e31434e6e616236694132516e7a54614a4f39546536466c694c756a3635557068613039394362314b56754561747a4b6c36756450702b625065466c326c56772f445332797558546b6a694930534438502f352b614b316d6d4e472b2b6f34726d597869343244454a5557654d384f75725079584f4969754966516f31476875676d47426d366e616b696d56696a544749667071645063707573714d31355a74794b5235704743754a436f3d",
                        acceptType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.store(47, null, error);
            }
        }
        try {
            ((SPacketPlayOutNamedEntitySpawn) target).accept(packet);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.rethrow(thrown);
        }
    }

    private static MethodType acceptType() {
        Class<?>[] parameters = {Object.class, PacketPlayOutNamedEntitySpawn.class};
        return MethodType.methodType(void.class, parameters);
    }

    private static String decryptString47(String encrypted, String password, byte[] iv) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(48);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(48,
                        CallSiteLinkage.bind(bootstrapHandle(), MethodHandles.lookup(),
                        "6b546a536b696a6a4d50567563507778776f696f37596b75307030692b434836615453364d6250476b733350633479664c763430373234306e31434e6e616236694132516e7a54614a4f39546536466c694c756a3635557068613039394362314b56754561747a4b6c3675534e63692f4266396872306375354579476e37762b307a47646b4371364175397663364a6e31374b6e2f6f6f38303549732b7a6130546d362b61594b5a3973532b644c43554c4f4d77744846376f6d664472626e746c544f6278586e55476645744c70593032383331",
                        decryptType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.store(48, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(encrypted, password, iv);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.rethrow(thrown);
        }
    }

    private static MethodType decryptType() {
        Class<?>[] parameters = {String.class, String.class, byte[].class};
        return MethodType.methodType(String.class, parameters);
    }

    private static String decryptString48(String encrypted, String password, byte[] iv) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(49);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(49,
                        CallSiteLinkage.bind(bootstrapHandle(), MethodHandles.lookup(),
                        "6b546a536b696a6a4d50567563507778776f696f37596b75307030692b434836615453364d6250476b733350633479664c763430373234306e31434e6e616236694132516e7a54614a4f39546536466c694c756a3635557068613039394362314b56754561747a4b6c3675534e63692f4266396872306375354579476e37762b307a47646b4371364175397663364a6e31374b6e2f6f6f38303549732b7a6130546d362b61594b5a3973532b644c43554c4f4d77744846376f6d664472626e746c544f6278586e55476645744c70593032383331",
                        decryptType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.store(49, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(encrypted, password, iv);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.rethrow(thrown);
        }
    }

    private static String decryptString49(String encrypted, String password, byte[] iv) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(50);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(50,
                        CallSiteLinkage.bind(bootstrapHandle(), MethodHandles.lookup(),
                        "6b546a536b696a6a4d50567563507778776f696f37596b75307030692b434836615453364d6250476b733350633479664c763430373234306e31434e6e616236694132516e7a54614a4f39546536466c694c756a3635557068613039394362314b56754561747a4b6c3675534e63692f4266396872306375354579476e37762b307a47646b4371364175397663364a6e31374b6e2f6f6f38303549732b7a6130546d362b61594b5a3973532b644c43554c4f4d77744846376f6d664472626e746c544f6278586e55476645744c70593032383331",
                        decryptType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.store(50, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(encrypted, password, iv);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.rethrow(thrown);
        }
    }

    private static String decryptString50(String encrypted, String password, byte[] iv) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(51);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(51,
                        CallSiteLinkage.bind(bootstrapHandle(), MethodHandles.lookup(),
                        "6b546a536b696a6a4d50567563507778776f696f37596b75307030692b434836615453364d6250476b733350633479664c763430373234306e31434e6e616236694132516e7a54614a4f39546536466c694c756a3635557068613039394362314b56754561747a4b6c3675534e63692f4266396872306375354579476e37762b307a47646b4371364175397663364a6e31374b6e2f6f6f38303549732b7a6130546d362b61594b5a3973532b644c43554c4f4d77744846376f6d664472626e746c544f6278586e55476645744c70593032383331",
                        decryptType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.store(51, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(encrypted, password, iv);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.rethrow(thrown);
        }
    }

    private static String decryptString51(String encrypted, String password, byte[] iv) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(52);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(52,
                        CallSiteLinkage.bind(bootstrapHandle(), MethodHandles.lookup(),
                        "6b546a536b696a6a4d50567563507778776f696f37596b75307030692b434836615453364d6250476b733350633479664c763430373234306e31434e6e616236694132516e7a54614a4f39546536466c694c756a3635557068613039394362314b56754561747a4b6c3675534e63692f4266396872306375354579476e37762b307a47646b4371364175397663364a6e31374b6e2f6f6f38303549732b7a6130546d362b61594b5a3973532b644c43554c4f4d77744846376f6d664472626e746c544f6278586e55476645744c70593032383331",
                        decryptType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.store(52, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(encrypted, password, iv);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.rethrow(thrown);
        }
    }

    private static String decryptString52(String encrypted, String password, byte[] iv) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(53);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(53,
                        CallSiteLinkage.bind(bootstrapHandle(), MethodHandles.lookup(),
                        "6b546a536b696a6a4d50567563507778776f696f37596b75307030692b434836615453364d6250476b733350633479664c763430373234306e31434e6e616236694132516e7a54614a4f39546536466c694c756a3635557068613039394362314b56754561747a4b6c3675534e63692f4266396872306375354579476e37762b307a47646b4371364175397663364a6e31374b6e2f6f6f38303549732b7a6130546d362b61594b5a3973532b644c43554c4f4d77744846376f6d664472626e746c544f6278586e55476645744c70593032383331",
                        decryptType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.store(53, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(encrypted, password, iv);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.rethrow(thrown);
        }
    }

    private static String decryptString53(String encrypted, String password, byte[] iv) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(54);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(54,
                        CallSiteLinkage.bind(bootstrapHandle(), MethodHandles.lookup(),
                        "6b546a536b696a6a4d50567563507778776f696f37596b75307030692b434836615453364d6250476b733350633479664c763430373234306e31434e6e616236694132516e7a54614a4f39546536466c694c756a3635557068613039394362314b56754561747a4b6c3675534e63692f4266396872306375354579476e37762b307a47646b4371364175397663364a6e31374b6e2f6f6f38303549732b7a6130546d362b61594b5a3973532b644c43554c4f4d77744846376f6d664472626e746c544f6278586e55476645744c70593032383331",
                        decryptType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.store(54, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(encrypted, password, iv);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.rethrow(thrown);
        }
    }

    private static String decryptString54(String encrypted, String password, byte[] iv) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(55);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(55,
                        CallSiteLinkage.bind(bootstrapHandle(), MethodHandles.lookup(),
                        "6b546a536b696a6a4d50567563507778776f696f37596b75307030692b434836615453364d6250476b733350633479664c763430373234306e31434e6e616236694132516e7a54614a4f39546536466c694c756a3635557068613039394362314b56754561747a4b6c3675534e63692f4266396872306375354579476e37762b307a47646b4371364175397663364a6e31374b6e2f6f6f38303549732b7a6130546d362b61594b5a3973532b644c43554c4f4d77744846376f6d664472626e746c544f6278586e55476645744c70593032383331",
                        decryptType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.store(55, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(encrypted, password, iv);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.rethrow(thrown);
        }
    }

    private static String decryptString55(String encrypted, String password, byte[] iv) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(56);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(56,
                        CallSiteLinkage.bind(bootstrapHandle(), MethodHandles.lookup(),
                        "6b546a536b696a6a4d50567563507778776f696f37596b75307030692b434836615453364d6250476b733350633479664c763430373234306e31434e6e616236694132516e7a54614a4f39546536466c694c756a3635557068613039394362314b56754561747a4b6c3675534e63692f4266396872306375354579476e37762b307a47646b4371364175397663364a6e31374b6e2f6f6f38303549732b7a6130546d362b61594b5a3973532b644c43554c4f4d77744846376f6d664472626e746c544f6278586e55476645744c70593032383331",
                        decryptType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.store(56, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(encrypted, password, iv);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.rethrow(thrown);
        }
    }

    private static String decryptString56(String encrypted, String password, byte[] iv) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(57);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(57,
                        CallSiteLinkage.bind(bootstrapHandle(), MethodHandles.lookup(),
                        "6b546a536b696a6a4d50567563507778776f696f37596b75307030692b434836615453364d6250476b733350633479664c763430373234306e31434e6e616236694132516e7a54614a4f39546536466c694c756a3635557068613039394362314b56754561747a4b6c3675534e63692f4266396872306375354579476e37762b307a47646b4371364175397663364a6e31374b6e2f6f6f38303549732b7a6130546d362b61594b5a3973532b644c43554c4f4d77744846376f6d664472626e746c544f6278586e55476645744c70593032383331",
                        decryptType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.store(57, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(encrypted, password, iv);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.rethrow(thrown);
        }
    }

    private static String decryptString57(String encrypted, String password, byte[] iv) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(58);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(58,
                        CallSiteLinkage.bind(bootstrapHandle(), MethodHandles.lookup(),
                        "6b546a536b696a6a4d50567563507778776f696f37596b75307030692b434836615453364d6250476b733350633479664c763430373234306e31434e6e616236694132516e7a54614a4f39546536466c694c756a3635557068613039394362314b56754561747a4b6c3675534e63692f4266396872306375354579476e37762b307a47646b4371364175397663364a6e31374b6e2f6f6f38303549732b7a6130546d362b61594b5a3973532b644c43554c4f4d77744846376f6d664472626e746c544f6278586e55476645744c70593032383331",
                        decryptType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.store(58, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(encrypted, password, iv);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.rethrow(thrown);
        }
    }

    private static String decryptString58(String encrypted, String password, byte[] iv) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(59);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(59,
                        CallSiteLinkage.bind(bootstrapHandle(), MethodHandles.lookup(),
                        "6b546a536b696a6a4d50567563507778776f696f37596b75307030692b434836615453364d6250476b733350633479664c763430373234306e31434e6e616236694132516e7a54614a4f39546536466c694c756a3635557068613039394362314b56754561747a4b6c3675534e63692f4266396872306375354579476e37762b307a47646b4371364175397663364a6e31374b6e2f6f6f38303549732b7a6130546d362b61594b5a3973532b644c43554c4f4d77744846376f6d664472626e746c544f6278586e55476645744c70593032383331",
                        decryptType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.store(59, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(encrypted, password, iv);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.rethrow(thrown);
        }
    }

    // Lazily linked call sites; a failed link is cached and rethrown on every use.
    private static final class CallSiteLinkage {
        static final AtomicReferenceArray<CallSiteLinkage> cells = new AtomicReferenceArray<>(60);
        final Object value;
        final LinkageError error;

        CallSiteLinkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static CallSiteLinkage store(int cell, Object value, LinkageError error) {
            cells.compareAndSet(cell, null, new CallSiteLinkage(value, error));
            return cells.get(cell);
        }

        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        static Object bind(MethodHandle bootstrap, Object... arguments) {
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

        static Object bindConstant(MethodHandle bootstrap, Object... arguments) {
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

        static LinkageError toError(ReflectiveOperationException thrown) {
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

        static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
