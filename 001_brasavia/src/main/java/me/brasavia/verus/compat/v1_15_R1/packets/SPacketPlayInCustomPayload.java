/*
 * Keeps the server's custom-payload serializer and turns it into bytes only when fetchData is
 * called. accept records the channel and the serializer, and fetchData copies the serializer's
 * readable bytes.
 */
package me.brasavia.verus.compat.v1_15_R1.packets;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import me.brasavia.verus.compat.packets.VPacketPlayInCustomPayload;

import net.minecraft.server.v1_15_R1.PacketDataSerializer;
import net.minecraft.server.v1_15_R1.PacketPlayInCustomPayload;

public class SPacketPlayInCustomPayload extends VPacketPlayInCustomPayload {

    /**
     * Set by accept; fetchData must not run before accept.
     */
    private PacketDataSerializer dataSerializer;

    @Override
    public void accept(Object o) {
        this.accept((PacketPlayInCustomPayload) o);
    }

    public void accept(PacketPlayInCustomPayload packet) {
        // size is set from the channel name, not from the payload.
        super.channel = packet.tag.getKey();
        super.size = channel.length();
        // data stays null here; the bytes come from fetchData instead.
        super.data = null;
        this.dataSerializer = packet.data;
    }

    @Override
    protected byte[] fetchData() {
        // copiedBuffer copies the readable bytes without moving the serializer's reader index, so
        // fetchData can be repeated; with 10 readable bytes it returns a 10-byte array.
        final ByteBuf buffer = Unpooled.copiedBuffer(dataSerializer);
        byte[] b = new byte[buffer.readableBytes()];
        buffer.readBytes(b);
        return b;
    }
}
