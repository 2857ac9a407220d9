package me.brasavia.verus.util.location;

import lombok.Data;

/**
 * A place the server puts a player, with its time and id.
 */
@Data
public class PlayerLocation implements ILocation {
    private final long time;
    private final int id;
    private final double x, y, z;
    private final float yaw, pitch;
    private final Boolean ground;
    private final boolean teleport;
}
