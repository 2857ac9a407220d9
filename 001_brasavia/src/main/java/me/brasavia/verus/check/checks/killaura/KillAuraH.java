/*
 * Detects a player whose attack packet comes right after a movement (flying) packet and whose next
 * flying packet then arrives late. A use-entity attack within 5 time units of
 * `playerData.getLastFlying()` sets the `attack` flag. The next flying packet then compares `time`
 * with `playerData.getLastLastFlying()`, either raising the violation level by 0.5 or lowering it
 * by 0.05, and clears the flag. The static block must fill `intConstants` before
 * `decryptedStrings`, because the string setup and `decrypt` index into it.
 */
package me.brasavia.verus.check.checks.killaura;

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
import me.brasavia.verus.compat.packets.VPacketPlayInUseEntity;

@CheckInfo(type = CheckType.KILL_AURA, subType = "H", friendlyName = "KillAura", version = CheckVersion.RELEASE,
  minViolations = -1, maxViolations = 5)
public class KillAuraH extends PacketCheck {

    /**
     * Pending-attack flag shared between the two packet branches. It is set only by a qualifying
     * attack and cleared by the next flying packet, so each flying packet judges at most one
     * pending attack.
     */
    private boolean attack;

    @Override
    public void handle(VPacket vPacket, long time) {
        if(vPacket instanceof VPacketPlayInFlying) {
            if(this.attack) {
                // Example: if `time` is 1050 and `getLastLastFlying()` returns 1000, the gap is 50
                // > 40 and a violation is raised. At 1030 the gap is 30 and the violation level
                // decays instead.
                if(time -  this.playerData.getLastLastFlying() > 40) {
                    this.handleViolation(decryptedStrings[intConstants[0]], 0.5);
                    if (!disabled) {
                        throw null;
                    }
                } else {
                    // Smaller decay than the 0.1 used for distant attacks, applied when the gap
                    // stays within 40.
                    this.decreaseVL(.05);
                }
                this.attack = false;
                if (!disabled) {
                    throw null;
                }
            }
        } else if(vPacket instanceof VPacketPlayInUseEntity) {
            VPacketPlayInUseEntity packet = (VPacketPlayInUseEntity) vPacket;
            if(packet.getAction().isAttack()) {
                // Example: with the last flying packet at 1000, an attack at 1003 (gap 3) sets the
                // flag, and an attack at 1005 (gap 5) only decays the violation level.
                if(time - this.playerData.getLastFlying() < 5) {
                    this.attack = true;
                    if (!disabled) {
                        throw null;
                    }
                } else {
                    this.decreaseVL(.1);
                }
            }
        }
    }

    static {
        // `initConstants` must run first: `initStrings` sizes and indexes its array from
        // `intConstants`, and `decrypt` reads the key length and cipher mode from it.
        initConstants();
        initStrings();
        disabled = KillAuraH.intConstants[1] != 0;
    }
    public static final boolean disabled;
    private static int[] intConstants;
    private static String[] decryptedStrings;

    private static void initStrings() {
        decryptedStrings = new String[intConstants[1]];
        decryptedStrings[intConstants[0]] = decrypt("bM/tcw9bxcI=", "rbfKW");
    }

    private static String decrypt(String string, String string2) {
        try {
            // The DES key is the MD5 digest of the second argument, cut down to `intConstants[7]`
            // bytes by `Arrays.copyOf`.
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(string2.getBytes(StandardCharsets.UTF_8)), intConstants[7]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // `intConstants[8]` is `"  ".length()`, which is 2, the value of
            // `Cipher.DECRYPT_MODE`.
            cipher.init(intConstants[8], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            // Any failure is printed and yields null, so the string slot that would hold the
            // violation message stays null.
            exception.printStackTrace();
            return null;
        }
    }

    private static void initConstants() {
        intConstants = new int[9];
        KillAuraH.intConstants[0] = (0xae ^ 0xc4 ^ (0xa ^ 0x30)) & (0x75 ^ 0xc ^ (0x4f ^ 0x66) ^ -" ".length());
        intConstants[1] = " ".length();
        intConstants[2] = -(-(~0x332 & 0xf37) & (~0x60 & 0x79557cff));
        intConstants[3] = -(~0x4378 & 0x577c) & (~0 & 0x498bf97);
        intConstants[4] = -(~0x141b & 0x461675ff);
        intConstants[5] = -(~0x2cc & 0x62ed) & (~0x1040 & 0x52e5fdff);
        intConstants[6] = -(-(~0x34e2 & 0x3cf7) & (~0x1208 & 0x46167bff));
        intConstants[7] = 46 + 11 - 9 + 91 ^ 67 + 39 - 63 + 88;
        intConstants[8] = "  ".length();
    }

}
