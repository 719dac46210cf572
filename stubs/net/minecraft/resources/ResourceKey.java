// Stand-in for the Minecraft host (stubs/), not the game: only what TellaRix calls.
package net.minecraft.resources;

public record ResourceKey<T>(Identifier identifier) {}
