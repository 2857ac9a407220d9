package me.brasavia.verus.compat;

import io.netty.channel.ChannelHandlerContext;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

/**
 * Wraps the server's packets as the plugin's: each packet class the plugin reads has the wrapper
 * that copies its fields (each server version's PacketManager names them); the others come back as null.
 */
public class PacketWrappers {
    protected final Map<Class<?>, Supplier<VPacket>> in = new HashMap<>();
    protected final Map<Class<?>, Supplier<VPacket>> out = new HashMap<>();
    /**
     * A concurrent set, so transform may record failures from several threads at once.
     */
    private final Set<Class<?>> failed = ConcurrentHashMap.newKeySet();

    public VPacket transform(boolean incoming, ChannelHandlerContext context, Object packet) {
        // The lookup is by the exact class, so a subclass of a mapped packet class finds no
        // wrapper and comes back null.
        Supplier<VPacket> wrapper = (incoming ? this.in : this.out).get(packet.getClass());
        if (wrapper == null) {
            return null;
        }
        // Every packet gets a new wrapper from its supplier, so no wrapper carries fields from one
        // packet to the next.
        VPacket vPacket = wrapper.get();
        try {
            vPacket.accept(packet);
        } catch (RuntimeException | LinkageError e) {
            // a wrapper that can't read its packet (e.g. by a hidden field name) is logged once a packet class
            if (this.failed.add(packet.getClass())) {
                // Only the first failure of a packet class is thrown; every later packet of that
                // class comes back null.
                throw e;
            }
            return null;
        }
        return vPacket;
    }
}
