// Stand-in for the 1.7 server (NMS): the server side of a player.
package net.minecraft.server.v1_7_R4;

public class EntityPlayer {
    public PlayerConnection playerConnection;
    /**
     * Nothing here updates ping, so it stays 0 unless set; the server measures it from keep-alive
     * answers.
     */
    public int ping;

    public EntityPlayer(PlayerConnection playerConnection) {
        this.playerConnection = playerConnection;
    }
}
