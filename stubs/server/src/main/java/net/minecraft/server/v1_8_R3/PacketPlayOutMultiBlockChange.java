// Stand-in for the 1.8 server (NMS): blocks of one chunk that changed.
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutMultiBlockChange implements Packet<PacketListener> {
    public class MultiBlockChangeInfo {
        private BlockPosition position;
        private IBlockData data;

        public BlockPosition a() {
            return this.position;
        }

        public IBlockData c() {
            return this.data;
        }
    }
}
