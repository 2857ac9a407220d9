// Stand-in for the Bukkit API: an operator flag.
package org.bukkit.permissions;

public interface ServerOperator {
    boolean isOp();

    void setOp(boolean value);
}
