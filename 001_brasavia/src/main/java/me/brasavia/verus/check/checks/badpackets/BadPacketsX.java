/*
 * Tracks dig packets across movement ticks to flag block breaking that starts a new block too soon
 * after the last one stopped. A stop-dig sets stage 1, and the next flying packet moves it to
 * stage 2 and counts a tick. A start-dig that arrives while still in stage 2 means only one flying
 * packet separated the two. For clients before 1.9 that start-dig is always flagged, while later
 * clients are flagged only when the counted ticks differ from 1. Every start-dig clears both stage
 * and ticks.
 */
package me.brasavia.verus.check.checks.badpackets;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import me.brasavia.verus.check.PacketCheck;
import me.brasavia.verus.check.annotation.CheckInfo;
import me.brasavia.verus.check.type.CheckType;
import me.brasavia.verus.check.version.CheckVersion;
import me.brasavia.verus.compat.VPacket;
import me.brasavia.verus.compat.packets.VPacketPlayInBlockDig;
import me.brasavia.verus.compat.packets.VPacketPlayInFlying;
import me.brasavia.verus.data.version.ClientVersion;

@CheckInfo(
        type = CheckType.BAD_PACKETS,
        subType = "X",
        friendlyName = "FastBreak",
        version = CheckVersion.RELEASE,
        minViolations = -1.0,
        maxViolations = 10
)
public class BadPacketsX extends PacketCheck {
  @Override
  public void handle(VPacket packet, long timestamp) {
    if (isNonZero(packet instanceof VPacketPlayInFlying ? 1 : 0)) {
      if (isEqual(stage, 2)) {
        // Decays by 0.01 but never below -1: at -0.995 the step is min(0.005, 0.01), which lands
        // exactly on -1. This runs on the flying packet after the one that set stage 2, just
        // before stage drops to 0.
        violations -= Math.min(violations + 1, 0.01);
      }

      // Stage 1 is set by a stop-dig; the next flying packet moves it to 2, any other resets it.
      if (isEqual(stage, 1)) {
        // Only a start-dig clears ticks, so repeated stop-dig and flying pairs without a start
        // push it past 1.
        ticks++;
        stage = 2;
      } else {
        stage = 0;
      }
    } else if (isNonZero(packet instanceof VPacketPlayInBlockDig ? 1 : 0)) {
      VPacketPlayInBlockDig dig = (VPacketPlayInBlockDig) packet;

      if (isSame(dig.getType(),
          VPacketPlayInBlockDig.PlayerDigType.STOP_DESTROY_BLOCK)) {
        stage = 1;
        decreaseVL(0.0001);
      } else {
        if (isSame(dig.getType(),
            VPacketPlayInBlockDig.PlayerDigType.START_DESTROY_BLOCK)) {
          if (isEqual(stage, 2)) {
            if (!isEqual(ticks, 1) || isNonZero(
                    playerData.getVersion().before(ClientVersion.V1_9) ? 1 : 0))
              handleViolation(
                      () -> String.format(messages[0], ticks),
                      0.25);
          }

          stage = 0;
          ticks = 0;
        }
      }
    }
  }

  public static final boolean disabled = true;

  private int stage = 0;
  private int ticks = 0;
  
  // Message strings are stored Base64-encoded and XOR-ed with a key.
  private static String[] messages; private static void initStrings() { messages = new String[" ".length()]; messages[0] = xorDecode("", ""); } private static String xorDecode(String encoded, String key) { encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8); StringBuilder builder = new StringBuilder(); char[] keyChars = key.toCharArray(); int keyIndex = " ".length() - " ".length(); char[] chars = encoded.toCharArray(); int length = chars.length; for (int index = " ".length() - " ".length(); lessThan(index, length); index++) { char c = chars[index]; builder.append((char) (c ^ keyChars[keyIndex % keyChars.length])); keyIndex++; } return String.valueOf(builder); }
  
  static { initStrings(); }
  
  private static boolean isEqual(int x, int y) { return x == y; }
  private static boolean isSame(Object x, Object y) { return x == y; }
  private static boolean isNonZero(int x) { return x != 0; }
  private static boolean lessThan(int x, int y) { return x < y; }
}
