/*
 * Immutable snapshot of one movement packet's position, look and ground, pos and look flags, plus
 * a teleport mark. Every transform returns a new instance instead of changing this one. Lombok's
 * equality and hash use only x, y and z, so two snapshots with different look or flags compare
 * equal. Block helpers floor the coordinates, and the cuboid helper builds the box spanned between
 * two snapshots.
 */
package me.brasavia.verus.verus2.data.player;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.RequiredArgsConstructor;
import me.brasavia.verus.compat.api.wrapper.BlockPosition;
import me.brasavia.verus.util.Cuboid;
import me.brasavia.verus.util.MutableBlockLocation;
import me.brasavia.verus.util.java.Vector3d;
import me.brasavia.verus.util.location.IPacketLocation;
import me.brasavia.verus.util.location.IVector3d;

import org.bukkit.Location;
import org.bukkit.World;

@Getter
@RequiredArgsConstructor
@EqualsAndHashCode(of = {"x", "y", "z"})
public class PacketLocation implements IPacketLocation {
    // The generated required-args constructor takes these eight final fields in order and leaves
    // teleport false.
    private final double x, y, z;
    private final float yaw, pitch;
    private final boolean ground, pos, look;
    private boolean teleport;

    // The only constructor that can mark a snapshot as a teleport.
    public PacketLocation(double x, double y, double z, float yaw, float pitch, boolean ground, boolean pos, boolean look, boolean teleport) {
        this(x, y, z, yaw, pitch, ground, pos, look);
        this.teleport = teleport;
    }

    /** This place with the other's look. */
    public PacketLocation look(PacketLocation other) {
        // Keeps this snapshot's position, ground and flags, including teleport; only yaw and pitch
        // come from the other.
        return new PacketLocation(x, y, z, other.yaw, other.pitch, ground, pos, look, teleport);
    }

    public PacketLocation withY(double y) {
        return new PacketLocation(x, y, z, yaw, pitch, ground, pos, look, teleport);
    }

    public Vector3d toVector() {
        return new Vector3d(x, y, z);
    }

    public double distanceSquared(PacketLocation to) {
        return Math.pow(x - to.x, 2) + Math.pow(y - to.y, 2) + Math.pow(z - to.z, 2);
    }

    public double distanceSquaredXZ(PacketLocation to) {
        return Math.pow(x - to.x, 2) + Math.pow(z - to.z, 2);
    }

    public PacketLocation up() {
        return add(0D, 1D, 0D);
    }

    public BlockPosition getBlock() {
        // Math.floor rounds negative coordinates down to the block below, so x = -0.5 gives block
        // -1, where a plain int cast would give 0.
        return new BlockPosition((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public Location toLocation(World world) {
        return new Location(world, x, y, z, yaw, pitch);
    }

    public MutableBlockLocation getMutableBlock() {
        return new MutableBlockLocation((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public PacketLocation add(double dx, double dy, double dz) {
        // Forces pos to true and drops teleport back to false; up() inherits both effects.
        return new PacketLocation(x + dx, y + dy, z + dz, yaw, pitch, ground, true, look);
    }

    public PacketLocation midpoint(PacketLocation other) {
        double nx = (x + other.x) / 2, ny = (y + other.y) / 2, nz = (z + other.z) / 2;
        // Plain arithmetic means, so yaw 10 and 30 give 20.
        float yaw = (this.yaw + other.yaw) / 2, pitch = (this.pitch + other.pitch) / 2;

        // Ground holds only if both snapshots are on ground; pos and look are set and teleport is
        // false.
        return new PacketLocation(
                nx, ny, nz,
                yaw, pitch,
                ground && other.ground,
                true,
                true
        );
    }

    public boolean sameXYZ(PacketLocation to) {
        // Exact double comparison, with no tolerance.
        return x == to.x && y == to.y && z == to.z;
    }

    public boolean sameYawPitch(PacketLocation to) {
        return yaw == to.yaw && pitch == to.pitch;
    }

    public boolean sameXZ(IVector3d to) {
        return x == to.getX() && z == to.getZ();
    }

    public Cuboid to(PacketLocation packetLocation, int maxSize) {
        // maxSize is compared with the squared distance, so maxSize 16 switches to the target-only
        // cuboid once the points are more than 4 blocks apart.
        if (distanceSquared(packetLocation) > maxSize) {
            return new Cuboid(packetLocation);
        } else {
            // Otherwise the box is the axis-aligned bounds of both points, each axis sorted into
            // min then max.
            return new Cuboid(Math.min(x, packetLocation.x), Math.max(x, packetLocation.x),
                    Math.min(y, packetLocation.y), Math.max(y, packetLocation.y),
                    Math.min(z, packetLocation.z), Math.max(z, packetLocation.z));
        }
    }
}
