package me.brasavia.verus.data.transaction.effects;

/**
 * A packet that gives or takes a potion effect of the entity with the id.
 */
public interface Effectable {
    int getId();

    /**
     * The change to apply once the client answers for this packet.
     */
    EffectUpdate toEffect();
}
