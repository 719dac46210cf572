package tellarix.tierlab;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;
import java.util.function.BiPredicate;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

import tellarix.compat.McCompat;

/** {@code /tierlab} switches a player's lab mode; in it, the attack strength shows on the action bar. */
public final class TierLab {
    private static final Set<UUID> IN_LAB = new HashSet<>();

    public static final BiPredicate<ServerPlayer, String> INPUT = (sp, line) -> {
        if (!line.trim().equals("/tierlab")) return false;
        boolean on = IN_LAB.add(sp.getUUID()) || !IN_LAB.remove(sp.getUUID());
        sp.sendSystemMessage(Component.literal("Tier lab " + (on ? "on" : "off")));
        return true;
    };

    private TierLab() {}

    public static void tick(MinecraftServer server) {
        for (ServerPlayer sp : server.getPlayerList().getPlayers()) {
            if (IN_LAB.contains(sp.getUUID())) {
                McCompat.sendMessage(sp, Component.literal(String.format(Locale.ROOT, "Attack strength %.0f%%",
                        100 * sp.getAttackStrengthScale(0.0F))), true);
            }
        }
    }
}
