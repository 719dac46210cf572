// Stand-in (stubs/), not the real class: only what TellaRix calls.
package net.minecraft.world.level.storage;

public record LevelResource(String id) {
    public static final LevelResource ROOT = new LevelResource(".");
}
