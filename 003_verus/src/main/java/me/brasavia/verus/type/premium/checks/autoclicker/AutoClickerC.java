/*
 * Scores a repeating pattern of arm-swing, block-dig, flying and abort-dig packets, which is how
 * this check decides when to raise or lower a player's violation level. handle moves through a
 * five-stage machine and counts two kinds of finished sequence in flags and normal; each finished
 * sequence calls run, which compares the two counters and either lowers the violation level or,
 * when swing tickers also agree, reports a violation. Almost every helper first links a call site
 * through dyn and caches the result in a CallSiteLinkage cell, one cell per helper. The static
 * initializer runs two such sites while the class loads. initBytes must fill encodedBytes before
 * initStrings, because initStrings passes that array as the IV.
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
import me.brasavia.verus.check.PacketCheck;
import me.brasavia.verus.check.annotation.CheckInfo;
import me.brasavia.verus.check.type.CheckType;
import me.brasavia.verus.check.version.CheckVersion;
import me.brasavia.verus.compat.VPacket;
import me.brasavia.verus.compat.packets.VPacketPlayInArmAnimation;
import me.brasavia.verus.compat.packets.VPacketPlayInBlockDig;
import me.brasavia.verus.compat.packets.VPacketPlayInFlying;
import me.brasavia.verus.data.PlayerData;
import me.brasavia.verus.verus2.data.player.TickerMap;
import me.brasavia.verus.verus2.data.player.TickerType;

@CheckInfo(
        version = CheckVersion.RELEASE,
        subType = "C",
        minViolations = -5.0,
        friendlyName = "Auto Clicker",
        type = CheckType.AUTO_CLICKER,
        maxViolations = 30,
        logData = true,
        butterfly = true
)
public class AutoClickerC extends PacketCheck {
    /**
     * Sixteen bytes filled by initBytes and passed as the iv argument of both decryptString calls
     * in initStrings; this is the length AES/CBC needs for the IvParameterSpec that decryptBlob
     * builds.
     */
    public static byte[] encodedBytes;
    /**
     * Position in handle's packet machine, from 0 to 4; 0 waits for an arm animation, and each
     * finished or broken sequence returns here.
     */
    private int stage = 0;
    public static final boolean ALWAYS_TRUE = true;
    /**
     * Number of short sequences (swing, dig, abort dig) counted since the last break; set back to
     * zero whenever stage 2, 3 or 4 meets an unexpected packet.
     */
    private int flags = 0;
    /**
     * Two entries filled by initStrings; run uses entry 1 as the format string for its violation
     * message, with the counter difference as the only argument.
     */
    public static String[] encodedStrings;
    public static final boolean TRUE_CONSTANT = true;
    /**
     * Number of long sequences (swing, dig, swing, flying, abort dig) counted since the last
     * break; run subtracts flags from it.
     */
    private int normal = 0;

    public AutoClickerC() {
    }

    /**
     * Each packet advances, restarts or resets the machine. Long sequence: 0 swing, 1 dig, 2
     * swing, 3 flying, 4 abort dig. Short sequence: stage 2 sees an abort dig instead. Both end in
     * run and back at stage 0.
     */
    @Override
    public void handle(VPacket packet, long now) {
        // Stage 0 skips every packet except an arm animation and does not touch the counters, so
        // flags and normal survive any gap between sequences.
        if (this.stage == 0) {
            if (!(packet instanceof VPacketPlayInArmAnimation)) return;
            this.stage = 1;
            return;
        }
        // A dig must come straight after the swing; any other packet restarts at stage 0 but keeps
        // both counters, since no part of a sequence has been counted yet.
        if (this.stage == 1) {
            if (packet instanceof VPacketPlayInBlockDig) {
                this.stage = 2;
            } else {
                this.stage = 0;
            }
            return;
        }
        if (this.stage == 2) {
            // An abort-type dig here ends the short sequence. getDigType reads the packet's type,
            // and the instanceof test keeps the cast from failing.
            if (packet instanceof VPacketPlayInBlockDig &&
                    me.brasavia.verus.type.premium.checks.autoclicker.AutoClickerC.getDigType((VPacketPlayInBlockDig) packet) == VPacketPlayInBlockDig.PlayerDigType.ABORT_DESTROY_BLOCK) {
                this.flags += 1;
                // abortDig ends in a direct call to run, so the score is checked each time flags
                // grows.
                me.brasavia.verus.type.premium.checks.autoclicker.AutoClickerC.abortDig(this);
                this.stage = 0;
            } else if (packet instanceof VPacketPlayInArmAnimation) {
                // A second swing after the dig commits to the long sequence, which now needs a
                // flying packet.
                this.stage = 3;
            } else {
                // Any other packet breaks the chain and zeroes both counters, so only unbroken
                // runs of sequences add up.
                this.stage = 0;
                this.flags = 0;
                this.normal = 0;
            }
            return;
        }
        if (this.stage == 3) {
            // Only a flying packet may sit between the second swing and the closing abort dig;
            // anything else zeroes both counters.
            if (packet instanceof VPacketPlayInFlying) {
                this.stage = 4;
            } else {
                this.stage = 0;
                this.normal = 0;
                this.flags = 0;
            }
            return;
        }
        if (this.stage == 4) {
            // An abort-type dig ends the long sequence and counts it in normal; run then sees the
            // new difference.
            if (packet instanceof VPacketPlayInBlockDig &&
                    me.brasavia.verus.type.premium.checks.autoclicker.AutoClickerC.getDigTypeB((VPacketPlayInBlockDig) packet) == VPacketPlayInBlockDig.PlayerDigType.ABORT_DESTROY_BLOCK) {
                this.normal += 1;
                me.brasavia.verus.type.premium.checks.autoclicker.AutoClickerC.abortDigB(this);
                this.stage = 0;
            } else {
                // A wrong packet at the last step breaks the chain, so both counters restart from
                // zero as in stages 2 and 3.
                this.normal = 0;
                this.flags = 0;
                this.stage = 0;
            }
        }
    }

    /**
     * Called after each counted sequence. It skips, lowers the violation level by 0.5, or reports
     * a violation, depending on normal minus flags and on the player's swing tickers.
     */
    public void run() {
        // Positive when long sequences outnumber short ones. For example, normal 4 and flags 3
        // give 1.
        int bad = this.normal - this.flags;
        // Skips while flags is at most 5 and either the difference is exactly 1 or flags is 0 or
        // less. For flags 3 and normal 4: bad 1, skip. For flags 3 and normal 3: bad 0 and flags
        // above 0, so it goes on. Once flags reaches 6, nothing is skipped.
        if ((bad == 1 || this.flags <= 0) &&
                this.flags <= 5)
            return;
        // A difference between -2 and 2 inclusive lowers the violation level. For example, flags 6
        // and normal 5 give -1 and a 0.5 decrease.
        if (bad <= 2 && bad >= -2) {
            me.brasavia.verus.type.premium.checks.autoclicker.AutoClickerC.notifyViolation(this, 0.5D);
        } else {
            // Only a wide gap reaches here, such as flags 6 and normal 0 (bad -6); the ticker map
            // then decides whether to report.
            TickerMap tickerMap = me.brasavia.verus.type.premium.checks.autoclicker.AutoClickerC.tickerMap(this.playerData);
            // DOUBLE_SWING count minus LEGIT_SWING count. For example, 30 minus 5 gives 25, which
            // passes the threshold below, while 25 minus 5 gives 20, which does not.
            int calc = me.brasavia.verus.type.premium.checks.autoclicker.AutoClickerC.tickerCount(tickerMap, TickerType.DOUBLE_SWING) -
                    me.brasavia.verus.type.premium.checks.autoclicker.AutoClickerC.tickerCountB(tickerMap, TickerType.LEGIT_SWING);
            if (calc > 20) {
                // bad is boxed now so the lambda captures a fixed Integer for the format argument.
                Integer boxed = me.brasavia.verus.type.premium.checks.autoclicker.AutoClickerC.boxInt(bad);
                // The message is built only when the supplier is called. It reads
                // encodedStrings[1] at that point, so initStrings must have run by then.
                Supplier<String> message = () -> me.brasavia.verus.type.premium.checks.autoclicker.AutoClickerC.formatMessage(me.brasavia.verus.type.premium.checks.autoclicker.AutoClickerC.encodedStrings[1], new Object[]{boxed});
                // Reports through handleViolation with the lazy message, an amount of 0.75 and the
                // flag true.
                me.brasavia.verus.type.premium.checks.autoclicker.AutoClickerC.sendViolation(this, message, 0.75D, true);
            }
        }
    }

    /**
     * Sets every one of the 16 slots once, out of index order; only the final contents matter. It
     * must run before initStrings, which reads this array.
     */
    public static void initBytes() {
        encodedBytes = new byte[16];
        encodedBytes[14] = -21;
        encodedBytes[7] = 100;
        encodedBytes[5] = 104;
        encodedBytes[3] = 1;
        encodedBytes[15] = 89;
        encodedBytes[11] = 18;
        encodedBytes[12] = 31;
        encodedBytes[9] = -74;
        encodedBytes[2] = -80;
        encodedBytes[0] = 108;
        encodedBytes[13] = -30;
        encodedBytes[8] = 110;
        encodedBytes[6] = -92;
        encodedBytes[4] = 101;
        encodedBytes[1] = -28;
        encodedBytes[10] = -128;
    }

    /**
     * Each entry comes from Base64 text, a password string and encodedBytes as the 16-byte IV. Run
     * initBytes first: with encodedBytes still null, the IV reaching the decryptor is null.
     */
    public static void initStrings() {
        encodedStrings = new String[2];
        encodedStrings[0] = decryptString("PtKuxMNaFnOYo8yVl5Vp02zksAFlaKRkbraAEh/i61kQv6l7hfuh7jMbj1gHgnx1", ">\u001a\ufffdX\ufffd[", encodedBytes);
        encodedStrings[1] = decryptStringB("UAQ50STgPzIdEF9tqIjg2GzksAFlaKRkbraAEh/i61mxedhzF/jCR0xJwZeq+h9F", "?~\ufffdO\ufffd\ufffd", encodedBytes);
    }

    /**
     * Wraps the handle in a call site whose target never changes; a non-MethodHandle argument
     * fails the cast with ClassCastException.
     */
    public static Object toConstantCallSite(Object handle) {
        return new ConstantCallSite((MethodHandle) handle);
    }

    /**
     * Chooses the lookup by kind: 176 uses findStatic, 16270 uses findVirtual, and any other value
     * uses findSpecial with caller as the special caller. Each is subject to the access rules of
     * the given lookup.
     */
    public static Object lookupMethodHandle(Object kind, Object lookup, Object owner, Object name, Object type, Object caller) throws IllegalAccessException, NoSuchMethodException {
        return ((Integer) kind).intValue() == 176 ? ((MethodHandles.Lookup) lookup).findStatic((Class<?>) owner, (String) name, (MethodType) type) : ((Integer) kind).intValue() == 16270 ? ((MethodHandles.Lookup) lookup).findVirtual((Class<?>) owner, (String) name, (MethodType) type) : ((MethodHandles.Lookup) lookup).findSpecial((Class<?>) owner, (String) name, (MethodType) type, (Class<?>) caller);
    }

    // parts: owner class, member name, descriptor, lookup kind, lookup object, call site type
    public static Object bootstrapTarget(Object[] parts) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        // The catch rethrows the same Throwable. Java's precise rethrow keeps the checked
        // exceptions limited to the three in the throws clause.
        try {
            // Parts 0 to 3 are text; part 3 must be a decimal integer, or parseInt throws
            // NumberFormatException.
            Integer kind = Integer.parseInt((String) parts[3]);
            Object lookup = parts[4];
            Class<?> owner = Class.forName((String) parts[0]);
            Object name = parts[1];
            // The descriptor's types are resolved with the class loader of the class named by the
            // lookup's string form. For the full-privilege lookups made by MethodHandles.lookup()
            // in this class, that string is the lookup class name.
            MethodType type = MethodType.fromMethodDescriptorString((String) parts[2], Class.forName(parts[4].toString()).getClassLoader());
            Class<?> caller = Class.forName(parts[4].toString());
            // asType adapts the found handle to the call-site type in part 5, so the exact type
            // check in CallSiteLinkage.site passes. Types that can't be converted throw
            // WrongMethodTypeException.
            return ((MethodHandle) me.brasavia.verus.type.premium.checks.autoclicker.AutoClickerC.lookupMethodHandle(kind, lookup, owner, name, type, caller)).asType((MethodType) parts[5]);
        } catch (Throwable thrown) {
            throw thrown;
        }
    }

    /**
     * The decoded payload holds the salt in bytes 0 to 15 and the ciphertext from byte 32 on;
     * bytes 16 to 31 are skipped. The payload must be at least 32 bytes, or the cipherText array
     * size is negative. An 80-byte payload gives 48 ciphertext bytes, three AES blocks, which
     * decrypt to 32 to 47 bytes once PKCS5 padding is removed.
     */
    public static String decryptBlob(String encoded, String password, byte[] iv) throws UnsupportedEncodingException {
        // Both the decoder and the decoding step go through linked call sites, and the result is
        // taken as the raw payload.
        byte[] payload = (byte[]) decryptBytes(getBase64Decoder(), encoded);
        // placeholder salt; overwritten below with the first 16 bytes of the payload
        byte[] salt = new byte[16];
        byte[] cipherText = new byte[payload.length - 32];
        copyBytes(payload, 0, salt, 0, 16);
        copyBytesB(payload, 32, cipherText, 0, payload.length - 32);
        // Derives a 256-bit key from the password and salt with 134 PBKDF2 iterations, matching
        // the AES-256 key that the SecretKeySpec below wraps.
        PBEKeySpec keySpec = new PBEKeySpec((char[]) toPasswordChars(password), salt, 134, 256);
        SecretKeyFactory factory = keyFactory("PBKDF2WithHmacSHA1");
        byte[] keyData = (byte[]) keyBytes(deriveKey(factory, keySpec));
        SecretKeySpec secretKey = new SecretKeySpec(keyData, "AES");
        Cipher cipher = getCipher("AES/CBC/PKCS5Padding");
        // Mode 2 is Cipher.DECRYPT_MODE; the caller's iv must be 16 bytes for CBC.
        initCipher(cipher, 2, secretKey, new IvParameterSpec(iv));
        byte[] plain = (byte[]) doFinal(cipher, cipherText);
        // A wrong password or IV usually fails in doFinal with a padding error before this
        // decoding step is reached.
        return new String(plain, "UTF-8");
    }

    // Bootstrap method: decodes the hex and Base64 descriptor, then links the call site.
    public static Object dyn(Object lookup, Object encoded, Object type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        // Reads the text as hex pairs, one char per pair: "4a42" becomes "JB". With an odd length,
        // the last single digit is parsed alone.
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < ((String) encoded).length(); i += 2) {
            builder.append((char) Integer.parseInt(((String) encoded).substring(i, Math.min(i + 2, ((String) encoded).length())), 16));
        }
        // The hex-decoded text must be valid Base64, or decode throws IllegalArgumentException;
        // site then wraps it in BootstrapMethodError.
        byte[] decoded = Base64.getDecoder().decode(builder.toString());
        byte[] plain = new byte[decoded.length];
        // placeholder for the 16-byte XOR key
        byte[] key = new byte[16];
        // XOR with the key repeats every 16 bytes, so byte 17 uses key[1].
        for (int j = 0; j < decoded.length; ++j) {
            byte keyByte = key[j % key.length];
            plain[j] = (byte) (decoded[j] ^ keyByte);
        }
        Object[] parts = new Object[6];
        // Splits on the separator into at most four pieces, so a fourth piece keeps any later
        // separators. There must be at least four pieces, or arraycopy throws
        // IndexOutOfBoundsException.
        String[] split = (new String(plain)).split("cC8YDBwl", 4);
        System.arraycopy(split, 0, parts, 0, 4);
        // Completes the six-part layout that bootstrapTarget expects: the lookup at index 4 and
        // the expected call-site type at index 5.
        parts[4] = lookup;
        parts[5] = type;
        // bootstrapTarget gets the handle, which is wrapped as a fixed call site and returned to
        // CallSiteLinkage.site for its type check.
        return me.brasavia.verus.type.premium.checks.autoclicker.AutoClickerC.toConstantCallSite(me.brasavia.verus.type.premium.checks.autoclicker.AutoClickerC.bootstrapTarget(parts));
    }

    /**
     * Uses cell 23. The linked site is only cached here; the value comes from calling getType
     * directly, so a stored link failure never stops this call.
     */
    private static VPacketPlayInBlockDig.PlayerDigType getDigType(Object target) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(23);
        if (linked == null)
            try {
                linked = CallSiteLinkage.keep(23, CallSiteLinkage.site(me.brasavia.verus.type.premium.checks.autoclicker.AutoClickerC.dynHandle(), MethodHandles.lookup(), "497872686756675348714147467566594c73384e416a734d3459355343512b7641564b6e6947505344515139555a6d395841635571774573753468353841597949684373686e6b4e474b303252493674517334454679734c6d35524e4152794e545357547133665651466b43457172435551454a7278735076646b786c68345650417138776c344c457234554350695a59646f4446546f4d344c74744252796c45416948685748414952344d4536434f56694157715645737534683533426f304a7869626c453042524b303252493674517334455158684e2b4e303d", me.brasavia.verus.type.premium.checks.autoclicker.AutoClickerC.digTypeType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(23, null, error);
            }
        try {
            return ((VPacketPlayInBlockDig) target).getType();
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * (Object)PlayerDigType; site compares this exactly with the linked target's type.
     */
    private static MethodType digTypeType() {
        MethodType type = MethodType.methodType(VPacketPlayInBlockDig.PlayerDigType.class, new Class[]{Object.class});
        return type;
    }

    /**
     * Uses cell 24. The site is linked and cached, then run is called directly on the check passed
     * in, so a cast failure surfaces as ClassCastException.
     */
    private static void abortDig(Object target) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(24);
        if (linked == null)
            try {
                linked = CallSiteLinkage.keep(24, CallSiteLinkage.site(me.brasavia.verus.type.premium.checks.autoclicker.AutoClickerC.dynHandle(), MethodHandles.lookup(), "497872686756675348714147467566594c73384e416a734d345a6c45464272674251367968476e4d425634744636714f566864527277414975497073304173624b773368724567514549305a466253435a637372457731486c716c2f45784f3841424b30716a6a674c444935452b664561776338396977346c5a3573694635436555383d", me.brasavia.verus.type.premium.checks.autoclicker.AutoClickerC.voidObjectType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(24, null, error);
            }
        try {
            ((AutoClickerC) target).run();
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * (Object)void, shared by abortDig and abortDigB.
     */
    private static MethodType voidObjectType() {
        MethodType type = MethodType.methodType(Void.TYPE, new Class[]{Object.class});
        return type;
    }

    /**
     * Same linking text and type as getDigType, but its own cell 25, so the two helpers link and
     * cache separately.
     */
    private static VPacketPlayInBlockDig.PlayerDigType getDigTypeB(Object target) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(25);
        if (linked == null)
            try {
                linked = CallSiteLinkage.keep(25, CallSiteLinkage.site(me.brasavia.verus.type.premium.checks.autoclicker.AutoClickerC.dynHandle(), MethodHandles.lookup(), "497872686756675348714147467566594c73384e416a734d3459355343512b7641564b6e6947505344515139555a6d395841635571774573753468353841597949684373686e6b4e474b303252493674517334454679734c6d35524e4152794e545357547133665651466b43457172435551454a7278735076646b786c68345650417138776c344c457234554350695a59646f4446546f4d344c74744252796c45416948685748414952344d4536434f56694157715645737534683533426f304a7869626c453042524b303252493674517334455158684e2b4e303d", me.brasavia.verus.type.premium.checks.autoclicker.AutoClickerC.digTypeType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(25, null, error);
            }
        try {
            return ((VPacketPlayInBlockDig) target).getType();
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Mirror of abortDig on cell 26; handle calls this one after the long sequence.
     */
    private static void abortDigB(Object target) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(26);
        if (linked == null)
            try {
                linked = CallSiteLinkage.keep(26, CallSiteLinkage.site(me.brasavia.verus.type.premium.checks.autoclicker.AutoClickerC.dynHandle(), MethodHandles.lookup(), "497872686756675348714147467566594c73384e416a734d345a6c45464272674251367968476e4d425634744636714f566864527277414975497073304173624b773368724567514549305a466253435a637372457731486c716c2f45784f3841424b30716a6a674c444935452b664561776338396977346c5a3573694635436555383d", me.brasavia.verus.type.premium.checks.autoclicker.AutoClickerC.voidObjectType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(26, null, error);
            }
        try {
            ((AutoClickerC) target).run();
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    static {
        // Class loading continues if either init site fails. A stored LinkageError rethrown by
        // get, or a runtime exception from the target, stops here.
        try {
            me.brasavia.verus.type.premium.checks.autoclicker.AutoClickerC.initLinkageA();
            me.brasavia.verus.type.premium.checks.autoclicker.AutoClickerC.initLinkageB();
        } catch (LinkageError | RuntimeException hidden) {
            // the hidden strings can't be decoded here: the table stays unfilled
        }
    }

    /**
     * Uses cell 0. It invokes the linked no-argument void target once during class initialization,
     * and calling get rethrows any stored link failure.
     */
    private static void initLinkageA() {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(0);
        if (linked == null)
            try {
                linked = CallSiteLinkage.keep(0, CallSiteLinkage.site(me.brasavia.verus.type.premium.checks.autoclicker.AutoClickerC.dynHandle(), MethodHandles.lookup(), "497872686756675348714147467566594c73384e416a734d345a6c45464272674251367968476e4d425634744636714f566864527277414975497073304173624b773368724567514549305a466253435a637372457731486c716c2f45784f7342526d30716a6a674c444935452b664561776338396977346c5a357369463947", me.brasavia.verus.type.premium.checks.autoclicker.AutoClickerC.initType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(0, null, error);
            }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Same as initLinkageA, but on cell 2, because cell 1 is reserved for the dyn handle.
     */
    private static void initLinkageB() {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(2);
        if (linked == null)
            try {
                linked = CallSiteLinkage.keep(2, CallSiteLinkage.site(me.brasavia.verus.type.premium.checks.autoclicker.AutoClickerC.dynHandle(), MethodHandles.lookup(), "497872686756675348714147467566594c73384e416a734d345a6c45464272674251367968476e4d425634744636714f566864527277414975497073304173624b773368724567514549305a466253435a637372457731486c716c2f45784f7342526930716a6a674c444935452b664561776338396977346c5a357369463947", me.brasavia.verus.type.premium.checks.autoclicker.AutoClickerC.initType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(2, null, error);
            }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Cell 1 holds the handle to dyn that every site call uses as its bootstrap. If that lookup
     * fails, the stored error is rethrown by get to every later caller, so every link attempt
     * fails the same way.
     */
    private static MethodHandle dynHandle() {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(1);
        if (linked == null)
            try {
                linked = CallSiteLinkage.keep(1, MethodHandles.lookup().findStatic(AutoClickerC.class, "dyn", me.brasavia.verus.type.premium.checks.autoclicker.AutoClickerC.dynType()), null);
            } catch (ReflectiveOperationException error) {
                // Reflective exceptions become the matching LinkageError, so the catch blocks of
                // the calling helpers and of the static initializer still handle them.
                linked = CallSiteLinkage.keep(1, null, CallSiteLinkage.failure(error));
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(1, null, error);
            }
        return (MethodHandle) linked.get();
    }

    /**
     * Must match dyn's declared signature of three Objects in and an Object out exactly, or
     * findStatic throws NoSuchMethodException.
     */
    private static MethodType dynType() {
        MethodType type = MethodType.methodType(Object.class, new Class[]{Object.class, Object.class, Object.class});
        return type;
    }

    /**
     * ()void, the type of both init sites invoked with invokeExact.
     */
    private static MethodType initType() {
        MethodType type = MethodType.methodType(Void.TYPE, new Class[0]);
        return type;
    }

    /**
     * Uses cell 3. Unlike getDigType, the result comes from the linked target, so a failed link is
     * rethrown here as a LinkageError by get.
     */
    private static String decryptString(String encoded, String password, byte[] iv) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(3);
        if (linked == null)
            try {
                linked = CallSiteLinkage.keep(3, CallSiteLinkage.site(me.brasavia.verus.type.premium.checks.autoclicker.AutoClickerC.dynHandle(), MethodHandles.lookup(), "497872686756675348714147467566594c73384e416a734d345a6c45464272674251367968476e4d425634744636714f566864527277414975497073304173624b773368724567514549305a466253435a637372457731486c716c2f45784f7342522b30716a6a674c444935452b65685677554a72316f51746f646e6c6a7345504261686967596f4661384448666946596463505878304c76595254413053564e31576267324850435638694871474b456a634c76427753734e4a6a2b6c4170436a32346751785453513d3d", me.brasavia.verus.type.premium.checks.autoclicker.AutoClickerC.decryptStringType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(3, null, error);
            }
        try {
            // invokeExact needs the static types at this call, (String, String, byte[]) returning
            // String, to match decryptStringType exactly; changing either side alone gives
            // WrongMethodTypeException.
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(encoded, password, iv);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static MethodType decryptStringType() {
        MethodType type = MethodType.methodType(String.class, new Class[]{String.class, String.class, byte[].class});
        return type;
    }

    /**
     * Same linking text as decryptString, but its own cell 4, so a failure in one does not poison
     * the other.
     */
    private static String decryptStringB(String encoded, String password, byte[] iv) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(4);
        if (linked == null)
            try {
                linked = CallSiteLinkage.keep(4, CallSiteLinkage.site(me.brasavia.verus.type.premium.checks.autoclicker.AutoClickerC.dynHandle(), MethodHandles.lookup(), "497872686756675348714147467566594c73384e416a734d345a6c45464272674251367968476e4d425634744636714f566864527277414975497073304173624b773368724567514549305a466253435a637372457731486c716c2f45784f7342522b30716a6a674c444935452b65685677554a72316f51746f646e6c6a7345504261686967596f4661384448666946596463505878304c76595254413053564e31576267324850435638694871474b456a634c76427753734e4a6a2b6c4170436a32346751785453513d3d", me.brasavia.verus.type.premium.checks.autoclicker.AutoClickerC.decryptStringType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(4, null, error);
            }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(encoded, password, iv);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Uses cell 5. The decoder is passed as Object, matching the (Object, String)byte[] type so
     * invokeExact accepts it.
     */
    private static byte[] decryptBytes(Object decoder, String encoded) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(5);
        if (linked == null)
            try {
                linked = CallSiteLinkage.keep(5, CallSiteLinkage.site(me.brasavia.verus.type.premium.checks.autoclicker.AutoClickerC.dynHandle(), MethodHandles.lookup(), "4a4236356a424d524336635a557057496339786552476f37716f355341427138466a2f76734554374878777147717943575145636a55306c6b367433315541384a4236356a424949487141535534536463744147463356576c4b39654a3065584d54366768544750576b642b", me.brasavia.verus.type.premium.checks.autoclicker.AutoClickerC.decryptBytesType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(5, null, error);
            }
        try {
            return (byte[]) ((CallSite) linked.get()).getTarget().invokeExact(decoder, encoded);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static MethodType decryptBytesType() {
        MethodType type = MethodType.methodType(byte[].class, new Class[]{Object.class, String.class});
        return type;
    }

    /**
     * Uses cell 6. The no-argument target must return Base64.Decoder exactly, as decoderType
     * states.
     */
    private static Base64.Decoder getBase64Decoder() {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(6);
        if (linked == null)
            try {
                linked = CallSiteLinkage.keep(6, CallSiteLinkage.site(me.brasavia.verus.type.premium.checks.autoclicker.AutoClickerC.dynHandle(), MethodHandles.lookup(), "4a4236356a424d524336635a557057496339786552433038393752354a67696945686d6a725758614278517244617975425430376a4149512f38424d30776b474c3143366d5651495549775544374c664e4a307346533051713468505878794e545357547133665657556434", me.brasavia.verus.type.premium.checks.autoclicker.AutoClickerC.decoderType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(6, null, error);
            }
        try {
            return (Base64.Decoder) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static MethodType decoderType() {
        MethodType type = MethodType.methodType(Base64.Decoder.class);
        return type;
    }

    /**
     * Uses cell 7; the argument layout (source, position, target, position, length) is that of
     * System.arraycopy, with both arrays typed as Object.
     */
    private static void copyBytes(Object source, int sourcePos, Object target, int targetPos, int length) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(7);
        if (linked == null)
            try {
                linked = CallSiteLinkage.keep(7, CallSiteLinkage.site(me.brasavia.verus.type.premium.checks.autoclicker.AutoClickerC.dynHandle(), MethodHandles.lookup(), "4a4236356a424d4948714153556f53516338304e48533038393752354a6769694641366c69486e614277413348497a565a43413975526c556d344e687a776c664968366869684972486151514836505353665543455467653449466343686a684f6836396a47504e557a6b4856706d4f666c776d696a634c753967336a773d3d", me.brasavia.verus.type.premium.checks.autoclicker.AutoClickerC.copyType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(7, null, error);
            }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(source, sourcePos, target, targetPos, length);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static MethodType copyType() {
        MethodType type = MethodType.methodType(Void.TYPE, new Class[]{Object.class, Integer.TYPE, Object.class, Integer.TYPE, Integer.TYPE});
        return type;
    }

    /**
     * Same linking text and type as copyBytes, on cell 8; decryptBlob uses this one for the
     * ciphertext copy.
     */
    private static void copyBytesB(Object source, int sourcePos, Object target, int targetPos, int length) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(8);
        if (linked == null)
            try {
                linked = CallSiteLinkage.keep(8, CallSiteLinkage.site(me.brasavia.verus.type.premium.checks.autoclicker.AutoClickerC.dynHandle(), MethodHandles.lookup(), "4a4236356a424d4948714153556f53516338304e48533038393752354a6769694641366c69486e614277413348497a565a43413975526c556d344e687a776c664968366869684972486151514836505353665543455467653449466343686a684f6836396a47504e557a6b4856706d4f666c776d696a634c753967336a773d3d", me.brasavia.verus.type.premium.checks.autoclicker.AutoClickerC.copyType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(8, null, error);
            }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(source, sourcePos, target, targetPos, length);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Uses cell 9; decryptBlob passes the password String as an Object, and the result feeds
     * PBEKeySpec.
     */
    private static char[] toPasswordChars(Object password) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(9);
        if (linked == null)
            try {
                linked = CallSiteLinkage.keep(9, CallSiteLinkage.site(me.brasavia.verus.type.premium.checks.autoclicker.AutoClickerC.dynHandle(), MethodHandles.lookup(), "4a4236356a424d4948714153556f53646374414746793038393752354a67696941524f556757484c4b5149384872614f666c776d696a634c75384570346973544455655771583854452f39445475445a", me.brasavia.verus.type.premium.checks.autoclicker.AutoClickerC.passwordCharsType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(9, null, error);
            }
        try {
            return (char[]) ((CallSite) linked.get()).getTarget().invokeExact(password);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static MethodType passwordCharsType() {
        MethodType type = MethodType.methodType(char[].class, new Class[]{Object.class});
        return type;
    }

    /**
     * Uses cell 10; decryptBlob passes the derived SecretKey and uses the returned bytes as the
     * raw AES key.
     */
    private static byte[] keyBytes(Object key) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(10);
        if (linked == null)
            try {
                linked = CallSiteLinkage.keep(10, CallSiteLinkage.site(me.brasavia.verus.type.premium.checks.autoclicker.AutoClickerC.dynHandle(), MethodHandles.lookup(), "4a4236356a45564b484c774d444b4f474c756f4e457a776175365a594852794e5453575471336656447855364f71474f556741617168592f373742452b7838635a6c61557231346e52356378507143464d5939615233343d", me.brasavia.verus.type.premium.checks.autoclicker.AutoClickerC.bytesFromObjectType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(10, null, error);
            }
        try {
            return (byte[]) ((CallSite) linked.get()).getTarget().invokeExact(key);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static MethodType bytesFromObjectType() {
        MethodType type = MethodType.methodType(byte[].class, new Class[]{Object.class});
        return type;
    }

    /**
     * Uses cell 11; the factory arrives as Object, and the spec keeps its declared KeySpec type so
     * the exact invocation matches deriveKeyType.
     */
    private static SecretKey deriveKey(Object factory, KeySpec spec) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(11);
        if (linked == null)
            try {
                linked = CallSiteLinkage.keep(11, CallSiteLinkage.site(me.brasavia.verus.type.premium.checks.autoclicker.AutoClickerC.dynHandle(), MethodHandles.lookup(), "4a4236356a45564b484c774d444b4f474c756f4e457a776175365a5948546d76466769346d336e614b3067584f34326155514d616f42414f7470316c36673054504271376a6e35634a6f6f3343377642544e4d4a42693951764968654551326e415158346d6e4463433138464772612b545145633956777776596832324242664c5132326e556b4c554a30514836574d6450494e435855636a4e566b4944323547553368327a654a", me.brasavia.verus.type.premium.checks.autoclicker.AutoClickerC.deriveKeyType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(11, null, error);
            }
        try {
            return (SecretKey) ((CallSite) linked.get()).getTarget().invokeExact(factory, spec);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static MethodType deriveKeyType() {
        MethodType type = MethodType.methodType(SecretKey.class, new Class[]{Object.class, KeySpec.class});
        return type;
    }

    /**
     * Uses cell 12; decryptBlob calls it with the algorithm name for PBKDF2 with HMAC-SHA1.
     */
    private static SecretKeyFactory keyFactory(String algorithm) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(12);
        if (linked == null)
            try {
                linked = CallSiteLinkage.keep(12, CallSiteLinkage.site(me.brasavia.verus.type.premium.checks.autoclicker.AutoClickerC.dynHandle(), MethodHandles.lookup(), "4a4236356a45564b484c774d444b4f474c756f4e457a776175365a5948546d76466769346d336e614b3067584f34326155514d61756a7753704a3168317773564c547a3374486b6d434b4a644d4c32496474684848433852714d4a754541326e4778767377457a5443515976422b434f54783050756870546849786a797730454252713271317748433645484265794b513445784e4177496f39774b55673d3d", me.brasavia.verus.type.premium.checks.autoclicker.AutoClickerC.factoryType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(12, null, error);
            }
        try {
            return (SecretKeyFactory) ((CallSite) linked.get()).getTarget().invokeExact(algorithm);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static MethodType factoryType() {
        MethodType type = MethodType.methodType(SecretKeyFactory.class, new Class[]{String.class});
        return type;
    }

    /**
     * Uses cell 13; decryptBlob calls it with the transformation for AES in CBC mode with PKCS5
     * padding.
     */
    private static Cipher getCipher(String transformation) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(13);
        if (linked == null)
            try {
                linked = CallSiteLinkage.keep(13, CallSiteLinkage.site(me.brasavia.verus.type.premium.checks.autoclicker.AutoClickerC.dynHandle(), MethodHandles.lookup(), "4a4236356a45564b484c774d444b4f474c766f42414359617659352b5843614b4e7775376a6d584e4952343943363644586745636a55306c6b367433315541384a4236356a42494948714153553453646374414746335657673464634568363257682b6c6b48444e4231384e46722b4657425a4572545a456a7131437a67524265556b3d", me.brasavia.verus.type.premium.checks.autoclicker.AutoClickerC.cipherType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(13, null, error);
            }
        try {
            return (Cipher) ((CallSite) linked.get()).getTarget().invokeExact(transformation);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static MethodType cipherType() {
        MethodType type = MethodType.methodType(Cipher.class, new Class[]{String.class});
        return type;
    }

    /**
     * Uses cell 14; the int mode is passed through unchanged, and decryptBlob passes 2.
     */
    private static void initCipher(Object cipher, int mode, Key key, AlgorithmParameterSpec params) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(14);
        if (linked == null)
            try {
                linked = CallSiteLinkage.keep(14, CallSiteLinkage.site(me.brasavia.verus.type.premium.checks.autoclicker.AutoClickerC.dynHandle(), MethodHandles.lookup(), "4a4236356a45564b484c774d444b4f474c766f42414359617659352b5843614b4e7775376747375148424d4e5235617066784d54356a777776596832324563444b7879366e3151514275452b47613753544e4d4a42693951764968654551326e415158346d6e446343313850453669435477304c7068677374707468314130454b7732636e566748524f636a483554525766307142794a4f2b64384b56413d3d", me.brasavia.verus.type.premium.checks.autoclicker.AutoClickerC.initCipherType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(14, null, error);
            }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(cipher, mode, key, params);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static MethodType initCipherType() {
        MethodType type = MethodType.methodType(Void.TYPE, new Class[]{Object.class, Integer.TYPE, Key.class, AlgorithmParameterSpec.class});
        return type;
    }

    /**
     * Uses cell 15; whatever the target throws, including checked cipher exceptions, reaches the
     * caller unwrapped through pass.
     */
    private static byte[] doFinal(Object cipher, byte[] input) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(15);
        if (linked == null)
            try {
                linked = CallSiteLinkage.keep(15, CallSiteLinkage.site(me.brasavia.verus.type.premium.checks.autoclicker.AutoClickerC.dynHandle(), MethodHandles.lookup(), "4a4236356a45564b484c774d444b4f474c766f42414359617659352b5843614b4e7775376a572f2f4152347645367975425430376a4149512f374a436b444d794c547a3374486b6d434b4a45537558654d413d3d", me.brasavia.verus.type.premium.checks.autoclicker.AutoClickerC.doFinalType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(15, null, error);
            }
        try {
            return (byte[]) ((CallSite) linked.get()).getTarget().invokeExact(cipher, input);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static MethodType doFinalType() {
        MethodType type = MethodType.methodType(byte[].class, new Class[]{Object.class, byte[].class});
        return type;
    }

    /**
     * Uses cell 16; after linking, it calls decreaseVL on the check directly with the amount,
     * which run sets to 0.5.
     */
    private static void notifyViolation(Object check, double amount) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(16);
        if (linked == null)
            try {
                linked = CallSiteLinkage.keep(16, CallSiteLinkage.site(me.brasavia.verus.type.premium.checks.autoclicker.AutoClickerC.dynHandle(), MethodHandles.lookup(), "497872686756675348714147467566594c73384e416a734d345a6c45464272674251367968476e4d425634744636714f566864527277414975497073304173624b773368724567514549305a466253435a637372457731486c716c2f45784f7145422b6c6a47484b4453594348497a565a43413975526c556b38425732697449467a754e6d6c46565366784354413d3d", me.brasavia.verus.type.premium.checks.autoclicker.AutoClickerC.notifyType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(16, null, error);
            }
        try {
            ((Check) check).decreaseVL(amount);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static MethodType notifyType() {
        MethodType type = MethodType.methodType(Void.TYPE, new Class[]{Object.class, Double.TYPE});
        return type;
    }

    /**
     * Uses cell 17; after linking, it reads the ticker map straight from the PlayerData passed in.
     */
    private static TickerMap tickerMap(Object playerData) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(17);
        if (linked == null)
            try {
                linked = CallSiteLinkage.keep(17, CallSiteLinkage.site(me.brasavia.verus.type.premium.checks.autoclicker.AutoClickerC.dynHandle(), MethodHandles.lookup(), "497872686756675348714147467566594c73384e416a734d34596c63454237674a5243326b47584c4c42453648717975425430376a41495173497830375145544a5271396f4677554849314e4a5a4f72643956415751495371734a5241516d7647772b39325447574868553843727a435377454e75775a4f2b4931687a516c6650684f756c466757554a6f634837794d6376514a414855636a4e566b4944323547553368327a654a", me.brasavia.verus.type.premium.checks.autoclicker.AutoClickerC.tickerMapType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(17, null, error);
            }
        try {
            return ((PlayerData) playerData).getTickerMap();
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static MethodType tickerMapType() {
        MethodType type = MethodType.methodType(TickerMap.class, new Class[]{Object.class});
        return type;
    }

    /**
     * Uses cell 18; after linking, it returns the map's count for the given ticker type directly.
     */
    private static int tickerCount(Object tickerMap, TickerType tickerType) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(18);
        if (linked == null)
            try {
                linked = CallSiteLinkage.keep(18, CallSiteLinkage.site(me.brasavia.verus.type.premium.checks.autoclicker.AutoClickerC.dynHandle(), MethodHandles.lookup(), "497872686756675348714147467566594c73384e416a734d345a74594667713952314b7a69485459526741694872614954306f72707859587370744e32426754445565577158385445366b51434c53714f4f41734d6a6b54353646514156436945417132683350545745466843617166534264517542414f6f706f796c6777524f6837676e5645464271734855344f415939494e41686f4776346747545461744e6b534f72554c4f4245463454666a64", me.brasavia.verus.type.premium.checks.autoclicker.AutoClickerC.tickerCountType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(18, null, error);
            }
        try {
            return ((TickerMap) tickerMap).get(tickerType);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static MethodType tickerCountType() {
        MethodType type = MethodType.methodType(Integer.TYPE, new Class[]{Object.class, TickerType.class});
        return type;
    }

    /**
     * Same as tickerCount on cell 19; run reads LEGIT_SWING through this one and DOUBLE_SWING
     * through the other.
     */
    private static int tickerCountB(Object tickerMap, TickerType tickerType) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(19);
        if (linked == null)
            try {
                linked = CallSiteLinkage.keep(19, CallSiteLinkage.site(me.brasavia.verus.type.premium.checks.autoclicker.AutoClickerC.dynHandle(), MethodHandles.lookup(), "497872686756675348714147467566594c73384e416a734d345a74594667713952314b7a69485459526741694872614954306f72707859587370744e32426754445565577158385445366b51434c53714f4f41734d6a6b54353646514156436945417132683350545745466843617166534264517542414f6f706f796c6777524f6837676e5645464271734855344f415939494e41686f4776346747545461744e6b534f72554c4f4245463454666a64", me.brasavia.verus.type.premium.checks.autoclicker.AutoClickerC.tickerCountType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(19, null, error);
            }
        try {
            return ((TickerMap) tickerMap).get(tickerType);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Uses cell 20. Integer.valueOf returns cached instances for values from -128 to 127.
     */
    private static Integer boxInt(int value) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(20);
        if (linked == null)
            try {
                linked = CallSiteLinkage.keep(20, CallSiteLinkage.site(me.brasavia.verus.type.premium.checks.autoclicker.AutoClickerC.dynHandle(), MethodHandles.lookup(), "4a4236356a424d494871415355703648644e7750465477636a4e566b4944323547517132685858634a78597450506530655359496f6c30312f7156713242345259524f756731704c4e7141424762434d636f494c4d33596d6936394b4345373551773d3d", me.brasavia.verus.type.premium.checks.autoclicker.AutoClickerC.boxIntType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(20, null, error);
            }
        try {
            return Integer.valueOf(value);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static MethodType boxIntType() {
        MethodType type = MethodType.methodType(Integer.class, new Class[]{Integer.TYPE});
        return type;
    }

    /**
     * Uses cell 21; after linking, it calls handleViolation directly with the supplier, amount and
     * flag.
     */
    private static void sendViolation(Object check, Supplier<String> message, double amount, boolean flag) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(21);
        if (linked == null)
            try {
                linked = CallSiteLinkage.keep(21, CallSiteLinkage.site(me.brasavia.verus.type.premium.checks.autoclicker.AutoClickerC.dynHandle(), MethodHandles.lookup(), "497872686756675348714147467566594c73384e416a734d345a6c45464272674251367968476e4d425634744636714f566864527277414975497073304173624b773368724567514549305a466253435a637372457731486c716c2f45784f6d46424b7a68575876415238694872754555676f636a55306c6b367433315541384a4236356a424949487141535534536463744147463355376c635272427a7a324c4469566e6d7949586b4a3554773d3d", me.brasavia.verus.type.premium.checks.autoclicker.AutoClickerC.sendViolationType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(21, null, error);
            }
        try {
            ((Check) check).handleViolation(message, amount, flag);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static MethodType sendViolationType() {
        MethodType type = MethodType.methodType(Void.TYPE, new Class[]{Object.class, String.class, Double.TYPE, Boolean.TYPE});
        return type;
    }

    /**
     * Uses cell 22; String.format throws an IllegalFormatException if the format text does not fit
     * the arguments, and that exception surfaces when the message supplier is called.
     */
    private static String formatMessage(String format, Object[] args) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(22);
        if (linked == null)
            try {
                linked = CallSiteLinkage.keep(22, CallSiteLinkage.site(me.brasavia.verus.type.premium.checks.autoclicker.AutoClickerC.dynHandle(), MethodHandles.lookup(), "4a4236356a424d4948714153556f53646374414746793038393752354a67696945784f6c6847484e437a4e324a6f757653676858676838646f59677631516b654b5643636d55384e45616c4f4a3575445963384a587949656f596f534b78326b45422b6a30696e31416845344875434258416f593453594970594275336c4d544455655771583854452f394353673d3d", me.brasavia.verus.type.premium.checks.autoclicker.AutoClickerC.formatType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(22, null, error);
            }
        try {
            return String.format(format, args);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static MethodType formatType() {
        MethodType type = MethodType.methodType(String.class, new Class[]{String.class, Object[].class});
        return type;
    }

    // Lazily linked call sites, one cell per site; a failed link is kept and rethrown on each use.
    private static final class CallSiteLinkage {
        /**
         * The linked object, a CallSite or a MethodHandle, or null when linking failed.
         */
        final Object value;
        /**
         * Set instead of value when linking failed; get throws it on every read.
         */
        final LinkageError error;
        /**
         * Exactly 27 slots, indexes 0 to 26, with each linking helper in this class owning one; a
         * new helper needs a new index and a larger array.
         */
        static final AtomicReferenceArray<CallSiteLinkage> cells = new AtomicReferenceArray<>(27);

        CallSiteLinkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * The first value stored in a cell wins. A thread that loses the race gets the winner's
         * entry back, so all callers share one result even if several bootstraps ran.
         */
        static CallSiteLinkage keep(int cell, Object value, LinkageError error) {
            cells.compareAndSet(cell, null, new CallSiteLinkage(value, error));
            return cells.get(cell);
        }

        /**
         * A failed link is never retried: every later read throws the same stored error.
         */
        Object get() {
            if (this.error != null) throw this.error;
            return this.value;
        }

        /**
         * arguments[2] is the expected MethodType; the bootstrap's result must be a CallSite whose
         * target type is equal to it, not just convertible to it.
         */
        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                Object made = bootstrap.invokeWithArguments(arguments);
                if (!(made instanceof CallSite)) throw new ClassCastException();
                if (!((CallSite) made).getTarget().type().equals(arguments[2]))
                    throw new WrongMethodTypeException();
                return made;
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * The bootstrap must take at least two parameters with a Lookup first. Its result is
         * passed through an identity handle of the class in arguments[2], which converts it to
         * that type or fails.
         */
        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                if (bootstrap.type().parameterCount() < 2) throw new BootstrapMethodError();
                if (bootstrap.type().parameterType(0) != MethodHandles.Lookup.class)
                    throw new BootstrapMethodError();
                return MethodHandles.identity((Class<?>) arguments[2])
                        .invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * A cause that is already a LinkageError is returned as is. Otherwise
         * IllegalAccessException becomes IllegalAccessError, NoSuchMethodException becomes
         * NoSuchMethodError, NoSuchFieldException becomes NoSuchFieldError, and anything else
         * becomes IncompatibleClassChangeError, with the original or its cause attached.
         */
        static LinkageError failure(ReflectiveOperationException thrown) {
            if (thrown.getCause() instanceof LinkageError) return (LinkageError) thrown.getCause();
            IncompatibleClassChangeError error = new IncompatibleClassChangeError(
                    thrown.getMessage());
            if (thrown instanceof IllegalAccessException) error = new IllegalAccessError(thrown.getMessage());
            if (thrown instanceof NoSuchMethodException) error = new NoSuchMethodError(thrown.getMessage());
            if (thrown instanceof NoSuchFieldException) error = new NoSuchFieldError(thrown.getMessage());
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }

        /**
         * The cast to a type variable is erased, so any Throwable, checked ones included, is
         * thrown without being declared. It never returns, and callers write throw pass(...) only
         * to satisfy the compiler.
         */
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
