/*
 * Times the gaps between a client's position-bearing movement packets in windows of 40 and flags a
 * window whose computed figure is at most 48. The flying handler records the time since the
 * previous packet that passed its gate into a capped queue. At 40 entries it either flags, with a
 * decrypted message and a score capped at 2, or lowers the violation level by 0.25, and then
 * clears the queue. The block-place handler adds a 250 entry to the same queue. Many helpers reach
 * their targets through call sites linked once from encoded text and cached per cell.
 */
package me.brasavia.verus.check.checks.timer;

import java.io.UnsupportedEncodingException;
import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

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
import me.brasavia.verus.compat.packets.VPacketPlayInBlockPlace;
import me.brasavia.verus.compat.packets.VPacketPlayInFlying;
import me.brasavia.verus.data.version.ClientVersion;
import me.brasavia.verus.util.java.BasicDeque;
import me.brasavia.verus.util.java.CappedQueue;

/**
 * Declares the check's metadata for the framework: TIMER type, subtype B, release version, data
 * logging on, and violation bounds of 40 and -3.0.
 */
@CheckInfo(
      type = CheckType.TIMER
    , subType = "B"
    , friendlyName = "Timer"
    , version = CheckVersion.RELEASE
    , logData = true
    , maxViolations = 40
    , minViolations = -3.0
)
public class TimerB
        extends
            Check
        implements
            PacketHandler
{

    /**
     * Window shared by both handlers. The flying handler evaluates it when its size is exactly 40
     * and then clears it, so no entry is counted in two windows. The constructor argument 40 is
     * the same count that evaluation waits for, so keep the two in step.
     */
    private final BasicDeque<Long> delays = new CappedQueue<>(40);
    /**
     * Time of the most recent look packet, taken from the flying clock. It is null until the first
     * look packet, which is why the block-place handler tests for null before unboxing.
     */
    private Long lastLook;
    /**
     * Time of the previous packet that passed the flying handler's gate. It is null until the
     * first such packet, so that packet only seeds this field and records no interval.
     */
    private Long lastPacket;

    static {
        // Runs the two linked initialisation sites at class load, cell 0 before cell 2. A link or
        // runtime failure is absorbed below, so loading the class still succeeds.
        try {
            initIvBytesSite();
            initDecodedStringsSite();
        } catch (LinkageError | RuntimeException hidden) {
            // the hidden strings can't be decoded here: the table stays unfilled
        }
    }

    /**
     * Adds a fixed 250 entry to the window when a block placement or item use arrives within 5
     * time units of the last look packet, on a client whose version check against V1_17 passes.
     * The entry counts toward the 40 that trigger evaluation, just like a measured interval.
     */
    @Override
    public void handle(final VPacketPlayInBlockPlace packet) {
        // The null test must come before unboxLastLook in this short-circuit chain, because
        // unboxing a null Long throws NullPointerException. The current time comes from
        // getPlayerTime, while lastLook was stored from getFlyingTime. Their sites carry identical
        // encoded text and type, so they link to the same target. Example: a look stored at 1,000
        // and a placement read at 1,003 differ by 3, which is under 5.
        if ((isBlockPlacement(packet) || isItemUse(packet)) && this.lastLook != null
                && getPlayerTime(playerData) - unboxLastLook(lastLook) < 5L
                && isVersionAtLeast(getClientVersion(playerData), ClientVersion.V1_17)) {
            // The 250 is boxed into a Long so the queue holds the same element type as the
            // measured intervals.
            addDelay(delays, boxLong(250L));
        }
    }

    /**
     * Records one interval per qualifying movement packet and evaluates the window once it fills.
     * Packets that fail the gate leave lastPacket unchanged, so the next recorded interval runs
     * from the last qualifying packet and includes the time of any skipped ones.
     */
    @Override
    public void handle(final VPacketPlayInFlying packet) {
        // Read once, before the gate, so the same reading serves both the interval and the look
        // timestamp below.
        final long now = getFlyingTime(playerData);

        // Requires isMoving true, getTickCount strictly above 200, hasFlagBit(3) false, isInLiquid
        // false, isOnGround true, isInsideBlock false, isSpectator false and hasPosition true.
        // Because && binds tighter than ||, the last clause reads (version at least V1_8 and third
        // version not VERSION_UNSUPPORTED) or isExempt. A true isExempt therefore passes a packet
        // that fails the version pair.
        if (isMoving(playerData)
                && getTickCount(playerData) > 200
                && !hasFlagBit(playerData, 3)
                && !isInLiquid(playerData)
                && isOnGround(playerData)
                && !isInsideBlock(playerData)
                && !isSpectator(playerData)
                && hasPosition(packet)
                && (isVersionAtLeastLegacy(getClientVersionSecond(playerData), ClientVersion.V1_8)
                        && getClientVersionThird(playerData) != ClientVersion.VERSION_UNSUPPORTED
                        || isExempt(playerData))) {
            // The first qualifying packet only seeds lastPacket below, since no earlier time
            // exists to subtract.
            if (lastPacket != null) {
                // The interval is now minus the previous qualifying time. Example: a previous time
                // of 1,000 and now at 1,050 record 50.
                recordDelay(delays, boxDelay(now - unboxLastPacket(lastPacket)));

                // Evaluation happens only at exactly 40 entries. Because the window is cleared
                // right after, each evaluation sees 40 entries that no earlier window counted.
                if (delaysSize(delays) == 40) {
                    // The rate compares the figure with 50: a figure of 40 gives 50 / 40 = 1.25,
                    // and a figure of 50 gives 1.0. A figure of 0 makes the rate infinite rather
                    // than throwing, because this is floating-point division.
                    final double average = averageDelay(delays), rate = 50.0 / average;
                    // A figure at or below 48 flags. Above 48, the violation level is lowered by
                    // 0.25 instead.
                    if (average <= 48.0) {
                        // Entry 1 of the decrypted table is the format template. It receives the
                        // figure and the rate as its two arguments, in that order.
                        final String message = decodedStrings[1];
                        final Object[] args = new Object[2];
                        args[0] = boxDelayAverage(average);
                        args[1] = boxDelayRate(rate);
                        // The score is floor(rate / 0.6), capped at 2. A figure of 45 gives a rate
                        // of 1.11, then 1.85, floor 1, so the score is 1. A figure of 20 gives
                        // 2.5, then 4.17, floor 4, capped to 2. Any flagged figure gives a score
                        // of 1 or 2: 2 at about 41.67 or below, 1 above that up to 48.
                        fireFlag(this, formatMessage(message, args), applyPrecision(truncateValue(rate / 0.6), 2.0));
                    } else addViolation(this, 0.25);

                    // Cleared after either outcome, so the next evaluation waits for 40 new
                    // entries.
                    clearDelays(delays);
                }
            }

            // Updated only inside the gate, so intervals always measure from one qualifying packet
            // to the next.
            lastPacket = boxPacketTime(now);
        }

        // Look timing is kept whether or not the gate passed, so the block-place handler sees
        // every look packet.
        if (isLookPacket(packet)) {
            lastLook = boxLookTime(now);
        }
    }

    /**
     * Resolves a handle through the supplied lookup and picks the lookup kind by the numeric code.
     * 282 selects findStatic, 10775 selects findVirtual, and any other value selects findSpecial
     * with tokenCallerClass as the special caller. Every argument arrives as Object and is cast
     * here, so a wrong type fails with ClassCastException, and a null code fails with
     * NullPointerException on unboxing.
     */
    public static Object findMethodHandle(Object tokenMethodType, Object tokenKey, Object tokenType, Object tokenName, Object tokenFactoryType, Object tokenCallerClass) throws IllegalAccessException, NoSuchMethodException {
        if ((Integer)tokenMethodType == 282) {
            return ((MethodHandles.Lookup)tokenKey).findStatic((Class<?>)tokenType, (String)tokenName, (MethodType)tokenFactoryType);
        } else if ((Integer)tokenMethodType == 10775) {
            return ((MethodHandles.Lookup)tokenKey).findVirtual((Class<?>)tokenType, (String)tokenName, (MethodType)tokenFactoryType);
        } else return ((MethodHandles.Lookup)tokenKey).findSpecial((Class<?>)tokenType, (String)tokenName, (MethodType)tokenFactoryType, (Class<?>)tokenCallerClass);
    }

    /**
     * The IV shared by both table decryptions. AES in CBC mode needs exactly 16 bytes. While this
     * field is null, building an IvParameterSpec from it throws NullPointerException.
     */
    public static byte[] ivBytes;
    public static final boolean ENABLED = true;

    /**
     * Allocates a new 16-byte array and fills every position, replacing any earlier array. The
     * length must stay 16 to match the AES block size.
     */
    public static void initIvBytes() {
        ivBytes = new byte[16];
        ivBytes[0] = (byte)0x80;
        ivBytes[1] = (byte)0xd2;
        ivBytes[2] = (byte)0x60;
        ivBytes[3] = (byte)0x49;
        ivBytes[4] = (byte)0xec;
        ivBytes[5] = (byte)0xab;
        ivBytes[6] = (byte)0xa1;
        ivBytes[7] = (byte)0x58;
        ivBytes[8] = (byte)0x47;
        ivBytes[9] = (byte)0xdc;
        ivBytes[10] = (byte)0xbf;
        ivBytes[11] = (byte)0x5b;
        ivBytes[12] = (byte)0x2e;
        ivBytes[13] = (byte)0x90;
        ivBytes[14] = (byte)0xdd;
        ivBytes[15] = (byte)0xe5;
    }

    /**
     * Decrypts one Base64 payload with a key derived from a password. The salt is taken from the
     * payload itself, PBKDF2 with HMAC-SHA1 runs 184 iterations to give 256 bits, and those bytes
     * become an AES key. AES/CBC/PKCS5Padding then decrypts the remaining bytes with the given IV.
     * Each library step goes through a linked helper, and the plaintext bytes are read as UTF-8.
     */
    public static String decryptString(String encryptedInput, String passwordInput, byte[] ivBytesInput) throws UnsupportedEncodingException {
        byte[] encryptedPayload = (byte[]) decodeBase64(base64Decoder(), encryptedInput);
        byte[] saltBytes = new byte[16]; // placeholder salt
        // payload layout: 16 salt bytes, 16 skipped bytes, then the ciphertext
        byte[] cipherBytes = new byte[encryptedPayload.length - 32];
        // Reaching this line needs at least 32 decoded bytes; fewer would already have failed with
        // NegativeArraySizeException when cipherBytes was sized. Example: an 80-byte payload gives
        // salt bytes 0 to 15, skips bytes 16 to 31, and leaves 48 ciphertext bytes, which is three
        // AES blocks.
        copySalt(encryptedPayload, 0, saltBytes, 0, 16);
        copyPayload(encryptedPayload, 32, cipherBytes, 0, encryptedPayload.length - 32);
        // An iteration count of 184 and a key length of 256 bits fix the derived key at 32 bytes,
        // which makes it AES-256. The same password, salt and count always give the same key.
        PBEKeySpec keySpec = new PBEKeySpec((char[])toCharArray(passwordInput), saltBytes, 184, 256);
        SecretKeyFactory factory = getKeyFactory("PBKDF2WithHmacSHA1");
        SecretKey secretKey = generateSecret(factory, keySpec);
        byte[] keyBytes = (byte[])getEncodedKey(secretKey);
        SecretKeySpec aesKey = new SecretKeySpec(keyBytes, "AES");
        Cipher cipher = getCipher("AES/CBC/PKCS5Padding");
        // Mode 2 is Cipher.DECRYPT_MODE. An IV that is not 16 bytes makes init fail with
        // InvalidAlgorithmParameterException.
        initCipher(cipher, 2, aesKey, new IvParameterSpec(ivBytesInput));
        // Padding is checked and stripped here. A wrong key or corrupt data usually fails with
        // BadPaddingException, and a ciphertext length that is not a multiple of 16 fails with
        // IllegalBlockSizeException. Such checked exceptions leave this method through the
        // helper's rethrow even though they are not declared.
        byte[] decryptedBytes = (byte[])doFinal(cipher, cipherBytes);
        String result = new String(decryptedBytes, "UTF-8");
        return result;
    }

    /**
     * Turns the six fields into a handle: [0] is the target class name, [1] the method name, [2]
     * the method descriptor, [3] the lookup code as decimal text, [4] the Lookup and [5] the call
     * site type. The descriptor is resolved with the class loader of the lookup's class, found by
     * Class.forName on the lookup's string form, which is the class name for a full-privilege
     * lookup. asType adapts the handle to [5] so the bootstrap type check matches.
     */
    public static Object resolveMethodHandle(Object[] argsInput) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {try {return ((MethodHandle)findMethodHandle(Integer.parseInt((String)argsInput[3]), argsInput[4], Class.forName((String)argsInput[0]), argsInput[1], MethodType.fromMethodDescriptorString((String)argsInput[2], Class.forName((argsInput[4]).toString()).getClassLoader()), Class.forName((argsInput[4]).toString()))).asType((MethodType)argsInput[5]);} catch (Throwable throwable) {throw throwable;}}

    // Bootstrap for every linked call: decodes the hex text, unmasks it and resolves the described target
    public static Object dqz(Object tokenLookup, Object tokenNameType, Object tokenType) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        // Each pair of hex digits becomes one char. Example: the pair 4a is 74, the char J. An odd
        // length leaves one final digit, which Math.min keeps within range, and a non-hex digit
        // throws NumberFormatException.
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < ((String)tokenNameType).length(); i += 2) {
            stringBuilder.append((char) Integer.parseInt(
                    ((String)tokenNameType).substring(i, Math.min(i + 2, ((String)tokenNameType).length())),
                    16));
        }
        // The rebuilt text is parsed as Base64; invalid Base64 throws IllegalArgumentException.
        byte[] encryptedBytes = java.util.Base64.getDecoder().decode(stringBuilder.toString());
        byte[] decryptedBytes = new byte[encryptedBytes.length];
        byte[] keyBytes = new byte[16]; // placeholder key
        // Each byte is XORed with the key byte at its index modulo 16, so the key repeats every 16
        // bytes. For example, index 17 uses key byte 1.
        for (int x = 0; x < encryptedBytes.length; x++) {
            decryptedBytes[x] = (byte) (encryptedBytes[x] ^ keyBytes[x % keyBytes.length]);
        }
        // Slots 0 to 3 come from the split text and slots 4 and 5 from the bootstrap arguments,
        // which is the layout resolveMethodHandle reads.
        Object[] args = new Object[6];
        // The split is limited to 4 parts, so the last field may itself contain the separator.
        // Fewer than 4 parts make arraycopy throw ArrayIndexOutOfBoundsException. The bytes become
        // text in the platform default charset.
        System.arraycopy(
                new String(decryptedBytes).split("GsmSEK80", 4), 0,
                args, 0, 4
        );
        args[4] = tokenLookup;
        args[5] = tokenType;
        // A ConstantCallSite fixes its target permanently, so a cached cell never needs relinking.
        return wrapConstantCallSite(resolveMethodHandle(args));
    }

    /**
     * Table of two decrypted strings, filled by initDecodedStrings. Entry 1 is the flag message
     * template, and the field is null until that method runs.
     */
    public static String[] decodedStrings;

    /**
     * Creates a fresh two-entry table and fills it through two linked decryption sites. Each call
     * gets its own Base64 payload and password text and the shared ivBytes, so ivBytes must
     * already be filled when this runs.
     */
    public static void initDecodedStrings() {
        decodedStrings = new String[2];
        decodedStrings[1] = decryptDecodedString("YwQpukuFeqbp0e8mer0Vv4DSYEnsq6FYR9y/Wy6Q3eXJtqXiNMDOSh9GgAyg7UKd", "v\ufffdK'\ufffd\u0014", ivBytes);
        decodedStrings[0] = decryptSecondString("gFMl8yIcn/yN1AQpfda7doDSYEnsq6FYR9y/Wy6Q3eVDcu1xo53TWN0WpA+KcqFs", "0?#V\ufffd1", ivBytes);
    }

    /**
     * Casts and wraps the handle; an argument that is not a MethodHandle fails with
     * ClassCastException.
     */
    public static Object wrapConstantCallSite(Object mh) {
        return new java.lang.invoke.ConstantCallSite((MethodHandle) mh);
    }

    /**
     * Links cell 0 on first use and then invokes it with no arguments. Every linked helper below
     * follows the same steps: read the cell; if it is empty, bootstrap through dqz with this
     * class's lookup, the encoded text and the expected type, and keep either the result or the
     * LinkageError; then fetch the cell, which rethrows a kept error, and call its target.
     */
    private static void initIvBytesSite() {
        // Racing threads may both bootstrap, but keep stores only the first result and every
        // thread continues with that one.
        CallSiteCache cache = CallSiteCache.cells.get(0);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(0, CallSiteCache.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "41513536706d56496a42444e365132616474654358786b5965716c6f573434566b4f42567a6a764b6c414d59416a6d76636843354639506d542b6b66306f702b4b5342732b6d4a556c7a6e4e376d377545356e584255553945376c746261673168724d506b326f3d", voidNoArgType()), null);
            } catch (LinkageError ex) {
                // Only LinkageError is caught. bootstrap already turns other failures into
                // BootstrapMethodError, which is a LinkageError. Any other Error propagates
                // without being kept, so a later call tries to link again.
                cache = CallSiteCache.keep(0, null, ex);
            }
        }

        // invokeExact needs the call shape here to match the linked type exactly: a void call with
        // no arguments, matching voidNoArgType.
        try {
            ((java.lang.invoke.CallSite) cache.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            // rethrow throws the original exception unchanged, checked or not; the throw keyword
            // only satisfies the compiler.
            throw CallSiteCache.rethrow(t);
        }
    }

    /**
     * Returns the handle to dqz, found once with findStatic and cached in cell 1. A reflective
     * failure is converted to the matching LinkageError and kept, so every later linking attempt
     * fails the same way.
     */
    private static java.lang.invoke.MethodHandle bootstrapHandle() {
        CallSiteCache cache = CallSiteCache.cells.get(1);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(1, MethodHandles.lookup().findStatic(TimerB.class, "dqz", resolverType()), null);
            } catch (java.lang.ReflectiveOperationException ex) {
                cache = CallSiteCache.keep(1, null, CallSiteCache.toLinkageError(ex));
            } catch (LinkageError ex) {
                cache = CallSiteCache.keep(1, null, ex);
            }
        }

        return (java.lang.invoke.MethodHandle) cache.get();
    }

    /**
     * (Object, Object, Object) returning Object, which must equal dqz's declared signature for
     * findStatic to find it.
     */
    private static java.lang.invoke.MethodType resolverType() {
        Class<?>[] parameterTypes = new Class<?>[3];
        parameterTypes[0] = java.lang.Object.class;
        parameterTypes[1] = java.lang.Object.class;
        parameterTypes[2] = java.lang.Object.class;
        return MethodType.methodType(java.lang.Object.class, parameterTypes);
    }

    /**
     * Type of a site that takes nothing and returns void; bootstrap compares the linked target's
     * type with it.
     */
    private static java.lang.invoke.MethodType voidNoArgType() {
        Class<?>[] parameterTypes = new Class<?>[0];
        return MethodType.methodType(void.class, parameterTypes);
    }

    /**
     * Same steps as initIvBytesSite, on cell 2 with its own encoded text. It is the second call of
     * the static initializer.
     */
    private static void initDecodedStringsSite() {
        CallSiteCache cache = CallSiteCache.cells.get(2);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(2, CallSiteCache.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "41513536706d56496a42444e365132616474654358786b5965716c6f573434566b4f42567a6a764b6c414d59416a6d76636843354639506d542b6b66306f702b4b5342732b6d4a556c446e4e376d377545356e584255553945376c746261673168724d506b326f3d", voidNoArgType()), null);
            } catch (LinkageError ex) {
                cache = CallSiteCache.keep(2, null, ex);
            }
        }

        try {
            ((java.lang.invoke.CallSite) cache.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw CallSiteCache.rethrow(t);
        }
    }

    /**
     * Cell 3 site called with a decoder object and a text, returning bytes. The call must match
     * (Object, String) to byte[] exactly, including the byte[] cast on the result.
     */
    private static byte[] decodeBase64(Object decoder, String encodedText) {
        CallSiteCache cache = CallSiteCache.cells.get(3);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(3, CallSiteCache.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "42676f697179354c6d52665372582f4b4b385452475567764d616c76576f674d2b6642512b42337133783049446a656c5a46757144645051654f42676b63396842676f69717939536a42445a724737664b73694a536c644344346848545941742b3867466d326d523042705a", objectStringToBytesType()), null);
            } catch (LinkageError ex) {
                cache = CallSiteCache.keep(3, null, ex);
            }
        }

        try {
            return (byte[]) ((java.lang.invoke.CallSite) cache.get()).getTarget().invokeExact(decoder, encodedText);
        } catch (Throwable t) {
            throw CallSiteCache.rethrow(t);
        }
    }

    /**
     * The first parameter is Object, so callers may pass the decoder without a cast; the asType in
     * resolveMethodHandle adapts the linked target to this shape.
     */
    private static java.lang.invoke.MethodType objectStringToBytesType() {
        Class<?>[] parameterTypes = new Class<?>[2];
        parameterTypes[0] = java.lang.Object.class;
        parameterTypes[1] = java.lang.String.class;
        return MethodType.methodType(byte[].class, parameterTypes);
    }

    /**
     * Cell 4 site taking no arguments and returning a Base64.Decoder. Its result becomes the
     * decoder argument of decodeBase64 in decryptString.
     */
    private static java.util.Base64.Decoder base64Decoder() {
        CallSiteCache cache = CallSiteCache.cells.get(4);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(4, CallSiteCache.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "42676f697179354c6d52665372582f4b4b385452475373594f5a6c466464564f32655a4a377a334369456b4a47524f356257326f4e59617a4659495579345a6244555168766d6c53776a7a66384669646249576a534138454d4b397942616f4e303942343447435231525665", decoderType()), null);
            } catch (LinkageError ex) {
                cache = CallSiteCache.keep(4, null, ex);
            }
        }

        try {
            return (java.util.Base64.Decoder) ((java.lang.invoke.CallSite) cache.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw CallSiteCache.rethrow(t);
        }
    }

    private static java.lang.invoke.MethodType decoderType() {
        Class<?>[] parameterTypes = new Class<?>[0];
        return MethodType.methodType(java.util.Base64.Decoder.class, parameterTypes);
    }

    /**
     * Cell 5 site with the (Object, int, Object, int, int) shape of an array copy. decryptString
     * uses it to move payload bytes 0 to 15 into saltBytes.
     */
    private static void copySalt(Object from, int fromOffset, Object to, int toOffset, int length) {
        CallSiteCache cache = CallSiteCache.cells.get(5);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(5, CallSiteCache.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "42676f69717935536a42445a725737534b395743514373594f5a6c466464564f332f465079694843694630564c43656e5533756d526f3672636345353134594341416f36725339786a78546234456d514565324e54426f4b65365a6855497052386546587a6a76563347516c51674b4e63314f2b4f2f5737445a6c676b773d3d", copyType()), null);
            } catch (LinkageError ex) {
                cache = CallSiteCache.keep(5, null, ex);
            }
        }

        try {
            ((java.lang.invoke.CallSite) cache.get()).getTarget().invokeExact(from, fromOffset, to, toOffset, length);
        } catch (Throwable t) {
            throw CallSiteCache.rethrow(t);
        }
    }

    /**
     * The int slots use Integer.TYPE, the primitive int class. Using Integer.class would break the
     * exact type match with the call in the helpers.
     */
    private static java.lang.invoke.MethodType copyType() {
        Class<?>[] parameterTypes = new Class<?>[5];
        parameterTypes[0] = java.lang.Object.class;
        parameterTypes[1] = java.lang.Integer.TYPE;
        parameterTypes[2] = java.lang.Object.class;
        parameterTypes[3] = java.lang.Integer.TYPE;
        parameterTypes[4] = java.lang.Integer.TYPE;
        return MethodType.methodType(void.class, parameterTypes);
    }

    /**
     * Cell 6 site with the same encoded text and type as cell 5, so it links to the same target.
     * decryptString uses it to move everything from byte 32 onward into cipherBytes.
     */
    private static void copyPayload(Object from, int fromOffset, Object to, int toOffset, int length) {
        CallSiteCache cache = CallSiteCache.cells.get(6);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(6, CallSiteCache.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "42676f69717935536a42445a725737534b395743514373594f5a6c466464564f332f465079694843694630564c43656e5533756d526f3672636345353134594341416f36725339786a78546234456d514565324e54426f4b65365a6855497052386546587a6a76563347516c51674b4e63314f2b4f2f5737445a6c676b773d3d", copyType()), null);
            } catch (LinkageError ex) {
                cache = CallSiteCache.keep(6, null, ex);
            }
        }

        try {
            ((java.lang.invoke.CallSite) cache.get()).getTarget().invokeExact(from, fromOffset, to, toOffset, length);
        } catch (Throwable t) {
            throw CallSiteCache.rethrow(t);
        }
    }

    /**
     * Cell 7 site that turns the password text into the char array PBEKeySpec takes; decryptString
     * casts the result to char[].
     */
    private static char[] toCharArray(Object passwordText) {
        CallSiteCache cache = CallSiteCache.cells.get(7);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(7, CallSiteCache.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "42676f69717935536a42445a725737664b73694a536973594f5a6c466464564f7975782b777a6e54706c38654369324e63314f2b4f2f573744594e782b715271487759486a30734733552b4f74417165", objectToCharsType()), null);
            } catch (LinkageError ex) {
                cache = CallSiteCache.keep(7, null, ex);
            }
        }

        try {
            return (char[]) ((java.lang.invoke.CallSite) cache.get()).getTarget().invokeExact(passwordText);
        } catch (Throwable t) {
            throw CallSiteCache.rethrow(t);
        }
    }

    private static java.lang.invoke.MethodType objectToCharsType() {
        Class<?>[] parameterTypes = new Class<?>[1];
        parameterTypes[0] = java.lang.Object.class;
        return MethodType.methodType(char[].class, parameterTypes);
    }

    /**
     * Cell 8 site returning the raw bytes of the derived key. With a 256-bit spec these are 32
     * bytes, which SecretKeySpec then labels as AES.
     */
    private static byte[] getEncodedKey(Object secretKey) {
        CallSiteCache cache = CallSiteCache.cells.get(8);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(8, CallSiteCache.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "42676f69713367516a677a4838306e4564764b435468344f4949466c52366f4e3039423434474352674567594c6a71706231714947766e775550676436743864524549506945644e6743333779415762615a4851476c6b3d", objectToBytesType()), null);
            } catch (LinkageError ex) {
                cache = CallSiteCache.keep(8, null, ex);
            }
        }

        try {
            return (byte[]) ((java.lang.invoke.CallSite) cache.get()).getTarget().invokeExact(secretKey);
        } catch (Throwable t) {
            throw CallSiteCache.rethrow(t);
        }
    }

    private static java.lang.invoke.MethodType objectToBytesType() {
        Class<?>[] parameterTypes = new Class<?>[1];
        parameterTypes[0] = java.lang.Object.class;
        return MethodType.methodType(byte[].class, parameterTypes);
    }

    /**
     * Cell 9 site deriving a SecretKey from the factory and the key spec; a failure during
     * derivation arrives at the caller as the original exception.
     */
    private static javax.crypto.SecretKey generateSecret(Object factory, java.security.spec.KeySpec keySpec) {
        CallSiteCache cache = CallSiteCache.cells.get(9);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(9, CallSiteCache.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "42676f6971336751d1d19365928c2d74db0f8e1cc3a348ed40f5bf9f507facb6709b3d24ba9b5587f9de447aa518dbd4ca5ba04901ecd4876e2a91f07d4ea81b331bd048c5881f75cf2226f1a2f91774b7535f131f0228dee821f74a04af1e433e6e173a3a577d5656efdddf50c1eab9c23f1bb0a45a4cdfbe9a803fc37dcdb3595556ade9baaea2e56a0839529d2dc2cae0ea50b7f3096800266faba62155fbe4f7875f05d63d24", stringKeySpecToSecretType()), null);
            } catch (LinkageError ex) {
                cache = CallSiteCache.keep(9, null, ex);
            }
        }

        try {
            return (javax.crypto.SecretKey) ((java.lang.invoke.CallSite) cache.get()).getTarget().invokeExact(factory, keySpec);
        } catch (Throwable t) {
            throw CallSiteCache.rethrow(t);
        }
    }

    /**
     * Parameters (Object, KeySpec) with result SecretKey; generateSecret's call passes exactly
     * these static types.
     */
    private static java.lang.invoke.MethodType stringKeySpecToSecretType() {
        Class<?>[] parameterTypes = new Class<?>[2];
        parameterTypes[0] = java.lang.Object.class;
        parameterTypes[1] = java.security.spec.KeySpec.class;
        return MethodType.methodType(javax.crypto.SecretKey.class, parameterTypes);
    }

    /**
     * Cell 10 site returning a SecretKeyFactory for the given algorithm name; decryptString passes
     * PBKDF2WithHmacSHA1.
     */
    private static javax.crypto.SecretKeyFactory getKeyFactory(String algorithmName) {
        CallSiteCache cache = CallSiteCache.cells.get(10);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(10, CallSiteCache.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "42676f69713367516a677a4838306e4564764b435468344f4949466c52367366336664533253486d6c45412f4c682f794d466d4943766674547438357a3452494b7867356d555631315536577a31664b4c734449515130464d2b565453703858304f51476768544c686c734e45337570636b6564437447736273343730344a5a4a7734746a4746646d52484d2b6762734b387930614364545a50673444413d3d", stringToFactoryType()), null);
            } catch (LinkageError ex) {
                cache = CallSiteCache.keep(10, null, ex);
            }
        }

        try {
            return (javax.crypto.SecretKeyFactory) ((java.lang.invoke.CallSite) cache.get()).getTarget().invokeExact(algorithmName);
        } catch (Throwable t) {
            throw CallSiteCache.rethrow(t);
        }
    }

    private static java.lang.invoke.MethodType stringToFactoryType() {
        Class<?>[] parameterTypes = new Class<?>[1];
        parameterTypes[0] = java.lang.String.class;
        return MethodType.methodType(javax.crypto.SecretKeyFactory.class, parameterTypes);
    }

    /**
     * Cell 11 site returning a Cipher for the transformation text. decryptString passes
     * AES/CBC/PKCS5Padding and then hands the result to initCipher.
     */
    private static javax.crypto.Cipher getCipher(String transformation) {
        CallSiteCache cache = CallSiteCache.cells.get(11);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(11, CallSiteCache.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "42676f69713367516a677a4838306e4564754b4f5851514f4a6f317a553734373962734e7a443356726b4d66487a576b5931757144645051654f42676b63396842676f69717939536a42445a724737664b73694a536c6443474b4268534977476b65425030696a5669414976416953695a557a574f633375627534546d64636656466b3d", stringToCipherType()), null);
            } catch (LinkageError ex) {
                cache = CallSiteCache.keep(11, null, ex);
            }
        }

        try {
            return (javax.crypto.Cipher) ((java.lang.invoke.CallSite) cache.get()).getTarget().invokeExact(transformation);
        } catch (Throwable t) {
            throw CallSiteCache.rethrow(t);
        }
    }

    private static java.lang.invoke.MethodType stringToCipherType() {
        Class<?>[] parameterTypes = new Class<?>[1];
        parameterTypes[0] = java.lang.String.class;
        return MethodType.methodType(javax.crypto.Cipher.class, parameterTypes);
    }

    /**
     * Cell 12 site preparing the cipher with mode, key and parameter spec. The mode is a primitive
     * int, so the constant 2 passed by decryptString matches without boxing.
     */
    private static void initCipher(Object cipher, int mode, java.security.Key key, java.security.spec.AlgorithmParameterSpec spec) {
        CallSiteCache cache = CallSiteCache.cells.get(12);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(12, CallSiteCache.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "42676f69713367516a677a4838306e4564754b4f5851514f4a6f317a553734373962734e776a62496b326f6642676550537762645676665056386f75774d68654351676875476c4b6c464831356b5351464d7547577731454a36396a5335385879766f5332436a4568414974427a4f6c636c655a46745054584e6b357a494a5a43526b48756d5664316c666f78453747432b5373465678615a50303343773d3d", cipherInitType()), null);
            } catch (LinkageError ex) {
                cache = CallSiteCache.keep(12, null, ex);
            }
        }

        try {
            ((java.lang.invoke.CallSite) cache.get()).getTarget().invokeExact(cipher, mode, key, spec);
        } catch (Throwable t) {
            throw CallSiteCache.rethrow(t);
        }
    }

    private static java.lang.invoke.MethodType cipherInitType() {
        Class<?>[] parameterTypes = new Class<?>[4];
        parameterTypes[0] = java.lang.Object.class;
        parameterTypes[1] = java.lang.Integer.TYPE;
        parameterTypes[2] = java.security.Key.class;
        parameterTypes[3] = java.security.spec.AlgorithmParameterSpec.class;
        return MethodType.methodType(void.class, parameterTypes);
    }

    /**
     * Cell 13 site running the cipher over the whole input in one step and returning the output
     * bytes.
     */
    private static byte[] doFinal(Object cipher, byte[] inputBytes) {
        CallSiteCache cache = CallSiteCache.cells.get(13);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(13, CallSiteCache.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "42676f69713367516a677a4838306e4564754b4f5851514f4a6f317a553734373962734e7a7a666e6a6b4d4e42784f356257326f4e59617a46664161694c78764b7867356d555631315536507377716362513d3d", objectBytesToBytesType()), null);
            } catch (LinkageError ex) {
                cache = CallSiteCache.keep(13, null, ex);
            }
        }

        try {
            return (byte[]) ((java.lang.invoke.CallSite) cache.get()).getTarget().invokeExact(cipher, inputBytes);
        } catch (Throwable t) {
            throw CallSiteCache.rethrow(t);
        }
    }

    private static java.lang.invoke.MethodType objectBytesToBytesType() {
        Class<?>[] parameterTypes = new Class<?>[2];
        parameterTypes[0] = java.lang.Object.class;
        parameterTypes[1] = byte[].class;
        return MethodType.methodType(byte[].class, parameterTypes);
    }

    /**
     * Cell 14 site with decryptString's (String, String, byte[]) to String shape;
     * initDecodedStrings uses it for table entry 1.
     */
    private static String decryptDecodedString(String encryptedInput, String passwordInput, byte[] ivBytesInput) {
        CallSiteCache cache = CallSiteCache.cells.get(14);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(14, CallSiteCache.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "41513536706d56496a42444e365132616474654358786b5965716c6f573434566b4f42567a6a764b6c414d59416a6d76636843354639506d542b6b66306f702b4b5342732b6d4a556c546e4e376d377545356e58425341424e62786845594566304f51532b437a546a6b4d4c554269675955694d55644c695538783338704e664251557a3856743878444c55346b764b64383247517774454237357956344d5a6863524f7867766b7242566357577a34", stringsToStringType()), null);
            } catch (LinkageError ex) {
                cache = CallSiteCache.keep(14, null, ex);
            }
        }

        try {
            return (String) ((java.lang.invoke.CallSite) cache.get()).getTarget().invokeExact(encryptedInput, passwordInput, ivBytesInput);
        } catch (Throwable t) {
            throw CallSiteCache.rethrow(t);
        }
    }

    private static java.lang.invoke.MethodType stringsToStringType() {
        Class<?>[] parameterTypes = new Class<?>[3];
        parameterTypes[0] = java.lang.String.class;
        parameterTypes[1] = java.lang.String.class;
        parameterTypes[2] = byte[].class;
        return MethodType.methodType(java.lang.String.class, parameterTypes);
    }

    /**
     * Cell 15 site with the same encoded text and type as cell 14; it fills table entry 0.
     */
    private static String decryptSecondString(String encryptedInput, String passwordInput, byte[] ivBytesInput) {
        CallSiteCache cache = CallSiteCache.cells.get(15);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(15, CallSiteCache.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "41513536706d56496a42444e365132616474654358786b5965716c6f573434566b4f42567a6a764b6c414d59416a6d76636843354639506d542b6b66306f702b4b5342732b6d4a556c546e4e376d377545356e58425341424e62786845594566304f51532b437a546a6b4d4c554269675955694d55644c695538783338704e664251557a3856743878444c55346b764b64383247517774454237357956344d5a6863524f7867766b7242566357577a34", stringsToStringType()), null);
            } catch (LinkageError ex) {
                cache = CallSiteCache.keep(15, null, ex);
            }
        }

        try {
            return (String) ((java.lang.invoke.CallSite) cache.get()).getTarget().invokeExact(encryptedInput, passwordInput, ivBytesInput);
        } catch (Throwable t) {
            throw CallSiteCache.rethrow(t);
        }
    }

    /**
     * Cell 16 site testing the block-place packet. It is the first of the two alternatives that
     * let the block-place handler go on.
     */
    private static boolean isBlockPlacement(Object packet) {
        CallSiteCache cache = CallSiteCache.cells.get(16);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(16, CallSiteCache.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "41513536706d56496a42444e365132616474654358786b5965716c76553530667971314e796a764b676c6b6652514b61595632474738725455636f6836496c76414151336f5642536a42336278453747432b5373465677434a35397a57366f4e30394234344743527a7751324c43656e5533756d526f3679445a78766c413d3d", objectToBooleanType()), null);
            } catch (LinkageError ex) {
                cache = CallSiteCache.keep(16, null, ex);
            }
        }

        try {
            return (boolean) ((java.lang.invoke.CallSite) cache.get()).getTarget().invokeExact(packet);
        } catch (Throwable t) {
            throw CallSiteCache.rethrow(t);
        }
    }

    /**
     * Used by each one-argument boolean helper here, so those helpers differ only in cell number
     * and encoded text.
     */
    private static java.lang.invoke.MethodType objectToBooleanType() {
        Class<?>[] parameterTypes = new Class<?>[1];
        parameterTypes[0] = java.lang.Object.class;
        return MethodType.methodType(boolean.class, parameterTypes);
    }

    /**
     * Cell 17 site and the second alternative. It runs only when isBlockPlacement returned false,
     * since || short-circuits.
     */
    private static boolean isItemUse(Object packet) {
        CallSiteCache cache = CallSiteCache.cells.get(17);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(17, CallSiteCache.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "41513536706d56496a42444e365132616474654358786b5965716c76553530667971314e796a764b676c6b6652514b61595632474738725455636f6836496c76414151336f5642536a42336278453747432b5373465677434a34397454706b482b6642512b423371337831455167364e63314f2b4f2f5737445a706f6c744159", objectToBooleanType()), null);
            } catch (LinkageError ex) {
                cache = CallSiteCache.keep(17, null, ex);
            }
        }

        try {
            return (boolean) ((java.lang.invoke.CallSite) cache.get()).getTarget().invokeExact(packet);
        } catch (Throwable t) {
            throw CallSiteCache.rethrow(t);
        }
    }

    /**
     * Cell 18 site reading a long from the player data. Its encoded text and type equal those of
     * cell 24, which getFlyingTime uses.
     */
    private static long getPlayerTime(Object playerData) {
        CallSiteCache cache = CallSiteCache.cells.get(18);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(18, CallSiteCache.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "41513536706d56496a42444e365132616474654358786b5965713568536f785137753963306a33546f30775943684f356257326f4e59617a5773347339593541435267677132314f7167335430486a67594a4850424359734a36645465365a476a72494e6e472b55", objectToLongType()), null);
            } catch (LinkageError ex) {
                cache = CallSiteCache.keep(18, null, ex);
            }
        }

        try {
            return (long) ((java.lang.invoke.CallSite) cache.get()).getTarget().invokeExact(playerData);
        } catch (Throwable t) {
            throw CallSiteCache.rethrow(t);
        }
    }

    private static java.lang.invoke.MethodType objectToLongType() {
        Class<?>[] parameterTypes = new Class<?>[1];
        parameterTypes[0] = java.lang.Object.class;
        return MethodType.methodType(long.class, parameterTypes);
    }

    /**
     * Returns the primitive value of the stored Long directly. A null argument would throw
     * NullPointerException, which the handler's earlier null test prevents.
     */
    private static long unboxLastLook(Object value) {
        CallSiteCache cache = CallSiteCache.cells.get(19);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(19, CallSiteCache.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "42676f69717935536a42445a725848454e7361675867453445594534446f4552304f5272796a5455676d6f6642676550537762645670664a6574673138714a6d5646746c2b6a634a32413d3d", objectToLongType()), null);
            } catch (LinkageError ex) {
                cache = CallSiteCache.keep(19, null, ex);
            }
        }

        try {
            return ((Long) value).longValue();
        } catch (Throwable t) {
            throw CallSiteCache.rethrow(t);
        }
    }

    /**
     * Cell 20 site comparing a ClientVersion with V1_17. The handler passes the value returned by
     * getClientVersion as the first argument.
     */
    private static boolean isVersionAtLeast(Object playerData, me.brasavia.verus.data.version.ClientVersion version) {
        CallSiteCache cache = CallSiteCache.cells.get(20);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(20, CallSiteCache.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "41513536706d56496a42444e365132616474654358786b5965713568536f7851794f5a503244484f69514d76427a3276626b713747387a77564d51323570524150793466386a42666977726238586a6148394b4b66696b6762506f6f636f41626b65395933546e506c456463576e75385a557959445a486e584e38356a704649486867397057345272684c58356c506644735356586755454f7645705a4b6f4e3039423434474352316831625847453d", objectVersionToBooleanType()), null);
            } catch (LinkageError ex) {
                cache = CallSiteCache.keep(20, null, ex);
            }
        }

        try {
            return (boolean) ((java.lang.invoke.CallSite) cache.get()).getTarget().invokeExact(playerData, version);
        } catch (Throwable t) {
            throw CallSiteCache.rethrow(t);
        }
    }

    /**
     * The second parameter is the concrete ClientVersion class, so callers must pass that static
     * type for invokeExact to match.
     */
    private static java.lang.invoke.MethodType objectVersionToBooleanType() {
        Class<?>[] parameterTypes = new Class<?>[2];
        parameterTypes[0] = java.lang.Object.class;
        parameterTypes[1] = me.brasavia.verus.data.version.ClientVersion.class;
        return MethodType.methodType(boolean.class, parameterTypes);
    }

    /**
     * Cell 21 site returning a ClientVersion for the player data. Cells 34 and 35 carry the same
     * encoded text and type.
     */
    private static me.brasavia.verus.data.version.ClientVersion getClientVersion(Object playerData) {
        CallSiteCache cache = CallSiteCache.cells.get(21);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(21, CallSiteCache.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "41513536706d56496a42444e365132616474654358786b5965713568536f785137753963306a33546f30775943684f356257326f4e59617a5773347339344a66487749377045644e67433337794157626349697251416c454f4b393258344d4e314c4d4d684337456c5667665244437264462f43434e7678547349337a386875414149787048526f69417a4e366c4c46592b615551443875482f49774439314a6962593d", objectToVersionType()), null);
            } catch (LinkageError ex) {
                cache = CallSiteCache.keep(21, null, ex);
            }
        }

        try {
            return (me.brasavia.verus.data.version.ClientVersion) ((java.lang.invoke.CallSite) cache.get()).getTarget().invokeExact(playerData);
        } catch (Throwable t) {
            throw CallSiteCache.rethrow(t);
        }
    }

    private static java.lang.invoke.MethodType objectToVersionType() {
        Class<?>[] parameterTypes = new Class<?>[1];
        parameterTypes[0] = java.lang.Object.class;
        return MethodType.methodType(me.brasavia.verus.data.version.ClientVersion.class, parameterTypes);
    }

    /**
     * Adds the value straight to the queue through the raw BasicDeque type, so the compiler does
     * not check the element type. The block-place handler passes a Long.
     */
    private static void addDelay(Object delaysParam, Object delayValue) {
        CallSiteCache cache = CallSiteCache.cells.get(22);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(22, CallSiteCache.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "41513536706d56496a42444e365132616474654358786b596572393056344651314f4a4c796e626a686c344643424376635575494f633375627534546d64644d434138536f334a4e6d546e4e376d377545356e58425341424e62786845594566304f51533544724c676b345955483263523032414c667649425a74706b64416157513d3d", objectObjectToVoidType()), null);
            } catch (LinkageError ex) {
                cache = CallSiteCache.keep(22, null, ex);
            }
        }

        try {
            ((BasicDeque) delaysParam).add(delayValue);
        } catch (Throwable t) {
            throw CallSiteCache.rethrow(t);
        }
    }

    private static java.lang.invoke.MethodType objectObjectToVoidType() {
        Class<?>[] parameterTypes = new Class<?>[2];
        parameterTypes[0] = java.lang.Object.class;
        parameterTypes[1] = java.lang.Object.class;
        return MethodType.methodType(void.class, parameterTypes);
    }

    /**
     * Returns Long.valueOf(value). Values from -128 to 127 come from Long's shared cache; larger
     * ones such as 250 may be new objects.
     */
    private static Long boxLong(long value) {
        CallSiteCache cache = CallSiteCache.cells.get(23);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(23, CallSiteCache.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "42676f69717935536a42445a725848454e73616758674534455945344470736630765a593544376d6c45412f4c682f794d42616e562f4c70584e30356a6f744d41677837686d3951696b58353846443448657266485635545a673d3d", longToLongBoxType()), null);
            } catch (LinkageError ex) {
                cache = CallSiteCache.keep(23, null, ex);
            }
        }

        try {
            return Long.valueOf(value);
        } catch (Throwable t) {
            throw CallSiteCache.rethrow(t);
        }
    }

    private static java.lang.invoke.MethodType longToLongBoxType() {
        Class<?>[] parameterTypes = new Class<?>[1];
        parameterTypes[0] = java.lang.Long.TYPE;
        return MethodType.methodType(java.lang.Long.class, parameterTypes);
    }

    /**
     * Cell 24 site giving the time the flying handler uses for both the interval and the look
     * timestamp.
     */
    private static long getFlyingTime(Object playerData) {
        CallSiteCache cache = CallSiteCache.cells.get(24);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(24, CallSiteCache.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "41513536706d56496a42444e365132616474654358786b5965713568536f785137753963306a33546f30775943684f356257326f4e59617a5773347339593541435267677132314f7167335430486a67594a4850424359734a36645465365a476a72494e6e472b55", objectToLongType()), null);
            } catch (LinkageError ex) {
                cache = CallSiteCache.keep(24, null, ex);
            }
        }

        try {
            return (long) ((java.lang.invoke.CallSite) cache.get()).getTarget().invokeExact(playerData);
        } catch (Throwable t) {
            throw CallSiteCache.rethrow(t);
        }
    }

    /**
     * Cell 25 site and the first gate condition. A false result skips every later linked call in
     * the gate for that packet.
     */
    private static boolean isMoving(Object playerData) {
        CallSiteCache cache = CallSiteCache.cells.get(25);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(25, CallSiteCache.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "41513536706d56496a42444e365132616474654358786b5965713568536f785137753963306a33546f30775943684f356257326f4e59617a54734d333149744a4a416f6972314a626a68765839566a50434d694a536973594f5a6c466464564f6c71706e3743764d7447676e553254374d416e6153773d3d", objectToBooleanType()), null);
            } catch (LinkageError ex) {
                cache = CallSiteCache.keep(25, null, ex);
            }
        }

        try {
            return (boolean) ((java.lang.invoke.CallSite) cache.get()).getTarget().invokeExact(playerData);
        } catch (Throwable t) {
            throw CallSiteCache.rethrow(t);
        }
    }

    /**
     * Cell 26 site returning an int. The gate needs it strictly above 200, so a value of exactly
     * 200 still blocks recording.
     */
    private static int getTickCount(Object playerData) {
        CallSiteCache cache = CallSiteCache.cells.get(26);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(26, CallSiteCache.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "41513536706d56496a42444e365132616474654358786b5965713568536f785137753963306a33546f30775943684f356257326f4e59617a577334733959685a445163416f324e566e6a6e4e376d377545356e584255556945376c746261673168724d4d6d322b5730673d3d", objectToIntType()), null);
            } catch (LinkageError ex) {
                cache = CallSiteCache.keep(26, null, ex);
            }
        }

        try {
            return (int) ((java.lang.invoke.CallSite) cache.get()).getTarget().invokeExact(playerData);
        } catch (Throwable t) {
            throw CallSiteCache.rethrow(t);
        }
    }

    private static java.lang.invoke.MethodType objectToIntType() {
        Class<?>[] parameterTypes = new Class<?>[1];
        parameterTypes[0] = java.lang.Object.class;
        return MethodType.methodType(int.class, parameterTypes);
    }

    /**
     * Cell 27 site taking the player data and an int. The gate passes 3 and requires a false
     * result.
     */
    private static boolean hasFlagBit(Object playerData, int flag) {
        CallSiteCache cache = CallSiteCache.cells.get(27);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(27, CallSiteCache.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "41513536706d56496a42444e365132616474654358786b5965713568536f785137753963306a33546f30775943684f356257326f4e59617a564e674d784974494841516d766d6c51696a6e4e376d377545356e5842535643446f317a553734373962734e6d6d69573042673d", objectIntToBooleanType()), null);
            } catch (LinkageError ex) {
                cache = CallSiteCache.keep(27, null, ex);
            }
        }

        try {
            return (boolean) ((java.lang.invoke.CallSite) cache.get()).getTarget().invokeExact(playerData, flag);
        } catch (Throwable t) {
            throw CallSiteCache.rethrow(t);
        }
    }

    /**
     * The int parameter is primitive, so the literal 3 the gate passes matches without boxing.
     */
    private static java.lang.invoke.MethodType objectIntToBooleanType() {
        Class<?>[] parameterTypes = new Class<?>[2];
        parameterTypes[0] = java.lang.Object.class;
        parameterTypes[1] = java.lang.Integer.TYPE;
        return MethodType.methodType(boolean.class, parameterTypes);
    }

    /**
     * Cell 28 site; the gate requires a false result.
     */
    private static boolean isInLiquid(Object playerData) {
        CallSiteCache cache = CallSiteCache.cells.get(28);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(28, CallSiteCache.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "41513536706d56496a42444e365132616474654358786b5965713568536f785137753963306a33546f30775943684f356257326f4e59617a564e674d784974494841516d766d6c516969694d78453747432b537346567844665a4248545941742b3867466d326d523042705a", objectToBooleanType()), null);
            } catch (LinkageError ex) {
                cache = CallSiteCache.keep(28, null, ex);
            }
        }

        try {
            return (boolean) ((java.lang.invoke.CallSite) cache.get()).getTarget().invokeExact(playerData);
        } catch (Throwable t) {
            throw CallSiteCache.rethrow(t);
        }
    }

    /**
     * Cell 29 site; the gate requires a true result.
     */
    private static boolean isOnGround(Object playerData) {
        CallSiteCache cache = CallSiteCache.cells.get(29);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(29, CallSiteCache.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "41513536706d56496a42444e365132616474654358786b5965713568536f785137753963306a33546f30775943684f356257326f4e59617a564e674c30595a61416734776a584e54766a7631757732446366756758674534455945344474784f69625149", objectToBooleanType()), null);
            } catch (LinkageError ex) {
                cache = CallSiteCache.keep(29, null, ex);
            }
        }

        try {
            return (boolean) ((java.lang.invoke.CallSite) cache.get()).getTarget().invokeExact(playerData);
        } catch (Throwable t) {
            throw CallSiteCache.rethrow(t);
        }
    }

    /**
     * Cell 30 site; the gate requires a false result.
     */
    private static boolean isInsideBlock(Object playerData) {
        CallSiteCache cache = CallSiteCache.cells.get(30);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(30, CallSiteCache.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "41513536706d56496a42444e365132616474654358786b5965713568536f785137753963306a33546f30775943684f356257326f4e59617a564e674f78493945447763786a584e54766a7631757732446366756758674534455945344474784f69625149", objectToBooleanType()), null);
            } catch (LinkageError ex) {
                cache = CallSiteCache.keep(30, null, ex);
            }
        }

        try {
            return (boolean) ((java.lang.invoke.CallSite) cache.get()).getTarget().invokeExact(playerData);
        } catch (Throwable t) {
            throw CallSiteCache.rethrow(t);
        }
    }

    /**
     * Cell 31 site; the gate requires a false result.
     */
    private static boolean isSpectator(Object playerData) {
        CallSiteCache cache = CallSiteCache.cells.get(31);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(31, CallSiteCache.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "41513536706d56496a42444e365132616474654358786b5965713568536f785137753963306a33546f30775943684f356257326f4e59617a56636f7237595a4b4b7867356d55563131553657716d66734b387930614364545a5073774364704c", objectToBooleanType()), null);
            } catch (LinkageError ex) {
                cache = CallSiteCache.keep(31, null, ex);
            }
        }

        try {
            return (boolean) ((java.lang.invoke.CallSite) cache.get()).getTarget().invokeExact(playerData);
        } catch (Throwable t) {
            throw CallSiteCache.rethrow(t);
        }
    }

    /**
     * Cell 32 site that tests the packet itself rather than the player data. Only packets that
     * pass it can record an interval.
     */
    private static boolean hasPosition(Object packet) {
        CallSiteCache cache = CallSiteCache.cells.get(32);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(32, CallSiteCache.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "41513536706d56496a42444e365132616474654358786b5965716c76553530667971314e796a764b676c6b6652514b61595632474738725455636f6836496c7241424939704764356e685074786e6154614d695566514d5945376c746261673168724d5667674c6d6c45412f4c682f794d412f6453596d32", objectToBooleanType()), null);
            } catch (LinkageError ex) {
                cache = CallSiteCache.keep(32, null, ex);
            }
        }

        try {
            return (boolean) ((java.lang.invoke.CallSite) cache.get()).getTarget().invokeExact(packet);
        } catch (Throwable t) {
            throw CallSiteCache.rethrow(t);
        }
    }

    /**
     * Cell 33 site comparing the version from getClientVersionSecond with V1_8. Together with the
     * unsupported-version test, it forms the left side of the gate's final ||.
     */
    private static boolean isVersionAtLeastLegacy(Object playerData, me.brasavia.verus.data.version.ClientVersion version) {
        CallSiteCache cache = CallSiteCache.cells.get(33);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(33, CallSiteCache.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "41513536706d56496a42444e365132616474654358786b5965713568536f7851794f5a503244484f69514d76427a3276626b713747387a77564d51323570524150793466386a426669777262385872594e664b695a6c526266495a7457384953322f56637853764c31787844485447346455334347742f3358495175784a56654251513635554e53684276513932764f4b744b4f51674a51665a4248545941742b3867466d326d523042705a", objectVersionToBooleanType()), null);
            } catch (LinkageError ex) {
                cache = CallSiteCache.keep(33, null, ex);
            }
        }

        try {
            return (boolean) ((java.lang.invoke.CallSite) cache.get()).getTarget().invokeExact(playerData, version);
        } catch (Throwable t) {
            throw CallSiteCache.rethrow(t);
        }
    }

    /**
     * Cell 34 site with the same encoded text and type as cell 21.
     */
    private static me.brasavia.verus.data.version.ClientVersion getClientVersionSecond(Object playerData) {
        CallSiteCache cache = CallSiteCache.cells.get(34);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(34, CallSiteCache.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "41513536706d56496a42444e365132616474654358786b5965713568536f785137753963306a33546f30775943684f356257326f4e59617a5773347339344a66487749377045644e67433337794157626349697251416c454f4b393258344d4e314c4d4d684337456c5667665244437264462f43434e7678547349337a386875414149787048526f69417a4e366c4c46592b615551443875482f49774439314a6962593d", objectToVersionType()), null);
            } catch (LinkageError ex) {
                cache = CallSiteCache.keep(34, null, ex);
            }
        }

        try {
            return (me.brasavia.verus.data.version.ClientVersion) ((java.lang.invoke.CallSite) cache.get()).getTarget().invokeExact(playerData);
        } catch (Throwable t) {
            throw CallSiteCache.rethrow(t);
        }
    }

    /**
     * Cell 35 site with the same encoded text as cell 21. Its result is compared with
     * VERSION_UNSUPPORTED using !=, so only that identical object counts as unsupported.
     */
    private static me.brasavia.verus.data.version.ClientVersion getClientVersionThird(Object playerData) {
        CallSiteCache cache = CallSiteCache.cells.get(35);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(35, CallSiteCache.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "41513536706d56496a42444e365132616474654358786b5965713568536f785137753963306a33546f30775943684f356257326f4e59617a5773347339344a66487749377045644e67433337794157626349697251416c454f4b393258344d4e314c4d4d684337456c5667665244437264462f43434e7678547349337a386875414149787048526f69417a4e366c4c46592b615551443875482f49774439314a6962593d", objectToVersionType()), null);
            } catch (LinkageError ex) {
                cache = CallSiteCache.keep(35, null, ex);
            }
        }

        try {
            return (me.brasavia.verus.data.version.ClientVersion) ((java.lang.invoke.CallSite) cache.get()).getTarget().invokeExact(playerData);
        } catch (Throwable t) {
            throw CallSiteCache.rethrow(t);
        }
    }

    /**
     * Cell 36 site. It is evaluated only when the version pair fails, and a true result alone
     * satisfies the gate's final clause.
     */
    private static boolean isExempt(Object playerData) {
        CallSiteCache cache = CallSiteCache.cells.get(36);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(36, CallSiteCache.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "41513536706d56496a42444e365132616474654358786b5965713568536f785137753963306a33546f30775943684f356257326f4e59617a564e67567a7046494343776e70314e37706b614f7178547848394b4b66696b6762506f784474704a69773d3d", objectToBooleanType()), null);
            } catch (LinkageError ex) {
                cache = CallSiteCache.keep(36, null, ex);
            }
        }

        try {
            return (boolean) ((java.lang.invoke.CallSite) cache.get()).getTarget().invokeExact(playerData);
        } catch (Throwable t) {
            throw CallSiteCache.rethrow(t);
        }
    }

    /**
     * Adds directly to the queue, as addDelay does; the flying handler uses it for measured
     * intervals.
     */
    private static void recordDelay(Object delaysParam, Object delay) {
        CallSiteCache cache = CallSiteCache.cells.get(37);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(37, CallSiteCache.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "41513536706d56496a42444e365132616474654358786b596572393056344651314f4a4c796e626a686c344643424376635575494f633375627534546d64644d434138536f334a4e6d546e4e376d377545356e58425341424e62786845594566304f51533544724c676b345955483263523032414c667649425a74706b64416157513d3d", objectObjectToVoidType()), null);
            } catch (LinkageError ex) {
                cache = CallSiteCache.keep(37, null, ex);
            }
        }

        try {
            ((BasicDeque) delaysParam).add(delay);
        } catch (Throwable t) {
            throw CallSiteCache.rethrow(t);
        }
    }

    /**
     * Boxes a measured interval with Long.valueOf before it enters the queue.
     */
    private static Long boxDelay(long value) {
        CallSiteCache cache = CallSiteCache.cells.get(38);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(38, CallSiteCache.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "42676f69717935536a42445a725848454e73616758674534455945344470736630765a593544376d6c45412f4c682f794d42616e562f4c70584e30356a6f744d41677837686d3951696b58353846443448657266485635545a673d3d", longToLongBoxType()), null);
            } catch (LinkageError ex) {
                cache = CallSiteCache.keep(38, null, ex);
            }
        }

        try {
            return Long.valueOf(value);
        } catch (Throwable t) {
            throw CallSiteCache.rethrow(t);
        }
    }

    /**
     * Returns the primitive value of lastPacket; it is called only after the handler's null test.
     */
    private static long unboxLastPacket(Object value) {
        CallSiteCache cache = CallSiteCache.cells.get(39);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(39, CallSiteCache.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "42676f69717935536a42445a725848454e7361675867453445594534446f4552304f5272796a5455676d6f6642676550537762645670664a6574673138714a6d5646746c2b6a634a32413d3d", objectToLongType()), null);
            } catch (LinkageError ex) {
                cache = CallSiteCache.keep(39, null, ex);
            }
        }

        try {
            return ((Long) value).longValue();
        } catch (Throwable t) {
            throw CallSiteCache.rethrow(t);
        }
    }

    /**
     * Returns the queue's current size directly; the handler compares it with 40.
     */
    private static int delaysSize(Object delaysParam) {
        CallSiteCache cache = CallSiteCache.cells.get(40);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(40, CallSiteCache.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "41513536706d56496a42444e365132616474654358786b596572393056344651314f4a4c796e626a686c344643424376635575494f633375627534546d646465425245786a584e54766a7631757732446365696758674534455945344474784f69625149", objectToIntType()), null);
            } catch (LinkageError ex) {
                cache = CallSiteCache.keep(40, null, ex);
            }
        }

        try {
            return ((BasicDeque<?>) delaysParam).size();
        } catch (Throwable t) {
            throw CallSiteCache.rethrow(t);
        }
    }

    /**
     * Cell 41 site that receives the queue as an Iterable and returns the double figure the
     * handler compares with 48. The handler passes its BasicDeque here, so that type must be an
     * Iterable for the call to compile.
     */
    private static double averageDelay(Iterable<?> delaysParam) {
        CallSiteCache cache = CallSiteCache.cells.get(41);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(41, CallSiteCache.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "41513536706d56496a42444e365132616474654358786b596572393056344651314f4a4c796e6273686c6b455069436a62486d65452b334764704e6f774a464948676f7a7230644e6743333779415762634f324e54426f4b65365a6855497052392f645932546e44693068585168434e63314f2b4f2f5737445a6c676b773d3d", iterableToDoubleType()), null);
            } catch (LinkageError ex) {
                cache = CallSiteCache.keep(41, null, ex);
            }
        }

        try {
            return (double) ((java.lang.invoke.CallSite) cache.get()).getTarget().invokeExact(delaysParam);
        } catch (Throwable t) {
            throw CallSiteCache.rethrow(t);
        }
    }

    private static java.lang.invoke.MethodType iterableToDoubleType() {
        Class<?>[] parameterTypes = new Class<?>[1];
        parameterTypes[0] = java.lang.Iterable.class;
        return MethodType.methodType(double.class, parameterTypes);
    }

    /**
     * Boxes the figure for slot 0 of the format arguments.
     */
    private static Double boxDelayAverage(double delayAverage) {
        CallSiteCache cache = CallSiteCache.cells.get(42);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(42, CallSiteCache.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "42676f69717935536a42445a72586e454c634f4c534373594f5a6c466464564f794f4a52336a337567576f66426765505377626456767171636345353134594341416f3672533936676776633731695148394b4b66696b6762506f794274383d", doubleToDoubleBoxType()), null);
            } catch (LinkageError ex) {
                cache = CallSiteCache.keep(42, null, ex);
            }
        }

        try {
            return Double.valueOf(delayAverage);
        } catch (Throwable t) {
            throw CallSiteCache.rethrow(t);
        }
    }

    private static java.lang.invoke.MethodType doubleToDoubleBoxType() {
        Class<?>[] parameterTypes = new Class<?>[1];
        parameterTypes[0] = java.lang.Double.TYPE;
        return MethodType.methodType(java.lang.Double.class, parameterTypes);
    }

    /**
     * Boxes the rate for slot 1 of the format arguments.
     */
    private static Double boxDelayRate(double delayRate) {
        CallSiteCache cache = CallSiteCache.cells.get(43);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(43, CallSiteCache.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "42676f69717935536a42445a72586e454c634f4c534373594f5a6c466464564f794f4a52336a337567576f66426765505377626456767171636345353134594341416f3672533936676776633731695148394b4b66696b6762506f794274383d", doubleToDoubleBoxType()), null);
            } catch (LinkageError ex) {
                cache = CallSiteCache.keep(43, null, ex);
            }
        }

        try {
            return Double.valueOf(delayRate);
        } catch (Throwable t) {
            throw CallSiteCache.rethrow(t);
        }
    }

    /**
     * Calls handleViolation on the check with the formatted message and the score. The check is
     * cast, so any object that is not a Check fails with ClassCastException.
     */
    private static void fireFlag(Object checkInstance, String message, double score) {
        CallSiteCache cache = CallSiteCache.cells.get(44);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(44, CallSiteCache.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "41513536706d56496a42444e365132616474654358786b5965716c6f573434566b4f42567a6a764b6c414d59416a6d76636843354639506d542b6b66306f702b4b5342732b6d686667787253356d76434e383247575155454f6f317a553734373962734e6778544c686c734e52446972626c6e434c637278564d552f6d714d454f69776e70314e37706b614f736732636235513d", objectStringDoubleToVoidType()), null);
            } catch (LinkageError ex) {
                cache = CallSiteCache.keep(44, null, ex);
            }
        }

        try {
            ((Check) checkInstance).handleViolation(message, score);
        } catch (Throwable t) {
            throw CallSiteCache.rethrow(t);
        }
    }

    private static java.lang.invoke.MethodType objectStringDoubleToVoidType() {
        Class<?>[] parameterTypes = new Class<?>[3];
        parameterTypes[0] = java.lang.Object.class;
        parameterTypes[1] = java.lang.String.class;
        parameterTypes[2] = java.lang.Double.TYPE;
        return MethodType.methodType(void.class, parameterTypes);
    }

    /**
     * Fills the template with String.format. A template that needs more than the two supplied
     * arguments throws MissingFormatArgumentException, and a null template throws
     * NullPointerException.
     */
    private static String formatMessage(String tmplate, Object[] argsParam) {
        CallSiteCache cache = CallSiteCache.cells.get(45);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(45, CallSiteCache.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "42676f69717935536a42445a725737664b73694a536973594f5a6c466464564f324f7850786a6e566f4634424f4247424f4137464d745469533870337a595a4443305148766e4a5867786d46324848424f6465474167414b4f71307663593855322b424a6b4848746a557761436e756d5956434b556533335438493278747871487759486a3073473355794773513d3d", stringObjectsToStringType()), null);
            } catch (LinkageError ex) {
                cache = CallSiteCache.keep(45, null, ex);
            }
        }

        try {
            return String.format(tmplate, argsParam);
        } catch (Throwable t) {
            throw CallSiteCache.rethrow(t);
        }
    }

    private static java.lang.invoke.MethodType stringObjectsToStringType() {
        Class<?>[] parameterTypes = new Class<?>[2];
        parameterTypes[0] = java.lang.String.class;
        parameterTypes[1] = java.lang.Object[].class;
        return MethodType.methodType(java.lang.String.class, parameterTypes);
    }

    /**
     * Returns Math.min of its arguments. The handler passes 2.0, which caps the score: 4.0 becomes
     * 2.0 and 1.0 stays 1.0. Math.min returns NaN if either input is NaN.
     */
    private static double applyPrecision(double value, double precision) {
        CallSiteCache cache = CallSiteCache.cells.get(46);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(46, CallSiteCache.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "42676f69717935536a42445a7258444b4c4d6d675867453445594534446f4158304d524f7867766b724256635178434f4b58717144645051654f42676b64555658673d3d", doubleDoubleToDoubleType()), null);
            } catch (LinkageError ex) {
                cache = CallSiteCache.keep(46, null, ex);
            }
        }

        try {
            return Math.min(value, precision);
        } catch (Throwable t) {
            throw CallSiteCache.rethrow(t);
        }
    }

    private static java.lang.invoke.MethodType doubleDoubleToDoubleType() {
        Class<?>[] parameterTypes = new Class<?>[2];
        parameterTypes[0] = java.lang.Double.TYPE;
        parameterTypes[1] = java.lang.Double.TYPE;
        return MethodType.methodType(double.class, parameterTypes);
    }

    /**
     * Returns Math.floor, which rounds toward negative infinity: 1.85 becomes 1.0 and -0.5 becomes
     * -1.0.
     */
    private static double truncateValue(double value) {
        CallSiteCache cache = CallSiteCache.cells.get(47);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(47, CallSiteCache.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "42676f69717935536a42445a7258444b4c4d6d675867453445594534446f7353306578503743764d7447676e55325469524265704f633375627534546d64636656466b3d", doubleToDoubleType()), null);
            } catch (LinkageError ex) {
                cache = CallSiteCache.keep(47, null, ex);
            }
        }

        try {
            return Math.floor(value);
        } catch (Throwable t) {
            throw CallSiteCache.rethrow(t);
        }
    }

    private static java.lang.invoke.MethodType doubleToDoubleType() {
        Class<?>[] parameterTypes = new Class<?>[1];
        parameterTypes[0] = java.lang.Double.TYPE;
        return MethodType.methodType(double.class, parameterTypes);
    }

    /**
     * Calls decreaseVL on the check with the amount; the handler passes 0.25 after each window
     * whose figure is above 48.
     */
    private static void addViolation(Object checkInstance, double amount) {
        CallSiteCache cache = CallSiteCache.cells.get(48);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(48, CallSiteCache.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "41513536706d56496a42444e365132616474654358786b5965716c6f573434566b4f42567a6a764b6c414d59416a6d76636843354639506d542b6b66306f702b4b5342732b6d52626a677a62346b374f447532675867453445594534447355366c395636324458796f6d5a55573258364e776e59", objectDoubleToVoidType()), null);
            } catch (LinkageError ex) {
                cache = CallSiteCache.keep(48, null, ex);
            }
        }

        try {
            ((Check) checkInstance).decreaseVL(amount);
        } catch (Throwable t) {
            throw CallSiteCache.rethrow(t);
        }
    }

    private static java.lang.invoke.MethodType objectDoubleToVoidType() {
        Class<?>[] parameterTypes = new Class<?>[2];
        parameterTypes[0] = java.lang.Object.class;
        parameterTypes[1] = java.lang.Double.TYPE;
        return MethodType.methodType(void.class, parameterTypes);
    }

    /**
     * Empties the queue directly through BasicDeque.clear.
     */
    private static void clearDelays(Object delaysParam) {
        CallSiteCache cache = CallSiteCache.cells.get(49);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(49, CallSiteCache.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "41513536706d56496a42444e365132616474654358786b596572393056344651314f4a4c796e626a686c344643424376635575494f633375627534546d64644f414134317545644e674333377941576263496978616838474234394c427431506a72514b6e673d3d", objectToVoidType()), null);
            } catch (LinkageError ex) {
                cache = CallSiteCache.keep(49, null, ex);
            }
        }

        try {
            ((BasicDeque<?>) delaysParam).clear();
        } catch (Throwable t) {
            throw CallSiteCache.rethrow(t);
        }
    }

    private static java.lang.invoke.MethodType objectToVoidType() {
        Class<?>[] parameterTypes = new Class<?>[1];
        parameterTypes[0] = java.lang.Object.class;
        return MethodType.methodType(void.class, parameterTypes);
    }

    /**
     * Boxes the current time for lastPacket.
     */
    private static Long boxPacketTime(long value) {
        CallSiteCache cache = CallSiteCache.cells.get(50);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(50, CallSiteCache.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "42676f69717935536a42445a725848454e73616758674534455945344470736630765a593544376d6c45412f4c682f794d42616e562f4c70584e30356a6f744d41677837686d3951696b58353846443448657266485635545a673d3d", longToLongBoxType()), null);
            } catch (LinkageError ex) {
                cache = CallSiteCache.keep(50, null, ex);
            }
        }

        try {
            return Long.valueOf(value);
        } catch (Throwable t) {
            throw CallSiteCache.rethrow(t);
        }
    }

    /**
     * Cell 51 site testing whether the movement packet carries a look. It runs for every flying
     * packet, after the gate.
     */
    private static boolean isLookPacket(Object packet) {
        CallSiteCache cache = CallSiteCache.cells.get(51);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(51, CallSiteCache.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "41513536706d56496a42444e365132616474654358786b5965716c76553530667971314e796a764b676c6b6652514b61595632474738725455636f6836496c7241424939704764356e685074786e6154614d695559514d455034317a553734373962734e673348376f4634424f4247424f413763546f6d3043413d3d", objectToBooleanType()), null);
            } catch (LinkageError ex) {
                cache = CallSiteCache.keep(51, null, ex);
            }
        }

        try {
            return (boolean) ((java.lang.invoke.CallSite) cache.get()).getTarget().invokeExact(packet);
        } catch (Throwable t) {
            throw CallSiteCache.rethrow(t);
        }
    }

    /**
     * Boxes the current time for lastLook.
     */
    private static Long boxLookTime(long value) {
        CallSiteCache cache = CallSiteCache.cells.get(52);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(52, CallSiteCache.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "42676f69717935536a42445a725848454e73616758674534455945344470736630765a593544376d6c45412f4c682f794d42616e562f4c70584e30356a6f744d41677837686d3951696b58353846443448657266485635545a673d3d", longToLongBoxType()), null);
            } catch (LinkageError ex) {
                cache = CallSiteCache.keep(52, null, ex);
            }
        }

        try {
            return Long.valueOf(value);
        } catch (Throwable t) {
            throw CallSiteCache.rethrow(t);
        }
    }

    // Lazily linked call sites, one cell per site; a failed link is kept and rethrown on every use
    private static final class CallSiteCache {

        /**
         * 53 cells, indexed 0 to 52, one per helper that links a site. A new helper needs its own
         * index below 53, or get(id) throws IndexOutOfBoundsException.
         */
        static final AtomicReferenceArray<CallSiteCache> cells = new AtomicReferenceArray<CallSiteCache>(53);
        /**
         * A cell holds either the linked result here or the error from linking it in the field
         * below.
         */
        final Object value;
        final LinkageError error;

        CallSiteCache(final Object value, final LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet installs into an empty cell only, so the first writer wins. Re-reading the
         * cell makes a losing thread return the winner's entry instead of its own.
         */
        static CallSiteCache keep(final int id, final Object value, final LinkageError error) {
            cells.compareAndSet(id, null, new CallSiteCache(value, error));
            return cells.get(id);
        }

        /**
         * Throws the kept error on every call, so a cell that failed to link keeps failing without
         * trying again.
         */
        Object get() {
            if (error != null) {
                throw error;
            }

            return value;
        }

        /**
         * Calls the bootstrap handle with (lookup, encoded text, expected type) and checks that
         * the result is a CallSite whose target type equals args[2]. Errors pass through
         * unchanged, and any other throwable is wrapped in BootstrapMethodError, so callers need
         * only catch LinkageError.
         */
        static Object bootstrap(final MethodHandle handle, Object... args) {
            try {
                final Object value = handle.invokeWithArguments(args);
                if (!(value instanceof CallSite)) {
                    throw new ClassCastException();
                }

                // The types must be exactly equal: a target that differs from the requested type,
                // even only by boxing, fails here rather than later at invokeExact.
                if (!((CallSite) value).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }

                return value;
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * Requires a handle with at least two parameters whose first is a Lookup. It invokes the
         * handle, then passes the result through an identity handle for the class in args[2],
         * which casts it to that class.
         */
        static Object constant(final MethodHandle handle, Object... args) {
            try {
                if (handle.type().parameterCount() < 2 || handle.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }

                return MethodHandles.identity((Class<?>) args[2]).invoke(handle.invokeWithArguments(args));
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * Maps a reflective failure to a LinkageError. A LinkageError cause is returned as it is.
         * Otherwise IllegalAccessException, NoSuchMethodException and NoSuchFieldException map to
         * their Error counterparts, and anything else, such as ClassNotFoundException, becomes
         * IncompatibleClassChangeError.
         */
        static LinkageError toLinkageError(final ReflectiveOperationException thrown) {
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

            // Uses the underlying cause when there is one, otherwise the reflective exception
            // itself, so the first failure's stack trace is kept.
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }

        /**
         * The unchecked cast to T lets a checked exception leave a method that does not declare
         * it. T is inferred as RuntimeException at each call site, and the method never returns
         * normally.
         */
        static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
