// Stand-in for the 1.15 server (NMS): tells whether the server still runs.
package net.minecraft.server.v1_15_R1;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.StandInServer;

public class MinecraftServer {
    private static final MinecraftServer SERVER = new MinecraftServer();

    public static MinecraftServer getServer() {
        return SERVER;
    }

    public boolean isRunning() {
        return ((StandInServer) Bukkit.getServer()).isRunning();
    }
}
