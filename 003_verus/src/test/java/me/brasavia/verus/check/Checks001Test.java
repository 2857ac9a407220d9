package me.brasavia.verus.check;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.util.Collections;

import me.brasavia.verus.data.PlayerData;
import me.brasavia.verus.data.manager.DataManager;

import net.minecraft.server.v1_8_R3.BlockPosition;
import net.minecraft.server.v1_8_R3.ItemStack;
import net.minecraft.server.v1_8_R3.PacketPlayInBlockPlace;
import net.minecraft.server.v1_8_R3.PacketPlayInFlying;
import net.minecraft.server.v1_8_R3.PacketPlayInTransaction;
import net.minecraft.server.v1_8_R3.PacketPlayOutPosition;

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
    /**
     * One server serves every test, so each test joins its own player and levels don't mix.
     */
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
        // Cursor y and z stay at 0.5, inside the block; only face and cursor x vary.
        return new PacketPlayInBlockPlace(new BlockPosition(1, 63, 1), face, new ItemStack(), cursorX, 0.5F, 0.5F);
    }

    @Test
    void scaffoldFlagsACursorOutsideTheBlock() {
        StandInPlayer player = server.join("Steve");
        PlayerData data = DataManager.getInstance().getPlayer(player);
        Check check = data.getCheckData().getByIdentifier().get("SCAFFOLD.E");

        // Face 1 with cursor x 2.0 lies outside the block: one flag.
        player.getChannel().writeInbound(place(1, 2.0F));
        assertEquals(1.0, check.getViolations(), 1E-9);

        // Face 255 carries no face, and 0.5 lies inside; together they take 0.1 off, from 1.0 to
        // 0.9.
        player.getChannel().writeInbound(place(255, 2.0F));
        player.getChannel().writeInbound(place(1, 0.5F));
        assertEquals(0.9, check.getViolations(), 1E-9, "a place without a face or inside the block lowers the level");
    }

    static Check check(StandInPlayer player, String identifier) {
        return DataManager.getInstance().getPlayer(player).getCheckData().getByIdentifier().get(identifier);
    }

    @Test
    void badPacketsFlagAPitchPastStraightDownAndMovesWithoutAnswers() {
        StandInPlayer player = server.join("Alex");
        Check pitch = check(player, "BAD_PACKETS.B"), timer = check(player, "BAD_PACKETS.A");
        // A pitch of 95 is past the 90 of looking straight down.
        player.getChannel().writeInbound(new PacketPlayInFlying.PacketPlayInLook(0.0F, 95.0F, false));
        assertEquals(1.0, pitch.getViolations(), 1E-9);

        // An outgoing teleport the client has not answered yet, so the pitch check holds back.
        player.getChannel().writeOutbound(new PacketPlayOutPosition(0.5, 64.0, 0.5, 0.0F, 0.0F, Collections.emptySet()));
        player.getChannel().writeInbound(new PacketPlayInFlying.PacketPlayInLook(0.0F, 95.0F, false));
        assertEquals(1.0, pitch.getViolations(), 1E-9, "not while a teleport is unanswered");

        // With the two looks above, this makes 21 moves without a transaction answer.
        for (int i = 0; i < 19; i++) {
            player.getChannel().writeInbound(new PacketPlayInFlying(true));
        }
        assertEquals(0.2, timer.getViolations(), 1E-9, "more than 20 moves without a transaction answer");
        // The last transaction id the server sent, answered here as accepted.
        short id = DataManager.getInstance().getPlayer(player).getTransactionId();
        player.getChannel().writeInbound(new PacketPlayInTransaction(0, id, true));
        player.getChannel().writeInbound(new PacketPlayInFlying(true));
        // The first move after the answer takes 0.00001 off the level.
        assertEquals(0.2 - 0.00001, timer.getViolations(), 1E-9, "an answer starts the count again");
    }

    static Check flyB(String name, boolean allowFlight) {
        StandInPlayer player = server.join(name);
        player.setAllowFlight(allowFlight);
        // 201 ground moves at 64.1 bring the level down to its floor.
        for (int i = 0; i < 201; i++) {
            server.move(player, 0.5, 64.1, 0.5, true);
        }
        // A 0.2 rise while still claiming ground.
        server.move(player, 0.5, 64.3, 0.5, true);
        // Fly B is judged on the tick.
        server.tick();
        return check(player, "FLY.B");
    }

    @Test
    void flyFlagsAGroundMoveUpInTheAir() {
        assertEquals(-3.0, flyB("Herobrine", false).getViolations(), 1E-9, "the level (down to -4 on the moves before) rises by one");
        assertEquals(-4.0, flyB("Notch", true).getViolations(), 1E-9, "a player allowed to fly isn't judged");
    }

    @Test
    void badPacketsG4FlagsTeleportsAnsweredFasterThanTransactions() throws InterruptedException {
        StandInPlayer player = server.join("Spoofer");
        short id = DataManager.getInstance().getPlayer(player).getTransactionId();
        // The answer is held back, so the transaction comes back slowly next to the teleports
        // below.
        Thread.sleep(200L);
        player.getChannel().writeInbound(new PacketPlayInTransaction(0, id, true));
        for (int i = 0; i < 101; i++) {
            player.getChannel().writeInbound(new PacketPlayInFlying(true));
        }
        // Each teleport is answered at once with its own position, five times in a row.
        for (int i = 0; i < 5; i++) {
            player.getChannel().writeOutbound(new PacketPlayOutPosition(0.5, 70.0 + i, 0.5, 0.0F, 0.0F, Collections.emptySet()));
            player.getChannel().writeInbound(new PacketPlayInFlying.PacketPlayInPositionLook(0.5, 70.0 + i, 0.5, 0.0F, 0.0F, false));
        }
        assertEquals(1.25, check(player, "BAD_PACKETS.G4").getViolations(), 1E-9, "the fifth answer in a row flags");
    }
}
