/*
 * Drives the mod from standard input. It builds a server on the world folder, runs the mod's init
 * and then the starting and started hooks, and reads one command a line. Each line is echoed with
 * "> ", and any runtime failure is printed with "! " so a bad line does not end the run. Each
 * command goes to run, which offers the event to Platform first and does the default action only
 * when Platform did not consume it. The stop line or the end of input leads to the stopping hook
 * before the program exits.
 */
import com.mojang.authlib.GameProfile;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.util.Locale;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ClientInformation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import tellarix.TellaRixCore;
import tellarix.compat.McCompat;
import tellarix.fakeplayer.bot.BotPlayer;
import tellarix.platform.Platform;

/**
 * The example host: does the loader's and the server's part for TellaRix on the stand-in server
 * of stubs/. Each line of standard input is one thing a player or the server does; the event goes
 * through Platform first, then the stand-in carries out what it did not consume.
 * The world folder is the first argument (default run/world).
 */
public final class ExampleHost {
    /**
     * Help text, sent only inside the error for an unknown first word.
     */
    private static final String LINES = "join NAME | say NAME TEXT | give NAME ITEM [COUNT [SLOT]] | select NAME SLOT"
            + " | team TEAM NAME | tp NAME X Y Z | use NAME | useblock NAME X Y Z | attack NAME TARGET | tick [N]"
            + " | show NAME | stop";

    public static void main(String[] args) throws IOException {
        MinecraftServer server = new MinecraftServer(Path.of(args.length > 0 ? args[0] : "run/world"), McCompat.MC_VERSION);
        Platform p = Platform.get();
        // The order is init, then serverStarting, then serverStarted, and input is read only after
        // all three.
        TellaRixCore.init();
        p.serverStarting(server);
        p.serverStarted(server);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null) {
            // Blank lines and lines starting with # are skipped without an echo.
            if (line.isBlank() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            // stop never reaches run; it only ends the loop, and serverStopping still runs after
            // it.
            if (line.trim().equals("stop")) break;
            try {
                // head is split into at most three parts so that head[2] keeps the rest of a say
                // line with its spaces. For example, "say Ann hi there" gives head[2] = "hi
                // there". a splits on every run of whitespace and serves the numeric arguments.
                run(server, p, line.trim().split("\\s+", 3), line.trim().split("\\s+"));
            } catch (RuntimeException e) {
                // A short line, a bad number or an unknown player fails only this line. Index,
                // number-format and argument errors are all RuntimeExceptions, printed here with
                // their message.
                System.out.println("! " + e.getMessage());
            }
        }
        // Reached after stop or at the end of input; an IOException from readLine propagates and
        // skips it.
        p.serverStopping(server);
    }

    private static void run(MinecraftServer server, Platform p, String[] head, String[] a) {
        // Every command except join, tick and team names an existing player as its second word. It
        // is looked up before the switch, so an unknown name fails the line early. With only one
        // word sp stays null.
        ServerPlayer sp = a.length > 1 && !a[0].matches("join|tick|team") ? player(server, a[1]) : null;
        switch (a[0]) {
            case "join" -> {
                // The profile uses BotPlayer.offlineId, so a joined player has the same id a bot
                // of that name would get, and it starts at the origin.
                ServerPlayer joined = new ServerPlayer(server, server.overworld(),
                        new GameProfile(BotPlayer.offlineId(a[1]), a[1]), ClientInformation.createDefault());
                joined.teleportTo(0, 0, 0);
                server.getPlayerList().placeNewPlayer(joined);
            }
            case "say" -> {
                // When Platform consumes the text, for example a /tellarix command, nothing is
                // broadcast. A say line with no text fails on head[2].
                if (!p.playerInput(sp, head[2])) {
                    server.getPlayerList().broadcastSystemMessage(Component.literal("<" + a[1] + "> " + head[2]), false);
                }
            }
            case "give" -> {
                // A null lookup fails the line, naming the item.
                Item item = BuiltInRegistries.ITEM.getValue(Identifier.parse(a[2]));
                if (item == null) throw new IllegalArgumentException("no item " + a[2]);
                // The count defaults to 1. With a fifth word the stack replaces that slot
                // outright; for example, "give Ann minecraft:mace 1 0" puts it in slot 0.
                // Otherwise placeItemBackInInventory finds room.
                ItemStack stack = new ItemStack(item, a.length > 3 ? Integer.parseInt(a[3]) : 1);
                if (a.length > 4) sp.getInventory().setItem(Integer.parseInt(a[4]), stack);
                else sp.getInventory().placeItemBackInInventory(stack);
            }
            case "select" -> sp.getInventory().setSelectedSlot(Integer.parseInt(a[2]));
            // The first argument names the team and the second the player. The player name is not
            // looked up, so any name can be added.
            case "team" -> server.getScoreboard().addPlayerToTeam(a[2], server.getScoreboard().addPlayerTeam(a[1]));
            case "tp" -> sp.teleportTo(Double.parseDouble(a[2]), Double.parseDouble(a[3]), Double.parseDouble(a[4]));
            case "use" -> {
                // The main hand is used when it holds something, otherwise the off hand.
                InteractionHand hand = sp.getMainHandItem().isEmpty() ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND;
                // The item is used only when Platform did not consume the event.
                if (!p.playerUseItem(sp, hand, sp.getItemInHand(hand))) sp.startUsingItem(hand);
            }
            // There is no default action for a block use; only Platform sees it.
            case "useblock" -> p.playerUseBlock(sp, new BlockPos(Integer.parseInt(a[2]), Integer.parseInt(a[3]), Integer.parseInt(a[4])));
            case "attack" -> {
                ServerPlayer target = player(server, a[2]);
                // The Platform event comes first, and the attack follows without looking at its
                // result.
                p.playerAttackEntity(sp, target);
                sp.attack(target);
            }
            case "tick" -> {
                // Each tick runs the server tick and then endServerTick, so end-of-tick hooks see
                // the ticked state. "tick 0" or a negative count runs none.
                for (int i = a.length > 1 ? Integer.parseInt(a[1]) : 1; i > 0; i--) {
                    server.tickServer();
                    p.endServerTick(server);
                }
            }
            // Locale.ROOT keeps a decimal point in the numbers whatever the system locale is.
            case "show" -> System.out.printf(Locale.ROOT,
                    "%s: health %.1f at %.2f %.2f %.2f, head yaw %.1f, holding %s, using %s, tags %s%n",
                    a[1], sp.getHealth(), sp.getX(), sp.getY(), sp.getZ(), sp.getYHeadRot(), sp.getMainHandItem(),
                    sp.getUseItem(), sp.entityTags());
            default -> throw new IllegalArgumentException("unknown line; the lines are: " + LINES);
        }
    }

    /**
     * Resolves a name to an online player or fails the line with the name.
     */
    private static ServerPlayer player(MinecraftServer server, String name) {
        ServerPlayer sp = server.getPlayerList().getPlayerByName(name);
        if (sp == null) throw new IllegalArgumentException("no player " + name);
        return sp;
    }
}
