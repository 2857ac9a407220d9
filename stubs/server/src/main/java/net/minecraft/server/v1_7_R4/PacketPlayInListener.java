// Stand-in for the 1.7 server (NMS): a listener of one protocol's packets.
package net.minecraft.server.v1_7_R4;

public interface PacketPlayInListener extends PacketListener {
    void a(PacketPlayInArmAnimation packet);

    void a(PacketPlayInChat packet);

    void a(PacketPlayInClientCommand packet);

    void a(PacketPlayInCloseWindow packet);

    void a(PacketPlayInCustomPayload packet);

    void a(PacketPlayInEnchantItem packet);

    void a(PacketPlayInEntityAction packet);

    void a(PacketPlayInFlying packet);

    void a(PacketPlayInHeldItemSlot packet);

    void a(PacketPlayInUpdateSign packet);

    void a(PacketPlayInKeepAlive packet);

    void a(PacketPlayInSetCreativeSlot packet);

    void a(PacketPlayInSettings packet);

    void a(PacketPlayInSteerVehicle packet);

    void a(PacketPlayInTabComplete packet);

    void a(PacketPlayInTransaction packet);

    void a(PacketPlayInAbilities packet);

    void a(PacketPlayInBlockDig packet);

    void a(PacketPlayInBlockPlace packet);

    void a(PacketPlayInWindowClick packet);

    void a(PacketPlayInUseEntity packet);
}
