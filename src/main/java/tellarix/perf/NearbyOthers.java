package tellarix.perf;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

/** Per level and tick, the players that could be targets: alive, not spectating, not in creative. */
public final class NearbyOthers {
    private record Entry(long tick, List<ServerPlayer> players) {}

    private static final Map<ServerLevel, Entry> CACHE = new WeakHashMap<>();

    private NearbyOthers() {}

    public static List<ServerPlayer> of(ServerLevel level) {
        Entry e = CACHE.get(level);
        if (e == null || e.tick() != level.getGameTime()) {
            e = new Entry(level.getGameTime(), level.players().stream().filter(NearbyOthers::couldBeTarget).toList());
            CACHE.put(level, e);
        }
        return e.players();
    }

    public static boolean couldBeTarget(ServerPlayer p) {
        return p.isAlive() && !p.isSpectator() && !p.isCreative();
    }

    public static void onServerStopping(MinecraftServer server) {
        CACHE.clear();
    }
}
