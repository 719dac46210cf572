package tellarix.perf;

import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

/** The game time each entity was last attacked by a player. */
public final class LagMinimizer {
    private static final Map<Entity, Long> LAST_ATTACKED = new WeakHashMap<>();

    private LagMinimizer() {}

    public static void playerAttacked(ServerPlayer sp, Entity e) {
        LAST_ATTACKED.put(e, sp.level().getGameTime());
    }
}
