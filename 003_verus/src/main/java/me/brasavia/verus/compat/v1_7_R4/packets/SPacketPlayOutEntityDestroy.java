/*
 * Wraps the server's entity-destroy packet for the shared packet model by copying the packet's
 * int[] of entity ids into the inherited ids field. Nearly every helper reaches its real target
 * through a call site that is linked once and cached in CallSiteCell.cells. Linking runs
 * bootstrapHandle(), which points at bxt; bxt decodes an encoded description into an owner class,
 * a member name, a descriptor and a lookup kind, then wraps the resolved handle in a
 * ConstantCallSite. A decrypt path turns PBKDF2 and AES/CBC into plain text, and initStrings feeds
 * it keyBytes as its IV, so initKeyBytes must run first. The static initializer reads strings[1]
 * to resolve ids_field.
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

import me.brasavia.verus.compat.packets.VPacketPlayOutEntityDestroy;

import net.minecraft.server.v1_7_R4.PacketPlayOutEntityDestroy;

public class SPacketPlayOutEntityDestroy extends VPacketPlayOutEntityDestroy
{
    /**
     * Resolved once by the static initializer through findField (cell 3), using strings[1] as the
     * field name. All instances share it, and accept(PacketPlayOutEntityDestroy) reads each
     * packet's ids through it.
     */
    private static final Field ids_field;
    /**
     * Stays null until initKeyBytes runs, and then holds 16 bytes. That length matches the AES
     * block size that decrypt needs for its IvParameterSpec. initStrings passes it as the third
     * argument of both string helpers.
     */
    public static byte[] keyBytes;
    /**
     * Has two slots, both filled by initStrings. The static initializer reads slot 1 as a field
     * name, so the array must already be populated when the class initializes, or that read
     * throws.
     */
    public static String[] strings;
    
    /**
     * The value goes through readField (cell 4) and is cast to int[]. Only the reference is
     * stored, so this wrapper and the packet share one array. A null field value stays null, and a
     * non-int[] value throws ClassCastException.
     */
    public void accept(final PacketPlayOutEntityDestroy packet) {
        this.ids = (int[])readField(SPacketPlayOutEntityDestroy.ids_field, packet);
    }
    
    /**
     * Allocates a fresh 16-byte array and sets every slot in index order. Any earlier array is
     * replaced, not changed in place. This must run before initStrings so that a non-null IV
     * reaches the string helpers.
     */
    public static void initKeyBytes() {
        (SPacketPlayOutEntityDestroy.keyBytes = new byte[16])[0] = -90;
        SPacketPlayOutEntityDestroy.keyBytes[1] = -23;
        SPacketPlayOutEntityDestroy.keyBytes[2] = 48;
        SPacketPlayOutEntityDestroy.keyBytes[3] = 81;
        SPacketPlayOutEntityDestroy.keyBytes[4] = -63;
        SPacketPlayOutEntityDestroy.keyBytes[5] = 19;
        SPacketPlayOutEntityDestroy.keyBytes[6] = 16;
        SPacketPlayOutEntityDestroy.keyBytes[7] = 67;
        SPacketPlayOutEntityDestroy.keyBytes[8] = -119;
        SPacketPlayOutEntityDestroy.keyBytes[9] = 53;
        SPacketPlayOutEntityDestroy.keyBytes[10] = -41;
        SPacketPlayOutEntityDestroy.keyBytes[11] = 110;
        SPacketPlayOutEntityDestroy.keyBytes[12] = 3;
        SPacketPlayOutEntityDestroy.keyBytes[13] = 63;
        SPacketPlayOutEntityDestroy.keyBytes[14] = 88;
        SPacketPlayOutEntityDestroy.keyBytes[15] = 122;
    }
    
    /**
     * The generic hook casts first, so a non-packet argument fails with ClassCastException before
     * any linking happens. It then hands this wrapper and the packet to linkWriteIds (cell 5),
     * whose linked target does the copy.
     */
    @Override
    public void accept(Object packet) {
        linkWriteIds(this, (PacketPlayOutEntityDestroy)packet);
    }
    
    /**
     * Decrypts a Base64 payload laid out as a salt, then a skipped region, then ciphertext. A
     * PBKDF2 key derived from key and the salt drives AES/CBC. Every library step goes through a
     * cached call-site helper, so library failures leave unchecked through CallSiteCell.pass.
     */
    public static String decrypt(final String encryptedText, final String key, final byte[] iv) throws UnsupportedEncodingException {
        final byte[] cipherBytes = toBytes(getDecoder(), encryptedText);
        // filled from the first 16 bytes of the payload
        final byte[] saltBytes = new byte[16];
        // Example: an 80-byte payload gives 48 ciphertext bytes (80 - 32). A payload under 32
        // bytes makes this length negative and throws NegativeArraySizeException.
        final byte[] ciphertextBytes = new byte[cipherBytes.length - 32];
        copyBytesFirst(cipherBytes, 0, saltBytes, 0, 16);
        // Copying starts at offset 32, so bytes 16 to 31 of the payload are never used. With the
        // 80-byte example, bytes 32 to 79 become the ciphertext.
        copyBytesSecond(cipherBytes, 32, ciphertextBytes, 0, cipherBytes.length - 32);
        // Derivation uses 134 iterations and a 256-bit output. Changing either value derives a
        // different AES key, and existing payloads then fail to decrypt.
        final PBEKeySpec pbeKeySpec = new PBEKeySpec(toCharArray(key), saltBytes, 134, 256);
        final byte[] aesKeyBytes = getEncodedKey(generateSecret(getKeyFactory("PBKDF2WithHmacSHA1"), pbeKeySpec));
        final SecretKeySpec aesKeySpec = new SecretKeySpec(aesKeyBytes, "AES");
        final Cipher cipher = getCipher("AES/CBC/PKCS5Padding");
        // Mode 2 is Cipher.DECRYPT_MODE. An IV that is not 16 bytes long is rejected here, and the
        // checked exception is rethrown unchecked by pass.
        initCipher(cipher, 2, aesKeySpec, new IvParameterSpec(iv));
        // PKCS5 padding is checked here. A ciphertext whose length is not a multiple of 16, or
        // whose padding is wrong, throws at this step.
        final byte[] decryptedBytes = doFinal(cipher, ciphertextBytes);
        // The charset name "UTF-8" is always available on the Java platform, so the declared
        // UnsupportedEncodingException is not expected in practice.
        return new String(decryptedBytes, "UTF-8");
    }
    
    /**
     * Expects parts laid out as follows: 0 the owner class name, 1 the member name, 2 the method
     * descriptor, 3 the lookup kind as decimal text, 4 the Lookup object, 5 the required call-site
     * MethodType. bxt builds exactly this layout.
     */
    public static Object createHandle(final Object[] parts) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        try {
            // asType adapts the handle it found to the exact type the caller expects. For example,
            // a receiver declared as Object in linkDoFinalType is cast to the real owner type. A
            // type that cannot be adapted throws WrongMethodTypeException.
            return ((MethodHandle)findHandle(Integer.parseInt((String)parts[3]), parts[4], Class.forName((String)parts[0]), parts[1], MethodType.fromMethodDescriptorString((String)parts[2], Class.forName(parts[4].toString()).getClassLoader()), Class.forName(parts[4].toString()))).asType((MethodType)parts[5]);
        }
        catch (Throwable t) {
            // Because the try body only throws the checked types this method declares, rethrowing
            // the Throwable compiles under Java's precise-rethrow rule.
            throw t;
        }
    }
    
    /**
     * Kind 267 selects findStatic and kind 13878 selects findVirtual. Every other value falls
     * through to findSpecial, with specialCaller as the caller class.
     */
    public static Object findHandle(final Object kind, final Object lookup, final Object owner, final Object name, final Object type, final Object specialCaller) throws IllegalAccessException, NoSuchMethodException {
        return (((int)kind == 267) ? ((MethodHandles.Lookup)lookup).findStatic((Class)owner, (String)name, (MethodType)type) : (((int)kind == 13878) ? ((MethodHandles.Lookup)lookup).findVirtual((Class)owner, (String)name, (MethodType)type) : ((MethodHandles.Lookup)lookup).findSpecial((Class)owner, (String)name, (MethodType)type, (Class)specialCaller)));
    }
    
    /**
     * Both decrypt helpers receive keyBytes as their third argument, so keyBytes must be set
     * before this runs. Slot 1 is filled before slot 0.
     */
    public static void initStrings() {
        (SPacketPlayOutEntityDestroy.strings = new String[2])[1] = decryptString1("zj6Kggq3vf2W1ncThfqACqbpMFHBExBDiTXXbgM/WHqU2Rq3Rv1BBGs8A6TqjRWf", "\ufffdFau\ufffdA", SPacketPlayOutEntityDestroy.keyBytes);
        SPacketPlayOutEntityDestroy.strings[0] = decryptString2("azBjeWaRoiulSEjSpnJmF6bpMFHBExBDiTXXbgM/WHpG/SNTDA9bhFNeC5nlOfdc", "\ufffdM\ufffd-\u0017\ufffd", SPacketPlayOutEntityDestroy.keyBytes);
    }
    
    /**
     * A ConstantCallSite's target never changes, so once a cell holds this site every later call
     * reaches the same handle.
     */
    public static Object wrapCallSite(final Object handle) {
        return new ConstantCallSite((MethodHandle)handle);
    }
    
    // Bootstrap: decodes the hex/Base64/XOR encoded target description and links it.
    public static Object bxt(final Object lookup, final Object encoded, final Object type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        // Turns the hex text into characters two digits at a time. For example "4142" becomes
        // "AB". With an odd length, the final single digit is parsed alone.
        final StringBuilder sb = new StringBuilder();
        for (int i = 0; i < ((String)encoded).length(); i += 2) {
            sb.append((char)Integer.parseInt(((String)encoded).substring(i, Math.min(i + 2, ((String)encoded).length())), 16));
        }
        // The hex-decoded characters must form valid Base64, or decode throws
        // IllegalArgumentException, which site wraps in BootstrapMethodError.
        final byte[] decode = Base64.getDecoder().decode(sb.toString());
        final byte[] array = new byte[decode.length];
        final byte[] array2 = new byte[16];
        // XORs each decoded byte with array2, cycling through its 16 entries by j % 16. Byte 17
        // therefore pairs with array2[1].
        for (int j = 0; j < decode.length; ++j) {
            array[j] = (byte)(decode[j] ^ array2[j % array2.length]);
        }
        final Object[] array3 = new Object[6];
        // Decodes with the platform default charset, then splits on the fixed delimiter into at
        // most 4 pieces, which fill parts 0 to 3. Fewer than 4 pieces make arraycopy throw
        // IndexOutOfBoundsException.
        System.arraycopy(new String(array).split("zbmjwcLn", 4), 0, array3, 0, 4);
        array3[4] = lookup;
        array3[5] = type;
        // The Lookup and the expected MethodType fill slots 4 and 5, completing the layout that
        // createHandle reads.
        return wrapCallSite(createHandle(array3));
    }
    
    static {
        // Cells 0 and 2 are linked and invoked before ids_field is resolved. That resolution reads
        // strings[1], so the array must be filled by then.
        linkInitA();
        linkInitB();
        // If linking or the field lookup fails, the error escapes class initialization, and later
        // uses of this class fail.
        ids_field = findField(PacketPlayOutEntityDestroy.class, SPacketPlayOutEntityDestroy.strings[1]);
    }
    
    /**
     * The receiver is declared as Object. createHandle's asType call casts it to the owner type
     * found during linking.
     */
    private static MethodType linkDoFinalType() {
        final Class[] array = { Object.class, byte[].class };
        return MethodType.methodType(byte[].class, array);
    }
    
    /**
     * Resolves a Cipher through cell 14. Every call-site helper below repeats the same steps: read
     * the cell, link on first use, cache the result or the failure, then invoke exactly.
     */
    private static Cipher getCipher(final String transformation) {
        CallSiteCell callSiteCell = SPacketPlayOutEntityDestroy.CallSiteCell.cells.get(14);
        // A null cell means nothing has been linked yet. Concurrent first callers may all link,
        // but keep stores only the first result.
        if (callSiteCell == null) {
            try {
                // site calls bxt with the Lookup, the encoded text and the expected type, and
                // checks that the resulting target type matches exactly.
                callSiteCell = SPacketPlayOutEntityDestroy.CallSiteCell.keep(14, SPacketPlayOutEntityDestroy.CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "61674d344e63466a50654d4863734e6536524b4d4c326748504337624944546d4855375a5671496c7244467a466938363269676b38784e6f77464b4c5038305461674d344e5a5968502f385a4c6552467454694c4f44744c416a37594f7a2f7055574846534c636c696e4244437a34383344396c367878763355616b485974744e6c553d", linkGetCipherType()), null);
            }
            catch (LinkageError linkageError) {
                // The LinkageError is cached, so every later call rethrows the same error from get
                // without trying to link again.
                callSiteCell = SPacketPlayOutEntityDestroy.CallSiteCell.keep(14, null, linkageError);
            }
        }
        try {
            // invokeExact needs the static argument and return types here to equal
            // linkGetCipherType's (String)Cipher. Changing one without the other throws
            // WrongMethodTypeException.
            return (Cipher)((CallSite)callSiteCell.get()).getTarget().invokeExact(transformation);
        }
        catch (Throwable t) {
            // pass rethrows the original Throwable, checked or not, without wrapping it. The
            // return value exists only to satisfy the compiler.
            throw SPacketPlayOutEntityDestroy.CallSiteCell.pass(t);
        }
    }
    
    /**
     * Used for toBytes (cell 6): the decoder travels as Object, next to the String to decode.
     */
    private static MethodType linkTbType() {
        final Class[] array = { Object.class, String.class };
        return MethodType.methodType(byte[].class, array);
    }
    
    /**
     * Integer.TYPE is primitive int, matching the int mode argument that initCipher passes to
     * invokeExact.
     */
    private static MethodType linkInitCipherType() {
        final Class[] array = { Object.class, Integer.TYPE, Key.class, AlgorithmParameterSpec.class };
        return MethodType.methodType(Void.TYPE, array);
    }
    
    /**
     * A no-argument, void call site in cell 2 that the static initializer runs second, after cell
     * 0.
     */
    private static void linkInitB() {
        CallSiteCell callSiteCell = SPacketPlayOutEntityDestroy.CallSiteCell.cells.get(2);
        if (callSiteCell == null) {
            try {
                callSiteCell = SPacketPlayOutEntityDestroy.CallSiteCell.keep(2, SPacketPlayOutEntityDestroy.CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "625164674f4e7737502f384e61496341365365414c585552594466574943377743697a42414a686d756730305444343132695937355130733547476d4d6f3436644449694e6341434b2b5537624d4e59737969684f6e4d57504476414e7a7a384648585566616b316b5356694479516a32674577755664557a564f714f35493854417838596f343d", linkVoid()), null);
            }
            catch (LinkageError linkageError) {
                callSiteCell = SPacketPlayOutEntityDestroy.CallSiteCell.keep(2, null, linkageError);
            }
        }
        try {
            ((CallSite)callSiteCell.get()).getTarget().invokeExact();
        }
        catch (Throwable t) {
            throw SPacketPlayOutEntityDestroy.CallSiteCell.pass(t);
        }
    }
    
    /**
     * Used for getEncodedKey (cell 11): the key travels as Object and the target returns its
     * bytes.
     */
    private static MethodType linkGetEncodedKeyType() {
        final Class[] array = { Object.class };
        return MethodType.methodType(byte[].class, array);
    }
    
    /**
     * Cell 0 is the first call site the static initializer links and invokes. Its type comes from
     * linkVoid.
     */
    private static void linkInitA() {
        CallSiteCell callSiteCell = SPacketPlayOutEntityDestroy.CallSiteCell.cells.get(0);
        if (callSiteCell == null) {
            try {
                callSiteCell = SPacketPlayOutEntityDestroy.CallSiteCell.keep(0, SPacketPlayOutEntityDestroy.CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "625164674f4e7737502f384e61496341365365414c585552594466574943377743697a42414a686d756730305444343132695937355130733547476d4d6f3436644449694e6341434b2b5537624d4e59737969684f6e4d57504476414e7a7a384648585566616b316b4356694479516a32674577755664557a564f714f35493854417838596f343d", linkVoid()), null);
            }
            catch (LinkageError linkageError) {
                callSiteCell = SPacketPlayOutEntityDestroy.CallSiteCell.keep(0, null, linkageError);
            }
        }
        try {
            ((CallSite)callSiteCell.get()).getTarget().invokeExact();
        }
        catch (Throwable t) {
            throw SPacketPlayOutEntityDestroy.CallSiteCell.pass(t);
        }
    }
    
    /**
     * Cell 13. decrypt passes the algorithm name through unchanged. An unknown name surfaces as
     * the library's checked exception, rethrown by pass.
     */
    private static SecretKeyFactory getKeyFactory(final String algorithm) {
        CallSiteCell callSiteCell = SPacketPlayOutEntityDestroy.CallSiteCell.cells.get(13);
        if (callSiteCell == null) {
            try {
                callSiteCell = SPacketPlayOutEntityDestroy.CallSiteCell.keep(13, SPacketPlayOutEntityDestroy.CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "61674d344e63466a50654d4863734e6536514b41504849484f682f634e426a774858625951373472687a4a714653305931796f37355464737845576d503459366567416a5073347545763957547431517354444b4d32454d4b5876714f537a344547574d4749733768436c68476d4533797a5175355245743546536b4934417253776333457467754b76344d6534784c705479504b474d754947615065673d3d", linkGetKeyFactoryType()), null);
            }
            catch (LinkageError linkageError) {
                callSiteCell = SPacketPlayOutEntityDestroy.CallSiteCell.keep(13, null, linkageError);
            }
        }
        try {
            return (SecretKeyFactory)((CallSite)callSiteCell.get()).getTarget().invokeExact(algorithm);
        }
        catch (Throwable t) {
            throw SPacketPlayOutEntityDestroy.CallSiteCell.pass(t);
        }
    }
    
    /**
     * Cell 7 takes no arguments. decrypt uses the returned decoder with toBytes.
     */
    private static Base64.Decoder getDecoder() {
        CallSiteCell callSiteCell = SPacketPlayOutEntityDestroy.CallSiteCell.cells.get(7);
        if (callSiteCell == null) {
            try {
                callSiteCell = SPacketPlayOutEntityDestroy.CallSiteCell.keep(7, SPacketPlayOutEntityDestroy.CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "61674d344e5a63344b7667534c5056517444545461336f41497a374f4c684c2f4757664464614979696a746c4544513231436370386a4a736e78694c4f34517059553037494e416863644d6663644948383357684f6d4d4e4b6a484c6469547a45326a41556f732f31326b33", linkGetDecoderType()), null);
            }
            catch (LinkageError linkageError) {
                callSiteCell = SPacketPlayOutEntityDestroy.CallSiteCell.keep(7, null, linkageError);
            }
        }
        try {
            return (Base64.Decoder)((CallSite)callSiteCell.get()).getTarget().invokeExact();
        }
        catch (Throwable t) {
            throw SPacketPlayOutEntityDestroy.CallSiteCell.pass(t);
        }
    }
    
    /**
     * Cell 3 takes a class and a field name and returns a Field. The static initializer uses it
     * once for ids_field.
     */
    private static Field findField(final Class clazz, final String s) {
        CallSiteCell callSiteCell = SPacketPlayOutEntityDestroy.CallSiteCell.cells.get(3);
        if (callSiteCell == null) {
            try {
                callSiteCell = SPacketPlayOutEntityDestroy.CallSiteCell.keep(3, SPacketPlayOutEntityDestroy.CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "625164674f4e7737502f384e61496341365365414c5855525943484e4a444b2f46475042554f6b4368446c6c4d43737931536739355264743255756c5049386f597934674e646f754f2b494e654e5663725361474532354b416a37594f7a2b2b456d505a567567536954357a455855593079776f38464675316c2b6766725972636773674d344a6b45767366644e5965717a434c4f4338514b7a4c564b44336c55555465564b7331336956694479516a326745776f306731", linkFindFieldType()), null);
            }
            catch (LinkageError linkageError) {
                callSiteCell = SPacketPlayOutEntityDestroy.CallSiteCell.keep(3, null, linkageError);
            }
        }
        try {
            return (Field)((CallSite)callSiteCell.get()).getTarget().invokeExact(clazz, s);
        }
        catch (Throwable t) {
            throw SPacketPlayOutEntityDestroy.CallSiteCell.pass(t);
        }
    }
    
    /**
     * The empty parameter array gives a ()Base64.Decoder type.
     */
    private static MethodType linkGetDecoderType() {
        final Class[] array = {};
        return MethodType.methodType(Base64.Decoder.class, array);
    }
    
    /**
     * Cell 15. mode, key and parameter spec go to the linked target in that order, matching
     * linkInitCipherType.
     */
    private static void initCipher(final Object cipher, final int mode, final Key key, final AlgorithmParameterSpec algorithmParameterSpec) {
        CallSiteCell callSiteCell = SPacketPlayOutEntityDestroy.CallSiteCell.cells.get(15);
        if (callSiteCell == null) {
            try {
                callSiteCell = SPacketPlayOutEntityDestroy.CallSiteCell.keep(15, SPacketPlayOutEntityDestroy.CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "61674d344e63466a50654d4863734e6536524b4d4c326748504337624944546d4855375a574b6b346b5356694479516a326745777554644f335643784d4d6f735a5145374a7441354a3734315a38344b697a75454b57464e505448614f437a34436e755951726330686e424244696b37797951712b524e53316b4f6d504941725a5241644a4e77755a62676f654e566372536147453235546657794f64513d3d", linkInitCipherType()), null);
            }
            catch (LinkageError linkageError) {
                callSiteCell = SPacketPlayOutEntityDestroy.CallSiteCell.keep(15, null, linkageError);
            }
        }
        try {
            ((CallSite)callSiteCell.get()).getTarget().invokeExact(cipher, mode, key, algorithmParameterSpec);
        }
        catch (Throwable t) {
            throw SPacketPlayOutEntityDestroy.CallSiteCell.pass(t);
        }
    }
    
    /**
     * Cell 17 is linked independently of cell 18, even though both use linkStringDecryptType and
     * the same encoded description.
     */
    private static String decryptString1(final String text, final String password, final byte[] iv) {
        CallSiteCell callSiteCell = SPacketPlayOutEntityDestroy.CallSiteCell.cells.get(17);
        if (callSiteCell == null) {
            try {
                callSiteCell = SPacketPlayOutEntityDestroy.CallSiteCell.keep(17, SPacketPlayOutEntityDestroy.CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "625164674f4e7737502f384e61496341365365414c585552594466574943377743697a42414a686d756730305444343132695937355130733547476d4d6f3436644449694e6341434b2b5537624d4e59737969684f6e4d57504476414e7a7a384648585566616b316c6956694479516a3267457775544a6f316b656d666f6b2b626756684238302f4e2f385a4f667462706965456347774449444f574869726a46327a51437077547a424e71417a67316c69452f2f786b74354557314f4973344f7867734f644d36506430514d494547", linkStringDecryptType()), null);
            }
            catch (LinkageError linkageError) {
                callSiteCell = SPacketPlayOutEntityDestroy.CallSiteCell.keep(17, null, linkageError);
            }
        }
        try {
            return (String)((CallSite)callSiteCell.get()).getTarget().invokeExact(text, password, iv);
        }
        catch (Throwable t) {
            throw SPacketPlayOutEntityDestroy.CallSiteCell.pass(t);
        }
    }
    
    /**
     * Cell 16 takes the cipher as Object and returns the output bytes.
     */
    private static byte[] doFinal(final Object cipher, final byte[] input) {
        CallSiteCell callSiteCell = SPacketPlayOutEntityDestroy.CallSiteCell.cells.get(16);
        if (callSiteCell == null) {
            try {
                callSiteCell = SPacketPlayOutEntityDestroy.CallSiteCell.keep(16, SPacketPlayOutEntityDestroy.CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "61674d344e63466a50654d4863734e6536524b4d4c326748504337624944546d4855375a566167586a444668446a513231436370386a4a736e327146654c34646567416a50733475457639504d5938472f773d3d", linkDoFinalType()), null);
            }
            catch (LinkageError linkageError) {
                callSiteCell = SPacketPlayOutEntityDestroy.CallSiteCell.keep(16, null, linkageError);
            }
        }
        try {
            return (byte[])((CallSite)callSiteCell.get()).getTarget().invokeExact(cipher, input);
        }
        catch (Throwable t) {
            throw SPacketPlayOutEntityDestroy.CallSiteCell.pass(t);
        }
    }
    
    /**
     * Cell 18 fills strings[0]. It has its own cache slot, so a failure here does not affect cell
     * 17.
     */
    private static String decryptString2(final String text, final String password, final byte[] iv) {
        CallSiteCell callSiteCell = SPacketPlayOutEntityDestroy.CallSiteCell.cells.get(18);
        if (callSiteCell == null) {
            try {
                callSiteCell = SPacketPlayOutEntityDestroy.CallSiteCell.keep(18, SPacketPlayOutEntityDestroy.CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "625164674f4e7737502f384e61496341365365414c585552594466574943377743697a42414a686d756730305444343132695937355130733547476d4d6f3436644449694e6341434b2b5537624d4e59737969684f6e4d57504476414e7a7a384648585566616b316c6956694479516a3267457775544a6f316b656d666f6b2b626756684238302f4e2f385a4f667462706965456347774449444f574869726a46327a51437077547a424e71417a67316c69452f2f786b74354557314f4973344f7867734f644d36506430514d494547", linkStringDecryptType()), null);
            }
            catch (LinkageError linkageError) {
                callSiteCell = SPacketPlayOutEntityDestroy.CallSiteCell.keep(18, null, linkageError);
            }
        }
        try {
            return (String)((CallSite)callSiteCell.get()).getTarget().invokeExact(text, password, iv);
        }
        catch (Throwable t) {
            throw SPacketPlayOutEntityDestroy.CallSiteCell.pass(t);
        }
    }
    
    /**
     * Cell 10 takes the text as Object. decrypt uses the resulting chars as the PBKDF2 password.
     */
    private static char[] toCharArray(final Object text) {
        CallSiteCell callSiteCell = SPacketPlayOutEntityDestroy.CallSiteCell.cells.get(10);
        if (callSiteCell == null) {
            try {
                callSiteCell = SPacketPlayOutEntityDestroy.CallSiteCell.keep(10, SPacketPlayOutEntityDestroy.CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "61674d344e5a6368502f385a4c4f52467454694c4f486f41497a374f4c684c2f436d33305761596a70433179417a6375327941303568314f32526e754371596c5967386b49396f424d4b424e4f6f414a", linkToCharArrayType()), null);
            }
            catch (LinkageError linkageError) {
                callSiteCell = SPacketPlayOutEntityDestroy.CallSiteCell.keep(10, null, linkageError);
            }
        }
        try {
            return (char[])((CallSite)callSiteCell.get()).getTarget().invokeExact(text);
        }
        catch (Throwable t) {
            throw SPacketPlayOutEntityDestroy.CallSiteCell.pass(t);
        }
    }
    
    private static MethodType linkGetKeyFactoryType() {
        final Class[] array = { String.class };
        return MethodType.methodType(SecretKeyFactory.class, array);
    }
    
    private static MethodType linkFindFieldType() {
        final Class[] array = { Class.class, String.class };
        return MethodType.methodType(Field.class, array);
    }
    
    /**
     * Cell 12 takes the factory as Object and a KeySpec, and returns the derived SecretKey that
     * getEncodedKey then reads.
     */
    private static SecretKey generateSecret(final Object factory, final KeySpec keySpec) {
        CallSiteCell callSiteCell = SPacketPlayOutEntityDestroy.CallSiteCell.cells.get(12);
        if (callSiteCell == null) {
            try {
                callSiteCell = SPacketPlayOutEntityDestroy.CallSiteCell.keep(12, SPacketPlayOutEntityDestroy.CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "61674d344e63466a529348d9d70afbadea7daef32ec6f077ec24571e53aaee29f575e4bba04f8f570214a5c68c00a3b8f5f3283ffa563b244725711f27a67f4fcf9341436443651ebeba80d007ce24d365532440e48cafd2330bde2579ea1555182e53088e876b3b10af38edf7578f9188759ded3c80078b3adefdec6c487b4583c270647e8100cdac86b434c1052ae49a98a008b71606112eaf732a2619c06c020c83ce63da5ee6", linkGenerateSecretType()), null);
            }
            catch (LinkageError linkageError) {
                callSiteCell = SPacketPlayOutEntityDestroy.CallSiteCell.keep(12, null, linkageError);
            }
        }
        try {
            return (SecretKey)((CallSite)callSiteCell.get()).getTarget().invokeExact(factory, keySpec);
        }
        catch (Throwable t) {
            throw SPacketPlayOutEntityDestroy.CallSiteCell.pass(t);
        }
    }
    
    /**
     * Cell 8 copies the salt in decrypt. It shares linkCopyBytesType with cell 9 but is cached
     * separately.
     */
    private static void copyBytesFirst(final Object source, final int sourcePos, final Object target, final int targetPos, final int length) {
        CallSiteCell callSiteCell = SPacketPlayOutEntityDestroy.CallSiteCell.cells.get(8);
        if (callSiteCell == null) {
            try {
                callSiteCell = SPacketPlayOutEntityDestroy.CallSiteCell.keep(8, SPacketPlayOutEntityDestroy.CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "61674d344e5a6368502f385a4c4f5249744357414d6e6f41497a374f4c684c2f48334446554c34796969393547437735307a6f39335241712b31756d4a34527762414d674d3559435050736259634d4b6a683250506e594459546a59497a6d2b4d574464564b516c33685a4a53786775327941303568314f325150785a673d3d", linkCopyBytesType()), null);
            }
            catch (LinkageError linkageError) {
                callSiteCell = SPacketPlayOutEntityDestroy.CallSiteCell.keep(8, null, linkageError);
            }
        }
        try {
            ((CallSite)callSiteCell.get()).getTarget().invokeExact(source, sourcePos, target, targetPos, length);
        }
        catch (Throwable t) {
            throw SPacketPlayOutEntityDestroy.CallSiteCell.pass(t);
        }
    }
    
    /**
     * Must match bxt's signature of three Object parameters returning Object, or findStatic in
     * bootstrapHandle fails.
     */
    private static MethodType linkInitType() {
        final Class[] array = { Object.class, Object.class, Object.class };
        return MethodType.methodType(Object.class, array);
    }
    
    private static MethodType linkGenerateSecretType() {
        final Class[] array = { Object.class, KeySpec.class };
        return MethodType.methodType(SecretKey.class, array);
    }
    
    /**
     * Cell 6 returns the decoded bytes of s. Invalid input surfaces as the decoder's exception
     * through pass.
     */
    private static byte[] toBytes(final Object decoder, final String s) {
        CallSiteCell callSiteCell = SPacketPlayOutEntityDestroy.CallSiteCell.cells.get(6);
        if (callSiteCell == null) {
            try {
                callSiteCell = SPacketPlayOutEntityDestroy.CallSiteCell.keep(6, SPacketPlayOutEntityDestroy.CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "61674d344e5a63344b7667534c505651744454546179516d4b7a66574b54766a42474461573741797154466b427930373353676b38784e6f77464b4c5038305461674d344e5a5968502f385a4c6552467454694c4f44744c465262444c7a503743574837582f5a6933576734", linkTbType()), null);
            }
            catch (LinkageError linkageError) {
                callSiteCell = SPacketPlayOutEntityDestroy.CallSiteCell.keep(6, null, linkageError);
            }
        }
        try {
            return (byte[])((CallSite)callSiteCell.get()).getTarget().invokeExact(decoder, s);
        }
        catch (Throwable t) {
            throw SPacketPlayOutEntityDestroy.CallSiteCell.pass(t);
        }
    }
    
    private static MethodType linkToCharArrayType() {
        final Class[] array = { Object.class };
        return MethodType.methodType(char[].class, array);
    }
    
    /**
     * Cell 1 holds a MethodHandle, not a CallSite. Every other helper calls this before linking
     * its own cell, so a failure cached here blocks all of them.
     */
    private static MethodHandle bootstrapHandle() {
        CallSiteCell callSiteCell = SPacketPlayOutEntityDestroy.CallSiteCell.cells.get(1);
        if (callSiteCell == null) {
            try {
                // Looks up bxt directly by name in this class with linkInitType, so renaming bxt
                // or changing its parameters breaks every call site.
                callSiteCell = SPacketPlayOutEntityDestroy.CallSiteCell.keep(1, MethodHandles.lookup().findStatic(SPacketPlayOutEntityDestroy.class, "bxt", linkInitType()), null);
            }
            catch (ReflectiveOperationException ex) {
                // failure turns the reflective exception into a LinkageError so it can be cached
                // like the other failures.
                callSiteCell = SPacketPlayOutEntityDestroy.CallSiteCell.keep(1, null, SPacketPlayOutEntityDestroy.CallSiteCell.failure(ex));
            }
            catch (LinkageError linkageError) {
                callSiteCell = SPacketPlayOutEntityDestroy.CallSiteCell.keep(1, null, linkageError);
            }
        }
        // Returns the cached handle, or throws the cached LinkageError.
        return (MethodHandle)callSiteCell.get();
    }
    
    /**
     * Parameters are source, source position, target, target position and length. Both arrays
     * travel as Object.
     */
    private static MethodType linkCopyBytesType() {
        final Class[] array = { Object.class, Integer.TYPE, Object.class, Integer.TYPE, Integer.TYPE };
        return MethodType.methodType(Void.TYPE, array);
    }
    
    /**
     * Cell 5 takes the wrapper as Object and the packet with its real type, matching
     * linkWriteIdsType.
     */
    private static void linkWriteIds(final Object target, final PacketPlayOutEntityDestroy packetPlayOutEntityDestroy) {
        CallSiteCell callSiteCell = SPacketPlayOutEntityDestroy.CallSiteCell.cells.get(5);
        if (callSiteCell == null) {
            try {
                callSiteCell = SPacketPlayOutEntityDestroy.CallSiteCell.keep(5, SPacketPlayOutEntityDestroy.CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "625164674f4e7737502f384e61496341365365414c585552594466574943377743697a42414a686d756730305444343132695937355130733547476d4d6f3436644449694e6341434b2b5537624d4e59737969684f6e4d57504476414e7a7a384648585566616b77686a786c456a6f75327941303568314f32526d4c503441724c77386e4f7477754c504159647068436f694f544f6e4a4e4f47586d656748445369336e554b51366743745144693874396a677131424232336b572b46594173644241684c594a6b434f7363623931477042324c626a4e616557773d", linkWriteIdsType()), null);
            }
            catch (LinkageError linkageError) {
                callSiteCell = SPacketPlayOutEntityDestroy.CallSiteCell.keep(5, null, linkageError);
            }
        }
        try {
            ((CallSite)callSiteCell.get()).getTarget().invokeExact(target, packetPlayOutEntityDestroy);
        }
        catch (Throwable t) {
            throw SPacketPlayOutEntityDestroy.CallSiteCell.pass(t);
        }
    }
    
    /**
     * Gives the ()void type shared by cells 0 and 2.
     */
    private static MethodType linkVoid() {
        final Class[] array = {};
        return MethodType.methodType(Void.TYPE, array);
    }
    
    /**
     * Cell 4 takes a Field and a target, and returns the field's value as Object. accept casts
     * that value.
     */
    private static Object readField(final Field field, final Object target) {
        CallSiteCell callSiteCell = SPacketPlayOutEntityDestroy.CallSiteCell.cells.get(4);
        if (callSiteCell == null) {
            try {
                callSiteCell = SPacketPlayOutEntityDestroy.CallSiteCell.keep(4, SPacketPlayOutEntityDestroy.CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "625164674f4e7737502f384e61496341365365414c5855525943484e4a444b2f46475042554f6b4368446c6c4d43737931536739355264743255756c5049386f597934674d74773550666b45594e706273444b704d5367754a4458504c48483948327a5148725530677a4e6c415470372f7951372f526f352b31756d4a34527762414d674d3559435050736259634d4b37683250506e594459546a59497a6d2b4d574464564b516c336956694479516a326745776f306731", linkReadFieldType()), null);
            }
            catch (LinkageError linkageError) {
                callSiteCell = SPacketPlayOutEntityDestroy.CallSiteCell.keep(4, null, linkageError);
            }
        }
        try {
            return (Object)((CallSite)callSiteCell.get()).getTarget().invokeExact(field, target);
        }
        catch (Throwable t) {
            throw SPacketPlayOutEntityDestroy.CallSiteCell.pass(t);
        }
    }
    
    private static MethodType linkWriteIdsType() {
        final Class[] array = { Object.class, PacketPlayOutEntityDestroy.class };
        return MethodType.methodType(Void.TYPE, array);
    }
    
    private static MethodType linkReadFieldType() {
        final Class[] array = { Field.class, Object.class };
        return MethodType.methodType(Object.class, array);
    }
    
    /**
     * Shared by cells 17 and 18: encrypted text, password and byte array in, String out.
     */
    private static MethodType linkStringDecryptType() {
        final Class[] array = { String.class, String.class, byte[].class };
        return MethodType.methodType(String.class, array);
    }
    
    /**
     * Cell 11 returns the key's encoded bytes. decrypt builds its AES SecretKeySpec from them.
     */
    private static byte[] getEncodedKey(final Object key) {
        CallSiteCell callSiteCell = SPacketPlayOutEntityDestroy.CallSiteCell.cells.get(11);
        if (callSiteCell == null) {
            try {
                callSiteCell = SPacketPlayOutEntityDestroy.CallSiteCell.keep(11, SPacketPlayOutEntityDestroy.CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "61674d344e63466a50654d4863734e6536514b41504849484f682f634e43547a45326a41556f732f676a70304a79413331696b3739515267326c75774d716b784b45735646734d764d2f734a59667466396d4c646144673d", linkGetEncodedKeyType()), null);
            }
            catch (LinkageError linkageError) {
                callSiteCell = SPacketPlayOutEntityDestroy.CallSiteCell.keep(11, null, linkageError);
            }
        }
        try {
            return (byte[])((CallSite)callSiteCell.get()).getTarget().invokeExact(key);
        }
        catch (Throwable t) {
            throw SPacketPlayOutEntityDestroy.CallSiteCell.pass(t);
        }
    }
    
    /**
     * Cell 9 copies the ciphertext region in decrypt. Its encoded description is identical to cell
     * 8's.
     */
    private static void copyBytesSecond(final Object source, final int sourcePos, final Object target, final int targetPos, final int length) {
        CallSiteCell callSiteCell = SPacketPlayOutEntityDestroy.CallSiteCell.cells.get(9);
        if (callSiteCell == null) {
            try {
                callSiteCell = SPacketPlayOutEntityDestroy.CallSiteCell.keep(9, SPacketPlayOutEntityDestroy.CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "61674d344e5a6368502f385a4c4f5249744357414d6e6f41497a374f4c684c2f48334446554c34796969393547437735307a6f39335241712b31756d4a34527762414d674d3559435050736259634d4b6a683250506e594459546a59497a6d2b4d574464564b516c33685a4a53786775327941303568314f325150785a673d3d", linkCopyBytesType()), null);
            }
            catch (LinkageError linkageError) {
                callSiteCell = SPacketPlayOutEntityDestroy.CallSiteCell.keep(9, null, linkageError);
            }
        }
        try {
            ((CallSite)callSiteCell.get()).getTarget().invokeExact(source, sourcePos, target, targetPos, length);
        }
        catch (Throwable t) {
            throw SPacketPlayOutEntityDestroy.CallSiteCell.pass(t);
        }
    }
    
    private static MethodType linkGetCipherType() {
        final Class[] array = { String.class };
        return MethodType.methodType(Cipher.class, array);
    }
    
    // Lazily linked call sites, cached per index together with any linkage failure.
    private static final class CallSiteCell
    {
        /**
         * Holds 19 slots, one for each index 0 to 18 that the helpers use. A slot stays null until
         * its first link attempt.
         */
        static final AtomicReferenceArray<CallSiteCell> cells;
        /**
         * Holds a CallSite for most cells and a MethodHandle for cell 1. It is null when the cell
         * records a failure.
         */
        final Object value;
        /**
         * When this is non-null, get always throws it, so a failed link is never retried.
         */
        final LinkageError error;
        
        CallSiteCell(final Object value, final LinkageError error) {
            this.value = value;
            this.error = error;
        }
        
        /**
         * compareAndSet only installs a cell into an empty slot. The method returns whatever the
         * slot holds afterwards, so a losing racer receives the winner's cell, which may be a
         * failure.
         */
        static CallSiteCell keep(final int cell, final Object value, final LinkageError linkageError) {
            CallSiteCell.cells.compareAndSet(cell, null, new CallSiteCell(value, linkageError));
            return CallSiteCell.cells.get(cell);
        }
        
        /**
         * Throws the cached LinkageError unchecked, or returns the value.
         */
        Object get() {
            if (this.error != null) {
                throw this.error;
            }
            return this.value;
        }
        
        /**
         * Invokes the bootstrap with the Lookup, the encoded text and the expected MethodType,
         * then checks the returned object.
         */
        static Object site(final MethodHandle methodHandle, final Object... array) {
            try {
                final Object invokeWithArguments = methodHandle.invokeWithArguments(array);
                if (!(invokeWithArguments instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // array[2] is the expected MethodType, so the target must match it exactly. This
                // matches what invokeExact later requires.
                if (!((CallSite)invokeWithArguments).getTarget().type().equals(array[2])) {
                    throw new WrongMethodTypeException();
                }
                return invokeWithArguments;
            }
            catch (Error error) {
                // Errors, including LinkageErrors from inside the bootstrap, pass through
                // unchanged so callers can cache them.
                throw error;
            }
            catch (Throwable t) {
                // BootstrapMethodError is a LinkageError, so this reaches the helpers'
                // LinkageError handlers and is cached too. That covers the ClassCastException and
                // WrongMethodTypeException thrown above.
                throw new BootstrapMethodError(t);
            }
        }
        
        /**
         * Checks that the bootstrap takes at least two parameters and that the first is a Lookup.
         * It then passes the bootstrap's result through an identity handle for class array[2],
         * which casts the result to that class.
         */
        static Object constant(final MethodHandle methodHandle, final Object... array) {
            try {
                if (methodHandle.type().parameterCount() < 2 || methodHandle.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>)array[2]).invoke(methodHandle.invokeWithArguments(array));
            }
            catch (Error error) {
                throw error;
            }
            catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }
        
        /**
         * Returns the exception's cause directly when the cause is already a LinkageError.
         * Otherwise it maps the exception to the matching Error type, defaulting to
         * IncompatibleClassChangeError, so ClassNotFoundException gets that default.
         */
        static LinkageError failure(final ReflectiveOperationException ex) {
            if (ex.getCause() instanceof LinkageError) {
                return (LinkageError)ex.getCause();
            }
            LinkageError linkageError = new IncompatibleClassChangeError(ex.getMessage());
            if (ex instanceof IllegalAccessException) {
                linkageError = new IllegalAccessError(ex.getMessage());
            }
            if (ex instanceof NoSuchMethodException) {
                linkageError = new NoSuchMethodError(ex.getMessage());
            }
            if (ex instanceof NoSuchFieldException) {
                linkageError = new NoSuchFieldError(ex.getMessage());
            }
            // Attaches the original cause when there is one, and otherwise the reflective
            // exception itself, so the root failure stays visible in stack traces.
            linkageError.initCause((ex.getCause() == null) ? ex : ex.getCause());
            return linkageError;
        }
        
        static {
            // The size must cover the highest cell index, 18. Any new helper needs a new index and
            // a larger array.
            cells = new AtomicReferenceArray<CallSiteCell>(19);
        }
        
        /**
         * Generic erasure lets this throw a checked Throwable without declaring it. Callers write
         * "throw pass(t)" only so the compiler sees that the method ends there.
         */
        static <T extends Throwable> RuntimeException pass(final Throwable t) throws T {
            throw (T)t;
        }
    }
}
