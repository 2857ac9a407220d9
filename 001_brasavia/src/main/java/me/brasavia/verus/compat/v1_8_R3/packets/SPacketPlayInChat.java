/*
 * Stores an incoming chat packet's text and flags whether it starts with a fixed prefix. The
 * prefix comes from STRINGS, which the static block fills right after INTS. There is no exception
 * handling around that setup, so a failure there stops the class from initialising.
 */
package me.brasavia.verus.compat.v1_8_R3.packets;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import me.brasavia.verus.compat.packets.VPacketPlayInChat;

import net.minecraft.server.v1_8_R3.PacketPlayInChat;

public class SPacketPlayInChat extends VPacketPlayInChat {
    private static String[] STRINGS;
    private static int[] INTS;

    @Override
    public void accept(Object obj) {
        this.accept((PacketPlayInChat)obj);
    }

    public void accept(PacketPlayInChat packet) {
        this.message = packet.a();
        // The prefix is the STRINGS entry at INTS[0]. A null message from a() would throw here
        // when startsWith is called.
        this.command = this.message.startsWith(SPacketPlayInChat.STRINGS[SPacketPlayInChat.INTS[0]]);
    }

    static {
        // Order matters: initStrings must not run before initInts if STRINGS is later indexed by
        // INTS.
        initInts();
        initStrings();
    }

    private static void initStrings() {
        STRINGS = new String[1];
        STRINGS[0] = decodeXor("", "");
    }

    /**
     * Decoding is the same as in the other packet classes: Base64, then UTF-8, then an XOR of each
     * char with the key repeated cyclically. A non-empty text with an empty key throws
     * ArithmeticException from the modulo.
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
        INTS[0] = ((0x6f ^ 0x38 ^ (0x8a ^ 0x8f)) & (0x46 ^ 0x79 ^ (0xe5 ^ 0x88) ^ -" ".length()));
        INTS[1] = " ".length();
    }
}
