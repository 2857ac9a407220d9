/*
 * Runs an auto-clicker check on the client's packet stream and also carries the string and
 * call-site machinery that the check's helpers rely on. An arm-animation packet sets swung; the
 * next flying packet then records how many flying packets passed since the previous processed
 * swing, keeps those intervals in a capped queue, and flags when their average stays under 2.5 for
 * long enough. Dig packets mark a digging state that suspends this sampling until an abort is
 * seen. Every private helper below links its own call site on first use, through bootstrapHandle
 * and eab, and caches it in one CallSiteLinkage cell. decryptText, initKeyBytes and initMessages
 * supply the AES-decrypted message table that the flag text is formatted from.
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
import me.brasavia.verus.compat.packets.VPacketPlayInBlockDig;

import me.brasavia.verus.compat.packets.VPacketPlayInFlying;
import me.brasavia.verus.util.java.BasicDeque;
import me.brasavia.verus.util.java.CappedQueue;

/**
 * Registers the check as auto clicker subtype D: violations start from -1.0, the cap is 10, and
 * flag data is logged.
 */
@CheckInfo(type = CheckType.AUTO_CLICKER, subType = "D", friendlyName = "Auto Clicker", version = CheckVersion.RELEASE, minViolations = -1.0, maxViolations = 10, logData = true)
public class AutoClickerD extends Check implements PacketHandler
{
    /**
     * Interval recorded on the previous processed swing; the reduction branch also requires it to
     * be below a bound.
     */
    private int lastTicks;
    /**
     * Recent swing intervals, measured in flying packets. Old entries are dropped once the queue's
     * fixed capacity is reached, so the average covers only the latest window.
     */
    private final BasicDeque<Integer> averageTicks;
    /**
     * While set, swings are not sampled. A START_DESTROY_BLOCK dig packet sets it, and it is only
     * reassigned once abortedDigging has been seen.
     */
    private boolean digging;
    /**
     * Set from dig packets. The next flying packet then reassigns both digging flags, so the reset
     * is delayed until that packet arrives.
     */
    private boolean abortedDigging;
    public static final boolean ALWAYS_TRUE = true;
    public static final boolean ALWAYS_TRUE_TOO = true;
    /**
     * Set by an arm-animation packet and consumed by the following flying packet. That packet
     * decides whether an interval is recorded.
     */
    private boolean swung;
    /**
     * Counts suspicious swings since the last reset. It is compared against 600 / (average * 1.5)
     * to decide when to flag.
     */
    private int done;
    /**
     * Flying packets seen since the last processed swing. It is reset after each processed swing
     * and incremented on every flying packet.
     */
    private int ticks;
    /**
     * Decrypted message templates; slot 1 is the format string used when the check flags.
     * initMessages must fill it before any flag fires.
     */
    public static String[] messages;
    /**
     * IV passed to both message decryptions. initKeyBytes fills it, and that has to happen before
     * initMessages runs.
     */
    public static byte[] messageIv;
    
    public AutoClickerD() {
        // The capacity is a fixed constant, so the average is always taken over a bounded window
        // of the newest intervals.
        this.averageTicks = (BasicDeque<Integer>)new CappedQueue((int)2862137846385366626L ^ 0x5650);
        this.ticks = (int)419309183138027616L ^ 0x5860;
        // x ^ x is 0, so the suspicious-swing counter starts empty.
        this.done = 0x2ef5 ^ 0x2ef5;
        this.lastTicks = (int)7831996086867736936L ^ 0x3968;
    }
    
    @Override
    public void handle(final VPacketPlayInFlying flying) {
        // Work is done only for the first flying packet after a swing while not digging. A value
        // read from playerData through call-site slot 3 must also be under a fixed threshold.
        if (this.swung && !this.digging && sampleCount(this.playerData) < (0x3dfe ^ 0x394e)) {
            // Only intervals below a bound are sampled. Longer pauses between swings stay out of
            // the average, although lastTicks and ticks are still updated below.
            if (this.ticks < ((int)7730343178863135077L ^ 0x4962)) {
                addSample(this.averageTicks, boxSample(this.ticks));
            }
            // An average is taken only once the queue holds more than a minimum number of samples.
            // A few quick swings alone cannot trigger a flag.
            if (sampleSize(this.averageTicks) > (0x4fd6 ^ (int)-1843562192947884034L)) {
                final double average = sampleAverage(this.averageTicks);
                // An average under 2.5 means swings arrive on average less than 2.5 flying packets
                // apart. For example, samples 2, 2, 3, 2 average 2.25 and enter this branch.
                if (average < 2.5) {
                    // When both the current and previous interval fall inside the fixed ranges,
                    // the swing counts as normal. Violations are lowered and the counter is reset
                    // instead of being advanced.
                    if (this.ticks > ((int)-6214742910521283441L ^ 0x6c8c) && this.ticks < (0x6fc4 ^ (int)5900598527066664912L) && this.lastTicks < (0x67b7 ^ (int)5353848593285408675L)) {
                        // Subtracts whatever reduceBy (call-site slot 8) returns for the current
                        // violations and 0.25, so the amount depends on that target.
                        this.violations -= reduceBy(this.violations, 0.25);
                        this.done = ((int)7068641159823753715L ^ 0x1f3);
                    }
                    else if (this.done++ > 600.0 / (average * 1.5)) {
                        // The Supplier defers building the text until handleViolation asks for it.
                        // It formats messages[1] with the boxed average and adds a weight of 1.0.
                        flag(this, () -> formatMessage(AutoClickerD.messages[0x46DE ^ 0x46DF], new Object[] { boxDouble(average) }), 1.0);
                        // Resets the counter after flagging, so another flag needs a fresh run of
                        // suspicious swings.
                        this.done = ((int)2909348977306532190L ^ 0x795E);
                    }
                }
                else {
                    // An average of 2.5 or more clears the counter, so a run of suspicious swings
                    // has to be unbroken by slower averages.
                    this.done = ((int)9216952306287788725L ^ 0x42B5);
                }
            }
            // Kept for the next swing, whose reduction test also looks at this interval.
            this.lastTicks = this.ticks;
            // x ^ x is 0. Together with the increment below, the next processed swing sees the
            // number of flying packets since this one. Swinging on two consecutive flying packets
            // yields 1.
            this.ticks = (0x461 ^ 0x461);
        }
        // An abort seen since the previous flying packet resets both digging flags here, after
        // this packet has been processed under the old digging state.
        if (this.abortedDigging) {
            this.digging = ((0x6450 ^ (int)-32506146447137712L) != 0);
            this.abortedDigging = ((0x1D27 ^ 0x1D27) != 0);
        }
        // swung is reassigned on every flying packet, whether or not a swing was processed above.
        this.swung = ((0xF03 ^ (int)4976319417483792131L) != 0);
        // Runs on every flying packet, so ticks counts packets, not swings or wall time.
        ++this.ticks;
    }
    
    @Override
    public void handle(final VPacketPlayInBlockDig dig) {
        // A start dig sets both flags from fixed constants. Each dig-type read goes through its
        // own call-site slot (12 here, 13 below).
        if (getDigType(dig) == VPacketPlayInBlockDig.PlayerDigType.START_DESTROY_BLOCK) {
            this.digging = (((int)6514719463881851253L ^ 0x4174) != 0);
            this.abortedDigging = ((0x679E ^ (int)3068172603010082718L) != 0);
        }
        else if (getDigType2(dig) == VPacketPlayInBlockDig.PlayerDigType.ABORT_DESTROY_BLOCK) {
            // An abort is only noted here; the digging flags are reset on the next flying packet.
            this.abortedDigging = ((0x5BF0 ^ (int)1914444847142427633L) != 0);
        }
    }
    
    // AES/CBC decryption with a PBKDF2 key derived from the password.
    public static String decryptText(final String encryptedText, final String password, final byte[] iv) throws UnsupportedEncodingException {
        // The input is Base64-decoded through the decoder and byte helpers, slots 15 and 14.
        final byte[] encryptedBytes = (byte[])getBytes(base64Decoder(), encryptedText);
        // Salt placeholder; copyRange below copies into it from the decoded input.
        final byte[] salt = new byte[(int)6570606338546612152L ^ 0x37A8];
        // The data part is 32 bytes shorter than the decoded input. Input shorter than 32 bytes
        // gives a negative size and a NegativeArraySizeException.
        final byte[] encryptedData = new byte[encryptedBytes.length - (0x6FB7 ^ 0x6F97)];
        // Fills the salt from a fixed offset of the decoded bytes.
        copyRange(encryptedBytes, (int)3370413042222256736L ^ 0x5260, salt, 0x3B58 ^ 0x3B58, 0x5E65 ^ (int)-2836420862117126539L);
        // Copies the rest, starting at a fixed offset, into the data array. The offsets and
        // lengths must agree with the layout the text was encrypted with, or the copy throws or
        // decryption fails.
        copyRange2(encryptedBytes, (int)4267260801275949997L ^ 0x738D, encryptedData, (int)8703291178512024676L ^ 0x464, encryptedBytes.length - ((int)6702538216232217199L ^ 0x6A4F));
        // Asks for a 256-bit key (0x59E9 ^ 0x58E9 = 0x100) with a fixed iteration count. The
        // password and salt must match the ones used when the text was encrypted.
        final PBEKeySpec keySpec = new PBEKeySpec((char[])toCharArray(password), salt, 0x2931 ^ (int)-7943679006228862635L, 0x59E9 ^ 0x58E9);
        final byte[] keyBytes = (byte[])getEncoded(generateSecret(keyFactory("PBKDF2WithHmacSHA1"), keySpec));
        final SecretKeySpec key = new SecretKeySpec(keyBytes, "AES");
        final Cipher cipher = getCipher("AES/CBC/PKCS5Padding");
        // 0x11F6 ^ 0x11F4 is 2, which is Cipher.DECRYPT_MODE. The IV must be 16 bytes for AES/CBC.
        initCipher(cipher, 0x11F6 ^ 0x11F4, key, new IvParameterSpec(iv));
        // PKCS5 padding is checked and removed here. A wrong key, salt or IV usually surfaces as a
        // BadPaddingException thrown through the call-site helper.
        final byte[] resultBytes = (byte[])doFinal(cipher, encryptedData);
        return new String(resultBytes, "UTF-8");
    }
    
    @Override
    public void handle(final VPacketPlayInArmAnimation arm) {
        // 0x74E6 ^ 0x74E7 is 1, so any arm animation sets swung to true and the next flying packet
        // will record an interval.
        this.swung = ((0x74E6 ^ 0x74E7) != 0);
    }
    
    public static void initKeyBytes() {
        (AutoClickerD.messageIv = new byte[0x313 ^ (int)-1570688266204609789L])[0x3C80 ^ (int)7701395266791816333L] = (byte)(0xFFFFB0B8 ^ 0x4F19);
        AutoClickerD.messageIv[0x194E ^ (int)1693476867186628941L] = (byte)((int)-4784302192867647355L ^ 0xFFFF9F2C);
        AutoClickerD.messageIv[0x1582 ^ 0x1583] = (byte)(0xFFFFFBBF ^ (int)5328865657582781497L);
        AutoClickerD.messageIv[0x4911 ^ (int)-7200863441723045608L] = (byte)(0x3416 ^ 0x3404);
        AutoClickerD.messageIv[0x37E7 ^ (int)-6661423507919849501L] = (byte)(0xFFFFBBB0 ^ (int)3376450297361613920L);
        AutoClickerD.messageIv[(int)-1948442459637805938L ^ 0xC88] = (byte)((int)-3930891611331869563L ^ 0xFFFFBB4E);
        AutoClickerD.messageIv[0xC38 ^ 0xC30] = (byte)(0xFFFFAAF8 ^ 0x5565);
        AutoClickerD.messageIv[(int)-8831829130090640575L ^ 0xB4B] = (byte)((int)3217434355907429248L ^ 0x3F8);
        AutoClickerD.messageIv[(int)4325343413546269843L ^ 0x3C9D] = (byte)(0x1B96 ^ (int)-6520615792554271803L);
        AutoClickerD.messageIv[0x270D ^ 0x2702] = (byte)((int)-6122483847612331523L ^ 0xFFFFF668);
        AutoClickerD.messageIv[(int)6396019714715304830L ^ 0x4379] = (byte)(0x444F ^ 0x444E);
        // x ^ x is 0, so this statement writes index 0.
        AutoClickerD.messageIv[0x3CF8 ^ 0x3CF8] = (byte)(0xFFFFA956 ^ 0x56E7);
        AutoClickerD.messageIv[0x6F08 ^ (int)2531525415856533258L] = (byte)(0x7D35 ^ (int)-474433254431097512L);
        AutoClickerD.messageIv[0x537C ^ 0x5379] = (byte)(0xFFFFE479 ^ (int)6228998340768439239L);
        AutoClickerD.messageIv[0x79A3 ^ 0x79A8] = (byte)(0x75C0 ^ (int)5654676001142109641L);
        AutoClickerD.messageIv[0x161 ^ 0x16D] = (byte)((int)1352022938475317706L ^ 0xFFFFB653);
    }
    
    public static void initMessages() {
        (AutoClickerD.messages = new String[(int)5634302106513985875L ^ 0x5151])[(int)-1903954711644459298L ^ 0x2EDF] = decryptMessage("LRtuHItaV40DsHaeJ9GIZbGGbanQvssBnRJ4CZmhU5XrwOaSL5UfaDCos01z+BM7", "\ufffdPDu\ufffdm", AutoClickerD.messageIv);
        // x ^ x is 0, so this fills slot 0 through slot 26. Both calls reuse the same IV array, so
        // initKeyBytes has to run first.
        AutoClickerD.messages[0xCE8 ^ 0xCE8] = decryptMessage2("tg3PowcCfljONFHrYYHMQ7GGbanQvssBnRJ4CZmhU5XamvK4YRWwhe58xvM5Zp1f", "O\ufffd\u007f|s\ufffd", AutoClickerD.messageIv);
    }
    
    static {
        // Both call sites are linked and invoked during class initialisation, in this order.
        try {
            // Each bootstrap method links a no-argument void call site and invokes it at once. If
            // the first one throws, the second is skipped.
            bootstrap0();
            bootstrap1();
        } catch (LinkageError | RuntimeException hidden) {
            // the hidden strings can't be decoded here: the table stays unfilled
        }
    }
    
    /**
     * Wraps the handle in a ConstantCallSite, whose target can never be changed. A
     * non-MethodHandle argument fails the cast.
     */
    public static Object newCallSite(final Object o) {
        return new ConstantCallSite((MethodHandle)o);
    }
    
    // Bootstrap method for the call sites below: decodes the descriptor string and resolves its method handle.
    public static Object eab(final Object o, final Object o2, final Object o3) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        // Turns the encoded descriptor in o2 back into text by taking fixed-width chunks and
        // parsing each as a number in a fixed radix.
        final StringBuilder sb = new StringBuilder();
        // The start index is a fixed constant.
        int i = (int)-5260367655130356997L ^ 0x22FB;
        while (i < ((String)o2).length()) {
            // The substring ends at the smaller of the chunk width and the string end, so a short
            // last chunk is parsed instead of throwing. A non-numeric chunk throws
            // NumberFormatException.
            sb.append((char)Integer.parseInt(((String)o2).substring(i, Math.min(i + ((int)2940484904632207529L ^ 0x48AB), ((String)o2).length())), (int)-6069993806747389023L ^ 0x33B1));
            i += 2;
        }
        // The rebuilt text must be valid Base64; otherwise IllegalArgumentException escapes to the
        // linking code.
        final byte[] decode = Base64.getDecoder().decode(sb.toString());
        final byte[] b = new byte[decode.length];
        // XOR key placeholder
        final byte[] b2 = new byte[0x427E ^ 0x426E];
        int j = 0x541B ^ (int)-649084573354798053L;
        while (j < decode.length) {
            // j % b2.length repeats the key cyclically over input of any length, so a 40-byte
            // input uses key bytes 0–15, 0–15, then 0–7.
            b[j] = (byte)(decode[j] ^ b2[j % b2.length]);
            j += (0x1280 ^ 0x1281);
        }
        final Object[] array = new Object[(int)-911575128897200897L ^ 0x5CF9];
        // Splits the decoded text on the separator with a fixed limit and copies 4 parts into the
        // front of the argument array. Fewer parts than the copy expects makes arraycopy throw.
        System.arraycopy(new String(b).split("0A93V9ZA", 0x4A5E ^ (int)4658321597961095770L), (int)-8992209754453436548L ^ 0x177C, array, 0 ^ (int)-8358917634112094208L, 0x192E ^ 0x192A);
        // Slot 4 takes the caller's Lookup and slot 5 the call site's MethodType (0x36F5 ^ 0x36F1
        // = 4, 0x1049 ^ 0x104C = 5). resolveMethodHandle reads both.
        array[0x36F5 ^ 0x36F1] = o;
        array[0x1049 ^ 0x104C] = o3;
        // The handle becomes a constant call site; CallSiteLinkage.site then checks that its type
        // matches the requested one.
        return newCallSite(resolveMethodHandle(array));
    }
    
    /**
     * The integer code in o selects the lookup kind. One code gives findStatic, a second gives
     * findVirtual, and any other value falls through to findSpecial with o6 as the special caller.
     */
    public static Object lookupMethod(final Object o, final Object o2, final Object o3, final Object o4, final Object o5, final Object o6) throws IllegalAccessException, NoSuchMethodException {
        // Lookup checks apply here: the Lookup passed in decides what access is allowed. A missing
        // member throws NoSuchMethodException and blocked access throws IllegalAccessException.
        if (((Integer)o).intValue() == (0x1070 ^ (int)-8627132985923071542L)) {
            return ((MethodHandles.Lookup)o2).findStatic((Class)o3, (String)o4, (MethodType)o5);
        }
        if (((Integer)o).intValue() == (0x13F4 ^ (int)-2805782446623140655L)) {
            return ((MethodHandles.Lookup)o2).findVirtual((Class)o3, (String)o4, (MethodType)o5);
        }
        // findSpecial needs o6 to be a class the lookup may act for; otherwise it throws
        // IllegalAccessException.
        return ((MethodHandles.Lookup)o2).findSpecial((Class)o3, (String)o4, (MethodType)o5, (Class)o6);
    }
    
    public static Object resolveMethodHandle(final Object[] array) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        try {
            // Reads the descriptor parts as: kind code from slot 3, Lookup from slot 4, owner
            // class name from slot 0, and method descriptor from slot 2, resolved with a class
            // loader taken from a named class. The found handle is then adapted with asType to the
            // MethodType stored in the array, so the call site's exact type matches.
            return ((MethodHandle)lookupMethod(Integer.parseInt((String)array[0x6B2D ^ 0x6B2E]), array[0x7A6F ^ 0x7A6B], Class.forName((String)array[0x5DF8 ^ 0x5DF8]), array[(int)-7902622894155361784L ^ 0x1209], MethodType.fromMethodDescriptorString((String)array[0x13BD ^ 0x13BF], Class.forName(array[0x3663 ^ (int)4484722344161457767L].toString()).getClassLoader()), Class.forName(array[0x55C2 ^ (int)-5696306315983301178L].toString()))).asType((MethodType)array[0x4DB0 ^ (int)-1245098559410254411L]);
        }
        catch (Throwable t) {
            // Rethrows unchanged; the method's throws clause still lets callers see the checked
            // reflective exceptions.
            throw t;
        }
    }
    
    /**
     * Slot 0. A link failure is cached as a LinkageError, so later calls rethrow it without
     * retrying.
     */
    private static void bootstrap0() {
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(0);
        if (callSiteLinkage == null) {
            try {
                // Links through eab with this class's Lookup and a void, no-argument type. site
                // rejects a target whose type differs.
                callSiteLinkage = CallSiteLinkage.keep(0, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "5947554e42345351736a6548552f4a35712b6b6b6a58687a44522b596c725a336845756e4a657a714c4e467561455949697058394f49464e7253767039694b556148494e4b70535376427159554b456a344f30467a30773545443359764a4937685644794362797346385a585151744374396153594d64762b784c457133584e", bootstrapType1()), null);
            }
            catch (LinkageError linkageError) {
                callSiteLinkage = CallSiteLinkage.keep(0, null, linkageError);
            }
        }
        try {
            ((CallSite)callSiteLinkage.get()).getTarget().invokeExact();
        }
        catch (Throwable t) {
            // pass rethrows the original throwable, checked or not. The throw keyword only
            // satisfies the compiler and is never reached.
            throw CallSiteLinkage.pass(t);
        }
    }
    
    /**
     * Slot 1 caches the handle to eab that every other slot uses as its bootstrap. Once its lookup
     * fails, every later link attempt fails with the same error.
     */
    private static MethodHandle bootstrapHandle() {
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(1);
        if (callSiteLinkage == null) {
            try {
                // The lookup type must match eab's declared signature exactly: three Object
                // parameters and an Object result.
                callSiteLinkage = CallSiteLinkage.keep(1, MethodHandles.lookup().findStatic(AutoClickerD.class, "eab", bootstrapType0()), null);
            }
            catch (ReflectiveOperationException ex) {
                // Reflective exceptions are turned into the matching LinkageError so they can be
                // cached and rethrown like any other link failure.
                callSiteLinkage = CallSiteLinkage.keep(1, null, CallSiteLinkage.failure(ex));
            }
            catch (LinkageError linkageError) {
                callSiteLinkage = CallSiteLinkage.keep(1, null, linkageError);
            }
        }
        return (MethodHandle)callSiteLinkage.get();
    }
    
    private static MethodType bootstrapType0() {
        // Signature of eab: lookup, encoded descriptor and requested type, all passed as Object.
        return MethodType.methodType(Object.class, Object.class, Object.class, Object.class);
    }
    
    private static MethodType bootstrapType1() {
        return MethodType.methodType(Void.TYPE);
    }
    
    /**
     * Slot 2 follows the same pattern as slot 0 with a different descriptor string. The static
     * initialiser calls it second.
     */
    private static void bootstrap1() {
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(2);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = CallSiteLinkage.keep(2, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "5947554e42345351736a6548552f4a35712b6b6b6a58687a44522b596c725a336845756e4a657a714c4e467561455949697058394f49464e7253767039694b556148494e4b70535376427159554b456a344f30467a30773545443359764a4937685648794362797346385a585151744374396153594d64762b784c457133584e", bootstrapType1()), null);
            }
            catch (LinkageError linkageError) {
                callSiteLinkage = CallSiteLinkage.keep(2, null, linkageError);
            }
        }
        try {
            ((CallSite)callSiteLinkage.get()).getTarget().invokeExact();
        }
        catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }
    
    /**
     * Links slot 3 with type (Object)int and returns the target's result for the given object.
     * handle(VPacketPlayInFlying) compares it against a threshold.
     */
    private static int sampleCount(final Object o) {
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(3);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = CallSiteLinkage.keep(3, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "5947554e42345351736a6548552f4a35712b6b6b6a58687a44512b416b724a337046576a4d654474425a353559524d71324e5746594b3534705333783079434d65554658483443467541326457716b37746435347a4673356553724a7a3570707451447848727a46414d34314d684a59", bootstrapType2()), null);
            }
            catch (LinkageError linkageError) {
                callSiteLinkage = CallSiteLinkage.keep(3, null, linkageError);
            }
        }
        try {
            return (int)((CallSite)callSiteLinkage.get()).getTarget().invokeExact(o);
        }
        catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }
    
    private static MethodType bootstrapType2() {
        return MethodType.methodType(Integer.TYPE, Object.class);
    }
    
    /**
     * Links slot 4, then adds the boxed value to the BasicDeque directly. The linked site's target
     * is not called here.
     */
    private static void addSample(final Object o, final Object o2) {
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(4);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = CallSiteLinkage.keep(4, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "5947554e42345351736a6548552f4a35712b6b6b6a58687a445236566a3739336e6c69304b6176644949786b5932634f6b4a4f326162554138523638785143656157526c41704f5670326d3141504565764d55413130467151683241796238346d6c3774422b66314a4a78354f776f3930616671617149416d416d307033504f50673d3d", bootstrapType3()), null);
            }
            catch (LinkageError linkageError) {
                callSiteLinkage = CallSiteLinkage.keep(4, null, linkageError);
            }
        }
        // The casts assume a BasicDeque<Integer> and an Integer; anything else throws
        // ClassCastException, which pass rethrows.
        try {
            ((BasicDeque<Integer>) o).add((Integer) o2);
        }
        catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }
    
    private static MethodType bootstrapType3() {
        return MethodType.methodType(Void.TYPE, Object.class, Object.class);
    }
    
    /**
     * Links slot 5, then boxes with Integer.valueOf directly. Small values may come from the
     * Integer cache.
     */
    private static Integer boxSample(final int n) {
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(5);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = CallSiteLinkage.keep(5, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "5a32465643732b4b736a65544634736d38666f6d6d6e3877596c4c53734f6f4474552b6a4a50443644706b395152705974392b4a474e7877367754762f6a6565496d78434259624a6d6a6541584b557439365278766a517a64564b37702b647478673d3d", bootstrapType4()), null);
            }
            catch (LinkageError linkageError) {
                callSiteLinkage = CallSiteLinkage.keep(5, null, linkageError);
            }
        }
        try {
            return Integer.valueOf(n);
        }
        catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }
    
    private static MethodType bootstrapType4() {
        return MethodType.methodType(Integer.class, Integer.TYPE);
    }
    
    /**
     * Links slot 6, then reads the deque's size directly. A non-BasicDeque argument throws
     * ClassCastException.
     */
    private static int sampleSize(final Object o) {
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(6);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = CallSiteLinkage.keep(6, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "5947554e42345351736a6548552f4a35712b6b6b6a58687a445236566a3739336e6c69304b6176644949786b5932634f6b4a4f3261625541385236387851434d5a4870475736446634412f4e59344e67724e5a78766a517a64564b37702b4a6878676a78", bootstrapType2()), null);
            }
            catch (LinkageError linkageError) {
                callSiteLinkage = CallSiteLinkage.keep(6, null, linkageError);
            }
        }
        try {
            return ((BasicDeque<?>) o).size();
        }
        catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }
    
    /**
     * Links slot 7 with type (Iterable)double and returns the target's result. The caller passes
     * the interval queue and treats the result as the mean interval.
     */
    private static double sampleAverage(final Iterable iterable) {
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(7);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = CallSiteLinkage.keep(7, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "5947554e42345351736a6548552f4a35712b6b6b6a58687a445236566a3739336e6c69304b6176534949746c565663436a646153594d64762b784c452f6a6561663246454474476e366d7169414a674a72644d726e6e746844416541694c52327655326e4f7554394c5a6f324b5764626f4e2f674438316a6733797872513d3d", bootstrapType5()), null);
            }
            catch (LinkageError linkageError) {
                callSiteLinkage = CallSiteLinkage.keep(7, null, linkageError);
            }
        }
        try {
            // The cast to double together with the single Iterable argument gives exactly the type
            // the site was checked against, which invokeExact requires.
            return (double)((CallSite)callSiteLinkage.get()).getTarget().invokeExact(iterable);
        }
        catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }
    
    private static MethodType bootstrapType5() {
        return MethodType.methodType(Double.TYPE, Iterable.class);
    }
    
    /**
     * Links slot 8 with type (double, double)double. The result is whatever the target computes;
     * handle subtracts it from violations.
     */
    private static double reduceBy(final double n, final double n2) {
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(8);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = CallSiteLinkage.keep(8, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "5a32465643732b4b736a65544634387038666478766a517a64564b37703734776d676d446362624a654b564d4b476376794b4c6a474d304b6c484866336e584c50773d3d", bootstrapType6()), null);
            }
            catch (LinkageError linkageError) {
                callSiteLinkage = CallSiteLinkage.keep(8, null, linkageError);
            }
        }
        try {
            return (double)((CallSite)callSiteLinkage.get()).getTarget().invokeExact(n, n2);
        }
        catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }
    
    private static MethodType bootstrapType6() {
        return MethodType.methodType(Double.TYPE, Double.TYPE, Double.TYPE);
    }
    
    /**
     * Links slot 9, then boxes directly with Double.valueOf for use as a format argument.
     */
    private static Double boxDouble(final double n) {
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(9);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = CallSiteLinkage.keep(9, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "5a32465643732b4b736a65544634596e385030746d6a3142476c693333346b59676c6975506544514a38394d4f524139324c7953636241516a694c6b365344515957464e444d3669764379575661647a746435347a467335655372563075453d", bootstrapType7()), null);
            }
            catch (LinkageError linkageError) {
                callSiteLinkage = CallSiteLinkage.keep(9, null, linkageError);
            }
        }
        try {
            return Double.valueOf(n);
        }
        catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }
    
    private static MethodType bootstrapType7() {
        return MethodType.methodType(Double.class, Double.TYPE);
    }
    
    /**
     * Links slot 10 with type (Object, String, double)void. The call below passes the Supplier to
     * the check's handleViolation directly.
     */
    private static void flag(final Object o, final Supplier<String> s, final double n) {
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(10);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = CallSiteLinkage.keep(10, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "5947554e42345351736a6548552f4a35712b6b6b6a58687a44522b596c725a336845756e4a657a714c4e467561455949697058394f49464e7253767039694b556148494e4b70535376427159554b456a344f30467a30773545443359764a49786c56656d4a4f444a4b4a4268595663436a6f6a6a474d304b6c484866336d6d7a5a3246564373364b736a655446704538392f59766d445a45436a3352702b70716f6743594362536e6338342b", bootstrapType8()), null);
            }
            catch (LinkageError linkageError) {
                callSiteLinkage = CallSiteLinkage.keep(10, null, linkageError);
            }
        }
        try {
            ((Check) o).handleViolation(s, n);
        }
        catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }
    
    private static MethodType bootstrapType8() {
        return MethodType.methodType(Void.TYPE, Object.class, String.class, Double.TYPE);
    }
    
    /**
     * Links slot 11, then formats directly with String.format. A pattern that does not match the
     * arguments throws IllegalFormatException.
     */
    private static String formatMessage(final String s, final Object[] array) {
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(11);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = CallSiteLinkage.keep(11, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "5a32465643732b4b736a655446354538392f59766d443142476c693333346b596b6c61774a655472636234304d33565375366637465a355974436d71387943526169397748354f5076543750596f3469354f6b673047466854517a4f7162457a6b56713263367a544b35353759517748674969306471644e734348722b48725054446b51506469386b6d334143773d3d", bootstrapType9()), null);
            }
            catch (LinkageError linkageError) {
                callSiteLinkage = CallSiteLinkage.keep(11, null, linkageError);
            }
        }
        try {
            return String.format(s, array);
        }
        catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }
    
    private static MethodType bootstrapType9() {
        return MethodType.methodType(String.class, String.class, Object[].class);
    }
    
    /**
     * Links slot 12, then reads the dig type straight from the packet.
     */
    private static VPacketPlayInBlockDig.PlayerDigType getDigType(final Object o) {
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(12);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = CallSiteLinkage.keep(12, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "5947554e42345351736a6548552f4a35712b6b6b6a58687a4451694f69364d34674265794b6562304a49742b4c6e5537674957345049427072696e3831692b3959573941414b575074476d3141504565764d55416d47683064784b52672b4d597a51715563642f6561645a4262555a456a594f6c4f4a704b71486930734465616633565152494b4a76696d5654653034355077716d6e6c7a44443278683741796b5532534a4f546d434a46506245774969714b365074427072696e382b6a4f375a4764334570474436476d3141504565764d55417a6a5579456c673d", bootstrapType10()), null);
            }
            catch (LinkageError linkageError) {
                callSiteLinkage = CallSiteLinkage.keep(12, null, linkageError);
            }
        }
        try {
            return ((VPacketPlayInBlockDig) o).getType();
        }
        catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }
    
    private static MethodType bootstrapType10() {
        return MethodType.methodType(VPacketPlayInBlockDig.PlayerDigType.class, Object.class);
    }
    
    /**
     * Same descriptor as slot 12, but cached in its own slot 13, so each dig-type read site links
     * separately.
     */
    private static VPacketPlayInBlockDig.PlayerDigType getDigType2(final Object o) {
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(13);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = CallSiteLinkage.keep(13, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "5947554e42345351736a6548552f4a35712b6b6b6a58687a4451694f69364d34674265794b6562304a49742b4c6e5537674957345049427072696e3831692b3959573941414b575074476d3141504565764d55416d47683064784b52672b4d597a51715563642f6561645a4262555a456a594f6c4f4a704b71486930734465616633565152494b4a76696d5654653034355077716d6e6c7a44443278683741796b5532534a4f546d434a46506245774969714b365074427072696e382b6a4f375a4764334570474436476d3141504565764d55417a6a5579456c673d", bootstrapType10()), null);
            }
            catch (LinkageError linkageError) {
                callSiteLinkage = CallSiteLinkage.keep(13, null, linkageError);
            }
        }
        try {
            return ((VPacketPlayInBlockDig) o).getType();
        }
        catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }
    
    /**
     * Links slot 14 with type (Object, String)byte[] and returns the target's result. decryptText
     * passes the decoder and the encoded text.
     */
    private static byte[] getBytes(final Object o, final String s) {
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(14);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = CallSiteLinkage.keep(14, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "5a32465643732b54707a4359463441703976703379796c455267694f6772597278486a3765394f6d473735705a5541456859506a474d304b6c484866336d6d7a5a3246564373364b736a655446704538392f59766d44597065436e52702b70716f6743594362536e6338342b", bootstrapType11()), null);
            }
            catch (LinkageError linkageError) {
                callSiteLinkage = CallSiteLinkage.keep(14, null, linkageError);
            }
        }
        try {
            return (byte[])((CallSite)callSiteLinkage.get()).getTarget().invokeExact(o, s);
        }
        catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }
    
    private static MethodType bootstrapType11() {
        return MethodType.methodType(byte[].class, Object.class, String.class);
    }
    
    /**
     * Links slot 15 with a no-argument type returning Base64.Decoder.
     */
    private static Base64.Decoder base64Decoder() {
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(15);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = CallSiteLinkage.keep(15, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "5a32465643732b54707a43594634417039767033797a3142476c693333346b596b317932444f44384c70746f63684d71324e5746594b3534366d484a3953434a624339574834694b2f4275565371642b736273466d6d35765277365433654d597a51715563642f656463732f", bootstrapType12()), null);
            }
            catch (LinkageError linkageError) {
                callSiteLinkage = CallSiteLinkage.keep(15, null, linkageError);
            }
        }
        try {
            return (Base64.Decoder)((CallSite)callSiteLinkage.get()).getTarget().invokeExact();
        }
        catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }
    
    private static MethodType bootstrapType12() {
        return MethodType.methodType(Base64.Decoder.class);
    }
    
    /**
     * Links slot 16 with type (Object, int, Object, int, int)void, matching source, source offset,
     * destination, destination offset and length.
     */
    private static void copyRange(final Object o, final int n, final Object o2, final int n2, final int n3) {
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(16);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = CallSiteLinkage.keep(16, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "5a32465643732b4b736a6554463545783975736b6b6a3142476c693333346b596c5575774b667a384c6f39304d474a5330724471413755526a694c6b365344515957464e444d367073544f5257725a7a7a4e4d726e6e746844416541694c52327531756f4c65627265725a454b5856626f4e2f674438316a6733797872513d3d", bootstrapType13()), null);
            }
            catch (LinkageError linkageError) {
                callSiteLinkage = CallSiteLinkage.keep(16, null, linkageError);
            }
        }
        try {
            ((CallSite)callSiteLinkage.get()).getTarget().invokeExact(o, n, o2, n2, n3);
        }
        catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }
    
    private static MethodType bootstrapType13() {
        return MethodType.methodType(Void.TYPE, Object.class, Integer.TYPE, Object.class, Integer.TYPE, Integer.TYPE);
    }
    
    /**
     * Same descriptor as slot 16, cached in slot 17, so each copy in decryptText links its own
     * call site.
     */
    private static void copyRange2(final Object o, final int n, final Object o2, final int n2, final int n3) {
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(17);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = CallSiteLinkage.keep(17, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "5a32465643732b4b736a6554463545783975736b6b6a3142476c693333346b596c5575774b667a384c6f39304d474a5330724471413755526a694c6b365344515957464e444d367073544f5257725a7a7a4e4d726e6e746844416541694c52327531756f4c65627265725a454b5856626f4e2f674438316a6733797872513d3d", bootstrapType13()), null);
            }
            catch (LinkageError linkageError) {
                callSiteLinkage = CallSiteLinkage.keep(17, null, linkageError);
            }
        }
        try {
            ((CallSite)callSiteLinkage.get()).getTarget().invokeExact(o, n, o2, n2, n3);
        }
        catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }
    
    /**
     * Links slot 18 with type (Object)char[]. decryptText passes the password string.
     */
    private static char[] toCharArray(final Object o) {
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(18);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = CallSiteLinkage.keep(18, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "5a32465643732b4b736a655446354538392f59766d443142476c693333346b5967466142494f54744149312f595670626f4e2f674438316a6732437378414c5054446b51506469386b6d6a4d432f4e37", bootstrapType14()), null);
            }
            catch (LinkageError linkageError) {
                callSiteLinkage = CallSiteLinkage.keep(18, null, linkageError);
            }
        }
        try {
            return (char[])((CallSite)callSiteLinkage.get()).getTarget().invokeExact(o);
        }
        catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }
    
    private static MethodType bootstrapType14() {
        return MethodType.methodType(char[].class, Object.class);
    }
    
    /**
     * Links slot 19 with type (Object)byte[]. decryptText passes the derived SecretKey and uses
     * the bytes as the AES key.
     */
    private static byte[] getEncoded(final Object o) {
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(19);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = CallSiteLinkage.keep(19, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "5a32465643706e497343754e5362596e7138776b6e48396c567943456e2b4d597a51715563642f654a707035525530496a6f4b32506352342b3376547068752b4a536c344b64476e366d7169414a674a744b647a7a6a343d", bootstrapType15()), null);
            }
            catch (LinkageError linkageError) {
                callSiteLinkage = CallSiteLinkage.keep(19, null, linkageError);
            }
        }
        try {
            return (byte[])((CallSite)callSiteLinkage.get()).getTarget().invokeExact(o);
        }
        catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }
    
    private static MethodType bootstrapType15() {
        return MethodType.methodType(byte[].class, Object.class);
    }
    
    /**
     * Links slot 20 with type (Object, KeySpec)SecretKey. The first argument is the key factory.
     */
    private static SecretKey generateSecret(final Object o, final KeySpec keySpec) {
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(20);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = CallSiteLinkage.keep(20, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "5a32465643706e497343754e5362596e7138776b6e48396c567943456e3555346c3032744f767976414d592b56686f786f4947324e35464c6f7a7a677a435363663256585736446634412f4e59344e677966556769577776554136436b364577674544744f2f5836497442475a566f346b594f775974313171436e7a2f6a6e51626e4a614735574a2f417152577241743864516b686a5977596c4c53734f6f4474516a3665725373", bootstrapType16()), null);
            }
            catch (LinkageError linkageError) {
                callSiteLinkage = CallSiteLinkage.keep(20, null, linkageError);
            }
        }
        try {
            return (SecretKey)((CallSite)callSiteLinkage.get()).getTarget().invokeExact(o, keySpec);
        }
        catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }
    
    private static MethodType bootstrapType16() {
        return MethodType.methodType(SecretKey.class, Object.class, KeySpec.class);
    }
    
    /**
     * Links slot 21 with type (String)SecretKeyFactory. An unsupported algorithm name surfaces as
     * the target's exception through pass.
     */
    private static SecretKeyFactory keyFactory(final String s) {
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(21);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = CallSiteLinkage.keep(21, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "5a32465643706e497343754e5362596e7138776b6e48396c567943456e3555346c3032744f767976414d592b56686f786f4947324c62315873547a6b38534b6150554561574c666669526a6364616770382f35756b327875524553796b7145776d6c373559636e3149496c73654177496b352b6a4c5a73576b53336d3753534c526d56614c594346707a614751506c34784b5a7971545261596c2f5631413d3d", bootstrapType17()), null);
            }
            catch (LinkageError linkageError) {
                callSiteLinkage = CallSiteLinkage.keep(21, null, linkageError);
            }
        }
        try {
            return (SecretKeyFactory)((CallSite)callSiteLinkage.get()).getTarget().invokeExact(s);
        }
        catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }
    
    private static MethodType bootstrapType17() {
        return MethodType.methodType(SecretKeyFactory.class, String.class);
    }
    
    /**
     * Links slot 22 with type (String)Cipher, for the transformation name.
     */
    private static Cipher getCipher(final String s) {
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(22);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = CallSiteLinkage.keep(22, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "5a32465643706e497343754e5362596e7139776f6a32566c55567567332b41507a574f444c2b4472434a462b64454946676f506a474d304b6c484866336d6d7a5a3246564373364b736a655446704538392f59766d445970627747416b4c4968323171774d6658724c74424f61564d44684a546f61625541385236387851444c4f54493d", bootstrapType18()), null);
            }
            catch (LinkageError linkageError) {
                callSiteLinkage = CallSiteLinkage.keep(22, null, linkageError);
            }
        }
        try {
            return (Cipher)((CallSite)callSiteLinkage.get()).getTarget().invokeExact(s);
        }
        catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }
    
    private static MethodType bootstrapType18() {
        return MethodType.methodType(Cipher.class, String.class);
    }
    
    /**
     * Links slot 23 with type (Object, int, Key, AlgorithmParameterSpec)void. The int is the
     * cipher mode.
     */
    private static void initCipher(final Object o, final int n, final Key key, final AlgorithmParameterSpec algorithmParameterSpec) {
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(23);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = CallSiteLinkage.keep(23, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "5a32465643706e497343754e5362596e7139776f6a32566c55567567332b41507a574f44496576324e63394d4f524139324c79536362313171436e7a2f6d364d61474e5747596953716e612f584c747a7966556769577776554136436b364577674544744f2f58364974424d624551456b342b6e4d5a6c706f7a726b3869534c61484a77473453463648436943594e7874736c347055777847316e5131513d3d", bootstrapType19()), null);
            }
            catch (LinkageError linkageError) {
                callSiteLinkage = CallSiteLinkage.keep(23, null, linkageError);
            }
        }
        try {
            ((CallSite)callSiteLinkage.get()).getTarget().invokeExact(o, n, key, algorithmParameterSpec);
        }
        catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }
    
    private static MethodType bootstrapType19() {
        return MethodType.methodType(Void.TYPE, Object.class, Integer.TYPE, Key.class, AlgorithmParameterSpec.class);
    }
    
    /**
     * Links slot 24 with type (Object, byte[])byte[] and returns the target's output for the given
     * data.
     */
    private static byte[] doFinal(final Object o, final byte[] array) {
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(24);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = CallSiteLinkage.keep(24, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "5a32465643706e497343754e5362596e7139776f6a32566c55567567332b41507a574f444c4f725a4b4a467362424d71324e5746594b3534366850487468713950554561574c666669526a464166423574673d3d", bootstrapType20()), null);
            }
            catch (LinkageError linkageError) {
                callSiteLinkage = CallSiteLinkage.keep(24, null, linkageError);
            }
        }
        try {
            return (byte[])((CallSite)callSiteLinkage.get()).getTarget().invokeExact(o, array);
        }
        catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }
    
    private static MethodType bootstrapType20() {
        return MethodType.methodType(byte[].class, Object.class, byte[].class);
    }
    
    /**
     * Links slot 25 with type (String, String, byte[])String. initMessages passes ciphertext,
     * password and IV.
     */
    private static String decryptMessage(final String s, final String s2, final byte[] array) {
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(25);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = CallSiteLinkage.keep(25, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "5947554e42345351736a6548552f4a35712b6b6b6a58687a44522b596c725a336845756e4a657a714c4e467561455949697058394f49464e7253767039694b556148494e4b70535376427159554b456a344f30467a30773545443359764a4937685637794362797346385a585151736e6934656c4f4e74566f79626973424b4c66326c4e444e717175546943574f306b3550456d3046353055514b50676567437468434f49755470494e42685955304d7a72576e4b35315870584f31336e6a4d577a6c354b74585334513d3d", bootstrapType21()), null);
            }
            catch (LinkageError linkageError) {
                callSiteLinkage = CallSiteLinkage.keep(25, null, linkageError);
            }
        }
        try {
            return (String)((CallSite)callSiteLinkage.get()).getTarget().invokeExact(s, s2, array);
        }
        catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }
    
    private static MethodType bootstrapType21() {
        return MethodType.methodType(String.class, String.class, String.class, byte[].class);
    }
    
    /**
     * Same descriptor as slot 25, cached separately in slot 26 for the second message.
     */
    private static String decryptMessage2(final String s, final String s2, final byte[] array) {
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(26);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = CallSiteLinkage.keep(26, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "5947554e42345351736a6548552f4a35712b6b6b6a58687a44522b596c725a336845756e4a657a714c4e467561455949697058394f49464e7253767039694b556148494e4b70535376427159554b456a344f30467a30773545443359764a4937685637794362797346385a585151736e6934656c4f4e74566f79626973424b4c66326c4e444e717175546943574f306b3550456d3046353055514b50676567437468434f49755470494e42685955304d7a72576e4b35315870584f31336e6a4d577a6c354b74585334513d3d", bootstrapType21()), null);
            }
            catch (LinkageError linkageError) {
                callSiteLinkage = CallSiteLinkage.keep(26, null, linkageError);
            }
        }
        try {
            return (String)((CallSite)callSiteLinkage.get()).getTarget().invokeExact(s, s2, array);
        }
        catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }
    
    // Lazily linked call sites, one cell per site; a linkage failure is cached and rethrown on each use.
    private static final class CallSiteLinkage
    {
        /**
         * One cell per slot, 27 in all. A null cell means the slot has not been linked yet.
         */
        static final AtomicReferenceArray<CallSiteLinkage> cells;
        /**
         * The linked object: a CallSite for most slots, or the bootstrap MethodHandle for slot 1.
         * It is null when linking failed.
         */
        final Object value;
        final LinkageError error;
        
        CallSiteLinkage(final Object value, final LinkageError error) {
            this.value = value;
            this.error = error;
        }
        
        /**
         * compareAndSet keeps only the first result stored in a slot. A thread that loses a race
         * gets the winner's cell back, so every caller sees the same site or the same cached
         * error.
         */
        static CallSiteLinkage keep(final int n, final Object o, final LinkageError linkageError) {
            CallSiteLinkage.cells.compareAndSet(n, null, new CallSiteLinkage(o, linkageError));
            return CallSiteLinkage.cells.get(n);
        }
        
        /**
         * A failed link throws its cached error on every use, so a broken slot fails the same way
         * each time.
         */
        Object get() {
            if (this.error != null) {
                throw this.error;
            }
            return this.value;
        }
        
        /**
         * arguments[2] is the requested MethodType. The bootstrap must return a CallSite whose
         * target has exactly that type, or linking fails.
         */
        static Object site(final MethodHandle bootstrapHandle, final Object... arguments) {
            try {
                Object o = bootstrapHandle.invokeWithArguments(arguments);
                if (!(o instanceof CallSite)) {
                    throw new ClassCastException();
                }
                final CallSite callSite = (CallSite)o;
                if (!callSite.getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }
                return o;
            }
            catch (Error error) {
                // Errors pass through unchanged, while any other throwable from the bootstrap is
                // wrapped in BootstrapMethodError. Callers only catch LinkageError, so a wrapped
                // failure is cached too.
                throw error;
            }
            catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }
        
        /**
         * Accepts only a handle with at least two parameters whose first is a Lookup. The handle's
         * result is passed through identity for the class in arguments[2], which checks and casts
         * it to that class.
         */
        static Object constant(final MethodHandle methodHandle, final Object... arguments) {
            try {
                if (methodHandle.type().parameterCount() < 2 || methodHandle.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>)arguments[2]).invoke(methodHandle.invokeWithArguments(arguments));
            }
            catch (Error error) {
                throw error;
            }
            catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }
        
        /**
         * A cause that is already a LinkageError is returned as it is. Otherwise the exception
         * type picks the error: IllegalAccessError, NoSuchMethodError or NoSuchFieldError, with
         * IncompatibleClassChangeError for anything else.
         */
        static LinkageError failure(final ReflectiveOperationException ex) {
            if (ex.getCause() instanceof LinkageError) {
                return (LinkageError)ex.getCause();
            }
            LinkageError error = new IncompatibleClassChangeError(ex.getMessage());
            if (ex instanceof IllegalAccessException) {
                error = new IllegalAccessError(ex.getMessage());
            }
            if (ex instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(ex.getMessage());
            }
            if (ex instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(ex.getMessage());
            }
            // The new error's cause is the original cause if there is one, else the exception
            // itself, so stack traces still show where the lookup failed.
            error.initCause((ex.getCause() == null) ? ex : ex.getCause());
            return error;
        }
        
        // Rethrows any throwable without declaring it.
        static <T extends Throwable> RuntimeException pass(final Throwable t) throws T {
            // The unchecked cast is erased, so any throwable, checked or not, leaves without being
            // wrapped. The RuntimeException return type lets callers write throw pass(t).
            throw (T)t;
        }
        
        static {
            // Sized for slots 0 to 26; a higher slot index would throw IndexOutOfBoundsException.
            cells = new AtomicReferenceArray<CallSiteLinkage>(27);
        }
    }
}
