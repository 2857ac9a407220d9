package me.brasavia.verus.check.type;

/**
 * The families of checks, with the name shown to staff.
 */
public enum CheckType {
    AIM_ASSIST("Aim Assist"),
    AUTO_CLICKER("Auto Clicker"),
    BAD_PACKETS("Bad Packets"),
    FLY("Fly"),
    INVENTORY("Inventory"),
    KILL_AURA("Kill Aura"),
    MANUAL("Manual"),
    PAYLOAD("Payload"),
    SCAFFOLD("Scaffold"),
    SERVER_CRASHER("Server Crasher"),
    SPEED("Speed"),
    TIMER("Timer"),
    VELOCITY("Velocity");

    private final String name;

    CheckType(String name) {
        this.name = name;
    }

    /**
     * The name shown to staff, e.g. Kill Aura; identifiers use name() instead, e.g. KILL_AURA.A.
     */
    public String getName() {
        return this.name;
    }

    /** The key that starts the identifiers of its checks, e.g. FLY. */
    public String getSuffix() {
        return this.name();
    }
}
