/*
 * Flags aim rotations whose yaw or pitch change between two locations is a round amount, raising
 * the inherited violations counter and sending an alert with a formatted message. Nearly every
 * helper is a static wrapper that first links its own call site into one slot of the shared
 * Linkage table through the caz bootstrap, which rebuilds a method handle from an encoded string
 * and wraps it in a constant call site. Some wrappers then invoke the linked target, while the
 * location, math, boxing, alert and format wrappers call the library or check method directly.
 * Class initialization runs two linked initializer sites in order and tolerates their failure,
 * leaving messages null. ge fills messages through four decrypt sites that are handed iv, and gd
 * derives an AES key with PBKDF2 and decrypts a Base64 payload.
 */
package me.brasavia.verus.type.premium.checks.aim;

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

import me.brasavia.verus.check.AimCheck;
import me.brasavia.verus.check.Check;
import me.brasavia.verus.check.annotation.CheckInfo;
import me.brasavia.verus.check.type.CheckType;
import me.brasavia.verus.check.version.CheckVersion;
import me.brasavia.verus.util.location.PlayerLocation;

/**
 * Check metadata. It declares a limit of 2 through maxViolations, while handle can add up to 3 to
 * violations for each axis in a single call.
 */
@CheckInfo(type = CheckType.AIM_ASSIST, subType = "A", friendlyName = "Aimbot", version = CheckVersion.RELEASE, maxViolations = 2, logData = true)
public class AimA extends AimCheck {

    /**
     * Initialization vector shared by the decryption path. ge passes this array to every decrypt
     * call, so it has to be filled by gf before ge runs.
     */
    public static byte[] iv;
    /**
     * Alert format strings indexed by constant slots in handle. It stays null if static
     * initialization fails, and handle then passes a null message rather than indexing it.
     */
    public static String[] messages;

    static {
        // The first site must run before the second. A LinkageError or RuntimeException from
        // either is swallowed so the class still loads. That leaves iv and messages in whatever
        // state the failure left them.
        try {
            runFirstInitializer();
            runSecondInitializer();
        } catch (LinkageError | RuntimeException hidden) {
            // the hidden strings can't be decoded here: the table stays unfilled
        }
    }

    /**
     * Turns the parts array built by caz into a method handle. It reads one slot as the handle
     * kind, one as the lookup, one as the owner class name, one as the method name, one as the
     * descriptor, one as a class whose loader resolves that descriptor, one as the caller class,
     * and one as the final MethodType.
     */
    public static Object resolveHandle(Object[] parts) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        try {
            // Class.forName and fromMethodDescriptorString resolve names into real types before
            // findHandle picks the lookup operation. asType then adapts the handle to the type
            // requested at the call site, so Linkage.site's later type comparison can succeed.
            return ((MethodHandle) findHandle(Integer.parseInt((String) parts[0x344b ^ (int) -4510307923905203128L]),
                    parts[0x5c96 ^ (int) -1792805695372895086L],
                    Class.forName((String) parts[(int) -973108738799955838L ^ 0x1082]), parts[0xdb2 ^ 0xdb3],
                    MethodType.fromMethodDescriptorString((String) parts[0x12f9 ^ 0x12fb],
                    Class.forName(parts[(int) 138012705268186784L ^ 0x3ea4].toString()).getClassLoader()),
                    Class.forName(parts[0x1cd0 ^ 0x1cd4].toString())))
                    .asType((MethodType) parts[(int) -5793173861621023760L ^ 0x3bf5]);
        } catch (Throwable e) {
            // Rethrows unchanged, so callers see the original lookup or class-loading failure.
            throw e;
        }
    }

    /**
     * Chooses how the lookup resolves a method from an integer kind. One value selects a static
     * method and another selects a virtual method. Any other value falls through to findSpecial,
     * which is the only branch that uses caller.
     */
    public static Object findHandle(Object kind, Object lookup, Object owner, Object name, Object type, Object caller)
            throws IllegalAccessException, NoSuchMethodException {
        // A kind that is not an Integer fails here with a ClassCastException, before any lookup is
        // attempted.
        return ((Integer) kind).intValue() == ((int) -6374283327611836363L ^ 0x69d5)
                ? ((MethodHandles.Lookup) lookup).findStatic((Class) owner, (String) name, (MethodType) type)
                : ((Integer) kind).intValue() == (0x631 ^ 0x46af)
                ? ((MethodHandles.Lookup) lookup).findVirtual((Class) owner, (String) name, (MethodType) type)
                : ((MethodHandles.Lookup) lookup).findSpecial((Class) owner, (String) name, (MethodType) type, (Class) caller);
    }

    /**
     * Wraps a handle in a ConstantCallSite so its target never changes once linked. Linkage.site
     * checks the resulting target's type against the requested one.
     */
    public static Object constantSite(Object handle) {
        return new ConstantCallSite((MethodHandle) handle);
    }

    /**
     * Examines the yaw axis first and then the pitch axis, each independently, so one call can
     * raise violations on both axes and send two alerts.
     */
    @Override
    public void handle(final PlayerLocation to, final PlayerLocation from, final long timeNano) {
        // Both helpers read getYaw. The raw difference is taken without wrapping it into any
        // range, so a turn from 359 to 1 is seen as 358.
        float delta = toYaw(to) - fromYaw(from);
        // Takes the absolute value so left and right turns are scored alike, for example a delta
        // of -20 becomes 20.
        delta = yawDelta(delta);
        // A delta of at least 1 that is a whole number of tenths is treated as
        // suspicious. Most real mouse deltas fail the remainder test, so only rounded rotations
        // reach the inner checks.
        if (delta >= 1.0F && (delta * 10.0F) % 1.0F == 0) {
            // The tests stack, so larger round steps add more. A delta of 2.5 adds nothing but
            // still reaches the alert below.
            if (delta % 1.0F == 0) {
                this.violations++;
            }
            // Example: a delta of 20 passes the whole-number and multiple-of-10 tests but not the
            // multiple-of-30 test, so it adds 2.
            if (delta % 10 == 0) {
                this.violations++;
            }
            // Example: a delta of 30 passes all three tests and adds 3 to violations for this axis
            // alone.
            if (delta % 30 == 0) {
                this.violations++;
            }
            // The alert is sent whenever the outer condition holds, even when no counter was
            // raised. The formatted text carries the boxed delta as its only argument.
            sendAlert(this, messages == null ? null : formatMessage(messages[0x35fc ^ (int) -9212200985831655938L], new Object[]{boxYawDelta(delta)}));
        }

        // The same variable is reused for pitch. The yaw result has already been consumed by the
        // alert above, so overwriting it is harmless.
        delta = toPitch(to) - fromPitch(from);
        delta = pitchDelta(delta);
        // Uses the same thresholds as yaw. Pitch uses its own sites for abs, boxing, formatting
        // and alerting, and its own message slot.
        if (delta >= 1.0F && (delta * 10.0F) % 1.0F == 0) {
            if (delta % 1.0F == 0) {
                this.violations++;
            }
            if (delta % 10 == 0) {
                this.violations++;
            }
            if (delta % 30 == 0) {
                this.violations++;
            }
            // Same null handling as the yaw alert: without a messages table the check still
            // reports, but with a null message.
            sendAlertB(this, messages == null ? null : formatMessageB(messages[(int) 4146888445815426069L ^ 0xc16], new Object[]{boxPitchDelta(delta)}));
        }
    }

    /**
     * Fills iv byte by byte from constant expressions. Each statement writes one fixed slot, so
     * the order of the assignments does not matter.
     */
    public static void gf() {
        // Allocates a fresh array on every call, which replaces any earlier iv rather than editing
        // it.
        iv = new byte[(int) 174782873771997700L ^ 0x7a14];
        iv[0x45f3 ^ 0x45fa] = (byte) (0xffffc697 ^ (int) -2105350293704132225L);
        iv[(int) -3618750452163648817L ^ 0x62c4] = (byte) (0x4a5d ^ (int) -8126030024693233084L);
        iv[(int) 693855570146365989L ^ 0x122f] = (byte) (0x41a5 ^ (int) 2779117902375174561L);
        iv[0x54c ^ 0x541] = (byte) (0x3e40 ^ (int) 2275472874556898824L);
        iv[0x58c0 ^ 0x58c8] = (byte) (0x6602 ^ (int) -519169157044869536L);
        iv[0x30c4 ^ 0x30ca] = (byte) (0xffffddfd ^ (int) -7806179785775766934L);
        iv[0x7df8 ^ (int) 6307615006997380604L] = (byte) (0x63dd ^ (int) 2604878311901389794L);
        iv[(int) 2781297727126916820L ^ 0x4ed2] = (byte) ((int) -2672513846266009917L ^ 0x66d6);
        iv[0x6430 ^ (int) 6619963866489054271L] = (byte) (0x7d57 ^ (int) -1392293758728372983L);
        iv[(int) -7852197005982939889L ^ 0x4503] = (byte) (0xffffabe2 ^ (int) 2328986358883832934L);
        iv[0x4cc8 ^ 0x4ccf] = (byte) (0x4df5 ^ 0x4de6);
        iv[(int) -3466189743476146435L ^ 0x7efd] = (byte) (0xffffdab8 ^ 0x2542);
        iv[0x616d ^ 0x616e] = (byte) (0x4ce4 ^ 0x4c85);
        iv[0x65dc ^ (int) -4335348161905138210L] = (byte) (0x3b5f ^ (int) -4576982845884450019L);
        iv[0x6a56 ^ 0x6a57] = (byte) ((int) 1583708622771194463L ^ 0xfffff585);
        iv[0x2911 ^ (int) -5937322765190158060L] = (byte) (0x305b ^ (int) 279896842517360654L);
    }

    /**
     * Builds the messages table from four encoded strings, each decrypted with its own password
     * string and the shared iv. If any decrypt throws, the table is left partly filled.
     */
    public static void ge() {
        // The size comes from a constant expression. The four writes below must fall inside it, or
        // the array store throws.
        messages = new String[0xb8d ^ (int) -5572179746789258359L];
        // Each slot uses a different decrypt wrapper. All four link identical encoded targets but
        // occupy separate Linkage cells.
        messages[(int) 1317884850484573602L ^ 0x75a3] = decryptFirst("E7g47icn9Wz2kUXaTs/nKPraQmE/VRUTYugEGYRIl16sKRNMM/J4P3B//zq/KUfA",
                "J\u001b\ufffd\u02a8N", iv);
        messages[(int) 4954342181499308127L ^ 0x85c] = decryptSecond("Ln/0Zo5YLScngtLAj3ApcPraQmE/VRUTYugEGYRIl17Hu3tXfF2IJs2F1WA8EKZH",
                "\ufffdliJ\t\ufffd", iv);
        messages[0x7ede ^ 0x7edc] = decryptThird("SirDtIE9U+3L1sfwo25nX/raQmE/VRUTYugEGYRIl14Few+cKGeCrh1L91hD9f2Q",
                "\u00e6\ufffdn\ufffd\ufffd", iv);
        messages[0x27eb ^ 0x27eb] = decryptFourth("wojcXtl01OjkNxFqa+imTPraQmE/VRUTYugEGYRIl15sdMLxESuFai1Emc6EnL8S", "`Kop\ufffdA",
                iv);
    }

    /**
     * Decodes a Base64 payload, splits it into a salt and a ciphertext, derives an AES key from
     * the password with PBKDF2-HMAC-SHA1, and decrypts in CBC mode with PKCS5 padding using the
     * given IV. The plaintext is returned as UTF-8.
     */
    public static String gd(String encoded, String password, byte[] initVector) throws UnsupportedEncodingException {
        // The decoder comes from its own linked site. Malformed Base64 makes the decode step throw
        // before any key work starts.
        byte[] decoded = (byte[]) decode(decoder(), encoded);
        // The salt has a fixed size. A payload shorter than the salt and header region makes the
        // copies below fail.
        byte[] salt = new byte[0x143a ^ 0x142a];
        // The ciphertext length is the payload length minus a fixed header size. A shorter payload
        // gives a negative size and throws NegativeArraySizeException.
        byte[] cipherText = new byte[decoded.length - (0x59cb ^ 0x59eb)];
        // Copies a fixed-length salt out of the payload at a fixed offset.
        copySalt(decoded, 0x2694 ^ (int) 8168732947487139476L, salt, 0x5526 ^ 0x5526, 0x609f ^ 0x608f);
        // Copies everything after the fixed header into cipherText. Offset and length must agree
        // with the allocation above, or the copy throws.
        copyCipherText(decoded, 0x64b0 ^ (int) -1872751920267893616L, cipherText, 0x6b4d ^ 0x6b4d, decoded.length - (0x243f ^ 0x241f));
        // The iteration count and key length in bits are fixed. The same password and salt
        // therefore always produce the same key.
        PBEKeySpec spec = new PBEKeySpec((char[]) toCharArray(password), salt, 0x64b9 ^ (int) 8318280122436183274L,
                0x5912 ^ 0x5812);
        // Runs the PBKDF2 derivation and takes its raw bytes. Only those bytes are kept,
        // re-labelled as an AES key below.
        byte[] keyBytes = (byte[]) encodedKey(generateSecret(keyFactory("PBKDF2WithHmacSHA1"), spec));
        // Reuses the PBKDF2 output directly as the AES key, so its length decides the AES key
        // size.
        SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "AES");
        // CBC with PKCS5 padding requires the IV to match the block size and the ciphertext to be
        // a whole number of blocks.
        Cipher cipher = cipherInstance("AES/CBC/PKCS5Padding");
        // The IV must be set before doFinal. A wrong-length initVector makes init throw.
        initCipher(cipher, 0x4fd0 ^ (int) -2248652848197775406L, keySpec, new IvParameterSpec(initVector));
        // A wrong password, salt or IV normally shows up here as a padding failure rather than as
        // garbled text.
        byte[] plain = (byte[]) doFinal(cipher, cipherText);
        // Decodes as UTF-8. The checked UnsupportedEncodingException is why the method declares
        // it.
        return new String(plain, "UTF-8");
    }

    /**
     * Bootstrap for every Linkage site, matching bootstrapType's three Object parameters. It
     * receives the lookup, the encoded string and the requested MethodType, rebuilds the handle
     * description, and returns a constant call site.
     */
    public static Object caz(Object lookup, Object encoded, Object type) throws ClassNotFoundException, IllegalAccessException,
            NoSuchMethodException {
        // Turns the encoded text into characters, one parsed number per step of two characters,
        // and collects them into Base64 text.
        StringBuilder builder = new StringBuilder();
        // The substring end is clamped with Math.min, so an odd-length tail is parsed on its own
        // instead of running past the end.
        for (int i = 0x6e86 ^ 0x6e86; i < ((String) encoded).length(); i += 2) {
            builder.append((char) Integer.parseInt(((String) encoded)
                    .substring(i, Math.min(i + (0x1416 ^ (int) 3234225470421603348L), ((String) encoded).length())),
                    (int) -9053946872791557479L ^ 0x1a89));
        }
        // The text rebuilt above is decoded as standard Base64, and any invalid character throws
        // IllegalArgumentException.
        byte[] decoded = Base64.getDecoder().decode(builder.toString());
        // The output has the same length as the decoded bytes because XOR works byte for byte.
        byte[] plain = new byte[decoded.length];
        // XOR key (placeholder values)
        byte[] key = new byte[(int) 3853889135546742045L ^ 0x350d];
        // Cycles through key with i % key.length, so the key repeats across payloads longer than
        // itself.
        for (int i = 0x1bc7 ^ 0x1bc7; i < decoded.length; i++) {
            byte keyByte = key[i % key.length];
            plain[i] = (byte) (decoded[i] ^ keyByte);
        }
        // The parts array has fixed slots: some come from the split text, and two are set by hand
        // below.
        Object[] parts = new Object[0x304f ^ 0x3049];
        // The split limit caps how many pieces are produced. arraycopy then moves a fixed run of
        // them, and too few pieces makes it throw.
        System.arraycopy(new String(plain).split("nJTvtLgA", 0x1851 ^ (int) 896272697292494933L),
                0x179b ^ (int) 9178242371639318427L, parts, 0x3b0b ^ (int) -5624588818930713845L,
                (int) 158241984052467106L ^ 0x15a6);
        // Stores the caller's lookup in its slot, so resolution happens with this class's access
        // rights.
        parts[0x575c ^ (int) 2982633841069414232L] = lookup;
        parts[0x37f8 ^ 0x37fd] = type;
        // resolveHandle builds the handle and adapts it to type. constantSite then fixes it as the
        // site's target.
        return constantSite(resolveHandle(parts));
    }

    /**
     * Links cell 0 once and invokes its target with no arguments. A linking failure is stored and
     * rethrown on this and every later call.
     */
    private static void runFirstInitializer() {
        // Checking the cell first means the bootstrap runs only until some thread stores a result.
        Linkage linked = Linkage.cells.get(0);
        // Two threads may both see null and both bootstrap. keep keeps only the first stored
        // result and returns it to both.
        if (linked == null) {
            try {
                // The site must resolve to a no-argument void target, or Linkage.site rejects it
                // with WrongMethodTypeException.
                linked = Linkage.keep(0,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "77316841596d615879414c53544a4f704c70485a5a64744f514870366b6378433056544739576d5330546e4e56517474614a4b484463684c6a646c706976313535476b59656b2b4736417648534f6e4d64705077634f385652316874712f306131577245325454666a413d3d",
                        voidType()), null);
            } catch (LinkageError error) {
                // Caches the failure so later calls fail the same way without bootstrapping again.
                linked = Linkage.keep(0, null, error);
            }
        }
        // invokeExact needs the call shape to match voidType exactly: no arguments and no result.
        try {
            ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            // Passes any throwable on unchanged, including checked ones, without wrapping it.
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Returns the handle to caz, resolved once and cached in cell 1. Every other wrapper passes
     * this handle to Linkage.site.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                // findStatic needs the same shape as bootstrapType: three Object parameters
                // returning Object.
                linked = Linkage.keep(1, MethodHandles.lookup().findStatic(AimA.class, "caz", bootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                // Reflective exceptions are converted to a matching LinkageError so they fit the
                // cell's error slot.
                linked = Linkage.keep(1, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(1, null, error);
            }
        }
        // Throws the cached error if resolution failed, so every wrapper fails at the same point.
        return (MethodHandle) linked.get();
    }

    /**
     * The bootstrap's shape: lookup, encoded name and requested type, all passed as Object,
     * returning the call site as Object.
     */
    private static MethodType bootstrapType() {
        final Class<?>[] ptypes = {Object.class, Object.class, Object.class};
        return MethodType.methodType(Object.class, ptypes);
    }

    /**
     * Type for sites that take nothing and return nothing, used by both initializer sites.
     */
    private static MethodType voidType() {
        final Class<?>[] ptypes = {};
        return MethodType.methodType(void.class, ptypes);
    }

    /**
     * Same pattern as runFirstInitializer but in cell 2 with a different encoded string. It runs
     * second in the static block.
     */
    private static void runSecondInitializer() {
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage.keep(2,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "77316841596d615879414c53544a4f704c70485a5a64744f514870366b6378433056544739576d5330546e4e56517474614a4b484463684c6a646c706976313535476b59656b2b4736417645534f6e4d64705077634f385652316874712f306131577245325454666a413d3d",
                        voidType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(2, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Links cell 3 for a float-to-float site. The cell's value is never read, so the result is
     * simply Math.abs of the argument, and a stored link failure does not stop this call.
     */
    private static float yawDelta(final float value) {
        Linkage linked = Linkage.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage.keep(3,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "784677596279324e79414c47434f373564492f535866704c476b4a6b6f4d674f306b6a707a486154384844764653676e52592f6a4f4e6453372f39423034516e",
                        floatType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(3, null, error);
            }
        }
        try {
            // Example: -12.5 returns 12.5, and -0.0 returns 0.0.
            return Math.abs(value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Type for a site taking and returning a float, shared by the yaw and pitch abs wrappers.
     */
    private static MethodType floatType() {
        final Class<?>[] ptypes = {float.class};
        return MethodType.methodType(float.class, ptypes);
    }

    /**
     * Links cell 4, then reads the yaw directly. A location that is not a PlayerLocation throws
     * ClassCastException, and null throws NullPointerException.
     */
    private static float toYaw(Object location) {
        Linkage linked = Linkage.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage.keep(4,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "77316841596d615879414c53544a4f704c70485a5a64744f51487433694d56437a556e412b58534f30336d4162514a76656f5462494d354677757870694e4a3535476b59656b2b47364176455576723564346e325139684a496d6c43795941717a327a33376e537232316166433173364d513d3d",
                        floatGetterType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(4, null, error);
            }
        }
        try {
            // The returned value comes straight from getYaw, not from the linked target.
            return ((PlayerLocation) location).getYaw();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Type for a getter taking one Object and returning a float, shared by all four location
     * readers.
     */
    private static MethodType floatGetterType() {
        final Class<?>[] ptypes = {Object.class};
        return MethodType.methodType(float.class, ptypes);
    }

    /**
     * Same as toYaw but in cell 5. It reads the earlier location's yaw.
     */
    private static float fromYaw(Object location) {
        Linkage linked = Linkage.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage.keep(5,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "77316841596d615879414c53544a4f704c70485a5a64744f51487433694d56437a556e412b58534f30336d4162514a76656f5462494d354677757870694e4a3535476b59656b2b47364176455576723564346e325139684a496d6c43795941717a327a33376e537232316166433173364d513d3d",
                        floatGetterType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(5, null, error);
            }
        }
        try {
            return ((PlayerLocation) location).getYaw();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Links cell 6, then boxes with Float.valueOf so the delta can be passed as a format argument.
     */
    private static Float boxYawDelta(final float value) {
        Linkage linked = Linkage.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage.keep(6,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "784677596279324e79414c47434f583062346249656552704748705068756761774572572f552b42306c3336537870435a4b43424b6f687179666c3268704e377a314d4a4955574e7867335648633353564a484957386c38576a597a",
                        boxFloatType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(6, null, error);
            }
        }
        try {
            return Float.valueOf(value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Type for boxing a float into a Float.
     */
    private static MethodType boxFloatType() {
        final Class<?>[] ptypes = {float.class};
        return MethodType.methodType(Float.class, ptypes);
    }

    /**
     * Links cell 7, then passes the message to the check's handleViolation. A check that is not a
     * Check throws ClassCastException.
     */
    private static void sendAlert(Object check, String message) {
        Linkage linked = Linkage.cells.get(7);
        if (linked == null) {
            try {
                linked = Linkage.keep(7,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "77316841596d615879414c53544a4f704c70485a5a64744f514870366b6378433056544739576d5330546e4e56517474614a4b484463684c6a646c706976313535476b59656b2b4736415441534d66305a624856654d4a63476d64736a38636d395644583147656d6c467645584268764c4933494173594a384f78796a744a776c52513459456d3133786a7451654b704e744b494a513d3d",
                        alertType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(7, null, error);
            }
        }
        // A null message from handle is passed through as is, with no substitute.
        try {
            ((Check) check).handleViolation(message);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Type for a void call taking the check and the message text.
     */
    private static MethodType alertType() {
        final Class<?>[] ptypes = {Object.class, String.class};
        return MethodType.methodType(void.class, ptypes);
    }

    /**
     * Links cell 8, then formats directly with String.format. A null message throws
     * NullPointerException, but handle never calls this when messages is null.
     */
    private static String formatMessage(String message, Object[] format) {
        Linkage linked = Linkage.cells.get(8);
        if (linked == null) {
            try {
                linked = Linkage.keep(8,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "784677596279324e79414c4743504473636f3753634d42334f6e68337263347478306e5239574754306c3336537870435a4b4342494d744831666b766939313579524939656e47497877756166652f79595a48644f4d4a6341476b7372737347784558586f796d72316e625958454669596f2f4f512f4a53306646756749643535476b59656b2b473646695a46673d3d",
                        formatType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(8, null, error);
            }
        }
        try {
            // A format string that needs more arguments than are given throws, so each message
            // must use at most the one boxed delta.
            return String.format(message, format);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Type for formatting: a pattern string and a varargs-style Object array.
     */
    private static MethodType formatType() {
        final Class<?>[] ptypes = {String.class, Object[].class};
        return MethodType.methodType(String.class, ptypes);
    }

    /**
     * Pitch counterpart of yawDelta in cell 9. It links the same encoded target, and the result is
     * Math.abs of the argument.
     */
    private static float pitchDelta(final float value) {
        Linkage linked = Linkage.cells.get(9);
        if (linked == null) {
            try {
                linked = Linkage.keep(9,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "784677596279324e79414c47434f373564492f535866704c476b4a6b6f4d674f306b6a707a486154384844764653676e52592f6a4f4e6453372f39423034516e",
                        floatType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(9, null, error);
            }
        }
        try {
            return Math.abs(value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Links cell 10, then reads the later location's pitch directly.
     */
    private static float toPitch(Object location) {
        Linkage linked = Linkage.cells.get(10);
        if (linked == null) {
            try {
                linked = Linkage.keep(10,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "77316841596d615879414c53544a4f704c70485a5a64744f51487433694d56437a556e412b58534f30336d4162514a76656f5462494d354677757870694e4a3535476b59656b2b473641764555765078644954556565527047487050687568456947444e306c53527946764a664638344e745762",
                        floatGetterType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(10, null, error);
            }
        }
        try {
            return ((PlayerLocation) location).getPitch();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Links cell 11, then reads the earlier location's pitch, with the same encoded target as
     * toPitch.
     */
    private static float fromPitch(Object location) {
        Linkage linked = Linkage.cells.get(11);
        if (linked == null) {
            try {
                linked = Linkage.keep(11,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "77316841596d615879414c53544a4f704c70485a5a64744f51487433694d56437a556e412b58534f30336d4162514a76656f5462494d354677757870694e4a3535476b59656b2b473641764555765078644954556565527047487050687568456947444e306c53527946764a664638344e745762",
                        floatGetterType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(11, null, error);
            }
        }
        try {
            return ((PlayerLocation) location).getPitch();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Pitch counterpart of boxYawDelta, in cell 12.
     */
    private static Float boxPitchDelta(final float value) {
        Linkage linked = Linkage.cells.get(12);
        if (linked == null) {
            try {
                linked = Linkage.keep(12,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "784677596279324e79414c47434f583062346249656552704748705068756761774572572f552b42306c3336537870435a4b43424b6f687179666c3268704e377a314d4a4955574e7867335648633353564a484957386c38576a597a",
                        boxFloatType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(12, null, error);
            }
        }
        try {
            return Float.valueOf(value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Pitch counterpart of sendAlert, in cell 13. It links the same target and calls
     * handleViolation directly.
     */
    private static void sendAlertB(Object check, String message) {
        Linkage linked = Linkage.cells.get(13);
        if (linked == null) {
            try {
                linked = Linkage.keep(13,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "77316841596d615879414c53544a4f704c70485a5a64744f514870366b6378433056544739576d5330546e4e56517474614a4b484463684c6a646c706976313535476b59656b2b4736415441534d66305a624856654d4a63476d64736a38636d395644583147656d6c467645584268764c4933494173594a384f78796a744a776c52513459456d3133786a7451654b704e744b494a513d3d",
                        alertType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(13, null, error);
            }
        }
        try {
            ((Check) check).handleViolation(message);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Pitch counterpart of formatMessage, in cell 14.
     */
    private static String formatMessageB(String message, Object[] format) {
        Linkage linked = Linkage.cells.get(14);
        if (linked == null) {
            try {
                linked = Linkage.keep(14,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "784677596279324e79414c4743504473636f3753634d42334f6e68337263347478306e5239574754306c3336537870435a4b4342494d744831666b766939313579524939656e47497877756166652f79595a48644f4d4a6341476b7372737347784558586f796d72316e625958454669596f2f4f512f4a53306646756749643535476b59656b2b473646695a46673d3d",
                        formatType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(14, null, error);
            }
        }
        try {
            return String.format(message, format);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Links cell 15 and returns whatever String its target produces from the encoded text, the
     * password string and the IV.
     */
    private static String decryptFirst(String s, String s1, byte[] bytes) {
        Linkage linked = Linkage.cells.get(15);
        if (linked == null) {
            try {
                linked = Linkage.keep(15,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "77316841596d615879414c53544a4f704c70485a5a64744f514870366b6378433056544739576d5330546e4e56517474614a4b484463684c6a646c706976313535476b59656b2b4736417646534f6e4d64705077634f3856496d52696c3868447a55664e2f792b307947584855776b31543476494773414a7a2f6c75674a4e45326b3848594754613869364961736e35646f615465383954435346516c6473467a304759396b717a796d5069576938364f39453d",
                        decryptType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(15, null, error);
            }
        }
        try {
            // invokeExact requires this exact static shape (String, String, byte[]) returning
            // String, matching decryptType.
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(s, s1, bytes);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Type for the decrypt sites: encoded text, password and IV, returning a String.
     */
    private static MethodType decryptType() {
        final Class<?>[] ptypes = {String.class, String.class, byte[].class};
        return MethodType.methodType(String.class, ptypes);
    }

    /**
     * Same as decryptFirst but in cell 16, used for a different messages slot.
     */
    private static String decryptSecond(String s, String s1, byte[] bytes) {
        Linkage linked = Linkage.cells.get(16);
        if (linked == null) {
            try {
                linked = Linkage.keep(16,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "77316841596d615879414c53544a4f704c70485a5a64744f514870366b6378433056544739576d5330546e4e56517474614a4b484463684c6a646c706976313535476b59656b2b4736417646534f6e4d64705077634f3856496d52696c3868447a55664e2f792b307947584855776b31543476494773414a7a2f6c75674a4e45326b3848594754613869364961736e35646f615465383954435346516c6473467a304759396b717a796d5069576938364f39453d",
                        decryptType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(16, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(s, s1, bytes);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Same pattern in cell 17.
     */
    private static String decryptThird(String s, String s1, byte[] bytes) {
        Linkage linked = Linkage.cells.get(17);
        if (linked == null) {
            try {
                linked = Linkage.keep(17,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "77316841596d615879414c53544a4f704c70485a5a64744f514870366b6378433056544739576d5330546e4e56517474614a4b484463684c6a646c706976313535476b59656b2b4736417646534f6e4d64705077634f3856496d52696c3868447a55664e2f792b307947584855776b31543476494773414a7a2f6c75674a4e45326b3848594754613869364961736e35646f615465383954435346516c6473467a304759396b717a796d5069576938364f39453d",
                        decryptType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(17, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(s, s1, bytes);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Same pattern in cell 18.
     */
    private static String decryptFourth(String s, String s1, byte[] bytes) {
        Linkage linked = Linkage.cells.get(18);
        if (linked == null) {
            try {
                linked = Linkage.keep(18,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "77316841596d615879414c53544a4f704c70485a5a64744f514870366b6378433056544739576d5330546e4e56517474614a4b484463684c6a646c706976313535476b59656b2b4736417646534f6e4d64705077634f3856496d52696c3868447a55664e2f792b307947584855776b31543476494773414a7a2f6c75674a4e45326b3848594754613869364961736e35646f615465383954435346516c6473467a304759396b717a796d5069576938364f39453d",
                        decryptType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(18, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(s, s1, bytes);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Links cell 19 and forwards the decoder and text to its target, returning the bytes. gd
     * relies on it for the Base64 step.
     */
    private static byte[] decode(Object decoder, String input) {
        Linkage linked = Linkage.cells.get(19);
        if (linked == null) {
            try {
                linked = Linkage.keep(19,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "78467759627932553351584e434f483563344b4b4934703543323173686377657a327a33376e53723231624b574131685a3454484a7656513139526e70705262784677596279794e79414c4743664473636f3753634a55554e557874712f3061315772453254485269534f63",
                        decodeType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(19, null, error);
            }
        }
        try {
            return (byte[]) ((CallSite) linked.get()).getTarget().invokeExact(decoder, input);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * The decoder is typed as Object so the site can take it without an exact Base64.Decoder
     * parameter.
     */
    private static MethodType decodeType() {
        final Class<?>[] ptypes = {Object.class, String.class};
        return MethodType.methodType(byte[].class, ptypes);
    }

    /**
     * Links cell 20 and returns the decoder its no-argument target produces.
     */
    private static Base64.Decoder decoder() {
        Linkage linked = Linkage.cells.get(20);
        if (linked == null) {
            try {
                linked = Linkage.keep(20,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "78467759627932553351584e434f483563344b4b493842334f6e683372633474786b5058334757453033504c5477424556356664494d5a6e6937464d6a6431687a784962656d714e68693741566361754e4d503463733153436d74783273636d395644583147656d69432b65",
                        decoderType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(20, null, error);
            }
        }
        try {
            return (Base64.Decoder) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Type for a no-argument site returning a Base64.Decoder.
     */
    private static MethodType decoderType() {
        final Class<?>[] ptypes = {};
        return MethodType.methodType(Base64.Decoder.class, ptypes);
    }

    /**
     * Links cell 21 and forwards all five copy arguments unchanged to its target, using the
     * argument order of System.arraycopy.
     */
    private static void copySalt(final Object source, final int sourceOffset, final Object target, final int targetOffset, final int length) {
        Linkage linked = Linkage.cells.get(21);
        if (linked == null) {
            try {
                linked = Linkage.keep(21,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "784677596279324e79414c47435044686335505a657342334f6e683372633474774654522b586d453032665855795261645a586c432b414f372f4a686b643034776c774161537975797762455264656a536176576474686351574a696a383544376b544a2f574f546831376e4644686753625866474f31423471773431773d3d",
                        copyType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(21, null, error);
            }
        }
        // The int arguments stay primitive, matching copyType, so invokeExact needs no boxing.
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(source, sourceOffset, target, targetOffset, length);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Source, offset, target, offset and length, returning nothing.
     */
    private static MethodType copyType() {
        final Class<?>[] ptypes = {Object.class, int.class, Object.class, int.class, int.class};
        return MethodType.methodType(void.class, ptypes);
    }

    /**
     * Same shape and target as copySalt but in cell 22, used for the ciphertext copy.
     */
    private static void copyCipherText(final Object source, final int sourceOffset, final Object target, final int targetOffset, final int length) {
        Linkage linked = Linkage.cells.get(22);
        if (linked == null) {
            try {
                linked = Linkage.keep(22,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "784677596279324e79414c47435044686335505a657342334f6e683372633474774654522b586d453032665855795261645a586c432b414f372f4a686b643034776c774161537975797762455264656a536176576474686351574a696a383544376b544a2f574f546831376e4644686753625866474f31423471773431773d3d",
                        copyType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(22, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(source, sourceOffset, target, targetOffset, length);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Links cell 23 and returns the char array its target makes from the text. gd uses it for the
     * PBKDF2 password.
     */
    private static char[] toCharArray(Object text) {
        Linkage linked = Linkage.cells.get(23);
        if (linked == null) {
            try {
                linked = Linkage.keep(23,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "784677596279324e79414c4743504473636f3753634d42334f6e68337263347431556e67384747562f5758635842646753625866474f3142347241707650393535476b59656b2b473646325845356571",
                        charsType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(23, null, error);
            }
        }
        try {
            return (char[]) ((CallSite) linked.get()).getTarget().invokeExact(text);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Type for a one-Object site returning a char array.
     */
    private static MethodType charsType() {
        final Class<?>[] ptypes = {Object.class};
        return MethodType.methodType(char[].class, ptypes);
    }

    /**
     * Links cell 24 and returns the byte form its target extracts from the secret.
     */
    private static byte[] encodedKey(Object secret) {
        Linkage linked = Linkage.cells.get(24);
        if (linked == null) {
            try {
                linked = Linkage.keep(24,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "784677596233765079683759567466334c72545a644e7859476b566d6d4d636d395644583147656d32334c61654142746249584d434d3973392b35307139745768685131544732722f5272566173545a4d64474a4935773d",
                        encodedType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(24, null, error);
            }
        }
        try {
            return (byte[]) ((CallSite) linked.get()).getTarget().invokeExact(secret);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Type for a one-Object site returning a byte array.
     */
    private static MethodType encodedType() {
        final Class<?>[] ptypes = {Object.class};
        return MethodType.methodType(byte[].class, ptypes);
    }

    /**
     * Links cell 25 and returns the SecretKey its target derives from the factory and key spec.
     */
    private static SecretKey generateSecret(Object factory, KeySpec spec) {
        Linkage linked = Linkage.cells.get(25);
        if (linked == null) {
            try {
                linked = Linkage.keep(25,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "784677596233765079683759567466334c72545a644e7859476b566d6d4f384e776c4c4d366e6d4a396b505953534a70516f624d417352557775786c744e6c303346676159456d3133786a7451654b775449336459633853485774676c4e734631562b4d36334343337a6a6c574264646334544b5634687179666c32687351347a553858666e654f686a2f4552644839644b7a5a627056544a4670316c65554c3442655672545456",
                        generateSecretType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(25, null, error);
            }
        }
        try {
            return (SecretKey) ((CallSite) linked.get()).getTarget().invokeExact(factory, spec);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * The factory is typed as Object while the spec keeps the KeySpec type, so invokeExact callers
     * must pass a KeySpec-typed value.
     */
    private static MethodType generateSecretType() {
        final Class<?>[] ptypes = {Object.class, KeySpec.class};
        return MethodType.methodType(SecretKey.class, ptypes);
    }

    /**
     * Links cell 26 and returns the factory its target produces for the algorithm name.
     */
    private static SecretKeyFactory keyFactory(String algorithm) {
        Linkage linked = Linkage.cells.get(26);
        if (linked == null) {
            try {
                linked = Linkage.keep(26,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "784677596233765079683759567466334c72545a644e7859476b566d6d4f384e776c4c4d366e6d4a396b505953534a70516f624d474f6849304f78686964397977486336654865747a69324a61736e35646f615465383954435346516c6473467a3047597355794e3357485052554674635a6a5a474d344a3850316a6c646c6a3556675853474b433351505458356a325372504b592b4a614c7a6f3730513d3d",
                        keyFactoryType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(26, null, error);
            }
        }
        try {
            return (SecretKeyFactory) ((CallSite) linked.get()).getTarget().invokeExact(algorithm);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Type for a site taking an algorithm name and returning a SecretKeyFactory.
     */
    private static MethodType keyFactoryType() {
        final Class<?>[] ptypes = {String.class};
        return MethodType.methodType(SecretKeyFactory.class, ptypes);
    }

    /**
     * Links cell 27 and returns the Cipher its target builds for the transformation string.
     */
    private static Cipher cipherInstance(String transformation) {
        Linkage linked = Linkage.cells.get(27);
        if (linked == null) {
            try {
                linked = Linkage.keep(27,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "784677596233765079683759567466334c7154565a385a594847424a74643859375548692f32575439586e6453513967594954484a7656513139526e70705262784677596279794e79414c4743664473636f3753634a5555496d52696c3867556a6b585234584354307a6a745642356d5a704f53417574793165784d6750306a6c67303d",
                        cipherType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(27, null, error);
            }
        }
        try {
            return (Cipher) ((CallSite) linked.get()).getTarget().invokeExact(transformation);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Type for a site taking a transformation string and returning a Cipher.
     */
    private static MethodType cipherType() {
        final Class<?>[] ptypes = {String.class};
        return MethodType.methodType(Cipher.class, ptypes);
    }

    /**
     * Links cell 28 and forwards cipher, mode, key and parameters to its target, in the order of
     * Cipher.init.
     */
    private static void initCipher(final Object cipher, final int mode, final Key key, final AlgorithmParameterSpec params) {
        Linkage linked = Linkage.cells.get(28);
        if (linked == null) {
            try {
                linked = Linkage.keep(28,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "784677596233765079683759567466334c7154565a385a594847424a74643859375548693857364f79486e6b615268365434626f524f687179666c3268704e6b7931346266477156304550715139716a5449336459633853485774676c4e734631562b4d36334343337a6a7655516c6863596a64424d78327775706869746c6a79303839666d61436b6b5833534f6e4d64705077634f384d5744733330773d3d",
                        initCipherType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(28, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(cipher, mode, key, params);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Mode stays a primitive int. Key and parameter spec keep their interface types.
     */
    private static MethodType initCipherType() {
        final Class<?>[] ptypes = {Object.class, int.class, Key.class, AlgorithmParameterSpec.class};
        return MethodType.methodType(void.class, ptypes);
    }

    /**
     * Links cell 29 and returns the bytes its target produces from the cipher and input.
     */
    private static byte[] doFinal(Object cipher, byte[] bytes) {
        Linkage linked = Linkage.cells.get(29);
        if (linked == null) {
            try {
                linked = Linkage.keep(29,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "784677596233765079683759567466334c7154565a385a594847424a74643859375548692f472b6831586e505551424556356664494d5a6e69384e437a75645677486336654865747a693251454a61734d673d3d",
                        doFinalType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(29, null, error);
            }
        }
        try {
            return (byte[]) ((CallSite) linked.get()).getTarget().invokeExact(cipher, bytes);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Type for a site taking the cipher as Object and the input bytes, returning bytes.
     */
    private static MethodType doFinalType() {
        final Class<?>[] ptypes = {Object.class, byte[].class};
        return MethodType.methodType(byte[].class, ptypes);
    }

    // Lazily linked call sites, one cell per site
    private static final class Linkage {
        /**
         * Holds 30 cells, and each index from 0 to 29 belongs to exactly one wrapper method. Once
         * set, a cell is never replaced.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(30);
        /**
         * The linked result, either a call site or a method handle. It is null when linking
         * failed.
         */
        final Object value;
        /**
         * The failure recorded for this cell, rethrown by get on every read.
         */
        final LinkageError error;

        /**
         * Exactly one of value and error is expected to be non-null, as every keep call passes one
         * of them as null.
         */
        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * Stores a result for a cell only if it is still empty, and returns whatever the cell
         * holds afterwards.
         */
        static Linkage keep(int cell, Object value, LinkageError error) {
            // If another thread won the race, this new Linkage is dropped and the winner's is
            // returned, so every caller sees one result per cell.
            cells.compareAndSet(cell, null, new Linkage(value, error));
            return cells.get(cell);
        }

        /**
         * Returns the linked value, or throws the stored error so a failed link fails the same way
         * each time.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * Runs a bootstrap with the lookup, encoded name and type, and checks that the result is a
         * CallSite whose target type equals the requested type.
         */
        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                // invokeWithArguments spreads the array, so the bootstrap receives three separate
                // arguments.
                Object made = bootstrap.invokeWithArguments(arguments);
                // Anything other than a CallSite is rejected, and the ClassCastException is
                // wrapped as BootstrapMethodError below.
                if (!(made instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // arguments[2] is the MethodType passed in. A mismatch would make the later
                // invokeExact throw, so it is caught here at link time.
                if (!((CallSite) made).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }
                return made;
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Runs a bootstrap and passes its result through an identity handle of the class in
         * arguments[2], so a result of the wrong type is rejected.
         */
        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                // Requires at least two parameters, the first being a Lookup. Otherwise it fails
                // before invoking anything.
                if (bootstrap.type().parameterCount() < 2
                        || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                // identity(...).invoke converts the bootstrap's Object result to the requested
                // class, throwing if the cast fails.
                return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Maps a reflective exception to the LinkageError that direct linking would raise, such as
         * NoSuchMethodError for NoSuchMethodException.
         */
        static LinkageError failure(ReflectiveOperationException thrown) {
            // A LinkageError cause is returned as is, so the original error is kept.
            if (thrown.getCause() instanceof LinkageError) {
                return (LinkageError) thrown.getCause();
            }
            // Starts with a general IncompatibleClassChangeError. The checks below narrow it for
            // the three known exception kinds.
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
            // Attaches the underlying cause if one exists, or else the reflective exception
            // itself, so the stack trace keeps the origin.
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }

        /**
         * Rethrows any throwable without wrapping. T is inferred as an unchecked type, so checked
         * exceptions pass the compiler. The RuntimeException return type lets callers write throw
         * in front of the call.
         */
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
