package me.brasavia.verus.compat.v1_15_R1.packets;

import me.brasavia.verus.compat.packets.VPacketPlayInVehicleMove;

import net.minecraft.server.v1_15_R1.PacketPlayInVehicleMove;

public class SPacketPlayInVehicleMove extends VPacketPlayInVehicleMove {

    public void accept(PacketPlayInVehicleMove move) {
        x = move.getX();
        y = move.getY();
        z = move.getZ();
        yaw = move.getYaw();
        pitch = move.getPitch();
    }

    @Override
    public void accept(Object obj) {
        accept((PacketPlayInVehicleMove) obj);
    }
}
