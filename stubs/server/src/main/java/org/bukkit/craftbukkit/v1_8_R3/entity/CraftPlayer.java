// Stand-in for CraftBukkit 1.8: a player with its NMS side.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import java.util.UUID;

import net.minecraft.server.v1_8_R3.EntityPlayer;
import net.minecraft.server.v1_8_R3.NetworkManager;
import net.minecraft.server.v1_8_R3.PlayerConnection;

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
}
