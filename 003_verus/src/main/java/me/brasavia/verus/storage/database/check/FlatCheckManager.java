package me.brasavia.verus.storage.database.check;

import java.io.File;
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
import java.util.function.BiFunction;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import me.brasavia.verus.check.Check;
import me.brasavia.verus.check.manager.CheckManager;
import me.brasavia.verus.check.type.CheckType;
import me.brasavia.verus.storage.StorageEngine;
import me.brasavia.verus.storage.config.VerusConfiguration;

import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Relies on two inherited fields: checks, the array that both save and load walk, and valuesMap,
 * the per-identifier store that loadChecks updates. The overridden setters delegate to linked call
 * sites and pass this as the first argument.
 */
public class FlatCheckManager extends CheckManager {
    public static final boolean LOOP_FLAG_A = true;
    /**
     * Table of path pieces that saveChecks and loadChecks index at fixed positions. It is null
     * until bpa runs, and a read before then throws NullPointerException.
     */
    public static String[] decryptedStrings;
    /**
     * Key bytes that bpb builds and bpa passes unchanged to each decrypt helper, so this field has
     * to be set before bpa runs.
     */
    public static byte[] stringKeyBytes;
    public static final boolean LOOP_FLAG_B = true;

    static {
        try {
            // linkStaticOne's call site is linked and run before linkStaticTwo's. Both share one
            // try block, so a failure in the first skips the second.
            linkStaticOne();
            linkStaticTwo();
        } catch (LinkageError | RuntimeException hidden) {
            // the hidden strings can't be decoded here: the table stays unfilled
        }
    }

    /**
     * Passes this, the identifier and the new value to the cell-3 call site, then passes this
     * alone to the cell-4 call site. The second call comes after the change, so it acts on the
     * updated state. A LinkageError stored for either cell is rethrown here on every call.
     */
    @Override
    public void setMaxViolation(final String identifier, final int maxViolation) {
        applyMaxViolation(this, identifier, maxViolation);
        refreshMaxViolation(this);
    }

    /**
     * Turns the check into a String through the cell-6 call site and passes it with the flag to
     * cell 5. Unlike setAutoban(String, boolean), no follow-up call is made after the change.
     */
    @Override
    public void setAutoban(final Check check, final boolean autoban) {
        applyAutoban(this, checkName(check), autoban);
    }

    // Bootstrap for the call sites: decodes the encoded name and resolves the target handle.
    public static Object dyj(Object lookup, Object name, Object type) throws ClassNotFoundException, IllegalAccessException,
            NoSuchMethodException {
        // Collects one char per parsed chunk of name. The resulting text is fed to a Base64
        // decoder, so every parsed value must be a Base64 character or decode below throws
        // IllegalArgumentException.
        StringBuilder builder = new StringBuilder();
        // Walks name two characters per step. The Math.min clamp cuts the last chunk at the end of
        // name instead of running past it. Integer.parseInt throws NumberFormatException on a
        // chunk that is not a number in the given radix.
        for (int i = 0x29ce ^ (int) -8550277690077206066L; i < ((String) name).length(); i += 2) {
            builder.append((char) Integer.parseInt(((String) name)
                    .substring(i, Math.min(i + ((int) -4192010547593445494L ^ 0x7f88), ((String) name).length())),
                    (int) 3353835078345045799L ^ 0x3737));
        }
        // Base64.getDecoder is the basic decoder, so line breaks or characters outside the Base64
        // alphabet make decode throw IllegalArgumentException.
        byte[] encoded = Base64.getDecoder().decode(builder.toString());
        // decoded has the same length as encoded: the XOR below changes the bytes but never their
        // count.
        byte[] decoded = new byte[encoded.length];
        // XOR key (placeholder bytes)
        byte[] key = new byte[0xebf ^ (int) 6931390459063307951L];
        // Each byte is XORed with key[i % key.length], so the key repeats cyclically. With a key
        // of length k, byte k uses key[0] again and byte k+1 uses key[1].
        for (int i = 0x146b ^ (int) 4248414523435783275L; i < encoded.length; i++) {
            byte b = key[i % key.length];
            decoded[i] = (byte) (encoded[i] ^ b);
        }
        // parts carries everything resolveHandle reads: the text fields split from the decoded
        // string, plus the lookup and the requested call-site type.
        Object[] parts = new Object[(int) -3062906135586524447L ^ 0x32e7];
        // Copies pieces split from the decoded text into the front of parts. If the split yields
        // fewer pieces than the copy length, System.arraycopy throws
        // ArrayIndexOutOfBoundsException.
        System.arraycopy(new String(decoded).split("", 0x1fbb ^ 0x1fbf), 0x2cca ^ (int) -7252159739377734454L, parts,
                0x33c3 ^ 0x33c3, 0x7865 ^ (int) 1167451263005128801L);
        // The lookup passed in by Linkage.site is this class's own full-access lookup, so
        // findHandle resolves members with this class's access rights.
        parts[0x69a5 ^ 0x69a1] = lookup;
        // The requested MethodType is kept so that resolveHandle can adapt the handle to exactly
        // this type with asType. Linkage.site rejects any site whose target type differs from it.
        parts[(int) 3851186604685150576L ^ 0x4975] = type;
        // ConstantCallSite fixes the target permanently. Resolution therefore happens once per
        // cell, and Linkage caches the result.
        return toCallSite(resolveHandle(parts));
    }

    /**
     * Allocates stringKeyBytes and writes selected slots with constant bytes. bpa reads this
     * array, so bpb has to run first. Running bpb again replaces the array with a fresh one
     * holding the same values.
     */
    public static void bpb() {
        // A new array replaces any earlier one, so code that still holds the old reference keeps
        // the old contents.
        stringKeyBytes = new byte[0x208b ^ (int) 476030458279239835L];
        stringKeyBytes[0x24f4 ^ (int) -4740476960759601931L] = (byte) (0x46d3 ^ 0x46d7);
        stringKeyBytes[0x50b5 ^ 0x50bb] = (byte) (0x7673 ^ (int) -654411015701629438L);
        stringKeyBytes[0x6a48 ^ (int) -6251701031088919988L] = (byte) (0xffff90ae ^ (int) 1234907413765713676L);
        stringKeyBytes[0x5e10 ^ (int) -1171468212773036516L] = (byte) (0xf63 ^ (int) 5267646022674288492L);
        stringKeyBytes[0x7628 ^ 0x7623] = (byte) (0xffff991c ^ 0x66c7);
        stringKeyBytes[0x129a ^ 0x1292] = (byte) (0xffffd2da ^ (int) 7168141370090073444L);
        stringKeyBytes[0x3ca6 ^ (int) 5242006111594232996L] = (byte) ((int) -7982036302587487803L ^ 0x19bd);
        stringKeyBytes[(int) -4420275990517755520L ^ 0x5185] = (byte) (0xffffeebe ^ (int) -4913934472048537301L);
        stringKeyBytes[0x2fcc ^ (int) 4216692616542040012L] = (byte) (0xffffb100 ^ (int) -3952163012390924655L);
        stringKeyBytes[0x345f ^ (int) -6596576536906681262L] = (byte) ((int) -6378916167100114416L ^ 0xffffa592);
        stringKeyBytes[0x1778 ^ (int) -4477068076784806025L] = (byte) ((int) 8545551134402548129L ^ 0xffffee4d);
        stringKeyBytes[0x35ea ^ 0x35e3] = (byte) ((int) -5108226732251389103L ^ 0xffff9ca9);
        stringKeyBytes[0x6316 ^ (int) -4229051213137550564L] = (byte) (0xffffd602 ^ 0x29f6);
        stringKeyBytes[0x3488 ^ 0x348e] = (byte) ((int) 7793667734293732635L ^ 0x5d20);
        stringKeyBytes[(int) -1177003738422810128L ^ 0x69f7] = (byte) ((int) -7432130843448956714L ^ 0xffffd76b);
        stringKeyBytes[0x3d6a ^ (int) 276193597160701289L] = (byte) (0xffff8f67 ^ 0x70ae);
    }

    /**
     * Picks the lookup method from kind: one code value selects findStatic, a second selects
     * findVirtual, and any value matching neither takes the findSpecial branch, with caller as the
     * special caller. A findVirtual or findSpecial handle takes the receiver as its first
     * parameter, which the leading Object of many helper types can carry.
     */
    public static Object findHandle(Object kind, Object lookup, Object owner, Object name, Object type, Object caller)
            throws IllegalAccessException, NoSuchMethodException {
        return ((Integer) kind).intValue() == ((int) 4718591177513779486L ^ 0x4297)
                ? ((MethodHandles.Lookup) lookup).findStatic((Class) owner, (String) name, (MethodType) type)
                : ((Integer) kind).intValue() == ((int) 4382665984108937449L ^ 0x76bb)
                ? ((MethodHandles.Lookup) lookup).findVirtual((Class) owner, (String) name, (MethodType) type)
                : ((MethodHandles.Lookup) lookup).findSpecial((Class) owner, (String) name, (MethodType) type, (Class) caller);
    }

    @Override
    public void addCommand(final String checkIdentifier, final String command) {
    }

    /**
     * Cell 7 receives this, the identifier and the flag, and cell 8 then receives this alone. This
     * mirrors the change-then-follow-up order of setMaxViolation.
     */
    @Override
    public void setAutoban(final String identifier, final boolean autoban) {
        applyAutobanByName(this, identifier, autoban);
        refreshAutoban(this);
    }

    /**
     * Converts the check to a String through cell 10 and applies the flag via cell 9. Unlike
     * setEnabled(String, boolean), no follow-up call runs.
     */
    @Override
    public void setEnabled(final Check check, final boolean enabled) {
        applyEnabled(this, checkName2(check), enabled);
    }

    // Decrypts a Base64 payload with a password-derived AES key and the given IV.
    public static String boz(String data, String password, byte[] iv) throws UnsupportedEncodingException {
        // raw is what the cell-11 call site returns when given data and the Base64.Decoder
        // produced by cell 12. Everything below slices this array.
        byte[] raw = (byte[]) decodeBase64(base64Decoder(), data);
        // salt (placeholder bytes)
        byte[] salt = new byte[0x1fd0 ^ 0x1fc0];
        // cipherText is raw minus a fixed-length prefix. If raw is shorter than that prefix, the
        // size goes negative and NegativeArraySizeException is thrown before any copying.
        byte[] cipherText = new byte[raw.length - ((int) 8336283714807923880L ^ 0x488)];
        // Copies the leading bytes of raw into salt through the cell-13 call site. Its type has
        // System.arraycopy's parameter order: source, source offset, destination, destination
        // offset, length.
        copyBytes(raw, 0x371c ^ (int) 4267360397272561436L, salt, (int) -2287794031922502750L ^ 0x23a2, 0x32b9 ^ 0x32a9);
        // Copies the bytes after the prefix into cipherText through cell 14. The length argument
        // is raw.length minus a constant, and it must fit cipherText or the copy throws.
        copyBytesBack(raw, (int) 7993665167059583833L ^ 0x379, cipherText, 0x28fe ^ (int) 8764265416169105662L,
                raw.length - (0x586c ^ (int) 4198403052362815564L));
        // The key is derived from the password, the salt read from raw, a fixed iteration count
        // and a fixed key length in bits. The same password with a different salt yields a
        // different key.
        PBEKeySpec keySpec = new PBEKeySpec((char[]) toCharArray(password), salt, 0x434c ^ 0x4323, (int) 720777700762980503L ^ 0x1197);
        // The SecretKeyFactory from cell 18 and the spec go to cell 17, which returns a SecretKey.
        // Cell 16 then extracts its raw bytes so they can be rewrapped below.
        byte[] keyBytes = (byte[]) encodedBytes(generateSecret(keyFactory(""), keySpec));
        // SecretKeySpec labels the derived bytes as an AES key. Their length must be a valid AES
        // key size, or cipher initialisation fails with InvalidKeyException.
        SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "AES");
        Cipher cipher = cipherInstance("");
        // Cell 20 initialises the cipher with a mode constant, the key and iv. iv must have the
        // length the cipher mode expects, or initialisation throws.
        initCipher(cipher, 0x63e5 ^ (int) -768697939374611481L, secretKey, new IvParameterSpec(iv));
        // Processes all of cipherText in a single call through cell 21 and returns the plain
        // bytes.
        byte[] plain = (byte[]) cipherFinal(cipher, cipherText);
        // Turns the plain bytes into text with a named charset. An unknown charset name throws
        // UnsupportedEncodingException, the one checked exception boz declares.
        return new String(plain, "");
    }

    /**
     * Fills the table through sixteen decrypt helpers, each given two strings and stringKeyBytes,
     * so bpb must have run first. Each helper links its own cell, 22 through 37. An exception from
     * any of them stops the fill at that point, and the later slots stay null.
     */
    public static void bpa() {
        // decryptedStrings is replaced before any slot is filled. Readers during or after a failed
        // fill therefore see nulls rather than strings from an earlier table.
        decryptedStrings = new String[0x986 ^ 0x996];
        decryptedStrings[0x789f ^ 0x789d] = decryptString0("",
                "", stringKeyBytes);
        decryptedStrings[0x1b2 ^ 0x1ba] = decryptString1("", "",
                stringKeyBytes);
        decryptedStrings[0x7267 ^ 0x7263] = decryptString2("",
                "", stringKeyBytes);
        decryptedStrings[0x7e59 ^ (int) -2106410235798192551L] = decryptString3("",
                "", stringKeyBytes);
        decryptedStrings[0x62d0 ^ 0x62df] = decryptString4("",
                "", stringKeyBytes);
        decryptedStrings[0x1bbe ^ (int) -2170994745654895685L] = decryptString5("",
                "", stringKeyBytes);
        decryptedStrings[0x23e ^ (int) 6834830699371954749L] = decryptString6("",
                "", stringKeyBytes);
        decryptedStrings[0x47c3 ^ (int) 748380596580927438L] = decryptString7("",
                "", stringKeyBytes);
        decryptedStrings[0x50f0 ^ 0x50f6] = decryptString8("",
                "", stringKeyBytes);
        decryptedStrings[0x17bc ^ 0x17b0] = decryptString9("",
                "", stringKeyBytes);
        decryptedStrings[(int) 2335904636369655443L ^ 0x5692] = decryptString10("",
                "", stringKeyBytes);
        decryptedStrings[(int) -4293578999361170069L ^ 0x156c] = decryptString11("",
                "", stringKeyBytes);
        decryptedStrings[(int) 2437263656942070470L ^ 0x6acd] = decryptString12("",
                "", stringKeyBytes);
        decryptedStrings[(int) -695044610367397529L ^ 0x616e] = decryptString13("",
                "", stringKeyBytes);
        decryptedStrings[0x5c ^ 0x52] = decryptString14("",
                "", stringKeyBytes);
        decryptedStrings[(int) 3111538149063422262L ^ 0x713c] = decryptString15("",
                "", stringKeyBytes);
    }

    @Override
    public void removeCommand(final CheckValues values, final int index) {
    }

    @Override
    public void addCommand(final CheckValues values, final String command) {
    }

    /**
     * Turns the parts array built by dyj into a handle. The slots supply, in turn, the lookup-kind
     * code for findHandle, the lookup, the owner class name, the member name, a method descriptor
     * parsed with the class loader of a named class, and the special-caller class. The found
     * handle is then adapted with asType to the call-site type stored in parts, which throws
     * WrongMethodTypeException if the conversion is impossible.
     */
    public static Object resolveHandle(Object[] parts) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        try {
            // Arguments are evaluated left to right, so a bad kind string fails with
            // NumberFormatException before any class is loaded. The caller-class slot is loaded
            // with Class.forName even when findHandle goes on to use findStatic or findVirtual, so
            // a missing class there still throws ClassNotFoundException.
            return ((MethodHandle) findHandle(Integer.parseInt((String) parts[0x2d57 ^ 0x2d54]),
                    parts[0xd51 ^ (int) 3565786702175800661L],
                    Class.forName((String) parts[0xae3 ^ (int) 1567066766960495331L]),
                    parts[(int) 9034624785589492022L ^ 0x5937],
                    MethodType.fromMethodDescriptorString((String) parts[0x24e4 ^ 0x24e6],
                    Class.forName(parts[(int) -272573549615506660L ^ 0x1b18].toString()).getClassLoader()),
                    Class.forName(parts[(int) -3902444264814013943L ^ 0x120d].toString())))
                    .asType((MethodType) parts[(int) -3076172086973022919L ^ 0x3d3c]);
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Cells 38 then 39: the flag goes in first, then this alone is passed on, the same order as
     * the other String-keyed setters.
     */
    @Override
    public void setEnabled(final String checkIdentifier, final boolean enabled) {
        applyEnabledByName(this, checkIdentifier, enabled);
        refreshEnabled(this);
    }

    @Override
    public void saveChecks() {
        // The configuration holder comes via cell 40 from the storage engine that cell 41 returns.
        // Cell 42 takes the YAML object from it, and that object is changed in memory for every
        // check before the single write at the end.
        VerusConfiguration configuration = configurationOf(storageEngine());
        YamlConfiguration yaml = yamlOf(configuration);
        // The inherited array is read once into a local. The loop visits its entries in order; an
        // empty array goes straight to the save, which still writes the file.
        Check[] checks = this.checks;
        int length = checks.length;
        int i = 0xb4e59ac4 ^ 0x7749;
        int index = 0xb60a7a64 ^ (int) -4900973738217937279L ^ ((int) 7149384324490493197L ^ 0xb60a61e8);
        while (index < length) {
            Check check = checks[index];
            // path is the check-type name, then a table string, then the check's own String, built
            // by chaining appends on one StringBuilder. Cell 48 gives the type, cell 47 its name
            // and cell 49 the check's String. Every key written below starts with this path, so
            // two checks with the same type name and check String would overwrite each other's
            // values.
            String path = builderToString(appendCheckName(appendSeparator(appendCheckType(new StringBuilder(), checkTypeName(checkTypeOf(check))),
                    decryptedStrings[(int) 6536291327968033403L ^ 0x3a77]), checkName3(check)));
            // First key: path plus one table suffix, set to the boxed boolean that cell 55 returns
            // for this manager and the check.
            setConfigValue(yaml,
                    builderToString2(appendSuffix(appendKey(new StringBuilder(), path), decryptedStrings[(int) -6105079836970056284L ^ 0x5a9])),
                    boxBoolean(isCheckEnabled(this, check)));
            // Second key: path plus another table suffix, set from cell 61's boolean. loadChecks
            // reads a boolean back under a path built in the same shape.
            setConfigValue2(yaml,
                    builderToString3(appendSuffix2(appendKey2(new StringBuilder(), path), decryptedStrings[0x2f12 ^ (int) -5985568996114551012L])),
                    boxBoolean2(isCheckEnabled2(this, check)));
            // The int value is written only when the no-argument cell-62 call returns true.
            // Otherwise any int already stored under that key is left untouched in the YAML.
            if (isExtendedSave()) {
                setConfigValue3(yaml,
                        builderToString4(appendSuffix3(appendKey3(new StringBuilder(), path), decryptedStrings[0x6d9e ^ (int) 1465073444143000977L])),
                        boxInt(checkLimit(this, check)));
            }
            index++;
            if ((LOOP_FLAG_A ? 1 : 0) != (0x255f ^ 0x255e)) {
                throw null;
            }
        }
        // Writes the YAML to the File that cell 70 supplies for this configuration. A failure here
        // propagates unchanged through Linkage.pass, including checked exceptions that saveChecks
        // does not declare.
        saveConfig(configuration, yaml, configFile(configuration));
    }

    @Override
    public void loadChecks() {
        // Unlike saveChecks, this fetches the YAML through separate cells (73, 72, 71) and only
        // reads it; nothing is written back to disk.
        YamlConfiguration configuration = yamlOf2(configurationOf2(storageEngine2()));
        Check[] checks = this.checks;
        int length = checks.length;
        int i = 0xa95c584b ^ (int) 1661458044908759376L;
        int index = (int) -4047330579908120403L ^ 0x6cab4651 ^ (0x6cab130d ^ 0x65f1);
        while (index < length) {
            Check check = checks[index];
            // Cell 74 receives valuesMap, the check's String from cell 75, and a lambda that takes
            // the identifier and the current value. The lambda returns the CheckValues it filled.
            computeEntry(this.valuesMap, checkName4(check), (identifier, values) -> {
                // With no existing value, a new CheckValues is created for this check. An existing
                // one is reused, so any field the lambda does not set keeps its earlier contents.
                if (values == null) {
                    values = new CheckValues(check);
                }
                // Built in the same three-part shape as in saveChecks (type name, table string,
                // check String), but through its own cells 81, 80 and 82. Both methods must
                // produce identical paths for a saved value to be found on load.
                String path = builderToString5(appendSuffix4(appendSeparator2(appendCheckType2(new StringBuilder(), checkTypeName2(checkTypeOf2(check))),
                        decryptedStrings[0x1be0 ^ 0x1be8]), checkName5(check)));
                String enabledPath = builderToString6(appendSuffix5(appendKey4(new StringBuilder(), path), decryptedStrings[0x424 ^ (int) 5478227680786646061L]));
                int i2 = 0x64cf9cea ^ 0x1a13;
                // Cell 87 reads a boolean at enabledPath with a constant boolean as its third
                // argument, and cell 86 stores the result on values.
                setFlag(values,
                        configBoolean(configuration, enabledPath,
                        (0x9f53b0dc ^ (int) 1571233958979451288L ^ (0x9f539225 ^ (int) -6350238618925130912L)) != 0));
                String autobanPath = builderToString7(appendSuffix6(appendKey5(new StringBuilder(), path), decryptedStrings[(int) -5107630586495744520L ^ 0x45f2]));
                int i3 = (int) 5282381544365777504L ^ 0x2206d061;
                // Same pattern for autobanPath, through cells 92 and 91, with its own constant
                // third argument.
                setFlag2(values,
                        configBoolean2(configuration, autobanPath,
                        ((int) -1464075856384097676L ^ 0x83764908 ^ (0x83765852 ^ (int) 5867252796117488431L)) != 0));
                // The int is read only when cell 93 returns true, with limitOf(check), the check's
                // own int from cell 99, passed alongside the path. When the flag is false, values
                // keeps whatever int it already had, or the one CheckValues was constructed with.
                if (isExtendedLoad()) {
                    setLimit(values,
                            configInt(configuration,
                            builderToString8(appendSuffix7(appendKey6(new StringBuilder(), path), decryptedStrings[(int) 3817966888076451027L ^ 0x1cd8])),
                            limitOf(check)));
                }
                // Returns the same object whether it was created above or passed in by
                // computeEntry.
                return values;
            });
            index++;
            if ((LOOP_FLAG_B ? 1 : 0) != (0x19bd ^ (int) 333275404741646780L)) {
                throw null;
            }
        }
    }

    /**
     * Wraps the adapted handle in a ConstantCallSite whose target cannot change. Its type is the
     * handle's type, which Linkage.site compares against the requested type.
     */
    public static Object toCallSite(Object handle) {
        return new ConstantCallSite((MethodHandle) handle);
    }

    @Override
    public void removeCommand(final String identifier, final int index) {
    }

    /**
     * Links cell 0 on first use with a ()void type and runs its target. The static initializer
     * calls it before linkStaticTwo. Any Throwable from the target leaves through Linkage.pass
     * unwrapped.
     */
    private static void linkStaticOne() {
        // A cell stays null only until linking ends with a result or a LinkageError. Any other
        // Error escapes without being stored, so the next call tries again.
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                // Linkage.site invokes the bootstrap with this class's full-access lookup, a name
                // and the expected type. keep stores the result only if no other thread stored one
                // first, and returns whichever Linkage won.
                linked = Linkage.keep(0,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        voidType()), null);
            } catch (LinkageError error) {
                // Caching the error means every later call rethrows this same LinkageError from
                // get() instead of retrying the bootstrap. This catch also receives a LinkageError
                // already cached for the bootstrap handle itself.
                linked = Linkage.keep(0, null, error);
            }
        }
        // invokeExact needs the call's symbolic type, here no arguments and no result, to equal
        // the target type exactly. A mismatch throws WrongMethodTypeException.
        try {
            ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            // pass rethrows the target's Throwable as it is, so checked exceptions can escape a
            // method that declares none.
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Resolves a static method of this class of type (Object, Object, Object)Object, the shape dyj
     * has, and caches it in cell 1. Every Linkage.site call starts here, so a failure cached here
     * reaches each helper that has not linked yet.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                // findStatic through this class's own lookup can reach private members. A
                // ReflectiveOperationException is turned into the matching LinkageError so it can
                // be cached like any other linkage failure.
                linked = Linkage.keep(1, MethodHandles.lookup().findStatic(FlatCheckManager.class, "", bootstrapType()),
                        null);
            } catch (ReflectiveOperationException error) {
                // failure maps, for example, a NoSuchMethodException to a NoSuchMethodError whose
                // cause is that exception.
                linked = Linkage.keep(1, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    /**
     * Three Object parameters match how Linkage.site calls the bootstrap: the lookup, name and
     * requested type are passed as plain objects.
     */
    private static MethodType bootstrapType() {
        Class<?>[] parameters = {Object.class, Object.class, Object.class};
        return MethodType.methodType(Object.class, parameters);
    }

    /**
     * Type of the two static-initializer call sites: no parameters and no result. It must match
     * the bare invokeExact() in linkStaticOne and linkStaticTwo.
     */
    private static MethodType voidType() {
        Class<?>[] parameters = {};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Links and invokes like linkStaticOne, but in cell 2. It runs only if linkStaticOne returned
     * normally, because both sit in the static initializer's single try.
     */
    private static void linkStaticTwo() {
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage.keep(2,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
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
     * Cell 3 call site of type (Object, String, int)void; setMaxViolation passes the manager, the
     * identifier and the value. The helper's parameter types exactly match that type, as
     * invokeExact requires; widening p1 to Object would make every call fail with
     * WrongMethodTypeException.
     */
    private static void applyMaxViolation(Object p0, String p1, int p2) {
        Linkage linked = Linkage.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage.keep(3,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        objectStringIntVoidType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(3, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * (Object, String, int)void, used only by cell 3.
     */
    private static MethodType objectStringIntVoidType() {
        Class<?>[] parameters = {Object.class, String.class, int.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Cell 4, type (Object)void. It receives only the manager, after the cell-3 change in
     * setMaxViolation.
     */
    private static void refreshMaxViolation(Object p0) {
        Linkage linked = Linkage.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage.keep(4,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        objectVoidType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(4, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * (Object)void, shared by the follow-up calls in cells 4, 8 and 39.
     */
    private static MethodType objectVoidType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Cell 5, (Object, String, boolean)void; setAutoban(Check, boolean) passes the manager, the
     * String from cell 6 and the flag. The boolean stays primitive in both the helper and the
     * type, because invokeExact does no boxing.
     */
    private static void applyAutoban(Object p0, String p1, boolean p2) {
        Linkage linked = Linkage.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage.keep(5,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        objectStringBooleanVoidType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(5, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * (Object, String, boolean)void, shared by cells 5, 7, 9 and 38. Each keeps its own cell, so
     * sharing the type does not mean sharing the target.
     */
    private static MethodType objectStringBooleanVoidType() {
        Class<?>[] parameters = {Object.class, String.class, boolean.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Cell 6, (Object)String. The (String) cast on invokeExact fixes the symbolic return type, and
     * removing it would break the exact match. The result names the check for cell 5.
     */
    private static String checkName(Object p0) {
        Linkage linked = Linkage.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage.keep(6,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        stringOfObjectType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(6, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * (Object)String, the most shared type here: cells 6, 10, 43, 47, 49, 51, 57, 64, 75, 76, 80,
     * 82, 83, 88 and 96 all use it.
     */
    private static MethodType stringOfObjectType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * Cell 7, (Object, String, boolean)void. setAutoban(String, boolean) passes the caller's
     * identifier straight through, without the conversion step of the Check overload.
     */
    private static void applyAutobanByName(Object p0, String p1, boolean p2) {
        Linkage linked = Linkage.cells.get(7);
        if (linked == null) {
            try {
                linked = Linkage.keep(7,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        objectStringBooleanVoidType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(7, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 8, (Object)void, called with the manager right after cell 7.
     */
    private static void refreshAutoban(Object p0) {
        Linkage linked = Linkage.cells.get(8);
        if (linked == null) {
            try {
                linked = Linkage.keep(8,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        objectVoidType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(8, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 9, (Object, String, boolean)void; setEnabled(Check, boolean) feeds it the String from
     * cell 10.
     */
    private static void applyEnabled(Object p0, String p1, boolean p2) {
        Linkage linked = Linkage.cells.get(9);
        if (linked == null) {
            try {
                linked = Linkage.keep(9,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        objectStringBooleanVoidType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(9, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 10, (Object)String. It has a separate cell from cell 6 although the type matches, so
     * the two may link to different targets and fail independently.
     */
    private static String checkName2(Object p0) {
        Linkage linked = Linkage.cells.get(10);
        if (linked == null) {
            try {
                linked = Linkage.keep(10,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        stringOfObjectType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(10, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 11, (Object, String)byte[]. boz passes the Base64.Decoder from cell 12 and its data
     * string, then slices the bytes returned.
     */
    private static byte[] decodeBase64(Object p0, String p1) {
        Linkage linked = Linkage.cells.get(11);
        if (linked == null) {
            try {
                linked = Linkage.keep(11,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        bytesOfObjectStringType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(11, null, error);
            }
        }
        try {
            return (byte[]) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * (Object, String)byte[], used only by cell 11.
     */
    private static MethodType bytesOfObjectStringType() {
        Class<?>[] parameters = {Object.class, String.class};
        return MethodType.methodType(byte[].class, parameters);
    }

    /**
     * Cell 12, ()Base64.Decoder. The cast to Base64.Decoder makes the symbolic return type exactly
     * match decoderType.
     */
    private static Base64.Decoder base64Decoder() {
        Linkage linked = Linkage.cells.get(12);
        if (linked == null) {
            try {
                linked = Linkage.keep(12,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        decoderType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(12, null, error);
            }
        }
        try {
            return (Base64.Decoder) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * ()Base64.Decoder, used only by cell 12.
     */
    private static MethodType decoderType() {
        Class<?>[] parameters = {};
        return MethodType.methodType(Base64.Decoder.class, parameters);
    }

    /**
     * Cell 13, type (Object, int, Object, int, int)void; boz uses it to move the salt prefix of
     * raw into salt. Out-of-range offsets or lengths throw through pass unchanged.
     */
    private static void copyBytes(Object p0, int p1, Object p2, int p3, int p4) {
        Linkage linked = Linkage.cells.get(13);
        if (linked == null) {
            try {
                linked = Linkage.keep(13,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        arrayCopyType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(13, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2, p3, p4);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * (Object, int, Object, int, int)void, the parameter order of System.arraycopy, shared by
     * cells 13 and 14.
     */
    private static MethodType arrayCopyType() {
        Class<?>[] parameters = {Object.class, int.class, Object.class, int.class, int.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Cell 14, same type as cell 13; boz uses it for the bytes after the salt prefix.
     */
    private static void copyBytesBack(Object p0, int p1, Object p2, int p3, int p4) {
        Linkage linked = Linkage.cells.get(14);
        if (linked == null) {
            try {
                linked = Linkage.keep(14,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        arrayCopyType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(14, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2, p3, p4);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 15, (Object)char[]. boz passes the password and hands the result to PBEKeySpec, which
     * takes a char array.
     */
    private static char[] toCharArray(Object p0) {
        Linkage linked = Linkage.cells.get(15);
        if (linked == null) {
            try {
                linked = Linkage.keep(15,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        charsOfObjectType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(15, null, error);
            }
        }
        try {
            return (char[]) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * (Object)char[], used only by cell 15.
     */
    private static MethodType charsOfObjectType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(char[].class, parameters);
    }

    /**
     * Cell 16, (Object)byte[]. boz gives it the SecretKey from cell 17 and wraps the returned
     * bytes as the AES key.
     */
    private static byte[] encodedBytes(Object p0) {
        Linkage linked = Linkage.cells.get(16);
        if (linked == null) {
            try {
                linked = Linkage.keep(16,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        bytesOfObjectType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(16, null, error);
            }
        }
        try {
            return (byte[]) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * (Object)byte[], used only by cell 16. It differs from the two-argument byte[] types of cells
     * 11 and 21.
     */
    private static MethodType bytesOfObjectType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(byte[].class, parameters);
    }

    /**
     * Cell 17, (Object, KeySpec)SecretKey; boz passes the factory from cell 18 and the PBEKeySpec.
     * The MethodType fixes the KeySpec parameter, so callers must pass a value of static type
     * KeySpec, not a plain Object.
     */
    private static SecretKey generateSecret(Object p0, KeySpec p1) {
        Linkage linked = Linkage.cells.get(17);
        if (linked == null) {
            try {
                linked = Linkage.keep(17,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        secretKeyType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(17, null, error);
            }
        }
        try {
            return (SecretKey) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * (Object, KeySpec)SecretKey, used only by cell 17.
     */
    private static MethodType secretKeyType() {
        Class<?>[] parameters = {Object.class, KeySpec.class};
        return MethodType.methodType(SecretKey.class, parameters);
    }

    /**
     * Cell 18, (String)SecretKeyFactory. boz passes an algorithm name and gets back the factory
     * that cell 17 uses.
     */
    private static SecretKeyFactory keyFactory(String p0) {
        Linkage linked = Linkage.cells.get(18);
        if (linked == null) {
            try {
                linked = Linkage.keep(18,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        keyFactoryType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(18, null, error);
            }
        }
        try {
            return (SecretKeyFactory) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * (String)SecretKeyFactory, used only by cell 18.
     */
    private static MethodType keyFactoryType() {
        Class<?>[] parameters = {String.class};
        return MethodType.methodType(SecretKeyFactory.class, parameters);
    }

    /**
     * Cell 19, (String)Cipher, boz's only source of a Cipher. A Cipher must be initialised before
     * it processes data, so boz calls cell 20 between this and cell 21.
     */
    private static Cipher cipherInstance(String p0) {
        Linkage linked = Linkage.cells.get(19);
        if (linked == null) {
            try {
                linked = Linkage.keep(19,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        cipherType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(19, null, error);
            }
        }
        try {
            return (Cipher) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * (String)Cipher, used only by cell 19.
     */
    private static MethodType cipherType() {
        Class<?>[] parameters = {String.class};
        return MethodType.methodType(Cipher.class, parameters);
    }

    /**
     * Cell 20, (Object, int, Key, AlgorithmParameterSpec)void. boz passes the cipher, a mode
     * constant, the AES SecretKeySpec and an IvParameterSpec built from iv.
     */
    private static void initCipher(Object p0, int p1, Key p2, AlgorithmParameterSpec p3) {
        Linkage linked = Linkage.cells.get(20);
        if (linked == null) {
            try {
                linked = Linkage.keep(20,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        cipherInitType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(20, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2, p3);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * (Object, int, Key, AlgorithmParameterSpec)void, used only by cell 20. SecretKeySpec and
     * IvParameterSpec arrive under the helper's Key and AlgorithmParameterSpec parameter types,
     * which is what the exact match compares.
     */
    private static MethodType cipherInitType() {
        Class<?>[] parameters = {Object.class, int.class, Key.class, AlgorithmParameterSpec.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Cell 21, (Object, byte[])byte[]. boz passes the initialised cipher and cipherText, then
     * decodes the returned bytes as text.
     */
    private static byte[] cipherFinal(Object p0, byte[] p1) {
        Linkage linked = Linkage.cells.get(21);
        if (linked == null) {
            try {
                linked = Linkage.keep(21,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        bytesOfObjectBytesType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(21, null, error);
            }
        }
        try {
            return (byte[]) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * (Object, byte[])byte[], used only by cell 21.
     */
    private static MethodType bytesOfObjectBytesType() {
        Class<?>[] parameters = {Object.class, byte[].class};
        return MethodType.methodType(byte[].class, parameters);
    }

    /**
     * Cell 22, (String, String, byte[])String, bpa's first fill call, which passes two strings and
     * stringKeyBytes. Each decryptString helper has its own cell, 22 through 37, although all
     * share decryptType.
     */
    private static String decryptString0(String p0, String p1, byte[] p2) {
        Linkage linked = Linkage.cells.get(22);
        if (linked == null) {
            try {
                linked = Linkage.keep(22,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        decryptType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(22, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * (String, String, byte[])String, the type of all sixteen decryptString cells. The byte[] slot
     * carries stringKeyBytes.
     */
    private static MethodType decryptType() {
        Class<?>[] parameters = {String.class, String.class, byte[].class};
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * Cell 23, bpa's second fill call. It links on first use and keeps that outcome, success or
     * LinkageError, for the rest of the run.
     */
    private static String decryptString1(String p0, String p1, byte[] p2) {
        Linkage linked = Linkage.cells.get(23);
        if (linked == null) {
            try {
                linked = Linkage.keep(23,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        decryptType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(23, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 24, the third decrypt call in bpa. It receives the same stringKeyBytes reference as the
     * other fifteen calls.
     */
    private static String decryptString2(String p0, String p1, byte[] p2) {
        Linkage linked = Linkage.cells.get(24);
        if (linked == null) {
            try {
                linked = Linkage.keep(24,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        decryptType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(24, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 25, the fourth decrypt call in bpa. Its result is stored in decryptedStrings exactly as
     * returned.
     */
    private static String decryptString3(String p0, String p1, byte[] p2) {
        Linkage linked = Linkage.cells.get(25);
        if (linked == null) {
            try {
                linked = Linkage.keep(25,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        decryptType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(25, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 26, the fifth decrypt call in bpa. The (String) cast fixes the symbolic return type
     * that invokeExact compares against decryptType.
     */
    private static String decryptString4(String p0, String p1, byte[] p2) {
        Linkage linked = Linkage.cells.get(26);
        if (linked == null) {
            try {
                linked = Linkage.keep(26,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        decryptType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(26, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 27, the sixth decrypt call in bpa. An exception thrown by its target leaves bpa at this
     * point, so the later table slots stay null.
     */
    private static String decryptString5(String p0, String p1, byte[] p2) {
        Linkage linked = Linkage.cells.get(27);
        if (linked == null) {
            try {
                linked = Linkage.keep(27,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        decryptType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(27, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 28, the seventh decrypt call in bpa. Its two String arguments are passed under String
     * static types, matching the first two parameter types exactly.
     */
    private static String decryptString6(String p0, String p1, byte[] p2) {
        Linkage linked = Linkage.cells.get(28);
        if (linked == null) {
            try {
                linked = Linkage.keep(28,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        decryptType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(28, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 29, the eighth decrypt call in bpa. It shares decryptType with the other fifteen calls
     * but not its cell.
     */
    private static String decryptString7(String p0, String p1, byte[] p2) {
        Linkage linked = Linkage.cells.get(29);
        if (linked == null) {
            try {
                linked = Linkage.keep(29,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        decryptType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(29, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 30, the ninth decrypt call in bpa. A LinkageError cached here is rethrown on every
     * later bpa run as well.
     */
    private static String decryptString8(String p0, String p1, byte[] p2) {
        Linkage linked = Linkage.cells.get(30);
        if (linked == null) {
            try {
                linked = Linkage.keep(30,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        decryptType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(30, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 31, the tenth decrypt call in bpa, linked independently of its neighbours.
     */
    private static String decryptString9(String p0, String p1, byte[] p2) {
        Linkage linked = Linkage.cells.get(31);
        if (linked == null) {
            try {
                linked = Linkage.keep(31,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        decryptType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(31, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 32, the eleventh decrypt call in bpa.
     */
    private static String decryptString10(String p0, String p1, byte[] p2) {
        Linkage linked = Linkage.cells.get(32);
        if (linked == null) {
            try {
                linked = Linkage.keep(32,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        decryptType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(32, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 33, the twelfth decrypt call in bpa.
     */
    private static String decryptString11(String p0, String p1, byte[] p2) {
        Linkage linked = Linkage.cells.get(33);
        if (linked == null) {
            try {
                linked = Linkage.keep(33,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        decryptType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(33, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 34, the thirteenth decrypt call in bpa.
     */
    private static String decryptString12(String p0, String p1, byte[] p2) {
        Linkage linked = Linkage.cells.get(34);
        if (linked == null) {
            try {
                linked = Linkage.keep(34,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        decryptType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(34, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 35, the fourteenth decrypt call in bpa.
     */
    private static String decryptString13(String p0, String p1, byte[] p2) {
        Linkage linked = Linkage.cells.get(35);
        if (linked == null) {
            try {
                linked = Linkage.keep(35,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        decryptType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(35, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 36, the fifteenth decrypt call in bpa.
     */
    private static String decryptString14(String p0, String p1, byte[] p2) {
        Linkage linked = Linkage.cells.get(36);
        if (linked == null) {
            try {
                linked = Linkage.keep(36,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        decryptType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(36, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 37, the last decrypt call in bpa. Its slot is filled only if all fifteen earlier calls
     * returned normally.
     */
    private static String decryptString15(String p0, String p1, byte[] p2) {
        Linkage linked = Linkage.cells.get(37);
        if (linked == null) {
            try {
                linked = Linkage.keep(37,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        decryptType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(37, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 38, (Object, String, boolean)void. setEnabled(String, boolean) passes the identifier
     * unchanged.
     */
    private static void applyEnabledByName(Object p0, String p1, boolean p2) {
        Linkage linked = Linkage.cells.get(38);
        if (linked == null) {
            try {
                linked = Linkage.keep(38,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        objectStringBooleanVoidType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(38, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 39, (Object)void, which runs after cell 38 with only the manager.
     */
    private static void refreshEnabled(Object p0) {
        Linkage linked = Linkage.cells.get(39);
        if (linked == null) {
            try {
                linked = Linkage.keep(39,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        objectVoidType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(39, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 40, (Object)VerusConfiguration. saveChecks passes the StorageEngine from cell 41 and
     * uses the result both to get the YAML and as the first argument of the final save.
     */
    private static VerusConfiguration configurationOf(Object p0) {
        Linkage linked = Linkage.cells.get(40);
        if (linked == null) {
            try {
                linked = Linkage.keep(40,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        configurationType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(40, null, error);
            }
        }
        try {
            return (VerusConfiguration) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * (Object)VerusConfiguration, shared by cells 40 and 72.
     */
    private static MethodType configurationType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(VerusConfiguration.class, parameters);
    }

    /**
     * Cell 41, ()StorageEngine, the start of saveChecks' configuration chain. It is fetched again
     * on every save.
     */
    private static StorageEngine storageEngine() {
        Linkage linked = Linkage.cells.get(41);
        if (linked == null) {
            try {
                linked = Linkage.keep(41,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        storageEngineType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(41, null, error);
            }
        }
        try {
            return (StorageEngine) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * ()StorageEngine, shared by cells 41 and 73.
     */
    private static MethodType storageEngineType() {
        Class<?>[] parameters = {};
        return MethodType.methodType(StorageEngine.class, parameters);
    }

    /**
     * Cell 42, (Object)YamlConfiguration. saveChecks writes every key into the object it returns,
     * and the same object is what cell 69 later saves.
     */
    private static YamlConfiguration yamlOf(Object p0) {
        Linkage linked = Linkage.cells.get(42);
        if (linked == null) {
            try {
                linked = Linkage.keep(42,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        yamlType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(42, null, error);
            }
        }
        try {
            return (YamlConfiguration) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * (Object)YamlConfiguration, shared by cells 42 and 71.
     */
    private static MethodType yamlType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(YamlConfiguration.class, parameters);
    }

    /**
     * Cell 43, (Object)String. It ends the path chain in saveChecks, turning the finished
     * StringBuilder into the path string.
     */
    private static String builderToString(Object p0) {
        Linkage linked = Linkage.cells.get(43);
        if (linked == null) {
            try {
                linked = Linkage.keep(43,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        stringOfObjectType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(43, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 44, (Object, String)StringBuilder, the last append in saveChecks' path, which adds the
     * check's String from cell 49. Returning the builder lets the calls nest.
     */
    private static StringBuilder appendCheckName(Object p0, String p1) {
        Linkage linked = Linkage.cells.get(44);
        if (linked == null) {
            try {
                linked = Linkage.keep(44,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        appendType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(44, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * (Object, String)StringBuilder, the type of every append cell: 44 to 46, 52, 53, 58, 59, 65,
     * 66, 77 to 79, 84, 85, 89, 90, 97 and 98.
     */
    private static MethodType appendType() {
        Class<?>[] parameters = {Object.class, String.class};
        return MethodType.methodType(StringBuilder.class, parameters);
    }

    /**
     * Cell 45, the middle append in saveChecks' path, which adds a decryptedStrings entry between
     * the type name and the check String.
     */
    private static StringBuilder appendSeparator(Object p0, String p1) {
        Linkage linked = Linkage.cells.get(45);
        if (linked == null) {
            try {
                linked = Linkage.keep(45,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        appendType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(45, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 46, the first append on a fresh StringBuilder in saveChecks, which adds the type name
     * from cell 47.
     */
    private static StringBuilder appendCheckType(Object p0, String p1) {
        Linkage linked = Linkage.cells.get(46);
        if (linked == null) {
            try {
                linked = Linkage.keep(46,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        appendType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(46, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 47, (Object)String. It turns the CheckType from cell 48 into the leading path text.
     */
    private static String checkTypeName(Object p0) {
        Linkage linked = Linkage.cells.get(47);
        if (linked == null) {
            try {
                linked = Linkage.keep(47,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        stringOfObjectType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(47, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 48, (Object)CheckType. saveChecks passes the check and gives the result to cell 47.
     */
    private static CheckType checkTypeOf(Object p0) {
        Linkage linked = Linkage.cells.get(48);
        if (linked == null) {
            try {
                linked = Linkage.keep(48,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        checkTypeType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(48, null, error);
            }
        }
        try {
            return (CheckType) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * (Object)CheckType, shared by cells 48 and 81.
     */
    private static MethodType checkTypeType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(CheckType.class, parameters);
    }

    /**
     * Cell 49, (Object)String, which yields the check-specific last part of saveChecks' path.
     */
    private static String checkName3(Object p0) {
        Linkage linked = Linkage.cells.get(49);
        if (linked == null) {
            try {
                linked = Linkage.keep(49,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        stringOfObjectType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(49, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 50, (Object, String, Object)void. saveChecks passes the YAML, the first full key and
     * the Boolean from cell 54. The value slot is Object, so primitives are boxed through their
     * own cells before reaching it.
     */
    private static void setConfigValue(Object p0, String p1, Object p2) {
        Linkage linked = Linkage.cells.get(50);
        if (linked == null) {
            try {
                linked = Linkage.keep(50,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        setValueType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(50, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * (Object, String, Object)void, shared by cells 50, 56 and 63.
     */
    private static MethodType setValueType() {
        Class<?>[] parameters = {Object.class, String.class, Object.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Cell 51, which finishes the first key (path plus suffix) in saveChecks.
     */
    private static String builderToString2(Object p0) {
        Linkage linked = Linkage.cells.get(51);
        if (linked == null) {
            try {
                linked = Linkage.keep(51,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        stringOfObjectType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(51, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 52, which appends a decryptedStrings entry after path to form the first key.
     */
    private static StringBuilder appendSuffix(Object p0, String p1) {
        Linkage linked = Linkage.cells.get(52);
        if (linked == null) {
            try {
                linked = Linkage.keep(52,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        appendType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(52, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 53, the first append of the first key. It puts path into a fresh StringBuilder, so each
     * key starts from its own builder.
     */
    private static StringBuilder appendKey(Object p0, String p1) {
        Linkage linked = Linkage.cells.get(53);
        if (linked == null) {
            try {
                linked = Linkage.keep(53,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        appendType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(53, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 54, (boolean)Boolean. It boxes cell 55's result for setConfigValue's Object slot.
     */
    private static Boolean boxBoolean(boolean p0) {
        Linkage linked = Linkage.cells.get(54);
        if (linked == null) {
            try {
                linked = Linkage.keep(54,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        boxBooleanType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(54, null, error);
            }
        }
        try {
            return (Boolean) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * (boolean)Boolean, shared by cells 54 and 60.
     */
    private static MethodType boxBooleanType() {
        Class<?>[] parameters = {boolean.class};
        return MethodType.methodType(Boolean.class, parameters);
    }

    /**
     * Cell 55, (Object, Check)boolean; saveChecks passes this manager and the current check. The
     * (boolean) cast keeps the symbolic return type primitive, matching booleanOfCheckType.
     */
    private static boolean isCheckEnabled(Object p0, Check p1) {
        Linkage linked = Linkage.cells.get(55);
        if (linked == null) {
            try {
                linked = Linkage.keep(55,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        booleanOfCheckType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(55, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * (Object, Check)boolean, shared by cells 55 and 61. Its Check parameter is typed, unlike the
     * Object slots of most helpers.
     */
    private static MethodType booleanOfCheckType() {
        Class<?>[] parameters = {Object.class, Check.class};
        return MethodType.methodType(boolean.class, parameters);
    }

    /**
     * Cell 56, which stores the second key's Boolean from cell 60.
     */
    private static void setConfigValue2(Object p0, String p1, Object p2) {
        Linkage linked = Linkage.cells.get(56);
        if (linked == null) {
            try {
                linked = Linkage.keep(56,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        setValueType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(56, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 57, which finishes the second key.
     */
    private static String builderToString3(Object p0) {
        Linkage linked = Linkage.cells.get(57);
        if (linked == null) {
            try {
                linked = Linkage.keep(57,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        stringOfObjectType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(57, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 58, which adds the second key's table suffix after path.
     */
    private static StringBuilder appendSuffix2(Object p0, String p1) {
        Linkage linked = Linkage.cells.get(58);
        if (linked == null) {
            try {
                linked = Linkage.keep(58,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        appendType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(58, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 59, which starts the second key from path on a fresh builder.
     */
    private static StringBuilder appendKey2(Object p0, String p1) {
        Linkage linked = Linkage.cells.get(59);
        if (linked == null) {
            try {
                linked = Linkage.keep(59,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        appendType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(59, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 60, which boxes cell 61's result for cell 56.
     */
    private static Boolean boxBoolean2(boolean p0) {
        Linkage linked = Linkage.cells.get(60);
        if (linked == null) {
            try {
                linked = Linkage.keep(60,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        boxBooleanType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(60, null, error);
            }
        }
        try {
            return (Boolean) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 61, (Object, Check)boolean, which supplies the second stored boolean for each check.
     */
    private static boolean isCheckEnabled2(Object p0, Check p1) {
        Linkage linked = Linkage.cells.get(61);
        if (linked == null) {
            try {
                linked = Linkage.keep(61,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        booleanOfCheckType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(61, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 62, ()boolean. It is called once per check inside the save loop, not once per save.
     */
    private static boolean isExtendedSave() {
        Linkage linked = Linkage.cells.get(62);
        if (linked == null) {
            try {
                linked = Linkage.keep(62,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        booleanType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(62, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * ()boolean, shared by cells 62 and 93.
     */
    private static MethodType booleanType() {
        Class<?>[] parameters = {};
        return MethodType.methodType(boolean.class, parameters);
    }

    /**
     * Cell 63, which writes the boxed int from cell 67 under the third key, only on the branch
     * where cell 62 returned true.
     */
    private static void setConfigValue3(Object p0, String p1, Object p2) {
        Linkage linked = Linkage.cells.get(63);
        if (linked == null) {
            try {
                linked = Linkage.keep(63,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        setValueType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(63, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 64, which finishes the third key.
     */
    private static String builderToString4(Object p0) {
        Linkage linked = Linkage.cells.get(64);
        if (linked == null) {
            try {
                linked = Linkage.keep(64,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        stringOfObjectType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(64, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 65, which adds the third key's table suffix.
     */
    private static StringBuilder appendSuffix3(Object p0, String p1) {
        Linkage linked = Linkage.cells.get(65);
        if (linked == null) {
            try {
                linked = Linkage.keep(65,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        appendType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(65, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 66, which starts the third key from path.
     */
    private static StringBuilder appendKey3(Object p0, String p1) {
        Linkage linked = Linkage.cells.get(66);
        if (linked == null) {
            try {
                linked = Linkage.keep(66,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        appendType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(66, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 67, (int)Integer. It boxes cell 68's int so it fits setConfigValue3's Object slot.
     */
    private static Integer boxInt(int p0) {
        Linkage linked = Linkage.cells.get(67);
        if (linked == null) {
            try {
                linked = Linkage.keep(67,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        boxIntType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(67, null, error);
            }
        }
        try {
            return (Integer) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * (int)Integer, used only by cell 67.
     */
    private static MethodType boxIntType() {
        Class<?>[] parameters = {int.class};
        return MethodType.methodType(Integer.class, parameters);
    }

    /**
     * Cell 68, (Object, Check)int. saveChecks passes the manager and the check and stores the
     * result under the third key.
     */
    private static int checkLimit(Object p0, Check p1) {
        Linkage linked = Linkage.cells.get(68);
        if (linked == null) {
            try {
                linked = Linkage.keep(68,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        intOfCheckType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(68, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * (Object, Check)int, used only by cell 68.
     */
    private static MethodType intOfCheckType() {
        Class<?>[] parameters = {Object.class, Check.class};
        return MethodType.methodType(int.class, parameters);
    }

    /**
     * Cell 69, (Object, YamlConfiguration, File)void, called once at the end of saveChecks with
     * the configuration, the changed YAML and the File from cell 70.
     */
    private static void saveConfig(Object p0, YamlConfiguration p1, File p2) {
        Linkage linked = Linkage.cells.get(69);
        if (linked == null) {
            try {
                linked = Linkage.keep(69,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        saveType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(69, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * (Object, YamlConfiguration, File)void, used only by cell 69.
     */
    private static MethodType saveType() {
        Class<?>[] parameters = {Object.class, YamlConfiguration.class, File.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Cell 70, (Object)File, which gives saveChecks the target File for its single write.
     */
    private static File configFile(Object p0) {
        Linkage linked = Linkage.cells.get(70);
        if (linked == null) {
            try {
                linked = Linkage.keep(70,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        fileType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(70, null, error);
            }
        }
        try {
            return (File) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * (Object)File, used only by cell 70.
     */
    private static MethodType fileType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(File.class, parameters);
    }

    /**
     * Cell 71, loadChecks' YAML source. It is a separate cell from saveChecks' cell 42 but has the
     * same type.
     */
    private static YamlConfiguration yamlOf2(Object p0) {
        Linkage linked = Linkage.cells.get(71);
        if (linked == null) {
            try {
                linked = Linkage.keep(71,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        yamlType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(71, null, error);
            }
        }
        try {
            return (YamlConfiguration) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 72, loadChecks' counterpart of cell 40.
     */
    private static VerusConfiguration configurationOf2(Object p0) {
        Linkage linked = Linkage.cells.get(72);
        if (linked == null) {
            try {
                linked = Linkage.keep(72,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        configurationType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(72, null, error);
            }
        }
        try {
            return (VerusConfiguration) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 73, loadChecks' counterpart of cell 41, fetched on every load.
     */
    private static StorageEngine storageEngine2() {
        Linkage linked = Linkage.cells.get(73);
        if (linked == null) {
            try {
                linked = Linkage.keep(73,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        storageEngineType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(73, null, error);
            }
        }
        try {
            return (StorageEngine) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 74, (Object, Object, BiFunction)Object; loadChecks passes valuesMap, the check's key
     * and the filling lambda. The (Object) cast pins the symbolic return type to Object, matching
     * computeType, and the raw BiFunction parameter carries the lambda without generic checks.
     */
    private static Object computeEntry(Object p0, Object p1, BiFunction p2) {
        Linkage linked = Linkage.cells.get(74);
        if (linked == null) {
            try {
                linked = Linkage.keep(74,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        computeType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(74, null, error);
            }
        }
        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * (Object, Object, BiFunction)Object, used only by cell 74.
     */
    private static MethodType computeType() {
        Class<?>[] parameters = {Object.class, Object.class, BiFunction.class};
        return MethodType.methodType(Object.class, parameters);
    }

    /**
     * Cell 75, the key under which loadChecks runs the lambda. Cell 82 separately supplies the
     * String used inside the path.
     */
    private static String checkName4(Object p0) {
        Linkage linked = Linkage.cells.get(75);
        if (linked == null) {
            try {
                linked = Linkage.keep(75,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        stringOfObjectType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(75, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 76, which finishes loadChecks' path inside the lambda.
     */
    private static String builderToString5(Object p0) {
        Linkage linked = Linkage.cells.get(76);
        if (linked == null) {
            try {
                linked = Linkage.keep(76,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        stringOfObjectType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(76, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 77, the last append of loadChecks' path, which adds the check's String from cell 82.
     */
    private static StringBuilder appendSuffix4(Object p0, String p1) {
        Linkage linked = Linkage.cells.get(77);
        if (linked == null) {
            try {
                linked = Linkage.keep(77,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        appendType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(77, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 78, which adds the table string between the type name and the check String in
     * loadChecks' path.
     */
    private static StringBuilder appendSeparator2(Object p0, String p1) {
        Linkage linked = Linkage.cells.get(78);
        if (linked == null) {
            try {
                linked = Linkage.keep(78,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        appendType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(78, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 79, the first append of loadChecks' path, which adds the type name from cell 80.
     */
    private static StringBuilder appendCheckType2(Object p0, String p1) {
        Linkage linked = Linkage.cells.get(79);
        if (linked == null) {
            try {
                linked = Linkage.keep(79,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        appendType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(79, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 80, which turns cell 81's CheckType into the leading path text on load.
     */
    private static String checkTypeName2(Object p0) {
        Linkage linked = Linkage.cells.get(80);
        if (linked == null) {
            try {
                linked = Linkage.keep(80,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        stringOfObjectType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(80, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 81, (Object)CheckType, which gives the check's type on load.
     */
    private static CheckType checkTypeOf2(Object p0) {
        Linkage linked = Linkage.cells.get(81);
        if (linked == null) {
            try {
                linked = Linkage.keep(81,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        checkTypeType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(81, null, error);
            }
        }
        try {
            return (CheckType) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 82, the check-specific last part of loadChecks' path.
     */
    private static String checkName5(Object p0) {
        Linkage linked = Linkage.cells.get(82);
        if (linked == null) {
            try {
                linked = Linkage.keep(82,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        stringOfObjectType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(82, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 83, which finishes enabledPath.
     */
    private static String builderToString6(Object p0) {
        Linkage linked = Linkage.cells.get(83);
        if (linked == null) {
            try {
                linked = Linkage.keep(83,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        stringOfObjectType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(83, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 84, which adds enabledPath's table suffix.
     */
    private static StringBuilder appendSuffix5(Object p0, String p1) {
        Linkage linked = Linkage.cells.get(84);
        if (linked == null) {
            try {
                linked = Linkage.keep(84,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        appendType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(84, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 85, which starts enabledPath from path.
     */
    private static StringBuilder appendKey4(Object p0, String p1) {
        Linkage linked = Linkage.cells.get(85);
        if (linked == null) {
            try {
                linked = Linkage.keep(85,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        appendType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(85, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 86, (Object, boolean)void, which stores the boolean read at enabledPath on the
     * CheckValues.
     */
    private static void setFlag(Object p0, boolean p1) {
        Linkage linked = Linkage.cells.get(86);
        if (linked == null) {
            try {
                linked = Linkage.keep(86,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        objectBooleanVoidType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(86, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * (Object, boolean)void, shared by cells 86 and 91.
     */
    private static MethodType objectBooleanVoidType() {
        Class<?>[] parameters = {Object.class, boolean.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Cell 87, (Object, String, boolean)boolean. loadChecks passes the YAML, enabledPath and a
     * constant boolean.
     */
    private static boolean configBoolean(Object p0, String p1, boolean p2) {
        Linkage linked = Linkage.cells.get(87);
        if (linked == null) {
            try {
                linked = Linkage.keep(87,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        getBooleanType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(87, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * (Object, String, boolean)boolean, shared by cells 87 and 92.
     */
    private static MethodType getBooleanType() {
        Class<?>[] parameters = {Object.class, String.class, boolean.class};
        return MethodType.methodType(boolean.class, parameters);
    }

    /**
     * Cell 88, which finishes autobanPath.
     */
    private static String builderToString7(Object p0) {
        Linkage linked = Linkage.cells.get(88);
        if (linked == null) {
            try {
                linked = Linkage.keep(88,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        stringOfObjectType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(88, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 89, which adds autobanPath's table suffix.
     */
    private static StringBuilder appendSuffix6(Object p0, String p1) {
        Linkage linked = Linkage.cells.get(89);
        if (linked == null) {
            try {
                linked = Linkage.keep(89,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        appendType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(89, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 90, which starts autobanPath from path.
     */
    private static StringBuilder appendKey5(Object p0, String p1) {
        Linkage linked = Linkage.cells.get(90);
        if (linked == null) {
            try {
                linked = Linkage.keep(90,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        appendType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(90, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 91, which stores the boolean read at autobanPath on the CheckValues.
     */
    private static void setFlag2(Object p0, boolean p1) {
        Linkage linked = Linkage.cells.get(91);
        if (linked == null) {
            try {
                linked = Linkage.keep(91,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        objectBooleanVoidType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(91, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 92, which reads the boolean at autobanPath with its own constant third argument.
     */
    private static boolean configBoolean2(Object p0, String p1, boolean p2) {
        Linkage linked = Linkage.cells.get(92);
        if (linked == null) {
            try {
                linked = Linkage.keep(92,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        getBooleanType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(92, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 93, ()boolean. It is evaluated once per check inside the lambda and decides whether the
     * int is read.
     */
    private static boolean isExtendedLoad() {
        Linkage linked = Linkage.cells.get(93);
        if (linked == null) {
            try {
                linked = Linkage.keep(93,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        booleanType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(93, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 94, (Object, int)void, which stores cell 95's int on the CheckValues.
     */
    private static void setLimit(Object p0, int p1) {
        Linkage linked = Linkage.cells.get(94);
        if (linked == null) {
            try {
                linked = Linkage.keep(94,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        objectIntVoidType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(94, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * (Object, int)void, used only by cell 94.
     */
    private static MethodType objectIntVoidType() {
        Class<?>[] parameters = {Object.class, int.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Cell 95, (Object, String, int)int. loadChecks passes the YAML, the int key and
     * limitOf(check).
     */
    private static int configInt(Object p0, String p1, int p2) {
        Linkage linked = Linkage.cells.get(95);
        if (linked == null) {
            try {
                linked = Linkage.keep(95,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        getIntType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(95, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * (Object, String, int)int, used only by cell 95.
     */
    private static MethodType getIntType() {
        Class<?>[] parameters = {Object.class, String.class, int.class};
        return MethodType.methodType(int.class, parameters);
    }

    /**
     * Cell 96, which finishes the int key on load.
     */
    private static String builderToString8(Object p0) {
        Linkage linked = Linkage.cells.get(96);
        if (linked == null) {
            try {
                linked = Linkage.keep(96,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        stringOfObjectType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(96, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 97, which adds the int key's table suffix on load.
     */
    private static StringBuilder appendSuffix7(Object p0, String p1) {
        Linkage linked = Linkage.cells.get(97);
        if (linked == null) {
            try {
                linked = Linkage.keep(97,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        appendType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(97, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 98, which starts the int key from path on load.
     */
    private static StringBuilder appendKey6(Object p0, String p1) {
        Linkage linked = Linkage.cells.get(98);
        if (linked == null) {
            try {
                linked = Linkage.keep(98,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        appendType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(98, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 99, (Object)int, the check's own int. Because arguments are evaluated first, it runs
     * before cell 95 is called.
     */
    private static int limitOf(Object p0) {
        Linkage linked = Linkage.cells.get(99);
        if (linked == null) {
            try {
                linked = Linkage.keep(99,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        intOfObjectType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(99, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * (Object)int, used only by cell 99.
     */
    private static MethodType intOfObjectType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(int.class, parameters);
    }

    // Caches each linked call site (or its linkage error) by cell index.
    private static final class Linkage {
        /**
         * One slot per helper, indexed 0 to 99 with no gaps. A new helper needs an unused index,
         * which past 99 means a larger array, since get out of range throws
         * IndexOutOfBoundsException. AtomicReferenceArray provides the per-slot compareAndSet that
         * keep relies on.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(100);
        /**
         * Holds either a linked CallSite or, in cell 1, the bootstrap MethodHandle. Every caller
         * stores exactly one of value and error, leaving the other null.
         */
        final Object value;
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * Stores a new Linkage only if the cell is still empty, then returns whatever the cell
         * holds. Example: two threads link cell 5 at once; both run the bootstrap, the first
         * compareAndSet wins, and the second thread drops its own result and uses the winner's, so
         * all callers share one call site per cell.
         */
        static Linkage keep(int cell, Object value, LinkageError error) {
            cells.compareAndSet(cell, null, new Linkage(value, error));
            return cells.get(cell);
        }

        /**
         * Rethrows the stored LinkageError on every call, the same instance each time, so a cell
         * that failed once keeps failing without re-running the bootstrap.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * Runs the bootstrap with (lookup, name, type) and accepts only a CallSite whose target
         * type equals arguments[2], the requested type. The ClassCastException or
         * WrongMethodTypeException thrown for a wrong result is caught by the Throwable branch
         * below and reaches the caller as BootstrapMethodError, a LinkageError the helpers then
         * cache.
         */
        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                // invokeWithArguments adapts the argument array to the bootstrap's declared type,
                // so an Object-typed bootstrap accepts the lookup, name and MethodType as plain
                // objects.
                Object made = bootstrap.invokeWithArguments(arguments);
                if (!(made instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite) made).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }
                return made;
            } catch (Error error) {
                // Errors from the bootstrap pass through unwrapped. A LinkageError is then cached
                // by the helper's catch as it is, while other Errors, such as OutOfMemoryError,
                // escape without being cached.
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Requires a bootstrap whose first parameter is MethodHandles.Lookup and that takes at
         * least two parameters, otherwise BootstrapMethodError is thrown. It then passes the
         * bootstrap's result through an identity handle of the class in arguments[2], which casts
         * the result to that class; a failed cast surfaces as BootstrapMethodError.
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
         * Converts a ReflectiveOperationException into a LinkageError that keep can cache. A cause
         * that is already a LinkageError is returned as it is. Otherwise the error type follows
         * the exception: IllegalAccessException becomes IllegalAccessError, NoSuchMethodException
         * becomes NoSuchMethodError, NoSuchFieldException becomes NoSuchFieldError, and anything
         * else becomes IncompatibleClassChangeError, each carrying the same message.
         */
        static LinkageError failure(ReflectiveOperationException thrown) {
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
            // The cause is the original exception's cause when it has one, else the exception
            // itself; for example, a NoSuchMethodException with no cause becomes the cause of the
            // new NoSuchMethodError.
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }

        /**
         * Throws the given Throwable unchanged: the cast to T is erased, so checked exceptions get
         * through without being declared. The RuntimeException return type lets callers write
         * throw Linkage.pass(...), which satisfies the compiler's reachability rules; the method
         * itself never returns.
         */
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
