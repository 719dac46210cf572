// Stand-in (stubs/), not the real class: only what TellaRix calls.
package net.minecraft.core.component;

public record DataComponentType<T>(String name) {}
