/*
 * Builds a pooled JDBC data source from connection settings and hands out connections from it,
 * with nearly every call made through lazily linked method-handle call sites rather than direct
 * invocations. Each private static helper owns one slot in LinkageCell.cells: on first use it runs
 * the handle from bootstrapHandle with this class's lookup, a name and the call-site type to get a
 * call site, then caches that site, or the LinkageError it raised, in the slot. Later calls invoke
 * the cached target with the exact MethodType its signatureN method builds. Configuration keys and
 * values come from the static decodedStrings table, which the static initializer tries to fill
 * before any instance exists, so the constructor depends on that table being present.
 * decryptPayload builds an AES key spec from bytes derived through a PBEKeySpec and decrypts a
 * Base64 payload through the same kind of call sites.
 */
package me.brasavia.verus.storage.database.pool;

import java.io.UnsupportedEncodingException;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.security.Key;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.KeySpec;
import java.sql.Connection;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicReferenceArray;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import me.brasavia.verus.util.hikari.HikariConfig;
import me.brasavia.verus.util.hikari.HikariDataSource;

public class ConnectionPool implements AutoCloseable {

    /**
     * The pool built at the end of the constructor. It is final, so getConnection, close and
     * getConnectionPool all work on the same instance for the life of the object.
     */
    private final HikariDataSource connectionPool;
    /**
     * Compile-time constant that the guarded throw in the constructor's MYSQL branch compares
     * against.
     */
    public static final boolean enabled = true;

    /**
     * Every setting step below goes through a linked call site, so what each helper does is set by
     * the target bound to its slot. Arguments are forwarded exactly in the order written, so
     * swapping two changes which value lands where. If a site fails to link or its target throws,
     * the exception leaves the constructor unchecked and no pool is created.
     */
    public ConnectionPool(int port, String ipAddr, String db, String user, String password, int maxPoolSize, ConnectionType ex) {
        // The returned Class is discarded and only the call's effect and exceptions matter. It
        // runs before the config object exists, so a failure here stops construction before any
        // pool work.
        this.loadClass(this.typeName(ex));

        // The config is local and goes to the data source constructor only at the end, so every
        // setting has to be applied before that line.
        HikariConfig config = new HikariConfig();
        this.setMaxPoolSize(config, port);

        // sameType is linked in slot 56 with the shape (Object,Object)->boolean. The MYSQL branch
        // builds one formatted URL, while every other type sets a driver class and three key/value
        // properties instead.
        if (this.sameType(ex, ConnectionType.MYSQL)) {
            // formatUrl gets a template from decodedStrings and an argument array of user, the
            // boxed maxPoolSize and password, in that order. The array is passed as one value, so
            // its element order is part of the contract with the template. If decodedStrings was
            // never filled, indexing it throws NullPointerException.
            this.setJdbcUrl(config, this.formatUrl(decodedStrings[(int) 5651753778408355004L ^ 0x74af], new Object[] { user, this.boxInt(maxPoolSize), password }));
            // opaque predicate: never taken while enabled holds its constant value
            if ((enabled ? 1 : 0) != ((int) -7064133548696898636L ^ 0x73b5)) {
                // throw null raises a NullPointerException at run time.
                throw null;
            }
        } else {
            // Non-MYSQL types take the driver name from driverName(ex) in slot 61 rather than from
            // a URL.
            this.setDriverClassName(config, this.driverName(ex));
            // The keys come from fixed table entries. user and password are passed as Object
            // values through the (Object,String,Object)->void shape that every key/value helper
            // shares.
            this.setProperty(config, decodedStrings[0x3262 ^ (int) 2825268176374215286L], user);
            this.setProperty2(config, decodedStrings[(int) -9200819064799203492L ^ 0x6f49], password);
            // Here both the key (dialectName, slot 65) and the value (boxInt2, slot 66) are
            // computed. maxPoolSize is boxed through its own site before being passed as an
            // Object.
            this.setProperty3(config, this.dialectName(ex), this.boxInt2(maxPoolSize));
        }

        // ipAddr and db go to the string-setter sites in slots 67 and 68. They share signature19
        // with setJdbcUrl and setDriverClassName and differ only in their slot.
        this.setPoolName(config, ipAddr);
        this.setTransactionIsolation(config, db);

        // connectionTypeIndex (slot 69) returns an int. Only the value 1 applies extra options;
        // any other value falls to default and adds nothing.
        switch (this.connectionTypeIndex(ex)) {
            case 1: {
                // Eight key/value pairs, each set through its own slot from 70 to 77, with both
                // key and value read from table entries. Adding a pair needs a new helper with an
                // unused slot, because cells has a fixed capacity.
                this.setOption69(config, decodedStrings[0x5404 ^ (int) -4068964046710221806L], decodedStrings[(int) -8967981405850020616L ^ 0x54ef]);
                this.setOption70(config, decodedStrings[(int) -3159380893580113832L ^ 0x4840], decodedStrings[0x17e ^ (int) -6385706557639753369L]);
                this.setOption71(config, decodedStrings[(int) -449648716125053L ^ 0x6c99], decodedStrings[0x7bb0 ^ 0x7bab]);
                this.setOption72(config, decodedStrings[0x164d ^ (int) 2024284778856978001L], decodedStrings[(int) -1893545093898407331L ^ 0x7240]);
                this.setOption73(config, decodedStrings[(int) 926239830872964805L ^ 0x3edb], decodedStrings[(int) -4989302515209047029L ^ 0x7414]);
                this.setOption74(config, decodedStrings[(int) -8049368496296945201L ^ 0x19ef], decodedStrings[0x4adb ^ 0x4afa]);
                this.setOption75(config, decodedStrings[0x455c ^ 0x457e], decodedStrings[(int) -1786468359458489872L ^ 0x79d3]);
                this.setOption76(config, decodedStrings[0x4111 ^ (int) -67044194677407435L], decodedStrings[(int) -9218204525477726836L ^ 0x75a9]);
                break;
            }

            default: {
                break;
            }
        }

        // The flag is a constant built from XORed literals and turned into a boolean by the != 0
        // test, so it is the same for every pool.
        this.setAutoCommit(config, (0x996e36e1 ^ (int) 5005742417362561828L ^ ((int) 7861301494836899286L ^ 0x996e3013)) != 0);
        // Built last so that the data source is constructed from the fully filled config. If this
        // throws, the final field stays unassigned and the object is never returned.
        this.connectionPool = new HikariDataSource(config);
    }
    
    /**
     * Links slot 3 on the first call and reuses the cached call site afterwards. The pool is
     * passed to the site as an Object.
     */
    public Connection getConnection() {
        return this.openConnection(this.connectionPool);
    }

    /**
     * Closing goes through slot 79. As an AutoCloseable, this runs once when a try-with-resources
     * block exits. A second call passes the same pool to the site again, because nothing here
     * records that it was closed.
     */
    @Override
    public void close() {
        if (this.connectionPool != null) {
            this.closeDataSource(this.connectionPool);
        }
    }

    /**
     * Public mutable table, null until initStrings assigns it. The constructor indexes it
     * directly, so a pool can only be built once the table exists.
     */
    public static String[] decodedStrings;
static {
	// Both linkage calls share one try, so if the first fails the second is skipped. Only
	// LinkageError and RuntimeException are caught. Any other Throwable rethrown through
	// LinkageCell.pass ends class initialization with ExceptionInInitializerError.
	try {
		initLinkageA();
		initLinkageB();
	} catch (LinkageError | RuntimeException hidden) {
		// the hidden strings can't be decoded here: the table stays unfilled
	}
}

/**
 * Returns the instance built by the constructor, not a copy.
 */
public HikariDataSource getConnectionPool() {
	return this.connectionPool;
}

/**
 * Base64-decodes the input through slots 5 and 4 and splits the bytes into a leading salt and the
 * remaining ciphertext. It then derives key bytes from the password and salt through a PBEKeySpec
 * and wraps them as an AES key spec. Finally it initialises a cipher with that key and the
 * caller's IV and runs doFinal. A decoded length below the subtracted header size gives a negative
 * array size and throws NegativeArraySizeException.
 */
public static String decryptPayload(String encoded, String password, byte[] iv) throws UnsupportedEncodingException {
	byte[] data = (byte[])decodeBytes(base64Decoder(), encoded);
	byte[] salt = new byte[(int)-8682976726231278769L ^ 7007];
	// placeholder salt (all zero)
	byte[] cipherText = new byte[data.length - (0x61ad ^ (int)785608484044431757L)];
	// The first copy fills the salt from the start of data; the second copies the bytes after the
	// header into cipherText. The two copies use separate slots (6 and 7) with the same signature5
	// shape.
	copyBytesIn(data, 4909 ^ 4909, salt, 21523 ^ 21523, 8945 ^ (int)411012496028082913L);
	copyBytesOut(data, 0x3b6c ^ 0x3b4c, cipherText, 23530 ^ (int)-569042231386678294L, data.length - (0x1a73 ^ 0x1a53));
	// PBEKeySpec takes the char array from toCharArray, the salt, an iteration count and a key
	// length in bits. generateSecret turns the spec into a SecretKey, and that key's bytes become
	// the AES key material.
	PBEKeySpec spec = new PBEKeySpec(toCharArray(password), salt, 20884 ^ (int)-6971054095494786566L, 0x406d ^ 0x416d);
	byte[] keyBytes = secretKeyBytes(generateSecret(keyFactory(""), spec));
	SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "AES");
	Cipher cipher = cipher("");
	// initCipher takes the int mode, the key spec and an IvParameterSpec wrapping the caller's iv.
	// The iv comes straight from the caller, so its length has to suit the cipher.
	initCipher(cipher, 11901 ^ (int)6426732759561023103L, keySpec, new IvParameterSpec(iv));
	// The whole ciphertext is processed in one call. A padding or length problem surfaces here as
	// an exception that is passed through unchecked.
	byte[] plain = (byte[])doFinal(cipher, cipherText);
	return new String(plain, "");
}

/**
 * A ConstantCallSite never changes its target, so once a slot is linked its behaviour stays fixed
 * for the life of the class. The cast throws ClassCastException for anything that is not a
 * MethodHandle.
 */
public static Object toConstantCallSite(Object handle) {
	return new ConstantCallSite((MethodHandle) handle);
}

// kind selects a static, a virtual or a special lookup
public static Object lookupMethodHandle(Object kind, Object lookup, Object owner, Object name, Object type, Object caller) throws IllegalAccessException, NoSuchMethodException {
	// A kind that matches neither constant falls through to findSpecial, which also needs the
	// caller class. A lookup without access to the member makes any of the three find methods
	// throw IllegalAccessException.
	return ((Integer)kind).intValue() == ((int)7275298244324758988L ^ 0x15f3) ? ((MethodHandles.Lookup)lookup).findStatic((Class)owner, (String)name, (MethodType)type) : (((Integer)kind).intValue() == (0x23d8 ^ (int)-5363394793755873640L) ? ((MethodHandles.Lookup)lookup).findVirtual((Class)owner, (String)name, (MethodType)type) : ((MethodHandles.Lookup)lookup).findSpecial((Class)owner, (String)name, (MethodType)type, (Class)caller));
}

/**
 * The fresh table is assigned to the static field first, then filled one entry at a time. Each
 * entry goes through its own decodeEntry site (slots 15 to 52) with the same three arguments. If
 * one entry throws, the entries already set stay and the rest remain null. encryptedKey is read at
 * each call, so for the entries to see key bytes, initEncryptedKey must have run first.
 */
public static void initStrings() {
	decodedStrings = new String[0x6235 ^ (int)-121228003140148717L];
	decodedStrings[0x59d5 ^ 0x59de] = decodeEntry14("", "", encryptedKey);
	decodedStrings[(int)-6389494121794365656L ^ 0x173f] = decodeEntry15("", "", encryptedKey);
	decodedStrings[0x779c ^ 0x7784] = decodeEntry16("", "", encryptedKey);
	decodedStrings[(int)2878037372933528756L ^ 0x5caa] = decodeEntry17("", "", encryptedKey);
	decodedStrings[(int)-4837686995679428922L ^ 0x3ed3] = decodeEntry18("", "", encryptedKey);
	decodedStrings[(int)7833831584091350530L ^ 0x261b] = decodeEntry19("", "", encryptedKey);
	decodedStrings[(int)4526794813000927815L ^ 0x4a58] = decodeEntry20("", "", encryptedKey);
	decodedStrings[(int)-2085957696023950806L ^ 0xa2a] = decodeEntry21("", "", encryptedKey);
	decodedStrings[0x74a0 ^ (int)1514029762010444976L] = decodeEntry22("", "", encryptedKey);
	decodedStrings[0x2ec7 ^ 0x2eca] = decodeEntry23("", "", encryptedKey);
	decodedStrings[0x130a ^ 0x1310] = decodeEntry24("", "", encryptedKey);
	decodedStrings[0x227e ^ (int)5249269038730715743L] = decodeEntry25("", "", encryptedKey);
	decodedStrings[0x136d ^ (int)1455408724049924937L] = decodeEntry26("", "", encryptedKey);
	decodedStrings[0x6c91 ^ (int)6821274962247052465L] = decodeEntry27("", "", encryptedKey);
	decodedStrings[(int)4591015899904892351L ^ 0x5d9c] = decodeEntry28("", "", encryptedKey);
	decodedStrings[(int)-6917697712481625636L ^ 0x19c0] = decodeEntry29("", "", encryptedKey);
	decodedStrings[0x52d6 ^ (int)1484412286012510925L] = decodeEntry30("", "", encryptedKey);
	decodedStrings[0x739f ^ 0x7398] = decodeEntry31("", "", encryptedKey);
	decodedStrings[0x4424 ^ 0x4421] = decodeEntry32("", "", encryptedKey);
	decodedStrings[0xd55 ^ 0xd70] = decodeEntry33("", "", encryptedKey);
	decodedStrings[0x6113 ^ 0x6105] = decodeEntry34("", "", encryptedKey);
	decodedStrings[0x1a2d ^ (int)-9221871018799261136L] = decodeEntry35("", "", encryptedKey);
	decodedStrings[(int)-6754808350476566725L ^ 0x7f39] = decodeEntry36("", "", encryptedKey);
	decodedStrings[0x14d4 ^ 0x14c5] = decodeEntry37("", "", encryptedKey);
	decodedStrings[0x35cb ^ 0x35df] = decodeEntry38("", "", encryptedKey);
	decodedStrings[0x7d6e ^ (int)3228943837468589423L] = decodeEntry39("", "", encryptedKey);
	decodedStrings[(int)-3842971217011126267L ^ 0x5027] = decodeEntry40("", "", encryptedKey);
	decodedStrings[(int)2889992972747673883L ^ 0x111d] = decodeEntry41("", "", encryptedKey);
	decodedStrings[0x120d ^ 0x121f] = decodeEntry42("", "", encryptedKey);
	decodedStrings[(int)-8539103508022936212L ^ 0x3d60] = decodeEntry43("", "", encryptedKey);
	decodedStrings[(int)8611226269599675365L ^ 0x33eb] = decodeEntry44("", "", encryptedKey);
	decodedStrings[(int)3611939493025688709L ^ 0x2c8a] = decodeEntry45("", "", encryptedKey);
	decodedStrings[0x2171 ^ 0x2175] = decodeEntry46("", "", encryptedKey);
	decodedStrings[0x3940 ^ (int)6323039115025594707L] = decodeEntry47("", "", encryptedKey);
	decodedStrings[0x18d6 ^ 0x18de] = decodeEntry48("", "", encryptedKey);
	decodedStrings[(int)-8873546826041512602L ^ 0x2d6f] = decodeEntry49("", "", encryptedKey);
	decodedStrings[0x7a4f ^ 0x7a45] = decodeEntry50("", "", encryptedKey);
	decodedStrings[0x2eb0 ^ (int)-947912154244174157L] = decodeEntry51("", "", encryptedKey);
}

/**
 * Key bytes handed to every decodeEntry call in initStrings. Null until initEncryptedKey runs.
 */
public static byte[] encryptedKey;

/**
 * Each call replaces the array with a new one of the same constant length. Anyone still holding
 * the old reference keeps the old bytes.
 */
public static void initEncryptedKey() {
	encryptedKey = new byte[(int)1382516501902278878L ^ 16590];
	// placeholder key bytes (all zero)
}

/**
 * parts carries, by position: the lookup kind as a decimal string, the Lookup, the owner class
 * name, the method name, a method descriptor, a class whose loader resolves that descriptor, the
 * caller class name and the call-site MethodType. asType adapts the found handle to the call-site
 * type, so a site can declare Object parameters where the real method takes a concrete type. If no
 * such conversion exists, asType throws WrongMethodTypeException. A kind that is not decimal
 * digits makes parseInt throw NumberFormatException.
 */
public static Object lookupHandle(Object[] parts) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
	try {
		return ((MethodHandle)lookupMethodHandle(Integer.parseInt((String)parts[0x4d7e ^ (int)666593351134367101L]), parts[0x365d ^ (int)3087366494028314201L], Class.forName((String)parts[0x337 ^ (int)-7126450960066411721L]), parts[0x7e37 ^ (int)-1333331236508107210L], MethodType.fromMethodDescriptorString((String)parts[0x1e1d ^ 0x1e1f], Class.forName(parts[0x7244 ^ 0x7240].toString()).getClassLoader()), Class.forName(parts[(int)-9179982623668157645L ^ 0x4337].toString()))).asType((MethodType)parts[0x2cb6 ^ 0x2cb3]);
	} catch (Throwable e) {
		// The rethrow of a Throwable compiles because the try body can only throw the declared
		// checked exceptions, so precise rethrow keeps the throws clause narrow.
		throw e;
	}
}

/**
 * Links slot 0 as a no-argument void site and invokes its target once. The static initializer is
 * its only caller. A link failure is cached in the slot and rethrown on any later call rather than
 * retried.
 */
private static void initLinkageA() {
	LinkageCell name = LinkageCell.cells.get(0);
	if (name == null) try {
		name = LinkageCell.keep(0, LinkageCell.linkCallSite(bootstrapHandle(), MethodHandles.lookup(), "", signature1()), null);
	}
	catch (LinkageError e) {
		name = LinkageCell.keep(0, null, e);
	}
	// Any throwable from the target, checked or not, is rethrown unchanged through
	// LinkageCell.pass.
	try {
		((java.lang.invoke.CallSite)name.get()).getTarget().invokeExact();
	}
	catch (Throwable t) {
		throw LinkageCell.pass(t);
	}
}

/**
 * Resolves and caches the bootstrap handle in slot 1. Every wrapper calls this while linking its
 * own slot. If slot 1 holds an error, get throws it inside the wrapper's try, and the wrapper
 * caches that same LinkageError in its own slot too.
 */
private static MethodHandle bootstrapHandle() {
	LinkageCell name = LinkageCell.cells.get(1);
	if (name == null) try {
		// The handle must have signature0's shape, three Objects in and one Object out, which
		// matches how linkCallSite calls it with lookup, name and type.
		name = LinkageCell.keep(1, MethodHandles.lookup().findStatic(ConnectionPool.class, "", signature0()), null);
	}
	catch (ReflectiveOperationException e) {
		// Reflective failures are mapped to the matching LinkageError subtype, so a cell's error
		// is always a LinkageError.
		name = LinkageCell.keep(1, null, LinkageCell.failure(e));
	}
	catch (LinkageError e) {
		name = LinkageCell.keep(1, null, e);
	}
	return (MethodHandle)name.get();
}

/**
 * Shape (Object,Object,Object)->Object of the bootstrap handle. findStatic matches by exact type,
 * so the static method found for slot 1 must have exactly this shape.
 */
private static MethodType signature0() {
	Class<?>[] name = new Class<?>[] {Object.class, Object.class, Object.class};
	return MethodType.methodType(Object.class, name);
}

/**
 * No-argument void shape shared by slots 0 and 2.
 */
private static MethodType signature1() {
	Class<?>[] name = new Class<?>[] {};
	return MethodType.methodType(void.class, name);
}

// The name arrives as hex digits of XOR-masked Base64 text holding the parts of the target method
public static Object bootstrapCallSite(Object lookup, Object name, Object type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
	StringBuilder builder = new StringBuilder();
	// i steps by two and each chunk is parsed in base 16 (0x403c ^ 0x402c is 16), then appended as
	// one char. For example, a chunk 4d becomes 'M'. Math.min stops the final substring from
	// running past the end of the name.
	for (int i = 3328 ^ 3328; i < ((String)name).length(); i += 2) {
		builder.append((char)Integer.parseInt(((String)name).substring(i,Math.min(i + (4971 ^ (int)1764765026423411561L), ((String)name).length())),0x403c ^ 0x402c));
	}

	byte[] decoded = Base64.getDecoder().decode(builder.toString());
	byte[] plain = new byte[decoded.length];
	byte[] key = new byte[14218 ^ 14234];
	// placeholder key bytes (all zero)
	for (int i = (int)631603141632078283L ^ 12747; i < decoded.length; ++i) {
		byte b = key[i % key.length];
		plain[i] = (byte)(decoded[i] ^ b);
	}

	Object[] parts = new Object[10950 ^ (int)5765021983083342528L];
	// The unmasked bytes become a String in the platform default charset and are split with a
	// limit. The pieces are copied into parts at constant offsets, and the remaining positions are
	// then filled from the bootstrap arguments.
	System.arraycopy(new String(plain).split("", 0x7a79 ^ 0x7a7d), (int)7280526327625575607L ^ 0x6cb7, parts, 0x3e66 ^ (int)-1420135033821184410L, 2726 ^ (int)1734470869738064546L);
	// lookup and type fill the positions that lookupHandle reads as the Lookup and as the
	// MethodType for asType.
	parts[0x5c0b ^ (int)-6048395704705983473L] = lookup;
	parts[0x6631 ^ 0x6634] = type;
	return toConstantCallSite(lookupHandle(parts));
}

/**
 * Same pattern as initLinkageA, using slot 2. The static block calls the two in order.
 */
private static void initLinkageB() {
	LinkageCell name = LinkageCell.cells.get(2);
	if (name == null) try {
		name = LinkageCell.keep(2, LinkageCell.linkCallSite(bootstrapHandle(), MethodHandles.lookup(), "", signature1()), null);
	}
	catch (LinkageError e) {
		name = LinkageCell.keep(2, null, e);
	}
	try {
		((java.lang.invoke.CallSite)name.get()).getTarget().invokeExact();
	}
	catch (Throwable t) {
		throw LinkageCell.pass(t);
	}
}

/**
 * Typical wrapper. It reads slot 3; if the slot is empty, it links it through bootstrapHandle with
 * this class's lookup and signature2, caching a LinkageError instead of a site on failure. It then
 * invokes the target exactly. The result cast and the static argument types form the invokeExact
 * call type, so they must equal signature2 or the call throws WrongMethodTypeException.
 */
private static Connection openConnection(Object obj) {
	LinkageCell name = LinkageCell.cells.get(3);
	// The null test and keep take no lock. Two threads may both link, but keep's compare-and-set
	// stores only the first cell, and both threads then use that one.
	if (name == null) try {
		name = LinkageCell.keep(3, LinkageCell.linkCallSite(bootstrapHandle(), MethodHandles.lookup(), "", signature2()), null);
	}
	catch (LinkageError e) {
		name = LinkageCell.keep(3, null, e);
	}
	try {
		return (Connection)((java.lang.invoke.CallSite)name.get()).getTarget().invokeExact(obj);
	}
	catch (Throwable t) {
		// pass rethrows the original throwable without wrapping, so callers see the target's own
		// exceptions, checked ones included, even though this method declares none.
		throw LinkageCell.pass(t);
	}
}

/**
 * (Object)->Connection. The receiver is typed as Object, so the linked target must accept an
 * Object at this call type.
 */
private static MethodType signature2() {
	Class<?>[] name = new Class<?>[] {Object.class};
	return MethodType.methodType(Connection.class, name);
}

/**
 * Slot 4. decryptPayload passes the object from base64Decoder as the first argument and the
 * encoded text as the second.
 */
private static byte[] decodeBytes(Object obj, String str) {
	LinkageCell name = LinkageCell.cells.get(4);
	if (name == null) try {
		name = LinkageCell.keep(4, LinkageCell.linkCallSite(bootstrapHandle(), MethodHandles.lookup(), "", signature3()), null);
	}
	catch (LinkageError e) {
		name = LinkageCell.keep(4, null, e);
	}
	try {
		return (byte[])((java.lang.invoke.CallSite)name.get()).getTarget().invokeExact(obj, str);
	}
	catch (Throwable t) {
		throw LinkageCell.pass(t);
	}
}

private static MethodType signature3() {
	Class<?>[] name = new Class<?>[] {Object.class, String.class};
	return MethodType.methodType(byte[].class, name);
}

/**
 * Slot 5, no arguments. Its result is used right away as the first argument to decodeBytes.
 */
private static Base64.Decoder base64Decoder() {
	LinkageCell name = LinkageCell.cells.get(5);
	if (name == null) try {
		name = LinkageCell.keep(5, LinkageCell.linkCallSite(bootstrapHandle(), MethodHandles.lookup(), "", signature4()), null);
	}
	catch (LinkageError e) {
		name = LinkageCell.keep(5, null, e);
	}
	try {
		return (Base64.Decoder)((java.lang.invoke.CallSite)name.get()).getTarget().invokeExact();
	}
	catch (Throwable t) {
		throw LinkageCell.pass(t);
	}
}

private static MethodType signature4() {
	Class<?>[] name = new Class<?>[] {};
	return MethodType.methodType(Base64.Decoder.class, name);
}

/**
 * Slot 6, with the (Object,int,Object,int,int)->void shape that System.arraycopy also has.
 * decryptPayload uses it to fill the salt.
 */
private static void copyBytesIn(Object src, int srcPos, Object dest, int destPos, int length) {
	LinkageCell name = LinkageCell.cells.get(6);
	if (name == null) try {
		name = LinkageCell.keep(6, LinkageCell.linkCallSite(bootstrapHandle(), MethodHandles.lookup(), "", signature5()), null);
	}
	catch (LinkageError e) {
		name = LinkageCell.keep(6, null, e);
	}
	try {
		((java.lang.invoke.CallSite)name.get()).getTarget().invokeExact(src, srcPos, dest, destPos, length);
	}
	catch (Throwable t) {
		throw LinkageCell.pass(t);
	}
}

/**
 * Shared by slots 6 and 7.
 */
private static MethodType signature5() {
	Class<?>[] name = new Class<?>[] {Object.class, int.class, Object.class, int.class, int.class};
	return MethodType.methodType(void.class, name);
}

/**
 * Slot 7. It has the same shape as copyBytesIn but its own slot, so each one links and fails
 * independently. decryptPayload uses it for the ciphertext part.
 */
private static void copyBytesOut(Object src, int srcPos, Object dest, int destPos, int length) {
	LinkageCell name = LinkageCell.cells.get(7);
	if (name == null) try {
		name = LinkageCell.keep(7, LinkageCell.linkCallSite(bootstrapHandle(), MethodHandles.lookup(), "", signature5()), null);
	}
	catch (LinkageError e) {
		name = LinkageCell.keep(7, null, e);
	}
	try {
		((java.lang.invoke.CallSite)name.get()).getTarget().invokeExact(src, srcPos, dest, destPos, length);
	}
	catch (Throwable t) {
		throw LinkageCell.pass(t);
	}
}

/**
 * Slot 8. decryptPayload passes the password, and the char array that comes back goes to
 * PBEKeySpec.
 */
private static char[] toCharArray(Object obj) {
	LinkageCell name = LinkageCell.cells.get(8);
	if (name == null) try {
		name = LinkageCell.keep(8, LinkageCell.linkCallSite(bootstrapHandle(), MethodHandles.lookup(), "", signature6()), null);
	}
	catch (LinkageError e) {
		name = LinkageCell.keep(8, null, e);
	}
	try {
		return (char[])((java.lang.invoke.CallSite)name.get()).getTarget().invokeExact(obj);
	}
	catch (Throwable t) {
		throw LinkageCell.pass(t);
	}
}

private static MethodType signature6() {
	Class<?>[] name = new Class<?>[] {Object.class};
	return MethodType.methodType(char[].class, name);
}

/**
 * Slot 9. Its result is used as the raw key bytes for SecretKeySpec.
 */
private static byte[] secretKeyBytes(Object obj) {
	LinkageCell name = LinkageCell.cells.get(9);
	if (name == null) try {
		name = LinkageCell.keep(9, LinkageCell.linkCallSite(bootstrapHandle(), MethodHandles.lookup(), "", signature7()), null);
	}
	catch (LinkageError e) {
		name = LinkageCell.keep(9, null, e);
	}
	try {
		return (byte[])((java.lang.invoke.CallSite)name.get()).getTarget().invokeExact(obj);
	}
	catch (Throwable t) {
		throw LinkageCell.pass(t);
	}
}

private static MethodType signature7() {
	Class<?>[] name = new Class<?>[] {Object.class};
	return MethodType.methodType(byte[].class, name);
}

/**
 * Slot 10. It receives the factory from keyFactory as an Object and the PBEKeySpec as a KeySpec.
 */
private static SecretKey generateSecret(Object obj, KeySpec keySpec) {
	LinkageCell name = LinkageCell.cells.get(10);
	if (name == null) try {
		name = LinkageCell.keep(10, LinkageCell.linkCallSite(bootstrapHandle(), MethodHandles.lookup(), "", signature8()), null);
	}
	catch (LinkageError e) {
		name = LinkageCell.keep(10, null, e);
	}
	try {
		return (SecretKey)((java.lang.invoke.CallSite)name.get()).getTarget().invokeExact(obj, keySpec);
	}
	catch (Throwable t) {
		throw LinkageCell.pass(t);
	}
}

private static MethodType signature8() {
	Class<?>[] name = new Class<?>[] {Object.class, KeySpec.class};
	return MethodType.methodType(SecretKey.class, name);
}

/**
 * Slot 11, a String in and a SecretKeyFactory out.
 */
private static SecretKeyFactory keyFactory(String str) {
	LinkageCell name = LinkageCell.cells.get(11);
	if (name == null) try {
		name = LinkageCell.keep(11, LinkageCell.linkCallSite(bootstrapHandle(), MethodHandles.lookup(), "", signature9()), null);
	}
	catch (LinkageError e) {
		name = LinkageCell.keep(11, null, e);
	}
	try {
		return (SecretKeyFactory)((java.lang.invoke.CallSite)name.get()).getTarget().invokeExact(str);
	}
	catch (Throwable t) {
		throw LinkageCell.pass(t);
	}
}

private static MethodType signature9() {
	Class<?>[] name = new Class<?>[] {String.class};
	return MethodType.methodType(SecretKeyFactory.class, name);
}

/**
 * Slot 12. The Cipher it returns is passed on to initCipher and doFinal as an Object.
 */
private static Cipher cipher(String str) {
	LinkageCell name = LinkageCell.cells.get(12);
	if (name == null) try {
		name = LinkageCell.keep(12, LinkageCell.linkCallSite(bootstrapHandle(), MethodHandles.lookup(), "", signature10()), null);
	}
	catch (LinkageError e) {
		name = LinkageCell.keep(12, null, e);
	}
	try {
		return (Cipher)((java.lang.invoke.CallSite)name.get()).getTarget().invokeExact(str);
	}
	catch (Throwable t) {
		throw LinkageCell.pass(t);
	}
}

private static MethodType signature10() {
	Class<?>[] name = new Class<?>[] {String.class};
	return MethodType.methodType(Cipher.class, name);
}

/**
 * Slot 13. The int mode, the key and the parameter spec are forwarded unchanged.
 */
private static void initCipher(Object obj, int i, Key key, AlgorithmParameterSpec algorithmParameterSpec) {
	LinkageCell name = LinkageCell.cells.get(13);
	if (name == null) try {
		name = LinkageCell.keep(13, LinkageCell.linkCallSite(bootstrapHandle(), MethodHandles.lookup(), "", signature11()), null);
	}
	catch (LinkageError e) {
		name = LinkageCell.keep(13, null, e);
	}
	try {
		((java.lang.invoke.CallSite)name.get()).getTarget().invokeExact(obj, i, key, algorithmParameterSpec);
	}
	catch (Throwable t) {
		throw LinkageCell.pass(t);
	}
}

private static MethodType signature11() {
	Class<?>[] name = new Class<?>[] {Object.class, int.class, Key.class, AlgorithmParameterSpec.class};
	return MethodType.methodType(void.class, name);
}

/**
 * Slot 14. The whole input array goes in one call, and the returned bytes become the plaintext.
 */
private static byte[] doFinal(Object obj, byte[] input) {
	LinkageCell name = LinkageCell.cells.get(14);
	if (name == null) try {
		name = LinkageCell.keep(14, LinkageCell.linkCallSite(bootstrapHandle(), MethodHandles.lookup(), "", signature12()), null);
	}
	catch (LinkageError e) {
		name = LinkageCell.keep(14, null, e);
	}
	try {
		return (byte[])((java.lang.invoke.CallSite)name.get()).getTarget().invokeExact(obj, input);
	}
	catch (Throwable t) {
		throw LinkageCell.pass(t);
	}
}

private static MethodType signature12() {
	Class<?>[] name = new Class<?>[] {Object.class, byte[].class};
	return MethodType.methodType(byte[].class, name);
}

/**
 * First of the decodeEntry family: decodeEntryN uses slot N+1, so the family covers slots 15 to
 * 52, one per entry written in initStrings, all with signature13. Each slot links on its own, so a
 * failure in one does not stop another from linking, but initStrings stops at the first throw.
 */
private static String decodeEntry14(String encoded, String password, byte[] iv) {
	LinkageCell name = LinkageCell.cells.get(15);
	if (name == null) try {
		name = LinkageCell.keep(15, LinkageCell.linkCallSite(bootstrapHandle(), MethodHandles.lookup(), "", signature13()), null);
	}
	catch (LinkageError e) {
		name = LinkageCell.keep(15, null, e);
	}
	try {
		return (String)((java.lang.invoke.CallSite)name.get()).getTarget().invokeExact(encoded, password, iv);
	}
	catch (Throwable t) {
		throw LinkageCell.pass(t);
	}
}

/**
 * (String,String,byte[])->String, the same parameter and result shape as decryptPayload.
 */
private static MethodType signature13() {
	Class<?>[] name = new Class<?>[] {String.class, String.class, byte[].class};
	return MethodType.methodType(String.class, name);
}

/**
 * Slot 16, the second entry written by initStrings.
 */
private static String decodeEntry15(String encoded, String password, byte[] iv) {
	LinkageCell name = LinkageCell.cells.get(16);
	if (name == null) try {
		name = LinkageCell.keep(16, LinkageCell.linkCallSite(bootstrapHandle(), MethodHandles.lookup(), "", signature13()), null);
	}
	catch (LinkageError e) {
		name = LinkageCell.keep(16, null, e);
	}
	try {
		return (String)((java.lang.invoke.CallSite)name.get()).getTarget().invokeExact(encoded, password, iv);
	}
	catch (Throwable t) {
		throw LinkageCell.pass(t);
	}
}

private static String decodeEntry16(String encoded, String password, byte[] iv) {
	LinkageCell name = LinkageCell.cells.get(17);
	if (name == null) try {
		name = LinkageCell.keep(17, LinkageCell.linkCallSite(bootstrapHandle(), MethodHandles.lookup(), "", signature13()), null);
	}
	catch (LinkageError e) {
		name = LinkageCell.keep(17, null, e);
	}
	try {
		return (String)((java.lang.invoke.CallSite)name.get()).getTarget().invokeExact(encoded, password, iv);
	}
	catch (Throwable t) {
		throw LinkageCell.pass(t);
	}
}

private static String decodeEntry17(String encoded, String password, byte[] iv) {
	LinkageCell name = LinkageCell.cells.get(18);
	if (name == null) try {
		name = LinkageCell.keep(18, LinkageCell.linkCallSite(bootstrapHandle(), MethodHandles.lookup(), "", signature13()), null);
	}
	catch (LinkageError e) {
		name = LinkageCell.keep(18, null, e);
	}
	try {
		return (String)((java.lang.invoke.CallSite)name.get()).getTarget().invokeExact(encoded, password, iv);
	}
	catch (Throwable t) {
		throw LinkageCell.pass(t);
	}
}

private static String decodeEntry18(String encoded, String password, byte[] iv) {
	LinkageCell name = LinkageCell.cells.get(19);
	if (name == null) try {
		name = LinkageCell.keep(19, LinkageCell.linkCallSite(bootstrapHandle(), MethodHandles.lookup(), "", signature13()), null);
	}
	catch (LinkageError e) {
		name = LinkageCell.keep(19, null, e);
	}
	try {
		return (String)((java.lang.invoke.CallSite)name.get()).getTarget().invokeExact(encoded, password, iv);
	}
	catch (Throwable t) {
		throw LinkageCell.pass(t);
	}
}

private static String decodeEntry19(String encoded, String password, byte[] iv) {
	LinkageCell name = LinkageCell.cells.get(20);
	if (name == null) try {
		name = LinkageCell.keep(20, LinkageCell.linkCallSite(bootstrapHandle(), MethodHandles.lookup(), "", signature13()), null);
	}
	catch (LinkageError e) {
		name = LinkageCell.keep(20, null, e);
	}
	try {
		return (String)((java.lang.invoke.CallSite)name.get()).getTarget().invokeExact(encoded, password, iv);
	}
	catch (Throwable t) {
		throw LinkageCell.pass(t);
	}
}

private static String decodeEntry20(String encoded, String password, byte[] iv) {
	LinkageCell name = LinkageCell.cells.get(21);
	if (name == null) try {
		name = LinkageCell.keep(21, LinkageCell.linkCallSite(bootstrapHandle(), MethodHandles.lookup(), "", signature13()), null);
	}
	catch (LinkageError e) {
		name = LinkageCell.keep(21, null, e);
	}
	try {
		return (String)((java.lang.invoke.CallSite)name.get()).getTarget().invokeExact(encoded, password, iv);
	}
	catch (Throwable t) {
		throw LinkageCell.pass(t);
	}
}

private static String decodeEntry21(String encoded, String password, byte[] iv) {
	LinkageCell name = LinkageCell.cells.get(22);
	if (name == null) try {
		name = LinkageCell.keep(22, LinkageCell.linkCallSite(bootstrapHandle(), MethodHandles.lookup(), "", signature13()), null);
	}
	catch (LinkageError e) {
		name = LinkageCell.keep(22, null, e);
	}
	try {
		return (String)((java.lang.invoke.CallSite)name.get()).getTarget().invokeExact(encoded, password, iv);
	}
	catch (Throwable t) {
		throw LinkageCell.pass(t);
	}
}

private static String decodeEntry22(String encoded, String password, byte[] iv) {
	LinkageCell name = LinkageCell.cells.get(23);
	if (name == null) try {
		name = LinkageCell.keep(23, LinkageCell.linkCallSite(bootstrapHandle(), MethodHandles.lookup(), "", signature13()), null);
	}
	catch (LinkageError e) {
		name = LinkageCell.keep(23, null, e);
	}
	try {
		return (String)((java.lang.invoke.CallSite)name.get()).getTarget().invokeExact(encoded, password, iv);
	}
	catch (Throwable t) {
		throw LinkageCell.pass(t);
	}
}

private static String decodeEntry23(String encoded, String password, byte[] iv) {
	LinkageCell name = LinkageCell.cells.get(24);
	if (name == null) try {
		name = LinkageCell.keep(24, LinkageCell.linkCallSite(bootstrapHandle(), MethodHandles.lookup(), "", signature13()), null);
	}
	catch (LinkageError e) {
		name = LinkageCell.keep(24, null, e);
	}
	try {
		return (String)((java.lang.invoke.CallSite)name.get()).getTarget().invokeExact(encoded, password, iv);
	}
	catch (Throwable t) {
		throw LinkageCell.pass(t);
	}
}

private static String decodeEntry24(String encoded, String password, byte[] iv) {
	LinkageCell name = LinkageCell.cells.get(25);
	if (name == null) try {
		name = LinkageCell.keep(25, LinkageCell.linkCallSite(bootstrapHandle(), MethodHandles.lookup(), "", signature13()), null);
	}
	catch (LinkageError e) {
		name = LinkageCell.keep(25, null, e);
	}
	try {
		return (String)((java.lang.invoke.CallSite)name.get()).getTarget().invokeExact(encoded, password, iv);
	}
	catch (Throwable t) {
		throw LinkageCell.pass(t);
	}
}

/**
 * Slot 26. Its table position is set by the XOR index expression at its call in initStrings, not
 * by its name.
 */
private static String decodeEntry25(String encoded, String password, byte[] iv) {
	LinkageCell name = LinkageCell.cells.get(26);
	if (name == null) try {
		name = LinkageCell.keep(26, LinkageCell.linkCallSite(bootstrapHandle(), MethodHandles.lookup(), "", signature13()), null);
	}
	catch (LinkageError e) {
		name = LinkageCell.keep(26, null, e);
	}
	try {
		return (String)((java.lang.invoke.CallSite)name.get()).getTarget().invokeExact(encoded, password, iv);
	}
	catch (Throwable t) {
		throw LinkageCell.pass(t);
	}
}

private static String decodeEntry26(String encoded, String password, byte[] iv) {
	LinkageCell name = LinkageCell.cells.get(27);
	if (name == null) try {
		name = LinkageCell.keep(27, LinkageCell.linkCallSite(bootstrapHandle(), MethodHandles.lookup(), "", signature13()), null);
	}
	catch (LinkageError e) {
		name = LinkageCell.keep(27, null, e);
	}
	try {
		return (String)((java.lang.invoke.CallSite)name.get()).getTarget().invokeExact(encoded, password, iv);
	}
	catch (Throwable t) {
		throw LinkageCell.pass(t);
	}
}

private static String decodeEntry27(String encoded, String password, byte[] iv) {
	LinkageCell name = LinkageCell.cells.get(28);
	if (name == null) try {
		name = LinkageCell.keep(28, LinkageCell.linkCallSite(bootstrapHandle(), MethodHandles.lookup(), "", signature13()), null);
	}
	catch (LinkageError e) {
		name = LinkageCell.keep(28, null, e);
	}
	try {
		return (String)((java.lang.invoke.CallSite)name.get()).getTarget().invokeExact(encoded, password, iv);
	}
	catch (Throwable t) {
		throw LinkageCell.pass(t);
	}
}

private static String decodeEntry28(String encoded, String password, byte[] iv) {
	LinkageCell name = LinkageCell.cells.get(29);
	if (name == null) try {
		name = LinkageCell.keep(29, LinkageCell.linkCallSite(bootstrapHandle(), MethodHandles.lookup(), "", signature13()), null);
	}
	catch (LinkageError e) {
		name = LinkageCell.keep(29, null, e);
	}
	try {
		return (String)((java.lang.invoke.CallSite)name.get()).getTarget().invokeExact(encoded, password, iv);
	}
	catch (Throwable t) {
		throw LinkageCell.pass(t);
	}
}

private static String decodeEntry29(String encoded, String password, byte[] iv) {
	LinkageCell name = LinkageCell.cells.get(30);
	if (name == null) try {
		name = LinkageCell.keep(30, LinkageCell.linkCallSite(bootstrapHandle(), MethodHandles.lookup(), "", signature13()), null);
	}
	catch (LinkageError e) {
		name = LinkageCell.keep(30, null, e);
	}
	try {
		return (String)((java.lang.invoke.CallSite)name.get()).getTarget().invokeExact(encoded, password, iv);
	}
	catch (Throwable t) {
		throw LinkageCell.pass(t);
	}
}

private static String decodeEntry30(String encoded, String password, byte[] iv) {
	LinkageCell name = LinkageCell.cells.get(31);
	if (name == null) try {
		name = LinkageCell.keep(31, LinkageCell.linkCallSite(bootstrapHandle(), MethodHandles.lookup(), "", signature13()), null);
	}
	catch (LinkageError e) {
		name = LinkageCell.keep(31, null, e);
	}
	try {
		return (String)((java.lang.invoke.CallSite)name.get()).getTarget().invokeExact(encoded, password, iv);
	}
	catch (Throwable t) {
		throw LinkageCell.pass(t);
	}
}

private static String decodeEntry31(String encoded, String password, byte[] iv) {
	LinkageCell name = LinkageCell.cells.get(32);
	if (name == null) try {
		name = LinkageCell.keep(32, LinkageCell.linkCallSite(bootstrapHandle(), MethodHandles.lookup(), "", signature13()), null);
	}
	catch (LinkageError e) {
		name = LinkageCell.keep(32, null, e);
	}
	try {
		return (String)((java.lang.invoke.CallSite)name.get()).getTarget().invokeExact(encoded, password, iv);
	}
	catch (Throwable t) {
		throw LinkageCell.pass(t);
	}
}

private static String decodeEntry32(String encoded, String password, byte[] iv) {
	LinkageCell name = LinkageCell.cells.get(33);
	if (name == null) try {
		name = LinkageCell.keep(33, LinkageCell.linkCallSite(bootstrapHandle(), MethodHandles.lookup(), "", signature13()), null);
	}
	catch (LinkageError e) {
		name = LinkageCell.keep(33, null, e);
	}
	try {
		return (String)((java.lang.invoke.CallSite)name.get()).getTarget().invokeExact(encoded, password, iv);
	}
	catch (Throwable t) {
		throw LinkageCell.pass(t);
	}
}

private static String decodeEntry33(String encoded, String password, byte[] iv) {
	LinkageCell name = LinkageCell.cells.get(34);
	if (name == null) try {
		name = LinkageCell.keep(34, LinkageCell.linkCallSite(bootstrapHandle(), MethodHandles.lookup(), "", signature13()), null);
	}
	catch (LinkageError e) {
		name = LinkageCell.keep(34, null, e);
	}
	try {
		return (String)((java.lang.invoke.CallSite)name.get()).getTarget().invokeExact(encoded, password, iv);
	}
	catch (Throwable t) {
		throw LinkageCell.pass(t);
	}
}

private static String decodeEntry34(String encoded, String password, byte[] iv) {
	LinkageCell name = LinkageCell.cells.get(35);
	if (name == null) try {
		name = LinkageCell.keep(35, LinkageCell.linkCallSite(bootstrapHandle(), MethodHandles.lookup(), "", signature13()), null);
	}
	catch (LinkageError e) {
		name = LinkageCell.keep(35, null, e);
	}
	try {
		return (String)((java.lang.invoke.CallSite)name.get()).getTarget().invokeExact(encoded, password, iv);
	}
	catch (Throwable t) {
		throw LinkageCell.pass(t);
	}
}

/**
 * Slot 36, same shape and pattern as the rest of the family.
 */
private static String decodeEntry35(String encoded, String password, byte[] iv) {
	LinkageCell name = LinkageCell.cells.get(36);
	if (name == null) try {
		name = LinkageCell.keep(36, LinkageCell.linkCallSite(bootstrapHandle(), MethodHandles.lookup(), "", signature13()), null);
	}
	catch (LinkageError e) {
		name = LinkageCell.keep(36, null, e);
	}
	try {
		return (String)((java.lang.invoke.CallSite)name.get()).getTarget().invokeExact(encoded, password, iv);
	}
	catch (Throwable t) {
		throw LinkageCell.pass(t);
	}
}

private static String decodeEntry36(String encoded, String password, byte[] iv) {
	LinkageCell name = LinkageCell.cells.get(37);
	if (name == null) try {
		name = LinkageCell.keep(37, LinkageCell.linkCallSite(bootstrapHandle(), MethodHandles.lookup(), "", signature13()), null);
	}
	catch (LinkageError e) {
		name = LinkageCell.keep(37, null, e);
	}
	try {
		return (String)((java.lang.invoke.CallSite)name.get()).getTarget().invokeExact(encoded, password, iv);
	}
	catch (Throwable t) {
		throw LinkageCell.pass(t);
	}
}

private static String decodeEntry37(String encoded, String password, byte[] iv) {
	LinkageCell name = LinkageCell.cells.get(38);
	if (name == null) try {
		name = LinkageCell.keep(38, LinkageCell.linkCallSite(bootstrapHandle(), MethodHandles.lookup(), "", signature13()), null);
	}
	catch (LinkageError e) {
		name = LinkageCell.keep(38, null, e);
	}
	try {
		return (String)((java.lang.invoke.CallSite)name.get()).getTarget().invokeExact(encoded, password, iv);
	}
	catch (Throwable t) {
		throw LinkageCell.pass(t);
	}
}

private static String decodeEntry38(String encoded, String password, byte[] iv) {
	LinkageCell name = LinkageCell.cells.get(39);
	if (name == null) try {
		name = LinkageCell.keep(39, LinkageCell.linkCallSite(bootstrapHandle(), MethodHandles.lookup(), "", signature13()), null);
	}
	catch (LinkageError e) {
		name = LinkageCell.keep(39, null, e);
	}
	try {
		return (String)((java.lang.invoke.CallSite)name.get()).getTarget().invokeExact(encoded, password, iv);
	}
	catch (Throwable t) {
		throw LinkageCell.pass(t);
	}
}

private static String decodeEntry39(String encoded, String password, byte[] iv) {
	LinkageCell name = LinkageCell.cells.get(40);
	if (name == null) try {
		name = LinkageCell.keep(40, LinkageCell.linkCallSite(bootstrapHandle(), MethodHandles.lookup(), "", signature13()), null);
	}
	catch (LinkageError e) {
		name = LinkageCell.keep(40, null, e);
	}
	try {
		return (String)((java.lang.invoke.CallSite)name.get()).getTarget().invokeExact(encoded, password, iv);
	}
	catch (Throwable t) {
		throw LinkageCell.pass(t);
	}
}

private static String decodeEntry40(String encoded, String password, byte[] iv) {
	LinkageCell name = LinkageCell.cells.get(41);
	if (name == null) try {
		name = LinkageCell.keep(41, LinkageCell.linkCallSite(bootstrapHandle(), MethodHandles.lookup(), "", signature13()), null);
	}
	catch (LinkageError e) {
		name = LinkageCell.keep(41, null, e);
	}
	try {
		return (String)((java.lang.invoke.CallSite)name.get()).getTarget().invokeExact(encoded, password, iv);
	}
	catch (Throwable t) {
		throw LinkageCell.pass(t);
	}
}

private static String decodeEntry41(String encoded, String password, byte[] iv) {
	LinkageCell name = LinkageCell.cells.get(42);
	if (name == null) try {
		name = LinkageCell.keep(42, LinkageCell.linkCallSite(bootstrapHandle(), MethodHandles.lookup(), "", signature13()), null);
	}
	catch (LinkageError e) {
		name = LinkageCell.keep(42, null, e);
	}
	try {
		return (String)((java.lang.invoke.CallSite)name.get()).getTarget().invokeExact(encoded, password, iv);
	}
	catch (Throwable t) {
		throw LinkageCell.pass(t);
	}
}

private static String decodeEntry42(String encoded, String password, byte[] iv) {
	LinkageCell name = LinkageCell.cells.get(43);
	if (name == null) try {
		name = LinkageCell.keep(43, LinkageCell.linkCallSite(bootstrapHandle(), MethodHandles.lookup(), "", signature13()), null);
	}
	catch (LinkageError e) {
		name = LinkageCell.keep(43, null, e);
	}
	try {
		return (String)((java.lang.invoke.CallSite)name.get()).getTarget().invokeExact(encoded, password, iv);
	}
	catch (Throwable t) {
		throw LinkageCell.pass(t);
	}
}

private static String decodeEntry43(String encoded, String password, byte[] iv) {
	LinkageCell name = LinkageCell.cells.get(44);
	if (name == null) try {
		name = LinkageCell.keep(44, LinkageCell.linkCallSite(bootstrapHandle(), MethodHandles.lookup(), "", signature13()), null);
	}
	catch (LinkageError e) {
		name = LinkageCell.keep(44, null, e);
	}
	try {
		return (String)((java.lang.invoke.CallSite)name.get()).getTarget().invokeExact(encoded, password, iv);
	}
	catch (Throwable t) {
		throw LinkageCell.pass(t);
	}
}

private static String decodeEntry44(String encoded, String password, byte[] iv) {
	LinkageCell name = LinkageCell.cells.get(45);
	if (name == null) try {
		name = LinkageCell.keep(45, LinkageCell.linkCallSite(bootstrapHandle(), MethodHandles.lookup(), "", signature13()), null);
	}
	catch (LinkageError e) {
		name = LinkageCell.keep(45, null, e);
	}
	try {
		return (String)((java.lang.invoke.CallSite)name.get()).getTarget().invokeExact(encoded, password, iv);
	}
	catch (Throwable t) {
		throw LinkageCell.pass(t);
	}
}

/**
 * Slot 46. A LinkageError cached here is rethrown on every later call to this entry.
 */
private static String decodeEntry45(String encoded, String password, byte[] iv) {
	LinkageCell name = LinkageCell.cells.get(46);
	if (name == null) try {
		name = LinkageCell.keep(46, LinkageCell.linkCallSite(bootstrapHandle(), MethodHandles.lookup(), "", signature13()), null);
	}
	catch (LinkageError e) {
		name = LinkageCell.keep(46, null, e);
	}
	try {
		return (String)((java.lang.invoke.CallSite)name.get()).getTarget().invokeExact(encoded, password, iv);
	}
	catch (Throwable t) {
		throw LinkageCell.pass(t);
	}
}

private static String decodeEntry46(String encoded, String password, byte[] iv) {
	LinkageCell name = LinkageCell.cells.get(47);
	if (name == null) try {
		name = LinkageCell.keep(47, LinkageCell.linkCallSite(bootstrapHandle(), MethodHandles.lookup(), "", signature13()), null);
	}
	catch (LinkageError e) {
		name = LinkageCell.keep(47, null, e);
	}
	try {
		return (String)((java.lang.invoke.CallSite)name.get()).getTarget().invokeExact(encoded, password, iv);
	}
	catch (Throwable t) {
		throw LinkageCell.pass(t);
	}
}

private static String decodeEntry47(String encoded, String password, byte[] iv) {
	LinkageCell name = LinkageCell.cells.get(48);
	if (name == null) try {
		name = LinkageCell.keep(48, LinkageCell.linkCallSite(bootstrapHandle(), MethodHandles.lookup(), "", signature13()), null);
	}
	catch (LinkageError e) {
		name = LinkageCell.keep(48, null, e);
	}
	try {
		return (String)((java.lang.invoke.CallSite)name.get()).getTarget().invokeExact(encoded, password, iv);
	}
	catch (Throwable t) {
		throw LinkageCell.pass(t);
	}
}

private static String decodeEntry48(String encoded, String password, byte[] iv) {
	LinkageCell name = LinkageCell.cells.get(49);
	if (name == null) try {
		name = LinkageCell.keep(49, LinkageCell.linkCallSite(bootstrapHandle(), MethodHandles.lookup(), "", signature13()), null);
	}
	catch (LinkageError e) {
		name = LinkageCell.keep(49, null, e);
	}
	try {
		return (String)((java.lang.invoke.CallSite)name.get()).getTarget().invokeExact(encoded, password, iv);
	}
	catch (Throwable t) {
		throw LinkageCell.pass(t);
	}
}

private static String decodeEntry49(String encoded, String password, byte[] iv) {
	LinkageCell name = LinkageCell.cells.get(50);
	if (name == null) try {
		name = LinkageCell.keep(50, LinkageCell.linkCallSite(bootstrapHandle(), MethodHandles.lookup(), "", signature13()), null);
	}
	catch (LinkageError e) {
		name = LinkageCell.keep(50, null, e);
	}
	try {
		return (String)((java.lang.invoke.CallSite)name.get()).getTarget().invokeExact(encoded, password, iv);
	}
	catch (Throwable t) {
		throw LinkageCell.pass(t);
	}
}

private static String decodeEntry50(String encoded, String password, byte[] iv) {
	LinkageCell name = LinkageCell.cells.get(51);
	if (name == null) try {
		name = LinkageCell.keep(51, LinkageCell.linkCallSite(bootstrapHandle(), MethodHandles.lookup(), "", signature13()), null);
	}
	catch (LinkageError e) {
		name = LinkageCell.keep(51, null, e);
	}
	try {
		return (String)((java.lang.invoke.CallSite)name.get()).getTarget().invokeExact(encoded, password, iv);
	}
	catch (Throwable t) {
		throw LinkageCell.pass(t);
	}
}

/**
 * Last entry, slot 52. The slots after it belong to the constructor's helpers.
 */
private static String decodeEntry51(String encoded, String password, byte[] iv) {
	LinkageCell name = LinkageCell.cells.get(52);
	if (name == null) try {
		name = LinkageCell.keep(52, LinkageCell.linkCallSite(bootstrapHandle(), MethodHandles.lookup(), "", signature13()), null);
	}
	catch (LinkageError e) {
		name = LinkageCell.keep(52, null, e);
	}
	try {
		return (String)((java.lang.invoke.CallSite)name.get()).getTarget().invokeExact(encoded, password, iv);
	}
	catch (Throwable t) {
		throw LinkageCell.pass(t);
	}
}

/**
 * Slot 53, String in and Class out. The constructor discards the result, so only the exceptions it
 * throws matter there.
 */
private static Class loadClass(String str) {
	LinkageCell name = LinkageCell.cells.get(53);
	if (name == null) try {
		name = LinkageCell.keep(53, LinkageCell.linkCallSite(bootstrapHandle(), MethodHandles.lookup(), "", signature14()), null);
	}
	catch (LinkageError e) {
		name = LinkageCell.keep(53, null, e);
	}
	try {
		return (Class)((java.lang.invoke.CallSite)name.get()).getTarget().invokeExact(str);
	}
	catch (Throwable t) {
		throw LinkageCell.pass(t);
	}
}

private static MethodType signature14() {
	Class<?>[] name = new Class<?>[] {String.class};
	return MethodType.methodType(Class.class, name);
}

/**
 * Slot 54. Its String result is what the constructor passes to loadClass.
 */
private static String typeName(Object obj) {
	LinkageCell name = LinkageCell.cells.get(54);
	if (name == null) try {
		name = LinkageCell.keep(54, LinkageCell.linkCallSite(bootstrapHandle(), MethodHandles.lookup(), "", signature15()), null);
	}
	catch (LinkageError e) {
		name = LinkageCell.keep(54, null, e);
	}
	try {
		return (String)((java.lang.invoke.CallSite)name.get()).getTarget().invokeExact(obj);
	}
	catch (Throwable t) {
		throw LinkageCell.pass(t);
	}
}

/**
 * (Object)->String, shared by typeName, driverName and dialectName in slots 54, 61 and 65.
 */
private static MethodType signature15() {
	Class<?>[] name = new Class<?>[] {Object.class};
	return MethodType.methodType(String.class, name);
}

/**
 * Slot 55. The int travels as a primitive, matching signature16, so this path boxes nothing.
 */
private static void setMaxPoolSize(Object obj, int i) {
	LinkageCell name = LinkageCell.cells.get(55);
	if (name == null) try {
		name = LinkageCell.keep(55, LinkageCell.linkCallSite(bootstrapHandle(), MethodHandles.lookup(), "", signature16()), null);
	}
	catch (LinkageError e) {
		name = LinkageCell.keep(55, null, e);
	}
	try {
		((java.lang.invoke.CallSite)name.get()).getTarget().invokeExact(obj, i);
	}
	catch (Throwable t) {
		throw LinkageCell.pass(t);
	}
}

private static MethodType signature16() {
	Class<?>[] name = new Class<?>[] {Object.class, int.class};
	return MethodType.methodType(void.class, name);
}

/**
 * Slot 56. The result is cast to primitive boolean, so the call type returns boolean and not
 * Boolean.
 */
private static boolean sameType(Object obj, Object other) {
	LinkageCell name = LinkageCell.cells.get(56);
	if (name == null) try {
		name = LinkageCell.keep(56, LinkageCell.linkCallSite(bootstrapHandle(), MethodHandles.lookup(), "", signature17()), null);
	}
	catch (LinkageError e) {
		name = LinkageCell.keep(56, null, e);
	}
	try {
		return (boolean)((java.lang.invoke.CallSite)name.get()).getTarget().invokeExact(obj, other);
	}
	catch (Throwable t) {
		throw LinkageCell.pass(t);
	}
}

private static MethodType signature17() {
	Class<?>[] name = new Class<?>[] {Object.class, Object.class};
	return MethodType.methodType(boolean.class, name);
}

/**
 * Slot 57, used in the MYSQL branch. boxInt2 in slot 66 has the same shape but is linked
 * separately for the other branch.
 */
private static Integer boxInt(int i) {
	LinkageCell name = LinkageCell.cells.get(57);
	if (name == null) try {
		name = LinkageCell.keep(57, LinkageCell.linkCallSite(bootstrapHandle(), MethodHandles.lookup(), "", signature18()), null);
	}
	catch (LinkageError e) {
		name = LinkageCell.keep(57, null, e);
	}
	try {
		return (Integer)((java.lang.invoke.CallSite)name.get()).getTarget().invokeExact(i);
	}
	catch (Throwable t) {
		throw LinkageCell.pass(t);
	}
}

private static MethodType signature18() {
	Class<?>[] name = new Class<?>[] {int.class};
	return MethodType.methodType(Integer.class, name);
}

/**
 * Slot 58, first of the four (Object,String)->void setters in slots 58, 60, 67 and 68.
 */
private static void setJdbcUrl(Object obj, String str) {
	LinkageCell name = LinkageCell.cells.get(58);
	if (name == null) try {
		name = LinkageCell.keep(58, LinkageCell.linkCallSite(bootstrapHandle(), MethodHandles.lookup(), "", signature19()), null);
	}
	catch (LinkageError e) {
		name = LinkageCell.keep(58, null, e);
	}
	try {
		((java.lang.invoke.CallSite)name.get()).getTarget().invokeExact(obj, str);
	}
	catch (Throwable t) {
		throw LinkageCell.pass(t);
	}
}

private static MethodType signature19() {
	Class<?>[] name = new Class<?>[] {Object.class, String.class};
	return MethodType.methodType(void.class, name);
}

/**
 * Slot 59. The Object[] is passed as a single argument, not spread, because its static type
 * matches the Object[] parameter of signature20.
 */
private static String formatUrl(String str, Object[] args) {
	LinkageCell name = LinkageCell.cells.get(59);
	if (name == null) try {
		name = LinkageCell.keep(59, LinkageCell.linkCallSite(bootstrapHandle(), MethodHandles.lookup(), "", signature20()), null);
	}
	catch (LinkageError e) {
		name = LinkageCell.keep(59, null, e);
	}
	try {
		return (String)((java.lang.invoke.CallSite)name.get()).getTarget().invokeExact(str, args);
	}
	catch (Throwable t) {
		throw LinkageCell.pass(t);
	}
}

private static MethodType signature20() {
	Class<?>[] name = new Class<?>[] {String.class, Object[].class};
	return MethodType.methodType(String.class, name);
}

/**
 * Slot 60, reached only from the non-MYSQL branch.
 */
private static void setDriverClassName(Object obj, String str) {
	LinkageCell name = LinkageCell.cells.get(60);
	if (name == null) try {
		name = LinkageCell.keep(60, LinkageCell.linkCallSite(bootstrapHandle(), MethodHandles.lookup(), "", signature19()), null);
	}
	catch (LinkageError e) {
		name = LinkageCell.keep(60, null, e);
	}
	try {
		((java.lang.invoke.CallSite)name.get()).getTarget().invokeExact(obj, str);
	}
	catch (Throwable t) {
		throw LinkageCell.pass(t);
	}
}

/**
 * Slot 61. Same shape as typeName, but its own slot.
 */
private static String driverName(Object obj) {
	LinkageCell name = LinkageCell.cells.get(61);
	if (name == null) try {
		name = LinkageCell.keep(61, LinkageCell.linkCallSite(bootstrapHandle(), MethodHandles.lookup(), "", signature15()), null);
	}
	catch (LinkageError e) {
		name = LinkageCell.keep(61, null, e);
	}
	try {
		return (String)((java.lang.invoke.CallSite)name.get()).getTarget().invokeExact(obj);
	}
	catch (Throwable t) {
		throw LinkageCell.pass(t);
	}
}

/**
 * Slot 62, first of the key/value setters sharing signature21: slots 62 to 64 in the non-MYSQL
 * branch and 70 to 77 for the case 1 options.
 */
private static void setProperty(Object obj, String key, Object value) {
	LinkageCell name = LinkageCell.cells.get(62);
	if (name == null) try {
		name = LinkageCell.keep(62, LinkageCell.linkCallSite(bootstrapHandle(), MethodHandles.lookup(), "", signature21()), null);
	}
	catch (LinkageError e) {
		name = LinkageCell.keep(62, null, e);
	}
	try {
		((java.lang.invoke.CallSite)name.get()).getTarget().invokeExact(obj, key, value);
	}
	catch (Throwable t) {
		throw LinkageCell.pass(t);
	}
}

/**
 * (Object,String,Object)->void. Values are typed Object, so boxed Integers and Strings both fit
 * without another signature.
 */
private static MethodType signature21() {
	Class<?>[] name = new Class<?>[] {Object.class, String.class, Object.class};
	return MethodType.methodType(void.class, name);
}

/**
 * Slot 63, used for the second non-MYSQL property.
 */
private static void setProperty2(Object obj, String key, Object value) {
	LinkageCell name = LinkageCell.cells.get(63);
	if (name == null) try {
		name = LinkageCell.keep(63, LinkageCell.linkCallSite(bootstrapHandle(), MethodHandles.lookup(), "", signature21()), null);
	}
	catch (LinkageError e) {
		name = LinkageCell.keep(63, null, e);
	}
	try {
		((java.lang.invoke.CallSite)name.get()).getTarget().invokeExact(obj, key, value);
	}
	catch (Throwable t) {
		throw LinkageCell.pass(t);
	}
}

/**
 * Slot 64. Unlike slots 62 and 63, its key comes from dialectName rather than from the table.
 */
private static void setProperty3(Object obj, String key, Object value) {
	LinkageCell name = LinkageCell.cells.get(64);
	if (name == null) try {
		name = LinkageCell.keep(64, LinkageCell.linkCallSite(bootstrapHandle(), MethodHandles.lookup(), "", signature21()), null);
	}
	catch (LinkageError e) {
		name = LinkageCell.keep(64, null, e);
	}
	try {
		((java.lang.invoke.CallSite)name.get()).getTarget().invokeExact(obj, key, value);
	}
	catch (Throwable t) {
		throw LinkageCell.pass(t);
	}
}

/**
 * Slot 65. Its String result is used as a property key, not a value.
 */
private static String dialectName(Object obj) {
	LinkageCell name = LinkageCell.cells.get(65);
	if (name == null) try {
		name = LinkageCell.keep(65, LinkageCell.linkCallSite(bootstrapHandle(), MethodHandles.lookup(), "", signature15()), null);
	}
	catch (LinkageError e) {
		name = LinkageCell.keep(65, null, e);
	}
	try {
		return (String)((java.lang.invoke.CallSite)name.get()).getTarget().invokeExact(obj);
	}
	catch (Throwable t) {
		throw LinkageCell.pass(t);
	}
}

/**
 * Slot 66, the non-MYSQL counterpart of boxInt.
 */
private static Integer boxInt2(int i) {
	LinkageCell name = LinkageCell.cells.get(66);
	if (name == null) try {
		name = LinkageCell.keep(66, LinkageCell.linkCallSite(bootstrapHandle(), MethodHandles.lookup(), "", signature18()), null);
	}
	catch (LinkageError e) {
		name = LinkageCell.keep(66, null, e);
	}
	try {
		return (Integer)((java.lang.invoke.CallSite)name.get()).getTarget().invokeExact(i);
	}
	catch (Throwable t) {
		throw LinkageCell.pass(t);
	}
}

/**
 * Slot 67. It receives ipAddr from the constructor.
 */
private static void setPoolName(Object obj, String str) {
	LinkageCell name = LinkageCell.cells.get(67);
	if (name == null) try {
		name = LinkageCell.keep(67, LinkageCell.linkCallSite(bootstrapHandle(), MethodHandles.lookup(), "", signature19()), null);
	}
	catch (LinkageError e) {
		name = LinkageCell.keep(67, null, e);
	}
	try {
		((java.lang.invoke.CallSite)name.get()).getTarget().invokeExact(obj, str);
	}
	catch (Throwable t) {
		throw LinkageCell.pass(t);
	}
}

/**
 * Slot 68. It receives db from the constructor.
 */
private static void setTransactionIsolation(Object obj, String str) {
	LinkageCell name = LinkageCell.cells.get(68);
	if (name == null) try {
		name = LinkageCell.keep(68, LinkageCell.linkCallSite(bootstrapHandle(), MethodHandles.lookup(), "", signature19()), null);
	}
	catch (LinkageError e) {
		name = LinkageCell.keep(68, null, e);
	}
	try {
		((java.lang.invoke.CallSite)name.get()).getTarget().invokeExact(obj, str);
	}
	catch (Throwable t) {
		throw LinkageCell.pass(t);
	}
}

/**
 * Slot 69. The int result drives the constructor's switch, where only 1 has a case.
 */
private static int connectionTypeIndex(Object obj) {
	LinkageCell name = LinkageCell.cells.get(69);
	if (name == null) try {
		name = LinkageCell.keep(69, LinkageCell.linkCallSite(bootstrapHandle(), MethodHandles.lookup(), "", signature22()), null);
	}
	catch (LinkageError e) {
		name = LinkageCell.keep(69, null, e);
	}
	try {
		return (int)((java.lang.invoke.CallSite)name.get()).getTarget().invokeExact(obj);
	}
	catch (Throwable t) {
		throw LinkageCell.pass(t);
	}
}

private static MethodType signature22() {
	Class<?>[] name = new Class<?>[] {Object.class};
	return MethodType.methodType(int.class, name);
}

/**
 * Slot 70, first of the eight option setters reached only under case 1. Their method names run
 * from 69 to 76 while their slots run from 70 to 77.
 */
private static void setOption69(Object obj, String key, Object value) {
	LinkageCell name = LinkageCell.cells.get(70);
	if (name == null) try {
		name = LinkageCell.keep(70, LinkageCell.linkCallSite(bootstrapHandle(), MethodHandles.lookup(), "", signature21()), null);
	}
	catch (LinkageError e) {
		name = LinkageCell.keep(70, null, e);
	}
	try {
		((java.lang.invoke.CallSite)name.get()).getTarget().invokeExact(obj, key, value);
	}
	catch (Throwable t) {
		throw LinkageCell.pass(t);
	}
}

private static void setOption70(Object obj, String key, Object value) {
	LinkageCell name = LinkageCell.cells.get(71);
	if (name == null) try {
		name = LinkageCell.keep(71, LinkageCell.linkCallSite(bootstrapHandle(), MethodHandles.lookup(), "", signature21()), null);
	}
	catch (LinkageError e) {
		name = LinkageCell.keep(71, null, e);
	}
	try {
		((java.lang.invoke.CallSite)name.get()).getTarget().invokeExact(obj, key, value);
	}
	catch (Throwable t) {
		throw LinkageCell.pass(t);
	}
}

private static void setOption71(Object obj, String key, Object value) {
	LinkageCell name = LinkageCell.cells.get(72);
	if (name == null) try {
		name = LinkageCell.keep(72, LinkageCell.linkCallSite(bootstrapHandle(), MethodHandles.lookup(), "", signature21()), null);
	}
	catch (LinkageError e) {
		name = LinkageCell.keep(72, null, e);
	}
	try {
		((java.lang.invoke.CallSite)name.get()).getTarget().invokeExact(obj, key, value);
	}
	catch (Throwable t) {
		throw LinkageCell.pass(t);
	}
}

private static void setOption72(Object obj, String key, Object value) {
	LinkageCell name = LinkageCell.cells.get(73);
	if (name == null) try {
		name = LinkageCell.keep(73, LinkageCell.linkCallSite(bootstrapHandle(), MethodHandles.lookup(), "", signature21()), null);
	}
	catch (LinkageError e) {
		name = LinkageCell.keep(73, null, e);
	}
	try {
		((java.lang.invoke.CallSite)name.get()).getTarget().invokeExact(obj, key, value);
	}
	catch (Throwable t) {
		throw LinkageCell.pass(t);
	}
}

/**
 * Slot 74, the fifth pair under case 1.
 */
private static void setOption73(Object obj, String key, Object value) {
	LinkageCell name = LinkageCell.cells.get(74);
	if (name == null) try {
		name = LinkageCell.keep(74, LinkageCell.linkCallSite(bootstrapHandle(), MethodHandles.lookup(), "", signature21()), null);
	}
	catch (LinkageError e) {
		name = LinkageCell.keep(74, null, e);
	}
	try {
		((java.lang.invoke.CallSite)name.get()).getTarget().invokeExact(obj, key, value);
	}
	catch (Throwable t) {
		throw LinkageCell.pass(t);
	}
}

private static void setOption74(Object obj, String key, Object value) {
	LinkageCell name = LinkageCell.cells.get(75);
	if (name == null) try {
		name = LinkageCell.keep(75, LinkageCell.linkCallSite(bootstrapHandle(), MethodHandles.lookup(), "", signature21()), null);
	}
	catch (LinkageError e) {
		name = LinkageCell.keep(75, null, e);
	}
	try {
		((java.lang.invoke.CallSite)name.get()).getTarget().invokeExact(obj, key, value);
	}
	catch (Throwable t) {
		throw LinkageCell.pass(t);
	}
}

private static void setOption75(Object obj, String key, Object value) {
	LinkageCell name = LinkageCell.cells.get(76);
	if (name == null) try {
		name = LinkageCell.keep(76, LinkageCell.linkCallSite(bootstrapHandle(), MethodHandles.lookup(), "", signature21()), null);
	}
	catch (LinkageError e) {
		name = LinkageCell.keep(76, null, e);
	}
	try {
		((java.lang.invoke.CallSite)name.get()).getTarget().invokeExact(obj, key, value);
	}
	catch (Throwable t) {
		throw LinkageCell.pass(t);
	}
}

/**
 * Slot 77, the last option setter.
 */
private static void setOption76(Object obj, String key, Object value) {
	LinkageCell name = LinkageCell.cells.get(77);
	if (name == null) try {
		name = LinkageCell.keep(77, LinkageCell.linkCallSite(bootstrapHandle(), MethodHandles.lookup(), "", signature21()), null);
	}
	catch (LinkageError e) {
		name = LinkageCell.keep(77, null, e);
	}
	try {
		((java.lang.invoke.CallSite)name.get()).getTarget().invokeExact(obj, key, value);
	}
	catch (Throwable t) {
		throw LinkageCell.pass(t);
	}
}

/**
 * Slot 78. The boolean travels as a primitive, as signature23 requires.
 */
private static void setAutoCommit(Object obj, boolean value) {
	LinkageCell name = LinkageCell.cells.get(78);
	if (name == null) try {
		name = LinkageCell.keep(78, LinkageCell.linkCallSite(bootstrapHandle(), MethodHandles.lookup(), "", signature23()), null);
	}
	catch (LinkageError e) {
		name = LinkageCell.keep(78, null, e);
	}
	try {
		((java.lang.invoke.CallSite)name.get()).getTarget().invokeExact(obj, value);
	}
	catch (Throwable t) {
		throw LinkageCell.pass(t);
	}
}

private static MethodType signature23() {
	Class<?>[] name = new Class<?>[] {Object.class, boolean.class};
	return MethodType.methodType(void.class, name);
}

/**
 * Slot 79, the highest index cells can hold. A new wrapper needs a larger AtomicReferenceArray
 * capacity.
 */
private static void closeDataSource(Object obj) {
	LinkageCell name = LinkageCell.cells.get(79);
	if (name == null) try {
		name = LinkageCell.keep(79, LinkageCell.linkCallSite(bootstrapHandle(), MethodHandles.lookup(), "", signature24()), null);
	}
	catch (LinkageError e) {
		name = LinkageCell.keep(79, null, e);
	}
	try {
		((java.lang.invoke.CallSite)name.get()).getTarget().invokeExact(obj);
	}
	catch (Throwable t) {
		throw LinkageCell.pass(t);
	}
}

private static MethodType signature24() {
	Class<?>[] name = new Class<?>[] {Object.class};
	return MethodType.methodType(void.class, name);
}

// Holds each linked call site (or its linkage error) once per slot
private static final class LinkageCell {

	/**
	 * One slot per wrapper, indices 0 to 79, each written at most once through keep's
	 * compare-and-set. An index outside that range throws IndexOutOfBoundsException.
	 */
	static final AtomicReferenceArray<LinkageCell> cells = new AtomicReferenceArray<>(80);

	/**
	 * get checks error first, so a cell that holds an error never yields its value.
	 */
	final Object value;
	final LinkageError error;

	LinkageCell(Object obj, LinkageError e) {
		this.value = obj;
		this.error = e;
	}

	/**
	 * compareAndSet installs the new cell only if the slot is still empty. A losing thread's cell
	 * is dropped and every caller reads back the winner, so the first thread to store fixes the
	 * slot's outcome, success or failure.
	 */
	static LinkageCell keep(int i, Object obj, LinkageError e) {
		cells.compareAndSet(i, null, new LinkageCell(obj, e));
		return cells.get(i);
	}

	/**
	 * The same LinkageError instance is thrown on every call, so its stack trace shows where
	 * linking first failed, not the current caller.
	 */
	Object get() {
		if (this.error != null) throw this.error;
		return this.value;
	}

	/**
	 * ars holds lookup, name and type in that order. The result must be a CallSite whose target
	 * type equals ars[2]; otherwise ClassCastException or WrongMethodTypeException is thrown and,
	 * not being an Error, wrapped in BootstrapMethodError.
	 */
	static Object linkCallSite(MethodHandle linked, Object... ars) {
		try {
			Object obj = linked.invokeWithArguments(ars);
			if (!(obj instanceof java.lang.invoke.CallSite)) throw new ClassCastException();
			if (!((java.lang.invoke.CallSite)obj).getTarget().type().equals(ars[2])) throw new WrongMethodTypeException();
			return obj;
		}
		catch (Error e) {
			throw e;
		}
		catch (Throwable t) {
			throw new BootstrapMethodError(t);
		}
	}

	static Object linkConstant(MethodHandle linked, Object... ars) {
		try {
			if (linked.type().parameterCount() < 2 || linked.type().parameterType(0) != MethodHandles.Lookup.class) throw new BootstrapMethodError();
			return MethodHandles.identity((Class<?>)ars[2]).invoke(linked.invokeWithArguments(ars));
		}
		catch (Error e) {
			throw e;
		}
		catch (Throwable t) {
			throw new BootstrapMethodError(t);
		}
	}

	/**
	 * If the cause is already a LinkageError, it is returned as is. Otherwise the default
	 * IncompatibleClassChangeError is replaced by the specific error for IllegalAccessException,
	 * NoSuchMethodException or NoSuchFieldException. For example, a NoSuchMethodException from
	 * findStatic becomes a NoSuchMethodError with the same message.
	 */
	static LinkageError failure(ReflectiveOperationException t) {
		if (t.getCause() instanceof LinkageError) return (LinkageError)t.getCause();
		LinkageError obj = new IncompatibleClassChangeError(t.getMessage());
		if (t instanceof IllegalAccessException) obj = new IllegalAccessError(t.getMessage());
		if (t instanceof NoSuchMethodException) obj = new NoSuchMethodError(t.getMessage());
		if (t instanceof NoSuchFieldException) obj = new NoSuchFieldError(t.getMessage());
		// The new error's cause is the reflective exception's own cause when there is one, else
		// the exception itself.
		obj.initCause(t.getCause() == null ? t : t.getCause());
		return obj;
	}

	/**
	 * The cast to T is unchecked and erased, so any Throwable, checked or not, is thrown unchanged
	 * without being declared. The method never returns; its RuntimeException return type only lets
	 * callers write throw pass(t).
	 */
	static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
		throw (T)t;
	}
}

}
