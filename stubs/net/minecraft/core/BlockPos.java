// Stand-in for the Minecraft host (stubs/), not the game: only what TellaRix calls.
package net.minecraft.core;

public record BlockPos(int getX, int getY, int getZ) {}
