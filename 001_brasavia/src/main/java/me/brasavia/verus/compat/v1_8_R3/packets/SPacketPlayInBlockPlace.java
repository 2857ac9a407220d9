package me.brasavia.verus.compat.v1_8_R3.packets;

import me.brasavia.verus.compat.api.wrapper.BlockPosition;
import me.brasavia.verus.compat.packets.VPacketPlayInBlockPlace;

import net.minecraft.server.v1_8_R3.PacketPlayInBlockPlace;

import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftItemStack;

public class SPacketPlayInBlockPlace extends VPacketPlayInBlockPlace {
    public void accept(PacketPlayInBlockPlace obj) {
        this.position = new BlockPosition(obj.a().getX(), obj.a().getY(), obj.a().getZ());
        this.face = obj.getFace();
        this.itemStack = CraftItemStack.asBukkitCopy(obj.getItemStack());
        this.blockX = obj.d();
        this.blockY = obj.e();
        this.blockZ = obj.f();
        this.timestamp = obj.timestamp;
    }

    @Override
    public void accept(Object obj) {
        this.accept((PacketPlayInBlockPlace)obj);
    }
}
