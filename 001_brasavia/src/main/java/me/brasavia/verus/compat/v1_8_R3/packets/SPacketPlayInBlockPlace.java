/*
 * Copies a block-place packet's position, face, held item, the three d/e/f values and its
 * timestamp into the shared wrapper.
 */
package me.brasavia.verus.compat.v1_8_R3.packets;

import me.brasavia.verus.compat.api.wrapper.BlockPosition;
import me.brasavia.verus.compat.packets.VPacketPlayInBlockPlace;

import net.minecraft.server.v1_8_R3.PacketPlayInBlockPlace;

import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftItemStack;

public class SPacketPlayInBlockPlace extends VPacketPlayInBlockPlace {
    public void accept(PacketPlayInBlockPlace packet) {
        this.position = new BlockPosition(packet.a().getX(), packet.a().getY(), packet.a().getZ());
        this.face = packet.getFace();
        // The server item stack is converted into a separate Bukkit copy, so the wrapper does not
        // share the packet's item object.
        this.itemStack = CraftItemStack.asBukkitCopy(packet.getItemStack());
        this.blockX = packet.d();
        this.blockY = packet.e();
        this.blockZ = packet.f();
        this.timestamp = packet.timestamp;
    }

    @Override
    public void accept(Object obj) {
        this.accept((PacketPlayInBlockPlace)obj);
    }
}
