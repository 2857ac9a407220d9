/*
 * Registers the plugin's main command and its subcommands: listing commands, restarting, opening
 * the GUI, looking up a player's stored bans, showing an online player's client and violation
 * info, and ranking players by violations. Each subcommand is a CommandArgument whose lambda
 * handler reads shared per-player state from DataManager, or stored records through
 * StorageEngine's Database callbacks. Every text fragment comes from a static string table indexed
 * through a static constant table. The static initializer must fill the constant table before the
 * string table, and the date format is built from the string table after that.
 */
package me.brasavia.verus.command.impl;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import me.brasavia.verus.VerusPlugin;
import me.brasavia.verus.check.Check;
import me.brasavia.verus.command.BaseArgumentCommand;
import me.brasavia.verus.data.PlayerData;
import me.brasavia.verus.data.client.ClientData;
import me.brasavia.verus.data.manager.DataManager;
import me.brasavia.verus.gui.manager.GUIManager;
import me.brasavia.verus.lang.EnumMessage;
import me.brasavia.verus.storage.StorageEngine;
import me.brasavia.verus.storage.database.Ban;
import me.brasavia.verus.storage.database.Database;
import me.brasavia.verus.type.Loader;
import me.brasavia.verus.util.BukkitUtil;
import me.brasavia.verus.util.java.WordUtils;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;

public class VerusCommand extends BaseArgumentCommand
{
    /**
     * Set in the static initializer from a string-table entry. It stays null if that initializer's
     * try block fails before reaching it, and the ban listing in the check handler formats every
     * timestamp through it.
     */
    private static SimpleDateFormat DATE_FORMAT;

    /**
     * Template passed to String.format by the top handler with a player name and an integer
     * violation count, so its placeholders must match that order. It is built once per instance,
     * so later changes to the VIOLATIONS message are not reflected in it.
     */
    private final String FORMAT = "" + ChatColor.GRAY + strings[constants[113]] +
            VerusPlugin.COLOR +
            strings[constants[114]] +
            WordUtils.capitalize(EnumMessage.VIOLATIONS.get()) +
            strings[constants[115]] +
            ChatColor.WHITE +
            strings[constants[116]];

    /**
     * Names the command after VerusPlugin.getName() and registers each subcommand in turn. The
     * handlers are lambdas that capture this, so they can reach sendHelp and getPermissionMessage
     * from the base class.
     */
    public VerusCommand()
    {
        super(VerusPlugin.getName());
        // Base permission for the whole command. The restart and GUI handlers check an additional
        // permission of their own, and sendCommands checks one before listing the manual-ban
        // command.
        setPermission(strings[constants[117]]);
        // The commands argument only prints the list built by sendCommands and does no permission
        // check of its own.
        this.addArgument(new CommandArgument(strings[constants[118]],
                EnumMessage.COMMANDS_DESCRIPTION.get(), (commandSender, args) -> this.sendCommands(commandSender)));
        this.addArgument(new CommandArgument(strings[constants[119]], EnumMessage.RESTART_DESCRIPTION.get(),
                (commandSender, args) ->
                {
                    // Restart has its own permission check. Senders without it get the standard
                    // permission message, and VerusPlugin.restart is never called for them.
                    if (BukkitUtil.hasPermission(commandSender, strings[constants[177]]))
                    {
                        VerusPlugin.restart();
                    } else
                    {
                        commandSender.sendMessage(this.getPermissionMessage());
                    }
                }));
        this.addArgument(new CommandArgument(strings[constants[120]], EnumMessage.GUI_DESCRIPTION.get(),
                (sender, args) ->
                {
                    if (sender instanceof ConsoleCommandSender)
                    {
                        sender.sendMessage(ChatColor.RED + strings[constants[145]]);
                        return;
                    }
                    if (!BukkitUtil.hasPermission(sender, strings[constants[146]]))
                    {
                        sender.sendMessage(this.getPermissionMessage());
                        return;
                    }
                    // Opens the main GUI from the GUIManager singleton for the sending player.
                    GUIManager.getInstance().getMainGui().openGui((Player) sender);
                }));
        // The ban-lookup argument carries a usage string. Its handler resolves a name to a UUID
        // and then lists that UUID's stored bans.
        this.addArgument(new CommandArgument(strings[constants[121]], EnumMessage.CHECK_DESCRIPTION.get(),
                strings[constants[122]], (sender, args) ->
        {
            // The required argument count is an XOR of two constant-table entries. Any other count
            // shows the help text and touches no storage.
            if (args.length != (constants[147] ^ constants[149]))
            {
                this.sendHelp(sender);
                return;
            }
            StorageEngine storage = StorageEngine.getInstance();
            // Without a storage connection the handler reports an error and makes no database
            // calls.
            if (!storage.isConnected())
            {
                sender.sendMessage(ChatColor.RED + strings[constants[150]]);
                return;
            }
            Database database = storage.getDatabase();
            // The lookup is a chain of callbacks, getUUID and then getBans inside it, so every
            // reply to the sender is sent from within those callbacks rather than before this
            // handler returns.
            database.getUUID(args[constants[151] ^ constants[153]], uuid ->
            {
                // A null UUID means the database holds no record for the given name.
                if (uuid == null)
                {
                    sender.sendMessage(ChatColor.RED + EnumMessage.COMMAND_PLAYER_NEVER_LOGGED_ON.get());
                    return;
                }
                // Echoes the resolved UUID before the ban list so the sender can see which record
                // was used.
                sender.sendMessage(ChatColor.GRAY + strings[constants[80]] + uuid + strings[constants[81]]);
                database.getBans(uuid, bans ->
                {
                    // The bans are iterated as raw Objects, so emptiness is tested by asking a
                    // fresh iterator for a first element instead of a size.
                    if (!bans.iterator().hasNext())
                    {
                        sender.sendMessage(ChatColor.RED + strings[constants[104]]);
                        if (!assertionsDisabled2) throw null;
                        return;
                    }
                    // Header line built from the name exactly as the sender typed it, not from any
                    // stored name.
                    sender.sendMessage(VerusPlugin.COLOR + args[constants[105] ^ constants[107]] + strings[constants[108]]);
                    for (Object entry : bans)
                    {
                        // Each entry is cast to Ban. Its timestamp goes to the Date constructor,
                        // which reads it as epoch milliseconds, and DATE_FORMAT then formats it
                        // next to the ban type and subtype.
                        Ban ban = (Ban) entry;
                        sender.sendMessage(ChatColor.GRAY + strings[constants[109]] +
                                VerusPlugin.COLOR +
                                strings[constants[110]] +
                                ChatColor.WHITE +
                                DATE_FORMAT.format(new Date(ban.getTimestamp())) +
                                VerusPlugin.COLOR +
                                strings[constants[111]] +
                                ChatColor.WHITE +
                                ban.getType() +
                                strings[constants[112]] +
                                ban.getSubType());
                        if (!assertionsDisabled2) throw null;
                    }
                });
            });
        }));
        // The info argument shows live data for an online player, so only players currently on the
        // server can be looked up.
        this.addArgument(new CommandArgument(strings[constants[123]], EnumMessage.INFO_DESCRIPTION.get(),
                strings[constants[124]], (sender, args) ->
        {
            // The argument count is checked against a constant-table XOR, the same way as in the
            // ban lookup.
            if (args.length != (constants[0] ^ constants[2]))
            {
                this.sendHelp(sender);
                return;
            }

            // Bukkit.getPlayer resolves the name among online players and returns null when none
            // matches.
            Player player = Bukkit.getPlayer(args[constants[3] ^ constants[5]]);

            if (player == null)
            {
                sender.sendMessage(ChatColor.RED + EnumMessage.COMMAND_PLAYER_NOT_FOUND.get());
                return;
            }

            DataManager dataManager = DataManager.getInstance();
            PlayerData data = dataManager.getPlayer(player);

            // A missing or disabled PlayerData is reported as an error instead of showing empty
            // info.
            if (data == null || !data.isEnabled())
            {
                sender.sendMessage(ChatColor.RED + strings[constants[6]]);
                return;
            }

            sender.sendMessage(ChatColor.GRAY + strings[constants[7]] + player.getName() + strings[constants[8]]);

            BaseComponent[] components;

            // The total is a double floored to an int, so 2.7 shows as 2, and 0.9 becomes 0 and
            // takes the plain branch with no hover.
            int totalViolations = (int) Math.floor(data.getTotalViolations());

            if (totalViolations > 0)
            {
                // fromLegacyText splits the coloured info text into several components, so the
                // hover built below has to be attached to each of them.
                components = TextComponent.fromLegacyText(getInfo(data) + strings[constants[9]] +
                        ChatColor.GRAY +
                        ChatColor.ITALIC +
                        strings[constants[10]]);

                String violationsName = WordUtils.capitalize(EnumMessage.VIOLATIONS.get());
                String hoverText = strings[constants[11]];

                // Adds one hover line per check whose floored violation count is above zero. For
                // example, a check at 0.6 floors to 0 and is left out even though it adds to the
                // total.
                for (Check check : data.getCheckData().getChecks())
                {
                    int checkViolations = (int) Math.floor(check.getViolations());

                    if (checkViolations > 0)
                    {
                        hoverText += VerusPlugin.COLOR +
                                check.getType().getName() +
                                strings[constants[12]] +
                                check.getSubType() +
                                strings[constants[13]] +
                                violationsName +
                                strings[constants[14]] +
                                ChatColor.WHITE +
                                checkViolations +
                                strings[constants[15]];
                    }

                    if (!assertionsDisabled1) throw null;
                }

                // Appends the floored overall total after the per-check lines.
                hoverText += strings[constants[16]] +
                        VerusPlugin.COLOR +
                        strings[constants[17]] +
                        violationsName +
                        strings[constants[18]] +
                        ChatColor.WHITE +
                        totalViolations;

                // The accumulated legacy text is converted again so its colour codes show inside
                // the hover.
                HoverEvent hoverEvent = new HoverEvent(HoverEvent.Action.SHOW_TEXT, TextComponent.fromLegacyText(hoverText));

                // Every component gets the same hover event, so hovering over any part of the info
                // shows the breakdown.
                Arrays.stream(components).forEach(component -> component.setHoverEvent(hoverEvent));

                if (!assertionsDisabled1) throw null;
            } else
            {
                components = TextComponent.fromLegacyText(getInfo(data));
            }

            if (sender instanceof Player)
            {
                Player senderPlayer = (Player) sender;
                senderPlayer.spigot().sendMessage(components);

                // Players that BukkitUtil.isDev accepts also get a debug line. Its String.format
                // template comes from the string table, and the argument order here must match the
                // placeholders in that template.
                if (BukkitUtil.isDev(senderPlayer))
                {
                    sender.sendMessage(ChatColor.GRAY + strings[constants[19]] +
                            ChatColor.WHITE +
                            String.format(strings[constants[20]],
                                    data.getTotalTicks(), data.hasLag(), data.hasFast(), data.isTeleporting(), data.isTeleportingV2(), data.getLastKeepAlive(), data.getPing(),
                                    data.getLastTransaction(), data.getTransactionPing(), data.getPingTicks(), data.getMaxPingTicks(), data.isSpawned(), data.isMoved(),
                                    data.isVehicle(), data.canFly(), data.isFlying(), data.isSurvival(), senderPlayer.getWalkSpeed(), data.getMovementSpeed()));
                }

                if (!assertionsDisabled1) throw null;

                // Returning here keeps a player from also getting the legacy-text copy.
                return;
            }

            sender.sendMessage(TextComponent.toLegacyText(components));
        }));
        this.addArgument(new CommandArgument(strings[constants[125]], EnumMessage.TOP_DESCRIPTION.get(),
                (sender, args) ->
        {
            // Copies the manager's players into a new list, so the sort below never reorders the
            // manager's own collection.
            List<PlayerData> players = new ArrayList<>(DataManager.getInstance().getPlayers());

            // Sorts in descending order of total violations, so the highest totals come first.
            players.sort(Collections.reverseOrder(Comparator.comparingDouble(PlayerData::getTotalViolations)));
            boolean empty = true;
            // Shows at most as many rows as the constant-table XOR bound, or fewer when fewer
            // players are loaded.
            for (int index = 0; index < Math.min(players.size(), constants[158] ^ constants[160]); index++)
            {
                PlayerData data = players.get(index);

                // Only totals strictly above 1.0 are listed, so a player at exactly 1.0 is
                // skipped.
                if (data != null && data.getTotalViolations() > 1.0)
                {
                    // Because the list is sorted in descending order, if any entry passes the
                    // check the first one does. The header therefore prints once, before any row.
                    // For example, totals 5.2, 3.0 and 0.4 give the header and rows for 5 and 3,
                    // with 0.4 skipped.
                    if (index == 0)
                    {
                        sender.sendMessage(VerusPlugin.COLOR +
                                strings[constants[161]] +
                                WordUtils.capitalize(EnumMessage.VIOLATIONS.get()) +
                                strings[constants[162]]);
                    }
                    // The count is floored, so 3.9 prints as 3.
                    sender.sendMessage(String.format(FORMAT, data.getName(),
                            (int) Math.floor(data.getTotalViolations())));
                    empty = false;
                }

                if (!assertionsDisabled3) throw null;
            }

            // Still true only when no entry in the scanned range exceeded 1.0, including when no
            // players are loaded.
            if (empty)
            {
                sender.sendMessage(ChatColor.RED +
                        strings[constants[174]] +
                        EnumMessage.VIOLATIONS.get() +
                        strings[constants[175]]);
            }
        }));
    }

    /**
     * Builds the multi-line legacy-coloured summary shared by both info branches: name, client
     * version, client brand and type, average transaction ping, lag, and the size of the
     * connection-frequency collection.
     */
    private String getInfo(PlayerData data)
    {
        ClientData clientData = data.getClientData();

        String version;
        // Without a known version, a fixed fallback string from the table is shown instead of
        // calling getName on null.
        if (data.getVersion() == null)
        {
            version = strings[constants[130]];
            if (!assertionsDisabled4) throw null;
        } else
        {
            version = data.getVersion().getName();
        }

        // getClientData and its getType are dereferenced without checks, so both must be non-null
        // here or this throws a NullPointerException.
        return VerusPlugin.COLOR +
                data.getName() +
                strings[constants[126]] +
                strings[constants[127]] +
                ChatColor.GRAY +
                strings[constants[128]] +
                VerusPlugin.COLOR +
                strings[constants[129]] +
                ChatColor.WHITE +
                version +
                strings[constants[131]] +
                ChatColor.GRAY +
                strings[constants[132]] +
                VerusPlugin.COLOR +
                strings[constants[133]] +
                ChatColor.WHITE +
                strings[constants[134]] +
                clientData.getBrand() +
                strings[constants[135]] +
                clientData.getType().name() + strings[constants[136]] +
                strings[constants[137]] +
                ChatColor.GRAY +
                strings[constants[138]] +
                VerusPlugin.COLOR +
                strings[constants[139]] +
                ChatColor.WHITE +
                data.getAverageTransactionPing() +
                strings[constants[140]] +
                ChatColor.GRAY +
                strings[constants[141]] +
                VerusPlugin.COLOR +
                strings[constants[142]] +
                ChatColor.WHITE +
                data.getLag() +
                ChatColor.GRAY +
                strings[constants[143]] + data.getConnectionFrequency().size() +
                strings[constants[144]];
    }

    /**
     * Lists the subcommands by the names Loader returns. The manual-ban entry appears only for
     * senders holding a further permission, and the ping entry only when the config enables the
     * ping command.
     */
    private void sendCommands(CommandSender sender)
    {
        sender.sendMessage(VerusPlugin.COLOR +
                VerusPlugin.getNameFormatted() +
                strings[constants[82]]);
        sender.sendMessage(ChatColor.GRAY +
                strings[constants[83]] +
                VerusPlugin.COLOR +
                strings[constants[84]] +
                Loader.getAlertsCommand() +
                strings[constants[85]] +
                ChatColor.WHITE +
                strings[constants[86]]);
        sender.sendMessage(ChatColor.GRAY +
                strings[constants[87]] +
                VerusPlugin.COLOR +
                strings[constants[88]] +
                Loader.getLogsCommand() +
                strings[constants[89]] +
                ChatColor.WHITE +
                strings[constants[90]]);
        sender.sendMessage(ChatColor.GRAY +
                strings[constants[91]] +
                VerusPlugin.COLOR +
                strings[constants[92]] +
                Loader.getRecentlogsCommand() +
                strings[constants[93]] +
                ChatColor.WHITE +
                strings[constants[94]]);
        // The manual-ban line is shown only when the sender holds the permission named by this
        // table entry.
        if (BukkitUtil.hasPermission(sender, strings[constants[95]]))
        {
            sender.sendMessage(ChatColor.GRAY +
                    strings[constants[96]] +
                    VerusPlugin.COLOR +
                    strings[constants[97]] +
                    Loader.getManualbanCommand() +
                    strings[constants[98]] +
                    ChatColor.WHITE +
                    strings[constants[99]] +
                    VerusPlugin.getNameFormatted());
        }
        // Reads the current config on every call, so toggling the ping command changes this list
        // without re-registering anything.
        if (StorageEngine.getInstance().getVerusConfig().isPingCommand())
        {
            sender.sendMessage(ChatColor.GRAY +
                    strings[constants[100]] +
                    VerusPlugin.COLOR +
                    strings[constants[101]] +
                    Loader.getPingCommand() +
                    strings[constants[102]] +
                    ChatColor.WHITE +
                    strings[constants[103]]);
        }
    }

    /**
     * Holds every text fragment used above. Code reads it as strings[constants[i]], so an entry's
     * position depends on the constant table.
     */
    private static String[] strings;
    /**
     * Numbers used as string-table positions, argument counts and loop bounds. It is filled by
     * initConstants before anything reads it.
     */
    private static int[] constants;

    /**
     * Runs before any instance exists. The constant table has to come first because initStrings
     * sizes and indexes the string table through it, and DATE_FORMAT is read from that table
     * afterwards.
     */
    static
    {
        initConstants();
        try {
            initStrings();
            DATE_FORMAT = new SimpleDateFormat(strings[constants[176]]);
        } catch (LinkageError | RuntimeException hidden) {
            // the hidden strings can't be decoded here: the table stays unfilled
        }
    }

    // Fills the string table, indexed through the constant table
    private static void initStrings()
    {
        // The table length comes from the constant table. Positions that are never assigned below
        // stay null.
        strings = new String[constants[178]];

        // Each entry is decoded by one of three routines, decryptDes2, decryptXorBase64 or
        // decryptAes. The entry's position is itself looked up in the constant table.
        strings[constants[6]] = decryptDes2("", "");
        strings[constants[7]] = decryptDes2("", "");
        strings[constants[8]] = decryptDes2("", "");
        strings[constants[9]] = decryptXorBase64("", "");
        strings[constants[10]] = decryptDes2("", "");
        strings[constants[11]] = decryptAes("", "");
        strings[constants[12]] = decryptDes2("", "");
        strings[constants[13]] = decryptDes2("", "");
        strings[constants[14]] = decryptAes("", "");
        strings[constants[15]] = decryptDes2("", "");
        strings[constants[16]] = decryptAes("", "");
        strings[constants[17]] = decryptAes("", "");
        strings[constants[18]] = decryptXorBase64("", "");
        strings[constants[19]] = decryptXorBase64("", "");
        strings[constants[20]] = decryptAes("",
                "");
        strings[constants[80]] = decryptDes2("", "");
        strings[constants[81]] = decryptDes2("", "");
        strings[constants[82]] = decryptAes("", "");
        strings[constants[83]] = decryptDes2("", "");
        strings[constants[84]] = decryptDes2("", "");
        strings[constants[85]] = decryptAes("", "");
        strings[constants[86]] = decryptAes("", "");
        strings[constants[87]] = decryptAes("", "");
        strings[constants[88]] = decryptAes("", "");
        strings[constants[89]] = decryptAes("", "");
        strings[constants[90]] = decryptAes("", "");
        strings[constants[91]] = decryptXorBase64("", "");
        strings[constants[92]] = decryptXorBase64("", "");
        strings[constants[93]] = decryptDes2("", "");
        strings[constants[94]] = decryptXorBase64("", "");
        strings[constants[95]] = decryptDes2("", "");
        strings[constants[96]] = decryptDes2("", "");
        strings[constants[97]] = decryptAes("", "");
        strings[constants[98]] = decryptXorBase64("", "");
        strings[constants[99]] = decryptXorBase64("", "");
        strings[constants[100]] = decryptDes2("", "");
        strings[constants[101]] = decryptAes("", "");
        strings[constants[102]] = decryptXorBase64("", "");
        strings[constants[103]] = decryptDes2("", "");
        strings[constants[104]] = decryptAes("", "");
        strings[constants[108]] = decryptXorBase64("", "");
        strings[constants[109]] = decryptXorBase64("", "");
        strings[constants[110]] = decryptDes2("", "");
        strings[constants[111]] = decryptXorBase64("", "");
        strings[constants[112]] = decryptAes("", "");
        strings[constants[113]] = decryptAes("", "");
        strings[constants[114]] = decryptAes("", "");
        strings[constants[115]] = decryptDes2("", "");
        strings[constants[116]] = decryptXorBase64("", "");
        strings[constants[117]] = decryptAes("", "");
        strings[constants[118]] = decryptAes("", "");
        strings[constants[119]] = decryptXorBase64("", "");
        strings[constants[120]] = decryptAes("", "");
        strings[constants[121]] = decryptXorBase64("", "");
        strings[constants[122]] = decryptAes("", "");
        strings[constants[123]] = decryptDes2("", "");
        strings[constants[124]] = decryptDes2("", "");
        strings[constants[125]] = decryptAes("", "");
        strings[constants[126]] = decryptAes("", "");
        strings[constants[127]] = decryptXorBase64("", "");
        strings[constants[128]] = decryptAes("", "");
        strings[constants[129]] = decryptXorBase64("", "");
        strings[constants[130]] = decryptAes("", "");
        strings[constants[131]] = decryptXorBase64("", "");
        strings[constants[132]] = decryptDes2("", "");
        strings[constants[133]] = decryptDes2("", "");
        strings[constants[134]] = decryptDes2("", "");
        strings[constants[135]] = decryptXorBase64("", "");
        strings[constants[136]] = decryptDes2("", "");
        strings[constants[137]] = decryptXorBase64("", "");
        strings[constants[138]] = decryptAes("", "");
        strings[constants[139]] = decryptDes2("", "");
        strings[constants[140]] = decryptAes("", "");
        strings[constants[141]] = decryptAes("", "");
        strings[constants[142]] = decryptXorBase64("", "");
        strings[constants[143]] = decryptXorBase64("", "");
        strings[constants[144]] = decryptAes("", "");
        strings[constants[145]] = decryptDes2("",
                "");
        strings[constants[146]] = decryptXorBase64("", "");
        strings[constants[150]] = decryptAes("",
                "");
        strings[constants[161]] = decryptAes("", "");
        strings[constants[162]] = decryptXorBase64("", "");
        strings[constants[174]] = decryptDes2("", "");
        strings[constants[175]] = decryptAes("", "");
        strings[constants[176]] = decryptDes2("", "");
        strings[constants[177]] = decryptDes2("", "");
    }

    /**
     * Base64-decodes the input, reads the bytes as UTF-8, then XORs each character with the key's
     * characters in a repeating cycle. With a three-character key, the fourth input character
     * reuses key character 0, because 3 % 3 is 0. It has no try block, so a failure here
     * propagates to the static initializer's catch.
     */
    private static String decryptXorBase64(String input, String key)
    {
        input = new String(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);

        StringBuilder builder = new StringBuilder();
        char[] keyChars = key.toCharArray();

        int keyIndex = 0;
        for (char c : input.toCharArray())
        {
            builder.append((char) (c ^ keyChars[keyIndex++ % keyChars.length]));
        }
        return String.valueOf(builder);
    }

    /**
     * Hashes the key string with MessageDigest to form the key bytes, then decrypts the
     * Base64-decoded input and reads the result as UTF-8. Any exception is printed and null is
     * returned, so that table slot holds null and later concatenations print it as the text null.
     */
    private static String decryptAes(String input, String key)
    {
        try
        {
            SecretKeySpec keySpec = new SecretKeySpec(
                    MessageDigest.getInstance("")
                            .digest(key.getBytes(StandardCharsets.UTF_8)), "");

            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);

            return new String(cipher.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Works like decryptAes, but cuts the digest to its first 8 bytes with Arrays.copyOf, because
     * a DES key is 8 bytes long. Failures are likewise printed and turned into a null table entry.
     */
    private static String decryptDes2(String input, String key)
    {
        try
        {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);

            return new String(cipher.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * These static fields are initialized after the static block above, in textual order, so
     * constants is already filled when they read it.
     */
    public final static boolean assertionsDisabled1 = constants[7] != 0;
    public final static boolean assertionsDisabled2 = constants[7] != 0;
    public final static boolean assertionsDisabled3 = constants[7] != 0;
    public final static boolean assertionsDisabled4 = constants[7] != 0;

    // Fills the constant table used for string indices and other numbers
    private static void initConstants()
    {
        // Sized to hold every index used in this class. Each entry is a constant integer
        // expression evaluated once at class initialization.
        constants = new int[179];
        constants[0] = -(~0x1046 & 0xa8975ff);
        constants[1] = -(-(~0x3018 & 0x3259) & (~0x3d & 0x3c007b7f));
        constants[2] = -(-(~0x2492 & 0x36d7) & (~0x800 & 0xa897fff));
        constants[3] = ~0x1023 & 0x3c83f6b;
        constants[4] = -(~0x49d & 0x24df) & (~0x1228 & 0x1b62bef9);
        constants[5] = -(~0x3942 & 0x79f7) & (~0x1000 & 0x3c87ffd);
        constants[6] = (0x56 ^ 0x38 ^ (0x9e ^ 0xab)) & (0xc ^ 0x3b ^ (0x70 ^ 0x1c) ^ -" ".length());
        constants[7] = " ".length();
        constants[8] = "  ".length();
        constants[9] = "   ".length();
        constants[10] = 90 + 62 - 95 + 76 ^ 121 + 77 - 117 + 48;
        constants[11] = 0x91 ^ 0x94;
        constants[12] = 0xd4 ^ 0x89 ^ (0xe6 ^ 0xbd);
        constants[13] = 0x97 ^ 0x90;
        constants[14] = 0x45 ^ 0x49 ^ (0xa5 ^ 0xa1);
        constants[15] = 0x8b ^ 0x82;
        constants[16] = 8 ^ 2;
        constants[17] = 0x48 ^ 0x26 ^ (0x5b ^ 0x3e);
        constants[18] = 114 + 2 - 101 + 125 ^ 27 + 8 - -47 + 46;
        constants[19] = 0x9b ^ 0x96;
        constants[20] = 0x3b ^ 0x35;
        constants[21] = -(-(83 + 124 - 92 + 14) & (~0x810 & 0x74edf8ff));
        constants[22] = -(~8 & 0x72fdf08e);
        constants[23] = -(-(~0x3800 & 0x3b81) & (~0x401 & 0x74edf7ff));
        constants[24] = -(~0x20f2 & 0x1e16ff7);
        constants[25] = ~0x5401 & 0x78dfd5d;
        constants[26] = -(~0x2841 & 0x6927ebc3);
        constants[27] = -(-(~0x610c & 0x792d) & (~0x60c4 & 0x56387efe));
        constants[28] = -(~0x47c & 0x6927c7fd);
        constants[29] = -(-(~0x1106 & 0x1537) & (~0x40 & 0x60ae9ffa));
        constants[30] = ~0x9a0 & 0x2796fdbe;
        constants[31] = -(~0x403 & 0x60ae9f8f);
        constants[32] = -(-(108 + 3 - -87 + 16) & (~0x2000 & 0x40cfe7ff));
        constants[33] = ~0x5022 & 0x5b1a7fff;
        constants[34] = -(~0x1040 & 0x40cfd76b);
        constants[35] = -(~0x6072 & 0x46e578fa);
        constants[36] = -(~0x304 & 0x7f05) & (~0x80 & 0x78faffff);
        constants[37] = -(-(~0x823 & 0x6f7f) & (~0x20 & 0x46e57fff));
        constants[38] = -(~0x3080 & 0x39b3) & (~0x1404 & 0x7cebfb7);
        constants[39] = ~0x4900 & 0x1f114b6f;
        constants[40] = ~0x182b & 0x7cebaaf;
        constants[41] = ~0x22cc & 0xb95ffed;
        constants[42] = ~0x10c0 & 0x3753fef3;
        constants[43] = -(~0x141c & 0x361d) & (~0 & 0xb95ff27);
        constants[44] = ~0x2001 & 0xd9e37f3;
        constants[45] = -(-(~0x6690 & 0x7ff9) & (~2 & 0x7c17dff));
        constants[46] = -(~0x3626 & 0x7e2f) & (~0x2000 & 0xd9e7ffd);
        constants[47] = -(~0xc21 & 0x32b6cc6d);
        constants[48] = -(~0xe00 & 0x740f3f5b);
        constants[49] = -(-(~0x1060 & 0x3e7c) & (~0x120 & 0x32b6ef7f));
        constants[50] = -(~0x4292 & 0x30f3f6ff);
        constants[51] = -(-(~0x6a08 & 0x6b0b) & (~0 & 0xab2f3fa));
        constants[52] = -(~0x4289 & 0x30f3f6ef);
        constants[53] = -(-(~0x230 & 0xab1) & (~0x16 & 0x72e4edff));
        constants[54] = -(-(~0x8b2 & 0x1dbb) & (~0x282 & 0x6eed5ffa));
        constants[55] = -(~0x88c & 0x72e4edef);
        constants[56] = -(~0xc0 & 0x49c1) & (~0x1080 & 0x377e7bff);
        constants[57] = ~0x50e4 & 0x2d8d7ffc;
        constants[58] = -(~0x6024 & 0x7cae) & (~0 & 0x377e3efd);
        constants[59] = -(~0x2600 & 0x3b7f7e9d);
        constants[60] = -(~0x804 & 0x22b95f4e);
        constants[61] = -(~0x232e & 0x3b7f7bbf);
        constants[62] = -(2 ^ 0x24) & (~0x4312 & 0x42be5bff);
        constants[63] = ~0x1088 & 0x32b0fff8;
        constants[64] = -(~0x900 & 0x6f39) & (~0x100 & 0x42be7ffd);
        constants[65] = -(~0x2698 & 0x2fb9) & (~0x1000 & 0x281a7d7d);
        constants[66] = -(~0x900 & 0x6b69) & (~0x900 & 0x2281efff);
        constants[67] = ~0x8a8 & 0x281a6cfb;
        constants[68] = ~0x1d41 & 0x14627d7d;
        constants[69] = -(-(~0x7ae4 & 0x7eff) & (~0xc0 & 0x6a265fdf));
        constants[70] = -(~0x6c5e & 0x7fdf) & (~0x84c & 0x14627bff);
        constants[71] = -(~0xca4 & 0x6eb5) & (~0x102 & 0x65ce7fff);
        constants[72] = -(~0x4308 & 0x730e) & (~0x80 & 0x3cc073ff);
        constants[73] = -(~0x5e82 & 0x7e83) & (~0x4000 & 0x65ce7cfd);
        constants[74] = -(-(~0x4150 & 0x4d74) & (~0x208 & 0x57df7fff));
        constants[75] = ~0x224 & 0x13d4d67f;
        constants[76] = -(~0x600 & 0x57df77c3);
        constants[77] = -(~0x1801 & 0x7e63) & (~0x80 & 0xf3bfef7);
        constants[78] = -(~0x10ac & 0x7eb4fffd);
        constants[79] = ~0x4481 & 0xf3bdc85;
        constants[80] = 0x10 ^ 0x1f;
        constants[81] = 0xb9 ^ 0xa9;
        constants[82] = 7 + 93 - -5 + 61 ^ 102 + 132 - 88 + 37;
        constants[83] = 0x59 ^ 0x47 ^ (0x32 ^ 0x3e);
        constants[84] = 0x36 ^ 0x25;
        constants[85] = 0x75 ^ 0x61;
        constants[86] = 0x8f ^ 0x80 ^ (0x5a ^ 0x40);
        constants[87] = 0x20 ^ 0x1a ^ (0x4b ^ 0x67);
        constants[88] = 0xd0 ^ 0xc7;
        constants[89] = 123 + 21 - 4 + 11 ^ 117 + 22 - 99 + 103;
        constants[90] = 0x63 ^ 0x7a;
        constants[91] = 0x95 ^ 0x8f;
        constants[92] = 7 ^ 0x1c;
        constants[93] = 143 + 12 - 84 + 120 ^ 145 + 8 - 18 + 28;
        constants[94] = 113 + 103 - 146 + 108 ^ 73 + 53 - -26 + 23;
        constants[95] = 0xb4 ^ 0x8c ^ (0xae ^ 0x88);
        constants[96] = 0x37 ^ 0x3e ^ (0x69 ^ 0x7f);
        constants[97] = 0xa ^ 0x2a;
        constants[98] = 0x95 ^ 0xb4;
        constants[99] = 0x9e ^ 0xbc;
        constants[100] = 0xab ^ 0x88;
        constants[101] = 0x6d ^ 0x5a ^ (0x11 ^ 2);
        constants[102] = 0x43 ^ 0x66 ^ (0x59 ^ 0x54) & ~(0x43 ^ 0x4e);
        constants[103] = 0xf4 ^ 0x87 ^ (0x1a ^ 0x4f);
        constants[104] = 0x76 ^ 0x11 ^ (0x51 ^ 0x11);
        constants[105] = -(~0xc2a & 0x374b6f3f);
        constants[106] = -(-(~0x5ac & 0x4dbd) & (~8 & 0x79065ffb));
        constants[107] = -(~0x28 & 0x374b633e);
        constants[108] = 0xef ^ 0xc7;
        constants[109] = 32 + 59 - 38 + 126 ^ 62 + 43 - -27 + 22;
        constants[110] = 37 + 9 - 25 + 163 ^ 59 + 47 - 29 + 69;
        constants[111] = 0xa5 ^ 0x8e;
        constants[112] = 0x39 ^ 0x15;
        constants[113] = 0xa7 ^ 0x8a;
        constants[114] = 80 + 11 - 90 + 166 ^ 24 + 121 - 14 + 6;
        constants[115] = 12 + 66 - -63 + 1 ^ 44 + 35 - -21 + 61;
        constants[116] = 8 ^ 0x38;
        constants[117] = 0x4a ^ 0x7b;
        constants[118] = 0xfe ^ 0x80 ^ (0x37 ^ 0x7b);
        constants[119] = 73 + 50 - 85 + 101 ^ 10 + 118 - 111 + 167;
        constants[120] = 34 + 53 - 79 + 123 ^ 101 + 36 - 27 + 73;
        constants[121] = 0x76 ^ 0x43;
        constants[122] = 0x9d ^ 0xbc ^ (0x96 ^ 0x81);
        constants[123] = 0x3c ^ 0xb;
        constants[124] = 0x3c ^ 4;
        constants[125] = 0x2e ^ 0x63 ^ (0x1f ^ 0x6b);
        constants[126] = 0xae ^ 0x85 ^ (0xac ^ 0xbd);
        constants[127] = 32 + 75 - 8 + 35 ^ 102 + 56 - 150 + 181;
        constants[128] = 0x84 ^ 0xb8;
        constants[129] = 0x6a ^ 0x57;
        constants[130] = 4 + 11 - -87 + 54 ^ 71 + 30 - 88 + 149;
        constants[131] = 0x32 ^ 0x65 ^ (0xc0 ^ 0xa8);
        constants[132] = 0x5d ^ 0x39 ^ (0x94 ^ 0xb0);
        constants[133] = 0x78 ^ 0x39;
        constants[134] = 0xf ^ 0x7f ^ (0x17 ^ 0x25);
        constants[135] = 0x6f ^ 0x20 ^ (0x5f ^ 0x53);
        constants[136] = 0x23 ^ 0x67;
        constants[137] = 0x7d ^ 0x38;
        constants[138] = 64 + 122 - 137 + 162 ^ 122 + 115 - 182 + 94;
        constants[139] = 104 + 181 - 208 + 118 ^ 97 + 29 - 12 + 18;
        constants[140] = 43 + 88 - 82 + 88 ^ 39 + 33 - -94 + 27;
        constants[141] = (0x7b ^ 0x21) & ~(0xc3 ^ 0x99) ^ (0x4e ^ 7);
        constants[142] = 0xfe ^ 0xb4;
        constants[143] = 0x2a ^ 0x61;
        constants[144] = 0xe4 ^ 0xa8;
        constants[145] = 62 + 36 - -62 + 41 ^ 36 + 12 - 23 + 107;
        constants[146] = 77 + 25 - 10 + 112 ^ 95 + 119 - 126 + 42;
        constants[147] = -(-(~0x654c & 0x77dd) & (~0x20 & 0xfc2fff7));
        constants[148] = -(~0x4c10 & 0x5ebb) & (~0x4000 & 0x376dfeff);
        constants[149] = -(~0x102a & 0xfc2fd6f);
        constants[150] = 0xdf ^ 0x90;
        constants[151] = ~0xee & 0x631f75fe;
        constants[152] = -(~0x1252 & 0x3a53) & (~0x1020 & 0x14c83bff);
        constants[153] = -(~0x40d2 & 0x48ff) & (~0x202 & 0x631f7f3f);
        constants[154] = -(~0x6a9c & 0x7a9d) & (~0x20a1 & 0x65867fad);
        constants[155] = -(-(~0x1d40 & 0x1fd5) & (~0x1001 & 0x347d7fbf));
        constants[156] = -(-(~0xbd0 & 0x7fd9) & (~0 & 0x2247fdff));
        constants[157] = ~0x6630 & 0x4007efa;
        constants[158] = -(~9 & 0x4c57a57b);
        constants[159] = -(~0x11a1 & 0x4125ff3);
        constants[160] = -(-(~0x4142 & 0x4b46) & (~0x5080 & 0x4c57ffff));
        constants[161] = 0x7f ^ 0x2f;
        constants[162] = 194 + 17 - 111 + 114 ^ 74 + 60 - 131 + 132;
        constants[163] = -(-(~0x53b8 & 0x77b9) & (~0x100 & 0x4395edfe));
        constants[164] = -(60 + 54 - 70 + 85) & (~0x4052 & 0x5c0a72fb);
        constants[165] = -(-(~0x4708 & 0x673b) & (~0x4d & 0x4395e97f));
        constants[166] = -(72 + 112 - 95 + 72) & (~6 & 0x3ef437ff);
        constants[167] = -(-(~0x18b0 & 0x5bf3) & (~0 & 0x41e8d3ff));
        constants[168] = -(~0x1402 & 0x18027723);
        constants[169] = ~0x3404 & 0x6fdb7f5f;
        constants[170] = -(~0x18c9 & 0x18027beb);
        constants[171] = -(~0x4142 & 0x6a8f7f7);
        constants[172] = -(-(~0xc5e & 0xddf) & (~0x4a & 0x56ee6def));
        constants[173] = -(~0x909 & 0x6a8bfbf);
        constants[174] = 0x58 ^ 0xa;
        constants[175] = 40 + 194 - 215 + 224 ^ 94 + 26 - 69 + 109;
        constants[176] = 0x69 ^ 0x3d;
        constants[177] = 59 + 162 - 131 + 120 ^ 83 + 0 - 38 + 90;
        constants[178] = 0x57 ^ 1;
    }
}
