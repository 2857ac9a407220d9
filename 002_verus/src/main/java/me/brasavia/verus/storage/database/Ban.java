/*
 * Holds one ban record for a player: the UUID, the name, the time, and the type and subtype of the
 * check that caused it. Records come from a player's data and a check at the current moment via
 * create, or from a BSON Document via fromBson. toBson writes the five values back into a
 * Document. Every Document field name comes from the static keys array, which is filled once at
 * class load by three string-decoding helpers.
 */
package me.brasavia.verus.storage.database;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import me.brasavia.verus.check.Check;
import me.brasavia.verus.data.PlayerData;
import me.brasavia.verus.util.bson.Document;

/**
 * Every field is final and set only in the constructor, so a Ban never changes after it is built.
 */
public class Ban
{
    private final UUID uuid;
    private final String name;
    private final String type;
    private final String subType;
    /**
     * Epoch milliseconds when built through create.
     */
    private final long timestamp;
    // Encoded document field names, decoded once at class load
    private static String[] keys;

    static {
        // Entries 0 to 4 name the fields written by toBson, and entries 5 to 9 name those read by
        // fromBson. An entry stays null if its AES or DES decode throws.
        keys = new String[10];
        keys[0] = decryptDes("", "");
        keys[1] = decryptAes("", "");
        keys[2] = decryptAes("", "");
        keys[3] = decryptDes("", "");
        keys[4] = decryptAes("", "");
        keys[5] = decryptDes("", "");
        keys[6] = decryptAes("", "");
        keys[7] = decryptAes("", "");
        keys[8] = decryptAes("", "");
        keys[9] = xorDecode("", "");
    }

    public UUID getUuid()
    {
        return this.uuid;
    }

    public String getName()
    {
        return this.name;
    }

    public long getTimestamp()
    {
        return this.timestamp;
    }

    public String getType()
    {
        return this.type;
    }

    public String getSubType()
    {
        return this.subType;
    }

    public Ban(final UUID uuid, final String name, final long timestamp, final String type, final String subType) {
        this.uuid = uuid;
        this.name = name;
        this.timestamp = timestamp;
        this.type = type;
        this.subType = subType;
    }

    public static Ban create(final PlayerData data, final Check check) {
        // The type is stored as the name of the check's type, not as the type object itself.
        return new Ban(data.getUuid(), data.getName(), System.currentTimeMillis(), check.getType().getName(), check.getSubType());
    }

    public static Ban fromBson(final Document document) {
        // The arguments follow the constructor's order: uuid, name, timestamp, type, subType.
        return new Ban(document.get(keys[5], UUID.class), document.getString(keys[6]), document.getLong(keys[7]), document.getString(keys[8]), document.getString(keys[9]));
    }

    public Document toBson() {
        final Document document = new Document();
        document.put(keys[0], this.uuid);
        document.put(keys[1], this.name);
        document.put(keys[2], this.timestamp);
        document.put(keys[3], this.type);
        document.put(keys[4], this.subType);
        return document;
    }
    
    private static String decryptAes(String data, String key) {
    	try {
            // The key bytes are the digest of the key string's UTF-8 bytes, and mode 2 is
            // Cipher.DECRYPT_MODE.
            SecretKeySpec sp = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(2, sp);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            // Any failure is printed, and the caller receives null instead of an exception.
            ex.printStackTrace();
        }
        return null;
    }
    
    private static String decryptDes(String data, String key) {
        try {
            // DES needs an 8-byte key, so Arrays.copyOf keeps only the first 8 bytes of the
            // digest.
            SecretKeySpec key2 = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(2, key2);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }
    
    private static String xorDecode(String string, String key) {
        string = new String(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int k = 0;
        for (final char c : string.toCharArray()) {
            // The key repeats over the text, so a 3-character key XORs text positions 0, 1, 2, 3
            // with key chars 0, 1, 2, 0. A non-empty text needs a non-empty key.
            sb.append((char)(c ^ keyChars[k++ % keyChars.length]));
        }
        return String.valueOf(sb);
    }
}
