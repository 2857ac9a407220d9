/*
 * Counts item-use block-place packets that a client sends between two movement packets, and flags
 * the player once that count goes past their ping allowance in ticks. Each flying packet clears
 * the count and lowers the violation level by 2, so only bursts within a single tick gap add up.
 * Both branches of handle share the count, which is held in one per-instance field.
 */
package me.brasavia.verus.check.checks.badpackets;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import me.brasavia.verus.check.PacketCheck;
import me.brasavia.verus.check.annotation.CheckInfo;
import me.brasavia.verus.check.type.CheckType;
import me.brasavia.verus.check.version.CheckVersion;
import me.brasavia.verus.compat.VPacket;
import me.brasavia.verus.compat.packets.VPacketPlayInBlockPlace;
import me.brasavia.verus.compat.packets.VPacketPlayInFlying;
import me.brasavia.verus.data.version.ClientVersion;

@CheckInfo(
        type = CheckType.BAD_PACKETS,
        subType = "W",
        friendlyName = "MultiUse",
        version = CheckVersion.RELEASE,
        unsupportedVersions = { ClientVersion.V1_13, ClientVersion.V1_9, ClientVersion.V1_7 },
        minViolations = -2.0
)
public class BadPacketsW extends PacketCheck {
  @Override
  public void handle(VPacket packet, long timestamp) {
    if (isNonZero(packet instanceof VPacketPlayInFlying ? 1 : 0)) {
      placed = 0;
      decreaseVL(2.0);
    } else if (isNonZero(packet instanceof VPacketPlayInBlockPlace ? 1 : 0)
        && isNonZero(
            ((VPacketPlayInBlockPlace) packet).isItem() ? 1 : 0)) {
      // The comparison uses the count from before this packet. With a ping allowance of 3, the
      // fifth item use since the last flying packet is the first to flag, with weight 4 and a
      // message showing 5.
      int currentTick = placed;
      placed++;
      if (greaterThan(currentTick, playerData.getMaxPingTicks()))
        handleViolation(
            () -> String.format(messages[0], placed, playerData.getMaxPingTicks()),
            placed - 1);
    }
  }

  public static final boolean disabled = true;

  // Item uses seen since the last flying packet; only a flying packet resets it.
  private int placed = 0;
  
  // Message strings are stored DES-encrypted and Base64-encoded.
  private static String[] messages; private static void initStrings() { messages = new String[" ".length()]; messages[0] = decrypt("", ""); } private static String decrypt(String encrypted, String key) { try { SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES"); Cipher cipher = Cipher.getInstance("DES"); cipher.init("  ".length(), keySpec); return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8); } catch (Exception e) { e.printStackTrace(); } return null; }
  
  static { initStrings(); }
  
  private static boolean greaterThan(int x, int y) { return x > y; }
  private static boolean isNonZero(int x) { return x != 0; }
}
