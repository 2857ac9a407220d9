// Stand-in for the 1.15 server (NMS): a client asks to respawn or for its statistics.
package net.minecraft.server.v1_15_R1;

public class PacketPlayInClientCommand implements Packet<PacketListener> {
    private EnumClientCommand a;

    public PacketPlayInClientCommand() {
    }

    public PacketPlayInClientCommand(EnumClientCommand command) {
        this.a = command;
    }

    public EnumClientCommand b() {
        return this.a;
    }

    public enum EnumClientCommand {
        PERFORM_RESPAWN, REQUEST_STATS
    }
}
