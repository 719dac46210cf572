// Stand-in (stubs/), not the real class: only what TellaRix calls.
package net.minecraft.advancements;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;

/** Advancements belong to the host; the triggers record nothing. */
public final class CriteriaTriggers {
    public static final EntityHurtPlayer ENTITY_HURT_PLAYER = new EntityHurtPlayer();
    public static final PlayerHurtEntity PLAYER_HURT_ENTITY = new PlayerHurtEntity();

    public static final class EntityHurtPlayer {
        public void trigger(ServerPlayer victim, DamageSource s, float original, float dealt, boolean blocked) {}
    }

    public static final class PlayerHurtEntity {
        public void trigger(ServerPlayer attacker, Entity victim, DamageSource s, float original, float dealt, boolean blocked) {}
    }
}
