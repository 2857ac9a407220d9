/*
 * Adapts the server's entity-teleport packet to the shared VPacketPlayOutEntityTeleport view.
 * accept copies the packet's private values into this object through cached Field handles, and
 * create builds a fresh packet and writes this object's values back. Those Field handles are
 * resolved once, in the static initializer, after two bootstrap calls have filled lookupNames with
 * the member names used to find them. Almost every helper goes through a lazily linked call site:
 * on first use it asks cfp to turn an encoded descriptor into a method handle, caches the CallSite
 * or its LinkageError in one CallSiteLinker slot, and later calls reuse that slot. Positions move
 * between the packet's integer form and this object's doubles by a factor of 32.
 */
package me.brasavia.verus.compat.v1_8_R3.packets;

import java.io.UnsupportedEncodingException;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.lang.reflect.Field;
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

import me.brasavia.verus.compat.packets.VPacketPlayOutEntityTeleport;
import me.brasavia.verus.util.java.SafeReflection;

import net.minecraft.server.v1_8_R3.PacketPlayOutEntityTeleport;

/**
 * Version-specific subclass. The inherited id, x, y, z, yaw, pitch and ground fields hold the
 * shared values: accept fills them and create reads them. The raw fields below keep the unscaled
 * integers alongside them.
 */
public class SPacketPlayOutEntityTeleport extends VPacketPlayOutEntityTeleport

{
    /**
     * Member names that initLookupNames fills. The static initializer indexes seven entries of
     * this array to find the packet fields, so those entries must be present before that lookup
     * runs.
     */
    public static String[] lookupNames;
    /**
     * Reflective handle on the packet's z value. It is shared by all instances and stays null when
     * the static initializer's lookup fails.
     */
    private static Field z_field;
    /**
     * Handle on the packet's on-ground flag. accept reads it as a Boolean and create writes a
     * boxed boolean through it.
     */
    private static Field ground_field;
    /**
     * Unscaled y exactly as held in the packet. accept sets it before it derives the double y.
     */
    protected int rawY;
    /**
     * Filled by initKeyBytes. initLookupNames passes it as the IV argument to every decryptName
     * call, so it must be set before that method runs.
     */
    public static byte[] xorKeyBytes;
    /**
     * Unscaled z from the packet. It is set only by accept; create works from the double z
     * instead.
     */
    protected int rawZ;
    /**
     * Handle on the packet's pitch byte. It is read and written as a boxed Byte.
     */
    private static Field pitch_field;
    /**
     * Handle on the packet's x value. It is read as an Integer and written back as an Integer
     * derived from x * 32.
     */
    private static Field x_field;
    /**
     * Handle on the packet's yaw byte. It is read and written as a boxed Byte, with no unit
     * conversion.
     */
    private static Field yaw_field;
    /**
     * Handle on the packet's entity id. It is the first field that accept reads and the first that
     * create writes.
     */
    private static Field id_field;
    /**
     * Unscaled x from the packet. For example, a packet value of 48 gives rawX 48 and x 1.5.
     */
    protected int rawX;
    /**
     * Handle on the packet's y value. It is used the same way as the x and z handles.
     */
    private static Field y_field;

    static {
        // The catch below swallows LinkageError and RuntimeException. Class initialization
        // therefore completes even when linking or a lookup fails, and the failure only shows up
        // later as a null handle passed to the read and write helpers.
        try {
            // Both bootstrap calls must run before the Field lookups below, because those lookups
            // index lookupNames. If a bootstrap fails here, the lookups are skipped and the fields
            // stay null.
            runBootstrap0();
            runBootstrap1();
            // Each Field is resolved once, at class init, so per-packet accept/create calls pay no
            // lookup cost.
            id_field = findIdField(PacketPlayOutEntityTeleport.class, lookupNames[0x4a3a ^ (int) -6576559034369816003L]);
            // Each lookup passes the owning packet class and one lookupNames entry. Each helper
            // has its own call slot, so one failing lookup throws and skips every lookup after it
            // in this block.
            x_field = findXField(PacketPlayOutEntityTeleport.class, lookupNames[0x74c9 ^ 0x74c1]);
            y_field = findYField(PacketPlayOutEntityTeleport.class, lookupNames[0x461d ^ 0x4614]);
            z_field = findZField(PacketPlayOutEntityTeleport.class, lookupNames[0x1989 ^ 0x1983]);
            yaw_field = findYawField(PacketPlayOutEntityTeleport.class, lookupNames[(int) -3409765293524771624L ^ 0x1cd3]);
            pitch_field = findPitchField(PacketPlayOutEntityTeleport.class, lookupNames[0x1039 ^ (int) 7503219875117010997L]);
            // The ground lookup comes last, so any earlier failure leaves ground_field null as
            // well.
            ground_field = findGroundField(PacketPlayOutEntityTeleport.class, lookupNames[(int) -7612841068442156390L ^ 0x297]);
        } catch (LinkageError | RuntimeException hidden) {
            // the hidden strings can't be decoded here: the table stays unfilled
        }
    }

    /**
     * Allocates a new xorKeyBytes at the length given by the first expression, then writes single
     * bytes at computed indices. The (byte) casts keep only the low eight bits of each int result.
     * Each call replaces the whole array, so a caller still holding the old reference keeps the
     * old contents. This must run before initLookupNames, which passes this array along as the IV.
     */
    public static void initKeyBytes() {
        xorKeyBytes = new byte[0x636e ^ 0x637e];
        xorKeyBytes[0x109b ^ 0x1091] = (byte) (0x47ff ^ 0x47ff);
        xorKeyBytes[0x5fb4 ^ 0x5fb3] = (byte) (0xffffa9b2 ^ (int) 236220955012126230L);
        xorKeyBytes[0x2ca7 ^ 0x2ca2] = (byte) (0x48d0 ^ 0x48df);
        xorKeyBytes[(int) 4572578021914996473L ^ 0x6ef2] = (byte) ((int) 6578749222877678250L ^ 0x4adb);
        xorKeyBytes[(int) -7034086786422800213L ^ 0xa8] = (byte) ((int) 6035750423338432077L ^ 0xffffc9f0);
        xorKeyBytes[0x35c6 ^ 0x35cb] = (byte) (0x7a37 ^ (int) -6094414913483015564L);
        xorKeyBytes[0x529 ^ (int) -6971606299440052949L] = (byte) (0x6a48 ^ 0x6a6e);
        xorKeyBytes[0x6898 ^ 0x6897] = (byte) ((int) -722113469951760950L ^ 0x2597);
        xorKeyBytes[0xdf4 ^ 0xdf5] = (byte) (0xfffff47f ^ 0xba3);
        xorKeyBytes[0x18ee ^ 0x18e6] = (byte) (0xffffb4ce ^ 0x4b1f);
        xorKeyBytes[0x6f6f ^ (int) 2763721260691311L] = (byte) (0xffff92d0 ^ 0x6d18);
        xorKeyBytes[0x2abb ^ 0x2abd] = (byte) ((int) 3513297730757735187L ^ 0x3327);
        xorKeyBytes[0x97 ^ (int) 8990576386980708505L] = (byte) ((int) -4215438065184794278L ^ 0x193b);
        xorKeyBytes[0x3d03 ^ 0x3d0f] = (byte) ((int) 1713922376099445489L ^ 0xffffc52a);
        xorKeyBytes[0x7ac2 ^ 0x7ac6] = (byte) ((int) -5513161922570081326L ^ 0x2bc7);
        xorKeyBytes[0x7bdb ^ 0x7bd2] = (byte) (0x6c6d ^ 0x6c06);
    }

    /**
     * Reads each private packet value through its cached Field, unboxes it, and stores it; the
     * three positions are kept both raw and scaled. A null read result or a value of another
     * wrapper type fails in the cast or unboxing step and is rethrown unwrapped by
     * CallSiteLinker.pass. Assignments happen in order, so a failure partway through leaves the
     * earlier fields already updated from this packet.
     */
    public void accept(PacketPlayOutEntityTeleport packet) {
        id = unboxInt((Integer) readField(id_field, packet));
        rawX = toInt((Integer) readField13(x_field, packet));
        rawY = toInt14((Integer) readField15(y_field, packet));
        rawZ = toInt16((Integer) readField17(z_field, packet));
        // Raw coordinates are fixed-point with 32 steps per unit. A raw x of 48 gives 48 / 32.0 =
        // 1.5, and -16 gives -0.5. The double divisor keeps the fraction, where int division would
        // truncate 48 / 32 to 1.
        x = rawX / 32.0;
        y = rawY / 32.0;
        z = rawZ / 32.0;
        // Yaw and pitch are copied as the packet's raw signed bytes. They are not converted to
        // degrees here, and create writes them back the same way.
        yaw = unboxByte((Byte) readField19(yaw_field, packet));
        pitch = unboxByte20((Byte) readField21(pitch_field, packet));
        // The ground flag is read last. A null Boolean in the packet throws NullPointerException,
        // after every other field has already been assigned.
        ground = unboxBoolean((Boolean) readField23(ground_field, packet));
    }

    // Bootstrap method: decodes the hex/Base64 descriptor, XORs it and links the described method.
    public static Object cfp(Object lookup, Object data, Object type) throws ClassNotFoundException,
            IllegalAccessException, NoSuchMethodException {
        // Each pass takes up to two characters starting at i and parses them as one char code, so
        // 2n characters yield n characters of Base64 text. Math.min keeps the last substring
        // inside the string when the length is odd. An invalid digit throws NumberFormatException,
        // which the call-site builder wraps in BootstrapMethodError.
        StringBuilder builder = new StringBuilder();
        for (int i = (int) 8308287236776920981L ^ 0x795; i < ((String) data).length(); i += 2) {
            builder.append((char) Integer.parseInt(((String) data)
                    .substring(i, Math.min(i + (0x26d9 ^ (int) 3560156043000424155L), ((String) data).length())),
                    0x5b1d ^ 0x5b0d));
        }
        // Malformed Base64 text throws IllegalArgumentException here. The output length follows
        // the Base64 rules, three bytes for every four characters before padding.
        byte[] decoded = Base64.getDecoder().decode(builder.toString());
        byte[] plain = new byte[decoded.length];
        // Key bytes are applied cyclically: byte i of the data is combined with xorKey[i %
        // xorKey.length], so the key repeats across data longer than itself. The array is sized by
        // its expression and filled one index per statement.
        byte[] xorKey = new byte[0x44fc ^ (int) 376348673975534828L];
        xorKey[0x7240 ^ 0x724f] = (byte) 0x00;
        xorKey[0x1cb8 ^ (int) 68555232891641022L] = (byte) 0x00;
        xorKey[0x5078 ^ 0x5075] = (byte) 0x00;
        xorKey[0x2047 ^ (int) -4502103192045084608L] = (byte) 0x00;
        xorKey[(int) -4984503877098245231L ^ 0x739d] = (byte) 0x00;
        xorKey[0x6ec6 ^ (int) 3199993210977939143L] = (byte) 0x00;
        xorKey[0x498c ^ 0x498c] = (byte) 0x00;
        xorKey[0x6623 ^ 0x6629] = (byte) 0x00;
        xorKey[(int) -5628818013097532874L ^ 0x6238] = (byte) 0x00;
        xorKey[0x5d3b ^ 0x5d33] = (byte) 0x00;
        xorKey[(int) -219872643036209976L ^ 0x1ccb] = (byte) 0x00;
        xorKey[0x7ac7 ^ 0x7ac3] = (byte) 0x00;
        xorKey[(int) -169104269876643110L ^ 0x3ad8] = (byte) 0x00;
        xorKey[0x1df5 ^ (int) -2729923273952322064L] = (byte) 0x00;
        xorKey[0x6adb ^ 0x6ad2] = (byte) 0x00;
        for (int i = 0x451c ^ (int) 2619064842283140380L; i < decoded.length; i++) {
            byte keyByte = xorKey[i % xorKey.length];
            plain[i] = (byte) (decoded[i] ^ keyByte);
        }
        // parts holds what resolveHandle reads by position. A fixed number of split pieces are
        // copied to the front, and the caller's lookup and expected type are then written into two
        // fixed slots.
        Object[] parts = new Object[(int) -1673447832662550393L ^ 0x5881];
        // split uses a limit, so any separators beyond that count stay inside the last piece. If
        // the text yields fewer pieces than the copy length, arraycopy throws
        // IndexOutOfBoundsException. new String(plain) decodes with the platform default charset.
        System.arraycopy(new String(plain).split("ddqajrzJ", (int) -1301018019991885880L ^ 0x67cc),
                0x61a1 ^ (int) 4582271196166381985L, parts, 0x19fa ^ 0x19fa, 0x363a ^ (int) -6115449404146043330L);
        parts[0xc15 ^ 0xc11] = lookup;
        parts[0x14d5 ^ (int) -7249452621491071792L] = type;
        // Wrapping the handle in a ConstantCallSite means the target fixed at link time never
        // changes for that slot. Every later call through that slot runs the same handle.
        return constantSite(resolveHandle(parts));
    }

    // Picks the lookup kind: static, virtual or special.
    public static Object findHandle(Object kind, Object lookup, Object owner, Object name, Object type, Object caller)
            throws IllegalAccessException, NoSuchMethodException {
        // The kind value is compared against two constants. Any other value falls through to
        // findSpecial, which is the only branch that uses caller. Each lookup throws
        // NoSuchMethodException or IllegalAccessException when the owner has no accessible member
        // with that name and type.
        return ((Integer) kind).intValue() == (0x5f87 ^ (int) -6506278959791972719L)
                ? ((MethodHandles.Lookup) lookup).findStatic((Class) owner, (String) name, (MethodType) type)
                : ((Integer) kind).intValue() == (0x7ff7 ^ (int) -5376234967854462141L)
                ? ((MethodHandles.Lookup) lookup).findVirtual((Class) owner, (String) name, (MethodType) type)
                : ((MethodHandles.Lookup) lookup).findSpecial((Class) owner, (String) name, (MethodType) type,
                        (Class) caller);
    }

    /**
     * Bridges the untyped inherited accept to the typed overload through call slot 24. An object
     * that is not a PacketPlayOutEntityTeleport fails the cast with ClassCastException before any
     * field of this object changes.
     */
    @Override
    public void accept(Object packet) {
        callAccept(this, (PacketPlayOutEntityTeleport) packet);
    }

    /**
     * Rebuilds a method handle from the string parts: an integer kind, the owner class loaded by
     * name, the member name, and a method descriptor parsed with the class loader of a named
     * class. The final asType adapts the handle to the MethodType the calling site expects, which
     * is what lets the helpers below call invokeExact with their own static types. A handle that
     * cannot be adapted throws WrongMethodTypeException. Integer.parseInt throws
     * NumberFormatException for a non-numeric kind.
     */
    public static Object resolveHandle(Object[] parts) throws ClassNotFoundException, IllegalAccessException,
            NoSuchMethodException {
        // The catch rethrows the same throwable. The precise-rethrow rule keeps the method's
        // declared checked exceptions enough for the compiler.
        try {
            return ((MethodHandle) findHandle(Integer.parseInt((String) parts[0x4cd2 ^ 0x4cd1]),
                    parts[(int) 4104669638850265307L ^ 0x40df],
                    Class.forName((String) parts[(int) 8504151944636399984L ^ 0x170]), parts[0x5ebe ^ 0x5ebf],
                    MethodType.fromMethodDescriptorString((String) parts[0x82d ^ (int) -3719603594308089809L],
                    Class.forName(parts[0x6668 ^ (int) -5492937982430124436L].toString()).getClassLoader()),
                    Class.forName(parts[(int) 4688584384205298853L ^ 0x1ca1].toString())))
                    .asType((MethodType) parts[(int) 2590861235159330401L ^ 0x6e64]);
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Fills lookupNames by passing each encrypted entry, its password string and xorKeyBytes to a
     * separate decryptName helper, each bound to its own call slot. xorKeyBytes is read at each
     * call, so initKeyBytes has to run first. The static initializer's field lookups in turn need
     * this array filled. A failure in any entry stops the method and leaves the later slots null.
     */
    public static void initLookupNames() {
        lookupNames = new String[(int) 6171325163435475000L ^ 0x4036];
        lookupNames[0x53bc ^ (int) 4740839108107064247L] = decryptName("IoRneRzB5VzQmgoUW4DgYcjcJr0VDzSk0WsAcdtDYV2yDNsjjCklErocmW9so35Z",
                "?\ufffd\0\ufffdBW", xorKeyBytes);
        lookupNames[0x6fc9 ^ (int) 4693271065403617219L] = decryptName26("NiQKywklOKk+p/WtCxiBZsjcJr0VDzSk0WsAcdtDYV1L8poV3qlOEEZdvi9v9pzm",
                "-\ufffdZf\ufffd.", xorKeyBytes);
        lookupNames[0xc4e ^ 0xc48] = decryptName27("I+tobGZWffXgVeqcKwscAMjcJr0VDzSk0WsAcdtDYV0fpoj9AIsTa8e3BIT4D2w8",
                "\ufffd\ufffd\ufffd\ufffd,\ufffd", xorKeyBytes);
        lookupNames[0x5184 ^ 0x5186] = decryptName28("W4gkURgdktlFqW6sjx4/fcjcJr0VDzSk0WsAcdtDYV1FX9QWuExEyt2gBxaBUhgu",
                "O\ufffd0\ufffd\ufffd$", xorKeyBytes);
        lookupNames[(int) 3472398174537134499L ^ 0x31ab] = decryptName29("hBKQ+th0nx5zLu9Zm4srysjcJr0VDzSk0WsAcdtDYV0mpytCNBumMNiPJnGCPckn",
                "\ufffdN\ufffd\u0016\ufffdc", xorKeyBytes);
        lookupNames[0x4342 ^ (int) 1837819688529183559L] = decryptName30("6rtVTjEKRYELG5OlXMJRUMjcJr0VDzSk0WsAcdtDYV1M1q2Faxi+S3mloSTt6U4n",
                "\ufffd\ufffd\ufffd8\ufffd\ufffd", xorKeyBytes);
        lookupNames[0x6556 ^ (int) -245859802222140079L] = decryptName31("CtomR15ip3YFQkbM12nL1cjcJr0VDzSk0WsAcdtDYV2HbLk3t008SnStQpPxfp07",
                "\u0111\ufffd\ufffd\u0013`", xorKeyBytes);
        lookupNames[0x464a ^ (int) 4333848784527181383L] = decryptName32("X8rnWqaQ2RpEGtLfvDWS7sjcJr0VDzSk0WsAcdtDYV2vJfWuHCDrOWHdbAg7VLe2",
                "\u8491\ufffdP\ufffd", xorKeyBytes);
        lookupNames[0x1ce5 ^ (int) -2961604603151377179L] = decryptName33("7D8kvqik/VkAtrZ8dCnt6cjcJr0VDzSk0WsAcdtDYV3YIwciCKt8snGyUgDR/fEa",
                "!\ufffd\ufffd\u06eda", xorKeyBytes);
        lookupNames[0x7dd8 ^ 0x7ddc] = decryptName34("82H5HiyO04E/DCeEJSj34MjcJr0VDzSk0WsAcdtDYV3Vq/k/XCg3Atx/eK7453Ex",
                "K\ufffd\u001e\ufffd\ufffdp", xorKeyBytes);
        lookupNames[0x62b5 ^ (int) -2306322177240046916L] = decryptName35("npLJ0Q4k9BEIoYJksrt3psjcJr0VDzSk0WsAcdtDYV0sXSbfyr9leTqG6tNsNhYu",
                "\ufffd\ufffd\ufffd\ufffd\u0019o", xorKeyBytes);
        lookupNames[0x6c94 ^ (int) -945996740564063083L] = decryptName36("5mNJxCLDyFk6N0k+7tAb4MjcJr0VDzSk0WsAcdtDYV3aWG/WT8vt1b7nhGwiBth1",
                "\ufffd\ufffdt=%\ufffd", xorKeyBytes);
        lookupNames[0x523f ^ (int) 247959684747645491L] = decryptName37("RLJFmrhbTBJxYLnjkOynn8jcJr0VDzSk0WsAcdtDYV1m5xtmCb+v9DD3daqnnRDc",
                "W\ud952\udf21}", xorKeyBytes);
        lookupNames[(int) 3528776668338464008L ^ 0x250b] = decryptName38("I4PReFanPGZOyfstMyGiCMjcJr0VDzSk0WsAcdtDYV1vo/D0dhnQsf9U4I68SiTI",
                "\u0295\u001e\ufffd\ufffd", xorKeyBytes);
    }

    // The Base64 data holds the PBKDF2 salt followed by the AES/CBC cipher text.
    public static String decrypt(String data, String password, byte[] iv) throws UnsupportedEncodingException {
        // decoded holds the salt bytes first and the cipher text after them. Both the decoder and
        // the decoding call go through their own call slots.
        byte[] decoded = (byte[]) decodeBase64(base64Decoder(), data);
        // salt is sized by its constant expression and gets its bytes from the arrayCopy below,
        // which reads from the front of decoded.
        byte[] salt = new byte[(int) 1240782967681337219L ^ 0x4793];
        salt[0x2117 ^ (int) 7046571530502807830L] = (byte) 0x00;
        salt[0x761c ^ 0x7616] = (byte) 0x00;
        salt[(int) -158668753477802658L ^ 0x6559] = (byte) 0x00;
        salt[0x5cb1 ^ (int) 1758731426301238451L] = (byte) 0x00;
        salt[(int) -5785484959628121960L ^ 0x2897] = (byte) 0x00;
        salt[0x3442 ^ (int) -7726930277590617010L] = (byte) 0x00;
        salt[0x1e0c ^ 0x1e05] = (byte) 0x00;
        salt[(int) 7401433312025129508L ^ 0x3221] = (byte) 0x00;
        salt[(int) 4719958969978748060L ^ 0x7c97] = (byte) 0x00;
        salt[(int) 44466105653151522L ^ 0x472c] = (byte) 0x00;
        salt[0x449 ^ 0x449] = (byte) 0x00;
        salt[0x719b ^ 0x719d] = (byte) 0x00;
        salt[0x32bd ^ 0x32b9] = (byte) 0x00;
        salt[(int) 6903529242437363433L ^ 0x26e1] = (byte) 0x00;
        salt[0x4641 ^ 0x4642] = (byte) 0x00;
        // The cipher text is everything after the salt prefix. If decoded is shorter than the
        // prefix, the length goes negative and the allocation throws NegativeArraySizeException.
        byte[] cipherText = new byte[decoded.length - (0xb68 ^ 0xb48)];
        arrayCopy(decoded, 0x31c3 ^ (int) -7916441397379452477L, salt, 0x7ad ^ 0x7ad,
                0xe0c ^ (int) -1205983708130046436L);
        // This copy starts at the prefix length in decoded and fills cipherText from its start.
        // Its length matches the allocation above, so the whole array is filled.
        arrayCopy42(decoded, 0x4c ^ 0x6c, cipherText, (int) -3154385348398666978L ^ 0x2b1e,
                decoded.length - (0x7ce1 ^ 0x7cc1));
        // PBEKeySpec takes the password characters, the salt, an iteration count and a key length
        // in bits. All four must match the values used when the data was encrypted; otherwise
        // doFinal fails on padding or returns different bytes.
        PBEKeySpec spec = new PBEKeySpec((char[]) toCharArray(password), salt, 0x69de ^ 0x694a,
                0xe57 ^ (int) -8429428653376401577L);
        // The derived key's raw bytes are taken with getEncoded and wrapped again as an AES
        // SecretKeySpec. The PBKDF2 output length must therefore be a valid AES key size, or init
        // rejects the key.
        byte[] keyBytes = (byte[]) getEncoded(generateSecret(secretKeyFactory("PBKDF2WithHmacSHA1"), spec));
        SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "AES");
        Cipher cipher = cipherInstance("AES/CBC/PKCS5Padding");
        // init receives the mode constant, the AES key and the iv argument as the CBC
        // initialization vector. CBC needs an IV of one block, 16 bytes, or init throws
        // InvalidAlgorithmParameterException; a null iv already fails when the IvParameterSpec is
        // constructed.
        initCipher(cipher, (int) -6022977976579098837L ^ 0x7729, keySpec, new IvParameterSpec(iv));
        byte[] plain = (byte[]) doFinal(cipher, cipherText);
        // The plain bytes are read as UTF-8. That charset is required on every Java platform, so
        // the declared UnsupportedEncodingException does not arise from this name.
        return new String(plain, "UTF-8");
    }

    /**
     * Wraps a resolved handle so the call-site builder can check the target type against the
     * expected MethodType before the site is cached.
     */
    public static Object constantSite(Object handle) {
        return new ConstantCallSite((MethodHandle) handle);
    }

    /**
     * Builds a new packet with the no-argument constructor and writes each field back through the
     * cached Field handles. Values are boxed first because the write helpers take Object.
     * Positions are scaled by 32 before the int conversion, so x = 1.5 becomes 48.0, which
     * doubleToInt then converts. A null Field handle is passed to the write helper unchanged.
     */
    public PacketPlayOutEntityTeleport create() {
        PacketPlayOutEntityTeleport packet = new PacketPlayOutEntityTeleport();
        writeField(id_field, packet, boxInt(id));
        // Dividing by 32 is exact in binary floating point, so a position read by accept scales
        // back to a whole number here: raw 48 becomes 1.5 and then 48.0 again.
        writeField52(x_field, packet, boxInt53(doubleToInt(x * 32.0)));
        writeField55(y_field, packet, boxInt56(doubleToInt57(y * 32.0)));
        writeField58(z_field, packet, boxInt59(doubleToInt60(z * 32.0)));
        // Yaw and pitch are written back as the stored bytes, matching accept, so an accept
        // followed by create leaves them unchanged.
        writeField61(yaw_field, packet, boxByte(yaw));
        writeField63(pitch_field, packet, boxByte64(pitch));
        writeField65(ground_field, packet, boxBoolean(ground));
        return packet;
    }

    /**
     * Links call slot 0 on first use with the empty void type, then invokes its target with no
     * arguments. A LinkageError while linking is cached in the slot, so get throws it again on
     * every later call instead of retrying. Any throwable from the target itself is rethrown as is
     * through pass.
     */
    private static void runBootstrap0() {
        // cells.get returns null only until some thread has stored a linker for this slot. After
        // that, the linking branch is skipped.
        CallSiteLinker linked = CallSiteLinker.cells.get(0);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(0,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(),
                        "617839525537346e6547384577496f784b544b494b484d4a5556793050476c674134544d4d566838736767315641396575447038645153453656426d4a34592f63696f545871496562485579784d3570637a323550326f66443143704a58316c42737651636e304f687a5a694867356573534e6a53312b443747526a4e5977776441413144657870",
                        emptyVoidType()), null);
            } catch (LinkageError error) {
                // Storing the error makes this slot's failure permanent for the life of the class.
                linked = CallSiteLinker.keep(0, null, error);
            }
        }
        // invokeExact requires the call to match the site type exactly: no arguments and a void
        // result. That is why this statement has no cast and no assignment.
        try {
            ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Caches in slot 1 a handle to cfp, found with findStatic and the three-Object signature from
     * cfpType. Every other slot links through this handle, so a failure here is cached and makes
     * every later link attempt throw the same error. Reflective exceptions are first converted
     * into matching LinkageError types by failure.
     */
    private static MethodHandle bootstrapHandle() {
        CallSiteLinker linked = CallSiteLinker.cells.get(1);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(1,
                        MethodHandles.lookup().findStatic(SPacketPlayOutEntityTeleport.class, "cfp", cfpType()), null);
            } catch (ReflectiveOperationException error) {
                linked = CallSiteLinker.keep(1, null, CallSiteLinker.failure(error));
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(1, null, error);
            }
        }
        // get throws the cached error instead of returning when the lookup failed. Otherwise it
        // returns the cfp handle.
        return (MethodHandle) linked.get();
    }

    /**
     * Must stay equal to cfp's declared signature, three Object parameters returning Object, or
     * findStatic throws NoSuchMethodException and slot 1 caches the resulting error.
     */
    private static MethodType cfpType() {
        Class<?>[] parameters = {Object.class, Object.class, Object.class};
        return MethodType.methodType(Object.class, parameters);
    }

    /**
     * Expected type for the two bootstrap slots. The call-site builder rejects a resolved target
     * whose type differs from it.
     */
    private static MethodType emptyVoidType() {
        Class<?>[] parameters = {};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Follows the same pattern as runBootstrap0 but uses slot 2 and its own descriptor. The static
     * initializer calls it second, and both calls must finish before lookupNames is indexed.
     */
    private static void runBootstrap1() {
        CallSiteLinker linked = CallSiteLinker.cells.get(2);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(2,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(),
                        "617839525537346e6547384577496f784b544b494b484d4a5556793050476c674134544d4d566838736767315641396575447038645153453656426d4a34592f63696f545871496562485579784d3570637a323550326f66443143704a58316c42737651636e304f687a46694867356573534e6a53312b443747526a4e5977776441413144657870",
                        emptyVoidType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(2, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Resolves a Field for the given owner class and name through slot 3. The argument and result
     * types must match fieldLookupType, (Class, String) to Field, because invokeExact checks the
     * static types at the call; changing one throws WrongMethodTypeException. Errors from the
     * lookup, such as a missing field, are rethrown unchanged.
     */
    private static Field findIdField(Class owner, String name) {
        CallSiteLinker linked = CallSiteLinker.cells.get(3);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(3,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(),
                        "617839525537346e6547384577496f784b544b494b484d4a555571764f4855764863764d59536b586a44786a4b42705a747a5236645237463147526a4e5977776441413158726779664849457a7435785a693666494578534d3157364a336775473876555a796748675474314355527a7354427659466a47323235676137347564424d52574f423456577357334e73766179574450536b49476c6d334e487031574f7a545a577367316a356943783556715374544d304353",
                        fieldLookupType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(3, null, error);
            }
        }
        try {
            return (Field) ((CallSite) linked.get()).getTarget().invokeExact(owner, name);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Shared by all seven field-lookup helpers. It is both the expected site type checked at link
     * time and the type their invokeExact calls must match.
     */
    private static MethodType fieldLookupType() {
        Class<?>[] parameters = {Class.class, String.class};
        return MethodType.methodType(Field.class, parameters);
    }

    /**
     * Same as findIdField, bound to slot 4. Each lookup helper owns its own slot, so the seven
     * lookups link and cache failures independently.
     */
    private static Field findXField(Class owner, String name) {
        CallSiteLinker linked = CallSiteLinker.cells.get(4);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(4,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(),
                        "617839525537346e6547384577496f784b544b494b484d4a555571764f4855764863764d59536b586a44786a4b42705a747a5236645237463147526a4e5977776441413158726779664849457a7435785a693666494578534d3157364a336775473876555a796748675474314355527a7354427659466a47323235676137347564424d52574f423456577357334e73766179574450536b49476c6d334e487031574f7a545a577367316a356943783556715374544d304353",
                        fieldLookupType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(4, null, error);
            }
        }
        try {
            return (Field) ((CallSite) linked.get()).getTarget().invokeExact(owner, name);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Same lookup pattern, bound to slot 5. Its cached site serves only the y lookup.
     */
    private static Field findYField(Class owner, String name) {
        CallSiteLinker linked = CallSiteLinker.cells.get(5);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(5,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(),
                        "617839525537346e6547384577496f784b544b494b484d4a555571764f4855764863764d59536b586a44786a4b42705a747a5236645237463147526a4e5977776441413158726779664849457a7435785a693666494578534d3157364a336775473876555a796748675474314355527a7354427659466a47323235676137347564424d52574f423456577357334e73766179574450536b49476c6d334e487031574f7a545a577367316a356943783556715374544d304353",
                        fieldLookupType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(5, null, error);
            }
        }
        try {
            return (Field) ((CallSite) linked.get()).getTarget().invokeExact(owner, name);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Same lookup pattern, bound to slot 6. Its cached site serves only the z lookup.
     */
    private static Field findZField(Class owner, String name) {
        CallSiteLinker linked = CallSiteLinker.cells.get(6);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(6,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(),
                        "617839525537346e6547384577496f784b544b494b484d4a555571764f4855764863764d59536b586a44786a4b42705a747a5236645237463147526a4e5977776441413158726779664849457a7435785a693666494578534d3157364a336775473876555a796748675474314355527a7354427659466a47323235676137347564424d52574f423456577357334e73766179574450536b49476c6d334e487031574f7a545a577367316a356943783556715374544d304353",
                        fieldLookupType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(6, null, error);
            }
        }
        try {
            return (Field) ((CallSite) linked.get()).getTarget().invokeExact(owner, name);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Same lookup pattern, bound to slot 7. Its cached site serves only the yaw lookup.
     */
    private static Field findYawField(Class owner, String name) {
        CallSiteLinker linked = CallSiteLinker.cells.get(7);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(7,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(),
                        "617839525537346e6547384577496f784b544b494b484d4a555571764f4855764863764d59536b586a44786a4b42705a747a5236645237463147526a4e5977776441413158726779664849457a7435785a693666494578534d3157364a336775473876555a796748675474314355527a7354427659466a47323235676137347564424d52574f423456577357334e73766179574450536b49476c6d334e487031574f7a545a577367316a356943783556715374544d304353",
                        fieldLookupType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(7, null, error);
            }
        }
        try {
            return (Field) ((CallSite) linked.get()).getTarget().invokeExact(owner, name);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Same lookup pattern, bound to slot 8. Its cached site serves only the pitch lookup.
     */
    private static Field findPitchField(Class owner, String name) {
        CallSiteLinker linked = CallSiteLinker.cells.get(8);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(8,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(),
                        "617839525537346e6547384577496f784b544b494b484d4a555571764f4855764863764d59536b586a44786a4b42705a747a5236645237463147526a4e5977776441413158726779664849457a7435785a693666494578534d3157364a336775473876555a796748675474314355527a7354427659466a47323235676137347564424d52574f423456577357334e73766179574450536b49476c6d334e487031574f7a545a577367316a356943783556715374544d304353",
                        fieldLookupType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(8, null, error);
            }
        }
        try {
            return (Field) ((CallSite) linked.get()).getTarget().invokeExact(owner, name);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Same lookup pattern, bound to slot 9. It serves the last lookup that the static initializer
     * makes.
     */
    private static Field findGroundField(Class owner, String name) {
        CallSiteLinker linked = CallSiteLinker.cells.get(9);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(9,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(),
                        "617839525537346e6547384577496f784b544b494b484d4a555571764f4855764863764d59536b586a44786a4b42705a747a5236645237463147526a4e5977776441413158726779664849457a7435785a693666494578534d3157364a336775473876555a796748675474314355527a7354427659466a47323235676137347564424d52574f423456577357334e73766179574450536b49476c6d334e487031574f7a545a577367316a356943783556715374544d304353",
                        fieldLookupType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(9, null, error);
            }
        }
        try {
            return (Field) ((CallSite) linked.get()).getTarget().invokeExact(owner, name);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Links slot 10 on its first call, then returns the value cast to Integer and unboxed. A null
     * value throws NullPointerException and a non-Integer throws ClassCastException; both are
     * rethrown unchanged through pass.
     */
    private static int unboxInt(Object value) {
        CallSiteLinker linked = CallSiteLinker.cells.get(10);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(10,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(),
                        "6242734a587655396547385168504e756379474b50335165473036364f327437506350556446456c6753396a4868744f756a7472657a32436b306c6a494a773762416746646570694c546846",
                        unboxIntType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(10, null, error);
            }
        }
        try {
            return ((Integer) value).intValue();
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Expected type for every int-unboxing slot: one Object parameter and an int result.
     */
    private static MethodType unboxIntType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(int.class, parameters);
    }

    /**
     * Links slot 11 on its first call, then returns the value that SafeReflection.fetch reads for
     * field on target. Whatever that call throws is rethrown without wrapping, because pass does
     * not wrap.
     */
    private static Object readField(Field field, Object target) {
        CallSiteLinker linked = CallSiteLinker.cells.get(11);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(11,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(),
                        "617839525537346e6547384577496f784b544b494b484d4a555571764f4855764863764d59536b586a44786a4b42705a747a5236645237463147526a4e597777644141315762346c656d6b547a7374686254615845433432465636744d445a74467354644c335568697a5a6a475173516e54683862524f52396d706d4d6f7831616873525750516565327353796334374c6769484f33416255464f36503334754f4d6a515a575177316a356943783556715374544d304353",
                        readFieldType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(11, null, error);
            }
        }
        try {
            return SafeReflection.fetch(field, target);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Expected type for the field-read slots: a Field and a target Object in, the field's value
     * out as Object.
     */
    private static MethodType readFieldType() {
        Class<?>[] parameters = {Field.class, Object.class};
        return MethodType.methodType(Object.class, parameters);
    }

    /**
     * Same as unboxInt but bound to slot 12. accept uses it for the raw x value.
     */
    private static int toInt(Object value) {
        CallSiteLinker linked = CallSiteLinker.cells.get(12);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(12,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(),
                        "6242734a587655396547385168504e756379474b50335165473036364f327437506350556446456c6753396a4868744f756a7472657a32436b306c6a494a773762416746646570694c546846",
                        unboxIntType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(12, null, error);
            }
        }
        try {
            return ((Integer) value).intValue();
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Same read pattern bound to slot 13. accept uses it with x_field.
     */
    private static Object readField13(Field field, Object target) {
        CallSiteLinker linked = CallSiteLinker.cells.get(13);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(13,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(),
                        "617839525537346e6547384577496f784b544b494b484d4a555571764f4855764863764d59536b586a44786a4b42705a747a5236645237463147526a4e597777644141315762346c656d6b547a7374686254615845433432465636744d445a74467354644c335568697a5a6a475173516e54683862524f52396d706d4d6f7831616873525750516565327353796334374c6769484f33416255464f36503334754f4d6a515a575177316a356943783556715374544d304353",
                        readFieldType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(13, null, error);
            }
        }
        try {
            return SafeReflection.fetch(field, target);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Int unboxing bound to slot 14. accept uses it for the raw y value.
     */
    private static int toInt14(Object value) {
        CallSiteLinker linked = CallSiteLinker.cells.get(14);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(14,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(),
                        "6242734a587655396547385168504e756379474b50335165473036364f327437506350556446456c6753396a4868744f756a7472657a32436b306c6a494a773762416746646570694c546846",
                        unboxIntType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(14, null, error);
            }
        }
        try {
            return ((Integer) value).intValue();
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Field read bound to slot 15. accept uses it with y_field.
     */
    private static Object readField15(Field field, Object target) {
        CallSiteLinker linked = CallSiteLinker.cells.get(15);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(15,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(),
                        "617839525537346e6547384577496f784b544b494b484d4a555571764f4855764863764d59536b586a44786a4b42705a747a5236645237463147526a4e597777644141315762346c656d6b547a7374686254615845433432465636744d445a74467354644c335568697a5a6a475173516e54683862524f52396d706d4d6f7831616873525750516565327353796334374c6769484f33416255464f36503334754f4d6a515a575177316a356943783556715374544d304353",
                        readFieldType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(15, null, error);
            }
        }
        try {
            return SafeReflection.fetch(field, target);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Int unboxing bound to slot 16. accept uses it for the raw z value.
     */
    private static int toInt16(Object value) {
        CallSiteLinker linked = CallSiteLinker.cells.get(16);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(16,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(),
                        "6242734a587655396547385168504e756379474b50335165473036364f327437506350556446456c6753396a4868744f756a7472657a32436b306c6a494a773762416746646570694c546846",
                        unboxIntType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(16, null, error);
            }
        }
        try {
            return ((Integer) value).intValue();
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Field read bound to slot 17. accept uses it with z_field.
     */
    private static Object readField17(Field field, Object target) {
        CallSiteLinker linked = CallSiteLinker.cells.get(17);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(17,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(),
                        "617839525537346e6547384577496f784b544b494b484d4a555571764f4855764863764d59536b586a44786a4b42705a747a5236645237463147526a4e597777644141315762346c656d6b547a7374686254615845433432465636744d445a74467354644c335568697a5a6a475173516e54683862524f52396d706d4d6f7831616873525750516565327353796334374c6769484f33416255464f36503334754f4d6a515a575177316a356943783556715374544d304353",
                        readFieldType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(17, null, error);
            }
        }
        try {
            return SafeReflection.fetch(field, target);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Links slot 18, then casts value to Byte and unboxes it. A null value or a non-Byte fails
     * with NullPointerException or ClassCastException.
     */
    private static byte unboxByte(Object value) {
        CallSiteLinker linked = CallSiteLinker.cells.get(18);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(18,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(),
                        "6242734a5876553965473851685068356379474a506e6362465532684733743441382f73595773786944356943783556715374544b56376f336d52324a59636f6644424f444f396f4b773d3d",
                        unboxByteType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(18, null, error);
            }
        }
        try {
            return ((Byte) value).byteValue();
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Expected type for the byte-unboxing slots: one Object parameter and a byte result.
     */
    private static MethodType unboxByteType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(byte.class, parameters);
    }

    /**
     * Field read bound to slot 19. accept uses it with yaw_field.
     */
    private static Object readField19(Field field, Object target) {
        CallSiteLinker linked = CallSiteLinker.cells.get(19);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(19,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(),
                        "617839525537346e6547384577496f784b544b494b484d4a555571764f4855764863764d59536b586a44786a4b42705a747a5236645237463147526a4e597777644141315762346c656d6b547a7374686254615845433432465636744d445a74467354644c335568697a5a6a475173516e54683862524f52396d706d4d6f7831616873525750516565327353796334374c6769484f33416255464f36503334754f4d6a515a575177316a356943783556715374544d304353",
                        readFieldType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(19, null, error);
            }
        }
        try {
            return SafeReflection.fetch(field, target);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Byte unboxing bound to slot 20. accept uses it for pitch.
     */
    private static byte unboxByte20(Object value) {
        CallSiteLinker linked = CallSiteLinker.cells.get(20);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(20,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(),
                        "6242734a5876553965473851685068356379474a506e6362465532684733743441382f73595773786944356943783556715374544b56376f336d52324a59636f6644424f444f396f4b773d3d",
                        unboxByteType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(20, null, error);
            }
        }
        try {
            return ((Byte) value).byteValue();
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Field read bound to slot 21. accept uses it with pitch_field.
     */
    private static Object readField21(Field field, Object target) {
        CallSiteLinker linked = CallSiteLinker.cells.get(21);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(21,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(),
                        "617839525537346e6547384577496f784b544b494b484d4a555571764f4855764863764d59536b586a44786a4b42705a747a5236645237463147526a4e597777644141315762346c656d6b547a7374686254615845433432465636744d445a74467354644c335568697a5a6a475173516e54683862524f52396d706d4d6f7831616873525750516565327353796334374c6769484f33416255464f36503334754f4d6a515a575177316a356943783556715374544d304353",
                        readFieldType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(21, null, error);
            }
        }
        try {
            return SafeReflection.fetch(field, target);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Links slot 22, then casts value to Boolean and unboxes it. A null value throws
     * NullPointerException.
     */
    private static boolean unboxBoolean(Object value) {
        CallSiteLinker linked = CallSiteLinker.cells.get(22);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(22,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(),
                        "6242734a587655396547385168506876614369494f326765473036364f32743750636a56623273686a44525147784e4b766a5639634262417948704e624d51415968344f5872456a593074476d5934354e513d3d",
                        unboxBooleanType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(22, null, error);
            }
        }
        try {
            return ((Boolean) value).booleanValue();
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Expected type for the boolean-unboxing slot: one Object parameter and a boolean result.
     */
    private static MethodType unboxBooleanType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(boolean.class, parameters);
    }

    /**
     * Field read bound to slot 23. accept uses it with ground_field, its last read.
     */
    private static Object readField23(Field field, Object target) {
        CallSiteLinker linked = CallSiteLinker.cells.get(23);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(23,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(),
                        "617839525537346e6547384577496f784b544b494b484d4a555571764f4855764863764d59536b586a44786a4b42705a747a5236645237463147526a4e597777644141315762346c656d6b547a7374686254615845433432465636744d445a74467354644c335568697a5a6a475173516e54683862524f52396d706d4d6f7831616873525750516565327353796334374c6769484f33416255464f36503334754f4d6a515a575177316a356943783556715374544d304353",
                        readFieldType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(23, null, error);
            }
        }
        try {
            return SafeReflection.fetch(field, target);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Through slot 24, passes the packet to the typed accept overload on target. target must be an
     * SPacketPlayOutEntityTeleport, or the cast throws ClassCastException.
     */
    private static void callAccept(Object target, PacketPlayOutEntityTeleport packet) {
        CallSiteLinker linked = CallSiteLinker.cells.get(24);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(24,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(),
                        "617839525537346e6547384577496f784b544b494b484d4a5556793050476c674134544d4d566838736767315641396575447038645153453656426d4a34592f63696f545871496562485579784d3570637a323550326f66443143704a58316c42737651636e304f6a446c6c4877394c767a566f5942335977456f7643494d2f636c555356725530656e4d577a4d3476644347664c474d4955456e71446946654a5a6d565547596e686a39794b684e656f68357364544c457a6d6c7a50626b2f61683850554b6b6c496967687a7435785a6936664945784c5441766959773d3d",
                        acceptType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(24, null, error);
            }
        }
        try {
            ((SPacketPlayOutEntityTeleport) target).accept(packet);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * The receiver appears as an Object parameter ahead of the packet, so the site type is
     * (Object, PacketPlayOutEntityTeleport) with a void result.
     */
    private static MethodType acceptType() {
        Class<?>[] parameters = {Object.class, PacketPlayOutEntityTeleport.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Through slot 25, runs the linked target with the encrypted data, the password and the IV,
     * and returns its String. The argument types must stay String, String, byte[] to match
     * decryptNameType for invokeExact. Each decryptNameN below repeats this with its own slot, so
     * each lookupNames entry links separately.
     */
    private static String decryptName(String data, String password, byte[] iv) {
        CallSiteLinker linked = CallSiteLinker.cells.get(25);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(25,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(),
                        "617839525537346e6547384577496f784b544b494b484d4a5556793050476c674134544d4d566838736767315641396575447038645153453656426d4a34592f63696f545871496562485579784d3570637a323550326f66443143704a58316c42737651636e304f687a42694867356573534e6a53312f6d304746784a6349325a7851594549676c6132675a7a59464d625357624f796b57486c4738666b7031426350555a7a776672334e4b4542354a756e353159426e4e6c564e7a4e6f51305955456257366f7763334d4e3449673350773d3d",
                        decryptNameType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(25, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(data, password, iv);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Expected type for all decryptName slots: String, String and byte[] in, String out.
     */
    private static MethodType decryptNameType() {
        Class<?>[] parameters = {String.class, String.class, byte[].class};
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * Same as decryptName, bound to slot 26, for the second lookupNames entry that initLookupNames
     * fills.
     */
    private static String decryptName26(String data, String password, byte[] iv) {
        CallSiteLinker linked = CallSiteLinker.cells.get(26);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(26,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(),
                        "617839525537346e6547384577496f784b544b494b484d4a5556793050476c674134544d4d566838736767315641396575447038645153453656426d4a34592f63696f545871496562485579784d3570637a323550326f66443143704a58316c42737651636e304f687a42694867356573534e6a53312f6d304746784a6349325a7851594549676c6132675a7a59464d625357624f796b57486c4738666b7031426350555a7a776672334e4b4542354a756e353159426e4e6c564e7a4e6f51305955456257366f7763334d4e3449673350773d3d",
                        decryptNameType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(26, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(data, password, iv);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Same as decryptName, bound to slot 27.
     */
    private static String decryptName27(String data, String password, byte[] iv) {
        CallSiteLinker linked = CallSiteLinker.cells.get(27);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(27,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(),
                        "617839525537346e6547384577496f784b544b494b484d4a5556793050476c674134544d4d566838736767315641396575447038645153453656426d4a34592f63696f545871496562485579784d3570637a323550326f66443143704a58316c42737651636e304f687a42694867356573534e6a53312f6d304746784a6349325a7851594549676c6132675a7a59464d625357624f796b57486c4738666b7031426350555a7a776672334e4b4542354a756e353159426e4e6c564e7a4e6f51305955456257366f7763334d4e3449673350773d3d",
                        decryptNameType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(27, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(data, password, iv);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Same as decryptName, bound to slot 28.
     */
    private static String decryptName28(String data, String password, byte[] iv) {
        CallSiteLinker linked = CallSiteLinker.cells.get(28);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(28,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(),
                        "617839525537346e6547384577496f784b544b494b484d4a5556793050476c674134544d4d566838736767315641396575447038645153453656426d4a34592f63696f545871496562485579784d3570637a323550326f66443143704a58316c42737651636e304f687a42694867356573534e6a53312f6d304746784a6349325a7851594549676c6132675a7a59464d625357624f796b57486c4738666b7031426350555a7a776672334e4b4542354a756e353159426e4e6c564e7a4e6f51305955456257366f7763334d4e3449673350773d3d",
                        decryptNameType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(28, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(data, password, iv);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Same as decryptName, bound to slot 29.
     */
    private static String decryptName29(String data, String password, byte[] iv) {
        CallSiteLinker linked = CallSiteLinker.cells.get(29);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(29,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(),
                        "617839525537346e6547384577496f784b544b494b484d4a5556793050476c674134544d4d566838736767315641396575447038645153453656426d4a34592f63696f545871496562485579784d3570637a323550326f66443143704a58316c42737651636e304f687a42694867356573534e6a53312f6d304746784a6349325a7851594549676c6132675a7a59464d625357624f796b57486c4738666b7031426350555a7a776672334e4b4542354a756e353159426e4e6c564e7a4e6f51305955456257366f7763334d4e3449673350773d3d",
                        decryptNameType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(29, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(data, password, iv);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Same as decryptName, bound to slot 30.
     */
    private static String decryptName30(String data, String password, byte[] iv) {
        CallSiteLinker linked = CallSiteLinker.cells.get(30);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(30,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(),
                        "617839525537346e6547384577496f784b544b494b484d4a5556793050476c674134544d4d566838736767315641396575447038645153453656426d4a34592f63696f545871496562485579784d3570637a323550326f66443143704a58316c42737651636e304f687a42694867356573534e6a53312f6d304746784a6349325a7851594549676c6132675a7a59464d625357624f796b57486c4738666b7031426350555a7a776672334e4b4542354a756e353159426e4e6c564e7a4e6f51305955456257366f7763334d4e3449673350773d3d",
                        decryptNameType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(30, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(data, password, iv);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Same as decryptName, bound to slot 31.
     */
    private static String decryptName31(String data, String password, byte[] iv) {
        CallSiteLinker linked = CallSiteLinker.cells.get(31);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(31,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(),
                        "617839525537346e6547384577496f784b544b494b484d4a5556793050476c674134544d4d566838736767315641396575447038645153453656426d4a34592f63696f545871496562485579784d3570637a323550326f66443143704a58316c42737651636e304f687a42694867356573534e6a53312f6d304746784a6349325a7851594549676c6132675a7a59464d625357624f796b57486c4738666b7031426350555a7a776672334e4b4542354a756e353159426e4e6c564e7a4e6f51305955456257366f7763334d4e3449673350773d3d",
                        decryptNameType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(31, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(data, password, iv);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Same as decryptName, bound to slot 32.
     */
    private static String decryptName32(String data, String password, byte[] iv) {
        CallSiteLinker linked = CallSiteLinker.cells.get(32);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(32,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(),
                        "617839525537346e6547384577496f784b544b494b484d4a5556793050476c674134544d4d566838736767315641396575447038645153453656426d4a34592f63696f545871496562485579784d3570637a323550326f66443143704a58316c42737651636e304f687a42694867356573534e6a53312f6d304746784a6349325a7851594549676c6132675a7a59464d625357624f796b57486c4738666b7031426350555a7a776672334e4b4542354a756e353159426e4e6c564e7a4e6f51305955456257366f7763334d4e3449673350773d3d",
                        decryptNameType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(32, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(data, password, iv);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Same as decryptName, bound to slot 33.
     */
    private static String decryptName33(String data, String password, byte[] iv) {
        CallSiteLinker linked = CallSiteLinker.cells.get(33);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(33,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(),
                        "617839525537346e6547384577496f784b544b494b484d4a5556793050476c674134544d4d566838736767315641396575447038645153453656426d4a34592f63696f545871496562485579784d3570637a323550326f66443143704a58316c42737651636e304f687a42694867356573534e6a53312f6d304746784a6349325a7851594549676c6132675a7a59464d625357624f796b57486c4738666b7031426350555a7a776672334e4b4542354a756e353159426e4e6c564e7a4e6f51305955456257366f7763334d4e3449673350773d3d",
                        decryptNameType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(33, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(data, password, iv);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Same as decryptName, bound to slot 34.
     */
    private static String decryptName34(String data, String password, byte[] iv) {
        CallSiteLinker linked = CallSiteLinker.cells.get(34);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(34,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(),
                        "617839525537346e6547384577496f784b544b494b484d4a5556793050476c674134544d4d566838736767315641396575447038645153453656426d4a34592f63696f545871496562485579784d3570637a323550326f66443143704a58316c42737651636e304f687a42694867356573534e6a53312f6d304746784a6349325a7851594549676c6132675a7a59464d625357624f796b57486c4738666b7031426350555a7a776672334e4b4542354a756e353159426e4e6c564e7a4e6f51305955456257366f7763334d4e3449673350773d3d",
                        decryptNameType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(34, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(data, password, iv);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Same as decryptName, bound to slot 35.
     */
    private static String decryptName35(String data, String password, byte[] iv) {
        CallSiteLinker linked = CallSiteLinker.cells.get(35);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(35,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(),
                        "617839525537346e6547384577496f784b544b494b484d4a5556793050476c674134544d4d566838736767315641396575447038645153453656426d4a34592f63696f545871496562485579784d3570637a323550326f66443143704a58316c42737651636e304f687a42694867356573534e6a53312f6d304746784a6349325a7851594549676c6132675a7a59464d625357624f796b57486c4738666b7031426350555a7a776672334e4b4542354a756e353159426e4e6c564e7a4e6f51305955456257366f7763334d4e3449673350773d3d",
                        decryptNameType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(35, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(data, password, iv);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Same as decryptName, bound to slot 36.
     */
    private static String decryptName36(String data, String password, byte[] iv) {
        CallSiteLinker linked = CallSiteLinker.cells.get(36);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(36,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(),
                        "617839525537346e6547384577496f784b544b494b484d4a5556793050476c674134544d4d566838736767315641396575447038645153453656426d4a34592f63696f545871496562485579784d3570637a323550326f66443143704a58316c42737651636e304f687a42694867356573534e6a53312f6d304746784a6349325a7851594549676c6132675a7a59464d625357624f796b57486c4738666b7031426350555a7a776672334e4b4542354a756e353159426e4e6c564e7a4e6f51305955456257366f7763334d4e3449673350773d3d",
                        decryptNameType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(36, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(data, password, iv);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Same as decryptName, bound to slot 37.
     */
    private static String decryptName37(String data, String password, byte[] iv) {
        CallSiteLinker linked = CallSiteLinker.cells.get(37);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(37,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(),
                        "617839525537346e6547384577496f784b544b494b484d4a5556793050476c674134544d4d566838736767315641396575447038645153453656426d4a34592f63696f545871496562485579784d3570637a323550326f66443143704a58316c42737651636e304f687a42694867356573534e6a53312f6d304746784a6349325a7851594549676c6132675a7a59464d625357624f796b57486c4738666b7031426350555a7a776672334e4b4542354a756e353159426e4e6c564e7a4e6f51305955456257366f7763334d4e3449673350773d3d",
                        decryptNameType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(37, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(data, password, iv);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Same as decryptName, bound to slot 38, for the last entry that initLookupNames fills.
     */
    private static String decryptName38(String data, String password, byte[] iv) {
        CallSiteLinker linked = CallSiteLinker.cells.get(38);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(38,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(),
                        "617839525537346e6547384577496f784b544b494b484d4a5556793050476c674134544d4d566838736767315641396575447038645153453656426d4a34592f63696f545871496562485579784d3570637a323550326f66443143704a58316c42737651636e304f687a42694867356573534e6a53312f6d304746784a6349325a7851594549676c6132675a7a59464d625357624f796b57486c4738666b7031426350555a7a776672334e4b4542354a756e353159426e4e6c564e7a4e6f51305955456257366f7763334d4e3449673350773d3d",
                        decryptNameType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(38, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(data, password, iv);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Through slot 39, decodes data with the given decoder and returns the bytes. The decoder is
     * typed Object so the call matches decodeBase64Type exactly.
     */
    private static byte[] decodeBase64(Object decoder, String data) {
        CallSiteLinker linked = CallSiteLinker.cells.get(39);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(39,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(),
                        "6242734a5876556b6257676268506868644348626269492b476c79304e58787a4538374c595730326c78426948787851767a52395a51624c30484a39447355576242734a587651396547385168656c3064533244505431544a48322f4e57686748646a41536a5a3332574d30",
                        decodeBase64Type()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(39, null, error);
            }
        }
        try {
            return (byte[]) ((CallSite) linked.get()).getTarget().invokeExact(decoder, data);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * An Object and a String in, a byte[] out. The decoder argument is kept as Object here and in
     * the helper's signature.
     */
    private static MethodType decodeBase64Type() {
        Class<?>[] parameters = {Object.class, String.class};
        return MethodType.methodType(byte[].class, parameters);
    }

    /**
     * Through slot 40, obtains a Base64.Decoder with no arguments. decrypt calls it once per
     * decryption.
     */
    private static Base64.Decoder base64Decoder() {
        CallSiteLinker linked = CallSiteLinker.cells.get(40);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(40,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(),
                        "6242734a5876556b625767626850686864434862626d4965446c367849324e4c454d2f4f5247496e676a356a43427462716a427a637733676b696c4c4c6f77735a31554b533749394e6b4d57326438324d3243705032555647317170616e316c42737651636e304f3332302b",
                        base64DecoderType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(40, null, error);
            }
        }
        try {
            return (Base64.Decoder) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * No parameters and a Base64.Decoder result, matching the cast in base64Decoder.
     */
    private static MethodType base64DecoderType() {
        Class<?>[] parameters = {};
        return MethodType.methodType(Base64.Decoder.class, parameters);
    }

    /**
     * Through slot 41, copies length elements from source at sourcePos into dest at destPos. The
     * positions and length must remain int parameters, since invokeExact would reject boxed or
     * widened values. decrypt uses this slot for the salt copy.
     */
    private static void arrayCopy(Object source, int sourcePos, Object dest, int destPos, int length) {
        CallSiteLinker linked = CallSiteLinker.cells.get(41);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(41,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(),
                        "6242734a5876553965473851684f6c35644443494e324965446c367849324e4c46746a495958346e6769702f4868744f756a7472657a3243396d706d4d6f783161687352575051656532735379633437546769484f33416255464f36503334754f4d6a515a57517731684e5055796c6276794234617758513844497766413d3d",
                        arrayCopyType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(41, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(source, sourcePos, dest, destPos, length);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Object, int, Object, int, int in and a void result, the shape of an array-copy call.
     */
    private static MethodType arrayCopyType() {
        Class<?>[] parameters = {Object.class, int.class, Object.class, int.class, int.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Same as arrayCopy but bound to slot 42. decrypt uses it for the cipher-text copy.
     */
    private static void arrayCopy42(Object source, int sourcePos, Object dest, int destPos, int length) {
        CallSiteLinker linked = CallSiteLinker.cells.get(42);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(42,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(),
                        "6242734a5876553965473851684f6c35644443494e324965446c367849324e4c46746a495958346e6769702f4868744f756a7472657a3243396d706d4d6f783161687352575051656532735379633437546769484f33416255464f36503334754f4d6a515a57517731684e5055796c6276794234617758513844497766413d3d",
                        arrayCopyType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(42, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(source, sourcePos, dest, destPos, length);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Through slot 43, turns the password value into a char array for PBEKeySpec.
     */
    private static char[] toCharArray(Object value) {
        CallSiteLinker linked = CallSiteLinker.cells.get(43);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(43,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(),
                        "6242734a5876553965473851684f6c306453324450574965446c367849324e4c41385835614759327243683047775a627679423461775851384367754836342b5967736556616b72557a42456e6f4d79",
                        toCharArrayType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(43, null, error);
            }
        }
        try {
            return (char[]) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * One Object in and a char[] out.
     */
    private static MethodType toCharArrayType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(char[].class, parameters);
    }

    /**
     * Through slot 44, returns the encoded bytes of the key object. decrypt passes it the derived
     * SecretKey.
     */
    private static byte[] getEncoded(Object key) {
        CallSiteLinker linked = CallSiteLinker.cells.get(44);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(44,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(),
                        "6242734a58714e2f656e4d4f327335764b5265494f5851664333532b4b48316c42737651636e304f696a397950784663744456385a52504f793246744e7063514c6c4d6b6662383161474164324d424b4e6e665a597a513d",
                        getEncodedType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(44, null, error);
            }
        }
        try {
            return (byte[]) ((CallSite) linked.get()).getTarget().invokeExact(key);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * One Object in and a byte[] out.
     */
    private static MethodType getEncodedType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(byte[].class, parameters);
    }

    /**
     * Through slot 45, derives a SecretKey from the factory and spec. Checked exceptions from the
     * derivation leave through pass even though this method declares none.
     */
    private static SecretKey generateSecret(Object factory, KeySpec spec) {
        CallSiteLinker linked = CallSiteLinker.cells.get(45);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(45,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(),
                        "6242734a58714e2f656e4d4f327335764b5265494f5851664333532b4b463967464e3756636e34676953746e454131466b545a3862784c5932335269463467356442384c57373867654773463050416f5379364d4c476456444671344a47746f41394f56633363686a6e564e48775a73717a52364f6c376d304746784a5a56315a5167475436382b4e6c49537963686c63772b49497a3065473036364f327437505a754a4e443532",
                        generateSecretType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(45, null, error);
            }
        }
        try {
            return (SecretKey) ((CallSite) linked.get()).getTarget().invokeExact(factory, spec);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Object and KeySpec in, SecretKey out. The factory stays typed as Object.
     */
    private static MethodType generateSecretType() {
        Class<?>[] parameters = {Object.class, KeySpec.class};
        return MethodType.methodType(SecretKey.class, parameters);
    }

    /**
     * Through slot 46, gets a SecretKeyFactory for the algorithm name. An unsupported name raises
     * an exception that passes through undeclared.
     */
    private static SecretKeyFactory secretKeyFactory(String algorithm) {
        CallSiteLinker linked = CallSiteLinker.cells.get(46);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(46,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(),
                        "6242734a58714e2f656e4d4f327335764b5265494f5851664333532b4b463967464e3756636e34676953746e454131466b545a38645437457958526d4b6f342f5968344f5872456a5930746635744268635358434e6d6355474243494a57746f476332424b5573756a43786e416c426371536870645269463657566b4e6f67755452384765626f79625734463034466b597a574d4d4851414e51337361513d3d",
                        secretKeyFactoryType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(46, null, error);
            }
        }
        try {
            return (SecretKeyFactory) ((CallSite) linked.get()).getTarget().invokeExact(algorithm);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * One String in and a SecretKeyFactory out.
     */
    private static MethodType secretKeyFactoryType() {
        Class<?>[] parameters = {String.class};
        return MethodType.methodType(SecretKeyFactory.class, parameters);
    }

    /**
     * Through slot 47, gets a Cipher for the transformation string. decrypt asks for AES in CBC
     * mode with PKCS5 padding.
     */
    private static Cipher cipherInstance(String transformation) {
        CallSiteLinker linked = CallSiteLinker.cells.get(47);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(47,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(),
                        "6242734a58714e2f656e4d4f327335764b5165454b6d34664456752f49486872426444775a3249777044523144683552754452395a51624c30484a39447355576242734a587651396547385168656c3064533244505431544d3157364a336835574d6e4965586377676e56464577395876694d695a525062323270315071646f4d55493d",
                        cipherInstanceType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(47, null, error);
            }
        }
        try {
            return (Cipher) ((CallSite) linked.get()).getTarget().invokeExact(transformation);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * One String in and a Cipher out.
     */
    private static MethodType cipherInstanceType() {
        Class<?>[] parameters = {String.class};
        return MethodType.methodType(Cipher.class, parameters);
    }

    /**
     * Through slot 48, initializes the cipher with the mode, key and parameters. mode must stay an
     * int to match initCipherType.
     */
    private static void initCipher(Object cipher, int mode, Key key, AlgorithmParameterSpec params) {
        CallSiteLinker linked = CallSiteLinker.cells.get(48);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(48,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(),
                        "6242734a58714e2f656e4d4f327335764b5165454b6d34664456752f494868724264447761576b746d54356943783556715374544b54376d304746784a63497059786b4b5462496c594334387a384d375379364d4c476456444671344a47746f41394f56633363686a6e564846686851715468746152723632334a6d4b5967755977677354373479496967687a7435785a6936664945784c5441766959773d3d",
                        initCipherType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(48, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(cipher, mode, key, params);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Object, int, Key and AlgorithmParameterSpec in, with a void result.
     */
    private static MethodType initCipherType() {
        Class<?>[] parameters = {Object.class, int.class, Key.class, AlgorithmParameterSpec.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Through slot 49, runs the final cipher step over input and returns the output bytes. A wrong
     * key or a corrupt input surfaces here, rethrown unwrapped.
     */
    private static byte[] doFinal(Object cipher, byte[] input) {
        CallSiteLinker linked = CallSiteLinker.cells.get(49);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(49,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(),
                        "6242734a58714e2f656e4d4f327335764b5165454b6d34664456752f49486872426444775a4767436844526e46687462716a427a637733676b6c7446626259595968344f5872456a593074476d5934354e513d3d",
                        doFinalType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(49, null, error);
            }
        }
        try {
            return (byte[]) ((CallSite) linked.get()).getTarget().invokeExact(cipher, input);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Object and byte[] in, byte[] out.
     */
    private static MethodType doFinalType() {
        Class<?>[] parameters = {Object.class, byte[].class};
        return MethodType.methodType(byte[].class, parameters);
    }

    /**
     * Through slot 50, writes value into field on target. create uses this slot for the id.
     */
    private static void writeField(Field field, Object target, Object value) {
        CallSiteLinker linked = CallSiteLinker.cells.get(50);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(50,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(),
                        "617839525537346e6547384577496f784b544b494b484d4a555571764f4855764863764d59536b586a44786a4b42705a747a5236645237463147526a4e59777764414131544c346c665755477939427966513746466d77624356373050586876454958495a57456f69446c7956546c57766a31394f6a764132335a6d6134453761423151634c6b37664749446b665a715a6a4b4d64576f6245566a30486e747245736e4f4f793453695435334778564e6f5273724e6b383d",
                        writeFieldType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(50, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(field, target, value);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Field, target Object and value Object in, with a void result. It is shared by every write
     * slot.
     */
    private static MethodType writeFieldType() {
        Class<?>[] parameters = {Field.class, Object.class, Object.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Through slot 51, boxes an int into an Integer for the id write.
     */
    private static Integer boxInt(int value) {
        CallSiteLinker linked = CallSiteLinker.cells.get(51);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(51,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(),
                        "6242734a587655396547385168504e756379474b50335165473036364f32743750647a62624849686f6a78694867356573534e6a53312f6a6b3078744a5a73374b5259655562782b554738447a39316c64582b4a506e6362465532684779733254773d3d",
                        boxIntType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(51, null, error);
            }
        }
        try {
            return (Integer) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * One int in and an Integer out.
     */
    private static MethodType boxIntType() {
        Class<?>[] parameters = {int.class};
        return MethodType.methodType(Integer.class, parameters);
    }

    /**
     * Field write bound to slot 52. create uses it for x.
     */
    private static void writeField52(Field field, Object target, Object value) {
        CallSiteLinker linked = CallSiteLinker.cells.get(52);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(52,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(),
                        "617839525537346e6547384577496f784b544b494b484d4a555571764f4855764863764d59536b586a44786a4b42705a747a5236645237463147526a4e59777764414131544c346c665755477939427966513746466d77624356373050586876454958495a57456f69446c7956546c57766a31394f6a764132335a6d6134453761423151634c6b37664749446b665a715a6a4b4d64576f6245566a30486e747245736e4f4f793453695435334778564e6f5273724e6b383d",
                        writeFieldType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(52, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(field, target, value);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Int boxing bound to slot 53, for the scaled x value.
     */
    private static Integer boxInt53(int value) {
        CallSiteLinker linked = CallSiteLinker.cells.get(53);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(53,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(),
                        "6242734a587655396547385168504e756379474b50335165473036364f32743750647a62624849686f6a78694867356573534e6a53312f6a6b3078744a5a73374b5259655562782b554738447a39316c64582b4a506e6362465532684779733254773d3d",
                        boxIntType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(53, null, error);
            }
        }
        try {
            return (Integer) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Through slot 54, converts the scaled double to the int the packet stores. The parameter must
     * stay a primitive double for invokeExact.
     */
    private static int doubleToInt(double value) {
        CallSiteLinker linked = CallSiteLinker.cells.get(54);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(54,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(),
                        "6142384c4562593464325155324e746d633271655033514d476b33314a796865542f586f4d796b4a6a4335754d687054717a52725a5250623232703150716338616855515462383161474164324d424b4c77444545324965446c367849324e4c525a3243",
                        doubleToIntType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(54, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * One double in and an int out.
     */
    private static MethodType doubleToIntType() {
        Class<?>[] parameters = {double.class};
        return MethodType.methodType(int.class, parameters);
    }

    /**
     * Field write bound to slot 55. create uses it for y.
     */
    private static void writeField55(Field field, Object target, Object value) {
        CallSiteLinker linked = CallSiteLinker.cells.get(55);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(55,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(),
                        "617839525537346e6547384577496f784b544b494b484d4a555571764f4855764863764d59536b586a44786a4b42705a747a5236645237463147526a4e59777764414131544c346c665755477939427966513746466d77624356373050586876454958495a57456f69446c7956546c57766a31394f6a764132335a6d6134453761423151634c6b37664749446b665a715a6a4b4d64576f6245566a30486e747245736e4f4f793453695435334778564e6f5273724e6b383d",
                        writeFieldType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(55, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(field, target, value);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Int boxing bound to slot 56, for the scaled y value.
     */
    private static Integer boxInt56(int value) {
        CallSiteLinker linked = CallSiteLinker.cells.get(56);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(56,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(),
                        "6242734a587655396547385168504e756379474b50335165473036364f32743750647a62624849686f6a78694867356573534e6a53312f6a6b3078744a5a73374b5259655562782b554738447a39316c64582b4a506e6362465532684779733254773d3d",
                        boxIntType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(56, null, error);
            }
        }
        try {
            return (Integer) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Double-to-int conversion bound to slot 57, for y * 32.
     */
    private static int doubleToInt57(double value) {
        CallSiteLinker linked = CallSiteLinker.cells.get(57);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(57,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(),
                        "6142384c4562593464325155324e746d633271655033514d476b33314a796865542f586f4d796b4a6a4335754d687054717a52725a5250623232703150716338616855515462383161474164324d424b4c77444545324965446c367849324e4c525a3243",
                        doubleToIntType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(57, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Field write bound to slot 58. create uses it for z.
     */
    private static void writeField58(Field field, Object target, Object value) {
        CallSiteLinker linked = CallSiteLinker.cells.get(58);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(58,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(),
                        "617839525537346e6547384577496f784b544b494b484d4a555571764f4855764863764d59536b586a44786a4b42705a747a5236645237463147526a4e59777764414131544c346c665755477939427966513746466d77624356373050586876454958495a57456f69446c7956546c57766a31394f6a764132335a6d6134453761423151634c6b37664749446b665a715a6a4b4d64576f6245566a30486e747245736e4f4f793453695435334778564e6f5273724e6b383d",
                        writeFieldType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(58, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(field, target, value);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Int boxing bound to slot 59, for the scaled z value.
     */
    private static Integer boxInt59(int value) {
        CallSiteLinker linked = CallSiteLinker.cells.get(59);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(59,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(),
                        "6242734a587655396547385168504e756379474b50335165473036364f32743750647a62624849686f6a78694867356573534e6a53312f6a6b3078744a5a73374b5259655562782b554738447a39316c64582b4a506e6362465532684779733254773d3d",
                        boxIntType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(59, null, error);
            }
        }
        try {
            return (Integer) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Double-to-int conversion bound to slot 60, for z * 32.
     */
    private static int doubleToInt60(double value) {
        CallSiteLinker linked = CallSiteLinker.cells.get(60);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(60,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(),
                        "6142384c4562593464325155324e746d633271655033514d476b33314a796865542f586f4d796b4a6a4335754d687054717a52725a5250623232703150716338616855515462383161474164324d424b4c77444545324965446c367849324e4c525a3243",
                        doubleToIntType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(60, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Field write bound to slot 61. create uses it for yaw.
     */
    private static void writeField61(Field field, Object target, Object value) {
        CallSiteLinker linked = CallSiteLinker.cells.get(61);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(61,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(),
                        "617839525537346e6547384577496f784b544b494b484d4a555571764f4855764863764d59536b586a44786a4b42705a747a5236645237463147526a4e59777764414131544c346c665755477939427966513746466d77624356373050586876454958495a57456f69446c7956546c57766a31394f6a764132335a6d6134453761423151634c6b37664749446b665a715a6a4b4d64576f6245566a30486e747245736e4f4f793453695435334778564e6f5273724e6b383d",
                        writeFieldType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(61, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(field, target, value);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Through slot 62, boxes a byte into a Byte for the yaw write.
     */
    private static Byte boxByte(byte value) {
        CallSiteLinker linked = CallSiteLinker.cells.get(62);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(62,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(),
                        "6242734a5876553965473851685068356379474a506e6362465532684732396747392f66543245676953746e454131466b586c624b44764132335a6d61344537614231516661496c66446f547a737468625461584544524e52773d3d",
                        boxByteType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(62, null, error);
            }
        }
        try {
            return (Byte) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * One byte in and a Byte out.
     */
    private static MethodType boxByteType() {
        Class<?>[] parameters = {byte.class};
        return MethodType.methodType(Byte.class, parameters);
    }

    /**
     * Field write bound to slot 63. create uses it for pitch.
     */
    private static void writeField63(Field field, Object target, Object value) {
        CallSiteLinker linked = CallSiteLinker.cells.get(63);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(63,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(),
                        "617839525537346e6547384577496f784b544b494b484d4a555571764f4855764863764d59536b586a44786a4b42705a747a5236645237463147526a4e59777764414131544c346c665755477939427966513746466d77624356373050586876454958495a57456f69446c7956546c57766a31394f6a764132335a6d6134453761423151634c6b37664749446b665a715a6a4b4d64576f6245566a30486e747245736e4f4f793453695435334778564e6f5273724e6b383d",
                        writeFieldType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(63, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(field, target, value);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Byte boxing bound to slot 64, for pitch.
     */
    private static Byte boxByte64(byte value) {
        CallSiteLinker linked = CallSiteLinker.cells.get(64);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(64,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(),
                        "6242734a5876553965473851685068356379474a506e6362465532684732396747392f66543245676953746e454131466b586c624b44764132335a6d61344537614231516661496c66446f547a737468625461584544524e52773d3d",
                        boxByteType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(64, null, error);
            }
        }
        try {
            return (Byte) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Field write bound to slot 65. create uses it for the ground flag, its last write.
     */
    private static void writeField65(Field field, Object target, Object value) {
        CallSiteLinker linked = CallSiteLinker.cells.get(65);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(65,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(),
                        "617839525537346e6547384577496f784b544b494b484d4a555571764f4855764863764d59536b586a44786a4b42705a747a5236645237463147526a4e59777764414131544c346c665755477939427966513746466d77624356373050586876454958495a57456f69446c7956546c57766a31394f6a764132335a6d6134453761423151634c6b37664749446b665a715a6a4b4d64576f6245566a30486e747245736e4f4f793453695435334778564e6f5273724e6b383d",
                        writeFieldType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(65, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(field, target, value);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Through slot 66, the highest index in cells, boxes a boolean for the ground write.
     */
    private static Boolean boxBoolean(boolean value) {
        CallSiteLinker linked = CallSiteLinker.cells.get(66);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(66,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(),
                        "6242734a587655396547385168506876614369494f326765473036364f32743750647a62624849686f6a78694867356573534e6a53312f776b3078744a5a73374b5259655562782b573234597874396861582b4a506e6362465532684779733254773d3d",
                        boxBooleanType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(66, null, error);
            }
        }
        try {
            return (Boolean) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * One boolean in and a Boolean out.
     */
    private static MethodType boxBooleanType() {
        Class<?>[] parameters = {boolean.class};
        return MethodType.methodType(Boolean.class, parameters);
    }

    // Caches each linked call site (or its linkage failure) by slot.
    private static final class CallSiteLinker
    {
        /**
         * 67 slots, indexed 0 to 66, one per helper; each helper passes a fixed index. A new
         * helper needs an unused index, and an index of 67 or more would make get throw
         * IndexOutOfBoundsException.
         */
        static final AtomicReferenceArray<CallSiteLinker> cells = new AtomicReferenceArray<>(67);
        /**
         * The linked CallSite or MethodHandle. When error is set, this is the null stored
         * alongside it.
         */
        final Object value;
        /**
         * The cached linkage failure. When set, get throws it on every call.
         */
        final LinkageError error;

        CallSiteLinker(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet stores the new entry only while the slot is still empty, then reads the
         * slot back. When two threads link at once, both therefore use whichever entry landed
         * first. A stored value or error is never replaced.
         */
        static CallSiteLinker keep(int cell, Object value, LinkageError error) {
            cells.compareAndSet(cell, null, new CallSiteLinker(value, error));
            return cells.get(cell);
        }

        /**
         * Throws the cached LinkageError on every call instead of returning null, so a failed slot
         * keeps failing the same way.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * Invokes the bootstrap with the given arguments, in the order lookup, descriptor,
         * expected type. The result must be a CallSite whose target type equals arguments[2]
         * exactly. Errors pass through unchanged. Any other throwable, including the
         * ClassCastException and WrongMethodTypeException raised here, is wrapped in
         * BootstrapMethodError, a LinkageError that the helpers can then cache with keep.
         */
        static Object site(MethodHandle bootstrap, Object... arguments) {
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
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Checks that the bootstrap takes at least two parameters with a Lookup first, invokes it,
         * and passes the result through an identity handle on the class in arguments[2], which
         * casts the value to that type or throws. Failures are wrapped the same way as in site.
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
         * Converts a reflective exception to a LinkageError. A LinkageError cause is returned
         * directly. Otherwise the checks run in order and the last match wins among
         * IllegalAccessError, NoSuchMethodError and NoSuchFieldError, with
         * IncompatibleClassChangeError when none matches.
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
            // The cause is the original exception's cause when it has one, else the exception
            // itself. A ClassNotFoundException without a cause, for example, matches no check and
            // becomes an IncompatibleClassChangeError whose cause is that exception.
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }

        // Rethrows any throwable without declaring it.
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            // The cast to T is unchecked and erased, so the original throwable leaves unwrapped
            // even when it is checked. The RuntimeException return type lets callers write throw
            // pass(...), so the compiler sees that branch end.
            throw (T) thrown;
        }
    }
}
