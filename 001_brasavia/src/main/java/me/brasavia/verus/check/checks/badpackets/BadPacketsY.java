/*
 * Flags clients that hold back movement packets and then release them, by timing transaction
 * replies against the last flying packet. Keep-alive packets only record their arrival time.
 * Transaction packets count only when a ping is expected, the player is alive, not in a vehicle,
 * in survival and past 800 ticks. Each counted transaction measures the gap since the last flying
 * packet and compares it with the gap stored at the previous transaction. The first counted
 * transaction only stores its gap.
 */
package me.brasavia.verus.check.checks.badpackets;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import me.brasavia.verus.check.PacketCheck;
import me.brasavia.verus.check.annotation.CheckInfo;
import me.brasavia.verus.check.type.CheckType;
import me.brasavia.verus.check.version.CheckVersion;
import me.brasavia.verus.compat.VPacket;
import me.brasavia.verus.compat.packets.VPacketPlayInKeepAlive;
import me.brasavia.verus.compat.packets.VPacketPlayInTransaction;
import me.brasavia.verus.data.version.ClientVersion;

@CheckInfo(type = CheckType.BAD_PACKETS, subType = "Y", friendlyName = "Blink", version = CheckVersion.RELEASE, logData = true, minViolations = -2.5D, maxViolations = 15)
public class BadPacketsY extends PacketCheck {

    public static final boolean enabled = " ".length() != 0;
    /**
     * Arrival time of the latest keep-alive; it starts at 0 until one arrives.
     */
    private Long lastKeepAlive;
    /**
     * Flying-packet gap stored at the previous counted transaction; null until the first one,
     * which skips the comparison.
     */
    private Long lastTickDelay;

    public BadPacketsY() {
        this.lastKeepAlive = Long.valueOf(0L);
    }

    @Override
    public void handle(VPacket packet, long timestamp) {
        long tickDelay;
        if (packet instanceof VPacketPlayInKeepAlive) {
            this.lastKeepAlive = Long.valueOf(timestamp);
            if (!enabled) {
                throw null;
            }
        } else if (packet instanceof VPacketPlayInTransaction && this.playerData.shouldHaveReceivedPing() && (!this.player.isDead()) && (!this.playerData.isVehicle() && this.playerData.isSurvival()) && this.playerData.getTotalTicks() > 800) {
            // Takes the larger of transaction ping and reported ping, floored at 50 ms; pings of
            // 30 and 40 give 50.
            long ping = Math.max(50, Math.max(this.playerData.getTransactionPing(), this.playerData.getPing()));
            long playerDelay = timestamp - this.playerData.getLastFlying();
            if (this.lastTickDelay != null && this.playerData.isSurvival()) {
                // How much the gap grew since the last transaction; 2400 now against 2050 before
                // gives 350.
                tickDelay = playerDelay - this.lastTickDelay.longValue();
                long keepAliveDelay = timestamp - this.lastKeepAlive.longValue();
                long threshold;
                if (this.playerData.getVersion().after(ClientVersion.V1_8)) {
                    // With ping 100 this threshold is 2200, against 700 on the other branch.
                    threshold = 2000 + (ping * 2L);
                    if (!enabled) {
                        throw null;
                    }
                } else {
                    threshold = 500 + (ping * 2L);
                }
                // With ping 100, a gap of 2400 passes 2200, growth of 350 lies between
                // max(250,100) and 500, and the last keep-alive must be under 1200 ms old.
                if (playerDelay > threshold && tickDelay > Math.max(250L, ping) && tickDelay < 500L && keepAliveDelay < 1000L + (ping * 2L)) {
                    // The message is built only when the supplier is called, from the gap, growth,
                    // threshold, excess over threshold and keep-alive age.
                    this.handleViolation(() -> String.format(BadPacketsY.decodeString("", ""), new Object[] { playerDelay, tickDelay, threshold, Math.abs(playerDelay - threshold), keepAliveDelay }), 0.5D);
                    if (!enabled) {
                        throw null;
                    }
                } else {
                    this.decreaseVL(0.05D);
                }
            }
            // Stored on every counted transaction, flagged or not, so the next comparison uses
            // this gap.
            this.lastTickDelay = Long.valueOf(playerDelay);
        }
    }

    // Base64-decodes the input, then XORs it with the repeating key
    private static String decodeString(String s, String password) {
        s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder stringBuilder = new StringBuilder();
        char[] charArray = password.toCharArray();
        int n = 0;
        char[] charArray2 = s.toCharArray();
        int n2 = charArray2.length;
        int i = 0;
        while (i < n2) {
            char c = charArray2[i];
            // The key index runs on modulo key length, so a three-char key is used as 0,1,2,0,1...
            stringBuilder.append((char)(c ^ charArray[n % charArray.length]));
            "".length();
            ++n;
            ++i;
            "".length();
            if ("  ".length() >= "   ".length()) {
                return null;
            }
        }
        return String.valueOf(stringBuilder);
    }
}
