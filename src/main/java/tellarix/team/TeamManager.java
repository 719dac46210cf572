package tellarix.team;

import net.minecraft.world.scores.PlayerTeam;
import net.minecraft.world.scores.Scoreboard;

import tellarix.TellaRix;

public final class TeamManager {
    private TeamManager() {}

    /** Whether the bot and the player are on the same scoreboard team. */
    public static boolean isAlliedWithBot(String bot, String player) {
        if (TellaRix.SERVER == null) return false;
        Scoreboard board = TellaRix.SERVER.getScoreboard();
        PlayerTeam team = board.getPlayersTeam(bot);
        return team != null && team == board.getPlayersTeam(player);
    }
}
