package me.brasavia.verus.check;

import me.brasavia.verus.util.location.PlayerLocation;

/**
 * A check run on every move of the player, from the last location to the new one.
 */
public abstract class MovementCheck extends Check {
    public abstract void handle(PlayerLocation from, PlayerLocation to, long timestamp);
}
