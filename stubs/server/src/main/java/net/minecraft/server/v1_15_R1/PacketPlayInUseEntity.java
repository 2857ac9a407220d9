// Stand-in for the 1.15 server (NMS): a client attacks or uses an entity (the plugin reads its id by a name it hides).
package net.minecraft.server.v1_15_R1;

public class PacketPlayInUseEntity implements Packet<PacketListener> {
    private EnumEntityUseAction action;
    private Vec3D hit;

    public PacketPlayInUseEntity() {
    }

    public PacketPlayInUseEntity(EnumEntityUseAction action, Vec3D hit) {
        this.action = action;
        this.hit = hit;
    }

    public EnumEntityUseAction b() {
        return this.action;
    }

    public Vec3D d() {
        return this.hit;
    }

    public enum EnumEntityUseAction {
        INTERACT, ATTACK, INTERACT_AT
    }
}
