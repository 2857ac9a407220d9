/*
 * Adapts the 1.7 server's respawn packet to the shared respawn type by casting it; the typed
 * handler records nothing.
 */
package me.brasavia.verus.compat.v1_7_R4.packets;

import me.brasavia.verus.compat.packets.VPacketPlayOutRespawn;

import net.minecraft.server.v1_7_R4.PacketPlayOutRespawn;

public class SPacketPlayOutRespawn extends VPacketPlayOutRespawn
{
    @Override
    public void accept(Object packet)
    {
        accept((PacketPlayOutRespawn) packet);
    }

    public void accept(PacketPlayOutRespawn packet)
    {

    }
}
