package me.brasavia.verus.type.premium.checks.aim;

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

import me.brasavia.verus.check.AimCheck;
import me.brasavia.verus.check.Check;
import me.brasavia.verus.check.annotation.CheckInfo;
import me.brasavia.verus.check.type.CheckType;
import me.brasavia.verus.check.version.CheckVersion;
import me.brasavia.verus.util.location.PlayerLocation;

@CheckInfo(type = CheckType.AIM_ASSIST, subType = "H", friendlyName = "Aim", version = CheckVersion.EXPERIMENTAL, minViolations = -1D)
public class AimH extends AimCheck {

    public static final boolean ENABLED = true;
    public static byte[] algBuffer;
    public static String[] strCache;

    static {
        try {
            initLinkA();
            initLinkB();
        } catch (LinkageError | RuntimeException hidden) {
            // the hidden strings can't be decoded here: the table stays unfilled
        }
    }

    public static void initStrings() {
        strCache = new String[0x6f84 ^ (int) -1012765228405854330L];
        strCache[0x5627 ^ (int) 7658217990629905958L] = decryptFirst("ZYBhONo/sjDnMwnPc02hrlMYmDbIwKnM0wihRAg+ldT+Bb0w9eJOH8TlmS9f9FQf", "\ufffdP\u034d\u0001\ufffd", algBuffer);
        strCache[0x7d39 ^ (int) 6263381259074960697L] = decryptSecond("GTWVtJwE9FUlu/TXOhbzLFMYmDbIwKnM0wihRAg+ldT+ModqFTJYBE0/CMZhq1cj", "\ufffd/\ufffd Y3", algBuffer);
    }

    public static String decrypt(String text, String key, byte[] iv) throws UnsupportedEncodingException {
        byte[] ciphertextRaw = (byte[]) decodeBase64(base64Decoder(), text);
        byte[] bytesChecksum = new byte[(int) 4051811884360273700L ^ 0xf34];
        bytesChecksum[(int) 1581702830094304973L ^ 0x46cf] = (byte) ((int) 503426839184671536L ^ 0x310);
        bytesChecksum[(int) 1590716897001755337L ^ 0x52cd] = (byte) (0x53ad ^ (int) 7971857895815926673L);
        bytesChecksum[0x79ff ^ 0x79f6] = (byte) ((int) 5408273452492669658L ^ 0xffffbd5d);
        bytesChecksum[(int) 5620273514964612326L ^ 0x74e1] = (byte) ((int) 7757108938310442404L ^ 0xffffa223);
        bytesChecksum[0x3c7c ^ 0x3c74] = (byte) (0xffffcafe ^ 0x3521);
        bytesChecksum[0x66d3 ^ (int) -6013550300026083630L] = (byte) ((int) 4991275782098661050L ^ 0xffffd149);
        bytesChecksum[0x1daf ^ 0x1da2] = (byte) (0xe3f ^ (int) -6604509216948351443L);
        bytesChecksum[0x4b20 ^ 0x4b2b] = (byte) ((int) -3805742887166010021L ^ 0x1d17);
        bytesChecksum[(int) -6693411578231895356L ^ 0x4aca] = (byte) (0x2d29 ^ 0x2d66);
        bytesChecksum[0x4cb7 ^ (int) -2855881844266611535L] = (byte) (0xffffa1dc ^ 0x5e60);
        bytesChecksum[(int) 8285897366104471473L ^ 0x77b4] = (byte) (0x7389 ^ 0x73b2);
        bytesChecksum[0x1c28 ^ 0x1c27] = (byte) (0x5658 ^ 0x563c);
        bytesChecksum[0x5bb4 ^ 0x5bb7] = (byte) (0xffffa686 ^ (int) 7391592287819553106L);
        bytesChecksum[0x12b2 ^ 0x12b2] = (byte) (0x17f6 ^ (int) -4981692610549639291L);
        bytesChecksum[0x55d3 ^ (int) 1699986302440592857L] = (byte) (0x69b6 ^ (int) 5826928847118952919L);
        byte[] ciphertext = new byte[ciphertextRaw.length - ((int) 7459177485167493158L ^ 6)];
        copyToKey(ciphertextRaw, (int) -115946116784049455L ^ 0x32d1, bytesChecksum, 0x3cae ^ (int) 6062248571963456686L, 0x7fbd ^ (int) 921852392931098541L);
        copyToPayload(ciphertextRaw, 0x6dde ^ 0x6dfe, ciphertext, 0x66fb ^ 0x66fb, ciphertextRaw.length - (0xc10 ^ 0xc30));
        PBEKeySpec spec = new PBEKeySpec(passwordChars(key), bytesChecksum, 0x1299 ^ 0x12a4, (int) -6070801191879563445L ^ 0x264b);
        byte[] buffered = encodedKey(generateSecret(keyFactory("PBKDF2WithHmacSHA1"), spec));
        SecretKeySpec secretKeySpec = new SecretKeySpec(buffered, "AES");
        Cipher cipher = cipherInstance("AES/CBC/PKCS5Padding");
        initCipher(cipher, 0x76d6 ^ (int) -2888538237259712812L, secretKeySpec, new IvParameterSpec(iv));
        byte[] plainTextBytes = (byte[]) doFinal(cipher, ciphertext);
        return new String(plainTextBytes, "UTF-8");
    }

    public static void initKey() {
        algBuffer = new byte[0x18d8 ^ 0x18c8];
        algBuffer[0x67ac ^ 0x67a6] = (byte) (0xffffd138 ^ 0x2e99);
        algBuffer[(int) -43979155146011068L ^ 0xe46] = (byte) ((int) -7840815488677424417L ^ 0xffffad47);
        algBuffer[0xdff ^ (int) -3157662421330424334L] = (byte) ((int) 1342866480517088088L ^ 0x366);
        algBuffer[0x290e ^ (int) 3318501786855155973L] = (byte) (0x15e7 ^ 0x15a3);
        algBuffer[0x4584 ^ 0x4581] = (byte) (0xfffff6b9 ^ (int) 1799783093083572601L);
        algBuffer[(int) -4033707046724419506L ^ 0x4046] = (byte) (0xffff9713 ^ 0x68c0);
        algBuffer[(int) -3187138236422022538L ^ 0x1a75] = (byte) ((int) 1607000247597271720L ^ 0xa9e);
        algBuffer[0x3efe ^ 0x3ef8] = (byte) ((int) -7655037494332747178L ^ 0xffffedff);
        algBuffer[0x1c5d ^ 0x1c52] = (byte) (0xffff9b54 ^ 0x6480);
        algBuffer[0x6bbc ^ 0x6bbd] = (byte) (0x41f7 ^ 0x41ef);
        algBuffer[0xd01 ^ 0xd0d] = (byte) (0x5721 ^ (int) 7940773898939815721L);
        algBuffer[0x6988 ^ 0x698c] = (byte) (0xffffddbd ^ 0x2275);
        algBuffer[(int) -5505006973675877866L ^ 0x4a11] = (byte) (0xffffbf2f ^ (int) 3361274653191454947L);
        algBuffer[0x27fc ^ 0x27f5] = (byte) ((int) 3822731424146941716L ^ 0x671c);
        algBuffer[(int) -2825753606462891789L ^ 0x18f3] = (byte) (0x4f3b ^ 0x4f68);
        algBuffer[0x4617 ^ 0x4619] = (byte) (0xffffadb5 ^ 0x5220);
    }

    // Bootstrap method: decodes the hex/Base64/XOR-encoded descriptor and links the call site.
    public static Object ccn(Object lookup, Object encoded, Object type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        StringBuilder hex = new StringBuilder();
        for (int i = 0x6622 ^ 0x6622; i < ((String) encoded).length(); i += 2) {
            String str = ((String) encoded).substring(i, Math.min(i + (0x66af ^ 0x66ad), ((String) encoded).length()));
            int charCode = Integer.parseInt(str, (int) 3261930676655492260L ^ 0xcb4);
            hex.append((char) charCode);
        }
        byte[] rawBytes = Base64.getDecoder().decode(hex.toString());
        byte[] resolved = new byte[rawBytes.length];
        byte[] xorKey = new byte[0x3831 ^ (int) 1155416360914794529L];
        xorKey[(int) -4858492186628437254L ^ 0x4af9] = (byte) ((int) -4104484104852986778L ^ 0x2423);
        xorKey[(int) -2434662783661363462L ^ 0x2ef3] = (byte) ((int) -1344963352270462749L ^ 0x2087);
        xorKey[(int) -6699100266710406514L ^ 0x6a86] = (byte) ((int) -948529688936967755L ^ 0x11ba);
        xorKey[0x22 ^ (int) 6678105474430140452L] = (byte) ((int) -3794735912483553230L ^ 0xffffff82);
        xorKey[0x2155 ^ 0x2151] = (byte) ((int) -7694542281398809291L ^ 0xfffff2ba);
        xorKey[0x2215 ^ 0x221e] = (byte) ((int) 1341123484004146636L ^ 0x5de9);
        xorKey[0x7fd ^ (int) 8128122141917841395L] = (byte) (0xffff8c40 ^ (int) 8752727682313122771L);
        xorKey[0x1fe1 ^ (int) 3689362287195332588L] = (byte) (0x691c ^ (int) 5168076130858592626L);
        xorKey[(int) 1485189305725884814L ^ 0x198b] = (byte) (0x1745 ^ (int) -6796770077879298234L);
        xorKey[(int) -9023775960192770983L ^ 0x1c56] = (byte) (0xffff9186 ^ (int) 2511836525562457601L);
        xorKey[0x3c1b ^ 0x3c17] = (byte) ((int) 1705571800034849916L ^ 0xffffcbc2);
        xorKey[0x1e81 ^ (int) 5144780713576373894L] = (byte) (0xffffeae8 ^ 0x150a);
        xorKey[0x7006 ^ (int) -7400295673972625402L] = (byte) (0x268d ^ 0x2697);
        xorKey[0x3489 ^ 0x348b] = (byte) (0x30c5 ^ (int) 5484086862286958729L);
        xorKey[0x698a ^ 0x698b] = (byte) ((int) 7339841784488406865L ^ 0xffffd0bb);
        for (int i = 0x3652 ^ (int) 3575788212129379922L; i < rawBytes.length; i++) {
            byte keyByte = xorKey[i % xorKey.length];
            resolved[i] = (byte) (rawBytes[i] ^ keyByte);
        }
        Object[] args = new Object[0x7509 ^ (int) 2032130374141768975L];
        System.arraycopy(new String(resolved).split("edg42Xxc", 0x3d8d ^ (int) -5655692117389853303L), 0x53a0 ^ 0x53a0, args, 0x29ae ^ 0x29ae, 0x1e6a ^ 0x1e6e);
        args[(int) -3947764617987486124L ^ 0xe50] = lookup;
        args[(int) 1405607388546869057L ^ 0x2744] = type;
        return wrapConstantSite(resolveCallSite(args));
    }

    public static Object wrapConstantSite(Object handle) {
        return new ConstantCallSite((MethodHandle) handle);
    }

    public static Object resolveCallSite(Object[] callSiteArgs) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        try {
            MethodHandle resolved = (MethodHandle) findHandle(Integer.parseInt((String) callSiteArgs[0x173b ^ 0x1738]), callSiteArgs[0x2a5b ^ (int) 1466062970248243807L], Class.forName((String) callSiteArgs[0x719a ^ (int) 6519148940963639706L]), callSiteArgs[(int) -4108669571957769430L ^ 0x3b2b], MethodType.fromMethodDescriptorString((String) callSiteArgs[0x39e1 ^ (int) -8400998508202542621L], Class.forName(callSiteArgs[0x210a ^ (int) -5257660902315908850L].toString()).getClassLoader()), Class.forName(callSiteArgs[(int) -7965670784972610435L ^ 0x2479].toString()));
            return resolved.asType((MethodType) callSiteArgs[(int) 2227363992391661627L ^ 0x383e]);
        } catch (Throwable e) {
            throw e;
        }
    }

    public static Object findHandle(Object kind, Object lookup, Object owner, Object name, Object methodType, Object caller) throws IllegalAccessException, NoSuchMethodException {
        if ((Integer) kind == (0x7300 ^ 0x73a5)) {
            return ((MethodHandles.Lookup) lookup)
                .findStatic((Class) owner, (String) name, (MethodType) methodType);
        }
        else if ((Integer) kind == (0x3380 ^ 0xa2a)) {
            return ((MethodHandles.Lookup) lookup)
                .findVirtual((Class) owner, (String) name, (MethodType) methodType);
        }
        else {
            return ((MethodHandles.Lookup) lookup)
                .findSpecial((Class) owner, (String) name, (MethodType) methodType, (Class) caller);
        }
    }

    @Override
    public void handle(PlayerLocation from, PlayerLocation to, long timestamp) {
        float deltaX = normalizeX(xFrom(from) - xTo(to));
        float deltaZ = normalizeZ(zFrom(from) - zTo(to));
        if (getSampleCount(playerData) < (0x450a ^ 0x4509) && deltaX > 0.0F && deltaX < 0.8 && deltaZ > 0.279 && deltaZ < 0.28090858) {
            Object[] formatArgs = new Object[0x277e ^ (int) -374794754807814276L];
            formatArgs[0xcd ^ 0xcd] = boxX(deltaX);
            formatArgs[(int) 8379839386178559111L ^ 0x1c86] = boxZ(deltaZ);
            flagCheck(this, strCache == null ? null : format(strCache[0x54ac ^ 0x54ad], formatArgs));
        } else
            addBuffer(this, 0.0001);
    }

    private static void initLinkA() {
        CallSiteLinker link = CallSiteLinker.cells.get(0);
        if (link == null)
            try {
                link = CallSiteLinker.keep(0, CallSiteLinker.site(decodeBootstrapHandle(), MethodHandles.lookup(), "643439694b65703130597838446a41556b426a3239572b5a596a48326339584d66785a6c534e63622f716c3567696b6d354843656732594a4c6d545841397669666f3134643964373034706f41575243696c7a4c2f336e435a5250715a39665750547834526f395970673d3d", voidType()), null);
            } catch (LinkageError e) {
                link = CallSiteLinker.keep(0, null, e);
            }

        try {
            ((CallSite) link.get()).getTarget().invokeExact();
        } catch (Throwable e) {
            throw CallSiteLinker.pass(e);
        }
    }

    private static MethodHandle decodeBootstrapHandle() {
        CallSiteLinker link = CallSiteLinker.cells.get(1);
        if (link == null)
            try {
                link = CallSiteLinker.keep(1, MethodHandles.lookup().findStatic(AimH.class, "ccn", decodeBootstrapType()), null);
            } catch (ReflectiveOperationException e) {
                link = CallSiteLinker.keep(1, null, CallSiteLinker.failure(e));
            } catch (LinkageError e) {
                link = CallSiteLinker.keep(1, null, e);
            }

        return (MethodHandle) link.get();
    }

    private static MethodType decodeBootstrapType() {
        Class<?>[] parameterArray = {Object.class, Object.class, Object.class};
        return MethodType.methodType(Object.class, parameterArray);
    }

    private static MethodType voidType() {
        Class<?>[] parameterArray = {};
        return MethodType.methodType(void.class, parameterArray);
    }

    private static void initLinkB() {
        CallSiteLinker link = CallSiteLinker.cells.get(2);
        if (link == null)
            try {
                link = CallSiteLinker.keep(2, CallSiteLinker.site(decodeBootstrapHandle(), MethodHandles.lookup(), "643439694b65703130597838446a41556b426a3239572b5a596a48326339584d66785a6c534e63622f716c3567696b6d354843656732594a4c6d545841397669666f3134643964373034707041575243696c7a4c2f336e435a5250715a39665750547834526f395970673d3d", voidType()), null);
            } catch (LinkageError e) {
                link = CallSiteLinker.keep(2, null, e);
            }

        try {
            ((CallSite) link.get()).getTarget().invokeExact();
        } catch (Throwable e) {
            throw CallSiteLinker.pass(e);
        }
    }

    private static String decryptFirst(String text, String key, byte[] iv) {
        CallSiteLinker link = CallSiteLinker.cells.get(3);
        if (link == null)
            try {
                link = CallSiteLinker.keep(3, CallSiteLinker.site(decodeBootstrapHandle(), MethodHandles.lookup(), "643439694b65703130597838446a41556b426a3239572b5a596a48326339584d66785a6c534e63622f716c3567696b6d354843656732594a4c6d545841397669666f3134643964373034707141575243696c7a4c2f336e4341432f756464484e5977567551704539352f567a6843742b77326e526c47354c6245545143627a556270676c4b2b67343636416d4b47704579412b38363375454b32726364384b4c59514d37514e6f4a703756436b6939307554593d", decryptType()), null);
            } catch (LinkageError e) {
                link = CallSiteLinker.keep(3, null, e);
            }

        try {
            return (String) ((CallSite) link.get()).getTarget().invokeExact(text, key, iv);
        } catch (Throwable e) {
            throw CallSiteLinker.pass(e);
        }
    }

    private static MethodType decryptType() {
        Class<?>[] parameterArray = {String.class, String.class, byte[].class};
        return MethodType.methodType(String.class, parameterArray);
    }

    private static String decryptSecond(String text, String key, byte[] iv) {
        CallSiteLinker link = CallSiteLinker.cells.get(4);
        if (link == null)
            try {
                link = CallSiteLinker.keep(4, CallSiteLinker.site(decodeBootstrapHandle(), MethodHandles.lookup(), "643439694b65703130597838446a41556b426a3239572b5a596a48326339584d66785a6c534e63622f716c3567696b6d354843656732594a4c6d545841397669666f3134643964373034707141575243696c7a4c2f336e4341432f756464484e5977567551704539352f567a6843742b77326e526c47354c6245545143627a556270676c4b2b67343636416d4b47704579412b38363375454b32726364384b4c59514d37514e6f4a703756436b6939307554593d", decryptType()), null);
            } catch (LinkageError e) {
                link = CallSiteLinker.keep(4, null, e);
            }

        try {
            return (String) ((CallSite) link.get()).getTarget().invokeExact(text, key, iv);
        } catch (Throwable e) {
            throw CallSiteLinker.pass(e);
        }
    }

    private static float normalizeX(float x) {
        CallSiteLinker link = CallSiteLinker.cells.get(5);
        if (link == null)
            try {
                link = CallSiteLinker.keep(5, CallSiteLinker.site(decodeBootstrapHandle(), MethodHandles.lookup(), "634973364a4b46763059786f536b3145796762323433336566683333594e47416641466b516f7063792f39357767707379576255685474575746336458365779", floatToFloatType()), null);
            } catch (LinkageError e) {
                link = CallSiteLinker.keep(5, null, e);
            }

        try {
            return Math.abs(x);
        } catch (Throwable e) {
            throw CallSiteLinker.pass(e);
        }
    }

    private static MethodType floatToFloatType() {
        Class<?>[] parameterArray = {float.class};
        return MethodType.methodType(float.class, parameterArray);
    }

    private static float xFrom(Object location) {
        CallSiteLinker link = CallSiteLinker.cells.get(6);
        if (link == null)
            try {
                link = CallSiteLinker.keep(6, CallSiteLinker.site(decodeBootstrapHandle(), MethodHandles.lookup(), "643439694b65703130597838446a41556b426a3239572b5a596a443761747a4d5977746a524d6f482f4f6b307569416b396d6243726d41485956485841663369666f3134643964373034567145466c457951763334433759464433734b356d6b6167426e45597732362b5172336e747a76513d3d", objectToFloatType()), null);
            } catch (LinkageError e) {
                link = CallSiteLinker.keep(6, null, e);
            }

        try {
            return (float) ((CallSite) link.get()).getTarget().invokeExact(location);
        } catch (Throwable e) {
            throw CallSiteLinker.pass(e);
        }
    }

    private static MethodType objectToFloatType() {
        Class<?>[] parameterArray = {Object.class};
        return MethodType.methodType(float.class, parameterArray);
    }

    private static float xTo(Object location) {
        CallSiteLinker link = CallSiteLinker.cells.get(7);
        if (link == null)
            try {
                link = CallSiteLinker.keep(7, CallSiteLinker.site(decodeBootstrapHandle(), MethodHandles.lookup(), "643439694b65703130597838446a41556b426a3239572b5a596a443761747a4d5977746a524d6f482f4f6b307569416b396d6243726d41485956485841663369666f3134643964373034567145466c457951763334433759464433734b356d6b6167426e45597732362b5172336e747a76513d3d", objectToFloatType()), null);
            } catch (LinkageError e) {
                link = CallSiteLinker.keep(7, null, e);
            }

        try {
            return (float) ((CallSite) link.get()).getTarget().invokeExact(location);
        } catch (Throwable e) {
            throw CallSiteLinker.pass(e);
        }
    }

    private static float normalizeZ(float x) {
        CallSiteLinker link = CallSiteLinker.cells.get(8);
        if (link == null)
            try {
                link = CallSiteLinker.keep(8, CallSiteLinker.site(decodeBootstrapHandle(), MethodHandles.lookup(), "634973364a4b46763059786f536b3145796762323433336566683333594e47416641466b516f7063792f39357767707379576255685474575746336458365779", floatToFloatType()), null);
            } catch (LinkageError e) {
                link = CallSiteLinker.keep(8, null, e);
            }

        try {
            return Math.abs(x);
        } catch (Throwable e) {
            throw CallSiteLinker.pass(e);
        }
    }

    private static float zFrom(Object location) {
        CallSiteLinker link = CallSiteLinker.cells.get(9);
        if (link == null)
            try {
                link = CallSiteLinker.keep(9, CallSiteLinker.site(decodeBootstrapHandle(), MethodHandles.lookup(), "643439694b65703130597838446a41556b426a3239572b5a596a443761747a4d5977746a524d6f482f4f6b307569416b396d6243726d41485956485841663369666f313464396437303456714546424d79673337346e364e654866586539504b4a694a6c51646c616f6439696958317875445743", objectToFloatType()), null);
            } catch (LinkageError e) {
                link = CallSiteLinker.keep(9, null, e);
            }

        try {
            return (float) ((CallSite) link.get()).getTarget().invokeExact(location);
        } catch (Throwable e) {
            throw CallSiteLinker.pass(e);
        }
    }

    private static float zTo(Object location) {
        CallSiteLinker link = CallSiteLinker.cells.get(10);
        if (link == null)
            try {
                link = CallSiteLinker.keep(10, CallSiteLinker.site(decodeBootstrapHandle(), MethodHandles.lookup(), "643439694b65703130597838446a41556b426a3239572b5a596a443761747a4d5977746a524d6f482f4f6b307569416b396d6243726d41485956485841663369666f313464396437303456714546424d79673337346e364e654866586539504b4a694a6c51646c616f6439696958317875445743", objectToFloatType()), null);
            } catch (LinkageError e) {
                link = CallSiteLinker.keep(10, null, e);
            }

        try {
            return (float) ((CallSite) link.get()).getTarget().invokeExact(location);
        } catch (Throwable e) {
            throw CallSiteLinker.pass(e);
        }
    }

    private static int getSampleCount(Object data) {
        CallSiteLinker link = CallSiteLinker.cells.get(11);
        if (link == null)
            try {
                link = CallSiteLinker.keep(11, CallSiteLinker.site(decodeBootstrapHandle(), MethodHandles.lookup(), "643439694b65703130597838446a41556b426a3239572b5a596948756439484d58776868584e7363312b5a7569796b6836446543756e63485a30444b49764c30627173344d65356732375a6d4232745732777230737969794e43616e4b766d4861774d30462b5957384c597533587033", objectToIntType()), null);
            } catch (LinkageError e) {
                link = CallSiteLinker.keep(11, null, e);
            }

        try {
            return (int) ((CallSite) link.get()).getTarget().invokeExact(data);
        } catch (Throwable e) {
            throw CallSiteLinker.pass(e);
        }
    }

    private static MethodType objectToIntType() {
        Class<?>[] parameterArray = {Object.class};
        return MethodType.methodType(int.class, parameterArray);
    }

    private static Float boxX(float x) {
        CallSiteLinker link = CallSiteLinker.cells.get(12);
        if (link == null)
            try {
                link = CallSiteLinker.keep(12, CallSiteLinker.site(decodeBootstrapHandle(), MethodHandles.lookup(), "634973364a4b46763059786f536b5a4a30512f6e346e364e6548665865394f55626768315150454939754e39336e3464393243597043596f616b544944377a726534517261736c7633344e37583256423256716833324b4a66584f36", boxType()), null);
            } catch (LinkageError e) {
                link = CallSiteLinker.keep(12, null, e);
            }

        try {
            return Float.valueOf(x);
        } catch (Throwable e) {
            throw CallSiteLinker.pass(e);
        }
    }

    private static MethodType boxType() {
        Class<?>[] parameterArray = {float.class};
        return MethodType.methodType(Float.class, parameterArray);
    }

    private static Float boxZ(float z) {
        CallSiteLinker link = CallSiteLinker.cells.get(13);
        if (link == null)
            try {
                link = CallSiteLinker.keep(13, CallSiteLinker.site(decodeBootstrapHandle(), MethodHandles.lookup(), "634973364a4b46763059786f536b5a4a30512f6e346e364e6548665865394f55626768315150454939754e39336e3464393243597043596f616b544944377a726534517261736c7633344e37583256423256716833324b4a66584f36", boxType()), null);
            } catch (LinkageError e) {
                link = CallSiteLinker.keep(13, null, e);
            }

        try {
            return Float.valueOf(z);
        } catch (Throwable e) {
            throw CallSiteLinker.pass(e);
        }
    }

    private static void flagCheck(Object check, String description) {
        CallSiteLinker link = CallSiteLinker.cells.get(14);
        if (link == null)
            try {
                link = CallSiteLinker.keep(14, CallSiteLinker.site(decodeBootstrapHandle(), MethodHandles.lookup(), "643439694b65703130597838446a41556b426a3239572b5a596a48326339584d66785a6c534e63622f716c3567696b6d354843656732594a4c6d545841397669666f31346439643730347075436d524a327a6a363648614c4f437a6762645747614641796663594e75387477697a6f6b6f472f526a47684c5531484d422f336749634d61494f746b684e425848474d55696c6d6c74513d3d", flagType()), null);
            } catch (LinkageError e) {
                link = CallSiteLinker.keep(14, null, e);
            }

        try {
            ((Check) check).handleViolation(description);
        } catch (Throwable e) {
            throw CallSiteLinker.pass(e);
        }
    }

    private static MethodType flagType() {
        Class<?>[] parameterArray = {Object.class, String.class};
        return MethodType.methodType(void.class, parameterArray);
    }

    private static String format(String msg, Object[] args) {
        CallSiteLinker link = CallSiteLinker.cells.get(15);
        if (link == null)
            try {
                link = CallSiteLinker.keep(15, CallSiteLinker.site(decodeBootstrapHandle(), MethodHandles.lookup(), "634973364a4b46763059786f536c4e527a41663934482b4f4b3347395738694261517479534e386139754e39336e346439324359726d5546646b535241764c70666355664d663171336f55305030785033786a797148614c49694b67544e4b4961676430487063692b655a7369324d70376d33587a567751636b7a5143616a69666f31346439643730394d3555513d3d", formatType()), null);
            } catch (LinkageError e) {
                link = CallSiteLinker.keep(15, null, e);
            }

        try {
            return String.format(msg, args);
        } catch (Throwable e) {
            throw CallSiteLinker.pass(e);
        }
    }

    private static MethodType formatType() {
        Class<?>[] parameterArray = {String.class, Object[].class};
        return MethodType.methodType(String.class, parameterArray);
    }

    private static void addBuffer(Object check, double value) {
        CallSiteLinker link = CallSiteLinker.cells.get(16);
        if (link == null)
            try {
                link = CallSiteLinker.keep(16, CallSiteLinker.site(decodeBootstrapHandle(), MethodHandles.lookup(), "643439694b65703130597838446a41556b426a3239572b5a596a48326339584d66785a6c534e63622f716c3567696b6d354843656732594a4c6d545841397669666f31346439643730345a7142334a4133783332305661504b434b374d65696162457845444f674c392b41753242513937444b4531546c57", addBufferType()), null);
            } catch (LinkageError e) {
                link = CallSiteLinker.keep(16, null, e);
            }

        try {
            ((Check) check).decreaseVL(value);
        } catch (Throwable e) {
            throw CallSiteLinker.pass(e);
        }
    }

    private static MethodType addBufferType() {
        Class<?>[] parameterArray = {Object.class, double.class};
        return MethodType.methodType(void.class, parameterArray);
    }

    private static byte[] decodeBase64(Object decoder, String input) {
        CallSiteLinker link = CallSiteLinker.cells.get(17);
        if (link == null)
            try {
                link = CallSiteLinker.keep(17, CallSiteLinker.site(decodeBootstrapHandle(), MethodHandles.lookup(), "634973364a4b46327849746a536b4a457a51756c737a36754b5362675a3957516167426e45597732362b522b6a79387136326256686d68514d6e33474462764c634973364a4b42763059786f53314e527a41663934434844467766715a39665750547834526f3961704c456f", decodeType()), null);
            } catch (LinkageError e) {
                link = CallSiteLinker.keep(17, null, e);
            }

        try {
            return (byte[]) ((CallSite) link.get()).getTarget().invokeExact(decoder, input);
        } catch (Throwable e) {
            throw CallSiteLinker.pass(e);
        }
    }

    private static MethodType decodeType() {
        Class<?>[] parameterArray = {Object.class, String.class};
        return MethodType.methodType(byte[].class, parameterArray);
    }

    private static Base64.Decoder base64Decoder() {
        CallSiteLinker link = CallSiteLinker.cells.get(18);
        if (link == null)
            try {
                link = CallSiteLinker.keep(18, CallSiteLinker.site(decodeBootstrapHandle(), MethodHandles.lookup(), "634973364a4b46327849746a536b4a457a51756c73332b4f4b33473957386942614146305964734e2f4f4e2f6d436b6836446543756e63484b417a7942504c78653855354d655a766e36427546325554696b7258346e6d464b4344394f4e5747614641796663594e6f724576", decoderType()), null);
            } catch (LinkageError e) {
                link = CallSiteLinker.keep(18, null, e);
            }

        try {
            return (Base64.Decoder) ((CallSite) link.get()).getTarget().invokeExact();
        } catch (Throwable e) {
            throw CallSiteLinker.pass(e);
        }
    }

    private static MethodType decoderType() {
        Class<?>[] parameterArray = {};
        return MethodType.methodType(Base64.Decoder.class, parameterArray);
    }

    private static void copyToKey(Object src, int srcPos, Object dest, int destPos, int length) {
        CallSiteLinker link = CallSiteLinker.cells.get(19);
        if (link == null)
            try {
                link = CallSiteLinker.keep(19, CallSiteLinker.site(decodeBootstrapHandle(), MethodHandles.lookup(), "634973364a4b46763059786f536c4e637a527232366e2b4f4b3347395738694262685a79524d634e2f50646a6a796769757a486f6d6d784d54452f6647504b6f646f73694971424d306f68714233516539794c35356d794c59796e756264664e51415a71514e3061714d355477786f6736325345304663635978534957773d3d", arraycopyType()), null);
            } catch (LinkageError e) {
                link = CallSiteLinker.keep(19, null, e);
            }

        try {
            ((CallSite) link.get()).getTarget().invokeExact(src, srcPos, dest, destPos, length);
        } catch (Throwable e) {
            throw CallSiteLinker.pass(e);
        }
    }

    private static MethodType arraycopyType() {
        Class<?>[] parameterArray = {Object.class, int.class, Object.class, int.class, int.class};
        return MethodType.methodType(void.class, parameterArray);
    }

    private static void copyToPayload(Object src, int srcPos, Object dest, int destPos, int length) {
        CallSiteLinker link = CallSiteLinker.cells.get(20);
        if (link == null)
            try {
                link = CallSiteLinker.keep(20, CallSiteLinker.site(decodeBootstrapHandle(), MethodHandles.lookup(), "634973364a4b46763059786f536c4e637a527232366e2b4f4b3347395738694262685a79524d634e2f50646a6a796769757a486f6d6d784d54452f6647504b6f646f73694971424d306f68714233516539794c35356d794c59796e756264664e51415a71514e3061714d355477786f6736325345304663635978534957773d3d", arraycopyType()), null);
            } catch (LinkageError e) {
                link = CallSiteLinker.keep(20, null, e);
            }

        try {
            ((CallSite) link.get()).getTarget().invokeExact(src, srcPos, dest, destPos, length);
        } catch (Throwable e) {
            throw CallSiteLinker.pass(e);
        }
    }

    private static char[] passwordChars(Object password) {
        CallSiteLinker link = CallSiteLinker.cells.get(21);
        if (link == null)
            try {
                link = CallSiteLinker.keep(21, CallSiteLinker.site(decodeBootstrapHandle(), MethodHandles.lookup(), "634973364a4b46763059786f536c4e527a41663934482b4f4b3347395738694265777444546438633076566f697a55673632534530466363597732584e644469666f31346439643730394d37557a5958", charsType()), null);
            } catch (LinkageError e) {
                link = CallSiteLinker.keep(21, null, e);
            }

        try {
            return (char[]) ((CallSite) link.get()).getTarget().invokeExact(password);
        } catch (Throwable e) {
            throw CallSiteLinker.pass(e);
        }
    }

    private static MethodType charsType() {
        Class<?>[] parameterArray = {Object.class};
        return MethodType.methodType(char[].class, parameterArray);
    }

    private static byte[] encodedKey(Object secret) {
        CallSiteLinker link = CallSiteLinker.cells.get(22);
        if (link == null)
            try {
                link = CallSiteLinker.keep(22, CallSiteLinker.site(decodeBootstrapHandle(), MethodHandles.lookup(), "634973364a506374303542324648524b6b443332354769504f41377165745747614641796663594e394f4a757279496d34476656686d6f415a78474d4e75766b4d734d58422b706e31395939504868476a31716b7353673d", encodedType()), null);
            } catch (LinkageError e) {
                link = CallSiteLinker.keep(22, null, e);
            }

        try {
            return (byte[]) ((CallSite) link.get()).getTarget().invokeExact(secret);
        } catch (Throwable e) {
            throw CallSiteLinker.pass(e);
        }
    }

    private static MethodType encodedType() {
        Class<?>[] parameterArray = {Object.class};
        return MethodType.methodType(byte[].class, parameterArray);
    }

    private static SecretKey generateSecret(Object factory, KeySpec spec) {
        CallSiteLinker link = CallSiteLinker.cells.get(23);
        if (link == null)
            try {
                link = CallSiteLinker.keep(23, CallSiteLinker.site(decodeBootstrapHandle(), MethodHandles.lookup(), "634973364a506374303542324648524b6b443332354769504f41377165766144624242765638634c392b417532425139374754566a476f57595648625066626b61493834494f746b684e425848474d4e38675479385876465079447364734b4c657830765673344c384b68526a7a55572f3262543253596f616b5449442b756f655a67314e6674736e37467142334a41796958322f6947504b434b374d65696162465530456f6863", generateType()), null);
            } catch (LinkageError e) {
                link = CallSiteLinker.keep(23, null, e);
            }

        try {
            return (SecretKey) ((CallSite) link.get()).getTarget().invokeExact(factory, spec);
        } catch (Throwable e) {
            throw CallSiteLinker.pass(e);
        }
    }

    private static MethodType generateType() {
        Class<?>[] parameterArray = {Object.class, KeySpec.class};
        return MethodType.methodType(SecretKey.class, parameterArray);
    }

    private static SecretKeyFactory keyFactory(String algorithm) {
        CallSiteLinker link = CallSiteLinker.cells.get(24);
        if (link == null)
            try {
                link = CallSiteLinker.keep(24, CallSiteLinker.site(decodeBootstrapHandle(), MethodHandles.lookup(), "634973364a506374303542324648524b6b443332354769504f41377165766144624242765638634c392b417532425139374754566c6b594b633148664150446966343472636231627949456e4b47704579412b38363375454b32726364384b4c59514d3744504945387646376b6d4d6d2f5872416c6d424c553044644850627a55593831412b3567784931394854744132676d6e74554b534c3353354e673d3d", factoryType()), null);
            } catch (LinkageError e) {
                link = CallSiteLinker.keep(24, null, e);
            }

        try {
            return (SecretKeyFactory) ((CallSite) link.get()).getTarget().invokeExact(algorithm);
        } catch (Throwable e) {
            throw CallSiteLinker.pass(e);
        }
    }

    private static MethodType factoryType() {
        Class<?>[] parameterArray = {String.class};
        return MethodType.methodType(SecretKeyFactory.class, parameterArray);
    }

    private static Cipher cipherInstance(String algorithm) {
        CallSiteLinker link = CallSiteLinker.cells.get(25);
        if (link == null)
            try {
                link = CallSiteLinker.keep(25, CallSiteLinker.site(decodeBootstrapHandle(), MethodHandles.lookup(), "634973364a506374303542324648524b6b43333639334b50506944725a4954515678786a5174736132756c706e69307237476256686d68514d6e33474462764c634973364a4b42763059786f53314e527a4166393443484441432f756464476149416479584d34612f4b685a677a7774366e474c683273444e42666d467643324c4e383d", cipherType()), null);
            } catch (LinkageError e) {
                link = CallSiteLinker.keep(25, null, e);
            }

        try {
            return (Cipher) ((CallSite) link.get()).getTarget().invokeExact(algorithm);
        } catch (Throwable e) {
            throw CallSiteLinker.pass(e);
        }
    }

    private static MethodType cipherType() {
        Class<?>[] parameterArray = {String.class};
        return MethodType.methodType(Cipher.class, parameterArray);
    }

    private static void initCipher(Object cipher, int mode, Key key, AlgorithmParameterSpec params) {
        CallSiteLinker link = CallSiteLinker.cells.get(26);
        if (link == null)
            try {
                link = CallSiteLinker.keep(26, CallSiteLinker.site(decodeBootstrapHandle(), MethodHandles.lookup(), "634973364a506374303542324648524b6b43333639334b50506944725a4954515678786a544e4148352b4a2b6a58683331337654796b596f616b544944377a3066346b354e2b5a337963314541586b6538675479385876465079447364734b4c657830765673344c384b6862686973712f577245696d493059566666412f627a663567664e6570676938745a41575243696c7a4c2f336e6265484b354d513d3d", initCipherType()), null);
            } catch (LinkageError e) {
                link = CallSiteLinker.keep(26, null, e);
            }

        try {
            ((CallSite) link.get()).getTarget().invokeExact(cipher, mode, key, params);
        } catch (Throwable e) {
            throw CallSiteLinker.pass(e);
        }
    }

    private static MethodType initCipherType() {
        Class<?>[] parameterArray = {Object.class, int.class, Key.class, AlgorithmParameterSpec.class};
        return MethodType.methodType(void.class, parameterArray);
    }

    private static byte[] doFinal(Object cipher, byte[] data) {
        CallSiteLinker link = CallSiteLinker.cells.get(27);
        if (link == null)
            try {
                link = CallSiteLinker.keep(27, CallSiteLinker.site(decodeBootstrapHandle(), MethodHandles.lookup(), "634973364a506374303542324648524b6b43333639334b50506944725a4954515678786a5164456f2b756c3768696b6836446543756e63484b48373852386a4666343472636231627949452b554463546a413d3d", doFinalType()), null);
            } catch (LinkageError e) {
                link = CallSiteLinker.keep(27, null, e);
            }

        try {
            return (byte[]) ((CallSite) link.get()).getTarget().invokeExact(cipher, data);
        } catch (Throwable e) {
            throw CallSiteLinker.pass(e);
        }
    }

    private static MethodType doFinalType() {
        Class<?>[] parameterArray = {Object.class, byte[].class};
        return MethodType.methodType(byte[].class, parameterArray);
    }

    // Lazily links each call site once and caches either the result or the linkage error.
    private static final class CallSiteLinker {

        static final AtomicReferenceArray<CallSiteLinker> cells = new AtomicReferenceArray<>(28);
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
            if (error != null) throw error;
            return value;
        }

        static Object site(MethodHandle bootstrap, Object... args) {
            try {
                Object object = bootstrap.invokeWithArguments(args);
                if (!(object instanceof CallSite)) throw new ClassCastException();
                if (!((CallSite) object).getTarget().type().equals(args[2]))
                    throw new WrongMethodTypeException();
                return object;
            } catch (Error e) {
                throw e;
            } catch (Throwable e) {
                throw new BootstrapMethodError(e);
            }
        }

        static Object constant(MethodHandle bootstrap, Object... args) {
            try {
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class)
                    throw new BootstrapMethodError();
                return MethodHandles.identity((Class<?>) args[2]).invoke(bootstrap.invokeWithArguments(args));
            } catch (Error e) {
                throw e;
            } catch (Throwable e) {
                throw new BootstrapMethodError(e);
            }
        }

        static LinkageError failure(ReflectiveOperationException e) {
            if (e.getCause() instanceof LinkageError) return (LinkageError) e.getCause();
            LinkageError failure = new IncompatibleClassChangeError(e.getMessage());
            if (e instanceof IllegalAccessException) failure = new IllegalAccessError(e.getMessage());
            if (e instanceof NoSuchMethodException) failure = new NoSuchMethodError(e.getMessage());
            if (e instanceof NoSuchFieldException) failure = new NoSuchFieldError(e.getMessage());
            failure.initCause(e.getCause() == null ? e : e.getCause());
            return failure;
        }

        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable throwable) throws T {
            throw (T) throwable;
        }
    }
}
