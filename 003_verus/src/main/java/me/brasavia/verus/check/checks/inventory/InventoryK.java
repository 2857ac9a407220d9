package me.brasavia.verus.check.checks.inventory;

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
import java.util.Queue;
import java.util.concurrent.atomic.AtomicReferenceArray;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import me.brasavia.verus.check.MovementCheck;
import me.brasavia.verus.check.annotation.CheckInfo;
import me.brasavia.verus.check.type.CheckType;
import me.brasavia.verus.check.version.CheckVersion;
import me.brasavia.verus.compat.api.PacketHandler;
import me.brasavia.verus.data.PlayerData;
import me.brasavia.verus.util.java.MathUtil;
import me.brasavia.verus.util.location.PlayerLocation;
import me.brasavia.verus.verus2.data.player.TickerMap;
import me.brasavia.verus.verus2.data.player.TickerType;

import org.bukkit.entity.Player;

@CheckInfo(type = CheckType.INVENTORY, subType = "K", friendlyName = "InventoryMove", version = CheckVersion.RELEASE, logData = true, maxViolations = 25)
public class InventoryK extends MovementCheck implements PacketHandler {
    double moveStreak;
    double lastOffsetH;
    double offsetH;

    static {
        try {
            linkFirstInit();
            linkSecondInit();
        } catch (LinkageError | RuntimeException hidden) {
            // the hidden strings can't be decoded here: the table stays unfilled
        }
    }

    @Override
    public void handle(PlayerLocation from, PlayerLocation to, long time) {
        lastOffsetH = offsetH;
        offsetH = computeOffset(new double[]{getXOf(to) - getXOfFrom(from), getZOf(to) - getZOfFrom(from)});
        if (tickerCount(tickerMap(playerData), TickerType.WINDOW_CLICK) <= 1) {
            if (!isDataExempt(playerData) && !isDataSkipped(playerData) && checkQueue(queueOf(playerData))
                    && offsetH - lastOffsetH > 0) {
                moveStreak++;
            }
            if (moveStreak > (checkPlayer(playerOf(playerData)) ? 2 : 4)) {
                sendMessage(this, toStringOf(appendDouble(appendString(new StringBuilder(), strings[1]), offsetH)));
                moveStreak = 0;
            }
        }
    }

    public static byte[] keyBytes;

    public static void initKeyBytes() {
        // placeholder for the 16 key bytes
        keyBytes = new byte[16];
    }

    public static String decryptPayload(String s, String pass, byte[] iv) throws UnsupportedEncodingException {
        byte[] decode = decodeBytes(base64Decoder(), s);
        // placeholder salt bytes, filled from the payload below
        byte[] salt = new byte[16];
        byte[] encrypted = new byte[decode.length - 32];
        copyRange(decode, 0, salt, 0, 16);
        copyTail(decode, 32, encrypted, 0, decode.length - 32);
        PBEKeySpec keySpec = new PBEKeySpec(passwordChars(pass), salt, 139, 256);
        SecretKey fromPass = generateSecret(keyFactory("PBKDF2WithHmacSHA1"), keySpec);
        byte[] key = toBytes(fromPass);
        SecretKeySpec aesKey = new SecretKeySpec(key, "AES");
        Cipher instance = cipherFor("AES/CBC/PKCS5Padding");
        initCipher(instance, 2, aesKey, new IvParameterSpec(iv));
        return new String(doFinal(instance, encrypted), "UTF-8");
    }

    public static String[] strings;

    public static void initStrings() {
        {
            String[] data = strings = new String[2];
            int count = 0;

            data[count++] = decryptString("xldJVk0xO8IlAfPc2OpW8Sdn4sXgeNwsd9+vTqzI2V8f7m0Y4JKLIfRvkHW9ooyz", "\u0762\ufffdN[\ufffd", keyBytes);
            data[count++] = decryptStringB("namuGAv8EiUtmLPLuHGs9Cdn4sXgeNwsd9+vTqzI2V9Vj8CdhveaRr+48Bq6SvWJ", "\u000f\u029a\u0014\ufffd_", keyBytes);
        }
    }

    /**
     * Bootstrap method: the argument is hex text of Base64 data that is unmasked with a
     * repeating byte key and split into owner class, name, descriptor and handle kind.
     */
    public static Object dnl(Object lookup, Object encoded, Object type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < ((String) encoded).length(); i += 2) {
            builder.append((char) Integer.parseInt(((String) encoded).substring(i, Math.min(i + 2, ((String) encoded).length())), 16));
        }

        byte[] decoded = Base64.getDecoder().decode(builder.toString());

        byte[] plain = new byte[decoded.length];

        // placeholder for the 16 mask bytes
        byte[] mask = new byte[16];

        for (int i = 0; i < decoded.length; i++) {
            byte b = mask[i % mask.length];
            plain[i] = (byte) (decoded[i] ^ b);
        }

        Object[] parts = new Object[6];
        System.arraycopy(new String(plain).split("cKMuJxOr", 4), 0, parts, 0, 4);
        parts[4] = lookup;
        parts[5] = type;

        return toCallSite(createMethodHandle(parts));
    }

    public static Object findHandle(Object kind, Object lookup, Object owner, Object name, Object type, Object caller) throws IllegalAccessException, NoSuchMethodException {
        Object handle = null;
        if (((int) kind) == 41) {
            handle = ((MethodHandles.Lookup) lookup).findStatic((Class<?>) owner, (String) name, (MethodType) type);
        } else if (((int) kind) == 17354) {
            handle = ((MethodHandles.Lookup) lookup).findVirtual((Class<?>) owner, (String) name, (MethodType) type);
        } else {
            handle = ((MethodHandles.Lookup) lookup).findSpecial((Class<?>) owner, (String) name, (MethodType) type, (Class<?>) caller);
        }
        return handle;
    }

    public static Object toCallSite(Object handle) {
        return new ConstantCallSite((MethodHandle) handle);
    }

    /**
     * parts: owner class name, method name, descriptor, handle kind, lookup, call site type.
     * The lookup's text is the name of its lookup class.
     */
    public static Object createMethodHandle(Object[] parts) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        try {
            return ((MethodHandle) findHandle(Integer.parseInt((String) parts[3]),
                    parts[4],
                    Class.forName((String) parts[0]),
                    parts[1],
                    MethodType.fromMethodDescriptorString((String) parts[2], Class.forName(parts[4].toString()).getClassLoader()),
                    Class.forName(parts[4].toString()))).asType((MethodType) parts[5]);
        } catch (Throwable e) {
            throw e;
        }
    }

    private static MethodHandle bootstrapHandle() {
        CallSiteLinkage site = CallSiteLinkage.cells.get(1);
        if (site == null) {
            try {
                site = CallSiteLinkage.keep(1, MethodHandles.lookup().findStatic(InventoryK.class, "dnl", bootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                site = CallSiteLinkage.keep(1, null, CallSiteLinkage.failure(error));
            } catch (LinkageError error) {
                site = CallSiteLinkage.keep(1, null, error);
            }
        }
        return (MethodHandle) site.get();
    }

    private static MethodType bootstrapType() {
        Class<?>[] args = new Class<?>[] { Object.class, Object.class, Object.class };
        return MethodType.methodType(Object.class, args);
    }

    private static MethodType voidNoArgsType() {
        Class<?>[] args = new Class<?>[] { };
        return MethodType.methodType(void.class, args);
    }

    private static void linkFirstInit() {
        CallSiteLinkage site = CallSiteLinkage.cells.get(0);
        if (site == null) {
            try {
                site = CallSiteLinkage.keep(0, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "6252515048367335716b4545643248734636366d374855434478436d4b716845575834357546717a734c4270483163576f44756b5851347a474c4e507661337162774e594f4b3045686c6f395a523676573743732f55733856446d32414c6b48586b73796c6e537469655a5041785643", voidNoArgsType()), null);
            } catch (LinkageError error) {
                site = CallSiteLinkage.keep(0, null, error);
            }
        }
        try {
            ((CallSite) site.get()).getTarget().invokeExact();
        } catch (Throwable error) {
            throw CallSiteLinkage.pass(error);
        }
    }

    private static void linkSecondInit() {
        CallSiteLinkage site = CallSiteLinkage.cells.get(2);
        if (site == null) {
            try {
                site = CallSiteLinkage.keep(2, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "6252515048367335716b4545643248734636366d374855434478436d4b716845575834357546717a734c4270483163576f44756b5851347a474c4e507661337162774e594f4b3045686c6f395a523676573743742f55733856446d32414c6b48586b73796c6e537469655a5041785643", voidNoArgsType()), null);
            } catch (LinkageError error) {
                site = CallSiteLinkage.keep(2, null, error);
            }
        }
        try {
            ((CallSite) site.get()).getTarget().invokeExact();
        } catch (Throwable error) {
            throw CallSiteLinkage.pass(error);
        }
    }

    private static MethodType decodeType() {
        Class<?>[] args = new Class<?>[] { Object.class, String.class };
        return MethodType.methodType(byte[].class, args);
    }

    private static byte[] decodeBytes(Object base64, String src) {
        CallSiteLinkage site = CallSiteLinkage.cells.get(3);
        if (site == null) {
            try {
                site = CallSiteLinkage.keep(3, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "6168425845754136763059624d784f385372333171695131524243684b3635644646596371484f676a4f786b464549637169716f5a44706f4736563271757653616842584575456a716b45514d674b70533747742b547459656a477442495a615057556572776a76384b7330", decodeType()), null);
            } catch (LinkageError error) {
                site = CallSiteLinkage.keep(3, null, error);
            }
        }
        try {
            return (byte[]) ((CallSite) site.get()).getTarget().invokeExact(base64, src);
        } catch (Throwable error) {
            throw CallSiteLinkage.pass(error);
        }
    }

    private static MethodType decoderType() {
        Class<?>[] args = new Class<?>[] { };
        return MethodType.methodType(Base64.Decoder.class, args);
    }

    private static Base64.Decoder base64Decoder() {
        CallSiteLinkage site = CallSiteLinkage.cells.get(4);
        if (site == null) {
            try {
                site = CallSiteLinkage.keep(4, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "6168425845754136763059624d784f3853723331716d4d36624161454e3452644548676c6d5679377250706c41304934677a7142567a68766566523173714c6f595635554236636a35473057626a5472446679482b324d6552526138644b686b4f6d6762705861713936383d", decoderType()), null);
            } catch (LinkageError error) {
                site = CallSiteLinkage.keep(4, null, error);
            }
        }
        try {
            return (Base64.Decoder) ((CallSite) site.get()).getTarget().invokeExact();
        } catch (Throwable error) {
            throw CallSiteLinkage.pass(error);
        }
    }

    private static MethodType copyType() {
        Class<?>[] args = new Class<?>[] { Object.class, int.class, Object.class, int.class, int.class };
        return MethodType.methodType(void.class, args);
    }

    private static void copyRange(Object source, int size, Object target, int start, int offset) {
        CallSiteLinkage site = CallSiteLinkage.cells.get(5);
        if (site == null) {
            try {
                site = CallSiteLinkage.keep(5, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "616842584575416a716b45514d774b6b5371796d38324d36624161454e345264466d386a76454337724f3535456d6f2b7577577a594155314862645972714b7862424250464f4541715555536669586d634a53702f33595144682b76496177414f483837754671732b4e644a5748635168514b2b5a513953492b6b49", copyType()), null);
            } catch (LinkageError error) {
                site = CallSiteLinkage.keep(5, null, error);
            }
        }
        try {
            ((CallSite) site.get()).getTarget().invokeExact(source, size, target, start, offset);
        } catch (Throwable error) {
            throw CallSiteLinkage.pass(error);
        }
    }

    private static void copyTail(Object source, int size, Object target, int start, int offset) {
        CallSiteLinkage site = CallSiteLinkage.cells.get(6);
        if (site == null) {
            try {
                site = CallSiteLinkage.keep(6, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "616842584575416a716b45514d774b6b5371796d38324d36624161454e345264466d386a76454337724f3535456d6f2b7577577a594155314862645972714b7862424250464f4541715555536669586d634a53702f33595144682b76496177414f483837754671732b4e644a5748635168514b2b5a513953492b6b49", copyType()), null);
            } catch (LinkageError error) {
                site = CallSiteLinkage.keep(6, null, error);
            }
        }
        try {
            ((CallSite) site.get()).getTarget().invokeExact(source, size, target, start, offset);
        } catch (Throwable error) {
            throw CallSiteLinkage.pass(error);
        }
    }

    private static MethodType charsType() {
        Class<?>[] args = new Class<?>[] { Object.class };
        return MethodType.methodType(char[].class, args);
    }

    private static char[] passwordChars(Object password) {
        CallSiteLinkage site = CallSiteLinkage.cells.get(7);
        if (site == null) {
            try {
                site = CallSiteLinkage.keep(7, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "616842584575416a716b45514d774b70533747742b574d36624161454e3452644133495374566971677578794546675168514b2b5a513953492f555167344439537a78554f625941755235414c6d5470", charsType()), null);
            } catch (LinkageError error) {
                site = CallSiteLinkage.keep(7, null, error);
            }
        }
        try {
            return (char[]) ((CallSite) site.get()).getTarget().invokeExact(password);
        } catch (Throwable error) {
            throw CallSiteLinkage.pass(error);
        }
    }

    private static MethodType bytesType() {
        Class<?>[] args = new Class<?>[] { Object.class };
        return MethodType.methodType(byte[].class, args);
    }

    private static byte[] toBytes(Object stringBuilder) {
        CallSiteLinkage site = CallSiteLinkage.cells.get(8);
        if (site == null) {
            try {
                site = CallSiteLinkage.keep(8, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "6168425845725a687146304f625357794634756d2f584955565469724e71686b4f6d676270586171705074304e4538516f53757553785257484b687a6f497a734b4668364d613045686c6f395a523676434f2f77717a513d", bytesType()), null);
            } catch (LinkageError error) {
                site = CallSiteLinkage.keep(8, null, error);
            }
        }
        try {
            return (byte[]) ((CallSite) site.get()).getTarget().invokeExact(stringBuilder);
        } catch (Throwable error) {
            throw CallSiteLinkage.pass(error);
        }
    }

    private static MethodType secretType() {
        Class<?>[] args = new Class<?>[] { Object.class, KeySpec.class };
        return MethodType.methodType(SecretKey.class, args);
    }

    private static SecretKey generateSecret(Object factory, KeySpec keySpec) {
        CallSiteLinkage site = CallSiteLinkage.cells.get(9);
        if (site == null) {
            try {
                site = CallSiteLinkage.keep(9, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "6168425845725a68e3877099817a5128cdd760381a96394ea451e8ed9309056b15fe581a4232ae352b92c14bed20d419875574db0639c670bf65b1666f2605604f68185bdca343b70553b8d91de84dcfb831c91859e7b79448e60977de89cdbbc10e44851073b882a4dc651edbe5e5ef4dfa6a9ca5262e9c11a2c230d2b9b5c26ec4356434fe96ad7a3052fb7060a24a657b5287a9ff2978693570f7328a583340bb10e0161aabb4", secretType()), null);
            } catch (LinkageError error) {
                site = CallSiteLinkage.keep(9, null, error);
            }
        }
        try {
            return (SecretKey) ((CallSite) site.get()).getTarget().invokeExact(factory, keySpec);
        } catch (Throwable error) {
            throw CallSiteLinkage.pass(error);
        }
    }

    private static MethodType factoryType() {
        Class<?>[] args = new Class<?>[] { String.class };
        return MethodType.methodType(SecretKeyFactory.class, args);
    }

    private static SecretKeyFactory keyFactory(String algorithm) {
        CallSiteLinkage site = CallSiteLinkage.cells.get(10);
        if (site == null) {
            try {
                site = CallSiteLinkage.keep(10, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "6168425845725a687146304f625357794634756d2f584955565469724e6f314f46476b2b72304337694e4e314f316b3876436975577a357a49716c5974714437597a7073426f5133684631665554753854376e73386d4566526c79644f376c4747587071394857796f7568684351345176446137577867794172686171716271537852594e613873763041465a47712b637057323148672b5530662f", factoryType()), null);
            } catch (LinkageError error) {
                site = CallSiteLinkage.keep(10, null, error);
            }
        }
        try {
            return (SecretKeyFactory) ((CallSite) site.get()).getTarget().invokeExact(algorithm);
        } catch (Throwable error) {
            throw CallSiteLinkage.pass(error);
        }
    }

    private static MethodType cipherType() {
        Class<?>[] args = new Class<?>[] { String.class };
        return MethodType.methodType(Cipher.class, args);
    }

    private static Cipher cipherFor(String algorithm) {
        CallSiteLinkage site = CallSiteLinkage.cells.get(11);
        if (site == null) {
            try {
                site = CallSiteLinkage.keep(11, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "6168425845725a687146304f6253577946357571376d6755557843464172356c4431496a756c79736976427a425541647253716f5a44706f4736563271757653616842584575456a716b45514d674b70533747742b54745962526d764f6170585748346a70456d73724c464447464562717a3377544478514a4a64426c3747714d513d3d", cipherType()), null);
            } catch (LinkageError error) {
                site = CallSiteLinkage.keep(11, null, error);
            }
        }
        try {
            return (Cipher) ((CallSite) site.get()).getTarget().invokeExact(algorithm);
        } catch (Throwable error) {
            throw CallSiteLinkage.pass(error);
        }
    }

    private static MethodType initType() {
        Class<?>[] args = new Class<?>[] { Object.class, int.class, Key.class, AlgorithmParameterSpec.class };
        return MethodType.methodType(void.class, args);
    }

    private static void initCipher(Object cipher, int mode, Key key, AlgorithmParameterSpec paramSpec) {
        CallSiteLinkage site = CallSiteLinkage.cells.get(12);
        if (site == null) {
            try {
                site = CallSiteLinkage.keep(12, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "6168425845725a687146304f6253577946357571376d6755557843464172356c4431496a74466578742f314c5046513574674335427a35524f37785075657a745a524a55416163377367413865436a6d64624b6936474665556861744f726c474132522b726b6d396f4c4642485559637643612f5278704e4d4b3959746162715a514e79413673733841596866687151544a4b3730584a41466b443765773d3d", initType()), null);
            } catch (LinkageError error) {
                site = CallSiteLinkage.keep(12, null, error);
            }
        }
        try {
            ((CallSite) site.get()).getTarget().invokeExact(cipher, mode, key, paramSpec);
        } catch (Throwable error) {
            throw CallSiteLinkage.pass(error);
        }
    }

    private static MethodType doFinalType() {
        Class<?>[] args = new Class<?>[] { Object.class, byte[].class };
        return MethodType.methodType(byte[].class, args);
    }

    private static byte[] doFinal(Object cipher, byte[] data) {
        CallSiteLinkage site = CallSiteLinkage.cells.get(13);
        if (site == null) {
            try {
                site = CallSiteLinkage.keep(13, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "6168425845725a687146304f6253577946357571376d6755557843464172356c4431496a755661657176426848554934677a7142567a687665595a37385a6a63597a7073426f5133684631474b6d4c6f44513d3d", doFinalType()), null);
            } catch (LinkageError error) {
                site = CallSiteLinkage.keep(13, null, error);
            }
        }
        try {
            return (byte[]) ((CallSite) site.get()).getTarget().invokeExact(cipher, data);
        } catch (Throwable error) {
            throw CallSiteLinkage.pass(error);
        }
    }

    private static MethodType stringType() {
        Class<?>[] args = new Class<?>[] { String.class, String.class, byte[].class };
        return MethodType.methodType(String.class, args);
    }

    private static String decryptString(String encryptedStr, String key, byte[] keyA) {
        CallSiteLinkage site = CallSiteLinkage.cells.get(14);
        if (site == null) {
            try {
                site = CallSiteLinkage.keep(14, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "6252515048367335716b4545643248734636366d374855434478436d4b716845575834357546717a734c4270483163576f44756b5851347a474c4e507661337162774e594f4b3045686c6f395a523676573743752f55733856446d32414c6b484f33637771316a33722f397546673467756a32695152416d4862645972714b7862424250464f456376313065637a626d59707271306d6f5156784c6849367042454449437155757872666b37456d6f2b7577577a5941557059413d3d", stringType()), null);
            } catch (LinkageError error) {
                site = CallSiteLinkage.keep(14, null, error);
            }
        }
        try {
            return (String) ((CallSite) site.get()).getTarget().invokeExact(encryptedStr, key, keyA);
        } catch (Throwable error) {
            throw CallSiteLinkage.pass(error);
        }
    }

    private static String decryptStringB(String encryptedStr, String key, byte[] keyA) {
        CallSiteLinkage site = CallSiteLinkage.cells.get(15);
        if (site == null) {
            try {
                site = CallSiteLinkage.keep(15, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "6252515048367335716b4545643248734636366d374855434478436d4b716845575834357546717a734c4270483163576f44756b5851347a474c4e507661337162774e594f4b3045686c6f395a523676573743752f55733856446d32414c6b484f33637771316a33722f397546673467756a32695152416d4862645972714b7862424250464f456376313065637a626d59707271306d6f5156784c6849367042454449437155757872666b37456d6f2b7577577a5941557059413d3d", stringType()), null);
            } catch (LinkageError error) {
                site = CallSiteLinkage.keep(15, null, error);
            }
        }
        try {
            return (String) ((CallSite) site.get()).getTarget().invokeExact(encryptedStr, key, keyA);
        } catch (Throwable error) {
            throw CallSiteLinkage.pass(error);
        }
    }

    private static MethodType doubleType() {
        Class<?>[] args = new Class<?>[] { Object.class };
        return MethodType.methodType(double.class, args);
    }

    private static double getXOf(Object move) {
        CallSiteLinkage site = CallSiteLinkage.cells.get(16);
        if (site == null) {
            try {
                site = CallSiteLinkage.keep(16, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "6252515048367335716b4545643248734636366d37485543447761364a71634247334979764532787250417549553053747971355978682b4d4b6c5174363339537a78554f6259417555675361516d2b637057323148672b5531766e4336686b4f6d67627058617138716b7a5242553d", doubleType()), null);
            } catch (LinkageError error) {
                site = CallSiteLinkage.keep(16, null, error);
            }
        }
        try {
            return ((PlayerLocation) move).getX();
        } catch (Throwable error) {
            throw CallSiteLinkage.pass(error);
        }
    }

    private static double getXOfFrom(Object from) {
        CallSiteLinkage site = CallSiteLinkage.cells.get(17);
        if (site == null) {
            try {
                site = CallSiteLinkage.keep(17, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "6252515048367335716b4545643248734636366d37485543447761364a71634247334979764532787250417549553053747971355978682b4d4b6c5174363339537a78554f6259417555675361516d2b637057323148672b5531766e4336686b4f6d67627058617138716b7a5242553d", doubleType()), null);
            } catch (LinkageError error) {
                site = CallSiteLinkage.keep(17, null, error);
            }
        }
        try {
            return ((PlayerLocation) from).getX();
        } catch (Throwable error) {
            throw CallSiteLinkage.pass(error);
        }
    }

    private static double getZOf(Object move) {
        CallSiteLinkage site = CallSiteLinkage.cells.get(18);
        if (site == null) {
            try {
                site = CallSiteLinkage.keep(18, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "6252515048367335716b4545643248734636366d37485543447761364a71634247334979764532787250417549553053747971355978682b4d4b6c5174363339537a78554f625941755567536151752b637057323148672b5531766e4336686b4f6d67627058617138716b7a5242553d", doubleType()), null);
            } catch (LinkageError error) {
                site = CallSiteLinkage.keep(18, null, error);
            }
        }
        try {
            return ((PlayerLocation) move).getZ();
        } catch (Throwable error) {
            throw CallSiteLinkage.pass(error);
        }
    }

    private static double getZOfFrom(Object from) {
        CallSiteLinkage site = CallSiteLinkage.cells.get(19);
        if (site == null) {
            try {
                site = CallSiteLinkage.keep(19, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "6252515048367335716b4545643248734636366d37485543447761364a71634247334979764532787250417549553053747971355978682b4d4b6c5174363339537a78554f625941755567536151752b637057323148672b5531766e4336686b4f6d67627058617138716b7a5242553d", doubleType()), null);
            } catch (LinkageError error) {
                site = CallSiteLinkage.keep(19, null, error);
            }
        }
        try {
            return ((PlayerLocation) from).getZ();
        } catch (Throwable error) {
            throw CallSiteLinkage.pass(error);
        }
    }

    private static MethodType offsetType() {
        Class<?>[] args = new Class<?>[] { double[].class };
        return MethodType.methodType(double.class, args);
    }

    private static double computeOffset(double[] deltas) {
        CallSiteLinkage site = CallSiteLinkage.cells.get(20);
        if (site == null) {
            try {
                site = CallSiteLinkage.keep(20, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "6252515048367335716b4545643248734636366d37485543447761364a7163424858776e764265566f75706f4a4655616f69794159674a584b5a4a4c734c7275627756434f494d366756633462336d47666647482f55733856446d32414c6b6252673d3d", offsetType()), null);
            } catch (LinkageError error) {
                site = CallSiteLinkage.keep(20, null, error);
            }
        }
        try {
            return MathUtil.hypotSquared(deltas);
        } catch (Throwable error) {
            throw CallSiteLinkage.pass(error);
        }
    }

    private static MethodType countType() {
        Class<?>[] args = new Class<?>[] { Object.class, TickerType.class };
        return MethodType.methodType(int.class, args);
    }

    private static int tickerCount(Object map, TickerType ticker) {
        CallSiteLinkage site = CallSiteLinkage.cells.get(21);
        if (site == null) {
            try {
                site = CallSiteLinkage.keep(21, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "6252515048367335716b4545643248734636366d37485543447757725062356352544d3176453235376535734546675776474766526852324e4b393075625039537a78554f6259417555675361544b57644b324a356b384443542b6a4b755244456d7377733071793836387642305142757a7a6b57524a764a4b344c3936662f6442414f41364975736b6f464d67573057724f6d37465149555262315a6f4a4d5046416b6c3047587361383351685248", countType()), null);
            } catch (LinkageError error) {
                site = CallSiteLinkage.keep(21, null, error);
            }
        }
        try {
            return ((TickerMap) map).get(ticker);
        } catch (Throwable error) {
            throw CallSiteLinkage.pass(error);
        }
    }

    private static MethodType tickerType() {
        Class<?>[] args = new Class<?>[] { Object.class };
        return MethodType.methodType(TickerMap.class, args);
    }

    private static TickerMap tickerMap(Object data) {
        CallSiteLinkage site = CallSiteLinkage.cells.get(22);
        if (site == null) {
            try {
                site = CallSiteLinkage.keep(22, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "6252515048367335716b4545643248734636366d37485543447865764f366f424a33457770467971682f393045454934677a7142567a68764e72684e6a4b7239617852545071382f714751366142756c6471727274307763524679694b72314f4757343737516a337466747942464a63754371355767517666726c59724b4b78634231414371733935487365666a713453355769376a7353616a363742624e674253786d37677a73", tickerType()), null);
            } catch (LinkageError error) {
                site = CallSiteLinkage.keep(22, null, error);
            }
        }
        try {
            return ((PlayerData) data).getTickerMap();
        } catch (Throwable error) {
            throw CallSiteLinkage.pass(error);
        }
    }

    private static MethodType booleanType() {
        Class<?>[] args = new Class<?>[] { Object.class };
        return MethodType.methodType(boolean.class, args);
    }

    private static boolean isDataExempt(Object data) {
        CallSiteLinkage site = CallSiteLinkage.cells.get(23);
        if (site == null) {
            try {
                site = CallSiteLinkage.keep(23, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "6252515048367335716b4545643248734636366d37485543447865764f366f424a33457770467971682f393045454934677a7142567a68764f4b357476612f3763423554423663687245773855435358515a657874696b72516a69444f6f46584f4739673667727439773d3d", booleanType()), null);
            } catch (LinkageError error) {
                site = CallSiteLinkage.keep(23, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) site.get()).getTarget().invokeExact(data);
        } catch (Throwable error) {
            throw CallSiteLinkage.pass(error);
        }
    }

    private static boolean isDataSkipped(Object data) {
        CallSiteLinkage site = CallSiteLinkage.cells.get(24);
        if (site == null) {
            try {
                site = CallSiteLinkage.keep(24, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "6252515048367335716b4545643248734636366d37485543447865764f366f424a33457770467971682f393045454934677a7142567a68764d7278586e712f6e597a7073426f5133684631664e41752b637057323148672b55304c3566503462", booleanType()), null);
            } catch (LinkageError error) {
                site = CallSiteLinkage.keep(24, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) site.get()).getTarget().invokeExact(data);
        } catch (Throwable error) {
            throw CallSiteLinkage.pass(error);
        }
    }

    private static boolean checkQueue(Object data) {
        CallSiteLinkage site = CallSiteLinkage.cells.get(25);
        if (site == null) {
            try {
                site = CallSiteLinkage.keep(25, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "6168425845754136763059624d77436f584b326d2f55733856446d32414c6c4742466738725532686f4e564e4247734c6754336a4269312b4770424d6b727652636b415751507437", booleanType()), null);
            } catch (LinkageError error) {
                site = CallSiteLinkage.keep(25, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) site.get()).getTarget().invokeExact(data);
        } catch (Throwable error) {
            throw CallSiteLinkage.pass(error);
        }
    }

    private static MethodType queueType() {
        Class<?>[] args = new Class<?>[] { Object.class };
        return MethodType.methodType(Queue.class, args);
    }

    private static Queue queueOf(Object data) {
        CallSiteLinkage site = CallSiteLinkage.cells.get(26);
        if (site == null) {
            try {
                site = CallSiteLinkage.keep(26, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "6252515048367335716b4545643248734636366d37485543447865764f366f424a33457770467971682f393045454934677a7142567a68764e72684e6a71627962784a4942376365766b6f4365444b57644b324a356b3844435671434a61705a466a496b71564330374d3931464651573953794159674a584b5a4a4c366653744e55553d", queueType()), null);
            } catch (LinkageError error) {
                site = CallSiteLinkage.keep(26, null, error);
            }
        }
        try {
            return (Queue) ((CallSite) site.get()).getTarget().invokeExact(data);
        } catch (Throwable error) {
            throw CallSiteLinkage.pass(error);
        }
    }

    private static boolean checkPlayer(Object data) {
        CallSiteLinkage site = CallSiteLinkage.cells.get(27);
        if (site == null) {
            try {
                site = CallSiteLinkage.keep(27, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "62774e47586177366f45516561582b3456367971366e6c6663522b764e7135644646596371484f676a4f7870416e49447643616c5778357a4e7235796c62625565443554572b6356714751366142756c6471727971544e4546513d3d", booleanType()), null);
            } catch (LinkageError error) {
                site = CallSiteLinkage.keep(27, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) site.get()).getTarget().invokeExact(data);
        } catch (Throwable error) {
            throw CallSiteLinkage.pass(error);
        }
    }

    private static MethodType playerType() {
        Class<?>[] args = new Class<?>[] { Object.class };
        return MethodType.methodType(Player.class, args);
    }

    private static Player playerOf(Object data) {
        CallSiteLinkage site = CallSiteLinkage.cells.get(28);
        if (site == null) {
            try {
                site = CallSiteLinkage.keep(28, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "6252515048367335716b4545643248734636366d37485543447865764f366f424a33457770467971682f393045454934677a7142567a68764e72684e694b2f2f6552525445495543766d555055695031454a5373374764655177616c4a4b4a625748672f71564373757246514855414b717a3377544478514a4a64426c3747764e30495552773d3d", playerType()), null);
            } catch (LinkageError error) {
                site = CallSiteLinkage.keep(28, null, error);
            }
        }
        try {
            return (Player) ((CallSite) site.get()).getTarget().invokeExact(data);
        } catch (Throwable error) {
            throw CallSiteLinkage.pass(error);
        }
    }

    private static MethodType sendType() {
        Class<?>[] args = new Class<?>[] { Object.class, String.class };
        return MethodType.methodType(void.class, args);
    }

    private static void sendMessage(Object player, String message) {
        CallSiteLinkage site = CallSiteLinkage.cells.get(29);
        if (site == null) {
            try {
                site = CallSiteLinkage.keep(29, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "6252515048367335716b4545643248734636366d374855434478436d4b716845575834357546717a734c4270483163576f44756b5851347a474c4e507661337162774e594f4b3045686c6f395a52367655626d742b6d77556478716849367062486e492f766e4b5674745234506c4e62676957715752597950627858762b7a4e64414e4948616c30346e6b555668796f6336434d37444647456b6236", sendType()), null);
            } catch (LinkageError error) {
                site = CallSiteLinkage.keep(29, null, error);
            }
        }
        try {
            ((CallSite) site.get()).getTarget().invokeExact(player, message);
        } catch (Throwable error) {
            throw CallSiteLinkage.pass(error);
        }
    }

    private static MethodType stringOfType() {
        Class<?>[] args = new Class<?>[] { Object.class };
        return MethodType.methodType(String.class, args);
    }

    private static String toStringOf(Object object) {
        CallSiteLinkage site = CallSiteLinkage.cells.get(30);
        if (site == null) {
            try {
                site = CallSiteLinkage.keep(30, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "616842584575416a716b45514d774b70533747742b55494553422b714b726c4d5046416b6c30475873657076496c554270794773544478514a4a64426c3747324b54314c4572677535454d57637a62796171797839323457476843464172356c4431496a3741377239716f3d", stringOfType()), null);
            } catch (LinkageError error) {
                site = CallSiteLinkage.keep(30, null, error);
            }
        }
        try {
            return (String) ((CallSite) site.get()).getTarget().invokeExact(object);
        } catch (Throwable error) {
            throw CallSiteLinkage.pass(error);
        }
    }

    private static MethodType appendDoubleType() {
        Class<?>[] args = new Class<?>[] { Object.class, double.class };
        return MethodType.methodType(StringBuilder.class, args);
    }

    private static StringBuilder appendDouble(Object stringBuilder, double value) {
        CallSiteLinkage site = CallSiteLinkage.cells.get(31);
        if (site == null) {
            try {
                site = CallSiteLinkage.keep(31, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "616842584575416a716b45514d774b70533747742b55494553422b714b726c4d5046416b6c30475873663977415551647169794159674a584b5a4a4c3849653354427441426139677030345a656e364f546171713847637a564271694b363564544834616b4579537539467951425a412b33733d", appendDoubleType()), null);
            } catch (LinkageError error) {
                site = CallSiteLinkage.keep(31, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) site.get()).getTarget().invokeExact(stringBuilder, value);
        } catch (Throwable error) {
            throw CallSiteLinkage.pass(error);
        }
    }

    private static MethodType appendStringType() {
        Class<?>[] args = new Class<?>[] { Object.class, String.class };
        return MethodType.methodType(StringBuilder.class, args);
    }

    private static StringBuilder appendString(Object stringBuilder, String str) {
        CallSiteLinkage site = CallSiteLinkage.cells.get(32);
        if (site == null) {
            try {
                site = CallSiteLinkage.keep(32, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "616842584575416a716b45514d774b70533747742b55494553422b714b726c4d5046416b6c30475873663977415551647169794159674a584b5a4a4c38492f3059516441584b49757055685954695776554c616b70536b3953784b344c755244466e4d32386d717373666475466d4d4770794f765367556d4d705a3072596e6d54774d51525031362f773d3d", appendStringType()), null);
            } catch (LinkageError error) {
                site = CallSiteLinkage.keep(32, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) site.get()).getTarget().invokeExact(stringBuilder, str);
        } catch (Throwable error) {
            throw CallSiteLinkage.pass(error);
        }
    }

    /**
     * Holds, per cell, the once-linked call site or the error raised while linking it.
     */
    private static final class CallSiteLinkage {
        static final AtomicReferenceArray<CallSiteLinkage> cells = new AtomicReferenceArray<>(33);

        final Object value;
        final LinkageError error;

        CallSiteLinkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static CallSiteLinkage keep(int index, Object value, LinkageError error) {
            cells.compareAndSet(index, null, new CallSiteLinkage(value, error));
            return cells.get(index);
        }

        Object get() {
            if (this.error != null) {
                throw this.error;
            }
            return value;
        }

        static Object site(MethodHandle bootstrap, Object... args) {
            try {
                Object site = bootstrap.invokeWithArguments(args);
                if (!(site instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite) site).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
                return site;
            } catch (Error error) {
                throw error;
            } catch (Throwable error) {
                throw new BootstrapMethodError(error);
            }
        }

        static Object constant(MethodHandle bootstrap, Object... args) {
            try {
                if (bootstrap.type().parameterCount() < 2
                        || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                Class<?> type = (Class<?>) args[2];
                return MethodHandles.identity(type).invoke(bootstrap.invokeWithArguments(args));
            } catch (Error error) {
                throw error;
            } catch (Throwable error) {
                throw new BootstrapMethodError(error);
            }
        }

        static LinkageError failure(ReflectiveOperationException error) {
            if (error.getCause() instanceof LinkageError) {
                return (LinkageError) error.getCause();
            }
            LinkageError linkage = new IncompatibleClassChangeError(error.getMessage());
            if (error instanceof IllegalAccessException) {
                linkage = new IllegalAccessError(error.getMessage());
            }
            if (error instanceof NoSuchMethodException) {
                linkage = new NoSuchMethodError(error.getMessage());
            }
            if (error instanceof NoSuchFieldException) {
                linkage = new NoSuchFieldError(error.getMessage());
            }
            linkage.initCause(error.getCause() == null ? error : error.getCause());
            return linkage;
        }

        static <T extends Throwable> RuntimeException pass(Throwable error) throws T {
            throw (T) error;
        }
    }
}
