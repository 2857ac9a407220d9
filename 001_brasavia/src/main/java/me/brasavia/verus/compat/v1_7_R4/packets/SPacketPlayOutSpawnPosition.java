/*
 * Adapts the 1.7 server's spawn-position packet to the shared type by casting the raw object and
 * copying its x, y and z into the inherited position field.
 */
package me.brasavia.verus.compat.v1_7_R4.packets;

import me.brasavia.verus.compat.api.wrapper.BlockPosition;
import me.brasavia.verus.compat.packets.VPacketPlayOutSpawnPosition;

import net.minecraft.server.v1_7_R4.PacketPlayOutSpawnPosition;

public class SPacketPlayOutSpawnPosition extends VPacketPlayOutSpawnPosition
{
    @Override
    public void accept(Object packet)
    {
        accept((PacketPlayOutSpawnPosition) packet);
    }

    public void accept(PacketPlayOutSpawnPosition packet)
    {
        position = new BlockPosition(packet.x, packet.y, packet.z);
    }
}
