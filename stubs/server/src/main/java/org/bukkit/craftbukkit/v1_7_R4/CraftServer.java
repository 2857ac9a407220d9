// Stand-in for CraftBukkit: the server of version v1_7_R4 (its package tells the plugin the version).
package org.bukkit.craftbukkit.v1_7_R4;

import java.util.UUID;

import net.minecraft.server.v1_7_R4.PacketPlayInPosition;

import org.bukkit.craftbukkit.StandInServer;
import org.bukkit.craftbukkit.entity.StandInPlayer;
import org.bukkit.craftbukkit.v1_7_R4.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class CraftServer extends StandInServer {
    @Override
    protected StandInPlayer createPlayer(String name, UUID uniqueId) {
        return new CraftPlayer(this, name, uniqueId);
    }

    /** The 1.7 player's connection is a channel of the server's relocated netty. */
    @Override
    public void move(Player player, double x, double y, double z, boolean ground) {
        ((CraftPlayer) player).getConnection().writeInbound(new PacketPlayInPosition(x, y, y + 1.62, z, ground));
    }
}
