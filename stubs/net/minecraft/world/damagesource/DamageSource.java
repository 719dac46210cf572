// Stand-in (stubs/), not the real class: only what TellaRix calls.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

/** Damage from {@code getEntity}, or from the world when that is null. */
public record DamageSource(Entity getEntity) {}
