// Stand-in for the 1.8 server (NMS): a chunk's coordinates.
package net.minecraft.server.v1_8_R3;

public class ChunkCoordIntPair {
    public final int x, z;

    public ChunkCoordIntPair(int x, int z) {
        this.x = x;
        this.z = z;
    }
}
