// Stand-in (stubs/), not the real class: only what TellaRix calls.
package net.minecraft.core.particles;

/**
 * Minecraft's ParticleType is not itself ParticleOptions; SimpleParticleType is.
 */
public record ParticleType<T>(String name) implements ParticleOptions {
    @Override
    public String toString() { return name; }
}
