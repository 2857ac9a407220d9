package me.brasavia.verus.util.location;

import lombok.Data;

/**
 * A place the server puts a player, with its time and id.
 */
@Data
public class PlayerLocation implements ILocation, Cloneable {
    private final long time;
    private final int id;
    private final double x, y, z;
    private final float yaw, pitch;
    /**
     * A boxed Boolean, unlike teleport, so it can be null and must be unboxed with care.
     */
    private final Boolean ground;
    private final boolean teleport;

    public double distanceSquared(PlayerLocation to) {
        // Squared, so no square root is taken; compare it with a squared range, e.g. 3 blocks
        // gives 9.
        return (this.x - to.x) * (this.x - to.x) + (this.y - to.y) * (this.y - to.y) + (this.z - to.z) * (this.z - to.z);
    }

    @Override
    public PlayerLocation clone() {
        try {
            // A shallow copy is enough, since every field is final and either primitive or an
            // immutable Boolean.
            return (PlayerLocation) super.clone();
        } catch (CloneNotSupportedException e) {
            // This cannot be reached, because the class implements Cloneable.
            throw new AssertionError(e);
        }
    }
}
