package me.brasavia.verus.compat.v1_8_R3;

import me.brasavia.verus.compat.NMSManager;
import me.brasavia.verus.compat.ServerVersion;

import net.minecraft.server.v1_8_R3.MinecraftServer;
import net.minecraft.server.v1_8_R3.Packet;
import net.minecraft.server.v1_8_R3.PacketPlayOutTransaction;

import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class NMSManagerImpl extends NMSManager<Packet<?>> {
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
        this.sendPacket(player, new PacketPlayOutTransaction(0, id, false));
    }
}
