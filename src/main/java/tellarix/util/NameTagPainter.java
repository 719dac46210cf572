package tellarix.util;

import net.minecraft.ChatFormatting;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.scores.PlayerTeam;

import tellarix.bot.BotManager;
import tellarix.compat.McCompat;

/** A team that holds a bot and has no colour gets one, so its name tags are painted. */
public final class NameTagPainter {
    private static final ChatFormatting[] COLOURS = {
        ChatFormatting.RED, ChatFormatting.BLUE, ChatFormatting.GREEN, ChatFormatting.YELLOW,
        ChatFormatting.GOLD, ChatFormatting.AQUA, ChatFormatting.LIGHT_PURPLE };

    private NameTagPainter() {}

    public static void onServerTick(MinecraftServer server) {
        for (PlayerTeam t : server.getScoreboard().getPlayerTeams()) {
            if (McCompat.teamColourIs(t, ChatFormatting.RESET)
                    && BotManager.bots().stream().anyMatch(b -> t.getPlayers().contains(b.getScoreboardName()))) {
                McCompat.setTeamColour(t, COLOURS[Math.floorMod(t.getName().hashCode(), COLOURS.length)]);
            }
        }
    }
}
