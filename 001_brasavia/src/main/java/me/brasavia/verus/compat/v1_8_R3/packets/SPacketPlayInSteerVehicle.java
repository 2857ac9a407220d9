/*
 * Adapts the steer-vehicle packet to the shared wrapper; the typed accept only receives the cast
 * packet and sets no field.
 */
package me.brasavia.verus.compat.v1_8_R3.packets;

import me.brasavia.verus.compat.packets.VPacketPlayInSteerVehicle;

import net.minecraft.server.v1_8_R3.PacketPlayInSteerVehicle;

public class SPacketPlayInSteerVehicle extends VPacketPlayInSteerVehicle {
    @Override
    public void accept(Object obj) {
        this.accept((PacketPlayInSteerVehicle)obj);
    }

    public void accept(PacketPlayInSteerVehicle packet) {
    }
}
