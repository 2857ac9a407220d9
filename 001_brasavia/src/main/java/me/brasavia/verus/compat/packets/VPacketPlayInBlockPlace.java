/*
 * Wraps an incoming block-placement packet in a version-neutral form. Subclasses fill the
 * protected fields from the server's own packet, and callers read them through the getters. isItem
 * tells a plain item use apart from a real placement by checking the position, the cursor offsets
 * and the face against fixed values. handle hands the packet to a PacketHandler.
 */
package me.brasavia.verus.compat.packets;

import me.brasavia.verus.compat.api.wrapper.BlockPosition;
import me.brasavia.verus.compat.VPacket;
import me.brasavia.verus.compat.api.PacketHandler;

import org.bukkit.inventory.ItemStack;

public abstract class VPacketPlayInBlockPlace extends VPacket {

    protected float blockY;
    protected float blockZ;
    protected float blockX;
    protected int face;
    /**
     * Filled once by initConstants in the static initializer, so it is ready before any isItem
     * call; isItem reads all four slots.
     */
    private static int[] constants;
    protected BlockPosition position;
    protected ItemStack itemStack;
    protected long timestamp;

    public ItemStack getItemStack() {
        return this.itemStack;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public float getBlockX() {
        return this.blockX;
    }

    public BlockPosition getPosition() {
        return this.position;
    }

    // An item use is sent as a placement at (-1, -1 or 255, -1) with face 255 and zero cursor offsets
    public boolean isItem() {
        // Short-circuit order matters: a null itemStack returns false before position is read, but
        // a non-null itemStack with a null position would throw. The Y test passes when Y equals
        // either constants[0] or constants[1]. The result is the low bit of constants[2] on a
        // match and of constants[3] otherwise. A NaN offset makes compareFloats return -1, so it
        // never counts as zero.
        return ((isNotNull(this.itemStack) && isEqual(this.position.getX(), VPacketPlayInBlockPlace.constants[0]) && (!isNotEqual(this.position.getY(), VPacketPlayInBlockPlace.constants[0]) || isEqual(this.position.getY(), VPacketPlayInBlockPlace.constants[1])) && isEqual(this.position.getZ(), VPacketPlayInBlockPlace.constants[0]) && isZero(compareFloats(this.blockX, 0.0f)) && isZero(compareFloats(this.blockY, 0.0f)) && isZero(compareFloats(this.blockZ, 0.0f)) && isEqual(this.face, VPacketPlayInBlockPlace.constants[1]) ? VPacketPlayInBlockPlace.constants[2] : VPacketPlayInBlockPlace.constants[3]) & 1) != 0;
    }

    public int getFace() {
        return this.face;
    }

    public float getBlockY() {
        return this.blockY;
    }

    public float getBlockZ() {
        return this.blockZ;
    }

    static {
        // This static block comes before the count field, so the constants are set before count is
        // read from VPacket.
        initConstants();
    }

    /**
     * Read once at class load; every instance returns this value from ordinal unless a subclass
     * overrides it.
     */
    private static final int count = VPacket.count();

    @Override
    public int ordinal() {
        return count;
    }

    @Override
    public void handle(PacketHandler handler) {
        // Since this has the static type VPacketPlayInBlockPlace, Java picks the handler overload
        // for that type at compile time, not the one for VPacket.
        handler.handle(this);
    }

    private static void initConstants() {
        VPacketPlayInBlockPlace.constants = new int[4];
        VPacketPlayInBlockPlace.constants[0] = -" ".length();
        VPacketPlayInBlockPlace.constants[1] = (0xe ^ 0x2e) + (16 + 111 - 101 + 101) - (0xdf ^ 0x96) + (48 + 151 - 78 + 48);
        VPacketPlayInBlockPlace.constants[2] = " ".length();
        VPacketPlayInBlockPlace.constants[3] = (0x2b ^ 8) & ~(0x8c ^ 0xaf);
    }

    private static boolean isZero(final int n) {
        return n == 0;
    }

    private static boolean isNotEqual(final int n, final int n2) {
        return n != n2;
    }

    private static boolean isEqual(final int n, final int n2) {
        return n == n2;
    }

    private static boolean isNotNull(final Object o) {
        return o != null;
    }

    /**
     * Both comparisons are false for NaN, so NaN on either side gives -1.
     */
    private static int compareFloats(final float n, final float n2) {
        return (n > n2) ? 1 : ((n == n2) ? 0 : -1);
    }
}
