package me.brasavia.verus.compat.v1_15_R1.packets;

import me.brasavia.verus.compat.api.wrapper.BlockPosition;
import me.brasavia.verus.compat.api.wrapper.Direction;
import me.brasavia.verus.compat.packets.VPacketPlayInBlockDig;

import net.minecraft.server.v1_15_R1.PacketPlayInBlockDig;

public class SPacketPlayInBlockDig extends VPacketPlayInBlockDig {

    /**
     * Face and dig type are mapped by ordinal, so the compat enums must declare their constants in
     * the same order as the server enums. Reordering either enum maps silently to the wrong value,
     * or throws ArrayIndexOutOfBoundsException if the compat enum is shorter.
     */
    public void accept(PacketPlayInBlockDig def) {
        super.blockPosition = new BlockPosition(def.b().getX(), def.b().getY(), def.b().getZ());
        super.face = Direction.values()[def.c().ordinal()];
        super.type = PlayerDigType.values()[def.d().ordinal()];
    }

    @Override
    public void accept(Object o) {
        this.accept((PacketPlayInBlockDig) o);
    }
}
