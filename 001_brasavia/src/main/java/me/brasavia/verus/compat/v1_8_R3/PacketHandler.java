/*
 * Sits in a Netty channel pipeline as a duplex handler that passes each inbound and outbound
 * packet on unchanged. It then converts the packet through the PacketManager into a VPacket and
 * hands it to the player's PlayerData. Reads are flagged as incoming and writes as outgoing.
 * Errors while inspecting are logged at SEVERE and swallowed. A static initializer fills an index
 * table, then the log messages that depend on it.
 */
package me.brasavia.verus.compat.v1_8_R3;

import io.netty.channel.ChannelDuplexHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelPromise;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.logging.Level;

import me.brasavia.launcher.VerusLauncher;
import me.brasavia.verus.compat.VPacket;
import me.brasavia.verus.data.PlayerData;

import net.minecraft.server.v1_8_R3.Packet;

public class PacketHandler extends ChannelDuplexHandler
{
    private final PlayerData playerData;
    private final PacketManager packetManager;
    private static String[] messages;
    private static int[] intArray;
    public void handle(ChannelHandlerContext context, Object minecraftPacket, boolean incoming) {
        // A null result from transform means nothing is posted or released.
        VPacket packet = this.packetManager.transform(incoming, context, (Packet)minecraftPacket);
        if (isNotNull(packet)) {
            this.playerData.postProcess(packet, incoming);
            packet.release();
        }
    }
    public PacketHandler(PlayerData playerData, PacketManager packetManager) {
        this.playerData = playerData;
        this.packetManager = packetManager;
    }
    @Override
    public void channelRead(ChannelHandlerContext context, Object packet) throws Exception {
        // Forwarding happens first, so the packet reaches the next handler even if the inspection
        // below throws.
        super.channelRead(context, packet);
        try {
            // intArray[0] is 1, so reads are reported as incoming.
            this.handle(context, packet, intArray[0] != 0);
            "".length();
            if (null != null) {
                return;
            }
        }
        catch (Throwable e) {
            // Catching Throwable keeps an inspection error from breaking the channel; messages[0]
            // is the read-side log text.
            VerusLauncher.getPlugin().getLogger().log(Level.SEVERE, messages[intArray[1]], e);
        }
    }
    @Override
    public void write(ChannelHandlerContext context, Object packet, ChannelPromise promise) throws Exception {
        super.write(context, packet, promise);
        try {
            // intArray[1] is 0, so writes are reported as outgoing.
            this.handle(context, packet, intArray[1] != 0);
            "".length();
            if ("   ".length() < "   ".length()) {
                return;
            }
        }
        catch (Throwable e) {
            VerusLauncher.getPlugin().getLogger().log(Level.SEVERE, messages[intArray[0]], e);
        }
    }
    private static void initMessages() {
        // The size comes from intArray[2], which is 2: one slot for the read-side message and one
        // for the write-side message.
        messages = new String[intArray[2]];
        PacketHandler.messages[intArray[1]] = decodeString("", "");
        PacketHandler.messages[intArray[0]] = decodeString("", "");
    }
    // Base64-decodes the first argument, then XORs it with the characters of the second
    private static String decodeString(String s, String s2) {
        s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] charArray = s2.toCharArray();
        int index = intArray[1];
        final char[] charArray2 = s.toCharArray();
        final int length = charArray2.length;
        int i = intArray[1];
        while (isLessThan(i, length)) {
            // The key is cycled by taking index modulo the key length, so a key shorter than the
            // text repeats.
            sb.append((char)(charArray2[i] ^ charArray[index % charArray.length]));
            "".length();
            ++index;
            ++i;
            "".length();
            if (-" ".length() << " ".length() << " ".length() << " ".length() << " ".length() << " ".length() << " ".length() == -"   ".length()) {
                return null;
            }
        }
        return String.valueOf(sb);
    }
    private static void initIndices() {
        (PacketHandler.intArray = new int[3])[0] = " ".length();
        // 0xd5^0x9c and 0x76^0x3f both give 0x49, and 0x49 & ~0x49 is 0.
        PacketHandler.intArray[1] = (0xd5 ^ 0x9c) & ~(0x76 ^ 0x3f);
        PacketHandler.intArray[2] = "  ".length();
    }
    private static boolean isLessThan(final int n, final int n2) {
        return n < n2;
    }
    private static boolean isNotNull(final Object o) {
        return o != null;
    }
    static {
        // This must run before initMessages, which reads intArray for its array size and slot
        // indices.
        initIndices();
        initMessages();
    }
}
