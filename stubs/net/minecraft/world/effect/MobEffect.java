// Stand-in (stubs/), not the real class: only what TellaRix calls.
package net.minecraft.world.effect;

public record MobEffect(String name) {}
