// Stand-in for the 1.8 server (NMS): a plugin-channel message a client sends.
package net.minecraft.server.v1_8_R3;

public class PacketPlayInCustomPayload implements Packet<PacketListener> {
    private String a;
    private PacketDataSerializer b;

    public PacketPlayInCustomPayload() {
    }

    public PacketPlayInCustomPayload(String channel, PacketDataSerializer data) {
        this.a = channel;
        this.b = data;
    }

    public String a() {
        return this.a;
    }

    public PacketDataSerializer b() {
        return this.b;
    }
}
