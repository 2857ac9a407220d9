// Stand-in for the 1.15 server (NMS): a client's answer to a transaction.
package net.minecraft.server.v1_15_R1;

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

    public int b() {
        return this.a;
    }

    public short c() {
        return this.b;
    }
}
