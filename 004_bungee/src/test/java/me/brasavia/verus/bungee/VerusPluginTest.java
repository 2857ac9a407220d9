package me.brasavia.verus.bungee;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.common.io.ByteArrayDataOutput;
import com.google.common.io.ByteStreams;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.plugin.Command;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stubs.proxy.StandInProxy;

/** The plugin jar on the proxy stand-in; a server sends it ban messages on the plugin channel. */
class VerusPluginTest {

    /**
     * 16 bytes, so AES-128. start() writes it to secret.key and ban() encrypts with it, so the
     * plugin and the tests hold the same key.
     */
    static final byte[] KEY = "0123456789abcdef".getBytes();
    /**
     * Static so the anonymous ban command can append to it. It outlives each test, so clear()
     * empties it before every one.
     */
    static final List<String> RUN = new CopyOnWriteArrayList<>();

    @TempDir
    static Path plugins;
    static StandInProxy proxy;

    @BeforeAll
    static void start() throws Exception {
        Path data = Files.createDirectories(plugins.resolve("Verus"));
        Files.write(data.resolve("secret.key"), KEY);
        // The channel is test:bans, not the default verus:bans, so otherChannelIsDropped can tell
        // the configured channel from the default one.
        Files.writeString(data.resolve("config.yml"), "channel: test:bans\nsecretKeyPath: " + data.resolve("secret.key"));
        proxy = load(plugins);
    }

    /** Loads the built plugin jar from the folder; a `ban` command on the proxy records what it runs. */
    static StandInProxy load(Path folder) throws Exception {
        // Needs the verus.bungee.jar system property: unset, Paths.get receives null and throws.
        // Files.copy also fails if the jar is already there, so each call needs a new folder.
        Files.copy(Paths.get(System.getProperty("verus.bungee.jar")), folder.resolve("verus-bungee.jar"));
        StandInProxy proxy = new StandInProxy(folder.toFile());
        proxy.loadPlugins();
        // Registered under Verus once the plugins are enabled. Each run is recorded, as in
        // "CONSOLE: ban Steve Cheating".
        proxy.getPluginManager().registerCommand(proxy.getPluginManager().getPlugin("Verus"), new Command("ban") {
            @Override
            public void execute(CommandSender sender, String[] args) {
                RUN.add(sender.getName() + ": ban " + String.join(" ", args));
            }
        });
        return proxy;
    }

    /** A ban as the server sends it: the marker, the length, then the AES block holding HandleBan and the command. */
    static byte[] ban(String marker, byte[] key, int lengthOff) throws Exception {
        ByteArrayDataOutput block = ByteStreams.newDataOutput();
        block.writeUTF("HandleBan");
        block.writeUTF("ban Steve Cheating");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
        byte[] encrypted = cipher.doFinal(block.toByteArray());
        ByteArrayDataOutput out = ByteStreams.newDataOutput();
        out.writeUTF(marker);
        out.writeInt(encrypted.length + lengthOff);
        out.write(encrypted);
        return out.toByteArray();
    }

    @BeforeEach
    void clear() {
        RUN.clear();
    }

    @Test
    void banFromServerRunsOnProxyConsole() throws Exception {
        proxy.sendPluginMessage("lobby", "test:bans", ban("verus", KEY, 0));
        assertEquals(List.of("CONSOLE: ban Steve Cheating"), RUN);
    }

    @Test
    void otherMarkerIsDropped() throws Exception {
        proxy.sendPluginMessage("lobby", "test:bans", ban("other", KEY, 0));
        assertEquals(List.of(), RUN);
    }

    @Test
    void badLengthIsDropped() throws Exception {
        proxy.sendPluginMessage("lobby", "test:bans", ban("verus", KEY, 100));
        assertEquals(List.of(), RUN);
    }

    @Test
    void otherKeyIsDropped() throws Exception {
        // Encrypted with a different 16-byte key than the one the plugin holds.
        proxy.sendPluginMessage("lobby", "test:bans", ban("verus", "fedcba9876543210".getBytes(), 0));
        assertEquals(List.of(), RUN);
    }

    @Test
    void otherChannelIsDropped() throws Exception {
        // verus:bans is only the default channel; the config here names test:bans.
        proxy.sendPluginMessage("lobby", "verus:bans", ban("verus", KEY, 0));
        assertEquals(List.of(), RUN);
    }

    @Test
    void defaultConfigIsCopiedOutAndWithoutKeyBansAreDropped(@TempDir Path folder) throws Exception {
        // A new folder with no config.yml and no secret.key. ProxyServer.getInstance() still gives
        // the proxy from start(), because StandInProxy sets it only when unset.
        StandInProxy fresh = load(folder);
        assertTrue(Files.readString(folder.resolve("Verus/config.yml")).contains("channel: \"verus:bans\""));
        fresh.sendPluginMessage("lobby", "verus:bans", ban("verus", KEY, 0));
        assertEquals(List.of(), RUN);
    }
}
