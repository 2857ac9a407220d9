/*
 * Counts custom payload packets sent on either of two channel names and punishes bursts of them.
 * The threshold field acts as a leaky bucket. Each matching payload adds 2, and each flying packet
 * removes 1, never going below 0. Once the bucket passes 4, a violation is recorded with weight
 * threshold/4. When violations exceed the maximum, playerData.fuckOff() is called.
 */
package me.brasavia.verus.check.checks.crasher;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import me.brasavia.verus.check.PacketCheck;
import me.brasavia.verus.check.annotation.CheckInfo;
import me.brasavia.verus.check.type.CheckType;
import me.brasavia.verus.check.version.CheckVersion;
import me.brasavia.verus.compat.VPacket;
import me.brasavia.verus.compat.packets.VPacketPlayInCustomPayload;
import me.brasavia.verus.compat.packets.VPacketPlayInFlying;

@CheckInfo(type = CheckType.SERVER_CRASHER, subType = "A", friendlyName = "Server Crasher", version = CheckVersion.RELEASE, maxViolations = 5, logData = true)
public class ServerCrasherA extends PacketCheck {

    public static final boolean enabled = " ".length() != 0;
    /**
     * Bucket level; it never goes negative, because decrements are capped at its current value.
     */
    private int threshold;

    public ServerCrasherA() {
        this.threshold = 0;
    }

    @Override
    public void handle(VPacket packet, long timestamp) {
        if (packet instanceof VPacketPlayInCustomPayload) {
            final String channel = ((VPacketPlayInCustomPayload)packet).getChannel();
            if (channel.equals(decryptString("", "")) || channel.equals(decryptString("", ""))) {
                this.threshold += 2;
                // Three matching payloads with no flying packet between them give levels 2, 4 and
                // 6, so the third one flags.
                if (this.threshold > 4) {
                    // Integer division gives weight 1 for levels 5 to 7, and weight 2 from level 8
                    // on.
                    this.handleViolation(String.format(decodeString("", ""), channel), this.threshold / 4);
                    if (this.violations > this.getMaxViolation()) {
                        this.playerData.fuckOff();
                    }
                }
            }
            if (!enabled) {
                throw null;
            }
        }
        else if (packet instanceof VPacketPlayInFlying) {
            this.threshold -= Math.min(this.threshold, 1);
        }
    }

    // Decrypts the Base64 input with a key derived from a digest of the password
    private static String decryptString(String s, String password) {
        try {
            // The key bytes are the message digest of the password's UTF-8 bytes.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(password.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            // On any failure this prints the trace and returns null, and the caller's equals check
            // on null is then false.
            e.printStackTrace();
            return null;
        }
    }

    // Base64-decodes the input, then XORs it with the repeating key
    private static String decodeString(String s, String password) {
        s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder stringBuilder = new StringBuilder();
        char[] charArray = password.toCharArray();
        int n = 0;
        char[] charArray2 = s.toCharArray();
        int n2 = charArray2.length;
        int i = 0;
        while (i < n2) {
            char c = charArray2[i];
            // Each decoded char is XORed with the key char at n modulo key length, so the key
            // repeats over the input.
            stringBuilder.append((char)(c ^ charArray[n % charArray.length]));
            "".length();
            ++n;
            ++i;
            "".length();
            if (" ".length() > "   ".length()) {
                return null;
            }
        }
        return String.valueOf(stringBuilder);
    }
}
