package me.brasavia.verus.util;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * A block position that can be moved.
 */
@Data
@AllArgsConstructor
public class MutableBlockLocation implements IBlockPosition {
    private int x, y, z;
}
