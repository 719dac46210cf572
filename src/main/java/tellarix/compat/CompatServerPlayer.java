package tellarix.compat;

import com.mojang.authlib.GameProfile;

import io.papermc.paper.event.entity.EntityKnockbackEvent;

import net.minecraft.core.component.DataComponents;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ClientInformation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import tellarix.EffectiveSettings;
import tellarix.fakeplayer.bot.BotPlayer;
import tellarix.fakeplayer.bot.BotPlayerActionPack;

/**
 * {@link ServerPlayer} base for the fake players: runs the action pack each tick and routes
 * knockback and shield blocking through version-specific hooks ({@link #vexKnockback},
 * {@link #vexBlockUsingItem}).
 */
public abstract class CompatServerPlayer extends ServerPlayer {
    /**
     * Field initialisers run after the ServerPlayer constructor returns, so actionPack is null
     * while that constructor runs.
     */
    private final BotPlayerActionPack actionPack = new BotPlayerActionPack(this);
    /**
     * Attacker and cause of the knockback in progress, set by {@link #knockback} for the duration
     * of {@link #vexKnockback} and cleared afterwards.
     */
    private Entity knockbackAttacker;
    private EntityKnockbackEvent.Cause knockbackCause;

    protected CompatServerPlayer(
            MinecraftServer server,
            ServerLevel world,
            GameProfile profile,
            ClientInformation clientOptions) {
        super(server, world, profile, clientOptions);
    }

    /** The fake player's action pack. */
    public BotPlayerActionPack botActionPack() {
        return actionPack;
    }

    @Override
    public void tick() {
        // Apply queued actions before the regular player tick.
        this.actionPack.onUpdate();
        // Queued actions run first so what they change is processed in this same tick.
        super.tick();
    }

    /** Fake players are never client-authoritative. */
    public boolean isClientAuthoritative() {
        return false;
    }

    /** Fake players don't receive waypoints. */
    public boolean isReceivingWaypoints() {
        return false;
    }

    /** Stashes attacker and cause, then hands the bump to {@link #vexKnockback}. */
    @Override
    public final void knockback(double strength, double x, double z,
            Entity attacker,
            EntityKnockbackEvent.Cause cause) {
        this.knockbackAttacker = attacker;
        this.knockbackCause = cause;
        // The finally block clears the stash even when vexKnockback throws, so no stale attacker
        // leaks into later calls. A superKnockback made outside this method passes a null attacker
        // and cause UNKNOWN.
        try {
            vexKnockback(strength, x, z);
        } finally {
            this.knockbackAttacker = null;
            this.knockbackCause = null;
        }
    }

    /**
     * The regular {@link ServerPlayer} knockback with the stashed attacker and cause
     * ({@code UNKNOWN} when no cause was given).
     */
    protected final void superKnockback(double strength, double x, double z) {
        super.knockback(strength, x, z, this.knockbackAttacker,
                this.knockbackCause == null
                        ? EntityKnockbackEvent.Cause.UNKNOWN
                        : this.knockbackCause);
    }

    /** Version-specific knockback handling. */
    protected abstract void vexKnockback(double strength, double x, double z);

    /** Delegates to {@link #vexBlockUsingItem}. */
    protected final void blockUsingItem(ServerLevel serverLevel, LivingEntity attacker) {
        vexBlockUsingItem(serverLevel, attacker);
    }

    protected abstract void vexBlockUsingItem(ServerLevel serverLevel, LivingEntity attacker);

    /** The regular {@link ServerPlayer#hurtServer} for subclasses. */
    protected boolean vexHurtServer(ServerLevel serverLevel, DamageSource damageSource, float finalDamage) {
        return super.hurtServer(serverLevel, damageSource, finalDamage);
    }

    @Override
    public ItemStack getItemBlockingWith() {
        if (isUsingItem()) {
            ItemStack use = getUseItem();
            if (use.has(DataComponents.BLOCKS_ATTACKS)) {
                // An item on cooldown does not block.
                if (getCooldowns().isOnCooldown(use)) {
                    // A blocking item on cooldown returns null at once, without asking the
                    // superclass.
                    return null;
                }
                // A BotPlayer blocks only once the item has been up for its block delay; other
                // players count as up for as long as needed.
                int up = this instanceof BotPlayer bp
                        ? bp.shieldUpTicks()
                        : Integer.MAX_VALUE;
                // Example: with a block delay of 5 ticks, a shield up for 3 ticks gives null, and
                // from 5 ticks on it gives the item.
                return up >= use.get(DataComponents.BLOCKS_ATTACKS)
                                .blockDelayTicks()
                        ? use
                        : null;
            }
        }
        return super.getItemBlockingWith();
    }

    @Override
    public boolean isInWaterOrRain() {
        // Water or rain returns true before the trident is looked at.
        if (super.isInWaterOrRain()) {
            return true;
        }
        // Outside water and rain, a trident in use or in hand counts when riptideAnywhere is on.
        ItemStack trident = isUsingItem()
                ? getUseItem()
                : (getMainHandItem().is(Items.TRIDENT)
                        ? getMainHandItem()
                        : getOffhandItem());
        // While using an item only that item is checked; otherwise the main hand if it holds a
        // trident, else the offhand.
        return trident.is(Items.TRIDENT)
                && EffectiveSettings.of(getGameProfile().name()).riptideAnywhere();
    }
}
