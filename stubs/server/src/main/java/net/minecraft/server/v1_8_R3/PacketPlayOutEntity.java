// Stand-in for the 1.8 server (NMS): an entity moves or looks (relative).
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutEntity implements Packet<PacketListener> {
    public static class PacketPlayOutRelEntityMove extends PacketPlayOutEntity {
    }

    public static class PacketPlayOutRelEntityMoveLook extends PacketPlayOutEntity {
    }

    public static class PacketPlayOutEntityLook extends PacketPlayOutEntity {
    }
}
