// Stand-in for the 1.15 server (NMS): a stack of items, a plain holder.
package net.minecraft.server.v1_15_R1;

public class ItemStack {
}
