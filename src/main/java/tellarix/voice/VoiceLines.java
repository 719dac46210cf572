package tellarix.voice;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;

import tellarix.TellaRix;
import tellarix.fakeplayer.bot.BotPlayer;
import tellarix.platform.Platform;

/** A dying bot says one of the lines of {@code voice_lines.txt} to every player, 20 ticks later. */
public final class VoiceLines {
    private record Queued(String bot, String line, long at) {}

    private static final List<Queued> QUEUE = new ArrayList<>();
    private static List<String> lines = List.of();

    private VoiceLines() {}

    public static void load(MinecraftServer server) {
        lines = TellaRix.lines(server, "voice_lines.txt").stream().map(String::trim).filter(s -> !s.isEmpty()).toList();
    }

    public static void registerDeathHook() {
        Platform.get().onPlayerDeath((sp, source) -> {
            if (sp instanceof BotPlayer && !lines.isEmpty()) {
                QUEUE.add(new Queued(sp.getScoreboardName(), lines.get(ThreadLocalRandom.current().nextInt(lines.size())),
                        sp.level().getGameTime() + 20));
            }
        });
    }

    public static void serverTick(MinecraftServer server) {
        long now = server.overworld().getGameTime();
        QUEUE.removeIf(q -> {
            if (q.at() > now) return false;
            server.getPlayerList().broadcastSystemMessage(Component.literal("<" + q.bot() + "> " + q.line()), false);
            return true;
        });
    }

    public static void stop() {
        QUEUE.clear();
    }
}
