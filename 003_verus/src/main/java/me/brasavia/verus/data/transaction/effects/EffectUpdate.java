package me.brasavia.verus.data.transaction.effects;

/**
 * A change of a player's potion effects, applied when the client answers.
 */
public interface EffectUpdate {
}
