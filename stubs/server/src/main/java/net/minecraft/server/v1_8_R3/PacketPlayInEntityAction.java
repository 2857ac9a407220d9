// Stand-in for the 1.8 server (NMS): a client starts or stops sneaking, sprinting and the like.
package net.minecraft.server.v1_8_R3;

public class PacketPlayInEntityAction implements Packet<PacketListener> {
    private int a;
    private EnumPlayerAction animation;
    private int c;

    public PacketPlayInEntityAction() {
    }

    public PacketPlayInEntityAction(int entityId, EnumPlayerAction action, int value) {
        this.a = entityId;
        this.animation = action;
        this.c = value;
    }

    public EnumPlayerAction b() {
        return this.animation;
    }

    public int c() {
        return this.c;
    }

    public enum EnumPlayerAction {
        START_SNEAKING, STOP_SNEAKING, STOP_SLEEPING, START_SPRINTING, STOP_SPRINTING, RIDING_JUMP, OPEN_INVENTORY
    }
}
