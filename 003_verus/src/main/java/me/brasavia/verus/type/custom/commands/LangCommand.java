/*
 * Reloads the plugin's message texts from a YAML file in the launcher's data folder and reports
 * the outcome to the command sender in colored chat lines. The constructor and execute call
 * library and plugin methods through private static wrappers. Most wrappers link a CallSite once
 * through bootstrapHandle, CallSiteCache.bootstrapSite and bootstrapCall, keep it in a fixed cell
 * of CallSiteCache.cells, and then call its target with invokeExact. Permission nodes, the file
 * name and every chat text come from the static strings7 table. initStrings9 fills that table from
 * twenty decryptEntry wrappers, passing the payload byte table built by initPayload.
 */
package me.brasavia.verus.type.custom.commands;

import java.io.File;
import java.io.IOException;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.KeySpec;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import me.brasavia.launcher.VerusLauncher;
import me.brasavia.verus.command.BaseCommand;
import me.brasavia.verus.lang.EnumMessage;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.command.CommandSender;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * A command object whose usage line and permission-checked reload logic are set up here, while
 * registration and dispatch belong to BaseCommand.
 */
public class LangCommand extends BaseCommand {
    /**
     * Fixed byte table built by initPayload; initStrings9 passes it as the third argument of each
     * of its twenty decryptEntry calls, so initPayload has to run first or those calls receive
     * null.
     */
    public static byte[] payload;
    /**
     * Text table indexed by XOR-computed constants; the constructor reads the usage text from it
     * and execute reads permission nodes, the file name and its chat texts. While it is still
     * null, any index read throws NullPointerException.
     */
    public static String[] strings7;

    /**
     * Hands the LANG_COMMAND message text to BaseCommand, sets the flag, then builds and stores
     * the usage line. The StringBuilder calls nest, so the innermost runs first: red color code,
     * then a fixed strings7 text, then the command's name from nameOf; usageText turns the builder
     * into the stored string.
     */
    public LangCommand() {
        // messageText is static, which is what allows it to run inside the super(...) argument
        // before this object is initialized.
        super(messageText(EnumMessage.LANG_COMMAND));
        // setFlag forwards true to BaseCommand.setDatabase directly, although it also links its
        // own cell.
        setFlag(this, true);
        setUsage(this, usageText(appendUsageName(appendUsageText(appendUsageColor(new StringBuilder(), ChatColor.RED),
                strings7[(int) -4545351004445040L ^ 0x269a]), nameOf(this))));
    }

    /**
     * Does nothing at all, not even a message, unless the sender passes one of two permission
     * tests. After that the checks act as guard clauses: a wrong argument count, a missing file or
     * a failed load each send one message and return before any EnumMessage is changed, so a
     * failed reload leaves the current texts in place.
     */
    @Override
    public void execute(CommandSender sender, String[] args) {
        // The || short-circuits, so the second permission node is only checked when the first test
        // returns false.
        if (hasPermission(sender, strings7[0x334b ^ (int) -6392773402339298496L])
                || hasOtherPermission(sender, strings7[(int) 5078230216799687023L ^ 0x1163])) {
            // The command takes no arguments; with one or more, for example a single extra word,
            // the sender gets the usage line the constructor stored and no reload happens.
            if (args.length != 0) {
                sendUsageMessage(sender, usageOf(this));
                return;
            }
            // The launcher supplies the data folder here and, on the failure path, the logger.
            VerusLauncher launcher = getLauncher();
            // A fresh configuration on each run, so only keys read by this load are seen by the
            // loop below.
            YamlConfiguration config = new YamlConfiguration();
            // The file name comes from strings7 and is resolved inside the launcher's data folder.
            File file = new File(getDataFolder(launcher), strings7[0xddd ^ 0xdd0]);
            // Tested before loading so a missing file gets its own red message instead of going
            // through the exception path.
            if (!exists(file)) {
                // Builds red color, then the fixed missing-file text from strings7, then converts
                // it to the String that is sent.
                sendMissingMessage(sender, missingMessageText(appendMissingText(appendMissingColor(new StringBuilder(),
                        ChatColor.RED), strings7[(int) 8475411625514374742L ^ 0x1658])));
                return;
            }
            try {
                // loadConfig declares IOException and InvalidConfigurationException, which is what
                // lets this catch compile; its wrapper passes the target's exception through
                // unchanged, so a real read or parse error lands here.
                loadConfig(config, file);
            } catch (IOException | InvalidConfigurationException e) {
                // The log line is built prefix, then the path from filePath, then suffix, because
                // the innermost append runs first; the exception object is handed to the logger at
                // SEVERE so its stack trace is kept.
                logException(getLogger(launcher), Level.SEVERE,
                        logMessageText(appendLogSuffix(appendLogPath(appendLogPrefix(new StringBuilder(),
                        strings7[0x7513 ^ (int) 7793809614243394844L]), filePath(file)),
                        strings7[0x1780 ^ (int) -7256562750871038064L])), e);
                // The sender only gets a short red failure text; the details go to the log.
                sendLoadFailedMessage(sender, loadFailedText(appendLoadFailedText(appendLoadFailedColor(new StringBuilder(),
                        ChatColor.RED), strings7[0x7e24 ^ 0x7e35])));
                return;
            }
            // Each message gets the configuration value at its key, with its default text passed
            // as the fallback argument; a failure inside the loop leaves earlier messages already
            // changed and later ones untouched.
            for (EnumMessage message : getMessages()) {
                // transformChar receives a fixed character computed by XOR together with the
                // looked-up text, and its result becomes the stored value.
                setValue(message, transformChar((char) (0x7f71 ^ (int) -331545370439942313L),
                        lookupValue(config, messageKey(message), messageDefault(message))));
            }
            // Reached only when the loop finished without an exception; sends a green
            // confirmation.
            sendReloadedMessage(sender, reloadedText(appendReloadedText(appendReloadedColor(new StringBuilder(),
                    ChatColor.GREEN), strings7[0x4f ^ (int) -1252631932047458211L])));
            // Hint line: gray color, then the italic code as text from colorText, then a fixed
            // strings7 text.
            sendHintMessage(sender, hintText(appendHintText(appendHintStyle(appendHintColor(new StringBuilder(),
                    ChatColor.GRAY), colorText(ChatColor.ITALIC)), strings7[0xf0d ^ 0xf1e])));
        }
    }

    static {
        // Both steps share one try, so if runStaticInit throws, runStaticInitNext is skipped.
        try {
            runStaticInit();
            runStaticInitNext();
        } catch (LinkageError | RuntimeException hidden) {
            // the hidden strings can't be decoded here: the table stays unfilled
        }
    }

    // Decrypts a Base64 payload with an AES key derived from the password.
    public static String encryptText(String cipherText, String password, byte[] iv) {
        // Base64 text is decoded, one slice overwrites the salt array and the rest becomes the
        // ciphertext; a key derived from password and salt is rewrapped as AES and the cipher is
        // initialized with iv. Any failure, checked or unchecked, leaves through sneakyThrow
        // without wrapping.
        try {
            byte[] data = decodeBase64(getBase64Decoder(), cipherText);
            // The salt array takes its length from this ASCII literal; copyBytes then overwrites
            // part of it with bytes from the decoded input.
            byte[] salt = "SALT_PLACEHOLDER".getBytes(StandardCharsets.US_ASCII);
            // The ciphertext buffer is the decoded length minus a fixed amount; when the decoded
            // input is shorter than that amount the size goes negative and the allocation throws
            // NegativeArraySizeException.
            byte[] encrypted = new byte[data.length - ((int) -6760904665711241137L ^ 0x186f)];
            // Copies a slice of the decoded bytes into the salt array; source offset, salt offset
            // and length are fixed XOR-computed constants.
            copyBytes(data, (int) -3395673011905345376L ^ 0x48a0, salt, 0x4a0d ^ (int) 9064518531063761421L,
                    0x7d21 ^ (int) 2212050200598445361L);
            // The remaining tail of the decoded bytes, data.length minus a fixed offset, fills the
            // ciphertext buffer.
            copyBytesTail(data, (int) -5868313730348982544L ^ 0x5ed0, encrypted, (int) 874948420891071870L ^ 0x557e,
                    data.length - (0x7938 ^ (int) 8123040963678468376L));
            // Iteration count is 0x62ff ^ 0x62b9 = 0x46 = 70; the last argument is the key length
            // in bits.
            PBEKeySpec spec = new PBEKeySpec(toCharArray(password), salt, 0x62ff ^ 0x62b9,
                    (int) 1755976179011047114L ^ 0x4fca);
            // The generated key is reduced to its raw bytes so it can be rewrapped as an AES
            // SecretKeySpec below.
            byte[] key = getEncoded(generateSecret(getKeyFactory(""), spec));
            SecretKeySpec secretKey = new SecretKeySpec(key, "AES");
            Cipher cipher = getCipher("");
            // The cipher is put into a fixed mode with the AES key and the caller's iv as its
            // parameter spec.
            initCipher(cipher, 0x54d6 ^ (int) 5489274830593217748L, secretKey, new IvParameterSpec(iv));
            byte[] decrypted = doFinal(cipher, encrypted);
            // The output bytes become a String using the charset named by the second argument.
            return new String(decrypted, "");
        } catch (Throwable thrown) {
            // sneakyThrow never returns; the throw keyword only lets the method end without a
            // return statement after the catch.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * A ConstantCallSite's target can never be swapped, so each linked wrapper keeps calling the
     * same resolved method for the life of the class.
     */
    public static Object wrapCallSite2(Object handle) {
        return new ConstantCallSite((MethodHandle) handle);
    }

    /**
     * Allocates payload and writes single positions from XOR-computed index and value pairs; any
     * position not written keeps the default 0.
     */
    public static void initPayload() {
        payload = new byte[0x5cb8 ^ (int) -3280620888268972888L];
        payload[0x7c29 ^ 0x7c2e] = (byte) (0x75f9 ^ (int) -4301955804791015976L);
        payload[0x4c4b ^ (int) 598828383635262537L] = (byte) ((int) 6286413154343722593L ^ 0xffffe1b3);
        payload[(int) -5333611961517065103L ^ 0x3c79] = (byte) (0x1bd5 ^ 0x1bff);
        payload[(int) -8109655642265850996L ^ 0x6b89] = (byte) (0x56a8 ^ 0x56c4);
        payload[0xac5 ^ (int) 8083279286028470984L] = (byte) ((int) -1521387543499636255L ^ 0x1c2);
        payload[0x734c ^ (int) 6905476155407627074L] = (byte) (0xffffac95 ^ (int) 1927637174199538441L);
        payload[0x4660 ^ 0x466c] = (byte) (0x6254 ^ 0x627c);
        payload[0x1c60 ^ (int) -837814726355313559L] = (byte) (0xffffbf9f ^ (int) -8086575183801859992L);
        payload[0x73de ^ (int) -872777516786355238L] = (byte) ((int) -7839447872306139450L ^ 0xffffd174);
        payload[(int) 2996367480034701877L ^ 0x3235] = (byte) (0xffffe4df ^ 0x1b4c);
        payload[0x69e3 ^ 0x69e8] = (byte) (0x1414 ^ (int) -6981976790034017216L);
        payload[0x56b4 ^ 0x56b2] = (byte) (0x62d8 ^ 0x628c);
        payload[0x55b2 ^ (int) 3276306116878816701L] = (byte) (0x122c ^ 0x1200);
        payload[0x1e30 ^ (int) 5683592843419983411L] = (byte) (0x6763 ^ (int) -6023336249866033289L);
        payload[(int) 6388459210769713563L ^ 0x499a] = (byte) (0xffff8d73 ^ 0x72ea);
        payload[(int) 6686400752790822505L ^ 0x5e63] = (byte) (0xffffa2c0 ^ 0x5d2d);
    }

    /**
     * Turns the args array built by bootstrapCall into a MethodHandle: slot 4 holds the Lookup,
     * slot 2 the method descriptor, and other slots give the handle kind as decimal text, the
     * owner class name, the method name and class names for the descriptor's loader and the
     * findSpecial caller. The handle is finally adapted with asType to a MethodType held in args.
     */
    public static Object resolveHandle(Object[] args) {
        try {
            // Integer.parseInt throws NumberFormatException and Class.forName throws
            // ClassNotFoundException on bad text; both leave through sneakyThrow and reach
            // bootstrapSite, which turns them into BootstrapMethodError.
            return ((MethodHandle) findHandle(Integer.parseInt((String) args[0x1913 ^ (int) 2027841724742637840L]),
                    args[0x4a9a ^ 0x4a9e], Class.forName((String) args[0x207 ^ (int) 2242077936167420423L]),
                    args[0x113d ^ (int) -8266636980402515652L],
                    MethodType.fromMethodDescriptorString((String) args[0x76fa ^ 0x76f8],
                    Class.forName(args[(int) -6627118380061009298L ^ 0x5a6a].toString()).getClassLoader()),
                    Class.forName(args[(int) -611294968593513035L ^ 0x5b1].toString())))
                    .asType((MethodType) args[0x6d74 ^ (int) 1757369449222008177L]);
        } catch (Throwable thrown) {
            // Unchanged rethrow, so the caller sees the real lookup or parse failure.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Allocates strings7 and fills twenty positions, each from its own decryptEntry wrapper linked
     * in cells 61 to 80; every call passes the same two literal strings and payload, so payload
     * must already be built.
     */
    public static void initStrings9() {
        strings7 = new String[0x1e2e ^ (int) 2391691386756800058L];
        strings7[(int) -6649827104810576832L ^ 0x5440] = decryptEntry0("", "", payload);
        strings7[0x5f0 ^ (int) 386788468161775098L] = decryptEntry1("", "", payload);
        strings7[0x30f4 ^ (int) -5299210755239825178L] = decryptEntry2("", "", payload);
        strings7[0x2453 ^ (int) 724559578380903491L] = decryptEntry3("", "", payload);
        strings7[0x49ae ^ (int) -4423496494435251798L] = decryptEntry4("", "", payload);
        strings7[0x7d40 ^ 0x7d53] = decryptEntry5("", "", payload);
        strings7[(int) 7982001530532280547L ^ 0x38e2] = decryptEntry6("", "", payload);
        strings7[0x69e5 ^ (int) -1414866453273744917L] = decryptEntry7("", "", payload);
        strings7[(int) -1015667857498815091L ^ 0x4585] = decryptEntry8("", "", payload);
        strings7[(int) 7695043302218825580L ^ 0x7f65] = decryptEntry9("", "", payload);
        strings7[0x656d ^ 0x656e] = decryptEntry10("", "", payload);
        strings7[(int) 6963305613715583441L ^ 0x31de] = decryptEntry11("", "", payload);
        strings7[0x5254 ^ 0x5253] = decryptEntry12("", "", payload);
        strings7[0x533d ^ 0x533f] = decryptEntry13("", "", payload);
        strings7[0x52f1 ^ 0x52e0] = decryptEntry14("", "", payload);
        strings7[0x441c ^ (int) 5116224219054621722L] = decryptEntry15("", "", payload);
        strings7[0x522a ^ 0x522f] = decryptEntry16("", "", payload);
        strings7[0x520c ^ 0x5207] = decryptEntry17("", "", payload);
        strings7[(int) -34204105933060102L ^ 0x7f6] = decryptEntry18("", "", payload);
        strings7[(int) -8397580109371914282L ^ 0x47db] = decryptEntry19("", "", payload);
    }

    // Decodes the hex-encoded, XOR-masked call site name into a handle description and links it.
    public static Object bootstrapCall(Object lookup, Object callsiteName, Object callsiteMethodType) {
        // Has the three-Object signature that bootstrapHandle looks up and that bootstrapSite
        // calls with a lookup, a call site name and a MethodType. The name is read in
        // two-character pieces, each parsed as a number and appended as one char; that text is
        // Base64-decoded and XORed with a repeating key. The plaintext is split into at most four
        // fields at the front of a six-slot array, the lookup and type are added, and the resolved
        // handle is wrapped as a constant call site.
        StringBuilder encodedBuilder = new StringBuilder();

        // Steps two characters at a time (0x15b3 ^ 0x15b1 = 2); Math.min keeps the last substring
        // inside the name when its length is odd, so for a five-character name the pieces start at
        // 0, 2 and 4 and the last is one character.
        for (int i = 0x790f ^ (int) -5823695033097750257L; i < ((String) callsiteName).length(); i += 2) {
            String hexPair = ((String) callsiteName).substring(i,
                    Math.min(i + (0x15b3 ^ 0x15b1), ((String) callsiteName).length()));
            // Each piece becomes exactly one char, so the rebuilt text is half as long as the
            // name, rounded up.
            encodedBuilder.append((char) Integer.parseInt(hexPair, (int) 1700480996773748011L ^ 0x5d3b));
        }

        // The rebuilt text must be valid Base64, otherwise decode throws IllegalArgumentException,
        // which bootstrapSite turns into a BootstrapMethodError for the wrapper to store.
        byte[] encryptedBytes = Base64.getDecoder().decode(encodedBuilder.toString());
        byte[] decryptedBytes = new byte[encryptedBytes.length];
        byte[] key = "KEY_PLACEHOLDER".getBytes(StandardCharsets.US_ASCII);

        // Repeating-key XOR: byte i uses key[i % key.length], so with a four-byte key byte 6 uses
        // key[2]; the output has the same length as the input.
        for (int i = (int) 48499470786110879L ^ 0x259f; i < encryptedBytes.length; i++) {
            byte keyByte = key[i % key.length];
            decryptedBytes[i] = (byte) (encryptedBytes[i] ^ keyByte);
        }

        // Six slots (0x7b34 ^ 0x7b32 = 6), matching the indices resolveHandle reads.
        Object[] args = new Object[0x7b34 ^ 0x7b32];
        // new String(byte[]) here uses the platform default charset; split is limited to 0x7bb3 ^
        // 0x7bb7 = 4 fields, copied into args starting at slot 0x0ae2 ^ 0x0ae2 = 0.
        System.arraycopy(new String(decryptedBytes).split("", 0x7bb3 ^ 0x7bb7), (int) -1605864237337396933L ^ 0x393b,
                args, 0xae2 ^ 0xae2, (int) 2312165703584611856L ^ 0x7e14);
        // Slot 0x170b ^ 0x170f = 4 is where resolveHandle reads the Lookup (0x4a9a ^ 0x4a9e = 4),
        // so these two indices must stay equal.
        args[0x170b ^ 0x170f] = lookup;
        args[(int) 2783394023354667905L ^ 0x1384] = callsiteMethodType;
        // The call site's type comes from the asType call in resolveHandle, which is what
        // bootstrapSite then compares against the requested type.
        return wrapCallSite2(resolveHandle(args));
    }

    /**
     * Picks the lookup method from handleType: one fixed code selects findStatic, a second selects
     * findVirtual, and any other value falls through to findSpecial with specialCaller, so an
     * unexpected code still needs a valid caller class.
     */
    public static Object findHandle(Object handleType, Object lookup, Object staticClass, Object methodName, Object
            methodType, Object specialCaller) {
        try {
            // handleType must be an Integer; resolveHandle passes the parsed int, which is boxed
            // on the way in.
            return ((Integer) handleType).intValue() == (0x5e56 ^ 0x5f42)
                    ? ((MethodHandles.Lookup) lookup).findStatic((Class<?>) staticClass, (String) methodName, (MethodType) methodType)
                    : ((Integer) handleType).intValue() == ((int) -2637448985937160867L ^ 0x1594)
                    ? ((MethodHandles.Lookup) lookup).findVirtual((Class<?>) staticClass, (String) methodName, (MethodType) methodType)
                    : ((MethodHandles.Lookup) lookup).findSpecial((Class<?>) staticClass, (String) methodName, (MethodType) methodType,
                    (Class<?>) specialCaller);
        } catch (Throwable thrown) {
            // Lookup failures such as NoSuchMethodException or IllegalAccessException pass on
            // unchanged.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Throws any Throwable, checked or not, without wrapping: the cast to T is erased at run time
     * and T is inferred as RuntimeException at call sites, so no throws clause is needed there.
     * The RuntimeException return type only lets callers write throw in front; the method never
     * returns.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Cell 0: links a no-argument void call site on first use and runs its target; only the static
     * initializer calls it, before runStaticInitNext.
     */
    private static void runStaticInit() {
        // A null cell means no attempt to link it has finished yet; a non-null cell holds either
        // the linked call site or the error from the first attempt.
        LangCommand.CallSiteCache cached = CallSiteCache.cells.get(0);
        if (cached == null) {
            try {
                // bootstrapSite receives the lookup, the call site name and the expected type, and
                // rejects a result whose target type differs from staticInit$MT.
                Object callSite = CallSiteCache.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "", staticInit$MT());
                cached = LangCommand.CallSiteCache.keep(0, callSite, null);
            } catch (LinkageError error) {
                // The LinkageError is stored, not thrown here; cached.get() below throws it now
                // and on every later call, with no new attempt to link.
                cached = LangCommand.CallSiteCache.keep(0, null, error);
            }
        }

        // invokeExact needs the call's static type, here no arguments and void, to match the
        // target's type exactly.
        try {
            ((CallSite) cached.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            // rethrow passes the target's exception on unchanged.
            throw CallSiteCache.rethrow(thrown);
        }
    }

    /**
     * Cell 1: finds the static method of this class that has bootstrapCall's signature, three
     * Objects in and Object out, once, and hands it to every wrapper as its bootstrap handle.
     */
    private static MethodHandle bootstrapHandle() {
        LangCommand.CallSiteCache cached = CallSiteCache.cells.get(1);
        if (cached == null) {
            try {
                // findStatic matches by name and exact MethodType, so bootstrapCall$MT has to stay
                // equal to bootstrapCall's declared parameters.
                Object value = MethodHandles.lookup().findStatic(LangCommand.class, "", bootstrapCall$MT());
                cached = LangCommand.CallSiteCache.keep(1, value, null);
            } catch (ReflectiveOperationException e) {
                // Reflective failures are converted to a LinkageError first, since a cache entry
                // can only hold a LinkageError.
                cached = LangCommand.CallSiteCache.keep(1, null, CallSiteCache.toLinkageError(e));
            } catch (LinkageError error) {
                cached = LangCommand.CallSiteCache.keep(1, null, error);
            }
        }

        // Throws the stored error when the lookup failed; each wrapper calls this inside its own
        // try, so it catches that error and stores it in its own cell too.
        return (MethodHandle) cached.get();
    }

    /**
     * Three Object parameters and an Object result, the shape bootstrapHandle looks for.
     */
    private static MethodType bootstrapCall$MT() {
        Class<?>[] parameterTypes = new Class[]{Object.class, Object.class, Object.class};
        return MethodType.methodType(Object.class, parameterTypes);
    }

    /**
     * Type of the two static-init call sites: no arguments, void result.
     */
    private static MethodType staticInit$MT() {
        Class<?>[] parameterTypes = new Class[0];
        return MethodType.methodType(Void.TYPE, parameterTypes);
    }

    /**
     * Cell 2: same steps as runStaticInit, with its own cell so each site is linked and cached
     * separately; it runs right after runStaticInit in the static initializer.
     */
    private static void runStaticInitNext() {
        LangCommand.CallSiteCache cached = CallSiteCache.cells.get(2);
        if (cached == null) {
            try {
                Object callSite = CallSiteCache.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "", staticInit$MT());
                cached = LangCommand.CallSiteCache.keep(2, callSite, null);
            } catch (LinkageError error) {
                cached = LangCommand.CallSiteCache.keep(2, null, error);
            }
        }

        try {
            ((CallSite) cached.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw CallSiteCache.rethrow(thrown);
        }
    }

    /**
     * Cell 3: the decoder is typed as Object and the text as String to match decodeBase64$MT
     * exactly, as invokeExact requires; encryptText passes the decoder it got from
     * getBase64Decoder.
     */
    private static byte[] decodeBase64(Object decoder, String text) {
        LangCommand.CallSiteCache cached = CallSiteCache.cells.get(3);
        if (cached == null) {
            try {
                Object callSite = CallSiteCache.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "", decodeBase64$MT());
                cached = LangCommand.CallSiteCache.keep(3, callSite, null);
            } catch (LinkageError error) {
                cached = LangCommand.CallSiteCache.keep(3, null, error);
            }
        }

        try {
            return (byte[]) ((CallSite) cached.get()).getTarget().invokeExact(decoder, text);
        } catch (Throwable thrown) {
            throw CallSiteCache.rethrow(thrown);
        }
    }

    /**
     * Object and String in, byte array out.
     */
    private static MethodType decodeBase64$MT() {
        Class<?>[] parameterTypes = new Class[]{Object.class, String.class};
        return MethodType.methodType(byte[].class, parameterTypes);
    }

    /**
     * Cell 4: no-argument site returning a Base64.Decoder, which encryptText passes straight to
     * decodeBase64.
     */
    private static Base64.Decoder getBase64Decoder() {
        LangCommand.CallSiteCache cached = CallSiteCache.cells.get(4);
        if (cached == null) {
            try {
                Object callSite = CallSiteCache.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "", getBase64Decoder$MT());
                cached = LangCommand.CallSiteCache.keep(4, callSite, null);
            } catch (LinkageError error) {
                cached = LangCommand.CallSiteCache.keep(4, null, error);
            }
        }

        try {
            return (Base64.Decoder) ((CallSite) cached.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw CallSiteCache.rethrow(thrown);
        }
    }

    /**
     * No parameters, Base64.Decoder result.
     */
    private static MethodType getBase64Decoder$MT() {
        Class<?>[] parameterTypes = new Class[0];
        return MethodType.methodType(Base64.Decoder.class, parameterTypes);
    }

    /**
     * Cell 5: five-argument void site with System.arraycopy's parameter order (source, position,
     * destination, position, length); encryptText uses it to fill the salt.
     */
    private static void copyBytes(Object source, int sourcePos, Object dest, int destPos, int length) {
        LangCommand.CallSiteCache cached = CallSiteCache.cells.get(5);
        if (cached == null) {
            try {
                Object callSite = CallSiteCache.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "", copyBytes$MT());
                cached = LangCommand.CallSiteCache.keep(5, callSite, null);
            } catch (LinkageError error) {
                cached = LangCommand.CallSiteCache.keep(5, null, error);
            }
        }

        try {
            ((CallSite) cached.get()).getTarget().invokeExact(source, sourcePos, dest, destPos, length);
        } catch (Throwable thrown) {
            throw CallSiteCache.rethrow(thrown);
        }
    }

    /**
     * Both positions and the length use Integer.TYPE, so the int arguments must stay primitive for
     * invokeExact to match.
     */
    private static MethodType copyBytes$MT() {
        Class<?>[] parameterTypes = new Class[]{Object.class, Integer.TYPE, Object.class, Integer.TYPE, Integer.TYPE};
        return MethodType.methodType(Void.TYPE, parameterTypes);
    }

    /**
     * Cell 6: same type as copyBytes, reusing copyBytes$MT, but linked and cached separately;
     * encryptText uses it to fill the ciphertext buffer.
     */
    private static void copyBytesTail(Object source, int sourcePos, Object dest, int destPos, int length) {
        LangCommand.CallSiteCache cached = CallSiteCache.cells.get(6);
        if (cached == null) {
            try {
                Object callSite = CallSiteCache.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "", copyBytes$MT());
                cached = LangCommand.CallSiteCache.keep(6, callSite, null);
            } catch (LinkageError error) {
                cached = LangCommand.CallSiteCache.keep(6, null, error);
            }
        }

        try {
            ((CallSite) cached.get()).getTarget().invokeExact(source, sourcePos, dest, destPos, length);
        } catch (Throwable thrown) {
            throw CallSiteCache.rethrow(thrown);
        }
    }

    /**
     * Cell 7: returns the char array that the PBEKeySpec in encryptText takes as its password.
     */
    private static char[] toCharArray(Object text) {
        LangCommand.CallSiteCache cached = CallSiteCache.cells.get(7);
        if (cached == null) {
            try {
                Object callSite = CallSiteCache.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "", toCharArray$MT());
                cached = LangCommand.CallSiteCache.keep(7, callSite, null);
            } catch (LinkageError error) {
                cached = LangCommand.CallSiteCache.keep(7, null, error);
            }
        }

        try {
            return (char[]) ((CallSite) cached.get()).getTarget().invokeExact(text);
        } catch (Throwable thrown) {
            throw CallSiteCache.rethrow(thrown);
        }
    }

    /**
     * Object in, char array out.
     */
    private static MethodType toCharArray$MT() {
        Class<?>[] parameterTypes = new Class[]{Object.class};
        return MethodType.methodType(char[].class, parameterTypes);
    }

    /**
     * Cell 8: returns the raw bytes of the key produced by generateSecret.
     */
    private static byte[] getEncoded(Object key) {
        LangCommand.CallSiteCache cached = CallSiteCache.cells.get(8);
        if (cached == null) {
            try {
                Object callSite = CallSiteCache.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "", getEncoded$MT());
                cached = LangCommand.CallSiteCache.keep(8, callSite, null);
            } catch (LinkageError error) {
                cached = LangCommand.CallSiteCache.keep(8, null, error);
            }
        }

        try {
            return (byte[]) ((CallSite) cached.get()).getTarget().invokeExact(key);
        } catch (Throwable thrown) {
            throw CallSiteCache.rethrow(thrown);
        }
    }

    /**
     * Object in, byte array out; same shape as toCharArray's type except for the result.
     */
    private static MethodType getEncoded$MT() {
        Class<?>[] parameterTypes = new Class[]{Object.class};
        return MethodType.methodType(byte[].class, parameterTypes);
    }

    /**
     * Cell 9: the factory is typed as Object and the spec as KeySpec to match generateSecret$MT;
     * the PBEKeySpec from encryptText widens to KeySpec without a cast.
     */
    private static SecretKey generateSecret(Object factory, KeySpec spec) {
        LangCommand.CallSiteCache cached = CallSiteCache.cells.get(9);
        if (cached == null) {
            try {
                Object callSite = CallSiteCache.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "", generateSecret$MT());
                cached = LangCommand.CallSiteCache.keep(9, callSite, null);
            } catch (LinkageError error) {
                cached = LangCommand.CallSiteCache.keep(9, null, error);
            }
        }

        try {
            return (SecretKey) ((CallSite) cached.get()).getTarget().invokeExact(factory, spec);
        } catch (Throwable thrown) {
            throw CallSiteCache.rethrow(thrown);
        }
    }

    /**
     * Object and KeySpec in, SecretKey out.
     */
    private static MethodType generateSecret$MT() {
        Class<?>[] parameterTypes = new Class[]{Object.class, KeySpec.class};
        return MethodType.methodType(SecretKey.class, parameterTypes);
    }

    /**
     * Cell 10: takes an algorithm name and returns a SecretKeyFactory; the string encryptText
     * passes decides which algorithm is requested.
     */
    private static SecretKeyFactory getKeyFactory(String algorithm) {
        LangCommand.CallSiteCache cached = CallSiteCache.cells.get(10);
        if (cached == null) {
            try {
                Object callSite = CallSiteCache.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "", getKeyFactory$MT());
                cached = LangCommand.CallSiteCache.keep(10, callSite, null);
            } catch (LinkageError error) {
                cached = LangCommand.CallSiteCache.keep(10, null, error);
            }
        }

        try {
            return (SecretKeyFactory) ((CallSite) cached.get()).getTarget().invokeExact(algorithm);
        } catch (Throwable thrown) {
            throw CallSiteCache.rethrow(thrown);
        }
    }

    /**
     * String in, SecretKeyFactory out.
     */
    private static MethodType getKeyFactory$MT() {
        Class<?>[] parameterTypes = new Class[]{String.class};
        return MethodType.methodType(SecretKeyFactory.class, parameterTypes);
    }

    /**
     * Cell 11: takes a transformation text and returns a Cipher for it.
     */
    private static Cipher getCipher(String transformation) {
        LangCommand.CallSiteCache cached = CallSiteCache.cells.get(11);
        if (cached == null) {
            try {
                Object callSite = CallSiteCache.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "", getCipher$MT());
                cached = LangCommand.CallSiteCache.keep(11, callSite, null);
            } catch (LinkageError error) {
                cached = LangCommand.CallSiteCache.keep(11, null, error);
            }
        }

        try {
            return (Cipher) ((CallSite) cached.get()).getTarget().invokeExact(transformation);
        } catch (Throwable thrown) {
            throw CallSiteCache.rethrow(thrown);
        }
    }

    /**
     * String in, Cipher out.
     */
    private static MethodType getCipher$MT() {
        Class<?>[] parameterTypes = new Class[]{String.class};
        return MethodType.methodType(Cipher.class, parameterTypes);
    }

    /**
     * Cell 12: four-argument void site; mode must stay an int, since a boxed Integer would not
     * match Integer.TYPE under invokeExact.
     */
    private static void initCipher(Object cipher, int mode, Key secretKey, AlgorithmParameterSpec
            algorithmParameterSpec) {
        LangCommand.CallSiteCache cached = CallSiteCache.cells.get(12);
        if (cached == null) {
            try {
                Object callSite = CallSiteCache.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "", initCipher$MT());
                cached = LangCommand.CallSiteCache.keep(12, callSite, null);
            } catch (LinkageError error) {
                cached = LangCommand.CallSiteCache.keep(12, null, error);
            }
        }

        try {
            ((CallSite) cached.get()).getTarget().invokeExact(cipher, mode, secretKey, algorithmParameterSpec);
        } catch (Throwable thrown) {
            throw CallSiteCache.rethrow(thrown);
        }
    }

    /**
     * Object, int, Key and AlgorithmParameterSpec in, void out; the SecretKeySpec and
     * IvParameterSpec from encryptText widen to these.
     */
    private static MethodType initCipher$MT() {
        Class<?>[] parameterTypes = new Class[]{Object.class, Integer.TYPE, Key.class, AlgorithmParameterSpec.class};
        return MethodType.methodType(Void.TYPE, parameterTypes);
    }

    /**
     * Cell 13: returns the cipher output for the whole input in one call.
     */
    private static byte[] doFinal(Object cipher, byte[] input) {
        LangCommand.CallSiteCache cached = CallSiteCache.cells.get(13);
        if (cached == null) {
            try {
                Object callSite = CallSiteCache.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "", doFinal$MT());
                cached = LangCommand.CallSiteCache.keep(13, callSite, null);
            } catch (LinkageError error) {
                cached = LangCommand.CallSiteCache.keep(13, null, error);
            }
        }

        try {
            return (byte[]) ((CallSite) cached.get()).getTarget().invokeExact(cipher, input);
        } catch (Throwable thrown) {
            throw CallSiteCache.rethrow(thrown);
        }
    }

    /**
     * Object and byte array in, byte array out.
     */
    private static MethodType doFinal$MT() {
        Class<?>[] parameterTypes = new Class[]{Object.class, byte[].class};
        return MethodType.methodType(byte[].class, parameterTypes);
    }

    /**
     * Cell 14: returns the boolean that execute uses as its first access test for a node read from
     * strings7.
     */
    private static boolean hasPermission(CommandSender sender, String permission) {
        LangCommand.CallSiteCache cached = CallSiteCache.cells.get(14);
        if (cached == null) {
            try {
                Object callSite = CallSiteCache.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "", hasPermission$MT());
                cached = LangCommand.CallSiteCache.keep(14, callSite, null);
            } catch (LinkageError error) {
                cached = LangCommand.CallSiteCache.keep(14, null, error);
            }
        }

        try {
            return (boolean) ((CallSite) cached.get()).getTarget().invokeExact(sender, permission);
        } catch (Throwable thrown) {
            throw CallSiteCache.rethrow(thrown);
        }
    }

    /**
     * Shared by hasPermission and hasOtherPermission; the result is Boolean.TYPE, so the cast to
     * boolean at the call is an exact match, not an unboxing.
     */
    private static MethodType hasPermission$MT() {
        Class<?>[] parameterTypes = new Class[]{CommandSender.class, String.class};
        return MethodType.methodType(Boolean.TYPE, parameterTypes);
    }

    /**
     * Cell 15: a second site of the same type, linked separately; execute only calls it when
     * hasPermission returned false.
     */
    private static boolean hasOtherPermission(CommandSender sender, String permission) {
        LangCommand.CallSiteCache cached = CallSiteCache.cells.get(15);
        if (cached == null) {
            try {
                Object callSite = CallSiteCache.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "", hasPermission$MT());
                cached = LangCommand.CallSiteCache.keep(15, callSite, null);
            } catch (LinkageError error) {
                cached = LangCommand.CallSiteCache.keep(15, null, error);
            }
        }

        try {
            return (boolean) ((CallSite) cached.get()).getTarget().invokeExact(sender, permission);
        } catch (Throwable thrown) {
            throw CallSiteCache.rethrow(thrown);
        }
    }

    /**
     * Cell 16: no-argument site returning the launcher instance that execute asks for the data
     * folder and logger.
     */
    private static VerusLauncher getLauncher() {
        LangCommand.CallSiteCache cached = CallSiteCache.cells.get(16);
        if (cached == null) {
            try {
                Object callSite = CallSiteCache.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "", getLauncher$MT());
                cached = LangCommand.CallSiteCache.keep(16, callSite, null);
            } catch (LinkageError error) {
                cached = LangCommand.CallSiteCache.keep(16, null, error);
            }
        }

        try {
            return (VerusLauncher) ((CallSite) cached.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw CallSiteCache.rethrow(thrown);
        }
    }

    /**
     * No parameters, launcher type out.
     */
    private static MethodType getLauncher$MT() {
        Class<?>[] parameterTypes = new Class[0];
        return MethodType.methodType(VerusLauncher.class, parameterTypes);
    }

    /**
     * Cell 17: takes the launcher as Object and returns the folder in which execute resolves the
     * message file.
     */
    private static File getDataFolder(Object launcher) {
        LangCommand.CallSiteCache cached = CallSiteCache.cells.get(17);
        if (cached == null) {
            try {
                Object callSite = CallSiteCache.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "", getDataFolder$MT());
                cached = LangCommand.CallSiteCache.keep(17, callSite, null);
            } catch (LinkageError error) {
                cached = LangCommand.CallSiteCache.keep(17, null, error);
            }
        }

        try {
            return (File) ((CallSite) cached.get()).getTarget().invokeExact(launcher);
        } catch (Throwable thrown) {
            throw CallSiteCache.rethrow(thrown);
        }
    }

    /**
     * Object in, File out.
     */
    private static MethodType getDataFolder$MT() {
        Class<?>[] parameterTypes = new Class[]{Object.class};
        return MethodType.methodType(File.class, parameterTypes);
    }

    /**
     * Cell 18: a boolean test on the file; false makes execute send the missing-file message and
     * stop.
     */
    private static boolean exists(Object file) {
        LangCommand.CallSiteCache cached = CallSiteCache.cells.get(18);
        if (cached == null) {
            try {
                Object callSite = CallSiteCache.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "", exists$MT());
                cached = LangCommand.CallSiteCache.keep(18, callSite, null);
            } catch (LinkageError error) {
                cached = LangCommand.CallSiteCache.keep(18, null, error);
            }
        }

        try {
            return (boolean) ((CallSite) cached.get()).getTarget().invokeExact(file);
        } catch (Throwable thrown) {
            throw CallSiteCache.rethrow(thrown);
        }
    }

    /**
     * Object in, primitive boolean out.
     */
    private static MethodType exists$MT() {
        Class<?>[] parameterTypes = new Class[]{Object.class};
        return MethodType.methodType(Boolean.TYPE, parameterTypes);
    }

    /**
     * Cell 19: sends the red missing-file text to the sender; first of the five send wrappers that
     * share acceptString$MT.
     */
    private static void sendMissingMessage(Object sender, String message) {
        LangCommand.CallSiteCache cached = CallSiteCache.cells.get(19);
        if (cached == null) {
            try {
                Object callSite = CallSiteCache.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "", acceptString$MT());
                cached = LangCommand.CallSiteCache.keep(19, callSite, null);
            } catch (LinkageError error) {
                cached = LangCommand.CallSiteCache.keep(19, null, error);
            }
        }

        try {
            ((CallSite) cached.get()).getTarget().invokeExact(sender, message);
        } catch (Throwable thrown) {
            throw CallSiteCache.rethrow(thrown);
        }
    }

    /**
     * Object and String in, void out; seven wrappers use it: the five send wrappers, setValue and
     * setUsage.
     */
    private static MethodType acceptString$MT() {
        Class<?>[] parameterTypes = new Class[]{Object.class, String.class};
        return MethodType.methodType(Void.TYPE, parameterTypes);
    }

    /**
     * Cell 20: converts the missing-file builder into the text that is sent.
     */
    private static String missingMessageText(Object builder) {
        LangCommand.CallSiteCache cached = CallSiteCache.cells.get(20);
        if (cached == null) {
            try {
                Object callSite = CallSiteCache.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "", toText$MT());
                cached = LangCommand.CallSiteCache.keep(20, callSite, null);
            } catch (LinkageError error) {
                cached = LangCommand.CallSiteCache.keep(20, null, error);
            }
        }

        try {
            return (String) ((CallSite) cached.get()).getTarget().invokeExact(builder);
        } catch (Throwable thrown) {
            throw CallSiteCache.rethrow(thrown);
        }
    }

    /**
     * Object in, String out; thirteen wrappers use it for builders, the file path, message keys
     * and defaults, the italic color, the command's usage and name, and messageText.
     */
    private static MethodType toText$MT() {
        Class<?>[] parameterTypes = new Class[]{Object.class};
        return MethodType.methodType(String.class, parameterTypes);
    }

    /**
     * Cell 21: appends the fixed missing-file text after the red color.
     */
    private static StringBuilder appendMissingText(Object builder, String text) {
        LangCommand.CallSiteCache cached = CallSiteCache.cells.get(21);
        if (cached == null) {
            try {
                Object callSite = CallSiteCache.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "", appendText$MT());
                cached = LangCommand.CallSiteCache.keep(21, callSite, null);
            } catch (LinkageError error) {
                cached = LangCommand.CallSiteCache.keep(21, null, error);
            }
        }

        try {
            return (StringBuilder) ((CallSite) cached.get()).getTarget().invokeExact(builder, text);
        } catch (Throwable thrown) {
            throw CallSiteCache.rethrow(thrown);
        }
    }

    /**
     * Builder as Object and text as String, returning the builder so the appends can nest.
     */
    private static MethodType appendText$MT() {
        Class<?>[] parameterTypes = new Class[]{Object.class, String.class};
        return MethodType.methodType(StringBuilder.class, parameterTypes);
    }

    /**
     * Cell 22: appends ChatColor.RED as an Object, the first step of the missing-file line.
     */
    private static StringBuilder appendMissingColor(Object builder, Object value) {
        LangCommand.CallSiteCache cached = CallSiteCache.cells.get(22);
        if (cached == null) {
            try {
                Object callSite = CallSiteCache.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "", appendObject$MT());
                cached = LangCommand.CallSiteCache.keep(22, callSite, null);
            } catch (LinkageError error) {
                cached = LangCommand.CallSiteCache.keep(22, null, error);
            }
        }

        try {
            return (StringBuilder) ((CallSite) cached.get()).getTarget().invokeExact(builder, value);
        } catch (Throwable thrown) {
            throw CallSiteCache.rethrow(thrown);
        }
    }

    /**
     * Used where the appended value is a ChatColor, passed as Object so the call type matches
     * exactly.
     */
    private static MethodType appendObject$MT() {
        Class<?>[] parameterTypes = new Class[]{Object.class, Object.class};
        return MethodType.methodType(StringBuilder.class, parameterTypes);
    }

    /**
     * Cell 23: loads the file into the configuration; the declared checked exceptions let execute
     * catch them, while rethrow passes the target's actual exception through.
     */
    private static void loadConfig(Object config, File file) throws IOException, InvalidConfigurationException {
        LangCommand.CallSiteCache cached = CallSiteCache.cells.get(23);
        if (cached == null) {
            try {
                Object callSite = CallSiteCache.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "", loadConfig$MT());
                cached = LangCommand.CallSiteCache.keep(23, callSite, null);
            } catch (LinkageError error) {
                cached = LangCommand.CallSiteCache.keep(23, null, error);
            }
        }

        try {
            ((CallSite) cached.get()).getTarget().invokeExact(config, file);
        } catch (Throwable thrown) {
            throw CallSiteCache.rethrow(thrown);
        }
    }

    /**
     * Object and File in, void out.
     */
    private static MethodType loadConfig$MT() {
        Class<?>[] parameterTypes = new Class[]{Object.class, File.class};
        return MethodType.methodType(Void.TYPE, parameterTypes);
    }

    /**
     * Cell 24: logs the message at the given level with the throwable attached.
     */
    private static void logException(Object logger, Level level, String message, Throwable
            thrownError) {
        LangCommand.CallSiteCache cached = CallSiteCache.cells.get(24);
        if (cached == null) {
            try {
                Object callSite = CallSiteCache.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "", logException$MT());
                cached = LangCommand.CallSiteCache.keep(24, callSite, null);
            } catch (LinkageError error) {
                cached = LangCommand.CallSiteCache.keep(24, null, error);
            }
        }

        try {
            ((CallSite) cached.get()).getTarget().invokeExact(logger, level, message, thrownError);
        } catch (Throwable thrown) {
            throw CallSiteCache.rethrow(thrown);
        }
    }

    /**
     * Object, Level, String and Throwable in, void out.
     */
    private static MethodType logException$MT() {
        Class<?>[] parameterTypes = new Class[]{Object.class, Level.class, String.class, Throwable.class};
        return MethodType.methodType(Void.TYPE, parameterTypes);
    }

    /**
     * Cell 25: gets the logger from the launcher; execute calls it only on the load-failure path.
     */
    private static Logger getLogger(Object launcher) {
        LangCommand.CallSiteCache cached = CallSiteCache.cells.get(25);
        if (cached == null) {
            try {
                Object callSite = CallSiteCache.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "", getLogger$MT());
                cached = LangCommand.CallSiteCache.keep(25, callSite, null);
            } catch (LinkageError error) {
                cached = LangCommand.CallSiteCache.keep(25, null, error);
            }
        }

        try {
            return (Logger) ((CallSite) cached.get()).getTarget().invokeExact(launcher);
        } catch (Throwable thrown) {
            throw CallSiteCache.rethrow(thrown);
        }
    }

    /**
     * Object in, Logger out.
     */
    private static MethodType getLogger$MT() {
        Class<?>[] parameterTypes = new Class[]{Object.class};
        return MethodType.methodType(Logger.class, parameterTypes);
    }

    /**
     * Cell 26: converts the finished log builder, prefix, path and suffix, into its String.
     */
    private static String logMessageText(Object builder) {
        LangCommand.CallSiteCache cached = CallSiteCache.cells.get(26);
        if (cached == null) {
            try {
                Object callSite = CallSiteCache.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "", toText$MT());
                cached = LangCommand.CallSiteCache.keep(26, callSite, null);
            } catch (LinkageError error) {
                cached = LangCommand.CallSiteCache.keep(26, null, error);
            }
        }

        try {
            return (String) ((CallSite) cached.get()).getTarget().invokeExact(builder);
        } catch (Throwable thrown) {
            throw CallSiteCache.rethrow(thrown);
        }
    }

    /**
     * Cell 27: appends the text that ends the log line, after the path.
     */
    private static StringBuilder appendLogSuffix(Object builder, String text) {
        LangCommand.CallSiteCache cached = CallSiteCache.cells.get(27);
        if (cached == null) {
            try {
                Object callSite = CallSiteCache.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "", appendText$MT());
                cached = LangCommand.CallSiteCache.keep(27, callSite, null);
            } catch (LinkageError error) {
                cached = LangCommand.CallSiteCache.keep(27, null, error);
            }
        }

        try {
            return (StringBuilder) ((CallSite) cached.get()).getTarget().invokeExact(builder, text);
        } catch (Throwable thrown) {
            throw CallSiteCache.rethrow(thrown);
        }
    }

    /**
     * Cell 28: appends the file path text in the middle of the log line.
     */
    private static StringBuilder appendLogPath(Object builder, String text) {
        LangCommand.CallSiteCache cached = CallSiteCache.cells.get(28);
        if (cached == null) {
            try {
                Object callSite = CallSiteCache.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "", appendText$MT());
                cached = LangCommand.CallSiteCache.keep(28, callSite, null);
            } catch (LinkageError error) {
                cached = LangCommand.CallSiteCache.keep(28, null, error);
            }
        }

        try {
            return (StringBuilder) ((CallSite) cached.get()).getTarget().invokeExact(builder, text);
        } catch (Throwable thrown) {
            throw CallSiteCache.rethrow(thrown);
        }
    }

    /**
     * Cell 29: appends the fixed text that starts the log line, right after new StringBuilder().
     */
    private static StringBuilder appendLogPrefix(Object builder, String text) {
        LangCommand.CallSiteCache cached = CallSiteCache.cells.get(29);
        if (cached == null) {
            try {
                Object callSite = CallSiteCache.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "", appendText$MT());
                cached = LangCommand.CallSiteCache.keep(29, callSite, null);
            } catch (LinkageError error) {
                cached = LangCommand.CallSiteCache.keep(29, null, error);
            }
        }

        try {
            return (StringBuilder) ((CallSite) cached.get()).getTarget().invokeExact(builder, text);
        } catch (Throwable thrown) {
            throw CallSiteCache.rethrow(thrown);
        }
    }

    /**
     * Cell 30: gives the file's path as text for the log line.
     */
    private static String filePath(Object file) {
        LangCommand.CallSiteCache cached = CallSiteCache.cells.get(30);
        if (cached == null) {
            try {
                Object callSite = CallSiteCache.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "", toText$MT());
                cached = LangCommand.CallSiteCache.keep(30, callSite, null);
            } catch (LinkageError error) {
                cached = LangCommand.CallSiteCache.keep(30, null, error);
            }
        }

        try {
            return (String) ((CallSite) cached.get()).getTarget().invokeExact(file);
        } catch (Throwable thrown) {
            throw CallSiteCache.rethrow(thrown);
        }
    }

    /**
     * Cell 31: sends the red load-failure text to the sender.
     */
    private static void sendLoadFailedMessage(Object sender, String message) {
        LangCommand.CallSiteCache cached = CallSiteCache.cells.get(31);
        if (cached == null) {
            try {
                Object callSite = CallSiteCache.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "", acceptString$MT());
                cached = LangCommand.CallSiteCache.keep(31, callSite, null);
            } catch (LinkageError error) {
                cached = LangCommand.CallSiteCache.keep(31, null, error);
            }
        }

        try {
            ((CallSite) cached.get()).getTarget().invokeExact(sender, message);
        } catch (Throwable thrown) {
            throw CallSiteCache.rethrow(thrown);
        }
    }

    /**
     * Cell 32: converts the load-failure builder into the sent text.
     */
    private static String loadFailedText(Object builder) {
        LangCommand.CallSiteCache cached = CallSiteCache.cells.get(32);
        if (cached == null) {
            try {
                Object callSite = CallSiteCache.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "", toText$MT());
                cached = LangCommand.CallSiteCache.keep(32, callSite, null);
            } catch (LinkageError error) {
                cached = LangCommand.CallSiteCache.keep(32, null, error);
            }
        }

        try {
            return (String) ((CallSite) cached.get()).getTarget().invokeExact(builder);
        } catch (Throwable thrown) {
            throw CallSiteCache.rethrow(thrown);
        }
    }

    /**
     * Cell 33: appends the fixed load-failure text after the red color.
     */
    private static StringBuilder appendLoadFailedText(Object builder, String text) {
        LangCommand.CallSiteCache cached = CallSiteCache.cells.get(33);
        if (cached == null) {
            try {
                Object callSite = CallSiteCache.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "", appendText$MT());
                cached = LangCommand.CallSiteCache.keep(33, callSite, null);
            } catch (LinkageError error) {
                cached = LangCommand.CallSiteCache.keep(33, null, error);
            }
        }

        try {
            return (StringBuilder) ((CallSite) cached.get()).getTarget().invokeExact(builder, text);
        } catch (Throwable thrown) {
            throw CallSiteCache.rethrow(thrown);
        }
    }

    /**
     * Cell 34: appends ChatColor.RED as the first part of the load-failure line.
     */
    private static StringBuilder appendLoadFailedColor(Object builder, Object value) {
        LangCommand.CallSiteCache cached = CallSiteCache.cells.get(34);
        if (cached == null) {
            try {
                Object callSite = CallSiteCache.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "", appendObject$MT());
                cached = LangCommand.CallSiteCache.keep(34, callSite, null);
            } catch (LinkageError error) {
                cached = LangCommand.CallSiteCache.keep(34, null, error);
            }
        }

        try {
            return (StringBuilder) ((CallSite) cached.get()).getTarget().invokeExact(builder, value);
        } catch (Throwable thrown) {
            throw CallSiteCache.rethrow(thrown);
        }
    }

    /**
     * Cell 35: returns the array execute loops over; with an empty array nothing is changed, yet
     * the green and gray messages are still sent.
     */
    private static EnumMessage[] getMessages() {
        LangCommand.CallSiteCache cached = CallSiteCache.cells.get(35);
        if (cached == null) {
            try {
                Object callSite = CallSiteCache.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "", getMessages$MT());
                cached = LangCommand.CallSiteCache.keep(35, callSite, null);
            } catch (LinkageError error) {
                cached = LangCommand.CallSiteCache.keep(35, null, error);
            }
        }

        try {
            return (EnumMessage[]) ((CallSite) cached.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw CallSiteCache.rethrow(thrown);
        }
    }

    /**
     * No parameters, EnumMessage array out.
     */
    private static MethodType getMessages$MT() {
        Class<?>[] parameterTypes = new Class[0];
        return MethodType.methodType(EnumMessage[].class, parameterTypes);
    }

    /**
     * Cell 36: stores the new text on one message; it reuses acceptString$MT because an Object
     * receiver plus a String has the same shape as a sender plus a String.
     */
    private static void setValue(Object message, String value) {
        LangCommand.CallSiteCache cached = CallSiteCache.cells.get(36);
        if (cached == null) {
            try {
                Object callSite = CallSiteCache.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "", acceptString$MT());
                cached = LangCommand.CallSiteCache.keep(36, callSite, null);
            } catch (LinkageError error) {
                cached = LangCommand.CallSiteCache.keep(36, null, error);
            }
        }

        try {
            ((CallSite) cached.get()).getTarget().invokeExact(message, value);
        } catch (Throwable thrown) {
            throw CallSiteCache.rethrow(thrown);
        }
    }

    /**
     * Cell 37: c stays a primitive char to match Character.TYPE; execute passes a fixed character
     * computed by XOR and the looked-up text.
     */
    private static String transformChar(char c, String s) {
        LangCommand.CallSiteCache cached = CallSiteCache.cells.get(37);
        if (cached == null) {
            try {
                Object callSite = CallSiteCache.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "", transformChar$MT());
                cached = LangCommand.CallSiteCache.keep(37, callSite, null);
            } catch (LinkageError error) {
                cached = LangCommand.CallSiteCache.keep(37, null, error);
            }
        }

        try {
            return (String) ((CallSite) cached.get()).getTarget().invokeExact(c, s);
        } catch (Throwable thrown) {
            throw CallSiteCache.rethrow(thrown);
        }
    }

    /**
     * char and String in, String out.
     */
    private static MethodType transformChar$MT() {
        Class<?>[] parameterTypes = new Class[]{Character.TYPE, String.class};
        return MethodType.methodType(String.class, parameterTypes);
    }

    /**
     * Cell 38: reads the configuration at key with fallback as the third argument; execute takes
     * both strings from the message itself.
     */
    private static String lookupValue(Object config, String key, String fallback) {
        LangCommand.CallSiteCache cached = CallSiteCache.cells.get(38);
        if (cached == null) {
            try {
                Object callSite = CallSiteCache.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "", lookupValue$MT());
                cached = LangCommand.CallSiteCache.keep(38, callSite, null);
            } catch (LinkageError error) {
                cached = LangCommand.CallSiteCache.keep(38, null, error);
            }
        }

        try {
            return (String) ((CallSite) cached.get()).getTarget().invokeExact(config, key, fallback);
        } catch (Throwable thrown) {
            throw CallSiteCache.rethrow(thrown);
        }
    }

    /**
     * Object and two Strings in, String out.
     */
    private static MethodType lookupValue$MT() {
        Class<?>[] parameterTypes = new Class[]{Object.class, String.class, String.class};
        return MethodType.methodType(String.class, parameterTypes);
    }

    /**
     * Cell 39: the key under which a message is looked up.
     */
    private static String messageKey(Object message) {
        LangCommand.CallSiteCache cached = CallSiteCache.cells.get(39);
        if (cached == null) {
            try {
                Object callSite = CallSiteCache.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "", toText$MT());
                cached = LangCommand.CallSiteCache.keep(39, callSite, null);
            } catch (LinkageError error) {
                cached = LangCommand.CallSiteCache.keep(39, null, error);
            }
        }

        try {
            return (String) ((CallSite) cached.get()).getTarget().invokeExact(message);
        } catch (Throwable thrown) {
            throw CallSiteCache.rethrow(thrown);
        }
    }

    /**
     * Cell 40: the text passed as fallback next to that key.
     */
    private static String messageDefault(Object message) {
        LangCommand.CallSiteCache cached = CallSiteCache.cells.get(40);
        if (cached == null) {
            try {
                Object callSite = CallSiteCache.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "", toText$MT());
                cached = LangCommand.CallSiteCache.keep(40, callSite, null);
            } catch (LinkageError error) {
                cached = LangCommand.CallSiteCache.keep(40, null, error);
            }
        }

        try {
            return (String) ((CallSite) cached.get()).getTarget().invokeExact(message);
        } catch (Throwable thrown) {
            throw CallSiteCache.rethrow(thrown);
        }
    }

    /**
     * Cell 41: sends the green confirmation once all messages are set.
     */
    private static void sendReloadedMessage(Object sender, String message) {
        LangCommand.CallSiteCache cached = CallSiteCache.cells.get(41);
        if (cached == null) {
            try {
                Object callSite = CallSiteCache.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "", acceptString$MT());
                cached = LangCommand.CallSiteCache.keep(41, callSite, null);
            } catch (LinkageError error) {
                cached = LangCommand.CallSiteCache.keep(41, null, error);
            }
        }

        try {
            ((CallSite) cached.get()).getTarget().invokeExact(sender, message);
        } catch (Throwable thrown) {
            throw CallSiteCache.rethrow(thrown);
        }
    }

    /**
     * Cell 42: converts the confirmation builder into its String.
     */
    private static String reloadedText(Object builder) {
        LangCommand.CallSiteCache cached = CallSiteCache.cells.get(42);
        if (cached == null) {
            try {
                Object callSite = CallSiteCache.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "", toText$MT());
                cached = LangCommand.CallSiteCache.keep(42, callSite, null);
            } catch (LinkageError error) {
                cached = LangCommand.CallSiteCache.keep(42, null, error);
            }
        }

        try {
            return (String) ((CallSite) cached.get()).getTarget().invokeExact(builder);
        } catch (Throwable thrown) {
            throw CallSiteCache.rethrow(thrown);
        }
    }

    /**
     * Cell 43: appends the fixed confirmation text after the green color.
     */
    private static StringBuilder appendReloadedText(Object builder, String text) {
        LangCommand.CallSiteCache cached = CallSiteCache.cells.get(43);
        if (cached == null) {
            try {
                Object callSite = CallSiteCache.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "", appendText$MT());
                cached = LangCommand.CallSiteCache.keep(43, callSite, null);
            } catch (LinkageError error) {
                cached = LangCommand.CallSiteCache.keep(43, null, error);
            }
        }

        try {
            return (StringBuilder) ((CallSite) cached.get()).getTarget().invokeExact(builder, text);
        } catch (Throwable thrown) {
            throw CallSiteCache.rethrow(thrown);
        }
    }

    /**
     * Cell 44: appends ChatColor.GREEN as the first part of the confirmation.
     */
    private static StringBuilder appendReloadedColor(Object builder, Object value) {
        LangCommand.CallSiteCache cached = CallSiteCache.cells.get(44);
        if (cached == null) {
            try {
                Object callSite = CallSiteCache.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "", appendObject$MT());
                cached = LangCommand.CallSiteCache.keep(44, callSite, null);
            } catch (LinkageError error) {
                cached = LangCommand.CallSiteCache.keep(44, null, error);
            }
        }

        try {
            return (StringBuilder) ((CallSite) cached.get()).getTarget().invokeExact(builder, value);
        } catch (Throwable thrown) {
            throw CallSiteCache.rethrow(thrown);
        }
    }

    /**
     * Cell 45: sends the gray italic hint, the last step of a successful reload.
     */
    private static void sendHintMessage(Object sender, String message) {
        LangCommand.CallSiteCache cached = CallSiteCache.cells.get(45);
        if (cached == null) {
            try {
                Object callSite = CallSiteCache.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "", acceptString$MT());
                cached = LangCommand.CallSiteCache.keep(45, callSite, null);
            } catch (LinkageError error) {
                cached = LangCommand.CallSiteCache.keep(45, null, error);
            }
        }

        try {
            ((CallSite) cached.get()).getTarget().invokeExact(sender, message);
        } catch (Throwable thrown) {
            throw CallSiteCache.rethrow(thrown);
        }
    }

    /**
     * Cell 46: converts the hint builder into its String.
     */
    private static String hintText(Object builder) {
        LangCommand.CallSiteCache cached = CallSiteCache.cells.get(46);
        if (cached == null) {
            try {
                Object callSite = CallSiteCache.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "", toText$MT());
                cached = LangCommand.CallSiteCache.keep(46, callSite, null);
            } catch (LinkageError error) {
                cached = LangCommand.CallSiteCache.keep(46, null, error);
            }
        }

        try {
            return (String) ((CallSite) cached.get()).getTarget().invokeExact(builder);
        } catch (Throwable thrown) {
            throw CallSiteCache.rethrow(thrown);
        }
    }

    /**
     * Cell 47: appends the fixed hint text after the color and style codes.
     */
    private static StringBuilder appendHintText(Object builder, String text) {
        LangCommand.CallSiteCache cached = CallSiteCache.cells.get(47);
        if (cached == null) {
            try {
                Object callSite = CallSiteCache.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "", appendText$MT());
                cached = LangCommand.CallSiteCache.keep(47, callSite, null);
            } catch (LinkageError error) {
                cached = LangCommand.CallSiteCache.keep(47, null, error);
            }
        }

        try {
            return (StringBuilder) ((CallSite) cached.get()).getTarget().invokeExact(builder, text);
        } catch (Throwable thrown) {
            throw CallSiteCache.rethrow(thrown);
        }
    }

    /**
     * Cell 48: appends the italic code as a String, which is why colorText converts it first.
     */
    private static StringBuilder appendHintStyle(Object builder, String text) {
        LangCommand.CallSiteCache cached = CallSiteCache.cells.get(48);
        if (cached == null) {
            try {
                Object callSite = CallSiteCache.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "", appendText$MT());
                cached = LangCommand.CallSiteCache.keep(48, callSite, null);
            } catch (LinkageError error) {
                cached = LangCommand.CallSiteCache.keep(48, null, error);
            }
        }

        try {
            return (StringBuilder) ((CallSite) cached.get()).getTarget().invokeExact(builder, text);
        } catch (Throwable thrown) {
            throw CallSiteCache.rethrow(thrown);
        }
    }

    /**
     * Cell 49: appends ChatColor.GRAY as the first part of the hint.
     */
    private static StringBuilder appendHintColor(Object builder, Object value) {
        LangCommand.CallSiteCache cached = CallSiteCache.cells.get(49);
        if (cached == null) {
            try {
                Object callSite = CallSiteCache.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "", appendObject$MT());
                cached = LangCommand.CallSiteCache.keep(49, callSite, null);
            } catch (LinkageError error) {
                cached = LangCommand.CallSiteCache.keep(49, null, error);
            }
        }

        try {
            return (StringBuilder) ((CallSite) cached.get()).getTarget().invokeExact(builder, value);
        } catch (Throwable thrown) {
            throw CallSiteCache.rethrow(thrown);
        }
    }

    /**
     * Cell 50: turns ChatColor.ITALIC into text so appendHintStyle can take it as a String.
     */
    private static String colorText(Object color) {
        LangCommand.CallSiteCache cached = CallSiteCache.cells.get(50);
        if (cached == null) {
            try {
                Object callSite = CallSiteCache.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "", toText$MT());
                cached = LangCommand.CallSiteCache.keep(50, callSite, null);
            } catch (LinkageError error) {
                cached = LangCommand.CallSiteCache.keep(50, null, error);
            }
        }

        try {
            return (String) ((CallSite) cached.get()).getTarget().invokeExact(color);
        } catch (Throwable thrown) {
            throw CallSiteCache.rethrow(thrown);
        }
    }

    /**
     * Cell 51: sends the usage line when execute receives any arguments.
     */
    private static void sendUsageMessage(Object sender, String message) {
        LangCommand.CallSiteCache cached = CallSiteCache.cells.get(51);
        if (cached == null) {
            try {
                Object callSite = CallSiteCache.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "", acceptString$MT());
                cached = LangCommand.CallSiteCache.keep(51, callSite, null);
            } catch (LinkageError error) {
                cached = LangCommand.CallSiteCache.keep(51, null, error);
            }
        }

        try {
            ((CallSite) cached.get()).getTarget().invokeExact(sender, message);
        } catch (Throwable thrown) {
            throw CallSiteCache.rethrow(thrown);
        }
    }

    /**
     * Cell 52: passes this command as Object and returns the text execute sends as usage.
     */
    private static String usageOf(Object command) {
        LangCommand.CallSiteCache cached = CallSiteCache.cells.get(52);
        if (cached == null) {
            try {
                Object callSite = CallSiteCache.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "", toText$MT());
                cached = LangCommand.CallSiteCache.keep(52, callSite, null);
            } catch (LinkageError error) {
                cached = LangCommand.CallSiteCache.keep(52, null, error);
            }
        }

        try {
            return (String) ((CallSite) cached.get()).getTarget().invokeExact(command);
        } catch (Throwable thrown) {
            throw CallSiteCache.rethrow(thrown);
        }
    }

    /**
     * Cell 53 is linked as a String-returning site, yet the text is read by calling
     * EnumMessage.get() directly, so a linkage error stored in that cell does not stop this call;
     * message must be an EnumMessage or the cast throws ClassCastException.
     */
    private static String messageText(Object message) {
        LangCommand.CallSiteCache cached = CallSiteCache.cells.get(53);
        if (cached == null) {
            try {
                Object callSite = CallSiteCache.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "", toText$MT());
                cached = LangCommand.CallSiteCache.keep(53, callSite, null);
            } catch (LinkageError error) {
                cached = LangCommand.CallSiteCache.keep(53, null, error);
            }
        }

        try {
            return ((EnumMessage) message).get();
        } catch (Throwable thrown) {
            throw CallSiteCache.rethrow(thrown);
        }
    }

    /**
     * Cell 54 is linked, but the flag reaches BaseCommand.setDatabase directly; command must be a
     * BaseCommand or the cast throws ClassCastException, which rethrow passes on.
     */
    private static void setFlag(Object command, boolean flag) {
        LangCommand.CallSiteCache cached = CallSiteCache.cells.get(54);
        if (cached == null) {
            try {
                Object callSite = CallSiteCache.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "", setFlag$MT());
                cached = LangCommand.CallSiteCache.keep(54, callSite, null);
            } catch (LinkageError error) {
                cached = LangCommand.CallSiteCache.keep(54, null, error);
            }
        }

        try {
            ((BaseCommand) command).setDatabase(flag);
        } catch (Throwable thrown) {
            throw CallSiteCache.rethrow(thrown);
        }
    }

    /**
     * Object and primitive boolean in, void out.
     */
    private static MethodType setFlag$MT() {
        Class<?>[] parameterTypes = new Class[]{Object.class, Boolean.TYPE};
        return MethodType.methodType(Void.TYPE, parameterTypes);
    }

    /**
     * Cell 55: stores on the command the usage line built in the constructor.
     */
    private static void setUsage(Object command, String usage) {
        LangCommand.CallSiteCache cached = CallSiteCache.cells.get(55);
        if (cached == null) {
            try {
                Object callSite = CallSiteCache.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "", acceptString$MT());
                cached = LangCommand.CallSiteCache.keep(55, callSite, null);
            } catch (LinkageError error) {
                cached = LangCommand.CallSiteCache.keep(55, null, error);
            }
        }

        try {
            ((CallSite) cached.get()).getTarget().invokeExact(command, usage);
        } catch (Throwable thrown) {
            throw CallSiteCache.rethrow(thrown);
        }
    }

    /**
     * Cell 56: converts the usage builder into the stored usage String.
     */
    private static String usageText(Object builder) {
        LangCommand.CallSiteCache cached = CallSiteCache.cells.get(56);
        if (cached == null) {
            try {
                Object callSite = CallSiteCache.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "", toText$MT());
                cached = LangCommand.CallSiteCache.keep(56, callSite, null);
            } catch (LinkageError error) {
                cached = LangCommand.CallSiteCache.keep(56, null, error);
            }
        }

        try {
            return (String) ((CallSite) cached.get()).getTarget().invokeExact(builder);
        } catch (Throwable thrown) {
            throw CallSiteCache.rethrow(thrown);
        }
    }

    /**
     * Cell 57: appends the command's name, the last part of the usage line.
     */
    private static StringBuilder appendUsageName(Object builder, String text) {
        LangCommand.CallSiteCache cached = CallSiteCache.cells.get(57);
        if (cached == null) {
            try {
                Object callSite = CallSiteCache.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "", appendText$MT());
                cached = LangCommand.CallSiteCache.keep(57, callSite, null);
            } catch (LinkageError error) {
                cached = LangCommand.CallSiteCache.keep(57, null, error);
            }
        }

        try {
            return (StringBuilder) ((CallSite) cached.get()).getTarget().invokeExact(builder, text);
        } catch (Throwable thrown) {
            throw CallSiteCache.rethrow(thrown);
        }
    }

    /**
     * Cell 58: appends the fixed usage text after the red color.
     */
    private static StringBuilder appendUsageText(Object builder, String text) {
        LangCommand.CallSiteCache cached = CallSiteCache.cells.get(58);
        if (cached == null) {
            try {
                Object callSite = CallSiteCache.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "", appendText$MT());
                cached = LangCommand.CallSiteCache.keep(58, callSite, null);
            } catch (LinkageError error) {
                cached = LangCommand.CallSiteCache.keep(58, null, error);
            }
        }

        try {
            return (StringBuilder) ((CallSite) cached.get()).getTarget().invokeExact(builder, text);
        } catch (Throwable thrown) {
            throw CallSiteCache.rethrow(thrown);
        }
    }

    /**
     * Cell 59 is linked, but the color is appended through StringBuilder.append(Object) directly,
     * so builder must be a StringBuilder.
     */
    private static StringBuilder appendUsageColor(Object builder, Object value) {
        LangCommand.CallSiteCache cached = CallSiteCache.cells.get(59);
        if (cached == null) {
            try {
                Object callSite = CallSiteCache.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "", appendObject$MT());
                cached = LangCommand.CallSiteCache.keep(59, callSite, null);
            } catch (LinkageError error) {
                cached = LangCommand.CallSiteCache.keep(59, null, error);
            }
        }

        try {
            return ((StringBuilder) builder).append(value);
        } catch (Throwable thrown) {
            throw CallSiteCache.rethrow(thrown);
        }
    }

    /**
     * Cell 60: passes this command as Object and returns the name appended at the end of the usage
     * line.
     */
    private static String nameOf(Object command) {
        LangCommand.CallSiteCache cached = CallSiteCache.cells.get(60);
        if (cached == null) {
            try {
                Object callSite = CallSiteCache.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "", toText$MT());
                cached = LangCommand.CallSiteCache.keep(60, callSite, null);
            } catch (LinkageError error) {
                cached = LangCommand.CallSiteCache.keep(60, null, error);
            }
        }

        try {
            return (String) ((CallSite) cached.get()).getTarget().invokeExact(command);
        } catch (Throwable thrown) {
            throw CallSiteCache.rethrow(thrown);
        }
    }

    /**
     * Cell 61: first of twenty wrappers, cells 61 to 80, each returning one text that initStrings9
     * stores in strings7; all twenty use decryptEntry$MT.
     */
    private static String decryptEntry0(String encoded, String password, byte[] iv) {
        LangCommand.CallSiteCache cached = CallSiteCache.cells.get(61);
        if (cached == null) {
            try {
                Object callSite = CallSiteCache.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "", decryptEntry$MT());
                cached = LangCommand.CallSiteCache.keep(61, callSite, null);
            } catch (LinkageError error) {
                cached = LangCommand.CallSiteCache.keep(61, null, error);
            }
        }

        try {
            return (String) ((CallSite) cached.get()).getTarget().invokeExact(encoded, password, iv);
        } catch (Throwable thrown) {
            throw CallSiteCache.rethrow(thrown);
        }
    }

    /**
     * Two Strings and a byte array in, String out, the same parameter list and result as
     * encryptText.
     */
    private static MethodType decryptEntry$MT() {
        Class<?>[] parameterTypes = new Class[]{String.class, String.class, byte[].class};
        return MethodType.methodType(String.class, parameterTypes);
    }

    /**
     * Cell 62: second text stored by initStrings9.
     */
    private static String decryptEntry1(String encoded, String password, byte[] iv) {
        LangCommand.CallSiteCache cached = CallSiteCache.cells.get(62);
        if (cached == null) {
            try {
                Object callSite = CallSiteCache.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "", decryptEntry$MT());
                cached = LangCommand.CallSiteCache.keep(62, callSite, null);
            } catch (LinkageError error) {
                cached = LangCommand.CallSiteCache.keep(62, null, error);
            }
        }

        try {
            return (String) ((CallSite) cached.get()).getTarget().invokeExact(encoded, password, iv);
        } catch (Throwable thrown) {
            throw CallSiteCache.rethrow(thrown);
        }
    }

    /**
     * Cell 63: third text stored by initStrings9.
     */
    private static String decryptEntry2(String encoded, String password, byte[] iv) {
        LangCommand.CallSiteCache cached = CallSiteCache.cells.get(63);
        if (cached == null) {
            try {
                Object callSite = CallSiteCache.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "", decryptEntry$MT());
                cached = LangCommand.CallSiteCache.keep(63, callSite, null);
            } catch (LinkageError error) {
                cached = LangCommand.CallSiteCache.keep(63, null, error);
            }
        }

        try {
            return (String) ((CallSite) cached.get()).getTarget().invokeExact(encoded, password, iv);
        } catch (Throwable thrown) {
            throw CallSiteCache.rethrow(thrown);
        }
    }

    /**
     * Cell 64: fourth text stored by initStrings9.
     */
    private static String decryptEntry3(String encoded, String password, byte[] iv) {
        LangCommand.CallSiteCache cached = CallSiteCache.cells.get(64);
        if (cached == null) {
            try {
                Object callSite = CallSiteCache.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "", decryptEntry$MT());
                cached = LangCommand.CallSiteCache.keep(64, callSite, null);
            } catch (LinkageError error) {
                cached = LangCommand.CallSiteCache.keep(64, null, error);
            }
        }

        try {
            return (String) ((CallSite) cached.get()).getTarget().invokeExact(encoded, password, iv);
        } catch (Throwable thrown) {
            throw CallSiteCache.rethrow(thrown);
        }
    }

    /**
     * Cell 65: fifth text stored by initStrings9.
     */
    private static String decryptEntry4(String encoded, String password, byte[] iv) {
        LangCommand.CallSiteCache cached = CallSiteCache.cells.get(65);
        if (cached == null) {
            try {
                Object callSite = CallSiteCache.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "", decryptEntry$MT());
                cached = LangCommand.CallSiteCache.keep(65, callSite, null);
            } catch (LinkageError error) {
                cached = LangCommand.CallSiteCache.keep(65, null, error);
            }
        }

        try {
            return (String) ((CallSite) cached.get()).getTarget().invokeExact(encoded, password, iv);
        } catch (Throwable thrown) {
            throw CallSiteCache.rethrow(thrown);
        }
    }

    /**
     * Cell 66: sixth text stored by initStrings9.
     */
    private static String decryptEntry5(String encoded, String password, byte[] iv) {
        LangCommand.CallSiteCache cached = CallSiteCache.cells.get(66);
        if (cached == null) {
            try {
                Object callSite = CallSiteCache.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "", decryptEntry$MT());
                cached = LangCommand.CallSiteCache.keep(66, callSite, null);
            } catch (LinkageError error) {
                cached = LangCommand.CallSiteCache.keep(66, null, error);
            }
        }

        try {
            return (String) ((CallSite) cached.get()).getTarget().invokeExact(encoded, password, iv);
        } catch (Throwable thrown) {
            throw CallSiteCache.rethrow(thrown);
        }
    }

    /**
     * Cell 67: seventh text stored by initStrings9.
     */
    private static String decryptEntry6(String encoded, String password, byte[] iv) {
        LangCommand.CallSiteCache cached = CallSiteCache.cells.get(67);
        if (cached == null) {
            try {
                Object callSite = CallSiteCache.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "", decryptEntry$MT());
                cached = LangCommand.CallSiteCache.keep(67, callSite, null);
            } catch (LinkageError error) {
                cached = LangCommand.CallSiteCache.keep(67, null, error);
            }
        }

        try {
            return (String) ((CallSite) cached.get()).getTarget().invokeExact(encoded, password, iv);
        } catch (Throwable thrown) {
            throw CallSiteCache.rethrow(thrown);
        }
    }

    /**
     * Cell 68: eighth text stored by initStrings9.
     */
    private static String decryptEntry7(String encoded, String password, byte[] iv) {
        LangCommand.CallSiteCache cached = CallSiteCache.cells.get(68);
        if (cached == null) {
            try {
                Object callSite = CallSiteCache.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "", decryptEntry$MT());
                cached = LangCommand.CallSiteCache.keep(68, callSite, null);
            } catch (LinkageError error) {
                cached = LangCommand.CallSiteCache.keep(68, null, error);
            }
        }

        try {
            return (String) ((CallSite) cached.get()).getTarget().invokeExact(encoded, password, iv);
        } catch (Throwable thrown) {
            throw CallSiteCache.rethrow(thrown);
        }
    }

    /**
     * Cell 69: ninth text stored by initStrings9.
     */
    private static String decryptEntry8(String encoded, String password, byte[] iv) {
        LangCommand.CallSiteCache cached = CallSiteCache.cells.get(69);
        if (cached == null) {
            try {
                Object callSite = CallSiteCache.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "", decryptEntry$MT());
                cached = LangCommand.CallSiteCache.keep(69, callSite, null);
            } catch (LinkageError error) {
                cached = LangCommand.CallSiteCache.keep(69, null, error);
            }
        }

        try {
            return (String) ((CallSite) cached.get()).getTarget().invokeExact(encoded, password, iv);
        } catch (Throwable thrown) {
            throw CallSiteCache.rethrow(thrown);
        }
    }

    /**
     * Cell 70: tenth text stored by initStrings9.
     */
    private static String decryptEntry9(String encoded, String password, byte[] iv) {
        LangCommand.CallSiteCache cached = CallSiteCache.cells.get(70);
        if (cached == null) {
            try {
                Object callSite = CallSiteCache.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "", decryptEntry$MT());
                cached = LangCommand.CallSiteCache.keep(70, callSite, null);
            } catch (LinkageError error) {
                cached = LangCommand.CallSiteCache.keep(70, null, error);
            }
        }

        try {
            return (String) ((CallSite) cached.get()).getTarget().invokeExact(encoded, password, iv);
        } catch (Throwable thrown) {
            throw CallSiteCache.rethrow(thrown);
        }
    }

    /**
     * Cell 71: eleventh text stored by initStrings9.
     */
    private static String decryptEntry10(String encoded, String password, byte[] iv) {
        LangCommand.CallSiteCache cached = CallSiteCache.cells.get(71);
        if (cached == null) {
            try {
                Object callSite = CallSiteCache.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "", decryptEntry$MT());
                cached = LangCommand.CallSiteCache.keep(71, callSite, null);
            } catch (LinkageError error) {
                cached = LangCommand.CallSiteCache.keep(71, null, error);
            }
        }

        try {
            return (String) ((CallSite) cached.get()).getTarget().invokeExact(encoded, password, iv);
        } catch (Throwable thrown) {
            throw CallSiteCache.rethrow(thrown);
        }
    }

    /**
     * Cell 72: twelfth text stored by initStrings9.
     */
    private static String decryptEntry11(String encoded, String password, byte[] iv) {
        LangCommand.CallSiteCache cached = CallSiteCache.cells.get(72);
        if (cached == null) {
            try {
                Object callSite = CallSiteCache.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "", decryptEntry$MT());
                cached = LangCommand.CallSiteCache.keep(72, callSite, null);
            } catch (LinkageError error) {
                cached = LangCommand.CallSiteCache.keep(72, null, error);
            }
        }

        try {
            return (String) ((CallSite) cached.get()).getTarget().invokeExact(encoded, password, iv);
        } catch (Throwable thrown) {
            throw CallSiteCache.rethrow(thrown);
        }
    }

    /**
     * Cell 73: thirteenth text stored by initStrings9.
     */
    private static String decryptEntry12(String encoded, String password, byte[] iv) {
        LangCommand.CallSiteCache cached = CallSiteCache.cells.get(73);
        if (cached == null) {
            try {
                Object callSite = CallSiteCache.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "", decryptEntry$MT());
                cached = LangCommand.CallSiteCache.keep(73, callSite, null);
            } catch (LinkageError error) {
                cached = LangCommand.CallSiteCache.keep(73, null, error);
            }
        }

        try {
            return (String) ((CallSite) cached.get()).getTarget().invokeExact(encoded, password, iv);
        } catch (Throwable thrown) {
            throw CallSiteCache.rethrow(thrown);
        }
    }

    /**
     * Cell 74: fourteenth text stored by initStrings9.
     */
    private static String decryptEntry13(String encoded, String password, byte[] iv) {
        LangCommand.CallSiteCache cached = CallSiteCache.cells.get(74);
        if (cached == null) {
            try {
                Object callSite = CallSiteCache.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "", decryptEntry$MT());
                cached = LangCommand.CallSiteCache.keep(74, callSite, null);
            } catch (LinkageError error) {
                cached = LangCommand.CallSiteCache.keep(74, null, error);
            }
        }

        try {
            return (String) ((CallSite) cached.get()).getTarget().invokeExact(encoded, password, iv);
        } catch (Throwable thrown) {
            throw CallSiteCache.rethrow(thrown);
        }
    }

    /**
     * Cell 75: fifteenth text stored by initStrings9.
     */
    private static String decryptEntry14(String encoded, String password, byte[] iv) {
        LangCommand.CallSiteCache cached = CallSiteCache.cells.get(75);
        if (cached == null) {
            try {
                Object callSite = CallSiteCache.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "", decryptEntry$MT());
                cached = LangCommand.CallSiteCache.keep(75, callSite, null);
            } catch (LinkageError error) {
                cached = LangCommand.CallSiteCache.keep(75, null, error);
            }
        }

        try {
            return (String) ((CallSite) cached.get()).getTarget().invokeExact(encoded, password, iv);
        } catch (Throwable thrown) {
            throw CallSiteCache.rethrow(thrown);
        }
    }

    /**
     * Cell 76: sixteenth text stored by initStrings9.
     */
    private static String decryptEntry15(String encoded, String password, byte[] iv) {
        LangCommand.CallSiteCache cached = CallSiteCache.cells.get(76);
        if (cached == null) {
            try {
                Object callSite = CallSiteCache.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "", decryptEntry$MT());
                cached = LangCommand.CallSiteCache.keep(76, callSite, null);
            } catch (LinkageError error) {
                cached = LangCommand.CallSiteCache.keep(76, null, error);
            }
        }

        try {
            return (String) ((CallSite) cached.get()).getTarget().invokeExact(encoded, password, iv);
        } catch (Throwable thrown) {
            throw CallSiteCache.rethrow(thrown);
        }
    }

    /**
     * Cell 77: seventeenth text stored by initStrings9.
     */
    private static String decryptEntry16(String encoded, String password, byte[] iv) {
        LangCommand.CallSiteCache cached = CallSiteCache.cells.get(77);
        if (cached == null) {
            try {
                Object callSite = CallSiteCache.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "", decryptEntry$MT());
                cached = LangCommand.CallSiteCache.keep(77, callSite, null);
            } catch (LinkageError error) {
                cached = LangCommand.CallSiteCache.keep(77, null, error);
            }
        }

        try {
            return (String) ((CallSite) cached.get()).getTarget().invokeExact(encoded, password, iv);
        } catch (Throwable thrown) {
            throw CallSiteCache.rethrow(thrown);
        }
    }

    /**
     * Cell 78: eighteenth text stored by initStrings9.
     */
    private static String decryptEntry17(String encoded, String password, byte[] iv) {
        LangCommand.CallSiteCache cached = CallSiteCache.cells.get(78);
        if (cached == null) {
            try {
                Object callSite = CallSiteCache.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "", decryptEntry$MT());
                cached = LangCommand.CallSiteCache.keep(78, callSite, null);
            } catch (LinkageError error) {
                cached = LangCommand.CallSiteCache.keep(78, null, error);
            }
        }

        try {
            return (String) ((CallSite) cached.get()).getTarget().invokeExact(encoded, password, iv);
        } catch (Throwable thrown) {
            throw CallSiteCache.rethrow(thrown);
        }
    }

    /**
     * Cell 79: nineteenth text stored by initStrings9.
     */
    private static String decryptEntry18(String encoded, String password, byte[] iv) {
        LangCommand.CallSiteCache cached = CallSiteCache.cells.get(79);
        if (cached == null) {
            try {
                Object callSite = CallSiteCache.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "", decryptEntry$MT());
                cached = LangCommand.CallSiteCache.keep(79, callSite, null);
            } catch (LinkageError error) {
                cached = LangCommand.CallSiteCache.keep(79, null, error);
            }
        }

        try {
            return (String) ((CallSite) cached.get()).getTarget().invokeExact(encoded, password, iv);
        } catch (Throwable thrown) {
            throw CallSiteCache.rethrow(thrown);
        }
    }

    /**
     * Cell 80: twentieth and last text stored by initStrings9; it uses the highest index of cells.
     */
    private static String decryptEntry19(String encoded, String password, byte[] iv) {
        LangCommand.CallSiteCache cached = CallSiteCache.cells.get(80);
        if (cached == null) {
            try {
                Object callSite = CallSiteCache.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "", decryptEntry$MT());
                cached = LangCommand.CallSiteCache.keep(80, callSite, null);
            } catch (LinkageError error) {
                cached = LangCommand.CallSiteCache.keep(80, null, error);
            }
        }

        try {
            return (String) ((CallSite) cached.get()).getTarget().invokeExact(encoded, password, iv);
        } catch (Throwable thrown) {
            throw CallSiteCache.rethrow(thrown);
        }
    }

    // Links each call site once and remembers either the result or the linkage failure.
    private static final class CallSiteCache {
        /**
         * One slot per wrapper cell, 0 through 80; AtomicReferenceArray lets threads race to fill
         * a slot without locking, and adding a wrapper means adding a slot.
         */
        static final AtomicReferenceArray<LangCommand.CallSiteCache> cells = new AtomicReferenceArray<>(81);
        /**
         * The linked result: a CallSite for most cells, the bootstrap MethodHandle for cell 1,
         * null when linking failed.
         */
        final Object value;
        /**
         * Set when linking failed; get() then throws it instead of returning value.
         */
        final LinkageError error;

        CallSiteCache(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet only fills an empty slot, so when two threads link the same cell the first
         * stored entry wins and both callers get it back from cells.get; the other thread's
         * result, even a success, is dropped.
         */
        static LangCommand.CallSiteCache keep(int cell, Object value, LinkageError error) {
            cells.compareAndSet(cell, null, new LangCommand.CallSiteCache(value, error));
            return cells.get(cell);
        }

        /**
         * Throws the same error object on each call, so a failed link is never retried for that
         * cell.
         */
        Object get() {
            if (this.error != null) {
                throw this.error;
            } else {
                return this.value;
            }
        }

        /**
         * Calls the bootstrap with the lookup, name and type, and accepts the result only if it is
         * a CallSite whose target type equals arguments[2], the expected MethodType. Errors pass
         * through unchanged; any other throwable becomes a BootstrapMethodError, a LinkageError,
         * which is what the wrappers catch and store.
         */
        static Object bootstrapSite(MethodHandle bootstrap, Object... arguments) {
            try {
                Object made = bootstrap.invokeWithArguments(arguments);
                if (!(made instanceof CallSite)) {
                    // A non-CallSite result, including null, fails here; the ClassCastException is
                    // then wrapped by the catch below.
                    throw new ClassCastException();
                } else if (!((CallSite) made).getTarget().type().equals(arguments[2])) {
                    // A type mismatch fails now rather than at the later invokeExact; it is also
                    // wrapped as BootstrapMethodError.
                    throw new WrongMethodTypeException();
                } else {
                    return made;
                }
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Checks that the bootstrap takes at least two parameters with a Lookup first, calls it,
         * then passes the result through an identity handle for the class in arguments[2], which
         * converts the result to that type; the check's own BootstrapMethodError is an Error and
         * passes through unwrapped.
         */
        static Object bootstrapConstant(MethodHandle bootstrap, Object... arguments) {
            try {
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                } else {
                    return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
                }
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * A cause that already is a LinkageError is returned as it is; otherwise the default
         * IncompatibleClassChangeError is replaced by IllegalAccessError, NoSuchMethodError or
         * NoSuchFieldError depending on the exception's type, keeping its message.
         */
        static LinkageError toLinkageError(ReflectiveOperationException thrown) {
            if (thrown.getCause() instanceof LinkageError) {
                return (LinkageError) thrown.getCause();
            } else {
                LinkageError error = new IncompatibleClassChangeError(thrown.getMessage());
                // The checks run in sequence and a later match would overwrite an earlier one;
                // these three exception types do not extend each other, so at most one applies.
                if (thrown instanceof IllegalAccessException) {
                    error = new IllegalAccessError(thrown.getMessage());
                }

                if (thrown instanceof NoSuchMethodException) {
                    error = new NoSuchMethodError(thrown.getMessage());
                }

                if (thrown instanceof NoSuchFieldException) {
                    error = new NoSuchFieldError(thrown.getMessage());
                }

                // Keeps the deepest known source: the original cause if there is one, otherwise
                // the reflective exception itself.
                error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
                return error;
            }
        }

        /**
         * Same unchecked rethrow as sneakyThrow, for the wrappers; the RuntimeException return
         * type only lets them write throw in front, and it never returns.
         */
        static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
