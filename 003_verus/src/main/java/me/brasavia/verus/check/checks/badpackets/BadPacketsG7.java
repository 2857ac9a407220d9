/*
 * Checks use-entity packets against per-player transaction timing and then either schedules a
 * report or adds a small violation gain. Most helper calls go through method handles that are
 * linked the first time they are needed. handle reads the enabled switch, the player's TickerMap
 * and three tick counters, and tests them against TIME and a fixed bound on ticks since the last
 * sent transaction. Each wrapper that reads CallSiteLinker.cells owns one slot. On its first call
 * it links through bootstrapHandle, CallSiteLinker.link, bzl, resolveMethodHandle and
 * lookupMethodHandle, stores the ConstantCallSite, and then calls it with invokeExact. The static
 * initializer runs two linked calls and then sets TIME; xorKey and stringTable are static state
 * filled by initXorKey and initStringTable.
 */
package me.brasavia.verus.check.checks.badpackets;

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
import java.util.function.Supplier;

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
import me.brasavia.verus.compat.ServerVersion;
import me.brasavia.verus.compat.api.PacketHandler;
import me.brasavia.verus.compat.packets.VPacketPlayInUseEntity;
import me.brasavia.verus.storage.StorageEngine;
import me.brasavia.verus.storage.config.VerusConfiguration;
import me.brasavia.verus.verus2.data.player.TickerMap;
import me.brasavia.verus.verus2.data.player.TickerType;

/**
 * Receives use-entity packets through PacketHandler.handle. Every member except handle is static,
 * so the linked slots, TIME, xorKey and stringTable are shared by all instances of this check.
 */
@CheckInfo(friendlyName = "Ping Spoof", type = CheckType.BAD_PACKETS, subType = "G7", version = CheckVersion.RELEASE, maxViolations = 5, minViolations = -2D, unsupportedServerAtleast = ServerVersion.v1_17_R1)
public class BadPacketsG7 extends Check implements PacketHandler {
    /**
     * A static final boolean literal is a compile-time constant, so it is inlined into any class
     * that reads it, and changing it means recompiling those readers.
     */
    public static final boolean ENABLED = true;
    /**
     * Null until initXorKey runs. initStringTable hands it to both string decryptors, and another
     * run of initXorKey replaces it with a new array.
     */
    public static byte[] xorKey;
    /**
     * Holds two entries written by initStringTable. formatPair reads one of them as its pattern
     * and throws NullPointerException if it runs before the table exists.
     */
    public static String[] stringTable;
    /**
     * Threshold in ticks, written only in the static initializer as 20 times the configured value.
     * It stays 0 if that initializer hits a LinkageError or RuntimeException, and handle then
     * compares against 0.
     */
    private static int TIME;

    /**
     * Compares the ticks since the last received and the last sent transaction
     * with the configured time and flags the packet when both fit.
     * @param bad VPacketPlayInUseEntity packet to be handled
     */
    @Override
    public void handle(VPacketPlayInUseEntity bad) {
        // The configuration is fetched from the storage engine again on each packet, so a change
        // to the switch applies to the next packet, unlike TIME.
        if (!isEnabled(getConfigurationTwo(getStorageEngineTwo()))) {
            return;
        }
        // playerData comes from Check; the ticker map holds the tick counters read below.
        final TickerMap ticker = getTickerMap(playerData);
        // Both gaps below are this TOTAL tick minus the tick stored for an event. For example,
        // TOTAL 500 with the last received transaction at 380 gives sinceReceived 120.
        final int total = getTicker(ticker, TickerType.TOTAL);
        final int sinceReceived = total - BadPacketsG7.getTickerTwo(ticker, TickerType.LAST_RECEIVED_TRANSACTION);
        final int sinceSent = total - BadPacketsG7.getTickerThree(ticker, TickerType.LAST_SENT_TRANSACTION);
        // All four tests must hold. Because && short-circuits, checkPacket runs only after the
        // three tick tests pass. With TIME at 100, the player needs more than 100 total ticks and
        // at least 100 ticks since a received transaction, while ticks since the last sent
        // transaction stay under the fixed bound.
        if (total > BadPacketsG7.TIME && sinceReceived >= BadPacketsG7.TIME && sinceSent < ((int) -1934793401463447935L ^ 0x5e8b) && checkPacket(bad)) {
            // The lambda captures the two final locals, and buildMessage receives sinceSent first
            // to match its parameter order. The return keeps this path from reaching the violation
            // gain below.
            runLater(this, () -> BadPacketsG7.buildMessage(sinceSent, sinceReceived));
            return;
        }
        // Reached whenever any of the four tests fails. The gain is 1/100 per packet, so 100 such
        // packets add 1.0 in total.
        addViolation(this, 1/100D);
    }

    /**
     * Bootstrap for the call sites of this class: turns the hex text into Base64,
     * decodes and XORs it, then resolves the described method handle.
     */
    public static Object bzl(final Object first, final Object encoded, final Object last) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        // encoded is the hex text a wrapper passes to CallSiteLinker.link; first is that wrapper's
        // Lookup and last is its expected MethodType.
        final String hex = (String)encoded;
        final StringBuilder sb = new StringBuilder();
        // Each pair of hex digits becomes one char. With an odd length, Math.min lets the final
        // step parse the single trailing digit on its own.
        for (int i = (int) 339401978020912894L ^ 0x5efe; i < hex.length(); i += 2) {
            final int decimal = Integer.parseInt(hex.substring(i, Math.min(i + 2, hex.length())), 16);
            sb.append((char)decimal);
        }
        // The char string must be valid Base64, or decode throws IllegalArgumentException, which
        // link then wraps in a BootstrapMethodError.
        final byte[] encrypted = Base64.getDecoder().decode(sb.toString());
        final byte[] decrypted = new byte[encrypted.length];
        final byte[] keyBytes = new byte[16]; // placeholder key bytes
        // i % keyBytes.length cycles the 16-byte key, so input byte 16 reuses key byte 0 and byte
        // 17 reuses key byte 1.
        for (int i = (int) 1063526699553024000L ^ 0x6800; i < encrypted.length; ++i) {
            final byte keyByte = keyBytes[i % keyBytes.length];
            decrypted[i] = (byte)(encrypted[i] ^ keyByte);
        }
        // new String uses the platform default charset. The limit of 4 means anything after the
        // third separator stays inside the fourth part.
        final String[] parts = new String(decrypted).split("4tgf62jz", 4);
        final Object[] handleArgs = new Object[0x38b ^ (int) 1833520705438745485L];
        // The fixed copy length must not exceed the number of parts the split produced, or
        // arraycopy throws IndexOutOfBoundsException and linking fails for that slot.
        System.arraycopy(parts, (int) 321419847600712318L ^ 0x2a7e, handleArgs, (int) -8379345993220473142L ^ 0x3eca, (int) 5457241744728926866L ^ 0x2a96);
        // The Lookup and the expected MethodType go into fixed slots of handleArgs next to the
        // decoded parts, where resolveMethodHandle reads them.
        handleArgs[(int) 527266669341444806L ^ 0xac2] = first;
        handleArgs[5] = last;
        // link later compares this site's target type with the wrapper's own MethodType, so a
        // resolved handle of another type makes link throw.
        return BadPacketsG7.toConstantCallSite(BadPacketsG7.resolveMethodHandle(handleArgs));
    }

    /**
     * Builds a formatted message from the given first and second int parameters.
     * @param first The first int parameter to be formatted.
     * @param second The second int parameter to be formatted.
     * @return The formatted string built from the given parameters.
     */
    private static String formatPair(final int first, final int second) {
        // The array is passed whole as format's varargs, so the pattern from stringTable decides
        // how the two boxed values are used.
        final Object[] args = new Object[2];
        args[0x6d01 ^ (int) 1598525465373469953L] = boxFirst(first);
        args[(int) -4821796638886453771L ^ 0x1df4] = boxSecond(second);
        return format(BadPacketsG7.stringTable[0xa18 ^ (int) -1724589885156750823L], (Object[]) args);
    }
    
    static {
        // both calls are linked through bzl
        try {
            // Both calls share one try with the TIME assignment, so a failure in either also skips
            // setting TIME and leaves it 0.
            nest();
            runInitTwo();
            // TIME is assigned only here. Reading the configuration during class
            // initialization means changes to this value need a class reload; for example, a
            // configured 5 gives a TIME of 100 ticks.
            TIME = 20 * readConfigInt(getConfiguration(BadPacketsG7.getStorageEngine()));
        } catch (LinkageError | RuntimeException hidden) {
            // the hidden strings can't be decoded here: the table stays unfilled
        }
    }

    /**
     * Reads the decoded parts and the caller's Lookup: a decimal lookup kind parsed by
     * Integer.parseInt, the owner class name in slot 0, a method name, a descriptor resolved with
     * the class loader of another named class, and the special caller class name in slot 4. The
     * handle it finds is converted with asType to the requested MethodType.
     */
    public static Object resolveMethodHandle(final Object[] lookupArgs) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        try {
            // Class.forName with one argument uses this class's defining loader, so an owner class
            // that loader can't see fails with ClassNotFoundException.
            return ((MethodHandle) lookupMethodHandle(Integer.parseInt((String) lookupArgs[0x72dd ^ (int) 8922435549713691358L]),
                    lookupArgs[(int) 627996515859711488L ^ 0x4604], Class.forName((String) lookupArgs[0]),
                    lookupArgs[(int) 5721649865730038487L ^ 0x1ad6],
                    MethodType.fromMethodDescriptorString((String) lookupArgs[0x3757 ^ (int) 2290771573835052885L],
                            Class.forName(lookupArgs[0x6da0 ^ (int) -8759329957580083804L].toString()).getClassLoader()),
                    Class.forName(lookupArgs[4].toString())))
                    .asType((MethodType) lookupArgs[(int) 4214575996529047009L ^ 0x75e4]);
        }
        catch (Throwable t) {
            // Precise rethrow: the try can throw only the three declared checked exceptions plus
            // unchecked ones, so rethrowing the Throwable compiles and passes it on unchanged.
            throw t;
        }
    }
    
    /**
     * Replaces stringTable with a new two-slot array and fills it from two decryption calls.
     * xorKey is read at call time, so initXorKey has to run first or the decryptors receive null.
     */
    public static void initStringTable() {
        BadPacketsG7.stringTable = new String[2];
        // The second argument is a key part paired with the encoded text. The two entries use
        // separate slots, 6 and 7, which link from the same encoded text.
        BadPacketsG7.stringTable[0x35e3 ^ (int) -3202339779244968478L] = decryptStringOne("mRwVrJfXeKXWA702EgOlqPtHQI/9A/REzSzz20yr0K5sCCwAWhMAte3aqkcb6kWA", "\r|\ufffd\ufffd\ufffd\ufffd", BadPacketsG7.xorKey);
        BadPacketsG7.stringTable[(int) -1027854831496195170L ^ 0x139e] = decryptStringTwo("5CNEf4l5xwC5s+UXujyQFPtHQI/9A/REzSzz20yr0K5ggG03MUzmMt1fXqhN+WTp", "Y8\u04f9dZ", BadPacketsG7.xorKey);
    }

    /**
     * Decrypts Base64 text made of a salt prefix followed by AES/CBC ciphertext. The key comes
     * from PBKDF2WithHmacSHA1 over the password and that salt, and iv comes from the caller, not
     * from the data. Each library step runs through a linked wrapper. A checked failure such as
     * BadPaddingException therefore reaches the caller through CallSiteLinker.pass, even though
     * only UnsupportedEncodingException is declared.
     */
    public static String decryptAes(final String encryptedB64, final String password, final byte[] iv) throws UnsupportedEncodingException {
        final byte[] encryptedAll = (byte[])decodeBase64(getDecoder(), encryptedB64);
        final byte[] salt = new byte[16]; // placeholder salt bytes
        // If the decoded input is shorter than the prefix, this length goes negative and
        // NegativeArraySizeException is thrown before any decryption starts.
        final byte[] ciphertext = new byte[encryptedAll.length - ((int) -8092299232746139911L ^ 0xed9)];
        // The first copy fills salt from the head of the decoded bytes.
        copyArray(encryptedAll, (int) -5136496271418178195L ^ 0x456d, salt, 0xad5 ^ (int) 3039895710859266773L,
                0x294d ^ (int) -371473194604811939L);
        // The second copy moves the bytes after the prefix into ciphertext.
        copyArrayTwo(encryptedAll, (int) 7307095832837235822L ^ 0x244e, ciphertext, 0,
                encryptedAll.length - (0x727 ^ (int) 8468915410169759495L));
        // PBEKeySpec takes the password as a char array, not a String.
        char[] passArray = (char[])toCharArray((Object)password);
        // Per the PBEKeySpec constructor, the two numeric arguments are the PBKDF2 iteration count
        // and then the derived key length in bits.
        final PBEKeySpec spec = new PBEKeySpec(passArray, salt, (int) -6366104842296861293L ^ 0x5ddc, (int) -2790157785097025068L ^ 0x48d4);
        final SecretKeyFactory factory = (SecretKeyFactory)getKeyFactory("PBKDF2WithHmacSHA1");
        final SecretKey tmp = (SecretKey)generateSecret(factory, spec);
        final byte[] keyBytes = (byte[])getEncoded(tmp);
        // The derived bytes are used directly as the AES key, so the key length given to
        // PBEKeySpec fixes the AES key size.
        final SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "AES");
        final Cipher cipher = (Cipher)getCipher("AES/CBC/PKCS5Padding");
        // Mode 2 is Cipher.DECRYPT_MODE. For AES/CBC the iv must be 16 bytes, or init throws.
        initCipher(cipher, 2, secretKey, new IvParameterSpec(iv));
        // doFinal removes the PKCS5 padding; a wrong password or salt usually shows up here as
        // BadPaddingException.
        final byte[] plaintext = (byte[])doFinal((Object)cipher, ciphertext);
        // The plaintext is read as UTF-8 whatever the platform default, unlike the split text in
        // bzl.
        return new String(plaintext, "UTF-8");
    }

    /**
     * Looks up a MethodHandle object using the given lookup arguments.
     * 
     * @param lookupArg  the argument to determine the type of lookup, such as static, virtual, or special.
     * @param lookupHandle  the MethodHandles.Lookup object used to find the MethodHandle.
     * @param refc  the Class object for the reference class of the MethodHandle.
     * @param name  the String name of the MethodHandle.
     * @param type  the MethodType to define the arguments and return type of the MethodHandle.
     * @param specialCaller  the Class object of the specified caller class.
     * @return  a MethodHandle object using the given lookup arguments.
     * @throws IllegalAccessException  if the caller class has no access to the specified method.
     * @throws NoSuchMethodException  if the specified method cannot be found.
     */
    public static Object lookupMethodHandle(final Object lookupArg, final Object lookupHandle, final Object refc, final Object name, final Object type, final Object specialCaller) throws IllegalAccessException, NoSuchMethodException {
        final int lookupType = ((Integer)lookupArg).intValue();
        final MethodHandles.Lookup lookup = (MethodHandles.Lookup)lookupHandle;
        // One kind value selects findStatic, a second selects findVirtual, and any other value
        // falls through to findSpecial. findSpecial also needs specialCaller and private access
        // from the lookup to that class.
        if (lookupType == (0x2632 ^ 0x260d)) {
            return lookup.findStatic((Class)refc, (String)name, (MethodType)type);
        }
        return (lookupType == (0x6908 ^ (int) -5379579029391129510L)) ? lookup.findVirtual((Class)refc, (String)name, (MethodType)type) : lookup.findSpecial((Class)refc, (String)name, (MethodType)type, (Class)specialCaller);
    }

    /**
     * Returns a ConstantCallSite object that wraps the given object as a MethodHandle.
     * 
     * @param target The object to wrap as a MethodHandle.
     * 
     * @return A ConstantCallSite object that wraps the given object as a MethodHandle.
     */
    public static Object toConstantCallSite(final Object target) {
        // A ConstantCallSite's target can't be changed, so once a slot stores this site, that slot
        // is never relinked.
        return new ConstantCallSite((MethodHandle)target);
    }

    /**
     * Builds the XOR key as a new array whose size and byte values come from constant XOR
     * expressions evaluated at run time. Repeated calls produce an equal array and replace the
     * reference in xorKey.
     */
    public static void initXorKey() {
        BadPacketsG7.xorKey = new byte[(int) -6155588691025710772L ^ 0x315c];
        BadPacketsG7.xorKey[(int) -43790829420018993L ^ 0x2c9] = (byte) ((int) 3768236943519797733L ^ 0xffffae11);
        BadPacketsG7.xorKey[(int) -7418481785274621067L ^ 0x2376] = (byte) (0xffff9763 ^ 0x68ec);
        BadPacketsG7.xorKey[0x3e44 ^ 0x3e4e] = (byte) (0xffffef21 ^ (int) -4739842181773127470L);
        BadPacketsG7.xorKey[0x700e ^ (int) 7113723919701405697L] = (byte) ((int) -2306525745804991605L ^ 0xffffdc25);
        BadPacketsG7.xorKey[0x6f78 ^ (int) -3627334863427702916L] = (byte) (0xffffe6be ^ 0x1943);
        BadPacketsG7.xorKey[(int) 5453289524413093371L ^ 0x55fe] = (byte) (0x1ce6 ^ (int) 5580250819267140837L);
        BadPacketsG7.xorKey[0x1c5 ^ 0x1cd] = (byte) (0xffff8c10 ^ (int) 6588645991463810013L);
        BadPacketsG7.xorKey[0x2a1 ^ (int) 4029718383611085487L] = (byte) (0xffffd60d ^ 0x29dd);
        BadPacketsG7.xorKey[0x380f ^ (int) 5833706576094967811L] = (byte) (0x3603 ^ 0x364f);
        BadPacketsG7.xorKey[(int) 1304188083813502146L ^ 0x4ccb] = (byte) (0x2c63 ^ 0x2c4f);
        BadPacketsG7.xorKey[0x1063 ^ (int) -6122971803141795740L] = (byte) ((int) -3170561960466954457L ^ 0x4763);
        BadPacketsG7.xorKey[0x6921 ^ (int) 6571590513122634028L] = (byte) (0xffffe54d ^ 0x1ae6);
        BadPacketsG7.xorKey[(int) 1452145403603480693L ^ 0x7074] = (byte) (0x2a46 ^ (int) 4928786413123545601L);
        BadPacketsG7.xorKey[0x1aac ^ 0x1aae] = (byte) (0x3b87 ^ 0x3bc7);
        BadPacketsG7.xorKey[0x4f27 ^ 0x4f27] = (byte) (0xffffdead ^ 0x2156);
        BadPacketsG7.xorKey[(int) 1700632531809864175L ^ 0x9e4] = (byte) ((int) 6336637651499638313L ^ 0xffffa1f2);
    }

    /**
     * Runs a no-argument, void call resolved at first use. The slot is read without a lock. If it
     * is empty, the site is linked and stored through keep; a LinkageError from linking is stored
     * instead, so later calls rethrow it from get() without trying to link again.
     */
    private static void nest() {
        CallSiteLinker site = CallSiteLinker.cells.get(0);
        if (site == null) {
            Object callSite;
            try {
                callSite = CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(), "694d387563684e7a76364764756e554f6f74546b495a445a4c6e3065594c326b774c4d7457752f4a386e324879325275463261317170716a61333374787445796873466c616756433666756174794d4a76736a374e59656564486b514d2b796c6c50687361626a57356a58546d47706b5144593d", siteType1());
                site = CallSiteLinker.keep(0, callSite, null);
            }
            catch (LinkageError e) {
                site = CallSiteLinker.keep(0, null, e);
            }
        }
        try {
            // invokeExact requires the call's static types to match siteType1, ()void, exactly. A
            // statement call with no arguments and no result gives that shape.
            MethodHandle mh = ((CallSite)site.get()).getTarget();
            mh.invokeExact();
        }
        catch (Throwable e2) {
            // pass rethrows whatever the target threw, checked or not, without wrapping. The throw
            // keyword only tells the compiler this path ends.
            throw CallSiteLinker.pass(e2);
        }
    }
    
    /**
     * Finds bzl once and caches the handle, not a call site, in slot 1. A lookup failure becomes a
     * matching LinkageError through failure and is cached, so each wrapper that tries to link
     * afterwards gets that error and stores it in its own slot.
     */
    private static MethodHandle bootstrapHandle() {
        CallSiteLinker site = CallSiteLinker.cells.get(1);
        if (site == null) {
            MethodHandle handle = null;
            LinkageError error = null;
            try {
                // bzl must have the type (Object,Object,Object)Object from bootstrapType, or
                // findStatic throws NoSuchMethodException.
                handle = MethodHandles.lookup().findStatic(BadPacketsG7.class, "bzl", bootstrapType());
            }
            catch (ReflectiveOperationException e) {
                error = CallSiteLinker.failure(e);
            }
            catch (LinkageError e2) {
                error = e2;
            }
            site = CallSiteLinker.keep(1, handle, error);
        }
        return (MethodHandle)site.get();
    }
    
    /**
     * The bootstrap takes the caller's Lookup, the encoded text and the expected MethodType, all
     * typed as Object, matching what link passes to invokeWithArguments.
     */
    private static MethodType bootstrapType() {
        final Class<?>[] parameterArray = { Object.class, Object.class, Object.class };
        return MethodType.methodType(Object.class, parameterArray);
    }
    
    /**
     * ()void type shared by nest and runInitTwo; link checks each linked target against it.
     */
    private static MethodType siteType1() {
        final Class<?>[] parameterArray = new Class[0];
        return MethodType.methodType(Void.TYPE, parameterArray);
    }

    /**
     * Same pattern as nest, using slot 2. Its encoded text differs from nest's, so it links to a
     * different target.
     */
    private static void runInitTwo() {
        CallSiteLinker site = CallSiteLinker.cells.get(2);
        if (site == null) {
            Object callSite;
            try {
                callSite = CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(), "694d387563684e7a76364764756e554f6f74546b495a445a4c6e3065594c326b774c4d7457752f4a386e324879325275463261317170716a61333374787445796873466c616756433666756174794d4a76736a374e59536564486b514d2b796c6c50687361626a57356a58546d47706b5144593d", siteType1());
                site = CallSiteLinker.keep(2, callSite, null);
            }
            catch (LinkageError e) {
                site = CallSiteLinker.keep(2, null, e);
            }
        }
        try {
            MethodHandle mh = ((CallSite)site.get()).getTarget();
            mh.invokeExact();
        }
        catch (Throwable e2) {
            throw CallSiteLinker.pass(e2);
        }
    }

    /**
     * Takes the configuration as Object because the linked type is (Object)int. The static
     * initializer multiplies the result by 20 to get TIME, and int arithmetic wraps for configured
     * values above Integer.MAX_VALUE / 20.
     */
    private static int readConfigInt(final Object configObj) {
        CallSiteLinker site = CallSiteLinker.cells.get(3);
        if (site == null) {
            Object callSite;
            try {
                callSite = CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(), "694d387563684e7a76364764756e554f6f74546b495a445a4c6d30436171797569625672584f504d357a714368465a37424843746a49472b49316272312f4d796b634e7663454a7875616e59346939463638663141347a455a306f66614c75676d365278532b76457432475030436733507a477171496a6d643158326b37426c315a673d", siteType2());
                site = CallSiteLinker.keep(3, callSite, null);
            }
            catch (LinkageError e) {
                site = CallSiteLinker.keep(3, null, e);
            }
        }
        int ret;
        try {
            MethodHandle mh = ((CallSite)site.get()).getTarget();
            // The int cast is what gives invokeExact an int return type; without it the call site
            // would expect Object and fail with WrongMethodTypeException.
            ret = (int)mh.invokeExact(configObj);
        }
        catch (Throwable e2) {
            throw CallSiteLinker.pass(e2);
        }
        return ret;
    }
    
    private static MethodType siteType2() {
        final Class<?>[] parameterArray = { Object.class };
        return MethodType.methodType(Integer.TYPE, parameterArray);
    }

    /**
     * Slot 4 is linked and stored, but the result comes from a direct getVerusConfig call on
     * storage cast to StorageEngine. get() is not called on this slot, so a stored link error does
     * not stop the direct call. A non-StorageEngine argument throws ClassCastException, which pass
     * rethrows.
     */
    private static VerusConfiguration getConfiguration(final Object storage) {
        CallSiteLinker site = CallSiteLinker.cells.get(4);
        if (site == null) {
            Object callSite;
            try {
                callSite = CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(), "694d387563684e7a76364764756e554f6f74546b495a445a4c6d3043617179756962567262506a4e387a4b437a305677455779777174716b496c6d366b4f73706773393053424e33713779747679745a356357314a344c4d4e697763662f626d6f723067454f4448397a4b4c32576f755279716f7170796c4e68442f31753468684d316c4d525671734b6d487432707036644430494b6246626e6766597175396a365173554f4b5a745365437a44597348482f762f746a6764773d3d", siteType3());
                site = CallSiteLinker.keep(4, callSite, null);
            }
            catch (LinkageError e) {
                site = CallSiteLinker.keep(4, null, e);
            }
        }
        VerusConfiguration ret;
        try {
            ret = ((StorageEngine) storage).getVerusConfig();
        }
        catch (Throwable e2) {
            throw CallSiteLinker.pass(e2);
        }
        return ret;
    }
    
    /**
     * (Object)VerusConfiguration, used by both configuration wrappers.
     */
    private static MethodType siteType3() {
        final Class<?>[] parameterArray = { Object.class };
        return MethodType.methodType(VerusConfiguration.class, parameterArray);
    }

    /**
     * Same arrangement as getConfiguration, using slot 5: the slot is linked and stored, and the
     * result is StorageEngine.getInstance() called directly.
     */
    private static StorageEngine getStorageEngine() {
        CallSiteLinker site = CallSiteLinker.cells.get(5);
        if (site == null) {
            Object callSite;
            try {
                callSite = CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(), "694d387563684e7a76364764756e554f6f74546b495a445a4c6d3043617179756962567262506a4e387a4b437a305677455779777174716b496c6d366b4f73706773393056786832717136417379414c2b4d586e5a646641656a5a6653624f71776277675365334d386a6e566d79396f45336572764d476a4d56442b772b593279766c306351526b7561717276694a57347365365a35484e5a6968456236543533513d3d", siteType4());
                site = CallSiteLinker.keep(5, callSite, null);
            }
            catch (LinkageError e) {
                site = CallSiteLinker.keep(5, null, e);
            }
        }
        StorageEngine ret;
        try {
            ret = StorageEngine.getInstance();
        }
        catch (Throwable e2) {
            throw CallSiteLinker.pass(e2);
        }
        return ret;
    }
    
    /**
     * ()StorageEngine, shared with getStorageEngineTwo.
     */
    private static MethodType siteType4() {
        final Class<?>[] parameterArray = new Class[0];
        return MethodType.methodType(StorageEngine.class, parameterArray);
    }

    /**
     * Passes the encoded text, key part and key to the target in slot 6 and returns its String.
     * The parameters have to stay (String,String,byte[]) to match siteType5 under invokeExact.
     */
    private static String decryptStringOne(final String encoded, final String keypart, final byte[] key) {
        CallSiteLinker site = CallSiteLinker.cells.get(6);
        if (site == null) {
            Object callSite;
            try {
                callSite = CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(), "694d387563684e7a76364764756e554f6f74546b495a445a4c6e3065594c326b774c4d7457752f4a386e324879325275463261317170716a61333374787445796873466c616756433666756174794d4a76736a374e702b6564486b514d2b796c6c50674a566533553448794a79323535575661717659652b49675441794f416c6849567366786869385a79616f69785236356e6145637a6d616e38415a50476a6a373469454e2f57387a714c7a547371416d4b342b64793650776d2f", siteType5());
                site = CallSiteLinker.keep(6, callSite, null);
            }
            catch (LinkageError e) {
                site = CallSiteLinker.keep(6, null, e);
            }
        }
        String ret;
        try {
            MethodHandle mh = ((CallSite)site.get()).getTarget();
            ret = (String)mh.invokeExact(encoded, keypart, key);
        }
        catch(Throwable e2) {
            throw CallSiteLinker.pass(e2);
        }
        return ret;
    }
    
    private static MethodType siteType5() {
        final Class<?>[] parameterArray = { String.class, String.class, byte[].class };
        return MethodType.methodType(String.class, parameterArray);
    }

    /**
     * Works like decryptStringOne but caches in slot 7. Both link from the same encoded text and
     * type, so they resolve the same target separately.
     */
    private static String decryptStringTwo(final String encoded, final String keypart, final byte[] key) {
        CallSiteLinker site = CallSiteLinker.cells.get(7);
        if (site == null) {
            Object callSite;
            try {
                callSite = CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(), "694d387563684e7a76364764756e554f6f74546b495a445a4c6e3065594c326b774c4d7457752f4a386e324879325275463261317170716a61333374787445796873466c616756433666756174794d4a76736a374e702b6564486b514d2b796c6c50674a566533553448794a79323535575661717659652b49675441794f416c6849567366786869385a79616f69785236356e6145637a6d616e38415a50476a6a373469454e2f57387a714c7a547371416d4b342b64793650776d2f", siteType5());
                site = CallSiteLinker.keep(7, callSite, null);
            }
            catch (LinkageError e) {
                site = CallSiteLinker.keep(7, null, e);
            }
        }
        String ret;
        try {
            MethodHandle mh = ((CallSite)site.get()).getTarget();
            ret = (String)mh.invokeExact(encoded, keypart, key);
        }
        catch(Throwable e2) {
            throw CallSiteLinker.pass(e2);
        }
        return ret;
    }

    /**
     * decryptAes passes the Decoder from getDecoder as instance. Because the linked type is
     * (Object,String)byte[], the receiver travels as Object.
     */
    private static byte[] decodeBase64(final Object instance, final String s) {
        CallSiteLinker site = CallSiteLinker.cells.get(8);
        if (site == null) {
            Object callSite;
            try {
                callSite = CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(), "6a38743266316877717161432f6764652f3865335a3848755a58305a59627539327151695762715136796d427a324e78456d447175346d326377336d324b6b666a38743266316c707636474a2f785a4c2f7376764e4e36445731784363626d70324f49765262325474325058", siteType6());
                site = CallSiteLinker.keep(8, callSite, null);
            }
            catch (LinkageError e) {
                site = CallSiteLinker.keep(8, null, e);
            }
        }
        byte[] ret;
        try {
            MethodHandle mh = ((CallSite)site.get()).getTarget();
            ret = (byte[])mh.invokeExact(instance, s);
        }
        catch (Throwable e2) {
            throw CallSiteLinker.pass(e2);
        }
        return ret;
    }
    
    private static MethodType siteType6() {
        final Class<?>[] parameterArray = { Object.class, String.class };
        return MethodType.methodType(byte[].class, parameterArray);
    }

    /**
     * No-argument call through slot 9 that returns the Base64.Decoder used by decryptAes.
     */
    private static Base64.Decoder getDecoder() {
        CallSiteLinker site = CallSiteLinker.cells.get(9);
        if (site == null) {
            Object callSite;
            try {
                callSite = CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(), "6a38743266316877717161432f6764652f3865335a3948655a3368414e37533169625578652b6e42376a6541324452714557506f2f59537162526241794f416c6849563161683970385932506f79414a754962464e6f62465a4873455075713769625a7a446562597432413d", siteType7());
                site = CallSiteLinker.keep(9, callSite, null);
            }
            catch (LinkageError e) {
                site = CallSiteLinker.keep(9, null, e);
            }
        }
        Base64.Decoder ret;
        try {
            MethodHandle mh = ((CallSite)site.get()).getTarget();
            ret = (Base64.Decoder)mh.invokeExact();
        }
        catch (Throwable e2) {
            throw CallSiteLinker.pass(e2);
        }
        return ret;
    }
    
    private static MethodType siteType7() {
        final Class<?>[] parameterArray = new Class[0];
        return MethodType.methodType(Base64.Decoder.class, parameterArray);
    }

    /**
     * Five-argument void call through slot 10. decryptAes uses it, with copyArrayTwo, to split the
     * decoded bytes into salt and ciphertext.
     */
    private static void copyArray(final Object src, final int srcPos, final Object dest, final int destPos, final int length) {
        CallSiteLinker site = CallSiteLinker.cells.get(10);
        if (site == null) {
            Object callSite;
            try {
                callSite = CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(), "6a387432663168707636474a2f685a472f39626b507448655a3368414e3753316a3649335876584237694f636e6e523545445073705a543443565874314f42386963747565566c4b764b574c737a4545786537724d70504c4c33495861376e676f62497657752f577568717367315971416d4b342b64793650776d2f", siteType8());
                site = CallSiteLinker.keep(10, callSite, null);
            }
            catch (LinkageError e) {
                site = CallSiteLinker.keep(10, null, e);
            }
        }
        try {
            MethodHandle mh = ((CallSite)site.get()).getTarget();
            mh.invokeExact(src, srcPos, dest, destPos, length);
        }
        catch (Throwable e2) {
            throw CallSiteLinker.pass(e2);
        }
    }
    
    private static MethodType siteType8() {
        // The three int positions must stay primitive int so that the wrapper's call matches this
        // type under invokeExact.
        final Class<?>[] parameterArray = { Object.class, Integer.TYPE, Object.class, Integer.TYPE, Integer.TYPE };
        return MethodType.methodType(Void.TYPE, parameterArray);
    }

    /**
     * Same encoded text and type as copyArray, cached separately in slot 11.
     */
    private static void copyArrayTwo(final Object src, final int srcPos, final Object dest, final int destPos, final int length) {
        CallSiteLinker site = CallSiteLinker.cells.get(11);
        if (site == null) {
            Object callSite;
            try {
                callSite = CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(), "6a387432663168707636474a2f685a472f39626b507448655a3368414e3753316a3649335876584237694f636e6e523545445073705a543443565874314f42386963747565566c4b764b574c737a4545786537724d70504c4c33495861376e676f62497657752f577568717367315971416d4b342b64793650776d2f", siteType8());
                site = CallSiteLinker.keep(11, callSite, null);
            }
            catch (LinkageError e) {
                site = CallSiteLinker.keep(11, null, e);
            }
        }
        try {
            MethodHandle mh = ((CallSite)site.get()).getTarget();
            mh.invokeExact(src, srcPos, dest, destPos, length);
        }
        catch (Throwable e2) {
            throw CallSiteLinker.pass(e2);
        }
    }

    /**
     * Turns decryptAes's password into a char[] through the target in slot 12; decryptAes passes
     * the result to PBEKeySpec.
     */
    private static char[] toCharArray(final Object instance) {
        CallSiteLinker site = CallSiteLinker.cells.get(12);
        if (site == null) {
            Object callSite;
            try {
                callSite = CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(), "6a387432663168707636474a2f685a4c2f7376764e4e48655a3368414e3753316d723847562b33517743475879336b71416d4b342b6479365078656c2b634a6e6b63316d4b45527670503766356e554e", siteType9());
                site = CallSiteLinker.keep(12, callSite, null);
            }
            catch (LinkageError e) {
                site = CallSiteLinker.keep(12, null, e);
            }
        }
        char[] ret;
        try {
            MethodHandle mh = ((CallSite)site.get()).getTarget();
            ret = (char[])mh.invokeExact(instance);
        }
        catch (Throwable e2) {
            throw CallSiteLinker.pass(e2);
        }
        return ret;
    }
    
    private static MethodType siteType9() {
        final Class<?>[] parameterArray = { Object.class };
        return MethodType.methodType(char[].class, parameterArray);
    }

    /**
     * Returns the derived key's bytes through slot 13; decryptAes wraps them as an AES
     * SecretKeySpec.
     */
    private static byte[] getEncoded(final Object keyObj) {
        CallSiteLinker site = CallSiteLinker.cells.get(13);
        if (site == null) {
            Object callSite;
            try {
                callSite = CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(), "6a38743266773472766232586f4446516f76486b4d4a665064465554664f713769625a7a44656259356a615237323539475747377139716b496c6d366b4f73707a594e6258454a7875616e5934693946765a4f335939633d", siteType10());
                site = CallSiteLinker.keep(13, callSite, null);
            }
            catch (LinkageError e) {
                site = CallSiteLinker.keep(13, null, e);
            }
        }
        byte[] ret;
        try {
            MethodHandle mh = ((CallSite)site.get()).getTarget();
            ret = (byte[])mh.invokeExact(keyObj);
        }
        catch (Throwable e2) {
            throw CallSiteLinker.pass(e2);
        }
        return ret;
    }
    
    private static MethodType siteType10() {
        final Class<?>[] parameterArray = { Object.class };
        return MethodType.methodType(byte[].class, parameterArray);
    }

    /**
     * Uses slot 14 with type (Object,KeySpec)SecretKey. The parameter is declared KeySpec, so the
     * PBEKeySpec from decryptAes widens to that exact type before invokeExact.
     */
    private static SecretKey generateSecret(final Object factory, final KeySpec password) {
        CallSiteLinker site = CallSiteLinker.cells.get(14);
        if (site == null) {
            Object callSite;
            try {
                callSite = CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(), "6a38743266773472766232586f4446516f76486b4d4a665064465554664a69756a61517154665757395453446e444a3044474b376f5975694a457670386551776c3839304b674a6975506e63756a3858774d6a674a59534663337356634b796d6d716c7154507a48346e79757a336c4e426d4339394d65634c313736772f6c386874683562674a71385a794c737a64612b4f6e6b4b74366564486b514d2b796c6c4f463043627951", siteType11());
                site = CallSiteLinker.keep(14, callSite, null);
            }
            catch (LinkageError e) {
                site = CallSiteLinker.keep(14, null, e);
            }
        }
        SecretKey ret;
        try {
            MethodHandle mh = ((CallSite)site.get()).getTarget();
            ret = (SecretKey)mh.invokeExact(factory, password);
        }
        catch (Throwable e2) {
            throw CallSiteLinker.pass(e2);
        }
        return ret;
    }
    
    private static MethodType siteType11() {
        final Class<?>[] parameterArray = { Object.class, KeySpec.class };
        return MethodType.methodType(SecretKey.class, parameterArray);
    }

    /**
     * Takes the algorithm name through slot 15. A checked exception from the target, such as an
     * unknown algorithm, reaches decryptAes through pass.
     */
    private static SecretKeyFactory getKeyFactory(final String algo) {
        CallSiteLinker site = CallSiteLinker.cells.get(15);
        if (site == null) {
            Object callSite;
            try {
                callSite = CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(), "6a38743266773472766232586f4446516f76486b4d4a665064465554664a69756a61517154665757395453446e444a3044474b377536652b4e6b76747a4f49323064356e65454133744c58476e4339652b734f75503454455a7a456c6361796d674c642b467344493443574530693939424879757534482f466c7276304f516e727339355742646d717143637158344c2b4d586e5a64664165696846", siteType12());
                site = CallSiteLinker.keep(15, callSite, null);
            }
            catch (LinkageError e) {
                site = CallSiteLinker.keep(15, null, e);
            }
        }
        SecretKeyFactory ret;
        try {
            MethodHandle mh = ((CallSite)site.get()).getTarget();
            ret = (SecretKeyFactory)mh.invokeExact(algo);
        }
        catch (Throwable e) {
            throw CallSiteLinker.pass(e);
        }
        return ret;
    }
    
    private static MethodType siteType12() {
        final Class<?>[] parameterArray = { String.class };
        return MethodType.methodType(SecretKeyFactory.class, parameterArray);
    }

    /**
     * Takes the transformation string through slot 16 and returns the Cipher that decryptAes then
     * initializes and runs.
     */
    private static Cipher getCipher(final String algo) {
        CallSiteLinker site = CallSiteLinker.cells.get(16);
        if (site == null) {
            Object callSite;
            try {
                callSite = CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(), "6a38743266773472766232586f4446516f75486f4934335063696f4359726a35334c6f2f574f6e5779443257336d46774657447175346d326377336d324b6b666a38743266316c707636474a2f785a4c2f7376764e4e36445448515863372b3377624d3352767a57376e796d773342324533666c2b35713349776d2b7950746c31673d3d", siteType13());
                site = CallSiteLinker.keep(16, callSite, null);
            }
            catch (LinkageError e) {
                site = CallSiteLinker.keep(16, null, e);
            }
        }
        Cipher ret;
        try {
            MethodHandle mh = ((CallSite)site.get()).getTarget();
            ret = (Cipher)mh.invokeExact(algo);
        }
        catch (Throwable e) {
            throw CallSiteLinker.pass(e);
        }
        return ret;
    }
    
    private static MethodType siteType13() {
        final Class<?>[] parameterArray = { String.class };
        return MethodType.methodType(Cipher.class, parameterArray);
    }

    /**
     * Void call through slot 17 that receives, in order, the cipher, the mode, the key and the
     * parameter spec, as decryptAes supplies them.
     */
    private static void initCipher(final Object cipher, final int i, final Key key, final AlgorithmParameterSpec params) {
        CallSiteLinker site = CallSiteLinker.cells.get(17);
        if (site == null) {
            Object callSite;
            try {
               callSite = CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(), "6a38743266773472766232586f4446516f75486f4934335063696f4359726a35334c6f2f56754c4c395765527a57596f52472b6b353665634c31373677363467674d6c3162423978702b436c74547745774d6a674a59534663337356634b796d6d716c7154507a48346e796b786d64784247797170344f414a4533747a2b516e674e685462684e6d35656134354446593670537a4f5a2b624d5368474e773d3d", siteType14());
                site = CallSiteLinker.keep(17, callSite, null);
            }
            catch (LinkageError e) {
                site = CallSiteLinker.keep(17, null, e);
            }
        }
        try {
            MethodHandle mh = ((CallSite)site.get()).getTarget();
            mh.invokeExact(cipher, i, key, params);
        }
        catch (Throwable e2) {
            throw CallSiteLinker.pass(e2);
        }
    }
    
    private static MethodType siteType14() {
        // The mode position is primitive int, so decryptAes's literal 2 passes without boxing.
        final Class<?>[] parameterArray = { Object.class, Integer.TYPE, Key.class, AlgorithmParameterSpec.class };
        return MethodType.methodType(Void.TYPE, parameterArray);
    }

    /**
     * Runs the final step through slot 18 on the whole ciphertext and returns the plaintext bytes.
     */
    private static byte[] doFinal(final Object cipher, final byte[] ciphertext) {
        CallSiteLinker site = CallSiteLinker.cells.get(18);
        if (site == null) {
            Object callSite;
            try {
               callSite = CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(), "6a38743266773472766232586f4446516f75486f4934335063696f4359726a35334c6f2f572b506b36443245786a52714557506f2f5953716257544f69396f523064356e65454133744c586634584d5076673d3d", siteType15());
                site = CallSiteLinker.keep(18, callSite, null);
            }
            catch (LinkageError e) {
                site = CallSiteLinker.keep(18, null, e);
            }
        }
        byte[] ret;
        try {
            MethodHandle mh = ((CallSite)site.get()).getTarget();
            ret = (byte[])mh.invokeExact(cipher, ciphertext);
        }
        catch (Throwable e) {
            throw CallSiteLinker.pass(e);
        }
        return ret;
    }
    
    private static MethodType siteType15() {
        final Class<?>[] parameterArray = { Object.class, byte[].class };
        return MethodType.methodType(byte[].class, parameterArray);
    }

    /**
     * handle returns early when this is false. It shares the (Object)boolean type siteType16 with
     * checkPacket but links different text in slot 19.
     */
    private static boolean isEnabled(final Object configObj) {
        CallSiteLinker site = CallSiteLinker.cells.get(19);
        if (site == null) {
            Object callSite;
            try {
                callSite = CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(), "694d387563684e7a76364764756e554f6f74546b495a445a4c6d30436171797569625672584f504d357a714368465a37424843746a49472b49316272312f4d796b634e7663454a7875616e5934693946356448524f6f764e533363566270326e69374d75432f6a463532585877486f3258312f7175346d326377336d324c426930356f79", siteType16());
                site = CallSiteLinker.keep(19, callSite, null);
            }
            catch (LinkageError e) {
                site = CallSiteLinker.keep(19, null, e);
            }
        }
        boolean ret;
        try {
            MethodHandle mh = ((CallSite)site.get()).getTarget();
            // The boolean cast sets the return type invokeExact checks against siteType16.
            ret = (boolean)mh.invokeExact(configObj);
        }
        catch (Throwable e) {
            throw CallSiteLinker.pass(e);
        }
        return ret;
    }
    
    private static MethodType siteType16() {
        final Class<?>[] parameterArray = { Object.class };
        return MethodType.methodType(Boolean.TYPE, parameterArray);
    }
    
    /**
     * Used by handle on each packet. It works like getConfiguration but uses slot 20, so the
     * static initializer and the per-packet path cache separately.
     */
    private static VerusConfiguration getConfigurationTwo(final Object storage) {
        CallSiteLinker site = CallSiteLinker.cells.get(20);
        if (site == null) {
            Object callSite;
            try {
                callSite = CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(), "694d387563684e7a76364764756e554f6f74546b495a445a4c6d3043617179756962567262506a4e387a4b437a305677455779777174716b496c6d366b4f73706773393053424e33713779747679745a356357314a344c4d4e697763662f626d6f723067454f4448397a4b4c32576f755279716f7170796c4e68442f31753468684d316c4d525671734b6d487432707036644430494b6246626e6766597175396a365173554f4b5a745365437a44597348482f762f746a6764773d3d", siteType3());
                site = CallSiteLinker.keep(20, callSite, null);
            }
            catch (LinkageError e) {
                site = CallSiteLinker.keep(20, null, e);
            }
        }
        VerusConfiguration ret;
        try {
            ret = ((StorageEngine) storage).getVerusConfig();
        }
        catch (Throwable e2) {
            throw CallSiteLinker.pass(e2);
        }
        return ret;
    }
    
    /**
     * Used by handle on each packet. Slot 21 is linked, and the result is
     * StorageEngine.getInstance() called directly.
     */
    private static StorageEngine getStorageEngineTwo() {
        CallSiteLinker site = CallSiteLinker.cells.get(21);
        if (site == null) {
            Object callSite;
            try {
                callSite = CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(), "694d387563684e7a76364764756e554f6f74546b495a445a4c6d3043617179756962567262506a4e387a4b437a305677455779777174716b496c6d366b4f73706773393056786832717136417379414c2b4d586e5a646641656a5a6653624f71776277675365334d386a6e566d79396f45336572764d476a4d56442b772b593279766c306351526b7561717276694a57347365365a35484e5a6968456236543533513d3d", siteType4());
                site = CallSiteLinker.keep(21, callSite, null);
            }
            catch (LinkageError e) {
                site = CallSiteLinker.keep(21, null, e);
            }
        }
        StorageEngine ret;
        try {
            ret = StorageEngine.getInstance();
        }
        catch (Throwable e2) {
            throw CallSiteLinker.pass(e2);
        }
        return ret;
    }
    
    /**
     * Takes playerData as Object to match (Object)TickerMap and returns the map that the three
     * ticker wrappers read.
     */
    private static TickerMap getTickerMap(final Object map) {
        CallSiteLinker site = CallSiteLinker.cells.get(22);
        if (site == null) {
            Object callSite;
            try {
                callSite = CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(), "694d387563684e7a76364764756e554f6f74546b495a445a4c6e6f5863622f687672776b52756e5178544b52797a52714557506f2f595371496c7234397567776a733979557864313672754a746e4d4e3574697065716e485a544561594b6975674b4d764437324e397a615833334d784147437375703369616c7674317542386c635a685a784e33385a7548737935612f752f674939366564486b514d2b796c6c4f463043627951", siteType17());
                site = CallSiteLinker.keep(22, callSite, null);
            }
            catch (LinkageError e) {
                site = CallSiteLinker.keep(22, null, e);
            }
        }
        TickerMap ret;
        try {
            MethodHandle mh = ((CallSite)site.get()).getTarget();
            ret = (TickerMap)mh.invokeExact(map);
        }
        catch (Throwable e2) {
            throw CallSiteLinker.pass(e2);
        }
        return ret;
    }
    
    private static MethodType siteType17() {
        final Class<?>[] parameterArray = { Object.class };
        return MethodType.methodType(TickerMap.class, parameterArray);
    }

    /**
     * getTicker, getTickerTwo and getTickerThree link the same encoded text with the same type
     * into slots 23, 24 and 25. handle calls them for TOTAL, LAST_RECEIVED_TRANSACTION and
     * LAST_SENT_TRANSACTION in turn.
     */
    private static int getTicker(final Object map, final TickerType type) {
        CallSiteLinker site = CallSiteLinker.cells.get(23);
        if (site == null) {
            Object callSite;
            try {
                callSite = CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(), "694d387563684e7a76364764756e554f6f74546b495a445a4c6d6754643675383350346858766a4472794f4a79336c374243754b706f323749453342772f466e6b63316d4b455276704b694c7048464c3638533359592f514b4649625950476a6936596b55662f4973574c4b3347567341336278755975694d45792b6a6555796b6373766268706b703671632f78465737386e6b496248546348744e4c4a66376d72636a436237492b324c556e444173", siteType18());
                site = CallSiteLinker.keep(23, callSite, null);
            }
            catch (LinkageError e) {
                site = CallSiteLinker.keep(23, null, e);
            }
        }
        int ret;
        try {
            MethodHandle mh = ((CallSite)site.get()).getTarget();
            ret = (int)mh.invokeExact(map, type);
        }
        catch (Throwable e) {
            throw CallSiteLinker.pass(e);
        }
        return ret;
    }
    
    private static MethodType siteType18() {
        final Class<?>[] parameterArray = { Object.class, TickerType.class };
        return MethodType.methodType(Integer.TYPE, parameterArray);
    }

    /**
     * Second of the three identical ticker wrappers, caching in slot 24.
     */
    private static int getTickerTwo(final Object map, final TickerType type) {
        CallSiteLinker site = CallSiteLinker.cells.get(24);
        if (site == null) {
            Object callSite;
            try {
                callSite = CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(), "694d387563684e7a76364764756e554f6f74546b495a445a4c6d6754643675383350346858766a4472794f4a79336c374243754b706f323749453342772f466e6b63316d4b455276704b694c7048464c3638533359592f514b4649625950476a6936596b55662f4973574c4b3347567341336278755975694d45792b6a6555796b6373766268706b703671632f78465737386e6b496248546348744e4c4a66376d72636a436237492b324c556e444173", siteType18());
                site = CallSiteLinker.keep(24, callSite, null);
            }
            catch (LinkageError e) {
                site = CallSiteLinker.keep(24, null, e);
            }
        }
        int ret;
        try {
            MethodHandle mh = ((CallSite)site.get()).getTarget();
            ret = (int)mh.invokeExact(map, type);
        }
        catch (Throwable e) {
            throw CallSiteLinker.pass(e);
        }
        return ret;
    }
    
    /**
     * Third of the three identical ticker wrappers, caching in slot 25.
     */
    private static int getTickerThree(final Object map, final TickerType type) {
        CallSiteLinker site = CallSiteLinker.cells.get(25);
        if (site == null) {
            Object callSite;
            try {
                callSite = CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(), "694d387563684e7a76364764756e554f6f74546b495a445a4c6d6754643675383350346858766a4472794f4a79336c374243754b706f323749453342772f466e6b63316d4b455276704b694c7048464c3638533359592f514b4649625950476a6936596b55662f4973574c4b3347567341336278755975694d45792b6a6555796b6373766268706b703671632f78465737386e6b496248546348744e4c4a66376d72636a436237492b324c556e444173", siteType18());
                site = CallSiteLinker.keep(25, callSite, null);
            }
            catch (LinkageError e) {
                site = CallSiteLinker.keep(25, null, e);
            }
        }
        int ret;
        try {
            MethodHandle mh = ((CallSite)site.get()).getTarget();
            ret = (int)mh.invokeExact(map, type);
        }
        catch (Throwable e) {
            throw CallSiteLinker.pass(e);
        }
        return ret;
    }

    /**
     * handle evaluates this last in its condition, so it runs only when the three tick tests
     * already hold. It uses slot 26.
     */
    private static boolean checkPacket(final Object packet) {
        CallSiteLinker site = CallSiteLinker.cells.get(26);
        if (site == null) {
            Object callSite;
            try {
                callSite = CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(), "694d387563684e7a76364764756e554f6f74546b495a445a4c6e305a614b36756d76343158752f4a3543655768465a4f46326131717071414b563731362b38476c73394663414a737172626170434a5a757044724b597a5a55484958664c7539327151695762715136796e4e67316f71416d4b342b647936507736396c4c4668", siteType16());
                site = CallSiteLinker.keep(26, callSite, null);
            }
            catch (LinkageError e) {
                site = CallSiteLinker.keep(26, null, e);
            }
        }
        boolean ret;
        try {
            MethodHandle mh = ((CallSite)site.get()).getTarget();
            ret = (boolean)mh.invokeExact(packet);
        }
        catch (Throwable e) {
            throw CallSiteLinker.pass(e);
        }
        return ret;
    }

    /**
     * Takes the check and a raw Supplier through slot 27. handle passes a lambda that calls
     * buildMessage, so the message is built only if the target calls the supplier.
     */
    private static void runLater(final Object check, final Supplier s) {
        CallSiteLinker site = CallSiteLinker.cells.get(27);
        if (site == null) {
            Object callSite;
            try {
                callSite = CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(), "694d387563684e7a76364764756e554f6f74546b495a445a4c6e3065594c326b774c4d7457752f4a386e324879325275463261317170716a61333374787445796873466c616756433666756174794d4a76736a374f3454455a48495455376567677245785675504d745365437a44597348482f32673453784d31366a312f55366959566d6178686d71716142766d70732b644c7850347a5063695666552b713769625a7a4465625973474c546d6a493d", siteType19());
                site = CallSiteLinker.keep(27, callSite, null);
            }
            catch (LinkageError e) {
                site = CallSiteLinker.keep(27, null, e);
            }
        }
        try {
            MethodHandle mh = ((CallSite)site.get()).getTarget();
            mh.invokeExact(check, s);
        }
        catch (Throwable e2) {
            throw CallSiteLinker.pass(e2);
        }
    }
    
    private static MethodType siteType19() {
        final Class<?>[] parameterArray = { Object.class, Supplier.class };
        return MethodType.methodType(Void.TYPE, parameterArray);
    }
    
    /**
     * Uses slot 28. The two ints stay primitive to match (int,int)String; handle's lambda passes
     * sinceSent first.
     */
    private static String buildMessage(final int sinceSent, final int sinceReceived) {
        CallSiteLinker site = CallSiteLinker.cells.get(28);
        if (site == null) {
            Object callSite;
            try {
                callSite = CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(), "694d387563684e7a76364764756e554f6f74546b495a445a4c6e3065594c326b774c4d7457752f4a386e324879325275463261317170716a61333374787445796873466c616756433666756174794d4a76736a374d4e7a4465475a50624f713769625a7a44656259715271736730783046334f2f34494b784b31696a386655686a4d526e4a554a7875616e59346939467570453d", siteType20());
                site = CallSiteLinker.keep(28, callSite, null);
            }
            catch (LinkageError e) {
                site = CallSiteLinker.keep(28, null, e);
            }
        }
        String ret;
        try {
            MethodHandle mh = ((CallSite)site.get()).getTarget();
            ret = (String)mh.invokeExact(sinceSent, sinceReceived);
        }
        catch (Throwable e) {
            throw CallSiteLinker.pass(e);
        }
        return ret;
    }
    
    private static MethodType siteType20() {
        final Class<?>[] parameterArray = { Integer.TYPE, Integer.TYPE };
        return MethodType.methodType(String.class, parameterArray);
    }

    /**
     * Uses slot 29. The gain passes as a primitive double to match (Object,double)void; handle
     * passes 1/100.
     */
    private static void addViolation(final Object check, final double gain) {
        CallSiteLinker site = CallSiteLinker.cells.get(29);
        if (site == null) {
            Object callSite;
            try {
                callSite = CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(), "694d387563684e7a76364764756e554f6f74546b495a445a4c6e3065594c326b774c4d7457752f4a386e324879325275463261317170716a61333374787445796873466c616756433666756174794d4a76736a374e34444a636e73586472755a6f755178574f7155737a6d66676b51334944477171496a6d643158326b37426c315a673d", siteType21());
                site = CallSiteLinker.keep(29, callSite, null);
            }
            catch (LinkageError e) {
                site = CallSiteLinker.keep(29, null, e);
            }
        }
        try {
            MethodHandle mh = ((CallSite)site.get()).getTarget();
            mh.invokeExact(check, gain);
        }
        catch (Throwable e2) {
            throw CallSiteLinker.pass(e2);
        }
    }
    
    private static MethodType siteType21() {
        final Class<?>[] parameterArray = { Object.class, Double.TYPE };
        return MethodType.methodType(Void.TYPE, parameterArray);
    }

    /**
     * boxFirst and boxSecond link the same encoded text with type (int)Integer, in slots 30 and
     * 31, and each returns an Integer for formatPair's argument array.
     */
    private static Integer boxFirst(final int f) {
        CallSiteLinker site = CallSiteLinker.cells.get(30);
        if (site == null) {
            Object callSite;
            try {
                callSite = CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(), "6a387432663168707636474a2f6778522b4d666d4e70656564486b514d2b796c6c4b596b552f6e487a6a5852336d6434514465307463615a6248506d772f637979735a68634245716c36476174534a612f706d314a344c4d4e697763662b6a38", siteType22());
                site = CallSiteLinker.keep(30, callSite, null);
            }
            catch (LinkageError e) {
                site = CallSiteLinker.keep(30, null, e);
            }
        }
        Integer ret;
        try {
            MethodHandle mh = ((CallSite)site.get()).getTarget();
            ret = (Integer)mh.invokeExact(f);
        }
        catch (Throwable e) {
            throw CallSiteLinker.pass(e);
        }
        return ret;
    }
    
    private static MethodType siteType22() {
        final Class<?>[] parameterArray = { Integer.TYPE };
        return MethodType.methodType(Integer.class, parameterArray);
    }
    
    /**
     * Same target as boxFirst, cached separately in slot 31.
     */
    private static Integer boxSecond(final int s) {
        CallSiteLinker site = CallSiteLinker.cells.get(31);
        if (site == null) {
            Object callSite;
            try {
                callSite = CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(), "6a387432663168707636474a2f6778522b4d666d4e70656564486b514d2b796c6c4b596b552f6e487a6a5852336d6434514465307463615a6248506d772f637979735a68634245716c36476174534a612f706d314a344c4d4e697763662b6a38", siteType22());
                site = CallSiteLinker.keep(31, callSite, null);
            }
            catch (LinkageError e) {
                site = CallSiteLinker.keep(31, null, e);
            }
        }
        Integer ret;
        try {
            MethodHandle mh = ((CallSite)site.get()).getTarget();
            ret = (Integer)mh.invokeExact(s);
        }
        catch (Throwable e) {
            throw CallSiteLinker.pass(e);
        }
        return ret;
    }

    /**
     * Takes the pattern and the argument array through slot 32, the last slot in cells. formatPair
     * is its caller.
     */
    private static String format(final String format, final Object[] args) {
        CallSiteLinker site = CallSiteLinker.cells.get(32);
        if (site == null) {
            Object callSite;
            try {
                callSite = CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(), "6a387432663168707636474a2f685a4c2f7376764e4e48655a3368414e375331694c383355753357745365437a44597348482f32673453784d31366a7a754139676f565461675273734b6a5669776c563764546766496e4c626e6c5a5372796c69374d78424b5875367a4b547979397946327535344c326b4e3162697862706e6b63316d4b45527670506e64", siteType23());
                site = CallSiteLinker.keep(32, callSite, null);
            }
            catch (LinkageError e) {
                site = CallSiteLinker.keep(32, null, e);
            }
        }
        String ret;
        try {
            MethodHandle mh = ((CallSite)site.get()).getTarget();
            ret = (String)mh.invokeExact(format, args);
        }
        catch (Throwable e) {
            throw CallSiteLinker.pass(e);
        }
        return ret;
    }
    
    private static MethodType siteType23() {
        final Class<?>[] parameterArray = { String.class, Object[].class };
        return MethodType.methodType(String.class, parameterArray);
    }
    
    /**
     * Holds, for one slot, either a linked value or the LinkageError that linking produced, plus
     * static helpers for linking, converting reflective exceptions and rethrowing.
     */
    private static final class CallSiteLinker
    {
        /**
         * Slot indices 0 through 32, one per wrapper. A new wrapper needs a bigger array, or
         * cells.get throws IndexOutOfBoundsException.
         */
        static final AtomicReferenceArray<CallSiteLinker> cells;
        /**
         * A CallSite in most slots, the bzl MethodHandle in slot 1. The shown callers set exactly
         * one of value and error.
         */
        final Object value;
        final LinkageError error;
        
        static {
            cells = new AtomicReferenceArray<CallSiteLinker>(33);
        }
        
        CallSiteLinker(final Object value, final LinkageError error) {
            this.value = value;
            this.error = error;
        }
        
        static CallSiteLinker keep(final int index, final Object value, final LinkageError error) {
            // compareAndSet against null means that when two threads link the same slot at once,
            // the first store wins and both return that cell, so all callers share one site.
            cells.compareAndSet(index, null, new CallSiteLinker(value, error));
            return cells.get(index);
        }
        
        /**
         * Rethrows the stored error on each call, so a slot that failed to link fails the same way
         * every time.
         */
        Object get() {
            if (this.error != null) {
                throw this.error;
            }
            return this.value;
        }
        
        /**
         * bootstrapArguments holds the Lookup, the encoded text and the expected MethodType. The
         * result must be a CallSite whose target type equals that MethodType.
         */
        static Object link(final MethodHandle bootstrapMethod, final Object... bootstrapArguments) {
            try {
                Object callSite = bootstrapMethod.invokeWithArguments(bootstrapArguments);
                if (!(callSite instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite)callSite).getTarget().type().equals(bootstrapArguments[2])) {
                    throw new WrongMethodTypeException();
                }
                return callSite;
            }
            catch (Error e) {
                throw e;
            }
            catch (Throwable e2) {
                // Any other Throwable, including the ClassCastException and
                // WrongMethodTypeException above, becomes a BootstrapMethodError. That is a
                // LinkageError, so the wrappers store it too.
                throw new BootstrapMethodError(e2);
            }
        }
        
        /**
         * Variant for a bootstrap whose first parameter is a Lookup and that has at least two
         * parameters. It passes the result through an identity handle for the class in
         * bootstrapArguments[2], so a result of the wrong type fails with ClassCastException,
         * wrapped as BootstrapMethodError.
         */
        static Object constant(final MethodHandle bootstrapMethod, final Object... bootstrapArguments) {
            try {
                if (bootstrapMethod.type().parameterCount() < 2 || bootstrapMethod.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>)bootstrapArguments[2]).invoke(bootstrapMethod.invokeWithArguments(bootstrapArguments));
            }
            catch (Error e) {
                throw e;
            }
            catch (Throwable e2) {
                throw new BootstrapMethodError(e2);
            }
        }
        
        /**
         * Maps a reflective exception to a LinkageError. An existing LinkageError cause is
         * returned as it is; otherwise the exception type picks the error, with
         * IncompatibleClassChangeError for any other type.
         */
        static LinkageError failure(final ReflectiveOperationException e) {
            if (e.getCause() instanceof LinkageError) {
                return (LinkageError)e.getCause();
            }
            LinkageError error = new IncompatibleClassChangeError(e.getMessage());
            if (e instanceof IllegalAccessException) {
                error = new IllegalAccessError(e.getMessage());
            }
            if (e instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(e.getMessage());
            }
            if (e instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(e.getMessage());
            }
            // The new error's cause is the original cause if there is one, else the exception
            // itself, so the stack trace of the failed lookup is kept.
            error.initCause((e.getCause() == null) ? e : e.getCause());
            return error;
        }
        
        /**
         * The cast to T is erased, so any exception, checked ones included, is thrown unchanged
         * without callers declaring it. The method never returns; the RuntimeException return type
         * only lets callers write throw pass(e).
         */
        static <T extends Throwable> RuntimeException pass(final Throwable e) throws T {
            throw (T)e;
        }
    }
}
