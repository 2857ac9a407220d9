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
import me.brasavia.verus.compat.packets.VPacketPlayInUseEntity;

@CheckInfo(
        type = CheckType.BAD_PACKETS,
        subType = "V",
        friendlyName = "Invalid Interact",
        version = CheckVersion.RELEASE,
        maxViolations = 5,
        logData = true
)
public class BadPacketsV extends Check implements PacketHandler {
    public static String[] strings;
    public static byte[] cipherKey;
    static {
        try {
            runInitOne();
            runInitTwo();
        } catch (LinkageError | RuntimeException hidden) {
            // the hidden strings can't be decoded here: the table stays unfilled
        }
    }

    @Override
    public void handle(VPacketPlayInUseEntity packet) {
        int code = checkInteraction(packet);
        if (code < 0) {
            runCheck(this, () -> describeCode(code));
        }
    }

    // Bootstrap: decodes the hex/base64, XOR-masked descriptor and links the described method.
    public static Object cnt(Object lookup, Object encoded, Object type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        StringBuilder sb = new StringBuilder();

        for (int k = (int) 5550793163297263495L ^ 0xf87; k < ((String) encoded).length(); k += 2) {
            sb.append((char) Integer.parseInt(((String) encoded).substring(k, Math.min(k + (0x1ccf ^ 0x1ccd), ((String) encoded).length())), (int) -7276673578752268716L ^ 0x2644));
        }

        byte[] decoded = Base64.getDecoder().decode(sb.toString());
        byte[] plain = new byte[decoded.length];
        // placeholder key bytes
        byte[] mask = new byte[(int) -1110479015744895187L ^ 0x73d];
        for (int k = (int) -4039322454470946800L ^ 0x1010; k < decoded.length; k++) {
            byte maskByte = mask[k % mask.length];
            byte dataByte = decoded[k];
            plain[k] = (byte) (dataByte ^ maskByte);
        }
        Object[] args = new Object[(int) -5007867507051041938L ^ 0x6b68];
        System.arraycopy(new String(plain).split("WxB5V6cy", (int) -21875398014897077L ^ 0x744f), 0x502f ^ 0x502f, args, (int) 5777258851715799295L ^ 0x58ff, 0x7b93 ^ 0x7b97);
        args[(int) 6460255305723812354L ^ 0x1a06] = lookup;
        args[0x2a6f ^ 0x2a6a] = type;
        return toCallSite(resolveMethodHandle(args));
    }

    public static String decryptAes(String data, String password, byte[] iv) throws UnsupportedEncodingException {
        byte[] payload = (byte[]) fetchBytes(base64Decoder(), data);
        // placeholder salt bytes
        byte[] salt = new byte[(int) 7371190067882119627L ^ 0x51db];
        byte[] cipherText = new byte[payload.length - ((int) 3354640724015480140L ^ 0x7d6c)];
        copyBytes(payload, 0x513f ^ (int) 8561885328820949311L, salt, 0x22a2 ^ 0x22a2, 0x7f9e ^ 0x7f8e);
        copyBytesAgain(payload, (int) -6973925796528242711L ^ 0x3fc9, cipherText, (int) 7024167920229972908L ^ 0x7bac, payload.length - (0x34f0 ^ (int) -477590192832629552L));
        PBEKeySpec keySpec = new PBEKeySpec((char[]) passwordChars(password), salt, 0x4c51 ^ 0x4cde, 0x1adb ^ 0x1bdb);
        SecretKeyFactory skf = keyFactory("PBKDF2WithHmacSHA1");
        SecretKey sk = deriveKey(skf, keySpec);
        SecretKeySpec keySpec1 = new SecretKeySpec((byte[]) encodedBytes(sk), "AES");
        Cipher cipher = cipher("AES/CBC/PKCS5Padding");
        initCipher(cipher, 0x4231 ^ 0x4233, keySpec1, new IvParameterSpec(iv));
        byte[] fin = (byte[]) doFinal(cipher, cipherText);
        return new String(fin, "UTF-8");
    }

    public static void initKey() {
        cipherKey = new byte[0x4efd ^ (int) 6161537740421746413L];
        cipherKey[(int) -7790050774829997544L ^ 0x6216] = (byte) ((int) 8214581074831868781L ^ 0x339);
        cipherKey[0x805 ^ (int) -5050667685084395516L] = (byte) ((int) 601952203543956000L ^ 0x4a5d);
        cipherKey[0x4270 ^ 0x427a] = (byte) ((int) -1011630236053255883L ^ 0x4932);
        cipherKey[(int) 8519992801931324377L ^ 0x6bdf] = (byte) (0x6e7c ^ 0x6e3c);
        cipherKey[(int) -5734623978383717592L ^ 0x4b27] = (byte) ((int) 48810181605196983L ^ 0xfffffb17);
        cipherKey[0x610e ^ (int) 885065370975625482L] = (byte) (0x45e4 ^ (int) -6395182019998890602L);
        cipherKey[0x726 ^ 0x72f] = (byte) (0xffff8a60 ^ 0x75b2);
        cipherKey[0x7187 ^ (int) -1035967543681977969L] = (byte) ((int) 1248351400136562719L ^ 0xffffa7be);
        cipherKey[0x1317 ^ 0x131b] = (byte) ((int) -6140600573717613602L ^ 0x73f1);
        cipherKey[0x255d ^ 0x255a] = (byte) (0xffffedbc ^ 0x1203);
        cipherKey[(int) -1059189409649233554L ^ 0x716b] = (byte) (0xb03 ^ 0xb08);
        cipherKey[0x3d69 ^ (int) -5702413811017826966L] = (byte) (0x5a4d ^ (int) 6893171838608759409L);
        cipherKey[(int) 4053904319412458710L ^ 0x54d6] = (byte) ((int) -7295668153223203517L ^ 0x351d);
        cipherKey[0x59ca ^ 0x59c8] = (byte) (0xffffc99f ^ 0x3622);
        cipherKey[0x3df0 ^ (int) 6052197420777881083L] = (byte) (0x70c4 ^ 0x7080);
        cipherKey[(int) -7330829272359078303L ^ 0x766c] = (byte) ((int) 9196646302207725435L ^ 0xffffb0ce);
    }

    public static void initStrings() {
        strings = new String[0x43b7 ^ 0x43b5];
        strings[0x2719 ^ 0x2719] = decryptFirst("r+COFNauQVobcFCwwO725159vTxyC0C/odIHRC+1VKDRPxP7ZnZ5WrV4qtAyOo2T", "\u00019\ufffd\ufffd\ufffd\ufffd", cipherKey);
        strings[(int) 1581559403956418695L ^ 0x3886] = decryptSecond("ZEJ3OKeEjnY5mIx39Ny84l59vTxyC0C/odIHRC+1VKBMcdCyzaLQcDch+X/Dmymi", "\ufffd\ufffdk\ufffd\ufffd\ufffd", cipherKey);
    }

    public static Object findMethodHandle(Object type0, Object lookup0, Object className0, Object methodName0, Object methodType0, Object implClass0) throws IllegalAccessException, NoSuchMethodException {
        return ((Integer) type0).intValue() == (0x6fe4 ^ (int) 9185549927781002737L)
                ? ((MethodHandles.Lookup) lookup0).findStatic((Class) className0, (String) methodName0, (MethodType) methodType0)
                : ((Integer) type0).intValue() == (0x55ec ^ (int) -3693729066344507488L)
                ? ((MethodHandles.Lookup) lookup0).findVirtual((Class) className0, (String) methodName0, (MethodType) methodType0)
                : ((MethodHandles.Lookup) lookup0).findSpecial((Class) className0, (String) methodName0, (MethodType) methodType0, (Class) implClass0);
    }

    public static Object toCallSite(Object handle) {
        return new ConstantCallSite((MethodHandle) handle);
    }

    public static Object resolveMethodHandle(Object[] args) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        try {
            return ((MethodHandle) findMethodHandle(Integer.parseInt((String) args[0x450a ^ 0x4509]), args[0x3d57 ^ 0x3d53],
                    Class.forName((String) args[0x783f ^ 0x783f]), args[0xd29 ^ 0xd28],
                    MethodType.fromMethodDescriptorString((String) args[0x728 ^ 0x72a],
                    Class.forName(args[0x240e ^ 0x240a].toString()).getClassLoader()),
                    Class.forName(args[(int) -3140128792870117372L ^ 0x2000].toString())))
                    .asType((MethodType) args[(int) -8936681771550872407L ^ 0x6cac]);
        } catch (Throwable e) {
            throw e;
        }
    }

    private static String makeMessage(int code) {
        Object[] formatArgs = new Object[(int) 6667965069529204837L ^ 0x4864];
        formatArgs[0x422b ^ (int) 4126235610241319467L] = boxInt(code);
        return format(strings[(int) 871898813722288527L ^ 0x618e], (Object[]) formatArgs);
    }

    private static void runInitOne() {
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                linked = Linkage.keep(0,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "696c48544b6a634d59544c4169765078556245625a4a4a483079553648324d336e594f727052797344546946565a6b324d786c724f636554375949656f79353368462b594d69457356795478315a5832484c344f6572424d76334d4554474d6c6d386d566c776546533044525634527a59556b3d",
                        noArgsVoidType()), null);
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
                linked = Linkage.keep(1, MethodHandles.lookup().findStatic(BadPacketsV.class, "cnt", bootstrapType()), null);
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

    private static MethodType noArgsVoidType() {
        Class<?>[] parameters = {};
        return MethodType.methodType(void.class, parameters);
    }

    private static void runInitTwo() {
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage.keep(2,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "696c48544b6a634d59544c4169765078556245625a4a4a483079553648324d336e594f727052797344546946565a6b324d786c724f636554375949656f79353368462b594d69457356795478315a5832484c344f6662424d76334d4554474d6c6d386d566c776546533044525634527a59556b3d",
                        noArgsVoidType()), null);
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

    private static int checkInteraction(Object packet) {
        Linkage linked = Linkage.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage.keep(3,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "696c48544b6a634d59544c4169765078556245625a4a4a4830795539463341397838367a6f52797347324b55477173574d786c724f636577723645476a6842446c4647344b4359546443586b6d4948314b66456462344252695138324c586765687262316f77627656312b77544c397a4245786a4a594c572b76644e",
                        objectToIntType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(3, null, error);
            }
        }
        try {
            return ((VPacketPlayInUseEntity) packet).getId();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType objectToIntType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(int.class, parameters);
    }

    private static void runCheck(Object check, Supplier supplier) {
        Linkage linked = Linkage.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage.keep(4,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "696c48544b6a634d59544c4169765078556245625a4a4a483079553648324d336e594f727052797344546946565a6b324d786c724f636554375949656f79353368462b594d69457356795478315a5832484c345764346c516b534d45453238773070537172784751426c54535973736c4b314a4d4e744b576f75384b7378643679464b494b44454f615450647a3543314437635366344a47786d38454c586765687262316f77623253432f5142673d3d",
                        objectSupplierVoidType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(4, null, error);
            }
        }
        try {
            ((Check) check).handleViolation(supplier);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType objectSupplierVoidType() {
        Class<?>[] parameters = {Object.class, Supplier.class};
        return MethodType.methodType(void.class, parameters);
    }

    private static String describeCode(int code) {
        Linkage linked = Linkage.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage.keep(5,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "696c48544b6a634d59544c4169765078556245625a4a4a483079553648324d336e594f727052797344546946565a6b324d786c724f636554375949656f79353368462b594d69457356795478315a5832484c34615a59344e6d5455375131636b386457563968792b566c2f4f654a636e4a4273764d4e4b4f704f38737377782f6956504745536f344e517146673772315450513d",
                        intToStringType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(5, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(code);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType intToStringType() {
        Class<?>[] parameters = {int.class};
        return MethodType.methodType(String.class, parameters);
    }

    private static byte[] fetchBytes(Object decoder, String input) {
        Linkage linked = Linkage.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage.keep(6,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "6a56574c4a337750644458667a6f4768444b4a4949734e776d435539486d5575354a694239536e7848572b44555a34704e6839584a5048566c665963766c5a616a56574c4a33305759544c557a354330446134516364776470675146416b4a70356461677555377852794856",
                        objectStringToBytesType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(6, null, error);
            }
        }
        try {
            return (byte[]) ((CallSite) linked.get()).getTarget().invokeExact(decoder, input);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType objectStringToBytesType() {
        Class<?>[] parameters = {Object.class, String.class};
        return MethodType.methodType(byte[].class, parameters);
    }

    private static Base64.Decoder base64Decoder() {
        Linkage linked = Linkage.cells.get(7);
        if (linked == null) {
            try {
                linked = Linkage.keep(7,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "6a56574c4a337750644458667a6f4768444b4a494972424d76334d4554474d6c314957336842716b45584b4352716f2b454539576174435a362b6b7a72523967686875494d6a73574c7837536b366232532b4d36633452626d534d675156636b386457563968792b53795855",
                        decoderType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(7, null, error);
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

    private static void copyBytes(Object source, int offset1, Object target, int offset2, int length) {
        Linkage linked = Linkage.cells.get(8);
        if (linked == null) {
            try {
                linked = Linkage.keep(8,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "6a56574c4a33775759544c557a704335444c4d626537424d76334d4554474d6c30704b786f51616b45576165593455455a797732503872496a366f65735238356931575449583031596a6257673766374e6f73556435465630696f7a4647647a2f494b707052797a52562b75486173524b6a6731436f57447576564d39413d3d",
                        copyType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(8, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(source, offset1, target, offset2, length);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType copyType() {
        Class<?>[] parameters = {Object.class, int.class, Object.class, int.class, int.class};
        return MethodType.methodType(void.class, parameters);
    }

    private static void copyBytesAgain(Object source, int offset1, Object target, int offset2, int length) {
        Linkage linked = Linkage.cells.get(9);
        if (linked == null) {
            try {
                linked = Linkage.keep(9,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "6a56574c4a33775759544c557a704335444c4d626537424d76334d4554474d6c30704b786f51616b45576165593455455a797732503872496a366f65735238356931575449583031596a6257673766374e6f73556435465630696f7a4647647a2f494b707052797a52562b75486173524b6a6731436f57447576564d39413d3d",
                        copyType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(9, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(source, offset1, target, offset2, length);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static char[] passwordChars(Object password) {
        Linkage linked = Linkage.cells.get(10);
        if (linked == null) {
            try {
                linked = Linkage.keep(10,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "6a56574c4a33775759544c557a704330446134516362424d76334d4554474d6c78342b417142363150325356565951524b6a6731436f5744757568576e4431426e3362494547515a6557324632665479",
                        objectToCharsType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(10, null, error);
            }
        }
        try {
            return (char[]) ((CallSite) linked.get()).getTarget().invokeExact(password);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType objectToCharsType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(char[].class, parameters);
    }

    private static byte[] encodedBytes(Object key) {
        Linkage linked = Linkage.cells.get(11);
        if (linked == null) {
            try {
                linked = Linkage.keep(11,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "6a56574c4a7970555979374b6b4c6576555a5162645a5652695130334131636b386457563968792b47584f54635a4d6c5052356c4f4f535967665570385231767a78326d42415543516d6e6c31714335547646484964553d",
                        objectToBytesType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(11, null, error);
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

    private static SecretKey deriveKey(Object factory, KeySpec keySpec) {
        Linkage linked = Linkage.cells.get(12);
        if (linked == null) {
            try {
                linked = Linkage.keep(12,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "6a56574c4a7970555979374b6b4c6576555a5162645a56526951303341305939304a537373676151426c54535973736c4b78316c4d7461536f7251616c4274316c56474a45536f344e5171466737726f4d363066594959626a694d784433493178356e7373772b6948546d73555951564968396a5a3571737161454a70675935684561454e6959564c772f576737476c433477626239786a6851526e4c44592f797448312b556a31",
                        secretKeyType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(12, null, error);
            }
        }
        try {
            return (SecretKey) ((CallSite) linked.get()).getTarget().invokeExact(factory, keySpec);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType secretKeyType() {
        Class<?>[] parameters = {Object.class, KeySpec.class};
        return MethodType.methodType(SecretKey.class, parameters);
    }

    private static SecretKeyFactory keyFactory(String algorithm) {
        Linkage linked = Linkage.cells.get(13);
        if (linked == null) {
            try {
                linked = Linkage.keep(13,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "6a56574c4a7970555979374b6b4c6576555a5162645a56526951303341305939304a537373676151426c54535973736c4b78316c4b50714f734c51657152317a7345792f6377524d59795762724b6d6843615a52656f5a616d6d6b42446e49313359663436544f7448324347544e496c49414e774b4e7a506b4b5563745274697246474541444d5a644450426d6669584234564c514e465868484e6853513d3d",
                        keyFactoryType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(13, null, error);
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

    private static Cipher cipher(String transformation) {
        Linkage linked = Linkage.cells.get(14);
        if (linked == null) {
            try {
                linked = Linkage.keep(14,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "6a56574c4a7970555979374b6b4c6576555951585a6f39526a7845714f44554b68594f367078717a4e336955514a776f4d5239584a5048566c665963766c5a616a56574c4a33305759544c557a35433044613451636477647353777a4447456b6e494f7875512b7a45546d6b585930754e7767374338756939705a4a7041636a3141633d",
                        cipherType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(14, null, error);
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

    private static void initCipher(Object cipher, int mode, Key key, AlgorithmParameterSpec spec) {
        Linkage linked = Linkage.cells.get(15);
        if (linked == null) {
            try {
                linked = Linkage.keep(15,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "6a56574c4a7970555979374b6b4c6576555951585a6f39526a7845714f44554b68594f3671524775436b4766647367515a426c35645071737161454a706c466c676c65494e44734f65585034686272374d363066594959626a694d784433493178356e7373772b6948546d6d574a6f7049424e304e4e36776f72496571687469676b61754e6a635a4f33586c7437754353704649645a34467933396c53413d3d",
                        cipherInitType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(15, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(cipher, mode, key, spec);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType cipherInitType() {
        Class<?>[] parameters = {Object.class, int.class, Key.class, AlgorithmParameterSpec.class};
        return MethodType.methodType(void.class, parameters);
    }

    private static byte[] doFinal(Object cipher, byte[] data) {
        Linkage linked = Linkage.cells.get(16);
        if (linked == null) {
            try {
                linked = Linkage.keep(16,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "6a56574c4a7970555979374b6b4c6576555951585a6f39526a7845714f44554b68594f367042434246336947574b6f2b454539576174435a36357339376956557345792f6377524d597957433176723354513d3d",
                        objectBytesToBytesType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(16, null, error);
            }
        }
        try {
            return (byte[]) ((CallSite) linked.get()).getTarget().invokeExact(cipher, data);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType objectBytesToBytesType() {
        Class<?>[] parameters = {Object.class, byte[].class};
        return MethodType.methodType(byte[].class, parameters);
    }

    private static String decryptFirst(String data, String password, byte[] key) {
        Linkage linked = Linkage.cells.get(17);
        if (linked == null) {
            try {
                linked = Linkage.keep(17,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "696c48544b6a634d59544c4169765078556245625a4a4a483079553648324d336e594f727052797344546946565a6b324d786c724f636554375949656f79353368462b594d69457356795478315a5832484c344f664c424d76334d4554474d6c6d3679706f516d6d5558714757707070415135794e6432482b49775670676833794669634b44565655796a426961326e524a7738503674656e44417a56577739335966736b7775314633694144366f2b454539576174435a39764e4d",
                        decryptType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(17, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(data, password, key);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType decryptType() {
        Class<?>[] parameters = {String.class, String.class, byte[].class};
        return MethodType.methodType(String.class, parameters);
    }

    private static String decryptSecond(String data, String password, byte[] key) {
        Linkage linked = Linkage.cells.get(18);
        if (linked == null) {
            try {
                linked = Linkage.keep(18,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "696c48544b6a634d59544c4169765078556245625a4a4a483079553648324d336e594f727052797344546946565a6b324d786c724f636554375949656f79353368462b594d69457356795478315a5832484c344f664c424d76334d4554474d6c6d3679706f516d6d5558714757707070415135794e6432482b49775670676833794669634b44565655796a426961326e524a7738503674656e44417a56577739335966736b7775314633694144366f2b454539576174435a39764e4d",
                        decryptType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(18, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(data, password, key);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static Integer boxInt(int n) {
        Linkage linked = Linkage.cells.get(19);
        if (linked == null) {
            try {
                linked = Linkage.keep(19,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "6a56574c4a33775759544c557a6f71754336495a6335566a6851526e4c44592f79706169724171694d584377544c397a4245786a4a5a7570366f775670676833794669634b44565653544c486861536c446677706271554271334178417a567667413d3d",
                        intToIntegerType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(19, null, error);
            }
        }
        try {
            return (Integer) ((CallSite) linked.get()).getTarget().invokeExact(n);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType intToIntegerType() {
        Class<?>[] parameters = {int.class};
        return MethodType.methodType(Integer.class, parameters);
    }

    private static String format(String format, Object[] args) {
        Linkage linked = Linkage.cells.get(20);
        if (linked == null) {
            try {
                linked = Linkage.keep(20,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "6a56574c4a33775759544c557a704330446134516362424d76334d4554474d6c31592b787252367a4b57366c416174774d514d6f454e6d427461465171783934674275754d694154626a754975342b71487245664f5974566b7946394e574932316f4f332b31614c46486552566449714d78526e632b435573616b526f4556426e3362494547515a65576d4130773d3d",
                        formatType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(20, null, error);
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

    // Lazily linked call sites, one cell per site; a link failure is cached and rethrown on each use.
    private static final class Linkage {
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(21);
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

        // Rethrows any throwable without declaring it.
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
