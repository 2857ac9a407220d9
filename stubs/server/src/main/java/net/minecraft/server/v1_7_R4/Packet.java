// Stand-in for the 1.7 server (NMS): a packet, a plain holder of its fields; handle hands it to the
// listener's method for its class (a(ThisPacket)), as the server's packets do.
package net.minecraft.server.v1_7_R4;

import java.lang.reflect.Method;

public abstract class Packet {
    public void handle(PacketListener listener) {
        try {
            // Finds the listener's public a(ThisPacket) by reflection, so a missing one throws
            // IllegalStateException at run time; the server's packets call it directly.
            Method method = listener.getClass().getMethod("a", getClass());
            method.invoke(listener, this);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
