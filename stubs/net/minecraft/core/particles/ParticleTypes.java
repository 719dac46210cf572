// Stand-in (stubs/), not the real class: only what TellaRix calls.
package net.minecraft.core.particles;

public final class ParticleTypes {
    public static final ParticleType<ItemParticleOption> ITEM = new ParticleType<>("item");
    public static final ParticleType<ParticleOptions> SMOKE = new ParticleType<>("smoke");
}
