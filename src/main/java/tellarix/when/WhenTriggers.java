package tellarix.when;

import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;

import tellarix.TellaRix;
import tellarix.platform.Platform;

/** {@code PHRASE = REPLY} lines of {@code when.txt}: a player's line equal to a phrase is answered with its reply. */
public final class WhenTriggers {
    private static Map<String, String> replies = Map.of();

    private WhenTriggers() {}

    public static void load(MinecraftServer server) {
        replies = TellaRix.map(server, "when.txt");
    }

    /** The line is answered, not consumed. */
    public static void register() {
        Platform.get().addInputInterceptor((sp, line) -> {
            String reply = replies.get(line.trim());
            if (reply != null) sp.sendSystemMessage(Component.literal(reply));
            return false;
        });
    }
}
