// Stand-in for the 1.7 server (NMS): a listener of one protocol's packets.
package net.minecraft.server.v1_7_R4;

public interface PacketStatusOutListener extends PacketListener {
    void a(PacketStatusOutPong packet);

    void a(PacketStatusOutServerInfo packet);
}
