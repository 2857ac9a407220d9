/*
 * Flags on-ground movement packets whose surrounding box passes an air test, and can teleport the
 * player back to the last accepted location. handle keeps only ground packets and picks one of two
 * counting policies, depending on whether the block position changed. check runs the block test,
 * then either raises violations or decays them and records valid. Server position packets clear
 * valid when they move the player to another X/Z.
 */
package me.brasavia.verus.type.custom.checks.fly;

import java.util.function.BooleanSupplier;

import me.brasavia.verus.check.MovementCheck2;
import me.brasavia.verus.check.annotation.CheckInfo;
import me.brasavia.verus.check.handler.TeleportCheck;
import me.brasavia.verus.check.type.CheckType;
import me.brasavia.verus.check.version.CheckVersion;
import me.brasavia.verus.compat.NMSManager;
import me.brasavia.verus.compat.packets.VPacketPlayOutPosition;
import me.brasavia.verus.storage.StorageEngine;
import me.brasavia.verus.util.Cuboid;
import me.brasavia.verus.util.item.MaterialList;
import me.brasavia.verus.verus2.data.player.PacketLocation;

import org.bukkit.entity.Boat;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Minecart;
import org.bukkit.entity.Player;

@CheckInfo(
        type = CheckType.FLY,
        subType = "A3",
        friendlyName = "Fly",
        minViolations = -20D,
        maxViolations = 30,
        version = CheckVersion.RELEASE,
        heavy = true
)
public class FlyA3 extends MovementCheck2 implements TeleportCheck
{

    /**
     * Last location that passed the block test and the target of pullbacks; null until one passes,
     * or after a server teleport elsewhere.
     */
    private PacketLocation valid;
    /**
     * x, y and z hold the last checked block coordinates; deltas counts failures across block
     * changes and singles counts failures within one block.
     */
    private int singles, lastBypassTick, z, x, y, deltas;

    public void check(
            PacketLocation from,
            PacketLocation to,
            BooleanSupplier flagSupplier,
            BooleanSupplier pullbackSupplier,
            Runnable onValid
    )
    {
        int totalTicks = getPlayerData().getTotalTicks();
        // Skips all checks until 100 ticks after a boat or minecart was seen nearby.
        if(this.lastBypassTick > totalTicks)
        {
            return;
        }
        Player player = this.getPlayerData().getPlayer();
        // The box built from both locations is moved down 0.5 and widened by 0.4 horizontally and
        // 0.5 vertically, so it takes in blocks under and around the feet.
        Cuboid box = to.to(from, 25).move(0.0, -0.5, 0.0).expand(0.4, 0.5, 0.4);
        this.run(() ->
        {
            if(box.checkBlocks(player, player.getWorld(), MaterialList.AIR::equals))
            {
                // riding or standing near a boat/minecart skips the check for a while
                for(Entity entity : player.getNearbyEntities(1.0 + box.getWidthX(), 1.0 + box.getWidthY(), 1.0 + box.getWidthZ()))
                {
                    if(entity instanceof Boat || entity instanceof Minecart)
                    {
                        this.lastBypassTick = totalTicks + 100;
                        return;
                    }
                }
                // The supplier also increments deltas or singles, so each failing check must call
                // it exactly once.
                if(flagSupplier.getAsBoolean())
                {
                    this.handleViolation();
                }
                if(this.valid != null && StorageEngine.getInstance().getVerusConfig().isHeavyPullback() && pullbackSupplier.getAsBoolean())
                {
                    // Uses the current look and the lower of the two Y values, so a pullback never
                    // lifts the player.
                    NMSManager.getInstance().sendTeleport(player, this.valid.look(this.getPlayerData().getLocation()).withY(Math.min(this.valid.getY(), this.getPlayerData().getLocation().getY())));
                }
                return;
            }
            // Passing case: onValid resets both counters and one violation decays.
            this.valid = to;
            onValid.run();
            this.decreaseVL(1.0);
        });
    }

    @Override
    public void handle(PacketLocation from, PacketLocation to, long timestamp)
    {
        if(!to.isGround())
        {
            return;
        }
        int xx = (int) to.getX();
        int yy = (int) to.getY();
        int zz = (int) to.getZ();
        // The (int) cast truncates toward zero, so X of -0.5 and 0.5 both give 0, and only a
        // change in these integers counts as a new block.
        if(this.x != xx || this.y != yy || this.z != zz)
        {
            // With pingTicks 6 the limit is 3: deltas reads 0 to 3 on the first four failures, so
            // the fifth flags; pullback also fires once violations exceed 2.
            this.check(from, to, () -> ((this.deltas++) > (this.getPlayerData().getPingTicks() / 2)), () -> ((this.violations > 2) || this.deltas + this.singles > (this.getPlayerData().getPingTicks() / 2)), () ->
            {
                this.deltas = 0;
                this.singles = 0;
            });
            this.x = xx;
            this.y = yy;
            this.z = zz;
        }
        else if(this.violations > this.getMinViolations())
        {
            // With maxPingTicks2 3 the limit is 10, so the 12th failure in one block flags; this
            // branch never pulls back.
            this.check(from, to, () -> (this.singles++ > ((this.getPlayerData().getMaxPingTicks2() + 2) * 2)), () -> (false), () ->
            {
                this.deltas = 0;
                this.singles = 0;
            });
        }
    }

    @Override
    public void handle(VPacketPlayOutPosition packet, long timestamp)
    {
        // A teleport to another X/Z makes valid stale, so it is dropped.
        if(this.valid != null && !this.valid.sameXZ(packet))
        {
            this.valid = null;
        }
    }
}
