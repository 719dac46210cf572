package tellarix.i18n;

import java.util.Map;

import net.minecraft.server.MinecraftServer;

import tellarix.TellaRix;

/** The language file {@code lang.properties}: {@code English text = text to show}. */
public final class VexLang {
    static Map<String, String> text = Map.of();

    private VexLang() {}

    public static void load(MinecraftServer server) {
        text = TellaRix.map(server, "lang.properties");
    }
}
