// Stand-in for the Minecraft host (stubs/), not the game: only what TellaRix calls.
package net.minecraft.core.component;

public record DataComponentType<T>(String name) {}
