package me.brasavia.verus.compat.v1_7_R4;

import me.brasavia.verus.compat.NMSManager;
import me.brasavia.verus.compat.ServerVersion;
import me.brasavia.verus.data.PlayerData;
import me.brasavia.verus.util.java.SafeReflection;

import net.minecraft.server.v1_7_R4.MinecraftServer;
import net.minecraft.server.v1_7_R4.Packet;
import net.minecraft.server.v1_7_R4.PacketPlayOutTransaction;

import org.bukkit.craftbukkit.v1_7_R4.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class NMSManagerImpl extends NMSManager<Packet> {
    /**
     * The channel is passed on as a plain Object: the 1.7 server's netty classes are not the
     * io.netty ones the other versions use.
     */
    private final ShadedNettyHandler nettyHandler = new ShadedNettyHandler();

    public NMSManagerImpl() {
        super(ServerVersion.v1_7_R4);
    }

    @Override
    public boolean isRunning() {
        return MinecraftServer.getServer().isRunning();
    }

    @Override
    public void sendPacket(Player player, Packet packet) {
        ((CraftPlayer) player).getHandle().playerConnection.sendPacket(packet);
    }

    @Override
    public void sendTransaction(Player player, short id) {
        this.sendPacket(player, new PacketPlayOutTransaction(0, id, false));
    }

    @Override
    public void inject(PlayerData data) {
        this.nettyHandler.inject(channel(data.getPlayer()), new SPacketListener(data));
    }

    @Override
    public void uninject(Player player) {
        this.nettyHandler.uninject(channel(player));
    }

    /** The 1.7 server keeps a player's channel in the network manager's field m. */
    private static Object channel(Player player) {
        return SafeReflection.getField(((CraftPlayer) player).getHandle().playerConnection.networkManager, "m");
    }
}
