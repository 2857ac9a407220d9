// Stand-in for the 1.8 server (NMS): a player's connection, a netty channel. As on a server, it is the
// channel's "packet_handler", at the end of its pipeline: the packets that reach it are those the
// server takes in (they stay in the channel's inbound messages).
package net.minecraft.server.v1_8_R3;

import io.netty.channel.Channel;
import io.netty.channel.ChannelInboundHandlerAdapter;

public class NetworkManager extends ChannelInboundHandlerAdapter {
    public Channel channel;

    public NetworkManager(Channel channel) {
        this.channel = channel;
        // Adds itself as packet_handler; on the server, the channel initializer adds it instead.
        channel.pipeline().addLast("packet_handler", this);
    }
}
