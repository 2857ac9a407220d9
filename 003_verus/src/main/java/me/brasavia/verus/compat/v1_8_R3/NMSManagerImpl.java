package me.brasavia.verus.compat.v1_8_R3;

import me.brasavia.verus.compat.NMSManager;
import me.brasavia.verus.compat.ServerVersion;
import me.brasavia.verus.data.PlayerData;

import io.netty.channel.Channel;

import net.minecraft.server.v1_8_R3.MinecraftServer;
import net.minecraft.server.v1_8_R3.Packet;
import net.minecraft.server.v1_8_R3.PacketPlayOutTransaction;

import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;

/**
 * The 1.8 server's hooks: packets go out on the player's connection, and the check handler sits in
 * the player's netty pipeline.
 */
public class NMSManagerImpl extends NMSManager<Packet<?>> {
    private final PacketManager packetManager = new PacketManager();

    public NMSManagerImpl() {
        super(ServerVersion.v1_8_R3);
    }

    @Override
    public boolean isRunning() {
        return MinecraftServer.getServer().isRunning();
    }

    @Override
    public void sendPacket(Player player, Packet<?> packet) {
        ((CraftPlayer) player).getHandle().playerConnection.sendPacket(packet);
    }

    @Override
    public void sendTransaction(Player player, short id) {
        // The client answers a transaction with the same id, which PlayerData.handleIn matches
        // against the pending ones.
        this.sendPacket(player, new PacketPlayOutTransaction(0, id, false));
    }

    @Override
    public void inject(PlayerData data) {
        // Added before the server's "packet_handler" so it sees each packet first; adding it twice
        // under the same name makes netty throw.
        channel(data.getPlayer()).pipeline().addBefore("packet_handler", HANDLER, new PacketHandler(data, this.packetManager));
    }

    @Override
    public void uninject(Player player) {
        Channel channel = channel(player);
        // Checked first because netty throws when asked to remove a name the pipeline doesn't
        // hold, so a player that was never injected can still be uninjected.
        if (channel.pipeline().get(HANDLER) != null) {
            channel.pipeline().remove(HANDLER);
        }
    }

    private static Channel channel(Player player) {
        return ((CraftPlayer) player).getHandle().playerConnection.networkManager.channel;
    }
}
