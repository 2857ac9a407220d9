// Stand-in for the Bukkit API: the console.
package org.bukkit.command;

public interface ConsoleCommandSender extends CommandSender {
}
