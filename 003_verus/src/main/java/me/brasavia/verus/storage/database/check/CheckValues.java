package me.brasavia.verus.storage.database.check;

import me.brasavia.verus.check.Check;

/**
 * A check's settings: whether it runs, whether it bans, and at how many violations.
 */
public class CheckValues {
    /**
     * A new one runs the check and bans; only the threshold comes from the check.
     */
    private boolean enabled = true;
    private boolean autoban = true;
    private int maxViolations;

    public CheckValues(Check check) {
        // Copied once, so later changes to the check's value don't reach this one.
        this.maxViolations = check.getMaxViolations();
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isAutoban() {
        return this.autoban;
    }

    public void setAutoban(boolean autoban) {
        this.autoban = autoban;
    }

    public int getMaxViolations() {
        return this.maxViolations;
    }

    public void setMaxViolations(int maxViolations) {
        this.maxViolations = maxViolations;
    }
}
