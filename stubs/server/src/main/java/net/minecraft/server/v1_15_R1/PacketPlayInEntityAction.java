// Stand-in for the 1.15 server (NMS): a client starts or stops sneaking, sprinting and the like.
package net.minecraft.server.v1_15_R1;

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

    public EnumPlayerAction c() {
        return this.animation;
    }

    public int d() {
        return this.c;
    }

    public enum EnumPlayerAction {
        PRESS_SHIFT_KEY, RELEASE_SHIFT_KEY, STOP_SLEEPING, START_SPRINTING, STOP_SPRINTING, START_RIDING_JUMP, STOP_RIDING_JUMP,
        OPEN_INVENTORY, START_FALL_FLYING
    }
}
