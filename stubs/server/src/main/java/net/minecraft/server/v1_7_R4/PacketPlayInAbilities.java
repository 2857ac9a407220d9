// Stand-in for the 1.7 server (NMS): a client tells its abilities.
package net.minecraft.server.v1_7_R4;

public class PacketPlayInAbilities extends Packet {
    private boolean a;
    private boolean b;
    private boolean c;
    private boolean d;
    private float e;
    private float f;

    public PacketPlayInAbilities() {
    }

    public PacketPlayInAbilities(boolean a, boolean b, boolean c, boolean d, float e, float f) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
    }

    public boolean c() {
        return this.a;
    }

    public boolean isFlying() {
        return this.b;
    }

    public boolean e() {
        return this.c;
    }

    public boolean d() {
        return this.d;
    }

    public float g() {
        return this.e;
    }

    public float h() {
        return this.f;
    }
}
