// Stand-in for the 1.8 server (NMS): a client attacks or interacts with an entity.
package net.minecraft.server.v1_8_R3;

public class PacketPlayInUseEntity implements Packet<PacketListener> {
    private EnumEntityUseAction action;
    private Vec3D c;

    public PacketPlayInUseEntity() {
    }

    public PacketPlayInUseEntity(EnumEntityUseAction action, Vec3D body) {
        this.action = action;
        this.c = body;
    }

    public EnumEntityUseAction a() {
        return this.action;
    }

    public Vec3D b() {
        return this.c;
    }

    public enum EnumEntityUseAction {
        INTERACT, ATTACK, INTERACT_AT
    }
}
