package me.brasavia.verus.util;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Small helpers on Bukkit's objects.
 */
public class BukkitUtil {
    /**
     * Every permission check goes through here; the answer is the sender's own.
     */
    public static boolean hasPermission(CommandSender sender, String permission) {
        return sender.hasPermission(permission);
    }

    /** The plugin's developers are named nowhere in the code: no player is one. */
    public static boolean isDev(Player player) {
        return false;
    }
}
