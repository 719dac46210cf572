// Stand-in for the Minecraft host (stubs/), not the game: only what TellaRix calls.
package net.minecraft.core.particles;

public record ParticleType<T>(String name) implements ParticleOptions {
    @Override
    public String toString() { return name; }
}
