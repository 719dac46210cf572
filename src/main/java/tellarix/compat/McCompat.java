/*
 * Wraps single game calls behind static methods, so that entity tags, colour-to-item tables,
 * interactions, team styling, particles, advancement triggers and listeners, swing state,
 * invulnerability ticks, item drops and motion syncing are all reached through one holder. No
 * state is kept: each method forwards its arguments to a game object or returns a game constant.
 * Call order matters only where the game's own objects need it, as when a player's advancement
 * listeners are stopped and later reloaded.
 */
package tellarix.compat;

import java.util.List;
import java.util.Set;

import net.minecraft.ChatFormatting;
import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ItemParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.vehicle.minecart.MinecartTNT;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.InstrumentComponent;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.PlayerTeam;

/**
 * Minecraft calls that depend on the game version, gathered in one place so the rest of the
 * code calls through here instead of the game directly.
 */
public final class McCompat {
    public static final String MC_VERSION = "26.1.2";

    /**
     * Private constructor: all members are static, so no instance is ever made.
     */
    private McCompat() {}

    /** The entity's tags. */
    public static Set<String> tags(Entity e) {
        // Returns the set the entity hands out, with no copy made here, so whether edits to it
        // reach the entity depends on the game.
        return e.entityTags();
    }

    /** Stained glass pane item for the colour. */
    public static Item pane(DyeColor c) {
        // Exhaustive switch over all sixteen DyeColor constants, so no default branch is needed. A
        // null colour throws NullPointerException, as any switch on a null enum does.
        return switch (c) {
            case WHITE -> Items.WHITE_STAINED_GLASS_PANE;
            case ORANGE -> Items.ORANGE_STAINED_GLASS_PANE;
            case MAGENTA -> Items.MAGENTA_STAINED_GLASS_PANE;
            case LIGHT_BLUE -> Items.LIGHT_BLUE_STAINED_GLASS_PANE;
            case YELLOW -> Items.YELLOW_STAINED_GLASS_PANE;
            case LIME -> Items.LIME_STAINED_GLASS_PANE;
            case PINK -> Items.PINK_STAINED_GLASS_PANE;
            case GRAY -> Items.GRAY_STAINED_GLASS_PANE;
            case LIGHT_GRAY -> Items.LIGHT_GRAY_STAINED_GLASS_PANE;
            case CYAN -> Items.CYAN_STAINED_GLASS_PANE;
            case PURPLE -> Items.PURPLE_STAINED_GLASS_PANE;
            case BLUE -> Items.BLUE_STAINED_GLASS_PANE;
            case BROWN -> Items.BROWN_STAINED_GLASS_PANE;
            case GREEN -> Items.GREEN_STAINED_GLASS_PANE;
            case RED -> Items.RED_STAINED_GLASS_PANE;
            case BLACK -> Items.BLACK_STAINED_GLASS_PANE;
        };
    }

    /** {@code who} interacts with {@code target} at the hit position. */
    public static InteractionResult interactAt(
            Entity target, Player who,
            Vec3 hit, InteractionHand hand) {
        // The parameter order differs from the game call: target comes first here but becomes the
        // receiver, and the game takes the player, then the hand, then the hit position.
        return target.interact(who, hand, hit);
    }

    /** {@code who} interacts on {@code target} with the given hand. */
    public static InteractionResult interactOn(
            Player who,
            Entity target, InteractionHand hand,
            Vec3 localPos) {
        // Unlike interactAt, the player is the receiver here, and localPos is passed through
        // unchanged.
        return who.interactOn(target, hand, localPos);
    }

    /** The box's non-empty contents, copied. */
    public static List<ItemStack> nonEmptyItems(
            ItemContainerContents box) {
        // Stream.toList returns an unmodifiable list, so callers that need to edit the contents
        // must copy it first.
        return box.nonEmptyItemCopyStream().toList();
    }

    public static void setTeamColour(PlayerTeam t,
            ChatFormatting c) {
        t.setColor(c);
    }

    public static boolean teamColourIs(PlayerTeam t,
            ChatFormatting c) {
        // Reference comparison is exact here because ChatFormatting values are enum constants.
        return t.getColor() == c;
    }

    public static void setTeamPrefix(PlayerTeam t,
            Component prefix) {
        t.setPlayerPrefix(prefix);
    }

    /** Item particle showing the stack's item. */
    public static ItemParticleOption itemParticle(
            ItemStack stack) {
        // Built from the stack's item alone, so the particle carries no count or other data from
        // the stack.
        return new ItemParticleOption(
                ParticleTypes.ITEM, stack.getItem());
    }

    public static boolean isPlayerType(EntityType<?> t) {
        // Identity comparison is enough because entity types are registered singletons.
        return t == EntityType.PLAYER;
    }

    public static boolean entityTypeIs(EntityType<?> t,
            TagKey<EntityType<?>> tag) {
        // Tag membership is tested on the type's built-in registry holder, because tags are bound
        // to holders rather than to the EntityType object.
        return t.builtInRegistryHolder().is(tag);
    }

    public static EntityType<LightningBolt>
            lightningBolt() {
        return EntityType.LIGHTNING_BOLT;
    }

    /** Dye item for the colour. */
    public static Item dye(DyeColor c) {
        // Same exhaustive mapping as pane, with the same NullPointerException on a null colour.
        return switch (c) {
            case WHITE -> Items.WHITE_DYE;
            case ORANGE -> Items.ORANGE_DYE;
            case MAGENTA -> Items.MAGENTA_DYE;
            case LIGHT_BLUE -> Items.LIGHT_BLUE_DYE;
            case YELLOW -> Items.YELLOW_DYE;
            case LIME -> Items.LIME_DYE;
            case PINK -> Items.PINK_DYE;
            case GRAY -> Items.GRAY_DYE;
            case LIGHT_GRAY -> Items.LIGHT_GRAY_DYE;
            case CYAN -> Items.CYAN_DYE;
            case PURPLE -> Items.PURPLE_DYE;
            case BLUE -> Items.BLUE_DYE;
            case BROWN -> Items.BROWN_DYE;
            case GREEN -> Items.GREEN_DYE;
            case RED -> Items.RED_DYE;
            case BLACK -> Items.BLACK_DYE;
        };
    }

    /** Shulker box item for the colour; a null colour gives the plain box. */
    public static Item shulkerBox(DyeColor c) {
        // Null is checked before the switch, which would otherwise throw on it, and maps to the
        // undyed box.
        if (c == null) return Items.SHULKER_BOX;
        return switch (c) {
            case WHITE -> Items.WHITE_SHULKER_BOX;
            case ORANGE -> Items.ORANGE_SHULKER_BOX;
            case MAGENTA -> Items.MAGENTA_SHULKER_BOX;
            case LIGHT_BLUE -> Items.LIGHT_BLUE_SHULKER_BOX;
            case YELLOW -> Items.YELLOW_SHULKER_BOX;
            case LIME -> Items.LIME_SHULKER_BOX;
            case PINK -> Items.PINK_SHULKER_BOX;
            case GRAY -> Items.GRAY_SHULKER_BOX;
            case LIGHT_GRAY -> Items.LIGHT_GRAY_SHULKER_BOX;
            case CYAN -> Items.CYAN_SHULKER_BOX;
            case PURPLE -> Items.PURPLE_SHULKER_BOX;
            case BLUE -> Items.BLUE_SHULKER_BOX;
            case BROWN -> Items.BROWN_SHULKER_BOX;
            case GREEN -> Items.GREEN_SHULKER_BOX;
            case RED -> Items.RED_SHULKER_BOX;
            case BLACK -> Items.BLACK_SHULKER_BOX;
        };
    }

    /** System message to the player, in chat or on the action bar. */
    public static void sendMessage(ServerPlayer to, Component text,
            boolean actionBar) {
        // The boolean chooses the action bar instead of the chat area.
        to.sendSystemMessage(text, actionBar);
    }

    // ===== advancement triggers =====
    public static void triggerEntityHurtPlayer(ServerPlayer victim,
            DamageSource source, float original, float dealt, boolean blocked) {
        // Both damage amounts and the blocked flag are passed straight through, in the order the
        // criterion trigger takes them.
        CriteriaTriggers.ENTITY_HURT_PLAYER.trigger(victim, source, original, dealt, blocked);
    }

    public static void triggerPlayerHurtEntity(ServerPlayer attacker,
            Entity victim, DamageSource source,
            float original, float dealt, boolean blocked) {
        CriteriaTriggers.PLAYER_HURT_ENTITY.trigger(attacker, victim, source, original, dealt, blocked);
    }

    /**
     * The path of the stack's instrument key, or null for a null or empty stack, a stack without
     * an instrument component, or an instrument without a key.
     */
    public static String instrumentId(ItemStack stack) {
        // Null is tested before isEmpty so that a null stack returns null instead of throwing.
        if (stack == null || stack.isEmpty()) return null;
        InstrumentComponent c = stack.get(DataComponents.INSTRUMENT);
        if (c == null) return null;
        // unwrapKey is empty for an instrument held directly without a registry key, which yields
        // null; otherwise only the key's path is returned, without its namespace.
        return c.instrument().unwrapKey()
                .map(k -> k.identifier().getPath())
                .orElse(null);
    }

    // ===== advancement listener lifecycle =====
    public static void stopAdvancementTriggers(ServerPlayer p) {
        // Detaches the player's advancement listeners, so triggers no longer reach them until
        // resumeAdvancementTriggers reloads them.
        p.getAdvancements().stopListening();
    }

    public static void resumeAdvancementTriggers(ServerPlayer p,
            MinecraftServer server) {
        // Reloading uses the server's current advancement set, so the player's listeners are
        // rebuilt against it.
        p.getAdvancements().reload(server.getAdvancements());
    }

    // ===== swing =====
    public static void swing(LivingEntity e, InteractionHand hand) {
        e.swing(hand);
    }

    /** True while the entity is swinging and the swing has not advanced yet. */
    public static boolean justSwung(LivingEntity e) {
        // Both tests are needed: swingTime is also zero or below when the entity is not swinging
        // at all.
        return e.swinging && e.swingTime <= 0;
    }

    public static int invulnerableTime(Entity e) {
        return e.invulnerableTime;
    }

    public static void setInvulnerableTime(Entity e, int ticks) {
        // Writes the field directly with no clamping, so whatever tick count the caller passes is
        // stored as given.
        e.invulnerableTime = ticks;
    }

    // ===== item toss =====
    public static ItemEntity drop(Player p,
            ItemStack s, boolean around) {
        return p.drop(s, around);
    }

    public static ItemEntity drop(Player p,
            ItemStack s, boolean around, boolean withThrower) {
        // The only difference from the three-argument overload is the withThrower flag, which goes
        // to the game unchanged.
        return p.drop(s, around, withThrower);
    }

    public static void placeBack(Inventory inv,
            ItemStack s) {
        // The stack goes back into the inventory through the game, which drops whatever does not
        // fit.
        inv.placeItemBackInInventory(s);
    }

    public static boolean blocksMotion(BlockState s) {
        return s.blocksMotion();
    }

    /** Marks the entity's motion for syncing to clients. */
    public static void markVelocityDirty(Entity e) {
        // Only flags the entity, so its velocity is sent to clients on a later update; the
        // velocity itself is not changed.
        e.hurtMarked = true;
    }

    public static void setInvulnerable(Entity e, boolean on) {
        e.setInvulnerable(on);
    }

    public static MinecartTNT newTntMinecart(
            Level level) {
        // The constructor only builds the minecart from its type and level; the caller must
        // position it and add it to the level, because it is not spawned here.
        return new MinecartTNT(
                EntityType.TNT_MINECART, level);
    }
}
