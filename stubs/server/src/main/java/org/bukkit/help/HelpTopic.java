// Stand-in for the Bukkit API: one entry of the help index.
package org.bukkit.help;

public abstract class HelpTopic {
    protected String name;
    protected String shortText;

    public String getName() {
        return this.name;
    }

    public String getShortText() {
        return this.shortText;
    }
}
