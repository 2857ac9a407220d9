// Stand-in for the 1.8 server (NMS): a stack of items, a plain holder.
package net.minecraft.server.v1_8_R3;

public class ItemStack {
}
