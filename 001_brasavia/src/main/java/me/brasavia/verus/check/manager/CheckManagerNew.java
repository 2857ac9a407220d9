/*
 * Keeps a map from check identifier to CheckValues and persists it as pretty-printed JSON in the
 * plugin's data folder. onEnable either fills the map with defaults from the loaded checks, when
 * its file is absent, or replaces the map with whatever Gson parses from the file. onDisable
 * writes the whole map back out, overwriting its file. File names come from a two-slot string
 * table that the static initializer builds from a small int table. The int table must exist first,
 * because the string table's size and every index are read from it. getInstance hands out one
 * lazily created CheckManager held in a static field.
 */
package me.brasavia.verus.check.manager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import me.brasavia.verus.VerusPlugin;
import me.brasavia.verus.storage.database.check.CheckValues;

public class CheckManagerNew
{
    /**
     * Raw map from String identifier to CheckValues. onEnable may assign a new object here, so a
     * reference taken before onEnable reads the file points at the discarded map.
     */
    protected Map valuesMap = new HashMap();
    private static CheckManager instance = null;
    private static final Gson gson;
    private static final boolean assertionsOff;
    public static final boolean assertionsDisabledAlt;
    public static final boolean assertionsDisabled;
    /**
     * Holds {1, 0, 2} after makeInts. Index 0 is what the flags are compared against, index 1 is
     * the first table slot and the loop start, and index 2 sizes the string table and is the
     * cipher mode.
     */
    private static int[] intConstants;
    /**
     * Slot 0, from decryptXor, names the file onDisable writes; slot 1, from decrypt, names the
     * file onEnable reads.
     */
    private static String[] stringTable;
    
    /**
     * Creates the instance on the first call and returns that same object afterwards; note that it
     * is a CheckManager, not this class.
     */
    public static CheckManager getInstance() {
        if(isNull(instance)) {
            instance = new CheckManager();
            // the flags are always set, so this guard never fires
            if(isNotEqual(CheckManagerNew.assertionsDisabled ? 1 : 0, CheckManagerNew.intConstants["".length()])) {
                throw null;
            }
        }
        return instance;
    }
    
    /**
     * Returns null for an unknown key. That includes every key before onEnable runs, and any check
     * that is missing from an existing file, since defaults are only built when no file exists.
     */
    public CheckValues getValues(final String key) {
        return (CheckValues)this.valuesMap.get(key);
    }
    
    public void onDisable(final VerusPlugin plugin) {
        // Uses table slot intConstants[1], which is slot 0.
        final File valuesFile = new File(plugin.getPlugin().getDataFolder(), CheckManagerNew.stringTable[CheckManagerNew.intConstants[" ".length()]]);
        write: {
            try {
                final FileWriter writer = new FileWriter(valuesFile);
                Throwable primary = null;
                // Any failure of the write is kept in primary so that a later close failure is
                // attached to it as suppressed rather than replacing it.
                try {
                    try {
                        writer.write(CheckManagerNew.gson.toJson(this.valuesMap));
                    }
                    catch (Throwable thrown) {
                        primary = thrown;
                        throw thrown;
                    }
                }
                catch (Throwable thrown) {
                    if(isNotNull(writer)) {
                        if (isNotNull(primary)) {
                            try {
                                writer.close();
                            }
                            catch (Throwable closeFailure) {
                                primary.addSuppressed(closeFailure);
                                if(isNotEqual(CheckManagerNew.assertionsDisabledAlt ? 1 : 0, CheckManagerNew.intConstants["".length()])) {
                                    throw null;
                                }
                                throw thrown;
                            }
                            if(isNotEqual(CheckManagerNew.assertionsDisabledAlt ? 1 : 0, CheckManagerNew.intConstants["".length()])) {
                                throw null;
                            }
                        }
                        else {
                            writer.close();
                        }
                    }
                    // Rethrows the write failure after closing. Only IOException is caught below,
                    // so any other Throwable leaves onDisable.
                    throw thrown;
                }
                // On the success path primary is still null, so the else branch closes plainly,
                // and an IOException from close reaches the outer catch.
                if(isNotNull(writer)) {
                    if (isNotNull(primary)) {
                        try {
                            writer.close();
                        }
                        catch (Throwable closeFailure) {
                            primary.addSuppressed(closeFailure);
                            if(isNotEqual(CheckManagerNew.assertionsDisabledAlt ? 1 : 0, CheckManagerNew.intConstants["".length()])) {
                                throw null;
                            }
                            break write;
                        }
                        if(isNotEqual(CheckManagerNew.assertionsDisabledAlt ? 1 : 0, CheckManagerNew.intConstants["".length()])) {
                            throw null;
                        }
                    }
                    else {
                        writer.close();
                        if(isNotEqual(CheckManagerNew.assertionsDisabledAlt ? 1 : 0, CheckManagerNew.intConstants["".length()])) {
                            throw null;
                        }
                    }
                }
            }
            catch (IOException e) {
                // The failure is printed and swallowed. FileWriter truncated the file when opened,
                // so a failed write can leave it empty or partial.
                e.printStackTrace();
                return;
            }
        }
        if(isNotEqual(CheckManagerNew.assertionsDisabledAlt ? 1 : 0, CheckManagerNew.intConstants["".length()])) {
            throw null;
        }
    }
    
    public void onEnable(final VerusPlugin plugin) {
        final File valuesFile = new File(plugin.getPlugin().getDataFolder(), CheckManagerNew.stringTable[CheckManagerNew.intConstants["".length()]]);
        // With no file, defaults are built in memory only; nothing reaches disk until onDisable.
        if(isZero(valuesFile.exists() ? 1 : 0)) {
            // no saved values yet: build defaults from the loaded checks
            plugin.getTypeLoader().loadChecks().forEach(check -> this.valuesMap.put(check.identifier(), new CheckValues(check)));
            return;
        }
        read: {
            try {
                final FileReader reader = new FileReader(valuesFile);
                Throwable primary = null;
                try {
                    try {
                        // The whole map is replaced by what the file holds. A JSON parse error is
                        // not an IOException, so it propagates out of onEnable after the reader is
                        // closed.
                        this.valuesMap = CheckManagerNew.gson.fromJson(reader, TypeToken.getParameterized(Map.class, String.class, CheckValues.class).getType());
                    }
                    catch (Throwable thrown) {
                        primary = thrown;
                        throw thrown;
                    }
                }
                catch (Throwable thrown) {
                    if(isNotNull(reader)) {
                        if (isNotNull(primary)) {
                            try {
                                reader.close();
                            }
                            catch (Throwable closeFailure) {
                                primary.addSuppressed(closeFailure);
                                if(isNotEqual(CheckManagerNew.assertionsOff ? 1 : 0, CheckManagerNew.intConstants["".length()])) {
                                    throw null;
                                }
                                throw thrown;
                            }
                            if(isNotEqual(CheckManagerNew.assertionsOff ? 1 : 0, CheckManagerNew.intConstants["".length()])) {
                                throw null;
                            }
                        }
                        else {
                            reader.close();
                        }
                    }
                    throw thrown;
                }
                // The same close handling as in onDisable: on success primary is null, and a
                // failing close goes to the IOException catch.
                if(isNotNull(reader)) {
                    if (isNotNull(primary)) {
                        try {
                            reader.close();
                        }
                        catch (Throwable closeFailure) {
                            primary.addSuppressed(closeFailure);
                            if(isNotEqual(CheckManagerNew.assertionsOff ? 1 : 0, CheckManagerNew.intConstants["".length()])) {
                                throw null;
                            }
                            break read;
                        }
                        if(isNotEqual(CheckManagerNew.assertionsOff ? 1 : 0, CheckManagerNew.intConstants["".length()])) {
                            throw null;
                        }
                    }
                    else {
                        reader.close();
                        if(isNotEqual(CheckManagerNew.assertionsOff ? 1 : 0, CheckManagerNew.intConstants["".length()])) {
                            throw null;
                        }
                    }
                }
            }
            catch (IOException e) {
                // If only the close failed, the parsed map was already assigned above; if opening
                // or reading failed, the map keeps its previous contents.
                e.printStackTrace();
                return;
            }
        }
        if(isNotEqual(CheckManagerNew.assertionsOff ? 1 : 0, CheckManagerNew.intConstants["".length()])) {
            throw null;
        }
    }
    
    /**
     * Allocates intConstants[2] = 2 slots and fills slot 0, then slot 1.
     */
    private static void initStringTable() {
        (CheckManagerNew.stringTable = new String[CheckManagerNew.intConstants["  ".length()]])[CheckManagerNew.intConstants[" ".length()]] = decryptXor("", "");
        CheckManagerNew.stringTable[CheckManagerNew.intConstants["".length()]] = decrypt("", "");
    }
    
    static {
        // makeInts must run first, because initStringTable reads its table size and indices from
        // intConstants.
        makeInts();
        initStringTable();
        // Each flag becomes true because intConstants[0] is 1, so every guard compares 1 with 1
        // and none throws.
        assertionsDisabled = CheckManagerNew.intConstants["".length()] != 0;
        assertionsOff = (CheckManagerNew.intConstants["".length()] != 0);
        assertionsDisabledAlt = (CheckManagerNew.intConstants["".length()] != 0);
        // One Gson instance serves both reading and writing.
        gson = new GsonBuilder().setPrettyPrinting().create();
    }
    
    /**
     * Hashes the UTF-8 key bytes into the key material, Base64-decodes the text, and runs the
     * cipher with mode 2, which Cipher defines as DECRYPT_MODE. Any exception is printed and null
     * is returned, so a table slot can end up null.
     */
    private static String decrypt(final String text, final String key) {
        try {
            final SecretKeySpec plain = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher c = Cipher.getInstance("");
            c.init(CheckManagerNew.intConstants["  ".length()], plain);
            return new String(c.doFinal(Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    
    /**
     * Base64-decodes the input, then XORs each character with the key repeated cyclically. For
     * example, with a three-character key, input index 4 uses keyChars[4 % 3], which is
     * keyChars[1].
     */
    private static String decryptXor(String string, final String key) {
        string = new String(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = CheckManagerNew.intConstants[" ".length()];
        final char[] array = string.toCharArray();
        final int length = array.length;
        int i = CheckManagerNew.intConstants[" ".length()];
        while (isLessThan(i, length)) {
            final char x = array[i];
            sb.append((char)(x ^ keyChars[keyIndex % keyChars.length]));
            "".length();
            ++keyIndex;
            ++i;
            "".length();
            // 4 == 1 is always false, so the loop ends only when i reaches length.
            if(4 == 1) {
                return null;
            }
        }
        return String.valueOf(sb);
    }
    
    private static void makeInts() {
        // index 1 evaluates to 0
        (CheckManagerNew.intConstants = new int[3])[" ".length()] = ((0x59 ^ 0x4e ^ (0x7d ^ 0x56)) & (0x3b ^ 1 ^ (0x5b ^ 0x5d) ^ -" ".length()));
        CheckManagerNew.intConstants["  ".length()] = "  ".length();
        // Index 0 becomes 1, the value each flag check compares against.
        CheckManagerNew.intConstants["".length()] = " ".length();
    }
    
    private static boolean isLessThan(final int left, final int right) {
        return left < right;
    }
    
    private static boolean isNotNull(final Object o) {
        return o != null;
    }
    
    private static boolean isZero(final int n) {
        return n == 0;
    }
    
    private static boolean isNull(final Object o) {
        return o == null;
    }
    
    /**
     * Used by every guard to compare a flag, as 0 or 1, with intConstants[0].
     */
    private static boolean isNotEqual(final int left, final int right) {
        return left != right;
    }
}
