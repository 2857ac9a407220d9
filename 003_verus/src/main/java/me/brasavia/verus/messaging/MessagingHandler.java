package me.brasavia.verus.messaging;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.util.logging.Level;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import me.brasavia.verus.VerusPlugin;
import me.brasavia.verus.storage.StorageEngine;
import me.brasavia.verus.storage.config.VerusConfiguration;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/**
 * Sends bans to BungeeCord on the plugin channel, when bungee bans are on.
 */
public class MessagingHandler {
    /**
     * Made on first getInstance; enable must run before sendBan, and disable clears the plugin
     * again.
     */
    private static MessagingHandler instance;
    private VerusPlugin plugin;
    private String channel;
    private SecretKeySpec key;

    public static MessagingHandler getInstance() {
        return instance == null ? (instance = new MessagingHandler()) : instance;
    }

    public void enable(VerusPlugin plugin) {
        this.plugin = plugin;
        VerusConfiguration config = StorageEngine.getInstance().getVerusConfig();
        this.channel = config.getBungeeChannel();
        try {
            // The file's bytes are used as the key as they are. An empty file throws here and is
            // logged. AES takes only 16, 24 or 32 bytes, so any other length fails at cipher init
            // when sending.
            this.key = new SecretKeySpec(Files.readAllBytes(Paths.get(config.getSecretKeyPath())), "AES");
        } catch (IOException | IllegalArgumentException e) {
            plugin.getPlugin().getLogger().log(Level.SEVERE, "Could not read the secret key file " + config.getSecretKeyPath(), e);
        }
        // Bukkit refuses to send on a channel the plugin has not registered as outgoing.
        Bukkit.getMessenger().registerOutgoingPluginChannel(plugin.getPlugin(), this.channel);
    }

    /**
     * Sends the ban command (without "/") through the player's connection: the "verus" marker, the length,
     * then the block encrypted with the shared key that holds "HandleBan" and the command.
     */
    public void sendBan(Player player, String command) {
        try {
            ByteArrayOutputStream block = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(block);
            // writeUTF puts a two-byte length before each string, so a command over 65535 encoded
            // bytes throws and is logged.
            out.writeUTF("HandleBan");
            out.writeUTF(command);
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.ENCRYPT_MODE, this.key);
            byte[] encrypted = cipher.doFinal(block.toByteArray());

            ByteArrayOutputStream message = new ByteArrayOutputStream();
            out = new DataOutputStream(message);
            // The plain header is 7 bytes for "verus" (2 of length, 5 of text), then a 4-byte
            // length, so the reader knows where the block ends.
            out.writeUTF("verus");
            out.writeInt(encrypted.length);
            out.write(encrypted);
            // Plugin messages travel through a player's connection, so this needs a player who is
            // online.
            player.sendPluginMessage(this.plugin.getPlugin(), this.channel, message.toByteArray());
        } catch (IOException | GeneralSecurityException e) {
            this.plugin.getPlugin().getLogger().log(Level.SEVERE, "Could not send the ban to BungeeCord", e);
        }
    }

    public void disable() {
        // Must run after enable, with the same plugin and channel that were registered.
        Bukkit.getMessenger().unregisterOutgoingPluginChannel(this.plugin.getPlugin(), this.channel);
        this.plugin = null;
    }
}
