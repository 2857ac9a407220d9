/*
 * Flags attacks that keep landing after the same number of flying packets. Each flying packet
 * bumps ticks, and each attack compares ticks with the gap saved at the previous counted attack,
 * then resets ticks. An attack with more than eight flying packets since the last one is not
 * counted and leaves lastTicks alone. After 26 counted attacks, many repeated gaps raise a
 * violation, and fewer lower the level. Either way the window then restarts.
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

/**
 * The minViolations of -1.0 matches the floor that the decay in the else branch below stops at.
 */
@CheckInfo(type = CheckType.KILL_AURA, subType = "B", friendlyName = "KillAura", version = CheckVersion.RELEASE, minViolations = -1.0D, maxViolations = 4, logData = true)
public class KillAuraB extends PacketCheck {

    /**
     * Counted attacks in the current window whose gap equalled the gap saved at the previous
     * counted attack.
     */
    private int invalidTicks;
    private int ticks;
    private int totalTicks;
    /**
     * Gap saved at the last counted attack. It starts at zero, so an attack with no flying packet
     * before it counts as a repeat at once.
     */
    private int lastTicks;
    public static final boolean assertionsDisabled;
    private static String[] decryptedStrings;
    private static int[] constants;

    static {
        initConstants();
        initDecryptedStrings();
        assertionsDisabled = KillAuraB.constants[3] != 0;
    }

    @Override
    public void handle(VPacket packet, long time) {
        if (packet instanceof VPacketPlayInFlying) {
            this.ticks += 1;
            if (!assertionsDisabled) {
                throw null;
            }
        } else if (packet instanceof VPacketPlayInUseEntity && ((VPacketPlayInUseEntity) packet).getAction().isAttack()) {
            // A gap over eight packets is not counted, but ticks is still reset after this block.
            if (this.ticks <= 8) {
                // For example, attacks spaced 3, 3 and 3 flying packets apart add one here on the
                // second attack and one on the third.
                if (this.lastTicks == this.ticks) {
                    this.invalidTicks += 1;
                }

                ++this.totalTicks;
                // The count from before this attack has to have reached 25
                if (this.totalTicks > 25) {
                    // More than 22 of the 26 counted attacks must have repeated the gap before
                    // them.
                    if (this.invalidTicks > 22) {
                        final String message = KillAuraB.decryptedStrings[KillAuraB.constants[19]];
                        final int sizeKey = KillAuraB.constants[20];
                        final int sizeDecoy = KillAuraB.constants[21];
                        final Object[] args = new Object[sizeKey ^ KillAuraB.constants[22]];
                        final int firstIndexKey = KillAuraB.constants[23];
                        final int firstIndexDecoy = KillAuraB.constants[24];
                        // A value XORed with itself is zero, so invalidTicks fills the first
                        // format argument.
                        args[firstIndexKey ^ KillAuraB.constants[23]] = this.invalidTicks;
                        final int secondIndexKey = KillAuraB.constants[25];
                        final int secondIndexDecoy = KillAuraB.constants[26];
                        // The second format argument is totalTicks, which is always 26 at this
                        // point.
                        args[secondIndexKey ^ KillAuraB.constants[27]] = this.totalTicks;
                        // The message is built in a lambda, so String.format runs only if the
                        // supplier is called. The weight grows by one sixth for each repeated gap.
                        this.handleViolation(() -> String.format(message, args), 1.0 + (this.invalidTicks - (KillAuraB.constants[28] ^ KillAuraB.constants[30])) / 6.0);
                        if (!assertionsDisabled) {
                            throw null;
                        }
                    } else {
                        // This subtracts one while violations is at least zero, but never goes
                        // below -1. For example, 0.4 becomes -0.6, and then -0.6 loses only
                        // min(0.4, 1) and becomes -1.0.
                        this.violations -= Math.min(this.violations + 1.0, 1.0);
                    }
                    final int resetKey = KillAuraB.constants[31];
                    final int resetDecoy = KillAuraB.constants[32];
                    // XOR of a value with itself gives zero, so both window counters restart from
                    // zero.
                    this.totalTicks = resetKey ^ KillAuraB.constants[31];
                    this.invalidTicks = resetKey ^ KillAuraB.constants[31];
                }
                this.lastTicks = this.ticks;
            }
            final int ticksKey = KillAuraB.constants[33];
            final int ticksDecoy = KillAuraB.constants[34];
            // This also evaluates to zero, so the gap count starts again after every attack,
            // counted or not.
            this.ticks = ticksKey ^ KillAuraB.constants[33];
        }
    }

    private static void initDecryptedStrings() {
        // constants[3] is one, so the array has a single slot.
        KillAuraB.decryptedStrings = new String[KillAuraB.constants[3]];
        KillAuraB.decryptedStrings[KillAuraB.constants[19]] = decrypt("LTvPbakJBXc=", "djJfR");
    }

    // Decodes a Base64 string encrypted with DES, keyed by the first bytes of the key's MD5 digest
    private static String decrypt(final String encoded, final String key) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), KillAuraB.constants[35]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            // constants[36] is two, the value of Cipher.DECRYPT_MODE.
            cipher.init(KillAuraB.constants[36], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            // On any failure this prints the trace and returns null, and that null becomes the
            // stored message.
            ex.printStackTrace();
            return null;
        }
    }

    private static void initConstants() {
        (KillAuraB.constants = new int[37])[0] = 0x19bfce41;
        KillAuraB.constants[1] = 0x2217e608;
        KillAuraB.constants[2] = 0x19bfce40;
        // This is one, which makes assertionsDisabled true and decides the string array length.
        KillAuraB.constants[3] = " ".length();
        KillAuraB.constants[4] = -0x29cb0e47;
        KillAuraB.constants[5] = 0x7617ca2e;
        KillAuraB.constants[6] = -0x29cb0e4f;
        KillAuraB.constants[7] = -0x0e0d0213;
        KillAuraB.constants[8] = -0x025eefaa;
        KillAuraB.constants[9] = -0x0e0d0214;
        KillAuraB.constants[10] = -0x0a3ff311;
        KillAuraB.constants[11] = 0x2fda6e7b;
        KillAuraB.constants[12] = -0x0a3ff312;
        KillAuraB.constants[13] = 0x3745ba80;
        KillAuraB.constants[14] = 0x0471ab86;
        KillAuraB.constants[15] = 0x3745ba99;
        KillAuraB.constants[16] = -0x3dc59830;
        KillAuraB.constants[17] = 0x5fd8eacd;
        KillAuraB.constants[18] = -0x3dc5983a;
        KillAuraB.constants[19] = (0x43 ^ 0x7E ^ (0x72 ^ 0xB)) & (0x1E ^ 0x30 ^ (0x45 ^ 0x2F) ^ -" ".length());
        KillAuraB.constants[20] = -0x5e3aeef6;
        KillAuraB.constants[21] = 0x2f2ee825;
        KillAuraB.constants[22] = -0x5e3aeef8;
        KillAuraB.constants[23] = -0x50e47f36;
        KillAuraB.constants[24] = 0x52bee126;
        KillAuraB.constants[25] = 0x066096e8;
        KillAuraB.constants[26] = 0x4e386850;
        KillAuraB.constants[27] = 0x066096e9;
        KillAuraB.constants[28] = -0x26dab704;
        KillAuraB.constants[29] = -0x03b7a5e9;
        KillAuraB.constants[30] = -0x26dab716;
        KillAuraB.constants[31] = 0x2e38e9ca;
        KillAuraB.constants[32] = -0x15fdac96;
        KillAuraB.constants[33] = 0x032c60ce;
        KillAuraB.constants[34] = 0x3b0f0a6f;
        KillAuraB.constants[35] = 8;
        // This is two, the cipher mode that decrypt passes to init.
        KillAuraB.constants[36] = "  ".length();
    }
}
