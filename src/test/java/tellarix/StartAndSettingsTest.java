/*
 * Checks what one run of the server creates and leaves behind: folders and files made at start,
 * settings and stats saved at stop, and texts read from a language file. A test that needs a file
 * at start writes it after stopping HostTest's server and starts again; a test calls stop itself
 * to read what shutdown wrote, after which HostTest's own stop does nothing because
 * TellaRix.SERVER is null. Each test has a new world folder, but extensions.txt lives under config
 * relative to the working directory.
 */
package tellarix;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

import tellarix.bot.BotManager;
import tellarix.compat.McCompat;

class StartAndSettingsTest extends HostTest {
    @Test
    void startTickAndStopRunTheLifecycle() throws IOException {
        assertSame(server, TellaRix.SERVER);
        assertTrue(Files.exists(Path.of("config", "tellarix", "extensions.txt")));
        assertTrue(Files.isDirectory(file("skins/teams")));
        assertTrue(Files.isDirectory(file("names")));
        ServerPlayer alice = join("Alice", 0, 0, 0);
        // playerInput returns false when no handler consumes the line.
        assertFalse(P.playerInput(alice, "hello"), "a line nothing consumes is chat");
        BotManager.spawn(server, "Bob", new Vec3(20, 0, 0));
        tick(3);
        stop();
        assertNull(TellaRix.SERVER);
        assertTrue(BotManager.bots().isEmpty());
        // Stop writes each bot's name and position before the bots are removed, so Bob at (20, 0,
        // 0) is in the file.
        assertEquals(List.of("Bob 20.0 0.0 0.0"), Files.readAllLines(file("bots.txt")), "saved before killAll");
        // Bob has no account, so his name is added to no-account.txt.
        assertTrue(Files.readAllLines(file("names/no-account.txt")).contains("Bob"));
    }

    @Test
    void panelListsAndFlipsSettingsThatLastAcrossRuns() {
        ServerPlayer alice = join("Alice", 0, 0, 0);
        assertTrue(P.playerInput(alice, "/tellarix panel"));
        // With no argument the panel lists all four settings in this fixed order.
        assertEquals("Settings: kitPotionDoSplash=false silentCommands=false useBows=true riptideAnywhere=false",
                alice.received.get(0));
        assertTrue(P.playerInput(alice, "/tellarix panel silentCommands"));
        assertEquals("silentCommands is now true", alice.received.get(1));
        // An unknown name changes nothing and is answered with the list, now showing the flipped
        // value.
        assertTrue(P.playerInput(alice, "/tellarix panel nosuch"));
        assertTrue(alice.received.get(2).contains("silentCommands=true"));
        stop();
        // Set back by hand before restarting, so a true after start can only come from the value
        // saved at stop.
        BotSettings.silentCommands = false;
        start(McCompat.MC_VERSION);
        assertTrue(BotSettings.silentCommands, "the value in force at stop is loaded at the next start");
    }

    @Test
    void languageFileRendersItsTexts() throws IOException {
        stop();
        // The key is the whole English text; "#" lines are skipped. Only the flip to false has an
        // entry, so the flip back to true falls back to the English text.
        write("lang.properties", "# comment", "useBows is now false = Bogen aus");
        start();
        ServerPlayer alice = join("Alice", 0, 0, 0);
        P.playerInput(alice, "/tellarix panel useBows");
        P.playerInput(alice, "/tellarix panel useBows");
        assertEquals(List.of("Bogen aus", "useBows is now true"), alice.received);
    }

    @Test
    void updateNoticeOnlyForAnotherVersion() {
        stop();
        // A server at the mod's own version logs no notice; another version string is named in it.
        assertFalse(log(false, () -> start(McCompat.MC_VERSION)).contains("this server runs"));
        stop();
        assertTrue(log(false, () -> start("1.21.4")).contains("this server runs 1.21.4"));
    }

    @Test
    void pathsAndStatsSurviveRuns() throws IOException {
        stop();
        write("paths.txt", "gate: 1 2 3; 4.5 5 6");
        // Bob's stored 10 becomes 14 after four ticks, one per tick he is present, and the paths
        // come back in decimal form.
        write("stats.properties", "Bob=10");
        start();
        BotManager.spawn(server, "Bob", Vec3.ZERO);
        tick(4);
        stop();
        assertEquals(List.of("gate: 1.0 2.0 3.0; 4.5 5.0 6.0"), Files.readAllLines(file("paths.txt")));
        assertEquals(List.of("Bob=14"), Files.readAllLines(file("stats.properties")));
    }

    @Test
    void brokenFilesKeepTheDefaults() throws IOException {
        stop();
        // Values that do not parse, and a line with no "=", are ignored, so the defaults stay.
        write("settings.properties", "useBows=maybe", "silentCommands");
        write("paths.txt", "gate: 1 2 3", "bad: 1 x 3", "nocolon");
        // "Bob 1 2" lacks a coordinate and is skipped; Carl loads.
        write("bots.txt", "Bob 1 2", "Carl 1 0 1");
        start();
        assertTrue(BotSettings.useBows);
        assertFalse(BotSettings.silentCommands);
        assertEquals(List.of("Carl"), BotManager.bots().stream().map(ServerPlayer::getScoreboardName).toList());
        stop();
        // Only the well-formed path survives, rewritten at stop.
        assertEquals(List.of("gate: 1.0 2.0 3.0"), Files.readAllLines(file("paths.txt")));
    }
}
