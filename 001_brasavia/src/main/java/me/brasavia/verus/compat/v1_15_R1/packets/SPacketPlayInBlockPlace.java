/*
 * Copies only the timestamp of the server's block-place packet into the shared wrapper.
 */
package me.brasavia.verus.compat.v1_15_R1.packets;

import me.brasavia.verus.compat.packets.VPacketPlayInBlockPlace;

import net.minecraft.server.v1_15_R1.PacketPlayInBlockPlace;

public class SPacketPlayInBlockPlace extends VPacketPlayInBlockPlace {

    public void accept(PacketPlayInBlockPlace packetPlayInBlockPlace) {
        // The timestamp is read straight from the packet's public field; nothing else about the
        // placement is kept.
        super.timestamp = packetPlayInBlockPlace.timestamp;
    }

    @Override
    public void accept(Object o) {
        this.accept((PacketPlayInBlockPlace) o);
    }
}
