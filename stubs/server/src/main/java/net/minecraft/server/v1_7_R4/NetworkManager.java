// Stand-in for the 1.7 server (NMS): a player's connection, a netty channel (the server's relocated netty).
package net.minecraft.server.v1_7_R4;

import net.minecraft.util.io.netty.channel.Channel;

public class NetworkManager {
    private final Channel m;

    public NetworkManager(Channel channel) {
        this.m = channel;
    }

    /**
     * Writes at once, while the server's handle also takes listeners and queues the packet while
     * the channel is not open.
     */
    public void handle(Packet packet) {
        this.m.writeAndFlush(packet);
    }
}
