package me.brasavia.verus.compat.packets;

import me.brasavia.verus.compat.VPacket;
import me.brasavia.verus.compat.api.PacketHandler;

/** A client steers the vehicle it rides. */
public abstract class VPacketPlayInSteerVehicle extends VPacket {

    private static final int count = VPacket.count();

    @Override
    public int ordinal() {
        return count;
    }

    @Override
    public void handle(PacketHandler handler) {
        handler.handle(this);
    }
}
