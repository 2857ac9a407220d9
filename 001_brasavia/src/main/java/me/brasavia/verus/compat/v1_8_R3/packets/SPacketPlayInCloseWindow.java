/*
 * Reads a close-window packet's private window id into the shared wrapper by reflection. The
 * static block fills INTS, then STRINGS, then resolves the final windowField from them. With no
 * catch, any failure there aborts class initialisation.
 */
package me.brasavia.verus.compat.v1_8_R3.packets;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import me.brasavia.verus.compat.packets.VPacketPlayInCloseWindow;
import me.brasavia.verus.util.java.SafeReflection;

import net.minecraft.server.v1_8_R3.PacketPlayInCloseWindow;

public class SPacketPlayInCloseWindow extends VPacketPlayInCloseWindow {
    private static String[] STRINGS;
    private static int[] INTS;
    /**
     * Being final, this field must be assigned exactly once, in the static block below.
     */
    private static final Field windowField;

    public void accept(PacketPlayInCloseWindow packet) {
        // The fetched value is cast to Integer and auto-unboxed, so a null result throws
        // NullPointerException and a different type throws ClassCastException.
        this.window = (Integer)SafeReflection.fetch(SPacketPlayInCloseWindow.windowField, packet);
    }

    @Override
    public void accept(Object obj) {
        this.accept((PacketPlayInCloseWindow)obj);
    }

    static {
        // The lookup on the next statement indexes STRINGS by INTS[0], so both tables must be
        // built first, in this order.
        initInts();
        initStrings();
        windowField = SafeReflection.access(PacketPlayInCloseWindow.class, SPacketPlayInCloseWindow.STRINGS[SPacketPlayInCloseWindow.INTS[0]]);
    }

    private static void initStrings() {
        STRINGS = new String[1];
        STRINGS[0] = decodeXor("", "");
    }

    /**
     * Base64-decodes text to UTF-8 chars, then XORs each char with the key char at position index
     * modulo key length.
     */
    private static String decodeXor(String text, String key) {
        final StringBuilder sb = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int index = 0;
        final char[] textChars;
        final int length = (textChars = new String(Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8).toCharArray()).length;
        int n = 0;
        while (n < length) {
            sb.append((char)(textChars[n] ^ keyChars[index % keyChars.length]));
            ++index;
            ++n;
        }
        return String.valueOf(sb);
    }

    private static void initInts() {
        INTS = new int[2];
        INTS[0] = ((79 + 20 - 92 + 154 ^ 28 + 18 - -72 + 15) & (0x98 ^ 0xb2 ^ (2 ^ 0xc) ^ -" ".length()));
        INTS[1] = " ".length();
    }
}
