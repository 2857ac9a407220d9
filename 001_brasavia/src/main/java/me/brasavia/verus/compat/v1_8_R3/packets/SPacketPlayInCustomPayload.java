/*
 * Wraps a custom-payload packet: accept keeps the channel name and the packet's serializer, and
 * fetchData copies its bytes on request.
 */
package me.brasavia.verus.compat.v1_8_R3.packets;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import me.brasavia.verus.compat.packets.VPacketPlayInCustomPayload;

import net.minecraft.server.v1_8_R3.PacketDataSerializer;
import net.minecraft.server.v1_8_R3.PacketPlayInCustomPayload;

public class SPacketPlayInCustomPayload extends VPacketPlayInCustomPayload {
    private PacketDataSerializer dataSerializer;

    @Override
    public void accept(Object obj) {
        this.accept((PacketPlayInCustomPayload)obj);
    }

    public void accept(PacketPlayInCustomPayload obj) {
        this.channel = obj.a();
        // length holds the channel name's character count, not the payload size.
        this.length = this.channel.length();
        // The previous payload bytes are dropped here; the serializer kept on the next line is
        // what fetchData reads from.
        this.data = null;
        this.dataSerializer = obj.b();
    }

    @Override
    protected byte[] fetchData() {
        // Unpooled.copiedBuffer copies only the readable bytes and leaves the serializer's reader
        // index unchanged, so fetchData can be called repeatedly with the same result.
        final ByteBuf copiedBuffer = Unpooled.copiedBuffer(this.dataSerializer);
        final byte[] array = new byte[copiedBuffer.readableBytes()];
        copiedBuffer.readBytes(array);
        return array;
    }
}
