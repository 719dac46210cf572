/*
 * Wires up the mod's server-side behaviour by registering callbacks on the Platform abstraction.
 * init first makes sure the extension config exists and registers the command. It then attaches
 * player interaction hooks for explosion notes, bot hurt reports and kit potion interception, and
 * sets up the control panel. Lifecycle handlers follow: the starting handler stores the server in
 * TellaRix.SERVER, the started handler loads persisted data and restores bots, end-of-tick
 * handlers drive each subsystem, and the stopping handler saves state, kills bots and clears the
 * server reference.
 */
package tellarix;

import net.minecraft.world.phys.Vec3;

import tellarix.access.PlayerBlocklist;
import tellarix.bot.BotManager;
import tellarix.bot.BotPersistence;
import tellarix.bot.InventoryWatcher;
import tellarix.bot.ai.BotHide;
import tellarix.bot.ai.MaceDiveForecast;
import tellarix.bot.ai.OrbitalStrikeController;
import tellarix.combat.CombatRecorder;
import tellarix.command.TellaRixCommand;
import tellarix.effects.WitherDeathEffect;
import tellarix.extensions.ExtensionPuller;
import tellarix.fakeplayer.bot.BotPlayer;
import tellarix.fakeplayer.bot.LateSkins;
import tellarix.i18n.VexLang;
import tellarix.i18n.VexText;
import tellarix.kit.KitManager;
import tellarix.kit.KitPotion;
import tellarix.march.TeamMine;
import tellarix.name.NamePoolStorage;
import tellarix.nick.SkinStorage;
import tellarix.nick.TeamSkinManager;
import tellarix.nullsys.NullGrief;
import tellarix.nullsys.NullTicks;
import tellarix.panel.ControlPanel;
import tellarix.path.PathManager;
import tellarix.perf.CacheVerify;
import tellarix.perf.LagMinimizer;
import tellarix.perf.NearbyOthers;
import tellarix.perf.RealPlayers;
import tellarix.platform.Platform;
import tellarix.stats.Stats;
import tellarix.team.TeamHornSummon;
import tellarix.tierlab.TierLab;
import tellarix.update.UpdateNotice;
import tellarix.util.ExplosionRules;
import tellarix.util.HeldShow;
import tellarix.util.NameTagPainter;
import tellarix.voice.VoiceLines;
import tellarix.wander.WanderAreas;
import tellarix.when.WhenTriggers;

public final class TellaRixCore {
    private TellaRixCore() {}

    /**
     * Only registers callbacks and death and trigger hooks; no game logic runs here until the
     * platform fires the matching events.
     */
    public static void init() {
        Platform p = Platform.get();

        ExtensionPuller.ensureConfig();
        TellaRixCommand.register();

        // --- Explosion rules ---
        p.onPlayerUseBlock((sp, pos) -> ExplosionRules.note(sp, Vec3.atCenterOf(pos)));
        // Block use notes the centre of the clicked block, while an attack notes the target
        // entity's current position; both are keyed by the acting player.
        p.onPlayerAttackEntity((sp, e) -> ExplosionRules.note(sp, e.position()));
        // The same attack event feeds three separate handlers, each registered on its own.
        p.onPlayerAttackEntity(LagMinimizer::playerAttacked);
        // Attacking a tellarix tells the bot manager who hurt it
        p.onPlayerAttackEntity((sp, e) -> {
            // Only server players tagged "tellarix" count; hits on other entities or untagged
            // players are ignored.
            if (e instanceof net.minecraft.server.level.ServerPlayer bot
                    && tellarix.compat.McCompat.tags(bot).contains("tellarix")) {
                BotManager.notifyBotHurtBy(bot.getName().getString(), sp.getName().getString());
            }
        });
        // Returning true consumes the use and returning false lets vanilla handling proceed. Horn
        // summoning and orbital strike noting run on every use, before the kit check decides the
        // return value.
        p.onPlayerUseItem((sp, hand, stack) -> {
            TeamHornSummon.onUseItem(sp, stack);
            // Orbital rod use is noted for the explosion rules
            if (OrbitalStrikeController.isOrbitalRod(stack)) {
                ExplosionRules.noteStrike(sp);
            }

            // A null kit name means the stack is not a kit potion.
            String kit = KitPotion.getKitName(stack);
            if (kit == null) {
                return false; // not a kit potion; proceed normally
            }
            if (BotSettings.kitPotionDoSplash) {
                return false; // let the vanilla splash effect happen
            }

            // Intercept item consumption / splash and restore the kit instead.
            boolean ok = KitManager.give(TellaRix.SERVER, sp, kit);
            // The failure message is always sent, but the success message is hidden when
            // silentCommands is set. Either way the method returns true, so the vanilla drink or
            // splash never happens for a kit potion here.
            if (!ok) {
                sp.sendSystemMessage(VexText.literal(sp, "\u00a7cKit '\u00a7e" + kit + "\u00a7c' no longer exists."));
            } else if (!BotSettings.silentCommands) {
                sp.sendSystemMessage(VexText.literal(sp, "\u00a7aKit \u00a7e" + kit + " \u00a7arestored!"));
            }
            return true; // consume the action
        });

        // --- Control panel ---
        ControlPanel.init(p);

        // --- Events ---
        p.onServerStarted(PlayerBlocklist::onServerStarted);
        p.onServerStopping(InventoryWatcher::onServerStopping);
        p.onServerStopping(MaceDiveForecast::onServerStopping);
        p.onServerStopping(NearbyOthers::onServerStopping);
        p.onServerStarted(UpdateNotice::onServerStarted);
        p.onEndServerTick(PlayerBlocklist::tick);
        p.onEndServerTick(BotManager::onServerTick);
        p.onEndServerTick(HeldShow::tick);
        p.onEndServerTick(TeamMine::serverTick);
        p.onEndServerTick(BotPersistence::onServerTick);
        p.onEndServerTick(Stats::tick);
        p.onEndServerTick(TierLab::tick);
        // The server argument is unused; RealPlayers is only told that a new tick has begun.
        p.onEndServerTick(server -> RealPlayers.newTick());
        p.onServerStopping(CacheVerify::onServerStopping);
        // Player input is also routed through TierLab's interceptor, separately from its tick
        // handler.
        p.addInputInterceptor(TierLab.INPUT);
        p.onEndServerTick(NameTagPainter::onServerTick);
        p.onEndServerTick(CombatRecorder::onServerTick);
        p.onEndServerTick(TeamSkinManager::onServerTick);
        p.onEndServerTick(NullTicks::serverTick);
        p.onEndServerTick(NullGrief::serverTick);
        p.onEndServerTick(BotHide::serverTick);
        p.onEndServerTick(WanderAreas::tick);
        p.onEndServerTick(VoiceLines::serverTick);
        // TellaRix.SERVER is set at server starting, before the started handlers run; the kit
        // restore below reads it.
        p.onServerStarting(server -> TellaRix.SERVER = server);
        // These hooks are registered at init time rather than inside a server lifecycle callback.
        VoiceLines.registerDeathHook();
        WitherDeathEffect.register();
        WhenTriggers.register();

        // Folders are created before anything is loaded. BotPersistence.restore runs last, after
        // settings, language, voice lines, wander areas, triggers and paths have loaded.
        p.onServerStarted(server -> {
            SkinStorage.ensureFolders(server);
            NamePoolStorage.ensureFolder(server);
            SettingsPersistence.load(server);
            VexLang.load(server);
            VoiceLines.load(server);
            WanderAreas.load(server);
            WhenTriggers.load(server);
            PathManager.load(server);
            BotPersistence.restore(server);
        });

        // BotPersistence.save runs before BotManager.killAll, so bots are written out while they
        // still exist. Stats.stopping follows the kill step.
        p.onServerStopping(server -> {
            VoiceLines.stop();
            BotPlayer.saveNoAccount(true);
            LateSkins.save(true);
            SettingsPersistence.save(server);
            PathManager.save(server);
            BotPersistence.save(server);
            BotManager.killAll(server);
            Stats.stopping(server);
            // TellaRix.SERVER is cleared only after every other stop step in this handler has run.
            TellaRix.SERVER = null;
        });

        // The log line includes the loader name reported by the platform.
        TellaRix.LOGGER.info("TellaRix initialized ({}).", p.loaderName());
    }
}
