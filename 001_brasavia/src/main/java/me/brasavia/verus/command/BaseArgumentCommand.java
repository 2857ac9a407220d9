/*
 * Adds subcommand dispatch on top of BaseCommand: subclasses register CommandArgument entries
 * keyed by their first-word token, and execute looks up args[0] to run the matching consumer. An
 * empty or unknown first argument makes sendHelp build one message that lists every registered
 * argument. Each CommandArgument pairs its token, description and usage text with a BiConsumer
 * that receives the sender and the full argument array. Both classes fill their static string
 * tables at class load through local Base64 decrypt helpers, so the int table has to be built
 * before the string table.
 */
package me.brasavia.verus.command;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiConsumer;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import me.brasavia.verus.VerusPlugin;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.command.CommandSender;

public abstract class BaseArgumentCommand extends BaseCommand
{
    /**
     * Token-to-CommandArgument registry; ConcurrentHashMap rejects null keys and values, so an
     * argument with a null token cannot be registered.
     */
    private Map arguments;
    private static final boolean assertionsOff;
    private static String[] stringTable;
    private static int[] intTable;
    static {
        // initStringTable indexes intTable and the decrypt helpers read it, so the int table must
        // exist first; assertionsOff is computed last for the same reason.
        initIntTable();
        initStringTable();
        // intTable[1] is " ".length(), which is 1, so this flag is always true.
        assertionsOff = BaseArgumentCommand.intTable[1] != 0;
    }
    
    public BaseArgumentCommand(final String name) {
        super(name);
        this.arguments = new ConcurrentHashMap();
    }
    
    public BaseArgumentCommand(final String name, final String description, final String usageMessage, final List aliases) {
        super(name, description, usageMessage, aliases);
        this.arguments = new ConcurrentHashMap();
    }
    
    /**
     * A second argument with the same token replaces the earlier one rather than adding a
     * duplicate entry.
     */
    protected void addArgument(final CommandArgument commandArgument) {
        this.arguments.put(commandArgument.argument, commandArgument);
        "".length();
    }
    
    protected void sendHelp(final CommandSender commandSender) {
        // Header line made of the plugin colour, decoded table text and the command name; each
        // loop pass appends one more formatted entry to it.
        String help = new StringBuilder().append(VerusPlugin.COLOR).append(BaseArgumentCommand.stringTable[BaseArgumentCommand.intTable[0]]).append(this.getName()).append(BaseArgumentCommand.stringTable[BaseArgumentCommand.intTable[1]]).append(BaseArgumentCommand.stringTable[BaseArgumentCommand.intTable[2]]).toString();
        final Iterator iterator = this.arguments.values().iterator();
        // ConcurrentHashMap does not keep insertion order, so help entries may not appear in the
        // order they were added.
        while (isNonZero(iterator.hasNext() ? 1 : 0)) {
            final CommandArgument commandArgument = (CommandArgument) iterator.next();
            final StringBuilder sb = new StringBuilder().append(help);
            // Format string is rebuilt on every pass, with a grey prefix and the plugin colour,
            // and is then filled from formatArgs.
            final String format = new StringBuilder().append(ChatColor.GRAY).append(BaseArgumentCommand.stringTable[BaseArgumentCommand.intTable[3]]).append(VerusPlugin.COLOR).append(BaseArgumentCommand.stringTable[BaseArgumentCommand.intTable[4]]).append(BaseArgumentCommand.stringTable[BaseArgumentCommand.intTable[5]]).toString();
            // array size and slot indices are XORs of two table entries
            int sizeKey = BaseArgumentCommand.intTable[6];
            int unusedSizeKey = BaseArgumentCommand.intTable[7];
            final Object[] formatArgs = new Object[sizeKey ^ BaseArgumentCommand.intTable[8]];
            int nameSlotKey = BaseArgumentCommand.intTable[9];
            int unusedNameSlotKey = BaseArgumentCommand.intTable[10];
            // A value XORed with itself is 0, so the command name always goes in slot 0.
            formatArgs[nameSlotKey ^ BaseArgumentCommand.intTable[9]] = this.getName();
            int argumentSlotKey = BaseArgumentCommand.intTable[11];
            int unusedArgumentSlotKey = BaseArgumentCommand.intTable[12];
            formatArgs[argumentSlotKey ^ BaseArgumentCommand.intTable[13]] = commandArgument.argument;
            int usageSlotKey = BaseArgumentCommand.intTable[14];
            int unusedUsageSlotKey = BaseArgumentCommand.intTable[15];
            formatArgs[usageSlotKey ^ BaseArgumentCommand.intTable[16]] = commandArgument.usage;
            int descriptionSlotKey = BaseArgumentCommand.intTable[17];
            int unusedDescriptionSlotKey = BaseArgumentCommand.intTable[18];
            // The description is prefixed with white so it stands apart from the coloured parts of
            // the format.
            formatArgs[descriptionSlotKey ^ BaseArgumentCommand.intTable[19]] = new StringBuilder().append(ChatColor.WHITE).append(commandArgument.description).toString();
            // Passing the Object[] as the varargs parameter spreads its slots into the format
            // placeholders.
            help = sb.append(String.format(format, formatArgs)).toString();
            if (notEqual(BaseArgumentCommand.assertionsOff ? 1 : 0, BaseArgumentCommand.intTable[1])) {
                throw null;
            }
        }
        // One message is sent after the loop; with no arguments registered the sender still gets
        // the header alone.
        commandSender.sendMessage(help);
    }
    
    @Override
    public void execute(final CommandSender commandSender, final String[] args) {
        // A bare command with no arguments shows help instead of dispatching.
        if (isZero(args.length)) {
            this.sendHelp(commandSender);
            return;
        }
        final Map arguments = this.arguments;
        int indexKey = BaseArgumentCommand.intTable[20];
        int unusedIndexKey = BaseArgumentCommand.intTable[21];
        // The index is indexKey XOR the same table value, so the lookup always uses args[0];
        // matching is exact and case-sensitive.
        final CommandArgument commandArgument = (CommandArgument) arguments.get(args[indexKey ^ BaseArgumentCommand.intTable[20]]);
        if (isNull(commandArgument)) {
            this.sendHelp(commandSender);
            return;
        }
        // The consumer receives the whole array, including args[0], the subcommand token itself.
        commandArgument.run(commandSender, args);
    }
    
    private static void initIntTable() {
        // Entries 1 to 3 come from string lengths and equal 1, 2 and 3; entry 2 doubles as the
        // Cipher mode, which is Cipher.DECRYPT_MODE.
        BaseArgumentCommand.intTable = new int[24];
        BaseArgumentCommand.intTable[0] = (0xad ^ 0xc4 ^ (0x5a ^ 0x3b)) & (0x1b ^ 0x5f ^ (9 ^ 0x45) ^ -" ".length());
        BaseArgumentCommand.intTable[1] = " ".length();
        BaseArgumentCommand.intTable[2] = "  ".length();
        BaseArgumentCommand.intTable[3] = "   ".length();
        BaseArgumentCommand.intTable[4] = 15 + 119 - 68 + 68 ^ 52 + 52 - 15 + 41;
        BaseArgumentCommand.intTable[5] = 132 + 47 - 91 + 50 ^ 34 + 47 - 46 + 108;
        BaseArgumentCommand.intTable[6] = -(~0x4014 & 0x5236) & (~8 & 0x4ee5ffff);
        BaseArgumentCommand.intTable[7] = -(~0x130c & 0x530e) & (~0 & 0x1c687f0f);
        BaseArgumentCommand.intTable[8] = -(~0x16 & 0x217) & (~9 & 0x4ee5efdb);
        BaseArgumentCommand.intTable[9] = ~0x2009 & 0x7b7fffbf;
        BaseArgumentCommand.intTable[10] = -(-(~0x848 & 0x1a4b) & (~0x60a0 & 0x4d41f7fb));
        BaseArgumentCommand.intTable[11] = ~0x1274 & 0x59f1fffd;
        BaseArgumentCommand.intTable[12] = -(0x75 ^ 0x36) & (~4 & 0x7bb1fdff);
        BaseArgumentCommand.intTable[13] = -(0x96 ^ 0xc1) & (~0x1000 & 0x59f1fdde);
        BaseArgumentCommand.intTable[14] = -(~0x1119 & 0x4811b9db);
        BaseArgumentCommand.intTable[15] = ~0x88 & 0x684e77de;
        BaseArgumentCommand.intTable[16] = -(~0x4631 & 0x4811eef5);
        BaseArgumentCommand.intTable[17] = ~0x710 & 0xaf87ff7;
        BaseArgumentCommand.intTable[18] = -(-(~0x926 & 0xf27) & (~0x4003 & 0x647effb7));
        BaseArgumentCommand.intTable[19] = ~0x40b & 0xaf87cef;
        BaseArgumentCommand.intTable[20] = -(~0xca2 & 0x301c8fbb);
        BaseArgumentCommand.intTable[21] = ~0x18c4 & 0x3144f9e4;
        BaseArgumentCommand.intTable[22] = 155 + 69 - 156 + 89 ^ 10 + 60 - 38 + 123;
        BaseArgumentCommand.intTable[23] = 0x3e ^ 0x22 ^ (0x29 ^ 0x3d);
    }
    
    private static boolean isZero(final int n) {
        return n == 0;
    }
    
    private static void initStringTable() {
        // The string table is sized from intTable[22], so every slot index used below has to be
        // smaller than that.
        BaseArgumentCommand.stringTable = new String[BaseArgumentCommand.intTable[22]];
        BaseArgumentCommand.stringTable[BaseArgumentCommand.intTable[0]] = decryptDes("", "");
        BaseArgumentCommand.stringTable[BaseArgumentCommand.intTable[1]] = decryptDes("", "");
        BaseArgumentCommand.stringTable[BaseArgumentCommand.intTable[2]] = decryptWithCipher("", "");
        BaseArgumentCommand.stringTable[BaseArgumentCommand.intTable[3]] = decryptXor("", "");
        BaseArgumentCommand.stringTable[BaseArgumentCommand.intTable[4]] = decryptDes("", "");
        BaseArgumentCommand.stringTable[BaseArgumentCommand.intTable[5]] = decryptWithCipher("", "");
    }
    
    private static boolean isNonZero(final int n) {
        return n != 0;
    }
    
    private static boolean isNull(final Object o) {
        return o == null;
    }
    
    private static boolean isLess(final int n, final int n2) {
        return n < n2;
    }
    
    private static boolean notEqual(final int n, final int n2) {
        return n != n2;
    }
    
    // Base64 text decrypted with DES, keyed by a truncated digest of the key string
    private static String decryptDes(final String s, final String s2) {
        // The key string is hashed and the digest is cut to the DES key length; Arrays.copyOf pads
        // with zero bytes if the digest is shorter.
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), BaseArgumentCommand.intTable[23]), "DES");
            final Cipher instance = Cipher.getInstance("DES");
            // intTable[2] is 2, which is Cipher.DECRYPT_MODE.
            instance.init(BaseArgumentCommand.intTable[2], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            // Any failure (bad Base64, unknown algorithm, wrong key) is printed and yields null,
            // which is then stored in the string table as is.
            ex.printStackTrace();
            return null;
        }
    }
    
    private static String decryptWithCipher(final String s, final String s2) {
        try {
            // Unlike decryptDes, the full digest is used as key material and the algorithm name is
            // not fixed here.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher instance = Cipher.getInstance("");
            instance.init(BaseArgumentCommand.intTable[2], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    // Base64 text XORed with the repeating key characters
    private static String decryptXor(String s, final String s2) {
        // The input is Base64-decoded to text before XORing, so the key is applied per char, not
        // per byte.
        s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] charArray = s2.toCharArray();
        int n = BaseArgumentCommand.intTable[0];
        final char[] charArray2 = s.toCharArray();
        final int length = charArray2.length;
        int n2 = BaseArgumentCommand.intTable[0];
        while (isLess(n2, length)) {
            final char c = charArray2[n2];
            // The key index n advances with the text index and wraps by modulo, so the key
            // repeats; the key must be non-empty or the modulo divides by zero.
            sb.append((char)(c ^ charArray[n % charArray.length]));
            "".length();
            ++n;
            ++n2;
            "".length();
            if ((0xb6 ^ 0xb2) == ((0x6c ^ 0x36) & ~(0x55 ^ 0xf))) {
                return null;
            }
        }
        return new StringBuilder().append(sb).toString();
    }
    
    /**
     * Non-static inner class, so each instance is bound to the enclosing command that creates it.
     */
    public class CommandArgument
    {
        protected final String description;
        /**
         * Receives the sender and the full argument array; may be null, in which case run does
         * nothing.
         */
        private final BiConsumer consumer;
        protected final String argument;
        /**
         * Not final because the four-argument constructor overwrites the default it first assigns.
         */
        private String usage;
        private static int[] intTable;
        private static String[] stringTable;
        static {
            initIntTable();
            initStringTable();
        }
        
        public CommandArgument(final String argument, final String description, final BiConsumer<CommandSender, String[]> consumer) {
            // Without an explicit usage, the usage text comes from the first decoded table entry.
            this.usage = CommandArgument.stringTable[CommandArgument.intTable[0]];
            this.argument = argument;
            this.description = description;
            this.consumer = consumer;
        }
        
        public CommandArgument(final String argument, final String description, final String usage, final BiConsumer<CommandSender, String[]> consumer) {
            // This default is replaced two lines later by the usage parameter, even when that
            // parameter is null.
            this.usage = CommandArgument.stringTable[CommandArgument.intTable[1]];
            this.argument = argument;
            this.description = description;
            this.usage = usage;
            this.consumer = consumer;
        }
        
        public void run(final CommandSender commandSender, final String[] args) {
            // A null consumer makes the argument a silent no-op rather than throwing.
            if (isNotNull(this.consumer)) {
                this.consumer.accept(commandSender, args);
            }
        }
        
        private static void initIntTable() {
            CommandArgument.intTable = new int[4];
            CommandArgument.intTable[0] = (0x4d ^ 0xa) & ~(0x27 ^ 0x60);
            // Entries 1 and 2 come from string lengths and are 1 and 2; entry 2 is both the table
            // size and the Cipher decrypt mode.
            CommandArgument.intTable[1] = " ".length();
            CommandArgument.intTable[2] = "  ".length();
            CommandArgument.intTable[3] = 0x77 ^ 0x7f;
        }
        
        private static boolean isLess(final int n, final int n2) {
            return n < n2;
        }
        
        private static void initStringTable() {
            // Two slots, one for each constructor's default usage text.
            CommandArgument.stringTable = new String[CommandArgument.intTable[2]];
            CommandArgument.stringTable[CommandArgument.intTable[0]] = decryptDes("", "");
            CommandArgument.stringTable[CommandArgument.intTable[1]] = decryptXor("", "");
        }
        
        // Base64 text XORed with the repeating key characters
        private static String decryptXor(String s, final String s2) {
            s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
            final StringBuilder sb = new StringBuilder();
            final char[] charArray = s2.toCharArray();
            int n = CommandArgument.intTable[0];
            final char[] charArray2 = s.toCharArray();
            final int length = charArray2.length;
            int n2 = CommandArgument.intTable[0];
            while (isLess(n2, length)) {
                final char c = charArray2[n2];
                // Same repeating-key XOR as the outer helper, indexed through this class's own int
                // table.
                sb.append((char)(c ^ charArray[n % charArray.length]));
                "".length();
                ++n;
                ++n2;
                "".length();
                if (null != null) {
                    return null;
                }
            }
            return new StringBuilder().append(sb).toString();
        }
        
        private static boolean isNotNull(final Object o) {
            return o != null;
        }
        
        // Base64 text decrypted with DES, keyed by a truncated digest of the key string
        private static String decryptDes(final String s, final String s2) {
            try {
                // Key length here comes from CommandArgument.intTable[3], not the outer table.
                final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), CommandArgument.intTable[3]), "DES");
                final Cipher instance = Cipher.getInstance("DES");
                instance.init(CommandArgument.intTable[2], secretKeySpec);
                return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
            }
            catch (Exception ex) {
                ex.printStackTrace();
                return null;
            }
        }
    }
}
