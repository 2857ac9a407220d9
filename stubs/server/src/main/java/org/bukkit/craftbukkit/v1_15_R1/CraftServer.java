// Stand-in for CraftBukkit: the server of version v1_15_R1 (its package tells the plugin the version).
package org.bukkit.craftbukkit.v1_15_R1;

import java.util.UUID;

import org.bukkit.craftbukkit.StandInServer;
import org.bukkit.craftbukkit.entity.StandInPlayer;
import org.bukkit.craftbukkit.v1_15_R1.entity.CraftPlayer;

public class CraftServer extends StandInServer {
    @Override
    protected StandInPlayer createPlayer(String name, UUID uniqueId) {
        return new CraftPlayer(this, name, uniqueId);
    }
}
