/*
 * Flags block-place packets whose cursor offset exceeds 1 on any axis, unless the face value is
 * 255, and otherwise lowers the violation level by 0.05. It runs only while `isSchemAlerts()` in
 * the shared `StorageEngine` config is true, so with that setting off every packet is ignored. The
 * violation message is built from a decrypted format pattern and the three offsets. The static
 * block fills `intConstants` before `decryptedStrings`, since `decrypt` reads its key length and
 * cipher mode from the array.
 */
package me.brasavia.verus.check.checks.scaffold;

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
import me.brasavia.verus.compat.packets.VPacketPlayInBlockPlace;
import me.brasavia.verus.storage.StorageEngine;

@CheckInfo(type = CheckType.SCAFFOLD, subType = "E", friendlyName = "Scaffold", version = CheckVersion.RELEASE,
  minViolations = -1, schem = true, maxViolations = 5, logData = true)
public class ScaffoldE extends PacketCheck {

    @Override
    public void handle(VPacket vPacket, long time) {
        // The config is read again on every packet, so switching schem alerts off stops both flags
        // and decay right away.
        if(vPacket instanceof VPacketPlayInBlockPlace && StorageEngine.getInstance().getVerusConfig().isSchemAlerts()) {
            VPacketPlayInBlockPlace packet = (VPacketPlayInBlockPlace) vPacket;
            // The three values are widened to float, so the message pattern receives float
            // arguments.
            float x = packet.getBlockX(), y = packet.getBlockY(), z = packet.getBlockZ();
            // face 255 is skipped; any cursor offset above 1 is flagged
            if (packet.getFace() != 255 && (x > 1 || y > 1 || z > 1)) {
                // The message is passed as a supplier, so `String.format` runs only if
                // `handleViolation` calls it. The pattern in `decryptedStrings[0]` gets the x, y
                // and z offsets. Example: offsets (0.5, 1.5, 0.5) with a face other than 255 are
                // flagged because y is 1.5 > 1.
                this.handleViolation(() -> String.format(decryptedStrings[0], x, y, z));
                if (!disabled) {
                    throw null;
                }
            } else {
                // Reached for face 255, or when all three offsets are at most 1, such as (1, 1,
                // 1).
                this.decreaseVL(.05);
            }
        }
    }

    static {
        // Same ordering rule as in the other checks: the constants must exist before any string is
        // decrypted.
        initConstants();
        initStrings();
        disabled = ScaffoldE.intConstants[15] != 0;
    }
    public static final boolean disabled;
    private static int[] intConstants;
    private static String[] decryptedStrings;

    private static void initStrings() {
        // `intConstants[15]` is `" ".length()`, so the array has exactly one slot.
        decryptedStrings = new String[intConstants[15]];
        decryptedStrings[intConstants[3]] = decrypt("E7egs0+1W3Fm4wHcKjpRzYDN3yYSU2Xm", "oEipA");
    }

    private static String decrypt(String string, String string2) {
        try {
            // The DES key is the MD5 digest of the second argument, cut down to `intConstants[16]`
            // bytes.
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(string2.getBytes(StandardCharsets.UTF_8)), intConstants[16]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // `intConstants[17]` is 2, the value of `Cipher.DECRYPT_MODE`.
            cipher.init(intConstants[17], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            // On failure the stack trace is printed and null is returned, which leaves the format
            // pattern null.
            exception.printStackTrace();
            return null;
        }
    }

    private static void initConstants() {
        intConstants = new int[18];
        ScaffoldE.intConstants[0] = -(-(~0x21d & 0x52bd) & (~0x200 & 0x34ca5fdf));
        ScaffoldE.intConstants[1] = -(~0x1100 & 0x7d3d) & (~0 & 0x4494effe);
        ScaffoldE.intConstants[2] = -(-(~0x4c0 & 0x76ed) & (~0x12 & 0x34ca7fff));
        ScaffoldE.intConstants[3] = (0x4c ^ 0x2d) & ~(0x62 ^ 3);
        ScaffoldE.intConstants[4] = -(-(~0x540 & 0x3f7f) & (~0x100 & 0x472c7ffe));
        ScaffoldE.intConstants[5] = ~0x1c29 & 0x7ef7ff7f;
        ScaffoldE.intConstants[6] = -(~0x1800 & 0x472c5cbd);
        ScaffoldE.intConstants[7] = -(~0x5008 & 0x242a5fcd);
        ScaffoldE.intConstants[8] = -(-(~0xa4 & 0x4bd) & (~0x1200 & 0x467afefd));
        ScaffoldE.intConstants[9] = -(~0x4df0 & 0x679cdff1);
        ScaffoldE.intConstants[10] = -(-(~0x7489 & 0x75db) & (~0 & 0x3c18cf7d));
        ScaffoldE.intConstants[11] = -(-(~0x382 & 0x27fb) & (~0x4081 & 0x679cf6fb));
        ScaffoldE.intConstants[12] = -(~0x4c8a & 0x4efb) & (~0x1181 & 0x3f507ff7);
        ScaffoldE.intConstants[13] = -(~0x2a & 0x583b) & (~0x61 & 0x182edbfd);
        ScaffoldE.intConstants[14] = ~0x1100 & 0x3f507d04;
        ScaffoldE.intConstants[15] = " ".length();
        ScaffoldE.intConstants[16] = 95 + 29 - 29 + 88 ^ 116 + 30 - 128 + 173;
        ScaffoldE.intConstants[17] = "  ".length();
    }

}
