package me.brasavia.verus.check;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;

import me.brasavia.verus.data.manager.DataManager;

import net.minecraft.server.v1_8_R3.BlockPosition;
import net.minecraft.server.v1_8_R3.EnumDirection;
import net.minecraft.server.v1_8_R3.PacketPlayInBlockDig;
import net.minecraft.server.v1_8_R3.PacketPlayInBlockDig.EnumPlayerDigType;

import org.bukkit.craftbukkit.entity.StandInPlayer;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** 003's bad-packets checks on a player of the stand-in 1.8 server. */
class BadPackets003Test {
    @TempDir
    static File plugins;

    @Test
    void releasingAnItemFacingASideRaisesBadPacketsD() {
        CraftServer server = new CraftServer();
        // This test starts and stops its own server.
        server.getPluginManager().enablePlugin(server.loadPlugin(new File("target/classes"), plugins));
        StandInPlayer player = server.join("Releaser");
        Check check = DataManager.getInstance().getPlayer(player).getCheckData().getByIdentifier().get("BAD_PACKETS.D");
        // The same position is used both times, so only the face differs.
        BlockPosition origin = new BlockPosition(0, 0, 0);
        // A release that faces down is what a client normally sends, so it does not flag.
        player.getChannel().writeInbound(new PacketPlayInBlockDig(origin, EnumDirection.DOWN, EnumPlayerDigType.RELEASE_USE_ITEM));
        assertEquals(0.0, check.getViolations(), "the release faces down");
        player.getChannel().writeInbound(new PacketPlayInBlockDig(origin, EnumDirection.NORTH, EnumPlayerDigType.RELEASE_USE_ITEM));
        assertEquals(1.0, check.getViolations());
        server.shutdown();
    }
}
