/*
 * Flags a player whose keep-alive ping is far above their transaction ping, testing once on the
 * first flying packet after each keep-alive. A single boolean field links the two packet kinds:
 * keep-alive packets set it, and the next flying packet reads it, evaluates and clears it. The
 * static block builds an int table first and then a string table indexed by it. Those strings
 * supply the user names matched in the constructor and the format of the violation message.
 */
package me.brasavia.verus.check.checks.badpackets;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import me.brasavia.verus.check.PacketCheck;
import me.brasavia.verus.check.annotation.CheckInfo;
import me.brasavia.verus.check.type.CheckType;
import me.brasavia.verus.check.version.CheckVersion;
import me.brasavia.verus.compat.VPacket;
import me.brasavia.verus.compat.packets.VPacketPlayInFlying;
import me.brasavia.verus.compat.packets.VPacketPlayInKeepAlive;
import me.brasavia.verus.type.Loader;
import me.brasavia.verus.util.java.MathUtil;

@CheckInfo(type = CheckType.BAD_PACKETS, subType = "G3", friendlyName = "Ping Spoof", minViolations = -3,
           maxViolations = 200, version = CheckVersion.RELEASE, logData = true)
public class BadPacketsG3 extends PacketCheck {

    /**
     * Set by a keep-alive packet and cleared by the next flying packet, so each keep-alive
     * produces at most one ping comparison however many keep-alives arrive in between.
     */
    private boolean receivedKeepAlive;

    // Both guards are always true once the static tables are built
    public static final boolean constructorGuard;
    public static final boolean handleGuard;

    public BadPacketsG3() {
        String username = Loader.getUsername();
        int userIndex = -1;
        // the user name is a hidden setting: unread (null), it can't match
        switch (username == null ? 0 : username.hashCode()) {
            // The hash switch only pre-filters, and the equals call confirms the match because
            // different strings can share a hash. If a table slot holds null, String.equals(null)
            // returns false, so that name never matches.
            case 3522476:
                if (username.equals(strings[ints[ 45]])) {
                    userIndex = 1;
                }
                break;
            case 1904177393:
                if (username.equals(strings[ints[ 22]])) {
                    userIndex = 0;
                    if (!constructorGuard) throw null;
                }
                break;
            default:
                break;
        }
        // Either matched name caps violations at 30 instead of the annotation's 200. Other users
        // get no override here.
        switch (userIndex) {
            case 0:
            case 1:
                setMaxViolation(30);
                break;
            default:
                break;
        }
    }

    @Override
    public void handle(VPacket packet, long timestamp) {
        if ( packet instanceof VPacketPlayInFlying) {
            if (receivedKeepAlive) {
                // The highest of the three transaction-ping readings is set against the lowest of
                // the three keep-alive readings. A flag therefore needs the gap to hold even in
                // the most forgiving pairing.
                double highestTransactionPing = MathUtil.highest(playerData.getLastTransactionPing(), playerData.getTransactionPing(), playerData.getAverageTransactionPing());
                double lowestPing = MathUtil.lowest(playerData.getLastPing(), playerData.getPing(), playerData.getAveragePing());

                // The allowed gap grows with the transaction ping. For example, with
                // highestTransactionPing 100 the limit is 50 + 100/4 = 75. A lowestPing of 180
                // gives a gap of 80, which flags, while 170 gives a gap of 70, which decays the
                // level by 0.10.
                if ((lowestPing - highestTransactionPing) > (50 + highestTransactionPing / 4)) {
                    VPacketPlayInFlying flying = (VPacketPlayInFlying) packet;
                    // The message is built lazily through a supplier. Slot ints[28] (0) formats
                    // the lowest ping, the highest transaction ping, and whether the flying packet
                    // carried a position.
                    handleViolation(() -> String.format(strings[ints[ 28]], lowestPing, highestTransactionPing, flying.isPos()));
                    if (!handleGuard) throw null;
                } else decreaseVL(0.10D);

                // The flag is reset on both the flag and decay paths, so the next comparison waits
                // for a fresh keep-alive.
                receivedKeepAlive = false;
                if (!handleGuard) throw null;
            }
        } else if (packet instanceof VPacketPlayInKeepAlive)
            receivedKeepAlive = true;
    }

    static{
        // The int table must be filled first, because the string table and both guards read from
        // ints.
        initIntTable();
        initStringTable();
        handleGuard = BadPacketsG3.ints[ 22] != 0;
        constructorGuard = BadPacketsG3.ints[ 22] != 0;
    }
    private static void initStringTable(){
        // The array length is ints[52], which is 3. It is filled at slots ints[28] = 0, ints[22] =
        // 1 and ints[45] = 2.
        strings = new String[ints[ 52]];
        strings[ints[ 28]] = decryptWithDigest("", "");
        strings[ints[ 22]] = decryptDes("", "");
        strings[ints[ 45]] = xorDecode("", "");
    }
    private static String decryptDes(String cipherText, String key){
        try {
            // The key is the digest of the key text, cut to ints[53] bytes before being wrapped as
            // a DES key.
            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), ints[ 53]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // ints[45] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(ints[ 45], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(cipherText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e){
            // Any failure is printed and yields null, which leaves that string slot null.
            e.printStackTrace();
            return null;
        }
    }
    private static String decryptWithDigest(String cipherText, String key){
        try {
            // Unlike decryptDes, this method uses the whole digest as the key with no truncation.
            SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(ints[ 45], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(cipherText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }
    private static String xorDecode(String cipherText, String key) {
        // The input is Base64-decoded first, and each character is then XORed with the key
        // character at j modulo the key length, so the key repeats over longer text.
        cipherText = new String(Base64.getDecoder().decode(cipherText.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        char[] keyChars = key.toCharArray();
        // i and j both start at ints[28] (0) and advance together.
        for(int i = ints[ 28], j = ints[ 28]; i < cipherText.toCharArray().length; i++, j++) {
            sb.append((char)(cipherText.toCharArray()[i] ^ keyChars[j % keyChars.length]));
        }
        return String.valueOf(sb);
    }
    private static void initIntTable(){
        // Entries are computed from bitwise expressions rather than literals. For example,
        // ints[22] is 1, ints[45] is 2 and ints[52] is 3.
        ints = new int[54];
        ints[ 0] = ~0x4908 & 0x1d62ff7f;
        ints[ 1] = -(-(~0x45c8 & 0x47ec) & (~0x10 & 0x38503fff));
        ints[ 2] = ~0x4903 & 0x1d62ff77;
        ints[ 3] = ~0x1403 & 0x7c449f7f;
        ints[ 4] = -(~0x480b & 0x2e657dbf);
        ints[ 5] = ~0x2842 & 0x4b22fe5b;
        ints[ 6] = -(~0x7398 & 0x7799) & (~0x14c & 0x1328bfff);
        ints[ 7] = -(~0x4448 & 0x6ded) & (~0x43 & 0x4b22ffff);
        ints[ 8] = -(~0x10fc & 0x11ff) & (~0x40 & 0x6450fbfb);
        ints[ 9] = ~0x2900 & 0x1dee7ddf;
        ints[10] = -(~0x6932 & 0x6d73) & (~4 & 0x6450feff);
        ints[11] = -(~0xa0 & 0x5910b5e5);
        ints[12] = -(~0x1a24 & 0x3d6a3a74);
        ints[13] = -(-(~0x1e09 & 0x5e3f) & (~2 & 0x5910f57f));
        ints[14] = ~0x3000 & 0x3cadff6f;
        ints[15] = -(~0x109 & 0x44056da9);
        ints[16] = -(-(~0x4c81 & 0x5ca3) & (~0x2002 & 0x44d17ff3));
        ints[17] = -(0xa2 ^ 0xa5) & (~0x2000 & 0x15c96fff);
        ints[18] = -(-" ".length() & (~0x3000 & 0x44d17fcf));
        ints[19] = -(-(~0x210e & 0x29af) & (~0x5102 & 0xc9d79ff));
        ints[20] = -(-(~0xf70 & 0x4f71) & (~0x1a00 & 0x4fcdffbe));
        ints[21] = -(~0x4ca0 & 0xc9d6cff);
        ints[22] = " ".length();
        ints[23] = -(~0x1205 & 0x1a17) & (~4 & 0x1709efdd);
        ints[24] = ~0x2800 & 0x3318afc9;
        ints[25] = ~0x278 & 0x7896af7f;
        ints[26] = -(-(~0x502c & 0x787d) & (~0x400 & 0x64b2fddb));
        ints[27] = -(~0x456 & 0x6ff) & (~0x4001 & 0x7896efaf);
        // Any value ANDed with its own complement is 0, so this entry is 0.
        ints[28] = "   ".length() & ~"   ".length();
        ints[29] = -(~0x24 & 0x26d) & (~0x10 & 0x6aadff5f);
        ints[30] = -(~0x581a & 0x591f) & (~0x218 & 0x6756ffd);
        ints[31] = ~0x3b & 0x6aadfd3f;
        ints[32] = -(~0xa00 & 0x61777f5b);
        ints[33] = -(~0xa88 & 0x5a8d) & (~0xb0 & 0x2fa35bbe);
        ints[34] = -(~0x2004 & 0x3b0560ef);
        ints[35] = ~0x129 & 0x66a62d7d;
        ints[36] = -(-(~1 & 0x2215) & (~0x400 & 0x3b0566ff));
        ints[37] = -(~0x7880 & 0x7fa9) & (~1 & 0x2f72ff7b);
        ints[38] = -(-(~0x3ca4 & 0x3ef6) & (~0x108 & 0x5b7aefdf));
        ints[39] = ~0x40e & 0x2f72fc5e;
        ints[40] = -(~0x3203 & 0x7b08ff0f);
        ints[41] = -(~0x191c & 0x7d9d) & (~0 & 0x4d9efef7);
        ints[42] = ~0x2230 & 0x7b08ef3b;
        ints[43] = -(~0x42 & 0x67d4fa7f);
        ints[44] = ~0x10c0 & 0xd13fbff;
        ints[45] = "  ".length();
        ints[46] = -(-(~0x2668 & 0x6679) & (~0x24 & 0xfa6577c));
        ints[47] = ~0x1008 & 0x5170fc29;
        ints[48] = -(-(0x66 ^ 0x47) & (~0x6090 & 0xfa677f7));
        ints[49] = -(~0xac0 & 0x6ee3) & (~0x84 & 0x66f1edb6);
        ints[50] = -(~0x5010 & 0x51b3) & (~0x2004 & 0x39387fbe);
        ints[51] = ~0x1211 & 0x66f19b1f;
        ints[52] = "   ".length();
        // This XOR of constants gives the byte count used to cut the digest in decryptDes.
        ints[53] = 0xd5 ^ 0xa8 ^ (0xcb ^ 0xbe);
    }

    /**
     * Both tables are assigned only in the static block, with ints before strings.
     */
    private static String[] strings;
    private static int[] ints;
}
