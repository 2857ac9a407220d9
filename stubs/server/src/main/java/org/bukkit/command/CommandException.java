// Stand-in for the Bukkit API: thrown when a command fails while it runs.
package org.bukkit.command;

public class CommandException extends RuntimeException {
    public CommandException(String message, Throwable cause) {
        super(message, cause);
    }
}
