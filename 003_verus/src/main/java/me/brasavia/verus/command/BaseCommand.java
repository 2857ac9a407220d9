/*
 * Runs a chat command for a Bukkit server: the public execute checks a permission and, if enabled,
 * a storage-ready flag, replies in red when either check fails, and otherwise hands the sender and
 * arguments to the subclass's two-argument execute. Almost every library call goes through a
 * private static wrapper that links a CallSite on first use and caches it, or its LinkageError, in
 * a numbered CallSiteLinker slot. The bootstrap dpd turns a hex descriptor string into a class
 * name, member name, method descriptor and lookup kind, then resolves a MethodHandle adapted to
 * the wrapper's exact type. The static initializer runs two such sites before any instance exists,
 * and decrypt derives an AES key with PBKDF2 to decode Base64 cipher text.
 */
package me.brasavia.verus.command;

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
import java.util.List;
import java.util.concurrent.atomic.AtomicReferenceArray;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import me.brasavia.verus.storage.StorageEngine;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

/**
 * Subclasses supply the two-argument execute; Bukkit calls the three-argument one, which does the
 * gating and then dispatches.
 */
public abstract class BaseCommand extends Command {

    /**
     * Defaults to false, so the storage check is skipped unless setDatabase(true) has been called;
     * execute reads it again on every call.
     */
    private boolean database;
    /**
     * A separate private field, distinct from any usage text the superclass keeps.
     */
    private String usageMessage;

    public BaseCommand(String name) {
        super(name);
    }

    public BaseCommand(String name, String description, String usageMessage, List<String> aliases) {
        super(name, description, usageMessage, aliases);
    }

    /**
     * Returns this class's own field, which only setUsageMessage assigns; the four-argument
     * constructor passes its usageMessage to super only, so this stays null until the setter runs.
     */
    public String getUsageMessage() {
        return usageMessage;
    }

    public void setUsageMessage(String usageMessage) {
        this.usageMessage = usageMessage;
    }

    /**
     * Takes effect on the next execute call because the flag is read fresh each time, not cached
     * at registration.
     */
    public void setDatabase(boolean database) {
        this.database = database;
    }

    /**
     * Returns false on every path, including after a successful dispatch. The permission gate runs
     * first, so a sender without permission never triggers the storage lookup. The label is
     * dropped: only sender and args reach the subclass.
     */
    public boolean execute(CommandSender sender, String label, String[] args) {
        // A null result from getPermission(this) skips the check entirely; otherwise hasPermission
        // is asked about the value from getPermissionNode(this), whose site carries the same
        // descriptor string and type as getPermission's, so both calls go to the same target
        // through different slots.
        if (getPermission(this) != null && !hasPermission(sender, getPermissionNode(this))) {
            // Builds the reply inside-out: a new StringBuilder gets ChatColor.RED through
            // appendColor, then the text from getPermissionMessage through append, then toString
            // produces the String that sendMessage delivers to the sender.
            sendMessage(sender, toString(append(appendColor(new StringBuilder(), ChatColor.RED),
                    getPermissionMessage(this))));
            return false;
        }
        // Short-circuit order matters: getStorage and isReady are only called when database is
        // true, so commands that never enable it do not link or touch those two sites.
        if (database && !isReady(getStorage())) {
            // Same red-prefix chain as the permission reply, but through the twin slots 16, 15, 14
            // and 13 and with strings[1] as the text, so it depends on the static initializer
            // having left at least two entries in strings.
            sendMessageSecond(sender, toStringAlt(appendString(appendValue(new StringBuilder(), ChatColor.RED),
                    strings[1])));
            return false;
        }
        // The receiver goes in as Object because slot 17's type is (Object, CommandSender,
        // String[])void; with invokeExact the declared parameter types here must stay exactly
        // those.
        executeAbstract(this, sender, args);
        return false;
    }

    /**
     * Receives the raw argument array unchanged; no length or null checks happen before it.
     */
    public abstract void execute(CommandSender sender, String[] args);
    /**
     * Public and mutable; initStrings passes it as the last argument of both decryptString calls,
     * so it must be filled before that method runs.
     */
    public static byte[] keyBytes;
    /**
     * Read by execute at index 1; initStrings assigns a new two-element array.
     */
    public static String[] strings;

    static {
        // Slot 0's site runs before slot 2's at class initialization. A LinkageError or other
        // Error from either propagates unchanged, while anything else is wrapped in
        // ExceptionInInitializerError, and in both cases later uses of the class fail with
        // NoClassDefFoundError.
        runInitKeyBytes();
        runInitStrings();
    }
    /**
     * The unchecked cast to T is erased, so the original throwable, checked or not, is thrown as
     * is. The RuntimeException return type lets callers write throw rethrow(t) so the compiler
     * sees the branch end; no value is ever returned.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T)t;
    }
    /**
     * Bootstrap for the call sites below: decodes the hex descriptor and links it to a constant call site.
     */
    public static Object dpd(Object arg0, Object arg1, Object arg2) {
        // Each pair of hex digits becomes one char, for example "41" parses to 65. An odd length
        // leaves a single last digit, which Math.min lets substring take on its own instead of
        // running past the end.
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < ((String) arg1).length(); i += 2) {
            builder.append((char) Integer.parseInt(((String) arg1).substring(i, Math.min(i + 2, ((String) arg1).length())), 16));
        }
        // The chars are read as Base64 text; a malformed string makes decode throw
        // IllegalArgumentException, which escapes the bootstrap and createCallSite wraps in
        // BootstrapMethodError.
        byte[] decoded = Base64.getDecoder().decode(builder.toString());
        byte[] out = new byte[decoded.length];
        // XOR key for the encoded descriptors
        byte[] key = new byte[16];

        // Decrypt
        for (int i = 0; i < decoded.length; i++) {
            // The key repeats every 16 bytes: decoded byte 17 is combined with key[1], byte 32
            // with key[0].
            byte k = key[i % key.length];
            out[i] = (byte) (decoded[i] ^ k);
        }

        // new String(out) uses the platform default charset. The limit 4 keeps any later
        // separators inside the fourth field; fewer than four fields make the arraycopy below
        // throw an index exception.
        Object[] data = new String(out).split("RblbSnrx", 4);
        // Layout handed to resolveMethod: 0 class name, 1 member name, 2 method descriptor, 3
        // lookup kind as decimal text, 4 the caller's Lookup, 5 the MethodType the call site must
        // have.
        Object[] args = new Object[6];
        System.arraycopy(data, 0, args, 0, 4);
        args[4] = arg0;
        args[5] = arg2;
        return wrapCallSite(resolveMethod(args));
    }
    /**
     * A ConstantCallSite's target can never be replaced, so each slot's binding is fixed once
     * linked.
     */
    public static Object wrapCallSite(Object methodHandle){
        return new ConstantCallSite((MethodHandle) methodHandle);
    }
    /**
     * Parses args[3] to an int kind, loads the target class by name, builds the MethodType from
     * the descriptor using the caller class's loader, and then uses asType to convert the found
     * handle to the wrapper's expected type, such as a receiver declared as Object.
     */
    public static Object resolveMethod(Object[] args){
        try {
            // Class.forName(args[4].toString()) relies on the Lookup printing as a plain class
            // name, which holds for the full-access lookup that MethodHandles.lookup() returns in
            // each wrapper.
            return ((MethodHandle) findMethodHandle(Integer.parseInt((String) args[3]), args[4], Class.forName((String) args[0]), args[1], MethodType.fromMethodDescriptorString((String) args[2], Class.forName(args[4].toString()).getClassLoader()), Class.forName(args[4].toString()))).asType((MethodType) args[5]);
        }catch (Throwable t){
            // Lookup failures such as NoSuchMethodException or IllegalAccessException leave here
            // unchanged and are wrapped by createCallSite.
            throw rethrow(t);
        }
    }
    public static Object findMethodHandle(Object kind, Object lookup, Object refc, Object name, Object type, Object caller) {
        try {
            // Kind 353 selects findStatic and 12814 selects findVirtual; any other number falls
            // through to findSpecial with caller as the special caller class.
            return ((int) kind == 353 ? ((MethodHandles.Lookup) lookup).findStatic((Class) refc, (String) name, (MethodType) type) :
                    (int) kind == 12814 ? ((MethodHandles.Lookup) lookup).findVirtual((Class) refc, (String) name, (MethodType) type) :
                            ((MethodHandles.Lookup) lookup).findSpecial((Class) refc, (String) name, (MethodType) type, (Class) caller));
        }catch (Throwable t){
            throw rethrow(t);
        }
    }
    /**
     * Initializes the IV bytes used to decrypt the strings array.
     */
    public static void initKeyBytes() {
        // The array has 16 entries, the block length that the IvParameterSpec in decrypt's AES/CBC
        // initialization requires; a different length would make the cipher init fail.
        keyBytes = new byte[16];
        keyBytes[0] = 93;
        keyBytes[1] = -50;
        keyBytes[2] = 16;
        keyBytes[3] = 6;
        keyBytes[4] = -54;
        keyBytes[5] = -5;
        keyBytes[6] = -46;
        keyBytes[7] = 71;
        keyBytes[8] = 30;
        keyBytes[9] = 5;
        keyBytes[10] = 85;
        keyBytes[11] = 62;
        keyBytes[12] = -84;
        keyBytes[13] = 46;
        keyBytes[14] = -86;
        keyBytes[15] = -51;
    }
    /**
     * Initializes the strings array with decrypted strings.
     */
    public static void initStrings() {
        // Only two entries exist, and execute reads index 1.
        strings = new String[2];
        // Both entries are produced by a call that is given keyBytes, so initKeyBytes has to have
        // run first or a null array is passed.
        strings[0] = decryptString("FBKzwAaF6p+x1JyWySwcIV3OEAbK+9JHHgVVPqwuqs0D5N/vzHoirg7MhIA9NvYwNpgST0KdXium5DTTTWvWnRUoTU+tndsElFHoOG19RrA9lmvgYDgJjUIED4ePJymv", "!\ufffd,\ufffd\ufffd\ufffd", keyBytes);
        // Goes through slot 19, whose descriptor and type match slot 18, so it reaches the same
        // target as the line above.
        strings[1] = decryptStringAlt("ejthCaLcdhp4aqBlMPtJqV3OEAbK+9JHHgVVPqwuqs26DA5uQFRSx1nBKRO+24768cfCicvZ9gXbhpSuvVMBfrMHzVAHJG+xhe93MEzgi2mrM0X3czDjRaJQSN2vwrI3", "(\ufffdW\u046d\u0018", keyBytes);
    }
    /**
     * Decrypts an AES/CBC string: the first 16 decoded bytes are the PBKDF2 salt, the cipher text starts at byte 32.
     */
    public static String decrypt(String data, String password, byte[] iv) {
        try {
            // Layout: bytes 0 to 15 are the salt, 16 to 31 are never copied, and 32 onward is the
            // cipher text. With 80 decoded bytes, the salt takes 0 to 15 and the cipher text is
            // the 48 bytes from 32 to 79.
            byte[] raw = decodeBase64(base64Decoder(), data);
            byte[] salt = new byte[16];
            // Fewer than 32 decoded bytes gives a negative length, and the array creation throws
            // NegativeArraySizeException, which is rethrown as is.
            byte[] cipherText = new byte[raw.length - 32];
            arraycopy(raw, 0, salt, 0, 16);
            arraycopyTail(raw, 32, cipherText, 0, raw.length - 32);
            // 105 PBKDF2 iterations over the password and salt with a 256-bit output, so the
            // derived key is 32 bytes and the cipher runs as AES-256.
            PBEKeySpec spec = new PBEKeySpec(toCharArray(password), salt, 105, 256);
            byte[] derivedKey = getEncoded(generateSecret(getKeyFactory("PBKDF2WithHmacSHA1"), spec));
            SecretKeySpec keySpec = new SecretKeySpec(derivedKey, "AES");
            Cipher cipher = getCipher("AES/CBC/PKCS5Padding");
            // The iv argument must hold exactly 16 bytes for CBC, or initialization throws
            // InvalidAlgorithmParameterException.
            initCipher(cipher, Cipher.DECRYPT_MODE, keySpec, new IvParameterSpec(iv));
            // A wrong password, salt or iv normally surfaces here as BadPaddingException, rethrown
            // unchecked by the catch below.
            byte[] plain = doFinal(cipher, cipherText);
            // The result is read as UTF-8 regardless of the platform charset, unlike the
            // descriptor text in dpd.
            return new String(plain, "UTF-8");
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }
    /**
     * The pattern shared by the wrappers that follow: read the slot, and if it is empty, link a
     * site through the bootstrap handle and store the result with keep. Storing a LinkageError
     * instead makes later calls rethrow that same error without trying to link again.
     */
    private static void runInitKeyBytes() {
        // A non-null cell may hold a failure, in which case get throws its stored error before any
        // invocation.
        CallSiteLinker linked = CallSiteLinker.cells.get(0);
        if (linked == null) {
            try {
                // Arguments reach dpd in this order: the lookup, the hex descriptor, and the
                // expected MethodType (here ()void), which createCallSite also compares against
                // the linked target's type.
                linked = CallSiteLinker.keep(0, CallSiteLinker.createCallSite(bootstrapMethod(), MethodHandles.lookup(), "466557744534762f42756662784465414c674d6c7167337a725279423541726f78736f70383245474a5a735837653465674f30313638544d564e397944534b7843394c6845347a61436676516869376e5568637375697675385166647646513d", voidType()), null);
            } catch (LinkageError e) {
                // Also catches the BootstrapMethodError that createCallSite raises for every
                // non-Error failure, because BootstrapMethodError is a LinkageError.
                linked = CallSiteLinker.keep(0, null, e);
            }
        }
        // invokeExact demands that the call expression's static type equal the site's type, so the
        // void statement form here matches ()void; assigning or casting the result would throw
        // WrongMethodTypeException.
        try {
            ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            // Rethrows whatever the target threw without wrapping, so callers see the original
            // exception type.
            throw CallSiteLinker.rethrowUnchecked(t);
        }
    }
    /**
     * Same no-argument void pattern as runInitKeyBytes, but in slot 2 and with a different
     * descriptor string.
     */
    private static void runInitStrings() {
        CallSiteLinker linked = CallSiteLinker.cells.get(2);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(2, CallSiteLinker.createCallSite(bootstrapMethod(), MethodHandles.lookup(), "466557744534762f42756662784465414c674d6c7167337a725279423541726f78736f70383245474a5a735837653465674f30313638544d564e397944534b7843744c6845347a61436676516869376e5568637375697675385166647646513d", voidType()), null);
            } catch (LinkageError e) {
                linked = CallSiteLinker.keep(2, null, e);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw CallSiteLinker.rethrowUnchecked(t);
        }
    }
    /**
     * Shared type for the two static-initializer sites.
     */
    private static MethodType voidType(){
        return MethodType.methodType(void.class, new Class[]{});
    }
    /**
     * Slot 1 holds the bootstrap handle itself rather than a call site, so dpd is looked up once
     * and reused by every other slot.
     */
    private static MethodHandle bootstrapMethod(){
        CallSiteLinker linked = CallSiteLinker.cells.get(1);
        if (linked == null) {
            try {
                // findStatic needs the exact signature, three Objects to Object, which
                // bootstrapType supplies; a mismatch raises NoSuchMethodException, which is
                // converted below.
                linked = CallSiteLinker.keep(1, MethodHandles.lookup().findStatic(BaseCommand.class, "dpd", bootstrapType()), null);
            } catch (ReflectiveOperationException e) {
                // Reflective failures become the matching LinkageError so the cached cell has a
                // single error type to rethrow.
                linked = CallSiteLinker.keep(1, null, CallSiteLinker.toLinkageError(e));
            } catch (LinkageError e) {
                linked = CallSiteLinker.keep(1, null, e);
            }
        }
        return (MethodHandle) linked.get();
    }
    private static MethodType bootstrapType(){
        return MethodType.methodType(Object.class, new Class[]{Object.class, Object.class, Object.class});
    }
    /**
     * Slot 3, typed (Object)String; the String cast on the invokeExact result is part of the exact
     * type match.
     */
    private static String getPermission(Object arg0){
        CallSiteLinker linked = CallSiteLinker.cells.get(3);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(3, CallSiteLinker.createCallSite(bootstrapMethod(), MethodHandles.lookup(), "466557744534762f42756662784465414c674d6c7167337a725279423541726f78736f70383245474a5a735837653465674f30313638544d564e397944536539444e446d445950674650724277576e6a59686b69697862792b3166487851336f3373386f335745624a2f637239504557674f3563323872435a654a75427a6a705372697953773d3d", siteType2()), null);
            } catch (LinkageError e) {
                linked = CallSiteLinker.keep(3, null, e);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(arg0);
        } catch (Throwable t) {
            throw CallSiteLinker.rethrowUnchecked(t);
        }
    }
    private static MethodType siteType2(){
        return MethodType.methodType(String.class, new Class[]{Object.class});
    }
    /**
     * Slot 4, typed (CommandSender, String)boolean; the primitive boolean cast is required, since
     * casting to Boolean would no longer match the site's type.
     */
    private static boolean hasPermission(CommandSender arg0, String arg1){
        CallSiteLinker linked = CallSiteLinker.cells.get(4);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(4, CallSiteLinker.createCallSite(bootstrapMethod(), MethodHandles.lookup(), "466557744534762f42756662784465414c674d6c7167337a725171613441756e36747473326d6b4246617752374e456467757330353972576239427a4a53577146656e774449666d4364764b776d5869626763343844547638526a4236784c697738647a6e6d4d614c62555a377564517265594b354d6e41592b4a6c477953394372765046592f2f427162457a326e574c7959307168487535455448307a5872784d78553333494e632b314c", siteType3()), null);
            } catch (LinkageError e) {
                linked = CallSiteLinker.keep(4, null, e);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable t) {
            throw CallSiteLinker.rethrowUnchecked(t);
        }
    }
    private static MethodType siteType3(){
        return MethodType.methodType(boolean.class, new Class[]{CommandSender.class, String.class});
    }
    /**
     * Slot 5 carries the same descriptor string and type as slot 3, so it resolves to the same
     * target and returns the same kind of value.
     */
    private static String getPermissionNode(Object arg0){
        CallSiteLinker linked = CallSiteLinker.cells.get(5);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(5, CallSiteLinker.createCallSite(bootstrapMethod(), MethodHandles.lookup(), "466557744534762f42756662784465414c674d6c7167337a725279423541726f78736f70383245474a5a735837653465674f30313638544d564e397944536539444e446d445950674650724277576e6a59686b69697862792b3166487851336f3373386f335745624a2f637239504557674f3563323872435a654a75427a6a705372697953773d3d", siteType2()), null);
            } catch (LinkageError e) {
                linked = CallSiteLinker.keep(5, null, e);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(arg0);
        } catch (Throwable t) {
            throw CallSiteLinker.rethrowUnchecked(t);
        }
    }
    /**
     * Slot 6, typed (Object, String)void; the first argument is declared Object so any sender can
     * be passed without changing the site's type.
     */
    private static void sendMessage(Object obj, String msg){
        CallSiteLinker linked = CallSiteLinker.cells.get(6);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(6, CallSiteLinker.createCallSite(bootstrapMethod(), MethodHandles.lookup(), "462f4c6b55597a38444f4c4232696e53627867747552626b725479423541726f78737055314734524a616f7134753864766563563864764c6164564e45444f724765666d4c597a6c4264724733482b5a5442386872686d7637783641376b6a61334e78753332644f615934713475386476656356385a6d6350344130", siteType4()), null);
            } catch (LinkageError e) {
                linked = CallSiteLinker.keep(6, null, e);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(obj, msg);
        } catch (Throwable t) {
            throw CallSiteLinker.rethrowUnchecked(t);
        }
    }
    private static MethodType siteType4(){
        return MethodType.methodType(void.class, new Class[]{Object.class, String.class});
    }
    /**
     * Slot 7, typed (Object)String; turns the finished builder from the append chain into the
     * message text.
     */
    private static String toString(Object arg0){
        CallSiteLinker linked = CallSiteLinker.cells.get(7);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(7, CallSiteLinker.createCallSite(bootstrapMethod(), MethodHandles.lookup(), "457548314873446c427566506746544663687775767a723136684f4b3742586279734a6c346d34484f4b7758302f634e682b6341323872435a654a75427a6a7755637a7048706a6f534f584a77474365557745797352626e7543324d355158617874782f67444a4e6365773d", siteType2()), null);
            } catch (LinkageError e) {
                linked = CallSiteLinker.keep(7, null, e);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(arg0);
        } catch (Throwable t) {
            throw CallSiteLinker.rethrowUnchecked(t);
        }
    }
    /**
     * Slot 8, typed (Object, String)StringBuilder; the StringBuilder return lets calls nest as in
     * execute.
     */
    private static StringBuilder append(Object arg0, String arg1){
        CallSiteLinker linked = CallSiteLinker.cells.get(8);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(8, CallSiteLinker.createCallSite(bootstrapMethod(), MethodHandles.lookup(), "457548314873446c427566506746544663687775767a723136684f4b3742586279734a6c346d34484f4c6b49384f5952697473463563723961634e34585179794766626955494c6f436536482f5850446152736e3431484d3652365936456a6c796342676e6c4d424d7245573538454b682b5544374e715656644e7346784f32437669795464613455773d3d", siteType5()), null);
            } catch (LinkageError e) {
                linked = CallSiteLinker.keep(8, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable t) {
            throw CallSiteLinker.rethrowUnchecked(t);
        }
    }
    private static MethodType siteType5(){
        return MethodType.methodType(StringBuilder.class, new Class[]{Object.class, String.class});
    }
    /**
     * Slot 9, typed (Object, Object)StringBuilder; the second parameter is Object so a ChatColor
     * value fits without a dedicated type.
     */
    private static StringBuilder appendColor(Object arg0, Object arg1){
        CallSiteLinker linked = CallSiteLinker.cells.get(9);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(9, CallSiteLinker.createCallSite(bootstrapMethod(), MethodHandles.lookup(), "457548314873446c427566506746544663687775767a723136684f4b3742586279734a6c346d34484f4c6b49384f5952697473463563723961634e34585179794766626955494c6f43653648345758625a5259303431484d3652365936456a6c796342676e6c4d424d7245573538454b682b5544374e715656644e7346784f32437669795464613455773d3d", siteType6()), null);
            } catch (LinkageError e) {
                linked = CallSiteLinker.keep(9, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable t) {
            throw CallSiteLinker.rethrowUnchecked(t);
        }
    }
    private static MethodType siteType6(){
        return MethodType.methodType(StringBuilder.class, new Class[]{Object.class, Object.class});
    }
    /**
     * Slot 10, typed (Object)String; its result is appended after the red colour in the permission
     * reply.
     */
    private static String getPermissionMessage(Object arg0){
        CallSiteLinker linked = CallSiteLinker.cells.get(10);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(10, CallSiteLinker.createCallSite(bootstrapMethod(), MethodHandles.lookup(), "466557744534762f42756662784465414c674d6c7167337a725279423541726f78736f70383245474a5a735837653465674f30313638544d564e397944536539444e446d445950674650724277576e385a51597a75522f6c30523243367a546e327459766d4577664961345a722b3865674f354932747a636274396e54684b36464f4c51455a7a78567275516e7a4d3d", siteType2()), null);
            } catch (LinkageError e) {
                linked = CallSiteLinker.keep(10, null, e);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(arg0);
        } catch (Throwable t) {
            throw CallSiteLinker.rethrowUnchecked(t);
        }
    }
    /**
     * Slot 11, typed (Object)boolean; a false result makes execute reply with strings[1] and stop.
     */
    private static boolean isReady(Object arg0){
        CallSiteLinker linked = CallSiteLinker.cells.get(11);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(11, CallSiteLinker.createCallSite(bootstrapMethod(), MethodHandles.lookup(), "466557744534762f42756662784465414c674d6c7167337a725179613568586f7a387370346e51614d726b66356359526965414a3750724d61394e54477a4b67456650414549446e417572637932506a59686b69697862792b316648307a5872784d78553333494e636570417362633d", siteType7()), null);
            } catch (LinkageError e) {
                linked = CallSiteLinker.keep(11, null, e);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(arg0);
        } catch (Throwable t) {
            throw CallSiteLinker.rethrowUnchecked(t);
        }
    }
    private static MethodType siteType7(){
        return MethodType.methodType(boolean.class, new Class[]{Object.class});
    }
    /**
     * Slot 12, typed ()StorageEngine; called with no receiver, so the linked target needs no
     * instance argument.
     */
    private static StorageEngine getStorage(){
        CallSiteLinker linked = CallSiteLinker.cells.get(12);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(12, CallSiteLinker.createCallSite(bootstrapMethod(), MethodHandles.lookup(), "466557744534762f42756662784465414c674d6c7167337a725179613568586f7a387370346e51614d726b66356359526965414a3750724d61394e54477a4b67482b58334e6f4436452b6a477a574c6a59686b69697862792b3166487851727368384a69783245624d374a497361774a692f73532b6f6664633935794643653956395033454a7a6f414f7a74774744596268423769687273345379412b782b366e5a303d", siteType8()), null);
            } catch (LinkageError e) {
                linked = CallSiteLinker.keep(12, null, e);
            }
        }
        try {
            return (StorageEngine) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw CallSiteLinker.rethrowUnchecked(t);
        }
    }
    private static MethodType siteType8(){
        return MethodType.methodType(StorageEngine.class, new Class[]{});
    }
    /**
     * Slot 13 carries the same descriptor and type as slot 6, so it resolves to the same target in
     * its own cell.
     */
    private static void sendMessageSecond(Object obj, String msg){
        CallSiteLinker linked = CallSiteLinker.cells.get(13);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(13, CallSiteLinker.createCallSite(bootstrapMethod(), MethodHandles.lookup(), "462f4c6b55597a38444f4c4232696e53627867747552626b725479423541726f78737055314734524a616f7134753864766563563864764c6164564e45444f724765666d4c597a6c4264724733482b5a5442386872686d7637783641376b6a61334e78753332644f615934713475386476656356385a6d6350344130", siteType4()), null);
            } catch (LinkageError e) {
                linked = CallSiteLinker.keep(13, null, e);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(obj, msg);
        } catch (Throwable t) {
            throw CallSiteLinker.rethrowUnchecked(t);
        }
    }
    /**
     * Slot 14 is the twin of slot 7, with the same descriptor and type.
     */
    private static String toStringAlt(Object arg0){
        CallSiteLinker linked = CallSiteLinker.cells.get(14);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(14, CallSiteLinker.createCallSite(bootstrapMethod(), MethodHandles.lookup(), "457548314873446c427566506746544663687775767a723136684f4b3742586279734a6c346d34484f4b7758302f634e682b6341323872435a654a75427a6a7755637a7048706a6f534f584a77474365557745797352626e7543324d355158617874782f67444a4e6365773d", siteType2()), null);
            } catch (LinkageError e) {
                linked = CallSiteLinker.keep(14, null, e);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(arg0);
        } catch (Throwable t) {
            throw CallSiteLinker.rethrowUnchecked(t);
        }
    }
    /**
     * Slot 15 is the twin of slot 8, with the same descriptor and type.
     */
    private static StringBuilder appendString(Object arg0, String arg1){
        CallSiteLinker linked = CallSiteLinker.cells.get(15);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(15, CallSiteLinker.createCallSite(bootstrapMethod(), MethodHandles.lookup(), "457548314873446c427566506746544663687775767a723136684f4b3742586279734a6c346d34484f4c6b49384f5952697473463563723961634e34585179794766626955494c6f436536482f5850446152736e3431484d3652365936456a6c796342676e6c4d424d7245573538454b682b5544374e715656644e7346784f32437669795464613455773d3d", siteType5()), null);
            } catch (LinkageError e) {
                linked = CallSiteLinker.keep(15, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable t) {
            throw CallSiteLinker.rethrowUnchecked(t);
        }
    }
    /**
     * Slot 16 is the twin of slot 9, with the same descriptor and type.
     */
    private static StringBuilder appendValue(Object arg0, Object arg1){
        CallSiteLinker linked = CallSiteLinker.cells.get(16);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(16, CallSiteLinker.createCallSite(bootstrapMethod(), MethodHandles.lookup(), "457548314873446c427566506746544663687775767a723136684f4b3742586279734a6c346d34484f4c6b49384f5952697473463563723961634e34585179794766626955494c6f43653648345758625a5259303431484d3652365936456a6c796342676e6c4d424d7245573538454b682b5544374e715656644e7346784f32437669795464613455773d3d", siteType6()), null);
            } catch (LinkageError e) {
                linked = CallSiteLinker.keep(16, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable t) {
            throw CallSiteLinker.rethrowUnchecked(t);
        }
    }
    /**
     * Slot 17, typed (Object, CommandSender, String[])void; this is how execute reaches the
     * subclass.
     */
    private static void executeAbstract(Object arg0, CommandSender arg1, String[] arg2){
        CallSiteLinker linked = CallSiteLinker.cells.get(17);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(17, CallSiteLinker.createCallSite(bootstrapMethod(), MethodHandles.lookup(), "466557744534762f42756662784465414c674d6c7167337a725279423541726f78736f70383245474a5a735837653465674f30313638544d564e39794453576748655032433476624265584b2f576e446546304d7477726e7242326234677a673349466b336d30594962596372384151672b514735387a395974396b45444c6a49387a7048706a6f534f584a77474365557745797352626e754661343277586c79763170773368456375424a74413d3d", siteType9()), null);
            } catch (LinkageError e) {
                linked = CallSiteLinker.keep(17, null, e);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1, arg2);
        } catch (Throwable t) {
            throw CallSiteLinker.rethrowUnchecked(t);
        }
    }
    private static MethodType siteType9(){
        return MethodType.methodType(void.class, new Class[]{Object.class, CommandSender.class, String[].class});
    }
    /**
     * Slot 18, typed (String, String, byte[])String, matching decrypt's parameter and return
     * types.
     */
    private static String decryptString(String arg0, String arg1, byte[] arg2){
        CallSiteLinker linked = CallSiteLinker.cells.get(18);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(18, CallSiteLinker.createCallSite(bootstrapMethod(), MethodHandles.lookup(), "466557744534762f42756662784465414c674d6c7167337a725279423541726f78736f70383245474a5a735837653465674f30313638544d564e397944534b7843644c6845347a6143667651686b766259514d683978546837526a423268503777634267696b77664961345a722b3865674f354932747a636274396e5468756155637a7048706a6f534f584a77474365557745797352626e7543324d355158617874782f676a5647", siteType10()), null);
            } catch (LinkageError e) {
                linked = CallSiteLinker.keep(18, null, e);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1, arg2);
        } catch (Throwable t) {
            throw CallSiteLinker.rethrowUnchecked(t);
        }
    }
    private static MethodType siteType10(){
        return MethodType.methodType(String.class, new Class[]{String.class, String.class, byte[].class});
    }
    /**
     * Slot 19 is the twin of slot 18, with the same descriptor and type.
     */
    private static String decryptStringAlt(String arg0, String arg1, byte[] arg2){
        CallSiteLinker linked = CallSiteLinker.cells.get(19);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(19, CallSiteLinker.createCallSite(bootstrapMethod(), MethodHandles.lookup(), "466557744534762f42756662784465414c674d6c7167337a725279423541726f78736f70383245474a5a735837653465674f30313638544d564e397944534b7843644c6845347a6143667651686b766259514d683978546837526a423268503777634267696b77664961345a722b3865674f354932747a636274396e5468756155637a7048706a6f534f584a77474365557745797352626e7543324d355158617874782f676a5647", siteType10()), null);
            } catch (LinkageError e) {
                linked = CallSiteLinker.keep(19, null, e);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1, arg2);
        } catch (Throwable t) {
            throw CallSiteLinker.rethrowUnchecked(t);
        }
    }
    /**
     * Slot 20, typed (Object, String)byte[]; the receiver comes first, as base64Decoder returns it
     * in decrypt.
     */
    private static byte[] decodeBase64(Object arg0, String arg1){
        CallSiteLinker linked = CallSiteLinker.cells.get(20);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(20, CallSiteLinker.createCallSite(bootstrapMethod(), MethodHandles.lookup(), "4575483148734438452b4445674558516378423237467a453568794237514c372b73787230314d624d71416335654151697577313638544d564e397944576955457548314873486c42756650675654466368777576304f7032443238367776722b38423179544648654f6c4d", siteType11()), null);
            } catch (LinkageError e) {
                linked = CallSiteLinker.keep(20, null, e);
            }
        }
        try {
            return (byte[]) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable t) {
            throw CallSiteLinker.rethrowUnchecked(t);
        }
    }
    private static MethodType siteType11(){
        return MethodType.methodType(byte[].class, new Class[]{Object.class, String.class});
    }
    /**
     * Slot 21, typed ()Base64.Decoder; in decrypt its result becomes the first argument of
     * decodeBase64.
     */
    private static Base64.Decoder base64Decoder(){
        CallSiteLinker linked = CallSiteLinker.cells.get(21);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(21, CallSiteLinker.createCallSite(bootstrapMethod(), MethodHandles.lookup(), "4575483148734438452b444567455851637842323743726937783239357858787a38747a395755574c3777643874456467757330353972574c35684d4879477547612f324334666c534d764a33574b484e4645457652767635787163736a5872784d78553333494e632b314c", siteType12()), null);
            } catch (LinkageError e) {
                linked = CallSiteLinker.keep(21, null, e);
            }
        }
        try {
            return (Base64.Decoder) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw CallSiteLinker.rethrowUnchecked(t);
        }
    }
    private static MethodType siteType12(){
        return MethodType.methodType(Base64.Decoder.class, new Class[]{});
    }
    /**
     * Slot 22, typed (Object, int, Object, int, int)void; in decrypt it copies the 16 salt bytes.
     */
    private static void arraycopy(Object arg0, int arg1, Object arg2, int arg3, int arg4){
        CallSiteLinker linked = CallSiteLinker.cells.get(22);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(22, CallSiteLinker.createCallSite(bootstrapMethod(), MethodHandles.lookup(), "457548314873446c42756650674654496377456c7453726937783239357858787964783130486b574c366742307545546a4e6f4a2b3943475339746841794833464f4874474d48474265504e7a584f4b53546b717551376872424f503577436d3538787431474d4265354578716455746a4f5546327362636634493152673d3d", siteType13()), null);
            } catch (LinkageError e) {
                linked = CallSiteLinker.keep(22, null, e);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1, arg2, arg3, arg4);
        } catch (Throwable t) {
            throw CallSiteLinker.rethrowUnchecked(t);
        }
    }
    private static MethodType siteType13(){
        return MethodType.methodType(void.class, new Class[]{Object.class, int.class, Object.class, int.class, int.class});
    }
    /**
     * Slot 23 is the twin of slot 22; in decrypt it copies the bytes from offset 32 onward into
     * cipherText.
     */
    private static void arraycopyTail(Object arg0, int arg1, Object arg2, int arg3, int arg4){
        CallSiteLinker linked = CallSiteLinker.cells.get(23);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(23, CallSiteLinker.createCallSite(bootstrapMethod(), MethodHandles.lookup(), "457548314873446c42756650674654496377456c7453726937783239357858787964783130486b574c366742307545546a4e6f4a2b3943475339746841794833464f4874474d48474265504e7a584f4b53546b717551376872424f503577436d3538787431474d4265354578716455746a4f5546327362636634493152673d3d", siteType13()), null);
            } catch (LinkageError e) {
                linked = CallSiteLinker.keep(23, null, e);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1, arg2, arg3, arg4);
        } catch (Throwable t) {
            throw CallSiteLinker.rethrowUnchecked(t);
        }
    }
    /**
     * Slot 24, typed (Object)char[]; it supplies the password chars that PBEKeySpec needs.
     */
    private static char[] toCharArray(Object arg0){
        CallSiteLinker linked = CallSiteLinker.cells.get(24);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(24, CallSiteLinker.createCallSite(bootstrapMethod(), MethodHandles.lookup(), "457548314873446c427566506746544663687775767972693778323935785878334d46453257454841616f4b34666f746a4f55463273626366356b704c674f4b47757a684c494437483769616c6a6146", siteType14()), null);
            } catch (LinkageError e) {
                linked = CallSiteLinker.keep(24, null, e);
            }
        }
        try {
            return (char[]) ((CallSite) linked.get()).getTarget().invokeExact(arg0);
        } catch (Throwable t) {
            throw CallSiteLinker.rethrowUnchecked(t);
        }
    }
    private static MethodType siteType14(){
        return MethodType.methodType(char[].class, new Class[]{Object.class});
    }
    /**
     * Slot 25, typed (Object)byte[]; in decrypt it yields the 32 derived key bytes.
     */
    private static byte[] getEncoded(Object arg0){
        CallSiteLinker linked = CallSiteLinker.cells.get(25);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(25, CallSiteLinker.createCallSite(bootstrapMethod(), MethodHandles.lookup(), "457548314870616e42507652336e50654c69596c7577726c397a534c38445872784d78553333494e4a37304d78653063676530433766724d61394e54477a4b67554b6e5950627a72432b76377748584a4d5564343655773d", siteType15()), null);
            } catch (LinkageError e) {
                linked = CallSiteLinker.keep(25, null, e);
            }
        }
        try {
            return (byte[]) ((CallSite) linked.get()).getTarget().invokeExact(arg0);
        } catch (Throwable t) {
            throw CallSiteLinker.rethrowUnchecked(t);
        }
    }
    private static MethodType siteType15(){
        return MethodType.methodType(byte[].class, new Class[]{Object.class});
    }
    /**
     * Slot 26, typed (Object, KeySpec)SecretKey; the factory comes first as the receiver.
     */
    private static SecretKey generateSecret(Object arg0, KeySpec arg1){
        CallSiteLinker linked = CallSiteLinker.cells.get(26);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(26, CallSiteLinker.createCallSite(bootstrapMethod(), MethodHandles.lookup(), "457548314870616e42507652336e50654c69596c7577726c397a534c3843486f7939706f77336b6e49725161302b304e6c753443353833635a73566c4a695737437558334c597a6c4264724733482b5a5442386872686d763842714e2f425867334e636f776e4151492f637a35666f736e757745736f48696264423246446a33472f4c364435726d534e724e7a5858556444346c6f55505334524f4d32676e37304a383169544642", siteType16()), null);
            } catch (LinkageError e) {
                linked = CallSiteLinker.keep(26, null, e);
            }
        }
        try {
            return (SecretKey) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable t) {
            throw CallSiteLinker.rethrowUnchecked(t);
        }
    }
    private static MethodType siteType16(){
        return MethodType.methodType(SecretKey.class, new Class[]{Object.class, KeySpec.class});
    }
    /**
     * Slot 27, typed (String)SecretKeyFactory; an unknown algorithm name fails here with an
     * exception rethrown as is.
     */
    private static SecretKeyFactory getKeyFactory(String arg0){
        CallSiteLinker linked = CallSiteLinker.cells.get(27);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(27, CallSiteLinker.createCallSite(bootstrapMethod(), MethodHandles.lookup(), "457548314870616e42507652336e50654c69596c7577726c397a534c3843486f7939706f77336b6e49725161302b304e6c7534432f654841644d566847794f394b754c764862336e46664741346d33516468527674426e75354643392f52586778736b386d4577664961345a2b4b77636e5041582f636542564e526a427957734d2b58364f592f71452b6261317a7a6a59686b69697862792b307a6275673d3d", siteType17()), null);
            } catch (LinkageError e) {
                linked = CallSiteLinker.keep(27, null, e);
            }
        }
        try {
            return (SecretKeyFactory) ((CallSite) linked.get()).getTarget().invokeExact(arg0);
        } catch (Throwable t) {
            throw CallSiteLinker.rethrowUnchecked(t);
        }
    }
    private static MethodType siteType17(){
        return MethodType.methodType(SecretKeyFactory.class, new Class[]{String.class});
    }
    /**
     * Slot 28, typed (String)Cipher, and given the transformation string in decrypt.
     */
    private static Cipher getCipher(String arg0){
        CallSiteLinker linked = CallSiteLinker.cells.get(28);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(28, CallSiteLinker.createCallSite(bootstrapMethod(), MethodHandles.lookup(), "457548314870616e42507652336e50654c6a59707142446c3853324d355158617874782f316d55424362594c394f49526a6577313638544d564e397944576955457548314873486c42756650675654466368777576304f707a7857502f77627868383131794841424c2f633736664d58692f7463323872435a654a75427a6a7254624d3d", siteType18()), null);
            } catch (LinkageError e) {
                linked = CallSiteLinker.keep(28, null, e);
            }
        }
        try {
            return (Cipher) ((CallSite) linked.get()).getTarget().invokeExact(arg0);
        } catch (Throwable t) {
            throw CallSiteLinker.rethrowUnchecked(t);
        }
    }
    private static MethodType siteType18(){
        return MethodType.methodType(Cipher.class, new Class[]{String.class});
    }
    /**
     * Slot 29, typed (Object, int, Key, AlgorithmParameterSpec)void; the int carries the mode,
     * which decrypt sets to DECRYPT_MODE.
     */
    private static void initCipher(Object arg0, int arg1, Key arg2, AlgorithmParameterSpec arg3){
        CallSiteLinker linked = CallSiteLinker.cells.get(29);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(29, CallSiteLinker.createCallSite(bootstrapMethod(), MethodHandles.lookup(), "457548314870616e42507652336e50654c6a59707142446c3853324d355158617874782f324734634e496f61374f4573675073666f6548696264423246472b7248655032445966394871626a7933364b5442386872686d763842714e2f425867334e636f776e4151492f6335374f51516e4f41543463582b5a734e684743577348664c5144347671584b442b2f47586459695975716743787355666676513d3d", siteType19()), null);
            } catch (LinkageError e) {
                linked = CallSiteLinker.keep(29, null, e);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1, arg2, arg3);
        } catch (Throwable t) {
            throw CallSiteLinker.rethrowUnchecked(t);
        }
    }
    private static MethodType siteType19(){
        return MethodType.methodType(void.class, new Class[]{Object.class, int.class, Key.class, AlgorithmParameterSpec.class});
    }
    /**
     * Slot 30, the highest index, which is why the cell array holds 31 entries; typed (Object,
     * byte[])byte[].
     */
    private static byte[] doFinal(Object arg0, byte[] arg1){
        CallSiteLinker linked = CallSiteLinker.cells.get(30);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(30, CallSiteLinker.createCallSite(bootstrapMethod(), MethodHandles.lookup(), "457548314870616e42507652336e50654c6a59707142446c3853324d355158617874782f3157387a4b62595a374e456467757330353972574c2b7043584275614b754c764862336e4666475a6e442b414e413d3d", siteType20()), null);
            } catch (LinkageError e) {
                linked = CallSiteLinker.keep(30, null, e);
            }
        }
        try {
            return (byte[]) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable t) {
            throw CallSiteLinker.rethrowUnchecked(t);
        }
    }
    private static MethodType siteType20(){
        return MethodType.methodType(byte[].class, new Class[]{Object.class, byte[].class});
    }
    /**
     * Holds either a linked value or the LinkageError from trying to link it, and keeps one such
     * cell per call-site slot.
     */
    private static final class CallSiteLinker {

        /**
         * Non-null when linking succeeded; the bootstrap cell holds a MethodHandle here and the
         * others hold a CallSite.
         */
        final Object value;
        /**
         * When this is set, get throws it instead of returning the value.
         */
        final LinkageError error;

        CallSiteLinker(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * Indexes 0 to 30 match the slot numbers the wrappers use; an index outside that range
         * throws IndexOutOfBoundsException.
         */
        static final AtomicReferenceArray<CallSiteLinker> cells = new AtomicReferenceArray<>(31);

        /**
         * compareAndSet only fills an empty cell, so if two threads link the same slot at once,
         * the first stored result wins and both return it; the loser's freshly linked site is
         * thrown away.
         */
        static CallSiteLinker keep(int n, Object value, LinkageError linkageError){
            cells.compareAndSet(n, null, new CallSiteLinker(value, linkageError));
            return cells.get(n);
        }

        /**
         * Rethrows the same stored error object on every call, so a slot that failed once never
         * retries.
         */
        Object get(){
            if (this.error != null) {
                throw error;
            }
            return this.value;
        }

        /**
         * The bootstrap is invoked with the lookup, the descriptor and the expected type. The
         * result is accepted only if it is a CallSite whose target type equals args[2], which is
         * the MethodType the wrapper passed.
         */
        static Object createCallSite(MethodHandle methodHandle, Object ... args) {
            try {
                Object ret = methodHandle.invokeWithArguments(args);
                if (!(ret instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // Compares the target against args[2], so the third argument passed to
                // createCallSite must be the wrapper's MethodType.
                if (!((CallSite) ret).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
                return ret;
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                // Wrapping in BootstrapMethodError turns every failure into a LinkageError, which
                // the wrappers' catch blocks can cache.
                throw new BootstrapMethodError(t);
            }
        }


        static Object createConstant(MethodHandle methodHandle, Object ... args) {
            try {
                if (methodHandle.type().parameterCount() < 2 || methodHandle.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) args[2]).invoke(methodHandle.invokeWithArguments(args));
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * A LinkageError cause is returned directly. Otherwise the exception type is mapped:
         * IllegalAccessException becomes IllegalAccessError, NoSuchMethodException becomes
         * NoSuchMethodError, NoSuchFieldException becomes NoSuchFieldError, and anything else
         * becomes IncompatibleClassChangeError, each keeping the original message.
         */
        static LinkageError toLinkageError(ReflectiveOperationException roe) {
            if (roe.getCause() instanceof LinkageError) {
                return (LinkageError) roe.getCause();
            }
            LinkageError ret = new IncompatibleClassChangeError(roe.getMessage());
            if (roe instanceof IllegalAccessException) {
                ret = new IllegalAccessError(roe.getMessage());
            }
            if (roe instanceof NoSuchMethodException) {
                ret = new NoSuchMethodError(roe.getMessage());
            }
            if (roe instanceof NoSuchFieldException) {
                ret = new NoSuchFieldError(roe.getMessage());
            }
            // Chains the underlying cause when there is one, or otherwise the reflective exception
            // itself, so the stack trace still shows the lookup failure.
            ret.initCause(roe.getCause() == null ? roe : roe.getCause());
            return ret;
        }

        /**
         * Same erased-cast trick as the outer rethrow: it throws t as is, checked or not, and its
         * declared return type only serves the throw statements at the call sites.
         */
        static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable t) throws T {
            throw (T) t;
        }

    }
}
