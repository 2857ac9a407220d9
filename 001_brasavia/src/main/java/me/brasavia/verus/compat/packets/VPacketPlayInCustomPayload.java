/*
 * Wraps an incoming plugin-channel message: channel and length are stored, while the payload bytes
 * are fetched lazily by the subclass.
 */
package me.brasavia.verus.compat.packets;

import me.brasavia.verus.compat.VPacket;

public abstract class VPacketPlayInCustomPayload extends VPacket {

    protected byte[] data;
    protected Integer length;
    protected String channel;

    public Integer getLength() {
        return this.length;
    }

    protected abstract byte[] fetchData();

    public byte[] getData() {
        // Calls fetchData on the first call and caches the result. If fetchData returns null, it
        // is called again next time.
        return isNull(this.data) ? (this.data = this.fetchData()) : this.data;
    }

    public String getChannel() {
        return this.channel;
    }

    private static boolean isNull(final Object o) {
        return o == null;
    }
}
