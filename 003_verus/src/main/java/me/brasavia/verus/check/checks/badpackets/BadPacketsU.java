/*
 * Flags a player whose held-item-slot changes and the flying packets after them are timed in a way
 * this check treats as an invalid inventory action, and adds buffer in the milder cases. The slot
 * handler stores a swap time in swapped when two slot changes come less than 5 apart. The next
 * flying packet compares the current time against that swap, the last action and the previous
 * flying packet, then clears swapped and records its own time in lastFlying. Almost every helper
 * calls through a call site it links on first use from an encoded descriptor: the bootstrap cnd
 * resolves the descriptor into a method handle through resolveMethodHandle and findHandle.
 * CallSiteLinker keeps each result, or its linkage error, in one of 36 cells.
 */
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
import me.brasavia.verus.compat.packets.VPacketPlayInFlying;
import me.brasavia.verus.compat.packets.VPacketPlayInHeldItemSlot;
import me.brasavia.verus.data.PlayerData;
import me.brasavia.verus.data.version.ClientVersion;

/**
 * The two handlers share state only through swapped and lastFlying. A slot change only arms
 * swapped, and only a flying packet judges it and then disarms it, so a slot packet that no flying
 * packet follows can at most add buffer.
 */
@CheckInfo(
        type = CheckType.BAD_PACKETS,
        subType = "U",
        friendlyName = "Invalid Inventory",
        version = CheckVersion.RELEASE,
        minViolations = -1.5,
        maxViolations = 5,
        schem = true)
public class BadPacketsU extends Check implements PacketHandler {
    /**
     * Time of a close slot change, boxed so that null means none is pending. The slot handler sets
     * it; every flying packet that does not return early reads it and resets it to null.
     */
    private Long swapped;
    public static final boolean flagOne = true;
    /**
     * Message table filled by initStrings. The flying handler takes its format string from here,
     * so the table must be filled before a failure is reported.
     */
    public static String[] strings;
    public static final boolean flagTwo = true;
    /**
     * Time recorded at the end of each completed flying packet. It is null until the first one, so
     * the first flying packet is never judged.
     */
    private Long lastFlying;
    /**
     * Filled by initKeyBytes and passed as the IV to both decrypting helpers in initStrings, so
     * initKeyBytes has to run first.
     */
    public static byte[] keyBytes;

    static {
        // initClasses and initLookups each run the target of their own linked cell, 0 and then 2.
        // A LinkageError or RuntimeException from linking or running either one is caught here, so
        // class loading still completes.
        try {
            initClasses();
            initLookups();
        } catch (LinkageError | RuntimeException hidden) {
            // the hidden strings can't be decoded here: the table stays unfilled
        }
    }

    /**
     * Wraps a resolved handle in a call site whose target never changes. An argument that is not a
     * MethodHandle fails the cast with ClassCastException.
     */
    public static Object toConstantCallSite(Object handle) {
        return new ConstantCallSite((MethodHandle) handle);
    }

    @Override
    public void handle(VPacketPlayInFlying packet) {
        // Judging needs both an earlier flying time and a pending swap. The tail of the method
        // runs in every other case, storing the new flying time and clearing the swap.
        if (lastFlying != null && swapped != null) {
            // timeOf supplies the current time for every comparison in this branch. The time
            // stored at the end comes from currentTime instead.
            long time = timeOf(playerData);
            // If isVersion reports V1_8 and more than 60 has passed since the last flying packet,
            // the handler returns at once without updating lastFlying or clearing swapped. The
            // same swap is then judged again on the next flying packet, against the old
            // lastFlying. Example: time 200 and lastFlying 130 give 70 > 60, so nothing changes.
            if (isVersion(clientVersion(playerData), ClientVersion.V1_8)
                    && time - lastFlyingTime(lastFlying) > 60L) {
                return;
            }
            // Both gaps must exceed their limits to fail, and equal values do not count. With time
            // 100, lastActionTime 50 and swapped 58, the gaps are 50 > 45 and 42 > 40, so the
            // check fails. With swapped 61 the swap gap is 39, so only buffer is added.
            if (time - lastActionTime(playerData) > 45L && time - swappedTime(swapped) > 40L) {
                // The format string's placeholders must match the two arguments built below, or
                // String.format throws.
                String message = strings[0x2ad7 ^ (int) -2121630612052759850L];
                // args has a computed size. Slot 0 holds the swap gap; the other computed slot
                // holds the gap since the previous flying packet.
                Object[] args = new Object[0x68b7 ^ (int) -9092386692651784011L];
                // swappedDelta unboxes the same swapped value that swappedTime read, so this is
                // the gap the condition just tested.
                args[0] = wrapSwapDelta(time - swappedDelta(swapped));
                args[0x1efd ^ (int) -7296267528794267908L] = wrapLastDelta(time - lastFlyingDelta(lastFlying));
                // Reports a violation of weight 0.5 with the formatted text.
                fail(this, formatMessage(message, args), 0.5);
            } else {
                // A swap that falls close to the last action or to the swap limit only adds 0.05
                // to the buffer.
                addBuffer(this, 0.05);
            }
        }
        // Stored even when no judging happened, so a swap that arrives later is measured against
        // this packet.
        lastFlying = wrapFlyingTime(currentTime(playerData));
        // Clearing here means each swap is judged by at most one completed flying packet.
        swapped = null;
    }

    /**
     * Allocates keyBytes with a computed length and writes selected indices. Some indices are
     * literals and some are XOR expressions. Must run before initStrings reads keyBytes.
     */
    public static void initKeyBytes() {
        keyBytes = new byte[0x21a0 ^ (int) -7587609192140103248L];
        // Each cast to byte keeps only the low eight bits of the int XOR result, so the higher
        // bits of these expressions have no effect on the stored value.
        keyBytes[8] = (byte) (0xffffaa01 ^ (int) 3707556400021394868L);
        keyBytes[0x5b ^ (int) -7037966804043431846L] = (byte) (0xfffface7 ^ 0x5336);
        keyBytes[(int) 2693803500936111277L ^ 0x24a0] = (byte) ((int) 8979351069045846966L ^ 0x73e2);
        keyBytes[0x14a3 ^ (int) -3137836796457511767L] = (byte) (0x6c42 ^ 0x6c1b);
        keyBytes[14] = (byte) (0x635d ^ (int) 8603544462892753730L);
        keyBytes[0x3330 ^ (int) 1141283947120964415L] = (byte) (0xffffb370 ^ (int) 6209230951357107404L);
        keyBytes[0x3455 ^ (int) 288760052993504343L] = (byte) (0xffff8c29 ^ 0x73c9);
        keyBytes[12] = (byte) (0xffffd0c6 ^ 0x2f06);
        keyBytes[7] = (byte) ((int) -8171316490574754933L ^ 0xfffff445);
        keyBytes[0x1849 ^ (int) -5253916871949805492L] = (byte) (0xffffd100 ^ (int) 1388600958732218080L);
        keyBytes[0xe11 ^ (int) 394647133032025624L] = (byte) ((int) 7926360529860315272L ^ 0xffffb740);
        keyBytes[(int) 399502129703709892L ^ 0x6cc7] = (byte) ((int) -2483577758173609084L ^ 0xffffbc5b);
        keyBytes[4] = (byte) (0x2e9d ^ (int) -1792265637595173179L);
        keyBytes[6] = (byte) (0x7aef ^ (int) -12652419603203340L);
        keyBytes[(int) 8080344255702266363L ^ 0x71fb] = (byte) 7;
        keyBytes[11] = (byte) (0xffff9acc ^ 0x650d);
    }

    /**
     * Builds a handle from the array that cnd fills. One slot is parsed as the integer kind for
     * findHandle, and another supplies the lookup. Class.forName loads the owner. A further slot
     * names the member. The descriptor text is parsed with the class loader of a named class.
     * Class.forName of arguments[4].toString() gives the class that findHandle uses only for
     * findSpecial. The final asType adapts the handle to the MethodType held in the array. A kind
     * that is not a number throws NumberFormatException.
     */
    public static Object resolveMethodHandle(Object[] arguments) throws ClassNotFoundException, IllegalAccessException,
            NoSuchMethodException {
        try {
            return ((MethodHandle) findHandle(Integer.parseInt((String) arguments[0x386c ^ (int) 6990477483795560559L]),
                    arguments[(int) 2204241529147517859L ^ 0x6ba7],
                    Class.forName((String) arguments[0x3458 ^ (int) 1363001914265973848L]),
                    arguments[0x681b ^ (int) 2674494028052981786L],
                    MethodType.fromMethodDescriptorString((String) arguments[(int) -6617639232619932632L ^ 0x142a],
                            Class.forName(arguments[(int) 2930141077195214197L ^ 0x4d71].toString()).getClassLoader()),
                    Class.forName(arguments[4].toString())))
                    .asType((MethodType) arguments[0x420f ^ (int) 5909534013252452874L]);
        } catch (Throwable e) {
            // Catching Throwable and rethrowing it unchanged compiles because Java's precise
            // rethrow lets only the declared checked exceptions escape. Unchecked failures pass
            // through as they are.
            throw e;
        }
    }

    /**
     * Allocates the table with a computed size and fills two entries by decryption. Each entry
     * uses Base64 data, a password string and keyBytes as the IV. keyBytes must be non-null when
     * this runs.
     */
    public static void initStrings() {
        strings = new String[0x218d ^ (int) 2100003853989585295L];
        // decryptStringA and decryptStringB link identical descriptor text and type, so both
        // entries come from the same target.
        strings[1] = decryptStringA("0ie8MMRgb1c3mlME7AVWAAfR4N9Y4BvOtchZwcBUH7wuVgrHP8Mt4k67nmrnzbtM",
                "\ufffd\ufffd\tY\ufffd)", keyBytes);
        strings[(int) 1820542667184947973L ^ 0x4305] = decryptStringB("OS7rbJDnY2rBxTuIvWoOeQfR4N9Y4BvOtchZwcBUH7w+c/XardAuzscSsYuxVlAv",
                "\ufffd\ufffdZ\ufffd\ufffd#", keyBytes);
    }

    /**
     * Bootstrap method: decodes the hex and Base64 encoded descriptor, XORs it with the key
     * and resolves the described method handle into a constant call site.
     *
     * @param caller Lookup of the calling class
     * @param name   Encoded descriptor
     * @param type   Call site type
     * @return Constant call site
     */
    public static Object cnd(Object caller, Object name, Object type) throws ClassNotFoundException, IllegalAccessException,
            NoSuchMethodException {
        StringBuilder encClass = new StringBuilder();
        // Rebuilds text from the descriptor two characters at a time: each pair is parsed as an
        // integer in the computed radix and appended as one char. Math.min clips the last
        // substring at the end of the string. A pair that is not a valid number throws
        // NumberFormatException.
        for (int i = 0x1b9c ^ (int) -8064280408000291940L; i < ((String) name).length(); i += 2) {
            encClass.append((char) Integer.parseInt(((String) name)
                    .substring(i, Math.min(i + ((int) 4381813407330874970L ^ 0x3658), ((String) name).length())),
                    0x3909 ^ (int) 147958427891546393L));
        }
        // The rebuilt text is Base64; text that is not valid Base64 throws
        // IllegalArgumentException here.
        byte[] classBytes = Base64.getDecoder().decode(encClass.toString());
        byte[] decBytes = new byte[classBytes.length];
        // XOR key (placeholder bytes)
        byte[] keyBytes = new byte[16];
        // Each byte is XOR-ed with the key byte at index i mod 16, so the 16-byte key repeats over
        // input of any length.
        for (int i = 0; i < classBytes.length; i++) {
            byte b = keyBytes[i % keyBytes.length];
            decBytes[i] = (byte) (classBytes[i] ^ b);
        }
        // The split pieces are copied in at a computed position; slots 4 and 5 then receive the
        // caller lookup and the call site type.
        Object[] arguments = new Object[0x72b5 ^ (int) -1919518217131232589L];
        // new String without a charset uses the platform default charset, so these bytes must
        // decode the same way on every host.
        String decrypted = (new String(decBytes));
        // Splits on the literal separator with a computed limit and copies a computed number of
        // pieces. Too few pieces makes arraycopy throw IndexOutOfBoundsException.
        System.arraycopy(decrypted.split("48Zj8e3U", 0x7e9d ^ (int) -5254677983104303463L), 0, arguments,
                0x13f0 ^ (int) -2292680115567455248L, 0xa1c ^ (int) 7082082564919265816L);
        // Set after the copy, so these two values win over any piece copied into slots 4 or 5.
        arguments[4] = caller;
        arguments[5] = type;
        // CallSiteLinker.site then checks the target type of this call site against the type it
        // asked for.
        return toConstantCallSite(resolveMethodHandle(arguments));
    }

    /**
     * @param data     Base64 encoded salt followed by the encrypted data
     * @param password Password string used to derive the key
     * @param nonce    IV parameter
     * @return Deciphered string
     * @throws UnsupportedEncodingException Exception
     */
    public static String decryptAes(String data, String password, byte[] nonce) throws UnsupportedEncodingException {
        // Decodes data through the linked base64Decoder and bytesOf helpers. A failure there
        // surfaces unchanged through CallSiteLinker.pass.
        byte[] dataBytes = (byte[]) bytesOf(base64Decoder(), data);

        // salt (placeholder bytes)
        byte[] passBytes = new byte[16];

        // The ciphertext buffer is the decoded length minus a computed header size. Input shorter
        // than that header gives a negative size and NegativeArraySizeException.
        byte[] encryptedBytes = new byte[dataBytes.length - ((int) -9004281043506681592L ^ 0x2928)];

        // copyBytes fills passBytes, which serves as the PBKDF2 salt, from the decoded bytes.
        // copyRange then moves the rest into encryptedBytes. The two helpers link identical
        // descriptor text and type.
        copyBytes(dataBytes, 0x6ed1 ^ (int) 4106500776682090193L, passBytes, 0, (int) 671387501004325019L ^ 0x8b);
        copyRange(dataBytes, (int) -8312074465924072444L ^ 0x3c24, encryptedBytes, 0x6fcc ^ (int) 749104427419332556L,
                dataBytes.length - ((int) 4377222881860413157L ^ 0x66c5));

        // PBEKeySpec takes the password as chars, the salt, a computed iteration count and a
        // computed key length in bits.
        PBEKeySpec pbeKeySpec = new PBEKeySpec((char[]) toCharArray(password), passBytes,
                (int) -3696945550172606821L ^ 0x2e34, 0x77e ^ (int) 4278051494290261630L);
        // The raw bytes of the derived key become an AES key, so the derived length must be a
        // valid AES key size or cipher init fails.
        Object secreType = generateSecret(keyFactory("PBKDF2WithHmacSHA1"), pbeKeySpec);

        byte[] secretBytes = (byte[]) toByteArray(secreType);
        SecretKeySpec keySpec = new SecretKeySpec(secretBytes, "AES");

        Cipher cipher = cipher("AES/CBC/PKCS5Padding");
        // Mode 2 is Cipher.DECRYPT_MODE. nonce is the CBC IV and must be 16 bytes for AES.
        initCipher(cipher, 2, keySpec, new javax.crypto.spec.IvParameterSpec(nonce));

        // doFinal removes the PKCS5 padding. A wrong password, salt or IV usually shows up here as
        // a padding failure.
        byte[] decipheredBytes = (byte[]) doFinal(cipher, encryptedBytes);
        // Decoding with this String constructor replaces malformed UTF-8 sequences instead of
        // throwing.
        return new String(decipheredBytes, "UTF-8");
    }

    @Override
    public void handle(VPacketPlayInHeldItemSlot packet) {
        // Only player data for which canSwap returns true is examined; otherwise the packet leaves
        // all state untouched.
        if (canSwap(playerData)) {
            long time = currentSwapTime(playerData);
            // A change less than 5 after the previous one arms swapped for the next flying packet.
            // currentSwapTime 103 against lastSwapTime 100 gives 3, so swapped becomes 103. A gap
            // of 5 or more, such as 110 against 100, falls through and adds 0.1 buffer instead. A
            // negative gap also counts as less than 5.
            if ((time - lastSwapTime(playerData)) < 5L) {
                // A second close change before any flying packet overwrites the earlier time, so
                // only the latest swap is judged.
                swapped = wrapSwapTime(time);
                return;
            }
            addBufferAlt(this, 0.1);
        }
    }

    /**
     * @param methodHandleId Method handle kind
     * @param lookup         Method handle lookup
     * @param owner          Owner class
     * @param methodName     Method name
     * @param source         Method type
     * @param callSite       Caller class for special lookups
     * @return Method handle object
     */
    public static Object findHandle(Object methodHandleId, Object lookup, Object owner, Object methodName,
                                    Object source, Object callSite) throws IllegalAccessException, NoSuchMethodException {
        // Chooses the lookup kind from the integer. The computed constant selects findStatic and
        // 0x4b78 selects findVirtual. Any other value selects findSpecial, the only branch that
        // uses callSite as the special caller. methodHandleId must be an Integer, or the cast
        // throws ClassCastException.
        return ((Integer) methodHandleId).intValue() == ((int) 752924160878998439L ^ 0x7012)
                ? ((MethodHandles.Lookup) lookup).findStatic((Class<?>) owner, (String) methodName,
                        (MethodType) source)
                : ((Integer) methodHandleId).intValue() == 0x4b78
                ? ((MethodHandles.Lookup) lookup).findVirtual((Class<?>) owner, (String) methodName,
                        (MethodType) source)
                : ((MethodHandles.Lookup) lookup).findSpecial((Class<?>) owner, (String) methodName,
                        (MethodType) source, (Class<?>) callSite);
    }

    /**
     * Links cell 0 on first use to a no-argument void target, then runs it. Later calls reuse the
     * cell, so the target runs every time but is linked only once.
     */
    private static void initClasses() {
        // A non-null cell means an earlier attempt already stored either a call site or its
        // linkage error.
        CallSiteLinker linked = CallSiteLinker.cache.get(0);
        if (linked == null) {
            try {
                // keep returns whatever the cell holds after its compare-and-set. If another
                // thread linked first, both threads use that thread's result.
                linked = CallSiteLinker.keep(0,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(),
                        "7870644b52314d304b6b6f35694f346f4565575363743642536b68654a7968505a49473266467a346843374a6b77426256794567515436523846746539366468794a6b425830555866787751694f5a38444d615965702f4b506b454f4a336878597375494c51664a6e546a4f77544553416e733d",
                        voidType()), null);
            } catch (LinkageError throwable) {
                // The error is stored rather than rethrown, so linked.get() throws the same
                // LinkageError now and on every later call, without another attempt to link.
                linked = CallSiteLinker.keep(0, null, throwable);
            }
        }
        // invokeExact needs the call's symbolic type, ()void here, to match the target type
        // exactly. CallSiteLinker.site has already rejected any other type.
        try {
            ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable throwable) {
            // pass rethrows the original throwable unchanged, including checked ones, so no
            // wrapper hides the cause.
            throw CallSiteLinker.pass(throwable);
        }
    }

    /**
     * Caches in cell 1 a handle to cnd, the bootstrap used by every other cell. Its type from
     * bootstrapType must match cnd's three Object parameters and Object result.
     */
    private static MethodHandle bootstrapHandle() {
        CallSiteLinker linked = CallSiteLinker.cache.get(1);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(1,
                        MethodHandles.lookup().findStatic(BadPacketsU.class, "cnd", bootstrapType()), null);
            } catch (ReflectiveOperationException roex) {
                // failure turns reflective exceptions into the matching LinkageError, so the cell
                // can store them like any other linkage failure.
                linked = CallSiteLinker.keep(1, null, CallSiteLinker.failure(roex));
            } catch (LinkageError ex) {
                linked = CallSiteLinker.keep(1, null, ex);
            }
        }
        // If the lookup failed, get() throws the stored error. Each helper that calls this inside
        // its own try then caches that error as its own failure.
        return (MethodHandle) linked.get();
    }

    /**
     * Matches cnd's shape. site passes the lookup, the descriptor and the requested type in that
     * order.
     */
    private static MethodType bootstrapType() {
        Class<?>[] types = {Object.class, Object.class, Object.class};
        return MethodType.methodType(Object.class, types);
    }

    /**
     * The ()void type requested by cells 0 and 2.
     */
    private static MethodType voidType() {
        Class<?>[] types = {};
        return MethodType.methodType(void.class, types);
    }

    /**
     * Same linking pattern as initClasses, but on cell 2 with a different descriptor. The static
     * initializer runs it second.
     */
    private static void initLookups() {
        CallSiteLinker linked = CallSiteLinker.cache.get(2);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(2,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(),
                        "7870644b52314d304b6b6f35694f346f4565575363743642536b68654a7968505a49473266467a346843374a6b77426256794567515436523846746539366468794a6b425830555866787751694f5a38444d6159655a2f4b506b454f4a336878597375494c51664a6e546a4f77544553416e733d",
                        voidType()), null);
            } catch (LinkageError throwable) {
                linked = CallSiteLinker.keep(2, null, throwable);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    /**
     * Links cell 3 with type (Object)long and returns the long its target gives for the object.
     * Cell 32 in currentSwapTime links identical descriptor text and type, so both yield the same
     * value for the same object.
     */
    private static long timeOf(Object player) {
        CallSiteLinker linked = CallSiteLinker.cache.get(3);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(3,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(),
                        "7870644b52314d304b6b6f35694f346f4565575363743642536b39584e696f4b476f362f59467268733248666b3141546243687a51586d337558784c783535747a6f4551536c737966787751694f5a38444d62664b65484758484663656934584839506e4b67326a",
                        longObjectType()), null);
            } catch (LinkageError throwable) {
                linked = CallSiteLinker.keep(3, null, throwable);
            }
        }
        try {
            return (long) ((CallSite) linked.get()).getTarget().invokeExact(player);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    /**
     * The (Object)long type, shared by nine cells: 3, 6, 7, 8, 10, 12, 17, 32 and 33.
     */
    private static MethodType longObjectType() {
        Class<?>[] types = {Object.class};
        return MethodType.methodType(long.class, types);
    }

    /**
     * Links cell 4 with type (Object, ClientVersion)boolean. The parameters are declared with
     * exactly these static types so that invokeExact matches.
     */
    private static boolean isVersion(Object data, ClientVersion version) {
        CallSiteLinker linked = CallSiteLinker.cache.get(4);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(4,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(),
                        "7870644b52314d304b6b6f35694f346f4565575363743642536b39584e696f4b50496573616c62386d53376f6e67314f574459645154695274335a527038396177636f4247474d6a4c5641766b4f6f685a666e505a5a696e544764624a3252494c35532f64307a35787a47456841465a517a466b51437557767a5a4a396f567a7770304b42485575496b456b6c6f6838546543656238584a545845436568464f636f66745441367178444b62",
                        booleanObjectVersionType()), null);
            } catch (LinkageError throwable) {
                linked = CallSiteLinker.keep(4, null, throwable);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(data, version);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    private static MethodType booleanObjectVersionType() {
        Class<?>[] type = {Object.class, ClientVersion.class};
        return MethodType.methodType(boolean.class, type);
    }

    /**
     * Links cell 5, but gets the result by casting to PlayerData and calling getVersion. An
     * argument of another class throws ClassCastException, which pass rethrows.
     */
    private static ClientVersion clientVersion(Object playerData) {
        CallSiteLinker linked = CallSiteLinker.cache.get(5);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(5,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(),
                        "7870644b52314d304b6b6f35694f346f4565575363743642536b39584e696f4b476f362f59467268733248666b3141546243687a51586d337558784c785a4a79324a734c52514a3645553579682b314d46377137626337644345354149795658494e4c764e6b6e32685858593351424b51694e6b55692b51725842512f64684478357342525549554c6c593569374633424b66505773484b4152686a63334958654e493d",
                        clientVersionType()), null);
            } catch (LinkageError throwable) {
                linked = CallSiteLinker.keep(5, null, throwable);
            }
        }
        try {
            return ((PlayerData) playerData).getVersion();
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    private static MethodType clientVersionType() {
        Class<?>[] clazz = {Object.class};
        return MethodType.methodType(ClientVersion.class, clazz);
    }

    /**
     * Links cell 6, then unboxes the Long directly; a null argument throws NullPointerException.
     * Cells 6, 8, 10 and 12 link identical descriptor text and type.
     */
    private static long lastFlyingTime(Object object) {
        CallSiteLinker linked = CallSiteLinker.cache.get(6);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(6,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(),
                        "775a4d53536867754b6b6f747a4a4a32556654444f504759584534464679644c4a4957496546506d6b6a5354714134545533456544474f6f3669466c2b63396c6d4b64564567567765773d3d",
                        longObjectType()), null);
            } catch (LinkageError throwable) {
                linked = CallSiteLinker.keep(6, null, throwable);
            }
        }
        try {
            return ((Long) object).longValue();
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    /**
     * Links cell 7 with type (Object)long and returns its target's result. The flying handler
     * compares that result with timeOf against a limit of 45.
     */
    private static long lastActionTime(Object data) {
        CallSiteLinker linked = CallSiteLinker.cache.get(7);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(7,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(),
                        "7870644b52314d304b6b6f35694f346f4565575363743642536b39584e696f4b476f362f59467268733248666b3141546243687a51586d337558784c33355a7a33373446574549454a31306a6a4c6b7442386d644f4d37424d514d664348386345496a6d66417a47786a6d597746513d",
                        longObjectType()), null);
            } catch (LinkageError throwable) {
                linked = CallSiteLinker.keep(7, null, throwable);
            }
        }
        try {
            return (long) ((CallSite) linked.get()).getTarget().invokeExact(data);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    /**
     * The same unboxing on cell 8. The flying handler calls it only after checking that swapped is
     * not null.
     */
    private static long swappedTime(Object time) {
        CallSiteLinker linked = CallSiteLinker.cache.get(8);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(8,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(),
                        "775a4d53536867754b6b6f747a4a4a32556654444f504759584534464679644c4a4957496546506d6b6a5354714134545533456544474f6f3669466c2b63396c6d4b64564567567765773d3d",
                        longObjectType()), null);
            } catch (LinkageError throwable) {
                linked = CallSiteLinker.keep(8, null, throwable);
            }
        }
        try {
            return ((Long) time).longValue();
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    /**
     * Boxes the gap with Long.valueOf after linking cell 9. Cells 9, 11, 16 and 34 link identical
     * descriptor text with type (long)Long.
     */
    private static Long wrapSwapDelta(long time) {
        CallSiteLinker linked = CallSiteLinker.cache.get(9);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(9,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(),
                        "775a4d53536867754b6b6f747a4a4a32556654444f50475958453446467a31464a706537566c6d6e7a3172427967455959326f424451614976323965764a7468785a564c5a316b734c42392b326f527a422f6245565a4c4758513d3d",
                        longBoxedType()), null);
            } catch (LinkageError throwable) {
                linked = CallSiteLinker.keep(9, null, throwable);
            }
        }
        try {
            return Long.valueOf(time);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    /**
     * The (long)Long type used by the four boxing helpers.
     */
    private static MethodType longBoxedType() {
        Class<?>[] param = {long.class};
        return MethodType.methodType(java.lang.Long.class, param);
    }

    /**
     * Cell 10 counterpart of swappedTime, used only when building the failure message.
     */
    private static long swappedDelta(Object swapTime) {
        CallSiteLinker linked = CallSiteLinker.cache.get(10);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(10,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(),
                        "775a4d53536867754b6b6f747a4a4a32556654444f504759584534464679644c4a4957496546506d6b6a5354714134545533456544474f6f3669466c2b63396c6d4b64564567567765773d3d",
                        longObjectType()), null);
            } catch (LinkageError throwable) {
                linked = CallSiteLinker.keep(10, null, throwable);
            }
        }
        try {
            return ((Long) swapTime).longValue();
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    /**
     * Cell 11 boxing helper for the gap since the previous flying packet, which goes into the
     * message arguments.
     */
    private static Long wrapLastDelta(long lastDelta) {
        CallSiteLinker linked = CallSiteLinker.cache.get(11);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(11,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(),
                        "775a4d53536867754b6b6f747a4a4a32556654444f50475958453446467a31464a706537566c6d6e7a3172427967455959326f424451614976323965764a7468785a564c5a316b734c42392b326f527a422f6245565a4c4758513d3d",
                        longBoxedType()), null);
            } catch (LinkageError throwable) {
                linked = CallSiteLinker.keep(11, null, throwable);
            }
        }
        try {
            return Long.valueOf(lastDelta);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    /**
     * Cell 12 unboxing of lastFlying for the message; lastFlying is known to be non-null on this
     * path.
     */
    private static long lastFlyingDelta(Object lastFlying) {
        CallSiteLinker linked = CallSiteLinker.cache.get(12);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(12,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(),
                        "775a4d53536867754b6b6f747a4a4a32556654444f504759584534464679644c4a4957496546506d6b6a5354714134545533456544474f6f3669466c2b63396c6d4b64564567567765773d3d",
                        longObjectType()), null);
            } catch (LinkageError throwable) {
                linked = CallSiteLinker.keep(12, null, throwable);
            }
        }
        try {
            return ((Long) lastFlying).longValue();
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    /**
     * Links cell 13 with type (Object, String, double)void. It then reports by casting check to
     * Check and calling handleViolation with the message and the weight. A non-Check argument
     * throws ClassCastException.
     */
    private static void fail(Object check, String string, double i) {
        CallSiteLinker linked = CallSiteLinker.cache.get(13);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(13,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(),
                        "7870644b52314d304b6b6f35694f346f4565575363743642536b68654a7968505a49473266467a346843374a6b77426256794567515436523846746539366468794a6b425830555866787751694f5a38444d616659635757434535674b7952494b356133646c476e7a3172427967455959326f4854697555767a5a5438706c6e684b4551575638734c42384f7934677442386d644f4d37424d526f5063586b55",
                        objectStringDoubleVoidType()), null);
            } catch (LinkageError throwable) {
                linked = CallSiteLinker.keep(13, null, throwable);
            }
        }
        try {
            ((Check) check).handleViolation(string, i);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    /**
     * Type for cell 13: the check, the message and the violation weight.
     */
    private static MethodType objectStringDoubleVoidType() {
        Class<?>[] param = {Object.class, String.class, double.class};
        return MethodType.methodType(void.class, param);
    }

    /**
     * Formats with String.format after linking cell 14. A null format throws NullPointerException
     * and a bad pattern throws an IllegalFormatException; pass rethrows both.
     */
    private static String formatMessage(String message, Object[] args) {
        CallSiteLinker linked = CallSiteLinker.cache.get(14);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(14,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(),
                        "775a4d53536867754b6b6f747a4931745466715a5a352f4b506b454f4a3368784c4932736446376e777a6a786d46784f4252646a61434344714867512f355a757a4e3033583051724a554e78755a4a7a587557574c386554436b775a44536c4f4c344771496862666e5748646b3074485679777343786d5772484252394d77306b36674f45314e784868312b32773d3d",
                        stringObjectArrayStringType()), null);
            } catch (LinkageError throwable) {
                linked = CallSiteLinker.keep(14, null, throwable);
            }
        }
        try {
            return String.format(message, args);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    private static MethodType stringObjectArrayStringType() {
        Class<?>[] param = {String.class, Object[].class};
        return MethodType.methodType(String.class, param);
    }

    /**
     * Links cell 15 with type (Object, double)void and invokes its target with the check and the
     * amount. Cell 35 in addBufferAlt links identical descriptor text and type.
     */
    private static void addBuffer(Object check, double buffer) {
        CallSiteLinker linked = CallSiteLinker.cache.get(15);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(15,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(),
                        "7870644b52314d304b6b6f35694f346f4565575363743642536b68654a7968505a49473266467a346843374a6b77426256794567515436523846746539366468794a6b425830555866787751694f5a38444d61545a636941415570464a78316f667471456377663278465744746b3139416e6f52546e4b483755774f717351796d773d3d",
                        objectDoubleVoidType()), null);
            } catch (LinkageError throwable) {
                linked = CallSiteLinker.keep(15, null, throwable);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(check, buffer);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    /**
     * Type shared by cells 15 and 35: an object and a double amount, no result.
     */
    private static MethodType objectDoubleVoidType() {
        Class<?>[] params = {Object.class, double.class};
        return MethodType.methodType(void.class, params);
    }

    /**
     * Cell 16 boxing helper; its result becomes the new lastFlying.
     */
    private static Long wrapFlyingTime(long flyingTime) {
        CallSiteLinker linked = CallSiteLinker.cache.get(16);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(16,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(),
                        "775a4d53536867754b6b6f747a4a4a32556654444f50475958453446467a31464a706537566c6d6e7a3172427967455959326f424451614976323965764a7468785a564c5a316b734c42392b326f527a422f6245565a4c4758513d3d",
                        longBoxedType()), null);
            } catch (LinkageError throwable) {
                linked = CallSiteLinker.keep(16, null, throwable);
            }
        }
        try {
            return Long.valueOf(flyingTime);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    /**
     * Cell 17, type (Object)long; its value is stored as lastFlying. Cell 33 in lastSwapTime links
     * identical descriptor text and type.
     */
    private static long currentTime(Object data) {
        CallSiteLinker linked = CallSiteLinker.cache.get(17);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(17,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(),
                        "7870644b52314d304b6b6f35694f346f4565575363743642536b39584e696f4b476f362f59467268733248666b3141546243687a51586d337558784c33355a7a33375149556c38734c424279754c5168577143694b494b3455424e734b484e42656266764941796878773d3d",
                        longObjectType()), null);
            } catch (LinkageError throwable) {
                linked = CallSiteLinker.keep(17, null, throwable);
            }
        }
        try {
            return (long) ((CallSite) linked.get()).getTarget().invokeExact(data);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    /**
     * Links cell 18 with type (String, String, byte[])String and passes the three arguments
     * unchanged to its target.
     */
    private static String decryptStringA(String base64Data, String password, byte[] nonceBytes) {
        CallSiteLinker linked = CallSiteLinker.cache.get(18);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(18,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(),
                        "7870644b52314d304b6b6f35694f346f4565575363743642536b68654a7968505a49473266467a346843374a6b77426256794567515436523846746539366468794a6b425830555866787751694f5a38444d6159654a2f4b506b454f4a3368785971363065456e7932477a4b6e414d455a5459355453534635565656386f4668684a344652564674474641346937422b424d69314b65655942563158625364464a495878536b76686e6d374d795641546243687a51586d3335793047",
                        stringStringBytesStringType()), null);
            } catch (LinkageError throwable) {
                linked = CallSiteLinker.keep(18, null, throwable);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(base64Data, password, nonceBytes);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    private static MethodType stringStringBytesStringType() {
        Class<?>[] param = {String.class, String.class, byte[].class};
        return MethodType.methodType(String.class, param);
    }

    /**
     * Cell 19 twin of decryptStringA, with the same descriptor text and type.
     */
    private static String decryptStringB(String base64Data, String password, byte[] nonceBytes) {
        CallSiteLinker linked = CallSiteLinker.cache.get(19);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(19,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(),
                        "7870644b52314d304b6b6f35694f346f4565575363743642536b68654a7968505a49473266467a346843374a6b77426256794567515436523846746539366468794a6b425830555866787751694f5a38444d6159654a2f4b506b454f4a3368785971363065456e7932477a4b6e414d455a5459355453534635565656386f4668684a344652564674474641346937422b424d69314b65655942563158625364464a495878536b76686e6d374d795641546243687a51586d3335793047",
                        stringStringBytesStringType()), null);
            } catch (LinkageError throwable) {
                linked = CallSiteLinker.keep(19, null, throwable);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(base64Data, password, nonceBytes);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    /**
     * Cell 20, type (Object, String)byte[]. The decoder is declared as Object so the call matches
     * that type exactly.
     */
    private static byte[] bytesOf(Object base64Decoder, String base64Data) {
        CallSiteLinker linked = CallSiteLinker.cache.get(20);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(20,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(),
                        "775a4d53536867335030306d7a4a7834545062424e492b324155685a4a6935576674714563776632784658506c7764455569642f48424349356e774d7874394d775a4d5353686b754b6b6f747a5931745466715a5a35446250326b436568464f636f66745441367178444b62",
                        objectStringBytesType()), null);
            } catch (LinkageError throwable) {
                linked = CallSiteLinker.keep(20, null, throwable);
            }
        }
        try {
            return (byte[]) ((CallSite) linked.get()).getTarget().invokeExact(base64Decoder, base64Data);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    private static MethodType objectStringBytesType() {
        Class<?>[] param = {Object.class, String.class};
        return MethodType.methodType(byte[].class, param);
    }

    /**
     * Cell 21, type ()Base64.Decoder. The cast on the result must name Base64.Decoder for
     * invokeExact to match.
     */
    private static Base64.Decoder base64Decoder() {
        CallSiteLinker linked = CallSiteLinker.cache.get(21);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(21,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(),
                        "775a4d53536867335030306d7a4a7834545062424e4a2f4b506b454f4a3368784c596571585672776d47544f674641546243687a51586d33396a427a2b5a5a3279743052583138755a4759726b6273764337657a5a636964414535456558386345496a6d66417a477a6a5353",
                        base64DecoderType()), null);
            } catch (LinkageError throwable) {
                linked = CallSiteLinker.keep(21, null, throwable);
            }
        }
        try {
            return (Base64.Decoder) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    private static MethodType base64DecoderType() {
        Class<?>[] param = {};
        return MethodType.methodType(Base64.Decoder.class, param);
    }

    /**
     * Cell 22, type (Object, int, Object, int, int)void. The arrays are declared as Object to keep
     * that exact shape.
     */
    private static void copyBytes(Object src, int srcPos, Object dest, int destPos, int length) {
        CallSiteLinker linked = CallSiteLinker.cache.get(22);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(22,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(),
                        "775a4d53536867754b6b6f747a493167544f6553625a2f4b506b454f4a3368784b354373654562776d484453786c787858486f7546782f4b6b6e4e65355a597678354d4b54426b4e4b55347667616f6964742b6459643254533064584c43774c4259433066467a6e7a456e69327a49664468676848432f526979414c71673d3d",
                        objectIntObjectIntIntVoidType()), null);
            } catch (LinkageError throwable) {
                linked = CallSiteLinker.keep(22, null, throwable);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(src, srcPos, dest, destPos, length);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    private static MethodType objectIntObjectIntIntVoidType() {
        Class<?>[] param = {Object.class, int.class, Object.class, int.class, int.class};
        return MethodType.methodType(void.class, param);
    }

    /**
     * Cell 23 twin of copyBytes; decryptAes uses it for the ciphertext part.
     */
    private static void copyRange(Object src, int srcPos, Object dest, int destPos, int length) {
        CallSiteLinker linked = CallSiteLinker.cache.get(23);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(23,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(),
                        "775a4d53536867754b6b6f747a493167544f6553625a2f4b506b454f4a3368784b354373654562776d484453786c787858486f7546782f4b6b6e4e65355a597678354d4b54426b4e4b55347667616f6964742b6459643254533064584c43774c4259433066467a6e7a456e69327a49664468676848432f526979414c71673d3d",
                        objectIntObjectIntIntVoidType()), null);
            } catch (LinkageError throwable) {
                linked = CallSiteLinker.keep(23, null, throwable);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(src, srcPos, dest, destPos, length);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    /**
     * Cell 24, type (Object)char[]. decryptAes passes the password string as its argument.
     */
    private static char[] toCharArray(Object object) {
        CallSiteLinker linked = CallSiteLinker.cache.get(24);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(24,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(),
                        "775a4d53536867754b6b6f747a4931745466715a5a352f4b506b454f4a336878506f326463563768746e4c5a6b7830664468676848432f52697a4557794c51306b36674f45314e784868567a30657770",
                        objectCharArrayType()), null);
            } catch (LinkageError throwable) {
                linked = CallSiteLinker.keep(24, null, throwable);
            }
        }
        try {
            return (char[]) ((CallSite) linked.get()).getTarget().invokeExact(object);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    private static MethodType objectCharArrayType() {
        Class<?>[] param = {Object.class};
        return MethodType.methodType(char[].class, param);
    }

    /**
     * Cell 25, type (Object)byte[]. decryptAes uses it to get the raw bytes of the derived secret
     * key.
     */
    private static byte[] toByteArray(Object object) {
        CallSiteLinker linked = CallSiteLinker.cache.get(25);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(25,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(),
                        "775a4d53536b35734b46597a6b7170324563435359396d58454742544f33386345496a6d66417a476b47586674777049575359755148376168484d48397352566739732f61514a3645553579682b314d447172454d70733d",
                        objectByteArrayType()), null);
            } catch (LinkageError throwable) {
                linked = CallSiteLinker.keep(25, null, throwable);
            }
        }
        try {
            return (byte[]) ((CallSite) linked.get()).getTarget().invokeExact(object);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    private static MethodType objectByteArrayType() {
        Class<?>[] param = {Object.class};
        return MethodType.methodType(byte[].class, param);
    }

    /**
     * Cell 26. The parameter is declared as KeySpec, so a PBEKeySpec argument is seen as KeySpec
     * and matches the linked type exactly.
     */
    private static SecretKey generateSecret(Object secretKeyFactory, KeySpec keySpec) {
        CallSiteLinker linked = CallSiteLinker.cache.get(26);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(26,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(),
                        "775a4d53536b35734b46597a6b7170324563435359396d58454742544f7731464b5a61786130616e7a317242796745595979557553692b5176323161774a4a6a325a6351487734594952777630597378632f6d5764737264463035564e7a6c4e50707678616b2f326c432f676c7831345269636f48324f757448684a386f387679494164573049745a4863766761783853396953655a444758484663656934584839506e4b67326a",
                        objectKeySpecSecretKeyType()), null);
            } catch (LinkageError throwable) {
                linked = CallSiteLinker.keep(26, null, throwable);
            }
        }
        try {
            return (SecretKey) ((CallSite) linked.get()).getTarget().invokeExact(secretKeyFactory, keySpec);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    private static MethodType objectKeySpecSecretKeyType() {
        Class<?>[] param = {Object.class, KeySpec.class};
        return MethodType.methodType(SecretKey.class, param);
    }

    /**
     * Cell 27, type (String)SecretKeyFactory. It receives the algorithm name from decryptAes.
     */
    private static SecretKeyFactory keyFactory(String factoryClass) {
        CallSiteLinker linked = CallSiteLinker.cache.get(27);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(27,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(),
                        "775a4d53536b35734b46597a6b7170324563435359396d58454742544f7731464b5a61786130616e7a317242796745595979557555414f4d725731652f5a526c6e386f2b5151346e654846697272523453664c59624d71634177526c4e6a6c4e4a49586c4d4850356c6e624b696b7449524473375543584e6a587863345a4a30344a636462566368503073346d2b557442386d644f4d37424d52494365773d3d",
                        stringKeyFactoryType()), null);
            } catch (LinkageError throwable) {
                linked = CallSiteLinker.keep(27, null, throwable);
            }
        }
        try {
            return (SecretKeyFactory) ((CallSite) linked.get()).getTarget().invokeExact(factoryClass);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    private static MethodType stringKeyFactoryType() {
        Class<?>[] param = {String.class};
        return MethodType.methodType(SecretKeyFactory.class, param);
    }

    /**
     * Cell 28, type (String)Cipher. It receives the transformation string from decryptAes.
     */
    private static Cipher cipher(String str) {
        CallSiteLinker linked = CallSiteLinker.cache.get(28);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(28,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(),
                        "775a4d53536b35734b46597a6b71703245644365634d4f584668384f474345634c39474c666c726e766d3759686756465653642f48424349356e774d7874394d775a4d5353686b754b6b6f747a5931745466715a5a3544624b4546584e4370635a59477359452f6e6d432f6f6d785244557a427745484b34744346616f4b49356e38733d",
                        stringCipherType()), null);
            } catch (LinkageError throwable) {
                linked = CallSiteLinker.keep(28, null, throwable);
            }
        }
        try {
            return (Cipher) ((CallSite) linked.get()).getTarget().invokeExact(str);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    private static MethodType stringCipherType() {
        Class<?>[] param = {String.class};
        return MethodType.methodType(Cipher.class, param);
    }

    /**
     * Cell 29. The cipher is declared as Object, and the key and spec as Key and
     * AlgorithmParameterSpec. The SecretKeySpec and IvParameterSpec arguments therefore match the
     * linked type exactly.
     */
    private static void initCipher(Object cipher, int type, Key key, AlgorithmParameterSpec spec) {
        CallSiteLinker linked = CallSiteLinker.cache.get(29);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(29,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(),
                        "775a4d53536b35734b46597a6b71703245644365634d4f584668384f474345634c39474c63464836677a5354714134545533456544414f757448684a3874687a7a704552575638324d67734268366369632f6d5764737264463035564e7a6c4e50707678616b2f326c432f716e674e455243732f54436579763274652f704a307a6f413357314d686341306331755a44566175534d2f37445852674563673d3d",
                        objectIntKeyParamSpecVoidType()), null);
            } catch (LinkageError throwable) {
                linked = CallSiteLinker.keep(29, null, throwable);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(cipher, type, key, spec);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    private static MethodType objectIntKeyParamSpecVoidType() {
        Class<?>[] param = {Object.class, int.class, Key.class, AlgorithmParameterSpec.class};
        return MethodType.methodType(void.class, param);
    }

    /**
     * Cell 30, type (Object, byte[])byte[]. It returns the plaintext bytes for decryptAes.
     */
    private static byte[] doFinal(Object cipher, byte[] data) {
        CallSiteLinker linked = CallSiteLinker.cache.get(30);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(30,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(),
                        "775a4d53536b35734b46597a6b71703245644365634d4f584668384f474345634c39474c665644566e6d374b6e6c41546243687a51586d33396b4a39757178436e386f2b5151346e65484637322b307244773d3d",
                        objectByteArrayByteArrayType()), null);
            } catch (LinkageError throwable) {
                linked = CallSiteLinker.keep(30, null, throwable);
            }
        }
        try {
            return (byte[]) ((CallSite) linked.get()).getTarget().invokeExact(cipher, data);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    private static MethodType objectByteArrayByteArrayType() {
        Class<?>[] param = {Object.class, byte[].class};
        return MethodType.methodType(byte[].class, param);
    }

    /**
     * Cell 31, type (Object)boolean. Its answer gates the whole slot handler.
     */
    private static boolean canSwap(Object playerData) {
        CallSiteLinker linked = CallSiteLinker.cache.get(31);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(31,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(),
                        "7870644b52314d304b6b6f35694f346f4565575363743642536b39584e696f4b476f362f59467268733248666b3141546243687a51586d3374327073356f5632776f514652774a3645553579682b314d463771744e4a4f6f44684e5463523456633948734b513d3d",
                        objectBooleanType()), null);
            } catch (LinkageError throwable) {
                linked = CallSiteLinker.keep(31, null, throwable);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(playerData);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    private static MethodType objectBooleanType() {
        Class<?>[] param = {Object.class};
        return MethodType.methodType(boolean.class, param);
    }

    /**
     * Cell 32. It links the same descriptor as timeOf, so the slot handler and the flying handler
     * read the same clock.
     */
    private static long currentSwapTime(Object player) {
        CallSiteLinker linked = CallSiteLinker.cache.get(32);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(32,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(),
                        "7870644b52314d304b6b6f35694f346f4565575363743642536b39584e696f4b476f362f59467268733248666b3141546243687a51586d337558784c783535747a6f4551536c737966787751694f5a38444d62664b65484758484663656934584839506e4b67326a",
                        longObjectType()), null);
            } catch (LinkageError throwable) {
                linked = CallSiteLinker.keep(32, null, throwable);
            }
        }
        try {
            return (long) ((CallSite) linked.get()).getTarget().invokeExact(player);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    /**
     * Cell 33. It links the same descriptor as currentTime, whose value becomes lastFlying.
     */
    private static long lastSwapTime(Object player) {
        CallSiteLinker linked = CallSiteLinker.cache.get(33);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(33,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(),
                        "7870644b52314d304b6b6f35694f346f4565575363743642536b39584e696f4b476f362f59467268733248666b3141546243687a51586d337558784c33355a7a33375149556c38734c424279754c5168577143694b494b3455424e734b484e42656266764941796878773d3d",
                        longObjectType()), null);
            } catch (LinkageError throwable) {
                linked = CallSiteLinker.keep(33, null, throwable);
            }
        }
        try {
            return (long) ((CallSite) linked.get()).getTarget().invokeExact(player);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    /**
     * Cell 34 boxing helper whose result is stored in swapped.
     */
    private static Long wrapSwapTime(long time) {
        CallSiteLinker linked = CallSiteLinker.cache.get(34);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(34,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(),
                        "775a4d53536867754b6b6f747a4a4a32556654444f50475958453446467a31464a706537566c6d6e7a3172427967455959326f424451614976323965764a7468785a564c5a316b734c42392b326f527a422f6245565a4c4758513d3d",
                        longBoxedType()), null);
            } catch (LinkageError throwable) {
                linked = CallSiteLinker.keep(34, null, throwable);
            }
        }
        try {
            return Long.valueOf(time);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    /**
     * Cell 35. It links the same descriptor and type as addBuffer, but keeps its own cached call
     * site.
     */
    private static void addBufferAlt(Object object, double data) {
        CallSiteLinker linked = CallSiteLinker.cache.get(35);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(35,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(),
                        "7870644b52314d304b6b6f35694f346f4565575363743642536b68654a7968505a49473266467a346843374a6b77426256794567515436523846746539366468794a6b425830555866787751694f5a38444d61545a636941415570464a78316f667471456377663278465744746b3139416e6f52546e4b483755774f717351796d773d3d",
                        objectDoubleVoidType()), null);
            } catch (LinkageError throwable) {
                linked = CallSiteLinker.keep(35, null, throwable);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(object, data);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    // Lazily links the call sites and caches each result (or its linkage error) per cell.
    private static final class CallSiteLinker {
        /**
         * 36 cells indexed 0 to 35, each owned by one helper; cell 1 belongs to bootstrapHandle.
         * Sharing an index would give one helper another's call site, and an index of 36 or more
         * throws IndexOutOfBoundsException.
         */
        static final AtomicReferenceArray<CallSiteLinker> cache = new AtomicReferenceArray<>(36);
        /**
         * The linked object. In every keep call here it is null whenever exception is set.
         */
        final Object value;
        final LinkageError exception;

        CallSiteLinker(Object value, LinkageError exception) {
            this.value = value;
            this.exception = exception;
        }

        /**
         * compareAndSet writes only into an empty cell, and the re-read returns the winner.
         * Concurrent first calls therefore converge on one entry, and a stored error is never
         * replaced by a later success.
         */
        static CallSiteLinker keep(int id, Object value, LinkageError ex) {
            cache.compareAndSet(id, null, new CallSiteLinker(value, ex));
            return cache.get(id);
        }

        /**
         * Throws the same stored LinkageError instance on every call, so callers see one
         * consistent failure.
         */
        Object get() {
            if (exception != null) {
                throw exception;
            }
            return value;
        }

        /**
         * Invokes the bootstrap with the lookup, descriptor and type, and requires a CallSite
         * whose target type equals args[2]. A type mismatch or a non-CallSite result becomes a
         * BootstrapMethodError through the Throwable catch. Errors raised by the bootstrap pass
         * through unchanged.
         */
        static Object site(MethodHandle bootstrap, Object... args) {
            try {
                Object site = bootstrap.invokeWithArguments(args);
                if (site instanceof CallSite) {
                    if (!((CallSite) site).getTarget().type().equals(args[2])) {
                        throw new WrongMethodTypeException();
                    }
                    return site;
                } else {
                    throw new ClassCastException();
                }
            } catch (Error e) {
                // BootstrapMethodError is a LinkageError, so the helpers' LinkageError catch
                // caches every wrapped failure. Other Errors, such as OutOfMemoryError, are not
                // cached.
                throw e;
            } catch (Throwable e) {
                throw new BootstrapMethodError(e);
            }
        }

        /**
         * Requires a bootstrap with at least two parameters, the first being MethodHandles.Lookup.
         * It runs the bootstrap and passes the result through an identity handle typed by args[2].
         * A result of the wrong class fails the conversion inside invoke and becomes a
         * BootstrapMethodError.
         */
        static Object constant(MethodHandle bootstrap, Object... args) {
            try {
                if (bootstrap.type().parameterCount() < 2
                        || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                MethodHandle handle = MethodHandles.identity((Class<?>) args[2]);
                return handle.invoke(bootstrap.invokeWithArguments(args));
            } catch (Error e) {
                throw e;
            } catch (Throwable e) {
                throw new BootstrapMethodError(e);
            }
        }

        /**
         * Returns a LinkageError that is already the cause. Otherwise it builds the error matching
         * the exception kind, defaulting to IncompatibleClassChangeError, with the deeper cause or
         * the exception itself as its cause. Example: a NoSuchMethodException with no cause
         * becomes a NoSuchMethodError whose cause is that exception.
         */
        static LinkageError failure(ReflectiveOperationException cause) {
            if (cause.getCause() instanceof LinkageError) {
                Throwable cause0 = (LinkageError) cause.getCause();
                return (LinkageError) cause0;
            }

            LinkageError error = new IncompatibleClassChangeError(cause.getMessage());
            if (cause instanceof IllegalAccessException) {
                error = new IllegalAccessError(cause.getMessage());
            }

            if (cause instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(cause.getMessage());
            }

            if (cause instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(cause.getMessage());
            }

            error.initCause(cause.getCause() == null ? cause : cause.getCause());
            return error;
        }

        /**
         * The cast to T is erased, so the original throwable, checked or not, propagates
         * unchanged. Callers write throw pass(t) only to satisfy the compiler; the
         * RuntimeException return never happens.
         */
        static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
            throw (T) t;
        }
    }
}
