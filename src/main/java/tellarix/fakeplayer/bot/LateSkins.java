/*
 * Keeps a sorted map from bot name to texture and writes "NAME TEXTURE" lines only when something
 * changed or the save is forced, and only while a server is set.
 */
package tellarix.fakeplayer.bot;

import java.util.Map;
import java.util.TreeMap;

import tellarix.TellaRix;

/** Bots given a skin after they spawned, with the texture, kept in {@code skins/late.txt}. */
public final class LateSkins {
    private static final Map<String, String> TEXTURES = new TreeMap<>();
    private static boolean changed;

    private LateSkins() {}

    public static boolean has(String bot) {
        return TEXTURES.containsKey(bot);
    }

    public static void note(String bot, String texture) {
        // put returns the old texture, so a new bot or a different texture sets changed, while
        // noting the same texture again leaves it as it was.
        changed |= !texture.equals(TEXTURES.put(bot, texture));
    }

    public static void save(boolean force) {
        if ((force || changed) && TellaRix.SERVER != null) {
            TellaRix.write(TellaRix.SERVER, "skins/late.txt",
                    TEXTURES.entrySet().stream().map(e -> e.getKey() + " " + e.getValue()).toList());
            changed = false;
        }
    }
}
