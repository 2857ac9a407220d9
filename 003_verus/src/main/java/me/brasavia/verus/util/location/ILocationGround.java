package me.brasavia.verus.util.location;

public interface ILocationGround extends ILocation {
    /**
     * Whether this location claims to be standing on the ground.
     */
    boolean isGround();
}
