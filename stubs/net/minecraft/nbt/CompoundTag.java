// Stand-in (stubs/), not the real class: only what TellaRix calls.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

/**
 * Stores plain Java values, not NBT tags.
 */
public class CompoundTag {
    private final Map<String, Object> values = new HashMap<>();

    public void putString(String key, String value) { values.put(key, value); }

    public void putBoolean(String key, boolean value) { values.put(key, value); }

    public String getStringOr(String key, String or) {
        return values.get(key) instanceof String s ? s : or;
    }

    public boolean getBooleanOr(String key, boolean or) {
        return values.get(key) instanceof Boolean b ? b : or;
    }
}
