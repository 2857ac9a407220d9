/*
 * Reads the window id from a server close-window packet into the inherited window field, with
 * almost every library call routed through lazily linked call sites. Each private helper owns one
 * slot in Linkage.cells. On first use it asks the bootstrap chl to turn its descriptor string into
 * a method handle, then caches the resulting ConstantCallSite, or the linkage error, and invokes
 * the target with invokeExact. The static block runs two no-argument sites and then resolves
 * window_field by a name taken from strings, so strings must be filled before that lookup. kq, ks
 * and kr hold the password-based AES decryption, the byte array passed as IV, and the string
 * table.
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

import me.brasavia.verus.compat.packets.VPacketPlayInCloseWindow;

import net.minecraft.server.v1_8_R3.PacketPlayInCloseWindow;

public class SPacketPlayInCloseWindow extends VPacketPlayInCloseWindow {
    /**
     * Filled by ks. kr passes it as the IV for both string resolutions, so ks must run before kr,
     * and its length must suit the cipher that consumes it.
     */
    public static byte[] keyBytes;
    /**
     * Resolved once in the static block and read on every typed accept call, so a failed lookup
     * makes the class unusable.
     */
    private static final Field window_field;
    /**
     * Filled by kr. The static block indexes it for the field name, so it must be non-null by then
     * or initialization fails with NullPointerException.
     */
    public static String[] strings;

    static {
        // These two sites run before lookupField because the field name comes from strings. Any
        // throwable here escapes the static block and fails class initialization.
        invokeFirstInitializer();
        invokeSecondInitializer();
        // Any error from the lookup, such as a missing field, propagates through Linkage.pass and
        // fails class initialization.
        window_field = lookupField(PacketPlayInCloseWindow.class, strings[0x379 ^ 0x378]);
    }

    // Bootstrap for the dynamic call sites: hex, Base64 and XOR decoding of the descriptor, then method lookup
    public static Object chl(Object lookup, Object encoded, Object type) throws ClassNotFoundException,
            IllegalAccessException, NoSuchMethodException {
        // Collects one char per parsed chunk of the encoded text, producing the Base64 text
        // decoded below.
        StringBuilder builder = new StringBuilder();
        // Advances two characters at a time. Each chunk ends at the computed width or at the end
        // of the string, whichever comes first, so a short trailing chunk is parsed as-is instead
        // of throwing StringIndexOutOfBoundsException. A chunk that isn't valid in the radix
        // throws NumberFormatException, which site() wraps in BootstrapMethodError.
        for (int i = (int) 8703616655428701913L ^ 0x4ed9; i < ((String) encoded).length(); i += 2) {
            builder.append((char) Integer.parseInt(((String) encoded)
                    .substring(i, Math.min(i + ((int) -208618119323694136L ^ 0x4bca), ((String) encoded).length())),
                    (int) -1988445153672546135L ^ 0x38b9));
        }
        // Invalid Base64 throws IllegalArgumentException, which also reaches the caller as
        // BootstrapMethodError.
        byte[] decoded = Base64.getDecoder().decode(builder.toString());
        byte[] plain = new byte[decoded.length];
        byte[] xorKey = new byte[0x1fa3 ^ 0x1fb3];
        // Byte i pairs with key byte i % xorKey.length, so the key repeats over longer input. For
        // example, with a key length of 4, byte 9 would use index 1.
        for (int i = 0x5821 ^ (int) -8894751667992373215L; i < decoded.length; i++) {
            byte b = xorKey[i % xorKey.length];
            plain[i] = (byte) (decoded[i] ^ b);
        }
        // Sized for the split pieces plus two extra slots for the caller's Lookup and requested
        // type.
        Object[] parts = new Object[0x1c1a ^ (int) 7649758781957479452L];
        // Splits the text, read with the platform default charset, on the literal separator up to
        // a computed limit, and copies a fixed number of leading pieces into parts. If the split
        // yields fewer pieces than that count, arraycopy throws IndexOutOfBoundsException.
        System.arraycopy(new String(plain).split("PKiGJZtS", (int) -6360942411866167371L ^ 0x27b1),
                (int) 7411047115280906731L ^ 0x79eb, parts, (int) 2106725172865142659L ^ 0xf83, 0x5c79 ^ 0x5c7d);
        // resolveMethodHandle uses the Lookup for the access-checked find call and the requested
        // type for the final asType.
        parts[0x553a ^ 0x553e] = lookup;
        parts[0x525 ^ (int) -5291251583839894240L] = type;
        // A ConstantCallSite fixes its target for good, so each cached slot always calls the same
        // handle once linked.
        return toConstantCallSite(resolveMethodHandle(parts));
    }

    /**
     * Fails with ClassCastException if handle is not a MethodHandle.
     */
    public static Object toConstantCallSite(Object handle) {
        return new ConstantCallSite((MethodHandle) handle);
    }

    /**
     * The cast rejects any other packet type with ClassCastException before any linking. The typed
     * call then goes through slot 4, with this as the first argument.
     */
    @Override
    public void accept(Object packet) {
        dispatchAccept(this, (PacketPlayInCloseWindow) packet);
    }

    /**
     * Allocates strings and fills entries by resolving two literal triples, each through its own
     * cache slot. keyBytes is passed as the IV argument, so it must already be set by ks.
     */
    public static void kr() {
        strings = new String[(int) 5674648178889095368L ^ 0x78ca];
        strings[0x5746 ^ 0x5746] = resolveFirstString("guPmhb8pmpuWwazpxeG4b1owQFN19uh5Jl0Sd11+vWMQE5MozC2P0O1igTb+3mBU",
                "\u0012\ufffd\ufffd,2b", keyBytes);
        strings[0x2a76 ^ (int) 1425948765977586295L] = resolveSecondString("Qh7cNDWcNGyvRFrs7BNhPlowQFN19uh5Jl0Sd11+vWPuYSZZshM6sutbJWu1pWSI",
                "\ufffd\ufffdB&\ufffd", keyBytes);
    }

    /**
     * Expects data to be Base64 whose leading bytes are a salt and whose remainder is cipher text.
     * The password and salt feed PBKDF2 with HMAC-SHA1 to derive an AES key. That key and the
     * caller's IV decrypt in CBC mode with PKCS5 padding, and the plaintext is read as UTF-8. A
     * wrong password, salt or IV usually surfaces as a padding failure from doFinal, rethrown
     * unchecked through Linkage.pass.
     */
    public static String kq(String data, String password, byte[] iv) throws UnsupportedEncodingException {
        byte[] raw = (byte[]) decodeBase64(getBase64Decoder(), data);
        // The salt has a fixed length, and cipherText gets every byte after the fixed-size prefix.
        byte[] salt = new byte[0x4ffd ^ (int) -4681096259048550419L];
        // If raw is shorter than the prefix, the computed size is negative and
        // NegativeArraySizeException is thrown.
        byte[] cipherText = new byte[raw.length - (0x3ed2 ^ (int) -7165110609237754126L)];
        copyIntoSalt(raw, (int) 8032549430135622119L ^ 0x9e7, salt, 0x4824 ^ 0x4824, 0x1abf ^ (int) -2483495960521467217L);
        copyIntoCipherText(raw, (int) -4313652087364768544L ^ 0x2cc0, cipherText, (int) -9138337972226073820L ^ 0x5b24,
                raw.length - (0x4391 ^ 0x43b1));
        // The third and fourth arguments are the iteration count and the derived key length in
        // bits. Cipher.init later rejects a key whose length is not a valid AES size with
        // InvalidKeyException.
        PBEKeySpec spec = new PBEKeySpec((char[]) toCharArray(password), salt, 0x3071 ^ 0x3031, 0x665 ^ 0x765);
        byte[] derivedKey = (byte[]) getEncoded(generateSecret(getKeyFactory("PBKDF2WithHmacSHA1"), spec));
        SecretKeySpec keySpec = new SecretKeySpec(derivedKey, "AES");
        Cipher cipher = getCipher("AES/CBC/PKCS5Padding");
        // The integer selects the cipher mode. AES/CBC needs a 16-byte IV, or init throws
        // InvalidAlgorithmParameterException.
        initCipher(cipher, (int) -5443298154877283254L ^ 0x1448, keySpec, new IvParameterSpec(iv));
        byte[] decrypted = (byte[]) finishCipher(cipher, cipherText);
        // UTF-8 is always available, so the checked UnsupportedEncodingException is only declared.
        return new String(decrypted, "UTF-8");
    }

    /**
     * Chooses the lookup kind from one integer: one code selects findStatic, a second selects
     * findVirtual, and any other value falls through to findSpecial. findSpecial uses caller as
     * the special caller and needs the Lookup to have private access to it.
     */
    public static Object findHandle(Object kind, Object lookup, Object owner, Object name, Object type, Object caller)
            throws IllegalAccessException, NoSuchMethodException {
        return ((Integer) kind).intValue() == (0x49a7 ^ 0x4a66)
                ? ((MethodHandles.Lookup) lookup).findStatic((Class) owner, (String) name, (MethodType) type)
                : ((Integer) kind).intValue() == ((int) -4775244527747196092L ^ 0x3179)
                ? ((MethodHandles.Lookup) lookup).findVirtual((Class) owner, (String) name, (MethodType) type)
                : ((MethodHandles.Lookup) lookup).findSpecial((Class) owner, (String) name, (MethodType) type, (Class) caller);
    }

    /**
     * Builds the handle from the parts. The kind is parsed from text, the owner is loaded with
     * Class.forName, the method type is parsed from a descriptor string against another named
     * class's loader, and a caller class is supplied for findSpecial. asType then adapts the
     * handle to the site's requested type, so the helpers' invokeExact calls match. Incompatible
     * types throw WrongMethodTypeException.
     */
    public static Object resolveMethodHandle(Object[] parts) throws ClassNotFoundException, IllegalAccessException,
            NoSuchMethodException {
        try {
            return ((MethodHandle) findHandle(Integer.parseInt((String) parts[0x1bec ^ 0x1bef]),
                    parts[(int) -223284496336673937L ^ 0x236b],
                    Class.forName((String) parts[0x5b0 ^ (int) 6240166947955148208L]),
                    parts[(int) -6105756298614114501L ^ 0x773a],
                    MethodType.fromMethodDescriptorString((String) parts[0x3db9 ^ 0x3dbb],
                    Class.forName(parts[0x197f ^ 0x197b].toString()).getClassLoader()),
                    Class.forName(parts[0xb9c ^ 0xb98].toString())))
                    .asType((MethodType) parts[0x5605 ^ (int) -6804871124933913088L]);
        } catch (Throwable e) {
            // Rethrown unchanged, so parse, class-loading and lookup failures reach site(), which
            // wraps non-Error throwables in BootstrapMethodError.
            throw e;
        }
    }

    /**
     * Allocates keyBytes with a computed length and sets each byte at a computed position.
     */
    public static void ks() {
        keyBytes = new byte[(int) -3052447134306520103L ^ 0x33c9];
        keyBytes[0x2c4c ^ 0x2c47] = (byte) (0xe24 ^ 0xe53);
        keyBytes[0x157e ^ 0x157f] = (byte) ((int) -6775628960358200055L ^ 0xd39);
        keyBytes[0x1302 ^ (int) 4035352543184818944L] = (byte) ((int) -1818252886975443820L ^ 0xcd4);
        keyBytes[0x29d1 ^ (int) 3284530433789798879L] = (byte) ((int) -3183039437462296030L ^ 0xffffd59f);
        keyBytes[0x30d8 ^ 0x30d2] = (byte) (0x7aa2 ^ 0x7ab0);
        keyBytes[(int) -6494828499671438837L ^ 0x2a06] = (byte) ((int) -7434296469038801179L ^ 0x5e9b);
        keyBytes[0x6769 ^ (int) 6301581582968842092L] = (byte) (0xffffe745 ^ 0x18b3);
        keyBytes[(int) 1224498285645954360L ^ 0x7d34] = (byte) (0x6215 ^ (int) 4539078312093311560L);
        keyBytes[0xa6e ^ 0xa67] = (byte) (0x66d6 ^ (int) 2480942288931415691L);
        keyBytes[0x7fc8 ^ (int) 3345653642387554254L] = (byte) (0xffffc0ff ^ 0x3f17);
        keyBytes[(int) -6565732581457771584L ^ 0x43c7] = (byte) ((int) 3973149025758100619L ^ 0x3cf2);
        keyBytes[0x662a ^ (int) 2615632901420639785L] = (byte) ((int) 6892381010575521019L ^ 0x74a8);
        keyBytes[(int) -705240596440127706L ^ 0x6729] = (byte) ((int) -6477057806196261038L ^ 0x3f31);
        keyBytes[0x61e2 ^ (int) 2133560506487693794L] = (byte) ((int) 5787479731418972639L ^ 0x4185);
        keyBytes[0x37ab ^ 0x37af] = (byte) ((int) 2148685263885331924L ^ 0x6da1);
        keyBytes[0x1b98 ^ 0x1b90] = (byte) ((int) -9027887330521763568L ^ 0x3136);
    }

    /**
     * Reads the field reflectively on each call and casts it to Integer, which throws
     * ClassCastException for any other type. Slot 18 then converts it to int. The result
     * overwrites the inherited window, so the object reflects only the last packet accepted.
     */
    public void accept(PacketPlayInCloseWindow packet) {
        window = toInt((Integer) getFieldValue(window_field, packet));
    }

    /**
     * Links slot 0 once with a no-argument void type. A LinkageError from linking is cached, so
     * every later call rethrows that same error instead of retrying.
     */
    private static void invokeFirstInitializer() {
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                linked = Linkage.keep(0,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "684b33512f4b384e46484341674d716b5459316c304a793730504f6c4667562f6838534d70447a44582f4461356f377871524151616f4445716355436d4776486e5a695338624d794731326668596e774e4a4a75786f612f7274756a5044394568376d52356a4f776165576a6b6f7244346c496a54726944766438356a314f62332f6b3d",
                        voidType()), null);
            } catch (LinkageError error) {
                // The slot stores the error with a null value, and get() throws the error on each
                // later call.
                linked = Linkage.keep(0, null, error);
            }
        }
        // site() already checked that the target type equals voidType(), so this invokeExact with
        // no arguments and no result always matches.
        try {
            ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            // Whatever the target throws, checked or not, leaves unchanged.
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Slot 1 holds the handle to chl that every other slot uses as its bootstrap. It is cached
     * once and shared, so a failure here breaks every other site.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage.keep(1,
                        MethodHandles.lookup().findStatic(SPacketPlayInCloseWindow.class, "chl", bootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                // Reflective failures are converted by failure into the matching LinkageError, so
                // they can be cached like the linking errors from other slots.
                linked = Linkage.keep(1, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    /**
     * Must match chl's signature exactly (three Object parameters, Object result), or findStatic
     * throws NoSuchMethodException.
     */
    private static MethodType bootstrapType() {
        Class<?>[] parameters = {Object.class, Object.class, Object.class};
        return MethodType.methodType(Object.class, parameters);
    }

    /**
     * Used both to link and to verify the no-argument sites in slots 0 and 2.
     */
    private static MethodType voidType() {
        Class<?>[] parameters = {};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Same pattern as invokeFirstInitializer, with its own slot and descriptor, and the same
     * caching of link errors.
     */
    private static void invokeSecondInitializer() {
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage.keep(2,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "684b33512f4b384e46484341674d716b5459316c304a793730504f6c4667562f6838534d70447a44582f4461356f377871524151616f4445716355436d4776486e5a695338624d794731326668596e774e4a4a75786f612f7274756a5044394568376d52357a4f776165576a6b6f7244346c496a54726944766438356a314f62332f6b3d",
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
     * Slot 3, typed (Class, String) returning Field. It runs only from the static block, once
     * strings is available.
     */
    private static Field lookupField(Class owner, String name) {
        Linkage linked = Linkage.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage.keep(3,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "684b33512f4b384e46484341674d716b5459316c304a7937304f572b45686b776d59754d3945326f5963534d6d70763270683457617071466c4d556f6b6b666f7337797438616b5945473241757248384a4c46613172726773767172445251786e347555386b7934624d4f61753858636f426f44663979476d2f7345314650576d364751392f46534f5853536e4a753644357075786361366d2f616d48685a71334b795438412b664f2f4b696f626e616b41386d4a385862",
                        fieldLookupType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(3, null, error);
            }
        }
        try {
            // The Field cast gives invokeExact the symbolic return type from fieldLookupType, so
            // the call matches the verified target type exactly.
            return (Field) ((CallSite) linked.get()).getTarget().invokeExact(owner, name);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType fieldLookupType() {
        Class<?>[] parameters = {Class.class, String.class};
        return MethodType.methodType(Field.class, parameters);
    }

    /**
     * Slot 4, typed (Object, PacketPlayInCloseWindow) returning void. The receiver is passed as a
     * plain Object, as acceptType declares.
     */
    private static void dispatchAccept(Object target, PacketPlayInCloseWindow packet) {
        Linkage linked = Linkage.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage.keep(4,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "684b33512f4b384e46484341674d716b5459316c304a793730504f6c4667562f6838534d70447a44582f4461356f377871524151616f4445716355436d4776486e5a695338624d794731326668596e774e4a4a75786f612f7274756a5044394568376d6239674365634e613567356658674345425464756d6c5041583147334c6836326434717364415447416a346a6a426f6b76314e695878732b595346704f6b6f6d5238426572624d4f51675a445470685147653653446c50454d6a44754c763569312b5930784c327167323871745573673d",
                        acceptType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(4, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(target, packet);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * The first parameter is Object rather than this class, so callers must pass the receiver as
     * an Object for invokeExact to match.
     */
    private static MethodType acceptType() {
        Class<?>[] parameters = {Object.class, PacketPlayInCloseWindow.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Slot 5. It has the same descriptor and type as resolveSecondString but its own slot, so each
     * links and caches its own call site.
     */
    private static String resolveFirstString(String data, String password, byte[] iv) {
        Linkage linked = Linkage.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage.keep(5,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "684b33512f4b384e46484341674d716b5459316c304a793730504f6c4667562f6838534d70447a44582f4461356f377871524151616f4445716355436d4776486e5a695338624d794731326668596e774e4a4a75786f612f7274756a5044394568376d5235444f776165576a6b6f7244346a63666634574c31666b436c57654e7572794d2b615163546c4b5a69347a30544a64687a49376e7265533445687435794c473476432b525964534935354c7870427861545965596b2f73457746447067492b307972346f54436a43",
                        stringResolveType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(5, null, error);
            }
        }
        try {
            // The String cast and the argument types give invokeExact the shape stringResolveType
            // expects.
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(data, password, iv);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType stringResolveType() {
        Class<?>[] parameters = {String.class, String.class, byte[].class};
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * Slot 6. It is linked separately from slot 5 even though both use the same descriptor text.
     */
    private static String resolveSecondString(String data, String password, byte[] iv) {
        Linkage linked = Linkage.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage.keep(6,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "684b33512f4b384e46484341674d716b5459316c304a793730504f6c4667562f6838534d70447a44582f4461356f377871524151616f4445716355436d4776486e5a695338624d794731326668596e774e4a4a75786f612f7274756a5044394568376d5235444f776165576a6b6f7244346a63666634574c31666b436c57654e7572794d2b615163546c4b5a69347a30544a64687a49376e7265533445687435794c473476432b525964534935354c7870427861545965596b2f73457746447067492b307972346f54436a43",
                        stringResolveType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(6, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(data, password, iv);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Slot 7, called by kq with the decoder from slot 8 and the Base64 payload. It returns the raw
     * bytes that kq splits into salt and cipher text.
     */
    private static byte[] decodeBase64(Object decoder, String data) {
        Linkage linked = Linkage.cells.get(7);
        if (linked == null) {
            try {
                linked = Linkage.keep(7,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "67366d493865514f41586566784c6a30454a34326c73324d6d2f4f6c487842736f36475430696d686450474e725a332f7268346c565a7174734d385871436a7567366d49386555584648435578616e68455a4a7578644c6870644b614d42785a7562434f786c4c4c4f4a5061",
                        decodeType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(7, null, error);
            }
        }
        try {
            return (byte[]) ((CallSite) linked.get()).getTarget().invokeExact(decoder, data);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType decodeType() {
        Class<?>[] parameters = {Object.class, String.class};
        return MethodType.methodType(byte[].class, parameters);
    }

    /**
     * Slot 8, no arguments. It supplies the decoder object that kq passes straight into
     * decodeBase64.
     */
    private static Base64.Decoder getBase64Decoder() {
        Linkage linked = Linkage.cells.get(8);
        if (linked == null) {
            try {
                linked = Linkage.keep(8,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "67366d493865514f41586566784c6a30454a34326c726d446c3965414951464e6c492b4f305161596238614d757137626f7a772f52496535307277766b574855694f654c354b4d58576c79536d5a2b6a563939457834716e6d765734514356566d7132777a78656f4f5a5459",
                        decoderType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(8, null, error);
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
     * Slot 9, shaped like System.arraycopy's parameters. kq uses it to copy the salt prefix out of
     * the decoded bytes.
     */
    private static void copyIntoSalt(Object source, int sourcePos, Object target, int targetPos, int length) {
        Linkage linked = Linkage.cells.get(9);
        if (linked == null) {
            try {
                linked = Linkage.keep(9,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "67366d493865515846484355784b6e734549396c7a376d446c3965414951464e6b7069493942715962394b516d4c58356a54457661714443747638436a57474e68616d51392b553046335357695936754b72647177352b70306679724652497876496951384143504f2b756734616a4167524979564b6d657161785679673d3d",
                        arrayCopyType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(9, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(source, sourcePos, target, targetPos, length);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Shared by slots 9 and 10. Its int parameters stay primitive so kq's int offsets pass to
     * invokeExact without boxing.
     */
    private static MethodType arrayCopyType() {
        Class<?>[] parameters = {Object.class, int.class, Object.class, int.class, int.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Slot 10, with the same descriptor and type as slot 9. kq uses it to copy the bytes after the
     * prefix into cipherText.
     */
    private static void copyIntoCipherText(Object source, int sourcePos, Object target, int targetPos, int length) {
        Linkage linked = Linkage.cells.get(10);
        if (linked == null) {
            try {
                linked = Linkage.keep(10,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "67366d493865515846484355784b6e734549396c7a376d446c3965414951464e6b7069493942715962394b516d4c58356a54457661714443747638436a57474e68616d51392b553046335357695936754b72647177352b70306679724652497876496951384143504f2b756734616a4167524979564b6d657161785679673d3d",
                        arrayCopyType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(10, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(source, sourcePos, target, targetPos, length);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Slot 11. kq uses it to turn the password into the char array that PBEKeySpec requires.
     */
    private static char[] toCharArray(Object text) {
        Linkage linked = Linkage.cells.get(11);
        if (linked == null) {
            try {
                linked = Linkage.keep(11,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "67366d493865515846484355784b6e68455a4a7578626d446c3965414951464e683457352f514b4a516443627159664167524979564b6d657162314b6f4550796f714735327041504a692f443073756d",
                        charArrayType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(11, null, error);
            }
        }
        try {
            return (char[]) ((CallSite) linked.get()).getTarget().invokeExact(text);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType charArrayType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(char[].class, parameters);
    }

    /**
     * Slot 12. It returns the raw bytes of the derived key, which kq wraps in an AES
     * SecretKeySpec.
     */
    private static byte[] getEncoded(Object key) {
        Linkage linked = Linkage.cells.get(12);
        if (linked == null) {
            try {
                linked = Linkage.keep(12,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "67366d4938624a56466d794b6d6f37365461686c775a757469747576416956566d7132777a78656f5a3865646a5a447a7052385165714f686b3949706f5854787765476c30706f7748466d3573493747557373346b396f3d",
                        encodedType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(12, null, error);
            }
        }
        try {
            return (byte[]) ((CallSite) linked.get()).getTarget().invokeExact(key);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType encodedType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(byte[].class, parameters);
    }

    /**
     * Slot 13. It takes the factory from slot 14 and kq's PBEKeySpec and returns the derived
     * SecretKey.
     */
    private static SecretKey generateSecret(Object factory, KeySpec spec) {
        Linkage linked = Linkage.cells.get(13);
        if (linked == null) {
            try {
                linked = Linkage.keep(13,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "67366d4938624a56466d794b6d6f37365461686c775a757469747576416a4e2f6b4a365635787172533875756771546b6d527751634a61596d2b4547714758426d36324b774945534d6c53706e716d394c35466831496a6e6a665770446764336835505635684f655934326972596644756834574a64716d6b5051566d6e694e69727148344c3455576b325769596a774637426c32394b5974666d4e4d5339716f4e764b72564c49",
                        generateSecretType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(13, null, error);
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
     * Slot 14, called with the PBKDF2WithHmacSHA1 algorithm name. The returned factory's type must
     * match keyFactoryType exactly for invokeExact.
     */
    private static SecretKeyFactory getKeyFactory(String algorithm) {
        Linkage linked = Linkage.cells.get(14);
        if (linked == null) {
            try {
                linked = Linkage.keep(14,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "67366d4938624a56466d794b6d6f37365461686c775a757469747576416a4e2f6b4a365635787172533875756771546b6d52775161727145696545436c57504875594f58313441684155336270704430465a6f767a6f696d6d622b5a447764336e59334276432b5259645349734e487a7541494661707a4671664141695758576f71324831717359415847426b3848464b4a4a48364c4f3872616e3853673d3d",
                        keyFactoryType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(14, null, error);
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
     * Slot 15. It returns the Cipher for the transformation kq passes in.
     */
    private static Cipher getCipher(String transformation) {
        Linkage linked = Linkage.cells.get(15);
        if (linked == null) {
            try {
                linked = Linkage.keep(15,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "67366d4938624a56466d794b6d6f373654626870306f47746a4d4342456a4a55715a36703867615053637961764a2f2b7152346c565a7174734d385871436a7567366d49386555584648435578616e68455a4a7578644c68737671724452526d33496d4937424f50623432716f59373472776c4f54726944766438356a314f62332f6b3d",
                        cipherType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(15, null, error);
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
     * Slot 16. The mode stays a primitive int, so kq's int argument matches cipherInitType
     * exactly.
     */
    private static void initCipher(Object cipher, int mode, Key key, AlgorithmParameterSpec params) {
        Linkage linked = Linkage.cells.get(16);
        if (linked == null) {
            try {
                linked = Linkage.keep(16,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "67366d4938624a56466d794b6d6f373654626870306f47746a4d4342456a4a55715a36702f41325364504b696f626e616b41386d4e72716d6b5051566d692f526a4b754c34714d50444447346a344f754c35466831496a6e6a665770446764336835505635684f655934326f704a6e2f75424942647036366d2b63436c6d58576a4c7174344b3859546a656c757248384a4c4661317272357a716a3753413d3d",
                        cipherInitType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(16, null, error);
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
     * Slot 17. It takes the initialized cipher and the cipher text and returns the plaintext
     * bytes.
     */
    private static byte[] finishCipher(Object cipher, byte[] input) {
        Linkage linked = Linkage.cells.get(17);
        if (linked == null) {
            try {
                linked = Linkage.keep(17,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "67366d4938624a56466d794b6d6f373654626870306f47746a4d4342456a4a55715a36703851793961637949704b37626f7a772f5249653530733468306c766775594f58313441684155334332734b6b55413d3d",
                        doFinalType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(17, null, error);
            }
        }
        try {
            return (byte[]) ((CallSite) linked.get()).getTarget().invokeExact(cipher, input);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType doFinalType() {
        Class<?>[] parameters = {Object.class, byte[].class};
        return MethodType.methodType(byte[].class, parameters);
    }

    /**
     * Slot 18. The accept method passes an Integer here and receives a primitive int.
     */
    private static int toInt(Object value) {
        Linkage linked = Linkage.cells.get(18);
        if (linked == null) {
            try {
                linked = Linkage.keep(18,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "67366d493865515846484355784c50374635356e7835755974666d4e4d5339716f494f5534545761624e654d6d4c58356a544576617144433039777a73476e6c6f354b4b772f744c54532f41",
                        intType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(18, null, error);
            }
        }
        try {
            // The int cast fixes the symbolic return type to int, matching intType(). Without it,
            // invokeExact would be called with an Object return and fail with
            // WrongMethodTypeException.
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType intType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(int.class, parameters);
    }

    /**
     * Slot 19, typed (Field, Object) returning Object. It gives the accept method the raw field
     * value read from the packet.
     */
    private static Object getFieldValue(Field field, Object instance) {
        Linkage linked = Linkage.cells.get(19);
        if (linked == null) {
            try {
                linked = Linkage.keep(19,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "684b33512f4b384e46484341674d716b5459316c304a7937304f572b45686b776d59754d3945326f5963534d6d70763270683457617071466c4d556f6b6b666f7337797439713850466e616a6f5a50534b614630386347456c504738476c70796b6f5364756847655a73364d7134712f6a42495163706652747638436a57474e68616d51392b553046335357695936755372647177352b70306679724652497876496951384143504f2f4b696f626e616b41386d4a385862",
                        fieldGetType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(19, null, error);
            }
        }
        try {
            // The Object cast looks redundant, but it pins the symbolic return type for
            // invokeExact to Object.
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(field, instance);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType fieldGetType() {
        Class<?>[] parameters = {Field.class, Object.class};
        return MethodType.methodType(Object.class, parameters);
    }

    // Caches each linked call site, or the error from linking it, by slot
    private static final class Linkage {
        /**
         * One slot per helper, indices 0 to 19. A helper using any index outside that range would
         * throw IndexOutOfBoundsException.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(20);
        final Object value;
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet installs only into an empty slot, so when threads race the first Linkage
         * wins. Each caller then gets that stored entry back, and a losing thread's freshly built
         * site is dropped.
         */
        static Linkage keep(int cell, Object value, LinkageError error) {
            cells.compareAndSet(cell, null, new Linkage(value, error));
            return cells.get(cell);
        }

        /**
         * Throws the cached error on each call if linking failed. Otherwise it returns the call
         * site or handle.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * Invokes the bootstrap with (lookup, descriptor, expected type), so arguments[2] must be
         * that MethodType.
         */
        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                Object made = bootstrap.invokeWithArguments(arguments);
                if (!(made instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // Catching a type mismatch at link time means every later invokeExact on the
                // cached target can rely on the exact type.
                if (!((CallSite) made).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }
                return made;
            } catch (Error error) {
                // Errors, including LinkageErrors, pass through unchanged so callers can cache
                // them. Any other throwable becomes BootstrapMethodError, itself a LinkageError,
                // which callers also catch and cache.
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                // The bootstrap must take at least two parameters, the first being a Lookup, or a
                // BootstrapMethodError is thrown before it is invoked.
                if (bootstrap.type().parameterCount() < 2
                        || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                // Passing the bootstrap result through identity for the class in arguments[2]
                // converts it to that class. A wrong-typed result throws ClassCastException, which
                // is wrapped in BootstrapMethodError.
                return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Maps a reflective exception to the matching LinkageError. A LinkageError cause is
         * returned as-is. Otherwise IllegalAccessException, NoSuchMethodException and
         * NoSuchFieldException map to their Error counterparts, and anything else becomes
         * IncompatibleClassChangeError.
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
            // The new error has no cause yet, so initCause succeeds. It records the underlying
            // cause when one exists, else the exception itself.
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }

        // Rethrows any throwable without declaring it
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            // The unchecked cast is erased, so the original throwable is thrown unchanged. The
            // declared RuntimeException return lets callers write throw pass(x) to satisfy the
            // compiler.
            throw (T) thrown;
        }
    }
}
