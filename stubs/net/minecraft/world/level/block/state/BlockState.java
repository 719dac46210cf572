// Stand-in for the Minecraft host (stubs/), not the game: only what TellaRix calls.
package net.minecraft.world.level.block.state;

public record BlockState(boolean blocksMotion) {}
