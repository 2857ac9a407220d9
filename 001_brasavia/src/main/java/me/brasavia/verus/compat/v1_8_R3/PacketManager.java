package me.brasavia.verus.compat.v1_8_R3;

import io.netty.channel.ChannelHandlerContext;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import me.brasavia.verus.compat.VPacket;
import me.brasavia.verus.compat.v1_8_R3.packets.SPacketPlayInArmAnimation;
import me.brasavia.verus.compat.v1_8_R3.packets.SPacketPlayInBlockDig;
import me.brasavia.verus.compat.v1_8_R3.packets.SPacketPlayInBlockPlace;
import me.brasavia.verus.compat.v1_8_R3.packets.SPacketPlayInChat;
import me.brasavia.verus.compat.v1_8_R3.packets.SPacketPlayInCustomPayload;
import me.brasavia.verus.compat.v1_8_R3.packets.SPacketPlayInEntityAction;
import me.brasavia.verus.compat.v1_8_R3.packets.SPacketPlayInFlying;
import me.brasavia.verus.compat.v1_8_R3.packets.SPacketPlayInHeldItemSlot;
import me.brasavia.verus.compat.v1_8_R3.packets.SPacketPlayInKeepAlive;
import me.brasavia.verus.compat.v1_8_R3.packets.SPacketPlayInLook;
import me.brasavia.verus.compat.v1_8_R3.packets.SPacketPlayInPosition;
import me.brasavia.verus.compat.v1_8_R3.packets.SPacketPlayInPositionLook;
import me.brasavia.verus.compat.v1_8_R3.packets.SPacketPlayInTransaction;
import me.brasavia.verus.compat.v1_8_R3.packets.SPacketPlayInWindowClick;
import me.brasavia.verus.compat.v1_8_R3.packets.SPacketPlayOutExplosion;
import me.brasavia.verus.compat.v1_8_R3.packets.SPacketPlayOutPosition;

import net.minecraft.server.v1_8_R3.Packet;
import net.minecraft.server.v1_8_R3.PacketPlayInArmAnimation;
import net.minecraft.server.v1_8_R3.PacketPlayInBlockDig;
import net.minecraft.server.v1_8_R3.PacketPlayInBlockPlace;
import net.minecraft.server.v1_8_R3.PacketPlayInChat;
import net.minecraft.server.v1_8_R3.PacketPlayInCustomPayload;
import net.minecraft.server.v1_8_R3.PacketPlayInEntityAction;
import net.minecraft.server.v1_8_R3.PacketPlayInFlying;
import net.minecraft.server.v1_8_R3.PacketPlayInHeldItemSlot;
import net.minecraft.server.v1_8_R3.PacketPlayInKeepAlive;
import net.minecraft.server.v1_8_R3.PacketPlayInTransaction;
import net.minecraft.server.v1_8_R3.PacketPlayInWindowClick;
import net.minecraft.server.v1_8_R3.PacketPlayOutExplosion;
import net.minecraft.server.v1_8_R3.PacketPlayOutPosition;

/**
 * Wraps the server's packets as the plugin's: each packet class the plugin reads has the wrapper
 * that copies its fields; the others come back as null.
 */
public class PacketManager {
    private final Map<Class<?>, Supplier<VPacket>> in = new HashMap<>();
    private final Map<Class<?>, Supplier<VPacket>> out = new HashMap<>();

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
    }

    public VPacket transform(boolean incoming, ChannelHandlerContext context, Packet packet) {
        Supplier<VPacket> wrapper = (incoming ? this.in : this.out).get(packet.getClass());
        if (wrapper == null) {
            return null;
        }
        VPacket vPacket = wrapper.get();
        vPacket.accept(packet);
        return vPacket;
    }
}
