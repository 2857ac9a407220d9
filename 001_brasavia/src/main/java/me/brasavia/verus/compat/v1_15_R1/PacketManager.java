package me.brasavia.verus.compat.v1_15_R1;

import me.brasavia.verus.compat.PacketWrappers;
import me.brasavia.verus.compat.v1_15_R1.packets.SPacketPlayInArmAnimation;
import me.brasavia.verus.compat.v1_15_R1.packets.SPacketPlayInBlockDig;
import me.brasavia.verus.compat.v1_15_R1.packets.SPacketPlayInBlockPlace;
import me.brasavia.verus.compat.v1_15_R1.packets.SPacketPlayInChat;
import me.brasavia.verus.compat.v1_15_R1.packets.SPacketPlayInClientCommand;
import me.brasavia.verus.compat.v1_15_R1.packets.SPacketPlayInCloseWindow;
import me.brasavia.verus.compat.v1_15_R1.packets.SPacketPlayInCustomPayload;
import me.brasavia.verus.compat.v1_15_R1.packets.SPacketPlayInEntityAction;
import me.brasavia.verus.compat.v1_15_R1.packets.SPacketPlayInFlying;
import me.brasavia.verus.compat.v1_15_R1.packets.SPacketPlayInHeldItemSlot;
import me.brasavia.verus.compat.v1_15_R1.packets.SPacketPlayInKeepAlive;
import me.brasavia.verus.compat.v1_15_R1.packets.SPacketPlayInLook;
import me.brasavia.verus.compat.v1_15_R1.packets.SPacketPlayInPosition;
import me.brasavia.verus.compat.v1_15_R1.packets.SPacketPlayInPositionLook;
import me.brasavia.verus.compat.v1_15_R1.packets.SPacketPlayInSetCreativeSlot;
import me.brasavia.verus.compat.v1_15_R1.packets.SPacketPlayInSteerVehicle;
import me.brasavia.verus.compat.v1_15_R1.packets.SPacketPlayInTransaction;
import me.brasavia.verus.compat.v1_15_R1.packets.SPacketPlayInUseEntity;
import me.brasavia.verus.compat.v1_15_R1.packets.SPacketPlayInVehicleMove;
import me.brasavia.verus.compat.v1_15_R1.packets.SPacketPlayInWindowClick;
import me.brasavia.verus.compat.v1_15_R1.packets.SPacketPlayOutAttachEntity;
import me.brasavia.verus.compat.v1_15_R1.packets.SPacketPlayOutEntityDestroy;
import me.brasavia.verus.compat.v1_15_R1.packets.SPacketPlayOutEntityTeleport;
import me.brasavia.verus.compat.v1_15_R1.packets.SPacketPlayOutExplosion;
import me.brasavia.verus.compat.v1_15_R1.packets.SPacketPlayOutKeepAlive;
import me.brasavia.verus.compat.v1_15_R1.packets.SPacketPlayOutNamedEntitySpawn;
import me.brasavia.verus.compat.v1_15_R1.packets.SPacketPlayOutOpenWindow;

import net.minecraft.server.v1_15_R1.PacketPlayInArmAnimation;
import net.minecraft.server.v1_15_R1.PacketPlayInBlockDig;
import net.minecraft.server.v1_15_R1.PacketPlayInBlockPlace;
import net.minecraft.server.v1_15_R1.PacketPlayInChat;
import net.minecraft.server.v1_15_R1.PacketPlayInClientCommand;
import net.minecraft.server.v1_15_R1.PacketPlayInCloseWindow;
import net.minecraft.server.v1_15_R1.PacketPlayInCustomPayload;
import net.minecraft.server.v1_15_R1.PacketPlayInEntityAction;
import net.minecraft.server.v1_15_R1.PacketPlayInFlying;
import net.minecraft.server.v1_15_R1.PacketPlayInHeldItemSlot;
import net.minecraft.server.v1_15_R1.PacketPlayInKeepAlive;
import net.minecraft.server.v1_15_R1.PacketPlayInSetCreativeSlot;
import net.minecraft.server.v1_15_R1.PacketPlayInSteerVehicle;
import net.minecraft.server.v1_15_R1.PacketPlayInTransaction;
import net.minecraft.server.v1_15_R1.PacketPlayInUseEntity;
import net.minecraft.server.v1_15_R1.PacketPlayInVehicleMove;
import net.minecraft.server.v1_15_R1.PacketPlayInWindowClick;
import net.minecraft.server.v1_15_R1.PacketPlayOutAttachEntity;
import net.minecraft.server.v1_15_R1.PacketPlayOutEntityDestroy;
import net.minecraft.server.v1_15_R1.PacketPlayOutEntityTeleport;
import net.minecraft.server.v1_15_R1.PacketPlayOutExplosion;
import net.minecraft.server.v1_15_R1.PacketPlayOutKeepAlive;
import net.minecraft.server.v1_15_R1.PacketPlayOutNamedEntitySpawn;
import net.minecraft.server.v1_15_R1.PacketPlayOutOpenWindow;

/** The wrappers of this server version's packets. */
public class PacketManager extends PacketWrappers {
    /**
     * Every entry is put here, in the constructor; transform only reads the maps. A packet class
     * left out comes back null from transform.
     */
    public PacketManager() {
        this.in.put(PacketPlayInFlying.class, SPacketPlayInFlying::new);
        // The keys are exact classes, and these inner classes of PacketPlayInFlying are classes of
        // their own. Without these three lines, packets of those classes would find no wrapper,
        // since the entry for PacketPlayInFlying does not cover them.
        this.in.put(PacketPlayInFlying.PacketPlayInPosition.class, SPacketPlayInPosition::new);
        this.in.put(PacketPlayInFlying.PacketPlayInLook.class, SPacketPlayInLook::new);
        this.in.put(PacketPlayInFlying.PacketPlayInPositionLook.class, SPacketPlayInPositionLook::new);
        this.in.put(PacketPlayInTransaction.class, SPacketPlayInTransaction::new);
        this.in.put(PacketPlayInArmAnimation.class, SPacketPlayInArmAnimation::new);
        this.in.put(PacketPlayInHeldItemSlot.class, SPacketPlayInHeldItemSlot::new);
        this.in.put(PacketPlayInKeepAlive.class, SPacketPlayInKeepAlive::new);
        this.in.put(PacketPlayInBlockDig.class, SPacketPlayInBlockDig::new);
        this.in.put(PacketPlayInEntityAction.class, SPacketPlayInEntityAction::new);
        this.in.put(PacketPlayInBlockPlace.class, SPacketPlayInBlockPlace::new);
        this.in.put(PacketPlayInChat.class, SPacketPlayInChat::new);
        this.in.put(PacketPlayInClientCommand.class, SPacketPlayInClientCommand::new);
        this.in.put(PacketPlayInCloseWindow.class, SPacketPlayInCloseWindow::new);
        this.in.put(PacketPlayInCustomPayload.class, SPacketPlayInCustomPayload::new);
        this.in.put(PacketPlayInSetCreativeSlot.class, SPacketPlayInSetCreativeSlot::new);
        this.in.put(PacketPlayInSteerVehicle.class, SPacketPlayInSteerVehicle::new);
        this.in.put(PacketPlayInUseEntity.class, SPacketPlayInUseEntity::new);
        this.in.put(PacketPlayInVehicleMove.class, SPacketPlayInVehicleMove::new);
        this.in.put(PacketPlayInWindowClick.class, SPacketPlayInWindowClick::new);
        // The out map serves the packets the server sends; transform reads it when incoming is
        // false. A packet class put in the wrong map is never wrapped, because transform looks in
        // only one map for each packet.
        this.out.put(PacketPlayOutExplosion.class, SPacketPlayOutExplosion::new);
        this.out.put(PacketPlayOutAttachEntity.class, SPacketPlayOutAttachEntity::new);
        this.out.put(PacketPlayOutEntityDestroy.class, SPacketPlayOutEntityDestroy::new);
        this.out.put(PacketPlayOutEntityTeleport.class, SPacketPlayOutEntityTeleport::new);
        this.out.put(PacketPlayOutKeepAlive.class, SPacketPlayOutKeepAlive::new);
        this.out.put(PacketPlayOutNamedEntitySpawn.class, SPacketPlayOutNamedEntitySpawn::new);
        this.out.put(PacketPlayOutOpenWindow.class, SPacketPlayOutOpenWindow::new);
    }
}
