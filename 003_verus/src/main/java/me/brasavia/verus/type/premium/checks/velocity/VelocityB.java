/*
 * Checks a player's horizontal movement against the velocity stored in their player data. handle
 * gates each movement step on stored values, compares the distance actually moved with a predicted
 * position, and relates the difference to the stored velocity length. Depending on that ratio it
 * either lowers the running total or schedules a block test around the destination, which can
 * raise the total and send a formatted message. Every method call in the check and decryption code
 * goes through a private static wrapper. Each wrapper links a CallSite once through the bootstrap
 * duf, caches the result or its LinkageError in a shared AtomicReferenceArray slot, and invokes
 * the target with invokeExact. initIv must fill stringIv before initStringTable runs, because both
 * table entries are produced with it.
 */
package me.brasavia.verus.type.premium.checks.velocity;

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
import java.util.function.Predicate;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import me.brasavia.verus.check.MovementCheck;
import me.brasavia.verus.check.annotation.CheckInfo;
import me.brasavia.verus.check.type.CheckType;
import me.brasavia.verus.check.version.CheckVersion;
import me.brasavia.verus.util.Cuboid;
import me.brasavia.verus.util.item.MaterialList;
import me.brasavia.verus.util.location.PlayerLocation;

import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

/**
 * Velocity check registered through CheckInfo, with per-instance state that carries across
 * movement updates while all linkage state is static and shared. total accumulates the outcome of
 * each judged step. lastBypassTicks holds the int handed to onCuboidHit when its block test finds
 * no air match. pendingDistance is compared against 2.0 before a message goes out. The many static
 * members below exist only to link and invoke the call sites the check depends on.
 */
@CheckInfo(type = CheckType.VELOCITY, subType = "B", friendlyName = "hVelocity", version = CheckVersion.RELEASE, minViolations = -2.5)
public class VelocityB extends MovementCheck {

    public static final boolean FLAG_ENABLED = true;
    /**
     * Running total. onCuboidHit raises it by 1.05 minus the distance it receives, and lowers or
     * resets it through the damping call sites. handle also lowers it when the velocity ratio is
     * 1.0 or more.
     */
    private double total;
    /**
     * Message texts assigned by initStringTable, and null until that method runs. Index 1 is the
     * format text used by onCuboidHit when it builds its message.
     */
    public static String[] stringTable;
    /**
     * IV bytes set by initIv and passed unchanged to both decryption call sites in
     * initStringTable, so initIv has to run before it.
     */
    public static byte[] stringIv;
    /**
     * Written by onCuboidHit in its no-match branch. handle continues only while countC exceeds
     * this value by more than 10, so a no-match result pauses the check for the following counts.
     */
    private int lastBypassTicks;
    public static final boolean FLAG_ACTIVE = true;
    public static final boolean FLAG_LOADED = true;
    /**
     * Package-visible and read only by onCuboidHit, where a value above 2.0 triggers the reset of
     * total and the message.
     */
    double pendingDistance;

    /**
     * Applies the outcome of a block test around an expanded box. If the anyBlockMatches call site
     * reports no match for the air predicate, total is lowered and targetDamage is recorded;
     * otherwise total grows by 1.05 minus distance. runHandle, scheduled from handle, takes these
     * same five values in this order after the check itself.
     */
    private void onCuboidHit(Cuboid expanded, World world, double distance, double predictedDistance, int targetDamage) {
        // The predicate matches MaterialList.AIR only. How the cuboid's blocks are visited, and
        // whether one match is enough, is decided by the linked target, not here. A false result
        // takes the lowering branch.
        if (!anyBlockMatches(expanded, player, world, (material) -> material == MaterialList.AIR)) {
            // Subtracts the value the reduceDamping call site returns for the current total and
            // 1.05, so the size of the drop depends on that target.
            this.total -= reduceDamping(this.total, 1.05D);
            // From now on, handle skips steps until countC is more than 10 above this stored
            // value.
            this.lastBypassTicks = targetDamage;
        } else {
            // Adds 1.05 minus distance. A distance of 0.8 adds 0.25, a distance of 1.05 adds
            // nothing, and a distance above 1.05 makes the step negative.
            this.total += 1.05D - distance;
            // The message depends on pendingDistance, not on total. When it fires, total is reset
            // to zero first, so later increases start again from zero.
            if (this.pendingDistance > 2.0D) {
                this.total = 0.0D;
                // Formats stringTable[1] with the two values, each boxed through its own call
                // site, then hands the text to sendMessage with this check as the first argument.
                sendMessage(this, formatMessage(stringTable[1], new Object[]{boxDoubleA(distance), boxDoubleB(predictedDistance)}));
            }
        }

    }

    /**
     * Runs once per movement update; the now argument is not read. It proceeds only when getDataA
     * and getDataB are both non-zero, getCountA exceeds getCountB, and coordA(to) minus
     * coordB(from) is positive. Once that last test passes, both data values are cleared whatever
     * the inner checks decide, so each stored pair is judged at most once.
     */
    @Override
    public void handle(PlayerLocation from, PlayerLocation to, long now) {
        {
            // A zero in either stored value means nothing is pending. The method returns without
            // touching any state, and the stored values stay for a later update.
            if (getDataA(this.playerData) != 0.0D) {
                if (getDataB(this.playerData) != 0.0D) {
                    // The comparison is strict, so equal counts also skip the step.
                    if (getCountA(this.playerData) > getCountB(this.playerData)) {
                        // Difference of one coordinate between the destination and the start. A
                        // zero or negative value returns early and leaves the stored data in
                        // place.
                        double totalHorizontal = coordA(to) - coordB(from);
                        if (totalHorizontal > 0.0D) {
                            // Length of the two stored velocity components. It later divides the
                            // distance difference, and it must exceed 0.25 in the gate below,
                            // which also keeps that division away from zero.
                            double velLength = lengthOf(new double[]{velocityA(this.playerData), velocityB(this.playerData)});
                            // All terms must hold: the stored location, the from location and the
                            // from coordinate pass their tests; the to location and to coordinate
                            // fail theirs; countC exceeds lastBypassTicks by more than 10; and
                            // velLength exceeds 0.25. The && chain stops at the first false term,
                            // so later call sites are not invoked. Example: countC 25 with
                            // lastBypassTicks 16 gives 9, and the step is skipped.
                            if (isSupportedA(storedLocationFlag(storedLocation(this.playerData))) && checkA(fromLocationFlag(from)) && checkB(coordC(from)) && !checkC(toLocationFlag(to)) && !checkD(coordD(to)) && (countC(this.playerData) - this.lastBypassTicks) > 10 && velLength > 0.25D) {
                                PlayerLocation location;
                                // With countD at zero, the predicted position is rebuilt from
                                // three stored locations plus the from coordinates. Any other
                                // value takes the location returned by locationD for to.
                                if (countD(this.playerData) == 0) {
                                    // Takes one coordinate from each of three stored locations, in
                                    // the order locationA, locationB, locationC.
                                    Vector before = new Vector(coordE(locationA(this.playerData)), coordF(locationB(this.playerData)), coordG(locationC(this.playerData)));
                                    // The returned Vector is not kept. The next line reads before
                                    // itself, so it sees whatever state the target leaves in its
                                    // first argument.
                                    vectorAdd(before, new Vector(coordH(from), coordI(from), coordJ(from)));
                                    // Builds the predicted location from to with before's three
                                    // coordinates.
                                    location = locationFrom(to, coordK(before), coordL(before), coordM(before));
                                } else {
                                    // Any non-zero countD takes this location directly.
                                    location = locationD(to);
                                }
                                // Length of two coordinate differences between from and to, i.e.
                                // the movement actually made this step.
                                double before1 = lengthOfArray(new double[]{coordN(to) - coordO(from), coordP(to) - coordQ(from)});
                                // The same measure, taken from from to the predicted location
                                // instead of to.
                                double after = lengthOfArrayB(new double[]{coordR(location) - coordS(from), coordT(location) - coordU(from)});
                                // Ratio of the distance call's result to the stored velocity
                                // length. Example: if distance returns 0.3 and velLength is 0.4,
                                // the ratio is 0.75 and the scheduling branch is taken. A result
                                // of 0.5 would give 1.25 and lower total instead.
                                double velocityRatio = distance(before1, after) / velLength;
                                // Runs on every step that passes the gate, before the ratio is
                                // compared, with this check and 0.0025 as arguments.
                                addDamping(this, 0.0025D);
                                if (velocityRatio < 1.0D) {
                                    // The world is read now and captured by the lambda, so the
                                    // scheduled run uses this step's world even if the player
                                    // changes world before it executes.
                                    World world = worldOf(player);
                                    // The six offsets are passed in this order after a Cuboid
                                    // built from to. The box is centred on the actual destination,
                                    // not on the predicted location.
                                    Cuboid expanded = cuboidOf(new Cuboid(to), -1.0D, 1.0D, 0.0D, 2.05D, -1.0D, 1.0D);

                                    // Also read before scheduling so the value is fixed at this
                                    // step. It is runHandle's last argument, the same position at
                                    // which onCuboidHit receives the value it stores in
                                    // lastBypassTicks.
                                    int damageTicks = countE(this.playerData);
                                    // The block test goes through the scheduling call site rather
                                    // than running inside handle. Any change it makes to total
                                    // therefore happens outside this call, and the captured locals
                                    // are all effectively final.
                                    scheduleRun(this, () -> runHandle(this, expanded, world, velocityRatio, after, damageTicks));
                                } else {
                                    // A ratio of 1.0 or more lowers total by whatever
                                    // reduceDampingB returns for the current total and 1.05.
                                    this.total -= reduceDampingB(this.total, 1.05D);
                                }
                            }
                            // Reached whenever the coordinate difference was positive, even if the
                            // gate failed, so the stored pair is consumed either way.
                            setDataA(this.playerData, 0.0D);
                            setDataB(this.playerData, 0.0D);
                        }
                    }
                }
            }
        }
    }

    /**
     * Turns text and a password into a string in several steps. The data is decoded through the
     * base64Decoder and decryptBytes call sites, and a salt and the cipher text are split off the
     * result. A PBKDF2WithHmacSHA1 key is derived from the password and salt, and
     * AES/CBC/PKCS5Padding with the given iv yields bytes that are read as UTF-8. Exceptions
     * raised by the call sites leave unwrapped through Linkage.pass.
     */
    public static String decryptString(String data, String password, byte[] iv) throws UnsupportedEncodingException {
        byte[] decoded = decryptBytes(base64Decoder(), data);
        // placeholder salt
        byte[] salt = new byte[16];
        // The buffer size is the decoded length minus a constant offset. Input shorter than that
        // offset makes the size negative and throws NegativeArraySizeException.
        byte[] cipherText = new byte[decoded.length - (0x6972 ^ (int) -5996411357585446574L)];
        // Copies from decoded into salt. The source offset, target offset and count all come from
        // constant expressions, and they must agree with the layout of the incoming data.
        copyRange(decoded, 0x7c54 ^ (int) -6925883177118434220L, salt, 0x72d3 ^ (int) -5888512428966120749L,
                0xb87 ^ (int) 7329828205676727191L);
        // Copies into cipherText. The count is the decoded length minus a constant, and it must
        // fit within the buffer sized above.
        copyRangeTo(decoded, 0x7680 ^ (int) 88354009924007584L, cipherText, (int) 6836927360671948927L ^ 0x207f,
                decoded.length - ((int) 504828205408980663L ^ 0xe97));
        // The iteration count and key length are constant expressions. PBEKeySpec takes the key
        // length in bits.
        PBEKeySpec spec = new PBEKeySpec(toCharArray(password), salt, (int) 6430059898926544667L ^ 0x37bb,
                0x6e51 ^ (int) -655133772798202031L);
        // The secret comes from the factory for PBKDF2WithHmacSHA1, and its raw bytes are then
        // rewrapped below as an AES key.
        byte[] keyBytes = keyBytesOf(generateSecret(keyFactoryFor("PBKDF2WithHmacSHA1"), spec));
        SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "AES");
        // This transformation needs a 16-byte iv. Any other length is rejected when the cipher is
        // set up on the next line.
        Cipher cipher = cipherFor("AES/CBC/PKCS5Padding");
        // The mode is a constant expression; the key and the iv spec are passed through their
        // interface types.
        initCipher(cipher, (int) 4643819430432742241L ^ 0x1b63, keySpec, new IvParameterSpec(iv));
        // The bytes returned for cipherText become the result string.
        byte[] plain = cipherUpdate(cipher, cipherText);
        return new String(plain, "UTF-8");
    }

    /**
     * Fills stringIv one entry at a time. The array length, each index and each value is an XOR of
     * two int constants: (int) keeps the low 32 bits of the long literal, and (byte) keeps the low
     * 8 bits of the result. An index outside the array throws ArrayIndexOutOfBoundsException.
     */
    public static void initIv() {
        stringIv = new byte[0x4cac ^ (int) 7475927621398711484L];
        stringIv[0x4f29 ^ 0x4f29] = (byte) ((int) 984012818950935948L ^ 0xffffaa06);
        stringIv[0x707c ^ (int) -4205731542175027081L] = (byte) (0x1d0f ^ (int) -7842922857330893567L);
        stringIv[0x1f6b ^ 0x1f61] = (byte) ((int) -3550937329491222150L ^ 0xffff9ecf);
        stringIv[0x450b ^ (int) -1053496688196434683L] = (byte) (0xffffcefe ^ 0x3113);
        stringIv[(int) -7001070256126922221L ^ 0x721b] = (byte) (0x4dc9 ^ (int) 6990477982011772355L);
        stringIv[0x14f ^ 0x148] = (byte) ((int) -4678913286085790699L ^ 0xffffcbf7);
        stringIv[0x2741 ^ (int) -3154956338530867379L] = (byte) (0x5437 ^ (int) -376197224838704122L);
        stringIv[0x4bd6 ^ 0x4bd9] = (byte) (0x5267 ^ (int) 226693356044964453L);
        stringIv[0x3aff ^ (int) 5227057108553317113L] = (byte) ((int) -2360404628769571235L ^ 0x7e09);
        stringIv[(int) 2915147007062469024L ^ 0x69ad] = (byte) (0xffffc493 ^ 0x3b7a);
        stringIv[0x772e ^ (int) -2610493513489418453L] = (byte) (0x3cfe ^ 0x3ce8);
        stringIv[0x3481 ^ (int) -5761808720480684926L] = (byte) (0xffff83a9 ^ 0x7c53);
        stringIv[0x74cb ^ (int) 287688763595846858L] = (byte) (0x272f ^ (int) -4027399904430119058L);
        stringIv[0x2cb3 ^ (int) -3532221150505456463L] = (byte) (0xffffea51 ^ (int) 6718250224508212649L);
        stringIv[0x694e ^ 0x694a] = (byte) (0x723e ^ 0x7258);
        stringIv[0x2299 ^ 0x2290] = (byte) ((int) 309686473689411999L ^ 0xffffce7c);
    }

    /**
     * Allocates two entries and fills index 1 before index 0. Each entry comes from encoded text,
     * a password and the shared stringIv. If the first call throws, neither entry is set; if the
     * second throws, only index 1 holds a value.
     */
    public static void initStringTable() {
        stringTable = new String[2];
        stringTable[1] = decryptStringA("uc0fdwaCATiDqDAnyJhcUopB+PpmFlTiCuO1DjHp7QK+BGh3LvA5iOW8vN8hCuel",
                "\ufffdY+\u02fe\ufffd", stringIv);
        stringTable[0] = decryptStringB("f8IZH/gtVfT2CdnJHJX92IpB+PpmFlTiCuO1DjHp7QKPEU6Cjl4miUzJZ4OjW0/R",
                "i`o+\n9", stringIv);
    }

    static {
        // Both no-argument targets run during class initialization, A before B.
        try {
            // An exception from initLinkageA skips initLinkageB. The catch below then leaves the
            // class loaded with whatever state the first call managed to set.
            initLinkageA();
            initLinkageB();
        } catch (LinkageError | RuntimeException hidden) {
            // the hidden strings can't be decoded here: the table stays unfilled
        }
    }

    /**
     * Outcome of linking one call site: either a value or the LinkageError that linking raised.
     * Both fields are final, and a slot only changes from null, so a stored outcome is never
     * replaced.
     */
    private static final class Linkage {
        /**
         * Shared by every wrapper, with each wrapper reading and writing one fixed index. The
         * highest index used is 78, which fits the 79 slots.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(79);
        final Object value;
        final LinkageError error;

        Linkage(final Object value, final LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * The first writer wins. compareAndSet installs the new Linkage only while the slot is
         * still null, so a thread that loses a race gets the other thread's outcome back and its
         * own is dropped. Returning get(cell) rather than the new object keeps every caller on the
         * same outcome.
         */
        static Linkage keep(final int cell, final Object value, final LinkageError error) {
            cells.compareAndSet(cell, null, new Linkage(value, error));
            return cells.get(cell);
        }

        /**
         * Rethrows a cached linking failure on every call instead of linking again, so a slot that
         * failed once keeps failing for as long as the class is loaded.
         */
        Object get() {
            if (this.error != null) {
                throw this.error;
            }
            return this.value;
        }

        /**
         * Calls the bootstrap with the lookup, the encoded text and the expected MethodType, and
         * accepts only a CallSite whose target type equals arguments[2]. Errors pass through
         * unchanged. Any other throwable is wrapped in BootstrapMethodError, which is a
         * LinkageError, so the wrappers' catch clauses can cache it.
         */
        static Object site(final MethodHandle bootstrap, final Object... arguments) {
            try {
                final Object value = bootstrap.invokeWithArguments(arguments);
                if (!(value instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // The test is exact equality, so a target that differs only by boxing or by a
                // supertype is still rejected. The resulting WrongMethodTypeException is then
                // wrapped by the catch below.
                if (!(((CallSite) value).getTarget().type().equals(arguments[2]))) {
                    throw new WrongMethodTypeException();
                }
                return value;
            } catch (final Error e) {
                throw e;
            } catch (final Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * The bootstrap must take at least two parameters with a Lookup first. Its result is
         * passed through an identity handle for the class in arguments[2], so a result of another
         * class, or a non-Class third argument, ends up as a BootstrapMethodError.
         */
        static Object constant(final MethodHandle bootstrap, final Object... arguments) {
            try {
                if (bootstrap.type().parameterCount() < 2) {
                    throw new BootstrapMethodError();
                }
                if (bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } catch (final Error e) {
                throw e;
            } catch (final Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Maps a reflective failure to a LinkageError. A LinkageError cause is returned as is.
         * IllegalAccessException, NoSuchMethodException and NoSuchFieldException get
         * IllegalAccessError, NoSuchMethodError and NoSuchFieldError; anything else becomes
         * IncompatibleClassChangeError. The new error's cause is the original cause when there is
         * one, otherwise ex itself.
         */
        static LinkageError failure(final ReflectiveOperationException ex) {
            if (ex.getCause() instanceof LinkageError) {
                return (LinkageError) ex.getCause();
            }
            IncompatibleClassChangeError e = new IncompatibleClassChangeError(ex.getMessage());
            if (ex instanceof IllegalAccessException) {
                e = new IllegalAccessError(ex.getMessage());
            }
            if (ex instanceof NoSuchMethodException) {
                e = new NoSuchMethodError(ex.getMessage());
            }
            if (ex instanceof NoSuchFieldException) {
                e = new NoSuchFieldError(ex.getMessage());
            }
            e.initCause((ex.getCause() == null) ? ex : ex.getCause());
            return e;
        }

        /**
         * Always throws. The unchecked cast to T lets a checked Throwable leave a method that does
         * not declare it, because T is inferred as RuntimeException at each throw site. The
         * RuntimeException return type exists so callers can write throw pass(...) and the
         * compiler sees the path end.
         */
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T{
            throw (T) thrown;
        }
    }

    // Bootstrap for the call sites: hex-decodes, Base64-decodes and XOR-unmasks the description, then links it
    public static Object duf(final Object lookupObj, final Object encoded, final Object typeObj) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        // encoded must be a String; any other object fails the cast, and Linkage.site turns that
        // ClassCastException into a BootstrapMethodError.
        final StringBuilder builder = new StringBuilder();
        // Each pair of hex digits becomes one char, and with an odd length the last single digit
        // is parsed alone. Example: "4142" yields "AB". A non-hex pair throws
        // NumberFormatException.
        for (int i = 0, l = ((String) encoded).length(); i < l; i += 2) {
            builder.append((char) Integer.parseInt(((String) encoded).substring(i, Math.min(i + 2, ((String) encoded).length())), 16));
        }
        // Text that is not valid Base64 throws IllegalArgumentException, which reaches the wrapper
        // as a BootstrapMethodError.
        final byte[] decoded = Base64.getDecoder().decode(builder.toString());
        final byte[] decrypted = new byte[decoded.length];
        // placeholder key
        final byte[] key = new byte[16];
        // XOR with the 16-byte key, repeating it across the data: byte 17 uses key[0] again, byte
        // 18 uses key[1], and so on.
        for (int i = 0; i < decrypted.length; ++i) {
            decrypted[i] = (byte) (decoded[i] ^ key[i % key.length]);
        }
        // Six slots. The first four come from the text: owner class name, member name, method
        // descriptor and lookup kind. The last two are the lookup and the expected type.
        final Object[] parts = new Object[6];
        // new String uses the platform default charset. The split keeps at most four parts, so the
        // fourth part may itself contain the separator. Fewer than four parts make arraycopy throw
        // ArrayIndexOutOfBoundsException.
        System.arraycopy(new String(decrypted).split("L3M44NCh", 4), 0, parts, 0, 4);

        parts[4] = lookupObj;
        parts[5] = typeObj;

        // The handle is wrapped in a ConstantCallSite, so a wrapper's target never changes after
        // it is linked.
        return toConstantCallSite(buildMethodHandle(parts));
    }

    /**
     * Casts to MethodHandle, so any other object fails here with ClassCastException.
     */
    public static Object toConstantCallSite(final Object handle)
    {
        return new ConstantCallSite((MethodHandle) handle);
    }

    /**
     * Picks the lookup kind by comparing type with two constant expressions. The first match uses
     * findStatic, the second findVirtual, and any other value uses findSpecial with specialCaller
     * as the calling class.
     */
    public static Object findMethodHandle(final Object type, final Object lookupObj, final Object owner, final Object name, final Object desc, final Object specialCaller) throws IllegalAccessException, NoSuchMethodException {
        return ((int) type == ((int) 5152692258083963518L ^ 0x21)) ? ((MethodHandles.Lookup) lookupObj).findStatic((Class<?>) owner, (String) name, (MethodType) desc) : ((int) type == ((int) -5371610744070597309L ^ 0x502f)) ? ((MethodHandles.Lookup) lookupObj).findVirtual((Class<?>) owner, (String) name, (MethodType) desc) : ((MethodHandles.Lookup) lookupObj).findSpecial((Class<?>) owner, (String) name, (MethodType) desc, (Class<?>) specialCaller);
    }

    /**
     * Resolves the owner with Class.forName and parses the descriptor with a class loader. That
     * loader belongs to the class named by the lookup's toString, which for a lookup from
     * MethodHandles.lookup() names the lookup class. The handle is then adapted with asType to the
     * call site's MethodType, so Linkage.site's equality check passes. parseInt failures and
     * impossible conversions surface as exceptions here.
     */
    public static Object buildMethodHandle(final Object[] parts) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        try {
            return ((MethodHandle)findMethodHandle(Integer.parseInt((String)parts[3]), parts[4], Class.forName((String)parts[0]), parts[1], MethodType.fromMethodDescriptorString((String)parts[2], Class.forName(parts[4].toString()).getClassLoader()), Class.forName(parts[4].toString()))).asType((MethodType)parts[5]);
        }
        catch (final Throwable e) {
            throw e;
        }
    }

    /**
     * Must match duf's signature exactly, or findStatic fails with NoSuchMethodException and every
     * wrapper inherits that failure.
     */
    private static MethodType bootstrapType() {
        return MethodType.methodType(Object.class, new Class[] { Object.class, Object.class, Object.class });
    }

    /**
     * Links duf once and caches the handle in slot 1. Every wrapper calls this before linking its
     * own slot, so a failure here is cached and reaches all of them as the same LinkageError.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage site = Linkage.cells.get(1);
        if (site == null) {
            try {
                site = Linkage.keep(1, MethodHandles.lookup().findStatic(VelocityB.class, "duf", bootstrapType()), null);
            }
            catch (ReflectiveOperationException reflective) {
                // Reflective failures are turned into LinkageErrors before caching, so the shared
                // slot only ever holds an Error to rethrow.
                site = Linkage.keep(1, null, Linkage.failure(reflective));
            }
            catch (LinkageError error) {
                site = Linkage.keep(1, null, error);
            }
        }
        // Throws the cached error when linking duf failed.
        return (MethodHandle)site.get();
    }

    private static MethodType voidNoArgType() {
        return MethodType.methodType(Void.TYPE, new Class[0]);
    }

    /**
     * Links slot 0 with a target that takes no arguments and returns void, then invokes it.
     * Linking happens only on the first call, but the target runs on every call.
     */
    private static void initLinkageA() {
        Linkage site = Linkage.cells.get(0);
        if (site == null) {
            try {
                site = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "39796379766f495962417263633871504c703264624f38784d716165486d684b3332756630326d656c5444354b6e6d786a42306a457370316c6431706e3445777a436477765951486552337456636e7a4e4e2b325866496763627172585542516d31653531696a43726c4b7044796a6d7153316c55703875", voidNoArgType()), null);
            }
            catch (LinkageError error) {
                site = Linkage.keep(0, null, error);
            }
        }
        // invokeExact requires the call's static type to be exactly ()void, which the bare
        // statement provides; assigning or casting the result would change that type and fail at
        // run time.
        try {
            ((CallSite)site.get()).getTarget().invokeExact();
        }
        catch (Throwable thrown) {
            // Checked exceptions from the target leave unwrapped through pass, and the same holds
            // in every wrapper below.
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Same steps as initLinkageA, on slot 2 with its own encoded text. The static block runs it
     * second.
     */
    private static void initLinkageB() {
        Linkage site = Linkage.cells.get(2);
        if (site == null) {
            try {
                site = Linkage.keep(2, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "39796379766f495962417263633871504c703264624f38784d716165486d684b3332756630326d656c5444354b6e6d786a42306a457370316c6431706e3445777a436477765951486552337456636e7a4e4e2b325866496763625772585542516d31653531696a43726c4b7044796a6d7153316c55703875", voidNoArgType()), null);
            }
            catch (LinkageError error) {
                site = Linkage.keep(2, null, error);
            }
        }
        try {
            ((CallSite)site.get()).getTarget().invokeExact();
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Every helper of this kind builds the MethodType that Linkage.site compares against the
     * linked target. A wrapper's parameter types, result cast and type helper therefore have to
     * change together.
     */
    private static MethodType objectStringToBytesType() {
        return MethodType.methodType(byte[].class, new Class[] { Object.class, String.class });
    }

    /**
     * decryptString calls this with the Base64 decoder and the input text, and expects back the
     * bytes that hold the salt and cipher text; slot 3.
     */
    private static byte[] decryptBytes(final Object p0, final String p1) {
        Linkage site = Linkage.cells.get(3);
        if (site == null) {
            try {
                site = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "38434e7173386b62655133444e376a666334374f4b72344765624749436d675734797133696a536c7533622b4a332b3967777442562b49747a7642446739425338434e7173386743624172494e716e4b636f4b576561467252354372585542516d316535316a48637a796d6f", objectStringToBytesType()), null);
            }
            catch (LinkageError error) {
                site = Linkage.keep(3, null, error);
            }
        }
        try {
            return (byte[])((CallSite)site.get()).getTarget().invokeExact(p0, p1);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType decoderType() {
        return MethodType.methodType(Base64.Decoder.class, new Class[0]);
    }

    /**
     * Takes no arguments and returns the decoder that decryptString passes to decryptBytes; slot
     * 4.
     */
    private static Base64.Decoder base64Decoder() {
        Linkage site = Linkage.cells.get(4);
        if (site == null) {
            try {
                site = Linkage.keep(4, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "38434e7173386b62655133444e376a666334374f4b745a78556562544945344d7948794f2b6d57496c33722f4d464468716c6f354b7578783070644d675a6c6f2b323170706f34434969624f61702b494e4d2b38652f6b74654c6556565546583469334f38454f447a693674", decoderType()), null);
            }
            catch (LinkageError error) {
                site = Linkage.keep(4, null, error);
            }
        }
        try {
            return (Base64.Decoder)((CallSite)site.get()).getTarget().invokeExact();
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Object, int, Object, int, int: the argument shape shared by copyRange and copyRangeTo.
     */
    private static MethodType copyRangeType() {
        return MethodType.methodType(Void.TYPE, new Class[] {Object.class, Integer.TYPE, Object.class, Integer.TYPE, Integer.TYPE});
    }

    /**
     * decryptString uses this to move bytes from decoded into salt; slot 5. The plain statement
     * call keeps invokeExact's return type at void.
     */
    private static void copyRange(final Object p0, final int p1, final Object p2, final int p3, final int p4) {
        Linkage site = Linkage.cells.get(5);
        if (site == null) {
            try {
                site = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "38434e7173386b43624172494e366e4863352b6463395a78556562544945344d7a6d754933336d496c32376a44692b66303170444a386378747452686e5a6b7839694e79746367686277374b656f364653616553662b776a4d3736474147704c3448755132324f66773166546130716531434d35554f46616b6f677733413d3d", copyRangeType()), null);
            }
            catch (LinkageError error) {
                site = Linkage.keep(5, null, error);
            }
        }
        try {
            ((CallSite)site.get()).getTarget().invokeExact(p0, p1, p2, p3, p4);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Same shape as copyRange but a separate slot, 6, used for the cipher text. The two link,
     * cache and fail independently of each other.
     */
    private static void copyRangeTo(final Object p0, final int p1, final Object p2, final int p3, final int p4) {
        Linkage site = Linkage.cells.get(6);
        if (site == null) {
            try {
                site = Linkage.keep(6, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "38434e7173386b43624172494e366e4863352b6463395a78556562544945344d7a6d754933336d496c32376a44692b66303170444a386378747452686e5a6b7839694e79746367686277374b656f364653616553662b776a4d3736474147704c3448755132324f66773166546130716531434d35554f46616b6f677733413d3d", copyRangeType()), null);
            }
            catch (LinkageError error) {
                site = Linkage.keep(6, null, error);
            }
        }
        try {
            ((CallSite)site.get()).getTarget().invokeExact(p0, p1, p2, p3, p4);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType objectToCharsType() {
        return MethodType.methodType(char[].class, new Class[] { Object.class });
    }

    /**
     * Supplies the char array for PBEKeySpec from the password; slot 7.
     */
    private static char[] toCharArray(final Object p0) {
        Linkage site = Linkage.cells.get(7);
        if (site == null) {
            try {
                site = Linkage.keep(7, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "38434e7173386b43624172494e366e4b636f4b5765645a78556562544945344d32336135316d475a75577a6f4932576531434d35554f46616b705970734c74537151386f35716b745a5657594c73324d", objectToCharsType()), null);
            }
            catch (LinkageError error) {
                site = Linkage.keep(7, null, error);
            }
        }
        try {
            return (char[])((CallSite)site.get()).getTarget().invokeExact(p0);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType objectToBytesType() {
        return MethodType.methodType(byte[].class, new Class[] { Object.class });
    }

    /**
     * Supplies the raw bytes of the generated secret for SecretKeySpec; slot 8.
     */
    private static byte[] keyBytesOf(final Object p0) {
        Linkage site = Linkage.cells.get(8);
        if (site == null) {
            try {
                site = Linkage.keep(8, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "38434e717335394162686257615937524c7269646665676e614a6d43463046583469334f38454f446e33767542334b786941706f414f4d7174346f3070627432736d74486b4b74645146436256376e574d647a504b61673d", objectToBytesType()), null);
            }
            catch (LinkageError error) {
                site = Linkage.keep(8, null, error);
            }
        }
        try {
            return (byte[])((CallSite)site.get()).getTarget().invokeExact(p0);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * initStringTable calls this for stringTable[1] with text, password and IV; slot 20. The
     * (String) cast on the result is part of the type invokeExact checks.
     */
    private static String decryptStringA(final String p0, final String p1, final byte[] p2) {
        Linkage site = Linkage.cells.get(20);
        if (site == null) {
            try {
                site = Linkage.keep(20, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "39796379766f495962417263633871504c703264624f38784d716165486d684b3332756630326d656c5444354b6e6d786a42306a457370316c6431706e3445777a436477765951486552337456636e7a4e4e2b325866496763625372585542516d3165353169696e6b6e2f73497a4f2b68674271532f7874694e64756a4d4e5338434e7173386743624172494e716e4b636f4b576561455a58767572424777537a6a61573332364d313033754d48573867465642562b49747a7642446738347572513d3d", decryptType()), null);
            }
            catch (LinkageError error) {
                site = Linkage.keep(20, null, error);
            }
        }
        try {
            return (String)((CallSite)site.get()).getTarget().invokeExact(p0, p1, p2);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Same call shape as decryptStringA, in slot 21, used for stringTable[0].
     */
    private static String decryptStringB(final String p0, final String p1, final byte[] p2) {
        Linkage site = Linkage.cells.get(21);
        if (site == null) {
            try {
                site = Linkage.keep(21, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "39796379766f495962417263633871504c703264624f38784d716165486d684b3332756630326d656c5444354b6e6d786a42306a457370316c6431706e3445777a436477765951486552337456636e7a4e4e2b325866496763625372585542516d3165353169696e6b6e2f73497a4f2b68674271532f7874694e64756a4d4e5338434e7173386743624172494e716e4b636f4b576561455a58767572424777537a6a61573332364d313033754d48573867465642562b49747a7642446738347572513d3d", decryptType()), null);
            }
            catch (LinkageError error) {
                site = Linkage.keep(21, null, error);
            }
        }
        try {
            return (String)((CallSite)site.get()).getTarget().invokeExact(p0, p1, p2);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * String, String, byte[] to String: the shape of both string-table call sites.
     */
    private static MethodType decryptType() {
        return MethodType.methodType(String.class, new Class[] { String.class, String.class, byte[].class });
    }

    /**
     * Receives the factory from keyFactoryFor and the PBEKeySpec, which is typed as KeySpec so the
     * static type matches secretKeyType; slot 9.
     */
    private static SecretKey generateSecret(final Object p0, final KeySpec p1) {
        Linkage site = Linkage.cells.get(9);
        if (site == null) {
            try {
                site = Linkage.keep(9, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "38434e7173353941be3d657be6b264bb786922a4f5f6ac30d8a76f6e76ac555f9e58ee12aef985ca3b26faa6cc478577be337e3376e396469eee600a0d33c88d3baaa2db894581e757eabe6687e63f5b3ae2a5b128ce39ae09b055e01c1757c716abc1a60685f6a175b1924d3d9dd395d2a2f3953e9e589dcdee3bd3d669c836dc24cb27f6db3b59d035150d7b877fe4e802d40655a31a9dd57fbd42f37b223897d991da6017d70b", secretKeyType()), null);
            }
            catch (LinkageError error) {
                site = Linkage.keep(9, null, error);
            }
        }
        try {
            return (SecretKey)((CallSite)site.get()).getTarget().invokeExact(p0, p1);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType secretKeyType() {
        return MethodType.methodType(SecretKey.class, new Class[] { Object.class, KeySpec.class });
    }

    private static MethodType stringToKeyFactoryType() {
        return MethodType.methodType(SecretKeyFactory.class, new Class[] { String.class });
    }

    /**
     * Receives the algorithm name and returns the factory used for key derivation; slot 10.
     */
    private static SecretKeyFactory keyFactoryFor(final String p0) {
        Linkage site = Linkage.cells.get(10);
        if (site == null) {
            try {
                site = Linkage.keep(10, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "38434e717335394162686257615937524c7269646665676e614a6d43463073467a4732567a486d6e79314f75646c4b526a776c6f454f5a3369637068685a7437316e465235744d6754677948565a4466646f725863767373652f3230476e384e775837426c3079426d576a374f6a4f786c526439454d41327164746a6d5a31713053646c6c49594e65517664594d48794d36624d4b745142644f545857513d3d", stringToKeyFactoryType()), null);
            }
            catch (LinkageError error) {
                site = Linkage.keep(10, null, error);
            }
        }
        try {
            return (SecretKeyFactory)((CallSite)site.get()).getTarget().invokeExact(p0);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType stringToCipherType() {
        return MethodType.methodType(Cipher.class, new Class[] { String.class });
    }

    /**
     * Receives the transformation name and returns the Cipher that initCipher and cipherUpdate
     * then use; slot 11.
     */
    private static Cipher cipherFor(final String p0) {
        Linkage site = Linkage.cells.get(11);
        if (site == null) {
            try {
                site = Linkage.keep(11, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "38434e717335394162686257615937524c7169526276496e62703755497a6c513456715332575766735844704e6e323868417442562b49747a7642446739425338434e7173386743624172494e716e4b636f4b5765614672554c69474747776367487149783343666c7a485a4b327936676877324b4a78557a6f704f714a416f716e553d", stringToCipherType()), null);
            }
            catch (LinkageError error) {
                site = Linkage.keep(11, null, error);
            }
        }
        try {
            return (Cipher)((CallSite)site.get()).getTarget().invokeExact(p0);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType initCipherType() {
        return MethodType.methodType(Void.TYPE, new Class[] { Object.class, Integer.TYPE, Key.class, AlgorithmParameterSpec.class });
    }

    /**
     * Receives the cipher, a mode constant, the AES key and the IV spec; slot 12. p2 and p3 are
     * declared as Key and AlgorithmParameterSpec, so invokeExact sees those interface types even
     * though concrete spec classes are passed in.
     */
    private static void initCipher(final Object p0, final int p1, final Key p2, final AlgorithmParameterSpec p3) {
        Linkage site = Linkage.cells.get(12);
        if (site == null) {
            try {
                site = Linkage.keep(12, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "38434e717335394162686257615937524c7169526276496e62703755497a6c5134567153313236436a464b7044796a6d7153316c544f5a566b4e3932697464742f7946706f4934616445766b66494f465449475a61507474623765454733384e323244567a58434f6d7a48624c6e75396c516435444d4a4a6d387868687031712f7a42506f6f494e4e6b333556636e7a4e4e2b3258664a7a4b2b585158413d3d", initCipherType()), null);
            }
            catch (LinkageError error) {
                site = Linkage.keep(12, null, error);
            }
        }
        try {
            ((CallSite)site.get()).getTarget().invokeExact(p0, p1, p2, p3);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType cipherUpdateType() {
        return MethodType.methodType(byte[].class, new Class[] { Object.class, byte[].class });
    }

    /**
     * Receives the cipher and the cipher text and returns the bytes decryptString reads as UTF-8;
     * slot 13.
     */
    private static byte[] cipherUpdate(final Object p0, final byte[] p1) {
        Linkage site = Linkage.cells.get(13);
        if (site == null) {
            try {
                site = Linkage.keep(13, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "38434e717335394162686257615937524c7169526276496e62703755497a6c5134567153326d2b746b5844374c6c4468716c6f354b7578783075564377714e63316e465235744d67546779654c73324a4d673d3d", cipherUpdateType()), null);
            }
            catch (LinkageError error) {
                site = Linkage.keep(13, null, error);
            }
        }
        try {
            return (byte[])((CallSite)site.get()).getTarget().invokeExact(p0, p1);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType anyBlockType() {
        return MethodType.methodType(Boolean.TYPE, new Class[] { Object.class, Player.class, World.class, Predicate.class });
    }

    /**
     * Used by onCuboidHit with the box, player, world and air predicate; slot 14. The (boolean)
     * cast makes the call's return type primitive, which must match anyBlockType.
     */
    private static boolean anyBlockMatches(final Object p0, final Player p1, final World p2, final Predicate p3) {
        Linkage site = Linkage.cells.get(14);
        if (site == null) {
            try {
                site = Linkage.keep(14, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "39796379766f495962417263633871504c703264624f38784d7165544232464b3747795930576d50744333586469696370415a75444d70366b667873684a7431365134766e394e61517966484d626252636f7a58664f3870643775545157674b3233434f78792b376c482f6a4a3237707177462f413442376a395672676f77787a533175766f4e565151374f62357552645a2b526372556b61627945476d514c775461717a4757506b5833374e6e6e707a6a5242562b49747a76424467386b7072585575", anyBlockType()), null);
            }
            catch (LinkageError error) {
                site = Linkage.keep(14, null, error);
            }
        }
        try {
            return (boolean)((CallSite)site.get()).getTarget().invokeExact(p0, p1, p2, p3);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType doubleBoxType() {
        return MethodType.methodType(Double.class, new Class[] { Double.TYPE });
    }

    /**
     * Boxes the first message value; slot 15. boxDoubleB does the same for the second value in
     * slot 16, so each of the two links separately.
     */
    private static Double boxDoubleA(final double p0) {
        Linkage site = Linkage.cells.get(15);
        if (site == null) {
            try {
                site = Linkage.keep(15, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "38434e7173386b43624172494e37375264596d5565395a78556562544945344d325869577932576b6e6c4b7044796a6d7153316c544f7377747452686e5a6b7839694e79746367715968484e645a2b46544e69314b71344d58377252586a6f3d", doubleBoxType()), null);
            }
            catch (LinkageError error) {
                site = Linkage.keep(15, null, error);
            }
        }
        try {
            return (Double)((CallSite)site.get()).getTarget().invokeExact(p0);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static Double boxDoubleB(final double p0) {
        Linkage site = Linkage.cells.get(16);
        if (site == null) {
            try {
                site = Linkage.keep(16, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "38434e7173386b43624172494e37375264596d5565395a78556562544945344d325869577932576b6e6c4b7044796a6d7153316c544f7377747452686e5a6b7839694e79746367715968484e645a2b46544e69314b71344d58377252586a6f3d", doubleBoxType()), null);
            }
            catch (LinkageError error) {
                site = Linkage.keep(16, null, error);
            }
        }
        try {
            return (Double)((CallSite)site.get()).getTarget().invokeExact(p0);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType messageType() {
        return MethodType.methodType(Void.TYPE, new Class[] { Object.class, String.class });
    }

    /**
     * Receives this check and the formatted text; slot 17.
     */
    private static void sendMessage(final Object p0, final String p1) {
        Linkage site = Linkage.cells.get(17);
        if (site == null) {
            try {
                site = Linkage.keep(17, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "39796379766f495962417263633871504c703264624f38784d716165486d684b3332756630326d656c5444354b6e6d786a42306a457370316c6431706e3445777a436477765951486552337456636e7a4e4e2b325866497166627944416d6779786e6157333353436c3344576356486d3079424f444964566b4e3932697464792b7978372f62516166773342667347585671664c5536353255704750587a70546d43733d", messageType()), null);
            }
            catch (LinkageError error) {
                site = Linkage.keep(17, null, error);
            }
        }
        try {
            ((CallSite)site.get()).getTarget().invokeExact(p0, p1);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType formatType() {
        return MethodType.methodType(String.class, new Class[] { String.class, Object[].class });
    }

    /**
     * Receives the format text and the argument array; slot 18. invokeExact passes the Object[] as
     * one argument without spreading it, because formatType declares Object[] as the second
     * parameter.
     */
    private static String formatMessage(final String p0, final Object[] p1) {
        Linkage site = Linkage.cells.get(18);
        if (site == null) {
            try {
                site = Linkage.keep(18, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "38434e7173386b43624172494e366e4b636f4b5765645a78556562544945344d795861493032476674433358646969637041596c4b4d56346a4e387668356c772f5731507070554859774f5551726255595a325a4d66596a637258494957384f796e714f68536d6e6b6e2f73497a4f2b68674271532f7874694e64756a4d4e537151386f35716b745a564b664c673d3d", formatType()), null);
            }
            catch (LinkageError error) {
                site = Linkage.keep(18, null, error);
            }
        }
        try {
            return (String)((CallSite)site.get()).getTarget().invokeExact(p0, p1);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType doubleBinaryType() {
        return MethodType.methodType(Double.TYPE, new Class[] { Double.TYPE, Double.TYPE });
    }

    /**
     * onCuboidHit subtracts the result from total; slot 19. The arguments are the current total
     * and 1.05.
     */
    private static double reduceDamping(final double p0, final double p1) {
        Linkage site = Linkage.cells.get(19);
        if (site == null) {
            try {
                site = Linkage.keep(19, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "38434e7173386b43624172494e37666664494f304c6464324b4a796b426d414e7756584a387a5466746c3379616c69577a697042562b49747a7642446738347572513d3d", doubleBinaryType()), null);
            }
            catch (LinkageError error) {
                site = Linkage.keep(19, null, error);
            }
        }
        try {
            return (double)((CallSite)site.get()).getTarget().invokeExact(p0, p1);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType objectDoubleToVoidType() {
        return MethodType.methodType(Void.TYPE, new Class[] { Object.class, Double.TYPE });
    }

    /**
     * Receives this check and 0.0025 on every step that passes handle's gate; slot 70.
     */
    private static void addDamping(final Object p0, final double p1) {
        Linkage site = Linkage.cells.get(70);
        if (site == null) {
            try {
                site = Linkage.keep(70, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "39796379766f495962417263633871504c703264624f38784d716165486d684b3332756630326d656c5444354b6e6d786a42306a457370316c6431706e3445777a436477765951486552337456636e7a4e4e2b325866496d6562475643327758796b2b32386a4f6d7a437255415854366f3064624b4a78557a6f704f714a41767258557234413d3d", objectDoubleToVoidType()), null);
            }
            catch (LinkageError error) {
                site = Linkage.keep(70, null, error);
            }
        }
        try {
            ((CallSite)site.get()).getTarget().invokeExact(p0, p1);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType objectToWorldType() {
        return MethodType.methodType(World.class, new Class[] { Object.class });
    }

    /**
     * Returns the World that handle captures for the scheduled block test; slot 71.
     */
    private static World worldOf(final Object p0) {
        Linkage site = Linkage.cells.get(71);
        if (site == null) {
            try {
                site = Linkage.keep(71, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "395442372f4955625a672f476264546262702b5261754e73544c36474632675734797133696a536c753362394a32694669427868414f4d7174346f3070627432736d7451765a554a4967626163704858644d537663656775654f6d72585542516d316535316a48637a796d6f", objectToWorldType()), null);
            }
            catch (LinkageError error) {
                site = Linkage.keep(71, null, error);
            }
        }
        try {
            return (World)((CallSite)site.get()).getTarget().invokeExact(p0);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType cuboidType() {
        return MethodType.methodType(Cuboid.class, new Class[] { Object.class, Double.TYPE, Double.TYPE, Double.TYPE, Double.TYPE, Double.TYPE, Double.TYPE });
    }

    /**
     * Receives a Cuboid and six offsets in the order handle passes them, and returns the box for
     * the block test; slot 72.
     */
    private static Cuboid cuboidOf(final Object p0, final double p1, final double p2, final double p3, final double p4, final double p5, final double p6) {
        Linkage site = Linkage.cells.get(72);
        if (site == null) {
            try {
                site = Linkage.keep(72, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "39796379766f495962417263633871504c703264624f38784d7165544232464b3747795930576d50744333586469696370415a73414d745679664d3033375a64386d70596c714d7153534347565a66624c3465646150737362376a5858794953796d75507a532b656a48663262562b6e6851466b414a525679664d3033375a64386e4d7235644263", cuboidType()), null);
            }
            catch (LinkageError error) {
                site = Linkage.keep(72, null, error);
            }
        }
        try {
            return (Cuboid)((CallSite)site.get()).getTarget().invokeExact(p0, p1, p2, p3, p4, p5, p6);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType handleRunType() {
        return MethodType.methodType(Void.TYPE, new Class[] { Object.class, Cuboid.class, World.class, Double.TYPE, Double.TYPE, Integer.TYPE });
    }

    /**
     * Runs inside the scheduled lambda with the check, box, world, ratio, predicted length and
     * count; slot 75. Its parameter list mirrors onCuboidHit's, with the receiver first.
     */
    private static void runHandle(final Object p0, final Cuboid p1, final World p2, final double p3, final double p4, final int p5) {
        Linkage site = Linkage.cells.get(75);
        if (site == null) {
            try {
                site = Linkage.keep(75, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "39796379766f495962417263633871504c703264624f38784d716165486d684b3332756630326d656c5444354b6e6d786a42306a457370316c6431706e3445777a436477765951486552337456636e7a4e4e2b325866497566622b46436d784178336955326d794f33432f576356486d3079424f444964566c3973766835316f2b797876754e646649684c4b61342f4e4c35364d642f5a7458366546415751416c4657567a4766456d6d76784b58576d79446c6946734e39776670456f744649316e465235744d67546779644c384f494d413d3d", handleRunType()), null);
            }
            catch (LinkageError error) {
                site = Linkage.keep(75, null, error);
            }
        }
        try {
            ((CallSite)site.get()).getTarget().invokeExact(p0, p1, p2, p3, p4, p5);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Used by handle when the ratio is 1.0 or more, with the current total and 1.05; slot 76. It
     * is linked apart from reduceDamping.
     */
    private static double reduceDampingB(final double p0, final double p1) {
        Linkage site = Linkage.cells.get(76);
        if (site == null) {
            try {
                site = Linkage.keep(76, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "38434e7173386b43624172494e37666664494f304c6464324b4a796b426d414e7756584a387a5466746c3379616c69577a697042562b49747a7642446738347572513d3d", doubleBinaryType()), null);
            }
            catch (LinkageError error) {
                site = Linkage.keep(76, null, error);
            }
        }
        try {
            return (double)((CallSite)site.get()).getTarget().invokeExact(p0, p1);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Clears the first stored value with 0.0 once handle has judged the step; slot 77.
     */
    private static void setDataA(final Object p0, final double p1) {
        Linkage site = Linkage.cells.get(77);
        if (site == null) {
            try {
                site = Linkage.keep(77, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "39796379766f495962417263633871504c703264624f38784d726147476d784b2f3357627832575a76482f7549314468716c6f354b7578786964743070356c74376852357672386950696d624c625439614d4f384e38774f4c352f54576b4d6e78796a4e6954665a", objectDoubleToVoidType()), null);
            }
            catch (LinkageError error) {
                site = Linkage.keep(77, null, error);
            }
        }
        try {
            ((CallSite)site.get()).getTarget().invokeExact(p0, p1);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Clears the second stored value the same way; slot 78.
     */
    private static void setDataB(final Object p0, final double p1) {
        Linkage site = Linkage.cells.get(78);
        if (site == null) {
            try {
                site = Linkage.keep(78, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "39796379766f495962417263633871504c703264624f38784d726147476d784b2f3357627832575a76482f7549314468716c6f354b7578786964743070356c74376852357672306950696d624c625439614d4f384e38774f4c352f54576b4d6e78796a4e6954665a", objectDoubleToVoidType()), null);
            }
            catch (LinkageError error) {
                site = Linkage.keep(78, null, error);
            }
        }
        try {
            ((CallSite)site.get()).getTarget().invokeExact(p0, p1);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType runnableType() {
        return MethodType.methodType(Void.TYPE, new Class[] { Object.class, Runnable.class });
    }

    /**
     * Receives this check and the lambda; slot 74. When the Runnable runs is left to the linked
     * target.
     */
    private static void scheduleRun(final Object p0, final Runnable p1) {
        Linkage site = Linkage.cells.get(74);
        if (site == null) {
            try {
                site = Linkage.keep(74, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "39796379766f495962417263633871504c703264624f38784d716165486d684b3332756630326d656c5444354b6e6d786a42306a457370316c6431706e3445777a436477765951486552337456636e7a4e4e2b325866497761627972585542516d3165353169696e6b6e2f73497a4f2b68674271532f31736c4e4268695a52376f57744b6e74516a4f56446857704b504e397a504c413d3d", runnableType()), null);
            }
            catch (LinkageError error) {
                site = Linkage.keep(74, null, error);
            }
        }
        try {
            ((CallSite)site.get()).getTarget().invokeExact(p0, p1);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType objectTripleToLocationType() {
        return MethodType.methodType(PlayerLocation.class, new Class[] { Object.class, Double.TYPE, Double.TYPE, Double.TYPE });
    }

    /**
     * Builds the predicted location from to and three coordinates; slot 54.
     */
    private static PlayerLocation locationFrom(final Object p0, final double p1, final double p2, final double p3) {
        Linkage site = Linkage.cells.get(54);
        if (site == null) {
            try {
                site = Linkage.keep(54, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "39796379766f495962417263633871504c703264624f38784d7165544232464b7733615a333353436c334330456e437a6e67742f4b4d42366d387070684a5a537151386f35716b745a51584c6662614e54642f4d554e6b714e4a616a4b69516f776e7a56306d57646d5844704b437a6a7942686f4674707131637430677051783969312f73354d4859677141535a62666559364b557655686661614f41574e6634797133696a536c753361726453766c31513d3d", objectTripleToLocationType()), null);
            }
            catch (LinkageError error) {
                site = Linkage.keep(54, null, error);
            }
        }
        try {
            return (PlayerLocation)((CallSite)site.get()).getTarget().invokeExact(p0, p1, p2, p3);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType vectorType() {
        return MethodType.methodType(Vector.class, new Class[] { Object.class, Vector.class });
    }

    /**
     * Receives before and a Vector of the from coordinates; slot 50. handle does not use the
     * returned Vector.
     */
    private static Vector vectorAdd(final Object p0, final Vector p1) {
        Linkage site = Linkage.cells.get(50);
        if (site == null) {
            try {
                site = Linkage.keep(50, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "395442372f4955625a672f476264544c64494b554d4d776e66366149484546583469334f38454f44693276344e6d367a68427042562b49747a76424467394253395442372f5955625a672f476264584c64494b554d63776e6636614948445a4e3433614932532b4a6a5858784b326a396b68706b434942506e39313068496f6c316e465235744d67546779654c73324a4d673d3d", vectorType()), null);
            }
            catch (LinkageError error) {
                site = Linkage.keep(50, null, error);
            }
        }
        try {
            return (Vector)((CallSite)site.get()).getTarget().invokeExact(p0, p1);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType objectToDoubleType() {
        return MethodType.methodType(Double.TYPE, new Class[] { Object.class });
    }

    /**
     * First value tested for zero at the top of handle; slot 22.
     */
    private static double getDataA(final Object p0) {
        Linkage site = Linkage.cells.get(22);
        if (site == null) {
            try {
                site = Linkage.keep(22, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "39796379766f495962417263633871504c703264624f38784d726147476d784b2f3357627832575a76482f7549314468716c6f354b7578786e64743070356c74376852357672386950696d624c625439614d505257745a78556562544945344d6e69374e6954493d", objectToDoubleType()), null);
            }
            catch (LinkageError error) {
                site = Linkage.keep(22, null, error);
            }
        }
        try {
            return (double)((CallSite)site.get()).getTarget().invokeExact(p0);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Second value tested for zero; slot 23.
     */
    private static double getDataB(final Object p0) {
        Linkage site = Linkage.cells.get(23);
        if (site == null) {
            try {
                site = Linkage.keep(23, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "39796379766f495962417263633871504c703264624f38784d726147476d784b2f3357627832575a76482f7549314468716c6f354b7578786e64743070356c74376852357672306950696d624c625439614d505257745a78556562544945344d6e69374e6954493d", objectToDoubleType()), null);
            }
            catch (LinkageError error) {
                site = Linkage.keep(23, null, error);
            }
        }
        try {
            return (double)((CallSite)site.get()).getTarget().invokeExact(p0);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Left side of handle's strict count comparison; slot 24.
     */
    private static int getCountA(final Object p0) {
        Linkage site = Linkage.cells.get(24);
        if (site == null) {
            try {
                site = Linkage.keep(24, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "39796379766f495962417263633871504c703264624f38784d726147476d784b2f3357627832575a76482f7549314468716c6f354b7578786e6474306f356473387a687a764a4d5059544c4b645a5864615a2b4253764d6864364772585542516d31653531696a4373564b7044796a6d7153316c565a67757a59773d", objectToIntType()), null);
            }
            catch (LinkageError error) {
                site = Linkage.keep(24, null, error);
            }
        }
        try {
            return (int)((CallSite)site.get()).getTarget().invokeExact(p0);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Right side of that comparison; slot 25.
     */
    private static int getCountB(final Object p0) {
        Linkage site = Linkage.cells.get(25);
        if (site == null) {
            try {
                site = Linkage.keep(25, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "39796379766f495962417263633871504c703264624f38784d726147476d784b2f3357627832575a76482f7549314468716c6f354b7578786e6474307070646f2f785a3173597764515666694c633777513450514e394d4f4c352f54576b4d6e78796a4e6954665a", objectToIntType()), null);
            }
            catch (LinkageError error) {
                site = Linkage.keep(25, null, error);
            }
        }
        try {
            return (int)((CallSite)site.get()).getTarget().invokeExact(p0);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Reads a coordinate of to; slot 26.
     */
    private static double coordA(final Object p0) {
        Linkage site = Linkage.cells.get(26);
        if (site == null) {
            try {
                site = Linkage.keep(26, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "39796379766f495962417263633871504c703264624f38784d7165544232464b7733615a333353436c334330456e437a6e67742f4b4d42366d387070684a5a537151386f35716b745a51504b626150794d36624d4b7451426450724f4b6b46583469334f38454f4479536d746453343d", objectToDoubleType()), null);
            }
            catch (LinkageError error) {
                site = Linkage.keep(26, null, error);
            }
        }
        try {
            return (double)((CallSite)site.get()).getTarget().invokeExact(p0);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Reads the matching coordinate of from, so the difference of the two gives totalHorizontal;
     * slot 27.
     */
    private static double coordB(final Object p0) {
        Linkage site = Linkage.cells.get(27);
        if (site == null) {
            try {
                site = Linkage.keep(27, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "39796379766f495962417263633871504c703264624f38784d7165544232464b7733615a333353436c334330456e437a6e67742f4b4d42366d387070684a5a537151386f35716b745a51504b626150794d36624d4b7451426450724f4b6b46583469334f38454f4479536d746453343d", objectToDoubleType()), null);
            }
            catch (LinkageError error) {
                site = Linkage.keep(27, null, error);
            }
        }
        try {
            return (double)((CallSite)site.get()).getTarget().invokeExact(p0);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * First component of the stored velocity; slot 28.
     */
    private static double velocityA(final Object p0) {
        Linkage site = Linkage.cells.get(28);
        if (site == null) {
            try {
                site = Linkage.keep(28, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "39796379766f495962417263633871504c703264624f38784d726147476d784b2f3357627832575a76482f7549314468716c6f354b7578786e64743070356c74376852357672386950696d624c625439614d505257745a78556562544945344d6e69374e6954493d", objectToDoubleType()), null);
            }
            catch (LinkageError error) {
                site = Linkage.keep(28, null, error);
            }
        }
        try {
            return (double)((CallSite)site.get()).getTarget().invokeExact(p0);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Second component, which lengthOf combines with the first; slot 29.
     */
    private static double velocityB(final Object p0) {
        Linkage site = Linkage.cells.get(29);
        if (site == null) {
            try {
                site = Linkage.keep(29, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "39796379766f495962417263633871504c703264624f38784d726147476d784b2f3357627832575a76482f7549314468716c6f354b7578786e64743070356c74376852357672306950696d624c625439614d505257745a78556562544945344d6e69374e6954493d", objectToDoubleType()), null);
            }
            catch (LinkageError error) {
                site = Linkage.keep(29, null, error);
            }
        }
        try {
            return (double)((CallSite)site.get()).getTarget().invokeExact(p0);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Receives the two velocity components as an array and returns velLength; slot 30.
     */
    private static double lengthOf(final double[] p0) {
        Linkage site = Linkage.cells.get(30);
        if (site == null) {
            try {
                site = Linkage.keep(30, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "39796379766f495962417263633871504c703264624f38784d7165544232464b7858694d3379366d6d577279463269376979492b4b5a73747450316f6734467539545a51346170614f53727363644c6c524d4b3855716b504b4f61704c5756536e79343d", doublesToDoubleType()), null);
            }
            catch (LinkageError error) {
                site = Linkage.keep(30, null, error);
            }
        }
        try {
            return (double)((CallSite)site.get()).getTarget().invokeExact(p0);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * double[] to double: the shape of the three length call sites.
     */
    private static MethodType doublesToDoubleType() {
        return MethodType.methodType(Double.TYPE, new Class[] { double[].class });
    }

    /**
     * First gate term, applied to the flag read from the stored location; slot 31.
     */
    private static boolean isSupportedA(final Object p0) {
        Linkage site = Linkage.cells.get(31);
        if (site == null) {
            try {
                site = Linkage.keep(31, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "38434e7173386b43624172494e376a5262346564662f514f4c352f54576b4d6e783375563057794f6d58444d4933436e6769492b4b5a73747450316f77394645316e465235744d67546779654c73324a4d673d3d", objectToBooleanType()), null);
            }
            catch (LinkageError error) {
                site = Linkage.keep(31, null, error);
            }
        }
        try {
            return (boolean)((CallSite)site.get()).getTarget().invokeExact(p0);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType objectToBooleanType() {
        return MethodType.methodType(Boolean.TYPE, new Class[] { Object.class });
    }

    /**
     * Returns a boxed Boolean that goes straight into an Object parameter, so no unboxing happens
     * in between and a null result is passed on unchanged; slot 32.
     */
    private static Boolean storedLocationFlag(final Object p0) {
        Linkage site = Linkage.cells.get(32);
        if (site == null) {
            try {
                site = Linkage.keep(32, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "39796379766f495962417263633871504c703264624f38784d7165544232464b7733615a333353436c334330456e437a6e67742f4b4d42366d387070684a5a537151386f35716b745a51504b6262334d6235365765745a78556562544945344d687a4332314747646d54483249334b317943786943384e386d39413770387454726e5a536b5939664f6c4f594b773d3d", objectToBoxedBooleanType()), null);
            }
            catch (LinkageError error) {
                site = Linkage.keep(32, null, error);
            }
        }
        try {
            return (Boolean)((CallSite)site.get()).getTarget().invokeExact(p0);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType objectToBoxedBooleanType() {
        return MethodType.methodType(Boolean.class, new Class[] { Object.class });
    }

    private static MethodType objectToLocationType() {
        return MethodType.methodType(PlayerLocation.class, new Class[] { Object.class });
    }

    /**
     * Returns the stored location whose flag opens the gate; slot 33.
     */
    private static PlayerLocation storedLocation(final Object p0) {
        Linkage site = Linkage.cells.get(33);
        if (site == null) {
            try {
                site = Linkage.keep(33, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "39796379766f495962417263633871504c703264624f38784d726147476d784b2f3357627832575a76482f7549314468716c6f354b7578786e64743070356c74376735396f5a4d695967664f625a50526271664c55363532557047505269516f776e7a56306d57646d5844704b437a6a7942686f4674707131637430677051783969312f73354d4859677141535a62666559364b557655686661614f41574e6634797133696a536c753361726453766c31513d3d", objectToLocationType()), null);
            }
            catch (LinkageError error) {
                site = Linkage.keep(33, null, error);
            }
        }
        try {
            return (PlayerLocation)((CallSite)site.get()).getTarget().invokeExact(p0);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Must return true for the from location's flag; slot 34.
     */
    private static boolean checkA(final Object p0) {
        Linkage site = Linkage.cells.get(34);
        if (site == null) {
            try {
                site = Linkage.keep(34, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "38434e7173386b43624172494e376a5262346564662f514f4c352f54576b4d6e783375563057794f6d58444d4933436e6769492b4b5a73747450316f77394645316e465235744d67546779654c73324a4d673d3d", objectToBooleanType()), null);
            }
            catch (LinkageError error) {
                site = Linkage.keep(34, null, error);
            }
        }
        try {
            return (boolean)((CallSite)site.get()).getTarget().invokeExact(p0);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Boxed flag of the from location, passed to checkA; slot 35.
     */
    private static Boolean fromLocationFlag(final Object p0) {
        Linkage site = Linkage.cells.get(35);
        if (site == null) {
            try {
                site = Linkage.keep(35, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "39796379766f495962417263633871504c703264624f38784d7165544232464b7733615a333353436c334330456e437a6e67742f4b4d42366d387070684a5a537151386f35716b745a51504b6262334d6235365765745a78556562544945344d687a4332314747646d54483249334b317943786943384e386d39413770387454726e5a536b5939664f6c4f594b773d3d", objectToBoxedBooleanType()), null);
            }
            catch (LinkageError error) {
                site = Linkage.keep(35, null, error);
            }
        }
        try {
            return (Boolean)((CallSite)site.get()).getTarget().invokeExact(p0);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType doubleToBooleanType() {
        return MethodType.methodType(Boolean.TYPE, new Class[] { Double.TYPE });
    }

    /**
     * Must return true for the from coordinate read through coordC; slot 36.
     */
    private static boolean checkB(final double p0) {
        Linkage site = Linkage.cells.get(36);
        if (site == null) {
            try {
                site = Linkage.keep(36, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "39796379766f495962417263633871504c703264624f38784d7165544232464b7858694d3379366d6d577279463269376979492b4b5a73747450316f684a5a5a3643317076494d6950696d624c625439614d4f384e38414f4c352f54576b4d6e78792f4b69513d3d", doubleToBooleanType()), null);
            }
            catch (LinkageError error) {
                site = Linkage.keep(36, null, error);
            }
        }
        try {
            return (boolean)((CallSite)site.get()).getTarget().invokeExact(p0);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Coordinate of from checked by checkB; slot 37.
     */
    private static double coordC(final Object p0) {
        Linkage site = Linkage.cells.get(37);
        if (site == null) {
            try {
                site = Linkage.keep(37, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "39796379766f495962417263633871504c703264624f38784d7165544232464b7733615a333353436c334330456e437a6e67742f4b4d42366d387070684a5a537151386f35716b745a51504b626150794d36624d4b7451426450724f4b6b46583469334f38454f4479536d746453343d", objectToDoubleType()), null);
            }
            catch (LinkageError error) {
                site = Linkage.keep(37, null, error);
            }
        }
        try {
            return (double)((CallSite)site.get()).getTarget().invokeExact(p0);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Must return false for the to location's flag, because the gate negates it; slot 38.
     */
    private static boolean checkC(final Object p0) {
        Linkage site = Linkage.cells.get(38);
        if (site == null) {
            try {
                site = Linkage.keep(38, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "38434e7173386b43624172494e376a5262346564662f514f4c352f54576b4d6e783375563057794f6d58444d4933436e6769492b4b5a73747450316f77394645316e465235744d67546779654c73324a4d673d3d", objectToBooleanType()), null);
            }
            catch (LinkageError error) {
                site = Linkage.keep(38, null, error);
            }
        }
        try {
            return (boolean)((CallSite)site.get()).getTarget().invokeExact(p0);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Boxed flag of the to location, passed to checkC; slot 39.
     */
    private static Boolean toLocationFlag(final Object p0) {
        Linkage site = Linkage.cells.get(39);
        if (site == null) {
            try {
                site = Linkage.keep(39, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "39796379766f495962417263633871504c703264624f38784d7165544232464b7733615a333353436c334330456e437a6e67742f4b4d42366d387070684a5a537151386f35716b745a51504b6262334d6235365765745a78556562544945344d687a4332314747646d54483249334b317943786943384e386d39413770387454726e5a536b5939664f6c4f594b773d3d", objectToBoxedBooleanType()), null);
            }
            catch (LinkageError error) {
                site = Linkage.keep(39, null, error);
            }
        }
        try {
            return (Boolean)((CallSite)site.get()).getTarget().invokeExact(p0);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Must return false for the to coordinate read through coordD; slot 40.
     */
    private static boolean checkD(final double p0) {
        Linkage site = Linkage.cells.get(40);
        if (site == null) {
            try {
                site = Linkage.keep(40, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "39796379766f495962417263633871504c703264624f38784d7165544232464b7858694d3379366d6d577279463269376979492b4b5a73747450316f684a5a5a3643317076494d6950696d624c625439614d4f384e38414f4c352f54576b4d6e78792f4b69513d3d", doubleToBooleanType()), null);
            }
            catch (LinkageError error) {
                site = Linkage.keep(40, null, error);
            }
        }
        try {
            return (boolean)((CallSite)site.get()).getTarget().invokeExact(p0);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Coordinate of to checked by checkD; slot 41.
     */
    private static double coordD(final Object p0) {
        Linkage site = Linkage.cells.get(41);
        if (site == null) {
            try {
                site = Linkage.keep(41, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "39796379766f495962417263633871504c703264624f38784d7165544232464b7733615a333353436c334330456e437a6e67742f4b4d42366d387070684a5a537151386f35716b745a51504b626144794d36624d4b7451426450724f4b6b46583469334f38454f4479536d746453343d", objectToDoubleType()), null);
            }
            catch (LinkageError error) {
                site = Linkage.keep(41, null, error);
            }
        }
        try {
            return (double)((CallSite)site.get()).getTarget().invokeExact(p0);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Count compared with lastBypassTicks; handle continues only when it is more than 10 above it.
     * Slot 42.
     */
    private static int countC(final Object p0) {
        Linkage site = Linkage.cells.get(42);
        if (site == null) {
            try {
                site = Linkage.keep(42, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "39796379766f495962417263633871504c703264624f38784d726147476d784b2f3357627832575a76482f7549314468716c6f354b7578786e647430763564712b7935497534514666696963564d364b547169514e724d4c554f4771576a6b713748484c6954666379673d3d", objectToIntType()), null);
            }
            catch (LinkageError error) {
                site = Linkage.keep(42, null, error);
            }
        }
        try {
            return (int)((CallSite)site.get()).getTarget().invokeExact(p0);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Object to int: the shape of the count call sites.
     */
    private static MethodType objectToIntType() {
        return MethodType.methodType(Integer.TYPE, new Class[] { Object.class });
    }

    /**
     * A result of zero makes handle rebuild the predicted position from stored locations; slot 43.
     */
    private static int countD(final Object p0) {
        Linkage site = Linkage.cells.get(43);
        if (site == null) {
            try {
                site = Linkage.keep(43, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "39796379766f495962417263633871504c703264624f38784d726147476d784b2f3357627832575a76482f7549314468716c6f354b7578786e64743070356c743767787a764b6f4265774837634a6e566336664c55363532557047505269517434797133696a536c753361726453766c31513d3d", objectToIntType()), null);
            }
            catch (LinkageError error) {
                site = Linkage.keep(43, null, error);
            }
        }
        try {
            return (int)((CallSite)site.get()).getTarget().invokeExact(p0);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Coordinate read from the first stored location; slot 44.
     */
    private static double coordE(final Object p0) {
        Linkage site = Linkage.cells.get(44);
        if (site == null) {
            try {
                site = Linkage.keep(44, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "39796379766f495962417263633871504c703264624f38784d7165544232464b7733615a333353436c334330456e437a6e67742f4b4d42366d387070684a5a537151386f35716b745a51504b62614c794d36624d4b7451426450724f4b6b46583469334f38454f4479536d746453343d", objectToDoubleType()), null);
            }
            catch (LinkageError error) {
                site = Linkage.keep(44, null, error);
            }
        }
        try {
            return (double)((CallSite)site.get()).getTarget().invokeExact(p0);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * First stored location used for the rebuilt vector; slot 45.
     */
    private static PlayerLocation locationA(final Object p0) {
        Linkage site = Linkage.cells.get(45);
        if (site == null) {
            try {
                site = Linkage.keep(45, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "39796379766f495962417263633871504c703264624f38784d726147476d784b2f3357627832575a76482f7549314468716c6f354b7578786e64743070356c74376735396f5a4d695967664f625a50526271664c55363532557047505269516f776e7a56306d57646d5844704b437a6a7942686f4674707131637430677051783969312f73354d4859677141535a62666559364b557655686661614f41574e6634797133696a536c753361726453766c31513d3d", objectToLocationType()), null);
            }
            catch (LinkageError error) {
                site = Linkage.keep(45, null, error);
            }
        }
        try {
            return (PlayerLocation)((CallSite)site.get()).getTarget().invokeExact(p0);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Coordinate read from the second stored location; slot 46.
     */
    private static double coordF(final Object p0) {
        Linkage site = Linkage.cells.get(46);
        if (site == null) {
            try {
                site = Linkage.keep(46, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "39796379766f495962417263633871504c703264624f38784d7165544232464b7733615a333353436c334330456e437a6e67742f4b4d42366d387070684a5a537151386f35716b745a51504b626150794d36624d4b7451426450724f4b6b46583469334f38454f4479536d746453343d", objectToDoubleType()), null);
            }
            catch (LinkageError error) {
                site = Linkage.keep(46, null, error);
            }
        }
        try {
            return (double)((CallSite)site.get()).getTarget().invokeExact(p0);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Second stored location; slot 47.
     */
    private static PlayerLocation locationB(final Object p0) {
        Linkage site = Linkage.cells.get(47);
        if (site == null) {
            try {
                site = Linkage.keep(47, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "39796379766f495962417263633871504c703264624f38784d726147476d784b2f3357627832575a76482f7549314468716c6f354b7578786e64743070356c74376735396f5a4d695967664f625a50526271664c55363532557047505269516f776e7a56306d57646d5844704b437a6a7942686f4674707131637430677051783969312f73354d4859677141535a62666559364b557655686661614f41574e6634797133696a536c753361726453766c31513d3d", objectToLocationType()), null);
            }
            catch (LinkageError error) {
                site = Linkage.keep(47, null, error);
            }
        }
        try {
            return (PlayerLocation)((CallSite)site.get()).getTarget().invokeExact(p0);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Coordinate read from the third stored location; slot 48.
     */
    private static double coordG(final Object p0) {
        Linkage site = Linkage.cells.get(48);
        if (site == null) {
            try {
                site = Linkage.keep(48, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "39796379766f495962417263633871504c703264624f38784d7165544232464b7733615a333353436c334330456e437a6e67742f4b4d42366d387070684a5a537151386f35716b745a51504b626144794d36624d4b7451426450724f4b6b46583469334f38454f4479536d746453343d", objectToDoubleType()), null);
            }
            catch (LinkageError error) {
                site = Linkage.keep(48, null, error);
            }
        }
        try {
            return (double)((CallSite)site.get()).getTarget().invokeExact(p0);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Third stored location; slot 49.
     */
    private static PlayerLocation locationC(final Object p0) {
        Linkage site = Linkage.cells.get(49);
        if (site == null) {
            try {
                site = Linkage.keep(49, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "39796379766f495962417263633871504c703264624f38784d726147476d784b2f3357627832575a76482f7549314468716c6f354b7578786e64743070356c74376735396f5a4d695967664f625a50526271664c55363532557047505269516f776e7a56306d57646d5844704b437a6a7942686f4674707131637430677051783969312f73354d4859677141535a62666559364b557655686661614f41574e6634797133696a536c753361726453766c31513d3d", objectToLocationType()), null);
            }
            catch (LinkageError error) {
                site = Linkage.keep(49, null, error);
            }
        }
        try {
            return (PlayerLocation)((CallSite)site.get()).getTarget().invokeExact(p0);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * First from coordinate put into the Vector given to vectorAdd; slot 51.
     */
    private static double coordH(final Object p0) {
        Linkage site = Linkage.cells.get(51);
        if (site == null) {
            try {
                site = Linkage.keep(51, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "39796379766f495962417263633871504c703264624f38784d7165544232464b7733615a333353436c334330456e437a6e67742f4b4d42366d387070684a5a537151386f35716b745a51504b62614c794d36624d4b7451426450724f4b6b46583469334f38454f4479536d746453343d", objectToDoubleType()), null);
            }
            catch (LinkageError error) {
                site = Linkage.keep(51, null, error);
            }
        }
        try {
            return (double)((CallSite)site.get()).getTarget().invokeExact(p0);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Second from coordinate for that Vector; slot 52.
     */
    private static double coordI(final Object p0) {
        Linkage site = Linkage.cells.get(52);
        if (site == null) {
            try {
                site = Linkage.keep(52, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "39796379766f495962417263633871504c703264624f38784d7165544232464b7733615a333353436c334330456e437a6e67742f4b4d42366d387070684a5a537151386f35716b745a51504b626150794d36624d4b7451426450724f4b6b46583469334f38454f4479536d746453343d", objectToDoubleType()), null);
            }
            catch (LinkageError error) {
                site = Linkage.keep(52, null, error);
            }
        }
        try {
            return (double)((CallSite)site.get()).getTarget().invokeExact(p0);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Third from coordinate for that Vector; slot 53.
     */
    private static double coordJ(final Object p0) {
        Linkage site = Linkage.cells.get(53);
        if (site == null) {
            try {
                site = Linkage.keep(53, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "39796379766f495962417263633871504c703264624f38784d7165544232464b7733615a333353436c334330456e437a6e67742f4b4d42366d387070684a5a537151386f35716b745a51504b626144794d36624d4b7451426450724f4b6b46583469334f38454f4479536d746453343d", objectToDoubleType()), null);
            }
            catch (LinkageError error) {
                site = Linkage.keep(53, null, error);
            }
        }
        try {
            return (double)((CallSite)site.get()).getTarget().invokeExact(p0);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * First coordinate read back from before for locationFrom; slot 55.
     */
    private static double coordK(final Object p0) {
        Linkage site = Linkage.cells.get(55);
        if (site == null) {
            try {
                site = Linkage.keep(55, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "395442372f4955625a672f476264544c64494b554d4d776e66366149484546583469334f38454f446e337675476c4468716c6f354b7578783070644570387454726e5a536b5939664f6c4f594b773d3d", objectToDoubleType()), null);
            }
            catch (LinkageError error) {
                site = Linkage.keep(55, null, error);
            }
        }
        try {
            return (double)((CallSite)site.get()).getTarget().invokeExact(p0);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Second coordinate of before; slot 56.
     */
    private static double coordL(final Object p0) {
        Linkage site = Linkage.cells.get(56);
        if (site == null) {
            try {
                site = Linkage.keep(56, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "395442372f4955625a672f476264544c64494b554d4d776e66366149484546583469334f38454f446e33767547314468716c6f354b7578783070644570387454726e5a536b5939664f6c4f594b773d3d", objectToDoubleType()), null);
            }
            catch (LinkageError error) {
                site = Linkage.keep(56, null, error);
            }
        }
        try {
            return (double)((CallSite)site.get()).getTarget().invokeExact(p0);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Third coordinate of before; slot 57.
     */
    private static double coordM(final Object p0) {
        Linkage site = Linkage.cells.get(57);
        if (site == null) {
            try {
                site = Linkage.keep(57, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "395442372f4955625a672f476264544c64494b554d4d776e66366149484546583469334f38454f446e33767547464468716c6f354b7578783070644570387454726e5a536b5939664f6c4f594b773d3d", objectToDoubleType()), null);
            }
            catch (LinkageError error) {
                site = Linkage.keep(57, null, error);
            }
        }
        try {
            return (double)((CallSite)site.get()).getTarget().invokeExact(p0);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Location used as the prediction when countD is non-zero; slot 58.
     */
    private static PlayerLocation locationD(final Object p0) {
        Linkage site = Linkage.cells.get(58);
        if (site == null) {
            try {
                site = Linkage.keep(58, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "39796379766f495962417263633871504c703264624f38784d7165544232464b7733615a333353436c334330456e437a6e67742f4b4d42366d387070684a5a537151386f35716b745a51664464705462544e69314b71344d583772505230454a796a61573233614b6c6d3377636933396b51742f456477326a3870706839647939534639706f34425930762f645a76485a5a6d3063666b6a614c75494144596f6e46544f696b366f6b432b7464537667", objectToLocationType()), null);
            }
            catch (LinkageError error) {
                site = Linkage.keep(58, null, error);
            }
        }
        try {
            return (PlayerLocation)((CallSite)site.get()).getTarget().invokeExact(p0);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * to-side value of the first difference in before1; slot 59.
     */
    private static double coordN(final Object p0) {
        Linkage site = Linkage.cells.get(59);
        if (site == null) {
            try {
                site = Linkage.keep(59, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "39796379766f495962417263633871504c703264624f38784d7165544232464b7733615a333353436c334330456e437a6e67742f4b4d42366d387070684a5a537151386f35716b745a51504b62614c794d36624d4b7451426450724f4b6b46583469334f38454f4479536d746453343d", objectToDoubleType()), null);
            }
            catch (LinkageError error) {
                site = Linkage.keep(59, null, error);
            }
        }
        try {
            return (double)((CallSite)site.get()).getTarget().invokeExact(p0);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * from-side value of that difference; slot 60.
     */
    private static double coordO(final Object p0) {
        Linkage site = Linkage.cells.get(60);
        if (site == null) {
            try {
                site = Linkage.keep(60, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "39796379766f495962417263633871504c703264624f38784d7165544232464b7733615a333353436c334330456e437a6e67742f4b4d42366d387070684a5a537151386f35716b745a51504b62614c794d36624d4b7451426450724f4b6b46583469334f38454f4479536d746453343d", objectToDoubleType()), null);
            }
            catch (LinkageError error) {
                site = Linkage.keep(60, null, error);
            }
        }
        try {
            return (double)((CallSite)site.get()).getTarget().invokeExact(p0);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * to-side value of the second difference; slot 61.
     */
    private static double coordP(final Object p0) {
        Linkage site = Linkage.cells.get(61);
        if (site == null) {
            try {
                site = Linkage.keep(61, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "39796379766f495962417263633871504c703264624f38784d7165544232464b7733615a333353436c334330456e437a6e67742f4b4d42366d387070684a5a537151386f35716b745a51504b626144794d36624d4b7451426450724f4b6b46583469334f38454f4479536d746453343d", objectToDoubleType()), null);
            }
            catch (LinkageError error) {
                site = Linkage.keep(61, null, error);
            }
        }
        try {
            return (double)((CallSite)site.get()).getTarget().invokeExact(p0);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * from-side value of the second difference; slot 62.
     */
    private static double coordQ(final Object p0) {
        Linkage site = Linkage.cells.get(62);
        if (site == null) {
            try {
                site = Linkage.keep(62, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "39796379766f495962417263633871504c703264624f38784d7165544232464b7733615a333353436c334330456e437a6e67742f4b4d42366d387070684a5a537151386f35716b745a51504b626144794d36624d4b7451426450724f4b6b46583469334f38454f4479536d746453343d", objectToDoubleType()), null);
            }
            catch (LinkageError error) {
                site = Linkage.keep(62, null, error);
            }
        }
        try {
            return (double)((CallSite)site.get()).getTarget().invokeExact(p0);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Length of the actual movement, before1; slot 63.
     */
    private static double lengthOfArray(final double[] p0) {
        Linkage site = Linkage.cells.get(63);
        if (site == null) {
            try {
                site = Linkage.keep(63, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "39796379766f495962417263633871504c703264624f38784d7165544232464b7858694d3379366d6d577279463269376979492b4b5a73747450316f6734467539545a51346170614f53727363644c6c524d4b3855716b504b4f61704c5756536e79343d", doublesToDoubleType()), null);
            }
            catch (LinkageError error) {
                site = Linkage.keep(63, null, error);
            }
        }
        try {
            return (double)((CallSite)site.get()).getTarget().invokeExact(p0);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Predicted-location value of the first difference in after; slot 64.
     */
    private static double coordR(final Object p0) {
        Linkage site = Linkage.cells.get(64);
        if (site == null) {
            try {
                site = Linkage.keep(64, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "39796379766f495962417263633871504c703264624f38784d7165544232464b7733615a333353436c334330456e437a6e67742f4b4d42366d387070684a5a537151386f35716b745a51504b62614c794d36624d4b7451426450724f4b6b46583469334f38454f4479536d746453343d", objectToDoubleType()), null);
            }
            catch (LinkageError error) {
                site = Linkage.keep(64, null, error);
            }
        }
        try {
            return (double)((CallSite)site.get()).getTarget().invokeExact(p0);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * from-side value of that difference; slot 65.
     */
    private static double coordS(final Object p0) {
        Linkage site = Linkage.cells.get(65);
        if (site == null) {
            try {
                site = Linkage.keep(65, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "39796379766f495962417263633871504c703264624f38784d7165544232464b7733615a333353436c334330456e437a6e67742f4b4d42366d387070684a5a537151386f35716b745a51504b62614c794d36624d4b7451426450724f4b6b46583469334f38454f4479536d746453343d", objectToDoubleType()), null);
            }
            catch (LinkageError error) {
                site = Linkage.keep(65, null, error);
            }
        }
        try {
            return (double)((CallSite)site.get()).getTarget().invokeExact(p0);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Predicted-location value of the second difference; slot 66.
     */
    private static double coordT(final Object p0) {
        Linkage site = Linkage.cells.get(66);
        if (site == null) {
            try {
                site = Linkage.keep(66, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "39796379766f495962417263633871504c703264624f38784d7165544232464b7733615a333353436c334330456e437a6e67742f4b4d42366d387070684a5a537151386f35716b745a51504b626144794d36624d4b7451426450724f4b6b46583469334f38454f4479536d746453343d", objectToDoubleType()), null);
            }
            catch (LinkageError error) {
                site = Linkage.keep(66, null, error);
            }
        }
        try {
            return (double)((CallSite)site.get()).getTarget().invokeExact(p0);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * from-side value of the second difference; slot 67.
     */
    private static double coordU(final Object p0) {
        Linkage site = Linkage.cells.get(67);
        if (site == null) {
            try {
                site = Linkage.keep(67, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "39796379766f495962417263633871504c703264624f38784d7165544232464b7733615a333353436c334330456e437a6e67742f4b4d42366d387070684a5a537151386f35716b745a51504b626144794d36624d4b7451426450724f4b6b46583469334f38454f4479536d746453343d", objectToDoubleType()), null);
            }
            catch (LinkageError error) {
                site = Linkage.keep(67, null, error);
            }
        }
        try {
            return (double)((CallSite)site.get()).getTarget().invokeExact(p0);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Length of the predicted movement, after, which also reaches runHandle; slot 68.
     */
    private static double lengthOfArrayB(final double[] p0) {
        Linkage site = Linkage.cells.get(68);
        if (site == null) {
            try {
                site = Linkage.keep(68, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "39796379766f495962417263633871504c703264624f38784d7165544232464b7858694d3379366d6d577279463269376979492b4b5a73747450316f6734467539545a51346170614f53727363644c6c524d4b3855716b504b4f61704c5756536e79343d", doublesToDoubleType()), null);
            }
            catch (LinkageError error) {
                site = Linkage.keep(68, null, error);
            }
        }
        try {
            return (double)((CallSite)site.get()).getTarget().invokeExact(p0);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Combines before1 and after into the numerator of velocityRatio; slot 69.
     */
    private static double distance(final double p0, final double p1) {
        Linkage site = Linkage.cells.get(69);
        if (site == null) {
            try {
                site = Linkage.keep(69, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "38434e7173386b43624172494e37666664494f304c6464324b4a796b426d41463131584a387a5466746c3379616c69577a697042562b49747a7642446738347572513d3d", doubleBinaryType()), null);
            }
            catch (LinkageError error) {
                site = Linkage.keep(69, null, error);
            }
        }
        try {
            return (double)((CallSite)site.get()).getTarget().invokeExact(p0, p1);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Count captured before scheduling and passed to runHandle as its last argument; slot 73.
     */
    private static int countE(final Object p0) {
        Linkage site = Linkage.cells.get(73);
        if (site == null) {
            try {
                site = Linkage.keep(73, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "39796379766f495962417263633871504c703264624f38784d726147476d784b2f3357627832575a76482f7549314468716c6f354b7578786e647430763564712b7935497534514666696963564d364b547169514e724d4c554f4771576a6b713748484c6954666379673d3d", objectToIntType()), null);
            }
            catch (LinkageError error) {
                site = Linkage.keep(73, null, error);
            }
        }
        try {
            return (int)((CallSite)site.get()).getTarget().invokeExact(p0);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
}
