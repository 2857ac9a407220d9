package me.brasavia.verus.util;

import java.util.function.Predicate;

import lombok.AllArgsConstructor;
import lombok.Data;
import me.brasavia.verus.util.location.PlayerLocation;
import me.brasavia.verus.verus2.data.player.PacketLocation;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Player;

/**
 * An axis-aligned box, given by its bounds; moving or growing it gives a new one.
 */
@Data
@AllArgsConstructor
public class Cuboid {
    private double minX, maxX, minY, maxY, minZ, maxZ;

    /** The box of one point. */
    public Cuboid(double x, double y, double z) {
        // Zero width on every axis; its block range is the single block holding the point.
        this(x, x, y, y, z, z);
    }

    public Cuboid(PacketLocation location) {
        this(location.getX(), location.getY(), location.getZ());
    }

    public Cuboid() {
        this(0.0, 0.0, 0.0);
    }

    public Cuboid(PlayerLocation location) {
        this(location.getX(), location.getY(), location.getZ());
    }

    /** The box from one location to the other; farther apart than the limit (squared), only the second. */
    public static Cuboid withLimit(PlayerLocation from, PlayerLocation to, int limit) {
        // limit is compared with the squared distance, so 16 allows 4 blocks. Beyond that, the box
        // is just the destination point.
        if (from.distanceSquared(to) > limit) {
            return new Cuboid(to);
        }
        // Takes min and max on each axis, so the order of from and to does not matter.
        return new Cuboid(Math.min(from.getX(), to.getX()), Math.max(from.getX(), to.getX()),
                Math.min(from.getY(), to.getY()), Math.max(from.getY(), to.getY()),
                Math.min(from.getZ(), to.getZ()), Math.max(from.getZ(), to.getZ()));
    }

    public Cuboid add(double minX, double maxX, double minY, double maxY, double minZ, double maxZ) {
        // Each bound moves by its own amount, and this box is left unchanged.
        return new Cuboid(this.minX + minX, this.maxX + maxX, this.minY + minY, this.maxY + maxY, this.minZ + minZ, this.maxZ + maxZ);
    }

    public Cuboid move(double x, double y, double z) {
        return this.add(x, x, y, y, z, z);
    }

    public Cuboid expand(double x, double y, double z) {
        // Grows by x on both sides of the X axis: a box of width 1 expanded by 0.3 has width 1.6.
        return this.add(-x, x, -y, y, -z, z);
    }

    public double getWidthX() {
        return this.maxX - this.minX;
    }

    public double getWidthY() {
        return this.maxY - this.minY;
    }

    public double getWidthZ() {
        return this.maxZ - this.minZ;
    }

    /** Whether the location's block is one of the box's blocks. */
    public boolean containsBlock(World world, PacketLocation location) {
        // Both sides are floored, so a box from 0.5 to 1.5 covers blocks 0 and 1, and a point at
        // 1.9 is inside.
        int x = floor(location.getX()), y = floor(location.getY()), z = floor(location.getZ());
        return x >= floor(this.minX) && x <= floor(this.maxX) && y >= floor(this.minY) && y <= floor(this.maxY)
                && z >= floor(this.minZ) && z <= floor(this.maxZ);
    }

    /** Whether every block in the box is of a material the predicate takes. */
    public boolean checkBlocks(Player player, World world, Predicate<Material> predicate) {
        // Looks up every block the box touches. A box whose floored min is above its max has no
        // blocks and gives true.
        for (int x = floor(this.minX); x <= floor(this.maxX); x++) {
            for (int y = floor(this.minY); y <= floor(this.maxY); y++) {
                for (int z = floor(this.minZ); z <= floor(this.maxZ); z++) {
                    // Stops at the first block the predicate refuses.
                    if (!predicate.test(world.getBlockAt(x, y, z).getType())) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    private static int floor(double value) {
        // Math.floor rather than a plain cast: -0.5 gives -1, where a cast would give 0.
        return (int) Math.floor(value);
    }
}
