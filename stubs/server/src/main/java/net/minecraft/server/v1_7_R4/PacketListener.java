// Stand-in for the 1.7 server (NMS): whoever handles packets.
package net.minecraft.server.v1_7_R4;

public interface PacketListener {
    void a(IChatBaseComponent component);

    void a(EnumProtocol oldProtocol, EnumProtocol newProtocol);

    void a();
}
