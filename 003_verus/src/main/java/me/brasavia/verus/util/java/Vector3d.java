package me.brasavia.verus.util.java;

import lombok.Data;
import me.brasavia.verus.util.location.IVector3d;

/**
 * A value object: Lombok makes the getters, equals and hashCode from the three fields.
 */
@Data
public class Vector3d implements IVector3d {
    private final double x, y, z;

    // for checks of 001: the intersection's distance
    public double length() {
        // The distance from the origin; for example, (3, 4, 0) gives 5.
        return Math.sqrt(this.x * this.x + this.y * this.y + this.z * this.z);
    }
}
