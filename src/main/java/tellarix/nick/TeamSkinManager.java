package tellarix.nick;

import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.scores.PlayerTeam;

import tellarix.TellaRix;
import tellarix.bot.BotManager;
import tellarix.fakeplayer.bot.BotPlayer;
import tellarix.fakeplayer.bot.LateSkins;

/** A bot on a team with {@code skins/teams/TEAM.txt} gets that texture once. */
public final class TeamSkinManager {
    private TeamSkinManager() {}

    public static void onServerTick(MinecraftServer server) {
        for (BotPlayer bot : BotManager.bots()) {
            PlayerTeam team = server.getScoreboard().getPlayersTeam(bot.getScoreboardName());
            if (team == null || LateSkins.has(bot.getScoreboardName())) continue;
            List<String> texture = TellaRix.lines(server, "skins/teams/" + team.getName() + ".txt");
            if (texture.isEmpty()) continue;
            bot.getGameProfile().properties().put("textures", texture.get(0).trim());
            LateSkins.note(bot.getScoreboardName(), texture.get(0).trim());
        }
    }
}
