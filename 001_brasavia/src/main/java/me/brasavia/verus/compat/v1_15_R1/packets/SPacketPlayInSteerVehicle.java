package me.brasavia.verus.compat.v1_15_R1.packets;

import me.brasavia.verus.compat.packets.VPacketPlayInSteerVehicle;

import net.minecraft.server.v1_15_R1.PacketPlayInSteerVehicle;

/**
 * Adapter whose typed accept copies nothing from the steer packet.
 */
public class SPacketPlayInSteerVehicle extends VPacketPlayInSteerVehicle {

    @Override
    public void accept(Object obj) {
        accept((PacketPlayInSteerVehicle) obj);
    }

    public void accept(PacketPlayInSteerVehicle vehicle) {
    }
}
