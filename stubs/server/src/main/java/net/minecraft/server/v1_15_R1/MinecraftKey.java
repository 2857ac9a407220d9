// Stand-in for the 1.15 server (NMS): a namespaced key, a plain holder of its key.
package net.minecraft.server.v1_15_R1;

public class MinecraftKey {
    private final String key;

    public MinecraftKey(String key) {
        this.key = key;
    }

    /**
     * Gives the whole string; the real one returns only the part after the colon.
     */
    public String getKey() {
        return this.key;
    }
}
