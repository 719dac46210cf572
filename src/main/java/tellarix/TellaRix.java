/*
 * Shared static state and file helpers: the logger, the current server, and reading and writing
 * small text files under the world's tellarix folder. Read failures give empty results and write
 * failures are only logged, so callers never handle an IOException.
 */
package tellarix;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.storage.LevelResource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** The mod's logger, the running server, and its files in the world folder's {@code tellarix/}. */
public final class TellaRix {
    public static final Logger LOGGER = LoggerFactory.getLogger("TellaRix");
    /** Set at server starting, cleared at the end of server stopping. */
    public static MinecraftServer SERVER;

    private TellaRix() {}

    public static Path file(MinecraftServer server, String name) {
        // For example, "bots.txt" resolves to WORLD/tellarix/bots.txt. A name with a slash such as
        // names/no-account.txt lands in a sub-folder.
        return server.getWorldPath(LevelResource.ROOT).resolve("tellarix").resolve(name);
    }

    /** The file's lines; none when it is missing or unreadable. */
    public static List<String> lines(MinecraftServer server, String name) {
        try {
            return Files.readAllLines(file(server, name));
        } catch (IOException e) {
            return List.of();
        }
    }

    /** {@code KEY = VALUE} lines of the file; blank lines, {@code #} comments and lines without {@code =} are skipped. */
    public static Map<String, String> map(MinecraftServer server, String name) {
        Map<String, String> m = new LinkedHashMap<>();
        for (String line : lines(server, name)) {
            int eq = line.indexOf('=');
            // Only the first = splits, so a value may hold further = signs. eq > 0 also drops a
            // line that starts with =, since its key would be empty. A later duplicate key
            // overwrites an earlier one. For example, " useBows = false " maps useBows to false.
            if (eq > 0 && !line.startsWith("#")) m.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
        }
        return m;
    }

    public static void write(MinecraftServer server, String name, List<String> lines) {
        Path f = file(server, name);
        try {
            // The tellarix folder and any sub-folder are created first; Files.write then replaces
            // any earlier content.
            Files.createDirectories(f.getParent());
            Files.write(f, lines);
        } catch (IOException e) {
            LOGGER.warn("Could not write {}: {}", f, e.toString());
        }
    }
}
