// Stand-in for the 1.8 server (NMS): the abilities the server gives a player.
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutAbilities implements Packet<PacketListener> {
    private boolean a, b, c, d;

    public boolean a() {
        return this.a;
    }

    public boolean b() {
        return this.b;
    }

    public boolean c() {
        return this.c;
    }

    public boolean d() {
        return this.d;
    }
}
