package me.brasavia.verus.compat.v1_7_R4.packets;

import me.brasavia.verus.compat.packets.VPacketPlayInClientCommand;

import net.minecraft.server.v1_7_R4.PacketPlayInClientCommand;

public class SPacketPlayInClientCommand extends VPacketPlayInClientCommand {
    public void accept(PacketPlayInClientCommand packet) {
        // Maps by ordinal, so ClientCommand must list its constants in the server enum's order.
        this.command = ClientCommand.values()[packet.c().ordinal()];
    }

    @Override
    public void accept(Object obj) {
        accept((PacketPlayInClientCommand) obj);
    }
}
