// Stand-in for the Bukkit API: string helpers for tab completion.
package org.bukkit.util;

public final class StringUtil {
    public static boolean startsWithIgnoreCase(String string, String prefix) {
        return string.length() >= prefix.length() && string.regionMatches(true, 0, prefix, 0, prefix.length());
    }
}
