// Stand-in for the 1.7 server (NMS): sends a player's packets down the channel.
package net.minecraft.server.v1_7_R4;

public class PlayerConnection {
    public final NetworkManager networkManager;

    public PlayerConnection(NetworkManager networkManager) {
        this.networkManager = networkManager;
    }

    public void sendPacket(Packet packet) {
        this.networkManager.handle(packet);
    }
}
