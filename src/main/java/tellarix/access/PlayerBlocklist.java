/*
 * Loads the blocklist once at server start and removes matching players each time tick runs. An
 * edit to the file takes effect only at the next start.
 */
package tellarix.access;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

import tellarix.TellaRix;

/** Players named in {@code blocklist.txt}, a name a line, are disconnected. */
public final class PlayerBlocklist {
    private static Set<String> names = Set.of();

    private PlayerBlocklist() {}

    public static void onServerStarted(MinecraftServer server) {
        // Names are trimmed and blank lines dropped; matching against the scoreboard name is exact
        // and case-sensitive.
        names = TellaRix.lines(server, "blocklist.txt").stream()
                .map(String::trim).filter(s -> !s.isEmpty()).collect(Collectors.toSet());
    }

    public static void tick(MinecraftServer server) {
        // The list is copied because remove changes the player list while it is being walked.
        for (ServerPlayer p : List.copyOf(server.getPlayerList().getPlayers())) {
            if (names.contains(p.getScoreboardName())) server.getPlayerList().remove(p);
        }
    }
}
