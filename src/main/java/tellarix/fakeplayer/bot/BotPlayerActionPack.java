/*
 * Holds at most one pending attack. attack only records it, and onUpdate carries it out once. A
 * second attack before onUpdate replaces the first.
 */
package tellarix.fakeplayer.bot;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;

/** The action a fake player carries out at the start of its next tick. */
public final class BotPlayerActionPack {
    private final ServerPlayer player;
    private Entity attackTarget;

    public BotPlayerActionPack(ServerPlayer player) {
        this.player = player;
    }

    public void attack(Entity target) {
        attackTarget = target;
    }

    public void onUpdate() {
        Entity target = attackTarget;
        // The target is cleared before acting, so a failing attack is not retried on the next
        // update.
        attackTarget = null;
        if (target == null) return;
        player.swing(InteractionHand.MAIN_HAND);
        player.attack(target);
        // The strength ticker restarts after each hit, and SwordPvpController waits for full
        // strength before it queues the next one.
        player.resetAttackStrengthTicker();
    }
}
