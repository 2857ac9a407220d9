// Stand-in for the Bukkit API: the help entry built from a command.
package org.bukkit.help;

import org.bukkit.command.Command;

public class GenericCommandHelpTopic extends HelpTopic {
    protected Command command;

    public GenericCommandHelpTopic(Command command) {
        this.command = command;
        this.name = "/" + command.getLabel();
        // The whole description becomes the short text; Bukkit keeps only its first line.
        this.shortText = command.getDescription();
    }
}
