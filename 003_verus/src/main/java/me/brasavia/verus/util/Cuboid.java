package me.brasavia.verus.util;

import lombok.AllArgsConstructor;
import lombok.Data;
import me.brasavia.verus.verus2.data.player.PacketLocation;

/**
 * An axis-aligned box, given by its bounds.
 */
@Data
@AllArgsConstructor
public class Cuboid {
    private double minX, maxX, minY, maxY, minZ, maxZ;

    /** The box of one point. */
    public Cuboid(double x, double y, double z) {
        this(x, x, y, y, z, z);
    }

    public Cuboid(PacketLocation location) {
        this(location.getX(), location.getY(), location.getZ());
    }
}
