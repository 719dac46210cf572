package tellarix.march;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

import tellarix.bot.BotManager;
import tellarix.bot.ai.SwordPvpController;
import tellarix.fakeplayer.bot.BotPlayer;
import tellarix.team.TeamManager;

/** A bot with no target faces the nearest real player of its own team. */
public final class TeamMine {
    private TeamMine() {}

    public static void serverTick(MinecraftServer server) {
        for (BotPlayer bot : BotManager.bots()) {
            if (!bot.isAlive() || BotManager.controller(bot).target() != null) continue;
            ServerPlayer nearest = null;
            for (ServerPlayer p : bot.level().players()) {
                if (!(p instanceof BotPlayer) && TeamManager.isAlliedWithBot(bot.getScoreboardName(), p.getScoreboardName())
                        && (nearest == null || bot.distanceTo(p) < bot.distanceTo(nearest))) nearest = p;
            }
            if (nearest != null) SwordPvpController.face(bot, nearest);
        }
    }
}
