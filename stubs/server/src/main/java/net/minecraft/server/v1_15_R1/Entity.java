// Stand-in for the 1.15 server (NMS): an entity, a holder of its Bukkit side.
package net.minecraft.server.v1_15_R1;

public class Entity {
    private org.bukkit.entity.Entity bukkitEntity;

    /**
     * Always null here; CraftBukkit's creates the Bukkit entity on first call.
     */
    public org.bukkit.entity.Entity getBukkitEntity() {
        return this.bukkitEntity;
    }
}
