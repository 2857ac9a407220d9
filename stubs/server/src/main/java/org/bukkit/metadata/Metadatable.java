// Stand-in for the Bukkit API: something that can carry metadata.
package org.bukkit.metadata;

public interface Metadatable {
}
