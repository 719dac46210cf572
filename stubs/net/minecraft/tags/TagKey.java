// Stand-in (stubs/), not the real class: only what TellaRix calls.
package net.minecraft.tags;

public record TagKey<T>(String location) {}
