/*
 * Flags a player in survival who cannot fly when two consecutive airborne moves have exactly the
 * same absolute Y change. Each move compares its delta with lastYChange. A repeat that avoids a
 * few excluded values goes through a block check inside run, which either raises threshold and
 * reports or resets and records a bypass tick. The report format comes from a static array filled
 * once at class load.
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
import me.brasavia.verus.util.Cuboid;
import me.brasavia.verus.util.location.PlayerLocation;
import me.brasavia.verus.util.item.MaterialList;
import me.brasavia.verus.verus2.data.player.TickerType;

import org.bukkit.World;

@CheckInfo(type = CheckType.FLY, subType = "F", friendlyName = "Fly", version = CheckVersion.RELEASE, minViolations = -5, maxViolations = 50, logData = true)
public class FlyF
	extends MovementCheck
{

	private int	lastBypassTick;
	private int	threshold;
	private Double lastYChange = null;

	public FlyF()
	{
		// With -10, the tick guard below passes as soon as totalTicks exceeds 0.
		lastBypassTick = -10;
	}

	@Override
	public void handle(final PlayerLocation from, final PlayerLocation to, final long now)
	{
		if(this.playerData.canFly() || !this.playerData.isSurvival() || to.getGround() || from.getGround()) {
			return;
		}
		if(playerData.getTotalTicks() - 10 > lastBypassTick && !playerData.isTeleporting(3) && playerData.getTickerMap().get(TickerType.TELEPORT) > 2 && !playerData.isVehicle() && playerData.isSpawned() && !playerData.isLevitating() && !playerData.isFallFlying() && !playerData.isGliding()) {
			final double deltaY = Math.abs(from.getY() - to.getY());
			// Skipped moves still store their delta, so the first qualifying move only seeds
			// lastYChange.
			if(lastYChange == null || !(deltaY > 0) || !(from.getY() > 0) || !(to.getY() > 0) || playerData.hasFast()) {
				lastYChange = deltaY;
				return;
			}

			// The comparison uses exact double equality. Deltas between 0.098 and 0.09800001, and
			// deltas whose remainder mod 0.5 lies within 1e-12 of either constant, are excused.
			if(deltaY == lastYChange && (deltaY < 0.098 ||
				deltaY > 0.09800001) && Math.abs(Math.abs(deltaY % 0.5) -
				0.15523200451660557) > 1E-12 && Math.abs(Math.abs(deltaY % 0.5) -
				0.23052736891296366) > 1E-12)
			{
				final World world = this.player.getWorld();
				final Cuboid cuboid = new Cuboid(to).add(-0.5, 0.5, -0.5, 1.5, -0.5, 0.5);
				final Cuboid aboveCuboid = Cuboid.withLimit(from, to, 16).move(0, 2, 0).expand(0.29999, 0.5, 0.29999);
				final int tick = this.playerData.getTotalTicks();
				// This exact delta records a bypass tick that blocks the check for ten ticks: a
				// bypass at tick 100 lets checking resume at tick 111.
				if(deltaY == 1.0999999999999943)
				{
					this.lastBypassTick = tick;
					return;
				}
				run(() -> {

					if(cuboid.checkBlocks(this.player, world, type -> !MaterialList.BAD_VELOCITY.contains(type)) && aboveCuboid.checkBlocks(this.player, world, type -> type == MaterialList.AIR))
					{
						// A delta whose remainder by 0.01 is exactly zero adds 2 instead of 1.
						if(Double.compare(deltaY % 0.01, 0.00) == 0) {
							threshold += 1;
						}
						threshold += 1;
						// The weight is half the count, so threshold 3 reports 1.5.
						if(threshold > 2.0)
						{
							handleViolation(() -> String.format(encryptedStrings[0], deltaY), threshold / 2.0);
						}
					}
					else
					{
						threshold -= threshold;
						// While violations is at least -5, this subtracts 0.01 but never takes it
						// below -5, which matches minViolations.
						violations -= Math.min(violations + 5.0, 0.01);
						lastBypassTick = tick;
					}
				});
			}
			else
			{
				violations -= Math.min(violations + 5.0, 0.01);
				threshold -= threshold;
			}
			lastYChange = deltaY;
		}
	}

	private static String[] encryptedStrings;

	static {
		initEncryptedStrings();
	}

	private static void initEncryptedStrings() {

		encryptedStrings = new String[1];
		encryptedStrings[0] = decryptDes("XG8Py4ZOaOA=", "qaewT");
	}

	// DES key is the first 8 bytes of the MD5 digest of the key string
	private static String decryptDes(String encrypted, String key) {
		// Any failure prints the stack trace and returns null.
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] digest = md.digest(key.getBytes(StandardCharsets.UTF_8));
			byte[] keyBytes = Arrays.copyOf(digest, 8);
			SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, keySpec);
			byte[] encBytes = Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8));
			return new String(cipher.doFinal(encBytes), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
