// Stand-in for the 1.7 server (NMS): a client asks to respawn, for its statistics or opens its inventory.
package net.minecraft.server.v1_7_R4;

public class PacketPlayInClientCommand extends Packet {
    private EnumClientCommand a;

    public PacketPlayInClientCommand() {
    }

    public PacketPlayInClientCommand(EnumClientCommand command) {
        this.a = command;
    }

    public EnumClientCommand c() {
        return this.a;
    }
}
