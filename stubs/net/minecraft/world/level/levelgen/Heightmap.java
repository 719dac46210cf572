// Stand-in (stubs/), not the real class: only what TellaRix calls.
package net.minecraft.world.level.levelgen;

public final class Heightmap {
    public enum Types { MOTION_BLOCKING }
}
