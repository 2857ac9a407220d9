package me.brasavia.verus.compat.v1_8_R3;

import io.netty.channel.ChannelHandlerContext;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

import me.brasavia.verus.compat.VPacket;
import me.brasavia.verus.compat.v1_8_R3.packets.SPacketPlayInAbilities;
import me.brasavia.verus.compat.v1_8_R3.packets.SPacketPlayInArmAnimation;
import me.brasavia.verus.compat.v1_8_R3.packets.SPacketPlayInBlockDig;
import me.brasavia.verus.compat.v1_8_R3.packets.SPacketPlayInBlockPlace;
import me.brasavia.verus.compat.v1_8_R3.packets.SPacketPlayInChat;
import me.brasavia.verus.compat.v1_8_R3.packets.SPacketPlayInCloseWindow;
import me.brasavia.verus.compat.v1_8_R3.packets.SPacketPlayInCustomPayload;
import me.brasavia.verus.compat.v1_8_R3.packets.SPacketPlayInEntityAction;
import me.brasavia.verus.compat.v1_8_R3.packets.SPacketPlayInFlying;
import me.brasavia.verus.compat.v1_8_R3.packets.SPacketPlayInHeldItemSlot;
import me.brasavia.verus.compat.v1_8_R3.packets.SPacketPlayInKeepAlive;
import me.brasavia.verus.compat.v1_8_R3.packets.SPacketPlayInLook;
import me.brasavia.verus.compat.v1_8_R3.packets.SPacketPlayInPosition;
import me.brasavia.verus.compat.v1_8_R3.packets.SPacketPlayInPositionLook;
import me.brasavia.verus.compat.v1_8_R3.packets.SPacketPlayInSetCreativeSlot;
import me.brasavia.verus.compat.v1_8_R3.packets.SPacketPlayInSteerVehicle;
import me.brasavia.verus.compat.v1_8_R3.packets.SPacketPlayInTransaction;
import me.brasavia.verus.compat.v1_8_R3.packets.SPacketPlayInUseEntity;
import me.brasavia.verus.compat.v1_8_R3.packets.SPacketPlayInWindowClick;
import me.brasavia.verus.compat.v1_8_R3.packets.SPacketPlayOutAbilities;
import me.brasavia.verus.compat.v1_8_R3.packets.SPacketPlayOutAttachEntity;
import me.brasavia.verus.compat.v1_8_R3.packets.SPacketPlayOutBlockChange;
import me.brasavia.verus.compat.v1_8_R3.packets.SPacketPlayOutEntity;
import me.brasavia.verus.compat.v1_8_R3.packets.SPacketPlayOutEntityDestroy;
import me.brasavia.verus.compat.v1_8_R3.packets.SPacketPlayOutEntityEffect;
import me.brasavia.verus.compat.v1_8_R3.packets.SPacketPlayOutEntityTeleport;
import me.brasavia.verus.compat.v1_8_R3.packets.SPacketPlayOutEntityVelocity;
import me.brasavia.verus.compat.v1_8_R3.packets.SPacketPlayOutExplosion;
import me.brasavia.verus.compat.v1_8_R3.packets.SPacketPlayOutGameStateChange;
import me.brasavia.verus.compat.v1_8_R3.packets.SPacketPlayOutKeepAlive;
import me.brasavia.verus.compat.v1_8_R3.packets.SPacketPlayOutMapChunk;
import me.brasavia.verus.compat.v1_8_R3.packets.SPacketPlayOutMultiBlockChange;
import me.brasavia.verus.compat.v1_8_R3.packets.SPacketPlayOutNamedEntitySpawn;
import me.brasavia.verus.compat.v1_8_R3.packets.SPacketPlayOutOpenWindow;
import me.brasavia.verus.compat.v1_8_R3.packets.SPacketPlayOutPosition;
import me.brasavia.verus.compat.v1_8_R3.packets.SPacketPlayOutRemoveEntityEffect;
import me.brasavia.verus.compat.v1_8_R3.packets.SPacketPlayOutRespawn;
import me.brasavia.verus.compat.v1_8_R3.packets.SPacketPlayOutSetSlot;
import me.brasavia.verus.compat.v1_8_R3.packets.SPacketPlayOutSpawnEntityLiving;
import me.brasavia.verus.compat.v1_8_R3.packets.SPacketPlayOutTransaction;

import net.minecraft.server.v1_8_R3.Packet;
import net.minecraft.server.v1_8_R3.PacketPlayInAbilities;
import net.minecraft.server.v1_8_R3.PacketPlayInArmAnimation;
import net.minecraft.server.v1_8_R3.PacketPlayInBlockDig;
import net.minecraft.server.v1_8_R3.PacketPlayInBlockPlace;
import net.minecraft.server.v1_8_R3.PacketPlayInChat;
import net.minecraft.server.v1_8_R3.PacketPlayInCloseWindow;
import net.minecraft.server.v1_8_R3.PacketPlayInCustomPayload;
import net.minecraft.server.v1_8_R3.PacketPlayInEntityAction;
import net.minecraft.server.v1_8_R3.PacketPlayInFlying;
import net.minecraft.server.v1_8_R3.PacketPlayInHeldItemSlot;
import net.minecraft.server.v1_8_R3.PacketPlayInKeepAlive;
import net.minecraft.server.v1_8_R3.PacketPlayInSetCreativeSlot;
import net.minecraft.server.v1_8_R3.PacketPlayInSteerVehicle;
import net.minecraft.server.v1_8_R3.PacketPlayInTransaction;
import net.minecraft.server.v1_8_R3.PacketPlayInUseEntity;
import net.minecraft.server.v1_8_R3.PacketPlayInWindowClick;
import net.minecraft.server.v1_8_R3.PacketPlayOutAbilities;
import net.minecraft.server.v1_8_R3.PacketPlayOutAttachEntity;
import net.minecraft.server.v1_8_R3.PacketPlayOutBlockChange;
import net.minecraft.server.v1_8_R3.PacketPlayOutEntity;
import net.minecraft.server.v1_8_R3.PacketPlayOutEntityDestroy;
import net.minecraft.server.v1_8_R3.PacketPlayOutEntityEffect;
import net.minecraft.server.v1_8_R3.PacketPlayOutEntityTeleport;
import net.minecraft.server.v1_8_R3.PacketPlayOutEntityVelocity;
import net.minecraft.server.v1_8_R3.PacketPlayOutExplosion;
import net.minecraft.server.v1_8_R3.PacketPlayOutGameStateChange;
import net.minecraft.server.v1_8_R3.PacketPlayOutKeepAlive;
import net.minecraft.server.v1_8_R3.PacketPlayOutMapChunk;
import net.minecraft.server.v1_8_R3.PacketPlayOutMultiBlockChange;
import net.minecraft.server.v1_8_R3.PacketPlayOutNamedEntitySpawn;
import net.minecraft.server.v1_8_R3.PacketPlayOutOpenWindow;
import net.minecraft.server.v1_8_R3.PacketPlayOutPosition;
import net.minecraft.server.v1_8_R3.PacketPlayOutRemoveEntityEffect;
import net.minecraft.server.v1_8_R3.PacketPlayOutRespawn;
import net.minecraft.server.v1_8_R3.PacketPlayOutSetSlot;
import net.minecraft.server.v1_8_R3.PacketPlayOutSpawnEntityLiving;
import net.minecraft.server.v1_8_R3.PacketPlayOutTransaction;

/**
 * Wraps the server's packets as the plugin's: each packet class the plugin reads has the wrapper
 * that copies its fields; the others come back as null.
 */
public class PacketManager {
    private final Map<Class<?>, Supplier<VPacket>> in = new HashMap<>();
    private final Map<Class<?>, Supplier<VPacket>> out = new HashMap<>();
    private final Set<Class<?>> failed = ConcurrentHashMap.newKeySet();

    public PacketManager() {
        this.in.put(PacketPlayInFlying.class, SPacketPlayInFlying::new);
        this.in.put(PacketPlayInFlying.PacketPlayInPosition.class, SPacketPlayInPosition::new);
        this.in.put(PacketPlayInFlying.PacketPlayInLook.class, SPacketPlayInLook::new);
        this.in.put(PacketPlayInFlying.PacketPlayInPositionLook.class, SPacketPlayInPositionLook::new);
        this.in.put(PacketPlayInTransaction.class, SPacketPlayInTransaction::new);
        this.in.put(PacketPlayInArmAnimation.class, SPacketPlayInArmAnimation::new);
        this.in.put(PacketPlayInHeldItemSlot.class, SPacketPlayInHeldItemSlot::new);
        this.in.put(PacketPlayInKeepAlive.class, SPacketPlayInKeepAlive::new);
        this.in.put(PacketPlayInChat.class, SPacketPlayInChat::new);
        this.in.put(PacketPlayInBlockDig.class, SPacketPlayInBlockDig::new);
        this.in.put(PacketPlayInEntityAction.class, SPacketPlayInEntityAction::new);
        this.out.put(PacketPlayOutExplosion.class, SPacketPlayOutExplosion::new);
        this.out.put(PacketPlayOutPosition.class, SPacketPlayOutPosition::new);
        this.in.put(PacketPlayInBlockPlace.class, SPacketPlayInBlockPlace::new);
        this.in.put(PacketPlayInWindowClick.class, SPacketPlayInWindowClick::new);
        this.in.put(PacketPlayInCustomPayload.class, SPacketPlayInCustomPayload::new);
        this.in.put(PacketPlayInSetCreativeSlot.class, SPacketPlayInSetCreativeSlot::new);
        this.in.put(PacketPlayInSteerVehicle.class, SPacketPlayInSteerVehicle::new);
        this.in.put(PacketPlayInUseEntity.class, SPacketPlayInUseEntity::new);
        this.in.put(PacketPlayInAbilities.class, SPacketPlayInAbilities::new);
        this.in.put(PacketPlayInCloseWindow.class, SPacketPlayInCloseWindow::new);
        this.out.put(PacketPlayOutAttachEntity.class, SPacketPlayOutAttachEntity::new);
        this.out.put(PacketPlayOutEntityDestroy.class, SPacketPlayOutEntityDestroy::new);
        this.out.put(PacketPlayOutKeepAlive.class, SPacketPlayOutKeepAlive::new);
        this.out.put(PacketPlayOutAbilities.class, SPacketPlayOutAbilities::new);
        this.out.put(PacketPlayOutBlockChange.class, SPacketPlayOutBlockChange::new);
        this.out.put(PacketPlayOutEntity.class, SPacketPlayOutEntity::new);
        this.out.put(PacketPlayOutEntity.PacketPlayOutRelEntityMove.class, SPacketPlayOutEntity::new);
        this.out.put(PacketPlayOutEntity.PacketPlayOutRelEntityMoveLook.class, SPacketPlayOutEntity::new);
        this.out.put(PacketPlayOutEntity.PacketPlayOutEntityLook.class, SPacketPlayOutEntity::new);
        this.out.put(PacketPlayOutEntityEffect.class, SPacketPlayOutEntityEffect::new);
        this.out.put(PacketPlayOutEntityTeleport.class, SPacketPlayOutEntityTeleport::new);
        this.out.put(PacketPlayOutEntityVelocity.class, SPacketPlayOutEntityVelocity::new);
        this.out.put(PacketPlayOutGameStateChange.class, SPacketPlayOutGameStateChange::new);
        this.out.put(PacketPlayOutMapChunk.class, SPacketPlayOutMapChunk::new);
        this.out.put(PacketPlayOutMultiBlockChange.class, SPacketPlayOutMultiBlockChange::new);
        this.out.put(PacketPlayOutNamedEntitySpawn.class, SPacketPlayOutNamedEntitySpawn::new);
        this.out.put(PacketPlayOutOpenWindow.class, SPacketPlayOutOpenWindow::new);
        this.out.put(PacketPlayOutRemoveEntityEffect.class, SPacketPlayOutRemoveEntityEffect::new);
        this.out.put(PacketPlayOutRespawn.class, SPacketPlayOutRespawn::new);
        this.out.put(PacketPlayOutSetSlot.class, SPacketPlayOutSetSlot::new);
        this.out.put(PacketPlayOutSpawnEntityLiving.class, SPacketPlayOutSpawnEntityLiving::new);
        this.out.put(PacketPlayOutTransaction.class, SPacketPlayOutTransaction::new);
    }

    public VPacket transform(boolean incoming, ChannelHandlerContext context, Packet packet) {
        Supplier<VPacket> wrapper = (incoming ? this.in : this.out).get(packet.getClass());
        if (wrapper == null) {
            return null;
        }
        VPacket vPacket = wrapper.get();
        try {
            vPacket.accept(packet);
        } catch (RuntimeException | LinkageError e) {
            // a wrapper that can't read its packet (e.g. by a hidden field name) is logged once a packet class
            if (this.failed.add(packet.getClass())) {
                throw e;
            }
            return null;
        }
        return vPacket;
    }
}
