package tellarix.stats;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.server.MinecraftServer;

import tellarix.TellaRix;
import tellarix.bot.BotManager;
import tellarix.fakeplayer.bot.BotPlayer;

/** Ticks each bot was alive, added over runs in {@code stats.properties}. */
public final class Stats {
    private static final String FILE = "stats.properties";
    private static final Map<String, Long> ALIVE = new HashMap<>();

    private Stats() {}

    public static void tick(MinecraftServer server) {
        for (BotPlayer bot : BotManager.bots()) {
            if (bot.isAlive()) ALIVE.merge(bot.getScoreboardName(), 1L, Long::sum);
        }
    }

    public static void stopping(MinecraftServer server) {
        Map<String, String> total = TellaRix.map(server, FILE);
        ALIVE.forEach((name, ticks) -> {
            long before;
            try {
                before = Long.parseLong(total.getOrDefault(name, "0"));
            } catch (NumberFormatException e) {
                before = 0;
            }
            total.put(name, Long.toString(before + ticks));
        });
        ALIVE.clear();
        TellaRix.write(server, FILE, total.entrySet().stream().map(e -> e.getKey() + "=" + e.getValue()).toList());
    }
}
