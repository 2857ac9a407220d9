/*
 * Sorts a client brand string into one of three outcomes: a match in INVALID_BRANDS, a known
 * ClientType from CLIENT_TYPES, or unknown. Both maps are built once in the static initializer
 * from entries of the shared strings array. initStrings fills that array through forty-two decrypt
 * wrappers, each given the key array that initKey allocates. Almost every operation goes through a
 * private wrapper that links a CallSite into its own numbered slot of LinkageCell.cells on first
 * use, with a bootstrap handle cached in slot 1, and then calls the target with invokeExact.
 * decodeBootstrap, resolveHandle and findHandle turn a packed text entry into a MethodHandle held
 * in a ConstantCallSite. decryptAes turns salted, encrypted Base64 text back into a String.
 */
package me.brasavia.verus.check.checks.payload;

import com.google.common.collect.ImmutableMap;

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
import java.util.Map;
import java.util.concurrent.atomic.AtomicReferenceArray;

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
import me.brasavia.verus.data.client.ClientData;
import me.brasavia.verus.data.client.ClientType;

/**
 * Declares this class a PAYLOAD check of subtype B, with data logging on and a maximum of one
 * violation; the check framework reads these values from the annotation.
 */
@CheckInfo(type = CheckType.PAYLOAD, subType = "B", friendlyName = "Hacked Client", version = CheckVersion.RELEASE, logData = true, maxViolations = 1)
public class CustomPayloadB extends Check {
    /**
     * Maps a brand string to a text value that handle puts into its message arguments. It is
     * assigned once in the static block and stays null if that block's try fails before the
     * assignment.
     */
    private static Map<String, String> INVALID_BRANDS;
    /**
     * Table of texts read at fixed indices. initStrings replaces the whole array, and the static
     * block reads entries of it to build both maps, so it must be filled and long enough before
     * those reads.
     */
    public static String[] strings;
    /**
     * Maps a brand string to a ClientType. handle stores a found value into the player's client
     * data and treats a missing entry as an unknown brand.
     */
    private static Map<String, ClientType> CLIENT_TYPES;
    /**
     * Byte array passed as the third argument to every decrypt wrapper in initStrings. It is read
     * at each call, so whatever array initKey last assigned is the one used.
     */
    public static byte[] key;

    static {
        // Order matters here: runFirst and runSecond run before any read of strings, and both map
        // chains index into strings. If strings is still null or too short by then, the
        // NullPointerException or IndexOutOfBoundsException lands in the catch below and both maps
        // stay null. Checked throwables that escape through LinkageCell.pass are not caught here,
        // and the JVM wraps them in ExceptionInInitializerError.
        try {
            // Calls the no-argument, void target linked in slot 0.
            runFirst();
            // Same shape as runFirst, but on slot 2. It runs second, still before either map is
            // built.
            runSecond();
            // Read the chain inside out. putInvalidStart gets a new Guava builder plus the first
            // key and value. Each putInvalidN gets the builder returned by the call inside it plus
            // the next pair, and buildInvalid turns the last builder into the map. That makes six
            // pairs in all, with keys and values both taken from strings.
            INVALID_BRANDS = buildInvalid(putInvalid5(putInvalid4(putInvalid3(putInvalid2(putInvalid1(putInvalidStart(new ImmutableMap.Builder<>(),
                    strings[0x4522 ^ 0x4534], strings[0x57af ^ 0x57b8]), strings[0x5972 ^ 0x596a], strings[0x141d ^ (int) -667420385741892604L]),
                    strings[(int) -5630890450781991938L ^ 0xbe4], strings[0xc0 ^ (int) -4251368404373471013L]),
                    strings[0x2ad9 ^ (int) -7690564012106306875L], strings[0x5171 ^ (int) -674059387274243732L]),
                    strings[(int) -7168926215233849243L ^ 0x387b], strings[0x3ae7 ^ 0x3af8]), strings[0x3f4c ^ (int) 1033564238896971628L],
                    strings[(int) 3651103912523471148L ^ 0x190d]));
            // Same inside-out chain over eight pairs, from putClientTypeStart to putClientType7.
            // The values run VANILLA, FORGE, LITE_LOADER, FABRIC and then the same four again, so
            // each ClientType is the value for two different keys.
            CLIENT_TYPES = buildClientTypes(putClientType7(putClientType6(putClientType5(putClientType4(putClientType3(putClientType2(putClientType1(putClientTypeStart(new ImmutableMap.Builder<>(),
                    strings[0x2436 ^ (int) 7805417317411595284L], ClientType.VANILLA), strings[(int) -4045204596866398111L ^ 0x4842],
                    ClientType.FORGE), strings[0x3ca4 ^ 0x3c80], ClientType.LITE_LOADER),
                    strings[0x33f6 ^ (int) 6577038584648315859L], ClientType.FABRIC), strings[0xb45 ^ 0xb63], ClientType.VANILLA),
                    strings[0x2f68 ^ (int) -5365239632533377201L], ClientType.FORGE), strings[(int) 4954497534761386132L ^ 0x40bc],
                    ClientType.LITE_LOADER), strings[(int) -8218691397188813723L ^ 0x7c4c], ClientType.FABRIC));
        } catch (LinkageError | RuntimeException hidden) {
            // the hidden strings can't be decoded here: the table stays unfilled
        }
    }

    /**
     * Wraps a MethodHandle in a ConstantCallSite, whose target can never be replaced. Any argument
     * that is not a MethodHandle throws ClassCastException. The result is returned as Object so
     * the bootstrap path can stay untyped.
     */
    public static Object constantSite(Object target) {
        CallSite site = new ConstantCallSite((MethodHandle) target);
        return site;
    }

    /**
     * Rebinds key to a newly allocated array of fixed length. Arrays that callers already read
     * from the field are left untouched.
     */
    public static void initKey() {
        // IV bytes: placeholder values
        key = new byte[(int) -3960831428920327792L ^ 0x4180];
    }

    /**
     * One brand takes one of three paths. A hit in INVALID_BRANDS builds a message, passes it with
     * this check to notifyBrand, then calls setFlag. Otherwise the brand is looked up in
     * CLIENT_TYPES and either stored as the client type of playerData's client data or passed to
     * recordUnknown. recordBrand runs only on the second path, so a brand found in INVALID_BRANDS
     * is never passed to it. playerData is a field inherited from Check.
     */
    public void handle(String brand) {
        // A null result sends control to the else branch. Otherwise the result is cast to String,
        // which throws ClassCastException if the slot 19 target returns some other type.
        String invalidType = (String) findOrNull(INVALID_BRANDS, brand);
        if (invalidType != null) {
            // Argument array for formatMessage. The found value goes into the index computed on
            // the next line; any other slots stay null.
            Object[] args = new Object[0x85a ^ (int) -2820576551668545445L];
            args[0x5c36 ^ (int) 4685646690999360566L] = invalidType;
            // The template is one entry of strings, formatted with args. notifyBrand receives this
            // check as its first argument and the finished text as its second.
            notifyBrand(this, formatMessage(strings[0x1aa6 ^ 0x1ab3], args));
            // The boolean is a constant expression, so every invalid brand passes setFlag the same
            // value.
            setFlag(this, (0x60ab ^ 0x60aa) != 0);
        } else {
            // Second lookup, through slot 23, against CLIENT_TYPES. The cast throws
            // ClassCastException if the target returns a non-null object that is not a ClientType.
            ClientType result = (ClientType) getClientType(CLIENT_TYPES, brand);
            if (result != null) {
                // getClientData is applied to playerData first, and the ClientType is then set on
                // the object it returns.
                setClientType(getClientData(playerData), result);
            } else {
                // Brands found in neither map are handed to recordUnknown together with this
                // check.
                recordUnknown(this, brand);
            }

            // Runs after either inner branch, so known and unknown brands both reach it.
            recordBrand(playerData, brand);
        }
    }

    /**
     * Replaces strings with a new array, then assigns one entry for each of the forty-two decrypt
     * wrappers, decryptString27 through decryptString68, which use slots 28 to 69. key is read at
     * every call, so initKey must have run first or each wrapper gets null as its third argument.
     * An exception from any wrapper stops the method and leaves the later entries null.
     */
    public static void initStrings() {
        // The array is allocated first; every assignment below writes into this new array, and
        // readers holding the previous reference do not see the new entries.
        strings = new String[0x6443 ^ 0x6469];
        // The wrapper number and the array index are unrelated. Each index is a constant
        // expression, so every wrapper always fills the same entry.
        strings[0x2a1b ^ (int) -4066351473938650593L] = decryptString27("", "", key);
        strings[0x6bd9 ^ (int) -285240524862886961L] = decryptString28("", "", key);
        strings[0x7543 ^ (int) -2234344976399960760L] = decryptString29("", "", key);
        strings[(int) -2245551448018355751L ^ 0x79d0] = decryptString30("", "", key);
        strings[0x5175 ^ (int) 173363984081113445L] = decryptString31("", "", key);
        strings[0x6206 ^ 0x620b] = decryptString32("", "", key);
        strings[0x698b ^ (int) -1454304874505148015L] = decryptString33("", "", key);
        strings[0x419b ^ 0x4187] = decryptString34("", "", key);
        strings[0x78ab ^ (int) -6934218716502525784L] = decryptString35("", "", key);
        strings[0x705 ^ 0x721] = decryptString36("", "", key);
        strings[0x6c5d ^ (int) 6789703576777157727L] = decryptString37("", "", key);
        strings[0x15c6 ^ 0x15d1] = decryptString38("", "", key);
        strings[0x2715 ^ (int) 8943767247818598148L] = decryptString39("", "", key);
        strings[0x19e6 ^ 0x19e6] = decryptString40("", "", key);
        strings[0x68b3 ^ 0x68b4] = decryptString41("", "", key);
        strings[0x27f0 ^ (int) 581517685452449753L] = decryptString42("", "", key);
        strings[0xd13 ^ (int) 295477420499143942L] = decryptString43("", "", key);
        strings[0x5514 ^ 0x550f] = decryptString44("", "", key);
        strings[(int) 4708232206022107273L ^ 0x60ab] = decryptString45("", "", key);
        strings[0x31a ^ (int) 260759834045973306L] = decryptString46("", "", key);
        strings[(int) 9166588914184491548L ^ 0x1213] = decryptString47("", "", key);
        strings[0x72dc ^ (int) 7384559738433860304L] = decryptString48("", "", key);
        strings[0x2701 ^ (int) 866635193862072089L] = decryptString49("", "", key);
        strings[(int) 2012159798417566422L ^ 0x2ad0] = decryptString50("", "", key);
        strings[(int) 196155399836010973L ^ 0x9cf] = decryptString51("", "", key);
        strings[0x3e96 ^ 0x3ebe] = decryptString52("", "", key);
        strings[0x665c ^ (int) -8727496059414092161L] = decryptString53("", "", key);
        strings[0x3f ^ (int) -7009063606876635074L] = decryptString54("", "", key);
        strings[0x6b8d ^ 0x6b87] = decryptString55("", "", key);
        strings[0x990 ^ (int) -1781429512416785995L] = decryptString56("", "", key);
        strings[(int) 1829352542757201718L ^ 0x2722] = decryptString57("", "", key);
        strings[(int) -8120647739181597820L ^ 0x7b97] = decryptString58("", "", key);
        strings[0x587b ^ 0x5864] = decryptString59("", "", key);
        strings[0x11c7 ^ (int) -493089312464694823L] = decryptString60("", "", key);
        strings[(int) 7853749795574278037L ^ 0x679b] = decryptString61("", "", key);
        strings[0x7205 ^ 0x7222] = decryptString62("", "", key);
        strings[0x2560 ^ (int) -4060520166776101567L] = decryptString63("", "", key);
        strings[0x3684 ^ (int) -7754160099664316799L] = decryptString64("", "", key);
        strings[0x157b ^ 0x1573] = decryptString65("", "", key);
        strings[(int) -5064294851810398723L ^ 0x6de4] = decryptString66("", "", key);
        strings[(int) 6836481491527018327L ^ 0x274a] = decryptString67("", "", key);
        // Last assignment. Code that reads strings before this line has run may see null in any
        // entry not yet written.
        strings[0x2213 ^ 0x2235] = decryptString68("", "", key);
    }

    /**
     * Chooses how lookup resolves owner.name with the given MethodType. One code value selects
     * findStatic and a second selects findVirtual; every other value falls through to findSpecial,
     * with caller as the special caller. All six arguments arrive as Object and are cast here, so
     * a wrong type shows up as ClassCastException. A missing or inaccessible member shows up as
     * NoSuchMethodException or IllegalAccessException.
     */
    public static Object findHandle(Object code, Object lookup, Object owner, Object name, Object type, Object caller) throws IllegalAccessException, NoSuchMethodException {
        // code is unboxed once per comparison, so a null code throws NullPointerException before
        // any lookup starts.
        MethodHandle m = ((Integer) code).intValue() == (0x2817 ^ (int) -5107173627745261518L)
                ? ((MethodHandles.Lookup) lookup).findStatic((Class) owner, (String) name, (MethodType) type)
                : (((Integer) code).intValue() == (0x5400 ^ 0x1fc2)
                ? ((MethodHandles.Lookup) lookup).findVirtual((Class) owner, (String) name, (MethodType) type)
                : ((MethodHandles.Lookup) lookup).findSpecial((Class) owner, (String) name, (MethodType) type, (Class) caller));
        return m;
    }

    /**
     * Builds a MethodHandle from the parts array that decodeBootstrap fills. It holds a numeric
     * code as text, the Lookup, the owner class name, the member name, a method descriptor, a
     * class whose loader resolves that descriptor, the caller class name, and a MethodType to
     * adapt the result to. Each class name goes through Class.forName, so an unknown name throws
     * ClassNotFoundException. asType then converts the found handle to the requested MethodType
     * and throws WrongMethodTypeException if no conversion exists.
     */
    public static Object resolveHandle(Object[] parts) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        MethodHandle r = null;

        try {
            // The descriptor is parsed against the class loader of a class named in parts. Types
            // mentioned in it therefore resolve in that loader, not in this class's loader.
            r = ((MethodHandle) findHandle(Integer.parseInt((String) parts[(int) -5038190981183175142L ^ 0x619]),
                    parts[0x524d ^ 0x5249], Class.forName((String) parts[(int) -15260521313836991L ^ 0x6041]),
                    parts[0x47e5 ^ 0x47e4],
                    MethodType.fromMethodDescriptorString((String) parts[(int) 5427448029042998964L ^ 0x7eb6],
                            Class.forName(parts[0x2bbf ^ 0x2bbb].toString()).getClassLoader()),
                    Class.forName(parts[0x54c ^ (int) -4492216228869307064L].toString())))
                    .asType((MethodType) parts[0x7bbd ^ (int) -2446429430684288072L]);
        } catch (Throwable e) {
            // Rethrown unchanged. The try can raise only the declared checked exceptions, so this
            // precise rethrow needs no wider throws clause.
            throw e;
        }

        return r;
    }

    /**
     * Decrypts salted, password-based AES data. The Base64 text is decoded, one fixed range of the
     * bytes is copied into salt and another into the ciphertext buffer. A key is then derived from
     * password and salt with PBEKeySpec, and the cipher is initialised with iv and run over the
     * ciphertext. The copy offsets come from constant expressions, while the ciphertext buffer is
     * sized as the decoded length minus 32.
     */
    public static String decryptAes(String input, String password, byte[] iv) throws UnsupportedEncodingException {
        // Decoding goes through two linked wrappers: base64Decoder (slot 71) supplies the decoder
        // object, and decodeWith (slot 70) applies it to input.
        byte[] decodeInput = decodeWith(base64Decoder(), input);
        // salt bytes: placeholder values
        byte[] salt = new byte[0x7f47 ^ 0x7f57];
        // The size is the decoded length minus 32. Decoded input shorter than 32 bytes gives a
        // negative size, which throws NegativeArraySizeException before any key work.
        byte[] encodeData = new byte[decodeInput.length - 32];
        // Arguments follow copySalt's declared order: source, source position, destination,
        // destination position, length.
        copySalt(decodeInput, (int) -3296066698766964143L ^ 0x2a51, salt, 0x2653 ^ (int) 2098933788657591891L,
                0x525d ^ (int) 7819107044631269965L);
        // The copy length is the decoded length minus a constant. The ciphertext part grows with
        // the input while the salt part stays a fixed size.
        copyBytes(decodeInput, 0x2300 ^ (int) 1656488875121451808L, encodeData, 0x75fd ^ (int) -8838851165396371971L,
                decodeInput.length - ((int) -691901394386394398L ^ 0x62c2));
        // The third and fourth PBEKeySpec arguments are the iteration count and the key length in
        // bits, both constant expressions. The password is turned into chars through slot 74.
        PBEKeySpec keySpec = new PBEKeySpec(toCharArray(password), salt, 0x1ccd ^ 0x1c7a,
                (int) -3282679341539915731L ^ 0x92d);
        SecretKeyFactory pbkdf = keyFactory("");
        // generateSecret (slot 76) derives the key and encodedBytes (slot 75) extracts its raw
        // bytes; SecretKeySpec then wraps those bytes as an AES key.
        byte[] secretKey = encodedBytes(generateSecret(pbkdf, keySpec));
        SecretKeySpec secretKeySpec = new SecretKeySpec(secretKey, "AES");
        Cipher cipher = cipherInstance("");
        // The key and the IvParameterSpec keep their declared static types, Key and
        // AlgorithmParameterSpec, so the invokeExact inside initCipher matches its site type.
        initCipher(cipher, 0x1920 ^ (int) -1591043739717986014L, secretKeySpec, new IvParameterSpec(iv));
        // Decrypts the whole buffer in one call. Checked exceptions from the linked target still
        // leave through LinkageCell.pass, even though decryptAes declares only
        // UnsupportedEncodingException.
        byte[] final_output = doFinal(cipher, encodeData);
        return new String(final_output, "");
    }

    /**
     * Turns entry into a MethodHandle and returns it in a ConstantCallSite. The text is read two
     * characters at a time, each pair parsed as a number in a fixed radix, and the resulting
     * characters are Base64-decoded. Each byte is XORed with a repeating key, and the recovered
     * text is split into the fields that resolveHandle reads. Its shape, three Object parameters
     * returning Object, is the one bootstrapType describes. LinkageCell.site supplies a Lookup, a
     * name and a MethodType in that same order.
     */
    public static Object decodeBootstrap(Object caller, Object entry, Object type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        StringBuilder tmpbuf = new StringBuilder();

        // The step is two characters. Math.min keeps each substring end within entry, so a final
        // piece shorter than the step does not throw.
        for (int i = (int) -186724240064504198L ^ 0x1e7a; i < ((String) entry).length(); i += 2) {
            // Integer.parseInt throws NumberFormatException for a piece that is not a number in
            // the radix, and that exception leaves the method unchecked.
            tmpbuf.append((char) Integer.parseInt(((String) entry)
                    .substring(i, Math.min(i + (0x4a4e ^ (int) 4633917280252611148L), ((String) entry).length())),
                    0x2600 ^ (int) 8917882626681873936L));
        }

        // The rebuilt text must be valid Base64, or Base64.Decoder throws
        // IllegalArgumentException.
        byte[] decodeBootstrap = Base64.getDecoder().decode(tmpbuf.toString());
        byte[] result = new byte[decodeBootstrap.length];
        // XOR key bytes: placeholder values
        byte[] xorKey = new byte[(int) 756949941099723286L ^ 0x7a06];

        // i % xorKey.length makes the key repeat. For a key of length 4, data byte 9 is combined
        // with key byte 1, and data byte 4 with key byte 0.
        for (int i = (int) 6978705304854728227L ^ 0xe23; i < decodeBootstrap.length; i++) {
            byte keyByte = xorKey[i % xorKey.length];
            result[i] = (byte) (decodeBootstrap[i] ^ keyByte);
        }

        // Holds the fields for resolveHandle. The arraycopy below fills a leading group from the
        // split text, and two assignments set the rest.
        Object[] r = new Object[0x1029 ^ 0x102f];
        // new String(result) decodes with the platform default charset. The copy throws
        // IndexOutOfBoundsException if the split yields fewer pieces than the copy length.
        System.arraycopy(new String(result).split("", (int) 8208422482571447675L ^ 0x4d7f), 0x18d1 ^ 0x18d1, r,
                0x6725 ^ (int) -7389264342530627803L, 0x7c66 ^ 0x7c62);
        // caller comes from the bootstrap arguments and is stored into a fixed slot of r rather
        // than read from the decoded text.
        r[0x1c79 ^ 0x1c7d] = caller;
        // type is stored the same way. resolveHandle adapts the final handle to a MethodType taken
        // from r, so the call site ends up with the type its linker asked for.
        r[0x33e5 ^ (int) -701254548961872928L] = type;
        // The ConstantCallSite fixes the resolved target for good. resolveHandle's checked
        // exceptions propagate as declared.
        return constantSite(resolveHandle(r));
    }

    /**
     * Links slot 0 on first use and calls its no-argument void target. If linking throws
     * LinkageError, the error is cached in the slot, so this call and every later one rethrows
     * that same error instead of retrying. Any throwable, checked or not, leaves unchanged through
     * LinkageCell.pass.
     */
    private static void runFirst() {
        LinkageCell cell;
        try {
            // A non-null cell means some thread has already linked this slot, or failed to.
            cell = LinkageCell.cells.get(0);
            if (cell == null) {
                try {
                    // The bootstrap handle is shared by every slot and cached on its own in slot
                    // 1.
                    final MethodHandle mh = bootstrapHandle();
                    // site calls the bootstrap with a Lookup for this class, a name and the
                    // expected MethodType, and rejects a CallSite whose target type differs. keep
                    // then installs the cell only if the slot is still empty.
                    cell = LinkageCell.keep(0, LinkageCell.site(mh, MethodHandles.lookup(), "", voidNoArgsType()), null);
                }
                catch (LinkageError e) {
                    cell = LinkageCell.keep(0, null, e);
                }
            }
            ((CallSite)cell.get()).getTarget().invokeExact();
        }
        catch (Throwable e2) {
            // pass never returns. The throw in front of it ends this path, so the method needs
            // nothing after it.
            throw LinkageCell.pass(e2);
        }
    }

    /**
     * Looks up, once, a static method of this class with type Object (Object, Object, Object) and
     * caches it in slot 1. LinkageCell.failure turns a ReflectiveOperationException into the
     * matching LinkageError, which is cached too. A lookup that failed once then fails the same
     * way for every slot that needs the bootstrap.
     */
    private static MethodHandle bootstrapHandle() {
        LinkageCell cell = LinkageCell.cells.get(1);
        if (cell == null) {
            try {
                // The Lookup is created inside this class, so findStatic can see its private
                // static methods.
                cell = LinkageCell.keep(1, MethodHandles.lookup().findStatic(CustomPayloadB.class, "", bootstrapType()), null);
            }
            catch (ReflectiveOperationException e) {
                cell = LinkageCell.keep(1, null, LinkageCell.failure(e));
            }
            catch (LinkageError e2) {
                cell = LinkageCell.keep(1, null, e2);
            }
        }
        // Rethrows the cached LinkageError if the lookup failed; otherwise it returns the shared
        // handle.
        return (MethodHandle)cell.get();
    }

    /**
     * Builds the type Object (Object, Object, Object). The bootstrap method must have exactly this
     * shape for findStatic to match it.
     */
    private static MethodType bootstrapType() {
        final Class<?>[] ptypes = (Class<?>[])new Class[3];
        ptypes[0] = Object.class;
        ptypes[1] = Object.class;
        ptypes[2] = Object.class;
        return MethodType.methodType(Object.class, ptypes);
    }

    /**
     * Builds the type () void used by slots 0 and 2. LinkageCell.site compares the linked target's
     * type against it.
     */
    private static MethodType voidNoArgsType() {
        final Class<?>[] ptypes = (Class<?>[])new Class[0];
        return MethodType.methodType(Void.TYPE, ptypes);
    }

    /**
     * Same protocol as runFirst, but on slot 2. Its link result, good or failed, is cached
     * separately from slot 0.
     */
    private static void runSecond() {
        LinkageCell cell;
        try {
            cell = LinkageCell.cells.get(2);
            if (cell == null) {
                try {
                    final MethodHandle mh = bootstrapHandle();
                    cell = LinkageCell.keep(2, LinkageCell.site(mh, MethodHandles.lookup(), "", voidNoArgsType()), null);
                }
                catch (LinkageError e) {
                    cell = LinkageCell.keep(2, null, e);
                }
            }
            ((CallSite)cell.get()).getTarget().invokeExact();
        }
        catch (Throwable e2) {
            throw LinkageCell.pass(e2);
        }
    }

    /**
     * Passes the final builder of the invalid-brand chain to the slot 3 target and returns the
     * result. The ImmutableMap cast in front of invokeExact sets the expected return type, which
     * must equal the type from mapFromObjectType.
     */
    private static ImmutableMap buildInvalid(final Object builder) {
        LinkageCell cell;
        try {
            cell = LinkageCell.cells.get(3);
            if (cell == null) {
                try {
                    final MethodHandle mh = bootstrapHandle();
                    cell = LinkageCell.keep(3, LinkageCell.site(mh, MethodHandles.lookup(), "", mapFromObjectType()), null);
                }
                catch (LinkageError e) {
                    cell = LinkageCell.keep(3, null, e);
                }
            }
            return (ImmutableMap)((CallSite)cell.get()).getTarget().invokeExact(builder);
        }
        catch (Throwable t) {
            throw LinkageCell.pass(t);
        }
    }

    /**
     * Builds the type ImmutableMap (Object): one untyped argument in, a map out. Slots 3 and 10
     * use it.
     */
    private static MethodType mapFromObjectType() {
        final Class<?>[] ptypes = (Class<?>[])new Class[1];
        ptypes[0] = Object.class;
        return MethodType.methodType(ImmutableMap.class, ptypes);
    }

    /**
     * Slot 4 is the outermost put of the invalid-brand chain, so its result is what buildInvalid
     * receives. Like every put wrapper, it passes builder, key and value as Object and casts the
     * result to ImmutableMap.Builder to match builderPutType exactly.
     */
    private static ImmutableMap.Builder putInvalid5(final Object builder, final Object key, final Object val) {
        LinkageCell cell;
        try {
            cell = LinkageCell.cells.get(4);
            if (cell == null) {
                try {
                    final MethodHandle mh = bootstrapHandle();
                    cell = LinkageCell.keep(4, LinkageCell.site(mh, MethodHandles.lookup(), "", builderPutType()), null);
                }
                catch (LinkageError e) {
                    cell = LinkageCell.keep(4, null, e);
                }
            }
            return (ImmutableMap.Builder)((CallSite)cell.get()).getTarget().invokeExact(builder, key, val);
        }
        catch (Throwable t) {
            throw LinkageCell.pass(t);
        }
    }

    /**
     * Builds the type ImmutableMap.Builder (Object, Object, Object). All fourteen put wrappers
     * share it, in slots 4 to 9 and 11 to 18.
     */
    private static MethodType builderPutType() {
        final Class<?>[] ptypes = (Class<?>[])new Class[3];
        ptypes[0] = Object.class;
        ptypes[1] = Object.class;
        ptypes[2] = Object.class;
        return MethodType.methodType(ImmutableMap.Builder.class, ptypes);
    }

    /**
     * Slot 5. Its builder result feeds putInvalid5, and a link failure here is cached for this
     * slot only.
     */
    private static ImmutableMap.Builder putInvalid4(final Object builder, final Object key, final Object val) {
        LinkageCell cell;
        try {
            cell = LinkageCell.cells.get(5);
            if (cell == null) {
                try {
                    final MethodHandle mh = bootstrapHandle();
                    cell = LinkageCell.keep(5, LinkageCell.site(mh, MethodHandles.lookup(), "", builderPutType()), null);
                }
                catch (LinkageError e) {
                    cell = LinkageCell.keep(5, null, e);
                }
            }
            return (ImmutableMap.Builder)((CallSite)cell.get()).getTarget().invokeExact(builder, key, val);
        }
        catch (Throwable t) {
            throw LinkageCell.pass(t);
        }
    }

    /**
     * Slot 6. It receives the builder returned by putInvalid2, and its result feeds putInvalid4.
     */
    private static ImmutableMap.Builder putInvalid3(final Object builder, final Object key, final Object val) {
        LinkageCell cell;
        try {
            cell = LinkageCell.cells.get(6);
            if (cell == null) {
                try {
                    final MethodHandle mh = bootstrapHandle();
                    cell = LinkageCell.keep(6, LinkageCell.site(mh, MethodHandles.lookup(), "", builderPutType()), null);
                }
                catch (LinkageError e) {
                    cell = LinkageCell.keep(6, null, e);
                }
            }
            return (ImmutableMap.Builder)((CallSite)cell.get()).getTarget().invokeExact(builder, key, val);
        }
        catch (Throwable t) {
            throw LinkageCell.pass(t);
        }
    }

    /**
     * Slot 7. It sits between putInvalid1 and putInvalid3 in the invalid-brand chain.
     */
    private static ImmutableMap.Builder putInvalid2(final Object builder, final Object key, final Object val) {
        LinkageCell cell;
        try {
            cell = LinkageCell.cells.get(7);
            if (cell == null) {
                try {
                    final MethodHandle mh = bootstrapHandle();
                    cell = LinkageCell.keep(7, LinkageCell.site(mh, MethodHandles.lookup(), "", builderPutType()), null);
                }
                catch (LinkageError e) {
                    cell = LinkageCell.keep(7, null, e);
                }
            }
            return (ImmutableMap.Builder)((CallSite)cell.get()).getTarget().invokeExact(builder, key, val);
        }
        catch (Throwable t) {
            throw LinkageCell.pass(t);
        }
    }

    /**
     * Slot 8. It receives putInvalidStart's builder and passes its own result to putInvalid2.
     */
    private static ImmutableMap.Builder putInvalid1(final Object builder, final Object key, final Object val) {
        LinkageCell cell;
        try {
            cell = LinkageCell.cells.get(8);
            if (cell == null) {
                try {
                    final MethodHandle mh = bootstrapHandle();
                    cell = LinkageCell.keep(8, LinkageCell.site(mh, MethodHandles.lookup(), "", builderPutType()), null);
                }
                catch (LinkageError e) {
                    cell = LinkageCell.keep(8, null, e);
                }
            }
            return (ImmutableMap.Builder)((CallSite)cell.get()).getTarget().invokeExact(builder, key, val);
        }
        catch (Throwable t) {
            throw LinkageCell.pass(t);
        }
    }

    /**
     * Slot 9 is the first put of the invalid-brand chain. It is the only one there that receives
     * the freshly created builder.
     */
    private static ImmutableMap.Builder putInvalidStart(final Object builder, final Object key, final Object val) {
        LinkageCell cell;
        try {
            cell = LinkageCell.cells.get(9);
            if (cell == null) {
                try {
                    final MethodHandle mh = bootstrapHandle();
                    cell = LinkageCell.keep(9, LinkageCell.site(mh, MethodHandles.lookup(), "", builderPutType()), null);
                }
                catch (LinkageError e) {
                    cell = LinkageCell.keep(9, null, e);
                }
            }
            return (ImmutableMap.Builder)((CallSite)cell.get()).getTarget().invokeExact(builder, key, val);
        }
        catch (Throwable t) {
            throw LinkageCell.pass(t);
        }
    }

    /**
     * Slot 10 finishes the client-type chain. It shares mapFromObjectType with buildInvalid but
     * has its own cached call site.
     */
    private static ImmutableMap buildClientTypes(final Object builder) {
        LinkageCell cell;
        try {
            cell = LinkageCell.cells.get(10);
            if (cell == null) {
                try {
                    final MethodHandle mh = bootstrapHandle();
                    cell = LinkageCell.keep(10, LinkageCell.site(mh, MethodHandles.lookup(), "", mapFromObjectType()), null);
                }
                catch (LinkageError e) {
                    cell = LinkageCell.keep(10, null, e);
                }
            }
            return (ImmutableMap)((CallSite)cell.get()).getTarget().invokeExact(builder);
        }
        catch (Throwable t) {
            throw LinkageCell.pass(t);
        }
    }

    /**
     * Slot 11 is the outermost client-type put, carrying FABRIC. Its result goes straight to
     * buildClientTypes.
     */
    private static ImmutableMap.Builder putClientType7(final Object builder, final Object key, final Object val) {
        LinkageCell cell;
        try {
            cell = LinkageCell.cells.get(11);
            if (cell == null) {
                try {
                    final MethodHandle mh = bootstrapHandle();
                    cell = LinkageCell.keep(11, LinkageCell.site(mh, MethodHandles.lookup(), "", builderPutType()), null);
                }
                catch (LinkageError e) {
                    cell = LinkageCell.keep(11, null, e);
                }
            }
            return (ImmutableMap.Builder)((CallSite)cell.get()).getTarget().invokeExact(builder, key, val);
        }
        catch (Throwable t) {
            throw LinkageCell.pass(t);
        }
    }

    /**
     * Slot 12 carries LITE_LOADER, and its result feeds putClientType7.
     */
    private static ImmutableMap.Builder putClientType6(final Object builder, final Object key, final Object val) {
        LinkageCell cell;
        try {
            cell = LinkageCell.cells.get(12);
            if (cell == null) {
                try {
                    final MethodHandle mh = bootstrapHandle();
                    cell = LinkageCell.keep(12, LinkageCell.site(mh, MethodHandles.lookup(), "", builderPutType()), null);
                }
                catch (LinkageError e) {
                    cell = LinkageCell.keep(12, null, e);
                }
            }
            return (ImmutableMap.Builder)((CallSite)cell.get()).getTarget().invokeExact(builder, key, val);
        }
        catch (Throwable t) {
            throw LinkageCell.pass(t);
        }
    }

    /**
     * Slot 13 carries FORGE, and its result feeds putClientType6.
     */
    private static ImmutableMap.Builder putClientType5(final Object builder, final Object key, final Object val) {
        LinkageCell cell;
        try {
            cell = LinkageCell.cells.get(13);
            if (cell == null) {
                try {
                    final MethodHandle mh = bootstrapHandle();
                    cell = LinkageCell.keep(13, LinkageCell.site(mh, MethodHandles.lookup(), "", builderPutType()), null);
                }
                catch (LinkageError e) {
                    cell = LinkageCell.keep(13, null, e);
                }
            }
            return (ImmutableMap.Builder)((CallSite)cell.get()).getTarget().invokeExact(builder, key, val);
        }
        catch (Throwable t) {
            throw LinkageCell.pass(t);
        }
    }

    /**
     * Slot 14 carries VANILLA for the second time in the chain, and its result feeds
     * putClientType5.
     */
    private static ImmutableMap.Builder putClientType4(final Object builder, final Object key, final Object val) {
        LinkageCell cell;
        try {
            cell = LinkageCell.cells.get(14);
            if (cell == null) {
                try {
                    final MethodHandle mh = bootstrapHandle();
                    cell = LinkageCell.keep(14, LinkageCell.site(mh, MethodHandles.lookup(), "", builderPutType()), null);
                }
                catch (LinkageError e) {
                    cell = LinkageCell.keep(14, null, e);
                }
            }
            return (ImmutableMap.Builder)((CallSite)cell.get()).getTarget().invokeExact(builder, key, val);
        }
        catch (Throwable t) {
            throw LinkageCell.pass(t);
        }
    }

    /**
     * Slot 15 carries FABRIC, and its result feeds putClientType4.
     */
    private static ImmutableMap.Builder putClientType3(final Object builder, final Object key, final Object val) {
        LinkageCell cell;
        try {
            cell = LinkageCell.cells.get(15);
            if (cell == null) {
                try {
                    final MethodHandle mh = bootstrapHandle();
                    cell = LinkageCell.keep(15, LinkageCell.site(mh, MethodHandles.lookup(), "", builderPutType()), null);
                }
                catch (LinkageError e) {
                    cell = LinkageCell.keep(15, null, e);
                }
            }
            return (ImmutableMap.Builder)((CallSite)cell.get()).getTarget().invokeExact(builder, key, val);
        }
        catch (Throwable t) {
            throw LinkageCell.pass(t);
        }
    }

    /**
     * Slot 16 carries LITE_LOADER, and its result feeds putClientType3.
     */
    private static ImmutableMap.Builder putClientType2(final Object builder, final Object key, final Object val) {
        LinkageCell cell;
        try {
            cell = LinkageCell.cells.get(16);
            if (cell == null) {
                try {
                    final MethodHandle mh = bootstrapHandle();
                    cell = LinkageCell.keep(16, LinkageCell.site(mh, MethodHandles.lookup(), "", builderPutType()), null);
                }
                catch (LinkageError e) {
                    cell = LinkageCell.keep(16, null, e);
                }
            }
            return (ImmutableMap.Builder)((CallSite)cell.get()).getTarget().invokeExact(builder, key, val);
        }
        catch (Throwable t) {
            throw LinkageCell.pass(t);
        }
    }

    /**
     * Slot 17 carries FORGE, and its result feeds putClientType2.
     */
    private static ImmutableMap.Builder putClientType1(final Object builder, final Object key, final Object val) {
        LinkageCell cell;
        try {
            cell = LinkageCell.cells.get(17);
            if (cell == null) {
                try {
                    final MethodHandle mh = bootstrapHandle();
                    cell = LinkageCell.keep(17, LinkageCell.site(mh, MethodHandles.lookup(), "", builderPutType()), null);
                }
                catch (LinkageError e) {
                    cell = LinkageCell.keep(17, null, e);
                }
            }
            return (ImmutableMap.Builder)((CallSite)cell.get()).getTarget().invokeExact(builder, key, val);
        }
        catch (Throwable t) {
            throw LinkageCell.pass(t);
        }
    }

    /**
     * Slot 18 is the first client-type put. It receives the fresh builder with a VANILLA value.
     */
    private static ImmutableMap.Builder putClientTypeStart(final Object builder, final Object key, final Object val) {
        LinkageCell cell;
        try {
            cell = LinkageCell.cells.get(18);
            if (cell == null) {
                try {
                    final MethodHandle mh = bootstrapHandle();
                    cell = LinkageCell.keep(18, LinkageCell.site(mh, MethodHandles.lookup(), "", builderPutType()), null);
                }
                catch (LinkageError e) {
                    cell = LinkageCell.keep(18, null, e);
                }
            }
            return (ImmutableMap.Builder)((CallSite)cell.get()).getTarget().invokeExact(builder, key, val);
        }
        catch (Throwable t) {
            throw LinkageCell.pass(t);
        }
    }

    /**
     * Looks up brand in map through the slot 19 target. The explicit Object cast gives invokeExact
     * a return type of Object, matching objectPairType; handle then casts the result to String.
     */
    private static Object findOrNull(final Object map, final Object brand) {
        LinkageCell cell;
        try {
            cell = LinkageCell.cells.get(19);
            if (cell == null) {
                try {
                    final MethodHandle mh = bootstrapHandle();
                    cell = LinkageCell.keep(19, LinkageCell.site(mh, MethodHandles.lookup(), "", objectPairType()), null);
                }
                catch (LinkageError e) {
                    cell = LinkageCell.keep(19, null, e);
                }
            }
            return (Object)((CallSite)cell.get()).getTarget().invokeExact(map, brand);
        }
        catch (Throwable t) {
            throw LinkageCell.pass(t);
        }
    }

    /**
     * Builds the type Object (Object, Object), shared by the two lookup wrappers in slots 19 and
     * 23.
     */
    private static MethodType objectPairType() {
        final Class<?>[] ptypes = (Class<?>[])new Class[2];
        ptypes[0] = Object.class;
        ptypes[1] = Object.class;
        return MethodType.methodType(Object.class, ptypes);
    }

    /**
     * Slot 20, with type void (Object, String). msg must reach invokeExact with the static type
     * String, which the declared parameter guarantees.
     */
    private static void notifyBrand(final Object check, final String msg) {
        LinkageCell cell;
        try {
            cell = LinkageCell.cells.get(20);
            if (cell == null) {
                try {
                    final MethodHandle mh = bootstrapHandle();
                    cell = LinkageCell.keep(20, LinkageCell.site(mh, MethodHandles.lookup(), "", voidObjectStringType()), null);
                }
                catch (LinkageError e) {
                    cell = LinkageCell.keep(20, null, e);
                }
            }
            ((CallSite)cell.get()).getTarget().invokeExact(check, msg);
        }
        catch (Throwable t) {
            throw LinkageCell.pass(t);
        }
    }

    /**
     * Builds the type void (Object, String), used by slots 20, 26 and 27.
     */
    private static MethodType voidObjectStringType() {
        final Class<?>[] ptypes = (Class<?>[])new Class[2];
        ptypes[0] = Object.class;
        ptypes[1] = String.class;
        return MethodType.methodType(Void.TYPE, ptypes);
    }

    /**
     * Slot 21 returns the target's String for template and args. args travels as a single Object[]
     * argument, because invokeExact takes each argument's static type as part of the call type.
     */
    private static String formatMessage(final String template, final Object[] args) {
        LinkageCell cell;
        try {
            cell = LinkageCell.cells.get(21);
            if (cell == null) {
                try {
                    final MethodHandle mh = bootstrapHandle();
                    cell = LinkageCell.keep(21, LinkageCell.site(mh, MethodHandles.lookup(), "", stringConcatType()), null);
                }
                catch (LinkageError e) {
                    cell = LinkageCell.keep(21, null, e);
                }
            }
            return (String)((CallSite)cell.get()).getTarget().invokeExact(template, args);
        }
        catch (Throwable t) {
            throw LinkageCell.pass(t);
        }
    }

    /**
     * Builds the type String (String, Object[]), used only by slot 21.
     */
    private static MethodType stringConcatType() {
        final Class<?>[] ptypes = (Class<?>[])new Class[2];
        ptypes[0] = String.class;
        ptypes[1] = Object[].class;
        return MethodType.methodType(String.class, ptypes);
    }

    /**
     * Slot 22. flag is a primitive boolean to match Boolean.TYPE in the site type; a boxed Boolean
     * would not satisfy invokeExact.
     */
    private static void setFlag(final Object check, final boolean flag) {
        LinkageCell cell;
        try {
            cell = LinkageCell.cells.get(22);
            if (cell == null) {
                try {
                    final MethodHandle mh = bootstrapHandle();
                    cell = LinkageCell.keep(22, LinkageCell.site(mh, MethodHandles.lookup(), "", voidObjectBooleanType()), null);
                }
                catch (LinkageError e) {
                    cell = LinkageCell.keep(22, null, e);
                }
            }
            ((CallSite)cell.get()).getTarget().invokeExact(check, flag);
        }
        catch (Throwable t) {
            throw LinkageCell.pass(t);
        }
    }

    /**
     * Builds the type void (Object, boolean), used only by slot 22.
     */
    private static MethodType voidObjectBooleanType() {
        final Class<?>[] ptypes = (Class<?>[])new Class[2];
        ptypes[0] = Object.class;
        ptypes[1] = Boolean.TYPE;
        return MethodType.methodType(Void.TYPE, ptypes);
    }

    /**
     * Slot 23, the CLIENT_TYPES lookup in handle. It has the same shape as findOrNull but its own
     * cached site.
     */
    private static Object getClientType(final Object map, final Object brand) {
        LinkageCell cell;
        try {
            cell = LinkageCell.cells.get(23);
            if (cell == null) {
                try {
                    final MethodHandle mh = bootstrapHandle();
                    cell = LinkageCell.keep(23, LinkageCell.site(mh, MethodHandles.lookup(), "", objectPairType()), null);
                }
                catch (LinkageError e) {
                    cell = LinkageCell.keep(23, null, e);
                }
            }
            return (Object)((CallSite)cell.get()).getTarget().invokeExact(map, brand);
        }
        catch (Throwable t) {
            throw LinkageCell.pass(t);
        }
    }

    /**
     * Slot 24. type is declared as ClientType so the call matches voidObjectClientType exactly.
     */
    private static void setClientType(final Object data, final ClientType type) {
        LinkageCell cell;
        try {
            cell = LinkageCell.cells.get(24);
            if (cell == null) {
                try {
                    final MethodHandle mh = bootstrapHandle();
                    cell = LinkageCell.keep(24, LinkageCell.site(mh, MethodHandles.lookup(), "", voidObjectClientType()), null);
                }
                catch (LinkageError e) {
                    cell = LinkageCell.keep(24, null, e);
                }
            }
            ((CallSite)cell.get()).getTarget().invokeExact(data, type);
        }
        catch (Throwable t) {
            throw LinkageCell.pass(t);
        }
    }

    /**
     * Builds the type void (Object, ClientType), used only by slot 24.
     */
    private static MethodType voidObjectClientType() {
        final Class<?>[] ptypes = (Class<?>[])new Class[2];
        ptypes[0] = Object.class;
        ptypes[1] = ClientType.class;
        return MethodType.methodType(Void.TYPE, ptypes);
    }

    /**
     * Slot 25. Its ClientData result is what handle passes to setClientType.
     */
    private static ClientData getClientData(final Object data) {
        LinkageCell cell;
        try {
            cell = LinkageCell.cells.get(25);
            if (cell == null) {
                try {
                    final MethodHandle mh = bootstrapHandle();
                    cell = LinkageCell.keep(25, LinkageCell.site(mh, MethodHandles.lookup(), "", clientDataType()), null);
                }
                catch (LinkageError e) {
                    cell = LinkageCell.keep(25, null, e);
                }
            }
            return (ClientData)((CallSite)cell.get()).getTarget().invokeExact(data);
        }
        catch (Throwable t) {
            throw LinkageCell.pass(t);
        }
    }

    /**
     * Builds the type ClientData (Object), used only by slot 25.
     */
    private static MethodType clientDataType() {
        final Class<?>[] ptypes = (Class<?>[])new Class[1];
        ptypes[0] = Object.class;
        return MethodType.methodType(ClientData.class, ptypes);
    }

    /**
     * Slot 26. handle calls it with this check and the brand when neither map holds the brand.
     */
    private static void recordUnknown(final Object check, final String brand) {
        LinkageCell cell;
        try {
            cell = LinkageCell.cells.get(26);
            if (cell == null) {
                try {
                    final MethodHandle mh = bootstrapHandle();
                    cell = LinkageCell.keep(26, LinkageCell.site(mh, MethodHandles.lookup(), "", voidObjectStringType()), null);
                }
                catch (LinkageError e) {
                    cell = LinkageCell.keep(26, null, e);
                }
            }
            ((CallSite)cell.get()).getTarget().invokeExact(check, brand);
        }
        catch (Throwable t) {
            throw LinkageCell.pass(t);
        }
    }

    /**
     * Slot 27. handle passes playerData as data, on every path except an invalid-brand hit.
     */
    private static void recordBrand(final Object data, final String brand) {
        LinkageCell cell;
        try {
            cell = LinkageCell.cells.get(27);
            if (cell == null) {
                try {
                    final MethodHandle mh = bootstrapHandle();
                    cell = LinkageCell.keep(27, LinkageCell.site(mh, MethodHandles.lookup(), "", voidObjectStringType()), null);
                }
                catch (LinkageError e) {
                    cell = LinkageCell.keep(27, null, e);
                }
            }
            ((CallSite)cell.get()).getTarget().invokeExact(data, brand);
        }
        catch (Throwable t) {
            throw LinkageCell.pass(t);
        }
    }

    /**
     * Slot 28 is the first decrypt wrapper. All forty-two follow this pattern over slots 28 to 69
     * with the shared decryptType, returning the target's String for the given text, password and
     * byte array.
     */
    private static String decryptString27(final String encryptedString, final String key, final byte[] magicKey) {
        LinkageCell cell;
        try {
            cell = LinkageCell.cells.get(28);
            if (cell == null) {
                try {
                    final MethodHandle mh = bootstrapHandle();
                    cell = LinkageCell.keep(28, LinkageCell.site(mh, MethodHandles.lookup(), "", decryptType()), null);
                }
                catch (LinkageError e) {
                    cell = LinkageCell.keep(28, null, e);
                }
            }
            return (String)((CallSite)cell.get()).getTarget().invokeExact(encryptedString, key, magicKey);
        }
        catch (Throwable t) {
            throw LinkageCell.pass(t);
        }
    }

    /**
     * Builds the type String (String, String, byte[]), shared by slots 28 to 69. It has the same
     * parameter shape as decryptAes.
     */
    private static MethodType decryptType() {
        final Class<?>[] ptypes = (Class<?>[])new Class[3];
        ptypes[0] = String.class;
        ptypes[1] = String.class;
        ptypes[2] = byte[].class;
        return MethodType.methodType(String.class, ptypes);
    }

    /**
     * Slot 29. It has the same protocol as decryptString27, and a failed link here affects only
     * this wrapper.
     */
    private static String decryptString28(final String encryptedString, final String key, final byte[] magicKey) {
        LinkageCell cell;
        try {
            cell = LinkageCell.cells.get(29);
            if (cell == null) {
                try {
                    final MethodHandle mh = bootstrapHandle();
                    cell = LinkageCell.keep(29, LinkageCell.site(mh, MethodHandles.lookup(), "", decryptType()), null);
                }
                catch (LinkageError e) {
                    cell = LinkageCell.keep(29, null, e);
                }
            }
            return (String)((CallSite)cell.get()).getTarget().invokeExact(encryptedString, key, magicKey);
        }
        catch (Throwable t) {
            throw LinkageCell.pass(t);
        }
    }

    /**
     * Slot 30. A cell stored by a racing thread wins, and this call uses whatever the slot holds.
     */
    private static String decryptString29(final String encryptedString, final String key, final byte[] magicKey) {
        LinkageCell cell;
        try {
            cell = LinkageCell.cells.get(30);
            if (cell == null) {
                try {
                    final MethodHandle mh = bootstrapHandle();
                    cell = LinkageCell.keep(30, LinkageCell.site(mh, MethodHandles.lookup(), "", decryptType()), null);
                }
                catch (LinkageError e) {
                    cell = LinkageCell.keep(30, null, e);
                }
            }
            return (String)((CallSite)cell.get()).getTarget().invokeExact(encryptedString, key, magicKey);
        }
        catch (Throwable t) {
            throw LinkageCell.pass(t);
        }
    }

    /**
     * Slot 31. Its String result goes straight into one entry of strings in initStrings.
     */
    private static String decryptString30(final String encryptedString, final String key, final byte[] magicKey) {
        LinkageCell cell;
        try {
            cell = LinkageCell.cells.get(31);
            if (cell == null) {
                try {
                    final MethodHandle mh = bootstrapHandle();
                    cell = LinkageCell.keep(31, LinkageCell.site(mh, MethodHandles.lookup(), "", decryptType()), null);
                }
                catch (LinkageError e) {
                    cell = LinkageCell.keep(31, null, e);
                }
            }
            return (String)((CallSite)cell.get()).getTarget().invokeExact(encryptedString, key, magicKey);
        }
        catch (Throwable t) {
            throw LinkageCell.pass(t);
        }
    }

    /**
     * Slot 32. The three arguments are passed with their declared types so invokeExact matches
     * decryptType.
     */
    private static String decryptString31(final String encryptedString, final String key, final byte[] magicKey) {
        LinkageCell cell;
        try {
            cell = LinkageCell.cells.get(32);
            if (cell == null) {
                try {
                    final MethodHandle mh = bootstrapHandle();
                    cell = LinkageCell.keep(32, LinkageCell.site(mh, MethodHandles.lookup(), "", decryptType()), null);
                }
                catch (LinkageError e) {
                    cell = LinkageCell.keep(32, null, e);
                }
            }
            return (String)((CallSite)cell.get()).getTarget().invokeExact(encryptedString, key, magicKey);
        }
        catch (Throwable t) {
            throw LinkageCell.pass(t);
        }
    }

    /**
     * Slot 33. Any throwable from the target leaves unchanged through pass.
     */
    private static String decryptString32(final String encryptedString, final String key, final byte[] magicKey) {
        LinkageCell cell;
        try {
            cell = LinkageCell.cells.get(33);
            if (cell == null) {
                try {
                    final MethodHandle mh = bootstrapHandle();
                    cell = LinkageCell.keep(33, LinkageCell.site(mh, MethodHandles.lookup(), "", decryptType()), null);
                }
                catch (LinkageError e) {
                    cell = LinkageCell.keep(33, null, e);
                }
            }
            return (String)((CallSite)cell.get()).getTarget().invokeExact(encryptedString, key, magicKey);
        }
        catch (Throwable t) {
            throw LinkageCell.pass(t);
        }
    }

    /**
     * Slot 34. It links on first use and reuses the cached site on later calls.
     */
    private static String decryptString33(final String encryptedString, final String key, final byte[] magicKey) {
        LinkageCell cell;
        try {
            cell = LinkageCell.cells.get(34);
            if (cell == null) {
                try {
                    final MethodHandle mh = bootstrapHandle();
                    cell = LinkageCell.keep(34, LinkageCell.site(mh, MethodHandles.lookup(), "", decryptType()), null);
                }
                catch (LinkageError e) {
                    cell = LinkageCell.keep(34, null, e);
                }
            }
            return (String)((CallSite)cell.get()).getTarget().invokeExact(encryptedString, key, magicKey);
        }
        catch (Throwable t) {
            throw LinkageCell.pass(t);
        }
    }

    /**
     * Slot 35. A cached LinkageError is rethrown on every call instead of relinking.
     */
    private static String decryptString34(final String encryptedString, final String key, final byte[] magicKey) {
        LinkageCell cell;
        try {
            cell = LinkageCell.cells.get(35);
            if (cell == null) {
                try {
                    final MethodHandle mh = bootstrapHandle();
                    cell = LinkageCell.keep(35, LinkageCell.site(mh, MethodHandles.lookup(), "", decryptType()), null);
                }
                catch (LinkageError e) {
                    cell = LinkageCell.keep(35, null, e);
                }
            }
            return (String)((CallSite)cell.get()).getTarget().invokeExact(encryptedString, key, magicKey);
        }
        catch (Throwable t) {
            throw LinkageCell.pass(t);
        }
    }

    /**
     * Slot 36, the same pattern again with its own cell.
     */
    private static String decryptString35(final String encryptedString, final String key, final byte[] magicKey) {
        LinkageCell cell;
        try {
            cell = LinkageCell.cells.get(36);
            if (cell == null) {
                try {
                    final MethodHandle mh = bootstrapHandle();
                    cell = LinkageCell.keep(36, LinkageCell.site(mh, MethodHandles.lookup(), "", decryptType()), null);
                }
                catch (LinkageError e) {
                    cell = LinkageCell.keep(36, null, e);
                }
            }
            return (String)((CallSite)cell.get()).getTarget().invokeExact(encryptedString, key, magicKey);
        }
        catch (Throwable t) {
            throw LinkageCell.pass(t);
        }
    }

    /**
     * Slot 37. Its result fills one entry of strings; which entry depends only on the index
     * expression in initStrings.
     */
    private static String decryptString36(final String encryptedString, final String key, final byte[] magicKey) {
        LinkageCell cell;
        try {
            cell = LinkageCell.cells.get(37);
            if (cell == null) {
                try {
                    final MethodHandle mh = bootstrapHandle();
                    cell = LinkageCell.keep(37, LinkageCell.site(mh, MethodHandles.lookup(), "", decryptType()), null);
                }
                catch (LinkageError e) {
                    cell = LinkageCell.keep(37, null, e);
                }
            }
            return (String)((CallSite)cell.get()).getTarget().invokeExact(encryptedString, key, magicKey);
        }
        catch (Throwable t) {
            throw LinkageCell.pass(t);
        }
    }

    /**
     * Slot 38, linked through the shared bootstrap from slot 1.
     */
    private static String decryptString37(final String encryptedString, final String key, final byte[] magicKey) {
        LinkageCell cell;
        try {
            cell = LinkageCell.cells.get(38);
            if (cell == null) {
                try {
                    final MethodHandle mh = bootstrapHandle();
                    cell = LinkageCell.keep(38, LinkageCell.site(mh, MethodHandles.lookup(), "", decryptType()), null);
                }
                catch (LinkageError e) {
                    cell = LinkageCell.keep(38, null, e);
                }
            }
            return (String)((CallSite)cell.get()).getTarget().invokeExact(encryptedString, key, magicKey);
        }
        catch (Throwable t) {
            throw LinkageCell.pass(t);
        }
    }

    /**
     * Slot 39. If the bootstrap lookup itself failed, this call rethrows that cached error.
     */
    private static String decryptString38(final String encryptedString, final String key, final byte[] magicKey) {
        LinkageCell cell;
        try {
            cell = LinkageCell.cells.get(39);
            if (cell == null) {
                try {
                    final MethodHandle mh = bootstrapHandle();
                    cell = LinkageCell.keep(39, LinkageCell.site(mh, MethodHandles.lookup(), "", decryptType()), null);
                }
                catch (LinkageError e) {
                    cell = LinkageCell.keep(39, null, e);
                }
            }
            return (String)((CallSite)cell.get()).getTarget().invokeExact(encryptedString, key, magicKey);
        }
        catch (Throwable t) {
            throw LinkageCell.pass(t);
        }
    }

    /**
     * Slot 40. It has the same site type as its neighbours but an independent CallSite.
     */
    private static String decryptString39(final String encryptedString, final String key, final byte[] magicKey) {
        LinkageCell cell;
        try {
            cell = LinkageCell.cells.get(40);
            if (cell == null) {
                try {
                    final MethodHandle mh = bootstrapHandle();
                    cell = LinkageCell.keep(40, LinkageCell.site(mh, MethodHandles.lookup(), "", decryptType()), null);
                }
                catch (LinkageError e) {
                    cell = LinkageCell.keep(40, null, e);
                }
            }
            return (String)((CallSite)cell.get()).getTarget().invokeExact(encryptedString, key, magicKey);
        }
        catch (Throwable t) {
            throw LinkageCell.pass(t);
        }
    }

    /**
     * Slot 41. It reads key through the argument initStrings passes, not through the field.
     */
    private static String decryptString40(final String encryptedString, final String key, final byte[] magicKey) {
        LinkageCell cell;
        try {
            cell = LinkageCell.cells.get(41);
            if (cell == null) {
                try {
                    final MethodHandle mh = bootstrapHandle();
                    cell = LinkageCell.keep(41, LinkageCell.site(mh, MethodHandles.lookup(), "", decryptType()), null);
                }
                catch (LinkageError e) {
                    cell = LinkageCell.keep(41, null, e);
                }
            }
            return (String)((CallSite)cell.get()).getTarget().invokeExact(encryptedString, key, magicKey);
        }
        catch (Throwable t) {
            throw LinkageCell.pass(t);
        }
    }

    /**
     * Slot 42. The String cast before invokeExact fixes the expected return type.
     */
    private static String decryptString41(final String encryptedString, final String key, final byte[] magicKey) {
        LinkageCell cell;
        try {
            cell = LinkageCell.cells.get(42);
            if (cell == null) {
                try {
                    final MethodHandle mh = bootstrapHandle();
                    cell = LinkageCell.keep(42, LinkageCell.site(mh, MethodHandles.lookup(), "", decryptType()), null);
                }
                catch (LinkageError e) {
                    cell = LinkageCell.keep(42, null, e);
                }
            }
            return (String)((CallSite)cell.get()).getTarget().invokeExact(encryptedString, key, magicKey);
        }
        catch (Throwable t) {
            throw LinkageCell.pass(t);
        }
    }

    /**
     * Slot 43, the same decrypt pattern.
     */
    private static String decryptString42(final String encryptedString, final String key, final byte[] magicKey) {
        LinkageCell cell;
        try {
            cell = LinkageCell.cells.get(43);
            if (cell == null) {
                try {
                    final MethodHandle mh = bootstrapHandle();
                    cell = LinkageCell.keep(43, LinkageCell.site(mh, MethodHandles.lookup(), "", decryptType()), null);
                }
                catch (LinkageError e) {
                    cell = LinkageCell.keep(43, null, e);
                }
            }
            return (String)((CallSite)cell.get()).getTarget().invokeExact(encryptedString, key, magicKey);
        }
        catch (Throwable t) {
            throw LinkageCell.pass(t);
        }
    }

    /**
     * Slot 44. A non-matching target type during linking raises WrongMethodTypeException, wrapped
     * as BootstrapMethodError and cached here.
     */
    private static String decryptString43(final String encryptedString, final String key, final byte[] magicKey) {
        LinkageCell cell;
        try {
            cell = LinkageCell.cells.get(44);
            if (cell == null) {
                try {
                    final MethodHandle mh = bootstrapHandle();
                    cell = LinkageCell.keep(44, LinkageCell.site(mh, MethodHandles.lookup(), "", decryptType()), null);
                }
                catch (LinkageError e) {
                    cell = LinkageCell.keep(44, null, e);
                }
            }
            return (String)((CallSite)cell.get()).getTarget().invokeExact(encryptedString, key, magicKey);
        }
        catch (Throwable t) {
            throw LinkageCell.pass(t);
        }
    }

    /**
     * Slot 45, linked once and reused afterwards.
     */
    private static String decryptString44(final String encryptedString, final String key, final byte[] magicKey) {
        LinkageCell cell;
        try {
            cell = LinkageCell.cells.get(45);
            if (cell == null) {
                try {
                    final MethodHandle mh = bootstrapHandle();
                    cell = LinkageCell.keep(45, LinkageCell.site(mh, MethodHandles.lookup(), "", decryptType()), null);
                }
                catch (LinkageError e) {
                    cell = LinkageCell.keep(45, null, e);
                }
            }
            return (String)((CallSite)cell.get()).getTarget().invokeExact(encryptedString, key, magicKey);
        }
        catch (Throwable t) {
            throw LinkageCell.pass(t);
        }
    }

    /**
     * Slot 46. Its failure stops initStrings before the later entries are written.
     */
    private static String decryptString45(final String encryptedString, final String key, final byte[] magicKey) {
        LinkageCell cell;
        try {
            cell = LinkageCell.cells.get(46);
            if (cell == null) {
                try {
                    final MethodHandle mh = bootstrapHandle();
                    cell = LinkageCell.keep(46, LinkageCell.site(mh, MethodHandles.lookup(), "", decryptType()), null);
                }
                catch (LinkageError e) {
                    cell = LinkageCell.keep(46, null, e);
                }
            }
            return (String)((CallSite)cell.get()).getTarget().invokeExact(encryptedString, key, magicKey);
        }
        catch (Throwable t) {
            throw LinkageCell.pass(t);
        }
    }

    /**
     * Slot 47, the same pattern and the same site type.
     */
    private static String decryptString46(final String encryptedString, final String key, final byte[] magicKey) {
        LinkageCell cell;
        try {
            cell = LinkageCell.cells.get(47);
            if (cell == null) {
                try {
                    final MethodHandle mh = bootstrapHandle();
                    cell = LinkageCell.keep(47, LinkageCell.site(mh, MethodHandles.lookup(), "", decryptType()), null);
                }
                catch (LinkageError e) {
                    cell = LinkageCell.keep(47, null, e);
                }
            }
            return (String)((CallSite)cell.get()).getTarget().invokeExact(encryptedString, key, magicKey);
        }
        catch (Throwable t) {
            throw LinkageCell.pass(t);
        }
    }

    /**
     * Slot 48. It returns exactly the String the target produces.
     */
    private static String decryptString47(final String encryptedString, final String key, final byte[] magicKey) {
        LinkageCell cell;
        try {
            cell = LinkageCell.cells.get(48);
            if (cell == null) {
                try {
                    final MethodHandle mh = bootstrapHandle();
                    cell = LinkageCell.keep(48, LinkageCell.site(mh, MethodHandles.lookup(), "", decryptType()), null);
                }
                catch (LinkageError e) {
                    cell = LinkageCell.keep(48, null, e);
                }
            }
            return (String)((CallSite)cell.get()).getTarget().invokeExact(encryptedString, key, magicKey);
        }
        catch (Throwable t) {
            throw LinkageCell.pass(t);
        }
    }

    /**
     * Slot 49, its own cached cell in LinkageCell.cells.
     */
    private static String decryptString48(final String encryptedString, final String key, final byte[] magicKey) {
        LinkageCell cell;
        try {
            cell = LinkageCell.cells.get(49);
            if (cell == null) {
                try {
                    final MethodHandle mh = bootstrapHandle();
                    cell = LinkageCell.keep(49, LinkageCell.site(mh, MethodHandles.lookup(), "", decryptType()), null);
                }
                catch (LinkageError e) {
                    cell = LinkageCell.keep(49, null, e);
                }
            }
            return (String)((CallSite)cell.get()).getTarget().invokeExact(encryptedString, key, magicKey);
        }
        catch (Throwable t) {
            throw LinkageCell.pass(t);
        }
    }

    /**
     * Slot 50. It follows the first-store-wins rule of keep like the others.
     */
    private static String decryptString49(final String encryptedString, final String key, final byte[] magicKey) {
        LinkageCell cell;
        try {
            cell = LinkageCell.cells.get(50);
            if (cell == null) {
                try {
                    final MethodHandle mh = bootstrapHandle();
                    cell = LinkageCell.keep(50, LinkageCell.site(mh, MethodHandles.lookup(), "", decryptType()), null);
                }
                catch (LinkageError e) {
                    cell = LinkageCell.keep(50, null, e);
                }
            }
            return (String)((CallSite)cell.get()).getTarget().invokeExact(encryptedString, key, magicKey);
        }
        catch (Throwable t) {
            throw LinkageCell.pass(t);
        }
    }

    /**
     * Slot 51, the same decrypt pattern.
     */
    private static String decryptString50(final String encryptedString, final String key, final byte[] magicKey) {
        LinkageCell cell;
        try {
            cell = LinkageCell.cells.get(51);
            if (cell == null) {
                try {
                    final MethodHandle mh = bootstrapHandle();
                    cell = LinkageCell.keep(51, LinkageCell.site(mh, MethodHandles.lookup(), "", decryptType()), null);
                }
                catch (LinkageError e) {
                    cell = LinkageCell.keep(51, null, e);
                }
            }
            return (String)((CallSite)cell.get()).getTarget().invokeExact(encryptedString, key, magicKey);
        }
        catch (Throwable t) {
            throw LinkageCell.pass(t);
        }
    }

    /**
     * Slot 52. Checked exceptions from the target are not wrapped.
     */
    private static String decryptString51(final String encryptedString, final String key, final byte[] magicKey) {
        LinkageCell cell;
        try {
            cell = LinkageCell.cells.get(52);
            if (cell == null) {
                try {
                    final MethodHandle mh = bootstrapHandle();
                    cell = LinkageCell.keep(52, LinkageCell.site(mh, MethodHandles.lookup(), "", decryptType()), null);
                }
                catch (LinkageError e) {
                    cell = LinkageCell.keep(52, null, e);
                }
            }
            return (String)((CallSite)cell.get()).getTarget().invokeExact(encryptedString, key, magicKey);
        }
        catch (Throwable t) {
            throw LinkageCell.pass(t);
        }
    }

    /**
     * Slot 53, linked lazily on the first call from initStrings.
     */
    private static String decryptString52(final String encryptedString, final String key, final byte[] magicKey) {
        LinkageCell cell;
        try {
            cell = LinkageCell.cells.get(53);
            if (cell == null) {
                try {
                    final MethodHandle mh = bootstrapHandle();
                    cell = LinkageCell.keep(53, LinkageCell.site(mh, MethodHandles.lookup(), "", decryptType()), null);
                }
                catch (LinkageError e) {
                    cell = LinkageCell.keep(53, null, e);
                }
            }
            return (String)((CallSite)cell.get()).getTarget().invokeExact(encryptedString, key, magicKey);
        }
        catch (Throwable t) {
            throw LinkageCell.pass(t);
        }
    }

    /**
     * Slot 54, the same site type as all decrypt wrappers.
     */
    private static String decryptString53(final String encryptedString, final String key, final byte[] magicKey) {
        LinkageCell cell;
        try {
            cell = LinkageCell.cells.get(54);
            if (cell == null) {
                try {
                    final MethodHandle mh = bootstrapHandle();
                    cell = LinkageCell.keep(54, LinkageCell.site(mh, MethodHandles.lookup(), "", decryptType()), null);
                }
                catch (LinkageError e) {
                    cell = LinkageCell.keep(54, null, e);
                }
            }
            return (String)((CallSite)cell.get()).getTarget().invokeExact(encryptedString, key, magicKey);
        }
        catch (Throwable t) {
            throw LinkageCell.pass(t);
        }
    }

    /**
     * Slot 55. Its result fills one entry of strings.
     */
    private static String decryptString54(final String encryptedString, final String key, final byte[] magicKey) {
        LinkageCell cell;
        try {
            cell = LinkageCell.cells.get(55);
            if (cell == null) {
                try {
                    final MethodHandle mh = bootstrapHandle();
                    cell = LinkageCell.keep(55, LinkageCell.site(mh, MethodHandles.lookup(), "", decryptType()), null);
                }
                catch (LinkageError e) {
                    cell = LinkageCell.keep(55, null, e);
                }
            }
            return (String)((CallSite)cell.get()).getTarget().invokeExact(encryptedString, key, magicKey);
        }
        catch (Throwable t) {
            throw LinkageCell.pass(t);
        }
    }

    /**
     * Slot 56. A cached failure is rethrown without relinking.
     */
    private static String decryptString55(final String encryptedString, final String key, final byte[] magicKey) {
        LinkageCell cell;
        try {
            cell = LinkageCell.cells.get(56);
            if (cell == null) {
                try {
                    final MethodHandle mh = bootstrapHandle();
                    cell = LinkageCell.keep(56, LinkageCell.site(mh, MethodHandles.lookup(), "", decryptType()), null);
                }
                catch (LinkageError e) {
                    cell = LinkageCell.keep(56, null, e);
                }
            }
            return (String)((CallSite)cell.get()).getTarget().invokeExact(encryptedString, key, magicKey);
        }
        catch (Throwable t) {
            throw LinkageCell.pass(t);
        }
    }

    /**
     * Slot 57, the same pattern.
     */
    private static String decryptString56(final String encryptedString, final String key, final byte[] magicKey) {
        LinkageCell cell;
        try {
            cell = LinkageCell.cells.get(57);
            if (cell == null) {
                try {
                    final MethodHandle mh = bootstrapHandle();
                    cell = LinkageCell.keep(57, LinkageCell.site(mh, MethodHandles.lookup(), "", decryptType()), null);
                }
                catch (LinkageError e) {
                    cell = LinkageCell.keep(57, null, e);
                }
            }
            return (String)((CallSite)cell.get()).getTarget().invokeExact(encryptedString, key, magicKey);
        }
        catch (Throwable t) {
            throw LinkageCell.pass(t);
        }
    }

    /**
     * Slot 58, independent of the slots around it.
     */
    private static String decryptString57(final String encryptedString, final String key, final byte[] magicKey) {
        LinkageCell cell;
        try {
            cell = LinkageCell.cells.get(58);
            if (cell == null) {
                try {
                    final MethodHandle mh = bootstrapHandle();
                    cell = LinkageCell.keep(58, LinkageCell.site(mh, MethodHandles.lookup(), "", decryptType()), null);
                }
                catch (LinkageError e) {
                    cell = LinkageCell.keep(58, null, e);
                }
            }
            return (String)((CallSite)cell.get()).getTarget().invokeExact(encryptedString, key, magicKey);
        }
        catch (Throwable t) {
            throw LinkageCell.pass(t);
        }
    }

    /**
     * Slot 59. The arguments pass through unchanged to the target.
     */
    private static String decryptString58(final String encryptedString, final String key, final byte[] magicKey) {
        LinkageCell cell;
        try {
            cell = LinkageCell.cells.get(59);
            if (cell == null) {
                try {
                    final MethodHandle mh = bootstrapHandle();
                    cell = LinkageCell.keep(59, LinkageCell.site(mh, MethodHandles.lookup(), "", decryptType()), null);
                }
                catch (LinkageError e) {
                    cell = LinkageCell.keep(59, null, e);
                }
            }
            return (String)((CallSite)cell.get()).getTarget().invokeExact(encryptedString, key, magicKey);
        }
        catch (Throwable t) {
            throw LinkageCell.pass(t);
        }
    }

    /**
     * Slot 60, the same decrypt pattern.
     */
    private static String decryptString59(final String encryptedString, final String key, final byte[] magicKey) {
        LinkageCell cell;
        try {
            cell = LinkageCell.cells.get(60);
            if (cell == null) {
                try {
                    final MethodHandle mh = bootstrapHandle();
                    cell = LinkageCell.keep(60, LinkageCell.site(mh, MethodHandles.lookup(), "", decryptType()), null);
                }
                catch (LinkageError e) {
                    cell = LinkageCell.keep(60, null, e);
                }
            }
            return (String)((CallSite)cell.get()).getTarget().invokeExact(encryptedString, key, magicKey);
        }
        catch (Throwable t) {
            throw LinkageCell.pass(t);
        }
    }

    /**
     * Slot 61, linked once and then reused.
     */
    private static String decryptString60(final String encryptedString, final String key, final byte[] magicKey) {
        LinkageCell cell;
        try {
            cell = LinkageCell.cells.get(61);
            if (cell == null) {
                try {
                    final MethodHandle mh = bootstrapHandle();
                    cell = LinkageCell.keep(61, LinkageCell.site(mh, MethodHandles.lookup(), "", decryptType()), null);
                }
                catch (LinkageError e) {
                    cell = LinkageCell.keep(61, null, e);
                }
            }
            return (String)((CallSite)cell.get()).getTarget().invokeExact(encryptedString, key, magicKey);
        }
        catch (Throwable t) {
            throw LinkageCell.pass(t);
        }
    }

    /**
     * Slot 62. It returns the target's String as is.
     */
    private static String decryptString61(final String encryptedString, final String key, final byte[] magicKey) {
        LinkageCell cell;
        try {
            cell = LinkageCell.cells.get(62);
            if (cell == null) {
                try {
                    final MethodHandle mh = bootstrapHandle();
                    cell = LinkageCell.keep(62, LinkageCell.site(mh, MethodHandles.lookup(), "", decryptType()), null);
                }
                catch (LinkageError e) {
                    cell = LinkageCell.keep(62, null, e);
                }
            }
            return (String)((CallSite)cell.get()).getTarget().invokeExact(encryptedString, key, magicKey);
        }
        catch (Throwable t) {
            throw LinkageCell.pass(t);
        }
    }

    /**
     * Slot 63, the same pattern.
     */
    private static String decryptString62(final String encryptedString, final String key, final byte[] magicKey) {
        LinkageCell cell;
        try {
            cell = LinkageCell.cells.get(63);
            if (cell == null) {
                try {
                    final MethodHandle mh = bootstrapHandle();
                    cell = LinkageCell.keep(63, LinkageCell.site(mh, MethodHandles.lookup(), "", decryptType()), null);
                }
                catch (LinkageError e) {
                    cell = LinkageCell.keep(63, null, e);
                }
            }
            return (String)((CallSite)cell.get()).getTarget().invokeExact(encryptedString, key, magicKey);
        }
        catch (Throwable t) {
            throw LinkageCell.pass(t);
        }
    }

    /**
     * Slot 64, its own CallSite with the shared type.
     */
    private static String decryptString63(final String encryptedString, final String key, final byte[] magicKey) {
        LinkageCell cell;
        try {
            cell = LinkageCell.cells.get(64);
            if (cell == null) {
                try {
                    final MethodHandle mh = bootstrapHandle();
                    cell = LinkageCell.keep(64, LinkageCell.site(mh, MethodHandles.lookup(), "", decryptType()), null);
                }
                catch (LinkageError e) {
                    cell = LinkageCell.keep(64, null, e);
                }
            }
            return (String)((CallSite)cell.get()).getTarget().invokeExact(encryptedString, key, magicKey);
        }
        catch (Throwable t) {
            throw LinkageCell.pass(t);
        }
    }

    /**
     * Slot 65, the same decrypt pattern.
     */
    private static String decryptString64(final String encryptedString, final String key, final byte[] magicKey) {
        LinkageCell cell;
        try {
            cell = LinkageCell.cells.get(65);
            if (cell == null) {
                try {
                    final MethodHandle mh = bootstrapHandle();
                    cell = LinkageCell.keep(65, LinkageCell.site(mh, MethodHandles.lookup(), "", decryptType()), null);
                }
                catch (LinkageError e) {
                    cell = LinkageCell.keep(65, null, e);
                }
            }
            return (String)((CallSite)cell.get()).getTarget().invokeExact(encryptedString, key, magicKey);
        }
        catch (Throwable t) {
            throw LinkageCell.pass(t);
        }
    }

    /**
     * Slot 66. A failure leaves the entries after it unset in initStrings.
     */
    private static String decryptString65(final String encryptedString, final String key, final byte[] magicKey) {
        LinkageCell cell;
        try {
            cell = LinkageCell.cells.get(66);
            if (cell == null) {
                try {
                    final MethodHandle mh = bootstrapHandle();
                    cell = LinkageCell.keep(66, LinkageCell.site(mh, MethodHandles.lookup(), "", decryptType()), null);
                }
                catch (LinkageError e) {
                    cell = LinkageCell.keep(66, null, e);
                }
            }
            return (String)((CallSite)cell.get()).getTarget().invokeExact(encryptedString, key, magicKey);
        }
        catch (Throwable t) {
            throw LinkageCell.pass(t);
        }
    }

    /**
     * Slot 67, the same pattern.
     */
    private static String decryptString66(final String encryptedString, final String key, final byte[] magicKey) {
        LinkageCell cell;
        try {
            cell = LinkageCell.cells.get(67);
            if (cell == null) {
                try {
                    final MethodHandle mh = bootstrapHandle();
                    cell = LinkageCell.keep(67, LinkageCell.site(mh, MethodHandles.lookup(), "", decryptType()), null);
                }
                catch (LinkageError e) {
                    cell = LinkageCell.keep(67, null, e);
                }
            }
            return (String)((CallSite)cell.get()).getTarget().invokeExact(encryptedString, key, magicKey);
        }
        catch (Throwable t) {
            throw LinkageCell.pass(t);
        }
    }

    /**
     * Slot 68, the next-to-last decrypt wrapper.
     */
    private static String decryptString67(final String encryptedString, final String key, final byte[] magicKey) {
        LinkageCell cell;
        try {
            cell = LinkageCell.cells.get(68);
            if (cell == null) {
                try {
                    final MethodHandle mh = bootstrapHandle();
                    cell = LinkageCell.keep(68, LinkageCell.site(mh, MethodHandles.lookup(), "", decryptType()), null);
                }
                catch (LinkageError e) {
                    cell = LinkageCell.keep(68, null, e);
                }
            }
            return (String)((CallSite)cell.get()).getTarget().invokeExact(encryptedString, key, magicKey);
        }
        catch (Throwable t) {
            throw LinkageCell.pass(t);
        }
    }

    /**
     * Slot 69, the last decrypt wrapper. Its entry is the final one initStrings writes.
     */
    private static String decryptString68(final String encryptedString, final String key, final byte[] magicKey) {
        LinkageCell cell;
        try {
            cell = LinkageCell.cells.get(69);
            if (cell == null) {
                try {
                    final MethodHandle mh = bootstrapHandle();
                    cell = LinkageCell.keep(69, LinkageCell.site(mh, MethodHandles.lookup(), "", decryptType()), null);
                }
                catch (LinkageError e) {
                    cell = LinkageCell.keep(69, null, e);
                }
            }
            return (String)((CallSite)cell.get()).getTarget().invokeExact(encryptedString, key, magicKey);
        }
        catch (Throwable t) {
            throw LinkageCell.pass(t);
        }
    }

    /**
     * Slot 70, which decryptAes uses to turn input into bytes with the decoder from base64Decoder.
     */
    private static byte[] decodeWith(final Object decoder, final String input) {
        LinkageCell cell;
        try {
            cell = LinkageCell.cells.get(70);
            if (cell == null) {
                try {
                    final MethodHandle mh = bootstrapHandle();
                    cell = LinkageCell.keep(70, LinkageCell.site(mh, MethodHandles.lookup(), "", decodeType()), null);
                }
                catch (LinkageError e) {
                    cell = LinkageCell.keep(70, null, e);
                }
            }
            return (byte[])((CallSite)cell.get()).getTarget().invokeExact(decoder, input);
        }
        catch (Throwable t) {
            throw LinkageCell.pass(t);
        }
    }

    /**
     * Builds the type byte[] (Object, String), used only by slot 70.
     */
    private static MethodType decodeType() {
        final Class<?>[] ptypes = (Class<?>[])new Class[2];
        ptypes[0] = Object.class;
        ptypes[1] = String.class;
        return MethodType.methodType(byte[].class, ptypes);
    }

    /**
     * Slot 71 takes no arguments. The Base64.Decoder cast sets the return type that invokeExact
     * must match.
     */
    private static Base64.Decoder base64Decoder() {
        LinkageCell cell;
        try {
            cell = LinkageCell.cells.get(71);
            if (cell == null) {
                try {
                    final MethodHandle mh = bootstrapHandle();
                    cell = LinkageCell.keep(71, LinkageCell.site(mh, MethodHandles.lookup(), "", decoderType()), null);
                }
                catch (LinkageError e) {
                    cell = LinkageCell.keep(71, null, e);
                }
            }
            return (Base64.Decoder)((CallSite)cell.get()).getTarget().invokeExact();
        }
        catch (Throwable t) {
            throw LinkageCell.pass(t);
        }
    }

    /**
     * Builds the type Base64.Decoder (), used only by slot 71.
     */
    private static MethodType decoderType() {
        final Class<?>[] ptypes = (Class<?>[])new Class[0];
        return MethodType.methodType(Base64.Decoder.class, ptypes);
    }

    /**
     * Slot 72. The two int positions and the length stay primitive so they match Integer.TYPE in
     * copyType.
     */
    private static void copySalt(final Object source, final int srcPos, final Object dest, final int destPos, final int len) {
        LinkageCell cell;
        try {
            cell = LinkageCell.cells.get(72);
            if (cell == null) {
                try {
                    final MethodHandle mh = bootstrapHandle();
                    cell = LinkageCell.keep(72, LinkageCell.site(mh, MethodHandles.lookup(), "", copyType()), null);
                }
                catch (LinkageError e) {
                    cell = LinkageCell.keep(72, null, e);
                }
            }
            ((CallSite)cell.get()).getTarget().invokeExact(source, srcPos, dest, destPos, len);
        }
        catch (Throwable t) {
            throw LinkageCell.pass(t);
        }
    }

    /**
     * Builds the type void (Object, int, Object, int, int), which has the parameter layout of
     * System.arraycopy. Slots 72 and 73 share it.
     */
    private static MethodType copyType() {
        final Class<?>[] ptypes = (Class<?>[])new Class[5];
        ptypes[0] = Object.class;
        ptypes[1] = Integer.TYPE;
        ptypes[2] = Object.class;
        ptypes[3] = Integer.TYPE;
        ptypes[4] = Integer.TYPE;
        return MethodType.methodType(Void.TYPE, ptypes);
    }

    /**
     * Slot 73. decryptAes uses it for the ciphertext range, separately from the salt copy in slot
     * 72.
     */
    private static void copyBytes(final Object source, final int srcPos, final Object dest, final int destPos, final int len) {
        LinkageCell cell;
        try {
            cell = LinkageCell.cells.get(73);
            if (cell == null) {
                try {
                    final MethodHandle mh = bootstrapHandle();
                    cell = LinkageCell.keep(73, LinkageCell.site(mh, MethodHandles.lookup(), "", copyType()), null);
                }
                catch (LinkageError e) {
                    cell = LinkageCell.keep(73, null, e);
                }
            }
            ((CallSite)cell.get()).getTarget().invokeExact(source, srcPos, dest, destPos, len);
        }
        catch (Throwable t) {
            throw LinkageCell.pass(t);
        }
    }

    /**
     * Slot 74, which gives decryptAes the char array that PBEKeySpec takes as the password.
     */
    private static char[] toCharArray(final Object str) {
        LinkageCell cell;
        try {
            cell = LinkageCell.cells.get(74);
            if (cell == null) {
                try {
                    final MethodHandle mh = bootstrapHandle();
                    cell = LinkageCell.keep(74, LinkageCell.site(mh, MethodHandles.lookup(), "", charArrayType()), null);
                }
                catch (LinkageError e) {
                    cell = LinkageCell.keep(74, null, e);
                }
            }
            return (char[])((CallSite)cell.get()).getTarget().invokeExact(str);
        }
        catch (Throwable t) {
            throw LinkageCell.pass(t);
        }
    }

    /**
     * Builds the type char[] (Object), used only by slot 74.
     */
    private static MethodType charArrayType() {
        final Class<?>[] ptypes = (Class<?>[])new Class[1];
        ptypes[0] = Object.class;
        return MethodType.methodType(char[].class, ptypes);
    }

    /**
     * Slot 75, which turns the derived SecretKey into the raw bytes that SecretKeySpec wraps.
     */
    private static byte[] encodedBytes(final Object key) {
        LinkageCell cell;
        try {
            cell = LinkageCell.cells.get(75);
            if (cell == null) {
                try {
                    final MethodHandle mh = bootstrapHandle();
                    cell = LinkageCell.keep(75, LinkageCell.site(mh, MethodHandles.lookup(), "", bytesOfType()), null);
                }
                catch (LinkageError e) {
                    cell = LinkageCell.keep(75, null, e);
                }
            }
            return (byte[])((CallSite)cell.get()).getTarget().invokeExact(key);
        }
        catch (Throwable t) {
            throw LinkageCell.pass(t);
        }
    }

    /**
     * Builds the type byte[] (Object), used only by slot 75.
     */
    private static MethodType bytesOfType() {
        final Class<?>[] ptypes = (Class<?>[])new Class[1];
        ptypes[0] = Object.class;
        return MethodType.methodType(byte[].class, ptypes);
    }

    /**
     * Slot 76. spec is declared as KeySpec, so the PBEKeySpec from decryptAes reaches invokeExact
     * typed as KeySpec, as secretType requires.
     */
    private static SecretKey generateSecret(final Object factory, final KeySpec spec) {
        LinkageCell cell;
        try {
            cell = LinkageCell.cells.get(76);
            if (cell == null) {
                try {
                    final MethodHandle mh = bootstrapHandle();
                    cell = LinkageCell.keep(76, LinkageCell.site(mh, MethodHandles.lookup(), "", secretType()), null);
                }
                catch (LinkageError e) {
                    cell = LinkageCell.keep(76, null, e);
                }
            }
            return (SecretKey)((CallSite)cell.get()).getTarget().invokeExact(factory, spec);
        }
        catch (Throwable t) {
            throw LinkageCell.pass(t);
        }
    }

    /**
     * Builds the type SecretKey (Object, KeySpec), used only by slot 76.
     */
    private static MethodType secretType() {
        final Class<?>[] ptypes = (Class<?>[])new Class[2];
        ptypes[0] = Object.class;
        ptypes[1] = KeySpec.class;
        return MethodType.methodType(SecretKey.class, ptypes);
    }

    /**
     * Slot 77, called once per decryptAes call with the algorithm text given there.
     */
    private static SecretKeyFactory keyFactory(final String algo) {
        LinkageCell cell;
        try {
            cell = LinkageCell.cells.get(77);
            if (cell == null) {
                try {
                    final MethodHandle mh = bootstrapHandle();
                    cell = LinkageCell.keep(77, LinkageCell.site(mh, MethodHandles.lookup(), "", factoryType()), null);
                }
                catch (LinkageError e) {
                    cell = LinkageCell.keep(77, null, e);
                }
            }
            return (SecretKeyFactory)((CallSite)cell.get()).getTarget().invokeExact(algo);
        }
        catch (Throwable t) {
            throw LinkageCell.pass(t);
        }
    }

    /**
     * Builds the type SecretKeyFactory (String), used only by slot 77.
     */
    private static MethodType factoryType() {
        final Class<?>[] ptypes = (Class<?>[])new Class[1];
        ptypes[0] = String.class;
        return MethodType.methodType(SecretKeyFactory.class, ptypes);
    }

    /**
     * Slot 78, which returns a new Cipher object for each decryptAes call.
     */
    private static Cipher cipherInstance(final String algo) {
        LinkageCell cell;
        try {
            cell = LinkageCell.cells.get(78);
            if (cell == null) {
                try {
                    final MethodHandle mh = bootstrapHandle();
                    cell = LinkageCell.keep(78, LinkageCell.site(mh, MethodHandles.lookup(), "", cipherType()), null);
                }
                catch (LinkageError e) {
                    cell = LinkageCell.keep(78, null, e);
                }
            }
            return (Cipher)((CallSite)cell.get()).getTarget().invokeExact(algo);
        }
        catch (Throwable t) {
            throw LinkageCell.pass(t);
        }
    }

    /**
     * Builds the type Cipher (String), used only by slot 78.
     */
    private static MethodType cipherType() {
        final Class<?>[] ptypes = (Class<?>[])new Class[1];
        ptypes[0] = String.class;
        return MethodType.methodType(Cipher.class, ptypes);
    }

    /**
     * Slot 79. mode is a primitive int, and key and spec keep their interface types, to match
     * initType.
     */
    private static void initCipher(final Object cipher, final int mode, final Key key, final AlgorithmParameterSpec spec) {
        LinkageCell cell;
        try {
            cell = LinkageCell.cells.get(79);
            if (cell == null) {
                try {
                    final MethodHandle mh = bootstrapHandle();
                    cell = LinkageCell.keep(79, LinkageCell.site(mh, MethodHandles.lookup(), "", initType()), null);
                }
                catch (LinkageError e) {
                    cell = LinkageCell.keep(79, null, e);
                }
            }
            ((CallSite)cell.get()).getTarget().invokeExact(cipher, mode, key, spec);
        }
        catch (Throwable t) {
            throw LinkageCell.pass(t);
        }
    }

    /**
     * Builds the type void (Object, int, Key, AlgorithmParameterSpec), used only by slot 79.
     */
    private static MethodType initType() {
        final Class<?>[] ptypes = (Class<?>[])new Class[4];
        ptypes[0] = Object.class;
        ptypes[1] = Integer.TYPE;
        ptypes[2] = Key.class;
        ptypes[3] = AlgorithmParameterSpec.class;
        return MethodType.methodType(Void.TYPE, ptypes);
    }

    /**
     * Slot 80 is the highest slot in use, the last index of the 81-entry cells array.
     */
    private static byte[] doFinal(final Object cipher, final byte[] input) {
        LinkageCell cell;
        try {
            cell = LinkageCell.cells.get(80);
            if (cell == null) {
                try {
                    final MethodHandle mh = bootstrapHandle();
                    cell = LinkageCell.keep(80, LinkageCell.site(mh, MethodHandles.lookup(), "", doFinalType()), null);
                }
                catch (LinkageError e) {
                    cell = LinkageCell.keep(80, null, e);
                }
            }
            return (byte[])((CallSite)cell.get()).getTarget().invokeExact(cipher, input);
        }
        catch (Throwable t) {
            throw LinkageCell.pass(t);
        }
    }

    /**
     * Builds the type byte[] (Object, byte[]), used only by slot 80.
     */
    private static MethodType doFinalType() {
        final Class<?>[] ptypes = (Class<?>[])new Class[2];
        ptypes[0] = Object.class;
        ptypes[1] = byte[].class;
        return MethodType.methodType(byte[].class, ptypes);
    }

    /**
     * Holds one cached link result per slot: either a value (a CallSite, or the bootstrap
     * MethodHandle in slot 1) or the LinkageError that linking raised. keep is the only writer,
     * and it never replaces a stored cell.
     */
    private static final class LinkageCell {
        /**
         * 81 slots, indices 0 to 80: slot 1 holds the bootstrap handle and every other slot
         * belongs to one wrapper. An index past 80 throws IndexOutOfBoundsException.
         */
        static final AtomicReferenceArray<LinkageCell> cells = new AtomicReferenceArray<>(81);
        /**
         * The linked object, or null when fault is set.
         */
        final Object value;
        /**
         * Non-null marks a failed link; get rethrows it every time.
         */
        final LinkageError fault;

        LinkageCell(Object value, LinkageError fault) {
            this.value = value;
            this.fault = fault;
        }

        /**
         * Installs the cell only if the slot is still null, then returns whatever the slot holds.
         * When two threads link the same slot at once, the first store wins, both use that cell,
         * and the other freshly linked value is dropped.
         */
        static LinkageCell keep(int slot, Object value, LinkageError fault) {
            cells.compareAndSet(slot, null, new LinkageCell(value, fault));
            return cells.get(slot);
        }

        /**
         * Rethrows the stored LinkageError on every call, so a failed link is never retried.
         */
        Object get() {
            if (this.fault != null) {
                throw this.fault;
            }
            return this.value;
        }

        /**
         * Runs a bootstrap handle under the same rules the JVM applies to an invokedynamic
         * bootstrap. args are the Lookup, the name and the expected MethodType, and the result
         * must be a CallSite whose target type equals that MethodType. Errors pass through
         * unchanged, and any other throwable is wrapped in BootstrapMethodError.
         */
        static Object site(MethodHandle bootstrap, Object... args) {
            try {
                final Object o = bootstrap.invokeWithArguments(args);
                if (!(o instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // Every caller in this class puts the MethodType in args[2]. equals compares
                // return and parameter types exactly, with no conversions allowed.
                if (!((CallSite)o).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
                return o;
            }
            catch (Error e) {
                // Errors escape as they are. The ClassCastException and WrongMethodTypeException
                // thrown above are not Errors, so they reach the next catch and become the cause
                // of a BootstrapMethodError.
                throw e;
            }
            catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * Links a constant value instead of a CallSite. It rejects a bootstrap with fewer than two
         * parameters or whose first parameter is not a Lookup, invokes it with args, and passes
         * the result through an identity handle for the class in args[2], which converts the
         * result to that class.
         */
        static Object constant(MethodHandle bootstrap, Object... args) {
            try {
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                // invoke adapts this identity handle to Object in and Object out, so a result of
                // the wrong class throws ClassCastException, and for a primitive class the value
                // is unboxed and boxed again.
                final MethodHandle target = MethodHandles.identity((Class<?>)args[2]);
                return target.invoke(bootstrap.invokeWithArguments(args));
            }
            catch (Error e) {
                throw e;
            }
            catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * Maps a reflective exception to the LinkageError a failed resolution would raise. A
         * LinkageError cause is returned as it is. Otherwise IllegalAccessException becomes
         * IllegalAccessError, NoSuchMethodException becomes NoSuchMethodError,
         * NoSuchFieldException becomes NoSuchFieldError, and anything else becomes
         * IncompatibleClassChangeError, each keeping the original message.
         */
        static LinkageError failure(final ReflectiveOperationException e) {
            if (e.getCause() instanceof LinkageError) {
                return (LinkageError)e.getCause();
            }
            LinkageError err = new IncompatibleClassChangeError(e.getMessage());
            if (e instanceof IllegalAccessException) {
                err = new IllegalAccessError(e.getMessage());
            }
            if (e instanceof NoSuchMethodException) {
                err = new NoSuchMethodError(e.getMessage());
            }
            if (e instanceof NoSuchFieldException) {
                err = new NoSuchFieldError(e.getMessage());
            }
            // The new error's cause is the original cause when there is one, otherwise the
            // exception itself, so the reflective detail is kept.
            err.initCause((e.getCause() == null) ? e : e.getCause());
            return err;
        }

        /**
         * Rethrows any throwable without wrapping it. The cast to the type variable T is erased at
         * run time, so checked exceptions leave methods that do not declare them. It never
         * returns; the RuntimeException return type lets callers write throw pass(t) so their code
         * path ends there.
         */
        static <T extends Throwable> RuntimeException pass(final Throwable actual) throws T {
            throw (T)actual;
        }
    }
}
