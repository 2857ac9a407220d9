// Stand-in for the 1.15 server (NMS): the bytes of a packet, a view of the buffer it reads.
package net.minecraft.server.v1_15_R1;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.DuplicatedByteBuf;

@SuppressWarnings("deprecation")
public class PacketDataSerializer extends DuplicatedByteBuf {
    /**
     * Reads move only this view's index. The real class delegates to the wrapped buffer and
     * advances it.
     */
    public PacketDataSerializer(ByteBuf buffer) {
        super(buffer);
    }
}
