// Stand-in for the 1.15 server (NMS): sends a player's packets down the channel.
package net.minecraft.server.v1_15_R1;

public class PlayerConnection {
    public final NetworkManager networkManager;

    public PlayerConnection(NetworkManager networkManager) {
        this.networkManager = networkManager;
    }

    /**
     * Writes straight to the channel, while the server's sendPacket goes through its
     * NetworkManager, which queues packets while the channel is not open.
     */
    public void sendPacket(Packet<?> packet) {
        this.networkManager.channel.writeAndFlush(packet);
    }
}
