package tellarix.name;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.server.MinecraftServer;

import tellarix.TellaRix;

public final class NamePoolStorage {
    private NamePoolStorage() {}

    /** Creates {@code names/} in the world folder. */
    public static void ensureFolder(MinecraftServer server) {
        folder(server, "names");
    }

    /** Creates the folder, and those above it, in the world folder. */
    public static void folder(MinecraftServer server, String name) {
        Path dir = TellaRix.file(server, name);
        try {
            Files.createDirectories(dir);
        } catch (IOException e) {
            TellaRix.LOGGER.warn("Could not create {}: {}", dir, e.toString());
        }
    }
}
