/*
 * Holds one reach sample: a PacketLocation move, a Cuboid hitbox and an array of Intersection
 * results, plus a minimum distance that is computed on demand, cached in minReach and guarded by
 * the fetched flag. Almost every operation, including toString, equals, hashCode and each stream
 * step of getMinReach, goes through a private static wrapper that links a CallSite on first use,
 * stores it in a numbered slot of CallSiteLinkage.cells and then invokes its target. Linking calls
 * bootstrapHandle, a static method of this class found by name, and accepts only a CallSite whose
 * target type equals the MethodType the wrapper asked for; decodeCallSite, createMethodHandle and
 * findHandle turn an encoded descriptor into such a call site. The static initializer links and
 * runs two no-argument call sites at class load. toString reads the strings table filled by
 * initStrings, which in turn reads keyBytes, so initKeyBytes must run before initStrings and both
 * before toString.
 */
package me.brasavia.verus.data.reach;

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
import java.util.Objects;
import java.util.OptionalDouble;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.function.DoubleConsumer;
import java.util.function.Predicate;
import java.util.function.ToDoubleFunction;
import java.util.stream.DoubleStream;
import java.util.stream.Stream;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import me.brasavia.verus.data.transaction.tracker.PacketLocation;
import me.brasavia.verus.util.Cuboid;
import me.brasavia.verus.util.Intersection;

/**
 * Equality and hashing cover fetched, minReach, move, hitbox and intersections, so two instances
 * built from the same inputs stop comparing equal once only one of them has run getMinReach.
 */
public class IntersectionData {

    /**
     * Stored exactly as the constructor received it and handed back as the same reference by
     * getIntersections, so callers that change the array change this object's state; null elements
     * are tolerated by getMinReach, which filters them out before reading a distance.
     */
    private final Intersection[] intersections;
    /**
     * Boxed so that null can mean no value yet; it stays null until getMinReach stores a result or
     * setMinReach is called, and a value set while fetched is still false may be replaced by the
     * next getMinReach.
     */
    private Double minReach;
    /**
     * May be null; equals treats two null moves as a match and hashCode uses a fixed constant for
     * null instead of calling into the value.
     */
    private final PacketLocation move;
    /**
     * Same null handling as move: equals needs both hitboxes null, or hitboxEquals true, before it
     * compares the intersection arrays.
     */
    private final Cuboid hitbox;
    public static final boolean enabledFlagOne = true;
    /**
     * Filled only by initStrings; toString indexes it directly, so calling toString before
     * initStrings has run throws NullPointerException, and an index outside the allocated length
     * throws ArrayIndexOutOfBoundsException.
     */
    public static String[] strings;
    /**
     * Filled only by initKeyBytes and passed unchanged as the third argument of every decryptEntry
     * call in initStrings, so it must be populated before initStrings runs or those calls receive
     * null.
     */
    public static byte[] keyBytes;

    /**
     * Builds the text by nesting calls: evaluation starts at the innermost appendLabelSeven, which
     * receives a new StringBuilder and a strings entry, and every outer append receives the
     * builder returned by the call inside it plus either another strings entry or a value read
     * through moveOf, hitboxOf, intersectionsText over intersectionsOf, fetchedForText or
     * minReachOf; describe turns the final builder into the returned String. Output order follows
     * the nesting, so moving a call moves its part of the text.
     */
    @Override
    public String toString() {
        return describe(appendLabelOne(appendValueOne(appendLabelTwo(appendFlag(appendLabelThree(appendLabelFour(appendLabelFive(appendValueTwo(appendLabelSix(appendValueThree(appendLabelSeven(new StringBuilder(),
                strings[(int) 8509728079201964019L ^ 0xff5]), moveOf(this)), strings[(int) -7652993068425001278L ^ 0x46c5]),
                hitboxOf(this)), strings[0x1adb ^ 0x1ad3]), intersectionsText((Intersection[]) intersectionsOf(this))),
                strings[0x4c34 ^ (int) 3285915131246038077L]), fetchedForText(this)), strings[(int) 8914782278769445459L ^ 0xa59]),
                minReachOf(this)), strings[0x7d4b ^ 0x7d40]));
    }
    public static final boolean enabledFlagTwo = true;
    /**
     * Decides whether getMinReach recomputes; it is written by setFetched and by getMinReach
     * itself, and because equals and hashCode include it, flipping it changes both results.
     */
    private boolean fetched;

    /**
     * Allocates the table with a length taken from a constant expression and fills twelve slots,
     * each from its own decryptEntry wrapper called with two empty strings and keyBytes. Slot
     * numbers come from constant XOR expressions, and toString reads slots through expressions of
     * the same form, so changing an index on one side requires the matching change on the other.
     * If any call throws, the exception leaves this method and every slot after it stays null.
     */
    public static void initStrings() {
        strings = new String[0x44a0 ^ 0x44ac];
        strings[(int) 8547802783892377040L ^ 0xdd6] = decryptEntry1("", "", keyBytes);
        strings[0x1dae ^ (int) -5600009086167933527L] = decryptEntry2("", "", keyBytes);
        strings[0x7d04 ^ (int) 8995320693755247878L] = decryptEntry3("", "", keyBytes);
        strings[(int) 4411887013150601533L ^ 0x3139] = decryptEntry4("", "", keyBytes);
        strings[0x7c41 ^ (int) 5971522932638252097L] = decryptEntry5("", "", keyBytes);
        strings[0x34ff ^ 0x34f6] = decryptEntry6("", "", keyBytes);
        strings[0x6e91 ^ 0x6e90] = decryptEntry7("", "", keyBytes);
        strings[0x51b9 ^ (int) -5618953186183196239L] = decryptEntry8("", "", keyBytes);
        strings[0x2d2e ^ 0x2d25] = decryptEntry9("", "", keyBytes);
        strings[0x7f06 ^ 0x7f0c] = decryptEntry10("", "", keyBytes);
        strings[0x7e66 ^ 0x7e63] = decryptEntry11("", "", keyBytes);
        strings[0x1273 ^ (int) 7964239993927373424L] = decryptEntry12("", "", keyBytes);
    }

    /**
     * Plain instanceof test for the canEqual pattern that lets a subclass refuse equality with its
     * parent; equals reaches this check through the canEqualCheck call site rather than calling it
     * directly.
     */
    protected boolean canEqual(Object other) {
        return other instanceof IntersectionData;
    }

    /**
     * Wraps the handle in a ConstantCallSite, whose target can never be replaced afterwards; a
     * non-MethodHandle argument fails the cast with ClassCastException. decodeCallSite calls this
     * as its last step.
     */
    public static Object makeConstantCallSite(Object handle) {
        return new ConstantCallSite((MethodHandle) handle);
    }

    /**
     * Compares in a fixed order and stops at the first difference: identity, type, canEqualCheck,
     * fetched, minReach, move, hitbox, then the intersection arrays. Each early exit returns a
     * constant boolean expression instead of a literal.
     */
    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return (0x2615 ^ 0x2614) != 0;
        }
        // Rejects null as well, because instanceof is false for null.
        if (!(other instanceof IntersectionData)) {
            return ((int) 6484686849229983169L ^ 0xdc1) != 0;
        }
        IntersectionData that = (IntersectionData) other;
        // Passes the other object first and this second, which is the argument order the canEqual
        // pattern needs for symmetry when a subclass overrides canEqual; swapping the two would
        // change results for mixed types. (0x52db ^ 0x52db) is zero, so a failed check returns
        // false.
        if (!canEqualCheck(that, this)) {
            return (0x52db ^ 0x52db) != 0;
        }
        // fetched is compared before any field value, so an instance that has already computed its
        // minimum never equals an otherwise identical one that has not.
        if (fetchedThis(this) != fetchedOther(that)) {
            return ((int) 2500075079744882196L ^ 0x614) != 0;
        }
        Double thisMinReach = minReachThis(this);
        Double thatMinReach = minReachOther(that);
        // Null-aware comparison: two null values match, a null paired with a value does not, and
        // two values are handed to doubleEquals.
        if (thisMinReach == null ? thatMinReach == null : doubleEquals(thisMinReach, thatMinReach)) {
            PacketLocation thisMove = moveThis(this);
            PacketLocation thatMove = moveOther(that);
            if (thisMove == null ? thatMove == null : moveEquals(thisMove, thatMove)) {
                Cuboid thisHitbox = hitboxThis(this);
                Cuboid thatHitbox = hitboxOther(that);
                // With a null hitbox here, the arrays are compared only when the other hitbox is
                // null too; a null paired with a non-null hitbox falls through to the constant
                // return below.
                if (thisHitbox == null) {
                    if (thatHitbox == null) {
                        return intersectionsEqual((Intersection[]) intersectionsThis(this), (Intersection[]) intersectionsOther(that));
                    }
                } else if (hitboxEquals(thisHitbox, thatHitbox)) {
                    return intersectionsMatch((Intersection[]) intersectionsThisAgain(this), (Intersection[]) intersectionsOtherAgain(that));
                }
                return (0x1e46 ^ (int) 5996338995976478278L) != 0;
            }
            // Reached when the moves differ; x ^ x is zero, so this and the return below, taken
            // when the minReach values differ, both give false.
            return (0x69c9 ^ 0x69c9) != 0;
        }
        return (0x5f2b ^ 0x5f2b) != 0;
    }

    /**
     * Reads its inputs from fixed array slots: a kind code held as a decimal string and parsed
     * with Integer.parseInt, a Lookup, the owner class name loaded with Class.forName, the member
     * name, a method descriptor string resolved with the class loader of another named class, and
     * the class findSpecial uses as caller. The resulting handle is adapted with asType to the
     * MethodType in a further slot. A non-numeric kind throws NumberFormatException, and a slot
     * holding the wrong type throws ClassCastException.
     */
    public static Object createMethodHandle(Object[] args) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        try {
            return ((MethodHandle) findHandle(Integer.parseInt((String) args[0x811 ^ 0x812]),
                    args[(int) 4365245708425509236L ^ 0x3970],
                    Class.forName((String) args[0x1232 ^ (int) -8276091088184274382L]), args[0x305b ^ 0x305a],
                    MethodType.fromMethodDescriptorString((String) args[(int) -563336105340936530L ^ 0x5eac],
                    Class.forName(args[0x7400 ^ 0x7404].toString()).getClassLoader()),
                    Class.forName(args[0x4794 ^ (int) -1365349156842879088L].toString())))
                    .asType((MethodType) args[(int) -7769727973132854907L ^ 0x1980]);
        } catch (Throwable e) {
            // Rethrows the exception object unchanged; because the try block can only throw the
            // declared checked exceptions, this rethrow compiles without widening the throws
            // clause.
            throw e;
        }
    }

    static {
        // Both call sites are linked and invoked during class initialization, first before second;
        // an exception escaping either one fails class initialization, and a RuntimeException
        // there reaches the caller wrapped in ExceptionInInitializerError.
        initStaticFirst();
        initStaticSecond();
    }

    /**
     * Returns the internal array itself, not a copy.
     */
    public Intersection[] getIntersections() {
        return this.intersections;
    }

    /**
     * Leaves minReach null and fetched false, so the first getMinReach performs the computation.
     */
    public IntersectionData(PacketLocation move, Cuboid hitbox, Intersection[] intersections) {
        this.move = move;
        this.hitbox = hitbox;
        this.intersections = intersections;
    }

    // AES decryption with a PBE-derived key; salt and payload are split out of the decoded input.
    public static String decryptString(String encryptedText, String password, byte[] iv) throws UnsupportedEncodingException {
        // The decoder instance and the decode call both go through call sites; input that is not
        // valid Base64 makes the decode throw, and the exception propagates unchanged.
        byte[] encryptedBytes = (byte[]) base64Decode(base64Decoder(), encryptedText);
        // salt (placeholder values)
        byte[] saltBytes = new byte[0x5645 ^ 0x5655];
        // The payload length is the decoded length minus a fixed header size, so input shorter
        // than that header throws NegativeArraySizeException before any decryption happens.
        byte[] encryptedData = new byte[encryptedBytes.length - (0x6286 ^ 0x62a6)];
        // The first copy takes the leading bytes into the salt buffer and the second takes
        // everything after the header into the payload; if the header size and buffer sizes do not
        // agree, the copies throw ArrayIndexOutOfBoundsException.
        copyBytesOne(encryptedBytes, 0x68d4 ^ 0x68d4, saltBytes, 0x72ff ^ 0x72ff, (int) -8813947660818953620L ^ 0x4a7c);
        copyBytesTwo(encryptedBytes, 0x267b ^ (int) 9133915796588734043L, encryptedData, 0xd49 ^ 0xd49,
                encryptedBytes.length - (0x84e ^ (int) 88951010378123374L));
        // Iteration count and key length in bits come from constant expressions; data only
        // decrypts with a key derived from the same password, salt, count and length it was
        // encrypted with.
        PBEKeySpec keySpec = new PBEKeySpec((char[]) toCharArray(password), saltBytes, 0x3c73 ^ (int) -1732976779464786911L,
                0x6373 ^ (int) -8530037222903094669L);
        // The factory is created from its algorithm name, derives a SecretKey from the spec, and
        // only the key's encoded bytes are kept and rewrapped as an AES key.
        byte[] derivedKeyBytes = (byte[]) keyEncoded(generateSecret(keyFactory(""), keySpec));
        SecretKeySpec secretKey = new SecretKeySpec(derivedKeyBytes, "AES");
        Cipher cipher = cipherGet("");
        // The IV is supplied by the caller; one of a length the cipher transformation does not
        // accept makes init throw.
        cipherInit(cipher, 0x750c ^ 0x750e, secretKey, new IvParameterSpec(iv));
        // A wrong key or corrupted payload surfaces here as an exception from doFinal, rethrown
        // unchanged by the wrapper.
        byte[] decryptedBytes = (byte[]) cipherDoFinal(cipher, encryptedData);
        return new String(decryptedBytes, "");
    }

    /**
     * Selects the lookup by comparing kind with two constants: the first match uses findStatic,
     * the second findVirtual, and every other value uses findSpecial with defc as the special
     * caller. A kind that is not an Integer fails the cast with ClassCastException.
     */
    public static Object findHandle(Object kind, Object lookup, Object clazz, Object name, Object type, Object defc) throws IllegalAccessException, NoSuchMethodException {
        return ((Integer) kind).intValue() == (0x4583 ^ 0x4454)
                ? ((MethodHandles.Lookup) lookup).findStatic((Class) clazz, (String) name, (MethodType) type)
                : ((Integer) kind).intValue() == ((int) -1333778428502967221L ^ 0x5030)
                ? ((MethodHandles.Lookup) lookup).findVirtual((Class) clazz, (String) name, (MethodType) type)
                : ((MethodHandles.Lookup) lookup).findSpecial((Class) clazz, (String) name, (MethodType) type, (Class) defc);
    }

    public boolean isFetched() {
        return this.fetched;
    }

    /**
     * Does not touch fetched; see the note on minReach for when a value set here is kept.
     */
    public void setMinReach(Double minReach) {
        this.minReach = minReach;
    }

    /**
     * Computes the minimum only while fetched is false; once fetched is true the stored minReach
     * is returned as is, even if it is still null.
     */
    public Double getMinReach() {
        if (!this.fetched) {
            // The pipeline runs through call sites: a stream over intersections, a filter that
            // keeps non-null elements, a map to each Intersection's distance, an OptionalDouble
            // from that stream, and a consumer that boxes the delivered value into minReach. The
            // null filter has to come before getDistance, because an array such as [a, null, b]
            // would otherwise call getDistance on null; with the filter only a and b are mapped.
            // minReach changes only if the consumer is actually called.
            forEachDouble(minDistance(mapToDouble(filterStream(streamOf(this.intersections), Objects::nonNull),
                    (ToDoubleFunction<Intersection>) Intersection::getDistance)), distance -> this.minReach = boxDouble(distance));
            // Assigned whether or not the consumer ran. When the expression yields true, an array
            // with no non-null entries leaves minReach at its previous value and later calls do
            // not retry.
            this.fetched = (0x1929 ^ (int) -5510191789476144856L) != 0;
        }
        return this.minReach;
    }

    /**
     * Uses the running-total pattern: start from a constant, then for each field multiply the
     * total by a constant and add that field's hash, with fixed constants for null fields and one
     * of two constants for fetched. Because fetched and minReach change when getMinReach runs, the
     * hash can change after that call, so an instance stored in a hash-based collection before the
     * call may not be found afterwards.
     */
    @Override
    public int hashCode() {
        int prime = 0x24c1 ^ 0x24fa;
        int fetchedHash;
        // fetched is reduced to one of two constants, not a computed hash.
        if (fetchedForHash(this)) {
            fetchedHash = 0x75f5 ^ 0x75ba;
        } else {
            fetchedHash = (int) -6928606439787189993L ^ 0x2976;
        }
        // The running total starts from a constant plus the fetched term.
        int withFetched = (0x683 ^ 0x6b8) + fetchedHash;
        Double minReachValue = minReachForHash(this);
        int scaledFetched = withFetched * (0x225f ^ 0x2264);
        int minReachHash;
        // A null minReach contributes a fixed constant, so null never reaches hashOfDouble.
        if (minReachValue == null) {
            minReachHash = (int) -2694109289722674918L ^ 0x131;
        } else {
            minReachHash = hashOfDouble(minReachValue);
        }
        int withMinReach = scaledFetched + minReachHash;
        PacketLocation moveValue = moveForHash(this);
        int scaledMinReach = withMinReach * (0x3cce ^ 0x3cf5);
        int moveHash;
        // A null move contributes a fixed constant instead of calling hashOfMove.
        if (moveValue == null) {
            moveHash = (int) 7851029157130551777L ^ 0x41ca;
        } else {
            moveHash = hashOfMove(moveValue);
        }
        int withMove = scaledMinReach + moveHash;
        Cuboid hitboxValue = hitboxForHash(this);
        int scaledMove = withMove * (0x4feb ^ 0x4fd0);
        int hitboxHash;
        // A null hitbox likewise contributes a fixed constant.
        if (hitboxValue == null) {
            hitboxHash = 0x178c ^ (int) 4309233519499941799L;
        } else {
            hitboxHash = hashOfHitbox(hitboxValue);
        }
        // The last multiply-and-add folds in the intersection array's hash; int overflow during
        // these steps wraps around, which is expected in a hash value.
        return (scaledMove + hitboxHash) * (0x1d83 ^ (int) -4526744312775434824L) + hashOfIntersections((Intersection[]) intersectionsForHash(this));
    }

    /**
     * Allocates the table with a length from a constant expression and stores each entry
     * separately; every value is narrowed with a byte cast, which keeps only its low eight bits.
     * Each index expression has to fall inside the allocated length, or the store throws
     * ArrayIndexOutOfBoundsException.
     */
    public static void initKeyBytes() {
        keyBytes = new byte[0x7a1b ^ (int) 5417950271508609547L];
        keyBytes[(int) -3924385070885886599L ^ 0x257a] = (byte) (0xffff9a18 ^ (int) -6149851495186537087L);
        keyBytes[0x5331 ^ 0x533d] = (byte) (0x6d15 ^ 0x6d5b);
        keyBytes[0x452f ^ (int) 4962710568793294126L] = (byte) (0x66bb ^ (int) 5779403311706826389L);
        keyBytes[0x14f8 ^ 0x14fe] = (byte) (0x5751 ^ 0x577b);
        keyBytes[0x75fc ^ (int) -3313769707852499461L] = (byte) (0xfffff819 ^ (int) 5063915743637145582L);
        keyBytes[0x70a3 ^ 0x70ab] = (byte) ((int) -2407913250600489912L ^ 0x6c0d);
        keyBytes[(int) -2274392166295915919L ^ 0x3273] = (byte) (0x264 ^ 0x24c);
        keyBytes[(int) 1367962906435548625L ^ 0x75d5] = (byte) (0xffffa290 ^ (int) -9029909993830195882L);
        keyBytes[0x78a2 ^ (int) 7539596388393318571L] = (byte) ((int) 1160728797373269453L ^ 0x583);
        keyBytes[0x517c ^ 0x5176] = (byte) (0x6306 ^ 0x634f);
        keyBytes[0x7b83 ^ 0x7b8d] = (byte) ((int) 2197710670596683071L ^ 0x3526);
        keyBytes[(int) 6762218835509518692L ^ 0x2161] = (byte) (0x4b59 ^ (int) 3213894413797313296L);
        keyBytes[0x16c5 ^ 0x16c8] = (byte) ((int) 8231310835738226418L ^ 0xffffd118);
        keyBytes[(int) 8184698350243676525L ^ 0x162] = (byte) (0xffff82ea ^ 0x7d54);
        keyBytes[0x1636 ^ 0x163d] = (byte) (0x58b0 ^ (int) -4755262982676522803L);
        keyBytes[0x30df ^ (int) 3584610890999148767L] = (byte) (0x35c3 ^ (int) 371221170218874276L);
    }

    /**
     * Setting true without a value makes getMinReach return the current minReach, possibly null,
     * with no computation; setting false makes the next getMinReach compute again.
     */
    public void setFetched(boolean fetched) {
        this.fetched = fetched;
    }

    public PacketLocation getMove() {
        return this.move;
    }

    public Cuboid getHitbox() {
        return this.hitbox;
    }

    // Bootstrap method: hex text -> Base64 -> XOR-decoded descriptor, linked as a constant call site.
    public static Object decodeCallSite(Object lookup, Object encodedString, Object type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        // Steps: hex text to characters, characters to bytes through Base64, bytes XOR-ed with a
        // repeating key, the resulting string split into descriptor fields, then the lookup and
        // type are added and createMethodHandle builds the handle.
        StringBuilder decodedStringBuilder = new StringBuilder();
        // Reads two hex digits per step, so "4a" becomes the character with code 74; Math.min cuts
        // the last chunk short when the text has odd length, so a trailing single digit is still
        // parsed, and a non-hex chunk throws NumberFormatException.
        for (int i = (int) 3917562858933588674L ^ 0x12c2; i < ((String) encodedString).length(); i += 2) {
            decodedStringBuilder.append((char) Integer.parseInt(((String) encodedString)
                    .substring(i, Math.min(i + (0x5214 ^ 0x5216), ((String) encodedString).length())), 0x5cc6 ^ 0x5cd6));
        }
        // The characters rebuilt above must form valid Base64, or decode throws
        // IllegalArgumentException.
        byte[] encodedBytes = Base64.getDecoder().decode(decodedStringBuilder.toString());
        byte[] decodedBytes = new byte[encodedBytes.length];
        // XOR key (placeholder values)
        byte[] key = new byte[(int) -2975310049951331600L ^ 0x4ae0];
        // Index starts at zero, and byte i is XOR-ed with key[i % key.length], so with a
        // three-byte key bytes 0, 3 and 6 all use key[0]; the output has exactly as many bytes as
        // the input.
        for (int i = 0x2cd9 ^ 0x2cd9; i < encodedBytes.length; i++) {
            byte b = key[i % key.length];
            decodedBytes[i] = (byte) (encodedBytes[i] ^ b);
        }
        // Converted with the platform default charset.
        String newEncodedString = new String(decodedBytes);
        // The split limit caps how many fields are produced and four fields are copied into
        // newArgs from slot 0; a decoded string yielding fewer than four fields throws
        // ArrayIndexOutOfBoundsException here.
        Object[] newArgs = new Object[(int) -6060120737790787623L ^ 0x7fdf];
        System.arraycopy(newEncodedString.split("", (int) 8176478491508751248L ^ 0x3b94), 0x7149 ^ 0x7149, newArgs,
                0x6627 ^ 0x6627, 0x4b7d ^ 0x4b79);
        // lookup and type fill the slots that createMethodHandle reads as the Lookup and the final
        // asType target, so these slot numbers and the ones read there must stay in step.
        newArgs[0x285f ^ (int) -1631618725260023717L] = lookup;
        newArgs[(int) -569646219752627512L ^ 0x22cd] = type;
        return makeConstantCallSite(createMethodHandle(newArgs));
    }

    /**
     * Shared pattern of every wrapper below: read this wrapper's cell; on first use link a call
     * site through bootstrapHandle with this class's lookup, a name and the wrapper's MethodType,
     * and store either the CallSite or the LinkageError with keep. If two threads link at the same
     * time, keep keeps only the first entry and both use it. Cell 0 is linked with type ()V and
     * its target is run once per call.
     */
    private static void initStaticFirst() {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(0);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(0, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", emptyVoidType()), null);
            } catch (LinkageError ex) {
                linked = CallSiteLinkage.keep(0, null, ex);
            }
        }
        // invokeExact demands that the target type equal the call's symbolic type, here ()V; link
        // has already checked this, so a mismatch surfaces earlier as WrongMethodTypeException.
        try {
            ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            // pass rethrows the original Throwable without wrapping, even checked ones, so callers
            // see exactly what the target threw.
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Cell 1 holds the bootstrap handle itself: a static method of this class found by name with
     * type (Object, Object, Object)Object. A reflective failure is turned into a LinkageError by
     * failure and cached, so every later call rethrows that same error instead of retrying the
     * lookup.
     */
    private static MethodHandle bootstrapHandle() {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(1);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(1, MethodHandles.lookup().findStatic(IntersectionData.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException reflectiveFailure) {
                linked = CallSiteLinkage.keep(1, null, CallSiteLinkage.failure(reflectiveFailure));
            } catch (LinkageError ex) {
                linked = CallSiteLinkage.keep(1, null, ex);
            }
        }
        return (MethodHandle) linked.get();
    }

    /**
     * Must match the bootstrap method's signature exactly, since findStatic looks it up by name
     * and type together.
     */
    private static MethodType bootstrapType() {
        return MethodType.methodType(Object.class, new Class[]{Object.class, Object.class, Object.class});
    }

    /**
     * Type ()V, shared by the two call sites run from the static initializer.
     */
    private static MethodType emptyVoidType() {
        return MethodType.methodType(Void.TYPE, new Class[0]);
    }

    /**
     * Cell 2, same shape as initStaticFirst: type ()V, invoked with no arguments and no result.
     */
    private static void initStaticSecond() {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(2);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(2, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", emptyVoidType()), null);
            } catch (LinkageError ex) {
                linked = CallSiteLinkage.keep(2, null, ex);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Cell 3, type (Object)String; toString passes the fully built StringBuilder here and returns
     * its result.
     */
    private static String describe(Object o) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(3);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(3, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", objectToStringType()), null);
            } catch (LinkageError ex) {
                linked = CallSiteLinkage.keep(3, null, ex);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(o);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Used only by describe; any change to describe's parameter or return types has to be mirrored
     * here, because link compares the target type with this MethodType.
     */
    private static MethodType objectToStringType() {
        return MethodType.methodType(String.class, new Class[]{Object.class});
    }

    /**
     * Cell 4, type (Object, String)StringBuilder; in toString it receives the builder returned by
     * appendValueOne and a strings entry, and its result is passed to describe.
     */
    private static StringBuilder appendLabelOne(Object builder, String value) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(4);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(4, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", objectStringToBuilderType()), null);
            } catch (LinkageError ex) {
                linked = CallSiteLinkage.keep(4, null, ex);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, value);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Shared by appendLabelOne through appendLabelSeven; all seven wrappers pass (Object, String)
     * and expect a StringBuilder back, so they can share one MethodType.
     */
    private static MethodType objectStringToBuilderType() {
        return MethodType.methodType(StringBuilder.class, new Class[]{Object.class, String.class});
    }

    /**
     * Cell 5, type (Object, Object)StringBuilder; in toString its value argument is
     * minReachOf(this), boxed and passed as Object.
     */
    private static StringBuilder appendValueOne(Object builder, Object value) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(5);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(5, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", objectObjectToBuilderType()), null);
            } catch (LinkageError ex) {
                linked = CallSiteLinkage.keep(5, null, ex);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, value);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Shared by the three appendValue wrappers, whose value parameter is declared Object so a
     * Double, PacketLocation or Cuboid all match one type.
     */
    private static MethodType objectObjectToBuilderType() {
        return MethodType.methodType(StringBuilder.class, new Class[]{Object.class, Object.class});
    }

    /**
     * Cell 6, same type as the other label appenders; in toString it sits between appendFlag and
     * appendValueOne.
     */
    private static StringBuilder appendLabelTwo(Object builder, String label) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(6);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(6, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", objectStringToBuilderType()), null);
            } catch (LinkageError ex) {
                linked = CallSiteLinkage.keep(6, null, ex);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, label);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Cell 7, type (Object, boolean)StringBuilder; the flag stays a primitive boolean all the way
     * to the target, and its value comes from fetchedForText.
     */
    private static StringBuilder appendFlag(Object builder, boolean flag) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(7);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(7, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", objectBooleanToBuilderType()), null);
            } catch (LinkageError ex) {
                linked = CallSiteLinkage.keep(7, null, ex);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, flag);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Boolean.TYPE stands for primitive boolean, matching the wrapper's parameter; Boolean.class
     * here would fail the exact type check in link.
     */
    private static MethodType objectBooleanToBuilderType() {
        return MethodType.methodType(StringBuilder.class, new Class[]{Object.class, Boolean.TYPE});
    }

    /**
     * Cell 8, label appender; in toString it receives the builder after intersectionsText has been
     * appended.
     */
    private static StringBuilder appendLabelThree(Object builder, String label) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(8);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(8, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", objectStringToBuilderType()), null);
            } catch (LinkageError ex) {
                linked = CallSiteLinkage.keep(8, null, ex);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, label);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Cell 9, label appender; in toString it receives the builder after the hitbox value has been
     * appended.
     */
    private static StringBuilder appendLabelFour(Object builder, String label) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(9);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(9, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", objectStringToBuilderType()), null);
            } catch (LinkageError ex) {
                linked = CallSiteLinkage.keep(9, null, ex);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, label);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Cell 10, label appender; in toString it receives the builder after the move value has been
     * appended.
     */
    private static StringBuilder appendLabelFive(Object builder, String label) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(10);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(10, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", objectStringToBuilderType()), null);
            } catch (LinkageError ex) {
                linked = CallSiteLinkage.keep(10, null, ex);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, label);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Cell 11, value appender; in toString its value is hitboxOf(this), passed as Object.
     */
    private static StringBuilder appendValueTwo(Object builder, Object value) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(11);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(11, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", objectObjectToBuilderType()), null);
            } catch (LinkageError ex) {
                linked = CallSiteLinkage.keep(11, null, ex);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, value);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Cell 12, label appender; in toString it receives the builder after the first label has been
     * appended.
     */
    private static StringBuilder appendLabelSix(Object builder, String label) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(12);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(12, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", objectStringToBuilderType()), null);
            } catch (LinkageError ex) {
                linked = CallSiteLinkage.keep(12, null, ex);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, label);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Cell 13, value appender; in toString its value is moveOf(this).
     */
    private static StringBuilder appendValueThree(Object builder, Object value) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(13);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(13, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", objectObjectToBuilderType()), null);
            } catch (LinkageError ex) {
                linked = CallSiteLinkage.keep(13, null, ex);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, value);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Cell 14, the innermost appender in toString: it receives the new StringBuilder and the first
     * strings entry, and everything else is appended to the builder it returns.
     */
    private static StringBuilder appendLabelSeven(Object builder, String label) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(14);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(14, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", objectStringToBuilderType()), null);
            } catch (LinkageError ex) {
                linked = CallSiteLinkage.keep(14, null, ex);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, label);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Cell 15, type (Object)PacketLocation, read on this by toString.
     */
    private static PacketLocation moveOf(Object o) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(15);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(15, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", objectToPacketLocationType()), null);
            } catch (LinkageError ex) {
                linked = CallSiteLinkage.keep(15, null, ex);
            }
        }
        try {
            return (PacketLocation) ((CallSite) linked.get()).getTarget().invokeExact(o);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Shared by moveOf, moveThis, moveOther and moveForHash, which each have their own cell but
     * the same signature.
     */
    private static MethodType objectToPacketLocationType() {
        return MethodType.methodType(PacketLocation.class, new Class[]{Object.class});
    }

    /**
     * Cell 16, type (Object)Cuboid, read on this by toString.
     */
    private static Cuboid hitboxOf(Object o) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(16);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(16, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", objectToCuboidType()), null);
            } catch (LinkageError ex) {
                linked = CallSiteLinkage.keep(16, null, ex);
            }
        }
        try {
            return (Cuboid) ((CallSite) linked.get()).getTarget().invokeExact(o);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Shared by hitboxOf, hitboxThis, hitboxOther and hitboxForHash.
     */
    private static MethodType objectToCuboidType() {
        return MethodType.methodType(Cuboid.class, new Class[]{Object.class});
    }

    /**
     * Cell 17, type (Object[])String; toString passes the array from intersectionsOf, and the
     * Intersection[] cast there lines the argument up with this parameter.
     */
    private static String intersectionsText(Object[] value) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(17);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(17, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", objectArrayToStringType()), null);
            } catch (LinkageError ex) {
                linked = CallSiteLinkage.keep(17, null, ex);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Used only by intersectionsText; the parameter is Object[] rather than Intersection[],
     * matching the wrapper's declared parameter.
     */
    private static MethodType objectArrayToStringType() {
        return MethodType.methodType(String.class, new Class[]{Object[].class});
    }

    /**
     * Cell 18, type (Object)Intersection[], read on this by toString.
     */
    private static Intersection[] intersectionsOf(Object o) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(18);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(18, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", objectToIntersectionsType()), null);
            } catch (LinkageError ex) {
                linked = CallSiteLinkage.keep(18, null, ex);
            }
        }
        try {
            return (Intersection[]) ((CallSite) linked.get()).getTarget().invokeExact(o);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Shared by the six wrappers that read an Intersection[]: intersectionsOf, intersectionsThis,
     * intersectionsOther, intersectionsThisAgain, intersectionsOtherAgain and
     * intersectionsForHash.
     */
    private static MethodType objectToIntersectionsType() {
        return MethodType.methodType(Intersection[].class, new Class[]{Object.class});
    }

    /**
     * Cell 19, type (Object)boolean; its result feeds appendFlag in toString.
     */
    private static boolean fetchedForText(Object o) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(19);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(19, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", objectToBooleanType()), null);
            } catch (LinkageError ex) {
                linked = CallSiteLinkage.keep(19, null, ex);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(o);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Shared by fetchedForText, fetchedThis, fetchedOther and fetchedForHash; the return type is
     * primitive boolean.
     */
    private static MethodType objectToBooleanType() {
        return MethodType.methodType(Boolean.TYPE, new Class[]{Object.class});
    }

    /**
     * Cell 20, type (Object)Double; toString passes this, and the result may be null when no
     * minimum has been stored.
     */
    private static Double minReachOf(Object value) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(20);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(20, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", objectToDoubleType()), null);
            } catch (LinkageError ex) {
                linked = CallSiteLinkage.keep(20, null, ex);
            }
        }
        try {
            return (Double) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Shared by minReachOf, minReachThis, minReachOther and minReachForHash; the return type is
     * boxed Double, so null can pass through.
     */
    private static MethodType objectToDoubleType() {
        return MethodType.methodType(Double.class, new Class[]{Object.class});
    }

    /**
     * Cell 21, type (String, String, byte[])String; initStrings passes two empty strings and
     * keyBytes and stores the result in one slot of the strings table.
     */
    private static String decryptEntry1(String s, String s2, byte[] bs) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(21);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(21, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", stringsAndBytesToStringType()), null);
            } catch (LinkageError ex) {
                linked = CallSiteLinkage.keep(21, null, ex);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(s, s2, bs);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Shared by all twelve decryptEntry wrappers, matching their (String, String, byte[])
     * parameters and String result.
     */
    private static MethodType stringsAndBytesToStringType() {
        return MethodType.methodType(String.class, new Class[]{String.class, String.class, byte[].class});
    }

    /**
     * Cell 22, same signature as decryptEntry1; its result fills a different slot of the strings
     * table.
     */
    private static String decryptEntry2(String s, String s2, byte[] bs) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(22);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(22, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", stringsAndBytesToStringType()), null);
            } catch (LinkageError ex) {
                linked = CallSiteLinkage.keep(22, null, ex);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(s, s2, bs);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Cell 23, third of the twelve string-table entries, linked and cached separately from the
     * others.
     */
    private static String decryptEntry3(String s, String s2, byte[] bs) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(23);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(23, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", stringsAndBytesToStringType()), null);
            } catch (LinkageError ex) {
                linked = CallSiteLinkage.keep(23, null, ex);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(s, s2, bs);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Cell 24, fourth string-table entry; a failure here stops initStrings before the remaining
     * slots are filled.
     */
    private static String decryptEntry4(String s, String s2, byte[] bs) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(24);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(24, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", stringsAndBytesToStringType()), null);
            } catch (LinkageError ex) {
                linked = CallSiteLinkage.keep(24, null, ex);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(s, s2, bs);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Cell 25, fifth string-table entry, same arguments as the others.
     */
    private static String decryptEntry5(String s, String s2, byte[] bs) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(25);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(25, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", stringsAndBytesToStringType()), null);
            } catch (LinkageError ex) {
                linked = CallSiteLinkage.keep(25, null, ex);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(s, s2, bs);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Cell 26, sixth string-table entry.
     */
    private static String decryptEntry6(String s, String s2, byte[] bs) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(26);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(26, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", stringsAndBytesToStringType()), null);
            } catch (LinkageError ex) {
                linked = CallSiteLinkage.keep(26, null, ex);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(s, s2, bs);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Cell 27, seventh string-table entry.
     */
    private static String decryptEntry7(String s, String s2, byte[] bs) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(27);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(27, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", stringsAndBytesToStringType()), null);
            } catch (LinkageError ex) {
                linked = CallSiteLinkage.keep(27, null, ex);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(s, s2, bs);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Cell 28, eighth string-table entry.
     */
    private static String decryptEntry8(String s, String s2, byte[] bs) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(28);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(28, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", stringsAndBytesToStringType()), null);
            } catch (LinkageError ex) {
                linked = CallSiteLinkage.keep(28, null, ex);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(s, s2, bs);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Cell 29, ninth string-table entry.
     */
    private static String decryptEntry9(String s, String s2, byte[] bs) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(29);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(29, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", stringsAndBytesToStringType()), null);
            } catch (LinkageError ex) {
                linked = CallSiteLinkage.keep(29, null, ex);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(s, s2, bs);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Cell 30, tenth string-table entry.
     */
    private static String decryptEntry10(String s, String s2, byte[] bs) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(30);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(30, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", stringsAndBytesToStringType()), null);
            } catch (LinkageError ex) {
                linked = CallSiteLinkage.keep(30, null, ex);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(s, s2, bs);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Cell 31, eleventh string-table entry.
     */
    private static String decryptEntry11(String s, String s2, byte[] bs) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(31);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(31, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", stringsAndBytesToStringType()), null);
            } catch (LinkageError ex) {
                linked = CallSiteLinkage.keep(31, null, ex);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(s, s2, bs);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Cell 32, last string-table entry written by initStrings.
     */
    private static String decryptEntry12(String s, String s2, byte[] bs) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(32);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(32, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", stringsAndBytesToStringType()), null);
            } catch (LinkageError ex) {
                linked = CallSiteLinkage.keep(32, null, ex);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(s, s2, bs);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Cell 33, type (Object, Object)boolean; equals calls it with the other object first and this
     * second.
     */
    private static boolean canEqualCheck(Object left, Object right) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(33);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(33, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", objectPairToBooleanType()), null);
            } catch (LinkageError ex) {
                linked = CallSiteLinkage.keep(33, null, ex);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(left, right);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Shared by the four two-argument checks: canEqualCheck, doubleEquals, moveEquals and
     * hitboxEquals.
     */
    private static MethodType objectPairToBooleanType() {
        return MethodType.methodType(Boolean.TYPE, new Class[]{Object.class, Object.class});
    }

    /**
     * Cell 34, reads fetched on this inside equals.
     */
    private static boolean fetchedThis(Object o) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(34);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(34, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", objectToBooleanType()), null);
            } catch (LinkageError ex) {
                linked = CallSiteLinkage.keep(34, null, ex);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(o);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Cell 35, reads fetched on the other object inside equals; it has its own cell, separate from
     * fetchedThis.
     */
    private static boolean fetchedOther(Object o) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(35);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(35, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", objectToBooleanType()), null);
            } catch (LinkageError ex) {
                linked = CallSiteLinkage.keep(35, null, ex);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(o);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Cell 36, reads minReach on this inside equals; null is a valid result and is handled by the
     * caller.
     */
    private static Double minReachThis(Object o) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(36);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(36, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", objectToDoubleType()), null);
            } catch (LinkageError ex) {
                linked = CallSiteLinkage.keep(36, null, ex);
            }
        }
        try {
            return (Double) ((CallSite) linked.get()).getTarget().invokeExact(o);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Cell 37, reads minReach on the other object inside equals.
     */
    private static Double minReachOther(Object o) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(37);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(37, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", objectToDoubleType()), null);
            } catch (LinkageError ex) {
                linked = CallSiteLinkage.keep(37, null, ex);
            }
        }
        try {
            return (Double) ((CallSite) linked.get()).getTarget().invokeExact(o);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Cell 38, type (Object, Object)boolean; equals calls it only when this side's minReach is
     * non-null, the other side may still be null.
     */
    private static boolean doubleEquals(Object left, Object right) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(38);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(38, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", objectPairToBooleanType()), null);
            } catch (LinkageError ex) {
                linked = CallSiteLinkage.keep(38, null, ex);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(left, right);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Cell 39, reads move on this inside equals.
     */
    private static PacketLocation moveThis(Object o) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(39);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(39, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", objectToPacketLocationType()), null);
            } catch (LinkageError ex) {
                linked = CallSiteLinkage.keep(39, null, ex);
            }
        }
        try {
            return (PacketLocation) ((CallSite) linked.get()).getTarget().invokeExact(o);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Cell 40, reads move on the other object inside equals.
     */
    private static PacketLocation moveOther(Object o) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(40);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(40, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", objectToPacketLocationType()), null);
            } catch (LinkageError ex) {
                linked = CallSiteLinkage.keep(40, null, ex);
            }
        }
        try {
            return (PacketLocation) ((CallSite) linked.get()).getTarget().invokeExact(o);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Cell 41, compares two moves; equals calls it only when this side's move is non-null.
     */
    private static boolean moveEquals(Object left, Object right) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(41);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(41, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", objectPairToBooleanType()), null);
            } catch (LinkageError ex) {
                linked = CallSiteLinkage.keep(41, null, ex);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(left, right);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Cell 42, reads hitbox on this inside equals.
     */
    private static Cuboid hitboxThis(Object o) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(42);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(42, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", objectToCuboidType()), null);
            } catch (LinkageError ex) {
                linked = CallSiteLinkage.keep(42, null, ex);
            }
        }
        try {
            return (Cuboid) ((CallSite) linked.get()).getTarget().invokeExact(o);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Cell 43, reads hitbox on the other object inside equals.
     */
    private static Cuboid hitboxOther(Object o) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(43);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(43, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", objectToCuboidType()), null);
            } catch (LinkageError ex) {
                linked = CallSiteLinkage.keep(43, null, ex);
            }
        }
        try {
            return (Cuboid) ((CallSite) linked.get()).getTarget().invokeExact(o);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Cell 44, type (Object[], Object[])boolean; equals uses it when both hitboxes are null.
     */
    private static boolean intersectionsEqual(Object[] left, Object[] right) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(44);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(44, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", objectArrayPairToBooleanType()), null);
            } catch (LinkageError ex) {
                linked = CallSiteLinkage.keep(44, null, ex);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(left, right);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Shared by intersectionsEqual and intersectionsMatch, the two array comparisons in equals.
     */
    private static MethodType objectArrayPairToBooleanType() {
        return MethodType.methodType(Boolean.TYPE, new Class[]{Object[].class, Object[].class});
    }

    /**
     * Cell 45, reads this object's array for the both-hitboxes-null branch of equals.
     */
    private static Intersection[] intersectionsThis(Object value) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(45);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(45, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", objectToIntersectionsType()), null);
            } catch (LinkageError ex) {
                linked = CallSiteLinkage.keep(45, null, ex);
            }
        }
        try {
            return (Intersection[]) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Cell 46, reads the other object's array for the both-hitboxes-null branch of equals.
     */
    private static Intersection[] intersectionsOther(Object o) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(46);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(46, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", objectToIntersectionsType()), null);
            } catch (LinkageError ex) {
                linked = CallSiteLinkage.keep(46, null, ex);
            }
        }
        try {
            return (Intersection[]) ((CallSite) linked.get()).getTarget().invokeExact(o);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Cell 47, compares two hitboxes; equals calls it only when this side's hitbox is non-null.
     */
    private static boolean hitboxEquals(Object left, Object right) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(47);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(47, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", objectPairToBooleanType()), null);
            } catch (LinkageError ex) {
                linked = CallSiteLinkage.keep(47, null, ex);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(left, right);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Cell 48, same type as intersectionsEqual but a separate cell; equals uses it when the
     * hitboxes are non-null and match.
     */
    private static boolean intersectionsMatch(Object[] left, Object[] right) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(48);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(48, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", objectArrayPairToBooleanType()), null);
            } catch (LinkageError ex) {
                linked = CallSiteLinkage.keep(48, null, ex);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(left, right);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Cell 49, reads this object's array for the matching-hitbox branch of equals.
     */
    private static Intersection[] intersectionsThisAgain(Object value) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(49);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(49, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", objectToIntersectionsType()), null);
            } catch (LinkageError ex) {
                linked = CallSiteLinkage.keep(49, null, ex);
            }
        }
        try {
            return (Intersection[]) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Cell 50, reads the other object's array for the matching-hitbox branch of equals.
     */
    private static Intersection[] intersectionsOtherAgain(Object o) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(50);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(50, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", objectToIntersectionsType()), null);
            } catch (LinkageError ex) {
                linked = CallSiteLinkage.keep(50, null, ex);
            }
        }
        try {
            return (Intersection[]) ((CallSite) linked.get()).getTarget().invokeExact(o);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Cell 51, type (double)Double; the getMinReach consumer passes the primitive distance here
     * and stores the boxed result in minReach.
     */
    private static Double boxDouble(double value) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(51);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(51, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", doubleToDoubleType()), null);
            } catch (LinkageError ex) {
                linked = CallSiteLinkage.keep(51, null, ex);
            }
        }
        try {
            return (Double) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Takes primitive double (Double.TYPE) and returns boxed Double, matching boxDouble.
     */
    private static MethodType doubleToDoubleType() {
        return MethodType.methodType(Double.class, new Class[]{Double.TYPE});
    }

    /**
     * Cell 52, type (Object, String)byte[]; decryptString passes the decoder from base64Decoder
     * and the encoded text.
     */
    private static byte[] base64Decode(Object decoder, String value) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(52);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(52, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", objectStringToBytesType()), null);
            } catch (LinkageError ex) {
                linked = CallSiteLinkage.keep(52, null, ex);
            }
        }
        try {
            return (byte[]) ((CallSite) linked.get()).getTarget().invokeExact(decoder, value);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Used only by base64Decode; the receiver is declared Object so any decoder object fits the
     * exact type check.
     */
    private static MethodType objectStringToBytesType() {
        return MethodType.methodType(byte[].class, new Class[]{Object.class, String.class});
    }

    /**
     * Cell 53, type ()Base64.Decoder, takes no arguments; decryptString calls it once per
     * decryption.
     */
    private static Base64.Decoder base64Decoder() {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(53);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(53, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", decoderType()), null);
            } catch (LinkageError ex) {
                linked = CallSiteLinkage.keep(53, null, ex);
            }
        }
        try {
            return (Base64.Decoder) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * No parameters, Base64.Decoder result, matching base64Decoder.
     */
    private static MethodType decoderType() {
        return MethodType.methodType(Base64.Decoder.class, new Class[0]);
    }

    /**
     * Cell 54, type (Object, int, Object, int, int)void; decryptString uses it to move the salt
     * out of the decoded bytes.
     */
    private static void copyBytesOne(Object src, int srcPos, Object dest, int destPos, int length) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(54);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(54, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", arrayCopyType()), null);
            } catch (LinkageError ex) {
                linked = CallSiteLinkage.keep(54, null, ex);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(src, srcPos, dest, destPos, length);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Parameter order is source, source offset, destination, destination offset, length, the same
     * order as System.arraycopy, shared by both copy wrappers.
     */
    private static MethodType arrayCopyType() {
        return MethodType.methodType(Void.TYPE, new Class[]{Object.class, Integer.TYPE, Object.class, Integer.TYPE, Integer.TYPE});
    }

    /**
     * Cell 55, same type as copyBytesOne but a separate cell; decryptString uses it for the
     * payload after the header.
     */
    private static void copyBytesTwo(Object src, int srcPos, Object dest, int destPos, int length) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(55);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(55, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", arrayCopyType()), null);
            } catch (LinkageError ex) {
                linked = CallSiteLinkage.keep(55, null, ex);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(src, srcPos, dest, destPos, length);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Cell 56, type (Object)char[]; decryptString passes the password and gives the result to
     * PBEKeySpec.
     */
    private static char[] toCharArray(Object password) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(56);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(56, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", objectToCharsType()), null);
            } catch (LinkageError ex) {
                linked = CallSiteLinkage.keep(56, null, ex);
            }
        }
        try {
            return (char[]) ((CallSite) linked.get()).getTarget().invokeExact(password);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Used only by toCharArray.
     */
    private static MethodType objectToCharsType() {
        return MethodType.methodType(char[].class, new Class[]{Object.class});
    }

    /**
     * Cell 57, type (Object)byte[]; decryptString passes the derived SecretKey and keeps only the
     * returned bytes.
     */
    private static byte[] keyEncoded(Object key) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(57);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(57, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", objectToBytesType()), null);
            } catch (LinkageError ex) {
                linked = CallSiteLinkage.keep(57, null, ex);
            }
        }
        try {
            return (byte[]) ((CallSite) linked.get()).getTarget().invokeExact(key);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Used only by keyEncoded.
     */
    private static MethodType objectToBytesType() {
        return MethodType.methodType(byte[].class, new Class[]{Object.class});
    }

    /**
     * Cell 58, type (Object, KeySpec)SecretKey; the factory comes from keyFactory and the spec is
     * the PBEKeySpec built in decryptString.
     */
    private static SecretKey generateSecret(Object factory, KeySpec keySpec) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(58);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(58, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", objectKeySpecToKeyType()), null);
            } catch (LinkageError ex) {
                linked = CallSiteLinkage.keep(58, null, ex);
            }
        }
        try {
            return (SecretKey) ((CallSite) linked.get()).getTarget().invokeExact(factory, keySpec);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * The second parameter is declared KeySpec, so the PBEKeySpec argument matches through the
     * wrapper's static parameter type.
     */
    private static MethodType objectKeySpecToKeyType() {
        return MethodType.methodType(SecretKey.class, new Class[]{Object.class, KeySpec.class});
    }

    /**
     * Cell 59, type (String)SecretKeyFactory; decryptString passes the algorithm name string here.
     */
    private static SecretKeyFactory keyFactory(String algorithm) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(59);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(59, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", stringToKeyFactoryType()), null);
            } catch (LinkageError ex) {
                linked = CallSiteLinkage.keep(59, null, ex);
            }
        }
        try {
            return (SecretKeyFactory) ((CallSite) linked.get()).getTarget().invokeExact(algorithm);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Used only by keyFactory.
     */
    private static MethodType stringToKeyFactoryType() {
        return MethodType.methodType(SecretKeyFactory.class, new Class[]{String.class});
    }

    /**
     * Cell 60, type (String)Cipher; decryptString passes the transformation string here.
     */
    private static Cipher cipherGet(String transformation) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(60);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(60, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", stringToCipherType()), null);
            } catch (LinkageError ex) {
                linked = CallSiteLinkage.keep(60, null, ex);
            }
        }
        try {
            return (Cipher) ((CallSite) linked.get()).getTarget().invokeExact(transformation);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Used only by cipherGet.
     */
    private static MethodType stringToCipherType() {
        return MethodType.methodType(Cipher.class, new Class[]{String.class});
    }

    /**
     * Cell 61, type (Object, int, Key, AlgorithmParameterSpec)void; decryptString passes the
     * cipher, mode, SecretKeySpec and IvParameterSpec, which match through the wrapper's declared
     * Key and AlgorithmParameterSpec parameters.
     */
    private static void cipherInit(Object cipher, int mode, Key key, AlgorithmParameterSpec params) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(61);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(61, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", cipherInitType()), null);
            } catch (LinkageError ex) {
                linked = CallSiteLinkage.keep(61, null, ex);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(cipher, mode, key, params);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Parameter types must stay Object, int, Key and AlgorithmParameterSpec to match cipherInit's
     * signature exactly.
     */
    private static MethodType cipherInitType() {
        return MethodType.methodType(Void.TYPE, new Class[]{Object.class, Integer.TYPE, Key.class, AlgorithmParameterSpec.class});
    }

    /**
     * Cell 62, type (Object, byte[])byte[]; its result becomes the decrypted bytes in
     * decryptString.
     */
    private static byte[] cipherDoFinal(Object cipher, byte[] input) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(62);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(62, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", objectBytesToBytesType()), null);
            } catch (LinkageError ex) {
                linked = CallSiteLinkage.keep(62, null, ex);
            }
        }
        try {
            return (byte[]) ((CallSite) linked.get()).getTarget().invokeExact(cipher, input);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Used only by cipherDoFinal.
     */
    private static MethodType objectBytesToBytesType() {
        return MethodType.methodType(byte[].class, new Class[]{Object.class, byte[].class});
    }

    /**
     * Cell 63, type (Object, DoubleConsumer)void; getMinReach passes the OptionalDouble and the
     * lambda that writes minReach.
     */
    private static void forEachDouble(Object optional, DoubleConsumer consumer) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(63);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(63, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", objectConsumerType()), null);
            } catch (LinkageError ex) {
                linked = CallSiteLinkage.keep(63, null, ex);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(optional, consumer);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Used only by forEachDouble.
     */
    private static MethodType objectConsumerType() {
        return MethodType.methodType(Void.TYPE, new Class[]{Object.class, DoubleConsumer.class});
    }

    /**
     * Cell 64, type (Object)OptionalDouble; getMinReach passes the DoubleStream of distances and
     * gets back the value forEachDouble works on.
     */
    private static OptionalDouble minDistance(Object stream) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(64);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(64, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", objectToOptionalType()), null);
            } catch (LinkageError ex) {
                linked = CallSiteLinkage.keep(64, null, ex);
            }
        }
        try {
            return (OptionalDouble) ((CallSite) linked.get()).getTarget().invokeExact(stream);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Used only by minDistance.
     */
    private static MethodType objectToOptionalType() {
        return MethodType.methodType(OptionalDouble.class, new Class[]{Object.class});
    }

    private static DoubleStream mapToDouble(Object stream, ToDoubleFunction mapper) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(65);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(65, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", objectMapToStreamType()), null);
            } catch (LinkageError ex) {
                linked = CallSiteLinkage.keep(65, null, ex);
            }
        }
        try {
            return (DoubleStream) ((CallSite) linked.get()).getTarget().invokeExact(stream, mapper);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static MethodType objectMapToStreamType() {
        return MethodType.methodType(DoubleStream.class, new Class[]{Object.class, ToDoubleFunction.class});
    }

    /**
     * Cell 66, type (Object, Predicate)Stream; getMinReach passes Objects::nonNull so null array
     * elements are removed before mapping.
     */
    private static Stream filterStream(Object stream, Predicate predicate) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(66);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(66, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", objectFilterToStreamType()), null);
            } catch (LinkageError ex) {
                linked = CallSiteLinkage.keep(66, null, ex);
            }
        }
        try {
            return (Stream) ((CallSite) linked.get()).getTarget().invokeExact(stream, predicate);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Used only by filterStream.
     */
    private static MethodType objectFilterToStreamType() {
        return MethodType.methodType(Stream.class, new Class[]{Object.class, Predicate.class});
    }

    /**
     * Cell 67, type (Object[])Stream; getMinReach passes the intersections field, the start of its
     * pipeline.
     */
    private static Stream streamOf(Object[] value) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(67);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(67, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", objectArrayToStreamType()), null);
            } catch (LinkageError ex) {
                linked = CallSiteLinkage.keep(67, null, ex);
            }
        }
        try {
            return (Stream) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Used only by streamOf.
     */
    private static MethodType objectArrayToStreamType() {
        return MethodType.methodType(Stream.class, new Class[]{Object[].class});
    }

    /**
     * Cell 68, reads fetched for hashCode, which reduces it to one of two constants.
     */
    private static boolean fetchedForHash(Object o) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(68);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(68, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", objectToBooleanType()), null);
            } catch (LinkageError ex) {
                linked = CallSiteLinkage.keep(68, null, ex);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(o);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Cell 69, reads minReach for hashCode; a null result is handled before hashOfDouble is
     * called.
     */
    private static Double minReachForHash(Object o) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(69);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(69, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", objectToDoubleType()), null);
            } catch (LinkageError ex) {
                linked = CallSiteLinkage.keep(69, null, ex);
            }
        }
        try {
            return (Double) ((CallSite) linked.get()).getTarget().invokeExact(o);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Cell 70, type (Object)int; hashCode calls it only with a non-null minReach.
     */
    private static int hashOfDouble(Object value) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(70);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(70, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", objectToIntType()), null);
            } catch (LinkageError ex) {
                linked = CallSiteLinkage.keep(70, null, ex);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Shared by hashOfDouble, hashOfMove and hashOfHitbox.
     */
    private static MethodType objectToIntType() {
        return MethodType.methodType(Integer.TYPE, new Class[]{Object.class});
    }

    /**
     * Cell 71, reads move for hashCode.
     */
    private static PacketLocation moveForHash(Object o) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(71);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(71, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", objectToPacketLocationType()), null);
            } catch (LinkageError ex) {
                linked = CallSiteLinkage.keep(71, null, ex);
            }
        }
        try {
            return (PacketLocation) ((CallSite) linked.get()).getTarget().invokeExact(o);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Cell 72, hashes a non-null move for hashCode.
     */
    private static int hashOfMove(Object value) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(72);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(72, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", objectToIntType()), null);
            } catch (LinkageError ex) {
                linked = CallSiteLinkage.keep(72, null, ex);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Cell 73, reads hitbox for hashCode.
     */
    private static Cuboid hitboxForHash(Object o) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(73);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(73, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", objectToCuboidType()), null);
            } catch (LinkageError ex) {
                linked = CallSiteLinkage.keep(73, null, ex);
            }
        }
        try {
            return (Cuboid) ((CallSite) linked.get()).getTarget().invokeExact(o);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Cell 74, hashes a non-null hitbox for hashCode.
     */
    private static int hashOfHitbox(Object value) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(74);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(74, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", objectToIntType()), null);
            } catch (LinkageError ex) {
                linked = CallSiteLinkage.keep(74, null, ex);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Cell 75, type (Object[])int; hashCode adds its result last, with no null branch around it.
     */
    private static int hashOfIntersections(Object[] value) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(75);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(75, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", objectArrayToIntType()), null);
            } catch (LinkageError ex) {
                linked = CallSiteLinkage.keep(75, null, ex);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Used only by hashOfIntersections.
     */
    private static MethodType objectArrayToIntType() {
        return MethodType.methodType(Integer.TYPE, new Class[]{Object[].class});
    }

    /**
     * Cell 76, the highest cell in use; reads the array for hashOfIntersections.
     */
    private static Intersection[] intersectionsForHash(Object o) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(76);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(76, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", objectToIntersectionsType()), null);
            } catch (LinkageError ex) {
                linked = CallSiteLinkage.keep(76, null, ex);
            }
        }
        try {
            return (Intersection[]) ((CallSite) linked.get()).getTarget().invokeExact(o);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    // Caches each lazily linked call site (or the linkage error it produced) by cell index.
    private static final class CallSiteLinkage {
        /**
         * Sized 77 to hold cells 0 through 76, the indices used by the wrappers above; a new
         * wrapper needs an unused index and a larger size, or get and keep throw
         * IndexOutOfBoundsException.
         */
        static final AtomicReferenceArray<CallSiteLinkage> cells = new AtomicReferenceArray<>(77);
        /**
         * Holds the CallSite, or for cell 1 the bootstrap MethodHandle; null when linking failed.
         */
        final Object value;
        /**
         * Non-null only when linking failed; get checks it first, so a failed cell keeps failing
         * on every later call.
         */
        final LinkageError error;

        CallSiteLinkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet writes only into an empty slot, so the first entry stored wins; reading
         * the slot back makes every caller, including one whose write lost the race, use that
         * stored entry.
         */
        static CallSiteLinkage keep(int index, Object value, LinkageError error) {
            CallSiteLinkage.cells.compareAndSet(index, null, new CallSiteLinkage(value, error));
            return CallSiteLinkage.cells.get(index);
        }

        /**
         * Throws the stored LinkageError unchanged each time, so a failure at link time repeats on
         * every later call rather than being retried.
         */
        Object get() {
            if (this.error == null) {
                return this.value;
            }
            throw this.error;
        }

        /**
         * Calls the bootstrap with the lookup, name and requested MethodType, then accepts only a
         * CallSite whose target type equals that MethodType (args[2]); anything else fails with
         * ClassCastException or WrongMethodTypeException. Errors pass through as they are and
         * every other Throwable is wrapped in BootstrapMethodError, so the wrappers' LinkageError
         * handlers catch both.
         */
        static Object link(MethodHandle factory, Object... args) {
            try {
                Object value = factory.invokeWithArguments(args);
                if (!(value instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite) value).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
                return value;
            } catch (Error error) {
                throw error;
            } catch (Throwable cause) {
                throw new BootstrapMethodError(cause);
            }
        }

        /**
         * Requires a bootstrap whose first parameter is a Lookup and that takes at least two
         * parameters, invokes it, and passes the result through MethodHandles.identity for the
         * class in args[2], so a result that cannot be converted to that class raises an exception
         * instead of being returned.
         */
        static Object linkConstant(MethodHandle factory, Object... args) {
            try {
                if (factory.type().parameterCount() < 2 || factory.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) args[2]).invoke(factory.invokeWithArguments(args));
            } catch (Error error) {
                throw error;
            } catch (Throwable cause) {
                throw new BootstrapMethodError(cause);
            }
        }

        /**
         * Maps a reflective exception to its LinkageError counterpart: IllegalAccessException to
         * IllegalAccessError, NoSuchMethodException to NoSuchMethodError, NoSuchFieldException to
         * NoSuchFieldError, and anything else to IncompatibleClassChangeError. A cause that is
         * already a LinkageError is returned as is.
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
            // The cause chain keeps the original failure: the exception's own cause when present,
            // otherwise the exception itself.
            linkageError.initCause((error.getCause() == null) ? error : error.getCause());
            return linkageError;
        }

        /**
         * The unchecked cast to T lets a checked Throwable leave without being declared; the
         * method never returns normally, and the RuntimeException return type only lets callers
         * write throw pass(t) so the compiler sees the branch end.
         */
        static <T extends Throwable> RuntimeException pass(Throwable error) throws T {
            throw (T) error;
        }
    }
}
