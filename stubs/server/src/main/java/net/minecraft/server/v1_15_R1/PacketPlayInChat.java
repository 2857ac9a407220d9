// Stand-in for the 1.15 server (NMS): a chat line a client sends.
package net.minecraft.server.v1_15_R1;

public class PacketPlayInChat implements Packet<PacketListener> {
    private String a;

    public PacketPlayInChat() {
    }

    public PacketPlayInChat(String message) {
        this.a = message;
    }

    public String b() {
        return this.a;
    }
}
