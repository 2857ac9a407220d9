package me.brasavia.verus.compat.packets;

import java.util.ArrayList;
import java.util.List;

/**
 * A named base value plus a list of modifiers.
 */
public class VPacketPlayOutUpdateAttributes$Snapshot
{
    private final double baseValue;
    private final String name;
    private final List<VPacketPlayOutUpdateAttributes$Snapshot$Modifier> modifiers;

    public String getName() {
        return this.name;
    }

    public List<VPacketPlayOutUpdateAttributes$Snapshot$Modifier> getModifiers() {
        // Returns the live list. Modifiers are added to it after construction.
        return this.modifiers;
    }

    public double getBaseValue() {
        return this.baseValue;
    }

    public VPacketPlayOutUpdateAttributes$Snapshot(final String name, final double baseValue) {
        // Always starts empty, never null.
        this.modifiers = new ArrayList<VPacketPlayOutUpdateAttributes$Snapshot$Modifier>();
        this.name = name;
        this.baseValue = baseValue;
    }
}
