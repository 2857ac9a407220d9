package me.brasavia.verus.util.location;

/**
 * A position together with its two look angles.
 */
public interface ILocation extends IVector3d {
    float getYaw();

    float getPitch();
}
