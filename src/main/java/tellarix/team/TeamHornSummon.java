package tellarix.team;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

import tellarix.bot.BotManager;
import tellarix.compat.McCompat;
import tellarix.fakeplayer.bot.BotPlayer;

public final class TeamHornSummon {
    private TeamHornSummon() {}

    /** A goat horn brings the bots allied with the player next to the player. */
    public static void onUseItem(ServerPlayer sp, ItemStack stack) {
        if (McCompat.instrumentId(stack) == null) return;
        for (BotPlayer bot : BotManager.bots()) {
            if (TeamManager.isAlliedWithBot(bot.getScoreboardName(), sp.getScoreboardName())) {
                bot.teleportTo(sp.getX() + 1, sp.getY(), sp.getZ());
            }
        }
    }
}
