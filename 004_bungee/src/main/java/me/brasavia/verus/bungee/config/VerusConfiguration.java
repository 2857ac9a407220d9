/*
 * Loads the plugin's YAML settings and prepares AES decryption for incoming messages. load places
 * a bundled default file in the data folder when none exists. It then reads the channel name and a
 * path to a raw key file, and builds a per-thread cipher from the key bytes. The loaded flag
 * becomes true only once every step has succeeded. decrypt relies on load having run first,
 * because the cipher holder is null until then.
 */
package me.brasavia.verus.bungee.config;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.spec.SecretKeySpec;

import me.brasavia.verus.bungee.VerusPlugin;

import net.md_5.bungee.config.Configuration;
import net.md_5.bungee.config.ConfigurationProvider;
import net.md_5.bungee.config.YamlConfiguration;

public class VerusConfiguration {

    private final ConfigurationProvider provider = YamlConfiguration.getProvider(YamlConfiguration.class);

    private final VerusPlugin plugin;
    private final Object lock = new Object();

    private File file;

    private Configuration configuration;

    private String channel;

    /**
     * ThreadLocal gives each thread its own Cipher, because a JCA Cipher instance must not be
     * shared across threads.
     */
    private ThreadLocal<Cipher> cipher;

    private boolean loaded;

    public VerusConfiguration(VerusPlugin plugin) {
        this.plugin = plugin;
    }

    public void load(String name) throws IOException {
        this.file = new File(this.plugin.getDataFolder(), name);

        if (!this.file.exists()) {
            this.file.getParentFile().mkdirs();
            // Copies the bundled resource with the same name out of the plugin jar; the parent
            // folder is created first so the copy has a target directory.
            Files.copy(this.plugin.getResourceAsStream(name), this.file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }

        this.configuration = this.provider.load(file);
        this.channel = this.configuration.getString("channel");

        String secretKeyPath = this.configuration.getString("secretKeyPath");
        // A relative path resolves against the process working directory, not the plugin data
        // folder.
        Path path = Paths.get(secretKeyPath);
        if (!Files.exists(path)) {
            throw new FileNotFoundException(this.file.getPath() + " (Could not find secret key file)");
        }

        byte[] key = Files.readAllBytes(path);
        // Each thread builds its cipher lazily on first get. A key that is not 16, 24 or 32 bytes
        // long makes init fail. That failure is wrapped in IllegalStateException and surfaces from
        // decrypt, not from load.
        this.cipher = ThreadLocal.withInitial(() -> {
            try {
                // Plain "AES" selects the provider's default mode and padding, which is ECB with
                // PKCS5 padding on standard JDKs.
                Cipher cipher = Cipher.getInstance("AES");
                cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
                return cipher;
            } catch (Throwable throwable) {
                throw new IllegalStateException(throwable);
            }
        });
        // Set last, so an exception in any earlier step leaves it false.
        this.loaded = true;
    }

    public byte[] decrypt(byte[] data) throws BadPaddingException, IllegalBlockSizeException {
        // doFinal returns the cipher to its initialized state, so the same thread can reuse it for
        // the next message.
        return this.cipher.get().doFinal(data);
    }

    public VerusPlugin getPlugin() {
        return this.plugin;
    }

    public Object getLock() {
        return this.lock;
    }

    public File getFile() {
        return this.file;
    }

    public Configuration getConfiguration() {
        return this.configuration;
    }

    public String getChannel() {
        return this.channel;
    }

    public ThreadLocal<Cipher> getCipher() {
        return this.cipher;
    }

    public boolean isLoaded() {
        return this.loaded;
    }

    public ConfigurationProvider getProvider() {
        return this.provider;
    }
}
