package me.brasavia.verus.compat.v1_15_R1;

import io.netty.channel.ChannelHandlerContext;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import me.brasavia.verus.compat.VPacket;
import me.brasavia.verus.compat.v1_15_R1.packets.SPacketPlayInArmAnimation;
import me.brasavia.verus.compat.v1_15_R1.packets.SPacketPlayInBlockDig;
import me.brasavia.verus.compat.v1_15_R1.packets.SPacketPlayInEntityAction;
import me.brasavia.verus.compat.v1_15_R1.packets.SPacketPlayInFlying;
import me.brasavia.verus.compat.v1_15_R1.packets.SPacketPlayInHeldItemSlot;
import me.brasavia.verus.compat.v1_15_R1.packets.SPacketPlayInKeepAlive;
import me.brasavia.verus.compat.v1_15_R1.packets.SPacketPlayInLook;
import me.brasavia.verus.compat.v1_15_R1.packets.SPacketPlayInPosition;
import me.brasavia.verus.compat.v1_15_R1.packets.SPacketPlayInPositionLook;
import me.brasavia.verus.compat.v1_15_R1.packets.SPacketPlayInTransaction;
import me.brasavia.verus.compat.v1_15_R1.packets.SPacketPlayOutExplosion;

import net.minecraft.server.v1_15_R1.Packet;
import net.minecraft.server.v1_15_R1.PacketPlayInArmAnimation;
import net.minecraft.server.v1_15_R1.PacketPlayInBlockDig;
import net.minecraft.server.v1_15_R1.PacketPlayInEntityAction;
import net.minecraft.server.v1_15_R1.PacketPlayInFlying;
import net.minecraft.server.v1_15_R1.PacketPlayInHeldItemSlot;
import net.minecraft.server.v1_15_R1.PacketPlayInKeepAlive;
import net.minecraft.server.v1_15_R1.PacketPlayInTransaction;
import net.minecraft.server.v1_15_R1.PacketPlayOutExplosion;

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
        this.in.put(PacketPlayInBlockDig.class, SPacketPlayInBlockDig::new);
        this.in.put(PacketPlayInEntityAction.class, SPacketPlayInEntityAction::new);
        this.out.put(PacketPlayOutExplosion.class, SPacketPlayOutExplosion::new);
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
