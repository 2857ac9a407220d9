package me.brasavia.verus.storage.database.pool;

/**
 * The kind of SQL server the pool connects to.
 */
public enum ConnectionType {
    /**
     * database.type must name one of these after upper-casing, or loading the config throws.
     */
    MYSQL
}
