/*
 * Detects fast clicking by counting arm-swing packets over windows of 20 flying packets and
 * comparing the count with a limit taken from the configuration. A block-place packet sets a flag
 * that stops swing counting until the next flying packet. On clients at V1_8 or later, a swing
 * counts only if it arrives within 110 of the timestamp recorded at the last flying packet. At
 * each window end the check either calls decreaseVL(0.1) or reports a violation weighted by the
 * excess swings, then resets its counters. Most plugin and library calls go through private
 * wrappers that link a call site once through the csf bootstrap, cache it in one slot of
 * CallSiteCache's 28-slot table and invoke it, while decrypt, initIv and initMessages prepare the
 * message texts used in the report.
 */
package me.brasavia.verus.type.premium.checks.autoclicker;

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
import me.brasavia.verus.compat.packets.VPacketPlayInArmAnimation;
import me.brasavia.verus.compat.packets.VPacketPlayInBlockPlace;
import me.brasavia.verus.compat.packets.VPacketPlayInFlying;
import me.brasavia.verus.data.PlayerData;
import me.brasavia.verus.data.version.ClientVersion;
import me.brasavia.verus.storage.StorageEngine;
import me.brasavia.verus.storage.config.VerusConfiguration;

/**
 * Metadata for the check: AUTO_CLICKER type, X2 sub-type, RELEASE version, minViolations of -1 and
 * logData on. The violation calls made below, handleViolation and decreaseVL, are reached through
 * the Check type.
 */
@CheckInfo(
   type = CheckType.AUTO_CLICKER,
   subType = "X2",
   friendlyName = "Auto Clicker",
   version = CheckVersion.RELEASE,
   minViolations = -1,
   logData = true
)
public class AutoClickerX2 extends Check implements PacketHandler
{
    /**
     * Two decrypted texts filled by initMessages. Index 1 is the format pattern for the violation
     * message built in handle(VPacketPlayInFlying), which passes the swing count as its single
     * argument. The array is null until initMessages runs.
     */
    public static String[] messages;
    /**
     * The 16-byte CBC initialization vector that initMessages passes to both decryption sites. It
     * is null until initIv fills it.
     */
    public static byte[] iv;
    public static final boolean ENABLED = true;
    /**
     * Counts the flying packets seen in the current window, starting at 0. It is reset after the
     * packet that finds it at 19, so each window spans 20 packets.
     */
    private int done;
    /**
     * Set by a block-place packet and cleared at the end of the next flying packet. While it is
     * set, arm animations are not counted, which keeps swings that belong to placing out of the
     * total.
     */
    private boolean place;
    /**
     * Counts the arm animations in the current window. It is compared with the configured limit
     * and reset to 0 at each window end.
     */
    private int swings;
    /**
     * Timestamp read from the player data at the end of every flying packet. Arm animations
     * measure their gap from this value.
     */
    private long lastFlying;
    
    /**
     * Returns the UTF-8 text of an AES/CBC/PKCS5Padding decryption. The key is 256 bits long and
     * comes from the password through a PBKDF2WithHmacSHA1 factory with 130 iterations and a salt
     * taken from the decoded input. Every step goes through a cached call-site wrapper with the
     * declared types shown below.
     */
    public static String decrypt(final String encrypted, final String password, final byte[] iv) throws UnsupportedEncodingException {
        // decodeWith receives the decoder that base64Decoder returns, together with the encoded
        // text, and yields the raw bytes that the later steps slice.
        final byte[] data = decodeWith(base64Decoder(), encrypted);
        final byte[] salt = new byte[16];
        // If fewer than 32 bytes are decoded, this length is negative and the allocation throws
        // NegativeArraySizeException. At exactly 32 bytes the payload is empty.
        final byte[] payload = new byte[data.length - 32];
        // bytes 0..15 carry the salt, the cipher text starts at 32
        copyToBuffer(data, 0, salt, 0, 16);
        // Bytes 16 to 31 are never read. For a 64-byte decoded array, 32 bytes (two AES blocks)
        // are copied here.
        copyFromBuffer(data, 32, payload, 0, data.length - 32);
        // PBEKeySpec needs a char[] password, which passwordChars produces from the string. The
        // 256 is the key length in bits that the derived AES key will have.
        final PBEKeySpec spec = new PBEKeySpec(passwordChars(password), salt, 130, 256);
        // The spec goes to a factory requested for PBKDF2WithHmacSHA1, and deriveKey turns the
        // resulting SecretKey into the byte array that is wrapped as an AES key on the next line.
        final byte[] key = deriveKey(generateSecret(keyFactory("PBKDF2WithHmacSHA1"), spec));
        final SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
        final Cipher cipher = cipher("AES/CBC/PKCS5Padding");
        // CBC decryption needs the IV. The caller's array is used as given, so every message
        // decrypted with the static iv shares the same vector.
        initCipher(cipher, Cipher.DECRYPT_MODE, keySpec, new IvParameterSpec(iv));
        final byte[] plain = doFinal(cipher, payload);
        // Reading the bytes as UTF-8 is what can raise the checked UnsupportedEncodingException,
        // which is why the method declares it.
        return new String(plain, "UTF-8");
    }
    
    /**
     * Chooses the lookup operation from a numeric kind: 879 gives findStatic, 10474 gives
     * findVirtual, and any other value gives findSpecial with caller as the special caller class.
     * All arguments arrive as Object and are cast, so a wrong argument type fails with
     * ClassCastException. A member that can't be found or accessed raises NoSuchMethodException or
     * IllegalAccessException.
     */
    public static Object findHandle(final Object kind, final Object lookup, final Object owner, final Object name, final Object type, final Object caller) throws IllegalAccessException, NoSuchMethodException {
        return ((Integer)kind).intValue() == 879
                ? ((MethodHandles.Lookup)lookup).findStatic((Class<?>)owner, (String)name, (MethodType)type)
                : ((Integer)kind).intValue() == 10474
                ? ((MethodHandles.Lookup)lookup).findVirtual((Class<?>)owner, (String)name, (MethodType)type)
                : ((MethodHandles.Lookup)lookup).findSpecial((Class<?>)owner, (String)name, (MethodType)type, (Class<?>)caller);
    }
    
    /**
     * Fills the two-slot messages table by decrypting two embedded texts. iv is passed as it
     * stands at call time, so initIv has to run first for both decryptions to receive the 16-byte
     * vector.
     */
    public static void initMessages() {
        messages = new String[2];
        messages[0] = decryptStringA("/sfpt72FxAxmIA/EkkdFyvp0U41KuVJTK8t468CRbkoEnU21BY6inGOdmk5nwTaU", "H\ufffd\u0011V h", iv);
        messages[1] = decryptStringB("buSuVwZXSKXYcyMdo6ygTfp0U41KuVJTK8t468CRbkqB/7hY/+VfRu6lFbLinN4c", "w\ufffd\ufffd\ufffd#\ufffd", iv);
    }
    
    /**
     * Wraps the resolved handle in a ConstantCallSite, so the target fixed at link time never
     * changes. csf returns this site to CallSiteCache.link, which then checks the target's type.
     */
    public static Object constantSite(final Object handle) {
        return new ConstantCallSite((MethodHandle)handle);
    }
    
    /**
     * Assigns each of the 16 positions exactly once, in a non-sequential order. The array is
     * complete only after the final assignment, and the decryption reads the whole of it as the
     * CBC IV.
     */
    public static void initIv() {
        iv = new byte[16];
        iv[10] = 120;
        iv[12] = -64;
        iv[2] = 83;
        iv[8] = 43;
        iv[3] = -115;
        iv[13] = -111;
        iv[6] = 82;
        iv[9] = -53;
        iv[1] = 116;
        iv[5] = -71;
        iv[0] = -6;
        iv[11] = -21;
        iv[14] = 110;
        iv[4] = 74;
        iv[7] = 83;
        iv[15] = 74;
    }
    
    /**
     * Builds a method handle from the six parts. The class named by the text of parts[4] (for a
     * full-privilege lookup, toString gives the lookup class name) supplies the class loader that
     * parses the descriptor and also serves as the findSpecial caller. parts[3] must be decimal
     * text, or parseInt throws NumberFormatException. asType adapts the found handle to the
     * call-site type in parts[5] and throws WrongMethodTypeException if no conversion exists.
     */
    public static Object resolveHandle(final Object[] parts) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        try {
            // parts: owner, name, descriptor, kind, lookup, call site type
            return ((MethodHandle)findHandle(Integer.parseInt((String)parts[3]), parts[4],
                    Class.forName((String)parts[0]), parts[1],
                    MethodType.fromMethodDescriptorString((String)parts[2], Class.forName(parts[4].toString()).getClassLoader()),
                    Class.forName(parts[4].toString())))
                    .asType((MethodType)parts[5]);
        }
        catch (Throwable e) {
            throw e;
        }
    }
    
    /**
     * Bootstrap for every call site in this class. It decodes the descriptor text into four
     * strings (owner, name, descriptor and kind), adds the lookup and the site type, and returns a
     * constant site for the resolved handle. bootstrapHandle finds this method by name with the
     * (Object, Object, Object) Object shape, and CallSiteCache.link passes lookup, text and type
     * in that order.
     */
    public static Object csf(final Object lookup, final Object descriptor, final Object type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        // hex pairs -> Base64 text -> XOR with the key
        final StringBuilder builder = new StringBuilder();
        // Each pair of hex digits becomes one char; for example "4a" becomes char 0x4a. Math.min
        // lets an odd-length input end with a one-digit pair.
        for (int i = 0; i < ((String)descriptor).length(); i += 2) {
            builder.append((char)Integer.parseInt(((String)descriptor).substring(i, Math.min(i + 2, ((String)descriptor).length())), 16));
        }
        // The decoded chars must form valid Base64 text, or decode throws
        // IllegalArgumentException, which link then wraps as a BootstrapMethodError.
        final byte[] encoded = Base64.getDecoder().decode(builder.toString());
        final byte[] decoded = new byte[encoded.length];
        final byte[] key = new byte[16]; // placeholder
        // Each byte is XORed with the key byte at i % key.length, so the 16-byte key repeats
        // through the input; for example, byte 17 uses key[1].
        for (int i = 0; i < encoded.length; i++) {
            final byte b = key[i % key.length];
            decoded[i] = (byte)(encoded[i] ^ b);
        }
        final Object[] parts = new Object[6];
        // new String uses the platform default charset. The split returns at most four pieces, and
        // any further separators stay inside the fourth piece. If fewer than four pieces come
        // back, the four-element arraycopy throws IndexOutOfBoundsException.
        System.arraycopy(new String(decoded).split("Lpdu6DdL", 4), 0, parts, 0, 4);
        // Slots 4 and 5 hold the lookup and the site type, which resolveHandle expects after the
        // four text parts.
        parts[4] = lookup;
        parts[5] = type;
        return constantSite(resolveHandle(parts));
    }
    
    @Override
    public void handle(final VPacketPlayInFlying packet) {
        // The post-increment means the test sees the count from before this packet. The window
        // therefore closes on the 20th flying packet, when the old value is 19.
        final int done = this.done++;
        if (done >= 19) {
            // The limit comes from computeSwings applied to the configuration that getConfig reads
            // from the storage singleton. It is fetched again at every window end.
            final int swings = computeSwings(getConfig(getStorage()));
            // A count at or below the limit calls decreaseVL(0.1) instead of reporting a
            // violation.
            if (this.swings <= swings) {
                flagWithWeight(this, 0.1);
            }
            else {
                // The violation weight is half the excess. For example, 26 swings against a limit
                // of 20 gives (26 - 20) / 2.0 = 3.0. The message is passed as a Supplier that
                // formats messages[1] with the boxed swing count.
                flagWithData(this, () -> formatMessage(AutoClickerX2.messages[1], new Object[] { boxSwings(this.swings) }), (this.swings - swings) / 2.0);
            }
            final int cleared = 0;
            // Resetting both counters starts the next 20-packet window from zero.
            this.swings = 0;
            this.done = 0;
        }
        // Clearing the flag here means the block-place exemption covers only the swings that
        // arrive before this flying packet.
        if (this.place) {
            this.place = false;
        }
        // The timestamp is recorded after the window logic, so the next arm animation measures its
        // gap from this packet.
        this.lastFlying = getTimestamp(this.playerData);
    }
    
    @Override
    public void handle(final VPacketPlayInBlockPlace packetPlayInBlockPlace) {
        // Arm animations are ignored from now until the next flying packet clears the flag.
        this.place = true;
    }
    
    @Override
    public void handle(final VPacketPlayInArmAnimation packetPlayInArmAnimation) {
        // Swings from exempt players, and swings made while the place flag is set, never reach the
        // counter.
        if (isExempt(this.playerData) || this.place) {
            return;
        }
        // The timing gate applies only when the client version is not before V1_8. For older
        // clients, every swing that passes the check above is counted.
        if (isVersionAtLeast(getClientVersion(this.playerData), ClientVersion.V1_8)) {
            // The gap runs from the stored lastFlying to getCurrentTime. A gap over 110 drops the
            // swing: 150 - 30 = 120 is dropped, while 100 - 30 = 70 is counted.
            final long lastFlying = getCurrentTime(this.playerData) - this.lastFlying;
            if (lastFlying > 110L) {
                return;
            }
        }
        ++this.swings;
    }
    
    static {
        // Runs the cell-0 site during class initialization. Only LinkageError and RuntimeException
        // are caught, so any other throwable that rethrow passes on still fails the class
        // initialization.
        try {
            runLinkA();
        } catch (LinkageError | RuntimeException hidden) {
            // the hidden strings can't be decoded here: the table stays unfilled
        }
    }
    
    /**
     * On first use, links cell 0 with the csf bootstrap and the no-argument void type, then
     * invokes the target with invokeExact, whose call shape () void must equal voidType exactly. A
     * LinkageError raised while linking is cached in the cell, so later calls get the same error
     * from get() rather than linking again.
     */
    private static void runLinkA() {
        CallSiteCache current = CallSiteCache.cells.get(0);
        if (current == null) {
            try {
                current = CallSiteCache.store(0, CallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "546c4c76565757416375384c68644b5654317943336c5a4537303135686e6176434a324879516866696f4a415836526161345539344132626a63634e51345448526b587665485743664d4955686f48504246692f6e6d394870557732736e664e433571753141566630656848652b6b515672706a3551335a7073417445744356", voidType()), null);
            }
            catch (LinkageError fatal) {
                current = CallSiteCache.store(0, null, fatal);
            }
        }
        try {
            ((CallSite)current.get()).getTarget().invokeExact();
        }
        catch (Throwable th) {
            // rethrow throws th unchanged, including checked exceptions. The throw keyword in
            // front only tells the compiler that the block ends here.
            throw CallSiteCache.rethrow(th);
        }
    }
    
    /**
     * Finds the static csf method once and caches its handle in cell 1, which every other cell
     * needs in order to link. A reflective failure is converted by failure into the matching
     * LinkageError and stored, so each later link attempt receives that error from get().
     */
    private static MethodHandle bootstrapHandle() {
        CallSiteCache current = CallSiteCache.cells.get(1);
        if (current == null) {
            try {
                current = CallSiteCache.store(1, MethodHandles.lookup().findStatic(AutoClickerX2.class, "csf", bootstrapType()), null);
            }
            catch (ReflectiveOperationException error) {
                current = CallSiteCache.store(1, null, CallSiteCache.failure(error));
            }
            catch (LinkageError fatal) {
                current = CallSiteCache.store(1, null, fatal);
            }
        }
        return (MethodHandle)current.get();
    }
    
    /**
     * findStatic needs this type to equal csf's declared signature, three Object parameters and an
     * Object result, or the lookup throws NoSuchMethodException.
     */
    private static MethodType bootstrapType() {
        return MethodType.methodType(Object.class, Object.class, Object.class, Object.class);
    }
    
    /**
     * The site type for the two initialization sites: no arguments and no result.
     */
    private static MethodType voidType() {
        return MethodType.methodType(Void.TYPE, new Class[0]);
    }
    
    static {
        try {
            // Static initializers run in source order, so this runs after the cell-0 block. Its
            // descriptor text differs from cell 0's, so it links a separate target.
            runLinkB();
        } catch (LinkageError | RuntimeException hidden) {
            // the hidden strings can't be decoded here: the table stays unfilled
        }
    }
    
    /**
     * Uses the same link-once-then-invokeExact pattern as runLinkA, on cell 2.
     */
    private static void runLinkB() {
        CallSiteCache current = CallSiteCache.cells.get(2);
        if (current == null) {
            try {
                current = CallSiteCache.store(2, CallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "546c4c76565757416375384c68644b5654317943336c5a4537303135686e6176434a324879516866696f4a415836526161345539344132626a63634e51345448526b587665485743664d4955686f48504246692f6e6d394870557732736e664e433575753141566630656848652b6b515672706a3551335a7073417445744356", voidType()), null);
            }
            catch (LinkageError fatal) {
                current = CallSiteCache.store(2, null, fatal);
            }
        }
        try {
            ((CallSite)current.get()).getTarget().invokeExact();
        }
        catch (Throwable th) {
            throw CallSiteCache.rethrow(th);
        }
    }
    
    /**
     * Cell 3 holds a site typed (Object, String) byte[]. decrypt relies on it to turn the encoded
     * text into the raw bytes that it slices.
     */
    private static byte[] decodeWith(final Object decoder, final String name) {
        CallSiteCache current = CallSiteCache.cells.get(3);
        if (current == null) {
            try {
                current = CallSiteCache.store(3, CallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "53566133574336445a2b675577614446456b2f526d41647a704670766b6e627a4e4a2b4730566475672b424855714a575a4a4e6638527961314f41465a732f675356613357432b6163753866774c485145304f4a797867656d6e744d686e6630547175473646416130357358", decodeWithType()), null);
            }
            catch (LinkageError fatal) {
                current = CallSiteCache.store(3, null, fatal);
            }
        }
        try {
            // invokeExact requires the call's static types to equal the site type, which is why
            // the result is cast to byte[] and the arguments keep their declared Object and String
            // types. Any mismatch throws WrongMethodTypeException.
            return (byte[])((CallSite)current.get()).getTarget().invokeExact(decoder, name);
        }
        catch (Throwable th) {
            throw CallSiteCache.rethrow(th);
        }
    }
    
    /**
     * link also compares the site target with this type, so it has to stay in step with the
     * invokeExact call above.
     */
    private static MethodType decodeWithType() {
        return MethodType.methodType(byte[].class, Object.class, String.class);
    }
    
    /**
     * Cell 4 holds a no-argument site whose result is the Base64.Decoder that decrypt passes to
     * decodeWith.
     */
    private static Base64.Decoder base64Decoder() {
        CallSiteCache current = CallSiteCache.cells.get(4);
        if (current == null) {
            try {
                current = CallSiteCache.store(4, CallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "53566133574336445a2b675577614446456b2f526d47394870557732736e664e483471573441524a694d68475259314a5a494d6c7852796a796f3074514962615168693054576d61504d4d5a6e4965535651366a79554259705678797a562f78484a72553441566d33357361", base64DecoderType()), null);
            }
            catch (LinkageError fatal) {
                current = CallSiteCache.store(4, null, fatal);
            }
        }
        try {
            return (Base64.Decoder)((CallSite)current.get()).getTarget().invokeExact();
        }
        catch (Throwable th) {
            throw CallSiteCache.rethrow(th);
        }
    }
    
    private static MethodType base64DecoderType() {
        return MethodType.methodType(Base64.Decoder.class, new Class[0]);
    }
    
    /**
     * Cell 5 holds a site typed (Object, int, Object, int, int) void. decrypt uses it to move the
     * 16 salt bytes out of the decoded array.
     */
    private static void copyToBuffer(final Object source, final int sourceOffset, final Object target, final int targetOffset, final int length) {
        CallSiteCache current = CallSiteCache.cells.get(5);
        if (current == null) {
            try {
                current = CallSiteCache.store(5, CallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "53566133574336616375386677624864456c36437757394870557732736e664e475a32517852684a694e786165374664646342583554544872733441584961445431617658692b35636573646a4a61664b47614e7a565657376c56686d4853754e34324977514a65334f567148706431634a4a6d747a794c7270785745773d3d", copyBufferType()), null);
            }
            catch (LinkageError fatal) {
                current = CallSiteCache.store(5, null, fatal);
            }
        }
        try {
            ((CallSite)current.get()).getTarget().invokeExact(source, sourceOffset, target, targetOffset, length);
        }
        catch (Throwable th) {
            throw CallSiteCache.rethrow(th);
        }
    }
    
    private static MethodType copyBufferType() {
        return MethodType.methodType(Void.TYPE, Object.class, Integer.TYPE, Object.class, Integer.TYPE, Integer.TYPE);
    }
    
    /**
     * Links the same descriptor text and type as copyToBuffer but caches the result in its own
     * cell 6. decrypt uses it for the cipher-text copy.
     */
    private static void copyFromBuffer(final Object source, final int sourceOffset, final Object target, final int targetOffset, final int length) {
        CallSiteCache current = CallSiteCache.cells.get(6);
        if (current == null) {
            try {
                current = CallSiteCache.store(6, CallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "53566133574336616375386677624864456c36437757394870557732736e664e475a32517852684a694e786165374664646342583554544872733441584961445431617658692b35636573646a4a61664b47614e7a565657376c56686d4853754e34324977514a65334f567148706431634a4a6d747a794c7270785745773d3d", copyBufferType()), null);
            }
            catch (LinkageError fatal) {
                current = CallSiteCache.store(6, null, fatal);
            }
        }
        try {
            ((CallSite)current.get()).getTarget().invokeExact(source, sourceOffset, target, targetOffset, length);
        }
        catch (Throwable th) {
            throw CallSiteCache.rethrow(th);
        }
    }
    
    /**
     * Cell 7 holds a site from Object to char[], which gives PBEKeySpec its password characters.
     */
    private static char[] passwordChars(final Object password) {
        CallSiteCache current = CallSiteCache.cells.get(7);
        if (current == null) {
            try {
                current = CallSiteCache.store(7, CallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "5356613357433661637538667762485145304f4a7932394870557732736e664e444943687a4142597074355256726831634a4a6d747a794c726f78496361546755314f30443053535837424932395751", passwordCharsType()), null);
            }
            catch (LinkageError fatal) {
                current = CallSiteCache.store(7, null, fatal);
            }
        }
        try {
            return (char[])((CallSite)current.get()).getTarget().invokeExact(password);
        }
        catch (Throwable th) {
            throw CallSiteCache.rethrow(th);
        }
    }
    
    private static MethodType passwordCharsType() {
        return MethodType.methodType(char[].class, Object.class);
    }
    
    /**
     * Cell 8 holds a site from Object to byte[]. decrypt passes it the SecretKey from
     * generateSecret and wraps the returned bytes as an AES key.
     */
    private static byte[] deriveKey(final Object spec) {
        CallSiteCache current = CallSiteCache.cells.get(8);
        if (current == null) {
            try {
                current = CallSiteCache.store(8, CallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "5356613357486a5963504d426e35624c54336d437a31465374584a6c6a312f78484a72553441566d674d6c586371396162354a323554536668744658626f50674378366165307947642f524f7134626f554272546d78633d", deriveKeyType()), null);
            }
            catch (LinkageError fatal) {
                current = CallSiteCache.store(8, null, fatal);
            }
        }
        try {
            return (byte[])((CallSite)current.get()).getTarget().invokeExact(spec);
        }
        catch (Throwable th) {
            throw CallSiteCache.rethrow(th);
        }
    }
    
    private static MethodType deriveKeyType() {
        return MethodType.methodType(byte[].class, Object.class);
    }
    
    /**
     * Cell 9 holds a site typed (Object, KeySpec) SecretKey. decrypt calls it with the factory
     * from keyFactory and the PBEKeySpec.
     */
    private static SecretKey generateSecret(final Object factory, final KeySpec spec2) {
        CallSiteCache current = CallSiteCache.cells.get(9);
        if (current == null) {
            try {
                current = CallSiteCache.store(9, CallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "5356613357486a5952e1ed0f7fe66471569e46bf23f32c7a6f073cc81984792aae5bdc24e93d83aa8be3af7a780a49a047d967bd2738555d1af73e67f09b10210cb9aac3964f4c26c461780af9e479a6486818c9c228ef5f9f0edb06ad19fb3572a9bc21adb53e342fe15fe8f8981b57a7da2dc8996990f3564b88af96ada6a23ed384ac58c9ebd03172e1be24e3d26f1edf2d8cc5c2512d934a0da366b4894cf4ad432e2fd0d4db", generateSecretType()), null);
            }
            catch (LinkageError fatal) {
                current = CallSiteCache.store(9, null, fatal);
            }
        }
        try {
            return (SecretKey)((CallSite)current.get()).getTarget().invokeExact(factory, spec2);
        }
        catch (Throwable th) {
            throw CallSiteCache.rethrow(th);
        }
    }
    
    private static MethodType generateSecretType() {
        return MethodType.methodType(SecretKey.class, Object.class, KeySpec.class);
    }
    
    /**
     * Cell 10 holds a site from an algorithm name to a SecretKeyFactory. decrypt calls it with
     * PBKDF2WithHmacSHA1.
     */
    private static SecretKeyFactory keyFactory(final String algorithm) {
        CallSiteCache current = CallSiteCache.cells.get(10);
        if (current == null) {
            try {
                current = CallSiteCache.store(10, CallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "5356613357486a5963504d426e35624c54336d437a31465374584a6c6a3158674735754e3168686d6c38685741595664544a4632395447426b6441415249544a6230656c54446179643831516f346a464630764977454a5a70685a54676d486f466f6a5a6a53314168747043542b3561636f396a395266417363454357494c5961464b34663247565a2b344b6c746e6f455536536d6d64546a5145337a773d3d", keyFactoryType()), null);
            }
            catch (LinkageError fatal) {
                current = CallSiteCache.store(10, null, fatal);
            }
        }
        try {
            return (SecretKeyFactory)((CallSite)current.get()).getTarget().invokeExact(algorithm);
        }
        catch (Throwable th) {
            throw CallSiteCache.rethrow(th);
        }
    }
    
    private static MethodType keyFactoryType() {
        return MethodType.methodType(SecretKeyFactory.class, String.class);
    }
    
    /**
     * Cell 11 holds a site from a transformation string to a Cipher. decrypt calls it with
     * AES/CBC/PKCS5Padding.
     */
    private static Cipher cipher(final String transformation) {
        CallSiteCache current = CallSiteCache.cells.get(11);
        if (current == null) {
            try {
                current = CallSiteCache.store(11, CallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "5356613357486a5963504d426e35624c54326d4f33457453733356776b6d6133504975757777526572734a515136425859354e6638527961314f41465a732f675356613357432b6163753866774c485145304f4a797867656a564e6867484c35563479513352466569494e67587246525a59516f7a51694c6c35496c547175554641343d", cipherType()), null);
            }
            catch (LinkageError fatal) {
                current = CallSiteCache.store(11, null, fatal);
            }
        }
        try {
            return (Cipher)((CallSite)current.get()).getTarget().invokeExact(transformation);
        }
        catch (Throwable th) {
            throw CallSiteCache.rethrow(th);
        }
    }
    
    private static MethodType cipherType() {
        return MethodType.methodType(Cipher.class, String.class);
    }
    
    /**
     * Cell 12 holds a site whose mode parameter is a primitive int, so the argument must stay an
     * int to satisfy invokeExact. decrypt passes Cipher.DECRYPT_MODE, the AES key spec and the IV
     * spec.
     */
    private static void initCipher(final Object cipher, final int mode, final Key key, final AlgorithmParameterSpec params) {
        CallSiteCache current = CallSiteCache.cells.get(12);
        if (current == null) {
            try {
                current = CallSiteCache.store(12, CallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "5356613357486a5963504d426e35624c54326d4f33457453733356776b6d6133504975757a5139446b2b425455375150524a4a667154476a694d555853386a66526c533053326d436171347a697075664c554347326b4959736c786a6732486f444a624e3178465068494e6957365a576370396e3652572f6739594152344c59526b5753535757564b4b67756f354c414642796a794738473851303377673d3d", initCipherType()), null);
            }
            catch (LinkageError fatal) {
                current = CallSiteCache.store(12, null, fatal);
            }
        }
        try {
            ((CallSite)current.get()).getTarget().invokeExact(cipher, mode, key, params);
        }
        catch (Throwable th) {
            throw CallSiteCache.rethrow(th);
        }
    }
    
    private static MethodType initCipherType() {
        return MethodType.methodType(Void.TYPE, Object.class, Integer.TYPE, Key.class, AlgorithmParameterSpec.class);
    }
    
    /**
     * Cell 13 holds a site typed (Object, byte[]) byte[]. decrypt passes it the initialized cipher
     * and the payload, then reads the returned bytes as UTF-8.
     */
    private static byte[] doFinal(final Object cipher, final byte[] payload) {
        CallSiteCache current = CallSiteCache.cells.get(13);
        if (current == null) {
            try {
                current = CallSiteCache.store(13, CallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "5356613357486a5963504d426e35624c54326d4f33457453733356776b6d613350497575774135736a734a435734314a5a494d6c7852796a7976386a41377a756230656c544461796438314a3339615456513d3d", doFinalType()), null);
            }
            catch (LinkageError fatal) {
                current = CallSiteCache.store(13, null, fatal);
            }
        }
        try {
            return (byte[])((CallSite)current.get()).getTarget().invokeExact(cipher, payload);
        }
        catch (Throwable th) {
            throw CallSiteCache.rethrow(th);
        }
    }
    
    private static MethodType doFinalType() {
        return MethodType.methodType(byte[].class, Object.class, byte[].class);
    }
    
    /**
     * Cell 14 holds a site typed (String, String, byte[]) String, the same shape as decrypt.
     * initMessages uses it to fill messages[0].
     */
    private static String decryptStringA(final String data, final String key, final byte[] iv) {
        CallSiteCache current = CallSiteCache.cells.get(14);
        if (current == null) {
            try {
                current = CallSiteCache.store(14, CallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "546c4c76565757416375384c68644b5654317943336c5a4537303135686e6176434a324879516866696f4a415836526161345539344132626a63634e51345448526b587665485743664d4955686f48504246692f6e6d394870557732736e664e433579753141566630656848652b6c316170646c3446654467386f474262545955563676586a75366565414f6a7333494145534167334244733142756b536a614f7361757a674263686f4e50567139654c36566e38784742685a3874576f505a46584f6c64546a424b673d3d", decryptStringType()), null);
            }
            catch (LinkageError fatal) {
                current = CallSiteCache.store(14, null, fatal);
            }
        }
        try {
            return (String)((CallSite)current.get()).getTarget().invokeExact(data, key, iv);
        }
        catch (Throwable th) {
            throw CallSiteCache.rethrow(th);
        }
    }
    
    private static MethodType decryptStringType() {
        return MethodType.methodType(String.class, String.class, String.class, byte[].class);
    }
    
    /**
     * Links the same descriptor text and type as decryptStringA but caches the result in its own
     * cell 15. initMessages uses it to produce messages[1].
     */
    private static String decryptStringB(final String data, final String key, final byte[] iv) {
        CallSiteCache current = CallSiteCache.cells.get(15);
        if (current == null) {
            try {
                current = CallSiteCache.store(15, CallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "546c4c76565757416375384c68644b5654317943336c5a4537303135686e6176434a324879516866696f4a415836526161345539344132626a63634e51345448526b587665485743664d4955686f48504246692f6e6d394870557732736e664e433579753141566630656848652b6c316170646c3446654467386f474262545955563676586a75366565414f6a7333494145534167334244733142756b536a614f7361757a674263686f4e50567139654c36566e38784742685a3874576f505a46584f6c64546a424b673d3d", decryptStringType()), null);
            }
            catch (LinkageError fatal) {
                current = CallSiteCache.store(15, null, fatal);
            }
        }
        try {
            return (String)((CallSite)current.get()).getTarget().invokeExact(data, key, iv);
        }
        catch (Throwable th) {
            throw CallSiteCache.rethrow(th);
        }
    }
    
    /**
     * Cell 16 holds a site from the configuration object to an int. handle(VPacketPlayInFlying)
     * treats the result as the highest swing count per 20-packet window that still leads to
     * decreaseVL.
     */
    private static int computeSwings(final Object config) {
        CallSiteCache current = CallSiteCache.cells.get(16);
        if (current == null) {
            try {
                current = CallSiteCache.store(16, CallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "546c4c76565757416375384c68644b5654317943336c5a45373070306d5748674834724d7877354567635645475a6463636f4e6777686542684d30475835584e5631367556307947642f524f7134626f426b2b5434554a50676c56706c586a794b4971513977524a694d4a48653746646463425835545448792b3074576f505a46584f6c645448474a375a4d", computeSwingsType()), null);
            }
            catch (LinkageError fatal) {
                current = CallSiteCache.store(16, null, fatal);
            }
        }
        try {
            return (int)((CallSite)current.get()).getTarget().invokeExact(config);
        }
        catch (Throwable th) {
            throw CallSiteCache.rethrow(th);
        }
    }
    
    private static MethodType computeSwingsType() {
        return MethodType.methodType(Integer.TYPE, Object.class);
    }
    
    /**
     * Links cell 17 on first use, but the returned value comes from calling getVerusConfig on the
     * storage directly. The cell's entry is not read here, so a stored link failure does not stop
     * this call.
     */
    private static VerusConfiguration getConfig(final Object storage) {
        CallSiteCache current = CallSiteCache.cells.get(17);
        if (current == null) {
            try {
                current = CallSiteCache.store(17, CallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "546c4c76565757416375384c68644b5654317943336c5a45373070306d5748674834724d397856466c633145556f52585a3539393544536668744658626f506752464b31623257455a76493767497a4343453272334564433933316b756a756f4e494b48697731506b63314e524b734a4d646c6c354171616b597353586f6a65516c436b466d4f5a66656352694d33794246695333324259723139706b57627a475a754c7977385271397848517664395a4c6f6973557a5931673d3d", getConfigType()), null);
            }
            catch (LinkageError fatal) {
                current = CallSiteCache.store(17, null, fatal);
            }
        }
        try {
            return ((StorageEngine) storage).getVerusConfig();
        }
        catch (Throwable th) {
            throw CallSiteCache.rethrow(th);
        }
    }
    
    private static MethodType getConfigType() {
        return MethodType.methodType(VerusConfiguration.class, Object.class);
    }
    
    /**
     * Returns StorageEngine.getInstance() directly after the one-time link of cell 18. As in
     * getConfig, a cached link error is not thrown from here.
     */
    private static StorageEngine getStorage() {
        CallSiteCache current = CallSiteCache.cells.get(18);
        if (current == null) {
            try {
                current = CallSiteCache.store(18, CallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "546c4c76565757416375384c68644b5654317943336c5a45373070306d5748674834724d397856466c633145556f52585a3539393544536668744658626f506752464b31634736465a2b41576a49666f455536536d6d64546a524570756e376b56344f48306742456c4d5954427535505a59526d386c65636c7373545334444a44475331566e4b58644f51396759584e44302f6334464e54744139456b6c2b355439593d", getStorageType()), null);
            }
            catch (LinkageError fatal) {
                current = CallSiteCache.store(18, null, fatal);
            }
        }
        try {
            return StorageEngine.getInstance();
        }
        catch (Throwable th) {
            throw CallSiteCache.rethrow(th);
        }
    }
    
    private static MethodType getStorageType() {
        return MethodType.methodType(StorageEngine.class, new Class[0]);
    }
    
    /**
     * Boxes the count with Integer.valueOf so it can go into the Object[] of format arguments.
     * Cell 19 is linked but its target is not invoked.
     */
    private static Integer boxSwings(final int swings) {
        CallSiteCache current = CallSiteCache.cells.get(19);
        if (current == null) {
            try {
                current = CallSiteCache.store(19, CallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "5356613357433661637538667761764b46552b4179564637735631317746666c4e4a6d4479425250714d70765236564d4e724a337a56436d792b674c5335484e444675675632665a5775384d696f584245784772334564433933316b7569753251513d3d", boxSwingsType()), null);
            }
            catch (LinkageError fatal) {
                current = CallSiteCache.store(19, null, fatal);
            }
        }
        try {
            return Integer.valueOf(swings);
        }
        catch (Throwable th) {
            throw CallSiteCache.rethrow(th);
        }
    }
    
    private static MethodType boxSwingsType() {
        return MethodType.methodType(Integer.class, Integer.TYPE);
    }
    
    /**
     * Reports a violation by calling handleViolation on the check with the message supplier and
     * the weight. Cell 20 is linked beforehand, but the direct call is what runs.
     */
    private static void flagWithData(final Object check, final Supplier<String> msg, final double data) {
        CallSiteCache current = CallSiteCache.cells.get(20);
        if (current == null) {
            try {
                current = CallSiteCache.store(20, CallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "546c4c76565757416375384c68644b5654317943336c5a4537303135686e6176434a324879516866696f4a415836526161345539344132626a63634e51345448526b587665485743664d4955686f48504246692f6e6d394870557732736e664e4549364d774131507363564d5736424e615a6c397a51694c6c35496c54717545623132675432485a662b4157694d33334656694f776b514d68524257756d506c44646d6d774330623135675541773d3d", flagWithDataType()), null);
            }
            catch (LinkageError fatal) {
                current = CallSiteCache.store(20, null, fatal);
            }
        }
        try {
            ((Check) check).handleViolation(msg, data);
        }
        catch (Throwable th) {
            throw CallSiteCache.rethrow(th);
        }
    }
    
    private static MethodType flagWithDataType() {
        return MethodType.methodType(Void.TYPE, Object.class, String.class, Double.TYPE);
    }
    
    /**
     * Formats through String.format, so the pattern's specifiers have to fit the single Integer
     * argument. A mismatch throws an IllegalFormatException whenever the message is built.
     */
    private static String formatMessage(final String pattern, final Object[] args) {
        CallSiteCache current = CallSiteCache.cells.get(21);
        if (current == null) {
            try {
                current = CallSiteCache.store(21, CallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "5356613357433661637538667762485145304f4a7932394870557732736e664e486f43517951426571397848517664395a4c6f377a524b4f6c4d564f526f62435242695354584b6666655a44744b374f41467947673039577231347675584872485979576e30686d6a63315656753556595a6830726975626b4d305054647a6755314f304430535358376c5031673d3d", formatMessageType()), null);
            }
            catch (LinkageError fatal) {
                current = CallSiteCache.store(21, null, fatal);
            }
        }
        try {
            return String.format(pattern, args);
        }
        catch (Throwable th) {
            throw CallSiteCache.rethrow(th);
        }
    }
    
    private static MethodType formatMessageType() {
        return MethodType.methodType(String.class, String.class, Object[].class);
    }
    
    /**
     * Calls decreaseVL on the check with the given amount, which is 0.1 in the only caller. Cell
     * 22 is linked but its target is not invoked.
     */
    private static void flagWithWeight(final Object check, final double weight) {
        CallSiteCache current = CallSiteCache.cells.get(22);
        if (current == null) {
            try {
                current = CallSiteCache.store(22, CallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "546c4c76565757416375384c68644b5654317943336c5a4537303135686e6176434a324879516866696f4a415836526161345539344132626a63634e51345448526b587665485743664d4955686f48504246692f6e6d394870557732736e664e484971423167524c6c4d6c316534314a5a494d6c7852796a79754249664b766352304c33665753364972464d324e593d", flagWithWeightType()), null);
            }
            catch (LinkageError fatal) {
                current = CallSiteCache.store(22, null, fatal);
            }
        }
        try {
            ((Check) check).decreaseVL(weight);
        }
        catch (Throwable th) {
            throw CallSiteCache.rethrow(th);
        }
    }
    
    private static MethodType flagWithWeightType() {
        return MethodType.methodType(Void.TYPE, Object.class, Double.TYPE);
    }
    
    /**
     * Reads getLastFlying from the player data directly. The result becomes the lastFlying field
     * that arm animations measure their gap against.
     */
    private static long getTimestamp(final Object data) {
        CallSiteCache current = CallSiteCache.cells.get(23);
        if (current == null) {
            try {
                current = CallSiteCache.store(23, CallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "546c4c76565757416375384c68644b5654317943336c5a4537313168676e4b764b494f44335152596f383158566f314a5a494d6c7852796a68634556666f3742526b533157473247582f45636d7454674257625068576c37735631317746666c4e4e37536b465965", longType()), null);
            }
            catch (LinkageError fatal) {
                current = CallSiteCache.store(23, null, fatal);
            }
        }
        try {
            return ((PlayerData) data).getLastFlying();
        }
        catch (Throwable th) {
            throw CallSiteCache.rethrow(th);
        }
    }
    
    private static MethodType longType() {
        return MethodType.methodType(Long.TYPE, Object.class);
    }
    
    /**
     * Cell 24 holds a site from the player data to a boolean. A true result skips swing counting
     * for that packet entirely.
     */
    private static boolean isExempt(final Object data) {
        CallSiteCache current = CallSiteCache.cells.get(24);
        if (current == null) {
            try {
                current = CallSiteCache.store(24, CallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "546c4c76565757416375384c68644b5654317943336c5a4537313168676e4b764b494f44335152596f383158566f314a5a494d6c7852796a693963795859374352484f6f586d6566666559306e34625256323644344173656d3356776b6d6133504975756c564565304a673d", booleanType()), null);
            }
            catch (LinkageError fatal) {
                current = CallSiteCache.store(24, null, fatal);
            }
        }
        try {
            return (boolean)((CallSite)current.get()).getTarget().invokeExact(data);
        }
        catch (Throwable th) {
            throw CallSiteCache.rethrow(th);
        }
    }
    
    private static MethodType booleanType() {
        return MethodType.methodType(Boolean.TYPE, Object.class);
    }
    
    /**
     * Returns the negation of before, so a version equal to the given one counts as at least that
     * version: a V1_8 client passes the V1_8 test.
     */
    private static boolean isVersionAtLeast(final Object version, final ClientVersion clientVersion) {
        CallSiteCache current = CallSiteCache.cells.get(25);
        if (current == null) {
            try {
                current = CallSiteCache.store(25, CallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "546c4c76565757416375384c68644b5654317943336c5a4537313168676e4b76446f71513177684669594a6757366863626f4a4635417163693873505a7066495667474658557955647563586e59666f455536536d6d64546a52464d6d336175464971557851395a6a5a7753474c6463636f4e677268794f6c73564f58494c655546367556792b31662b6764675a6279424669557855785a2b684261756d506c44646d6d774330623135675541773d3d", isVersionType()), null);
            }
            catch (LinkageError fatal) {
                current = CallSiteCache.store(25, null, fatal);
            }
        }
        try {
            return !((ClientVersion) version).before(clientVersion);
        }
        catch (Throwable th) {
            throw CallSiteCache.rethrow(th);
        }
    }
    
    private static MethodType isVersionType() {
        return MethodType.methodType(Boolean.TYPE, Object.class, ClientVersion.class);
    }
    
    /**
     * Reads getVersion from the player data directly after linking cell 26.
     */
    private static ClientVersion getClientVersion(final Object data) {
        CallSiteCache current = CallSiteCache.cells.get(26);
        if (current == null) {
            try {
                current = CallSiteCache.store(26, CallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "546c4c76565757416375384c68644b5654317943336c5a4537313168676e4b764b494f44335152596f383158566f314a5a494d6c7852796a6863455666494c655546367556307947642f524f7134626f53514f7277555959725678326c33337945742f54697864506c646c51474b5659644a6338397832646b63304f524d6a765431366b5633536764764d4c686f334b576d6158794659426856314d78794f315439733d", clientVersionType()), null);
            }
            catch (LinkageError fatal) {
                current = CallSiteCache.store(26, null, fatal);
            }
        }
        try {
            return ((PlayerData) data).getVersion();
        }
        catch (Throwable th) {
            throw CallSiteCache.rethrow(th);
        }
    }
    
    private static MethodType clientVersionType() {
        return MethodType.methodType(ClientVersion.class, Object.class);
    }
    
    /**
     * Cell 27 holds a site from the player data to a long. Its value minus lastFlying is the gap
     * that is compared with 110.
     */
    private static long getCurrentTime(final Object data) {
        CallSiteCache current = CallSiteCache.cells.get(27);
        if (current == null) {
            try {
                current = CallSiteCache.store(27, CallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "546c4c76565757416375384c68644b5654317943336c5a4537313168676e4b764b494f44335152596f383158566f314a5a494d6c7852796a68634556666f3742526b533157473247582f45636d7454674257625068576c37735631317746666c4e4e37536b465965", longType()), null);
            }
            catch (LinkageError fatal) {
                current = CallSiteCache.store(27, null, fatal);
            }
        }
        try {
            return (long)((CallSite)current.get()).getTarget().invokeExact(data);
        }
        catch (Throwable th) {
            throw CallSiteCache.rethrow(th);
        }
    }
    
    /**
     * Holds one slot per call site. Each slot contains either the linked value or the LinkageError
     * raised while linking, and is never replaced once set. Slots start null, and the null check
     * in each wrapper decides whether linking runs.
     */
    private static final class CallSiteCache
    {
        /**
         * There are 28 slots, indices 0 to 27, matching the cell numbers the wrappers use. An
         * index of 28 or more throws IndexOutOfBoundsException.
         */
        static final AtomicReferenceArray<CallSiteCache> cells;
        final Object value;
        final LinkageError error;
        
        CallSiteCache(final Object value, final LinkageError error) {
            this.value = value;
            this.error = error;
        }
        
        static CallSiteCache store(final int index, final Object value, final LinkageError error) {
            // compareAndSet installs the entry only while the slot is still null, and the slot is
            // then read back. When two threads link the same site at once, both return the first
            // entry stored and the other result is dropped.
            CallSiteCache.cells.compareAndSet(index, null, new CallSiteCache(value, error));
            return CallSiteCache.cells.get(index);
        }
        
        /**
         * A cached failure is thrown again on every call, so a site that failed to link is never
         * retried.
         */
        Object get() {
            if (this.error != null) {
                throw this.error;
            }
            return this.value;
        }
        
        /**
         * Runs the bootstrap with lookup, descriptor text and type, and accepts the result only if
         * it is a CallSite whose target type equals args[2]. Errors pass through unchanged. Any
         * other throwable is wrapped in BootstrapMethodError, a LinkageError, which the wrappers
         * then cache.
         */
        static Object link(final MethodHandle bootstrap, final Object... args) {
            try {
                final Object callSite = bootstrap.invokeWithArguments(args);
                if (!(callSite instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite)callSite).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
                return callSite;
            }
            catch (final Error e) {
                throw e;
            }
            catch (final Throwable ex) {
                throw new BootstrapMethodError(ex);
            }
        }
        
        /**
         * Requires a bootstrap with at least two parameters and a Lookup first, then passes its
         * result through an identity handle for the class in args[2]. invoke's type conversion
         * casts the value to that class or throws ClassCastException.
         */
        static Object constant(final MethodHandle bootstrap, final Object... args) {
            try {
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class)args[2]).invoke(bootstrap.invokeWithArguments(args));
            }
            catch (final Error e) {
                throw e;
            }
            catch (final Throwable ex) {
                throw new BootstrapMethodError(ex);
            }
        }
        
        /**
         * Maps a reflective exception to a LinkageError. A LinkageError cause is returned as it
         * is. Otherwise IncompatibleClassChangeError is the default, replaced by
         * IllegalAccessError, NoSuchMethodError or NoSuchFieldError according to the exception
         * type.
         */
        static LinkageError failure(final ReflectiveOperationException e) {
            if (e.getCause() instanceof LinkageError) {
                return (LinkageError)e.getCause();
            }
            LinkageError error = new IncompatibleClassChangeError(e.getMessage());
            if (e instanceof IllegalAccessException) {
                error = new IllegalAccessError(e.getMessage());
            }
            if (e instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(e.getMessage());
            }
            if (e instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(e.getMessage());
            }
            // The new error's cause is the original's cause when it has one, otherwise the
            // original exception itself, so the chain never ends at the converted error.
            error.initCause(e.getCause() == null ? e : e.getCause());
            return error;
        }
        
        /**
         * Throws cause unchanged. The cast to T is unchecked and erased, so checked exceptions
         * pass without being declared. The method never returns normally, and its RuntimeException
         * return type only lets callers write throw in front.
         */
        static <T extends Throwable> RuntimeException rethrow(final Throwable cause) throws T {
            throw (T)cause;
        }
        
        static {
            cells = new AtomicReferenceArray(28);
        }
    }
}
