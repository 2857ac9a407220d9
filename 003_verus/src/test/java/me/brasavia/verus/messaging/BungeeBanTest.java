package me.brasavia.verus.messaging;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.plugin.Command;

import org.bukkit.craftbukkit.entity.StandInPlayer;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.plugin.Plugin;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stubs.proxy.StandInProxy;

/** The server plugin sends a ban through a player's connection; the 004 plugin on the proxy runs it. */
class BungeeBanTest {
    @TempDir
    Path dir;

    @Test
    void banReachesTheProxyAndRunsThere() throws Exception {
        // Both configs point at this key file and at the channel "test:bans", so the proxy accepts
        // what the server sends.
        Path key = Files.write(this.dir.resolve("secret.key"), "0123456789abcdef".getBytes());
        String settings = "channel: test:bans\nsecretKeyPath: " + key + "\n";
        Files.writeString(Files.createDirectories(this.dir.resolve("proxy/Verus")).resolve("config.yml"), settings);
        // The built proxy jar comes from the system property verus.bungee.jar. If it is unset,
        // Paths.get throws.
        Files.copy(Paths.get(System.getProperty("verus.bungee.jar")), this.dir.resolve("proxy/verus-bungee.jar"));
        StandInProxy proxy = new StandInProxy(this.dir.resolve("proxy").toFile());
        proxy.loadPlugins();
        List<String> run = new CopyOnWriteArrayList<>();
        // This ban command only records who ran it and with what arguments.
        proxy.getPluginManager().registerCommand(proxy.getPluginManager().getPlugin("Verus"), new Command("ban") {
            @Override
            public void execute(CommandSender sender, String[] args) {
                run.add(sender.getName() + ": ban " + String.join(" ", args));
            }
        });

        CraftServer server = new CraftServer();
        // Plugin messages leave the server through this sink and reach the proxy as coming from
        // server "lobby".
        server.setPluginMessageSink((channel, message) -> proxy.sendPluginMessage("lobby", channel, message));
        Plugin plugin = server.loadPlugin(Paths.get("target/classes").toFile(), this.dir.toFile());
        // The config is written after load and before enable, so enable reads these bans settings.
        Files.writeString(plugin.getDataFolder().toPath().resolve("config.yml"),
                "bans:\n  bungee: true\n  channel: test:bans\n  secret-key-path: " + key + "\n");
        server.getPluginManager().enablePlugin(plugin);
        // A ban is sent through a player's connection, so a player must be online.
        StandInPlayer player = server.join("Steve");

        MessagingHandler.getInstance().sendBan(player, "ban Steve Cheating");
        // The proxy runs the text as the console, and the arguments arrive as "Steve Cheating".
        assertEquals(List.of("CONSOLE: ban Steve Cheating"), run);

        server.shutdown();
        // Shutdown unregisters the outgoing channel.
        assertFalse(server.getMessenger().isOutgoingChannelRegistered(plugin, "test:bans"), "the channel goes at stop");
    }
}
