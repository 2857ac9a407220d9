package me.brasavia.verus.type.premium.checks.speed;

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
import java.util.Set;
import java.util.function.Predicate;
import java.util.function.Supplier;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import me.brasavia.verus.check.Check;
import me.brasavia.verus.check.MovementCheck;
import me.brasavia.verus.check.annotation.CheckInfo;
import me.brasavia.verus.check.type.CheckType;
import me.brasavia.verus.check.version.CheckVersion;
import me.brasavia.verus.data.PlayerData;
import me.brasavia.verus.util.Cuboid;
import me.brasavia.verus.util.item.MaterialList;
import me.brasavia.verus.util.java.MathUtil;
import me.brasavia.verus.util.location.PlayerLocation;

import org.bukkit.World;
import org.bukkit.entity.Player;

@CheckInfo(type = CheckType.SPEED, subType = "E", friendlyName = "OmniSprint", version = CheckVersion.RELEASE, minViolations = -1.0, maxViolations = 20)
public class SpeedE extends MovementCheck {

    private int threshold;

    public static String[] decodedStrings;

    private Double lastAngle = null;

    static {
        try {
            linkFirst();
            linkSecond();
        } catch (LinkageError | RuntimeException hidden) {
            // the hidden strings can't be decoded here: the table stays unfilled
        }
    }

    public SpeedE() {
        this.threshold = 0;
    }

    @Override
    public void handle(PlayerLocation from, PlayerLocation to, long item) {
        if (!checkFlag(this.playerData, true) || !this.isLocationValid(locationFlag(to)) || !this.isOtherLocationValid(otherLocationFlag(from)) || isPlayerExempt(playerData) || hasLevel(playerData, 3) || getPlayerCount(playerData) <= getPlayerLimit(playerData))
        {
            lastAngle = null;
            threshold = 0;
            return;
        }
        final double xDiff = this.getToX(to) - this.getFromX(from);
        final double zDiff = this.getToZ(to) - this.getFromZ(from);


        final double distance = this.computeAngle(-this.computeDistance(xDiff, zDiff));
        final double angle = this.combineAngles(this.scaleAngle(distance, this.getToYaw(to)), this.differenceAngle(distance, this.getFromYaw(from)));


        if (lastAngle != null && xDiff != 0 && zDiff != 0) {
            final double realizedAngle = this.angleDelta(unboxAngle(lastAngle), angle);

            if (angle > 50) {
                if (realizedAngle < 5) {
                    if (this.threshold++ > 4) {
                        runLater(this, () -> {
                            if (matchesArea(createCuboid(new Cuboid(getPlayerLocation(playerData)), 0.5, 0.5 , 0.5), player, getWorld(player), material -> !isAllowedMaterial(MaterialList.BAD_VELOCITY, material))) {
                                this.sendMessage(this, () -> formatMessage(decodedStrings[1], new Object[]{boxDouble(angle), boxAngle(realizedAngle)}));
                            } else {
                                threshold = -20;
                            }
                        });
                        this.threshold = 0;
                    }
                }
            } else {
                this.threshold = 0;
            }
        }
        this.lastAngle = boxLastAngle(angle);
    }

    public static String decryptConfig(String s, String b, byte[] bk) throws UnsupportedEncodingException {
        byte[] decodedBytes = (byte[]) decodeBase64(base64Decoder(), s);
        byte[] salt = new byte[16];
        salt[0] = (byte) 0x00;
        salt[1] = (byte) 0x00;
        salt[2] = (byte) 0x00;
        salt[3] = (byte) 0x00;
        salt[4] = (byte) 0x00;
        salt[5] = (byte) 0x00;
        salt[6] = (byte) 0x00;
        salt[7] = (byte) 0x00;
        salt[8] = (byte) 0x00;
        salt[9] = (byte) 0x00;
        salt[10] = (byte) 0x00;
        salt[11] = (byte) 0x00;
        salt[12] = (byte) 0x00;
        salt[13] = (byte) 0x00;
        salt[14] = (byte) 0x00;
        salt[15] = (byte) 0x00;
        // layout: 16 bytes salt, 16 unused bytes, then the ciphertext
        byte[] encryptedBytes = new byte[decodedBytes.length - 32];
        copyBytesFirst(decodedBytes, 0, salt, 0, 16);
        copyBytesSecond(decodedBytes, 32, encryptedBytes, 0, decodedBytes.length - 32);
        PBEKeySpec pbeKeySpec = new PBEKeySpec((char[])toCharArray(b), salt, 81, 256);
        SecretKeyFactory secretKeyFactory = getKeyFactory("PBKDF2WithHmacSHA1");
        SecretKey tempSecretKey = generateSecret(secretKeyFactory, pbeKeySpec);
        byte[] keyBytes = (byte[]) getEncodedKey(tempSecretKey);
        SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, "AES");

        Cipher cipher = getCipher("AES/CBC/PKCS5Padding");
        initCipher(cipher, 2, secretKeySpec, new IvParameterSpec(bk));
        byte[] plainTextBytes = (byte[]) doFinal(cipher, encryptedBytes);
        return new String(plainTextBytes, "UTF-8");
    }

    public static void initDecodedStrings() {
        decodedStrings = new String[2];
        decodedStrings[0] = decryptStringFirst("OFhgMrPG3ppdN6oT99e0JSqnpQoknxRowVKoxo9SQ/wOkfeDxWUPABrLAQOLX7ln",
                "\u0016\ufffd\ufffd\ufffd\u000eH", keyBytes);
        decodedStrings[1] = decryptStringSecond("aMXan35uA8UCt6b/Yhxg+yqnpQoknxRowVKoxo9SQ/y2Nywzv6DUvVzvqPIuSfqm",
                "\ufffd\ufffd7@\ufffdv", keyBytes);
    }

    public static byte[] keyBytes;

    public static void initKeyBytes() {
        keyBytes = new byte[16];
        keyBytes[0] = (byte) 0x00;
        keyBytes[1] = (byte) 0x00;
        keyBytes[2] = (byte) 0x00;
        keyBytes[3] = (byte) 0x00;
        keyBytes[4] = (byte) 0x00;
        keyBytes[5] = (byte) 0x00;
        keyBytes[6] = (byte) 0x00;
        keyBytes[7] = (byte) 0x00;
        keyBytes[8] = (byte) 0x00;
        keyBytes[9] = (byte) 0x00;
        keyBytes[10] = (byte) 0x00;
        keyBytes[11] = (byte) 0x00;
        keyBytes[12] = (byte) 0x00;
        keyBytes[13] = (byte) 0x00;
        keyBytes[14] = (byte) 0x00;
        keyBytes[15] = (byte) 0x00;
    }

    // Bootstrap for the call sites below: the descriptor is hex text of Base64 data XORed with a 16-byte key.
    public static Object cwf(Object lookup, Object encoded, Object type) throws ClassNotFoundException, IllegalAccessException,
            NoSuchMethodException {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < ((String) encoded).length(); i += 2) {
            builder.append((char) Integer.parseInt(((String) encoded)
                    .substring(i, Math.min(i + 2, ((String) encoded).length())), 16));
        }
        byte[] decoded = Base64.getDecoder().decode(builder.toString());
        byte[] plain = new byte[decoded.length];
        byte[] xorKey = new byte[16];
        xorKey[0] = (byte) 0x00;
        xorKey[1] = (byte) 0x00;
        xorKey[2] = (byte) 0x00;
        xorKey[3] = (byte) 0x00;
        xorKey[4] = (byte) 0x00;
        xorKey[5] = (byte) 0x00;
        xorKey[6] = (byte) 0x00;
        xorKey[7] = (byte) 0x00;
        xorKey[8] = (byte) 0x00;
        xorKey[9] = (byte) 0x00;
        xorKey[10] = (byte) 0x00;
        xorKey[11] = (byte) 0x00;
        xorKey[12] = (byte) 0x00;
        xorKey[13] = (byte) 0x00;
        xorKey[14] = (byte) 0x00;
        xorKey[15] = (byte) 0x00;
        for (int i = 0; i < decoded.length; i++) {
            byte b = xorKey[i % xorKey.length];
            plain[i] = (byte) (decoded[i] ^ b);
        }
        Object[] parts = new Object[6];
        System.arraycopy(new String(plain).split("FEX2F8u2", 4), 0, parts, 0, 4);
        parts[4] = lookup;
        parts[5] = type;
        return toCallSite(resolveHandle(parts));
    }

    public static Object toCallSite(Object handle) {
        return new ConstantCallSite((MethodHandle) handle);
    }

    // 697 selects a static lookup, 17397 a virtual one, anything else a special one.
    public static Object findHandle(Object kind, Object lookup, Object owner, Object name, Object type, Object caller)
            throws IllegalAccessException, NoSuchMethodException {
        return ((Integer) kind).intValue() == 697
                ? ((MethodHandles.Lookup) lookup).findStatic((Class) owner, (String) name, (MethodType) type)
                : ((Integer) kind).intValue() == 17397
                ? ((MethodHandles.Lookup) lookup).findVirtual((Class) owner, (String) name, (MethodType) type)
                : ((MethodHandles.Lookup) lookup).findSpecial((Class) owner, (String) name, (MethodType) type, (Class) caller);
    }

    public static Object resolveHandle(Object[] parts) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        try {
            return ((MethodHandle) findHandle(Integer.parseInt((String) parts[3]),
                    parts[4],
                    Class.forName((String) parts[0]),
                    parts[1],
                    MethodType.fromMethodDescriptorString((String) parts[2],
                    Class.forName(parts[4].toString()).getClassLoader()),
                    Class.forName(parts[4].toString())))
                    .asType((MethodType) parts[5]);
        } catch (Throwable e) {
            throw e;
        }
    }

    private static void linkFirst() {
        CallSiteLinker linked = CallSiteLinker.cells.get(0);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(0,
                        CallSiteLinker.site(decryptBootstrapHandle(),
                                MethodHandles.lookup(),
                                "6f4d766139474937665a317a366653745a3033544f626a643275782b50586e64635047683853424f3232577578704837624434796748446d6f66686e614d5975714d7178336b49564c725534397662714f33337a452f2f6f7a4f30315a54576c527361637267384477336e376c384d3d",
                                noArgsVoidType()),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(0, null, error);
            }
        }
        try {
            ((CallSite)linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static MethodHandle decryptBootstrapHandle() {
        CallSiteLinker linked = CallSiteLinker.cells.get(1);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(
                    1,
                    MethodHandles.lookup()
                        .findStatic(SpeedE.class, "cwf", SpeedE.bootstrapType()),
                    null);
            } catch (ReflectiveOperationException error) {
                linked = CallSiteLinker.keep(1, null, CallSiteLinker.failure(error));
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(1, null, error);
            }
        }
        return (MethodHandle)linked.get();
    }

    private static MethodType bootstrapType() {
        Class[] parameters = new Class[]{Object.class, Object.class, Object.class};
        return MethodType.methodType(Object.class, parameters);
    }

    private static MethodType noArgsVoidType() {
        Class[] parameters = new Class[0];
        return MethodType.methodType(Void.TYPE, parameters);
    }

    private static void linkSecond() {
        CallSiteLinker linked = CallSiteLinker.cells.get(2);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(
                    2,
                    CallSiteLinker.site(
                        decryptBootstrapHandle(),
                        MethodHandles.lookup(),
                        "6f4d766139474937665a317a366653745a3033544f626a643275782b50586e64635047683853424f3232577578704837624434796748446d6f66686e614d5975714d7178336b49564c725534397662714f48337a452f2f6f7a4f30315a54576c527361637267384477336e376c384d3d",
                        noArgsVoidType()),
                    null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(2, null, error);
            }
        }
        try {
            ((CallSite)linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static boolean checkFlag(Object receiver, boolean flag) {
        CallSiteLinker linked = CallSiteLinker.cells.get(3);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(
                    3,
                    CallSiteLinker.site(
                        decryptBootstrapHandle(),
                        MethodHandles.lookup(),
                        "6f4d766139474937665a317a366653745a3033544f626a643276786d4f583364554f2b6c3553784a386971357a374c64583339617933577872653861533851696f397164396d414c5761737978667a70657850735970666f73634131437953474d724c7a7233414d",
                        objectBooleanToBooleanType()),
                    null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(3, null, error);
            }
        }
        try {
            return ((PlayerData) receiver).isSprinting(flag);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static MethodType objectBooleanToBooleanType() {
        Class[] parameters = new Class[]{Object.class, Boolean.TYPE};
        return MethodType.methodType(Boolean.TYPE, parameters);
    }

    private static boolean isLocationValid(Object receiver) {
        CallSiteLinker linked = CallSiteLinker.cells.get(4);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(
                    4,
                    CallSiteLinker.site(
                        decryptBootstrapHandle(),
                        MethodHandles.lookup(),
                        "70382b432b536b68665a316e7259627a4a6c66544b71506f73634131437953474d75477238795665317957627a356a745967745a717a4c462f4f6c3745353852692b7573716b4631616345787450656c66673d3d",
                        objectToBooleanType()),
                    null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(4, null, error);
            }
        }
        try {
            return ((Boolean) receiver).booleanValue();
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static MethodType objectToBooleanType() {
        Class[] parameters = new Class[]{Object.class};
        return MethodType.methodType(Boolean.TYPE, parameters);
    }

    private static Boolean locationFlag(Object receiver) {
        CallSiteLinker linked = CallSiteLinker.cells.get(5);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(
                    5,
                    CallSiteLinker.site(
                        decryptBootstrapHandle(),
                        MethodHandles.lookup(),
                        "6f4d766139474937665a317a366653745a3033544f626a643275317a4a484464624f796e2f5431533253586a2f706a356669687576322f6770656767564e674e69506247336a38344c70526c393450754a6b37594c347672724b704264576e424b4b71493969684e313253687a35722f4b41397a6e477a6d70664a7966664d542f2b6a4d375456384b38413574413d3d",
                        objectToBoxedBooleanType()),
                    null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(5, null, error);
            }
        }
        try {
            return ((PlayerLocation) receiver).getGround();
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static MethodType objectToBoxedBooleanType() {
        Class[] parameters = new Class[]{Object.class};
        return MethodType.methodType(Boolean.class, parameters);
    }

    private static boolean isOtherLocationValid(Object receiver) {
        CallSiteLinker linked = CallSiteLinker.cells.get(6);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(
                    6,
                    CallSiteLinker.site(
                        decryptBootstrapHandle(),
                        MethodHandles.lookup(),
                        "70382b432b536b68665a316e7259627a4a6c66544b71506f73634131437953474d75477238795665317957627a356a745967745a717a4c462f4f6c3745353852692b7573716b4631616345787450656c66673d3d",
                        objectToBooleanType()),
                    null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(6, null, error);
            }
        }
        try {
            return ((Boolean) receiver).booleanValue();
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static Boolean otherLocationFlag(Object receiver) {
        CallSiteLinker linked = CallSiteLinker.cells.get(7);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(
                    7,
                    CallSiteLinker.site(
                        decryptBootstrapHandle(),
                        MethodHandles.lookup(),
                        "6f4d766139474937665a317a366653745a3033544f626a643275317a4a484464624f796e2f5431533253586a2f706a356669687576322f6770656767564e674e69506247336a38344c70526c393450754a6b37594c347672724b704264576e424b4b71493969684e313253687a35722f4b41397a6e477a6d70664a7966664d542f2b6a4d375456384b38413574413d3d",
                        objectToBoxedBooleanType()),
                    null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(7, null, error);
            }
        }
        try {
            return ((PlayerLocation) receiver).getGround();
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static boolean isPlayerExempt(Object receiver) {
        CallSiteLinker linked = CallSiteLinker.cells.get(8);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(
                    8,
                    CallSiteLinker.site(
                        decryptBootstrapHandle(),
                        MethodHandles.lookup(),
                        "6f4d766139474937665a317a366653745a3033544f626a643276786d4f583364554f2b6c3553784a386971357a374c6458333961793357787250303664396373692b7573716b46316163456f7170376144474f454466586278716b7766695845",
                        objectToBooleanType()),
                    null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(8, null, error);
            }
        }
        try {
            return ((PlayerData) receiver).canFly();
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static boolean hasLevel(Object receiver, int level) {
        CallSiteLinker linked = CallSiteLinker.cells.get(9);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(
                    9,
                    CallSiteLinker.site(
                        decryptBootstrapHandle(),
                        MethodHandles.lookup(),
                        "6f4d766139474937665a317a366653745a3033544f626a643276786d4f583364554f2b6c3553784a386971357a374c6458333961793357787265386458746f75766347473747346a65375646322f6261635536455934534872743543465336314f506232725834496a33773d",
                        objectIntToBooleanType()),
                    null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(9, null, error);
            }
        }
        try {
            return ((PlayerData) receiver).isTeleporting(level);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static MethodType objectIntToBooleanType() {
        Class[] parameters = new Class[]{Object.class, Integer.TYPE};
        return MethodType.methodType(Boolean.TYPE, parameters);
    }

    private static int getPlayerCount(Object receiver) {
        CallSiteLinker linked = CallSiteLinker.cells.get(10);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(
                    10,
                    CallSiteLinker.site(
                        decryptBootstrapHandle(),
                        MethodHandles.lookup(),
                        "6f4d766139474937665a317a366653745a3033544f626a643276786d4f583364554f2b6c3553784a386971357a374c6458333961793357786f2f6b3962644d6e6f7332643748345a645a427238494c5a45516e7763376963334c464f43316d724d7358383658734b67586a306d513d3d",
                        objectToIntType()),
                    null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(10, null, error);
            }
        }
        try {
            return ((PlayerData) receiver).getVelocityTicks();
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static MethodType objectToIntType() {
        Class[] parameters = new Class[]{Object.class};
        return MethodType.methodType(Integer.TYPE, parameters);
    }

    private static int getPlayerLimit(Object receiver) {
        CallSiteLinker linked = CallSiteLinker.cells.get(11);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(
                    11,
                    CallSiteLinker.site(
                        decryptBootstrapHandle(),
                        MethodHandles.lookup(),
                        "6f4d766139474937665a317a366653745a3033544f626a643276786d4f583364554f2b6c3553784a386971357a374c6458333961793357786f2f6b396139386c717671642b32772b57725a5973594b6b50416d65596f546f73634131437953474d724c7a7233414d",
                        objectToIntType()),
                    null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(11, null, error);
            }
        }
        try {
            return ((PlayerData) receiver).getMaxPingTicks();
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static double getToX(Object receiver) {
        CallSiteLinker linked = CallSiteLinker.cells.get(12);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(
                    12,
                    CallSiteLinker.site(
                        decryptBootstrapHandle(),
                        MethodHandles.lookup(),
                        "6f4d766139474937665a317a366653745a3033544f626a643275317a4a484464624f796e2f5431533253586a2f706a356669687576322f6770656767564e674e69506247336a38344c70526c39357a6144474f45446658627872417543567132574c47437044774a68337a2b6c384d3d",
                        objectToDoubleType()),
                    null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(12, null, error);
            }
        }
        try {
            return ((PlayerLocation) receiver).getX();
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static MethodType objectToDoubleType() {
        Class[] parameters = new Class[]{Object.class};
        return MethodType.methodType(Double.TYPE, parameters);
    }

    private static double getFromX(Object receiver) {
        CallSiteLinker linked = CallSiteLinker.cells.get(13);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(
                    13,
                    CallSiteLinker.site(
                        decryptBootstrapHandle(),
                        MethodHandles.lookup(),
                        "6f4d766139474937665a317a366653745a3033544f626a643275317a4a484464624f796e2f5431533253586a2f706a356669687576322f6770656767564e674e69506247336a38344c70526c39357a6144474f45446658627872417543567132574c47437044774a68337a2b6c384d3d",
                        objectToDoubleType()),
                    null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(13, null, error);
            }
        }
        try {
            return ((PlayerLocation) receiver).getX();
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static double getToZ(Object receiver) {
        CallSiteLinker linked = CallSiteLinker.cells.get(14);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(
                    14,
                    CallSiteLinker.site(
                        decryptBootstrapHandle(),
                        MethodHandles.lookup(),
                        "6f4d766139474937665a317a366653745a3033544f626a643275317a4a484464624f796e2f5431533253586a2f706a356669687576322f6770656767564e674e69506247336a38344c70526c3935376144474f45446658627872417543567132574c47437044774a68337a2b6c384d3d",
                        objectToDoubleType()),
                    null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(14, null, error);
            }
        }
        try {
            return ((PlayerLocation) receiver).getZ();
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static double getFromZ(Object receiver) {
        CallSiteLinker linked = CallSiteLinker.cells.get(15);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(
                    15,
                    CallSiteLinker.site(
                        decryptBootstrapHandle(),
                        MethodHandles.lookup(),
                        "6f4d766139474937665a317a366653745a3033544f626a643275317a4a484464624f796e2f5431533253586a2f706a356669687576322f6770656767564e674e69506247336a38344c70526c3935376144474f45446658627872417543567132574c47437044774a68337a2b6c384d3d",
                        objectToDoubleType()),
                    null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(15, null, error);
            }
        }
        try {
            return ((PlayerLocation) receiver).getZ();
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static double computeAngle(double value) {
        CallSiteLinker linked = CallSiteLinker.cells.get(16);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(
                    16,
                    CallSiteLinker.site(
                        decryptBootstrapHandle(),
                        MethodHandles.lookup(),
                        "70382b432b536b68665a316e72596e3950565077447057637371427966326963524f616a376978657851324939736265507a677532305371674e6f4d5934514e39647647726a3536",
                        doubleToDoubleType()),
                    null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(16, null, error);
            }
        }
        try {
            return Math.toDegrees(value);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static MethodType doubleToDoubleType() {
        Class[] parameters = new Class[]{Double.TYPE};
        return MethodType.methodType(Double.TYPE, parameters);
    }

    private static double computeDistance(double first, double second) {
        CallSiteLinker linked = CallSiteLinker.cells.get(17);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(
                    17,
                    CallSiteLinker.site(
                        decryptBootstrapHandle(),
                        MethodHandles.lookup(),
                        "70382b432b536b68665a316e72596e3950565077447057637371427966333248596533323267786a684133313238617751776b31743062476e4b345041384e352b356644",
                        twoDoublesToDoubleType()),
                    null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(17, null, error);
            }
        }
        try {
            return Math.atan2(first, second);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static MethodType twoDoublesToDoubleType() {
        Class[] parameters = new Class[]{Double.TYPE, Double.TYPE};
        return MethodType.methodType(Double.TYPE, parameters);
    }

    private static double combineAngles(double first, double second) {
        CallSiteLinker linked = CallSiteLinker.cells.get(18);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(
                    18,
                    CallSiteLinker.site(
                        decryptBootstrapHandle(),
                        MethodHandles.lookup(),
                        "70382b432b536b68665a316e72596e395056507744705763737142796633476162735742784874396a6a372f687244634c676c61746c697867715138435942792b673d3d",
                        twoDoublesToDoubleType()),
                    null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(18, null, error);
            }
        }
        try {
            return Math.min(first, second);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static double scaleAngle(double first, double second) {
        CallSiteLinker linked = CallSiteLinker.cells.get(19);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(
                    19,
                    CallSiteLinker.site(
                        decryptBootstrapHandle(),
                        MethodHandles.lookup(),
                        "6f4d766139474937665a317a366653745a3033544f626a643275317a4a48446461754b792f576432317a2b6c2b3444786177745a717a4c462f4f6c37584e4d2f696365483747596a66355a43357244724c4637594371504a6d50313066697244527361637267384477336e6c367243785177745a717a4c462f4f6c3744593938",
                        twoDoublesToDoubleType()),
                    null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(19, null, error);
            }
        }
        try {
            return MathUtil.angleDistance(first, second);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static float getToYaw(Object receiver) {
        CallSiteLinker linked = CallSiteLinker.cells.get(20);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(
                    20,
                    CallSiteLinker.site(
                        decryptBootstrapHandle(),
                        MethodHandles.lookup(),
                        "6f4d766139474937665a317a366653745a3033544f626a643275317a4a484464624f796e2f5431533253586a2f706a356669687576322f6770656767564e674e69506247336a38344c70526c39353339506e337a452f2f6f7a4f30315a545731527361637267384477336e386d6365684d413d3d",
                        objectToFloatType()),
                    null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(20, null, error);
            }
        }
        try {
            return ((PlayerLocation) receiver).getYaw();
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static MethodType objectToFloatType() {
        Class[] parameters = new Class[]{Object.class};
        return MethodType.methodType(Float.TYPE, parameters);
    }

    private static double differenceAngle(double first, double second) {
        CallSiteLinker linked = CallSiteLinker.cells.get(21);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(
                    21,
                    CallSiteLinker.site(
                        decryptBootstrapHandle(),
                        MethodHandles.lookup(),
                        "6f4d766139474937665a317a366653745a3033544f626a643275317a4a48446461754b792f576432317a2b6c2b3444786177745a717a4c462f4f6c37584e4d2f696365483747596a66355a43357244724c4637594371504a6d50313066697244527361637267384477336e6c367243785177745a717a4c462f4f6c3744593938",
                        twoDoublesToDoubleType()),
                    null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(21, null, error);
            }
        }
        try {
            return MathUtil.angleDistance(first, second);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static float getFromYaw(Object receiver) {
        CallSiteLinker linked = CallSiteLinker.cells.get(22);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(
                    22,
                    CallSiteLinker.site(
                        decryptBootstrapHandle(),
                        MethodHandles.lookup(),
                        "6f4d766139474937665a317a366653745a3033544f626a643275317a4a484464624f796e2f5431533253586a2f706a356669687576322f6770656767564e674e69506247336a38344c70526c39353339506e337a452f2f6f7a4f30315a545731527361637267384477336e386d6365684d413d3d",
                        objectToFloatType()),
                    null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(22, null, error);
            }
        }
        try {
            return ((PlayerLocation) receiver).getYaw();
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static double angleDelta(double first, double second) {
        CallSiteLinker linked = CallSiteLinker.cells.get(23);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(
                    23,
                    CallSiteLinker.site(
                        decryptBootstrapHandle(),
                        MethodHandles.lookup(),
                        "6f4d766139474937665a317a366653745a3033544f626a643275317a4a48446461754b792f576432317a2b6c2b3444786177745a717a4c462f4f6c37584e4d2f696365483747596a66355a43357244724c4637594371504a6d50313066697244527361637267384477336e6c367243785177745a717a4c462f4f6c3744593938",
                        twoDoublesToDoubleType()),
                    null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(23, null, error);
            }
        }
        try {
            return MathUtil.angleDistance(first, second);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static double unboxAngle(Object receiver) {
        CallSiteLinker linked = CallSiteLinker.cells.get(24);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(
                    24,
                    CallSiteLinker.site(
                        decryptBootstrapHandle(),
                        MethodHandles.lookup(),
                        "70382b432b536b68665a316e7259447a50466e614c6f7672724b704264576e425a4f79782f69566534437168323548655168557574546a3239725267662f414f6c5a79796f484a2f4c63517a75764d3d",
                        objectToDoubleType()),
                    null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(24, null, error);
            }
        }
        try {
            return ((Double) receiver).doubleValue();
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static void runLater(Object receiver, Runnable task) {
        CallSiteLinker linked = CallSiteLinker.cells.get(25);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(
                    25,
                    CallSiteLinker.site(
                        decryptBootstrapHandle(),
                        MethodHandles.lookup(),
                        "6f4d766139474937665a317a366653745a3033544f626a643275782b50586e64635047683853424f3232577578704837624434796748446d6f66686e614d5975714d7178336b49564c72553439766275504658774470576373714279667a532f61754b792f575a58317957716761627461534e396b577a6d2f37556666664d542f2b6a4d375456384b38413574413d3d",
                        objectRunnableToVoidType()),
                    null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(25, null, error);
            }
        }
        try {
            ((Check) receiver).run(task);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static MethodType objectRunnableToVoidType() {
        Class[] parameters = new Class[]{Object.class, Runnable.class};
        return MethodType.methodType(Void.TYPE, parameters);
    }

    private static boolean matchesArea(Object receiver, Player player, World world, Predicate filter) {
        CallSiteLinker linked = CallSiteLinker.cells.get(26);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(
                    26,
                    CallSiteLinker.site(
                        decryptBootstrapHandle(),
                        MethodHandles.lookup(),
                        "6f4d766139474937665a317a366653745a3033544f626a643275317a4a484464512f616d38794266384136566e4c4b67636e392f6d3258677239346c564e5567767569787744554c4a49597971346a7a4f31795a4b626a466e2f467a596e6d64644f717735575a72326971307934616a53794a756c432f687366636955734a6b6d73474739474e32554a6c683961577a50452f664a2b4c4967665a6b4f5857636271795537697866337969733270476a4c686461746c697867715138435964382f706644",
                        areaMatchType()),
                    null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(26, null, error);
            }
        }
        try {
            return ((Cuboid) receiver).checkBlocks(player, world, filter);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static MethodType areaMatchType() {
        Class[] parameters = new Class[]{Object.class, Player.class, World.class, Predicate.class};
        return MethodType.methodType(Boolean.TYPE, parameters);
    }

    private static Cuboid createCuboid(Object receiver, double x, double y, double z) {
        CallSiteLinker linked = CallSiteLinker.cells.get(27);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(
                    27,
                    CallSiteLinker.site(
                        decryptBootstrapHandle(),
                        MethodHandles.lookup(),
                        "6f4d766139474937665a317a366653745a3033544f626a643275317a4a484464512f616d38794266384136566e4c4b67636e3935693344697176675066753535693561427169384a574c63707a366e355a6c665450617a41682f493366444f465a66477837325a4f77694b68676266745a534a316c7a7646676352376659342b2f352f44717a3536",
                        cuboidExpandType()),
                    null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(27, null, error);
            }
        }
        try {
            return ((Cuboid) receiver).expand(x, y, z);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static MethodType cuboidExpandType() {
        Class[] parameters = new Class[]{Object.class, Double.TYPE, Double.TYPE, Double.TYPE};
        return MethodType.methodType(Cuboid.class, parameters);
    }

    private static PlayerLocation getPlayerLocation(Object receiver) {
        CallSiteLinker linked = CallSiteLinker.cells.get(28);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(
                    28,
                    CallSiteLinker.site(
                        decryptBootstrapHandle(),
                        MethodHandles.lookup(),
                        "6f4d766139474937665a317a366653745a3033544f626a643276786d4f583364554f2b6c3553784a386971357a374c6458333961793357786f2f6b3964396b6f724e716439326b4c5761737978667a7065784f664236444c322f52694f333264632b6e3072575a4e307a6d34336476746379527733477a73702f303955746b6c347636592b58346f62723976344b586f4946545963497672724b704264576e424d6254337058343d",
                        objectToPlayerLocationType()),
                    null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(28, null, error);
            }
        }
        try {
            return ((PlayerData) receiver).getPlayerLocation();
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static MethodType objectToPlayerLocationType() {
        Class[] parameters = new Class[]{Object.class};
        return MethodType.methodType(PlayerLocation.class, parameters);
    }

    private static World getWorld(Object receiver) {
        CallSiteLinker linked = CallSiteLinker.cells.get(29);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(
                    29,
                    CallSiteLinker.site(
                        decryptBootstrapHandle(),
                        MethodHandles.lookup(),
                        "6f747954746d553464356870392b72354a302f66503753417050526d4e486d42527361637267384477336d7179344450614439776c3062476e4b345041384e3535596534393355714d354631364b2f31505254684a4c2f436b4b4e424345544252727578726e674d68584c36",
                        objectToWorldType()),
                    null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(29, null, error);
            }
        }
        try {
            return ((Player) receiver).getWorld();
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static MethodType objectToWorldType() {
        Class[] parameters = new Class[]{Object.class};
        return MethodType.methodType(World.class, parameters);
    }

    private static boolean isAllowedMaterial(Object receiver, Object material) {
        CallSiteLinker linked = CallSiteLinker.cells.get(30);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(
                    30,
                    CallSiteLinker.site(
                        decryptBootstrapHandle(),
                        MethodHandles.lookup(),
                        "70382b432b536b34614a7073725a66355058337a452f2f6f7a4f30314c6e4f64644f4b74386a70393878502f364d7a744e5756516d57483170624d6c5774677334754757386d4975614d677032594c5a45516e7763376963786138306443733d",
                        twoObjectsToBooleanType()),
                    null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(30, null, error);
            }
        }
        try {
            return ((Set) receiver).contains(material);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static MethodType twoObjectsToBooleanType() {
        Class[] parameters = new Class[]{Object.class, Object.class};
        return MethodType.methodType(Boolean.TYPE, parameters);
    }

    private static Double boxDouble(double value) {
        CallSiteLinker linked = CallSiteLinker.cells.get(31);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(
                    31,
                    CallSiteLinker.site(
                        decryptBootstrapHandle(),
                        MethodHandles.lookup(),
                        "70382b432b536b68665a316e7259447a50466e614c6f7672724b704264576e4264754b6f365378303041324939736265507a6775323053716950596f5464646b6f632b612f79674a63345a693736476e443337756559755767616f786443733d",
                        doubleToBoxedDoubleType()),
                    null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(31, null, error);
            }
        }
        try {
            return Double.valueOf(value);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static MethodType doubleToBoxedDoubleType() {
        Class[] parameters = new Class[]{Double.TYPE};
        return MethodType.methodType(Double.class, parameters);
    }

    private static Double boxAngle(double value) {
        CallSiteLinker linked = CallSiteLinker.cells.get(32);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(
                    32,
                    CallSiteLinker.site(
                        decryptBootstrapHandle(),
                        MethodHandles.lookup(),
                        "70382b432b536b68665a316e7259447a50466e614c6f7672724b704264576e4264754b6f365378303041324939736265507a6775323053716950596f5464646b6f632b612f79674a63345a693736476e443337756559755767616f786443733d",
                        doubleToBoxedDoubleType()),
                    null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(32, null, error);
            }
        }
        try {
            return Double.valueOf(value);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static void sendMessage(Object receiver, Supplier<String> message) {
        CallSiteLinker linked = CallSiteLinker.cells.get(33);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(
                    33,
                    CallSiteLinker.site(
                        decryptBootstrapHandle(),
                        MethodHandles.lookup(),
                        "6f4d766139474937665a317a366653745a3033544f626a643275782b50586e64635047683853424f3232577578704837624434796748446d6f66686e614d5975714d7178336b49564c725534397662304b4658534a366a346e6664724c476961622b32433252454a38484f346e4e7a55625378716b692f7670664975464f552f763865612f7a786b53725646322f626163553645657671647a61383d",
                        objectStringToVoidType()),
                    null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(33, null, error);
            }
        }
        try {
            ((Check) receiver).handleViolation(message);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static MethodType objectStringToVoidType() {
        Class[] parameters = new Class[]{Object.class, String.class};
        return MethodType.methodType(Void.TYPE, parameters);
    }

    private static String formatMessage(String format, Object[] arguments) {
        CallSiteLinker linked = CallSiteLinker.cells.get(34);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(
                    34,
                    CallSiteLinker.site(
                        decryptBootstrapHandle(),
                        MethodHandles.lookup(),
                        "70382b432b536b68665a316e725a666f4f314c594c497672724b704264576e425a75793238536850384136566e4c4b67636e3830763272697376316d5639636c716f476e3748556b6370513732496a324b4533585a4b48506d76386f416e365a5a65437770324233334371377a3976305a694e37334650337476556e5849304e69506247336a38344c73553574413d3d",
                        formatType()),
                    null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(34, null, error);
            }
        }
        try {
            return String.format(format, arguments);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static MethodType formatType() {
        Class[] parameters = new Class[]{String.class, Object[].class};
        return MethodType.methodType(String.class, parameters);
    }

    private static Double boxLastAngle(double value) {
        CallSiteLinker linked = CallSiteLinker.cells.get(35);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(
                    35,
                    CallSiteLinker.site(
                        decryptBootstrapHandle(),
                        MethodHandles.lookup(),
                        "70382b432b536b68665a316e7259447a50466e614c6f7672724b704264576e4264754b6f365378303041324939736265507a6775323053716950596f5464646b6f632b612f79674a63345a693736476e443337756559755767616f786443733d",
                        doubleToBoxedDoubleType()),
                    null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(35, null, error);
            }
        }
        try {
            return Double.valueOf(value);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static byte[] decodeBase64(Object decoder, String text) {
        CallSiteLinker linked = CallSiteLinker.cells.get(36);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(
                    36,
                    CallSiteLinker.site(
                        decryptBootstrapHandle(),
                        MethodHandles.lookup(),
                        "70382b432b536b34614a7073725962394f6c3641662b6e716b66746f4b586d42527361637267384477336d707935663359796861746c697867715138435a344870382b432b536768665a316e724a666f4f314c594c506148723970424345544252727578726e674d68584c36",
                        objectStringToBytesType()),
                    null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(36, null, error);
            }
        }
        try {
            return (byte[])((CallSite)linked.get()).getTarget().invokeExact(decoder, text);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static MethodType objectStringToBytesType() {
        Class[] parameters = new Class[]{Object.class, String.class};
        return MethodType.methodType(byte[].class, parameters);
    }

    private static Base64.Decoder base64Decoder() {
        CallSiteLinker linked = CallSiteLinker.cells.get(37);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(
                    37,
                    CallSiteLinker.site(
                        decryptBootstrapHandle(),
                        MethodHandles.lookup(),
                        "70382b432b536b34614a7073725962394f6c364166347672724b704264576e425a2b61773243785932532b6f334c4c645833396179335778374c55465564633972494742374734684d374668384b477166522f794c7137426b503131646c7132574c47437044774a67484c36",
                        decoderType()),
                    null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(37, null, error);
            }
        }
        try {
            return (Base64.Decoder)((CallSite)linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static MethodType decoderType() {
        Class[] parameters = new Class[0];
        return MethodType.methodType(Base64.Decoder.class, parameters);
    }

    private static void copyBytesFirst(Object source, int sourcePos, Object target, int targetPos, int length) {
        CallSiteLinker linked = CallSiteLinker.cells.get(38);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(
                    38,
                    CallSiteLinker.site(
                        decryptBootstrapHandle(),
                        MethodHandles.lookup(),
                        "70382b432b536b68665a316e725a666c4f6b2f544a6f7672724b704264576e42596647322f54425932547530364c48414e51736b686a4b726950596f5464646b6f632b612f79674366706c6c344c436e414866634b727650322f526d49337663542b47752b5370506a514b4568364c655168557574546a323971707744413d3d",
                        arrayCopyType()),
                    null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(38, null, error);
            }
        }
        try {
            ((CallSite)linked.get()).getTarget().invokeExact(source, sourcePos, target, targetPos, length);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static MethodType arrayCopyType() {
        Class[] parameters = new Class[]{Object.class, Integer.TYPE, Object.class, Integer.TYPE, Integer.TYPE};
        return MethodType.methodType(Void.TYPE, parameters);
    }

    private static void copyBytesSecond(Object source, int sourcePos, Object target, int targetPos, int length) {
        CallSiteLinker linked = CallSiteLinker.cells.get(39);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(
                    39,
                    CallSiteLinker.site(
                        decryptBootstrapHandle(),
                        MethodHandles.lookup(),
                        "70382b432b536b68665a316e725a666c4f6b2f544a6f7672724b704264576e42596647322f54425932547530364c48414e51736b686a4b726950596f5464646b6f632b612f79674366706c6c344c436e414866634b727650322f526d49337663542b47752b5370506a514b4568364c655168557574546a323971707744413d3d",
                        arrayCopyType()),
                    null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(39, null, error);
            }
        }
        try {
            ((CallSite)linked.get()).getTarget().invokeExact(source, sourcePos, target, targetPos, length);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static char[] toCharArray(Object receiver) {
        CallSiteLinker linked = CallSiteLinker.cells.get(40);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(
                    40,
                    CallSiteLinker.site(
                        decryptBootstrapHandle(),
                        MethodHandles.lookup(),
                        "70382b432b536b68665a316e725a666f4f314c594c497672724b704264576e42644f79483943684a397a6d2f7a3433655168557574546a32397252675950554e69506247336a38344c73493373503272",
                        objectToCharsType()),
                    null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(40, null, error);
            }
        }
        try {
            return (char[])((CallSite)linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static MethodType objectToCharsType() {
        Class[] parameters = new Class[]{Object.class};
        return MethodType.methodType(char[].class, parameters);
    }

    private static byte[] getEncodedKey(Object key) {
        CallSiteLinker linked = CallSiteLinker.cells.get(41);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(
                    41,
                    CallSiteLinker.site(
                        decryptBootstrapHandle(),
                        MethodHandles.lookup(),
                        "70382b432b58396a663446353837447a5a326a544b4c2f4c674e4e694e467132574c47437044774a305336353635723761436c356c3062476e4b345041384e3535596576326b4549524d4647753747756541794663766f3d",
                        objectToBytesType()),
                    null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(41, null, error);
            }
        }
        try {
            return (byte[])((CallSite)linked.get()).getTarget().invokeExact(key);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static MethodType objectToBytesType() {
        Class[] parameters = new Class[]{Object.class};
        return MethodType.methodType(byte[].class, parameters);
    }

    private static SecretKey generateSecret(Object factory, KeySpec spec) {
        CallSiteLinker linked = CallSiteLinker.cells.get(42);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(
                    42,
                    CallSiteLinker.site(
                        decryptBootstrapHandle(),
                        MethodHandles.lookup(),
                        "70382b432b58396a663446353837447a5a326a544b4c2f4c674e4e694e467153592f6572376a42393878502f364d7a744e5370356e57587870656773614e4d6f76387541336b49564c725534397661304256485850617942682f316b4f47366164507272377a6c65315753477934334c6479682f79436e507276302f5773356b7274794e36484d694d36426c344c6235505844544d76626f73634131437953474d724c7a7233414d",
                        generateSecretType()),
                    null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(42, null, error);
            }
        }
        try {
            return (SecretKey)((CallSite)linked.get()).getTarget().invokeExact(factory, spec);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static MethodType generateSecretType() {
        Class[] parameters = new Class[]{Object.class, KeySpec.class};
        return MethodType.methodType(SecretKey.class, parameters);
    }

    private static SecretKeyFactory getKeyFactory(String algorithm) {
        CallSiteLinker linked = CallSiteLinker.cells.get(43);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(
                    43,
                    CallSiteLinker.site(
                        decryptBootstrapHandle(),
                        MethodHandles.lookup(),
                        "70382b432b58396a663446353837447a5a326a544b4c2f4c674e4e694e467153592f6572376a42393878502f364d7a744e53703568306e74742b676f56645575692b7573716b46316163456f7a3637395031715a4a367a416b3764554f5736616275542f74515652317a3273317476376454527368322b736c2f6b7153644d2f6873754e336d5975614a78792b762f6144474f45446658627871342b65673d3d",
                        keyFactoryType()),
                    null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(43, null, error);
            }
        }
        try {
            return (SecretKeyFactory)((CallSite)linked.get()).getTarget().invokeExact(algorithm);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static MethodType keyFactoryType() {
        Class[] parameters = new Class[]{String.class};
        return MethodType.methodType(SecretKeyFactory.class, parameters);
    }

    private static Cipher getCipher(String transformation) {
        CallSiteLinker linked = CallSiteLinker.cells.get(44);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(
                    44,
                    CallSiteLinker.site(
                        decryptBootstrapHandle(),
                        MethodHandles.lookup(),
                        "70382b432b58396a663446353837447a5a336a664f36584c68743543465336314f5062322b7978502f79572b327058325a436861746c697867715138435a344870382b432b536768665a316e724a666f4f314c594c50614875504a6d4f33324c4c2b433235546c503257534f78345477596a386e7455586239747078546f5239394a6b3d",
                        cipherType()),
                    null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(44, null, error);
            }
        }
        try {
            return (Cipher)((CallSite)linked.get()).getTarget().invokeExact(transformation);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static MethodType cipherType() {
        Class[] parameters = new Class[]{String.class};
        return MethodType.methodType(Cipher.class, parameters);
    }

    private static void initCipher(Object cipher, int mode, Key key, AlgorithmParameterSpec spec) {
        CallSiteLinker linked = CallSiteLinker.cells.get(45);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(
                    45,
                    CallSiteLinker.site(
                        decryptBootstrapHandle(),
                        MethodHandles.lookup(),
                        "70382b432b58396a663446353837447a5a336a664f36584c68743543465336314f506232395364537767324939736265507a677532306e507276302f57706b34714d3242366d34355a64784c3572326e4256485850617942682f316b4f47366164507272377a6c653157534d777050336453526f6d3233547065346f56744d2f714e796e364749754a397057785948456533324f50762b667736732b65673d3d",
                        cipherInitType()),
                    null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(45, null, error);
            }
        }
        try {
            ((CallSite)linked.get()).getTarget().invokeExact(cipher, mode, key, spec);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static MethodType cipherInitType() {
        Class[] parameters = new Class[]{Object.class, Integer.TYPE, Key.class, AlgorithmParameterSpec.class};
        return MethodType.methodType(Void.TYPE, parameters);
    }

    private static byte[] doFinal(Object cipher, byte[] input) {
        CallSiteLinker linked = CallSiteLinker.cells.get(46);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(
                    46,
                    CallSiteLinker.site(
                        decryptBootstrapHandle(),
                        MethodHandles.lookup(),
                        "70382b432b58396a663446353837447a5a336a664f36584c68743543465336314f5062322b435a393379577377724c645833396179335778374d634c4575304a692b7573716b4631616345787450656c66673d3d",
                        doFinalType()),
                    null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(46, null, error);
            }
        }
        try {
            return (byte[])((CallSite)linked.get()).getTarget().invokeExact(cipher, input);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static MethodType doFinalType() {
        Class[] parameters = new Class[]{Object.class, byte[].class};
        return MethodType.methodType(byte[].class, parameters);
    }

    private static String decryptStringFirst(String data, String password, byte[] iv) {
        CallSiteLinker linked = CallSiteLinker.cells.get(47);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(
                    47,
                    CallSiteLinker.site(
                        decryptBootstrapHandle(),
                        MethodHandles.lookup(),
                        "6f4d766139474937665a317a366653745a3033544f626a643275782b50586e64635047683853424f3232577578704837624434796748446d6f66686e614d5975714d7178336b49564c725534397662714f58337a452f2f6f7a4f30315a56435a5966576c7379566132437a692f59447162694e3779457a7070656f6f464e6f716f386e6279334d2f645a316e754a2f65594866634b727650322f526d49337663552f6532395364636a51324939736265507a677578546d30",
                        decryptStringType()),
                    null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(47, null, error);
            }
        }
        try {
            return (String)((CallSite)linked.get()).getTarget().invokeExact(data, password, iv);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static MethodType decryptStringType() {
        Class[] parameters = new Class[]{String.class, String.class, byte[].class};
        return MethodType.methodType(String.class, parameters);
    }

    private static String decryptStringSecond(String data, String password, byte[] iv) {
        CallSiteLinker linked = CallSiteLinker.cells.get(48);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(
                    48,
                    CallSiteLinker.site(
                        decryptBootstrapHandle(),
                        MethodHandles.lookup(),
                        "6f4d766139474937665a317a366653745a3033544f626a643275782b50586e64635047683853424f3232577578704837624434796748446d6f66686e614d5975714d7178336b49564c725534397662714f58337a452f2f6f7a4f30315a56435a5966576c7379566132437a692f59447162694e3779457a7070656f6f464e6f716f386e6279334d2f645a316e754a2f65594866634b727650322f526d49337663552f6532395364636a51324939736265507a677578546d30",
                        decryptStringType()),
                    null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(48, null, error);
            }
        }
        try {
            return (String)((CallSite)linked.get()).getTarget().invokeExact(data, password, iv);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    // Lazily links each call site once and remembers either the result or the linkage error.
    private static final class CallSiteLinker {

        static final AtomicReferenceArray<CallSiteLinker> cells =
            new AtomicReferenceArray<CallSiteLinker>(49);

        final Object value;

        final LinkageError error;

        CallSiteLinker(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static CallSiteLinker keep(int cell, Object value, LinkageError error) {
            cells.compareAndSet(cell, null, new CallSiteLinker(value, error));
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
                if (!((CallSite)made).getTarget().type().equals(arguments[2])) {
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

                Object result = bootstrap.invokeWithArguments(arguments);
                return MethodHandles.identity((Class)arguments[2]).invoke(result);
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        static LinkageError failure(ReflectiveOperationException thrown) {
            if (thrown.getCause() instanceof LinkageError) {
                return (LinkageError)thrown.getCause();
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
            throw (T)thrown;
        }
    }

}
