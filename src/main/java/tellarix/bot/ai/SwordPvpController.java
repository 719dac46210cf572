/*
 * Runs one bot's fight each time BotManager ticks it. It picks a target, updates the dive
 * forecast, raises or lowers the off-hand blocker, then faces the target, chooses a weapon and
 * queues a hit. The hit itself is carried out by the action pack on the bot's next tick. Targets
 * come from NearbyOthers; with the verify flag on, a search over all level players checks that
 * result.
 */
package tellarix.bot.ai;

import java.util.concurrent.atomic.AtomicLong;

import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;

import tellarix.bot.BotManager;
import tellarix.fakeplayer.bot.BotPlayer;
import tellarix.perf.NearbyOthers;
import tellarix.team.TeamManager;
import tellarix.util.BotMath;

/** One bot's fight: its target, the dive forecast and shield, facing, weapon and attack. */
public final class SwordPvpController {
    /** Target searches run both ways under {@code -Dtellarix.passverify}, and how many differed. */
    public static final AtomicLong FFA_VERIFY_RUNS = new AtomicLong();
    public static final AtomicLong FFA_VERIFY_BAD = new AtomicLong();
    /**
     * RANGE bounds the target search and REACH the attack, both in blocks.
     */
    private static final double RANGE = 48.0;
    private static final double REACH = 3.0;

    private final BotPlayer bot;
    private final WeaponSelector weapons;
    private final MaceDiveForecast forecast;
    private ServerPlayer target;

    public SwordPvpController(BotPlayer bot) {
        this.bot = bot;
        this.weapons = new WeaponSelector(bot);
        this.forecast = new MaceDiveForecast(bot, bot.getScoreboardName());
    }

    /** This tick's target, or null. */
    public ServerPlayer target() {
        return target;
    }

    public void tick() {
        // The target is chosen again every tick; the only memory is the attacker map.
        target = findTarget();
        forecast.update();
        MaceDiveForecast.Dive dive = forecast.soonest();
        // The shield goes up when a forecast dive lands within 10 ticks and the off hand holds an
        // item with BLOCKS_ATTACKS. For example, a dive 8 ticks away with a shield raises it.
        boolean raise = dive != null && dive.ticks() <= 10 && bot.getOffhandItem().has(DataComponents.BLOCKS_ATTACKS);
        boolean up = bot.isUsingItem() && bot.getUsedItemHand() == InteractionHand.OFF_HAND;
        // A main-hand use makes up false, so it is never stopped here.
        if (raise && !up) bot.startUsingItem(InteractionHand.OFF_HAND);
        if (!raise && up) bot.stopUsingItem();
        // Shield handling runs first so that it happens even with no target.
        if (target == null) return;
        face(bot, target);
        double dist = bot.distanceTo(target);
        weapons.selectWeapon(target, dist, target.isBlocking());
        // The bot attacks only within 3 blocks and at full attack strength; the hit is queued for
        // the action pack.
        if (dist <= REACH && bot.getAttackStrengthScale(0.5F) >= 1.0F) bot.botActionPack().attack(target);
    }

    /** Turns the body and head toward {@code at} and pitches the view at it. */
    public static void face(ServerPlayer bot, Entity at) {
        double dx = at.getX() - bot.getX(), dy = at.getY() - bot.getY(), dz = at.getZ() - bot.getZ();
        // For example, a target straight along +z gives atan2(0, dz) = 0°, and one along +x gives
        // -90°.
        float yaw = BotMath.wrapDegrees((float) Math.toDegrees(Math.atan2(-dx, dz)));
        bot.setYRot(yaw);
        bot.setYHeadRot(yaw);
        // Uses the feet-to-feet height difference; a target above gives negative pitch.
        bot.setXRot((float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz))));
    }

    /** The player who last hurt the bot while still a valid target, else the nearest valid player. */
    private ServerPlayer findTarget() {
        String by = BotManager.attackers().get(bot.getScoreboardName());
        ServerPlayer hurt = by == null ? null : bot.level().getServer().getPlayerList().getPlayerByName(by);
        // The last attacker stays the target while it is alive and valid; otherwise the nearest
        // valid player is used.
        if (hurt != null && hurt.isAlive() && valid(hurt)) return hurt;
        ServerPlayer nearest = nearest(NearbyOthers.of(bot.level()));
        if (MaceDiveForecast.VERIFY) {
            FFA_VERIFY_RUNS.incrementAndGet();
            // The reference search filters every player in the level with couldBeTarget, and the
            // two results are compared by identity.
            ServerPlayer direct = nearest(bot.level().players().stream().filter(NearbyOthers::couldBeTarget).toList());
            if (direct != nearest) FFA_VERIFY_BAD.incrementAndGet();
        }
        return nearest;
    }

    private ServerPlayer nearest(Iterable<ServerPlayer> players) {
        ServerPlayer best = null;
        for (ServerPlayer p : players) {
            // The strict < keeps the first of equally distant players.
            if (valid(p) && (best == null || bot.distanceTo(p) < bot.distanceTo(best))) best = p;
        }
        return best;
    }

    /** Another player in the bot's level, within range, and not allied with it. */
    private boolean valid(ServerPlayer p) {
        return p != bot && p.level() == bot.level() && bot.distanceTo(p) <= RANGE
                && !TeamManager.isAlliedWithBot(bot.getScoreboardName(), p.getScoreboardName());
    }
}
