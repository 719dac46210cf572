// Stand-in for the Minecraft host (stubs/), not the game: only what TellaRix calls.
package net.minecraft.core.particles;

public final class ParticleTypes {
    public static final ParticleType<ItemParticleOption> ITEM = new ParticleType<>("item");
    public static final ParticleType<ParticleOptions> SMOKE = new ParticleType<>("smoke");
}
