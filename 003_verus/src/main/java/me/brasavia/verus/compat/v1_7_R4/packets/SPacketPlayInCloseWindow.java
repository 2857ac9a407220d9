package me.brasavia.verus.compat.v1_7_R4.packets;

import me.brasavia.verus.compat.packets.VPacketPlayInCloseWindow;
import me.brasavia.verus.util.java.SafeReflection;

import net.minecraft.server.v1_7_R4.PacketPlayInCloseWindow;

public class SPacketPlayInCloseWindow extends VPacketPlayInCloseWindow {
    public void accept(PacketPlayInCloseWindow packet) {
        // The field's value is cast to Integer; a value of any other type throws
        // ClassCastException out of accept.
        this.window = (Integer) SafeReflection.getField(packet, "a");
    }

    @Override
    public void accept(Object obj) {
        accept((PacketPlayInCloseWindow) obj);
    }
}
