package me.brasavia.verus.check;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import io.netty.buffer.Unpooled;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.brasavia.verus.check.checks.payload.CustomPayloadA;
import me.brasavia.verus.check.checks.payload.CustomPayloadB;
import me.brasavia.verus.compat.api.PacketHandler;
import me.brasavia.verus.compat.packets.VPacketPlayInCustomPayload;
import me.brasavia.verus.data.PlayerData;
import me.brasavia.verus.data.manager.DataManager;

import net.minecraft.server.v1_8_R3.PacketDataSerializer;
import net.minecraft.server.v1_8_R3.PacketPlayInCustomPayload;

import org.bukkit.craftbukkit.entity.StandInPlayer;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * A custom payload on the stand-in 1.8 server reaches the checks; the channel and brand names the
 * payload checks match against are hidden, so no payload flags them.
 */
class PayloadTest {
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

    @Test
    void aPayloadReachesTheChecksAndStopsAtTheHiddenNames() {
        StandInPlayer player = server.join("Steve");
        PlayerData data = DataManager.getInstance().getPlayer(player);
        List<VPacketPlayInCustomPayload> seen = new ArrayList<>();
        // A bare handler added to the player's checks sees every payload after it is wrapped.
        data.getChecks().add(new PacketHandler() {
            @Override
            public void handle(VPacketPlayInCustomPayload packet) {
                seen.add(packet);
            }
        });

        player.getChannel().writeInbound(new PacketPlayInCustomPayload("MC|Test",
                new PacketDataSerializer(Unpooled.wrappedBuffer(new byte[] {1, 2, 3}))));
        assertEquals(1, seen.size(), "the payload is wrapped and handed to the checks");
        assertEquals("MC|Test", seen.get(0).getChannel());
        assertEquals(3, seen.get(0).getSize());

        // Looked up by identifier so the class behind it can be checked.
        Check channel = data.getCheckData().getByIdentifier().get("PAYLOAD.A");
        assertEquals(CustomPayloadA.class, channel.getClass(), "the channel check runs on the payload");
        assertNull(CustomPayloadA.strings[0], "its channel names are hidden: it stops at its unfilled table");
        assertEquals(0.0, channel.getViolations());
        assertEquals(CustomPayloadB.class, data.getCheckData().getByIdentifier().get("PAYLOAD.B").getClass());
        assertNull(CustomPayloadB.strings, "the brand check's table is hidden too");
        assertEquals(0.0, data.getCheckData().getByIdentifier().get("SERVER_CRASHER.F").getViolations(),
                "the crasher's channel names are hidden too");
    }
}
