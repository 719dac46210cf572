package tellarix.perf;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import net.minecraft.server.MinecraftServer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Counts comparisons between cached fast paths and their uncached equivalents, logging mismatches.
 * Gated by -Dtellarix.cacheverify=true.
 */
public final class CacheVerify {
    /**
     * Read once when the class loads, so setting the property later has no effect.
     */
    public static final boolean ON = Boolean.getBoolean("tellarix.cacheverify");

    private static final Logger LOGGER = LoggerFactory.getLogger("TellaRix-CacheVerify");
    private static final Map<String, AtomicLong[]> COUNTS = new ConcurrentHashMap<>(); // name -> {checks, mismatches}

    private CacheVerify() {}

    /** Records one cached-vs-live comparison for {@code what}. */
    public static void check(String what, boolean same) {
        // computeIfAbsent on a ConcurrentHashMap is atomic, so threads checking a new name for the
        // first time all share one counter pair.
        AtomicLong[] c = COUNTS.computeIfAbsent(what, k -> new AtomicLong[] { new AtomicLong(), new AtomicLong() });
        long n = c[0].incrementAndGet();
        // The mismatch counter only advances when same is false; warnings stop after 20 per name,
        // but counting continues.
        if (!same && c[1].incrementAndGet() <= 20) {
            LOGGER.warn("[CacheVerify] MISMATCH {}", what);
        }
        // The low 18 bits are zero on every 262144th check of this name, and the line then prints
        // the totals for all names.
        if ((n & 0x3FFFF) == 0L) { // every 262144 checks per category
            LOGGER.info(line());
        }
    }

    /** The current running totals as one line. */
    public static String line() {
        StringBuilder sb = new StringBuilder("[CacheVerify]");
        COUNTS.forEach((k, v) -> sb.append(' ').append(k).append('=').append(v[0].get()).append('/').append(v[1].get()));
        return sb.toString();
    }

    public static void onServerStopping(MinecraftServer server) {
        if (ON) LOGGER.info(line());
    }
}
