/*
 * ClientVelocity holds one velocity sample plus the tick count and timestamp that go with it, on
 * top of the three components and horizontal flag kept by BasicVelocity. Most of its static code
 * is a lazy-binding scheme: each private helper owns one slot in CallSiteLinker.cells, runs a
 * bootstrap through CallSiteLinker.site on first use, caches the resulting CallSite or
 * LinkageError in that slot, and then calls the site's target with invokeExact. The static
 * initializer calls linkFirst and then linkSecond in this way. decryptString, initEncodedBytes and
 * initDecodedStrings build the label table that toString reads. unpackHandle, resolveHandle and
 * findHandle turn a text payload into a bound MethodHandle wrapped in a ConstantCallSite.
 */
package me.brasavia.verus.data.transaction.velocity;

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

public class ClientVelocity extends BasicVelocity {
    /**
     * Filled only by initDecodedStrings, one slot per decodeStringN call. toString indexes this
     * table directly, so it throws NullPointerException while the table is still null.
     */
    public static String[] decodedStrings;
    /**
     * Rebuilt by initEncodedBytes and passed as the third argument to every decodeStringN call in
     * initDecodedStrings. initEncodedBytes must run first, or those calls receive null.
     */
    public static byte[] encodedBytes;

    /**
     * Represents the number of ticks
     */
    private final int ticks;
    /**
     * Represents the timestamp
     */
    private final long timestamp;

    static {
        // Both calls share one try, so linkSecond never runs if linkFirst throws. Only
        // LinkageError and RuntimeException are caught. A checked exception that
        // CallSiteLinker.pass rethrows unchanged escapes this block, and the JVM then fails class
        // initialization with ExceptionInInitializerError.
        try {
            linkFirst();
            linkSecond();
        } catch (LinkageError | RuntimeException hidden) {
            // the hidden strings can't be decoded here: the table stays unfilled
        }
    }

    /**
     * Constructor
     *
     * @param velocityX Represents X velocity
     * @param velocityY Represents Y velocity
     * @param velocityZ Represents Z velocity
     * @param ticks     Represents number of ticks
     * @param timestamp Represents the timestamp
     * @param horizontal Represents if this is horizontal
     */
    public ClientVelocity(double velocityX, double velocityY, double velocityZ, int ticks, long timestamp, boolean horizontal) {
        // The velocity components and the horizontal flag are handed to BasicVelocity. Only ticks
        // and timestamp are stored here, and both are final, so the object never changes after
        // construction.
        super(velocityX, velocityY, velocityZ, horizontal);
        this.ticks = ticks;
        this.timestamp = timestamp;
    }

    /**
     * Reads the fixed-layout array filled by unpackHandle. Its slots supply the lookup kind as
     * decimal text, the Lookup, the owner class name, the member name, a method descriptor, a
     * class whose loader resolves that descriptor, and the caller class for special lookups.
     * Integer.parseInt throws NumberFormatException on bad kind text. Class.forName throws
     * ClassNotFoundException for unknown names, and so does fromMethodDescriptorString when the
     * descriptor names a class that cannot be loaded. The kind text is boxed to an Integer before
     * findHandle unboxes it.
     */
    public static Object resolveHandle(Object[] args) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        MethodHandle handle = (MethodHandle) findHandle(
            Integer.parseInt((String) args[0x2caa ^ (int) 9061199204243745961L]),
            args[12288 ^ 12292],
            Class.forName((String) args[0x4f6b ^ (int) 2710662205350629227L]),
            args[0x1555 ^ (int) 8037711886336136532L],
            MethodType.fromMethodDescriptorString((String) args[0x5143 ^ 0x5141], Class.forName(args[(int) -650285025303962208L ^ 0x5da4].toString()).getClassLoader()),
            Class.forName(args[0x2df2 ^ (int) -8620562347385147914L].toString())
        );
        // asType converts the found handle to the MethodType stored in args. CallSiteLinker.site
        // later throws WrongMethodTypeException unless the call site's target type equals the type
        // the helper requested, so this slot has to hold exactly that type.
        return handle.asType((MethodType) args[0x4b70 ^ 0x4b75]);
    }

    /**
     * Replaces encodedBytes with a new array and writes selected positions. Any position not
     * written stays zero, because Java zero-fills new arrays. Each index and each value is the XOR
     * of two constants. Casting a long operand to int keeps only its low 32 bits, and the final
     * byte cast keeps only the low 8 bits of the result.
     */
    public static void initEncodedBytes() {
        encodedBytes = new byte[0x1b24 ^ (int) -7905405818214802636L];
        encodedBytes[0x292b ^ 0x292f] = (byte) (0xffffeb1b ^ (int) 1042885000829080741L);
        encodedBytes[(int) 6143432464699259328L ^ 0x79ca] = (byte) (0x29fe ^ (int) 4382486510310533590L);
        encodedBytes[(int) -2622111490219440013L ^ 0x87a] = (byte) (0x67ca ^ 0x6790);
        encodedBytes[(int) 1469525989494112608L ^ 0x416f] = (byte) ((int) 6379948780317332288L ^ 0xffffacf9);
        encodedBytes[(int) 3702374058122300162L ^ 0x4b0a] = (byte) (0x2542 ^ 0x2568);
        encodedBytes[0xb6b ^ (int) -5431176339828765849L] = (byte) (0xffffc7e2 ^ (int) 8808608621333067820L);
        encodedBytes[0x6dc2 ^ (int) -6547988937686618685L] = (byte) (0xffffd4e6 ^ 0x2b5c);
        encodedBytes[0x5c22 ^ 0x5c29] = (byte) (0x54a3 ^ (int) 9052223160681780417L);
        encodedBytes[0x570 ^ (int) -8509835157031615115L] = (byte) (0xffffe4e7 ^ 0x1b4f);
        encodedBytes[(int) 4022018486501908249L ^ 0x1f1b] = (byte) (0xffffe3ff ^ (int) -7931012975874270197L);
        encodedBytes[0x38f4 ^ (int) -4229066047954601740L] = (byte) (0xffffab13 ^ (int) 7745448097806832796L);
        encodedBytes[0x1c5d ^ 0x1c5b] = (byte) (0xf5e ^ (int) 1308570415039254342L);
        encodedBytes[(int) -231859978363707942L ^ 0x5dd4] = (byte) (0x2391 ^ (int) 1446364935968793570L);
        encodedBytes[(int) -1452433230836761969L ^ 0x7a8c] = (byte) (0x59be ^ (int) 6606742922064845283L);
        encodedBytes[0x3ad5 ^ (int) 1709857743604562642L] = (byte) ((int) -4526613677050154865L ^ 0xffffcf28);
        encodedBytes[(int) 5401595340988100964L ^ 0x3169] = (byte) (0x6f1d ^ 0x6f02);
    }

    /**
     * Base64-decodes the input and splits the bytes into a fixed-size salt head and a ciphertext
     * tail. It builds a PBEKeySpec from the password and salt, derives key bytes with the factory
     * from keyFactory, wraps those bytes as an AES key, and initializes the cipher from
     * cipherInstance with that key and the given IV. It returns the deciphered bytes as text. new
     * String with a charset name throws UnsupportedEncodingException for an unsupported name,
     * which is why the method declares that exception.
     */
    public static String decryptString(String encryptedString, String password, byte[] ivBytes) throws UnsupportedEncodingException {
        byte[] encryptedData = decodeBytes(base64Decoder(), encryptedString);
        // Every slot is written here, but copyBytes then writes the head of the decoded data into
        // this array before PBEKeySpec reads it.
        byte[] saltBytes = new byte[(int) -5053713512681941180L ^ 0x5754];
        saltBytes[0x4ff ^ 0x4ff] = (byte) 0x00;
        saltBytes[(int) -2965695005450021222L ^ 0x5690] = (byte) 0x00;
        saltBytes[(int) 7519054354385486091L ^ 0x4106] = (byte) 0x00;
        saltBytes[0x5f5f ^ (int) 2311005370924949342L] = (byte) 0x00;
        saltBytes[(int) -2340816571422705040L ^ 0x7a7c] = (byte) 0x00;
        saltBytes[0x4af9 ^ 0x4afa] = (byte) 0x00;
        saltBytes[0x274f ^ 0x274a] = (byte) 0x00;
        saltBytes[0x48f7 ^ 0x48f0] = (byte) 0x00;
        saltBytes[(int) 7319490039006641503L ^ 0x3d51] = (byte) 0x00;
        saltBytes[0x17ad ^ 0x17af] = (byte) 0x00;
        saltBytes[0x1fdf ^ (int) 6142444982998409177L] = (byte) 0x00;
        saltBytes[0x1246 ^ (int) 2212354743844475458L] = (byte) 0x00;
        saltBytes[0x77f3 ^ (int) -168223964789704708L] = (byte) 0x00;
        saltBytes[(int) 8825319149375857783L ^ 0x247f] = (byte) 0x00;
        saltBytes[(int) 6056957558801840428L ^ 0x3925] = (byte) 0x00;
        // The tail length is the total length minus the head size. If the decoded data is shorter
        // than the head, the size is negative and the allocation throws
        // NegativeArraySizeException.
        byte[] actualEncryptedData = new byte[encryptedData.length - (0x16ba ^ (int) -7066734568006478182L)];
        // the salt is taken from the head of the decoded data, the rest is the ciphertext
        copyBytes(encryptedData, (int) 1384374251351446071L ^ 0x1237, saltBytes, 0x2754 ^ 0x2754, 0x7390 ^ 0x7380);
        // copyBytes and copyRange both take their arguments as (source, sourcePos, target,
        // targetPos, length), but they are separate helpers with separate cache slots, so each
        // binds its own call site.
        copyRange(encryptedData, (int) 1313833021287184965L ^ 0x3a65, actualEncryptedData, 0x2311 ^ 0x2311,
                encryptedData.length - (0x52e0 ^ (int) -1238531399795846464L));
        // The third and fourth PBEKeySpec arguments are the iteration count and the key length in
        // bits. Changing either changes the derived key, and data enciphered under the old values
        // will no longer decipher.
        PBEKeySpec spec = new PBEKeySpec((char[]) toCharArray(password), saltBytes, 0x5b1a ^ (int) 3911842709819644789L,
                0x5e25 ^ (int) -2212128841449578715L);
        SecretKey secretKey = deriveSecretKey(keyFactory(""), spec);
        byte[] keyBytes = (byte[]) keyEncoded(secretKey);
        // Only the derived key's encoded bytes are kept. Rewrapping them in SecretKeySpec gives
        // the cipher a key whose algorithm name is AES instead of the factory's algorithm.
        SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, "AES");
        Cipher cipher = cipherInstance("");
        IvParameterSpec ivParameterSpec = new IvParameterSpec(ivBytes);
        // The mode is a plain int constant passed through to the init step. Exceptions from the
        // cipher, such as an invalid IV or a padding failure at doFinal, reach the caller through
        // CallSiteLinker.pass even though they are not declared here.
        initCipher(cipher, (int) -3864937964685462735L ^ 0x7333, secretKeySpec, ivParameterSpec);
        byte[] decryptedBytes = (byte[]) cipherDoFinal(cipher, actualEncryptedData);
        return new String(decryptedBytes, "");
    }

    /**
     * Allocates the table and fills six slots, each through its own decodeStringN helper, so each
     * uses its own cache cell, 14 through 19. All six calls pass identical arguments, so any
     * difference between the six results comes from the call site each helper binds. encodedBytes
     * must already be set.
     */
    public static void initDecodedStrings() {
        decodedStrings = new String[(int) 3788189635000171816L ^ 0x7d2e];
        decodedStrings[(int) 1523134006051220554L ^ 0x2c4f] = decodeString0("", "", encodedBytes);
        decodedStrings[0x243 ^ 0x247] = decodeString1("", "", encodedBytes);
        decodedStrings[(int) 3846018195659956270L ^ 0x202e] = decodeString2("", "", encodedBytes);
        decodedStrings[0x1682 ^ 0x1681] = decodeString3("", "", encodedBytes);
        decodedStrings[0x3621 ^ (int) -4892204218158402013L] = decodeString4("", "", encodedBytes);
        decodedStrings[0x38a3 ^ (int) 6093104454536542370L] = decodeString5("", "", encodedBytes);
    }

    /**
     * Gets the number of ticks
     *
     * @return Number of ticks
     */
    public int getTicks() {
        return this.ticks;
    }

    /**
     * Gets the timestamp
     *
     * @return Timestamp
     */
    public long getTimestamp() {
        return this.timestamp;
    }

    /**
     * The kind value picks the lookup: one value gives findStatic, a second gives findVirtual, and
     * every other value falls through to findSpecial, which also needs the special caller class.
     * Casting kind to Integer and comparing with == against an int unboxes it, so the values are
     * compared, not references. A non-Integer kind throws ClassCastException.
     */
    public static Object findHandle(Object kind, Object lookup, Object refc, Object name, Object type, Object special) throws IllegalAccessException, NoSuchMethodException {
        if (((Integer) kind) == ((int) -3018543452745869628L ^ 0x55e0)) return ((MethodHandles.Lookup) lookup).findStatic((Class<?>) refc, (String) name, (MethodType) type);
        if (((Integer) kind) == ((int) 5897694115562274895L ^ 0x84)) return ((MethodHandles.Lookup) lookup).findVirtual((Class<?>) refc, (String) name, (MethodType) type);
        return ((MethodHandles.Lookup) lookup).findSpecial((Class<?>) refc, (String) name, (MethodType) type, (Class<?>) special);
    }

    // Bootstrap for the call sites below: decodes the payload into a handle description and binds it
    public static Object unpackHandle(Object lookup, Object payload, Object owner) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        // The loop steps two characters at a time. Each slice is clamped by Math.min to the
        // payload's end, so a trailing short slice is parsed as it stands instead of overrunning.
        // Each slice is parsed as an integer in a fixed radix and appended as one char, and the
        // resulting text is Base64. A slice that is not a valid number throws
        // NumberFormatException.
        StringBuilder decodedBase64 = new StringBuilder();
        for (int i = (int) -6437742822324950608L ^ 0x29b0; i < ((String) payload).length(); i += 2) {
            String binaryString = ((String) payload).substring(i, Math.min(i + (0xbd4 ^ (int) 3443860105425062870L), ((String) payload).length()));
            decodedBase64.append((char) Integer.parseInt(binaryString, 0x2911 ^ 0x2901));
        }
        // Base64.getDecoder rejects malformed input with IllegalArgumentException.
        byte[] decodedBytes = Base64.getDecoder().decode(decodedBase64.toString());
        // Each output byte is the input byte XORed with key byte i % key length, so the key
        // repeats across the data. For example, byte 0 and byte key-length use the same key byte.
        byte[] xorResult = new byte[decodedBytes.length];
        byte[] xorKey = new byte[0x1666 ^ (int) 1323223073926682230L];
        xorKey[(int) 2676561775633126780L ^ 0x5573] = (byte) 0x00;
        xorKey[(int) 5310178551230653883L ^ 0x65bf] = (byte) 0x00;
        xorKey[0xecf ^ (int) -5899024339948269887L] = (byte) 0x00;
        xorKey[0x4da6 ^ (int) -1782512076103594582L] = (byte) 0x00;
        xorKey[0x2d48 ^ 0x2d4b] = (byte) 0x00;
        xorKey[0x120a ^ (int) -4242184076372471294L] = (byte) 0x00;
        xorKey[0x1d7d ^ (int) -2333540377132262017L] = (byte) 0x00;
        xorKey[0x3d0c ^ (int) 4179793916846947585L] = (byte) 0x00;
        xorKey[0x11b6 ^ (int) -5713297996880277069L] = (byte) 0x00;
        xorKey[0x7c5 ^ (int) 3664524366768506819L] = (byte) 0x00;
        xorKey[(int) -3159252821950305007L ^ 0x6d1a] = (byte) 0x00;
        xorKey[(int) 6432797064404405774L ^ 0xe0f] = (byte) 0x00;
        xorKey[(int) -6116186244440385922L ^ 0x1674] = (byte) 0x00;
        xorKey[0x5920 ^ 0x5920] = (byte) 0x00;
        xorKey[0x5c16 ^ (int) -5686936037373223919L] = (byte) 0x00;

        for (int i = (int) 5214491331325340534L ^ 0x2b76; i < decodedBytes.length; i++) {
            xorResult[i] = (byte) (decodedBytes[i] ^ xorKey[i % xorKey.length]);
        }

        // new String uses the platform default charset. split with a positive limit yields at most
        // that many pieces, and the last piece keeps any remainder, separators included. arraycopy
        // throws IndexOutOfBoundsException if there are fewer pieces than the copy length. Two
        // slots are then overwritten with the Lookup and the third bootstrap argument, which
        // resolveHandle reads.
        Object[] args = new Object[0x50eb ^ (int) -571676545282715411L];
        System.arraycopy(new String(xorResult).split("", (int) 4037323903108937954L ^ 0x78e6),
                0x4cb2 ^ (int) 2136685434497944754L, args, (int) 3617084352745198250L ^ 0x52aa,
                (int) -4519875483248094145L ^ 0x143b);
        args[0x5cb ^ 0x5cf] = lookup;
        args[0x70c0 ^ (int) -527335479012462395L] = owner;
        // A ConstantCallSite's target can never be replaced, so the handle bound here serves every
        // later call through the cell that caches it.
        return toCallSite5(resolveHandle(args));
    }

    /**
     * The cast throws ClassCastException for anything that is not a MethodHandle, and
     * ConstantCallSite rejects a null target with NullPointerException.
     */
    public static Object toCallSite5(Object obj) {
        return new ConstantCallSite((MethodHandle) obj);
    }

    /**
     * Each of the 28 cells belongs to one helper and holds either the linked value or the
     * LinkageError that linking produced. A failed link is therefore remembered and rethrown on
     * every later call instead of being retried.
     */
    private static final class CallSiteLinker {
        static final AtomicReferenceArray<CallSiteLinker> cells = new AtomicReferenceArray<>(28);
        final Object value;
        final LinkageError error;

        CallSiteLinker(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet installs a cell only while the slot is still null. If two threads link the
         * same slot at once, the losing thread's cell is dropped and both return the stored one,
         * so all callers of a slot share one call site or one error.
         */
        static CallSiteLinker keep(int offset, Object value, LinkageError error) {
            cells.compareAndSet(offset, null, new CallSiteLinker(value, error));
            return cells.get(offset);
        }

        /**
         * Rethrows the stored LinkageError when there is one. Otherwise it returns the value,
         * which may be null only if it was stored as null.
         */
        Object get() {
            if (error != null) {
                throw error;
            }

            return value;
        }

        /**
         * Calls the bootstrap with (Lookup, name, MethodType). It then requires the result to be a
         * CallSite whose target type equals that MethodType, which is args[2]. The
         * ClassCastException or WrongMethodTypeException raised here is caught below and wrapped
         * in BootstrapMethodError. Errors pass through unwrapped. Because BootstrapMethodError is
         * a LinkageError, every helper's catch stores the failure in its cell.
         */
        static Object site(MethodHandle fn, Object... args) {
            try {
                Object target = fn.invokeWithArguments(args);
                if (!(target instanceof CallSite)) {
                    throw new ClassCastException();
                }

                if (!((CallSite) target).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }

                return target;
            } catch (Error e) {
                throw e;
            } catch (Throwable throwable) {
                throw new BootstrapMethodError(throwable);
            }
        }

        static Object constant(MethodHandle fn, Object... args) {
            try {
                if (fn.type().parameterCount() < 2 || fn.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }

                return MethodHandles.identity((Class<?>) args[2]).invoke(fn.invokeWithArguments(args));
            } catch (Error e) {
                throw e;
            } catch (Throwable throwable) {
                throw new BootstrapMethodError(throwable);
            }
        }

        /**
         * Converts a reflective failure into the matching linkage error: IllegalAccessException to
         * IllegalAccessError, NoSuchMethodException to NoSuchMethodError, NoSuchFieldException to
         * NoSuchFieldError, and anything else to IncompatibleClassChangeError. A cause that is
         * already a LinkageError is returned as it is. Otherwise the new error's cause is the
         * original cause, or the exception itself when there is none.
         */
        static LinkageError failure(ReflectiveOperationException e) {
            if (e.getCause() instanceof LinkageError) {
                return (LinkageError) e.getCause();
            }

            LinkageError error = new IncompatibleClassChangeError(e.getMessage());
            if (e instanceof IllegalAccessException) error = new IllegalAccessError(e.getMessage());
            if (e instanceof NoSuchMethodException) error = new NoSuchMethodError(e.getMessage());
            if (e instanceof NoSuchFieldException) error = new NoSuchFieldError(e.getMessage());
            error.initCause(e.getCause() == null ? e : e.getCause());
            return error;
        }

        /**
         * The unchecked cast to T lets a checked Throwable leave methods that do not declare it.
         * The RuntimeException return type lets callers write throw pass(t) so the compiler treats
         * that path as ending, although the method always throws and never returns.
         */
        static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
            throw (T) t;
        }
    }

    /**
     * Cached in slot 1 like the helpers. It looks up a static method of this class with
     * siteType0's shape, three Objects in and one Object out, which is the shape of unpackHandle.
     * Reflective failures go through failure, and the resulting error is stored, so every later
     * call rethrows the same error.
     */
    private static MethodHandle bootstrapHandle() {
        CallSiteLinker linker = CallSiteLinker.cells.get(1);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(1, MethodHandles.lookup().findStatic(ClientVelocity.class, "", siteType0()), null);
            } catch (ReflectiveOperationException e) {
                linker = CallSiteLinker.keep(1, null, CallSiteLinker.failure(e));
            } catch (LinkageError e) {
                linker = CallSiteLinker.keep(1, null, e);
            }
        }
        return (MethodHandle) linker.get();
    }

    /**
     * Each siteTypeN builds the MethodType that one or more helpers pass to their bootstrap. site
     * checks the bound target against it, and invokeExact does no conversion, so each helper's
     * declared argument types and result cast must match its type exactly.
     */
    private static MethodType siteType0() {
        Class<?>[] params = new Class<?>[]{Object.class, Object.class, Object.class};
        return MethodType.methodType(Object.class, params);
    }

    /**
     * Shared by linkFirst and linkSecond: no arguments and no result, matching their bare
     * invokeExact calls.
     */
    private static MethodType siteType1() {
        Class<?>[] params = new Class<?>[]{};
        return MethodType.methodType(void.class, params);
    }

    private static MethodType siteType2() {
        Class<?>[] params = new Class<?>[]{Object.class, String.class};
        return MethodType.methodType(byte[].class, params);
    }

    private static MethodType siteType3() {
        Class<?>[] params = new Class<?>[]{};
        return MethodType.methodType(Base64.Decoder.class, params);
    }

    /**
     * Shared by copyBytes and copyRange. The int positions stay primitive int in the exact type,
     * so they must not be boxed.
     */
    private static MethodType siteType4() {
        Class<?>[] params = new Class<?>[]{Object.class, int.class, Object.class, int.class, int.class};
        return MethodType.methodType(void.class, params);
    }

    private static MethodType siteType5() {
        Class<?>[] params = new Class<?>[]{Object.class};
        return MethodType.methodType(char[].class, params);
    }

    private static MethodType siteType6() {
        Class<?>[] params = new Class<?>[]{Object.class};
        return MethodType.methodType(byte[].class, params);
    }

    private static MethodType siteType7() {
        Class<?>[] params = new Class<?>[]{Object.class, KeySpec.class};
        return MethodType.methodType(SecretKey.class, params);
    }

    private static MethodType siteType8() {
        Class<?>[] params = new Class<?>[]{String.class};
        return MethodType.methodType(SecretKeyFactory.class, params);
    }

    private static MethodType siteType9() {
        Class<?>[] params = new Class<?>[]{String.class};
        return MethodType.methodType(Cipher.class, params);
    }

    /**
     * Used only by initCipher. The key and parameter spec keep their interface types here, so
     * initCipher must keep declaring Key and AlgorithmParameterSpec.
     */
    private static MethodType siteType10() {
        Class<?>[] params = new Class<?>[]{Object.class, int.class, Key.class, AlgorithmParameterSpec.class};
        return MethodType.methodType(void.class, params);
    }

    private static MethodType siteType11() {
        Class<?>[] params = new Class<?>[]{Object.class, byte[].class};
        return MethodType.methodType(byte[].class, params);
    }

    private static MethodType siteType12() {
        Class<?>[] params = new Class<?>[]{String.class, String.class, byte[].class};
        return MethodType.methodType(String.class, params);
    }

    private static MethodType siteType13() {
        Class<?>[] params = new Class<?>[]{Object.class};
        return MethodType.methodType(String.class, params);
    }

    private static MethodType siteType14() {
        Class<?>[] params = new Class<?>[]{Object.class, String.class};
        return MethodType.methodType(StringBuilder.class, params);
    }

    private static MethodType siteType15() {
        Class<?>[] params = new Class<?>[]{Object.class, long.class};
        return MethodType.methodType(StringBuilder.class, params);
    }

    private static MethodType siteType16() {
        Class<?>[] params = new Class<?>[]{Object.class, int.class};
        return MethodType.methodType(StringBuilder.class, params);
    }

    private static MethodType siteType17() {
        Class<?>[] params = new Class<?>[]{Object.class};
        return MethodType.methodType(int.class, params);
    }

    private static MethodType siteType18() {
        Class<?>[] params = new Class<?>[]{Object.class};
        return MethodType.methodType(long.class, params);
    }

    /**
     * Uses slot 0. The target takes no arguments and returns nothing, and anything it throws is
     * rethrown unchanged through pass, which is why the static initializer sees its own exceptions
     * rather than wrapped ones.
     */
    private static void linkFirst() {
        CallSiteLinker linker = CallSiteLinker.cells.get(0);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(0, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType1()), null);
            } catch (LinkageError e) {
                linker = CallSiteLinker.keep(0, null, e);
            }
        }
        try {
            ((CallSite) linker.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    /**
     * Same scheme as linkFirst but with slot 2, so it binds and caches its own call site even
     * though the type is the same.
     */
    private static void linkSecond() {
        CallSiteLinker linker = CallSiteLinker.cells.get(2);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(2, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType1()), null);
            } catch (LinkageError e) {
                linker = CallSiteLinker.keep(2, null, e);
            }
        }
        try {
            ((CallSite) linker.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    private static byte[] decodeBytes(Object obj, String value) {
        CallSiteLinker linker = CallSiteLinker.cells.get(3);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(3, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType2()), null);
            } catch (LinkageError e) {
                linker = CallSiteLinker.keep(3, null, e);
            }
        }
        try {
            // The (byte[]) cast is part of invokeExact's symbolic type. Removing it makes the call
            // expect Object and fail with WrongMethodTypeException. The same holds for the result
            // cast in every helper below.
            return (byte[]) ((CallSite) linker.get()).getTarget().invokeExact(obj, value);
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    private static Base64.Decoder base64Decoder() {
        CallSiteLinker linker = CallSiteLinker.cells.get(4);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(4, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType3()), null);
            } catch (LinkageError e) {
                linker = CallSiteLinker.keep(4, null, e);
            }
        }
        try {
            // Cached in slot 4. decryptString passes this decoder back into decodeBytes as that
            // helper's first argument.
            return (Base64.Decoder) ((CallSite) linker.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    private static void copyBytes(Object source, int sourcePos, Object target, int targetPos, int length) {
        CallSiteLinker linker = CallSiteLinker.cells.get(5);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(5, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType4()), null);
            } catch (LinkageError e) {
                linker = CallSiteLinker.keep(5, null, e);
            }
        }
        try {
            ((CallSite) linker.get()).getTarget().invokeExact(source, sourcePos, target, targetPos, length);
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    private static void copyRange(Object source, int sourcePos, Object target, int targetPos, int length) {
        CallSiteLinker linker = CallSiteLinker.cells.get(6);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(6, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType4()), null);
            } catch (LinkageError e) {
                linker = CallSiteLinker.keep(6, null, e);
            }
        }
        try {
            ((CallSite) linker.get()).getTarget().invokeExact(source, sourcePos, target, targetPos, length);
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    private static char[] toCharArray(Object value) {
        CallSiteLinker linker = CallSiteLinker.cells.get(7);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(7, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType5()), null);
            } catch (LinkageError e) {
                linker = CallSiteLinker.keep(7, null, e);
            }
        }
        try {
            // Slot 7 turns the password into the char array that PBEKeySpec requires.
            return (char[]) ((CallSite) linker.get()).getTarget().invokeExact(value);
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    private static byte[] keyEncoded(Object key) {
        CallSiteLinker linker = CallSiteLinker.cells.get(8);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(8, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType6()), null);
            } catch (LinkageError e) {
                linker = CallSiteLinker.keep(8, null, e);
            }
        }
        try {
            // Slot 8 takes the derived key as Object, which matches siteType6's single Object
            // parameter.
            return (byte[]) ((CallSite) linker.get()).getTarget().invokeExact(key);
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    private static SecretKey deriveSecretKey(Object factory, KeySpec spec) {
        CallSiteLinker linker = CallSiteLinker.cells.get(9);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(9, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType7()), null);
            } catch (LinkageError e) {
                linker = CallSiteLinker.keep(9, null, e);
            }
        }
        try {
            // Slot 9. The spec parameter stays typed KeySpec, not PBEKeySpec, because siteType7
            // declares KeySpec.
            return (SecretKey) ((CallSite) linker.get()).getTarget().invokeExact(factory, spec);
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    private static SecretKeyFactory keyFactory(String algorithm) {
        CallSiteLinker linker = CallSiteLinker.cells.get(10);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(10, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType8()), null);
            } catch (LinkageError e) {
                linker = CallSiteLinker.keep(10, null, e);
            }
        }
        try {
            // Slot 10. The algorithm parameter is typed String to match siteType8. Passing it as
            // Object would change the exact type.
            return (SecretKeyFactory) ((CallSite) linker.get()).getTarget().invokeExact(algorithm);
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    private static Cipher cipherInstance(String algorithm) {
        CallSiteLinker linker = CallSiteLinker.cells.get(11);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(11, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType9()), null);
            } catch (LinkageError e) {
                linker = CallSiteLinker.keep(11, null, e);
            }
        }
        try {
            // Slot 11 supplies the Cipher that initCipher and then cipherDoFinal use, in that
            // order.
            return (Cipher) ((CallSite) linker.get()).getTarget().invokeExact(algorithm);
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    private static void initCipher(Object cipher, int mode, Key key, AlgorithmParameterSpec params) {
        CallSiteLinker linker = CallSiteLinker.cells.get(12);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(12, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType10()), null);
            } catch (LinkageError e) {
                linker = CallSiteLinker.keep(12, null, e);
            }
        }
        try {
            ((CallSite) linker.get()).getTarget().invokeExact(cipher, mode, key, params);
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    private static byte[] cipherDoFinal(Object cipher, byte[] input) {
        CallSiteLinker linker = CallSiteLinker.cells.get(13);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(13, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType11()), null);
            } catch (LinkageError e) {
                linker = CallSiteLinker.keep(13, null, e);
            }
        }
        try {
            // Slot 13 returns the deciphered bytes that decryptString turns into a String.
            return (byte[]) ((CallSite) linker.get()).getTarget().invokeExact(cipher, input);
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    private static String decodeString0(String encryptedString, String password, byte[] ivBytes) {
        CallSiteLinker linker = CallSiteLinker.cells.get(14);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(14, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType12()), null);
            } catch (LinkageError e) {
                linker = CallSiteLinker.keep(14, null, e);
            }
        }
        try {
            // Slots 14 to 19 all share siteType12, which has the same parameters as decryptString,
            // but each decodeStringN keeps its own cell and so binds separately.
            return (String) ((CallSite) linker.get()).getTarget().invokeExact(encryptedString, password, ivBytes);
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    private static String decodeString1(String encryptedString, String password, byte[] ivBytes) {
        CallSiteLinker linker = CallSiteLinker.cells.get(15);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(15, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType12()), null);
            } catch (LinkageError e) {
                linker = CallSiteLinker.keep(15, null, e);
            }
        }
        try {
            return (String) ((CallSite) linker.get()).getTarget().invokeExact(encryptedString, password, ivBytes);
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    private static String decodeString2(String encryptedString, String password, byte[] ivBytes) {
        CallSiteLinker linker = CallSiteLinker.cells.get(16);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(16, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType12()), null);
            } catch (LinkageError e) {
                linker = CallSiteLinker.keep(16, null, e);
            }
        }
        try {
            return (String) ((CallSite) linker.get()).getTarget().invokeExact(encryptedString, password, ivBytes);
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    private static String decodeString3(String encryptedString, String password, byte[] ivBytes) {
        CallSiteLinker linker = CallSiteLinker.cells.get(17);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(17, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType12()), null);
            } catch (LinkageError e) {
                linker = CallSiteLinker.keep(17, null, e);
            }
        }
        try {
            return (String) ((CallSite) linker.get()).getTarget().invokeExact(encryptedString, password, ivBytes);
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    private static String decodeString4(String encryptedString, String password, byte[] ivBytes) {
        CallSiteLinker linker = CallSiteLinker.cells.get(18);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(18, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType12()), null);
            } catch (LinkageError e) {
                linker = CallSiteLinker.keep(18, null, e);
            }
        }
        try {
            return (String) ((CallSite) linker.get()).getTarget().invokeExact(encryptedString, password, ivBytes);
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    private static String decodeString5(String encryptedString, String password, byte[] ivBytes) {
        CallSiteLinker linker = CallSiteLinker.cells.get(19);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(19, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType12()), null);
            } catch (LinkageError e) {
                linker = CallSiteLinker.keep(19, null, e);
            }
        }
        try {
            return (String) ((CallSite) linker.get()).getTarget().invokeExact(encryptedString, password, ivBytes);
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    private static String toStringValue(Object builder) {
        CallSiteLinker linker = CallSiteLinker.cells.get(20);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(20, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType13()), null);
            } catch (LinkageError e) {
                linker = CallSiteLinker.keep(20, null, e);
            }
        }
        try {
            // Slot 20 produces the final text for toString. Its builder parameter is Object to
            // match siteType13.
            return (String) ((CallSite) linker.get()).getTarget().invokeExact(builder);
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    private static StringBuilder appendString(Object builder, String value) {
        CallSiteLinker linker = CallSiteLinker.cells.get(21);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(21, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType14()), null);
            } catch (LinkageError e) {
                linker = CallSiteLinker.keep(21, null, e);
            }
        }
        try {
            // The builder is declared Object, so the exact type is (Object, String)StringBuilder,
            // matching siteType14. Declaring it StringBuilder would break the match. Slots 23 and
            // 25 follow the same rule.
            return (StringBuilder) ((CallSite) linker.get()).getTarget().invokeExact(builder, value);
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    private static StringBuilder appendLong(Object builder, long value) {
        CallSiteLinker linker = CallSiteLinker.cells.get(22);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(22, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType15()), null);
            } catch (LinkageError e) {
                linker = CallSiteLinker.keep(22, null, e);
            }
        }
        try {
            // Slot 22 appends the timestamp. The long value must stay a primitive long to match
            // siteType15.
            return (StringBuilder) ((CallSite) linker.get()).getTarget().invokeExact(builder, value);
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    private static StringBuilder appendString2(Object builder, String value) {
        CallSiteLinker linker = CallSiteLinker.cells.get(23);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(23, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType14()), null);
            } catch (LinkageError e) {
                linker = CallSiteLinker.keep(23, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linker.get()).getTarget().invokeExact(builder, value);
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    private static StringBuilder appendInt(Object builder, int value) {
        CallSiteLinker linker = CallSiteLinker.cells.get(24);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(24, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType16()), null);
            } catch (LinkageError e) {
                linker = CallSiteLinker.keep(24, null, e);
            }
        }
        try {
            // Slot 24 appends the tick count as a primitive int, matching siteType16.
            return (StringBuilder) ((CallSite) linker.get()).getTarget().invokeExact(builder, value);
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    private static StringBuilder appendString3(Object builder, String value) {
        CallSiteLinker linker = CallSiteLinker.cells.get(25);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(25, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType14()), null);
            } catch (LinkageError e) {
                linker = CallSiteLinker.keep(25, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linker.get()).getTarget().invokeExact(builder, value);
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    private static int ticksOf(Object value) {
        CallSiteLinker linker = CallSiteLinker.cells.get(26);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(26, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType17()), null);
            } catch (LinkageError e) {
                linker = CallSiteLinker.keep(26, null, e);
            }
        }
        try {
            // Slot 26 is called with this. The (int) cast fixes the return type that siteType17
            // requires.
            return (int) ((CallSite) linker.get()).getTarget().invokeExact(value);
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    private static long timestampOf(Object value) {
        CallSiteLinker linker = CallSiteLinker.cells.get(27);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(27, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType18()), null);
            } catch (LinkageError e) {
                linker = CallSiteLinker.keep(27, null, e);
            }
        }
        try {
            // Slot 27 works like ticksOf but returns long, matching siteType18.
            return (long) ((CallSite) linker.get()).getTarget().invokeExact(value);
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    @Override
    public String toString() {
        // Read from the innermost call outward: start with an empty builder, append one label,
        // append ticksOf(this), append a second label, append timestampOf(this), append a third
        // label, then convert to a String. Each append helper returns the builder for the next
        // one. All three labels come from decodedStrings, so this throws NullPointerException if
        // the table was never filled.
        return toStringValue(appendString(appendLong(appendString2(appendInt(appendString3(new StringBuilder(), decodedStrings[32920 ^ 32923]), ticksOf(this)), decodedStrings[21709 ^ 21705]), timestampOf(this)), decodedStrings[30672 ^ 30677]));
    }

}
