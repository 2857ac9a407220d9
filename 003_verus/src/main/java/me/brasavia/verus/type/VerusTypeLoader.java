package me.brasavia.verus.type;

import java.util.ArrayList;
import java.util.List;

import me.brasavia.verus.check.Check;
import me.brasavia.verus.command.impl.AlertsCommand;
import me.brasavia.verus.type.custom.commands.LangCommand;
import me.brasavia.verus.type.regular.RegularShitLoader;

import org.bukkit.command.Command;

/**
 * Loads the plugin's types and hands out their checks and commands.
 */
public class VerusTypeLoader {
    private List<Class<? extends Check>> checkClasses = new ArrayList<>();

    /** Runs the class-list loader of the regular type. */
    public static void loader() {
        new RegularShitLoader().load();
    }

    /** One new instance of every check class. */
    public List<Check> loadChecks() {
        List<Check> checks = new ArrayList<>();
        for (Class<? extends Check> checkClass : this.checkClasses) {
            try {
                checks.add(checkClass.getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return checks;
    }

    public void setCheckClasses(List<Class<? extends Check>> checkClasses) {
        this.checkClasses = checkClasses;
    }

    /** The commands of the loaded types. */
    public List<Command> getCommands() {
        List<Command> commands = new ArrayList<>();
        try {
            commands.add(new LangCommand());
        } catch (NullPointerException hidden) {
            // its usage text is a hidden string, read when it is made: it is not registered
        }
        return commands;
    }

    /** The commands every type has. */
    public List<Command> getBaseCommands() {
        List<Command> commands = new ArrayList<>();
        commands.add(new AlertsCommand());
        // VerusCommand and PingCommand are named by hidden strings (VerusPlugin.getName(), Loader.getPingCommand()): not registered
        return commands;
    }
}
