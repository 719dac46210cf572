// Stand-in (stubs/), not the real class: only what TellaRix calls.
package net.minecraft.world.level.block.state;

public record BlockState(boolean blocksMotion) {}
