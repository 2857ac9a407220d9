// Stand-in for CraftBukkit 1.15: a player with its NMS side.
package org.bukkit.craftbukkit.v1_15_R1.entity;

import java.util.UUID;

import net.minecraft.server.v1_15_R1.EntityPlayer;
import net.minecraft.server.v1_15_R1.NetworkManager;
import net.minecraft.server.v1_15_R1.PacketPlayInKeepAlive;
import net.minecraft.server.v1_15_R1.PacketPlayInTransaction;
import net.minecraft.server.v1_15_R1.PacketPlayOutKeepAlive;
import net.minecraft.server.v1_15_R1.PacketPlayOutTransaction;
import net.minecraft.server.v1_15_R1.PlayerConnection;

import org.bukkit.Server;
import org.bukkit.craftbukkit.entity.StandInPlayer;

public class CraftPlayer extends StandInPlayer {
    private final EntityPlayer handle;

    public CraftPlayer(Server server, String name, UUID uniqueId) {
        super(server, name, uniqueId);
        this.handle = new EntityPlayer(new PlayerConnection(new NetworkManager(getChannel())));
    }

    public EntityPlayer getHandle() {
        return this.handle;
    }

    @Override
    protected Object answerOf(Object packet) {
        if (packet instanceof PacketPlayOutTransaction) {
            return new PacketPlayInTransaction((int) field(packet, "a"), (short) field(packet, "b"), true);
        }
        return packet instanceof PacketPlayOutKeepAlive ? new PacketPlayInKeepAlive((long) field(packet, "a")) : null;
    }
}
