// Stand-in for the Minecraft host (stubs/), not the game: only what TellaRix calls.
package net.minecraft.world.effect;

public final class MobEffects {
    public static final MobEffect RESISTANCE = new MobEffect("resistance");
}
