// Stand-in (stubs/), not the real class: only what TellaRix calls.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import io.papermc.paper.event.entity.EntityKnockbackEvent;

import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** Inventory, cooldowns, and attacks that recharge with the held item's attack speed. */
public abstract class Player extends LivingEntity {
    private final GameProfile profile;
    private final Inventory inventory = new Inventory();
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    private int attackStrengthTicker;

    protected Player(Level level, GameProfile profile) {
        super(EntityType.PLAYER, level);
        this.profile = profile;
    }

    public GameProfile getGameProfile() { return profile; }

    @Override
    public UUID getUUID() { return profile.id(); }

    @Override
    public String getScoreboardName() { return profile.name(); }

    public Inventory getInventory() { return inventory; }

    public ItemCooldowns getCooldowns() { return cooldowns; }

    /**
     * Always false here; the game asks the player's game mode.
     */
    public boolean isSpectator() { return false; }

    public boolean isCreative() { return false; }

    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return slot == EquipmentSlot.MAINHAND ? inventory.getSelectedItem() : inventory.getItem(slot.inventorySlot);
    }

    /** 0 right after an attack, 1 once the held item's attack delay has passed. */
    public float getAttackStrengthScale(float partialTick) {
        // Uses the item's own speed, not the player's attack-speed attribute that the game reads.
        float delay = 20F / getMainHandItem().getItem().getAttackSpeed();
        return Math.max(0, Math.min(1, (attackStrengthTicker + partialTick) / delay));
    }

    public void resetAttackStrengthTicker() { attackStrengthTicker = 0; }

    /** Hurts a living target by the held item's damage, scaled by the attack strength, and knocks it back. */
    public void attack(Entity target) {
        // No crits, sweeps, enchantment bonuses or sprint knockback, all of which the game's
        // attack adds.
        if (target instanceof LivingEntity le) {
            float s = getAttackStrengthScale(0.5F);
            float dmg = getMainHandItem().getItem().getAttackDamage() * (0.2F + s * s * 0.8F);
            if (le.hurtServer((ServerLevel) level(), new DamageSource(this), dmg)) {
                le.knockback(0.4, Math.sin(getYRot() * Mth.DEG_TO_RAD), -Math.cos(getYRot() * Mth.DEG_TO_RAD),
                        this, EntityKnockbackEvent.Cause.ENTITY_ATTACK);
            }
        }
        resetAttackStrengthTicker();
    }

    public InteractionResult interactOn(Entity target, InteractionHand hand, Vec3 pos) {
        return target.interact(this, hand, pos);
    }

    public ItemEntity drop(ItemStack s, boolean around) { return drop(s, around, true); }

    public ItemEntity drop(ItemStack s, boolean around, boolean withThrower) {
        // Both flags are ignored; the game returns null for an empty stack and sets the thrower,
        // pickup delay and motion.
        return new ItemEntity(level(), getX(), getY(), getZ(), s);
    }

    @Override
    public void tick() {
        super.tick();
        attackStrengthTicker++;
        cooldowns.tick();
    }
}
