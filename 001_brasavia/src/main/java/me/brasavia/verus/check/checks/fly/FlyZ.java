/*
 * Flags elytra gliding whose vertical motion matches neither of two gravity-and-lift predictions
 * built from the previous move and the current look direction. handle runs per movement and tests
 * only after more than 20 ticks since the last exemption and a streak of more than 10 qualifying
 * moves. It keeps each move's delta in lastMovement for the next call. When both the absolute and
 * relative errors exceed their bounds, a task given to run scans blocks near the player and either
 * reports a violation or records an exemption; otherwise the violation level slowly drops.
 */
package me.brasavia.verus.check.checks.fly;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.function.Predicate;

import me.brasavia.verus.check.MovementCheck;
import me.brasavia.verus.check.annotation.CheckInfo;
import me.brasavia.verus.check.type.CheckType;
import me.brasavia.verus.check.version.CheckVersion;
import me.brasavia.verus.compat.ServerVersion;
import me.brasavia.verus.data.version.ClientVersion;
import me.brasavia.verus.util.Cuboid;
import me.brasavia.verus.util.location.PlayerLocation;
import me.brasavia.verus.util.item.MaterialList;
import me.brasavia.verus.util.java.MathHelper;
import me.brasavia.verus.util.java.MathUtil;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.util.Vector;

@CheckInfo(type = CheckType.FLY, subType = "Z", friendlyName = "Elytra Fly", version = CheckVersion.RELEASE, minViolations = -7.5, unsupportedVersions = {ClientVersion.V1_7, ClientVersion.V1_8}, unsupportedServers = {ServerVersion.v1_7_R4, ServerVersion.v1_8_R3})
public class FlyZ extends MovementCheck
{

    // Total-tick value at which the last nearby-block exemption was recorded; checks resume only
    // once more than 20 ticks have passed since then.
    private int lastBypass;

    // Count of consecutive qualifying moves; reset to 0 whenever the gliding conditions fail or an
    // exemption is recorded.
    private int ticks = 0;

    // Delta of the previous qualifying move. It is assigned on every qualifying move, including
    // the first, so it is set before ticks passes 9 and it is read.
    private Vector lastMovement = null;
    // Degrees-to-radians factor (pi/180) as a float.
    private static final float VALUE = 0.017453292F;

    private static String[] stringTable;

    static
    {
        initStringTable();
    }

    @Override
    public void handle(PlayerLocation from, PlayerLocation to, long time)
    {
        // Requires gliding without flight permission, boosting or levitation, with both endpoints
        // off the ground; any other state falls through and resets the streak.
        if (isNonZero(playerData.isFallFlying() ? 1 : 0) && isZero(playerData.canFly() ? 1 : 0) && isZero(playerData.isBoosting() ? 1 : 0) && isZero(to.getGround().booleanValue() ? 1 : 0) && isZero(playerData.isLevitating() ? 1 : 0) && isZero(from.getGround().booleanValue() ? 1 : 0))
        {
            int bypassTicks = playerData.getTotalTicks() - lastBypass;
            if (isGreaterThan(bypassTicks, 20))
            {
                // ticks is read before it is incremented, so the first qualifying move sees 0 and
                // the eleventh is the first to pass the greater-than-9 test.
                int ticks = this.ticks;
                this.ticks = ticks + 1;
                if (isGreaterThan(ticks, 9))
                {
                    float pitch = to.getPitch();
                    float yaw = to.getYaw();
                    float pitchRadians = 0.017453292F * pitch;
                    double deltaY = to.getY() - from.getY();
                    double lastDeltaY = lastMovement.getY();
                    double lastLength = lastMovement.length();
                    Vector rotation = getVectorForRotation(pitch, yaw);
                    double rotationLength = rotation.length();
                    double horizontalRotation = Math.sqrt(Math.pow(rotation.getX(), 2.0) + Math.pow(rotation.getZ(), 2.0));
                    // The rotation vector is unit length, so the min term is 1 and liftFactor
                    // reduces to cos squared of pitch: pitch 0 gives 1, pitch 60 degrees gives
                    // 0.25.
                    float liftFactor = (float) (Math.pow(MathHelper.cos(pitchRadians), 2.0) * Math.min(1.0, rotationLength / 0.4));
                    // Divides out the 0.99 drag to estimate the motion before drag.
                    double adjustedDeltaY = deltaY / 0.9900000095367432;
                    // Forward prediction: lastDeltaY -0.5 gives (-0.58) * 0.98 = -0.5684.
                    double predictedDeltaY = (lastDeltaY - 0.08) * 0.9800000190734863;
                    // Negative pitch means looking upward. Example: pitch -30 degrees and
                    // lastLength 1 remove 0.5 * 0.04 * 3.2 = 0.064.
                    if (isNegative(compareFloats(pitchRadians, 0.0F)))
                    {
                        adjustedDeltaY -= lastLength * -MathHelper.sin(pitchRadians) * 0.04 * 3.2;
                    }
                    // Applies only when the last move was falling and the look vector has a
                    // horizontal part; lastDeltaY -0.5 with liftFactor 1 removes 0.05.
                    if (isNegative(compareDoublesDescending(lastDeltaY, 0.0)) && isPositive(compareDoublesAscending(horizontalRotation, 0.0)))
                    {
                        adjustedDeltaY -= lastDeltaY * -0.1 * liftFactor;
                    }
                    // Strips the gravity-plus-lift term; with liftFactor 1 this is -0.02, so
                    // expectedLastY = adjustedDeltaY + 0.02.
                    double expectedLastY = adjustedDeltaY - (-0.08 + liftFactor * 0.06);
                    Number[] verticalErrors = new Number[2];
                    verticalErrors[0] = lastDeltaY - expectedLastY;
                    verticalErrors[1] = deltaY - predictedDeltaY;
                    double lowestVerticalError = MathUtil.lowestAbs(verticalErrors);
                    Number[] ratioErrors = new Number[2];
                    // Relative errors; a zero denominator gives infinity or NaN, and a NaN never
                    // passes the comparison below.
                    ratioErrors[0] = (expectedLastY - lastDeltaY) / expectedLastY;
                    ratioErrors[1] = (deltaY - predictedDeltaY) / predictedDeltaY;
                    double lowestRatioError = MathUtil.lowestAbs(ratioErrors);
                    // Both the chosen absolute error above 0.025 and the chosen relative error
                    // above 0.075 are needed to go on to the block scan.
                    if (isPositive(compareDoublesAscending(Math.abs(lowestVerticalError), 0.025)) && isPositive(compareDoublesAscending(Math.abs(lowestRatioError), 0.075)))
                    {
                        World world = player.getWorld();
                        // Box around the destination, widened 0.5 on x and z and 1 on y, then
                        // raised by 1.
                        Cuboid cuboid = new Cuboid(to).expand(0.5, 1.0, 0.5).move(0.0, 1.0, 0.0);
                        // Captured now so that an exemption dates from this move rather than from
                        // when the task runs.
                        int totalTicks = playerData.getTotalTicks();
                        run(() -> {
                            int currentBypassTicks = playerData.getTotalTicks() - lastBypass;
                            // Skips the block scan when an exemption recorded since the check
                            // began is still within its window.
                            if (isLessThan(currentBypassTicks, 20))
                            {
                                return;
                            }
                            // The predicate accepts materials outside BAD_VELOCITY; a true result
                            // from checkBlocks reports a violation.
                            if (isNonZero(cuboid.checkBlocks(player, world, (Predicate<Material>) material -> {
                                int result;
                                if (isZero(MaterialList.BAD_VELOCITY.contains(material) ? 1 : 0))
                                {
                                    result = 1;
                                }
                                else
                                {
                                    result = 0;
                                }
                                return (result & 1) != 0;
                            }) ? 1 : 0))
                            {
                                // The message is formatted with the observed deltaY and the chosen
                                // vertical error.
                                String format = stringTable[0];
                                Object[] formatArgs = new Object[2];
                                formatArgs[0] = deltaY;
                                formatArgs[1] = lowestVerticalError;
                                handleViolation(String.format(format, formatArgs));
                            }
                            else
                            {
                                // A nearby block can alter velocity, so movement is exempted for a while
                                this.lastBypass = totalTicks;
                                this.ticks = 0;
                            }
                        });
                    }
                    else
                    {
                        // A fitting move lowers the violation level by 0.1.
                        decreaseVL(0.1);
                    }
                }
                // Stored on every qualifying move, including those still building the streak.
                lastMovement = new Vector(to.getX() - from.getX(), to.getY() - from.getY(), to.getZ() - from.getZ());
                return;
            }
        }
        this.ticks = 0;
    }

    // Converts pitch and yaw in degrees into a unit look vector; pitch 0 and yaw 0 give (0, 0, 1),
    // and pitch -90 gives straight up.
    private static Vector getVectorForRotation(float pitch, float yaw)
    {
        float cos = MathHelper.cos(-yaw * 0.017453292F - 3.1415927F);
        float sin = MathHelper.sin(-yaw * 0.017453292F - 3.1415927F);
        float pitchFactor = -MathHelper.cos(-pitch * 0.017453292F);
        float pitchSine = MathHelper.sin(-pitch * 0.017453292F);
        return new Vector(sin * pitchFactor, pitchSine, cos * pitchFactor);
    }

    private static void initStringTable()
    {
        stringTable = new String[1];
        stringTable[0] = decryptString("", "");
    }

    // Base64-decodes the text as UTF-8, then XORs each character with the key's characters in
    // turn, wrapping around the key.
    private static String decryptString(String encoded, String key)
    {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        char[] encodedChars = encoded.toCharArray();
        int length = encodedChars.length;
        int index = 0;
        while (isLessThan(index, length))
        {
            char encodedChar = encodedChars[index];
            result.append((char) (encodedChar ^ keyChars[keyIndex % keyChars.length]));
            "".length();
            keyIndex++;
            index++;
            "".length();
            if (((36 + 84 - 6 + 13 ^ (0x96 ^ 0xb7)) & (49 + 167 - 4 + 14 ^ 167 + 1 - 3 + 23 ^ -" ".length())) < 0)
            {
                return null;
            }
        }
        return String.valueOf(result);
    }

    private static boolean isLessThan(int n, int n2)
    {
        return n < n2;
    }

    private static boolean isGreaterThan(int n, int n2)
    {
        return n > n2;
    }

    private static boolean isNonZero(int n)
    {
        return n != 0;
    }

    private static boolean isZero(int n)
    {
        return n == 0;
    }

    private static boolean isNegative(int n)
    {
        return n < 0;
    }

    private static boolean isPositive(int n)
    {
        return n > 0;
    }

    private static boolean isNotEqual(int n, int n2)
    {
        return n != n2;
    }

    // Returns -1, 0 or 1; a NaN argument yields 1.
    private static int compareFloats(float f, float f2)
    {
        return f < f2 ? -1 : f == f2 ? 0 : 1;
    }

    // Returns 1, 0 or -1; a NaN argument yields -1, so a NaN never counts as greater.
    private static int compareDoublesAscending(double d, double d2)
    {
        return d > d2 ? 1 : d == d2 ? 0 : -1;
    }

    private static int compareDoublesDescending(double d, double d2)
    {
        // Returns -1, 0 or 1; a NaN argument yields 1, so a NaN never counts as less.
        return d < d2 ? -1 : d == d2 ? 0 : 1;
    }

}
