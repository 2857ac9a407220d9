// Stand-in for CraftBukkit: an online player whose connection is a netty channel.
package org.bukkit.craftbukkit.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import java.util.logging.Level;

import io.netty.channel.embedded.EmbeddedChannel;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.GameMode;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.command.CommandException;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.plugin.Plugin;

public class StandInPlayer implements Player {
    private static final AtomicInteger ENTITY_IDS = new AtomicInteger();
    private final Server server;
    private final String name;
    private final UUID uniqueId;
    private final int entityId = ENTITY_IDS.incrementAndGet();
    private final EmbeddedChannel channel = new EmbeddedChannel() {
        @Override
        protected void handleOutboundMessage(Object msg) {
            super.handleOutboundMessage(msg);
            Object answer = answer(msg);
            if (answer != null) {
                eventLoop().execute(() -> pipeline().fireChannelRead(answer));
            }
        }

        @Override
        public void runPendingTasks() {
            super.runPendingTasks();
            try {
                checkException();
            } catch (Throwable t) {
                taskFailed(t);
            }
        }
    };
    private final List<String> messages = new ArrayList<>();
    private final Set<String> permissions = new HashSet<>();
    private InventoryView openInventory;
    private boolean op;
    private boolean online = true;
    private Location location;
    private GameMode gameMode = GameMode.SURVIVAL;
    private org.bukkit.inventory.ItemStack itemInHand;
    private boolean allowFlight, flying;
    private boolean answering = true;

    public StandInPlayer(Server server, String name, UUID uniqueId) {
        this.server = server;
        this.name = name;
        this.uniqueId = uniqueId;
    }

    /** The player's connection: what the server writes to it goes out to the client. */
    public EmbeddedChannel getChannel() {
        return this.channel;
    }

    /** Whether the player answers the transactions and keep-alives sent to it (on by default, as a vanilla client). */
    public void setAnswering(boolean answering) {
        this.answering = answering;
    }

    /** What the client answers, as it arrives, to a packet the server sent it; null for none. */
    protected Object answer(Object packet) {
        return this.answering ? answerOf(packet) : null;
    }

    /** The version's answer to a transaction (the same window and action) or a keep-alive (the same id). */
    protected Object answerOf(Object packet) {
        return null;
    }

    /** A field of a packet the server sent, as the client reads it off the wire. */
    protected static Object field(Object packet, String name) {
        try {
            java.lang.reflect.Field field = packet.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(packet);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A task on the player's channel failed: the server's event loop logs it and goes on. */
    protected void taskFailed(Throwable t) {
        this.server.getLogger().log(Level.WARNING, "A task failed on the channel of " + this.name, t);
    }

    /** The chat lines this player was sent. */
    public List<String> getMessages() {
        return this.messages;
    }

    public void addPermission(String permission) {
        this.permissions.add(permission);
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    @Override
    public void sendMessage(String message) {
        this.messages.add(message);
    }

    @Override
    public void sendMessage(String[] messages) {
        for (String message : messages) {
            sendMessage(message);
        }
    }

    @Override
    public Server getServer() {
        return this.server;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public String getDisplayName() {
        return this.name;
    }

    @Override
    public UUID getUniqueId() {
        return this.uniqueId;
    }

    @Override
    public int getEntityId() {
        return this.entityId;
    }

    @Override
    public boolean isOnline() {
        return this.online;
    }

    @Override
    public Player getPlayer() {
        return this.online ? this : null;
    }

    @Override
    public boolean hasPermission(String name) {
        return this.op || this.permissions.contains(name);
    }

    @Override
    public boolean isOp() {
        return this.op;
    }

    @Override
    public void setOp(boolean value) {
        this.op = value;
    }

    @Override
    public void kickPlayer(String message) {
        sendMessage(message);
        ((org.bukkit.craftbukkit.StandInServer) this.server).quit(this);
    }

    @Override
    public void chat(String message) {
        // Only commands are handled; plain text fires no chat event and reaches no one, unlike
        // Bukkit.
        if (message.startsWith("/")) {
            try {
                performCommand(message.substring(1));
            } catch (CommandException e) {
                sendMessage(ChatColor.RED + "An internal error occurred while attempting to perform this command");
                this.server.getLogger().log(Level.SEVERE, null, e);
            }
        }
    }

    @Override
    public boolean performCommand(String command) {
        return this.server.dispatchCommand(this, command);
    }

    @Override
    public InventoryView openInventory(Inventory inventory) {
        closeInventory();
        this.openInventory = new InventoryView(inventory, this);
        inventory.getViewers().add(this);
        return this.openInventory;
    }

    @Override
    public void closeInventory() {
        if (this.openInventory != null) {
            this.openInventory.getTopInventory().getViewers().remove(this);
            this.openInventory = null;
        }
    }

    @Override
    public InventoryView getOpenInventory() {
        return this.openInventory;
    }

    /** The client clicks a slot of the view it has open (the open inventory's, then its own): the server fires the click event. */
    public InventoryClickEvent click(int rawSlot, ClickType click) {
        InventoryClickEvent event = new InventoryClickEvent(this.openInventory, rawSlot, click);
        this.server.getPluginManager().callEvent(event);
        return event;
    }

    /** Goes out through this player's connection to the proxy, on a channel the plugin registered. */
    @Override
    public void sendPluginMessage(Plugin source, String channel, byte[] message) {
        if (!this.server.getMessenger().isOutgoingChannelRegistered(source, channel)) {
            throw new IllegalArgumentException("Attempted to send a plugin message through the unregistered channel '" + channel + "'.");
        }
        ((org.bukkit.craftbukkit.StandInServer) this.server).getPluginMessageSink().accept(channel, message);
    }

    @Override
    public org.bukkit.entity.EntityType getType() {
        return org.bukkit.entity.EntityType.PLAYER;
    }

    @Override
    public org.bukkit.World getWorld() {
        return ((org.bukkit.craftbukkit.StandInServer) this.server).getWorld();
    }

    /** No other entities stand on the stand-in server. */
    @Override
    public List<org.bukkit.entity.Entity> getNearbyEntities(double x, double y, double z) {
        return new ArrayList<>();
    }

    @Override
    public boolean getAllowFlight() {
        return this.allowFlight;
    }

    @Override
    public void setAllowFlight(boolean flight) {
        this.allowFlight = flight;
        this.flying &= flight;
    }

    @Override
    public boolean isFlying() {
        return this.flying;
    }

    @Override
    public void setFlying(boolean value) {
        // Flying without allow-flight is silently refused; Bukkit throws IllegalArgumentException.
        this.flying = value && this.allowFlight;
    }

    @Override
    public boolean isDead() {
        // Always false here; Bukkit reports a player at zero health as dead.
        return false;
    }

    public void setItemInHand(org.bukkit.inventory.ItemStack itemInHand) {
        this.itemInHand = itemInHand;
    }

    @Override
    public org.bukkit.inventory.ItemStack getItemInHand() {
        // Null until set; Bukkit gives an AIR stack for an empty hand.
        return this.itemInHand;
    }

    @Override
    public GameMode getGameMode() {
        return this.gameMode;
    }

    @Override
    public void setGameMode(GameMode mode) {
        this.gameMode = mode;
    }

    @Override
    public boolean teleport(Location location) {
        // Always succeeds and fires no PlayerTeleportEvent, which in Bukkit can cancel the
        // teleport and make this false.
        this.location = location;
        return true;
    }

    @Override
    public float getWalkSpeed() {
        return 0.2F;
    }

    @Override
    public boolean canSee(Player player) {
        // Always true; in Bukkit, a player hidden with hidePlayer is not seen.
        return true;
    }

    @Override
    public Spigot spigot() {
        return new Spigot() {
            @Override
            public void sendMessage(BaseComponent... components) {
                StandInPlayer.this.sendMessage(TextComponent.toLegacyText(components));
            }
        };
    }
}
