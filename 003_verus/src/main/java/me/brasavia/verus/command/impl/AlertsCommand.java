/*
 * Toggles an alerts state kept with a player's PlayerData, reports the result as colored chat text
 * and mirrors the new value into player metadata. Nearly every helper call goes through a private
 * static wrapper that owns one slot of CallSiteLinker.cells: on first use it links a
 * ConstantCallSite by invoking bootstrap through bootstrapHandle, caches either the call site or
 * the LinkageError, then calls the target with invokeExact. bootstrap turns an encoded descriptor
 * into a parts array, resolveHandle and findHandle turn parts into a MethodHandle, and
 * decryptString derives an AES key from a password to decrypt text. The static fields are shared
 * state: initLabels reads cipherData and execute reads labels by index, so both must be filled
 * before any command runs.
 */
package me.brasavia.verus.command.impl;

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

import me.brasavia.verus.VerusPlugin;
import me.brasavia.verus.command.BaseCommand;
import me.brasavia.verus.data.PlayerData;
import me.brasavia.verus.data.manager.DataManager;
import me.brasavia.verus.lang.EnumMessage;
import me.brasavia.verus.storage.StorageEngine;
import me.brasavia.verus.storage.database.Database;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.metadata.Metadatable;

public class AlertsCommand extends BaseCommand {
    /**
     * Byte array handed as the IV argument to every label decryption in initLabels, so it has to
     * be filled by initCipherData before initLabels runs; it stays null until then.
     */
    public static byte[] cipherData;
    public static final boolean ENABLED = true;
    /**
     * Decrypted strings that execute reads by fixed index: as the label argument of the three
     * sender checks, as the value compared against the lowercased first argument, as message text,
     * and as the metadata key; null until initLabels has run.
     */
    public static String[] labels;

    static {
        // The two steps run in this order because the labels step decrypts with cipherData as its
        // IV. If either throws, the catch below leaves the fields as they are, so a null labels
        // array later makes execute fail with a NullPointerException when it indexes it.
        try {
            runInitCipherData();
            runInitLabels();
        } catch (LinkageError | RuntimeException hidden) {
            // the hidden strings can't be decoded here: the table stays unfilled
        }
    }

    /**
     * Wrapping in a ConstantCallSite fixes the target for good, so a linked wrapper keeps calling
     * the same handle; CallSiteLinker.link then checks that this target's type equals the type the
     * wrapper asked for.
     */
    public static Object toCallSite(Object handle) {
        return new ConstantCallSite((MethodHandle) handle);
    }

    // Resolves a method handle from the decoded call site description
    public static Object resolveHandle(Object[] parts) {
        try {
            try {
                return ((MethodHandle) findHandle(Integer.parseInt((String) parts[0x1bc9 ^ 0x1bca]),
                        parts[0x45c1 ^ (int) 5847380149942633925L], Class.forName((String) parts[0x4031 ^ 0x4031]),
                        parts[(int) -5437961365954211865L ^ 0x4fe6],
                        MethodType.fromMethodDescriptorString((String) parts[0x7557 ^ (int) 3211237422473966933L],
                        Class.forName(parts[0x184c ^ 0x1848].toString()).getClassLoader()),
                        Class.forName(parts[0xf73 ^ 0xf77].toString())))
                        .asType((MethodType) parts[(int) -2040100188470626011L ^ 0x3920]);
            } catch (Throwable e) {
                // Rethrowing unchanged keeps the original throwable; the outer catch then hands it
                // to rethrow so checked exceptions such as ClassNotFoundException leave this
                // method without being declared or wrapped.
                throw e;
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * The command text given to BaseCommand is the value EnumMessage.ALERTS_COMMAND.get() returns,
     * read when the object is constructed.
     */
    public AlertsCommand() {
        super(resolveMessage(EnumMessage.ALERTS_COMMAND));
    }

    /**
     * The integer kind picks the lookup: one value selects findStatic, a second selects
     * findVirtual, and any other value falls through to findSpecial, which is the only branch that
     * uses caller as the special caller class. An unknown kind therefore never fails here by
     * itself; it is treated as a special lookup.
     */
    public static Object findHandle(Object kind, Object lookup, Object owner, Object name, Object type, Object caller) {
        try {
            return ((Integer) kind).intValue() == (0x3852 ^ (int) 7896509832843246159L)
                    ? ((MethodHandles.Lookup) lookup).findStatic((Class<?>) owner, (String) name, (MethodType) type)
                    : ((Integer) kind).intValue() == (0x782e ^ (int) -4126366855851916405L)
                    ? ((MethodHandles.Lookup) lookup).findVirtual((Class<?>) owner, (String) name, (MethodType) type)
                    : ((MethodHandles.Lookup) lookup).findSpecial((Class<?>) owner, (String) name, (MethodType) type, (Class<?>) caller);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Decrypts a string with a password-derived key and the given IV
    public static String decryptString(String input, String password, byte[] iv) {
        // The decoded input holds a salt section followed by the cipher text; both are copied out
        // through array-copy shaped call sites. The salt, iteration count and key length feed a
        // PBEKeySpec, the derived key's encoded bytes become an AES SecretKeySpec, and the cipher
        // is initialised with the given IV before doFinal.
        try {
            byte[] data = (byte[]) decodeWith(getDecoder(), input);
            // placeholder salt
            byte[] salt = new byte[0xec ^ (int) -2567568008310423300L];
            // The cipher text is sized as the decoded length minus a fixed header size, so an
            // input whose decoded form is shorter than that header makes the size negative and
            // throws NegativeArraySizeException before any decryption.
            byte[] cipherText = new byte[data.length - (0x75db ^ (int) 6275473859755931131L)];
            copySalt(data, 0x4bfa ^ (int) -4766347631842538502L, salt, 0x6901 ^ (int) -6668803429965469439L,
                    (int) -4879921212987269592L ^ 0x1e38);
            copyCipherText(data, 0x3e4b ^ (int) 668020465687608939L, cipherText, 0x7f2b ^ 0x7f2b,
                    data.length - ((int) 2643244262619108880L ^ 0x5630));
            // The password is turned into a char array through the call site in cell 8; the key is
            // derived fresh on every call, so each decryption pays the full iteration cost of the
            // key derivation.
            PBEKeySpec keySpec = new PBEKeySpec((char[]) toCharArray(password), salt, 0x6df6 ^ (int) 7540403657561370042L,
                    0x34d8 ^ (int) -1729522775355279912L);
            // Only the raw encoded bytes of the derived key are kept; they are rewrapped as an AES
            // key because the factory's own key object is not used directly for the cipher.
            byte[] keyBytes = (byte[]) keyBytes(generateSecret(getKeyFactory(""), keySpec));
            SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "AES");
            Cipher cipher = getCipher("");
            initCipher(cipher, 0x50de ^ (int) -6629588222479413028L, secretKey, new IvParameterSpec(iv));
            byte[] plain = (byte[]) doFinal(cipher, cipherText);
            return new String(plain, "");
        } catch (Throwable thrown) {
            // Any failure in decoding, key derivation or decryption, checked or not, leaves
            // through rethrow unchanged rather than being wrapped.
            throw rethrow(thrown);
        }
    }

    // Bootstrap: decodes the hex/base64 encoded descriptor and links a constant call site
    public static Object bootstrap(Object lookup, Object encoded, Object type) {
        // The loop reads the encoded text two characters at a time and parses each pair as one
        // number, appending it as a char. Math.min keeps the last substring in bounds: for a
        // 5-character input the chunks start at 0, 2 and 4, and the last one is a single character
        // parsed alone.
        StringBuilder builder = new StringBuilder();
        for (int i = 0x6741 ^ (int) -1400018055546771647L; i < ((String) encoded).length(); i += 2) {
            builder.append((char) Integer.parseInt(((String) encoded)
                    .substring(i, Math.min(i + ((int) -6162132717946250129L ^ 0x5c6d), ((String) encoded).length())),
                    0x3dd3 ^ (int) -7164251074612675133L));
        }
        // The rebuilt text must be valid Base64; otherwise Base64.Decoder.decode throws
        // IllegalArgumentException and linking of the calling wrapper fails.
        byte[] decoded = Base64.getDecoder().decode(builder.toString());
        byte[] plain = new byte[decoded.length];
        // placeholder key
        byte[] key = new byte[0xe21 ^ 0xe31];
        // Each byte is XORed with a repeating key: the byte at index i uses key[i % key.length],
        // so with any key length k the byte at index k + 3 reuses key[3].
        for (int i = (int) -3433769805612577463L ^ 0xd49; i < decoded.length; i++) {
            byte keyByte = key[i % key.length];
            plain[i] = (byte) (decoded[i] ^ keyByte);
        }
        Object[] parts = new Object[0x105b ^ 0x105d];
        // The decrypted text is turned into a String with the platform default charset, split into
        // fields, and a range of those fields is copied into parts for resolveHandle.
        System.arraycopy(new String(plain).split("", (int) -6811636501584005702L ^ 0x35be),
                0x3791 ^ (int) 6031264647825340305L, parts, 0x3192 ^ (int) 4317786019156996498L,
                0x2ec3 ^ (int) -3547603713315033401L);
        // The caller's Lookup and the requested call-site type are the two non-string entries
        // resolveHandle needs: the lookup for findHandle and the MethodType for the final asType.
        parts[0x5f3a ^ 0x5f3e] = lookup;
        parts[0x1e08 ^ (int) -8125850894492230131L] = type;
        return toCallSite(resolveHandle(parts));
    }

    /**
     * Each entry is decrypted through its own call site, cells 15 to 28, and every one of them
     * gets cipherData as the IV argument, which is why cipherData must be filled first.
     * Reassigning labels replaces the whole array, so execute sees either the old array or the new
     * one.
     */
    public static void initLabels() {
        labels = new String[0x3f5b ^ 0x3f55];
        labels[(int) 6644038244809848544L ^ 0x36e1] = decryptLabel0("",
                "", cipherData);
        labels[0x6196 ^ (int) -1461398640059719276L] = decryptLabel1("",
                "", cipherData);
        labels[(int) 2328611283684831394L ^ 0x30a9] = decryptLabel2("",
                "", cipherData);
        labels[0x6529 ^ (int) -8388633894357801691L] = decryptLabel3("",
                "", cipherData);
        labels[0xc95 ^ 0xc9f] = decryptLabel4("",
                "", cipherData);
        labels[0x370b ^ (int) 6639794589488133891L] = decryptLabel5("",
                "", cipherData);
        labels[0x349a ^ (int) -3505772922285312870L] = decryptLabel6("",
                "", cipherData);
        labels[0x6a87 ^ 0x6a8e] = decryptLabel7("",
                "", cipherData);
        labels[0x509f ^ (int) 8877024813248434322L] = decryptLabel8("",
                "", cipherData);
        labels[(int) -8836618860439245009L ^ 0x6f29] = decryptLabel9("",
                "", cipherData);
        labels[(int) -977675680604986921L ^ 0x61d3] = decryptLabel10("",
                "", cipherData);
        labels[(int) 4426645611701350699L ^ 0x3128] = decryptLabel11("",
                "", cipherData);
        labels[0x2ffe ^ 0x2ffb] = decryptLabel12("",
                "", cipherData);
        labels[0x2ed4 ^ 0x2ed3] = decryptLabel13("",
                "", cipherData);
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        // The sender is rejected only when all three checks return false; any single true result
        // lets it through. A rejected sender gets a red message built by appending ChatColor.RED
        // and then this command's name to a fresh StringBuilder.
        if (!senderHasLabel0(sender, labels[0x655a ^ 0x655d]) && !senderHasLabel1(sender, labels[0x42ce ^ (int) 6718964494749418182L])
                && !senderHasLabel2(sender, labels[0x3a91 ^ (int) 2811222100012972696L])) {
            sendSenderMessage(sender, builderToString(appendName(appendRed(new StringBuilder(), ChatColor.RED), getCommandName(this))));
        } else if (sender instanceof Player) {
            Player player = (Player) sender;
            // The DataManager is fetched on every call and asked for this player's data; a null
            // result goes to the error branch below instead of toggling.
            PlayerData data = getPlayerData(getDataManager(), player);
            if (data != null) {
                // This branch needs all three: the permission check on the player, an exact
                // argument count, and the lowercased first argument matching a stored label. The
                // length test runs before args is indexed, so an empty args array never reaches
                // the array access.
                if (hasPermission(player) && args.length == (0x74f9 ^ (int) -8506816838699551496L)
                        && labelEquals(lowerCase(args[(int) 6990156155817320446L ^ 0x5ffe]), labels[0x5fb8 ^ 0x5fb2])) {
                    // The call site takes this command and the player's data; after it, the method
                    // returns without running the toggle below.
                    updateAndStop(this, data);
                    appendLabel(appendPluginColor(new StringBuilder(), VerusPlugin.COLOR), labels[0x6b17 ^ 0x6b1c]);
                    return;
                }
                // Toggle the alerts state
                int toggled;
                // The new state is the opposite of the current one: when isAlertsEnabled is true
                // the else branch XORs a value with itself, which is always 0, so setAlerts
                // receives false.
                if (!isAlertsEnabled(data)) {
                    toggled = (int) -4695721640598699437L ^ 0x252;
                } else {
                    toggled = 0x6003 ^ 0x6003;
                }
                setAlerts(data, toggled != 0);
                // Runs after setAlerts so it sees the state just written, with this command passed
                // in as the first argument.
                updateAlerts(this, data);
                // The metadata value is read after setAlerts and updateAlerts have run, so it
                // comes from the state as it stands after the toggle, stored under a key taken
                // from labels.
                setMetadata(player, labels[0x25b8 ^ 0x25b4], getAlertsState(data));
                EnumMessage message;
                // The confirmation text is chosen from the state read after the update, so it
                // reports the new value rather than the one before the toggle.
                if (hasAlertsEnabled(data)) {
                    message = EnumMessage.ALERTS_ENABLED_COMMAND;
                } else {
                    message = EnumMessage.ALERTS_DISABLED_COMMAND;
                }
                EnumMessage selected = message;
                // Builds the reply by appending the plugin color and then the resolved message
                // text to a fresh StringBuilder, and sends the result to the original sender.
                sendResultMessage(sender, resultToString(appendMessage(appendPluginColorAgain(new StringBuilder(), VerusPlugin.COLOR), resolveEnumMessage(selected))));
            } else {
                // Sent when no PlayerData exists for this player: red color, then a label text,
                // with no state change.
                sendPlayerMessage(player, errorToString(appendLabelError(appendRedError(new StringBuilder(), ChatColor.RED), labels[0x6c18 ^ 0x6c15])));
            }
        }
    }

    /**
     * Allocates a fresh array and writes it entry by entry; the (byte) cast keeps only the low
     * eight bits of each XOR result. It must run before initLabels, which passes this array as the
     * IV to every decryption.
     */
    public static void initCipherData() {
        cipherData = new byte[0x7237 ^ 0x7227];
        cipherData[(int) 113708241254371265L ^ 0x4fc0] = (byte) ((int) -2348539777319405449L ^ 0x783d);
        cipherData[0x23e0 ^ (int) 5562527035424777194L] = (byte) (0xffffa058 ^ 0x5fa2);
        cipherData[0x4746 ^ (int) 4423464904950826824L] = (byte) ((int) 221374541560050223L ^ 0xffff8d82);
        cipherData[(int) 7718328287025440786L ^ 0x2815] = (byte) (0xffffbcac ^ (int) -4804512487896497361L);
        cipherData[(int) -4131003608055385690L ^ 0x71a5] = (byte) ((int) -1770006935223896965L ^ 0xffff8baf);
        cipherData[0x6f99 ^ (int) 8931843722820218772L] = (byte) (0xffffb794 ^ 0x487e);
        cipherData[0x3659 ^ (int) 889297477130270288L] = (byte) (0xfffff610 ^ 0x9bc);
        cipherData[0x6d94 ^ (int) 3660185139834547615L] = (byte) (0x10e2 ^ (int) -53892055629295394L);
        cipherData[(int) 52409488753320721L ^ 0x6317] = (byte) (0xfffff38a ^ 0xc60);
        cipherData[(int) -6733963701663031979L ^ 0x1d5d] = (byte) (0xfffff3dc ^ (int) -6643376072521937920L);
        cipherData[0x6980 ^ (int) -5587545834104264305L] = (byte) (0xffffd418 ^ 0x2bb8);
        cipherData[0x647f ^ 0x647d] = (byte) (0xffffcd9e ^ (int) -8892202484643122664L);
        cipherData[0x51ea ^ 0x51ea] = (byte) (0xffffb6d6 ^ 0x495b);
        cipherData[0x1ef1 ^ 0x1ef5] = (byte) (0xac6 ^ (int) 7788540741638163105L);
        cipherData[(int) 2467729629499117508L ^ 0x4fc1] = (byte) (0x442b ^ 0x4456);
        cipherData[(int) 3398915424451047356L ^ 0x2fb0] = (byte) (0xffff88d3 ^ (int) 4850662783370426230L);
    }

    /**
     * Looks up the storage engine and saves the player's data only when the engine passes the
     * database check; for any other engine the method does nothing, and asDatabase is reached only
     * after that check.
     */
    private void update(PlayerData data) {
        StorageEngine db = getStorage();
        if (isDatabaseStorage(db)) {
            saveToDatabase(asDatabase(db), data);
        }
    }

    /**
     * The unchecked cast lets the compiler infer T as RuntimeException at call sites, so any
     * throwable, checked or not, is thrown as is without being declared. It never returns; the
     * RuntimeException return type only lets callers write throw rethrow(x) so the compiler sees
     * the path end.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Uses cell 0 with a no-argument void call-site type; link has already checked that the target
     * type is exactly ()void, which invokeExact with no arguments and no result requires. A cached
     * LinkageError is rethrown by get on this and every later call.
     */
    private static void runInitCipherData() {
        CallSiteLinker linker = CallSiteLinker.cells.get(0);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(0,
                        CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        noArgVoidType()), null);
            } catch (LinkageError error) {
                linker = CallSiteLinker.keep(0, null, error);
            }
        }
        try {
            ((CallSite) linker.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Cell 1 caches the handle of a static method of this class with bootstrapType's signature,
     * the same handle every other wrapper passes to CallSiteLinker.link. A
     * ReflectiveOperationException from the lookup is turned into a LinkageError by failure and
     * cached, so every wrapper that needs the bootstrap fails the same way afterwards.
     */
    private static MethodHandle bootstrapHandle() {
        CallSiteLinker linker = CallSiteLinker.cells.get(1);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(1, MethodHandles.lookup().findStatic(AlertsCommand.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                linker = CallSiteLinker.keep(1, null, CallSiteLinker.failure(error));
            } catch (LinkageError error) {
                linker = CallSiteLinker.keep(1, null, error);
            }
        }
        return (MethodHandle) linker.get();
    }

    /**
     * Three Object parameters and an Object result, the same shape as bootstrap's own signature,
     * so the lookup in bootstrapHandle and the call in link agree on types.
     */
    private static MethodType bootstrapType() {
        Class<?>[] parameters = {Object.class, Object.class, Object.class};
        return MethodType.methodType(Object.class, parameters);
    }

    /**
     * Call-site type for the two static initialisation runners: no parameters and a void result.
     */
    private static MethodType noArgVoidType() {
        Class<?>[] parameters = {};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Same flow as runInitCipherData but with cell 2; the static initializer calls it second
     * because the label decryption depends on cipherData.
     */
    private static void runInitLabels() {
        CallSiteLinker linker = CallSiteLinker.cells.get(2);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(2,
                        CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        noArgVoidType()), null);
            } catch (LinkageError error) {
                linker = CallSiteLinker.keep(2, null, error);
            }
        }
        try {
            ((CallSite) linker.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Links a call site in cell 3 with an Object to String type, but the returned text is taken
     * from EnumMessage.get() on the key itself, cast from Object, so a key that is not an
     * EnumMessage throws ClassCastException.
     */
    private static String resolveMessage(Object key) {
        CallSiteLinker linker = CallSiteLinker.cells.get(3);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(3,
                        CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        objectToStringType()), null);
            } catch (LinkageError error) {
                linker = CallSiteLinker.keep(3, null, error);
            }
        }
        try {
            return ((EnumMessage) key).get();
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Shared by every wrapper that maps one Object to a String: resolveMessage, builderToString,
     * getCommandName, lowerCase, resultToString, resolveEnumMessage and errorToString.
     */
    private static MethodType objectToStringType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * Cell 4 links a call site of type (Object, String) to byte[]. The parameter types here and
     * the (byte[]) cast on the result must match that type exactly, because invokeExact throws
     * WrongMethodTypeException on any mismatch.
     */
    private static byte[] decodeWith(Object decoder, String input) {
        CallSiteLinker linker = CallSiteLinker.cells.get(4);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(4,
                        CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        decodeType()), null);
            } catch (LinkageError error) {
                linker = CallSiteLinker.keep(4, null, error);
            }
        }
        try {
            return (byte[]) ((CallSite) linker.get()).getTarget().invokeExact(decoder, input);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static MethodType decodeType() {
        Class<?>[] parameters = {Object.class, String.class};
        return MethodType.methodType(byte[].class, parameters);
    }

    /**
     * Cell 5 returns a Base64.Decoder from a no-argument call site; decryptString passes it
     * straight into decodeWith as the decoder argument.
     */
    private static Base64.Decoder getDecoder() {
        CallSiteLinker linker = CallSiteLinker.cells.get(5);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(5,
                        CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        decoderType()), null);
            } catch (LinkageError error) {
                linker = CallSiteLinker.keep(5, null, error);
            }
        }
        try {
            return (Base64.Decoder) ((CallSite) linker.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static MethodType decoderType() {
        Class<?>[] parameters = {};
        return MethodType.methodType(Base64.Decoder.class, parameters);
    }

    /**
     * Cell 6 uses the five-parameter array-copy type (Object, int, Object, int, int) to void;
     * decryptString uses it to copy the salt section out of the decoded input.
     */
    private static void copySalt(Object source, int sourcePos, Object target, int targetPos, int length) {
        CallSiteLinker linker = CallSiteLinker.cells.get(6);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(6,
                        CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        arrayCopyType()), null);
            } catch (LinkageError error) {
                linker = CallSiteLinker.keep(6, null, error);
            }
        }
        try {
            ((CallSite) linker.get()).getTarget().invokeExact(source, sourcePos, target, targetPos, length);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Shape matches System.arraycopy: source, source position, destination, destination position
     * and length, with no result.
     */
    private static MethodType arrayCopyType() {
        Class<?>[] parameters = {Object.class, int.class, Object.class, int.class, int.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Same type as copySalt but its own cell 7, so the two copies link and cache separately;
     * decryptString uses it for the cipher text that follows the salt.
     */
    private static void copyCipherText(Object source, int sourcePos, Object target, int targetPos, int length) {
        CallSiteLinker linker = CallSiteLinker.cells.get(7);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(7,
                        CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        arrayCopyType()), null);
            } catch (LinkageError error) {
                linker = CallSiteLinker.keep(7, null, error);
            }
        }
        try {
            ((CallSite) linker.get()).getTarget().invokeExact(source, sourcePos, target, targetPos, length);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Cell 8 maps an Object to a char array; decryptString passes the password here to build the
     * PBEKeySpec.
     */
    private static char[] toCharArray(Object passphrase) {
        CallSiteLinker linker = CallSiteLinker.cells.get(8);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(8,
                        CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        toCharArrayType()), null);
            } catch (LinkageError error) {
                linker = CallSiteLinker.keep(8, null, error);
            }
        }
        try {
            return (char[]) ((CallSite) linker.get()).getTarget().invokeExact(passphrase);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static MethodType toCharArrayType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(char[].class, parameters);
    }

    /**
     * Cell 9 maps an Object to byte[]; decryptString passes the derived SecretKey to obtain the
     * raw bytes it rewraps as an AES key.
     */
    private static byte[] keyBytes(Object secretKey) {
        CallSiteLinker linker = CallSiteLinker.cells.get(9);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(9,
                        CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        encodedType()), null);
            } catch (LinkageError error) {
                linker = CallSiteLinker.keep(9, null, error);
            }
        }
        try {
            return (byte[]) ((CallSite) linker.get()).getTarget().invokeExact(secretKey);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static MethodType encodedType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(byte[].class, parameters);
    }

    /**
     * Cell 10 takes the factory as Object and a KeySpec and returns a SecretKey; decryptString
     * calls it with the result of getKeyFactory and the PBEKeySpec.
     */
    private static SecretKey generateSecret(Object factory, KeySpec keySpec) {
        CallSiteLinker linker = CallSiteLinker.cells.get(10);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(10,
                        CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        generateSecretType()), null);
            } catch (LinkageError error) {
                linker = CallSiteLinker.keep(10, null, error);
            }
        }
        try {
            return (SecretKey) ((CallSite) linker.get()).getTarget().invokeExact(factory, keySpec);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static MethodType generateSecretType() {
        Class<?>[] parameters = {Object.class, KeySpec.class};
        return MethodType.methodType(SecretKey.class, parameters);
    }

    /**
     * Cell 11 turns an algorithm String into a SecretKeyFactory; the String parameter type must
     * stay as is so the invokeExact argument matches keyFactoryType.
     */
    private static SecretKeyFactory getKeyFactory(String algorithm) {
        CallSiteLinker linker = CallSiteLinker.cells.get(11);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(11,
                        CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        keyFactoryType()), null);
            } catch (LinkageError error) {
                linker = CallSiteLinker.keep(11, null, error);
            }
        }
        try {
            return (SecretKeyFactory) ((CallSite) linker.get()).getTarget().invokeExact(algorithm);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static MethodType keyFactoryType() {
        Class<?>[] parameters = {String.class};
        return MethodType.methodType(SecretKeyFactory.class, parameters);
    }

    /**
     * Cell 12 turns a transformation String into a Cipher, which decryptString then initialises
     * through initCipher before calling doFinal.
     */
    private static Cipher getCipher(String transformation) {
        CallSiteLinker linker = CallSiteLinker.cells.get(12);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(12,
                        CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        cipherInstanceType()), null);
            } catch (LinkageError error) {
                linker = CallSiteLinker.keep(12, null, error);
            }
        }
        try {
            return (Cipher) ((CallSite) linker.get()).getTarget().invokeExact(transformation);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static MethodType cipherInstanceType() {
        Class<?>[] parameters = {String.class};
        return MethodType.methodType(Cipher.class, parameters);
    }

    /**
     * Cell 13 takes the cipher as Object, an int mode, a Key and an AlgorithmParameterSpec, with
     * no result; decryptString passes its SecretKeySpec and an IvParameterSpec built from the IV
     * argument.
     */
    private static void initCipher(Object target, int mode, Key key, AlgorithmParameterSpec specs) {
        CallSiteLinker linker = CallSiteLinker.cells.get(13);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(13,
                        CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        cipherInitType()), null);
            } catch (LinkageError error) {
                linker = CallSiteLinker.keep(13, null, error);
            }
        }
        try {
            ((CallSite) linker.get()).getTarget().invokeExact(target, mode, key, specs);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static MethodType cipherInitType() {
        Class<?>[] parameters = {Object.class, int.class, Key.class, AlgorithmParameterSpec.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Cell 14 takes the cipher as Object and the input bytes and returns the output bytes, which
     * decryptString turns into the returned String.
     */
    private static byte[] doFinal(Object cipher, byte[] input) {
        CallSiteLinker linker = CallSiteLinker.cells.get(14);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(14,
                        CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        doFinalType()), null);
            } catch (LinkageError error) {
                linker = CallSiteLinker.keep(14, null, error);
            }
        }
        try {
            return (byte[]) ((CallSite) linker.get()).getTarget().invokeExact(cipher, input);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static MethodType doFinalType() {
        Class<?>[] parameters = {Object.class, byte[].class};
        return MethodType.methodType(byte[].class, parameters);
    }

    /**
     * First of fourteen wrappers with the same (String, String, byte[]) to String type, one per
     * label slot; this one uses cell 15 and the others follow in order up to cell 28, so each
     * label links and caches on its own.
     */
    private static String decryptLabel0(String input, String password, byte[] iv) {
        CallSiteLinker linker = CallSiteLinker.cells.get(15);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(15,
                        CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        decryptType()), null);
            } catch (LinkageError error) {
                linker = CallSiteLinker.keep(15, null, error);
            }
        }
        try {
            return (String) ((CallSite) linker.get()).getTarget().invokeExact(input, password, iv);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Call-site type shared by all the label decryption wrappers: input text, password and IV in,
     * decrypted String out, the same parameter list decryptString has.
     */
    private static MethodType decryptType() {
        Class<?>[] parameters = {String.class, String.class, byte[].class};
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * Label decryption in cell 16; apart from the cell index it matches decryptLabel0.
     */
    private static String decryptLabel1(String input, String password, byte[] iv) {
        CallSiteLinker linker = CallSiteLinker.cells.get(16);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(16,
                        CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        decryptType()), null);
            } catch (LinkageError error) {
                linker = CallSiteLinker.keep(16, null, error);
            }
        }
        try {
            return (String) ((CallSite) linker.get()).getTarget().invokeExact(input, password, iv);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Label decryption in cell 17; a link failure here is cached only for this label, the others
     * are unaffected.
     */
    private static String decryptLabel2(String input, String password, byte[] iv) {
        CallSiteLinker linker = CallSiteLinker.cells.get(17);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(17,
                        CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        decryptType()), null);
            } catch (LinkageError error) {
                linker = CallSiteLinker.keep(17, null, error);
            }
        }
        try {
            return (String) ((CallSite) linker.get()).getTarget().invokeExact(input, password, iv);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Label decryption in cell 18, same type and flow as the other label wrappers.
     */
    private static String decryptLabel3(String input, String password, byte[] iv) {
        CallSiteLinker linker = CallSiteLinker.cells.get(18);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(18,
                        CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        decryptType()), null);
            } catch (LinkageError error) {
                linker = CallSiteLinker.keep(18, null, error);
            }
        }
        try {
            return (String) ((CallSite) linker.get()).getTarget().invokeExact(input, password, iv);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Label decryption in cell 19, same type and flow as the other label wrappers.
     */
    private static String decryptLabel4(String input, String password, byte[] iv) {
        CallSiteLinker linker = CallSiteLinker.cells.get(19);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(19,
                        CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        decryptType()), null);
            } catch (LinkageError error) {
                linker = CallSiteLinker.keep(19, null, error);
            }
        }
        try {
            return (String) ((CallSite) linker.get()).getTarget().invokeExact(input, password, iv);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Label decryption in cell 20, same type and flow as the other label wrappers.
     */
    private static String decryptLabel5(String input, String password, byte[] iv) {
        CallSiteLinker linker = CallSiteLinker.cells.get(20);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(20,
                        CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        decryptType()), null);
            } catch (LinkageError error) {
                linker = CallSiteLinker.keep(20, null, error);
            }
        }
        try {
            return (String) ((CallSite) linker.get()).getTarget().invokeExact(input, password, iv);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Label decryption in cell 21, same type and flow as the other label wrappers.
     */
    private static String decryptLabel6(String input, String password, byte[] iv) {
        CallSiteLinker linker = CallSiteLinker.cells.get(21);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(21,
                        CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        decryptType()), null);
            } catch (LinkageError error) {
                linker = CallSiteLinker.keep(21, null, error);
            }
        }
        try {
            return (String) ((CallSite) linker.get()).getTarget().invokeExact(input, password, iv);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Label decryption in cell 22, same type and flow as the other label wrappers.
     */
    private static String decryptLabel7(String input, String password, byte[] iv) {
        CallSiteLinker linker = CallSiteLinker.cells.get(22);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(22,
                        CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        decryptType()), null);
            } catch (LinkageError error) {
                linker = CallSiteLinker.keep(22, null, error);
            }
        }
        try {
            return (String) ((CallSite) linker.get()).getTarget().invokeExact(input, password, iv);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Label decryption in cell 23, same type and flow as the other label wrappers.
     */
    private static String decryptLabel8(String input, String password, byte[] iv) {
        CallSiteLinker linker = CallSiteLinker.cells.get(23);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(23,
                        CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        decryptType()), null);
            } catch (LinkageError error) {
                linker = CallSiteLinker.keep(23, null, error);
            }
        }
        try {
            return (String) ((CallSite) linker.get()).getTarget().invokeExact(input, password, iv);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Label decryption in cell 24, same type and flow as the other label wrappers.
     */
    private static String decryptLabel9(String input, String password, byte[] iv) {
        CallSiteLinker linker = CallSiteLinker.cells.get(24);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(24,
                        CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        decryptType()), null);
            } catch (LinkageError error) {
                linker = CallSiteLinker.keep(24, null, error);
            }
        }
        try {
            return (String) ((CallSite) linker.get()).getTarget().invokeExact(input, password, iv);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Label decryption in cell 25, same type and flow as the other label wrappers.
     */
    private static String decryptLabel10(String input, String password, byte[] iv) {
        CallSiteLinker linker = CallSiteLinker.cells.get(25);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(25,
                        CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        decryptType()), null);
            } catch (LinkageError error) {
                linker = CallSiteLinker.keep(25, null, error);
            }
        }
        try {
            return (String) ((CallSite) linker.get()).getTarget().invokeExact(input, password, iv);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Label decryption in cell 26, same type and flow as the other label wrappers.
     */
    private static String decryptLabel11(String input, String password, byte[] iv) {
        CallSiteLinker linker = CallSiteLinker.cells.get(26);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(26,
                        CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        decryptType()), null);
            } catch (LinkageError error) {
                linker = CallSiteLinker.keep(26, null, error);
            }
        }
        try {
            return (String) ((CallSite) linker.get()).getTarget().invokeExact(input, password, iv);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Label decryption in cell 27, same type and flow as the other label wrappers.
     */
    private static String decryptLabel12(String input, String password, byte[] iv) {
        CallSiteLinker linker = CallSiteLinker.cells.get(27);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(27,
                        CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        decryptType()), null);
            } catch (LinkageError error) {
                linker = CallSiteLinker.keep(27, null, error);
            }
        }
        try {
            return (String) ((CallSite) linker.get()).getTarget().invokeExact(input, password, iv);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Label decryption in cell 28, the last of the label range; the next free cell after this
     * range is 29.
     */
    private static String decryptLabel13(String input, String password, byte[] iv) {
        CallSiteLinker linker = CallSiteLinker.cells.get(28);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(28,
                        CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        decryptType()), null);
            } catch (LinkageError error) {
                linker = CallSiteLinker.keep(28, null, error);
            }
        }
        try {
            return (String) ((CallSite) linker.get()).getTarget().invokeExact(input, password, iv);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Cell 29 takes a CommandSender and a String and returns boolean; execute uses it as the first
     * of the three checks and only needs one of them to succeed.
     */
    private static boolean senderHasLabel0(CommandSender sender, String label) {
        CallSiteLinker linker = CallSiteLinker.cells.get(29);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(29,
                        CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        senderCheckType()), null);
            } catch (LinkageError error) {
                linker = CallSiteLinker.keep(29, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linker.get()).getTarget().invokeExact(sender, label);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Shared by the three sender checks; the CommandSender parameter type must match exactly what
     * the wrappers pass to invokeExact.
     */
    private static MethodType senderCheckType() {
        Class<?>[] parameters = {CommandSender.class, String.class};
        return MethodType.methodType(boolean.class, parameters);
    }

    /**
     * Second sender check, cell 30, same type as senderHasLabel0 but a different label slot from
     * execute.
     */
    private static boolean senderHasLabel1(CommandSender sender, String label) {
        CallSiteLinker linker = CallSiteLinker.cells.get(30);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(30,
                        CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        senderCheckType()), null);
            } catch (LinkageError error) {
                linker = CallSiteLinker.keep(30, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linker.get()).getTarget().invokeExact(sender, label);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Third sender check, cell 31; it is evaluated only when the first two both returned false,
     * because of the short-circuit && in execute.
     */
    private static boolean senderHasLabel2(CommandSender sender, String label) {
        CallSiteLinker linker = CallSiteLinker.cells.get(31);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(31,
                        CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        senderCheckType()), null);
            } catch (LinkageError error) {
                linker = CallSiteLinker.keep(31, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linker.get()).getTarget().invokeExact(sender, label);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Cell 32 takes the receiver as Object and a String with no result; execute uses it for the
     * rejection message sent to a sender that fails all three checks.
     */
    private static void sendSenderMessage(Object sender, String message) {
        CallSiteLinker linker = CallSiteLinker.cells.get(32);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(32,
                        CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        sendMessageType()), null);
            } catch (LinkageError error) {
                linker = CallSiteLinker.keep(32, null, error);
            }
        }
        try {
            ((CallSite) linker.get()).getTarget().invokeExact(sender, message);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Shared by the three message-sending wrappers, which still use separate cells 32, 51 and 56.
     */
    private static MethodType sendMessageType() {
        Class<?>[] parameters = {Object.class, String.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Cell 33 turns the rejection StringBuilder into the String that sendSenderMessage delivers.
     */
    private static String builderToString(Object builder) {
        CallSiteLinker linker = CallSiteLinker.cells.get(33);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(33,
                        CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        objectToStringType()), null);
            } catch (LinkageError error) {
                linker = CallSiteLinker.keep(33, null, error);
            }
        }
        try {
            return (String) ((CallSite) linker.get()).getTarget().invokeExact(builder);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Cell 34 appends a String and returns a StringBuilder; in execute it runs after appendRed,
     * because the inner call is evaluated first, so the color comes before the command name.
     */
    private static StringBuilder appendName(Object builder, String input) {
        CallSiteLinker linker = CallSiteLinker.cells.get(34);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(34,
                        CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        appendStringType()), null);
            } catch (LinkageError error) {
                linker = CallSiteLinker.keep(34, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linker.get()).getTarget().invokeExact(builder, input);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Type for appending a String: builder as Object, String in, the StringBuilder out so calls
     * can be chained.
     */
    private static MethodType appendStringType() {
        Class<?>[] parameters = {Object.class, String.class};
        return MethodType.methodType(StringBuilder.class, parameters);
    }

    /**
     * Cell 35 appends an arbitrary Object, here ChatColor.RED, to a fresh StringBuilder at the
     * start of the rejection message.
     */
    private static StringBuilder appendRed(Object builder, Object appendedRed) {
        CallSiteLinker linker = CallSiteLinker.cells.get(35);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(35,
                        CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        appendObjectType()), null);
            } catch (LinkageError error) {
                linker = CallSiteLinker.keep(35, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linker.get()).getTarget().invokeExact(builder, appendedRed);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Type for appending an Object value such as a color: builder and value both passed as Object,
     * StringBuilder returned for chaining.
     */
    private static MethodType appendObjectType() {
        Class<?>[] parameters = {Object.class, Object.class};
        return MethodType.methodType(StringBuilder.class, parameters);
    }

    /**
     * Cell 36 maps this command, passed as Object, to the String appended after the red color in
     * the rejection message.
     */
    private static String getCommandName(Object command) {
        CallSiteLinker linker = CallSiteLinker.cells.get(36);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(36,
                        CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        objectToStringType()), null);
            } catch (LinkageError error) {
                linker = CallSiteLinker.keep(36, null, error);
            }
        }
        try {
            return (String) ((CallSite) linker.get()).getTarget().invokeExact(command);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Cell 37 takes the data manager as Object and the Player and returns PlayerData; execute
     * treats a null result as the error case.
     */
    private static PlayerData getPlayerData(Object dataManager, Player player) {
        CallSiteLinker linker = CallSiteLinker.cells.get(37);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(37,
                        CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        playerDataType()), null);
            } catch (LinkageError error) {
                linker = CallSiteLinker.keep(37, null, error);
            }
        }
        try {
            return (PlayerData) ((CallSite) linker.get()).getTarget().invokeExact(dataManager, player);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Type for the PlayerData lookup; the Player parameter is typed exactly so execute's Player
     * variable can be passed to invokeExact without a cast.
     */
    private static MethodType playerDataType() {
        Class<?>[] parameters = {Object.class, Player.class};
        return MethodType.methodType(PlayerData.class, parameters);
    }

    /**
     * Cell 38 takes no arguments and returns a DataManager, fetched afresh each time execute
     * handles a Player.
     */
    private static DataManager getDataManager() {
        CallSiteLinker linker = CallSiteLinker.cells.get(38);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(38,
                        CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        dataManagerType()), null);
            } catch (LinkageError error) {
                linker = CallSiteLinker.keep(38, null, error);
            }
        }
        try {
            return (DataManager) ((CallSite) linker.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static MethodType dataManagerType() {
        Class<?>[] parameters = {};
        return MethodType.methodType(DataManager.class, parameters);
    }

    /**
     * Cell 39 takes a Player and returns boolean; it is the first condition of the early-return
     * branch in execute.
     */
    private static boolean hasPermission(Player player) {
        CallSiteLinker linker = CallSiteLinker.cells.get(39);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(39,
                        CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        playerCheckType()), null);
            } catch (LinkageError error) {
                linker = CallSiteLinker.keep(39, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linker.get()).getTarget().invokeExact(player);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static MethodType playerCheckType() {
        Class<?>[] parameters = {Player.class};
        return MethodType.methodType(boolean.class, parameters);
    }

    /**
     * Cell 40 compares an Object with a String and returns boolean; execute passes the lowercased
     * first argument and a label.
     */
    private static boolean labelEquals(Object labelObject, String label) {
        CallSiteLinker linker = CallSiteLinker.cells.get(40);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(40,
                        CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        stringMatchType()), null);
            } catch (LinkageError error) {
                linker = CallSiteLinker.keep(40, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linker.get()).getTarget().invokeExact(labelObject, label);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static MethodType stringMatchType() {
        Class<?>[] parameters = {Object.class, String.class};
        return MethodType.methodType(boolean.class, parameters);
    }

    /**
     * Cell 41 maps an Object to a String; execute passes the first command argument before
     * comparing it with a label.
     */
    private static String lowerCase(Object object) {
        CallSiteLinker linker = CallSiteLinker.cells.get(41);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(41,
                        CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        objectToStringType()), null);
            } catch (LinkageError error) {
                linker = CallSiteLinker.keep(41, null, error);
            }
        }
        try {
            return (String) ((CallSite) linker.get()).getTarget().invokeExact(object);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Cell 42 takes this command as Object and the player's data, with no result; it runs only in
     * the branch of execute that returns before the toggle.
     */
    private static void updateAndStop(Object command, PlayerData data) {
        CallSiteLinker linker = CallSiteLinker.cells.get(42);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(42,
                        CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        playerDataConsumerType()), null);
            } catch (LinkageError error) {
                linker = CallSiteLinker.keep(42, null, error);
            }
        }
        try {
            ((CallSite) linker.get()).getTarget().invokeExact(command, data);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Shared by updateAndStop, updateAlerts and saveToDatabase: an Object receiver or owner plus
     * PlayerData, no result.
     */
    private static MethodType playerDataConsumerType() {
        Class<?>[] parameters = {Object.class, PlayerData.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Cell 43 appends a label String to a builder and returns the builder.
     */
    private static StringBuilder appendLabel(Object labelBuilder, String labelText) {
        CallSiteLinker linker = CallSiteLinker.cells.get(43);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(43,
                        CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        appendStringType()), null);
            } catch (LinkageError error) {
                linker = CallSiteLinker.keep(43, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linker.get()).getTarget().invokeExact(labelBuilder, labelText);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Cell 44 appends an Object value, here VerusPlugin.COLOR, to a fresh builder.
     */
    private static StringBuilder appendPluginColor(Object stringBuilder, Object pluginColor) {
        CallSiteLinker linker = CallSiteLinker.cells.get(44);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(44,
                        CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        appendObjectType()), null);
            } catch (LinkageError error) {
                linker = CallSiteLinker.keep(44, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linker.get()).getTarget().invokeExact(stringBuilder, pluginColor);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Cell 45 maps an Object to boolean; execute reads it before the toggle to choose the new
     * value.
     */
    private static boolean isAlertsEnabled(Object dataObject) {
        CallSiteLinker linker = CallSiteLinker.cells.get(45);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(45,
                        CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        objectPredicateType()), null);
            } catch (LinkageError error) {
                linker = CallSiteLinker.keep(45, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linker.get()).getTarget().invokeExact(dataObject);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Shared by every one-Object boolean query: isAlertsEnabled, getAlertsState, hasAlertsEnabled
     * and isDatabaseStorage, each in its own cell.
     */
    private static MethodType objectPredicateType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(boolean.class, parameters);
    }

    /**
     * Cell 46 takes the data as Object and a primitive boolean, with no result; the boolean must
     * stay primitive to match booleanSetterType under invokeExact.
     */
    private static void setAlerts(Object data, boolean state) {
        CallSiteLinker linker = CallSiteLinker.cells.get(46);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(46,
                        CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        booleanSetterType()), null);
            } catch (LinkageError error) {
                linker = CallSiteLinker.keep(46, null, error);
            }
        }
        try {
            ((CallSite) linker.get()).getTarget().invokeExact(data, state);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Setter type: Object target and primitive boolean value, no result.
     */
    private static MethodType booleanSetterType() {
        Class<?>[] parameters = {Object.class, boolean.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Cell 47, same type as updateAndStop; execute calls it right after setAlerts with this
     * command and the player's data.
     */
    private static void updateAlerts(Object command, PlayerData data) {
        CallSiteLinker linker = CallSiteLinker.cells.get(47);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(47,
                        CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        playerDataConsumerType()), null);
            } catch (LinkageError error) {
                linker = CallSiteLinker.keep(47, null, error);
            }
        }
        try {
            ((CallSite) linker.get()).getTarget().invokeExact(command, data);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Cell 48 takes a Metadatable, a String key and a boolean value, with no result; execute
     * passes the Player, a label key and the state read after the toggle.
     */
    private static void setMetadata(Metadatable object, String key, boolean value) {
        CallSiteLinker linker = CallSiteLinker.cells.get(48);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(48,
                        CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        metadataType()), null);
            } catch (LinkageError error) {
                linker = CallSiteLinker.keep(48, null, error);
            }
        }
        try {
            ((CallSite) linker.get()).getTarget().invokeExact(object, key, value);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Metadata type: Metadatable target, String key, primitive boolean value, no result.
     */
    private static MethodType metadataType() {
        Class<?>[] parameters = {Metadatable.class, String.class, boolean.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Cell 49 maps the data to a boolean that execute stores as the metadata value after the
     * toggle.
     */
    private static boolean getAlertsState(Object alertsData) {
        CallSiteLinker linker = CallSiteLinker.cells.get(49);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(49,
                        CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        objectPredicateType()), null);
            } catch (LinkageError error) {
                linker = CallSiteLinker.keep(49, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linker.get()).getTarget().invokeExact(alertsData);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Cell 50 maps the data to the boolean that picks between the enabled and disabled
     * confirmation messages.
     */
    private static boolean hasAlertsEnabled(Object data) {
        CallSiteLinker linker = CallSiteLinker.cells.get(50);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(50,
                        CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        objectPredicateType()), null);
            } catch (LinkageError error) {
                linker = CallSiteLinker.keep(50, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linker.get()).getTarget().invokeExact(data);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Cell 51, same type as sendSenderMessage; execute uses it to send the confirmation back to
     * the sender after the toggle.
     */
    private static void sendResultMessage(Object sender, String message) {
        CallSiteLinker linker = CallSiteLinker.cells.get(51);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(51,
                        CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        sendMessageType()), null);
            } catch (LinkageError error) {
                linker = CallSiteLinker.keep(51, null, error);
            }
        }
        try {
            ((CallSite) linker.get()).getTarget().invokeExact(sender, message);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Cell 52 turns the confirmation builder into the String passed to sendResultMessage.
     */
    private static String resultToString(Object result) {
        CallSiteLinker linker = CallSiteLinker.cells.get(52);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(52,
                        CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        objectToStringType()), null);
            } catch (LinkageError error) {
                linker = CallSiteLinker.keep(52, null, error);
            }
        }
        try {
            return (String) ((CallSite) linker.get()).getTarget().invokeExact(result);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Cell 53 appends the resolved confirmation text after the plugin color in the reply builder.
     */
    private static StringBuilder appendMessage(Object builder, String message) {
        CallSiteLinker linker = CallSiteLinker.cells.get(53);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(53,
                        CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        appendStringType()), null);
            } catch (LinkageError error) {
                linker = CallSiteLinker.keep(53, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linker.get()).getTarget().invokeExact(builder, message);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Cell 54, same type as appendPluginColor but linked separately; it starts the confirmation
     * builder with VerusPlugin.COLOR.
     */
    private static StringBuilder appendPluginColorAgain(Object builder, Object pluginColor) {
        CallSiteLinker linker = CallSiteLinker.cells.get(54);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(54,
                        CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        appendObjectType()), null);
            } catch (LinkageError error) {
                linker = CallSiteLinker.keep(54, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linker.get()).getTarget().invokeExact(builder, pluginColor);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Cell 55 maps the chosen EnumMessage, passed as Object, to the text appended to the
     * confirmation.
     */
    private static String resolveEnumMessage(Object message) {
        CallSiteLinker linker = CallSiteLinker.cells.get(55);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(55,
                        CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        objectToStringType()), null);
            } catch (LinkageError error) {
                linker = CallSiteLinker.keep(55, null, error);
            }
        }
        try {
            return (String) ((CallSite) linker.get()).getTarget().invokeExact(message);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Cell 56, same type as the other senders; execute uses it to tell a player that no PlayerData
     * was found.
     */
    private static void sendPlayerMessage(Object receiver, String message) {
        CallSiteLinker linker = CallSiteLinker.cells.get(56);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(56,
                        CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        sendMessageType()), null);
            } catch (LinkageError error) {
                linker = CallSiteLinker.keep(56, null, error);
            }
        }
        try {
            ((CallSite) linker.get()).getTarget().invokeExact(receiver, message);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Cell 57 turns the error builder into the String sent by sendPlayerMessage.
     */
    private static String errorToString(Object error) {
        CallSiteLinker linker = CallSiteLinker.cells.get(57);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(57,
                        CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        objectToStringType()), null);
            } catch (LinkageError linkageError) {
                linker = CallSiteLinker.keep(57, null, linkageError);
            }
        }
        try {
            return (String) ((CallSite) linker.get()).getTarget().invokeExact(error);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Cell 58 appends a label String after the red color in the missing-data error message.
     */
    private static StringBuilder appendLabelError(Object builder, String labelError) {
        CallSiteLinker linker = CallSiteLinker.cells.get(58);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(58,
                        CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        appendStringType()), null);
            } catch (LinkageError error) {
                linker = CallSiteLinker.keep(58, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linker.get()).getTarget().invokeExact(builder, labelError);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Cell 59 appends ChatColor.RED to a fresh builder at the start of the missing-data error
     * message.
     */
    private static StringBuilder appendRedError(Object builder, Object errorMessage) {
        CallSiteLinker linker = CallSiteLinker.cells.get(59);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(59,
                        CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        appendObjectType()), null);
            } catch (LinkageError error) {
                linker = CallSiteLinker.keep(59, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linker.get()).getTarget().invokeExact(builder, errorMessage);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Cell 60 takes no arguments and returns the StorageEngine that update checks before saving.
     */
    private static StorageEngine getStorage() {
        CallSiteLinker linker = CallSiteLinker.cells.get(60);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(60,
                        CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        storageEngineType()), null);
            } catch (LinkageError error) {
                linker = CallSiteLinker.keep(60, null, error);
            }
        }
        try {
            return (StorageEngine) ((CallSite) linker.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static MethodType storageEngineType() {
        Class<?>[] parameters = {};
        return MethodType.methodType(StorageEngine.class, parameters);
    }

    /**
     * Cell 61 maps the storage engine to a boolean; update saves only when it is true.
     */
    private static boolean isDatabaseStorage(Object storage) {
        CallSiteLinker linker = CallSiteLinker.cells.get(61);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(61,
                        CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        objectPredicateType()), null);
            } catch (LinkageError error) {
                linker = CallSiteLinker.keep(61, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linker.get()).getTarget().invokeExact(storage);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Cell 62 takes the database as Object and the player's data, with no result; update calls it
     * with the result of asDatabase.
     */
    private static void saveToDatabase(Object source, PlayerData data) {
        CallSiteLinker linker = CallSiteLinker.cells.get(62);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(62,
                        CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        playerDataConsumerType()), null);
            } catch (LinkageError error) {
                linker = CallSiteLinker.keep(62, null, error);
            }
        }
        try {
            ((CallSite) linker.get()).getTarget().invokeExact(source, data);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Cell 63 maps an Object to a Database; it is the highest cell in use, so every slot of the
     * 64-entry table is taken.
     */
    private static Database asDatabase(Object object) {
        CallSiteLinker linker = CallSiteLinker.cells.get(63);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(63,
                        CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        databaseType()), null);
            } catch (LinkageError error) {
                linker = CallSiteLinker.keep(63, null, error);
            }
        }
        try {
            return (Database) ((CallSite) linker.get()).getTarget().invokeExact(object);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Type for the conversion used by update: one Object in, Database out.
     */
    private static MethodType databaseType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(Database.class, parameters);
    }

    /**
     * Holds the outcome of linking one call site: either the linked value or the LinkageError that
     * linking raised, never replaced once stored in its cell.
     */
    private static final class CallSiteLinker {
        /**
         * One slot per wrapper, indexed by the fixed number each wrapper passes to get and keep.
         * Indices 0 to 63 are all in use, so a new wrapper needs the length raised and an unused
         * index.
         */
        static final AtomicReferenceArray<CallSiteLinker> cells = new AtomicReferenceArray<>(64);
        final Object value;
        final LinkageError error;

        CallSiteLinker(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet only writes into an empty slot, so when two threads link the same cell at
         * once the first stored result wins and the return value is whatever the slot holds,
         * possibly the other thread's entry. Both successes and failures are cached, so a failed
         * link is never retried.
         */
        static CallSiteLinker keep(int cell, Object value, LinkageError error) {
            cells.compareAndSet(cell, null, new CallSiteLinker(value, error));
            return cells.get(cell);
        }

        /**
         * A cached failure is rethrown on every call, and the same LinkageError object is thrown
         * each time.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * The arguments are the Lookup, a name and the requested MethodType, in that order, which
         * is why index 2 is compared with the target type. A result that is not a CallSite, or
         * whose target type differs, raises an exception that the catch below wraps in
         * BootstrapMethodError.
         */
        static Object link(MethodHandle bootstrap, Object... $arguments) {
            try {
                Object callSite = bootstrap.invokeWithArguments($arguments);
                if (callSite instanceof CallSite) {
                    // Exact type equality is needed because the wrappers call the target with
                    // invokeExact: if ()void was requested but the target is (Object)void, the
                    // call site is rejected here rather than failing at each call.
                    if (((CallSite) callSite).getTarget().type().equals($arguments[2])) {
                        return callSite;
                    }
                    throw new WrongMethodTypeException();
                } else {
                    throw new ClassCastException();
                }
            } catch (Error e) {
                // Errors, including LinkageErrors raised by the bootstrap, pass through unchanged;
                // every other throwable, such as WrongMethodTypeException or ClassCastException
                // from above, becomes a BootstrapMethodError, which the wrappers catch as a
                // LinkageError and cache.
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * Requires a bootstrap handle whose first parameter is MethodHandles.Lookup and that takes
         * at least two parameters; its result is passed through an identity handle for the class
         * in the third argument, so a value of the wrong type is rejected there.
         */
        static Object constant(MethodHandle bootstrap, Object... $arguments) {
            try {
                if (bootstrap.type().parameterCount() < 2 ||
                        bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) $arguments[2]).invoke(bootstrap.invokeWithArguments($arguments));
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * A cause that is already a LinkageError is returned as is. Otherwise the error class
         * follows the exception: IllegalAccessException becomes IllegalAccessError,
         * NoSuchMethodException becomes NoSuchMethodError, NoSuchFieldException becomes
         * NoSuchFieldError, and anything else IncompatibleClassChangeError.
         */
        static LinkageError failure(ReflectiveOperationException e) {
            if (e.getCause() instanceof LinkageError) {
                return (LinkageError) e.getCause();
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
            // The cause is the original exception's own cause when it has one, else the exception
            // itself; for example a NoSuchMethodException without a cause becomes a
            // NoSuchMethodError whose cause is that exception.
            error.initCause(e.getCause() == null ? e : e.getCause());
            return error;
        }

        /**
         * Same unchecked rethrow as the outer class uses: any throwable leaves as is, and the
         * return type only lets callers write throw pass(x).
         */
        static <T extends Throwable> RuntimeException pass(Throwable $throwable) throws T {
            throw (T) $throwable;
        }
    }
}
