package org.bukkit.craftbukkit.v1_12_R1;

import java.util.UUID;

import org.bukkit.craftbukkit.StandInServer;
import org.bukkit.craftbukkit.entity.StandInPlayer;

/** A server of a version the plugin has no NMS side for. */
public class CraftServer extends StandInServer {
    /**
     * Gives a plain StandInPlayer, with no subclass for this version.
     */
    @Override
    protected StandInPlayer createPlayer(String name, UUID uniqueId) {
        return new StandInPlayer(this, name, uniqueId);
    }
}
