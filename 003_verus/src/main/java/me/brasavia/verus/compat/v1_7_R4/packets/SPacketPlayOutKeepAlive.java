/*
 * Adapts a PacketPlayOutKeepAlive into the shared keep-alive model. accept(Object) casts its
 * argument and forwards through acceptPacket. The typed accept reads the field held in idField
 * through readField and stores a BigInteger in the inherited id. The name of that field comes from
 * strings, which is read during class initialization. Nearly every helper forwards to a target
 * linked on first use: bsv turns an encoded descriptor into a method handle inside a
 * ConstantCallSite, and LinkageCache keeps that site, or its linking error, in one slot per
 * helper. decryptAes derives an AES key with PBKDF2 and runs a CBC cipher over input decoded from
 * a string.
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
import java.math.BigInteger;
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

import me.brasavia.verus.compat.packets.VPacketPlayOutKeepAlive;

import net.minecraft.server.v1_7_R4.PacketPlayOutKeepAlive;

/**
 * Instances carry only the id inherited from the shared keep-alive type. All linking state is
 * static and shared by every instance.
 */
public class SPacketPlayOutKeepAlive extends VPacketPlayOutKeepAlive
{
    /**
     * Assigned only by initStrings. The static initializer reads one entry as the reflective field
     * name, so the array must exist before that lookup or class initialization fails on a null
     * array.
     */
    public static String[] strings;
    /**
     * Assigned only by initKeyBytes and passed as the third argument to both decrypt helpers in
     * initStrings, so it has to be filled before those calls run.
     */
    public static byte[] keyBytes;
    /**
     * Resolved once while the class initializes and reused by every typed accept call.
     */
    private static final Field idField;

    static {
        // These two calls run before the field lookup below. That lookup indexes strings, which
        // stays null until initStrings assigns it, and a null array there aborts class
        // initialization with ExceptionInInitializerError.
        bindStaticOne();
        bindStaticTwo();
        idField = findField(PacketPlayOutKeepAlive.class, strings[0x1648 ^ 0x1649]);
    }

    // Bootstrap for the dynamic call sites: the descriptor is hex-encoded Base64, XOR-masked with a rolling key
    public static Object bsv(Object o1, Object o2, Object o3) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        // Collects one character per parsed pair of the descriptor string o2, before Base64
        // decoding.
        final StringBuilder sb = new StringBuilder();
        // Walks o2 two characters at a time and parses each pair as one number appended as a char.
        // Math.min keeps an odd final character from reading past the end; for example "414"
        // yields the pieces "41" and "4".
        for (int i = 0x51CA ^ (int)(-2926775493577387574L); i < ((String)o2).length(); i += 2) {
            sb.append((char)Integer.parseInt(((String)o2).substring(i, Math.min(i + (0x77CE ^ 0x77CC), ((String)o2).length())), 0x2504 ^ (int)(-7829143635877681900L)));
        }
        // If the collected text is not valid Base64 this throws IllegalArgumentException, which
        // createSite wraps in a BootstrapMethodError.
        final byte[] decode = Base64.getDecoder().decode(sb.toString());
        final byte[] array = new byte[decode.length];
        // Fixed mask table. Each decoded byte is XORed with the entry at its index modulo the
        // table length, so the mask repeats once per table length.
        final byte[] b = new byte[0x45BD ^ 0x45AD];
        b[0x2E59 ^ 0x2E56] = (byte)(0xFFFFB6B0 ^ 0x491E);
        b[0x5C12 ^ (int)(-8074822332213863402L)] = (byte)(0x36C ^ 0x34C);
        b[0x5CF0 ^ (int)(1976198157507255543L)] = (byte)(0xFFFFF64F ^ (int)(1365209390017153483L));
        b[(int)(-5167567636795467846L) ^ 0x57BF] = (byte)(0x1F32 ^ (int)(7856121180162367309L));
        b[(int)(-5843579262799423346L) ^ 0x5887] = (byte)((int)(-1723535535110076631L) ^ 0xFFFFB897);
        b[(int)(-4899176436138496635L) ^ 0x2D89] = (byte)((int)(-2971276869501957661L) ^ 0xFFFFB617);
        b[0x449 ^ (int)(-5943919753352444863L)] = (byte)(0x11B1 ^ 0x11E5);
        b[0x7502 ^ 0x7509] = (byte)((int)(-4519963074811120442L) ^ 0x349F);
        b[(int)(-8728821958768036534L) ^ 0x754A] = (byte)(0xFFFFCADF ^ (int)(-8964930325507459721L));
        b[(int)(-8189009410782122819L) ^ 0x2CBB] = (byte)(0x15DE ^ 0x15BC);
        b[(int)(3091869823072735701L) ^ 0x11DF] = (byte)(0xFFFF92B7 ^ (int)(7337350394219097357L));
        b[0x5013 ^ 0x5011] = (byte)(0xFFFFA364 ^ 0x5CA4);
        b[0x44C6 ^ 0x44C5] = (byte)(0x67FD ^ 0x67CF);
        b[0x709C ^ 0x7092] = (byte)((int)(7859115833224619388L) ^ 0xFFFF9ABF);
        b[(int)(7869213610575139911L) ^ 0x144A] = (byte)(0xFFFFA78C ^ (int)(-1979924784665831353L));
        // Byte j pairs with mask byte j % b.length. With a table of length L, byte L reuses mask
        // byte 0 and byte L+1 reuses mask byte 1.
        for (int j = 0x6AEA ^ 0x6AEA; j < decode.length; ++j) {
            final byte b2 = b[j % b.length];
            array[j] = (byte)(decode[j] ^ b2);
        }
        // Holds the pieces split from the unmasked text, plus the lookup and the requested type,
        // which resolveHandle reads by position.
        final Object[] array2 = new Object[(int)(8663959852290166322L) ^ 0x4E34];
        // Splits the unmasked text on a fixed separator with a limit, then copies a fixed number
        // of pieces. If the text splits into fewer pieces, arraycopy throws an
        // IndexOutOfBoundsException.
        System.arraycopy(new String(array).split("In3wE175", (int)(-1816582140402317530L) ^ 0x4722), (int)(-4038868575211988386L) ^ 0x5A5E, array2, 0x51F8 ^ 0x51F8, (int)(6840426981629105507L) ^ 0x1567);
        // o1 is the caller's Lookup and o3 the call-site MethodType, as passed by createSite. Both
        // are stored at fixed positions for resolveHandle.
        array2[0x6CCB ^ (int)(313999157725523151L)] = o1;
        array2[0x1A84 ^ (int)(2383751237767010945L)] = o3;
        // The handle is wrapped in a ConstantCallSite, so each call site keeps one target for as
        // long as the class is loaded.
        return toCallSite(resolveHandle(array2));
    }

    /**
     * Builds the strings table in place. Each entry comes from a decrypt helper given an encoded
     * text, a password string and keyBytes, so keyBytes must already hold the values from
     * initKeyBytes.
     */
    public static void initStrings() {
        strings = new String[0x2672 ^ 0x2670];
        strings[0x70AC ^ 0x70AC] = decryptFirst("Bmq8HRqytE/LgekjPQgqnTCvKUclBnzANF/v6pfL9wk/FJHtWkOlHflR8g8zaPOA", "\ufffd\u03b8\ufffd\ufffd", keyBytes);
        strings[(int)(-3896778318187317353L) ^ 0x3796] = decryptSecond("v0WfXQw+Ny+FTsmlijhA8TCvKUclBnzANF/v6pfL9wkkJIeLB7OguEGVYAwDEGUx", "\ufffd\ufffd<\ufffd\t0", keyBytes);
    }

    /**
     * Chooses the lookup kind from the integer code o: one code selects findStatic, another
     * selects findVirtual, and any other value selects findSpecial with o6 as the special caller.
     * o2 must be a MethodHandles.Lookup, o3 the owner class, o4 the member name and o5 its
     * MethodType.
     */
    public static Object findHandle(final Object o, final Object o2, final Object o3, final Object o4, final Object o5, final Object o6) throws IllegalAccessException, NoSuchMethodException {
        return (((int)o == ((int)(7717042708824485168L) ^ 0x6C61)) ? ((MethodHandles.Lookup)o2).findStatic((Class)o3, (String)o4, (MethodType)o5) : (((int)o == (0x68DB ^ (int)(4384428969399690676L))) ? ((MethodHandles.Lookup)o2).findVirtual((Class)o3, (String)o4, (MethodType)o5) : ((MethodHandles.Lookup)o2).findSpecial((Class)o3, (String)o4, (MethodType)o5, (Class)o6)));
    }

    public void accept(final PacketPlayOutKeepAlive p) {
        // readField must return an Integer or the cast fails. The value is widened to long by
        // toLong, and the BigInteger from toBigInteger becomes this adapter's id. A second call
        // overwrites the previous id.
        this.id = toBigInteger(toLong((Integer)readField(idField, p)));
    }

    /**
     * Turns the pieces of one decoded descriptor into a method handle. It parses the lookup kind,
     * loads the owner class by name, and builds the MethodType from a descriptor string using the
     * class loader of another named class. All arguments are evaluated first, so an unloadable
     * special-caller class name fails even for static and virtual lookups.
     */
    public static Object resolveHandle(final Object[] a) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        try {
            // asType converts the found handle to the MethodType stored in the array, so its type
            // can match the exact type that createSite compares against.
            return ((MethodHandle)findHandle(Integer.parseInt((String)a[0x39AE ^ 0x39AD]), a[0x62DE ^ 0x62DA], Class.forName((String)a[0x132A ^ 0x132A]), a[(int)(-461055359017021869L) ^ 0xE52], MethodType.fromMethodDescriptorString((String)a[(int)(4657515707477537340L) ^ 0x323E], Class.forName(a[(int)(-821489182001044606L) ^ 0x6386].toString()).getClassLoader()), Class.forName(a[0x4F50 ^ (int)(-4847097303384699052L)].toString()))).asType((MethodType)a[(int)(-8777270864904162758L) ^ 0x723F]);
        }
        catch (Throwable t) {
            // Rethrows unchanged. Class-loading and lookup failures reach createSite, which passes
            // Errors through and wraps everything else in BootstrapMethodError.
            throw t;
        }
    }

    /**
     * Allocates keyBytes and assigns its bytes one by one. initStrings reads the result, so this
     * must run before it.
     */
    public static void initKeyBytes() {
        (SPacketPlayOutKeepAlive.keyBytes = new byte[0x5B6F ^ 0x5B7F])[0x13DF ^ (int)(-4749860824351239209L)] = (byte)((int)(-6304497371841553164L) ^ 0x1CC0);
        SPacketPlayOutKeepAlive.keyBytes[(int)(-4495851433354036492L) ^ 0x7AF4] = (byte)(0x4AB ^ 0x49B);
        SPacketPlayOutKeepAlive.keyBytes[0x2A0 ^ (int)(-1330453028599233885L)] = (byte)(0x4570 ^ 0x4537);
        SPacketPlayOutKeepAlive.keyBytes[0x5632 ^ 0x5639] = (byte)((int)(-6002010440161289190L) ^ 0xFFFFE3F0);
        SPacketPlayOutKeepAlive.keyBytes[0x7EB2 ^ (int)(-5699021710271938881L)] = (byte)(0xFFFFDD8D ^ 0x2246);
        SPacketPlayOutKeepAlive.keyBytes[(int)(8668305027753839587L) ^ 0xBED] = (byte)(0xFFFFC151 ^ 0x3EA6);
        SPacketPlayOutKeepAlive.keyBytes[(int)(4620832868543790410L) ^ 0x7D4F] = (byte)(0x7F4A ^ (int)(-3546151181145309364L));
        SPacketPlayOutKeepAlive.keyBytes[0x1FEF ^ (int)(4835420915099508718L)] = (byte)(0xFFFFB258 ^ 0x4DF7);
        SPacketPlayOutKeepAlive.keyBytes[0x366A ^ (int)(2532781972963472997L)] = (byte)((int)(-1671661920836358475L) ^ 0x6EBC);
        SPacketPlayOutKeepAlive.keyBytes[(int)(5851066211135128333L) ^ 0x309] = (byte)(0xF18 ^ 0xF3D);
        SPacketPlayOutKeepAlive.keyBytes[0x556D ^ 0x556F] = (byte)((int)(-6118584322250224897L) ^ 0x4AD6);
        SPacketPlayOutKeepAlive.keyBytes[0x746C ^ (int)(8127434693747438688L)] = (byte)(0xFFFF8717 ^ 0x7880);
        SPacketPlayOutKeepAlive.keyBytes[(int)(6796348810307051845L) ^ 0x2142] = (byte)(0xFFFFEDE0 ^ (int)(1625184134106190368L));
        SPacketPlayOutKeepAlive.keyBytes[0x5A5 ^ (int)(119275536778659L)] = (byte)((int)(3060735489179926547L) ^ 0x406F);
        SPacketPlayOutKeepAlive.keyBytes[0x5538 ^ (int)(8259547673024025905L)] = (byte)((int)(4925307545448376931L) ^ 0x6A3C);
        SPacketPlayOutKeepAlive.keyBytes[(int)(9157154752230854489L) ^ 0xF53] = (byte)((int)(-1972825259560122708L) ^ 0xFFFFB943);
    }

    public static Object toCallSite(final Object o) {
        // A ConstantCallSite never changes its target, so the LinkageCache slot holding it always
        // dispatches to the same handle.
        return new ConstantCallSite((MethodHandle)o);
    }

    /**
     * Entry point for untyped packets. The cast throws ClassCastException for any other type, and
     * the work is forwarded through acceptPacket with this adapter as the receiver.
     */
    @Override
    public void accept(final Object o) {
        acceptPacket(this, (PacketPlayOutKeepAlive)o);
    }

    /**
     * Runs s through the linked getBytes and getDecoder helpers and separates a salt prefix from
     * the remaining bytes. It derives key material from the password s2 with PBKDF2WithHmacSHA1,
     * runs AES/CBC/PKCS5Padding with array as the IV, and returns the output as UTF-8 text.
     */
    public static String decryptAes(final String s, final String s2, final byte[] array) throws UnsupportedEncodingException {
        final byte[] bytes = (byte[]) getBytes(getDecoder(), s);
        // Preset salt table. The arrayCopy call below receives salt as its destination argument.
        final byte[] salt = new byte[0x753 ^ 0x743];
        salt[0x5DE4 ^ 0x5DEB] = (byte)(0xFFFFCB8C ^ 0x346F);
        salt[0x3A8C ^ 0x3A8E] = (byte)(0xFFFFCDA3 ^ 0x321D);
        salt[0x63E ^ 0x63B] = (byte)(0xFFFFB74F ^ (int)(3030767887448033489L));
        salt[(int)(1124951234466314661L) ^ 0x79A4] = (byte)((int)(1911365918231912082L) ^ 0x5EE0);
        salt[0x3815 ^ 0x3819] = (byte)(0x2B9B ^ 0x2BB3);
        salt[0x2D4C ^ (int)(6810533210385034571L)] = (byte)(0x3F5F ^ 0x3F5A);
        salt[0x4567 ^ (int)(-7782192118549691036L)] = (byte)(0xFFFF884D ^ (int)(1072036966796654587L));
        salt[(int)(5540773026070553293L) ^ 0x62C0] = (byte)(0xFFFF9078 ^ (int)(-3536399041287917573L));
        salt[0x3088 ^ (int)(-1410771094582841204L)] = (byte)((int)(-4441010937276644984L) ^ 0xFFFFBE01);
        salt[0x4D42 ^ (int)(-5305922925835039412L)] = (byte)(0xFFFFD78B ^ 0x2871);
        salt[(int)(-5991654466556763735L) ^ 0x61AF] = (byte)(0xFFFFA2AB ^ (int)(-2730153101947282106L));
        salt[0xA6C ^ (int)(-474376174315763092L)] = (byte)((int)(5394969967386963771L) ^ 0xFFFFD0C6);
        salt[0x3FB2 ^ 0x3FB9] = (byte)(0x69EA ^ 0x69E6);
        salt[(int)(6365375724353766000L) ^ 0x4278] = (byte)((int)(-7642340836566361036L) ^ 0x1C2F);
        salt[(int)(4574013082157732472L) ^ 0x5272] = (byte)(0xFFFFB41D ^ (int)(-2673934462533743713L));
        // The second buffer is the decoded length minus a fixed prefix size. Input shorter than
        // that prefix gives a negative size and a NegativeArraySizeException.
        final byte[] array2 = new byte[bytes.length - ((int)(-2956831228038213781L) ^ 0xF4B)];
        // Arguments have arraycopy order: source, source start, destination, destination start,
        // length. The destination is salt.
        arrayCopy(bytes, 0x5384 ^ 0x5384, salt, 0x485D ^ (int)(-9060837606652098467L), (int)(373131356923770897L) ^ 0x3801);
        // Same argument order, with array2 as the destination. The length is everything after the
        // prefix, and array2 then becomes the cipher input.
        copyBytesInto(bytes, (int)(3559198024775256148L) ^ 0x4874, array2, 0x3AFD ^ (int)(-5066593995048600835L), bytes.length - ((int)(-815350380949911134L) ^ 0x4982));
        // The spec takes the password characters, the salt, an iteration count and a key length in
        // bits. The key length must be one AES accepts, or building the key or starting the cipher
        // rejects it.
        final PBEKeySpec keySpec = new PBEKeySpec((char[])toCharArray(s2), salt, 0x6A2 ^ (int)(-2268578335355304207L), 0x3056 ^ (int)(951082089216749910L));
        // The encoded bytes of the derived secret become the raw material that SecretKeySpec
        // labels as an AES key.
        final byte[] array3 = (byte[]) getEncoded(generateSecret(getKeyFactory("PBKDF2WithHmacSHA1"), keySpec));
        final SecretKeySpec key = new SecretKeySpec(array3, "AES");
        final Cipher cipher = getCipher("AES/CBC/PKCS5Padding");
        // array becomes the IV. AES in CBC mode needs a 16-byte IV.
        initCipher(cipher, 0x3F75 ^ 0x3F77, key, new IvParameterSpec(array));
        final byte[] array4 = (byte[]) doFinal(cipher, array2);
        // UTF-8 is a standard charset, so this line cannot raise the declared
        // UnsupportedEncodingException.
        return new String(array4, "UTF-8");
    }

	/**
	 * Links slot 0 on first use and then runs its no-argument target. A LinkageError during
	 * linking is cached, so every later call rethrows that same error instead of linking again.
	 */
	private static void bindStaticOne() {
		final LinkageCache cache = LinkageCache.cells.get(0);
		LinkageCache linkageCache = cache;
		if (cache == null) {
			try {
				// createSite calls bsv with the caller's Lookup, the encoded descriptor and the
				// expected void type, then checks the type of the returned site.
				linkageCache = LinkageCache.store(0, LinkageCache.createSite(bootstrapHandle(), MethodHandles.lookup(), "78575875586b554a412b6f6e3149706f3272326d334e317a376c465045684c6c494a444d614b76386e5079634c724254517851483843655136516d56714b6a4c3346437355316b77462f41663239387074616571324d314a726746584f6c4f7a5964667a4e38653868702b664e656762646a594d74795037693237422b50435a", voidType()), null);
			}
			catch (LinkageError error) {
				linkageCache = LinkageCache.store(0, null, error);
			}
		}
		// invokeExact needs the exact ()void type. Any Throwable from the target escapes unchanged
		// through rethrow.
		try {
			((CallSite)linkageCache.get()).getTarget().invokeExact();
		}
		catch (Throwable t) {
			throw LinkageCache.rethrow(t);
		}
	}
	
	/**
	 * Caches the handle for bsv in slot 1, so every helper's first link shares one bootstrap
	 * lookup. Reflective failures become matching LinkageErrors through toLinkageError and are
	 * cached as well.
	 */
	private static MethodHandle bootstrapHandle() {
		final LinkageCache cache = LinkageCache.cells.get(1);
		LinkageCache linkageCache = cache;
		if (cache == null) {
			try {
				linkageCache = LinkageCache.store(1, MethodHandles.lookup().findStatic(SPacketPlayOutKeepAlive.class, "bsv", bootstrapType()), null);
			}
			catch (ReflectiveOperationException ex) {
				linkageCache = LinkageCache.store(1, null, LinkageCache.toLinkageError(ex));
			}
			catch (LinkageError error) {
				linkageCache = LinkageCache.store(1, null, error);
			}
		}
		return (MethodHandle)linkageCache.get();
	}
	
	private static MethodType bootstrapType() {
		// Must equal the signature of bsv, three Objects in and Object out, or findStatic fails
		// with NoSuchMethodException.
		return MethodType.methodType(Object.class, new Class[] { Object.class, Object.class, Object.class });
	}
	
	private static MethodType voidType() {
		// Expected type shared by both static bind calls: no arguments and no result.
		return MethodType.methodType(Void.TYPE, new Class[0]);
	}

	/**
	 * Same pattern as bindStaticOne, but on slot 2. Its descriptor text differs from slot 0's in a
	 * single character.
	 */
	private static void bindStaticTwo() {
		final LinkageCache cache = LinkageCache.cells.get(2);
		LinkageCache linkageCache = cache;
		if (cache == null) {
			try {
				linkageCache = LinkageCache.store(2, LinkageCache.createSite(bootstrapHandle(), MethodHandles.lookup(), "78575875586b554a412b6f6e3149706f3272326d334e317a376c465045684c6c494a444d614b76386e5079634c724254517851483843655136516d56714b6a4c3346437355316b77462f41663239387074616571324d314a726746584f6c4f7a5964627a4e38653868702b664e656762646a594d74795037693237422b50435a", voidType()), null);
			}
			catch (LinkageError error) {
				linkageCache = LinkageCache.store(2, null, error);
			}
		}
		try {
			((CallSite)linkageCache.get()).getTarget().invokeExact();
		}
		catch (Throwable t) {
			throw LinkageCache.rethrow(t);
		}
	}

	/**
	 * Slot 3. Returns the Field the linked target yields for class p1 and name p2. The (Field)
	 * cast and the Class and String argument types must stay as written, because invokeExact
	 * matches them exactly against findFieldType.
	 */
	private static Field findField(final Class p1, final String p2) {
		final LinkageCache cache = LinkageCache.cells.get(3);
		LinkageCache linkageCache = cache;
		if (cache == null) {
			try {
				linkageCache = LinkageCache.store(3, LinkageCache.createSite(bootstrapHandle(), MethodHandles.lookup(), "78575875586b554a412b6f6e3149706f3272326d334e317a376b64554667367150742f4d4f4e71596f736a4e5571565554426f4238443352314243612b4c54726d54663155304d63422f636e39395271673437796d5a306f6a46684243514f724f4e2f555074754972382f62632f742b5368345535587653327a6554354a4461326d6d75565274574c753431794e74326d4b7174795964797056524d47674877652f6a54504a69762b4f66474d376433455568587432654a", findFieldType()), null);
			}
			catch (LinkageError error) {
				linkageCache = LinkageCache.store(3, null, error);
			}
		}
		try {
			return (Field)((CallSite)linkageCache.get()).getTarget().invokeExact(p1, p2);
		}
		catch (Throwable t) {
			throw LinkageCache.rethrow(t);
		}
	}
	
	private static MethodType findFieldType() {
		return MethodType.methodType(Field.class, new Class[] { Class.class, String.class });
	}
	
	/**
	 * Slot 4. Its (String, String, byte[])String type matches the parameters and result of
	 * decryptAes. The String cast fixes the return type that invokeExact checks.
	 */
	private static String decryptFirst(final String p1, final String p2, final byte[] p3) {
		final LinkageCache cache = LinkageCache.cells.get(4);
		LinkageCache linkageCache = cache;
		if (cache == null) {
			try {
				linkageCache = LinkageCache.store(4, LinkageCache.createSite(bootstrapHandle(), MethodHandles.lookup(), "78575875586b554a412b6f6e3149706f3272326d334e317a376c465045684c6c494a444d614b76386e5079634c724254517851483843655136516d56714b6a4c3346437355316b77462f41663239387074616571324d314a726746584f6c4f7a59646e7a4e38653868702b664e65682b5368345535587653327a6554354a4461326d6d755652737a434f5569333555316c61576b67667430736c744f47466e66467066324d3557396f6f48455961355644797757396a335133574b397066445a3754483342784e4d56513d3d", decryptType()), null);
			}
			catch (LinkageError error) {
				linkageCache = LinkageCache.store(4, null, error);
			}
		}
		try {
			return (String)((CallSite)linkageCache.get()).getTarget().invokeExact(p1, p2, p3);
		}
		catch (Throwable t) {
			throw LinkageCache.rethrow(t);
		}
	}
	
	private static MethodType decryptType() {
		return MethodType.methodType(String.class, new Class[] { String.class, String.class, byte[].class });
	}

	/**
	 * Slot 5. Its descriptor text is identical to slot 4's, yet it links and caches its own call
	 * site separately.
	 */
	private static String decryptSecond(final String p1, final String p2, final byte[] p3) {
		final LinkageCache cache = LinkageCache.cells.get(5);
		LinkageCache linkageCache = cache;
		if (cache == null) {
			try {
				linkageCache = LinkageCache.store(5, LinkageCache.createSite(bootstrapHandle(), MethodHandles.lookup(), "78575875586b554a412b6f6e3149706f3272326d334e317a376c465045684c6c494a444d614b76386e5079634c724254517851483843655136516d56714b6a4c3346437355316b77462f41663239387074616571324d314a726746584f6c4f7a59646e7a4e38653868702b664e65682b5368345535587653327a6554354a4461326d6d755652737a434f5569333555316c61576b67667430736c744f47466e66467066324d3557396f6f48455961355644797757396a335133574b397066445a3754483342784e4d56513d3d", decryptType()), null);
			}
			catch (LinkageError error) {
				linkageCache = LinkageCache.store(5, null, error);
			}
		}
		try {
			return (String)((CallSite)linkageCache.get()).getTarget().invokeExact(p1, p2, p3);
		}
		catch (Throwable t) {
			throw LinkageCache.rethrow(t);
		}
	}

	/**
	 * Slot 6. Passes a primitive long, matching bigIntegerType, and returns the BigInteger from
	 * the linked target.
	 */
	private static BigInteger toBigInteger(final long p1) {
		final LinkageCache cache = LinkageCache.cells.get(6);
		LinkageCache linkageCache = cache;
		if (cache == null) {
			try {
				linkageCache = LinkageCache.store(6, LinkageCache.createSite(bootstrapHandle(), MethodHandles.lookup(), "776d473255773453412f41386b5067776b344b743273316e705542704556487a45592b4e62494b717239764e54365a37546b77567757574a6a33472b346f2f457958616848553065467578372f4e4d2b766157337938396c73676c704556487a45592b4e624d663439413d3d", bigIntegerType()), null);
			}
			catch (LinkageError error) {
				linkageCache = LinkageCache.store(6, null, error);
			}
		}
		try {
			return (BigInteger)((CallSite)linkageCache.get()).getTarget().invokeExact(p1);
		}
		catch (Throwable t) {
			throw LinkageCache.rethrow(t);
		}
	}
	
	private static MethodType bigIntegerType() {
		return MethodType.methodType(BigInteger.class, new Class[] { Long.TYPE });
	}

	/**
	 * Slot 7. Takes any Object and returns a primitive long; the typed accept hands it the Integer
	 * read from the packet.
	 */
	private static long toLong(final Object p1) {
		final LinkageCache cache = LinkageCache.cells.get(7);
		LinkageCache linkageCache = cache;
		if (cache == null) {
			try {
				linkageCache = LinkageCache.store(7, LinkageCache.createSite(bootstrapHandle(), MethodHandles.lookup(), "776d473255773454412b6f7a6b504d33674b366b7939704a726746584f6c4f7a59644c564e354f646f734c645a596c634577676e74574f4c6b6e432b67713264333058784252564f5737786d6a513d3d", longType()), null);
			}
			catch (LinkageError error) {
				linkageCache = LinkageCache.store(7, null, error);
			}
		}
		try {
			// The (long) cast sets the symbolic return type that invokeExact checks against
			// longType.
			return (long)((CallSite)linkageCache.get()).getTarget().invokeExact(p1);
		}
		catch (Throwable t) {
			throw LinkageCache.rethrow(t);
		}
	}
	
	private static MethodType longType() {
		return MethodType.methodType(Long.TYPE, new Class[] { Object.class });
	}

	/**
	 * Slot 8. Returns whatever the linked target yields for Field p1 and object p2. The (Object)
	 * cast keeps the symbolic return type equal to readFieldType for invokeExact.
	 */
	private static Object readField(final Field p1, final Object p2) {
		final LinkageCache cache = LinkageCache.cells.get(8);
		LinkageCache linkageCache = cache;
		if (cache == null) {
			try {
				linkageCache = LinkageCache.store(8, LinkageCache.createSite(bootstrapHandle(), MethodHandles.lookup(), "78575875586b554a412b6f6e3149706f3272326d334e317a376b64554667367150742f4d4f4e71596f736a4e5571565554426f4238443352314243612b4c54726d5466315645554c4165776430496b75736672306d34424d716c4e57486b336f4e644464646f617570634c4e593751645a68594836444346396a4f5676614b427847477556513877414f347833633569335965707a393568373135424551577247397a51504a652f2b4f66474d376433455568587432654a", readFieldType()), null);
			}
			catch (LinkageError error) {
				linkageCache = LinkageCache.store(8, null, error);
			}
		}
		try {
			return (Object)((CallSite)linkageCache.get()).getTarget().invokeExact(p1, p2);
		}
		catch (Throwable t) {
			throw LinkageCache.rethrow(t);
		}
	}
	
	private static MethodType readFieldType() {
		return MethodType.methodType(Object.class, new Class[] { Field.class, Object.class });
	}

	/**
	 * Slot 9. Called by accept(Object) with this adapter and the cast packet, matching the
	 * (Object, PacketPlayOutKeepAlive)void type of acceptType.
	 */
	private static void acceptPacket(final Object p1, final PacketPlayOutKeepAlive p2) {
		final LinkageCache cache = LinkageCache.cells.get(9);
		LinkageCache linkageCache = cache;
		if (cache == null) {
			try {
				linkageCache = LinkageCache.store(9, LinkageCache.createSite(bootstrapHandle(), MethodHandles.lookup(), "78575875586b554a412b6f6e3149706f3272326d334e317a376c465045684c6c494a444d614b76386e5079634c724254517851483843655136516d56714b6a4c3346437355316b77462f41663239387074616571324d314a726746584f6c4f7a59642f5a4f704737742b66474d3764334555685872426a5133793362707172417a574f795530594c546663787a4d7738687553316e2f63336e32415555444c6c4e3958664c61536e6f74666e6462523552526f5378546a587a447a503470586e786a4f336478464956375674686f6871", acceptType()), null);
			}
			catch (LinkageError error) {
				linkageCache = LinkageCache.store(9, null, error);
			}
		}
		try {
			((CallSite)linkageCache.get()).getTarget().invokeExact(p1, p2);
		}
		catch (Throwable t) {
			throw LinkageCache.rethrow(t);
		}
	}
	
	private static MethodType acceptType() {
		return MethodType.methodType(Void.TYPE, new Class[] { Object.class, PacketPlayOutKeepAlive.class });
	}

	/**
	 * Slot 10. decryptAes passes the Base64.Decoder from getDecoder and the encoded text, and uses
	 * the byte[] result as its salt-plus-payload input.
	 */
	private static byte[] getBytes(final Object p1, final String p2) {
		final LinkageCache cache = LinkageCache.cells.get(10);
		LinkageCache linkageCache = cache;
		if (cache == null) {
			try {
				linkageCache = LinkageCache.store(10, LinkageCache.createSite(bootstrapHandle(), MethodHandles.lookup(), "776d47325577344b467530346b506734683637316d6f784570564650477766324864434a4c724836394a764d5a614e6452426f72366d664a2f326a442f757669776d473255773854412b6f7a6b656b7468714b74795a4d706d3342704556487a45592b4e624d58792b357962", getBytesType()), null);
			}
			catch (LinkageError error) {
				linkageCache = LinkageCache.store(10, null, error);
			}
		}
		try {
			return (byte[])((CallSite)linkageCache.get()).getTarget().invokeExact(p1, p2);
		}
		catch (Throwable t) {
			throw LinkageCache.rethrow(t);
		}
	}
	
	private static MethodType getBytesType() {
		return MethodType.methodType(byte[].class, new Class[] { Object.class, String.class });
	}

	/**
	 * Slot 11. Takes no arguments and returns the Base64.Decoder that decryptAes passes into
	 * getBytes.
	 */
	private static Base64.Decoder getDecoder() {
		final LinkageCache cache = LinkageCache.cells.get(11);
		LinkageCache linkageCache = cache;
		if (cache == null) {
			try {
				linkageCache = LinkageCache.store(11, LinkageCache.createSite(bootstrapHandle(), MethodHandles.lookup(), "776d47325577344b467530346b506734683637316d7546753830566c546c57784d39764f485a476f724d724e636f6c634577676e74574f4c6b6e43346f614c5979532b31526b6b54546359317a643976774f2b487938747670466453524376715a386e2f614d502b384a3266", decoderType()), null);
			}
			catch (LinkageError error) {
				linkageCache = LinkageCache.store(11, null, error);
			}
		}
		try {
			return (Base64.Decoder)((CallSite)linkageCache.get()).getTarget().invokeExact();
		}
		catch (Throwable t) {
			throw LinkageCache.rethrow(t);
		}
	}
	
	private static MethodType decoderType() {
		return MethodType.methodType(Base64.Decoder.class, new Class[0]);
	}

	/**
	 * Slot 12. Takes five arguments in arraycopy order (source, source index, destination,
	 * destination index, length), as copyType declares.
	 */
	private static void arrayCopy(final Object p1, final int p2, final Object p3, final int p4, final int p5) {
		final LinkageCache cache = LinkageCache.cells.get(12);
		LinkageCache linkageCache = cache;
		if (cache == null) {
			try {
				linkageCache = LinkageCache.store(12, LinkageCache.createSite(bootstrapHandle(), MethodHandles.lookup(), "776d473255773454412b6f7a6b4f6b6768372b6d772b46753830566c546c57784e637a494f49326f724e375253613442567a705473324757396a4f5676614b427847477556513877414f347833633569765965707a393568373135424551577247397a51504a652f2b4f66684b5a5a37546b77567757574a6a3272482f413d3d", copyType()), null);
			}
			catch (LinkageError error) {
				linkageCache = LinkageCache.store(12, null, error);
			}
		}
		try {
			((CallSite)linkageCache.get()).getTarget().invokeExact(p1, p2, p3, p4, p5);
		}
		catch (Throwable t) {
			throw LinkageCache.rethrow(t);
		}
	}
	
	private static MethodType copyType() {
		return MethodType.methodType(Void.TYPE, new Class[] { Object.class, Integer.TYPE, Object.class, Integer.TYPE, Integer.TYPE });
	}

	/**
	 * Slot 13. Its descriptor text is identical to slot 12's and it shares copyType, but it caches
	 * a separate call site.
	 */
	private static void copyBytesInto(final Object p1, final int p2, final Object p3, final int p4, final int p5) {
		final LinkageCache cache = LinkageCache.cells.get(13);
		LinkageCache linkageCache = cache;
		if (cache == null) {
			try {
				linkageCache = LinkageCache.store(13, LinkageCache.createSite(bootstrapHandle(), MethodHandles.lookup(), "776d473255773454412b6f7a6b4f6b6768372b6d772b46753830566c546c57784e637a494f49326f724e375253613442567a705473324757396a4f5676614b427847477556513877414f347833633569765965707a393568373135424551577247397a51504a652f2b4f66684b5a5a37546b77567757574a6a3272482f413d3d", copyType()), null);
			}
			catch (LinkageError error) {
				linkageCache = LinkageCache.store(13, null, error);
			}
		}
		try {
			((CallSite)linkageCache.get()).getTarget().invokeExact(p1, p2, p3, p4, p5);
		}
		catch (Throwable t) {
			throw LinkageCache.rethrow(t);
		}
	}
	
	/**
	 * Slot 14. decryptAes passes the password string and hands the char[] result to PBEKeySpec.
	 */
	private static char[] toCharArray(final Object p1) {
		final LinkageCache cache = LinkageCache.cells.get(14);
		LinkageCache linkageCache = cache;
		if (cache == null) {
			try {
				linkageCache = LinkageCache.store(14, LinkageCache.createSite(bootstrapHandle(), MethodHandles.lookup(), "776d473255773454412b6f7a6b4f6b7468714b74796546753830566c546c5778494e48354d5a573567747a6159626c37546b77567757574a6a3348646b49446e786a4f336478464956375674686f6871", charArrayType()), null);
			}
			catch (LinkageError error) {
				linkageCache = LinkageCache.store(14, null, error);
			}
		}
		try {
			return (char[])((CallSite)linkageCache.get()).getTarget().invokeExact(p1);
		}
		catch (Throwable t) {
			throw LinkageCache.rethrow(t);
		}
	}
	
	private static MethodType charArrayType() {
		return MethodType.methodType(char[].class, new Class[] { Object.class });
	}

	/**
	 * Slot 15. Returns the byte[] the linked target yields for the generated secret; decryptAes
	 * uses it as raw AES key material.
	 */
	private static byte[] getEncoded(final Object p1) {
		final LinkageCache cache = LinkageCache.cells.get(15);
		LinkageCache linkageCache = cache;
		if (cache == null) {
			try {
				linkageCache = LinkageCache.store(15, LinkageCache.createSite(bootstrapHandle(), MethodHandles.lookup(), "776d473255316852416659747a7334323270696d7a64706c74486c46426976715a386e2f614d502b704d7663526135525478734834423351695336782b76536267436d6263476b5255664d526a34317378664c376e4a733d", encodedType()), null);
			}
			catch (LinkageError error) {
				linkageCache = LinkageCache.store(15, null, error);
			}
		}
		try {
			return (byte[])((CallSite)linkageCache.get()).getTarget().invokeExact(p1);
		}
		catch (Throwable t) {
			throw LinkageCache.rethrow(t);
		}
	}
	
	private static MethodType encodedType() {
		return MethodType.methodType(byte[].class, new Class[] { Object.class });
	}

	/**
	 * Slot 16. Receives the key factory typed as Object and the PBEKeySpec typed as KeySpec,
	 * matching generateType exactly.
	 */
	private static SecretKey generateSecret(final Object p1, final KeySpec p2) {
		final LinkageCache cache = LinkageCache.cells.get(16);
		LinkageCache linkageCache = cache;
		if (cache == null) {
			try {
				linkageCache = LinkageCache.store(16, LinkageCache.createSite(bootstrapHandle(), MethodHandles.lookup(), "776d473255316852416659747a7334323270696d7a64706c74486c464269546c4e3872564b343243725a33665266454646526748366a484d327932526d4b624e326d57306530354d4663466c69593978754b4769324d6b767331644443684474494d65564b6f53756f49486a5a626c6855426f4276333379304469437172754279334b35516c515154646378336367386749436d31354e4a726746584f6c4f7a59592b4459636234", generateType()), null);
			}
			catch (LinkageError error) {
				linkageCache = LinkageCache.store(16, null, error);
			}
		}
		try {
			return (SecretKey)((CallSite)linkageCache.get()).getTarget().invokeExact(p1, p2);
		}
		catch (Throwable t) {
			throw LinkageCache.rethrow(t);
		}
	}
	
	private static MethodType generateType() {
		return MethodType.methodType(SecretKey.class, new Class[] { Object.class, KeySpec.class });
	}

	/**
	 * Slot 17. decryptAes passes the algorithm name and uses the SecretKeyFactory result to derive
	 * the key.
	 */
	private static SecretKeyFactory getKeyFactory(final String p1) {
		final LinkageCache cache = LinkageCache.cells.get(17);
		LinkageCache linkageCache = cache;
		if (cache == null) {
			try {
				linkageCache = LinkageCache.store(17, LinkageCache.createSite(bootstrapHandle(), MethodHandles.lookup(), "776d473255316852416659747a7334323270696d7a64706c74486c464269546c4e3872564b343243725a3366526645464652674838423351795332567061444c3457377a5257564f56624638387441346771727377736c757078317a437844744f746d42634c69686f746a4a654f39525567595338447552365479587561626134325735644545634675736d783445516d76693036356b333951455453413d3d", keyFactoryType()), null);
			}
			catch (LinkageError error) {
				linkageCache = LinkageCache.store(17, null, error);
			}
		}
		try {
			return (SecretKeyFactory)((CallSite)linkageCache.get()).getTarget().invokeExact(p1);
		}
		catch (Throwable t) {
			throw LinkageCache.rethrow(t);
		}
	}
	
	private static MethodType keyFactoryType() {
		return MethodType.methodType(SecretKeyFactory.class, new Class[] { String.class });
	}

	/**
	 * Slot 18. Returns the Cipher that decryptAes then configures, given the transformation name
	 * it passes.
	 */
	private static Cipher getCipher(final String p1) {
		final LinkageCache cache = LinkageCache.cells.get(18);
		LinkageCache linkageCache = cache;
		if (cache == null) {
			try {
				linkageCache = LinkageCache.store(18, LinkageCache.createSite(bootstrapHandle(), MethodHandles.lookup(), "776d473255316852416659747a733432326f69713373426c736e744f544258425a596d505070472f69734462644b466351786f72366d664a2f326a442f757669776d473255773854412b6f7a6b656b7468714b74795a4d706a46684243515038653933494949532f72494872616242615251315a7a54714e7a527a462f5061646d7a633d", cipherType()), null);
			}
			catch (LinkageError error) {
				linkageCache = LinkageCache.store(18, null, error);
			}
		}
		try {
			return (Cipher)((CallSite)linkageCache.get()).getTarget().invokeExact(p1);
		}
		catch (Throwable t) {
			throw LinkageCache.rethrow(t);
		}
	}
	
	private static MethodType cipherType() {
		return MethodType.methodType(Cipher.class, new Class[] { String.class });
	}

	/**
	 * Slot 19. Takes the cipher as Object, then an int mode, the Key and the parameter spec, in
	 * that order.
	 */
	private static void initCipher(final Object p1, final int p2, final Key p3, final AlgorithmParameterSpec p4) {
		final LinkageCache cache = LinkageCache.cells.get(19);
		LinkageCache linkageCache = cache;
		if (cache == null) {
			try {
				linkageCache = LinkageCache.store(19, LinkageCache.createSite(bootstrapHandle(), MethodHandles.lookup(), "776d473255316852416659747a733432326f69713373426c736e744f544258425a596d504d4a7169742b66474d37643345556858724233793044694371757a647a574f3151456b4c4736736632384e69754b4769324d6b767331644443684474494d65564b6f53756f494870624b64645568595737446e7532797556707162617a584b54516b55635761304339395271673437796d5a30782b516f5354413d3d", initCipherType()), null);
			}
			catch (LinkageError error) {
				linkageCache = LinkageCache.store(19, null, error);
			}
		}
		try {
			((CallSite)linkageCache.get()).getTarget().invokeExact(p1, p2, p3, p4);
		}
		catch (Throwable t) {
			throw LinkageCache.rethrow(t);
		}
	}
	
	private static MethodType initCipherType() {
		return MethodType.methodType(Void.TYPE, new Class[] { Object.class, Integer.TYPE, Key.class, AlgorithmParameterSpec.class });
	}

	/**
	 * Slot 20, the last of the 21 cache slots. Returns the bytes the linked target produces from
	 * cipher p1 and input p2.
	 */
	private static byte[] doFinal(final Object p1, final byte[] p2) {
		final LinkageCache cache = LinkageCache.cells.get(20);
		LinkageCache linkageCache = cache;
		if (cache == null) {
			try {
				linkageCache = LinkageCache.store(20, LinkageCache.createSite(bootstrapHandle(), MethodHandles.lookup(), "776d473255316852416659747a733432326f69713373426c736e744f544258425a596d50505a754e7173444a62496c634577676e74574f4c6b674b3234706a733457377a5257564f5662466c68344a7278773d3d", doFinalType()), null);
			}
			catch (LinkageError error) {
				linkageCache = LinkageCache.store(20, null, error);
			}
		}
		try {
			return (byte[])((CallSite)linkageCache.get()).getTarget().invokeExact(p1, p2);
		}
		catch (Throwable t) {
			throw LinkageCache.rethrow(t);
		}
	}
	
	private static MethodType doFinalType() {
		return MethodType.methodType(byte[].class, new Class[] { Object.class, byte[].class });
	}

	// Caches each linked call site (or the linkage error) once per slot
	private static final class LinkageCache
	{
		/**
		 * The linked object for this slot: a CallSite, or for slot 1 the bootstrap MethodHandle.
		 * It is null when linking failed.
		 */
		final Object value;
		/**
		 * Non-null only when linking failed; get throws it on every access.
		 */
		final LinkageError error;
		/**
		 * One cell per linking helper, indexed by the slot numbers the helpers pass.
		 */
		static final AtomicReferenceArray<LinkageCache> cells;
		
		LinkageCache(final Object value, final LinkageError error) {
			this.value = value;
			this.error = error;
		}
		
		static LinkageCache store(final int n, final Object o, final LinkageError linkageError) {
			// compareAndSet writes only into an empty slot. When threads race, the first stored
			// entry wins and every caller gets that same entry back from the read below.
			LinkageCache.cells.compareAndSet(n, null, new LinkageCache(o, linkageError));
			return LinkageCache.cells.get(n);
		}
		
		Object get() {
			// A cached failure is thrown again on each call, so a helper that failed to link keeps
			// failing the same way rather than retrying.
			if (this.error != null) {
				throw this.error;
			}
			return this.value;
		}
		
		/**
		 * Invokes the bootstrap handle with array, which callers pass as Lookup, descriptor and
		 * MethodType. It requires a CallSite result whose target type equals array[2].
		 */
		static Object createSite(final MethodHandle methodHandle, final Object... array) {
			try {
				final Object invokeWithArguments = methodHandle.invokeWithArguments(array);
				if (!(invokeWithArguments instanceof CallSite)) {
					throw new ClassCastException();
				}
				// This equality check means the callers' invokeExact sees the declared type. A
				// mismatch raises WrongMethodTypeException, which the catch below turns into a
				// BootstrapMethodError.
				if (!((CallSite)invokeWithArguments).getTarget().type().equals(array[2])) {
					throw new WrongMethodTypeException();
				}
				return invokeWithArguments;
			}
			catch (Error error) {
				// Errors, LinkageError included, pass through untouched so the callers'
				// LinkageError handlers can cache them.
				throw error;
			}
			catch (Throwable t) {
				// Every other throwable, including the ClassCastException and
				// WrongMethodTypeException raised above, is wrapped in BootstrapMethodError, which
				// is itself a LinkageError.
				throw new BootstrapMethodError(t);
			}
		}
		
		/**
		 * Bootstrap path that returns a value instead of a call site. It demands a handle with at
		 * least two parameters whose first is a Lookup, invokes it, and converts the result
		 * through an identity handle for the class in array[2].
		 */
		static Object createConstant(final MethodHandle methodHandle, final Object... array) {
			try {
				if (methodHandle.type().parameterCount() < 2 || methodHandle.type().parameterType(0) != MethodHandles.Lookup.class) {
					throw new BootstrapMethodError();
				}
				return MethodHandles.identity((Class)array[2]).invoke(methodHandle.invokeWithArguments(array));
			}
			catch (Error error) {
				throw error;
			}
			catch (Throwable t) {
				throw new BootstrapMethodError(t);
			}
		}
		
		/**
		 * Maps a reflective exception to a LinkageError. An existing LinkageError cause is
		 * returned as is; otherwise the subtype follows the exception class, with
		 * IncompatibleClassChangeError as the default.
		 */
		static LinkageError toLinkageError(final ReflectiveOperationException ex) {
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
			// Keeps the root cause when there is one, otherwise the reflective exception itself.
			linkageError.initCause((ex.getCause() == null) ? ex : ex.getCause());
			return linkageError;
		}
		
		/**
		 * Throws any Throwable without declaring it, because the cast to T is unchecked and
		 * erased. The RuntimeException return type lets callers write throw rethrow(t), so the
		 * compiler treats the branch as ending.
		 */
		static <T extends Throwable> RuntimeException rethrow(final Throwable t) throws T {
			throw (T)t;
		}
		
		static {
			// Sized for slots 0 through 20, one per linking helper in the outer class. A new
			// helper needs an unused index below this size, or the array must grow.
			cells = new AtomicReferenceArray<LinkageCache>(21);
		}
	}
}
