// Stand-in (stubs/), not the real class: only what TellaRix calls.
package net.minecraft.world.effect;

public final class MobEffects {
    public static final MobEffect RESISTANCE = new MobEffect("resistance");
}
