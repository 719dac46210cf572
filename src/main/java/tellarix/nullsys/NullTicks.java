package tellarix.nullsys;

import net.minecraft.server.MinecraftServer;

import tellarix.bot.BotManager;

public final class NullTicks {
    private NullTicks() {}

    /** Drops the bots that were removed or died. */
    public static void serverTick(MinecraftServer server) {
        BotManager.bots().removeIf(b -> b.isRemoved() || !b.isAlive());
    }
}
