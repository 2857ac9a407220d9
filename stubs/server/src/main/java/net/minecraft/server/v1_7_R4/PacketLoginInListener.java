// Stand-in for the 1.7 server (NMS): a listener of one protocol's packets.
package net.minecraft.server.v1_7_R4;

public interface PacketLoginInListener extends PacketListener {
    void a(PacketLoginInEncryptionBegin packet);

    void a(PacketLoginInStart packet);
}
