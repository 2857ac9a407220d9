// Stand-in for the 1.8 server (NMS): a chat line a client sends.
package net.minecraft.server.v1_8_R3;

public class PacketPlayInChat implements Packet<PacketListener> {
    private String a;

    public PacketPlayInChat() {
    }

    public PacketPlayInChat(String message) {
        this.a = message;
    }

    public String a() {
        return this.a;
    }
}
