// Stand-in for the 1.8 server (NMS): the bytes of a packet, a holder of the buffer it reads.
package net.minecraft.server.v1_8_R3;

import io.netty.buffer.ByteBuf;

/**
 * Wraps the buffer, while the server's PacketDataSerializer is itself a ByteBuf.
 */
public class PacketDataSerializer {
    private final ByteBuf a;

    public PacketDataSerializer(ByteBuf buffer) {
        this.a = buffer;
    }

    public int readableBytes() {
        return this.a.readableBytes();
    }
}
