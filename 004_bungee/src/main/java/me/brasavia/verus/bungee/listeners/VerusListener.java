/*
 * Receives plugin messages that backend servers send on the configured channel and acts on their
 * encrypted commands. A message is processed only when its sender is a server, its tag matches the
 * channel and the configuration is loaded. The payload must hold the string "verus", then an int
 * length, then that many encrypted bytes. After decryption, the leading command name selects the
 * action. HandleBan runs the following string as a console command and logs it with the server's
 * name. Any mismatch or decryption error makes the handler return silently.
 */
package me.brasavia.verus.bungee.listeners;

import com.google.common.io.ByteArrayDataInput;
import com.google.common.io.ByteStreams;

import java.security.GeneralSecurityException;
import java.util.logging.Level;

import me.brasavia.verus.bungee.VerusPlugin;

import net.md_5.bungee.api.connection.Server;
import net.md_5.bungee.api.event.PluginMessageEvent;
import net.md_5.bungee.api.plugin.Listener;
import net.md_5.bungee.event.EventHandler;

public class VerusListener implements Listener {

    private final VerusPlugin plugin;

    public VerusListener(VerusPlugin plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onMessage(PluginMessageEvent event) {
        // Messages coming from player connections fail this check and are ignored.
        if (Server.class.isAssignableFrom(event.getSender().getClass())) {
            if (!event.getTag().equals(this.plugin.getConfiguration().getChannel())) {
                return;
            }

            if (!this.plugin.getConfiguration().isLoaded()) {
                return;
            }

            // Payload: "verus" marker, then a length-prefixed encrypted block
            ByteArrayDataInput input = ByteStreams.newDataInput(event.getData());
            if (!input.readUTF().equals("verus")) {
                return;
            }

            int length = input.readInt();
            // Rejects a negative length, or one larger than the whole payload, before allocating
            // the array. Example: a 100-byte payload declaring 500 is dropped.
            if (length < 0 || length > event.getData().length) {
                return;
            }

            byte[] data = new byte[length];
            input.readFully(data);

            byte[] decrypted;
            try {
                decrypted = this.plugin.getConfiguration().decrypt(data);
            } catch (GeneralSecurityException e) {
                return;
            } catch (Throwable throwable) {
                // This also catches the IllegalStateException thrown when the per-thread cipher
                // cannot be initialized.
                this.plugin.getLogger().log(Level.SEVERE, "Unexpected error during decryption, ", throwable);
                return;
            }

            input = ByteStreams.newDataInput(decrypted);
            String message = input.readUTF();

            // Command names other than HandleBan fall through the switch and are ignored.
            switch (message) {
                case "HandleBan": {
                    String banMessage = input.readUTF();
                    this.plugin.getProxy().getPluginManager().dispatchCommand(
                            this.plugin.getProxy().getConsole(), banMessage);
                    // The cast holds because the sender was checked to be a Server at the top.
                    this.plugin.getLogger().log(Level.INFO, "(" + ((Server) event.getSender()).getInfo()
                            .getName() + ") Executing " + banMessage);
                    break;
                }
            }
        }
    }

}
