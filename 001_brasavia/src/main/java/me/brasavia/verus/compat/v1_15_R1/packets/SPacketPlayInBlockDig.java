/*
 * Copies the dig position, the block face and the dig type from the server's dig packet into the
 * shared wrapper's fields.
 */
package me.brasavia.verus.compat.v1_15_R1.packets;

import me.brasavia.verus.compat.api.wrapper.BlockPosition;
import me.brasavia.verus.compat.api.wrapper.Direction;
import me.brasavia.verus.compat.packets.VPacketPlayInBlockDig;

import net.minecraft.server.v1_15_R1.PacketPlayInBlockDig;

public class SPacketPlayInBlockDig extends VPacketPlayInBlockDig {

    public void accept(PacketPlayInBlockDig packet) {
        // Builds a new wrapper position from the packet position's three coordinates.
        super.blockPosition = new BlockPosition(packet.b().getX(), packet.b().getY(), packet.b().getZ());
        // Maps by ordinal, so Direction must declare its constants in the same order as the
        // server's enum; a server constant past Direction's length throws
        // ArrayIndexOutOfBoundsException.
        super.face = Direction.values()[packet.c().ordinal()];
        super.type = PlayerDigType.values()[packet.d().ordinal()];
    }

    @Override
    public void accept(Object o) {
        this.accept((PacketPlayInBlockDig) o);
    }
}
