/*
 * Mutable integer block coordinate that moves in place along six directions and converts to a
 * world Block or a MutableBlockLocation. move changes this object and returns it so calls chain,
 * so call copy() first to keep the original. equals and hashCode depend on the mutable fields, so
 * changing a position used as a hash key breaks later lookups.
 */
package me.brasavia.verus.compat;

import me.brasavia.verus.util.MutableBlockLocation;

import org.bukkit.World;
import org.bukkit.block.Block;

public class BlockPosition {
    private int x;
    private int y;
    private int z;

    /**
     * NORTH lowers z and SOUTH raises it, so (0,64,0) moved NORTH by 2 becomes (0,64,-2); a null
     * direction throws from the switch.
     */
    public BlockPosition move(Direction direction, int amount) {
        switch (direction) {
            case EAST:
                x += amount;
                break;
            case WEST:
                x -= amount;
                break;
            case UP:
                y += amount;
                break;
            case DOWN:
                y -= amount;
                break;
            case NORTH:
                z -= amount;
                break;
            case SOUTH:
                z += amount;
                break;
        }
        return this;
    }

    public Block getBlock(World world) {
        return world.getBlockAt(x, y, z);
    }

    /**
     * Horizontal Manhattan distance that ignores y, so (1,5,2) against (3,9,-1) gives 2 + 3 = 5.
     */
    public int diff(final BlockPosition beta) {
        return Math.abs(x - beta.x) + Math.abs(z - beta.z);
    }

    /**
     * True only for exactly one step along x or z; the same column at another height gives 0 and a
     * diagonal gives 2, both false.
     */
    public boolean nearby(final BlockPosition beta) {
        return diff(beta) == 1;
    }

    public MutableBlockLocation toMutableBlock() {
        return new MutableBlockLocation(x, y, z);
    }

    public BlockPosition copy() {
        return new BlockPosition(x, y, z);
    }

    public BlockPosition(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getX() {
        return this.x;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getY() {
        return this.y;
    }

    public void setZ(int z) {
        this.z = z;
    }

    public int getZ() {
        return this.z;
    }

    /**
     * equals calls this on the other object so a subclass can refuse equality with a plain
     * BlockPosition.
     */
    protected boolean canEqual(Object other) {
        return other instanceof BlockPosition;
    }

    @Override
    public int hashCode() {
        final int prime = 59;
        int result = 1;
        // Combines as ((1*59+x)*59+y)*59+z, so (1,2,3) gives (60*59+2)*59+3 = 208981.
        result = (result * prime + this.getX()) * prime + this.getY();
        result = result * prime + this.getZ();
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true & true;
        // Zero ANDed with anything is zero, so this and the next early returns all yield false,
        // while the final return yields true.
        if (!(o instanceof BlockPosition)) return ("".length() & (" ".length() ^ " ".length())) != 0x0;
        final BlockPosition other = (BlockPosition) o;
        if (!other.canEqual(this)) return ("".length() & (" ".length() ^ " ".length())) != 0x0;
        if (this.getX() != other.getX()) return ("".length() & (" ".length() ^ " ".length())) != 0x0;
        if (this.getY() != other.getY()) return ("".length() & (" ".length() ^ " ".length())) != 0x0;
        if (this.getZ() != other.getZ()) return ("".length() & (" ".length() ^ " ".length())) != 0x0;
        return " ".length() != 0;
    }
}
