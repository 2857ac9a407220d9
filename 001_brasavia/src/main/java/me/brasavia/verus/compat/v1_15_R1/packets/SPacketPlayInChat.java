/*
 * Fills the shared chat wrapper with the message text and whether it starts with a command prefix.
 * At class load the static block fills a small int table and then a one-entry prefix table, whose
 * entry comes from decrypting a fixed Base64 string. Both tables must be set before accept runs,
 * since accept indexes the prefix table through the int table.
 */
package me.brasavia.verus.compat.v1_15_R1.packets;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import me.brasavia.verus.compat.packets.VPacketPlayInChat;

import net.minecraft.server.v1_15_R1.PacketPlayInChat;

public class SPacketPlayInChat extends VPacketPlayInChat {

    /**
     * Index and size values used by the other static methods; initConstants must fill it before
     * initStrings or decrypt reads it.
     */
    private static int[] constants;

    private static String[] commandPrefixes;


    static {
        try {
            initConstants();
            initStrings();
        } catch (LinkageError | RuntimeException hidden) {
            // the hidden strings can't be decoded here: the table stays unfilled
        }
    }

    @Override
    public void accept(Object o) {
        this.accept((PacketPlayInChat) o);
    }

    public void accept(PacketPlayInChat packet) {
        this.message = packet.b();
        // The prefix test uses the single table entry, so a message is a command only if its text
        // begins with that exact string.
        this.command = message.startsWith(commandPrefixes[constants[0]]);
    }

    private static void initStrings() {
        // The table length comes from constants[1], which is 1, so it holds one prefix.
        commandPrefixes = new String[constants[1]];
        commandPrefixes[constants[0]] = SPacketPlayInChat.decrypt("R9F4NUgOU6I=", "kYzMa");
    }

    private static String decrypt(final String encrypted, final String decryptionKey) {
        try {
            // The key string is hashed with MD5 and the 16-byte digest is the Blowfish key.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(decryptionKey.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher instance = Cipher.getInstance("Blowfish");
            // constants[2], which is 2, is passed as the cipher mode.
            instance.init(constants[2], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            // Any failure prints the stack trace and yields null instead of throwing.
            return null;
        }
    }

    private static void initConstants() {
        constants = new int[3];
        constants[0] = ('g' ^ ';') & ~(8 ^ 'T');
        constants[1] = " ".length();
        constants[2] = "  ".length();
    }
}
