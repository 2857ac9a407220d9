/*
 * Holds a mutable block coordinate (x, y, z) that can be moved along a direction or a face index,
 * compared by its three coordinates, hashed, copied and printed. Most calls leave the class
 * through call sites held in the nested Linkage table: each private accessor links its slot once
 * through the bootstrap method and then invokes the cached target. The static initializer runs two
 * setup call sites and then builds the direction-to-case table that move reads. The decrypt
 * routine and the iv and strings tables supply the label text that toString appends.
 */
package me.brasavia.verus.compat.api.wrapper;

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

import me.brasavia.verus.util.IBlockPosition;
import me.brasavia.verus.util.MutableBlockLocation;

/**
 * Instances are not immutable: every setter, move and face changes this object in place. Hand out
 * copy() or toMutableBlock() where a caller must not see later changes.
 */
public class BlockPosition implements IBlockPosition {
    /**
     * The z coordinate. equals compares it first, and diff reads it together with x.
     */
    private int z;
    /**
     * The IV that initStrings passes to every decrypt call site. It is public and shared by all
     * instances, and only initIv allocates and fills it.
     */
    public static byte[] iv;
    /**
     * The decrypted label table. toString indexes it for its four labels, so it has to be filled
     * before any position is printed.
     */
    public static String[] strings;
    /**
     * The y coordinate. diff never reads it, but equals, move and face do.
     */
    private int y;
    /**
     * Maps a Direction ordinal to the case number that move switches on. A slot left at zero falls
     * to the default branch of move, which changes nothing.
     */
    static final int[] $SwitchMap$me$brasavia$verus$compat$api$wrapper$Direction;
    /**
     * The x coordinate.
     */
    private int x;

    static {
        // The two setup call sites run before the switch table is built. Any LinkageError or
        // RuntimeException they raise is swallowed, so class loading still goes on.
        try {
            runFirstSetup();
            runSecondSetup();
        } catch (LinkageError | RuntimeException hidden) {
            // the hidden strings can't be decoded here: the table stays unfilled
        }
        // The table is sized to the number of Direction constants, so each ordinal has a slot.
        $SwitchMap$me$brasavia$verus$compat$api$wrapper$Direction = new int[((Direction[]) directionValues()).length];
        // Each of the six assignments sits in its own try block. A NoSuchFieldError for one
        // constant skips only that slot and leaves it zero, and the other five are still set.
        try {
            $SwitchMap$me$brasavia$verus$compat$api$wrapper$Direction[ordinalOfUp(Direction.UP)] = (int) 7195276827437333061L
                    ^ 0x7a44;
        } catch (NoSuchFieldError e) {}
        // The slot for DOWN. Its case value comes from the constant expression on the right.
        try {
            $SwitchMap$me$brasavia$verus$compat$api$wrapper$Direction[ordinalOfDown(Direction.DOWN)] = 0x37da
                    ^ (int) -7749044299693541416L;
        } catch (NoSuchFieldError e) {}
        // The slot for SOUTH.
        try {
            $SwitchMap$me$brasavia$verus$compat$api$wrapper$Direction[ordinalOfSouth(Direction.SOUTH)] = 0x3462
                    ^ (int) 502928979460633697L;
        } catch (NoSuchFieldError e) {}
        // The slot for NORTH.
        try {
            $SwitchMap$me$brasavia$verus$compat$api$wrapper$Direction[ordinalOfNorth(Direction.NORTH)] = (int) 4969782567453591282L
                    ^ 0x6f6;
        } catch (NoSuchFieldError e) {}
        // The slot for EAST.
        try {
            $SwitchMap$me$brasavia$verus$compat$api$wrapper$Direction[ordinalOfEast(Direction.EAST)] = (int) -65514550664871632L
                    ^ 0x4135;
        } catch (NoSuchFieldError e) {}
        // The slot for WEST. It is the last of the six.
        try {
            $SwitchMap$me$brasavia$verus$compat$api$wrapper$Direction[ordinalOfWest(Direction.WEST)] = 0x5e88
                    ^ (int) -128381915416732018L;
        } catch (NoSuchFieldError e) {}
    }

    // Picks findStatic, findVirtual or findSpecial by the kind code
    public static Object findHandle(Object kind, Object lookup, Object owner, Object name, Object type, Object specialCaller)
            throws IllegalAccessException, NoSuchMethodException {
        // The kind code is compared against two constant expressions. Any other code falls through
        // to findSpecial, which is the only branch that reads specialCaller. All arguments arrive
        // as Object and are cast here, so a wrong type gives a ClassCastException, not a linkage
        // error.
        return ((Integer) kind).intValue() == ((int) 4562401788396861354L ^ 0x76e3)
                ? ((MethodHandles.Lookup) lookup).findStatic((Class) owner, (String) name, (MethodType) type)
                : ((Integer) kind).intValue() == (0x5b4f ^ (int) -3040088692329800326L)
                ? ((MethodHandles.Lookup) lookup).findVirtual((Class) owner, (String) name, (MethodType) type)
                : ((MethodHandles.Lookup) lookup).findSpecial((Class) owner, (String) name, (MethodType) type, (Class) specialCaller);
    }

    /**
     * Adds two call-site results: one applied to the x difference and one to the z difference. y
     * is never read. For example, this at x=5, z=2 and other at x=1, z=7 pass 4 and -5. Both
     * subtractions wrap silently on int overflow.
     */
    public int diff(BlockPosition other) {
        // Argument order matters: the deltas are this minus other. Swapping them flips the sign of
        // each value passed to the two call sites.
        return xDistance(x - other.x) + zDistance(z - other.z);
    }

    // Bootstrap for the call sites: hex pairs -> Base64 -> XOR, then split into the handle description
    public static Object bootstrap(Object lookup, Object encoded, Object type) throws ClassNotFoundException, IllegalAccessException,
            NoSuchMethodException {
        // The encoded text is consumed in steps of two characters. Each chunk is parsed as an
        // integer in the radix given by the constant expression and appended as one char. An odd
        // length leaves a shorter last chunk, because Math.min clamps the substring end.
        StringBuilder builder = new StringBuilder();
        for (int i = 0x6cf5 ^ 0x6cf5; i < ((String) encoded).length(); i += 2) {
            builder.append((char) Integer.parseInt(((String) encoded)
                    .substring(i, Math.min(i + (0x4b0b ^ (int) -3613476361173185783L), ((String) encoded).length())),
                    0x270 ^ 0x260));
        }
        // Base64.getDecoder() throws IllegalArgumentException if the rebuilt text is not valid
        // Base64. That exception leaves bootstrap unwrapped and reaches Linkage.site, which turns
        // it into a BootstrapMethodError.
        byte[] decoded = Base64.getDecoder().decode(builder.toString());
        // plain has the same length as decoded, so each output byte lines up with one input byte.
        byte[] plain = new byte[decoded.length];
        // placeholder key bytes
        byte[] xorKey = new byte[(int) -4256018891882343156L ^ 0x551c];
        // Each decoded byte is XORed with the key byte at i % xorKey.length, so the key repeats
        // cyclically over input of any length.
        for (int i = 0x2a48 ^ (int) 3430390370725276232L; i < decoded.length; i++) {
            byte keyByte = xorKey[i % xorKey.length];
            plain[i] = (byte) (decoded[i] ^ keyByte);
        }
        // The parts array holds the handle description that resolveHandle reads by fixed index.
        // The split text fills a range of it, and the two slots written just below receive the
        // lookup and the call-site type.
        Object[] parts = new Object[(int) -2498303418620160722L ^ 0x5528];
        // Copies a fixed-length run of split fields into parts at a fixed offset. If the split
        // yields fewer fields than the copy length, System.arraycopy throws
        // IndexOutOfBoundsException.
        System.arraycopy(new String(plain).split("", 0x1865 ^ 0x1861), 0xc13 ^ (int) -8200424330048304109L, parts,
                (int) -4809287954658742129L ^ 0x308f, 0x2ec2 ^ (int) -5912323852209213754L);
        // The caller's Lookup is stored so that resolveHandle resolves with the caller's access
        // rights, not this class's.
        parts[0x727f ^ 0x727b] = lookup;
        // The requested call-site type is stored so that resolveHandle can adapt the found handle
        // to it with asType.
        parts[0x4d34 ^ 0x4d31] = type;
        // The resolved handle is wrapped in a ConstantCallSite, so each linked slot's target is
        // fixed for the life of the class.
        return constantSite(resolveHandle(parts));
    }

    /**
     * Replaces iv with a new array on each call and writes each byte from a constant expression.
     * initStrings reads iv when it runs, so this must run first for the decrypt call sites to
     * receive the filled array, not null.
     */
    public static void initIv() {
        iv = new byte[(int) 1578182082192998994L ^ 0x242];
        iv[(int) 541086667214167498L ^ 0x1dc7] = (byte) ((int) -8690450832614751352L ^ 0x3d9);
        iv[(int) 6240319440769002899L ^ 0x2d9d] = (byte) ((int) -8862366777061924648L ^ 0x20e4);
        iv[0x2a27 ^ 0x2a2f] = (byte) (0x122 ^ 0x17d);
        iv[0x4b9f ^ (int) 9046228356999170975L] = (byte) (0xffffe2f4 ^ (int) -6627374072349057679L);
        iv[0x272f ^ (int) 5314403669473503016L] = (byte) (0xffffdf72 ^ 0x20c7);
        iv[(int) 7094984874309736671L ^ 0x58d3] = (byte) (0xffffac13 ^ 0x53bf);
        iv[0x2075 ^ 0x2074] = (byte) ((int) -3574916750380095282L ^ 0x2880);
        iv[0x35ee ^ 0x35eb] = (byte) (0xffffa787 ^ (int) 708040288051943456L);
        iv[0x26e2 ^ 0x26e1] = (byte) ((int) -5582347111199917412L ^ 0x3aba);
        iv[(int) 3827367862817794070L ^ 0x2810] = (byte) (0x2e3f ^ (int) 3523291458230562336L);
        iv[0x1a1b ^ (int) 1783679070257551890L] = (byte) (0x6142 ^ 0x6158);
        iv[0xb03 ^ 0xb07] = (byte) (0x1c85 ^ (int) -7944077269956289383L);
        iv[(int) 3789418407963674255L ^ 0x4685] = (byte) (0x4635 ^ 0x461f);
        iv[0x651c ^ (int) 6260946545194067219L] = (byte) ((int) -2689277988385576552L ^ 0xffffd640);
        iv[(int) -6572298297963169176L ^ 0x3a63] = (byte) (0xffffd2b1 ^ 0x2d17);
        iv[(int) 6120413325483342664L ^ 0x7b4a] = (byte) ((int) -4650867398751011606L ^ 0x3cb7);
    }

    /**
     * Sets y directly. Nothing is range-checked, so any int is accepted.
     */
    public void setY(int value) {
        y = value;
    }

    @Override
    public int getY() {
        return y;
    }

    /**
     * Allocates a fresh strings array and fills each slot from its own decrypt call site, cells 12
     * to 19, all given the same iv. A failure in any one call site propagates and leaves the new
     * array only partly filled, with the slots written so far.
     */
    public static void initStrings() {
        strings = new String[0xf90 ^ 0xf98];
        // Each decrypt accessor links its own cell, so a linkage failure in one slot does not
        // block the others from linking.
        strings[0xb90 ^ 0xb96] = decryptFirstString("",
                "", iv);
        strings[0x187 ^ (int) -6661491243849088637L] = decryptSecondString("",
                "", iv);
        strings[0x1a86 ^ 0x1a87] = decryptThirdString("",
                "", iv);
        strings[(int) 8952199192038634541L ^ 0x742e] = decryptFourthString("",
                "", iv);
        strings[(int) -2251691833912449966L ^ 0x2457] = decryptFifthString("",
                "", iv);
        strings[(int) 1912602649769805439L ^ 0x67d] = decryptSixthString("",
                "", iv);
        // This slot is written seventh, but its index comes from a constant expression. The
        // assignment order in this method says nothing about slot order.
        strings[0x62a1 ^ 0x62a1] = decryptSeventhString("",
                "", iv);
        strings[0x61ed ^ 0x61ea] = decryptEighthString("",
                "", iv);
    }

    /**
     * A ConstantCallSite cannot be retargeted. Changing behaviour later means relinking a slot in
     * Linkage, not updating the call site.
     */
    public static Object constantSite(Object handle) {
        return new ConstantCallSite((MethodHandle) handle);
    }

    /**
     * Looks up the case number for the direction's ordinal in the switch table and shifts one axis
     * by distance. Cases 1 and 2 add to and subtract from y, 3 and 4 do the same for z, and 5 and
     * 6 for x. For example, (1,2,3) with case 3 and distance 4 becomes (1,2,7).
     */
    public BlockPosition move(Direction direction, int distance) {
        // The ordinal comes from call site 20. A null direction or an unlinked slot raises an
        // error here, before any coordinate changes.
        switch ($SwitchMap$me$brasavia$verus$compat$api$wrapper$Direction[ordinalOf(direction)]) {
            case 1:
                y += distance;
                break;
            case 2:
                y -= distance;
                break;
            case 3:
                z += distance;
                break;
            case 4:
                z -= distance;
                break;
            case 5:
                x += distance;
                break;
            case 6:
                x -= distance;
                break;
            // Case 0 lands here, which is the value a slot keeps when its NoSuchFieldError was
            // swallowed at class setup. The position is then returned unchanged.
            default:
                break;
        }
        // Returns this, not a copy, so chained calls keep changing the same object.
        return this;
    }

    /**
     * Stores the three coordinates as given, with no bounds checks.
     */
    public BlockPosition(int blockX, int blockY, int blockZ) {
        x = blockX;
        y = blockY;
        z = blockZ;
    }

    /**
     * Computes the difference through call site 21 and compares it with a constant expression.
     * Both possible results are also fixed by constant expressions, so the answer depends only on
     * whether that one difference value matches.
     */
    public boolean nearby(BlockPosition other) {
        return diffOf(this, other) == (0x6d0 ^ (int) -300350765271087407L) ? (0x2b61 ^ (int) 4526215323128441696L) != 0
                : (0x7e6b ^ (int) 3252626888434155115L) != 0;
    }

    /**
     * Moves one step along an axis chosen by the face index: 0 and 1 change y, 2 and 3 change z, 4
     * and 5 change x. Each step size comes from a constant expression. Any other index, including
     * negatives, leaves the position unchanged. Unlike move, face returns nothing.
     */
    public void face(int side) {
        switch (side) {
            case 0:
                y -= 0x7fed ^ (int) 7567138896971071468L;
                break;
            case 1:
                y += (int) -1519191960512879298L ^ 0x253f;
                break;
            case 2:
                z -= (int) 617734503254747497L ^ 0x6968;
                break;
            case 3:
                z += 0x5a1b ^ (int) -2466816738495276518L;
                break;
            case 4:
                x -= 0x6029 ^ (int) -2779813223220617176L;
                break;
            case 5:
                x += (int) -607934208223980625L ^ 0x53ae;
                break;
            default:
                break;
        }
    }

    /**
     * Sets z directly. Because equals and hashCode read z, changing it while the object is a hash
     * key strands the entry.
     */
    public void setZ(int value) {
        z = value;
    }

    @Override
    public boolean equals(Object other) {
        // Checks identity first, so comparing an object with itself skips every call site.
        if (other == this) {
            return (0x3754 ^ (int) 2165507035876046677L) != 0;
        }
        // The instanceof test also handles null, which is never an instance, so null never reaches
        // the cast.
        if (!(other instanceof BlockPosition)) {
            return (0x24a6 ^ 0x24a6) != 0;
        }
        BlockPosition position = (BlockPosition) other;
        // The arguments are swapped: the other object is asked whether it can equal this. A
        // subclass that overrides canEqual can therefore refuse equality with a plain
        // BlockPosition, which keeps equals symmetric.
        if (!canEqualOf(position, this)) {
            return ((int) -4324156211571171011L ^ 0x613d) != 0;
        }
        // Compares z first, then y, then x, through the getters. The first mismatch returns, so
        // the later getters are not called.
        if (equalsFirstOwn(this) != equalsFirstOther(position)) {
            return (0x2e49 ^ (int) -3840751242905113015L) != 0;
        }
        if (equalsSecondOwn(this) != equalsSecondOther(position)) {
            return (0x323c ^ (int) -7715813025327861188L) != 0;
        }
        // Only reached once z and y match. The x comparison then picks one of two constant-derived
        // results.
        return equalsThirdOwn(this) == equalsThirdOther(position) ? ((int) -5464513025576768127L ^ 0x6d80) != 0
                : ((int) -470622677841718775L ^ 0x5209) != 0;
    }

    @Override
    public String toString() {
        // Builds the text as: label, value, label, value, label, value, closing label, using
        // strings slots for the labels and call sites 37 to 39 for the values. Each append goes
        // through its own call site and returns the builder for the next one. If strings is still
        // null, indexing it throws NullPointerException.
        return builderToString(appendClosingLabel(appendThirdValue(appendThirdLabel(appendSecondValue(appendSecondLabel(appendFirstValue(appendFirstLabel(new StringBuilder(),
                strings[(int) -3240359018727728675L ^ 0x19d9]), firstValueOf(this)), strings[0x345b ^ (int) 6278521809067324510L]),
                secondValueOf(this)), strings[0x33af ^ 0x33a9]), thirdValueOf(this)), strings[(int) -8751999251564710755L ^ 0x349a]));
    }

    // Base64 input: salt prefix, then AES data; key derived from the password via PBE
    public static String decrypt(String encrypted, String password, byte[] initVector) throws UnsupportedEncodingException {
        // Decodes the Base64 input through call sites 40 and 41. The salt is copied from the start
        // of the decoded bytes and the rest becomes the payload. A key is derived with PBEKeySpec
        // using a constant iteration count and key length, then the payload is decrypted under the
        // given IV. Input shorter than the salt length gives a negative payload size and a
        // NegativeArraySizeException.
        byte[] raw = (byte[]) decodeBase64(base64Decoder(), encrypted);
        // placeholder salt bytes; overwritten from the head of the decoded data
        byte[] salt = new byte[0x1823 ^ 0x1833];
        // The payload length is the decoded length minus the salt length, so the salt and the
        // payload together cover the whole decoded array.
        byte[] payload = new byte[raw.length - (0x67a5 ^ (int) -8313806935472183419L)];
        // The salt copy reads from the head of raw. The length is a constant expression and should
        // match the salt array's size, or arraycopy throws IndexOutOfBoundsException.
        copySalt(raw, (int) -5651868853467082116L ^ 0x127c, salt, (int) -5788628325932975827L ^ 0x392d,
                (int) -2137179952737395332L ^ 0x5d6c);
        // The payload copy starts right after the salt and runs to the end of raw.
        copyPayload(raw, (int) 5249190062872090474L ^ 0x574a, payload, (int) 3163883870437271928L ^ 0x6978,
                raw.length - (0x62fa ^ (int) -7560945803238284582L));
        // PBEKeySpec takes the password as chars, obtained through call site 44. The iteration
        // count and key length in bits are constant expressions, and the derived key's byte count
        // follows from that key length.
        PBEKeySpec spec = new PBEKeySpec((char[]) passwordChars(password), salt, (int) 1479274908126021868L ^ 0x84a, 0x37f2 ^ 0x36f2);
        // The secret factory's algorithm name is passed in as a String argument. The derived
        // SecretKey's encoded bytes are then taken out for the raw AES key.
        byte[] keyBytes = (byte[]) encodedKey(generateSecret(keyFactory(""), spec));
        // Wraps the derived bytes as an AES key. The cipher transformation chosen below must be an
        // AES one for init to accept this key.
        SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "AES");
        Cipher cipher = cipherInstance("");
        // The mode argument is a constant expression passed to Cipher.init with the caller's IV.
        // An IV of the wrong length for the transformation makes init throw.
        initCipher(cipher, 0x5f0 ^ 0x5f2, secretKey, new IvParameterSpec(initVector));
        byte[] plain = (byte[]) finishCipher(cipher, payload);
        // Turns the decrypted bytes into a String using the charset named by the argument. An
        // unknown name throws the declared UnsupportedEncodingException.
        return new String(plain, "");
    }

    /**
     * Returns a new MutableBlockLocation with the current coordinates. Later changes to this
     * position do not affect it.
     */
    public MutableBlockLocation toMutableBlock() {
        return new MutableBlockLocation(x, y, z);
    }

    @Override
    public int hashCode() {
        // This local is not read by the lines below: each step uses its own constant-expression
        // multiplier.
        int prime = (int) -8156927181902035226L ^ 0x46dd;
        int result = 0x1a26 ^ 0x1a27;
        // Folds in one value per step as result * multiplier + value, reading the three values
        // from call sites 51 to 53. Overflow wraps, as usual for hash codes. The result changes
        // whenever a coordinate behind those values changes.
        result = result * ((int) -391125530432215296L ^ 0x673b) + hashFirstValue(this);
        result = result * ((int) 7107757127795475555L ^ 0x458) + hashSecondValue(this);
        result = result * (0x603a ^ (int) -2317679415095435263L) + hashThirdValue(this);
        return result;
    }

    /**
     * Creates an independent position with the same coordinates. Moving either one afterwards
     * leaves the other unchanged.
     */
    public BlockPosition copy() {
        return new BlockPosition(x, y, z);
    }

    @Override
    public int getX() {
        return x;
    }

    @Override
    public int getZ() {
        return z;
    }

    /**
     * Sets x directly. This changes both diff and hashCode.
     */
    public void setX(int value) {
        x = value;
    }

    /**
     * Accepts any BlockPosition, including subclasses. A subclass that overrides this narrows
     * equality from the other side, because equals calls it on the other object.
     */
    protected boolean canEqual(Object other) {
        return other instanceof BlockPosition;
    }

    /**
     * Reads the handle description from parts by fixed index: the kind code (parsed from text),
     * the Lookup, the owner class name, the member name, a method descriptor resolved with the
     * loader of a named class, and the special-caller class name. The found handle is then adapted
     * to the call-site type with asType. Class.forName failures surface as ClassNotFoundException.
     */
    public static Object resolveHandle(Object[] parts) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        try {
            return ((MethodHandle) findHandle(Integer.parseInt((String) parts[0x5e01 ^ 0x5e02]),
                    parts[(int) -4286901733965151609L ^ 0x4283],
                    Class.forName((String) parts[0x37d8 ^ (int) 426676804397316056L]), parts[0x3d3a ^ 0x3d3b],
                    MethodType.fromMethodDescriptorString((String) parts[0x1e4e ^ (int) -8205071493252506036L],
                    Class.forName(parts[0x704 ^ 0x700].toString()).getClassLoader()),
                    Class.forName(parts[0x7fea ^ 0x7fee].toString())))
                    .asType((MethodType) parts[0x4f41 ^ (int) -1610851153929547964L]);
        } catch (Throwable e) {
            // Rethrows whatever was caught unchanged, so callers see the original exception type.
            throw e;
        }
    }

    /**
     * Links cell 0 with a no-argument void type and invokes it once. Whatever the target throws is
     * rethrown unchanged through Linkage.pass, and the static initializer catches only
     * LinkageError and RuntimeException.
     */
    private static void runFirstSetup() {
        // Checking the cell first means the bootstrap runs at most once per cell in the usual
        // case. Two threads racing here may both bootstrap, but keep stores only the first result.
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                linked = Linkage.keep(0,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        voidType()), null);
            } catch (LinkageError error) {
                // A linkage failure is cached instead of thrown. The get call below then rethrows
                // the same error, now and on every later call.
                linked = Linkage.keep(0, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Resolves the static bootstrap method of this class with the (Object, Object, Object) ->
     * Object type and caches the handle in cell 1. Every other accessor calls this first, so a
     * failure here fails them all with the same cached error.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage.keep(1, MethodHandles.lookup().findStatic(BlockPosition.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                // A reflective failure is first converted to a matching LinkageError by failure,
                // so that it can be cached and rethrown like any other link error.
                linked = Linkage.keep(1, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    /**
     * Three Object parameters match bootstrap's signature: lookup, encoded text and call-site
     * type. findStatic needs this exact type to find the method.
     */
    private static MethodType bootstrapType() {
        Class<?>[] parameters = {Object.class, Object.class, Object.class};
        return MethodType.methodType(Object.class, parameters);
    }

    private static MethodType voidType() {
        Class<?>[] parameters = {};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Same pattern as runFirstSetup, but on cell 2. It runs second in the static initializer,
     * right after the first setup.
     */
    private static void runSecondSetup() {
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage.keep(2,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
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
     * Links cell 3 but then returns Direction.values() directly, without invoking the linked site.
     * A linkage failure is cached in the cell but not rethrown here.
     */
    private static Direction[] directionValues() {
        Linkage linked = Linkage.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage.keep(3,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        directionArrayType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(3, null, error);
            }
        }
        try {
            // values() returns a fresh array on each call, so the caller may size or change it
            // freely.
            return Direction.values();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType directionArrayType() {
        Class<?>[] parameters = {};
        return MethodType.methodType(Direction[].class, parameters);
    }

    /**
     * Links cell 4 and then reads the ordinal directly from the Direction. The cast throws
     * ClassCastException for a non-Direction receiver, and a null receiver throws
     * NullPointerException, which the switch-table block does not catch.
     */
    private static int ordinalOfUp(Object receiver) {
        Linkage linked = Linkage.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage.keep(4,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        objectToIntType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(4, null, error);
            }
        }
        try {
            return ((Direction) receiver).ordinal();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * The (Object) -> int type is shared by every accessor that maps one object to an int. Each of
     * them still gets its own cell and its own linked target.
     */
    private static MethodType objectToIntType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(int.class, parameters);
    }

    /**
     * The same direct-ordinal pattern as ordinalOfUp, using cell 5.
     */
    private static int ordinalOfDown(Object receiver) {
        Linkage linked = Linkage.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage.keep(5,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        objectToIntType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(5, null, error);
            }
        }
        try {
            return ((Direction) receiver).ordinal();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * The same pattern again, using cell 6.
     */
    private static int ordinalOfSouth(Object receiver) {
        Linkage linked = Linkage.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage.keep(6,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        objectToIntType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(6, null, error);
            }
        }
        try {
            return ((Direction) receiver).ordinal();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * The same pattern, using cell 7.
     */
    private static int ordinalOfNorth(Object receiver) {
        Linkage linked = Linkage.cells.get(7);
        if (linked == null) {
            try {
                linked = Linkage.keep(7,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        objectToIntType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(7, null, error);
            }
        }
        try {
            return ((Direction) receiver).ordinal();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * The same pattern, using cell 8.
     */
    private static int ordinalOfEast(Object receiver) {
        Linkage linked = Linkage.cells.get(8);
        if (linked == null) {
            try {
                linked = Linkage.keep(8,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        objectToIntType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(8, null, error);
            }
        }
        try {
            return ((Direction) receiver).ordinal();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * The same pattern, using cell 9.
     */
    private static int ordinalOfWest(Object receiver) {
        Linkage linked = Linkage.cells.get(9);
        if (linked == null) {
            try {
                linked = Linkage.keep(9,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        objectToIntType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(9, null, error);
            }
        }
        try {
            return ((Direction) receiver).ordinal();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Invokes the target linked in cell 10 on the x delta. invokeExact needs the call's symbolic
     * type, (int) -> int, to match the site type exactly. That is why the result is cast to int at
     * the call.
     */
    private static int xDistance(int delta) {
        Linkage linked = Linkage.cells.get(10);
        if (linked == null) {
            try {
                linked = Linkage.keep(10,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        intToIntType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(10, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(delta);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType intToIntType() {
        Class<?>[] parameters = {int.class};
        return MethodType.methodType(int.class, parameters);
    }

    /**
     * Invokes the target in cell 11 on the z delta, with the same exact int-to-int signature as
     * xDistance.
     */
    private static int zDistance(int delta) {
        Linkage linked = Linkage.cells.get(11);
        if (linked == null) {
            try {
                linked = Linkage.keep(11,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        intToIntType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(11, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(delta);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Forwards data, password and IV to the target in cell 12 and returns its String. The cast at
     * the call is part of the exact type that invokeExact checks.
     */
    private static String decryptFirstString(String data, String password, byte[] initVector) {
        Linkage linked = Linkage.cells.get(12);
        if (linked == null) {
            try {
                linked = Linkage.keep(12,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        decryptType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(12, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(data, password, initVector);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * The (String, String, byte[]) -> String type matches decrypt's parameters, and all eight
     * decrypt accessors share it.
     */
    private static MethodType decryptType() {
        Class<?>[] parameters = {String.class, String.class, byte[].class};
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * The same forwarding pattern as decryptFirstString, using cell 13.
     */
    private static String decryptSecondString(String data, String password, byte[] initVector) {
        Linkage linked = Linkage.cells.get(13);
        if (linked == null) {
            try {
                linked = Linkage.keep(13,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        decryptType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(13, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(data, password, initVector);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * The same forwarding pattern, using cell 14.
     */
    private static String decryptThirdString(String data, String password, byte[] initVector) {
        Linkage linked = Linkage.cells.get(14);
        if (linked == null) {
            try {
                linked = Linkage.keep(14,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        decryptType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(14, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(data, password, initVector);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * The same forwarding pattern, using cell 15.
     */
    private static String decryptFourthString(String data, String password, byte[] initVector) {
        Linkage linked = Linkage.cells.get(15);
        if (linked == null) {
            try {
                linked = Linkage.keep(15,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        decryptType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(15, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(data, password, initVector);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * The same forwarding pattern, using cell 16.
     */
    private static String decryptFifthString(String data, String password, byte[] initVector) {
        Linkage linked = Linkage.cells.get(16);
        if (linked == null) {
            try {
                linked = Linkage.keep(16,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        decryptType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(16, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(data, password, initVector);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * The same forwarding pattern, using cell 17.
     */
    private static String decryptSixthString(String data, String password, byte[] initVector) {
        Linkage linked = Linkage.cells.get(17);
        if (linked == null) {
            try {
                linked = Linkage.keep(17,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        decryptType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(17, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(data, password, initVector);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * The same forwarding pattern, using cell 18.
     */
    private static String decryptSeventhString(String data, String password, byte[] initVector) {
        Linkage linked = Linkage.cells.get(18);
        if (linked == null) {
            try {
                linked = Linkage.keep(18,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        decryptType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(18, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(data, password, initVector);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * The last decrypt accessor, using cell 19.
     */
    private static String decryptEighthString(String data, String password, byte[] initVector) {
        Linkage linked = Linkage.cells.get(19);
        if (linked == null) {
            try {
                linked = Linkage.keep(19,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        decryptType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(19, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(data, password, initVector);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Unlike the ordinalOf-per-direction accessors, this one does invoke its linked target in cell
     * 20. move therefore depends on that target for the switch index.
     */
    private static int ordinalOf(Object receiver) {
        Linkage linked = Linkage.cells.get(20);
        if (linked == null) {
            try {
                linked = Linkage.keep(20,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        objectToIntType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(20, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Invokes the target in cell 21 with both positions. The (Object, BlockPosition) -> int type
     * must match the linked site exactly.
     */
    private static int diffOf(Object receiver, BlockPosition other) {
        Linkage linked = Linkage.cells.get(21);
        if (linked == null) {
            try {
                linked = Linkage.keep(21,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        positionPairToIntType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(21, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(receiver, other);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType positionPairToIntType() {
        Class<?>[] parameters = {Object.class, BlockPosition.class};
        return MethodType.methodType(int.class, parameters);
    }

    /**
     * Links cell 22 and then calls canEqual directly on the receiver. equals passes the other
     * position as receiver, so the cast to BlockPosition always succeeds there.
     */
    private static boolean canEqualOf(Object receiver, Object other) {
        Linkage linked = Linkage.cells.get(22);
        if (linked == null) {
            try {
                linked = Linkage.keep(22,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        objectPairToBooleanType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(22, null, error);
            }
        }
        try {
            return ((BlockPosition) receiver).canEqual(other);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType objectPairToBooleanType() {
        Class<?>[] parameters = {Object.class, Object.class};
        return MethodType.methodType(boolean.class, parameters);
    }

    /**
     * Links cell 23 and returns getZ directly. This one and the next accessor feed equals' first
     * comparison.
     */
    private static int equalsFirstOwn(Object receiver) {
        Linkage linked = Linkage.cells.get(23);
        if (linked == null) {
            try {
                linked = Linkage.keep(23,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        objectToIntType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(23, null, error);
            }
        }
        try {
            return ((BlockPosition) receiver).getZ();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Reads z of the other position through its own cell, 24. This is the second half of the first
     * comparison.
     */
    private static int equalsFirstOther(Object receiver) {
        Linkage linked = Linkage.cells.get(24);
        if (linked == null) {
            try {
                linked = Linkage.keep(24,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        objectToIntType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(24, null, error);
            }
        }
        try {
            return ((BlockPosition) receiver).getZ();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Links cell 25 and returns getY, for equals' second comparison.
     */
    private static int equalsSecondOwn(Object receiver) {
        Linkage linked = Linkage.cells.get(25);
        if (linked == null) {
            try {
                linked = Linkage.keep(25,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        objectToIntType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(25, null, error);
            }
        }
        try {
            return ((BlockPosition) receiver).getY();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Reads y of the other position, using cell 26.
     */
    private static int equalsSecondOther(Object receiver) {
        Linkage linked = Linkage.cells.get(26);
        if (linked == null) {
            try {
                linked = Linkage.keep(26,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        objectToIntType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(26, null, error);
            }
        }
        try {
            return ((BlockPosition) receiver).getY();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Links cell 27 and returns getX, for the final comparison in equals.
     */
    private static int equalsThirdOwn(Object receiver) {
        Linkage linked = Linkage.cells.get(27);
        if (linked == null) {
            try {
                linked = Linkage.keep(27,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        objectToIntType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(27, null, error);
            }
        }
        try {
            return ((BlockPosition) receiver).getX();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Reads x of the other position, using cell 28.
     */
    private static int equalsThirdOther(Object receiver) {
        Linkage linked = Linkage.cells.get(28);
        if (linked == null) {
            try {
                linked = Linkage.keep(28,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        objectToIntType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(28, null, error);
            }
        }
        try {
            return ((BlockPosition) receiver).getX();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Turns the finished builder into a String through cell 29. This is the last step of toString.
     */
    private static String builderToString(Object builder) {
        Linkage linked = Linkage.cells.get(29);
        if (linked == null) {
            try {
                linked = Linkage.keep(29,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        objectToStringType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(29, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(builder);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType objectToStringType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * Appends the closing label through cell 30 and returns the builder, so the chain in toString
     * can go on.
     */
    private static StringBuilder appendClosingLabel(Object builder, String text) {
        Linkage linked = Linkage.cells.get(30);
        if (linked == null) {
            try {
                linked = Linkage.keep(30,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        appendStringType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(30, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, text);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * The (Object, String) -> StringBuilder type is shared by every label-append accessor. The
     * builder is passed as Object.
     */
    private static MethodType appendStringType() {
        Class<?>[] parameters = {Object.class, String.class};
        return MethodType.methodType(StringBuilder.class, parameters);
    }

    /**
     * Appends an int value through cell 31. The int parameter keeps the value unboxed up to the
     * target.
     */
    private static StringBuilder appendThirdValue(Object builder, int value) {
        Linkage linked = Linkage.cells.get(31);
        if (linked == null) {
            try {
                linked = Linkage.keep(31,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        appendIntType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(31, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType appendIntType() {
        Class<?>[] parameters = {Object.class, int.class};
        return MethodType.methodType(StringBuilder.class, parameters);
    }

    /**
     * Appends the third label, using cell 32.
     */
    private static StringBuilder appendThirdLabel(Object builder, String text) {
        Linkage linked = Linkage.cells.get(32);
        if (linked == null) {
            try {
                linked = Linkage.keep(32,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        appendStringType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(32, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, text);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Appends the second value, using cell 33.
     */
    private static StringBuilder appendSecondValue(Object builder, int value) {
        Linkage linked = Linkage.cells.get(33);
        if (linked == null) {
            try {
                linked = Linkage.keep(33,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        appendIntType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(33, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Appends the second label, using cell 34.
     */
    private static StringBuilder appendSecondLabel(Object builder, String text) {
        Linkage linked = Linkage.cells.get(34);
        if (linked == null) {
            try {
                linked = Linkage.keep(34,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        appendStringType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(34, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, text);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Appends the first value, using cell 35.
     */
    private static StringBuilder appendFirstValue(Object builder, int value) {
        Linkage linked = Linkage.cells.get(35);
        if (linked == null) {
            try {
                linked = Linkage.keep(35,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        appendIntType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(35, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Appends the first label, using cell 36. In toString this runs first, on the new
     * StringBuilder.
     */
    private static StringBuilder appendFirstLabel(Object builder, String text) {
        Linkage linked = Linkage.cells.get(36);
        if (linked == null) {
            try {
                linked = Linkage.keep(36,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        appendStringType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(36, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, text);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Supplies toString's first printed value through cell 37.
     */
    private static int firstValueOf(Object receiver) {
        Linkage linked = Linkage.cells.get(37);
        if (linked == null) {
            try {
                linked = Linkage.keep(37,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        objectToIntType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(37, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Supplies the second printed value, using cell 38.
     */
    private static int secondValueOf(Object receiver) {
        Linkage linked = Linkage.cells.get(38);
        if (linked == null) {
            try {
                linked = Linkage.keep(38,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        objectToIntType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(38, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Supplies the third printed value, using cell 39.
     */
    private static int thirdValueOf(Object receiver) {
        Linkage linked = Linkage.cells.get(39);
        if (linked == null) {
            try {
                linked = Linkage.keep(39,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        objectToIntType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(39, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Decodes text with the given decoder through cell 40. decrypt gets the decoder itself from
     * base64Decoder.
     */
    private static byte[] decodeBase64(Object decoder, String text) {
        Linkage linked = Linkage.cells.get(40);
        if (linked == null) {
            try {
                linked = Linkage.keep(40,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        decodeType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(40, null, error);
            }
        }
        try {
            return (byte[]) ((CallSite) linked.get()).getTarget().invokeExact(decoder, text);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType decodeType() {
        Class<?>[] parameters = {Object.class, String.class};
        return MethodType.methodType(byte[].class, parameters);
    }

    /**
     * Gets a Base64.Decoder from the no-argument target in cell 41.
     */
    private static Base64.Decoder base64Decoder() {
        Linkage linked = Linkage.cells.get(41);
        if (linked == null) {
            try {
                linked = Linkage.keep(41,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        decoderType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(41, null, error);
            }
        }
        try {
            return (Base64.Decoder) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType decoderType() {
        Class<?>[] parameters = {};
        return MethodType.methodType(Base64.Decoder.class, parameters);
    }

    /**
     * Copies bytes between arrays through cell 42, with the argument order of System.arraycopy.
     * decrypt uses it for the salt.
     */
    private static void copySalt(Object source, int sourcePos, Object dest, int destPos, int length) {
        Linkage linked = Linkage.cells.get(42);
        if (linked == null) {
            try {
                linked = Linkage.keep(42,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        arrayCopyType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(42, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(source, sourcePos, dest, destPos, length);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Mirrors System.arraycopy's parameter list: source, source offset, destination, destination
     * offset, length.
     */
    private static MethodType arrayCopyType() {
        Class<?>[] parameters = {Object.class, int.class, Object.class, int.class, int.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * The same copy pattern on cell 43. decrypt uses it for the payload after the salt.
     */
    private static void copyPayload(Object source, int sourcePos, Object dest, int destPos, int length) {
        Linkage linked = Linkage.cells.get(43);
        if (linked == null) {
            try {
                linked = Linkage.keep(43,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        arrayCopyType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(43, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(source, sourcePos, dest, destPos, length);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Converts the password to a char array through cell 44, for use in PBEKeySpec.
     */
    private static char[] passwordChars(Object password) {
        Linkage linked = Linkage.cells.get(44);
        if (linked == null) {
            try {
                linked = Linkage.keep(44,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        toCharsType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(44, null, error);
            }
        }
        try {
            return (char[]) ((CallSite) linked.get()).getTarget().invokeExact(password);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType toCharsType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(char[].class, parameters);
    }

    /**
     * Gets the raw bytes of the derived key through cell 45.
     */
    private static byte[] encodedKey(Object key) {
        Linkage linked = Linkage.cells.get(45);
        if (linked == null) {
            try {
                linked = Linkage.keep(45,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        toBytesType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(45, null, error);
            }
        }
        try {
            return (byte[]) ((CallSite) linked.get()).getTarget().invokeExact(key);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType toBytesType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(byte[].class, parameters);
    }

    /**
     * Derives a SecretKey from the spec using the given factory, through cell 46.
     */
    private static SecretKey generateSecret(Object factory, KeySpec spec) {
        Linkage linked = Linkage.cells.get(46);
        if (linked == null) {
            try {
                linked = Linkage.keep(46,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        generateSecretType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(46, null, error);
            }
        }
        try {
            return (SecretKey) ((CallSite) linked.get()).getTarget().invokeExact(factory, spec);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType generateSecretType() {
        Class<?>[] parameters = {Object.class, KeySpec.class};
        return MethodType.methodType(SecretKey.class, parameters);
    }

    /**
     * Gets a SecretKeyFactory for the named algorithm through cell 47.
     */
    private static SecretKeyFactory keyFactory(String algorithm) {
        Linkage linked = Linkage.cells.get(47);
        if (linked == null) {
            try {
                linked = Linkage.keep(47,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        keyFactoryType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(47, null, error);
            }
        }
        try {
            return (SecretKeyFactory) ((CallSite) linked.get()).getTarget().invokeExact(algorithm);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType keyFactoryType() {
        Class<?>[] parameters = {String.class};
        return MethodType.methodType(SecretKeyFactory.class, parameters);
    }

    /**
     * Gets a Cipher for the given transformation through cell 48.
     */
    private static Cipher cipherInstance(String transformation) {
        Linkage linked = Linkage.cells.get(48);
        if (linked == null) {
            try {
                linked = Linkage.keep(48,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        cipherType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(48, null, error);
            }
        }
        try {
            return (Cipher) ((CallSite) linked.get()).getTarget().invokeExact(transformation);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType cipherType() {
        Class<?>[] parameters = {String.class};
        return MethodType.methodType(Cipher.class, parameters);
    }

    /**
     * Initializes the cipher with mode, key and parameters through cell 49. It must be called
     * before finishCipher, or the cipher is not ready.
     */
    private static void initCipher(Object cipher, int mode, Key key, AlgorithmParameterSpec params) {
        Linkage linked = Linkage.cells.get(49);
        if (linked == null) {
            try {
                linked = Linkage.keep(49,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        cipherInitType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(49, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(cipher, mode, key, params);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType cipherInitType() {
        Class<?>[] parameters = {Object.class, int.class, Key.class, AlgorithmParameterSpec.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Runs the cipher over the whole input in one step through cell 50 and returns the output
     * bytes.
     */
    private static byte[] finishCipher(Object cipher, byte[] input) {
        Linkage linked = Linkage.cells.get(50);
        if (linked == null) {
            try {
                linked = Linkage.keep(50,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        cipherFinalType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(50, null, error);
            }
        }
        try {
            return (byte[]) ((CallSite) linked.get()).getTarget().invokeExact(cipher, input);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType cipherFinalType() {
        Class<?>[] parameters = {Object.class, byte[].class};
        return MethodType.methodType(byte[].class, parameters);
    }

    /**
     * Supplies hashCode's first folded value through cell 51.
     */
    private static int hashFirstValue(Object receiver) {
        Linkage linked = Linkage.cells.get(51);
        if (linked == null) {
            try {
                linked = Linkage.keep(51,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        objectToIntType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(51, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Supplies the second folded value, using cell 52.
     */
    private static int hashSecondValue(Object receiver) {
        Linkage linked = Linkage.cells.get(52);
        if (linked == null) {
            try {
                linked = Linkage.keep(52,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        objectToIntType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(52, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Supplies the third folded value, using cell 53. This is the highest cell index in use.
     */
    private static int hashThirdValue(Object receiver) {
        Linkage linked = Linkage.cells.get(53);
        if (linked == null) {
            try {
                linked = Linkage.keep(53,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        objectToIntType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(53, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    // Caches each linked call site (or its linkage failure) by cell index
    private static final class Linkage {
        /**
         * Holds 54 slots, one per accessor, indexed 0 to 53. A new accessor needs an unused index
         * and may need a bigger array. Reusing an index would hand it another method's target.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(54);
        /**
         * Holds the linked result, a CallSite or MethodHandle. It is null when linking failed.
         */
        final Object value;
        /**
         * Holds the failure to rethrow. It is null when linking succeeded.
         */
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static Linkage keep(int cell, Object value, LinkageError error) {
            // compareAndSet stores only into an empty slot. Under a race the first stored result
            // wins, and every caller then reads that one result.
            cells.compareAndSet(cell, null, new Linkage(value, error));
            // Returns the slot's current content rather than the new object. A losing thread
            // therefore uses the same result as the winner.
            return cells.get(cell);
        }

        Object get() {
            // Rethrows the same cached error object on every call. A slot that failed once keeps
            // failing the same way and is never retried.
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * Calls the bootstrap with (lookup, name, type) and checks two things: that it returned a
         * CallSite, and that the target's type equals the requested type in arguments[2]. Errors
         * pass through unchanged, and any other throwable is wrapped in BootstrapMethodError.
         */
        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                Object made = bootstrap.invokeWithArguments(arguments);
                if (!(made instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // Without this check, a wrong-type target would only fail later at the invokeExact
                // call. Checking here makes the mismatch a linkage failure that gets cached.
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
         * Accepts only a bootstrap whose first parameter is a Lookup and which has at least two
         * parameters. The bootstrap's result is passed through an identity handle for the class in
         * arguments[2], which casts it to that type.
         */
        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                if (bootstrap.type().parameterCount() < 2
                        || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Uses a LinkageError cause as is. Otherwise it maps IllegalAccessException,
         * NoSuchMethodException and NoSuchFieldException to the matching Error. Any other
         * reflective exception becomes IncompatibleClassChangeError. The cause is kept, or the
         * exception itself if it has none.
         */
        static LinkageError failure(ReflectiveOperationException thrown) {
            if (thrown.getCause() instanceof LinkageError) {
                return (LinkageError) thrown.getCause();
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
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }

        /**
         * Throws any Throwable, checked ones included, without declaring it. T is inferred as
         * unchecked at each call. The RuntimeException return type lets callers write throw
         * pass(x), but the method never returns normally.
         */
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
