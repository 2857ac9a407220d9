package me.brasavia.verus.compat;

import org.bukkit.Bukkit;

/**
 * The server versions the plugin knows, oldest first; the running one is read from the package of
 * the server class (org.bukkit.craftbukkit.v1_8_R3 and so on).
 */
public enum ServerVersion {
    v1_7_R4, v1_8_R3, v1_11_R1, v1_12_R1, v1_13_R2, v1_14_R1, v1_15_R1, v1_16_R1, v1_17_R1;

    public static ServerVersion current() {
        String name = Bukkit.getServer().getClass().getPackage().getName();
        // Takes the last package segment, e.g. org.bukkit.craftbukkit.v1_8_R3 gives v1_8_R3; a
        // name not listed makes valueOf throw.
        return valueOf(name.substring(name.lastIndexOf('.') + 1));
    }

    public boolean after(ServerVersion version) {
        // after and before go by declared order, so a new version must be put in its place.
        return this.ordinal() > version.ordinal();
    }

    public boolean before(ServerVersion version) {
        return this.ordinal() < version.ordinal();
    }
}
