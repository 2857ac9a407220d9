/*
 * Flags large, erratic pitch changes during combat. Each flying packet with a look updates
 * lastPitch. When an earlier pitch exists, the player attacked within the last three ticks and has
 * an attack target, the absolute pitch change is queued. Once 20 changes are queued, the average
 * and deviation from MathUtil decide between a violation and a small decrease. The queue is then
 * emptied for a new sample.
 */
package me.brasavia.verus.check.checks.killaura;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import me.brasavia.verus.check.PacketCheck;
import me.brasavia.verus.check.annotation.CheckInfo;
import me.brasavia.verus.check.type.CheckType;
import me.brasavia.verus.check.version.CheckVersion;
import me.brasavia.verus.compat.VPacket;
import me.brasavia.verus.compat.packets.VPacketPlayInFlying;
import me.brasavia.verus.util.java.MathUtil;

@CheckInfo(type = CheckType.KILL_AURA, subType = "D", friendlyName = "KillAura", version = CheckVersion.RELEASE, minViolations = -1.0, logData = true)
public class KillAuraD extends PacketCheck {

    /**
     * This stays null until the first look packet, so that packet only stores a pitch and queues
     * nothing.
     */
    private Float lastPitch = null;
    /**
     * A raw queue of boxed Double deltas. It is cleared each time it reaches 20, so it never holds
     * more than 20.
     */
    private final Queue pitchList = new ConcurrentLinkedQueue();
    public static final boolean assertionsDisabled;
    private static String[] decryptedStrings;
    private static int[] constants;

    static {
        initConstants();
        initDecryptedStrings();
        assertionsDisabled = KillAuraD.constants[9] != 0;
    }

    @Override
    public void handle(VPacket packet, long time) {
        if (packet instanceof VPacketPlayInFlying) {
            final VPacketPlayInFlying flying = (VPacketPlayInFlying) packet;
            if (flying.isLook()) {
                if (this.lastPitch != null) {
                    // Deltas are only sampled while combat is recent and an attacked entity is
                    // recorded.
                    if (this.playerData.getLastAttackTicks() <= 3 && this.playerData.getLastAttacked() != null) {

                        // For example, a pitch going from 10 to -12 queues a delta of 22.
                        final double pitchDelta = Math.abs(flying.getPitch() - this.lastPitch);
                        final Queue pitchList = this.pitchList;
                        "".length();
                        pitchList.add(pitchDelta);
                        // Only one delta is added per packet, so the check runs at exactly 20
                        // entries.
                        if (pitchList.size() >= 20) {
                            final double deviation = MathUtil.deviation(pitchList);
                            final double average = MathUtil.average(pitchList);
                            // For example, an average of 20 with a deviation of 14 passes both
                            // clauses, but an average of 25 with a deviation of 13 trips the
                            // second.
                            final boolean flagged = (average > 17.5 && deviation > 15.0) || (average > 22.5 && deviation > 12.5);
                            if (flagged && !KillAuraD.assertionsDisabled) {
                                throw null;
                            }
                            if (flagged) {
                                final String message = KillAuraD.decryptedStrings[KillAuraD.constants[12]];
                                final int sizeKey = KillAuraD.constants[13];
                                final int sizeDecoy = KillAuraD.constants[14];
                                final Object[] args = new Object[sizeKey ^ KillAuraD.constants[15]];
                                final int firstIndexKey = KillAuraD.constants[16];
                                final int firstIndexDecoy = KillAuraD.constants[17];
                                // Index XOR itself is zero, so the average fills the first format
                                // argument and the deviation fills the second.
                                args[firstIndexKey ^ KillAuraD.constants[16]] = average;
                                final int secondIndexKey = KillAuraD.constants[18];
                                final int secondIndexDecoy = KillAuraD.constants[19];
                                args[secondIndexKey ^ KillAuraD.constants[20]] = deviation;
                                this.handleViolation(String.format(message, args));
                                if (!KillAuraD.assertionsDisabled) {
                                    throw null;
                                }
                            } else {
                                // A clean sample of 20 removes only a small amount, so many clean
                                // samples are needed to undo one flag.
                                this.decreaseVL(0.025);
                            }
                            // Clearing after either outcome keeps samples from overlapping.
                            this.pitchList.clear();
                        }
                    }
                }
                // This is updated on every look packet, including those outside combat. Each delta
                // therefore measures the change since the previous look packet, not since the last
                // queued one.
                this.lastPitch = flying.getPitch();
            }
        }
    }

    private static void initDecryptedStrings() {
        // constants[9] is one, giving a single-slot array.
        KillAuraD.decryptedStrings = new String[KillAuraD.constants[9]];
        KillAuraD.decryptedStrings[KillAuraD.constants[12]] = decrypt("fKt2YX8zRtvtrfKuVr5YNg==", "isejK");
    }

    // Decodes a Base64 string encrypted with DES, keyed by the first bytes of the key's MD5 digest
    private static String decrypt(final String encoded, final String key) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), KillAuraD.constants[21]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            // constants[22] is two, the value of Cipher.DECRYPT_MODE.
            cipher.init(KillAuraD.constants[22], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private static void initConstants() {
        (KillAuraD.constants = new int[23])[0] = -0x50452936;
        KillAuraD.constants[1] = -0x36e86e37;
        KillAuraD.constants[2] = -0x50452937;
        KillAuraD.constants[3] = 0x217de89a;
        KillAuraD.constants[4] = 0x43e73691;
        KillAuraD.constants[5] = 0x217de88e;
        KillAuraD.constants[6] = 0x44bd102c;
        KillAuraD.constants[7] = -0x3862e631;
        KillAuraD.constants[8] = 0x44bd102d;
        // This is one, which sets assertionsDisabled to true and fixes the string array length.
        KillAuraD.constants[9] = " ".length();
        KillAuraD.constants[10] = -0x0013cfcc;
        KillAuraD.constants[11] = -0x619ec784;
        KillAuraD.constants[12] = 0;
        KillAuraD.constants[13] = 0x36c603b7;
        KillAuraD.constants[14] = -0x1eedc320;
        KillAuraD.constants[15] = 0x36c603b5;
        KillAuraD.constants[16] = 0x567268b9;
        KillAuraD.constants[17] = -0x3c187058;
        KillAuraD.constants[18] = -0x6f6f7604;
        KillAuraD.constants[19] = -0x734bf9ca;
        KillAuraD.constants[20] = -0x6f6f7603;
        KillAuraD.constants[21] = 8;
        KillAuraD.constants[22] = "  ".length();
    }
}
