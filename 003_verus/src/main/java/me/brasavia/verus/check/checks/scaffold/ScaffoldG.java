package me.brasavia.verus.check.checks.scaffold;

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
import me.brasavia.verus.compat.api.wrapper.BlockPosition;
import me.brasavia.verus.compat.api.wrapper.Direction;
import me.brasavia.verus.compat.packets.VPacketPlayInBlockPlace;
import me.brasavia.verus.compat.packets.VPacketPlayInFlying;
import me.brasavia.verus.util.Cuboid;
import me.brasavia.verus.util.item.MaterialList;
import me.brasavia.verus.util.location.ILocation;
import me.brasavia.verus.util.location.PlayerLocation;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.inventory.ItemStack;

@CheckInfo(
        friendlyName = "Scaffold",
        type = CheckType.SCAFFOLD,
        subType = "G",
        version = CheckVersion.RELEASE,
        schem = true,
        minViolations = -1,
        maxViolations = 10
)
public class ScaffoldG extends Check implements PacketHandler {
    private static final Cuboid CUBOID;
    public static final boolean debugEnabled = true;
    public static String[] decryptedKeys;
    public static byte[] keyBytes;
    public static final boolean strictMode = true;
    // maps a face's ordinal to its case in the block place handler
    static final int[] DIRECTION_CASES;

    static {
        try {
            staticInitA();
            staticInitB();
        } catch (LinkageError | RuntimeException hidden) {
            // the hidden strings can't be decoded here: the table stays unfilled
        }
        CUBOID = new Cuboid();
        DIRECTION_CASES = new int[directionValues().length];
        try {
            DIRECTION_CASES[switchIndexEast(Direction.EAST)] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            DIRECTION_CASES[switchIndexSouth(Direction.SOUTH)] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            DIRECTION_CASES[switchIndexWest(Direction.WEST)] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            DIRECTION_CASES[switchIndexNorth(Direction.NORTH)] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            DIRECTION_CASES[switchIndexDown(Direction.DOWN)] = 5;
        } catch (NoSuchFieldError ignored) {
        }
    }

    public static String decryptPayload(String encryptedText, String password, byte[] iv)
            throws UnsupportedEncodingException {

        byte[] encryptedBlob = decodeBase64(base64Decoder(), encryptedText);

        // the salt is the first 16 bytes of the blob, the ciphertext starts at byte 32
        byte[] salt = new byte[16];
        byte[] cipherBytes = new byte[encryptedBlob.length - 32];

        copyHead(encryptedBlob, 0, salt, 0, 16);
        copyTail(encryptedBlob, 32, cipherBytes, 0, encryptedBlob.length - 32);

        PBEKeySpec pbeKeySpec = new PBEKeySpec(passwordChars(password), salt, 86, 256);
        SecretKeyFactory factory = getKeyFactory("PBKDF2WithHmacSHA1");

        SecretKey pbeKey = generateSecret(factory, pbeKeySpec);

        byte[] aesKeyBytes = encodedKey(pbeKey);
        SecretKeySpec secretKeySpec = new SecretKeySpec(aesKeyBytes, "AES");

        Cipher cipher = getCipher("AES/CBC/PKCS5Padding");
        cipherInit(cipher, 2, secretKeySpec, new IvParameterSpec(iv));

        byte[] decryptedBytes = cipherDoFinal(cipher, cipherBytes);

        return new String(decryptedBytes, "UTF-8");
    }

    private static String formatDirectionValue(Direction direction, double value) {
        return formatValue(decryptedKeys[8], directionName(direction), boxValue(value));
    }

    public static Object findHandle(Object value, Object lookup, Object owner, Object name, Object methodType, Object lookupClass) throws IllegalAccessException, NoSuchMethodException {
        return (Integer) value == 414 ? ((MethodHandles.Lookup) lookup).findStatic((Class<?>) owner, (String) name, (MethodType) methodType) : (Integer) value == 17785 ? ((MethodHandles.Lookup) lookup).findVirtual((Class<?>) owner, (String) name, (MethodType) methodType) : ((MethodHandles.Lookup) lookup).findSpecial((Class<?>) owner, (String) name, (MethodType) methodType, (Class<?>) lookupClass);
    }

    public static Object constantSite(Object value) {
        return new ConstantCallSite((MethodHandle) value);
    }

    private static String formatDirectionAmount(Direction direction, double amount) {
        return formatAmount(decryptedKeys[6], directionLabel(direction), boxAmount(amount));
    }

    public static Object cnx(Object lookup, Object payload, Object type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {

        StringBuilder hexString = new StringBuilder();
        for (int i = 0; i < ((String) payload).length(); i += 2) {
            hexString.append((char) Integer.parseInt(((String) payload).substring(i,
                    Math.min(i + 2, ((String) payload).length())), 16));
        }

        byte[] encryptedData = java.util.Base64.getDecoder().decode(hexString.toString());
        byte[] decryptedData = new byte[encryptedData.length];

        // placeholder key
        byte[] xorKey = new byte[16];

        for (int i = 0; i < encryptedData.length; ++i) {
            byte keyByte = xorKey[i % xorKey.length];
            decryptedData[i] = (byte) (encryptedData[i] ^ keyByte);
        }

        Object[] parts = new Object[6];
        System.arraycopy(new String(decryptedData).split("ATcygST6", 4), 0, parts, 0, 4);

        parts[4] = lookup;
        parts[5] = type;

        return constantSite(makeHandle(parts));
    }

    public static void initStringKeys() {
        decryptedKeys = new String[10];
        decryptedKeys[6] = decryptKey0("D0o16QRZRt9GX0pnGuZRmnaDyd2ea1rgF5kmt3mb7b4Mx/E9oAQzbva779cXb9nj", "i\ufffd\ufffdQ\ufffd", keyBytes);
        decryptedKeys[4] = decryptKey1("dAAKAHrJNfVajfxp3ApnWnaDyd2ea1rgF5kmt3mb7b63i46dpcvAe+XNz+eq/M9b", "\ufffd\ufffd\ufffd\u00cb\ufffd", keyBytes);
        decryptedKeys[8] = decryptKey2("qCFj9Scgx50p5Zi70V7UyXaDyd2ea1rgF5kmt3mb7b5Ve/yCdsj/qmIq7lBbKjqU", "\ufffd\ufffd[A<M", keyBytes);
        decryptedKeys[0] = decryptKey3("6QH1fbdx7R/ub1MfGaq03naDyd2ea1rgF5kmt3mb7b4m3JXdTmjAoSN747y5JixC", "\b\u000foRx[", keyBytes);
        decryptedKeys[1] = decryptKey4("WpaDJ4KwsPe5cniq//INsHaDyd2ea1rgF5kmt3mb7b58s6QBmKeVX7qstqXWcgiE", "\u0016\ufffd\ufffd f\ufffd", keyBytes);
        decryptedKeys[2] = decryptKey5("ceijZaw8YHDbcnxJgcpdl3aDyd2ea1rgF5kmt3mb7b6ylePMCKyBFIMvKjV7KA5f", "\ufffd_\u0278\ufffd\ufffd", keyBytes);
        decryptedKeys[3] = decryptKey6("pfcpaGTAj6CodCgGsWrgsHaDyd2ea1rgF5kmt3mb7b6P9piKYuzhHdNii3FuAfD3", "\u0013\ufffd\ufffd#\ufffd", keyBytes);
        decryptedKeys[5] = decryptKey7("7PziSTpsLijheRwrydFeKHaDyd2ea1rgF5kmt3mb7b4GT0HxlWsNT6UQ0C61txuq", "\ufffdO\ufffd4SZ", keyBytes);
        decryptedKeys[9] = decryptKey8("Z85J+pAeqXmEuY0GUIaXJXaDyd2ea1rgF5kmt3mb7b6SeXZj2Qp3vgYC1YDIZcBR", "e\ufffd\ufffd\ufffd\ufffd\u0003", keyBytes);
        decryptedKeys[7] = decryptKey9("vs14omx9ptx3ilGuDGzvzHaDyd2ea1rgF5kmt3mb7b44/qMX4zvoGg31dY4OHYVa", "t\ufffdxJ~8", keyBytes);
    }

    public static Object makeHandle(Object[] parts) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        try {
            return ((MethodHandle) findHandle(Integer.parseInt((String) parts[3]), parts[4], Class.forName((String) parts[0]), parts[1], MethodType.fromMethodDescriptorString((String) parts[2], Class.forName(parts[4].toString()).getClassLoader()), Class.forName(parts[4].toString()))).asType((MethodType) parts[5]);
        } catch (Throwable thrown) {
            throw thrown;
        }
    }

    @Override
    public void handle(VPacketPlayInFlying packet) {
        invokeFlyingCheck(this, 0.05);
    }

    public static void initKeyBytes() {
        keyBytes = new byte[]{(byte) 23, (byte) -77, (byte) -105, (byte) -121, (byte) -117, (byte) 94, (byte) 61,
                (byte) -35, (byte) 126, (byte) -109, (byte) 116, (byte) -111, (byte) 53, (byte) -27, (byte) -94,
                (byte) -114};
    }

    private static String formatDirectionOffset(Direction direction, double offset) {
        return formatOffset(decryptedKeys[9], directionTag(direction), boxOffset(offset));
    }

    @Override
    public void handle(VPacketPlayInBlockPlace packet) {
        int placeId = placeCode(packet);
        if (placeId == 255) {
            return;
        }
        if (isExempt(this.playerData)) {
            return;
        }
        ItemStack heldItem = placedItem(packet);
        if (heldItem == null) {
            return;
        }
        if (itemMaterial(heldItem) == MaterialList.AIR) {
            return;
        }
        BlockPosition target = placedBlock(packet);
        if (target == null) {
            return;
        }
        PlayerLocation playerLocation = toPlayerLocation(playerLocation(this.playerData));
        offsetLocation(playerLocation, locationY(playerLocation) + playerHeight(this.player));
        fillCuboid(CUBOID, playerLocation);
        if (cuboidIntersects(CUBOID, playerWorld(this.player), target)) {
            return;
        }
        Direction face = directionsList()[faceIndex(packet)];

        switch (DIRECTION_CASES[switchIndex(face)]) {
            case 1: {
                double eastOffset = playerCoordA(playerLocation) - blockCoordA(target);
                if (!(eastOffset < 0.3)) return;
                scheduleValue(this, () -> describeValue(face, eastOffset));
                break;
            }
            case 2: {
                double southOffset = playerCoordB(playerLocation) - blockCoordB(target);
                if (!(southOffset < 0.3)) return;
                scheduleAmount(this, () -> describeAmount(face, southOffset));
                break;
            }
            case 3: {
                double westOffset = playerCoordC(playerLocation) - blockCoordC(target);
                if (!(westOffset > 0.7)) return;
                scheduleOffset(this, () -> describeOffset(face, westOffset));
                break;
            }
            case 4: {
                double northOffset = playerCoordD(playerLocation) - blockCoordD(target);
                if (!(northOffset > 0.7)) return;
                scheduleSide(this, () -> describeSide(face, northOffset));
                break;
            }
            case 5: {
                double downOffset = playerCoordE(playerLocation) - blockCoordE(target);
                if (!(downOffset > 2.0)) return;
                scheduleRange(this, () -> describeRange(face, downOffset));
                break;
            }
            default:
                break;
        }
    }

    private static String formatDirectionSide(Direction direction, double side) {
        return formatSide(decryptedKeys[5], directionSide(direction), boxSide(side));
    }

    private static String formatDirectionRange(Direction direction, double range) {
        return formatRange(decryptedKeys[7], directionKey(direction), boxRange(range));
    }

    private static void staticInitA() {
        CallSiteCache cached = CallSiteCache.cells.get(0);
        if (cached == null) {
            try {
                CallSite callSite = (CallSite) CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "715a6d5267477578363948396b6a426436783172634c47506b59396d6f756e556f4a746f43615941665379336e39364b614b6a6d323643725977326a445746756f4c762b7547322b37657a617a6e41446844397465364f7636396f6d37747a2b327074354335592f4f44623179413d3d", noArgVoidType());
                cached = CallSiteCache.keep(0, callSite, null);
            } catch (LinkageError err) {
                cached = CallSiteCache.keep(0, null, err);
            }
        }

        try {
            MethodHandle target = ((CallSite) cached.get()).getTarget();
            target.invokeExact();
        } catch (Throwable err) {
            throw CallSiteCache.pass(err);
        }
    }

    private static MethodHandle bootstrapHandle() {
        CallSiteCache cached = CallSiteCache.cells.get(1);
        if (cached == null) {
            try {
                MethodHandle handle = MethodHandles.lookup()
                        .findStatic(ScaffoldG.class, "cnx", bootstrapType());
                cached = CallSiteCache.keep(1, handle, null);
            } catch (ReflectiveOperationException err) {
                cached = CallSiteCache.keep(1, null, CallSiteCache.failure(err));
            } catch (LinkageError err) {
                cached = CallSiteCache.keep(1, null, err);
            }
        }

        return (MethodHandle) cached.get();
    }

    private static MethodType bootstrapType() {
        Class[] params = new Class[]{Object.class, Object.class, Object.class};
        return MethodType.methodType(Object.class, params);
    }

    private static MethodType noArgVoidType() {
        Class[] params = new Class[0];
        return MethodType.methodType(Void.TYPE, params);
    }

    private static void staticInitB() {
        CallSiteCache cached = CallSiteCache.cells.get(2);
        if (cached == null) {
            try {
                CallSite callSite = (CallSite) CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "715a6d5267477578363948396b6a426436783172634c47506b59396d6f756e556f4a746f43615941665379336e39364b614b6a6d323643725977326a445746756f4c762b7547322b37657a617a6e41436844397465364f7636396f6d37747a2b327074354335592f4f44623179413d3d", noArgVoidType());
                cached = CallSiteCache.keep(2, callSite, null);
            } catch (LinkageError err) {
                cached = CallSiteCache.keep(2, null, err);
            }
        }

        try {
            MethodHandle target = ((CallSite) cached.get()).getTarget();
            target.invokeExact();
        } catch (Throwable err) {
            throw CallSiteCache.pass(err);
        }
    }

    private static Direction[] directionValues() {
        CallSiteCache cached = CallSiteCache.cells.get(3);
        if (cached == null) {
            try {
                CallSite callSite = (CallSite) CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "715a6d5267477578363948396b6a426436783172634c47506b593968717672652b745a68484b78466558436c6a4d2b4a664f6e4f3176796459786973424742446b4a2f4769313254764d6e766c48554a7469706159623262374c67343736506b7770566c51366b4f65474f716a395863502b6a383276794e63304f6d42474e79705969516a58367570636a386d5841636f426b685271324f326f39367275585274626c554437774d5856627979493759", directionArrayType());
                cached = CallSiteCache.keep(3, callSite, null);
            } catch (LinkageError err) {
                cached = CallSiteCache.keep(3, null, err);
            }
        }

        try {
            return Direction.values();
        } catch (Throwable err) {
            throw CallSiteCache.pass(err);
        }
    }

    private static MethodType directionArrayType() {
        Class[] params = new Class[0];
        return MethodType.methodType(Direction[].class, params);
    }

    private static int switchIndexEast(Object value) {
        CallSiteCache cached = CallSiteCache.cells.get(4);
        if (cached == null) {
            try {
                CallSite callSite = (CallSite) CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "715a6d5267477578363948396b6a426436783172634c47506b593968717672652b745a68484b78466558436c6a4d2b4a664f6e4f3176796459786973424742446b4a2f4769313254764e44386e476b437041645056716546324c396138614b5778376c554437774d585662797a596a624e76493d", objectToIntType());
                cached = CallSiteCache.keep(4, callSite, null);
            } catch (LinkageError err) {
                cached = CallSiteCache.keep(4, null, err);
            }
        }

        try {
            return ((Direction) value).ordinal();
        } catch (Throwable err) {
            throw CallSiteCache.pass(err);
        }
    }

    private static MethodType objectToIntType() {
        Class[] params = new Class[]{Object.class};
        return MethodType.methodType(Integer.TYPE, params);
    }

    private static int switchIndexSouth(Object value) {
        CallSiteCache cached = CallSiteCache.cells.get(5);
        if (cached == null) {
            try {
                CallSite callSite = (CallSite) CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "715a6d5267477578363948396b6a426436783172634c47506b593968717672652b745a68484b78466558436c6a4d2b4a664f6e4f3176796459786973424742446b4a2f4769313254764e44386e476b437041645056716546324c396138614b5778376c554437774d585662797a596a624e76493d", objectToIntType());
                cached = CallSiteCache.keep(5, callSite, null);
            } catch (LinkageError err) {
                cached = CallSiteCache.keep(5, null, err);
            }
        }

        try {
            return ((Direction) value).ordinal();
        } catch (Throwable err) {
            throw CallSiteCache.pass(err);
        }
    }

    private static int switchIndexWest(Object value) {
        CallSiteCache cached = CallSiteCache.cells.get(6);
        if (cached == null) {
            try {
                CallSite callSite = (CallSite) CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "715a6d5267477578363948396b6a426436783172634c47506b593968717672652b745a68484b78466558436c6a4d2b4a664f6e4f3176796459786973424742446b4a2f4769313254764e44386e476b437041645056716546324c396138614b5778376c554437774d585662797a596a624e76493d", objectToIntType());
                cached = CallSiteCache.keep(6, callSite, null);
            } catch (LinkageError err) {
                cached = CallSiteCache.keep(6, null, err);
            }
        }

        try {
            return ((Direction) value).ordinal();
        } catch (Throwable err) {
            throw CallSiteCache.pass(err);
        }
    }

    private static int switchIndexNorth(Object value) {
        CallSiteCache cached = CallSiteCache.cells.get(7);
        if (cached == null) {
            try {
                CallSite callSite = (CallSite) CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "715a6d5267477578363948396b6a426436783172634c47506b593968717672652b745a68484b78466558436c6a4d2b4a664f6e4f3176796459786973424742446b4a2f4769313254764e44386e476b437041645056716546324c396138614b5778376c554437774d585662797a596a624e76493d", objectToIntType());
                cached = CallSiteCache.keep(7, callSite, null);
            } catch (LinkageError err) {
                cached = CallSiteCache.keep(7, null, err);
            }
        }

        try {
            return ((Direction) value).ordinal();
        } catch (Throwable err) {
            throw CallSiteCache.pass(err);
        }
    }

    private static int switchIndexDown(Object value) {
        CallSiteCache cached = CallSiteCache.cells.get(8);
        if (cached == null) {
            try {
                CallSite callSite = (CallSite) CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "715a6d5267477578363948396b6a426436783172634c47506b593968717672652b745a68484b78466558436c6a4d2b4a664f6e4f3176796459786973424742446b4a2f4769313254764e44386e476b437041645056716546324c396138614b5778376c554437774d585662797a596a624e76493d", objectToIntType());
                cached = CallSiteCache.keep(8, callSite, null);
            } catch (LinkageError err) {
                cached = CallSiteCache.keep(8, null, err);
            }
        }

        try {
            return ((Direction) value).ordinal();
        } catch (Throwable err) {
            throw CallSiteCache.pass(err);
        }
    }

    private static byte[] decodeBase64(Object decoder, String text) {
        CallSiteCache cached = CallSiteCache.cells.get(9);
        if (cached == null) {
            try {
                CallSite callSite = (CallSite) CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "7270334a6a5343792f746269316b494e746734344e754334326f39686f2b2f4e7a36786a46614934576a53676d64794461714c4c362b32425a7a2b5258535a4f7270334a6a5347723639487031314d5974774a675a662f56354b35506b2b6e4736617455577652634f547278", decodeType());
                cached = CallSiteCache.keep(9, callSite, null);
            } catch (LinkageError err) {
                cached = CallSiteCache.keep(9, null, err);
            }
        }

        try {
            MethodHandle target = ((CallSite) cached.get()).getTarget();
            return (byte[]) target.invokeExact(decoder, text);
        } catch (Throwable err) {
            throw CallSiteCache.pass(err);
        }
    }

    private static MethodType decodeType() {
        Class[] params = new Class[]{Object.class, String.class};
        return MethodType.methodType(byte[].class, params);
    }

    private static Base64.Decoder base64Decoder() {
        CallSiteCache cached = CallSiteCache.cells.get(10);
        if (cached == null) {
            try {
                CallSite callSite = (CallSite) CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "7270334a6a5343792f746269316b494e746734344e6f576f334a56706c4e364a365a31304b4b4149595761686a76363462623774374e724f4b45574a415739307064504b6d47657270663376693256613855394b5a36655432346c382f4d76723759466e503546644f6a5077", decoderType());
                cached = CallSiteCache.keep(10, callSite, null);
            } catch (LinkageError err) {
                cached = CallSiteCache.keep(10, null, err);
            }
        }

        try {
            MethodHandle target = ((CallSite) cached.get()).getTarget();
            return (Base64.Decoder) target.invokeExact();
        } catch (Throwable err) {
            throw CallSiteCache.pass(err);
        }
    }

    private static MethodType decoderType() {
        Class[] params = new Class[0];
        return MethodType.methodType(Base64.Decoder.class, params);
    }

    private static void copyHead(Object src, int srcPos, Object dest, int destPos, int length) {
        CallSiteCache cached = CallSiteCache.cells.get(11);
        if (cached == null) {
            try {
                CallSite callSite = (CallSite) CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "7270334a6a53437236394870316c4d56746839726234576f334a56706c4e364a373470794462774959584b39766575506436445a36376a515441616b48573874714a335269794749364e58726d3352586a43646b59374b646b49427671653251775a7071436159664e55754e31656d745771547a324e32734e6c6a3058773d3d", copyType());
                cached = CallSiteCache.keep(11, callSite, null);
            } catch (LinkageError err) {
                cached = CallSiteCache.keep(11, null, err);
            }
        }

        try {
            MethodHandle target = ((CallSite) cached.get()).getTarget();
            target.invokeExact(src, srcPos, dest, destPos, length);
        } catch (Throwable err) {
            throw CallSiteCache.pass(err);
        }
    }

    private static MethodType copyType() {
        Class[] params = new Class[]{Object.class, Integer.TYPE, Object.class, Integer.TYPE, Integer.TYPE};
        return MethodType.methodType(Void.TYPE, params);
    }

    private static void copyTail(Object src, int srcPos, Object dest, int destPos, int length) {
        CallSiteCache cached = CallSiteCache.cells.get(12);
        if (cached == null) {
            try {
                CallSite callSite = (CallSite) CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "7270334a6a53437236394870316c4d56746839726234576f334a56706c4e364a373470794462774959584b39766575506436445a36376a515441616b48573874714a335269794749364e58726d3352586a43646b59374b646b49427671653251775a7071436159664e55754e31656d745771547a324e32734e6c6a3058773d3d", copyType());
                cached = CallSiteCache.keep(12, callSite, null);
            } catch (LinkageError err) {
                cached = CallSiteCache.keep(12, null, err);
            }
        }

        try {
            MethodHandle target = ((CallSite) cached.get()).getTarget();
            target.invokeExact(src, srcPos, dest, destPos, length);
        } catch (Throwable err) {
            throw CallSiteCache.pass(err);
        }
    }

    private static char[] passwordChars(Object text) {
        CallSiteCache cached = CallSiteCache.cells.get(13);
        if (cached == null) {
            try {
                CallSite callSite = (CallSite) CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "7270334aed177e0a4c3d2c81de7fb7aa8de4ab6c9bb8d1b95e3ce3ca89b9a73c41726fc07d60ccf4a6d21619c65c5d4b3ee4499ed42222e7aa465e34a694f7b4b117bc067d7d55f7acd9aae90be29646", passwordType());
                cached = CallSiteCache.keep(13, callSite, null);
            } catch (LinkageError err) {
                cached = CallSiteCache.keep(13, null, err);
            }
        }

        try {
            MethodHandle target = ((CallSite) cached.get()).getTarget();
            return (char[]) target.invokeExact(text);
        } catch (Throwable err) {
            throw CallSiteCache.pass(err);
        }
    }

    private static MethodType passwordType() {
        Class[] params = new Class[]{Object.class};
        return MethodType.methodType(char[].class, params);
    }

    private static byte[] encodedKey(Object key) {
        CallSiteCache cached = CallSiteCache.cells.get(14);
        if (cached == null) {
            try {
                CallSite callSite = (CallSite) CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "7270334a6a5862703663333369485144367a68725962615a79366472767376723759466e5035466461576577756447505961507632382b73597857694f466f30374e586b726b2b543663627071315261394677354f76453d", encodedKeyType());
                cached = CallSiteCache.keep(14, callSite, null);
            } catch (LinkageError err) {
                cached = CallSiteCache.keep(14, null, err);
            }
        }

        try {
            MethodHandle target = ((CallSite) cached.get()).getTarget();
            return (byte[]) target.invokeExact(key);
        } catch (Throwable err) {
            throw CallSiteCache.pass(err);
        }
    }

    private static MethodType encodedKeyType() {
        Class[] params = new Class[]{Object.class};
        return MethodType.methodType(byte[].class, params);
    }

    private static SecretKey generateSecret(Object factory, KeySpec spec) {
        CallSiteCache cached = CallSiteCache.cells.get(15);
        if (cached == null) {
            try {
                CallSite callSite = (CallSite) CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "7270334a6a586270712623ab60822f2547343d08d9c6af2968b7da8d05b255f250e04c8a8417572091ed1c67550845f27ea8f7ed49fa5708c8573d6ef9dd951ff3d71450748c7b71f233578bbb886440f8d9fbe9391e14d1ed51df6af733c7856a21257f111a97d97942694e3ed9a71694175fee0b509aa23c5b234fb306ced2d6c73b8acdcacd98cbbb15d01863b7a71eb70ab597d4f6a64b8490e4c4ec39e029cd841dc6834196", generateSecretType());
                cached = CallSiteCache.keep(15, callSite, null);
            } catch (LinkageError err) {
                cached = CallSiteCache.keep(15, null, err);
            }
        }

        try {
            MethodHandle target = ((CallSite) cached.get()).getTarget();
            return (SecretKey) target.invokeExact(factory, spec);
        } catch (Throwable err) {
            throw CallSiteCache.pass(err);
        }
    }

    private static MethodType generateSecretType() {
        Class[] params = new Class[]{Object.class, KeySpec.class};
        return MethodType.methodType(SecretKey.class, params);
    }

    private static SecretKeyFactory getKeyFactory(String name) {
        CallSiteCache cached = CallSiteCache.cells.get(16);
        if (cached == null) {
            try {
                CallSite callSite = (CallSite) CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "7270334a6a5862703663333369485144367a68725962615a7936647276737a653759787648727771576d47396d2b79344f4b4476793865576378696b4257316e68616a636c576d55336f6d6d74476f4e73776f6862715753324d4e64732f6a57344a383752596b426233536c684a4350664c3736792b485855776d6d475774326a356e47716d2b6b2f744438675473746b5168335a5a656f6964672f38773d3d", keyFactoryType());
                cached = CallSiteCache.keep(16, callSite, null);
            } catch (LinkageError err) {
                cached = CallSiteCache.keep(16, null, err);
            }
        }

        try {
            MethodHandle target = ((CallSite) cached.get()).getTarget();
            return (SecretKeyFactory) target.invokeExact(name);
        } catch (Throwable err) {
            throw CallSiteCache.pass(err);
        }
    }

    private static MethodType keyFactoryType() {
        Class[] params = new Class[]{String.class};
        return MethodType.methodType(SecretKeyFactory.class, params);
    }

    private static Cipher getCipher(String transform) {
        CallSiteCache cached = CallSiteCache.cells.get(17);
        if (cached == null) {
            try {
                CallSite callSite = (CallSite) CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "7270334a6a58627036633333694851443679686e6371795a7a61316170505059336177324336416652327933694e364362614c4c362b32425a7a2b5258535a4f7270334a6a5347723639487031314d5974774a675a662f5638345a76736576486f5a747946625566595332486c632b45613757782f74716265517557507a67323963673d", cipherType());
                cached = CallSiteCache.keep(17, callSite, null);
            } catch (LinkageError err) {
                cached = CallSiteCache.keep(17, null, err);
            }
        }

        try {
            MethodHandle target = ((CallSite) cached.get()).getTarget();
            return (Cipher) target.invokeExact(transform);
        } catch (Throwable err) {
            throw CallSiteCache.pass(err);
        }
    }

    private static MethodType cipherType() {
        Class[] params = new Class[]{String.class};
        return MethodType.methodType(Cipher.class, params);
    }

    private static void cipherInit(Object cipher, int mode, Key key, AlgorithmParameterSpec spec) {
        CallSiteCache cached = CallSiteCache.cells.get(18);
        if (cached == null) {
            try {
                CallSite callSite = (CallSite) CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "7270334a6a58627036633333694851443679686e6371795a7a613161705050593361773242617343656b4f516e38614c585a4f386c3865306167327a436946786f5a2f4b6e6d657a383544466e586c5869514676644b58547a496c7473766a572b6f45764837554f625332466b4e6944664b372b312b4f6f5952366b426d74326f5937736e47756b735a6259755651507641786456764c4e694e733238673d3d", cipherInitType());
                cached = CallSiteCache.keep(18, callSite, null);
            } catch (LinkageError err) {
                cached = CallSiteCache.keep(18, null, err);
            }
        }

        try {
            MethodHandle target = ((CallSite) cached.get()).getTarget();
            target.invokeExact(cipher, mode, key, spec);
        } catch (Throwable err) {
            throw CallSiteCache.pass(err);
        }
    }

    private static MethodType cipherInitType() {
        Class[] params = new Class[]{Object.class, Integer.TYPE, Key.class, AlgorithmParameterSpec.class};
        return MethodType.methodType(Void.TYPE, params);
    }

    private static byte[] cipherDoFinal(Object cipher, byte[] input) {
        CallSiteCache cached = CallSiteCache.cells.get(19);
        if (cached == null) {
            try {
                CallSite callSite = (CallSite) CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "7270334a6a58627036633333694851443679686e6371795a7a6131617050505933617732434b6f745a32796c6b50363462623774374e724f4b446548516c564168616a636c576d55336f6d2f7a7a645538413d3d", cipherDoFinalType());
                cached = CallSiteCache.keep(19, callSite, null);
            } catch (LinkageError err) {
                cached = CallSiteCache.keep(19, null, err);
            }
        }

        try {
            MethodHandle target = ((CallSite) cached.get()).getTarget();
            return (byte[]) target.invokeExact(cipher, input);
        } catch (Throwable err) {
            throw CallSiteCache.pass(err);
        }
    }

    private static MethodType cipherDoFinalType() {
        Class[] params = new Class[]{Object.class, byte[].class};
        return MethodType.methodType(byte[].class, params);
    }

    private static String directionName(Object value) {
        CallSiteCache cached = CallSiteCache.cells.get(20);
        if (cached == null) {
            try {
                CallSite callSite = (CallSite) CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "715a6d5267477578363948396b6a426436783172634c47506b593968717672652b745a68484b78466558436c6a4d2b4a664f6e4f3176796459786973424742446b4a2f4769313254764e48766c5755746b5168335a5a656f6963516e692b44652b4a6b76414b514661533258694d3246594b43782f74716265517557507a677a3838754832513d3d", objectToStringType());
                cached = CallSiteCache.keep(20, callSite, null);
            } catch (LinkageError err) {
                cached = CallSiteCache.keep(20, null, err);
            }
        }

        try {
            MethodHandle target = ((CallSite) cached.get()).getTarget();
            return (String) target.invokeExact(value);
        } catch (Throwable err) {
            throw CallSiteCache.pass(err);
        }
    }

    private static MethodType objectToStringType() {
        Class[] params = new Class[]{Object.class};
        return MethodType.methodType(String.class, params);
    }

    private static Double boxValue(double value) {
        CallSiteCache cached = CallSiteCache.cells.get(21);
        if (cached == null) {
            try {
                CallSite callSite = (CallSite) CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "7270334a6a53437236394870316b514473416c695a34576f334a56706c4e364a2b4a6c734761416b61454f516e38614c585a4f386c3872525441616b48573874714a335269794744356372736c4756586844397465364f7636396f363972343d", doubleBoxType());
                cached = CallSiteCache.keep(21, callSite, null);
            } catch (LinkageError err) {
                cached = CallSiteCache.keep(21, null, err);
            }
        }

        try {
            MethodHandle target = ((CallSite) cached.get()).getTarget();
            return (Double) target.invokeExact(value);
        } catch (Throwable err) {
            throw CallSiteCache.pass(err);
        }
    }

    private static MethodType doubleBoxType() {
        Class[] params = new Class[]{Double.TYPE};
        return MethodType.methodType(Double.class, params);
    }

    private static String formatValue(String template, Object... args) {
        CallSiteCache cached = CallSiteCache.cells.get(22);
        if (cached == null) {
            try {
                CallSite callSite = (CallSite) CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "7270334a6a53437236394870316c4d5974774a675a59576f334a56706c4e364a364a6479416151665431616e6864692f57764769382b535a64673371423239736f3950736d487975354e69316f307747704231764c61696430597368694f6a5636357430562b776e5a474f796e5a434162366e746b4e324d63675772444456446b4a2f47693132547649752f7a413d3d", formatType());
                cached = CallSiteCache.keep(22, callSite, null);
            } catch (LinkageError err) {
                cached = CallSiteCache.keep(22, null, err);
            }
        }

        try {
            MethodHandle target = ((CallSite) cached.get()).getTarget();
            return (String) target.invokeExact(template, args);
        } catch (Throwable err) {
            throw CallSiteCache.pass(err);
        }
    }

    private static MethodType formatType() {
        Class[] params = new Class[]{String.class, Object[].class};
        return MethodType.methodType(String.class, params);
    }

    private static String directionLabel(Object value) {
        CallSiteCache cached = CallSiteCache.cells.get(23);
        if (cached == null) {
            try {
                CallSite callSite = (CallSite) CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "715a6d5267477578363948396b6a426436783172634c47506b593968717672652b745a68484b78466558436c6a4d2b4a664f6e4f3176796459786973424742446b4a2f4769313254764e48766c5755746b5168335a5a656f6963516e692b44652b4a6b76414b514661533258694d3246594b43782f74716265517557507a677a3838754832513d3d", objectToStringType());
                cached = CallSiteCache.keep(23, callSite, null);
            } catch (LinkageError err) {
                cached = CallSiteCache.keep(23, null, err);
            }
        }

        try {
            MethodHandle target = ((CallSite) cached.get()).getTarget();
            return (String) target.invokeExact(value);
        } catch (Throwable err) {
            throw CallSiteCache.pass(err);
        }
    }

    private static Double boxAmount(double value) {
        CallSiteCache cached = CallSiteCache.cells.get(24);
        if (cached == null) {
            try {
                CallSite callSite = (CallSite) CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "7270334a6a53437236394870316b514473416c695a34576f334a56706c4e364a2b4a6c734761416b61454f516e38614c585a4f386c3872525441616b48573874714a335269794744356372736c4756586844397465364f7636396f363972343d", doubleBoxType());
                cached = CallSiteCache.keep(24, callSite, null);
            } catch (LinkageError err) {
                cached = CallSiteCache.keep(24, null, err);
            }
        }

        try {
            MethodHandle target = ((CallSite) cached.get()).getTarget();
            return (Double) target.invokeExact(value);
        } catch (Throwable err) {
            throw CallSiteCache.pass(err);
        }
    }

    private static String formatAmount(String template, Object... args) {
        CallSiteCache cached = CallSiteCache.cells.get(25);
        if (cached == null) {
            try {
                CallSite callSite = (CallSite) CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "7270334a6a53437236394870316c4d5974774a675a59576f334a56706c4e364a364a6479416151665431616e6864692f57764769382b535a64673371423239736f3950736d487975354e69316f307747704231764c61696430597368694f6a5636357430562b776e5a474f796e5a434162366e746b4e324d63675772444456446b4a2f47693132547649752f7a413d3d", formatType());
                cached = CallSiteCache.keep(25, callSite, null);
            } catch (LinkageError err) {
                cached = CallSiteCache.keep(25, null, err);
            }
        }

        try {
            MethodHandle target = ((CallSite) cached.get()).getTarget();
            return (String) target.invokeExact(template, args);
        } catch (Throwable err) {
            throw CallSiteCache.pass(err);
        }
    }

    private static String decryptKey0(String text, String password, byte[] iv) {
        CallSiteCache cached = CallSiteCache.cells.get(26);
        if (cached == null) {
            try {
                CallSite callSite = (CallSite) CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "715a6d5267477578363948396b6a426436783172634c47506b59396d6f756e556f4a746f43615941665379336e39364b614b6a6d323643725977326a445746756f4c762b7547322b37657a617a6e41426844397465364f7636396f6d692b44652b4a6b76414b514661533258694d3246594b4378382b535a64673371423239736f3950736d487975354e69316f304a4669514676644b5854303431676f4b58732b6f707041714a515431616e6864692f5776472b6a726f3d", decryptKeyType());
                cached = CallSiteCache.keep(26, callSite, null);
            } catch (LinkageError err) {
                cached = CallSiteCache.keep(26, null, err);
            }
        }

        try {
            MethodHandle target = ((CallSite) cached.get()).getTarget();
            return (String) target.invokeExact(text, password, iv);
        } catch (Throwable err) {
            throw CallSiteCache.pass(err);
        }
    }

    private static MethodType decryptKeyType() {
        Class[] params = new Class[]{String.class, String.class, byte[].class};
        return MethodType.methodType(String.class, params);
    }

    private static String decryptKey1(String text, String password, byte[] iv) {
        CallSiteCache cached = CallSiteCache.cells.get(27);
        if (cached == null) {
            try {
                CallSite callSite = (CallSite) CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "715a6d5267477578363948396b6a426436783172634c47506b59396d6f756e556f4a746f43615941665379336e39364b614b6a6d323643725977326a445746756f4c762b7547322b37657a617a6e41426844397465364f7636396f6d692b44652b4a6b76414b514661533258694d3246594b4378382b535a64673371423239736f3950736d487975354e69316f304a4669514676644b5854303431676f4b58732b6f707041714a515431616e6864692f5776472b6a726f3d", decryptKeyType());
                cached = CallSiteCache.keep(27, callSite, null);
            } catch (LinkageError err) {
                cached = CallSiteCache.keep(27, null, err);
            }
        }

        try {
            MethodHandle target = ((CallSite) cached.get()).getTarget();
            return (String) target.invokeExact(text, password, iv);
        } catch (Throwable err) {
            throw CallSiteCache.pass(err);
        }
    }

    private static String decryptKey2(String text, String password, byte[] iv) {
        CallSiteCache cached = CallSiteCache.cells.get(28);
        if (cached == null) {
            try {
                CallSite callSite = (CallSite) CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "715a6d5267477578363948396b6a426436783172634c47506b59396d6f756e556f4a746f43615941665379336e39364b614b6a6d323643725977326a445746756f4c762b7547322b37657a617a6e41426844397465364f7636396f6d692b44652b4a6b76414b514661533258694d3246594b4378382b535a64673371423239736f3950736d487975354e69316f304a4669514676644b5854303431676f4b58732b6f707041714a515431616e6864692f5776472b6a726f3d", decryptKeyType());
                cached = CallSiteCache.keep(28, callSite, null);
            } catch (LinkageError err) {
                cached = CallSiteCache.keep(28, null, err);
            }
        }

        try {
            MethodHandle target = ((CallSite) cached.get()).getTarget();
            return (String) target.invokeExact(text, password, iv);
        } catch (Throwable err) {
            throw CallSiteCache.pass(err);
        }
    }

    private static String decryptKey3(String text, String password, byte[] iv) {
        CallSiteCache cached = CallSiteCache.cells.get(29);
        if (cached == null) {
            try {
                CallSite callSite = (CallSite) CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "715a6d5267477578363948396b6a426436783172634c47506b59396d6f756e556f4a746f43615941665379336e39364b614b6a6d323643725977326a445746756f4c762b7547322b37657a617a6e41426844397465364f7636396f6d692b44652b4a6b76414b514661533258694d3246594b4378382b535a64673371423239736f3950736d487975354e69316f304a4669514676644b5854303431676f4b58732b6f707041714a515431616e6864692f5776472b6a726f3d", decryptKeyType());
                cached = CallSiteCache.keep(29, callSite, null);
            } catch (LinkageError err) {
                cached = CallSiteCache.keep(29, null, err);
            }
        }

        try {
            MethodHandle target = ((CallSite) cached.get()).getTarget();
            return (String) target.invokeExact(text, password, iv);
        } catch (Throwable err) {
            throw CallSiteCache.pass(err);
        }
    }

    private static String decryptKey4(String text, String password, byte[] iv) {
        CallSiteCache cached = CallSiteCache.cells.get(30);
        if (cached == null) {
            try {
                CallSite callSite = (CallSite) CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "715a6d5267477578363948396b6a426436783172634c47506b59396d6f756e556f4a746f43615941665379336e39364b614b6a6d323643725977326a445746756f4c762b7547322b37657a617a6e41426844397465364f7636396f6d692b44652b4a6b76414b514661533258694d3246594b4378382b535a64673371423239736f3950736d487975354e69316f304a4669514676644b5854303431676f4b58732b6f707041714a515431616e6864692f5776472b6a726f3d", decryptKeyType());
                cached = CallSiteCache.keep(30, callSite, null);
            } catch (LinkageError err) {
                cached = CallSiteCache.keep(30, null, err);
            }
        }

        try {
            MethodHandle target = ((CallSite) cached.get()).getTarget();
            return (String) target.invokeExact(text, password, iv);
        } catch (Throwable err) {
            throw CallSiteCache.pass(err);
        }
    }

    private static String decryptKey5(String text, String password, byte[] iv) {
        CallSiteCache cached = CallSiteCache.cells.get(31);
        if (cached == null) {
            try {
                CallSite callSite = (CallSite) CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "715a6d5267477578363948396b6a426436783172634c47506b59396d6f756e556f4a746f43615941665379336e39364b614b6a6d323643725977326a445746756f4c762b7547322b37657a617a6e41426844397465364f7636396f6d692b44652b4a6b76414b514661533258694d3246594b4378382b535a64673371423239736f3950736d487975354e69316f304a4669514676644b5854303431676f4b58732b6f707041714a515431616e6864692f5776472b6a726f3d", decryptKeyType());
                cached = CallSiteCache.keep(31, callSite, null);
            } catch (LinkageError err) {
                cached = CallSiteCache.keep(31, null, err);
            }
        }

        try {
            MethodHandle target = ((CallSite) cached.get()).getTarget();
            return (String) target.invokeExact(text, password, iv);
        } catch (Throwable err) {
            throw CallSiteCache.pass(err);
        }
    }

    private static String decryptKey6(String text, String password, byte[] iv) {
        CallSiteCache cached = CallSiteCache.cells.get(32);
        if (cached == null) {
            try {
                CallSite callSite = (CallSite) CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "715a6d5267477578363948396b6a426436783172634c47506b59396d6f756e556f4a746f43615941665379336e39364b614b6a6d323643725977326a445746756f4c762b7547322b37657a617a6e41426844397465364f7636396f6d692b44652b4a6b76414b514661533258694d3246594b4378382b535a64673371423239736f3950736d487975354e69316f304a4669514676644b5854303431676f4b58732b6f707041714a515431616e6864692f5776472b6a726f3d", decryptKeyType());
                cached = CallSiteCache.keep(32, callSite, null);
            } catch (LinkageError err) {
                cached = CallSiteCache.keep(32, null, err);
            }
        }

        try {
            MethodHandle target = ((CallSite) cached.get()).getTarget();
            return (String) target.invokeExact(text, password, iv);
        } catch (Throwable err) {
            throw CallSiteCache.pass(err);
        }
    }

    private static String decryptKey7(String text, String password, byte[] iv) {
        CallSiteCache cached = CallSiteCache.cells.get(33);
        if (cached == null) {
            try {
                CallSite callSite = (CallSite) CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "715a6d5267477578363948396b6a426436783172634c47506b59396d6f756e556f4a746f43615941665379336e39364b614b6a6d323643725977326a445746756f4c762b7547322b37657a617a6e41426844397465364f7636396f6d692b44652b4a6b76414b514661533258694d3246594b4378382b535a64673371423239736f3950736d487975354e69316f304a4669514676644b5854303431676f4b58732b6f707041714a515431616e6864692f5776472b6a726f3d", decryptKeyType());
                cached = CallSiteCache.keep(33, callSite, null);
            } catch (LinkageError err) {
                cached = CallSiteCache.keep(33, null, err);
            }
        }

        try {
            MethodHandle target = ((CallSite) cached.get()).getTarget();
            return (String) target.invokeExact(text, password, iv);
        } catch (Throwable err) {
            throw CallSiteCache.pass(err);
        }
    }

    private static String decryptKey8(String text, String password, byte[] iv) {
        CallSiteCache cached = CallSiteCache.cells.get(34);
        if (cached == null) {
            try {
                CallSite callSite = (CallSite) CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "715a6d5267477578363948396b6a426436783172634c47506b59396d6f756e556f4a746f43615941665379336e39364b614b6a6d323643725977326a445746756f4c762b7547322b37657a617a6e41426844397465364f7636396f6d692b44652b4a6b76414b514661533258694d3246594b4378382b535a64673371423239736f3950736d487975354e69316f304a4669514676644b5854303431676f4b58732b6f707041714a515431616e6864692f5776472b6a726f3d", decryptKeyType());
                cached = CallSiteCache.keep(34, callSite, null);
            } catch (LinkageError err) {
                cached = CallSiteCache.keep(34, null, err);
            }
        }

        try {
            MethodHandle target = ((CallSite) cached.get()).getTarget();
            return (String) target.invokeExact(text, password, iv);
        } catch (Throwable err) {
            throw CallSiteCache.pass(err);
        }
    }

    private static String decryptKey9(String text, String password, byte[] iv) {
        CallSiteCache cached = CallSiteCache.cells.get(35);
        if (cached == null) {
            try {
                CallSite callSite = (CallSite) CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "715a6d5267477578363948396b6a426436783172634c47506b59396d6f756e556f4a746f43615941665379336e39364b614b6a6d323643725977326a445746756f4c762b7547322b37657a617a6e41426844397465364f7636396f6d692b44652b4a6b76414b514661533258694d3246594b4378382b535a64673371423239736f3950736d487975354e69316f304a4669514676644b5854303431676f4b58732b6f707041714a515431616e6864692f5776472b6a726f3d", decryptKeyType());
                cached = CallSiteCache.keep(35, callSite, null);
            } catch (LinkageError err) {
                cached = CallSiteCache.keep(35, null, err);
            }
        }

        try {
            MethodHandle target = ((CallSite) cached.get()).getTarget();
            return (String) target.invokeExact(text, password, iv);
        } catch (Throwable err) {
            throw CallSiteCache.pass(err);
        }
    }

    private static void invokeFlyingCheck(Object value, double threshold) {
        CallSiteCache cached = CallSiteCache.cells.get(36);
        if (cached == null) {
            try {
                CallSite callSite = (CallSite) CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "715a6d5267477578363948396b6a426436783172634c47506b59396d6f756e556f4a746f43615941665379336e39364b614b6a6d323643725977326a445746756f4c762b7547322b37657a617a6d514a70686c725937655a366142506b2b6e4736617455577530764a315346714e7956615a546569622f504e315477", objectDoubleVoidType());
                cached = CallSiteCache.keep(36, callSite, null);
            } catch (LinkageError err) {
                cached = CallSiteCache.keep(36, null, err);
            }
        }

        try {
            ((Check) value).decreaseVL(threshold);
        } catch (Throwable err) {
            throw CallSiteCache.pass(err);
        }
    }

    private static MethodType objectDoubleVoidType() {
        Class[] params = new Class[]{Object.class, Double.TYPE};
        return MethodType.methodType(Void.TYPE, params);
    }

    private static String directionTag(Object value) {
        CallSiteCache cached = CallSiteCache.cells.get(37);
        if (cached == null) {
            try {
                CallSite callSite = (CallSite) CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "715a6d5267477578363948396b6a426436783172634c47506b593968717672652b745a68484b78466558436c6a4d2b4a664f6e4f3176796459786973424742446b4a2f4769313254764e48766c5755746b5168335a5a656f6963516e692b44652b4a6b76414b514661533258694d3246594b43782f74716265517557507a677a3838754832513d3d", objectToStringType());
                cached = CallSiteCache.keep(37, callSite, null);
            } catch (LinkageError err) {
                cached = CallSiteCache.keep(37, null, err);
            }
        }

        try {
            MethodHandle target = ((CallSite) cached.get()).getTarget();
            return (String) target.invokeExact(value);
        } catch (Throwable err) {
            throw CallSiteCache.pass(err);
        }
    }

    private static Double boxOffset(double value) {
        CallSiteCache cached = CallSiteCache.cells.get(38);
        if (cached == null) {
            try {
                CallSite callSite = (CallSite) CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "7270334a6a53437236394870316b514473416c695a34576f334a56706c4e364a2b4a6c734761416b61454f516e38614c585a4f386c3872525441616b48573874714a335269794744356372736c4756586844397465364f7636396f363972343d", doubleBoxType());
                cached = CallSiteCache.keep(38, callSite, null);
            } catch (LinkageError err) {
                cached = CallSiteCache.keep(38, null, err);
            }
        }

        try {
            MethodHandle target = ((CallSite) cached.get()).getTarget();
            return (Double) target.invokeExact(value);
        } catch (Throwable err) {
            throw CallSiteCache.pass(err);
        }
    }

    private static String formatOffset(String template, Object... args) {
        CallSiteCache cached = CallSiteCache.cells.get(39);
        if (cached == null) {
            try {
                CallSite callSite = (CallSite) CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "7270334a6a53437236394870316c4d5974774a675a59576f334a56706c4e364a364a6479416151665431616e6864692f57764769382b535a64673371423239736f3950736d487975354e69316f307747704231764c61696430597368694f6a5636357430562b776e5a474f796e5a434162366e746b4e324d63675772444456446b4a2f47693132547649752f7a413d3d", formatType());
                cached = CallSiteCache.keep(39, callSite, null);
            } catch (LinkageError err) {
                cached = CallSiteCache.keep(39, null, err);
            }
        }

        try {
            MethodHandle target = ((CallSite) cached.get()).getTarget();
            return (String) target.invokeExact(template, args);
        } catch (Throwable err) {
            throw CallSiteCache.pass(err);
        }
    }

    private static int placeCode(Object packet) {
        CallSiteCache cached = CallSiteCache.cells.get(40);
        if (cached == null) {
            try {
                CallSite callSite = (CallSite) CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "715a6d5267477578363948396b6a426436783172634c47506b593968717672652b745a77446159416133613330756d38623654683276716f62413238496d4241714a50636831367236397a72755651507641786456764b623270684970756e617a36786a46614934576a5473316661745771547a324e32734e6c337958445933", objectToIntType());
                cached = CallSiteCache.keep(40, callSite, null);
            } catch (LinkageError err) {
                cached = CallSiteCache.keep(40, null, err);
            }
        }

        try {
            return ((VPacketPlayInBlockPlace) packet).getFace();
        } catch (Throwable err) {
            throw CallSiteCache.pass(err);
        }
    }

    private static boolean isExempt(Object data) {
        CallSiteCache cached = CallSiteCache.cells.get(41);
        if (cached == null) {
            try {
                CallSite callSite = (CallSite) CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "715a6d5267477578363948396b6a426436783172634c47506b596876732b7552337052684661415a536d4f776e66363462623774374e724f61522b52446d4a6e744a504e6d47657037656d38755651507641786456764c556c725a506b2b6e4736617455577652634f547278", objectToBooleanType());
                cached = CallSiteCache.keep(41, callSite, null);
            } catch (LinkageError err) {
                cached = CallSiteCache.keep(41, null, err);
            }
        }

        try {
            MethodHandle target = ((CallSite) cached.get()).getTarget();
            return (boolean) target.invokeExact(data);
        } catch (Throwable err) {
            throw CallSiteCache.pass(err);
        }
    }

    private static MethodType objectToBooleanType() {
        Class[] params = new Class[]{Object.class};
        return MethodType.methodType(Boolean.TYPE, params);
    }

    private static ItemStack placedItem(Object packet) {
        CallSiteCache cached = CallSiteCache.cells.get(42);
        if (cached == null) {
            try {
                CallSite callSite = (CallSite) CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "715a6d5267477578363948396b6a426436783172634c47506b593968717672652b745a77446159416133613330756d38623654683276716f62413238496d4241714a50636831367236397a72755651507641786456764b6232706848732b2f533359786844363471576d47396d2b79344f4f2b6a382b474b5a304f6e486d56707259695168574378373948366c33495636694a365a366d7679343174724c482b327074354335592f4f44507a7934665a", objectToItemStackType());
                cached = CallSiteCache.keep(42, callSite, null);
            } catch (LinkageError err) {
                cached = CallSiteCache.keep(42, null, err);
            }
        }

        try {
            MethodHandle target = ((CallSite) cached.get()).getTarget();
            return (ItemStack) target.invokeExact(packet);
        } catch (Throwable err) {
            throw CallSiteCache.pass(err);
        }
    }

    private static MethodType objectToItemStackType() {
        Class[] params = new Class[]{Object.class};
        return MethodType.methodType(ItemStack.class, params);
    }

    private static Material itemMaterial(Object item) {
        CallSiteCache cached = CallSiteCache.cells.get(43);
        if (cached == null) {
            try {
                CallSite callSite = (CallSite) CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "71343759776d79793464546e6a43344671783172624c43547a5a55676a76376134367430446159415431616e6864692f5776487432767173655279674b6c7068765a767375446a766f2f5068696d64447078356c616132496b4b4676732b2f4e35356c735634512f6258756a722b7661502f43396837733d", objectToMaterialType());
                cached = CallSiteCache.keep(43, callSite, null);
            } catch (LinkageError err) {
                cached = CallSiteCache.keep(43, null, err);
            }
        }

        try {
            MethodHandle target = ((CallSite) cached.get()).getTarget();
            return (Material) target.invokeExact(item);
        } catch (Throwable err) {
            throw CallSiteCache.pass(err);
        }
    }

    private static MethodType objectToMaterialType() {
        Class[] params = new Class[]{Object.class};
        return MethodType.methodType(Material.class, params);
    }

    private static BlockPosition placedBlock(Object packet) {
        CallSiteCache cached = CallSiteCache.cells.get(44);
        if (cached == null) {
            try {
                CallSite callSite = (CallSite) CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "715a6d5267477578363948396b6a426436783172634c47506b593968717672652b745a77446159416133613330756d38623654683276716f62413238496d4241714a50636831367236397a72755651507641786456764b623270686571506e572b704676416f512f6258756a722b76614a7537473075765862416d7a436d42787273794f773369692b4d723931324d4471427476647575647a34556873506a652f6f686c48756f70596d326e6c2b2b446661372b317547574f7932524348646c6c36694a33546e77736f6f3d", objectToBlockPositionType());
                cached = CallSiteCache.keep(44, callSite, null);
            } catch (LinkageError err) {
                cached = CallSiteCache.keep(44, null, err);
            }
        }

        try {
            MethodHandle target = ((CallSite) cached.get()).getTarget();
            return (BlockPosition) target.invokeExact(packet);
        } catch (Throwable err) {
            throw CallSiteCache.pass(err);
        }
    }

    private static MethodType objectToBlockPositionType() {
        Class[] params = new Class[]{Object.class};
        return MethodType.methodType(BlockPosition.class, params);
    }

    private static PlayerLocation toPlayerLocation(Object value) {
        CallSiteCache cached = CallSiteCache.cells.get(45);
        if (cached == null) {
            try {
                CallSite callSite = (CallSite) CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "715a6d5267477578363948396b6a426436783172634c47506b5a6c36727561523470646a4462454359577a71724e4f4e64364c34382b476259526973424742446b4a2f4769313254764e7a696c32344a6844397465364f7636396f6d377362533639647343624d4b594847757a493744654b4c3479763358645269734279467571352f656d47656f354a44656c4745566f426c4362616564793456687162482b327074354335592f4f44507a7934665a", objectToPlayerLocationType());
                cached = CallSiteCache.keep(45, callSite, null);
            } catch (LinkageError err) {
                cached = CallSiteCache.keep(45, null, err);
            }
        }

        try {
            MethodHandle target = ((CallSite) cached.get()).getTarget();
            return (PlayerLocation) target.invokeExact(value);
        } catch (Throwable err) {
            throw CallSiteCache.pass(err);
        }
    }

    private static MethodType objectToPlayerLocationType() {
        Class[] params = new Class[]{Object.class};
        return MethodType.methodType(PlayerLocation.class, params);
    }

    private static PlayerLocation playerLocation(Object data) {
        CallSiteCache cached = CallSiteCache.cells.get(46);
        if (cached == null) {
            try {
                CallSite callSite = (CallSite) CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "715a6d5267477578363948396b6a426436783172634c47506b596876732b7552337052684661415a536d4f776e66363462623774374e724f5a776d784a32466870596a576732434733747a336e314d3438304d6e54716d5a6b494272736576522f5a497758656f64613343786a35435a6571376d6b4f4b5859773278416d467336367a546a5865692b5050686d324559724152674f59576f334a56706c4e364a763838335650413d", objectToPlayerLocationType());
                cached = CallSiteCache.keep(46, callSite, null);
            } catch (LinkageError err) {
                cached = CallSiteCache.keep(46, null, err);
            }
        }

        try {
            MethodHandle target = ((CallSite) cached.get()).getTarget();
            return (PlayerLocation) target.invokeExact(data);
        } catch (Throwable err) {
            throw CallSiteCache.pass(err);
        }
    }

    private static void offsetLocation(Object location, double y) {
        CallSiteCache cached = CallSiteCache.cells.get(47);
        if (cached == null) {
            try {
                CallSite callSite = (CallSite) CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "715a6d5267477578363948396b6a426436783172634c47506b5a6c36727561523470646a4462454359577a71724e4f4e64364c34382b476259526973424742446b4a2f4769313254764d7a726a466b746b5168335a5a656f6963524b37747a2b327074354335592f4f44507a7934665a", objectDoubleVoidType());
                cached = CallSiteCache.keep(47, callSite, null);
            } catch (LinkageError err) {
                cached = CallSiteCache.keep(47, null, err);
            }
        }

        try {
            MethodHandle target = ((CallSite) cached.get()).getTarget();
            target.invokeExact(location, y);
        } catch (Throwable err) {
            throw CallSiteCache.pass(err);
        }
    }

    private static double locationY(Object location) {
        CallSiteCache cached = CallSiteCache.cells.get(48);
        if (cached == null) {
            try {
                CallSite callSite = (CallSite) CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "715a6d5267477578363948396b6a426436783172634c47506b5a6c36727561523470646a4462454359577a71724e4f4e64364c34382b476259526973424742446b4a2f4769313254764e6a726a466b746b5168335a5a656f6963516e673876723759466e50354664507a587a78496f3d", objectToDoubleType());
                cached = CallSiteCache.keep(48, callSite, null);
            } catch (LinkageError err) {
                cached = CallSiteCache.keep(48, null, err);
            }
        }

        try {
            MethodHandle target = ((CallSite) cached.get()).getTarget();
            return (double) target.invokeExact(location);
        } catch (Throwable err) {
            throw CallSiteCache.pass(err);
        }
    }

    private static MethodType objectToDoubleType() {
        Class[] params = new Class[]{Object.class};
        return MethodType.methodType(Double.TYPE, params);
    }

    private static double playerHeight(Object player) {
        CallSiteCache cached = CallSiteCache.cells.get(49);
        if (cached == null) {
            try {
                CallSite callSite = (CallSite) CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "71343759776d79793464546e6a43344a7178396e647233533734427676752f4e7a36786a46614934576a536a6d63757064364c433275656661426945503231376f362f72326962757a7637616d336b4c6c6a38344d2f504c68396b3d", objectToDoubleType());
                cached = CallSiteCache.keep(49, callSite, null);
            } catch (LinkageError err) {
                cached = CallSiteCache.keep(49, null, err);
            }
        }

        try {
            MethodHandle target = ((CallSite) cached.get()).getTarget();
            return (double) target.invokeExact(player);
        } catch (Throwable err) {
            throw CallSiteCache.pass(err);
        }
    }

    private static Cuboid fillCuboid(Object cuboid, ILocation location) {
        CallSiteCache cached = CallSiteCache.cells.get(50);
        if (cached == null) {
            try {
                CallSite callSite = (CallSite) CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "715a6d5267477578363948396b6a426436783172634c47506b5a6c36727561527a593169413677505431616e6864692f577648353276717559514377446e31446b4a2f4769313254764a66436c57564471513534593671503164772f36507a612f49317a513741665a3237726b4e43506237506a304f44585353437143473932725a50523179654c353971686c475561704156396150544e6b4a707274662f4d6f59313042616c455458656d6b3961494e59626533506566557a6a7a576a6b312f4d6b3d", locationCuboidType());
                cached = CallSiteCache.keep(50, callSite, null);
            } catch (LinkageError err) {
                cached = CallSiteCache.keep(50, null, err);
            }
        }

        try {
            MethodHandle target = ((CallSite) cached.get()).getTarget();
            return (Cuboid) target.invokeExact(cuboid, location);
        } catch (Throwable err) {
            throw CallSiteCache.pass(err);
        }
    }

    private static MethodType locationCuboidType() {
        Class[] params = new Class[]{Object.class, ILocation.class};
        return MethodType.methodType(Cuboid.class, params);
    }

    private static boolean cuboidIntersects(Object cuboid, World world, BlockPosition position) {
        CallSiteCache cached = CallSiteCache.cells.get(51);
        if (cached == null) {
            try {
                CallSite callSite = (CallSite) CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "715a6d5267477578363948396b6a426436783172634c47506b5a6c36727561527a593169413677505431616e6864692f57764870304f434d595157724745787571352f557256716b38396a6472445a45695152385a657565796f646c72763651325a6479414b4651516d2b6830394f4a654b626b7a4f54494d554f7a446e78337439506367324f33363875686d584146366878385937534d3270346868656251375a4e5141375943656d75726b6f54465649626533506566557a6a7a576a6b312f4d6b3d", cuboidIntersectsType());
                cached = CallSiteCache.keep(51, callSite, null);
            } catch (LinkageError err) {
                cached = CallSiteCache.keep(51, null, err);
            }
        }

        try {
            MethodHandle target = ((CallSite) cached.get()).getTarget();
            return (boolean) target.invokeExact(cuboid, world, position);
        } catch (Throwable err) {
            throw CallSiteCache.pass(err);
        }
    }

    private static MethodType cuboidIntersectsType() {
        Class[] params = new Class[]{Object.class, World.class, BlockPosition.class};
        return MethodType.methodType(Boolean.TYPE, params);
    }

    private static World playerWorld(Object player) {
        CallSiteCache cached = CallSiteCache.cells.get(52);
        if (cached == null) {
            try {
                CallSite callSite = (CallSite) CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "71343759776d79793464546e6a43344a7178396e647233533734427676752f4e7a36786a46614934576a536a6d6375375962586d32382b73597857694f466f30374e587a67337967706433376b3273467355525a62626151323964506b2b6e4736617455577652634f547278", objectToWorldType());
                cached = CallSiteCache.keep(52, callSite, null);
            } catch (LinkageError err) {
                cached = CallSiteCache.keep(52, null, err);
            }
        }

        try {
            MethodHandle target = ((CallSite) cached.get()).getTarget();
            return (World) target.invokeExact(player);
        } catch (Throwable err) {
            throw CallSiteCache.pass(err);
        }
    }

    private static MethodType objectToWorldType() {
        Class[] params = new Class[]{Object.class};
        return MethodType.methodType(World.class, params);
    }

    private static Direction[] directionsList() {
        CallSiteCache cached = CallSiteCache.cells.get(53);
        if (cached == null) {
            try {
                CallSite callSite = (CallSite) CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "715a6d5267477578363948396b6a426436783172634c47506b593968717672652b745a68484b78466558436c6a4d2b4a664f6e4f3176796459786973424742446b4a2f4769313254764d6e766c48554a7469706159623262374c67343736506b7770566c51366b4f65474f716a395863502b6a383276794e63304f6d42474e79705969516a58367570636a386d5841636f426b685271324f326f39367275585274626c554437774d5856627979493759", directionArrayType());
                cached = CallSiteCache.keep(53, callSite, null);
            } catch (LinkageError err) {
                cached = CallSiteCache.keep(53, null, err);
            }
        }

        try {
            MethodHandle target = ((CallSite) cached.get()).getTarget();
            return (Direction[]) target.invokeExact();
        } catch (Throwable err) {
            throw CallSiteCache.pass(err);
        }
    }

    private static int faceIndex(Object packet) {
        CallSiteCache cached = CallSiteCache.cells.get(54);
        if (cached == null) {
            try {
                CallSite callSite = (CallSite) CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "715a6d5267477578363948396b6a426436783172634c47506b593968717672652b745a77446159416133613330756d38623654683276716f62413238496d4241714a50636831367236397a72755651507641786456764b623270684970756e617a36786a46614934576a5473316661745771547a324e32734e6c337958445933", objectToIntType());
                cached = CallSiteCache.keep(54, callSite, null);
            } catch (LinkageError err) {
                cached = CallSiteCache.keep(54, null, err);
            }
        }

        try {
            MethodHandle target = ((CallSite) cached.get()).getTarget();
            return (int) target.invokeExact(packet);
        } catch (Throwable err) {
            throw CallSiteCache.pass(err);
        }
    }

    private static int switchIndex(Object value) {
        CallSiteCache cached = CallSiteCache.cells.get(55);
        if (cached == null) {
            try {
                CallSite callSite = (CallSite) CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "715a6d5267477578363948396b6a426436783172634c47506b593968717672652b745a68484b78466558436c6a4d2b4a664f6e4f3176796459786973424742446b4a2f4769313254764e44386e476b437041645056716546324c396138614b5778376c554437774d585662797a596a624e76493d", objectToIntType());
                cached = CallSiteCache.keep(55, callSite, null);
            } catch (LinkageError err) {
                cached = CallSiteCache.keep(55, null, err);
            }
        }

        try {
            MethodHandle target = ((CallSite) cached.get()).getTarget();
            return (int) target.invokeExact(value);
        } catch (Throwable err) {
            throw CallSiteCache.pass(err);
        }
    }

    private static double playerCoordA(Object location) {
        CallSiteCache cached = CallSiteCache.cells.get(56);
        if (cached == null) {
            try {
                CallSite callSite = (CallSite) CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "715a6d5267477578363948396b6a426436783172634c47506b5a6c36727561523470646a4462454359577a71724e4f4e64364c34382b476259526973424742446b4a2f4769313254764e6a726a4667746b5168335a5a656f6963516e673876723759466e50354664507a587a78496f3d", objectToDoubleType());
                cached = CallSiteCache.keep(56, callSite, null);
            } catch (LinkageError err) {
                cached = CallSiteCache.keep(56, null, err);
            }
        }

        try {
            MethodHandle target = ((CallSite) cached.get()).getTarget();
            return (double) target.invokeExact(location);
        } catch (Throwable err) {
            throw CallSiteCache.pass(err);
        }
    }

    private static int blockCoordA(Object block) {
        CallSiteCache cached = CallSiteCache.cells.get(57);
        if (cached == null) {
            try {
                CallSite callSite = (CallSite) CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "715a6d5267477578363948396b6a426436783172634c47506b593968717672652b745a68484b78466558436c6a4d2b4a664f6e49302b4762617a797147476432725a50527256716b38396a647244594c6f42395751354366786f74646b377958703746424f4b595361564751796f37624f662b2f", objectToIntType());
                cached = CallSiteCache.keep(57, callSite, null);
            } catch (LinkageError err) {
                cached = CallSiteCache.keep(57, null, err);
            }
        }

        try {
            MethodHandle target = ((CallSite) cached.get()).getTarget();
            return (int) target.invokeExact(block);
        } catch (Throwable err) {
            throw CallSiteCache.pass(err);
        }
    }

    private static void scheduleValue(Object check, Supplier produce) {
        CallSiteCache cached = CallSiteCache.cells.get(58);
        if (cached == null) {
            try {
                CallSite callSite = (CallSite) CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "715a6d5267477578363948396b6a426436783172634c47506b59396d6f756e556f4a746f43615941665379336e39364b614b6a6d323643725977326a445746756f4c762b7547322b37657a617a6d674e717739695a354b5630494276732b5051344c6c554437774d5856627931504f47623748726b50754d615144714458747370346a576732446f3263722b694777466f426b314b354b39363439336f4e6e72754d6b33572f3165", objectSupplierVoidType());
                cached = CallSiteCache.keep(58, callSite, null);
            } catch (LinkageError err) {
                cached = CallSiteCache.keep(58, null, err);
            }
        }

        try {
            MethodHandle target = ((CallSite) cached.get()).getTarget();
            target.invokeExact(check, produce);
        } catch (Throwable err) {
            throw CallSiteCache.pass(err);
        }
    }

    private static MethodType objectSupplierVoidType() {
        Class[] params = new Class[]{Object.class, Supplier.class};
        return MethodType.methodType(Void.TYPE, params);
    }

    private static String describeValue(Direction facing, double value) {
        CallSiteCache cached = CallSiteCache.cells.get(59);
        if (cached == null) {
            try {
                CallSite callSite = (CallSite) CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "715a6d5267477578363948396b6a426436783172634c47506b59396d6f756e556f4a746f43615941665379336e39364b614b6a6d323643725977326a445746756f4c762b7547322b37657a617a6d4d557141427465712b39363439336f4e6e72754e424d41614245596d65796e6447665a5065376b50696463686d325247317471597a656d43476d2b7461686a33494e74527472634f75343170357270503757345a59374b4f776e5a474f796e5a434162366e746b4e324d63675772444456446b4a2f47693132547649752f7a413d3d", directionDoubleStringType());
                cached = CallSiteCache.keep(59, callSite, null);
            } catch (LinkageError err) {
                cached = CallSiteCache.keep(59, null, err);
            }
        }

        try {
            MethodHandle target = ((CallSite) cached.get()).getTarget();
            return (String) target.invokeExact(facing, value);
        } catch (Throwable err) {
            throw CallSiteCache.pass(err);
        }
    }

    private static MethodType directionDoubleStringType() {
        Class[] params = new Class[]{Direction.class, Double.TYPE};
        return MethodType.methodType(String.class, params);
    }

    private static double playerCoordB(Object location) {
        CallSiteCache cached = CallSiteCache.cells.get(60);
        if (cached == null) {
            try {
                CallSite callSite = (CallSite) CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "715a6d5267477578363948396b6a426436783172634c47506b5a6c36727561523470646a4462454359577a71724e4f4e64364c34382b476259526973424742446b4a2f4769313254764e6a726a466f746b5168335a5a656f6963516e673876723759466e50354664507a587a78496f3d", objectToDoubleType());
                cached = CallSiteCache.keep(60, callSite, null);
            } catch (LinkageError err) {
                cached = CallSiteCache.keep(60, null, err);
            }
        }

        try {
            MethodHandle target = ((CallSite) cached.get()).getTarget();
            return (double) target.invokeExact(location);
        } catch (Throwable err) {
            throw CallSiteCache.pass(err);
        }
    }

    private static int blockCoordB(Object block) {
        CallSiteCache cached = CallSiteCache.cells.get(61);
        if (cached == null) {
            try {
                CallSite callSite = (CallSite) CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "715a6d5267477578363948396b6a426436783172634c47506b593968717672652b745a68484b78466558436c6a4d2b4a664f6e49302b4762617a797147476432725a50527256716b38396a647244594c6f42395551354366786f74646b377958703746424f4b595361564751796f37624f662b2f", objectToIntType());
                cached = CallSiteCache.keep(61, callSite, null);
            } catch (LinkageError err) {
                cached = CallSiteCache.keep(61, null, err);
            }
        }

        try {
            MethodHandle target = ((CallSite) cached.get()).getTarget();
            return (int) target.invokeExact(block);
        } catch (Throwable err) {
            throw CallSiteCache.pass(err);
        }
    }

    private static void scheduleAmount(Object check, Supplier produce) {
        CallSiteCache cached = CallSiteCache.cells.get(62);
        if (cached == null) {
            try {
                CallSite callSite = (CallSite) CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "715a6d5267477578363948396b6a426436783172634c47506b59396d6f756e556f4a746f43615941665379336e39364b614b6a6d323643725977326a445746756f4c762b7547322b37657a617a6d674e717739695a354b5630494276732b5051344c6c554437774d5856627931504f47623748726b50754d615144714458747370346a576732446f3263722b694777466f426b314b354b39363439336f4e6e72754d6b33572f3165", objectSupplierVoidType());
                cached = CallSiteCache.keep(62, callSite, null);
            } catch (LinkageError err) {
                cached = CallSiteCache.keep(62, null, err);
            }
        }

        try {
            MethodHandle target = ((CallSite) cached.get()).getTarget();
            target.invokeExact(check, produce);
        } catch (Throwable err) {
            throw CallSiteCache.pass(err);
        }
    }

    private static String describeAmount(Direction facing, double depth) {
        CallSiteCache cached = CallSiteCache.cells.get(63);
        if (cached == null) {
            try {
                CallSite callSite = (CallSite) CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "715a6d5267477578363948396b6a426436783172634c47506b59396d6f756e556f4a746f43615941665379336e39364b614b6a6d323643725977326a445746756f4c762b7547322b37657a617a6d38447451522b6259576f334a56706c4e364a7072527443656f486133536c6b7379475076616c7965754b64522f7143474676744a334c77322b3334354435696d4563745135384c5943567a596c74732b5051344d4e4552596b426233536c30394f4e594b436c3750714b61514b69554539577034585976317278766f3636", directionDoubleStringType());
                cached = CallSiteCache.keep(63, callSite, null);
            } catch (LinkageError err) {
                cached = CallSiteCache.keep(63, null, err);
            }
        }

        try {
            MethodHandle target = ((CallSite) cached.get()).getTarget();
            return (String) target.invokeExact(facing, depth);
        } catch (Throwable err) {
            throw CallSiteCache.pass(err);
        }
    }

    private static double playerCoordC(Object location) {
        CallSiteCache cached = CallSiteCache.cells.get(64);
        if (cached == null) {
            try {
                CallSite callSite = (CallSite) CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "715a6d5267477578363948396b6a426436783172634c47506b5a6c36727561523470646a4462454359577a71724e4f4e64364c34382b476259526973424742446b4a2f4769313254764e6a726a4667746b5168335a5a656f6963516e673876723759466e50354664507a587a78496f3d", objectToDoubleType());
                cached = CallSiteCache.keep(64, callSite, null);
            } catch (LinkageError err) {
                cached = CallSiteCache.keep(64, null, err);
            }
        }

        try {
            MethodHandle target = ((CallSite) cached.get()).getTarget();
            return (double) target.invokeExact(location);
        } catch (Throwable err) {
            throw CallSiteCache.pass(err);
        }
    }

    private static int blockCoordC(Object block) {
        CallSiteCache cached = CallSiteCache.cells.get(65);
        if (cached == null) {
            try {
                CallSite callSite = (CallSite) CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "715a6d5267477578363948396b6a426436783172634c47506b593968717672652b745a68484b78466558436c6a4d2b4a664f6e49302b4762617a797147476432725a50527256716b38396a647244594c6f42395751354366786f74646b377958703746424f4b595361564751796f37624f662b2f", objectToIntType());
                cached = CallSiteCache.keep(65, callSite, null);
            } catch (LinkageError err) {
                cached = CallSiteCache.keep(65, null, err);
            }
        }

        try {
            MethodHandle target = ((CallSite) cached.get()).getTarget();
            return (int) target.invokeExact(block);
        } catch (Throwable err) {
            throw CallSiteCache.pass(err);
        }
    }

    private static void scheduleOffset(Object check, Supplier produce) {
        CallSiteCache cached = CallSiteCache.cells.get(66);
        if (cached == null) {
            try {
                CallSite callSite = (CallSite) CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "715a6d5267477578363948396b6a426436783172634c47506b59396d6f756e556f4a746f43615941665379336e39364b614b6a6d323643725977326a445746756f4c762b7547322b37657a617a6d674e717739695a354b5630494276732b5051344c6c554437774d5856627931504f47623748726b50754d615144714458747370346a576732446f3263722b694777466f426b314b354b39363439336f4e6e72754d6b33572f3165", objectSupplierVoidType());
                cached = CallSiteCache.keep(66, callSite, null);
            } catch (LinkageError err) {
                cached = CallSiteCache.keep(66, null, err);
            }
        }

        try {
            MethodHandle target = ((CallSite) cached.get()).getTarget();
            target.invokeExact(check, produce);
        } catch (Throwable err) {
            throw CallSiteCache.pass(err);
        }
    }

    private static String describeOffset(Direction facing, double offset) {
        CallSiteCache cached = CallSiteCache.cells.get(67);
        if (cached == null) {
            try {
                CallSite callSite = (CallSite) CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "715a6d5267477578363948396b6a426436783172634c47506b59396d6f756e556f4a746f43615941665379336e39364b614b6a6d323643725977326a445746756f4c762b7547322b37657a617a6e67507177706b51354366786f74646b3779587770566c51366b4f65474f716a395863502b6a383276794e63304f6d42474e79705969516a58367570636a386d5841636f426b685271324f326f39367275585274627770494b384b654750726b4e364361656a5a792f79526267762b4b6c7068765a767375446a7a7534733d", directionDoubleStringType());
                cached = CallSiteCache.keep(67, callSite, null);
            } catch (LinkageError err) {
                cached = CallSiteCache.keep(67, null, err);
            }
        }

        try {
            MethodHandle target = ((CallSite) cached.get()).getTarget();
            return (String) target.invokeExact(facing, offset);
        } catch (Throwable err) {
            throw CallSiteCache.pass(err);
        }
    }

    private static double playerCoordD(Object location) {
        CallSiteCache cached = CallSiteCache.cells.get(68);
        if (cached == null) {
            try {
                CallSite callSite = (CallSite) CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "715a6d5267477578363948396b6a426436783172634c47506b5a6c36727561523470646a4462454359577a71724e4f4e64364c34382b476259526973424742446b4a2f4769313254764e6a726a466f746b5168335a5a656f6963516e673876723759466e50354664507a587a78496f3d", objectToDoubleType());
                cached = CallSiteCache.keep(68, callSite, null);
            } catch (LinkageError err) {
                cached = CallSiteCache.keep(68, null, err);
            }
        }

        try {
            MethodHandle target = ((CallSite) cached.get()).getTarget();
            return (double) target.invokeExact(location);
        } catch (Throwable err) {
            throw CallSiteCache.pass(err);
        }
    }

    private static int blockCoordD(Object block) {
        CallSiteCache cached = CallSiteCache.cells.get(69);
        if (cached == null) {
            try {
                CallSite callSite = (CallSite) CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "715a6d5267477578363948396b6a426436783172634c47506b593968717672652b745a68484b78466558436c6a4d2b4a664f6e49302b4762617a797147476432725a50527256716b38396a647244594c6f42395551354366786f74646b377958703746424f4b595361564751796f37624f662b2f", objectToIntType());
                cached = CallSiteCache.keep(69, callSite, null);
            } catch (LinkageError err) {
                cached = CallSiteCache.keep(69, null, err);
            }
        }

        try {
            MethodHandle target = ((CallSite) cached.get()).getTarget();
            return (int) target.invokeExact(block);
        } catch (Throwable err) {
            throw CallSiteCache.pass(err);
        }
    }

    private static void scheduleSide(Object check, Supplier produce) {
        CallSiteCache cached = CallSiteCache.cells.get(70);
        if (cached == null) {
            try {
                CallSite callSite = (CallSite) CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "715a6d5267477578363948396b6a426436783172634c47506b59396d6f756e556f4a746f43615941665379336e39364b614b6a6d323643725977326a445746756f4c762b7547322b37657a617a6d674e717739695a354b5630494276732b5051344c6c554437774d5856627931504f47623748726b50754d615144714458747370346a576732446f3263722b694777466f426b314b354b39363439336f4e6e72754d6b33572f3165", objectSupplierVoidType());
                cached = CallSiteCache.keep(70, callSite, null);
            } catch (LinkageError err) {
                cached = CallSiteCache.keep(70, null, err);
            }
        }

        try {
            MethodHandle target = ((CallSite) cached.get()).getTarget();
            target.invokeExact(check, produce);
        } catch (Throwable err) {
            throw CallSiteCache.pass(err);
        }
    }

    private static String describeSide(Direction facing, double value) {
        CallSiteCache cached = CallSiteCache.cells.get(71);
        if (cached == null) {
            try {
                CallSite callSite = (CallSite) CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "715a6d5267477578363948396b6a426436783172634c47506b59396d6f756e556f4a746f43615941665379336e39364b614b6a6d323643725977326a445746756f4c762b7547322b37657a617a6d38627367523551354366786f74646b3779587770566c51366b4f65474f716a395863502b6a383276794e63304f6d42474e79705969516a58367570636a386d5841636f426b685271324f326f39367275585274627770494b384b654750726b4e364361656a5a792f79526267762b4b6c7068765a767375446a7a7534733d", directionDoubleStringType());
                cached = CallSiteCache.keep(71, callSite, null);
            } catch (LinkageError err) {
                cached = CallSiteCache.keep(71, null, err);
            }
        }

        try {
            MethodHandle target = ((CallSite) cached.get()).getTarget();
            return (String) target.invokeExact(facing, value);
        } catch (Throwable err) {
            throw CallSiteCache.pass(err);
        }
    }

    private static double playerCoordE(Object location) {
        CallSiteCache cached = CallSiteCache.cells.get(72);
        if (cached == null) {
            try {
                CallSite callSite = (CallSite) CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "715a6d5267477578363948396b6a426436783172634c47506b5a6c36727561523470646a4462454359577a71724e4f4e64364c34382b476259526973424742446b4a2f4769313254764e6a726a466b746b5168335a5a656f6963516e673876723759466e50354664507a587a78496f3d", objectToDoubleType());
                cached = CallSiteCache.keep(72, callSite, null);
            } catch (LinkageError err) {
                cached = CallSiteCache.keep(72, null, err);
            }
        }

        try {
            MethodHandle target = ((CallSite) cached.get()).getTarget();
            return (double) target.invokeExact(location);
        } catch (Throwable err) {
            throw CallSiteCache.pass(err);
        }
    }

    private static int blockCoordE(Object block) {
        CallSiteCache cached = CallSiteCache.cells.get(73);
        if (cached == null) {
            try {
                CallSite callSite = (CallSite) CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "715a6d5267477578363948396b6a426436783172634c47506b593968717672652b745a68484b78466558436c6a4d2b4a664f6e49302b4762617a797147476432725a50527256716b38396a647244594c6f42395851354366786f74646b377958703746424f4b595361564751796f37624f662b2f", objectToIntType());
                cached = CallSiteCache.keep(73, callSite, null);
            } catch (LinkageError err) {
                cached = CallSiteCache.keep(73, null, err);
            }
        }

        try {
            MethodHandle target = ((CallSite) cached.get()).getTarget();
            return (int) target.invokeExact(block);
        } catch (Throwable err) {
            throw CallSiteCache.pass(err);
        }
    }

    private static void scheduleRange(Object check, Supplier produce) {
        CallSiteCache cached = CallSiteCache.cells.get(74);
        if (cached == null) {
            try {
                CallSite callSite = (CallSite) CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "715a6d5267477578363948396b6a426436783172634c47506b59396d6f756e556f4a746f43615941665379336e39364b614b6a6d323643725977326a445746756f4c762b7547322b37657a617a6d674e717739695a354b5630494276732b5051344c6c554437774d5856627931504f47623748726b50754d615144714458747370346a576732446f3263722b694777466f426b314b354b39363439336f4e6e72754d6b33572f3165", objectSupplierVoidType());
                cached = CallSiteCache.keep(74, callSite, null);
            } catch (LinkageError err) {
                cached = CallSiteCache.keep(74, null, err);
            }
        }

        try {
            MethodHandle target = ((CallSite) cached.get()).getTarget();
            target.invokeExact(check, produce);
        } catch (Throwable err) {
            throw CallSiteCache.pass(err);
        }
    }

    private static String describeRange(Direction facing, double range) {
        CallSiteCache cached = CallSiteCache.cells.get(75);
        if (cached == null) {
            try {
                CallSite callSite = (CallSite) CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "715a6d5267477578363948396b6a426436783172634c47506b59396d6f756e556f4a746f43615941665379336e39364b614b6a6d323643725977326a445746756f4c762b7547322b37657a617a6e63667278786e51354366786f74646b3779587770566c51366b4f65474f716a395863502b6a383276794e63304f6d42474e79705969516a58367570636a386d5841636f426b685271324f326f39367275585274627770494b384b654750726b4e364361656a5a792f79526267762b4b6c7068765a767375446a7a7534733d", directionDoubleStringType());
                cached = CallSiteCache.keep(75, callSite, null);
            } catch (LinkageError err) {
                cached = CallSiteCache.keep(75, null, err);
            }
        }

        try {
            MethodHandle target = ((CallSite) cached.get()).getTarget();
            return (String) target.invokeExact(facing, range);
        } catch (Throwable err) {
            throw CallSiteCache.pass(err);
        }
    }

    private static String directionSide(Object value) {
        CallSiteCache cached = CallSiteCache.cells.get(76);
        if (cached == null) {
            try {
                CallSite callSite = (CallSite) CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "715a6d5267477578363948396b6a426436783172634c47506b593968717672652b745a68484b78466558436c6a4d2b4a664f6e4f3176796459786973424742446b4a2f4769313254764e48766c5755746b5168335a5a656f6963516e692b44652b4a6b76414b514661533258694d3246594b43782f74716265517557507a677a3838754832513d3d", objectToStringType());
                cached = CallSiteCache.keep(76, callSite, null);
            } catch (LinkageError err) {
                cached = CallSiteCache.keep(76, null, err);
            }
        }

        try {
            MethodHandle target = ((CallSite) cached.get()).getTarget();
            return (String) target.invokeExact(value);
        } catch (Throwable err) {
            throw CallSiteCache.pass(err);
        }
    }

    private static Double boxSide(double value) {
        CallSiteCache cached = CallSiteCache.cells.get(77);
        if (cached == null) {
            try {
                CallSite callSite = (CallSite) CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "7270334a6a53437236394870316b514473416c695a34576f334a56706c4e364a2b4a6c734761416b61454f516e38614c585a4f386c3872525441616b48573874714a335269794744356372736c4756586844397465364f7636396f363972343d", doubleBoxType());
                cached = CallSiteCache.keep(77, callSite, null);
            } catch (LinkageError err) {
                cached = CallSiteCache.keep(77, null, err);
            }
        }

        try {
            MethodHandle target = ((CallSite) cached.get()).getTarget();
            return (Double) target.invokeExact(value);
        } catch (Throwable err) {
            throw CallSiteCache.pass(err);
        }
    }

    private static String formatSide(String template, Object... args) {
        CallSiteCache cached = CallSiteCache.cells.get(78);
        if (cached == null) {
            try {
                CallSite callSite = (CallSite) CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "7270334a6a53437236394870316c4d5974774a675a59576f334a56706c4e364a364a6479416151665431616e6864692f57764769382b535a64673371423239736f3950736d487975354e69316f307747704231764c61696430597368694f6a5636357430562b776e5a474f796e5a434162366e746b4e324d63675772444456446b4a2f47693132547649752f7a413d3d", formatType());
                cached = CallSiteCache.keep(78, callSite, null);
            } catch (LinkageError err) {
                cached = CallSiteCache.keep(78, null, err);
            }
        }

        try {
            MethodHandle target = ((CallSite) cached.get()).getTarget();
            return (String) target.invokeExact(template, args);
        } catch (Throwable err) {
            throw CallSiteCache.pass(err);
        }
    }

    private static String directionKey(Object value) {
        CallSiteCache cached = CallSiteCache.cells.get(79);
        if (cached == null) {
            try {
                CallSite callSite = (CallSite) CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "715a6d5267477578363948396b6a426436783172634c47506b593968717672652b745a68484b78466558436c6a4d2b4a664f6e4f3176796459786973424742446b4a2f4769313254764e48766c5755746b5168335a5a656f6963516e692b44652b4a6b76414b514661533258694d3246594b43782f74716265517557507a677a3838754832513d3d", objectToStringType());
                cached = CallSiteCache.keep(79, callSite, null);
            } catch (LinkageError err) {
                cached = CallSiteCache.keep(79, null, err);
            }
        }

        try {
            MethodHandle target = ((CallSite) cached.get()).getTarget();
            return (String) target.invokeExact(value);
        } catch (Throwable err) {
            throw CallSiteCache.pass(err);
        }
    }

    private static Double boxRange(double value) {
        CallSiteCache cached = CallSiteCache.cells.get(80);
        if (cached == null) {
            try {
                CallSite callSite = (CallSite) CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "7270334a6a53437236394870316b514473416c695a34576f334a56706c4e364a2b4a6c734761416b61454f516e38614c585a4f386c3872525441616b48573874714a335269794744356372736c4756586844397465364f7636396f363972343d", doubleBoxType());
                cached = CallSiteCache.keep(80, callSite, null);
            } catch (LinkageError err) {
                cached = CallSiteCache.keep(80, null, err);
            }
        }

        try {
            MethodHandle target = ((CallSite) cached.get()).getTarget();
            return (Double) target.invokeExact(value);
        } catch (Throwable err) {
            throw CallSiteCache.pass(err);
        }
    }

    private static String formatRange(String template, Object... args) {
        CallSiteCache cached = CallSiteCache.cells.get(81);
        if (cached == null) {
            try {
                CallSite callSite = (CallSite) CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "7270334a6a53437236394870316c4d5974774a675a59576f334a56706c4e364a364a6479416151665431616e6864692f57764769382b535a64673371423239736f3950736d487975354e69316f307747704231764c61696430597368694f6a5636357430562b776e5a474f796e5a434162366e746b4e324d63675772444456446b4a2f47693132547649752f7a413d3d", formatType());
                cached = CallSiteCache.keep(81, callSite, null);
            } catch (LinkageError err) {
                cached = CallSiteCache.keep(81, null, err);
            }
        }

        try {
            MethodHandle target = ((CallSite) cached.get()).getTarget();
            return (String) target.invokeExact(template, args);
        } catch (Throwable err) {
            throw CallSiteCache.pass(err);
        }
    }

    private static final class CallSiteCache {
        static final AtomicReferenceArray<CallSiteCache> cells = new AtomicReferenceArray<>(82);
        final Object value;
        final LinkageError error;

        CallSiteCache(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static CallSiteCache keep(int index, Object value, LinkageError error) {
            cells.compareAndSet(index, null, new CallSiteCache(value, error));
            return cells.get(index);
        }

        Object get() {
            if (this.error != null) {
                throw this.error;
            } else {
                return this.value;
            }
        }

        static Object site(MethodHandle bootstrap, Object... args) {
            try {
                Object made = bootstrap.invokeWithArguments(args);
                if (!(made instanceof CallSite)) {
                    throw new ClassCastException();
                } else if (!((CallSite) made).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                } else {
                    return made;
                }
            } catch (Error err) {
                throw err;
            } catch (Throwable err) {
                throw new BootstrapMethodError(err);
            }
        }

        static Object constant(MethodHandle bootstrap, Object... args) {
            try {
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                } else {
                    return MethodHandles.identity((Class) args[2]).invoke(bootstrap.invokeWithArguments(args));
                }
            } catch (Error err) {
                throw err;
            } catch (Throwable err) {
                throw new BootstrapMethodError(err);
            }
        }

        static LinkageError failure(ReflectiveOperationException err) {
            if (err.getCause() instanceof LinkageError) {
                return (LinkageError) err.getCause();
            }

            LinkageError linkageError = new IncompatibleClassChangeError(err.getMessage());
            if (err instanceof IllegalAccessException) {
                linkageError = new IllegalAccessError(err.getMessage());
            }

            if (err instanceof NoSuchMethodException) {
                linkageError = new NoSuchMethodError(err.getMessage());
            }

            if (err instanceof NoSuchFieldException) {
                linkageError = new NoSuchFieldError(err.getMessage());
            }

            linkageError.initCause(err.getCause() == null ? err : err.getCause());
            return linkageError;
        }

        static <T extends Throwable> RuntimeException pass(Throwable err) throws T {
            throw (T) err;
        }
    }
}
