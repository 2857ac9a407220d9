package me.brasavia.verus.util.java;

/**
 * A queue of samples that checks read as an Iterable (averages, deviations, extremes).
 */
public interface BasicDeque<T> extends Iterable<T> {
    /**
     * Iteration order and any size limit are left to the implementation.
     */
    void add(T value);

    int size();

    void clear();
}
