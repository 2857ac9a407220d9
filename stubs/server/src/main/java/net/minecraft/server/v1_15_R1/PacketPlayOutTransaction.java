// Stand-in for the 1.15 server (NMS): the transaction (window confirmation) sent to a client.
package net.minecraft.server.v1_15_R1;

public class PacketPlayOutTransaction implements Packet<PacketListener> {
    private int a;
    private short b;
    private boolean c;

    public PacketPlayOutTransaction() {
    }

    public PacketPlayOutTransaction(int windowId, short action, boolean accepted) {
        this.a = windowId;
        this.b = action;
        this.c = accepted;
    }
}
