/*
 * Listens for deaths through Platform and shows smoke for bots only; BotPlayer.die reports its
 * deaths to Platform.
 */
package tellarix.effects;

import net.minecraft.core.particles.ParticleTypes;

import tellarix.fakeplayer.bot.BotPlayer;
import tellarix.perf.RealPlayers;
import tellarix.platform.Platform;

public final class WitherDeathEffect {
    private WitherDeathEffect() {}

    /** A dying bot sends smoke at its position to the real players. */
    public static void register() {
        Platform.get().onPlayerDeath((sp, source) -> {
            if (sp instanceof BotPlayer) {
                // Twenty smoke particles one block above the feet, spread 0.3, 0.5 and 0.3 on the
                // axes, with speed 0.02.
                RealPlayers.sendParticles(sp.level(), ParticleTypes.SMOKE, sp.getX(), sp.getY() + 1.0, sp.getZ(),
                        20, 0.3, 0.5, 0.3, 0.02);
            }
        });
    }
}
