// Stand-in for the 1.15 server (NMS): the server side of a player.
package net.minecraft.server.v1_15_R1;

public class EntityPlayer {
    public PlayerConnection playerConnection;
    public int ping;

    public EntityPlayer(PlayerConnection playerConnection) {
        this.playerConnection = playerConnection;
    }
}
