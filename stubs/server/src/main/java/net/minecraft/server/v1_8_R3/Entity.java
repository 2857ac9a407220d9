// Stand-in for the 1.8 server (NMS): an entity with its Bukkit side.
package net.minecraft.server.v1_8_R3;

public abstract class Entity {
    public abstract org.bukkit.entity.Entity getBukkitEntity();
}
