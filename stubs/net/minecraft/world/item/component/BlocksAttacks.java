// Stand-in for the Minecraft host (stubs/), not the game: only what TellaRix calls.
package net.minecraft.world.item.component;

public record BlocksAttacks(int blockDelayTicks) {}
