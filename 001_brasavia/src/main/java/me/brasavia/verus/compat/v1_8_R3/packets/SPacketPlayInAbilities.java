/*
 * Turns the server's player-abilities packet into a PlayerAbilities value stored on the shared
 * wrapper. A static block first fills INTS, then STRINGS, then uses them to look up the two
 * private speed fields on the packet class. accept reads those fields for each packet by
 * reflection. If any step of that setup throws a LinkageError or RuntimeException, the error is
 * swallowed and the class still loads.
 */
package me.brasavia.verus.compat.v1_8_R3.packets;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import me.brasavia.verus.compat.api.wrapper.PlayerAbilities;
import me.brasavia.verus.compat.packets.VPacketPlayInAbilities;
import me.brasavia.verus.util.java.SafeReflection;

import net.minecraft.server.v1_8_R3.PacketPlayInAbilities;

public class SPacketPlayInAbilities extends VPacketPlayInAbilities {
    /**
     * Field names for the reflective lookups, built once by initStrings and picked out by the
     * indices in INTS.
     */
    private static String[] STRINGS;
    private static int[] INTS;
    /**
     * Both handles are resolved once in the static block and shared by every instance; they stay
     * null if the setup threw.
     */
    private static Field walkSpeedField;
    private static Field flySpeedField;

    public void accept(PacketPlayInAbilities packet) {
        // Getter results and the two reflected speeds are passed in constructor order, with fly
        // speed before walk speed. The (float) cast on a fetched Object unboxes a Float, so any
        // other boxed type throws ClassCastException.
        this.abilities = new PlayerAbilities(packet.a(), packet.isFlying(), packet.c(), packet.d(), (float)SafeReflection.fetch(SPacketPlayInAbilities.flySpeedField, packet), (float)SafeReflection.fetch(SPacketPlayInAbilities.walkSpeedField, packet));
    }

    @Override
    public void accept(Object obj) {
        this.accept((PacketPlayInAbilities)obj);
    }

    static {
        // INTS must be filled before STRINGS and both before the lookups, because each lookup
        // indexes STRINGS by an INTS entry.
        try {
            initInts();
            initStrings();
            flySpeedField = SafeReflection.access(PacketPlayInAbilities.class, STRINGS[INTS[0]]);
            walkSpeedField = SafeReflection.access(PacketPlayInAbilities.class, STRINGS[INTS[1]]);
        } catch (LinkageError | RuntimeException hidden) {
            // the hidden strings can't be decoded here: the table stays unfilled
        }
    }

    private static void initStrings() {
        STRINGS = new String[2];
        STRINGS[0] = decodeXor("", "");
        STRINGS[1] = decrypt("", "");
    }

    /**
     * Base64-decodes text, reads the bytes as UTF-8 chars and XORs each char with the key char at
     * index modulo key length, so a two-char key is reused as 0, 1, 0, 1. A non-empty text with an
     * empty key throws ArithmeticException.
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

    /**
     * Hashes secretKey with the digest, uses the hash as the cipher key and runs the
     * Base64-decoded text through the cipher in mode 2, which is Cipher.DECRYPT_MODE. Any
     * exception is printed and null is returned instead.
     */
    private static String decrypt(final String text, final String secretKey) {
        try {
            final MessageDigest messageDigest = MessageDigest.getInstance("");
            final byte[] digest = messageDigest.digest(secretKey.getBytes(StandardCharsets.UTF_8));
            final SecretKeySpec key = new SecretKeySpec(digest, "");
            final Cipher cipher = Cipher.getInstance("");
            cipher.init(2, key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private static void initInts() {
        INTS = new int[3];
        INTS[0] = ((0x2a ^ 0) & ~(0xa5 ^ 0x8f));
        INTS[1] = " ".length();
        INTS[2] = "  ".length();
    }
}
