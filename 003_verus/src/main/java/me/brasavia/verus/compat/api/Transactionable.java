/*
 * Gives transaction-style packets a shared short id and validity check.
 */
package me.brasavia.verus.compat.api;

public interface Transactionable {
    short id();

    default boolean valid() {
        return true;
    }
}
