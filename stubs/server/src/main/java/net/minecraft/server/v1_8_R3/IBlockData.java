// Stand-in for the 1.8 server (NMS): a block's type and data.
package net.minecraft.server.v1_8_R3;

public interface IBlockData {
}
