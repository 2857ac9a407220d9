/*
 * Checks incoming flying packets: unless the player data is exempt or disabled, it reads a float
 * from the packet and passes it through a second float function, and when that result exceeds 90
 * it schedules a supplier built from the raw value. Almost every operation, from the exemption
 * tests to Base64 decoding and AES setup, goes through a private wrapper that lazily links a
 * ConstantCallSite. Each wrapper hands the cmf bootstrap handle the caller's Lookup, an encoded
 * target description and the exact MethodType, then calls invokeExact on the resulting target.
 * Each wrapper owns one slot of the 24-slot CallSiteCache array, so only the first stored site is
 * ever used and a linking failure is remembered and rethrown on later calls. initKeys must fill
 * keyBytes before initStrings reads it, and decryptString chains PBKDF2 key derivation and AES/CBC
 * decryption through the same wrappers.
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
import me.brasavia.verus.compat.packets.VPacketPlayInFlying;

@CheckInfo(type = CheckType.BAD_PACKETS, version = CheckVersion.RELEASE, subType = "B", friendlyName = "Invalid Direction", maxViolations = 1)
public class BadPacketsB extends Check implements PacketHandler
{
    /**
     * Holds two entries once initStrings has run; entry 1 is the format pattern formatDirection
     * passes to formatString. Until then the field is null, and any read of it throws
     * NullPointerException.
     */
    public static String[] decodedStrings;
    /**
     * Sixteen bytes written by initKeys and handed to both string decoders by initStrings. If
     * initStrings runs first, the decoders receive null.
     */
    public static byte[] keyBytes;

    static {
        // Class initialisation runs the no-argument targets in cell 0 and then cell 2. Any linkage
        // failure or exception they raise escapes the static block, so the class fails to
        // initialise and no handle call can happen.
        linkInitA();
        linkInitB();
    }

    /**
     * Per-packet entry point. The two gates come first, so a flagged player costs only two boolean
     * calls. Each wrapper links its own call site on first use, which makes the first packet
     * slower than later ones.
     */
    @Override
    public void handle(VPacketPlayInFlying<?> packet) {
        // playerData is inherited from Check. It is passed as a plain Object because the linked
        // site for cell 7 has the type (Object)boolean.
        if (isExempt(playerData)) {
            return;
        }

        // Second gate, through cell 8. It has the same (Object)boolean shape as the exemption test
        // but links a separate site.
        if (isDisabled(playerData)) {
            return;
        }

        // The packet is widened to Object to match the (Object)float site in cell 9. The raw value
        // y is kept because the scheduled supplier uses it, not the normalised one.
        float y = extractDirection(packet);
        // The comparison below uses only this result, obtained through the (float)float site in
        // cell 10.
        float val = normalizeAngle(y);

        // The test is strict. For example, a normalised value of 95.0 schedules the task, while
        // exactly 90.0 or any lower value returns without doing anything.
        if (val > 90F) {
            // The lambda captures y, not val, so describeDirection later receives the unnormalised
            // float. Nothing is computed until whatever scheduleTask's target calls get on the
            // supplier; the check instance itself goes in as the first argument.
            scheduleTask(this, () -> describeDirection(y));
        }
    }

    // Bootstrap: turns a hex-wrapped, XOR-masked Base64 payload into a method reference bound to a constant call site.
    public static Object cmf(Object lookup, Object encoded, Object methodType) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        // Collects one char per hex pair. The rebuilt text must be valid Base64 for the decode
        // step that follows.
        StringBuilder decoded = new StringBuilder();
        // Walks the string two characters at a time and parses each pair as base 16. For example,
        // "4142" yields the chars 'A' and 'B'. Math.min turns a trailing odd character into a
        // one-digit chunk, and a non-hex pair throws NumberFormatException.
        for (int i = 0; i < ((String) encoded).length(); i += 0x2) {
            decoded.append((char) Integer.parseInt(((String) encoded).substring(i, Math.min(i + 0x2, ((String) encoded).length())), 0x10));
        }
        // Base64 decoding rejects malformed text with IllegalArgumentException. Because
        // createCallSite wraps that exception as a BootstrapMethodError, the calling wrapper
        // caches it as the cell's permanent failure.
        byte[] raw = Base64.getDecoder().decode(decoded.toString());
        byte[] output = new byte[raw.length];
        // XOR key (placeholder)
        byte[] xorKey = new byte[0x10];
        // Each byte is XORed with the key byte at its index modulo 16, so byte 17 reuses key byte
        // 1. The output array has exactly the length of raw.
        for (int i = 0; i < raw.length; i = i + 0x1) {
            byte keyByte = xorKey[i % xorKey.length];
            output[i] = (byte) (raw[i] ^ (int) keyByte);
        }
        // Slots 0 to 3 take the four text fields: class name, member name, method descriptor and
        // decimal lookup kind, in the order resolveHandle reads them. Slots 4 and 5 take the
        // Lookup and the requested MethodType.
        Object[] args = new Object[0x6];
        // Bytes become text in the platform default charset. The limit of 4 caps the split at four
        // pieces, and the last piece keeps any further separators. If fewer than four pieces come
        // back, arraycopy throws IndexOutOfBoundsException.
        System.arraycopy(new String(output).split("3NO2RMko", 0x4), 0x0, args, 0x0, 0x4);
        args[0x4] = lookup;
        args[0x5] = methodType;
        // The resolved handle is already adapted to methodType, so the ConstantCallSite built here
        // passes the type check in createCallSite.
        return constantSite(BadPacketsB.resolveHandle(args));
    }

    /**
     * Boxes the float through cell 5 and formats it with decodedStrings[1] through cell 6. It
     * therefore relies on initStrings having filled the array.
     */
    private static String formatDirection(float direction) {
        Object[] formatArgs = new Object[0x1];
        formatArgs[0x0] = boxFloat(direction);
        return formatString(BadPacketsB.decodedStrings[0x1], formatArgs);
    }

    /**
     * Allocates the two-slot array first and then fills each slot through its own call site. An
     * exception from the second decoder leaves slot 1 null.
     */
    public static void initStrings() {
        BadPacketsB.decodedStrings = new String[0x2];
        // Both decoders receive the keyBytes array itself, so initKeys has to have run already or
        // they get null. The decoders sit in separate cells 3 and 4 although they share the same
        // encoded site text.
        BadPacketsB.decodedStrings[0x0] = decodeFirst("15BJDtXybdF+TPewCDTvkWcLn+FjnpfwV17jYV51x9M5ChikERrbWNOXUj0zji4J", "\0\ufffd\ufffd6\ufffdU", BadPacketsB.keyBytes);
        BadPacketsB.decodedStrings[0x1] = decodeSecond("U/YRU5ZmWRn+eAiYAzUv7WcLn+FjnpfwV17jYV51x9Owm9yPm0OzQCxXQQDSPhmS", "Q\ufffd\ufffdV.\ufffd", BadPacketsB.keyBytes);
    }

    /**
     * Builds a fresh 16-byte array on each call, replacing the previous one. The (byte) casts keep
     * the low eight bits, so hex values above 0x7f become negative bytes; for example, (byte) 0xff
     * is -1.
     */
    public static void initKeys() {
        BadPacketsB.keyBytes = new byte[0x10];
        BadPacketsB.keyBytes[0x0] = (byte) 0x67;
        BadPacketsB.keyBytes[0x1] = (byte) 0x0b;
        BadPacketsB.keyBytes[0x2] = (byte) 0x9f;
        BadPacketsB.keyBytes[0x3] = (byte) 0xe1;
        BadPacketsB.keyBytes[0x4] = (byte) 0x63;
        BadPacketsB.keyBytes[0x5] = (byte) 0x9e;
        BadPacketsB.keyBytes[0x6] = (byte) 0x97;
        BadPacketsB.keyBytes[0x7] = (byte) 0xf0;
        BadPacketsB.keyBytes[0x8] = (byte) 0x57;
        BadPacketsB.keyBytes[0x9] = (byte) 0x5e;
        BadPacketsB.keyBytes[0xa] = (byte) 0xe3;
        BadPacketsB.keyBytes[0xb] = (byte) 0x61;
        BadPacketsB.keyBytes[0xc] = (byte) 0x5e;
        BadPacketsB.keyBytes[0xd] = (byte) 0x75;
        BadPacketsB.keyBytes[0xe] = (byte) 0xc7;
        BadPacketsB.keyBytes[0xf] = (byte) 0xd3;
    }

    /**
     * Reads the six-slot array built by cmf. The class named in slot 0 is loaded with
     * Class.forName, and the caller class is the Lookup's class, recovered from its toString.
     */
    public static Object resolveHandle(Object[] args) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        try {
            // The descriptor in slot 2 is parsed with the caller class's loader, and slot 3 is
            // parsed as a decimal int to choose the lookup kind. The final asType adapts the found
            // handle to the call-site type in slot 5, and fails with WrongMethodTypeException if
            // no conversion exists.
            return ((MethodHandle) findHandle(Integer.parseInt((String) args[0x3]), args[0x4], Class.forName((String) args[0x0]), args[0x1], MethodType.fromMethodDescriptorString((String) args[0x2], Class.forName(args[0x4].toString()).getClassLoader()), Class.forName(args[0x4].toString()))).asType((MethodType) args[0x5]);
        } catch (Throwable e) {
            // Java's precise rethrow lets this Throwable pass the throws clause, because the try
            // block can only throw the three declared checked exceptions plus unchecked ones.
            throw e;
        }
    }

    /**
     * A ConstantCallSite's target is fixed at construction, so each cached site calls the same
     * handle for the life of the class.
     */
    public static Object constantSite(Object target) {
        return new ConstantCallSite((MethodHandle) target);
    }

    /**
     * The int kind selects the lookup: 0x2ff uses findStatic, 0x2b91 uses findVirtual, and any
     * other number uses findSpecial with caller as the special caller. Each branch throws
     * NoSuchMethodException or IllegalAccessException when the member is absent or inaccessible.
     */
    public static Object findHandle(Object kind, Object lookup, Object refClass, Object methodName, Object methodType, Object caller) throws IllegalAccessException, NoSuchMethodException {
        return ((int) kind == 0x2ff) ? ((MethodHandles.Lookup) lookup).findStatic((Class) refClass, (String) methodName, (MethodType) methodType) : ((int) kind == 0x2b91) ? ((MethodHandles.Lookup) lookup).findVirtual((Class) refClass, (String) methodName, (MethodType) methodType) : ((MethodHandles.Lookup) lookup).findSpecial((Class) refClass, (String) methodName, (MethodType) methodType, (Class) caller);
    }

    // Payload layout: 16 salt bytes, 16 unused bytes, then the AES/CBC cipher text.
    public static String decryptString(String encoded, String password, byte[] iv) throws UnsupportedEncodingException {
        // The decoded Base64 bytes come from the decoder supplied by cell 14, passed to cell 13. A
        // malformed input string fails at this first step.
        byte[] payload = decodeBytes(base64Decoder(), encoded);
        // salt (placeholder); the first 16 payload bytes overwrite it below
        byte[] salt = new byte[0x10];
        // The payload must hold at least 32 bytes; a shorter one gives a negative size and
        // NegativeArraySizeException. For example, an 80-byte payload leaves 48 cipher bytes, and
        // exactly 32 leaves an empty array.
        byte[] cipherText = new byte[payload.length - 0x20];
        // Arguments are in the order source, source offset, target, target offset, length. Here
        // the first 16 payload bytes go into salt.
        copyPrefix(payload, 0x0, salt, 0x0, 0x10);
        // Starts at offset 32 and copies the rest of the payload into cipherText, so payload bytes
        // 16 to 31 are never read.
        copyTail(payload, 0x20, cipherText, 0x0, payload.length - 0x20);
        // The PBEKeySpec asks for 128 iterations (0x80) and a 256-bit key (0x100). The password is
        // first turned into a char array through cell 17.
        PBEKeySpec spec = new PBEKeySpec(toChars(password), salt, 0x80, 0x100);
        // The key comes from the PBKDF2WithHmacSHA1 factory fetched through cell 20, is generated
        // through cell 19, and is turned into raw bytes through cell 18. Those bytes then back an
        // AES key spec.
        byte[] keyData = encodeKey(generateKey(getKeyFactory("PBKDF2WithHmacSHA1"), spec));
        SecretKeySpec keySpec = new SecretKeySpec(keyData, "AES");
        // With CBC and PKCS5 padding, the cipher text must be a whole number of 16-byte blocks. A
        // wrong key or salt usually shows up as a padding failure at doFinal.
        Cipher cipher = getCipher("AES/CBC/PKCS5Padding");
        // The caller's iv is used as given; AES in CBC mode rejects an IV that is not 16 bytes
        // long. Checked exceptions from the cipher escape through CallSiteCache.rethrow without
        // being declared.
        initCipher(cipher, Cipher.DECRYPT_MODE, keySpec, new IvParameterSpec(iv));
        byte[] plain = doFinal(cipher, cipherText);
        // The plaintext is read as UTF-8. Only that charset name can raise the declared
        // UnsupportedEncodingException, and every Java platform supports it.
        return new String(plain, "UTF-8");
    }

    /**
     * Returns the cached handle to cmf that every wrapper uses as its bootstrap. It is built once,
     * in cell 1, and a failure to find cmf is stored so each later call throws the same error.
     */
    private static MethodHandle bootstrapHandle() {
        CallSiteCache existing = CallSiteCache.cells.get(0x1);
        if (existing == null) {
            try {
                // findStatic requires an exact signature match, which decryptBootstrapType
                // provides with cmf's (Object, Object, Object)Object shape.
                MethodHandle handle = MethodHandles.lookup().findStatic(BadPacketsB.class, "cmf", decryptBootstrapType());
                existing = new CallSiteCache(handle, null);
                // If two threads race, only the first compareAndSet succeeds. Re-reading the cell
                // makes every thread return that winning entry.
                CallSiteCache.cells.compareAndSet(0x1, null, existing);
                existing = CallSiteCache.cells.get(0x1);
            } catch (ReflectiveOperationException ROE) {
                // The reflective exception is converted into the matching LinkageError, so it can
                // be cached and thrown unchecked like other linkage failures.
                existing = new CallSiteCache(null, CallSiteCache.toLinkageError(ROE));
                CallSiteCache.cells.compareAndSet(0x1, null, existing);
                existing = CallSiteCache.cells.get(0x1);
            } catch (LinkageError error) {
                existing = new CallSiteCache(null, error);
                CallSiteCache.cells.compareAndSet(0x1, null, existing);
                existing = CallSiteCache.cells.get(0x1);
            }
        }
        // get throws the stored error instead of returning a value, so a failed lookup fails every
        // wrapper that needs the bootstrap.
        return (MethodHandle) existing.get();
    }

    /**
     * Must match cmf's declared parameter and return types exactly, or the findStatic in
     * bootstrapHandle fails with NoSuchMethodException.
     */
    private static MethodType decryptBootstrapType() {
        Class<?>[] paramTypes = new Class<?>[]{Object.class, Object.class, Object.class};
        return MethodType.methodType(Object.class, paramTypes);
    }

    /**
     * The ()void type shared by the two static-initialiser sites. createCallSite checks the linked
     * target against it.
     */
    private static MethodType voidNoArgsType() {
        Class<?>[] paramTypes = new Class<?>[0];
        return MethodType.methodType(void.class, paramTypes);
    }

    /**
     * Links the site in cell 0 on first use and runs its no-argument target. The static block
     * calls it once during class initialisation.
     */
    private static void linkInitA() {
        CallSiteCache existing = CallSiteCache.cells.get(0x0);
        if (existing == null) {
            try {
                // The arguments are passed in the order cmf expects: the Lookup, the encoded
                // description, then the type the target must have.
                Object site = CallSiteCache.createCallSite(bootstrapHandle(), MethodHandles.lookup(), "7852464f4646382b4c667639616b64747937323751393048546874534c532f2b6f474d664f59616772522f4b465151495779736e3850707a57523645723435517978384644456b4b663976424d6955526a715378575a73364c30706f4253663670696b68623675453747506c487739504448383d", voidNoArgsType());
                existing = new CallSiteCache(site, null);
                CallSiteCache.cells.compareAndSet(0x0, null, existing);
                existing = CallSiteCache.cells.get(0x0);
            } catch (LinkageError error) {
                // BootstrapMethodError is a LinkageError, so any bootstrap failure lands here and
                // is cached. A later call throws the same instance from get.
                existing = new CallSiteCache(null, error);
                CallSiteCache.cells.compareAndSet(0x0, null, existing);
                existing = CallSiteCache.cells.get(0x0);
            }
        }
        // invokeExact used as a bare statement has the symbolic type ()void. That must equal the
        // site's type exactly, or the call throws WrongMethodTypeException.
        try {
            ((CallSite) existing.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            // Sends any Throwable out unchanged, including checked ones. The throw keyword only
            // satisfies the compiler, because rethrow never returns.
            throw CallSiteCache.rethrow(t);
        }
    }

    /**
     * Same linking and calling steps as linkInitA, but for cell 2 with its own encoded
     * description. It runs second in the static block.
     */
    private static void linkInitB() {
        CallSiteCache existing = CallSiteCache.cells.get(0x2);
        if (existing == null) {
            try {
                Object site = CallSiteCache.createCallSite(bootstrapHandle(), MethodHandles.lookup(), "7852464f4646382b4c667639616b64747937323751393048546874534c532f2b6f474d664f59616772522f4b465151495779736e3850707a57523645723435517978384644456b4b663976424d6955526a715378567073364c30706f4253663670696b68623675453747506c487739504448383d", voidNoArgsType());
                existing = new CallSiteCache(site, null);
                CallSiteCache.cells.compareAndSet(0x2, null, existing);
                existing = CallSiteCache.cells.get(0x2);
            } catch (LinkageError error) {
                existing = new CallSiteCache(null, error);
                CallSiteCache.cells.compareAndSet(0x2, null, existing);
                existing = CallSiteCache.cells.get(0x2);
            }
        }
        try {
            ((CallSite) existing.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw CallSiteCache.rethrow(t);
        }
    }

    /**
     * (String, String, byte[])String, shared by both string decoders. The casts and argument types
     * in their invokeExact calls must match it exactly.
     */
    private static MethodType stringDecodeType() {
        Class<?>[] paramTypes = new Class<?>[]{String.class, String.class, byte[].class};
        return MethodType.methodType(String.class, paramTypes);
    }

    /**
     * Cell 3. The target receives the encoded text, the second string and the key bytes, and its
     * result is cast straight to String.
     */
    private static String decodeFirst(String p0, String p1, byte[] p2) {
        CallSiteCache existing = CallSiteCache.cells.get(0x3);
        if (existing == null) {
            try {
                Object site = CallSiteCache.createCallSite(bootstrapHandle(), MethodHandles.lookup(), "7852464f4646382b4c667639616b64747937323751393048546874534c532f2b6f474d664f59616772522f4b465151495779736e3850707a57523645723435517978384644456b4b663976424d6955526a715378563573364c30706f42536636706b7764505a4f713856334a476764586154772b2f4f426e544243507171685168786742466c316e482b483861526b3733704363474f5165415135625a794430344764594435473574312f5054314d3264586f65324f567651477253", stringDecodeType());
                existing = new CallSiteCache(site, null);
                CallSiteCache.cells.compareAndSet(0x3, null, existing);
                existing = CallSiteCache.cells.get(0x3);
            } catch (LinkageError error) {
                existing = new CallSiteCache(null, error);
                CallSiteCache.cells.compareAndSet(0x3, null, existing);
                existing = CallSiteCache.cells.get(0x3);
            }
        }
        try {
            // The (String) cast fixes the symbolic return type to String, so invokeExact matches
            // the site's type. Without the cast the return type would be Object and the call would
            // throw WrongMethodTypeException.
            return (String) ((CallSite) existing.get()).getTarget().invokeExact(p0, p1, p2);
        } catch (Throwable t) {
            throw CallSiteCache.rethrow(t);
        }
    }

    /**
     * Uses the same encoded site text as decodeFirst but caches in cell 4. The two sites are
     * therefore linked, and can fail, independently.
     */
    private static String decodeSecond(String p0, String p1, byte[] p2) {
        CallSiteCache existing = CallSiteCache.cells.get(0x4);
        if (existing == null) {
            try {
                Object site = CallSiteCache.createCallSite(bootstrapHandle(), MethodHandles.lookup(), "7852464f4646382b4c667639616b64747937323751393048546874534c532f2b6f474d664f59616772522f4b465151495779736e3850707a57523645723435517978384644456b4b663976424d6955526a715378563573364c30706f42536636706b7764505a4f713856334a476764586154772b2f4f426e544243507171685168786742466c316e482b483861526b3733704363474f5165415135625a794430344764594435473574312f5054314d3264586f65324f567651477253", stringDecodeType());
                existing = new CallSiteCache(site, null);
                CallSiteCache.cells.compareAndSet(0x4, null, existing);
                existing = CallSiteCache.cells.get(0x4);
            } catch (LinkageError error) {
                existing = new CallSiteCache(null, error);
                CallSiteCache.cells.compareAndSet(0x4, null, existing);
                existing = CallSiteCache.cells.get(0x4);
            }
        }
        try {
            return (String) ((CallSite) existing.get()).getTarget().invokeExact(p0, p1, p2);
        } catch (Throwable t) {
            throw CallSiteCache.rethrow(t);
        }
    }

    /**
     * (float)Float. The primitive parameter means a boxed Float argument would not match
     * invokeExact.
     */
    private static MethodType floatBoxType() {
        Class<?>[] paramTypes = new Class<?>[]{Float.TYPE};
        return MethodType.methodType(Float.class, paramTypes);
    }

    /**
     * Cell 5. Its only caller is formatDirection, which passes the float as a primitive.
     */
    private static Float boxFloat(float p0) {
        CallSiteCache existing = CallSiteCache.cells.get(0x5);
        if (existing == null) {
            try {
                Object site = CallSiteCache.createCallSite(bootstrapHandle(), MethodHandles.lookup(), "776855574752516b4c6676704c6a45776971717141755937556970334979506a373277434f61717437582f6e526a49315553646b3036644d485432547176466479526f485633776b492f54364f30515371766d4d664d4d625630344e", floatBoxType());
                existing = new CallSiteCache(site, null);
                CallSiteCache.cells.compareAndSet(0x5, null, existing);
                existing = CallSiteCache.cells.get(0x5);
            } catch (LinkageError error) {
                existing = new CallSiteCache(null, error);
                CallSiteCache.cells.compareAndSet(0x5, null, existing);
                existing = CallSiteCache.cells.get(0x5);
            }
        }
        try {
            // The float argument and the (Float) cast together produce the exact (float)Float
            // symbolic type.
            return (Float) ((CallSite) existing.get()).getTarget().invokeExact(p0);
        } catch (Throwable t) {
            throw CallSiteCache.rethrow(t);
        }
    }

    /**
     * (String, Object[])String. The array is one parameter, not a variable-arity list, at the
     * call-site level.
     */
    private static MethodType formatType() {
        Class<?>[] paramTypes = new Class<?>[]{String.class, Object[].class};
        return MethodType.methodType(String.class, paramTypes);
    }

    /**
     * Cell 6. Under invokeExact, p1 goes through as a single Object[] argument; it is never spread
     * into separate values.
     */
    private static String formatString(String p0, Object[] p1) {
        CallSiteCache existing = CallSiteCache.cells.get(0x6);
        if (existing == null) {
            try {
                Object site = CallSiteCache.createCallSite(bootstrapHandle(), MethodHandles.lookup(), "776855574752516b4c6676704c69516f6c364b77567073364c30706f42536636364738464d59532f37582f6e526a49315553646b326552684154334b703739667a31737a4445676849764b31577a7332684c322f48735156446838564279372f36324d445a387948744644654655385557795972757431304254574c724f5543356a74534b6e636a49364b344e773d3d", formatType());
                existing = new CallSiteCache(site, null);
                CallSiteCache.cells.compareAndSet(0x6, null, existing);
                existing = CallSiteCache.cells.get(0x6);
            } catch (LinkageError error) {
                existing = new CallSiteCache(null, error);
                CallSiteCache.cells.compareAndSet(0x6, null, existing);
                existing = CallSiteCache.cells.get(0x6);
            }
        }
        try {
            return (String) ((CallSite) existing.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable t) {
            throw CallSiteCache.rethrow(t);
        }
    }

    /**
     * (Object)boolean with a primitive return. Both gate wrappers cast their results to primitive
     * boolean so they match.
     */
    private static MethodType booleanObjectType() {
        Class<?>[] paramTypes = new Class<?>[]{Object.class};
        return MethodType.methodType(Boolean.TYPE, paramTypes);
    }

    /**
     * Cell 7. Because the parameter is Object, any player-data type can be passed without changing
     * the site type.
     */
    private static boolean isExempt(Object p0) {
        CallSiteCache existing = CallSiteCache.cells.get(0x7);
        if (existing == null) {
            try {
                Object site = CallSiteCache.createCallSite(bootstrapHandle(), MethodHandles.lookup(), "7852464f4646382b4c667639616b647479373237513930485468786250433237336d77574a5943356d6c446346564d3264586f65324f567648692b7872724a553242735344464d6d4b384f384d7a6b5431356d54577364635353494a42674f6e334530634d39543637775362", booleanObjectType());
                existing = new CallSiteCache(site, null);
                CallSiteCache.cells.compareAndSet(0x7, null, existing);
                existing = CallSiteCache.cells.get(0x7);
            } catch (LinkageError error) {
                existing = new CallSiteCache(null, error);
                CallSiteCache.cells.compareAndSet(0x7, null, existing);
                existing = CallSiteCache.cells.get(0x7);
            }
        }
        try {
            return (boolean) ((CallSite) existing.get()).getTarget().invokeExact(p0);
        } catch (Throwable t) {
            throw CallSiteCache.rethrow(t);
        }
    }

    /**
     * Cell 8, with the same type as isExempt but a separately linked and cached site.
     */
    private static boolean isDisabled(Object p0) {
        CallSiteCache existing = CallSiteCache.cells.get(0x8);
        if (existing == null) {
            try {
                Object site = CallSiteCache.createCallSite(bootstrapHandle(), MethodHandles.lookup(), "7852464f4646382b4c667639616b647479373237513930485468786250433237336d77574a5943356d6c446346564d3264586f65324f567648692b7872724a553242735344464d6d4b3662415430554f714b437847594575557a5a3165683759355739476264542b37513d3d", booleanObjectType());
                existing = new CallSiteCache(site, null);
                CallSiteCache.cells.compareAndSet(0x8, null, existing);
                existing = CallSiteCache.cells.get(0x8);
            } catch (LinkageError error) {
                existing = new CallSiteCache(null, error);
                CallSiteCache.cells.compareAndSet(0x8, null, existing);
                existing = CallSiteCache.cells.get(0x8);
            }
        }
        try {
            return (boolean) ((CallSite) existing.get()).getTarget().invokeExact(p0);
        } catch (Throwable t) {
            throw CallSiteCache.rethrow(t);
        }
    }

    /**
     * (Object)float. This is what lets extractDirection accept the packet as a plain Object.
     */
    private static MethodType floatExtractType() {
        Class<?>[] paramTypes = new Class<?>[]{Object.class};
        return MethodType.methodType(Float.TYPE, paramTypes);
    }

    /**
     * Cell 9. The (float) cast on the result keeps the primitive return type that invokeExact
     * needs.
     */
    private static float extractDirection(Object p0) {
        CallSiteCache existing = CallSiteCache.cells.get(0x9);
        if (existing == null) {
            try {
                Object site = CallSiteCache.createCallSite(bootstrapHandle(), MethodHandles.lookup(), "7852464f4646382b4c667639616b64747937323751393048546874564a547a302b6934485059616775305862576a596f5779736e38507051477a3263677242337841304a466c313741747138556a6f3369717937526667644642745365774c61764649364e34726a393365624f69394b6141556e2b723878526d6e57", floatExtractType());
                existing = new CallSiteCache(site, null);
                CallSiteCache.cells.compareAndSet(0x9, null, existing);
                existing = CallSiteCache.cells.get(0x9);
            } catch (LinkageError error) {
                existing = new CallSiteCache(null, error);
                CallSiteCache.cells.compareAndSet(0x9, null, existing);
                existing = CallSiteCache.cells.get(0x9);
            }
        }
        try {
            return (float) ((CallSite) existing.get()).getTarget().invokeExact(p0);
        } catch (Throwable t) {
            throw CallSiteCache.rethrow(t);
        }
    }

    /**
     * (float)float. It is used only by normalizeAngle.
     */
    private static MethodType floatToFloatType() {
        Class<?>[] paramTypes = new Class<?>[]{Float.TYPE};
        return MethodType.methodType(Float.TYPE, paramTypes);
    }

    /**
     * Cell 10. handle compares this result against 90.
     */
    private static float normalizeAngle(float p0) {
        CallSiteCache existing = CallSiteCache.cells.get(0xa);
        if (existing == null) {
            try {
                Object site = CallSiteCache.createCallSite(bootstrapHandle(), MethodHandles.lookup(), "776855574752516b4c6676704c6a6f396b615074662b64474d6a56524a7933332f544d354539655a6b31724858435a5266487343327278534f6a654b2f4f6747", floatToFloatType());
                existing = new CallSiteCache(site, null);
                CallSiteCache.cells.compareAndSet(0xa, null, existing);
                existing = CallSiteCache.cells.get(0xa);
            } catch (LinkageError error) {
                existing = new CallSiteCache(null, error);
                CallSiteCache.cells.compareAndSet(0xa, null, existing);
                existing = CallSiteCache.cells.get(0xa);
            }
        }
        try {
            return (float) ((CallSite) existing.get()).getTarget().invokeExact(p0);
        } catch (Throwable t) {
            throw CallSiteCache.rethrow(t);
        }
    }

    /**
     * Void.TYPE is the same Class object as void.class, so this is (Object, Supplier)void.
     */
    private static MethodType scheduleType() {
        Class<?>[] paramTypes = new Class<?>[]{Object.class, Supplier.class};
        return MethodType.methodType(Void.TYPE, paramTypes);
    }

    /**
     * Cell 11. The Supplier is raw; the site type uses the Supplier class, so any supplier
     * instance matches.
     */
    private static void scheduleTask(Object p0, Supplier p1) {
        CallSiteCache existing = CallSiteCache.cells.get(0xb);
        if (existing == null) {
            try {
                Object site = CallSiteCache.createCallSite(bootstrapHandle(), MethodHandles.lookup(), "7852464f4646382b4c667639616b64747937323751393048546874534c532f2b6f474d664f59616772522f4b465151495779736e3850707a57523645723435517978384644456b4b663976424d6955526a715332554d59514442317349535035373351654d3476346b4836614a693054565741412f2b3932466e4f517637646468784956466c6b384a6672674c7951706c627579574d30475731467365774c61764649364e3472363777436452773d3d", scheduleType());
                existing = new CallSiteCache(site, null);
                CallSiteCache.cells.compareAndSet(0xb, null, existing);
                existing = CallSiteCache.cells.get(0xb);
            } catch (LinkageError error) {
                existing = new CallSiteCache(null, error);
                CallSiteCache.cells.compareAndSet(0xb, null, existing);
                existing = CallSiteCache.cells.get(0xb);
            }
        }
        try {
            ((CallSite) existing.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable t) {
            throw CallSiteCache.rethrow(t);
        }
    }

    /**
     * (float)String. This is the type of the value the scheduled supplier produces.
     */
    private static MethodType describeType() {
        Class<?>[] paramTypes = new Class<?>[]{Float.TYPE};
        return MethodType.methodType(String.class, paramTypes);
    }

    /**
     * Cell 12. It runs inside the supplier created in handle, so it is linked on the first get
     * rather than on the first packet.
     */
    private static String describeDirection(float p0) {
        CallSiteCache existing = CallSiteCache.cells.get(0xc);
        if (existing == null) {
            try {
                Object site = CallSiteCache.createCallSite(bootstrapHandle(), MethodHandles.lookup(), "7852464f4646382b4c667639616b64747937323751393048546874534c532f2b6f474d664f59616772522f4b465151495779736e3850707a57523645723435517978384644456b4b663976424d6955526a71533356384562424574304233374877327359644b50696b6c764a4167465856696b69387146544179364d70626b4b6d7a6f76536d67464a2f71354e6b413d", describeType());
                existing = new CallSiteCache(site, null);
                CallSiteCache.cells.compareAndSet(0xc, null, existing);
                existing = CallSiteCache.cells.get(0xc);
            } catch (LinkageError error) {
                existing = new CallSiteCache(null, error);
                CallSiteCache.cells.compareAndSet(0xc, null, existing);
                existing = CallSiteCache.cells.get(0xc);
            }
        }
        try {
            return (String) ((CallSite) existing.get()).getTarget().invokeExact(p0);
        } catch (Throwable t) {
            throw CallSiteCache.rethrow(t);
        }
    }

    /**
     * (Object, String)byte[]. The decoder object goes in as the first argument.
     */
    private static MethodType decodeBytesType() {
        Class<?>[] paramTypes = new Class<?>[]{Object.class, String.class};
        return MethodType.methodType(byte[].class, paramTypes);
    }

    /**
     * Cell 13. decryptString passes the decoder returned by base64Decoder as p0.
     */
    private static byte[] decodeBytes(Object p0, String p1) {
        CallSiteCache existing = CallSiteCache.cells.get(0xd);
        if (existing == null) {
            try {
                Object site = CallSiteCache.createCallSite(bootstrapHandle(), MethodHandles.lookup(), "77685557475251394f507a694c6a55396c71376f42597777425274564c436e6e76553434627265477456374d45514d585869312f323845794a52474f70505a39776855574752556b4c6676704c79516f6c364b7756704e644f7a6f4a42674f6e334530634d39543637775362", decodeBytesType());
                existing = new CallSiteCache(site, null);
                CallSiteCache.cells.compareAndSet(0xd, null, existing);
                existing = CallSiteCache.cells.get(0xd);
            } catch (LinkageError error) {
                existing = new CallSiteCache(null, error);
                CallSiteCache.cells.compareAndSet(0xd, null, existing);
                existing = CallSiteCache.cells.get(0xd);
            }
        }
        try {
            return (byte[]) ((CallSite) existing.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable t) {
            throw CallSiteCache.rethrow(t);
        }
    }

    /**
     * ()Base64.Decoder. It takes no arguments and returns the decoder that decodeBytes receives.
     */
    private static MethodType decoderType() {
        Class<?>[] paramTypes = new Class<?>[0];
        return MethodType.methodType(Base64.Decoder.class, paramTypes);
    }

    /**
     * Cell 14. The result is cast to Base64.Decoder so the symbolic return type matches exactly.
     */
    private static Base64.Decoder base64Decoder() {
        CallSiteCache existing = CallSiteCache.cells.get(0xe);
        if (existing == null) {
            try {
                Object site = CallSiteCache.createCallSite(bootstrapHandle(), MethodHandles.lookup(), "77685557475251394f507a694c6a55396c71376f425a73364c30706f42536636365755444749436f7356584e426c4d3264586f65324f5676583357706f6239487956735644464d6b5939667663784a7130652b61564d73624242314963332f627754496c4559366b36516566", decoderType());
                existing = new CallSiteCache(site, null);
                CallSiteCache.cells.compareAndSet(0xe, null, existing);
                existing = CallSiteCache.cells.get(0xe);
            } catch (LinkageError error) {
                existing = new CallSiteCache(null, error);
                CallSiteCache.cells.compareAndSet(0xe, null, existing);
                existing = CallSiteCache.cells.get(0xe);
            }
        }
        try {
            return (Base64.Decoder) ((CallSite) existing.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw CallSiteCache.rethrow(t);
        }
    }

    /**
     * (Object, int, Object, int, int)void: source, source offset, target, target offset, length.
     */
    private static MethodType copyType() {
        Class<?>[] paramTypes = new Class<?>[]{Object.class, Integer.TYPE, Object.class, Integer.TYPE, Integer.TYPE};
        return MethodType.methodType(Void.TYPE, paramTypes);
    }

    /**
     * Cell 15. It copies the salt prefix in decryptString.
     */
    private static void copyPrefix(Object p0, int p1, Object p2, int p3, int p4) {
        CallSiteCache existing = CallSiteCache.cells.get(0xf);
        if (existing == null) {
            try {
                Object site = CallSiteCache.createCallSite(bootstrapHandle(), MethodHandles.lookup(), "776855574752516b4c6676704c69516c6c722b37584a73364c30706f4253663637334946505a796f735548525279343343426f422f75456f4f7a6145766238657842554f487855484c762f7259774e6e72496530554e3456547852624a697536775749644f59612f35586a6858545a4c6441642b78384e72474776542f413d3d", copyType());
                existing = new CallSiteCache(site, null);
                CallSiteCache.cells.compareAndSet(0xf, null, existing);
                existing = CallSiteCache.cells.get(0xf);
            } catch (LinkageError error) {
                existing = new CallSiteCache(null, error);
                CallSiteCache.cells.compareAndSet(0xf, null, existing);
                existing = CallSiteCache.cells.get(0xf);
            }
        }
        try {
            ((CallSite) existing.get()).getTarget().invokeExact(p0, p1, p2, p3, p4);
        } catch (Throwable t) {
            throw CallSiteCache.rethrow(t);
        }
    }

    /**
     * Same encoded text and type as copyPrefix, but cached in cell 16. It copies the tail from
     * offset 32 in decryptString.
     */
    private static void copyTail(Object p0, int p1, Object p2, int p3, int p4) {
        CallSiteCache existing = CallSiteCache.cells.get(0x10);
        if (existing == null) {
            try {
                Object site = CallSiteCache.createCallSite(bootstrapHandle(), MethodHandles.lookup(), "776855574752516b4c6676704c69516c6c722b37584a73364c30706f4253663637334946505a796f735548525279343343426f422f75456f4f7a6145766238657842554f487855484c762f7259774e6e72496530554e3456547852624a697536775749644f59612f35586a6858545a4c6441642b78384e72474776542f413d3d", copyType());
                existing = new CallSiteCache(site, null);
                CallSiteCache.cells.compareAndSet(0x10, null, existing);
                existing = CallSiteCache.cells.get(0x10);
            } catch (LinkageError error) {
                existing = new CallSiteCache(null, error);
                CallSiteCache.cells.compareAndSet(0x10, null, existing);
                existing = CallSiteCache.cells.get(0x10);
            }
        }
        try {
            ((CallSite) existing.get()).getTarget().invokeExact(p0, p1, p2, p3, p4);
        } catch (Throwable t) {
            throw CallSiteCache.rethrow(t);
        }
    }

    /**
     * (Object)char[]. The password string goes in as an Object.
     */
    private static MethodType toCharsType() {
        Class<?>[] paramTypes = new Class<?>[]{Object.class};
        return MethodType.methodType(char[].class, paramTypes);
    }

    /**
     * Cell 17. Its char result becomes the password of the PBEKeySpec.
     */
    private static char[] toChars(Object p0) {
        CallSiteCache existing = CallSiteCache.cells.get(0x11);
        if (existing == null) {
            try {
                Object site = CallSiteCache.createCallSite(bootstrapHandle(), MethodHandles.lookup(), "776855574752516b4c6676704c69516f6c364b77567073364c30706f425366362b6d38304e4953356e30506146526c4c6441642b78384e724748544d6b4a3043356a74534b6e636a4936532f4d554a76", toCharsType());
                existing = new CallSiteCache(site, null);
                CallSiteCache.cells.compareAndSet(0x11, null, existing);
                existing = CallSiteCache.cells.get(0x11);
            } catch (LinkageError error) {
                existing = new CallSiteCache(null, error);
                CallSiteCache.cells.compareAndSet(0x11, null, existing);
                existing = CallSiteCache.cells.get(0x11);
            }
        }
        try {
            return (char[]) ((CallSite) existing.get()).getTarget().invokeExact(p0);
        } catch (Throwable t) {
            throw CallSiteCache.rethrow(t);
        }
    }

    /**
     * (Object)byte[]. It turns the generated SecretKey into the byte array that backs the AES key
     * spec.
     */
    private static MethodType encodedType() {
        Class<?>[] paramTypes = new Class<?>[]{Object.class};
        return MethodType.methodType(byte[].class, paramTypes);
    }

    /**
     * Cell 18. The generated key is passed in as an Object.
     */
    private static byte[] encodeKey(Object p0) {
        CallSiteCache existing = CallSiteCache.cells.get(0x12);
        if (existing == null) {
            try {
                Object site = CallSiteCache.createCallSite(bootstrapHandle(), MethodHandles.lookup(), "7768555747554a6d4c2b663363414d7a7935693755746f5246444e664d582f627754496c4559366b755654634d513462565377703862314f4f47363368725665674630374f676b47413666635452777a31507276424a733d", encodedType());
                existing = new CallSiteCache(site, null);
                CallSiteCache.cells.compareAndSet(0x12, null, existing);
                existing = CallSiteCache.cells.get(0x12);
            } catch (LinkageError error) {
                existing = new CallSiteCache(null, error);
                CallSiteCache.cells.compareAndSet(0x12, null, existing);
                existing = CallSiteCache.cells.get(0x12);
            }
        }
        try {
            return (byte[]) ((CallSite) existing.get()).getTarget().invokeExact(p0);
        } catch (Throwable t) {
            throw CallSiteCache.rethrow(t);
        }
    }

    /**
     * (Object, KeySpec)SecretKey. The first argument is the key factory.
     */
    private static MethodType secretType() {
        Class<?>[] paramTypes = new Class<?>[]{Object.class, KeySpec.class};
        return MethodType.methodType(SecretKey.class, paramTypes);
    }

    /**
     * Cell 19. The PBEKeySpec is passed through its KeySpec interface type.
     */
    private static SecretKey generateKey(Object p0, KeySpec p1) {
        CallSiteCache existing = CallSiteCache.cells.get(0x13);
        if (existing == null) {
            try {
                Object site = CallSiteCache.createCallSite(bootstrapHandle(), MethodHandles.lookup(), "7768555747554a6db1fc1a567f2b08ccfaba523cf16537e7ea52a478201e59afeda8365eb347b1a9012b52457615e003cb08fa5e2b69dcd11686f83e3c123e03c71a236294af364070a7986e041db4f7829c5b4c94548ea9dafa94b6ed6bc2cbf6c73e3d79cab70f031927f1d6806e1031bf0ab9764c9cc34552934db0cf0ebfbf65c542171e02da6e800cca79a4ea91abaa1a42af71a70131e4394dd9601647758fdcef28cce4f1", secretType());
                existing = new CallSiteCache(site, null);
                CallSiteCache.cells.compareAndSet(0x13, null, existing);
                existing = CallSiteCache.cells.get(0x13);
            } catch (LinkageError error) {
                existing = new CallSiteCache(null, error);
                CallSiteCache.cells.compareAndSet(0x13, null, existing);
                existing = CallSiteCache.cells.get(0x13);
            }
        }
        try {
            return (SecretKey) ((CallSite) existing.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable t) {
            throw CallSiteCache.rethrow(t);
        }
    }

    /**
     * (String)SecretKeyFactory. The algorithm name goes in as the argument.
     */
    private static MethodType factoryType() {
        Class<?>[] paramTypes = new Class<?>[]{String.class};
        return MethodType.methodType(SecretKeyFactory.class, paramTypes);
    }

    /**
     * Cell 20. decryptString asks it for "PBKDF2WithHmacSHA1".
     */
    private static SecretKeyFactory getKeyFactory(String p0) {
        CallSiteCache existing = CallSiteCache.cells.get(0x14);
        if (existing == null) {
            try {
                Object site = CallSiteCache.createCallSite(bootstrapHandle(), MethodHandles.lookup(), "7768555747554a6d4c2b663363414d7a7935693755746f5246444e664d517230375851594c707a346b4836614a693054565338703463647542436945706231556d7a6f76536d67464a2f716d544230396b36727858636b6142316470504437383447644d64616d687630664a4445386253444538346545764a446d47756274463478455a506c73724f5072386555787671345473592b55664430384d66773d3d", factoryType());
                existing = new CallSiteCache(site, null);
                CallSiteCache.cells.compareAndSet(0x14, null, existing);
                existing = CallSiteCache.cells.get(0x14);
            } catch (LinkageError error) {
                existing = new CallSiteCache(null, error);
                CallSiteCache.cells.compareAndSet(0x14, null, existing);
                existing = CallSiteCache.cells.get(0x14);
            }
        }
        try {
            return (SecretKeyFactory) ((CallSite) existing.get()).getTarget().invokeExact(p0);
        } catch (Throwable t) {
            throw CallSiteCache.rethrow(t);
        }
    }

    /**
     * (String)Cipher, taking the transformation string.
     */
    private static MethodType cipherType() {
        Class<?>[] paramTypes = new Class<?>[]{String.class};
        return MethodType.methodType(Cipher.class, paramTypes);
    }

    /**
     * Cell 21. decryptString asks it for "AES/CBC/PKCS5Padding".
     */
    private static Cipher getCipher(String p0) {
        CallSiteCache existing = CallSiteCache.cells.get(0x15);
        if (existing == null) {
            try {
                Object site = CallSiteCache.createCallSite(bootstrapHandle(), MethodHandles.lookup(), "7768555747554a6d4c2b663363414d7a7934693351634152456b743042333748773273594f34432f6c312f62414145575753312f323845794a52474f70505a39776855574752556b4c6676704c79516f6c364b7756704e644c424a62506933746f574d464a5a572f7352377248524151587a7033707342505251366f6f4c45476e6b4d3d", cipherType());
                existing = new CallSiteCache(site, null);
                CallSiteCache.cells.compareAndSet(0x15, null, existing);
                existing = CallSiteCache.cells.get(0x15);
            } catch (LinkageError error) {
                existing = new CallSiteCache(null, error);
                CallSiteCache.cells.compareAndSet(0x15, null, existing);
                existing = CallSiteCache.cells.get(0x15);
            }
        }
        try {
            return (Cipher) ((CallSite) existing.get()).getTarget().invokeExact(p0);
        } catch (Throwable t) {
            throw CallSiteCache.rethrow(t);
        }
    }

    /**
     * (Object, int, Key, AlgorithmParameterSpec)void: cipher, mode, key, parameters.
     */
    private static MethodType initCipherType() {
        Class<?>[] paramTypes = new Class<?>[]{Object.class, Integer.TYPE, Key.class, AlgorithmParameterSpec.class};
        return MethodType.methodType(Void.TYPE, paramTypes);
    }

    /**
     * Cell 22. decryptString passes Cipher.DECRYPT_MODE, the AES key spec and the IV spec.
     */
    private static void initCipher(Object p0, int p1, Key p2, AlgorithmParameterSpec p3) {
        CallSiteCache existing = CallSiteCache.cells.get(0x16);
        if (existing == null) {
            try {
                Object site = CallSiteCache.createCallSite(bootstrapHandle(), MethodHandles.lookup(), "7768555747554a6d4c2b663363414d7a7934693351634152456b743042333748773273594e59756971674c6d4f31497164794d6a7663644d48543254717646437a526356436c4d384e6272465a51356e7161472f52386c624578315a505437382b6e6c594c3557757652377047416358534345342f654e5146693645707274467a51597a4346387264377a594d7a6b5431356d545773644655556b5065773d3d", initCipherType());
                existing = new CallSiteCache(site, null);
                CallSiteCache.cells.compareAndSet(0x16, null, existing);
                existing = CallSiteCache.cells.get(0x16);
            } catch (LinkageError error) {
                existing = new CallSiteCache(null, error);
                CallSiteCache.cells.compareAndSet(0x16, null, existing);
                existing = CallSiteCache.cells.get(0x16);
            }
        }
        try {
            ((CallSite) existing.get()).getTarget().invokeExact(p0, p1, p2, p3);
        } catch (Throwable t) {
            throw CallSiteCache.rethrow(t);
        }
    }

    /**
     * (Object, byte[])byte[], covering the cipher and its input.
     */
    private static MethodType doFinalType() {
        Class<?>[] paramTypes = new Class<?>[]{Object.class, byte[].class};
        return MethodType.methodType(byte[].class, paramTypes);
    }

    /**
     * Cell 23. Its result is the padded-then-stripped plaintext that decryptString reads as UTF-8.
     */
    private static byte[] doFinal(Object p0, byte[] p1) {
        CallSiteCache existing = CallSiteCache.cells.get(0x17);
        if (existing == null) {
            try {
                Object site = CallSiteCache.createCallSite(bootstrapHandle(), MethodHandles.lookup(), "7768555747554a6d4c2b663363414d7a7934693351634152456b743042333748773273594f49714e74312f4a47464d3264586f65324f56765877656e346f567a6d7a6f76536d67464a2f712f4d555a7031673d3d", doFinalType());
                existing = new CallSiteCache(site, null);
                CallSiteCache.cells.compareAndSet(0x17, null, existing);
                existing = CallSiteCache.cells.get(0x17);
            } catch (LinkageError error) {
                existing = new CallSiteCache(null, error);
                CallSiteCache.cells.compareAndSet(0x17, null, existing);
                existing = CallSiteCache.cells.get(0x17);
            }
        }
        try {
            return (byte[]) ((CallSite) existing.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable t) {
            throw CallSiteCache.rethrow(t);
        }
    }

    // Lazily linked call sites, one cell per site; a linkage failure is cached and rethrown on every use.
    private static final class CallSiteCache
    {
        /**
         * 24 slots, indices 0 to 0x17, and each wrapper and bootstrapHandle uses a distinct one. A
         * slot starts null and, once set by compareAndSet, is never replaced.
         */
        static final AtomicReferenceArray<CallSiteCache> cells = new AtomicReferenceArray<>(0x18);
        /**
         * The linked result: a CallSite in most cells and the bootstrap MethodHandle in cell 1.
         */
        final Object value;
        /**
         * A stored linkage failure. When set, get throws it instead of returning value.
         */
        final LinkageError error;

        CallSiteCache(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * Publishes a new entry only if the cell is still empty. It returns whatever the cell
         * holds afterwards, so all racing callers agree on one entry.
         */
        static CallSiteCache remember(int cell, Object value, LinkageError error) {
            CallSiteCache existing = cells.get(cell);
            if (existing == null) {
                existing = new CallSiteCache(value, error);
                cells.compareAndSet(cell, null, existing);
                existing = cells.get(cell);
            }
            return existing;
        }

        /**
         * Throws the same stored error on every call. A failed site therefore never retries
         * linking.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * Calls the bootstrap with the given arguments, whose slot 2 is the expected MethodType,
         * and checks that the result is a CallSite whose target type equals it. For example, a
         * site linked for (float)Float must have exactly that target type.
         */
        static Object createCallSite(MethodHandle bootstrap, Object... arguments) {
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
                // Errors, including LinkageErrors raised during linking, pass through unwrapped.
                throw error;
            } catch (Throwable t) {
                // Checked and runtime exceptions are wrapped in BootstrapMethodError. Since that
                // is a LinkageError, the wrappers' catch blocks cache it.
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * Requires a bootstrap whose first parameter is a Lookup and which takes at least two
         * parameters. Its result is then converted to the class in arguments[2].
         */
        static Object createConstant(MethodHandle bootstrap, Object... arguments) {
            try {
                if (!(bootstrap.type().parameterCount() >= 0x2 && bootstrap.type().parameterType(0x0) == MethodHandles.Lookup.class)) {
                    throw new BootstrapMethodError();
                }
                // identity((Class) arguments[2]).invoke casts the result to that class, or unboxes
                // it for a primitive class. A mismatch throws ClassCastException, which is then
                // wrapped as BootstrapMethodError.
                return MethodHandles.identity((Class) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error error) {
                throw error;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * A cause that is already a LinkageError is returned as is. Otherwise the exception
         * becomes the matching Error.
         */
        static LinkageError toLinkageError(ReflectiveOperationException e) {
            LinkageError error;
            if (e.getCause() instanceof LinkageError) {
                return (LinkageError) e.getCause();
            }
            // Default mapping; the checks below override it. For example, a NoSuchMethodException
            // becomes a NoSuchMethodError, and any other reflective exception stays an
            // IncompatibleClassChangeError.
            error = new IncompatibleClassChangeError(e.getMessage());
            if (e instanceof IllegalAccessException) {
                error = new IllegalAccessError(e.getMessage());
            }
            if (e instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(e.getMessage());
            }
            if (e instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(e.getMessage());
            }
            // The new error's cause is the original cause when there is one, else the reflective
            // exception itself, so the stack trace still reaches the underlying failure.
            error.initCause(e.getCause() == null ? e : e.getCause());
            return error;
        }

        /**
         * The unchecked cast to the type parameter lets a checked Throwable be thrown without
         * being declared. The RuntimeException return type exists only so callers can write throw
         * in front of the call.
         */
        static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
            throw (T) t;
        }
    }
}
