// Stand-in (stubs/), not the real class: only what TellaRix calls.
package com.mojang.authlib;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/** Properties map a name (such as {@code textures}) to its value. */
public record GameProfile(UUID id, String name, Map<String, String> properties) {
    /**
     * Properties are plain strings here; authlib keeps Property values in a PropertyMap.
     */
    public GameProfile(UUID id, String name) { this(id, name, new HashMap<>()); }
}
