// Stand-in for CraftBukkit: the host's start. Loads the plugins of a folder, ticks 20 times a second
// and reads console lines, at most one a tick: a command runs as the console; "join NAME", "quit NAME",
// "cmd NAME LINE" and "move NAME X Y Z GROUND" act for a player; "stop" disables the plugins and exits.
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import org.bukkit.command.CommandException;
import org.bukkit.entity.Player;

public final class Main {
    private Main() {
    }

    public static void main(String[] args) throws Exception {
        String version = "1_8_R3";
        File plugins = new File("plugins");
        for (int i = 0; i < args.length - 1; i++) {
            if (args[i].equals("--version")) {
                version = args[++i];
            } else if (args[i].equals("--plugins")) {
                plugins = new File(args[++i]);
            }
        }
        StandInServer server = (StandInServer) Class.forName("org.bukkit.craftbukkit.v" + version + ".CraftServer")
                .getDeclaredConstructor().newInstance();
        server.getLogger().info("Starting stand-in server " + server.getVersion());
        server.loadPlugins(plugins);
        server.getLogger().info("Done: type a command, join NAME, quit NAME, cmd NAME LINE, move NAME X Y Z GROUND, or stop");

        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
                String line;
                while ((line = in.readLine()) != null) {
                    lines.add(line);
                }
            } catch (Exception ignored) {
                // the console is gone
            }
            lines.add("stop");
        }, "Console");
        reader.setDaemon(true);
        reader.start();

        while (server.isRunning()) {
            long start = System.nanoTime();
            String line = lines.poll();
            if (line != null && !line.isBlank()) {
                try {
                    runLine(server, line.trim());
                } catch (CommandException e) {
                    server.getLogger().log(Level.SEVERE, "An internal error occurred while attempting to perform this command", e);
                } catch (RuntimeException e) {
                    server.getLogger().log(Level.WARNING, "Console line failed: " + line, e);
                }
            }
            server.tick();
            // 20 ticks a second, at most one console line a tick
            Thread.sleep(Math.max(0L, 50L - TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start)));
        }
        server.getLogger().info("Stopped");
        System.exit(0);
    }

    static void runLine(StandInServer server, String line) {
        String[] parts = line.split(" ", 3);
        Player player = parts.length > 1 ? server.getPlayer(parts[1]) : null;
        if (parts[0].equals("stop")) {
            server.shutdown();
        } else if (parts[0].equals("join") && parts.length > 1) {
            server.join(parts[1]);
        } else if (parts[0].equals("quit") && player != null) {
            server.quit(player);
        } else if (parts[0].equals("cmd") && player != null && parts.length > 2) {
            player.performCommand(parts[2].startsWith("/") ? parts[2].substring(1) : parts[2]);
        } else if (parts[0].equals("move") && player != null && parts.length > 2) {
            String[] move = parts[2].split(" ");
            server.move(player, Double.parseDouble(move[0]), Double.parseDouble(move[1]), Double.parseDouble(move[2]),
                    move.length > 3 && Boolean.parseBoolean(move[3]));
        } else if (!server.dispatchCommand(server.getConsoleSender(), line)) {
            server.getLogger().info("Unknown command: " + line);
        }
    }
}
