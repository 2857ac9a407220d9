package me.brasavia.verus.util.location;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * Where the player was at a tick: the position, the look, whether on ground (null while not known)
 * and whether a teleport put it there.
 */
@Getter
@AllArgsConstructor
public class PlayerLocation implements Cloneable {
    private final long timestamp;
    private final int tick;
    private final double x, y, z;
    private final float yaw, pitch;
    private final Boolean ground;
    private final boolean teleport;

    public double distanceSquared(PlayerLocation to) {
        return (this.x - to.x) * (this.x - to.x) + (this.y - to.y) * (this.y - to.y) + (this.z - to.z) * (this.z - to.z);
    }

    @Override
    public PlayerLocation clone() {
        try {
            return (PlayerLocation) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
