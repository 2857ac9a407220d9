// Stand-in for the Bukkit API: the command map that registers and dispatches commands.
package org.bukkit.command;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.bukkit.Server;

public class SimpleCommandMap implements CommandMap {
    protected final Map<String, Command> knownCommands = new HashMap<>();
    private final Server server;

    /**
     * The map starts empty here, while Bukkit's constructor registers its built-in commands.
     */
    public SimpleCommandMap(Server server) {
        this.server = server;
    }

    @Override
    public void registerAll(String fallbackPrefix, List<Command> commands) {
        for (Command command : commands) {
            register(fallbackPrefix, command);
        }
    }

    @Override
    public boolean register(String fallbackPrefix, Command command) {
        String label = command.getName().toLowerCase(Locale.ENGLISH);
        // a plugin whose prefix is unknown registers its commands without the prefixed label
        if (fallbackPrefix != null) {
            this.knownCommands.put(fallbackPrefix.toLowerCase(Locale.ENGLISH) + ":" + label, command);
        }
        boolean registered = this.knownCommands.putIfAbsent(label, command) == null;
        for (String alias : command.getAliases()) {
            this.knownCommands.putIfAbsent(alias.toLowerCase(Locale.ENGLISH), command);
        }
        command.register(this);
        return registered;
    }

    @Override
    public boolean dispatch(CommandSender sender, String commandLine) {
        String[] parts = commandLine.trim().split(" +");
        Command command = getCommand(parts[0]);
        if (command == null) {
            return false;
        }
        try {
            command.execute(sender, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
        } catch (CommandException e) {
            throw e;
        } catch (Throwable t) {
            throw new CommandException("Unhandled exception executing '" + commandLine + "' in " + command, t);
        }
        return true;
    }

    @Override
    public Command getCommand(String name) {
        return this.knownCommands.get(name.toLowerCase(Locale.ENGLISH));
    }

    public Server getServer() {
        return this.server;
    }
}
