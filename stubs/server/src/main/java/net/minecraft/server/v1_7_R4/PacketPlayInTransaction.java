// Stand-in for the 1.7 server (NMS): a client's answer to a transaction.
package net.minecraft.server.v1_7_R4;

public class PacketPlayInTransaction extends Packet {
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

    public int c() {
        return this.a;
    }

    public short d() {
        return this.b;
    }
}
