package tellarix.nick;

import net.minecraft.server.MinecraftServer;

import tellarix.name.NamePoolStorage;

public final class SkinStorage {
    private SkinStorage() {}

    /** Creates {@code skins/} and {@code skins/teams/} in the world folder. */
    public static void ensureFolders(MinecraftServer server) {
        NamePoolStorage.folder(server, "skins/teams");
    }
}
