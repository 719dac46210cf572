/*
 * Gives every test a running server and the helpers to act on it: the static initializer sets the
 * mod up for the whole JVM, start builds a server on a new temporary world and passes it through
 * Platform's starting and started hooks, and stop sends it through the stopping hook. Subclasses
 * call stop and start themselves mid-test when a file must be read at startup. The helpers add
 * players, fill slots, tick the server with its end-of-tick hook, and write files into the world's
 * tellarix folder.
 */
package tellarix;

import com.mojang.authlib.GameProfile;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ClientInformation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import tellarix.compat.McCompat;
import tellarix.fakeplayer.bot.BotPlayer;
import tellarix.platform.Platform;

/** Runs the mod as the example host does: init once, then a start, ticks and a stop per test. */
public abstract class HostTest {
    /**
     * Subclasses call these hooks directly to stand in for player input, item use and the server
     * lifecycle.
     */
    protected static final Platform P = Platform.get();

    static {
        // Runs once, when the class loads, before the first @BeforeEach start.
        TellaRixCore.init();
    }

    /**
     * JUnit gives each test a new directory, so one test's files never reach another.
     */
    @TempDir
    protected Path world;
    protected MinecraftServer server;

    @BeforeEach
    protected void start() {
        // BotSettings fields are static and outlive a test, so they are put back to these values
        // before each start.
        BotSettings.kitPotionDoSplash = false;
        BotSettings.silentCommands = false;
        BotSettings.useBows = true;
        BotSettings.riptideAnywhere = false;
        start(McCompat.MC_VERSION);
    }

    protected void start(String version) {
        server = new MinecraftServer(world, version);
        P.serverStarting(server);
        P.serverStarted(server);
    }

    @AfterEach
    protected void stop() {
        // TellaRix.SERVER is null once a server has stopped, so a test that already called stop is
        // not stopped a second time here.
        if (TellaRix.SERVER != null) P.serverStopping(server);
    }

    protected ServerPlayer join(String name, double x, double y, double z) {
        ServerPlayer sp = new ServerPlayer(server, server.overworld(), new GameProfile(BotPlayer.offlineId(name), name),
                ClientInformation.createDefault());
        // Moved before placeNewPlayer, so the player is listed already at that position.
        sp.teleportTo(x, y, z);
        server.getPlayerList().placeNewPlayer(sp);
        return sp;
    }

    protected static void give(ServerPlayer sp, int slot, Item item) {
        sp.getInventory().setItem(slot, new ItemStack(item));
    }

    protected void tick(int n) {
        for (int i = 0; i < n; i++) {
            // The server's own tick runs first, then the end-of-tick hook, as a host calls them.
            server.tickServer();
            P.endServerTick(server);
        }
    }

    protected Path file(String name) {
        return world.resolve("tellarix").resolve(name);
    }

    protected void write(String name, String... lines) throws IOException {
        Files.createDirectories(file(name).getParent());
        Files.write(file(name), List.of(lines));
    }

    /** What the logger printed while {@code r} ran, with {@code -Dtellarix.detail} on when {@code detail}. */
    public static String log(boolean detail, Runnable r) {
        PrintStream err = System.err;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Autoflush pushes each print into the buffer, so the captured text is complete when it is
        // read.
        System.setErr(new PrintStream(out, true));
        System.setProperty("tellarix.detail", Boolean.toString(detail));
        try {
            r.run();
        } finally {
            // Restored in finally so a failing runnable still puts back stderr and clears the
            // property.
            System.setErr(err);
            System.clearProperty("tellarix.detail");
        }
        return out.toString();
    }
}
