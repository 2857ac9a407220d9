package me.brasavia.verus.type;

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

import me.brasavia.launcher.VerusLauncher;

import org.bukkit.configuration.file.FileConfiguration;

public abstract class Loader {
    private static String username;
    public static byte[] decryptKey;
    public static String[] strings;
    public static String logsCommand;
    public static String recentlogsCommand;
    public static String alertsCommand;
    public static String checklogsCommand;
    public static String manualbanCommand;
    public static String pingCommand;

    static {
        try {
            runFirstInit();
            runSecondInit();
            username = getConfigString(getConfig(getLauncher()), strings[0x2754 ^ 0x2753], "");
            logsCommand = strings[0x185d ^ (int) -4121566804696885163L];
            recentlogsCommand = strings[0x14e5 ^ (int) -3396523746142448404L];
            manualbanCommand = strings[0x2b8a ^ 0x2b80];
            alertsCommand = strings[0x2286 ^ 0x228d];
            pingCommand = strings[0x170f ^ (int) 8003950617301096195L];
            checklogsCommand = strings[0x3bbd ^ 0x3bb0];
        } catch (LinkageError | RuntimeException hidden) {
            // the hidden strings can't be decoded here: the table stays unfilled
        }
    }

    public static String getChecklogsCommand() {
        return checklogsCommand;
    }

    public abstract void load();

    public static String getPingCommand() {
        return pingCommand;
    }

    public static Object toCallSite(Object handle) {
        return new ConstantCallSite((MethodHandle) handle);
    }

    public static String getManualbanCommand() {
        return manualbanCommand;
    }

    public static Object findHandle(Object kind, Object lookup, Object owner, Object name, Object type, Object caller)
            throws IllegalAccessException, NoSuchMethodException {
        return ((Integer) kind).intValue() == ((int) -3981230350322865504L ^ 0x6bcc)
                ? ((MethodHandles.Lookup) lookup).findStatic((Class) owner, (String) name, (MethodType) type)
                : ((Integer) kind).intValue() == ((int) -344250025435454251L ^ 0xa0e)
                ? ((MethodHandles.Lookup) lookup).findVirtual((Class) owner, (String) name, (MethodType) type)
                : ((MethodHandles.Lookup) lookup).findSpecial((Class) owner, (String) name, (MethodType) type, (Class) caller);
    }

    // Bootstrap method: decodes the hex/Base64 descriptor, XORs it and resolves the target handle
    public static Object ctl(Object lookup, Object descriptor, Object type) throws ClassNotFoundException,
            IllegalAccessException, NoSuchMethodException {
        StringBuilder builder = new StringBuilder();
        for (int i = 0xaad ^ (int) -495896326995703123L; i < ((String) descriptor).length(); i += 2) {
            builder.append((char) Integer.parseInt(((String) descriptor)
                    .substring(i, Math.min(i + (0x545 ^ 0x547), ((String) descriptor).length())), 0x5efe ^ 0x5eee));
        }
        byte[] data = Base64.getDecoder().decode(builder.toString());
        byte[] plain = new byte[data.length];
        // placeholder key
        byte[] xorKey = new byte[0x45bd ^ 0x45ad];
        for (int i = 0x5fd0 ^ 0x5fd0; i < data.length; i++) {
            byte b = xorKey[i % xorKey.length];
            plain[i] = (byte) (data[i] ^ b);
        }
        Object[] parts = new Object[0x357 ^ 0x351];
        System.arraycopy(new String(plain).split("hoDXlHtz", 0x78e3 ^ (int) 7092990828368394471L),
                0x7e77 ^ (int) -4621825710363738505L, parts, 0x39a5 ^ (int) 2504269523331332517L, 0x324c ^ 0x3248);
        parts[(int) -6983002003022539837L ^ 0x13c7] = lookup;
        parts[(int) 4018500036408128425L ^ 0x33ac] = type;
        return toCallSite(resolveHandle(parts));
    }

    public static Object resolveHandle(Object[] parts) throws ClassNotFoundException, IllegalAccessException,
            NoSuchMethodException {
        try {
            return ((MethodHandle) findHandle(Integer.parseInt((String) parts[(int) 4260741521956959127L ^ 0x7394]),
                    parts[0x3096 ^ (int) 7862764506726805650L],
                    Class.forName((String) parts[(int) -1487220979875684229L ^ 0x607b]), parts[0x27de ^ 0x27df],
                    MethodType.fromMethodDescriptorString((String) parts[(int) 5095466057997513116L ^ 0x719e],
                    Class.forName(parts[(int) 7981705869278590867L ^ 0x3797].toString()).getClassLoader()),
                    Class.forName(parts[0x2027 ^ 0x2023].toString()))).asType((MethodType) parts[0x5932 ^ 0x5937]);
        } catch (Throwable e) {
            throw e;
        }
    }

    public static void initStrings() {
        strings = new String[(int) -5297298416756297041L ^ 0x72a1];
        strings[0x73e8 ^ (int) -8112680364394122270L] = decryptString0("E30D/5h6N+kblQXt7F6qqIsPDkCSMfda47EJBgqHKYUDmcRAzukDWc/vngPkgVVj",
                "\u0004\\\ufffd~\ufffd>", decryptKey);
        strings[0x7171 ^ (int) -2472371673102257798L] = decryptString1("V0dfJ961bvdJBVSxNVj4c4sPDkCSMfda47EJBgqHKYVjwabY1pGmJSaMapxevswd",
                "q\ufffde~Z\u001c", decryptKey);
        strings[0x1e0b ^ 0x1e0a] = decryptString2("2p98MRAOI3ZoU8ym8gdF/osPDkCSMfda47EJBgqHKYV00ZYcLVsY5W8VOcuOwWdM",
                "\ufffd\u0001\ufffd\ufffd\ufffd\ufffd", decryptKey);
        strings[0x862 ^ (int) 3997623450217744480L] = decryptString3("EG8K8FGg8R1KdgRa89saaosPDkCSMfda47EJBgqHKYUS9yxv8ndD784IFnC9YtKc",
                "Kn\ufffd\0\ufffd\ufffd", decryptKey);
        strings[0x6676 ^ 0x6670] = decryptString4("bpxjpUKinS5dsxjtOipQuosPDkCSMfda47EJBgqHKYVvlE/VJ7qmw0i3H8N/iyVe",
                "\ufffda\ufffd\ufffd\u000e\ufffd", decryptKey);
        strings[0x74f1 ^ (int) -671632722162060046L] = decryptString5("isItkKU/giE8ZA3N/RDpU4sPDkCSMfda47EJBgqHKYVBy0T56ENE7ddUgS+HETv0",
                "\ufffd\u0001\ufffdB\ufffd^", decryptKey);
        strings[(int) -3100123032228704706L ^ 0x4e39] = decryptString6("oWXJfZ3UKYBZ4wsYMdRooIsPDkCSMfda47EJBgqHKYWjtLpzj00iUOjWnG77bdaykgmHTK/9sTWo0KDfkpHfbg==",
                "W^\u000eD'\ufffd", decryptKey);
        strings[(int) -3560905072411906466L ^ 0x6e57] = decryptString7("csT/eG8CAYzMkeXxPTA7HYsPDkCSMfda47EJBgqHKYUXwznvQR0Erfj8MicQ4N2g",
                "\ufffd\u0002\ufffd\ufffd\ufffd\ufffd", decryptKey);
        strings[0x4fc ^ 0x4f9] = decryptString8("88Dfyjpf5ufNOBThviqe7osPDkCSMfda47EJBgqHKYWJcpEFBFMX35aWf4qQ9aep",
                "\ufffd!\ufffd\ufffd:&", decryptKey);
        strings[(int) -7420878342666027538L ^ 0x7de6] = decryptString9("U7hobjjydyBp690W2oiRAIsPDkCSMfda47EJBgqHKYUTSu0k2wKkYaZC9dXX1RPc",
                "W\\+G\ufffd\ufffd", decryptKey);
        strings[(int) -4627204431052514300L ^ 0x5c08] = decryptString10("LI8cULyskFzscICM6ZifgYsPDkCSMfda47EJBgqHKYVtf1LQNHfS7v1htqaH+XQJ",
                "\ufffd\u0005\ufffd\ufffdk ", decryptKey);
        strings[0x25fc ^ (int) 2584887717334623729L] = decryptString11("a4TTYkL2E2P7g2JSBBb+losPDkCSMfda47EJBgqHKYX0o0bbkQbEfGDTPP6wSEDK",
                "e]\u007f\ufffdG\ufffd", decryptKey);
        strings[0x2350 ^ (int) 4362177989379629908L] = decryptString12("d/xmORGOyWSOJxb4OeZ2KYsPDkCSMfda47EJBgqHKYXlNYB/gffFKsT4Qla5unTC",
                "SF\ufffd=6y", decryptKey);
        strings[0x635a ^ 0x635a] = decryptString13("UCvQyeL4tjwi+w9JjwxsqosPDkCSMfda47EJBgqHKYVhjaAki8ROtWmbUu6HNDbYaNMj0shqQMuxjh+yUTaBDw==",
                "\ufffd@b!\ufffd\ufffd", decryptKey);
    }

    public static String getAlertsCommand() {
        return alertsCommand;
    }

    public static String getUsername() {
        return username;
    }

    public static String getRecentlogsCommand() {
        return recentlogsCommand;
    }

    public static String getLogsCommand() {
        return logsCommand;
    }

    public static void initKey() {
        decryptKey = new byte[(int) -5094728826861124519L ^ 0x449];
        decryptKey[(int) -2944626459991328281L ^ 0x39ec] = (byte) (0x691d ^ (int) 9208217352125049115L);
        decryptKey[(int) 6321673220936180647L ^ 0x23ae] = (byte) (0xffffb5c7 ^ (int) -7103844124825990538L);
        decryptKey[0x6378 ^ (int) -2940925980593593484L] = (byte) (0x4da ^ (int) -4466585027982916400L);
        decryptKey[0xe85 ^ (int) -7210132183011291507L] = (byte) (0xfffff005 ^ 0xfe6);
        decryptKey[0x5ce5 ^ 0x5cea] = (byte) ((int) -2411646354569792595L ^ 0xffff8c28);
        decryptKey[0x3d54 ^ 0x3d59] = (byte) (0xffffa472 ^ (int) -6133729077015585803L);
        decryptKey[0x78b3 ^ 0x78b4] = (byte) (0x69f9 ^ 0x69a3);
        decryptKey[0x2e8e ^ 0x2e80] = (byte) (0x2bff ^ 0x2bd6);
        decryptKey[0x48b1 ^ 0x48b5] = (byte) (0xffffeb5c ^ (int) 7961544923423970510L);
        decryptKey[0x3c2f ^ 0x3c2d] = (byte) ((int) 4561204278500283804L ^ 0x5592);
        decryptKey[0x665d ^ (int) -6413792113292450216L] = (byte) (0x591e ^ 0x592f);
        decryptKey[0x34ef ^ (int) 8288218160272782574L] = (byte) (0x4e28 ^ (int) -4779202791082013145L);
        decryptKey[0x7b82 ^ 0x7b84] = (byte) ((int) 6711368488604151127L ^ 0xffffd2a0);
        decryptKey[(int) 591417675264056225L ^ 0x5ba1] = (byte) (0xffff91c6 ^ (int) 3966418734695870029L);
        decryptKey[0x6cb0 ^ (int) -6178728518822630214L] = (byte) (0x62e6 ^ (int) 4299070256783057647L);
        decryptKey[0x7d5b ^ (int) -4736527381848621736L] = (byte) ((int) 3046367131357685728L ^ 0x27a0);
    }

    public static String decrypt(String encoded, String password, byte[] iv) throws UnsupportedEncodingException {
        byte[] payload = (byte[]) decodeBase64(getBase64Decoder(), encoded);
        // placeholder salt
        byte[] salt = new byte[(int) 962165239439175120L ^ 0x2dc0];
        byte[] cipherText = new byte[payload.length - ((int) -378508441229955240L ^ 0x6f78)];
        copySalt(payload, 0x6b5d ^ (int) -6306128630485324963L, salt, (int) 1603010137079967494L ^ 0x6f06,
                0x7598 ^ (int) -2720921099809294968L);
        copyPayload(payload, 0x2c1c ^ 0x2c3c, cipherText, 0x158d ^ 0x158d,
                payload.length - ((int) -2725458728462555912L ^ 0x64d8));
        PBEKeySpec spec = new PBEKeySpec((char[]) toCharArray(password), salt, 0x1188 ^ (int) -3826798053801586254L,
                0x7ef0 ^ (int) 3595279963424587760L);
        byte[] keyBytes = (byte[]) getEncoded(generateSecret(getKeyFactory("PBKDF2WithHmacSHA1"), spec));
        SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "AES");
        Cipher cipher = getCipher("AES/CBC/PKCS5Padding");
        initCipher(cipher, (int) 6900349016723192929L ^ 0x7c63, keySpec, new IvParameterSpec(iv));
        byte[] plain = (byte[]) doFinal(cipher, cipherText);
        return new String(plain, "UTF-8");
    }

    private static void runFirstInit() {
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                linked = Linkage.keep(0,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "726d75484f65667a424b302b567a43424d314c702b375a39687948373951447441564a6831486857354f6148567355643976385273435653524f687862506a7a3679662f5065334250613846535871444b78413d",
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
                linked = Linkage.keep(1, MethodHandles.lookup().findStatic(Loader.class, "ctl", bootstrapType()), null);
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

    private static void runSecondInit() {
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage.keep(2,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "726d75484f65667a424b302b567a43424d314c702b375a39687948373951447441564a6831486857354f6148567355643976385273535653524f687862506a7a3679662f5065334250613846535871444b78413d",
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

    private static String getConfigString(Object p0, String p1, String p2) {
        Linkage linked = Linkage.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage.keep(3,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "72487a4f652b44774471676b53533754636b7271344b5237327a543237417174593174703348674b79754376612b6f36374f4d4d7044685059635230532b4c68724572784f6372784836516f535650456230336937717468375133757a5247355a584671305774466f2b5769594d35363066455871694e614f2f78335266726f37474c494f2b57714e72632f564737584a67334134364a34794872753541756b596d3530776e524b36374b725965304e377330527558774d4f596b6f",
                        configStringType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(3, null, error);
            }
        }
        try {
            return ((FileConfiguration) p0).getString(p1, p2);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType configStringType() {
        Class<?>[] parameters = {Object.class, String.class, String.class};
        return MethodType.methodType(String.class, parameters);
    }

    private static FileConfiguration getConfig(Object p0) {
        Linkage linked = Linkage.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage.keep(4,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "726d75484f65667a424b302b567a43424d306a742f4b317477544477717a4f6d5030687a2f4878523475717261397339376345397277564a65746434554d2f6d72576a414d757271495a73686458544b4e51334135724670686a6633376736714f524a6a33334e4335653632664d6768362b6f4c37437455624e55795975586c706b33474f2b54734172592f5848545a636b71333461784b38546e4b38522f796641513568513d3d",
                        configType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(4, null, error);
            }
        }
        try {
            return ((VerusLauncher) p0).getConfig();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType configType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(FileConfiguration.class, parameters);
    }

    private static VerusLauncher getLauncher() {
        Linkage linked = Linkage.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage.keep(5,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "726d75484f65667a424b302b567a43424d306a742f4b317477544477717a4f6d5030687a2f4878523475717261397339376345397277564a65746434554e7a6c746d6e414f2b7271495a73686458544b4e513341354b596878544430354175774a7730786e3346462b6565675a73776e72644d417354684f544e466f53752f68706e79535065334250613846535871444b78413d",
                        launcherType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(5, null, error);
            }
        }
        try {
            return VerusLauncher.getPlugin();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType launcherType() {
        Class<?>[] parameters = {};
        return MethodType.methodType(VerusLauncher.class, parameters);
    }

    private static String decryptString0(String p0, String p1, byte[] p2) {
        Linkage linked = Linkage.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage.keep(6,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "726d75484f65667a424b302b567a43424d314c702b375a39687948373951447441564a6831486857354f6148567355643976385273695653524f687862506a7a36304c444e50546b5371387355326566546c442b344b31706b686e6f35424f69596c4668336e6f4c332f32785a3863797564346e3667465859635a38432b446f72576d4742766233444b3071426d6a6657587a67776264306d6d4f32",
                        decryptType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(6, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType decryptType() {
        Class<?>[] parameters = {String.class, String.class, byte[].class};
        return MethodType.methodType(String.class, parameters);
    }

    private static String decryptString1(String p0, String p1, byte[] p2) {
        Linkage linked = Linkage.cells.get(7);
        if (linked == null) {
            try {
                linked = Linkage.keep(7,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "726d75484f65667a424b302b567a43424d314c702b375a39687948373951447441564a6831486857354f6148567355643976385273695653524f687862506a7a36304c444e50546b5371387355326566546c442b344b31706b686e6f35424f69596c4668336e6f4c332f32785a3863797564346e3667465859635a38432b446f72576d4742766233444b3071426d6a6657587a67776264306d6d4f32",
                        decryptType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(7, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static String decryptString2(String p0, String p1, byte[] p2) {
        Linkage linked = Linkage.cells.get(8);
        if (linked == null) {
            try {
                linked = Linkage.keep(8,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "726d75484f65667a424b302b567a43424d314c702b375a39687948373951447441564a6831486857354f6148567355643976385273695653524f687862506a7a36304c444e50546b5371387355326566546c442b344b31706b686e6f35424f69596c4668336e6f4c332f32785a3863797564346e3667465859635a38432b446f72576d4742766233444b3071426d6a6657587a67776264306d6d4f32",
                        decryptType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(8, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static String decryptString3(String p0, String p1, byte[] p2) {
        Linkage linked = Linkage.cells.get(9);
        if (linked == null) {
            try {
                linked = Linkage.keep(9,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "726d75484f65667a424b302b567a43424d314c702b375a39687948373951447441564a6831486857354f6148567355643976385273695653524f687862506a7a36304c444e50546b5371387355326566546c442b344b31706b686e6f35424f69596c4668336e6f4c332f32785a3863797564346e3667465859635a38432b446f72576d4742766233444b3071426d6a6657587a67776264306d6d4f32",
                        decryptType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(9, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static String decryptString4(String p0, String p1, byte[] p2) {
        Linkage linked = Linkage.cells.get(10);
        if (linked == null) {
            try {
                linked = Linkage.keep(10,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "726d75484f65667a424b302b567a43424d314c702b375a39687948373951447441564a6831486857354f6148567355643976385273695653524f687862506a7a36304c444e50546b5371387355326566546c442b344b31706b686e6f35424f69596c4668336e6f4c332f32785a3863797564346e3667465859635a38432b446f72576d4742766233444b3071426d6a6657587a67776264306d6d4f32",
                        decryptType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(10, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static String decryptString5(String p0, String p1, byte[] p2) {
        Linkage linked = Linkage.cells.get(11);
        if (linked == null) {
            try {
                linked = Linkage.keep(11,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "726d75484f65667a424b302b567a43424d314c702b375a39687948373951447441564a6831486857354f6148567355643976385273695653524f687862506a7a36304c444e50546b5371387355326566546c442b344b31706b686e6f35424f69596c4668336e6f4c332f32785a3863797564346e3667465859635a38432b446f72576d4742766233444b3071426d6a6657587a67776264306d6d4f32",
                        decryptType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(11, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static String decryptString6(String p0, String p1, byte[] p2) {
        Linkage linked = Linkage.cells.get(12);
        if (linked == null) {
            try {
                linked = Linkage.keep(12,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "726d75484f65667a424b302b567a43424d314c702b375a39687948373951447441564a6831486857354f6148567355643976385273695653524f687862506a7a36304c444e50546b5371387355326566546c442b344b31706b686e6f35424f69596c4668336e6f4c332f32785a3863797564346e3667465859635a38432b446f72576d4742766233444b3071426d6a6657587a67776264306d6d4f32",
                        decryptType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(12, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static String decryptString7(String p0, String p1, byte[] p2) {
        Linkage linked = Linkage.cells.get(13);
        if (linked == null) {
            try {
                linked = Linkage.keep(13,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "726d75484f65667a424b302b567a43424d314c702b375a39687948373951447441564a6831486857354f6148567355643976385273695653524f687862506a7a36304c444e50546b5371387355326566546c442b344b31706b686e6f35424f69596c4668336e6f4c332f32785a3863797564346e3667465859635a38432b446f72576d4742766233444b3071426d6a6657587a67776264306d6d4f32",
                        decryptType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(13, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static String decryptString8(String p0, String p1, byte[] p2) {
        Linkage linked = Linkage.cells.get(14);
        if (linked == null) {
            try {
                linked = Linkage.keep(14,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "726d75484f65667a424b302b567a43424d314c702b375a39687948373951447441564a6831486857354f6148567355643976385273695653524f687862506a7a36304c444e50546b5371387355326566546c442b344b31706b686e6f35424f69596c4668336e6f4c332f32785a3863797564346e3667465859635a38432b446f72576d4742766233444b3071426d6a6657587a67776264306d6d4f32",
                        decryptType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(14, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static String decryptString9(String p0, String p1, byte[] p2) {
        Linkage linked = Linkage.cells.get(15);
        if (linked == null) {
            try {
                linked = Linkage.keep(15,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "726d75484f65667a424b302b567a43424d314c702b375a39687948373951447441564a6831486857354f6148567355643976385273695653524f687862506a7a36304c444e50546b5371387355326566546c442b344b31706b686e6f35424f69596c4668336e6f4c332f32785a3863797564346e3667465859635a38432b446f72576d4742766233444b3071426d6a6657587a67776264306d6d4f32",
                        decryptType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(15, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static String decryptString10(String p0, String p1, byte[] p2) {
        Linkage linked = Linkage.cells.get(16);
        if (linked == null) {
            try {
                linked = Linkage.keep(16,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "726d75484f65667a424b302b567a43424d314c702b375a39687948373951447441564a6831486857354f6148567355643976385273695653524f687862506a7a36304c444e50546b5371387355326566546c442b344b31706b686e6f35424f69596c4668336e6f4c332f32785a3863797564346e3667465859635a38432b446f72576d4742766233444b3071426d6a6657587a67776264306d6d4f32",
                        decryptType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(16, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static String decryptString11(String p0, String p1, byte[] p2) {
        Linkage linked = Linkage.cells.get(17);
        if (linked == null) {
            try {
                linked = Linkage.keep(17,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "726d75484f65667a424b302b567a43424d314c702b375a39687948373951447441564a6831486857354f6148567355643976385273695653524f687862506a7a36304c444e50546b5371387355326566546c442b344b31706b686e6f35424f69596c4668336e6f4c332f32785a3863797564346e3667465859635a38432b446f72576d4742766233444b3071426d6a6657587a67776264306d6d4f32",
                        decryptType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(17, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static String decryptString12(String p0, String p1, byte[] p2) {
        Linkage linked = Linkage.cells.get(18);
        if (linked == null) {
            try {
                linked = Linkage.keep(18,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "726d75484f65667a424b302b567a43424d314c702b375a39687948373951447441564a6831486857354f6148567355643976385273695653524f687862506a7a36304c444e50546b5371387355326566546c442b344b31706b686e6f35424f69596c4668336e6f4c332f32785a3863797564346e3667465859635a38432b446f72576d4742766233444b3071426d6a6657587a67776264306d6d4f32",
                        decryptType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(18, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static String decryptString13(String p0, String p1, byte[] p2) {
        Linkage linked = Linkage.cells.get(19);
        if (linked == null) {
            try {
                linked = Linkage.keep(19,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "726d75484f65667a424b302b567a43424d314c702b375a39687948373951447441564a6831486857354f6148567355643976385273695653524f687862506a7a36304c444e50546b5371387355326566546c442b344b31706b686e6f35424f69596c4668336e6f4c332f32785a3863797564346e3667465859635a38432b446f72576d4742766233444b3071426d6a6657587a67776264306d6d4f32",
                        decryptType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(19, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static byte[] decodeBase64(Object p0, String p1) {
        Linkage linked = Linkage.cells.get(20);
        if (linked == null) {
            try {
                linked = Linkage.keep(20,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "71572f664e4b7a7745616f6845304c52626b47367665644b7a446274345143784a564a45364846732b504f6e61386f363575414e72416c6c625068705871544671572f664e4b3370424b3071456c5045623033693776676e3868667136694762495856307969775674624432",
                        decodeType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(20, null, error);
            }
        }
        try {
            return (byte[]) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType decodeType() {
        Class<?>[] parameters = {Object.class, String.class};
        return MethodType.methodType(byte[].class, parameters);
    }

    private static Base64.Decoder getBase64Decoder() {
        Linkage linked = Linkage.cells.get(21);
        if (linked == null) {
            try {
                linked = Linkage.keep(21,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "71572f664e4b7a7745616f6845304c52626b473676617468375133757a5247354b6c683039486848342b326d664d45367874304a697a6c484b4a6c525475332f6f69486349657670536f4573546d57474b514449374b42687a54447776673273435756732b476c6576372f33",
                        decoderType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(21, null, error);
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

    private static void copySalt(Object p0, int p1, Object p2, int p3, int p4) {
        Linkage linked = Linkage.cells.get(22);
        if (linked == null) {
            try {
                linked = Linkage.keep(22,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "71572f664e4b7a70424b30714531504a626c4470354b7468375133757a5247354c45397930575248342f6d365a73595232756b74747a6356544e70385575326d72322f484d71334b42366b6f586e534c56476a6d364c5676686a6e6a36774c73416c3971315835517438434b4a2f3839376345397277564a656f4d7245413d3d",
                        arrayCopyType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(22, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2, p3, p4);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType arrayCopyType() {
        Class<?>[] parameters = {Object.class, int.class, Object.class, int.class, int.class};
        return MethodType.methodType(void.class, parameters);
    }

    private static void copyPayload(Object p0, int p1, Object p2, int p3, int p4) {
        Linkage linked = Linkage.cells.get(23);
        if (linked == null) {
            try {
                linked = Linkage.keep(23,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "71572f664e4b7a70424b30714531504a626c4470354b7468375133757a5247354c45397930575248342f6d365a73595232756b74747a6356544e70385575326d72322f484d71334b42366b6f586e534c56476a6d364c5676686a6e6a36774c73416c3971315835517438434b4a2f3839376345397277564a656f4d7245413d3d",
                        arrayCopyType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(23, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2, p3, p4);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static char[] toCharArray(Object p0) {
        Linkage linked = Linkage.cells.get(24);
        if (linked == null) {
            try {
                linked = Linkage.keep(24,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "71572f664e4b7a70424b3071453150456230336937717468375133757a5247354f564a44324878577a66757862394139376345397277564a6570673066382f68724572784f637278482f4a3842446d46",
                        charArrayType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(24, null, error);
            }
        }
        try {
            return (char[]) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType charArrayType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(char[].class, parameters);
    }

    private static byte[] getEncoded(Object p0) {
        Linkage linked = Linkage.cells.get(25);
        if (linked == null) {
            try {
                linked = Linkage.keep(25,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "71572f664e50717242724530545854664d336670367246723352376e2f413273435756732b476c65362b7933533863323765454170795653524f687862506a7a36796679462b7271495a73686458544b4c4257317350593d",
                        encodedType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(25, null, error);
            }
        }
        try {
            return (byte[]) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType encodedType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(byte[].class, parameters);
    }

    private static SecretKey generateSecret(Object p0, KeySpec p1) {
        Linkage linked = Linkage.cells.get(26);
        if (linked == null) {
            try {
                linked = Linkage.keep(26,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "71572f664e50717242724530545854664d336670367246723352376e2f434f694c6b6c76776d524d34383262597545682b4f49417253685059635234642b6e7173577664506533425061384653587159555537742f364968326a4468384265714f555176773231423736614961394147387541472b475278617446725266536d6f487a514a6662715370416f586e4c5661572f703850686d78684861365332334e77777869535152",
                        generateSecretType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(26, null, error);
            }
        }
        try {
            return (SecretKey) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType generateSecretType() {
        Class<?>[] parameters = {Object.class, KeySpec.class};
        return MethodType.methodType(SecretKey.class, parameters);
    }

    private static SecretKeyFactory getKeyFactory(String p0) {
        Linkage linked = Linkage.cells.get(27);
        if (linked == null) {
            try {
                linked = Linkage.keep(27,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "71572f664e50717242724530545854664d336670367246723352376e2f434f694c6b6c76776d524d34383262597545682b4f4941747752546338523853752f73713248744465374e45626c6c635772526130576a35614a677a6e72523852657149316f376d56464f37662b69646f593238507756747949535539562b56756e3969477651452b506d4561772f52447659636d4455355974363032613073513d3d",
                        keyFactoryType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(27, null, error);
            }
        }
        try {
            return (SecretKeyFactory) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType keyFactoryType() {
        Class<?>[] parameters = {String.class};
        return MethodType.methodType(SecretKeyFactory.class, parameters);
    }

    private static Cipher getCipher(String p0) {
        Linkage linked = Linkage.cells.get(28);
        if (linked == null) {
            try {
                linked = Linkage.keep(28,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "71572f664e50717242724530545854664d32666c2b617472327a33747754327642556c363133685178656577657367373465414e72416c6c625068705871544671572f664e4b3370424b3071456c5045623033693776676e35542f6a38775337596c357979573151343661415a396b39352f646571794a35574e78565550613639546f3d",
                        cipherType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(28, null, error);
            }
        }
        try {
            return (Cipher) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType cipherType() {
        Class<?>[] parameters = {String.class};
        return MethodType.methodType(Cipher.class, parameters);
    }

    private static void initCipher(Object p0, int p1, Key p2, AlgorithmParameterSpec p3) {
        Linkage linked = Linkage.cells.get(29);
        if (linked == null) {
            try {
                linked = Linkage.keep(29,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "71572f664e50717242724530545854664d32666c2b617472327a33747754327642556c3632584e4e2b4f47735376453579764566367752786174467252615036706d33634a2b7678484f774757486d4c555537742f364968326a4468384265714f555176773231423736614359733436384f77527179427459634a3853656e39706e7a364a65666d58756f6256572f3052556a452f626b2f6d47793773413d3d",
                        initCipherType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(29, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2, p3);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType initCipherType() {
        Class<?>[] parameters = {Object.class, int.class, Key.class, AlgorithmParameterSpec.class};
        return MethodType.methodType(void.class, parameters);
    }

    private static byte[] doFinal(Object p0, byte[] p1) {
        Linkage linked = Linkage.cells.get(30);
        if (linked == null) {
            try {
                linked = Linkage.keep(30,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "71572f664e50717242724530545854664d32666c2b617472327a33747754327642556c3631484a6935656569597345367874304a697a6c484b4f74664464664c713248744465374e45626c3844446d4a4b413d3d",
                        doFinalType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(30, null, error);
            }
        }
        try {
            return (byte[]) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType doFinalType() {
        Class<?>[] parameters = {Object.class, byte[].class};
        return MethodType.methodType(byte[].class, parameters);
    }

    // Lazily linked call sites, one cell per site; a linkage failure is kept and rethrown on every use
    private static final class Linkage {
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(31);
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
