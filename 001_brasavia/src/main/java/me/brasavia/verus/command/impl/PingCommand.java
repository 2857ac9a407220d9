/*
 * Implements a player command that reports the average ping and average transaction ping stored in
 * a player's PlayerData, either for the sender or for one named online player, and offers tab
 * completion of visible player names. The static block must fill the int table before the message
 * fragments, because every array size, slot index and argument count is read from that table.
 * execute fetches data through the DataManager singleton and sends one coloured line built from
 * the fragments, while console senders get no output.
 */
package me.brasavia.verus.command.impl;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import me.brasavia.verus.VerusPlugin;
import me.brasavia.verus.command.BaseCommand;
import me.brasavia.verus.data.PlayerData;
import me.brasavia.verus.data.manager.DataManager;
import me.brasavia.verus.lang.EnumMessage;
import me.brasavia.verus.type.Loader;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.util.StringUtil;

public class PingCommand extends BaseCommand {
    /**
     * Both flags are set from constants[0] in the static block, and the guard checks compare each
     * flag's 0/1 value back against that same entry.
     */
    private static final boolean assertionsOff;
    public static final boolean assertionsDisabled$;
    /**
     * Text fragments placed between the name and the two ping values, sized by constants[17] and
     * filled by initMessages.
     */
    private static String[] messages;
    /**
     * Shared lookup table; a null here during class initialisation would fail every later read, so
     * it is filled first.
     */
    private static int[] constants;

    static {
        // Must run before initMessages, which reads the table for the array size and every slot it
        // writes.
        initConstants();
        initMessages();
        assertionsDisabled$ = PingCommand.constants[0] != 0;
        assertionsOff = PingCommand.constants[0] != 0;
    }

    public PingCommand() {
        super(Loader.getPingCommand());
    }

    /**
     * A non-player sender sees every online player, while a player sees only those it can see, so
     * hidden players are never suggested. Names are added only when the argument count equals
     * constants[1]^constants[3], matched case-insensitively by prefix against one argument, and
     * the list is empty otherwise.
     */
    public List tabComplete(CommandSender sender, String alias, String[] args) throws IllegalArgumentException {
        Player viewer = null;
        if (sender instanceof Player) {
            final Player player = (Player) sender;
            // Throws a NullPointerException through throw null whenever the flag's 0/1 value
            // differs from constants[0].
            if (intsNotEqual(PingCommand.assertionsDisabled$ ? 1 : 0, PingCommand.constants[0])) {
                throw null;
            }
            viewer = player;
        }
        final Player self = viewer;
        final List names = new ArrayList();
        for (final Player online : sender.getServer().getOnlinePlayers()) {
            final String name = online.getName();
            if (self != null && !self.canSee(online)) {
                continue;
            }
            if (args.length == (PingCommand.constants[1] ^ PingCommand.constants[3])) {
                if (StringUtil.startsWithIgnoreCase(name, args[args.length - (PingCommand.constants[4] ^ PingCommand.constants[6])])) {
                    names.add(name);
                }
            }
            if (intsNotEqual(PingCommand.assertionsDisabled$ ? 1 : 0, PingCommand.constants[0])) {
                throw null;
            }
        }
        // Sorted case-insensitively so the suggestion order does not depend on the server's player
        // order.
        names.sort(String.CASE_INSENSITIVE_ORDER);
        return names;
    }

    @Override
    public void execute(final CommandSender sender, final String[] args) {
        // Only player senders are handled; anything else returns silently.
        if (sender instanceof Player) {
            final Player player = (Player) sender;
            // With the argument count from the table the named target is reported, otherwise the
            // sender's own values.
            if (args.length == (PingCommand.constants[7] ^ PingCommand.constants[9])) {
                // Any int XORed with itself is 0, so this always reads the first argument.
                final Player target = Bukkit.getPlayer(args[PingCommand.constants[10] ^ PingCommand.constants[10]]);
                // Bukkit.getPlayer returns null when no online player matches, which leads to the
                // red not-found reply.
                if (target != null) {
                    final PlayerData targetData = DataManager.getInstance().getPlayer(target);
                    // No message is sent when the target has no tracked PlayerData.
                    if (targetData != null) {
                        // Layout is plugin colour, target name, fragment, gray, average ping,
                        // fragment, transaction ping, fragment.
                        player.sendMessage(VerusPlugin.COLOR + target.getName() + PingCommand.messages[PingCommand.constants[12]] + ChatColor.GRAY + targetData.getAveragePing() + PingCommand.messages[PingCommand.constants[0]] + targetData.getAverageTransactionPing() + PingCommand.messages[PingCommand.constants[13]]);
                    }
                    if (intsNotEqual(PingCommand.assertionsOff ? 1 : 0, PingCommand.constants[0])) {
                        throw null;
                    }
                }
                else {
                    player.sendMessage(String.valueOf(new StringBuilder().append(ChatColor.RED).append(EnumMessage.COMMAND_PLAYER_NOT_FOUND.get())));
                }
                if (intsNotEqual(PingCommand.assertionsOff ? 1 : 0, PingCommand.constants[0])) {
                    throw null;
                }
            }
            else {
                final PlayerData playerData = DataManager.getInstance().getPlayer(player);
                if (playerData != null) {
                    player.sendMessage(VerusPlugin.COLOR + PingCommand.messages[PingCommand.constants[14]] + ChatColor.GRAY + playerData.getAveragePing() + PingCommand.messages[PingCommand.constants[15]] + playerData.getAverageTransactionPing() + PingCommand.messages[PingCommand.constants[16]]);
                }
            }
        }
    }

    /**
     * Each slot is filled by one of the two decoders below, and a decoder returning null leaves
     * that slot null, so concatenation then prints "null".
     */
    private static void initMessages() {
        (PingCommand.messages = new String[PingCommand.constants[17]])[PingCommand.constants[12]] = decodeXor("", "");
        PingCommand.messages[PingCommand.constants[0]] = decryptAes("", "");
        PingCommand.messages[PingCommand.constants[13]] = decryptAes("", "");
        PingCommand.messages[PingCommand.constants[14]] = decodeXor("", "");
        PingCommand.messages[PingCommand.constants[15]] = decryptAes("", "");
        PingCommand.messages[PingCommand.constants[16]] = decodeXor("", "");
    }

    // Base64-decodes the text and XORs it with the repeating key.
    private static String decodeXor(final String encoded, final String key) {
        final String decoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder builder = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        // The key index runs separately from the text index so the key can repeat over longer
        // text.
        int keyIndex = PingCommand.constants[12];
        final char[] chars = decoded.toCharArray();
        final int length = chars.length;
        int index = PingCommand.constants[12];
        while (isLessThan(index, length)) {
            final char c = chars[index];
            // The modulo wraps the key, so character i uses key character i % key length.
            builder.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            "".length();
            ++keyIndex;
            ++index;
            "".length();
            if ((0xB3 ^ 0xA4 ^ (0x72 ^ 0x60)) <= 0) {
                return null;
            }
        }
        return String.valueOf(builder);
    }

    // Base64-decodes the text and decrypts it with a key made from the digest of the password.
    private static String decryptAes(final String encrypted, final String password) {
        try {
            // The full digest of the UTF-8 password bytes becomes the raw key material.
            final SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(password.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            // The cipher mode is taken from the table rather than a named Cipher field.
            cipher.init(PingCommand.constants[13], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            // Any failure, such as an unknown algorithm, a bad key length, bad padding or
            // malformed Base64, is printed and turned into null rather than thrown.
            exception.printStackTrace();
            return null;
        }
    }

    /**
     * Fills an 18-entry table from bitwise expressions; changing a value changes every index,
     * array size and argument count that reads it.
     */
    private static void initConstants() {
        (PingCommand.constants = new int[18])[0] = " ".length();
        PingCommand.constants[1] = -(~0x2492 & 0x6FDB) & (0x27FBFFFF & ~(0x7 & 0x27FBFFFF));
        PingCommand.constants[2] = -(-(~0x2B14 & 0x7F9F) & (0xDE37EEA & ~(0x2000 & 0xDE37EEA)));
        PingCommand.constants[3] = -(~0x70AA & 0x73EF) & (0x27FBBFFF & ~(0x80A & 0x27FBBFFF));
        PingCommand.constants[4] = (0x663D71B8 & ~(0x6090 & 0x663D71B8));
        PingCommand.constants[5] = -(-(~0x2101 & 0x3983) & (0x4B797FFF & ~(0x4434 & 0x4B797FFF)));
        PingCommand.constants[6] = -(~0x1054 & 0x3C57) & (0x663D7DEB & ~(0x40C0 & 0x663D7DEB));
        PingCommand.constants[7] = -(-(~0x9AE & 0x39BF) & (0x362E75FE & ~(0x100 & 0x362E75FE)));
        PingCommand.constants[8] = -(-(~0x448 & 0x4ED9) & (0x44AA4FFF & ~(0x20 & 0x44AA4FFF)));
        PingCommand.constants[9] = -(~0x1A10 & 0x362E5EFD);
        PingCommand.constants[10] = -(-(~0x4208 & 0x627D) & (0x338C3FFE & ~(0x1500 & 0x338C3FFE)));
        PingCommand.constants[11] = -(-(~0x69A & 0x56BB) & (~0 & 0x2BDCDE6C));
        PingCommand.constants[12] = ("".length() & (" ".length() ^ (0x52 ^ 0x4C) ^ (0x26 ^ 0x6A)));
        PingCommand.constants[13] = "  ".length();
        PingCommand.constants[14] = "   ".length();
        PingCommand.constants[15] = 0x71 ^ 0x7D ^ (0x93 ^ 0x9B);
        PingCommand.constants[16] = 0xC4 ^ 0xC1;
        PingCommand.constants[17] = 60 + 59 - 38 + 59 ^ 85 + 117 - 137 + 73;
    }

    /**
     * Thin wrappers around primitive comparisons; intsNotEqual drives the guard checks and
     * isLessThan the decodeXor loop.
     */
    private static boolean intsEqual(final int i, final int j) {
        return i == j;
    }

    private static boolean isLessThan(final int i, final int j) {
        return i < j;
    }

    private static boolean isNotNull2(final Object o) {
        return o != null;
    }

    private static boolean isNonZero3(final int i) {
        return i != 0;
    }

    private static boolean isZero3(final int i) {
        return i == 0;
    }

    private static boolean intsNotEqual(final int i, final int j) {
        return i != j;
    }
}
