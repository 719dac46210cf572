package tellarix.util;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import tellarix.bot.BotManager;
import tellarix.compat.McCompat;
import tellarix.fakeplayer.bot.BotPlayer;
import tellarix.perf.RealPlayers;

/** Shows real players an item particle when a bot switches its main-hand item. */
public final class HeldShow {
    private static final Map<BotPlayer, Item> HELD = new WeakHashMap<>();

    private HeldShow() {}

    public static void tick(MinecraftServer server) {
        for (BotPlayer bot : BotManager.bots()) {
            ItemStack held = bot.getMainHandItem();
            Item before = HELD.put(bot, held.getItem());
            if (before != null && before != held.getItem() && !held.isEmpty()) {
                RealPlayers.sendParticles(bot.level(), McCompat.itemParticle(held),
                        bot.getX(), bot.getY() + 1.0, bot.getZ(), 5, 0.2, 0.2, 0.2, 0.0);
            }
        }
    }
}
