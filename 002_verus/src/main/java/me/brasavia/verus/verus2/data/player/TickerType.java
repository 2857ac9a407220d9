package me.brasavia.verus.verus2.data.player;

/**
 * The counters of a TickerMap. The autos count the ticks since their event (reset when it
 * happens); the others are set or counted by the code that owns them.
 */
public enum TickerType {
    TOTAL(true),
    TELEPORT(true),
    EXPLOSION(true),
    WINDOW_CLICK(true),
    DOUBLE_SWING(false),
    LEGIT_SWING(false),
    LAST_SENT_TRANSACTION(false),
    LAST_RECEIVED_TRANSACTION(false);

    private static final TickerType[] AUTOS = java.util.Arrays.stream(values()).filter(type -> type.auto).toArray(TickerType[]::new);
    private final boolean auto;

    TickerType(boolean auto) {
        this.auto = auto;
    }

    /** The value the counter starts at. */
    public int getStarting() {
        return 0;
    }

    /** The counters that incrementAll advances every tick. */
    public static TickerType[] getAutos() {
        return AUTOS;
    }
}
