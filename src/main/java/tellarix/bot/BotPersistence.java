/*
 * Writes one "NAME X Y Z" line per bot, and on restore spawns each line again through
 * BotManager.spawn. While its tick hook is called, it also saves every 6000 server ticks.
 */
package tellarix.bot;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.phys.Vec3;

import tellarix.TellaRix;

/** The live bots' names and positions in {@code bots.txt}, spawned again at the next start. */
public final class BotPersistence {
    private static final String FILE = "bots.txt";

    private BotPersistence() {}

    public static void save(MinecraftServer server) {
        TellaRix.write(server, FILE, BotManager.bots().stream()
                .map(b -> b.getScoreboardName() + " " + b.getX() + " " + b.getY() + " " + b.getZ()).toList());
    }

    public static void restore(MinecraftServer server) {
        for (String line : TellaRix.lines(server, FILE)) {
            String[] a = line.trim().split("\\s+");
            try {
                // A short line or a bad number throws, and only that line is skipped with a
                // warning. Fields after Z are ignored. A blank line gives an empty a[0] and fails
                // on a[1].
                BotManager.spawn(server, a[0], new Vec3(Double.parseDouble(a[1]), Double.parseDouble(a[2]), Double.parseDouble(a[3])));
            } catch (RuntimeException e) {
                TellaRix.LOGGER.warn("bots.txt: skipped line '{}'", line);
            }
        }
    }

    public static void onServerTick(MinecraftServer server) {
        // At 20 ticks a second, 6000 ticks is five minutes; tick count 0 also triggers a save.
        if (server.getTickCount() % 6000 == 0) save(server);
    }
}
