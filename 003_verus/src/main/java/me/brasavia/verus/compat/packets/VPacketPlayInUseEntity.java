package me.brasavia.verus.compat.packets;

import java.lang.ref.WeakReference;

import org.bukkit.World;
import org.bukkit.entity.Entity;

import me.brasavia.verus.compat.VPacket;
import me.brasavia.verus.compat.api.PacketHandler;

/** A client hits or uses an entity; the entity is looked up in the world once, when asked for. */
public abstract class VPacketPlayInUseEntity extends VPacket {
    protected int id;
    protected EntityUseAction action;
    protected double bodyX;
    protected double bodyY;
    protected double bodyZ;

    public int getId() {
        return this.id;
    }

    public EntityUseAction getAction() {
        return this.action;
    }

    public double getBodyX() {
        return this.bodyX;
    }

    public double getBodyY() {
        return this.bodyY;
    }

    public double getBodyZ() {
        return this.bodyZ;
    }

    /**
     * Weak, so a packet that is still held does not keep an entity alive after the world lets it
     * go.
     */
    protected WeakReference<Entity> entity;

    /**
     * Resolves the id in the given world; PlayerData.track calls it with the player's world on
     * every attack it tracks.
     */
    public abstract Entity getEntity(World world);

    public enum EntityUseAction {
        /**
         * CheckData compares getAction() with ATTACK directly, while PlayerData.track uses
         * isAttack.
         */
        INTERACT, ATTACK, INTERACT_AT;

        // added for checks
        public boolean isAttack() {
            return this == ATTACK;
        }

        // added for bad packets 003
        public boolean isInteract() {
            return this == INTERACT;
        }

        // for bad packets 003
        public boolean isInteractAt() {
            return this == INTERACT_AT;
        }
    }

    private static final int count = VPacket.count();

    @Override
    public int ordinal() {
        return count;
    }

    @Override
    public void handle(PacketHandler handler) {
        handler.handle(this);
    }
}
