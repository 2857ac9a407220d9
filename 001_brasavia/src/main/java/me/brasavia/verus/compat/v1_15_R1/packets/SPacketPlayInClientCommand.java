/*
 * Copies the client-command type from the server's packet into the shared wrapper.
 */
package me.brasavia.verus.compat.v1_15_R1.packets;

import me.brasavia.verus.compat.packets.VPacketPlayInClientCommand;

import net.minecraft.server.v1_15_R1.PacketPlayInClientCommand;

public class SPacketPlayInClientCommand extends VPacketPlayInClientCommand {

    @Override
    public void accept(Object o) {
        this.accept((PacketPlayInClientCommand) o);
    }

    public void accept(PacketPlayInClientCommand packet) {
        // Maps by ordinal, so ClientCommand must list its constants in the server enum's order; an
        // extra server constant overflows the array.
        super.command = ClientCommand.values()[packet.b().ordinal()];
    }
}
