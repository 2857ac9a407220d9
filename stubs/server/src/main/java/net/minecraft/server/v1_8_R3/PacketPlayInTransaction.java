// Stand-in for the 1.8 server (NMS): a client's answer to a transaction.
package net.minecraft.server.v1_8_R3;

public class PacketPlayInTransaction implements Packet<PacketListener> {
    private int a;
    private short b;
    private boolean c;

    public PacketPlayInTransaction() {
    }

    public PacketPlayInTransaction(int windowId, short action, boolean accepted) {
        this.a = windowId;
        this.b = action;
        this.c = accepted;
    }

    public int a() {
        return this.a;
    }

    public short b() {
        return this.b;
    }
}
