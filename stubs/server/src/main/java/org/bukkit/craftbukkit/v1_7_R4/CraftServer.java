// Stand-in for CraftBukkit: the server of version v1_7_R4 (its package tells the plugin the version).
package org.bukkit.craftbukkit.v1_7_R4;

import java.util.UUID;

import org.bukkit.craftbukkit.StandInServer;
import org.bukkit.craftbukkit.entity.StandInPlayer;

public class CraftServer extends StandInServer {
    @Override
    protected StandInPlayer createPlayer(String name, UUID uniqueId) {
        return new StandInPlayer(this, name, uniqueId);
    }
}
