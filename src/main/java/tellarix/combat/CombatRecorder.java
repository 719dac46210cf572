/*
 * Keeps each bot's health from the previous call in a weak map and logs through VexLog whenever it
 * dropped, naming the last attacker from BotManager.
 */
package tellarix.combat;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.server.MinecraftServer;

import tellarix.TellaRix;
import tellarix.bot.BotManager;
import tellarix.fakeplayer.bot.BotPlayer;
import tellarix.util.VexLog;

/** Logs the health each bot lost since the last tick and who last hurt it. */
public final class CombatRecorder {
    private static final Map<BotPlayer, Float> HEALTH = new WeakHashMap<>();

    private CombatRecorder() {}

    public static void onServerTick(MinecraftServer server) {
        for (BotPlayer bot : BotManager.bots()) {
            // put returns the old value, so a bot's first sighting logs nothing and healing just
            // updates it. For example, going from 20 to 14 logs a loss of 6.0.
            Float before = HEALTH.put(bot, bot.getHealth());
            if (before != null && before > bot.getHealth()) {
                VexLog.detail(TellaRix.LOGGER, "[Combat] '{}' lost {} health, last hurt by {}", bot.getScoreboardName(),
                        before - bot.getHealth(), BotManager.attackers().get(bot.getScoreboardName()));
            }
        }
    }
}
