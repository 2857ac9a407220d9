// Stand-in for the 1.8 server (NMS): a chunk the server sends.
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutMapChunk implements Packet<PacketListener> {
    public static class ChunkMap {
        public byte[] a;
        public int b;
    }
}
