package me.brasavia.verus.check.version;

/**
 * How far a check is released.
 */
public enum CheckVersion {
    /**
     * ordinal follows this order: RELEASE 0, EXPERIMENTAL 1, DEVELOPMENT 2.
     */
    RELEASE, EXPERIMENTAL, DEVELOPMENT
}
