package tellarix.util;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Items;

import tellarix.compat.McCompat;
import tellarix.fakeplayer.bot.BotPlayer;
import tellarix.perf.CacheVerify;

/**
 * Eases a bot's displayed head rotation toward its AI aim. At the end of the tick ({@link #present})
 * the head yaw moves a fraction of the remaining delta, capped per tick; pitch is eased the same way
 * only while it does not steer the body or hitbox. While the bot is acting (swinging or using an
 * item) or falling with a mace, both axes snap to the AI pose.
 *
 * <p>Code that needs the AI aim while the eased pose is shown wraps in {@link #withAim} or calls
 * {@link #restore}.
 */
public final class HeadMotion {
    private HeadMotion() {}

    /** Fraction of the yaw delta the head closes each tick. */
    private static final float YAW_EASE = 0.5F;
    /** Yaw display ceiling in degrees per tick. */
    private static final float YAW_MAX = 50.0F;
    /** Fraction of the pitch delta the head closes each tick. */
    private static final float PITCH_EASE = 0.45F;
    /** Pitch display ceiling in degrees per tick. */
    private static final float PITCH_MAX = 35.0F;
    /** Degrees — within this, the head is treated as arrived. */
    private static final float SNAP = 0.8F;

    /**
     * All fields start at zero; present fills them in on first sighting.
     */
    private static final class State {
        float aiYaw;    // captured AI yaw
        float aiPitch;  // captured AI pitch
        float shownYaw; // current eased yaw actually showing
        float shownPitch;
        boolean pitchShown; // true while the eased pitch is on the entity
    }

    // Fallback lookup for non-BotPlayer players; BotPlayers also carry their State directly.
    private static final Map<ServerPlayer, State> STATES = new WeakHashMap<>();

    /** The state for {@code bot}: read off the entity for a BotPlayer, else from the map. */
    private static State state(ServerPlayer bot) {
        if (bot instanceof BotPlayer bp) {
            State attached = (State) bp.headMotionState;
            // present writes both at once, so they should always hold the same object.
            if (CacheVerify.ON) CacheVerify.check("headState", attached == STATES.get(bot));
            return attached;
        }
        return STATES.get(bot);
    }

    /** Puts the captured AI yaw/pitch back on the entity where the eased value is currently shown. */
    public static void restore(ServerPlayer bot) {
        State s = state(bot);
        if (s == null) {
            return;
        }
        // Exact float equality is intended: present set this value itself. If other code has
        // changed the yaw since then, that newer value is kept.
        if (bot.getYHeadRot() == s.shownYaw) {
            bot.setYHeadRot(s.aiYaw);
        }
        // When pitchShown is false, the entity already holds the AI pitch.
        if (s.pitchShown && bot.getXRot() == s.shownPitch) {
            bot.setXRot(s.aiPitch);
        }
    }

    /** Captures the current AI pose and replaces it on the entity with the eased display pose. */
    public static void present(ServerPlayer bot) {
        State s = state(bot);
        float aiYaw = bot.getYHeadRot();
        float aiPitch = bot.getXRot();

        // Yaw and pitch are read before any change, so they are the AI pose for this tick.
        if (s == null) { // first sighting: no lag yet, show the AI pose as-is
            s = new State();
            s.shownYaw = aiYaw;
            s.shownPitch = aiPitch;
            STATES.put(bot, s);
            if (bot instanceof BotPlayer bp) {
                bp.headMotionState = s; // attach to the bot
            }
        }
        s.aiYaw = aiYaw;
        s.aiPitch = aiPitch;

        // No display easing while acting or in a mace drop: snap to the AI pose.
        if (acting(bot) || maceDrop(bot)) {
            s.shownYaw = aiYaw;
            s.shownPitch = aiPitch;
            s.pitchShown = false;
            bot.setYHeadRot(aiYaw);
            return; // pitch holds the AI value this tick (already live)
        }

        // Yaw always eases; snap within SNAP.
        float dy = BotMath.wrapDegrees(aiYaw - s.shownYaw);
        // Yaw example: dy 120 gives 60, capped to 50. dy 1.2 gives 0.6, raised to 1 by clampStep.
        // Under 0.8, the head snaps.
        s.shownYaw = Math.abs(dy) < SNAP
                ? aiYaw : BotMath.wrapDegrees(s.shownYaw + clampStep(dy * YAW_EASE, YAW_MAX, dy));
        bot.setYHeadRot(s.shownYaw);

        // pitchShown stays false here, so restore and withAim leave the pitch alone.
        if (pitchSteers(bot)) { // pitch tracks the AI directly
            s.shownPitch = aiPitch;
            s.pitchShown = false;
        } else { // pitch is display-only → ease with its own cap
            // Pitch is not wrapped, unlike yaw.
            float dp = aiPitch - s.shownPitch;
            s.shownPitch = Math.abs(dp) < SNAP ? aiPitch : s.shownPitch + clampStep(dp * PITCH_EASE, PITCH_MAX, dp);
            bot.setXRot(s.shownPitch);
            s.pitchShown = true;
        }
    }

    /**
     * Runs {@code r} with the AI aim on the entity, then puts the eased values back on any axis that
     * {@code r} left untouched.
     */
    public static void withAim(ServerPlayer bot, Runnable r) {
        State s = state(bot);
        if (s == null) {
            r.run();
            return;
        }
        // Only axes still showing the eased value are swapped to the AI value.
        boolean yaw = bot.getYHeadRot() == s.shownYaw;
        boolean pitch = s.pitchShown && bot.getXRot() == s.shownPitch;
        if (yaw) bot.setYHeadRot(s.aiYaw);
        if (pitch) bot.setXRot(s.aiPitch);
        try {
            r.run();
        } finally {
            // If r set its own value on an axis, that value is kept rather than overwritten.
            if (yaw && bot.getYHeadRot() == s.aiYaw) bot.setYHeadRot(s.shownYaw); // untouched → restore eased
            if (pitch && bot.getXRot() == s.aiPitch) bot.setXRot(s.shownPitch);
        }
    }

    /** Per-tick eased step on one axis: |{@code step}| clamped to [1, {@code max}], never past {@code left}. */
    private static float clampStep(float step, float max, float left) {
        // The 1-degree floor keeps small deltas converging instead of shrinking forever. The cap
        // at |left| prevents overshoot: step 0.3 with left 0.9 gives 0.9, and the head arrives.
        float mag = Math.max(1.0F, Math.min(max, Math.abs(step)));
        return Math.copySign(Math.min(mag, Math.abs(left)), left);
    }

    /** True while the bot just swung or is using an item. */
    private static boolean acting(ServerPlayer bot) {
        return McCompat.justSwung(bot) || bot.isUsingItem();
    }

    /** Falling (not gliding) with a mace in the main hand. */
    private static boolean maceDrop(ServerPlayer bot) {
        // A fall distance over 1.5 counts as a drop. Elytra gliding is excluded.
        return bot.fallDistance > 1.5 && !bot.onGround() && !bot.isFallFlying()
                && bot.getMainHandItem().is(Items.MACE);
    }

    /** Whether the pitch steers the body or hitbox this tick, so it must not lag behind the AI. */
    private static boolean pitchSteers(ServerPlayer bot) {
        return bot.isFallFlying()       // elytra pitch drives flight
                || bot.isSwimming()
                || bot.isAutoSpinAttack()
                || bot.isUsingItem()
                || bot.isPassenger()
                || bot.isInWater();
    }
}
