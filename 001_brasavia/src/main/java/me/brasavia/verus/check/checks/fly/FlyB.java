/*
 * Flags a move in which the player claims to be on the ground at both ends while the Y coordinate
 * changes and neither Y passes MathUtil.onGround. handle first screens out moves that have an
 * excuse, decaying violations and resetting the streak counter for them, then passes a block and
 * entity scan to run. A flagged move raises threshold, the count of consecutive flagged moves, and
 * reports it through handleViolation, while any passing move resets it to zero. The static block
 * fills constants first and then the two strings the scan reads.
 */
package me.brasavia.verus.check.checks.fly;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import me.brasavia.verus.check.MovementCheck;
import me.brasavia.verus.check.annotation.CheckInfo;
import me.brasavia.verus.check.type.CheckType;
import me.brasavia.verus.check.version.CheckVersion;
import me.brasavia.verus.compat.NMSManager;
import me.brasavia.verus.compat.ServerVersion;
import me.brasavia.verus.util.Cuboid;
import me.brasavia.verus.util.location.PlayerLocation;
import me.brasavia.verus.util.item.MaterialList;
import me.brasavia.verus.util.java.MathUtil;

import org.bukkit.World;
import org.bukkit.entity.Boat;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Minecart;

/**
 * A check that flags players who report being on the ground while their vertical position changes
 * away from a block boundary.
 */
@CheckInfo(
        type = CheckType.FLY,
        subType = "B",
        friendlyName = "Fly",
        version = CheckVersion.RELEASE,
        minViolations = -5,
        maxViolations = 25,
        logData = true
)
public class FlyB extends MovementCheck
{
    public FlyB()
    {
        // Starting at -10 means the ten-tick skip window in handle covers only ticks at or before
        // zero.
        lastBypassTick = -10;
    }

    /**
     * Tick after which handle excuses the next ten ticks.
     */
    private int lastBypassTick;

    private int threshold;

    @Override
    public void handle(PlayerLocation from, PlayerLocation to, long timestamp)
    {
        // Any one of these excuses the move: a missing ground claim, no change in Y, a Y that
        // passes MathUtil.onGround, the first 200 ticks, not being spawned, the skip window, or
        // any flight, glide, levitation or jump-boost state.
        if (!from.getGround() || !to.getGround() || to.getY() == from.getY() || MathUtil.onGround(from.getY()) || playerData.getTotalTicks() <= 200 || MathUtil.onGround(to.getY()) || !playerData.isSpawned() || playerData.getTotalTicks() - 10 <= lastBypassTick || playerData.canFly() || playerData.isFallFlying() || playerData.isGliding() || playerData.isLevitating() || playerData.isFlying() || playerData.hasJumpBoostExpired()) {
            threshold = 0;
            // Decay stops at -4: at 1.0 it subtracts min(5.0, 0.05) = 0.05, giving 0.95; at -4.03
            // it subtracts min(-0.03, 0.05) = -0.03, landing on -4.0; at -4.0 it subtracts 0.
            violations -= Math.min(violations + 4.0D, .05D);
            return;
        }
        // The lambda reads these finals rather than playerData, so it works from values taken on
        // this move.
        final World world = player.getWorld();
        // Box around the stored player location, grown by half a block on each axis.
        final Cuboid cuboid = new Cuboid(playerData.getLocation()).expand(.5D, .5D, .5D);
        final double deltaY = to.getY() - from.getY();
        final int totalTicks = playerData.getTotalTicks();
        run(() -> {
            // The predicate rejects the shulker material on servers from 1.11 onward and any
            // material in INVALID_SHAPE, and accepts every other material.
            if (cuboid.checkBlocks(player, world, material -> {
                // Shulker boxes on 1.11+ and irregular-shaped blocks don't match
                if (!NMSManager.getInstance().getServerVersion().before(ServerVersion.v1_11_R1) && material == MaterialList.PURPLE_FUCKING_SHULKER) {
                    return false;
                }
                return !MaterialList.INVALID_SHAPE.contains(material);
            })) {
                // Nearby boats, minecarts or the matched entity type grant a bypass
                for (Entity entity : player.getNearbyEntities(2.5, 2.5, 2.5)) {
                    // decryptedStrings[0] is compared, ignoring case, with the name of the
                    // entity's type.
                    if (entity instanceof Boat || entity instanceof Minecart || entity.getType().name().equalsIgnoreCase(decryptedStrings[0])) {
                        threshold = 0;
                        // Setting the tick 100 back keeps totalTicks - 10 above it on later moves,
                        // so this bypass does not open the ten-tick skip window.
                        lastBypassTick = totalTicks - 100;
                        violations -= Math.min(violations + 4.0D, .05D);
                        return;
                    }
                }
                threshold += 1;
                // The message is built only when the supplier is called, by formatting deltaY into
                // the second string.
                handleViolation(() -> String.format(decryptedStrings[1], deltaY), threshold);
            } else {
                threshold = 0;
                violations -= Math.min(violations + 4.0D, .05D);
                // Opens the skip window: with totalTicks 500, moves at ticks 501 through 510 are
                // excused (510 - 10 = 500), and tick 511 is checked again.
                lastBypassTick = totalTicks;
            }
        });
    }
    private static String[] decryptedStrings;

    private static int[] constants;

    static {
        // initStrings indexes constants, so constants must be filled first.
        initConstants();
        initStrings();
    }

    private static void initStrings() {
        // constants[33] is "  ".length(), so the array has two slots.
        decryptedStrings = new String[constants[33]];
        decryptedStrings[constants[0]] = decryptString("LKGcjNSU97U=", "RKjGS");
        decryptedStrings[constants[6]] = decryptString("bCs7XS5P/qo=", "hPRII");
    }

    private static void initConstants() {
        constants = new int[35];
        constants[0] = (0x7d ^ 0x1e ^ (0x7c ^ 4)) & (0x42 ^ 0x62 ^ (0x3a ^ 1) ^ -" ".length());
        constants[1] = -(~0x1050 & 0x56d995ff);
        constants[2] = ~0x200a & 0x1b9eec4b;
        constants[3] = ~0x6000 & 0x5ad8ede3;
        constants[4] = -(-(~0x3cb2 & 0x7df6) & (~0 & 0x22cffd6f));
        constants[5] = ~0x7040 & 0x5ad8fdc7;
        constants[6] = " ".length();
        constants[7] = -(-(~0x4a04 & 0x4ffe) & (~0 & 0x3742f5ff));
        constants[8] = -(~0x22 & 0x242f) & (~0x81 & 0x3e77feff);
        constants[9] = -(-(~0x7040 & 0x72f9) & (~0x400 & 0x3742f6bd));
        constants[10] = ~0x24a0 & 0x83665fb;
        constants[11] = ~0x1300 & 0x20f47f7b;
        constants[12] = ~0x2c24 & 0x8366d7e;
        constants[13] = -(~0xe6 & 0x1f7) & (~0x2c08 & 0x1a027ffb);
        constants[14] = -(~0x5c50 & 0x7dd1) & (~0x44 & 0x2c28efdd);
        constants[15] = -(~0x201 & 0x4376eb9);
        constants[16] = -(-(~0x486 & 0x7ff) & (~0x4000 & 0x468853fb));
        constants[17] = ~0x410a & 0xe145bde;
        constants[18] = ~0x2460 & 0x11d6edf7;
        constants[19] = -(~0x1c90 & 0x5df1) & (~0x2081 & 0xe147bfd);
        constants[20] = -(~0x646e & 0x746f) & (~0 & 0x3155fffa);
        constants[21] = ~0x1421 & 0x378d76b3;
        constants[22] = -(0x71 ^ 0x74) & (~0x1003 & 0x3155fff7);
        constants[23] = -(-(~0x41b2 & 0x45f7) & (~0x1201 & 0x72657ff7));
        constants[24] = -(~0xa43 & 0x2c2cff4f);
        constants[25] = -(~0x311 & 0x42ca4797);
        constants[26] = -(-(~0x2a46 & 0x6ee7) & (~0x2000 & 0x325b7fef));
        constants[27] = -(~0x4442 & 0x7766) & (~0x850 & 0x42ca7fff);
        constants[28] = -(0xc1 ^ 0x82) & (~0x200 & 0x4d1bffff);
        constants[29] = -(-(~0x20c0 & 0x37cd) & (~0x10 & 0x15fedfbe));
        constants[30] = -"  ".length() & (~0x202 & 0x4d1bffbf);
        constants[31] = -(-(~0x3a4 & 0x7ef) & (~0x200 & 0x7b00f6da));
        constants[32] = -(~0x4010 & 0x21e9fff7);
        constants[33] = "  ".length();
        constants[34] = 0x34 ^ 0x3c;
    }

    private static String decryptString(final String s, final String s2) {
        try {
            // The key is the first 8 bytes of the MD5 digest of the second argument (constants[34]
            // is 0x34 ^ 0x3c), which is the key length DES takes.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(s2.getBytes(StandardCharsets.UTF_8)), constants[34]), "DES");
            final Cipher instance = Cipher.getInstance("DES");
            // constants[33] is 2, the value of Cipher.DECRYPT_MODE.
            instance.init(constants[33], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            // Any failure, such as bad Base64 input or a padding error, prints the trace and
            // leaves null in that slot of decryptedStrings.
            ex.printStackTrace();
            return null;
        }
    }
}
