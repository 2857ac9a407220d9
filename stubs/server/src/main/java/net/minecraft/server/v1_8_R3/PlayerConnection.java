// Stand-in for the 1.8 server (NMS): sends a player's packets down the channel.
package net.minecraft.server.v1_8_R3;

public class PlayerConnection {
    public final NetworkManager networkManager;

    public PlayerConnection(NetworkManager networkManager) {
        this.networkManager = networkManager;
    }

    /**
     * Writes straight to the channel, while the server passes the packet to NetworkManager.handle.
     */
    public void sendPacket(Packet<?> packet) {
        this.networkManager.channel.writeAndFlush(packet);
    }
}
