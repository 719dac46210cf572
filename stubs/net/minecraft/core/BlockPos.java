// Stand-in (stubs/), not the real class: only what TellaRix calls.
package net.minecraft.core;

public record BlockPos(int getX, int getY, int getZ) {}
