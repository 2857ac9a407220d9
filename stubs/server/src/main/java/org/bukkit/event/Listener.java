// Stand-in for the Bukkit API: a listener marker.
package org.bukkit.event;

public interface Listener {
}
