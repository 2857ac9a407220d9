/*
 * Pairs one tracked movement and a hitbox with their ray intersections, and lazily reduces the
 * intersections to the smallest distance, caching it so repeated calls skip the stream.
 */
package me.brasavia.verus.data.reach;

import java.util.Arrays;
import java.util.Objects;

import lombok.Data;
import me.brasavia.verus.util.Cuboid;
import me.brasavia.verus.util.Intersection;
import me.brasavia.verus.data.transaction.tracker.PacketLocation;

@Data
public class IntersectionData {
    private final PacketLocation move;
    private final Cuboid hitbox;
    private final Intersection[] intersections;
    private boolean fetched;
    private Double minReach;

    // Computed once from the closest non-null intersection; stays null if there is none
    public Double getMinReach() {
        if (!fetched) {
            Arrays.stream(intersections)
                    .filter(Objects::nonNull)
                    .mapToDouble(Intersection::getDistance)
                    .min()
                    .ifPresent(d -> minReach = d);
            // Set even when every intersection is null, so an empty result is also cached rather
            // than recomputed.
            fetched = true;
        }
        return minReach;
    }
}
