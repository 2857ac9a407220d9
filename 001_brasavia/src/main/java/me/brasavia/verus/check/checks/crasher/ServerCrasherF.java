package me.brasavia.verus.check.checks.crasher;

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
import me.brasavia.verus.compat.packets.VPacketPlayInCustomPayload;
import me.brasavia.verus.util.item.MaterialList;

import org.bukkit.inventory.ItemStack;

/**
 * Registers the check as subtype F of the server crasher type, flagged as a development version,
 * with a violation limit of one.
 */
@CheckInfo(
        type = CheckType.SERVER_CRASHER,
        subType = "F",
        friendlyName = "Server Crasher",
        version = CheckVersion.DEVELOPMENT,
        maxViolations = 1
)
public class ServerCrasherF extends PacketCheck {
    /**
     * Small integers used as array indexes, the channel array size, the cipher mode and the DES
     * key length, filled once by initConstants.
     */
    private static int[] constants;
    private static String[] channels;
    static {
        // initConstants must run first, because initChannels sizes and indexes the channel array
        // through the constants.
        initConstants();
        initChannels();
    }


    @Override
    public void handle(VPacket packet, long timestamp) {
        if(packet instanceof VPacketPlayInCustomPayload) {
            String channel = ((VPacketPlayInCustomPayload)packet).getChannel();
            // Compares against the three decoded channel names in slots 0, 1 and 2; a slot left
            // null by a failed decrypt makes that equals call return false.
            if(channel.equals(channels[constants[0]]) || channel.equals(channels[constants[1]]) || channel.equals(channels[constants[2]])) {
                // Payload on one of these channels while not holding a book
                ItemStack item = this.player.getItemInHand();
                // An empty hand (null item) never flags, so only a held item that is not in the
                // book list triggers the violation.
                if(item != null && !MaterialList.BOOKS.contains(item.getType())) {
                    this.handleViolation();
                    this.playerData.fuckOff();
                }
            }
        }
    }

    private static void initChannels() {
        // constants[3] is 3, one slot for each decoded channel.
        channels = new String[constants[3]];
        channels[constants[0]] = decodeXor("", "");
        channels[constants[1]] = decryptAes("", "");
        channels[constants[2]] = decryptDes("", "");
    }

    /**
     * Base64-decodes the input to text, then XORs each character with the key character at the
     * running index modulo the key length; for example, with a key of length 3 the fifth character
     * (index 4) uses key character 4 % 3 = 1.
     */
    private static String decodeXor(String encoded, String key) {
        String decoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder builder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = constants[0];
        char[] chars = decoded.toCharArray();
        int length = chars.length;

        for (int i = constants[0]; i < length; ++i) {
            char c = chars[i];
            builder.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
        }

        return String.valueOf(builder);
    }

    private static String decryptAes(String encoded, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            // constants[2] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(constants[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    private static String decryptDes(String encoded, String key) {
        try {
            // The digest is cut to constants[4], which is 8 bytes, the DES key size.
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), constants[4]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    private static void initConstants() {
        constants = new int[5];
        // 0x21 ^ 0x6 is 0x27 and 0x1D ^ 0x3A is also 0x27, so 0x27 & ~0x27 gives 0.
        constants[0] = (0x21 ^ 0x6) & ~(0x1D ^ 0x3A);
        // The string lengths give 1, 2 and 3 for slots 1 to 3.
        constants[1] = " ".length();
        constants[2] = "  ".length();
        constants[3] = "   ".length();
        constants[4] = 0x27 ^ 0x2F;
    }
}
