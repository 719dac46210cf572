/*
 * Handles three /tellarix subcommands, typed as chat lines, through a Platform input interceptor.
 * It returns true to consume a line it recognises and false to let anything else through. Success
 * replies are suppressed by BotSettings.silentCommands, but usage errors are always sent.
 */
package tellarix.command;

import net.minecraft.server.level.ServerPlayer;

import tellarix.BotSettings;
import tellarix.TellaRix;
import tellarix.bot.BotManager;
import tellarix.i18n.VexText;
import tellarix.kit.KitManager;
import tellarix.kit.KitPotion;
import tellarix.platform.Platform;

/** {@code /tellarix spawn NAME}, {@code /tellarix kit save NAME}, {@code /tellarix kit potion NAME}. */
public final class TellaRixCommand {
    private static final String USAGE = "\u00a7cUsage: /tellarix spawn NAME | /tellarix kit save NAME | /tellarix kit potion NAME";

    private TellaRixCommand() {}

    public static void register() {
        Platform.get().addInputInterceptor(TellaRixCommand::run);
    }

    private static boolean run(ServerPlayer sp, String line) {
        String[] a = line.trim().split("\\s+");
        if (a.length < 2 || !a[0].equals("/tellarix")) return false;
        boolean spawn = a[1].equals("spawn");
        boolean kit = a[1].equals("kit") && a.length > 2 && (a[2].equals("save") || a[2].equals("potion"));
        // An unknown subcommand returns false, so for example "/tellarix foo" goes on as an
        // ordinary line.
        if (!spawn && !kit) return false;
        // The name is the third word for spawn and the fourth for the kit commands; any later
        // words are ignored.
        int at = spawn ? 2 : 3;
        if (a.length <= at) {
            sp.sendSystemMessage(VexText.literal(sp, USAGE));
            return true;
        }
        String name = a[at], done;
        if (spawn) {
            // The bot spawns at the sender's position, using TellaRix.SERVER.
            BotManager.spawn(TellaRix.SERVER, name, sp.position());
            done = "\u00a7aSpawned \u00a7e" + name + "\u00a7a.";
        } else if (a[2].equals("save")) {
            // A failed save answers with the usage text and still consumes the line.
            if (!KitManager.save(TellaRix.SERVER, sp, name)) {
                sp.sendSystemMessage(VexText.literal(sp, USAGE));
                return true;
            }
            done = "\u00a7aKit \u00a7e" + name + " \u00a7asaved.";
        } else {
            sp.getInventory().placeItemBackInInventory(KitPotion.create(name));
            done = "\u00a7aGave a kit potion of \u00a7e" + name + "\u00a7a.";
        }
        if (!BotSettings.silentCommands) sp.sendSystemMessage(VexText.literal(sp, done));
        return true;
    }
}
