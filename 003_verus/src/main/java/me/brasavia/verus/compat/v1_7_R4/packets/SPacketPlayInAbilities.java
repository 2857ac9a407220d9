package me.brasavia.verus.compat.v1_7_R4.packets;

import me.brasavia.verus.compat.api.wrapper.PlayerAbilities;
import me.brasavia.verus.compat.packets.VPacketPlayInAbilities;

import net.minecraft.server.v1_7_R4.PacketPlayInAbilities;

public class SPacketPlayInAbilities extends VPacketPlayInAbilities {
    public void accept(PacketPlayInAbilities packet) {
        // The fifth flag is always true here, whatever the packet holds.
        this.abilities = new PlayerAbilities(packet.c(), packet.isFlying(), packet.e(), packet.d(), true, packet.g(), packet.h());
    }

    @Override
    public void accept(Object obj) {
        accept((PacketPlayInAbilities) obj);
    }
}
