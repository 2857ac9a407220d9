// Stand-in for the 1.15 server (NMS): a world, a holder of its entities by id.
package net.minecraft.server.v1_15_R1;

import java.util.HashMap;
import java.util.Map;

public class WorldServer {
    private final Map<Integer, Entity> entities = new HashMap<>();

    /**
     * Nothing fills this map, so getEntity always gives null, while the server's world finds a
     * loaded entity by that id.
     */
    public Entity getEntity(int id) {
        return this.entities.get(id);
    }
}
