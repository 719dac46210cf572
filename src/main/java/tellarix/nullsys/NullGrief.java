package tellarix.nullsys;

import net.minecraft.server.MinecraftServer;

import tellarix.bot.BotManager;

public final class NullGrief {
    private NullGrief() {}

    /** Forgets recorded attackers who are no longer online. */
    public static void serverTick(MinecraftServer server) {
        BotManager.attackers().values().removeIf(a -> server.getPlayerList().getPlayerByName(a) == null);
    }
}
