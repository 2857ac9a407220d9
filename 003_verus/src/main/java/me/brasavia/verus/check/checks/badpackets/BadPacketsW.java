/*
 * Counts block-place packets between flying packets for one player and, once the count passes a
 * per-player value read through readPlayerIntA, reports the player through flagPlayer with a
 * message built by formatMessage. Each flying packet resets the count and passes 2.0 to
 * addViolationAmount. Almost every helper call is routed through a call site that is linked on
 * first use. The bootstrap method cnp turns a hex text into a class name, method name, descriptor
 * and lookup kind, then builds a method handle for it. Each linked site, or the LinkageError from
 * linking it, is stored once in a slot of CallSiteCache.cells and reused on every later call.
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
import me.brasavia.verus.compat.packets.VPacketPlayInBlockPlace;
import me.brasavia.verus.compat.packets.VPacketPlayInFlying;
import me.brasavia.verus.data.version.ClientVersion;

/**
 * Each instance keeps its own count in placed, and both handle methods share it, so every flying
 * packet closes the window in which block-place packets are counted.
 */
@CheckInfo(type = CheckType.BAD_PACKETS, subType = "W", friendlyName = "MultiUse", version = CheckVersion.RELEASE, unsupportedAtleast = ClientVersion.V1_9, unsupportedVersions = ClientVersion.V1_7, minViolations = -2.0)
public class BadPacketsW extends Check implements PacketHandler {

    /**
     * Number of block-place packets since the last flying packet, counting only packets that
     * passed isPlacementValid.
     */
    private int placed = 0;

    @Override
    public void handle(VPacketPlayInBlockPlace<?> packet) {
        // A packet for which isPlacementValid returns false is neither counted nor able to flag.
        if (!isPlacementValid(packet)) {
            return;
        }

        // The old count is kept apart from the incremented one because the threshold test below
        // uses the value from before this packet, while the message reports the value after it.
        int previous = placed;
        placed = previous + 1;

        // Flags only when the count before this packet is above the threshold. With a threshold of
        // 1, the first placement (previous 0) and the second (previous 1) return here. The third
        // has previous 2, which is above 1, so it flags with placed equal to 3.
        if (previous <= readPlayerIntA(playerData)) {
            return;
        }

        // Both numbers are boxed through their own call sites so they can go into the Object[]
        // handed to formatMessage. The limit shown is read again through readPlayerIntB rather
        // than reused from the test above.
        Integer placedCount = boxInt(placed);
        Integer limit = boxIntValue(readPlayerIntB(playerData));
        // Filled by ph during class initialization; if ph has not run, this slot is null.
        String message = stringTable[1];
        // The third argument, placed - 1, equals previous. In the worked case above it is 2, so
        // the amount passed grows by one with each extra placement in the same window.
        flagPlayer(this, formatMessage(message, new Object[] {placedCount, limit}), placed - 1);
    }

    @Override
    public void handle(VPacketPlayInFlying<?> packet) {
        // Resetting here means the threshold applies per flying packet, not over the player's
        // whole session.
        this.placed = 0;
        // Runs for every flying packet, including those that arrive with no placements before
        // them.
        addViolationAmount(this, 2.0);
    }

    /**
     * Packed string table for this class.
     **/
    public static String[] stringTable;
    /**
     * Initialization vector bytes for string decryption.
     **/
    public static byte[] keyBytes;

    /**
     * Initializes the IV bytes used to decrypt packed strings.
     * Resolved by name at run time through a bootstrapped call site.
     **/
    public static void pi() {
        // Sixteen bytes is the AES block size, which an IvParameterSpec for AES/CBC must match. pg
        // passes this array through unchanged as its iv.
        keyBytes = new byte[16];
        keyBytes[0] = (byte) 0xF8;
        keyBytes[1] = (byte) 0xDE;
        keyBytes[2] = (byte) 0xB3;
        keyBytes[3] = (byte) 0x79;
        keyBytes[4] = (byte) 0xF6;
        keyBytes[5] = (byte) 0xDE;
        keyBytes[6] = (byte) 0x5E;
        keyBytes[7] = (byte) 0x57;
        keyBytes[8] = (byte) 0x2A;
        keyBytes[9] = (byte) 0x1D;
        keyBytes[10] = (byte) 0xA8;
        keyBytes[11] = (byte) 0x35;
        keyBytes[12] = (byte) 0xCF;
        keyBytes[13] = (byte) 0x46;
        keyBytes[14] = (byte) 0x49;
        keyBytes[15] = (byte) 0xDF;
    }

    /**
     * Initializes the string table with decrypted values.
     * Resolved by name at run time through a bootstrapped call site.
     **/
    public static void ph() {
        // Only indices 0 and 1 exist, and ph writes both.
        stringTable = new String[2];

        // keyBytes is read here, so pi must have run before ph; otherwise a null array is passed
        // as the third argument. The wrappers take (data, password, bytes) in the same order as
        // pg's parameters.
        stringTable[1] = decodeStringA("Xe7xtNmZPhCQEjGW4KS8fPjes3n23l5XKh2oNc9GSd+OhqtYcqfzmosho+aFoGKB", "\ufffd>\ufffd\ufffddM", keyBytes);
        // decodeStringB is linked from exactly the same encoded text as decodeStringA, only in
        // slot 12 instead of 11, so both resolve to the same target.
        stringTable[0] = decodeStringB("sPz1105LepSK8xU8TZTb4fjes3n23l5XKh2oNc9GSd+Odgpz0o6MklmXf5wfNOEK", "h\f\ufffd[p>", keyBytes);
    }

    /**
     * Decrypts a packed string: the payload carries the salt, the password derives an AES key.
     * Resolved by name at run time through a bootstrapped call site.
     **/
    public static String pg(String data, String password, byte[] iv) throws UnsupportedEncodingException {
        // The decoder itself also comes through a call site, from getBase64Decoder, and is handed
        // to decodeBase64 together with the text.
        byte[] decoded = decodeBase64(getBase64Decoder(), data);
        // salt bytes: placeholder
        byte[] salt = new byte[16];
        // The decoded payload must be at least 32 bytes long, or this array size is negative and a
        // NegativeArraySizeException is thrown. For example, 64 Base64 characters without padding
        // give 48 bytes, which leaves 16 bytes, one AES block, of cipher text.
        byte[] cipherText = new byte[decoded.length - 32];
        // By its arguments, bytes 0 to 15 of the payload fill salt, overwriting the zero-filled
        // array.
        arrayCopyFirst(decoded, 0, salt, 0, 16);
        // Copying starts at offset 32, so bytes 16 to 31 of the payload go into neither salt nor
        // cipherText.
        arrayCopySecond(decoded, 32, cipherText, 0, decoded.length - 32);
        // PBKDF2 is asked for 58 iterations and a 256-bit result. Both must match the values used
        // when the payload was produced, or a different key comes out.
        PBEKeySpec spec = new PBEKeySpec(toCharArray(password), salt, 58, 256);
        // A 256-bit request gives 32 key bytes, which SecretKeySpec accepts as an AES-256 key.
        byte[] keyData = getEncoded(generateSecret(getSecretKeyFactory("PBKDF2WithHmacSHA1"), spec));
        SecretKeySpec keySpec = new SecretKeySpec(keyData, "AES");
        Cipher cipher = getCipher("AES/CBC/PKCS5Padding");
        // 2 is the value of Cipher.DECRYPT_MODE. The iv must hold 16 bytes for CBC, or
        // initialization fails.
        initCipher(cipher, 2, keySpec, new IvParameterSpec(iv));
        // PKCS5 padding is stripped here. A wrong key or IV usually ends in a BadPaddingException,
        // which reaches the caller through CallSiteCache.pass even though pg declares only
        // UnsupportedEncodingException.
        byte[] plain = doFinal(cipher, cipherText);
        // The plain bytes are read as UTF-8, which is why the method declares
        // UnsupportedEncodingException.
        return new String(plain, "UTF-8");
    }

    static {
        // The two sites are linked and invoked in this order while the class initializes, before
        // any instance exists. Any Throwable escaping either call makes initialization of the
        // class fail.
        runStaticInit0();
        runStaticInit1();
    }

    /**
     * Bootstrap method used for invokedynamic call sites.
     **/
    public static Object cnp(Object callerInfo, Object encodedData, Object methodType) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {

        // Rebuilds a string from hex pairs, one char per pair. For example, the pair "7a" becomes
        // char 122. Math.min lets a trailing single digit at an odd length be parsed alone instead
        // of overrunning the string.
        StringBuilder sb = new StringBuilder();
        for (int i = 0x0; i < ((String) encodedData).length(); i += 0x2) {
            String s = ((String) encodedData).substring(i, Math.min(i + 0x2, ((String) encodedData).length()));
            sb.append((char) Integer.parseInt(s, 16));
        }

        // The rebuilt text must be valid Base64, or Base64.Decoder throws
        // IllegalArgumentException.
        byte[] stage1 = Base64.getDecoder().decode(sb.toString());
        // XOR key bytes: placeholder
        byte[] key = new byte[16];
        byte[] deobfuscated = new byte[stage1.length];

        // Each byte is XORed with the key byte at i % 16, so the key repeats every 16 bytes. Byte
        // 17, for instance, uses key byte 1.
        for (int i = 0; i < stage1.length; i++)
            deobfuscated[i] = (byte) (stage1[i] ^ key[i % key.length]);

        // The decoded text is read with the platform default charset and split on the separator
        // into at most four parts. The limit of 4 keeps any further separators inside the fourth
        // part.
        Object[] objList = new String(deobfuscated).split("Nxbb5Tus", 4);
        Object[] args = new Object[6];

        // At least four parts are needed; with fewer, System.arraycopy throws an
        // IndexOutOfBoundsException and linking fails.
        System.arraycopy(objList, 0x0, args, 0x0, 4);

        // Slots 4 and 5 carry the caller's lookup and the expected call-site type, as
        // resolveMethodHandle expects.
        args[4] = callerInfo;
        args[5] = methodType;

        // The handle is wrapped in a constant site, so each slot in CallSiteCache links to one
        // fixed target.
        return toConstantCallSite(resolveMethodHandle(args));

    }

    /**
     * Wraps a MethodHandle as a ConstantCallSite.
     **/
    public static Object toConstantCallSite(Object handle) {
        // A ConstantCallSite's target can never be replaced, so the handle chosen at link time
        // stays for the life of the class.
        return new ConstantCallSite((MethodHandle) handle);
    }

    /**
     * Resolves a method handle using reflection and lookup metadata.
     **/
    public static Object resolveMethodHandle(Object[] handleData) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {

        try {

            // handleData layout: [0] class name, [1] method name, [2] method descriptor, [3]
            // lookup kind as decimal text, [4] the lookup, [5] the type the call site expects.
            String invocationType = (String) handleData[3];
            Object descriptor = handleData[2];
            // Non-numeric text throws NumberFormatException here, before any class is loaded.
            int type = Integer.parseInt(invocationType);
            Object lookup = handleData[4];
            Object refClass = Class.forName((String) handleData[0]);
            Object name = handleData[1];
            // Relies on the lookup's toString yielding the name of its lookup class, which
            // Class.forName then loads. The descriptor's types are resolved with that class's
            // loader.
            Object callerClass = Class.forName(handleData[4].toString());
            MethodType mt = MethodType.fromMethodDescriptorString(((String) descriptor), ((Class<?>) callerClass).getClassLoader());
            Object specialCaller = Class.forName(handleData[4].toString());
            // asType adapts the found handle to the wrapper's type in handleData[5], for example
            // (Object)boolean. This inserts the casts needed when the target takes a more specific
            // parameter type, and fails with WrongMethodTypeException if no such conversion
            // exists.
            return ((MethodHandle) lookupMethodHandle(type, lookup, refClass, name, mt, specialCaller)).asType((MethodType) handleData[5]);

        } catch (Throwable error) {throw error;}

    }

    /**
     * Looks up a method handle based on the invocation type.
     **/
    public static Object lookupMethodHandle(Object invokeTypeObj, Object lookup, Object refClass, Object name, Object methodType, Object caller) throws IllegalAccessException, NoSuchMethodException {

        // The kind arrives boxed as an Integer, because an int was passed where Object is
        // expected, and is unboxed here.
        int invokeType = (int) invokeTypeObj;

        // 548 selects findStatic and 12843 selects findVirtual. Every other value falls through to
        // findSpecial, with caller as the special caller.
        return invokeType == 548 ? ((MethodHandles.Lookup) lookup).findStatic(((Class<?>) refClass), ((String) name), ((MethodType) methodType)) :
               invokeType == 12843 ? ((MethodHandles.Lookup) lookup).findVirtual(((Class<?>) refClass), ((String) name), ((MethodType) methodType)) :
               ((MethodHandles.Lookup) lookup).findSpecial(((Class<?>) refClass), ((String) name), ((MethodType) methodType), ((Class<?>) caller));

    }

    /**
     * Wrapper pattern shared by every helper below. It reads its slot, links a site through site()
     * on the first call only, and stores the site or the LinkageError with keep. It then calls the
     * target with invokeExact. Because invokeExact matches on the static types at the call, each
     * wrapper's parameter and cast types must equal the MethodType it passes when linking, or the
     * call throws WrongMethodTypeException.
     */
    private static void runStaticInit0() {
        CallSiteCache cached = CallSiteCache.cells.get(0);
        if (cached ==  null) {
            try {
                // Arguments reach cnp as (lookup, hex text, expected type). The lookup comes from
                // this class, so findStatic, findVirtual and findSpecial run with its access
                // rights.
                Object site = CallSiteCache.site(getBootstrapHandle(), MethodHandles.lookup(), "484b6d45534e647a496e4441696d5a4d4f756c6c2b41532f68456661594342316e594d2b4748663063365154726335553032596f65386554654439312b31447245716650554d465344576252676d4d7059657877347a2b307945614855545a746d386b414d327a395972386c75646b52686a303d", bootstrapNoArgVoidType());
                cached = CallSiteCache.keep(0, site, (LinkageError) null);
            } catch (LinkageError linkageError) {
                cached = CallSiteCache.keep(0, null, linkageError);
            }
        }
        // The void, no-argument call matches bootstrapNoArgVoidType exactly. Any Throwable from
        // the target, checked or not, is rethrown unchanged through pass.
        try {
            ((CallSite) cached.get()).getTarget().invokeExact();
        } catch (Throwable error) {
            throw CallSiteCache.pass(error);
        }
    }

    /**
     * Slot 1 holds the handle for cnp, shared by every wrapper. After the first successful lookup,
     * later calls only read the slot.
     */
    private static MethodHandle getBootstrapHandle() {
        CallSiteCache cached = CallSiteCache.cells.get(1);
        if (cached == null) {
            try {
                // Looks up cnp with the (Object, Object, Object) -> Object shape that site()
                // invokes it with.
                Object bootstrap = MethodHandles.lookup().findStatic(BadPacketsW.class, "cnp", bootstrapType());
                cached = CallSiteCache.keep(1, bootstrap, (LinkageError) null);
            } catch (ReflectiveOperationException reflectiveError) {
                // Reflective failures are turned into the matching LinkageError so that one cached
                // error type covers both branches.
                cached = CallSiteCache.keep(1, null, CallSiteCache.failure(reflectiveError));
            } catch (LinkageError linkageError) {
                cached = CallSiteCache.keep(1, null, linkageError);
            }
        }
        // When linking failed, get rethrows the same stored error on this and every later call,
        // with no second attempt.
        return (MethodHandle) cached.get();
    }

    /**
     * Type of cnp: three Object parameters and an Object result.
     */
    private static MethodType bootstrapType() {
        Class<?>[] params = new Class<?>[] {Object.class, Object.class, Object.class};
        return MethodType.methodType(Object.class, params);
    }

    /**
     * Type for targets that take nothing and return nothing.
     */
    private static MethodType bootstrapNoArgVoidType() {
        Class<?>[] params = new Class<?>[0];
        return MethodType.methodType(void.class, params);
    }

    /**
     * Same shape as runStaticInit0, but in slot 2 and with different encoded text, so it links its
     * own target.
     */
    private static void runStaticInit1() {
        CallSiteCache cached = CallSiteCache.cells.get(2);
        if (cached ==  null) {
            try {
                Object site = CallSiteCache.site(getBootstrapHandle(), MethodHandles.lookup(), "484b6d45534e647a496e4441696d5a4d4f756c6c2b41532f68456661594342316e594d2b4748663063365154726335553032596f65386554654439312b31447245716650554d465344576252676d4d7059657877346a2b307945614855545a746d386b414d327a395972386c75646b52686a303d", bootstrapNoArgVoidType());
                cached = CallSiteCache.keep(2, site, (LinkageError) null);
            } catch (LinkageError linkageError) {
                cached = CallSiteCache.keep(2, null, linkageError);
            }
        }
        try {
            ((CallSite) cached.get()).getTarget().invokeExact();
        } catch (Throwable error) {
            throw CallSiteCache.pass(error);
        }
    }

    /**
     * Takes the packet as Object, so the linked target is adapted with asType to (Object)boolean.
     */
    private static boolean isPlacementValid(Object a0) {
        CallSiteCache cached = CallSiteCache.cells.get(3);
        if (cached == null) {
            try {
                Object site = CallSiteCache.site(getBootstrapHandle(), MethodHandles.lookup(), "484b6d45534e647a496e4441696d5a4d4f756c6c2b41532f6845666461444e2f7838346d484866305a663443347678303032596f653865774f687874316d37494861504a542b4a70496e335772693466647170552f774b6c3257334759433551793449305345447163364a596c75526330476432537361545a303873717a4d3d", objectToBooleanType());
                cached = CallSiteCache.keep(3, site, (LinkageError) null);
            } catch (LinkageError linkageError) {
                cached = CallSiteCache.keep(3, null, linkageError);
            }
        }
        try {
            // The (boolean) cast fixes the static return type that invokeExact must match.
            return (boolean) ((CallSite) cached.get()).getTarget().invokeExact(a0);
        } catch (Throwable error) {
            throw CallSiteCache.pass(error);
        }
    }

    /**
     * Type for a single Object argument and a boolean result.
     */
    private static MethodType objectToBooleanType() {
        Class<?>[] params = new Class<?>[] {Object.class};
        return MethodType.methodType(boolean.class, params);
    }

    /**
     * The same encoded text is used by readPlayerIntB in slot 7, so both methods resolve to the
     * same target.
     */
    private static int readPlayerIntA(Object a0) {
        CallSiteCache cached = CallSiteCache.cells.get(4);
        if (cached == null) {
            try {
                Object site = CallSiteCache.site(getBootstrapHandle(), MethodHandles.lookup(), "484b6d45534e647a496e4441696d5a4d4f756c6c2b41532f68454454635349773434773342484874524f73467265526330476432537361544d526867306d487949615845512b5a734948584172693466647170552f774c6b67323338665346386872516a446957744f4c3543", objectToIntType());
                cached = CallSiteCache.keep(4, site, (LinkageError) null);
            } catch (LinkageError linkageError) {
                cached = CallSiteCache.keep(4, null, linkageError);
            }
        }
        try {
            // The (int) cast must stay primitive; a cast to Integer would give a different static
            // type, and invokeExact would reject the call.
            return (int) ((CallSite) cached.get()).getTarget().invokeExact(a0);
        } catch (Throwable error) {
            throw CallSiteCache.pass(error);
        }
    }

    /**
     * Shared by readPlayerIntA and readPlayerIntB.
     */
    private static MethodType objectToIntType() {
        Class<?>[] params = new Class<?>[] {Object.class};
        return MethodType.methodType(int.class, params);
    }

    /**
     * The encoded text is identical to boxIntValue's, so slots 5 and 6 link to the same target.
     */
    private static Integer boxInt(int a0) {
        CallSiteCache cached = CallSiteCache.cells.get(5);
        if (cached == null) {
            try {
                Object site = CallSiteCache.site(getBootstrapHandle(), MethodHandles.lookup(), "47363363525a7870496e44557a6838545950706e37774f43306b62514d426472774a593345574836542b772f744d684768314532625a7570667a462b2f6e62725871444c53745571436e4448685445595a71524f38684f756e334448646e597169773d3d", intToIntegerType());
                cached = CallSiteCache.keep(5, site, (LinkageError) null);
            } catch (LinkageError linkageError) {
                cached = CallSiteCache.keep(5, null, linkageError);
            }
        }
        try {
            // The int argument keeps its primitive type at the call, matching intToIntegerType.
            return (Integer) ((CallSite) cached.get()).getTarget().invokeExact(a0);
        } catch (Throwable error) {
            throw CallSiteCache.pass(error);
        }
    }

    /**
     * Type for one int argument and an Integer result.
     */
    private static MethodType intToIntegerType() {
        Class<?>[] params = new Class<?>[] {int.class};
        return MethodType.methodType(Integer.class, params);
    }

    /**
     * Links separately in slot 6 even though it shares its encoded text with boxInt.
     */
    private static Integer boxIntValue(int a0) {
        CallSiteCache cached = CallSiteCache.cells.get(6);
        if (cached == null) {
            try {
                Object site = CallSiteCache.site(getBootstrapHandle(), MethodHandles.lookup(), "47363363525a7870496e44557a6838545950706e37774f43306b62514d426472774a593345574836542b772f744d684768314532625a7570667a462b2f6e62725871444c53745571436e4448685445595a71524f38684f756e334448646e597169773d3d", intToIntegerType());
                cached = CallSiteCache.keep(6, site, (LinkageError) null);
            } catch (LinkageError linkageError) {
                cached = CallSiteCache.keep(6, null, linkageError);
            }
        }
        try {
            return (Integer) ((CallSite) cached.get()).getTarget().invokeExact(a0);
        } catch (Throwable error) {
            throw CallSiteCache.pass(error);
        }
    }

    /**
     * Identical encoded text to readPlayerIntA, cached separately in slot 7.
     */
    private static int readPlayerIntB(Object a0) {
        CallSiteCache cached = CallSiteCache.cells.get(7);
        if (cached == null) {
            try {
                Object site = CallSiteCache.site(getBootstrapHandle(), MethodHandles.lookup(), "484b6d45534e647a496e4441696d5a4d4f756c6c2b41532f68454454635349773434773342484874524f73467265526330476432537361544d526867306d487949615845512b5a734948584172693466647170552f774c6b67323338665346386872516a446957744f4c3543", objectToIntType());
                cached = CallSiteCache.keep(7, site, (LinkageError) null);
            } catch (LinkageError linkageError) {
                cached = CallSiteCache.keep(7, null, linkageError);
            }
        }
        try {
            return (int) ((CallSite) cached.get()).getTarget().invokeExact(a0);
        } catch (Throwable error) {
            throw CallSiteCache.pass(error);
        }
    }

    /**
     * Receives the check itself as Object, the message, and a double amount, which
     * handle(VPacketPlayInBlockPlace) supplies as placed - 1, widened from int.
     */
    private static void flagPlayer(Object a0, String a1, double a2) {
        CallSiteCache cached = CallSiteCache.cells.get(8);
        if (cached == null) {
            try {
                Object site = CallSiteCache.site(getBootstrapHandle(), MethodHandles.lookup(), "484b6d45534e647a496e4441696d5a4d4f756c6c2b41532f68456661594342316e594d2b4748663063365154726335553032596f65386554654439312b31447245716650554d465344576252676d4d705965786f36782b6f786b486b624378793070512f456e7252654f67542b66355277533050644e4b574e314a342f6d377458702f65567474724a4358337951417a62503169767957353252574150586374", objectStringDoubleVoidType());
                cached = CallSiteCache.keep(8, site, (LinkageError) null);
            } catch (LinkageError linkageError) {
                cached = CallSiteCache.keep(8, null, linkageError);
            }
        }
        try {
            ((CallSite) cached.get()).getTarget().invokeExact(a0, a1, a2);
        } catch (Throwable error) {
            throw CallSiteCache.pass(error);
        }
    }

    /**
     * Type for (Object, String, double) with no result, matching flagPlayer's parameters.
     */
    private static MethodType objectStringDoubleVoidType() {
        Class<?>[] params = new Class<?>[] {Object.class, String.class, double.class};
        return MethodType.methodType(void.class, params);
    }

    /**
     * Receives the message from stringTable[1] and the boxed count and limit.
     */
    private static String formatMessage(String a0, Object[] a1) {
        CallSiteCache cached = CallSiteCache.cells.get(9);
        if (cached == null) {
            try {
                Object site = CallSiteCache.site(getBootstrapHandle(), MethodHandles.lookup(), "47363363525a7870496e44557a67554a5a765a7537542b307945614855545a743159386b45485872547649547270397778335a7255746d42494277373832486b46755035554d42734c586d4975786f5864656c687052327478454f6453694630316f4d69526a335461757348725956493032736b4d6543554a4252362b4476454361374945655a774d43754832413d3d", stringObjectArrayToStringType());
                cached = CallSiteCache.keep(9, site, (LinkageError) null);
            } catch (LinkageError linkageError) {
                cached = CallSiteCache.keep(9, null, linkageError);
            }
        }
        try {
            return (String) ((CallSite) cached.get()).getTarget().invokeExact(a0, a1);
        } catch (Throwable error) {
            throw CallSiteCache.pass(error);
        }
    }

    /**
     * Type for (String, Object[]) returning String.
     */
    private static MethodType stringObjectArrayToStringType() {
        Class<?>[] params = new Class<?>[] {String.class, Object[].class};
        return MethodType.methodType(String.class, params);
    }

    /**
     * Called with the check and 2.0 on every flying packet.
     */
    private static void addViolationAmount(Object a0, double a1) {
        CallSiteCache cached = CallSiteCache.cells.get(10);
        if (cached == null) {
            try {
                Object site = CallSiteCache.site(getBootstrapHandle(), MethodHandles.lookup(), "484b6d45534e647a496e4441696d5a4d4f756c6c2b41532f68456661594342316e594d2b4748663063365154726335553032596f65386554654439312b31447245716650554d465344576252676d4d705965786b37784b2b7a305842594256532f5a67304879484c64666c5a69494e792f483068664961304977346c7254692b51673d3d", objectDoubleVoidType());
                cached = CallSiteCache.keep(10, site, (LinkageError) null);
            } catch (LinkageError linkageError) {
                cached = CallSiteCache.keep(10, null, linkageError);
            }
        }
        try {
            ((CallSite) cached.get()).getTarget().invokeExact(a0, a1);
        } catch (Throwable error) {
            throw CallSiteCache.pass(error);
        }
    }

    /**
     * Type for (Object, double) with no result.
     */
    private static MethodType objectDoubleVoidType() {
        Class<?>[] params = new Class<?>[] {Object.class, double.class};
        return MethodType.methodType(void.class, params);
    }

    /**
     * Runs while the class is still initializing, from ph.
     */
    private static String decodeStringA(String a0, String a1, byte[] a2) {
        CallSiteCache cached = CallSiteCache.cells.get(11);
        if (cached == null) {
            try {
                Object site = CallSiteCache.site(getBootstrapHandle(), MethodHandles.lookup(), "484b6d45534e647a496e4441696d5a4d4f756c6c2b41532f68456661594342316e594d2b4748663063365154726335553032596f65386554654439312b31447245716650554d465344576252676d4d705965787737542b307945614855545a746d36773848474c2b4c2b59516f73304c34584578643932486254462b2f6e62725871444c5374557145477242695467614c3852436f7a326d79314c544b69392f335964354c6d447461655157392b5263304764325373615459306b73", stringStringBytesToStringType());
                cached = CallSiteCache.keep(11, site, (LinkageError) null);
            } catch (LinkageError linkageError) {
                cached = CallSiteCache.keep(11, null, linkageError);
            }
        }
        try {
            return (String) ((CallSite) cached.get()).getTarget().invokeExact(a0, a1, a2);
        } catch (Throwable error) {
            throw CallSiteCache.pass(error);
        }
    }

    /**
     * Matches pg's parameter types (String, String, byte[]) and its String result.
     */
    private static MethodType stringStringBytesToStringType() {
        Class<?>[] params = new Class<?>[] {String.class, String.class, byte[].class};
        return MethodType.methodType(String.class, params);
    }

    /**
     * Same encoded text as decodeStringA, cached in slot 12.
     */
    private static String decodeStringB(String a0, String a1, byte[] a2) {
        CallSiteCache cached = CallSiteCache.cells.get(12);
        if (cached == null) {
            try {
                Object site = CallSiteCache.site(getBootstrapHandle(), MethodHandles.lookup(), "484b6d45534e647a496e4441696d5a4d4f756c6c2b41532f68456661594342316e594d2b4748663063365154726335553032596f65386554654439312b31447245716650554d465344576252676d4d705965787737542b307945614855545a746d36773848474c2b4c2b59516f73304c34584578643932486254462b2f6e62725871444c5374557145477242695467614c3852436f7a326d79314c544b69392f335964354c6d447461655157392b5263304764325373615459306b73", stringStringBytesToStringType());
                cached = CallSiteCache.keep(12, site, (LinkageError) null);
            } catch (LinkageError linkageError) {
                cached = CallSiteCache.keep(12, null, linkageError);
            }
        }
        try {
            return (String) ((CallSite) cached.get()).getTarget().invokeExact(a0, a1, a2);
        } catch (Throwable error) {
            throw CallSiteCache.pass(error);
        }
    }

    /**
     * The decoder argument is declared as Object, so the linked target is adapted to accept it
     * through asType.
     */
    private static byte[] decodeBase64(Object a0, String a1) {
        CallSiteCache cached = CallSiteCache.cells.get(13);
        if (cached == null) {
            try {
                Object site = CallSiteCache.site(getBootstrapHandle(), MethodHandles.lookup(), "47363363525a78774e3366667a6851635a2f6f32766c57497a30666459535a732f5a67304879484c64666b5671636c4c316d414e5a74474359796c6837436a4747363363525a3170496e44557a77554a5a765a753755726c38576238665346386872516a446957744f4c3543", objectStringToBytesType());
                cached = CallSiteCache.keep(13, site, (LinkageError) null);
            } catch (LinkageError linkageError) {
                cached = CallSiteCache.keep(13, null, linkageError);
            }
        }
        try {
            return (byte[]) ((CallSite) cached.get()).getTarget().invokeExact(a0, a1);
        } catch (Throwable error) {
            throw CallSiteCache.pass(error);
        }
    }

    /**
     * Type for (Object, String) returning byte[].
     */
    private static MethodType objectStringToBytesType() {
        Class<?>[] params = new Class<?>[] {Object.class, String.class};
        return MethodType.methodType(byte[].class, params);
    }

    /**
     * Takes no arguments; the result type must be exactly Base64.Decoder for invokeExact to match.
     */
    private static Base64.Decoder getBase64Decoder() {
        CallSiteCache cached = CallSiteCache.cells.get(14);
        if (cached == null) {
            try {
                Object site = CallSiteCache.site(getBootstrapHandle(), MethodHandles.lookup(), "47363363525a78774e3366667a6851635a2f6f32766a2b307945614855545a74314955694f584838622b3455767552633047643253736154666c525939574838454f5066554e747062467a536b7a4e4c494c744537784b6a7a6b48415067316d30594a6a4b5748734e62354a", noArgDecoderType());
                cached = CallSiteCache.keep(14, site, (LinkageError) null);
            } catch (LinkageError linkageError) {
                cached = CallSiteCache.keep(14, null, linkageError);
            }
        }
        try {
            return (Base64.Decoder) ((CallSite) cached.get()).getTarget().invokeExact();
        } catch (Throwable error) {
            throw CallSiteCache.pass(error);
        }
    }

    /**
     * Type for no arguments and a Base64.Decoder result.
     */
    private static MethodType noArgDecoderType() {
        Class<?>[] params = new Class<?>[0];
        return MethodType.methodType(Base64.Decoder.class, params);
    }

    /**
     * Arguments follow the source, source offset, destination, destination offset, length order
     * used by pg.
     */
    private static void arrayCopyFirst(Object a0, int a1, Object a2, int a3, int a4) {
        CallSiteCache cached = CallSiteCache.cells.get(15);
        if (cached == null) {
            try {
                Object site = CallSiteCache.site(getBootstrapHandle(), MethodHandles.lookup(), "47363363525a7870496e44557a6755455a2b746c357a2b307945614855545a743070496b48473338622f6f4967744a473044415861384449476864313657476c486133455135314b4958545767794a4758644e713677657468556a54617951782f494938474866724f384d3435667871796d63684b2b65564a55676770773d3d", fiveArgVoidType());
                cached = CallSiteCache.keep(15, site, (LinkageError) null);
            } catch (LinkageError linkageError) {
                cached = CallSiteCache.keep(15, null, linkageError);
            }
        }
        try {
            ((CallSite) cached.get()).getTarget().invokeExact(a0, a1, a2, a3, a4);
        } catch (Throwable error) {
            throw CallSiteCache.pass(error);
        }
    }

    /**
     * Type for (Object, int, Object, int, int) with no result, used by both copy wrappers.
     */
    private static MethodType fiveArgVoidType() {
        Class<?>[] params = new Class<?>[] {Object.class, int.class, Object.class, int.class, int.class};
        return MethodType.methodType(void.class, params);
    }

    /**
     * Same encoded text as arrayCopyFirst, cached separately in slot 16.
     */
    private static void arrayCopySecond(Object a0, int a1, Object a2, int a3, int a4) {
        CallSiteCache cached = CallSiteCache.cells.get(16);
        if (cached == null) {
            try {
                Object site = CallSiteCache.site(getBootstrapHandle(), MethodHandles.lookup(), "47363363525a7870496e44557a6755455a2b746c357a2b307945614855545a743070496b48473338622f6f4967744a473044415861384449476864313657476c486133455135314b4958545767794a4758644e713677657468556a54617951782f494938474866724f384d3435667871796d63684b2b65564a55676770773d3d", fiveArgVoidType());
                cached = CallSiteCache.keep(16, site, (LinkageError) null);
            } catch (LinkageError linkageError) {
                cached = CallSiteCache.keep(16, null, linkageError);
            }
        }
        try {
            ((CallSite) cached.get()).getTarget().invokeExact(a0, a1, a2, a3, a4);
        } catch (Throwable error) {
            throw CallSiteCache.pass(error);
        }
    }

    /**
     * pg passes the password string here to build the char[] for PBEKeySpec.
     */
    private static char[] toCharArray(Object a0) {
        CallSiteCache cached = CallSiteCache.cells.get(17);
        if (cached == null) {
            try {
                Object site = CallSiteCache.site(getBootstrapHandle(), MethodHandles.lookup(), "47363363525a7870496e44557a67554a5a765a7537542b307945614855545a7478343856465858745166674472644e71796d63684b2b65564a565539784550454361374945655a774d432b4232474a4f", objectToCharArrayType());
                cached = CallSiteCache.keep(17, site, (LinkageError) null);
            } catch (LinkageError linkageError) {
                cached = CallSiteCache.keep(17, null, linkageError);
            }
        }
        try {
            return (char[]) ((CallSite) cached.get()).getTarget().invokeExact(a0);
        } catch (Throwable error) {
            throw CallSiteCache.pass(error);
        }
    }

    /**
     * Type for one Object argument and a char[] result.
     */
    private static MethodType objectToCharArrayType() {
        Class<?>[] params = new Class<?>[] {Object.class};
        return MethodType.methodType(char[].class, params);
    }

    /**
     * pg passes the generated SecretKey here and feeds the returned bytes into SecretKeySpec.
     */
    private static byte[] getEncoded(Object a0) {
        CallSiteCache cached = CallSiteCache.cells.get(18);
        if (cached == null) {
            try {
                Object site = CallSiteCache.site(getBootstrapHandle(), MethodHandles.lookup(), "4736336352636f7249477a4b6b4349534f73786c36514f70336d2f586641316d30594a6a4b5748735a2b3846696352483357456d657632594e42386879335835576558785a7678394958794774434d4f4a613034766b493d", objectToBytesType());
                cached = CallSiteCache.keep(18, site, (LinkageError) null);
            } catch (LinkageError linkageError) {
                cached = CallSiteCache.keep(18, null, linkageError);
            }
        }
        try {
            return (byte[]) ((CallSite) cached.get()).getTarget().invokeExact(a0);
        } catch (Throwable error) {
            throw CallSiteCache.pass(error);
        }
    }

    /**
     * Type for one Object argument and a byte[] result.
     */
    private static MethodType objectToBytesType() {
        Class<?>[] params = new Class<?>[] {Object.class};
        return MethodType.methodType(byte[].class, params);
    }

    /**
     * pg passes the factory and the PBEKeySpec; the second parameter is typed KeySpec to match
     * objectKeySpecToSecretKeyType.
     */
    private static SecretKey generateSecret(Object a0, KeySpec a1) {
        CallSiteCache cached = CallSiteCache.cells.get(19);
        if (cached == null) {
            try {
                Object site = CallSiteCache.site(getBootstrapHandle(), MethodHandles.lookup(), "4736336352636f7259f61603f189c9645886f8fd386cb1407ba2e864610559060c784a2f47424cd9aaa59bc126b776b218e9e71b653b08acf110930856f4a73a47dea263efa929544e6cca1400a82ccceb4ebf06890def6c48e797080b5de48fe399c8d1231e7d40957478b99aa0d536942c73a46655fdbe06157283b1a2fffa37c8ca3b811a82e7c7bf19c4e16eaee6356f255120b776c08ff6d09dfcbc4ed7d4271dbd5ca2f2a3", objectKeySpecToSecretKeyType());
                cached = CallSiteCache.keep(19, site, (LinkageError) null);
            } catch (LinkageError linkageError) {
                cached = CallSiteCache.keep(19, null, linkageError);
            }
        }
        try {
            return (SecretKey) ((CallSite) cached.get()).getTarget().invokeExact(a0, a1);
        } catch (Throwable error) {
            throw CallSiteCache.pass(error);
        }
    }

    /**
     * Type for (Object, KeySpec) returning SecretKey.
     */
    private static MethodType objectKeySpecToSecretKeyType() {
        Class<?>[] params = new Class<?>[] {Object.class, KeySpec.class};
        return MethodType.methodType(SecretKey.class, params);
    }

    /**
     * pg passes the algorithm name "PBKDF2WithHmacSHA1" here.
     */
    private static SecretKeyFactory getSecretKeyFactory(String a0) {
        CallSiteCache cached = CallSiteCache.cells.get(20);
        if (cached == null) {
            try {
                Object site = CallSiteCache.site(getBootstrapHandle(), MethodHandles.lookup(), "4736336352636f72d40ce681edd3dc4b3c3fcfbdf7ec26a31db73e9a18cfce9df16e87e7abfdc28b51fbb47a923ad7303c6653eaa17635bfee762bc3e66dc03c21e51fa3b6211aa3971adf580a093ef1e537c0696c7b64b2f6e45e36d8f8d08a6b19f2a29706156bfcf40752a086716750a8d8dff4fc24b5db9f95923e549c39fa00376e7f8bc96ee6ce0808e97889723763324e085d9a88e3222b5ac31d8e41", stringToSecretKeyFactoryType());
                cached = CallSiteCache.keep(20, site, (LinkageError) null);
            } catch (LinkageError linkageError) {
                cached = CallSiteCache.keep(20, null, linkageError);
            }
        }
        try {
            return (SecretKeyFactory) ((CallSite) cached.get()).getTarget().invokeExact(a0);
        } catch (Throwable error) {
            throw CallSiteCache.pass(error);
        }
    }

    /**
     * Type for one String argument and a SecretKeyFactory result.
     */
    private static MethodType stringToSecretKeyFactoryType() {
        Class<?>[] params = new Class<?>[] {String.class};
        return MethodType.methodType(SecretKeyFactory.class, params);
    }

    /**
     * pg passes the transformation "AES/CBC/PKCS5Padding" here.
     */
    private static Cipher getCipher(String a0) {
        CallSiteCache cached = CallSiteCache.cells.get(21);
        if (cached == null) {
            try {
                Object site = CallSiteCache.site(getBootstrapHandle(), MethodHandles.lookup(), "4736336352636f7249477a4b6b4349534f7478702b686d703247724b5a7945723535556c476e487253655143754d744b3057414e5a74474359796c6837436a4747363363525a3170496e44557a77554a5a765a753755726c356b375463794a6d6e494d6b42475472623655797064704d31336434554d75434e456841366e4f2f5266513d", stringToCipherType());
                cached = CallSiteCache.keep(21, site, (LinkageError) null);
            } catch (LinkageError linkageError) {
                cached = CallSiteCache.keep(21, null, linkageError);
            }
        }
        try {
            return (Cipher) ((CallSite) cached.get()).getTarget().invokeExact(a0);
        } catch (Throwable error) {
            throw CallSiteCache.pass(error);
        }
    }

    /**
     * Type for one String argument and a Cipher result.
     */
    private static MethodType stringToCipherType() {
        Class<?>[] params = new Class<?>[] {String.class};
        return MethodType.methodType(Cipher.class, params);
    }

    /**
     * pg passes the cipher, mode 2, the AES key spec and the IV spec.
     */
    private static void initCipher(Object a0, int a1, Key a2, AlgorithmParameterSpec a3) {
        CallSiteCache cached = CallSiteCache.cells.get(22);
        if (cached == null) {
            try {
                Object site = CallSiteCache.site(getBootstrapHandle(), MethodHandles.lookup(), "4736336352636f7249477a4b6b4349534f7478702b686d703247724b5a7945723535556c46487232644d514a72736752356e41774e767173504278692f692f35464b2f66567474784f6a483468533947575056682f42446a325548526344463378356c35446d5436593655776f4d314c77477733647436774e773931386d582b464c3735564e646d6544666c72693466647170552f774c396d4279474e673d3d", cipherArgsVoidType());
                cached = CallSiteCache.keep(22, site, (LinkageError) null);
            } catch (LinkageError linkageError) {
                cached = CallSiteCache.keep(22, null, linkageError);
            }
        }
        try {
            ((CallSite) cached.get()).getTarget().invokeExact(a0, a1, a2, a3);
        } catch (Throwable error) {
            throw CallSiteCache.pass(error);
        }
    }

    /**
     * Type for (Object, int, Key, AlgorithmParameterSpec) with no result.
     */
    private static MethodType cipherArgsVoidType() {
        Class<?>[] params = new Class<?>[] {Object.class, int.class, Key.class, java.security.spec.AlgorithmParameterSpec.class};
        return MethodType.methodType(void.class, params);
    }

    /**
     * pg passes the cipher and the cipher text and gets the plain bytes back.
     */
    private static byte[] doFinal(Object a0, byte[] a1) {
        CallSiteCache cached = CallSiteCache.cells.get(23);
        if (cached == null) {
            try {
                Object site = CallSiteCache.site(getBootstrapHandle(), MethodHandles.lookup(), "4736336352636f7249477a4b6b4349534f7478702b686d703247724b5a7945723535556c4758765a616551516f4f5263304764325373615466695a57746c764950375449526f64524e6d3243306d354a4a773d3d", objectBytesToBytesType());
                cached = CallSiteCache.keep(23, site, (LinkageError) null);
            } catch (LinkageError linkageError) {
                cached = CallSiteCache.keep(23, null, linkageError);
            }
        }
        try {
            return (byte[]) ((CallSite) cached.get()).getTarget().invokeExact(a0, a1);
        } catch (Throwable error) {
            throw CallSiteCache.pass(error);
        }
    }

    /**
     * Type for (Object, byte[]) returning byte[].
     */
    private static MethodType objectBytesToBytesType() {
        Class<?>[] params = new Class<?>[] {Object.class, byte[].class};
        return MethodType.methodType(byte[].class, params);
    }

    /**
     * Holds either a linked value or the LinkageError from linking it, never replaced once stored.
     * cells has 24 slots, indexed 0 to 23 by the methods above.
     */
    private static final class CallSiteCache {
        /**
         * A get returning null means that slot has not been linked yet.
         */
        static final AtomicReferenceArray<CallSiteCache> cells = new AtomicReferenceArray<>(24);
        final Object value;
        final LinkageError error;

        CallSiteCache(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet only succeeds on an empty slot, so when threads race the first stored
         * entry wins. Returning cells.get lets every thread use that winner instead of its own
         * result.
         */
        static CallSiteCache keep(int index, Object value, LinkageError error) {
            cells.compareAndSet(index, null, new CallSiteCache(value, error));
            return cells.get(index);
        }

        /**
         * A stored error is rethrown as the same object on each call, so one failed link keeps
         * failing with identical details.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * args are (lookup, hex text, expected type) and are passed unchanged to the bootstrap.
         * The result must be a CallSite whose target type equals args[2]; otherwise linking fails.
         */
        static Object site(MethodHandle bootstrap, Object... args) {
            try {
                Object value = bootstrap.invokeWithArguments(args);
                if (!(value instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite) value).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
                return value;
            } catch (Error error) {
                throw error;
            } catch (Throwable throwable) {
                throw new BootstrapMethodError(throwable);
            }
        }

        /**
         * Requires a bootstrap taking at least two parameters, the first a MethodHandles.Lookup.
         * Its result is run through an identity handle of type args[2], which casts it to that
         * type.
         */
        static Object constant(MethodHandle bootstrap, Object... args) {
            try {
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) args[2]).invoke(bootstrap.invokeWithArguments(args));
            } catch (Error error) {
                throw error;
            } catch (Throwable throwable) {
                throw new BootstrapMethodError(throwable);
            }
        }

        /**
         * The cause is reused directly when it is already a LinkageError. Otherwise the checks run
         * in sequence, so the last matching exception type picks the error class, with
         * IncompatibleClassChangeError as the default.
         */
        static LinkageError failure(ReflectiveOperationException error) {
            if (error.getCause() instanceof LinkageError) {
                return (LinkageError) error.getCause();
            }
            LinkageError linkageError = new IncompatibleClassChangeError(error.getMessage());
            if (error instanceof IllegalAccessException) {
                linkageError = new IllegalAccessError(error.getMessage());
            }
            if (error instanceof NoSuchMethodException) {
                linkageError = new NoSuchMethodError(error.getMessage());
            }
            if (error instanceof NoSuchFieldException) {
                linkageError = new NoSuchFieldError(error.getMessage());
            }
            // The new error's cause is the original cause when there is one, else the reflective
            // exception itself.
            linkageError.initCause(error.getCause() == null ? error : error.getCause());
            return linkageError;
        }

        /**
         * The unchecked cast to T lets any Throwable, checked or not, leave a method that does not
         * declare it. The RuntimeException return type lets callers write throw pass(error),
         * although the method never returns normally.
         */
        static <T extends Throwable> RuntimeException pass(Throwable throwable) throws T {
            throw (T) throwable;
        }
    }
}
