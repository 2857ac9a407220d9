// Stand-in for CraftBukkit 1.7: a player with its NMS side, whose connection is a channel of the
// server's relocated netty.
package org.bukkit.craftbukkit.v1_7_R4.entity;

import java.util.UUID;

import net.minecraft.server.v1_7_R4.EntityPlayer;
import net.minecraft.server.v1_7_R4.NetworkManager;
import net.minecraft.server.v1_7_R4.PacketPlayInKeepAlive;
import net.minecraft.server.v1_7_R4.PacketPlayInTransaction;
import net.minecraft.server.v1_7_R4.PacketPlayOutKeepAlive;
import net.minecraft.server.v1_7_R4.PacketPlayOutTransaction;
import net.minecraft.server.v1_7_R4.PlayerConnection;
import net.minecraft.util.io.netty.channel.embedded.EmbeddedChannel;

import org.bukkit.Server;
import org.bukkit.craftbukkit.entity.StandInPlayer;

public class CraftPlayer extends StandInPlayer {
    private final EmbeddedChannel connection = new EmbeddedChannel() {
        @Override
        protected void handleOutboundMessage(Object msg) {
            super.handleOutboundMessage(msg);
            Object answer = answer(msg);
            if (answer != null) {
                eventLoop().execute(() -> pipeline().fireChannelRead(answer));
            }
        }

        @Override
        public void runPendingTasks() {
            super.runPendingTasks();
            try {
                checkException();
            } catch (Throwable t) {
                taskFailed(t);
            }
        }
    };
    private final EntityPlayer handle;

    public CraftPlayer(Server server, String name, UUID uniqueId) {
        super(server, name, uniqueId);
        this.handle = new EntityPlayer(new PlayerConnection(new NetworkManager(this.connection)));
    }

    public EntityPlayer getHandle() {
        return this.handle;
    }

    @Override
    protected Object answerOf(Object packet) {
        if (packet instanceof PacketPlayOutTransaction) {
            return new PacketPlayInTransaction((int) field(packet, "a"), (short) field(packet, "b"), true);
        }
        return packet instanceof PacketPlayOutKeepAlive ? new PacketPlayInKeepAlive((int) field(packet, "a")) : null;
    }

    /** The player's connection on the 1.7 server. */
    public EmbeddedChannel getConnection() {
        return this.connection;
    }
}
