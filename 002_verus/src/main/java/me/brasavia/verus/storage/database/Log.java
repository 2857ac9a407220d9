/*
 * Holds one fixed violation record for a player and converts it to and from a BSON Document for
 * storage. A record is built from a PlayerData and a Check through the public create, which may
 * pull extra detail text from a Supplier; the private create then stamps it with the current time.
 * toBson and fromBson look up their field keys in the static strings table. That table is filled
 * once in the static initializer, using the index table constants, so initConstants has to run
 * before initStrings. The three decode helpers each turn a Base64 string and a key into one table
 * entry.
 */
package me.brasavia.verus.storage.database;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.UUID;
import java.util.function.Supplier;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import me.brasavia.verus.check.Check;
import me.brasavia.verus.data.PlayerData;
import me.brasavia.verus.util.bson.Document;

/**
 * Every field is final and there are no setters, so a record never changes after construction.
 */
public class Log {
   private final String subType;
   private final int violations;
   private final int lag;
   private final long timestamp;
   private final String name;
   private final int ping;
   private final String type;
   private final String data;
   private final UUID uuid;
   /**
    * Field keys used by toBson and fromBson; only initStrings fills this table, so every read
    * relies on the static initializer having finished.
    */
   private static String[] strings;
   /**
    * Index table shared by initStrings, the decoders, toBson and fromBson; the size of the strings
    * table is also taken from it.
    */
   private static int[] constants;

   static {
      // Order matters: initStrings reads constants for every index and for the table size, so
      // running it first would throw a NullPointerException.
      initConstants();
      initStrings();
   }

   /**
    * Detail text is fetched only when the check asks for log data and a supplier was given, so
    * otherwise the supplier is never called. An empty result is stored as null, which makes toBson
    * leave the data key out. The raw Supplier result is cast to String, so a supplier returning
    * another type throws ClassCastException.
    */
   public static Log create(PlayerData data, Check check, Supplier supplier, int violations) {
      String logData = null;
      if(isNonZero(check.isLogData()?1:0) && isNotNull(supplier)) {
         logData = (String)supplier.get();
         if(isNonZero(logData.isEmpty()?1:0)) {
            logData = null;
         }
      }
      return create(data, check, logData, violations);
   }

   public int getPing() {
      return this.ping;
   }

   /**
    * The data key is added only when data is non-null, so a record with no detail has one key
    * fewer than a full one.
    */
   public Document toBson() {
      Document document = new Document();
      document.put(strings[constants[0]], this.uuid);
      document.put(strings[constants[1]], this.name);
      document.put(strings[constants[2]], Long.valueOf(this.timestamp));
      document.put(strings[constants[3]], this.type);
      document.put(strings[constants[4]], this.subType);
      document.put(strings[constants[5]], Integer.valueOf(this.violations));
      document.put(strings[constants[6]], Integer.valueOf(this.ping));
      document.put(strings[constants[7]], Integer.valueOf(this.lag));
      if(isNotNull(this.data)) {
         document.put(strings[constants[8]], this.data);
      }

      return document;
   }

   public Log(UUID uuid, String name, long timestamp, String type, String subType, int violations, int ping, int lag, String data) {
      this.uuid = uuid;
      this.name = name;
      this.timestamp = timestamp;
      this.type = type;
      this.subType = subType;
      this.violations = violations;
      this.ping = ping;
      this.lag = lag;
      this.data = data;
   }

   public String getData() {
      return this.data;
   }

   public String getType() {
      return this.type;
   }

   public int getViolations() {
      return this.violations;
   }

   /**
    * Reads the UUID, name, transaction ping and lag from the player at call time, plus the check's
    * type name and subtype. System.currentTimeMillis becomes the timestamp, so the record reflects
    * the moment create is called.
    */
   private static Log create(PlayerData data, Check check, String logData, int violations) {
      return new Log(data.getUuid(), data.getName(), System.currentTimeMillis(), check.getType().getName(), check.getSubType(), violations, data.getTransactionPing(), data.getLag(), logData);
   }

   public long getTimestamp() {
      return this.timestamp;
   }

   /**
    * Reads each field back through the key entries at positions 9 to 17 of constants, in the
    * constructor's parameter order; the data key may be absent, matching what toBson writes.
    */
   public static Log fromBson(Document document) {
      return new Log(document.get(strings[constants[9]], UUID.class), document.getString(strings[constants[10]]), document.getLong(strings[constants[11]]), document.getString(strings[constants[12]]), document.getString(strings[constants[13]]), document.getInteger(strings[constants[14]]), document.getInteger(strings[constants[15]]), document.getInteger(strings[constants[16]]), document.getString(strings[constants[17]]));
   }

   public UUID getUuid() {
      return this.uuid;
   }

   public String getSubType() {
      return this.subType;
   }

   public int getLag() {
      return this.lag;
   }

   public String getName() {
      return this.name;
   }

   private static void initStrings() {
      // Each of the 18 slots comes from one of the three decoders; a slot filled by decodeDes or
      // decodeCipher is null if that decoder hits an exception.
      strings = new String[constants[18]];
      strings[constants[0]] = decodeXor("", "");
      strings[constants[1]] = decodeXor("", "");
      strings[constants[2]] = decodeCipher("", "");
      strings[constants[3]] = decodeCipher("", "");
      strings[constants[4]] = decodeDes("", "");
      strings[constants[5]] = decodeDes("", "");
      strings[constants[6]] = decodeDes("", "");
      strings[constants[7]] = decodeDes("", "");
      strings[constants[8]] = decodeXor("", "");
      strings[constants[9]] = decodeXor("", "");
      strings[constants[10]] = decodeXor("", "");
      strings[constants[11]] = decodeCipher("", "");
      strings[constants[12]] = decodeDes("", "");
      strings[constants[13]] = decodeCipher("", "");
      strings[constants[14]] = decodeCipher("", "");
      strings[constants[15]] = decodeCipher("", "");
      strings[constants[16]] = decodeXor("", "");
      strings[constants[17]] = decodeCipher("", "");
   }

   // Base64-decodes the input and XORs it with the repeating key
   private static String decodeXor(String encoded, String key) {
      // The Base64 bytes are read back as UTF-8 text, so the XOR below works on chars rather than
      // raw bytes.
      encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder builder = new StringBuilder();
      char[] keyChars = key.toCharArray();
      int keyIndex = constants[0];
      char[] chars = encoded.toCharArray();
      int length = chars.length;
      int i = constants[0];

      while(lessThan(i, length)) {
         char c = chars[i];
         // keyIndex modulo the key length cycles through the key: with a 3-char key, positions 0,
         // 1, 2 and 3 use key chars 0, 1, 2 and 0.
         builder.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
         " ".length();
         ++keyIndex;
         ++i;
         " ".length();
         if(-(0x97 ^ 0xA1 ^ (0xEE ^ 0x96)) >= 0) {
            return null;
         }
      }

      return String.valueOf(builder);
   }

   // Decrypts Base64 input with DES, keyed by a digest of the key
   private static String decodeDes(String encoded, String key) {
      try {
         // Arrays.copyOf cuts or zero-pads the key digest to the length held in constants[8], and
         // the result becomes the DES key.
         SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), constants[8]), "DES");
         Cipher cipher = Cipher.getInstance("DES");
         // constants[2] is 2, the value of Cipher.DECRYPT_MODE.
         cipher.init(constants[2], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         // Any failure, such as an unknown algorithm, bad padding or malformed Base64, is printed
         // and turned into null instead of escaping the static initializer.
         e.printStackTrace();
         return null;
      }
   }

   // Decrypts Base64 input, keyed by a digest of the key
   private static String decodeCipher(String encoded, String key) {
      try {
         // Unlike decodeDes, the full digest is used as key material with no truncation.
         SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
         Cipher cipher = Cipher.getInstance("");
         cipher.init(constants[2], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   private static void initConstants() {
      // Slots 0 to 17 serve as indices into the strings table and slot 18 as its size; the
      // decoders also reuse slots 2 and 8.
      constants = new int[19];
      constants[0] = ((0xb1 ^ 0x88) & ~(0x59 ^ 0x60));
      // The lengths of space-filled literals give 1, 2 and 3.
      constants[1] = " ".length();
      constants[2] = "  ".length();
      constants[3] = "   ".length();
      constants[4] = (0x10 ^ 0x36 ^ (0x35 ^ 0x17));
      constants[5] = (0x45 ^ 0x40);
      constants[6] = (0x93 ^ 0x95);
      constants[7] = (0x60 ^ 0x43 ^ (0x51 ^ 0x75));
      constants[8] = (0x5c ^ 0x36 ^ (0xf8 ^ 0x9a));
      constants[9] = (0xb5 ^ 0xbc);
      constants[10] = (0xbe ^ 0xb4);
      constants[11] = (6 + 137 - 128 + 130 ^ 121 + 85 - 150 + 98);
      constants[12] = (104 + 99 - 60 + 11 ^ 39 + 57 - 59 + 113);
      constants[13] = (0x9c ^ 0x91);
      constants[14] = (0x14 ^ 6 ^ (0x88 ^ 0x94));
      constants[15] = (0x34 ^ 0x3b);
      constants[16] = (0xd4 ^ 0xc4);
      constants[17] = (0xed ^ 0x85 ^ (0xff ^ 0x86));
      constants[18] = (0x61 ^ 0x73);
   }

   private static boolean lessThan(int a, int b) {
      return a < b;
   }

   private static boolean isNotNull(Object object) {
      return object != null;
   }

   /**
    * Callers pass ternaries that map a boolean to 1 or 0.
    */
   private static boolean isNonZero(int value) {
      return value != 0;
   }
}
