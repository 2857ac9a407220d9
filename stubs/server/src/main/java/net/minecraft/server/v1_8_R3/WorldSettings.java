// Stand-in for the 1.8 server (NMS): a world's settings (its game modes).
package net.minecraft.server.v1_8_R3;

public class WorldSettings {
    public enum EnumGamemode {
        NOT_SET(-1), SURVIVAL(0), CREATIVE(1), ADVENTURE(2), SPECTATOR(3);

        private final int id;

        EnumGamemode(int id) {
            this.id = id;
        }

        public int getId() {
            return this.id;
        }
    }
}
