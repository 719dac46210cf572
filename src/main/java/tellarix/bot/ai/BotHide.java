/*
 * Sets each bot's invisibility from its hide tag every time serverTick runs, so removing the tag
 * makes the bot visible on the next call.
 */
package tellarix.bot.ai;

import net.minecraft.server.MinecraftServer;

import tellarix.bot.BotManager;
import tellarix.compat.McCompat;
import tellarix.fakeplayer.bot.BotPlayer;

public final class BotHide {
    private BotHide() {}

    /** A bot tagged {@code hide} is invisible, else visible. */
    public static void serverTick(MinecraftServer server) {
        for (BotPlayer bot : BotManager.bots()) bot.setInvisible(McCompat.tags(bot).contains("hide"));
    }
}
