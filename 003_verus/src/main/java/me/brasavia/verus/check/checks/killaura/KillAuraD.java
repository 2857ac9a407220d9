/*
 * Tracks how sharply a player's pitch changes between flying packets and reports windows of large
 * changes. Each accepted packet adds the absolute difference between its pitch and the previous
 * accepted pitch to a queue. Once the queue holds 20 samples, their minimum and maximum decide
 * between flag with a formatted message and addViolation with 0.025, and then the queue is
 * cleared. Almost every operation goes through a private static helper that links its own slot in
 * MutableCallSiteCache on first use: bootstrapHandle supplies cbh, cbh turns a hex string into a
 * class, name, descriptor and kind, and resolveHandle wraps the handle from lookupHandle in a
 * ConstantCallSite. The static initializer runs slots 0 and 2 before any instance exists, and
 * handle reads strings[1], which initStrings fills.
 */
package me.brasavia.verus.check.checks.killaura;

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
import me.brasavia.verus.data.PlayerData;
import me.brasavia.verus.util.java.BasicDeque;
import me.brasavia.verus.util.java.CappedQueue;

/**
 * Per-instance state is only lastPitch and pitchList, and only handle changes them. handle takes
 * no lock around them, so concurrent calls on one instance would interleave queue updates and
 * pitch comparisons. The player context comes from the playerData field inherited from Check,
 * which handle passes to getCounter and getPlayerData.
 */
@CheckInfo(type = CheckType.KILL_AURA, subType = "D", friendlyName = "KillAura", version = CheckVersion.RELEASE, minViolations = -1.0, logData = true) public class KillAuraD extends Check implements PacketHandler{
    /**
     * Two-entry table that initStrings fills from the results of decryptFirst and decryptSecond.
     * Index 1 is the format string passed to format when a window is flagged, so a flag raised
     * before initStrings has run would pass null as the format. Both entries are null until
     * initStrings runs.
     */
    public static String[] strings;
    /**
     * Pitch of the last packet that passed isValidPacket. It stays null until the first such
     * packet, and while it is null no sample is taken because there is nothing to subtract from.
     */
    private Float lastPitch;
    /**
     * IV handed to decrypt through initStrings. initKeys allocates it with 16 bytes, the AES block
     * size that a CBC IvParameterSpec needs, so initKeys must run before initStrings.
     */
    public static byte[] stringIv;
    public static final boolean ENABLED = true;
    /**
     * Capacity 20 matches the size threshold in handle. Because the queue is cleared right after
     * each evaluation, consecutive windows never share a sample.
     */
    private final BasicDeque<Double> pitchList = new CappedQueue<>(20);

    static {
        // Runs slot 0 and then slot 2, each a no-argument void target. A throwable from either one
        // escapes the static block, so class initialization fails and the class cannot be used.
        initFirst();
        initSecond();
    }
    
    /**
     * Expected layout of array: [0] class name, [1] member name, [2] method descriptor, [3] lookup
     * kind as a decimal string, [4] the MethodHandles.Lookup, [5] the MethodType the call site
     * needs. array[4].toString() goes to Class.forName, so the Lookup's string form must name a
     * loadable class. That class's loader parses the descriptor, and the class is also the caller
     * for findSpecial. asType then adapts the handle to array[5], and an incompatible type throws
     * WrongMethodTypeException.
     */
    public static Object resolveHandle(final Object[] array) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        // A bad kind string throws NumberFormatException here, and an unknown class throws
        // ClassNotFoundException before any lookup is tried.
        return ((MethodHandle)lookupHandle(Integer.parseInt((String)array[3]), array[4], Class.forName((String)array[0]), array[1], MethodType.fromMethodDescriptorString((String)array[2], Class.forName(array[4].toString()).getClassLoader()), Class.forName(array[4].toString()))).asType((MethodType)array[5]);
    }
    
    /**
     * Dispatches on the integer kind in o. A kind equal to the first XOR-derived constant selects
     * findStatic, one equal to the second selects findVirtual, and any other value falls through
     * to findSpecial with o5 as the special caller. A kind outside the two constants is therefore
     * never rejected: it becomes a findSpecial lookup.
     */
    public static Object lookupHandle(final Object o, final Object target, final Object o2, final Object o3, final Object o4, final Object o5) throws IllegalAccessException, NoSuchMethodException {
        return ((int)o == (0x18b ^ (int) -5348751867264368509L)) ? ((MethodHandles.Lookup)target).findStatic((Class)o2, (String)o3, (MethodType)o4) : (((int)o == (0x677c ^ (int) -5537748072014010494L)) ? ((MethodHandles.Lookup)target).findVirtual((Class)o2, (String)o3, (MethodType)o4) : ((MethodHandles.Lookup)target).findSpecial((Class)o2, (String)o3, (MethodType)o4, (Class)o5));
    }
    
    /**
     * Replaces the strings array each time it is called, so references to the previous array are
     * not updated. Index 1 is set before index 0, and an exception from decryptFirst leaves both
     * entries null. stringIv must already be set by initKeys.
     */
    public static void initStrings() {
        KillAuraD.strings = new String[2];
        KillAuraD.strings[1] = decryptFirst("Zn6UHOvSHd768ZfM+3LJoUnNp8iUwCgpujKkXf8zt01D3jVD3yYy8bySocRXBLZL", "\f\ufffd\n\ufffd\u0018\"", KillAuraD.stringIv);
        KillAuraD.strings[0] = decryptSecond("ccCpeNZp7xdVgevM92/Ye0nNp8iUwCgpujKkXf8zt02Lg/bugRNscMefzj4ViYZf", "c$\ufffdW\u00120", KillAuraD.stringIv);
    }
    
    /**
     * Expects Base64 text that decodes to at least 32 bytes. Bytes 0–15 are the PBKDF2 salt, bytes
     * 16–31 are skipped, and bytes 32 onward are the AES ciphertext. For example, 64 Base64
     * characters decode to 48 bytes: 16 of salt, 16 skipped and 16 of ciphertext, one AES block,
     * which after PKCS5 unpadding yields at most 15 plaintext bytes. Input shorter than 32 bytes
     * makes the array size negative and throws NegativeArraySizeException.
     */
    public static String decrypt(final String encoded, final String password, final byte[] iv) throws UnsupportedEncodingException {
        final byte[] array = (byte[])getBytes(getBase64Decoder(), encoded);
        final byte[] array2 = new byte[16];
        final byte[] array3 = new byte[array.length - 32];
        copyBytes(array, 0, array2, 0, 16);
        copyTail(array, 32, array3, 0, array.length - 32);
        // The key is derived from the password characters and the salt with 130 iterations and a
        // 256-bit length, so the derived key is 32 bytes and selects AES-256.
        final PBEKeySpec pbeKeySpec = new PBEKeySpec((char[])toCharArray(password), array2, 130, 256);
        final byte[] array4 = (byte[])encodedBytes(generateSecret(getKeyFactory("PBKDF2WithHmacSHA1"), (KeySpec)pbeKeySpec));
        final SecretKeySpec secretKeySpec = new SecretKeySpec(array4, "AES");
        final Cipher cipher = getCipher("AES/CBC/PKCS5Padding");
        // Mode 2 is the value of Cipher.DECRYPT_MODE. The IV comes from the caller and is not part
        // of the encoded input.
        initCipher(cipher, 2, secretKeySpec, new IvParameterSpec(iv));
        // A wrong password, salt or IV usually surfaces here as a padding failure, and the helper
        // rethrows it unchanged.
        final byte[] array5 = (byte[])doFinal(cipher, array3);
        // Bytes are read as UTF-8, and the method declares UnsupportedEncodingException for this
        // decoding.
        return new String(array5, "UTF-8");
    }
    
    @Override
    public void handle(final VPacketPlayInFlying<?> vPacketPlayInFlying) {
        // Invalid packets return before lastPitch is updated, so the next difference is taken
        // against the last valid packet and not the dropped one.
        if (!isValidPacket(vPacketPlayInFlying)) {
            return;
        }
        // Three gates, all required: a previous pitch exists, the value from getCounter for
        // playerData is at most 3, and getPlayerData for playerData is not null. If any gate
        // fails, no sample is added, but lastPitch is still updated below.
        if (this.lastPitch != null && getCounter(this.playerData) <= 3 && getPlayerData(this.playerData) != null) {
            // Sample is the absolute pitch change in float precision, boxed as a Double. For
            // example, a last pitch of 10.0 and a current pitch of -8.5 give |-18.5| = 18.5.
            addToQueue(this.pitchList, boxDouble(absValue(getPitch(vPacketPlayInFlying) - unboxFloat(this.lastPitch))));
            // Evaluation happens only once 20 samples are held. The queue is cleared afterwards,
            // so a window is judged once every 20 accepted samples.
            if (size(this.pitchList) >= 20) {
                final double min = minOf(this.pitchList);
                final double max = maxOf(this.pitchList);
                // Two bands count as suspicious. With max 18 and min 16, the first band holds (18
                // > 17.5 and 16 > 15). With max 25 and min 13, the second band holds (25 > 22.5
                // and 13 > 12.5). With max 20 and min 14, neither holds (14 is not above 15 and 20
                // is not above 22.5), so the else branch runs. Both comparisons are strict, so a
                // min of exactly 15.0 fails the first band.
                final boolean st = max > 17.5 && min > 15.0 || (max > 22.5 && min > 12.5);
                if (st) {
                    // Message arguments are max first and then min, boxed through separate slots,
                    // so the format's placeholders must take them in that order.
                    flag(this, format(KillAuraD.strings[1], new Object[] { boxDouble2(max), boxDouble3(min) }));
                }
                else {
                    // Every full window outside both bands passes 0.025 to addViolation, so no
                    // window ends without one of the two calls.
                    addViolation(this, 0.025);
                }
                // Clearing starts the next window empty, so its min and max cover only the samples
                // taken after this evaluation.
                clear(this.pitchList);
            }
        }
        // Runs for every valid packet, whether or not the gates above passed. getPitch2 links the
        // same descriptor string as getPitch, but in slot 34 instead of 22, so it is cached
        // separately.
        this.lastPitch = boxFloat(getPitch2(vPacketPlayInFlying));
    }
    
    // Bootstrap for the linked call sites: decodes the hex/Base64 descriptor and resolves the target handle.
    public static Object cbh(final Object o, final Object o2, final Object o3) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        // Collects the descriptor text recovered from the hex string o2.
        final StringBuilder sb = new StringBuilder();
        // Reads two hex digits per step and turns each pair into one char. An odd final digit is
        // parsed alone because the substring end is capped at the length. A non-hex pair throws
        // NumberFormatException.
        for (int i = 0; i < ((String)o2).length(); i += 2) {
            sb.append((char)Integer.parseInt(((String)o2).substring(i, Math.min(i + 2, ((String)o2).length())), 16));
        }
        // The recovered text must be valid Base64, or the decoder throws IllegalArgumentException,
        // which link wraps in BootstrapMethodError.
        final byte[] decode = Base64.getDecoder().decode(sb.toString());
        final byte[] array = new byte[decode.length];
        final byte[] array2 = new byte[16];
        // Each byte is XORed with array2, whose index wraps every 16 bytes.
        for (int j = 0; j < decode.length; ++j) {
            array[j] = (byte)(decode[j] ^ array2[j % array2.length]);
        }
        final Object[] array3 = new Object[6];
        // Text is built with the platform default charset and split on the marker with an
        // XOR-derived limit. The first four parts become class name, member name, descriptor and
        // kind. Fewer than four parts makes arraycopy throw.
        System.arraycopy(new String(array).split("pYYfMNRQ", (int) -8501437473765687657L ^ 0x7e93), 0, array3, 0, 4);
        // o is the Lookup passed in by link and o3 the requested MethodType, matching the argument
        // order link gives the bootstrap.
        array3[4] = o;
        array3[5] = o3;
        // The result is a ConstantCallSite, so its target is fixed and link's type check compares
        // against the type set by asType in resolveHandle.
        return toConstantCallSite(resolveHandle(array3));
    }
    
    public KillAuraD() {
        // Explicitly null, so the first valid packet to reach handle only records a pitch and
        // produces no sample.
        this.lastPitch = null;
    }
    
    /**
     * Must run before initStrings. Each call allocates a new array, which replaces the IV used by
     * any later decrypt.
     */
    public static void initKeys() {
        KillAuraD.stringIv = new byte[16];
    }
    
    /**
     * ConstantCallSite keeps the handle as a permanent target with the handle's own type. Any
     * later getTarget returns this same handle.
     */
    public static Object toConstantCallSite(final Object o) {
        return new ConstantCallSite((MethodHandle)o);
    }
    
    /**
     * Looks up slot 0 and links it only if it is empty, passing the bootstrap handle, this class's
     * Lookup, the descriptor string and the ()void type. A LinkageError during linking is stored
     * in the slot, so every later call rethrows that same error and linking is not retried.
     * invokeExact then calls the target with no arguments, and any throwable is rethrown unchanged
     * through rethrow.
     */
    private static void initFirst() {
        MutableCallSiteCache linked = MutableCallSiteCache.mCSC.get(0);
        if (linked == null) {
            try {
                // If two threads link at the same time, keep lets only the first store win, and
                // both threads go on with the stored entry.
                linked = MutableCallSiteCache.keep(0, MutableCallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "71343650616f36504b354656717a414c565058634e624f596a3257446e436d55434b4a6f58786e6f796d6d7467733171696f77346e67694b615659577773773170362f5258374b66423746306b476457437472674959756c38316644304279506635686d647a54523648587733773d3d", initType()), null);
            }
            catch (LinkageError error) {
                linked = MutableCallSiteCache.keep(0, null, error);
            }
        }
        try {
            ((CallSite)linked.get()).getTarget().invokeExact();
        }
        catch (Throwable t) {
            throw MutableCallSiteCache.rethrow(t);
        }
    }
    
    /**
     * Slot 1 caches the MethodHandle for cbh itself, not a CallSite. Every other slot asks for it
     * only while its own slot is still empty. A failed lookup is stored as a LinkageError, so
     * every slot that links afterwards fails with the same error.
     */
    private static MethodHandle bootstrapHandle() {
        MutableCallSiteCache linked = MutableCallSiteCache.mCSC.get(1);
        if (linked == null) {
            try {
                linked = MutableCallSiteCache.keep(1, MethodHandles.lookup().findStatic(KillAuraD.class, "cbh", bootstrapType()), null);
            }
            catch (ReflectiveOperationException error) {
                // ReflectiveOperationException is not a LinkageError, so failure converts it
                // before it can be stored.
                linked = MutableCallSiteCache.keep(1, null, MutableCallSiteCache.failure(error));
            }
            catch (LinkageError error) {
                linked = MutableCallSiteCache.keep(1, null, error);
            }
        }
        return (MethodHandle)linked.get();
    }
    
    /**
     * Type of cbh: three Object parameters and an Object result. findStatic needs it to match
     * cbh's declared signature exactly.
     */
    private static MethodType bootstrapType() {
        return MethodType.methodType((Class)Object.class, new Class[] { Object.class, Object.class, Object.class });
    }
    
    /**
     * The ()void type that both init slots must link to. It matches their argument-free
     * invokeExact calls.
     */
    private static MethodType initType() {
        return MethodType.methodType((Class)Void.TYPE, new Class[0]);
    }
    
    /**
     * Same pattern as initFirst, but for slot 2 and with a descriptor string that differs from
     * slot 0's in a few characters, so it links a separate target.
     */
    private static void initSecond() {
        MutableCallSiteCache linked = MutableCallSiteCache.mCSC.get(2);
        if (linked == null) {
            try {
                linked = MutableCallSiteCache.keep(2, MutableCallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "71343650616f36504b354656717a414c565058634e624f596a3257446e436d55434b4a6f58786e6f796d6d7467733171696f77346e67694b615659577773773170362f5258374b66423746306b476452437472674959756c38316644304279506635686d647a54523648587733773d3d", initType()), null);
            }
            catch (LinkageError error) {
                linked = MutableCallSiteCache.keep(2, null, error);
            }
        }
        try {
            ((CallSite)linked.get()).getTarget().invokeExact();
        }
        catch (Throwable t) {
            throw MutableCallSiteCache.rethrow(t);
        }
    }
    
    /**
     * Slot 3, typed (String, String, byte[]) to String to match the invokeExact call with a String
     * cast. Any throwable from the target, checked or not, reaches initStrings unchanged.
     */
    private static String decryptFirst(final String s, final String s2, final byte[] array) {
        MutableCallSiteCache linked = MutableCallSiteCache.mCSC.get(3);
        if (linked == null) {
            try {
                linked = MutableCallSiteCache.keep(3, MutableCallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "71343650616f36504b354656717a414c565058634e624f596a3257446e436d55434b4a6f58786e6f796d6d7467733171696f77346e67694b615659577773773170362f5258374b66423746306b476451437472674959756c3831664474534365554b417656687674336d69566e394e76685a357873307967646c7456373967706f63547963706d514a4a67646d6b49544e756e594d6166457a5765466e6d577355724e7056423234795236666a657849756168347952493d", stringType()), null);
            }
            catch (LinkageError error) {
                linked = MutableCallSiteCache.keep(3, null, error);
            }
        }
        try {
            return (String)((CallSite)linked.get()).getTarget().invokeExact(s, s2, array);
        }
        catch (Throwable t) {
            throw MutableCallSiteCache.rethrow(t);
        }
    }
    
    /**
     * Shared by slots 3 and 4. link requires the linked target type to equal this exactly, and
     * invokeExact requires the call shape to match it as well.
     */
    private static MethodType stringType() {
        return MethodType.methodType((Class)String.class, new Class[] { String.class, String.class, byte[].class });
    }
    
    /**
     * Slot 4 links the same descriptor string as slot 3 but is cached separately, so a failure in
     * one slot does not mark the other as failed.
     */
    private static String decryptSecond(final String s, final String s2, final byte[] array) {
        MutableCallSiteCache linked = MutableCallSiteCache.mCSC.get(4);
        if (linked == null) {
            try {
                linked = MutableCallSiteCache.keep(4, MutableCallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "71343650616f36504b354656717a414c565058634e624f596a3257446e436d55434b4a6f58786e6f796d6d7467733171696f77346e67694b615659577773773170362f5258374b66423746306b476451437472674959756c3831664474534365554b417656687674336d69566e394e76685a357873307967646c7456373967706f63547963706d514a4a67646d6b49544e756e594d6166457a5765466e6d577355724e7056423234795236666a657849756168347952493d", stringType()), null);
            }
            catch (LinkageError error) {
                linked = MutableCallSiteCache.keep(4, null, error);
            }
        }
        try {
            return (String)((CallSite)linked.get()).getTarget().invokeExact(s, s2, array);
        }
        catch (Throwable t) {
            throw MutableCallSiteCache.rethrow(t);
        }
    }
    
    /**
     * Slot 5, called from decrypt with the value from getBase64Decoder and the encoded text. Its
     * byte result is what decrypt splits into salt and ciphertext.
     */
    private static byte[] getBytes(final Object o, final String s) {
        MutableCallSiteCache linked = MutableCallSiteCache.mCSC.get(5);
        if (linked == null) {
            try {
                linked = MutableCallSiteCache.keep(5, MutableCallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "724972585a38574d50705a4b37304a6243656150632b4b76784757456e532b4e5670685a5844664e367861696a734a706a357736706e2b6e5458516f3070454c724972585a3853564b354642376c4e4f434f7258495033432b6b53626f424f5a61343953613075316a33542b", bytesFromStringType()), null);
            }
            catch (LinkageError error) {
                linked = MutableCallSiteCache.keep(5, null, error);
            }
        }
        try {
            return (byte[])((CallSite)linked.get()).getTarget().invokeExact(o, s);
        }
        catch (Throwable t) {
            throw MutableCallSiteCache.rethrow(t);
        }
    }
    
    /**
     * The first parameter is Object, not a specific type, so the linked handle must have been
     * adapted to take Object through asType in resolveHandle.
     */
    private static MethodType bytesFromStringType() {
        return MethodType.methodType((Class)byte[].class, new Class[] { Object.class, String.class });
    }
    
    /**
     * Slot 6, a no-argument target whose result decrypt passes straight to getBytes.
     */
    private static Base64.Decoder getBase64Decoder() {
        MutableCallSiteCache linked = MutableCallSiteCache.mCSC.get(6);
        if (linked == null) {
            try {
                linked = MutableCallSiteCache.keep(6, MutableCallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "724972585a38574d50705a4b37304a6243656150633761792b47436d747869755161523066682f6731694f6a6d64466673703848735853514b424d323664677870385455636f4b565a623148736d554d547166394971574578574f5a776a716d6636644e64436a5369334879", decoderType()), null);
            }
            catch (LinkageError error) {
                linked = MutableCallSiteCache.keep(6, null, error);
            }
        }
        try {
            return (Base64.Decoder)((CallSite)linked.get()).getTarget().invokeExact();
        }
        catch (Throwable t) {
            throw MutableCallSiteCache.rethrow(t);
        }
    }
    
    private static MethodType decoderType() {
        return MethodType.methodType((Class)Base64.Decoder.class, new Class[0]);
    }
    
    /**
     * Slot 7, a five-argument void target that decrypt uses to copy the 16 salt bytes from offset
     * 0.
     */
    private static void copyBytes(final Object o, final int n, final Object o2, final int n2, final int n3) {
        MutableCallSiteCache linked = MutableCallSiteCache.mCSC.get(7);
        if (linked == null) {
            try {
                linked = MutableCallSiteCache.keep(7, MutableCallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "724972585a3857564b35464237314e44436666634b7261792b47436d7478697552374e7957775067316a652f6d2f68666a62514572586670544641623964686f716f7250596353324b4a56446f6e51424d382f544a72434b6a6d714b6c79335161614e7158786e33676736507776643273714173736d69545551684d74773d3d", copyType()), null);
            }
            catch (LinkageError error) {
                linked = MutableCallSiteCache.keep(7, null, error);
            }
        }
        try {
            ((CallSite)linked.get()).getTarget().invokeExact(o, n, o2, n2, n3);
        }
        catch (Throwable t) {
            throw MutableCallSiteCache.rethrow(t);
        }
    }
    
    /**
     * Shared by slots 7 and 8. The int parameters must stay primitive, or invokeExact with int
     * arguments would throw WrongMethodTypeException.
     */
    private static MethodType copyType() {
        return MethodType.methodType((Class)Void.TYPE, new Class[] { Object.class, Integer.TYPE, Object.class, Integer.TYPE, Integer.TYPE });
    }
    
    /**
     * Slot 8 links the same descriptor string as slot 7. decrypt uses it to copy everything from
     * offset 32 into the ciphertext array.
     */
    private static void copyTail(final Object o, final int n, final Object o2, final int n2, final int n3) {
        MutableCallSiteCache linked = MutableCallSiteCache.mCSC.get(8);
        if (linked == null) {
            try {
                linked = MutableCallSiteCache.keep(8, MutableCallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "724972585a3857564b35464237314e44436666634b7261792b47436d7478697552374e7957775067316a652f6d2f68666a62514572586670544641623964686f716f7250596353324b4a56446f6e51424d382f544a72434b6a6d714b6c79335161614e7158786e33676736507776643273714173736d69545551684d74773d3d", copyType()), null);
            }
            catch (LinkageError error) {
                linked = MutableCallSiteCache.keep(8, null, error);
            }
        }
        try {
            ((CallSite)linked.get()).getTarget().invokeExact(o, n, o2, n2, n3);
        }
        catch (Throwable t) {
            throw MutableCallSiteCache.rethrow(t);
        }
    }
    
    /**
     * Slot 9 turns the password object into the char[] that PBEKeySpec needs.
     */
    private static char[] toCharArray(final Object o) {
        MutableCallSiteCache linked = MutableCallSiteCache.mCSC.get(9);
        if (linked == null) {
            try {
                linked = MutableCallSiteCache.keep(9, MutableCallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "724972585a3857564b35464237314e4f434f7258494c61792b47436d7478697555713544556876782b4457306974683273714173736d695455524a5432506f336e374c485336577247383451397a4d43", charArrayType()), null);
            }
            catch (LinkageError error) {
                linked = MutableCallSiteCache.keep(9, null, error);
            }
        }
        try {
            return (char[])((CallSite)linked.get()).getTarget().invokeExact(o);
        }
        catch (Throwable t) {
            throw MutableCallSiteCache.rethrow(t);
        }
    }
    
    private static MethodType charArrayType() {
        return MethodType.methodType((Class)char[].class, new Class[] { Object.class });
    }
    
    /**
     * Slot 10. decrypt passes the generated secret and uses the returned bytes as raw AES key
     * material.
     */
    private static byte[] encodedBytes(final Object o) {
        MutableCallSiteCache linked = MutableCallSiteCache.mCSC.get(10);
        if (linked == null) {
            try {
                linked = MutableCallSiteCache.keep(10, MutableCallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "724972585a3550584b59316673585256564e44634a4c534f3155324f6744716d6636644e64436a5333694b797273396c684a30766d316159575677337a65735737734c36524a756745356c726a314a72533757506450343d", bytesFromObjectType()), null);
            }
            catch (LinkageError error) {
                linked = MutableCallSiteCache.keep(10, null, error);
            }
        }
        try {
            return (byte[])((CallSite)linked.get()).getTarget().invokeExact(o);
        }
        catch (Throwable t) {
            throw MutableCallSiteCache.rethrow(t);
        }
    }
    
    private static MethodType bytesFromObjectType() {
        return MethodType.methodType((Class)byte[].class, new Class[] { Object.class });
    }
    
    /**
     * Slot 11 takes the factory from getKeyFactory and the PBEKeySpec, and returns the SecretKey
     * that encodedBytes reads.
     */
    private static SecretKey generateSecret(final Object o, final KeySpec keySpec) {
        MutableCallSiteCache linked = MutableCallSiteCache.mCSC.get(11);
        if (linked == null) {
            try {
                linked = MutableCallSiteCache.keep(11, MutableCallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "724972585a3550585bebc065d69ae06160edf8b1501ca0c6156a6edd4ae0eae05bac114e5f171378d07c8f4e65e50da9c3919eadc8d6f863405899fe11c569a0d71e28b060016220d10fcc64d272938e6f339011a7d2d22a58ca3d32ec8c6ceaca0ecbe4cd1ff43f96d6af3011910a68266841703c4cca9d560d4f446f11f0d44cfd90a3b6e12d488d7d35de5d8f97448bdc2b20ce75b5d1a26ee01e1ebd348d32072e331026dcac", secretKeyType()), null);
            }
            catch (LinkageError error) {
                linked = MutableCallSiteCache.keep(11, null, error);
            }
        }
        try {
            return (SecretKey)((CallSite)linked.get()).getTarget().invokeExact(o, keySpec);
        }
        catch (Throwable t) {
            throw MutableCallSiteCache.rethrow(t);
        }
    }
    
    private static MethodType secretKeyType() {
        return MethodType.methodType((Class)SecretKey.class, new Class[] { Object.class, KeySpec.class });
    }
    
    /**
     * Slot 12 is given the algorithm name from decrypt. A provider without that algorithm makes
     * the target's exception come out here unchanged.
     */
    private static SecretKeyFactory getKeyFactory(final String s) {
        MutableCallSiteCache linked = MutableCallSiteCache.mCSC.get(12);
        if (linked == null) {
            try {
                linked = MutableCallSiteCache.keep(12, MutableCallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "724972585a3550584b59316673585256564e44634a4c534f3155324f67417965526256765341507a34423667707539557570347669322b766330346237646f6974724c34594b6133474b344f6a577062444f4b574b36654678696d346a546957534b5937457a62703244476e6b34356c6d59413669306e755531385a3864777a6a59375951497161507042557544744b49397266436f6935384454647a513d3d", keyFactoryType()), null);
            }
            catch (LinkageError error) {
                linked = MutableCallSiteCache.keep(12, null, error);
            }
        }
        try {
            return (SecretKeyFactory)((CallSite)linked.get()).getTarget().invokeExact(s);
        }
        catch (Throwable t) {
            throw MutableCallSiteCache.rethrow(t);
        }
    }
    
    private static MethodType keyFactoryType() {
        return MethodType.methodType((Class)SecretKeyFactory.class, new Class[] { String.class });
    }
    
    /**
     * Slot 13 is given the transformation string and returns the Cipher that initCipher and
     * doFinal both act on.
     */
    private static Cipher getCipher(final String s) {
        MutableCallSiteCache linked = MutableCallSiteCache.mCSC.get(13);
        if (linked == null) {
            try {
                linked = MutableCallSiteCache.keep(13, MutableCallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "724972585a3550584b59316673585256564d44514e36364f303361796f437979614a4e5258522f3338436d316e38426f694a7736706e2b6e5458516f3070454c724972585a3853564b354642376c4e4f434f7258495033433757794b6a79754843614a7951777233316d6946677446756a6f74786a332b595a6e633030656831384e383d", cipherType()), null);
            }
            catch (LinkageError error) {
                linked = MutableCallSiteCache.keep(13, null, error);
            }
        }
        try {
            return (Cipher)((CallSite)linked.get()).getTarget().invokeExact(s);
        }
        catch (Throwable t) {
            throw MutableCallSiteCache.rethrow(t);
        }
    }
    
    private static MethodType cipherType() {
        return MethodType.methodType((Class)Cipher.class, new Class[] { String.class });
    }
    
    /**
     * Slot 14 takes the cipher as Object, plus the mode int, the key and the parameter spec.
     */
    private static void initCipher(final Object o, final int n, final Key key, final AlgorithmParameterSpec algorithmParameterSpec) {
        MutableCallSiteCache linked = MutableCallSiteCache.mCSC.get(14);
        if (linked == null) {
            try {
                linked = MutableCallSiteCache.keep(14, MutableCallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "724972585a3550584b59316673585256564d44514e36364f303361796f437979614a4e52557854717a5465667373644c7061736231322b4e616c734d347059306f346a5564494b4e4d39427470486b424e756e594d616645306d4f496a446957557267765351726d326d694868385a706d5a412b6c307552595567623774777a6f356e79646f366163645a7773566c6a484d3733465a66616c7a445977513d3d", cipherInitType()), null);
            }
            catch (LinkageError error) {
                linked = MutableCallSiteCache.keep(14, null, error);
            }
        }
        try {
            ((CallSite)linked.get()).getTarget().invokeExact(o, n, key, algorithmParameterSpec);
        }
        catch (Throwable t) {
            throw MutableCallSiteCache.rethrow(t);
        }
    }
    
    /**
     * Key and AlgorithmParameterSpec stay as declared types, so callers must pass exactly these
     * static types for invokeExact to match.
     */
    private static MethodType cipherInitType() {
        return MethodType.methodType((Class)Void.TYPE, new Class[] { Object.class, Integer.TYPE, Key.class, AlgorithmParameterSpec.class });
    }
    
    /**
     * Slot 15 returns the decrypted bytes that decrypt reads as UTF-8.
     */
    private static byte[] doFinal(final Object o, final byte[] array) {
        MutableCallSiteCache linked = MutableCallSiteCache.mCSC.get(15);
        if (linked == null) {
            try {
                linked = MutableCallSiteCache.keep(15, MutableCallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "724972585a3550584b59316673585256564d44514e36364f303361796f437979614a4e525868584630436d6e6839466673703848735853514b4745347175494674724c34594b6133474b3458397a594a51673d3d", doFinalType()), null);
            }
            catch (LinkageError error) {
                linked = MutableCallSiteCache.keep(15, null, error);
            }
        }
        try {
            return (byte[])((CallSite)linked.get()).getTarget().invokeExact(o, array);
        }
        catch (Throwable t) {
            throw MutableCallSiteCache.rethrow(t);
        }
    }
    
    private static MethodType doFinalType() {
        return MethodType.methodType((Class)byte[].class, new Class[] { Object.class, byte[].class });
    }
    
    /**
     * Slot 16 decides whether handle processes a packet at all. A false result skips both the
     * sample and the lastPitch update.
     */
    private static boolean isValidPacket(final Object o) {
        MutableCallSiteCache linked = MutableCallSiteCache.mCSC.get(16);
        if (linked == null) {
            try {
                linked = MutableCallSiteCache.keep(16, MutableCallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "71343650616f36504b354656717a414c565058634e624f596a3257456c4471655575397757786e6f33444f317866645769706f686d6c4b52624673447974634271704c496149794a45365a416a45356f4b2b724b43366d45796e61796f437979614a4e52456c505a795236666a65784975616837795244794f413d3d", booleanType()), null);
            }
            catch (LinkageError error) {
                linked = MutableCallSiteCache.keep(16, null, error);
            }
        }
        try {
            // The (boolean) cast gives invokeExact a primitive boolean return, matching
            // booleanType.
            return (boolean)((CallSite)linked.get()).getTarget().invokeExact(o);
        }
        catch (Throwable t) {
            throw MutableCallSiteCache.rethrow(t);
        }
    }
    
    private static MethodType booleanType() {
        return MethodType.methodType((Class)Boolean.TYPE, new Class[] { Object.class });
    }
    
    /**
     * Slot 17 returns the int that handle compares against 3 before taking a sample.
     */
    private static int getCounter(final Object o) {
        MutableCallSiteCache linked = MutableCallSiteCache.mCSC.get(17);
        if (linked == null) {
            try {
                linked = MutableCallSiteCache.keep(17, MutableCallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "71343650616f36504b354656717a414c565058634e624f596a324b4b6a5376526471316851782f782f5361796974466673703848735853515a31384f7a39673073717256636f7161496174506f6d744a437472674959756c3831664430414f506635686d647a545236486277335a492b", intType()), null);
            }
            catch (LinkageError error) {
                linked = MutableCallSiteCache.keep(17, null, error);
            }
        }
        try {
            return (int)((CallSite)linked.get()).getTarget().invokeExact(o);
        }
        catch (Throwable t) {
            throw MutableCallSiteCache.rethrow(t);
        }
    }
    
    /**
     * Shared by slots 17 and 24, both called with one object and returning a primitive int.
     */
    private static MethodType intType() {
        return MethodType.methodType((Class)Integer.TYPE, new Class[] { Object.class });
    }
    
    /**
     * Slot 18. handle only needs to know whether its result is null.
     */
    private static PlayerData getPlayerData(final Object o) {
        MutableCallSiteCache linked = MutableCallSiteCache.mCSC.get(18);
        if (linked == null) {
            try {
                linked = MutableCallSiteCache.keep(18, MutableCallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "71343650616f36504b354656717a414c565058634e624f596a324b4b6a5376526471316851782f782f5361796974466673703848735853515a31384f7a39673073717256636f7161495a704373566c6a484d3733465a6644694571476e4757545137646856416e70695862706e6352306e6f706c6d306531595255713739672b6f356e6c5a352b596359392f6d475a334e4e486f647644646b6a343d", playerDataType()), null);
            }
            catch (LinkageError error) {
                linked = MutableCallSiteCache.keep(18, null, error);
            }
        }
        try {
            return (PlayerData)((CallSite)linked.get()).getTarget().invokeExact(o);
        }
        catch (Throwable t) {
            throw MutableCallSiteCache.rethrow(t);
        }
    }
    
    private static MethodType playerDataType() {
        return MethodType.methodType((Class)PlayerData.class, new Class[] { Object.class });
    }
    
    /**
     * Slot 19 receives the queue and the boxed sample as plain Objects, so the Double is passed
     * without unboxing.
     */
    private static void addToQueue(final Object o, final Object o2) {
        MutableCallSiteCache linked = MutableCallSiteCache.mCSC.get(19);
        if (linked == null) {
            try {
                linked = MutableCallSiteCache.keep(19, MutableCallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "71343650616f36504b354656717a414c565058634e624f596a334f666b436252544b42325731544232445376694f566a6d6f77766a332b595a6e63303065676d6f6f2f6e62356d4b506f392f6d475a334e4e486f623471427748434b31696165534b597664526a7033435379304968516d3641546d577550556d744c745939302f673d3d", voidObjectPairType()), null);
            }
            catch (LinkageError error) {
                linked = MutableCallSiteCache.keep(19, null, error);
            }
        }
        try {
            ((CallSite)linked.get()).getTarget().invokeExact(o, o2);
        }
        catch (Throwable t) {
            throw MutableCallSiteCache.rethrow(t);
        }
    }
    
    /**
     * Void type with two Object parameters, used only by slot 19.
     */
    private static MethodType voidObjectPairType() {
        return MethodType.methodType((Class)Void.TYPE, new Class[] { Object.class, Object.class });
    }
    
    /**
     * Slot 20 boxes the sample before it enters the queue. Slots 27 and 28 link the same
     * descriptor string, but each slot is cached and can fail on its own.
     */
    private static Double boxDouble(final double n) {
        MutableCallSiteCache linked = MutableCallSiteCache.mCSC.get(20);
        if (linked == null) {
            try {
                linked = MutableCallSiteCache.keep(20, MutableCallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "724972585a3857564b35464237305256442b4856497261792b47436d74786975554b427354782f4d337a65667373644c7061736231324c6f544641623964686f716f7250596353394a59704572575542437472674959756c3831665a7a33343d", boxDoubleType()), null);
            }
            catch (LinkageError error) {
                linked = MutableCallSiteCache.keep(20, null, error);
            }
        }
        try {
            return (Double)((CallSite)linked.get()).getTarget().invokeExact(n);
        }
        catch (Throwable t) {
            throw MutableCallSiteCache.rethrow(t);
        }
    }
    
    private static MethodType boxDoubleType() {
        return MethodType.methodType((Class)Double.class, new Class[] { Double.TYPE });
    }
    
    /**
     * Slot 21 works on float and not double, so the pitch difference keeps float precision until
     * it is boxed.
     */
    private static float absValue(final float n) {
        MutableCallSiteCache linked = MutableCallSiteCache.mCSC.get(21);
        if (linked == null) {
            try {
                linked = MutableCallSiteCache.keep(21, MutableCallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "724972585a3857564b354642373031624475764a48702b4e37456935714375645662465a59787a4f39785758772b637672596b54706b434d546d67727359397a", floatType()), null);
            }
            catch (LinkageError error) {
                linked = MutableCallSiteCache.keep(21, null, error);
            }
        }
        try {
            return (float)((CallSite)linked.get()).getTarget().invokeExact(n);
        }
        catch (Throwable t) {
            throw MutableCallSiteCache.rethrow(t);
        }
    }
    
    private static MethodType floatType() {
        return MethodType.methodType((Class)Float.TYPE, new Class[] { Float.TYPE });
    }
    
    /**
     * Slot 22 reads the pitch that handle subtracts lastPitch from.
     */
    private static float getPitch(final Object o) {
        MutableCallSiteCache linked = MutableCallSiteCache.mCSC.get(22);
        if (linked == null) {
            try {
                linked = MutableCallSiteCache.keep(22, MutableCallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "71343650616f36504b354656717a414c565058634e624f596a3257456c4471655575397757786e6f33444f317866645769706f686d6c4b52624673447974634271704c496149794a45365a416a45356f4b2b54634d3561433157574469524f6d5149784f614375726b4147327376686770726359726866334e676c43", floatFromObjectType()), null);
            }
            catch (LinkageError error) {
                linked = MutableCallSiteCache.keep(22, null, error);
            }
        }
        try {
            return (float)((CallSite)linked.get()).getTarget().invokeExact(o);
        }
        catch (Throwable t) {
            throw MutableCallSiteCache.rethrow(t);
        }
    }
    
    /**
     * Shared by slots 22, 23 and 34: one Object parameter and a primitive float result.
     */
    private static MethodType floatFromObjectType() {
        return MethodType.methodType((Class)Float.TYPE, new Class[] { Object.class });
    }
    
    /**
     * Slot 23 unboxes lastPitch. handle calls it only after checking that lastPitch is not null.
     */
    private static float unboxFloat(final Object o) {
        MutableCallSiteCache linked = MutableCallSiteCache.mCSC.get(23);
        if (linked == null) {
            try {
                linked = MutableCallSiteCache.keep(23, MutableCallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "724972585a3857564b35464237305a5746654c4e4e352b797830756c7178755a5371356854697a6931544b6a6d2f68666a625145725866704b58774b327541686936587a56397250664d7765", floatFromObjectType()), null);
            }
            catch (LinkageError error) {
                linked = MutableCallSiteCache.keep(23, null, error);
            }
        }
        try {
            return (float)((CallSite)linked.get()).getTarget().invokeExact(o);
        }
        catch (Throwable t) {
            throw MutableCallSiteCache.rethrow(t);
        }
    }
    
    /**
     * Slot 24 gives the queue's current count, which handle compares against 20.
     */
    private static int size(final Object o) {
        MutableCallSiteCache linked = MutableCallSiteCache.mCSC.get(24);
        if (linked == null) {
            try {
                linked = MutableCallSiteCache.keep(24, MutableCallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "71343650616f36504b354656717a414c565058634e624f596a334f666b436252544b42325731544232445376694f566a6d6f77766a332b595a6e6330306567307235484564724b674c4c4a6f6b3145535538724a48702b4e374569357148764a45504934", intType()), null);
            }
            catch (LinkageError error) {
                linked = MutableCallSiteCache.keep(24, null, error);
            }
        }
        try {
            return (int)((CallSite)linked.get()).getTarget().invokeExact(o);
        }
        catch (Throwable t) {
            throw MutableCallSiteCache.rethrow(t);
        }
    }
    
    /**
     * Slot 25 scans the queue for its smallest sample, the min used in both band tests.
     */
    private static double minOf(final Iterable iterable) {
        MutableCallSiteCache linked = MutableCallSiteCache.mCSC.get(25);
        if (linked == null) {
            try {
                linked = MutableCallSiteCache.keep(25, MutableCallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "71343650616f36504b354656717a414c565058634e624f596a334f666b436252544b42325731544f32444f757674567668346b54706b434d546d67723539777872347256623453584f715a2f703031304b4e4b524336794b313266456c5375525165354a54682f78324357716a706f7672346b54706b434d546d67727359397a", minMaxType()), null);
            }
            catch (LinkageError error) {
                linked = MutableCallSiteCache.keep(25, null, error);
            }
        }
        try {
            return (double)((CallSite)linked.get()).getTarget().invokeExact(iterable);
        }
        catch (Throwable t) {
            throw MutableCallSiteCache.rethrow(t);
        }
    }
    
    /**
     * Iterable parameter, so the queue is passed as Iterable. Slots 25 and 26 share this type.
     */
    private static MethodType minMaxType() {
        return MethodType.methodType((Class)Double.TYPE, new Class[] { Iterable.class });
    }
    
    /**
     * Slot 26 gives the largest sample. It is read before the band test, together with the min
     * from slot 25.
     */
    private static double maxOf(final Iterable iterable) {
        MutableCallSiteCache linked = MutableCallSiteCache.mCSC.get(26);
        if (linked == null) {
            try {
                linked = MutableCallSiteCache.keep(26, MutableCallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "71343650616f36504b354656717a414c565058634e624f596a334f666b436252544b42325731544f32444f757674567668346b54706b434d546d677234733869744972475935756745356c726a314a7255732f544a72434b6a6d714b6c7933516237566c5342766831534c397775563273714173736d69545551684d74773d3d", minMaxType()), null);
            }
            catch (LinkageError error) {
                linked = MutableCallSiteCache.keep(26, null, error);
            }
        }
        try {
            return (double)((CallSite)linked.get()).getTarget().invokeExact(iterable);
        }
        catch (Throwable t) {
            throw MutableCallSiteCache.rethrow(t);
        }
    }
    
    /**
     * Slot 27 boxes max for the message arguments.
     */
    private static Double boxDouble2(final double n) {
        MutableCallSiteCache linked = MutableCallSiteCache.mCSC.get(27);
        if (linked == null) {
            try {
                linked = MutableCallSiteCache.keep(27, MutableCallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "724972585a3857564b35464237305256442b4856497261792b47436d74786975554b427354782f4d337a65667373644c7061736231324c6f544641623964686f716f7250596353394a59704572575542437472674959756c3831665a7a33343d", boxDoubleType()), null);
            }
            catch (LinkageError error) {
                linked = MutableCallSiteCache.keep(27, null, error);
            }
        }
        try {
            return (Double)((CallSite)linked.get()).getTarget().invokeExact(n);
        }
        catch (Throwable t) {
            throw MutableCallSiteCache.rethrow(t);
        }
    }
    
    /**
     * Slot 28 boxes min for the message arguments, kept apart from slot 27 so each argument has
     * its own call site.
     */
    private static Double boxDouble3(final double n) {
        MutableCallSiteCache linked = MutableCallSiteCache.mCSC.get(28);
        if (linked == null) {
            try {
                linked = MutableCallSiteCache.keep(28, MutableCallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "724972585a3857564b35464237305256442b4856497261792b47436d74786975554b427354782f4d337a65667373644c7061736231324c6f544641623964686f716f7250596353394a59704572575542437472674959756c3831665a7a33343d", boxDoubleType()), null);
            }
            catch (LinkageError error) {
                linked = MutableCallSiteCache.keep(28, null, error);
            }
        }
        try {
            return (Double)((CallSite)linked.get()).getTarget().invokeExact(n);
        }
        catch (Throwable t) {
            throw MutableCallSiteCache.rethrow(t);
        }
    }
    
    /**
     * Slot 29 is called with this check and the formatted message, and only when a window falls in
     * one of the two bands.
     */
    private static void flag(final Object o, final String s) {
        MutableCallSiteCache linked = MutableCallSiteCache.mCSC.get(29);
        if (linked == null) {
            try {
                linked = MutableCallSiteCache.keep(29, MutableCallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "71343650616f36504b354656717a414c565058634e624f596a3257446e436d55434b4a6f58786e6f796d6d7467733171696f77346e67694b615659577773773170362f5258374b66423746306b476862464f6656497043437a6d714b6a534f51534c465a59787a4f39785758772b3173696f387230457167626c3156304d30317234584750634b764f715a2f703031304b4e4b49636644596d513d3d", voidObjectStringType()), null);
            }
            catch (LinkageError error) {
                linked = MutableCallSiteCache.keep(29, null, error);
            }
        }
        try {
            ((CallSite)linked.get()).getTarget().invokeExact(o, s);
        }
        catch (Throwable t) {
            throw MutableCallSiteCache.rethrow(t);
        }
    }
    
    private static MethodType voidObjectStringType() {
        return MethodType.methodType((Class)Void.TYPE, new Class[] { Object.class, String.class });
    }
    
    /**
     * Slot 30 builds the message from strings[1] and a two-element array holding max and min.
     */
    private static String format(final String s, final Object[] array) {
        MutableCallSiteCache linked = MutableCallSiteCache.mCSC.get(30);
        if (linked == null) {
            try {
                linked = MutableCallSiteCache.keep(30, MutableCallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "724972585a3857564b35464237314e4f434f7258494c61792b47436d74786975514b357956787633795236666a6578497561686973307967646c7456373967706f63547963706d514a4a67646d6b7851472f5859614b714b7a3248457469695651364a304156505030796177696f35716970637430485731636c4d55354949336e374c48533657724738305139513d3d", formatType()), null);
            }
            catch (LinkageError error) {
                linked = MutableCallSiteCache.keep(30, null, error);
            }
        }
        try {
            return (String)((CallSite)linked.get()).getTarget().invokeExact(s, array);
        }
        catch (Throwable t) {
            throw MutableCallSiteCache.rethrow(t);
        }
    }
    
    private static MethodType formatType() {
        return MethodType.methodType((Class)String.class, new Class[] { String.class, Object[].class });
    }
    
    /**
     * Slot 31 is called with this check and a primitive double, so the amount stays unboxed.
     */
    private static void addViolation(final Object o, final double n) {
        MutableCallSiteCache linked = MutableCallSiteCache.mCSC.get(31);
        if (linked == null) {
            try {
                linked = MutableCallSiteCache.keep(31, MutableCallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "71343650616f36504b354656717a414c565058634e624f596a3257446e436d55434b4a6f58786e6f796d6d7467733171696f77346e67694b615659577773773170362f5258374b66423746306b475266476648634a72574f393071626f424f5a6134395361314c486b4247327376686770726359726866334e676c43", voidObjectDoubleType()), null);
            }
            catch (LinkageError error) {
                linked = MutableCallSiteCache.keep(31, null, error);
            }
        }
        try {
            ((CallSite)linked.get()).getTarget().invokeExact(o, n);
        }
        catch (Throwable t) {
            throw MutableCallSiteCache.rethrow(t);
        }
    }
    
    private static MethodType voidObjectDoubleType() {
        return MethodType.methodType((Class)Void.TYPE, new Class[] { Object.class, Double.TYPE });
    }
    
    /**
     * Slot 32 empties the queue after every evaluation.
     */
    private static void clear(final Object o) {
        MutableCallSiteCache linked = MutableCallSiteCache.mCSC.get(32);
        if (linked == null) {
            try {
                linked = MutableCallSiteCache.keep(32, MutableCallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "71343650616f36504b354656717a414c565058634e624f596a334f666b436252544b42325731544232445376694f566a6d6f77766a332b595a6e63303065676b716f3741644a756745356c726a314a72557172764e352b797830756c7178764f4550637a41673d3d", voidObjectType()), null);
            }
            catch (LinkageError error) {
                linked = MutableCallSiteCache.keep(32, null, error);
            }
        }
        try {
            ((CallSite)linked.get()).getTarget().invokeExact(o);
        }
        catch (Throwable t) {
            throw MutableCallSiteCache.rethrow(t);
        }
    }
    
    private static MethodType voidObjectType() {
        return MethodType.methodType((Class)Void.TYPE, new Class[] { Object.class });
    }
    
    /**
     * Slot 33 boxes the current pitch to store in lastPitch.
     */
    private static Float boxFloat(final float n) {
        MutableCallSiteCache linked = MutableCallSiteCache.mCSC.get(33);
        if (linked == null) {
            try {
                linked = MutableCallSiteCache.keep(33, MutableCallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "724972585a3857564b35464237305a5746654c4e4e352b797830756c7178754a52363131587a586c795236666a6578497561686975512b4e616c734d34705972703458474b6132564a5a35532b6e426a492b5830435a53366b7a4466", boxFloatType()), null);
            }
            catch (LinkageError error) {
                linked = MutableCallSiteCache.keep(33, null, error);
            }
        }
        try {
            return (Float)((CallSite)linked.get()).getTarget().invokeExact(n);
        }
        catch (Throwable t) {
            throw MutableCallSiteCache.rethrow(t);
        }
    }
    
    private static MethodType boxFloatType() {
        return MethodType.methodType((Class)Float.class, new Class[] { Float.TYPE });
    }
    
    /**
     * Slot 34 reads the pitch again at the end of handle, with the same descriptor as slot 22.
     */
    private static float getPitch2(final Object o) {
        MutableCallSiteCache linked = MutableCallSiteCache.mCSC.get(34);
        if (linked == null) {
            try {
                linked = MutableCallSiteCache.keep(34, MutableCallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "71343650616f36504b354656717a414c565058634e624f596a3257456c4471655575397757786e6f33444f317866645769706f686d6c4b52624673447974634271704c496149794a45365a416a45356f4b2b54634d3561433157574469524f6d5149784f614375726b4147327376686770726359726866334e676c43", floatFromObjectType()), null);
            }
            catch (LinkageError error) {
                linked = MutableCallSiteCache.keep(34, null, error);
            }
        }
        try {
            return (float)((CallSite)linked.get()).getTarget().invokeExact(o);
        }
        catch (Throwable t) {
            throw MutableCallSiteCache.rethrow(t);
        }
    }
    
    // Per-slot cache of linked call sites and bootstrap handles, or the error raised while linking them.
    private static final class MutableCallSiteCache
    {
        /**
         * One entry per helper slot, indices 0 to 34. An index outside that range throws
         * IndexOutOfBoundsException from the array. Entries start null and are set at most once.
         */
        static final AtomicReferenceArray<MutableCallSiteCache> mCSC = new AtomicReferenceArray<>(35);
        /**
         * The linked CallSite, or for slot 1 the bootstrap MethodHandle. It is null when error is
         * set.
         */
        final Object mcs;
        /**
         * Non-null when linking failed. get throws it on every call.
         */
        final LinkageError error;
        
        MutableCallSiteCache(final Object mcs, final LinkageError error) {
            this.mcs = mcs;
            this.error = error;
        }
        
        /**
         * compareAndSet only stores if the slot is still null, so the first entry written wins,
         * even a failed one. Re-reading the slot returns the winner, so a thread that loses the
         * race uses the other thread's result.
         */
        static MutableCallSiteCache keep(final int n, final Object value, final LinkageError linkageError) {
            mCSC.compareAndSet(n, null, new MutableCallSiteCache(value, linkageError));
            return mCSC.get(n);
        }
        
        /**
         * Throwing the same stored error instance each time means callers see one consistent
         * failure for a slot instead of repeated link attempts.
         */
        Object get() {
            if (this.error != null) {
                throw this.error;
            }
            return this.mcs;
        }
        
        /**
         * The varargs array is expected to be the Lookup, the descriptor string and the
         * MethodType, with array[2] being the MethodType. The bootstrap result must be a CallSite
         * whose target type equals that MethodType exactly.
         */
        static Object link(final MethodHandle methodHandle, final Object... array) {
            try {
                final Object invokeWithArguments = methodHandle.invokeWithArguments(array);
                if (!(invokeWithArguments instanceof CallSite)) {
                    // These two checks throw plain exceptions, which the catch below turns into
                    // BootstrapMethodError.
                    throw new ClassCastException();
                }
                if (!((CallSite)invokeWithArguments).getTarget().type().equals(array[2])) {
                    throw new WrongMethodTypeException();
                }
                return invokeWithArguments;
            }
            catch (Error error) {
                throw error;
            }
            catch (Throwable cause) {
                // BootstrapMethodError is a LinkageError, so any checked or runtime failure from
                // the bootstrap ends up stored in the slot.
                throw new BootstrapMethodError(cause);
            }
        }
        
        /**
         * Requires a bootstrap handle with at least two parameters whose first is
         * MethodHandles.Lookup. The bootstrap result is passed through an identity handle for the
         * class in array[2], which casts it to that class and throws if it does not fit. As in
         * link, Errors pass through and other throwables become BootstrapMethodError.
         */
        static Object constant(final MethodHandle methodHandle, final Object... array) {
            try {
                if (methodHandle.type().parameterCount() < 2 || methodHandle.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>)array[2]).invoke(methodHandle.invokeWithArguments(array));
            }
            catch (Error error) {
                throw error;
            }
            catch (Throwable cause) {
                throw new BootstrapMethodError(cause);
            }
        }
        
        /**
         * Maps reflective failures to LinkageErrors so they can be stored in a slot. A cause that
         * is already a LinkageError is returned as is. Otherwise IllegalAccessException becomes
         * IllegalAccessError, NoSuchMethodException becomes NoSuchMethodError,
         * NoSuchFieldException becomes NoSuchFieldError, and any other type becomes
         * IncompatibleClassChangeError.
         */
        static LinkageError failure(final ReflectiveOperationException thrown) {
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
            // The cause is set once on the new error, using the original cause when present and
            // otherwise the reflective exception itself.
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }
        
        /**
         * The unchecked cast to T lets any Throwable, checked or not, leave helpers that declare
         * no checked exceptions. The RuntimeException return type is never actually returned. It
         * only lets callers write throw so the compiler sees each catch block end.
         */
        static <T extends Throwable> RuntimeException rethrow(final Throwable t) throws T {
            throw (T)t;
        }
    }
}
