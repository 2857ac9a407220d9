package me.brasavia.verus.check;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;

import me.brasavia.verus.data.PlayerData;
import me.brasavia.verus.data.manager.DataManager;

import net.minecraft.server.v1_8_R3.BlockPosition;
import net.minecraft.server.v1_8_R3.ItemStack;
import net.minecraft.server.v1_8_R3.PacketPlayInBlockPlace;

import org.bukkit.craftbukkit.entity.StandInPlayer;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The checks of 001 on a player of the stand-in 1.8 server: what each should flag raises its level. */
class Checks001Test {
    @TempDir
    static File plugins;
    static CraftServer server;

    @BeforeAll
    static void start() {
        server = new CraftServer();
        server.getPluginManager().enablePlugin(server.loadPlugin(new File("target/classes"), plugins));
    }

    @AfterAll
    static void stop() {
        server.shutdown();
    }

    static PacketPlayInBlockPlace place(int face, float cursorX) {
        return new PacketPlayInBlockPlace(new BlockPosition(1, 63, 1), face, new ItemStack(), cursorX, 0.5F, 0.5F);
    }

    @Test
    void scaffoldFlagsACursorOutsideTheBlock() {
        StandInPlayer player = server.join("Steve");
        PlayerData data = DataManager.getInstance().getPlayer(player);
        Check check = data.getCheckData().getByIdentifier().get("SCAFFOLD.E");

        player.getChannel().writeInbound(place(1, 2.0F));
        assertEquals(1.0, check.getViolations(), 1E-9);

        player.getChannel().writeInbound(place(255, 2.0F));
        player.getChannel().writeInbound(place(1, 0.5F));
        assertEquals(0.9, check.getViolations(), 1E-9, "a place without a face or inside the block lowers the level");
    }
}
