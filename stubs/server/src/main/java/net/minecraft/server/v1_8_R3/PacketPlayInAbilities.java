// Stand-in for the 1.8 server (NMS): the abilities a client says it has (flying).
package net.minecraft.server.v1_8_R3;

public class PacketPlayInAbilities implements Packet<PacketListener> {
    private boolean a, b, c, d;

    public boolean a() {
        return this.a;
    }

    public boolean isFlying() {
        return this.b;
    }

    public boolean c() {
        return this.c;
    }

    public boolean d() {
        return this.d;
    }
}
