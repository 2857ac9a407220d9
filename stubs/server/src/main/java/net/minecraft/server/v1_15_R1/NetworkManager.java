// Stand-in for the 1.15 server (NMS): a player's connection, a netty channel.
package net.minecraft.server.v1_15_R1;

import io.netty.channel.Channel;

public class NetworkManager {
    public Channel channel;

    public NetworkManager(Channel channel) {
        this.channel = channel;
    }
}
