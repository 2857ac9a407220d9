package me.brasavia.verus.api.events;

import me.brasavia.verus.api.check.Check;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Fired when a check flags a player, with the player's violation level; cancelling it keeps the
 * flag from alerting.
 */
public class ViolationEvent extends Event implements Cancellable
{
    /**
     * Bukkit reaches an event's handlers through the static getHandlerList. This one list is
     * shared by every ViolationEvent, and both getters return it.
     */
    private static final HandlerList handlers = new HandlerList();
    private final Player player;
    private final Check check;
    private final int violations;
    private boolean cancelled;

    public ViolationEvent(Player player, String checkType, String checkSubType, int violations)
    {
        this.player = player;
        // The event holds a new API Check built from the two strings, not the plugin's own check
        // object.
        this.check = new Check(checkType, checkSubType);
        this.violations = violations;
    }

    public Player getPlayer()
    {
        return this.player;
    }

    public Check getCheck()
    {
        return this.check;
    }

    public int getViolations()
    {
        return this.violations;
    }

    public boolean isCancelled()
    {
        return this.cancelled;
    }

    public void setCancelled(boolean cancelled)
    {
        this.cancelled = cancelled;
    }

    public HandlerList getHandlers()
    {
        return ViolationEvent.handlers;
    }

    public static HandlerList getHandlerList()
    {
        return ViolationEvent.handlers;
    }
}
