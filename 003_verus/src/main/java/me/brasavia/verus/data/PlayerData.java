package me.brasavia.verus.data;

import java.util.UUID;

import me.brasavia.verus.compat.api.PacketHandler;

import org.bukkit.entity.Player;

/**
 * What the plugin knows of one online player: made on join, dropped on quit.
 */
public class PlayerData implements PacketHandler {
    private final Player player;
    private final UUID uuid;
    private final String name;
    private short transactionId;
    private boolean alerts;

    public PlayerData(Player player) {
        this.player = player;
        this.uuid = player.getUniqueId();
        this.name = player.getName();
    }

    public Player getPlayer() {
        return this.player;
    }

    public UUID getUuid() {
        return this.uuid;
    }

    public String getName() {
        return this.name;
    }

    /** The id of the next transaction the server sends this player. */
    public short getTransactionId() {
        return this.transactionId;
    }

    public boolean isAlerts() {
        return this.alerts;
    }

    public void setAlerts(boolean alerts) {
        this.alerts = alerts;
    }

    // added for checks
    private CheckData checkData;

    /** The player's checks, made once (DataManager.addPlayer makes them with the data). */
    public CheckData getCheckData() {
        if (this.checkData == null) {
            this.checkData = new CheckData(this);
        }
        return this.checkData;
    }

    // added for storage (issue 5): the ping and lag a log records (the packet layer measures them)
    private int transactionPing;
    private int lag;

    public int getTransactionPing() {
        return this.transactionPing;
    }

    public int getLag() {
        return this.lag;
    }
}
