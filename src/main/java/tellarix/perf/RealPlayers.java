package tellarix.perf;

import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

import tellarix.fakeplayer.bot.BotPlayer;

/**
 * Partition of a player list into the real (non-bot) players, cached per list instance for the
 * current tick. Returns {@code null} when the list holds fewer than {@link #MIN_BOTS} bots, in which
 * case callers use the plain list.
 */
public final class RealPlayers {
    private RealPlayers() {}

    /**
     * Below this many bots, of returns null and callers use the list unchanged.
     */
    private static final int MIN_BOTS = 32;
    /** Cached real-player set for one list, with the size/tail/tick it was built for. */
    private static final class Entry { int size = -1; ServerPlayer last; long builtAt = -2; ServerPlayer[] real; }
    /**
     * Keyed by list instance, not contents. A list changed in place keeps its entry, and the size,
     * tail and tick check decides whether to rebuild.
     */
    private static final Map<List<ServerPlayer>, Entry> BY_LIST = new IdentityHashMap<>();
    private static long tick = -1;

    /** Advances the tick counter, invalidating cached entries, and bounds the map. */
    public static void newTick() {
        tick++;
        // Clearing drops every entry; the next lookup for each list rebuilds it.
        if (BY_LIST.size() > 16) BY_LIST.clear(); // keep the map bounded
    }

    /** The non-bot players of {@code players}, or null when the list holds fewer than {@link #MIN_BOTS} bots. */
    public static ServerPlayer[] of(List<ServerPlayer> players) {
        Entry e = BY_LIST.get(players);
        if (e == null) { e = new Entry(); BY_LIST.put(players, e); }
        int n = players.size();
        ServerPlayer tail = n == 0 ? null : players.get(n - 1);
        // A stored result is reused only within the same tick, for the same size and the same last
        // player by identity.
        if (n != e.size || tail != e.last || e.builtAt != tick) {
            e.size = n; e.last = tail; e.builtAt = tick;
            int bots = 0;
            for (int i = 0; i < n; i++) if (players.get(i) instanceof BotPlayer) bots++;
            if (bots >= MIN_BOTS) {
                // Sized exactly: for example, 40 players with 35 bots gives an array of 5.
                ServerPlayer[] out = new ServerPlayer[n - bots]; int k = 0;
                for (int i = 0; i < n; i++) { ServerPlayer p = players.get(i); if (!(p instanceof BotPlayer)) out[k++] = p; }
                e.real = out;
            } else {
                e.real = null;
            }
        }
        return e.real;
    }

    /**
     * Sends particles to the level's players. With few bots this is a single
     * {@code ServerLevel.sendParticles}; otherwise the particles are sent to each real player only.
     */
    public static void sendParticles(ServerLevel level, ParticleOptions options,
            double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        ServerPlayer[] real = RealPlayers.of(level.players());
        if (real == null) {
            level.sendParticles(options, x, y, z, count, dx, dy, dz, speed);
            return;
        }
        for (ServerPlayer p : real) {
            // Per-player overload: bots in the level get nothing from this path.
            level.sendParticles(p, options, false, false, x, y, z, count, dx, dy, dz, speed);
        }
    }
}
