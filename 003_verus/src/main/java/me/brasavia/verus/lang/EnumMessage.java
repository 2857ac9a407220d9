package me.brasavia.verus.lang;

/**
 * The plugin's messages: each has a key in the language file and a default; the lang command
 * replaces them with the file's values.
 */
public enum EnumMessage {
    COMMAND_PERMISSION("command-permission", "You do not have permission to use this command."),
    COMMAND_PLAYER_NOT_FOUND("command-player-not-found", "Player not found."),
    COMMAND_PLAYER_NEVER_LOGGED_ON("command-player-never-logged-on", "That player has never logged on."),
    ALERTS_COMMAND("alerts-command", "alerts"),
    ALERTS_ENABLED_COMMAND("alerts-enabled", "Alerts enabled."),
    ALERTS_DISABLED_COMMAND("alerts-disabled", "Alerts disabled."),
    LANG_COMMAND("lang-command", "lang"),
    VIOLATIONS("violations", "violations"),
    COMMANDS_DESCRIPTION("commands-description", "Lists the commands"),
    RESTART_DESCRIPTION("restart-description", "Restarts the plugin"),
    GUI_DESCRIPTION("gui-description", "Opens the menu"),
    CHECK_DESCRIPTION("check-description", "Shows a player's violations"),
    INFO_DESCRIPTION("info-description", "Shows a player's information"),
    TOP_DESCRIPTION("top-description", "Shows the players with the most violations");

    private final String key;
    private final String defaultMessage;
    /**
     * Shared by every use of the constant, so set changes the message everywhere at once.
     */
    private String message;

    EnumMessage(String key, String defaultMessage) {
        this.key = key;
        this.defaultMessage = defaultMessage;
        // Starts as the default, so get has a message before any language file is read.
        this.message = defaultMessage;
    }

    public String get() {
        return this.message;
    }

    public void set(String message) {
        this.message = message;
    }

    /**
     * The key under which the language file holds this message.
     */
    public String getKey() {
        return this.key;
    }

    public String getDefaultMessage() {
        return this.defaultMessage;
    }
}
