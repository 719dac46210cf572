/*
 * Saves and loads BotSettings by reflection, one NAME=value line per public field, through
 * TellaRix's map and write helpers. A new public boolean field is picked up with no change here.
 */
package tellarix;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.server.MinecraftServer;

/** {@link BotSettings} to and from {@code settings.properties}; a missing or unreadable value keeps the setting. */
public final class SettingsPersistence {
    private static final String FILE = "settings.properties";

    private SettingsPersistence() {}

    public static void load(MinecraftServer server) {
        Map<String, String> m = TellaRix.map(server, FILE);
        try {
            // getFields returns only the public fields, and null works as the target because each
            // is static. A non-boolean public field would make setBoolean throw.
            for (Field f : BotSettings.class.getFields()) {
                String v = m.get(f.getName());
                // Only the exact strings true and false apply; "TRUE", "yes" or a missing key
                // leave the current value.
                if ("true".equals(v) || "false".equals(v)) f.setBoolean(null, Boolean.parseBoolean(v));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void save(MinecraftServer server) {
        List<String> lines = new ArrayList<>();
        try {
            // Every field is written, for example useBows=true.
            for (Field f : BotSettings.class.getFields()) lines.add(f.getName() + "=" + f.getBoolean(null));
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        TellaRix.write(server, FILE, lines);
    }
}
