/*
 * Wraps an incoming custom-payload packet for one server protocol: accept copies the packet's
 * channel name into the inherited channel field and its payload length into size, and the Object
 * overload forwards the packet to a handler bound at run time. Nearly every library call goes
 * through a small private static method that, on first use, hands an encoded descriptor to cin,
 * which turns it into a MethodHandle inside a ConstantCallSite, and then calls that site's target
 * with invokeExact. LinkageCell keeps, per slot of a shared 20-slot array, the first linked site
 * or linking error stored there, and each later call reuses it. Class initialization runs two
 * no-argument sites and then resolves tag_field from the strings table, so that table must be
 * filled before the last static step. decryptAes derives an AES key from a password with PBKDF2
 * and decrypts a Base64 blob, part of which is copied into the salt.
 */
package me.brasavia.verus.compat.v1_7_R4.packets;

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

import me.brasavia.verus.compat.packets.VPacketPlayInCustomPayload;

import net.minecraft.server.v1_7_R4.PacketPlayInCustomPayload;

/**
 * Fills the channel and size fields inherited from VPacketPlayInCustomPayload; every helper below
 * is static, so all instances share the resolved field and the linked call sites.
 */
public class SPacketPlayInCustomPayload extends VPacketPlayInCustomPayload
{
    /**
     * Table filled by initStrings; class initialization reads one entry of it as the name of the
     * packet field that holds the channel, so it must be populated before that read.
     */
    public static String[] strings;
    /**
     * Resolved once during class initialization and read by every accept call, so a bad name fails
     * class loading rather than each packet.
     */
    private static final Field tag_field;
    /**
     * Filled by initKeyBytes and passed as the third argument to decryptStringA and decryptStringB
     * in initStrings, so it must be populated before initStrings runs.
     */
    public static byte[] keyBytes;

    static
    {
        // Both static calls run before tag_field is resolved; each links a no-argument call site
        // on first use and invokes it, and any throwable from the target escapes unchanged and
        // aborts class initialization.
        runStaticInitA();
        runStaticInitB();
        // The strings entry must already exist at this index when this runs, or the array access
        // fails and the class cannot be loaded.
        tag_field = findField(PacketPlayInCustomPayload.class, strings[(int) 5451726229331784144L ^ 0x31d1]);
    }

    /**
     * Reads the two values this wrapper exposes from a raw packet; it keeps no reference to the
     * packet, so the packet may be reused once this returns.
     */
    public void accept(PacketPlayInCustomPayload packetPlayInCustomPayload)
    {
        // Reads the field held in tag_field reflectively through a linked call site; the cast
        // fails with ClassCastException if that field does not hold a String.
        this.channel = (String) getFieldValue(tag_field, packetPlayInCustomPayload);
        byte[] b = (byte[]) getPayloadBytes(packetPlayInCustomPayload);
        // A null payload counts as size zero (the XOR of a value with itself), so callers never
        // see a negative or missing size; otherwise the size is the array length.
        this.size = b == null? 0x60eb ^ 0x60eb : b.length;
    }

    /**
     * Builds the strings table; both entries are produced from an encoded text and a short
     * password by linked call sites, with keyBytes as the third argument, so initKeyBytes must
     * have run first.
     */
    public static void initStrings()
    {
        // The table's length comes from this constant expression, and the two index expressions
        // below must fall inside it, or the store throws ArrayIndexOutOfBoundsException.
        strings = new String[0x61bb ^ (int) -5484362010776804935L];
        strings[0x3e48 ^ 0x3e48] = decryptStringA("W1HkpP+5pzZ6HybDGrUwzSlMsTx2/onaqYMOStxgamdKe2cv8r9s15S+UnF0HS5+", "_\ufffd\ufffd2\ufffd\u0017", keyBytes);
        strings[0x4b31 ^ (int) -468336853297116368L] = decryptStringB("qENq02jGyVpSDwjaflgzdilMsTx2/onaqYMOStxgameqI9gTAs5KyG4pL1tZUQL+", "9wm=\ufffd\ufffd", keyBytes);
    }

    /**
     * Turns the descriptor array built by cin into a usable MethodHandle: it parses a kind number
     * from one entry, loads the target class by name, parses the method descriptor against the
     * class loader of a second named class, loads the caller class, then adapts the result with
     * asType to the MethodType stored in another slot.
     */
    public static Object resolveMethodHandle(Object[] objects)
            throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException
    {
        try
        {
            // Class.forName and fromMethodDescriptorString run before the lookup, so an unknown
            // class name or malformed descriptor fails here with ClassNotFoundException or
            // IllegalArgumentException instead of a lookup error.
            return ((MethodHandle) findHandle(
                    Integer.parseInt((String) objects[0x28ef ^ 0x28ec]),
                    objects[(int) 8797500113623718576L ^ 0x1ab4],
                    Class.forName((String) objects[0x4c56 ^ (int) 3688274655447108694L]),
                    objects[(int) -6604935724380698378L ^ 0x48f7],
                    MethodType.fromMethodDescriptorString(
                            (String) objects[(int) 1988262222425495482L ^ 0x17b8],
                            Class.forName(objects[(int) 3142050859454585928L ^ 0x5c4c].toString())
                                    .getClassLoader()),
                    Class.forName(objects[0x1b57 ^ 0x1b53].toString())))
                    .asType((MethodType) objects[0x28f1 ^ 0x28f4]);
        }
        catch (Throwable throwable)
        {
            // Rethrows without wrapping, so the caller sees the original exception type; cin's
            // caller, LinkageCell.site, then rethrows Errors as they are and wraps anything else
            // in BootstrapMethodError.
            throw throwable;
        }
    }

    /**
     * Picks the Lookup method by comparing handleType with two constants: one selects findStatic,
     * the other findVirtual, and any other value falls through to findSpecial with callerClass as
     * the special caller. Every argument is cast, so wrong types fail with ClassCastException.
     */
    public static Object findHandle(Object handleType, Object lookup, Object targetClass,
                                    Object methodName, Object methodType, Object callerClass)
            throws IllegalAccessException, NoSuchMethodException
    {
        // handleType is unboxed from an Integer here; a null handleType would fail with
        // NullPointerException before any lookup happens.
        return (int) handleType
                == (0x4136 ^ (int) 3690614682478985499L)
                ? ((MethodHandles.Lookup) lookup)
                .findStatic(
                        (Class<?>) targetClass,
                        (String) methodName,
                        (MethodType) methodType)
                : (int) handleType
                == (0x2fd ^ 0x2fe1)
                ? ((MethodHandles.Lookup) lookup)
                .findVirtual(
                        (Class<?>) targetClass,
                        (String) methodName,
                        (MethodType) methodType)
                : ((MethodHandles.Lookup) lookup)
                .findSpecial(
                        (Class<?>) targetClass,
                        (String) methodName,
                        (MethodType) methodType,
                        (Class<?>) callerClass);
    }

    /**
     * Overrides the base class's generic accept; the cast throws ClassCastException for anything
     * other than a PacketPlayInCustomPayload, before the linked handler is reached.
     */
    @Override
    public void accept(Object toBeAccepted) {
        // Passes this wrapper as the handler's first argument so the bound target can fill its
        // fields; the handler's own behaviour is fixed by its descriptor.
        handleCustomPayload(this, (PacketPlayInCustomPayload) toBeAccepted);
    }

    /**
     * A ConstantCallSite's target can never be replaced, so each slot in LinkageCell.cells keeps
     * the handle resolved on first use for the life of the class.
     */
    public static Object toConstantCallSite(Object targetHandle) {
        return new ConstantCallSite((MethodHandle) targetHandle);
    }

    /**
     * Allocates keyBytes fresh on every call, replacing any earlier array, then sets each slot
     * from a constant expression; the array length must cover every index written below.
     */
    public static void initKeyBytes()
    {
        // The array length comes from this constant expression; initStrings passes the array on as
        // the third argument of both string calls.
        keyBytes = new byte[0x69d8 ^ 0x69c8];
        keyBytes[(int) 6209201324672689656L ^ 0x25f9] = (byte)(0x266 ^ 2768639243029840426L);
        keyBytes[0x1fd1 ^ 0x1fde] = (byte)(0x593b ^ -1102272595962603172L);
        keyBytes[(int) 600303387073854925L ^ 0x3dca] = (byte)(0xffffdf05 ^ -899201177793584929L);
        keyBytes[0x3a74 ^ (int) 5955166559008733814L] = (byte)(0xffff8323 ^ 0x7c92);
        keyBytes[0x7109 ^ (int) -4420326602412363507L] = (byte)(0xd7a ^ 0xd0c);
        keyBytes[0x3708 ^ 0x3702] = (byte)(0x3da3 ^ 0x3dad);
        keyBytes[0x77f8 ^ 0x77fe] = (byte)(3687411199516873862L ^ 0xffffeb0f);
        keyBytes[(int) -6964897938480804259L ^ 0x4e5d] = (byte)(0x3d83 ^ 7950106184269184426L);
        keyBytes[0x7a1a ^ 0x7a13] = (byte)(5998461190857041875L ^ 0xffffd850);
        keyBytes[(int) 4037324457159716807L ^ 0x6fcc] = (byte)((-7829082204960430225L) ^ 0x6725);
        keyBytes[0x852 ^ (int) -2188017625194297252L] = (byte)(4087391651138402212L ^ 0x77ce);
        keyBytes[0xa39 ^ (int) 6371799337571191354L] = (byte)(0x58ad ^ 0x5891);
        keyBytes[0x42b9 ^ 0x42b5] = (byte)(-2572404089946111538L ^ 0xfffffe12);
        keyBytes[0x3998 ^ (int) 6168670860761643413L] = (byte)(0x1c2a ^ (-6339096945478329270L));
        keyBytes[0x7957 ^ 0x795f] = (byte)(0xffffc035 ^ 0x3f9c);
        keyBytes[(int) -6892686691987849952L ^ 0x7d25] = (byte)((-3998905738473739627L) ^ 0xffff956b);
    }

    // Bootstrap: decodes a hex-encoded, XOR-masked descriptor and binds the resolved handle to a constant call site.
    public static Object cin(Object lookup, Object encryptedString, Object methodType) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException
    {
        // Rebuilds text by reading the encoded descriptor two characters at a time; each chunk is
        // parsed as an integer in the radix given by the constant below and appended as one char.
        StringBuilder builder = new StringBuilder();
        for (int i = 5734 ^ 5734; i < ((String) encryptedString).length(); i += 2)
        {
            // Math.min keeps the last chunk inside the string when the length is odd, so a
            // one-character tail is still parsed instead of throwing
            // StringIndexOutOfBoundsException.
            builder.append((char) Integer.parseInt(((String) encryptedString).substring(i, Math.min(i + ((int) -3904909601811705855L ^ 0x5003), ((String) encryptedString).length())), 0x7716 ^ (int) 5522826771512194822L));
        }
        // The rebuilt characters must form valid Base64; otherwise Base64.Decoder throws
        // IllegalArgumentException, which site then wraps in BootstrapMethodError.
        byte[] data = Base64.getDecoder().decode(builder.toString());
        byte[] unmasked = new byte[data.length];
        // The mask length set by this constant is the period of the repeating XOR below; every
        // index written into it must stay inside that length.
        byte[] mask = new byte[8170 ^ 8186];
        mask[(int) -7665246799099036236L ^ 0x7db4] = (byte)(-7037956865489092394L ^ 0xffffbf1c);
        mask[(int) -9136563755595830527L ^ 0x6b03] = (byte)(0x50b7 ^ 0x509a);
        mask[0x6c29 ^ (int) 57486831586929700L] = (byte)(2552310965920074771L ^ 0x0C40);
        mask[0x2d14 ^ (int) 4280270755431722257L] = (byte)(-7302225739355514679L ^ 0x18A2);
        mask[0x434d ^ (int) 6601309487787688782L] = (byte)(0xf45 ^ 0xf42);
        mask[0x63b4 ^ (int) 8495188601292743605L] = (byte)(1570773383866492500L ^ 0xFFFFD9FA);
        mask[(int) -3351193033507855746L ^ 0x2279] = (byte)(-7507270140946282609L ^ 0xfffff843);
        mask[17061 ^ (int) 4709790725099766442L] = (byte)(0xffff8651 ^ 398688443854518683L);
        mask[0x3096 ^ 0x309c] = (byte)(0xFFFFBC96 ^ (-3478861640756083878L));
        mask[(int) -5064289822403691594L ^ 0x7bb0] = (byte)(0xffff904d ^ 0x6fa2);
        mask[30458 ^ 30450] = (byte)(0xffff8887 ^ (-7148294025567504630L));
        mask[5889 ^ 5898] = (byte)(0xffffe390 ^ (-2243417429092852680L));
        mask[6737 ^ 6744] = (byte)(0xffffc27f ^ 0x3dc2);
        mask[14675 ^ 14685] = (byte)(1803676717160615652L ^ 0xffffb161);
        mask[0x24cd ^ (int) 7424699235766904009L] = (byte)(0x3595 ^ (-2205762179498494585L));
        // Applies the mask cyclically: byte i is XORed with mask[i % mask.length], so with a mask
        // of length m, byte m + 1 uses mask[1] again, and XORing twice with the same mask restores
        // the input.
        for (int i = 3484 ^ 3484; i < data.length; i++)
        {
            byte b = mask[i % mask.length];
            unmasked[i] = (byte) (data[i] ^ b);
        }
        // Holds every argument resolveMethodHandle reads; the array must be long enough for both
        // the copied pieces and the two slots set afterwards.
        Object[] objArr = new Object[(int) -9053673330619438558L ^ 0x2a24];
        // Decodes the unmasked bytes with the platform default charset, splits on the literal
        // delimiter with a limit, and copies a fixed count of pieces into objArr; fewer pieces
        // than that count makes arraycopy throw IndexOutOfBoundsException.
        System.arraycopy(new String(unmasked).split(("OFzQbD1S"), (int) 197259378229775824L ^ 0xdd4), (int) 7402885745410585878L ^ 0x3516, objArr, 12735 ^ 12735, 0x5011 ^ (int) -7401817990770962411L);
        // The Lookup passed in by the caller is stored rather than created here, so the handle is
        // resolved with the caller's access rights.
        objArr[21820 ^ 21816] = lookup;
        // Stores the requested type in the slot resolveMethodHandle passes to asType, so the
        // returned handle has exactly the type the caller will use with invokeExact.
        objArr[0x4bcc ^ (int) -2293097934280963127L] = methodType;
        // LinkageCell.site checks that the resulting site's target type equals the requested type
        // before the site is cached.
        return SPacketPlayInCustomPayload.toConstantCallSite(SPacketPlayInCustomPayload.resolveMethodHandle(objArr));
    }

    /**
     * Decrypts a Base64 blob that carries its own salt: some bytes go into the salt array, the
     * rest become ciphertext, and a key derived with PBKDF2 from password and salt decrypts the
     * ciphertext in AES CBC mode with the given iv. The plaintext is decoded as UTF-8.
     */
    public static String decryptAes(String encrypted, String password, byte[] iv) throws UnsupportedEncodingException
    {
        // The decoder comes from a linked call site; invalid Base64 input raises
        // IllegalArgumentException from the decode call.
        byte[] decoded = (byte[])getStringBytes(base64Decoder(), encrypted);

        // Java's precedence applies the addition before the XOR, so the length is 21802 XOR 21818;
        // the indices written below must stay below that length.
        byte[] salt = new byte[21802 ^ 21802 + 16];
        salt[0x31c4 ^ 0x31c9] = (byte)(-4794366598322301479L ^ 21946);
        salt[30987 ^ (int) -6791059412053100274L] = (byte)(619348281381618016L ^ 0xFFFFFEC4);
        salt[9482 ^ (int) 1312735828941743366L] = (byte)(-7607104645697104924L ^ 0xFFFFEC21);
        salt[6823 ^ 6829] = (byte)(15128 ^ -7987406682449757411L);
        salt[(int) 6842273924940588958L ^ 0x679e] = (byte)(0xffff9a88 ^ (int) -7238835543939717852L);
        salt[0x951 ^ 0x958] = (byte)(0x4916 ^ 0x493b);
        salt[0x7c6f ^ (int) 3378789147572468841L] = (byte)((int) -1330538794801146655L ^ 0xffffab70);
        salt[0x4674 ^ 0x467b] = (byte)(0xFFFFB8CF ^ 18299);
        salt[0x5dd3 ^ (int) 402022541067050461L] = (byte)(0xFFFFA534 ^ 23220);
        salt[(int) 8267522104442751087L ^ 2151] = (byte)(0xFFFFB4E7 ^ 19211);
        salt[0x7087 ^ (int) 8731131551661715584L] = (byte)((int) 6009936566082884981L ^ 0xffffaaba);
        salt[(int) -609922795261897013L ^ 0x56cf] = (byte)(0x31e ^ (int) -3219476784655367377L);
        salt[0x517d ^ (int) 395164470432780668L] = (byte)(0xffffa4df ^ 0x5b5f);
        salt[0x78b0 ^ 0x78b3] = (byte)(0xffffc290 ^ 0x3d7c);
        salt[(int) 2011478126978165106L ^ 0x6979] = (byte)(0xffffa722 ^ (int) 5221900227220363513L);

        // The ciphertext length is the decoded length minus a constant, so input shorter than that
        // constant fails here with NegativeArraySizeException before any decryption.
        byte[] ciphered = new byte[decoded.length - (22490 ^ (int) -3862501000241719302L)];
        // Copies a span of decoded into salt starting at index 0, so any table bytes in that range
        // are overwritten and the derived key depends on the input blob.
        copyBytesA(decoded, 0x9a1 ^ (int) -4390304832552957535L, salt, 4201 ^ 4201, 0x1ca2 ^ (int) 8473750989294279858L);
        // Copies the remaining span into ciphered; the source offset and length must stay inside
        // decoded, or arraycopy throws IndexOutOfBoundsException.
        copyBytesB(decoded, 7915 ^ (int) 6017408400428637899L, ciphered, 7505 ^ 7505, decoded.length - (20882 ^ (int) -2915559306742967886L));

        // PBEKeySpec takes the iteration count and the derived key length in bits; changing either
        // constant changes the derived key, so text encrypted with the old values no longer
        // decrypts.
        PBEKeySpec pbeKeySpec = new PBEKeySpec((char[])toCharArray(password), salt, 0x1df7 ^ 0x1d8f, 0x2bdd ^ 0x2add);

        // Runs PBKDF2 with HMAC-SHA1 and keeps only the raw key bytes, which become the AES key on
        // the next line.
        byte[] secretKeyBytes = (byte[])(getEncodedKey(generateSecret(getKeyFactory("PBKDF2WithHmacSHA1"), pbeKeySpec)));

        SecretKeySpec secretKeySpec = new SecretKeySpec(secretKeyBytes, "AES");
        Cipher cipher = getCipher("AES/CBC/PKCS5Padding");
        // The mode constant is passed straight to Cipher.init; AES in CBC mode requires the iv to
        // be exactly one block long, or init throws InvalidAlgorithmParameterException.
        initCipher(cipher, (int) -55513607646989412L ^ 0x339e, secretKeySpec, new IvParameterSpec(iv));

        // With PKCS5 padding a wrong password, salt or iv usually shows up here as
        // BadPaddingException; it passes through LinkageCell.pass unchanged even though it is not
        // declared.
        byte[] plain = (byte []) (doFinal(cipher, ciphered));
        // The plaintext is read as UTF-8 regardless of the platform charset, unlike the
        // default-charset decoding in cin.
        return new String(plain, "UTF-8");
    }

    /**
     * Links slot 0 to a no-argument void target on first use and calls it on every call, so
     * calling this twice runs the target twice.
     */
    private static void runStaticInitA() {
        LinkageCell cell = LinkageCell.cells.get(0);
        // Two threads can both see null and both link; keep stores only the first result, so both
        // end up using the same site.
        if (cell == null) {
            try {
                cell = LinkageCell.keep(0, LinkageCell.site(SPacketPlayInCustomPayload.cinHandle(), MethodHandles.lookup(),
                        "70387344613363646a714c2b312f795a4c695867754c2f644132523942702b742b5a4f366d56396b32706a2b6746316d6351434b755036546e2f68684d4f3676767635425a6d736967592f347a726a486251506b7336624254474e644c5a5764372f6e392b327739796f79772f303944497a6a483564767969744a524d6348376d5a6f59",
                        SPacketPlayInCustomPayload.noArgVoidType()), null);
            } catch (LinkageError error) {
                // A linking failure is cached, so every later call rethrows the same LinkageError
                // instead of retrying the bootstrap.
                cell = LinkageCell.keep(0, null, error);
            }
        }
        try {
            CallSite site = (CallSite) cell.get();
            MethodHandle handle = site.getTarget();
            // invokeExact needs the site's type to match the call exactly; site already checked
            // that the target type equals noArgVoidType.
            handle.invokeExact();
        } catch (Throwable throwable) {
            // pass rethrows the target's throwable unchanged, including checked exceptions this
            // method does not declare.
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * Resolves cin itself through findStatic and caches the handle in slot 1; every other linking
     * method calls this first to get its bootstrap.
     */
    private static MethodHandle cinHandle() {
        LinkageCell cell = LinkageCell.cells.get(1);
        if (cell == null) {
            try {
                cell = LinkageCell.keep(1, MethodHandles.lookup().findStatic(SPacketPlayInCustomPayload.class, "cin", SPacketPlayInCustomPayload.cinType()), null);
            } catch (ReflectiveOperationException ex) {
                // failure maps the reflective exception to the matching LinkageError, for example
                // NoSuchMethodException to NoSuchMethodError, so the cell can store it.
                cell = LinkageCell.keep(1, null, LinkageCell.failure(ex));
            } catch (LinkageError error) {
                cell = LinkageCell.keep(1, null, error);
            }
        }
        return (MethodHandle) cell.get();
    }

    private static MethodType cinType() {
        // Matches cin's declared signature: three Object parameters and an Object result;
        // findStatic fails if this drifts from the method.
        return MethodType.methodType(Object.class, new Class[]{Object.class, Object.class, Object.class});
    }

    private static MethodType noArgVoidType() {
        return MethodType.methodType(Void.TYPE, new Class[0]);
    }

    /**
     * Same steps as runStaticInitA but uses slot 2 and its own descriptor, so the two sites link
     * and fail independently.
     */
    private static void runStaticInitB() {
        LinkageCell cell = LinkageCell.cells.get(2);
        if (cell == null) {
            try {
                cell = LinkageCell.keep(2, LinkageCell.site(SPacketPlayInCustomPayload.cinHandle(), MethodHandles.lookup(),
                        "70387344613363646a714c2b312f795a4c695867754c2f644132523942702b742b5a4f366d56396b32706a2b6746316d6351434b755036546e2f68684d4f3676767635425a6d736967592f347a726a486251506b7336624254474e644c5a5764372f6e392b32772b796f79772f303944497a6a483564767969744a524d6348376d5a6f59",
                        SPacketPlayInCustomPayload.noArgVoidType()), null);
            } catch (LinkageError error) {
                cell = LinkageCell.keep(2, null, error);
            }
        }
        try {
            CallSite site = (CallSite) cell.get();
            MethodHandle handle = site.getTarget();
            handle.invokeExact();
        } catch (Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * Links slot 3 to a target of type (Class, String) returning Field and returns its result; it
     * is called once, from the static initializer.
     */
    private static Field findField(Class clazz, String name) {
        LinkageCell cell = LinkageCell.cells.get(3);
        if (cell == null) {
            try {
                cell = LinkageCell.keep(3, LinkageCell.site(SPacketPlayInCustomPayload.cinHandle(), MethodHandles.lookup(),
                        "70387344613363646a714c2b312f795a4c695867754c2f6441334a6d416f50693539793679533441354b79762f4568686667364d754f54536f7564474b64536f6a70392b5a6e454969722f2b386f7253555448422b356d475957317a4859376a346479697a7938513661753533525a4c6541715a72614c5272635a6e664e612b754d644459436c436f3662737936324862444c72726558635347462b446f79346f76756c7a577733766f574d3148786c566c71382b4c673d",
                        SPacketPlayInCustomPayload.findFieldType()), null);
            } catch (LinkageError error) {
                cell = LinkageCell.keep(3, null, error);
            }
        }
        try {
            MethodHandle handle = ((CallSite) cell.get()).getTarget();
            // The result is cast to Field unchecked by the type system; site already guaranteed
            // the target's declared return type is Field.
            return (Field) handle.invokeExact(clazz, name);
        } catch (Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    private static MethodType findFieldType() {
        return MethodType.methodType(Field.class, new Class[]{Class.class, String.class});
    }

    /**
     * Links slot 4 to a target taking a Field and an object and returning Object; accept uses it
     * to read the channel from each packet.
     */
    private static Object getFieldValue(Field field, Object object) {
        LinkageCell cell = LinkageCell.cells.get(4);
        if (cell == null) {
            try {
                cell = LinkageCell.keep(4, LinkageCell.site(SPacketPlayInCustomPayload.cinHandle(), MethodHandles.lookup(),
                        "70387344613363646a714c2b312f795a4c695867754c2f6441334a6d416f50693539793679533441354b79762f4568686667364d754f54536f7564474b64536f6a70392b595863666a4b54432b376235596865306d654c6952325a6b43734367374e4f7268334932343661767a566b6f56414b4b6f4f6d47674d4a684a65546c707339445944306b6a61626f337269544b522f7671377a50416d747a42596a6a77742b6d7a574d6e766f574d3148786c566c71382b4c673d",
                        getFieldType()), null);
            } catch (LinkageError error) {
                cell = LinkageCell.keep(4, null, error);
            }
        }
        try {
            CallSite site = (CallSite) cell.get();
            MethodHandle handle = site.getTarget();
            return handle.invokeExact(field, object);
        } catch (Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    private static MethodType getFieldType() {
        return MethodType.methodType(Object.class, new Class[]{Field.class, Object.class});
    }

    /**
     * Links slot 5 to a target that takes the packet as Object and returns a byte array; accept
     * treats a null result as an empty payload.
     */
    private static byte[] getPayloadBytes(Object packet) {
        LinkageCell cell = LinkageCell.cells.get(5);
        if (cell == null) {
            try {
                cell = LinkageCell.keep(5, LinkageCell.site(SPacketPlayInCustomPayload.cinHandle(), MethodHandles.lookup(),
                        "704d745a4b58384367616e757a36334f6448333272376a59534855384864365475754b656e433444354b6d6879316c58666771576865502b75647430504f69617139644261484d506f497233374b37734d51446768597a556647565757727a6b704f614f35305970314b694f6e3334324931376239413d3d",
                        SPacketPlayInCustomPayload.objectToBytesType()), null);
            } catch (LinkageError error) {
                cell = LinkageCell.keep(5, null, error);
            }
        }
        try {
            MethodHandle handle = ((CallSite) cell.get()).getTarget();
            return (byte[]) handle.invokeExact(packet);
        } catch (Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    private static MethodType objectToBytesType() {
        return MethodType.methodType(byte[].class, new Class[]{Object.class});
    }

    /**
     * Links slot 6 with decryptType, so the target must accept two Strings and a byte array and
     * return a String.
     */
    private static String decryptStringA(String encrypted, String password, byte[] iv) {
        LinkageCell cell = LinkageCell.cells.get(6);
        if (cell == null) {
            try {
                cell = LinkageCell.keep(6, LinkageCell.site(SPacketPlayInCustomPayload.cinHandle(), MethodHandles.lookup(),
                        "70387344613363646a714c2b312f795a4c695867754c2f644132523942702b742b5a4f366d56396b32706a2b6746316d6351434b755036546e2f68684d4f3676767635425a6d736967592f347a726a486251506b7336624254474e644c5a5764372f6e392b32772f796f79772f303944497a6a48674f666375736b76502b536b7259462b63324143676175323861624a646a4b7170717641536968424835326c3439723338304a36796143723245776f6667714271364c75754e707050654c7868656858566e417633702b3569413d3d",
                        SPacketPlayInCustomPayload.decryptType()), null);
            } catch (LinkageError error) {
                cell = LinkageCell.keep(6, null, error);
            }
        }
        try {
            CallSite site = (CallSite) cell.get();
            MethodHandle handle = site.getTarget();
            return (String) handle.invokeExact(encrypted, password, iv);
        } catch (Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    private static MethodType decryptType() {
        return MethodType.methodType(String.class, new Class[]{String.class, String.class, byte[].class});
    }

    /**
     * Uses the separate slot 7, so this site is linked and cached apart from decryptStringA's even
     * though both share the same type.
     */
    private static String decryptStringB(String encrypted, String password, byte[] iv) {
        LinkageCell cell = LinkageCell.cells.get(7);
        if (cell == null) {
            try {
                cell = LinkageCell.keep(7, LinkageCell.site(SPacketPlayInCustomPayload.cinHandle(), MethodHandles.lookup(),
                        "70387344613363646a714c2b312f795a4c695867754c2f644132523942702b742b5a4f366d56396b32706a2b6746316d6351434b755036546e2f68684d4f3676767635425a6d736967592f347a726a486251506b7336624254474e644c5a5764372f6e392b32772f796f79772f303944497a6a48674f666375736b76502b536b7259462b63324143676175323861624a646a4b7170717641536968424835326c3439723338304a36796143723245776f6667714271364c75754e707050654c7868656858566e417633702b3569413d3d",
                        SPacketPlayInCustomPayload.decryptType()), null);
            } catch (LinkageError error) {
                cell = LinkageCell.keep(7, null, error);
            }
        }
        try {
            CallSite site = (CallSite) cell.get();
            MethodHandle handle = site.getTarget();
            return (String) handle.invokeExact(encrypted, password, iv);
        } catch (Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * Links slot 8 to a void target taking the wrapper and the packet; the Object overload of
     * accept forwards every packet here.
     */
    private static void handleCustomPayload(Object target, PacketPlayInCustomPayload packetPlayInCustomPayload) {
        LinkageCell cell = LinkageCell.cells.get(8);
        if (cell == null) {
            try {
                cell = LinkageCell.keep(8, LinkageCell.site(SPacketPlayInCustomPayload.cinHandle(), MethodHandles.lookup(),
                        "70387344613363646a714c2b312f795a4c695867754c2f644132523942702b742b5a4f366d56396b32706a2b6746316d6351434b755036546e2f68684d4f3676767635425a6d736967592f347a726a486251506b7336624254474e644c5a5764372f6e392b32457735712b36326d4a426144714e694c7a75354f52754e76486c70386444596e455a6a7172356b722f4e63695867754f58594846676c4e4c33346f75327479327332385a716d7a31524f66436961762f6e536f6668684b756d6c71386f574c6b516b716262633334695a55324b302f2f3657",
                        SPacketPlayInCustomPayload.acceptType()), null);
            } catch (LinkageError error) {
                cell = LinkageCell.keep(8, null, error);
            }
        }
        try {
            CallSite site = (CallSite) cell.get();
            MethodHandle handle = site.getTarget();
            handle.invokeExact(target, packetPlayInCustomPayload);
        } catch (Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    private static MethodType acceptType() {
        return MethodType.methodType(Void.TYPE, new Class[]{Object.class, PacketPlayInCustomPayload.class});
    }

    /**
     * Links slot 9 to a target taking a decoder object and a String and returning bytes;
     * decryptAes uses it to Base64-decode its input.
     */
    private static byte[] getStringBytes(Object decoder, String source) {
        LinkageCell cell = LinkageCell.cells.get(9);
        if (cell == null) {
            try {
                cell = LinkageCell.keep(9, LinkageCell.site(SPacketPlayInCustomPayload.cinHandle(), MethodHandles.lookup(),
                        "6f4d39625a6a77656d3658686b34374a637a617a2f753771534752394434712b777675322b574958744a6d757930356f646736676976667372757778414b32476f4d39625a6a30486a714c716b702f63636a727272664748646b56644c5a5764372f6e392b7a466973503779",
                        SPacketPlayInCustomPayload.getBytesType()), null);
            } catch (LinkageError error) {
                cell = LinkageCell.keep(9, null, error);
            }
        }
        try {
            CallSite site = (CallSite) cell.get();
            MethodHandle handle = site.getTarget();
            return (byte[]) handle.invokeExact(decoder, source);
        } catch (Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    private static MethodType getBytesType() {
        return MethodType.methodType(byte[].class, new Class[]{Object.class, String.class});
    }

    /**
     * Links slot 10 to a no-argument target that returns a Base64.Decoder; the result is fetched
     * anew on every call.
     */
    private static Base64.Decoder base64Decoder() {
        LinkageCell cell = LinkageCell.cells.get(10);
        if (cell == null) {
            try {
                cell = LinkageCell.keep(10, LinkageCell.site(SPacketPlayInCustomPayload.cinHandle(), MethodHandles.lookup(),
                        "6f4d39625a6a77656d3658686b34374a637a617a2f6f586f56315a774c39366636746934374755773671367633474a426144714e694c7a753549464d4f6553387134465963337348774937737a716d654e48664272366e4253574a67554b434b392b7975374445417366383d",
                        SPacketPlayInCustomPayload.decoderType()), null);
            } catch (LinkageError error) {
                cell = LinkageCell.keep(10, null, error);
            }
        }
        try {
            CallSite site = (CallSite) cell.get();
            MethodHandle handle = site.getTarget();
            return (Base64.Decoder) handle.invokeExact();
        } catch (Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    private static MethodType decoderType() {
        return MethodType.methodType(Base64.Decoder.class, new Class[0]);
    }

    /**
     * Links slot 11 to a void target with arraycopy-shaped parameters: source, source position,
     * destination, destination position and length.
     */
    private static void copyBytesA(Object source, int sourcePos, Object dest, int destPos, int length) {
        LinkageCell cell = LinkageCell.cells.get(11);
        if (cell == null) {
            try {
                cell = LinkageCell.keep(11, LinkageCell.site(SPacketPlayInCustomPayload.cinHandle(), MethodHandles.lookup(),
                        "6f4d39625a6a77486a714c716b352f52637966677034586f56315a774c393666374d2b2b79586b773672717a3457743951776d722f643656674d4a684a65546c707339445944306b6a61626f3372695453522f7671377a50416d747a42596a6a77742b6d7a574d6e766f4f44683374495642472b72736d4d6e357731",
                        SPacketPlayInCustomPayload.copyType()), null);
            } catch (LinkageError error) {
                cell = LinkageCell.keep(11, null, error);
            }
        }
        try {
            CallSite site = (CallSite) cell.get();
            MethodHandle handle = site.getTarget();
            handle.invokeExact(source, sourcePos, dest, destPos, length);
        } catch (Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    private static MethodType copyType() {
        return MethodType.methodType(Void.TYPE, new Class[]{Object.class, Integer.TYPE, Object.class, Integer.TYPE, Integer.TYPE});
    }

    /**
     * Same parameter shape as copyBytesA but in slot 12, so decryptAes's two copies use separately
     * cached sites.
     */
    private static void copyBytesB(Object source, int sourcePos, Object dest, int destPos, int length) {
        LinkageCell cell = LinkageCell.cells.get(12);
        if (cell == null) {
            try {
                cell = LinkageCell.keep(12, LinkageCell.site(SPacketPlayInCustomPayload.cinHandle(), MethodHandles.lookup(),
                        "6f4d39625a6a77486a714c716b352f52637966677034586f56315a774c393666374d2b2b79586b773672717a3457743951776d722f643656674d4a684a65546c707339445944306b6a61626f3372695453522f7671377a50416d747a42596a6a77742b6d7a574d6e766f4f44683374495642472b72736d4d6e357731",
                        SPacketPlayInCustomPayload.copyType()), null);
            } catch (LinkageError error) {
                cell = LinkageCell.keep(12, null, error);
            }
        }
        try {
            CallSite site = (CallSite) cell.get();
            MethodHandle handle = site.getTarget();
            handle.invokeExact(source, sourcePos, dest, destPos, length);
        } catch (Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * Links slot 13 to a target turning an Object into a char array; decryptAes passes the
     * password through it before building the PBEKeySpec.
     */
    private static char[] toCharArray(Object value) {
        LinkageCell cell = LinkageCell.cells.get(13);
        if (cell == null) {
            try {
                cell = LinkageCell.keep(13, LinkageCell.site(SPacketPlayInCustomPayload.cinHandle(), MethodHandles.lookup(),
                        "6f4d39625a6a77486a714c716b352f63636a72727259586f56315a774c3936662b644b5077474568784c69347a3152495642472b72736d4d6e344170434d61466a4e52385a565a617650323869506951",
                        SPacketPlayInCustomPayload.charsType()), null);
            } catch (LinkageError error) {
                cell = LinkageCell.keep(13, null, error);
            }
        }
        try {
            CallSite site = (CallSite) cell.get();
            MethodHandle handle = site.getTarget();
            return (char[]) handle.invokeExact(value);
        } catch (Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    private static MethodType charsType() {
        return MethodType.methodType(char[].class, new Class[]{Object.class});
    }

    /**
     * Links slot 14 to a target returning bytes from a key object; decryptAes uses it to get the
     * raw derived key.
     */
    private static byte[] getEncodedKey(Object key) {
        LinkageCell cell = LinkageCell.cells.get(14);
        if (cell == null) {
            try {
                cell = LinkageCell.keep(14, LinkageCell.site(SPacketPlayInCustomPayload.cinHandle(), MethodHandles.lookup(),
                        "6f4d39625a6d70466a4c37307a626a484c67446771626a4c575578334571434b392b79753744454134712b2b36304e6b66512b4b714d4c3774766c694637535a346f6432525630746c5a33762b6633374d574b772f76493d",
                        SPacketPlayInCustomPayload.objectToBytesType()), null);
            } catch (LinkageError error) {
                cell = LinkageCell.keep(14, null, error);
            }
        }
        try {
            CallSite site = (CallSite) cell.get();
            MethodHandle handle = site.getTarget();
            return (byte[]) handle.invokeExact(key);
        } catch (Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * Links slot 15 to a target taking a factory object and a KeySpec and returning a SecretKey.
     */
    private static SecretKey generateSecret(Object factory, KeySpec keySpec) {
        LinkageCell cell = LinkageCell.cells.get(15);
        if (cell == null) {
            try {
                cell = LinkageCell.keep(15, LinkageCell.site(SPacketPlayInCustomPayload.cinHandle(), MethodHandles.lookup(),
                        "6f4d39625a6d70466a4c37307a626a484c67446771626a4c5755783345716d7437736d6a326e6b63773743627a476b325151794b6f756a507264786c414f4370754d745a534651527671374a6a4a2b4154446e6b764b7542586d4a784870326c2b63546a3233413235755742793152555967364d3936547870736c324d76336c7164785564325945774a2f6f3372374e64426a67732f48686133314443617639336f7a396e545272",
                        SPacketPlayInCustomPayload.keySpecType()), null);
            } catch (LinkageError error) {
                cell = LinkageCell.keep(15, null, error);
            }
        }
        try {
            CallSite site = (CallSite) cell.get();
            MethodHandle handle = site.getTarget();
            return (SecretKey) handle.invokeExact(factory, keySpec);
        } catch (Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    private static MethodType keySpecType() {
        return MethodType.methodType(SecretKey.class, new Class[]{Object.class, KeySpec.class});
    }

    /**
     * Links slot 16 to a target that maps an algorithm name to a SecretKeyFactory; an unknown name
     * surfaces as the target's own exception through pass.
     */
    private static SecretKeyFactory getKeyFactory(String algorithm) {
        LinkageCell cell = LinkageCell.cells.get(16);
        if (cell == null) {
            try {
                cell = LinkageCell.keep(16, LinkageCell.site(SPacketPlayInCustomPayload.cinHandle(), MethodHandles.lookup(),
                        "6f4d39625a6d70466a4c37307a626a484c67446771626a4c5755783345716d7437736d6a326e6b63773743627a476b325151794b754d5454763978685065617668656858566e417633702b6c3861624a646a4b7170717641536968424835326c3439723367557735354c797231674a6b59424b66754f4b536e38316a4965432b6763745551584d496d36502f7850666e52696e5571493666666a4d6e",
                        SPacketPlayInCustomPayload.factoryType()), null);
            } catch (LinkageError error) {
                cell = LinkageCell.keep(16, null, error);
            }
        }
        try {
            CallSite site = (CallSite) cell.get();
            MethodHandle handle = site.getTarget();
            return (SecretKeyFactory) handle.invokeExact(algorithm);
        } catch (Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    private static MethodType factoryType() {
        return MethodType.methodType(SecretKeyFactory.class, new Class[]{String.class});
    }

    /**
     * Links slot 17 to a target that maps a transformation string to a Cipher; each call returns
     * whatever the target produces, with no caching of the Cipher here.
     */
    private static Cipher getCipher(String transformation) {
        LinkageCell cell = LinkageCell.cells.get(17);
        if (cell == null) {
            try {
                cell = LinkageCell.keep(17, LinkageCell.site(SPacketPlayInCustomPayload.cinHandle(), MethodHandles.lookup(),
                        "6f4d39625a6d70466a4c37307a626a484c68447375714c4c5830685545623675795979667a32556e7a4b5335326b7870635136676976667372757778414b32476f4d39625a6a30486a714c716b702f63636a7272726647485957317a485936306f74362b3058416e3675574a7831317664786e55673876486e6370455974622b2f773d3d",
                        SPacketPlayInCustomPayload.cipherType()), null);
            } catch (LinkageError error) {
                cell = LinkageCell.keep(17, null, error);
            }
        }
        try {
            CallSite site = (CallSite) cell.get();
            MethodHandle handle = site.getTarget();
            return (Cipher) handle.invokeExact(transformation);
        } catch (Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    private static MethodType cipherType() {
        return MethodType.methodType(Cipher.class, new Class[]{String.class});
    }

    /**
     * Links slot 18 to a void target taking a cipher, an int mode, a Key and parameters; the int
     * is passed unboxed, matching the int parameter in initType.
     */
    private static void initCipher(Object cipher, int mode, Key key, AlgorithmParameterSpec algorithmParameterSpec) {
        LinkageCell cell = LinkageCell.cells.get(18);
        if (cell == null) {
            try {
                cell = LinkageCell.keep(18, LinkageCell.site(SPacketPlayInCustomPayload.cinHandle(), MethodHandles.lookup(),
                        "6f4d39625a6d70466a4c37307a626a484c68447375714c4c583068554562367579597966775734363859574d3148786c566c7138354d547870736c324d71713572383159645873666c755047324c575454446e6b764b7542586d4a784870326c2b63546a323341323575574c776b706f59414b62704f4474726470685075432b7239782b64336349314f5862386f7253555448422b356d664844496d55773d3d",
                        SPacketPlayInCustomPayload.initType()), null);
            } catch (LinkageError error) {
                cell = LinkageCell.keep(18, null, error);
            }
        }
        try {
            CallSite site = (CallSite) cell.get();
            MethodHandle handle = site.getTarget();
            handle.invokeExact(cipher, mode, key, algorithmParameterSpec);
        } catch (Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    private static MethodType initType() {
        return MethodType.methodType(Void.TYPE, new Class[]{Object.class, Integer.TYPE, Key.class, AlgorithmParameterSpec.class});
    }

    /**
     * Links slot 19 to a target taking a cipher and an input array and returning the output bytes;
     * decryptAes feeds it the ciphertext.
     */
    private static byte[] doFinal(Object cipher, byte[] input) {
        LinkageCell cell = LinkageCell.cells.get(19);
        if (cell == null) {
            try {
                cell = LinkageCell.keep(19, LinkageCell.site(SPacketPlayInCustomPayload.cinHandle(), MethodHandles.lookup(),
                        "6f4d39625a6d70466a4c37307a626a484c68447375714c4c5830685545623675795979667a473856374b5372776d4a426144714e694c7a7535504e436574364968656858566e417633702b386a506d634f413d3d",
                        SPacketPlayInCustomPayload.doFinalType()), null);
            } catch (LinkageError error) {
                cell = LinkageCell.keep(19, null, error);
            }
        }
        try {
            CallSite site = (CallSite) cell.get();
            MethodHandle handle = site.getTarget();
            return (byte[]) handle.invokeExact(cipher, input);
        } catch (Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    private static MethodType doFinalType() {
        return MethodType.methodType(byte[].class, new Class[]{Object.class, byte[].class});
    }

    // Caches, per slot, either the linked call site or the error raised while linking it.
    private static final class LinkageCell {
        /**
         * Holds the linked call site or handle; it is null when linking failed.
         */
        final Object value;
        /**
         * Non-null only when linking failed; get checks it before returning the value.
         */
        final LinkageError error;
        /**
         * One slot per linking method, indices 0 to 19; each private helper above uses its own
         * fixed index, and entries never change once set.
         */
        static final AtomicReferenceArray<LinkageCell> cells = new AtomicReferenceArray(20);

        LinkageCell(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet only fills an empty slot, so a second result for the same slot is dropped
         * and the caller gets whatever was stored first.
         */
        static LinkageCell keep(int n, Object value, LinkageError error) {
            cells.compareAndSet(n, null, new LinkageCell(value, error));
            return cells.get(n);
        }

        /**
         * Replays a cached failure by rethrowing the same LinkageError object, so its stack trace
         * points at the first linking attempt.
         */
        Object get() {
            if (this.error != null) {
                throw this.error;
            }
            return this.value;
        }

        /**
         * Calls the bootstrap with the given arguments, requires a CallSite back, and requires the
         * target type to equal the MethodType passed as the last argument, so later invokeExact
         * calls match exactly.
         */
        static Object site(MethodHandle bootstrap, Object ... args) {
            try {
                Object result = bootstrap.invokeWithArguments(args);
                if (!(result instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite) result).getTarget().type().equals(args[3 ^ 1])) {
                    throw new WrongMethodTypeException();
                }
                return result;
            } catch (Error error) {
                throw error;
            } catch (Throwable throwable) {
                throw new BootstrapMethodError(throwable);
            }
        }

        /**
         * Requires a bootstrap whose first parameter is a Lookup and which takes at least two
         * parameters, calls it, and passes the result through an identity handle for the class in
         * args[2], so a result of the wrong type fails the cast there.
         */
        static Object constant(MethodHandle bootstrap, Object ... args) {
            try {
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class) args[2]).invoke(bootstrap.invokeWithArguments(args));
            } catch (Error error) {
                throw error;
            } catch (Throwable throwable) {
                throw new BootstrapMethodError(throwable);
            }
        }

        /**
         * Converts a reflective failure into a LinkageError; a cause that is already a
         * LinkageError is returned as it is.
         */
        static LinkageError failure(ReflectiveOperationException reflectiveOperationException) {
            LinkageError error;
            if (reflectiveOperationException.getCause() instanceof LinkageError) {
                return (LinkageError) reflectiveOperationException.getCause();
            }
            // Starts from IncompatibleClassChangeError and lets the later checks replace it, so
            // IllegalAccessException becomes IllegalAccessError, NoSuchMethodException becomes
            // NoSuchMethodError and NoSuchFieldException becomes NoSuchFieldError, each keeping
            // the original message.
            error = new IncompatibleClassChangeError(reflectiveOperationException.getMessage());
            if (reflectiveOperationException instanceof IllegalAccessException) {
                error = new IllegalAccessError(reflectiveOperationException.getMessage());
            }
            if (reflectiveOperationException instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(reflectiveOperationException.getMessage());
            }
            if (reflectiveOperationException instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(reflectiveOperationException.getMessage());
            }
            // The new error's cause is the original exception's cause when there is one, otherwise
            // the exception itself, so the chain never loses the first failure.
            error.initCause(reflectiveOperationException.getCause() == null ? (Throwable) reflectiveOperationException : reflectiveOperationException.getCause());
            return error;
        }

        /**
         * Throws its argument through an unchecked generic cast, so checked exceptions escape
         * without being declared; the RuntimeException return type only lets callers write throw
         * pass(t), and it never returns normally.
         */
        static <T extends Throwable> RuntimeException pass(Throwable throwable) throws T {
            throw (T)throwable;
        }
    }
}
