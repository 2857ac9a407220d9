package me.brasavia.verus.type;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import me.brasavia.verus.check.Check;
import me.brasavia.verus.command.impl.AlertsCommand;
import me.brasavia.verus.command.impl.PingCommand;
import me.brasavia.verus.command.impl.VerusCommand;
import me.brasavia.verus.type.custom.commands.LangCommand;
import me.brasavia.verus.type.regular.RegularShitLoader;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;

/**
 * Loads the plugin's types and hands out their checks and commands.
 */
public class VerusTypeLoader {
    /**
     * Filled in CHECKS order. setCheckClasses may swap in another list, or null.
     */
    private List<Class<? extends Check>> checkClasses = new ArrayList<>();

    /** The check classes of every type, under me.brasavia.verus. */
    private static final String[] CHECKS = {
            "check.checks.badpackets.BadPacketsA", "check.checks.badpackets.BadPacketsB",
            "check.checks.badpackets.BadPacketsB1", "check.checks.badpackets.BadPacketsC",
            "check.checks.badpackets.BadPacketsD", "check.checks.badpackets.BadPacketsE",
            "check.checks.badpackets.BadPacketsG3", "check.checks.badpackets.BadPacketsG4",
            "check.checks.badpackets.BadPacketsG5", "check.checks.badpackets.BadPacketsG6",
            "check.checks.badpackets.BadPacketsG7", "check.checks.badpackets.BadPacketsL",
            "check.checks.badpackets.BadPacketsM", "check.checks.badpackets.BadPacketsO",
            "check.checks.badpackets.BadPacketsP", "check.checks.badpackets.BadPacketsU",
            "check.checks.badpackets.BadPacketsV", "check.checks.badpackets.BadPacketsW",
            "check.checks.badpackets.BadPacketsX", "check.checks.badpackets.BadPacketsY",
            "check.checks.badpackets.BadPacketsZ", "check.checks.crasher.ServerCrasherA",
            "check.checks.crasher.ServerCrasherF", "check.checks.fly.FlyA",
            "check.checks.fly.FlyB", "check.checks.fly.FlyF", "check.checks.fly.FlyZ",
            "check.checks.inventory.InventoryK", "check.checks.killaura.KillAuraB",
            "check.checks.killaura.KillAuraC", "check.checks.killaura.KillAuraD",
            "check.checks.killaura.KillAuraH", "check.checks.killaura.KillAuraN",
            "check.checks.killaura.KillAuraR", "check.checks.payload.CustomPayloadA",
            "check.checks.payload.CustomPayloadB", "check.checks.scaffold.ScaffoldE",
            "check.checks.scaffold.ScaffoldG", "check.checks.timer.TimerB",
            "type.custom.checks.badpackets.BadPacketsJ2",
            "type.custom.checks.badpackets.BadPacketsO2",
            "type.custom.checks.badpackets.BadPacketsS2", "type.custom.checks.fly.FlyA3",
            "type.custom.checks.fly.FlyO", "type.custom.checks.inventory.InventoryA2",
            "type.custom.checks.inventory.InventoryF", "type.custom.checks.inventory.InventoryL",
            "type.custom.checks.killaura.KillAuraH3", "type.custom.checks.killaura.KillAuraO2",
            "type.custom.checks.scaffold.ScaffoldB", "type.custom.checks.scaffold.ScaffoldF",
            "type.custom.checks.scaffold.ScaffoldH", "type.premium.checks.aim.AimA",
            "type.premium.checks.aim.AimC", "type.premium.checks.aim.AimD",
            "type.premium.checks.aim.AimH", "type.premium.checks.autoclicker.AutoClickerC",
            "type.premium.checks.autoclicker.AutoClickerD",
            "type.premium.checks.autoclicker.AutoClickerX2",
            "type.premium.checks.autoclicker.AutoClickerY",
            "type.premium.checks.inventory.InventoryA",
            "type.premium.checks.inventory.InventoryC", "type.premium.checks.killaura.KillAuraK",
            "type.premium.checks.killaura.KillAuraO", "type.premium.checks.speed.SpeedE",
            "type.premium.checks.velocity.VelocityA", "type.premium.checks.velocity.VelocityB"
    };

    /** The check classes in the build; a class that is not there is skipped. */
    public VerusTypeLoader() {
        // A name that is mistyped or absent from this build is skipped without a log.
        for (String name : CHECKS) {
            try {
                // Passing false finds the class without initializing it, so its static code runs
                // only when a check is made.
                Class<?> checkClass = Class.forName("me.brasavia.verus." + name, false, this.getClass().getClassLoader());
                // Skips classes that are not checks, and abstract ones, which can't be made.
                if (Check.class.isAssignableFrom(checkClass) && !Modifier.isAbstract(checkClass.getModifiers())) {
                    this.checkClasses.add(checkClass.asSubclass(Check.class));
                }
            } catch (ClassNotFoundException | LinkageError e) {
                continue;
            }
        }
    }

    /** Runs the class-list loader of the regular type. */
    public static void loader() {
        new RegularShitLoader().load();
    }

    /** One new instance of every check class; one that can't be made is left out. */
    public List<Check> loadChecks() {
        List<Check> checks = new ArrayList<>();
        // setCheckClasses(null) makes this return an empty list rather than fail.
        if (this.checkClasses == null) {
            return checks;
        }
        for (Class<? extends Check> checkClass : this.checkClasses) {
            try {
                // Makes a fresh check on every call, so each class needs a no-argument constructor
                // that this code can reach.
                checks.add(checkClass.getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException | LinkageError | RuntimeException e) {
                // A check that fails here is logged, and the rest still load.
                Bukkit.getLogger().log(Level.WARNING, "Check not made: " + checkClass.getName(), e);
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
            // Only a NullPointerException is caught; any other failure in its constructor
            // propagates.
            commands.add(new LangCommand());
        } catch (NullPointerException hidden) {
            // its usage text is a hidden string, read when it is made: it is not registered
        }
        return commands;
    }

    /** The commands every type has. */
    public List<Command> getBaseCommands() {
        List<Command> commands = new ArrayList<>();
        // AlertsCommand and PingCommand are made outside a try, so a failure in either ends the
        // whole list.
        commands.add(new AlertsCommand());
        try {
            commands.add(new VerusCommand());
        } catch (NullPointerException hidden) {
            // its arguments are named by hidden strings, read when it is made: it is not registered
        }
        commands.add(new PingCommand());
        // the ping command is named by a hidden string (Loader.getPingCommand()): without a name it is not registered
        commands.removeIf(command -> command.getName() == null);
        return commands;
    }
}
