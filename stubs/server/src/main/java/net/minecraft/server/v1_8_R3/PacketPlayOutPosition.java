// Stand-in for the 1.8 server (NMS): the server puts the player somewhere (a teleport).
package net.minecraft.server.v1_8_R3;

import java.util.Set;

public class PacketPlayOutPosition implements Packet<PacketListener> {
    private double a;
    private double b;
    private double c;
    private float d;
    private float e;
    private Set<EnumPlayerTeleportFlags> f;

    public PacketPlayOutPosition() {
    }

    public PacketPlayOutPosition(double x, double y, double z, float yaw, float pitch, Set<EnumPlayerTeleportFlags> flags) {
        this.a = x;
        this.b = y;
        this.c = z;
        this.d = yaw;
        this.e = pitch;
        this.f = flags;
    }

    public enum EnumPlayerTeleportFlags {
        X, Y, Z, Y_ROT, X_ROT
    }
}
