/*
 * Owns the bot registry: spawn adds bots by name, onServerTick runs each live bot's controller
 * inside a MaceDiveForecast pass, and killAll empties the registry. Controllers are made lazily
 * per bot and dropped once their bot is no longer the one registered under its name. HURT_BY is
 * filled through notifyBotHurtBy and read by controllers when they pick a target.
 */
package tellarix.bot;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.phys.Vec3;

import tellarix.bot.ai.MaceDiveForecast;
import tellarix.bot.ai.SwordPvpController;
import tellarix.fakeplayer.bot.BotPlayer;
import tellarix.util.HeadMotion;

/** The live bots by name, who last hurt each, and the AI pass over them every server tick. */
public final class BotManager {
    /**
     * Insertion order is kept, so bots tick and are saved in spawn order.
     */
    private static final Map<String, BotPlayer> BOTS = new LinkedHashMap<>();
    private static final Map<BotPlayer, SwordPvpController> CONTROLLERS = new HashMap<>();
    /**
     * Keyed by bot name, so a bot spawned again under a name keeps the attacker recorded for that
     * name.
     */
    private static final Map<String, String> HURT_BY = new HashMap<>();

    private BotManager() {}

    /** The live bots; removing from it drops a bot. */
    public static Collection<BotPlayer> bots() {
        return BOTS.values();
    }

    /** Bot name to the name of the player who last hurt it. */
    public static Map<String, String> attackers() {
        return HURT_BY;
    }

    public static SwordPvpController controller(BotPlayer bot) {
        return CONTROLLERS.computeIfAbsent(bot, SwordPvpController::new);
    }

    /** A bot with an offline profile, tagged {@code tellarix}, joined to the server at {@code pos}. */
    public static BotPlayer spawn(MinecraftServer server, String name, Vec3 pos) {
        BotPlayer bot = new BotPlayer(server, server.overworld(), new GameProfile(BotPlayer.offlineId(name), name));
        bot.teleportTo(pos.x(), pos.y(), pos.z());
        bot.addTag("tellarix");
        server.getPlayerList().placeNewPlayer(bot);
        BotPlayer old = BOTS.put(name, bot);
        // A bot spawned again under its name replaces the one before, which leaves the server.
        if (old != null) server.getPlayerList().remove(old);
        return bot;
    }

    public static void notifyBotHurtBy(String bot, String attacker) {
        HURT_BY.put(bot, attacker);
    }

    public static void onServerTick(MinecraftServer server) {
        // Identity is compared, so a replaced or removed bot loses its controller and a bot
        // spawned again under the same name starts with a fresh one.
        CONTROLLERS.keySet().removeIf(b -> BOTS.get(b.getScoreboardName()) != b);
        MaceDiveForecast.beginAiPass();
        try {
            // The loop iterates over a copy so that a spawn or removal during a controller tick
            // does not disturb it.
            for (BotPlayer bot : new ArrayList<>(BOTS.values())) {
                if (!bot.isAlive()) continue;
                // HeadMotion.restore runs before the controller and present after it, bracketing
                // each bot's AI step.
                HeadMotion.restore(bot);
                controller(bot).tick();
                MaceDiveForecast.afterTick(bot);
                HeadMotion.present(bot);
            }
        } finally {
            // Sits in finally so the pass is closed even when a controller throws.
            MaceDiveForecast.endAiPass();
        }
    }

    public static void killAll(MinecraftServer server) {
        // Only the bots and controllers are cleared; the attacker map keeps its entries.
        for (BotPlayer bot : BOTS.values()) server.getPlayerList().remove(bot);
        BOTS.clear();
        CONTROLLERS.clear();
    }
}
