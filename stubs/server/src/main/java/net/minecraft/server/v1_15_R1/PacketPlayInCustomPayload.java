// Stand-in for the 1.15 server (NMS): a plugin-channel message a client sends.
package net.minecraft.server.v1_15_R1;

public class PacketPlayInCustomPayload implements Packet<PacketListener> {
    public MinecraftKey tag;
    public PacketDataSerializer data;

    public PacketPlayInCustomPayload() {
    }

    public PacketPlayInCustomPayload(MinecraftKey tag, PacketDataSerializer data) {
        this.tag = tag;
        this.data = data;
    }
}
