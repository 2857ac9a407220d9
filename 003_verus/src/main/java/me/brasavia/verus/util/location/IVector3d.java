package me.brasavia.verus.util.location;

/**
 * Read-only coordinates, shared by Vector3d and the location types.
 */
public interface IVector3d {
    double getX();

    double getY();

    double getZ();
}
