package me.brasavia.verus.util.java;

import java.util.ArrayDeque;
import java.util.Iterator;

/**
 * A BasicDeque that holds at most its capacity: adding to a full queue drops the oldest sample.
 */
public class CappedQueue<T> implements BasicDeque<T> {
    /**
     * Oldest at the head, so iteration goes from oldest to newest. ArrayDeque refuses null values.
     */
    private final ArrayDeque<T> values = new ArrayDeque<>();
    private final int capacity;

    /**
     * Capacity must be at least 1. With 0, the first add removes from an empty deque and throws.
     */
    public CappedQueue(int capacity) {
        this.capacity = capacity;
    }

    @Override
    public void add(T value) {
        // Uses >= rather than ==, so the size never goes past capacity.
        if (this.values.size() >= this.capacity) {
            this.values.removeFirst();
        }
        this.values.addLast(value);
    }

    @Override
    public int size() {
        return this.values.size();
    }

    @Override
    public void clear() {
        this.values.clear();
    }

    @Override
    public Iterator<T> iterator() {
        return this.values.iterator();
    }
}
