// Stand-in (stubs/), not the real class: only what TellaRix calls.
package net.minecraft.resources;

public record ResourceKey<T>(Identifier identifier) {}
