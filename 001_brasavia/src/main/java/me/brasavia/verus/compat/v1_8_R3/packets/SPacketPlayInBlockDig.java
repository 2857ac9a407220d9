/*
 * Copies a block-dig packet's position, face and dig type into the shared wrapper.
 */
package me.brasavia.verus.compat.v1_8_R3.packets;

import me.brasavia.verus.compat.api.wrapper.BlockPosition;
import me.brasavia.verus.compat.api.wrapper.Direction;
import me.brasavia.verus.compat.packets.VPacketPlayInBlockDig;

import net.minecraft.server.v1_8_R3.PacketPlayInBlockDig;

public class SPacketPlayInBlockDig extends VPacketPlayInBlockDig {
    @Override
    public void accept(Object obj) {
        this.accept((PacketPlayInBlockDig)obj);
    }

    public void accept(PacketPlayInBlockDig packet) {
        this.blockPosition = new BlockPosition(packet.a().getX(), packet.a().getY(), packet.a().getZ());
        // Both enum conversions go by ordinal, so they depend on the wrapper enums listing their
        // constants in the server's order. A shorter wrapper enum throws
        // ArrayIndexOutOfBoundsException.
        this.face = Direction.values()[packet.b().ordinal()];
        this.type = VPacketPlayInBlockDig.PlayerDigType.values()[packet.c().ordinal()];
    }
}
