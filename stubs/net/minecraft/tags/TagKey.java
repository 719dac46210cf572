// Stand-in for the Minecraft host (stubs/), not the game: only what TellaRix calls.
package net.minecraft.tags;

public record TagKey<T>(String location) {}
