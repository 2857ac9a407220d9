// Stand-in proxy's main: loads the proxy plugins of a folder, then reads console lines.
package stubs.proxy;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;

/**
 * java -jar stubs-proxy-1.0.0-all.jar [plugins folder, default plugins]
 * Console lines:
 *   message SERVER CHANNEL BASE64   the server SERVER sends the proxy a plugin message (or @FILE: the file's bytes)
 *   stop                            disables the plugins and exits
 *   anything else                   runs as a console command
 */
public class Main {

    public static void main(String[] args) throws IOException {
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] %5$s%6$s%n");
        StandInProxy proxy = new StandInProxy(new File(args.length > 0 ? args[0] : "plugins"));
        proxy.loadPlugins();

        BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = console.readLine()) != null && !line.trim().equals("stop")) {
            line = line.trim();
            String[] words = line.split(" ", 4);
            try {
                if (words[0].equals("message") && words.length == 4) {
                    byte[] data = words[3].startsWith("@") ? Files.readAllBytes(Paths.get(words[3].substring(1)))
                            : Base64.getDecoder().decode(words[3]);
                    proxy.sendPluginMessage(words[1], words[2], data);
                } else if (!line.isEmpty() && !proxy.getPluginManager().dispatchCommand(proxy.getConsole(), line)) {
                    proxy.getLogger().info("Command not found");
                }
            } catch (Exception exception) {
                proxy.getLogger().warning("Bad line: " + exception);
            }
        }
        proxy.stop();
        System.exit(0);
    }
}
