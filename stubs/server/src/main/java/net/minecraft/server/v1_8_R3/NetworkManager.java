// Stand-in for the 1.8 server (NMS): a player's connection, a netty channel.
package net.minecraft.server.v1_8_R3;

import io.netty.channel.Channel;

public class NetworkManager {
    public Channel channel;

    public NetworkManager(Channel channel) {
        this.channel = channel;
    }
}
