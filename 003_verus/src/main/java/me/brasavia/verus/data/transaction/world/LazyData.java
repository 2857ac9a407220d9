package me.brasavia.verus.data.transaction.world;

/**
 * The data of one block as the client knows it.
 */
public interface LazyData {
}
