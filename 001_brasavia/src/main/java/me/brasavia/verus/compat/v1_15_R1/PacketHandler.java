/*
 * A Netty duplex handler that passes each inbound read and outbound write on down the pipeline,
 * then analyses it. The packet manager turns the server packet into a VPacket, which goes to the
 * player data for post-processing and is then released. Any failure during analysis is logged at
 * SEVERE and never stops the packet. A static initializer fills an integer table and, from it, a
 * two-entry table of log messages.
 */
package me.brasavia.verus.compat.v1_15_R1;

import io.netty.channel.ChannelDuplexHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelPromise;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.logging.Level;

import me.brasavia.launcher.VerusLauncher;
import me.brasavia.verus.compat.VPacket;
import me.brasavia.verus.data.PlayerData;

import net.minecraft.server.v1_15_R1.Packet;

public class PacketHandler extends ChannelDuplexHandler
{
    private final PacketManager packetManager;
    private final PlayerData playerData;

    @Override
    public void channelRead(ChannelHandlerContext channelHandlerContext, Object packet) throws Exception
    {
        // The packet is forwarded before analysis, so it still reaches the next handler even if
        // analysis throws.
        super.channelRead(channelHandlerContext, packet);

        try
        {
            this.handle(channelHandlerContext, packet, true);
        } catch (Throwable t)
        {
            // Catching Throwable keeps analysis errors, including Errors, from reaching Netty's
            // exception handling.
            VerusLauncher.getPlugin().getLogger().log(Level.SEVERE, logMessages[constants[1]], t);
        }
    }


    public void handle(ChannelHandlerContext channelHandlerContext, Object minecraftPacket, boolean incoming)
    {
        // The cast assumes every object on this channel is a server Packet; anything else throws
        // ClassCastException, which the calling method catches and logs.
        VPacket packet = this.packetManager.transform(incoming, channelHandlerContext, (Packet<?>) minecraftPacket);

        // transform can return null, and then there is nothing to post-process or release.
        if (isNotNull(packet))
        {
            this.playerData.postProcess(packet, incoming);
            // The packet is released as soon as postProcess returns.
            packet.release();
        }
    }

    @Override
    public void write(ChannelHandlerContext channelHandlerContext, Object packet, ChannelPromise channelPromise) throws Exception
    {
        // The same order as in channelRead: the write and its promise are forwarded first, then
        // the outbound packet is analysed.
        super.write(channelHandlerContext, packet, channelPromise);

        try
        {
            this.handle(channelHandlerContext, packet, false);
        } catch (Throwable t)
        {
            VerusLauncher.getPlugin().getLogger().log(Level.SEVERE, logMessages[constants[0]], t);
        }
    }



    static
    {
        // initConstants must run first, because initStrings sizes and indexes its array through
        // the constants table.
        initConstants();
        initStrings();
    }

    public PacketHandler(PlayerData playerData, PacketManager packetManager) {
        this.playerData = playerData;
        this.packetManager = packetManager;
    }
    private static String[] logMessages;
    private static int[] constants;


    private static void initStrings() {
        logMessages = new String[constants[2]];
        logMessages[constants[1]] = decodeString("", "");
        logMessages[constants[0]] = decodeString("", "");
    }

    // Base64-decodes the input, then XORs it with the repeating key
    private static String decodeString(String string, String string2) {
        string = new String(java.util.Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder stringBuilder = new StringBuilder();
        char[] cArray = string2.toCharArray();
        int n = constants[1];
        char[] cArray2 = string.toCharArray();
        int n2 = cArray2.length;
        int n3 = constants[1];
        while (lessThan(n3, n2)) {
            char c = cArray2[n3];
            // The key is cycled with a modulo, so with a three-character key the input characters
            // use key positions 0, 1, 2, 0, 1 and so on.
            stringBuilder.append((char)(c ^ cArray[n % cArray.length]));

            ++n3;
            ++n;
        }
        return String.valueOf(stringBuilder);
    }

    private static void initConstants() {
        constants = new int[3];
        constants[0] = " ".length();
        constants[1] = (0x63 ^ 0x59) & ~(0x38 ^ 2);
        constants[2] = "  ".length();
    }

    private static boolean lessThan(int n, int n2) {
        return n < n2;
    }

    private static boolean isNotNull(Object object) {
        return object != null;
    }
}
