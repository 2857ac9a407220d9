/*
 * Bukkit event announcing a player's initialisation, carrying only the player. It is created as an
 * asynchronous event, shares one static HandlerList and never reports itself cancelled.
 */
package me.brasavia.verus.api.events;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class PlayerInitEvent extends Event implements Cancellable
{
    private static final HandlerList handlers = new HandlerList();
    private final Player player;
    private boolean cancelled;

    public PlayerInitEvent(Player player)
    {
        // Passing true marks the event asynchronous, so Bukkit expects it to be fired off the main
        // server thread.
        super(true);
        this.player = player;
    }

    public boolean isCancelled()
    {
        return false;
    }

    public HandlerList getHandlers()
    {
        return PlayerInitEvent.handlers;
    }

    // Cancelling is not supported; the flag is ignored.
    public void setCancelled(boolean cancelled)
    {
    }

    public Player getPlayer()
    {
        return this.player;
    }

    public static HandlerList getHandlerList()
    {
        return PlayerInitEvent.handlers;
    }
}
