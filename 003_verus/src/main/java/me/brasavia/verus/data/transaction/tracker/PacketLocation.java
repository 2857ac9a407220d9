package me.brasavia.verus.data.transaction.tracker;

import lombok.Data;

/**
 * Where the server put a tracked entity, and the time from which until which the client may see it there.
 */
@Data
public class PacketLocation {
    private final double x, y, z;
    private final long time, until;
}
