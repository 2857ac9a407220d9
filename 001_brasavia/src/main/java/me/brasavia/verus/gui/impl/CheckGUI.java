/*
 * Builds the Bukkit inventory menu that lists every check type except MANUAL and routes clicks on
 * it to other menus. The constructor fills a run of red glass panes from slot 0, then places one
 * sword item per check type from a starting slot and records each slot's type in checksBySlot.
 * onClick sends low raw slots back to the main menu and opens a check type's own menu when the
 * clicked item's name matches the type mapped to that slot. Every index, size and bound comes from
 * the constants2 table, and the display text comes from the strings table, both built once in the
 * static initializer.
 */
package me.brasavia.verus.gui.impl;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import me.brasavia.verus.VerusPlugin;
import me.brasavia.verus.check.type.CheckType;
import me.brasavia.verus.gui.GUI;
import me.brasavia.verus.gui.manager.GUIManager;
import me.brasavia.verus.util.item.ItemBuilder;
import me.brasavia.verus.util.item.MaterialList;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;

public class CheckGUI extends GUI {

    /**
     * Maps an Integer inventory slot to the CheckType shown there. The constructor fills it and
     * onClick reads it; it is a raw Map, so lookups need a cast.
     */
    private Map checksBySlot = new ConcurrentHashMap();
    public static final boolean assertionsDisabled;
    /**
     * Decoded display strings, indexed by entries of constants2 rather than by plain literals.
     */
    private static String[] strings;
    /**
     * Integer table that every index, size and bound in this class is read from.
     */
    private static int[] constants2;

    static {
        // This has to run before initStrings, because initStrings sizes and indexes the strings
        // array from this table.
        initConstants2();
        initStrings();
        // constants2[4] is " ".length(), which is 1, so this flag is always true. The guards below
        // compare it with that same entry and therefore never throw.
        assertionsDisabled = CheckGUI.constants2[4] != 0;
    }

    @Override
    public void clear() {
        super.clear();
        // onClick looks slots up in this map, so clear should only run once the menu no longer
        // receives clicks.
        this.checksBySlot = null;
    }

    @Override
    public void onClick(final InventoryClickEvent event) {
        final int slot = event.getRawSlot();
        // Negative raw slots, such as clicks outside the window, skip this branch. Raw slots from
        // 0 up to a bound taken from the table return the player to the main menu.
        if (isNonNegative(slot) && isLessThan(slot, CheckGUI.constants2[0] ^ CheckGUI.constants2[2])) {
            GUIManager.getInstance().getMainGui().openGui((Player)event.getWhoClicked());
            return;
        }
        final ItemStack currentItem = event.getCurrentItem();
        if (isNotNull(currentItem) && isNotNull(currentItem.getItemMeta())) {
            final CheckType checkType = (CheckType)this.checksBySlot.get(slot);
            // The display name is text-replaced and colour-stripped, then compared
            // case-insensitively with the mapped type's name. A click opens a type menu only when
            // the slot mapping and the item shown there agree.
            if (isNotNull(checkType) && isNonZero(ChatColor.stripColor(currentItem.getItemMeta().getDisplayName().replace(CheckGUI.strings[CheckGUI.constants2[3]], CheckGUI.strings[CheckGUI.constants2[4]])).equalsIgnoreCase(checkType.getName()) ? 1 : 0)) {
                GUIManager.getInstance().getTypeGui(checkType).openGui((Player)event.getWhoClicked());
            }
        }
    }

    public CheckGUI() {
        // The title is the plugin colour, then the formatted plugin name, then a decoded suffix;
        // the inventory size is the XOR of two table entries.
        super(String.valueOf(new StringBuilder().append(VerusPlugin.COLOR).append(VerusPlugin.getNameFormatted()).append(CheckGUI.strings[CheckGUI.constants2[5]])), CheckGUI.constants2[6] ^ CheckGUI.constants2[8]);
        // Any value XORed with itself is 0, so pane filling starts at slot 0.
        int paneSlot = CheckGUI.constants2[9] ^ CheckGUI.constants2[9];
        while (isLessThan(paneSlot, CheckGUI.constants2[11] ^ CheckGUI.constants2[13])) {
            final ItemBuilder builder = new ItemBuilder().setType(MaterialList.STAINED_GLASS_PANE).setName(String.valueOf(new StringBuilder().append(ChatColor.RED).append(CheckGUI.strings[CheckGUI.constants2[14]]))).setAmount(CheckGUI.constants2[15] ^ CheckGUI.constants2[17]);
            // Only the first element, index x^x = 0, is set, so any further slots in the lore
            // array stay null.
            final String[] lore = new String[CheckGUI.constants2[18] ^ CheckGUI.constants2[20]];
            lore[CheckGUI.constants2[21] ^ CheckGUI.constants2[21]] = String.valueOf(new StringBuilder().append(ChatColor.GRAY).append(CheckGUI.strings[CheckGUI.constants2[23]]));
            this.inventory.setItem(paneSlot, builder.setLore(Arrays.asList(lore)).build());
            ++paneSlot;
            if (isNotEqual(assertionsDisabled ? 1 : 0, CheckGUI.constants2[4])) {
                throw null;
            }
        }
        // Check items start at their own table-derived slot, separate from the pane loop's
        // counter.
        int checkSlot = CheckGUI.constants2[24] ^ CheckGUI.constants2[26];
        CheckType[] values;
        int count = (values = CheckType.values()).length;
        int index = CheckGUI.constants2[27] ^ CheckGUI.constants2[27];
        while (isLessThan(index, count)) {
            final CheckType type = values[index];
            // MANUAL gets no item and does not advance checkSlot, so the remaining types occupy
            // consecutive slots. If MANUAL were second of three types, the first and third would
            // land on checkSlot and checkSlot+1.
            if (isSame(type, CheckType.MANUAL)) {
                if (isNotEqual(assertionsDisabled ? 1 : 0, CheckGUI.constants2[4])) {
                    throw null;
                }
            }
            else {
                final ItemBuilder builder = new ItemBuilder().setType(MaterialList.DIAMOND_SWORD).setName(String.valueOf(new StringBuilder().append(VerusPlugin.COLOR).append(type.getName()).append(CheckGUI.strings[CheckGUI.constants2[29]])));
                final String[] lore = new String[CheckGUI.constants2[30] ^ CheckGUI.constants2[32]];
                // The lore line is the plugin colour and a decoded label, followed by the type's
                // suffix in white.
                lore[CheckGUI.constants2[33] ^ CheckGUI.constants2[33]] = String.valueOf(new StringBuilder().append(VerusPlugin.COLOR).append(CheckGUI.strings[CheckGUI.constants2[35]]).append(ChatColor.WHITE).append(type.getSuffix()));
                this.inventory.setItem(checkSlot, builder.setLore(Arrays.asList(lore)).setAmount(CheckGUI.constants2[36] ^ CheckGUI.constants2[38]).build());
                // This registers the slot-to-type link that onClick depends on; without it the
                // item is shown but clicking it opens nothing.
                this.checksBySlot.put(checkSlot, type);
                "".length();
                ++checkSlot;
            }
            ++index;
            if (isNotEqual(assertionsDisabled ? 1 : 0, CheckGUI.constants2[4])) {
                throw null;
            }
        }
    }

    /**
     * Fills the strings array, whose length comes from constants2[39], using the three decoders
     * below. Each slot is addressed through a constants2 entry.
     */
    private static void initStrings() {
        CheckGUI.strings = new String[CheckGUI.constants2[39]];
        CheckGUI.strings[CheckGUI.constants2[3]] = decryptDes("", "");
        CheckGUI.strings[CheckGUI.constants2[4]] = decryptAes("", "");
        CheckGUI.strings[CheckGUI.constants2[5]] = decryptXor("", "");
        CheckGUI.strings[CheckGUI.constants2[14]] = decryptAes("", "");
        CheckGUI.strings[CheckGUI.constants2[23]] = decryptXor("", "");
        CheckGUI.strings[CheckGUI.constants2[29]] = decryptAes("", "");
        CheckGUI.strings[CheckGUI.constants2[35]] = decryptDes("", "");
    }

    /**
     * Hashes the secret with MessageDigest, uses the digest as the key and decrypts the
     * Base64-decoded data. constants2[5] is "  ".length(), which is 2, the value Cipher uses for
     * DECRYPT_MODE. Any exception is printed and turns into null.
     */
    private static String decryptAes(final String data, final String secret) {
        try {
            final SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("").digest(secret.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            cipher.init(CheckGUI.constants2[5], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptDes(final String data, final String secret) {
        try {
            // The digest is cut or padded with Arrays.copyOf to constants2[40] bytes before it is
            // used as a DES key.
            final SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(secret.getBytes(StandardCharsets.UTF_8)), CheckGUI.constants2[40]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(CheckGUI.constants2[5], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Base64-decodes the data into text, then XORs each character with the secret's characters in
     * turn. The modulo wraps keyIndex, so a two-character secret is reused after every two
     * characters.
     */
    private static String decryptXor(String data, final String secret) {
        data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] keyChars = secret.toCharArray();
        int keyIndex = CheckGUI.constants2[3];
        final char[] chars = data.toCharArray();
        final int length = chars.length;
        int i = CheckGUI.constants2[3];
        while (isLessThan(i, length)) {
            sb.append((char)(chars[i] ^ keyChars[keyIndex++ % keyChars.length]));
            "".length();
            if (null != null) {
                return null;
            }
            ++i;
        }
        return String.valueOf(sb);
    }

    /**
     * Fills the 41-entry table read by the rest of the class. Most entries are masked arithmetic,
     * while entries 4, 5 and 14 are the lengths of one-, two- and three-space strings, which are
     * 1, 2 and 3.
     */
    private static void initConstants2() {
        (CheckGUI.constants2 = new int[41])[0] = -(-(0x7D7F & ~0x5C36) & (0x2D6F357B & ~0x0));
        CheckGUI.constants2[1] = -(-(0x76DF & ~0x64D0) & (0x3065BFBF & ~0x2100));
        CheckGUI.constants2[2] = -(0x2D6F773E & ~0x6302);
        CheckGUI.constants2[3] = (1 ^ 0x19 ^ (0x6E ^ 0x6B)) & (0xC4 ^ 0xB9 ^ (0xE3 ^ 0x83) ^ -" ".length());
        CheckGUI.constants2[4] = " ".length();
        CheckGUI.constants2[5] = "  ".length();
        CheckGUI.constants2[6] = -(0x5CBC4F6F & ~0x700);
        CheckGUI.constants2[7] = 0xFF4FAEF & ~0x6000;
        CheckGUI.constants2[8] = -(-(44 + 151 - 163 + 122) & (0x5CBC69DD & ~0x2100));
        CheckGUI.constants2[9] = -(0x7D2164FD & ~0xA0);
        CheckGUI.constants2[10] = -(0x3AB & ~0x2A8) & (0x78F06FFF & ~0x602D);
        CheckGUI.constants2[11] = -(0x2C ^ 0x21) & (0x29DBEF & ~0x0);
        CheckGUI.constants2[12] = 0x25B7A478 & ~0x20;
        CheckGUI.constants2[13] = 0x29DBFE & ~0x14;
        CheckGUI.constants2[14] = "   ".length();
        CheckGUI.constants2[15] = -(-(0x7FDB & ~0x4DD0) & (0x521CFBFB & ~0x800));
        CheckGUI.constants2[16] = 0x1D8CDE6 & ~0xC86;
        CheckGUI.constants2[17] = -(-(0x7495 & ~0x4094) & (0x521CFFFA & ~0xA08));
        CheckGUI.constants2[18] = -(-(0x7335 & ~0x6220) & (0xCA879FD & ~0x4800));
        CheckGUI.constants2[19] = -(0x35ED & ~0x31EC) & (0x48DE6FF2 & ~0x2830);
        CheckGUI.constants2[20] = -(0xCA86BFB & ~0x4B11);
        CheckGUI.constants2[21] = -(0xD2BFA7 & ~0x801);
        CheckGUI.constants2[22] = -(-(0x1F65 & ~0x920) & (0xE1E17D7 & ~0x12));
        CheckGUI.constants2[23] = 0x35 ^ 0x2B ^ (0x33 ^ 0x29);
        CheckGUI.constants2[24] = -(0x5C5FBAFF & ~0x1014);
        CheckGUI.constants2[25] = -(-(0x6FAA & ~0x2A20) & (0x38D8EFFF & ~0x10));
        CheckGUI.constants2[26] = -(-(0x6073 & ~0x2060) & (0x5C5FEFFF & ~0x509));
        CheckGUI.constants2[27] = 0x9B57BFF & ~0x84C;
        CheckGUI.constants2[28] = -(-(0x7CC7 & ~0x74C6) & (0x51FCFF77 & ~0x4001));
        CheckGUI.constants2[29] = 0x7A ^ 0x5F ^ (0x91 ^ 0xB1);
        CheckGUI.constants2[30] = -(0x3AF6 & ~0x1A60) & (0x6932FFDD & ~0x1600);
        CheckGUI.constants2[31] = -(0x361ABD9E & ~0x2110);
        CheckGUI.constants2[32] = 0x6932EFC9 & ~0x2680;
        CheckGUI.constants2[33] = -(0x37C273F8 & ~0x1068);
        CheckGUI.constants2[34] = 0x54E6BFEA & ~0x3C68;
        CheckGUI.constants2[35] = 0x5A ^ 0x5C;
        CheckGUI.constants2[36] = -(-" ".length() & (0x2BF87D7F & ~0x30));
        CheckGUI.constants2[37] = -(0x6E79 & ~0x4E10) & (0x1B4FFFFF & ~0x405);
        CheckGUI.constants2[38] = -(-(0x1A2F & ~0x180E) & (0x2BF87FFE & ~0x8E));
        CheckGUI.constants2[39] = 8 ^ 0xF;
        CheckGUI.constants2[40] = 0x37 ^ 0x3F;
    }

    /**
     * These small predicates wrap single comparisons that are used in the loop and branch
     * conditions above.
     */
    private static boolean isLessThan(final int n, final int n2) {
        return n < n2;
    }

    private static boolean isNotNull(final Object o) {
        return o != null;
    }

    private static boolean isSame(final Object o, final Object o2) {
        return o == o2;
    }

    private static boolean isNonZero(final int n) {
        return n != 0;
    }

    private static boolean isNonNegative(final int n) {
        return n >= 0;
    }

    private static boolean isNotEqual(final int n, final int n2) {
        return n != n2;
    }
}
