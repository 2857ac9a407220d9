// Stand-in for the 1.7 server (NMS): a listener of one protocol's packets.
package net.minecraft.server.v1_7_R4;

public interface PacketLoginOutListener extends PacketListener {
    void a(PacketLoginOutDisconnect packet);

    void a(PacketLoginOutEncryptionBegin packet);

    void a(PacketLoginOutSuccess packet);
}
