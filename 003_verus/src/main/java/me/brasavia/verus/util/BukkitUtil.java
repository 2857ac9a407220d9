package me.brasavia.verus.util;

import org.bukkit.command.CommandSender;

/**
 * Small helpers on Bukkit's objects.
 */
public class BukkitUtil {
    public static boolean hasPermission(CommandSender sender, String permission) {
        return sender.hasPermission(permission);
    }
}
