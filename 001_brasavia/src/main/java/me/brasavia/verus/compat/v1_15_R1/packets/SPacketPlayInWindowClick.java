package me.brasavia.verus.compat.v1_15_R1.packets;

import me.brasavia.verus.compat.packets.VPacketPlayInWindowClick;

import net.minecraft.server.v1_15_R1.PacketPlayInWindowClick;

import org.bukkit.craftbukkit.v1_15_R1.inventory.CraftItemStack;

public class SPacketPlayInWindowClick extends VPacketPlayInWindowClick {

    @Override
    public boolean isItem() {
        int n;
        if (isNotNull(itemStack)) {
            n = intConstants[0];
        } else {
            n = intConstants[1];
        }
        return (n & (0x60 ^ 0x65 ^ (0x64 ^ 0x6E) & ~(0x87 ^ 0x80))) != 0;
    }

    @Override
    public boolean isChest() {
        int n;
        // Branches on whether the window id set by accept is non-zero; isItem does the same on
        // whether itemStack is non-null.
        if (isNonZero(window)) {
            n = intConstants[0];
        } else {
            n = intConstants[1];
        }
        return (n & (0x4D ^ 0x4C ^ (0xBD ^ 0x8F) & ~(0x94 ^ 0xBC))) != 0;
    }

    @Override
    public boolean isShiftClick() {
        return intConstants[1] != 0;
    }

    @Override
    public void accept(Object obj) {
        accept((PacketPlayInWindowClick) obj);
    }

    public void accept(PacketPlayInWindowClick click) {
        slot = click.c();
        window = click.b();
        button = click.d();
        // mode comes from the same table entry that isShiftClick returns, so neither value is read
        // from the packet.
        mode = intConstants[1];
        itemStack = CraftItemStack.asBukkitCopy(click.f());
    }

    private static int[] intConstants;
    private static void initIntConstants() {
        intConstants = new int[2];
        intConstants[0] = " ".length();
        intConstants[1] = (0xc4 ^ 0x97) & ~(0x7f ^ 0x2c);
    }

    private static boolean isNotNull(Object a) {
        return a != null;
    }

    private static boolean isNonZero(int n) {
        return n != 0;
    }

    static {
        initIntConstants();
    }
}
