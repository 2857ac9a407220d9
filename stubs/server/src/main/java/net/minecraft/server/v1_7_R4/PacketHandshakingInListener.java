// Stand-in for the 1.7 server (NMS): a listener of one protocol's packets.
package net.minecraft.server.v1_7_R4;

public interface PacketHandshakingInListener extends PacketListener {
    void a(PacketHandshakingInSetProtocol packet);
}
