// Stand-in (stubs/), not the real class: only what TellaRix calls.
package net.minecraft.world.entity;

import io.papermc.paper.event.entity.EntityKnockbackEvent;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** Health, hurt and death, blocking, knockback, item use, swing, armour and effects. */
public abstract class LivingEntity extends Entity {
    private static final EquipmentSlot[] ARMOUR = { EquipmentSlot.FEET, EquipmentSlot.LEGS, EquipmentSlot.CHEST, EquipmentSlot.HEAD };

    public boolean swinging;
    public int swingTime;
    private float health = 20, yHeadRot;
    private ItemStack useItem = ItemStack.EMPTY;
    private InteractionHand usedHand;
    private int useTicks;
    private final Map<MobEffect, MobEffectInstance> effects = new HashMap<>();

    protected LivingEntity(EntityType<?> type, Level level) {
        super(type, level);
    }

    public abstract ItemStack getItemBySlot(EquipmentSlot slot);

    public ItemStack getMainHandItem() { return getItemBySlot(EquipmentSlot.MAINHAND); }

    public ItemStack getOffhandItem() { return getItemBySlot(EquipmentSlot.OFFHAND); }

    public ItemStack getItemInHand(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? getMainHandItem() : getOffhandItem();
    }

    public float getHealth() { return health; }

    public void setHealth(float h) { health = Math.max(0, h); }

    /**
     * Always 0 here; Minecraft returns the entity's absorption amount.
     */
    public float getAbsorptionAmount() { return 0; }

    @Override
    public boolean isAlive() { return super.isAlive() && health > 0; }

    public int getArmorValue() {
        int a = 0;
        for (EquipmentSlot s : ARMOUR) a += getItemBySlot(s).getItem().getArmor();
        return a;
    }

    /** The stand-in knows one attribute, armour toughness, summed over the armour worn. */
    public double getAttributeValue(Attributes.Attribute attribute) {
        double t = 0;
        for (EquipmentSlot s : ARMOUR) t += getItemBySlot(s).getItem().getToughness();
        return t;
    }

    public MobEffectInstance getEffect(MobEffect e) { return effects.get(e); }

    public void addEffect(MobEffectInstance i) { effects.put(i.effect(), i); }

    public float getYHeadRot() { return yHeadRot; }

    public void setYHeadRot(float r) { yHeadRot = r; }

    public boolean isFallFlying() { return false; }

    public boolean isAutoSpinAttack() { return false; }

    public void swing(InteractionHand hand) {
        swinging = true;
        swingTime = -1;
    }

    public void startUsingItem(InteractionHand hand) {
        ItemStack s = getItemInHand(hand);
        if (s.isEmpty()) return;
        useItem = s;
        usedHand = hand;
        useTicks = 0;
    }

    public void stopUsingItem() {
        useItem = ItemStack.EMPTY;
        usedHand = null;
        useTicks = 0;
    }

    public boolean isUsingItem() { return !useItem.isEmpty(); }

    public ItemStack getUseItem() { return useItem; }

    public InteractionHand getUsedItemHand() { return usedHand; }

    public int getTicksUsingItem() { return useTicks; }

    /** The item in use when it blocks attacks and has been up for its block delay, else null. */
    public ItemStack getItemBlockingWith() {
        return isUsingItem() && useItem.has(DataComponents.BLOCKS_ATTACKS)
                && useTicks >= useItem.get(DataComponents.BLOCKS_ATTACKS).blockDelayTicks() ? useItem : null;
    }

    public boolean isBlocking() { return getItemBlockingWith() != null; }

    /** A hit on a raised blocker is blocked; otherwise health drops by the amount, and at 0 the entity dies. */
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        if (!isAlive() || invulnerableTime > 0) return false;
        // Blocks from any direction and in full; Minecraft checks that the hit comes from the
        // front and applies the blocker's damage reductions.
        if (getItemBlockingWith() != null) {
            if (source.getEntity() instanceof LivingEntity attacker) blockUsingItem(level, attacker);
            return false;
        }
        // The full amount comes off health, with no armour, enchantment or effect reduction,
        // unlike Minecraft.
        setHealth(health - amount);
        // Minecraft sets 20 ticks and during the first 10 still deals the excess of a stronger
        // hit; here any hit within the 10 ticks is refused.
        invulnerableTime = 10;
        if (health <= 0) die(source);
        return true;
    }

    /**
     * Does nothing here; Minecraft's makes the attacker react to the block, knocking it back.
     */
    protected void blockUsingItem(ServerLevel level, LivingEntity attacker) {}

    public void knockback(double strength, double x, double z, Entity attacker, EntityKnockbackEvent.Cause cause) {
        double len = Math.sqrt(x * x + z * z);
        if (len < 1.0E-5) return;
        Vec3 v = getDeltaMovement();
        // Knockback resistance is not applied; Minecraft scales the strength by one minus it.
        double kx = x / len * strength, kz = z / len * strength;
        setDeltaMovement(new Vec3(v.x() / 2 - kx, onGround() ? Math.min(0.4, v.y() / 2 + strength) : v.y(), v.z() / 2 - kz));
        hurtMarked = true;
    }

    /**
     * Does nothing here; Minecraft's handles loot drops and the death state.
     */
    public void die(DamageSource source) {}

    @Override
    public void tick() {
        super.tick();
        if (invulnerableTime > 0) invulnerableTime--;
        if (swinging && ++swingTime >= 6) {
            swinging = false;
            swingTime = 0;
        }
        if (isUsingItem()) {
            if (getItemInHand(usedHand) != useItem) stopUsingItem();
            else useTicks++;
        }
    }
}
