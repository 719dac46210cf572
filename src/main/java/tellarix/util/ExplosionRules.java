package tellarix.util;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

/** Each player's last interaction position and game time, and the game time of their last orbital strike. */
public final class ExplosionRules {
    private record Note(Vec3 pos, long time) {}

    private static final Map<UUID, Note> LAST_INTERACTION = new HashMap<>();
    private static final Map<UUID, Long> LAST_STRIKE = new HashMap<>();

    private ExplosionRules() {}

    public static void note(ServerPlayer sp, Vec3 pos) {
        LAST_INTERACTION.put(sp.getUUID(), new Note(pos, sp.level().getGameTime()));
    }

    public static void noteStrike(ServerPlayer sp) {
        LAST_STRIKE.put(sp.getUUID(), sp.level().getGameTime());
    }
}
