/*
 * Holds one chunk entry as two int values, an array of SectionData and an unload flag, all final
 * and set only by the constructor, and builds equals, hashCode and toString from those four
 * values. Almost every step inside those methods is a call to a private static wrapper that links
 * a call site on first use and caches it in a numbered CallSiteLinker cell. Linking runs bxl with
 * an encoded descriptor string: bxl splits it into name parts, createHandle and resolveHandle look
 * up the matching MethodHandle, and toConstantCallSite fixes that handle as the call site's
 * target. Class initialization runs two such linked calls before anything else. toString reads
 * labels from stringTable, which initStringTable fills by passing byteTable as an argument to its
 * decryptEntry wrappers, so initByteTable has to run before initStringTable, and both before
 * toString.
 */
package me.brasavia.verus.compat.packets;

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

import me.brasavia.verus.data.transaction.world.SectionData;

/**
 * Instances carry no mutable state of their own: the four instance fields are final and assigned
 * once in the constructor, while stringTable, byteTable and the linker cells are static and shared
 * by every instance and every thread.
 */
public class VPacketPlayOutMapChunkBulk$MappedChunk {
    /**
     * Set once by the constructor from its second argument and returned unchanged by getZ.
     */
    private final int z;
    /**
     * Null until initStringTable runs, and each call to initStringTable replaces it with a new
     * array. toString indexes it directly, so toString throws NullPointerException if it runs
     * before the table exists. The field is public, static and non-final, so any code can replace
     * the array or its entries.
     */
    public static String[] stringTable;
    /**
     * Null until initByteTable runs. initStringTable passes this same array, not a copy, to every
     * one of its decryptEntry calls as the third argument.
     */
    public static byte[] byteTable;
    /**
     * Set once by the constructor from its first argument and returned unchanged by getX.
     */
    private final int x;
    /**
     * equals, hashCode and toString never read this field directly; they use the results of
     * isUnloadOf, thisUnload, thatUnload and hashUnload instead.
     */
    private final boolean unload;
    /**
     * The constructor stores the caller's array itself, and getChunkMap hands that same reference
     * back, so any later write to the array is seen by every holder of this object.
     */
    private final SectionData[] chunkMap;

    static {
        // Runs once during class initialization, before any static method or constructor can be
        // used, and linkInit0 must finish before linkInit1 starts. A Throwable from either one
        // leaves the class unusable: the JVM reports it as ExceptionInInitializerError unless it
        // is already an Error, and later uses of the class fail with NoClassDefFoundError.
        linkInit0();
        linkInit1();
    }

    /**
     * Rebuilds the whole table on each call. It allocates a fresh array, then makes ten writes,
     * each through its own decryptEntry wrapper and therefore its own linker cell. Every call
     * passes a Base64 text, a short password string and the shared byteTable, so byteTable should
     * already have been set by initByteTable. Slot indices and the array length are computed from
     * XOR expressions, and any slot that none of the ten writes reaches stays null.
     */
    public static void initStringTable() {
        // Casting the long constant to int keeps only its low 32 bits before the XOR, so the upper
        // half of each long literal plays no part in the computed length or in any of the computed
        // indices.
        stringTable = new String[(int) 8221927981463913866L ^ 0x4580];
        // stringTable already points at the new array, so a failure in any decryptEntry call ends
        // the method and leaves the table partly filled, with the later slots still null. The
        // wrapper rethrows the failure unchanged.
        stringTable[0x6656 ^ (int) 5511431806664074839L] = decryptEntry0("3bxmxl54ulWSTC99new574QpAWN2vhXmIsYkb1kcEi8MK8wcJxbD2zvvL01mp0WU",
                "\ufffdU\ufffd:&\u0017", byteTable);
        stringTable[0x1747 ^ 0x174e] = decryptEntry1("8OYthLog0TPKIKwLqOwhXYQpAWN2vhXmIsYkb1kcEi8x50ylukIjtbqKI0JMX3V7",
                "g\ufffdJ\ufffd\ufffd\ufffd", byteTable);
        stringTable[0x3c41 ^ (int) -5802522523660698554L] = decryptEntry2("OzR/NGPC/EnXhmRm6n3FgIQpAWN2vhXmIsYkb1kcEi+j0nrWfpjeGeqKi0Y2EET+",
                "\ufffd.\ufffd\ufffd\ufffd&", byteTable);
        stringTable[0x3b18 ^ 0x3b18] = decryptEntry3("4tWKi1/OTQNdyTeSJnuXAoQpAWN2vhXmIsYkb1kcEi90vqFA6mwlxurr/Rhm6bntx0EOpU8QQnurWt5aTo7E82qdRgmOxdIoXfAvD4ebz70=",
                "\u0013X\ufffd\ufffd\u0103", byteTable);
        stringTable[0x7ab0 ^ (int) 6016646408805841590L] = decryptEntry4("TGlaWF5KE7DwJY/oZS59JoQpAWN2vhXmIsYkb1kcEi+2I40LBtw/IzpoflAaeQw8",
                "\u0010>\ufffdV\ufffd\ufffd", byteTable);
        stringTable[0x450d ^ (int) 1655064191519704329L] = decryptEntry5("tUmlOZyKP6v3CqTlClHCboQpAWN2vhXmIsYkb1kcEi+jgIbK+B0USq/SeQ8gs3Pg",
                "\ufffd\ufffd\ufffd\t\ufffd\ufffd", byteTable);
        stringTable[0xe75 ^ (int) 279822672727117430L] = decryptEntry6("GqkrfIcgleXqjjhaaoEyxIQpAWN2vhXmIsYkb1kcEi/ksrn+4n+QedcbHazwaam8",
                "0hd\t\ufffd1", byteTable);
        stringTable[(int) 1386621730428058373L ^ 0x7b0d] = decryptEntry7("Z/1tx6w9HcrTGr8VxUD3bIQpAWN2vhXmIsYkb1kcEi8Z6ngdSSyAbki7lEuV1b0Q",
                "!\u06b2\ufffd\ufffd+", byteTable);
        stringTable[0x5d48 ^ 0x5d4a] = decryptEntry8("4hkCBsCtjoQGxId/wnXLf4QpAWN2vhXmIsYkb1kcEi/KVXGbt++mzYksRXIeStem",
                "]V\u007f\ufffd=\ufffd", byteTable);
        stringTable[(int) 5697934679819171524L ^ 0x36c1] = decryptEntry9("/0nLSfhrk05RLyMcXWh6J4QpAWN2vhXmIsYkb1kcEi8G3MEBZ/o57LOMUztsFr4hqJFlUevzUFKtVvKbCQA6lbXHYj2PdmMGZhvEll0Whig=",
                "\ufffd.\b\ufffd\ufffd\ufffd", byteTable);
    }

    // Decodes the Base64 input, derives an AES key from the password with PBKDF2 and decrypts the payload.
    public static String decrypt(String encoded, String password, byte[] iv) throws UnsupportedEncodingException {
        // The decoded bytes are read as a salt header followed by cipher text. readBytes applies
        // the object returned by decoder() to the input. Whatever that linked call throws on
        // malformed input reaches the caller unchanged through CallSiteLinker.rethrow.
        byte[] data = (byte[]) readBytes(decoder(), encoded);
        // placeholder salt
        byte[] salt = new byte[0x6174 ^ 0x6164];
        // The cipher text is everything after a fixed-size header, so its length is the decoded
        // length minus that header size. Input shorter than the header makes the size negative and
        // throws NegativeArraySizeException before any key work starts.
        byte[] cipherText = new byte[data.length - (0x498e ^ 0x49ae)];
        // The first copy fills salt from the front of data, and the second copies the remainder
        // into cipherText. Both wrappers take the five-argument shape of source, position, target,
        // position and length. The second call's length subtracts the same amount used to size
        // cipherText, because both literal pairs XOR to the same value, so that copy fills the
        // array exactly.
        copyBytes(data, 0x2b9b ^ (int) 2416983414075829147L, salt, (int) -5631301646655939053L ^ 0x1e13,
                (int) -9004262931629586548L ^ 0x479c);
        copyBytesAgain(data, (int) 6780590339074820820L ^ 0xaf4, cipherText, 0x68ce ^ (int) 4360373338611149006L,
                data.length - (0x7595 ^ 0x75b5));
        // The password is turned into a char array by toCharArray. The iteration count and the key
        // length, which PBEKeySpec takes in bits, are computed in place. Because nothing here is
        // random, the same password and salt always give the same key.
        PBEKeySpec spec = new PBEKeySpec((char[]) toCharArray(password), salt, 0x64e3 ^ (int) -2038721791731407742L,
                (int) -9137270290600934707L ^ 0x43cd);
        // PBKDF2WithHmacSHA1 is a standard JCA algorithm name. The derived SecretKey is reduced to
        // its raw encoded bytes, and the next statement wraps those bytes as an AES key.
        byte[] keyBytes = (byte[]) getEncoded(generateSecret(getKeyFactory("PBKDF2WithHmacSHA1"), spec));
        SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, "AES");
        // CBC with PKCS5 padding needs an IV and a key of a length AES accepts. Here the key
        // length is whatever the PBEKeySpec above requested.
        Cipher cipher = getCipher("AES/CBC/PKCS5Padding");
        // The cipher mode is computed by XOR. The iv argument is wrapped in IvParameterSpec, and
        // AES in CBC mode requires it to be exactly one 16-byte block, so an IV of any other
        // length makes initialization fail.
        initCipher(cipher, 0x10d7 ^ (int) -832018448946032427L, secretKeySpec, new IvParameterSpec(iv));
        // Whatever this last linked step throws reaches the caller through CallSiteLinker.rethrow.
        // As a result, checked exceptions can escape even though decrypt declares only
        // UnsupportedEncodingException.
        byte[] plain = (byte[]) doFinal(cipher, cipherText);
        // Naming the charset by string is why the method declares UnsupportedEncodingException.
        // UTF-8 support is required on every Java platform, so that exception does not arise in
        // practice.
        return new String(plain, "UTF-8");
    }

    // Resolves a static, virtual or special method handle depending on the kind.
    public static Object resolveHandle(Object kind, Object lookup, Object owner, Object name, Object type, Object caller)
            throws IllegalAccessException, NoSuchMethodException {
        // Chooses the kind of lookup by comparing kind with two computed constants. A match on the
        // first gives findStatic, a match on the second gives findVirtual, and every other value
        // falls through to findSpecial with caller as the special caller. All arguments arrive as
        // Object and are cast here, so a value of the wrong type fails with ClassCastException
        // before any lookup happens.
        return ((Integer) kind).intValue() == (0x6002 ^ (int) -350817086265597706L)
                ? ((MethodHandles.Lookup) lookup).findStatic((Class) owner, (String) name, (MethodType) type)
                : ((Integer) kind).intValue() == (0x647e ^ 0x2da7)
                ? ((MethodHandles.Lookup) lookup).findVirtual((Class) owner, (String) name, (MethodType) type)
                : ((MethodHandles.Lookup) lookup).findSpecial((Class) owner, (String) name, (MethodType) type, (Class) caller);
    }

    public int getX() {
        return x;
    }

    /**
     * Performs no checks: a null or empty chunkMap is stored as given, and equals, hashCode and
     * toString later pass it on to their section wrappers unchanged.
     */
    public VPacketPlayOutMapChunkBulk$MappedChunk(int x, int z, SectionData[] chunkMap, boolean unload) {
        this.x = x;
        this.z = z;
        this.chunkMap = chunkMap;
        this.unload = unload;
    }

    public int getZ() {
        return z;
    }

    /**
     * Allocates a new array of computed length, replacing any earlier table, and writes sixteen
     * entries at computed indices. It has to run before initStringTable, whose ten calls read
     * byteTable as an argument.
     */
    public static void initByteTable() {
        byteTable = new byte[0xfdb ^ (int) -8248049903838687285L];
        // Each value is an int computed by XOR and then cast to byte, which keeps only the low 8
        // bits. For example, an int of 0x1FF would become (byte) 0xFF, that is -1.
        byteTable[(int) -8421744574631747754L ^ 0x5f54] = (byte) ((int) 226543457391351580L ^ 0x171d);
        byteTable[0x3fac ^ (int) 7608209715012583335L] = (byte) (0x14e3 ^ (int) -6671929972883450740L);
        // Literals such as 0xffffa5eb are negative ints. After the XOR and the cast to byte, only
        // the lowest byte survives, so the leading one bits never reach the array.
        byteTable[(int) 2638550211256916946L ^ 0x1bd7] = (byte) (0xffffa5eb ^ 0x5a55);
        byteTable[0x3b86 ^ 0x3b8f] = (byte) (0xffff9907 ^ 0x66c1);
        byteTable[(int) -657386607699004323L ^ 0x7452] = (byte) ((int) 2061207934095859257L ^ 0x1e16);
        byteTable[(int) -9062250706727047263L ^ 0x6fa2] = (byte) (0x394e ^ (int) 535013463198546221L);
        byteTable[0x1156 ^ (int) -2906707052728413861L] = (byte) (0x5bb4 ^ 0x5ba8);
        byteTable[(int) -348085091928365746L ^ 0x2544] = (byte) (0x4538 ^ (int) -7674460397302168292L);
        byteTable[(int) 4692928524581886664L ^ 0x5ac0] = (byte) (0x5dd3 ^ (int) 5000638024824937969L);
        byteTable[0x22da ^ (int) 2121748938401784541L] = (byte) (0xffffdefc ^ (int) 5271141331484287258L);
        byteTable[(int) 7192188187605734018L ^ 0x1284] = (byte) ((int) 5410457189959621105L ^ 0x59e4);
        byteTable[(int) -2117673718812479151L ^ 0x715d] = (byte) (0x5250 ^ 0x5209);
        byteTable[0x76a6 ^ (int) -3330143514754255192L] = (byte) (0x1d53 ^ (int) 4500668492579609921L);
        byteTable[0x33c1 ^ (int) -3663698427377601600L] = (byte) (0x5ff ^ (int) -2591995454417795626L);
        byteTable[(int) 1554924817105304740L ^ 0x3ca0] = (byte) (0x2494 ^ 0x24e2);
        byteTable[0x23ea ^ (int) -8342049759942401046L] = (byte) (0xffffa39e ^ 0x5c1a);
    }

    // Bootstrap method: decodes the hex and Base64 descriptor, XORs it with the key and links a constant call site.
    public static Object bxl(Object lookup, Object descriptor, Object type) throws ClassNotFoundException, IllegalAccessException,
            NoSuchMethodException {
        // Rebuilds a text from descriptor two characters at a time, starting at a computed index.
        // Each substring is parsed as one integer in the radix computed on the same line and
        // appended as a single char. Math.min keeps the last substring inside the string when the
        // remaining length is odd, so a trailing single digit is parsed on its own instead of
        // throwing StringIndexOutOfBoundsException.
        StringBuilder builder = new StringBuilder();
        for (int i = 0x1853 ^ (int) -405433470949517229L; i < ((String) descriptor).length(); i += 2) {
            builder.append((char) Integer.parseInt(((String) descriptor)
                    .substring(i, Math.min(i + (0x320b ^ 0x3209), ((String) descriptor).length())),
                    0x2490 ^ (int) 4154984678211724416L));
        }
        // The rebuilt text is itself Base64. Base64.getDecoder() uses the basic alphabet and
        // throws IllegalArgumentException on any character outside it, and bxl does not catch that
        // exception.
        byte[] decoded = Base64.getDecoder().decode(builder.toString());
        byte[] plain = new byte[decoded.length];
        // placeholder key
        byte[] key = new byte[0x3b3a ^ 0x3b2a];
        // Each decoded byte is XORed with the key byte at i % key.length, so the 16-byte key
        // repeats: byte 16 uses key[0] again and byte 17 uses key[1]. The loop starts at a
        // computed index, and any position below it stays zero in plain.
        for (int i = (int) 2723598084205462144L ^ 0x4280; i < decoded.length; i++) {
            byte b = key[i % key.length];
            plain[i] = (byte) (decoded[i] ^ b);
        }
        // new String(plain) decodes with the platform default charset, and the result is split on
        // a fixed separator with a computed limit. System.arraycopy then moves a computed number
        // of pieces into parts. If the split yields fewer pieces than that count, the copy throws
        // ArrayIndexOutOfBoundsException.
        Object[] parts = new Object[(int) 8192015441212753431L ^ 0x4611];
        System.arraycopy(new String(plain).split("GfOpdv28", (int) -7736344012679793885L ^ 0x3327),
                0x4908 ^ (int) 4526100037616290056L, parts, 0x2f94 ^ (int) 1016278047797555092L,
                (int) 4960935012133261502L ^ 0x50ba);
        // Two slots receive the arguments the linker passed in, the caller's Lookup and the
        // expected call-site type, so createHandle finds everything it needs in one array. Because
        // these writes come after the copy, they win over any piece the copy may have put in the
        // same slots.
        parts[(int) -4417855282525226015L ^ 0x3be5] = lookup;
        parts[(int) 6195188044681716087L ^ 0x2172] = type;
        // The handle becomes the target of a ConstantCallSite, which can never be changed, so each
        // wrapper keeps calling the same method for as long as the class is loaded.
        return toConstantCallSite(createHandle(parts));
    }

    /**
     * The calls are nested, so they run innermost first: a stringTable label, the chunkXOf value,
     * a label, the chunkZOf value, a label, the text sectionsToString makes from chunkMapOf, a
     * label, the isUnloadOf value and a closing label. stringOf then produces the result. Five
     * stringTable slots are read: a null table throws NullPointerException, while a null slot is
     * passed to its append wrapper as is.
     */
    @Override
    public String toString() {
        return stringOf(appendString(appendBoolean(appendString2(appendString3(appendString4(appendInt(appendString5(appendInt2(appendString6(new StringBuilder(),
                stringTable[(int) -1408120889307818448L ^ 0x1635]), chunkXOf(this)), stringTable[0x7edc ^ (int) -2168358692297081126L]),
                chunkZOf(this)), stringTable[(int) 6529711330696388060L ^ 0x5ddb]), sectionsToString((SectionData[]) chunkMapOf(this))),
                stringTable[0x46d2 ^ (int) -5123975866224720166L]), isUnloadOf(this)), stringTable[0x498c ^ 0x4985]));
    }

    /**
     * Checks run in a fixed order: identity, type, canEqualOf, the two int values, the unload
     * values and finally the section arrays. The array comparison therefore runs only after every
     * cheaper check has passed. A null argument fails the instanceof test and takes the same
     * branch as any other object of a different type.
     */
    @Override
    public boolean equals(Object other) {
        // Comparing by reference lets an object matched against itself return before any linked
        // call runs.
        if (other == this) {
            return ((int) 7424432715866309895L ^ 0x506) != 0;
        }
        if (!(other instanceof VPacketPlayOutMapChunkBulk$MappedChunk)) {
            return (0x143 ^ (int) -9113199945254436541L) != 0;
        }
        VPacketPlayOutMapChunkBulk$MappedChunk that = (VPacketPlayOutMapChunkBulk$MappedChunk) other;
        // canEqualOf receives the other object first and this second, which is the argument order
        // of the usual canEqual idiom that lets a subclass refuse equality with its parent.
        if (!canEqualOf(that, this)) {
            return (0x57d ^ (int) 2741343656416904573L) != 0;
        }
        if (thisChunkX(this) != thatChunkX(that)) {
            return ((int) -8683451852693424964L ^ 0x34bc) != 0;
        }
        if (thisChunkZ(this) != thatChunkZ(that)) {
            // 0x1cd ^ 0x1cd is zero, so this branch returns false: objects for which thisChunkZ
            // and thatChunkZ disagree are never equal.
            return (0x1cd ^ 0x1cd) != 0;
        }
        if (thisUnload(this) != thatUnload(that)) {
            // This constant also XORs to zero, so a mismatch between thisUnload and thatUnload
            // returns false as well.
            return (0x2000 ^ 0x2000) != 0;
        }
        // Reached only when every earlier check has matched. The result then depends entirely on
        // how the linked sectionsEqual compares the two arrays, which it receives typed as
        // Object[].
        return sectionsEqual((SectionData[]) thisSections(this), (SectionData[]) thatSections(that));
    }

    /**
     * Expects parts in a fixed layout. It holds a kind string, the Lookup, an owner class name, a
     * method name, a method descriptor string, the name of a class whose loader resolves that
     * descriptor, a special-caller class name and the target MethodType. Integer.parseInt reads
     * the kind in decimal and throws NumberFormatException on non-numeric text, and Class.forName
     * loads and initializes each named class. asType adapts the found handle to the call-site type
     * and throws WrongMethodTypeException if the types cannot be converted.
     */
    public static Object createHandle(Object[] parts) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        try {
            return ((MethodHandle) resolveHandle(Integer.parseInt((String) parts[0x4509 ^ (int) -2495645375029820150L]),
                    parts[(int) -8127374783248593260L ^ 0xe90],
                    Class.forName((String) parts[0x124a ^ (int) -4077783727692836278L]),
                    parts[(int) 3545945843053910729L ^ 0x5ac8],
                    MethodType.fromMethodDescriptorString((String) parts[(int) -6602163816912370764L ^ 0x43b6],
                    Class.forName(parts[(int) -8956475209938891355L ^ 0xda1].toString()).getClassLoader()),
                    Class.forName(parts[0x6f0f ^ 0x6f0b].toString())))
                    .asType((MethodType) parts[(int) 1203590715561479913L ^ 0xeec]);
        } catch (Throwable e) {
            // The catch rethrows the same Throwable unchanged. This compiles because the try body
            // throws only the three checked types the method declares plus unchecked ones, so
            // precise rethrow keeps the declared list valid.
            throw e;
        }
    }

    /**
     * Returns the stored array itself, not a copy, so writes made through it reach the array this
     * object holds.
     */
    public SectionData[] getChunkMap() {
        return chunkMap;
    }

    /**
     * Accepts any instance of this class or of a subclass. A subclass can override this method to
     * narrow which objects it will treat as equal.
     */
    protected boolean canEqual(Object other) {
        return other instanceof VPacketPlayOutMapChunkBulk$MappedChunk;
    }

    public boolean isUnload() {
        return unload;
    }

    /**
     * Folds four values using the usual multiply-and-add pattern, in the same order that equals
     * checks them. Equal objects therefore get equal hashes, provided the linked sectionsHash
     * agrees with sectionsEqual. int arithmetic wraps silently on overflow, which changes the
     * value but never throws.
     */
    @Override
    public int hashCode() {
        int prime = 0x57b3 ^ (int) -8919505716297836664L;
        // Starts from a computed seed. Each later line multiplies the running value by a computed
        // factor before adding the next part, so swapping two parts generally changes the result.
        int result = (int) 1858234720354073197L ^ 0x7a6c;
        result = result * ((int) 4429198737830604946L ^ 0x70a9) + hashChunkX(this);
        result = result * (0xe00 ^ 0xe3b) + hashChunkZ(this);
        // The unload value contributes one of two computed constants, chosen by the boolean that
        // hashUnload returns.
        result = result * (0x7bdd ^ 0x7be6) + (hashUnload(this) ? (int) -1184251006108546362L ^ 0x4a89 : 0x6b77 ^ 0x6b16);
        // The section array is folded in last through sectionsHash, which receives it typed as
        // Object[].
        result = result * (0xe7f ^ (int) 5480561226712878660L) + sectionsHash((SectionData[]) chunkMapForHash(this));
        return result;
    }

    /**
     * Wraps the handle without adapting it. The cast throws ClassCastException if createHandle
     * returned anything other than a MethodHandle.
     */
    public static Object toConstantCallSite(Object handle) {
        return new ConstantCallSite((MethodHandle) handle);
    }

    /**
     * Every wrapper below follows this pattern, each with its own cell index. It reads its cell,
     * and if the cell is empty it links a call site by running bxl through CallSiteLinker.link
     * with this class's lookup, a descriptor string and the expected type, then stores either the
     * call site or the LinkageError that linking threw. link wraps non-Error failures in
     * BootstrapMethodError, itself a LinkageError, so those failures are cached too, and later
     * calls rethrow them from get() without retrying. This wrapper uses cell 0 and a void type
     * with no arguments.
     */
    private static void linkInit0() {
        CallSiteLinker linked = CallSiteLinker.cells.get(0);
        // A null cell means no thread has stored a result yet. Two threads may both link at this
        // point, but store keeps only the first result and both threads continue with it.
        if (linked == null) {
            try {
                linked = CallSiteLinker.store(0,
                        CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(),
                        "345a79594c624465704734596651363678496f3569506d4b6d434b3678625668487a6c4f366f6d584f59372f312b4152744d75755a5239485575715473796d4f775a6a474172336471327370596c4c677a7245396976796330674b39336174724c4846782b34364b62734c6f692f456e6d746968646c6b7646714b38757a71312f4a3341632b32613854513d",
                        initType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.store(0, null, error);
            }
        }
        // invokeExact requires the call to match the call-site type exactly, here no arguments and
        // no result. link has already checked that the target's type equals initType(), so a
        // mismatched site is rejected during linking and cannot reach this call.
        try {
            ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            // rethrow throws the original Throwable as it is, checked or not, so callers see
            // exactly what the target threw rather than a wrapper around it.
            throw CallSiteLinker.rethrow(thrown);
        }
    }

    /**
     * Cell 1 holds the bootstrap itself, a static handle to bxl found with bootstrapType. Every
     * other wrapper calls this method during its first link, so bxl is looked up at most once per
     * successful store, and a lookup failure is cached and rethrown to all of them.
     */
    private static MethodHandle bootstrapHandle() {
        CallSiteLinker linked = CallSiteLinker.cells.get(1);
        if (linked == null) {
            try {
                linked = CallSiteLinker.store(1,
                        MethodHandles.lookup().findStatic(VPacketPlayOutMapChunkBulk$MappedChunk.class, "bxl", bootstrapType()),
                        null);
            } catch (ReflectiveOperationException error) {
                // findStatic reports failures as checked reflective exceptions. toLinkageError
                // turns each one into the matching LinkageError so the cell can cache it like any
                // other linkage failure.
                linked = CallSiteLinker.store(1, null, CallSiteLinker.toLinkageError(error));
            } catch (LinkageError error) {
                linked = CallSiteLinker.store(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    /**
     * Must describe bxl exactly, three Object parameters and an Object result, because findStatic
     * matches the full signature and throws NoSuchMethodException on any difference.
     */
    private static MethodType bootstrapType() {
        Class<?>[] parameters = {Object.class, Object.class, Object.class};
        return MethodType.methodType(Object.class, parameters);
    }

    /**
     * No parameters and a void result. link compares this type against the targets of the call
     * sites used by linkInit0 and linkInit1.
     */
    private static MethodType initType() {
        Class<?>[] parameters = {};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Follows linkInit0's pattern but uses cell 2 and its own descriptor string. The static block
     * runs it second, after linkInit0 has returned.
     */
    private static void linkInit1() {
        CallSiteLinker linked = CallSiteLinker.cells.get(2);
        if (linked == null) {
            try {
                linked = CallSiteLinker.store(2,
                        CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(),
                        "345a79594c624465704734596651363678496f3569506d4b6d434b3678625668487a6c4f366f6d584f59372f312b4152744d75755a5239485575715473796d4f775a6a474172336471327370596c4c677a7245396976796330674b39336174724c4846782b34364b62734c6f6950456e6d746968646c6b7646714b38757a71312f4a3341632b32613854513d",
                        initType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.store(2, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw CallSiteLinker.rethrow(thrown);
        }
    }

    /**
     * Cell 3 backs the first write in initStringTable. The call site must have the type (String,
     * String, byte[]) returning String, and link checks this against stringDecryptType before the
     * site is stored. The three arguments are forwarded untouched and the result is returned
     * directly.
     */
    private static String decryptEntry0(String encoded, String password, byte[] iv) {
        CallSiteLinker linked = CallSiteLinker.cells.get(3);
        if (linked == null) {
            try {
                linked = CallSiteLinker.store(3,
                        CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(),
                        "345a79594c624465704734596651363678496f3569506d4b6d434b3678625668487a6c4f366f6d584f59372f312b4152744d75755a5239485575715473796d4f775a6a474172336471327370596c4c677a7245396976796330674b39336174724c4846782b34364b62734c6f6966456e6d746968646c6b76467365416e5371626f3558584c374b486c6e515a666c4473306241326d2f71596d533230787149764f474e4d346f53625a36484f30506f72744e366b4c776432554f7a4672796949355a665265704c4f696e41505951797a324d686f",
                        stringDecryptType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.store(3, null, error);
            }
        }
        try {
            // The cast to String is required, not decorative: invokeExact is
            // signature-polymorphic, so the cast fixes the expected return type. Without it the
            // call would ask for an Object return and fail the exact type check.
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(encoded, password, iv);
        } catch (Throwable thrown) {
            throw CallSiteLinker.rethrow(thrown);
        }
    }

    /**
     * Matches decrypt's own parameter and return types, and link accepts a target only if its type
     * equals this one exactly.
     */
    private static MethodType stringDecryptType() {
        Class<?>[] parameters = {String.class, String.class, byte[].class};
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * Uses cell 4 and backs the second write in initStringTable. Its descriptor text matches
     * decryptEntry0's, but because the cell is separate it links, caches and fails on its own.
     */
    private static String decryptEntry1(String encoded, String password, byte[] iv) {
        CallSiteLinker linked = CallSiteLinker.cells.get(4);
        if (linked == null) {
            try {
                linked = CallSiteLinker.store(4,
                        CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(),
                        "345a79594c624465704734596651363678496f3569506d4b6d434b3678625668487a6c4f366f6d584f59372f312b4152744d75755a5239485575715473796d4f775a6a474172336471327370596c4c677a7245396976796330674b39336174724c4846782b34364b62734c6f6966456e6d746968646c6b76467365416e5371626f3558584c374b486c6e515a666c4473306241326d2f71596d533230787149764f474e4d346f53625a36484f30506f72744e366b4c776432554f7a4672796949355a665265704c4f696e41505951797a324d686f",
                        stringDecryptType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.store(4, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(encoded, password, iv);
        } catch (Throwable thrown) {
            throw CallSiteLinker.rethrow(thrown);
        }
    }

    /**
     * Cell 5, the third write in initStringTable. A LinkageError cached here affects only this
     * entry, so the other decryptEntry wrappers can still succeed.
     */
    private static String decryptEntry2(String encoded, String password, byte[] iv) {
        CallSiteLinker linked = CallSiteLinker.cells.get(5);
        if (linked == null) {
            try {
                linked = CallSiteLinker.store(5,
                        CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(),
                        "345a79594c624465704734596651363678496f3569506d4b6d434b3678625668487a6c4f366f6d584f59372f312b4152744d75755a5239485575715473796d4f775a6a474172336471327370596c4c677a7245396976796330674b39336174724c4846782b34364b62734c6f6966456e6d746968646c6b76467365416e5371626f3558584c374b486c6e515a666c4473306241326d2f71596d533230787149764f474e4d346f53625a36484f30506f72744e366b4c776432554f7a4672796949355a665265704c4f696e41505951797a324d686f",
                        stringDecryptType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.store(5, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(encoded, password, iv);
        } catch (Throwable thrown) {
            throw CallSiteLinker.rethrow(thrown);
        }
    }

    /**
     * Cell 6, used for the fourth write in initStringTable, which is the entry with the longer
     * Base64 text. The wrapper places no limit on argument lengths.
     */
    private static String decryptEntry3(String encoded, String password, byte[] iv) {
        CallSiteLinker linked = CallSiteLinker.cells.get(6);
        if (linked == null) {
            try {
                linked = CallSiteLinker.store(6,
                        CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(),
                        "345a79594c624465704734596651363678496f3569506d4b6d434b3678625668487a6c4f366f6d584f59372f312b4152744d75755a5239485575715473796d4f775a6a474172336471327370596c4c677a7245396976796330674b39336174724c4846782b34364b62734c6f6966456e6d746968646c6b76467365416e5371626f3558584c374b486c6e515a666c4473306241326d2f71596d533230787149764f474e4d346f53625a36484f30506f72744e366b4c776432554f7a4672796949355a665265704c4f696e41505951797a324d686f",
                        stringDecryptType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.store(6, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(encoded, password, iv);
        } catch (Throwable thrown) {
            throw CallSiteLinker.rethrow(thrown);
        }
    }

    /**
     * Cell 7, the fifth write in initStringTable. As with the other entries, a failure inside the
     * target escapes unchecked through rethrow and stops initStringTable at this slot.
     */
    private static String decryptEntry4(String encoded, String password, byte[] iv) {
        CallSiteLinker linked = CallSiteLinker.cells.get(7);
        if (linked == null) {
            try {
                linked = CallSiteLinker.store(7,
                        CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(),
                        "345a79594c624465704734596651363678496f3569506d4b6d434b3678625668487a6c4f366f6d584f59372f312b4152744d75755a5239485575715473796d4f775a6a474172336471327370596c4c677a7245396976796330674b39336174724c4846782b34364b62734c6f6966456e6d746968646c6b76467365416e5371626f3558584c374b486c6e515a666c4473306241326d2f71596d533230787149764f474e4d346f53625a36484f30506f72744e366b4c776432554f7a4672796949355a665265704c4f696e41505951797a324d686f",
                        stringDecryptType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.store(7, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(encoded, password, iv);
        } catch (Throwable thrown) {
            throw CallSiteLinker.rethrow(thrown);
        }
    }

    /**
     * Cell 8, the sixth write in initStringTable. It receives the same byteTable reference as
     * every other entry.
     */
    private static String decryptEntry5(String encoded, String password, byte[] iv) {
        CallSiteLinker linked = CallSiteLinker.cells.get(8);
        if (linked == null) {
            try {
                linked = CallSiteLinker.store(8,
                        CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(),
                        "345a79594c624465704734596651363678496f3569506d4b6d434b3678625668487a6c4f366f6d584f59372f312b4152744d75755a5239485575715473796d4f775a6a474172336471327370596c4c677a7245396976796330674b39336174724c4846782b34364b62734c6f6966456e6d746968646c6b76467365416e5371626f3558584c374b486c6e515a666c4473306241326d2f71596d533230787149764f474e4d346f53625a36484f30506f72744e366b4c776432554f7a4672796949355a665265704c4f696e41505951797a324d686f",
                        stringDecryptType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.store(8, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(encoded, password, iv);
        } catch (Throwable thrown) {
            throw CallSiteLinker.rethrow(thrown);
        }
    }

    /**
     * Cell 9, the seventh write in initStringTable. Linking happens the first time initStringTable
     * reaches this line, not during class initialization.
     */
    private static String decryptEntry6(String encoded, String password, byte[] iv) {
        CallSiteLinker linked = CallSiteLinker.cells.get(9);
        if (linked == null) {
            try {
                linked = CallSiteLinker.store(9,
                        CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(),
                        "345a79594c624465704734596651363678496f3569506d4b6d434b3678625668487a6c4f366f6d584f59372f312b4152744d75755a5239485575715473796d4f775a6a474172336471327370596c4c677a7245396976796330674b39336174724c4846782b34364b62734c6f6966456e6d746968646c6b76467365416e5371626f3558584c374b486c6e515a666c4473306241326d2f71596d533230787149764f474e4d346f53625a36484f30506f72744e366b4c776432554f7a4672796949355a665265704c4f696e41505951797a324d686f",
                        stringDecryptType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.store(9, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(encoded, password, iv);
        } catch (Throwable thrown) {
            throw CallSiteLinker.rethrow(thrown);
        }
    }

    /**
     * Cell 10, the eighth write in initStringTable. Its type is checked against stringDecryptType
     * like the other entries.
     */
    private static String decryptEntry7(String encoded, String password, byte[] iv) {
        CallSiteLinker linked = CallSiteLinker.cells.get(10);
        if (linked == null) {
            try {
                linked = CallSiteLinker.store(10,
                        CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(),
                        "345a79594c624465704734596651363678496f3569506d4b6d434b3678625668487a6c4f366f6d584f59372f312b4152744d75755a5239485575715473796d4f775a6a474172336471327370596c4c677a7245396976796330674b39336174724c4846782b34364b62734c6f6966456e6d746968646c6b76467365416e5371626f3558584c374b486c6e515a666c4473306241326d2f71596d533230787149764f474e4d346f53625a36484f30506f72744e366b4c776432554f7a4672796949355a665265704c4f696e41505951797a324d686f",
                        stringDecryptType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.store(10, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(encoded, password, iv);
        } catch (Throwable thrown) {
            throw CallSiteLinker.rethrow(thrown);
        }
    }

    /**
     * Cell 11, the ninth write in initStringTable.
     */
    private static String decryptEntry8(String encoded, String password, byte[] iv) {
        CallSiteLinker linked = CallSiteLinker.cells.get(11);
        if (linked == null) {
            try {
                linked = CallSiteLinker.store(11,
                        CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(),
                        "345a79594c624465704734596651363678496f3569506d4b6d434b3678625668487a6c4f366f6d584f59372f312b4152744d75755a5239485575715473796d4f775a6a474172336471327370596c4c677a7245396976796330674b39336174724c4846782b34364b62734c6f6966456e6d746968646c6b76467365416e5371626f3558584c374b486c6e515a666c4473306241326d2f71596d533230787149764f474e4d346f53625a36484f30506f72744e366b4c776432554f7a4672796949355a665265704c4f696e41505951797a324d686f",
                        stringDecryptType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.store(11, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(encoded, password, iv);
        } catch (Throwable thrown) {
            throw CallSiteLinker.rethrow(thrown);
        }
    }

    /**
     * Cell 12, the tenth and last write in initStringTable, and the highest cell index used for
     * string entries.
     */
    private static String decryptEntry9(String encoded, String password, byte[] iv) {
        CallSiteLinker linked = CallSiteLinker.cells.get(12);
        if (linked == null) {
            try {
                linked = CallSiteLinker.store(12,
                        CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(),
                        "345a79594c624465704734596651363678496f3569506d4b6d434b3678625668487a6c4f366f6d584f59372f312b4152744d75755a5239485575715473796d4f775a6a474172336471327370596c4c677a7245396976796330674b39336174724c4846782b34364b62734c6f6966456e6d746968646c6b76467365416e5371626f3558584c374b486c6e515a666c4473306241326d2f71596d533230787149764f474e4d346f53625a36484f30506f72744e366b4c776432554f7a4672796949355a665265704c4f696e41505951797a324d686f",
                        stringDecryptType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.store(12, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(encoded, password, iv);
        } catch (Throwable thrown) {
            throw CallSiteLinker.rethrow(thrown);
        }
    }

    /**
     * Cell 13, with type (Object, String) returning byte[]. decrypt passes the result of decoder()
     * as the first argument, and it is typed Object here so the call matches readBytesType
     * exactly.
     */
    private static byte[] readBytes(Object decoder, String text) {
        CallSiteLinker linked = CallSiteLinker.cells.get(13);
        if (linked == null) {
            try {
                linked = CallSiteLinker.store(13,
                        CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(),
                        "35706a414950766473576b484f587a716d5a6c717a71693930794b367a4b42794c4846782b34364b62734c6f6e4e5575736332435a69526e577633597848533235706a41495072457047344d4f47332f6d4a55796e62665137514f537a6f70774432454d733976455a637135",
                        readBytesType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.store(13, null, error);
            }
        }
        try {
            return (byte[]) ((CallSite) linked.get()).getTarget().invokeExact(decoder, text);
        } catch (Throwable thrown) {
            throw CallSiteLinker.rethrow(thrown);
        }
    }

    /**
     * The first parameter is declared Object rather than Base64.Decoder. invokeExact compares
     * declared types, so the wrapper's parameter types must stay in step with this list.
     */
    private static MethodType readBytesType() {
        Class<?>[] parameters = {Object.class, String.class};
        return MethodType.methodType(byte[].class, parameters);
    }

    /**
     * Cell 14 takes no arguments and returns a Base64.Decoder. The cast on invokeExact fixes that
     * return type for the exact match.
     */
    private static Base64.Decoder decoder() {
        CallSiteLinker linked = CallSiteLinker.cells.get(14);
        if (linked == null) {
            try {
                linked = CallSiteLinker.store(14,
                        CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(),
                        "35706a414950766473576b484f587a716d5a6c717a7375662b5447783376633444484a4b7a342b664d353770692f456e6d746968646c6b7646714b6d6c6a324d376462444e627a45366b494b5a467539337467596e2b2b573069536e6b344a6d4a4764612f646a4562733634",
                        decoderType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.store(14, null, error);
            }
        }
        try {
            return (Base64.Decoder) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw CallSiteLinker.rethrow(thrown);
        }
    }

    private static MethodType decoderType() {
        Class<?>[] parameters = {};
        return MethodType.methodType(Base64.Decoder.class, parameters);
    }

    /**
     * Cell 15, the first copy in decrypt, which fills the salt. The positions and length are
     * passed through untouched, so any bounds check is left to the linked target.
     */
    private static void copyBytes(Object source, int sourcePos, Object target, int targetPos, int length) {
        CallSiteLinker linked = CallSiteLinker.cells.get(15);
        if (linked == null) {
            try {
                linked = CallSiteLinker.store(15,
                        CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(),
                        "35706a41495076457047344d4f5733796d5967356c3875662b54477833766334436d564d36704f664d3472317674414f7063797a4d6c4d2f6375474c696a3356344a6a594a76726e70326f4f644571776f3741326d2f71596d533230787149764a485655376f6d495a375046304f4147732b65315a42306c42726e6579413d3d",
                        copyType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.store(15, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(source, sourcePos, target, targetPos, length);
        } catch (Throwable thrown) {
            throw CallSiteLinker.rethrow(thrown);
        }
    }

    /**
     * Positions and length stay primitive int. Boxing them would change the call-site type and
     * break the exact match that link checks.
     */
    private static MethodType copyType() {
        Class<?>[] parameters = {Object.class, int.class, Object.class, int.class, int.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Cell 16 has the same descriptor text and the same copyType as copyBytes. Having its own cell
     * means decrypt's second copy links separately from the first.
     */
    private static void copyBytesAgain(Object source, int sourcePos, Object target, int targetPos, int length) {
        CallSiteLinker linked = CallSiteLinker.cells.get(16);
        if (linked == null) {
            try {
                linked = CallSiteLinker.store(16,
                        CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(),
                        "35706a41495076457047344d4f5733796d5967356c3875662b54477833766334436d564d36704f664d3472317674414f7063797a4d6c4d2f6375474c696a3356344a6a594a76726e70326f4f644571776f3741326d2f71596d533230787149764a485655376f6d495a375046304f4147732b65315a42306c42726e6579413d3d",
                        copyType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.store(16, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(source, sourcePos, target, targetPos, length);
        } catch (Throwable thrown) {
            throw CallSiteLinker.rethrow(thrown);
        }
    }

    /**
     * Cell 17, with type (Object) returning char[]. decrypt passes its password String, which the
     * parameter accepts as an Object.
     */
    private static char[] toCharArray(Object text) {
        CallSiteLinker linked = CallSiteLinker.cells.get(17);
        if (linked == null) {
            try {
                linked = CallSiteLinker.store(17,
                        CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(),
                        "35706a41495076457047344d4f57332f6d4a55796e6375662b54477833766334483368393434754f48596a2b6d4d3847732b65315a42306c4271504470782b39367262474a614f612f5446544c67362b",
                        toCharArrayType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.store(17, null, error);
            }
        }
        try {
            return (char[]) ((CallSite) linked.get()).getTarget().invokeExact(text);
        } catch (Throwable thrown) {
            throw CallSiteLinker.rethrow(thrown);
        }
    }

    private static MethodType toCharArrayType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(char[].class, parameters);
    }

    /**
     * Cell 18 receives the SecretKey from generateSecret typed as Object and returns the byte
     * array decrypt uses for the AES key.
     */
    private static byte[] getEncoded(Object key) {
        CallSiteLinker linked = CallSiteLinker.cells.get(18);
        if (linked == null) {
            try {
                linked = CallSiteLinker.store(18,
                        CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(),
                        "35706a41494b3247706e49535a30726b784b38356d6636637767717730594a6d4a4764612f646a454f352f34764e6769757379675a4378786366754f696d3743704e447441354c4f696e41505951797a3238526c79726b3d",
                        getEncodedType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.store(18, null, error);
            }
        }
        try {
            return (byte[]) ((CallSite) linked.get()).getTarget().invokeExact(key);
        } catch (Throwable thrown) {
            throw CallSiteLinker.rethrow(thrown);
        }
    }

    private static MethodType getEncodedType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(byte[].class, parameters);
    }

    /**
     * Cell 19. The factory arrives typed as Object while the spec keeps its KeySpec type. The
     * PBEKeySpec built in decrypt fits because it implements KeySpec.
     */
    private static SecretKey generateSecret(Object factory, KeySpec keySpec) {
        CallSiteLinker linked = CallSiteLinker.cells.get(19);
        if (linked == null) {
            try {
                linked = CallSiteLinker.store(19,
                        CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(),
                        "35706a41494b3247706e49535a30726b784b38356d6636637767717730594e6843474e522b5a4f374f7258386e63427a37632b676267356c582f2b50727a6d5a2f707a434272506e745751644a51616a707059396a4f33577853533233626470483234522b4a715a503958486e4d38537063326d4f304a62564f71636e535456373476504d614848366c4d4f64457a756e7263356737652b3041366c7a4c4d79557959477374724a",
                        generateSecretType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.store(19, null, error);
            }
        }
        try {
            return (SecretKey) ((CallSite) linked.get()).getTarget().invokeExact(factory, keySpec);
        } catch (Throwable thrown) {
            throw CallSiteLinker.rethrow(thrown);
        }
    }

    /**
     * Mixes Object and KeySpec, so the wrapper's declared parameter types, not the runtime
     * classes, have to line up with this list for invokeExact.
     */
    private static MethodType generateSecretType() {
        Class<?>[] parameters = {Object.class, KeySpec.class};
        return MethodType.methodType(SecretKey.class, parameters);
    }

    /**
     * Cell 20 passes the algorithm name through and returns the SecretKeyFactory. decrypt uses it
     * with the PBKDF2 name only.
     */
    private static SecretKeyFactory getKeyFactory(String algorithm) {
        CallSiteLinker linked = CallSiteLinker.cells.get(20);
        if (linked == null) {
            try {
                linked = CallSiteLinker.store(20,
                        CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(),
                        "35706a41494b3247706e49535a30726b784b38356d6636637767717730594e6843474e522b5a4f374f7258386e63427a37632b6764434a3554662b4c6b6a2b6679352f354d624865397a6844573154716e4a317a6c75325830573647334c6470425841466f71615750597a74675a6b6970394731644151346265364a6a6a6d4f78357a504237544c7357385a6267584d6a4c4d736e76724c6a6e50686e413d3d",
                        keyFactoryType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.store(20, null, error);
            }
        }
        try {
            return (SecretKeyFactory) ((CallSite) linked.get()).getTarget().invokeExact(algorithm);
        } catch (Throwable thrown) {
            throw CallSiteLinker.rethrow(thrown);
        }
    }

    private static MethodType keyFactoryType() {
        Class<?>[] parameters = {String.class};
        return MethodType.methodType(SecretKeyFactory.class, parameters);
    }

    /**
     * Cell 21 passes the transformation string through and returns a Cipher. decrypt asks for
     * AES/CBC/PKCS5Padding.
     */
    private static Cipher getCipher(String transformation) {
        CallSiteLinker linked = CallSiteLinker.cells.get(21);
        if (linked == null) {
            try {
                linked = CallSiteLinker.store(21,
                        CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(),
                        "35706a41494b3247706e49535a30726b784c3831697553637841617a3537566b4853554737492b49465a542f6a646376747332435a69526e577633597848533235706a41495072457047344d4f47332f6d4a55796e6266512b697530337152345248524d387071494d3958506b4d5970734e722b5277315954752b637a6d5449754d303d",
                        cipherType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.store(21, null, error);
            }
        }
        try {
            return (Cipher) ((CallSite) linked.get()).getTarget().invokeExact(transformation);
        } catch (Throwable thrown) {
            throw CallSiteLinker.rethrow(thrown);
        }
    }

    private static MethodType cipherType() {
        Class<?>[] parameters = {String.class};
        return MethodType.methodType(Cipher.class, parameters);
    }

    /**
     * Cell 22, with four arguments and no result. The mode stays an int, and key and params keep
     * their interface types Key and AlgorithmParameterSpec, matching initCipherType exactly.
     */
    private static void initCipher(Object cipher, int mode, Key key, AlgorithmParameterSpec params) {
        CallSiteLinker linked = CallSiteLinker.cells.get(22);
        if (linked == null) {
            try {
                linked = CallSiteLinker.store(22,
                        CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(),
                        "35706a41494b3247706e49535a30726b784c3831697553637841617a3537566b48535547346f53564b4c33717473596c6f3572394b434a62564f71636e584f4a365a72444d377a6376433867636b6577707059396a4f33577853533233626470483234522b4a715a5039584e6c6445757038477861415a48582f6d4c6b546d4f3659766c4d62444c2f696b3955466a456d706771794c54496a6e6a6c6e513d3d",
                        initCipherType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.store(22, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(cipher, mode, key, params);
        } catch (Throwable thrown) {
            throw CallSiteLinker.rethrow(thrown);
        }
    }

    private static MethodType initCipherType() {
        Class<?>[] parameters = {Object.class, int.class, Key.class, AlgorithmParameterSpec.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Cell 23. It takes the prepared cipher as Object plus the cipher text and returns the output
     * bytes, which decrypt turns into a UTF-8 string.
     */
    private static byte[] doFinal(Object cipher, byte[] input) {
        CallSiteLinker linked = CallSiteLinker.cells.get(23);
        if (linked == null) {
            try {
                linked = CallSiteLinker.store(23,
                        CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(),
                        "35706a41494b3247706e49535a30726b784c3831697553637841617a3537566b48535547373457364e5a54746c66456e6d746968646c6b764674436f3151653479352f354d624865397a68614c77653733773d3d",
                        doFinalType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.store(23, null, error);
            }
        }
        try {
            return (byte[]) ((CallSite) linked.get()).getTarget().invokeExact(cipher, input);
        } catch (Throwable thrown) {
            throw CallSiteLinker.rethrow(thrown);
        }
    }

    private static MethodType doFinalType() {
        Class<?>[] parameters = {Object.class, byte[].class};
        return MethodType.methodType(byte[].class, parameters);
    }

    /**
     * Cell 24 is the last step of toString. It receives the finished builder as Object and returns
     * the String that toString hands back.
     */
    private static String stringOf(Object builder) {
        CallSiteLinker linked = CallSiteLinker.cells.get(24);
        if (linked == null) {
            try {
                linked = CallSiteLinker.store(24,
                        CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(),
                        "35706a41495076457047344d4f57332f6d4a55796e63364d337932787a6264484456684f37357a4f5a49376a7173497a764d61695277315954752b637a6d545370625863494b504a366d774b65566d6b755967756b2b4b656a51617a3537566b4853554775744c46624d383d",
                        stringOfType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.store(24, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(builder);
        } catch (Throwable thrown) {
            throw CallSiteLinker.rethrow(thrown);
        }
    }

    private static MethodType stringOfType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * Cell 25 appends the closing stringTable label, the outermost append in toString. It shares
     * its descriptor text and appendStringType with the other String appends.
     */
    private static StringBuilder appendString(Object builder, String value) {
        CallSiteLinker linked = CallSiteLinker.cells.get(25);
        if (linked == null) {
            try {
                linked = CallSiteLinker.store(25,
                        CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(),
                        "35706a41495076457047344d4f57332f6d4a55796e63364d337932787a6264484456684f37357a4f5a4a763869644d7673652b6a5478747a534c6e533142435137592f5862726e4a713264455245723567354937776157313343436a79657073436e6c5a704c6d494c7050696e765130764d53685a526b736565326c6a44694d767347486565795938413d3d",
                        appendStringType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.store(25, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, value);
        } catch (Throwable thrown) {
            throw CallSiteLinker.rethrow(thrown);
        }
    }

    private static MethodType appendStringType() {
        Class<?>[] parameters = {Object.class, String.class};
        return MethodType.methodType(StringBuilder.class, parameters);
    }

    /**
     * Cell 26 takes a primitive boolean, the isUnloadOf result in toString. Keeping it unboxed is
     * needed for appendBooleanType to match.
     */
    private static StringBuilder appendBoolean(Object builder, boolean value) {
        CallSiteLinker linked = CallSiteLinker.cells.get(26);
        if (linked == null) {
            try {
                linked = CallSiteLinker.store(26,
                        CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(),
                        "35706a41495076457047344d4f57332f6d4a55796e63364d337932787a6264484456684f37357a4f5a4a763869644d7673652b6a5478747a534c6e5331416254774a50584e37534871574546634248596e6f34316c4f7537777969357a4b427955464259784a71594b73693079493534355a303d",
                        appendBooleanType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.store(26, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, value);
        } catch (Throwable thrown) {
            throw CallSiteLinker.rethrow(thrown);
        }
    }

    private static MethodType appendBooleanType() {
        Class<?>[] parameters = {Object.class, boolean.class};
        return MethodType.methodType(StringBuilder.class, parameters);
    }

    /**
     * Cell 27 appends the label that comes just before the unload value in toString.
     */
    private static StringBuilder appendString2(Object builder, String value) {
        CallSiteLinker linked = CallSiteLinker.cells.get(27);
        if (linked == null) {
            try {
                linked = CallSiteLinker.store(27,
                        CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(),
                        "35706a41495076457047344d4f57332f6d4a55796e63364d337932787a6264484456684f37357a4f5a4a763869644d7673652b6a5478747a534c6e533142435137592f5862726e4a713264455245723567354937776157313343436a79657073436e6c5a704c6d494c7050696e765130764d53685a526b736565326c6a44694d767347486565795938413d3d",
                        appendStringType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.store(27, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, value);
        } catch (Throwable thrown) {
            throw CallSiteLinker.rethrow(thrown);
        }
    }

    /**
     * Cell 28 appends the text that sectionsToString produced, so it is the only String append
     * whose value does not come from stringTable.
     */
    private static StringBuilder appendString3(Object builder, String value) {
        CallSiteLinker linked = CallSiteLinker.cells.get(28);
        if (linked == null) {
            try {
                linked = CallSiteLinker.store(28,
                        CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(),
                        "35706a41495076457047344d4f57332f6d4a55796e63364d337932787a6264484456684f37357a4f5a4a763869644d7673652b6a5478747a534c6e533142435137592f5862726e4a713264455245723567354937776157313343436a79657073436e6c5a704c6d494c7050696e765130764d53685a526b736565326c6a44694d767347486565795938413d3d",
                        appendStringType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.store(28, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, value);
        } catch (Throwable thrown) {
            throw CallSiteLinker.rethrow(thrown);
        }
    }

    /**
     * Cell 29 appends the label that follows the second int value in toString.
     */
    private static StringBuilder appendString4(Object builder, String value) {
        CallSiteLinker linked = CallSiteLinker.cells.get(29);
        if (linked == null) {
            try {
                linked = CallSiteLinker.store(29,
                        CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(),
                        "35706a41495076457047344d4f57332f6d4a55796e63364d337932787a6264484456684f37357a4f5a4a763869644d7673652b6a5478747a534c6e533142435137592f5862726e4a713264455245723567354937776157313343436a79657073436e6c5a704c6d494c7050696e765130764d53685a526b736565326c6a44694d767347486565795938413d3d",
                        appendStringType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.store(29, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, value);
        } catch (Throwable thrown) {
            throw CallSiteLinker.rethrow(thrown);
        }
    }

    /**
     * Cell 30 appends the chunkZOf result. Its int parameter must stay primitive to match
     * appendIntType.
     */
    private static StringBuilder appendInt(Object builder, int value) {
        CallSiteLinker linked = CallSiteLinker.cells.get(30);
        if (linked == null) {
            try {
                linked = CallSiteLinker.store(30,
                        CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(),
                        "35706a41495076457047344d4f57332f6d4a55796e63364d337932787a6264484456684f37357a4f5a4a763869644d7673652b6a5478747a534c6e5331425854774a50584e37534871574546634248596e6f34316c4f7537777969357a4b427955464259784a71594b73693079493534355a303d",
                        appendIntType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.store(30, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, value);
        } catch (Throwable thrown) {
            throw CallSiteLinker.rethrow(thrown);
        }
    }

    /**
     * Shared by appendInt and appendInt2; a builder typed as Object plus a primitive int,
     * returning StringBuilder.
     */
    private static MethodType appendIntType() {
        Class<?>[] parameters = {Object.class, int.class};
        return MethodType.methodType(StringBuilder.class, parameters);
    }

    /**
     * Cell 31 appends the label between the two int values in toString.
     */
    private static StringBuilder appendString5(Object builder, String value) {
        CallSiteLinker linked = CallSiteLinker.cells.get(31);
        if (linked == null) {
            try {
                linked = CallSiteLinker.store(31,
                        CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(),
                        "35706a41495076457047344d4f57332f6d4a55796e63364d337932787a6264484456684f37357a4f5a4a763869644d7673652b6a5478747a534c6e533142435137592f5862726e4a713264455245723567354937776157313343436a79657073436e6c5a704c6d494c7050696e765130764d53685a526b736565326c6a44694d767347486565795938413d3d",
                        appendStringType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.store(31, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, value);
        } catch (Throwable thrown) {
            throw CallSiteLinker.rethrow(thrown);
        }
    }

    /**
     * Cell 32 appends the chunkXOf result, the first value placed in the builder after the opening
     * label.
     */
    private static StringBuilder appendInt2(Object builder, int value) {
        CallSiteLinker linked = CallSiteLinker.cells.get(32);
        if (linked == null) {
            try {
                linked = CallSiteLinker.store(32,
                        CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(),
                        "35706a41495076457047344d4f57332f6d4a55796e63364d337932787a6264484456684f37357a4f5a4a763869644d7673652b6a5478747a534c6e5331425854774a50584e37534871574546634248596e6f34316c4f7537777969357a4b427955464259784a71594b73693079493534355a303d",
                        appendIntType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.store(32, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, value);
        } catch (Throwable thrown) {
            throw CallSiteLinker.rethrow(thrown);
        }
    }

    /**
     * Cell 33 is the innermost call in toString. It receives the freshly created StringBuilder and
     * the opening stringTable label.
     */
    private static StringBuilder appendString6(Object builder, String value) {
        CallSiteLinker linked = CallSiteLinker.cells.get(33);
        if (linked == null) {
            try {
                linked = CallSiteLinker.store(33,
                        CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(),
                        "35706a41495076457047344d4f57332f6d4a55796e63364d337932787a6264484456684f37357a4f5a4a763869644d7673652b6a5478747a534c6e533142435137592f5862726e4a713264455245723567354937776157313343436a79657073436e6c5a704c6d494c7050696e765130764d53685a526b736565326c6a44694d767347486565795938413d3d",
                        appendStringType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.store(33, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, value);
        } catch (Throwable thrown) {
            throw CallSiteLinker.rethrow(thrown);
        }
    }

    /**
     * Cell 34 returns an int for the object passed in. toString passes this instance to it.
     */
    private static int chunkXOf(Object chunk) {
        CallSiteLinker linked = CallSiteLinker.cells.get(34);
        if (linked == null) {
            try {
                linked = CallSiteLinker.store(34,
                        CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(),
                        "345a79594c624465704734596651363678496f3569506d4b6d434b3678625668487a6c4f366f6d584f59372f312b4152744d75755a5239485575715473796d4f775a6a474172336471327370596c4c677a7245396976796330674b39336174724c4846782b34364b62734c726e4d495a6b73364b63413968444c504331525739367262474a614f612f5446544c67362b",
                        intType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.store(34, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(chunk);
        } catch (Throwable thrown) {
            throw CallSiteLinker.rethrow(thrown);
        }
    }

    /**
     * One Object parameter and an int result, shared by every int wrapper from chunkXOf to
     * hashChunkZ.
     */
    private static MethodType intType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(int.class, parameters);
    }

    /**
     * Cell 35 supplies the second int value in toString, using the same intType as chunkXOf but
     * its own descriptor text.
     */
    private static int chunkZOf(Object chunk) {
        CallSiteLinker linked = CallSiteLinker.cells.get(35);
        if (linked == null) {
            try {
                linked = CallSiteLinker.store(35,
                        CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(),
                        "345a79594c624465704734596651363678496f3569506d4b6d434b3678625668487a6c4f366f6d584f59372f312b4152744d75755a5239485575715473796d4f775a6a474172336471327370596c4c677a7245396976796330674b39336174724c4846782b34364b62734c726e4d49626b73364b63413968444c504331525739367262474a614f612f5446544c67362b",
                        intType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.store(35, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(chunk);
        } catch (Throwable thrown) {
            throw CallSiteLinker.rethrow(thrown);
        }
    }

    /**
     * Cell 36 takes the section array as Object[]. Java array covariance lets a SectionData[] be
     * passed without copying, and the result is appended in toString.
     */
    private static String sectionsToString(Object[] sections) {
        CallSiteLinker linked = CallSiteLinker.cells.get(36);
        if (linked == null) {
            try {
                linked = CallSiteLinker.store(36,
                        CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(),
                        "35706a414950766473576b484f582f356d4a306c696375662b5447783376633444334a622b3736544434372b6b4e676d6b73364b63413968444c50437078435137592f5862726e4a7132644557467a686a35386f776157313343436a79657073436e6c5a704c6d494c7050696e6f3047732b65315a42306c42726e6579413d3d",
                        sectionsToStringType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.store(36, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(sections);
        } catch (Throwable thrown) {
            throw CallSiteLinker.rethrow(thrown);
        }
    }

    /**
     * Object[] rather than SectionData[], so toString's argument is widened to Object[] at the
     * call, which keeps the exact type match.
     */
    private static MethodType sectionsToStringType() {
        Class<?>[] parameters = {Object[].class};
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * Cell 37 returns a SectionData[] for the given object, and toString passes it straight on to
     * sectionsToString.
     */
    private static SectionData[] chunkMapOf(Object chunk) {
        CallSiteLinker linked = CallSiteLinker.cells.get(37);
        if (linked == null) {
            try {
                linked = CallSiteLinker.store(37,
                        CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(),
                        "345a79594c624465704734596651363678496f3569506d4b6d434b3678625668487a6c4f366f6d584f59372f312b4152744d75755a5239485575715473796d4f775a6a474172336471327370596c4c677a7245396976796330674b39336174724c4846782b34364b62734c726e4d49437664327261795a325473794d737979652b73754f61667a7a6957304f4f464c756e4a30796965624a6832366a7a62643147446861367036646334372b6d4e6779744d757861515235456679466a6a43656f36725449714842716d3476646b72713062733674667964774850746d6630355779493d",
                        sectionsType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.store(37, null, error);
            }
        }
        try {
            return (SectionData[]) ((CallSite) linked.get()).getTarget().invokeExact(chunk);
        } catch (Throwable thrown) {
            throw CallSiteLinker.rethrow(thrown);
        }
    }

    /**
     * The return type is SectionData[], so the cast at the invokeExact call must name that exact
     * array type.
     */
    private static MethodType sectionsType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(SectionData[].class, parameters);
    }

    /**
     * Cell 38 returns the boolean that toString appends through appendBoolean.
     */
    private static boolean isUnloadOf(Object chunk) {
        CallSiteLinker linked = CallSiteLinker.cells.get(38);
        if (linked == null) {
            try {
                linked = CallSiteLinker.store(38,
                        CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(),
                        "345a79594c624465704734596651363678496f3569506d4b6d434b3678625668487a6c4f366f6d584f59372f312b4152744d75755a5239485575715473796d4f775a6a474172336471327370596c4c677a7245396976796330674b39336174724c4846782b34364b62734c6c69754d767563656b5a4378786366754f696d3743704e44734272506e745751644a516136307356737a773d3d",
                        booleanType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.store(38, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(chunk);
        } catch (Throwable thrown) {
            throw CallSiteLinker.rethrow(thrown);
        }
    }

    /**
     * One Object parameter and a boolean result, shared by isUnloadOf, thisUnload, thatUnload and
     * hashUnload.
     */
    private static MethodType booleanType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(boolean.class, parameters);
    }

    /**
     * Cell 39 takes two objects and returns the boolean that decides whether equals goes on to
     * compare fields. equals passes the other object first.
     */
    private static boolean canEqualOf(Object chunk, Object other) {
        CallSiteLinker linked = CallSiteLinker.cells.get(39);
        if (linked == null) {
            try {
                linked = CallSiteLinker.store(39,
                        CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(),
                        "345a79594c624465704734596651363678496f3569506d4b6d434b3678625668487a6c4f366f6d584f59372f312b4152744d75755a5239485575715473796d4f775a6a474172336471327370596c4c677a7245396976796330674b39336174724c4846782b34364b62734c766d4e6745704e326b624378786366754f696d3743704c5863494b504a366d774b65566d6b705a34326e2b2b4e6a57695037364e5047334e4975644c4e5a4d4f387a413d3d",
                        booleanPairType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.store(39, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(chunk, other);
        } catch (Throwable thrown) {
            throw CallSiteLinker.rethrow(thrown);
        }
    }

    /**
     * Two Object parameters and a boolean result. Only canEqualOf uses this type.
     */
    private static MethodType booleanPairType() {
        Class<?>[] parameters = {Object.class, Object.class};
        return MethodType.methodType(boolean.class, parameters);
    }

    /**
     * Cell 40 gives equals the first int value of this object.
     */
    private static int thisChunkX(Object chunk) {
        CallSiteLinker linked = CallSiteLinker.cells.get(40);
        if (linked == null) {
            try {
                linked = CallSiteLinker.store(40,
                        CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(),
                        "345a79594c624465704734596651363678496f3569506d4b6d434b3678625668487a6c4f366f6d584f59372f312b4152744d75755a5239485575715473796d4f775a6a474172336471327370596c4c677a7245396976796330674b39336174724c4846782b34364b62734c726e4d495a6b73364b63413968444c504331525739367262474a614f612f5446544c67362b",
                        intType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.store(40, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(chunk);
        } catch (Throwable thrown) {
            throw CallSiteLinker.rethrow(thrown);
        }
    }

    /**
     * Cell 41 gives equals the first int value of the other object. Its descriptor text matches
     * thisChunkX's, but the cell is its own.
     */
    private static int thatChunkX(Object chunk) {
        CallSiteLinker linked = CallSiteLinker.cells.get(41);
        if (linked == null) {
            try {
                linked = CallSiteLinker.store(41,
                        CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(),
                        "345a79594c624465704734596651363678496f3569506d4b6d434b3678625668487a6c4f366f6d584f59372f312b4152744d75755a5239485575715473796d4f775a6a474172336471327370596c4c677a7245396976796330674b39336174724c4846782b34364b62734c726e4d495a6b73364b63413968444c504331525739367262474a614f612f5446544c67362b",
                        intType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.store(41, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(chunk);
        } catch (Throwable thrown) {
            throw CallSiteLinker.rethrow(thrown);
        }
    }

    /**
     * Cell 42 gives equals the second int value of this object.
     */
    private static int thisChunkZ(Object chunk) {
        CallSiteLinker linked = CallSiteLinker.cells.get(42);
        if (linked == null) {
            try {
                linked = CallSiteLinker.store(42,
                        CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(),
                        "345a79594c624465704734596651363678496f3569506d4b6d434b3678625668487a6c4f366f6d584f59372f312b4152744d75755a5239485575715473796d4f775a6a474172336471327370596c4c677a7245396976796330674b39336174724c4846782b34364b62734c726e4d49626b73364b63413968444c504331525739367262474a614f612f5446544c67362b",
                        intType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.store(42, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(chunk);
        } catch (Throwable thrown) {
            throw CallSiteLinker.rethrow(thrown);
        }
    }

    /**
     * Cell 43 gives equals the second int value of the other object, with the same descriptor text
     * as thisChunkZ.
     */
    private static int thatChunkZ(Object chunk) {
        CallSiteLinker linked = CallSiteLinker.cells.get(43);
        if (linked == null) {
            try {
                linked = CallSiteLinker.store(43,
                        CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(),
                        "345a79594c624465704734596651363678496f3569506d4b6d434b3678625668487a6c4f366f6d584f59372f312b4152744d75755a5239485575715473796d4f775a6a474172336471327370596c4c677a7245396976796330674b39336174724c4846782b34364b62734c726e4d49626b73364b63413968444c504331525739367262474a614f612f5446544c67362b",
                        intType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.store(43, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(chunk);
        } catch (Throwable thrown) {
            throw CallSiteLinker.rethrow(thrown);
        }
    }

    /**
     * Cell 44 gives equals this object's unload value.
     */
    private static boolean thisUnload(Object chunk) {
        CallSiteLinker linked = CallSiteLinker.cells.get(44);
        if (linked == null) {
            try {
                linked = CallSiteLinker.store(44,
                        CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(),
                        "345a79594c624465704734596651363678496f3569506d4b6d434b3678625668487a6c4f366f6d584f59372f312b4152744d75755a5239485575715473796d4f775a6a474172336471327370596c4c677a7245396976796330674b39336174724c4846782b34364b62734c6c69754d767563656b5a4378786366754f696d3743704e44734272506e745751644a516136307356737a773d3d",
                        booleanType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.store(44, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(chunk);
        } catch (Throwable thrown) {
            throw CallSiteLinker.rethrow(thrown);
        }
    }

    /**
     * Cell 45 gives equals the other object's unload value.
     */
    private static boolean thatUnload(Object chunk) {
        CallSiteLinker linked = CallSiteLinker.cells.get(45);
        if (linked == null) {
            try {
                linked = CallSiteLinker.store(45,
                        CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(),
                        "345a79594c624465704734596651363678496f3569506d4b6d434b3678625668487a6c4f366f6d584f59372f312b4152744d75755a5239485575715473796d4f775a6a474172336471327370596c4c677a7245396976796330674b39336174724c4846782b34364b62734c6c69754d767563656b5a4378786366754f696d3743704e44734272506e745751644a516136307356737a773d3d",
                        booleanType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.store(45, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(chunk);
        } catch (Throwable thrown) {
            throw CallSiteLinker.rethrow(thrown);
        }
    }

    /**
     * Cell 46 compares two arrays passed as Object[] and returns the final equals result. Any
     * handling of null or differing lengths is left to its target.
     */
    private static boolean sectionsEqual(Object[] first, Object[] second) {
        CallSiteLinker linked = CallSiteLinker.cells.get(46);
        if (linked == null) {
            try {
                linked = CallSiteLinker.store(46,
                        CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(),
                        "35706a414950766473576b484f582f356d4a306c696375662b5447783376633444334a622b362b4e4b5a76676976456e6d746968646c6b764674436d6c6a324d37646261494c7650366b384a6656766f6e7363487475615977434436784b5275444468783659435a50343633304f7747732b65315a42306c42726e6579413d3d",
                        sectionsEqualType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.store(46, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw CallSiteLinker.rethrow(thrown);
        }
    }

    /**
     * Two Object[] parameters and a boolean result; equals widens both SectionData[] values to
     * match.
     */
    private static MethodType sectionsEqualType() {
        Class<?>[] parameters = {Object[].class, Object[].class};
        return MethodType.methodType(boolean.class, parameters);
    }

    /**
     * Cell 47 returns this object's section array for the final comparison in equals.
     */
    private static SectionData[] thisSections(Object chunk) {
        CallSiteLinker linked = CallSiteLinker.cells.get(47);
        if (linked == null) {
            try {
                linked = CallSiteLinker.store(47,
                        CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(),
                        "345a79594c624465704734596651363678496f3569506d4b6d434b3678625668487a6c4f366f6d584f59372f312b4152744d75755a5239485575715473796d4f775a6a474172336471327370596c4c677a7245396976796330674b39336174724c4846782b34364b62734c726e4d49437664327261795a325473794d737979652b73754f61667a7a6957304f4f464c756e4a30796965624a6832366a7a62643147446861367036646334372b6d4e6779744d757861515235456679466a6a43656f36725449714842716d3476646b72713062733674667964774850746d6630355779493d",
                        sectionsType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.store(47, null, error);
            }
        }
        try {
            return (SectionData[]) ((CallSite) linked.get()).getTarget().invokeExact(chunk);
        } catch (Throwable thrown) {
            throw CallSiteLinker.rethrow(thrown);
        }
    }

    /**
     * Cell 48 returns the other object's section array for that same comparison.
     */
    private static SectionData[] thatSections(Object chunk) {
        CallSiteLinker linked = CallSiteLinker.cells.get(48);
        if (linked == null) {
            try {
                linked = CallSiteLinker.store(48,
                        CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(),
                        "345a79594c624465704734596651363678496f3569506d4b6d434b3678625668487a6c4f366f6d584f59372f312b4152744d75755a5239485575715473796d4f775a6a474172336471327370596c4c677a7245396976796330674b39336174724c4846782b34364b62734c726e4d49437664327261795a325473794d737979652b73754f61667a7a6957304f4f464c756e4a30796965624a6832366a7a62643147446861367036646334372b6d4e6779744d757861515235456679466a6a43656f36725449714842716d3476646b72713062733674667964774850746d6630355779493d",
                        sectionsType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.store(48, null, error);
            }
        }
        try {
            return (SectionData[]) ((CallSite) linked.get()).getTarget().invokeExact(chunk);
        } catch (Throwable thrown) {
            throw CallSiteLinker.rethrow(thrown);
        }
    }

    /**
     * Cell 49 supplies the first int value folded into hashCode.
     */
    private static int hashChunkX(Object chunk) {
        CallSiteLinker linked = CallSiteLinker.cells.get(49);
        if (linked == null) {
            try {
                linked = CallSiteLinker.store(49,
                        CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(),
                        "345a79594c624465704734596651363678496f3569506d4b6d434b3678625668487a6c4f366f6d584f59372f312b4152744d75755a5239485575715473796d4f775a6a474172336471327370596c4c677a7245396976796330674b39336174724c4846782b34364b62734c726e4d495a6b73364b63413968444c504331525739367262474a614f612f5446544c67362b",
                        intType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.store(49, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(chunk);
        } catch (Throwable thrown) {
            throw CallSiteLinker.rethrow(thrown);
        }
    }

    /**
     * Cell 50 supplies the second int value folded into hashCode.
     */
    private static int hashChunkZ(Object chunk) {
        CallSiteLinker linked = CallSiteLinker.cells.get(50);
        if (linked == null) {
            try {
                linked = CallSiteLinker.store(50,
                        CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(),
                        "345a79594c624465704734596651363678496f3569506d4b6d434b3678625668487a6c4f366f6d584f59372f312b4152744d75755a5239485575715473796d4f775a6a474172336471327370596c4c677a7245396976796330674b39336174724c4846782b34364b62734c726e4d49626b73364b63413968444c504331525739367262474a614f612f5446544c67362b",
                        intType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.store(50, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(chunk);
        } catch (Throwable thrown) {
            throw CallSiteLinker.rethrow(thrown);
        }
    }

    /**
     * Cell 51 supplies the boolean that chooses between hashCode's two unload constants.
     */
    private static boolean hashUnload(Object chunk) {
        CallSiteLinker linked = CallSiteLinker.cells.get(51);
        if (linked == null) {
            try {
                linked = CallSiteLinker.store(51,
                        CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(),
                        "345a79594c624465704734596651363678496f3569506d4b6d434b3678625668487a6c4f366f6d584f59372f312b4152744d75755a5239485575715473796d4f775a6a474172336471327370596c4c677a7245396976796330674b39336174724c4846782b34364b62734c6c69754d767563656b5a4378786366754f696d3743704e44734272506e745751644a516136307356737a773d3d",
                        booleanType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.store(51, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(chunk);
        } catch (Throwable thrown) {
            throw CallSiteLinker.rethrow(thrown);
        }
    }

    /**
     * Cell 52 turns the section array into the int that hashCode adds last.
     */
    private static int sectionsHash(Object[] sections) {
        CallSiteLinker linked = CallSiteLinker.cells.get(52);
        if (linked == null) {
            try {
                linked = CallSiteLinker.store(52,
                        CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(),
                        "35706a414950766473576b484f582f356d4a306c696375662b5447783376633444334a622b364b644c354c506c74496b6b73364b63413968444c50437078435137592f5862726e4a7132644557467a686a35386f7761577738536561324b46325753384d7639343d",
                        sectionsHashType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.store(52, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(sections);
        } catch (Throwable thrown) {
            throw CallSiteLinker.rethrow(thrown);
        }
    }

    /**
     * One Object[] parameter and an int result; only sectionsHash uses it.
     */
    private static MethodType sectionsHashType() {
        Class<?>[] parameters = {Object[].class};
        return MethodType.methodType(int.class, parameters);
    }

    /**
     * Cell 53, the last index of the 54-slot cell array, returns the section array that hashCode
     * passes to sectionsHash.
     */
    private static SectionData[] chunkMapForHash(Object chunk) {
        CallSiteLinker linked = CallSiteLinker.cells.get(53);
        if (linked == null) {
            try {
                linked = CallSiteLinker.store(53,
                        CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(),
                        "345a79594c624465704734596651363678496f3569506d4b6d434b3678625668487a6c4f366f6d584f59372f312b4152744d75755a5239485575715473796d4f775a6a474172336471327370596c4c677a7245396976796330674b39336174724c4846782b34364b62734c726e4d49437664327261795a325473794d737979652b73754f61667a7a6957304f4f464c756e4a30796965624a6832366a7a62643147446861367036646334372b6d4e6779744d757861515235456679466a6a43656f36725449714842716d3476646b72713062733674667964774850746d6630355779493d",
                        sectionsType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.store(53, null, error);
            }
        }
        try {
            return (SectionData[]) ((CallSite) linked.get()).getTarget().invokeExact(chunk);
        } catch (Throwable thrown) {
            throw CallSiteLinker.rethrow(thrown);
        }
    }

    // Caches linked call sites (or the linkage error) per call-site index.
    private static final class CallSiteLinker {
        /**
         * Holds one slot for each wrapper, 54 in all, indices 0 to 53, each used by exactly one
         * method of the outer class. AtomicReferenceArray supplies the volatile reads and the
         * compare-and-set that make first-store-wins hold across threads.
         */
        static final AtomicReferenceArray<CallSiteLinker> cells = new AtomicReferenceArray<>(54);
        /**
         * The linked result: a CallSite for every cell except cell 1, which holds bxl's
         * MethodHandle. It is null whenever error is set.
         */
        final Object value;
        /**
         * Non-null when linking failed, and get() then throws it on every call, so a failed link
         * is never retried.
         */
        final LinkageError error;

        CallSiteLinker(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet succeeds only while the cell is still null, and the method then returns
         * whatever the cell holds. A thread that lost the race therefore gets the winner's record,
         * success or failure, and its own result is dropped.
         */
        static CallSiteLinker store(int cell, Object value, LinkageError error) {
            cells.compareAndSet(cell, null, new CallSiteLinker(value, error));
            return cells.get(cell);
        }

        /**
         * Rethrows the cached LinkageError each time it is called, instead of returning a value,
         * so every use of a failed cell fails the same way.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * arguments are passed as (lookup, descriptor, type), so arguments[2] is the expected
         * MethodType. Checking the target against it here is what lets the wrappers use
         * invokeExact. Errors pass through as they are, while any other Throwable, including the
         * ClassCastException and WrongMethodTypeException raised by these checks, is wrapped in
         * BootstrapMethodError.
         */
        static Object link(MethodHandle bootstrap, Object... arguments) {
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
         * Requires at least two bootstrap parameters with MethodHandles.Lookup first, then runs
         * the bootstrap and passes its result through an identity handle for the class in
         * arguments[2]. invoke then casts the result to that class, and a mismatch throws
         * ClassCastException, which is wrapped as BootstrapMethodError like any other non-Error
         * failure.
         */
        static Object linkConstant(MethodHandle bootstrap, Object... arguments) {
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
         * Prefers a LinkageError already present as the cause. Otherwise it maps
         * IllegalAccessException to IllegalAccessError, NoSuchMethodException to
         * NoSuchMethodError, NoSuchFieldException to NoSuchFieldError, and anything else to
         * IncompatibleClassChangeError, keeping the original message in each case.
         */
        static LinkageError toLinkageError(ReflectiveOperationException thrown) {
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
            // The new error's cause is the original cause when one exists, else the exception
            // itself, so the stack trace still leads back to the reflective failure.
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }

        /**
         * The cast to the type variable T is erased at run time, so this throws any Throwable,
         * checked ones included, without wrapping it. The RuntimeException return type exists only
         * so callers can write throw rethrow(...) and have the compiler treat the catch block as
         * ending there. The method never returns.
         */
        static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
