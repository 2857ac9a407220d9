/*
 * Holds one atomic counter per TickerType, indexed by ordinal. incrementAll advances only the
 * types returned by getAutos; the others change only through explicit calls.
 */
package me.brasavia.verus.verus2.data.player;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

public class TickerMap {
    private final AtomicInteger[] timers = new AtomicInteger[TickerType.values().length];

    public TickerMap() {
        int index = 0;
        // Fills the slots in values() order, so each slot index equals the type's ordinal.
        for (TickerType type : TickerType.values()) {
            this.timers[index++] = new AtomicInteger(type.getStarting());
        }
    }

    public void incrementAll() {
        Arrays.stream(TickerType.getAutos())
                .forEach(this::increment);
    }

    public int increment(TickerType type) {
        return this.timers[type.ordinal()].incrementAndGet();
    }

    public int add(TickerType type, int amount) {
        return this.timers[type.ordinal()].addAndGet(amount);
    }

    public void set(TickerType type, int value) {
        this.timers[type.ordinal()].set(value);
    }

    public int get(TickerType type) {
        return this.timers[type.ordinal()].get();
    }

    public void reset(TickerType type) {
        set(type, 0);
    }
}
