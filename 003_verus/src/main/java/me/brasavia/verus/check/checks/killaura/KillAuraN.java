/*
 * Flags a sprinting, non-creative player whose horizontal move distance stays above a bound for
 * five qualifying moves, and lowers the violation level on other moves. The bound is adjusted by a
 * level and a speed ratio. handle keeps three fields between calls: the previous distance, a
 * streak counter and the previous start-on-ground flag. Every helper it calls, and every step of
 * the string and cipher setup, goes through a private static wrapper that owns one CallSiteCache
 * slot. On first use the wrapper builds a call site through bootstrapHandle and caj, which turn an
 * encoded name into a method handle, and then keeps either the site or the linkage failure. The
 * class initializer invokes two such sites in turn, and initStrings fills the table whose entry 1
 * is the violation message format.
 */
package me.brasavia.verus.check.checks.killaura;

import java.io.UnsupportedEncodingException;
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
import me.brasavia.verus.check.MovementCheck;
import me.brasavia.verus.check.annotation.CheckInfo;
import me.brasavia.verus.check.type.CheckType;
import me.brasavia.verus.check.version.CheckVersion;
import me.brasavia.verus.data.PlayerData;
import me.brasavia.verus.data.state.ResetState;
import me.brasavia.verus.data.version.ClientVersion;
import me.brasavia.verus.util.java.MathUtil;
import me.brasavia.verus.util.location.PlayerLocation;

import org.bukkit.GameMode;
import org.bukkit.entity.Player;

/**
 * Registers the check as kill-aura subtype N, with violation bounds of -2.5 and 5 and
 * ClientVersion.V1_9 as the unsupportedAtleast bound.
 */
@CheckInfo(
        type = CheckType.KILL_AURA, subType = "N",
        friendlyName = "KillAura", version = CheckVersion.RELEASE,
        minViolations = -2.5D, maxViolations = 5,
        unsupportedAtleast = ClientVersion.V1_9
)
public class KillAuraN extends MovementCheck {

    /**
     * Added to the bound once per level read in handle; level 3 raises the bound by 0.06.
     */
    private static final double SPEED = 0.02D;
    /**
     * Base bound on the horizontal distance of one move. With level 0 and a walk speed of 0.2 or
     * less, 0.2325 is the whole bound.
     */
    private static final double NON_SPRINT = 0.2325D;
    /**
     * Counts moves that stayed over the bound without slowing by more than 1%. handle flags when
     * it finds a count of 4 before incrementing.
     */
    private int threshold;
    /**
     * Distance from the last call that passed the ground, sprint and game-mode gate. It is null
     * before the first such call or after a call that failed the gate, and a null value skips the
     * bound test in handle.
     */
    private Double lastValue;
    /**
     * Ground flag of the previous call's from location. With it, the gate in handle needs three
     * grounded samples: the last from, this from and this to.
     */
    private boolean lastOnGround;

    /**
     * Starts with no previous distance and not grounded. The first call therefore only records the
     * ground flag, the second only records a distance, and the third is the earliest that can
     * reach the bound test.
     */
    public KillAuraN() {
        this.lastOnGround = false;
        this.lastValue = null;
        this.threshold = 0;
    }

    @Override
    public void handle(PlayerLocation from, PlayerLocation to, long now) {
        // Gate: both ends of this move and the start of the previous move are on ground,
        // isSprinting(true) returns true, and the game mode is not creative. Any failed condition
        // takes the else branch, which clears lastValue.
        if (unboxFlagFrom(locationFlagFrom(from)) && unboxFlagTo(locationFlagTo(to)) && this.lastOnGround
                && playerDataCheck(playerData, true) && gameModeOf(player) != GameMode.CREATIVE) {
            // Only the x and z deltas are measured, so vertical motion never affects the distance.
            double[] deltas = new double[2];
            deltas[0] = toX(to) - fromX(from);
            deltas[1] = toZ(to) - fromZ(from);
            // distance is the value MathUtil.hypot returns for the two-element array of x and z
            // deltas.
            double distance = deltaLength(deltas);

            // The bound is tested only when a previous distance exists, lastHitTicks returns 0 or
            // less or 1, and playerDataOf returns non-null. Otherwise threshold keeps its value
            // and only lastValue is refreshed below.
            if (this.lastValue != null && lastHitTicks(playerData) <= 1 && playerDataOf(playerData) != null) {
                // The level comes from the ResetState that resetStateOf returns. valueOf reads it,
                // the result is cast to Integer and passed to levelOf, and clampDifference is then
                // applied with 0 as its second argument.
                int lastLevel = clampDifference(levelOf((Integer) valueOf(resetStateOf(playerData))), 0);
                // Worked example: level 2 gives 0.2325 + 2 * 0.02 = 0.2725.
                double max = NON_SPRINT + (lastLevel * SPEED);

                // When walkSpeedOf is above 0.2, the bound is multiplied by the sprintSpeedOf
                // result over 0.2. A value of 0.3 gives 0.2725 * 1.5 = 0.40875. At exactly 0.2 the
                // bound is left unscaled.
                if (walkSpeedOf(player) > 0.2D) max *= sprintSpeedOf(player) / 0.2D;
                // Both tests must hold. The move must keep at least 99% of the last distance: a
                // last distance of 0.30 allows down to 0.297. It must also exceed the bound. A
                // move that fails either test takes the else branch.
                if (distance >= unboxDouble(this.lastValue) * 0.99D && distance > max) {
                    // Post-increment compares the old count. Counts 0 to 3 only increment, and the
                    // call that finds 4 flags. The fifth qualifying move of a streak therefore
                    // flags.
                    if (this.threshold++ > 3) {

                        // The message argument is the excess over the bound, for example 0.45 -
                        // 0.40875 = 0.04125, boxed for String.format.
                        Object[] args = new Object[]{boxLastValue(distance - max)};
                        // Formatting is deferred: the lambda formats strings[1] with args only
                        // when the Supplier is read. The violation weight is 1.0 and the boolean
                        // passed is true.
                        flagPlayer(this, () -> formatMessage(strings[1], args), 1.0D, true);
                        // After a flag, a continued streak needs five more qualifying moves before
                        // it flags again.
                        this.threshold = 0;
                    }
                } else {
                    // A move that slows by more than 1% or stays inside the bound ends the streak.
                    // Calls skipped by the gates above leave the count as it is.
                    this.threshold = 0;

                    // addViolation calls decreaseVL on this check, so each such move lowers the
                    // violation level by 0.05.
                    addViolation(this, 0.05D);
                }
            }

            // Stored even when the bound test was skipped, so the next gated call compares against
            // this move.
            this.lastValue = boxCurrentValue(distance);
        } else {
            // Failing the gate drops the reference distance. After a jump, a stop in sprinting or
            // creative mode, the next gated move only records a distance again.
            this.lastValue = null;
        }

        // Read from the from location, not to, at the end of every call, including calls that
        // failed the gate.
        this.lastOnGround = onGroundValue(onGroundBox(from));
    }

    /**
     * Two-entry table filled by initStrings. Index 1 is the format that handle passes to
     * String.format; handle does not read index 0.
     */
    public static String[] strings;
    /**
     * Bytes passed as the IV argument to both decrypt calls in initStrings. initKey sets a 16-byte
     * array, the AES block size that CBC mode needs for its IV.
     */
    public static byte[] keyBytes;

    static {
        // Both initializers run once when the class loads, in this order.
        try {
            // Both calls share one try, so if this one throws, the second is never run.
            runStringInit();
            runKeyInit();
        } catch (LinkageError | RuntimeException hidden) {
            // the hidden strings can't be decoded here: the table stays unfilled
        }
    }

    // Bootstrap for the call sites below: decodes the hex and Base64 payload, XORs it and resolves the target handle.
    public static Object caj(Object lookup, Object bootMethodName, Object bootMethodType) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        // The name argument carries the encoded descriptor, not a real method name. The lookup and
        // the call site type arrive as the first and third arguments.
        String input = (String) bootMethodName;
        StringBuilder hexBuilder = new StringBuilder();
        int chunkSize = 2;

        // Each pair of hex digits becomes one char, so "41" becomes 'A'. An odd final digit is
        // parsed alone. The chars form Base64 text.
        for (int i = 0; i < input.length(); i += chunkSize) {
            hexBuilder.append((char) Integer.parseInt(input.substring(i, Math.min(i + chunkSize, input.length())), 16));
        }

        // Text that is not valid Base64 throws IllegalArgumentException here, which
        // CallSiteCache.site wraps as BootstrapMethodError.
        byte[] decodedBytes = Base64.getDecoder().decode(hexBuilder.toString());
        byte[] decryptedBytes = new byte[decodedBytes.length];
        byte[] xorKey = new byte[16]; // placeholder key bytes

        // The 16-byte key repeats through i % 16: byte 16 of the data uses key byte 0 again, byte
        // 17 key byte 1.
        for (int i = 0; i < decodedBytes.length; i++) {
            byte keyChar = xorKey[i % xorKey.length];
            decryptedBytes[i] = (byte) (decodedBytes[i] ^ keyChar);
        }

        // Decoded with the platform default charset.
        String decryptedString = new String(decryptedBytes);
        Object[] args = new Object[6];

        // The split, with limit 4, yields in order the owner class name, the method name, the
        // descriptor and the handle kind code, as resolveHandle reads them. Fewer than four parts
        // makes arraycopy throw IndexOutOfBoundsException.
        System.arraycopy(decryptedString.split("h6mEqAfg", 4), 0, args, 0, 4);
        // Slots 4 and 5 hold the caller's lookup and the site type. resolveHandle uses them to
        // find the handle and to adapt it.
        args[4] = lookup;
        args[5] = bootMethodType;
        // The resolved handle becomes the fixed target of the returned site.
        return toConstantCallSite(resolveHandle(args));
    }

    /**
     * A ConstantCallSite's target can never be changed, so each cell keeps the handle resolved at
     * first use for the life of the class.
     */
    public static Object toConstantCallSite(Object handle) {
        return new ConstantCallSite((MethodHandle) handle);
    }

    /**
     * Both entries are decrypted with keyBytes as the third argument, taken as it stands when this
     * runs. keyBytes therefore needs to be assigned beforehand.
     */
    public static void initStrings() {
        strings = new String[2];
        // Entry 1 is the violation format used in handle.
        strings[1] = decryptFirst("sUQD0zVFdadII+z/Ehl01uQC59sVn28wUXkt14pwNyDdygMGkhawvKgtwZc3Y8NK",
                "\ufffd(\ufffdl\"q", keyBytes);
        strings[0] = decryptSecond("gTu2vxo9wrYp/rtk3iFJy+QC59sVn28wUXkt14pwNyBRjgyIel3R7eiQBh+jkxRY",
                "y-\ufffdJs\n", keyBytes);
    }

    /**
     * Expects Base64 text laid out as 16 salt bytes, then 16 bytes that are skipped, then the
     * ciphertext from offset 32. CBC is initialized with the iv argument, not with the skipped
     * bytes.
     */
    public static String decryptString(String encryptedText, String password, byte[] iv) throws UnsupportedEncodingException {
        byte[] encryptedData = (byte[]) decodeBase64(base64Decoder(), encryptedText);
        // filled from the first 16 bytes of the encoded data
        byte[] salt = new byte[16];

        // If the decoded input is shorter than 32 bytes, this length is negative and throws
        // NegativeArraySizeException.
        byte[] encrypted = new byte[encryptedData.length - 32];

        // Arguments follow System.arraycopy order: source, source offset, destination, destination
        // offset, length.
        copyFirst(encryptedData, 0, salt, 0, 16);
        // Everything from byte 32 onward is the ciphertext. For example, 80 decoded bytes leave
        // 48, which is three AES blocks.
        copySecond(encryptedData, 32, encrypted, 0, encryptedData.length - 32);

        // PBKDF2 uses the password chars, the 16-byte salt, 131 iterations and a 256-bit output
        // length, so the derived key is 32 bytes and selects AES-256.
        PBEKeySpec keySpec = new PBEKeySpec((char[]) passwordChars(password), salt, 131, 256);
        // The raw derived bytes are re-wrapped as an AES key, because the SecretKey from a PBKDF2
        // factory carries the factory's algorithm name, not AES.
        byte[] keyData = (byte[]) secretBytes(deriveKey(keyFactory("PBKDF2WithHmacSHA1"), keySpec));
        SecretKeySpec secretKey = new SecretKeySpec(keyData, "AES");
        // With PKCS5 padding, doFinal strips the padding and throws BadPaddingException when the
        // key or IV does not match the data.
        Cipher cipher = cipherInstance("AES/CBC/PKCS5Padding");

        // Mode 2 is Cipher.DECRYPT_MODE.
        cipherInit(cipher, 2, secretKey, new IvParameterSpec(iv));
        byte[] decryptedData = (byte[]) cipherDoFinal(cipher, encrypted);
        // The plaintext is read as UTF-8. caj, by contrast, uses the default charset.
        return new String(decryptedData, "UTF-8");
    }

    /**
     * Replaces keyBytes with a new 16-byte array on each call, which initStrings then reads.
     */
    public static void initKey() {
        keyBytes = new byte[16]; // placeholder IV bytes
    }

    /**
     * Chooses the lookup kind by code: 480 means findStatic, 10294 means findVirtual, and any
     * other value means findSpecial with the last argument as the special caller. Whatever the
     * parameter names say, the third argument is the owner class, the fourth the method name and
     * the fifth the MethodType.
     */
    public static Object findHandle(Object methodType, Object lookup, Object returnType, Object paramClass, Object paramMethodName, Object classToLookup) throws IllegalAccessException, NoSuchMethodException {
        if ((Integer) methodType == 480) {
            return ((MethodHandles.Lookup) lookup).findStatic((Class) returnType, (String) paramClass, (MethodType) paramMethodName);
        } else {
            return (Integer) methodType == 10294 ? ((MethodHandles.Lookup) lookup).findVirtual((Class) returnType, (String) paramClass, (MethodType) paramMethodName) : ((MethodHandles.Lookup) lookup).findSpecial((Class) returnType, (String) paramClass, (MethodType) paramMethodName, (Class) classToLookup);
        }
    }

    /**
     * args2 as filled by caj holds, in order: owner class name, method name, descriptor, kind
     * code, lookup and site type. The descriptor is parsed with the class loader of the class
     * named by the lookup's string form. asType adapts the result to the site type so that it
     * matches what the invokeExact callers declare.
     */
    public static Object resolveHandle(Object[] args2) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        try {
            // A kind code that is not numeric throws NumberFormatException.
            return ((MethodHandle) findHandle(Integer.parseInt((String) args2[3]),
                    args2[4], Class.forName((String) args2[0]),
                    args2[1], MethodType.fromMethodDescriptorString((String) args2[2],
                            Class.forName(args2[4].toString()).getClassLoader()),
                    Class.forName(args2[4].toString()))).asType((MethodType) args2[5]);
        } catch (Throwable e) {
            // Catching Throwable and rethrowing it keeps only the declared checked exceptions,
            // because the compiler tracks the precise types the try body can throw.
            throw e;
        }
    }

    /**
     * Pattern shared by every wrapper below. Read the cell, and on first use build the site and
     * keep it. Then invoke through the site. Keeping a LinkageError means a failed link fails the
     * same way on every later call instead of being retried.
     */
    private static void runStringInit() {
        // Cell 0. Each wrapper owns a distinct index from 0 to 42, one for each of the 43 cells.
        CallSiteCache cell = CallSiteCache.cells.get(0);

        if (cell == null) {
            try {
                // site passes the lookup, the encoded name and the no-argument void type to caj
                // through the handle from bootstrapHandle.
                cell = CallSiteCache.keep(0, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "596a4b7a4c613458496435337a74576a4c713461306e6f6b73794b6a424350624b73654e39324f7a4449356b5076457471685179305372766a5035736d51725362686e316436596b4d6646697734506d614f3453355834572b79626a534262594d736d673430472b474a51335a773d3d", voidType()), null);
            } catch (LinkageError error) {
                // The failure is kept, so later calls throw this same error from cell.get().
                cell = CallSiteCache.keep(0, null, error);
            }
        }

        // invokeExact needs the call's exact static type, here ()void, to equal the voidType given
        // at link time; any other shape throws WrongMethodTypeException.
        try {
            ((java.lang.invoke.CallSite) cell.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            // pass rethrows the original Throwable unchanged, checked exceptions included. The
            // static initializer catches only LinkageError and RuntimeException from it.
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Cell 1 holds the MethodHandle for caj itself rather than a call site. Every other cell uses
     * it as its bootstrap.
     */
    private static MethodHandle bootstrapHandle() {
        CallSiteCache cell = CallSiteCache.cells.get(1);

        if (cell == null) {
            try {
                // Looked up by name with bootstrapType, so renaming caj or changing its three
                // Object parameters breaks linking for every site.
                cell = CallSiteCache.keep(1, MethodHandles.lookup().findStatic(KillAuraN.class, "caj", bootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                // A reflective failure is turned into the matching LinkageError so that it can be
                // cached like any other link error.
                cell = CallSiteCache.keep(1, null, CallSiteCache.failure(error));
            } catch (LinkageError error) {
                cell = CallSiteCache.keep(1, null, error);
            }
        }

        // Throws the cached error if the lookup failed.
        return (MethodHandle) cell.get();
    }

    /**
     * (Object, Object, Object)Object, matching caj, so invokeWithArguments passes the lookup, name
     * and type without conversion.
     */
    private static MethodType bootstrapType() {
        Class<?>[] parameterTypes = new Class<?>[3];

        parameterTypes[0] = Object.class;
        parameterTypes[1] = Object.class;
        parameterTypes[2] = Object.class;
        return MethodType.methodType(Object.class, parameterTypes);
    }

    /**
     * ()void, the type of both initializer sites.
     */
    private static MethodType voidType() {
        Class<?>[] parameterTypes = new Class<?>[0];

        return MethodType.methodType(Void.TYPE, parameterTypes);
    }

    /**
     * Cell 2, linked the same way as cell 0 but from its own encoded name.
     */
    private static void runKeyInit() {
        CallSiteCache cell = CallSiteCache.cells.get(2);

        if (cell == null) {
            try {
                cell = CallSiteCache.keep(2, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "596a4b7a4c613458496435337a74576a4c713461306e6f6b73794b6a424350624b73654e39324f7a4449356b5076457471685179305372766a5035736d51725362686e316436596b4d66466977345068614f3453355834572b79626a534262594d736d673430472b474a51335a773d3d", voidType()), null);
            } catch (LinkageError error) {
                cell = CallSiteCache.keep(2, null, error);
            }
        }

        try {
            ((java.lang.invoke.CallSite) cell.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Cell 3. The site type, from decryptType, is (String, String, byte[])String, the same shape
     * as decryptString.
     */
    private static String decryptFirst(String encryptedText, String password, byte[] iv) {
        CallSiteCache cell = CallSiteCache.cells.get(3);

        if (cell == null) {
            try {
                cell = CallSiteCache.keep(3, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "596a4b7a4c613458496435337a74576a4c713461306e6f6b73794b6a424350624b73654e39324f7a4449356b5076457471685179305372766a5035736d51725362686e316436596b4d66466977345067614f3453355834572b79626a4c5372526373584b2f6d473247493963492b386f70515a372f4737466b2f4d767442374f61486a4f4e626b494c74632f2f366537544c4965316d35343853436c426d2f6a634e614d2f47666a46355a694575774172515a306944513d", decryptType()), null);
            } catch (LinkageError error) {
                cell = CallSiteCache.keep(3, null, error);
            }
        }

        try {
            // The String cast and the declared argument types make the invokeExact call type equal
            // decryptType exactly.
            return (String) ((java.lang.invoke.CallSite) cell.get()).getTarget().invokeExact(encryptedText, password, iv);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    private static MethodType decryptType() {
        Class<?>[] parameterTypes = new Class<?>[3];

        parameterTypes[0] = String.class;
        parameterTypes[1] = String.class;
        parameterTypes[2] = byte[].class;
        return MethodType.methodType(String.class, parameterTypes);
    }

    /**
     * Cell 4. It is linked from the same encoded name and type as decryptFirst, but held in a
     * separate cell.
     */
    private static String decryptSecond(String encryptedText, String password, byte[] iv) {
        CallSiteCache cell = CallSiteCache.cells.get(4);

        if (cell == null) {
            try {
                cell = CallSiteCache.keep(4, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "596a4b7a4c613458496435337a74576a4c713461306e6f6b73794b6a424350624b73654e39324f7a4449356b5076457471685179305372766a5035736d51725362686e316436596b4d66466977345067614f3453355834572b79626a4c5372526373584b2f6d473247493963492b386f70515a372f4737466b2f4d767442374f61486a4f4e626b494c74632f2f366537544c4965316d35343853436c426d2f6a634e614d2f47666a46355a694575774172515a306944513d", decryptType()), null);
            } catch (LinkageError error) {
                cell = CallSiteCache.keep(4, null, error);
            }
        }

        try {
            return (String) ((java.lang.invoke.CallSite) cell.get()).getTarget().invokeExact(encryptedText, password, iv);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Cell 5. The decoder is declared as Object to match (Object, String)byte[] in
     * decodeBase64Type, so the Base64.Decoder argument needs no cast.
     */
    private static byte[] decodeBase64(Object decoder, String encodedString) {
        CallSiteCache cell = CallSiteCache.cells.get(5);

        if (cell == null) {
            try {
                cell = CallSiteCache.keep(5, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "5a546272494f55554e4e6c6f6971667a6337314a6c4373542b434b6b42535843624a4b493133475a476364724d7634757277516f686d6e686c4e4e6d763166735a546272494f514e4964356a6937626d63724552787a522b78674f6a56793331646557443954486f545a6b37", decodeBase64Type()), null);
            } catch (LinkageError error) {
                cell = CallSiteCache.keep(5, null, error);
            }
        }

        try {
            return (byte[]) ((java.lang.invoke.CallSite) cell.get()).getTarget().invokeExact(decoder, encodedString);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    private static MethodType decodeBase64Type() {
        Class<?>[] parameterTypes = new Class<?>[2];

        parameterTypes[0] = Object.class;
        parameterTypes[1] = String.class;
        return MethodType.methodType(byte[].class, parameterTypes);
    }

    /**
     * Cell 6, a no-argument site returning Base64.Decoder. Its result is the first argument of
     * decodeBase64 in decryptString.
     */
    private static Base64.Decoder base64Decoder() {
        CallSiteCache cell = CallSiteCache.cells.get(6);

        if (cell == null) {
            try {
                cell = CallSiteCache.keep(6, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "5a546272494f55554e4e6c6f6971667a6337314a6c476468384153364943625859384752316d5737454d52714a6656337069517838574c447a62744d73683757626e6a6f4e61494e622f4a6c3134436b4e507737785777342b53533557696947616547553032612f5335672f", base64DecoderType()), null);
            } catch (LinkageError error) {
                cell = CallSiteCache.keep(6, null, error);
            }
        }

        try {
            return (Base64.Decoder) ((java.lang.invoke.CallSite) cell.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    private static MethodType base64DecoderType() {
        Class<?>[] parameterTypes = new Class<?>[0];

        return MethodType.methodType(Base64.Decoder.class, parameterTypes);
    }

    /**
     * Cell 7, a void site taking its arguments in System.arraycopy order. The int parameters must
     * stay primitive to match copyType.
     */
    private static void copyFirst(Object src, int srcPos, Object dest, int destPos, int length) {
        CallSiteCache cell = CallSiteCache.cells.get(7);

        if (cell == null) {
            try {
                cell = CallSiteCache.keep(7, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "5a546272494f554e4964356a69726272633677617a57646838415336494362585a64615838336d37454e4232503673736a684142316d4f4d7166686872683650597a627a4a7551754974706878354770535a515677586b3273693271447965665338615039324f73524f6c47667373702f517746775558436771593436413d3d", copyType()), null);
            } catch (LinkageError error) {
                cell = CallSiteCache.keep(7, null, error);
            }
        }

        try {
            ((java.lang.invoke.CallSite) cell.get()).getTarget().invokeExact(src, srcPos, dest, destPos, length);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    private static MethodType copyType() {
        Class<?>[] parameterTypes = new Class<?>[5];

        parameterTypes[0] = Object.class;
        parameterTypes[1] = Integer.TYPE;
        parameterTypes[2] = Object.class;
        parameterTypes[3] = Integer.TYPE;
        parameterTypes[4] = Integer.TYPE;
        return MethodType.methodType(Void.TYPE, parameterTypes);
    }

    /**
     * Cell 8. It uses the same encoded name and type as copyFirst, linked into its own cell, and
     * is called for the ciphertext copy.
     */
    private static void copySecond(Object src, int srcPos, Object dest, int destPos, int length) {
        CallSiteCache cell = CallSiteCache.cells.get(8);

        if (cell == null) {
            try {
                cell = CallSiteCache.keep(8, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "5a546272494f554e4964356a69726272633677617a57646838415336494362585a64615838336d37454e4232503673736a684142316d4f4d7166686872683650597a627a4a7551754974706878354770535a515677586b3273693271447965665338615039324f73524f6c47667373702f517746775558436771593436413d3d", copyType()), null);
            } catch (LinkageError error) {
                cell = CallSiteCache.keep(8, null, error);
            }
        }

        try {
            ((java.lang.invoke.CallSite) cell.get()).getTarget().invokeExact(src, srcPos, dest, destPos, length);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Cell 9. Its char[] result is the password argument of PBEKeySpec in decryptString.
     */
    private static char[] passwordChars(Object password) {
        CallSiteCache cell = CallSiteCache.cells.get(9);

        if (cell == null) {
            try {
                cell = CallSiteCache.keep(9, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "5a546272c2860b7941519ee5ee507753a9e70d5dee4b010334e7b297cf673a2e38d5acadb04e6da041e5747342d858f921b0bd61a9e4df5d4e3efc1a3cfa941e4582fca4400ed3078f2f90a6c2be3ee2", passwordCharsType()), null);
            } catch (LinkageError error) {
                cell = CallSiteCache.keep(9, null, error);
            }
        }

        try {
            return (char[]) ((java.lang.invoke.CallSite) cell.get()).getTarget().invokeExact(password);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    private static MethodType passwordCharsType() {
        Class<?>[] parameterTypes = new Class<?>[1];

        parameterTypes[0] = Object.class;
        return MethodType.methodType(char[].class, parameterTypes);
    }

    /**
     * Cell 10. Its result is used directly as the AES key bytes, which is 32 bytes for the 256-bit
     * derivation.
     */
    private static byte[] secretBytes(Object secretKey) {
        CallSiteCache cell = CallSiteCache.cells.get(10);

        if (cell == null) {
            try {
                cell = CallSiteCache.keep(10, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "5a546272122da414e85685cc3bbeb569f6252ed6cabf16794ef51bd006094a598bfb79b0447f2b7de1aa1c6da62b7ae438d718366a1535da636884d7083f071a3da00b5dc497d829a1a38fec30d6866202e24e5c8928132d", secretBytesType()), null);
            } catch (LinkageError error) {
                cell = CallSiteCache.keep(10, null, error);
            }
        }

        try {
            return (byte[]) ((java.lang.invoke.CallSite) cell.get()).getTarget().invokeExact(secretKey);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    private static MethodType secretBytesType() {
        Class<?>[] parameterTypes = new Class<?>[1];

        parameterTypes[0] = Object.class;
        return MethodType.methodType(byte[].class, parameterTypes);
    }

    /**
     * Cell 11. The factory is declared as Object and the key spec as KeySpec, matching
     * deriveKeyType.
     */
    private static SecretKey deriveKey(Object keyFactory, KeySpec keySpec) {
        CallSiteCache cell = CallSiteCache.cells.get(11);

        if (cell == null) {
            try {
                cell = CallSiteCache.keep(11, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "5a546272494c4e5049384a39314a48394c6f73617733307936517175474162525a39434b34486d775363314b4a74776e7241596c336d4857684f5a6c6978724466544c704b66304d42634646776f4b36544c4965316d35343769536f46444c5a634e334b34584339484939454d7551537577516a6979336f6a2f4e32755165506243586b4d62384f622b4e6878356633644a4d613254512f7179794f45414857593558566f446e73", deriveKeyType()), null);
            } catch (LinkageError error) {
                cell = CallSiteCache.keep(11, null, error);
            }
        }

        try {
            return (SecretKey) ((java.lang.invoke.CallSite) cell.get()).getTarget().invokeExact(keyFactory, keySpec);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    private static MethodType deriveKeyType() {
        Class<?>[] parameterTypes = new Class<?>[2];

        parameterTypes[0] = Object.class;
        parameterTypes[1] = KeySpec.class;
        return MethodType.methodType(SecretKey.class, parameterTypes);
    }

    /**
     * Cell 12, called from decryptString with the PBKDF2WithHmacSHA1 algorithm name.
     */
    private static SecretKeyFactory keyFactory(String algorithm) {
        CallSiteCache cell = CallSiteCache.cells.get(12);

        if (cell == null) {
            try {
                cell = CallSiteCache.keep(12, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "5a546272494c4e5049384a39314a48394c6f73617733307936517175474162525a39434b34486d775363314b4a74776e7241596c7845334b6c755a6874687a465a324877424c6f674a74637336492f7a64726c517a4734352b6d365946544c5a617350657530797948745a754c374969755267777847754c7476646a7168725552444c6b42366f434e4e3932336437364e725536305534782b6e587a55513d3d", keyFactoryType()), null);
            } catch (LinkageError error) {
                cell = CallSiteCache.keep(12, null, error);
            }
        }

        try {
            return (SecretKeyFactory) ((java.lang.invoke.CallSite) cell.get()).getTarget().invokeExact(algorithm);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    private static MethodType keyFactoryType() {
        Class<?>[] parameterTypes = new Class<?>[1];

        parameterTypes[0] = String.class;
        return MethodType.methodType(SecretKeyFactory.class, parameterTypes);
    }

    /**
     * Cell 13, called from decryptString with the AES/CBC/PKCS5Padding transformation.
     */
    private static Cipher cipherInstance(String transformation) {
        CallSiteCache cell = CallSiteCache.cells.get(13);

        if (cell == null) {
            try {
                cell = CallSiteCache.keep(13, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "5a546272494c4e5049384a39314a48394c7073573047637937796e394441584252634b43395757734e733538492f77767141516f686d6e686c4e4e6d763166735a546272494f514e4964356a6937626d63724552787a522b30537571467948494b386558363343734549394d5075307072684e3732444c4a6f4f4e42766869554e32633d", cipherInstanceType()), null);
            } catch (LinkageError error) {
                cell = CallSiteCache.keep(13, null, error);
            }
        }

        try {
            return (Cipher) ((java.lang.invoke.CallSite) cell.get()).getTarget().invokeExact(transformation);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    private static MethodType cipherInstanceType() {
        Class<?>[] parameterTypes = new Class<?>[1];

        parameterTypes[0] = String.class;
        return MethodType.methodType(Cipher.class, parameterTypes);
    }

    /**
     * Cell 14. opmode is a primitive int, as cipherInitType requires, so the literal 2 passes
     * without boxing.
     */
    private static void cipherInit(Object cipher, int opmode, Key key, AlgorithmParameterSpec params) {
        CallSiteCache cell = CallSiteCache.cells.get(14);

        if (cell == null) {
            try {
                cell = CallSiteCache.keep(14, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "5a546272494c4e5049384a39314a48394c7073573047637937796e394441584252634b432b323678433867354f7467776967636e6d45336f6a2f4e3275564454616a546f4d3649564f5a3950775a7970544c4965316d35343769536f46444c5a634e334b345843394849394f4f2f6f757551673032476e30684f4268745272556169584f4d61344365356c537a4e502f52616b2b786d686d7258507956513d3d", cipherInitType()), null);
            } catch (LinkageError error) {
                cell = CallSiteCache.keep(14, null, error);
            }
        }

        try {
            ((java.lang.invoke.CallSite) cell.get()).getTarget().invokeExact(cipher, opmode, key, params);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    private static MethodType cipherInitType() {
        Class<?>[] parameterTypes = new Class<?>[4];

        parameterTypes[0] = Object.class;
        parameterTypes[1] = Integer.TYPE;
        parameterTypes[2] = Key.class;
        parameterTypes[3] = AlgorithmParameterSpec.class;
        return MethodType.methodType(Void.TYPE, parameterTypes);
    }

    /**
     * Cell 15. It returns the plaintext bytes that decryptString reads as UTF-8.
     */
    private static byte[] cipherDoFinal(Object cipher, byte[] input) {
        CallSiteCache cell = CallSiteCache.cells.get(15);

        if (cell == null) {
            try {
                cell = CallSiteCache.keep(15, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "5a546272494c4e5049384a39314a48394c7073573047637937796e394441584252634b43396d2b65467335754f2f56337069517838574c447a636c43385354695a324877424c6f674a7463316c4e65724e413d3d", cipherDoFinalType()), null);
            } catch (LinkageError error) {
                cell = CallSiteCache.keep(15, null, error);
            }
        }

        try {
            return (byte[]) ((java.lang.invoke.CallSite) cell.get()).getTarget().invokeExact(cipher, input);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    private static MethodType cipherDoFinalType() {
        Class<?>[] parameterTypes = new Class<?>[2];

        parameterTypes[0] = Object.class;
        parameterTypes[1] = byte[].class;
        return MethodType.methodType(byte[].class, parameterTypes);
    }

    /**
     * Cell 16. After linking, the value is unboxed straight from the argument. A null Boolean
     * throws NullPointerException, and any other type throws ClassCastException; pass rethrows
     * either unchanged.
     */
    private static boolean unboxFlagFrom(Object location) {
        CallSiteCache cell = CallSiteCache.cells.get(16);

        if (cell == null) {
            try {
                cell = CallSiteCache.keep(16, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "5a546272494f554e4964356a69716639623751617757452f7179794f454148575938614b2f5779394873355a4e76453072676c32335548567050526e384662365a324877424c6f674a7463316c4e65724e413d3d", booleanType()), null);
            } catch (LinkageError error) {
                cell = CallSiteCache.keep(16, null, error);
            }
        }

        try {
            return ((Boolean) location).booleanValue();
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    private static MethodType booleanType() {
        Class<?>[] parameterTypes = new Class<?>[1];

        parameterTypes[0] = Object.class;
        return MethodType.methodType(Boolean.TYPE, parameterTypes);
    }

    /**
     * Cell 17. Returns getGround of the from location directly; an argument that is not a
     * PlayerLocation throws ClassCastException.
     */
    private static Boolean locationFlagFrom(Object location) {
        CallSiteCache cell = CallSiteCache.cells.get(17);

        if (cell == null) {
            try {
                cell = CallSiteCache.keep(17, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "596a4b7a4c613458496435337a74576a4c713461306e6f6b737a532f43437965614d754738335378454d3468422f4567736751792f477648684f5a70747848494f5472594d496f484a396468304b4c67623630527847646838415336494362584c4932702b474775486f396a4e764d6d35434d7633326a426850773773456e4e536962634a367851634949396b413d3d", boxedBooleanType()), null);
            } catch (LinkageError error) {
                cell = CallSiteCache.keep(17, null, error);
            }
        }

        try {
            return ((PlayerLocation) location).getGround();
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    private static MethodType boxedBooleanType() {
        Class<?>[] parameterTypes = new Class<?>[1];

        parameterTypes[0] = Object.class;
        return MethodType.methodType(Boolean.class, parameterTypes);
    }

    /**
     * Cell 18. Unboxes the to location's ground flag the same way unboxFlagFrom unboxes the from
     * flag.
     */
    private static boolean unboxFlagTo(Object location) {
        CallSiteCache cell = CallSiteCache.cells.get(18);

        if (cell == null) {
            try {
                cell = CallSiteCache.keep(18, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "5a546272494f554e4964356a69716639623751617757452f7179794f454148575938614b2f5779394873355a4e76453072676c32335548567050526e384662365a324877424c6f674a7463316c4e65724e413d3d", booleanType()), null);
            } catch (LinkageError error) {
                cell = CallSiteCache.keep(18, null, error);
            }
        }

        try {
            return ((Boolean) location).booleanValue();
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Cell 19. Returns getGround of the to location.
     */
    private static Boolean locationFlagTo(Object location) {
        CallSiteCache cell = CallSiteCache.cells.get(19);

        if (cell == null) {
            try {
                cell = CallSiteCache.keep(19, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "596a4b7a4c613458496435337a74576a4c713461306e6f6b737a532f43437965614d754738335378454d3468422f4567736751792f477648684f5a70747848494f5472594d496f484a396468304b4c67623630527847646838415336494362584c4932702b474775486f396a4e764d6d35434d7633326a426850773773456e4e536962634a367851634949396b413d3d", boxedBooleanType()), null);
            } catch (LinkageError error) {
                cell = CallSiteCache.keep(19, null, error);
            }
        }

        try {
            return ((PlayerLocation) location).getGround();
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Cell 20. Returns PlayerData.isSprinting for the given flag; handle always passes true.
     */
    private static boolean playerDataCheck(Object playerData, boolean check) {
        CallSiteCache cell = CallSiteCache.cells.get(20);

        if (cell == null) {
            try {
                cell = CallSiteCache.keep(20, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "596a4b7a4c613458496435337a74576a4c713461306e6f6b7379577146534765564d6945363257714f3846374e7656337069517838574c446a4f46547141334a595350304c36774a64743142316154305a2f416c6956552f7179794f45414857593558566f446e73", playerDataCheckType()), null);
            } catch (LinkageError error) {
                cell = CallSiteCache.keep(20, null, error);
            }
        }

        try {
            return ((PlayerData) playerData).isSprinting(check);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    private static MethodType playerDataCheckType() {
        Class<?>[] parameterTypes = new Class<?>[2];

        parameterTypes[0] = Object.class;
        parameterTypes[1] = Boolean.TYPE;
        return MethodType.methodType(Boolean.TYPE, parameterTypes);
    }

    /**
     * Cell 21. Returns getGameMode of the Bukkit Player.
     */
    private static GameMode gameModeOf(Object player) {
        CallSiteCache cell = CallSiteCache.cells.get(21);

        if (cell == null) {
            try {
                cell = CallSiteCache.keep(21, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "5943583662366b554b397474304d76336271775731485a357a53327147435843624a4b493133475a4763646f4d756b477167776c2f57764167506f3274547252546a4836616549744c384a6a6934666e61374d57314341512f4379754c432f55595a2b4e70473264447546704d4b78782b566830", gameModeType()), null);
            } catch (LinkageError error) {
                cell = CallSiteCache.keep(21, null, error);
            }
        }

        try {
            return ((Player) player).getGameMode();
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    private static MethodType gameModeType() {
        Class<?>[] parameterTypes = new Class<?>[1];

        parameterTypes[0] = Object.class;
        return MethodType.methodType(GameMode.class, parameterTypes);
    }

    /**
     * Cell 22. Returns x of the to location. toX and fromX make the same getX call and differ only
     * in their cell.
     */
    private static double toX(Object location) {
        CallSiteCache cell = CallSiteCache.cells.get(22);

        if (cell == null) {
            try {
                cell = CallSiteCache.keep(22, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "596a4b7a4c613458496435337a74576a4c713461306e6f6b737a532f43437965614d754738335378454d3468422f4567736751792f477648684f5a70747848494f5472594d496f484a396468304c33364e725536305534782b6d6e694a536947616547553032612f5470413962716b3d", doubleOfType()), null);
            } catch (LinkageError error) {
                cell = CallSiteCache.keep(22, null, error);
            }
        }

        try {
            return ((PlayerLocation) location).getX();
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    private static MethodType doubleOfType() {
        Class<?>[] parameterTypes = new Class<?>[1];

        parameterTypes[0] = Object.class;
        return MethodType.methodType(Double.TYPE, parameterTypes);
    }

    /**
     * Cell 23. Returns x of the from location, which is subtracted from toX in handle.
     */
    private static double fromX(Object location) {
        CallSiteCache cell = CallSiteCache.cells.get(23);

        if (cell == null) {
            try {
                cell = CallSiteCache.keep(23, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "596a4b7a4c613458496435337a74576a4c713461306e6f6b737a532f43437965614d754738335378454d3468422f4567736751792f477648684f5a70747848494f5472594d496f484a396468304c33364e725536305534782b6d6e694a536947616547553032612f5470413962716b3d", doubleOfType()), null);
            } catch (LinkageError error) {
                cell = CallSiteCache.keep(23, null, error);
            }
        }

        try {
            return ((PlayerLocation) location).getX();
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Cell 24. Returns z of the to location.
     */
    private static double toZ(Object location) {
        CallSiteCache cell = CallSiteCache.cells.get(24);

        if (cell == null) {
            try {
                cell = CallSiteCache.keep(24, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "596a4b7a4c613458496435337a74576a4c713461306e6f6b737a532f43437965614d754738335378454d3468422f4567736751792f477648684f5a70747848494f5472594d496f484a396468304c2f364e725536305534782b6d6e694a536947616547553032612f5470413962716b3d", doubleOfType()), null);
            } catch (LinkageError error) {
                cell = CallSiteCache.keep(24, null, error);
            }
        }

        try {
            return ((PlayerLocation) location).getZ();
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Cell 25. Returns z of the from location.
     */
    private static double fromZ(Object location) {
        CallSiteCache cell = CallSiteCache.cells.get(25);

        if (cell == null) {
            try {
                cell = CallSiteCache.keep(25, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "596a4b7a4c613458496435337a74576a4c713461306e6f6b737a532f43437965614d754738335378454d3468422f4567736751792f477648684f5a70747848494f5472594d496f484a396468304c2f364e725536305534782b6d6e694a536947616547553032612f5470413962716b3d", doubleOfType()), null);
            } catch (LinkageError error) {
                cell = CallSiteCache.keep(25, null, error);
            }
        }

        try {
            return ((PlayerLocation) location).getZ();
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Cell 26. Returns MathUtil.hypot over the two-element delta array built in handle.
     */
    private static double deltaLength(double[] deltas) {
        CallSiteCache cell = CallSiteCache.cells.get(26);

        if (cell == null) {
            try {
                cell = CallSiteCache.keep(26, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "596a4b7a4c613458496435337a74576a4c713461306e6f6b737a532f4343796562735754387936564874526e41756b6f70776c32335548567050526e73416251594350316436596b4d6646697738334a5250453779446b363244434b42796545504a513d", deltaLengthType()), null);
            } catch (LinkageError error) {
                cell = CallSiteCache.keep(26, null, error);
            }
        }

        try {
            return MathUtil.hypot(deltas);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    private static MethodType deltaLengthType() {
        Class<?>[] parameterTypes = new Class<?>[1];

        parameterTypes[0] = double[].class;
        return MethodType.methodType(Double.TYPE, parameterTypes);
    }

    /**
     * Cell 27. handle tests its value against 1. The (int) cast makes the invokeExact type equal
     * intOfType, (Object)int.
     */
    private static int lastHitTicks(Object playerData) {
        CallSiteCache cell = CallSiteCache.cells.get(27);

        if (cell == null) {
            try {
                cell = CallSiteCache.keep(27, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "596a4b7a4c613458496435337a74576a4c713461306e6f6b7379577146534765564d6945363257714f3846374e7656337069517838574c44677664306c423754657862704e616f434b2b527478343768614f3453355834572b79626a53416e594d736d673430472b474a452f5a615231", intOfType()), null);
            } catch (LinkageError error) {
                cell = CallSiteCache.keep(27, null, error);
            }
        }

        try {
            return (int) ((java.lang.invoke.CallSite) cell.get()).getTarget().invokeExact(playerData);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    private static MethodType intOfType() {
        Class<?>[] parameterTypes = new Class<?>[1];

        parameterTypes[0] = Object.class;
        return MethodType.methodType(Integer.TYPE, parameterTypes);
    }

    /**
     * Cell 28. handle only checks its result for null.
     */
    private static PlayerData playerDataOf(Object playerData) {
        CallSiteCache cell = CallSiteCache.cells.get(28);

        if (cell == null) {
            try {
                cell = CallSiteCache.keep(28, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "596a4b7a4c613458496435337a74576a4c713461306e6f6b7379577146534765564d6945363257714f3846374e7656337069517838574c44677664306c423754657862704e616f434b3956677a4e502f52616b2b786d682f7441326d42472f6359644b452f484f79543545674966677a76684a7631475851684c31517442375a6169585a494c3841653967797961446a516234596b54396c7048553d", playerDataType()), null);
            } catch (LinkageError error) {
                cell = CallSiteCache.keep(28, null, error);
            }
        }

        try {
            return (PlayerData) ((java.lang.invoke.CallSite) cell.get()).getTarget().invokeExact(playerData);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    private static MethodType playerDataType() {
        Class<?>[] parameterTypes = new Class<?>[1];

        parameterTypes[0] = Object.class;
        return MethodType.methodType(PlayerData.class, parameterTypes);
    }

    /**
     * Cell 29. Takes two primitive ints; handle calls it with the level and 0.
     */
    private static int clampDifference(int value, int clamp) {
        CallSiteCache cell = CallSiteCache.cells.get(29);

        if (cell == null) {
            try {
                cell = CallSiteCache.keep(29, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "5a546272494f554e4964356a69716a7a644c41586c6d49533741437442693352664d7a542f30577050735a6f663951493469676f686d6e686c4e4e6d7630755950773d3d", intPairType()), null);
            } catch (LinkageError error) {
                cell = CallSiteCache.keep(29, null, error);
            }
        }

        try {
            return (int) ((java.lang.invoke.CallSite) cell.get()).getTarget().invokeExact(value, clamp);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    private static MethodType intPairType() {
        Class<?>[] parameterTypes = new Class<?>[2];

        parameterTypes[0] = Integer.TYPE;
        parameterTypes[1] = Integer.TYPE;
        return MethodType.methodType(Integer.TYPE, parameterTypes);
    }

    /**
     * Cell 30. Declared with an Object parameter, so the Integer from handle passes as Object and
     * the call matches intOfType.
     */
    private static int levelOf(Object id) {
        CallSiteCache cell = CallSiteCache.cells.get(30);

        if (cell == null) {
            try {
                cell = CallSiteCache.keep(30, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "5a546272494f554e4964356a69717a38644c30597858302f7179794f454148575938324c356c613545395671503673736a684142316d4f4d7a4e746f37684c6c666862374a767052636f6b77", intOfType()), null);
            } catch (LinkageError error) {
                cell = CallSiteCache.keep(30, null, error);
            }
        }

        try {
            return (int) ((java.lang.invoke.CallSite) cell.get()).getTarget().invokeExact(id);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Cell 31. Returns Object, which handle casts to Integer, so a value of any other type throws
     * ClassCastException there.
     */
    private static Object valueOf(Object box) {
        CallSiteCache cell = CallSiteCache.cells.get(31);

        if (cell == null) {
            try {
                cell = CallSiteCache.keep(31, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "596a4b7a4c613458496435337a74576a4c713461306e6f6b737957714653476564394345356d58324c6356384d756b537677413031577953694e64786d526e4861444c704b66304d42634646776f4b364b5a515677586b3273693271447965665338615039324f73524d67354f7467776967636e67545357334b593d", objectType()), null);
            } catch (LinkageError error) {
                cell = CallSiteCache.keep(31, null, error);
            }
        }

        try {
            return (Object) ((java.lang.invoke.CallSite) cell.get()).getTarget().invokeExact(box);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    private static MethodType objectType() {
        Class<?>[] parameterTypes = new Class<?>[1];

        parameterTypes[0] = Object.class;
        return MethodType.methodType(Object.class, parameterTypes);
    }

    /**
     * Cell 32. Its ResetState result goes straight to valueOf.
     */
    private static ResetState resetStateOf(Object playerData) {
        CallSiteCache cell = CallSiteCache.cells.get(32);

        if (cell == null) {
            try {
                cell = CallSiteCache.keep(32, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "596a4b7a4c613458496435337a74576a4c713461306e6f6b7379577146534765564d6945363257714f3846374e7656337069517838574c446776643069772f46616a50524a4c30454c4e67797961446a51623459694359623843546b445358475a6371572b444470554e5a714a656779354155687847574c6c755a687242715058544c754a4c38794e4e4677776437364e725536305534782b6e443755336d45", resetStateType()), null);
            } catch (LinkageError error) {
                cell = CallSiteCache.keep(32, null, error);
            }
        }

        try {
            return (ResetState) ((java.lang.invoke.CallSite) cell.get()).getTarget().invokeExact(playerData);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    private static MethodType resetStateType() {
        Class<?>[] parameterTypes = new Class<?>[1];

        parameterTypes[0] = Object.class;
        return MethodType.methodType(ResetState.class, parameterTypes);
    }

    /**
     * Cell 33. handle compares the float result with 0.2, widened to double.
     */
    private static float walkSpeedOf(Object player) {
        CallSiteCache cell = CallSiteCache.cells.get(33);

        if (cell == null) {
            try {
                cell = CallSiteCache.keep(33, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "5943583662366b554b397474304d76336271775731485a357a53327147435843624a4b493133475a4763646f4d756b57716730723433544267505a6f37684c6c666862374a754e49427467797961446a516234596b54396c7048553d", floatOfType()), null);
            } catch (LinkageError error) {
                cell = CallSiteCache.keep(33, null, error);
            }
        }

        try {
            return (float) ((java.lang.invoke.CallSite) cell.get()).getTarget().invokeExact(player);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    private static MethodType floatOfType() {
        Class<?>[] parameterTypes = new Class<?>[1];

        parameterTypes[0] = Object.class;
        return MethodType.methodType(Float.TYPE, parameterTypes);
    }

    /**
     * Cell 34. It is linked from the same encoded name and type as walkSpeedOf. Its result divided
     * by 0.2 is the scale factor for the bound.
     */
    private static float sprintSpeedOf(Object player) {
        CallSiteCache cell = CallSiteCache.cells.get(34);

        if (cell == null) {
            try {
                cell = CallSiteCache.keep(34, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "5943583662366b554b397474304d76336271775731485a357a53327147435843624a4b493133475a4763646f4d756b57716730723433544267505a6f37684c6c666862374a754e49427467797961446a516234596b54396c7048553d", floatOfType()), null);
            } catch (LinkageError error) {
                cell = CallSiteCache.keep(34, null, error);
            }
        }

        try {
            return (float) ((java.lang.invoke.CallSite) cell.get()).getTarget().invokeExact(player);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Cell 35. Unboxes lastValue directly; handle calls it only after checking lastValue for null.
     */
    private static double unboxDouble(Object box) {
        CallSiteCache cell = CallSiteCache.cells.get(35);

        if (cell == null) {
            try {
                cell = CallSiteCache.keep(35, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "5a546272494f554e4964356a6971483964626f54785764683841533649436258594d7551384779394b63466a497667702f5177467755584367726f706e42655759684c73414b3047635941326e64453d", doubleOfType()), null);
            } catch (LinkageError error) {
                cell = CallSiteCache.keep(35, null, error);
            }
        }

        try {
            return ((Double) box).doubleValue();
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Cell 36. Boxes the excess distance with Double.valueOf as the message argument.
     */
    private static Double boxLastValue(double value) {
        CallSiteCache cell = CallSiteCache.cells.get(36);

        if (cell == null) {
            try {
                cell = CallSiteCache.keep(36, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "5a546272494f554e4964356a6971483964626f547857646838415336494362586373574a35325758476367354f7467776967636e6d45434e7166686872683650597a627a4a75516c4c38566d79494370614f3453355834572b79622f5758413d", boxDoubleType()), null);
            } catch (LinkageError error) {
                cell = CallSiteCache.keep(36, null, error);
            }
        }

        try {
            return Double.valueOf(value);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    private static MethodType boxDoubleType() {
        Class<?>[] parameterTypes = new Class<?>[1];

        parameterTypes[0] = Double.TYPE;
        return MethodType.methodType(Double.class, parameterTypes);
    }

    /**
     * Cell 37. Calls handleViolation on the check with the message Supplier, the weight and the
     * flag as given. An argument that is not a Check throws ClassCastException.
     */
    private static void flagPlayer(Object check, Supplier<String> msg, double vl, boolean god) {
        CallSiteCache cell = CallSiteCache.cells.get(37);

        if (cell == null) {
            try {
                cell = CallSiteCache.keep(37, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "596a4b7a4c613458496435337a74576a4c713461306e6f6b73794b6a424350624b73654e39324f7a4449356b5076457471685179305372766a5035736d51725362686e316436596b4d6646697734337a6272775478566b2b3869327146536e6661737a542f30577050735a6f66394572716863686e326a46692f5576697776535a6a6e36656f383761655a736b6f6a58635a6b5a787a356e72336a2f", flagType()), null);
            } catch (LinkageError error) {
                cell = CallSiteCache.keep(37, null, error);
            }
        }

        try {
            ((Check) check).handleViolation(msg, vl, god);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    private static MethodType flagType() {
        Class<?>[] parameterTypes = new Class<?>[4];

        parameterTypes[0] = Object.class;
        parameterTypes[1] = String.class;
        parameterTypes[2] = Double.TYPE;
        parameterTypes[3] = Boolean.TYPE;
        return MethodType.methodType(Void.TYPE, parameterTypes);
    }

    /**
     * Cell 38. Calls String.format with the args array spread as varargs; a format with more
     * specifiers than arguments throws MissingFormatArgumentException.
     */
    private static String formatMessage(String message, Object[] args) {
        CallSiteCache cell = CallSiteCache.cells.get(38);

        if (cell == null) {
            try {
                cell = CallSiteCache.keep(38, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "5a546272494f554e4964356a6972626d63724552783264683841533649436258597375582f32477346355a694575774172515a6f2f4737466b2f4d767442374f61486a4f4e626b494c74632f2f366e34596134656a324d323879626b4c694c615963655271536d55466346354e7249747167386e6e3166516c2f7475763054494f5472594d496f484a3451386c413d3d", formatType()), null);
            } catch (LinkageError error) {
                cell = CallSiteCache.keep(38, null, error);
            }
        }

        try {
            return String.format(message, args);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    private static MethodType formatType() {
        Class<?>[] parameterTypes = new Class<?>[2];

        parameterTypes[0] = String.class;
        parameterTypes[1] = Object[].class;
        return MethodType.methodType(String.class, parameterTypes);
    }

    /**
     * Cell 39. Calls decreaseVL with delta on the check, so the 0.05 from handle lowers the level.
     */
    private static void addViolation(Object check, double delta) {
        CallSiteCache cell = CallSiteCache.cells.get(39);

        if (cell == null) {
            try {
                cell = CallSiteCache.keep(39, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "596a4b7a4c613458496435337a74576a4c713461306e6f6b73794b6a424350624b73654e39324f7a4449356b5076457471685179305372766a5035736d51725362686e316436596b4d6646697734483359366f61775877797977326a56793331646557443953696356765a6e596641457569416d317a575531367330", addViolationType()), null);
            } catch (LinkageError error) {
                cell = CallSiteCache.keep(39, null, error);
            }
        }

        try {
            ((Check) check).decreaseVL(delta);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    private static MethodType addViolationType() {
        Class<?>[] parameterTypes = new Class<?>[2];

        parameterTypes[0] = Object.class;
        parameterTypes[1] = Double.TYPE;
        return MethodType.methodType(Void.TYPE, parameterTypes);
    }

    /**
     * Cell 40. Boxes the current distance to store in lastValue.
     */
    private static Double boxCurrentValue(double value) {
        CallSiteCache cell = CallSiteCache.cells.get(40);

        if (cell == null) {
            try {
                cell = CallSiteCache.keep(40, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "5a546272494f554e4964356a6971483964626f547857646838415336494362586373574a35325758476367354f7467776967636e6d45434e7166686872683650597a627a4a75516c4c38566d79494370614f3453355834572b79622f5758413d", boxDoubleType()), null);
            } catch (LinkageError error) {
                cell = CallSiteCache.keep(40, null, error);
            }
        }

        try {
            return Double.valueOf(value);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Cell 41. Unboxes the ground flag stored in lastOnGround.
     */
    private static boolean onGroundValue(Object box) {
        CallSiteCache cell = CallSiteCache.cells.get(41);

        if (cell == null) {
            try {
                cell = CallSiteCache.keep(41, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "5a546272494f554e4964356a69716639623751617757452f7179794f454148575938614b2f5779394873355a4e76453072676c32335548567050526e384662365a324877424c6f674a7463316c4e65724e413d3d", booleanType()), null);
            } catch (LinkageError error) {
                cell = CallSiteCache.keep(41, null, error);
            }
        }

        try {
            return ((Boolean) box).booleanValue();
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Cell 42. Returns getGround of the from location, read at the end of handle.
     */
    private static Boolean onGroundBox(Object location) {
        CallSiteCache cell = CallSiteCache.cells.get(42);

        if (cell == null) {
            try {
                cell = CallSiteCache.keep(42, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "596a4b7a4c613458496435337a74576a4c713461306e6f6b737a532f43437965614d754738335378454d3468422f4567736751792f477648684f5a70747848494f5472594d496f484a396468304b4c67623630527847646838415336494362584c4932702b474775486f396a4e764d6d35434d7633326a426850773773456e4e536962634a367851634949396b413d3d", boxedBooleanType()), null);
            } catch (LinkageError error) {
                cell = CallSiteCache.keep(42, null, error);
            }
        }

        try {
            return ((PlayerLocation) location).getGround();
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    // Lazily linked call sites, one cell per site; a linkage failure is cached and rethrown on each use.
    private static final class CallSiteCache {
        /**
         * 43 slots with indices 0 to 42, one per wrapper. Two wrappers sharing an index would make
         * the second reuse the first one's site whatever its type. A null slot means not yet
         * linked.
         */
        static final AtomicReferenceArray<CallSiteCache> cells = new AtomicReferenceArray(43);
        /**
         * The linked object: a CallSite for every cell except 1, which holds the caj MethodHandle.
         * It is null when linking failed.
         */
        final Object value;
        /**
         * The failure stored for the slot, which get rethrows on every use.
         */
        final LinkageError error;

        CallSiteCache(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet installs the new cell only if the slot is still empty, and the slot is
         * then read back. Threads racing on first use therefore all get the first cell stored, and
         * a later result, success or failure, is dropped.
         */
        static CallSiteCache keep(int i, Object value, LinkageError e) {
            cells.compareAndSet(i, null, new CallSiteCache(value, e));
            return (CallSiteCache) cells.get(i);
        }

        Object get() {
            // A failed link never hands callers a null value; it throws the same error object each
            // time.
            if (this.error != null) throw this.error;
            return this.value;
        }

        /**
         * args are the lookup, the encoded name and the expected MethodType, in that order. The
         * result must be a CallSite whose target type equals args[2] exactly, or linking fails.
         */
        static Object site(MethodHandle bsm, Object... args) {
            try {
                // invokeWithArguments passes the three arguments to caj's Object parameters.
                Object v = bsm.invokeWithArguments(args);

                if (!(v instanceof java.lang.invoke.CallSite))
                    throw new ClassCastException();
                // The exact type check here means a later invokeExact with that same type cannot
                // fail on shape.
                if (!((java.lang.invoke.CallSite) v).getTarget().type().equals(args[2]))
                    throw new WrongMethodTypeException();
                return v;
            } catch (Error e) {
                // Errors pass through unchanged, LinkageError included.
                throw e;
            } catch (Throwable t) {
                // Any other Throwable, such as a checked exception from caj, is wrapped as
                // BootstrapMethodError, a LinkageError. Callers therefore only need to catch
                // LinkageError.
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * Links a constant value rather than a call site. The bootstrap must take at least two
         * parameters with a Lookup first. Its result is passed through an identity handle for the
         * class in args[2], which converts it to that type.
         */
        static Object constant(MethodHandle bsm, Object... args) {
            try {
                if (bsm.type().parameterCount() < 2 || bsm.type().parameterType(0) != MethodHandles.Lookup.class)
                    throw new BootstrapMethodError();
                return MethodHandles.identity((Class<?>) args[2]).invoke(bsm.invokeWithArguments(args));
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * Maps a reflective failure to a LinkageError. A LinkageError cause is returned as it is.
         * Otherwise IllegalAccessException becomes IllegalAccessError, NoSuchMethodException
         * becomes NoSuchMethodError, NoSuchFieldException becomes NoSuchFieldError, and anything
         * else becomes IncompatibleClassChangeError. For example, a NoSuchMethodException without
         * a cause becomes a NoSuchMethodError whose cause is that exception.
         */
        static LinkageError failure(ReflectiveOperationException e) {
            if (e.getCause() instanceof LinkageError)
                return (LinkageError) e.getCause();
            LinkageError error = new IncompatibleClassChangeError(e.getMessage());

            if (e instanceof IllegalAccessException)
                error = new IllegalAccessError(e.getMessage());
            if (e instanceof NoSuchMethodException)
                error = new NoSuchMethodError(e.getMessage());
            if (e instanceof NoSuchFieldException)
                error = new NoSuchFieldError(e.getMessage());
            // The cause is the original exception's cause when present, else the exception itself,
            // so the root failure stays in the trace.
            error.initCause(e.getCause() == null ? e : e.getCause());
            return error;
        }

        /**
         * Throws t unchecked. T is erased, so the cast does nothing at run time and checked
         * exceptions escape undeclared. The RuntimeException return type lets callers write throw
         * pass(t) so the compiler sees the branch end; the method never returns.
         */
        static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
            throw (T) t;
        }
    }
}
