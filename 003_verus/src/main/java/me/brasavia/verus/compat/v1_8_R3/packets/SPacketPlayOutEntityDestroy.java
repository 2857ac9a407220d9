/*
 * Reads the entity id array out of a 1.8 server entity-destroy packet and stores it in the
 * inherited ids field, using a Field that is resolved once when the class initialises. Each
 * outside call (reflection, Base64, key derivation, AES, array copies) goes through a private
 * wrapper that links a call site on first use through dcj, stores the result or the LinkageError
 * in Linkage.cells, and then calls the target with invokeExact. The static initialiser runs three
 * of these in order: callIvInit, then callStringInit, then a field lookup that uses a name from
 * strings. zv fills stringIv, zu decrypts the strings array through those wrappers with that IV,
 * and zt turns a Base64 payload into text with PBKDF2 and AES/CBC.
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

import me.brasavia.verus.compat.packets.VPacketPlayOutEntityDestroy;

import net.minecraft.server.v1_8_R3.PacketPlayOutEntityDestroy;

public class SPacketPlayOutEntityDestroy extends VPacketPlayOutEntityDestroy {
    /**
     * Set once in the static initialiser; if resolving it throws, class initialisation fails, and
     * any later use of the class gets NoClassDefFoundError instead of reaching accept.
     */
    private static final Field ids_field;
    /**
     * Indexed by XOR-built constants; the static initialiser reads one entry right after
     * callStringInit, so the array must be filled by then or the lookup fails with a null or
     * out-of-range access.
     */
    public static String[] strings;
    /**
     * Passed as the IV to both decryptions in zu, so it must be filled before zu runs; zv
     * allocates and fills it.
     */
    public static byte[] stringIv;

    static {
        // Order matters: the field lookup below reads strings, and the strings step needs the IV,
        // so swapping these calls would break initialisation.
        callIvInit();
        callStringInit();
        // The field name comes from the decrypted strings; the resolved Field belongs to
        // PacketPlayOutEntityDestroy and is later read for each packet passed to accept.
        ids_field = lookupField(PacketPlayOutEntityDestroy.class, strings[0x1572 ^ (int) 7878575733042320755L]);
    }

    // Decrypts a Base64 payload (salt followed by cipher text) with a PBKDF2-derived AES key.
    public static String zt(String data, String password, byte[] iv) throws UnsupportedEncodingException {
        // Both getting the decoder and decoding go through linked call sites; malformed Base64
        // makes Base64.Decoder throw IllegalArgumentException, which passes through unwrapped.
        byte[] raw = (byte[]) decodeBase64(base64Decoder(), data);
        // placeholder: salt bytes
        byte[] salt = new byte[0x767a ^ (int) 2153425129663657578L];
        // The cipher text is whatever follows the salt; input shorter than the salt length makes
        // this size negative and throws NegativeArraySizeException.
        byte[] cipherText = new byte[raw.length - ((int) -8454706576022814381L ^ 0x4173)];
        // Copies the leading bytes of the decoded payload into salt, so the payload layout is salt
        // first, then cipher text.
        copySalt(raw, (int) -2691060343978826390L ^ 0x656a, salt, (int) 5681328309028288001L ^ 0x7601, 0x36ff ^ 0x36ef);
        // Copies every byte after the salt into cipherText, starting at its index zero.
        copyCipherText(raw, 0x1b90 ^ (int) -7694447727693784144L, cipherText, 0x35ed ^ 0x35ed, raw.length - (0x2f2a ^ 0x2f0a));
        // The PBKDF2 spec takes the password characters, the salt, an iteration count and a key
        // length in bits, the last two given as XOR constants here.
        PBEKeySpec spec = new PBEKeySpec((char[]) toChars(password), salt, 0x7a54 ^ (int) -1010052432572417518L,
                0x4053 ^ (int) -3536933489838374573L);
        // The key factory derives the secret, and its encoded bytes become the raw AES key below.
        byte[] keyBytes = (byte[]) encodedKey(generateSecret(keyFactory("PBKDF2WithHmacSHA1"), spec));
        SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "AES");
        Cipher cipher = cipherInstance("AES/CBC/PKCS5Padding");
        // The mode constant goes to Cipher.init together with the IV; AES/CBC needs a 16-byte IV,
        // or init throws InvalidAlgorithmParameterException, which Linkage.pass rethrows
        // unchecked.
        initCipher(cipher, 0x4bfe ^ 0x4bfc, secretKey, new IvParameterSpec(iv));
        // doFinal decrypts and removes PKCS5 padding; a wrong password, salt or IV usually ends as
        // BadPaddingException, rethrown unchanged through the wrapper.
        byte[] plain = (byte[]) doFinal(cipher, cipherText);
        // The plaintext bytes are read as UTF-8 whatever the platform charset is.
        return new String(plain, "UTF-8");
    }

    // Bootstrap for the call sites: decodes the hex/Base64 descriptor, XORs it and resolves the target handle.
    public static Object dcj(Object lookup, Object encoded, Object type) throws ClassNotFoundException, IllegalAccessException,
            NoSuchMethodException {
        // Collects one character for each pair of hex digits in the descriptor.
        StringBuilder builder = new StringBuilder();
        // Steps two characters at a time; the Math.min bound lets an odd trailing digit be parsed
        // alone instead of overrunning the string.
        for (int i = 0x15ff ^ 0x15ff; i < ((String) encoded).length(); i += 2) {
            builder.append((char) Integer.parseInt(((String) encoded)
                    .substring(i, Math.min(i + (0x4cf7 ^ 0x4cf5), ((String) encoded).length())), 0x7c97 ^ 0x7c87));
        }
        // The text rebuilt from hex is itself Base64 and is decoded here into the masked bytes.
        byte[] decoded = Base64.getDecoder().decode(builder.toString());
        byte[] plain = new byte[decoded.length];
        // placeholder: XOR key bytes
        byte[] key = new byte[(int) -432845880672891997L ^ 0x4bb3];
        // Each byte is XORed with key[i % key.length]; with a 4-byte key, byte 5 would use key[1]
        // and byte 8 would use key[0].
        for (int i = 0x7ca3 ^ 0x7ca3; i < decoded.length; i++) {
            byte mask = key[i % key.length];
            plain[i] = (byte) (decoded[i] ^ mask);
        }
        // Holds the fields split from the plaintext, followed by the lookup and the requested
        // call-site type at fixed slots that resolveHandle reads.
        Object[] parts = new Object[0x2cb0 ^ 0x2cb6];
        // new String(plain) uses the platform default charset; the split limit and the copy count
        // set how many fields land in parts.
        System.arraycopy(new String(plain).split("vBU72FOx", (int) 7476097397160941036L ^ 0x15e8), 0x2469 ^ 0x2469, parts,
                0x2424 ^ (int) 8064901683609609252L, 0x13b8 ^ (int) -6272009032328801348L);
        // The caller's lookup is stored so resolveHandle searches with the access of the class
        // that asked for the link.
        parts[0x6b5 ^ 0x6b1] = lookup;
        parts[0x2a18 ^ (int) -6005504610804946403L] = type;
        // The resolved handle is wrapped in a call site whose target is then checked against the
        // requested type in Linkage.site.
        return toCallSite(resolveHandle(parts));
    }

    /**
     * A ConstantCallSite keeps its target fixed, so each cached slot in Linkage.cells always runs
     * the same handle.
     */
    public static Object toCallSite(Object handle) {
        return new ConstantCallSite((MethodHandle) handle);
    }

    /**
     * Turns the descriptor fields into a method handle: an integer kind, the lookup, an owner
     * class loaded by name, a method name, a descriptor parsed with a named class's loader, and a
     * caller class used only for special lookups.
     */
    public static Object resolveHandle(Object[] parts) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        try {
            // asType adapts the found handle to the call-site type, which is what lets the
            // wrappers cast arguments to Object and still use invokeExact.
            return ((MethodHandle) findHandle(Integer.parseInt((String) parts[(int) 5475571526981914768L ^ 0x1093]),
                    parts[0x44a6 ^ (int) -360290091903466334L],
                    Class.forName((String) parts[(int) 567312532092502696L ^ 0x42a8]),
                    parts[0x24e0 ^ (int) 2052676376699348193L],
                    MethodType.fromMethodDescriptorString((String) parts[0x3172 ^ 0x3170],
                    Class.forName(parts[0x5397 ^ (int) 7645514525340357523L].toString()).getClassLoader()),
                    Class.forName(parts[0x208b ^ (int) -3192218280790056817L].toString())))
                    .asType((MethodType) parts[(int) 7674716635051076732L ^ 0x2c79]);
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Generic entry point; any argument that is not a PacketPlayOutEntityDestroy fails the cast
     * with ClassCastException before any call site is touched.
     */
    @Override
    public void accept(Object packet) {
        // Dispatches through a linked call site with this instance and the typed packet instead of
        // calling the typed overload directly.
        callAccept(this, (PacketPlayOutEntityDestroy) packet);
    }

    /**
     * Chooses the lookup style from the integer kind: one value gives findStatic, a second gives
     * findVirtual, and every other value falls through to findSpecial with caller as the special
     * caller.
     */
    public static Object findHandle(Object kind, Object lookup, Object owner, Object name, Object type, Object caller)
            throws IllegalAccessException, NoSuchMethodException {
        return ((Integer) kind).intValue() == ((int) 8558344982983869772L ^ 0x5a9)
                ? ((MethodHandles.Lookup) lookup).findStatic((Class) owner, (String) name, (MethodType) type)
                : ((Integer) kind).intValue() == ((int) -4916865675527032L ^ 0x3cec)
                ? ((MethodHandles.Lookup) lookup).findVirtual((Class) owner, (String) name, (MethodType) type)
                : ((MethodHandles.Lookup) lookup).findSpecial((Class) owner, (String) name, (MethodType) type, (Class) caller);
    }

    /**
     * Fills strings through two decryption call sites, both keyed with stringIv, so zv must have
     * run first.
     */
    public static void zu() {
        strings = new String[0x69da ^ (int) 3603274250477136344L];
        // Entry 0 is the one the static initialiser reads to find the packet field.
        strings[0x397f ^ 0x397f] = decryptFieldName("uM9/PWkfLhCrC6YPLNYsdFX6AkPc1jm/UDhnLRLc8mYoeK4JugzZeJ2WFmEHpew2",
                "\ufffd\u0019\u0018[\ufffd0", stringIv);
        // A second entry decrypted with a different password through its own call-site slot.
        strings[(int) -8923665155900821980L ^ 0x2e25] = decryptSpareString("V1QY+88VL83HTZVtDtr3ZFX6AkPc1jm/UDhnLRLc8mZDzfDIK7w1Sdq4U3/BFLNs",
                "\ufffdr\ufffd\ufffd\ufffd\ufffd", stringIv);
    }

    /**
     * Copies the packet's id array into the inherited ids field; a null packet makes Field.get
     * throw NullPointerException for an instance field.
     */
    public void accept(PacketPlayOutEntityDestroy packet) {
        // readField returns Object, so the cast to int[] checks the reflected field's runtime
        // type.
        ids = (int[]) readField(ids_field, packet);
    }

    /**
     * Allocates stringIv and sets its bytes from constant XOR pairs, writing them in a scattered
     * index order.
     */
    public static void zv() {
        stringIv = new byte[(int) -2483741366362803359L ^ 0x7371];
        stringIv[0x4a44 ^ (int) -2883804315716138431L] = (byte) (0xffffd71d ^ (int) 506890945057269963L);
        stringIv[0x626e ^ 0x626d] = (byte) ((int) 9166716367339014471L ^ 0x4904);
        stringIv[0x7e0 ^ (int) 3286018708677330916L] = (byte) (0xfffff72c ^ (int) -6828635548349888272L);
        stringIv[0x1a7 ^ (int) -680573834755046996L] = (byte) (0x7ae4 ^ 0x7ac9);
        stringIv[0x24af ^ (int) 4839395748418167969L] = (byte) (0xffff89ee ^ (int) -435958533666605540L);
        stringIv[0x1b16 ^ 0x1b1e] = (byte) (0x236b ^ 0x233b);
        stringIv[(int) -939579488193205824L ^ 0x29cd] = (byte) (0xffffdff1 ^ 0x202d);
        stringIv[0x44be ^ (int) 6325120464767173816L] = (byte) (0x4f9d ^ (int) 4869123922903191460L);
        stringIv[(int) -7151540234864278441L ^ 0x445d] = (byte) (0x37fa ^ 0x379d);
        stringIv[(int) 2956964947550021771L ^ 0x2882] = (byte) ((int) -4412001323705148210L ^ 0x5cf6);
        stringIv[0x1e33 ^ (int) 1550173234656190002L] = (byte) (0xfffff902 ^ 0x6f8);
        stringIv[0x25f2 ^ 0x25fd] = (byte) ((int) -8317628666091643622L ^ 0x5d7c);
        stringIv[(int) -2050634583606545235L ^ 0x34aa] = (byte) (0xffffcae1 ^ 0x355e);
        stringIv[0x4692 ^ 0x4692] = (byte) ((int) -6089430140079556006L ^ 0x3a0f);
        stringIv[0xb1e ^ (int) -4674309308777755886L] = (byte) (0x5b35 ^ (int) 1386585017047604007L);
        stringIv[0x6bd1 ^ (int) 672184402121354195L] = (byte) ((int) -5109544093210370526L ^ 0x1e20);
    }

    /**
     * Slot 0: links a no-argument void call site on first use and invokes it; the static
     * initialiser relies on this running before the strings step.
     */
    private static void callIvInit() {
        // A null cell means the slot has not been linked yet; once a success or error is stored,
        // later calls reuse it.
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                linked = Linkage.keep(0,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "4467514f49444d4b3071527a654574466e6d3035776859534469383545634f726444774e5265386a412b4a51543141744e526657766e4d384b43545265446656467a464d4c53387a7872354666413864784749593152415655694d76437647664e7941394f3868684b7359684e42642b4544504c34696c454454626c4c4737324c426b53666d383d",
                        voidType()), null);
            } catch (LinkageError error) {
                // The LinkageError is stored instead of thrown here, so this call and every later
                // one rethrow the same error from get.
                linked = Linkage.keep(0, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            // Linkage.pass rethrows any target exception, checked ones included, without wrapping
            // or declaring it.
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Slot 1: caches the handle to dcj that every other slot uses as its bootstrap.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                // findStatic needs the exact signature dcj declares, three Object parameters
                // returning Object, which bootstrapType builds.
                linked = Linkage.keep(1,
                        MethodHandles.lookup().findStatic(SPacketPlayOutEntityDestroy.class, "dcj", bootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                // Reflective failures such as a missing or inaccessible method become the matching
                // LinkageError and are stored like any other linkage error.
                linked = Linkage.keep(1, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(1, null, error);
            }
        }
        // Throws the stored error if linking the bootstrap failed; otherwise returns the cached
        // handle.
        return (MethodHandle) linked.get();
    }

    /**
     * Must match dcj's declared parameter and return types exactly, or findStatic throws
     * NoSuchMethodException.
     */
    private static MethodType bootstrapType() {
        Class<?>[] parameters = {Object.class, Object.class, Object.class};
        return MethodType.methodType(Object.class, parameters);
    }

    /**
     * Passed to the bootstrap as the requested type and compared against the call-site target in
     * Linkage.site.
     */
    private static MethodType voidType() {
        Class<?>[] parameters = {};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Slot 2: same link-then-invoke pattern as slot 0, with its own descriptor; the static
     * initialiser runs it second.
     */
    private static void callStringInit() {
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage.keep(2,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "4467514f49444d4b3071527a654574466e6d3035776859534469383545634f726444774e5265386a412b4a51543141744e526657766e4d384b43545265446656467a464d4c53387a7872354666413864784749593152415655694d76437647664e7941394f3868684b6359684e42642b4544504c34696c454454626c4c4737324c426b53666d383d",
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
     * Slot 3: links a call site typed (Class, String) to Field and returns what its target yields
     * for the owner and name.
     */
    private static Field lookupField(Class owner, String name) {
        Linkage linked = Linkage.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage.keep(3,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "4467514f49444d4b3071527a654574466e6d303577685953446a6b6946642f6b616e4d4e465a3549506459474d3055714f686e51766d6c3946514c79546d75434a5335594c54556631726c7a5a446b6868796b612f78744a6243593343744c6c62484d56453539594d4e455145687341504233467179392b476872584e412f454551684f4b3231562f3642685a42706233486f793130775452536f364764432b4c3151534564782f5a3859684e42642b4544504c2b444972",
                        fieldLookupType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(3, null, error);
            }
        }
        try {
            // invokeExact needs the static argument and return types to match fieldLookupType
            // exactly, which the parameter types and the Field cast supply.
            return (Field) ((CallSite) linked.get()).getTarget().invokeExact(owner, name);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * The requested type for slot 3; Linkage.site rejects a target whose type differs from it.
     */
    private static MethodType fieldLookupType() {
        Class<?>[] parameters = {Class.class, String.class};
        return MethodType.methodType(Field.class, parameters);
    }

    /**
     * Slot 4: decoder is typed Object so the call matches decodeType, (Object, String) to byte[].
     */
    private static byte[] decodeBase64(Object decoder, String data) {
        Linkage linked = Linkage.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage.keep(4,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "435142574c58674a78364e7350446b56773335716845636c52533835474e6134646c417551344a644538674842454d6a4d686e466946556c53544c2f59335438435142574c586b513071526e50536741776e49793131684965773467507562394d6c51304449457461496858",
                        decodeType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(4, null, error);
            }
        }
        try {
            return (byte[]) ((CallSite) linked.get()).getTarget().invokeExact(decoder, data);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Requested type for the Base64 decode slot.
     */
    private static MethodType decodeType() {
        Class<?>[] parameters = {Object.class, String.class};
        return MethodType.methodType(byte[].class, parameters);
    }

    /**
     * Slot 5: no-argument call site returning the decoder that decodeBase64 receives.
     */
    private static Base64.Decoder base64Decoder() {
        Linkage linked = Linkage.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage.keep(5,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "435142574c58674a78364e7350446b56773335716842556a6458746b4f7679795a3363504d4e56344d3951474531594f413075426a4539715531333863543347416b35564f4438516e49686859523543684438593151414f52436b6b523857495653564a4d76396a626f4a61",
                        decoderType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(5, null, error);
            }
        }
        try {
            return (Base64.Decoder) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Requested type for slot 5.
     */
    private static MethodType decoderType() {
        Class<?>[] parameters = {};
        return MethodType.methodType(Base64.Decoder.class, parameters);
    }

    /**
     * Slot 6: forwards source, source offset, target, target offset and length in that order to a
     * void call site typed by arrayCopyType.
     */
    private static void copySalt(Object source, int sourceOffset, Object target, int targetOffset, int length) {
        Linkage linked = Linkage.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage.keep(6,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "435142574c5867513071526e5043674e773238353352556a6458746b4f7679795957414a46636c344d3841614632495a59553731685867364e783752625432664477424f4b336b7a3061426c635139502b56633230525541447941334574546c5433415245644e765a2f6b715348593646436d452b455a644130614349673d3d",
                        arrayCopyType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(6, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(source, sourceOffset, target, targetOffset, length);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Requested type for both copy slots; the int parameters stay primitive, so invokeExact passes
     * them without boxing.
     */
    private static MethodType arrayCopyType() {
        Class<?>[] parameters = {Object.class, int.class, Object.class, int.class, int.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Slot 7: same descriptor and type as slot 6 but a separate cell, so each wrapper links and
     * caches its own call site.
     */
    private static void copyCipherText(Object source, int sourceOffset, Object target, int targetOffset, int length) {
        Linkage linked = Linkage.cells.get(7);
        if (linked == null) {
            try {
                linked = Linkage.keep(7,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "435142574c5867513071526e5043674e773238353352556a6458746b4f7679795957414a46636c344d3841614632495a59553731685867364e783752625432664477424f4b336b7a3061426c635139502b56633230525541447941334574546c5433415245644e765a2f6b715348593646436d452b455a644130614349673d3d",
                        arrayCopyType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(7, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(source, sourceOffset, target, targetOffset, length);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Slot 8: turns the password object into the char array that PBEKeySpec needs.
     */
    private static char[] toChars(Object text) {
        Linkage linked = Linkage.cells.get(8);
        if (linked == null) {
            try {
                linked = Linkage.keep(8,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "435142574c5867513071526e50436741776e49793178556a6458746b4f76797964483034484e46704863495241466b3646436d452b455a644131795a51422f47495451586668417a792f73324a6b4e41",
                        charArrayType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(8, null, error);
            }
        }
        try {
            return (char[]) ((CallSite) linked.get()).getTarget().invokeExact(text);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Requested type for slot 8.
     */
    private static MethodType charArrayType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(char[].class, parameters);
    }

    /**
     * Slot 9: returns the raw encoded bytes of the derived key.
     */
    private static byte[] encodedKey(Object key) {
        Linkage linked = Linkage.cells.get(9);
        if (linked == null) {
            try {
                linked = Linkage.keep(9,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "435142574c533553304c6835596738626e6b6735307845455641637a426357495653564a4d76396a4f3955584a4534764f526a57726e5a514c6b4f4358525049533068374469412b357630795644514d6753316f6946633d",
                        encodedType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(9, null, error);
            }
        }
        try {
            return (byte[]) ((CallSite) linked.get()).getTarget().invokeExact(key);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Requested type for slot 9.
     */
    private static MethodType encodedType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(byte[].class, parameters);
    }

    /**
     * Slot 10: the factory is passed as Object to match generateSecretType exactly.
     */
    private static SecretKey generateSecret(Object factory, KeySpec spec) {
        Linkage linked = Linkage.cells.get(10);
        if (linked == null) {
            try {
                linked = Linkage.keep(10,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "435142574c533553304c6835596738626e6b6735307845455641637a426657725932595542736c7448755655553259444c687657704756674767445653446e54455152554f6851706850684758514e632f48453978674a4f55796b314363476a644774554238422b5035386f42466b664a686e5138536c65455258476569536641424e5a504349546e4a6c6c63516b52784641357956675859686c685476574665434e4e51496776",
                        generateSecretType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(10, null, error);
            }
        }
        try {
            return (SecretKey) ((CallSite) linked.get()).getTarget().invokeExact(factory, spec);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Requested type for slot 10.
     */
    private static MethodType generateSecretType() {
        Class<?>[] parameters = {Object.class, KeySpec.class};
        return MethodType.methodType(SecretKey.class, parameters);
    }

    /**
     * Slot 11: looks up the key factory for the algorithm name that zt passes.
     */
    private static SecretKeyFactory keyFactory(String algorithm) {
        Linkage linked = Linkage.cells.get(11);
        if (linked == null) {
            try {
                linked = Linkage.keep(11,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "435142574c533553304c6835596738626e6b6735307845455641637a426657725932595542736c7448755655553259444c687657766b6c384341445264542f5646534e31653251362f4c496f58684556786e707a3341495052324d46434d476a626e56415866787850635943475138764a415844766d38394b42485461546e454b41525a436a63667836567961304143386b3572676955755748356b52513d3d",
                        keyFactoryType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(11, null, error);
            }
        }
        try {
            return (SecretKeyFactory) ((CallSite) linked.get()).getTarget().invokeExact(algorithm);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Requested type for slot 11.
     */
    private static MethodType keyFactoryType() {
        Class<?>[] parameters = {String.class};
        return MethodType.methodType(SecretKeyFactory.class, parameters);
    }

    /**
     * Slot 12: gets a cipher for the transformation string zt passes.
     */
    private static Cipher cipherInstance(String transformation) {
        Linkage linked = Linkage.cells.get(12);
        if (linked == null) {
            try {
                linked = Linkage.keep(12,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "435142574c533553304c6835596738626e6c673177417345556a6f554b595434526c30444539567646643451465545694e526e466946556c53544c2f59335438435142574c586b513071526e50536741776e4979313168496243593343744b794c33454a446342764d3538674346416b4d77364976454a4854456232564353435556673d",
                        cipherType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(12, null, error);
            }
        }
        try {
            return (Cipher) ((CallSite) linked.get()).getTarget().invokeExact(transformation);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Requested type for slot 12.
     */
    private static MethodType cipherType() {
        Class<?>[] parameters = {String.class};
        return MethodType.methodType(Cipher.class, parameters);
    }

    /**
     * Slot 13: the mode stays a primitive int in cipherInitType, so invokeExact matches without
     * boxing.
     */
    private static void initCipher(Object cipher, int mode, Key key, AlgorithmParameterSpec params) {
        Linkage linked = Linkage.cells.get(13);
        if (linked == null) {
            try {
                linked = Linkage.keep(13,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "435142574c533553304c6835596738626e6c673177417345556a6f554b595434526c3044486435794b4d59684e42642b4544504c346b6c6545525847656e504442674a56506a38497975564c64774a502f48453978674a4f55796b314363476a644774554238422b503538694455636a4a4258486f6d314347676252646a6e4542684e7a50444d66694f4e575a446b6868796b612f787451466e687553413d3d",
                        cipherInitType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(13, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(cipher, mode, key, params);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Requested type for slot 13.
     */
    private static MethodType cipherInitType() {
        Class<?>[] parameters = {Object.class, int.class, Key.class, AlgorithmParameterSpec.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Slot 14: runs the final decryption step over the whole input array at once.
     */
    private static byte[] doFinal(Object cipher, byte[] input) {
        Linkage linked = Linkage.cells.get(14);
        if (linked == null) {
            try {
                linked = Linkage.keep(14,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "435142574c533553304c6835596738626e6c673177417345556a6f554b595434526c3044454e39644e6434434456594f413075426a45397155792f794d67667946534e31653251362f4c49784a45394d68413d3d",
                        doFinalType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(14, null, error);
            }
        }
        try {
            return (byte[]) ((CallSite) linked.get()).getTarget().invokeExact(cipher, input);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Requested type for slot 14.
     */
    private static MethodType doFinalType() {
        Class<?>[] parameters = {Object.class, byte[].class};
        return MethodType.methodType(byte[].class, parameters);
    }

    /**
     * Slot 15: the receiver is typed Object to match acceptType, so accept(Object) can pass this
     * directly.
     */
    private static void callAccept(Object receiver, PacketPlayOutEntityDestroy packet) {
        Linkage linked = Linkage.cells.get(15);
        if (linked == null) {
            try {
                linked = Linkage.keep(15,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "4467514f49444d4b3071527a654574466e6d3035776859534469383545634f726444774e5265386a412b4a51543141744e526657766e4d384b43545265446656467a464d4c53387a7872354666413864784749593152415655694d76437647664e7941394f38683650394d474556513646436d452b455a6441317a3864546e455441784a496a4d667761746d5a6c514831576b713152464f566e304a524f79594d7a307246644e774f63517a4455453147516e486a32356d4567444a587a6e4446784e504e5731563562784352307847396c516b675656564748673d",
                        acceptType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(15, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(receiver, packet);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Requested type for slot 15.
     */
    private static MethodType acceptType() {
        Class<?>[] parameters = {Object.class, PacketPlayOutEntityDestroy.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Slot 16: decrypts strings[0], the field name needed during static initialisation.
     */
    private static String decryptFieldName(String data, String password, byte[] iv) {
        Linkage linked = Linkage.cells.get(16);
        if (linked == null) {
            try {
                linked = Linkage.keep(16,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "4467514f49444d4b3071527a654574466e6d3035776859534469383545634f726444774e5265386a412b4a51543141744e526657766e4d384b43545265446656467a464d4c53387a7872354666413864784749593152415655694d76437647664e7941394f3868684b4d59684e42642b4544504c346b783447674c524e444452445159504879494f3271526e4b546365305730396e773841546974354c38653461587763542b745a6466774a4146597465524453704763394b414443636a4c58574264694757464f3959563449456c4e",
                        decryptType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(16, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(data, password, iv);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Requested type shared by slots 16 and 17.
     */
    private static MethodType decryptType() {
        Class<?>[] parameters = {String.class, String.class, byte[].class};
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * Slot 17: same descriptor and type as slot 16, kept in its own cell.
     */
    private static String decryptSpareString(String data, String password, byte[] iv) {
        Linkage linked = Linkage.cells.get(17);
        if (linked == null) {
            try {
                linked = Linkage.keep(17,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "4467514f49444d4b3071527a654574466e6d3035776859534469383545634f726444774e5265386a412b4a51543141744e526657766e4d384b43545265446656467a464d4c53387a7872354666413864784749593152415655694d76437647664e7941394f3868684b4d59684e42642b4544504c346b783447674c524e444452445159504879494f3271526e4b546365305730396e773841546974354c38653461587763542b745a6466774a4146597465524453704763394b414443636a4c58574264694757464f3959563449456c4e",
                        decryptType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(17, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(data, password, iv);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Slot 18, the highest index, which is why Linkage.cells has 19 entries.
     */
    private static Object readField(Field field, Object target) {
        Linkage linked = Linkage.cells.get(18);
        if (linked == null) {
            try {
                linked = Linkage.keep(18,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "4467514f49444d4b3071527a654574466e6d303577685953446a6b6946642f6b616e4d4e465a3549506459474d3055714f686e51766d6c3946514c79546d75434a5335594b6a4d49304b4a3255433544676c30547945737453693067485a796d5958776357384a2b4f747747416c526a45425857706d51704e783752625432664477424f4b336b7a3061426c635139506d56633230525541447941334574546c5433415245644e765a3859684e42642b4544504c2b444972",
                        fieldGetType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(18, null, error);
            }
        }
        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(field, target);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Requested type for slot 18.
     */
    private static MethodType fieldGetType() {
        Class<?>[] parameters = {Field.class, Object.class};
        return MethodType.methodType(Object.class, parameters);
    }

    // Caches the linked call site (or its linkage error) per call-site slot.
    private static final class Linkage {
        /**
         * One cell per slot; its length must stay above the highest slot index, here 18, or get
         * and compareAndSet throw IndexOutOfBoundsException.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(19);
        /**
         * The linked call site or bootstrap handle; every keep call here stores null for it when
         * an error is stored.
         */
        final Object value;
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet stores only if the cell is still empty, so when two threads link the same
         * slot at once the first result wins.
         */
        static Linkage keep(int cell, Object value, LinkageError error) {
            cells.compareAndSet(cell, null, new Linkage(value, error));
            // Reads the cell back so the caller gets the stored winner, which may differ from what
            // this thread built.
            return cells.get(cell);
        }

        /**
         * Rethrows the stored linkage error on every call, so one failed link keeps failing the
         * same way.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * Arguments are the lookup, the descriptor and the requested type; the result must be a
         * CallSite whose target type equals arguments[2].
         */
        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                Object made = bootstrap.invokeWithArguments(arguments);
                if (!(made instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // A mismatch here would otherwise show up later as a WrongMethodTypeException from
                // invokeExact; checking now stores the failure in the cell.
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
         * Checks the bootstrap takes at least two parameters with a Lookup first, then passes its
         * result through an identity handle for the class in arguments[2], which casts it to that
         * class.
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
         * Turns a reflective exception into a LinkageError, preferring a LinkageError already
         * present as its cause.
         */
        static LinkageError failure(ReflectiveOperationException thrown) {
            if (thrown.getCause() instanceof LinkageError) {
                return (LinkageError) thrown.getCause();
            }
            // IncompatibleClassChangeError is the default when no more specific exception type
            // below matches.
            LinkageError error = new IncompatibleClassChangeError(thrown.getMessage());
            if (thrown instanceof IllegalAccessException) {
                error = new IllegalAccessError(thrown.getMessage());
            }
            // These exception types are distinct, so at most one of the three checks replaces the
            // default.
            if (thrown instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(thrown.getMessage());
            }
            if (thrown instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(thrown.getMessage());
            }
            // Keeps the original exception, or its cause when present, as the cause for diagnosis.
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }

        /**
         * Throws its argument as T; callers let T infer as RuntimeException, so checked exceptions
         * escape undeclared, and the return type lets call sites write throw.
         */
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
