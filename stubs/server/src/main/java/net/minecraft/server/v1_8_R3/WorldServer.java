// Stand-in for the 1.8 server (NMS): a world, a holder of the entities in it by id.
package net.minecraft.server.v1_8_R3;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WorldServer {
    public final Map<Integer, Entity> entities = new ConcurrentHashMap<>();

    public Entity a(int id) {
        return this.entities.get(id);
    }
}
