package me.brasavia.verus.verus2.data.player;

import java.util.Arrays;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

/**
 * The player's tick counters: the auto ones count the ticks since something happened; the others
 * hold the total tick at which it last happened.
 */
@Getter
@RequiredArgsConstructor
public enum TickerType {
    TOTAL(0, true),
    TELEPORT(0, true),
    EXPLOSION(0, true),
    WINDOW_CLICK(0, true),
    DOUBLE_SWING(0, true),
    LEGIT_SWING(0, true),
    LAST_SENT_TRANSACTION(0, false),
    LAST_RECEIVED_TRANSACTION(0, false);

    /**
     * Filtered once, when the class loads. getAutos hands out this same array each time, not a
     * copy, so callers must not write into it.
     */
    private static final TickerType[] AUTOS = Arrays.stream(values()).filter(TickerType::isAuto).toArray(TickerType[]::new);

    private final int starting;
    private final boolean auto;

    /** The counters that go up every tick. */
    public static TickerType[] getAutos() {
        return AUTOS;
    }
}
