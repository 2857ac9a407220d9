/*
 * Flags survival players who report ground on two flying packets in a row while the blocks under
 * their last move pass the isFullyPassable test. On such packets it builds a cuboid from the last
 * to the current location, lowered and widened, and hands a block scan to run(). Each passing scan
 * raises threshold, and once threshold exceeds the player's max ping ticks a violation is
 * reported. A failing scan, or a packet that is not grounded twice in survival, resets threshold.
 */
package me.brasavia.verus.check.checks.fly;

import me.brasavia.verus.check.PacketCheck;
import me.brasavia.verus.check.annotation.CheckInfo;
import me.brasavia.verus.check.type.CheckType;
import me.brasavia.verus.check.version.CheckVersion;
import me.brasavia.verus.compat.VPacket;
import me.brasavia.verus.compat.packets.VPacketPlayInFlying;
import me.brasavia.verus.util.Cuboid;
import me.brasavia.verus.verus2.data.player.PacketLocation;

import org.bukkit.Material;
import org.bukkit.World;

@CheckInfo(
	   type = CheckType.FLY,
	   subType = "A",
	   friendlyName = "Fly",
	   version = CheckVersion.RELEASE,
	   minViolations = -2.5,
	   maxViolations = 100,
	   logData = true,
	   heavy = true
)
public class FlyA extends PacketCheck {

	/**
	 * Area scanned under the last move; null forces a rebuild on the next grounded packet.
	 */
	private Cuboid cuboid = null;
	/**
	 * Ground flag from the previous flying packet, so two grounded packets in a row are needed.
	 */
	private boolean ground;
	private int delay, threshold;


	/**
	 * Predicate for checkBlocks; true only for air, water and lava in still or flowing form.
	 */
	private static boolean isFullyPassable(Material material) {
	    switch (material) {
	        case AIR:
	        case WATER:
	        case STATIONARY_WATER:
	        case LAVA:
	        case STATIONARY_LAVA:
	            return true;
	        default:
	            return false;
	    }
	}

	@Override
	public void handle(VPacket packet, long now) {
		if (isNonZero(packet instanceof VPacketPlayInFlying ? 1 : 0)) {
			VPacketPlayInFlying flying = (VPacketPlayInFlying) packet;
			PacketLocation location = playerData.getLocation();
			if (isNonZero(ground ? 1 : 0) && isNonZero(location.isGround() ? 1 : 0) && isNonZero(playerData.isSurvival() ? 1 : 0)) {
				World world = this.player.getWorld();
				boolean isPos = flying.isPos();
				// Rebuild the cuboid when there is none, or once the delay has passed and a position update left it
				if (isNull(this.cuboid) || delay++ > 9 && isNonZero(isPos ? 1 : 0) && isZero(this.cuboid.containsBlock(world, location) ? 1 : 0)) {
					PacketLocation lastLocation = playerData.getLastLocation();
					PacketLocation toLocation = playerData.getLocation();
					// The box spans the last to the current location, is lowered half a block to
					// reach the blocks underfoot, and grows 0.4 sideways and 0.5 vertically.
					this.cuboid = lastLocation.to(toLocation, 16).move(0, -0.5, 0).expand(0.4, 0.5, 0.4);
					// The scan runs later, and by then cuboid may have been cleared, so it is
					// rebuilt from the captured locations.
					this.run(() -> {
						if (isNull(this.cuboid)) {
							this.cuboid = lastLocation.to(toLocation, 16).move(0, -0.5, 0).expand(0.4, 0.5, 0.4);
						}

						if (isZero(this.playerData.isTeleporting(5) ? 1 : 0) && isNonZero(this.cuboid.checkBlocks(this.player, world, FlyA::isFullyPassable) ? 1 : 0)) {
							this.cuboid = null;
							// Post-increment compares the old count: with max ping ticks 3, the
							// fifth passing scan in a row (threshold 4) flags.
							if (isGreater(this.threshold++, this.playerData.getMaxPingTicks())) {
								String message = String.format("", this.threshold, this.playerData.getMaxPingTicks(), this.playerData.hasLag(), isPos);
								// Lagging non-position packets weigh 0.1 instead of 1.0.
								double weight = isZero(isPos ? 1 : 0) && !isZero(this.playerData.hasLag() ? 1 : 0) ? 0.1 : 1.0;
								this.handleViolation(message, weight);
							}

							// A delay of 10 passes the delay++ > 9 test, so the next grounded
							// packet rebuilds at once.
							this.delay = 10;
						} else {
							this.threshold = 0;
							this.decreaseVL(2.5D);
						}

					});
					// From 0, about ten grounded packets pass before delay++ > 9 allows another
					// rebuild.
					this.delay = 0;
				}
			} else {
				this.threshold = 0;
				this.delay = 10;
			}

			this.ground = location.isGround();
		}

	}

	private static boolean isGreater(int first, int second) {
	   return first > second;
	}

	private static boolean isNull(Object object) {
	   return object == null;
	}

	private static boolean isNonZero(int value) {
	   return value != 0;
	}

	private static boolean isZero(int value) {
	   return value == 0;
	}
}
