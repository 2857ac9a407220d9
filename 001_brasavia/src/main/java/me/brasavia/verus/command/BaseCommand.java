/*
 * Base Bukkit command that screens each invocation before passing it to the subclass's
 * two-argument execute. It refuses the call with a red message when a permission is set that the
 * sender lacks, or when the command is marked as needing the database and StorageEngine reports no
 * connection. Every path returns false. One decoded string, the database-offline message, is
 * loaded into a static table at class load.
 */
package me.brasavia.verus.command;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import me.brasavia.verus.storage.StorageEngine;
import me.brasavia.verus.util.BukkitUtil;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public abstract class BaseCommand extends Command
{
    /**
     * Only set through setUsageMessage; the constructors hand their usageMessage to Command
     * instead, so the getter returns null until the setter is called.
     */
    private String usageMessage;
    /**
     * Defaults to false, so the storage connection check only applies after setDatabase(true).
     */
    private boolean database;
    private static String[] stringTable;
    private static int[] intTable;
    
    public BaseCommand(final String name) {
        super(name);
    }
    
    public BaseCommand(final String name, final String description, final String usageMessage, final List aliases) {
        super(name, description, usageMessage, aliases);
    }
    
    public abstract void execute(final CommandSender sender, final String[] args);
    
    public void setUsageMessage(final String usageMessage) {
        this.usageMessage = usageMessage;
    }
    
    public String getUsageMessage() {
        return this.usageMessage;
    }
    
    public void setDatabase(final boolean database) {
        this.database = database;
    }
    
    @Override
    public boolean execute(final CommandSender commandSender, final String label, final String[] args) {
        // A null permission skips the check entirely; otherwise BukkitUtil decides whether the
        // sender passes.
        if (isNotNull(this.getPermission()) && isZero(BukkitUtil.hasPermission(commandSender, this.getPermission()) ? 1 : 0)) {
            commandSender.sendMessage(new StringBuilder().append(ChatColor.RED).append(this.getPermissionMessage()).toString());
            int resultKey = BaseCommand.intTable[0];
            int unusedResultKey = BaseCommand.intTable[1];
            // resultKey XOR the same value is 0, so this path returns false.
            return ((resultKey ^ BaseCommand.intTable[0]) & 1) != 0;
        }
        // Checked after permissions, so a sender without permission never sees the storage
        // message.
        if (isNonZero(this.database ? 1 : 0) && isZero(StorageEngine.getInstance().isConnected() ? 1 : 0)) {
            commandSender.sendMessage(new StringBuilder().append(ChatColor.RED).append(BaseCommand.stringTable[BaseCommand.intTable[2]]).toString());
            int resultKey = BaseCommand.intTable[3];
            int unusedResultKey = BaseCommand.intTable[4];
            return ((resultKey ^ BaseCommand.intTable[3]) & 1) != 0;
        }
        // Runs only once both checks pass.
        this.execute(commandSender, args);
        int resultKey = BaseCommand.intTable[5];
        int unusedResultKey = BaseCommand.intTable[6];
        // Same self-XOR as above, so a successful run also returns false.
        return ((resultKey ^ BaseCommand.intTable[5]) & 1) != 0;
    }
    
    private static void initIntTable() {
        BaseCommand.intTable = new int[9];
        BaseCommand.intTable[0] = -(~0x20d2 & 0x7d8b3aff);
        BaseCommand.intTable[1] = -(~0x5842 & 0x4fd0da7b);
        BaseCommand.intTable[2] = (0 ^ 0x22 ^ (0x4a ^ 0x57)) & (60 + 87 - 67 + 60 ^ 96 + 8 - -73 + 2 ^ -" ".length());
        BaseCommand.intTable[3] = -(~0x743d & 0x763f) & (~0x800 & 0x806fffb);
        BaseCommand.intTable[4] = -(-(~0x7524 & 0x77bd) & (~0x800 & 0x65a47bdd));
        BaseCommand.intTable[5] = -(~0x1a40 & 0x3bc1) & (~0x242 & 0x45e86fd7);
        BaseCommand.intTable[6] = -(-(~0x1f40 & 0x5fe9) & (~0 & 0x76577bea));
        // Entries 7 and 8 are 1 and 2; 7 sizes the string table and 8 is Cipher.DECRYPT_MODE.
        BaseCommand.intTable[7] = " ".length();
        BaseCommand.intTable[8] = "  ".length();
    }
    
    private static boolean isZero(final int n) {
        return n == 0;
    }
    
    private static boolean isNonZero(final int n) {
        return n != 0;
    }
    
    private static boolean isNotNull(final Object o) {
        return o != null;
    }
    
    private static void initStringTable() {
        BaseCommand.stringTable = new String[BaseCommand.intTable[7]];
        BaseCommand.stringTable[BaseCommand.intTable[2]] = BaseCommand.decryptBlowfish("", "");
    }
    
    // Base64 text decrypted with Blowfish, keyed by a digest of the key string
    private static String decryptBlowfish(final String s, final String s2) {
        try {
            // Full digest of the key string becomes the Blowfish key; any failure below is printed
            // and returns null.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher instance = Cipher.getInstance("Blowfish");
            instance.init(BaseCommand.intTable[8], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    static {
        // The string table and the decrypt helper both read intTable, so it must be filled first.
        initIntTable();
        initStringTable();
    }
}
