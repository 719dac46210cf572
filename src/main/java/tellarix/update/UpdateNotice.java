package tellarix.update;

import net.minecraft.server.MinecraftServer;

import tellarix.TellaRix;
import tellarix.compat.McCompat;

public final class UpdateNotice {
    private UpdateNotice() {}

    public static void onServerStarted(MinecraftServer server) {
        if (!McCompat.MC_VERSION.equals(server.getServerVersion())) {
            TellaRix.LOGGER.warn("TellaRix is written for Minecraft {}; this server runs {}.",
                    McCompat.MC_VERSION, server.getServerVersion());
        }
    }
}
