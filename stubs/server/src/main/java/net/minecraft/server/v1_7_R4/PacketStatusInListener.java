// Stand-in for the 1.7 server (NMS): a listener of one protocol's packets.
package net.minecraft.server.v1_7_R4;

public interface PacketStatusInListener extends PacketListener {
    void a(PacketStatusInPing packet);

    void a(PacketStatusInStart packet);
}
