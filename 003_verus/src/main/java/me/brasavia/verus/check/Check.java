package me.brasavia.verus.check;

import me.brasavia.verus.check.annotation.CheckInfo;
import me.brasavia.verus.check.type.CheckType;
import me.brasavia.verus.check.version.CheckVersion;
import me.brasavia.verus.data.PlayerData;

/**
 * The base of every check, read from its @CheckInfo.
 */
public abstract class Check {
    protected PlayerData playerData;
    private final CheckType type;
    private final String subType;
    private final String friendlyName;
    private final CheckVersion checkVersion;
    private final int maxViolations;
    private final double minViolations;

    public Check() {
        CheckInfo info = this.getClass().getAnnotation(CheckInfo.class);
        this.type = info.type();
        this.subType = info.subType();
        this.friendlyName = info.friendlyName();
        this.checkVersion = info.version();
        this.maxViolations = info.maxViolations();
        this.minViolations = info.minViolations();
    }

    /** The type and sub type, e.g. FLY.A: the key of the check's settings. */
    public String identifier() {
        return this.type.name() + "." + this.subType;
    }

    public CheckType getType() {
        return this.type;
    }

    public String getSubType() {
        return this.subType;
    }

    public String getFriendlyName() {
        return this.friendlyName;
    }

    public CheckVersion getCheckVersion() {
        return this.checkVersion;
    }

    public int getMaxViolations() {
        return this.maxViolations;
    }

    public double getMinViolations() {
        return this.minViolations;
    }

    public PlayerData getPlayerData() {
        return this.playerData;
    }

    public void setPlayerData(PlayerData playerData) {
        this.playerData = playerData;
    }

    // added for storage (issue 5): whether a log of this check keeps its data
    public boolean isLogData() {
        return this.getClass().getAnnotation(CheckInfo.class).logData();
    }
}
