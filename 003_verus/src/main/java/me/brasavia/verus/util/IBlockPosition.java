package me.brasavia.verus.util;

/**
 * Whole block coordinates only; MutableBlockLocation is the form whose values can be set.
 */
public interface IBlockPosition {
    int getX();

    int getY();

    int getZ();
}
