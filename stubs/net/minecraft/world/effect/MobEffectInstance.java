// Stand-in for the Minecraft host (stubs/), not the game: only what TellaRix calls.
package net.minecraft.world.effect;

public record MobEffectInstance(MobEffect effect, int duration, int getAmplifier) {}
