package me.brasavia.verus.compat.api.wrapper;

/**
 * The six faces of a block, in the server's order.
 */
public enum Direction {
    /**
     * ordinal follows declaration, from DOWN 0 to EAST 5, so keep the order.
     */
    DOWN, UP, NORTH, SOUTH, WEST, EAST
}
