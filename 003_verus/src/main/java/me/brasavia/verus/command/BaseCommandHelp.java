/*
 * A Bukkit help topic for a command, built entirely by GenericCommandHelpTopic.
 */
package me.brasavia.verus.command;

import org.bukkit.command.Command;
import org.bukkit.help.GenericCommandHelpTopic;

public class BaseCommandHelp extends GenericCommandHelpTopic
{
    public BaseCommandHelp(final Command command) {
        super(command);
    }
}
