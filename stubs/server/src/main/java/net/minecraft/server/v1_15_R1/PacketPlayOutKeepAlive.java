// Stand-in for the 1.15 server (NMS): the server's keep-alive (the plugin reads its field by a name it hides).
package net.minecraft.server.v1_15_R1;

public class PacketPlayOutKeepAlive implements Packet<PacketListener> {
    private long a;

    public PacketPlayOutKeepAlive() {
    }

    public PacketPlayOutKeepAlive(long id) {
        this.a = id;
    }
}
